/*
 * Adapts any list to title and subtitle rows through a RowText callback and leaves ad rows to the
 * NativeAdsListAdapter base, which calls the abstract create and bind hooks for content rows. Each
 * holder stores its bound position, so both of its click targets can report that position. The
 * isDelete argument tells a row tap (false) from a tap on Delete (true).
 */
package gk.gkcurrentaffairs.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midanix.adapter.NativeAdsListAdapter;

import gk.gkcurrentaffairs.R;

import java.util.ArrayList;

/**
 * Rows of a title and a line under it, on NativeAdsListAdapter (ad rows are the list's beans with
 * model id 1). Used by the notes, PDF, NCERT, calendar, newspaper, points and words screens; with
 * isDelete a row also shows a Delete button.
 */
public class TitleListAdapter extends NativeAdsListAdapter {

    /**
     * RowText receives list.get(position) as an Object, so the caller's callback must cast it to
     * its own item type.
     */
    private final ArrayList<?> list;
    private final RowText rowText;
    private final OnCustomClick onCustomClick;
    private final boolean isDelete;

    public TitleListAdapter(Activity activity, ArrayList<?> list, RowText rowText,
                            OnCustomClick onCustomClick, boolean isDelete) {
        super(activity, list, R.layout.ads_native_unified_card, null);
        this.list = list;
        this.rowText = rowText;
        this.onCustomClick = onCustomClick;
        this.isDelete = isDelete;
    }

    @Override
    protected RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_notes_list, parent, false));
    }

    @Override
    protected void onAbstractBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type are left untouched by this hook.
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            Object item = list.get(position);
            // Saved on each bind. The click lambdas are created once per holder, so they report
            // the row now shown, not the first one bound.
            viewHolder.position = position;
            viewHolder.tvTitle.setText(rowText.getTitle(item));
            viewHolder.tvSubTitle.setText(rowText.getSubTitle(item));
            // isDelete is fixed per adapter, so either every row shows Delete or every row hides
            // it.
            viewHolder.tvDelete.setVisibility(isDelete ? View.VISIBLE : View.GONE);
        }
    }

    public interface RowText {
        String getTitle(Object item);

        String getSubTitle(Object item);
    }

    public interface OnCustomClick {
        void onCustomItemClick(int position, boolean isDelete);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvSubTitle, tvDelete;
        int position;

        ViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_title);
            tvSubTitle = view.findViewById(R.id.tv_sub_title);
            tvDelete = view.findViewById(R.id.tv_delete);
            // Both listeners read the position field at click time. For example, a holder rebound
            // to row 4 sends (4, false) for a row tap and (4, true) for Delete.
            view.setOnClickListener(v -> onCustomClick.onCustomItemClick(position, false));
            tvDelete.setOnClickListener(v -> onCustomClick.onCustomItemClick(position, true));
        }
    }
}
