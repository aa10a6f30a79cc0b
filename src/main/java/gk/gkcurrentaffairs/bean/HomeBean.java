/*
 * Mutable holder for one article. It inherits the ad-slot marker from BaseAdModelClass, so ads and
 * articles can sit in one list. Text fields stay null and flags stay false until set, and no field
 * is derived from another.
 */
package gk.gkcurrentaffairs.bean;

import com.midanix.model.BaseAdModelClass;

/**
 * A full article, as the article pager and saved points show it; modelId 1 marks a native-ad slot.
 */
public class HomeBean extends BaseAdModelClass {
    private int id;
    private String title;
    private String desc;
    private String date;
    private String category;
    private String tag;
    /**
     * A default of 0 cannot be told apart here from a real 0; no check marks the value as missing.
     */
    private int subCatId;
    /**
     * read and fav are separate flags, so marking a favourite does not mark the article as read.
     */
    private boolean read;
    private boolean fav;
    /**
     * The field is isTrue, but its accessors are isTrue() and setTrue(), so setting it goes
     * through setTrue.
     */
    private boolean isTrue;
    /**
     * viewCount and viewCountFormatted are independent; changing one leaves the other as it was.
     */
    private int viewCount;
    private String viewCountFormatted;
    /**
     * readDetails and applyOnline are plain strings, and nothing here checks their content.
     */
    private String readDetails;
    private String applyOnline;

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

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getSubCatId() {
        return subCatId;
    }

    public void setSubCatId(int subCatId) {
        this.subCatId = subCatId;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isFav() {
        return fav;
    }

    public void setFav(boolean fav) {
        this.fav = fav;
    }

    public boolean isTrue() {
        return isTrue;
    }

    public void setTrue(boolean isTrue) {
        this.isTrue = isTrue;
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

    public String getReadDetails() {
        return readDetails;
    }

    public void setReadDetails(String readDetails) {
        this.readDetails = readDetails;
    }

    public String getApplyOnline() {
        return applyOnline;
    }

    public void setApplyOnline(String applyOnline) {
        this.applyOnline = applyOnline;
    }
}
