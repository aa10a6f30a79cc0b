/*
 * Passes as long as loadImage returns without throwing, both for an empty address and for a null
 * view.
 */
package gk.gkcurrentaffairs.util;

import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;

@RunWith(RobolectricTestRunner.class)
public class SupportUtilTest {

    @Test
    public void anImageWithoutAnAddressOrAViewLoadsNothing() {
        SupportUtil.loadImage(new ImageView(AppApplication.getInstance()), "", R.drawable.place_holder_cat);
        SupportUtil.loadImage(null, "https://rrb.example/a.png", R.drawable.place_holder_cat);
    }
}
