package com.alrelor.network;

import com.alrelor.adapter.YTVideoModel;
import com.alrelor.model.YTPlaylistVideoModel;
import com.alrelor.util.YTType;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JsonParser {

    /**
     * Reads the "playlists" and "videos" of a get-playlists-metadata-v2 answer and lists them in
     * the order of the ranked ids; an id the answer doesn't hold is left out. The result holds
     * the list, or an error when nothing could be listed.
     */
    public static YTVideoModel parsePlayListAndVideo(String response, List<YTPlaylistVideoModel> rankedModels) {
        YTVideoModel result = new YTVideoModel();
        try {
            JsonObject json = com.google.gson.JsonParser.parseString(response).getAsJsonObject();
            Map<String, YTVideoModel> items = new HashMap<>();
            read(json.getAsJsonArray("playlists"), YTType.PLAYLIST, items);
            read(json.getAsJsonArray("videos"), YTType.VIDEO, items);
            ArrayList<YTVideoModel> list = new ArrayList<>();
            for (YTPlaylistVideoModel model : rankedModels) {
                if (items.containsKey(model.getId())) {
                    list.add(items.get(model.getId()));
                }
            }
            if (list.isEmpty()) {
                result.setError("No data found");
            }
            result.setList(list);
        } catch (JsonParseException | IllegalStateException | NullPointerException e) {
            result.setError("Invalid data, Please try again later");
        }
        return result;
    }

    private static void read(JsonArray array, YTType type, Map<String, YTVideoModel> into) {
        if (array != null) {
            for (JsonElement element : array) {
                JsonObject item = element.getAsJsonObject();
                String id = item.get("id").getAsString();
                into.put(id, new YTVideoModel(item.get("title").getAsString(), id, type));
            }
        }
    }
}
