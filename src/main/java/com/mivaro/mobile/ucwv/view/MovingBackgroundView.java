/*
 * Draws an endlessly scrolling background from two bitmaps placed side by side or stacked, where
 * the second image fills the gap the first leaves as it slides. start sets the shared RUN flag and
 * launches a thread running run, which posts a redraw about every 50 ms. Each onDraw shifts the
 * split point scroll by step pixels and swaps the two images' roles when scroll passes the view's
 * edge. onSizeChanged must have run with a non-zero size before the rectangles cover anything,
 * since mWidth and mHeight begin at 0. stop clears RUN, and the loop ends at its next check.
 */
package com.mivaro.mobile.ucwv.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ucwv.R;

public class MovingBackgroundView extends View implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    // ----------------------------------------------------------------------
    // KEYS
    // ----------------------------------------------------------------------
    private static final int FRAMES_PER_SECOND = 20;
    private static final int SKIP_TICKS = 1000 / FRAMES_PER_SECOND; // 50ms skip
    // ticks
    // ------------------------------------------------
    // VARIABLES
    // ------------------------------------------------
    private static volatile boolean RUN = false;
    private Bitmap mBackground, mBackgroundMirror;

    private int mWidth, mHeight;
    private boolean isVertical = false;

    /**
     * Pixels moved per frame; at 20 frames a second that is about 200 px per second.
     */
    private int step = 10;
    private int scroll = 0;
    private int framesCount = 0;
    private int framesCountAvg = 0;

    private Rect mRectFrom;
    private Rect mRectTo;
    private Rect mMirrorRectFrom;
    private Rect mMirrorRectTo;

    /**
     * When true, the two bitmaps trade the rectangles they are drawn into. onDraw flips it each
     * time scroll wraps, so the image that slid off reappears from the opposite side.
     */
    private boolean reverseBackroundFirst;

    private long timePrevFrame = 0;
    private long timeNow;
    private long timeDelta;

    private long framesTimer = 0;
    private long now;

    private Paint fpsPaint = new Paint();

    // ------------------------------------------------
    // CONSTRUCT
    // ------------------------------------------------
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

    // ------------------------------------------------
    // INITIALIZE
    // ------------------------------------------------
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32640, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        fpsPaint.setColor(Color.BLACK);
        // image collections
        mBackground = BitmapFactory.decodeResource(getResources(), R.drawable.ucwv_bg_ptr_back1);
        mBackgroundMirror = BitmapFactory.decodeResource(getResources(),
                R.drawable.ucwv_bg_ptr_back2);

        // Draw using rectangle
        mRectFrom = new Rect();
        mRectTo = new Rect();

        mMirrorRectFrom = new Rect();
        mMirrorRectTo = new Rect();
    }

    // ------------------------------------------------
    // DRAWING
    // ------------------------------------------------
    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 32641, new Class[]{Canvas.class},
                Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        if (isVertical) {
            // Top Part (From => To )
            mRectFrom.set(0, 0, mWidth, mHeight - scroll);
            mRectTo.set(0, scroll, mWidth, mHeight);

            // Bottom Part ( From => to )
            mMirrorRectFrom.set(0, mHeight - scroll, mWidth, mHeight);
            // The top strip, scroll pixels high, shows the bottom of the other image, while the
            // rest shows the first image moved down by scroll.
            mMirrorRectTo.set(0, 0, mWidth, scroll);

            if (!reverseBackroundFirst) {
                canvas.drawBitmap(mBackground, mRectFrom, mRectTo, null);
                canvas.drawBitmap(mBackgroundMirror, mMirrorRectFrom, mMirrorRectTo, null);
            } else {
                canvas.drawBitmap(mBackground, mMirrorRectFrom, mMirrorRectTo, null);
                canvas.drawBitmap(mBackgroundMirror, mRectFrom, mRectTo, null);
            }

            // Step Down
            scroll += step;

            // If reach bottom
            if (scroll >= mHeight) {
                scroll = 0;

                // Swap
                reverseBackroundFirst = !reverseBackroundFirst;
            }
        } else {
            // Left Part (From => To )
            mRectFrom.set(scroll, 0, mWidth, mHeight);
            mRectTo.set(0, 0, mWidth - scroll, mHeight);

            // Right Part
            mMirrorRectFrom.set(0, 0, scroll, mHeight);
            mMirrorRectTo.set(mWidth - scroll, 0, mWidth, mHeight);

            if (!reverseBackroundFirst) {
                canvas.drawBitmap(mBackground, mRectFrom, mRectTo, null);
                canvas.drawBitmap(mBackgroundMirror, mMirrorRectFrom, mMirrorRectTo, null);
            } else {
                canvas.drawBitmap(mBackground, mMirrorRectFrom, mMirrorRectTo, null);
                canvas.drawBitmap(mBackgroundMirror, mRectFrom, mRectTo, null);
            }

            // Step Right
            scroll += step;

            // If reach end
            if (scroll >= mWidth) {
                scroll = 0;

                // Swap
                reverseBackroundFirst = !reverseBackroundFirst;
            }
        }

        // Update FPS counter.
        now = System.currentTimeMillis();
        framesCount++;

        // Update every second
        if (now - framesTimer > 1000) {
            framesTimer = now;
            framesCountAvg = framesCount;
            framesCount = 0;
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.proxy(new Object[]{w, h, oldw, oldh}, this, changeQuickRedirect, false, 32642,
                new Class[]{int.class, int.class, int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);

        // Set original size
        mWidth = w;
        mHeight = h;
        if (SuningLog.logEnabled) {
            SuningLog.e("MovingBackgroundView", "onSizeChanged---(" + w + "," + h + ")");
        }
        // Scale images to the view size with filtering
        if (w > 0 && h > 0) {
            mBackground = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ucwv_bg_ptr_back1), w, h, true);
            mBackgroundMirror = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ucwv_bg_ptr_back2), w, h, true);
        }
    }

    // ------------------------------------------------
    // MAIN LOOP
    // ------------------------------------------------
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32643, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        while (RUN) {
            // TIMING:
            // Update timePrevFrame and check if can skip rendering.
            timeNow = System.currentTimeMillis();

            // On the first pass timePrevFrame is 0, so the delta is large and no sleep happens.
            timeDelta = timeNow - timePrevFrame;

            if (timeDelta < SKIP_TICKS) {
                try {
                    // Example: if 20 ms passed since the last frame, sleep 30 ms so frames stay
                    // about 50 ms apart.
                    Thread.sleep(SKIP_TICKS - timeDelta);
                } catch (InterruptedException e) {
                    // An interrupt clears RUN, so this pass still posts one redraw and then the
                    // loop exits.
                    stop();
                    if (SuningLog.logEnabled) {
                        SuningLog.e("MovingBackgroundView", e);
                    }
                }
            }
            timePrevFrame = System.currentTimeMillis();

            // DRAWING:
            // call invalidate() to draw canvas (for this view) on the UI thread
            postInvalidate();
        }
    }

    // ------------------------------------------------
    // ACTIONS
    // ------------------------------------------------
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32644, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        RUN = true;
        // Load new thread for mainloop
        new Thread(this).start();
    }

    public void stop() {
        RUN = false;
    }
}
