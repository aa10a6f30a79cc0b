package backend;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: the app's own endpoints on gk_main_host (home page, important
 * updates, offline quiz set; the category tree is ConfigApi's), answered from stubs/data/app.
 */
class AppApi {
    static void register(BackendServer backend) {
        // the home page of the language asked for
        backend.route("gk_main_host/get-dynamic-homepage", request -> {
            Map<String, Map<String, Object>> pages = backend.data("app/homepage.json",
                    new TypeToken<Map<String, Map<String, Object>>>() {
                    }.getType());
            Map<String, Object> page = pages.get(request.param("package_ids", "english"));
            return page == null ? "{}" : page;
        });
        backend.route("gk_main_host/get-important-update-ids", request ->
                importantUpdates(backend, request.param("id", "")));
        backend.route("gk_main_host/gk-mock-data", request -> ofApp(backend, "app/mock-data.json", request.param("id", "")));
        backend.route("gk_main_host/gk-mock-list", request -> ofApp(backend, "app/mock-list.json", request.param("id", "")));
    }

    private static List<Map<String, Object>> importantUpdates(BackendServer backend, String appId) throws Exception {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : ofApp(backend, "app/imp-updates.json", appId)) {
            list.add(Map.of("id", row.get("id")));
        }
        return list;
    }

    /** The rows of a file that belong to one application id. */
    private static List<Map<String, Object>> ofApp(BackendServer backend, String file, String appId) throws Exception {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : backend.rows(file)) {
            if (appId.equals(row.get("app"))) {
                list.add(row);
            }
        }
        return list;
    }
}
