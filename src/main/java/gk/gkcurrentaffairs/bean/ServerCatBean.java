/*
 * Holds one category node as the server returns it, with Gson binding parent_id, category_type,
 * view_count and other_properties through @SerializedName. Because it is Serializable, a node can
 * be put whole into a Bundle or Intent extra. ServerCatListBean extends it to add the list of
 * children.
 */
package gk.gkcurrentaffairs.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class ServerCatBean implements Serializable {
    private int id;
    /**
     * Links the node to its parent category; CategoryListFragment asks the server for nodes by
     * this parent id.
     */
    @SerializedName("parent_id")
    private int parentId;
    private String title;
    private String image;
    private int ranking;
    @SerializedName("category_type")
    private int categoryType;
    @SerializedName("view_count")
    private int viewCount;
    /**
     * Kept as a raw string; nothing in this class parses it.
     */
    @SerializedName("other_properties")
    private String otherProperties;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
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

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public String getOtherProperties() {
        return otherProperties;
    }

    public void setOtherProperties(String otherProperties) {
        this.otherProperties = otherProperties;
    }
}
