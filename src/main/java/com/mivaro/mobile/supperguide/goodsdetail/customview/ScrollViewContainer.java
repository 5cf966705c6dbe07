/*
 * Stacks its first two children vertically and lets the user drag between them. The first child
 * fills the view until a drag shifts both children up by the container's height to reveal the
 * second. Touch listeners on the top scroll view and the header view record whether a child is at
 * the edge where a drag may begin. dispatchTouchEvent turns finger movement into offset and, on
 * release, picks a direction and starts ScrollTimer, whose ticks reach ScrollHandler, which steps
 * offset to one end. onLayout positions both children from offset and reports settled state
 * changes to the listener.
 */
package com.mivaro.mobile.supperguide.goodsdetail.customview;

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

/**
 * 上下两个子视图之间拖动切换的容器。
 */
public class ScrollViewContainer extends RelativeLayout {

    private View topView;
    private View bottomView;
    private float lastY;
    /**
     * Vertical shift applied to both children, kept between 0 (top child shown) and
     * -getMeasuredHeight() (bottom child shown).
     */
    private float offset;
    /**
     * Set by the top scroll view's listener when it is scrolled to its end while state is 0; only
     * then can an upward drag begin.
     */
    private boolean atBottom;
    /**
     * Set by the header view's listener when it is at scroll position 0 while state is 1; only
     * then can a downward drag begin.
     */
    private boolean atTop;
    /**
     * Guards onMeasure so the children are looked up and the listener attached a single time.
     */
    private boolean laidOut = false;

    private VelocityTracker velocityTracker;
    private ScrollTimer scrollTimer;
    private RotateAnimation arrowUpAnim;
    private RotateAnimation arrowDownAnim;
    private int scrollState = 2;// 0 下滚 1上滚 2 静止
    /**
     * Reset to 0 at ACTION_DOWN. A move that cannot drag increments it, so later moves in the same
     * gesture do not drag. A pointer change sets it to -1, so the next move is skipped.
     */
    private int idleCount;// 空闲次数
    public int state = 0;// 0 顶部 1 底部
    /**
     * state changes during drags and animation, while lastState is the value last reported in
     * onLayout; lastState picks the thresholds used on a slow release.
     */
    private int lastState = 0;
    /**
     * True between ACTION_DOWN and ACTION_UP/CANCEL; onLayout holds back listener calls while it
     * is set.
     */
    private boolean touching = false;
    private View tagView;// 动画标签
    private ScrollStateListener stateListener;// 状态监听器
    private int headerOffset = 0;// 顶部偏量
    private View headerView;// 顶部wegbview

    /**
     * Created during construction, so messages are handled on the constructing thread's Looper,
     * while ScrollTimer fires on its own thread.
     */
    private final Handler handler = new ScrollHandler(this);
    /**
     * scrollview触摸监听器
     */
    private OnTouchListener scrollViewTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            ScrollView scrollView = (ScrollView) v;
            // True once scrolled to the end: with content 2000 px tall in an 800 px viewport,
            // scrollY must reach 1200.
            if (scrollView.getScrollY() >= (scrollView.getChildAt(0).getMeasuredHeight() - scrollView.getMeasuredHeight())
                    && state == 0) {
                atBottom = true;
            } else {
                atBottom = false;
            }

            // Returning false leaves the child's own touch handling in place; these listeners only
            // record edge flags.
            return false;
        }
    };
    /**
     * webview触摸监听器
     */
    private OnTouchListener webViewTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The cast means the view given to setHeaderView must be a WebView.
            WebView webView = (WebView) v;
            if (webView.getScrollY() <= 0 && state == 1) {
                atTop = true;
            } else {
                atTop = false;
            }
            return false;
        }
    };

    /**
     * gridview触摸监听器
     */
    private OnTouchListener gridViewTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Same top-edge check as the WebView listener, applied to a GridView.
            GridView gridView = (GridView) v;
            if (gridView.getScrollY() <= 0 && state == 1) {
                atTop = true;
            } else {
                atTop = false;
            }
            return false;
        }
    };

    private OnTouchListener listViewTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            ScrollView webView = (ScrollView) v;
            if (webView.getScrollY() <= 0 && state == 1) {
                atTop = true;
            } else {
                atTop = false;
            }
            return false;
        }
    };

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
     * Builds the container's ScrollTimer and two 250 ms rotations about the view centre that keep
     * their final angle, used to flip the arrow.
     */
    private void initAnimations() {
        scrollTimer = new ScrollTimer(handler);
        arrowUpAnim = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        arrowUpAnim.setInterpolator(new LinearInterpolator());
        arrowUpAnim.setDuration(250);
        arrowUpAnim.setFillAfter(true);

        arrowDownAnim = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        arrowDownAnim.setInterpolator(new LinearInterpolator());
        arrowDownAnim.setDuration(250);
        arrowDownAnim.setFillAfter(true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();

                } else {
                    // A tracker that was not recycled on the previous release is reused after
                    // clearing.
                    velocityTracker.clear();
                }
                lastY = ev.getY();
                velocityTracker.addMovement(ev);
                idleCount = 0;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                idleCount = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                velocityTracker.addMovement(ev);
                if (atBottom && state == 0 && idleCount == 0) {
                    // Moving the finger up gives a negative delta, so offset drops below 0; it is
                    // clamped to the range -height to 0, and state flips at a bound.
                    offset += (ev.getY() - lastY);
                    if (offset > 0) {
                        offset = 0;
                        state = 0;
                    } else if (offset < -getMeasuredHeight()) {
                        offset = -getMeasuredHeight();
                        state = 1;
                    }

                    if (Math.abs(offset) > 8) {
                        // Past 8 px of drag the event becomes a cancel before
                        // super.dispatchTouchEvent, so the child stops scrolling while the
                        // container moves.
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                    }

                    // The arrow follows the same 50 px threshold that a slow release uses when
                    // starting from the top.
                    if (offset <= -50) {
                        updateTagArrow(1);
                    } else {
                        updateTagArrow(2);
                    }

                } else if (atTop && state == 1 && idleCount == 0) {
                    // Mirror case dragging back from the bottom child: offset starts at -height
                    // and rises toward 0.
                    offset += (ev.getY() - lastY);
                    if (offset < -getMeasuredHeight()) {
                        offset = -getMeasuredHeight();
                        state = 1;
                    } else if (offset > 0) {
                        offset = 0;
                        state = 0;
                    }
                    // Same cancel rule measured from the bottom position: with height 1000 it
                    // applies once offset exceeds -992.
                    if (offset > 8 - getMeasuredHeight()) {
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                    }

                    if (offset > -getMeasuredHeight() + 50) {
                        updateTagArrow(2);
                    } else {
                        updateTagArrow(1);
                    }
                } else {
                    idleCount++;
                }
                lastY = ev.getY();
                // Each move lays the children out again at the new offset.
                requestLayout();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touching = false;
                lastY = ev.getY();
                velocityTracker.addMovement(ev);
                // Velocity is in pixels per 700 ms, and the 500 threshold below uses those units.
                velocityTracker.computeCurrentVelocity(700);
                float velocity = velocityTracker.getYVelocity();

                // Only a release between the two ends needs animating. At an end nothing moves,
                // and the tracker is kept for the next ACTION_DOWN to clear.
                if (offset != 0 && offset != -getMeasuredHeight()) {
                    if (Math.abs(velocity) < 500) {

                        // A slow release snaps by position: from the top, offset -120 is past -50
                        // and continues to the bottom, while -30 returns to the top.
                        if (lastState == 0) {
                            if (offset <= -50) {
                                scrollState = 0;
                            } else {
                                scrollState = 1;
                            }
                        } else if (lastState == 1) {
                            if (offset > -getMeasuredHeight() + 50) {
                                scrollState = 1;
                            } else {
                                scrollState = 0;
                            }
                        }

                    } else if (velocity < 0) {
                        // A fast fling goes by direction alone: negative velocity (finger moving
                        // up) heads to the bottom and positive to the top.
                        scrollState = 0;
                    } else {
                        scrollState = 1;
                    }

                    // Ticks every 2 ms starting at once; start cancels any earlier task first.
                    scrollTimer.start(2);
                    try {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    } catch (Exception e) {
                    }

                }
                break;
            default:
                break;
        }

        try {
            super.dispatchTouchEvent(ev);
        } catch (Exception e) {
        }

        // Returning true keeps every event of the gesture coming to this container, whatever the
        // children return.
        return true;
    }

    /**
     * 更新箭头
     * 
     * @param i
     *            1 向上 2 向下
     */
    private void updateTagArrow(int i) {

        if (tagView != null) {

            // The tag must hold an Integer: 2 after the up rotation and 1 after the down one. An
            // animation starts only when the direction changes, so repeated moves do not restart
            // it.
            int arrowState = (Integer) tagView.getTag();
            if (arrowState != 2 && i == 1) {
                tagView.setTag(2);
                tagView.clearAnimation();
                tagView.startAnimation(arrowUpAnim);
            } else if (arrowState != 1 && i == 2) {
                tagView.setTag(1);
                tagView.clearAnimation();
                tagView.startAnimation(arrowDownAnim);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int y = (int) offset;
        // Reports a change once the finger is up, because state can flip back and forth during a
        // drag.
        if (lastState != state && touching == false) {
            lastState = state;
            if (stateListener != null) {
                stateListener.onStateChanged(lastState);
            }
        }
        // While the bottom child is shown, or the view is animating away from it, headerOffset
        // shifts both children by that amount.
        if (offset < 0 && lastState == 1) {
            y = (int) (offset + headerOffset);
        }

        if (topView != null) {
            // The bottom child starts right under the top one: with offset -1000 and a 1000 px top
            // child, the bottom child begins at 0.
            topView.layout(0, y, getMeasuredWidth(), y + topView.getMeasuredHeight());

            if (bottomView != null) {
                bottomView.layout(0, y + topView.getMeasuredHeight(), getMeasuredWidth(), y + topView.getMeasuredHeight()
                        + bottomView.getMeasuredHeight());

            }
        }
    }

    /*************************
     * 定时器
     *******************************/

    class ScrollTimer {
        private ScrollTimerTask task;
        private Handler handler;
        private Timer timer;

        public ScrollTimer(Handler handler) {
            this.handler = handler;
            this.timer = new Timer();
        }

        public void start(long period) {
            // Cancelling the earlier task keeps one stepping task alive, so repeated releases do
            // not double the speed.
            if (task != null) {
                task.cancel();
                task = null;
            }
            task = new ScrollTimerTask(handler);
            timer.schedule(task, 0, period);
        }

        public void stop() {
            if (task != null) {
                task.cancel();
                task = null;
            }
        }

        class ScrollTimerTask extends TimerTask {

            private Handler handler;

            public ScrollTimerTask(Handler handler) {
                this.handler = handler;
            }

            @Override
            public void run() {
                // Runs on the Timer thread and only posts an empty message; ScrollHandler does all
                // the state changes.
                Message message = handler.obtainMessage();
                message.sendToTarget();
            }
        }
    }

    /********************* handler处理函数 ********************************/
    private static class ScrollHandler extends Handler {
        /**
         * Holds the container weakly, so queued messages do not keep it reachable, and a cleared
         * reference ends handling.
         */
        private WeakReference<ScrollViewContainer> containerRef = null;

        ScrollHandler(ScrollViewContainer mainFragmentRef) {
            containerRef = new WeakReference<ScrollViewContainer>(mainFragmentRef);
        }

        @Override
        public void handleMessage(Message msg) {
            if (containerRef.get() == null) {
                return;
            }
            ScrollViewContainer container = containerRef.get();
            // Steps 6.5 px per tick toward the chosen end; rising from -300 takes 47 ticks before
            // offset clamps to 0.
            if (container.offset != 0) {
                // 下滚
                if (container.scrollState == 0) {
                    container.offset -= 6.5f;
                    if (container.offset <= -container.getMeasuredHeight()) {
                        container.offset = -container.getMeasuredHeight();
                        container.scrollState = 2;//静止
                        container.state = 1;
                    }
                } else if (container.scrollState == 1) {// 上滚
                    container.offset += 6.5f;
                    if (container.offset >= 0) {
                        container.offset = 0;
                        container.scrollState = 2;
                        container.state = 0;
                    }

                } else {
                    // Reaching an end set scrollState to 2, so at the bottom the next tick stops
                    // the timer here; at the top, the offset-is-0 branch stops it.
                    container.scrollTimer.stop();
                }
            } else {
                container.scrollTimer.stop();
            }
            // Laying out on each tick also lets onLayout report the new state, since touching is
            // false by then.
            container.requestLayout();
        }

    }

    /********************* 设置器区 *****************************************/

    /**
     * 设置顶部webview
     * 
     * @param view
     */
    public void setHeaderView(View view) {

        headerView = view;
        headerView.setOnTouchListener(webViewTouchListener);

    }

    /**
     * 设置偏移
     * 
     * @param offset
     */
    public void setHeaderOffset(int offset) {
        // Extra shift added in onLayout while the bottom child is shown.
        headerOffset = offset;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Child index 0 is the top and index 1 the bottom; the top child must be a ScrollView
        // because its listener casts it.
        if (!laidOut) {
            laidOut = true;
            topView = this.getChildAt(0);
            bottomView = this.getChildAt(1);
            if (topView != null) {
                topView.setOnTouchListener(scrollViewTouchListener);
            }
        }
    }

    /********************* 状态监听 **********************************/
    public interface ScrollStateListener {
        /**
         * 状态改变
         * 
         * @param state
         *            0 顶部 1 底部
         */
        void onStateChanged(int state);
    }

}
