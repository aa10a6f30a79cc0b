package com.video.util;

/**
 * Opens a PDF of the video content lists; the app implements it.
 */
public interface OnPDFOpen {
    void onPdfOpen(String fileName, String title);
}
