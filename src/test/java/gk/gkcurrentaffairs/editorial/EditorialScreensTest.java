package gk.gkcurrentaffairs.editorial;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendRule;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.ScreenTests;
import gk.gkcurrentaffairs.bean.HomeBean;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.SupportUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditorialScreensTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private DbHelper dbHelper;

    @Before
    public void setUp() throws Exception {
        dbHelper = ScreenTests.setUp();
    }

    @Test
    public void aSavedPointIsListedAndDeletingRemovesIt() {
        HomeBean article = new HomeBean();
        article.setId(1001);
        article.setTitle("Railway budget adds new electrified routes");
        dbHelper.callDBFunction(() -> {
            dbHelper.insertPoint("Railway", "Current Affairs", article, "new electrified routes across several zones", 80);
            return null;
        });
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        SupportUtil.openPointsActivity(home);
        Activity screen = ScreenTests.start(PointsActivity.class, ScreenTests.started());
        ScreenTests.assertRows(screen, "new electrified routes across several zones");
        ScreenTests.click(screen, "new electrified routes across several zones", R.id.tv_delete);
        ScreenTests.assertRows(screen);
        assertEquals("No Data", ((TextView) screen.findViewById(R.id.tv_no_data)).getText().toString());
    }

    @Test
    public void aSavedWordIsListedOpensTheTranslatorAndDeletingRemovesIt() {
        dbHelper.callDBFunction(() -> {
            dbHelper.insertWord("electrified", "powered by electricity");
            return null;
        });
        SupportUtil.openWordsActivity(RuntimeEnvironment.getApplication());
        Activity screen = ScreenTests.start(WordsActivity.class, ScreenTests.started());
        ScreenTests.assertRows(screen, "electrified");
        ScreenTests.click(screen, "electrified", 0);
        assertEquals("electrified", ScreenTests.started().getStringExtra("trans_word"));
        ScreenTests.click(screen, "electrified", R.id.tv_delete);
        ScreenTests.assertRows(screen);
    }

    @Test
    public void theTranslatorShowsItsWordAndLoadsThePageOfTheChosenLanguage() {
        SupportUtil.openTranslatorActivity(RuntimeEnvironment.getApplication(), "नमस्ते");
        Activity screen = ScreenTests.start(TranslatorActivity.class, ScreenTests.started());
        assertEquals("नमस्ते", ((TextView) screen.findViewById(R.id.tv_word)).getText().toString());
        WebView webView = screen.findViewById(R.id.web_view);
        assertEquals(SupportUtil.getDictWebUrl("नमस्ते", true), shadowOf(webView).getLastLoadedUrl());
        screen.findViewById(R.id.rb_hindi).performClick();
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("tl=hi&text="));
    }
}
