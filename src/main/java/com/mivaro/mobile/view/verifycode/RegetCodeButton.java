/*
 * Turns a button into a countdown that runs one tick per second through a Handler. While counting,
 * the button is disabled and shows the remaining seconds with a suffix; at zero, it is re-enabled
 * with the after-count text. startCount sets the remaining time from countTimes, and each tick
 * posts the next one. Detaching from the window removes the pending tick, and attaching again
 * resumes from the remaining value, so the countdown pauses while the view is off screen. Texts,
 * colours and the count length come from setAttributeBundle or the individual setters.
 */
package com.mivaro.mobile.view.verifycode;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.Button;

public class RegetCodeButton extends Button {
    private int countTimes;
    private int totalTime = 0;

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    private int frequency = 1;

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

    private static final int SECONDS = 1000;

    private int getAgainColor = 0;

    private void init(final Context context) {

    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the view, so the
     * button must be created on a thread that has a Looper.
     */
    private Handler handler = new Handler();
    private int remainTime;
    private String mAfterTimeText,mTimingPostFixText;
    private int mTimeEnableColor,mTimeUnEnableColor;
    private OnCountDownSwitcher mOnCountDownSwitcher;
    private CountDownListener listener;
    private boolean counting;

    /**
     * With remainTime 3, the ticks show "3", "2" and "1" plus the suffix one second apart, then
     * the after text; onChange receives 3, 2, 1 and 0.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (mOnCountDownSwitcher != null){
                mOnCountDownSwitcher.onChange(remainTime);
            }
            if (remainTime == 0) {
                counting = false;
                setText(mAfterTimeText);
                setEnabled(true);
                // A colour value of 0 means unset and falls back to a fixed default, so fully
                // transparent black cannot be chosen.
                if (mTimeEnableColor != 0){
                    setTextColor(mTimeEnableColor);
                }else {
                    setTextColor(Color.parseColor("#FF5500"));
                }
            } else {
                setText(Integer.toString(remainTime) + mTimingPostFixText);
                remainTime--;
                setEnabled(false);
                if (mTimeUnEnableColor != 0){
                    setTextColor(mTimeUnEnableColor);
                }else {
                    setTextColor(Color.parseColor("#CCCCCC"));
                }
                handler.postDelayed(this, SECONDS);
            }
        }
    };

    public void startCount() {
        // A count of 0, whether never set or set to 0 through the bundle, becomes 60 seconds.
        if (countTimes == 0){
            countTimes = 60;
        }
        remainTime = countTimes;
        counting = true;
        // The first tick runs at once. A pending tick of a running count is cleared first.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 0);
    }

    public void stopCount(){
        // Clears every pending message on this button's private handler, which holds only
        // countdown ticks.
        handler.removeCallbacksAndMessages(null);
        counting = false;
        setText(mAfterTimeText);
        setEnabled(true);
        if (mTimeEnableColor != 0){
            setTextColor(mTimeEnableColor);
        }else {
            setTextColor(Color.parseColor("#FF5500"));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (counting) {
            // The old tick is removed first so a resumed count never runs two tick chains at once.
            handler.removeCallbacks(runnable);
            handler.post(runnable);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // counting stays true here, which lets onAttachedToWindow resume from the unchanged
        // remainTime.
        handler.removeCallbacks(runnable);
        super.onDetachedFromWindow();
    }

    public void setTime(int second) {
        this.totalTime = second;
    }

    public void setGetAgainColor(int colorRes) {
        this.getAgainColor = colorRes;
    }

    public void setAttributeBundle(Bundle bundle) {
        // A null bundle keeps all earlier text, colour and count values.
        if (bundle == null){
            return;
        }
        mAfterTimeText = bundle.getString("mAfterTimeText","重发验证码");
        mTimingPostFixText = bundle.getString("mTimingPostFixText","秒后重新获取");
        mTimeEnableColor = bundle.getInt("mTimeEnableColor",Color.parseColor("#FF5500"));
        mTimeUnEnableColor = bundle.getInt("mTimeUnEnableColor",Color.parseColor("#CCCCCC"));
        countTimes = bundle.getInt("countTimes",60);
    }

    public void setTimeEnableColor(int mTimeEnableColor) {
        this.mTimeEnableColor = mTimeEnableColor;
    }

    public void setTimeUnEnableColor(int mTimeUnEnableColor) {
        this.mTimeUnEnableColor = mTimeUnEnableColor;
    }

    public void setOnCountDownSwitcher(OnCountDownSwitcher onCountDownSwitcher) {
        this.mOnCountDownSwitcher = onCountDownSwitcher;
    }

    public interface OnCountDownSwitcher{
        void onChange(int countTimes);
    }

    public void setCountDownListener(CountDownListener listener){
        this.listener = listener;
    }

    public void setTimingPostFixText(String text){

        this.mTimingPostFixText=text;
    }

    public interface CountDownListener{
        void countDownFinished(int countTimes);
        void countDownTwentyFinished(int countTimes);
    }
}
