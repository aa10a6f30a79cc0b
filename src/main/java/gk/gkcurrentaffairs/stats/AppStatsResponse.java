/*
 * Holds the statistics payload: the common fields inherited from BaseStatsModel plus three bulk
 * sections for article, PDF and MCQ stats. AppStatsManager fills the sections through the setters,
 * leaving empty ones null. It then calls toJson, where Gson annotations map each field to its JSON
 * key. getClone supplies a copy for code that works through the base type.
 */
package gk.gkcurrentaffairs.stats;

import com.config.statistics.model.BaseStatsModel;
import com.config.statistics.model.StatsLevelsModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.helper.util.GsonParser;
import com.landelio.stats.MCQStatsModel;

import gk.gkcurrentaffairs.stats.article.ArticleStatsModel;
import gk.gkcurrentaffairs.stats.pdf.PDFStatsModel;

import java.io.Serializable;

public class AppStatsResponse extends BaseStatsModel implements Serializable, Cloneable {

    /**
     * Serialized under the key article_level_stats_bulk; stays null when there were no article
     * stats.
     */
    @Expose
    @SerializedName("article_level_stats_bulk")
    private StatsLevelsModel<ArticleStatsModel> articleStats;

    /**
     * Serialized under pdf_stats_bulk; stays null when there were no PDF stats.
     */
    @Expose
    @SerializedName("pdf_stats_bulk")
    private StatsLevelsModel<PDFStatsModel> pdfStats;

    /**
     * Serialized under mcq_stats_bulk; stays null when there were no MCQ stats.
     */
    @Expose
    @SerializedName("mcq_stats_bulk")
    private StatsLevelsModel<MCQStatsModel> mcqStats;

    public StatsLevelsModel<ArticleStatsModel> getArticleStats() {
        return articleStats;
    }

    public void setArticleStats(StatsLevelsModel<ArticleStatsModel> articleStats) {
        this.articleStats = articleStats;
    }

    public StatsLevelsModel<PDFStatsModel> getPdfStats() {
        return pdfStats;
    }

    public void setPdfStats(StatsLevelsModel<PDFStatsModel> pdfStats) {
        this.pdfStats = pdfStats;
    }

    public StatsLevelsModel<MCQStatsModel> getMcqStats() {
        return mcqStats;
    }

    public void setMcqStats(StatsLevelsModel<MCQStatsModel> mcqStats) {
        this.mcqStats = mcqStats;
    }

    public String toJson() {
        // The anonymous TypeToken subclass captures the concrete type for GsonParser.
        return GsonParser.toJson(this, new TypeToken<AppStatsResponse>() {
        });
    }

    /* **********************************************************************
        Other's Methods of super classes Start
     * *********************************************************************/

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Widens nothing; it just delegates to the superclass clone, and the class implements
        // Cloneable so Object's copy is permitted.
        return super.clone();
    }

    @Override
    public AppStatsResponse getClone() {
        // If cloning throws, a fresh empty response is returned instead, so callers always get a
        // non-null object.
        try {
            return (AppStatsResponse) this.clone();
        } catch (CloneNotSupportedException e) {
            return new AppStatsResponse();
        }
    }

    /* **********************************************************************
       Other's Methods of super classes End
    * *********************************************************************/

}
