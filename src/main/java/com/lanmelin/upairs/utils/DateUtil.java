/*
 * Formats and parses dates with a pattern chosen per call, turning failures or empty input into
 * null or an empty string.
 */
package com.lanmelin.upairs.utils;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
    
    /**
     * Created on the first getInstance call; parseDate is static and needs no instance.
     */
    private static DateUtil instance;
    
    public static DateUtil getInstance() {
        if (null == instance) {
            instance = new DateUtil();
        }
        
        return instance;
    }
    
    public static Date parseDate(String dateStr, String pattern) {
        Date date = null;
        
        try {
            // Any parse error, including a null string or an invalid pattern, is printed, and null
            // is returned.
            date = new SimpleDateFormat(pattern).parse(dateStr);
        } catch (Exception ex) {
            System.out.println("日期格式转换错误：" + ex.toString());
        }
        
        return date;
    }
    
    public String formatLong(long longTime, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        String time = "";
        
        // A value of -1 marks "no time" and gives an empty string.
        if (longTime != -1) {
             time = format.format(longTime);
        }
        
        return time;
    }
    
    public String formatDate(Date date, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        String time = "";
        
        if (date != null) {
             time = format.format(date);
        }
        
        return time;
    }
    
    public Timestamp parseTimestamp(String dateStr, String pattern) {
        Date date = parseDate(dateStr, pattern);
        // If the string doesn't parse, date is null and this line throws NullPointerException.
        Timestamp timestamp = new Timestamp(date.getTime());
        
        return timestamp;
    }
    
}
