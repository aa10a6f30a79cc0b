package com.landelio.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the server writes them ("yyyy-MM-dd HH:mm:ss") and as screens show them.
 */
public class DateTimeUtil {

    private static final String SERVER_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String DISPLAY_FORMAT = "dd MMM yyyy";

    public static String getDateTime() {
        return new SimpleDateFormat(SERVER_FORMAT, Locale.US).format(new Date());
    }

    /**
     * A date the server format can't read is given back as it is.
     */
    public static String convertServerDateTime(String serverDate) {
        if (serverDate == null) {
            return null;
        }
        try {
            Date date = new SimpleDateFormat(SERVER_FORMAT, Locale.US).parse(serverDate);
            return new SimpleDateFormat(DISPLAY_FORMAT, Locale.US).format(date);
        } catch (ParseException e) {
            return serverDate;
        }
    }

    /**
     * Seconds as "mm:ss", or "h:mm:ss" from an hour on.
     */
    public static String formatSeconds(long seconds) {
        long h = seconds / 3600, m = (seconds % 3600) / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }
}
