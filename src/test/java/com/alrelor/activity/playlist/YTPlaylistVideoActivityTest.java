/*
 * Robolectric tests of the playlist list screen and the single-video player screen, run against
 * the in-process backend that BackendRule starts. Setup loads the config, then gives a fresh
 * YTPlayer that ConfigManager. openPlaylists asks YTPlayer to open three playlist ids, starts the
 * requested activity by hand and waits until two rows are bound. The tests then check row order,
 * refresh, recreation, taps that open the player, the player's toolbar, an unknown playlist and a
 * player opened without a video.
 */
package com.alrelor.activity.playlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alrelor.R;
import com.alrelor.YTPlayer;
import com.alrelor.adapter.YTVideoModel;
import com.alrelor.util.YTType;
import com.config.config.ConfigManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import backend.BackendRule;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YTPlaylistVideoActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ConfigManager configManager = ConfigManager.getInstance(app, "code", "enc", false);
        configManager.loadConfig();
        // The YTPlayer below gets this ConfigManager, so its hosts must already be loaded before
        // any screen asks for data.
        assertTrue(BackendRule.await(configManager::isConfigLoaded));
        // Nulling the static ytPlayer field keeps the getInstance call below from returning an
        // instance that an earlier test built with its own application.
        Field field = YTPlayer.class.getDeclaredField("ytPlayer");
        field.setAccessible(true);
        field.set(null, null);
        YTPlayer.getInstance(app, "test-key").setConfigManager(configManager);
    }

    /** Opens the playlists the way the app does and waits for the screen's list. */
    private ActivityController<YTPlaylistVideoActivity> openPlaylists() {
        // One of the three ids is unknown to the backend, so the await below expects two rows, not
        // three.
        YTPlayer.getInstance().openPlaylistMultipleIds("PLrrbMaths,PLrrbGeneralScience,PLunknown", "Playlists", null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(YTPlaylistVideoActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs the activity through create, start and resume, which begins the list load.
        ActivityController<YTPlaylistVideoActivity> controller = Robolectric.buildActivity(YTPlaylistVideoActivity.class, intent).setup();
        assertTrue(BackendRule.await(() -> list(controller.get()).getAdapter().getItemCount() == 2));
        return controller;
    }

    private static RecyclerView list(YTPlaylistVideoActivity activity) {
        RecyclerView recyclerView = activity.findViewById(R.id.recycler_view);
        // Robolectric does not lay out views here, so a manual measure and layout at 1080x1920 is
        // needed before findViewHolderForAdapterPosition can return bound rows instead of null.
        recyclerView.measure(0, 0);
        recyclerView.layout(0, 0, 1080, 1920);
        return recyclerView;
    }

    private static String rowTitle(YTPlaylistVideoActivity activity, int position) {
        // Assumes the row at this position is bound; an unbound position gives a null view holder
        // and a NullPointerException.
        return ((TextView) list(activity).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void playlistsAreListedInTheirRankAndPullToRefreshLoadsThemAgain() throws Exception {
        YTPlaylistVideoActivity activity = openPlaylists().get();
        // Rows follow the backend's rank rather than the order of the requested ids, and the
        // unknown id leaves no row.
        assertEquals("RRB Mathematics", rowTitle(activity, 0));
        assertEquals("RRB General Science", rowTitle(activity, 1));

        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_refresh);
        // The flag is set by hand before the listener is called, so the await below can only pass
        // once the reload has turned it back off.
        swipe.setRefreshing(true);
        // SwipeRefreshLayout has no public way to fire its listener, so the test reads the private
        // mListener field and calls onRefresh, as a pull gesture would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        assertTrue(BackendRule.await(() -> !swipe.isRefreshing()));
        // Still two rows after the reload, so refreshing replaces the list rather than appending
        // to it.
        assertEquals(2, list(activity).getAdapter().getItemCount());
    }

    @Test
    public void afterARotationTheListLoadsAgain() {
        ActivityController<YTPlaylistVideoActivity> controller = openPlaylists();
        // recreate() destroys the activity and builds a new one, as a rotation does, so
        // controller.get() then returns a different instance that must load the list again.
        controller.recreate();
        assertTrue(BackendRule.await(() -> list(controller.get()).getAdapter().getItemCount() == 2));
        assertEquals("RRB Mathematics", rowTitle(controller.get(), 0));
    }

    @Test
    public void tappingAPlaylistPlaysItInThePlayer() {
        YTPlaylistVideoActivity activity = openPlaylists().get();
        // Position 1 is "RRB General Science", so the started intent must carry the
        // PLrrbGeneralScience id.
        list(activity).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(YTPlaySingleVideoActivity.class.getName(), intent.getComponent().getClassName());
        YTVideoModel model = intent.getParcelableExtra("extra_property");
        assertEquals("PLrrbGeneralScience", model.getVideoId());
        assertEquals(YTType.PLAYLIST, model.getYtType());
        // The player must receive the same API host that YTPlayer uses.
        assertEquals(YTPlayer.HOST, intent.getStringExtra("api_host"));

        YTPlaySingleVideoActivity player = Robolectric.buildActivity(YTPlaySingleVideoActivity.class, intent).setup().get();
        android.view.ViewGroup playerView = player.findViewById(R.id.youtubePlayerView);
        // Under Robolectric the player view's first child is expected to be a TextView naming the
        // playlist, which shows the id reached the player.
        assertEquals("YouTube playlist PLrrbGeneralScience", ((TextView) playerView.getChildAt(0)).getText().toString());
        assertFalse(player.isFinishing());
    }

    @Test
    public void theSingleVideoScreenShowsItsTitleAndBackArrowAboveThePlayerAndTheArrowClosesIt() {
        YTPlaylistVideoActivity activity = openPlaylists().get();
        list(activity).findViewHolderForAdapterPosition(0).itemView.performClick();
        YTPlaySingleVideoActivity player = Robolectric.buildActivity(YTPlaySingleVideoActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        Toolbar toolbar = player.findViewById(R.id.toolbar);
        int[] bar = new int[2];
        toolbar.getLocationOnScreen(bar);
        int[] panel = new int[2];
        player.findViewById(R.id.dragView).getLocationOnScreen(panel);
        // The panel's top edge must sit at or below the toolbar's bottom edge, so the toolbar is
        // laid out above the player and not over it.
        assertTrue(toolbar.isShown() && toolbar.getHeight() > 0 && panel[1] >= bar[1] + toolbar.getHeight());
        View title = null;
        View arrow = null;
        // The toolbar builds its title and navigation arrow as child views, so they are found by
        // type and by the row-0 title.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof TextView && "RRB Mathematics".contentEquals(((TextView) child).getText())) {
                title = child;
            } else if (child instanceof ImageButton) {
                arrow = child;
            }
        }
        assertTrue(title.isShown() && arrow.isShown());
        arrow.performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void playlistsTheBackendDoesNotKnowGiveTheNoDataToast() {
        // With only the unknown id requested, the list must stay empty and a toast must report it.
        YTPlayer.getInstance().openPlaylistMultipleIds("PLunknown", "Playlists", null);
        YTPlaylistVideoActivity activity = Robolectric.buildActivity(YTPlaylistVideoActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertTrue(BackendRule.await(() -> "No data found".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, list(activity).getAdapter().getItemCount());
    }

    @Test
    public void aPlayerWithoutAVideoClosesWithAToast() {
        // An empty Intent carries no video extra, so the player is expected to finish itself
        // during setup.
        YTPlaySingleVideoActivity player = Robolectric.buildActivity(YTPlaySingleVideoActivity.class, new Intent()).setup().get();
        assertTrue(player.isFinishing());
        assertEquals("Invalid Property", ShadowToast.getTextOfLatestToast());
    }
}
