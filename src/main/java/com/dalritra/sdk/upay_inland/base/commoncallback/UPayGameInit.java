/*
 * Callback telling the game whether activity-level SDK setup succeeded.
 */
package com.dalritra.sdk.upay_inland.base.commoncallback;

public interface UPayGameInit {
    void onInitSuccess();

    void onInitFailed();
}
