/*
 * Plain holder for one category row with no JSON annotations, so each field is set by whatever
 * code fills it. It carries two image sources, the int categoryImage and the String imageUrl, and
 * a view count in both raw and formatted form.
 */
package gk.gkcurrentaffairs.bean;

/**
 * A sub-category row of category_list.
 */
public class CategoryBean {
    private int categoryId;
    private String categoryName;
    /**
     * An int rather than a link. This and imageUrl are separate fields, and neither falls back to
     * the other here.
     */
    private int categoryImage;
    private String imageUrl;
    /**
     * viewCount and viewCountFormatted are stored independently. Setting one does not update the
     * other, so callers must set both.
     */
    private int viewCount;
    private String viewCountFormatted;
    private int ranking;
    private int categoryType;
    /**
     * otherProperties and rawData are kept as opaque strings; this class does not parse them.
     */
    private String otherProperties;
    private String rawData;

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getCategoryImage() {
        return categoryImage;
    }

    public void setCategoryImage(int categoryImage) {
        this.categoryImage = categoryImage;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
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

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public int getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
    }

    public String getOtherProperties() {
        return otherProperties;
    }

    public void setOtherProperties(String otherProperties) {
        this.otherProperties = otherProperties;
    }

    public String getRawData() {
        return rawData;
    }

    public void setRawData(String rawData) {
        this.rawData = rawData;
    }
}
