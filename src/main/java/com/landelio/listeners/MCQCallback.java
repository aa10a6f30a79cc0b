/*
 * Declares a generic one-method callback and nested listener interfaces for statistics updates,
 * click events carrying a flag and a position, loading more items, file download results, opening
 * a test, and item, retake and solution clicks. The file holds only signatures, so every behavior
 * lives in the implementers.
 */
package com.landelio.listeners;

import android.view.View;

import com.config.statistics.model.StatsLevelsModel;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.bean.MCQResultDataBean;
import com.landelio.stats.MCQStatsModel;

import java.util.List;

public interface MCQCallback<T> {

    void onCallback(T data);

    interface StatsListener {
        void onStatsUpdated();
    }

    interface Statistics {
        void onStatsUpdate(StatsLevelsModel<MCQStatsModel> list, String type);
    }

    interface OnCustomClick {
        void onCustomItemClick(int flag);
    }

    interface OnClick {
        void onCustomItemClick(int flag, int pos);
    }

    interface OnLoadMore {
        void onCustomLoadMore();
    }


    public interface OnMcqDownload {
        void onResult(boolean success, String filePath, int destinationId);
    }

    interface OnDownload {
        void onDownload(List<MCQBaseMockTestBean> mockList, MCQResultDataBean mockInfo);

        void onError(Exception e);

        /**
         * Unlike the other two methods of OnDownload, openMCQ receives no downloaded data, only an
         * offline flag and a query string.
         */
        public void openMCQ(boolean isOffline, String dbQuery);
    }

    public interface OnItemClickListener<T> {
        void onItemClicked(View view, T item);

        void onRetakeClicked(View view, T item);

        void onSolutionClicked(View view, T item);
    }


}
