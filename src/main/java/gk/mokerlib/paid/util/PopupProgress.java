/*
 * When show is called, builds a dialog with a spinner and the message side by side, and returns it
 * so the caller can dismiss it.
 */
package gk.mokerlib.paid.util;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A progress dialog with a message, which can't be cancelled by the user.
 */
public class PopupProgress {

    private final Context context;
    private final String message;

    private PopupProgress(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    public static PopupProgress newInstance(Context context, String message) {
        return new PopupProgress(context, message);
    }

    public AlertDialog show() {
        LinearLayout layout = new LinearLayout(context);
        // Converts sixteen density-independent pixels to pixels; at density 2.0 the padding is 32
        // px.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        TextView textView = new TextView(context);
        textView.setText(message);
        textView.setPadding(padding, 0, 0, 0);
        layout.addView(textView);
        // With cancelable false, the back key and outside taps leave the dialog open, so only
        // dismiss on the returned dialog closes it.
        return new AlertDialog.Builder(context).setView(layout).setCancelable(false).show();
    }
}
