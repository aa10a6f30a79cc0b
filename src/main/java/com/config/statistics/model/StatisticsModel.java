/*
 * Combines the inherited header with an ordered list of levels. getLevels never returns null.
 * getClone copies the header and builds a new StatisticsLevel for each level, so editing the
 * clone's levels leaves the source untouched.
 */
package com.config.statistics.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen's statistics: the header and the levels of the path that led to it.
 */
public class StatisticsModel extends BaseStatsModel {

    @Expose
    @SerializedName("levels")
    private List<StatisticsLevel> levels = new ArrayList<>();

    public List<StatisticsLevel> getLevels() {
        // Gson sets the field to null when the JSON holds "levels": null, so the list is recreated
        // lazily here.
        if (levels == null) {
            levels = new ArrayList<>();
        }
        return levels;
    }

    @Override
    public StatisticsModel getClone() {
        StatisticsModel clone = new StatisticsModel();
        clone.setApplicationId(getApplicationId());
        clone.setVersion(getVersion());
        clone.setStatsType(getStatsType());
        clone.setUuid(getUuid());
        clone.setTimestamp(getTimestamp());
        for (StatisticsLevel level : getLevels()) {
            StatisticsLevel copy = new StatisticsLevel(level.getId(), level.getTitle());
            copy.setLevel(level.getLevel());
            copy.setLevelType(level.getLevelType());
            // Writes to clone.levels directly. The new instance's field initializer has already
            // made it a non-null list.
            clone.levels.add(copy);
        }
        return clone;
    }
}
