/*
 * Extends the server article shape with a pdf reference and three option texts, which Gson fills
 * from the pdf, option_a, option_b and option_c keys. The inherited article fields map as they do
 * in the parent.
 */
package gk.gkcurrentaffairs.bean;

import com.google.gson.annotations.SerializedName;

public class ServerBean extends ServerBeanArticle {
    private String pdf;
    @SerializedName("option_a")
    private String optionA;
    @SerializedName("option_b")
    private String optionB;
    @SerializedName("option_c")
    private String optionC;

    public String getPdf() {
        return pdf;
    }

    public void setPdf(String pdf) {
        this.pdf = pdf;
    }

    public String getOptionA() {
        return optionA;
    }

    public void setOptionA(String optionA) {
        this.optionA = optionA;
    }

    public String getOptionB() {
        return optionB;
    }

    public void setOptionB(String optionB) {
        this.optionB = optionB;
    }

    public String getOptionC() {
        return optionC;
    }

    public void setOptionC(String optionC) {
        this.optionC = optionC;
    }
}
