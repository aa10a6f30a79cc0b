/*
 * Feeds a paged list of mock tests into NativeAdsListAdapter, which calls the abstract create and
 * bind hooks here for test rows. Each row shows a title, an optional attempt count, a category
 * name and image looked up by the test's sub-category id, a status label coloured by attempt
 * state, and a download icon. Load-more is wired twice: the base class gets an OnCustomLoadMore
 * that forwards to onLoadMore, and binding the last test row also calls it. Taps on a row or its
 * download icon reach OnClick with the row position and one of the TYPE_MCQ_* action ids.
 */
package com.landelio.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.midanix.OnCustomLoadMore;
import com.midanix.adapter.NativeAdsListAdapter;
import com.landelio.MCQSdk;
import com.landelio.R;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.util.MCQConstant;
import com.landelio.util.MCQTemplate;
import com.landelio.util.MCQUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class MCQMockHeaderHomeAdapter extends NativeAdsListAdapter {


    /**
     * Action ids passed as the second argument of OnClick.onCustomItemClick.
     */
    public static final int TYPE_MCQ_OPEN = 0, TYPE_MCQ_INSTRUCTION = 1, TYPE_MCQ_SOLUTION = 2, TYPE_MCQ_RANK = 3;
    private final int colorQuiz, colorResult, colorResume;
    private final HashMap<Integer, String> categoryImages;
    private final MCQTemplate mcqTemplate;
    private ArrayList<MCQMockHomeBean> homeBeen;
    private OnClick onClick;
    private OnLoadMore onLoadMore;
    private HashMap<Integer, String> categoryNames;
    private String imageUrl;

    /**
     * imageRes 0 means no fallback resource; it is read both when isUseImageResId is set and when
     * no imageUrl is set.
     */
    private int colorAttempt, colorNotAttempt, imageRes = 0;

    private boolean isUseImageResId, isViewsCountEnabled;

    /**
     * homeBeen is passed to the base class and also kept here by reference; categoryNames and
     * categoryImages map a sub-category id to its display name and image.
     */
    public MCQMockHeaderHomeAdapter(ArrayList<MCQMockHomeBean> homeBeen, OnClick onClick, final OnLoadMore onLoadMore, Activity activity, HashMap<Integer, String> categoryNames, HashMap<Integer, String> categoryImages) {
        super(activity, homeBeen, R.layout.ads_native_unified_card, new OnCustomLoadMore() {
            @Override
            public void onLoadMore() {
                // Null-checked because the load-more listener is optional.
                if(onLoadMore != null) onLoadMore.onCustomLoadMore();
            }
        });

        this.homeBeen = homeBeen;
        this.onClick = onClick;
        this.onLoadMore = onLoadMore;
        this.categoryNames = categoryNames;
        this.categoryImages = categoryImages;
        colorQuiz = Color.parseColor("#FF9F21");
        colorResult = Color.parseColor("#217BFF");
        colorAttempt = MCQUtil.getColor(R.color.green_mcq_paid, activity);
        colorAttempt = ContextCompat.getColor(activity, R.color.colorPrimary);
        colorResume = MCQUtil.getColor(R.color.mcq_category_resume_color, activity);
        colorNotAttempt = MCQUtil.getColor(R.color.mcq_category_not_attempt_color, activity);
        // Read once, so later changes to the MCQSdk setting do not reach this adapter.
        isViewsCountEnabled = MCQSdk.getInstance().isViewsCountEnabled();
        mcqTemplate = MCQTemplate.getInstance(activity);
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Read only by loadDefaultImage, that is, when no category image applies.
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    /**
     * When true and imageRes is non-zero, every row shows imageRes and category images are
     * ignored.
     */
    public void setUseImageResId(boolean useImageResId) {
        isUseImageResId = useImageResId;
    }

    @Override
    protected RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int viewType) {
        View articleCardView = LayoutInflater.from(parent.getContext()).inflate(mcqTemplate.getActivityHeaderCategoryAdapter(), parent, false);
        return new ArticleViewHolder(articleCardView, onClick);
    }

    @Override
    protected void onAbstractBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only ArticleViewHolder rows are bound here; other holder types still reach the load-more
        // check below.
        if (holder instanceof ArticleViewHolder) {
            ArticleViewHolder articleViewHolder = (ArticleViewHolder) holder;
            // Positions beyond the test list are not bound.
            if (homeBeen.size() > position) {
                MCQMockHomeBean homeBean = homeBeen.get(position);
                articleViewHolder.position = position;

                articleViewHolder.title.setText(homeBean.getTitle());

                // The attempt count appears only when MCQSdk enables it and it is above zero;
                // llViewCount may be missing from the layout, but tvViewCount is expected to be
                // present.
                if (isViewsCountEnabled && homeBean.getViewCount() > 0) {
                    articleViewHolder.tvViewCount.setText(holder.itemView.getContext().getString(R.string.mcq_attempts,
                            homeBean.getViewCountFormatted()));
                    articleViewHolder.tvViewCount.setVisibility(View.VISIBLE);
                    if (articleViewHolder.llViewCount != null) articleViewHolder.llViewCount.setVisibility(View.VISIBLE);
                } else {
                    articleViewHolder.tvViewCount.setVisibility(View.GONE);
                    if (articleViewHolder.llViewCount != null) articleViewHolder.llViewCount.setVisibility(View.GONE);
                }


                // With a null or empty map the category view is left untouched, keeping whatever
                // it showed from the layout or an earlier bind.
                if (categoryNames != null && categoryNames.size() > 0) {
                    String categoryName = categoryNames.get(homeBean.getSubCatId());
                    if (!MCQUtil.isEmptyOrNull(categoryName)) {
                        articleViewHolder.category.setText(categoryName);
                    } else {
                        articleViewHolder.category.setText("");
                    }
                    articleViewHolder.category.setTextColor(colorNotAttempt);
                }

                // Image order: imageRes when isUseImageResId is set, then the sub-category's
                // image, then loadDefaultImage.
                if (isUseImageResId && imageRes != 0) {
                    articleViewHolder.mainImage.setImageResource(imageRes);
                } else {
                    if (categoryImages != null && categoryImages.size() > 0) {
                        String categoryImage = categoryImages.get(homeBean.getSubCatId());
                        if (!MCQUtil.isEmptyOrNull(categoryImage)) {
                            MCQUtil.loadUserImage(categoryImage, MCQUtil.getMockImageUrl(), articleViewHolder.mainImage, R.drawable.exam_place_holder);
                        } else {
                            loadDefaultImage(articleViewHolder.mainImage);
                        }
                    } else {
                        loadDefaultImage(articleViewHolder.mainImage);
                    }
                }


                // Attempted and synced gives RESULT, attempted and resumable gives RESUME, other
                // attempts give ATTEMPT, and untried tests give GET_QUIZ; the same colour also
                // tints the download icon.
                if (homeBean.isAttempted()) {//Attempted
                    if (homeBean.isSync()) {
                        updateTestStatus(articleViewHolder, MCQConstant.HomeAdapter.RESULT, colorResult);
                    } else if (homeBean.isResume()) {
                        updateTestStatus(articleViewHolder, MCQConstant.HomeAdapter.RESUME, colorResume);
                    } else {
                        updateTestStatus(articleViewHolder, MCQConstant.HomeAdapter.ATTEMPT, colorAttempt);
                    }
                } else {//Quiz
                    updateTestStatus(articleViewHolder, MCQConstant.HomeAdapter.GET_QUIZ, colorQuiz);
                }

                //Download
                switch (homeBean.getDownload()) {
                    case 1: {//downloading
                        handleDownloadUI(articleViewHolder, R.drawable.mc_downloded, false);
                        break;
                    }
                    case 0: {//not downloaded
                        handleDownloadUI(articleViewHolder, R.drawable.mc_not_download, false);
                        break;
                    }
                    default: {//downloaded
                        handleDownloadUI(articleViewHolder, R.drawable.mc_downloded, true);
                        break;
                    }
                }
            }
        }
        // Fires when the last test row binds, for example position 19 of a 20-item list, in
        // addition to the load-more callback given to the base class.
        if (onLoadMore != null) {
            if (position == homeBeen.size() - 1) {
                onLoadMore.onCustomLoadMore();
            }
        }
    }

    /**
     * Loads imageUrl when it is set, otherwise shows imageRes; the URL loader gets
     * exam_place_holder as its placeholder.
     */
    private void loadDefaultImage(ImageView mainImage) {
        if (MCQUtil.isEmptyOrNull(imageUrl)) {
            mainImage.setImageResource(imageRes);
        } else {
            MCQUtil.loadUserImage(imageUrl, MCQUtil.getMockImageUrl(), mainImage, R.drawable.exam_place_holder);
        }
    }

    /**
     * position is set on each bind and is what onClick reports.
     */
    private class ArticleViewHolder extends MCQMockHeaderHomeAdapter.ViewHolder implements View.OnClickListener {


        private TextView title, attempt, category;
        private OnClick onClick;
        private int position;
        private ImageView mainImage, download;
        private final View llViewCount;
        private TextView tvViewCount;

        ArticleViewHolder(View itemView, OnClick onClick) {
            super(itemView);
            this.onClick = onClick;
            title = itemView.findViewById(R.id.item_tv_title);
            attempt = itemView.findViewById(R.id.item_tv_attempt);
            category = itemView.findViewById(R.id.item_tv_category);
            mainImage = itemView.findViewById(R.id.item_iv_main);
            download = itemView.findViewById(R.id.item_iv_download);
            
            // View count
            llViewCount = itemView.findViewById(R.id.ll_view_count);
            tvViewCount = itemView.findViewById(R.id.tv_view_count);
            
            // The whole row and the download icon share this listener and are told apart by view
            // id.
            itemView.setOnClickListener(this);
            download.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A view matching none of the solution, instruction or rank ids opens the test with
            // TYPE_MCQ_OPEN, which covers the row and download taps registered in the constructor
            // unless they carry one of those ids.
            int id = view.getId();
            if (id == R.id.adapter_tv_solution) {
                onClick.onCustomItemClick(position, TYPE_MCQ_SOLUTION);
            } else if (id == R.id.adapter_tv_instruction) {
                onClick.onCustomItemClick(position, TYPE_MCQ_INSTRUCTION);
            } else if (id == R.id.adapter_tv_rank) {
                onClick.onCustomItemClick(position, TYPE_MCQ_RANK);
            } else {
                onClick.onCustomItemClick(position, TYPE_MCQ_OPEN);
            }
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Sets the label text and colour and tints the download icon with the same colour, so the icon
     * follows the test's status.
     */
    private void updateTestStatus(ArticleViewHolder holder, String message, int color) {
        holder.attempt.setText(message);
        holder.attempt.setTextColor(color);
        holder.download.setColorFilter(color);
    }

    /**
     * A true flag hides the icon; false shows it with the given drawable.
     */
    private void handleDownloadUI(ArticleViewHolder articleViewHolder, int drawable, boolean visibility) {
        articleViewHolder.download.setImageResource(drawable);
        articleViewHolder.download.setVisibility(visibility ? View.GONE : View.VISIBLE);
    }

    /**
     * Receives the row position and a TYPE_MCQ_* action id.
     */
    public interface OnClick {
        void onCustomItemClick(int position, int actionId);
    }

    /**
     * Asked for more tests both by the base class and when the last test row binds.
     */
    public interface OnLoadMore {
        void onCustomLoadMore();
    }
}
