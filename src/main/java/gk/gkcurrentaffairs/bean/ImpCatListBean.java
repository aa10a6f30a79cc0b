/*
 * Article row for a list. It extends BaseAdModelClass so ad entries and articles can share one
 * list. It has no JSON annotations, and no field is derived from another.
 */
package gk.gkcurrentaffairs.bean;

import com.midanix.model.BaseAdModelClass;

public class ImpCatListBean extends BaseAdModelClass {
    private int id;
    private String title;
    private String desc;
    private String date;
    /**
     * read and fav are independent flags, both false until set.
     */
    private boolean read;
    private boolean fav;
    /**
     * viewCount and viewCountFormatted are not linked: changing one leaves the other stale, so set
     * both together.
     */
    private int viewCount;
    private String viewCountFormatted;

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
