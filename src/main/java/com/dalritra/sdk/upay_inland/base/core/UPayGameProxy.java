/*
 * Contract that each channel plug-in implements. UPayGame.call picks a method by name, ignoring
 * case, using the names UPayGameSDK passes, and hands it the game's arguments in the order given.
 * It covers setup, account actions, payment, age and identity checks, and activity lifecycle
 * events.
 */
package com.dalritra.sdk.upay_inland.base.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGameAntiAddiction;
import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGameExit;
import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGameInit;
import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGameLogin;
import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGameLogout;
import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGamePay;
import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGameRealNameRegistration;
import com.dalritra.sdk.upay_inland.base.upaytopbean.ChannelBean;
import com.dalritra.sdk.upay_inland.base.upaytopbean.UserOrder;

/**
 * 渠道适配接口，每个渠道插件实现一份
 */
public interface UPayGameProxy {
    void initApplication(Context context);

    void initActivity(Activity activity, UPayGameInit init);

    /**
     * Capitalized, yet the SDK's "login" reaches it because matching ignores case. Any second
     * method that differs only in case would be invoked too.
     */
    void Login(Activity activity, UPayGameLogin login);

    void logout(Activity activity, UPayGameLogout logout);

    /**
     * Parameter order must stay activity, order, callback, because UPayGameSDK.pay passes its
     * arguments in that order.
     */
    void pay(Activity activity, UserOrder product, UPayGamePay pay);

    void exit(Activity activity, UPayGameExit exit);

    void submmitChannelData(ChannelBean channelBean);

    void antiAddiction(String uerId, Activity activity, UPayGameAntiAddiction antiAddiction);

    void realNameRegistration(String uerId, Activity activity, UPayGameRealNameRegistration realNameRegistration);

    void onCreate(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onRestart(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void destoryApplication(Context context);
}
