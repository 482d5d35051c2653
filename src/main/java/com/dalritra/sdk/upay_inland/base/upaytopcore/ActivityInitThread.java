/*
 * Runs per-activity setup once the channel dex is ready. It blocks on the monitor of the interned
 * string literal "UPay", the same object that DexInitThread and DexLoadThread lock and notify,
 * until UPayGameGloableParams.isChannelDexLoadComplete becomes true. It then hands the activity
 * and init callback to the SDK's handler: message 3 when a channel instance was loaded, and
 * message 4 when the load left the channel file empty.
 */
package com.dalritra.sdk.upay_inland.base.upaytopcore;

import android.app.Activity;
import android.os.Message;

import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGameInit;
import com.dalritra.sdk.upay_inland.base.commonparams.UPayGameGloableParams;

/**
 * activity初始化
 */
class ActivityInitThread extends Thread {

    private final UPayGameSDK sdk;
    private final Activity activity;
    private final UPayGameInit init;

    ActivityInitThread(UPayGameSDK sdk, Activity activity, UPayGameInit init) {
        this.sdk = sdk;
        this.activity = activity;
        this.init = init;
    }

    @Override
    public void run() {
        LogHelper.out("test初始化Activity开始：", "initActivity run----");
        LogHelper.out("testUPayGameGloableParams.isChannelDexLoadComplete===", UPayGameGloableParams.isChannelDexLoadComplete);
        LogHelper.out("testUPayGameGloableParams.isChannelFileEmpty" , UPayGameGloableParams.isChannelFileEmpty);
        try {
            synchronized ("UPay") {
                //如果渠道加载没有完成阻塞等待
                while (!UPayGameGloableParams.isChannelDexLoadComplete) {
                    "UPay".wait();
                }
                //当dex加载成功后且渠道sdk不为空
                if (UPayGameGloableParams.isChannelDexLoadComplete && !UPayGameGloableParams.isChannelFileEmpty) {
                    Message msg = Message.obtain();
                    msg.what = 3;
                    // The handler receives an Object[] of {activity, init}, so the code handling
                    // what 3 (and what 4 below) must unpack them in that order.
                    msg.obj = new Object[]{activity, init};
                    sdk.handler.sendMessage(msg);

                    String channelType = UPayGameUtils.getPubChannelType(activity);
                    if (channelType.equals("media")) {// 媒体是在此处启动下载的
                        // Java allows re-entering a monitor the thread already holds. notify then
                        // wakes one thread waiting on "UPay" once isUPayDownLoadSuccess holds the
                        // upay.dex check result.
                        synchronized ("UPay") {
                            sdk.isUPayDownLoadSuccess = UPayGameDownloadHelper.checkDex(activity, "upay.dex");
                            "UPay".notify();
                        }
                    }
                }
                //当dex加载成功后渠道sdk为空
                if (UPayGameGloableParams.isChannelDexLoadComplete && UPayGameGloableParams.isChannelFileEmpty) {
                    // Clearing the flag means any later ActivityInitThread blocks again until a
                    // new dex load sets it.
                    UPayGameGloableParams.isChannelDexLoadComplete = false;
                    Message msg = Message.obtain();
                    msg.what = 4;
                    msg.obj = new Object[]{activity, init};
                    sdk.handler.sendMessage(msg);
                    LogHelper.out("UPay插件下载文件为 空。。。。","");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
}
