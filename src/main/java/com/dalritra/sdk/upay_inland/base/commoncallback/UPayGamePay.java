/*
 * Payment outcome callback: success with a transaction id, failure, or cancel.
 */
package com.dalritra.sdk.upay_inland.base.commoncallback;

public interface UPayGamePay {
    void onPaySuccess(String transId);

    void onPayFail();

    void onPayCancel();
}
