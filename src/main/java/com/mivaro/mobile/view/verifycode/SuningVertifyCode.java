/*
 * A form row for entering a verification code, with a label on the left, an input box in the
 * middle and, on the right, either a countdown button when rightType is 0 or an image code view
 * for any other value. The two-argument constructor reads XML attributes, falling back to
 * defaults, and then calls initContentView. That call inflates the layout and builds only the
 * right-hand widget that matches rightType, so after it exactly one of mCodeButton and mImageCode
 * is non-null. Each public method forwards to that widget and returns early when it belongs to the
 * other mode or when the widget is null. Every method first asks PatchProxy whether the call is
 * handled there, and if so it returns at once, handing back the proxy's result where the method
 * has one.
 */
package com.mivaro.mobile.view.verifycode;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.R;

/**
 * Child views are created once, in initContentView. The fields below hold the text, size and
 * colour settings the right-hand widget is built from, and the setters keep them in step with the
 * views.
 */
public class SuningVertifyCode extends FrameLayout {
    private static final String TAG = "SuningVertifyCode";
    /**
     * Static and shared by every instance. It is passed to each PatchProxy.proxy call in this
     * class, while each anonymous listener below declares a field of its own with the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView mLeftTextView;//左侧文本
    private EditText mInput;//关键事件输入框
    private RegetCodeButton mCodeButton;//倒计时按钮
    private ImageCodeView mImageCode;//图像验证码

    ///相关属性///
    private int rightType;//右侧类型,0为计时器，非0为图片
    private String leftText;//左侧文本
    /**
     * Read from the times attribute with 60 as the fallback. It reaches the button only through
     * the attribute bundle.
     */
    private int countTimes;//倒计时默认时间
    private String mHint;//输入提示文本

    private String mBeforeTimeText;//开始计时前的文字
    private String mAfterTimeText;//开始计时后的前置文字

    private String mTimingPostFixText;//开始计时后的文字
    private int mTimeEnableColor;//计时期间按钮可用时的字体颜色，默认为#FF5500
    private int mTimeUnEnableColor;//计时期间按钮不可用时的字体颜色
    /**
     * All three sizes hold sp values rounded to whole numbers by px2sp, because
     * TextView.setTextSize(float) reads its argument as sp.
     */
    private float mLeftTextSize;//左侧标题字体,单位sp
    private float mInputTextSize;//输入框字体
    private float mRightTextSize;//右侧字体
    private long mLastClickTime;//防抖动---上次点击的时间

    /**
     * A view built with this constructor never runs initContentView, so it has no child views. The
     * setters then return early, getInputText returns an empty string and getEditText returns
     * null.
     */
    public SuningVertifyCode(Context context) {
        super(context);
    }

    public SuningVertifyCode(Context context, AttributeSet attrs) {
        super(context, attrs);

        //属性初始化
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuningVertifyCode);

        // 0 selects the countdown button and any other integer selects the image code view. A
        // missing attribute means the countdown button.
        rightType = a.getInteger(R.styleable.SuningVertifyCode_vertify_type, 0);
        leftText = a.getString(R.styleable.SuningVertifyCode_left_text);
        countTimes = a.getInteger(R.styleable.SuningVertifyCode_times, 60);

        mHint = a.getString(R.styleable.SuningVertifyCode_hint);

        // getDimensionPixelSize yields pixels, with 15 sp converted to pixels as the default, and
        // px2sp turns the value back into sp. At scaledDensity 3.0: sp2px(15) = (int)(45 + 0.5) =
        // 45 px, and px2sp(45) = (int)(15 + 0.5) = 15 sp.
        mLeftTextSize = a.getDimensionPixelSize(R.styleable.SuningVertifyCode_left_text_size, sp2px(context, 15));
        mLeftTextSize = px2sp(context, mLeftTextSize);

        mInputTextSize = a.getDimensionPixelSize(R.styleable.SuningVertifyCode_middle_text_size, sp2px(context, 15));
        mInputTextSize = px2sp(context, mInputTextSize);

        // Same round trip with a 14 sp default. A 20 px attribute at scaledDensity 3.0 becomes
        // (int)(6.67 + 0.5) = 7 sp.
        mRightTextSize = a.getDimensionPixelSize(R.styleable.SuningVertifyCode_right_text_size, sp2px(context, 14));
        mRightTextSize = px2sp(context, mRightTextSize);

        // TextUtils.isEmpty treats a missing attribute (null) and an empty string alike, so both
        // get the default label.
        if(TextUtils.isEmpty(leftText))
            leftText = "验证码";

        mBeforeTimeText = a.getString(R.styleable.SuningVertifyCode_before_timer_text);
        if(TextUtils.isEmpty(mBeforeTimeText)){
            mBeforeTimeText = "获取验证码";
        }
        mAfterTimeText = a.getString(R.styleable.SuningVertifyCode_after_timer_text);
        if(TextUtils.isEmpty(mAfterTimeText)){
            mAfterTimeText = "重发验证码";
        }

        mTimingPostFixText = a.getString(R.styleable.SuningVertifyCode_timing_text_postfix);
        if(TextUtils.isEmpty(mTimingPostFixText)){
            mTimingPostFixText = "秒后重新获取";
        }

        // getColor returns the fallback only when the attribute is absent, so an explicit colour
        // in XML always wins.
        mTimeEnableColor = a.getColor(R.styleable.SuningVertifyCode_before_timing_text_color, Color.parseColor("#FF5500"));
        mTimeUnEnableColor = a.getColor(R.styleable.SuningVertifyCode_timing_text_color, Color.parseColor("#CCCCCC"));

        a.recycle();

        //初始化视图
        initContentView(context);
    }

    private void initContentView(Context context) {
        // If the patch proxy handles this call, no views are built and every view field stays
        // null.
        if(PatchProxy.proxy(new Object[]{context},this,changeQuickRedirect,false,33110,new Class[]{Context.class},Void.TYPE).isSupported)
            return;

        //使用系统的inflate方法加载布局，再以MATCH_PARENT加入自身
        View mVertifyRoot = LayoutInflater.from(context).inflate(R.layout.cpt_vertifycode, null);
        mInput = mVertifyRoot.findViewById(R.id.et_vertify_code_input);

        //右侧视图容器
        FrameLayout frameRight = mVertifyRoot.findViewById(R.id.frame_right_code);

        mLeftTextView = mVertifyRoot.findViewById(R.id.tv_vertify_left);
        // setTextSize(float) reads the value as sp, which matches the conversion done in the
        // constructor.
        mLeftTextView.setTextSize(mLeftTextSize);
        mInput.setTextSize(mInputTextSize);
        mLeftTextView.setText(leftText);

        if (rightType != 0) {
            //图片验证码
            mInput.setInputType(InputType.TYPE_CLASS_TEXT);

            mInput.setHint(TextUtils.isEmpty(mHint) ? "请输入右侧验证码" : mHint);
            mInput.setTextSize(mInputTextSize);
            //设置容器
            mImageCode = new ImageCodeView(context);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // After each new image loads, the input is cleared, so an answer typed for the
            // previous image is not left against the new one.
            mImageCode.setRefreshImageOk(new ImageCodeView.RefreshImageOk() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void refreshed() {
                    if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,33133,new Class[0],Void.TYPE).isSupported)
                        return;

                    //刷新成功后清空
                    if(mInput!=null){
                        mInput.setText("");
                    }
                }
            });
            // frameRight comes from the inflated layout, so the widget fills only that right-hand
            // container, not the whole row.
            frameRight.addView(mImageCode, lp);

        } else {//计时器

            // TYPE_CLASS_NUMBER brings up a numeric keyboard for codes typed into the countdown
            // mode.
            mInput.setInputType(InputType.TYPE_CLASS_NUMBER);

            mInput.setHint(TextUtils.isEmpty(mHint) ? "请输入验证码" : mHint);
            //倒计时按钮
            mCodeButton = new RegetCodeButton(context);
            mCodeButton.setBackgroundColor(Color.WHITE);
            mCodeButton.setTextSize(mRightTextSize);
            mCodeButton.setTextColor(mTimeEnableColor);
            // The button starts with the pre-countdown label. The other labels and colours reach
            // it only through the bundle that follows.
            mCodeButton.setText(mBeforeTimeText);
            mCodeButton.setSingleLine(true);

            // setAfterTimeText builds these same five keys again, so a key renamed here must be
            // renamed there as well.
            Bundle bundle = new Bundle();
            bundle.putString("mAfterTimeText", mAfterTimeText);
            bundle.putString("mTimingPostFixText", mTimingPostFixText);
            bundle.putInt("mTimeEnableColor", mTimeEnableColor);
            bundle.putInt("mTimeUnEnableColor", mTimeUnEnableColor);
            bundle.putInt("countTimes", countTimes);
            mCodeButton.setAttributeBundle(bundle);

            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            frameRight.addView(mCodeButton, lp);
        }

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Added last, after the right-hand widget is in place, so the whole row appears at once
        // and fills this FrameLayout.
        addView(mVertifyRoot, lp);

    }

    /**
     * 设置按钮数字变化监听
     *
     * @param onCountDownSwitcher
     */
    public void setOnCountDownSwitcher(final OnCountDownSwitcher onCountDownSwitcher) {
        if (PatchProxy.proxy(new Object[]{onCountDownSwitcher},this,changeQuickRedirect,false,33111,new Class[]{OnCountDownSwitcher.class},Void.TYPE).isSupported)
            return;

        //非计时器时
        if (this.rightType != 0) {
            return;
        }

        if (mCodeButton == null) {
            Log.e(TAG, "mCodeButton is null");
            return;
        }

        // Wraps the caller's listener in the button's own interface. The caller's listener is not
        // null-checked here and is used only when the button reports a new count.
        mCodeButton.setOnCountDownSwitcher(new RegetCodeButton.OnCountDownSwitcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChange(int leftTimes) {
                if(PatchProxy.proxy(new Object[]{leftTimes},this,changeQuickRedirect,false,33134,new Class[]{int.class},Void.TYPE).isSupported)
                    return;

                onCountDownSwitcher.onChange(leftTimes);
            }
        });
    }

    /**
     * 开始计时 ---防抖动
     */
    public void startCount() {
        // Calls that come too soon are ignored, but stopCount is not debounced.
        if (PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,33112,new Class[]{},Void.TYPE).isSupported)
            return;

        //非计时器时
        if (this.rightType != 0) {
            return;
        }

        if (mCodeButton == null) {
            Log.e(TAG, "mCodeButton is null");
            return;
        }

        // uptimeMillis does not jump when the wall clock changes. Example: with the last start at
        // 5000 ms, a call at 5800 gives 800, which is not more than 1000, so it is ignored; a call
        // at 6001 gives 1001, so the countdown starts.
        long currentTime = SystemClock.uptimeMillis();
        if (currentTime - mLastClickTime > 1000) {
            mCodeButton.startCount();
            // Updated only when a countdown actually starts, so ignored calls do not extend the
            // one-second window. The field starts at 0, so the first call is compared against 0.
            mLastClickTime = currentTime;
        }
    }

    /**
     * 结束计时
     */
    public void stopCount() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,33113,new Class[0],Void.TYPE).isSupported)
            return;

        //非计时器时
        if (this.rightType != 0) {
            return;
        }

        if (mCodeButton == null) {
            Log.e(TAG, "mCodeButton is null");
            return;
        }

        // Forwarded without the one-second check that startCount applies.
        mCodeButton.stopCount();
    }

    /**
     * 图像验证码---刷新图片监听
     *
     * @param mOnRefreshState
     */
    public void setOnRefreshStateListener(final onRefreshState mOnRefreshState) {
        if (PatchProxy.proxy(new Object[]{mOnRefreshState},this,changeQuickRedirect,false,33114,new Class[]{onRefreshState.class},Void.TYPE).isSupported)
            return;

        //计时器
        if (this.rightType == 0) {
            return;
        }

        if (mImageCode == null) {
            Log.e(TAG, "mImageCode is null");
            return;
        }
        // Adapts the caller's four-method interface to ImageCodeView's, forwarding each callback
        // one to one with no change.
        mImageCode.setmOnRefreshStateListenter(new ImageCodeView.onRefreshState() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onNetUnAvailable() {
                if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,33135,new Class[0],Void.TYPE).isSupported)
                    return;

                mOnRefreshState.onNetUnAvailable();
            }

            @Override
            public void loading() {
                if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,33136,new Class[0],Void.TYPE).isSupported)
                    return;

                mOnRefreshState.loading();
            }

            @Override
            public void loadFail() {
                if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,33137,new Class[0],Void.TYPE).isSupported)
                    return;

                mOnRefreshState.loadFail();
            }

            @Override
            public void loadSuccess() {
                if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,33138,new Class[0],Void.TYPE).isSupported)
                    return;

                mOnRefreshState.loadSuccess();
            }
        });
    }

    /**
     * 设置其他地方访问的生辰验证码图片URL
     *
     * @param requestUrl
     */
    public void setRequestUrl(String requestUrl) {
        if (PatchProxy.proxy(new Object[]{requestUrl},this,changeQuickRedirect,false,33115,new Class[]{String.class},Void.TYPE).isSupported)
            return;

        //计时器时
        if (this.rightType == 0) {
            return;
        }

        if (mImageCode == null) {
            Log.e(TAG, "mImageCode is null");
            return;
        }

        // The URL is only passed on to the image view. Nothing loads until refreshCheckImg is
        // called or the image is clicked.
        mImageCode.setRequestUrl(requestUrl);
    }

    /**
     * 调用刷新
     */
    public void refreshCheckImg() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,33116,new Class[0],Void.TYPE).isSupported)
            return;

        //计时器时
        if (this.rightType == 0) {
            return;
        }

        if (mImageCode == null) {
            Log.e(TAG, "mImageCode is null");
            return;
        }

        mImageCode.refreshCheckImg();
    }

    /**
     * 自动添加数据
     *
     * @param is
     */
    public void autoAddData(boolean is) {
        // The boolean is passed to the proxy boxed as a Byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(new Object[]{new Byte(is ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,33117,new Class[]{boolean.class},Void.TYPE).isSupported)
            return;

        //计时器时
        if (this.rightType == 0) {
            return;
        }

        if (mImageCode == null) {
            Log.e(TAG, "mImageCode is null");
            return;
        }

        // The flag is forwarded as is. What it does is decided inside ImageCodeView.
        mImageCode.autoAddData(is);
    }


    public String getInputText(){
        // A handled call returns the proxy's result, cast to String.
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,33118,new Class[0],String.class);
        if(result.isSupported)
            return (String) result.result;

        if(mInput!=null){
            // Returns the text as the user typed it, without trimming, and an empty string when
            // nothing has been entered.
            return mInput.getText().toString();
        }

        return "";
    }

    /*________组件输出方法________*/

    /**
     * 右侧点击监听
     *
     * @param mOnRightClickListener
     */
    public void setOnRightClickListener(final OnRightClickListener mOnRightClickListener) {
        if (PatchProxy.proxy(new Object[]{mOnRightClickListener},this,changeQuickRedirect,false,33119,new Class[]{OnRightClickListener.class},Void.TYPE).isSupported)
            return;

        // setOnClickListener replaces any click listener set before, so only the latest right-side
        // listener is active.
        if (this.rightType == 0) {
            if (mCodeButton != null) {
                mCodeButton.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if(PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,33139,new Class[]{View.class},Void.TYPE).isSupported)
                            return;

                        // Only notifies the caller. Starting the countdown is left to the caller,
                        // for example through startCount.
                        mOnRightClickListener.onClick();
                    }
                });
            }
        } else {
            if (mImageCode != null) {
                mImageCode.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if(PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,33140,new Class[]{View.class},Void.TYPE).isSupported)
                        return;

                        // The caller is notified first and then the image reloads. The refreshed
                        // callback registered in initContentView then clears the input.
                        mOnRightClickListener.onClick();

                        mImageCode.refreshCheckImg();
                    }
                });
            }
        }
    }

    /**
     * 获取输入框引用
     *
     * @return
     */
    public EditText getEditText() {
        // Null when the view was built with the one-argument constructor or when initContentView
        // was handled by the patch proxy.
        return mInput;
    }

    /*___________相关接口_____________*/

    /**
     * 右侧点击监听
     */
    public interface OnRightClickListener {
        /**
         * Called on a click of the right-hand widget in either mode, with no argument.
         */
        void onClick();
    }

    /**
     * 图片刷新监听
     */
    public interface onRefreshState {
        /**
         * Each method mirrors the ImageCodeView callback of the same name and is called from it.
         */
        void onNetUnAvailable();

        void loading();

        void loadFail();

        void loadSuccess();
    }

    /**
     * 倒计时变化
     */
    public interface OnCountDownSwitcher {
        /**
         * leftTimes is the value RegetCodeButton reports at each change, passed through unchanged.
         */
        void onChange(int leftTimes);
    }


    /**
     * set 方法
     */

    /**
     * 设置计时器中以时间显示
     *
     * @param times
     */
    public void setTimes(int times) {
        // Only the button receives the new time. The countTimes field keeps the value read from
        // XML.
        if (PatchProxy.proxy(new Object[]{times},this,changeQuickRedirect,false,33120,new Class[]{int.class},Void.TYPE).isSupported)
            return;

        //非计时器时
        if (this.rightType != 0) {
            return;
        }

        if (mCodeButton == null) {
            Log.e(TAG, "mCodeButton is null");
            return;
        }

        mCodeButton.setTime(times);
    }

    /**
     * 设置左侧文本
     *
     * @param leftText
     */
    public void setLeftText(String leftText) {
        if (PatchProxy.proxy(new Object[]{leftText},this,changeQuickRedirect,false,33121,new Class[]{String.class},Void.TYPE).isSupported)
            return;

        // The field changes only when the label view exists, so the stored text and the shown text
        // stay the same.
        if (mLeftTextView == null) {
            return;
        }

        this.leftText = leftText;
        mLeftTextView.setText(this.leftText);
    }

    /**
     * 设置计时开始前的按钮文字---非计时状态
     *
     * @param mBeforeTimeText
     */
    public void setBeforeTimeText(String mBeforeTimeText) {
        if (PatchProxy.proxy(new Object[]{mBeforeTimeText},this,changeQuickRedirect,false,33122,new Class[]{String.class},Void.TYPE).isSupported)
            return;

        //非计时器时
        if (this.rightType != 0) {
            return;
        }

        if (mCodeButton == null) {
            Log.e(TAG, "mCodeButton is null");
            return;
        }

        // The button label is written at once, whatever state the button is in.
        this.mBeforeTimeText = mBeforeTimeText;
        mCodeButton.setText(mBeforeTimeText);
    }

    /**
     * 设置计时结束后的按钮文字
     *
     * @param mAfterTimeText
     */
    public void setAfterTimeText(String mAfterTimeText) {
        if (PatchProxy.proxy(new Object[]{mAfterTimeText},this,changeQuickRedirect,false,33123,new Class[]{String.class},Void.TYPE).isSupported)
            return;

        //非计时器时
        if (this.rightType != 0) {
            return;
        }

        if (mCodeButton == null) {
            Log.e(TAG, "mCodeButton is null");
            return;
        }

        this.mAfterTimeText = mAfterTimeText;
        // The button keeps its current label and shows the new text when a countdown ends. The
        // bundle carries the other settings too, as the button resets any key it lacks.
        Bundle bundle = new Bundle();
        bundle.putString("mAfterTimeText", this.mAfterTimeText);
        bundle.putString("mTimingPostFixText", mTimingPostFixText);
        bundle.putInt("mTimeEnableColor", mTimeEnableColor);
        bundle.putInt("mTimeUnEnableColor", mTimeUnEnableColor);
        bundle.putInt("countTimes", countTimes);
        mCodeButton.setAttributeBundle(bundle);
    }

    /**
     * 设置计时后的后置字符--过程时的文字
     *
     * @param mTimingPostFixText
     */
    public void setTimingPostFixText(String mTimingPostFixText) {
        if (PatchProxy.proxy(new Object[]{mTimingPostFixText},this,changeQuickRedirect,false,33124,new Class[]{String.class},Void.TYPE).isSupported)
            return;

        //非计时器时
        if (this.rightType != 0) {
            return;
        }

        if (mCodeButton == null) {
            Log.e(TAG, "mCodeButton is null");
            return;
        }

        this.mTimingPostFixText = mTimingPostFixText;
        // The field is updated before forwarding, so it matches what the button was given.
        mCodeButton.setTimingPostFixText(this.mTimingPostFixText);
    }

    /**
     * 设置按钮可用时的文字颜色
     *
     * @param mTimeEnableColor
     */
    public void setTimeEnableColor(int mTimeEnableColor) {
        if (PatchProxy.proxy(new Object[]{mTimeEnableColor},this,changeQuickRedirect,false,33125,new Class[]{int.class},Void.TYPE).isSupported)
            return;

        //非计时器时
        if (this.rightType != 0) {
            return;
        }

        if (mCodeButton == null) {
            Log.e(TAG, "mCodeButton is null");
            return;
        }

        this.mTimeEnableColor = mTimeEnableColor;
        // The field is kept in step before forwarding to the button.
        mCodeButton.setTimeEnableColor(this.mTimeEnableColor);
    }

    /**
     * 设置计时期间按钮不可用时的文字颜色
     *
     * @param mTimeUnEnableColor
     */
    public void setTimeUnEnableColor(int mTimeUnEnableColor) {
        if (PatchProxy.proxy(new Object[]{mTimeUnEnableColor},this,changeQuickRedirect,false,33126,new Class[]{int.class},Void.TYPE).isSupported)
            return;

        //非计时器时
        if (this.rightType != 0) {
            return;
        }

        if (mCodeButton == null) {
            Log.e(TAG, "mCodeButton is null");
            return;
        }

        this.mTimeUnEnableColor = mTimeUnEnableColor;
        // The field is kept in step before forwarding to the button.
        mCodeButton.setTimeUnEnableColor(this.mTimeUnEnableColor);
    }

    /**
     * 设置输入框提示文字
     *
     * @param hintText
     */
    public void setHint(String hintText) {
        // The hint is applied directly and not stored in mHint. Passing null leaves the input with
        // no hint.
        if (PatchProxy.proxy(new Object[]{hintText},this,changeQuickRedirect,false,33127,new Class[]{String.class},Void.TYPE).isSupported)
            return;

        if (mInput == null) {
            return;
        }

        mInput.setHint(hintText);
    }

    /**
     * 设置左侧文字大小
     *
     * @param leftTextSize
     */
    public void setLeftTextSize(float leftTextSize) {
        if (PatchProxy.proxy(new Object[]{leftTextSize},this,changeQuickRedirect,false,33128,new Class[]{float.class},Void.TYPE).isSupported)
            return;

        if (mLeftTextView == null) {
            return;
        }

        // The value is taken as sp, the same unit setTextSize(float) uses.
        this.mLeftTextSize = leftTextSize;
        mLeftTextView.setTextSize(this.mLeftTextSize);
    }

    /**
     * 设置输入框字体大小
     *
     * @param inputTextSize
     */
    public void setInputTextSize(float inputTextSize) {
        if (PatchProxy.proxy(new Object[]{inputTextSize},this,changeQuickRedirect,false,33129,new Class[]{float.class},Void.TYPE).isSupported)
            return;

        if (mInput == null) {
            return;
        }

        this.mInputTextSize = inputTextSize;
        // The value is taken as sp.
        mInput.setTextSize(this.mInputTextSize);
    }

    /**
     * 设置右侧文字大小
     *
     * @param rightTextSize
     */
    public void setRightTextSize(float rightTextSize) {
        if (PatchProxy.proxy(new Object[]{rightTextSize},this,changeQuickRedirect,false,33130,new Class[]{float.class},Void.TYPE).isSupported)
            return;

        // Only the countdown mode has a button, so in image mode this returns without logging.
        if (mCodeButton == null) {
            return;
        }

        this.mRightTextSize = rightTextSize;
        mCodeButton.setTextSize(this.mRightTextSize);
    }

    /**
     * px转sp
     *
     * @param context
     * @param pxValue
     * @return
     */
    private int px2sp(Context context, float pxValue) {
        // A handled call returns the proxy's result unboxed from Integer.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context,pxValue},this,changeQuickRedirect,false,33131,new Class[]{Context.class,float.class},Integer.TYPE);
        if(result.isSupported)
            return (Integer) result.result;

        // scaledDensity includes the user's font scale, so the same pixel value gives a smaller sp
        // when the system font is enlarged.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before the int cast rounds positive values half up. For example, 46 px at
        // scaledDensity 3.0 gives (int)(15.33 + 0.5) = 15.
        return (int) (pxValue / fontScale + 0.5f);
    }
    public int sp2px(Context context, float spValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context,spValue},this,changeQuickRedirect,false,33132,new Class[]{Context.class,float.class},Integer.TYPE);
        if(result.isSupported)
            return (Integer) result.result;

        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Example: 14 sp at scaledDensity 2.75 gives (int)(38.5 + 0.5) = 39 px.
        return (int) (spValue * fontScale + 0.5f);
    }
}
