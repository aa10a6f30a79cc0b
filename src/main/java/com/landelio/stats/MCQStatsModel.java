/*
 * Holds the four values of one statistics entry, set only through the constructor and read back
 * through getters. In JSON the two category ids go under snake_case keys, while id and type keep
 * their field names.
 */
package com.landelio.stats;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One use of a test (visited, attempted …), sent with the app's usage statistics.
 */
public class MCQStatsModel {

    @Expose
    private int id;
    @Expose
    @SerializedName("cat_id")
    private int catId;
    @Expose
    @SerializedName("sub_cat_id")
    private int subCatId;
    @Expose
    private String type;

    public MCQStatsModel(int id, int catId, int subCatId, String type) {
        this.id = id;
        this.catId = catId;
        this.subCatId = subCatId;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public int getCatId() {
        return catId;
    }

    public int getSubCatId() {
        return subCatId;
    }

    public String getType() {
        return type;
    }
}
