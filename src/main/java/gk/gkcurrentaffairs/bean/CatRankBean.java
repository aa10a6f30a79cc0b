/*
 * Data holder filled from JSON. category_type reaches categoryType through its annotation, while
 * id, title and image are matched by their field names.
 */
package gk.gkcurrentaffairs.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A category ranked by the server on the dynamic home page.
 */
public class CatRankBean {
    private int id;
    private String title;
    private String image;
    /**
     * The int code is kept raw; its values are interpreted by the code that reads it.
     */
    @SerializedName("category_type")
    private int categoryType;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
    }
}
