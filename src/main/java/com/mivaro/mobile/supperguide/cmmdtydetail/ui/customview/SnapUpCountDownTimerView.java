/*
 * A countdown view that shows days, hours, minutes and seconds as separate tens and units digits
 * in eight TextViews. addTime or setTime splits a duration into digits and writes them to the
 * views. start then runs a Timer whose task posts countDown to the UI thread once a second.
 * countDown takes the current value from the TextViews' own text, lowers it by one second with
 * borrows from lower to higher digits, and stops the Timer when every digit has run out.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.ui.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.supperguide.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Summary: 倒计时控件
 **/

public class SnapUpCountDownTimerView extends LinearLayout {
    /**
     * When the hot-patch library sets this redirect and it handles a call, each method below
     * returns the patched result at once and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * Tens and units digit views for each field. The text in these views is the live countdown
     * state that countDown reads and rewrites, so each must hold one integer.
     */
    private TextView tv_day_decade, tv_day_unit, tv_hour_decade, tv_hour_unit, tv_min_decade, tv_min_unit, tv_sec_decade, tv_sec_unit;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Digits set by setTime and written to the views by timeClean. countDown never reads or
     * updates them, so after ticking they no longer match the screen.
     */
    private int day_decade;
    private int day_unit;
    private int hour_decade;
    private int hour_unit;
    private int min_decade;
    private int min_unit;
    private int sec_decade;
    private int sec_unit;

    public SnapUpCountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflating with this as root attaches the layout to this LinearLayout, so the
        // findViewById lookups below search the layout's views.
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_countdowntimer, this);
        tv_hour_decade = (TextView) view.findViewById(R.id.tv_hour_decade);
        tv_hour_unit = (TextView) view.findViewById(R.id.tv_hour_unit);
        tv_day_decade = (TextView) view.findViewById(R.id.tv_day_decade);
        tv_day_unit = (TextView) view.findViewById(R.id.tv_day_unit);
        tv_min_decade = (TextView) view.findViewById(R.id.tv_min_decade);
        tv_min_unit = (TextView) view.findViewById(R.id.tv_min_unit);
        tv_sec_decade = (TextView) view.findViewById(R.id.tv_sec_decade);
        tv_sec_unit = (TextView) view.findViewById(R.id.tv_sec_unit);
    }

    /**
     * 开始倒计时
     */
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26923, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Any earlier Timer is cancelled before a new one is made, so stop always reaches the
        // running one.
        stop();
        timer = new Timer();
        // TimerTask.run executes on the Timer's background thread, not the UI thread.
        timerTask = new TimerTask() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                //给TextView发送消息
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26935, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Posting through a view moves the countDown call onto the UI thread, where
                // TextViews may be changed.
                tv_hour_decade.post(
                        new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26936, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                countDown();
                            }
                        }
                );
            }
        };
        // With a zero delay the first tick runs right away, so the display drops one second as
        // soon as start is called, and then again every 1000 ms.
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * 取消倒计时
     */
    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26924, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both fields are nulled after cancelling, so a second call to stop finds nothing to
        // cancel.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * 设置总时间
     *
     * @param second
     */
    @SuppressLint("SetTextI18n")
    public void addTime(int second) {
        if (PatchProxy.proxy(new Object[]{new Integer(second)}, this, changeQuickRedirect, false, 26925, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Example: 90061 seconds gives sec 1, totalMin 1501, min 1, totalHour 25, hour 1 and day
        // 1. A negative input gives negative parts, and so does 365 days or more, so setTime
        // throws for either.
        int sec = second % 60;
        int totalMin = second / 60;
        int min = totalMin % 60;
        int totalHour = totalMin / 60;
        int hour = totalHour % 24;
        int day = totalHour / 24;
        setTime(day, hour, min, sec);
    }

    /**
     * 设置总时间
     *
     * @param day
     * @param hour
     * @param min
     * @param sec
     */
    public void setTime(int day, int hour, int min, int sec) {
        if (PatchProxy.proxy(new Object[]{new Integer(day), new Integer(hour), new Integer(min), new Integer(sec)}, this, changeQuickRedirect, false, 26926, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.e("Time", "day:" + day + " |hour:" + hour + " |min:" + min + " |sec:" + sec);
        // Values outside these ranges throw a RuntimeException instead of being clamped. For this
        // reason addTime, which passes every input on, also throws.
        if (day < 365 && hour < 24 && min < 60 && sec < 60 && day >= 0 && hour >= 0 && min >= 0 && sec >= 0) {
            // The day field may have two digits in its tens place. For example, day 123 gives a
            // day_decade of 12, which is shown as "12" in one view.
            this.day_decade = day / 10;
            this.day_unit = day - this.day_decade * 10;

            this.hour_decade = hour / 10;
            this.hour_unit = hour - this.hour_decade * 10;

            this.min_decade = min / 10;
            this.min_unit = min - this.min_decade * 10;

            this.sec_decade = sec / 10;
            this.sec_unit = sec - this.sec_decade * 10;
            timeClean();
        } else {
            throw new RuntimeException("Time format is error,please check out your code");
        }
    }

    @SuppressLint("SetTextI18n")
    private void timeClean() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26927, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        tv_day_decade.setText(day_decade + "");
        tv_day_unit.setText(day_unit + "");

        tv_hour_decade.setText(hour_decade + "");
        tv_hour_unit.setText(hour_unit + "");

        tv_min_decade.setText(min_decade + "");
        tv_min_unit.setText(min_unit + "");

        tv_sec_decade.setText(sec_decade + "");
        tv_sec_unit.setText(sec_unit + "");
    }

    public Boolean countDown() {
        Boolean isFinish = false;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26928, new Class[0], Boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Short-circuit && chains the borrows. Each digit is lowered only when the digit before it
        // wrapped below zero and returned true. Example: 00:01:00 lowers sec unit to 9, sec decade
        // to 5 and min unit to 0, then stops because min unit did not wrap. The whole chain is
        // true only when every digit wraps, which means the display was all zeros, and then the
        // wrapped values are overwritten with zeros.
        if (isCarry4Unit(tv_sec_unit) && isCarry4Decade(tv_sec_decade) && isCarry4Unit(tv_min_unit) && isCarry4Decade(tv_min_decade) && isHour4Unit(tv_hour_unit, tv_hour_decade) && isHour4Decade(tv_hour_decade) && isDay4Unit(tv_day_unit) && isDay4Decade(tv_day_decade)) {
            Toast.makeText(context, "时间到了", Toast.LENGTH_SHORT).show();
            tv_day_decade.setText("0");
            tv_day_unit.setText("0");
            tv_hour_decade.setText("0");
            tv_hour_unit.setText("0");
            tv_min_decade.setText("0");
            tv_min_unit.setText("0");
            tv_sec_decade.setText("0");
            tv_sec_unit.setText("0");
            isFinish = true;
            stop();
        }
        return isFinish;
    }

    /**
     * 判断时间能否自减
     */
    @SuppressLint("SetTextI18n")
    private boolean isCarry4Decade(TextView dicade) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dicade}, this, changeQuickRedirect, false, 26929, new Class[]{TextView.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Used for minutes and seconds tens. Wrapping from 0 to 5 turns 00 into 59 together with
        // the units digit.
        int time = Integer.valueOf(dicade.getText().toString());
        time--;
        if (time < 0) {
            time = 5;
            dicade.setText(time + "");
            return true;
        } else {
            dicade.setText(time + "");
            return false;
        }
    }

    @SuppressLint("SetTextI18n")
    private boolean isCarry4Unit(TextView unit) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{unit}, this, changeQuickRedirect, false, 26930, new Class[]{TextView.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A units digit wraps from 0 to 9 and returns true, so the tens digit next in the chain
        // borrows.
        int time = Integer.valueOf(unit.getText().toString());
        time--;
        if (time < 0) {
            time = 9;
            unit.setText(time + "");
            return true;
        } else {
            unit.setText(time + "");
            return false;
        }
    }

    @SuppressLint("SetTextI18n")
    private boolean isHour4Unit(TextView unit, TextView decade) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{unit, decade}, this, changeQuickRedirect, false, 26931, new Class[]{TextView.class, TextView.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The tens digit is read before the tens digit itself is lowered. This lets the units
        // digit pick its wrap value from the hour being left.
        int time = Integer.valueOf(unit.getText().toString());
        int timeDecode = Integer.valueOf(decade.getText().toString());
        time--;
        if (time < 0) {
            // When hours are 00, the units digit wraps to 3 and isHour4Decade then turns the tens
            // digit to 2, so 00 becomes 23. For example, 10 becomes 09 instead.
            if (timeDecode == 0) time = 3;
            else time = 9;
            unit.setText(time + "");
            return true;
        } else {
            unit.setText(time + "");
            return false;
        }
    }

    private boolean isHour4Decade(TextView decade) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{decade}, this, changeQuickRedirect, false, 26932, new Class[]{TextView.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The wrap value 2 pairs with the units digit 3 from isHour4Unit to give 23 hours.
        int time = Integer.valueOf(decade.getText().toString());
        time--;
        if (time < 0) {
            time = 2;
            decade.setText(time + "");
            return true;
        } else {
            decade.setText(time + "");
            return false;
        }
    }

    private boolean isDay4Unit(TextView unit) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{unit}, this, changeQuickRedirect, false, 26933, new Class[]{TextView.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A units digit wraps to 9 and returns true, so the day tens digit, last in the chain,
        // borrows.
        int time = Integer.valueOf(unit.getText().toString());
        time--;
        if (time < 0) {
            time = 9;
            unit.setText(time + "");
            return true;
        } else {
            unit.setText(time + "");
            return false;
        }
    }

    private boolean isDay4Decade(TextView decade) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{decade}, this, changeQuickRedirect, false, 26934, new Class[]{TextView.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // This is reached only when every lower digit has wrapped. If it also wraps, countDown
        // treats the countdown as finished and replaces this 2 with 0.
        int time = Integer.valueOf(decade.getText().toString());
        time--;
        if (time < 0) {
            time = 2;
            decade.setText(time + "");
            return true;
        } else {
            decade.setText(time + "");
            return false;
        }
    }
}
