/*
 * Callback that receives a LoginResult on a successful channel login, or a failure notice.
 */
package com.dalritra.sdk.upay_inland.base.commoncallback;

import com.dalritra.sdk.upay_inland.base.upaytopbean.LoginResult;

public interface UPayGameLogin {
    void onLoginSuccess(LoginResult result);

    void onLoginFailed();
}
