/*
 * Formats the current time as compact digit strings (yyyyMMdd, yyyyMMddHHmmss) or dashed strings,
 * converts between the two by inserting or stripping separators, and parses dashed strings into
 * Date and Calendar. Compact strings are compared with now numerically. Parsing chooses the
 * date-only or the date-time pattern by string length alone.
 */
package com.galnelia.yyb.util;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTimeUtil {

    // 短日期时间常量 精确到天
    public static final String shortTime8 = "yyyyMMdd";
    // 短日期时间常量 精确到秒
    public static final String shortTime14 = "yyyyMMddHHmmss";
        
    // 长日期时间常量 精确到天
    public static final String longTime8 = "yyyy-MM-dd";
    // 长日期时间常量 精确到秒
    public static final String longTime14 = "yyyy-MM-dd HH:mm:ss";
    // 长日期时间常量 精确到分
    public static final String longTime4For = "HH:mm";
            
    /**
     * SimpleDateFormat keeps mutable state, so each thread gets its own instance; initialValue
     * runs on that thread's first get().
     */
    private static final ThreadLocal<SimpleDateFormat> dfShort8 = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat(shortTime8);
        }
    };
        
    private static final ThreadLocal<SimpleDateFormat> dfShort14 = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat(shortTime14);
        }
    };
    
    private static final ThreadLocal<SimpleDateFormat> dfLong4ForHM = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat(longTime4For);
        }
    };
        
    private static final ThreadLocal<SimpleDateFormat> dfLong8 = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat(longTime8);
        }
    };
        
    private static final ThreadLocal<SimpleDateFormat> dfLong14 = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat(longTime14);
        }
    };
        
    /**
     * Private so the class is used only through its static members.
     */
    private DateTimeUtil() {
    }
    
    public static String getNowShort(boolean isHasTime) {
        // Timestamp is a Date subclass, so format accepts it; only the chosen branch reads the
        // clock.
        return isHasTime ? dfShort14.get().format(new Timestamp(System.currentTimeMillis())) 
            : dfShort8.get().format(new Timestamp(System.currentTimeMillis()));
    }
    
    public static String getNowLong(boolean isHasTime) {
        return isHasTime ? dfLong14.get().format(new Timestamp(System.currentTimeMillis())) 
            : dfLong8.get().format(new Timestamp(System.currentTimeMillis()));
    }
    
    public static String getNowLongForHM() {
        return dfLong4ForHM.get().format(new Timestamp(System.currentTimeMillis()));
    }
    
    public static String toLong(String shortStr) {
        return toLong(shortStr, false);
    }
        
    public static String toLong(String shortStr, boolean isChinese) {
        String s;
        // Null or blank input gives an empty string.
        if (shortStr == null || shortStr.trim().length() <= 0) {
            s = "";
        }
        else {
            // Separators are added by length thresholds, and each insert index accounts for the
            // characters inserted before it. For example, "12345678" becomes "1234-56-78", and
            // "12345678901234" becomes "1234-56-78 90:12:34". Input shorter than 8 is returned
            // unchanged, lengths 9 to 11 get only the date separators, and lengths 12 and 13 also
            // get the hour separator.
            int count = shortStr.length();
                
            StringBuffer longStrs = new StringBuffer(shortStr);
            if (count >= 8) {
                longStrs.insert(4, isChinese ? '年' : '-');
                longStrs.insert(7, isChinese ? '月' : '-');
            }
                
            if (count >= 12) {
                longStrs.insert(10, isChinese ? '日' : ' ');
                longStrs.insert(13, isChinese ? '时' : ':');
            }
                
            if (count >= 14) {
                longStrs.insert(16, isChinese ? '分' : ':');
                // In Chinese mode this appends the last unit marker at the end of a 14-digit
                // value; in dashed mode it inserts nothing.
                longStrs.insert(19, isChinese ? "秒" : "");
            }
            s = longStrs.toString();
            longStrs.delete(0, longStrs.length());
        }
        return s;
    }
        
    public static String toShort(String longStr) {
        // Removes every separator that toLong can insert in either style, so toShort(toLong(s))
        // returns s for 8- or 14-digit input; longStr must be non-null.
        return longStr.replace("-", "").replace(":", "").replace(" ", "").replace("年", "").replace("月", "").replace("日", "").replace("时", "")
            .replace("分", "").replace("秒", "");
    }
    
    public static boolean isBeforeNowByShort(String shortStr) {
        // Returns true when the time given is now or earlier at its own precision. Any length
        // other than 8 or 14 returns false, and non-numeric text or null throws inside the try and
        // also ends as false.
        boolean isBefore = true;
        try {
            String nowDate = "";
            if (shortStr.length() == 8) {
                nowDate = DateTimeUtil.getNowShort(false);
            }
            else if (shortStr.length() == 14) {
                nowDate = DateTimeUtil.getNowShort(true);
            }
            else {
                return false;
            }
            // Fixed-width fields run from most to least significant, so numeric order matches time
            // order; for example, 12345678 against a larger now value gives a positive difference.
            long l = Long.parseLong(nowDate) - Long.parseLong(shortStr);
            return l >= 0;
        }
        catch (Exception e) {
            isBefore = false;
        }
        return isBefore;
    }
        
    public static boolean isBeforeNowByLong(String longStr) {
        // "1234-56-78" is first reduced to "12345678".
        return isBeforeNowByShort(toShort(longStr));
    }
        
    /**
     * 将字符串转日历
     */
    public static Calendar stringToCalendar(String time) {
        Calendar calendar = null;
        try {
            // 按长度判断是否只有日期部分
            Date date = null;
            // Length 10 is taken as yyyy-MM-dd and any other length as yyyy-MM-dd HH:mm:ss; on a
            // ParseException the trace is printed and null is returned.
            if (time.length() == 10) {
                date = dfLong8.get().parse(time);
            }
            else {
                date = dfLong14.get().parse(time);
            }
            calendar = Calendar.getInstance();
            calendar.setTime(date);
        }
        catch (ParseException ex) {
            ex.printStackTrace();
        }
        return calendar;
    }

    /**
     * 将日期转日历
     */
    public static Calendar dateToCalendar(Date date) {
        // The Calendar uses the default time zone and locale, and setTime replaces its current
        // instant with the one given.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * 将字符串转日期
     */
    public static Date stringToDate(String time) {
        // 按长度判断是否只有日期部分
        Date date = null;
        try {
            // Same length rule as stringToCalendar; an unparseable string yields null.
            if (time.length() == 10) {
                date = dfLong8.get().parse(time);
            }
            else {
                date = dfLong14.get().parse(time);
            }
        }
        catch (ParseException ex) {
            ex.printStackTrace();
        }
        return date;
    }

    /**
     * 将日历转日期
     */
    public static Date calendarToDate(Calendar calendar) {
        return calendar.getTime();
    }
}
