package com.login.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the sign-in SDK's user store (see com.login.LoginSdk): the signed-in user's details
 * in the SDK's own preferences file, opened with the context LoginSdk.getInstance was given.
 */
public class LoginSharedPrefUtil {
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("login_sdk", Context.MODE_PRIVATE);
    }

    public static void setString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        return preferences.getString(key, null);
    }

    public static void setBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }
}
