/*
 * Holds one mock-test entry as Gson reads it from JSON, binding the snake_case keys to the
 * camelCase fields through @SerializedName; the getters and setters pass values through with no
 * checks.
 */
package gk.gkcurrentaffairs.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A test of the offline quiz set (gk-mock-list).
 */
public class LocalMockList {
    private int id;
    @SerializedName("sub_cat_id")
    private int subCatId;
    @SerializedName("cat_id")
    private int catId;
    private String title;
    /**
     * An int rather than a boolean, read from the is_downloaded key; nothing here limits which
     * values it can hold.
     */
    @SerializedName("is_downloaded")
    private int isDownloaded;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSubCatId() {
        return subCatId;
    }

    public void setSubCatId(int subCatId) {
        this.subCatId = subCatId;
    }

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIsDownloaded() {
        return isDownloaded;
    }

    public void setIsDownloaded(int isDownloaded) {
        this.isDownloaded = isDownloaded;
    }
}
