/*
 * Answers three routes from two JSON files under video/. byId keeps the rows whose id is in a
 * comma-separated list, and rows keeps the rows of a content.json table whose column equals the
 * requested number.
 */
package backend;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: the YouTube playlist metadata (get-playlists-metadata-v2) and
 * the video content lists (get-video-category, get-video-content), from stubs/data/video.
 */
class VideoApi {
    private static final java.lang.reflect.Type TABLES = new TypeToken<Map<String, List<Map<String, Object>>>>() {
    }.getType();

    static void register(BackendServer backend) {
        backend.route("get-playlists-metadata-v2", request -> {
            Map<String, List<Map<String, Object>>> youtube = backend.data("video/youtube.json", TABLES);
            Map<String, Object> answer = new HashMap<>();
            answer.put("playlists", byId(youtube.get("playlists"), request.param("playlist_ids", "")));
            answer.put("videos", byId(youtube.get("videos"), request.param("video_ids", "")));
            return answer;
        });
        backend.route("get-video-category", request -> rows(backend, "categories", "parent_id", request.intParam("parent_id", 0)));
        backend.route("get-video-content", request -> rows(backend, "contents", "cat_id", request.intParam("cat_id", 0)));
    }

    /** The rows whose id is one of the comma separated ids. */
    private static List<Map<String, Object>> byId(List<Map<String, Object>> rows, String ids) {
        List<String> wanted = Arrays.asList(ids.split(","));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            if (wanted.contains(String.valueOf(row.get("id")))) {
                out.add(row);
            }
        }
        return out;
    }

    /** The rows of a table of content.json whose column holds the value. */
    private static List<Map<String, Object>> rows(BackendServer backend, String table, String column, int value) throws Exception {
        Map<String, List<Map<String, Object>>> content = backend.data("video/content.json", TABLES);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : content.get(table)) {
            if (((Number) row.get(column)).intValue() == value) {
                out.add(row);
            }
        }
        return out;
    }
}
