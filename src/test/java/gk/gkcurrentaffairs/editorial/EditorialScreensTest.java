/*
 * Drives the editorial screens end to end: saveFromReader opens an article through SupportUtil,
 * selects a passage in the reader's text view and fires one item of its custom selection menu. The
 * saved text then has to appear as a row on the points or words screen, and deleting it empties
 * the list. The translator screen must show its word and load the dictionary page, switching the
 * page when Hindi is picked. ScreenHelper starts each screen from the last started intent.
 */
package gk.gkcurrentaffairs.editorial;

import android.app.Activity;
import android.os.Looper;
import android.text.Selection;
import android.text.Spannable;
import android.view.ActionMode;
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
import gk.gkcurrentaffairs.ScreenHelper;
import gk.gkcurrentaffairs.activity.DescActivity;
import gk.gkcurrentaffairs.setting.SettingPreference;
import gk.gkcurrentaffairs.util.SupportUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditorialScreensTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        // Shared screen setup runs before every test.
        ScreenHelper.setUp();
    }

    /**
     * Selects text in the reader's article and picks the text-selection item itemId.
     */
    private void saveFromReader(String text, int itemId) throws Exception {
        // The article is opened under the category id stored as ID_IMP_UPDATES, from a plain
        // activity as the starting context.
        int catId = SettingPreference.getId("ID_IMP_UPDATES");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        SupportUtil.openArticle(home, 9002, catId, false);
        Activity reader = ScreenHelper.start(DescActivity.class, ScreenHelper.started());
        TextView desc = reader.findViewById(R.id.tv_desc);
        // The article text arrives asynchronously, so the test waits until the passage is in the
        // text view before computing its offsets.
        assertTrue(BackendRule.await(() -> desc.getText().toString().contains(text)));
        int start = desc.getText().toString().indexOf(text);
        // The selection spans the first occurrence of the passage: start is its index and the end
        // is start plus its length.
        Selection.setSelection((Spannable) desc.getText(), start, start + text.length());
        // The action mode is started with the view's own custom callback, so the menu item handled
        // here is the one the reader registers.
        ActionMode mode = desc.startActionMode(desc.getCustomSelectionActionModeCallback(), ActionMode.TYPE_FLOATING);
        assertTrue(desc.getCustomSelectionActionModeCallback().onActionItemClicked(mode, mode.getMenu().findItem(itemId)));
        // Idling the main looper lets any work the save posted finish before the caller opens the
        // list screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPassageSavedInTheReaderIsListedAsAPointAndDeletingRemovesIt() throws Exception {
        // The point is saved from the reader, then the points screen is opened from a separate
        // plain activity.
        saveFromReader("second week of next month", R.id.action_save_point);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        SupportUtil.openPointsActivity(home);
        Activity screen = ScreenHelper.start(PointsActivity.class, ScreenHelper.started());
        ScreenHelper.assertRows(screen, "second week of next month");
        ScreenHelper.click(screen, "second week of next month", R.id.tv_delete);
        ScreenHelper.assertRows(screen);
        // With the only row gone the screen must show its empty-state text.
        assertEquals("No Data", ((TextView) screen.findViewById(R.id.tv_no_data)).getText().toString());
    }

    @Test
    public void aWordSavedInTheReaderIsListedOpensTheTranslatorAndDeletingRemovesIt() throws Exception {
        // Words use the same flow with the save-word item; the words screen is opened with the
        // application as context.
        saveFromReader("computer", R.id.action_save_word);
        SupportUtil.openWordsActivity(RuntimeEnvironment.getApplication());
        Activity screen = ScreenHelper.start(WordsActivity.class, ScreenHelper.started());
        ScreenHelper.assertRows(screen, "computer");
        ScreenHelper.click(screen, "computer", 0);
        // Clicking the saved word starts the translator, carrying the word in the "trans_word"
        // extra.
        assertEquals("computer", ScreenHelper.started().getStringExtra("trans_word"));
        ScreenHelper.click(screen, "computer", R.id.tv_delete);
        ScreenHelper.assertRows(screen);
    }

    @Test
    public void theTranslatorShowsItsWordAndLoadsThePageOfTheChosenLanguage() {
        // The screen opened from this call must show the word as given and first load the URL
        // getDictWebUrl builds for it with true.
        SupportUtil.openTranslatorActivity(RuntimeEnvironment.getApplication(), "नमस्ते");
        Activity screen = ScreenHelper.start(TranslatorActivity.class, ScreenHelper.started());
        assertEquals("नमस्ते", ((TextView) screen.findViewById(R.id.tv_word)).getText().toString());
        WebView webView = screen.findViewById(R.id.web_view);
        assertEquals(SupportUtil.getDictWebUrl("नमस्ते", true), shadowOf(webView).getLastLoadedUrl());
        screen.findViewById(R.id.rb_hindi).performClick();
        // After Hindi is picked, only the query part of the newly loaded URL is checked.
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("tl=hi&text="));
    }
}
