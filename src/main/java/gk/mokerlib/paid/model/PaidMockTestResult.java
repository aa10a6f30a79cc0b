/*
 * One entry is built per question id, starting as not visited. The test screen changes status and
 * the review flag as the user moves through the questions. The SerializedName annotations give the
 * JSON key names.
 */
package gk.mokerlib.paid.model;

import com.google.gson.annotations.SerializedName;

/**
 * The user's answer to one question. status: 20 not visited, 7 visited without a chosen option,
 * 0 and up the index of the chosen option.
 */
public class PaidMockTestResult {

    /**
     * The test screen reads any status below STATUS_NOT_ANSWERED as an option index, for example 2
     * for the third option.
     */
    public static final int STATUS_NOT_VISITED = 20;
    public static final int STATUS_NOT_ANSWERED = 7;

    private int id;
    /**
     * A new answer starts as not visited.
     */
    private int status = STATUS_NOT_VISITED;
    @SerializedName("multi_mcq_answer")
    private String multi_mcq_answer;
    @SerializedName("subjective_answer")
    private String subjectiveAnswer;
    /**
     * Independent of status, so a question can be both answered and marked for review.
     */
    @SerializedName("mark_review")
    private boolean markReview;

    public PaidMockTestResult(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMulti_mcq_answer() {
        return multi_mcq_answer;
    }

    public String getSubjectiveAnswer() {
        return subjectiveAnswer;
    }

    public boolean isMarkReview() {
        return markReview;
    }

    public void setMarkReview(boolean markReview) {
        this.markReview = markReview;
    }
}
