package com.config.statistics.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The header every statistics payload carries: who sends it, in which format, and when.
 */
public abstract class BaseStatsModel implements Serializable, Cloneable {

    @Expose
    @SerializedName("application_id")
    private String applicationId;

    @Expose
    @SerializedName("version")
    private int version;

    @Expose
    @SerializedName("stats_type")
    private int statsType;

    @Expose
    @SerializedName("uuid")
    private String uuid;

    @Expose
    @SerializedName("timestamp")
    private String timestamp;

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getStatsType() {
        return statsType;
    }

    public void setStatsType(int statsType) {
        this.statsType = statsType;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public abstract BaseStatsModel getClone();
}
