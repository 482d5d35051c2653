package com.qihoo.gamecenter.sdk.matrix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Qihoo 360 game SDK (a sign-in and billing service that no registry serves).
 * It shows no screen and talks to no server: each call is answered with the answer set in
 * {@link #answers} for the intent's function_code, or with an empty answer (so pay stays unpaid).
 * It keeps the intents it was given in {@link #intents}.
 */
public class Matrix {
    public static final Map<Integer, String> answers = new ConcurrentHashMap<>();
    public static final List<Intent> intents = new CopyOnWriteArrayList<>();
    public static volatile boolean initialized;

    public static void init(Activity activity) {
        initialized = true;
    }

    public static void execute(Context context, Intent intent, IDispatcherCallback callback) {
        invokeActivity(context, intent, callback);
    }

    public static void invokeActivity(Context context, Intent intent, IDispatcherCallback callback) {
        intents.add(intent);
        String answer = answers.get(intent.getIntExtra("function_code", 0));
        callback.onFinished(answer == null ? "" : answer);
    }
}
