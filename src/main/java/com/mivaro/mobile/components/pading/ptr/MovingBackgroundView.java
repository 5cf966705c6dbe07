/*
 * Draws an endlessly scrolling background from two bitmaps placed edge to edge, moving them by
 * step pixels on every draw. A worker thread started by start() calls postInvalidate about every
 * 50 ms until stop() clears RUN, and each resulting onDraw shifts the offset and redraws. When the
 * offset covers a full width (or height), it wraps to 0 and the two bitmaps swap order, so the
 * second image leads the next pass. onSizeChanged stores the view size and rescales both bitmaps,
 * so the view-pixel rects in onDraw map one-to-one onto bitmap pixels. onDraw also counts frames,
 * and every second the count is moved into framesCountAvg.
 */
package com.mivaro.mobile.components.pading.ptr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.mivaro.mobile.components.R;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

/**
 * Description : MovingBackgroundView
 */
public class MovingBackgroundView extends View implements Runnable {

    private Bitmap mBackground;
    private Bitmap mBackgroundMirror;
    private Rect mRectFrom;
    private Rect mRectTo;
    private Rect mMirrorRectFrom;
    private Rect mMirrorRectTo;
    private int mWidth;
    private int mHeight;
    /**
     * Picks the vertical branch in onDraw; false scrolls horizontally, right to left.
     */
    private boolean isVertical = false;
    /**
     * Pixels the images move on each onDraw.
     */
    private int step = 10;
    /**
     * Current offset, kept in the range 0 to the view's width (or height) by the wrap in onDraw.
     */
    private int scroll = 0;
    private int framesCount = 0;
    private int framesCountAvg = 0;
    private long framesTimer = 0;
    private Paint fpsPaint = new Paint();
    private long timePrevFrame = 0;
    /**
     * Swapped at each wrap, so the bitmaps take turns being the leading image.
     */
    private boolean reverseBackroundFirst;
    /**
     * Static, so it is shared by every instance; volatile, so the worker thread sees a stop set
     * from another thread.
     */
    private static volatile boolean RUN = false;
    private long timeNow;
    private long timeDelta;
    private long now;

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

    private void init(){
        fpsPaint.setColor(Color.BLACK);
        // Unscaled bitmaps used until onSizeChanged replaces them with scaled ones.
        mBackground = BitmapFactory.decodeResource(getResources(), R.drawable.cpt_ptr_car_back1);
        mBackgroundMirror = BitmapFactory.decodeResource(getResources(), R.drawable.cpt_ptr_car_back2);
        mRectFrom = new Rect();
        mRectTo = new Rect();
        mMirrorRectFrom = new Rect();
        mMirrorRectTo = new Rect();
    }

    @Override
    public void onDraw(Canvas canvas){
        super.onDraw(canvas);

        if (isVertical) {
            // Example with height 100 and scroll 30: rows 0..70 of the first bitmap are drawn at
            // 30..100, and rows 70..100 of the second fill 0..30.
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
            scroll = scroll + step;
            if (scroll >= mHeight) {
                scroll = 0;
                reverseBackroundFirst = !reverseBackroundFirst;
            }
        } else {
            // Example with width 100 and scroll 30: columns 30..100 of the first bitmap are drawn
            // at 0..70, and columns 0..30 of the second fill 70..100; the next frame uses 40.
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
            scroll = scroll + step;
            // When scroll reaches the width, it resets to 0 and the order flips, so the second
            // bitmap takes the full-view position it had just slid into.
            if (scroll >= mWidth) {
                scroll = 0;
                reverseBackroundFirst = !reverseBackroundFirst;
            }
        }
        now = System.currentTimeMillis();
        framesCount = framesCount + 1;
        // Example: after 1000 ms with 18 draws, framesCountAvg becomes 18 and counting starts
        // again.
        if (now - framesTimer > 1000) {
            framesTimer = now;
            framesCountAvg = framesCount;
            framesCount = 0;
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh){
        super.onSizeChanged(w, h, oldw, oldh);
        // These bound every rect built in onDraw.
        this.mWidth = w;
        this.mHeight = h;
        if (SuningLog.logEnabled) {
            SuningLog.e("MovingBackgroundView",  "onSizeChanged---" + "(" + w + "," + h + ")");
        }
        // The bitmaps are scaled to the view size so that source rects given in view pixels map
        // 1:1. Each size change scales the original resource bitmap.
        if (w > 0 && h > 0) {
            mBackground = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.cpt_ptr_car_back1), w, h, true);
            mBackgroundMirror = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.cpt_ptr_car_back2), w, h, true);
        }
    }

    @Override
    public void run() {
        while (RUN) {
            timeNow = System.currentTimeMillis();
            timeDelta = timeNow - timePrevFrame;
            // Example: 20 ms since the last frame gives a 30 ms sleep, so frames come at most
            // about 20 times a second.
            if (timeDelta < 50) {
                try {
                    Thread.sleep(50 - timeDelta);
                } catch (InterruptedException e) {
                    // An interrupt clears RUN, so the loop ends after this pass, which still posts
                    // one invalidate.
                    stop();
                    if (SuningLog.logEnabled) {
                        SuningLog.e("MovingBackgroundView", e);
                    }
                }
            }
            timePrevFrame = System.currentTimeMillis();
            // postInvalidate is used because this runs off the UI thread.
            postInvalidate();
        }
    }

    public void start() {
        RUN = true;
        // Each call starts a new thread, and all such threads share the timing fields.
        new Thread(this).start();
    }

    public void stop() {
        // The loop ends only after its current pass, which may include a sleep of up to 50 ms.
        RUN = false;
    }
}
