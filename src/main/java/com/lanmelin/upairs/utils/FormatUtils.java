/*
 * Text helpers for dates, email input and image URLs. formatDate and toRelativeTime share the
 * "yyyy-MM-dd HH:mm:ss" text form: a Date is formatted into it, parsed back by parseDateTime, and
 * turned into a label in minutes or hours ago, yesterday, the day before, days ago, or a plain
 * date. Blank or unparseable input gives "Unknown". addEmailSuggestions builds autocomplete
 * candidates from the saved login email and the configured suffixes, and toThumbnailUrl rewrites
 * image URLs to their 150 variant.
 */
package com.lanmelin.upairs.utils;

import com.lanmelin.upairs.utils.constant.AppConfig;
import com.lanmelin.upairs.utils.prefs.UserPrefs;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

public class FormatUtils {

    /**
     * Used with matches(), so the whole string must fit: word characters with single -, + or .
     * separators, then @, then a domain containing at least one dot.
     */
    private final static Pattern EMAIL_PATTERN = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");

    /**
     * Shared static formatters serve both output and parsing, so the two must keep the same
     * pattern for formatDate to round-trip.
     */
    private final static SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private final static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * 格式化时间
     *
     * @param d date
     * @return relative time string
     */
    public static String formatDate(Date d) {
        // A null date reaches toRelativeTime as a blank string, which isBlank and parseDateTime
        // turn into "Unknown".
        String dateStr = "";
        if (d != null) {
            dateStr = DATE_TIME_FORMAT.format(d);
        }
        return toRelativeTime(dateStr);
    }

    /**
     * 将字符串解析为date
     *
     * @param str date string
     * @return date or null
     */
    public static Date parseDateTime(String str) {
        Date d = null;
        if (!isBlank(str)) {
            try {
                // DateFormat.parse(String) reads from the start and may ignore trailing text;
                // failures are swallowed and the result stays null.
                d = DATE_TIME_FORMAT.parse(str);
            } catch (ParseException e) {
            }
        }
        return d;
    }

    /**
     * 添加邮箱的建议列表
     *
     * @param pre     hint
     * @param result  email list result
     * @param prefs   user prefs
     */
    public static void addEmailSuggestions(String pre, List<String> result, UserPrefs prefs) {
        // The set removes duplicates, such as the last login also being built from a suffix, but
        // the order added to result is hash order rather than insertion order.
        Set<String> emailSet = new HashSet<String>();
        String lastLogin = prefs.getUserEmail();
        if (pre.length() >= 2 && lastLogin != null) {
            if (lastLogin.indexOf(pre) == 0) {
                emailSet.add(lastLogin);
            }
        }

        // loc > 0 requires text before '@'. The suffix keeps the '@', so "bob@gm" gives "@gm", and
        // each configured suffix containing "@gm" is appended to "bob".
        int loc = pre.indexOf("@");
        if (loc > 0){
            String suffix = pre.substring(loc, pre.length());
            String prefix = pre.substring(0, loc);

            for (int i=0;i<AppConfig.emailSuffixes.length;i++){
                String emailSuffix = AppConfig.emailSuffixes[i];
                if (emailSuffix.indexOf(suffix) > -1){
                    emailSet.add(prefix + emailSuffix);
                }
            }
        }

        // Appends to result without clearing it, so the caller must empty the list between calls.
        result.addAll(emailSet);
    }

    /**
     * 将字符串转化为相对时间
     *
     * @param str date string
     * @return relative time
     */
    public static String toRelativeTime(String str) {
        Date d = parseDateTime(str);
        if (d == null) {
            str = "Unknown";
        } else {
            str = "";
            Calendar cal = Calendar.getInstance();
            // Same local calendar day: under an hour shows minutes, with at least 1; otherwise it
            // shows whole hours, so 2h59m ago shows 2 with the hours suffix.
            if (DATE_FORMAT.format(cal.getTime()).equals(DATE_FORMAT.format(d))) {
                int hourOffset = (int) ((cal.getTimeInMillis() - d.getTime()) / (1000 * 60 * 60));
                if (hourOffset == 0) {
                    long min = (cal.getTimeInMillis() - d.getTime()) / (1000 * 60);
                    str = String.valueOf(Math.max(min, 1)) + "分钟前";
                } else {// 24小时内
                    str = String.valueOf(hourOffset) + "小时前";
                }
            } else {// 不是今天
                // Dividing epoch milliseconds by a day counts UTC days, not local calendar days,
                // so offsetDays can be 0 even when the local dates differ; the hour and minute
                // branch is therefore repeated here.
                long diff = d.getTime() / (1000 * 60 * 60 * 24);// 把时间转为unix时间戳并去除小时分钟数
                long todayTS = cal.getTimeInMillis() / (1000 * 60 * 60 * 24);
                long offset = todayTS - diff;
                int offsetDays = (int) offset;
                if (offsetDays == 0) {
                    int hourOffset = (int) ((cal.getTimeInMillis() - d.getTime()) / (1000 * 60 * 60));
                    if (hourOffset == 0) {
                        long min = (cal.getTimeInMillis() - d.getTime()) / (1000 * 60);
                        str = String.valueOf(Math.max(min, 1)) + "分钟前";
                    } else {// 24小时内
                        str = String.valueOf(hourOffset) + "小时前";
                    }
                } else if (offsetDays == 1) {
                    str = "昨天";
                } else if (offsetDays == 2) {
                    str = "前天";
                } else if (offsetDays > 2 && offsetDays <= 10) {
                    str = String.valueOf(offsetDays)+"天前";
                }else if(offsetDays > 10){
                    str = DATE_FORMAT.format(d);
                }
            }
        }
        return str;
    }

    /**
     * 判断字符串是否为空或为空格
     *
     * @param str string
     * @return result of judging
     */
    public static boolean isBlank(String str) {
        // Only space, tab, CR and LF count as blank; any other whitespace character makes the
        // string non-blank.
        if (str == null || "".equals(str)) {
            return true;
        }
        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            if (ch != ' ' && ch != '\t'
                    && ch != '\r' && ch != '\n') {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断email格式是否正确
     *
     * @param str email
     * @return email order is right?
     */
    public static boolean isEmail(String str) {
        // str must not be null, because Pattern.matcher throws on null input.
        return EMAIL_PATTERN.matcher(str).matches();
    }



    /**
     * 将图片URL自动替换为小图URL
     *
     * @param src Image URL
     * @return thumbnail image URL
     */
    public static String toThumbnailUrl(String src) {
        // Null becomes empty. For URLs containing ".jpg_" or ".png_", everything from the first
        // ".jpg" or ".png" to the end is replaced, so "a.jpg_640" becomes "a.jpg_150". URLs
        // without the underscore are returned unchanged.
        if (src == null) {
            src = "";
        } else if (src.contains(".jpg_")) {
            src = src.replace(src.substring(src.indexOf(".jpg"), src.length()), ".jpg_150");
        } else if (src.contains(".png_")) {
            src = src.replace(src.substring(src.indexOf(".png"), src.length()), ".png_150");
        }
        return src;
    }


}
