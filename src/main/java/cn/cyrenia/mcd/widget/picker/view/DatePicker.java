/*
 * Builds a date dialog with a title, a divider line and three NumberPickers for year, month and
 * day. setSelectedItem bounds the year by rangeStart and rangeEnd and then narrows month and day
 * through limit, so set the range first. With linkage on, every wheel change calls limit again,
 * which keeps the day inside the month and the date inside the range. show wraps root in an
 * AlertDialog whose confirm button reports the selection as strings, with month and day
 * zero-padded.
 */
package cn.cyrenia.mcd.widget.picker.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class DatePicker {
    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnWheelListener {
        void onYearWheeled(int index, String year);
        void onMonthWheeled(int index, String month);
        void onDayWheeled(int index, String day);
    }

    private final LinearLayout root;
    private final TextView titleView;
    private final View line;
    /**
     * Index 0 is year, 1 is month and 2 is day; the order of addView fixes their order on screen.
     */
    private final NumberPicker[] wheel = new NumberPicker[3];
    /**
     * Inclusive bounds as {year, month, day}, with months counted from 1.
     */
    private int[] rangeStart = {1900, 1, 1};
    private int[] rangeEnd = {2100, 12, 31};
    /**
     * Read only inside setRange, so a change takes effect at each wheel's next range update.
     */
    private boolean canLoop = true;
    private boolean canLinkage = true;
    private OnYearMonthDayPickListener pickListener;
    private OnWheelListener wheelListener;

    public DatePicker(Activity activity) {
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(activity);
        titleView.setGravity(Gravity.CENTER);
        line = new View(activity);
        line.setBackgroundColor(Color.LTGRAY);
        LinearLayout wheels = new LinearLayout(activity);
        root.addView(titleView);
        root.addView(line, ViewGroup.LayoutParams.MATCH_PARENT, 2);
        root.addView(wheels);
        for (int i = 0; i < 3; i++) {
            final int which = i;
            wheel[i] = new NumberPicker(activity);
            wheels.addView(wheel[i]);
            wheel[i].setOnValueChangedListener((picker, oldValue, value) -> {
                if (canLinkage) {
                    // Runs before the listener call, so the index below uses the new minimum.
                    limit();
                }
                // For example, a month wheel running 3 to 12 and showing 5 gives index 2.
                int index = value - picker.getMinValue();
                if (wheelListener != null && which == 0) {
                    wheelListener.onYearWheeled(index, getSelectedYear());
                } else if (wheelListener != null && which == 1) {
                    wheelListener.onMonthWheeled(index, getSelectedMonth());
                } else if (wheelListener != null) {
                    wheelListener.onDayWheeled(index, getSelectedDay());
                }
            });
        }
    }

    private void setRange(int which, int min, int max) {
        wheel[which].setMinValue(min);
        wheel[which].setMaxValue(max);
        wheel[which].setWrapSelectorWheel(canLoop);
    }

    private void limit() {
        int year = wheel[0].getValue();
        // The start month applies only in the start year and the end month only in the end year;
        // otherwise months run 1 to 12. For example, a start of {1990, 3, 15} with year 1990 gives
        // months 3 to 12.
        setRange(1, year == rangeStart[0] ? rangeStart[1] : 1, year == rangeEnd[0] ? rangeEnd[1] : 12);
        int month = wheel[1].getValue();
        // Days work the same way, otherwise ending at the month's length: for year 2024 and month
        // 2, GregorianCalendar(2024, 1, 1) is February and gives 29. With the start {1990, 3, 15},
        // year 1990 and month 3 give days 15 to 31.
        setRange(2, year == rangeStart[0] && month == rangeStart[1] ? rangeStart[2] : 1, year == rangeEnd[0] && month == rangeEnd[1]
                ? rangeEnd[2] : new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public void setWheelModeEnable(boolean wheelMode) {
        for (NumberPicker picker : wheel) {
            // Blocking descendant focus keeps the inner edit field from taking focus, so values
            // are scrolled rather than typed.
            picker.setDescendantFocusability(wheelMode ? ViewGroup.FOCUS_BLOCK_DESCENDANTS : ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }
    }

    public void setTopPadding(int dp) {
        // Converts dp to pixels; for example, 10 dp at density 3 gives 30 px.
        root.setPadding(0, (int) (dp * root.getResources().getDisplayMetrics().density), 0, 0);
    }

    public void setCanLinkage(boolean canLinkage) {
        this.canLinkage = canLinkage;
    }

    public void setLineVisible(boolean visible) {
        line.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setLineColor(int color) {
        line.setBackgroundColor(color);
    }

    public void setWeightEnable(boolean weightEnable) {
        for (NumberPicker picker : wheel) {
            // With weight on, each wheel gets width 0 and weight 1, so the three split the width
            // evenly; otherwise -2 is WRAP_CONTENT.
            picker.setLayoutParams(new LinearLayout.LayoutParams(weightEnable ? 0 : -2, -2, weightEnable ? 1 : 0));
        }
    }

    public void setRangeStart(int year, int month, int day) {
        rangeStart = new int[]{year, month, day};
    }

    public void setRangeEnd(int year, int month, int day) {
        rangeEnd = new int[]{year, month, day};
    }

    public void setSelectedItem(int year, int month, int day) {
        // The year comes first so limit can bound the months from it, and the month next so the
        // second limit bounds the days from that month. setValue does not fire the change
        // listener, so wheelListener hears nothing here, and limit runs even with linkage off.
        setRange(0, rangeStart[0], rangeEnd[0]);
        wheel[0].setValue(year);
        limit();
        wheel[1].setValue(month);
        limit();
        wheel[2].setValue(day);
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        pickListener = listener;
    }

    public void setOnWheelListener(OnWheelListener listener) {
        wheelListener = listener;
    }

    public String getSelectedYear() {
        return String.valueOf(wheel[0].getValue());
    }

    public String getSelectedMonth() {
        return String.format("%02d", wheel[1].getValue());
    }

    public String getSelectedDay() {
        return String.format("%02d", wheel[2].getValue());
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void show() {
        // A null negative listener just dismisses the dialog; confirm reads the wheels at the
        // moment it is pressed.
        new AlertDialog.Builder(root.getContext()).setView(root).setNegativeButton("取消", null).setPositiveButton("确定", (dialog, which) -> {
            if (pickListener != null) {
                pickListener.onDatePicked(getSelectedYear(), getSelectedMonth(), getSelectedDay());
            }
        }).show();
    }
}
