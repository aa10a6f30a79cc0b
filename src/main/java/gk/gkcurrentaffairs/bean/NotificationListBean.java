/*
 * Holds one stored notification for a list: a row id, the notification's own id, a title, a
 * payload string, a date kept as text and whether the user has opened it.
 */
package gk.gkcurrentaffairs.bean;

public class NotificationListBean {
    private int id;
    /**
     * Separate from id; nothing here ties the two values together.
     */
    private int notificationId;
    private String title;
    private String data;
    /**
     * Kept as a String, so any ordering or comparison depends on the caller's format.
     */
    private String date;
    private boolean clicked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isClicked() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }
}
