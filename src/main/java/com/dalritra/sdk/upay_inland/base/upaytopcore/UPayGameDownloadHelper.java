/*
 * Blocking HTTP helpers. request posts a URL-encoded form and returns the whole reply, and
 * download writes that reply to a file. checkDexVersion parses the reply as JSON, and checkDex
 * downloads a named file into the app's files directory only when the file is missing. checkDex
 * and checkDexVersion print failures and return false or null; request and download throw.
 */
package com.dalritra.sdk.upay_inland.base.upaytopcore;

import android.content.Context;

import com.dalritra.sdk.upay_inland.base.commonparams.UPayGameGloableParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 与SDK服务器的通讯：插件下载、版本检查
 */
public class UPayGameDownloadHelper {

    /**
     * 应用文件目录中没有该文件时从服务器下载，返回是否有非空文件
     */
    static boolean checkDex(Context context, String name) {
        File file = new File(context.getFilesDir(), name);
        if (!file.exists()) {
            try {
                download(file.getPath(), UPayGameSDK.downLoadDexUrl, "country", UPayGameUtils.getCountryName(context), "channel", UPayGameUtils.getPubChannel(context), "name", name);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // This is set even when the download failed, so it marks that the attempt finished, not
        // that it succeeded. A missing file has length 0 and therefore counts as empty.
        UPayGameGloableParams.isChannelDownloadComplete = true;
        if (file.length() == 0) {
            UPayGameGloableParams.isChannelFileEmpty = true;
        }
        return file.length() > 0;
    }

    /**
     * 服务器的版本检查结果 {flag, currVersion, name}，无结果时为null
     */
    static JSONObject checkDexVersion(String url, String versionName, String countryName, String channelFlag, String dexName) {
        try {
            return new JSONObject(new String(request(url, "version", versionName, "country", countryName, "channel", channelFlag, "name", dexName), "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    static void download(String fullPath, String url, String... params) throws IOException {
        // The request completes before the file is opened, so a failed request leaves any existing
        // file untouched.
        byte[] data = request(url, params);
        try (OutputStream out = new FileOutputStream(fullPath)) {
            out.write(data);
        }
    }

    /**
     * 以表单参数(名, 值, 名, 值...)向服务器发送POST请求，返回应答内容
     */
    public static byte[] request(String url, String... params) throws IOException {
        StringBuilder form = new StringBuilder();
        // Params come in name/value pairs, and an odd count throws on params[i + 1]. Only values
        // are encoded: ("a","x y","b","1") gives "a=x+y&b=1".
        for (int i = 0; i < params.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(String.valueOf(params[i + 1]), "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setDoOutput(true);
        conn.getOutputStream().write(form.toString().getBytes("UTF-8"));
        // HttpURLConnection throws IOException here when the server answers with an error status,
        // so callers never see an error body.
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            body.write(buffer, 0, n);
        }
        in.close();
        return body.toByteArray();
    }
}
