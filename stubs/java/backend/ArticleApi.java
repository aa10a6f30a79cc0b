package backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: the article routes (ids of a category, newest first, one article's
 * content, with the view statistics it carries kept) and the ad-free / points plans, answered from
 * stubs/data/article.
 */
class ArticleApi {

    /** Ids a call returns at most; the app asks again below the last one. */
    static final int PAGE = 20;

    static void register(BackendServer backend) {
        // The articles of category id, newest first, below max_content_id (0: the latest).
        backend.route("get-content-and-subcat-ids-by-cat-id", request -> {
            int catId = request.intParam("id", 0);
            int maxId = request.intParam("max_content_id", 0);
            List<Map<String, Object>> ids = new ArrayList<>();
            for (Map<String, Object> article : backend.rows("article/articles.json")) {
                if (number(article, "cat_id") == catId && (maxId == 0 || number(article, "id") < maxId)) {
                    Map<String, Object> id = new LinkedHashMap<>();
                    id.put("id", number(article, "id"));
                    id.put("category_id", number(article, "category_id"));
                    ids.add(id);
                }
            }
            ids.sort((a, b) -> Integer.compare((Integer) b.get("id"), (Integer) a.get("id")));
            return ids.subList(0, Math.min(PAGE, ids.size()));
        });
        backend.route("get-content-by-id", request -> {
            // view statistics sent along, encoded as the stats upload is
            String stats = request.param("data_view_stats", "");
            if (!stats.isEmpty()) {
                backend.store("stats", BackendServer.GSON.fromJson(
                        new String(Base64.getDecoder().decode(stats), StandardCharsets.UTF_8), Map.class));
            }
            int id = request.intParam("id", 0);
            for (Map<String, Object> article : backend.rows("article/articles.json")) {
                if (number(article, "id") == id) {
                    return article;
                }
            }
            return "";
        });
        backend.route("ads-free-slab-config", request -> plans(backend, "ads_free_slab", request.param("uid", "")));
        backend.route("points-plan", request -> plans(backend, "points_plan", request.param("uid", "")));
    }

    /** The plan list under the given name, with the points of user uid (0 if unknown). */
    private static Map<String, Object> plans(BackendServer backend, String name, String uid) throws Exception {
        Map<String, Object> data = backend.data("article/plans.json", Map.class);
        int points = 0;
        for (Object user : (List<?>) data.get("users")) {
            if (uid.equals(((Map<?, ?>) user).get("uid"))) {
                points = ((Number) ((Map<?, ?>) user).get("points")).intValue();
            }
        }
        Map<String, Object> userPoints = new LinkedHashMap<>();
        userPoints.put("user_points", points);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("slab", data.get(name));
        answer.put("user", userPoints);
        return answer;
    }

    private static int number(Map<String, Object> row, String key) {
        Object value = row.get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }
}
