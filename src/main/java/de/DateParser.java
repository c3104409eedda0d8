/*
 * Converts between Date and the server's UTC text form, and formats dates for display. parse tries
 * the millisecond pattern first and falls back to whole seconds.
 */
package de;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Server timestamps: ISO-8601 in UTC with milliseconds, e.g. 2019-04-13T07:46:25.721Z (read also
 * without milliseconds). formatDate gives the medium date of the default locale for display.
 */
public class DateParser {
    static final String ISO = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    static final String ISO_SECONDS = "yyyy-MM-dd'T'HH:mm:ss'Z'";

    /**
     * A fresh formatter is made on each call, so no SimpleDateFormat instance is shared between
     * threads. Locale.US keeps the digits ASCII, and the UTC zone makes the literal 'Z' correct.
     */
    static SimpleDateFormat utc(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    public static String format(Date date) {
        return date == null ? null : utc(ISO).format(date);
    }

    /** Null for a null or unreadable text. */
    public static Date parse(String text) {
        if (text == null) {
            return null;
        }
        try {
            // Text without milliseconds, such as 2019-04-13T07:46:25Z, fails here at the '.' and
            // is retried below with ISO_SECONDS.
            return utc(ISO).parse(text);
        } catch (ParseException e) {
            try {
                return utc(ISO_SECONDS).parse(text);
            } catch (ParseException e2) {
                return null;
            }
        }
    }

    public static String formatDate(Date date) {
        // Uses the default locale and time zone rather than UTC; date must not be null.
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(date);
    }
}
