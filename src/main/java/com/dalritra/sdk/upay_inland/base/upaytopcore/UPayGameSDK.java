/*
 * Singleton that the game calls. initApplication starts background threads that first prepare and
 * then load the channel plug-in. Every other public method forwards by name to the plug-in's
 * UPayGame.call through reflection. Shared state lives in UPayGameGloableParams, and until
 * upayGameInstance is set there, forwarded calls are logged and discarded. The main-thread handler
 * lets background work show a toast, run initActivity on the main thread, or report init failure.
 */
package com.dalritra.sdk.upay_inland.base.upaytopcore;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGameAntiAddiction;
import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGameExit;
import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGameInit;
import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGameLogin;
import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGameLogout;
import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGamePay;
import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGameRealNameRegistration;
import com.dalritra.sdk.upay_inland.base.commonparams.UPayGameGloableParams;
import com.dalritra.sdk.upay_inland.base.upaytopbean.ChannelBean;
import com.dalritra.sdk.upay_inland.base.upaytopbean.UserOrder;

import java.io.File;
import java.io.IOException;

/**
 * 游戏调用的SDK入口：检查、下载、加载渠道插件，并把游戏的调用交给插件
 */
public class UPayGameSDK {

    /**
     * Both URLs are set by initGeneralParams from the UPAY_SERVER meta-data and stay null before
     * it runs.
     */
    static String checkDexVersionUrl;
    static String downLoadDexUrl;

    private static UPayGameSDK instance;

    boolean isUPayDownLoadSuccess;
    String mChannalFileFullPath;
    private boolean debugMode;
    private Context context;

    /**
     * Message codes: 1 shows a toast using msg.obj as a Context. 3 and 4 expect an Object[] of
     * {activity, init callback}: 3 passes the array unchanged as initActivity's argument list, and
     * 4 reads the callback at index 1. Any other code still casts obj to Object[] and then does
     * nothing.
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Toast.makeText((Context) msg.obj, "该渠道暂无插件", Toast.LENGTH_SHORT).show();
                return;
            }
            Object[] objs = (Object[]) msg.obj;
            if (msg.what == 3) {
                call("initActivity", objs);
            } else if (msg.what == 4) {
                ((UPayGameInit) objs[1]).onInitFailed();
            }
        }
    };

    /**
     * Creates the one instance on first use; synchronized so that concurrent first calls get the
     * same instance.
     */
    public static synchronized UPayGameSDK getInstance() {
        if (instance == null) {
            instance = new UPayGameSDK();
        }
        return instance;
    }

    public boolean getDebugMode() {
        return debugMode;
    }

    public Context getContext() {
        return context;
    }

    void initGeneralParams(Context context, boolean debugMode) {
        this.debugMode = debugMode;
        // The plug-in file is plugin.dex in the app's private files directory.
        mChannalFileFullPath = new File(context.getFilesDir(), "plugin.dex").getPath();
        String server = UPayGameUtils.getMetaData(context, "UPAY_SERVER");
        checkDexVersionUrl = server + "/dex/version";
        downLoadDexUrl = server + "/dex/download";
    }

    void downLoadNewDex(Context context, String url, String currVersion, String countryName, String channelFlag, String downloadName, String fullPath) {
        try {
            // Request params are sent as version, country, channel, name, in that order. An
            // IOException is printed, and a failed request leaves the previous file in place.
            UPayGameDownloadHelper.download(fullPath, url, "version", currVersion, "country", countryName, "channel", channelFlag, "name", downloadName);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void initApplication(Context context, boolean debugMode) {
        // The application context is kept instead of the given one, so the singleton does not hold
        // on to an activity.
        this.context = context.getApplicationContext();
        final DexInitThread dexInitThread = new DexInitThread(this, this.context, debugMode);
        dexInitThread.start();
        // This waiter blocks until DexInitThread ends and only then starts DexLoadThread, so
        // loading never overlaps the preparation step. If the waiter is interrupted, loading is
        // skipped.
        new Thread() {
            @Override
            public void run() {
                try {
                    dexInitThread.join();
                    new DexLoadThread(UPayGameSDK.this, UPayGameSDK.this.context).start();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    public void initActivity(Activity activity, UPayGameInit init) {
        // Returns at once; the work runs on a new thread.
        new ActivityInitThread(this, activity, init).start();
    }

    public void login(Activity activity, UPayGameLogin login) {
        call("login", activity, login);
    }

    public void logout(Activity activity, UPayGameLogout logout) {
        call("logout", activity, logout);
    }

    public void pay(Activity activity, UserOrder product, UPayGamePay pay) {
        call("pay", activity, product, pay);
    }

    public void exit(Activity activity, UPayGameExit exit) {
        call("exit", activity, exit);
    }

    public void submmitChannelData(ChannelBean channelBean) {
        call("submmitChannelData", channelBean);
    }

    public void antiAddiction(String uerId, Activity activity, UPayGameAntiAddiction antiAddiction) {
        call("antiAddiction", uerId, activity, antiAddiction);
    }

    public void realNameRegistration(String uerId, Activity activity, UPayGameRealNameRegistration realNameRegistration) {
        call("realNameRegistration", uerId, activity, realNameRegistration);
    }

    public void onCreate(Activity activity) {
        call("onCreate", activity);
    }

    public void onResume(Activity activity) {
        call("onResume", activity);
    }

    public void onPause(Activity activity) {
        call("onPause", activity);
    }

    public void onRestart(Activity activity) {
        call("onRestart", activity);
    }

    public void onDestroy(Activity activity) {
        call("onDestroy", activity);
    }

    /**
     * 通过反射交给渠道插件
     */
    private void call(String name, Object... args) {
        // Calls made before the plug-in instance exists are not queued and are lost.
        if (UPayGameGloableParams.upayGameInstance == null) {
            LogHelper.out("渠道插件尚未加载，跳过：", name);
            return;
        }
        try {
            // The args array is passed as the single Object[] parameter, so the plug-in receives
            // it as its argument list. Reflection and plug-in exceptions are printed and never
            // rethrown to the game.
            UPayGameGloableParams.loadUPayGameClass.getMethod("call", String.class, Object[].class).invoke(UPayGameGloableParams.upayGameInstance, name, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
