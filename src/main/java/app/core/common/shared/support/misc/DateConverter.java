/*
 * Formats dates with SimpleDateFormat in the English locale, so month and day names do not follow
 * the device language. Both paths read the zone from PrefManager on every call, and a null or
 * empty zone leaves the device's default zone in place. convert reparses text and shifts it from
 * UTC to the configured zone only when the source pattern ends in a quoted 'Z'.
 */
package app.core.common.shared.support.misc;

import com.sydevan.me.data.preference.PrefManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates as the screens show them: order times (epoch milliseconds) in the country's time zone,
 * and slot or store times from one text pattern to another.
 */
public final class DateConverter {

    /**
     * Static helpers only; no instances.
     */
    private DateConverter() {
    }

    /** The time (epoch milliseconds) in the pattern, in the time zone the config gives the country. */
    public static String format(long time, String pattern) {
        // A new formatter is built on every call: SimpleDateFormat holds mutable state, is not
        // thread-safe, and has its zone set per call.
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.ENGLISH);
        String zone = PrefManager.getInstance().getTimeZone();
        if (zone != null && zone.length() > 0) {
            dateFormat.setTimeZone(TimeZone.getTimeZone(zone));
        }
        return dateFormat.format(new Date(time));
    }

    /** The same as {@link #format(long, String)}. */
    public static String formatDate(long time, String pattern) {
        return format(time, pattern);
    }

    /**
     * The text, read in {@code fromPattern}, written in {@code toPattern}. Text that does not
     * match the pattern comes back as it is.
     */
    public static String convert(String value, String fromPattern, String toPattern) {
        // Null gives "" rather than null, so callers always get text back.
        if (value == null) {
            return "";
        }
        SimpleDateFormat in = new SimpleDateFormat(fromPattern, Locale.ENGLISH);
        SimpleDateFormat out = new SimpleDateFormat(toPattern, Locale.ENGLISH);
        // The quoted 'Z' is a literal, so without this branch the text would be read in the device
        // zone. For example, a time of 10:00 in the text, with a configured zone three hours ahead
        // of UTC, comes out as 13:00.
        if (fromPattern.endsWith("'Z'")) {
            // A UTC time shown in the country's time zone.
            in.setTimeZone(TimeZone.getTimeZone("UTC"));
            String zone = PrefManager.getInstance().getTimeZone();
            if (zone != null && zone.length() > 0) {
                out.setTimeZone(TimeZone.getTimeZone(zone));
            }
        }
        try {
            Date date = in.parse(value);
            // parse either returns a date or throws, and both the null branch and the catch hand
            // back the input unchanged.
            return date == null ? value : out.format(date);
        } catch (ParseException e) {
            return value;
        }
    }
}
