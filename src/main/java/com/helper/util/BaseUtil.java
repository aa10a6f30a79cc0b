/*
 * Provides toast and progress-dialog helpers. The dialog lives in one static field, which
 * showDialog replaces and hideDialog clears.
 */
package com.helper.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

public class BaseUtil {

    private static ProgressDialog progressDialog;

    public static void showToast(Context context, String message) {
        // A null context shows nothing instead of crashing.
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * One progress dialog at a time; a new one replaces the one shown.
     */
    public static void showDialog(Context context, String message, boolean cancelable) {
        hideDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    public static void hideDialog() {
        // dismiss can throw once the dialog's window is gone, for example after its activity
        // finished. The error is only printed.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The field is cleared even when dismissing failed, so it no longer holds the old dialog
        // and its context.
        progressDialog = null;
    }
}
