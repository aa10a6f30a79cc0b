/*
 * Gson holder for one quiz question. The four options come from opt_a to opt_d, and three ids come
 * from snake_case keys through annotations. id, que and ans are matched by their field names.
 */
package gk.gkcurrentaffairs.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A question of the offline quiz set (gk-mock-data).
 */
public class LocalMockData {
    private int id;
    /**
     * The three ids place a question in a category, a mock test and a sub-category; each is 0 when
     * its key is missing.
     */
    @SerializedName("cat_id")
    private int catId;
    @SerializedName("mock_test_id")
    private int mockTestId;
    @SerializedName("sub_cat_id")
    private int subCatId;
    /**
     * que and the options stay null when their keys are absent.
     */
    private String que;
    @SerializedName("opt_a")
    private String optA;
    @SerializedName("opt_b")
    private String optB;
    @SerializedName("opt_c")
    private String optC;
    @SerializedName("opt_d")
    private String optD;
    /**
     * ans is a plain string, and nothing here checks that it matches one of optA to optD.
     */
    private String ans;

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

    public int getMockTestId() {
        return mockTestId;
    }

    public void setMockTestId(int mockTestId) {
        this.mockTestId = mockTestId;
    }

    public int getSubCatId() {
        return subCatId;
    }

    public void setSubCatId(int subCatId) {
        this.subCatId = subCatId;
    }

    public String getQue() {
        return que;
    }

    public void setQue(String que) {
        this.que = que;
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

    public String getAns() {
        return ans;
    }

    public void setAns(String ans) {
        this.ans = ans;
    }
}
