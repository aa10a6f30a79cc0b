/*
 * Gson binds each JSON key to a field: updated_at, view_count and category_id through
 * @SerializedName, and the rest by field name. ServerBean extends this class, so any change to
 * these fields changes both shapes.
 */
package gk.gkcurrentaffairs.bean;

import com.google.gson.annotations.SerializedName;

/**
 * An article as the server sends it.
 */
public class ServerBeanArticle {
    private int id;
    private String title;
    private String description;
    /**
     * Keeps the server's raw string; no date parsing happens here.
     */
    @SerializedName("updated_at")
    private String updatedAt;
    @SerializedName("view_count")
    private int viewCount;
    @SerializedName("category_id")
    private int categoryId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }
}
