/*
 * Converts StatisticsModel objects to and from JSON with Gson, and offers generic overloads that
 * handle any type described by a TypeToken. Both directions build a Gson that handles only fields
 * marked with @Expose and writes null fields explicitly, so fields without the annotation are
 * neither written nor read. Failures are printed and turned into an empty string or null instead
 * of being thrown.
 */
package com.config.statistics.util;

import com.config.statistics.model.StatisticsModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

public class StatsJsonCreator {

    public static String toJson(StatisticsModel data) {
        // The empty anonymous subclass keeps the generic type at runtime so Gson sees
        // StatisticsModel and not Object.
        return toJson(data, new TypeToken<StatisticsModel>() {
        });
    }

    public static StatisticsModel fromJson(String json) {
        return fromJson(json, new TypeToken<StatisticsModel>() {
        });
    }


    public static <T> String toJson(Object value, TypeToken<T> type) {
        try {
            Gson gson = new GsonBuilder()
                    .excludeFieldsWithoutExposeAnnotation()
                    .serializeNulls()
                    .create();

            return gson.toJson(value, type.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static <T> T fromJson(String json, TypeToken<T> type) {
        try {
            Gson gson = new GsonBuilder()
                    .excludeFieldsWithoutExposeAnnotation()
                    .serializeNulls()
                    .create();
            return gson.fromJson(json, type.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
