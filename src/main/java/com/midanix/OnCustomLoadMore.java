package com.midanix;

/**
 * Asked for more data when a native-ads list binds its last row.
 */
public interface OnCustomLoadMore {
    void onLoadMore();
}
