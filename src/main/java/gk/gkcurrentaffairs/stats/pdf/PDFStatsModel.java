package gk.gkcurrentaffairs.stats.pdf;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A PDF opened, kept for the statistics upload.
 */
public class PDFStatsModel {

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
