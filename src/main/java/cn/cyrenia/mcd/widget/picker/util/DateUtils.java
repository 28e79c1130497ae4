/*
 * Today's date from a fresh Calendar in the default zone; getMonth adds 1 because Calendar months
 * start at 0, so January is 1.
 */
package cn.cyrenia.mcd.widget.picker.util;

import java.util.Calendar;

public class DateUtils {
    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }
}
