package com.droidhelios.swipedrag;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for a swipe-and-drag helper for RecyclerView (outside code not served under this
 * name). Builder attaches an ItemTouchHelper to the list: a row whose drag the adapter starts
 * (getTouchHelper().startDrag) moves up, down or sideways, and each step is handed to the
 * adapter's onViewMoved. getListUtil() keeps a list order, such as the one the user dragged.
 */
public class SwipeDragHelper {

    public interface ActionListener {
        void onViewSwiped(int position);

        void onViewMoved(RecyclerView.ViewHolder viewHolder, int oldPosition, int newPosition);
    }

    private final ItemTouchHelper touchHelper;
    private final ListUtil listUtil;

    private SwipeDragHelper(RecyclerView recyclerView, final ActionListener actionListener) {
        listUtil = new ListUtil(recyclerView.getContext());
        touchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN
                        | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                actionListener.onViewMoved(viewHolder, viewHolder.getAdapterPosition(), target.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                actionListener.onViewSwiped(viewHolder.getAdapterPosition());
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return false;
            }
        });
        touchHelper.attachToRecyclerView(recyclerView);
    }

    public static SwipeDragHelper Builder(RecyclerView recyclerView, ActionListener actionListener) {
        return new SwipeDragHelper(recyclerView, actionListener);
    }

    public ItemTouchHelper getTouchHelper() {
        return touchHelper;
    }

    public ListUtil getListUtil() {
        return listUtil;
    }

    /**
     * Shakes the view sideways by offset pixels, each way taking duration ms, until its
     * animation is cleared.
     */
    public void makeMeShake(View view, int duration, int offset) {
        Animation animation = new TranslateAnimation(-offset, offset, 0, 0);
        animation.setDuration(duration);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        view.startAnimation(animation);
    }
}
