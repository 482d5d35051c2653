package com.qihoo.gamecenter.sdk.common;

/**
 * Stand-in for the Qihoo 360 game SDK's callback type: receives the answer of one call.
 */
public interface IDispatcherCallback {
    void onFinished(String data);
}
