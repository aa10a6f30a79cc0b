package gk.mokerlib.paid.listeners;

import android.content.Context;

/**
 * Handed in by the app: the paid library has no sign-in of its own.
 */
public interface MCQPaidLoginCallback {

    boolean getLoginStatus();

    void openLoginWindow(Context context, LoginSuccessful loginSuccessful);

    void openProfileWindow(Context context, boolean isProfileView);

    interface LoginSuccessful {
        void onLoginSuccessful();
    }
}
