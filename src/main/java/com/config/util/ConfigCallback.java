/*
 * Groups callback interfaces, here a source of pending statistics data.
 */
package com.config.util;

public interface ConfigCallback {

    interface StatsDataListener {
        boolean isDataAvailable();

        String getFinalStatsData();

        void clear();
    }
}
