/*
 * Starts the SDK when the game's activity is created and forwards the activity's resume, pause,
 * restart and destroy events to it. onCreate first starts application-level setup, then
 * activity-level setup with a callback that only logs the outcome, then forwards onCreate itself.
 * Any SDK call made before the channel plug-in has loaded is dropped by the SDK, not queued.
 */
package com.brarotra.highlord.taiqi.qihoo;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGameInit;
import com.dalritra.sdk.upay_inland.base.upaytopcore.UPayGameSDK;

/**
 * 游戏的启动界面：初始化SDK，并把生命周期交给SDK
 */
public class MainActivity extends Activity {

    private final UPayGameSDK sdk = UPayGameSDK.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initActivity: it stores the application context that the channel
        // plug-in later reads through getContext.
        sdk.initApplication(getApplicationContext(), BuildConfig.DEBUG);
        sdk.initActivity(this, new UPayGameInit() {
            @Override
            public void onInitSuccess() {
                Log.i("MainActivity", "UPay init success");
            }

            @Override
            public void onInitFailed() {
                Log.i("MainActivity", "UPay init failed");
            }
        });
        sdk.onCreate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        sdk.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        sdk.onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        sdk.onRestart(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sdk.onDestroy(this);
    }
}
