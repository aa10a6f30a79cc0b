/*
 * Shows a user's mock tests as list rows on top of NativeAdsListAdapter, which gets the same list
 * and the paid_ads_native_unified_card layout. Each bind copies one ServerMockTestList's title,
 * updated-at text and package title into a recycled ViewHolder and stores the row's list index
 * there. Taps on the row or on its result button become an index plus a click type, which goes to
 * the OnCustomClick callback supplied by the caller.
 */
package gk.mokerlib.paid.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midanix.adapter.NativeAdsListAdapter;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.model.ServerMockTestList;

import java.util.List;

public class MyMockTestAdapter extends NativeAdsListAdapter {

    private OnCustomClick onCustomClick;
    /**
     * Same list reference as the one given to the base class; it is indexed directly with the
     * position passed to onAbstractBindViewHolder.
     */
    private List<ServerMockTestList> children;

    public MyMockTestAdapter(Activity activity, List<ServerMockTestList> children, OnCustomClick onCustomClick) {
        super(activity, children, R.layout.paid_ads_native_unified_card, null);
        this.children = children;
        this.onCustomClick = onCustomClick;
    }

    @Override
    protected RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.paid_adapter_my_mock_test, parent, false);
        return new ViewHolder(v);
    }

    @Override
    protected void onAbstractBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        // Holders of any other type are left untouched.
        if (holder instanceof ViewHolder) {
            ViewHolder h = (ViewHolder) holder;
            // Stored so onClick can report the tapped item without asking the adapter.
            h.position = pos;
            ServerMockTestList mockTest = children.get(pos);
            if (mockTest != null) {

                h.tvTitle.setText(mockTest.getTitle());
                h.tvDate.setText(mockTest.getUpdatedAt(h.itemView.getContext()));
                h.tvPackage.setText(mockTest.getPackageTitle());
            }
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvTitle, tvDate, tvPackage;
        int position;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvPackage = itemView.findViewById(R.id.tv_package);

            itemView.findViewById(R.id.bt_result).setOnClickListener(this);
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // The result button has its own listener, so its id maps to CLICK_TYPE_GLOBAL_RESULT
            // (1); a tap anywhere else arrives with the row view and maps to CLICK_TYPE_MOCK (0).
            int clickType = v.getId() == R.id.bt_result ? OnCustomClick.CLICK_TYPE_GLOBAL_RESULT : OnCustomClick.CLICK_TYPE_MOCK;
            onCustomClick.onCustomClick(position, clickType);
        }
    }

    public interface OnCustomClick {
        int CLICK_TYPE_MOCK = 0;
        int CLICK_TYPE_GLOBAL_RESULT = 1;


        void onCustomClick(int position, int clickType);
    }
}
