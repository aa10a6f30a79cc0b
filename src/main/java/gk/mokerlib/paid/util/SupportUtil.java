/*
 * Gathers small helpers for the paid library: connection and locale checks, toasts, image loading,
 * date parsing, starting its screens with the extras they read, and store purchases. Purchase
 * state comes from BillingStore on each check, under either the subscription product id or a
 * per-package id. A purchase attempt only shows the store's message.
 */
package gk.mokerlib.paid.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.billing.BillingStore;
import com.config.util.ConfigUtil;
import com.squareup.picasso.Picasso;

import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.activity.ExamSelectionActivity;
import gk.mokerlib.paid.activity.PaidHomeActivity;
import gk.mokerlib.paid.activity.PaidMockTestActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Helpers of the paid library. It starts its own screens and never calls the app's SupportUtil,
 * which calls back into MockerPaidSdk.
 */
public class SupportUtil {

    /**
     * One subscription opens every package; a package can also be bought alone.
     */
    public static final String PRODUCT_SUBSCRIPTION = "paid_mock_subscription";

    public static String getSecurityCode(Context context) {
        return ConfigUtil.getSecurityCode(context);
    }

    public static boolean isEnglish(Context context) {
        // Compares the language of the current resource configuration with English, so "en" in any
        // region gives true and any other language gives false.
        return Locale.ENGLISH.getLanguage().equals(context.getResources().getConfiguration().locale.getLanguage());
    }

    public static boolean isEmptyOrNull(String str) {
        return TextUtils.isEmpty(str);
    }

    public static boolean isConnected(Context context) {
        // A null context, a missing ConnectivityManager or no active network all give false.
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm == null ? null : cm.getActiveNetworkInfo();
            return activeNetwork != null && activeNetwork.isConnected();
        }
        return false;
    }

    public static void showToastCentre(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showToastInternet(Context context) {
        showToastCentre(context, "No internet connection.");
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static void loadUserImage(Context context, String url, ImageView imageView, int placeholder) {
        // With no SDK instance, no Picasso or an empty url, the placeholder is shown instead of a
        // network load.
        Picasso picasso = MockerPaidSdk.getInstance() == null ? null : MockerPaidSdk.getInstance().getPicasso();
        if (!isEmptyOrNull(url) && picasso != null) {
            picasso.load(url).placeholder(placeholder).into(imageView);
        } else {
            imageView.setImageResource(placeholder);
        }
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * The date parsed with the given format, in epoch milliseconds; 0 when it can't be parsed.
     */
    public static long currentTimeMillis(SimpleDateFormat sdf, String date) {
        try {
            // A null date makes parse throw NullPointerException, which is caught, so it returns 0
            // just like text that doesn't fit the format.
            return sdf.parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * The exam selection screen; a context that is not an activity needs a new task.
     */
    public static void openExamPageWithoutResult(Context context, boolean isNewTask) {
        Intent intent = new Intent(context, ExamSelectionActivity.class);
        // Android refuses to start an activity from a non-activity context without this flag, so
        // callers outside an activity pass true.
        if (isNewTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openExamPage(Activity activity) {
        openExamPageWithoutResult(activity, false);
    }

    public static void openExamPage(Activity activity, int parentId) {
        Intent intent = new Intent(activity, ExamSelectionActivity.class);
        // An activity context needs no new task here; the parent id travels as the extra
        // parent_id.
        intent.putExtra("parent_id", parentId);
        activity.startActivity(intent);
    }

    /**
     * The paid home of one exam: its packages, and the user's tests when results are enabled.
     */
    public static void openExamDetail(Context context, int examId, boolean isResultEnabled) {
        Intent intent = new Intent(context, PaidHomeActivity.class);
        intent.putExtra("exam_id", examId);
        intent.putExtra("is_result_enabled", isResultEnabled);
        // The new-task flag lets this be called from any context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openMock(int mockId, Activity activity, String title, int examId, boolean showResult) {
        // The mock test screen gets its data from the extras mock_id, title, exam_id and
        // show_result.
        Intent intent = new Intent(activity, PaidMockTestActivity.class);
        intent.putExtra("mock_id", mockId);
        intent.putExtra("title", title);
        intent.putExtra("exam_id", examId);
        intent.putExtra("show_result", showResult);
        activity.startActivity(intent);
    }

    public static boolean isPackagePurchased(Context context, int packageId) {
        // Either the subscription or the package's own product unlocks a package; package 12
        // checks paid_mock_subscription, then package_12.
        return BillingStore.isPurchased(context, PRODUCT_SUBSCRIPTION)
                || BillingStore.isPurchased(context, "package_" + packageId);
    }

    public static void openSubscriptionPlan(Context context) {
        purchase(context, PRODUCT_SUBSCRIPTION);
    }

    public static void openSubscriptionPlanDesc(Context context, String planName, int planId) {
        // Only planId forms the product id, so plan 3 buys plan_3.
        purchase(context, "plan_" + planId);
    }

    public static void purchasePackage(Context context, int packageId) {
        purchase(context, "package_" + packageId);
    }

    /**
     * The store answers; the result is only shown, the purchase check asks the store again.
     */
    private static void purchase(final Context context, String productId) {
        BillingStore.purchase(context, productId, new BillingStore.PurchaseCallback() {
            @Override
            public void onPurchaseResult(boolean isPurchased, String message) {
                // The store's message is only shown as a toast; nothing is kept here, so
                // isPackagePurchased asks BillingStore again.
                showToastCentre(context, message);
            }
        });
    }
}
