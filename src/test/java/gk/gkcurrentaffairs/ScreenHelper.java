package gk.gkcurrentaffairs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import backend.BackendRule;
import gk.gkcurrentaffairs.bean.ServerBean;
import gk.gkcurrentaffairs.util.DbHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the screen tests: the loaded config, the stand-in's articles stored as the app stores
 * downloaded ones, the rows of a list and the screens started.
 */
public final class ScreenHelper {

    private ScreenHelper() {
    }

    /**
     * The app's singletons dropped (AppState), the app set going as its launcher does, and the
     * host map loaded from the backend stand-in.
     */
    public static DbHelper setUp() throws Exception {
        AppState.reset();
        AppApplication app = AppApplication.getInstance();
        app.init();
        app.getConfigManager().loadConfig();
        assertTrue(BackendRule.await(() -> app.getConfigManager().isConfigLoaded()));
        return app.getDBObject();
    }

    /**
     * The articles of category catId in stubs/data/article/articles.json, stored as downloadArticle
     * stores them (isPdf: the text is the PDF's path).
     */
    public static void storeArticles(DbHelper dbHelper, int catId, boolean isPdf) throws IOException {
        List<ServerBean> beans = new ArrayList<>();
        Gson gson = new Gson();
        try (Reader reader = new FileReader("stubs/data/article/articles.json")) {
            List<Map<String, Object>> rows = gson.fromJson(reader, new TypeToken<List<Map<String, Object>>>() {
            }.getType());
            for (Map<String, Object> row : rows) {
                if (((Number) row.get("cat_id")).intValue() == catId) {
                    beans.add(gson.fromJson(gson.toJson(row), ServerBean.class));
                }
            }
        }
        dbHelper.callDBFunction(() -> {
            dbHelper.insertArticle(beans, catId, isPdf, false);
            return null;
        });
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Waits until the list's rows show the titles expected (R.id.tv_title), then checks them.
     */
    public static void assertRows(Activity activity, String... expected) {
        assertRows(activity, R.id.recycler_view, R.id.tv_title, expected);
    }

    public static void assertRows(Activity activity, int listId, int textId, String... expected) {
        List<String> texts = new ArrayList<>();
        BackendRule.await(() -> {
            texts.clear();
            texts.addAll(texts(activity.findViewById(listId), textId));
            return texts.equals(Arrays.asList(expected));
        });
        assertEquals(Arrays.asList(expected), texts);
    }

    /**
     * The non-empty texts of view textId in the rows of a list, laid out.
     */
    public static List<String> texts(RecyclerView list, int textId) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(textId);
            if (text != null && text.getText().length() > 0) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    /**
     * Fills the name and e-mail of the sign-in page shown last (the sign-in stand-in's) and taps
     * Login; gives the page.
     */
    public static AlertDialog signIn(String name, String email) {
        AlertDialog page = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup fields = (ViewGroup) shadowOf(page).getView();
        ((EditText) fields.getChildAt(0)).setText(name);
        ((EditText) fields.getChildAt(1)).setText(email);
        page.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return page;
    }

    /**
     * The next activity started, once one is.
     */
    public static Intent started() {
        BackendRule.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Clicks the view id (the row itself for 0) of the row whose title is title.
     */
    public static void click(Activity activity, String title, int viewId) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView text = row.findViewById(R.id.tv_title);
            if (text != null && title.contentEquals(text.getText())) {
                (viewId == 0 ? row : row.findViewById(viewId)).performClick();
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }
}
