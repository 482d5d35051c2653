/*
 * Static lookups for the channel implementation: manifest meta-data for orientation and publishing
 * channel, the SDK's debug flag, the device's ANDROID_ID, and the current time in milliseconds
 * since the epoch.
 */
package com.dalritra.sdk.upay_inland.base.core;

import android.content.Context;
import android.provider.Settings;

import com.dalritra.sdk.upay_inland.base.upaytopcore.UPayGameSDK;
import com.dalritra.sdk.upay_inland.base.upaytopcore.UPayGameUtils;

/**
 * 渠道实现所用的应用设置与设备信息
 */
public class UPayGameChannelHelper {

    public static String getOrientation(Context context) {
        return UPayGameUtils.getMetaData(context, "UPAY_ORIENTATION");
    }

    public static String getPubChannel(Context context) {
        return UPayGameUtils.getPubChannel(context);
    }

    public static String getPubChannelId(Context context) {
        return UPayGameUtils.getMetaData(context, "UPAY_PUB_CHANNEL_ID");
    }

    /**
     * The context argument is ignored. The flag is whatever initGeneralParams stored, and it is
     * false before that runs.
     */
    public static boolean getDebugMode(Context context) {
        return UPayGameSDK.getInstance().getDebugMode();
    }

    public static String getDivceUserId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static long getTime() {
        return System.currentTimeMillis();
    }
}
