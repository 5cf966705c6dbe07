/*
 * A button that counts down by seconds after startCount, by posting a Runnable on a Handler. Each
 * tick shows the retry text with the remaining count, decrements it, disables the button and
 * reposts itself one second later. The tick that finds zero restores the original text, re-enables
 * the button and notifies the listener. stopCount cancels all pending ticks and resets the text,
 * enabled state and text colour at once.
 */
package com.mivaro.mobile.supperguide.common.custom.view.validation;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.Button;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.supperguide.R;

/**
 * 重新获取验证码 自定义按钮
 */

public class RegetCodeButton extends Button {

    /**
     * This is the delay between ticks in milliseconds, passed to postDelayed.
     */
    private static final int SECONDS = 1000;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Zero means unset, and startCount then substitutes 90.
     */
    private int totalTime = 0;

    public int remainTime;

    private CountDownListener listener;

    /**
     * The no-argument Handler posts to the looper of the thread that constructs the button.
     */
    private Handler handler = new Handler();

    private Runnable runnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28332, new Class[0], void.class).isSupported) {
                return;
            }
            // Trace with totalTime 3: ticks show (3), (2) and (1) one second apart, and the fourth
            // tick sees 0 and re-enables the button. The first tick runs one second after
            // startCount, so the button keeps its old text until then.
            if (remainTime == 0) {
                RegetCodeButton.this.setText(RegetCodeButton.this.getResources().getString(R.string.reget_checkcode));
                RegetCodeButton.this.setEnabled(true);
                if (listener != null)
                    listener.countDownFinished();
            } else {
                RegetCodeButton.this.setText(RegetCodeButton.this.getResources().getString(R.string.reget_checkcode_again) + "(" + Integer.toString(remainTime) + ")");
                remainTime--;
                RegetCodeButton.this.setEnabled(false);
                handler.postDelayed(runnable, SECONDS);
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


    public RegetCodeButton(Context context, AttributeSet attrs,
                           int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    private void init(Context context) {

    }


    /**
     * setTime only affects the next call to this method, because the value is copied into
     * remainTime here.
     */
    public void startCount() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28330, new Class[0], void.class).isSupported) {
            return;
        }
        if (totalTime == 0)
            totalTime = 90;
        remainTime = totalTime;
        // Removing any pending tick first keeps a restart during a countdown from running two
        // chains that would each decrement remainTime.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, SECONDS);
    }

    public void stopCount() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28331, new Class[0], void.class).isSupported) {
            return;
        }
        // This drops every callback and message on this handler. The listener is not called here,
        // only when run reaches zero; the text colour is also set only here.
        handler.removeCallbacksAndMessages(null);
        this.setText(this.getResources().getString(R.string.reget_checkcode));
        this.setEnabled(true);
        this.setTextColor(this.getResources().getColorStateList(R.color.pub_color_FC7C26));
    }

    public void setTime(int second) {
        totalTime = second;
    }

    public void setCountDownListener(CountDownListener _listener) {
        this.listener = _listener;
    }

    public interface CountDownListener {
        public void countDownFinished();
    }

}
