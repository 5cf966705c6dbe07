/*
 * Draws a vertical column of letters, one per equal-height slot, and turns touches on it into
 * letter callbacks for a listener, highlighting the letter under the finger. The letters come from
 * a string-array resource at construction, and setLetters can replace them. onTouchEvent maps the
 * touch Y to a slot index, stores it in mChoose and calls invalidate. onDraw then paints that slot
 * in a highlight color. Most methods first ask PatchProxy and return early, or return its result,
 * when it reports the call as supported.
 */
package com.mivaro.mobile.rechargepaysdk.pay.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.rechargepaysdk.pay.CashierApplication;
import com.mivaro.mobile.rechargepaysdk.pay.common.util.ResUtil;

/**
 * 字母导航栏
 */
public class TransferLettersListView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    /**
     * Index of the highlighted letter, or -1 for none; touches set it, and a release, an
     * out-of-range touch or setLetters clears it.
     */
    int mChoose = -1;
    Paint mPaint;
    boolean mShowBkg = false;
    private String[] mLetters;

    public TransferLettersListView(Context context) {
        super(context);
        init();
    }

    public TransferLettersListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public TransferLettersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23001, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Loads the default letters through the application's resources rather than the view's
        // context.
        mLetters = CashierApplication.getInstance().getResources().getStringArray(R.array.paysdk_uppercase_letters);
        mPaint = new Paint();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 23002, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        if (mShowBkg) {
            canvas.drawColor(Color.parseColor("#40000000"));
        }
        int height = getHeight();
        int width = getWidth();
        LogUtils.d("w:" + getWidth() + "H:" + getHeight());
        // Integer division: a 520 px height and 26 letters give 20 px slots, and any remainder is
        // left blank at the bottom.
        int singleHeight = height / mLetters.length;
        for (int i = 0; i < mLetters.length; i++) {
            // Text size is 80% of the smaller of the width and the slot height; for example, width
            // 30 and slot 20 give 16 px.
            if (width > singleHeight) {
                mPaint.setTextSize((float) (singleHeight * 0.8));
            } else {
                mPaint.setTextSize((float) (width * 0.8));
            }
            mPaint.setColor(ResUtil.getColor(R.color.paysdk_color_blue));
            mPaint.setTypeface(Typeface.DEFAULT_BOLD);
            mPaint.setAntiAlias(true);
            if (i == mChoose) {
                mPaint.setColor(Color.parseColor("#3399ff"));
                mPaint.setFakeBoldText(true);
            }
            // Centers each letter horizontally and puts its baseline at the bottom of its slot;
            // with 20 px slots, slot 0 sits at y=20 and slot 3 at y=80.
            float x = width / 2 - mPaint.measureText(mLetters[i]) / 2;
            float y = singleHeight + singleHeight * i;
            LogUtils.d("mLetters=" + mLetters[i]);
            canvas.drawText(mLetters[i], x, y, mPaint);
            // Resetting the paint on each pass keeps the highlight color and fake bold from
            // carrying over to the next letter.
            mPaint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 23003, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 23004, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        final int action = event.getAction();
        // The listener is used without a null check, so one must be set before touches arrive.
        final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
        final double w = getHeight();
        final double c = mLetters.length;
        final double childHet = w / c;
        // Slot index from Y: y=105 with 20 px slots gives 5. The cast truncates toward zero, so
        // y=-10 still maps to 0, while y=-30 gives -1 and falls out of range.
        final int letterlocation = (int) (event.getY() / childHet);
        if (letterlocation >= 0
                && letterlocation < mLetters.length) {

            final String letter = mLetters[letterlocation];
            // DOWN and MOVE report and highlight the letter; UP reports it once more and clears
            // the highlight; other actions do nothing.
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    listener.onTouchingLetterChanged(letter, event);
                    mChoose = letterlocation;
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    listener.onTouchingLetterChanged(letter, event);
                    mChoose = letterlocation;
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    mShowBkg = false;
                    listener.onTouchingLetterChanged(letter, event);
                    mChoose = -1;
                    invalidate();
                    break;
            }
        } else {
            // Outside the column the highlight is cleared and the listener receives an empty
            // string.
            mShowBkg = false;
            mChoose = -1;
            invalidate();
            listener.onTouchingLetterChanged("", event);
        }
        // Returning true for every event keeps this view receiving the rest of the gesture after
        // ACTION_DOWN.
        return true;

    }

    public void setLetters(String[] mLetters) {
        // Null or empty arrays are ignored, so the slot height is never divided by a letter count
        // of zero from this path.
        if (mLetters != null && mLetters.length > 0) {
            this.mLetters = mLetters;
            mChoose = -1;
            invalidate();
        }
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s, MotionEvent event);
    }
}
