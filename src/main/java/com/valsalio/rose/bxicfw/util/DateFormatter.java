package com.valsalio.rose.bxicfw.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期格式化工具类
 *
 */
public class DateFormatter {

    /**
     * 格式化时间戳为:{@code yyyy-MM-dd HH:mm:ss}
     * @param timestamp 时间戳
     * @return 格式化后的时间
     */
    public static String formatTimestamp(long timestamp) {
        Date date = new Date(timestamp) ;
        // A new formatter per call because SimpleDateFormat is not thread-safe; output uses the
        // default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss") ;
        return sdf.format(date) ;
    }

}
