/*
 * Builds a NativeAdsListAdapter over three items, the middle one carrying the native ad model id,
 * and lays out a RecyclerView so that all rows bind. The ad row must get the adapter's own
 * NativeUnifiedAdsViewHolder, and the others must go through the subclass hooks. The subclass
 * records which positions reach its bind hook, and the load-more callback counts its calls.
 */
package com.midanix.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midanix.AdsSDK;
import com.midanix.NativeUnifiedAdsViewHolder;
import com.midanix.R;
import com.midanix.model.BaseAdModelClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NativeAdsListAdapterTest {

    @Test
    public void adSlotShowsTheNativeAdRowAndTheLastRowLoadsMoreOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseAdModelClass adSlot = new BaseAdModelClass();
        adSlot.setModelId(AdsSDK.NATIVE_ADS_MODEL_ID);
        // Only the middle item carries the ad model id, so positions 0 and 2 are ordinary rows.
        List<BaseAdModelClass> items = Arrays.asList(new BaseAdModelClass(), adSlot, new BaseAdModelClass());
        AtomicInteger loadMore = new AtomicInteger();
        List<Integer> boundRows = new ArrayList<>();
        // Passes the native card layout for the ad row and a callback that counts load-more
        // requests.
        NativeAdsListAdapter adapter = new NativeAdsListAdapter(activity, items, R.layout.ads_native_unified_card,
                loadMore::incrementAndGet) {
            @Override
            protected RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int viewType) {
                // Ordinary rows are plain TextViews; only their type matters here.
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
                };
            }

            @Override
            protected void onAbstractBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                boundRows.add(position);
            }
        };
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        // An exact 480x800 size is enough to create and bind all three rows in one layout pass.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 800);

        assertTrue(recyclerView.findViewHolderForAdapterPosition(1) instanceof NativeUnifiedAdsViewHolder);
        assertFalse(recyclerView.findViewHolderForAdapterPosition(0) instanceof NativeUnifiedAdsViewHolder);
        // Positions 0 and 2 reached the hook and the ad row did not; binding the last row asked
        // for more exactly once.
        assertEquals(Arrays.asList(0, 2), boundRows);
        assertEquals(1, loadMore.get());
    }
}
