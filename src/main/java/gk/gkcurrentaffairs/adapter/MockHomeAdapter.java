/*
 * Binds a list of mock-test entries to rows of a RecyclerView. The list, a native ad card layout
 * and a load-more callback are also handed to NativeAdsAdapter, which calls back into
 * onAbstractCreateViewHolder and onAbstractBindViewHolder for the normal rows. Each bind fills the
 * title, looks up the category name by sub-category id, and picks a status label and tint from the
 * attempt flags. It then shows one shared image for every row and sets the download icon from the
 * download state. Taps go back to the caller through OnClick with a click-type constant. The
 * caller's OnLoadMore is called when the last list index is bound.
 */
package gk.gkcurrentaffairs.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midanix.NativeAdsAdapter;
import com.midanix.OnCustomLoadMore;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.MockHomeBean;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class MockHomeAdapter extends NativeAdsAdapter {

    public static final int ITEM_NATIVE_AD = 1;
    public static final int ITEM_NORMAL = 0;
    /**
     * Click types passed as the clickType argument of OnClick.onCustomItemClick;
     * ArticleViewHolder.onClick picks one from the id of the tapped view.
     */
    public static final int TYPE_MCQ_RANK = 3;
    public static final int TYPE_MCQ_SOLUTION = 2;
    public static final int TYPE_MCQ_INSTRUCTION = 1;
    public static final int TYPE_MCQ_OPEN = 0;

    /**
     * The same list reference handed to the superclass constructor; binding reads it by adapter
     * position.
     */
    private ArrayList<MockHomeBean> homeBeen;
    private OnClick onClick;
    private Activity context;
    private OnLoadMore onLoadMore;

    private int colorGray;
    private int colorAttempt;
    private final int colorBlue;
    private final int colorPurple;
    /**
     * One image for every row: a non-empty imageUrl is loaded from the network, otherwise imageRes
     * (0 until setImageRes is called) is set as a resource.
     */
    private String imageUrl;
    private int imageRes = 0;
    private HashMap<Integer, String> categoryNames;
    private Typeface typeface;

    public MockHomeAdapter(ArrayList<MockHomeBean> homeBeen, OnClick onClick,
                           final OnLoadMore onLoadMore, Activity context, boolean isReverse,
                           HashMap<Integer, String> categoryNames) {
        // Forwards the superclass's load-more signal to the caller's listener; a null listener
        // makes it a no-op.
        super(homeBeen, R.layout.ads_native_unified_card, new OnCustomLoadMore() {
            @Override
            public void onLoadMore() {
                if (onLoadMore != null) {
                    onLoadMore.onCustomLoadMore();
                }
            }
        });
        this.homeBeen = homeBeen;
        this.onClick = onClick;
        this.context = context;
        this.onLoadMore = onLoadMore;
        this.categoryNames = categoryNames;
        // The status colours are resolved once here and passed to updateTestStatus on each bind.
        colorBlue = SupportUtil.getColor(R.color.colorPrimary, context);
        colorGray = SupportUtil.getColor(android.R.color.darker_gray, context);
        colorAttempt = SupportUtil.getColor(R.color.green_mcq_paid, context);
        colorPurple = Color.parseColor("#7A69F9");
        this.typeface = AppApplication.getInstance().getTypeface();
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    /**
     * viewType is ignored, so every holder built here uses the mock-test row layout.
     */
    @Override
    protected RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_mock_test, parent, false);
        return new ArticleViewHolder(view, onClick);
    }

    @Override
    protected void onAbstractBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ArticleViewHolder) {
            ArticleViewHolder articleHolder = (ArticleViewHolder) holder;
            // Positions at or past the list size skip row binding but still reach the load-more
            // check below.
            if (homeBeen.size() > position) {
                MockHomeBean home = homeBeen.get(position);
                articleHolder.position = position;

                articleHolder.title.setText(home.getTitle());

                String catName = null;
                // With a null or empty map the category view is not touched at all; with a map, a
                // missing or blank name clears it.
                if (categoryNames != null && categoryNames.size() > 0) {
                    catName = categoryNames.get(home.getSubCatId());
                    if (!SupportUtil.isEmptyOrNull(catName)) {
                        articleHolder.category.setText(catName);
                    } else {
                        articleHolder.category.setText("");
                    }
                    articleHolder.category.setTextColor(colorGray);
                }

                // Sync is checked before resume, so an attempted, synced test shows "Result" even
                // if its resume flag is also set; an attempted test with neither flag shows
                // "Attempt".
                if (home.isAttempted()) {
                    if (home.isSync()) {
                        updateTestStatus(articleHolder, "Result", colorAttempt);
                    } else if (home.isResume()) {
                        updateTestStatus(articleHolder, "Resume", colorPurple);
                    } else {
                        updateTestStatus(articleHolder, "Attempt", colorBlue);
                    }
                } else {
                    updateTestStatus(articleHolder, "Not Attempted", colorGray);
                }

                if (SupportUtil.isEmptyOrNull(imageUrl)) {
                    articleHolder.mainImage.setImageResource(imageRes);
                } else {
                    SupportUtil.loadUserImage(imageUrl, SupportUtil.getMockImageUrl(), articleHolder.mainImage, R.drawable.exam_place_holder);
                }

                // Download state 0 shows the not-downloaded icon, 1 shows the downloaded icon, and
                // any other value keeps the downloaded icon but hides it.
                switch (home.getDownload()) {
                    case 0:
                        handleDownloadUI(articleHolder, R.drawable.mc_not_download, false);
                        break;

                    case 1:
                        handleDownloadUI(articleHolder, R.drawable.mc_downloded, false);
                        break;

                    default:
                        handleDownloadUI(articleHolder, R.drawable.mc_downloded, true);
                        break;
                }
            }
        }

        // Fires once the last index is bound, e.g. with 10 entries at position 9, whatever the
        // holder type.
        if (onLoadMore != null && position == homeBeen.size() - 1) {
            onLoadMore.onCustomLoadMore();
        }
    }

    /**
     * The download icon gets the same tint as the status label, so the two always match.
     */
    private void updateTestStatus(ArticleViewHolder holder, String title, int color) {
        holder.attempt.setText(title);
        holder.attempt.setTextColor(color);
        holder.download.setColorFilter(color);
    }

    /**
     * With hide true the icon is hidden (GONE), else shown.
     */
    private void handleDownloadUI(ArticleViewHolder holder, int iconRes, boolean hide) {
        holder.download.setImageResource(iconRes);
        holder.download.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    public interface OnLoadMore {
        void onCustomLoadMore();
    }

    /**
     * Holds the row views and the position stored at bind time, which is the position reported on
     * tap.
     */
    class ArticleViewHolder extends ViewHolder implements View.OnClickListener {

        TextView title;
        TextView attempt;
        TextView category;
        ImageView download;
        ImageView mainImage;
        int position;
        OnClick onClick;

        public ArticleViewHolder(View view, OnClick onClick) {
            super(view);
            this.onClick = onClick;
            title = view.findViewById(R.id.item_tv_title);
            attempt = view.findViewById(R.id.item_tv_attempt);
            category = view.findViewById(R.id.item_tv_category);
            mainImage = view.findViewById(R.id.item_iv_main);
            download = view.findViewById(R.id.item_iv_download);
            view.setOnClickListener(this);
            // The icon's id is none of the three checked in onClick, so a tap on it reports
            // TYPE_MCQ_OPEN, the same as a tap on the row.
            download.setOnClickListener(this);
            title.setTypeface(typeface);
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.adapter_tv_solution) {
                onClick.onCustomItemClick(position, TYPE_MCQ_SOLUTION);
            } else if (view.getId() == R.id.adapter_tv_instruction) {
                onClick.onCustomItemClick(position, TYPE_MCQ_INSTRUCTION);
            } else if (view.getId() == R.id.adapter_tv_rank) {
                onClick.onCustomItemClick(position, TYPE_MCQ_RANK);
            } else {
                onClick.onCustomItemClick(position, TYPE_MCQ_OPEN);
            }
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);
        }
    }

    public interface OnClick {
        void onCustomItemClick(int position, int clickType);
    }
}
