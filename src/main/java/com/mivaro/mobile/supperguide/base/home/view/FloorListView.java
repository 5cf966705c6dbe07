/*
 * Turns a mostly sideways swipe over a ListView into one of two flip callbacks while leaving
 * vertical scrolling to the list. On the up event, a gesture counts as a flip when its horizontal
 * travel is over 100 pixels and more than twice its vertical travel. A leftward flip calls onFlipA
 * and a rightward one onFlipB, unless TimesUtils.isVideoDoubleClick() returns true. The same check
 * runs in onInterceptTouchEvent and onTouchEvent, which share the down point in mDownX and mDownY,
 * so it works whether a row or the list itself was handling the touch.
 */
package com.mivaro.mobile.supperguide.base.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.supperguide.base.home.utils.TimesUtils;

public class FloorListView extends ListView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Down point of the current gesture, set by whichever touch method saw ACTION_DOWN and
     * compared against the up point.
     */
    private float mDownX;
    private float mDownY;
    private float mTempY;
    private onFlip mOnFlip;

    public FloorListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FloorListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 24984, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 24985, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        SuningLog.i("floorlistview onInterceptTouchEvent ");
        float x = ev.getX();
        float y = ev.getY();
        // Only down and up events are examined; moves pass straight to the list so it can scroll.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                SuningLog.i("floorlistview onInterceptTouchEvent ACTION_DOWN x= " + x + "  y= " + y);
                mDownX = x;
                mDownY = y;
                mTempY = y;
                break;
            case MotionEvent.ACTION_UP:
                SuningLog.i("floorlistview onInterceptTouchEvent ACTION_UP x= " + x + "  y= " + y);
                // Example: down at (300, 500) and up at (150, 540) gives dx -150 and dy 40. 150
                // beats both 80 and 100, and the negative dx picks onFlipA. An up at (250, 520)
                // gives dx -50 and is left to the list.
                if ((Math.abs(ev.getX() - mDownX) > Math.abs(ev.getY() - mDownY) * 2) && (Math.abs(ev.getX() - mDownX) > 100)) {
                    if (mOnFlip != null) {
                        SuningLog.i("floorlistview  ACTION_UP onFlip  " + (ev.getX() - mDownX < 0) + "  " + (ev.getX() - mDownX > 0));
                        // When isVideoDoubleClick() returns true, the swipe still counts as a flip
                        // and is consumed, but neither callback fires.
                        if (!TimesUtils.isVideoDoubleClick()) {
                            if (ev.getX() - mDownX < 0) {
                                mOnFlip.onFlipA();
                            } else {
                                mOnFlip.onFlipB();
                            }
                        }
                    }
                    // Intercepting the up event means the row under the finger is sent a cancel
                    // instead of the up, so it does not treat the swipe as a tap.
                    return true;
                }
                break;
        }
        // Any other event keeps the normal intercept rule, so vertical drags are still taken over
        // by the list for scrolling.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 24986, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        SuningLog.i("floorlistview onTouchEvent ");
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                SuningLog.i("floorlistview onTouchEvent ACTION_DOWN x= " + x + "  y= " + y);
                mDownX = x;
                mDownY = y;
                mTempY = y;
                break;
            case MotionEvent.ACTION_UP:
                SuningLog.i("floorlistview onTouchEvent ACTION_UP x= " + x + "  y= " + y);
                if ((Math.abs(ev.getX() - mDownX) > Math.abs(ev.getY() - mDownY) * 2) && (Math.abs(ev.getX() - mDownX) > 100)) {
                    if (mOnFlip != null) {
                        SuningLog.i("floorlistview  onTouchEvent ACTION_UP onFlip  " + (ev.getX() - mDownX < 0) + "  " + (ev.getX() - mDownX > 0));
                        if (!TimesUtils.isVideoDoubleClick()) {
                            if (ev.getX() - mDownX < 0) {
                                mOnFlip.onFlipA();
                            } else {
                                mOnFlip.onFlipB();
                            }
                        }
                    }
                    // The list's own handling gets a cancel copy instead of the up, so it drops
                    // its pressed and scroll state without acting on a tap; the copy is recycled
                    // once used.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Null turns flip callbacks off, but swipes that pass the check are still consumed.
     */
    public void setOnFlip(onFlip mOnFlip) {
        this.mOnFlip = mOnFlip;
    }

    public interface onFlip {
        void onFlipA();

        void onFlipB();
    }

}
