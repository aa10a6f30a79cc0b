/*
 * Binds CategoryBean rows, an icon and a name, into a layout chosen by the caller. The list and
 * the native-ad layout go to NativeAdsListAdapter, which calls the abstract create and bind hooks
 * for this adapter's own rows. Each holder remembers its bound position and reports it to the
 * OnCustomClick listener. The icon comes from the bean's URL when it has one, and from its
 * drawable resource otherwise.
 */
package gk.gkcurrentaffairs.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midanix.adapter.NativeAdsListAdapter;

import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.CategoryBean;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;

/**
 * Rows of an icon and a name (a category or a setting), in the given row layout, with native-ad
 * rows from the superclass.
 */
public class CategoryListAdapter extends NativeAdsListAdapter {

    private final ArrayList<CategoryBean> list;
    private final OnCustomClick onCustomClick;
    private final int layoutRes;

    public CategoryListAdapter(Activity activity, ArrayList<CategoryBean> list, OnCustomClick onCustomClick,
                               int layoutRes, int nativeAdLayoutRes) {
        // The superclass gets the same list instance that this adapter indexes.
        super(activity, list, nativeAdLayoutRes, null);
        this.list = list;
        this.onCustomClick = onCustomClick;
        this.layoutRes = layoutRes;
    }

    @Override
    protected RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    @Override
    protected void onAbstractBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Skips holders of any other class and positions past the end of the list, so binding
        // never reads outside the list.
        if (holder instanceof ViewHolder && position < list.size()) {
            ViewHolder viewHolder = (ViewHolder) holder;
            CategoryBean bean = list.get(position);
            // The position is stored at bind time, and it is what a later click reports.
            viewHolder.position = position;
            viewHolder.title.setText(bean.getCategoryName());
            // A non-empty URL is loaded with the category placeholder; otherwise the bean's own
            // drawable resource is used.
            if (!SupportUtil.isEmptyOrNull(bean.getImageUrl())) {
                SupportUtil.loadImage(viewHolder.image, bean.getImageUrl(), R.drawable.place_holder_cat);
            } else {
                viewHolder.image.setImageResource(bean.getCategoryImage());
            }
        }
    }

    public interface OnCustomClick {
        void onCustomItemClick(int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView title;
        ImageView image;
        int position;

        ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.item_tv_title);
            image = view.findViewById(R.id.item_iv_main);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // With a null listener, clicks are ignored.
            if (onCustomClick != null) {
                onCustomClick.onCustomItemClick(position);
            }
        }
    }
}
