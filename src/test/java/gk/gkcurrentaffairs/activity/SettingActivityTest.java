/*
 * Walks the settings screen through its rows: row 2 opens SettingLanguageActivity, and choosing
 * Hindi there changes the stored CAA_ID from 80 to 3. Row 3 must show a dialog, and the share menu
 * item must start an ACTION_SEND intent.
 */
package gk.gkcurrentaffairs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.AppState;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.setting.SettingLanguageActivity;
import gk.gkcurrentaffairs.setting.SettingPreference;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void languageChoiceSwitchesTheIdsVideoAdSoundAsksAndShareSendsTheApp() throws Exception {
        AppState.reset();
        AppApplication.getInstance().init();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.itemsRecyclerView);
        // Row view holders exist only after a layout pass, so the list is given a fixed 480 by
        // 2000 size before rows 2 and 3 are clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent language = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingLanguageActivity.class.getName(), language.getComponent().getClassName());

        // After AppState.reset the stored id is 80; picking Hindi in the language screen started
        // from the captured intent rewrites it to 3, and that change is what the assertion pair
        // checks.
        assertEquals(80, SettingPreference.getId("CAA_ID"));
        SettingLanguageActivity languageActivity = Robolectric.buildActivity(SettingLanguageActivity.class, language).setup().get();
        languageActivity.findViewById(R.id.rb_hindi).performClick();
        assertEquals(3, SettingPreference.getId("CAA_ID"));

        // The same laid-out list is reused; row 3 responds with a dialog rather than a new screen.
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Share goes through the options menu, and only the action of the started intent is
        // checked, not its text.
        shadowOf(activity).clickMenuItem(R.id.action_share);
        assertEquals(Intent.ACTION_SEND, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
