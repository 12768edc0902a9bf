/*
 * Date helpers: formatting with a pattern in the default locale, reading a birthday from an
 * ID-card number, and turning a birthday into an age in whole years.
 */
package cn.com.evlario.www.multilib.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {

    /** The current time in the given pattern. */
    public static String format(String pattern) {
        // Uses the device's default time zone, unlike the overload below, which takes one.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    public static String format(long millis, String pattern, TimeZone timeZone) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        sdf.setTimeZone(timeZone);
        return sdf.format(new Date(millis));
    }

    public static String formatTime(long millis, String pattern, TimeZone timeZone) {
        return format(millis, pattern, timeZone);
    }

    /**
     * The birthday in a Chinese ID-card number (yyyyMMdd at 6-14 of 18 digits, yyMMdd of 19xx at
     * 6-12 of 15 digits); null when the number holds none.
     */
    public static Date getBirthdayFromCardNo(String cardNo) {
        String birth;
        if (cardNo != null && cardNo.length() == 18) {
            birth = cardNo.substring(6, 14);
        } else if (cardNo != null && cardNo.length() == 15) {
            birth = "19" + cardNo.substring(6, 12);
        } else {
            return null;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // Strict parsing rejects impossible values such as month 13 or day 32 instead of rolling
        // them into the next month. Non-digit characters also fail to parse, so both cases return
        // null.
        sdf.setLenient(false);
        try {
            return sdf.parse(birth);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Age in whole years today; 0 for an unknown birthday. */
    public static int getAge(Date birthday) {
        if (birthday == null) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int months = now.get(Calendar.MONTH) - birth.get(Calendar.MONTH);
        // Calendar months are zero-based, but only their difference is used here. One year is
        // taken off if this year's birthday month has not come yet, or if it is the birthday month
        // and the day has not come.
        if (months < 0 || months == 0 && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return age;
    }
}
