/*
 * Animates an endlessly scrolling backdrop from two bitmap resources, one sliding out while the
 * other slides in behind it. start launches a worker thread running run, which calls
 * postInvalidate; each resulting onDraw paints both bitmaps at the current offset and then
 * advances that offset. onSizeChanged rescales both bitmaps to the view size, so onDraw can use
 * view coordinates as bitmap source coordinates. The worker only requests redraws; scroll and the
 * draw order change only in onDraw.
 */
package com.mivaro.mobile.supperguide.base.home.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.supperguide.R;

public class MovingBackgroundView extends View implements Runnable {
    /**
     * Static, so every instance shares this flag: stop on any one instance ends the redraw loops
     * of all of them.
     */
    private static volatile boolean RUN = false;
    /**
     * Never set to true in this class, so onDraw always takes the horizontal branch.
     */
    private boolean isVertical = false;
    private int mWidth, mHeight, step = 10, scroll = 0;
    private Paint fpsPaint;
    private Bitmap mBackground, mBackgroundMirror;
    private int framesCount = 0, framesCountAvg = 0;
    private long framesTimer = 0;
    private long timeDelta, timeNow, timePrevFrame = 0;
    private Rect mRectFrom, mRectTo, mMirrorRectFrom, mMirrorRectTo;
    private long now;
    /**
     * When true, the two bitmaps swap roles in onDraw; it flips each time scroll wraps, so the
     * bitmap that has just fully slid in becomes the leading one.
     */
    private boolean reverseBackroundFirst;

    public MovingBackgroundView(Context context) {
        super(context);
        init();
    }

    public MovingBackgroundView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public MovingBackgroundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Decodes both resources at their native size; they are used until onSizeChanged, with a
     * nonzero size, replaces them with scaled copies.
     */
    private void init() {
        fpsPaint = new Paint();
        fpsPaint.setColor(Color.BLACK);
        mBackground = BitmapFactory
                .decodeResource(getResources(), R.drawable.bg_ptr_back1);
        mBackgroundMirror = BitmapFactory.decodeResource(getResources(),
                R.drawable.bg_ptr_back2);
        mRectFrom = new Rect();
        mRectTo = new Rect();
        mMirrorRectFrom = new Rect();
        mMirrorRectTo = new Rect();
    }

    /**
     * Draws the leading bitmap's remaining part shifted by scroll and fills the uncovered strip
     * with the other bitmap. Horizontal example, width 200 and scroll 50: columns 50 to 200 of the
     * leading bitmap go to 0 to 150, and columns 0 to 50 of the other go to 150 to 200, so the
     * image moves left by step pixels each frame.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isVertical) {
            mRectFrom.set(0, 0, mWidth, mHeight - scroll);
            mRectTo.set(0, scroll, mWidth, mHeight);
            mMirrorRectFrom.set(0, mHeight - scroll, mWidth, mHeight);
            mMirrorRectTo.set(0, 0, mWidth, scroll);

            if (!reverseBackroundFirst) {
                canvas.drawBitmap(mBackground, mRectFrom, mRectTo, null);
                canvas.drawBitmap(mBackgroundMirror, mMirrorRectFrom, mMirrorRectTo, null);
            } else {
                canvas.drawBitmap(mBackground, mMirrorRectFrom, mMirrorRectTo, null);
                canvas.drawBitmap(mBackgroundMirror, mRectFrom, mRectTo, null);
            }

            scroll += step;
            if (scroll >= mHeight) {
                scroll = 0;
                reverseBackroundFirst = !reverseBackroundFirst;
            }
        } else {
            mRectFrom.set(scroll, 0, mWidth, mHeight);
            mRectTo.set(0, 0, mWidth - scroll, mHeight);
            mMirrorRectFrom.set(0, 0, scroll, mHeight);
            mMirrorRectTo.set(mWidth - scroll, 0, mWidth, mHeight);

            if (!reverseBackroundFirst) {
                canvas.drawBitmap(mBackground, mRectFrom, mRectTo, null);
                canvas.drawBitmap(mBackgroundMirror, mMirrorRectFrom, mMirrorRectTo, null);
            } else {
                canvas.drawBitmap(mBackground, mMirrorRectFrom, mMirrorRectTo, null);
                canvas.drawBitmap(mBackgroundMirror, mRectFrom, mRectTo, null);
            }

            scroll += step;
            // With width 205 and step 10, offsets 0 to 200 are drawn and then scroll resets. While
            // mWidth is still 0, every frame resets scroll and flips the order.
            if (scroll >= mWidth) {
                scroll = 0;
                reverseBackroundFirst = !reverseBackroundFirst;
            }
        }

        now = System.currentTimeMillis();
        framesCount++;
        if (now - framesTimer > 1000) {
            framesTimer = now;
            framesCountAvg = framesCount;
            framesCount = 0;
        }

    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        mWidth = width;
        mHeight = height;
        SuningLog.e("MovingBackgroundView", "onSizeChanged---(" + width + "," + height + ")");
        // A zero width or height is skipped because createScaledBitmap rejects it; the previous
        // bitmaps are kept in that case.
        if (width > 0 && height > 0) {
            mBackground = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bg_ptr_back1), width, height, true);
            mBackgroundMirror = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bg_ptr_back2), width, height, true);
        }
    }

    @Override
    public void run() {
        // timePrevFrame starts at 0, so the first pass posts without sleeping. An interrupt calls
        // stop, so the loop ends after posting one more redraw.
        while (RUN) {
            timeNow = System.currentTimeMillis();
            timeDelta = timeNow - timePrevFrame;
            // limit redraws to one every 50 ms
            if (timeDelta < 50) {
                try {
                    Thread.sleep(50 - timeDelta);
                } catch (InterruptedException e) {
                    this.stop();
                    SuningLog.e("MovingBackgroundView", e);
                }
            }
            timePrevFrame = System.currentTimeMillis();
            postInvalidate();
        }
    }

    /**
     * Each call starts another thread, so two calls while running give two loops that both post
     * redraws.
     */
    public void start() {
        RUN = true;
        new Thread(this).start();
    }

    public void stop() {
        RUN = false;
    }

}
