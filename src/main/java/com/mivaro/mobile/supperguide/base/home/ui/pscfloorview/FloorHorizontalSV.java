/*
 * Horizontal scroll view for a floor row that tells a listener when the user ends a leftward drag
 * while the row's last child, the more view, is fully scrolled into sight. onLayout records that
 * last child. onTouchEvent tracks where the drag starts and where it ends through lastX, curX and
 * isDown. On release, isMoreViewVisible compares the scroll position with that child's position.
 * Over-scrolling is switched off, and touch events are still passed to HorizontalScrollView so
 * normal scrolling keeps working.
 */
package com.mivaro.mobile.supperguide.base.home.ui.pscfloorview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

public class FloorHorizontalSV extends HorizontalScrollView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * curX holds the latest pointer x, lastX holds the x the drag is measured from, and isDown
     * marks that the first move of the current gesture has set lastX.
     */
    private float curX;
    private boolean isDown = false;
    private float lastX = 0.0f;
    /**
     * Set only when the inner row has more than one child; otherwise it stays null or keeps an
     * earlier value.
     */
    private View moreView;
    /**
     * Must be set before a qualifying release, or onTouchEvent throws a NullPointerException.
     */
    private onMoveListener moveListener;

    public interface onMoveListener {
        void onMoveTopListener();
    }

    public FloorHorizontalSV(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FloorHorizontalSV(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloorHorizontalSV(Context context) {
        super(context);
    }

    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (!PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, 24893, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            super.onLayout(changed, l, t, r, b);
            // The only direct child is expected to be a LinearLayout; any other child type fails
            // this cast.
            LinearLayout linearLayout = (LinearLayout) getChildAt(0);
            int childCount = linearLayout.getChildCount();
            if (childCount > 1) {
                this.moreView = linearLayout.getChildAt(childCount - 1);
            }
        }
    }

    // Always disables over-scrolling, whatever mode is requested.
    public void setOverScrollMode(int mode) {
        if (!PatchProxy.proxy(new Object[]{new Integer(mode)}, this, changeQuickRedirect, false, 24894, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            super.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 24895, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.lastX = event.getX();
                this.curX = this.lastX;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.isDown = false;
                boolean moveViewVisible = isMoreViewVisible();
                // Example: first move at x 300 and last move at x 120 give curX 120 < lastX 300, a
                // leftward drag; an up event with no move compares the down x with itself and is
                // not leftward.
                boolean moveToLeft = this.curX < this.lastX;
                SuningLog.e(this, "moveViewVisible: " + moveViewVisible + " moveToLeft: " + moveToLeft);
                if (moveViewVisible && moveToLeft) {
                    this.moveListener.onMoveTopListener();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                this.curX = event.getX();
                // The first move of a gesture re-anchors lastX, so the direction is measured from
                // that move rather than from the down point.
                if (!this.isDown) {
                    this.lastX = this.curX;
                    this.isDown = true;
                    break;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    private boolean isMoreViewVisible() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24896, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        if (this.moreView == null) {
            return false;
        }
        // Example: scrollX 500, width 400 and a more view 100 wide give 800; a more view at x 780
        // counts as visible, one at x 820 does not.
        return ((float) ((getScrollX() + getWidth()) - this.moreView.getWidth())) >= this.moreView.getX();
    }

    public void setOnMoveListener(onMoveListener listener) {
        this.moveListener = listener;
    }
}
