/*
 * Gson binds the server fields, using the SerializedName keys where they differ. position,
 * downloaded, attempted and resume are set in the app after parsing, through their setters.
 */
package gk.mokerlib.paid.model;

import com.google.gson.annotations.SerializedName;

/**
 * A mock test of a package as the server lists it; downloaded, attempted and resume come from
 * the local database.
 */
public class MockInfo {

    private int id;
    @SerializedName("package_id")
    private int packageId;
    private String title;
    /**
     * Kept as the server's text and not parsed here.
     */
    @SerializedName("release_date")
    private String releaseDate;
    /**
     * JSON "is_free". A free test opens without the package being bought.
     */
    @SerializedName("is_free")
    private boolean free;
    /**
     * Index in the package's list, set after loading; the first test gets 0.
     */
    private int position;
    /**
     * Set by the database merge. It is also set in memory after a download, so the next tap skips
     * the download.
     */
    private boolean downloaded;
    private boolean attempted;
    private boolean resume;

    public int getId() {
        return id;
    }

    public int getPackageId() {
        return packageId;
    }

    public String getTitle() {
        return title;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public boolean isFree() {
        return free;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public boolean isAttempted() {
        return attempted;
    }

    public void setAttempted(boolean attempted) {
        this.attempted = attempted;
    }

    public boolean isResume() {
        return resume;
    }

    public void setResume(boolean resume) {
        this.resume = resume;
    }
}
