/*
 * Writes both values, separated by a space, at info level under the tag "UPay".
 */
package com.dalritra.sdk.upay_inland.base.upaytopcore;

import android.util.Log;

/**
 * SDK日志，渠道插件通过反射调用
 */
class LogHelper {

    static void out(Object obj1, Object obj2) {
        Log.i("UPay", obj1 + " " + obj2);
    }
}
