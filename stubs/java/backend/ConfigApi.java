package backend;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: the config endpoint (the host map), the remote-config keys and
 * the home categories.
 */
class ConfigApi {
    static void register(BackendServer backend) {
        // Every host alias of config/hosts.json points back at this server, under its own name.
        backend.route("get-config", request -> {
            Map<String, String> hosts = new LinkedHashMap<>();
            List<String> aliases = backend.data("config/hosts.json", new TypeToken<List<String>>() {
            }.getType());
            for (String alias : aliases) {
                hosts.put(alias, backend.baseUrl() + alias + "/");
            }
            return hosts;
        });
        backend.route("remote-config", request -> backend.data("config/remote-config.json",
                new TypeToken<Map<String, String>>() {
                }.getType()));
        // The categories whose parent is parent_id.
        backend.route("get-home-data", request -> {
            List<Map<String, Object>> children = new ArrayList<>();
            for (Map<String, Object> row : backend.rows("app/categories.json")) {
                if (((Number) row.get("parent_id")).intValue() == request.intParam("parent_id", 0)) {
                    children.add(row);
                }
            }
            return children;
        });
    }
}
