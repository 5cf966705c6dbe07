/*
 * A horizontal grid RecyclerView that snaps to whole pages of spanRow × spanColumn items and
 * reports the current page to a PageIndicatorView. setAdapter calls update, which rebuilds the
 * GridLayoutManager, recounts pages and resets the paging state. onScrolled adds up the scroll
 * offset in scrollX. On finger-up, onTouchEvent compares the drag distance with shortestDistance,
 * a third of the measured width, then smooth-scrolls by the gap between the target page's offset
 * and scrollX. setPageSize and setIndicator must be called before setAdapter, because update only
 * reads them then.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.view.autorecyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 自动分页的RecyclerView
 */

public class AutoPageRecyclerView extends RecyclerView {
    public static ChangeQuickRedirect changeQuickRedirect;
    // 手指按下时记录的水平坐标
    private float downX = 0;
    // X方向滚动位移距离
    private float scrollX = 0;
    // 页面的行列数
    private int spanRow = 1;
    /**
     * spanColumn is used only to size a page. The layout manager gets spanRow as its span count.
     */
    private int spanColumn = 1;
    // 最小的移动距离，如果超过这个距离就翻页 默认为控件宽度的1/3
    private int shortestDistance;

    // 显示当前页
    private int currentPage = 1;

    // 页面总数
    private int totalPage = 1;

    /**
     * Optional; every use is null-checked.
     */
    private PageIndicatorView mIndicatorView = null;

    public AutoPageRecyclerView(Context context) {
        this(context, null);
    }

    public AutoPageRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoPageRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns to page 1 of 1 with no recorded drag or scroll. update calls it before recounting.
     */
    private void resetData() {
        totalPage = 1;
        currentPage = 1;
        downX = 0;
        scrollX = 0;
    }


    private void update() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4374, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // totalPage is back to 1 here, so the check below compares pageMax with 1. pageMax is at
        // least 1, so the smaller-count branch is not reached.
        resetData();
        // 取得数据总数（以条数为单位）
        int max = getAdapter() == null ? 0 : getAdapter().getItemCount();
        // Number of items on one page.
        int pageSize = spanRow * spanColumn;
        // 取出对应的页面数，向上取整
        int pageMax = Math.max(1, (int) Math.ceil(max / (double) pageSize));
        // A single item gets one span instead of spanRow.
        if (max == 1) {
            setLayoutManager(new GridLayoutManager(getContext(), 1, GridLayoutManager.HORIZONTAL, false));
        } else {
            setLayoutManager(new GridLayoutManager(getContext(), spanRow, GridLayoutManager.HORIZONTAL, false));
        }
        // When the count changes, the indicator is reset to show 1 of pageMax and then set to
        // currentPage, which is 1 after resetData.
        if (pageMax != totalPage) {
            if (mIndicatorView != null) {
                mIndicatorView.initIndicator(pageMax);
            }
            if (pageMax < totalPage) {
                if (currentPage == totalPage) {
                    currentPage = pageMax;
                    smoothScrollBy(-getWidth(), 0);
                }
            }
            if (mIndicatorView != null) {
                mIndicatorView.setSelectedPage(currentPage);
            }
            totalPage = pageMax;
        }
        // With only one page the indicator is hidden entirely.
        if (mIndicatorView != null) {
            if (totalPage == 1) {
                mIndicatorView.setVisibility(View.GONE);
            } else {
                mIndicatorView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 设置指示器
     */
    public void setIndicator(PageIndicatorView mIndicatorView) {
        // Only stores the view. Its text is first set on the next update, which runs from
        // setAdapter.
        this.mIndicatorView = mIndicatorView;
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthSpec), new Integer(heightSpec)}, this, changeQuickRedirect, false, 4375, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthSpec, heightSpec);
        // Recomputed on each measure, so the page-turn threshold follows the width. For example,
        // 900 px gives 300 px.
        shortestDistance = getMeasuredWidth() / 3;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        if (PatchProxy.proxy(new Object[]{new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 4378, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        //记录滑动的位置
        scrollX += dx;
        // scrollX is the running total of horizontal scroll in pixels. On finger-up it gives how
        // far the content is from the target page's left edge.
        super.onScrolled(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 4377, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // getAction is used unmasked, so pointer actions that carry an index fall through to the
        // default case.
        int ea = ev.getAction();
        switch (ea) {
            case MotionEvent.ACTION_DOWN:
                // The down position is kept for both the move check and the finger-up distance.
                downX = ev.getX();
                break;
            // A finger moving left gives a positive downX - x, and on the last page that move is
            // consumed without reaching the base class, so the content does not follow it.
            case MotionEvent.ACTION_MOVE:
                // 最后一页时拦截向左滑动
                if ((currentPage == totalPage) && (downX - ev.getX()) > 0) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                int _scrollX = 0;
                // Positive means the finger moved right, toward the previous page; negative means
                // toward the next page.
                float _moveStep = ev.getX() - downX;
                // 手势位移距离是否超过最小距，是则换页
                if (Math.abs(_moveStep) > shortestDistance) {

                    // 手指从左往右滑动
                    if (_moveStep > 0) {
                        // 当前页是第一页
                        if (currentPage == 1) {
                            // Already on the first page, so the page stays 1.
                            currentPage = 1;
                        } else {
                            currentPage--;
                        }
                        // 手指从右往左滑动
                    } else {
                        // Already on the last page, so currentPage stays at totalPage.
                        if (currentPage == totalPage) {
                            currentPage = totalPage;
                        } else {
                            currentPage++;
                        }
                    }
                    if (mIndicatorView != null) {
                        mIndicatorView.setSelectedPage(currentPage);
                    }
                }
                // Example: width 900, target page 3, so the offset is 1800. With scrollX at 1650
                // it scrolls by +150. Below the threshold the page is unchanged, so this snaps
                // back to the current page.
                _scrollX = (currentPage - 1) * getWidth();
                smoothScrollBy((int) (_scrollX - scrollX), 0);
                // The finger-up is consumed here, so the base class never sees the release.
                return true;
            default:
                break;
        }
        // Down events and moves that were not consumed go to the base class, so the content
        // follows the finger while dragging.
        return super.onTouchEvent(ev);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 4376, new Class[]{Adapter.class}, Void.TYPE).isSupported) {
            return;
        }
        // super must run first, so that update reads the new adapter's item count.
        super.setAdapter(adapter);
        update();
    }

    /**
     * 指定横向和纵向数量
     * 当小于等于0的时候，使用默认的行列数
     */
    public void setPageSize(int spanRow, int spanColumns) {
        // A value of zero or below keeps the previous one. New values only take effect at the next
        // update.
        this.spanRow = spanRow <= 0 ? this.spanRow : spanRow;
        this.spanColumn = spanColumns <= 0 ? this.spanColumn : spanColumns;
    }
}
