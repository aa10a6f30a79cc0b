/*
 * Shows one numbered cell per PDF page, pageCount in all, with labels counted from 1. The cell
 * whose index equals the current position given at construction is highlighted yellow, and all
 * others are white. A tap reports the cell's 0-based index through OnCustomClick.
 */
package gk.gkcurrentaffairs.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import gk.gkcurrentaffairs.R;

public class PDFViewerAdapter extends RecyclerView.Adapter<PDFViewerAdapter.ViewHolder> {

    private OnCustomClick onCustomClick;
    /**
     * Both are fixed at construction; a different current page needs a new adapter.
     */
    private int pageCount, currentPosition;

    public PDFViewerAdapter(OnCustomClick onCustomClick, int currentPosition, int pageCount) {
        this.onCustomClick = onCustomClick;
        this.pageCount = pageCount;
        this.currentPosition = currentPosition;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_pdf, parent, false);
        return new ArticleViewHolder(view, onCustomClick);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder instanceof ArticleViewHolder) {
            ArticleViewHolder articleHolder = (ArticleViewHolder) holder;
            articleHolder.position = position;

            // Adapter positions start at 0 and labels at 1, so position 0 shows "1".
            articleHolder.textView.setText((position + 1) + "");
            // Both branches set a colour so a reused cell drops an old highlight.
            if (position == currentPosition) {
                articleHolder.textView.setBackgroundColor(Color.YELLOW);
            } else {
                articleHolder.textView.setBackgroundColor(Color.WHITE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return pageCount;
    }

    public interface OnCustomClick {
        void onCustomItemClick(int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);
        }
    }

    class ArticleViewHolder extends ViewHolder implements View.OnClickListener {

        TextView textView;
        int position;
        OnCustomClick onClick;

        public ArticleViewHolder(View view, OnCustomClick onClick) {
            super(view);
            this.onClick = onClick;
            textView = view.findViewById(R.id.tv_page);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Reports the 0-based position stored at bind time; the listener must be non-null.
            this.onClick.onCustomItemClick(position);
        }
    }
}
