/*
 * Converts between Date, epoch milliseconds and formatted strings. It also formats durations as
 * HH:mm:ss, computes the timestamp of next Monday at midnight, and works out an age from a
 * birthday. The SimpleDateFormat fields are static and shared by every format call.
 * SimpleDateFormat keeps internal state, so these fields must be used from one thread at a time.
 * Formatting and parsing use the device's default time zone and locale.
 */
package com.midator.music.utils;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间转换
 */

public class TimeUtil {

    public static final SimpleDateFormat DEFAULT_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat DATE_FORMAT_DATE = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat DATE_FORMAT_DATE_YEAR = new SimpleDateFormat("yyyy");
    public static final SimpleDateFormat DATE_FORMAT_DATE_MONTH = new SimpleDateFormat("MM");
    public static final SimpleDateFormat DATE_FORMAT_DATE_DATE = new SimpleDateFormat("dd");
    /**
     * The pattern MM:dd gives month and day, not hours; for example, the fifth of March formats as
     * 03:05.
     */
    public static final SimpleDateFormat DATE_FORMAT_DATE_HS = new SimpleDateFormat("MM:dd");


    private TimeUtil() {
    }

    public static String DateToString(Date date) {
        return DEFAULT_DATE_FORMAT.format(date);
    }


    public static String getYear(Date date) {
        return DATE_FORMAT_DATE_YEAR.format(date);
    }

    public static String getMonth(Date date) {
        return DATE_FORMAT_DATE_MONTH.format(date);
    }

    public static String getDay(Date date) {
        return DATE_FORMAT_DATE_DATE.format(date);
    }
    public static String getHS(Date date){
        return DATE_FORMAT_DATE_HS.format(date);
    }

    public static String getTime(long timeStampe, SimpleDateFormat sdf) {
        return sdf.format(new Date(timeStampe));
    }

    //按给定格式把时间字符串解析为毫秒时间戳
    public static long getTime(String time, String pattern) {
        // Parses time with the given pattern and returns epoch milliseconds in the default time zone.
        SimpleDateFormat sdfs = new SimpleDateFormat(pattern);
        Date dt2 = null;
        try {
            dt2 = sdfs.parse(time);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        // If parsing fails, the exception is printed and dt2 stays null, so this line throws
        // NullPointerException.
        return dt2.getTime();

    }

    public static String getTime(long timeStamp) {
        return getTime(timeStamp, DATE_FORMAT_DATE);
    }

    //毫秒转 化为时间
    public static String getFormatTime(long times) {

        // Sub-second remainders are dropped. For example, 3,725,000 ms gives 3725 s, then hour 1,
        // minute 2 and second 5, which formats as 01:02:05.
        long totalTime = times / 1000;//秒

        long second = totalTime % 60;
        long minite = (totalTime % 3600) / 60;
        long hour = totalTime / 3600;

        String h = "00" + hour;
        String m = "00" + minite;
        String s = "00" + second;

        // Only the last two characters of the "00"-padded value are kept, so a duration of 100
        // hours or more loses its leading digits; 100 hours shows as 00.
        h = h.substring(h.length() - 2, h.length());
        m = m.substring(m.length() - 2, m.length());
        s = s.substring(s.length() - 2, s.length());

        return h + ":" + m + ":" + s;
    }


    public static String getTotaltime(String stratdata, String enddata, String startstr, String endstr) {
        // Each timestamp is divided by 1000 before subtracting, so the difference is in whole
        // seconds; an end earlier than the start gives a negative count.
        int i = (int) (getTime(enddata, endstr) / 1000 - getTime(stratdata, startstr) / 1000); //时间差，精度为s
        return DatatoTime(i);
    }

    private static String DatatoTime(int theTime) {
        int theTime1 = 0;// 秒
        int theTime2 = 0;// 分
        int theTime3 = 0;// 小时
        String hours = "00";
        String minutes = "00";
        String second = "00";
        // For example, 3725 s gives theTime1 = 5, theTime2 = 62 and theTime3 = 1. The first branch
        // with 62 ≥ 60, hours < 10 and 62 % 60 = 2 < 10 then gives 01:02:05.
        theTime1 = theTime % 60;
        theTime2 = theTime / 60;
        theTime3 = theTime2 / 60;
        if (theTime1 % 60 < 10) {
            second = "0" + theTime1;
        } else {
            second = "" + theTime1;
        }
        if (theTime2 < 10) {
            minutes = "0" + theTime2;
        } else {
            // The remaining branches split on one or two digits for hours and minutes; for
            // example, 36000 s gives theTime2 = 600 and theTime3 = 10, so the result is 10:00:00.
            // From 24 hours up no branch matches, and hours and minutes stay 00.
            if (theTime2 < 60) {
                minutes = "" + theTime2;
            } else if (theTime2 >= 60 && theTime3 < 10 && (theTime2 % 60) < 10) {

                minutes = "0" + theTime2 % 60;
                hours = "0" + theTime3;
            } else if (theTime2 >= 60 && theTime3 < 10 && (theTime2 % 60) >= 10) {
                minutes = theTime2 % 60 + "";
                hours = "0" + theTime3;
            } else if (theTime2 > 60 && theTime3 < 24 && (theTime2 % 60) < 10) {
                minutes = "0" + theTime2 % 60;
                hours = theTime3 + "";
            } else if (theTime2 > 60 && theTime3 < 24 && (theTime2 % 60) >= 10) {
                minutes = theTime2 % 60 + "";
                hours = theTime3 + "";
            }
        }
        return hours + ":" + minutes + ":" + second;

    }//DatatoTime 结束


    //下周一0点的时间戳
    @SuppressLint("WrongConstant")
    public static long getTimesWeeknight() {
        Calendar cal = Calendar.getInstance();
        // Moves to midnight today. This set call leaves MILLISECOND untouched, so the current
        // time's milliseconds carry into the result.
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE), 0, 0, 0);
        //因为美国的星期日是一周的第一天 所以对于中国来说星期一是是一周的第一天所以我们需要把这个设置成星期一
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        cal.set(Calendar.DAY_OF_WEEK, 2);
        // DAY_OF_WEEK 2 moves to Monday of the current week, a week that starts on Monday in every
        // locale, so a Sunday still belongs to the week before. Adding 604,800,000 ms, which still
        // fits in an int, gives the following Monday.
        return cal.getTime().getTime() + 7 * 24 * 60 * 60 * 1000;
    }


    public static int getAgeByBirthday(Date birthday) {
        Calendar calendar = Calendar.getInstance();
        if (calendar.before(birthday)) {
            throw new IllegalArgumentException("The birthDay is before Now.It's unbelievable!");
        }

        int nowYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, hence the +1 for both dates.
        int nowMonth = calendar.get(Calendar.MONTH) + 1;
        int nowDay = calendar.get(Calendar.DAY_OF_MONTH);

        // The same Calendar is reused for the birthday, so today's fields must be read before this
        // call.
        calendar.setTime(birthday);
        int birthYearr = calendar.get(Calendar.YEAR);
        int birthMonth = calendar.get(Calendar.MONTH) + 1;
        int birthDay = calendar.get(Calendar.DAY_OF_MONTH);

        int age = nowYear - birthYearr;

        // One year is subtracted when this year's birthday has not come yet. For example, with now
        // at month 3 day 10, a birth month 3 day 15 subtracts one because 10 < 15, a birth month 4
        // also subtracts one, and a birth month 2 keeps the plain year difference.
        if (nowMonth <= birthMonth) {
            if (nowMonth == birthMonth) {
                if (nowDay < birthDay) {
                    age--;
                }
            } else {
                age--;
            }
        }

        return age;
    }

}
