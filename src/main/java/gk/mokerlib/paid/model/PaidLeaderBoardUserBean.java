/*
 * One leaderboard row as Gson reads it from the server. The test screen matches userId against the
 * signed-in user to show that user's rank and marks.
 */
package gk.mokerlib.paid.model;

import com.google.gson.annotations.SerializedName;

public class PaidLeaderBoardUserBean {

    @SerializedName("user_id")
    private String userId;
    private String name;
    @SerializedName("photo_url")
    private String photoUrl;
    private int rank;
    /**
     * Both mark fields are text and are shown as "total/out of" without any arithmetic.
     */
    @SerializedName("total_marks")
    private String totalMarks;
    @SerializedName("out_of_marks")
    private String outOfMarks;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public int getRank() {
        return rank;
    }

    public String getTotalMarks() {
        return totalMarks;
    }

    public String getOutOfMarks() {
        return outOfMarks;
    }
}
