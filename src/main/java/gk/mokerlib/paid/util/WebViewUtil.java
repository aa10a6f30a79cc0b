/*
 * Wraps an HTML fragment in a full page whose body sets the text and background colours and has no
 * margin, then loads that page into the WebView as UTF-8 HTML.
 */
package gk.mokerlib.paid.util;

import android.webkit.WebView;

public class WebViewUtil {

    /**
     * Shows the HTML with the given text and background colours.
     */
    public static void setDataWebView(WebView webView, String html, int textColor, int bgColor) {
        String page = "<html><body style=\"margin:0;color:" + toHex(textColor) + ";background-color:" + toHex(bgColor) + "\">"
                + (html == null ? "" : html) + "</body></html>";
        webView.loadDataWithBaseURL(null, page, "text/html", "UTF-8", null);
    }

    private static String toHex(int color) {
        // Masking keeps only the low 24 RGB bits and drops alpha, so 0xFF336699 becomes "#336699"
        // and the colour stays a six-digit CSS value.
        return String.format("#%06X", 0xFFFFFF & color);
    }
}
