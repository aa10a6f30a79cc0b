/*
 * Gson-mapped holder for a list of plans, each a benefits and cost pair, plus the user's current
 * point balance.
 */
package gk.gkcurrentaffairs.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Ad-free and points plans (ads-free-slab-config, points-plan).
 */
public class AdsPointsSlabConfig {
    /**
     * Fields without SerializedName map by their own names, here "slab" and "user"; an absent key
     * leaves null.
     */
    private List<Slab> slab;
    private User user;

    public List<Slab> getSlab() {
        return slab;
    }

    public void setSlab(List<Slab> slab) {
        this.slab = slab;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public static class Slab {
        /**
         * Both stay 0 when the JSON omits them.
         */
        private int benefits;
        private int cost;

        public int getBenefits() {
            return benefits;
        }

        public void setBenefits(int benefits) {
            this.benefits = benefits;
        }

        public int getCost() {
            return cost;
        }

        public void setCost(int cost) {
            this.cost = cost;
        }
    }

    public static class User {
        @SerializedName("user_points")
        private int userPoints;

        public int getUserPoints() {
            return userPoints;
        }

        public void setUserPoints(int userPoints) {
            this.userPoints = userPoints;
        }
    }
}
