package com.login.util;

/**
 * Stand-in for the sign-in SDK's helper (see com.login.LoginSdk): writes one detail of the user.
 */
public class LoginUtil {
    public static void updatePref(String key, String value) {
        LoginSharedPrefUtil.setString(key, value);
    }
}
