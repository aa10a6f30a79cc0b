/*
 * Stores the signed-in user's login flag, id, name and image in the default preferences through
 * SharedPrefUtil. Each getInstance call builds a new object, but all of them read and write the
 * same keys, so a value set through one object is seen by the next.
 */
package gk.mokerlib.paid.util;

import android.content.Context;

/**
 * The signed-in user as the app hands it to the paid library; kept in the preferences so it
 * outlives a restart; each instance reads and writes the same keys.
 */
public class PaidLoginDetail {

    private final Context context;

    private PaidLoginDetail(Context context) {
        // Holding the application context keeps the object from retaining an activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static PaidLoginDetail getInstance(Context context) {
        return new PaidLoginDetail(context);
    }

    public boolean isLoginComplete() {
        return SharedPrefUtil.getBoolean(context, "paid_login_complete");
    }

    /**
     * Setters return this so they chain, as in setUserId(id).setUserName(name); unset string
     * getters give null, and isLoginComplete gives false.
     */
    public PaidLoginDetail setLoginComplete(boolean loginComplete) {
        SharedPrefUtil.setBoolean(context, "paid_login_complete", loginComplete);
        return this;
    }

    public String getUserId() {
        return SharedPrefUtil.getString(context, "paid_user_id");
    }

    public PaidLoginDetail setUserId(String userId) {
        SharedPrefUtil.setString(context, "paid_user_id", userId);
        return this;
    }

    public String getUserName() {
        return SharedPrefUtil.getString(context, "paid_user_name");
    }

    public PaidLoginDetail setUserName(String userName) {
        SharedPrefUtil.setString(context, "paid_user_name", userName);
        return this;
    }

    public String getUserImage() {
        return SharedPrefUtil.getString(context, "paid_user_image");
    }

    public PaidLoginDetail setUserImage(String userImage) {
        SharedPrefUtil.setString(context, "paid_user_image", userImage);
        return this;
    }
}
