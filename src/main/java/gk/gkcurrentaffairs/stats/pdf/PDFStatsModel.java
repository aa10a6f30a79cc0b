package gk.gkcurrentaffairs.stats.pdf;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A PDF view, kept offline until the stats upload: one entry per id.
 */
public class PDFStatsModel implements Serializable {

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("cat_id")
    private int catId;

    public PDFStatsModel(int id, int catId) {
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
