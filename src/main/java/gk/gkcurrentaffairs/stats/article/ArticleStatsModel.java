package gk.gkcurrentaffairs.stats.article;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An article view, kept offline until the stats upload: one entry per id.
 */
public class ArticleStatsModel implements Serializable {

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("cat_id")
    private int catId;

    public ArticleStatsModel(int id, int catId) {
        this.id = id;
        this.catId = catId;
    }

    public int getId() {
        return id;
    }

    public int getCatId() {
        return catId;
    }
}
