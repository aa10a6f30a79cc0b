/*
 * Lists paid packages, each with its title on a gradient header picked at random from eight colour
 * pairs. The short description is HTML with its paragraph tags stripped and rendered through
 * Html.fromHtml. One of two row layouts is chosen at construction. A tap on the subscribe button
 * opens the subscription plans, and a tap anywhere else opens the package screen of the paid SDK.
 * Both taps use the list entry at the position stored when the row was bound.
 */
package gk.gkcurrentaffairs.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.util.SupportUtil;
import gk.mokerlib.paid.model.Package;

import java.util.List;
import java.util.Random;

public class PackageAdapter extends RecyclerView.Adapter<PackageAdapter.ViewHolder> {

    private List<Package> children;
    private Context context;
    private String imagePath;
    private boolean isSubscribe;
    private int layoutRes;


    /**
     * Index i here and in colorPrimary forms one gradient; both arrays need 8 entries because
     * getGradDrawable picks indexes 0 to 7.
     */
    private String colorSecondary[] = new String[]{
            "#4A00E0",
            "#2948ff",
            "#1D2671",
            "#191654",
            "#134E5E",
            "#4b134f",
            "#1D2671",
            "#093637",
    };

    private String colorPrimary[] = new String[]{
            "#8E2DE2",
            "#396afc",
            "#C33764",
            "#43C6AC",
            "#71B280",
            "#c94b4b",
            "#C33764",
            "#44A08D",
    };

    public PackageAdapter(Context context, List<Package> children, String imagePath, boolean isHorizontal, boolean isSubscribe) {
        this.context = context;
        this.children = children;
        this.imagePath = imagePath;
        this.isSubscribe = isSubscribe;
        // isHorizontal selects between the two row layouts; every holder uses the one chosen here.
        layoutRes = isHorizontal ? R.layout.adapter_package : R.layout.adapter_package_vertical;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(layoutRes, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.position = position;
        Package aPackage = children.get(position);
        if (aPackage != null) {
            holder.tvHeadTitle.setText(aPackage.getTitle());
            // A new random gradient is built on every bind, so a row's header colour can change
            // when it is bound again.
            holder.tvHeadTitle.setBackground(getGradDrawable());
            if (!SupportUtil.isEmptyOrNull(aPackage.getShortDescription())) {
                holder.tvDesc.setText(Html.fromHtml(removePadding(aPackage.getShortDescription())));
            } else {
                holder.tvDesc.setText("");
            }
        }
    }

    /**
     * Removes every "<p>" and "</p>", e.g. "<p>Daily <b>quiz</b></p>" becomes "Daily <b>quiz</b>";
     * text without "<p>" is returned unchanged, even if it has "</p>".
     */
    private String removePadding(String text) {
        if (text != null && text.contains("<p>")) {
            text = text.replaceAll("<p>", "");
            text = text.replaceAll("</p>", "");
        }
        return text;
    }

    @Override
    public int getItemCount() {
        return children.size();
    }

    private Drawable getGradDrawable() {
        // Both bounds are inclusive: nextInt(7 - 0 + 1) is nextInt(8), giving 0 to 7.
        int val = getRandomNumberInRange(0, 7);
        GradientDrawable gd = new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT, new int[]{
                Color.parseColor(colorPrimary[val]),
                Color.parseColor(colorSecondary[val])
        });

        gd.setCornerRadius(0f);
        return gd;
    }

    /**
     * Returns a value in [min, max] inclusive using a fresh Random each call; min >= max throws
     * IllegalArgumentException.
     */
    private int getRandomNumberInRange(int min, int max) {
        if (min >= max) {
            throw new IllegalArgumentException("max must be greater than min");
        }
        Random r = new Random();
        return r.nextInt((max - min) + 1) + min;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvTitle, tvDesc, tvPrice, tvHeadTitle;
        /**
         * Set on bind and used in onClick to pick the package handed to the SDK.
         */
        int position;
        View viewSubscribe;

        public ViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_title);
            tvHeadTitle = view.findViewById(R.id.tv_title_head);
            tvPrice = view.findViewById(R.id.tv_price);
            tvDesc = view.findViewById(R.id.tv_desc);
            viewSubscribe = view.findViewById(R.id.adp_bt_subscribe);
            // The subscribe button and the whole row share this listener; onClick tells them apart
            // by view id.
            view.findViewById(R.id.adp_bt_subscribe).setOnClickListener(this);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.adp_bt_subscribe) {
                SupportUtil.openSubscriptionPlan(context);
            } else {
                AppApplication.getInstance().getMockerSDKPaid().openPackageActivityWithData(context, imagePath, children.get(position));
            }
        }
    }
}
