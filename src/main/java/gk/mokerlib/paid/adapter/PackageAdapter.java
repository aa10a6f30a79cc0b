/*
 * Lists Package items as cards on top of NativeAdsListAdapter, which gets the same list and the
 * native ad card layout, using a horizontal or a vertical row layout. Binding writes the title
 * onto a header with a randomly picked two-colour gradient, records that pick on the Package, and
 * renders the short description as HTML with paragraph tags removed. A row tap opens
 * PackageActivity with the image path and the tapped Package as extras, with a shared-element
 * transition on the header title where the platform allows it, but only when an Activity is set
 * and SupportUtil reports a connection; otherwise an internet toast is shown.
 */
package gk.mokerlib.paid.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.midanix.adapter.NativeAdsListAdapter;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.activity.PackageActivity;
import gk.mokerlib.paid.model.Package;
import gk.mokerlib.paid.util.SupportUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Random;

public class PackageAdapter extends NativeAdsListAdapter {


    private int layoutRes;

    private List<Package> children;
    private String imagePath;
    /**
     * Paired by index with colorSecondary; both hold eight entries, so a gradient index must lie
     * in 0..7.
     */
    private String[] colorPrimary = {"#8E2DE2", "#396afc", "#C33764", "#43C6AC", "#71B280", "#c94b4b", "#C33764", "#44A08D"};
    private String[] colorSecondary = {"#4A00E0", "#2948ff", "#1D2671", "#191654", "#134E5E", "#4b134f", "#1D2671", "#093637"};
    private Activity activity;

    public PackageAdapter(Activity activity, List<Package> children, String imagePath, boolean isHorizontal) {

        super(activity, children, R.layout.paid_ads_native_unified_card, null);
        this.activity = activity;
        this.children = children;
        this.imagePath = imagePath;
        // Chosen once per adapter, so every row uses the same layout.
        this.layoutRes = isHorizontal ? R.layout.paid_adapter_package : R.layout.paid_adapter_package_vertical;
    }



    @Override
    protected RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        return new ViewHolder(v);
    }

    @Override
    protected void onAbstractBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        if (holder instanceof ViewHolder) {
            ViewHolder h = (ViewHolder) holder;
            h.position = pos;
            Package package_ = children.get(pos);
            if (package_ != null) {

                // An empty or null title leaves the header's earlier text and background in place
                // on a recycled holder.
                if (!SupportUtil.isEmptyOrNull(package_.getTitle())) {
                    h.tvHeadTitle.setText(package_.getTitle());

                    // getRandomNumberInRange(0, 7) returns 0 through 7 inclusive, exactly the
                    // valid indices of both colour arrays; a fresh pick is made on every bind, so
                    // a row can change colour when it is scrolled back into view.
                    int number = getRandomNumberInRange(0, 7);
                    package_.setGradientColor(number);
                    h.tvHeadTitle.setBackground(getGradDrawable(number));
                }

                // Text is set in both branches so a recycled holder never keeps another package's
                // description.
                if (!SupportUtil.isEmptyOrNull(package_.getShortDescription()))
                    h.tvDesc.setText(Html.fromHtml(removePadding(package_.getShortDescription())));
                else
                    h.tvDesc.setText("");

            }
        }
    }

    /**
     * Removes every <p> and </p> so Html.fromHtml adds no paragraph spacing, e.g. "<p>Maths</p>"
     * becomes "Maths"; only "<p>" is checked, so a string holding just "</p>" comes back
     * unchanged, and null is returned as null.
     */
    private String removePadding(String string) {
        if (string != null && string.contains("<p>")) {
            return string.replaceAll("<p>", "").replaceAll("</p>", "");
        } else {
            return string;
        }
    }

    public void startTransitionActivity(Activity activity, Intent intent, View view) {
        // Scene transitions need API 21 (LOLLIPOP); the view is cast to TextView, so callers must
        // pass the title TextView or null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && view != null) {
            // Appending the title text gives each package's header a distinct transition name for
            // the shared-element pair.
            view.setTransitionName(activity.getString(R.string.transition_actionbar_title) + ((TextView) view).getText().toString());
            Bundle castImgOpts = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, view, view.getTransitionName()).toBundle();
            activity.startActivity(intent, castImgOpts);

        } else {
            activity.startActivity(intent);
        }
    }


    //*************************  GRADIENT DRAWABLE  START *******

    private Drawable getGradDrawable(int number) {
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{Color.parseColor(colorPrimary[number]), Color.parseColor(colorSecondary[number])});
        gradientDrawable.setCornerRadius(0f);
        return gradientDrawable;
    }

    /**
     * Result lies in min..max inclusive: nextInt(max - min + 1) yields 0..max - min, then min is
     * added; for (0, 7) this is nextInt(8) + 0. Equal or reversed bounds throw.
     */
    private int getRandomNumberInRange(int min, int max) {
        if (min >= max) {
            throw new IllegalArgumentException("max must be greater than min");
        }
        Random r = new Random();
        return r.nextInt((max - min) + 1) + min;
    }
    //*************************  GRADIENT DRAWABLE  END *******

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvHeadTitle, tvDesc;
        int position;

        public ViewHolder(View itemView) {
            super(itemView);
            tvHeadTitle = itemView.findViewById(R.id.tv_title_head);
            tvDesc = itemView.findViewById(R.id.tv_desc);

            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // The tapped Package is found through the index stored at bind and cast to
            // Serializable for the intent extra, so it must implement that interface at runtime.
            if (activity != null) {
                if (SupportUtil.isConnected(activity)) {

                    Intent intent = new Intent(activity, PackageActivity.class);
                    intent.putExtra("image", imagePath);
                    intent.putExtra("data", (Serializable) children.get(position));
                    // The tapped row's header TextView is the shared element passed to
                    // startTransitionActivity.
                    startTransitionActivity(activity, intent, (TextView) v.findViewById(R.id.tv_title_head));
                } else {
                    SupportUtil.showToastInternet(activity);
                }
            }
        }
    }

}
