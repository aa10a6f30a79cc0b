/*
 * Holds one content row as Gson reads it from the server's JSON. Field names match the JSON keys,
 * except the three snake_case keys mapped by @SerializedName. The class has no setters, so its
 * values are fixed once parsed.
 */
package com.video.model;

import com.google.gson.annotations.SerializedName;

/**
 * An item of a video category: a YouTube video, a quiz or a PDF.
 */
public class VDContentModel {
    /**
     * The type field holds one of these three strings; compare it with equals, not ==.
     */
    public static final String TYPE_VIDEO = "video";
    public static final String TYPE_MCQ = "mcq";
    public static final String TYPE_PDF = "pdf";

    private String title;
    private String type;
    @SerializedName("video_id")
    private String videoId;
    private String pdf;
    @SerializedName("mcq_cat_id")
    private int mcqCatId;
    @SerializedName("sub_cat_id")
    private int subCatId;
    @SerializedName("is_advanced")
    private int isAdvanced;

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getPdf() {
        return pdf;
    }

    public int getMcqCatId() {
        return mcqCatId;
    }

    public int getSubCatId() {
        return subCatId;
    }

    public int getIsAdvanced() {
        return isAdvanced;
    }
}
