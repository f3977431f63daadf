/*
 * Static helpers that validate strings with regular expressions, split and trim around separators,
 * look up code tables stored as string-array resources, and format numbers. Nearly every method
 * first calls strIsNullOrEmpty, so null, whitespace-only text and the literal text "null" are
 * treated alike: validators return false and getBeforeStr and getAfterStr return "". arrayToMap
 * and dicToStr build on the space-splitting helpers, and length builds on isWidechar. The class
 * keeps no state besides the shared formatter and the space constant.
 */
package com.galnelia.yyb.util;

import android.content.Context;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class StringUtil {
    /**
     * Pattern "#0.00" always prints at least one integer digit and exactly two decimals, so 0.5
     * becomes "0.50" and 3.14159 becomes "3.14".
     */
    public static final DecimalFormat dfTwo = new DecimalFormat("#0.00");
    public static final String space = " ";

    /**
     * 验证参数字符串是否为数字
     */
    public static boolean isNumber(String str, boolean hasDecimal) {
        if (strIsNullOrEmpty(str)) {
            return false;
        } else {
            // With hasDecimal, both "12.5" and "12" pass, but ".5", "12." and any sign fail;
            // without it only unsigned runs of digits pass.
            String regEx = hasDecimal ? "^[\\d]{1,}\\.[\\d]{1,}$|^[\\d]{1,}$"
                    : "^[\\d]{1,}$";
            return str.matches(regEx);
        }
    }

    /**
     * 验证电话号码
     */
    public static boolean isPhonecode(String str) {
        if (strIsNullOrEmpty(str)) {
            return false;
        } else {
            // Accepts either 6 to 12 bare digits, or 7 to 8 digits with an optional 3-4 digit
            // prefix and an optional 3-4 digit suffix joined by hyphens, as in "010-12345678-123".
            String regEx = "^([\\d]{6,12})$|^(\\d{3,4}-)?(\\d{7,8})(-(\\d{3,4}))?$";
            return str.matches(regEx);
        }
    }

    /**
     * 验证电子信箱
     */
    public static boolean isEmail(String str) {
        // Any character above U+00FF rejects the address before the pattern runs.
        if (strIsNullOrEmpty(str) || isContainWidechar(str))
            return false;
        else {
            String regEx = "^[\\w-]+(\\.[\\w-]+)*@[\\w-]+(\\.[\\w-]+)+$";
            return str.matches(regEx);
        }
    }

    /**
     * 邮编验证
     */
    public static boolean isPostcode(String str) {
        if (strIsNullOrEmpty(str)) {
            return false;
        } else {
            String regEx = "^\\d{6}$";
            return str.matches(regEx);
        }
    }

    /**
     * 验证汉字
     */
    public static boolean isChinese(String str) {
        if (strIsNullOrEmpty(str)) {
            return false;
        } else {
            String regEx = "^[\u4e00-\u9fa5]+$";
            return str.matches(regEx);
        }
    }

    /**
     * 验证是否含有汉字
     */
    public static boolean isContainChinese(String str) {
        if (strIsNullOrEmpty(str)) {
            return false;
        } else {
            String regEx = ".*[\u4e00-\u9fa5]+.*";
            return str.matches(regEx);
        }
    }

    /**
     * 验证双字节字符
     */
    public static boolean isWidechar(String str) {
        if (strIsNullOrEmpty(str)) {
            return false;
        } else {
            // A wide character here is any code unit above U+00FF, and the whole string must
            // consist of them.
            String regEx = "^[^\\x00-\\xff]+$";
            return str.matches(regEx);
        }
    }

    /**
     * 验证输入字符串，只能是汉字、字母、数字以及下划线
     */
    public static boolean isInputStr(String str) {
        if (strIsNullOrEmpty(str)) {
            return false;
        } else {
            String regEx = "[\u4e00-\u9fa5\\w]+";
            return str.matches(regEx);
        }
    }

    /**
     * 判断是否含有双字节字符串（即非ACSII字符串）
     */
    public static boolean isContainWidechar(String str) {

        if (strIsNullOrEmpty(str)) {
            return false;
        } else {
            // True as soon as one character above U+00FF appears anywhere in the string.
            String regEx = "^.*[^\\x00-\\xff]+.*$";

            return str.matches(regEx);
        }

    }

    /**
     * 验证IP式样
     */
    public static boolean isIP(String str) {
        if (strIsNullOrEmpty(str)) {
            return false;
        } else {
            String regex = "\\b((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\."
                    + "((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\."
                    + "((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\."
                    + "((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\b";
            return str.matches(regex);
        }
    }

    /**
     * 判断字符串是否为可用日期
     */
    public static boolean isDateStr(String dateStr) {
        int iYear, iMonth, iDay, iHour, iMinute, iSecond;
        iHour = iMinute = iSecond = 0;
        // Only pure digit strings reach the parsing below, so separators such as "-" or ":" make
        // the result false.
        if (dateStr == null || dateStr.trim().equals("")
                || !isNumber(dateStr, false)) {
            return false;
        }

        // Layout is yyyyMMdd optionally followed by HH, mm and ss; at least eight digits are
        // needed, digits past the fourteenth are ignored, and with a length of 9, 11 or 13 the
        // trailing odd digit is not read.
        int len = dateStr.length();
        if (len < 8) {
            return false;
        }

        iYear = Integer.parseInt(dateStr.substring(0, 4));
        iMonth = Integer.parseInt(dateStr.substring(4, 6));
        iDay = Integer.parseInt(dateStr.substring(6, 8));
        if (len >= 10) {
            iHour = Integer.parseInt(dateStr.substring(8, 10));
        }
        if (len >= 12) {
            iMinute = Integer.parseInt(dateStr.substring(10, 12));
        }
        if (len >= 14) {
            iSecond = Integer.parseInt(dateStr.substring(12, 14));
        }

        // Day 31 is refused in April, June, September and November, and February allows day 29
        // only in a leap year; hour, minute and second default to 0 when absent and are checked
        // against the ranges written here.
        return iYear >= 1900
                && iYear <= 3000
                && iMonth > 0
                && iMonth <= 12
                && iDay > 0
                && iDay <= 31
                && !(isSmallMonth(iMonth) && iDay == 31)
                && !(iMonth == 2 && (isLeapyear(iYear) ? iDay > 29
                : iDay >= 29)) && (iHour >= 0 && iHour <= 24)
                && (iMinute >= 0 && iMinute <= 60)
                && (iSecond >= 0 && iSecond <= 60);

    }

    /**
     * 判断指定年份是否为闰年
     */
    public static boolean isLeapyear(int iYear) {
        // 1900 is divisible by 100 but not by 400, so it is not a leap year, while 2000 is.
        return ((iYear % 4 == 0) && (iYear % 100 != 0))
                || (iYear % 400 == 0);
    }

    /**
     * 判断指定日期是否为小月
     */
    public static boolean isSmallMonth(int iMonth) {
        return (iMonth == 4) || (iMonth == 6) || (iMonth == 9)
                || (iMonth == 11);
    }

    /**
     * Splits at the first space: "key value" gives "key" here and "value" from getAfterSpaceStr.
     */
    public static String getBeforeSpaceStr(String str) {
        return getBeforeStr(str, space);
    }

    public static String getAfterSpaceStr(String str) {
        return getAfterStr(str, space);
    }

    /**
     * 获取指定分隔符前的字符串
     *
     * @param str 指定的字符串
     * @param s   分隔符
     * @return 分隔符前的字符串
     */
    public static String getBeforeStr(String str, String s) {
        if (strIsNullOrEmpty(str)) {
            str = "";
        } else {
            // When the separator is absent the whole string is returned unchanged, not "".
            int idx = str.indexOf(s);
            if (idx >= 0)
                str = str.substring(0, idx);
        }
        return str;
    }

    /**
     * 获取指定分隔符后的字符串
     *
     * @param str 指定的字符串
     * @param s   分隔符
     * @return 分隔符后的字符串
     */
    public static String getAfterStr(String str, String s) {
        if (strIsNullOrEmpty(str)) {
            str = "";
        } else {
            int idx = str.indexOf(s);
            // Skips the separator's full length, so a multi-character separator is not left in the
            // result.
            if (idx >= 0)
                str = str.substring(idx + s.length());
        }
        return str;
    }

    /**
     * 计算字符串长度，双字节字符长度为2
     *
     * @return 字符串长度
     */
    public static int length(String str) {
        // Counts each UTF-16 code unit separately, 2 for one above U+00FF and 1 otherwise, so "a中"
        // measures 3.
        int len = 0;
        if (!strIsNullOrEmpty(str)) {
            int txtLen = str.length();
            int chrLen = 0;
            for (int i = 0; i < txtLen; i++) {
                String chr = str.substring(i, i + 1);
                if (isWidechar(chr)) {
                    chrLen = 2;
                } else {
                    chrLen = 1;
                }
                len += chrLen;
            }
        }
        return len;
    }

    /**
     * 判断是否为空字符串
     */
    public static boolean strIsNullOrEmpty(String s) {
        // The literal text "null" and whitespace-only strings count as empty along with null and
        // "".
        return s == null || s.length() == 0 || s.trim().length() == 0
                || s.equals(new String()) || "null".equals(s);
    }

    /**
     * 生成UUID
     */
    public static String getUUID() {
        return UUID.randomUUID().toString();
    }

    /**
     * Removes at most one separator from each end: trim(",a,b,", ",") gives "a,b", while ",,a"
     * keeps one comma at the front.
     */
    public static String trim(String str, String fg) {
        str = trimStart(str, fg);
        str = trimEnd(str, fg);
        return str;
    }

    /**
     * 去除前端分隔符
     */
    public static String trimStart(String str, String s) {
        if (!strIsNullOrEmpty(str)) {
            // A string equal to the separator becomes ""; null or blank input is returned as
            // passed in rather than converted to "".
            if (str.equals(s))
                str = "";
            else if (str.length() >= s.length() && str.startsWith(s))
                str = str.substring(s.length());
        }
        return str;
    }

    /**
     * 去除末端分隔符
     */
    public static String trimEnd(String str, String s) {
        // Because endsWith has already matched, lastIndexOf finds that trailing occurrence, so
        // only one copy is cut off.
        if (!strIsNullOrEmpty(str)) {
            if (str.equals(s))
                str = "";
            else if (str.length() >= s.length() && str.endsWith(s))
                str = str.substring(0, str.lastIndexOf(s));
        }
        return str;
    }

    /**
     * 以空格分隔键和值的字符串集合转为Map
     *
     * @param arr 字符串集合
     */
    public static Map<String, String> arrayToMap(String[] arr) {
        // An entry without a space becomes both key and value, and a later entry with the same key
        // replaces the earlier one.
        Map<String, String> map = new HashMap<String, String>();
        for (String s : arr) {
            map.put(getBeforeSpaceStr(s), getAfterSpaceStr(s));
        }
        return map;
    }

    /**
     * 查询字典表
     *
     * @param code 键
     * @return 值
     */
    public static String dicToStr(Context context, int resid, String code) {
        // The resource array is re-read and a fresh map built on every call; an unknown code or a
        // blank value yields "".
        String str = arrayToMap(context.getResources().getStringArray(resid))
                .get(code);
        if (strIsNullOrEmpty(str))
            str = "";
        return str;
    }

    /**
     * double类型保留两位小数点
     *
     * @param number double类型
     * @return 保留两位小数的字符串
     */
    public static String doubleSaveTwo(double number) {
         return dfTwo.format(number);
    }

    public static String toString(Object obj) {
        // Null becomes "" and any other object's text is trimmed of surrounding whitespace.
        return ((obj == null) ? "" : obj.toString().trim());
    }
}
