/*
 * Binds one steward card item to its row views and runs an optional per-second countdown for it.
 * bind copies the item's image, title, styled summary and subtitle into the views, attaches click
 * handlers that open the item's target URL, and starts a CountDownTimer when the item reports a
 * nonzero countdown. Each tick reformats the remaining time through formatDuration, and when time
 * runs out the listener receives the item's type. A window attach listener stops a running timer
 * when the row detaches and resumes it on reattach from the stored end time; it does nothing until
 * bind has stored an item.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.steward;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.module.BaseModule;

/**
 * 管家会
 *
 */
public class StewardViewHolder extends RecyclerView.ViewHolder {

    /**
     * Robust patch hook for this class; the methods below pass it to PatchProxy.proxy and skip
     * their own body when the proxy reports isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    /**
     * Last bound item, read at event time by the click handlers, the timer callbacks and the
     * attach listener.
     */
    private StewardItem item;
    private RoundImageView headerImage;
    private TextView nameView;
    private TextView descView;
    private TextView timerView;
    private TextView operateView;
    /**
     * Non-null only while a countdown runs; the detach listener tests this to decide whether the
     * row has anything to pause.
     */
    private CountDownTimer countDownTimer;
    private StewardItemListener listener;
    // Set when a running countdown was stopped because the view left the window.
    private boolean countdownPaused;
    /**
     * Elapsed-realtime instant at which the current countdown reaches zero, set by each
     * startCountdown and read on resume to work out the time left.
     */
    private long countdownEndAt;


    public StewardViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        headerImage = (RoundImageView) itemView.findViewById(R.id.steward_item_header_img);
        headerImage.setRoundRadius(12.0F);
        headerImage.setBorderWith(1.0F);
        headerImage.setBorderColor("#EEEEEE");
        nameView = (TextView) itemView.findViewById(R.id.steward_item_content_name);
        descView = (TextView) itemView.findViewById(R.id.steward_item_content_des);
        timerView = (TextView) itemView.findViewById(R.id.steward_item_content_timer);
        operateView = (TextView) itemView.findViewById(R.id.steward_item_operate);
        // Detaching stops a running timer so it does not keep ticking while off screen, and
        // reattaching restarts it from countdownEndAt.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (countdownPaused && StewardViewHolder.this.item != null) {
                    // startCountdown reads countdownPaused to choose between the time left and the
                    // item's full countdown, so the flag is cleared only after the call; clearing
                    // it first would restart from the full value.
                    startCountdown(StewardViewHolder.this.item);
                    countdownPaused = false;
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (countDownTimer != null) {
                    // Only a running timer marks the row paused, so a row without a countdown
                    // never starts one on reattach.
                    cancelCountdown();
                    countdownPaused = true;
                }
            }
        });
    }



    /**
     * Writes the remaining time to timerView and drops the day part when it is zero: 3725000 ms
     * shows as 01:02:05 and 90061000 ms as 1天 01:01:01.
     */
    private void updateTimerText(long millisUntilFinished) {
        if (PatchProxy.proxy(new Object[]{millisUntilFinished}, this, changeQuickRedirect, false, 4099, new Class[]{long.class}, Void.TYPE).isSupported) {
            return;
        }
        String[] numbers = formatDuration(millisUntilFinished);
        String timeText = "";
        // formatDuration leaves the day count unpadded, so zero days arrives here as "0".
        if ("00".equals(numbers[0]) || "0".equals(numbers[0])) {
            timeText = numbers[1] + ":" + numbers[2] + ":" + numbers[3];
        } else {
            //不足一天时只显示 xx:xx:xx，否则显示 xx天 xx:xx:xx
            timeText = (numbers[0] + "天" + " " + numbers[1] + ":"
                    + numbers[2] + ":"
                    + numbers[3]);
        }
        timerView.setText(timeText);
    }


    /**
     * Runs on every bind or rebind of the row; the stored item and listener are what later clicks,
     * timer callbacks and reattach use, so they act on the latest bound item.
     */
    public void bind(StewardItem item, StewardItemListener listener) {
        if (PatchProxy.proxy(new Object[]{item, listener}, this, changeQuickRedirect, false, 4103, new Class[]{StewardItem.class, StewardItemListener.class}, Void.TYPE).isSupported) {
            return;
        }

        this.item = item;
        this.listener = listener;
        // A fresh bind must not inherit a previous item's paused time; with the flag false
        // startCountdown takes the item's full countdown.
        countdownPaused = false;

        //to set all the views data
        Meteor.with(context).loadImage(item.getImageUrl(), headerImage, R.drawable.myebuy_default_background_small);

        nameView.setText(item.getTitle());
        descView.setText("");
        descView.setText(item.getStyledSummary());

        // Zero means no countdown: the timer row is hidden, and any timer left from a previously
        // bound item is cancelled so it cannot overwrite this row's text or notify the listener.
        if (item.getCountdownMillis() == 0) {
            timerView.setText("");
            timerView.setVisibility(View.GONE);
            cancelCountdown();
        } else {
            //first set the timer text
            updateTimerText(item.getCountdownMillis());
            timerView.setVisibility(View.VISIBLE);
            startCountdown(item);
        }

        operateView.setText(item.getSubtitle());
        // The subtitle button and the whole row below behave the same: open the item's target URL
        // and report a click under "35" with the item's track id.
        operateView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4104, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Reads the item field at click time rather than the bind parameter, so the
                // handler follows whatever item was bound last.
                BaseModule.homeBtnForward(context, StewardViewHolder.this.item.getTargetUrl());
                //点击埋点
                EventTracker.trackClick("35", StewardViewHolder.this.item.getTrackId());
            }
        });

        itemView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4105, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                BaseModule.homeBtnForward(context, StewardViewHolder.this.item.getTargetUrl());
                //点击埋点
                EventTracker.trackClick("35", StewardViewHolder.this.item.getTrackId());
            }
        });

        //曝光埋点
        EventTracker.trackExposure("35", this.item.getTrackId());
    }

    /**
     * 倒计时结束：停止计时并把卡片类型通知给监听者
     */
    private void onCountdownFinished() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4102, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clearing the timer reference also stops a later detach from marking the row paused and
        // restarting a finished countdown.
        cancelCountdown();
        timerView.setText("00:00:00");
        // Among the item classes shown, only ReservationInfo returns type 1 and only it can carry
        // a nonzero countdown; the others return 0.
        if (listener != null) {
            listener.onPositionSelected(item.getType());
        }
    }

    /**
     * 开始初始化倒计时
     *
     * @param item 管家会卡片的模型
     */
    private void startCountdown(StewardItem item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 4098, new Class[]{StewardItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // Cancels any earlier timer first so two timers never write into the same view.
        cancelCountdown();
        // A countdown stopped while detached resumes with the time still left.
        long millis = countdownPaused ? Math.max(1, countdownEndAt - SystemClock.elapsedRealtime()) : item.getCountdownMillis();
        // elapsedRealtime keeps counting through sleep and ignores wall-clock changes. Example:
        // resumed 5000 ms after the stored end, millis is clamped to 1, so the timer finishes at
        // once and onFinish still notifies the listener.
        countdownEndAt = SystemClock.elapsedRealtime() + millis;
        // Ticks every 1000 ms; each tick redraws the text and the end callback hands off to
        // onCountdownFinished.
        countDownTimer = new CountDownTimer(millis, 1000) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTick(long millisUntilFinished) {
                if (PatchProxy.proxy(new Object[]{millisUntilFinished}, this, changeQuickRedirect, false, 4106, new Class[]{long.class}, Void.TYPE).isSupported) {
                    return;
                }
                updateTimerText(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4107, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                onCountdownFinished();
            }
        }.start();

    }

    /**
     * @param remainder 剩余毫秒数
     * @return 时间数组大小4，分别是：day，hour，minute，second
     */
    private String[] formatDuration(long remainder) {
        // Splits a millisecond count into days, hours, minutes and seconds by integer division:
        // 90061000 ms gives t = {1, 1, 1, 1} and strings {"1", "01", "01", "01"}.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(remainder)}, this, changeQuickRedirect, false, 4100, new Class[]{Long.TYPE}, String[].class);
        if (proxy.isSupported) {
            return (String[]) proxy.result;
        }
        int[] t = new int[4];
        String[] numbers = new String[4];
        // NOTE: t = new int[]{day, hour, minute, second};
        final long second = 1000L;
        final long minute = 60 * second;
        final long hour = 60 * minute;

        // Each unit is the whole count of that unit modulo the next larger one; the part below one
        // second is dropped, so 1999 ms becomes "00:00:01".
        t[3] = (int) ((remainder / second) % 60);
        t[2] = (int) ((remainder / minute) % 60);
        t[1] = (int) ((remainder / hour) % 24);
        // Days come from total hours divided by 24, so hours past 24 carry into days with no upper
        // cap.
        t[0] = (int) (remainder / hour) / 24;

        numbers[0] = String.valueOf(t[0]);

        // Values 0 to 9 get a leading zero; the moduli keep hours below 24 and minutes and seconds
        // below 60, so non-negative input always yields two digits.
        if (t[1] > 9) {
            numbers[1] = String.valueOf(t[1]);
        } else {
            numbers[1] = "0" + t[1];
        }

        if (t[2] > 9) {
            numbers[2] = String.valueOf(t[2]);
        } else {
            numbers[2] = "0" + t[2];
        }

        if (t[3] > 9) {
            numbers[3] = String.valueOf(t[3]);
        } else {
            numbers[3] = "0" + t[3];
        }
        return numbers;
    }

    /**
     * 取消倒计时
     */
    private void cancelCountdown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4101, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Nulling the reference after cancel is what the detach listener and later calls test to
        // know no timer is running.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
