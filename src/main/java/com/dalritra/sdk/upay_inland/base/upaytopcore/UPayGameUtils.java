/*
 * Reads application meta-data from the manifest, and the country of the default locale.
 */
package com.dalritra.sdk.upay_inland.base.upaytopcore;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Locale;

/**
 * 读取应用清单中的SDK设置
 */
public class UPayGameUtils {

    public static String getMetaData(Context context, String name) {
        try {
            // A missing key yields the string "null", not null, because String.valueOf receives an
            // Object. null comes back only when the package lookup fails.
            return String.valueOf(context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.get(name));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    static String getPubChannelType(Context context) {
        return getMetaData(context, "UPAY_PUB_CHANNEL_TYPE");
    }

    public static String getPubChannel(Context context) {
        return getMetaData(context, "UPAY_PUB_CHANNEL");
    }

    static String getCountryName(Context context) {
        // Uses the default locale and ignores the context.
        return Locale.getDefault().getCountry();
    }
}
