/*
 * Lists categories by name for picking one or several. In multi-select mode a check box mirrors
 * the caller's selected array. A row tap only reports its adapter position through OnCustomClick;
 * the adapter never writes selected[], so a change to it shows only after the caller notifies the
 * adapter.
 */
package gk.gkcurrentaffairs.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.landelio.bean.MCQCategoryBean;

import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;

/**
 * Sub-category rows of the practice picker. In multi-select mode each row shows a check box that
 * follows the caller's selected[] array.
 */
public class SelectCatAdapter extends RecyclerView.Adapter<SelectCatAdapter.ViewHolder> {

    private final ArrayList<MCQCategoryBean> list;
    private final OnCustomClick onCustomClick;
    /**
     * Indexed by adapter position, so it needs at least as many entries as list; it is read only
     * when multi-select is on.
     */
    private final boolean[] selected;
    private final String imageUrl;
    /**
     * False by default. setMultiSelect does not rebind rows, so visible check boxes change only
     * after a notify call.
     */
    private boolean isMultiSelect;

    public SelectCatAdapter(ArrayList<MCQCategoryBean> list, OnCustomClick onCustomClick, boolean[] selected, String imageUrl) {
        this.list = list;
        this.onCustomClick = onCustomClick;
        this.selected = selected;
        this.imageUrl = imageUrl;
    }

    public void setMultiSelect(boolean multiSelect) {
        isMultiSelect = multiSelect;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_cat, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.title.setText(list.get(position).getCategoryName());
        holder.checkBox.setVisibility(isMultiSelect ? View.VISIBLE : View.GONE);
        // Outside multi-select this short-circuits to false without reading selected[]. For
        // example, with multi-select on, position 2 and selected[2] true, the box is checked.
        holder.checkBox.setChecked(isMultiSelect && selected[position]);
        // One URL serves every row, not a per-category image. When it is empty or null no load is
        // made, and the image view is left as it was.
        if (!SupportUtil.isEmptyOrNull(imageUrl)) {
            SupportUtil.loadImage(holder.image, imageUrl, R.drawable.place_holder_cat);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnCustomClick {
        void onCustomItemClick(int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView title;
        ImageView image;
        CheckBox checkBox;

        ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.item_tv_title);
            image = view.findViewById(R.id.item_iv_main);
            checkBox = view.findViewById(R.id.item_cb_select);
            // The box only displays state: a tap on it reaches the row's click listener instead of
            // toggling it.
            checkBox.setClickable(false);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can return NO_POSITION (-1) while a layout change is pending, and
            // that value goes to the callback unchanged.
            onCustomClick.onCustomItemClick(getAdapterPosition());
        }
    }
}
