package com.midanix.model;

import java.io.Serializable;

/**
 * The base of a list item of the native-ads adapters: an item whose model id is
 * AdsSDK.NATIVE_ADS_MODEL_ID is a native-ad slot, every other item is the app's own row.
 */
public class BaseAdModelClass implements Serializable {
    private int modelId;

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }
}
