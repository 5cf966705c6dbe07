/*
 * Draws a vertical strip of letters in equal-height slots and reports which letter a finger is
 * over. onDraw sizes the text to the slot and highlights the entry at mChoose. onTouchEvent maps
 * the touch y to a slot index, updates mChoose, redraws and passes that slot's letter to the
 * registered listener. The letters are loaded from a string-array resource at construction and can
 * be replaced through setLetters.
 */
package com.mivaro.mobile.transfersdk.pay.common.view;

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
import com.mivaro.mobile.transfersdk.pay.CashierApplication;
import com.mivaro.mobile.transfersdk.pay.common.utils.ResUtil;

public class TransferLettersListView extends View
{
    public static ChangeQuickRedirect changeQuickRedirect;
    private String[] mLetters;
    /**
     * Index of the highlighted letter, or -1 for none; set on down and move, and cleared on up and
     * on touches outside the strip.
     */
    int mChoose = -1;
    Paint mPaint;
    /**
     * When true, onDraw fills the whole view before drawing the letters; the touch handling here
     * only ever sets it to false.
     */
    boolean mShowBkg = false;
    OnTouchingLetterChangedListener onTouchingLetterChangedListener;

    public TransferLettersListView(Context context)
    {
        super(context);
        init();
    }

    public TransferLettersListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public TransferLettersListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    private void init()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31898, new Class[0], Void.TYPE).isSupported)
        {
            return;
        }

        // Reads from the application's resources rather than the view's context, so every instance
        // starts with the same array until setLetters replaces it.
        mLetters = CashierApplication.getInstance().getResources().getStringArray(R.array.paysdk_uppercase_letters);
        mPaint = new Paint();
    }

    public void onDraw(Canvas canvas)
    {
        if (PatchProxy.proxy(new Object[]{ canvas }, this, changeQuickRedirect, false, 31899, new Class[]
        { Canvas.class }, Void.TYPE).isSupported)
        {
            return;
        }

        super.onDraw(canvas);

        if (mShowBkg)
        {
            // Fills the whole canvas with the parsed color as a backdrop beneath the letters.
            canvas.drawColor(Color.parseColor("#40000000"));
        }

        int height = getHeight();
        int width = getWidth();
        LogUtils.d("w:" + getWidth() + "H:" + getHeight());

        // Integer slot height: a 500 pixel tall view with 25 letters gives 20 pixel slots, and any
        // remainder from an uneven division stays blank at the bottom.
        int singleHeight = height / mLetters.length;
        for (int index = 0; index < mLetters.length; index++)
        {
            float fontSize;
            // Text size is 80% of the smaller of slot height and view width, so a letter fits both
            // ways; a 30 pixel wide view with 20 pixel slots gives a size of 16.
            if (width > singleHeight)
                fontSize = (float) singleHeight;
            else
                fontSize = (float) width;

            mPaint.setTextSize((float) ((double) fontSize * 0.8));
            mPaint.setColor(ResUtil.getColor(R.color.paysdk_color_blue));
            mPaint.setTypeface(Typeface.DEFAULT_BOLD);
            mPaint.setAntiAlias(true);

            // The chosen letter gets a separate color and fake bold on top of the base style.
            if (index == mChoose)
            {
                mPaint.setColor(Color.parseColor("#3399ff"));
                mPaint.setFakeBoldText(true);
            }
            // Centres each letter horizontally; y is the baseline at the bottom of its slot, so
            // index 3 with 20 pixel slots draws at y = 80.
            float xPos = (float) (width / 2) - mPaint.measureText(mLetters[index]) / 2.0F;
            float yPos = (float) (singleHeight * index + singleHeight);
            LogUtils.d("mLetters=" + mLetters[index]);
            canvas.drawText(mLetters[index], xPos, yPos, mPaint);
            // Reset keeps the highlight settings from carrying over to the next letter, which is
            // why every attribute is set again on each pass.
            mPaint.reset();
        }
    }

    public boolean dispatchTouchEvent(MotionEvent event)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ event }, this, changeQuickRedirect, false, 31900, new Class[]
        { MotionEvent.class }, Boolean.TYPE);
        if (result.isSupported)
            return ((Boolean) result.result).booleanValue();
        return super.dispatchTouchEvent(event);
    }

    public boolean onTouchEvent(MotionEvent event)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ event }, this, changeQuickRedirect, false, 31901, new Class[]
        { MotionEvent.class }, Boolean.TYPE);
        if (result.isSupported)
            return ((Boolean) result.result).booleanValue();
        int action = event.getAction();

        OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;

        double viewHeight = getHeight();
        double letterCount = mLetters.length;
        Double.isNaN(viewHeight);
        Double.isNaN(letterCount);
        double childHeight = viewHeight / letterCount;
        double touchY = event.getY();
        Double.isNaN(touchY);
        // Slot index is the touch y divided by the unrounded slot height, then truncated; with
        // height 500 and 25 letters each slot is 20, so y = 65 gives index 3.
        final int letterlocation = (int) (touchY / childHeight);

        // Down and move report the letter and highlight it; up reports it once more and removes
        // the highlight. Other actions inside the strip are consumed without a callback.
        if ((letterlocation >= 0) && (letterlocation < mLetters.length))
        {
            final String item = mLetters[letterlocation];
            switch (action)
            {
                case MotionEvent.ACTION_DOWN:
                    listener.onTouchingLetterChanged(item, event);
                    mChoose = letterlocation;
                    invalidate();
                    break;

                case MotionEvent.ACTION_MOVE:
                    listener.onTouchingLetterChanged(item, event);
                    mChoose = letterlocation;
                    invalidate();
                    break;

                case MotionEvent.ACTION_UP:

                    mShowBkg = false;
                    listener.onTouchingLetterChanged(item, event);
                    mChoose = -1;
                    invalidate();
                    break;
            }

            // Returning true keeps the gesture coming to this view, so move and up events follow
            // the down.
            return true;
        }

        // Touch outside the letter range clears the selection
        mShowBkg = false;
        mChoose = -1;
        invalidate();
        // An empty string tells the listener that the touch is off the letters.
        listener.onTouchingLetterChanged("", event);

        return true;
    }

    public void setLetters(String[] letters)
    {
        // Null or empty arrays are ignored, keeping the current letters so onDraw never divides by
        // a zero length.
        if (letters == null || letters.length <= 0)
            return;

        mLetters = letters;
        // The selection is cleared because the old index may not fit the new array.
        mChoose = -1;
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener)
    {
        onTouchingLetterChangedListener = listener;
    }

    /**
     * Receives the letter under the finger together with the raw event, so the listener can check
     * the action itself.
     */
    public static interface OnTouchingLetterChangedListener
    {

        public abstract void onTouchingLetterChanged(String letter, MotionEvent event);

    }
}
