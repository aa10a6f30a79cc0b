package gk.mokerlib.paid.util;

import android.content.Context;
import android.net.Uri;

/**
 * Makes the share link of an app page: the page link with the app's package and the lowest app
 * version that opens it, which a link that leaves the app needs to come back to it.
 */
public class DynamicUrlGenerate {

    public interface DynamicUrlGenerateCallBack {
        void onDynamicUrlGenerated(boolean isGenerated, String url);
    }

    public DynamicUrlGenerate(Context context, String link, int minAppVersion, DynamicUrlGenerateCallBack callBack) {
        if (SupportUtil.isEmptyOrNull(link)) {
            callBack.onDynamicUrlGenerated(false, null);
            return;
        }
        String url = Uri.parse(link).buildUpon()
                .appendQueryParameter("apn", context.getPackageName())
                .appendQueryParameter("amv", String.valueOf(minAppVersion))
                .build().toString();
        callBack.onDynamicUrlGenerated(true, url);
    }
}
