/*
 * Provides view animation helpers. Each first makes the view visible, runs a ViewPropertyAnimator,
 * and applies the requested final visibility in the end callback, so a view can be animated out
 * and then set to GONE or INVISIBLE.
 */
package com.helper.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.helper.callback.Response;

public class BaseAnimationUtil {

    /**
     * Slides the view from fromX to toX; once done the view takes endVisibility.
     */
    public static void slideHorizontal(final View view, int duration, float fromX, float toX,
                                       final int endVisibility, final Response.AnimatorListener listener) {
        view.setVisibility(View.VISIBLE);
        view.setTranslationX(fromX);
        // onAnimationEnd also runs when the animation is canceled, so the end visibility is
        // applied either way.
        view.animate().translationX(toX).setDuration(duration).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) {
                    listener.onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(endVisibility);
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }
        });
    }

    /**
     * Fades the view in when endVisibility is VISIBLE, else fades it out and then sets it.
     */
    public static void alphaAnimation(final View view, final int endVisibility, int duration) {
        boolean show = endVisibility == View.VISIBLE;
        view.setVisibility(View.VISIBLE);
        // Sets the starting alpha on every call, so a fade-in always runs from 0 to 1 and a
        // fade-out from 1 to 0, whatever alpha an earlier fade left behind.
        view.setAlpha(show ? 0f : 1f);
        view.animate().alpha(show ? 1f : 0f).setDuration(duration).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(endVisibility);
            }
        });
    }

    public static int getViewParentWidth(View view) {
        // Falls back to the view's own width when the parent is not a View, as at the root of a
        // window. Either width is 0 before layout.
        return view.getParent() instanceof View ? ((View) view.getParent()).getWidth() : view.getWidth();
    }
}
