package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Part of the backend stand-in: the MCQ library's endpoints (mock lists, questions, daily quiz,
 * sub-categories, results, leaderboard, rank, a user's results, bug reports), answered from
 * stubs/data/mcq and what the app posted.
 */
class McqApi {

    private static final int PAGE = 10;

    static void register(BackendServer backend) {
        backend.route("get-latest-mock-test-v2", r -> mockTests(backend, r.intParam("id", 0), Integer.MAX_VALUE));
        backend.route("get-mock-test-by-min-id", r -> mockTests(backend, r.intParam("id", 0), r.intParam("min_id", 0)));
        backend.route("download-latest-test-by-grand-cat-id", r -> filter(backend.rows("mcq/questions.json"),
                q -> num(q, "mock_test_id") == r.intParam("id", -1) && num(q, "cat_id") == r.intParam("cat_id", -1)));
        backend.route("get-content-for-date-by-sub-cat-id", r -> filter(backend.rows("mcq/questions.json"),
                q -> num(q, "cat_id") == r.intParam("id", -1) && r.param("date", "").equals(q.get("date"))));
        backend.route("get-sub-cat-info-by-cat-id", r -> filter(backend.rows("mcq/sub_categories.json"),
                c -> num(c, "parent_id") == r.intParam("id", -1)));
        backend.route("get-random-contents-from-cat-ids", r -> {
            List<String> ids = Arrays.asList(r.param("cat_ids", "").replace(" ", "").split(","));
            List<Map<String, Object>> list = filter(backend.rows("mcq/questions.json"), q -> ids.contains(String.valueOf(num(q, "sub_cat_id"))));
            Collections.shuffle(list, new Random());
            return list.subList(0, Math.min(list.size(), r.intParam("limit", 20)));
        });
        backend.route("save-game-result", r -> {
            Map<String, Object> result = new LinkedHashMap<>(r.params);
            result.put("date", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            backend.store("mcq_results", result);
            return Collections.singletonMap("status", "success");
        });
        backend.route("save-bug-report", r -> {
            backend.store("mcq_bug_reports", new LinkedHashMap<>(r.params));
            return Collections.singletonMap("status", "success");
        });
        backend.route("get-user-leaderboard-ranking", r -> {
            List<Map<String, Object>> board = leaderboard(backend);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("total", board.size());
            answer.put("list", board);
            return answer;
        });
        backend.route("get-user-rank", r -> {
            List<Map<String, Object>> board = leaderboard(backend);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("rank", 0);
            answer.put("points", 0);
            for (Map<String, Object> row : board) {
                if (String.valueOf(row.get("user_id")).equals(r.param("user_id", ""))) {
                    answer.putAll(row);
                }
            }
            answer.put("total", board.size());
            return answer;
        });
        backend.route("get-user-latest-normal-test-data", r -> {
            List<Map<String, Object>> list = filter(results(backend), m -> r.param("user_id", "").equals(String.valueOf(m.get("user_id"))));
            Collections.reverse(list);
            return list;
        });
    }

    static int num(Map<String, Object> row, String key) {
        Object value = row.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return (int) Double.parseDouble(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double dbl(Map<String, Object> row, String key) {
        try {
            return Double.parseDouble(String.valueOf(row.get(key)));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static List<Map<String, Object>> filter(List<Map<String, Object>> rows, Predicate<Map<String, Object>> test) {
        return rows.stream().filter(test).collect(Collectors.toCollection(ArrayList::new));
    }

    /**
     * A category's tests below maxId (exclusive), newest first, one page.
     */
    static List<Map<String, Object>> mockTests(BackendServer backend, int catId, int maxId) throws Exception {
        return filter(backend.rows("mcq/mock_tests.json"), t -> num(t, "cat_id") == catId && num(t, "id") < maxId).stream()
                .sorted((a, b) -> num(b, "id") - num(a, "id")).limit(PAGE).collect(Collectors.toList());
    }

    /**
     * The shipped results, then the posted ones, oldest first.
     */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> results(BackendServer backend) throws Exception {
        List<Map<String, Object>> list = backend.rows("mcq/results.json");
        for (Object posted : backend.stored("mcq_results")) {
            list.add((Map<String, Object>) posted);
        }
        return list;
    }

    /**
     * Each user's points are the sum of their best score in each test; ranked by points, ties by
     * earlier entry.
     */
    static List<Map<String, Object>> leaderboard(BackendServer backend) throws Exception {
        Map<String, Map<String, Double>> best = new LinkedHashMap<>();
        Map<String, Map<String, Object>> users = new HashMap<>();
        for (Map<String, Object> result : results(backend)) {
            String user = String.valueOf(result.get("user_id"));
            if (user.isEmpty() || user.equals("null")) {
                continue;
            }
            String test = num(result, "cat_id") + "/" + num(result, "mock_test_id");
            best.computeIfAbsent(user, k -> new HashMap<>()).merge(test, dbl(result, "score"), Math::max);
            users.putIfAbsent(user, result);
        }
        List<Map<String, Object>> board = new ArrayList<>();
        for (Map.Entry<String, Map<String, Double>> entry : best.entrySet()) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("user_id", num(users.get(entry.getKey()), "user_id"));
            Object name = users.get(entry.getKey()).get("name");
            row.put("name", name == null ? "" : name);
            Object photo = users.get(entry.getKey()).get("photo_url");
            row.put("photo_url", photo == null ? "" : photo);
            row.put("points", entry.getValue().values().stream().mapToDouble(Double::doubleValue).sum());
            board.add(row);
        }
        board.sort((a, b) -> Double.compare((double) b.get("points"), (double) a.get("points")));
        for (int i = 0; i < board.size(); i++) {
            board.get(i).put("rank", i + 1);
        }
        return board;
    }
}
