/*
 * Notifies registered watchers when scrolling settles. It reads ScrollView's private scroller by
 * reflection. During non-touch scrolling, overScrollBy marks that scrolling continued and fires
 * the callback once the scroller's current Y equals its final Y. On touch up or cancel it clears
 * that mark and checks again 500ms later; if no such scrolling happened meanwhile, it fires the
 * callback then. Watchers are kept in a lazily created list and called from a copy.
 */
package com.mivaro.mobile.components.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.OverScroller;
import android.widget.ScrollView;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class ScrollCacheView extends ScrollView {

    public interface ScrollFinishedWatcher {
        void onScrollFinished(int scrollX, int scrollY);
    }

    /**
     * Null when the field is missing, unreadable or not an OverScroller. Then only the touch-up
     * path reports.
     */
    private OverScroller mScroller;
    private boolean scrollAfterTouchUp;
    private ArrayList<ScrollFinishedWatcher> mListeners;

    public ScrollCacheView(final Context context) {
        super(context);
        init(context);
    }

    public ScrollCacheView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScrollCacheView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @SuppressLint("SoonBlockedPrivateApi")
    private void init(final Context context) {
        try {
            // Reads a private framework field. The lint suppression above covers this reflective
            // access.
            Field mScrollerField = ScrollView.class.getDeclaredField("mScroller");
            mScrollerField.setAccessible(true);
            Object scroller = mScrollerField.get(this);
            if (SuningLog.logEnabled) {
                SuningLog.e(this, scroller.toString());
            }

            if (scroller instanceof OverScroller) {
                mScroller = (OverScroller) scroller;
            }
        } catch (NoSuchFieldException e) {
            if (SuningLog.logEnabled) {
                SuningLog.e(this, e);
            }
            mScroller = null;
        } catch (IllegalAccessException e) {
            if (SuningLog.logEnabled) {
                SuningLog.e(this, e);
            }
            mScroller = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        // A new runnable is posted for each up or cancel event, and earlier pending ones are not
        // removed. Each one checks the flag when it runs.
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            scrollAfterTouchUp = false;
            postDelayed(new TouchUpRunnable(), 500);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean overScrollBy(final int deltaX, final int deltaY, final int scrollX, final int scrollY,
                                   final int scrollRangeX, final int scrollRangeY, final int maxOverScrollX,
                                   final int maxOverScrollY, final boolean isTouchEvent) {
        // isTouchEvent is false when the movement comes from the scroller, such as a fling, rather
        // than from a finger drag.
        if (mScroller != null && !isTouchEvent) {
            // Makes a pending TouchUpRunnable skip its report, so a fling after touch up is
            // reported only through this path.
            scrollAfterTouchUp = true;
            int currY = mScroller.getCurrY();
            int finalY = mScroller.getFinalY();

            // Counts as finished once currY reaches finalY, wherever the scroll started.
            boolean finished = currY == finalY;
            if (finished) {
                if (SuningLog.logEnabled) {
                    SuningLog.e(this, "scroll finished.");
                }
                callbackScrollFinished();
            }
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    private void callbackScrollFinished() {
        if (mListeners != null) {
            // Iterates a copy so a watcher can add or remove listeners from inside its callback
            // without disturbing this loop.
            ArrayList<ScrollFinishedWatcher> listeners = new ArrayList<ScrollFinishedWatcher>(mListeners);
            for (int i = 0, len = listeners.size(); i < len; ++i) {
                listeners.get(i).onScrollFinished(getScrollX(), getScrollY());
            }
        }
    }

    public void addScrollFinishedListener(final ScrollFinishedWatcher listener) {
        if (mListeners == null) {
            mListeners = new ArrayList<ScrollFinishedWatcher>();
        }
        // Duplicates are kept, so a watcher added twice is called twice.
        mListeners.add(listener);
    }

    public void removeScrollFinishedListener(final ScrollFinishedWatcher listener) {
        if (mListeners != null) {
            // Removes only the first occurrence of the watcher.
            int index = mListeners.indexOf(listener);
            if (index >= 0) {
                mListeners.remove(index);
            }
        }
    }

    /**
     * Runs 500ms after a touch up or cancel. It reads the outer view's scrollAfterTouchUp to tell
     * a plain release from one followed by a fling.
     */
    private class TouchUpRunnable implements Runnable {

        @Override
        public void run() {
            // A scroller-driven scroll began after the touch ended, and overScrollBy reports its
            // finish instead.
            if (scrollAfterTouchUp) {
                return;
            }
            if (SuningLog.logEnabled) {
                SuningLog.e(this, "touch finished.");
            }
            callbackScrollFinished();
        }

    }

}
