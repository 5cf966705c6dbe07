/*
 * Draws two bitmaps scrolling side by side in an endless loop, horizontally, or vertically when
 * vertical is true, moving scrollStep pixels on each onDraw. run() loops until stop() clears the
 * flag; it sleeps so each pass takes at least about 50 ms, then calls postInvalidate, so every
 * redraw moves the picture one step. onSizeChanged records the view size and rescales both
 * resource bitmaps to it, which the source rectangles in onDraw rely on. onDraw also counts frames
 * to keep a frames-per-second figure.
 */
package com.mivaro.mobile.components.view.padding;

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

public class MovingBackgroundView extends View implements Runnable {
    private Bitmap firstBitmap;
    private Bitmap secondBitmap;
    private Paint paint;
    private boolean vertical = false;
    /**
     * Static, so one flag is shared by every instance. Calling stop() on any view ends the run()
     * loop of all of them, and each run() sets it back to true.
     */
    private static volatile boolean running = false;
    /**
     * Marks which bitmap is currently leading; it flips each time the offset wraps, so the two
     * images alternate.
     */
    private boolean swapped;
    /**
     * Pixels moved per drawn frame, so speed follows the frame rate; at the 50 ms pacing this is
     * about 200 px per second.
     */
    private int scrollStep = 10;
    private int scrollOffset = 0;
    private int frameCount = 0;
    /**
     * Holds the number of frames counted in the last window of just over a second; only onDraw
     * writes it.
     */
    private int fps = 0;
    private long fpsStartTime = 0;
    private long currentTime;
    private long frameStartTime;
    private long frameElapsed;
    /**
     * Starts at 0, so the first pass of run() sees a huge elapsed time and does not sleep.
     */
    private long lastFrameTime = 0;
    private int viewWidth;
    private int viewHeight;
    private Rect firstSrcRect;
    private Rect firstDstRect;
    private Rect secondSrcRect;
    private Rect secondDstRect;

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

    private void init() {
        this.paint = new Paint();
        this.paint.setColor(Color.BLACK);
        // These are unscaled until the first onSizeChanged replaces them. Until then viewWidth and
        // viewHeight are 0, so every rectangle in onDraw is empty and nothing is drawn.
        this.firstBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cpt_ptr_car_back1);
        this.secondBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cpt_ptr_car_back2);
        this.firstSrcRect = new Rect();
        this.firstDstRect = new Rect();
        this.secondSrcRect = new Rect();
        this.secondDstRect = new Rect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.vertical) {
            // Vertical mode moves the content down. E.g. with height 200 and offset 50, the
            // leading bitmap's rows 0–150 go to 50–200 and the other bitmap's rows 150–200 fill
            // the strip at 0–50.
            this.firstSrcRect.set(0, 0, this.viewWidth, this.viewHeight - this.scrollOffset);
            this.firstDstRect.set(0, this.scrollOffset, this.viewWidth, this.viewHeight);

            this.secondSrcRect.set(0, this.viewHeight - this.scrollOffset, this.viewWidth, this.viewHeight);
            this.secondDstRect.set(0, 0, this.viewWidth, this.scrollOffset);

            // When swapped, the two bitmaps trade rectangles, so the image that was filling the
            // incoming strip becomes the leading one.
            if (!this.swapped) {
                canvas.drawBitmap(this.firstBitmap, this.firstSrcRect, this.firstDstRect, null);
                canvas.drawBitmap(this.secondBitmap, this.secondSrcRect, this.secondDstRect, null);
            } else {
                canvas.drawBitmap(this.firstBitmap, this.secondSrcRect, this.secondDstRect, null);
                canvas.drawBitmap(this.secondBitmap, this.firstSrcRect, this.firstDstRect, null);
            }

            this.scrollOffset += this.scrollStep;
            // Wraps once the incoming image covers the view, and swapping keeps that image on
            // screen, so the loop has no jump. Because of the >= check, a height that is not a
            // multiple of 10 wraps at the first offset past it.
            if (this.scrollOffset >= this.viewHeight) {
                this.scrollOffset = 0;
                this.swapped = !this.swapped;
            }
        } else {
            // Horizontal mode moves the content left. E.g. with width 100 and offset 30, the
            // leading bitmap's columns 30–100 go to 0–70 and the other bitmap's columns 0–30 go to
            // 70–100.
            this.firstSrcRect.set(this.scrollOffset, 0, this.viewWidth, this.viewHeight);
            this.firstDstRect.set(0, 0, this.viewWidth - this.scrollOffset, this.viewHeight);

            this.secondSrcRect.set(0, 0, this.scrollOffset, this.viewHeight);
            this.secondDstRect.set(this.viewWidth - this.scrollOffset, 0, this.viewWidth, this.viewHeight);

            if (!this.swapped) {
                canvas.drawBitmap(this.firstBitmap, this.firstSrcRect, this.firstDstRect, null);
                canvas.drawBitmap(this.secondBitmap, this.secondSrcRect, this.secondDstRect, null);
            } else {
                canvas.drawBitmap(this.firstBitmap, this.secondSrcRect, this.secondDstRect, null);
                canvas.drawBitmap(this.secondBitmap, this.firstSrcRect, this.firstDstRect, null);
            }
            this.scrollOffset += this.scrollStep;
            if (this.scrollOffset >= this.viewWidth) {
                this.scrollOffset = 0;
                this.swapped = !this.swapped;
            }
        }

        // frames drawn during the last second
        currentTime = System.currentTimeMillis();
        // Once more than 1000 ms have passed since the window began, the count is stored in fps
        // and restarts. Since fpsStartTime starts at 0, the very first draw closes a window at
        // once and sets fps to 1.
        frameCount++;
        if (currentTime - fpsStartTime > 1000) {
            fpsStartTime = currentTime;
            fps = frameCount;
            frameCount = 0;
        }
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        this.viewWidth = width;
        this.viewHeight = height;
        SuningLog.e("MovingBackgroundView", "onSizeChanged---(" + width + "," + height + ")");
        // Scaling to the view size makes the view-space source rects map one-to-one onto bitmap
        // pixels. Each resize rescales the original resource bitmap.
        if (width > 0 && height > 0) {
            this.firstBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.cpt_ptr_car_back1), width, height, true);
            this.secondBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.cpt_ptr_car_back2), width, height, true);
        }
    }

    @Override
    public void run() {
        running = true;
        // Loops on the calling thread until running is false, so calling run() on the UI thread
        // would block it.
        while (running) {
            frameStartTime = System.currentTimeMillis();
            frameElapsed = frameStartTime - lastFrameTime;
            // Sleeps for whatever remains of 50 ms since the last frame; e.g. 12 ms elapsed gives
            // a 38 ms sleep, capping the rate near 20 frames per second.
            if (frameElapsed < 50L) {
                try {
                    Thread.sleep(50L - frameElapsed);
                } catch (InterruptedException e) {
                    // Interruption clears running, but this pass still posts one more invalidate
                    // before the loop exits.
                    stop();
                    SuningLog.e("MovingBackgroundView", e);
                }
            }
            // Taken after the sleep, so the next pass measures from the start of this frame.
            lastFrameTime = System.currentTimeMillis();

            // postInvalidate may be called off the UI thread; onDraw then runs on the UI thread
            // and advances the scroll.
            postInvalidate();
        }
    }

    public void stop() {
        // Only clears the flag, so a loop that is sleeping finishes its current pass before it
        // exits.
        running = false;
    }


}
