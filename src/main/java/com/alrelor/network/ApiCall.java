package com.alrelor.network;

import com.alrelor.YTPlayer;
import com.config.config.ConfigManager;

import java.util.Map;

public class ApiCall {

    public interface ApiResponse {
        void onSuccess(String response);

        void onFailure(Exception e);
    }

    /**
     * GET of the endpoint on the host alias of the config's host map, through the player's
     * ConfigManager; the answer comes back on the main thread.
     */
    public static void request(String host, String endpoint, Map<String, String> params, final ApiResponse callback) {
        ConfigManager configManager = YTPlayer.getInstance() != null && YTPlayer.getInstance().getConfigManager() != null
                ? YTPlayer.getInstance().getConfigManager() : ConfigManager.getInstance();
        configManager.getData(ConfigManager.GET, host, endpoint, params, new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean status, String data) {
                if (status && data != null) {
                    callback.onSuccess(data);
                } else {
                    callback.onFailure(new Exception("Error, Please try again later"));
                }
            }
        });
    }
}
