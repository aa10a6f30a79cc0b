package com.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.config.config.ConfigManager;
import com.login.util.LoginSharedPrefUtil;
import com.login.util.OnLoginCallback;

/**
 * Stand-in for the sign-in SDK (a sign-in service, which can't be had here). openLoginPage asks
 * for a name and an e-mail (a missing one keeps the page open and says so; only Cancel ends it),
 * stores them as the user (the user id is made from the e-mail), marks the login and registration
 * complete and calls the login callback.
 */
public class LoginSdk {
    public static final String USER_ID = "auto_id";
    public static final String USER_NAME = "userName";
    public static final String EMAIL_ID = "userEmail";
    public static final String PHOTO_URL = "photoUrl";
    private static final String LOGIN_COMPLETE = "isLoginComplete";
    private static final String REG_COMPLETE = "isRegComplete";

    private static LoginSdk loginSdk;
    private OnLoginCallback loginCallback;

    private LoginSdk(Context context) {
        LoginSharedPrefUtil.init(context);
    }

    public static LoginSdk getInstance(Context context, ConfigManager configManager) {
        if (loginSdk == null) {
            loginSdk = new LoginSdk(context.getApplicationContext());
        }
        return loginSdk;
    }

    public static LoginSdk getInstance() {
        return loginSdk;
    }

    /**
     * The service's optional features; the stand-in has none.
     */
    public LoginSdk setEnableFeatures(boolean isEnable, boolean isEnableProfile) {
        return this;
    }

    public LoginSdk setLoginCallbackSingleton(OnLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
        return this;
    }

    /**
     * The base address of the service's user images; the stand-in keeps no images.
     */
    public void setUserImageUrl(String userImageUrl) {
    }

    public String getUserId() {
        return LoginSharedPrefUtil.getString(USER_ID);
    }

    public String getUserName() {
        return LoginSharedPrefUtil.getString(USER_NAME);
    }

    public String getEmailId() {
        return LoginSharedPrefUtil.getString(EMAIL_ID);
    }

    public String getUserImage() {
        return LoginSharedPrefUtil.getString(PHOTO_URL);
    }

    public boolean isRegComplete() {
        return LoginSharedPrefUtil.getBoolean(REG_COMPLETE);
    }

    public void setLoginComplete(boolean isLoginComplete) {
        LoginSharedPrefUtil.setBoolean(LOGIN_COMPLETE, isLoginComplete);
    }

    public void setRegComplete(boolean isRegComplete) {
        LoginSharedPrefUtil.setBoolean(REG_COMPLETE, isRegComplete);
    }

    public void openLoginPageCallBack(Activity activity, boolean isEditAccount, int reqCode) {
        openLoginPage(activity, isEditAccount);
    }

    /**
     * Asks for the name and e-mail (the stored ones when editing the account).
     */
    public void openLoginPage(Context context, boolean isEditAccount) {
        final EditText name = new EditText(context);
        name.setHint("Name");
        final EditText email = new EditText(context);
        email.setHint("E-mail");
        if (isEditAccount) {
            name.setText(getUserName());
            email.setText(getEmailId());
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(name);
        layout.addView(email);
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("Login")
                .setView(layout)
                .setCancelable(false)
                .setPositiveButton("Login", null)
                .setNegativeButton("Cancel", null)
                .show();
        // Set after show(), so that a missing field keeps the dialog open.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            String userName = name.getText().toString().trim();
            String emailId = email.getText().toString().trim();
            if (TextUtils.isEmpty(userName)) {
                name.setError("Enter your name");
            } else if (!emailId.contains("@")) {
                email.setError("Enter your e-mail address");
            } else {
                dialog.dismiss();
                login(userName, emailId);
            }
        });
    }

    private void login(String name, String email) {
        LoginSharedPrefUtil.setString(USER_ID, String.valueOf(email.toLowerCase().hashCode() & Integer.MAX_VALUE));
        LoginSharedPrefUtil.setString(USER_NAME, name);
        LoginSharedPrefUtil.setString(EMAIL_ID, email);
        setLoginComplete(true);
        setRegComplete(true);
        if (loginCallback != null) {
            loginCallback.onLoginSuccess();
        }
    }
}
