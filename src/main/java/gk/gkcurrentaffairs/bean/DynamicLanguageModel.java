/*
 * Pairs a package_id string with its own home_list, so each entry of a response carries a separate
 * home layout. Gson fills both fields through their annotations.
 */
package gk.gkcurrentaffairs.bean;

import com.google.gson.annotations.SerializedName;

import gk.gkcurrentaffairs.model.HomePageModel;

import java.util.List;

public class DynamicLanguageModel {
    @SerializedName("package_id")
    private String packageId;
    @SerializedName("home_list")
    private List<HomePageModel> homeList;

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public List<HomePageModel> getHomeList() {
        return homeList;
    }

    public void setHomeList(List<HomePageModel> homeList) {
        this.homeList = homeList;
    }
}
