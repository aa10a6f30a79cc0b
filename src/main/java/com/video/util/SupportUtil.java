/*
 * Static helpers for the video screens: dialogs and centred toasts, date parsing and formatting,
 * HTML to styled text, category badges, image loading, banner and native ad placement, and a
 * connectivity check. Images go through the SDK's Picasso instance with a default placeholder, and
 * native ads are inflated into their container after a short posted delay.
 */
package com.video.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.midanix.AdsSDK;
import com.midanix.NativeUnifiedAdsFullViewHolder;
import com.midanix.NativeUnifiedAdsViewHolder;
import com.midanix.nativead.NativeAdsUIUtil;
import com.helper.util.BaseUtil;
import com.video.R;
import com.video.VideoContentSdk;
import com.video.fragment.VDCategoryListFragment;
import com.video.fragment.VDContentListFragment;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Utility for common methods
 */
public class SupportUtil {

    /**
     * Created on first use and reused. stringToDate uses simpleDateFormat and dateToString uses
     * simpleDateFormatUser, and each call re-applies the pattern it is given.
     */
    private static SimpleDateFormat simpleDateFormat, simpleDateFormatUser;


    public static void hideDialog() {
        BaseUtil.hideDialog();
    }

    @SuppressWarnings("SameParameterValue")
    public static void showDialog(String msg, Context context) {
        BaseUtil.showDialog(context, msg, true);
    }

    /**
     * this will returns fragment as per d passed viewType
     */
    public static Fragment getFragmentForType(int type) {
        // Type 2 gives the content list; any other value, including 0 or a negative number, gives
        // the category list.
        return (type == 2) ? new VDContentListFragment()
                : new VDCategoryListFragment();
    }

    public static Date stringToDate(String dob, String server_date_format) {
        if (dob == null) {
            return null;
        }
        ParsePosition pos = new ParsePosition(0);
        if (simpleDateFormat == null)
            simpleDateFormat = new SimpleDateFormat(server_date_format);
        else
            simpleDateFormat.applyPattern(server_date_format);
        // Parsing with a ParsePosition does not throw: text that does not match the pattern
        // returns null, and characters after a matching prefix are ignored.
        return simpleDateFormat.parse(dob, pos);
    }

    public static String dateToString(Date date, String server_date_format) {
        if (date == null) {
            return null;
        }
        if (simpleDateFormatUser == null)
            simpleDateFormatUser = new SimpleDateFormat(server_date_format);
        else
            simpleDateFormatUser.applyPattern(server_date_format);
        return simpleDateFormatUser.format(date);
    }

    public static boolean isEmptyOrNull(String msg) {
        // TextUtils.isEmpty already counts null as empty, so this is true for null and "" but
        // false for whitespace such as " ".
        return (msg == null || TextUtils.isEmpty(msg));
    }

    public static int getColor(int colorId, Context context) {
        return ContextCompat.getColor(context, colorId);
    }

    public static void showToastInternet(Context context) {
        Toast toast = Toast.makeText(context, "No internet connection. ", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @SuppressWarnings("SameParameterValue")
    public static void showToastCentre(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static Spanned fromHtml(String htmlText) {
        Spanned htmlAsSpanned;
        // From API 24 the flags overload is used in legacy mode, which separates block elements
        // with blank lines as the one-argument call does.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            htmlAsSpanned = Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY);
        } else {
            htmlAsSpanned = Html.fromHtml(htmlText);
        }
        return htmlAsSpanned;
    }


    /**
     * Hides the badge when both name and image are empty. Otherwise it shows the badge, loads
     * imageUrl + img only when img is present, sets the name when one is given, and sets
     * colorView's background from colorCode.
     */
    public static void handleCategoryBadge(View llBadge, ImageView ivBadge, View colorView, String imageUrl,
                                           String img, String colorCode, TextView tvName, String name) {
        if (llBadge != null) {
            if (isEmptyOrNull(name) && isEmptyOrNull(img)) {
                llBadge.setVisibility(View.GONE);
            } else {
                llBadge.setVisibility(View.VISIBLE);
                if (ivBadge != null) {
                    if (!isEmptyOrNull(img)) {
                        ivBadge.setVisibility(View.VISIBLE);
                        loadImage(ivBadge, imageUrl + img);
                    } else {
                        ivBadge.setVisibility(View.GONE);
                    }
                }
                // With an empty name, tvName keeps whatever visibility and text it already had.
                if (!isEmptyOrNull(name) && tvName != null) {
                    tvName.setVisibility(View.VISIBLE);
                    tvName.setText(name);
                }
                if (!isEmptyOrNull(colorCode)) {
                    try {
                        // Color.parseColor throws on an unrecognised string. The exception is
                        // caught, so the view keeps its previous background instead of switching
                        // to the primary colour.
                        colorView.setBackgroundColor(Color.parseColor(colorCode));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // With no colour code, the primary colour is resolved through the SDK's stored
                    // context.
                    colorView.setBackgroundColor(getColor(R.color.colorPrimary, VideoContentSdk.getInstance().getContext()));
                }
            }
        }
    }


    /**
     * init the banner ads view
     */
    @SuppressWarnings("SameParameterValue")
    public static void initAds(RelativeLayout llBannerAd, Activity activity) {
        // Returns without placing an ad when the ads SDK is not set up or either argument is null.
        if (AdsSDK.getInstance() == null || llBannerAd == null || activity == null) {
            return;
        }
        AdsSDK.getInstance().setAdoptiveBannerAdsOnView(llBannerAd, activity);
    }

    /**
     * ad loading
     */
    public static void loadNativeAds(final Activity activity, final RelativeLayout rlNativeAd, final int layoutId, final boolean isSmallAd) {
        if (AdsSDK.getInstance() == null || activity == null) {
            return;
        }
        // new Handler() binds to the calling thread's looper, so the caller needs a looper thread,
        // normally the main thread. The 10 ms delay runs the bind after the current message.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (rlNativeAd != null) {
                    NativeAdsUIUtil.bindUnifiedNativeAd(activity, getNative(rlNativeAd, layoutId), isSmallAd);
                }
            }
        }, 10);


    }

    /**
     * create new object for native ad holder
     */
    @SuppressLint("InflateParams")
    private static NativeUnifiedAdsViewHolder getNative(final RelativeLayout rlNativeAd, int layoutId) {
        // Inflates with no parent and clears the container first, so the container holds only the
        // new ad view. The holder is built from the container, not from the inflated view.
        View adView = LayoutInflater.from(rlNativeAd.getContext()).inflate(layoutId, null, false);
        rlNativeAd.removeAllViews();
        rlNativeAd.addView(adView);
        return new NativeUnifiedAdsFullViewHolder(rlNativeAd);
    }

    /*
        handle image loading
     */
    public static void loadImage(final ImageView ivBadge, final String imageURL) {
        loadImage(ivBadge, imageURL, R.drawable.exam_place_holder);
    }

    @SuppressWarnings("SameParameterValue")
    public static void loadImage(final ImageView ivBadge, final String imageURL, final int place_holder) {
        // Does nothing for an empty URL, a null view, or a missing SDK or Picasso instance.
        if (!TextUtils.isEmpty(imageURL) && ivBadge != null && VideoContentSdk.getInstance() != null
                && VideoContentSdk.getInstance().getPicasso() != null) {
            VideoContentSdk.getInstance().getPicasso().load(imageURL).placeholder(place_holder).into(ivBadge);
        }
    }

    public static String removePadding(String code) {
        if (code != null) {
            // These replaceAll patterns contain no regex metacharacters, so they match literally.
            // For example, "<p>Hi</p>\r\n" becomes "Hi", and any other tags are left in place.
            if (code.contains("\r\n"))
                code = code.replaceAll("\r\n", "");
            if (code.contains("<p>"))
                code = code.replaceAll("<p>", "").replaceAll("</p>", "");

        }
        return code;
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Returns false when there is no active network; a network that is still connecting counts
        // as connected.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }
}
