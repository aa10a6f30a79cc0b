/*
 * Builds ApiEndpointInterface services on two config host aliases: the translator host with the
 * security code sent, the dictionary host without it.
 */
package gk.gkcurrentaffairs.network;

import android.content.Context;

public class NetworkUtil {

    public static ApiEndpointInterface getTranslatorApiEndpointInterface(Context context) {
        return RetrofitServiceGenerator.getClient(context, "translater_host", true).create(ApiEndpointInterface.class);
    }

    public static ApiEndpointInterface getDictionaryApiEndpointInterface(Context context) {
        return RetrofitServiceGenerator.getClient(context, "host_dictionary", false).create(ApiEndpointInterface.class);
    }
}
