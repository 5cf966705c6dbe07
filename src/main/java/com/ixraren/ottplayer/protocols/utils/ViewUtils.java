/*
 * Positions and scales a video surface view inside its parent, and reports where a view sits on
 * screen. setPosition turns a target rectangle into margins on FrameLayout params. setViewScale
 * builds on it, either filling the parent at scale 1 or laying the view out at root-view size and
 * shrinking it to the parent. These methods and the screen-position helpers demand the main thread
 * and share the static sRect and sPosition buffers, which that check keeps to one thread.
 * runOnUiThread moves work onto the main thread, optionally blocking the caller until it finishes.
 */
package com.ixraren.ottplayer.protocols.utils;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

public final class ViewUtils {

    private static final String TAG = "ViewUtils";

    /**
     * @param surface: 视频显示容器
     * @param rect:    视频帧的显示位置与大小
     */
    public static boolean setPosition(View surface, Rect rect) {
        ViewGroup.LayoutParams layoutParams = null;

        LogUtils.d(TAG, "setPosition rect=" + rect);
        checkUiThread();
        // The surface must already have a parent. The parent's current size defines the full
        // rectangle, and a null rect means fill it.
        View p = (View) surface.getParent();
        sRect.set(0, 0, p.getWidth(), p.getHeight());
        Rect rectFull = sRect;
        LogUtils.d(TAG, "setPosition rectFull=" + rectFull);

        if (rect == null) {
            rect = rectFull;
        }

        LogUtils.d(TAG, "setPosition rect=" + rect);

        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(surface.getLayoutParams());
        // The right and bottom margins are the gaps from the target edges to the parent's edges: a
        // 1920x1080 parent and rect (100,50,1000,600) give margins 100, 50, 920 and 480.
        margin.setMargins(rect.left, rect.top, rectFull.right - rect.right, rectFull.bottom - rect.bottom);
        layoutParams = new FrameLayout.LayoutParams(margin);

        surface.setLayoutParams(layoutParams);
        surface.requestLayout();
        return true;
    }

    private static Handler sUiHandler = new Handler(Looper.getMainLooper());

    private static void checkUiThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("Updating ui on non-ui thread");
        }
    }

    public static void runOnUiThread(Runnable run) {
        runOnUiThread(run, false);
    }

    public static void runOnUiThread(final Runnable run, boolean wait) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            run.run();
        } else if (wait) {
            // The lock on run is taken before posting, so the posted wrapper cannot reach
            // notifyAll until wait has released the monitor, and the signal cannot be missed. If
            // the waiting thread is interrupted, it restores the flag and returns, possibly before
            // run has finished.
            synchronized (run) {
                sUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        run.run();
                        synchronized (run) {
                            run.notifyAll();
                        }
                    }
                });
                try {
                    run.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        } else {
            sUiHandler.post(run);
        }
    }

    private static int[] sPosition = new int[]{0, 0};
    private static Rect sRect = new Rect();

    public static boolean setViewScale(View view, boolean full) {
        LogUtils.d(TAG, "setScale full=" + full);
        checkUiThread();
        View p = (View) view.getParent();
        if (p == null) {
            return false;
        }
        View pp = p.getRootView();
        if (pp == null) {
            return false;
        }
        Rect rectView = new Rect(0, 0, p.getWidth(), p.getHeight());
        Rect rectFull = new Rect(0, 0, pp.getWidth(), pp.getHeight());
        LogUtils.d(TAG, "rectView=" + rectView + " rectFull=" + rectFull);
        if (full) {
            view.setScaleX(1);
            view.setScaleY(1);
            setPosition(view, null);
        } else {
            // With a 960x540 parent and a 1920x1080 root, both factors are 0.5. The view is laid
            // out at root size, with right and bottom margins of -960 and -540, then scaled about
            // its top-left corner down to the parent's area.
            float scaleX = (float) rectView.width() / (float) rectFull.width();
            view.setScaleX(scaleX);
            float scaleY = (float) rectView.height() / (float) rectFull.height();
            view.setScaleY(scaleY);
            view.setPivotX(0);
            view.setPivotY(0);
            setPosition(view, rectFull);
        }
        return true;
    }

    public static Rect getPositionOnScreen(View view, Rect rect) {
        checkUiThread();
        // Writes into the caller's rect and returns that same object.
        view.getLocationOnScreen(sPosition);
        rect.set(sPosition[0], sPosition[1], sPosition[0] + view.getWidth(), sPosition[1] + view.getHeight());
        return rect;
    }

    public static Rect getPositionOnScreen(View view) {
        Rect rect = new Rect();
        getPositionOnScreen(view, rect);
        return rect;
    }

    public static boolean isFullScreen(View view) {
        checkUiThread();
        View rootView = view.getRootView();
        view.getLocationOnScreen(sPosition);
        // Full screen means the view starts at the screen origin and has exactly the root view's
        // size.
        return sPosition[0] == 0 && sPosition[1] == 0 && view.getWidth() == rootView.getWidth() && view.getHeight() == rootView.getHeight();
    }

    public static boolean isViewVisible(View view) {
        // Walks up the parents until one is not VISIBLE or the parent is no longer a View. A null
        // view counts as visible, and a view whose whole chain is VISIBLE returns true even when
        // it is not attached to a window.
        for (; view != null; ) {
            if (view.getVisibility() != View.VISIBLE) {
                return false;
            }
            ViewParent viewParent = view.getParent();
            if (!(viewParent instanceof View)) {
                return true;
            }
            view = (View) viewParent;
        }
        return true;
    }

    public static void visable(View v) {
        v.setVisibility(View.VISIBLE);
    }

    public static void gone(View v) {
        // GONE frees the view's layout space, while INVISIBLE keeps it.
        v.setVisibility(View.GONE);
    }

    public static void inVisable(View v) {
        v.setVisibility(View.INVISIBLE);
    }

}
