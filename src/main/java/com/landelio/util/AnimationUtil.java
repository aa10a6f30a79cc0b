/*
 * Slides a view horizontally over 300 ms using the inherited slideHorizontal helper, opening from
 * an offset equal to the parent's width to zero and closing the reverse way.
 */
package com.landelio.util;

import android.view.View;

import com.helper.callback.Response;
import com.helper.util.BaseAnimationUtil;

public class AnimationUtil extends BaseAnimationUtil {
    public static final int ANIMATION_DURATION_QUE_SIDE_BAR = 300;
    public static void openSideDrawer(View view) {
        slideHorizontal(view, ANIMATION_DURATION_QUE_SIDE_BAR, getViewParentWidth(view), 0, View.VISIBLE, null);
    }

    public static void closeSideDrawer(View view, Response.AnimatorListener animatorListener) {
        // Closing reverses the opening offsets and uses View.GONE instead of View.VISIBLE, and
        // only closing forwards a listener to the animation.
        slideHorizontal(view, ANIMATION_DURATION_QUE_SIDE_BAR, 0, getViewParentWidth(view), View.GONE, animatorListener);
    }
}
