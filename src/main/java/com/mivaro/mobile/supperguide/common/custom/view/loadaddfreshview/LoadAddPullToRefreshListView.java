/*
 * A ListView pull-to-refresh widget with a rotating header and a load-more footer. The constructor
 * turns on pull-to-load and registers mProxyListener with the base class, so every refresh passes
 * through the proxy. When the header reports its animation state and an animation listener is set,
 * the proxy calls that listener instead of the caller's refresh listener. The header also decides
 * the refresh trigger distance and can zero the smooth-scroll duration. Vertical scroll changes
 * around offset zero are reported to an optional scroll listener as down or reset states.
 */
package com.mivaro.mobile.supperguide.common.custom.view.loadaddfreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.mivaro.mobile.commonview.pading.IPullAction;
import com.mivaro.mobile.commonview.pading.LoadingLayout;

public class LoadAddPullToRefreshListView extends LoadAddPullRefreshListView{
    /**
     * Kept so the trigger, scroll duration and refresh proxy can query the header; it is null
     * until createHeaderLoadingLayout runs, and each user checks for null.
     */
    private RotateLoadingLayout mHeaderLayout;

    private IPullAction.OnRefreshListener<ListView> mRefreshListener;
    private OnAnimationListener mAnimaListener;
    public LoadAddPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPullLoadEnabled(true);
        // Registered through super because this class's own setOnRefreshListener only stores the
        // caller's listener and never hands it to the base class.
        super.setOnRefreshListener(mProxyListener);
    }

    @Override
    public ListView createContentView(Context context, AttributeSet attrs) {
        mListView = new FloorListView(context, attrs);
        return mListView;
    }

    @Override
    public LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
        mHeaderLayout = new RotateLoadingLayout(context);
        return mHeaderLayout;
    }


    /**
     * Ready only when the last item is visible and the last child ends exactly at the list's
     * height. For example, with height 800 and no padding, a child at top 700 with height 100
     * gives 800 >= 800 and 800 <= 800, so true. A child at top 650 ends at 750, which fails the
     * first test, so a list shorter than the view never loads more.
     */
    @Override
    public boolean isReadyForLoad() {
        if (null == mListView) return false;

        int childCount = mListView.getChildCount();
        if (childCount == 0) {
            return false;
        }
        int lastChildPosition = mListView.getLastVisiblePosition();
        if (lastChildPosition < mListView.getCount() - 1) {
            return false;
        }
        View child = mListView.getChildAt(childCount - 1);
        boolean result = child.getTop() + child.getHeight() + mListView.getPaddingTop() >= mListView
                .getHeight();
        if (!result) {
            return false;
        }
        int bottom = child.getBottom() + mListView.getPaddingBottom();
        return bottom <= mListView.getHeight();
    }


    @Override
    public LoadingLayout createFooterLoadingLayout(Context context, AttributeSet attrs) {
        return new LoadMoreView(context);
    }

    @Override
    public int getRefreshTrigger() {
        // Uses the header's lion area plus hint height as the trigger once the header exists.
        if (null != mHeaderLayout) {
            return mHeaderLayout.getRefreshTrigger();
        }
        return super.getRefreshTrigger();
    }

    /**
     * 更新头部背景图片
     * @param headerUrl ：背景图样url
     */
    public void loadHeaderBackground(String headerUrl){
        View view = getHeaderLoadingLayout();
        if(null != view && view instanceof RotateLoadingLayout){
            ((RotateLoadingLayout) view).loadHeaderBackground(headerUrl);
        }

    }

    /**
     * 重置背景
     */
    public void resetHeaderBackground(){
        View view = getHeaderLoadingLayout();
        if(null != view && view instanceof RotateLoadingLayout){
            ((RotateLoadingLayout) view).resetHeaderBackground();
        }
    }

    public void setAnimationHintText(CharSequence text){
        if(null != mHeaderLayout){
            mHeaderLayout.setAnimationHintText(text);
        }
    }
    @Override
    public long getSmoothScrollDuration() {
        // While the header is in its animation state, a zero duration is returned, so the header
        // moves without a smooth scroll.
        if(null != mHeaderLayout && mHeaderLayout.isShowAnimation()){
            return 0;
        }

        return super.getSmoothScrollDuration();
    }

    /**
     * Routes base-class refreshes: the animation listener wins when both it and the header's
     * animation state are present, otherwise the stored refresh listener gets mListView; with
     * neither set, nothing happens.
     */
    private IPullAction.OnRefreshListener<ListView> mProxyListener = new IPullAction.OnRefreshListener<ListView>() {
        @Override
        public void onRefresh(ListView refreshView) {

            if(null != mHeaderLayout && mHeaderLayout.isShowAnimation() && null != mAnimaListener){
                mAnimaListener.showAniamtion();
                return;
            }
            if(null != mRefreshListener) {
                mRefreshListener.onRefresh(mListView);
            }
        }
    };

    @Override
    public void setOnRefreshListener(IPullAction.OnRefreshListener<ListView> listener) {
        this.mRefreshListener = listener;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener){
        this.mScrollChangedListener = listener;
    }
    public void setOnAnimationListener(OnAnimationListener listener){
        this.mAnimaListener = listener;
    }
    private OnScrollChangedListener mScrollChangedListener;

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollChangedListener == null) {
            return;
        }

        // A negative t means the content is pulled down. Leaving zero (oldt 0, t -5) gives
        // STATE_DOWN and returning to zero (oldt -5, t 0) gives STATE_RESET; moves between two
        // negative offsets report nothing.
        if (oldt == 0 && t < 0) {
            mScrollChangedListener.onScroll(OnScrollChangedListener.STATE_DOWN);
        } else if (t == 0 && oldt < 0) {
            mScrollChangedListener.onScroll(OnScrollChangedListener.STATE_RESET);
        }
    }

    public interface OnAnimationListener{
        void showAniamtion();
    }
    /**
     * The two state constants are the only values onScrollChanged passes to onScroll.
     */
    public interface OnScrollChangedListener {

        int STATE_RESET = 0x01;
        int STATE_DOWN = 0x02;

        void onScroll(int state);
    }
}
