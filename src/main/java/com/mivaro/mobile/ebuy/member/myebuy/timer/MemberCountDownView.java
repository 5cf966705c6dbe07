/*
 * Shows an hours, minutes and seconds countdown inside a horizontal LinearLayout by inflating
 * member_countdown_view_layout and caching its child TextViews. Callers push already formatted
 * strings through updateTimer on each tick; the view keeps no clock of its own. The cached state
 * field decides when the countdown row's visibility changes, so visibility is touched only when
 * the state number changes, while the digits are refreshed on every call except in state 3. The
 * styling setters work on the cached views and can be called in any order after construction.
 */
package com.mivaro.mobile.ebuy.member.myebuy.timer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.R;

/**
 * Name：MemberCountDownView
 */
public class MemberCountDownView extends LinearLayout implements CountDownTimerMarker {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LinearLayout countdownLayout;
    private TextView dayView; //天数
    private TextView hourView; //小时数
    private TextView minuteView; //分钟数
    private TextView secondView; //秒数
    private TextView interval1View; //间隔符1
    private TextView interval2View; //间隔符2
    private TextView endView; //结束提示
    /**
     * Last state passed to updateTimer; it starts at 0, which matches the GONE visibility
     * initViews gives the countdown row, so a first call with state 0 leaves the row hidden
     * without touching it.
     */
    private int state;

    public MemberCountDownView(Context context) {
        this(context, null);
    }

    public MemberCountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout is inflated without a parent and then added with wrap-content params; initViews
     * must come after addView because findViewById only searches views already attached as
     * children.
     */
    public MemberCountDownView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(View.inflate(context, R.layout.member_countdown_view_layout, null), layoutParams);
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6215, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.countdownLayout = (LinearLayout) findViewById(R.id.ll_countdown_time);
        this.dayView = (TextView) findViewById(R.id.tv_day);
        this.hourView = (TextView) findViewById(R.id.tv_hour);
        this.minuteView = (TextView) findViewById(R.id.tv_minute);
        this.secondView = (TextView) findViewById(R.id.tv_second);
        this.countdownLayout.setVisibility(View.GONE);
        this.interval1View = (TextView) findViewById(R.id.tv_interval1);
        this.interval2View = (TextView) findViewById(R.id.tv_interval2);
        this.endView = (TextView) findViewById(R.id.tv_end);
    }

    /**
     * Example: updateTimer(1, d, "05", "30", "12", s) right after construction shows the row and
     * sets hour 05, minute 30, second 12; a repeat with state 1 skips the visibility block and
     * only rewrites the digits. Any state other than 1 or 2 hides the row, and state 3 also leaves
     * the previous digits as they were. Only hour, minute and second reach the views, and the day
     * view is hidden on every update except state 3.
     */
    public void updateTimer(int state, String day, String hour, String minute, String second, String startText) {
        if (PatchProxy.proxy(new Object[]{new Integer(state), day, hour, minute, second, startText}, this, changeQuickRedirect, false, 6216, new Class[]{Integer.TYPE, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (state != this.state) {
            this.state = state;
            if (state == 1) {
                this.countdownLayout.setVisibility(View.VISIBLE);
            } else if (state == 2) {
                this.countdownLayout.setVisibility(View.VISIBLE);
            } else {
                this.countdownLayout.setVisibility(View.GONE);
            }
        }

        if (state != 3) {
            this.secondView.setText(second);
            this.minuteView.setText(minute);
            this.hourView.setText(hour);
            this.dayView.setVisibility(View.GONE);
        }
    }

    public void setTextColor(int color) {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 6217, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        secondView.setTextColor(color);
        minuteView.setTextColor(color);
        hourView.setTextColor(color);
    }

    /**
     * Shares both separator views with setDayTextColor, so whichever of the two is called last
     * decides the separator colour.
     */
    public void setIntervalColor(int color) {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 6219, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        interval1View.setTextColor(color);
        interval2View.setTextColor(color);
    }

    /**
     * Besides the day view this also recolours both separators, overriding an earlier
     * setIntervalColor.
     */
    public void setDayTextColor(int color) {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 6218, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dayView.setTextColor(color);
        interval1View.setTextColor(color);
        interval2View.setTextColor(color);
    }

    public void setEndTextColor(int color) {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 6220, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        endView.setTextColor(color);
    }

    /**
     * Applies the same background resource to the three digit views only, leaving separators and
     * the day view unchanged.
     */
    public void setTimerBackgroundResource(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 6223, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        secondView.setBackgroundResource(resId);
        minuteView.setBackgroundResource(resId);
        hourView.setBackgroundResource(resId);
    }

    /**
     * The int goes to TextView.setTextSize, which reads it as scaled pixels.
     */
    public void setTimeTextSize(int size) {
        if (PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 6222, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        secondView.setTextSize(size);
        minuteView.setTextSize(size);
        hourView.setTextSize(size);
    }

    public void setDayTextSize(int size) {
        if (PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 6221, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dayView.setTextSize(size);
    }
}
