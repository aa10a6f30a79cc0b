/*
 * One home section as Gson reads it: id, title, rank and its sub-category list from the key
 * sub_category.
 */
package gk.gkcurrentaffairs.model;

import com.google.gson.annotations.SerializedName;

import gk.gkcurrentaffairs.bean.HomeSubCatModel;

import java.util.List;

public class HomePageModel {
    private int id;
    private String title;
    /**
     * 0 when the JSON carries no rank.
     */
    private int rank;
    @SerializedName("sub_category")
    private List<HomeSubCatModel> subCategory;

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

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    /**
     * Null, not empty, when the JSON has no sub_category key.
     */
    public List<HomeSubCatModel> getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(List<HomeSubCatModel> subCategory) {
        this.subCategory = subCategory;
    }
}
