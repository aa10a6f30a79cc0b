/*
 * Keeps the app's local SQLite store (articles, government job posts, category trees,
 * notifications, saved points and words, subjects, books and mock test lists) and turns its rows
 * into the beans that list screens show. One DbHelper is shared through getInstance, and onCreate
 * plus the fall-through onUpgrade build the schema. The data methods all work on the static db
 * handle, which callDBFunction opens and wraps in a transaction, so they are meant to run inside
 * the Callable handed to it. Server data comes in through inserts that update by id first, or by
 * cat_id and sub_cat_id for categories. Fetch methods read it back newest first, several of them
 * skipping rows marked inactive and adding placeholder items with model id 1 at set positions.
 */
package gk.gkcurrentaffairs.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.config.config.ConfigManager;
import com.landelio.util.DateTimeUtil;
import com.landelio.util.database.BaseDbHelper;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.CatBean;
import gk.gkcurrentaffairs.bean.CategoryBean;
import gk.gkcurrentaffairs.bean.HomeBean;
import gk.gkcurrentaffairs.bean.IdBean;
import gk.gkcurrentaffairs.bean.ImpCatListBean;
import gk.gkcurrentaffairs.bean.ListBean;
import gk.gkcurrentaffairs.bean.LocalMockData;
import gk.gkcurrentaffairs.bean.LocalMockList;
import gk.gkcurrentaffairs.bean.NotificationListBean;
import gk.gkcurrentaffairs.bean.ServerBean;
import gk.gkcurrentaffairs.bean.ServerBeanArticle;
import gk.gkcurrentaffairs.bean.ServerCatBean;
import gk.gkcurrentaffairs.bean.ServerCatListBean;
import gk.gkcurrentaffairs.bean.SubjectModel;
import gk.gkcurrentaffairs.editorial.ETVocubModel;
import gk.gkcurrentaffairs.setting.SettingPreference;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Relies on BaseDbHelper for the schema steps called from onCreate and onUpgrade and for the
 * inherited VIEW_COUNT, getFormattedViews, removeBottomPadding and getDate used by the fetch
 * methods.
 */
public class DbHelper extends BaseDbHelper {

    public static final String DB_NAME = "gk.sqlite";
    /**
     * Raising this number makes the platform call onUpgrade with the stored version. The switch
     * there handles old versions 7 through 31, so a step for the next version belongs in a new
     * case after case 31, ahead of the default, so that every older case still falls through to
     * it.
     */
    public static final int DATABASE_VERSION = 32; //current database version
    /**
     * Shared instance created lazily by getInstance and replaced by getDB when no writable
     * database comes back.
     */
    private static DbHelper instance;
    private static final String TABLE_RESULT = "result";
    /**
     * Viewer prefix that getUrl puts in front of links ending in "pdf". cleanUrl strips paragraph
     * tags and line breaks from the link first.
     */
    private static final String preUrl = "http://drive.google.com/viewerng/viewer?embedded=true&url=";
    private final String TABLE_MCQ_DATA = "mcq_list";
    private final String TABLE_MCQ_LIST = "mcq_test_list";
    private final String TABLE_SUB_CAT = "category_list";
    /**
     * Table used by getArticleTableName for the government jobs category. It has the same id-keyed
     * layout as article_list plus the read_details and apply_online link columns.
     */
    public String TABLE_GOVT_ARTICLE = "govt_article_list";
    public String TABLE_ARTICLE = "article_list";

    public static final String RANK = "ranking";
    public static final String RAW_DATA = "raw_data";
    public static final String OTHER_PROPERTIES = "other_properties";
    public static final String CATEGORY_TYPE = "categoryType";

    /**
     * Flags are stored as 0 or 1. Some reads treat any nonzero value as true (!= INT_FALSE), while
     * others accept only exactly 1 (== 1).
     */
    public static final int INT_TRUE = 1;
    public static final int INT_FALSE = 0;

    private final String COLUMN_DESC = "description";
    public static final String NOTIFICATION_ID = "notification_id";
    private final String COLUMN_APPLY_ONLINE = "apply_online";
    private final String COLUMN_READ_DETAILS = "read_details";

    private final String COLUMN_SUB_CAT_NAME = "sub_cat_name";
    public String COLUMN_INSTRUCTION = "instruction";
    public String COLUMN_TEST_TIME = "test_time";
    public String COLUMN_TEST_MARKS = "test_marks";
    public String COLUMN_QUEST_MARKS = "quest_marks";
    public String COLUMN_NEGATIVE_MARKING = "negative_marking";

    private final String TABLE_SUBJECTS = "subjects";
    private final String ID = "id";
    private final String CLASSID = "class_id";
    private final String TITTLE = "title";

    private final String TABLE_BOOKS = "books";
    private final String PDF = "pdf";
    private final String UPDATEAT = "updated_at";
    private final String SUBJECTID = "subject_id";

    public String TABLE_NOTIFICATION_LIST_OLD = "notification_list";
    public String TABLE_NOTIFICATION_LIST = "notification_list_new";
    public String TABLE_POINTS = "point_list";
    public String TABLE_WORDS = "saved_words";
    private final String IMAGE = "image";

    /**
     * Handle shared by every data method here. It is assigned only by callDBFunction, and most
     * methods use it without a null check, so they must run after callDBFunction has set it.
     */
    static SQLiteDatabase db;

    /**
     * Context from the first getInstance call. The fetch methods use it to list downloaded files,
     * and skip that step when it is null.
     */
    Context context;
    private SimpleDateFormat simpleDateFormat;
    /**
     * Rows get an autoincrement id, so the same notification_id can be stored more than once.
     * insertNotification writes date as epoch milliseconds, not as text.
     */
    private final String CREATE_TABLE_NOTIFICATION_LIST = "CREATE TABLE IF NOT EXISTS " + TABLE_NOTIFICATION_LIST + " (" +
            "    id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "    notification_id          INTEGER ," +
            "    title       VARCHAR," +
            "    is_read     INTEGER DEFAULT (0)," +
            "    date        INTEGER," +
            "    description        VARCHAR);";

    /**
     * Because id is INTEGER PRIMARY KEY, a server id becomes the row key, so insertArticle can
     * update by id and insert only when nothing matched. An is_active value of 0 means shown and 1
     * means hidden by deleteArticle.
     */
    private final String CREATE_TABLE_ARTICLE_LIST = "CREATE TABLE IF NOT EXISTS article_list (" +
            "    id          INTEGER PRIMARY KEY," +
            "    title       VARCHAR," +
            "    description VARCHAR," +
            "    is_read     INTEGER DEFAULT (0)," +
            "    is_fav      INTEGER DEFAULT (0)," +
            "    is_active      INTEGER DEFAULT (0)," +
            "    sub_cat_id  INTEGER," +
            "    cat_id      INTEGER," +
                "    view_count  INTEGER DEFAULT (0) ," +
            "    date        VARCHAR);";
    /**
     * Same shape as article_list, but read_details and apply_online hold the two links that
     * insertArticle builds for government job posts.
     */
    private final String CREATE_TABLE_GOVT_ARTICLE_LIST = "CREATE TABLE IF NOT EXISTS govt_article_list (" +
            "    id           INTEGER PRIMARY KEY," +
            "    title        VARCHAR," +
            "    description  VARCHAR," +
            "    read_details VARCHAR," +
            "    apply_online VARCHAR," +
            "    is_read      INTEGER DEFAULT (0)," +
            "    is_fav       INTEGER DEFAULT (0)," +
            "    is_active       INTEGER DEFAULT (0)," +
            "    sub_cat_id   INTEGER," +
            "    cat_id       INTEGER," +
            "    view_count  INTEGER DEFAULT (0) ," +
            "    date         VARCHAR);";
    /**
     * Keyed by the server book id. The pdf column holds a file name that fetchBooksPdfNames
     * compares against files already in storage.
     */
    private final String CREATE_TABLE_BOOKS = "CREATE TABLE IF NOT EXISTS books (" +
            "    id          INTEGER PRIMARY KEY " +
            "                        NOT NULL," +
            "    subject_id  INTEGER," +
            "    title       VARCHAR," +
            "    pdf         VARCHAR," +
            "    updated_at  VARCHAR," +
            "    is_dwonload INTEGER DEFAULT 0," +
            "    view_count  INTEGER DEFAULT 0," +
            "    status      INTEGER DEFAULT 0);";
    /**
     * Rows are grouped by class_id, and fetchSubjectData lists one class at a time.
     */
    private final String CREATE_TABLE_SUBJECT = "CREATE TABLE IF NOT EXISTS subjects (" +
            "    id       INTEGER PRIMARY KEY " +
            "                     NOT NULL," +
            "    class_id INTEGER," +
            "    title    VARCHAR DEFAULT (NULL)," +
            "    view_count       INTEGER DEFAULT (0) ," +
            "    status   INTEGER DEFAULT (0) " +
            ");";
    //point_list and words
    private final String CREATE_TABLE_POINT_LIST = "CREATE TABLE IF NOT EXISTS point_list (" +
            "    auto_id     INTEGER PRIMARY KEY AUTOINCREMENT," +
            "    id          INTEGER," +
            "    title       VARCHAR," +
            "    description VARCHAR," +
            "    is_read     INTEGER DEFAULT (0)," +
            "    is_fav      INTEGER DEFAULT (0)," +
            "    sub_cat_id  INTEGER," +
            "    cat_id      INTEGER," +
            "    cat_name    VARCHAR," +
            "    tag         VARCHAR," +
            "    date        VARCHAR);";
    /**
     * These column names are public static and not final, and queries across the class build their
     * where strings from them at call time.
     */
    public static String COLUMN_ID = "id";
    public static String COLUMN_FAV = "is_fav";
    public static String COLUMN_TITLE = "title";
    public static final String COLUMN_QUE = "que";
    public static final String COLUMN_OPT_A = "opt_a";
    public static final String COLUMN_OPT_B = "opt_b";
    public static final String COLUMN_OPT_C = "opt_c";
    public static final String COLUMN_OPT_D = "opt_d";
    public static final String COLUMN_ANS = "ans";
    public static final String COLUMN_DATE = "date";

    public static String COLUMN_CAT_ID = "cat_id";
    public static String COLUMN_SUB_CAT_ID = "sub_cat_id";
    public static String COLUMN_CAT_NAME = "cat_name";

    public static String COLUMN_MOCK_TEST_ID = "mock_test_id";

    public static final String COLUMN_DOWNLOADED = "is_downloaded";

    public static String COLUMN_READ = "is_read";
    public static String COLUMN_ACTIVE = "is_active";

    public static String COLUMN_MEANING = "meaning";
    public static String COLUMN_WORD = "word";
    public static String COLUMN_TAG = "tag";
    /**
     * No unique constraint on word. insertWord keeps one row per word by looking it up before it
     * writes.
     */
    private final String CREATE_TABLE_SAVED_WORDS = "CREATE TABLE IF NOT EXISTS saved_words (" +
            "    id          INTEGER PRIMARY KEY AUTOINCREMENT," +
            "    word       VARCHAR," +
            "    meaning VARCHAR," +
            "    date        VARCHAR);";
    /**
     * Key of point_list. fetchPointsData places it in the bean id, and deletePoint deletes by it,
     * so several points can share one article id.
     */
    public static String COLUMN_AUTO_ID = "auto_id";

    /**
     * Created in onCreate along with the other tables. No method here reads or writes it.
     */
    private static final String CREATE_TABLE_GRAMMERDATA = "CREATE TABLE IF NOT EXISTS grammer_data (" +
            "    id  INTEGER PRIMARY KEY AUTOINCREMENT," +
            "    grammer_id  INTEGER," +
            "    hindi          VARCHAR," +
            "    english        VARCHAR," +
            "    des   VARCHAR);";

    private static final String CREATE_TABLE_DICTIONERY = "CREATE TABLE IF NOT EXISTS dictionary (" +
            "    id  INTEGER PRIMARY KEY AUTOINCREMENT," +
            "    name          VARCHAR," +
            "    ans        VARCHAR," +
            "    des   VARCHAR);";

    private static final String CREATE_TABLE_COMMON = "CREATE TABLE IF NOT EXISTS word_power_data (" +
            "    id  INTEGER PRIMARY KEY AUTOINCREMENT," +
            "    title  VARCHAR," +
            "    cat_id    INTEGER," +
            "    updated_at          VARCHAR," +
            "    small_description        VARCHAR," +
            "    description        VARCHAR," +
            "    option_question        VARCHAR," +
            "    option_type        VARCHAR," +
            "    option_A        VARCHAR," +
            "    option_B          VARCHAR," +
            "    option_C VARCHAR," +
            "    option_D       VARCHAR," +
            "    option_ans   VARCHAR," +
            "    status      INTEGER DEFAULT (0)," +
            "    is_fav   INTEGER DEFAULT (0)" +
            ");";

    /**
     * Unlike the other tables it has no primary key, so inserting the same id twice keeps two
     * separate rows.
     */
    public static final String CREATE_TABLE_CONVERSION = "CREATE TABLE IF NOT EXISTS online_cinversation (" +

            "id INTEGER," +
            "title VARCHAR," +
            "category_id INTEGER," +
            "updated_at VARCHAR," +
            "small_description VARCHAR," +
            "option_A TEXT," +
            "option_B TEXT," +
            "option_C TEXT," +
            "option_D TEXT," +
            "option_ans VARCHAR," +
            "status INTEGER DEFAULT (0) ," +
            "description TEXT DEFAULT (null) " +
            ")";

    /**
     * Indexed by month number minus one. convertToDateFormat turns the month part "04" into index
     * 3, which is "Apr".
     */
    public String[] MONTHS_NAME = {"Jan",
            "Feb",
            "Mar",
            "Apr",
            "May",
            "Jun",
            "Jul",
            "Aug",
            "Sep",
            "Oct",
            "Nov",
            "Dec"

    };

    /**
     * Lazy singleton. Only the first caller's context is stored, and later calls return the
     * existing instance and ignore their argument.
     */
    public static DbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DbHelper(context);
        }
        return instance;
    }

    private DbHelper(Context context) {
        super(context, DB_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * Creates the tables this class owns with IF NOT EXISTS, then lets the base class add its own
     * schema. The same CREATE strings are reused by onUpgrade, so running them twice does no harm.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        sqLiteDatabase.execSQL(CREATE_TABLE_ARTICLE_LIST);
        sqLiteDatabase.execSQL(CREATE_TABLE_GOVT_ARTICLE_LIST);
        sqLiteDatabase.execSQL(CREATE_TABLE_BOOKS);
        sqLiteDatabase.execSQL(CREATE_TABLE_SUBJECT);
        sqLiteDatabase.execSQL(CREATE_TABLE_NOTIFICATION_LIST);

        sqLiteDatabase.execSQL(CREATE_TABLE_COMMON);
        sqLiteDatabase.execSQL(CREATE_TABLE_GRAMMERDATA);
        sqLiteDatabase.execSQL(CREATE_TABLE_CONVERSION);
        sqLiteDatabase.execSQL(CREATE_TABLE_DICTIONERY);
        sqLiteDatabase.execSQL(CREATE_TABLE_SAVED_WORDS);
        sqLiteDatabase.execSQL(CREATE_TABLE_POINT_LIST);

        handleVersionColumn(sqLiteDatabase);
        super.onCreate(sqLiteDatabase);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // The base class upgrade runs before any of the per-version steps below.
        super.onUpgrade(sqLiteDatabase, oldVersion, newVersion);

        // No case ends in break, so an install at old version v runs every step from v up to case
        // 31. For example, old version 22 creates saved_words and point_list, replaces the
        // notification table, adds view_count to category_list and then adds view_count to four
        // more tables. Versions below 7 go straight to default and change nothing.
        switch (oldVersion) {

            case 7:
                sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_MCQ_DATA);
                sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_MCQ_LIST);
                // The MCQ tables come back in their newest form, so the ALTER steps below fail
                // for them and are wrapped.
                super.onCreate(sqLiteDatabase);

                // Recreates the article, book and subject tables if absent. Since these already
                // carry is_active and view_count, the later ALTERs for those columns fail on them
                // and are caught.
                sqLiteDatabase.execSQL(CREATE_TABLE_ARTICLE_LIST);
                sqLiteDatabase.execSQL(CREATE_TABLE_GOVT_ARTICLE_LIST);
                sqLiteDatabase.execSQL(CREATE_TABLE_BOOKS);
                sqLiteDatabase.execSQL(CREATE_TABLE_SUBJECT);

                handleVersionColumn(sqLiteDatabase);

            case 8:
            case 9:

                // Adds a data column to the result table. This step is not wrapped, so an
                // SQLException here leaves onUpgrade.
                sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_RESULT + " ADD COLUMN data VARCHAR");
                try {
                    sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_MCQ_LIST + " ADD COLUMN is_sync INTEGER DEFAULT (0)");
                } catch (SQLException e) {
                    e.printStackTrace();
                }

            case 10:
            case 11:
                // Installs older than version 12 get the books and subjects tables here. IF NOT
                // EXISTS makes this a no-op when case 7 already created them.
                sqLiteDatabase.execSQL(CREATE_TABLE_BOOKS);
                Logger.e("CREATE_TABLE_BOOKS called");
                sqLiteDatabase.execSQL(CREATE_TABLE_SUBJECT);
                Logger.e("CREATE_TABLE_SUBJECT called");

            case 12:
                // Installs older than version 13 get the current notification table. Case 23 drops
                // the old table and runs the same statement again.
                sqLiteDatabase.execSQL(CREATE_TABLE_NOTIFICATION_LIST);
            case 13:
            case 14:
                try {
                    // All six ALTERs share one try block, so the first one that fails, for
                    // instance on a column that already exists, skips every ALTER after it in the
                    // block.
                    sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_MCQ_DATA + " ADD COLUMN " + "direction" + " VARCHAR");

                    sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_MCQ_LIST + " ADD COLUMN " + "instruction" + " VARCHAR");
                    sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_MCQ_LIST + " ADD COLUMN " + "test_time" + " VARCHAR");
                    sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_MCQ_LIST + " ADD COLUMN " + "test_marks" + " VARCHAR");
                    sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_MCQ_LIST + " ADD COLUMN " + "quest_marks" + " VARCHAR");
                    sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_MCQ_LIST + " ADD COLUMN " + "negative_marking" + " VARCHAR");
                } catch (SQLException e) {
                    e.printStackTrace();
                }

            case 15:
                // Adds the image column to category_list. This step and the three in case 16 are
                // not wrapped, so a duplicate column here stops the upgrade.
                sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_SUB_CAT + " ADD COLUMN " + IMAGE + " VARCHAR");

            case 16:
                // Adds raw_data for the JSON of child categories, categoryType, and a ranking
                // column that fetchCategoryDataWithRank orders by.
                sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_SUB_CAT + " ADD COLUMN " + RAW_DATA + " VARCHAR");
                sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_SUB_CAT + " ADD COLUMN " + CATEGORY_TYPE + " INTEGER DEFAULT (0)");
                sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_SUB_CAT + " ADD COLUMN " + RANK + " INTEGER DEFAULT (0)");

            case 17:
            case 18:
                try {
                    // Each article table gets is_active in its own try block. An article table
                    // created fresh in case 7 already has the column, and its failing ALTER must
                    // not stop the other one.
                    sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_ARTICLE + " ADD COLUMN " + COLUMN_ACTIVE + " INTEGER DEFAULT (0)");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_GOVT_ARTICLE + " ADD COLUMN " + COLUMN_ACTIVE + " INTEGER DEFAULT (0)");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            case 19:
                try {
                    // Adds other_properties to category_list. insertCategoryData stores the server
                    // value there, and fetchCategoryDataWithRank reads it back.
                    sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_SUB_CAT + " ADD COLUMN " + OTHER_PROPERTIES + " VARCHAR");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            case 20:
            case 21:
                try {
                    // Adds sub_cat_id, defaulting to 0, to the result table. Failures are caught
                    // so the following steps still run.
                    sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_RESULT + " ADD COLUMN " + "sub_cat_id" + " INTEGER DEFAULT (0)");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            case 22:
                try {
                    // Both creates share one try block, so if the first throws, the point list
                    // table is not created here.
                    sqLiteDatabase.execSQL(CREATE_TABLE_SAVED_WORDS);
                    sqLiteDatabase.execSQL(CREATE_TABLE_POINT_LIST);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            case 23:
                try {
                    // Drops the old notification table. The catch covers installs where it does
                    // not exist.
                    sqLiteDatabase.execSQL("DROP TABLE " + TABLE_NOTIFICATION_LIST_OLD);
                } catch (SQLException e) {

                    e.printStackTrace();

                }

                // new created
                try {
                    sqLiteDatabase.execSQL(CREATE_TABLE_NOTIFICATION_LIST);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            case 24:
            case 25:
                try {
                    // Adds view_count to category_list, which the category fetches read for every
                    // row.
                    sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_SUB_CAT + " ADD COLUMN " + VIEW_COUNT + " INTEGER DEFAULT (0)");
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                case 26:
                case 27:
                case 28:
                case 29:
                case 30:
                case 31:
                    // view_count for books, subject, article, govt_article

                    // table books
                    try {
                        // Each ALTER has its own try block because tables created earlier in this
                        // same upgrade already include view_count, and their ALTER fails while the
                        // others still need to run.
                        sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_BOOKS + " ADD COLUMN " + VIEW_COUNT + " INTEGER DEFAULT 0");
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    // table subjects
                    try {
                        sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_SUBJECTS + " ADD COLUMN " + VIEW_COUNT + " INTEGER DEFAULT 0");
                    } catch (SQLException e) {

                        e.printStackTrace();
                    }
                    // table article_list
                    try {
                        sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_ARTICLE + " ADD COLUMN " + VIEW_COUNT + " INTEGER DEFAULT 0");
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    // table govt_article_list
                    try {
                        sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_GOVT_ARTICLE + " ADD COLUMN " + VIEW_COUNT + " INTEGER DEFAULT 0");
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
            default:
                break;
        }
    }


    /**
     * Runs a unit of work against the shared db. It opens db, starts a transaction unless one is
     * already open, calls the Callable, then marks the transaction successful and ends it. The
     * data methods of this class are meant to be called from inside such a Callable.
     */
    public void callDBFunction(Callable<Void> function) {


        try {
            db = getDB();
            if (db != null) {
                // When a transaction is already open, the work joins it instead of starting a
                // nested one.
                if (!db.inTransaction()) {
                    db.beginTransaction();
                }

                // An exception thrown by the work skips the commit steps below and goes to the
                // catch block.
                function.call();


                if (db.inTransaction()) {
                    db.setTransactionSuccessful();
                    if (db.inTransaction())
                        db.endTransaction();
                }
            }


        } catch (Exception e) {
            // On failure the catch block ends any open transaction the same way the normal path
            // does, and a second failure is only printed.
            try {
                db = getDB();
                if (db != null && db.inTransaction()) {
                    db.setTransactionSuccessful();
                    if (db.inTransaction())
                        db.endTransaction();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } finally {
            // Runs on every path and ends any transaction still open, so db is not left inside a
            // transaction after this call.
            try {
                if (db != null && db.inTransaction()) {
                    db.endTransaction();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the writable database. When that comes back null, a new instance is built from the
     * application context, and null is still returned to the caller.
     */
    private SQLiteDatabase getDB() {
        SQLiteDatabase db = getWritableDatabase();
        if (db == null) {
            instance = new DbHelper(AppApplication.getInstance());
        }

        return db;
    }

    /**
     * notification list
     *
     * @param notificationId
     * @param title
     * @param data
     */
    public void insertNotification(int notificationId, String title, String data) {
        // The date is stored as epoch milliseconds so that unReadNotificationCount can compare it
        // numerically against a cutoff.
        ContentValues contentValue = new ContentValues();
        contentValue.put(NOTIFICATION_ID, notificationId);
        contentValue.put(COLUMN_TITLE, title);
        contentValue.put(COLUMN_DESC, data);
        contentValue.put(COLUMN_DATE, System.currentTimeMillis());
        try {
            // An insert failure is logged and printed but not rethrown, so the caller cannot tell
            // whether the row was stored.
            Logger.e("TABLE_NOTIFICATION_LIST : insertOrThrow -- " + db.insertOrThrow(TABLE_NOTIFICATION_LIST, null, contentValue));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes by the local row id, not by notification_id, so only that one stored copy is
     * removed.
     */
    public void deleteNotification(int id) {
        try {
            db.delete(TABLE_NOTIFICATION_LIST, COLUMN_ID + "=" + id, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateNotificationRead(String title, int notificationId) {

        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_READ, 1);
        // Matches on both notification_id and title. The title is bound as an argument, while the
        // id is joined into the string as a number.
        String where = NOTIFICATION_ID + "=" + notificationId + " AND " + COLUMN_TITLE + "=?";
        try {
            int i = db.update(TABLE_NOTIFICATION_LIST, contentValues, where, new String[]{String.valueOf(title)});
            Logger.e("updateNotification Read i -- " + i);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Saves a point for the points list, updating it when the same
     * description already exists for the article.
     *
     * @param tag
     * @param cat_name
     * @param bean
     * @param des
     * @param catId
     */
    public void insertPoint(String tag, String cat_name, HomeBean bean, CharSequence des, int catId) {

        // Looks for an earlier point with the same description text and article id, which decides
        // between update and insert below.
        Cursor cursor = db.query(TABLE_POINTS, new String[]{COLUMN_AUTO_ID}, COLUMN_DESC + "=?" + " AND " + COLUMN_ID + "=?",
                new String[]{String.valueOf(des), String.valueOf(bean.getId())}, null, null, null);
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_ID, bean.getId());
        contentValues.put(COLUMN_TITLE, bean.getTitle());
        contentValues.put(COLUMN_DATE, DateTimeUtil.getDateTime());
        contentValues.put(COLUMN_DESC, des.toString());
        contentValues.put(COLUMN_TAG, tag);
        contentValues.put(COLUMN_CAT_NAME, cat_name);
        // Update path. Title, date, description, tag and category name are refreshed, while cat_id
        // and sub_cat_id keep their values from the first insert.
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(COLUMN_AUTO_ID));
            db.update(TABLE_POINTS, contentValues, COLUMN_AUTO_ID + "=" + id, null);
        } else {
            Logger.e("insertEditorial update : ");

            // The category columns are written only when a new row is inserted.
            contentValues.put(COLUMN_CAT_ID, catId);
            contentValues.put(COLUMN_SUB_CAT_ID, bean.getSubCatId());
            try {
                long rowId = db.insertOrThrow(TABLE_POINTS, null, contentValues);
                Logger.e("insertEditorial insertOrThrow : " + rowId);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        if (cursor != null) {
            cursor.close();
        }
    }

    /* Fetch points data to show
     *
     * @param dataList points list data store
     */
    public void fetchPointsData(ArrayList<HomeBean> dataList) {

        ArrayList<HomeBean> commonList = new ArrayList<>();
        // The condition title != 'NULL' also drops rows whose title is SQL NULL, because that
        // comparison yields NULL. Rows come newest auto_id first.
        Cursor cursor = db.query(TABLE_POINTS, null, COLUMN_TITLE + "!='NULL'", null, null, null, COLUMN_AUTO_ID + " DESC");
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int i = 0;
            do {
                // Adds one placeholder with model id 1 before the third row. For rows A, B, C, D
                // the list becomes A, B, placeholder, C, D. Since i rises once per row, it equals
                // 2 only once.
                if (i == 2) {
                    HomeBean bean = new HomeBean();
                    bean.setModelId(1);
                    commonList.add(bean);
                }
                i++;
                HomeBean bean = new HomeBean();
                // Uses auto_id as the bean id so that deletePoint removes exactly this row.
                bean.setId(cursor.getInt(cursor.getColumnIndex(COLUMN_AUTO_ID)));
                bean.setFav(cursor.getInt(cursor.getColumnIndex(COLUMN_FAV)) != INT_FALSE);
                bean.setRead(cursor.getInt(cursor.getColumnIndex(COLUMN_READ)) != INT_FALSE);
                bean.setTitle(cursor.getString(cursor.getColumnIndex(COLUMN_TITLE)));
                bean.setTag(cursor.getString(cursor.getColumnIndex(COLUMN_TAG)));
                bean.setDate(DateTimeUtil.convertServerDateTime(cursor.getString(cursor.getColumnIndex(COLUMN_DATE))));
                bean.setCategory(cursor.getString(cursor.getColumnIndex(COLUMN_CAT_NAME)));
                bean.setDesc(removeBottomPadding(cursor.getString(cursor.getColumnIndex(COLUMN_DESC))));

                commonList.add(bean);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        // Always replaces the caller's list, leaving it empty when no rows match.
        dataList.clear();
        dataList.addAll(commonList);
    }

    public void deletePoint(HomeBean b) {

        try {
            String where = COLUMN_AUTO_ID + "=" + b.getId();
            Logger.e("deletePoint : " + db.delete(TABLE_POINTS, where, null));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * This method is used for save word data
     *
     * @param word
     * @param meaning
     */
    public void insertWord(CharSequence word, CharSequence meaning) {
        // Matches the word text exactly. SQLite's default = comparison is case-sensitive, so
        // "Word" and "word" are stored as separate rows.
        Cursor cursor = db.query(TABLE_WORDS, new String[]{COLUMN_ID}, COLUMN_WORD + "=?", new String[]{String.valueOf(word)}, null, null, null);
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_WORD, word.toString());
        contentValues.put(COLUMN_MEANING, meaning.toString());
        contentValues.put(COLUMN_DATE, DateTimeUtil.getDateTime());
        // Saving a word that is already stored overwrites its meaning and date and keeps the same
        // id.
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(COLUMN_ID));
            db.update(TABLE_WORDS, contentValues, COLUMN_ID + "=" + id, null);
        } else {
            Logger.e("insertEditorial update : ");

            try {
                long rowId = db.insertOrThrow(TABLE_WORDS, null, contentValues);
                Logger.e("insertEditorial insertOrThrow : " + rowId);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * This method is used for fetch vocub data
     *
     * @param dataList vocub list data store
     */
    public void fetchVocubData(ArrayList<ETVocubModel> dataList) {
        ArrayList<ETVocubModel> commonList = new ArrayList<>();
        // Newest id first. Rows whose word is NULL drop out of the result in the same way as in
        // fetchPointsData.
        Cursor cursor = db.query(TABLE_WORDS, null, COLUMN_WORD + "!='NULL'", null, null, null, COLUMN_ID + " DESC");
        {
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                int i = 0;
                do {
                    // Inserts one placeholder before the third saved word, as in fetchPointsData.
                    if (i == 2) {
                        ETVocubModel bean = new ETVocubModel();
                        bean.setModelId(1);
                        commonList.add(bean);
                    }
                    i++;
                    ETVocubModel bean = new ETVocubModel();
                    bean.setId(cursor.getInt(cursor.getColumnIndex(COLUMN_ID)));
                    bean.setWord(cursor.getString(cursor.getColumnIndex(COLUMN_WORD)));
                    bean.setMeaning(cursor.getString(cursor.getColumnIndex(COLUMN_MEANING)));
                    bean.setDate(DateTimeUtil.convertServerDateTime(cursor.getString(cursor.getColumnIndex(COLUMN_DATE))));
                    commonList.add(bean);
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }

            // Unlike fetchPointsData, the caller's list is left untouched when there are no rows.
            if (commonList.size() > 0) {
                dataList.clear();
                dataList.addAll(commonList);
            }
        }
    }

    /**
     * Deletes by the id that fetchVocubData put into the model.
     */
    public void deleteWord(ETVocubModel b) {
        try {
            String where = COLUMN_ID + "=" + b.getId();
            Logger.e("deleteWord : " + db.delete(TABLE_WORDS, where, null));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts unread notifications received in the last seven days. The cutoff is 86400 * 1000 * 7
     * = 604,800,000 ms before now, which still fits in an int. It returns 0 when db is null, when
     * no row matches, or when the query throws.
     */
    public int unReadNotificationCount() {
        /*1 week after date NOT READ count*/
        String where = COLUMN_DATE + " > " + (System.currentTimeMillis() - 86400 * 1000 * 7) + " AND " +
                COLUMN_READ + " = " + 0
                ;
        try {
            if (db != null) {
                Cursor cur = db.query(TABLE_NOTIFICATION_LIST, null, where, null, null, null, COLUMN_ID + " DESC");
                // Only the row count is needed, so the cursor is closed at once and its size
                // returned.
                if (cur != null && cur.getCount() > 0 && cur.moveToFirst()) {
                    int count = cur.getCount();
                    try {
                        cur.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return count;
                }
                if (cur != null) {
                    cur.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public void fetchNotificationList(List<NotificationListBean> dataList) {

        // Reads every stored notification, newest row id first, with no date limit.
        Cursor cursor = db.query(TABLE_NOTIFICATION_LIST, null
                , null
                , null, null, null, COLUMN_ID + " DESC");
        // The caller's list is cleared only when at least one row exists, so an empty table leaves
        // the old entries in place.
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            dataList.clear();
            do {
                NotificationListBean bean = new NotificationListBean();
                bean.setTitle(cursor.getString(cursor.getColumnIndex(COLUMN_TITLE)));
                bean.setData(cursor.getString(cursor.getColumnIndex(COLUMN_DESC)));
                bean.setId(cursor.getInt(cursor.getColumnIndex(COLUMN_ID)));
                bean.setNotificationId(cursor.getInt(cursor.getColumnIndex(NOTIFICATION_ID)));
                // The millisecond date is turned into display text by the inherited getDate.
                bean.setDate(getDate(cursor.getLong(cursor.getColumnIndex(COLUMN_DATE))));
                // Any nonzero is_read value marks the notification as clicked.
                bean.setClicked(cursor.getInt(cursor.getColumnIndex(COLUMN_READ)) != 0);

                dataList.add(bean);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * fetch category and sub category  on app opens first time
     * also it return category ids with their sub category ids
     *
     * @param selectQuery condition
     */
    public HashMap<Integer, CategoryBean> fetchCategoryData(SparseIntArray catIds, String selectQuery) {
        // Builds a map from sub category id to bean and fills catIds with sub category id to
        // parent id. It returns null if the query throws before the map exists, and an empty map
        // when nothing matches. A sub category id that appears under two parents keeps the last
        // row read.
        CategoryBean catBean;
        Cursor cursor;
        HashMap<Integer, CategoryBean> map = null;
        try {
            cursor = db.query(TABLE_SUB_CAT, null, selectQuery, null, null, null, null);
            map = new HashMap<>();
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    int subCatId = cursor.getInt(cursor.getColumnIndex(COLUMN_SUB_CAT_ID));
                    int catId = cursor.getInt(cursor.getColumnIndex(COLUMN_CAT_ID));
                    catBean = new CategoryBean();
                    catBean.setCategoryName(cursor.getString(cursor.getColumnIndex(COLUMN_SUB_CAT_NAME)));
                    catBean.setCategoryId(cursor.getInt(cursor.getColumnIndex(COLUMN_SUB_CAT_ID)));
                    catBean.setImageUrl(cursor.getString(cursor.getColumnIndex(IMAGE)));
                    catBean.setViewCount(cursor.getInt(cursor.getColumnIndex(VIEW_COUNT)));
                    catBean.setViewCountFormatted(getFormattedViews(cursor.getInt(cursor.getColumnIndex(VIEW_COUNT))));

                    // category and sub_category MAP
                    map.put(subCatId, catBean);
                    catIds.put(subCatId, catId);
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Shortcut that restricts the query to a single parent category, building the where clause as
     * cat_id=categoryId.
     */
    public ArrayList<CategoryBean> fetchCategoryData(int categoryId, int[] imageResArray, int imageResDef, HashMap<Integer, CategoryBean> subCatMap) {
        String selectQuery = COLUMN_CAT_ID + "=" + categoryId;
        return fetchCategoryData(selectQuery, imageResArray, imageResDef, subCatMap);
    }

    /**
     * fetch sub categories ordered by sub category id
     *
     * @return list of category
     */
    public ArrayList<CategoryBean> fetchCategoryData(String whereCondition, int[] imageResArray, int imageResDef, HashMap<Integer, CategoryBean> subCatMap) {
        ArrayList<CategoryBean> catList = new ArrayList<>();
        // Sub categories come back in ascending sub_cat_id order, so resource images are handed
        // out in id order.
        Cursor cur = db.query(TABLE_SUB_CAT, null, whereCondition, null, null, null, COLUMN_SUB_CAT_ID + " ASC");
        int count = 0;

        // Without a caller map a local one is filled and discarded, so only the returned list is
        // of use then.
        if (subCatMap == null)
            subCatMap = new HashMap<>();

        if (cur != null && cur.getCount() > 0 && cur.moveToFirst()) {

            catList.clear();
            do {
                CategoryBean catBean = new CategoryBean();
                catBean.setCategoryName(cur.getString(cur.getColumnIndex(COLUMN_SUB_CAT_NAME)));
                catBean.setCategoryId(cur.getInt(cur.getColumnIndex(COLUMN_SUB_CAT_ID)));
                catBean.setViewCount(cur.getInt(cur.getColumnIndex(VIEW_COUNT)));
                catBean.setViewCountFormatted(getFormattedViews(cur.getInt(cur.getColumnIndex(VIEW_COUNT))));
                // A stored URL wins. Rows without one take resource images in turn, and the
                // counter moves only when a resource is used. With two resources and rows [url,
                // none, none, none], the second row gets res[0], the third res[1] and the fourth
                // imageResDef.
                String imageUrl = cur.getString(cur.getColumnIndex(IMAGE));
                if (!SupportUtil.isEmptyOrNull(imageUrl)) {
                    catBean.setImageUrl(imageUrl);
                } else {
                    if (imageResArray != null && imageResArray.length > count) {
                        catBean.setCategoryImage(imageResArray[count]);
                        count++;
                    } else {
                        catBean.setCategoryImage(imageResDef);
                    }
                }

                catList.add(catBean);
                // Records the bean under its sub category id in the caller's map, replacing any
                // earlier entry with that id.
                subCatMap.put(catBean.getCategoryId(), catBean);
            } while (cur.moveToNext());
        }
        if (cur != null) {
            cur.close();
        }

        return catList;

    }

    /**
     * fetch category and sub category  with ranking on app opens first time
     *
     * @return list of category
     */
    public ArrayList<CategoryBean> fetchCategoryDataWithRank(int catId, int[] imageResArray, int imageResDef, String imageBaseUrl, String rankBy) {
        // The order clause is RANK + rankBy, so rankBy must begin with a space. " DESC" gives
        // "ranking DESC", while "DESC" would give an unknown column.
        Cursor cursor = db.query(TABLE_SUB_CAT, null, COLUMN_CAT_ID + "=" + catId, null, null, null, RANK + rankBy);
        ArrayList<CategoryBean> catList = new ArrayList<>();
        int count = 0;
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                CategoryBean catBean = new CategoryBean();
                catBean.setCategoryId(cursor.getInt(cursor.getColumnIndex(COLUMN_SUB_CAT_ID)));
                catBean.setRanking(cursor.getInt(cursor.getColumnIndex(RANK)));
                catBean.setCategoryType(cursor.getInt(cursor.getColumnIndex(CATEGORY_TYPE)));
                catBean.setCategoryName(cursor.getString(cursor.getColumnIndex(COLUMN_SUB_CAT_NAME)));
                catBean.setOtherProperties(cursor.getString(cursor.getColumnIndex(OTHER_PROPERTIES)));
                catBean.setViewCount(cursor.getInt(cursor.getColumnIndex(VIEW_COUNT)));
                catBean.setViewCountFormatted(getFormattedViews(cursor.getInt(cursor.getColumnIndex(VIEW_COUNT))));
                String image = cursor.getString(cursor.getColumnIndex(IMAGE));
                if (!SupportUtil.isEmptyOrNull(image)) {
                    // The stored image is a relative name joined to imageBaseUrl, unlike the
                    // overload above, which uses the stored value as is.
                    catBean.setImageUrl(imageBaseUrl+image);
                } else {
                    if (imageResArray != null && imageResArray.length > count) {
                        catBean.setCategoryImage(imageResArray[count]);
                        count++;
                    } else {
                        catBean.setCategoryImage(imageResDef);
                    }
                }

                catList.add(catBean);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return catList;
    }

    /**
     * Joins the article id and file name into the "id/file" path that isPdfDownloaded later
     * splits. For example, "7" and "b.pdf" become "7/b.pdf".
     */
    private String getBaseUrl(String id, String pdf) {
        // handle url
        return id + "/" + pdf;
    }

    /**
     * Removes paragraph tags and CRLF pairs from a link. Null or empty input is returned
     * unchanged.
     */
    private String cleanUrl(String data) {
        if (!SupportUtil.isEmptyOrNull(data)) {

            if (data.contains("<p>")) {
                data = data.replaceAll("<p>", "");
            }
            if (data.contains("</p>")) {
                data = data.replaceAll("</p>", "");
            }
            if (data.contains("\r\n")) {
                data = data.replaceAll("\r\n", "");
            }
        }
        return data;
    }

    /**
     * Cleans the link and prefixes preUrl when it ends in "pdf" in any letter case. Other links
     * stay as they are.
     */
    private String getUrl(String url) {
        url = cleanUrl(url);
        if (!SupportUtil.isEmptyOrNull(url) && url.toLowerCase().endsWith("pdf")) {
            url = preUrl + url;
        }
        return url;
    }

    /**
     * True when the category id equals the stored "GOVT_JOBS_ID" setting, which selects the extra
     * link handling in insertArticle and fetchDescData.
     */
    private boolean isGovtJob(int catId) {
        return catId == SettingPreference.getId("GOVT_JOBS_ID");
    }

    /**
     * Stores a page of server articles in the table for catId. With deleteRead it first prunes
     * stale rows, then each article updates its row by id or is inserted when no row matched.
     */
    public void insertArticle(List<ServerBean> beans, int catId, boolean isPdf, boolean deleteRead) {

        // delete
        if (deleteRead) {
            try {
                // Deletes only rows the user has not favourited, read or hidden, so those rows
                // keep their flags through a refresh.
                String condition = COLUMN_CAT_ID + "=" + catId + " AND " + COLUMN_FAV + "=" + INT_FALSE + " AND " + COLUMN_READ + "=" + INT_FALSE + " AND " + COLUMN_ACTIVE + "=" + INT_FALSE;
                int i = db.delete(getArticleTableName(catId), condition, null);
                Logger.e("insertArticle delete : " + i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        String tableName = getArticleTableName(catId);
        for (ServerBeanArticle serverBean : beans) {
            ContentValues cv = new ContentValues();
            cv.put(COLUMN_ID, serverBean.getId());
            cv.put(COLUMN_TITLE, serverBean.getTitle());
            // The date is stored in display form, as in "03 Apr", so getHomeArticleCursorByDate
            // must convert its date in the same way to match.
            cv.put(COLUMN_DATE, convertToDateFormat(serverBean.getUpdatedAt()));
            // In pdf mode the description holds an "id/pdf" path rather than text. For example,
            // id 12 with pdf "a.pdf" is stored as "12/a.pdf", which isPdfDownloaded later splits
            // on "/".
            cv.put(COLUMN_DESC, isPdf ? getBaseUrl(serverBean.getId() + "", ((ServerBean) serverBean).getPdf()) : serverBean.getDescription());
            cv.put(VIEW_COUNT, serverBean.getViewCount());


            if (isGovtJob(catId)) {
                ServerBean govtJob = (ServerBean) serverBean;
                // Read-details link: when optionC is empty, the cleaned optionB URL is used,
                // otherwise the "id/optionC" path. Apply-online below does the same with optionA
                // and the pdf field.
                String rd = cleanUrl(SupportUtil.isEmptyOrNull(govtJob.getOptionC()) ? getUrl(govtJob.getOptionB()) : getBaseUrl(serverBean.getId() + "", govtJob.getOptionC()));
                String ao = cleanUrl(SupportUtil.isEmptyOrNull(govtJob.getPdf()) ? getUrl(govtJob.getOptionA()) : getBaseUrl(serverBean.getId() + "", govtJob.getPdf()));
                cv.put(COLUMN_READ_DETAILS, rd);
                cv.put(COLUMN_APPLY_ONLINE, ao);
            }


            // Update by id first. The update never touches is_read, is_fav or is_active, so user
            // flags survive new server data.
            int updated = db.update(tableName, cv, COLUMN_ID + "=" + serverBean.getId(), null);
            Logger.e("insertArticle update : " + updated);
            // No row matched, so the row is new and also gets its category ids, which updates
            // never change.
            if (updated == 0) {
                cv.put(COLUMN_CAT_ID, catId);
                cv.put(COLUMN_SUB_CAT_ID, serverBean.getCategoryId());
                try {
                    long rowId = db.insertOrThrow(tableName, null, cv);
                    Logger.e("insertArticle insertOrThrow : " + rowId);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void insertCat(List<CatBean> catBeans) {

        // Each server category is stored as it is, except two notes sub categories that are
        // replaced by lists from resources.
        for (CatBean serverCatTitle : catBeans) {

            Context context = AppApplication.getInstance();

            // When the parent is the first "NOTES_CAT_ID" and the id equals the history_id string,
            // the category is expanded into entries from the history and history_ids arrays under
            // the same parent. The server entry itself is not stored. history_ids must hold at
            // least as many items as history.
            if (serverCatTitle.getParent_id() == SettingPreference.getIds(context, "NOTES_CAT_ID")[0]
                    && serverCatTitle.getId() == Integer.parseInt(context.getString(R.string.history_id))) {
                String[] history = context.getResources().getStringArray(R.array.history);
                int[] history_ids = context.getResources().getIntArray(R.array.history_ids);

                for (int i = 0; i < history.length; i++) {
                    insertCatData(new CatBean(history[i], history_ids[i], serverCatTitle.getParent_id()));
                }

            } else if (serverCatTitle.getParent_id() == SettingPreference.getIds(context, "NOTES_CAT_ID")[0]
                    && serverCatTitle.getId() == Integer.parseInt(context.getString(R.string.science_id))) {
                // Same expansion for the science_id category, using the science names and
                // scinece_ids arrays.
                String[] sciences_name = context.getResources().getStringArray(R.array.science);
                int[] sciences_id = context.getResources().getIntArray(R.array.scinece_ids);

                for (int i = 0; i < sciences_name.length; i++) {
                    insertCatData(new CatBean(sciences_name[i], sciences_id[i], serverCatTitle.getParent_id()));
                }
            } else {
                insertCatData(serverCatTitle);
            }
        }
    }

    /**
     * Saves one category keyed on the pair of parent id and own id. An existing pair is updated
     * and a new pair inserted, so repeated calls never add duplicates.
     */
    private void insertCatData(CatBean catBean) {
        String where = COLUMN_CAT_ID + "=" + catBean.getParent_id() + " AND " + COLUMN_SUB_CAT_ID + "=" + catBean.getId();
        Cursor c = db.query(TABLE_SUB_CAT, null, where, null, null, null, null);
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_CAT_ID, catBean.getParent_id());
        cv.put(COLUMN_SUB_CAT_ID, catBean.getId());
        cv.put(COLUMN_SUB_CAT_NAME, catBean.getTitle());
        cv.put(IMAGE, catBean.getImage());
        cv.put(VIEW_COUNT, catBean.getViewCount());

        // The cursor is only used to test whether a row exists, and it is closed on both paths.
        if (c != null && c.getCount() > 0 && c.moveToFirst()) {
            try {
                db.update(TABLE_SUB_CAT, cv, where, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            c.close();
        } else {
            if (c != null) {
                c.close();
            }

            try {
                db.insertOrThrow(TABLE_SUB_CAT, null, cv);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * insert category with ranking for home screen configuraion
     *
     * @param serverCatLists
     */
    public void insertCategoryData(List<ServerCatListBean> serverCatLists) {

        // delete old category for this category id
        if (serverCatLists != null && serverCatLists.size() > 0) {
            // Deletes every stored child of the first item's parent before writing, so a category
            // dropped by the server disappears. This assumes all items in the list share that
            // parent.
            try {
                db.delete(TABLE_SUB_CAT, COLUMN_CAT_ID + "=" + serverCatLists.get(0).getParentId(), null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            for (ServerCatListBean serverCatTitle : serverCatLists) {
                insertCategoryData(serverCatTitle);
                if (serverCatTitle.getCatBeans() != null && serverCatTitle.getCatBeans().size() > 0) {
                    // delete old children for this category id
                    try {
                        // Items that carry children have their old children deleted and rewritten
                        // from the new list. Items without children keep whatever children are
                        // stored.
                        db.delete(TABLE_SUB_CAT, COLUMN_CAT_ID + "=" + serverCatTitle.getId(), null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    for (ServerCatBean child : serverCatTitle.getCatBeans()) {
                        insertCategoryData(child);
                    }
                }
            }
        }
    }

    /**
     * Saves a child category with its ranking, type and other properties, updating on the pair of
     * parent id and id. Any failure, including insert failures, is swallowed.
     */
    public void insertCategoryData(ServerCatBean bean) {

        try {
            String where = COLUMN_CAT_ID + "=" + bean.getParentId() + " AND " + COLUMN_SUB_CAT_ID + "=" + bean.getId();
            Cursor c = db.query(TABLE_SUB_CAT, null, where, null, null, null, null);
            ContentValues cv = new ContentValues();
            cv.put(COLUMN_CAT_ID, bean.getParentId());
            cv.put(RANK, bean.getRanking());
            cv.put(CATEGORY_TYPE, bean.getCategoryType());
            cv.put(COLUMN_SUB_CAT_ID, bean.getId());
            cv.put(COLUMN_SUB_CAT_NAME, bean.getTitle());
            cv.put(IMAGE, bean.getImage());
            cv.put(VIEW_COUNT, bean.getViewCount());
            cv.put(OTHER_PROPERTIES, bean.getOtherProperties());

            if (c != null && c.getCount() > 0 && c.moveToFirst()) {
                try {
                    db.update(TABLE_SUB_CAT, cv, where, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                c.close();
            } else {
                if (c != null) {
                    c.close();
                }

                try {
                    db.insertOrThrow(TABLE_SUB_CAT, null, cv);
                } catch (Exception e) {
                    // ignored
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * insert category with ranking for home screen configuraion
     *
     * @param serverCatList
     */
    public void insertCategoryData(ServerCatListBean serverCatList) {

        // Saves a top-level category. Apart from raw_data it writes the same columns as the
        // ServerCatBean overload.
        String where = COLUMN_CAT_ID + "=" + serverCatList.getParentId() + " AND " + COLUMN_SUB_CAT_ID + "=" + serverCatList.getId();
        Cursor c = db.query(TABLE_SUB_CAT, null, where, null, null, null, null);
        ContentValues cv = new ContentValues();

        cv.put(COLUMN_CAT_ID, serverCatList.getParentId());
        cv.put(RANK, serverCatList.getRanking());
        cv.put(CATEGORY_TYPE, serverCatList.getCategoryType());
        cv.put(OTHER_PROPERTIES, serverCatList.getOtherProperties());
        cv.put(VIEW_COUNT, serverCatList.getViewCount());
        // The children are kept as JSON in raw_data only when present. An update without children
        // leaves an earlier raw_data value in place.
        if (serverCatList.getCatBeans() != null && serverCatList.getCatBeans().size() > 0) {
            try {
                String catBeansValue = ConfigManager.getGson().toJson(serverCatList.getCatBeans());
                cv.put(RAW_DATA, catBeansValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        cv.put(COLUMN_SUB_CAT_ID, serverCatList.getId());
        cv.put(COLUMN_SUB_CAT_NAME, serverCatList.getTitle());
        cv.put(IMAGE, serverCatList.getImage());

        if (c != null && c.getCount() > 0 && c.moveToFirst()) {
            try {
                db.update(TABLE_SUB_CAT, cv, where, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            c.close();
        } else {
            if (c != null) {
                c.close();
            }

            try {
                db.insertOrThrow(TABLE_SUB_CAT, null, cv);
            } catch (Exception e) {
                // ignored
            }
        }
    }

    /**
     * fetch active articles for the home list, with an ad placeholder after the second item
     *
     * @param dataList
     * @param selectQuery
     * @param catId
     * @param pdf
     * @return id of the last row read
     */
    public int fetchHomeData(ArrayList<ListBean> dataList,
                             String selectQuery,
                             int catId, boolean pdf, AppResponse.ListModifyListener listModifyListener) {

        // The rows are built in a separate list so the caller's list is touched only once, after
        // the cursor is closed.
        ArrayList<ListBean> commonList = new ArrayList<>();
        int id = 0;

        List<String> fileList = null;
        if (context != null) {
            // Storage is listed once per call and reused for each pdf row.
            fileList = PDFFileUtil.getStorageFileList(context);
        }


        Cursor c = getHomeArticleCursor(selectQuery, catId);

        if (c != null && c.getCount() > 0 && c.moveToFirst()) {
            int i = 0;
            int adId = 0;
            do {
                // Read before the active check, so the returned id is that of the last row in the
                // cursor, hidden or not. Since rows are in descending order this is the smallest
                // id that matched.
                id = c.getInt(c.getColumnIndex(COLUMN_ID));

                // Rows hidden by deleteArticle (is_active 1) are skipped and take no list
                // position.
                if (c.getInt(c.getColumnIndex(COLUMN_ACTIVE)) == INT_FALSE) {
                    // i rises by two after the placeholder, so only one is added, in front of the
                    // third shown article. Its id is the previous article's id, so for articles 9,
                    // 8, 7 the list becomes 9, 8, placeholder(8), 7.
                    if (isNativeAd(i)) {
                        // ad
                        ListBean adBean = new ListBean();
                        adBean.setModelId(1);
                        adBean.setId(adId);
                        commonList.add(adBean);
                        i++;
                    }

                    i++;
                    ListBean insideBean = new ListBean();
                    insideBean.setId(id);
                    adId = insideBean.getId();
                    // In pdf mode the flag shows whether the file is in storage, otherwise whether
                    // the article was read.
                    if (!pdf) {
                        insideBean.setTrue(c.getInt(c.getColumnIndex(COLUMN_READ)) != INT_FALSE);
                    } else {
                        //check
                        insideBean.setTrue(isPdfDownloaded(fileList, c.getString(c.getColumnIndex(COLUMN_DESC))));
                    }
                    insideBean.setText(c.getString(c.getColumnIndex(COLUMN_TITLE)));
                    insideBean.setDate(c.getString(c.getColumnIndex(COLUMN_DATE)));
                    insideBean.setSubCatId(c.getInt(c.getColumnIndex(COLUMN_SUB_CAT_ID)));
                    insideBean.setFav(c.getInt(c.getColumnIndex(COLUMN_FAV)) == 1);
                    insideBean.setViewCount(c.getInt(c.getColumnIndex(VIEW_COUNT)));
                    insideBean.setViewCountFormatted(getFormattedViews(c.getInt(c.getColumnIndex(VIEW_COUNT))));
                    commonList.add(insideBean);

                }
            } while (c.moveToNext());
        }

        if (c != null) {
            c.close();
        }

        // Nothing is replaced when no visible rows exist. The listener is called after the clear
        // and before the add, so the adapter is told before the new rows go in.
        if (commonList.size() > 0) {
            dataList.clear();
            if (listModifyListener != null) {
                listModifyListener.onNotifyDataSetChangedInMainThread();
            }

            dataList.addAll(commonList);
        }
        return id;
    }

    public ArrayList<ListBean> fetchHomeDataByDate(String date, String selectQuery, int catId, boolean pdf) {
        // Shortcut that always shows the placeholder.
        return fetchHomeDataByDate(date, selectQuery, catId, pdf, true);
    }


    /**
     * fetch articles for the home list, optionally filtered by date
     *
     * @return
     */
    public ArrayList<ListBean> fetchHomeDataByDate(String date, String selectQuery, int catId, boolean pdf, boolean isAdShow) {

        ArrayList<ListBean> commonList = new ArrayList<>();

        List<String> fileList = null;
        if (context != null) {
            fileList = PDFFileUtil.getStorageFileList(context);
        }
        // Unlike fetchHomeData, this path does not skip rows with is_active set.
        Cursor c = getHomeArticleCursorByDate(selectQuery, date, catId);
        if (c != null && c.getCount() > 0 && c.moveToFirst()) {
            int i = 0;
            int adId = 0;
            do {
                // With isAdShow false, no placeholder is added. Otherwise one is added before the
                // third article and given the previous article's id.
                if (isNativeAd(i)&& isAdShow) {
                    // ad
                    ListBean adBean = new ListBean();
                    adBean.setModelId(1);
                    adBean.setId(adId);
                    commonList.add(adBean);
                    i++;
                }
                i++;
                ListBean bean = new ListBean();
                bean.setId(c.getInt(c.getColumnIndex(COLUMN_ID)));
                adId = bean.getId();
                if (!pdf) {
                    bean.setTrue(c.getInt(c.getColumnIndex(COLUMN_READ)) != INT_FALSE);
                } else {
                    //check
                    bean.setTrue(isPdfDownloaded(fileList, c.getString(c.getColumnIndex(COLUMN_DESC))));
                }
                bean.setTitle(c.getString(c.getColumnIndex(COLUMN_TITLE)));
                // Also copies the description, which in pdf mode holds the "id/file" path.
                bean.setDesc(c.getString(c.getColumnIndex(COLUMN_DESC)));
                bean.setDate(c.getString(c.getColumnIndex(COLUMN_DATE)));
                bean.setSubCatId(c.getInt(c.getColumnIndex(COLUMN_SUB_CAT_ID)));
                bean.setFav(c.getInt(c.getColumnIndex(COLUMN_FAV)) == 1);
                bean.setViewCount(c.getInt(c.getColumnIndex(VIEW_COUNT)));
                bean.setViewCountFormatted(getFormattedViews(c.getInt(c.getColumnIndex(VIEW_COUNT))));
                commonList.add(bean);
            } while (c.moveToNext());
        }
        if (c != null) {
            c.close();
        }
        return commonList;
    }

    /**
     * The path is split on "/" and its second part is looked up in the file list. For "12/a.pdf"
     * that looks for "a.pdf". Empty input, a null or empty list, or a path without "/" gives
     * false.
     */
    private boolean isPdfDownloaded(List<String> fileList, String pdf) {

        if (!SupportUtil.isEmptyOrNull(pdf) && fileList != null) {
            try {
                if (fileList.size() > 0) {
                    String[] split = pdf.split("/");
                    return split.length >= 2 && fileList.contains(split[1]);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Position 2 is the only placeholder slot used by the list builders that call this.
     */
    private boolean isNativeAd(int i) {
        return i == 2;
    }

    /**
     * Chooses between the government jobs table and article_list for a category id. All article
     * reads and writes go through this choice, except getUrlForPDF.
     */
    private String getArticleTableName(int catId) {
        return catId == SettingPreference.getId("GOVT_JOBS_ID ") ? TABLE_GOVT_ARTICLE : TABLE_ARTICLE;

    }

    /**
     * Prepends the title filter. For example, "sub_cat_id=5" becomes "title!='NULL' AND
     * sub_cat_id=5", and an empty filter gives just the title test. Rows inserted by
     * insertArticleId have a NULL title and stay out until insertArticle fills them in. Returns
     * null on SQLException.
     */
    private Cursor getHomeArticleCursor(String selectQuery, int catId) {
        try {
            if (!SupportUtil.isEmptyOrNull(selectQuery)) {
                selectQuery = " AND " + selectQuery;
            }
            selectQuery = COLUMN_TITLE + "!='NULL'" + selectQuery;
            return db.query(getArticleTableName(catId), null, selectQuery, null, null, null, COLUMN_ID + " DESC");

        } catch (SQLException e) {
            return null;
        }
    }

    private Cursor getHomeArticleCursorByDate(String selectQuery, String date, int catId) {
        try {
            if (!SupportUtil.isEmptyOrNull(selectQuery)) {
                selectQuery = " AND " + selectQuery;
            }


            // The date is first put into the stored display form and then compared as a quoted
            // string. It must be in year-month-day form or convertToDateFormat throws.
            if (!SupportUtil.isEmptyOrNull(date)) {
                date = convertToDateFormat(date);
                selectQuery = selectQuery + " AND " + COLUMN_DATE + " = '" + date + "'";
            }

            selectQuery = COLUMN_TITLE + "!='NULL'" + selectQuery;

            return db.query(getArticleTableName(catId), null, selectQuery, null, null, null, COLUMN_ID + " DESC");

        } catch (SQLException e) {
            return null;
        }
    }

    /**
     * ids of the latest (up to 100) articles that have no title yet
     *
     * @return null when none are found
     */
    public String[] fetchLatestEmptyIds(String selectQuery, int catId) {
        // Returns the ids, as strings, of up to 100 rows whose title is NULL or empty, newest
        // first, or null when there are none. These are the id-only rows that insertArticleId
        // creates. The caller's filter is joined in front with AND.
        if (!SupportUtil.isEmptyOrNull(selectQuery)) {
            selectQuery = selectQuery + " AND ";
        }
        Cursor c = db.query(getArticleTableName(catId), new String[]{COLUMN_ID},
                selectQuery + "(" + COLUMN_TITLE + " is null or " + COLUMN_TITLE + " = '')",
                null, null, null, COLUMN_ID + " DESC LIMIT 100 ");
        String[] ids = null;
        if (c != null && c.getCount() > 0) {
            ids = new String[c.getCount()];
            c.moveToFirst();
            int i = 0;
            do {
                ids[i++] = "" + c.getInt(c.getColumnIndex(COLUMN_ID));
            } while (c.moveToNext());
        }

        if (c != null) {
            c.close();
        }
        return ids;
    }

    /**
     * @param dataList
     * @param selectQuery
     * @param catId
     */
    public int fetchDescData(ArrayList<HomeBean> dataList, String selectQuery, int articleId, int catId, boolean isExtended) {

        // Fills the detail pager list and returns the index of articleId within it, counting
        // placeholders.
        ArrayList<HomeBean> commonList = new ArrayList<>();
        Cursor c = getHomeArticleCursor(selectQuery, catId);
        int bottomPos = 0;
        if (c != null && c.getCount() > 0) {
            int j = 0;
            int k = 0;
            c.moveToFirst();
            do {
                // Hidden rows are skipped and do not move j or k.
                if (c.getInt(c.getColumnIndex(COLUMN_ACTIVE)) == INT_FALSE) {
                    // When not extended, a placeholder goes before every fifth shown article. j
                    // reaches 4 after four articles, the fifth gets the placeholder and resets j
                    // without counting itself, and the tenth gets the next one. The list is 4
                    // articles, placeholder, article, then 4 more before the next placeholder.
                    if (j == 4 && !isExtended) {
                        HomeBean bean = new HomeBean();
                        bean.setModelId(1);
                        commonList.add(bean);

                        j = 0;
                        k++;
                    } else {
                        j++;
                    }


                    HomeBean bean = new HomeBean();
                    bean.setId(c.getInt(c.getColumnIndex(COLUMN_ID)));
                    bean.setFav(c.getInt(c.getColumnIndex(COLUMN_FAV)) != INT_FALSE);
                    bean.setDate(c.getString(c.getColumnIndex(COLUMN_DATE)));
                    bean.setSubCatId(c.getInt(c.getColumnIndex(COLUMN_SUB_CAT_ID)));
                    bean.setRead(c.getInt(c.getColumnIndex(COLUMN_READ)) != INT_FALSE);
                    bean.setTitle(c.getString(c.getColumnIndex(COLUMN_TITLE)));
                    bean.setTrue(c.getInt(c.getColumnIndex(COLUMN_READ)) != INT_FALSE);
                    bean.setViewCount(c.getInt(c.getColumnIndex(VIEW_COUNT)));
                    bean.setViewCountFormatted(getFormattedViews(c.getInt(c.getColumnIndex(VIEW_COUNT))));


                    // Extended mode keeps the stored description as is. Otherwise the inherited
                    // removeBottomPadding is applied first.
                    if (isExtended) {
                        bean.setDesc(c.getString(c.getColumnIndex(COLUMN_DESC)));
                    } else {
                        bean.setDesc(removeBottomPadding(c.getString(c.getColumnIndex(COLUMN_DESC))));
                    }

                    // Govt job rows also carry the two links that insertArticle stored.
                    if (isGovtJob(catId)) {
                        String rd = c.getString(c.getColumnIndex(COLUMN_READ_DETAILS));
                        String ao = c.getString(c.getColumnIndex(COLUMN_APPLY_ONLINE));

                        bean.setReadDetails(rd);
                        bean.setApplyOnline(ao);
                    }
                    commonList.add(bean);

                    // k counts placeholders too, so bottomPos is the list index of that article,
                    // or 0 when it is absent.
                    if (bean.getId() == articleId) {
                        // For example, if articleId is the fifth shown article, the placeholder
                        // sits at index 4, k moves to 5, and 5 is returned.
                        bottomPos = k;
                    }
                    k++;
                }

            } while (c.moveToNext());
        }

        if (c != null) {
            c.close();
        }

        if (commonList.size() > 0) {
            dataList.clear();
            dataList.addAll(commonList);
        }

        return bottomPos;
    }

    public void fetchImpCatData(List<ImpCatListBean> dataList, String selectQuery, int catId) {
        List<ImpCatListBean> commonList = new ArrayList<>();
        // Uses the same title-filtered cursor as the home list, but keeps rows with is_active set.
        Cursor c = getHomeArticleCursor(selectQuery, catId);
        if (c != null && c.getCount() > 0 && c.moveToFirst()) {
            int j = 0;
            int k = 0;
            do {
                // One placeholder before the third item. Its id is the id of the article just
                // before it, or 0 when there is none.
                if (isNativeAd(j)) {
                    // ad
                    ImpCatListBean bean = new ImpCatListBean();
                    bean.setModelId(1);
                    bean.setId(k);
                    commonList.add(bean);
                    j++;
                }
                j++;
                ImpCatListBean bean = new ImpCatListBean();
                bean.setId(c.getInt(c.getColumnIndex(COLUMN_ID)));
                k = bean.getId();
                bean.setDesc(c.getString(c.getColumnIndex(COLUMN_DESC)));
                bean.setTitle(c.getString(c.getColumnIndex(COLUMN_TITLE)));
                bean.setDate(c.getString(c.getColumnIndex(COLUMN_DATE)));

                bean.setRead(c.getInt(c.getColumnIndex(COLUMN_READ)) == 1);
                bean.setFav(c.getInt(c.getColumnIndex(COLUMN_FAV)) == 1);
                bean.setViewCount(c.getInt(c.getColumnIndex(VIEW_COUNT)));
                bean.setViewCountFormatted(getFormattedViews(c.getInt(c.getColumnIndex(VIEW_COUNT))));
                commonList.add(bean);
            } while (c.moveToNext());
        }

        if (c != null) {
            c.close();
        }

        // Always clears the caller's list, so it ends up empty when nothing matches.
        dataList.clear();
        if (commonList.size() > 0) {
            dataList.addAll(commonList);
        }
    }

    /**
     * number of important updates stored in preferences that are not read yet
     */
    public int getImpReadCount() {
        // The preferences hold a JSON array of ids. For "[5,9,12]" the size is 3, the query uses
        // "id IN (5,9,12)", and if only 5 is read the result is 2. Empty or unparsable input gives
        // 0.
        String impUpdates = AppPreferences.getImpUpdates(AppApplication.getInstance());
        try {
            if (!SupportUtil.isEmptyOrNull(impUpdates) && !emptyListString(impUpdates)) {
                int size = listStringSize(impUpdates);
                if (size > 0) {
                    return getImpCount(COLUMN_ID + " IN " + listToString(impUpdates), size);
                }
            }
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    // turns a JSON array string "[1,2]" into an SQL list "(1,2)"
    private String listToString(String list) {
        return list.replaceAll("\\[", "(").replaceAll("\\]", ")");
    }

    private boolean emptyListString(String list) {
        // True for "[]" and for text that is only brackets.
        return SupportUtil.isEmptyOrNull(list.replaceAll("\\[", "").replaceAll("\\]", ""));
    }

    private int listStringSize(String list) {
        // Parses the list as JSON just to count it, returning 0 when it does not parse.
        try {
            return new JSONArray(list).length();
        } catch (JSONException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Returns total minus the matching rows whose is_read is exactly 1. Ids with no stored row
     * count as unread.
     */
    private int getImpCount(String where, int total) {
        Cursor c = db.query(getArticleTableName(SettingPreference.getId("ID_IMP_UPDATES")), null, where, null, null, null, COLUMN_ID + " DESC");
        int readCount = 0;
        if (c != null && c.getCount() > 0 && c.moveToFirst()) {
            do {
                if (c.getInt(c.getColumnIndex(COLUMN_READ)) == 1) {
                    readCount++;
                }
            } while (c.moveToNext());
        }

        if (c != null) {
            c.close();
        }
        return total - readCount;
    }

    /**
     * Sets one integer column, such as is_read or is_fav, on the row with this id in the
     * category's table.
     */
    public void updateArticle(int id, String column, int value, int catId) {
        ContentValues cv = new ContentValues();
        cv.put(column, value);
        db.update(getArticleTableName(catId), cv, COLUMN_ID + "=" + id, null);
    }

    /**
     * Returns the ids of rows matching a raw where clause. It gives an empty list when nothing
     * matches or the query throws.
     */
    public List<Integer> filterArticleId(String where, int catId) {
        List<Integer> list = new ArrayList<>();
        try {
            Cursor c = db.query(getArticleTableName(catId), null, where, null, null, null, null);
            if (c != null && c.getCount() > 0 && c.moveToFirst()) {
                do {
                    list.add(c.getInt(c.getColumnIndex(COLUMN_ID)));
                } while (c.moveToNext());
            }

            if (c != null && !c.isClosed()) {
                c.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Adds id-only rows, with no title, for articles not yet stored. These show up in
     * fetchLatestEmptyIds and stay out of the title-filtered lists. An id that already exists
     * fails the insert, which is printed and skipped.
     */
    public void insertArticleId(List<IdBean> list, int catId) {
        for (IdBean idBean : list) {
            ContentValues cv = new ContentValues();
            cv.put(COLUMN_ID, idBean.getId());
            cv.put(COLUMN_SUB_CAT_ID, idBean.getCategoryId());
            cv.put(COLUMN_CAT_ID, catId);
            try {
                db.insertOrThrow(getArticleTableName(catId), null, cv);
            } catch (SQLException e) {
                e.printStackTrace();

            }
        }
    }

    public void clearResult() {
        try {
            // The where clause "1" is true for every row, so the whole result table is emptied.
            db.delete(TABLE_RESULT, "1", null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Strips CRLF pairs and paragraph tags. A closing tag is removed only when an opening tag is
     * also present, and null is returned unchanged.
     */
    @Override
    public String removePadding(String desc) {

        if (desc != null) {
            if (desc.contains("\r\n")) {
                desc = desc.replaceAll("\r\n", "");
            }
            if (desc.contains("<p>")) {
                desc = desc.replaceAll("<p>", "");
                desc = desc.replaceAll("</p>", "");
            }

        }

        return desc;
    }

    /**
     * Returns the title, date and view count for one article, or null when the id is not stored.
     * The id is not copied into the bean.
     */
    public ListBean getArticle(int id, int catId) {
        Cursor c = db.query(getArticleTableName(catId), null, COLUMN_ID + "=" + id, null, null, null, null);
        ListBean bean = null;
        if (c != null && c.getCount() > 0 && c.moveToFirst()) {
            bean = new ListBean();
            bean.setText(c.getString(c.getColumnIndex(COLUMN_TITLE)));
            bean.setDate(c.getString(c.getColumnIndex(COLUMN_DATE)));
            bean.setViewCount(c.getInt(c.getColumnIndex(VIEW_COUNT)));
            bean.setViewCountFormatted(getFormattedViews(c.getInt(c.getColumnIndex(VIEW_COUNT))));
        }

        if (c != null) {
            c.close();
        }

        return bean;
    }

    public String getUrlForPDF(int id) {
        // Always reads article_list, whatever the category. With pdf inserts the description
        // holds the "id/pdf" path.
        Cursor c = db.query(TABLE_ARTICLE, null, COLUMN_ID + "=" + id, null, null, null, null);
        // Stays null when no article_list row has this id.
        String s = null;
        if (c != null && c.getCount() > 0 && c.moveToFirst()) {
            s = c.getString(c.getColumnIndex(COLUMN_DESC));
        }

        if (c != null) {
            c.close();
        }

        return s;
    }

    /**
     * Inserts question rows directly, with no existence check. A row whose insert fails is printed
     * and the loop moves on.
     */
    public void insertMockTestLocal(List<LocalMockData> serverMockBeans) {

        for (LocalMockData m : serverMockBeans) {
            ContentValues cv = new ContentValues();
            cv.put(COLUMN_ID, m.getId());
            cv.put(COLUMN_CAT_ID, m.getCatId());
            cv.put(COLUMN_MOCK_TEST_ID, m.getMockTestId());
            cv.put(COLUMN_QUE, m.getQue());
            cv.put(COLUMN_OPT_A, m.getOptA());
            cv.put(COLUMN_OPT_B, m.getOptB());
            cv.put(COLUMN_OPT_C, m.getOptC());
            cv.put(COLUMN_OPT_D, m.getOptD());
            cv.put(COLUMN_ANS, m.getAns());
            cv.put(COLUMN_SUB_CAT_ID, m.getSubCatId());
            try {
                db.insertOrThrow(TABLE_MCQ_DATA, null, cv);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    public void insertMockTestListLocal(List<LocalMockList> serverMockBeans) {
        for (LocalMockList m : serverMockBeans) {
            // A test counts as present when a row has the same id and cat_id. Existing rows are
            // never updated, so local defaults are not overwritten by a later sync.
            Cursor c = db.query(TABLE_MCQ_LIST, null, COLUMN_ID + "=" + m.getId() + " AND " + COLUMN_CAT_ID + "=" + m.getCatId(), null, null, null, null);
            if (c == null || c.getCount() <= 0) {
                // if not found than insert
                ContentValues cv = new ContentValues();
                cv.put(COLUMN_ID, m.getId());
                cv.put(COLUMN_SUB_CAT_ID, m.getSubCatId());
                cv.put(COLUMN_TITLE, m.getTitle());
                cv.put(COLUMN_CAT_ID, m.getCatId());
                cv.put(COLUMN_DOWNLOADED, m.getIsDownloaded());
                // New local tests get fixed settings: open-ended time, 1 mark per question and no
                // negative marking, with an instruction text to match.
                cv.put(COLUMN_INSTRUCTION, "1. Unlimited Test Time. Test Timer starts from 0" + "<br><br>" + "2. Each question is of 1 marks." + "<br><br>" + "3. No Negative Marking" + "<br><br>" + "4. You can view your Score & Rank after submitting the test." + "<br><br>" + "5. Rank is calculated on the basis of Marks Scored & Time");
                cv.put(COLUMN_TEST_TIME, "0");
                cv.put(COLUMN_TEST_MARKS, "0");
                cv.put(COLUMN_NEGATIVE_MARKING, "0");
                cv.put(COLUMN_QUEST_MARKS, "1");
                try {
                    long insertOrThrow = db.insertOrThrow(TABLE_MCQ_LIST, null, cv);
                    Logger.e("insertMockTestListLocal", "insertOrThrow : " + insertOrThrow);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            if (c != null) {
                c.close();
            }
        }
    }

    public void fetchSubjectData(ArrayList<SubjectModel> dataList, int classId) {

        ArrayList<SubjectModel> commonList = new ArrayList<>();
        // Subjects of one class, highest id first.
        Cursor c = db.query(TABLE_SUBJECTS, null, CLASSID + " = " + classId, null, null, null, "id" + " DESC");
        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            int i = 0;
            do {
                // One placeholder before the third subject, as in the other lists.
                if (isNativeAd(i)) {
                    // ad
                    SubjectModel adBean = new SubjectModel();
                    adBean.setModelId(1);
                    commonList.add(adBean);
                    i++;
                }
                i++;
                SubjectModel insideBean = new SubjectModel();
                insideBean.setId(c.getInt(c.getColumnIndex(ID)));
                insideBean.setTitle(c.getString(c.getColumnIndex(TITTLE)));
                insideBean.setViewCount(c.getInt(c.getColumnIndex(VIEW_COUNT)));
                insideBean.setViewCountFormatted(getFormattedViews(c.getInt(c.getColumnIndex(VIEW_COUNT))));
                commonList.add(insideBean);
            } while (c.moveToNext());
        }

        if (c != null) {
            c.close();
        }
        // The caller's list is kept when the class has no stored subjects.
        if (commonList.size() > 0) {
            dataList.clear();
            dataList.addAll(commonList);
        }
    }

    /**
     * Updates each subject by id, or inserts it when no row changed. The update also moves the
     * subject to classId. The loop runs inside one try block, so an exception stops the remaining
     * subjects.
     */
    public void insertArticleNcert(List<SubjectModel> subjects, int classId) {

        try {
            for (SubjectModel m : subjects) {
                ContentValues cv = new ContentValues();
                cv.put(ID, m.getId());
                cv.put(TITTLE, m.getTitle());
                cv.put(CLASSID, classId);
                cv.put(VIEW_COUNT, m.getViewCount());

                if (db.update(TABLE_SUBJECTS, cv, ID + "=" + m.getId(), null) == 0) {
                    db.insert(TABLE_SUBJECTS, null, cv);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //convert server format to app required format
    public String convertToDateFormat(String serverFormat) {

        // Turns "yyyy-MM-dd HH:mm:ss" into "dd Mon yyyy". Null or empty input is returned
        // unchanged. Input without two '-' separators, or with a month outside 01 to 12, throws
        // instead of returning.
        if (serverFormat != null && !TextUtils.isEmpty(serverFormat)) {
            // 2018-04-03 09:11:29
            // convert to :
            // 03 Apr 2018

            serverFormat = serverFormat.split("\\s+")[0];
            if (serverFormat.contains(" ")) {
                serverFormat = serverFormat.split(" ")[0];
            }

            // The split gives year, month and day in that order, and they are reassembled as day,
            // month name and year.
            String[] split = serverFormat.split("-");

            //day month year
            serverFormat = new StringBuilder(split[2]).append(" ").append(MONTHS_NAME[Integer.parseInt(split[1]) - 1]).append(" ").append(split[0]).toString();
        }

        return serverFormat;
    }

    /**
     * Returns the highest stored book id for the subject, or 0 when it has none, since rows come
     * in descending id order.
     */
    public int fetchMaxBookId(int subId) {
        int max = 0;
        Cursor c = db.query(TABLE_BOOKS, null, SUBJECTID + " = '" + subId + "'", null, null, null, ID + " DESC ");
        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            max = c.getInt(c.getColumnIndex(ID));
        }
        if (c != null) {
            c.close();
        }
        return max;
    }

    /**
     * Same update-then-insert by id as the subject insert, also moving an existing book to subId.
     * Any exception ends the loop.
     */
    public void insertpdfBooks(List<SubjectModel> books, int subId) {

        try {
            for (SubjectModel m : books) {
                ContentValues cv = new ContentValues();
                cv.put(ID, m.getId());
                cv.put(TITTLE, m.getTitle());
                cv.put(PDF, m.getPdf());
                cv.put(UPDATEAT, m.getUpdatedAt());
                cv.put(SUBJECTID, subId);
                cv.put(VIEW_COUNT, m.getViewCount());

                if (db.update(TABLE_BOOKS, cv, ID + "=" + m.getId(), null) == 0) {
                    db.insert(TABLE_BOOKS, null, cv);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void fetchBooksPdfNames(ArrayList<SubjectModel> dataList, int subId) {

        ArrayList<SubjectModel> commonList = new ArrayList<>();
        // Books of one subject, newest id first.
        Cursor c = db.query(TABLE_BOOKS, null, SUBJECTID + " = " + subId, null, null, null, ID + " DESC");

        List<String> fileList = null;
        if (context != null) {
            fileList = PDFFileUtil.getStorageFileList(context);
        }

        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            int i = 0;
            do {
                if (isNativeAd(i)) {
                    // ad
                    SubjectModel bean = new SubjectModel();
                    bean.setModelId(1);
                    commonList.add(bean);
                    i++;
                }
                i++;
                SubjectModel insideBean = new SubjectModel();
                insideBean.setId(c.getInt(c.getColumnIndex(ID)));
                insideBean.setTitle(c.getString(c.getColumnIndex(TITTLE)));
                insideBean.setPdf(c.getString(c.getColumnIndex(PDF)));
                insideBean.setUpdatedAt(c.getString(c.getColumnIndex(UPDATEAT)));
                insideBean.setViewCount(c.getInt(c.getColumnIndex(VIEW_COUNT)));
                insideBean.setViewCountFormatted(getFormattedViews(c.getInt(c.getColumnIndex(VIEW_COUNT))));
                // The download flag is set only when storage holds files, and is matched on the
                // exact pdf name. Otherwise the model keeps its default.
                if (fileList != null && fileList.size() > 0) {
                    insideBean.setisDownloaded(fileList.contains(insideBean.getPdf()));
                }
                commonList.add(insideBean);
            } while (c.moveToNext());
        }

        if (c != null) {
            c.close();
        }
        if (commonList.size() > 0) {
            dataList.clear();
            dataList.addAll(commonList);
        }
    }

    /**
     * Hides the article instead of deleting it by setting is_active to 1. fetchHomeData and
     * fetchDescData skip such rows, and insertArticle neither prunes nor resets them.
     */
    public void deleteArticle(int catId, ListBean bean) {
        try {

            ContentValues cv = new ContentValues();
            cv.put(COLUMN_ACTIVE, INT_TRUE);
            String where = COLUMN_ID + "=" + bean.getId() + " AND " + COLUMN_SUB_CAT_ID + "=" + "'" + bean.getSubCatId() + "'";
            db.update(getArticleTableName(catId), cv, where, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleVersionColumn(SQLiteDatabase sqLiteDatabase) {
    }

}
