/*
 * Binds leaderboard entries to rows showing the user's photo, name, rank over a total count and
 * points. Rows whose user id equals the one given at construction get a highlight background, all
 * others white. The rank denominator comes from setTotalCount, and a row shows whatever value was
 * set when it was last bound.
 */
package gk.gkcurrentaffairs.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.List;

public class MockLeaderBoardAdapter extends RecyclerView.Adapter<MockLeaderBoardAdapter.ViewHolder> {

    private List<UserLeaderBoardBean> children;
    Picasso picasso;
    /**
     * userId selects the highlighted row; totalCount is the rank denominator and stays 0 until
     * setTotalCount is called.
     */
    private int userId, totalCount;

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    private int colorBlue;

    public MockLeaderBoardAdapter(Context context, List<UserLeaderBoardBean> children, int userId) {
        this.children = children;
        this.picasso = AppApplication.getInstance().getPicasso();
        this.userId = userId;
        this.colorBlue = Color.parseColor("#c4e5eb");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_mock_leader_board, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.position = position;
        UserLeaderBoardBean entry = children.get(position);
        // A null entry is skipped, so the holder keeps what it showed from its previous bind.
        if (entry != null) {
            SupportUtil.loadUserImage(entry.getPhoto_url(), holder.ivMain, R.drawable.profile_black);
            String name = entry.getName();
            if (SupportUtil.isEmptyOrNull(name)) {
                name = "User";
            }
            holder.tvTitle.setText(name);
            // Rank 3 with a total of 120 reads "3/120".
            holder.tvRank.setText(entry.getRank() + "/" + totalCount);
            holder.tvPoint.setText(entry.getPoints() + "");

            // Both branches set a colour because holders are reused; without the white branch a
            // recycled row could keep the highlight.
            holder.view.setBackgroundColor(entry.getUser_id() == userId ? colorBlue : Color.WHITE);
        }
    }

    @Override
    public int getItemCount() {
        return children.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        int position;
        TextView tvTitle, tvRank, tvPoint;
        ImageView ivMain;
        View view;

        public ViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.item_tv_title);
            tvRank = view.findViewById(R.id.item_tv_rank);
            tvPoint = view.findViewById(R.id.item_tv_points);
            ivMain = view.findViewById(R.id.item_iv_main);
            this.view = view.findViewById(R.id.ll_holder);
        }
    }
}
