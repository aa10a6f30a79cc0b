/*
 * Binds a single header row: it finds tv_title and sets its fixed text once, when the holder is
 * created.
 */
package gk.gkcurrentaffairs.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import gk.gkcurrentaffairs.R;

/**
 * The "Courses And Videos" row of the home list.
 */
public class SectionListViewHolder extends RecyclerView.ViewHolder {
    TextView tvTitle;
    Context context;

    public SectionListViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        tvTitle = itemView.findViewById(R.id.tv_title);
        // The text is set here and not in a bind step, so a recycled holder keeps it.
        tvTitle.setText("Courses And Videos");
    }
}
