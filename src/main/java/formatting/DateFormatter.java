/*
 * Uses the short time format when the date falls on today in the device's zone, and the short date
 * format otherwise; date must not be null.
 */
package formatting;

import android.text.format.DateUtils;

import java.text.DateFormat;
import java.util.Date;

/**
 * Short display of a moment in the device's locale: the time of day for today, the date otherwise.
 */
public class DateFormatter {

    public static String format(Date date) {
        DateFormat format = DateUtils.isToday(date.getTime()) ? DateFormat.getTimeInstance(DateFormat.SHORT) : DateFormat.getDateInstance(DateFormat.SHORT);
        return format.format(date);
    }
}
