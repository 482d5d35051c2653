/*
 * Holds the plug-in's name and version as static strings, "QIHOO" and "1".
 */
package com.dalritra.sdk.upay_inland.base.core.channel;

/**
 * 本渠道插件的版本信息，顶层核心加载后用于版本检查
 */
public class VersionController {
    public static String versionName = "1";
    public static String name = "QIHOO";
}
