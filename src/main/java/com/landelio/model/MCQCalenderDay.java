/*
 * Holds a calendar day as separate year, month and day ints alongside a Calendar, plus optional
 * label colors and backgrounds for the normal and selected states. The ints and the Calendar are
 * set together only by the three-argument constructor or from(). Every setter changes one field
 * alone, so the ints and the Calendar can drift apart.
 */
package com.landelio.model;

import android.graphics.drawable.Drawable;

import java.util.Calendar;

public class MCQCalenderDay {
    private int year;
    private int month;
    private int day;

    /**
     * The no-argument and three-argument constructors build this with Calendar.getInstance(), so
     * it keeps the current time of day. The Calendar constructor stores the given instance instead
     * and leaves year, month and day at 0.
     */
    private Calendar calendar;

    // Optional UI customization fields
    private int labelColor;
    /**
     * A value of zero or null here means the option was never set; this class supplies no default.
     */
    private int backgroundResource;
    private Drawable backgroundDrawable;
    private int selectedLabelColor;
    private int selectedBackgroundResource;
    private Drawable selectedBackgroundDrawable;

    public MCQCalenderDay() {
        calendar = Calendar.getInstance();
    }

    public MCQCalenderDay(Calendar calendar) {
        this.calendar = calendar;
    }

    public MCQCalenderDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;

        calendar = Calendar.getInstance();
        // Calendar.set uses zero-based months, so month 0 is January and 11 is December. The same
        // int is kept in the month field, so getMonth() follows that numbering too.
        calendar.set(year, month, day);
    }

    public static MCQCalenderDay from(int year, int month, int day) {
        return new MCQCalenderDay(year, month, day);
    }


    // --- Getters & Setters ---

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public Calendar getCalendar() {
        return calendar;
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    public int getLabelColor() {
        return labelColor;
    }

    public void setLabelColor(int labelColor) {
        this.labelColor = labelColor;
    }

    public int getBackgroundResource() {
        return backgroundResource;
    }

    public void setBackgroundResource(int backgroundResource) {
        this.backgroundResource = backgroundResource;
    }

    public Drawable getBackgroundDrawable() {
        return backgroundDrawable;
    }

    public void setBackgroundDrawable(Drawable backgroundDrawable) {
        this.backgroundDrawable = backgroundDrawable;
    }

    public int getSelectedLabelColor() {
        return selectedLabelColor;
    }

    public void setSelectedLabelColor(int selectedLabelColor) {
        this.selectedLabelColor = selectedLabelColor;
    }

    public int getSelectedBackgroundResource() {
        return selectedBackgroundResource;
    }

    public void setSelectedBackgroundResource(int selectedBackgroundResource) {
        this.selectedBackgroundResource = selectedBackgroundResource;
    }

    public Drawable getSelectedBackgroundDrawable() {
        return selectedBackgroundDrawable;
    }

    public void setSelectedBackgroundDrawable(Drawable selectedBackgroundDrawable) {
        this.selectedBackgroundDrawable = selectedBackgroundDrawable;
    }
}
