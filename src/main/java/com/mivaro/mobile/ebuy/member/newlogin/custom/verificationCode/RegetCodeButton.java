/*
 * Holds countdown settings for a re-get verification code button and defines a one-second task.
 * While the count is above zero, the task shows the remaining seconds with a localized suffix and
 * keeps the button disabled. At zero it restores the re-get text, enables the button and sets its
 * color. The task reposts itself on the Handler each second, decrementing the count. It also tells
 * an optional listener when twenty seconds have elapsed and when the count ends.
 */
package com.mivaro.mobile.ebuy.member.newlogin.custom.verificationCode;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.Button;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.R;

/**
 * 重新获取短信验证码倒计时提示框
 */
public class RegetCodeButton extends Button {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Compared with remainingSeconds to detect the twenty-second mark; this class substitutes no
     * default when it is zero.
     */
    private int totalSeconds = 0;
    private CountDownListener countDownListener;
    private int remainingSeconds;
    /**
     * Bound to the constructing thread's looper; the task reposts itself here each second.
     */
    private Handler handler = new Handler();
    /**
     * Forwarded as the argument of both listener callbacks.
     */
    private int frequency = 1;
    /**
     * Zero means the end color is pub_login_color_twenty_one.
     */
    private int getAgainColor = 0;

    public RegetCodeButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public RegetCodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RegetCodeButton(Context context) {
        super(context);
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
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6500,
                    new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // At zero nothing is reposted, so the ticking stops here.
            if (remainingSeconds == 0) {
                setText(getResources().getString(R.string.login_reget_checkcode));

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
                // The suffix comes from the myebuy_app_time_second string resource, not a fixed
                // letter.
                setText(Integer.toString(remainingSeconds) + getResources().getString(R.string.myebuy_app_time_second));

                if (countDownListener != null) {
                    // With totalSeconds at 60, this fires on the tick showing 40, since 60 minus
                    // 40 equals 20.
                    if (totalSeconds - remainingSeconds == 20) {
                        countDownListener.onTwentySecondsPassed(frequency);
                    }
                }

                remainingSeconds--;
                setEnabled(false);
                setTextColor(getResources().getColorStateList(R.color.grey_secound));
                // Each run handles one second, decrementing before it schedules the next run.
                handler.postDelayed(this, 1000);
            }
        }
    };

}
