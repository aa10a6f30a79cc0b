/*
 * Plain mutable holder: every field is 0 or null until it is set, so an unset rank reads as 0.
 */
package gk.gkcurrentaffairs.adapter;

/**
 * One leaderboard entry: the user, the rank and the points.
 */
public class UserLeaderBoardBean {

    private int user_id;
    private String name;
    /**
     * Stored as given; nothing here checks the value, and it stays null until set.
     */
    private String photo_url;
    /**
     * Rank and points are independent ints; nothing here keeps them consistent or orders entries.
     */
    private int rank;
    private int points;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }
}
