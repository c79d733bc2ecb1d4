package com.priralio.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date and time conversions between millis, Date and text, in the device's local time zone.
 */
public class DateUtils {

    /**
     * Formats epoch millis with the given pattern, e.g. "yyyy-MM-dd".
     */
    public static String l2s(long millis, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(new Date(millis));
    }

    public static String dateToString(Date date, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }

    /**
     * Parses text with the given pattern; null when the text does not match.
     */
    public static Date stringToDate(String text, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        try {
            return format.parse(text);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Parses text with the given pattern into epoch millis; "yyyy-MM-dd" gives local midnight.
     */
    public static long stringToLong(String text, String pattern) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.parse(text).getTime();
    }
}
