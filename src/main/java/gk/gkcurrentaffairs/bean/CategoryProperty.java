/*
 * Extends the MCQ library's property with screen-type fields and flags, which default to 0, false
 * or null. getClone narrows the inherited clone to this type, so the copy has to be a
 * CategoryProperty at runtime. Otherwise the cast throws.
 */
package gk.gkcurrentaffairs.bean;

import com.landelio.bean.MCQCategoryProperty;

/**
 * How a category opens: its screen type and flags; its ids, host and query come from the MCQ
 * library's property. Goes into intents as cat_property.
 */
public class CategoryProperty extends MCQCategoryProperty {
    /**
     * No constructor sets position; callers assign it.
     */
    private int position;
    private String imageResourceName;
    private int type;
    private boolean subCat;
    private boolean webView;
    private boolean date;
    private String nightModeIcon;
    private int ranking;
    private String otherProperties;

    public CategoryProperty() {
    }

    /**
     * Sets only the date flag; every other field keeps its default.
     */
    public CategoryProperty(boolean isDate) {
        this.date = isDate;
    }

    @Override
    public CategoryProperty getClone() {
        return (CategoryProperty) super.getClone();
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getImageResourceName() {
        return imageResourceName;
    }

    public void setImageResourceName(String imageResourceName) {
        this.imageResourceName = imageResourceName;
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

    public boolean isDate() {
        return date;
    }

    public void setDate(boolean date) {
        this.date = date;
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
