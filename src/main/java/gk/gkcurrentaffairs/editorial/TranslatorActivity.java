/*
 * Shows the word passed in the trans_word extra and loads a dictionary page for it in a WebView
 * with JavaScript enabled. The radio group drives the page: each change of the checked language
 * calls getDictWebUrl with whether English is picked.
 */
package gk.gkcurrentaffairs.editorial;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.midanix.PageAdsAppCompactActivity;

import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.util.SupportUtil;

/**
 * The word trans_word and its translation page: into English for a Hindi word, else into Hindi,
 * or the language picked.
 */
public class TranslatorActivity extends PageAdsAppCompactActivity {

    private WebView webView;
    private String word;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translator);
        // If the extra is missing, word stays null and is passed on as is to setText,
        // isWordInHindiLanguage and getDictWebUrl.
        word = getIntent().getStringExtra("trans_word");
        ((TextView) findViewById(R.id.tv_word)).setText(word);
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps clicked links inside this WebView instead of handing them to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        RadioGroup rgLanguage = findViewById(R.id.rg_language);
        rgLanguage.setOnCheckedChangeListener((group, checkedId) ->
                webView.loadUrl(SupportUtil.getDictWebUrl(word, checkedId == R.id.rb_english)));
        // Checking a button here fires the listener set just above, which loads the first page, so
        // the listener must be set before this call.
        rgLanguage.check(SupportUtil.isWordInHindiLanguage(word) ? R.id.rb_english : R.id.rb_hindi);
    }
}
