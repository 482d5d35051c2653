/*
 * Callback for the channel's age check: error, minor or adult.
 */
package com.dalritra.sdk.upay_inland.base.commoncallback;

public interface UPayGameAntiAddiction {
    void onError();

    void onMinors();

    void onAdult();
}
