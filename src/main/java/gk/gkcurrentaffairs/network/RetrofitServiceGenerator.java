/*
 * Each public getter only fixes a host alias and passes it to getClient, which looks up the alias
 * in the config manager's map and builds a client with either the security code or an empty
 * string, along with the encrypted device UUID.
 */
package gk.gkcurrentaffairs.network;

import android.content.Context;

import com.config.config.RetrofitGenerator;
import com.config.util.ConfigUtil;
import com.config.util.CryptoUtil;

import gk.gkcurrentaffairs.AppApplication;

import retrofit2.Retrofit;

/**
 * Retrofit clients of the hosts that the loaded config names; with isSecure the client sends the
 * app's security code.
 */
public class RetrofitServiceGenerator {

    public static Retrofit getDictClient(Context context, boolean isSecure) {
        return getClient(context, "host_dictionary", isSecure);
    }

    public static Retrofit getClientMarketPlace(Context context, boolean isSecure) {
        return getClient(context, "gk_paid", isSecure);
    }

    public static Retrofit getBaseClient(Context context, boolean isSecure) {
        return getClient(context, "gk_main_host", isSecure);
    }

    static Retrofit getClient(Context context, String hostAlias, boolean isSecure) {
        // The URL is read from the config manager's current alias map, so the config must be
        // loaded before a client is built.
        String url = AppApplication.getInstance().getConfigManager().getHostAlias().get(hostAlias);
        return RetrofitGenerator.getClient(url, isSecure ? ConfigUtil.getSecurityCode(context) : "",
                CryptoUtil.getUuidEncrypt(context));
    }
}
