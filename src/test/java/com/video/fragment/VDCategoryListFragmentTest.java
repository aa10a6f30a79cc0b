/*
 * Walks the video category fragment from its backend-served categories down to content rows and
 * checks where each kind of row leads. Quiz and PDF rows call the handlers set on the SDK, while a
 * video row starts the single-video player. setUp waits for config, nulls two static instance
 * fields so getInstance builds anew, registers recording handlers and adds the fragment to a bare
 * FragmentActivity. The lists fill asynchronously, so shownList waits for the expected count
 * before laying rows out.
 */
package com.video.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alrelor.YTPlayer;
import com.alrelor.activity.playlist.YTPlaySingleVideoActivity;
import com.config.config.ConfigManager;
import com.landelio.MCQTestSupport;
import com.landelio.activity.MCQMockCategoryActivity;
import com.landelio.activity.MCQMockHeaderCategoryActivity;
import com.video.R;
import com.video.VideoContentSdk;
import com.video.util.OnMCQOpen;
import com.video.util.OnPDFOpen;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import backend.BackendRule;
import gk.gkcurrentaffairs.AppApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VDCategoryListFragmentTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Each handler call is recorded as one string in call order, and the whole list is compared at
     * once.
     */
    private final List<String> opened = new ArrayList<>();
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConfigManager configManager = ConfigManager.getInstance(app, "code", "enc", false);
        configManager.loadConfig();
        // Config loads asynchronously, and the SDK is only built once it is loaded.
        assertTrue(BackendRule.await(configManager::isConfigLoaded));
        // Nulling the static fields makes getInstance build new objects with this test's config
        // and handlers instead of reusing ones from an earlier test.
        for (Field field : new Field[]{VideoContentSdk.class.getDeclaredField("videoContentSdk"), YTPlayer.class.getDeclaredField("ytPlayer")}) {
            field.setAccessible(true);
            field.set(null, null);
        }
        VideoContentSdk sdk = VideoContentSdk.getInstance(app, configManager, "test-key");
        sdk.setOnMCQOpen(new OnMCQOpen() {
            @Override
            public void onMcqOpen(int catId, int subCatId, int isAdvanced, Activity activity) {
                // Records category, subcategory, the advanced flag and whether an activity was
                // passed.
                opened.add("mcq " + catId + " " + subCatId + " " + isAdvanced + " " + (activity != null));
            }
        });
        sdk.setOnPDFOpen(new OnPDFOpen() {
            @Override
            public void onPdfOpen(String fileName, String title) {
                opened.add("pdf " + fileName + " " + title);
            }
        });
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its view exists for shownList.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new VDCategoryListFragment()).commitNow();
    }

    private RecyclerView shownList(int count) {
        // Polls until the current fragment has a view and its list holds the expected count, since
        // the data arrives from the backend.
        assertTrue(BackendRule.await(() -> {
            View view = activity.getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
            RecyclerView list = view == null ? null : view.findViewById(R.id.recycler_view);
            return list != null && list.getAdapter().getItemCount() == count;
        }));
        RecyclerView list = activity.getSupportFragmentManager().findFragmentById(android.R.id.content).getView().findViewById(R.id.recycler_view);
        // measure(0, 0) is UNSPECIFIED on both axes; the 1080x1920 layout then binds the rows so
        // their holders can be found.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Taps the row, checking its title first, and lets a fragment it opens start. */
    private void tap(RecyclerView list, int position, String title) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        assertEquals(title, ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        row.performClick();
        // Runs any fragment transaction the tap committed, so current() and the next shownList see
        // the new fragment.
        activity.getSupportFragmentManager().executePendingTransactions();
    }

    private Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void categoriesLeadToContentsWhoseQuizAndPdfGoBackToTheApp() {
        tap(shownList(2), 0, "Science");
        tap(shownList(2), 0, "Physics");
        RecyclerView contents = shownList(3);
        assertTrue(current() instanceof VDContentListFragment);
        tap(contents, 1, "Physics practice test");
        tap(contents, 2, "Physics notes");
        // Science, then Physics, gives three content rows: row 1 passes category 101, subcategory
        // 11 and advanced 0 with an activity, and row 2 passes the PDF file name and title.
        assertEquals(List.of("mcq 101 11 0 true", "pdf physics_notes.pdf Physics notes"), opened);
    }

    @Test
    @Config(application = AppApplication.class)
    public void aQuizOfTheContentListOpensItsTestsListedFromTheBackend() throws Exception {
        // Under the app class, the support setup prepares the test screens, and getVideoContentSdk
        // has the app take the quiz and PDF taps.
        MCQTestSupport.setUp();
        try {
            // The app takes the list's quiz and PDF taps.
            AppApplication.getInstance().getVideoContentSdk();
            tap(shownList(2), 0, "Science");
            tap(shownList(2), 0, "Physics");
            tap(shownList(3), 1, "Physics practice test");
            MCQMockCategoryActivity tests = MCQTestSupport.startNext(MCQMockHeaderCategoryActivity.class);
            RecyclerView list = tests.findViewById(com.landelio.R.id.rv_mock);
            // The quiz tap opens the header category screen, whose list fills with the four
            // backend tests.
            assertTrue(BackendRule.await(() -> list.getAdapter().getItemCount() == 4));
        } finally {
            // Teardown sits in finally so it runs even when an assertion fails.
            MCQTestSupport.tearDown();
        }
    }

    @Test
    public void aVideoPlaysInThePlayerAndTheBackArrowClosesIt() {
        tap(shownList(2), 1, "Mathematics");
        tap(shownList(2), 0, "Percentage tricks");
        // A video row starts the player instead of opening a fragment; the recorded intent is then
        // used to build the player.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(YTPlaySingleVideoActivity.class.getName(), intent.getComponent().getClassName());

        YTPlaySingleVideoActivity player = Robolectric.buildActivity(YTPlaySingleVideoActivity.class, intent).setup().get();
        // text() reads the first child of the player view, which shows the video the intent
        // carries.
        assertEquals("YouTube video vidPercentage", text(player.findViewById(com.alrelor.R.id.youtubePlayerView)));
        Toolbar toolbar = player.findViewById(com.alrelor.R.id.toolbar);
        assertEquals("Percentage tricks", toolbar.getTitle().toString());
        // The toolbar's navigation icon is an ImageButton child; clicking it has to finish the
        // player.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(player.isFinishing());
    }

    /**
     * Assumes the view is a ViewGroup whose first child is a TextView.
     */
    private static String text(View view) {
        return ((TextView) ((ViewGroup) view).getChildAt(0)).getText().toString();
    }
}
