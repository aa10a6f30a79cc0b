/*
 * Stores which content language (English or Hindi) the user chose and maps string keys to the
 * numeric category ids for that language. Callers pass a key to getId or getIds. The Context
 * overloads first resolve the language through isLanguageEnglish, which reads the "paid_lang_eng"
 * flag from the default SharedPreferences. The boolean overloads then match the key in a switch
 * and pick the English or Hindi value. Keys that match nothing give 0 or an empty array.
 * setLanguage writes the same flag, so later lookups follow the new choice.
 */
package gk.gkcurrentaffairs.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.AppValues;
import gk.gkcurrentaffairs.AppValuesHindi;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.lang.reflect.Field;

public class SettingPreference {
    /**
     * Wraps the default shared preferences; only getBoolean reads through this instance, while the
     * static methods open the default preferences themselves.
     */
    private SharedPreferences sharedPreferences;
    private final Context context;

    public SettingPreference(Context context) {
        this.context = context;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Builds a new wrapper on every call instead of caching one, so repeated calls each allocate
     * an object around the same default preferences.
     */
    public static SettingPreference getInstance(Context context) {
        return new SettingPreference(context);
    }

    /**
     * A key that was never stored reads as false.
     */
    public boolean getBoolean(String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    /**
     * A stored choice always wins; with no stored value the default comes from getDefaultLang, so
     * a Hindi setup starts in Hindi.
     */
    public static boolean isLanguageEnglish(Context context) {
        if (context != null) {
            return (PreferenceManager.getDefaultSharedPreferences(context)).getBoolean("paid_lang_eng", getDefaultLang(context));
        }
        // With no Context the preferences cannot be opened, so English is assumed.
        return true;
    }

    /**
     * Uses the application object as the Context, so this works where no Activity is at hand.
     */
    public static int getId(String key) {
        return getId(isLanguageEnglish(AppApplication.getInstance()), key);
    }

    public static int getId(Context context, String key) {
        return getId(isLanguageEnglish(context), key);
    }

    // Category id for the given key, English or Hindi variant
    public static int getId(boolean isEnglish, String key) {
        // The key is trimmed and lowercased before matching: for example " CAA_ID " becomes
        // "caa_id" and returns 80 for English or 3 for Hindi. A null key throws
        // NullPointerException here.
        key = key.trim().toLowerCase();
        switch (key) {
            case "caa_id":
                return (isEnglish) ? 80 : 3;
            case "caq_id":
                return (isEnglish) ? 95 : 16;
            case "caa_capsule":
                return isEnglish ? 235 : 237;
            case "imp_notes_id":
                return isEnglish ? 98 : 41;
            case "ca_mock_id":
                return isEnglish ? 702 : 701;
            case "pdf_sec_id":
                return isEnglish ? 619 : 617;
            case "ssc_id":
                return isEnglish ? 680 : 658;
            case "rrb_id":
                return isEnglish ? 682 : 660;
            case "bank_id":
                return isEnglish ? 681 : 659;
            case "mock_id":
                return isEnglish ? 226 : 218;
            // These two ids are the same for both languages, so isEnglish is ignored.
            case "id_editorial":
                return 553;
            case "pre_ask_que_id":
                return 473;
            case "id_imp_updates":
                return isEnglish ? 731 : 730;
            case "govt_jobs_id":
                return isEnglish ? 96 : 17;
            default:
                break;
        }
        // An unknown key returns 0, so callers cannot tell it apart from a real id without
        // checking.
        return 0;
    }

    public static int[] getIds(Context context, String key) {
        return getIds(isLanguageEnglish(context), key);
    }

    public static int[] getIds(boolean isEnglish, String key) {
        // Lowercasing lets the title "Courses And Videos" match "courses and videos". Array
        // results from AppValues or AppValuesHindi are the same array objects those classes hold,
        // so writing into one changes it for every later caller.
        key = key.trim().toLowerCase();
        switch (key) {
            case "courses and videos":
                return isEnglish ? AppValues.idArrayCourses : AppValuesHindi.idArrayCourses;
            case "pdfcoursesidarray":
                return isEnglish ? AppValues.pdfCoursesIdArray : AppValuesHindi.pdfCoursesIdArray;
            case "easylearningidarray":
                return isEnglish ? AppValues.easyLearningIdArray : AppValuesHindi.easyLearningIdArray;
            case "pypidarray":
                return isEnglish ? AppValues.pypIdArray : AppValues.pypIdArray;
            case "ncertidarray":
                return isEnglish ? AppValues.ncertIdArray : AppValuesHindi.ncertIdArray;
            case "stateidarray":
                return isEnglish ? AppValues.stateIdArray : AppValuesHindi.stateIdArray;
            case "examtargetqueidarray":
                return isEnglish ? AppValues.examTargetQueIdArray : AppValuesHindi.examTargetQueIdArray;
            case "dailyboosteridarray":
                return isEnglish ? AppValues.dailyBoosterIdArray : AppValuesHindi.dailyBoosterIdArray;
            case "exammasteridarray":
                return isEnglish ? AppValues.examMasterIdArray : AppValuesHindi.examMasterIdArray;
            case "mock_cat_id":
                return isEnglish ? AppValues.MOCK_CAT_ID : AppValuesHindi.MOCK_CAT_ID;
            case "mock_sub_cat_id":
                return isEnglish ? AppValues.MOCK_SUB_CAT_ID : AppValuesHindi.MOCK_SUB_CAT_ID;
            case "notes_cat_id":
                return isEnglish ? AppValues.NOTES_CAT_ID : AppValuesHindi.NOTES_CAT_ID;
            case "ssc je exam":
                // The JE exam arrays are built fresh on each call, so callers may change them
                // freely.
                return isEnglish ? new int[]{2531, 2532, 2533} : new int[]{2536, 2537, 2538};
            case "rrb je exam":
                return isEnglish ? new int[]{2641, 2642, 2643} : new int[]{2644, 2645, 2646};
            default:
                break;
        }
        // Unknown keys get an empty array rather than null, so callers can loop over the result
        // without a check.
        return new int[0];
    }

    /**
     * Unlike getIds, this and the following lookups only trim the key and match case exactly, so
     * "courses and videos" falls through to the empty result.
     */
    public static String[] getTitles(boolean isEnglish, String key) {
        switch (key.trim()) {
            case "Courses And Videos":
                return isEnglish ? AppValues.titleArrayCourses : AppValuesHindi.titleArrayCourses;
        }
        return new String[0];
    }

    /**
     * Accepts the same single key as getTitles and gives the matching host strings for the chosen
     * language.
     */
    public static String[] getHost(boolean isEnglish, String key) {
        switch (key.trim()) {
            case "Courses And Videos":
                return isEnglish ? AppValues.hostArrayCourse : AppValuesHindi.hostArrayCourse;
        }
        return new String[0];
    }

    /**
     * Gives a boolean per entry for the same key, read from the catExistArrayCourses field of the
     * chosen class.
     */
    public static boolean[] getSubCat(boolean isEnglish, String key) {
        switch (key.trim()) {
            case "Courses And Videos":
                return isEnglish ? AppValues.catExistArrayCourses : AppValuesHindi.catExistArrayCourses;
        }
        return new boolean[0];
    }

    /**
     * Gives a boolean per entry for the same key, read from the webViewArrayCourses field of the
     * chosen class.
     */
    public static boolean[] getWebView(boolean isEnglish, String key) {
        switch (key.trim()) {
            case "Courses And Videos":
                return isEnglish ? AppValues.webViewArrayCourses : AppValuesHindi.webViewArrayCourses;
        }
        return new boolean[0];
    }

    /**
     * Gives an int per entry for the same key, read from the imageArrayCourses field of the chosen
     * class.
     */
    public static int[] getImages(boolean isEnglish, String key) {
        switch (key.trim()) {
            case "Courses And Videos":
                return isEnglish ? AppValues.imageArrayCourses : AppValuesHindi.imageArrayCourses;
        }
        return new int[0];
    }

    /**
     * Gives an int per entry for the same key, read from the typeArrayCourses field of the chosen
     * class.
     */
    public static int[] getTypes(boolean isEnglish, String key) {
        switch (key.trim()) {
            case "Courses And Videos":
                return isEnglish ? AppValues.typeArrayCourses : AppValuesHindi.typeArrayCourses;
        }
        return new int[0];
    }

    /**
     * Looks up JE_EXAM by reflection, so AppValues compiles whether or not it declares the field.
     * getField finds only public fields, and get(null) requires a static one.
     */
    public static String getJEExamKey() {
        try {
            Field field = AppValues.class.getField("JE_EXAM");
            // A null or empty value falls through to the default. A non-String value throws
            // ClassCastException, which the general catch absorbs.
            if (field.get(null) != null && !TextUtils.isEmpty((String) field.get(null))) {
                return (String) field.get(null);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Lowercased, this default equals the "ssc je exam" case in getIds.
        return "SSC JE Exam";
    }

    /**
     * Works the same way as getJEExamKey, reading EXAM_MASTER and falling back to "Exam Master"
     * when the field is missing, null, empty or not a String.
     */
    public static String getExamMasterKey() {
        try {
            Field field = AppValues.class.getField("EXAM_MASTER");
            if (field.get(null) != null && !TextUtils.isEmpty((String) field.get(null))) {
                return (String) field.get(null);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "Exam Master";
    }

    /**
     * Default language is English unless SupportUtil.isHindi reports Hindi.
     */
    private static boolean getDefaultLang(Context context) {
        return !SupportUtil.isHindi(context);
    }

    public static void setLanguage(Context context, boolean isEnglish) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("paid_lang_eng", isEnglish);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // an immediate isLanguageEnglish call already sees the new value.
        editor.apply();
    }

    /**
     * A separate flag from the language choice itself; it reads false until
     * setLanguageSettingOpened stores true.
     */
    public static boolean isLanguageSettingOpened(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getBoolean("pref_lang_eng", false);
    }

    public static void setLanguageSettingOpened(Context context, boolean isOpened) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("pref_lang_eng", isOpened);
        editor.apply();
    }
}
