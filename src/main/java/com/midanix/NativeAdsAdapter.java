package com.midanix;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.midanix.model.BaseAdModelClass;

import java.util.List;

/**
 * A list whose data holds native-ad slots: an item with the model id NATIVE_ADS_MODEL_ID shows a
 * native-ad card in the given layout, every other item the subclass's own row, bound with its
 * position in the data. Each bind of the last row asks onCustomLoadMore for more.
 */
public abstract class NativeAdsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int ITEM_NORMAL = 0;
    public static final int ITEM_NATIVE_AD = 1;

    private final List<?> list;
    private final int nativeAdLayout;
    private final OnCustomLoadMore onCustomLoadMore;

    public NativeAdsAdapter(List<?> list, int nativeAdLayout, OnCustomLoadMore onCustomLoadMore) {
        this.list = list;
        this.nativeAdLayout = nativeAdLayout;
        this.onCustomLoadMore = onCustomLoadMore;
    }

    protected abstract RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int viewType);

    protected abstract void onAbstractBindViewHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public int getItemViewType(int position) {
        Object item = list.get(position);
        return item instanceof BaseAdModelClass
                && ((BaseAdModelClass) item).getModelId() == AdsSDK.NATIVE_ADS_MODEL_ID ? ITEM_NATIVE_AD : ITEM_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_NATIVE_AD) {
            return new NativeUnifiedAdsViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(nativeAdLayout, parent, false));
        }
        return onAbstractCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NativeUnifiedAdsViewHolder) {
            bindNativeAd((NativeUnifiedAdsViewHolder) holder);
        } else {
            onAbstractBindViewHolder(holder, position);
        }
        if (onCustomLoadMore != null && position == getItemCount() - 1) {
            onCustomLoadMore.onLoadMore();
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * The card shows the cached native ad, if any, and the next one is loaded.
     */
    protected void bindNativeAd(NativeUnifiedAdsViewHolder holder) {
        if (AdsSDK.getInstance() != null && AdsSDK.getInstance().getAdsNative() != null) {
            AdsSDK.getInstance().getAdsNative().bindAndCacheNativeAd(holder, false);
        }
    }
}
