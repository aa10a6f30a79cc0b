package com.landelio.listeners;

import android.content.Context;

/**
 * Handed in by the host app, which owns the sign-in.
 */
public interface MCQLoginCallback {

    /**
     * Asks the host app to push its login details into the SDK; true when it has them.
     */
    boolean onLoginStatus();

    void openLoginWindow(Context context, LoginSuccessful loginSuccessful);

    interface LoginSuccessful {
        void onLoginSuccessful(boolean isSuccess);
    }
}
