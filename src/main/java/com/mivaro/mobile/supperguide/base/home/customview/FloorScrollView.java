/*
 * Splits one scrolling column into pages, each page being a child view registered by id, and
 * tracks which page is current as the user drags. A page starts at the previous registered view's
 * bottom and ends at its own view's bottom, so pages must be added in top-to-bottom order. While a
 * finger moves, dispatchTouchEvent tags the divider arrow above or below the current page once the
 * drag passes 60 pixels beyond that page's edge; on release, the same 60-pixel test may move
 * mCurPage by one. overScrollBy marks non-touch scrolling, and computeScroll reports through the
 * finish listener when it comes to rest.
 */
package com.mivaro.mobile.supperguide.base.home.customview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 闪购层的ScrollView
 */
public class FloorScrollView extends ScrollView {
    /**
     * Robust hot-patch hook shared by the methods below: when it is set and a patch supports a
     * method, PatchProxy runs the patch and the method returns at once, so the code after each
     * proxy check is the unpatched path.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Added to each page bottom in getPageBottom; at 0 a page ends exactly at its view's bottom.
     */
    private final static int OVER_HEIGHT = 0;
    private final static int CHANGE_HEIGHT = 120;
    /**
     * Values stored as the tag of each divider arrow: NOT_CHANGE while the drag is short of 60
     * pixels past the page edge, HAS_CHANGE once it reaches 60.
     */
    private final static int TAG_NOT_CHANGE = 1;
    private final static int TAG_HAS_CHANGE = 2;
    /**
     * Milliseconds of slowSmoothScrollTo duration per pixel of distance.
     */
    private final static float SCROLL_QUOTIETY = 1.2f; //滑动系数
    /**
     * Duration of both arrow flip animations.
     */
    private final static long DURATION = 250; //动画持续时间
    private final String TAG = FloorScrollView.class.getSimpleName();

    /**
     * Used only for scrolls started by slowSmoothScrollTo; flings run on ScrollView's own scroller
     * through super.computeScroll.
     */
    private Scroller mScroller;
    private OnPageChangedListener mOnPageChangedListener;
    private OnScrollFinishListener mOnScrollFinishListener;
    private OnScrollChangedListener mOnScrollChangedListener;

    private Handler mHandler;
    /**
     * Reset on every ACTION_MOVE and set in computeScroll when inertial scrolling stops, so the
     * finish listener fires at most once per move.
     */
    public boolean isFinish = false; //惯性滑动是否停止
    /**
     * Set by overScrollBy for non-touch scrolling; cleared on ACTION_DOWN or when computeScroll
     * sees the scroll stop.
     */
    private boolean mFlingPending = false; // 惯性滑动进行中
    /**
     * Y of the last ACTION_DOWN, compared with the ACTION_UP or ACTION_CANCEL Y to pick the
     * release direction.
     */
    private float mLatestTouchDownY = 0f; //最后一次touch y坐标
    private boolean mOnTouch;   // 是否处于touch状态
    private boolean mScrollUp;  // 是否处于向上滑动状态
    /**
     * Index into mPageViewIdList; it changes only by one step on release, and scrollToTop resets
     * it to 0.
     */
    private int mCurPage = 0;   // 当前页序号
    private int mOffPage2;  //第二页起始偏移量

    /**
     * View ids in page order: index i is page i, and page i starts where the view of page i - 1
     * ends.
     */
    private List<Integer> mPageViewIdList = new ArrayList<Integer>(); //页展示组件id引用集
    /**
     * Divider i sits between page i and page i + 1: dragging above page p reads divider p - 1, and
     * dragging past its bottom reads divider p.
     */
    private SparseArray<PageDivider> mPageDividerArray = new SparseArray<PageDivider>(); //页分隔线,PageDivider

    private RotateAnimation mFlipDownAnimation;
    private RotateAnimation mFlipUpAnimation;

    /**
     * 页分隔线
     */
    private class PageDivider {
        /**
         * The arrow's Integer tag carries the TAG_ state; addPageDivider sets it before the
         * divider is stored.
         */
        public ImageView arrow;
        public TextView changeText;

        public PageDivider(ImageView arrow, TextView changeText) {
            this.arrow = arrow;
            this.changeText = changeText;
        }
    }

    /**
     * The only constructor. It builds the handler on the calling thread's looper, both arrow
     * animations and the page scroller.
     */
    public FloorScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHandler = new Handler();
        //下拉显示 切换效果
        mFlipDownAnimation = new RotateAnimation(0f, 180f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mFlipDownAnimation.setInterpolator(new LinearInterpolator());
        mFlipDownAnimation.setDuration(DURATION);
        mFlipDownAnimation.setFillAfter(true);
        // Reverse rotation, 180 back to 0 degrees about the view's centre; fill-after keeps each
        // arrow at its end angle once the animation ends.
        mFlipUpAnimation = new RotateAnimation(180f, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mFlipUpAnimation.setInterpolator(new LinearInterpolator());
        mFlipUpAnimation.setDuration(DURATION);
        mFlipUpAnimation.setFillAfter(true);

        mScroller = new Scroller(getContext());

    }

    /**
     * Runs on each draw. While mScroller is active, its position is applied and invalidate()
     * requests the next frame, which keeps the animation going.
     */
    @Override
    public void computeScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24525, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!mScroller.isFinished() && mScroller.computeScrollOffset()) {
            final int oldX = getScrollX();
            final int oldY = getScrollY();
            final int x = mScroller.getCurrX();
            final int y = mScroller.getCurrY();
            if (oldX != x || oldY != y) {
                scrollTo(x, y);
            }
            invalidate();
        } else {
            // scrollY is sampled before super.computeScroll, so an unchanged value means the fling
            // made no progress this frame and has stopped; the finish listener then gets the page
            // and its offset, at most once per move thanks to isFinish.
            final int oldScrollY = getScrollY();
            super.computeScroll();
            if (mFlingPending && oldScrollY == getScrollY()) {
                mFlingPending = false;
                if (!isFinish && mOnScrollFinishListener != null) {
                    mOnScrollFinishListener.onScrollFinish(mCurPage, getScrollY() - getPageTop(mCurPage));
                }
                isFinish = true;
            }
        }
    }

    /**
     * Ignores the requested mode and always sets OVER_SCROLL_NEVER; View's own constructor also
     * calls this method, so the rule holds from creation.
     */
    @Override
    public void setOverScrollMode(int overScrollMode) {
        if (PatchProxy.proxy(new Object[]{new Integer(overScrollMode)}, this, changeQuickRedirect, false, 24526,
                new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /**
     * When mScroller is still running but already at its final Y, the call is swallowed: the
     * scroller is aborted and ScrollView smooth-scrolls to that Y, ignoring x and y. Any other
     * call goes straight to ScrollView.
     */
    @Override
    public void scrollTo(int x, int y) {
        if (PatchProxy.proxy(new Object[]{new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, 24527,
                new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!mScroller.isFinished()) {
            if (mScroller.getCurrY() == mScroller.getFinalY()) {    // 调用过startScroll则 和 abortAnimation一样
                mScroller.abortAnimation();
                smoothScrollTo(getScrollX(), mScroller.getCurrY());
                return;
            }
        }
        super.scrollTo(x, y);
    }

    /**
     * Forwards each scroll change with mCurPage, so the listener knows the page in effect at that
     * moment.
     */
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (PatchProxy.proxy(new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, this,
                changeQuickRedirect, false, 24528, new Class[]{int.class, int.class, int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangedListener != null) {
            mOnScrollChangedListener.onScrollChanged(l, t, oldl, oldt, mCurPage);
        }
    }

    /**
     * 获得页底部位置
     */
    private int getPageBottom(int page) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(page)}, this, changeQuickRedirect, false, 24529,
                new Class[]{int.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Example: with pages A and B whose views end at 1200 and 2400, page 1 gives 2400. A page
        // outside the list, or one whose id finds no view, gives 0.
        if (page >= 0 && page < mPageViewIdList.size()) {
            View v = findViewById(mPageViewIdList.get(page));
            if (v != null)
                return v.getBottom() + OVER_HEIGHT;
        }
        return 0;
    }

    /**
     * 得到头部
     */
    private int getPageTop(int page) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(page)}, this, changeQuickRedirect, false, 24530,
                new Class[]{int.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // A page's top is the previous page's bottom, without OVER_HEIGHT. Page 0 gives 0, as does
        // any page whose predecessor is not in the list; with A ending at 1200, page 1's top is
        // 1200.
        int perPage = page - 1;
        if (perPage >= 0 && perPage < mPageViewIdList.size()) {
            View v = findViewById(mPageViewIdList.get(perPage));
            return v.getBottom();
        }
        return 0;
    }

    /**
     * Tracks the drag for the page logic and then passes the event to ScrollView, so scrolling
     * itself is unchanged and the return value is ScrollView's.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 24531, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // A new touch stops any slowSmoothScrollTo animation and clears a pending fling, so a
            // stop seen during the touch is not reported as a fling finish.
            mOnTouch = true;
            mLatestTouchDownY = ev.getY();
            mFlingPending = false;
            if (!mScroller.isFinished()) {
                mScroller.abortAnimation();
            }
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Each move re-arms the finish report for the next fling.
            isFinish = false;

            // 向下拉
            int pageTop = getPageTop(mCurPage);
            // td is how far the view's top lies from the current page's top; a negative value
            // means the drag has pulled into the previous page.
            int td = this.getScrollY() - pageTop;
            if (td < 0) {
                PageDivider upDivider = mPageDividerArray.get(mCurPage - 1);
                if (upDivider != null) {
                    final ImageView arrow = upDivider.arrow;
                    // getTag() must hold an Integer, which addPageDivider ensures. Example:
                    // scrollY 1130 with page top 1200 gives td -70, so the arrow becomes
                    // HAS_CHANGE; at td -30 it returns to NOT_CHANGE.
                    int flipTag = (Integer) arrow.getTag();
                    // 切换阈值为 60
                    if (td > -60 && flipTag != TAG_NOT_CHANGE) {
                        arrow.setTag(TAG_NOT_CHANGE);
                    } else if (td <= -60 && flipTag != TAG_HAS_CHANGE) {
                        arrow.setTag(TAG_HAS_CHANGE);
                    }
                }
                // 上拉
            } else {
                int pageBottom = getPageBottom(mCurPage);
                // bd is how far the visible bottom (scrollY plus this view's getBottom()) runs
                // past the current page's bottom. Example: scrollY 480, bottom 800 and page bottom
                // 1200 give 80, which is at least 60, so the arrow becomes HAS_CHANGE.
                int bd = this.getScrollY() + this.getBottom() - pageBottom;
                PageDivider downDivider = mPageDividerArray.get(mCurPage);
                if (downDivider != null && bd > 0) {
                    final ImageView arrow = downDivider.arrow;
                    int flipTag = (Integer) arrow.getTag();
                    if (bd < 60 && flipTag != TAG_NOT_CHANGE) {
                        arrow.setTag(TAG_NOT_CHANGE);
                    } else if (bd >= 60 && flipTag != TAG_HAS_CHANGE) {
                        arrow.setTag(TAG_HAS_CHANGE);
                    }
                }
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            mOnTouch = false;
            // True when the finger ended lower than it went down, which drags content toward
            // earlier pages; an equal Y counts as the other direction.
            mScrollUp = ev.getY() > mLatestTouchDownY;
            if (mScrollUp) { //向上滑动
                handleUpScrollTouchUp();
            } else {    //向下滑动
                handleUpScrollTouchDown();
            }
        }


        return super.dispatchTouchEvent(ev);
    }

    /**
     * 向上滑动(页面从下向上滑)
     */
    private void handleUpScrollTouchUp() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24532, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        //下页top到上页top 小于视图高 不处理
        final int page2Top = getPageTop(mCurPage);
        final int page1Top = getPageTop(mCurPage - 1);
        // On page 0 both tops are 0, so with a positive height the check returns and mCurPage
        // never drops below 0.
        if (page2Top - page1Top < getMeasuredHeight()) {
            return;
        }

        // Moves to the previous page only when the release point is 60 or more pixels above the
        // current page's top. Example: page tops 0 and 1200, height 800 and scrollY 1100 give td
        // -100, so mCurPage goes from 1 to 0.
        int td = this.getScrollY() - page2Top;
        if (td >= 0 || td <= -60) { //不用回弹
            if (td <= -60) {
                mCurPage--;
                PageDivider upDivider = mPageDividerArray.get(mCurPage);
            }
        }

    }

    /**
     * 向下滑动
     */
    private void handleUpScrollTouchDown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24533, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        //上页bottom到下页bottom 小于视图高 不处理
        final int page1Bottom = getPageBottom(mCurPage);
        // On the last page getPageBottom(mCurPage + 1) is 0, so with a positive page bottom the
        // difference is negative, the check returns, and mCurPage never passes the last page.
        final int page2Bottom = getPageBottom(mCurPage + 1);
        if (page2Bottom - page1Bottom < getMeasuredHeight()) {
            return;
        }

        // Advances a page only when the visible bottom is 60 or more pixels past the current
        // page's bottom. Example: bottoms 1200 and 2400, height 800, scrollY 480 and getBottom()
        // 800 give bd 80, so mCurPage goes from 0 to 1.
        int bd = this.getScrollY() + this.getBottom() - page1Bottom;
        if (bd <= 0 || bd >= 60) {
            if (bd >= 60) {
                mCurPage++;
                PageDivider downDivider = mPageDividerArray.get(mCurPage - 1);
            }
        }
    }

    /**
     * Starts a vertical mScroller animation from the current scroll to y, with a length that grows
     * with distance; computeScroll drives it after invalidate(). Example: from 0 to 500, dy is 500
     * and the duration 600 ms. If already at y, nothing starts.
     */
    private void slowSmoothScrollTo(int y) {
        if (PatchProxy.proxy(new Object[]{new Integer(y)}, this, changeQuickRedirect, false, 24534, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        final int scrollY = getScrollY();
        if (scrollY != y) {
            int dy = y - getScrollY();
            int duration = (int) (Math.abs(dy) * SCROLL_QUOTIETY);
            mScroller.startScroll(this.getScrollX(), this.getScrollY(), 0, dy, duration);
            invalidate();
        }
    }

    /**
     * 添加组件,用于设置顶与底的值
     *
     * @param id 组件id
     */
    public void addPage(int id) {
        if (PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 24535, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Call order sets the page index, so views must be added top to bottom; adding an id twice
        // creates two pages.
        mPageViewIdList.add(id);
    }

    /**
     * 顶置,放最后滑回顶部
     */
    public void scrollToTop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24536, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The page is reset before scrolling, so the onScrollChanged calls from the jump already
        // report page 0. The posted fullScroll(FOCUS_UP) runs later on the handler's thread and
        // scrolls to the top again, with focus on the topmost view.
        mCurPage = 0;
        mHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24539, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                fullScroll(FOCUS_UP);
            }
        });
        scrollTo(0, 0);
    }

    /**
     * ScrollView calls this for touch drags and for each step of its own fling. Touch steps, and
     * steps whose horizontal delta exceeds 2 either way, pass straight through; any other step
     * marks a fling as pending so computeScroll can report when it stops.
     */
    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(deltaX), new Integer(deltaY), new Integer(scrollX), new Integer(scrollY), new Integer(scrollRangeX), new Integer(scrollRangeY), new Integer(maxOverScrollX), new Integer(maxOverScrollY), new Byte(isTouchEvent ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 24537, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported)
            return (Boolean) proxyResult.result;
        if (deltaX > 2 || deltaX < -2 || isTouchEvent)
            return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        // The finish is reported from computeScroll once the inertial scroll stops. The offset is
        // relative to the page top. Example: scrollY 1500 with page top 1200 reports 300.
        mFlingPending = true;
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    /**
     * 添加分隔线
     *
     * @param index     页序
     * @param imageView 箭头
     * @param textView  箭头文字
     */
    public void addPageDivider(int index, ImageView imageView, TextView textView) {
        if (PatchProxy.proxy(new Object[]{new Integer(index), imageView, textView}, this, changeQuickRedirect, false, 24538, new Class[]{Integer.TYPE, ImageView.class, TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        // The Integer tag must be set before storing, because dispatchTouchEvent unboxes the
        // arrow's tag. A second call for the same index replaces the earlier divider.
        imageView.setTag(TAG_NOT_CHANGE);
        mPageDividerArray.put(index, new PageDivider(imageView, textView));
    }

    /**
     * 设置页改变接口监听
     *
     * @param listener 监听
     */
    public void setOnPageChangedListener(OnPageChangedListener listener) {
        mOnPageChangedListener = listener;
    }


    /**
     * 设置滑动停止回调
     *
     * @param onScrollFinishLisyener 接口监听
     */
    public void setOnScrollFinishListener(OnScrollFinishListener onScrollFinishLisyener) {
        mOnScrollFinishListener = onScrollFinishLisyener;
    }

    /**
     *设置Page2 与top的偏移量
     *
     * @param offPage2 Page2 与顶的偏移量
     */
    public void setPage2TopOff(int offPage2) {
        mOffPage2 = offPage2;
    }

    public static interface OnPageChangedListener {
        public void onPageChanged(int index, int upOrDown);
    }

    /**
     * page is the index current when the scroll stopped; scrollY is the offset from that page's
     * top, not the absolute scroll.
     */
    public static interface OnScrollFinishListener {
        public void onScrollFinish(int page, int scrollY);
    }

    /**
     * 设置滚动接口
     */
    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        mOnScrollChangedListener = listener;
    }

    /**
     * curPage is mCurPage at the time of the change.
     */
    public static interface OnScrollChangedListener {
        public void onScrollChanged(int l, int t, int oldl, int oldt, int curPage);
    }
}
