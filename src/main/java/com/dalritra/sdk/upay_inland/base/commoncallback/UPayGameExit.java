/*
 * Callback passed to the channel's exit call; its one method reports an exceptional exit.
 */
package com.dalritra.sdk.upay_inland.base.commoncallback;

public interface UPayGameExit {
    void onExceptionExit();
}
