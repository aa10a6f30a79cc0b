/*
 * Binds ListBean articles to RecyclerView rows while NativeAdsListAdapter, given the list, a
 * native ad card layout and a load-more callback, calls the abstract create and bind hooks. Each
 * bind fills the title, a trimmed category name looked up by sub-category id, and an optional
 * date. It then colours the title by the read flag and the app-wide night mode. A long press opens
 * a confirmation dialog whose Proceed button runs TaskDeleteArticle and drops the row from the
 * list at once. Taps are reported through OnClick as either an article or a bookmark tap. The
 * holder's stored position, set at bind time, is what both paths use.
 */
package gk.gkcurrentaffairs.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import com.midanix.adapter.NativeAdsListAdapter;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.CategoryBean;
import gk.gkcurrentaffairs.bean.ListBean;
import gk.gkcurrentaffairs.tasks.TaskDeleteArticle;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class MoreArticlesAdapter extends NativeAdsListAdapter {

    /**
     * When true, rows with a non-empty date show it together with its divider; otherwise both are
     * hidden.
     */
    private boolean isDate;
    private ArrayList<ListBean> homeBeen;
    private OnClick onClick;
    private Context context;
    /**
     * Category id passed to TaskDeleteArticle when a row is deleted.
     */
    private int catId;

    private HashMap<Integer, CategoryBean> hashMapCategoryNames;
    private String imageUrl;

    private Typeface typeface;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * The load-more lambda ignores a null onLoadMore. Public: the article lists of the fragment
     * and activity packages build it.
     */
    public MoreArticlesAdapter(boolean isDate, int catId, ArrayList<ListBean> homeBeen,
                        OnClick onClick, final OnLoadMore onLoadMore, Activity context,
                        HashMap<Integer, CategoryBean> hashMapCategoryNames) {
        super(context, homeBeen, R.layout.ads_native_unified_card,
                () -> {
                    if (onLoadMore != null) {
                        onLoadMore.onCustomLoadMore();
                    }
                });

        this.isDate = isDate;
        this.homeBeen = homeBeen;
        this.catId = catId;
        this.onClick = onClick;
        this.context = context;
        this.hashMapCategoryNames = hashMapCategoryNames;
        // Applied to each title view in the ArticleViewHolder constructor.
        this.typeface = AppApplication.getInstance().getTypeface();
    }

    @Override
    protected RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_article_more, parent, false);
        return new ArticleViewHolder(view, onClick);
    }

    @Override
    protected void onAbstractBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ArticleViewHolder) {
            ArticleViewHolder articleHolder = (ArticleViewHolder) holder;
            // Skips positions past the list end and null entries, leaving that holder's views as
            // last bound.
            if (homeBeen.size() > position && homeBeen.get(position) != null) {
                ListBean home = homeBeen.get(position);
                articleHolder.position = position;

                // The explicit empty string clears text a reused holder may still show.
                if (!TextUtils.isEmpty(home.getText())) {
                    articleHolder.title.setText(home.getText());
                } else {
                    articleHolder.title.setText("");
                }

                // Stays empty when the map is null or empty, has no bean for the id, or the name
                // is blank; otherwise the name is trimmed, so " Polity " becomes "Polity".
                String catName = "";
                if (hashMapCategoryNames != null && hashMapCategoryNames.size() > 0) {
                    CategoryBean categoryBean = hashMapCategoryNames.get(home.getSubCatId());
                    if (categoryBean != null) {
                        catName = categoryBean.getCategoryName();
                        if (!SupportUtil.isEmptyOrNull(catName)) {
                            catName = catName.trim();
                        } else {
                            catName = "";
                        }
                    }
                }
                articleHolder.category.setText(catName);

                // The divider may be missing from the layout, hence the null checks before
                // changing its visibility.
                if (isDate && !TextUtils.isEmpty(home.getDate())) {
                    articleHolder.date.setText(home.getDate());
                    articleHolder.date.setVisibility(View.VISIBLE);
                    if (articleHolder.dateDivider != null) {
                        articleHolder.dateDivider.setVisibility(View.VISIBLE);
                    }
                } else {
                    articleHolder.date.setVisibility(View.GONE);
                    if (articleHolder.dateDivider != null) {
                        articleHolder.dateDivider.setVisibility(View.GONE);
                    }
                }

                // Only MODE_NIGHT_NO counts as light; every other default mode, follow-system
                // included, takes the else branch. Read articles (isTrue) are grey in both.
                int nightMode = AppCompatDelegate.getDefaultNightMode();
                int color;
                if (nightMode == AppCompatDelegate.MODE_NIGHT_NO) {
                    // Light theme: dark text for unread articles
                    if (home.isTrue()) {
                        color = Color.GRAY;
                    } else {
                        color = Color.BLACK;
                    }
                } else {
                    // Any other mode: light text for unread articles
                    if (home.isTrue()) {
                        color = Color.GRAY;
                    } else {
                        color = Color.WHITE;
                    }
                }

                articleHolder.title.setTextColor(color);
            }
        }
    }

    /**
     * Shows a cancelable confirm dialog for the row at the given position; only Proceed deletes.
     */
    private void openDialog(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogTheme);
        builder.setTitle("Delete!")
                .setMessage("Are you sure you want to delete this article?")
                .setPositiveButton("Proceed", (dialog, which) -> {
                    // The bean is fetched here, before updateAdapter removes it; after removal the
                    // same index would point to the next article. The task is started and the row
                    // removed without waiting for its result.
                    new TaskDeleteArticle(catId, position, homeBeen.get(position), result -> {
                        if (context != null) {
                            SupportUtil.showToastCentre(context, "Article Deleted Successful.");
                        }
                    }).execute();
                    updateAdapter(position);
                    dialog.dismiss();
                }).setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());
        builder.setCancelable(true);
        builder.create().show();
    }

    /**
     * After removal the rows from the position onward are rebound, which refreshes the position
     * each holder stores; e.g. deleting index 2 makes the former index 3 report 2 on its next tap.
     */
    private void updateAdapter(int position) {
        homeBeen.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getItemCount());
    }

    public interface OnLoadMore {
        void onCustomLoadMore();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Type values passed to onCustomItemClick to tell an article tap from a bookmark tap.
     */
    public interface OnClick {
        int TYPE_ARTICLE = 0;
        int TYPE_BOOKMARK = 1;
        void onCustomItemClick(int position, int type);
    }

    class ArticleViewHolder extends ViewHolder implements View.OnClickListener {

        private TextView title;
        private TextView date;
        private final View dateDivider;
        private TextView category;
        /**
         * Set on each bind and read by both the tap and the long-press handlers.
         */
        private int position;
        OnClick onClick;

        ArticleViewHolder(View view, OnClick onClick) {
            super(view);
            this.onClick = onClick;
            title = view.findViewById(R.id.item_tv_title);
            date = view.findViewById(R.id.item_tv_date);
            dateDivider = view.findViewById(R.id.item_tv_date_divider);
            category = view.findViewById(R.id.item_tv_category);
            view.setOnClickListener(this);
            // Returning true consumes the long press, so the tap listener does not also fire for
            // it.
            view.setOnLongClickListener(v -> {
                openDialog(position);
                return true;
            });
            title.setTypeface(typeface);
        }

        /**
         * Only the row view registers this listener here, so its id decides the branch; a null
         * OnClick makes non-delete taps do nothing.
         */
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.iv_delete) {
                openDialog(position);
            } else if (onClick != null) {
                onClick.onCustomItemClick(position, (view.getId() == R.id.iv_fav) ?
                        OnClick.TYPE_BOOKMARK : OnClick.TYPE_ARTICLE);
            }
        }
    }
}
