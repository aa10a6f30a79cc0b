package com.video.model;

/**
 * A video category; its type 2 holds contents, any other holds sub categories.
 */
public class VDCategoryModel {
    private int id;
    private String title;
    private int type;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}
