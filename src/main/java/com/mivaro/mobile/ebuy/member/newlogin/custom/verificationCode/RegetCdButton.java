/*
 * Counts down on the button after a code request, showing the remaining seconds and keeping it
 * disabled until the count reaches zero. At zero it restores the re-get text, enables the button
 * and applies a color. startCountDown sets the count from setTime, or 90 when unset, and schedules
 * a one-second task on a Handler that reposts itself. The task also tells an optional listener
 * when twenty seconds have elapsed and when the count ends. Detaching cancels pending ticks, and
 * the counting flag lets a re-attached button resume from the remaining count.
 */
package com.mivaro.mobile.ebuy.member.newlogin.custom.verificationCode;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.Button;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.R;

public class RegetCdButton extends Button {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Zero means unset; startCountDown replaces it with 90 and keeps that value for later starts.
     */
    private int totalSeconds = 0;
    private CountDownListener countDownListener;
    private int remainingSeconds;
    /**
     * True from startCountDown until the zero tick; read only when the view is re-attached.
     */
    private boolean counting = false;
    /**
     * Created with the constructing thread's looper, so the task runs on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Passed unchanged to both listener callbacks; this class never changes it.
     */
    private int frequency = 1;
    /**
     * Zero selects pub_login_color_twenty_one when the count ends.
     */
    private int getAgainColor = 0;

    public RegetCdButton(Context context) {
        super(context);
        init(context);
    }

    public RegetCdButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RegetCdButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setCountDownListener(CountDownListener countDownListener) {
        this.countDownListener = countDownListener;
    }

    /**
     * Callback interface that informs when twenty seconds have passed and when the time is up.
     * You can let the user know that the CountDownButton is available again.
     */
    public interface CountDownListener {
        void onTwentySecondsPassed(int number);

        void onCountDownFinish(int number);
    }

    private void init(Context context) {

    }

    public void setFrequency(int number) {
        this.frequency = number;
    }

    public void setGetAgainColor(int color) {
        this.getAgainColor = color;
    }

    public void setTime(int time) {
        totalSeconds = time;
    }

    private Runnable countDownTask = new Runnable() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6499,
                    new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Trace with 90: the first tick, one second after start, shows 90s, and the tick
            // showing 70s fires onTwentySecondsPassed. Ninety ticks show 90 down to 1, and the
            // ninety-first, at zero, re-enables the button. With a time under 20, the
            // twenty-second callback never fires.
            if (remainingSeconds == 0) {
                setText(getResources().getString(R.string.login_reget_checkcode));
                counting = false;

                setEnabled(true);
                if (getAgainColor != 0) {
                    setTextColor(getResources().getColorStateList(getAgainColor));
                } else {
                    setTextColor(getResources().getColorStateList(R.color.pub_login_color_twenty_one));
                }
                if (countDownListener != null) {
                    countDownListener.onCountDownFinish(frequency);
                }
            } else {
                setText(Integer.toString(remainingSeconds) + "s");

                if (countDownListener != null) {
                    if (totalSeconds - remainingSeconds == 20) {
                        countDownListener.onTwentySecondsPassed(frequency);
                    }
                }

                remainingSeconds--;
                // The button is disabled from the first tick on, so it stays enabled during the
                // first second after start.
                setEnabled(false);
                setTextColor(getResources().getColorStateList(R.color.Silver));
                handler.postDelayed(this, 1000);
            }
        }
    };

    public void startCountDown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6498,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (totalSeconds == 0) {
            totalSeconds = 90;
        }
        // Each call restarts the count from the full time.
        remainingSeconds = totalSeconds;
        counting = true;
        handler.postDelayed(countDownTask, 1000);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (counting) {
            // Removing first keeps a single pending task; the count resumes from remainingSeconds
            // instead of restarting.
            handler.removeCallbacks(countDownTask);
            handler.postDelayed(countDownTask, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels pending ticks; counting stays true, so onAttachedToWindow can resume them.
        handler.removeCallbacks(countDownTask);
        super.onDetachedFromWindow();
    }
}
