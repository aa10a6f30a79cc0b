package gk.gkcurrentaffairs.activity;

import gk.gkcurrentaffairs.util.SupportUtil;

/**
 * The newspapers of the category in cat_property: each is an article whose text is the paper's
 * address, loaded as PDFListActivity loads its articles; a tap opens it in the browser screen.
 */
public class NewsPaperActivity extends PDFListActivity {

    @Override
    protected void openItem(String path, String title) {
        SupportUtil.openLinkInWebView(this, path, title);
    }

    @Override
    protected boolean isPdf() {
        return false;
    }
}
