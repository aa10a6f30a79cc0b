/*
 * Gson-serializable holder that pairs a list of levels, sent as "data", with an integer content
 * mode sent as "content_mode"; it also implements Serializable so it can be stored or passed in a
 * Bundle.
 */
package com.config.statistics.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class StatsLevelsModel<T> implements Serializable {

    @SerializedName("content_mode")
    @Expose
    private int contentMode;

    @SerializedName("data")
    @Expose
    private List<T> levels;

    public StatsLevelsModel() {
    }

    /**
     * The list is stored as given, so changes the caller makes to it later show up here.
     */
    public StatsLevelsModel(List<T> levels, int contentMode) {
        this.contentMode = contentMode;
        this.levels = levels;
    }

    public int getContentMode() {
        return contentMode;
    }

    public void setContentMode(int contentMode) {
        this.contentMode = contentMode;
    }

    public List<T> getLevels() {
        return levels;
    }

    public void setLevels(List<T> levels) {
        this.levels = levels;
    }
}
