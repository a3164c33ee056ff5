/*
 * Converts between timestamps and date strings in one of two patterns chosen by preciseTime,
 * building a new SimpleDateFormat on every call rather than sharing one.
 */
package com.uh.medicine.widget.datepicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期字符串与时间戳互转：精确到分钟时为 yyyy-MM-dd HH:mm，否则为 yyyy-MM-dd
 */
public class DateFormatUtils {

    private static SimpleDateFormat format(boolean preciseTime) {
        return new SimpleDateFormat(preciseTime ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd", Locale.CHINA);
    }

    public static long str2Long(String dateStr, boolean preciseTime) {
        try {
            return format(preciseTime).parse(dateStr).getTime();
        } catch (ParseException e) {
            // Unparseable text returns 0, the epoch, instead of throwing.
            return 0;
        }
    }

    public static String long2Str(long timestamp, boolean preciseTime) {
        return format(preciseTime).format(new Date(timestamp));
    }
}
