/*
 * Gson maps the server's snake_case keys onto the fields. Because the class is Serializable, a
 * Package can travel as an intent extra, which is how the package screen reads it from "data".
 */
package gk.mokerlib.paid.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A paid package of mock tests for one exam, bought as a whole.
 */
public class Package implements Serializable {

    private int id;
    @SerializedName("exam_id")
    private int examId;
    private String title;
    @SerializedName("short_description")
    private String shortDescription;
    private String price;
    /**
     * Has no SerializedName and does have a setter, so the app can assign it after parsing.
     */
    private int gradientColor;

    public int getId() {
        return id;
    }

    public int getExamId() {
        return examId;
    }

    public String getTitle() {
        return title;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getPrice() {
        return price;
    }

    public int getGradientColor() {
        return gradientColor;
    }

    public void setGradientColor(int gradientColor) {
        this.gradientColor = gradientColor;
    }
}
