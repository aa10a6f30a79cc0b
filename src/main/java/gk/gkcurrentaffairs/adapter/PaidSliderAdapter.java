/*
 * Shows each paid-slider bean as an image in a RecyclerView. onCreateViewHolder inflates
 * item_paid_slider, onBindViewHolder loads the picture through the app-wide Picasso instance, and
 * each holder's click listener makes the same pay call whichever banner was tapped.
 */
package gk.gkcurrentaffairs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.model.PaidSlidersBean;

import java.util.List;

/**
 * The banners of the paid section on the home slider; a tap opens the paid section.
 */
public class PaidSliderAdapter extends RecyclerView.Adapter<PaidSliderAdapter.ViewHolder> {
    private final Context context;
    private final List<PaidSlidersBean> list;
    /**
     * Joined directly to each bean's image name with no separator added; for example, a prefix
     * "p/" and a name "a.png" give "p/a.png".
     */
    private final String imagePath;

    public PaidSliderAdapter(Context context, List<PaidSlidersBean> list, String imagePath) {
        this.context = context;
        this.list = list;
        this.imagePath = imagePath;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_paid_slider, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The placeholder shows while Picasso loads the image into this holder's view.
        AppApplication.getInstance().getPicasso().load(imagePath + list.get(position).getImage())
                .placeholder(R.drawable.place_holder_cat).into(holder.ivSlider);
    }

    @Override
    public int getItemCount() {
        // The count follows the caller's list, because the adapter keeps that reference; later
        // changes to the list show only after a notify call.
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView ivSlider;

        ViewHolder(View itemView) {
            super(itemView);
            ivSlider = itemView.findViewById(R.id.iv_slider);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is never read, so every banner makes the same call with false.
            AppApplication.getInstance().openPayActivity(false);
        }
    }
}
