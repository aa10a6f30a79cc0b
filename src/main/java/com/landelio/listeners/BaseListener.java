/*
 * Declares one nested Presenter contract: load from an Activity, take arguments from an Intent
 * under a key, and validate varargs.
 */
package com.landelio.listeners;

import android.app.Activity;
import android.content.Intent;

/**
 * Contracts shared by the MCQ presenters.
 */
public interface BaseListener {

    interface Presenter {
        void load(Activity activity);

        void setArguments(Intent intent, String key);

        boolean validate(Object... object);
    }
}
