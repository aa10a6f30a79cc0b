/*
 * Holds a user id, a screen title, a host alias and one effect flag, with plain accessors and
 * nothing derived; implementing Serializable lets it travel as a single Intent extra.
 */
package com.landelio.model;

import java.io.Serializable;

/**
 * Opens the performance screen of one user.
 */
public class MCQReportProperty implements Serializable {

    private String userId, title, host;
    private boolean isEnableTestReformEffect;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public boolean isEnableTestReformEffect() {
        return isEnableTestReformEffect;
    }

    public void setEnableTestReformEffect(boolean enableTestReformEffect) {
        isEnableTestReformEffect = enableTestReformEffect;
    }
}
