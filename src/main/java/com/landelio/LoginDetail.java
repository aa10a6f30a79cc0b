/*
 * Stores login data through a lazily created singleton over a private preferences file, named
 * after the host package with ".mcq_sdk" appended. Each setter writes one value and returns this,
 * so calls can be chained. Getters fall back to false or "" when nothing is stored. The instance
 * keeps the preferences it opened first, so the context passed to later getInstance calls is
 * ignored.
 */
package com.landelio;

import android.content.Context;
import android.content.SharedPreferences;

import com.landelio.util.MCQConstant;

/**
 * The signed-in user as the host app hands it over, kept in preferences so that it outlives the
 * process.
 */
public class LoginDetail {

    private static LoginDetail instance;
    private final SharedPreferences pref;

    private LoginDetail(Context context) {
        // Opened through the application context, so the singleton holds no activity. Example file
        // name: "com.example.app.mcq_sdk".
        pref = context.getApplicationContext().getSharedPreferences(context.getPackageName() + ".mcq_sdk", Context.MODE_PRIVATE);
    }

    public static LoginDetail getInstance(Context context) {
        if (instance == null) {
            instance = new LoginDetail(context);
        }
        return instance;
    }

    public boolean isLoginComplete() {
        return pref.getBoolean(MCQConstant.SharedPref.IS_LOGIN_COMPLETE, false);
    }

    public LoginDetail setLoginComplete(boolean loginComplete) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getter called right after sees the new value.
        pref.edit().putBoolean(MCQConstant.SharedPref.IS_LOGIN_COMPLETE, loginComplete).apply();
        return this;
    }

    public String getUserId() {
        return pref.getString(MCQConstant.SharedPref.USER_ID, "");
    }

    public LoginDetail setUserId(String userId) {
        pref.edit().putString(MCQConstant.SharedPref.USER_ID, userId).apply();
        return this;
    }

    public String getUserName() {
        return pref.getString(MCQConstant.SharedPref.USER_NAME, "");
    }

    public LoginDetail setUserName(String userName) {
        pref.edit().putString(MCQConstant.SharedPref.USER_NAME, userName).apply();
        return this;
    }

    public String getUserImage() {
        return pref.getString(MCQConstant.SharedPref.USER_PHOTO_URL, "");
    }

    public LoginDetail setUserImage(String userImage) {
        pref.edit().putString(MCQConstant.SharedPref.USER_PHOTO_URL, userImage).apply();
        return this;
    }

    public String getEmailId() {
        return pref.getString(MCQConstant.SharedPref.USER_EMAIL, "");
    }

    public LoginDetail setEmailId(String emailId) {
        pref.edit().putString(MCQConstant.SharedPref.USER_EMAIL, emailId).apply();
        return this;
    }
}
