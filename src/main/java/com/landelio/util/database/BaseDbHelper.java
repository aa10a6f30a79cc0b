/*
 * Defines the library's four tables and creates them when the helper's onCreate runs, and holds
 * small text helpers used when rows are shown. Each constructor call stores the new helper in a
 * static field, so getInstance returns the latest one made, and MCQDbUtil reads and writes through
 * it. The CREATE statements use IF NOT EXISTS, so they leave a table that is already there
 * untouched.
 */
package com.landelio.util.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The MCQ library's tables in the host app's database. The host app's helper extends this one, and
 * the library then works through that same helper (the latest one made), so one helper owns the
 * file and its version.
 */
public class BaseDbHelper extends SQLiteOpenHelper {

    public static final String VIEW_COUNT = "view_count";
    public static final String TABLE_CATEGORY = "category_list";
    public static final String TABLE_MCQ = "mcq_list";
    public static final String TABLE_MCQ_TEST = "mcq_test_list";
    public static final String TABLE_RESULT = "result";

    /**
     * Overwritten by every helper built, including the fallback one MCQDbUtil makes when none
     * exists yet; null until the first.
     */
    private static BaseDbHelper instance;

    public BaseDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        instance = this;
    }

    static BaseDbHelper getInstance() {
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Sub-categories are matched on cat_id and sub_cat_id by insertCategories in code, not by
        // a table constraint; id is only a row counter.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_CATEGORY + " (id INTEGER PRIMARY KEY AUTOINCREMENT, cat_id INTEGER, sub_cat_id INTEGER, "
                + "sub_cat_name VARCHAR, image VARCHAR, raw_data VARCHAR, categoryType INTEGER DEFAULT (0), ranking INTEGER DEFAULT (0), "
                + "other_properties VARCHAR, " + VIEW_COUNT + " INTEGER DEFAULT (0))");
        // The question id alone is the primary key, so insertQuestions with CONFLICT_IGNORE keeps
        // the first stored copy of each question.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_MCQ + " (id INTEGER PRIMARY KEY, cat_id INTEGER, mock_test_id INTEGER, que VARCHAR, "
                + "opt_a VARCHAR, opt_b VARCHAR, opt_c VARCHAR, opt_d VARCHAR, ans VARCHAR, sub_cat_id INTEGER DEFAULT (0), direction VARCHAR, "
                + "description VARCHAR, is_bookmark INTEGER DEFAULT (0))");
        // The composite key lets the same test id exist under different categories; every update
        // matches on both id and cat_id.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_MCQ_TEST + " (id INTEGER, sub_cat_id INTEGER DEFAULT (0), title VARCHAR, cat_id INTEGER, "
                + "is_downloaded INTEGER DEFAULT (0), instruction VARCHAR, test_time VARCHAR, test_marks VARCHAR, quest_marks VARCHAR, "
                + "negative_marking VARCHAR, is_sync INTEGER DEFAULT (0), is_attempted INTEGER DEFAULT (0), is_resume INTEGER DEFAULT (0), "
                + VIEW_COUNT + " INTEGER DEFAULT (0), PRIMARY KEY (id, cat_id))");
        // Results get their own row id; saveResult deletes by mock_test_id and cat_id before
        // inserting, so each test keeps one row.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_RESULT + " (id INTEGER PRIMARY KEY AUTOINCREMENT, mock_test_id INTEGER, cat_id INTEGER, "
                + "title VARCHAR, status INTEGER DEFAULT (0), date VARCHAR, data VARCHAR, sub_cat_id INTEGER DEFAULT (0))");
    }

    /**
     * The host app's helper runs its own steps; the library's tables come with onCreate.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 950 stays "950", 1200 gives "1.2K", 2500000 gives "2.5M".
     */
    public String getFormattedViews(int count) {
        // Counts below 1000, including negative ones, are returned unchanged.
        if (count < 1000) {
            return String.valueOf(count);
        }
        // Counts up to 999999 are divided by a thousand, larger ones by a million; the same test
        // picks the suffix below.
        double value = count < 1000000 ? count / 1000.0 : count / 1000000.0;
        String text = String.format(Locale.US, "%.1f", value);
        // Whole values lose their ".0", so 2000 gives "2K"; 999999 rounds to "1000.0" and ends as
        // "1000K".
        if (text.endsWith(".0")) {
            text = text.substring(0, text.length() - 2);
        }
        return text + (count < 1000000 ? "K" : "M");
    }

    public String removePadding(String desc) {
        return desc == null ? null : desc.trim();
    }

    /**
     * Drops the empty lines and paragraphs that close an HTML text.
     */
    public String removeBottomPadding(String desc) {
        desc = removePadding(desc);
        if (desc == null) {
            return null;
        }
        // Case-insensitive and repeated to the end, so "Text<br/><p> </p>&nbsp;" becomes "Text";
        // the earlier trim also removes leading spaces.
        return desc.replaceAll("(?i)(\\s|<br\\s*/?>|<p>\\s*</p>|&nbsp;)+$", "");
    }

    public String getDate(long timeMillis) {
        // A 12-hour clock with AM/PM; the US locale keeps month names and markers in English.
        return new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.US).format(new Date(timeMillis));
    }
}
