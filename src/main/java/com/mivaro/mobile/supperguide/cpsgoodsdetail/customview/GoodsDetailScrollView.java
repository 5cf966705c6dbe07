/*
 * A ScrollView that tells one listener about every scroll position change, and stops intercepting
 * a gesture once its summed horizontal movement exceeds its summed vertical movement, so those
 * drags go to child views.
 */
package com.mivaro.mobile.supperguide.cpsgoodsdetail.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class GoodsDetailScrollView extends ScrollView {

    private ScrollListener scrollListener;
    /**
     * Sums of absolute per-move deltas since the last ACTION_DOWN, so back-and-forth motion adds
     * up instead of cancelling out.
     */
    private float totalDy;
    private float totalDx;
    private float lastX;
    private float lastY;

    public interface ScrollListener {

        public void onScrolled();
    }

    public void setScrollListener(ScrollListener scrollListener){

        this.scrollListener = scrollListener ;
    }

    public GoodsDetailScrollView(Context context) {
        super(context);
    }

    public GoodsDetailScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsDetailScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if(scrollListener != null){

            // No positions are passed, so the listener has to read the scroll state itself.
            scrollListener.onScrolled();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch(event.getAction()) {
            case  MotionEvent.ACTION_DOWN:
                this.totalDx = 0.0F;
                this.totalDy = 0.0F;
                this.lastX = event.getX();
                this.lastY = event.getY();
                break;
            // Example: moves of (+10, +3) then (-8, +2) give totalDx 18 and totalDy 5, so
            // interception is refused; a tie falls through to ScrollView's own decision.
            case MotionEvent.ACTION_MOVE:
                float currentX = event.getX();
                float currentY = event.getY();
                this.totalDx += Math.abs(currentX - this.lastX);
                this.totalDy += Math.abs(currentY - this.lastY);
                this.lastX = currentX;
                this.lastY = currentY;
                // Mostly horizontal drags are left to the children
                if(this.totalDx > this.totalDy) {
                    return false;
                }
        }

        return super.onInterceptTouchEvent(event);
    }
}
