/*
 * MCQTestPresenter casts its Activity to View and drives it, while Download and DownloadWithQuery
 * report whether a test's questions became available.
 */
package com.landelio.listeners;

import com.landelio.bean.MCQBaseMockTestBean;

import java.util.ArrayList;

/**
 * Test screen contracts.
 */
public interface MCQTest {

    interface View {
        void initUI();

        void setupToolbar(String title);

        /**
         * The presenter passes count as the 1-based current question, numberOfQue as the total,
         * and dataAns as one state code per question in order.
         */
        void setSidebarAdapter(ArrayList<MCQBaseMockTestBean> questions, int count, int numberOfQue, ArrayList<Integer> dataAns, boolean isSeeAnswer);

        void setDataOneTime(String negativeMarks, String questionMarks);

        void isSeeAnswer(boolean isTypeTrueOrFalse, boolean isPlay);

        void refreshSidebarAdapter(ArrayList<MCQBaseMockTestBean> questions, int count, int numberOfQue, ArrayList<Integer> dataAns, boolean isSeeAnswer);

        void updateTime(String time);

        void updateBookmarkIcon(boolean isRemove);

        void updateCountViews(String correctQue, String wrongQue, String skippedQue);

        /**
         * The presenter passes its solution-mode flag as both of the first two arguments.
         */
        void handleViewVisible(boolean isTypeTrueOrFalse, boolean isCountViewShow, boolean showPauseButton);
    }

    interface Download {
        void openMCQ(boolean success);
    }

    interface DownloadWithQuery {
        void openMCQ(boolean isLoaded, String query);
    }
}
