package com.helper.callback;

import android.animation.Animator;
import android.view.View;

/**
 * Groups small callback interfaces for animations and list rows.
 */
public interface Response {

    /**
     * BaseAnimationUtil.slideHorizontal forwards both hooks when a listener is given.
     */
    interface AnimatorListener {
        void onAnimationStart(Animator animator);

        void onAnimationEnd(Animator animator);
    }

    interface OnListClickListener<T> {
        void onItemClicked(View view, T item);

        /**
         * Unlike onItemClicked, also receives the row position.
         */
        void onDeleteClicked(View view, int position, T item);
    }

    interface OnDeleteListener {
        void onRemoveItemFromList(int position);
    }
}
