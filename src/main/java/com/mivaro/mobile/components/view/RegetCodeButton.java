/*
 * A countdown button for requesting a verification code again. startCount loads remainTime from
 * totalTime and posts a runnable that ticks once a second. Each tick shows the seconds left,
 * decrements, keeps the button disabled and posts itself again. At zero the tick restores the
 * label, enables the button and notifies the listener. stopCount cancels early. Detaching pauses
 * the ticks and attaching resumes them from remainTime.
 */
package com.mivaro.mobile.components.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.Button;

import com.mivaro.mobile.components.R;

public class RegetCodeButton extends Button {

    /**
     * Delay between ticks in milliseconds, so one tick per second.
     */
    private static final int SECONDS = 1000;
    // 回调函数
    private CountDownListener listener;
    // 剩余秒数
    public int remainTime;
    // 总共秒数
    private int totalTime = 0;
    /**
     * True from startCount until the countdown reaches zero or stopCount runs. onAttachedToWindow
     * uses it to decide whether to resume.
     */
    private boolean counting;

    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // With totalTime 3, the button shows "3", "2" and "1" at 1s, 2s and 3s, then
            // re-enables at 4s. It is not disabled until the first tick.
            if (remainTime == 0) {
                counting = false;
                setText(getResources().getString(R.string.cpt_reget_checkcode));
                setEnabled(true);
                setTextColor(getResources().getColorStateList(R.color.cpt_color_twenty_one));
                if (listener != null) {
                    listener.countDownFinished();
                }
            } else {
                setText(Integer.toString(remainTime) + getResources().getString(R.string.cpt_app_time_second));
                remainTime--;
                setEnabled(false);
                setTextColor(getResources().getColorStateList(R.color.cpt_grey_secound));
                handler.postDelayed(this, SECONDS);
            }

        }
    };

    public RegetCodeButton(Context context) {
        super(context);
        init(context);
    }


    public RegetCodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RegetCodeButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
    }

    /**
     * 开始计时
     */
    public void startCount() {
        // 0 means no time was set, so the default is 90 seconds. setTime(0) therefore also gives
        // 90.
        if (totalTime == 0) {
            totalTime = 90;
        }
        remainTime = totalTime;
        counting = true;
        // Removing first keeps a repeated startCount from leaving two runnables, which would tick
        // twice a second.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, SECONDS);
    }

    /**
     * 手动停止计时
     */
    public void stopCount() {
        // Clears every pending callback on this handler, not only the tick runnable.
        handler.removeCallbacksAndMessages(null);
        counting = false;
        setText(getResources().getString(R.string.cpt_reget_checkcode));
        setEnabled(true);
        // Uses a different text color from the one set when the countdown ends on its own.
        setTextColor(getResources().getColorStateList(R.color.cpt_color_four));
    }

    /**
     * 设置倒计时的时间
     */
    public void setTime(int timeInSeconds) {
        this.totalTime = timeInSeconds;
    }

    /**
     * 设置倒计时结束后的回调
     */
    public void setCountDownListener(CountDownListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes from the current remainTime after one second. Time spent detached is not
        // subtracted.
        if (counting) {
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, SECONDS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops ticks while detached but leaves counting set, so reattaching resumes the
        // countdown.
        handler.removeCallbacks(runnable);
        super.onDetachedFromWindow();
    }

    public interface CountDownListener {
        void countDownFinished();
    }

}
