/*
 * Leaderboard row with snake_case field names, so a name-based JSON mapper such as Gson reads
 * user_id and photo_url without annotations; points is a double, so fractional scores are kept as
 * sent.
 */
package com.landelio.bean;

/**
 * One leaderboard row as the server sends it.
 */
public class MCQLeaderBoardBean {

    private int user_id;
    private String name, photo_url;
    private int rank;
    private double points;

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

    public double getPoints() {
        return points;
    }

    public void setPoints(double points) {
        this.points = points;
    }
}
