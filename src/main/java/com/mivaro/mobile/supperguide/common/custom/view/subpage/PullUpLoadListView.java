/*
 * Wraps a ListView, inflated from a layout, in a FrameLayout and loads it page by page through a
 * SubListAdapter. setAdapter cancels any previous adapter, registers the shared completion
 * listener and requests the first page. After that, the scroll listener requests the next page
 * when the last row reaches the list's padded bottom, as long as mHasMore is true and mOnLoad is
 * false. Results arrive through onLoadCompleted, which posts to the Handler, ignores results from
 * replaced or cancelled adapters, and switches between the top retry button, the top loading
 * message, the empty text and the adapter's footer rows. Touch dispatch separately reports press,
 * release and finger direction to optional listeners.
 */
package com.mivaro.mobile.supperguide.common.custom.view.subpage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.supperguide.R;

/**
 * @className :PullUpLoadListView
 * @description :上拉ListView
 */
public class PullUpLoadListView extends FrameLayout {
    /**
     * Robust redirect hook: each proxied method returns early, or returns the proxy's result, when
     * PatchProxy reports the call as supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "PullUpLoadListView";
    private ListView mListView;
    private View mListContainer;
    private TextView mEmptyView;
    /**
     * Created in init with the no-argument constructor, so it posts to the looper of the thread
     * that built the view; completion handling runs there before touching views.
     */
    private Handler mHander;
    /**
     * Null before setAdapter, after setAdapter(null), and after auto-release on detach; the hide
     * and show helpers that reach the footer call into it directly.
     */
    private SubListAdapter mAdapter;

    /**
     * True from the moment a page is requested until the current adapter reports completion; while
     * set, scrolling to the bottom requests nothing.
     */
    private boolean mOnLoad;
    /**
     * Starts true so the first scroll to the end can page; afterwards it holds the hasMore flag
     * from the latest accepted result.
     */
    private boolean mHasMore = true;

    private AbsListView.OnScrollListener mOutOnScrollListener;
    /**
     * When true, detaching from the window cancels the adapter's load and unbinds it from the
     * list.
     */
    private boolean mAutoRelease = false;
    private Button mBtnRetryUp;//重试view
    private View mLoadingMsgUp;//加载view
    /**
     * Gates the top loading message in showUpLoadingView; init resets it to false, so the message
     * appears only after setUpLoadingEnable(true).
     */
    private boolean isUpLoadingEnable;//是否显示上拉加载中
    /**
     * Cleared only by hideLoadView; when false, scroll-triggered loads show no footer loading row,
     * and failures show neither retry view.
     */
    private boolean isloadViewShow = true;//是否显示加载中的状态，false不显示
    //屏幕上拉下拉

    private float mTouchDownY = 0;
    /**
     * True when the finger is above its down point; a DOWN event does not reset it, so it carries
     * the value from the last move of the previous gesture.
     */
    private boolean scrollUp = false;
    private OnMoveUpDownListener mMoveUpDownListener;
    private OnTouchUpDownListener mUpDownListener;

    public PullUpLoadListView(Context context) {
        super(context);
        init(context);
    }

    public PullUpLoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The container is inflated with no root and then added with MATCH_PARENT params, so it fills
     * this frame. The retry button, loading message and empty text all start INVISIBLE, which
     * keeps their layout space.
     */
    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 28000, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        mHander = new Handler();
        mListContainer = LayoutInflater.from(context).inflate(
                R.layout.view_pullupload_listview, null, false);
        LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mListContainer, lp);

        mListView = (ListView) mListContainer.findViewById(R.id.lv_pul);
        // The internal scroll listener owns the ListView's single slot; outside listeners go
        // through setOnScrollListener and are forwarded to, so paging keeps working.
        mListView.setOnScrollListener(mOnScrollListener);
        setScrollBarVisible(false);

        mBtnRetryUp = (Button) mListContainer.findViewById(R.id.btn_pul_up_load);
        mBtnRetryUp.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 28024, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Retry requests the page again and swaps the retry button for the loading state;
                // mAdapter must already be set.
                mAdapter.loadPage();
                showUpLoadingView();
            }
        });
        mBtnRetryUp.setVisibility(View.INVISIBLE);

        mLoadingMsgUp = mListContainer.findViewById(R.id.ll_pul_up_load);
        mLoadingMsgUp.setVisibility(View.INVISIBLE);
        isUpLoadingEnable = false;

        mEmptyView = (TextView) mListContainer.findViewById(R.id.tv_pul_up_empty);
        mEmptyView.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 28001, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mTouchDownY = ev.getY();
            if (null != mUpDownListener) {
                mUpDownListener.onTouchUpDown(true);
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            if (null != mUpDownListener) {
                mUpDownListener.onTouchUpDown(false);
            }
        } else {
            // Any action other than DOWN, UP or CANCEL (in practice MOVE) updates the direction;
            // for example, down at y=500 then move to 420 gives true, move to 560 gives false.
            scrollUp = ev.getY() < mTouchDownY;
        }

        // Fires on every event except a DOWN while scrollUp is false. A DOWN that arrives with
        // scrollUp still true from the previous gesture reports true.
        if (mMoveUpDownListener != null && (scrollUp || ev.getAction() != MotionEvent.ACTION_DOWN)) {
            mMoveUpDownListener.onMoveUpDown(scrollUp);
        }
        // Always forwards to super, so the ListView receives every event whatever the listeners
        // do.
        return super.dispatchTouchEvent(ev);
    }

    public void setOnTouchUpDownListener(OnTouchUpDownListener listener) {
        this.mUpDownListener = listener;
    }

    public void setmMoveUpDownListener(OnMoveUpDownListener listener) {
        this.mMoveUpDownListener = listener;
    }

    /**
     * Shared by every adapter given to setAdapter; it does its work on the Handler, so the adapter
     * can report from another thread.
     */
    private OnLoadCompletedListener mOnLoadCompletedListener = new OnLoadCompletedListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onLoadCompleted(final SubListAdapter adapter,
                                    final boolean success, final int pageNum, final boolean hasMore) {
            if (PatchProxy.proxy(new Object[]{adapter, new Byte(success ? (byte) 1 : (byte) 0), new Integer(pageNum), new Byte(hasMore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28025, new Class[]{SubListAdapter.class, boolean.class, Integer.TYPE, boolean.class}, Void.TYPE).isSupported) {
                return;
            }
            mHander.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28026, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (adapter == null) {
                        SuningLog.i(TAG, "notify stop : adapter is null.");
                        return;
                    }
                    // Drops results from an adapter that setAdapter has since replaced, so a late
                    // page cannot clear mOnLoad or change views for the current one.
                    if (!adapter.equals(mAdapter)) {
                        SuningLog.i(TAG, "notify stop : adapter is change.");
                        return;
                    }
                    // Results from an adapter cancelled on detach or replacement are ignored for
                    // the same reason.
                    if (adapter.isCancelLoad()) {
                        SuningLog.i(TAG, "notify stop : adapter is cancel.");
                        return;
                    }
                    // Clearing the flag re-enables scroll paging; a false hasMore stops any
                    // further automatic loads.
                    mOnLoad = false;
                    mHasMore = hasMore;

                    // Example with first page 1: success on page 1 hides the retry views and
                    // footer, then shows the empty text (whatever the item count); failure on page
                    // 1 shows the top retry; failure on page 3 shows the footer retry. With
                    // isloadViewShow false, a failure shows neither retry view.
                    if (success) {
                        hideUpLoadRetryView();
                        hideFootLoadView();
                        if (pageNum == mAdapter.getFirstPageNum()) {
                            showEmptyView();
                        }
                    } else if (pageNum == mAdapter.getFirstPageNum() && isloadViewShow) {
                        showUpRetryView();
                    } else {
                        if (isloadViewShow) {
                            showFooterRetryView();
                        }
                    }
                    // Runs for every accepted result, success or failure, so footer state changes
                    // made through the adapter are redrawn.
                    mAdapter.notifyDataSetChanged();
                }
            });
        }
    };

    private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (PatchProxy.proxy(new Object[]{view, new Integer(scrollState)}, this, changeQuickRedirect, false, 28027, new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (mOutOnScrollListener != null) {
                mOutOnScrollListener.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            if (PatchProxy.proxy(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, changeQuickRedirect, false, 28028, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Needs at least one visible child, more pages, and no load in flight. Example:
            // firstVisibleItem 10 plus visibleItemCount 5 equals totalItemCount 15, so the last
            // item is on screen; its bottom must also equal the list's getBottom() minus bottom
            // padding.
            int contentChildCount = mListView.getChildCount();
            if (contentChildCount > 0 && mHasMore && !mOnLoad) {
                View lastChild = mListView.getChildAt(contentChildCount - 1);
                if (((firstVisibleItem + visibleItemCount) == totalItemCount)
                        && lastChild.getBottom() == mListView.getBottom() - mListView.getPaddingBottom()) {
                    // While the adapter reports its retry row as visible, reaching the bottom
                    // starts no new load.
                    if (mAdapter.isRetryLoadInvisible()) {
                        // Set before loadPage so that onScroll calls made while the request is
                        // running cannot issue a second request.
                        mOnLoad = true;
                        if (isloadViewShow) {
                            showFooterLoadingView();
                        }
                        mAdapter.loadPage();
                    }
                }
            }
            // The outside listener is always told, whether or not a page was requested.
            if (mOutOnScrollListener != null) {
                mOutOnScrollListener.onScroll(view, firstVisibleItem,
                        visibleItemCount, totalItemCount);
            }
        }
    };

    public void setEmptyMessage(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 28002, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mEmptyView.setText(resId);
    }

    public void setEmptyMessage(CharSequence text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 28003, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        mEmptyView.setText(text);
    }

    public void setEmptyTextSize(float size) {
        if (PatchProxy.proxy(new Object[]{new Float(size)}, this, changeQuickRedirect, false, 28004, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mEmptyView.setTextSize(size);
    }

    public void setEmptyTextColor(int color) {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 28005, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mEmptyView.setTextColor(color);
    }

    public void setEmptyIcon(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 28006, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The default gap between icon and text comes from the public_space_30px dimension.
        setEmptyIcon(resId, R.dimen.public_space_30px);
    }

    public void setEmptyIcon(int resId, int marginResId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId), new Integer(marginResId)}, this, changeQuickRedirect, false, 28007, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // If no drawable is returned, the empty view keeps its current icon and padding.
        Drawable d = getResources().getDrawable(resId);
        if (null == d) {
            return;
        }
        int h = d.getMinimumHeight();
        // Bounds use the drawable's minimum size, as setCompoundDrawables requires explicit
        // bounds. Example: a 120px icon with a 30px margin gives 30px drawable padding and 150px
        // bottom padding.
        d.setBounds(0, 0, d.getMinimumWidth(), h);
        mEmptyView.setCompoundDrawables(null, d, null, null);
        int margin = (int) getResources().getDimension(marginResId);
        mEmptyView.setCompoundDrawablePadding(margin);
        mEmptyView.setPadding(0, 0, 0, h + margin);
    }

    public void setAutoRelease(boolean isAutoRelease) {
        this.mAutoRelease = isAutoRelease;
    }

    public void setUpLoadingEnable(boolean isUpLoadingEbable) {
        this.isUpLoadingEnable = isUpLoadingEbable;
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28008, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        // Cancelling first marks the adapter so that any result it posts later is discarded by the
        // isCancelLoad check.
        if (mAutoRelease && mAdapter != null) {
            mAdapter.cancelLoad();
            mAdapter = null;
            mListView.setAdapter(null);
        }
    }

    /**
     * Shown while the first page or a top retry loads; it hides the empty text, the footer row and
     * the retry button. The visibility checks skip redundant set calls.
     */
    private void showUpLoadingView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28009, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hideEmptyView();
        hideFootLoadView();
        if (mBtnRetryUp.getVisibility() != View.INVISIBLE) {
            mBtnRetryUp.setVisibility(View.INVISIBLE);
        }

        if (isUpLoadingEnable && mLoadingMsgUp.getVisibility() != View.VISIBLE) {
            mLoadingMsgUp.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Footer loading is drawn by the adapter; this view only clears its own top and empty states.
     */
    private void showFooterLoadingView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28010, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hideEmptyView();
        hideUpLoadRetryView();
        mAdapter.showLoadingView();
    }

    /**
     * Used for a failed first page: the retry button replaces the loading message.
     */
    private void showUpRetryView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28011, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hideEmptyView();
        hideFootLoadView();
        if (mBtnRetryUp.getVisibility() != View.VISIBLE) {
            mBtnRetryUp.setVisibility(View.VISIBLE);
        }
        if (mLoadingMsgUp.getVisibility() != View.INVISIBLE) {
            mLoadingMsgUp.setVisibility(View.INVISIBLE);
        }
    }

    private void showEmptyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28012, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hideFootLoadView();
        hideUpLoadRetryView();
        if (mEmptyView.getVisibility() != View.VISIBLE) {
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Used for a failed later page; the retry row belongs to the adapter.
     */
    private void showFooterRetryView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28013, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hideEmptyView();
        hideUpLoadRetryView();
        mAdapter.showRetryView();
    }

    private void hideUpLoadRetryView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28014, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mBtnRetryUp.getVisibility() != View.INVISIBLE) {
            mBtnRetryUp.setVisibility(View.INVISIBLE);
        }
        if (mLoadingMsgUp.getVisibility() != View.INVISIBLE) {
            mLoadingMsgUp.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Dereferences mAdapter, so it must run only while an adapter is set.
     */
    private void hideFootLoadView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28015, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mAdapter.hideLoadRetryView();
    }

    private void hideEmptyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28016, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mEmptyView.getVisibility() != View.INVISIBLE) {
            mEmptyView.setVisibility(View.INVISIBLE);
        }
    }

    public void setAdapter(SubListAdapter adapter) {
        if (PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 28017, new Class[]{SubListAdapter.class}, Void.TYPE).isSupported) {
            return;
        }
        // The old adapter is cancelled before it is replaced, so its pending completion fails both
        // the equals and the cancel checks.
        if (mAdapter != null) {
            mAdapter.cancelLoad();
            mAdapter = null;
        }
        // A null adapter clears the list and starts no load.
        if (adapter == null) {
            mListView.setAdapter(null);
            return;
        }
        mAdapter = adapter;
        // The listener is registered before loadPage so that the first result can be delivered.
        mAdapter.setOnLoadCompletedListener(mOnLoadCompletedListener);
        mListView.setAdapter(mAdapter);

        // Called after mAdapter is assigned because it reaches the adapter through
        // hideFootLoadView; mOnLoad is then raised so scrolling cannot request a page while the
        // first one loads.
        showUpLoadingView();
        mOnLoad = true;
        mAdapter.loadPage();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 28018, new Class[]{AdapterView.OnItemClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        mListView.setOnItemClickListener(listener);
    }

    /**
     * Stored rather than installed on the ListView; the internal listener forwards every callback
     * to it.
     */
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        this.mOutOnScrollListener = l;
    }

    public void setDivider(Drawable divider) {
        if (PatchProxy.proxy(new Object[]{divider}, this, changeQuickRedirect, false, 28019, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        mListView.setDivider(divider);
    }

    public void setDividerHeight(int height) {
        if (PatchProxy.proxy(new Object[]{new Integer(height)}, this, changeQuickRedirect, false, 28020, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mListView.setDividerHeight(height);
    }

    public void setSelector(Drawable sel) {
        if (PatchProxy.proxy(new Object[]{sel}, this, changeQuickRedirect, false, 28021, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        mListView.setSelector(sel);
    }

    public void setSelector(int resID) {
        if (PatchProxy.proxy(new Object[]{new Integer(resID)}, this, changeQuickRedirect, false, 28022, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mListView.setSelector(resID);
    }

    public void setScrollBarVisible(boolean isVisible) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28023, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mListView.setVerticalScrollBarEnabled(isVisible);
    }

    public ListView getListView() {
        return mListView;
    }

    /**
     * One-way switch: nothing in this class sets isloadViewShow back to true.
     */
    public void hideLoadView() {
        isloadViewShow = false;
    }

    /**
     * loadpageNum is compared with getFirstPageNum() to choose between the top and the footer
     * retry views.
     */
    public interface OnLoadCompletedListener {
        void onLoadCompleted(SubListAdapter adapter,
                             boolean success, int loadpageNum, boolean hasMore);
    }

    /**
     * 屏幕按下抬起监听
     */
    public interface OnTouchUpDownListener {
        /**
         * True on ACTION_DOWN, false on ACTION_UP or ACTION_CANCEL.
         */
        void onTouchUpDown(boolean isTouching);
    }

    public interface OnMoveUpDownListener {
        void onMoveUpDown(boolean scrollUp);
    }
}
