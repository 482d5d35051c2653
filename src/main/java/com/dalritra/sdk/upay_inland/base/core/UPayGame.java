/*
 * Entry object of the channel plug-in. UPayGameSDK invokes its call method by reflection with a
 * method name and an argument array, and call forwards them to the matching method of a lazily
 * built ChannelImpl. The implementation is created on the main thread, either by the constructor's
 * posted task or by the first call, and it receives the SDK's application context.
 */
package com.dalritra.sdk.upay_inland.base.core;

import android.os.Handler;
import android.os.Looper;

import com.dalritra.sdk.upay_inland.base.core.channel.ChannelImpl;
import com.dalritra.sdk.upay_inland.base.upaytopcore.UPayGameSDK;

import java.lang.reflect.Method;

/**
 * 渠道插件的入口：顶层核心加载后通过反射调用call，每个调用交给渠道实现
 */
public class UPayGame {

    private UPayGameProxy proxy;

    public UPayGame() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                proxy();
            }
        });
    }

    /**
     * 渠道实现构造时创建Handler，须在主线程创建；游戏的调用也在主线程
     */
    private UPayGameProxy proxy() {
        // Later uses reuse this instance, so initApplication is not repeated.
        if (proxy == null) {
            proxy = new ChannelImpl();
            proxy.initApplication(UPayGameSDK.getInstance().getContext());
        }
        return proxy;
    }

    /**
     * 调用渠道实现中与SDK调用同名的方法（login即Login）
     */
    public void call(String name, Object[] args) throws Exception {
        // Every UPayGameProxy method whose name matches, ignoring case, is invoked with args as
        // its parameter list. args must therefore match that method's parameters in order and
        // count, or invoke throws to the caller.
        for (Method method : UPayGameProxy.class.getMethods()) {
            if (method.getName().equalsIgnoreCase(name)) {
                method.invoke(proxy(), args);
            }
        }
    }
}
