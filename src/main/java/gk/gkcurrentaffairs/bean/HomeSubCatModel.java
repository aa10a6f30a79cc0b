/*
 * Gson holder for one sub-category entry. Every field except title, ranking and host is tied to
 * its JSON key by an annotation. The is_* keys fill plain boolean fields read through isDate(),
 * isSubCat(), isWebView() and isSeeAnswer(), and a missing key reads false. Several fields share
 * names with CategoryProperty's setters, but no copy between the two types happens here.
 */
package gk.gkcurrentaffairs.bean;

import com.google.gson.annotations.SerializedName;

public class HomeSubCatModel {
    @SerializedName("cat_id")
    private int catId;
    private String title;
    private int ranking;
    /**
     * item_type is a raw int code, and its values are not defined here.
     */
    @SerializedName("item_type")
    private int itemType;
    /**
     * Like title and ranking, host has no annotation and is matched by its field name.
     */
    private String host;
    @SerializedName("image_url")
    private String imageUrl;
    /**
     * A second icon kept apart from imageUrl; nothing here chooses between them.
     */
    @SerializedName("night_mode_icon")
    private String nightModeIcon;
    @SerializedName("other_properties")
    private String otherProperties;
    @SerializedName("is_date")
    private boolean date;
    @SerializedName("is_sub_cat")
    private boolean subCat;
    @SerializedName("is_web_view")
    private boolean webView;
    @SerializedName("is_see_answer")
    private boolean seeAnswer;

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

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getNightModeIcon() {
        return nightModeIcon;
    }

    public void setNightModeIcon(String nightModeIcon) {
        this.nightModeIcon = nightModeIcon;
    }

    public String getOtherProperties() {
        return otherProperties;
    }

    public void setOtherProperties(String otherProperties) {
        this.otherProperties = otherProperties;
    }

    public boolean isDate() {
        return date;
    }

    public void setDate(boolean date) {
        this.date = date;
    }

    public boolean isSubCat() {
        return subCat;
    }

    public void setSubCat(boolean subCat) {
        this.subCat = subCat;
    }

    public boolean isWebView() {
        return webView;
    }

    public void setWebView(boolean webView) {
        this.webView = webView;
    }

    public boolean isSeeAnswer() {
        return seeAnswer;
    }

    public void setSeeAnswer(boolean seeAnswer) {
        this.seeAnswer = seeAnswer;
    }
}
