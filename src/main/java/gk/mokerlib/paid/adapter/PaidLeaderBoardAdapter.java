/*
 * Renders leaderboard users as rows on top of NativeAdsListAdapter, which gets the same list and
 * the native ad card layout. Each bind loads the user's photo through SupportUtil, writes the
 * name, rank and marks into the recycled holder, and stores the row's list index on it.
 */
package gk.mokerlib.paid.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midanix.adapter.NativeAdsListAdapter;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.model.PaidLeaderBoardUserBean;
import gk.mokerlib.paid.util.SupportUtil;

import java.util.List;

public class PaidLeaderBoardAdapter extends NativeAdsListAdapter {

    private List<PaidLeaderBoardUserBean> children;

    public PaidLeaderBoardAdapter(Activity activity, List<PaidLeaderBoardUserBean> children) {
        super(activity, children, R.layout.paid_ads_native_unified_card, null);
        this.children = children;
    }

    @Override
    protected RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.paid_adapter_paid_leader_board, parent, false);
        return new ViewHolder(v);
    }

    @Override
    protected void onAbstractBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        if (holder instanceof ViewHolder) {
            ViewHolder h = (ViewHolder) holder;
            h.position = pos;

            PaidLeaderBoardUserBean user = children.get(pos);
            if (user != null) {
                Context context = holder.itemView.getContext();
                // The photo URL, target ImageView and the profile_black drawable are all handed to
                // SupportUtil.loadUserImage.
                SupportUtil.loadUserImage(context, user.getPhotoUrl(), h.ivMain, R.drawable.profile_black);

                String title = user.getName();
                // Empty or null names are shown as "User".
                if (SupportUtil.isEmptyOrNull(user.getName())) {
                    title = "User";
                }
                h.tvTitle.setText(title);
                // Appending "" turns the rank into text; TextView.setText(int) would instead treat
                // a bare int as a string resource id.
                h.tvCount.setText(user.getRank() + "");
                // Marks show as obtained over maximum, e.g. 45 and 50 give "45/50".
                h.tvPoints.setText(user.getTotalMarks() + "/" + user.getOutOfMarks());
            }
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvTitle, tvCount, tvPoints;
        ImageView ivMain;
        int position;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.item_tv_title);
            tvCount = itemView.findViewById(R.id.adp_tv_count);
            tvPoints = itemView.findViewById(R.id.item_tv_points);

            ivMain = itemView.findViewById(R.id.item_iv_main);

            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {

        }
    }
}
