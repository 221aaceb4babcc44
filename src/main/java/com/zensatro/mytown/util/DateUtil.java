package com.zensatro.mytown.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类
 */
public class DateUtil {
    /**
     * The format of the dates the server sends, e.g. "2018-05-04 09:30:00".
     */
    private static final String SERVER_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String SHOW_FORMAT = "yyyy-MM-dd HH:mm";

    /**
     * Formats a server date for display without the seconds: "2018-05-04 09:30:00" gives
     * "2018-05-04 09:30". A null date gives "", and a date in any other format is shown as given.
     */
    public static String getDateTime(String serverDate) {
        if (serverDate == null) {
            return "";
        }
        Date date = new SimpleDateFormat(SERVER_FORMAT, Locale.CHINA).parse(serverDate, new ParsePosition(0));
        if (date == null) {
            return serverDate;
        }
        return new SimpleDateFormat(SHOW_FORMAT, Locale.CHINA).format(date);
    }
}
