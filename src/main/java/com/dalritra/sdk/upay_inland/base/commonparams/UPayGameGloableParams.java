/*
 * Static state shared by the SDK core and the loaded channel plug-in: login and download flags,
 * the dex class loader, and the plug-in's loaded classes and instances. UPayGameSDK.call forwards
 * nothing until upayGameInstance is set.
 */
package com.dalritra.sdk.upay_inland.base.commonparams;

import dalvik.system.DexClassLoader;

/**
 * 顶层核心与渠道插件共用的全局参数
 */
public class UPayGameGloableParams {
    public static boolean isLogin;
    public static boolean isChannelDexLoadComplete;
    public static boolean isChannelFileEmpty;
    public static boolean isChannelDownloadComplete;
    public static DexClassLoader dexClassLoader;
    public static Class<?> loadUPayGameClass;
    public static Class<?> loadVersionControllerClass;
    public static Object upayGameInstance;
    public static Object versionControllerInstance;
}
