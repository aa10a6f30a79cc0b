/*
 * Gives the rest of the library one access point to the database: a lazily made singleton that
 * fetches its helper from BaseDbHelper on each call and opens the writable database. Tests are
 * upserted from server lists and read back with their state on this device. Questions are inserted
 * once and read either by a caller-supplied SQL condition or by bookmark flag. Results keep one
 * row per test, and their status also sets the test's attempted, resume and sync flags. Statistics
 * are not stored here but passed on to MCQStatsCreator.
 */
package com.landelio.util.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.landelio.MCQSdk;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.bean.MCQCategoryBean;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.bean.MCQResultDataBean;
import com.landelio.stats.MCQStatsCreator;
import com.landelio.stats.MCQStatsModel;
import com.landelio.util.DateTimeUtil;
import com.landelio.util.MCQUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the library's tables: mock lists, questions, bookmarks, results and
 * sub-categories.
 */
public class MCQDbUtil {

    /**
     * Values stored in the result table's status column; saveResult and fetchResult take them.
     */
    public static final int RESULT_PAUSED = 0;
    public static final int RESULT_SUBMITTED = 1;

    /**
     * Built on the first getInstance call; later calls ignore their context argument.
     */
    private static MCQDbUtil instance;
    private final Context context;

    private MCQDbUtil(Context context) {
        // The application context is kept, so the singleton holds no screen.
        this.context = context.getApplicationContext();
    }

    public static MCQDbUtil getInstance(Context context) {
        if (instance == null) {
            instance = new MCQDbUtil(context);
        }
        return instance;
    }

    /**
     * The host app's helper when it has made one, else the library's own on the same file.
     */
    private BaseDbHelper getHelper() {
        BaseDbHelper helper = BaseDbHelper.getInstance();
        // The fallback uses the SDK's database name and version; its constructor registers it, so
        // later calls reuse it until the host app builds its own helper.
        return helper != null ? helper : new BaseDbHelper(context, MCQSdk.getInstance().getDbName(), null, MCQSdk.getInstance().getDbVersion());
    }

    private SQLiteDatabase getDb() {
        // Every method, reads included, works on the writable database.
        return getHelper().getWritableDatabase();
    }

    private static String[] args(Object... values) {
        String[] strings = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            // Each value becomes a string for a ? placeholder, e.g. args(12, 5) gives {"12", "5"}.
            strings[i] = String.valueOf(values[i]);
        }
        return strings;
    }

    /**
     * Sets each given flag column (e.g. is_attempted, is_downloaded) to 1 on the test's row.
     */
    public void upDateMockDb(int mockId, int catId, String... columns) {
        ContentValues cv = new ContentValues();
        // Each listed column is set to 1; nothing here clears a flag back to 0.
        for (String column : columns) {
            cv.put(column, 1);
        }
        // Matched on both id and cat_id, the table's key; a test not stored updates no row.
        getDb().update(BaseDbHelper.TABLE_MCQ_TEST, cv, "id=? AND cat_id=?", args(mockId, catId));
    }

    public void updateStatisticsDb(int mockId, int catId, int subCatId, String type) {
        // Nothing is written to the database; the entry goes to the preferences list.
        MCQStatsCreator.saveStatsData(context, new MCQStatsModel(mockId, catId, subCatId, type));
    }

    /**
     * New tests are added; known ones get the server's title and marking, their local state
     * stays.
     */
    public void insertMockList(List<MCQMockHomeBean> list, int catId) {
        SQLiteDatabase db = getDb();
        for (MCQMockHomeBean bean : list) {
            ContentValues cv = new ContentValues();
            cv.put("sub_cat_id", bean.getSubCatId());
            cv.put("title", bean.getTitle());
            cv.put("instruction", bean.getInstruction());
            // The numbers are stored as text and read back through parse.
            cv.put("test_time", String.valueOf(bean.getTestTime()));
            cv.put("test_marks", String.valueOf(bean.getTestMarks()));
            cv.put("quest_marks", String.valueOf(bean.getQuestMarks()));
            cv.put("negative_marking", String.valueOf(bean.getNegativeMarking()));
            cv.put(BaseDbHelper.VIEW_COUNT, bean.getViewCount());
            // Update first and insert only when no row matched, so is_downloaded, is_attempted,
            // is_resume and is_sync of a known test are left as they are. id and cat_id are added
            // only for the insert, since the update finds the row by them.
            if (db.update(BaseDbHelper.TABLE_MCQ_TEST, cv, "id=? AND cat_id=?", args(bean.getId(), catId)) == 0) {
                cv.put("id", bean.getId());
                cv.put("cat_id", catId);
                db.insert(BaseDbHelper.TABLE_MCQ_TEST, null, cv);
            }
        }
    }

    /**
     * The category's tests, newest (highest id) first, with their state on this device.
     */
    public ArrayList<MCQMockHomeBean> fetchMockList(int catId) {
        ArrayList<MCQMockHomeBean> list = new ArrayList<>();
        // Try-with-resources closes the cursor even when a column lookup throws.
        try (Cursor c = getDb().query(BaseDbHelper.TABLE_MCQ_TEST, null, "cat_id=?", args(catId), null, null, "id DESC")) {
            while (c.moveToNext()) {
                MCQMockHomeBean bean = new MCQMockHomeBean();
                bean.setId(c.getInt(c.getColumnIndexOrThrow("id")));
                bean.setCatId(catId);
                bean.setSubCatId(c.getInt(c.getColumnIndexOrThrow("sub_cat_id")));
                bean.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
                bean.setInstruction(c.getString(c.getColumnIndexOrThrow("instruction")));
                // Text is parsed to double and then cut to int, so "30.5" gives 30; null or
                // unreadable text gives 0.
                bean.setTestTime((int) parse(c.getString(c.getColumnIndexOrThrow("test_time"))));
                bean.setTestMarks((int) parse(c.getString(c.getColumnIndexOrThrow("test_marks"))));
                bean.setQuestMarks(parse(c.getString(c.getColumnIndexOrThrow("quest_marks"))));
                bean.setNegativeMarking(parse(c.getString(c.getColumnIndexOrThrow("negative_marking"))));
                bean.setViewCount(c.getInt(c.getColumnIndexOrThrow(BaseDbHelper.VIEW_COUNT)));
                // The short form, e.g. 1200 as "1.2K", comes from the helper.
                bean.setViewCountFormatted(getHelper().getFormattedViews(bean.getViewCount()));
                // is_downloaded goes through as the raw int, while the other flags become booleans
                // that are true only for exactly 1.
                bean.setDownload(c.getInt(c.getColumnIndexOrThrow("is_downloaded")));
                bean.setAttempted(c.getInt(c.getColumnIndexOrThrow("is_attempted")) == 1);
                bean.setSync(c.getInt(c.getColumnIndexOrThrow("is_sync")) == 1);
                bean.setResume(c.getInt(c.getColumnIndexOrThrow("is_resume")) == 1);
                // Every test read here is marked as pausable.
                bean.setPauseOption(true);
                list.add(bean);
            }
        }
        return list;
    }

    private static double parse(String value) {
        try {
            // Null and unparseable text both give 0 rather than an exception.
            return value == null ? 0 : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Stores questions under the category and, when mockTestId is above 0, under that test (a
     * daily quiz is stored under its date). A question already stored stays as it is.
     */
    public void insertQuestions(List<MCQBaseMockTestBean> list, int catId, int mockTestId) {
        SQLiteDatabase db = getDb();
        for (MCQBaseMockTestBean bean : list) {
            ContentValues cv = new ContentValues();
            cv.put("id", bean.getId());
            cv.put("cat_id", catId);
            // A mockTestId of 0 or below keeps the test id the question carries itself.
            cv.put("mock_test_id", mockTestId > 0 ? mockTestId : bean.getMockTestId());
            cv.put("sub_cat_id", bean.getSubCatId());
            cv.put("que", bean.getQue());
            cv.put("opt_a", bean.getOptA());
            cv.put("opt_b", bean.getOptB());
            cv.put("opt_c", bean.getOptC());
            cv.put("opt_d", bean.getOptD());
            cv.put("ans", bean.getAns());
            cv.put("direction", bean.getDirection());
            cv.put("description", bean.getDescription());
            // A question whose id is already stored is skipped, so its is_bookmark flag and text
            // survive a reload, and it keeps its earlier mock_test_id and cat_id.
            db.insertWithOnConflict(BaseDbHelper.TABLE_MCQ, null, cv, SQLiteDatabase.CONFLICT_IGNORE);
        }
    }

    /**
     * The stored questions that the caller's query selects, in id order.
     */
    public ArrayList<MCQBaseMockTestBean> fetchQuestions(String query) {
        // The query goes into the SQL as a raw selection with no arguments; a null, blank or
        // "null" query means no WHERE, so every stored question is returned.
        return readQuestions(MCQUtil.isEmptyOrNull(query) ? null : query, null);
    }

    public ArrayList<MCQBaseMockTestBean> fetchBookmarks() {
        return readQuestions("is_bookmark=?", args(1));
    }

    private ArrayList<MCQBaseMockTestBean> readQuestions(String selection, String[] selectionArgs) {
        ArrayList<MCQBaseMockTestBean> list = new ArrayList<>();
        try (Cursor c = getDb().query(BaseDbHelper.TABLE_MCQ, null, selection, selectionArgs, null, null, "id ASC")) {
            while (c.moveToNext()) {
                MCQBaseMockTestBean bean = new MCQBaseMockTestBean();
                bean.setId(c.getInt(c.getColumnIndexOrThrow("id")));
                bean.setCatId(c.getInt(c.getColumnIndexOrThrow("cat_id")));
                bean.setMockTestId(c.getInt(c.getColumnIndexOrThrow("mock_test_id")));
                bean.setSubCatId(c.getInt(c.getColumnIndexOrThrow("sub_cat_id")));
                bean.setQue(c.getString(c.getColumnIndexOrThrow("que")));
                bean.setOptA(c.getString(c.getColumnIndexOrThrow("opt_a")));
                bean.setOptB(c.getString(c.getColumnIndexOrThrow("opt_b")));
                bean.setOptC(c.getString(c.getColumnIndexOrThrow("opt_c")));
                bean.setOptD(c.getString(c.getColumnIndexOrThrow("opt_d")));
                bean.setAns(c.getString(c.getColumnIndexOrThrow("ans")));
                bean.setDirection(c.getString(c.getColumnIndexOrThrow("direction")));
                bean.setDescription(c.getString(c.getColumnIndexOrThrow("description")));
                bean.setBookmark(c.getInt(c.getColumnIndexOrThrow("is_bookmark")) == 1);
                list.add(bean);
            }
        }
        return list;
    }

    public void updateBookmark(int questionId, boolean isBookmark) {
        ContentValues cv = new ContentValues();
        cv.put("is_bookmark", isBookmark ? 1 : 0);
        // Only the flag changes; a question that is not stored updates no row, and nothing reports
        // that.
        getDb().update(BaseDbHelper.TABLE_MCQ, cv, "id=?", args(questionId));
    }

    /**
     * Keeps one result a test: a paused state or the submitted result replaces the earlier one.
     * A submitted result marks the test attempted and synced, a paused one attempted and resumable.
     */
    public long saveResult(MCQResultDataBean result, int status) {
        SQLiteDatabase db = getDb();
        // The date is stamped before serialising, so the JSON in data and the date column agree.
        result.setDate(DateTimeUtil.getDateTime());
        // Deleting first, whatever the status, means a paused state is replaced by the submission
        // and the other way round; the new row gets a new id.
        db.delete(BaseDbHelper.TABLE_RESULT, "mock_test_id=? AND cat_id=?", args(result.getMockTestId(), result.getCatId()));
        ContentValues cv = new ContentValues();
        cv.put("mock_test_id", result.getMockTestId());
        cv.put("cat_id", result.getCatId());
        cv.put("sub_cat_id", result.getSubCatId());
        cv.put("title", result.getTitle());
        cv.put("status", status);
        cv.put("date", result.getDate());
        // The whole bean goes into data as JSON; fetchResult rebuilds the result from it.
        cv.put("data", MCQUtil.getGson().toJson(result));
        // insert gives -1 when the row can't be written, and that value is then set on the bean
        // and returned.
        long id = db.insert(BaseDbHelper.TABLE_RESULT, null, cv);
        // The id is set after serialising, so the JSON keeps the bean's earlier id; fetchResult
        // overwrites it from the id column.
        result.setId(id);
        ContentValues test = new ContentValues();
        test.put("is_attempted", 1);
        // Status 0 gives is_resume 1 and is_sync 0, status 1 gives 0 and 1; any other status gives
        // 0 and 0 but still marks the test attempted.
        test.put("is_resume", status == RESULT_PAUSED ? 1 : 0);
        test.put("is_sync", status == RESULT_SUBMITTED ? 1 : 0);
        // With no matching test row nothing is updated, yet the result row is already stored.
        db.update(BaseDbHelper.TABLE_MCQ_TEST, test, "id=? AND cat_id=?", args(result.getMockTestId(), result.getCatId()));
        return id;
    }

    /**
     * The test's stored result in the given state, or null.
     */
    public MCQResultDataBean fetchResult(int mockId, int catId, int status) {
        try (Cursor c = getDb().query(BaseDbHelper.TABLE_RESULT, null, "mock_test_id=? AND cat_id=? AND status=?",
                args(mockId, catId, status), null, null, null)) {
            // Only the first matching row is read; saveResult keeps at most one per test.
            if (c.moveToFirst()) {
                MCQResultDataBean result = MCQUtil.getGson().fromJson(c.getString(c.getColumnIndexOrThrow("data")), MCQResultDataBean.class);
                // The row id replaces whatever id the stored JSON holds.
                result.setId(c.getLong(c.getColumnIndexOrThrow("id")));
                return result;
            }
        }
        return null;
    }

    public boolean deleteResult(long id) {
        // True only when a row was removed; TaskDeleteHistory passes this on to its callback.
        return getDb().delete(BaseDbHelper.TABLE_RESULT, "id=?", args(id)) > 0;
    }

    public void insertCategories(int catId, List<MCQCategoryBean> list) {
        SQLiteDatabase db = getDb();
        for (MCQCategoryBean bean : list) {
            ContentValues cv = new ContentValues();
            cv.put("sub_cat_name", bean.getCategoryName());
            cv.put("image", bean.getImageUrl());
            cv.put(BaseDbHelper.VIEW_COUNT, bean.getViewCount());
            // Same update-then-insert as insertMockList, keyed by cat_id and sub_cat_id; raw_data,
            // ranking and the other columns are never written here.
            if (db.update(BaseDbHelper.TABLE_CATEGORY, cv, "cat_id=? AND sub_cat_id=?", args(catId, bean.getCategoryId())) == 0) {
                cv.put("cat_id", catId);
                cv.put("sub_cat_id", bean.getCategoryId());
                db.insert(BaseDbHelper.TABLE_CATEGORY, null, cv);
            }
        }
    }

    /**
     * The stored sub-categories that the caller's query (e.g. "cat_id=5") selects.
     */
    public ArrayList<MCQCategoryBean> fetchCategories(String query) {
        ArrayList<MCQCategoryBean> list = new ArrayList<>();
        // The query is used as raw SQL with no arguments; a null query returns every row.
        try (Cursor c = getDb().query(BaseDbHelper.TABLE_CATEGORY, null, query, null, null, null, "sub_cat_id ASC")) {
            while (c.moveToNext()) {
                MCQCategoryBean bean = new MCQCategoryBean();
                bean.setCategoryId(c.getInt(c.getColumnIndexOrThrow("sub_cat_id")));
                bean.setCategoryName(c.getString(c.getColumnIndexOrThrow("sub_cat_name")));
                bean.setImageUrl(c.getString(c.getColumnIndexOrThrow("image")));
                bean.setViewCount(c.getInt(c.getColumnIndexOrThrow(BaseDbHelper.VIEW_COUNT)));
                list.add(bean);
            }
        }
        return list;
    }
}
