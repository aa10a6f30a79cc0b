/*
 * Stores a history row whose saved item is kept as raw JSON and parsed on demand, by getJsonModel,
 * into whatever type the caller names. Display helpers turn the stored date text into a readable
 * form and hide a zero view count. getClone gives a field-by-field copy. Every field is an int or
 * a String, so changing the copy never touches the source.
 */
package com.helper.model;

import com.google.gson.reflect.TypeToken;
import com.helper.util.GsonParser;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * One history row: a title, its state and date, and the saved item as JSON.
 */
public class HistoryModelResponse implements Serializable, Cloneable {

    private int id;
    private int itemType;
    private String title;
    private String subTitle;
    private String itemState;
    private String date;
    private int viewCount;
    private String jsonData;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getItemState() {
        return itemState;
    }

    public void setItemState(String itemState) {
        this.itemState = itemState;
    }

    public String getDate() {
        return date;
    }

    /**
     * @param date "yyyy-MM-dd HH:mm:ss"
     */
    public void setDate(String date) {
        this.date = date;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    public <T> T getJsonModel(TypeToken<T> type) {
        // Returns null when jsonData is null, empty or not valid JSON for the given type,
        // following GsonParser.fromJson.
        return GsonParser.fromJson(jsonData, type);
    }

    /**
     * "dd MMM yyyy, hh:mm a"; a date in another form is shown as it is.
     */
    public String getFormattedDate() {
        if (date == null) {
            return "";
        }
        try {
            // Parses with the stored pattern and then reformats, so a stored time of 14:05:00 is
            // shown as 02:05 PM with a short month name.
            return new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.US)
                    .format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * Empty when there is no view yet.
     */
    public String getViewCountFormatted() {
        return viewCount > 0 ? String.valueOf(viewCount) : "";
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Object.clone copies every field. It stays protected and is reached through getClone.
        return super.clone();
    }

    public HistoryModelResponse getClone() {
        try {
            return (HistoryModelResponse) clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so this branch is not expected. It returns an empty
            // row instead of throwing.
            return new HistoryModelResponse();
        }
    }
}
