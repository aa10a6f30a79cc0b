/*
 * Records one attempt of a test. MCQTestPresenter builds it when pausing or submitting, stores it
 * in the database as paused or submitted, posts submitted ones through MCQNetworkUtil, and reads
 * it back to resume a test or show its solutions, where entry i of answers belongs to question i.
 */
package com.landelio.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The result of one test: counts, score, time and the option picked for each question (-1 none).
 */
public class MCQResultDataBean implements Serializable {

    /**
     * No key mapping; the presenter reads it right after saving a submitted result and passes it
     * on as the result id.
     */
    private long id;
    @SerializedName("mock_test_id")
    private int mockTestId;
    @SerializedName("cat_id")
    private int catId;
    @SerializedName("sub_cat_id")
    private int subCatId;
    /**
     * A String, unlike the numeric ids; the presenter takes it from MCQNetworkApi.getUserId.
     */
    @SerializedName("user_id")
    private String userId;
    private String title, date;
    /**
     * Built so that correct + wrong + skipped equals the question count: 10 questions with 6
     * correct and 2 wrong leave 2 skipped.
     */
    private int correct, wrong, skipped;
    /**
     * Can be negative or fractional with negative marking: 1 correct and 5 wrong at 1 and 0.5 give
     * -1.5.
     */
    private double score;
    @SerializedName("total_marks")
    private double totalMarks;
    /**
     * Seconds spent.
     */
    @SerializedName("time_taken")
    private long timeTaken;
    /**
     * Starts as an empty list, so a bean with no answers set has size 0 rather than null; the
     * presenter reads only as many entries as it has questions.
     */
    private ArrayList<Integer> answers = new ArrayList<>();

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getMockTestId() {
        return mockTestId;
    }

    public void setMockTestId(int mockTestId) {
        this.mockTestId = mockTestId;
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getCorrect() {
        return correct;
    }

    public void setCorrect(int correct) {
        this.correct = correct;
    }

    public int getWrong() {
        return wrong;
    }

    public void setWrong(int wrong) {
        this.wrong = wrong;
    }

    public int getSkipped() {
        return skipped;
    }

    public void setSkipped(int skipped) {
        this.skipped = skipped;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public double getTotalMarks() {
        return totalMarks;
    }

    public void setTotalMarks(double totalMarks) {
        this.totalMarks = totalMarks;
    }

    public long getTimeTaken() {
        return timeTaken;
    }

    public void setTimeTaken(long timeTaken) {
        this.timeTaken = timeTaken;
    }

    public ArrayList<Integer> getAnswers() {
        return answers;
    }

    public void setAnswers(ArrayList<Integer> answers) {
        this.answers = answers;
    }
}
