/*
 * Wraps the platform date picker so callers can only build it through newInstance and then call
 * show. The constructor makes the dialog open on today, limits it above by the moment of creation
 * and below by the parsed minDate, and wires the pick handler to the listener.
 */
package gk.gkcurrentaffairs.fragment;

import android.app.Activity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A date picker from minDate ("yyyy-MMM-dd") to today. The picked day goes to the listener as a
 * "yyyy-MM-dd" text, through onSelectDatePDFClick for a PDF calendar, else onSelectDateClick.
 */
public class DatePickerDialog {

    private final android.app.DatePickerDialog dialog;

    private DatePickerDialog(Activity activity, String minDate, boolean isPdfCalendar, DateSelectListener listener) {
        Calendar today = Calendar.getInstance();
        dialog = new android.app.DatePickerDialog(activity, (view, year, month, dayOfMonth) -> {
            // A fresh Calendar keeps the current time of day; set replaces only year, month and
            // day.
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, month, dayOfMonth);
            // The picker's month is 0-based like Calendar's, so no shift is needed: picking 5
            // March 2021 gives month 2 and the text "2021-03-05".
            String formatDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
            if (isPdfCalendar) {
                listener.onSelectDatePDFClick(calendar, formatDate);
            } else {
                listener.onSelectDateClick(calendar.getTime(), formatDate);
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        try {
            // With Locale.US the pattern expects English month abbreviations, as in "2020-Jan-15",
            // parsed to midnight local time; text that does not parse leaves no lower bound.
            dialog.getDatePicker().setMinDate(new SimpleDateFormat("yyyy-MMM-dd", Locale.US).parse(minDate).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Taken when the dialog is built, so no day after today can be picked.
        dialog.getDatePicker().setMaxDate(today.getTimeInMillis());
    }

    public static DatePickerDialog newInstance(Activity activity, String minDate, int catId, boolean isPdfCalendar,
                                               DateSelectListener listener) {
        return new DatePickerDialog(activity, minDate, isPdfCalendar, listener);
    }

    public void show() {
        dialog.show();
    }

    public interface DateSelectListener {
        void onSelectDateClick(java.util.Date date, String formatDate);

        void onSelectDatePDFClick(Calendar calendar, String formatDate);
    }
}
