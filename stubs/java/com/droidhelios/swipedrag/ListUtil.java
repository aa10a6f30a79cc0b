package com.droidhelios.swipedrag;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * Part of the SwipeDragHelper stand-in: keeps one list (the ranked order) as JSON in its own
 * preferences.
 */
public class ListUtil {
    private static final String RANK_LIST = "rank_list";
    private final Context context;

    ListUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("swipe_drag_helper", Context.MODE_PRIVATE);
    }

    /**
     * The saved list, or null when none is saved.
     */
    public <T> T getRankList(TypeToken<T> typeToken) {
        String json = getPreferences(context).getString(RANK_LIST, null);
        return TextUtils.isEmpty(json) ? null : new Gson().<T>fromJson(json, typeToken.getType());
    }

    public <T> void saveRankList(Context context, T list, TypeToken<T> typeToken) {
        setSavedListJsonData(context, new Gson().toJson(list, typeToken.getType()));
    }

    public void setSavedListJsonData(Context context, String json) {
        getPreferences(context).edit().putString(RANK_LIST, json).apply();
    }
}
