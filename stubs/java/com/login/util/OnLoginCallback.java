package com.login.util;

/**
 * Stand-in for the sign-in SDK's login callback (see com.login.LoginSdk).
 */
public interface OnLoginCallback {
    void onLoginSuccess();

    void onLoginFailure(Exception e);
}
