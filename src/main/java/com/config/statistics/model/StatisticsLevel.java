/*
 * Represents one step of a statistics path. Its id and title are fixed at construction, while its
 * depth and type are set afterwards. Gson writes the four exposed fields as id, title, level and
 * level_type.
 */
package com.config.statistics.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One step of the path a user took to a content: a category or the content itself.
 */
public class StatisticsLevel implements Serializable {

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("title")
    private String title;

    /**
     * Is 0, and levelType is null, until their setters are called.
     */
    @Expose
    @SerializedName("level")
    private int level;

    @Expose
    @SerializedName("level_type")
    private String levelType;

    public StatisticsLevel(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getLevelType() {
        return levelType;
    }

    public void setLevelType(String levelType) {
        this.levelType = levelType;
    }
}
