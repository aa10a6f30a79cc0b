/*
 * Gathers stateless helpers used across the library: one shared Gson for all JSON reads and
 * writes, colour lookup and image loading for screens, toasts, a connectivity check, and builders
 * of category properties. The query string those builders set is a bare SQL condition that
 * MCQDbUtil later uses to select stored rows. No method keeps state besides the Gson instance, so
 * they can be called in any order.
 */
package com.landelio.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.landelio.bean.MCQCategoryProperty;
import com.squareup.picasso.Picasso;

import java.util.Locale;

/**
 * Small helpers of the MCQ library.
 */
public class MCQUtil {

    /**
     * One instance serves the whole library, so stats, results and other stored JSON all use the
     * same default Gson settings.
     */
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }

    public static void setFullScreenActivity(Window window) {
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void initAds(RelativeLayout relativeLayout, Activity activity, int adType) {
        if (adType == MCQConstant.ADS_BANNER && relativeLayout != null) {
            MCQNetworkApi.setSmartBannerAdsOnViewForChild(relativeLayout, activity);
        }
    }

    /**
     * The colour as "#RRGGBB", or "#AARRGGBB" when it is not opaque, so that CSS and
     * Color.parseColor read an opaque colour alike and a transparent one as transparent.
     */
    public static String getColor(Context context, int colorRes) {
        int color = ContextCompat.getColor(context, colorRes);
        // The unsigned shift keeps the alpha byte positive; e.g. 0xFF3366CC gives "#3366CC", while
        // 0x803366CC gives "#803366CC". A signed shift would give -1 for full alpha and never
        // match 0xFF.
        return (color >>> 24) == 0xFF ? String.format(Locale.US, "#%06X", color & 0xFFFFFF) : String.format(Locale.US, "#%08X", color);
    }

    public static int getColor(int colorRes, Context context) {
        // Same lookup, returning the int colour; the swapped argument order is what tells the two
        // overloads apart.
        return ContextCompat.getColor(context, colorRes);
    }

    public static void loadUserImage(Context context, String url, ImageView imageView, int placeholder, String baseUrl) {
        // The context is not used; the call goes on to the path-first overload.
        loadUserImage(url, baseUrl, imageView, placeholder);
    }

    /**
     * A relative path is put after the base url; an empty one shows the placeholder.
     */
    public static void loadUserImage(String path, String baseUrl, ImageView imageView, int placeholder) {
        if (isEmptyOrNull(path)) {
            imageView.setImageResource(placeholder);
        } else {
            // A path starting with "http", or any path when the base is empty, is used as it is;
            // otherwise the base is put directly before the path with no slash added, so one of
            // them must carry it.
            String url = path.startsWith("http") || isEmptyOrNull(baseUrl) ? path : baseUrl + path;
            Picasso.get().load(url).placeholder(placeholder).into(imageView);
        }
    }

    public static String getMockImageUrl() {
        return MCQConstant.HOST_DOMAIN;
    }

    public static boolean isEmptyOrNull(String s) {
        // Null, blank text and the word "null" in any letter case all count as empty.
        return s == null || s.trim().isEmpty() || s.trim().equalsIgnoreCase("null");
    }

    public static void showErrorToastAndFinish(Activity activity, String tag, String msg) {
        Logger.e(tag, msg);
        // The error is logged even without an activity; only the toast and finish need one.
        if (activity != null) {
            Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
            activity.finish();
        }
    }

    /**
     * Every sub-category is served from its category's host.
     */
    public static String getCatHostForDownloading(String host, int subCatId) {
        return host;
    }

    /**
     * A copy of the property for one category, whose questions are the stored ones the query
     * selects.
     */
    public static MCQCategoryProperty getCatProperty(MCQCategoryProperty property, int catId, String query) {
        // With a null property a new default one is used, so the result is never null.
        MCQCategoryProperty catProperty = property != null ? property.getClone() : new MCQCategoryProperty();
        catProperty.setCatId(catId);
        catProperty.setQuery(query);
        return catProperty;
    }

    public static MCQCategoryProperty getCatProperty(String host, int catId) {
        MCQCategoryProperty catProperty = new MCQCategoryProperty();
        catProperty.setHost(host);
        catProperty.setCatId(catId);
        // The query is a bare SQL condition, e.g. catId 5 gives "cat_id=5", which fetchCategories
        // and fetchQuestions in MCQDbUtil take as their selection.
        catProperty.setQuery("cat_id=" + catId);
        return catProperty;
    }

    public static void showToastCentre(Context context, String msg) {
        if (context != null) {
            Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both give false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showToastInternet(Context context) {
        showToastCentre(context, MCQConstant.NO_INTERNET_CONNECTION);
    }
}
