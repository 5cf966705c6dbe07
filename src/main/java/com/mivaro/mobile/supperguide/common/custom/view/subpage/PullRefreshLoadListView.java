/*
 * Wraps a PullUpLoadListView in a FrameLayout and adds a pull-down-to-refresh header above it.
 * dispatchTouchEvent tracks raw touch positions. When a downward drag starts while the list is at
 * its top, it cancels the children's gesture and moves the list and header itself by changing
 * their top margins, swapping the header image and text as the margin crosses the refresh
 * threshold. On release past that threshold with a listener set, it locks dragging, spins the back
 * image and calls onRefresh. completeRefresh unlocks the view, and RecoverAnimation eases the
 * margins to their final value.
 */
package com.mivaro.mobile.supperguide.common.custom.view.subpage;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.supperguide.R;

/**
 * 下拉刷新及上拉加载更多组件
 */
public class PullRefreshLoadListView extends FrameLayout {
    /**
     * Header sits above the list; its topMargin is always kept at the list's topMargin minus
     * mHeaderHeight so its bottom edge follows the list's top edge.
     */
    private View mHeaderLayout;
    private FrameLayout.LayoutParams mHeaderLayoutParams;
    private PullUpLoadListView mPULListView;
    private FrameLayout.LayoutParams mListLayoutParams;
    private ListView mListView;
    private int mHeaderHeight;
    /**
     * Threshold on the list's topMargin: beyond it, releasing starts a refresh. Example: header
     * 200 px with a refresh area of 80 px gives 120.
     */
    private int mRefreshTop;

    /**
     * Shared by the lion's full-turn period and every RecoverAnimation's length, in milliseconds.
     */
    private static final long DURATION = 1000;

    //下拉刷新View
    private View mRefreshLayout;
    private ImageView mLionBack;
    private ImageView mLionFront;
    private TextView mRefreshText;

    //公用状态
    private float mLatestX;
    private float mLatestY;
    /**
     * Set by RecoverAnimation while it moves the margins; a new downward drag reads it to cancel
     * that animation first.
     */
    private boolean mOnAnima;

    //刷新状态
    private RotateAnimation mLionFlipAnimation;
    private boolean mOnRefresh;
    private static final int SCROLL_PREPARE = 0;
    private static final int SCROLL_MOVE = 1;
    private static final int SCROLL_REFRESH = 2;
    private static final int SCROLL_NONE = 3;
    /**
     * The numeric order matters: the release branch treats any value below SCROLL_REFRESH (PREPARE
     * or MOVE) as an unfinished drag, while SCROLL_NONE (3) is excluded.
     */
    private int mHeaderScrollState;

    //刷新监听
    private OnRefreshListener mRefreshListener;

    public PullRefreshLoadListView(Context context) {
        super(context);
        init(context);
    }

    public PullRefreshLoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        //加载布局
        View root = LayoutInflater.from(context).inflate(R.layout.view_pull_refreshload_listview, null, false);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(root, layoutParams);

        //获取引用
        mHeaderLayout = root.findViewById(R.id.ll_prl_header);
        mRefreshLayout = mHeaderLayout.findViewById(R.id.ll_prl_refresh);
        mLionBack = (ImageView) mHeaderLayout.findViewById(R.id.iv_prl_lion_back);
        mLionFront = (ImageView) mHeaderLayout.findViewById(R.id.iv_prl_lion_front);
        mRefreshText = (TextView) mHeaderLayout.findViewById(R.id.tv_prl);
        mPULListView = (PullUpLoadListView) root.findViewById(R.id.pul_prl);
        // The inner list is what the top check and the list setters below act on.
        mListView = mPULListView.getListView();

        //准备刷新用参数
        mHeaderScrollState = SCROLL_NONE;
        mOnRefresh = false;
        // One full turn about the image centre per DURATION, repeated until completeRefresh clears
        // it.
        mLionFlipAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mLionFlipAnimation.setInterpolator(new LinearInterpolator());
        mLionFlipAnimation.setDuration(DURATION);
        mLionFlipAnimation.setRepeatCount(Animation.INFINITE);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // dispatchTouchEvent and RecoverAnimation read these cached sizes and params, so they rely
        // on this having run at least once.
        mHeaderHeight = mHeaderLayout.getMeasuredHeight();
        mRefreshTop = mHeaderHeight - mRefreshLayout.getMeasuredHeight();
        mHeaderLayoutParams = (FrameLayout.LayoutParams) mHeaderLayout.getLayoutParams();
        mListLayoutParams = (FrameLayout.LayoutParams) mPULListView.getLayoutParams();
    }

    /**
     * 分发触摸事件
     * <p/>
     * 当本组件正在刷新时，不处理下拉
     * 按下时记录手指位置
     * 向下滑动且列表在顶部时，向子视图发送取消事件，并由本组件处理后续的下拉刷新滑动
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //正在刷新时拒绝滑动
        if (mOnRefresh) {
            // While a refresh is pending, events go straight to the children and no drag is
            // tracked.
            return super.dispatchTouchEvent(ev);
        }

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mLatestX = ev.getRawX();
            mLatestY = ev.getRawY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float newX = ev.getRawX();
            float newY = ev.getRawY();
            float deltaX = newX - mLatestX;
            float deltaY = newY - mLatestY;
            //如果模式未确定
            if (mHeaderScrollState == SCROLL_NONE) {
                //如果是在向下滑动
                if (deltaY > 0 && deltaY > Math.abs(deltaX)) {
                    //如果监听列表在顶部
                    if (onListViewTop()) {
                        //如果尚在动画，则取消动画
                        if (mOnAnima) {
                            // Stops a running RecoverAnimation so the new drag continues from the
                            // current margin.
                            clearAnimation();
                        }
                        //准备状态
                        mHeaderScrollState = SCROLL_PREPARE;

                        //发送取消事件，结束子视图处理
                        MotionEvent cancelEvent = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, ev.getX(), ev.getY(), 0);
                        // The cancel goes through the normal dispatch, so the children end their
                        // own gesture; later moves are handled here instead.
                        boolean result = super.dispatchTouchEvent(cancelEvent);
                        cancelEvent.recycle();
                        // Resetting the anchor makes the next move's delta start from this point.
                        mLatestX = newX;
                        mLatestY = newY;
                        return result;
                    }
                }
                //通报父级
                mLatestX = newX;
                mLatestY = newY;
                // Sideways, upward or not-at-top moves stay with the children.
                return super.dispatchTouchEvent(ev);
            }
            //如果触发刷新滑动事件
            if (Math.abs(deltaY) > 0) {
                //如果当前是准备状态
                if (mHeaderScrollState == SCROLL_PREPARE) {
                    //切换到滑动状态
                    mHeaderScrollState = SCROLL_MOVE;
                }

                //计算余量
                int deltaTop = mListLayoutParams.topMargin;
                // The float delta is truncated to int by the compound assignment, then clamped to
                // 0 to mHeaderHeight. Example: margin 100, deltaY 130.7, height 200 gives 230,
                // clamped to 200.
                deltaTop += deltaY;
                if (deltaTop < 0) {
                    deltaTop = 0;
                } else if (deltaTop > mHeaderHeight) {
                    deltaTop = mHeaderHeight;
                }

                //滑动状态，且应该进入刷新就绪模式
                if (deltaTop > mRefreshTop && mHeaderScrollState == SCROLL_MOVE) {
                    //切换笑脸
                    mLionFront.setImageResource(R.mipmap.lion_close);
                    //修改操作指引
                    mRefreshText.setText(R.string.pull_to_refresh_from_bottom_release_label);
                    //修改拖动状态
                    mHeaderScrollState = SCROLL_REFRESH;
                }
                //刷新就绪模式，且应该退出刷新就绪模式
                else if (deltaTop <= mRefreshTop && mHeaderScrollState == SCROLL_REFRESH) {
                    //切换笑脸
                    mLionFront.setImageResource(R.mipmap.lion_open);
                    //修改操作指引
                    mRefreshText.setText(R.string.pull_to_refresh_from_bottom_pull_label);
                    //修改拖动状态
                    mHeaderScrollState = SCROLL_MOVE;
                }

                //修改布局高度
                mListLayoutParams.topMargin = deltaTop;
                // Example: height 200 and deltaTop 50 give a header margin of -150, showing its
                // bottom 50 px.
                mHeaderLayoutParams.topMargin = deltaTop - mHeaderHeight;
                //通知状态变化
                onListViewTopChanged(deltaTop);
                requestLayout();
                mLatestX = newX;
                mLatestY = newY;
                // Returning without calling super keeps the drag move from the children.
                return false;
            }
            //通报父级
            mLatestX = newX;
            mLatestY = newY;
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            //处于刷新就绪模式
            if (mHeaderScrollState == SCROLL_REFRESH) {
                //如果有刷新监听
                if (mRefreshListener != null) {
                    //切换动画状态
                    prepareRefresh();

                    //如果尚未到达最顶部
                    if (mListLayoutParams.topMargin < mHeaderHeight) {
                        //动画效果复原
                        Animation animation = new RecoverAnimation(mHeaderHeight - mListLayoutParams.topMargin);
                        startAnimation(animation);
                    }
                    //通知刷新事件
                    mRefreshListener.onRefresh();
                } else {
                    //如果需要恢复
                    if (mListLayoutParams.topMargin > 0) {
                        //切换拖动状态
                        mHeaderScrollState = SCROLL_NONE;
                        //动画效果复原
                        Animation animation = new RecoverAnimation(-mListLayoutParams.topMargin);
                        startAnimation(animation);
                    }
                }
            }
            //操作模式未生效
            else if (mHeaderScrollState < SCROLL_REFRESH) {
                //切换拖动状态
                mHeaderScrollState = SCROLL_NONE;
                //如果需要恢复
                if (mListLayoutParams.topMargin > 0) {
                    //动画效果复原
                    Animation animation = new RecoverAnimation(-mListLayoutParams.topMargin);
                    startAnimation(animation);
                }
                // The release is kept from the children, so an item under the finger does not get
                // it.
                return false;
            }
        }
        //通报父级
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 进入刷新就绪模式
     * <p/>
     * 变换笑脸，变换文字，旋转动画，锁定视图，等待刷新
     */
    private void prepareRefresh() {
        //切换笑脸
        mLionFront.setImageResource(R.mipmap.lion_close);
        //开始旋转动画
        mLionBack.startAnimation(mLionFlipAnimation);
        //修改操作指引
        mRefreshText.setText(R.string.pull_to_refresh_refreshing_label);

        // Makes dispatchTouchEvent pass every event straight through until completeRefresh.
        mOnRefresh = true;
    }

    /**
     * 设置刷新监听类
     */
    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    /**
     * 当刷新完毕后调用
     * <p/>
     * 复原视图，恢复原貌
     */
    public void completeRefresh() {
        //停止动画
        mLionBack.clearAnimation();
        //切换笑脸
        mLionFront.setImageResource(R.mipmap.lion_open);
        //修改操作指引
        mRefreshText.setText(R.string.pull_to_refresh_from_bottom_pull_label);

        // Clearing the lock and the state here lets the next downward drag start a new pull.
        mOnRefresh = false;
        //修改拖动状态
        mHeaderScrollState = SCROLL_NONE;
        //如果需要恢复
        if (mListLayoutParams.topMargin > 0) {
            // Eases the margin from its current value back to zero over DURATION.
            Animation animation = new RecoverAnimation(-mListLayoutParams.topMargin);
            startAnimation(animation);
        }
    }

    /**
     * 判断监听列表是否在顶部
     */
    private boolean onListViewTop() {
        //如果列表内有元素
        if (mListView.getChildCount() > 0) {
            //列表第一个控件
            View firstChild = mListView.getChildAt(0);
            //控件未偏移且首行可视
            if (firstChild.getTop() == 0 && mListView.getFirstVisiblePosition() == 0) {
                return true;
            }
            return false;
        }

        // An empty list always counts as at its top, so pulling works with no rows.
        return true;
    }

    /**
     * 按列表顶部偏移量（作为角度）旋转背景图片
     */
    private void onListViewTopChanged(int deltaTop) {
        // Posted so the rotation is applied after the current event, using the image's measured
        // size. The offset is used in degrees: a 90 px drag turns the image 90 degrees.
        post(new Runnable() {
            @Override
            public void run() {
                int w = mLionBack.getMeasuredWidth();
                int h = mLionBack.getMeasuredHeight();
                Matrix matrix = new Matrix();
                // Half the width and height, via the shifts, make the image rotate about its
                // centre.
                matrix.setRotate(deltaTop, w >> 1, h >> 1);
                mLionBack.setImageMatrix(matrix);
            }
        });
    }

    /**
     * The adapter goes to the PullUpLoadListView itself, while the click, divider, selector and
     * scrollbar setters go to its inner ListView.
     */
    public void setAdapter(SubListAdapter adapter) {
        mPULListView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mListView.setOnItemClickListener(listener);
    }

    public void setDivider(Drawable divider) {
        mListView.setDivider(divider);
    }

    public void setDividerHeight(int dividerHeight) {
        mListView.setDividerHeight(dividerHeight);
    }

    public void setSelector(Drawable selector) {
        mListView.setSelector(selector);
    }

    public void setSelector(int resID) {
        mListView.setSelector(resID);
    }

    public void setScrollBarVisible(boolean visible) {
        mListView.setVerticalScrollBarEnabled(visible);
    }

    public ListView getListView() {
        return mListView;
    }

    public void hideLoadView() {
        mPULListView.hideLoadView();
    }

    /**
     * 列表刷新触发监听类
     */
    public interface OnRefreshListener {
        /**
         * 通知执行操作
         */
        void onRefresh();
    }

    /**
     * 动画类
     */
    class RecoverAnimation extends Animation {
        int mmDistance;
        /**
         * Captured when the animation is built, so each frame is measured from the margin at that
         * moment rather than the live one.
         */
        int mmStart;

        public RecoverAnimation(int distance) {
            mmStart = mListLayoutParams.topMargin;
            setDuration(DURATION);
            setInterpolator(getContext(), android.R.anim.accelerate_decelerate_interpolator);
            mmDistance = distance;
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            //如果动画尚未开始，如果运动时间为0且未开始
            if (interpolatedTime == 0 && hasStarted()) {
                // hasStarted is already true on the first frame. This marks the recover
                // animation as running, so a new drag can cancel it.
                mOnAnima = true;
            }
            //如果动画已经结束，如果运动时间达到或超过1且已结束
            else if (interpolatedTime >= 1) {
                mOnAnima = false;
                // The end position depends only on the sign of the distance: a positive distance
                // ends at the full header height, and anything else ends at zero.
                mListLayoutParams.topMargin = mmDistance > 0 ? mHeaderHeight : 0;
                mHeaderLayoutParams.topMargin = mListLayoutParams.topMargin - mHeaderHeight;
            } else {
                mOnAnima = true;
                //计算余量
                int deltaTop = mmStart;
                // The step is added to the margin the animation started from, then clamped to the
                // same 0 to mHeaderHeight range as a drag.
                deltaTop += (int) (mmDistance * interpolatedTime);
                if (deltaTop < 0) {
                    deltaTop = 0;
                } else if (deltaTop > mHeaderHeight) {
                    deltaTop = mHeaderHeight;
                }

                //修改布局高度
                mListLayoutParams.topMargin = deltaTop;
                mHeaderLayoutParams.topMargin = deltaTop - mHeaderHeight;
                //通知状态变化
                onListViewTopChanged(deltaTop);
            }
            // Called on every frame, since changed margins only take effect after a new layout
            // pass.
            requestLayout();
        }
    }
}
