/*
 * Combines a test's server metadata with flags describing its state on this device. The test
 * presenter reads testTime for its clock, questMarks, negativeMarking and testMarks to score a
 * submission, and isPauseOption and isSeeAnswer to decide whether pausing is offered and whether
 * answers are revealed during the test.
 */
package com.landelio.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One mock test of a category list, with its marking scheme and its state on this device.
 */
public class MCQMockHomeBean implements Serializable {

    private int id;
    private String title;
    private String instruction;
    @SerializedName("cat_id")
    private int catId;
    @SerializedName("sub_cat_id")
    private int subCatId;
    @SerializedName("view_count")
    private int viewCount;
    /**
     * No SerializedName, so Gson fills it only from a key of this exact name; nothing here derives
     * it from viewCount.
     */
    private String viewCountFormatted;
    /**
     * Minutes; 0 means no time limit.
     */
    @SerializedName("test_time")
    private int testTime;
    /**
     * Used as the total only when above 0; otherwise the presenter takes question count times
     * questMarks, e.g. 20 questions at 2 marks give 40.
     */
    @SerializedName("test_marks")
    private int testMarks;
    /**
     * Defaults to 1 through the field initializer, which Gson keeps when quest_marks is absent
     * because the class has a no-argument constructor.
     */
    @SerializedName("quest_marks")
    private double questMarks = 1;
    /**
     * Subtracted once per wrong answer: 7 correct and 3 wrong at 1 and 0.25 score 7 - 0.75 = 6.25;
     * 0 means no penalty.
     */
    @SerializedName("negative_marking")
    private double negativeMarking;
    /**
     * None of these flags has a SerializedName. With isSeeAnswer the presenter colours a pick as
     * soon as it is made and locks it; isPauseOption offers the pause button only when the test
     * property also enables pause.
     */
    private boolean isAttempted, isSync, isResume, isPauseOption, isSeeAnswer;
    /**
     * 0 not downloaded, 1 downloaded.
     */
    private int download;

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

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public int getSubCatId() {
        return subCatId;
    }

    public void setSubCatId(int subCatId) {
        this.subCatId = subCatId;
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

    public int getTestTime() {
        return testTime;
    }

    public void setTestTime(int testTime) {
        this.testTime = testTime;
    }

    public int getTestMarks() {
        return testMarks;
    }

    public void setTestMarks(int testMarks) {
        this.testMarks = testMarks;
    }

    public double getQuestMarks() {
        return questMarks;
    }

    public void setQuestMarks(double questMarks) {
        this.questMarks = questMarks;
    }

    public double getNegativeMarking() {
        return negativeMarking;
    }

    public void setNegativeMarking(double negativeMarking) {
        this.negativeMarking = negativeMarking;
    }

    public boolean isAttempted() {
        return isAttempted;
    }

    public void setAttempted(boolean attempted) {
        isAttempted = attempted;
    }

    public boolean isSync() {
        return isSync;
    }

    public void setSync(boolean sync) {
        isSync = sync;
    }

    public boolean isResume() {
        return isResume;
    }

    public void setResume(boolean resume) {
        isResume = resume;
    }

    public boolean isPauseOption() {
        return isPauseOption;
    }

    public void setPauseOption(boolean pauseOption) {
        isPauseOption = pauseOption;
    }

    public boolean isSeeAnswer() {
        return isSeeAnswer;
    }

    public void setSeeAnswer(boolean seeAnswer) {
        isSeeAnswer = seeAnswer;
    }

    public int getDownload() {
        return download;
    }

    public void setDownload(int download) {
        this.download = download;
    }
}
