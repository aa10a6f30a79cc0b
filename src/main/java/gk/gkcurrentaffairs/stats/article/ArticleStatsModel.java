package gk.gkcurrentaffairs.stats.article;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An article viewed, kept for the statistics upload.
 */
public class ArticleStatsModel {

    @Expose
    @SerializedName("id")
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
