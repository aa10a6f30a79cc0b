/*
 * Holds the state of one mock test for display: its id and title, the sub-category it belongs to,
 * progress flags (attempted, synced, resumable, answers viewable) and its scoring settings. Each
 * field is reached through a plain getter and setter, and nothing is validated or derived here, so
 * callers have to keep the values consistent with each other.
 */
package gk.gkcurrentaffairs.bean;

/**
 * A mock test of a list; download is 0 when not downloaded, 1 when downloaded.
 */
public class MockHomeBean {
    private int id;
    private String title;
    private int subCatId;
    private boolean attempted;
    private boolean sync;
    private boolean resume;
    private int download;
    private boolean seeAnswer;
    private int testTime;
    /**
     * Total marks are an int, while per-question marks and negative marking are doubles, so only
     * those two can hold fractional values such as 0.25.
     */
    private int testMarkes;
    private double questMarks;
    /**
     * Stored exactly as given; no sign or range is enforced here.
     */
    private double negativeMarking;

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

    public int getSubCatId() {
        return subCatId;
    }

    public void setSubCatId(int subCatId) {
        this.subCatId = subCatId;
    }

    public boolean isAttempted() {
        return attempted;
    }

    public void setAttempted(boolean attempted) {
        this.attempted = attempted;
    }

    public boolean isSync() {
        return sync;
    }

    public void setSync(boolean sync) {
        this.sync = sync;
    }

    public boolean isResume() {
        return resume;
    }

    public void setResume(boolean resume) {
        this.resume = resume;
    }

    public int getDownload() {
        return download;
    }

    public void setDownload(int download) {
        this.download = download;
    }

    public boolean isSeeAnswer() {
        return seeAnswer;
    }

    public void setSeeAnswer(boolean seeAnswer) {
        this.seeAnswer = seeAnswer;
    }

    public int getTestTime() {
        return testTime;
    }

    public void setTestTime(int testTime) {
        this.testTime = testTime;
    }

    public int getTestMarkes() {
        return testMarkes;
    }

    public void setTestMarkes(int testMarkes) {
        this.testMarkes = testMarkes;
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
}
