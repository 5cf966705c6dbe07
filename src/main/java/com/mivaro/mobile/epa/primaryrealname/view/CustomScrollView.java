/*
 * A ScrollView whose single content child can be dragged past the top or bottom scroll limit and
 * springs back when the finger lifts. onInterceptTouchEvent takes the gesture away from child
 * views once one move step exceeds the touch slop. onTouchEvent hands each event to handleTouch
 * and then to normal scrolling. While scrolling sits at either limit, handleTouch shifts the child
 * by half the finger movement and records its bounds in originalRect on the first shifted move. On
 * release, restoreContent animates the child back and clears that rect. Each method first asks
 * PatchProxy and returns early when it reports the call as supported.
 */
package com.mivaro.mobile.epa.primaryrealname.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 滑到顶部或底部时可继续拖动、松手后回弹的ScrollView
 */
public class CustomScrollView extends ScrollView {

    public static ChangeQuickRedirect changeQuickRedirect;
    private float lastTouchY;
    /**
     * Platform touch slop in pixels; any single move step larger than this makes
     * onInterceptTouchEvent claim the gesture.
     */
    public int touchSlop;
    public float rawY;
    public float downY;
    public float lastY;
    private View contentView;
    /**
     * Child bounds from before the edge drag; an empty rect means the child sits at its normal
     * place, which is exactly what hasOffset tests.
     */
    private Rect originalRect = new Rect();
    /**
     * False until the first move after a release or cancel. While it is false the move delta is
     * forced to 0, because lastTouchY still holds the previous gesture's y.
     */
    private boolean isTouchMoved = false;

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void handleTouch(MotionEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 16664,
                new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float curY = event.getY();
                // Positive when the finger moves up: lastTouchY 300 and curY 280 give 20.
                int deltaY = (int) (lastTouchY - curY);
                deltaY = isTouchMoved ? deltaY : 0;
                lastTouchY = curY;
                if (isAtScrollEdge()) {
                    // Only the first move at an edge records the bounds; later moves keep shifting
                    // from the current place without overwriting the saved rect.
                    if (originalRect.isEmpty()) {
                        originalRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
                    }
                    // Moves the child by half the finger movement, truncated: with deltaY 20 its
                    // top and bottom both go up by 10 pixels, and with deltaY 1 it does not move.
                    contentView.layout(contentView.getLeft(), contentView.getTop() - deltaY / 2, contentView.getRight(), contentView.getBottom() - deltaY / 2);
                }
                isTouchMoved = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Restores only when a drag actually shifted the child; isTouchMoved is reset
                // either way, so the next gesture starts with a zero delta.
                if (hasOffset()) {
                    restoreContent();
                }
                isTouchMoved = false;
                break;
            default:
                break;
        }
    }

    // 恢复内容到最初的位置
    public void restoreContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16665,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The start value is read from getTop() before the layout call below moves the child back;
        // swapping these two steps would lose the dragged position.
        TranslateAnimation animation = new TranslateAnimation(0, 0, contentView.getTop(), originalRect.top);
        animation.setDuration(200);
        contentView.startAnimation(animation);
        contentView.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
        // Clearing the rect makes hasOffset false and lets the next edge drag record fresh bounds.
        originalRect.setEmpty();
    }

    public boolean hasOffset() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16666,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return !originalRect.isEmpty();
    }

    public boolean isAtScrollEdge() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16667,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Largest scroll offset: a 1500-pixel child in a 1000-pixel view gives 500, so the method
        // is true at scrollY 0 or 500.
        int contentHeight = contentView.getMeasuredHeight() - getHeight();
        int scrollY = getScrollY();
        if (scrollY == 0 || scrollY == contentHeight) {
            return true;
        }
        return false;
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16661,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // contentView stays null when there is no child, and onTouchEvent then skips handleTouch
        // entirely.
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 16662,
                new Class[]{MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen y only seeds lastY; the check below compares successive move steps,
                // not the distance from the down point.
                downY = ev.getRawY();
                lastY = downY;
                break;
            case MotionEvent.ACTION_MOVE:
                rawY = ev.getRawY();
                float curY1 = rawY;
                float yinit1 = Math.abs(curY1 - lastY);
                lastY = curY1;
                // Returning true sends the rest of the gesture to this view's onTouchEvent instead
                // of to the child under the finger; smaller steps fall through to ScrollView's own
                // decision.
                if (yinit1 > touchSlop) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 16663,
                new Class[]{MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (contentView != null) {
            handleTouch(event);
        }
        // Events still reach ScrollView, so ordinary scrolling goes on alongside the edge drag.
        return super.onTouchEvent(event);
    }
}
