package com.landelio.listeners;

import java.util.ArrayList;

/**
 * A list load: the stored rows come first, then onDataRefresh tells whether the server refreshed
 * them.
 */
public interface MCQNetworkListListener<T> {
    void onSuccess(ArrayList<T> list);

    void onFailure(Exception e);

    void onDataRefresh(boolean isLoaded);
}
