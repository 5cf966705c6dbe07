/*
 * Shows a three-wheel year/month/day picker for a birthday and reports the chosen date through
 * OnDateSetListener when confirm is pressed. The year, month and day fields are the shared state.
 * The constructor seeds them, onCreate builds the wheels from them, and wheelListener rewrites
 * them as the wheels move. Each move rebuilds the month and day wheels so that no date after today
 * can be picked. Months and days are 1-based in the fields and 0-based as wheel items.
 */
package com.mivaro.mobile.ebuy.member.myebuy.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.view.wheel.MyEbuyOnWheelChangedListener;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.view.wheel.NumericWheelAdapter;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.view.wheel.WheelView;

import java.util.Calendar;

/**
 * 会员生日选择弹窗
 */
public class BirthdayPickerDialog extends Dialog {

    private TextView titleView;
    private WheelView yearWheel, monthWheel, dayWheel;
    /**
     * Defaults used when the constructor receives a value of zero or less; month and day are
     * 1-based.
     */
    private int year = 2016, month = 1, day = 1;
    private OnDateSetListener listener;
    /**
     * Snapshot of the current date taken in onCreate; the init methods cap years, months and days
     * against it, so they must run after it is set.
     */
    private Calendar calendar;

    public BirthdayPickerDialog(Context context, int year, int month, int day) {
        super(context, R.style.customdialog);
        if (year > 0) this.year = year;
        if (month > 0) this.month = month;
        if (day > 0) this.day = day;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myebuy_act_myebuy_birthday_dailog);

        titleView = (TextView) findViewById(R.id.alertTitle);
        calendar = Calendar.getInstance();

        yearWheel = (WheelView) findViewById(R.id.wheel_year);
        monthWheel = (WheelView) findViewById(R.id.wheel_month);
        dayWheel = (WheelView) findViewById(R.id.wheel_day);

        yearWheel.addChangingListener(wheelListener);
        monthWheel.addChangingListener(wheelListener);
        dayWheel.addChangingListener(wheelListener);

        // Order matters: the month wheel may clamp month before initDayWheel reads it to size the
        // day wheel.
        initYearWheel();
        initMonthWheel(year);
        initDayWheel(year, month);

        Button confirmButton = (Button) findViewById(R.id.time_confirm);
        Button cancelButton = (Button) findViewById(R.id.time_cancel);
        confirmButton.setOnClickListener(buttonClickListener);
        cancelButton.setOnClickListener(buttonClickListener);
        if (null != getWindow()) {
            // 宽度为屏幕的90%
            Display display = getWindow().getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.width = (int) (display.getWidth() * 0.9);
            getWindow().setAttributes(lp);
        }
    }

    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Confirm passes the current field values, with month 1-based, and then closes; cancel
            // only closes, and the listener may be null.
            if (view.getId() == R.id.time_confirm) {
                if (listener != null) {
                    listener.onDateSet(year, month, day);
                }
                dismiss();
            } else if (view.getId() == R.id.time_cancel) {
                dismiss();
            }
        }
    };

    private void updateTitle() {
        // No zero padding, so year 1990, month 5, day 12 gives "1990-5-12"; the title is only
        // written here, so it changes once a wheel moves.
        String title = String.valueOf(year) + "-" + month + "-" + day;
        titleView.setText(title);
    }

    private void initYearWheel() {
        // Item index 0 is 1950, so the item index is the year minus 1950: year 1990 selects item
        // 40. The last year offered is the current one.
        yearWheel.setAdapter(new NumericWheelAdapter(1950, calendar.get(Calendar.YEAR)));
        // Set current item
        yearWheel.setCurrentItem(year - 1950);
    }

    private void initMonthWheel(int year) {
        int maxMonth = 12;
        // In the current year only months up to today's are offered; Calendar.MONTH is 0-based, so
        // a March date gives maxMonth 3, and a stored month 5 is clamped to 3.
        if (year == calendar.get(Calendar.YEAR)) {
            maxMonth = calendar.get(Calendar.MONTH) + 1;
        }
        monthWheel.setAdapter(new NumericWheelAdapter(1, maxMonth));
        if (month > maxMonth) month = maxMonth;
        monthWheel.setCurrentItem(month - 1);
    }

    private void initDayWheel(int year, int month) {
        int maxDay = 31;
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                maxDay = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                maxDay = 30;
                break;
            case 2:
                // Gregorian leap rule: 2000 is divisible by 400 and gets 29 days, 1900 is
                // divisible by 100 but not 400 and gets 28, and 1996 is divisible by 4 and gets
                // 29.
                maxDay = (year % 400 == 0 || (year % 100 != 0 && year % 4 == 0)) ? 29 : 28;
                break;
        }

        // For the current month the day range ends at today, so a future day cannot be chosen; a
        // stored day above the new maximum is clamped, e.g. day 31 becomes 30 when switching to
        // April.
        if (year == calendar.get(Calendar.YEAR) && month == calendar.get(Calendar.MONTH) + 1) {
            maxDay = calendar.get(Calendar.DAY_OF_MONTH);
        }
        dayWheel.setAdapter(new NumericWheelAdapter(1, maxDay));
        if (day > maxDay) day = maxDay;
        dayWheel.setCurrentItem(day - 1);
    }

    private MyEbuyOnWheelChangedListener wheelListener = new MyEbuyOnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            int id = wheel.getId();
            if (id == R.id.wheel_year) {
                // Wheel positions map back to values: year item n is 1950+n, and month and day
                // items n are n+1. A year change rebuilds months then days, a month change
                // rebuilds days, and a day change touches nothing else.
                year = newValue + 1950;
                initMonthWheel(year);
                initDayWheel(year, month);
                updateTitle();
            } else if (id == R.id.wheel_month) {
                month = newValue + 1;
                initDayWheel(year, month);
                updateTitle();
            } else if (id == R.id.wheel_day) {
                day = newValue + 1;
                updateTitle();
            }
        }
    };

    /**
     * Confirm only delivers the date when this has been set; it may be left null.
     */
    public void setListener(OnDateSetListener listener) {
        this.listener = listener;

    }

    @FunctionalInterface
    public interface OnDateSetListener {
        /**
         * monthOfYear is 1-based here, unlike Calendar.MONTH.
         */
        void onDateSet(int year, int monthOfYear, int dayOfMonth);
    }

}
