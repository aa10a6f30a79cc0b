/*
 * Two callbacks that a caller uses to show and then hide a progress indicator.
 */
package gk.gkcurrentaffairs.util;

public interface ProgressListener {
    void onShowProgress();

    void onHideProgress();
}
