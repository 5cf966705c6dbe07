/*
 * Draws an endlessly scrolling background by sliding one bitmap out while a second bitmap slides
 * in behind it, horizontally by default or vertically when isVertical is set. A background thread
 * started by start executes run, which requests a redraw about every 50 ms through postInvalidate;
 * each onDraw then paints both bitmaps from the current scroll offset and advances it by step.
 * onSizeChanged records the view size and rescales both bitmaps to it, which the rectangle math in
 * onDraw depends on. stop clears the RUN flag so the loop ends, and onDraw also keeps a per-second
 * frame count.
 */
package com.mivaro.mobile.supperguide.common.custom.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.supperguide.R;

public class MovingBackgroundView extends View implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Bitmap mBackground;
    private Bitmap mBackgroundMirror;
    private Rect mRectFrom;
    private Rect mRectTo;
    private Rect mMirrorRectFrom;
    private Rect mMirrorRectTo;
    private int mWidth;
    private int mHeight;
    private boolean isVertical = false; //direction to translate

    private long timeNow;
    private long timeDelta;

    /**
     * Flips each time scroll completes a full width or height, swapping which bitmap takes the
     * leading rectangles so the two images alternate.
     */
    private boolean reverseBackroundFirst;
    /**
     * step is the pixel advance per drawn frame; scroll is the current offset, which after each
     * frame lies from 0 up to just below the view's width or height.
     */
    private int step = 10, scroll = 0;
    /**
     * Static and volatile: the loop thread reads it while start and stop write it from other
     * threads, and one flag is shared by every instance.
     */
    private static volatile boolean RUN = false;

    /******* for fps calculation *******/
    private int framesCount = 0;          //fact fps
    private int framesCountAvg = 0;       //fps
    private long framesTimer = 0;         //timer used to measure how many frames per second are drawn
    private Paint fpsPaint = new Paint();
    private long now;
    /**
     * Starts at 0, so the first run iteration sees a very large delta and does not sleep.
     */
    private long timePrevFrame = 0; //Time of previous frame

    public MovingBackgroundView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public MovingBackgroundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MovingBackgroundView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 27271, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        fpsPaint.setColor(Color.BLACK);
        // Decoded at resource size here; onSizeChanged replaces both with copies scaled to the
        // view.
        mBackground = BitmapFactory.decodeResource(getResources(), R.mipmap.bg_ptr_back1);
        mBackgroundMirror = BitmapFactory.decodeResource(getResources(), R.mipmap.bg_ptr_back2);
        mRectFrom = new Rect();
        mRectTo = new Rect();
        mMirrorRectFrom = new Rect();
        mMirrorRectTo = new Rect();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 27272, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        if (isVertical) {

            // With height 200 and scroll 50, rows 0 to 150 of the leading bitmap are drawn at 50
            // to 200, moving it down, and rows 150 to 200 of the other fill the top strip 0 to 50.
            mRectFrom.set(0, 0, mWidth, mHeight - scroll);
            mRectTo.set(0, scroll, mWidth, mHeight);

            mMirrorRectFrom.set(0, mHeight - scroll, mWidth, mHeight);
            mMirrorRectTo.set(0, 0, mWidth, scroll);

            if (!reverseBackroundFirst) {
                canvas.drawBitmap(mBackground, mRectFrom, mRectTo, null);
                canvas.drawBitmap(mBackgroundMirror, mMirrorRectFrom, mMirrorRectTo, null);
            } else {
                // Reversed: the bitmaps trade rectangles, so the image that just filled the view
                // now slides away and the other one enters.
                canvas.drawBitmap(mBackground, mMirrorRectFrom, mMirrorRectTo, null);
                canvas.drawBitmap(mBackgroundMirror, mRectFrom, mRectTo, null);
            }

            scroll += step;
            // At step 10 and height 200 this wraps every 20 frames, about one second at the 50 ms
            // pace.
            if (scroll >= mHeight) {
                scroll = 0;
                reverseBackroundFirst = !reverseBackroundFirst;
            }

        } else {

            // With width 100 and scroll 30, columns 30 to 100 of the leading bitmap go to 0 to 70,
            // sliding it left, and columns 0 to 30 of the other fill the right strip 70 to 100.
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
            // Before the first onSizeChanged mWidth is 0, so scroll resets and the order flips on
            // every frame.
            if (scroll >= mWidth) {
                scroll = 0;
                reverseBackroundFirst = !reverseBackroundFirst;
            }
        }

        //****** for fps calculation ******

        now = System.currentTimeMillis();
        framesCount++;

        // framesTimer starts at 0, so the first frame already takes this branch; afterwards
        // framesCountAvg holds the number of onDraw calls in the last window of just over one
        // second.
        if (now - framesTimer > 1000) {
            framesTimer = now;
            framesCountAvg = framesCount;
            framesCount = 0;
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, 27273, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        SuningLog.e("MovingBackgroundView", "onSizeChanged---(" + w + "," + h + ")");
        // Both bitmaps are scaled to the view size so the source rects above can use view
        // coordinates. Each resize rescales the resource, not the previous scaled copy.
        if (w > 0 && h > 0) {
            mBackground = mBackground.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.bg_ptr_back1), w, h, true);
            mBackgroundMirror = mBackgroundMirror.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.bg_ptr_back2), w, h, true);
        }
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27274, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // RUN is checked once per iteration, so after stop the loop still finishes the current
        // sleep and posts one more redraw.
        while (RUN) {//RUN==false=>stop

            //Calculates the delay required to draw a frame at most every 50 ms (20 fps)
            timeNow = System.currentTimeMillis();     //Current time in milliseconds
            timeDelta = timeNow - timePrevFrame; //Time of render + time of sleep of previous frame

            // Example: if the previous frame began 20 ms ago the thread sleeps 30 ms; if 70 ms
            // passed it redraws at once without making up the lost time.
            if (timeDelta < 50) {
                //Sleeps the thread for the rest of the 50 ms
                try {
                    Thread.sleep(50 - timeDelta);
                } catch (InterruptedException e) {
                    // Interruption clears RUN, so the loop exits after this iteration.
                    stop();
                    SuningLog.e("MovingBackgroundView", e);
                }
            }
            timePrevFrame = System.currentTimeMillis();

            // postInvalidate is used because this runs off the UI thread; onDraw then advances
            // scroll on the UI thread.
            postInvalidate();    //Update the screen 
        }
    }

    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27275, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // RUN is set before the thread starts so the new thread's first loop check passes; each
        // call creates a new thread.
        RUN = true; new Thread(this).start();
    }

    public void stop() {
        // Only clears the flag; it does not wait for the thread to finish.
        RUN = false;
    }

    public Point getBackgroundSize() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27276, new Class[0], Point.class);
        if (result.isSupported) {
            return (Point) result.result;
        }
        // Reports the current bitmap size: the view size after a positive onSizeChanged, otherwise
        // the decoded resource size.
        return new Point(mBackground.getWidth(), mBackground.getHeight());
    }
}
