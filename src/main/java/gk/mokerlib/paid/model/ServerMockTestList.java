package gk.mokerlib.paid.model;

import android.content.Context;
import android.text.format.DateFormat;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * A mock test the user has taken, as the server lists it.
 */
public class ServerMockTestList {

    @SerializedName("mock_id")
    private int mockId;
    @SerializedName("exam_id")
    private int examId;
    private String title;
    @SerializedName("package_title")
    private String packageTitle;
    @SerializedName("updated_at")
    private long updatedAt;

    public int getMockId() {
        return mockId;
    }

    public int getExamId() {
        return examId;
    }

    public String getTitle() {
        return title;
    }

    public String getPackageTitle() {
        return packageTitle;
    }

    /**
     * The time of the last result, as a date in the device's format.
     */
    public String getUpdatedAt(Context context) {
        return DateFormat.getDateFormat(context).format(new Date(updatedAt));
    }
}
