/*
 * Carries a category's settings to list and test screens as one object; MCQTestPresenter reads its
 * query to load questions, catId to key stored results and host for server calls. getClone gives a
 * copy whose fields can be changed without touching the source.
 */
package com.landelio.bean;

import com.landelio.util.Logger;

import java.io.Serializable;
import java.util.HashMap;

/**
 * What a category list or test needs to know of its category: id, host alias of its server, the
 * stored-question query, and its images.
 */
public class MCQCategoryProperty implements Serializable, Cloneable {

    private int id, catId;
    /**
     * query is handed unchanged to the database's fetchQuestions, so it must select this test's
     * stored questions.
     */
    private String host, title, query, imageUrl;
    private int imageResId;
    private boolean isSeeAnswer, isCategoryOffline;
    private HashMap<Integer, int[]> imageRes;

    /**
     * The category a list screen shows; catId is the one a test's questions are stored under.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getImageResId() {
        return imageResId;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    public boolean isSeeAnswer() {
        return isSeeAnswer;
    }

    public void setSeeAnswer(boolean seeAnswer) {
        isSeeAnswer = seeAnswer;
    }

    public boolean isCategoryOffline() {
        return isCategoryOffline;
    }

    public void setCategoryOffline(boolean categoryOffline) {
        isCategoryOffline = categoryOffline;
    }

    public HashMap<Integer, int[]> getImageRes() {
        return imageRes;
    }

    public void setImageRes(HashMap<Integer, int[]> imageRes) {
        this.imageRes = imageRes;
    }

    /**
     * Object.clone makes a shallow copy: the ints, booleans and String references are duplicated,
     * but imageRes still points at the same HashMap in both objects. The exception cannot arise
     * while the class implements Cloneable; if it did, it is logged and a blank property with
     * default fields comes back.
     */
    public MCQCategoryProperty getClone() {
        try {
            return (MCQCategoryProperty) super.clone();
        } catch (CloneNotSupportedException e) {
            Logger.d(Logger.getClassPath(getClass(), "getClone"), e.toString());
        }
        return new MCQCategoryProperty();
    }
}
