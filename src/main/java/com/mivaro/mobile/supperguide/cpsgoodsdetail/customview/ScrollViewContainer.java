/*
 * Stacks two views vertically, a top scrolling view and a content view below it, and slides both
 * by a shared offsetY. The offset runs from 0, with the top view shown and state STATE_UP, to
 * minus the container height, with the content shown and state STATE_DOWN. Touch listeners on the
 * inner views record whether the top view is at its bottom or the extra view at its top.
 * dispatchTouchEvent turns vertical drags at those edges into offset changes, and on release picks
 * a target that ScrollTimer and ScrollHandler animate. onLayout places both views at the current
 * offset and reports settled state changes.
 */
package com.mivaro.mobile.supperguide.cpsgoodsdetail.customview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class ScrollViewContainer extends RelativeLayout {

    public interface StateListener {
        void onStateChanged(int state);
    }

    private View headerView;
    private View contentView;
    private View arrowView;
    private View extraView;

    private ScrollTimer scrollTimer;

    private boolean initialized = false;
    private float offsetY;
    private float lastTouchY;
    /**
     * Direction of the release animation: STATE_UP moves offsetY toward minus the height and ends
     * in STATE_DOWN, STATE_DOWN moves it toward 0 and ends in STATE_UP, and 2 means nothing is
     * pending.
     */
    private int targetState = 2;

    public static final int STATE_UP = 0;
    public static final int STATE_DOWN = 1;

    public int state = STATE_UP;
    /**
     * The state last reported through onLayout; release decisions and offsetCorrection read this
     * rather than state.
     */
    private int lastState = STATE_UP;

    private int offsetCorrection = 0;
    private VelocityTracker velocityTracker;

    private StateListener stateListener;
    private boolean touching = false;
    private RotateAnimation expandAnim;
    private RotateAnimation collapseAnim;

    /**
     * The inner views' listeners set these while the event is passed on to them, after the
     * container's own handling, so a move is judged by the edge status seen on earlier events.
     */
    private boolean upperReached;
    private boolean lowerReached;

    /**
     * 0 allows dragging; each move that does not drag increments it, so once a move in a gesture
     * fails the edge test, dragging stays off until the next ACTION_DOWN.
     */
    private int skipCount;

    /**
     * A field initializer runs before the constructor body, so the handler already exists when
     * initAnimations hands it to ScrollTimer.
     */
    private final Handler handler = new ScrollHandler(this);

    public ScrollViewContainer(Context context) {
        super(context);
        initAnimations();
    }

    public ScrollViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimations();
    }

    public ScrollViewContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAnimations();
    }

    /**
     * While touching is true, onLayout holds back state callbacks.
     */
    public ScrollViewContainer setTouching(boolean touching) {
        this.touching = touching;
        return this;
    }

    private void initAnimations() {
        scrollTimer = new ScrollTimer(handler);

        expandAnim = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        expandAnim.setInterpolator(new LinearInterpolator());
        expandAnim.setDuration(250);
        expandAnim.setFillAfter(true);

        collapseAnim = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        collapseAnim.setInterpolator(new LinearInterpolator());
        collapseAnim.setDuration(250);
        collapseAnim.setFillAfter(true);
    }

    /**
     * Holds the container through a WeakReference, so messages still queued from the Timer do not
     * keep a discarded container alive. handleMessage runs on the looper of the thread that built
     * the container; the Timer thread only posts messages.
     */
    private static class ScrollHandler extends Handler {
        private WeakReference<ScrollViewContainer> containerRef = null;

        ScrollHandler(ScrollViewContainer container) {
            containerRef = new WeakReference<ScrollViewContainer>(container);
        }

        @Override
        public void handleMessage(Message msg) {
            if (containerRef.get() != null) {
                ScrollViewContainer container = containerRef.get();

                // Each tick moves 6.5 px. Example: with height 1000, a release at -120 with target
                // STATE_UP takes 136 ticks to pass -1000, which is clamped, sets STATE_DOWN and
                // clears the target; the next tick finds target 2 and stops the timer.
                if (container.offsetY != 0) {
                    if (container.targetState == STATE_UP) {
                        container.offsetY -= 6.5f;

                        if (container.offsetY <= -container.getMeasuredHeight()) {
                            container.offsetY = -container.getMeasuredHeight();
                            container.targetState = 2;
                            container.state = STATE_DOWN;
                        }
                    }
                    else if (container.targetState == STATE_DOWN) {
                        container.offsetY += 6.5f;

                        if (container.offsetY >= 0) {
                            container.offsetY = 0;
                            container.targetState = 2;
                            container.state = STATE_UP;
                        }
                    }
                    else {
                        container.scrollTimer.stop();

                    }
                }
                else {
                    // An offset of exactly 0 also stops the timer, so reset() while the top view
                    // already rests at 0 ends on the first tick.
                    container.scrollTimer.stop();
                }

                container.requestLayout();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;

                if (velocityTracker == null)
                    velocityTracker = VelocityTracker.obtain();
                else
                    velocityTracker.clear();

                lastTouchY = ev.getY();
                velocityTracker.addMovement(ev);
                skipCount = 0;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // A finger going down or up makes the next move a non-drag that brings skipCount
                // back to 0, so the jump in Y from the pointer change goes into lastTouchY instead
                // of moving the views.
                skipCount = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touching = false;
                lastTouchY = ev.getY();
                velocityTracker.addMovement(ev);
                // Velocity is in pixels per 700 ms, so the 500 threshold below is in those units.
                velocityTracker.computeCurrentVelocity(700);
                float velocity = velocityTracker.getYVelocity();

                // Only a release between the two resting offsets starts an animation; otherwise
                // the tracker is kept and cleared at the next ACTION_DOWN.
                if (offsetY != 0 && offsetY != -getMeasuredHeight()) {
                    if (Math.abs(velocity) < 500) {
                        // Slow release: from the top view, a pull of 50 px or more completes the
                        // switch and less springs back; from the content, the same 50 px rule is
                        // measured from minus the height.
                        if (lastState == STATE_UP) {
                            if (offsetY <= -50)
                                targetState = STATE_UP;
                            else
                                targetState = STATE_DOWN;
                        }
                        else if (lastState == STATE_DOWN) {
                            if (offsetY > -getMeasuredHeight() + 50)
                                targetState = STATE_DOWN;
                            else
                                targetState = STATE_UP;
                        }
                    }
                    else {
                        // A fast release follows the finger: negative Y velocity (moving up) goes
                        // to the content, anything else back to the top view.
                        if (velocity < 0)
                            targetState = STATE_UP;
                        else
                            targetState = STATE_DOWN;
                    }

                    // 2 ms period; ScrollTimer cancels any running task first, so only one
                    // animation ticks at a time.
                    scrollTimer.start(2);

                    try {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    } catch (Exception e) {
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                velocityTracker.addMovement(ev);

                // Drags only while the top view was at its bottom edge; offsetY follows the finger
                // and is clamped between minus the height and 0, and state switches only at a
                // clamp.
                if (lowerReached && state == STATE_UP && skipCount == 0) {
                    offsetY += ev.getY() - lastTouchY;

                    if (offsetY > 0) {
                        offsetY = 0;
                        state = STATE_UP;
                    }
                    else if (offsetY < -getMeasuredHeight()) {
                        offsetY = -getMeasuredHeight();
                        state = STATE_DOWN;
                    }

                    // Past 8 px, children receive ACTION_CANCEL instead of the move, so they stop
                    // their own handling of the gesture.
                    if (offsetY < -8)
                        ev.setAction(MotionEvent.ACTION_CANCEL);

                    // The arrow flips at the same 50 px mark a slow release uses.
                    if (offsetY <= -50)
                        updateArrow(1);
                    else
                        updateArrow(2);
                }
                else if (upperReached && state == STATE_DOWN && skipCount == 0) {
                    offsetY += ev.getY() - lastTouchY;

                    if (offsetY < -getMeasuredHeight()) {
                        offsetY = -getMeasuredHeight();
                        state = STATE_DOWN;
                    }
                    else if (offsetY > 0) {
                        offsetY = 0;
                        state = STATE_UP;
                    }

                    if (offsetY > 8 - getMeasuredHeight())
                        ev.setAction(MotionEvent.ACTION_CANCEL);

                    if (offsetY > -getMeasuredHeight() + 50)
                        updateArrow(2);
                    else
                        updateArrow(1);
                }
                else
                    ++skipCount;

                // Updated on every move, skipped ones included, so each drag step applies only the
                // latest delta.
                lastTouchY = ev.getY();
                requestLayout();
                break;
        }

        try {
            // Children get the event after the container's own handling, possibly rewritten to
            // ACTION_CANCEL; exceptions they throw are dropped.
            super.dispatchTouchEvent(ev);
        } catch (Exception ex){
        }

        // Returning true keeps the whole gesture coming to this container whatever the children
        // return.
        return true;
    }

    // The arrow's tag holds its current direction: 2 after expanding, 1 after collapsing
    private void updateArrow(int state) {
        if (arrowView != null) {
            // The tag must hold an Integer; bind() sets 1.
            int currentState = (Integer) arrowView.getTag();

            // A rotation starts only when the direction changes, so repeated moves past the same
            // mark do not restart it; fill-after holds the arrow at 180 or 0 degrees.
            if (currentState != 2 && state == 1) {
                arrowView.setTag(2);
                arrowView.clearAnimation();
                arrowView.startAnimation(expandAnim);
            }
            else if (currentState != 1 && state == 2) {
                arrowView.setTag(1);
                arrowView.clearAnimation();
                arrowView.startAnimation(collapseAnim);
            }
        }
    }


    private View.OnTouchListener scrollTouchListener = new View.OnTouchListener() {

        public boolean onTouch(View v, MotionEvent event) {
            ScrollView scroll = (ScrollView) v;

            // True when the top scroll view shows its last pixel, that is scrollY at least its
            // child's height minus its own, while the top view is showing; returning false still
            // lets the view handle the event.
            if (scroll.getScrollY() >= scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight() && state == STATE_UP)
                lowerReached = true;
            else
                lowerReached = false;

            return false;
        }
    };

    private View.OnTouchListener webTouchListener =  new View.OnTouchListener() {

        public boolean onTouch(View v, MotionEvent event) {
            WebView webView = (WebView) v;

            // True when the extra view is scrolled to its top while the content is showing.
            if (webView.getScrollY() <= 0 && state == STATE_DOWN)
                upperReached = true;
            else
                upperReached = false;

            return false;
        }
    };

    private View.OnTouchListener gridTouchListener = new View.OnTouchListener() {

        public boolean onTouch(View v, MotionEvent event) {
            GridView scroll = (GridView) v;

            if (scroll.getScrollY() <= 0 && state == STATE_DOWN)
                upperReached = true;
            else
                upperReached = false;

            return false;
        }
    };

    private View.OnTouchListener innerScrollTouchListener = new View.OnTouchListener() {

        public boolean onTouch(View v, MotionEvent event) {
            ScrollView scroll = (ScrollView) v;

            if (scroll.getScrollY() <= 0 && state == STATE_DOWN)
                upperReached = true;
            else
                upperReached = false;

            return false;
        }
    };

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = (int) offsetY;

        // lastState follows state only through this branch, that is while a listener is set and no
        // finger is down, so the callback fires once per settled change after release.
        if (stateListener != null && lastState != state && !touching) {
            lastState = state;
            stateListener.onStateChanged(lastState);
        }

        // While the content page is the last reported state, both views are shifted by
        // offsetCorrection pixels.
        if (offsetY < 0 && lastState == STATE_DOWN) {
            top = (int) (offsetY + offsetCorrection);
        }

        // Only these two views are positioned, the content directly below the top view;
        // super.onLayout is not called.
        if (headerView != null) {
            headerView.layout(0, top, getMeasuredWidth(), top + headerView.getMeasuredHeight());

            if (contentView != null)
                contentView.layout(0, top + headerView.getMeasuredHeight(), getMeasuredWidth(), top + headerView.getMeasuredHeight() + contentView.getMeasuredHeight());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The first measure makes child 0 and child 1 the two views, overwriting a bind() made
        // before it; a bind() made later wins.
        if (!initialized) {
            initialized = true;
            headerView = getChildAt(0);
            contentView = getChildAt(1);
        }
    }

    /**
     * arrow must be non-null because its tag is set without a check; the tag 1 is what updateArrow
     * reads first.
     */
    public void bind(ScrollView headerScroll, View contentView, View arrow) {
        arrowView = arrow;
        headerView = headerScroll;
        this.contentView = contentView;

        headerView.setOnTouchListener(scrollTouchListener);
        arrowView.setTag(1);
    }

    public void setExtraView(View extraView) {
        this.extraView = extraView;
        this.extraView.setOnTouchListener(webTouchListener);
    }

    public void setOffsetCorrection(int offsetCorrection) {
        this.offsetCorrection = offsetCorrection;
    }

    /**
     * Animates back to the top view and scrolls it to its top; clearing both edge flags makes the
     * next drag wait for a fresh edge test.
     */
    public void reset() {
        targetState = STATE_DOWN;
        scrollTimer.start(2);

        if (headerView != null)
            headerView.scrollTo(0, 0);

        lowerReached = false;
        upperReached = false;
    }

    class ScrollTimer {

        private Timer timer;
        private ScrollTask task;
        private Handler handler;

        public ScrollTimer(Handler handler) {
            this.handler = handler;
            this.timer = new Timer();
        }

        public void start(long duration) {
            if (task != null) {
                task.cancel();
                task = null;
            }

            task = new ScrollTask(handler);
            // Runs at once and then every duration ms on the Timer's own thread; ScrollTask only
            // posts an empty message to the handler.
            timer.schedule(task, 0, duration);
        }

        public void stop() {
            if (task != null) {
                task.cancel();
                task = null;
            }
        }

        class ScrollTask extends TimerTask {

            private Handler handler;

            public ScrollTask(Handler handler) {
                this.handler = handler;
            }

            @Override
            public void run() {
                handler.obtainMessage().sendToTarget();
            }
        }
    }

    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }
}
