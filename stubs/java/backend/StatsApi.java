package backend;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

/**
 * Part of the backend stand-in: the usage statistics upload. The payload comes as the "id" field,
 * encoded as the app's EncryptData does (Base64 of its UTF-8 JSON); it is decoded and kept.
 */
class StatsApi {
    static void register(BackendServer backend) {
        backend.route("host_stats_view/sync-multi-view-stats", request -> {
            String json = new String(Base64.getDecoder().decode(request.param("id", "")), StandardCharsets.UTF_8);
            backend.store("stats", BackendServer.GSON.fromJson(json, Map.class));
            return "{\"status\":\"success\"}";
        });
    }
}
