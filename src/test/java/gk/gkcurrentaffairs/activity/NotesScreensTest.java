/*
 * Opens the note, PDF, calendar, newspaper and important-update screens one at a time from
 * intents, then checks what each lists and where a tap leads. setUp prepares the database through
 * ScreenHelper.setUp and builds a bare Activity that serves as the launching context. opened()
 * routes a CategoryProperty through SupportUtil.openCategory and returns the intent it started,
 * which ScreenHelper.start then turns into a running screen. Network data comes from BackendRule,
 * and the PDF viewer test relies on the PdfRenderer shadows set in the class's Config.
 */
package gk.gkcurrentaffairs.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.landelio.util.database.MCQDbUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Collections;

import backend.BackendRule;
import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.ScreenHelper;
import gk.gkcurrentaffairs.bean.CategoryBean;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.bean.ServerCatListBean;
import gk.gkcurrentaffairs.setting.SettingPreference;
import gk.gkcurrentaffairs.stats.pdf.PDFStatsCreator;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.PDFFileUtil;
import gk.gkcurrentaffairs.util.SupportUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPdfRenderer.class, ShadowPdfRenderer.ShadowPage.class})
public class NotesScreensTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private DbHelper dbHelper;
    // A plain Activity rather than the app's home, used only as the Context that starts screens.
    private Activity home;

    @Before
    public void setUp() throws Exception {
        dbHelper = ScreenHelper.setUp();
        home = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private Intent opened(CategoryProperty property) {
        // openCategory picks the screen from the property's type; the intent is read back instead
        // of followed, because nothing runs until ScreenHelper.start.
        SupportUtil.openCategory(home, 0, property);
        return ScreenHelper.started();
    }

    private CategoryProperty property(int id, String title, int type) {
        CategoryProperty property = new CategoryProperty();
        property.setId(id);
        property.setTitle(title);
        property.setType(type);
        // Every property points at gk_main_host, the host prefix the backend routes answer under.
        property.setHost("gk_main_host");
        return property;
    }

    private int unread() {
        // A one-element array lets the lambda store the count, since a local it captures must be
        // effectively final.
        int[] count = new int[1];
        dbHelper.callDBFunction(() -> {
            count[0] = dbHelper.getImpReadCount();
            return null;
        });
        return count[0];
    }

    @Test
    public void importantUpdatesListTheirArticlesAndReadingOneLowersTheUnreadCount() throws Exception {
        ActivityController<HomeActivity> homeScreen = Robolectric.buildActivity(HomeActivity.class).setup();
        TextView count = homeScreen.get().findViewById(R.id.tv_imp_count);
        // Three updates are unread before any is opened.
        assertTrue(BackendRule.await(() -> count.getText().toString().contains(" 3 unread")));
        // A property of type 18 is what leads to ImpCategoryActivity here.
        SupportUtil.openCategory(homeScreen.get(), 0, property(0, "", 18));
        Intent intent = ScreenHelper.started();
        Activity screen = ScreenHelper.start(ImpCategoryActivity.class, intent);
        ScreenHelper.assertRows(screen, "ALP result declared", "Group D exam dates announced", "RRB NTPC admit cards released");
        ScreenHelper.click(screen, "Group D exam dates announced", 0);
        Intent article = ScreenHelper.started();
        assertEquals(DescActivity.class.getName(), article.getComponent().getClassName());
        ScreenHelper.start(DescActivity.class, article);
        // Showing the article marks it read, so the database count drops from 3 to 2.
        assertTrue(BackendRule.await(() -> unread() == 2));
        // Hands the list screen's result back to the home as onActivityResult would, which is what
        // makes the home refresh its unread line.
        shadowOf(homeScreen.get()).receiveResult(intent, shadowOf(screen).getResultCode(), null);
        assertTrue(BackendRule.await(() -> count.getText().toString().contains(" 2 unread")));
        // This launcher is not tracked anywhere else, so the test ends it itself.
        homeScreen.pause().stop().destroy();
    }

    @Test
    public void aNotesCategoryShowsItsNotesMcqsAndPdfsAndOpensEachByItsType() {
        // Gson's lenient parsing accepts the unquoted keys and single-quoted strings; the category
        // has three children of types 8, 7 and 10.
        ServerCatListBean notes = new Gson().fromJson("{id: 1204, parent_id: 1201, title: 'ALP PDF Notes', category_type: 11, children: ["
                + "{id: 12041, parent_id: 1204, title: 'ALP Notes', category_type: 8},"
                + "{id: 12042, parent_id: 1204, title: 'ALP MCQ', category_type: 7},"
                + "{id: 1202, parent_id: 1204, title: 'ALP PDFs', category_type: 10}]}", ServerCatListBean.class);
        CategoryBean bean = new CategoryBean();
        bean.setCategoryId(1204);
        bean.setCategoryName("ALP PDF Notes");
        bean.setCategoryType(11);
        SupportUtil.openSubCategory(home, Collections.singletonList(notes), bean, property(1201, "Notes And Quiz", 11), "", 0);
        Activity screen = ScreenHelper.start(NotesMcqPdfActivity.class, ScreenHelper.started());
        ScreenHelper.assertRows(screen, "ALP Notes", "ALP MCQ", "ALP PDFs");
        ScreenHelper.click(screen, "ALP PDFs", 0);
        Intent pdfs = ScreenHelper.started();
        assertEquals(PDFListActivity.class.getName(), pdfs.getComponent().getClassName());
        // The PDF row passes the child's own id, 1202, to PDFListActivity rather than the
        // parent's.
        assertEquals(1202, ((CategoryProperty) pdfs.getSerializableExtra("cat_property")).getId());
        ScreenHelper.click(screen, "ALP Notes", 0);
        assertEquals(CategoryActivity.class.getName(), ScreenHelper.started().getComponent().getClassName());

        // Type 9 gives a two-row Notes and MCQ screen, while type 11 below adds a PDF row.
        Activity notesAndMcq = ScreenHelper.start(NotesMCQActivity.class, opened(property(1201, "Notes And Quiz", 9)));
        ScreenHelper.assertRows(notesAndMcq, "Notes", "MCQ");
        ScreenHelper.click(notesAndMcq, "MCQ", 0);
        Intent mcq = ScreenHelper.started();
        // getMockCategoryActivityClass decides the target class at runtime, so the expected name
        // is taken from it rather than written out.
        assertEquals(SupportUtil.getMockCategoryActivityClass(home).getName(), mcq.getComponent().getClassName());
        assertEquals(1201, ((CategoryProperty) mcq.getSerializableExtra("cat_property")).getId());

        Activity notesMcqPdf = ScreenHelper.start(NotesMcqPdfActivity.class, opened(property(1201, "Notes And Quiz", 11)));
        ScreenHelper.assertRows(notesMcqPdf, "Notes", "MCQ", "PDF");
        ScreenHelper.click(notesMcqPdf, "PDF", 0);
        assertEquals(PDFListActivity.class.getName(), ScreenHelper.started().getComponent().getClassName());
    }

    @Test
    public void aPdfDownloadsWithProgressOpensJumpsToAPageAndIsMarkedDownloaded() throws Exception {
        // Kept as a controller so the list can be paused and resumed later to reload.
        ActivityController<PDFListActivity> list = Robolectric.buildActivity(PDFListActivity.class,
                opened(property(1202, "NTPC PDF Notes", 10))).setup();
        ScreenHelper.assertRows(list.get(), "NTPC Reasoning Notes", "NTPC General Awareness Notes");
        ScreenHelper.click(list.get(), "NTPC General Awareness Notes", 0);
        Intent intent = ScreenHelper.started();
        // The viewer gets the PDF's path relative to the server, made of the PDF's id and file
        // name.
        assertEquals("12021/ntpc-general-awareness.pdf", intent.getStringExtra("imagename"));

        Activity viewer = ScreenHelper.start(AndroidDownloadFileByProgressBarActivity.class, intent);
        // Pages 1 to 3 appear only after the download completes and the file is rendered.
        ScreenHelper.assertRows(viewer, R.id.rv_pages, R.id.tv_page, "1", "2", "3");
        // A completed download leaves the bar at 100.
        assertEquals(100, ((ProgressBar) viewer.findViewById(R.id.pb_download)).getProgress());
        assertTrue(new File(PDFFileUtil.getStorageDir(viewer), "ntpc-general-awareness.pdf").exists());
        // Opening the PDF also records a stats entry under the PDF's id.
        assertEquals(12021, PDFStatsCreator.getStatsListData(viewer).get(0).getId());
        androidx.recyclerview.widget.RecyclerView strip = viewer.findViewById(R.id.rv_pages);
        // Tapping the third page makes it the highlighted one, yellow, while the others stay
        // white.
        strip.getChildAt(2).performClick();
        ScreenHelper.assertRows(viewer, R.id.rv_pages, R.id.tv_page, "1", "2", "3");
        assertEquals(Color.YELLOW, ((ColorDrawable) strip.getChildAt(2).getBackground()).getColor());
        assertEquals(Color.WHITE, ((ColorDrawable) strip.getChildAt(0).getBackground()).getColor());

        // Pausing and resuming makes the list reload, and the downloaded PDF's subtitle now ends
        // with Downloaded.
        list.pause().resume();
        ScreenHelper.assertRows(list.get(), R.id.recycler_view, R.id.tv_sub_title, "06 Dec 2026", "05 Dec 2026  Downloaded");
    }

    @Test
    public void aPdfTheServerDoesNotHaveShowsTheErrorAndLeavesNoFile() {
        // onPdfOpen starts the viewer for a path the backend has no file for.
        AppApplication.getInstance().onPdfOpen("99/missing.pdf", "Missing");
        Activity viewer = ScreenHelper.start(AndroidDownloadFileByProgressBarActivity.class, ScreenHelper.started());
        TextView progress = viewer.findViewById(R.id.tv_progress);
        assertTrue(BackendRule.await(() -> "Error, Please try later".contentEquals(progress.getText())));
        // A failed download must leave nothing in the PDF storage directory.
        assertEquals(0, PDFFileUtil.getStorageFileList(viewer).size());
    }

    @Test
    public void theCalendarOpensTheQuizOfTheChosenDate() {
        CalenderActivity screen = ScreenHelper.start(CalenderActivity.class, opened(property(0, "Daily Quiz", 12)));
        // the stand-in has no quiz for 16 Dec 2026: nothing opens
        screen.onSelectedDayChange(screen.findViewById(R.id.calendar_view), 2026, 11, 16);
        // The progress bar hides once the lookup for the chosen day ends, which is when the
        // absence of a started screen can be checked.
        assertTrue(BackendRule.await(() -> screen.findViewById(R.id.player_progressbar).getVisibility() == View.GONE));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Months count from zero here too; the next day has a quiz, so a quiz screen starts.
        screen.onSelectedDayChange(screen.findViewById(R.id.calendar_view), 2026, 11, 17);
        assertTrue(ScreenHelper.started().getComponent().getClassName().startsWith("com.landelio"));
        // The mock test id is the chosen day written as year, month and day digits with the month
        // counted from one; two questions were stored for it.
        String query = DbHelper.COLUMN_CAT_ID + "=" + SettingPreference.getId("CAQ_ID") + " AND " + DbHelper.COLUMN_MOCK_TEST_ID + "=20261217";
        assertEquals(2, MCQDbUtil.getInstance(screen).fetchQuestions(query).size());
    }

    @Test
    public void theArticleCalendarListsTheArticlesOfTheChosenDate() throws Exception {
        // Articles are stored under the category id the settings give for important updates, the
        // same id the screen queries.
        int catId = SettingPreference.getId("ID_IMP_UPDATES");
        ScreenHelper.storeArticles(dbHelper, catId, false);
        Intent intent = new Intent(home, ArticleCalenderActivity.class);
        intent.putExtra("Title", "Important Updates");
        // The date extra in year, month, day digits picks the day listed first.
        intent.putExtra("date", "20261210");
        intent.putExtra("cat_id", catId);
        intent.putExtra("query", DbHelper.COLUMN_CAT_ID + "=" + catId);
        Activity screen = ScreenHelper.start(ArticleCalenderActivity.class, intent);
        ScreenHelper.assertRows(screen, "RRB NTPC admit cards released");
        screen.findViewById(R.id.bt_date).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, like the calendar call in the previous test.
        dialog.updateDate(2026, 11, 12);
        // Confirming the picker reloads the list for the chosen day.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ScreenHelper.assertRows(screen, "Group D exam dates announced");
    }

    @Test
    public void aNewspaperOpensInTheBrowserScreen() throws Exception {
        Activity screen = ScreenHelper.start(NewsPaperActivity.class, opened(property(1400, "Newspapers", 14)));
        ScreenHelper.assertRows(screen, "Employment Herald", "The Daily Chronicle");
        ScreenHelper.click(screen, "The Daily Chronicle", 0);
        Intent browser = ScreenHelper.started();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        // The browser screen gets the paper's address in its data extra.
        assertEquals("https://epaper.example/daily-chronicle", browser.getStringExtra("data"));
    }
}
