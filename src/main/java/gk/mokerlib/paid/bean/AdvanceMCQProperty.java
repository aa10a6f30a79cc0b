/*
 * Holds three settings as plain fields. setExamIds joins a list into the string that getExamIds
 * returns, so readers get the ids back as text.
 */
package gk.mokerlib.paid.bean;

import android.text.TextUtils;

import gk.mokerlib.paid.util.AdMCQHomePageType;

import java.util.List;

/**
 * How the app opens the paid home, kept as JSON in the preferences. The exam ids are stored
 * joined as "1,2,3".
 */
public class AdvanceMCQProperty {

    private boolean examDisable;
    private String examIds;
    /**
     * DEFAULT unless set. The paid home uses examIds only when this is CATEGORY.
     */
    private AdMCQHomePageType adMCQHomePageType = AdMCQHomePageType.DEFAULT;

    public static String getStringKey() {
        return "advance_mcq_property";
    }

    public boolean isExamDisable() {
        return examDisable;
    }

    public void setExamDisable(boolean examDisable) {
        this.examDisable = examDisable;
    }

    public String getExamIds() {
        return examIds;
    }

    public void setExamIds(List<Integer> examIds) {
        // A null list stays null, and an empty list joins to "". The paid home skips both and
        // falls back to the user's choice.
        this.examIds = examIds == null ? null : TextUtils.join(",", examIds);
    }

    public AdMCQHomePageType getAdMCQHomePageType() {
        return adMCQHomePageType;
    }

    public void setAdMCQHomePageType(AdMCQHomePageType adMCQHomePageType) {
        this.adMCQHomePageType = adMCQHomePageType;
    }
}
