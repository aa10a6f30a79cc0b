/*
 * Binds leaderboard entries (avatar, name, rank out of totalCount, and points) and highlights the
 * row whose user_id equals the userId given at construction. setTotalCount and setPreImageUrl are
 * read only in onBindViewHolder, so they must be called before rows bind for their values to
 * appear. Other rows get a background resource that alternates by parity under the self-study
 * theme and is transparent otherwise.
 */
package com.landelio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.landelio.MCQSdk;
import com.landelio.R;
import com.landelio.bean.MCQLeaderBoardBean;
import com.landelio.util.MCQConstant;
import com.landelio.util.MCQTemplate;
import com.landelio.util.MCQUtil;

import java.util.List;

public class MCQLeaderBoardAdapter extends RecyclerView.Adapter<MCQLeaderBoardAdapter.ViewHolder> {
    private final Context context;
    private final MCQTemplate mcqTemplate;
    private List<MCQLeaderBoardBean> children;
    /**
     * totalCount stays 0 until setTotalCount is called, so ranks would read like "3/0".
     */
    private int userId, totalCount;
    /**
     * Highlight for the current user's row, chosen once from day or night mode at construction.
     */
    private int colorBlueSelection;
    /**
     * Passed to MCQUtil.loadUserImage alongside each entry's photo URL.
     */
    private String preImageUrl;

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setPreImageUrl(String preImageUrl) {
        this.preImageUrl = preImageUrl;
    }

    public MCQLeaderBoardAdapter(Context context, List<MCQLeaderBoardBean> children, int userId) {
        this.children = children;
        this.context = context;
        this.userId = userId;
        mcqTemplate = MCQTemplate.getInstance(context);
        if (MCQSdk.getInstance().isDayMode()) {
            colorBlueSelection = Color.parseColor("#c4e5eb");
        } else {
            colorBlueSelection = Color.parseColor("#39393B");
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(mcqTemplate.getActivityLayoutLeaderBoardAdapter(), parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // A null entry skips all rebinding apart from the stored position.
        holder.position = position;
        MCQLeaderBoardBean leaderBoardBean = children.get(position);
        if (leaderBoardBean != null) {
            MCQUtil.loadUserImage(context, leaderBoardBean.getPhoto_url(), holder.ivMain, MCQTemplate.getProfileDrawable(), preImageUrl);

            String userName = leaderBoardBean.getName();
            // An empty or null name is shown as MCQConstant.LEADER_BOARD_USER_NAME.
            if (MCQUtil.isEmptyOrNull(userName)) {
                userName = MCQConstant.LEADER_BOARD_USER_NAME;
            }
            holder.tvTitle.setText(userName);
            // Rank 3 with totalCount 120 shows "3/120".
            holder.tvRank.setText(getValidString(leaderBoardBean.getRank() + "/" + totalCount));
            holder.tvPoint.setText(getValidString(leaderBoardBean.getPoints() + ""));

            //mark my point
            if (leaderBoardBean.getUser_id() == userId) {
                holder.view.setBackgroundColor(colorBlueSelection);
            } else {
                // getSlotBGColor returns a colour resource id, which is resolved here against the
                // context.
                holder.view.setBackgroundColor(ContextCompat.getColor(context, getSlotBGColor(position)));
            }
        }
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor is held by reference and must not be null.
        return children.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvRank;
        TextView tvPoint;
        ImageView ivMain;
        View view;
        int position;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.item_tv_title);
            tvRank = itemView.findViewById(R.id.item_tv_rank);
            tvPoint = itemView.findViewById(R.id.item_tv_points);
            ivMain = itemView.findViewById(R.id.item_iv_main);
            view = itemView.findViewById(R.id.ll_holder);
        }
    }

    /**
     * Under the self-study theme even rows use the leaderboard slot colour and odd rows
     * themeColorWhiteBlack; other themes get transparent.
     */
    private int getSlotBGColor(int position) {
        if (mcqTemplate.isSelfStudyThemeSelected()) {
            return (position % 2 == 0) ? R.color.mcq_color_self_study_leaderboard_slot_bg : R.color.themeColorWhiteBlack;
        } else {
            return android.R.color.transparent;
        }
    }

    private static String getValidString(String originalString) {
        return originalString;
    }
}
