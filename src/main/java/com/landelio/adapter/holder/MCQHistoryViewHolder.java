/*
 * Binds one history entry to a RecyclerView row and decides what a tap on the row or its delete
 * icon does. The constructor chosen fixes the mode. With a list click listener, every tap is
 * forwarded to it. Otherwise the holder acts itself: it deletes the entry through
 * TaskDeleteHistory and reports the position to the delete listener, or it parses the entry's JSON
 * into an MCQTestProperty and opens the test through MCQSdk. setData must run before taps have any
 * effect, because it stores the entry that onClick reads.
 */
package com.landelio.adapter.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.helper.callback.Response;
import com.helper.model.HistoryModelResponse;
import com.landelio.MCQSdk;
import com.landelio.R;
import com.landelio.bean.MCQTestProperty;
import com.landelio.listeners.MCQCallback;
import com.landelio.tasks.TaskDeleteHistory;

public class MCQHistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Set only by the second constructor; when null, onClick handles deletes and opens by itself.
     */
    private Response.OnListClickListener<HistoryModelResponse> onClick;
    /**
     * Set only by the first constructor, and told which adapter position to drop once a delete
     * task calls back.
     */
    private Response.OnDeleteListener deleteListener;
    public TextView tvTitle, tvSubTitle, tvTime, tvType, tvStatus, tvViewCount;
    public View ivDelete;

    /**
     * Entry from the latest setData; while it is null, onClick returns at once.
     */
    private HistoryModelResponse mItem;

    public MCQHistoryViewHolder(View itemView, Response.OnDeleteListener deleteListener) {
        super(itemView);
        this.deleteListener = deleteListener;
        initUI(itemView);
        // setData sets the icon's visibility again from its own flag, so this applies only until
        // the first bind.
        ivDelete.setVisibility(deleteListener == null ? View.GONE : View.VISIBLE);
    }

    public MCQHistoryViewHolder(View itemView, Response.OnListClickListener<HistoryModelResponse> onClick) {
        super(itemView);
        this.onClick = onClick;
        initUI(itemView);
    }

    private void initUI(View itemView) {
        tvTitle = itemView.findViewById(R.id.tvTitle);
        tvSubTitle = itemView.findViewById(R.id.tvSubTitle);
        tvTime = itemView.findViewById(R.id.tvTime);
        tvStatus = itemView.findViewById(R.id.tv_status);
        tvType = itemView.findViewById(R.id.tv_type);
        tvViewCount = itemView.findViewById(R.id.tv_view_count);
        ivDelete = itemView.findViewById(R.id.iv_delete);
        itemView.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (mItem == null) return;
        if (v.getId() == R.id.iv_delete) {
            if (onClick != null)
                onClick.onDeleteClicked(v, getAdapterPosition(), mItem);
            else {
                new TaskDeleteHistory(v.getContext(), mItem, new MCQCallback<Boolean>() {
                    @Override
                    public void onCallback(Boolean data) {
                        // The position is read again when the task calls back; a holder no longer
                        // bound gives NO_POSITION (-1), and then nothing is removed.
                        if (deleteListener != null && getAdapterPosition() >= 0)
                            deleteListener.onRemoveItemFromList(getAdapterPosition());
                    }
                }).execute();
            }
        } else {
            if (onClick != null)
                onClick.onItemClicked(v, mItem);
            else {
                MCQTestProperty property = mItem.getJsonModel(new TypeToken<MCQTestProperty>() {
                });
                // For item type 4 the test opens with the solution flag set on the parsed
                // property.
                if (mItem.getItemType() == 4) {
                    property.setSolution(true);
                }
                MCQSdk.getInstance().openMockTest(v.getContext(), property);
            }
        }
    }

    /**
     * setData writes "MCQ" into the same view, so call this after setData or the text is
     * overwritten.
     */
    public void setType(String type) {
        tvType.setText(type);
    }

    public void setData(HistoryModelResponse model) {
        setData(model, true);
    }

    public void setData(HistoryModelResponse model, boolean isShowDelete) {
        mItem = model;
        tvTitle.setText(model.getTitle());
        if (!TextUtils.isEmpty(model.getSubTitle())) {
            tvSubTitle.setText(model.getSubTitle());
            tvSubTitle.setVisibility(View.VISIBLE);
        } else
            tvSubTitle.setVisibility(View.INVISIBLE);
        tvTime.setText(model.getFormattedDate());

        if (!TextUtils.isEmpty(model.getItemState())) {
            tvStatus.setText(model.getItemState());
            tvStatus.setVisibility(View.VISIBLE);
        } else
            tvStatus.setVisibility(View.GONE);

        tvType.setText("MCQ");


        if (!TextUtils.isEmpty(model.getViewCountFormatted())) {
            tvViewCount.setText(itemView.getContext().getString(R.string.mcq_attempts,
                    model.getViewCountFormatted()));
            tvViewCount.setVisibility(View.VISIBLE);
        } else
            tvViewCount.setVisibility(View.GONE);

        ivDelete.setVisibility(isShowDelete ? View.VISIBLE : View.GONE);
    }
}
