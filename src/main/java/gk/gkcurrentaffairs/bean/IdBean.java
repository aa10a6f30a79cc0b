/*
 * Pairs an item id with its category id. Gson reads category_id into categoryId through the
 * annotation and matches id by its field name.
 */
package gk.gkcurrentaffairs.bean;

import com.google.gson.annotations.SerializedName;

public class IdBean {
    private int id;
    @SerializedName("category_id")
    private int categoryId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }
}
