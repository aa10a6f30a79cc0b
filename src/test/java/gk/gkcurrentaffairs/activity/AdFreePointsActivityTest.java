/*
 * Drives AdFreePointsActivity against the backend served by BackendRule, with a user set up as
 * signed in before each test. The default launch shows the user's name, points and the ad-free
 * slabs; an intent with type false shows the earn-points plans instead. Rows are added to ll_body
 * asynchronously, so each test waits through BackendRule.await until three are present before
 * reading them. The last test restarts the screen, then stops the server, to check that a reload
 * replaces the rows instead of adding to them and that a failed call keeps them and shows an error
 * toast.
 */
package gk.gkcurrentaffairs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.config.config.ConfigManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendRule;
import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.AppState;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.ScreenHelper;
import gk.gkcurrentaffairs.util.SharedPrefUtil;
import gk.gkcurrentaffairs.util.SupportUtil;

@RunWith(RobolectricTestRunner.class)
public class AdFreePointsActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Resets app state, initialises the application and waits for the config. It then writes a
     * user id and name into shared preferences and calls handlePreVersionLogin, so the screens
     * treat that user as signed in.
     */
    @Before
    public void signIn() throws Exception {
        AppState.reset();
        AppApplication.getInstance().init();
        ConfigManager configManager = AppApplication.getInstance().getConfigManager();
        configManager.refreshConfig();
        assertTrue(BackendRule.await(configManager::isConfigLoaded));
        SharedPrefUtil.setString("auto_id", "user-1");
        SharedPrefUtil.setString("userName", "Asha");
        SupportUtil.handlePreVersionLogin();
    }

    /**
     * Reads the text of view id inside the row at index of the body; the cast fails if that view
     * is not a TextView.
     */
    private static String row(LinearLayout body, int index, int id) {
        return ((TextView) body.getChildAt(index).findViewById(id)).getText().toString();
    }

    @Test
    public void adFreeShowsTheUserThePointsAndTheSlabsEarnModeThePointsPlan() {
        AdFreePointsActivity adFree = Robolectric.buildActivity(AdFreePointsActivity.class).setup().get();
        TextView points = adFree.findViewById(R.id.tvUserPoints);
        LinearLayout body = adFree.findViewById(R.id.ll_body);
        assertTrue(BackendRule.await(() -> body.getChildCount() == 3));
        // The expected name is the userName preference written in signIn.
        assertEquals("Asha", ((TextView) adFree.findViewById(R.id.tvUserName)).getText().toString());
        assertEquals("Available points : 250", points.getText().toString());
        assertEquals("7 DAYS", row(body, 0, R.id.tv_ad_free_row));
        assertEquals("100 Points", row(body, 0, R.id.tv_ad_free_row_amount));

        // Type false switches the screen to earn mode. There the first column reads points, the
        // second a price, and the one-day ad points row is hidden.
        Intent earn = new Intent(RuntimeEnvironment.getApplication(), AdFreePointsActivity.class).putExtra("type", false);
        AdFreePointsActivity earnPoints = Robolectric.buildActivity(AdFreePointsActivity.class, earn).setup().get();
        LinearLayout plans = earnPoints.findViewById(R.id.ll_body);
        assertTrue(BackendRule.await(() -> plans.getChildCount() == 3));
        assertEquals("100 Points", row(plans, 0, R.id.tv_ad_free_row));
        assertEquals("10 Rs", row(plans, 0, R.id.tv_ad_free_row_amount));
        assertEquals(View.GONE, earnPoints.findViewById(R.id.ll_one_day_ads_points).getVisibility());
    }

    @Test
    public void aSignInShowsItsNameOnTheAdFreeScreen() {
        // openProfile on a bare activity shows the sign-in dialog; signing in there with a new
        // name must replace the name set up before the test.
        SupportUtil.openProfile(Robolectric.buildActivity(Activity.class).setup().get(), false);
        ScreenHelper.signIn("Meera", "meera@example.org");
        AdFreePointsActivity adFree = Robolectric.buildActivity(AdFreePointsActivity.class).setup().get();
        assertEquals("Meera", ((TextView) adFree.findViewById(R.id.tvUserName)).getText().toString());
    }

    @Test
    public void returningToTheScreenReplacesTheSlabRowsAndAFailedCallSaysSo() {
        ActivityController<AdFreePointsActivity> controller = Robolectric.buildActivity(AdFreePointsActivity.class).setup();
        LinearLayout body = controller.get().findViewById(R.id.ll_body);
        assertTrue(BackendRule.await(() -> body.getChildCount() == 3));
        // A full pause-to-resume cycle reloads the slabs. The progress dialog it shows is taken
        // right after, and once it closes the count must still be 3, so the reload clears the old
        // rows before adding new ones.
        controller.pause().stop().restart().start().resume();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(BackendRule.await(() -> !progress.isShowing()));
        assertEquals(3, body.getChildCount());

        // With the server stopped, the next reload fails. The toast text must match exactly, and
        // the three earlier rows stay.
        backend.server().stop();
        controller.pause().stop().restart().start().resume();
        assertTrue(BackendRule.await(() -> "Error, Pleas try later.".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(3, body.getChildCount());
    }
}
