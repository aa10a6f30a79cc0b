/*
 * Serves the paid mock-test routes from the JSON rows under paid/, together with results that
 * submit-paid-mock-result stores. Mock and question rows have their marking fields and answers
 * removed before they are sent. marks reads the same files to score a result's data. For example,
 * with question marks 2 and negative marks 0.5, two right answers and one wrong one give 3.5.
 * latestResults keys results by user and mock, so a later submission replaces an earlier one. The
 * leaderboard orders these by score, highest first, and numbers the ranks from 1.
 */
package backend;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: the paid mock-test server (host alias gk_paid). Exams, packages,
 * tests and questions come from stubs/data/paid; results are marked here against the answers in
 * the data, kept with the seed results of paid/results.json, and ranked for the leaderboard.
 */
class PaidApi {

    static void register(BackendServer backend) {
        backend.route("get-paid-exams", request -> filter(backend.rows("paid/exams.json"), "parent_id",
                Arrays.asList(request.param("parent_id", "0"))));
        backend.route("post-user-paid-categories", request -> {
            Map<String, Object> answer = new HashMap<>();
            List<Number> ids;
            try {
                ids = BackendServer.GSON.fromJson(request.param("data", ""), new TypeToken<List<Number>>() {
                }.getType());
            } catch (RuntimeException e) {
                ids = null;
            }
            if (ids == null || ids.isEmpty()) {
                answer.put("status", 0);
            } else {
                Map<String, Object> record = new HashMap<>();
                record.put("user_id", request.param("user_id", ""));
                record.put("exam_ids", ids);
                backend.store("paid-user-categories", record);
                answer.put("status", 1);
            }
            return answer;
        });
        backend.route("get-paid-packages", request -> filter(backend.rows("paid/packages.json"), "exam_id",
                Arrays.asList(request.param("exam_ids", "").split(","))));
        backend.route("get-paid-mock-list", request -> {
            List<Map<String, Object>> mocks = filter(backend.rows("paid/mocks.json"), "package_id",
                    Arrays.asList(request.param("package_id", "")));
            for (Map<String, Object> mock : mocks) {
                mock.remove("question_marks");
                mock.remove("negative_marks");
            }
            return mocks;
        });
        backend.route("get-paid-mock-questions", request -> {
            List<Map<String, Object>> questions = filter(backend.rows("paid/questions.json"), "mock_id",
                    Arrays.asList(request.param("mock_id", "")));
            for (Map<String, Object> question : questions) {
                question.remove("answer");
            }
            return questions;
        });
        backend.route("submit-paid-mock-result", request -> {
            Map<String, Object> record = new HashMap<>();
            record.put("user_id", request.param("user_id", ""));
            record.put("user_name", request.param("user_name", ""));
            record.put("user_image", request.param("user_image", ""));
            record.put("mock_id", request.intParam("mock_id", 0));
            record.put("updated_at", System.currentTimeMillis());
            record.put("data", BackendServer.GSON.fromJson(request.param("data", "[]"), List.class));
            double[] marks = marks(backend, record);
            if (marks == null) {
                throw new IllegalArgumentException("no mock " + record.get("mock_id"));
            }
            backend.store("paid-results", record);
            Map<String, Object> answer = new HashMap<>();
            answer.put("status", 1);
            answer.put("total_marks", format(marks[0]));
            answer.put("out_of_marks", format(marks[1]));
            return answer;
        });
        backend.route("get-paid-leader-board", request -> {
            List<Map<String, Object>> board = new ArrayList<>();
            for (Map<String, Object> result : latestResults(backend).values()) {
                if (toInt(result.get("mock_id")) == request.intParam("mock_id", 0)) {
                    double[] marks = marks(backend, result);
                    Map<String, Object> row = new HashMap<>();
                    row.put("user_id", result.get("user_id"));
                    row.put("name", result.get("user_name"));
                    row.put("photo_url", result.get("user_image"));
                    row.put("marks", marks[0]);
                    row.put("total_marks", format(marks[0]));
                    row.put("out_of_marks", format(marks[1]));
                    board.add(row);
                }
            }
            board.sort((a, b) -> Double.compare((Double) b.get("marks"), (Double) a.get("marks")));
            for (int i = 0; i < board.size(); i++) {
                board.get(i).put("rank", i + 1);
                board.get(i).remove("marks");
            }
            return board;
        });
        backend.route("get-user-paid-mocks", request -> {
            List<Map<String, Object>> tests = new ArrayList<>();
            String userId = request.param("user_id", "");
            for (Map<String, Object> result : latestResults(backend).values()) {
                if (userId.equals(result.get("user_id"))) {
                    Map<String, Object> mock = find(backend.rows("paid/mocks.json"), result.get("mock_id"));
                    Map<String, Object> pack = find(backend.rows("paid/packages.json"), mock.get("package_id"));
                    Map<String, Object> row = new HashMap<>();
                    row.put("mock_id", mock.get("id"));
                    row.put("exam_id", pack.get("exam_id"));
                    row.put("title", mock.get("title"));
                    row.put("package_title", pack.get("title"));
                    row.put("updated_at", result.get("updated_at"));
                    tests.add(row);
                }
            }
            tests.sort((a, b) -> Double.compare(((Number) b.get("updated_at")).doubleValue(), ((Number) a.get("updated_at")).doubleValue()));
            return tests;
        });
    }

    private static List<Map<String, Object>> filter(List<Map<String, Object>> rows, String key, List<String> values) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            if (values.contains(String.valueOf(toInt(row.get(key))))) {
                out.add(row);
            }
        }
        return out;
    }

    private static Map<String, Object> find(List<Map<String, Object>> rows, Object id) {
        for (Map<String, Object> row : rows) {
            if (toInt(row.get("id")) == toInt(id)) {
                return row;
            }
        }
        return new HashMap<>();
    }

    private static int toInt(Object value) {
        return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(String.valueOf(value));
    }

    /**
     * The seed results and the posted ones; a user's later result for a test replaces the
     * earlier one.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Map<String, Object>> latestResults(BackendServer backend) throws Exception {
        Map<String, Map<String, Object>> latest = new LinkedHashMap<>();
        List<Object> all = new ArrayList<>(backend.rows("paid/results.json"));
        all.addAll(backend.stored("paid-results"));
        for (Object item : all) {
            Map<String, Object> result = (Map<String, Object>) item;
            latest.put(result.get("user_id") + "/" + toInt(result.get("mock_id")), result);
        }
        return latest;
    }

    /**
     * {marks, out of}: each right answer gains the test's question marks, each wrong one loses
     * its negative marks, an unanswered one (status 7 or more) counts nothing. Null for an
     * unknown test.
     */
    @SuppressWarnings("unchecked")
    private static double[] marks(BackendServer backend, Map<String, Object> result) throws Exception {
        Map<String, Object> mock = find(backend.rows("paid/mocks.json"), result.get("mock_id"));
        if (mock.isEmpty()) {
            return null;
        }
        double questionMarks = ((Number) mock.get("question_marks")).doubleValue();
        double negativeMarks = ((Number) mock.get("negative_marks")).doubleValue();
        Map<Integer, Integer> answers = new HashMap<>();
        for (Map<String, Object> question : filter(backend.rows("paid/questions.json"), "mock_id",
                Arrays.asList(String.valueOf(toInt(mock.get("id")))))) {
            answers.put(toInt(question.get("id")), toInt(question.get("answer")));
        }
        double marks = 0;
        for (Object item : (List<Object>) result.get("data")) {
            Map<String, Object> answer = (Map<String, Object>) item;
            Integer right = answers.get(toInt(answer.get("id")));
            int status = toInt(answer.get("status"));
            if (right != null && status < 7) {
                marks += status == right ? questionMarks : -negativeMarks;
            }
        }
        return new double[]{marks, questionMarks * answers.size()};
    }

    private static String format(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }
}
