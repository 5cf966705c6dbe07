/*
 * Shows a short message in a TYPE_TOAST window, optionally with a ring-and-tick drawn by two
 * PathViews. The constructor inflates the layout and looks up its views. The static factories set
 * the text and duration; the tick variant also makes the tick area visible and attaches a one-shot
 * layout listener that starts both path animations, timed from the duration. show() builds fresh
 * WindowManager.LayoutParams from the current gravity, offsets and animation and registers the
 * toast with SuningToastManager. dismiss() asks that same manager to remove it.
 */
package com.mivaro.mobile.components.base.toast;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.mivaro.mobile.components.R;
import com.mivaro.mobile.components.view.svg.PathView;

/**
 * 支持对勾动画的toast
 */
public class SuningToast {

    /**
     * 对勾view
     */
    private PathView mTickView;
    /**
     * 转圈view
     */
    private PathView mRingView;

    /**
     * message内容的TextView
     */
    private TextView mMessageTextView;

    /**
     * SuningToast的根view
     */
    private View mToastView;

    /**
     * Holds the ring and tick views; it starts GONE and becomes visible only through enableTick().
     */
    private View mTickLayout;

    /**
     * Attributes for the {@link android.view.WindowManager}
     */
    private WindowManager.LayoutParams mWindowManagerParams;

    /**
     * {@link WindowManager} instance that manages the view SuningToast
     */
    private WindowManager mWindowManager;

    /**
     * Enumeration representing the animations resources that can be used for the SuningToasts.
     */
    public enum Animations {
        FADE,
        FLYIN,
        SCALE,
        POPUP
    }


    /**
     * 用于控制toast动画
     */
    private View.OnLayoutChangeListener mTickLayoutListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int t, int right, int b, int oldLeft, int oldTop, int oldRight, int oldB) {
            // The delay is read from mDuration when the layout happens. With the default 1500 ms,
            // 1500 >> 3 = 187 ms, so the ring draws from 187 to 387 ms and the tick from 387 to
            // 537 ms, starting as the ring finishes.
            int ringDelay = mDuration >> 3;//动画延迟为toast的显示的时间的八分之一
            mRingView.getPathAnimator().delay(ringDelay).duration(200).interpolator(new LinearInterpolator()).start();
            mTickView.getPathAnimator().delay(ringDelay + 200).duration(150).interpolator(new LinearInterpolator()).start();
            // Removing itself means any later layout pass does not restart the animations.
            mToastView.removeOnLayoutChangeListener(this);
        }
    };

    /**
     * Read by getAnimation() only when show() builds the window params.
     */
    private Animations mAnimations = Animations.FADE;

    /**
     * 底部居中的显示位置
     */
    private int mGravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

    /**
     * toast显示的时间，默认1500ms;
     * 最大时间为3000ms;
     */
    private int mDuration = Duration.SHORT;

    /**
     * x的偏移位置;
     */
    private int mXOffset = 0;

    /**
     * y的偏移位置;
     */
    private int mYOffset = 0;

    /**
     * Creates a text-only toast; the tick area stays hidden.
     */
    public static SuningToast create(Context context, CharSequence charSequence, int duration) {
        SuningToast output = new SuningToast(context);
        output.setText(charSequence);
        output.setDuration(duration);
        return output;
    }

    /**
     * The animation delay is computed from mDuration only when the layout listener fires, so
     * calling setDuration after creation still changes the tick timing.
     */
    public static SuningToast createWithTick(Context context, CharSequence charSequence, int duration) {
        SuningToast output = new SuningToast(context);
        output.setText(charSequence);
        output.setDuration(duration);
        output.enableTick();
        return output;
    }

    /**
     * Cancels all SuningToasts through the {@link SuningToastManager}.
     */
    public static void cancelAllSuperToasts() {
        SuningToastManager.getInstance().cancelAllSuningToasts();
    }

    public void show() {
        // New params are built on every call, so settings changed before show() take effect. The
        // window wraps its content, is neither focusable nor touchable so touches reach what lies
        // below, and keeps the screen on.
        mWindowManagerParams = new WindowManager.LayoutParams();
        mWindowManagerParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindowManagerParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindowManagerParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        mWindowManagerParams.format = PixelFormat.TRANSLUCENT;
        mWindowManagerParams.windowAnimations = getAnimation();
        mWindowManagerParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        // With BOTTOM gravity, y is measured up from the bottom edge of the screen.
        mWindowManagerParams.gravity = mGravity;
        mWindowManagerParams.x = mXOffset;
        mWindowManagerParams.y = mYOffset;

        // Display is handed to the manager; show() itself adds nothing to the WindowManager.
        SuningToastManager.getInstance().add(this);
    }

    /**
     * @param text to display in the SuningToast.
     */
    public void setText(CharSequence text) {
        mMessageTextView.setText(text);
    }


    public void setDuration(int time) {
        // Clamps at EXTRA_LONG: 5000 becomes 3000. Any value up to 3000, including 0 or a negative
        // number, is stored unchanged.
        if (time > Duration.EXTRA_LONG) {
            mDuration = Duration.EXTRA_LONG;
        } else {
            mDuration = time;
        }
    }

    public int getDuration(){
        return mDuration;
    }

    public void setAnimations(Animations animations) {
        mAnimations = animations;
    }

    public void dismiss() {
        SuningToastManager.getInstance().removeSuningToast(this);
    }

    public View getView() {
        return mToastView;
    }

    public boolean isShowing() {
        // isShown() also requires every ancestor to be visible, so this is false before the view
        // is attached or after it is hidden.
        return mToastView != null && mToastView.isShown();
    }

    public WindowManager getWindowManager() {
        return mWindowManager;
    }

    public WindowManager.LayoutParams getWindowManagerParams() {
        return mWindowManagerParams;
    }


    /**
     * Constructor for SuningToast.
     *
     * @param context {@link android.content.Context}
     */
    public SuningToast(Context context) {
        // Inflated with a null parent, so the root's XML layout params are not applied; the window
        // params from show() size it instead.
        LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mToastView = inflate.inflate(R.layout.cpt_layout_suning_toast, null);
        mTickLayout = mToastView.findViewById(R.id.fl_suning_toast_tick);
        mRingView = (PathView) mTickLayout.findViewById(R.id.pv_suning_toast_ring);
        mRingView.setRotationAngle(90f);
        mRingView.setScaleX(-1f);
        mTickView = (PathView) mTickLayout.findViewById(R.id.pv_suning_toast_tick);
        mTickLayout.setVisibility(View.GONE);
        mMessageTextView = (TextView) mToastView.findViewById(R.id.tv_suning_toast);
        // Uses the application context's WindowManager, so the window is not tied to one Activity.
        mWindowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // The default offset is a quarter of the screen height; e.g. 1920 >> 2 = 480 px above the
        // bottom edge under the default BOTTOM gravity.
        mYOffset = context.getResources().getDisplayMetrics().heightPixels >> 2;
    }


    /**
     * 启动对勾toast
     */
    private void enableTick(){
        mTickLayout.setVisibility(View.VISIBLE);
        // The listener is attached only here, so only toasts made by createWithTick animate the
        // ring and tick.
        mToastView.addOnLayoutChangeListener(mTickLayoutListener);
    }

    /**
     * 获取窗口动画资源
     * 默认淡入淡出 Toast 动画
     *
     * @return 动画样式资源id
     */
    private int getAnimation() {
        int animation;
        // FADE, and a null mAnimations, fall through to the platform's standard toast animation.
        if (mAnimations == Animations.FLYIN) {
            animation = android.R.style.Animation_Translucent;
        } else if (mAnimations == Animations.SCALE) {
            animation = android.R.style.Animation_Dialog;
        } else if (mAnimations == Animations.POPUP) {
            animation = android.R.style.Animation_InputMethod;
        } else {
            animation = android.R.style.Animation_Toast;
        }
        return animation;
    }


    /**
     * Durations in milliseconds; EXTRA_LONG is also the cap applied by setDuration.
     */
    public static class Duration {
        public static final int VERY_SHORT = 1000;

        /**
         * This is the default.
         */
        public static final int SHORT = 1500;

        public static final int MEDIUM = 2000;

        public static final int LONG = 2500;

        public static final int EXTRA_LONG = 3000;
    }
}
