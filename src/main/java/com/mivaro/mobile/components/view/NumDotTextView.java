/*
 * Shows a count badge. Counts are clamped to an empty string, the digits themselves, or "99+". Any
 * text over two characters becomes "99+" in setText, and setBgStyle then picks the drawable, a
 * fixed dp width and height, the text size, color, gravity and padding from the text length and
 * the current style. Empty text shows a small plain dot. setStyleDot only stores the style, so it
 * takes effect on the next setText.
 */
package com.mivaro.mobile.components.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.mivaro.mobile.components.R;

public class NumDotTextView extends TextView {
    private static int sMinSize = 0;
    private static int sMaxSize = 0;
    /**
     * 样式样式
     */
    private int mCurrentStyle = LARGE_STYLE_STYLE;
    /**
     * 大文本提示样式
     */
    public static final int LARGE_STYLE_STYLE = 11;
    /**
     * 小文本提示样式
     */
    public static final int SMALL_STYLE_STYLE = 12;
    /**
     * Used by dip2px. While it is null, for instance during a setText that runs before a
     * constructor assigns it, every computed size is 0.
     */
    private Context mContext;

    public NumDotTextView(Context context) {
        super(context);
        mContext = context;
    }

    public NumDotTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public NumDotTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    /**
     * 设置小灰点样式的样式
     * 支持的样式定义在NumDotTextView顶部
     *
     * @param style LARGE_STYLE_STYLE,SMALL_STYLE_STYLE.
     */
    public void setStyleDot(int style) {
        this.mCurrentStyle = style;
    }

    /**
     * 设置小灰点上面的文字
     *
     * @param dotNum 限制数字不能大于99
     */
    public void setNumDot(int dotNum) {
        // Zero and negative counts give empty text, which shows the plain dot. For example, 5
        // gives "5", 42 gives "42" and 150 gives "99+".
        if (dotNum <= 0) {
            setNumDot("");
            return;
        }
        if (dotNum > 99) {
            setNumDot("99+");
        } else {
            setNumDot(String.valueOf(dotNum));
        }
    }

    /**
     * 设置小灰点上面的文字
     */
    private void setNumDot(String dotNumStr) {
        if (TextUtils.isEmpty(dotNumStr)) {
            setText("");
        } else {
            // Strings longer than two characters become "99+". setText applies the same cap again.
            if (dotNumStr.length() > 2) {
                setText("99+");
            } else {
                setText(dotNumStr);
            }
        }
    }


    @Override
    public void setMinWidth(int minWidth) {
        super.setMinWidth(minWidth);
        sMinSize = minWidth;
    }

    @Override
    public void setMaxWidth(int maxWidth) {
        super.setMaxWidth(maxWidth);
        sMaxSize = maxWidth;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        correctSize(getText());
    }


    @Override
    public void setText(CharSequence text, BufferType type) {
        // Caps any text longer than two characters, for example "100" or "abc", to "99+". Since
        // "99+" itself has length 3, it maps to itself.
        if (!TextUtils.isEmpty(text)) {
            String txt = String.valueOf(text);
            int len    = txt.length();
            if (len > 2) {
                text = "99+";
            }
        }
        super.setText(text, type);
        setBgStyle(text);
    }

    private void setBgStyle(CharSequence charSequence) {
        if (TextUtils.isEmpty(charSequence)) {
            //没有文字显示小灰点
            setWidth(dip2px(mContext, 6.5));
            setHeight(dip2px(mContext, 6.5));
            setBackgroundResource(R.drawable.com_app_msg_dot_circle_bg);
        } else {
            String txt = String.valueOf(charSequence);
            int len    = charSequence.length();
            setBackgroundResource(R.drawable.com_app_msg_dot_bg);
            // Checked before length, so a two-character text such as "9+" also takes the wider "+"
            // sizes.
            if (txt.endsWith("+")) {
                //末尾有+号
                if (LARGE_STYLE_STYLE != mCurrentStyle) {
                    setWidth(dip2px(mContext, 15.600));
                    setHeight(dip2px(mContext, 8.500));
                } else {
                    setWidth(dip2px(mContext, 21.830));
                    setHeight(dip2px(mContext, 12.300));
                }
            } else if (len > 2) {
                //三个数字以上
                if (LARGE_STYLE_STYLE != mCurrentStyle) {
                    setWidth(dip2px(mContext, 15.166));
                    setHeight(dip2px(mContext, 9.166));
                } else {
                    setWidth(dip2px(mContext, 21.830));
                    setHeight(dip2px(mContext, 12.300));
                }
            } else if (len == 2) {
                //两个数字
                if (LARGE_STYLE_STYLE != mCurrentStyle) {
                    setWidth(dip2px(mContext, 15.166));
                    setHeight(dip2px(mContext, 9.166));
                } else {
                    setWidth(dip2px(mContext, 19.500));
                    setHeight(dip2px(mContext, 12.300));
                }
            } else if (len == 1) {
                if (LARGE_STYLE_STYLE != mCurrentStyle) {
                    setWidth(dip2px(mContext, 8.500));
                    setHeight(dip2px(mContext, 8.500));
                } else {
                    setWidth(dip2px(mContext, 12.300));
                    setHeight(dip2px(mContext, 12.300));
                }
            }
        }
        // setTextSize(float) reads its argument as sp, so this pixel value is used as sp. At
        // density 3, 2.833dp gives (int)(8.499 + 0.5) = 8, which is 8sp, and 1.833dp gives 5sp.
        switch (mCurrentStyle) {
            case SMALL_STYLE_STYLE:
                setTextSize(dip2px(mContext, 1.833));
                break;
            case LARGE_STYLE_STYLE:
                setTextSize(dip2px(mContext, 2.833));
                break;
            default:
                setTextSize(dip2px(mContext, 2.833));
                break;
        }
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        // The negative top padding lifts the text slightly. At density 3 it is -(int)(2.499 + 0.5)
        // = -2 px.
        setPadding(0, -dip2px(mContext, 0.833), 0, 0);
    }

    /**
     * Uses scaledDensity, which includes the user's font scale. Returns 0 when context is null.
     */
    public static int sp2px(Context context, double spValue) {
        if (context != null) {
            final float scale = context.getResources().getDisplayMetrics().scaledDensity;
            // Adding 0.5 before the int cast rounds positive values to the nearest integer, for
            // example 1.5 × 6.5 = 9.75 → 10.
            return (int) (scale * spValue + 0.5f);
        }
        return 0;
    }

    /**
     * Uses screen density only. Returns 0 when context is null.
     */
    public static int dip2px(Context context, double dipValue) {
        if (context != null) {
            final float scale = context.getResources().getDisplayMetrics().density;
            return (int) (scale * dipValue + 0.5f);
        }
        return 0;
    }

    private void correctSize(CharSequence charSequence) {
    }

    private void setSize(int size) {
        getLayoutParams().width = size;
        getLayoutParams().height = size;
        requestLayout();
    }

}
