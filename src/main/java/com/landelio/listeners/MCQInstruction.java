package com.landelio.listeners;

/**
 * Instruction screen contracts: the screen builds its views once the presenter has its property,
 * and the presenter hears how the test download went.
 */
public interface MCQInstruction {

    interface View {
        void initUI();
    }

    interface Presenter {
        void onTestDownloaded(boolean isDownloaded);

        void onTestDownloadError(Exception e);
    }
}
