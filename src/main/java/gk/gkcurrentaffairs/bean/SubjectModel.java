/*
 * Holds one subject entry as a list row. Extending BaseAdModelClass lets subjects and ad slots
 * share one list type. Gson reads view_count and updated_at through @SerializedName and the
 * remaining fields by name.
 */
package gk.gkcurrentaffairs.bean;

import com.midanix.model.BaseAdModelClass;

import com.google.gson.annotations.SerializedName;

/**
 * An NCERT subject or book; modelId 1 marks a native-ad slot.
 */
public class SubjectModel extends BaseAdModelClass {
    private int id;
    private String title;
    @SerializedName("view_count")
    private int viewCount;
    /**
     * Sits beside the raw viewCount but is not derived from it here, so whoever sets one must set
     * the other to keep them in step.
     */
    private String viewCountFormatted;
    private String pdf;
    @SerializedName("updated_at")
    private String updatedAt;
    /**
     * Local state with no annotated key; callers change it through setisDownloaded.
     */
    private boolean isDownloaded;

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

    public String getPdf() {
        return pdf;
    }

    public void setPdf(String pdf) {
        this.pdf = pdf;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public boolean isDownloaded() {
        return isDownloaded;
    }

    public void setisDownloaded(boolean isDownloaded) {
        this.isDownloaded = isDownloaded;
    }
}
