/*
 * Gson target for one category entry, renaming the server keys id, title, image and view_count
 * onto the fields below; it holds data only and derives nothing.
 */
package com.landelio.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One sub-category of a category.
 */
public class MCQCategoryBean {

    @SerializedName("id")
    private int categoryId;
    @SerializedName("title")
    private String categoryName;
    @SerializedName("image")
    private String imageUrl;
    @SerializedName("view_count")
    private int viewCount;
    /**
     * No SerializedName, so Gson fills it only from a key named categoryImage and otherwise leaves
     * it 0.
     */
    private int categoryImage;

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public int getCategoryImage() {
        return categoryImage;
    }

    public void setCategoryImage(int categoryImage) {
        this.categoryImage = categoryImage;
    }
}
