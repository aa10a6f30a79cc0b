/*
 * Gson fills view_count into viewCount through the annotation. The other fields are matched by
 * their own names under Gson's default naming, so parent_id must equal the JSON key as written.
 */
package gk.gkcurrentaffairs.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A category of the content tree, as get-home-data sends it.
 */
public class CatBean {
    private int id;
    private String title;
    private int parent_id;
    private String image;
    @SerializedName("view_count")
    private int viewCount;

    public CatBean() {
    }

    /**
     * Builds a category with no image and a view count of 0. Mind the argument order: title, then
     * id, then parentId.
     */
    public CatBean(String title, int id, int parentId) {
        this.title = title;
        this.id = id;
        this.parent_id = parentId;
    }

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

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }
}
