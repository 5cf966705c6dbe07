/*
 * Drives a one-second countdown for a feed item view holder. startCountDown cancels any running
 * timer, then starts an Android CountDownTimer whose ticks pass the remaining milliseconds to
 * updateTime. updateTime splits them into day, hour, minute and second strings and hands them,
 * with type 1, to the subclass's showTime. When the timer ends, onCountDownFinished sends event 0
 * to the holder's listener. The timer field is the only shared state; cancelTimer stops it and
 * clears it.
 */
package com.mivaro.mobile.ebuy.member.myebuy.countdown;

import android.os.CountDownTimer;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.adapter.GuessLikeViewHolder;
import com.mivaro.mobile.ebuy.member.myebuy.feed.request.FeedStreamPresenter;

public abstract class CountDownPresenter extends GuessLikeViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CountDownPresenter(View view, FeedStreamPresenter feedStreamPresenter) {
        super(view, feedStreamPresenter);
    }

    /**
     * The running timer, or null. startCountDown replaces it and cancelTimer clears it, so at most
     * one countdown drives this holder.
     */
    private CountDownTimer timer;

    // Splits milliseconds into days, hours, minutes and seconds; all but the days are zero-padded.
    private String[] splitDuration(long duration) {
        // When a hot patch for this method is installed, PatchProxy reports isSupported and the
        // patched result is returned instead of running the body; each method here opens with the
        // same guard.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(duration)}, this, changeQuickRedirect, false, 4657, new Class[]{Long.TYPE}, String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        }
        // Integer division drops the sub-second part. For example, 90061500 ms becomes 90061 s,
        // which gives 1 s, 1501 min (so 1 min), 25 h (so 1 h) and 1 day, returning
        // {"1","01","01","01"}.
        long second = duration / 1000;
        int[] time = new int[4];
        String[] timeText = new String[4];
        time[3] = (int) (second % 60);
        second = second / 60;
        time[2] = (int) (second % 60);
        second = second / 60;
        time[1] = (int) (second % 24);
        // Days are not wrapped or padded, so 3 days prints as "3" and 100 days as "100".
        time[0] = (int) second / 24;
        timeText[0] = String.valueOf(time[0]);
        if (time[1] > 9) {
            timeText[1] = String.valueOf(time[1]);
        } else {
            timeText[1] = "0" + time[1];
        }
        if (time[2] > 9) {
            timeText[2] = String.valueOf(time[2]);
        } else {
            timeText[2] = "0" + time[2];
        }
        if (time[3] > 9) {
            timeText[3] = String.valueOf(time[3]);
        } else {
            timeText[3] = "0" + time[3];
        }
        return timeText;
    }

    public void cancelTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4658, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no timer, or on a second call, this does nothing.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void startCountDown(long duration) {
        if (PatchProxy.proxy(new Object[]{new Long(duration)}, this, changeQuickRedirect, false, 4659, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Cancelling first stops an earlier timer from still calling updateTime alongside the new
        // one.
        cancelTimer();
        // Ticks every 1000 ms; onTick gets the remaining milliseconds, which splitDuration rounds
        // down to whole seconds.
        timer = new CountDownTimer(duration, 1000L) {

            // The anonymous timer has its own patch field, so its callbacks can be patched
            // separately from the outer methods.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTick(long millisUntilFinished) {
                if (PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 4662, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                updateTime(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4663, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                onCountDownFinished();
            }
        };
        timer.start();
    }

    public void updateTime(long duration) {
        if (PatchProxy.proxy(new Object[]{new Long(duration)}, this, changeQuickRedirect, false, 4660, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String[] arr = splitDuration(duration);
        // Days, hours, minutes and seconds reach showTime as s1 to s4, in that order.
        showTime(1, arr[0], arr[1], arr[2], arr[3]);
    }

    /**
     * Subclasses render the split time here; it runs on every tick.
     */
    public abstract void showTime(int timeType, String s1, String s2, String s3, String s4);

    public void onCountDownFinished() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4661, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Event code 0 goes through the base holder's listener once the countdown ends.
        getListener().onAdapterEvent(0);
    }
}
