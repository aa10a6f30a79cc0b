/*
 * Shows each YTVideoModel's title in a yt_adapter_video row; each holder applies YTPlayer's
 * typeface when one is set and, on a tap, passes the item at its current position together with
 * the adapter's listType to the listener.
 */
package com.alrelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrelor.R;
import com.alrelor.YTPlayer;
import com.alrelor.util.YTType;

import java.util.ArrayList;

/**
 * Rows of playlists and videos; a tap hands the row's model to the listener.
 */
public class YTVideoAdapter extends RecyclerView.Adapter<YTVideoAdapter.ViewHolder> {
    private final Context context;
    /**
     * One type for the whole list, passed to the listener on every tap whatever the tapped item's
     * own ytType is.
     */
    private final YTType listType;
    /**
     * The caller's list itself is kept, so after the caller changes it the adapter has to be told
     * through a notify call.
     */
    private final ArrayList<YTVideoModel> list;
    private final OnItemClickListener<YTVideoModel> listener;

    public YTVideoAdapter(Context context, YTType listType, ArrayList<YTVideoModel> list, OnItemClickListener<YTVideoModel> listener) {
        this.context = context;
        this.listType = listType;
        this.list = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.yt_adapter_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvTitle.setText(list.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView tvTitle;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            // Without a player object or typeface the title keeps the layout's default typeface.
            if (YTPlayer.getInstance() != null && YTPlayer.getInstance().getTypeface() != null) {
                tvTitle.setTypeface(YTPlayer.getInstance().getTypeface());
            }
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A row being removed or not yet laid out reports NO_POSITION (-1), which would make
            // list.get throw.
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onItemClick(list.get(getAdapterPosition()), listType);
            }
        }
    }
}
