/*
 * Holds one multiple-choice question, filled by Gson from the server's snake_case keys and
 * returned by the database's fetchQuestions to the test presenter. The derived getters turn the
 * four option strings and the answer letter into the forms the presenter needs: an ordered array
 * for the option views, an index to compare with the picked option, and an HTML list.
 */
package com.landelio.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One question: its text, four options and the answer letter (A to D).
 */
public class MCQBaseMockTestBean implements Serializable {

    private int id;
    @SerializedName("cat_id")
    private int catId;
    @SerializedName("sub_cat_id")
    private int subCatId;
    @SerializedName("mock_test_id")
    private int mockTestId;
    private String que, direction, description, ans;
    @SerializedName("opt_a")
    private String optA;
    @SerializedName("opt_b")
    private String optB;
    @SerializedName("opt_c")
    private String optC;
    @SerializedName("opt_d")
    private String optD;
    /**
     * No SerializedName, so Gson maps it only from a key named isBookmark; the presenter flips it
     * and then persists it with updateBookmark.
     */
    private boolean isBookmark;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public int getMockTestId() {
        return mockTestId;
    }

    public void setMockTestId(int mockTestId) {
        this.mockTestId = mockTestId;
    }

    public String getQue() {
        return que;
    }

    public void setQue(String que) {
        this.que = que;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAns() {
        return ans;
    }

    public void setAns(String ans) {
        this.ans = ans;
    }

    public String getOptA() {
        return optA;
    }

    public void setOptA(String optA) {
        this.optA = optA;
    }

    public String getOptB() {
        return optB;
    }

    public void setOptB(String optB) {
        this.optB = optB;
    }

    public String getOptC() {
        return optC;
    }

    public void setOptC(String optC) {
        this.optC = optC;
    }

    public String getOptD() {
        return optD;
    }

    public void setOptD(String optD) {
        this.optD = optD;
    }

    public boolean isBookmark() {
        return isBookmark;
    }

    public void setBookmark(boolean bookmark) {
        isBookmark = bookmark;
    }

    /**
     * Order A, B, C, D, so index i here matches getAnswerIndex and the presenter's i-th option
     * view; a null option stays null in the array.
     */
    public String[] getOptions() {
        return new String[]{optA, optB, optC, optD};
    }

    /**
     * Index (0 to 3) of the answer letter, -1 when it is none of A to D.
     */
    public int getAnswerIndex() {
        // Trims before checking the length and upper-cases before the lookup: " b " becomes "B"
        // and gives 1, while "AB" fails the length check and "E" is not found, both giving -1.
        return ans == null || ans.trim().length() != 1 ? -1 : "ABCD".indexOf(ans.trim().toUpperCase());
    }

    /**
     * The options as HTML lines, for the palette's list mode.
     */
    public String getOptionQuestion() {
        // String concatenation turns a null option into the text null.
        return "A. " + optA + "<br>B. " + optB + "<br>C. " + optC + "<br>D. " + optD;
    }
}
