/*
 * Formats timestamps through the platform's DateUtils in the device's style, and builds duration
 * text by hand from hours, minutes and seconds picked by a bit mask of the three flags.
 */
package app.util;

import android.content.Context;
import android.text.format.DateUtils;

import java.util.concurrent.TimeUnit;

/**
 * Dates and durations as the app shows them.
 */
public final class DateFormatter {

    /** formatDuration flags: which parts of the duration to show. */
    public static final int SHOW_SECONDS = 1;
    public static final int SHOW_MINUTES = 4;
    public static final int SHOW_HOURS = 16;

    private DateFormatter() {
    }

    public static String formatDate(Context context, long timestamp) {
        return DateUtils.formatDateTime(context, timestamp, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);
    }

    public static String formatShortDate(Context context, long timestamp) {
        return DateUtils.formatDateTime(context, timestamp, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NUMERIC_DATE);
    }

    /** For example 3 750 000 ms with all three flags: "1 h 2 min 30 s". */
    public static String formatDuration(Context context, long millis, int flags) {
        long hours = TimeUnit.MILLISECONDS.toHours(millis);
        // Minutes and seconds are each the remainder below the next larger unit; leftover
        // milliseconds are dropped, so 1 999 ms counts as 1 s.
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(hours);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis));
        // Without SHOW_HOURS the hours fold into the minutes: 3 750 000 ms then gives 62 min 30 s.
        if ((flags & SHOW_HOURS) == 0) {
            minutes += TimeUnit.HOURS.toMinutes(hours);
            hours = 0;
        }
        StringBuilder text = new StringBuilder();
        if (hours > 0) {
            text.append(hours).append(" h ");
        }
        // Minutes also appear at zero when seconds are off (30 000 ms with only SHOW_MINUTES gives
        // "0 min") or after an hour ("1 h 0 min 5 s").
        if ((flags & SHOW_MINUTES) != 0 && (minutes > 0 || (flags & SHOW_SECONDS) == 0 || hours > 0)) {
            text.append(minutes).append(" min ");
        }
        // Seconds appear at zero only when nothing came before, so 0 ms gives "0 s" while 60 000
        // ms gives "1 min".
        if ((flags & SHOW_SECONDS) != 0 && (seconds > 0 || text.length() == 0)) {
            text.append(seconds).append(" s");
        }
        return text.toString().trim();
    }
}
