/*
 * A ScrollView that gives a header view (firstView) and a second view an elastic pull-down effect.
 * The caller sets both views, calls setTopAndBottom with the header's resting coordinates, and
 * enables scrolling with setCallScrollAble(true). On a downward drag that starts with the scroll
 * at its top, commOnTouchEvent lays out both views lower, capped by moveHeight. On release or
 * cancel, animation snaps both views back to their resting bounds and slides them there over 200
 * ms. Mostly horizontal moves are not intercepted, so child views such as the web view keep those
 * swipes.
 */
package com.mivaro.service.ebuy.view.tabswitcher.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class PagerScrollView extends ScrollView {
    public PagerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFadingEdgeLength(0);
    }

    /**
     * 把TAB切换页的view设置进来
     *
     * @param viewTwo
     */
    public void setSecondView(View viewTwo) {
        SecondView = viewTwo;
    }

    /**
     * 设置滑动需要显示的头布局view
     *
     * @param ViewOne
     */
    public void setFirstView(View ViewOne) {
        firstView = ViewOne;
    }

    /**
     * 设置初始时的top和bottom的坐标
     *
     * @param top
     * @param bottom
     */
    public void setTopAndBottom(int top, int bottom) {

        this.initTop = top;
        this.currentTop = top;
        this.initBottom = bottom;
        this.currentBottom = bottom;
    }

    /**
     * 设置滑动是否可以滚动, boolean 可以
     *
     * @param isScrollAble
     */
    public void setCallScrollAble(boolean isScrollAble) {
        scrollAble = isScrollAble;
    }

    public void setSanScroll(boolean canscroll) {

    }

    public interface ScrollChangeListener {
        public void onScroll(int scrollY);
    }


    /**
     * When true, onTouchEvent reports the event as consumed regardless of the ScrollView's own
     * result. It is set while an elastic pull is in progress.
     */
    private boolean shutTouch = false;// 是否禁止触摸事件在scrollview处理
    private boolean scrollAble;// 滑动是否可用
    private boolean isMoveing = false;//是否滚动中
    private boolean isneedranod = false;//是否需要重新动画展示

    private View firstView;//头布局view
    private View SecondView;//切换页面时需要弹回的view
    private int currentTop;
    private int currentBottom;
    private int currentTopa;
    private int currentBottoma;
    private int initBottoma;
    private int initTopa;
    private int initTop;
    private int initBottom;
    private float touchY;

    private float deltaY;
    private float initTouchY;

    private enum State {
        UP, DOWN, NOMAL
    }

    /**
     * Locked by the first move direction of a gesture. It returns to NOMAL only on a release made
     * at scroll offset 0.
     */
    private State state = State.NOMAL;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean onTouchEvent = super.onTouchEvent(ev);
        if (!scrollAble) {
            return true;
        }
        // The elastic logic runs only once the second view has been set.
        if (SecondView != null) {
            commOnTouchEvent(ev);
        }
        if (shutTouch) {
            return true;
        }
        return onTouchEvent;
    }

    private float gTouchStartX;
    private float gTouchStartY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean onInterceptTouchEvent = super.onInterceptTouchEvent(ev);
        if (!scrollAble) {
            return true;
        }
        final int action = ev.getAction();
        // SecondView must already be set when a down event arrives here, because its bounds are
        // read without a null check. The second view's resting bounds are captured fresh on every
        // down.
        if (action == MotionEvent.ACTION_DOWN) {
            gTouchStartX = ev.getX();
            gTouchStartY = ev.getY();
            initTouchY = ev.getY();
            currentTopa = initTopa = SecondView.getTop();
            currentBottoma = initBottoma = SecondView.getBottom();
            // The down event is fed straight into onTouchEvent, so the drag bookkeeping starts
            // even if a child ends up handling the gesture.
            onTouchEvent(ev);//确保第一时间得到DOWN事件
        }
        if (action == MotionEvent.ACTION_MOVE) {
            float touchDistancesX = Math.abs(ev.getX() - gTouchStartX);
            float touchDistancesY = Math.abs(ev.getY() - gTouchStartY);
            // A mostly horizontal move is never intercepted, so it stays with the child view.
            if (touchDistancesX > touchDistancesY) {
                return false;
            }
        }
        return onInterceptTouchEvent;
    }

    public void commOnTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                initTouchY = ev.getY();
                currentTopa = initTopa = SecondView.getTop();
                currentBottoma = initBottoma = SecondView.getBottom();
                break;
            case MotionEvent.ACTION_MOVE:
                touchY = ev.getY();
                // deltaY is the total vertical travel since the down point: positive for a drag
                // down, negative for a drag up.
                deltaY = touchY - initTouchY;
                // The state changes only from NOMAL, so the first direction of a gesture decides
                // how every later move is treated.
                if (deltaY < 0 && state == State.NOMAL) {
                    state = State.UP;
                } else if (deltaY > 0 && state == State.NOMAL) {
                    state = State.DOWN;
                }

                if (state == State.UP) {
                    deltaY = deltaY < 0 ? deltaY : 0;
                    shutTouch = false;
                    isMoveing = false;

                } else if (state == State.DOWN) {
                    // The pull starts only when the content is already scrolled to the top. Once
                    // it starts, isMoveing stays true until release.
                    if (getScrollY() <= 0) {
                        shutTouch = true;
                        isMoveing = true;
                    }
                    deltaY = deltaY < 0 ? 0 : deltaY;//向下滚动
                }

                if (isMoveing) {

                    // With moveHeight 100 and deltaY 300, the header shifts by 50 and the second
                    // view by 150. With deltaY 900, the shifts of 150 and 450 are capped at 100
                    // and 300.
                    final float innermoveH = deltaY / 2;
                    float innermoveY = deltaY / 6;

                    currentTop = (int) (initTop + (innermoveY > moveHeight ? moveHeight : innermoveY));
                    currentBottom = (int) (initBottom + (innermoveY > moveHeight ? moveHeight : innermoveY));
                    firstView.layout(firstView.getLeft(), currentTop, firstView.getRight(), currentBottom);
                    currentTopa = (int) (initTopa + (innermoveH > (moveHeight * 3) ? (moveHeight * 3) : innermoveH));
                    currentBottoma = (int) (initBottoma + (innermoveH > (moveHeight * 3) ? (moveHeight * 3) : innermoveH));

                    SecondView.layout(SecondView.getLeft(), currentTopa, SecondView.getRight(), currentBottoma);
                    // Marks that the views are displaced, so the release will animate them back.
                    isneedranod = true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (isNeedAnimation()) {
                    animation();
                }
                // If released away from the top, the state stays as it is, and the next gesture
                // keeps the old direction.
                if (getScrollY() == 0) {
                    state = State.NOMAL;
                }
                isMoveing = false;
                touchY = 0;
                shutTouch = false;
                break;
        }
    }

    /**
     * The pixel cap for the header's shift. The second view's shift is capped at three times this
     * value.
     */
    private int moveHeight = 100;

    public void setMoveHeight(int moveH) {
        this.moveHeight = moveH;
    }

    public void animation() {
        // Each animation starts at the view's current displacement and ends at 0. Meanwhile, the
        // layout calls below move both views to their resting bounds at once, so the views appear
        // to slide back. Example: currentTop - initTop = 50 starts the header 50 px down.
        TranslateAnimation innerAnima = new TranslateAnimation(0, 0, (currentTop - initTop), 0);//回弹移动
        innerAnima.setDuration(200);
        firstView.startAnimation(innerAnima);
        TranslateAnimation innerAnim = new TranslateAnimation(0, 0, currentTopa - initTopa, 0);//回弹移动
        innerAnim.setDuration(200);
        SecondView.startAnimation(innerAnim);
        firstView.layout(firstView.getLeft(), initTop, firstView.getRight(), initBottom);
        SecondView.layout(SecondView.getLeft(), initTopa, SecondView.getRight(), initBottoma);
        isneedranod = false;
    }

    public boolean isNeedAnimation() {
        return isneedranod;
    }
}
