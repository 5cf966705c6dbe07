package com.mivaro.mobile.supperguide;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A finger on the screen for the tests: a touch at a view's place, sent to the view's window as Android sends it. */
public final class Touch {

    private Touch() {
    }

    /** Puts a finger down and lifts it at the view's centre; whatever lies on top at that point takes it. */
    public static void tap(View view) {
        at(view, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    /** Puts a finger down and lifts it at (x, y) on the view; fails when the point lies outside the window. */
    public static void at(View view, float x, float y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View window = view.getRootView();
        assertTrue(view + " is not shown", view.isShown());
        assertTrue(view + ": (" + x + ", " + y + ") lies outside its window", at[0] + x >= 0 && at[1] + y >= 0
                && at[0] + x < window.getWidth() && at[1] + y < window.getHeight());
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, at[0] + x, at[1] + y, 0);
            window.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view is shown with an area, wholly inside its window. */
    public static void assertInWindow(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View window = view.getRootView();
        assertTrue(view + " is not shown with an area inside its window", view.isShown()
                && view.getWidth() > 0 && view.getHeight() > 0 && at[0] >= 0 && at[1] >= 0
                && at[0] + view.getWidth() <= window.getWidth() && at[1] + view.getHeight() <= window.getHeight());
    }
}
