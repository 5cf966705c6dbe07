/*
 * A button that counts down once per second and then turns back into an enabled "get again"
 * button. startCountDown seeds remainingTime from totalTime and posts countDownTask to a Handler
 * bound to the thread that built the view. Each tick relabels and disables the button, then
 * reposts itself one second later until remainingTime reaches zero. At zero it re-enables the
 * button, sets the retry text and colour, and reports to the CountDownListener. resetCountDown
 * cancels pending ticks and restores the enabled state at once, without notifying the listener.
 */
package com.mivaro.mobile.ebuy.member.newlogin.common.view;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.Button;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.R;

public class CountDownTime extends Button {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Seconds still to show; countDownTask decrements it by one per tick down to zero.
     */
    private int remainingTime;
    /**
     * Zero means unset; startCountDown then replaces it with 90.
     */
    private int totalTime = 0;
    private Handler handler = new Handler();
    private CountDownListener countDownListener;
    /**
     * Never changed in this class; it is only passed through to both listener callbacks.
     */
    private int frequency = 1;
    /**
     * Colour-state-list resource id for the re-enabled button; 0 selects the built-in default
     * colour.
     */
    private int getAgainColor = 0;

    public CountDownTime(Context context) {
        super(context);
    }

    public CountDownTime(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTime(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCountDownListener(CountDownListener listener) {
        this.countDownListener = listener;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setGetAgainColor(int mGetAgainColor) {
        getAgainColor = mGetAgainColor;
    }

    /**
     * Only read by startCountDown and the near-end check, so a change while a countdown runs does
     * not restart it.
     */
    public void setTime(int time) {
        this.totalTime = time;
    }

    public void startCountDown() {
        // If the Robust patch proxy reports this call as handled, the method returns early and the
        // body below is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6335, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (totalTime == 0) {
            totalTime = 90;
        }
        // Example: after setTime(0) or with no setTime call, totalTime becomes 90 and the ticks
        // show 90 down to 1 before the button re-enables at 0.
        remainingTime = totalTime;
        // post runs the first tick on the next loop pass rather than a second later, so the button
        // shows the full count and disables almost immediately.
        handler.post(countDownTask);
    }

    public void resetCountDown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6336, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A null token removes every pending callback and message on this handler, which breaks
        // the self-reposting tick chain.
        handler.removeCallbacksAndMessages(null);
        setText(getResources().getString(R.string.login_reget_checkcode));
        setEnabled(true);
        // With no custom colour, a reset uses pub_login_color_twenty_one, while a countdown that
        // runs to zero uses color_FF5500.
        if (getAgainColor != 0) {
            setTextColor(getResources().getColorStateList(getAgainColor));
        } else {
            setTextColor(getResources().getColorStateList(R.color.pub_login_color_twenty_one));
        }
    }

    private Runnable countDownTask = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6337, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            Resources resources = getResources();
            // The zero branch does not repost, so the tick chain ends here.
            if (remainingTime == 0) {
                String text = resources.getString(R.string.login_reget_checkcode);
                setText(text);
                setEnabled(true);
                if (getAgainColor != 0) {
                    setTextColor(getResources().getColorStateList(getAgainColor));
                } else {
                    setTextColor(getResources().getColorStateList(R.color.color_FF5500));
                }
                if (countDownListener != null) {
                    countDownListener.onCountDownFinished(frequency);
                }
            } else {
                // The label shows remainingTime before it is decremented, so zero itself is never
                // shown as a count.
                String text = resources.getString(R.string.login_second_count_time, remainingTime);
                setText(text);
                if (countDownListener != null) {
                    // Fires when exactly 20 ticks have passed, e.g. with totalTime 90 on the tick
                    // that shows 70; since the zero case takes the other branch, totalTime must be
                    // at least 21 for it to fire, and it fires at most once per run.
                    if (totalTime - remainingTime == 20) {
                        countDownListener.onCountDownNearEnd(frequency);
                    }
                }
                remainingTime--;
                setEnabled(false);
                setTextColor(getResources().getColorStateList(R.color.color_CCCCCC));
                // The runnable reposts itself, so one startCountDown call drives the whole
                // sequence.
                handler.postDelayed(this, 1000);
            }
        }
    };

    public interface CountDownListener{
        void onCountDownFinished(int frequency);
        void onCountDownNearEnd(int frequency);
    }
}
