package gk.gkcurrentaffairs.bean;

import java.io.Serializable;

/**
 * How a category opens: its screen type, host, ids and flags. Goes into intents as cat_property.
 */
public class CategoryProperty implements Serializable, Cloneable {
    private String title;
    private int position;
    private int id;
    private int catId;
    private int imageResId;
    private String imageResourceName;
    private String imageUrl;
    private int type;
    private boolean subCat;
    private boolean webView;
    private String host;
    private boolean seeAnswer;
    private boolean date;
    private String query;
    private String nightModeIcon;
    private int ranking;
    private String otherProperties;

    public CategoryProperty() {
    }

    public CategoryProperty(boolean isDate) {
        this.date = isDate;
    }

    public CategoryProperty getClone() throws CloneNotSupportedException {
        return (CategoryProperty) clone();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public int getImageResId() {
        return imageResId;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    public String getImageResourceName() {
        return imageResourceName;
    }

    public void setImageResourceName(String imageResourceName) {
        this.imageResourceName = imageResourceName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public boolean isSeeAnswer() {
        return seeAnswer;
    }

    public void setSeeAnswer(boolean seeAnswer) {
        this.seeAnswer = seeAnswer;
    }

    public boolean isDate() {
        return date;
    }

    public void setDate(boolean date) {
        this.date = date;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getNightModeIcon() {
        return nightModeIcon;
    }

    public void setNightModeIcon(String nightModeIcon) {
        this.nightModeIcon = nightModeIcon;
    }

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public String getOtherProperties() {
        return otherProperties;
    }

    public void setOtherProperties(String otherProperties) {
        this.otherProperties = otherProperties;
    }
}
