/*
 * Holds the settings and result figures of one MCQ test as a mutable, Serializable bean. Almost
 * every setter returns this so calls chain, as in new MCQTestProperty().setTestId(5).setTime(30);
 * setHideBottomButtons returns void and can only end a chain. toJson turns the whole object,
 * nested beans included, into JSON with the shared Gson. getClone gives a shallow copy whose
 * nested beans stay shared with the original.
 */
package com.landelio.bean;

import com.helper.util.GsonParser;
import com.landelio.util.Logger;

import java.io.Serializable;

/**
 * a bean to store mcq test property
 */
public class MCQTestProperty implements Serializable, Cloneable {
    /**
     * timeTaken starts as an empty string, while testTitle and catName stay null until set.
     */
    private String testTitle, timeTaken = "", catName;
    /**
     * Field initializers are the defaults; Gson builds this class through its implicit no-argument
     * constructor, so fields missing from parsed JSON keep these values, for example time stays
     * -1.
     */
    private int testId = 0, time = -1, correctAns = 0;
    /**
     * A new instance holds 20 for numberOfQue unless setNumberOfQue changes it.
     */
    private int numberOfQue = 20, wrongAns = 0, initialPosition = 0;
    private long resultId = 0;
    /**
     * Nested beans are null until set and are shared, not copied, by getClone.
     */
    private MCQResultDataBean resultDataBean;
    private MCQMockHomeBean mockBean;
    private boolean isTimer, isLoadUI;
    /**
     * isResultMaintain starts true, while isPlay and isSolution start false.
     */
    private boolean isResultMaintain = true, isPlay = false, isSolution = false;
    private boolean isUpdate = false, globalResult = false;
    private MCQCategoryProperty categoryProperty;
    /**
     * isEnablePause starts true, isEnableRandomTest false, isFetchFromCache and isTestCategory
     * true, isHideBottomButtons false.
     */
    private boolean isEnablePause = true;
    private boolean isEnableRandomTest = false;
    private boolean isFetchFromCache = true;
    private boolean isTestCategory = true;
    private boolean isHideBottomButtons;


    public MCQMockHomeBean getMockBean() {
        return mockBean;
    }

    public String getTimeTaken() {
        return timeTaken;
    }

    /**
     * Like the other setters, stores the value and returns this for chaining.
     */
    public MCQTestProperty setTimeTaken(String timeTaken) {
        this.timeTaken = timeTaken;
        return this;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    public boolean isGlobalResult() {
        return globalResult;
    }

    public MCQTestProperty setGlobalResult(boolean globalResult) {
        this.globalResult = globalResult;
        return this;
    }

    public MCQTestProperty setUpdate(boolean update) {
        isUpdate = update;
        return this;
    }

    public int getCorrectAns() {
        return correctAns;
    }

    public MCQTestProperty setCorrectAns(int correctAns) {
        this.correctAns = correctAns;
        return this;
    }

    public int getNumberOfQue() {
        return numberOfQue;
    }

    public MCQTestProperty setNumberOfQue(int numberOfQue) {
        this.numberOfQue = numberOfQue;
        return this;
    }

    public int getWrongAns() {
        return wrongAns;
    }

    public MCQTestProperty setWrongAns(int wrongAns) {
        this.wrongAns = wrongAns;
        return this;
    }

    public long getResultId() {
        return resultId;
    }

    public MCQTestProperty setResultId(long resultId) {
        this.resultId = resultId;
        return this;
    }

    public MCQTestProperty setMockBean(MCQMockHomeBean mockBean) {
        this.mockBean = mockBean;
        return this;
    }

    public MCQResultDataBean getResultDataBean() {
        return resultDataBean;
    }

    public MCQTestProperty setResultDataBean(MCQResultDataBean resultDataBean) {
        this.resultDataBean = resultDataBean;
        return this;
    }

    public String getTestTitle() {
        return testTitle;
    }

    public MCQTestProperty setTestTitle(String testTitle) {
        this.testTitle = testTitle;
        return this;
    }

    public int getTestId() {
        return testId;
    }

    public MCQTestProperty setTestId(int testId) {
        this.testId = testId;
        return this;
    }

    public int getTime() {
        return time;
    }

    public MCQTestProperty setTime(int time) {
        this.time = time;
        return this;
    }

    public boolean isResultMaintain() {
        return isResultMaintain;
    }

    /**
     * Same field as the deprecated setResult and isResult, so either pair reads and writes one
     * flag.
     */
    public MCQTestProperty setResultMaintain(boolean result) {
        isResultMaintain = result;
        return this;
    }

    /**
     * Alias of isResultMaintain.
     */
    @Deprecated
    public boolean isResult() {
        return isResultMaintain;
    }

    @Deprecated
    public MCQTestProperty setResult(boolean result) {
        isResultMaintain = result;
        return this;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public MCQTestProperty setPlay(boolean play) {
        isPlay = play;
        return this;
    }

    public boolean isSolution() {
        return isSolution;
    }

    /**
     * MCQHistoryViewHolder sets this to true before opening a history entry of type 4.
     */
    public MCQTestProperty setSolution(boolean solution) {
        isSolution = solution;
        return this;
    }

    public boolean isTimer() {
        return isTimer;
    }

    public MCQTestProperty setTimer(boolean timer) {
        isTimer = timer;
        return this;
    }

    public boolean isLoadUI() {
        return isLoadUI;
    }

    public MCQTestProperty setLoadUI(boolean loadUI) {
        isLoadUI = loadUI;
        return this;
    }

    public MCQCategoryProperty getCategoryProperty() {
        return categoryProperty;
    }

    public MCQTestProperty setCategoryProperty(MCQCategoryProperty categoryProperty) {
        this.categoryProperty = categoryProperty;
        return this;
    }

    public boolean isFetchFromCache() {
        return isFetchFromCache;
    }

    public MCQTestProperty setFetchFromCache(boolean fetchFromCache) {
        isFetchFromCache = fetchFromCache;
        return this;
    }

    public int getInitialPosition() {
        return initialPosition;
    }

    public MCQTestProperty setInitialPosition(int initialPosition) {
        this.initialPosition = initialPosition;
        return this;
    }

    public boolean isTestCategory() {
        return isTestCategory;
    }

    public MCQTestProperty setTestCategory(boolean testCategory) {
        isTestCategory = testCategory;
        return this;
    }

    public String getCatName() {
        return catName;
    }

    public MCQTestProperty setCatName(String catName) {
        this.catName = catName;
        return this;
    }

    public boolean isEnablePause() {
        return isEnablePause;
    }

    public MCQTestProperty setEnablePause(boolean enablePause) {
        isEnablePause = enablePause;
        return this;
    }

    public boolean isEnableRandomTest() {
        return isEnableRandomTest;
    }

    public MCQTestProperty setEnableRandomTest(boolean enableRandomTest) {
        isEnableRandomTest = enableRandomTest;
        return this;
    }
    public boolean isHideBottomButtons() {
        return isHideBottomButtons;
    }

    /**
     * Returns void, so no further chained setter can follow it.
     */
    public void setHideBottomButtons(boolean hideBottomButtons) {
        isHideBottomButtons = hideBottomButtons;
    }

    /**
     * Serializes every field, nested beans included, with the Gson instance from GsonParser.
     */
    public String toJson() {
        return GsonParser.getGson().toJson(this, MCQTestProperty.class);
    }

    /**
     * Since the class implements Cloneable, Object.clone copies each field value and does not
     * throw here.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Returns a shallow copy. Primitives and String references are copied, while resultDataBean,
     * mockBean and categoryProperty point at the same objects, so changing them through the copy
     * changes the original too.
     */
    public MCQTestProperty getClone() {
        try {
            return (MCQTestProperty) clone();
        } catch (CloneNotSupportedException e) {
            Logger.d(Logger.getClassPath(getClass(), "getClone"), e.toString());
        }
        // Reached only after the exception is logged; the result then holds default values, not
        // the original's.
        return new MCQTestProperty();
    }
}
