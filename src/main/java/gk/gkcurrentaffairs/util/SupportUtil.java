/*
 * Static helpers shared across the app. They route a category to the screen that shows it by its
 * numeric type code, and they build the share texts, links and intents. They fetch JSON through
 * the shared ConfigManager, parse it with Gson and write the results through DbHelper on
 * TaskRunner worker threads; each result comes back through one of the small callback interfaces
 * declared here. The home page path is getHomeData, then parseHomePageData, then the caller's
 * OnHomePageExtraData; on the way, the server ranking is reset, the user's drag order is applied,
 * and the sorted list is stored. The code depends on the AppApplication singleton, on the static
 * progress dialog field, and on checks of the running package name that pick behaviour per exam
 * app.
 */
package gk.gkcurrentaffairs.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.midanix.AdsSDK;
import com.midanix.NativeUnifiedAdsFullViewHolder;
import com.midanix.NativeUnifiedAdsViewHolder;
import com.midanix.nativead.NativeAdsUIUtil;
import com.config.config.ConfigManager;
import com.config.config.ConfigPreferences;
import com.config.util.ConfigUtil;
import com.config.util.EncryptData;
import com.config.util.Logger;
import com.droidhelios.swipedrag.SwipeDragHelper;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.helper.task.TaskRunner;
import com.helper.util.DayNightPreference;
import com.helper.util.GsonParser;
import com.login.LoginSdk;
import com.login.util.LoginUtil;
import com.landelio.activity.MCQMockCategoryActivity;
import com.landelio.activity.MCQMockHeaderCategoryActivity;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.listeners.MCQTest;
import com.squareup.picasso.Picasso;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.activity.BrowserActivity;
import gk.gkcurrentaffairs.activity.CalenderActivity;
import gk.gkcurrentaffairs.activity.CategoryActivity;
import gk.gkcurrentaffairs.activity.CategoryHeaderActivity;
import gk.gkcurrentaffairs.activity.CategoryListActivity;
import gk.gkcurrentaffairs.activity.DescActivity;
import gk.gkcurrentaffairs.activity.HomeActivity;
import gk.gkcurrentaffairs.activity.ImpCategoryActivity;
import gk.gkcurrentaffairs.activity.NewsPaperActivity;
import gk.gkcurrentaffairs.activity.NotesMCQActivity;
import gk.gkcurrentaffairs.activity.NotesMcqOnlyActivity;
import gk.gkcurrentaffairs.activity.NotesMcqPdfActivity;
import gk.gkcurrentaffairs.activity.PDFListActivity;
import gk.gkcurrentaffairs.activity.SubCatActivity;
import gk.gkcurrentaffairs.bean.CategoryBean;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.bean.DynamicLanguageModel;
import gk.gkcurrentaffairs.bean.HomeBean;
import gk.gkcurrentaffairs.bean.HomePageExtraData;
import gk.gkcurrentaffairs.bean.HomeSubCatModel;
import gk.gkcurrentaffairs.bean.IdBean;
import gk.gkcurrentaffairs.bean.ImpCatBean;
import gk.gkcurrentaffairs.bean.MockHomeBean;
import gk.gkcurrentaffairs.bean.MockTestBean;
import gk.gkcurrentaffairs.bean.ServerBean;
import gk.gkcurrentaffairs.bean.ServerCatListBean;
import gk.gkcurrentaffairs.bean.StatusBean;
import gk.gkcurrentaffairs.bean.SubjectModel;
import gk.gkcurrentaffairs.editorial.PointsActivity;
import gk.gkcurrentaffairs.editorial.TranslatorActivity;
import gk.gkcurrentaffairs.editorial.WordsActivity;
import gk.gkcurrentaffairs.model.HomePageModel;
import gk.gkcurrentaffairs.model.PropertyModel;
import gk.gkcurrentaffairs.ncert.activity.ClassesActivity;
import gk.gkcurrentaffairs.setting.SettingPreference;
import gk.gkcurrentaffairs.stats.article.ArticleStatsCreator;
import gk.mokerlib.paid.bean.AdvanceMCQProperty;
import gk.mokerlib.paid.util.AdMCQHomePageType;
import gk.mokerlib.paid.util.DynamicUrlGenerate;
import gk.mokerlib.paid.util.PopupProgress;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;

public class SupportUtil {

    private static final String APPLICATION_ID_ENGLISH_VOCAB = "englishvocabulary.dailyeditorial";
    /**
     * Package names compared with Context.getPackageName() by the isX checks and by
     * getHomeTitleArray, so the same code branches on which of these packages it runs under.
     */
    private static final String APPLICATION_ID_TEACHING = "ctet.uptet.mptet";
    private static final String APPLICATION_ID_RRB = "rrb.railwayexam";
    private static final String APPLICATION_ID_SSC = "ssc.cgl.chsl.mts";
    private static final String APPLICATION_ID_BANKING = "ibps.bankexam";
    private static final String APPLICATION_ID_BANKING_NEW = "bankexam.ibps";
    private static final String APPLICATION_ID_DEFENCE = "nda.cds.defenceexams";
    public static final String APPLICATION_ID_ENGLISH_GK = "gk.currentaffairs.india";
    private static final String APPLICATION_ID_HINDI_GK = "gk.india.hindi";
    /**
     * The one progress dialog shared by showDialog(String, Context) and hideDialog(); while it is
     * non-null, showDialog shows nothing new.
     */
    private static AlertDialog dialog;

    /**
     * True only for the three listed category ids; every other id, negative ones included, gives
     * false.
     */
    public static boolean isTipsAndTricksBehaviour(int catId) {
        return catId == 1784 || catId == 7552
                || catId == 7533;
    }

    /**
     * Gives true for any context; the argument is not read.
     */
    public static boolean isEnableStatsInCurrentFlavour(Context context) {
        return true;
    }

    /**
     * Scans the word for any character in the Unicode DEVANAGARI block, so one such letter among
     * Latin text counts as Hindi.
     */
    public static boolean isWordInHindiLanguage(String word) {
        boolean isHindi = false;
        // The loop stops at the first match. For example, "abcक" gives true on its fourth
        // character, and "" gives false without a pass. A null word throws NullPointerException at
        // toCharArray.
        for (char c : word.toCharArray()) {
            if (Character.UnicodeBlock.of(c) == Character.UnicodeBlock.DEVANAGARI) {
                isHindi = true;
                break;
            }
        }
        return isHindi;
    }

    /**
     * A null view is ignored. For a visibility other than VISIBLE, only the view's visibility is
     * set. For VISIBLE, the child spinner is hidden and the child no-data label is filled in.
     */
    public static void showNoData(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
            if (visibility == View.VISIBLE) {
                TextView tvNoData = view.findViewById(R.id.tv_no_data);
                // The spinner is hidden before the message appears, so the two never show together
                // inside this container.
                if (view.findViewById(R.id.player_progressbar) != null) {
                    view.findViewById(R.id.player_progressbar).setVisibility(View.GONE);
                }
                if (tvNoData != null) {
                    tvNoData.setVisibility(View.VISIBLE);
                    // The text is picked by isNotConnected, which counts a network that is still
                    // connecting as online and so shows "No Data" in that case.
                    if (isNotConnected(view.getContext())) {
                        tvNoData.setText("No Internet Connection");
                    } else {
                        tvNoData.setText("No Data");
                    }
                }
            }
        }
    }

    /**
     * Matches the Hindi package ignoring case, while isEnglish and isGKDesign below compare with
     * exact, case-sensitive equals.
     */
    public static boolean isHindi(Context context) {
        return context.getPackageName().equalsIgnoreCase(APPLICATION_ID_HINDI_GK);
    }

    public static boolean isEnglish(Context context) {
        return context.getPackageName().equals(APPLICATION_ID_ENGLISH_GK);
    }

    /**
     * True for either of the two GK packages; all the exam packages give false.
     */
    public static boolean isGKDesign(Context context) {
        return context.getPackageName().equals(APPLICATION_ID_ENGLISH_GK) ||
                context.getPackageName().equals(APPLICATION_ID_HINDI_GK);
    }

    /**
     * A null context, or a package not named in the switch (such as the older banking id), keeps
     * the default HOME_TITLE_ARRAY.
     */
    public static String[] getHomeTitleArray(Context context) {
        String[] strArray = AppConstant.HOME_TITLE_ARRAY;
        if (context != null) {
            switch (context.getPackageName()) {
                case APPLICATION_ID_ENGLISH_GK:
                case APPLICATION_ID_HINDI_GK:
                    strArray = AppConstant.HOME_TITLE_ARRAY;
                    break;
                // SSC and RRB share one title set. New banking, defence and teaching share
                // another.
                case APPLICATION_ID_SSC:
                case APPLICATION_ID_RRB:
                    strArray = AppConstant.HOME_TITLE_ARRAY_SSC_EXAM;
                    break;
                case APPLICATION_ID_BANKING_NEW:
                case APPLICATION_ID_DEFENCE:
                case APPLICATION_ID_TEACHING:
                    strArray = AppConstant.HOME_TITLE_ARRAY_SSC_EXAM_OTHER;
                    break;
            }
        }
        return strArray;
    }

    /**
     * Passes an empty prefix, so the result is "#" followed by six hex digits, for example
     * "#00abcd".
     */
    public static String getColorValue(Context context, int id) {
        return getColorValue(context, "", id);
    }

    /**
     * Masking with 0x00ffffff drops the alpha byte, so the hex string has at most six digits.
     * Leading zeros lost by toHexString are restored for lengths 1 to 5. For example, 0xFF00ABCD
     * masks to 0x00ABCD, which gives "abcd", then "00abcd", then "#00abcd". The prefix is placed
     * between '#' and the six digits, so a two-digit prefix yields an eight-digit string.
     */
    public static String getColorValue(Context context, String prefix, int id) {
        // Any failure, such as an id with no color resource behind it, is printed and gives white,
        // "#ffffff", so the caller always gets a parseable string.
        try {
            String color = Integer.toHexString(ContextCompat.getColor(context, id)
                    & 0x00ffffff);
            if (color.length() < 6) {
                switch (color.length()) {
                    case 1:
                        color = "00000" + color;
                        break;
                    case 2:
                        color = "0000" + color;
                        break;
                    case 3:
                        color = "000" + color;
                        break;
                    case 4:
                        color = "00" + color;
                        break;
                    case 5:
                        color = "0" + color;
                        break;
                }
            }
            // With prefix "80" and color 0x123456, the result is "#80123456": the prefix ends up
            // where an alpha byte would be read by an ARGB parser.
            return "#" + prefix + color;
        } catch (Exception e) {
            e.printStackTrace();
            return "#ffffff";
        }
    }

    public static boolean isColorFromJava(Context context) {
        return false;
    }

    /**
     * Does nothing for a null context, and shows the no-internet toast when offline. When online,
     * it asks for a dynamic link first and shares only once the link arrives.
     */
    public static void shareArticleUrl(String title, int articleId, Context context, int catId, boolean isWebView) {

        if (context != null) {

            if (isConnected(context)) {

                getAppDynamicUrl(context, articleId, catId, isWebView, new DynamicUrlGenerate.DynamicUrlGenerateCallBack() {
                    @Override
                    public void onDynamicUrlGenerated(boolean isGenerated, String url) {
                        // When generation fails, nothing is shared and the user sees no message.
                        if (isGenerated) {
                            SupportUtil.shareArticle(url, context, title);
                        }
                    }
                });
            } else {
                showToastInternet(context);
            }
        }
    }

    /**
     * The shared text is the caller's url, a newline, then "Open Article: " and the generated
     * link. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the chooser.
     */
    public static void shareArticle(Context context, String url, int catId, int articleId, boolean isWebView) {

        getAppDynamicUrl(context, articleId, catId, isWebView, new DynamicUrlGenerate.DynamicUrlGenerateCallBack() {
            @Override
            public void onDynamicUrlGenerated(boolean isGenerated, String dynamicUrl) {
                if (isGenerated) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");

                    final String link = url + "\nOpen Article: " + dynamicUrl;
                    shareIntent.putExtra(Intent.EXTRA_TEXT, link);
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(Intent.createChooser(shareIntent, "Share With Fiends"));
                }
            }
        });
    }

    /**
     * Builds the deep link from the host prefix and query fields. For articleId 5, catId 9 and
     * isWebView true, the query is "?type=default&articleId=5&catId=9&isWebView=1". The link then
     * goes to DynamicUrlGenerate along with the minimum app version from the url_min_app_version
     * resource, and the result reaches callBack.
     */
    public static void getAppDynamicUrl(Context context, int articleId, int catId,
                                        boolean isWebView,
                                        DynamicUrlGenerate.DynamicUrlGenerateCallBack callBack) {
        String link = AppUrlHandler.getPrefixUrl(context) + "?type=default&articleId=" + articleId + "&catId=" + catId + "&isWebView=" + (isWebView ? 1 : 0);
        new DynamicUrlGenerate(context, link, context.getResources().getInteger(R.integer.url_min_app_version), callBack);
    }

    /**
     * The third field is 0 when isWebView is true and 1 when it is false, the opposite of the
     * isWebView flag that getAppDynamicUrl writes. For example, article 5, category 9 and true
     * give "article=5,9,0".
     */
    public static String getArticleUri(int articleId, int catId, boolean isWebView) {
        return "https://www.exam-app.example/gkcurrentaffairs?article=" + articleId + "," + catId + "," + (isWebView ? 0 : 1);
    }

    /**
     * Lays out the app name, the title, a line of instruction and the link on separate lines, then
     * sends them as plain text. A null context sends nothing.
     */
    private static void shareArticle(String url, Context context, String title) {
        if (context != null) {
            String text = context.getString(R.string.app_name) + "\n" + title + "\nClick here on link to read the full article. \nLink : " + url;
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, text);
            intent.setType("text/plain");
            context.startActivity(intent);
        }
    }

    /**
     * True when any of the six exam checks matches, which includes the older banking package; a
     * null context gives false.
     */
    public static boolean isSSCExamTypeApps(Context context) {
        if (context != null) {
            return isSSCExam(context) || isRRB(context) || isTeaching(context) || isBankingNew(context)
                    || isBanking(context) || isDefence(context);
        }
        return false;
    }

    /**
     * Opens the pay flow with isComingBack false.
     */
    public static void loadPaidModule(Activity activity) {
        openPayActivity(activity, false);
    }

    /**
     * Opens DescActivity for one article, carrying both the id and a ready SQL selection.
     * "Category" is always true here. A null activity opens nothing.
     */
    public static void openArticle(Activity activity, int itemId, int catId, boolean isWebView) {

        if (activity != null) {
            Intent intent = new Intent(activity, DescActivity.class);
            intent.putExtra("data", itemId);
            // For catId 12 and itemId 345, the selection is "<cat column>=12 AND <id column>=345".
            // Both values are ints, so no quoting is needed.
            intent.putExtra("query", DbHelper.COLUMN_CAT_ID + "=" + catId + " AND " +
                    DbHelper.COLUMN_ID + "=" + itemId);
            intent.putExtra("cat_id", catId);
            intent.putExtra("web_view", isWebView);
            intent.putExtra("Category", true);
            activity.startActivity(intent);
        }
    }

    /**
     * Adds translucent-status and fullscreen flags on KitKat and later; on older versions the
     * window is left as it is.
     */
    public static void setFullScreenActivity(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * On Lollipop and later it also draws the status bar background itself and paints it light
     * grey (#FAFAFA). KitKat gets only the translucent flag.
     */
    public static void setTranslucentStatus(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor("#FAFAFA"));
            }
        }
    }

    /**
     * True only when both the application singleton and its LoginSdk exist. Callers can check this
     * before touching login state.
     */
    public static boolean isLoginInit() {
        return AppApplication.getInstance() != null && AppApplication.getInstance().getLoginSdk() != null;
    }

    /**
     * Compares the running package name with the fixed id, ignoring case; with no application
     * singleton it gives false.
     */
    public static boolean isLucentHindiApp() {
        if (AppApplication.getInstance() != null) {
            return AppApplication.getInstance().getPackageName().equalsIgnoreCase("ek.lucentgkhindi");
        }
        return false;
    }

    /* update notication intent*/
    public static void updateNotificationIntent(JSONObject object, Intent intent, int notificationId) {
        // optString with a null fallback gives null for an absent key. That key is then skipped,
        // so an extra of the same name already on the intent stays unchanged.
        if (object.optString("type", null) != null) {
            intent.putExtra("type", object.optString("type", null));
        }
        if (object.optString("data", null) != null) {
            intent.putExtra("data", object.optString("data", null));
        }
        if (object.optString("Category", null) != null) {
            intent.putExtra("Category", object.optString("Category", null));
        }
        if (object.optString("app_id", null) != null) {
            intent.putExtra("app_id", object.optString("app_id", null));
        }
        if (object.optString("web_url", null) != null) {
            intent.putExtra("web_url", object.optString("web_url", null));
        }
        if (object.optString("nv_one", null) != null) {
            intent.putExtra("nv_one", object.optString("nv_one", null));
        }
        if (object.optString("Title", null) != null) {
            intent.putExtra("Title", object.optString("Title", null));
        }
        if (object.optString("cat_id", null) != null) {
            intent.putExtra("cat_id", object.optString("cat_id", null));
        }
        if (object.optString("image_url", null) != null) {
            intent.putExtra("image_url", object.optString("image_url", null));
        }
        if (object.optString("position", null) != null) {
            intent.putExtra("position", object.optString("position", null));
        }
        if (object.optString("web_view", null) != null) {
            intent.putExtra("web_view", object.optString("web_view", null));
        }
        if (object.optString("is_sub_cat", null) != null) {
            intent.putExtra("is_sub_cat", object.optString("is_sub_cat", null));
        }
        if (object.optString("host", null) != null) {
            intent.putExtra("host", object.optString("host", null));
        }
        if (object.optString("Category_Type", null) != null) {
            intent.putExtra("Category_Type", object.optString("Category_Type", null));
        }

        // 0 means "no notification id". Any other value is stored as a string, for example 17
        // becomes "17".
        if (notificationId != 0) {
            intent.putExtra("notification_id", "" + notificationId);
        }
    }

    public static void openSubscriptionPlan(Context context) {
        AppApplication.getInstance().getMockerSDKPaid().openSubscriptionPlan(context);
    }

    /**
     * Opens the paid advanced MCQ at its category page, limited to the single given exam, with
     * exam switching turned off.
     */
    public static void openAdvanceMCQCategoryType(int type, int examId) {
        List<Integer> list = new ArrayList<>();
        list.add(examId);
        AdvanceMCQProperty advanceMCQProperty = new AdvanceMCQProperty();
        advanceMCQProperty.setExamDisable(true);
        advanceMCQProperty.setExamIds(list);
        advanceMCQProperty.setAdMCQHomePageType(AdMCQHomePageType.CATEGORY);
        // The parent id is set on the SDK before open() is called, so the open call sees the type
        // passed in here.
        AppApplication.getInstance().getMockerSDKPaid().setParentId(AppApplication.getInstance(), type);
        AppApplication.getInstance().getMockerSDKPaid().open(advanceMCQProperty);
    }

    /**
     * Same entry point as above, but on the default page, with exam switching on and no exam list
     * set.
     */
    public static void openAdvanceMCQ(int type) {
        AdvanceMCQProperty advanceMCQProperty = new AdvanceMCQProperty();
        advanceMCQProperty.setExamDisable(false);
        advanceMCQProperty.setAdMCQHomePageType(AdMCQHomePageType.DEFAULT);
        AppApplication.getInstance().getMockerSDKPaid().setParentId(AppApplication.getInstance(), type);
        AppApplication.getInstance().getMockerSDKPaid().open(advanceMCQProperty);
    }

    public static void openSubscriptionPlanDesc(Context context, String str, int planId) {
        AppApplication.getInstance().getMockerSDKPaid().openSubscriptionPlanDesc(context, str, planId);
    }

    public static void openExamDetail(Context context, int categoryId, boolean checkUserLogin) {
        AppApplication.getInstance().getMockerSDKPaid().openExamDetail(context, categoryId, checkUserLogin);
    }

    /*load Image from URL*/
    public static void loadImage(ImageView imageView, String filename, String url) {
        if (AppApplication.getInstance() != null && AppApplication.getInstance().getPicasso() != null &&
                !isEmptyOrNull(filename) && !isEmptyOrNull(url) && imageView != null) {
            AppApplication.getInstance().getPicasso().load(url + filename).into(imageView);
        }
    }

    /**
     * Same guards as the overload above; the placeholder resource applies only when a load
     * actually starts.
     */
    public static void loadImage(ImageView imageView, String filename, String url, int placeHolder) {
        if (AppApplication.getInstance() != null && AppApplication.getInstance().getPicasso() != null &&
                !isEmptyOrNull(filename) && !isEmptyOrNull(url) && imageView != null) {
            AppApplication.getInstance().getPicasso().load(url + filename).placeholder(placeHolder).into(imageView);
        }
    }

    public static void loadImage(ImageView imageView, String filename, int placeHolder) {
        // Here filename is the full address. When only the loader is missing, it is set up again
        // and the load goes through the shared instance with the same arguments.
        if (AppApplication.getInstance() != null && AppApplication.getInstance().getPicasso() != null &&
                !isEmptyOrNull(filename)
                && imageView != null) {
            AppApplication.getInstance().getPicasso().load(filename).placeholder(placeHolder).into(imageView);
        } else {
            // The fallback needs only the application, a non-empty filename and a view. Otherwise
            // the ImageView is left untouched, placeholder included.
            if (AppApplication.getInstance() != null && !isEmptyOrNull(filename) && imageView != null) {
                AppApplication.getInstance().setPicasso();
                Picasso.get().load(filename).placeholder(placeHolder).into(imageView);
            }
        }
    }

    /**
     * Base address for mock-test images; callers add the file name.
     */
    public static String getMockImageUrl() {
        return "https://exam-app.example/uploads/crudfiles/";
    }

    /**
     * Base address that loadUserImage puts in front of relative user photo paths.
     */
    public static String getUserImageUrl() {
        return "https://exam-app.example/paid/users/images/";
    }

    /**
     * Same as openCategory(int, int, Activity), except that the section key comes from the default
     * rank list rather than the current rank list, so notification positions don't follow the
     * user's reordering.
     */
    public static void openCategoryForNotification(int subPosition, int sectionPosition, Activity activity) {
        if (sectionPosition >= 0 && subPosition >= 0 && AppData.getInstance() != null &&
                AppData.getInstance().getHomePageDataMap() != null && AppData.getInstance().getHomePageDataMap().size() > 0 &&
                AppData.getInstance().getDefaultRankList() != null && AppData.getInstance().getDefaultRankList().size() > subPosition) {
            // subPosition picks the key from the rank list, and sectionPosition then indexes the
            // category list stored under that key. A missing key or an index out of range opens
            // nothing.
            List<CategoryProperty> categoryPropertyList = AppData.getInstance().getHomePageDataMap().get(AppData.getInstance().getDefaultRankList().get(subPosition));
            if (categoryPropertyList != null && categoryPropertyList.size() > sectionPosition
                    && categoryPropertyList.get(sectionPosition) != null) {
                openCategory(activity, sectionPosition, categoryPropertyList.get(sectionPosition));
            }
        }
    }

    /**
     * Resolves a home screen position pair to a CategoryProperty through AppData and opens it.
     * Negative positions, empty data or an index beyond the rank list are ignored quietly.
     */
    public static void openCategory(int subPosition, int sectionPosition, Activity activity) {
        if (sectionPosition >= 0 && subPosition >= 0 && AppData.getInstance() != null && AppData.getInstance().getHomePageDataMap() != null && AppData.getInstance().getHomePageDataMap().size() > 0 &&
                AppData.getInstance().getRankList() != null && AppData.getInstance().getRankList().size() > subPosition) {
            List<CategoryProperty> categoryPropertyList = AppData.getInstance().getHomePageDataMap().get(AppData.getInstance().getRankList().get(subPosition));
            if (categoryPropertyList != null && categoryPropertyList.size() > sectionPosition
                    && categoryPropertyList.get(sectionPosition) != null) {
                openCategory(activity, sectionPosition, categoryPropertyList.get(sectionPosition));
            }
        }
    }

    /**
     * Routes a category to its screen by type code. Types 31 and 1034 go to the advanced MCQ
     * module. Other types use getCatClass, and a type it does not know opens nothing. A null
     * activity or property is ignored.
     */
    public static void openCategory(Activity activity, int position, CategoryProperty categoryProperty) {
        if (activity != null && categoryProperty != null) {

            if (categoryProperty.getType() == 31
                    || categoryProperty.getType() == 1034) {
                AppApplication.getInstance().openAdvanceMCQ(categoryProperty.getId());
            } else {
                Intent intent;
                Class cls = getCatClass(categoryProperty.getType());
                if (cls != null) {
                    intent = new Intent(activity, cls);

                    // NCERT screens take their book type from NCERT_TYPE[position], so position
                    // must be 0 or 1 here or the array access throws.
                    if (cls == ClassesActivity.class) {
                        intent.putExtra("booktype", NCERT_TYPE[position]);
                        intent.putExtra("Title", categoryProperty.getTitle());
                    } else if (categoryProperty.getId() == SettingPreference.getIds(activity, "examTargetQueIdArray")[3]) {
                        intent.putExtra("cat_property", categoryProperty);
                        intent.putExtra("type", 7);
                    } else if (categoryProperty.getId() == SettingPreference.getIds(activity, "stateIdArray")[0]) {
                        intent.putExtra("cat_property", categoryProperty);
                        intent.putExtra("type", 11);
                    } else if (cls == NotesMcqOnlyActivity.class) {
                        intent.putExtra("cat_property", categoryProperty);
                        intent.putExtra("type", 11);
                    } else if (cls == ImpCategoryActivity.class) {
                        intent.putExtra("cat_id", SettingPreference.getId("ID_IMP_UPDATES"));
                        intent.putExtra("Title", "Important Updates");
                        intent.putExtra("type", false);
                        activity.startActivityForResult(intent, 2244);
                    } else if (cls == SubCatActivity.class) {
                        intent.putExtra("Category", true);
                        // "data" receives the MOCK_CAT_ID entry at the property's position. The
                        // property's own id is then overwritten with entry 0, which also changes
                        // the object the caller passed in.
                        int catId = SettingPreference.getIds(AppApplication.getInstance(), "MOCK_CAT_ID")[categoryProperty.getPosition()];
                        categoryProperty.setId(SettingPreference.getIds(AppApplication.getInstance(), "MOCK_CAT_ID")[0]);
                        intent.putExtra("cat_property", categoryProperty);
                        intent.putExtra("cat_id", categoryProperty.getId());
                        intent.putExtra("data", catId);
                        intent.putExtra("image", categoryProperty.getImageResId());
                        intent.putExtra("Title", categoryProperty.getTitle());
                        intent.putExtra("_Click_Article", false);
                        intent.putExtra("web_view", true);
                    } else {
                        intent.putExtra("cat_property", categoryProperty);
                    }
                    // Every class except ImpCategoryActivity is started here; that one was already
                    // started for result above.
                    if (cls != ImpCategoryActivity.class) {
                        activity.startActivity(intent);
                    } else {
                        SupportUtil.showToastCentre(activity, "Update later");
                    }
                }
            }
        }
    }

    /**
     * SSC-type apps get the header variant (type 19); all others, including a null context, get
     * type 7.
     */
    public static Class<?> getMockCategoryActivityClass(Context context) {
        if (context != null && isSSCExamTypeApps(context)) {
            return getCatClass(19);
        } else {
            return getCatClass(7);
        }
    }

    /**
     * Gives CategoryActivity for any context. openSubCategory compares against it to decide
     * whether a category lists by date.
     */
    public static Class<?> getCategoryActivityClass(Context context) {
        return CategoryActivity.class;
    }

    /**
     * Maps a category type code to its activity class. Codes 15 and 17 share CategoryListActivity.
     * Any code not listed gives null, and callers treat that as "nothing to open".
     */
    public static Class<?> getCatClass(int id) {
        Class cls = null;
        switch (id) {
            case 7:
                cls = MCQMockCategoryActivity.class;
                break;
            case 8:
                cls = CategoryActivity.class;
                break;
            case 9:
                cls = NotesMCQActivity.class;
                break;
            case 10:
                cls = PDFListActivity.class;
                break;
            case 11:
                cls = NotesMcqPdfActivity.class;
                break;
            case 12:
                cls = CalenderActivity.class;
                break;
            case 13:
                cls = ClassesActivity.class;
                break;
            case 14:
                cls = NewsPaperActivity.class;
                break;
            case 15:
            case 17:
                cls = CategoryListActivity.class;
                break;
            case 16:
                cls = NotesMcqOnlyActivity.class;
                break;
            case 18:
                cls = ImpCategoryActivity.class;
                break;
            case 19:
                cls = MCQMockHeaderCategoryActivity.class;
                break;
            case 20:
                cls = CategoryHeaderActivity.class;
                break;
            case 21:
                cls = SubCatActivity.class;
                break;
            default:
                break;
        }
        return cls;
    }

    /**
     * Builds a minimal property for a quiz or mock run: category id, SQL selection and the
     * see-answer flag. Every other field keeps its default.
     */
    public static CategoryProperty getCatProperty(int cat_id, String query, boolean isSeeAnswer) {
        CategoryProperty categoryProperty = new CategoryProperty();
        categoryProperty.setCatId(cat_id);
        categoryProperty.setQuery(query);
        categoryProperty.setSeeAnswer(isSeeAnswer);
        return categoryProperty;
    }

    /**
     * Fixed defaults: sub-category true, host "gk_main_host", see-answer false.
     */
    public static CategoryProperty getCatProperty(String title, int catId, String imageUrl, int position, int type) {
        return getProperty(title, catId, imageUrl, position, true, "gk_main_host", false, type);
    }

    /**
     * Same defaults as above, with the type fixed at 7, which getCatClass maps to the mock
     * category screen.
     */
    public static CategoryProperty getExamTargetCatProperty(String title, int catId, String imageUrl, int position) {
        return getProperty(title, catId, imageUrl, position, true, "gk_main_host", false, 7);
    }

    /**
     * imageResId is always reset to 0 and webView always set to true, whatever the caller has in
     * mind; only the arguments vary.
     */
    public static CategoryProperty getProperty(String title,
                                               int catId, String imageUrl, int position,
                                               boolean isSubCat, String host,
                                               boolean isSeeAnswer,
                                               int type) {
        CategoryProperty categoryProperty = new CategoryProperty();
        categoryProperty.setTitle(title);
        categoryProperty.setPosition(position);
        categoryProperty.setId(catId);
        categoryProperty.setImageUrl(imageUrl);
        categoryProperty.setImageResId(0);
        categoryProperty.setType(type);
        categoryProperty.setSubCat(isSubCat);
        categoryProperty.setWebView(true);
        categoryProperty.setHost(host);
        categoryProperty.setSeeAnswer(isSeeAnswer);
        return categoryProperty;
    }


    /**
     * Starts the shimmer before making the layout visible. The layout must not be null.
     */
    public static void startShimmerAnimation(final ShimmerFrameLayout shimmerFrameLayout) {
        shimmerFrameLayout.startShimmer();
        shimmerFrameLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Stops the animation and removes the layout from the layout pass with GONE.
     */
    public static void stopShimmerAnimation(final ShimmerFrameLayout shimmerFrameLayout) {
        shimmerFrameLayout.stopShimmer();
        shimmerFrameLayout.setVisibility(View.GONE);
    }

    public static void showProgressBar(RelativeLayout progressBar) {
        showView(progressBar);
    }

    public static void hideProgressBar(RelativeLayout progressBar) {
        hideProgressBar(progressBar, "");
    }

    /**
     * An empty or null message just hides the container. A message keeps the container visible,
     * hides its spinner and shows the text.
     */
    public static void hideProgressBar(RelativeLayout progressBar, String noData) {
        if (TextUtils.isEmpty(noData)) {
            hideView(progressBar);
        } else {
            showView(progressBar);
            // showView has already ignored a null container; this return stops the child lookups
            // below from running on null.
            if (progressBar == null) return;
            View loadingProgressBar = progressBar.findViewById(R.id.player_progressbar);
            TextView tvNoData = progressBar.findViewById(R.id.tv_no_data);
            hideView(loadingProgressBar);
            if (tvNoData != null) {
                tvNoData.setText(noData);
                showView(tvNoData);
            } else {
                hideView(progressBar);
            }
        }
    }

    /**
     * Null views are ignored, so callers may pass optional layout parts.
     */
    public static void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public static void showView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Book types indexed by the position argument of openCategory; only indices 0 and 1 exist.
     */
    private static final String[] NCERT_TYPE = {"NCERT Books", "NCERT Solution English"};

    /**
     * Opens a sub-category according to categoryBean's type code. Any type not handled below does
     * nothing.
     */
    public static void openSubCategory(Activity activity, List<ServerCatListBean> serverCatListBeans, CategoryBean categoryBean, CategoryProperty categoryProperty, String imageUrl, int position) {
        // Offline, the toast shows but the method goes on, so the screen still opens and deals
        // with the missing network itself.
        if (activity != null && isNotConnected(activity)) {
            SupportUtil.showToastInternet(activity);
        }
        // Type 7 gets a new property built from the bean, with sub-category flag, host and
        // see-answer taken from the parent property, and opens the mock screen that suits the app.
        if (categoryBean.getCategoryType() == 7) {
            Intent mockCategoryIntend;
            CategoryProperty property = new CategoryProperty();
            property.setId(categoryBean.getCategoryId());
            property.setTitle(categoryBean.getCategoryName());
            property.setImageResId(categoryBean.getCategoryImage());
            property.setImageUrl(categoryBean.getImageUrl());
            property.setSubCat(categoryProperty.isSubCat());
            property.setHost(categoryProperty.getHost());
            property.setSeeAnswer(categoryProperty.isSeeAnswer());
            mockCategoryIntend = new Intent(activity, getMockCategoryActivityClass(activity));
            mockCategoryIntend.putExtra("cat_property", property);
            if (activity != null) {
                activity.startActivity(mockCategoryIntend);
            }
        } else if (categoryBean.getCategoryType() == 11) {
            Intent pdfListIntend = new Intent(activity, NotesMcqPdfActivity.class);
            if (serverCatListBeans != null && serverCatListBeans.size() > position) {
                pdfListIntend.putExtra("cat_server_data", serverCatListBeans.get(position));
            } else {
                pdfListIntend.putExtra("cat_server_data", getServerCatListBean(categoryBean, categoryProperty));
            }
            pdfListIntend.putExtra("cat_property", categoryProperty);
            pdfListIntend.putExtra("image", imageUrl);
            if (activity != null) {
                activity.startActivity(pdfListIntend);
            }
        } else if (categoryBean.getCategoryType() == 15 ||
                categoryBean.getCategoryType() == 17) {
            Intent mockCategoryIntend;
            try {
                CategoryProperty property = categoryProperty.getClone();
                property.setId(categoryBean.getCategoryId());
                property.setTitle(categoryBean.getCategoryName());
                property.setType(categoryBean.getCategoryType());
                property.setImageUrl(categoryBean.getImageUrl());
                mockCategoryIntend = new Intent(activity, getCatClass(categoryBean.getCategoryType()));
                mockCategoryIntend.putExtra("cat_property", property);
                if (activity != null) {
                    activity.startActivity(mockCategoryIntend);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (categoryBean.getCategoryType() == 8 ||
                categoryBean.getCategoryType() == 10) {
            Intent mockCategoryIntend;
            try {
                CategoryProperty property = categoryProperty.getClone();
                property.setId(categoryBean.getCategoryId());
                property.setTitle(categoryBean.getCategoryName());
                property.setType(categoryBean.getCategoryType());
                property.setImageUrl(categoryBean.getImageUrl());
                property.setSubCat(false);
                Class cls = getCatClass(categoryBean.getCategoryType());
                if (cls == getCategoryActivityClass(activity)) {
                    property.setDate(true);
                }
                mockCategoryIntend = new Intent(activity, cls);
                mockCategoryIntend.putExtra("cat_property", property);
                if (activity != null) {
                    activity.startActivity(mockCategoryIntend);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (categoryBean.getCategoryType() == 4) {
            loadPaidModule(activity);
        } else if (categoryBean.getCategoryType() == 1032) {
            openPlaylist(activity, "host_video_other", categoryProperty.getTitle(), categoryBean.getOtherProperties());
        }
    }

    /**
     * otherProperties is JSON holding the playlist ids. Empty JSON or empty ids give a "not
     * updated" toast. Any parse or open failure is printed and gives the restart toast.
     */
    private static void openPlaylist(Activity activity, String hostName, String title, String otherProperties) {
        try {
            if (!TextUtils.isEmpty(otherProperties)) {
                PropertyModel propertyModel = ConfigManager.getGson().fromJson(otherProperties, PropertyModel.class);
                if (propertyModel != null && !TextUtils.isEmpty(propertyModel.getVideoPlaylistIds())) {
                    AppApplication.getInstance().openPlaylist(activity, title, propertyModel.getVideoPlaylistIds(), "");
                } else {
                    SupportUtil.showToastCentre(activity, "Playlist is not updated.");
                }
            } else {
                SupportUtil.showToastCentre(activity, "Playlist is not updated.");
            }
        } catch (Exception e) {
            e.printStackTrace();
            SupportUtil.showToastRestart(activity);
        }
    }

    /**
     * Null contexts are ignored; otherwise a centred short toast asks for a restart.
     */
    public static void showToastRestart(Context context) {
        if (context != null) {
            SupportUtil.showToastCentre(context, "Please restart the app for this feature");
        }
    }

    /**
     * The activity argument is not passed on; the application singleton handles the pay screen.
     */
    private static void openPayActivity(Activity activity, boolean isComingBack) {
        AppApplication.getInstance().openPayActivity(isComingBack);
    }

    private static void openLoginDialog(Activity context, boolean isEditAccount, int requestOpenMockLogin) {

        AlertDialog.Builder builder;

        builder = new AlertDialog.Builder(context, R.style.DialogTheme);

        builder.setTitle("Login")
                .setMessage("You are not logged in. Please login for FREE TEST.")
                .setPositiveButton("Proceed", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        openProfile(context, isEditAccount, requestOpenMockLogin);
                        dialog.dismiss();

                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setIcon(R.drawable.profile_black);
        builder.setCancelable(false);
        builder.create().show();
    }

    private static void openProfile(Activity context, boolean isOpenEditAccount, int reqCode) {
        LoginSdk.getInstance().openLoginPageCallBack(context, isOpenEditAccount, reqCode);
    }

    /**
     * Builds server data locally when the caller's list has none. The parent id is the enclosing
     * property's id.
     */
    private static ServerCatListBean getServerCatListBean(CategoryBean categoryBean, CategoryProperty categoryProperty) {
        ServerCatListBean serverCatListBean = new ServerCatListBean();
        serverCatListBean.setId(categoryBean.getCategoryId());
        serverCatListBean.setParentId(categoryProperty.getId());
        serverCatListBean.setTitle(categoryBean.getCategoryName());
        serverCatListBean.setImage(categoryBean.getImageUrl());
        serverCatListBean.setCategoryType(categoryBean.getCategoryType());
        // Raw data, when present, is parsed as the child list; empty raw data leaves the children
        // unset.
        if (!isEmptyOrNull(categoryBean.getRawData())) {
            serverCatListBean.setCatBeans(ConfigManager.getGson().
                    fromJson(categoryBean.getRawData(),
                            new TypeToken<List<ServerCatListBean>>() {
                            }.getType()));
        }
        return serverCatListBean;
    }


    /**
     * Copies the seven test settings from the list bean into the bean the MCQ module reads.
     */
    public static MCQMockHomeBean getMCQMockHomeBean(MockHomeBean mockHomeBean) {
        MCQMockHomeBean mcqMockHomeBean = new MCQMockHomeBean();
        mcqMockHomeBean.setNegativeMarking(mockHomeBean.getNegativeMarking());
        mcqMockHomeBean.setTestMarks(mockHomeBean.getTestMarkes());
        mcqMockHomeBean.setSeeAnswer(mockHomeBean.isSeeAnswer());
        mcqMockHomeBean.setTestTime(mockHomeBean.getTestTime());
        mcqMockHomeBean.setQuestMarks(mockHomeBean.getQuestMarks());
        mcqMockHomeBean.setTitle(mockHomeBean.getTitle());
        mcqMockHomeBean.setId(mockHomeBean.getId());
        return mcqMockHomeBean;
    }


    /**
     * Bottom bar colours for selected and unselected items. isNewGKDesign always gives true, so
     * the GK colours are the ones in use.
     */
    public static ColorStateList getNavColor(Context context) {
        // ColorStateList uses the first state spec that matches. Selected items match the first
        // row, and the negated attribute makes the second row match everything unselected.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_selected},
                new int[]{-android.R.attr.state_selected},
        };
        int[] colors = new int[]{
                ContextCompat.getColor(context, isNewGKDesign(context) ? R.color.gk_bottom_bar_color_active : R.color.colorAccent),
                ContextCompat.getColor(context, isNewGKDesign(context) ? R.color.gk_bottom_bar_color : R.color.view_hide_color)
        };
        return new ColorStateList(states, colors);
    }

    /**
     * Opens DescActivity with the whole HomeBean under "item" and web_view false, so the article
     * is shown natively instead of in a web view.
     */
    public static void openArticleActivity(Activity activity, HomeBean homeBean, int catId, String query) {
        Intent intent;
        intent = new Intent(activity, DescActivity.class);
        intent.putExtra("item", homeBean);
        intent.putExtra("query", query);
        intent.putExtra("cat_id", catId);
        intent.putExtra("web_view", false);
        activity.startActivity(intent);
    }

    /**
     * Gives true for any context.
     */
    public static boolean isNewGKDesign(Context context) {
        return true;
    }

    /**
     * Builds a translate page address with automatic source detection. The target language is "en"
     * when isEnglish is true and "hi" otherwise, and the word is appended as given.
     */
    public static String getDictWebUrl(String word, boolean isEnglish) {
        return "https://translate.google.co.in/#view=home&op=translate" +
                "&sl=auto&tl=" + (isEnglish ? "en" : "hi") + "&text=" + word;
    }


    /**
     * Same as the three-argument form, without a drag helper, so no saved user order is applied.
     */
    public static void getHomeData(Activity activity, OnHomePageExtraData onHomePageExtraData) {
        getHomeData(activity, null, onHomePageExtraData);
    }

    /**
     * Offline it returns at once and the callback never fires.
     */
    public static void getHomeData(final Activity activity,
                                   final SwipeDragHelper swipeDragHelper,
                                   final OnHomePageExtraData onHomePageExtraData) {
        if (ConfigUtil.isConnected(activity)) {
            Map<String, String> parms = new HashMap<>(1);
            // The language is sent as "hindi" or "english" under both parameter names.
            String packageName = !SettingPreference.isLanguageEnglish(activity) ? "hindi" : "english";
            parms.put("application_id", packageName);
            parms.put("package_ids", packageName);
            AppApplication.getInstance().getConfigManager().getData(0,
                    "gk_main_host", "get-dynamic-homepage", parms, new ConfigManager.OnNetworkCall() {
                        @Override
                        public void onComplete(boolean status, String _data) {
                            parseHomePageData(activity, swipeDragHelper, status, _data, onHomePageExtraData);
                        }
                    });
        }
    }

    /**
     * Parses on a TaskRunner worker, stores the important update ids, picks and sorts the home
     * list for the current language, and saves it. The result is delivered through the callback
     * after the important-update count is refreshed.
     */
    private static void parseHomePageData(final Activity activity,
                                          final SwipeDragHelper swipeDragHelper,
                                          final boolean status, final String data,
                                          final OnHomePageExtraData onHomePageExtraData) {
        TaskRunner.getInstance().executeAsync(new Callable<HomePageExtraData>() {
            @Override
            public HomePageExtraData call() throws Exception {
                HomePageExtraData homePageExtraData = null;
                // A failed call, empty data or bad JSON leaves homePageExtraData null and skips
                // every update inside.
                if (status && !SupportUtil.isEmptyOrNull(data)) {
                    try {
                        homePageExtraData = ConfigManager.getGson().
                                fromJson(data, HomePageExtraData.class);
                        if (homePageExtraData != null) {
                            // The home screen is told to show the board settings, with their
                            // title, only when they are present, isEnable is 1 and a HomeActivity
                            // instance exists.
                            if (homePageExtraData.getOliveBoardData() != null && homePageExtraData.getOliveBoardData().getIsEnable() == 1 &&
                                    HomeActivity.getInstance() != null) {
                                HomeActivity.getInstance().handleOliveBoardSettings(true, homePageExtraData.getOliveBoardData().getTitle());
                            }

                            // The ids are stored as Arrays.toString text. For example, ids 3, 7
                            // and 9 are saved as "[3, 7, 9]".
                            if (homePageExtraData.getImpCatBeans() != null && homePageExtraData.getImpCatBeans().size() > 0) {
                                List<Integer> integerList = new ArrayList<>(homePageExtraData.getImpCatBeans().size());
                                for (ImpCatBean impCatBean : homePageExtraData.getImpCatBeans()) {
                                    integerList.add(impCatBean.getId());
                                }
                                if (integerList.size() > 0) {
                                    AppPreferences.setImpUpdates(AppApplication.getInstance(), Arrays.toString(integerList.toArray()));
                                }
                            }

                            // Changes the parsed data in place so that its home list becomes the
                            // sorted list for the current language.
                            updateHomePageList(homePageExtraData);
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
                // The home list, sorted when a language entry matched, is written to
                // SharedPrefUtil as JSON.
                String homeList = GsonParser.getGson().
                        toJson(homePageExtraData.getHomeList(),
                                new TypeToken<List<HomePageModel>>() {
                                }.getType());
                if (homeList != null) {
                    SharedPrefUtil.setHomeListData(activity, homeList);
                }
                return homePageExtraData;
            }

            // Uses the first dynamic-homepage entry whose packageId matches the current language,
            // ignoring case. If no entry matches, the server's top-level home list stays as
            // parsed.
            private void updateHomePageList(HomePageExtraData homePageExtraData) {
                if (homePageExtraData.getDynamicHomepage() != null
                        && homePageExtraData.getDynamicHomepage().size() > 0) {
                    for (DynamicLanguageModel model : homePageExtraData.getDynamicHomepage()) {
                        if (!SettingPreference.isLanguageEnglish(activity)) {
                            if (model.getPackageId().equalsIgnoreCase("hindi")) {
                                sortListByRanking(homePageExtraData, model.getHomeList());
                                break;
                            }
                        } else {
                            if (model.getPackageId().equalsIgnoreCase("english")) {
                                sortListByRanking(homePageExtraData, model.getHomeList());
                                break;
                            }
                        }
                    }
                }
            }

            // The order matters: resetUserRanking runs first, so a changed server list clears the
            // user's saved drag order before that order is read back below. Saved ranks are then
            // copied by title, the sections are sorted by rank, and each section's subcategories are
            // sorted by their own ranking.
            private void sortListByRanking(HomePageExtraData homePageExtraData,
                                           List<HomePageModel> homeList) {
                // A null or empty list is left alone, and the existing home list stays.
                if (homeList != null && homeList.size() > 0) {
                    resetUserRanking(homeList);

                    if (swipeDragHelper != null) {
                        // The saved drag order is the list of section titles HomeListFragment
                        // keeps.
                        List<String> rankTitles = swipeDragHelper.getListUtil().getRankList(new TypeToken<List<String>>() {
                        });
                        if (rankTitles != null) {
                            // This matches by title. A section that has no saved entry keeps its
                            // server rank.
                            for (HomePageModel homePageModelUpdate : homeList) {
                                if (rankTitles.contains(homePageModelUpdate.getTitle())) {
                                    // If the saved titles are ["News","Quiz"], the section "Quiz"
                                    // gets rank 1 and "News" gets rank 0. A section missing from
                                    // the saved list keeps its server rank and may tie with them.
                                    homePageModelUpdate.setRank(rankTitles.indexOf(homePageModelUpdate.getTitle()));
                                }
                            }
                        }
                    }

                    // Collections.sort is stable, so sections of equal rank keep their current
                    // list order, ascending by rank.
                    Collections.sort(homeList, new Comparator<HomePageModel>() {
                        @Override
                        public int compare(HomePageModel homePageModel, HomePageModel t1) {
                            return Integer.valueOf(homePageModel.getRank()).compareTo(t1.getRank());
                        }
                    });
                    // Sub-categories are ordered by their own ranking field, ascending, separately
                    // inside each section.
                    for (HomePageModel pageModel : homeList) {
                        Collections.sort(pageModel.getSubCategory(), new Comparator<HomeSubCatModel>() {
                            @Override
                            public int compare(HomeSubCatModel homeSubCatModel, HomeSubCatModel t1) {
                                return Integer.valueOf(homeSubCatModel.getRanking()).compareTo(t1.getRanking());
                            }
                        });
                    }
                    // The sorted list replaces the home list, so the caller and the saved JSON see
                    // the ordered sections.
                    homePageExtraData.setHomeList(homeList);
                }
            }

            // Runs before the user ranks are applied, so the stored copy always holds the server
            // ranks and not the user's order.
            private void resetUserRanking(List<HomePageModel> homeList) {
                String homeRankListNew =
                        GsonParser.toJson(homeList, new TypeToken<List<HomePageModel>>() {
                        });
                String homeRankListOld = SharedPrefUtil.getLastHomeRankListData(activity);
                // The user's saved order is cleared only when a helper is present and the server
                // list differs from the last one stored, compared ignoring case.
                if (swipeDragHelper != null && !homeRankListNew.equalsIgnoreCase(homeRankListOld)) {
                    swipeDragHelper.getListUtil().setSavedListJsonData(activity, "");
                }
                // The new list is stored even without a helper, so a later call with a helper
                // compares against it and not against an older list.
                SharedPrefUtil.setLastHomeRankListData(activity, homeRankListNew);
            }
        }, new TaskRunner.Callback<HomePageExtraData>() {
            @Override
            public void onComplete(HomePageExtraData result) {
                // The no-argument count refresh pushes its result to HomeActivity if one exists.
                // The caller's callback then receives the data, null on failure.
                SupportUtil.getImpCountFromDB();
                onHomePageExtraData.onHomePageExtraData(result);
            }
        });
    }

    /**
     * Turns a home sub-category into the property the category screens use. Its id goes into
     * catId, not id, and its itemType becomes the type.
     */
    public static CategoryProperty getCategoryProperty(HomeSubCatModel homeSubCatModel) {
        CategoryProperty categoryProperty = new CategoryProperty();
        categoryProperty.setCatId(homeSubCatModel.getCatId());
        categoryProperty.setTitle(homeSubCatModel.getTitle());
        categoryProperty.setNightModeIcon(homeSubCatModel.getNightModeIcon());
        categoryProperty.setHost(homeSubCatModel.getHost());
        // The night icon is used only when night mode is on and the icon is non-empty; otherwise
        // the day image URL is used.
        if (DayNightPreference.isNightModeEnabled(AppApplication.getInstance())
                && !TextUtils.isEmpty(homeSubCatModel.getNightModeIcon())) {
            categoryProperty.setImageUrl(homeSubCatModel.getNightModeIcon());
        } else {
            categoryProperty.setImageUrl(homeSubCatModel.getImageUrl());
        }
        categoryProperty.setDate(homeSubCatModel.isDate());
        categoryProperty.setSubCat(homeSubCatModel.isSubCat());
        categoryProperty.setWebView(homeSubCatModel.isWebView());
        categoryProperty.setSeeAnswer(homeSubCatModel.isSeeAnswer());
        categoryProperty.setType(homeSubCatModel.getItemType());
        categoryProperty.setRanking(homeSubCatModel.getRanking());
        categoryProperty.setOtherProperties(homeSubCatModel.getOtherProperties());
        return categoryProperty;
    }

    /**
     * Fetches the important-update ids for this package, stores them like parseHomePageData does,
     * and then reports the unread count from the local database.
     */
    public static void getImpCount(final OnImpCount onImpCount) {
        Map<String, String> param = new HashMap<>(1);
        param.put("id", AppApplication.getInstance().getPackageName());
        AppApplication.getInstance().getConfigManager().getData(0,
                "gk_main_host", "get-important-update-ids", param, new ConfigManager.OnNetworkCall() {
                    @Override
                    public void onComplete(boolean status, String data) {
                        if (status && !SupportUtil.isEmptyOrNull(data)) {
                            try {
                                List<ImpCatBean> impCatBeans = ConfigManager.getGson().
                                        fromJson(data,
                                                new TypeToken<List<ImpCatBean>>() {
                                                }.getType());
                                if (impCatBeans != null && impCatBeans.size() > 0) {
                                    List<Integer> integerList = new ArrayList<>(impCatBeans.size());
                                    for (ImpCatBean impCatBean : impCatBeans) {
                                        integerList.add(impCatBean.getId());
                                    }
                                    if (integerList.size() > 0) {
                                        AppPreferences.setImpUpdates(AppApplication.getInstance(), Arrays.toString(integerList.toArray()));
                                    }
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        }
                        // Runs after success and failure alike, so the callback always gets the
                        // count from whatever ids are already stored.
                        getImpCountFromDB(onImpCount);
                    }
                });
    }

    /**
     * Reads the important-update read count on a worker thread and gives it to the callback once
     * the task runner completes.
     */
    public static void getImpCountFromDB(final OnImpCount onImpCount) {
        TaskRunner.getInstance().executeAsync(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // The one-element array lets the inner Callable hand its value to the outer one;
                // it stays 0 unless getImpReadCount has run.
                final int[] count = new int[1];
                final DbHelper dbHelper = AppApplication.getInstance().getDBObject();
                dbHelper.callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        count[0] = dbHelper.getImpReadCount();
                        return null;
                    }
                });
                return count[0];
            }
        }, new TaskRunner.Callback<Integer>() {
            @Override
            public void onComplete(Integer result) {
                onImpCount.onImpCount(result);
            }
        });
    }

    /**
     * Delivers the count to HomeActivity.getInstance(), when there is one.
     */
    public static void getImpCountFromDB() {
        TaskRunner.getInstance().executeAsync(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final int[] count = new int[1];
                final DbHelper dbHelper = AppApplication.getInstance().getDBObject();
                dbHelper.callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        count[0] = dbHelper.getImpReadCount();
                        return null;
                    }
                });
                return count[0];
            }
        }, new TaskRunner.Callback<Integer>() {
            @Override
            public void onComplete(Integer result) {
                if (HomeActivity.getInstance() != null) {
                    HomeActivity.getInstance().onImpCount(result);
                }
            }
        });
    }


    /**
     * Gives a JSON array of the installed packages whose FLAG_SYSTEM bit is clear, for example
     * ["a.b","c.d"], or "[]" when there are none.
     */
    public static String installedApps() {
        final ArrayList<String> apps = new ArrayList<>();
        List<PackageInfo> packlist = AppApplication.getInstance().getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packlist.size(); i++) {
            PackageInfo packInfo = packlist.get(i);
            if ((packInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                String pkName = packInfo.applicationInfo.packageName;
                apps.add(pkName);
            }
        }
        JSONArray jsonArray = new JSONArray(apps);
        return jsonArray.toString();
    }

    /**
     * Checks run in order: registration first, then connectivity. A missing LoginSdk does nothing.
     */
    public static void openMockLeaderBoard(Activity activity) {
        if (AppApplication.getInstance().getLoginSdk() != null) {
            if (!AppApplication.getInstance().getLoginSdk().isRegComplete()) {
                showToastCentre(activity, "Please login first");
            } else if (isNotConnected(activity)) {
                showToastInternet(activity);
            } else {
                AppApplication.getInstance().getMCQSdk().openLeaderBoard(activity);
            }
        }
    }

    public interface DownloadNormalMCQ {
        void onResult(boolean isSuccess);
    }

    /*Download Normal MCQ*/
    public static void downloadNormalMcqQue20(String paidCustomHost, final int catId, final String query,
                                              final MCQTest.DownloadWithQuery downloadResult) {

        // Only "gk_main_host", in any letter case, marks the main host as active; every other host
        // name leaves it false.
        boolean isGkHostActive = false;
        if (paidCustomHost.equalsIgnoreCase("gk_main_host")) {

            isGkHostActive = true;
        }

        AppApplication.getInstance().getMcqTestHandler().handleNormalMcqQue20(paidCustomHost, isGkHostActive, catId, query, downloadResult);
    }

    /*copy ten mock items starting at startPos*/
    private static void setDataList(List<MockTestBean> list, ArrayList<MockTestBean> mockTestBeans, int startPos) {
        mockTestBeans.clear();
        for (int i = startPos; i < startPos + 10; i++) {
            mockTestBeans.add(list.get(i));
        }
    }

    /**
     * Note the parameter order: layout, then fill, unlike loadNativeAd. Binding waits 10 ms on a
     * Handler of the calling thread, which must have a Looper.
     */
    public static void loadNativeAds(final Activity activity,
                                     final RelativeLayout rlNativeAd,
                                     final int nativeAdsLayout, final boolean fill) {
        if (AdsSDK.getInstance() != null && activity != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The container is checked again when the delayed task runs; the activity is
                    // checked only at scheduling time.
                    if (rlNativeAd != null) {
                        NativeAdsUIUtil.bindUnifiedNativeAd(activity, getNative(rlNativeAd, nativeAdsLayout), fill);
                    }
                }
            }, 10);
        }
    }

    /**
     * Replaces every child of the container with the inflated layout. The holder wraps the
     * container, not the inflated view.
     */
    private static NativeUnifiedAdsViewHolder getNative(RelativeLayout rlNativeAd,
                                                        int nativeAdsLayout) {
        LayoutInflater inflater = LayoutInflater.from(rlNativeAd.getContext());
        View view = inflater.inflate(nativeAdsLayout, null, false);
        rlNativeAd.removeAllViews();
        rlNativeAd.addView(view);
        return new NativeUnifiedAdsFullViewHolder(rlNativeAd);
    }

    /*Hide Mock Dialog*/
    public static void hideDialog() {
        try {
            // Only a showing dialog is dismissed and cleared. One that is no longer showing stays
            // in the field, and showDialog then shows nothing new. Exceptions are swallowed.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception ignored) {
        }
    }

    /*Show Mock Dialog*/
    public static void showDialog(final String message, final Context context) {
        // A dialog that already exists blocks a new one, whatever its message. A failure to show
        // is printed and leaves the field null.
        if (dialog == null) {
            try {
                dialog = PopupProgress.newInstance(context, message).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A one-off alert with a Close button. It is not stored, so hideDialog does not affect it.
     */
    public static void showDialog(Context context, String title, String message) {
        new androidx.appcompat.app.AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    /*open dialog*/
    public static void openDialog(final Context context, String title) {

        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(context, R.style.DialogTheme);
        // A message-only dialog that the user can close only with its Close button, since it is
        // not cancelable.
        builder.setMessage(title)
                .setNegativeButton("Close", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setCancelable(false);
        builder.create().show();
    }


    /**
     * Opens the quiz with answers shown.
     */
    public static void openQuiz(Activity activity, DbHelper dbHelper, String date, ProgressListener progressListener) {
        openQuiz(activity, dbHelper, date, progressListener, true);
    }

    /**
     * The category comes from the CAQ_ID setting. The date becomes part of the SQL selection and
     * the bean id, so it must be a plain decimal integer string.
     */
    public static void openQuiz(Activity activity, DbHelper dbHelper, String date, ProgressListener progressListener, boolean isSeeAnswer) {
        final int catId = SettingPreference.getId("CAQ_ID");
        // Progress is shown before the download and hidden in the callback whatever the outcome;
        // the quiz opens only on success.
        progressListener.onShowProgress();
        AppApplication.getInstance().getMcqTestHandler().
                handelQuizMCQForDate(date, catId, getQuery(catId, date),
                        "gk_main_host", new MCQTest.Download() {
                            @Override
                            public void openMCQ(boolean success) {
                                progressListener.onHideProgress();
                                if (success) {
                                    nextActivity(activity, catId, date, isSeeAnswer);
                                }
                            }
                        });
    }

    /**
     * Integer.parseInt throws NumberFormatException for any date string that is not a plain int.
     */
    private static int getDateInteger(String date) {
        return Integer.parseInt(date);
    }

    /**
     * For catId 40 and date "20230101", the selection is "<cat column>=40 AND <mock test id
     * column>=20230101", with the date unquoted.
     */
    private static String getQuery(int catId, String date) {
        return DbHelper.COLUMN_CAT_ID + "=" + catId
                + " AND " + DbHelper.COLUMN_MOCK_TEST_ID + "=" + date;
    }

    /**
     * A null date opens nothing.
     */
    private static void nextActivity(Activity activity, int catId, String date, boolean isSeeAnswer) {
        if (date != null) {
            CategoryProperty property = SupportUtil.getCatProperty(catId, getQuery(catId, date), isSeeAnswer);
            AppApplication.getInstance().openMockTest(property, catId,
                    property.getQuery(), getMockHomeBean(date, isSeeAnswer));
        }
    }

    /**
     * Quiz bean: no negative marking, no total marks, no time limit, one mark per question. The
     * date is both title and id.
     */
    private static MCQMockHomeBean getMockHomeBean(String date, boolean isSeeAnswer) {
        MCQMockHomeBean mcqMockHomeBean = new MCQMockHomeBean();
        mcqMockHomeBean.setNegativeMarking(0);
        mcqMockHomeBean.setTestMarks(0);
        mcqMockHomeBean.setSeeAnswer(isSeeAnswer);
        mcqMockHomeBean.setTestTime(0);
        mcqMockHomeBean.setQuestMarks(1);
        mcqMockHomeBean.setTitle(date);
        mcqMockHomeBean.setId(getDateInteger(date));
        return mcqMockHomeBean;
    }

    /**
     * Parses through float and truncates toward zero: "3.9" gives 3 and "-2.7" gives -2. Float
     * precision loses exactness above 2^24, so "16777217" gives 16777216. Overflowing values
     * saturate at Integer.MAX_VALUE or MIN_VALUE.
     */
    public static int stringToInt(String value) {
        return (int) stringToFloat(value);
    }

    /**
     * Null, empty or unparseable text gives 0; the NumberFormatException is printed, not thrown.
     */
    public static float stringToFloat(String value) {
        float val = 0;
        try {
            if (!isEmptyOrNull(value)) {
                val = Float.parseFloat(value);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return val;
    }

    /**
     * Same rules as stringToFloat, with double precision.
     */
    public static double stringToDouble(String value) {
        double val = 0;
        try {
            if (!isEmptyOrNull(value)) {
                val = Double.parseDouble(value);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return val;
    }

    /**
     * Proceed opens the login page in non-edit mode; Close just dismisses. The dialog cannot be
     * cancelled by touching outside it.
     */
    public static void openDialogStateRank(final Activity context) {

        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(context, R.style.DialogTheme);
        builder.setTitle("State Rank Missing")
                .setMessage("You have not updated your state. Please update your State in Profile.")
                .setPositiveButton("Proceed", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        openProfile(context, false);
                        dialog.dismiss();

                    }
                })
                .setNegativeButton("Close", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Null text gives an empty Spanned, never null. From Android N on, legacy mode is passed
     * explicitly; older versions use the one-argument call.
     */
    @NonNull
    public static Spanned fromHtml(@Nullable String text) {
        if (text == null) {
            return new SpannableString("");
        }
        Spanned result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(text);
        }
        return result;
    }

    /**
     * From Lollipop on, the drawable is loaded with a null theme; earlier versions use the older
     * one-argument call.
     */
    public static Drawable getDrawable(Context context, int resID) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return context.getResources().getDrawable(resID, null);
        } else {
            return context.getResources().getDrawable(resID);
        }
    }

    /**
     * Moves the login found in the old SharedPrefUtil keys into LoginSdk. This happens only when
     * LoginSdk exists, has no user id, and the old auto_id is non-empty. Five keys are copied,
     * then login and registration are both marked complete.
     */
    public static void handlePreVersionLogin() {
        if (AppApplication.getInstance().getLoginSdk() != null
                && isEmptyOrNull(AppApplication.getInstance().getLoginSdk().getUserId())
                && !isEmptyOrNull(SharedPrefUtil.getString("auto_id"))) {
            LoginUtil.updatePref("auto_id", SharedPrefUtil.getString("auto_id"));
            LoginUtil.updatePref("userEmail", SharedPrefUtil.getString("userEmail"));
            LoginUtil.updatePref("userName", SharedPrefUtil.getString("userName"));
            LoginUtil.updatePref("userUid", SharedPrefUtil.getString("userUid"));
            LoginUtil.updatePref("photoUrl", SharedPrefUtil.getString("photoUrl"));
            AppApplication.getInstance().getLoginSdk().setLoginComplete(true);
            AppApplication.getInstance().getLoginSdk().setRegComplete(true);
        }
    }

    public interface OnCustomResponse {
        void onCustomResponse(boolean isSuccess);
    }

    /**
     * Downloads the sub-category titles for server_id and inserts them through DbHelper on a
     * worker. The callback gets true and "" after the insert, or false and null on failure, empty
     * data or bad JSON.
     */
    public static void fetchSubjectTitle(final int server_id, final OnCustomResponseNet onCustomResponse, final Context context) {

        Map<String, String> mapPAram = new HashMap<>(1);
        mapPAram.put("id", "" + server_id);

        AppApplication.getInstance().getConfigManager().getData(0,
                "translater_host", "get-sub-cats-titles-with-ids",
                mapPAram,
                new ConfigManager.OnNetworkCall() {
                    @Override
                    public void onComplete(boolean status,
                                           String data) {

                        // An empty list, a failed call and a JsonSyntaxException all end in the
                        // same false, null result.
                        if (status && !isEmptyOrNull(data)) {

                            try {
                                List<SubjectModel> subjects = ConfigManager.getGson().
                                        fromJson(data,
                                                new TypeToken<List<SubjectModel>>() {
                                                }.getType());

                                if (subjects != null && subjects.size() > 0) {

                                    // The success callback fires only after insertArticleNcert has
                                    // returned through callDBFunction.
                                    TaskRunner.getInstance().executeAsync(new Callable<Void>() {
                                        @Override
                                        public Void call() throws Exception {
                                            final DbHelper dbHelper = AppApplication.getInstance().getDBObject();
                                            dbHelper.callDBFunction(new Callable<Void>() {
                                                @Override
                                                public Void call() throws Exception {
                                                    dbHelper.insertArticleNcert(subjects, server_id);
                                                    return null;
                                                }
                                            });
                                            return null;
                                        }
                                    }, new TaskRunner.Callback<Void>() {
                                        @Override
                                        public void onComplete(Void result) {

                                            onCustomResponse.onCustomResponse(true, "");
                                        }
                                    });

                                } else {

                                    if (onCustomResponse != null) {
                                        onCustomResponse.onCustomResponse(false, null);
                                    }
                                }
                            } catch (JsonSyntaxException e) {
                                if (onCustomResponse != null) {
                                    onCustomResponse.onCustomResponse(false, null);
                                }
                                e.printStackTrace();
                            }
                        } else {
                            if (onCustomResponse != null) {
                                onCustomResponse.onCustomResponse(false, null);
                            }
                        }
                    }
                });
    }

    public interface OnCustomResponseNet {
        void onCustomResponse(boolean isSuccess, String data);
    }

    /**
     * Same flow as fetchSubjectTitle, against the content endpoint. max_content_id is sent along
     * and the books are stored with insertpdfBooks.
     */
    public static void fetchBooksPdfName(final int server_id, int max_content_id, final OnCustomResponseNet onCustomResponse) {

        Map<String, String> mapPAram = new HashMap<>(2);
        mapPAram.put("id", "" + server_id);
        mapPAram.put("max_content_id", "" + max_content_id);

        AppApplication.getInstance().getConfigManager().getData(0,
                "translater_host", "get-ncrt-content",
                mapPAram,
                new ConfigManager.OnNetworkCall() {
                    @Override
                    public void onComplete(boolean status,
                                           String data) {

                        if (status && !isEmptyOrNull(data)) {

                            try {
                                List<SubjectModel> books = ConfigManager.getGson().
                                        fromJson(data,
                                                new TypeToken<List<SubjectModel>>() {
                                                }.getType());

                                if (books != null && books.size() > 0) {

                                    TaskRunner.getInstance().executeAsync(new Callable<Void>() {
                                        @Override
                                        public Void call() throws Exception {
                                            final DbHelper dbHelper = AppApplication.getInstance().getDBObject();
                                            dbHelper.callDBFunction(new Callable<Void>() {
                                                @Override
                                                public Void call() throws Exception {
                                                    dbHelper.insertpdfBooks(books, server_id);
                                                    return null;
                                                }
                                            });
                                            return null;
                                        }
                                    }, new TaskRunner.Callback<Void>() {
                                        @Override
                                        public void onComplete(Void result) {

                                            onCustomResponse.onCustomResponse(true, "");
                                        }
                                    });

                                } else {

                                    if (onCustomResponse != null) {
                                        onCustomResponse.onCustomResponse(false, null);
                                    }
                                }
                            } catch (JsonSyntaxException e) {
                                if (onCustomResponse != null) {
                                    onCustomResponse.onCustomResponse(false, null);
                                }
                                e.printStackTrace();
                            }
                        } else {
                            if (onCustomResponse != null) {
                                onCustomResponse.onCustomResponse(false, null);
                            }
                        }
                    }
                });
    }

    /**
     * Tries the market: scheme first. If no app handles it, the browser opens the store's web page
     * for the same application id.
     */
    public static void openAppInPlayStore(Context context, String applicationId) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + applicationId))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + applicationId))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Opens the in-app browser with the URL under "data". NEW_TASK lets callers pass a
     * non-Activity context.
     */
    public static void openLinkInWebView(Context context, String url, String title) {
        Intent i = new Intent(context, BrowserActivity.class);
        i.putExtra("data", url);
        i.putExtra("Title", title);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    /**
     * Starts a browser view intent two seconds later on a Handler of the calling thread. The
     * context must still be usable then, and the URL is not checked.
     */
    public static void openLinkInBrowser(final Context context, String url) {
        final String webUrl = url;
        new Handler().postDelayed(new Runnable() {
            public void run() {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }, 2000);
    }

    public interface OnImpCount {
        void onImpCount(int count);
    }

    public interface OnArticleIds {
        void onArticleIds(List<IdBean> ids);
    }

    /**
     * The category's article ids below maxContentId (0: the latest), as
     * get-content-and-subcat-ids-by-cat-id gives them; none when the call fails.
     */
    public static void fetchArticleIds(int catId, long maxContentId, OnArticleIds callback) {
        Map<String, String> param = new HashMap<>(2);
        param.put("id", "" + catId);
        param.put("max_content_id", "" + maxContentId);
        AppApplication.getInstance().getConfigManager().getData(0, "gk_main_host",
                "get-content-and-subcat-ids-by-cat-id", param, (status, data) -> {
                    List<IdBean> ids = null;
                    if (status && !isEmptyOrNull(data)) {
                        try {
                            ids = ConfigManager.getGson().fromJson(data, new TypeToken<List<IdBean>>() {
                            }.getType());
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                    // The callback always gets a non-null list: empty when the call fails, the
                    // data is empty, or the JSON is bad.
                    callback.onArticleIds(ids == null ? new ArrayList<>() : ids);
                });
    }

    public interface OnHomePageExtraData {
        void onHomePageExtraData(HomePageExtraData homePageExtraData);
    }

    /**
     * Uses the default placeholder drawable.
     */
    public static void loadUserImage(String path, ImageView imageView) {
        loadUserImage(path, imageView, R.drawable.place__holder);
    }

    /**
     * Relative paths are resolved against getUserImageUrl().
     */
    public static void loadUserImage(String path,
                                     ImageView imageView, int placeholder) {
        loadUserImage(path, getUserImageUrl(), imageView, placeholder);
    }

    public static void loadUserImage(String path, String host,
                                     ImageView imageView, int placeholder) {

        if (!SupportUtil.isEmptyOrNull(path)) {

            if (!(path.startsWith("http://") || path.startsWith("https://"))) {
                path = host + path;
            }
            // The image is resized to 80 by 80 pixels, centre-cropped, and cut to a circle by
            // CircleTransform.
            AppApplication.getInstance().getPicasso().load(path).resize(80, 80).centerCrop().placeholder(placeholder).transform(new CircleTransform()).into(imageView);

        } else {

            // An empty or null path shows the placeholder directly, with no network load.
            imageView.setImageResource(placeholder);
        }
    }

    //Open the PDF viewer's Play Store page
    public static void downloadPdfReader(Context context) {
        Uri marketUri = Uri.parse("market://details?id=com.google.android.apps.pdfviewer");
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
        // NO_HISTORY, NEW_DOCUMENT and MULTIPLE_TASK open the store page as its own task, which is
        // not kept in history.
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(marketIntent);
        } catch (ActivityNotFoundException anfe) {
            // If the market: scheme has no handler, the same listing opens over plain http.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.google.android.apps.pdfviewer")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * True for null or for a zero-length string; whitespace-only strings count as non-empty.
     */
    public static boolean isEmptyOrNull(String str) {
        return (str == null || TextUtils.isEmpty(str)) ? true : false;
    }

    /**
     * The type argument is not read, so both overloads put the same adaptive banner into the
     * container.
     */
    public static void initAds(RelativeLayout adContainerView, Activity activity, int type) {
        if (AppApplication.getInstance().getAdsSDK() != null) {
            AppApplication.getInstance().getAdsSDK().setAdoptiveBannerAdsOnView(adContainerView, activity);
        }
    }

    public static void initAds(RelativeLayout adContainerView, Activity activity) {
        if (AppApplication.getInstance().getAdsSDK() != null) {
            AppApplication.getInstance().getAdsSDK().setAdoptiveBannerAdsOnView(adContainerView, activity);
        }
    }

    /**
     * The ANDROID_ID secure setting, read through the application's content resolver.
     */
    public static String getDeviceId() {
        return Settings.Secure.getString(AppApplication.getInstance().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * Logs the SHARE menu event first. The comment is placed directly before "Download", with no
     * separator, and the package name completes the store link.
     */
    public static void share(String comment, Context mContext) {

        AppApplication.getInstance().getAppAnalytics().setMenuEvent("SHARE");

        String shareComment = comment + "Download " + mContext.getString(R.string.app_name) + " app. \nLink : http://play.google.com/store/apps/details?id=";

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareComment + mContext.getPackageName());
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.setType("text/plain");
        mContext.startActivity(shareIntent);
    }

    public static void openExamPage(Activity activity) {
        AppApplication.getInstance().getMockerSDKPaid().openExamPage(activity);
    }

    public static void openExamPage(Activity activity, int examId) {
        AppApplication.getInstance().getMockerSDKPaid().openExamPage(activity, examId);
    }


    /**
     * Sends the user's exam selection with their user id. On status 1 it sets the
     * IS_FIRST_PAID_EXAM_SELECT flag, shows a toast and broadcasts ".app_update" locally; any
     * other outcome shows the error toast.
     */
    public static void syncExamData(String examData) {

        Map<String, String> param = new HashMap<>(2);
        param.put("user_id", AppApplication.getInstance().getLoginSdk().getUserId());
        param.put("data", examData);

        AppApplication.getInstance().getConfigManager()
                .getData(1, "gk_paid", "post-user-paid-categories", param,
                        new ConfigManager.OnNetworkCall() {
                            @Override
                            public void onComplete(boolean status, String data) {
                                if (status && !isEmptyOrNull(data)) {
                                    try {
                                        StatusBean statusBean = ConfigManager.getGson().
                                                fromJson(data, StatusBean.class);
                                        if (statusBean != null && statusBean.getStatus() == 1) {
                                            AppPreferences.setBoolean(AppApplication.getInstance(), "IS_FIRST_PAID_EXAM_SELECT", true);
                                            showToastCentre(AppApplication.getInstance(), "Exam is synched.");
                                            LocalBroadcastManager.getInstance(AppApplication.getInstance()).
                                                    sendBroadcast(new Intent(".app_update"));

                                        } else {
                                            showToastCentre(AppApplication.getInstance(),
                                                    "Error in synching the Exams.");
                                        }

                                    } catch (JsonSyntaxException e) {
                                        showToastCentre(AppApplication.getInstance(),
                                                "Error in synching the Exams.");
                                        e.printStackTrace();
                                    }
                                } else {
                                    showToastCentre(AppApplication.getInstance(),
                                            "Error in synching the Exams.");
                                }
                            }
                        });
    }

    /**
     * Shares the URI without a link.
     */
    public static void share(Context context, Uri uri) {
        share(context, uri, null);
    }

    public static void share(Context context, Uri uri, String link) {
        String shareComment = "\nChick here to open : \n" + link;
        Intent share = new Intent(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT, shareComment);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.setType("image/*");
        share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(share, "Share With"));
    }

    /**
     * Opens the leaderboard privacy page in the in-app browser.
     */
    public static void openPolicy(Activity context) {
        Intent mainIntent = new Intent(context, BrowserActivity.class);
        mainIntent.putExtra("data", "https://exam-app.example/lederboard-privacy-policy");
        mainIntent.putExtra("Title", "Leader Board Privacy Policy");
        context.startActivity(mainIntent);
    }

    /**
     * Like the checks below it, this is an exact, case-sensitive match on the running package
     * name.
     */
    public static boolean isDefence(Context context) {
        return (context.getPackageName().equals(APPLICATION_ID_DEFENCE));

    }

    public static boolean isSSCExam(Context context) {
        return (context.getPackageName().equals(APPLICATION_ID_SSC));

    }

    public static boolean isTeaching(Context context) {
        return (context.getPackageName().equals(APPLICATION_ID_TEACHING));

    }

    /**
     * Opens this app's own store page through the market: scheme, with no web fallback.
     */
    public static void rateUs(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
    }

    public static boolean isBanking(Context context) {
        return (context.getPackageName().equals(APPLICATION_ID_BANKING));

    }

    public static boolean isBankingNew(Context context) {
        return (context.getPackageName().equals(APPLICATION_ID_BANKING_NEW));

    }

    public static boolean isRRB(Context context) {
        return (context.getPackageName().equals(APPLICATION_ID_RRB));

    }

    /**
     * Gives the Base64 SHA (SHA-1) digest of the signing certificate, without line wraps, or null
     * when the package or the algorithm cannot be found.
     */
    public static String getSecurityCode(Context context) {
        String signatureString = null;
        try {
            // Get application's signature
            PackageInfo packageInfo;

            // Android P and later read the signing-certificate history; older versions read the
            // legacy signatures array.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
            } else {
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            }
            Signature[] signatures;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                signatures = packageInfo.signingInfo.getSigningCertificateHistory();

            } else {
                signatures = packageInfo.signatures;
            }

            // Hash the signature
            for (Signature signature : signatures) {
                // A new digest is made for each signature and the result is overwritten each pass,
                // so the last signature's hash is the one returned.
                MessageDigest messageDigest = MessageDigest.getInstance("SHA");
                messageDigest.update(signature.toByteArray());
                signatureString = Base64.encodeToString(messageDigest.digest(), Base64.NO_WRAP);
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException ignore) {
        }
        return signatureString;
    }

    /**
     * Gives the raw SHA-256 digest of the first signature, or null when there is no signature or a
     * lookup fails.
     */
    public static byte[] getSecurityCodeByte(Context context) {
        byte[] myHash;
        try {
            // Get application's signature
            PackageInfo packageInfo;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
            } else {
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            }
            Signature[] signatures;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                signatures = packageInfo.signingInfo.getSigningCertificateHistory();

            } else {
                signatures = packageInfo.signatures;
            }
            // Hash the first signature
            if (signatures.length > 0) {
                Signature signature = signatures[0];
                MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                messageDigest.update(signature.toByteArray());
                myHash = messageDigest.digest();

                return myHash;
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException ignore) {
        }
        return null;
    }

    /**
     * The login banner shows only when LoginSdk exists and registration is incomplete. In every
     * other case, including a missing application or SDK, it is hidden.
     */
    public static void handleLoginView(View mViewPager) {
        if (mViewPager != null) {
            View rlLogin = mViewPager.findViewById(R.id.rl_login);
            if (rlLogin != null && AppApplication.getInstance() != null &&
                    AppApplication.getInstance().getLoginSdk() != null
                    && !AppApplication.getInstance().getLoginSdk().isRegComplete()) {
                rlLogin.setVisibility(View.VISIBLE);
            } else if (rlLogin != null) {
                rlLogin.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Proceed opens the login page and passes isEditAccount on; Cancel only closes. The dialog
     * cannot be cancelled by touching outside.
     */
    public static void openLoginDialog(final Activity context, final boolean isEditAccount) {

        AlertDialog.Builder builder;

        builder = new AlertDialog.Builder(context, R.style.DialogTheme);

        builder.setTitle("Login")
                .setMessage("You are not logged in. Please login before enable this  service.")
                .setPositiveButton("Proceed", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        openProfile(context, isEditAccount);
                        dialog.dismiss();

                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setIcon(R.drawable.profile_black);
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Delegates to LoginSdk without a request code, unlike the private three-argument form.
     */
    public static void openProfile(Activity context, boolean isEditAccount) {
        LoginSdk.getInstance().openLoginPage(context, isEditAccount);
    }

    /**
     * A null context gives Color.GRAY instead of reading the resource.
     */
    public static int getColor(int id, Context context) {
        if (context != null) {
            return ContextCompat.getColor(context, id);
        }
        return Color.GRAY;
    }

    /**
     * From KitKat on, this resolves a document URI to a file path through the MediaStore images
     * table. Older versions use the CursorLoader path.
     */
    @SuppressLint("NewApi")
    public static String getRealPathFromURI_API19(Context context, Uri uri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String filePath;
            // The document id is split at ':' and the part after it is used, so "image:42" gives
            // "42", which is then matched against _ID.
            String wholeID = DocumentsContract.getDocumentId(uri);
            // Split at colon, use second item in the array
            String id = wholeID.split(":")[1];
            String[] column = {MediaStore.Images.Media.DATA};
            // where id is equal to
            String sel = MediaStore.Images.Media._ID + "=?";
            Cursor cursor = context.getContentResolver().
                    query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            column, sel, new String[]{id}, null);
            int columnIndex = cursor.getColumnIndex(column[0]);
            // No matching row gives "" rather than null.
            if (cursor.moveToFirst()) {
                filePath = cursor.getString(columnIndex);
            } else {
                filePath = "";
            }

            cursor.close();
            return filePath;
        } else {
            return getRealPathFromURI_API11to18(context, uri);
        }
    }

    /**
     * Reads the DATA column of the first row and closes the cursor in finally, including when
     * getColumnIndexOrThrow throws.
     */
    public static String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * loadInBackground runs the query on the calling thread. A null cursor gives null.
     */
    private static String getRealPathFromURI_API11to18(Context context, Uri uri) {
        String result = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        CursorLoader cursorLoader = new CursorLoader(context, uri, proj, null, null, null);
        Cursor cursor = cursorLoader.loadInBackground();

        if (cursor != null) {
            int column_index =
                    cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            result = cursor.getString(column_index);
            cursor.close();
        }
        return result;
    }

    /**
     * A short toast centred on the screen; the trailing space is part of the text.
     */
    public static void showToastInternet(Context context) {
        Toast toast = Toast.makeText(context,
                "No internet connection. ", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showToastCentre(Context context, String message) {
        Toast toast = Toast.makeText(context,
                message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Counts a connecting network as connected, unlike isConnected, which needs an established
     * connection.
     */
    public static boolean isNotConnected(Context mContext) {

        ConnectivityManager connectivityManager = (ConnectivityManager)
                mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        return !(networkInfo != null && networkInfo.isConnectedOrConnecting());

    }

    /**
     * A null context or any exception gives false.
     */
    public static boolean isConnected(Context mContext) {
        if (mContext != null) {
            try {
                ConnectivityManager cm = (ConnectivityManager)
                        mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

                return activeNetwork != null && activeNetwork.isConnected();
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Sends one category event named "Main category" that carries both the main and sub category
     * names.
     */
    public static void generateGASub(String mainCat, String subCat) {
        Map<String, String> gaArgs = new HashMap<>();
        gaArgs.put("Main category", mainCat);
        gaArgs.put("Sub category", subCat);
        AppApplication.getInstance().getAppAnalytics().setCategoryEvent("Main category", gaArgs);
    }

    /**
     * Downloads one article by id, attaching view stats when allowed. The article is stored
     * through insertArticle and the parsed bean is then passed to the callback. Any failure gives
     * false and null.
     */
    public static void downloadArticle(final Context context,
                                       final String id,
                                       final onArticleResponse onCustomResponse,
                                       final int catId, final boolean isPdf, boolean isStatsEnabled) {
        Map<String, String> params = new HashMap<>(1);
        params.put("id", id);
        // Stats are attached only when the caller enables them, the statistics preference is on,
        // and the stats JSON is non-empty. The log call runs in every enabled case.
        if (isStatsEnabled) {
            String stats = ArticleStatsCreator.getStatsJsonData(context);
            if (ConfigPreferences.isEnableStatistics(context) && !TextUtils.isEmpty(stats)) {
                params.put("data_view_stats", EncryptData.encode(stats));
            }
            Logger.stats("get-content-by-id", stats);
        }
        // Captured before the call, so the response handler clears only the stats this request
        // actually carried.
        final boolean isStatsAttached = params.containsKey("data_view_stats");
        AppApplication.getInstance().getConfigManager().getData(0, "gk_main_host",
                "get-content-by-id", params, new ConfigManager.OnNetworkCall() {
                    @Override
                    public void onComplete(boolean status, String data) {
                        // Stats that this request carried are cleared on its response, success or
                        // failure, so the same stats are not sent again; others stay for a later one.
                        if (isStatsAttached) {
                            ArticleStatsCreator.clear(context);
                        }
                        if (status && !isEmptyOrNull(data)) {
                            try {
                                // A single article object is wrapped in a one-item list because
                                // insertArticle takes a list.
                                final ServerBean serverBean = ConfigManager.getGson().fromJson(data, ServerBean.class);
                                if (serverBean != null) {
                                    final List<ServerBean> serverBeen = new ArrayList<>(1);
                                    serverBeen.add(serverBean);
                                    TaskRunner.getInstance().executeAsync(new Callable<Void>() {
                                        @Override
                                        public Void call() throws Exception {
                                            final DbHelper dbHelper = AppApplication.getInstance().getDBObject();
                                            dbHelper.callDBFunction(new Callable<Void>() {
                                                @Override
                                                public Void call() throws Exception {
                                                    // The callback fires only after the insert returns,
                                                    // so readers of the database see the new article.
                                                    dbHelper.insertArticle(serverBeen, catId, isPdf, false);
                                                    return null;
                                                }
                                            });
                                            return null;
                                        }
                                    }, new TaskRunner.Callback<Void>() {
                                        @Override
                                        public void onComplete(Void result) {
                                            if (onCustomResponse != null) {
                                                onCustomResponse.onCustomResponse(true, serverBean);
                                            }
                                        }
                                    });
                                } else {
                                    if (onCustomResponse != null) {
                                        onCustomResponse.onCustomResponse(false, null);
                                    }
                                }
                            } catch (JsonSyntaxException e) {
                                if (onCustomResponse != null) {
                                    onCustomResponse.onCustomResponse(false, null);
                                }
                                e.printStackTrace();
                            }
                        } else {
                            if (onCustomResponse != null) {
                                onCustomResponse.onCustomResponse(false, null);
                            }
                        }
                    }
                });
    }

    /**
     * Dates use the "yyyy-MMM-dd" pattern in US locale, for example "2024-Mar-05".
     */
    public static List<String> getDates(String fromDate, String toDate) {
        ArrayList<String> dates = new ArrayList<String>();
        DateFormat originalFormat = new SimpleDateFormat("yyyy-MMM-dd", Locale.US);
        try {
            Date endDate = originalFormat.parse(toDate);
            Date startDate = originalFormat.parse(fromDate);
            Calendar calendarEnd = Calendar.getInstance();
            calendarEnd.setTime(endDate);
            Calendar calendarStart = Calendar.getInstance();
            calendarStart.setTime(startDate);
            // Walks back one day at a time from toDate to fromDate, both included, newest first. A
            // three-day range gives three strings, the end day first. If toDate is before
            // fromDate, the list is empty, and a parse failure also gives an empty list.
            while (!calendarEnd.before(calendarStart)) {
                String result = originalFormat.format(calendarEnd.getTime());
                dates.add(result);
                calendarEnd.add(Calendar.DATE, -1);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dates;
    }

    /**
     * Result of downloadArticle: true with the parsed bean, or false with null.
     */
    public interface onArticleResponse {
        void onCustomResponse(boolean isSuccess, ServerBean serverBean);
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size. The view must be laid out,
     * since a width or height of 0 makes createBitmap throw.
     */
    public static Bitmap getScreenShot(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(),
                view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    private static void share(Context context, File file, String link) {
        Uri uri = FileProvider.getUriForFile(AppApplication.getInstance(),
                context.getPackageName() + context.getString(R.string.file_provider), file);
        share(context, uri, link);
    }

    /**
     * Same as loadNativeAds, but with the parameters fill then layout, and a 100 ms delay.
     */
    public static void loadNativeAd(final Activity activity,
                                    final RelativeLayout rlNativeAd, final boolean fill,
                                    final int nativeAdsLayout) {
        if (AdsSDK.getInstance() != null && activity != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (rlNativeAd != null) {
                        NativeAdsUIUtil.bindUnifiedNativeAd(activity, getNative(rlNativeAd, nativeAdsLayout), fill);
                    }
                }
            }, 100);
        }
    }

    /**
     * Starts the points screen from an activity, so no NEW_TASK flag is needed.
     */
    public static void openPointsActivity(Activity context) {
        Intent intent = new Intent(context, PointsActivity.class);
        context.startActivity(intent);
    }

    /**
     * NEW_TASK allows this start from any context, application included.
     */
    public static void openWordsActivity(Context context) {
        Intent intent = new Intent(context, WordsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The text to translate travels under "trans_word".
     */
    public static void openTranslatorActivity(Context context, String intentResultText) {
        Intent intent = new Intent(context, TranslatorActivity.class);
        intent.putExtra("trans_word", intentResultText);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The listed category ids give false; every other id, unknown ones included, gives true.
     */
    public static boolean isServerOne(int catId) {
        switch (catId) {
            case 6:
            case 1972:
            case 1973:
            case 2026:
            case 2027:
            case 2028:
            case 2029:
            case 4499:
            case 4500:
            case 4501:
            case 4502:
            case 4503:
            case 4515:
                return false;
            default:
                return true;
        }
    }
}
