/*
 * Vertical index bar that splits its height into equal slices, one per letter, and draws each
 * letter in its slice. The letters come from a string-array resource or from setLetters.
 * onTouchEvent maps the touch Y to a slice, reports that letter to the listener and stores it in
 * mChoose. It then invalidates so that onDraw highlights the chosen letter. A touch outside every
 * slice reports an empty string and clears the highlight.
 */
package com.mivaro.mobile.paysdk.pay.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.pay.CashierApplication;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;

public class LettersListView extends View {
    /**
     * onTouchEvent calls this without a null check, so it must be set before the view gets
     * touches.
     */
    OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    private String[] mLetters;
    /**
     * Index of the highlighted letter, or -1 for none; down and move inside the range set it, up
     * and out-of-range touches reset it.
     */
    int mChoose = -1;
    Paint mPaint;

    boolean mShowBkg = false;

    public interface OnTouchingLetterChangedListener {
        public void onTouchingLetterChanged(String s, MotionEvent event);
    }

    public LettersListView(Context context) {
        super(context);
        init();
    }

    public LettersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LettersListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mLetters = CashierApplication.getInstance().getResources().getStringArray(R.array.paysdk_uppercase_letters);
        mPaint = new Paint();
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mShowBkg) {
            canvas.drawColor(Color.parseColor("#40000000"));
        }

        int height = getHeight(); // 获取自身高度
        int width = getWidth(); // 获取自身宽度
        LogUtils.d("w:" + getWidth() + "H:" + getHeight());
        // Integer division: a height of 530 with 26 letters gives slices of 20px, and the 10
        // leftover pixels stay empty below the last letter.
        int singleHeight = height / mLetters.length; // 平均每一个单元的高度

        for (int i = 0; i < mLetters.length; i++) {

            // Text size is 80% of the smaller of slice height and width, so a letter fits its cell
            // both ways; width 30 with slice 20 gives size 16.
            if (width > singleHeight) {
                mPaint.setTextSize((float) (singleHeight * 0.8));
            } else {
                mPaint.setTextSize((float) (width * 0.8));
            }
            mPaint.setColor(ResUtil.getColor(R.color.paysdk_color_blue));
            mPaint.setTypeface(Typeface.DEFAULT_BOLD);
            mPaint.setAntiAlias(true); // 设置抗锯齿

            // 根据位置设置颜色，主要对点击的时候有效
            if (i == mChoose) {
                mPaint.setColor(Color.parseColor("#3399ff"));
                mPaint.setFakeBoldText(true); // 设置是否为粗体文字

            }
            // Centers the letter by subtracting half its measured width, which depends on the text
            // size set above.
            float xPos = width / 2 - mPaint.measureText(mLetters[i])
                    / 2;
            // Baseline at the bottom of slice i, i.e. (i+1)*singleHeight; with slice 20 the letter
            // at i=2 sits on y=60.
            float yPos = singleHeight * i + singleHeight;
            LogUtils.d("mLetters=" + mLetters[i]);
            canvas.drawText(mLetters[i], xPos, yPos, mPaint);
            // Reset drops the highlight color and fake bold before the next letter, which is why
            // size, color, typeface and anti-alias are set again each pass.
            mPaint.reset(); // 重置画笔
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction(); // 获取事件类型
        final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
        // Uses a fractional slice height: with height 520 and 26 letters, y=45 gives 45/20=2.25,
        // index 2. The cast truncates toward zero, so a Y less than one slice above the top still
        // maps to index 0.
        final int letterIndex = (int) (event.getY() / (this.getHeight() / (double) mLetters.length));

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (letterIndex >= 0 && letterIndex < mLetters.length) {
                    String letter = mLetters[letterIndex];
                    listener.onTouchingLetterChanged(letter, event);
                    mChoose = letterIndex;
                    invalidate();
                } else {
                    mShowBkg = false;
                    mChoose = -1;
                    invalidate();
                    String orthers = "";
                    listener.onTouchingLetterChanged(orthers, event);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (letterIndex >= 0 && letterIndex < mLetters.length) {
                    String letter = mLetters[letterIndex];
                    listener.onTouchingLetterChanged(letter, event);
                    mChoose = letterIndex;
                    invalidate();
                } else {
                    mShowBkg = false;
                    mChoose = -1;
                    invalidate();
                    String orthers = "";
                    listener.onTouchingLetterChanged(orthers, event);
                }
                break;
            // Up still reports the letter under the finger but clears mChoose, so the highlight
            // goes away when the finger lifts.
            case MotionEvent.ACTION_UP:
                mShowBkg = false;
                if (letterIndex >= 0 && letterIndex < mLetters.length) {
                    String letter = mLetters[letterIndex];
                    listener.onTouchingLetterChanged(letter, event);
                    mChoose = -1;
                    invalidate();
                } else {
                    mShowBkg = false;
                    mChoose = -1;
                    invalidate();
                    String orthers = "";
                    listener.onTouchingLetterChanged(orthers, event);
                }
                break;
            // Cancel always clears state; other actions only clear it when the touch is out of range.
            default:
                // 触摸位置超出字母范围时清除选中状态
                if (action == MotionEvent.ACTION_CANCEL || letterIndex < 0 || letterIndex >= mLetters.length) {
                    mShowBkg = false;
                    mChoose = -1;
                    invalidate();
                    String orthers = "";
                    listener.onTouchingLetterChanged(orthers, event);
                }
                break;
        }
        // Returning true for every action, including down, keeps the rest of the gesture's move
        // and up events coming to this view.
        return true;
    }

    /**
     * Null or empty arrays are ignored and the current letters kept, which also keeps the
     * divisions by mLetters.length in onDraw and onTouchEvent away from zero.
     */
    public void setLetters(String[] letters) {
        if (null != letters && letters.length > 0) {
            mLetters = letters;
        }
    }

    /**
     * 设置触摸事件回调
     *
     * @param listener
     */
    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener listener) {
        onTouchingLetterChangedListener = listener;
    }

}
