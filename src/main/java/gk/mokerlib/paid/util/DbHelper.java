/*
 * Keeps each downloaded paid mock test as one row keyed by mock id. The row holds the questions
 * and the user's answers as Gson JSON, plus attempted, resume and result-status flags. A download
 * inserts the row, and saving answers either sets resume or marks the test attempted and waiting.
 * The uploader reads the waiting rows and flips each one to uploaded once the server accepts it.
 * Mock lists take their downloaded, attempted and resume flags from these same rows, and one
 * shared instance comes from getInstance.
 */
package gk.mokerlib.paid.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import gk.mokerlib.paid.model.MockInfo;
import gk.mokerlib.paid.model.PaidMockTestResult;
import gk.mokerlib.paid.model.PaidQuestion;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The downloaded paid mock tests with the user's answers. A submitted test waits here
 * (RESULT_WAITING) until its result is on the server.
 */
public class DbHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "paid_mock.sqlite";
    public static final int DATABASE_VERSION = 1;
    public static final String TABLE_MOCK = "paid_mock";
    public static final String COLUMN_MOCK_ID = "mock_id";
    public static final String COLUMN_PACKAGE_ID = "package_id";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_QUESTIONS = "questions";
    public static final String COLUMN_ANSWERS = "answers";
    public static final String COLUMN_ATTEMPTED = "attempted";
    public static final String COLUMN_RESUME = "resume";
    public static final String COLUMN_RESULT_STATUS = "result_status";
    /**
     * Result status goes from NONE on insert, to WAITING after a submit, to UPLOADED after the
     * server accepts the result.
     */
    public static final int RESULT_NONE = 0;
    public static final int RESULT_WAITING = 1;
    public static final int RESULT_UPLOADED = 2;

    private static DbHelper instance;
    private final Context context;
    private final Gson gson = new Gson();

    private DbHelper(Context context) {
        super(context, DB_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    public static synchronized DbHelper getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // The application context is kept so the helper does not hold an activity; a context
        // different from the stored one builds a fresh helper.
        if (instance == null || instance.context != app) {
            instance = new DbHelper(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_MOCK + " (" + COLUMN_MOCK_ID + " INTEGER PRIMARY KEY, "
                + COLUMN_PACKAGE_ID + " INTEGER, " + COLUMN_TITLE + " TEXT, " + COLUMN_QUESTIONS + " TEXT, "
                + COLUMN_ANSWERS + " TEXT, " + COLUMN_ATTEMPTED + " INTEGER DEFAULT 0, "
                + COLUMN_RESUME + " INTEGER DEFAULT 0, " + COLUMN_RESULT_STATUS + " INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Runs the function in one transaction on the calling thread.
     */
    public void callDBFunction(Callable<Void> function) {
        SQLiteDatabase db = getWritableDatabase();
        // SQLiteOpenHelper hands out the same database object, so writes the function makes
        // through this helper join this transaction.
        db.beginTransaction();
        try {
            function.call();
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // Any exception is only logged; because setTransactionSuccessful was not reached,
            // endTransaction rolls back every write the function made.
            Logger.e("DbHelper", e.toString());
        } finally {
            db.endTransaction();
        }
    }

    public boolean isOfflineResultAvailable() {
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE_MOCK
                + " WHERE " + COLUMN_RESULT_STATUS + "=?", new String[]{String.valueOf(RESULT_WAITING)})) {
            // COUNT always yields one row, so the check is on its value: two waiting tests give 2
            // and true, none gives 0 and false.
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        }
    }

    /**
     * A new download replaces the questions and clears the answers of an earlier one.
     */
    public void insertMock(MockInfo mock, List<PaidQuestion> questions) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_MOCK_ID, mock.getId());
        values.put(COLUMN_PACKAGE_ID, mock.getPackageId());
        values.put(COLUMN_TITLE, mock.getTitle());
        values.put(COLUMN_QUESTIONS, gson.toJson(questions));
        values.putNull(COLUMN_ANSWERS);
        values.put(COLUMN_RESUME, 0);
        // REPLACE deletes the old row and inserts a new one, so attempted and result_status, which
        // are not put here, fall back to their defaults of 0.
        getWritableDatabase().insertWithOnConflict(TABLE_MOCK, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public List<PaidQuestion> fetchQuestions(int mockId) {
        // When the mock has no row the column reads as null, and Gson returns null for null input,
        // so callers get null rather than an empty list.
        return gson.fromJson(fetchColumn(mockId, COLUMN_QUESTIONS), new TypeToken<List<PaidQuestion>>() {
        }.getType());
    }

    public List<PaidMockTestResult> fetchAnswers(int mockId) {
        return gson.fromJson(fetchColumn(mockId, COLUMN_ANSWERS), new TypeToken<List<PaidMockTestResult>>() {
        }.getType());
    }

    private String fetchColumn(int mockId, String column) {
        try (Cursor cursor = getReadableDatabase().query(TABLE_MOCK, new String[]{column},
                COLUMN_MOCK_ID + "=?", new String[]{String.valueOf(mockId)}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /**
     * Keeps the answers. A submitted test is attempted and waits for upload; an unsubmitted one
     * can be resumed.
     */
    public void updateAnswers(int mockId, List<PaidMockTestResult> answers, boolean isSubmitted) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_ANSWERS, gson.toJson(answers));
        // A submitted test gets resume 0, attempted 1 and status WAITING, so the uploader picks it
        // up. An unsubmitted one gets resume 1 and keeps its attempted flag and status. A mock
        // with no row is left as it is, since the update matches nothing.
        values.put(COLUMN_RESUME, isSubmitted ? 0 : 1);
        if (isSubmitted) {
            values.put(COLUMN_ATTEMPTED, 1);
            values.put(COLUMN_RESULT_STATUS, RESULT_WAITING);
        }
        getWritableDatabase().update(TABLE_MOCK, values, COLUMN_MOCK_ID + "=?", new String[]{String.valueOf(mockId)});
    }

    /**
     * Mock id to answers JSON of every submitted test whose result is not on the server yet.
     */
    public HashMap<Integer, String> fetchWaitingResults() {
        HashMap<Integer, String> results = new HashMap<>();
        try (Cursor cursor = getReadableDatabase().query(TABLE_MOCK, new String[]{COLUMN_MOCK_ID, COLUMN_ANSWERS},
                COLUMN_RESULT_STATUS + "=?", new String[]{String.valueOf(RESULT_WAITING)}, null, null, null)) {
            // Each row has a unique mock id, so no key is overwritten; the map's iteration order
            // is not the row order.
            while (cursor.moveToNext()) {
                results.put(cursor.getInt(0), cursor.getString(1));
            }
        }
        return results;
    }

    public void setResultUploaded(int mockId) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_RESULT_STATUS, RESULT_UPLOADED);
        getWritableDatabase().update(TABLE_MOCK, values, COLUMN_MOCK_ID + "=?", new String[]{String.valueOf(mockId)});
    }

    /**
     * Sets downloaded, attempted and resume on each listed mock from what is stored.
     */
    public void updateMockStatus(List<MockInfo> mocks) {
        for (MockInfo mock : mocks) {
            try (Cursor cursor = getReadableDatabase().query(TABLE_MOCK, new String[]{COLUMN_ATTEMPTED, COLUMN_RESUME},
                    COLUMN_MOCK_ID + "=?", new String[]{String.valueOf(mock.getId())}, null, null, null)) {
                // The columns are read only after moveToFirst has found a row; the &&
                // short-circuit keeps getInt off an empty cursor for a mock that was not
                // downloaded.
                mock.setDownloaded(cursor.moveToFirst());
                mock.setAttempted(mock.isDownloaded() && cursor.getInt(0) == 1);
                mock.setResume(mock.isDownloaded() && cursor.getInt(1) == 1);
            }
        }
    }
}
