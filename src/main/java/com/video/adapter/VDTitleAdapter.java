/*
 * Binds a list of strings to yt_adapter_video rows and reports each tap by adapter position. The
 * owning fragment maps that position back into its own parallel model list, so both lists must
 * keep the same length and order.
 */
package com.video.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.video.R;

import java.util.List;

/**
 * Rows of the video lists: one title a row; a tap hands on the row's position.
 */
public class VDTitleAdapter extends RecyclerView.Adapter<VDTitleAdapter.ViewHolder> {

    public interface OnItemClick {
        void onItemClick(int position);
    }

    /**
     * Held as given: the fragments clear and refill this same list, then call
     * notifyDataSetChanged.
     */
    private final List<String> titles;
    private final OnItemClick onItemClick;

    public VDTitleAdapter(List<String> titles, OnItemClick onItemClick) {
        this.titles = titles;
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.yt_adapter_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvTitle.setText(titles.get(position));
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row being removed or not yet laid out has NO_POSITION (-1); skipping it
                    // keeps the handler from indexing the list with -1.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        onItemClick.onItemClick(getAdapterPosition());
                    }
                }
            });
        }
    }
}
