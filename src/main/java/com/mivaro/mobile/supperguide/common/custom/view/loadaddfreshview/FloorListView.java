/*
 * A ListView that also turns a quick horizontal swipe into one of two callbacks. On ACTION_DOWN,
 * both onInterceptTouchEvent and onTouchEvent store the touch point. On ACTION_UP, each checks
 * whether the horizontal distance is over 100 pixels and more than twice the vertical distance. If
 * so, it calls onFlipA for a leftward swipe or onFlipB for a rightward one, through the listener
 * from setOnFlip. Such an UP is reported as consumed, so the list's own handling does not finish
 * on it; all other events go to ListView unchanged.
 */
package com.mivaro.mobile.supperguide.common.custom.view.loadaddfreshview;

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
    /**
     * Read by each PatchProxy.proxy call below. A supported result is returned in place of the
     * method's own logic.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private onFlip mOnFlip;
    /**
     * Touch point of the latest ACTION_DOWN, shared by onInterceptTouchEvent and onTouchEvent so
     * that either one can judge the matching UP.
     */
    private float mDownX;
    private float mDownY;
    private float mTempY;

    /**
     * onFlipA fires for a swipe toward smaller x (right to left), and onFlipB for a swipe toward
     * larger x.
     */
    public interface onFlip {
        void onFlipA();

        void onFlipB();
    }

    public FloorListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public FloorListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    private void init(Context context) {

    }

    /**
     * Null is allowed: matching swipes are then still consumed, but no callback runs.
     */
    public void setOnFlip(onFlip of) {
        mOnFlip = of;
    }

    //dispatchTouchEvent 方法是由其调用者调用的，如果返回true则表示事件在本层被消耗了，不再向下传递，如果返回false的话，则会向下分发事件
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {//ev 是进行本次事件分发的MotionEvent
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 27401, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return super.dispatchTouchEvent(ev);
    }

    //onInterceptTouchEvent 是判断是否需要拦截该事件使其不再向下分发，如果返回true，则表明拦截，返回false，则表明不拦截，继续向下分发事件
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 27402, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        SuningLog.i("floorlistview onInterceptTouchEvent ");
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                SuningLog.i("floorlistview onInterceptTouchEvent ACTION_DOWN x= " + x + "  y= " + y);
                mDownX = x;
                mDownY = y;
                mTempY = y;
                break;
            case MotionEvent.ACTION_UP:
                SuningLog.i("floorlistview onInterceptTouchEvent ACTION_UP x= " + x + "  y= " + y);
                // Example: down at (300, 500) and up at (150, 540) give |dx| = 150 > 2 * 40 and
                // 150 > 100. dx is negative, so onFlipA runs.
                if (Math.abs(ev.getX() - mDownX) > Math.abs(ev.getY() - mDownY) * 2) {
                    if ((Math.abs(ev.getX() - mDownX) > 100)) {//限制横向滑动阔值
                        if (mOnFlip != null) {
                            SuningLog.i("floorlistview  ACTION_UP onFlip  " + (ev.getX() - mDownX < 0) + "  " + (ev.getX() - mDownX > 0));
                            // When TimesUtils.isVideoDoubleClick() returns true the callback is
                            // skipped, but the UP is still consumed.
                            if (!TimesUtils.isVideoDoubleClick()) {
                                if (ev.getX() - mDownX < 0) {
                                    mOnFlip.onFlipA();
                                } else {
                                    mOnFlip.onFlipB();
                                }
                            }
                        }
                        // Intercepting the UP takes it away from the child that was receiving the
                        // gesture. The platform then sends that child ACTION_CANCEL, so it does
                        // not treat the swipe as a click.
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);//默认会继续向下分发消息
    }

    //onTouchEvent 是消耗该事件了，如果返回true，表示该事件在本层被消耗了，如果返回false，则表明本层不会消耗该事件，会继续向上返回事件
    @Override
    public boolean onTouchEvent(MotionEvent ev) {//onTouchEvent(MotionEvent event)方法是针对该View的触摸事件
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 27403, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }

        SuningLog.i("floorlistview onTouchEvent ");
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                SuningLog.i("floorlistview onTouchEvent ACTION_DOWN x= " + x + "  y= " + y);
                // Reached when the list itself is handling the gesture, for example a touch that
                // no child consumed. DOWN is recorded here too so the UP check has a start point.
                mDownX = x;
                mDownY = y;
                mTempY = y;
                break;
            case MotionEvent.ACTION_UP:
                SuningLog.i("floorlistview onTouchEvent ACTION_UP x= " + x + "  y= " + y);
                // Same test as in onInterceptTouchEvent: the movement must be more than twice as
                // wide as it is tall and over 100 pixels across.
                if (Math.abs(ev.getX() - mDownX) > Math.abs(ev.getY() - mDownY) * 2) {//角度
                    if ((Math.abs(ev.getX() - mDownX) > 100)) {//限制横向滑动阔值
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
                        // Consumed before ListView handles the UP; ListView gets a cancel instead.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(cancel);
                        cancel.recycle();
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);//ListView的默认响应
    }

}
