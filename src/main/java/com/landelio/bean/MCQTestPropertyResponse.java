/*
 * Wraps a history entry that describes a test, reusing the inherited id as the test id and turning
 * the inherited JSON data into an MCQTestProperty on demand.
 */
package com.landelio.bean;

import com.helper.model.HistoryModelResponse;
import com.helper.util.GsonParser;
import com.landelio.util.Logger;

import java.io.Serializable;

/**
 * bean class for mcq test response
 */
public class MCQTestPropertyResponse extends HistoryModelResponse implements Serializable, Cloneable {

    private MCQTestProperty testProperty;

    public int getTestId() {
        return getId();
    }

    public MCQTestProperty getTestProperty() {
        // Parsed once and cached; later calls return the cached object even if the JSON data
        // changes, until setTestProperty replaces it.
        if (testProperty == null)
            testProperty = GsonParser.getGson().fromJson(getJsonData(), MCQTestProperty.class);
        return testProperty;
    }

    public void setTestProperty(MCQTestProperty testProperty) {
        this.testProperty = testProperty;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Shallow copy, so the clone shares the cached test property.
     */
    @Override
    public MCQTestPropertyResponse getClone() {
        try {
            return (MCQTestPropertyResponse) clone();
        } catch (CloneNotSupportedException e) {
            Logger.d(Logger.getClassPath(getClass(), "getClone"), e.toString());
        }
        return new MCQTestPropertyResponse();
    }
}
