/*
 * Stacks a subclass-supplied header above a subclass-supplied content view and scrolls the whole
 * layout vertically to slide the header away. A negative top padding hides the header and a
 * negative scrollY reveals it. Scroll stays within [-header height, 0]. onInterceptTouchEvent
 * decides, past the touch slop, whether this layout claims a drag while the header is partly
 * visible. onTouchEvent then turns the claimed moves into pullUp calls. The two handlers share
 * mLastMotionY and mIsHandledTouchEvent.
 */
package com.mivaro.mobile.commonview.pading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

abstract public class CeilingLayout<V extends View> extends LinearLayout {
    /**
     * Divisor applied to finger movement in onTouchEvent. At 1.0 the header moves exactly as far
     * as the finger.
     */
    private static final float OFFSET_RADIO = 1.0f;

    /**
     * Header
     */
    private View mHeaderView;

    V mContentView;
    private FrameLayout mContentViewWrapper;

    /**
     * Header height in pixels. It sets both the negative top padding and the lower scroll limit.
     */
    private int mHeaderHeight;
    
    /**
     * Y of the last processed touch event, read and updated by both touch handlers.
     */
    private float mLastMotionY = -1;
    /**
     * user can close scroll event intercept.
     */
    private boolean mInterceptEventEnable = true;
    /**
     * True once this layout has claimed the current gesture. It is reset on DOWN, UP and CANCEL.
     */
    private boolean mIsHandledTouchEvent = false;
    private int mTouchSlop;

    public CeilingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Both hooks run from the constructor, before subclass field initialisers, and each must
        // return a non-null view or the constructor throws.
        mHeaderView = createHeaderView(context, attrs);

        if (mHeaderView == null) {
            throw new NullPointerException("HeaderView can not be null.");
        }

        mContentView = createContentView(context, attrs);

        if (mContentView != null) {
            addContentView(context, mContentView);
        } else {
            throw new NullPointerException("ContentView can not be null.");
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Index 0 places the header above the content wrapper, which was added first.
        addView(mHeaderView, 0, params);
    }
    
    public void addContentView(Context context, V contentView) {
        // The wrapper lets refreshContentViewSize set an explicit height without touching the
        // subclass's own content view params.
        this.mContentViewWrapper = new FrameLayout(context);
        mContentViewWrapper.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        this.addView(mContentViewWrapper, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void refreshHeaderViewsSize() {
        mHeaderHeight = mHeaderView.getHeight();
        // Before the first layout getHeight() can be 0, so the measured height is used instead.
        if (mHeaderHeight == 0) {
            mHeaderHeight = mHeaderView.getMeasuredHeight();
        }
        // For a 200px header, top padding -200 pushes the header above the top edge, and scrollY
        // -200 brings it back. The layout therefore starts with the header fully shown.
        setPadding(getPaddingLeft(), -mHeaderHeight, getPaddingRight(), getPaddingBottom());
        setScrollY(-mHeaderHeight);
    }
    
    private void refreshContentViewSize(int height) {
        if (null != mContentViewWrapper) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContentViewWrapper.getLayoutParams();
            if (lp.height != height) {
                // The content takes the layout's full height, so it fills the view when the header
                // is scrolled out at scrollY 0.
                lp.height = height;
                mContentViewWrapper.requestLayout();
            }
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refreshHeaderViewsSize();
        refreshContentViewSize(h);
        
        // Request layout again once the new sizes have been applied.
        post(new Runnable() {
            @Override
            public void run() {
                CeilingLayout.this.requestLayout();
            }
        });
    }

    @Override
    public void setOrientation(int orientation) {
        // init calls this with VERTICAL. Any other value throws.
        if (LinearLayout.VERTICAL != orientation) {
            throw new IllegalArgumentException(
                    "This View only supports VERTICAL orientation.");
        }
        super.setOrientation(orientation);
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Only considered while the header is at least partly visible (scrollY < 0) and
        // interception has not been switched off.
        if (isInterceptTouchEventEnabled() && isReadyForPullUP()) {
            final int action = event.getAction();

            if (action == MotionEvent.ACTION_CANCEL
                    || action == MotionEvent.ACTION_UP) {
                mIsHandledTouchEvent = false;
                return false;
            }

            // After the gesture is claimed, every later event goes to onTouchEvent without
            // checking the slop again.
            if (action != MotionEvent.ACTION_DOWN && mIsHandledTouchEvent) {
                return true;
            }

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    mLastMotionY = event.getY();

                    mIsHandledTouchEvent = false;
                    break;

                case MotionEvent.ACTION_MOVE:
                    final float diff = event.getY() - mLastMotionY;
                    final float absDiff = Math.abs(diff);
                    // Moves within the touch slop leave mLastMotionY unchanged, so small movements
                    // add up until they exceed it.
                    if (absDiff > mTouchSlop) {
                        mLastMotionY = event.getY();

                        // When fully scrolled and moving up, stop intercepting
                        // and let the event fall through to the children.
                        // Otherwise handle the pull here.
                        final boolean intercepted;
                        if (getScrollY() == 0 && diff < 0) {
                            intercepted = true;
                        } else {
                            intercepted = false;
                        }
                        if (intercepted) {
                            // Interception stays off after this gesture ends, until
                            // setInterceptTouchEventEnabled(true) turns it back on.
                            mInterceptEventEnable = false;
                        } else {
                            // Claims the gesture while the header is still partly shown and also
                            // hands this move to the content view.
                            mIsHandledTouchEvent = isReadyForPullUP();
                            if (mIsHandledTouchEvent) {
                                mContentView.onTouchEvent(event);
                            }
                        }
                    }
                    break;
            }

            return mIsHandledTouchEvent;
        } else {
            return false;
        }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = event.getY();
                mIsHandledTouchEvent = false;
                handled = false;
                break;

            case MotionEvent.ACTION_MOVE:
                // A finger moving up gives a negative delta, which pullUp turns into a positive
                // scroll that hides the header.
                final float deltaY = event.getY() - mLastMotionY;
                mLastMotionY = event.getY();

                if (isReadyForPullUP()) {
                    // Scroll the header by the moved distance
                    pullUp(deltaY / OFFSET_RADIO);
                    handled = true;
                } else {
                    mIsHandledTouchEvent = false;
                    handled = false;
                }
                break;

            case MotionEvent.ACTION_CANCEL :
            case MotionEvent.ACTION_UP :
                if (mIsHandledTouchEvent) {
                    // The release counts as handled only if the header is still partly visible.
                    handled = isReadyForPullUP();
                    mIsHandledTouchEvent = false;
                }
                break;
        }

        return handled;
    }
    
    public boolean isAtTop() {
        // True when the header is fully revealed.
        return getScrollYValue() <= -mHeaderHeight;
    }
    
    public V getContentView(){
        return mContentView;
    }
    
    public View getHeaderView(){
        return mHeaderView;
    }
    
    public void setInterceptTouchEventEnabled(boolean enabled) {
        mInterceptEventEnable = enabled;
    }
    
    private boolean isInterceptTouchEventEnabled() {
        return mInterceptEventEnable;
    }

    public boolean isReadyForPullUP() {
        // Any negative scroll means part of the header is on screen. At 0 it is fully hidden.
        return getScrollYValue() < 0;
    }
    
    public void pullUp(float deltaGone) {
        // Worked example with a 200px header at scrollY -200: a finger move of -50 gives scrollY
        // +50 and a target of -150, which is in range, so the layout scrolls by 50.
        int scrollY = -(int) deltaGone;
        int absScrollY = getScrollYValue() + scrollY;
        // Targets beyond either end snap to the limit instead of scrolling by the raw delta.
        if (absScrollY < -mHeaderHeight) {
            setScrollYTo(-mHeaderHeight);
        } else if (absScrollY > 0) {
            setScrollYTo(0);
        } else {
            setScrollYBy(scrollY);
        }
    }
    
    private void setScrollYTo(int scrollYTo) {
        scrollTo(0, scrollYTo);
    }
    
    private void setScrollYBy(int dy) {
        scrollBy(0, dy);
    }
    
    private int getScrollYValue() {
        return getScrollY();
    }

    public abstract View createHeaderView(Context context, AttributeSet attrs);

    public abstract V createContentView(Context context, AttributeSet attrs);
}
