/*
 * Loads the downloaded channel dex once UPayGameGloableParams.isChannelDownloadComplete is set. It
 * stores the class loader, the UPayGame and VersionController classes and one instance of each in
 * UPayGameGloableParams, then sets isChannelDexLoadComplete so ActivityInitThread can proceed. It
 * then asks the version-check URL for a newer dex and, depending on the returned flag, posts
 * message 1 or starts a download over the same file path.
 */
package com.dalritra.sdk.upay_inland.base.upaytopcore;

import android.content.Context;
import android.os.Message;

import com.dalritra.sdk.upay_inland.base.commonparams.UPayGameGloableParams;

import dalvik.system.DexClassLoader;

import java.lang.reflect.Field;

import org.json.JSONObject;

/**
 * 渠道dex加载
 */
class DexLoadThread extends Thread {

    private final UPayGameSDK sdk;
    private final Context context;

    DexLoadThread(UPayGameSDK sdk, Context context) {
        this.sdk = sdk;
        this.context = context;
    }

    @Override
    public void run() {
        synchronized ("UPay") {
            // The flag is re-checked after every wake-up, because other threads such as
            // DexInitThread also notify "UPay". An interrupt is only logged, and the wait resumes.
            while (!UPayGameGloableParams.isChannelDownloadComplete) {
                try {
                    "UPay".wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
                synchronized ("UPay") {
                    try {

                        // The optimized-dex directory is the app cache dir, no native library path
                        // is given, and the app's own class loader is the parent.
                        UPayGameGloableParams.dexClassLoader = new DexClassLoader(sdk.mChannalFileFullPath, context.getCacheDir().toString(), null, context.getClassLoader());
                        UPayGameGloableParams.loadUPayGameClass = UPayGameGloableParams.dexClassLoader.loadClass("com.dalritra.sdk.upay_inland.base.core.UPayGame");
                        UPayGameGloableParams.loadVersionControllerClass = UPayGameGloableParams.dexClassLoader.loadClass("com.dalritra.sdk.upay_inland.base.core.channel.VersionController");
                        UPayGameGloableParams.upayGameInstance = UPayGameGloableParams.loadUPayGameClass.newInstance();
                        UPayGameGloableParams.versionControllerInstance = UPayGameGloableParams.loadVersionControllerClass.newInstance();

                        // The flag is set before the version check, so a failure in the check
                        // still leaves a loaded instance, and the catch block will not mark the
                        // file empty.
                        UPayGameGloableParams.isChannelDexLoadComplete = true;

                        //请求新版dex
                        Field fVersion = UPayGameGloableParams.loadVersionControllerClass.getDeclaredField("versionName");
                        fVersion.setAccessible(true);
                        // get(null) reads a static field, so versionName and name must be static
                        // on VersionController.
                        String channelVersionName = (String) fVersion.get(null);//当前dex 版本号
                        String channelCountryName = UPayGameUtils.getCountryName(context); //国家名称
                        String channelFlag = UPayGameUtils.getPubChannel(context); //渠道标识
                        Field fName = UPayGameGloableParams.loadVersionControllerClass.getDeclaredField("name");
                        fName.setAccessible(true);
                        String channelDexName = (String) fName.get(null);//渠道名称

                        LogHelper.out("渠道插件  ChannelFlag===" , channelFlag);
                        LogHelper.out("渠道 插件 VersionName===" , channelVersionName);
                        LogHelper.out("渠道插件  Name===" , channelDexName);

                        JSONObject respJson = UPayGameDownloadHelper.checkDexVersion(UPayGameSDK.checkDexVersionUrl, channelVersionName, channelCountryName, channelFlag, channelDexName);

                        if (respJson != null) {

                            LogHelper.out("respJson====" , respJson);
                            String flag = respJson.getString("flag");
                            String currVersion = respJson.getString("currVersion");
                            String downloadName = respJson.getString("name");
                            if (flag.equals("2004")) {
                                Message msg = Message.obtain();
                                msg.what = 1;
                                msg.obj = context;
                                sdk.handler.sendMessage(msg);
                            }
                            // Either update flag downloads currVersion, under the name the server
                            // returned, into mChannalFileFullPath, the file this loader was built
                            // from.
                            if (flag.equals("2002") || flag.equals("2001")) {
                                sdk.downLoadNewDex(context, UPayGameSDK.downLoadDexUrl, currVersion, channelCountryName, channelFlag, downloadName, sdk.mChannalFileFullPath);
                            }

                        }
                        "UPay".notify();

                    } catch (Exception e) {
                        e.printStackTrace();
                        // Completion is flagged even on failure so ActivityInitThread stops
                        // waiting. A null instance means loading itself failed, which
                        // ActivityInitThread treats as an empty channel file and answers with
                        // message 4.
                        UPayGameGloableParams.isChannelDexLoadComplete = true;
                        if (UPayGameGloableParams.upayGameInstance == null) {
                            UPayGameGloableParams.isChannelFileEmpty = true;
                        }
                        "UPay".notify();

                    }
                }


        }
    }
}
