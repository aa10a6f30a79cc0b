/*
 * Reads and writes the paid library's entry-flow flags in the default shared preferences: the
 * language, whether the language screen and the profile were opened, and, per parent id, whether
 * exams were chosen and which ones. Each setter uses apply, so readers see the value at once while
 * the disk write happens later. Each getter returns false or an empty string when nothing was
 * stored.
 */
package gk.mokerlib.paid.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry-flow flags of the paid library, in the default preferences. The language keys are the
 * ones the app's SettingPreference uses, so both read the same choice.
 */
public class SettingPreference {

    private static SharedPreferences get(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void setLanguage(Context context, boolean isEnglish) {
        get(context).edit().putBoolean("paid_lang_eng", isEnglish).apply();
    }

    public static boolean isLanguageSettingOpened(Context context) {
        return get(context).getBoolean("pref_lang_eng", false);
    }

    public static void setLanguageSettingOpened(Context context, boolean isOpened) {
        get(context).edit().putBoolean("pref_lang_eng", isOpened).apply();
    }

    /**
     * Keys carry the parent id, so each parent keeps its own flag and list; parent 5 uses
     * paid_exam_selected_5 and paid_exam_ids_5.
     */
    public static boolean isExamSubjectSelected(Context context, int parentId) {
        return get(context).getBoolean("paid_exam_selected_" + parentId, false);
    }

    public static void setExamSubjectSelected(Context context, boolean isSelected, int parentId) {
        get(context).edit().putBoolean("paid_exam_selected_" + parentId, isSelected).apply();
    }

    public static boolean isProfileOpened(Context context) {
        return get(context).getBoolean("paid_profile_opened", false);
    }

    public static void setProfileOpened(Context context, boolean isOpened) {
        get(context).edit().putBoolean("paid_profile_opened", isOpened).apply();
    }

    /**
     * The exams chosen on the exam selection screen for a parent id, as "1,2,3".
     */
    public static String getSelectedExams(Context context, int parentId) {
        return get(context).getString("paid_exam_ids_" + parentId, "");
    }

    /**
     * Ids are joined with commas in list order, so [3, 7, 12] becomes "3,7,12"; an empty list
     * stores an empty string, which is the same as the unset default.
     */
    public static void setSelectedExams(Context context, int parentId, List<Integer> examIds) {
        List<String> ids = new ArrayList<>();
        for (Integer id : examIds) {
            ids.add(String.valueOf(id));
        }
        get(context).edit().putString("paid_exam_ids_" + parentId, TextUtils.join(",", ids)).apply();
    }
}
