/*
 * Callback passed to the channel's logout; it declares no methods at all.
 */
package com.dalritra.sdk.upay_inland.base.commoncallback;

public interface UPayGameLogout {
}
