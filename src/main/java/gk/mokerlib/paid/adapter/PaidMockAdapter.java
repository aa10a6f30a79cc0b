/*
 * Lists MockInfo tests with state badges on top of NativeAdsListAdapter, which gets the same list
 * and the native ad card layout. Each bind colours a numbered badge by attempted or resume state,
 * shows or hides the refresh, result and resume sections, and compares the release date with the
 * current time, saving the outcome as the row's tag: "0" for not yet released, "1" otherwise. On
 * click the holder reads that tag; unreleased rows show a centred toast with the release time, and
 * other taps pass the item's own MockInfo position and a refresh flag to OnCustomClick. The sdf
 * and cal fields serve both binding and clicking.
 */
package gk.mokerlib.paid.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midanix.adapter.NativeAdsListAdapter;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.model.MockInfo;
import gk.mokerlib.paid.util.DbHelper;
import gk.mokerlib.paid.util.SupportUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class PaidMockAdapter extends NativeAdsListAdapter {


    private final Activity activity;
    private final DbHelper dbHelper;
    private List<MockInfo> children;
    private OnCustomClick onCustomClick;
    private final SimpleDateFormat sdf;

    public PaidMockAdapter(Activity activity, DbHelper dbHelper, List<MockInfo> children, OnCustomClick onCustomClick) {
        super(activity, children, R.layout.paid_ads_native_unified_card, null);
        this.activity = activity;
        this.children = children;
        this.dbHelper = dbHelper;
        // Release dates are read with the pattern yyyy-MM-dd HH:mm:ss in the device's default
        // locale.
        this.sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // The field is declared further down; getDate overwrites its time on every call instead of
        // creating a new Calendar.
        this.cal = Calendar.getInstance(Locale.ENGLISH);
        this.onCustomClick = onCustomClick;
    }

    @Override
    protected RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.paid_adapter_paid_mock, parent, false);
        return new ViewHolder(v);
    }

    @Override
    protected void onAbstractBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        if (holder instanceof ViewHolder) {
            ViewHolder h = (ViewHolder) holder;
            h.position = pos;
            MockInfo info = children.get(pos);
            if (info != null) {

                h.tvTitle.setText(info.getTitle());
                // Primary is reset on every bind because the branches below change it only for
                // attempted or resumable rows, and a recycled holder would otherwise keep an old
                // colour.
                h.tvLock.setBackgroundResource(R.drawable.bg_mcq_paid_circle_primary);
                // The badge shows the item's own position plus one, e.g. 0 shows as "1".
                h.tvLock.setText((info.getPosition() + 1) + "");
                if (info.isDownloaded()) {
                    h.llRefresh.setVisibility(View.VISIBLE);
                } else {
                    h.llRefresh.setVisibility(View.GONE);
                }
                // Attempted wins over resume: an attempted row turns green and shows only the
                // result section, while a row that is neither keeps the primary badge with both
                // sections hidden.
                if (info.isAttempted()) {
                    h.tvLock.setBackgroundResource(R.drawable.bg_mcq_paid_circle_green);
                    h.llResult.setVisibility(View.VISIBLE);
                    h.llResume.setVisibility(View.GONE);

                } else {
                    h.llResult.setVisibility(View.GONE);
                    if (info.isResume()) {
                        h.tvLock.setBackgroundResource(R.drawable.bg_mcq_paid_circle_purple);
                        h.llResume.setVisibility(View.VISIBLE);
                    } else {
                        h.llResume.setVisibility(View.GONE);
                    }

                }

                if (!TextUtils.isEmpty(info.getReleaseDate())) {
                    long currentTime = SupportUtil.currentTimeMillis();
                    // Only a strictly later release time counts as unreleased, so a release equal
                    // to now is treated as live.
                    long releaseTime = SupportUtil.currentTimeMillis(sdf, info.getReleaseDate());

                    if (releaseTime > currentTime) {
                        h.tvDate.setVisibility(View.VISIBLE);
                        h.tvDate.setText("Live on - " + getDate(releaseTime));
                        // onClick reads this tag to choose between the toast and the callback; it
                        // is written in every branch so recycled rows never carry a stale value.
                        h.itemView.setTag("0");
                    } else {
                        h.tvDate.setVisibility(View.GONE);
                        h.itemView.setTag("1");
                    }
                } else {
                    h.tvDate.setVisibility(View.GONE);
                    h.itemView.setTag("1");
                }
            }
        }
    }

    private final Calendar cal;

    /**
     * Formats a millisecond time as dd-MM-yyyy HH:mm:ss through the shared Calendar.
     */
    private String getDate(long milliSeconds) {
        cal.setTimeInMillis(milliSeconds);
        return DateFormat.format("dd-MM-yyyy HH:mm:ss", cal).toString();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final LinearLayout llResult;
        private final LinearLayout llResume;
        private final LinearLayout llRefresh;
        private final TextView tvTitle;
        private final TextView tvDate;
        private final TextView tvLock;
        private int position;

        public ViewHolder(View v) {
            super(v);
            llResult = v.findViewById(R.id.ll_global);
            llResume = v.findViewById(R.id.ll_resume);
            llRefresh = v.findViewById(R.id.ll_refresh);
            tvTitle = v.findViewById(R.id.tv_title);
            tvDate = v.findViewById(R.id.tv_date);
            tvLock = v.findViewById(R.id.tv_lock);

            v.findViewById(R.id.ll_refresh).setOnClickListener(this);
            v.findViewById(R.id.ll_resume).setOnClickListener(this);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Stops when the list is null or shorter than the index stored at bind time, e.g.
            // after items were removed.
            if (children == null || children.size() <= position) {

                return;
            }
            if (v.getId() == R.id.ll_refresh) {
                // Callbacks receive MockInfo.getPosition(), not the adapter index; true marks a
                // tap on the refresh section.
                onCustomClick.onCustomClick(children.get(position).getPosition(), true);
            } else if (v.getId() == R.id.ll_resume) {
                onCustomClick.onCustomClick(children.get(position).getPosition(), false);
            } else {
                // Only the row itself reaches this branch, and its tag "0" means the release time
                // is still ahead.
                if (v.getTag() != null && v.getTag().equals("0")) {
                    SupportUtil.showToastCentre(activity, "Test will be Active on " + getDate(SupportUtil.currentTimeMillis(sdf, children.get(position).getReleaseDate())));
                } else {
                    onCustomClick.onCustomClick(children.get(position).getPosition(), false);
                }
            }
        }
    }

    public interface OnCustomClick {
        /**
         * isRefreshClick is false both for a resume tap and for a plain row tap on a released
         * test.
         */
        void onCustomClick(int position, boolean isRefreshClick);
    }
}
