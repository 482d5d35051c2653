/*
 * Collects the SDK's general parameters and records whether plugin.dex passes
 * UPayGameDownloadHelper.checkDex, both while holding the shared "UPay" literal monitor, then
 * wakes one thread waiting on it.
 */
package com.dalritra.sdk.upay_inland.base.upaytopcore;

import android.content.Context;

/**
 * dex检查收集参数
 */
class DexInitThread extends Thread {

    private final UPayGameSDK sdk;
    private final Context context;
    private final boolean debugMode;

    DexInitThread(UPayGameSDK sdk, Context context, boolean debugMode) {
        this.sdk = sdk;
        this.context = context;
        this.debugMode = debugMode;
    }

    @Override
    public void run() {
        synchronized ("UPay") {
            sdk.initGeneralParams(context, debugMode);
            sdk.isUPayDownLoadSuccess = UPayGameDownloadHelper.checkDex(context, "plugin.dex");
            "UPay".notify();
        }
    }
}
