/*
 * Tests view statistics and their upload: articles read in DescActivity, PDFs saved through
 * PDFStatsCreator and MCQ results saved through MCQStatsCreator are stored once per id and merged
 * by AppStatsManager into one encoded payload. StatsNetworkManager sends that payload only once
 * its five-minute window has passed, and the stores are cleared only when the upload succeeds.
 * Both singletons are reset before each test, and windowOpened rewinds the window's start time so
 * the interval can be tested without waiting.
 */
package gk.gkcurrentaffairs.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.config.statistics.network.StatsNetworkManager;
import com.config.util.EncryptData;
import com.google.gson.Gson;
import com.landelio.stats.MCQStatsCreator;
import com.landelio.stats.MCQStatsModel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;

import backend.BackendRule;
import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.AppState;
import gk.gkcurrentaffairs.ScreenHelper;
import gk.gkcurrentaffairs.activity.ImpCategoryActivity;
import gk.gkcurrentaffairs.activity.DescActivity;
import gk.gkcurrentaffairs.bean.HomeBean;
import gk.gkcurrentaffairs.stats.article.ArticleStatsCreator;
import gk.gkcurrentaffairs.stats.pdf.PDFStatsCreator;
import gk.gkcurrentaffairs.stats.pdf.PDFStatsModel;

@RunWith(RobolectricTestRunner.class)
public class AppStatsManagerTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private AppApplication app;

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        // Both classes hold their instance in a static sSoleInstance field; setting it to null
        // forces a new instance bound to this test's application and config.
        for (Class<?> type : new Class<?>[]{StatsNetworkManager.class, AppStatsManager.class}) {
            Field field = type.getDeclaredField("sSoleInstance");
            field.setAccessible(true);
            field.set(null, null);
        }
        app = AppApplication.getInstance();
        app.init();
        // Stats recording depends on the config, so the test waits until it is loaded and then
        // empties any recorded stats.
        assertTrue(BackendRule.await(app.getConfigManager()::isConfigLoaded));
        AppStatsManager.getInstance(app).clear();
    }

    /** The upload's interval runs on the wall clock: move the start of its window back. */
    private static void windowOpened(StatsNetworkManager manager, int minutesAgo) throws Exception {
        Field field = StatsNetworkManager.class.getDeclaredField("primaryStatsEventTime");
        field.setAccessible(true);
        field.setLong(manager, System.currentTimeMillis() - minutesAgo * 60_000L);
    }

    /**
     * Starting DescActivity with a full bean in "item" records a view for that id.
     */
    private void readArticle(int id) {
        HomeBean bean = new HomeBean();
        bean.setId(id);
        bean.setTitle("Article " + id);
        bean.setDesc("Text");
        Robolectric.buildActivity(DescActivity.class, new Intent(app, DescActivity.class).putExtra("item", bean)).setup();
    }

    private void openPdf(int id) {
        PDFStatsModel pdf = new PDFStatsModel();
        pdf.setId(id);
        PDFStatsCreator.saveStatsData(app, pdf);
    }

    @Test
    public void eachViewIsRecordedOncePerId() {
        readArticle(11);
        readArticle(12);
        readArticle(11);
        openPdf(5);
        openPdf(5);
        MCQStatsCreator.saveStatsData(app, new MCQStatsModel(7, 3, 4, "mock"));
        MCQStatsCreator.saveStatsData(app, new MCQStatsModel(7, 3, 4, "mock"));

        assertEquals(2, ArticleStatsCreator.getStatsListData(app).size());
        assertEquals(1, PDFStatsCreator.getStatsListData(app).size());
        assertEquals(1, MCQStatsCreator.getStatsListData(app).size());
        // The final payload is encoded text; decoding and parsing it with Gson gives a map whose
        // article bulk data holds the two article ids.
        Map<?, ?> payload = new Gson().fromJson(EncryptData.decode(AppStatsManager.getInstance(app).getFinalStatsData()), Map.class);
        assertEquals(app.getPackageName(), payload.get("application_id"));
        assertEquals(2, ((java.util.List<?>) ((Map<?, ?>) payload.get("article_level_stats_bulk")).get("data")).size());
    }

    @Test
    public void uploadWaitsForItsIntervalAndClearsTheStoresOnlyAfterSuccess() throws Exception {
        StatsNetworkManager manager = StatsNetworkManager.getInstance(app, AppStatsManager.getInstance(app));
        // the first event opens the five-minute window; an event within it sends nothing
        readArticle(21);
        windowOpened(manager, 4);
        manager.onEventUpdate();
        // Idling the main looper lets a posted upload run if one was scheduled, so an empty store
        // proves none was.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(backend.server().stored("stats").isEmpty());

        windowOpened(manager, 6);
        manager.onEventUpdate();
        // Six minutes puts the window past its interval, so this update uploads, and after success
        // the stats stores are empty.
        assertTrue(BackendRule.await(() -> !backend.server().stored("stats").isEmpty()));
        assertTrue(BackendRule.await(() -> !AppStatsManager.getInstance(app).isDataAvailable()));
        Map<?, ?> stored = (Map<?, ?>) backend.server().stored("stats").get(0);
        assertEquals(app.getPackageName(), stored.get("application_id"));

        // a failed upload keeps what was recorded
        int[] calls = new int[1];
        // Every later call to the stats route throws, so the upload fails after the PDF view is
        // recorded.
        backend.server().route("host_stats_view/sync-multi-view-stats", request -> {
            calls[0]++;
            throw new IllegalStateException("down");
        });
        openPdf(31);
        windowOpened(manager, 6);
        manager.onEventUpdate();
        assertTrue(BackendRule.await(() -> calls[0] == 1));
        shadowOf(Looper.getMainLooper()).idle();
        // Only the earlier successful upload is stored, and the failed one left the PDF view in
        // place.
        assertEquals(1, backend.server().stored("stats").size());
        assertTrue(AppStatsManager.getInstance(app).isDataAvailable());
    }

    @Test
    public void nothingIsRecordedWithStatisticsDisabled() {
        // With statistics disabled in the config, none of the three recorders stores anything and
        // no payload is built.
        app.getConfigManager().setEnableStatistics(false);
        readArticle(41);
        openPdf(42);
        MCQStatsCreator.saveStatsData(app, new MCQStatsModel(43, 3, 4, "mock"));
        assertFalse(AppStatsManager.getInstance(app).isDataAvailable());
        assertNull(AppStatsManager.getInstance(app).getFinalStatsData());
    }

    @Test
    public void aViewOutlivesAListDownloadWithoutStatsAndGoesWithTheNextArticleDownload() throws Exception {
        // An article opened by id is downloaded; waiting for a non-null stats list shows its view
        // was recorded.
        Robolectric.buildActivity(DescActivity.class, new Intent(app, DescActivity.class)
                .putExtra("data", 1002).putExtra("cat_id", 80)).setup();
        assertTrue(BackendRule.await(() -> ArticleStatsCreator.getStatsListData(app) != null));

        Activity updates = Robolectric.buildActivity(ImpCategoryActivity.class, new Intent(app, ImpCategoryActivity.class)
                .putExtra("cat_id", 731).putExtra("Title", "Important Updates")).setup().get();
        // The important-updates list loads from the backend, and the recorded article view must
        // still be there afterwards.
        ScreenHelper.assertRows(updates, "ALP result declared", "Group D exam dates announced", "RRB NTPC admit cards released");
        assertTrue(ArticleStatsCreator.isDataAvailable(app));

        // The next article download carries the stored view; Gson parses numbers as doubles, so id
        // 1002 reads back as 1002.0.
        Robolectric.buildActivity(DescActivity.class, new Intent(app, DescActivity.class)
                .putExtra("data", 1005).putExtra("cat_id", 80)).setup();
        assertTrue(BackendRule.await(() -> !backend.server().stored("stats").isEmpty()));
        Map<?, ?> sent = (Map<?, ?>) backend.server().stored("stats").get(0);
        assertEquals(1002.0, ((Map<?, ?>) ((java.util.List<?>) sent.get("data")).get(0)).get("id"));
    }
}
