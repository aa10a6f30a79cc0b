/*
 * Mutable row model that extends BaseAdModelClass like the other list beans, so rows and ad
 * entries can share one list. Every field is 0, false or null until set.
 */
package gk.gkcurrentaffairs.bean;

import com.midanix.model.BaseAdModelClass;

/**
 * An article row of a list; modelId 1 marks a native-ad slot.
 */
public class ListBean extends BaseAdModelClass {
    private int id;
    /**
     * text, title and desc are three separate strings, and nothing here fills one from another; a
     * row that only sets text leaves title null.
     */
    private String text;
    private String title;
    private String desc;
    private String date;
    /**
     * subCatId stays 0 until set, and nothing here tells that default from a real id of 0.
     */
    private int subCatId;
    /**
     * The flag is read with isTrue() and written with setTrue().
     */
    private boolean isTrue;
    private boolean fav;
    /**
     * viewCount and its formatted string are independent, so setting one leaves the other
     * unchanged.
     */
    private int viewCount;
    private String viewCountFormatted;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getSubCatId() {
        return subCatId;
    }

    public void setSubCatId(int subCatId) {
        this.subCatId = subCatId;
    }

    public boolean isTrue() {
        return isTrue;
    }

    public void setTrue(boolean isTrue) {
        this.isTrue = isTrue;
    }

    public boolean isFav() {
        return fav;
    }

    public void setFav(boolean fav) {
        this.fav = fav;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public String getViewCountFormatted() {
        return viewCountFormatted;
    }

    public void setViewCountFormatted(String viewCountFormatted) {
        this.viewCountFormatted = viewCountFormatted;
    }
}
