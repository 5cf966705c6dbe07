/*
 * Drives a two-column staggered product feed: initView builds the list and its near-end scroll
 * trigger, refresh loads the first page, and the scroll trigger fetches later pages. Two paging
 * modes share one adapter and are chosen on each refresh. Offset mode sends startPosition 1, 21,
 * 41 and so on. Cursor mode sends the previous page's timeStamp and rowNum back with a rising
 * flag. Network callbacks write into the shared paging fields and dereference adapter, activity
 * and callback, so initView must run before refresh, and refresh must run before any
 * scroll-triggered load.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feed.request;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.bean.shop.ShopOneHourBean;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.base.config.TrackConfigManager;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.adapter.FeedStreamAdapter;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamDataProvider;
import com.mivaro.mobile.ebuy.member.myebuy.pulltorefresh.MemberRefreshLoadRecyclerView;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.share.util.DimenUtils;

import java.util.HashMap;
import java.util.List;

public class FeedStreamPresenter {

    /**
     * Robust hot-patch hook: each PatchProxy.proxy check below lets a loaded patch run in place of
     * the method body, which then returns early when isSupported is true.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private RecyclerView recyclerView;
    private FeedStreamAdapter adapter;
    private MemberRefreshLoadRecyclerView refreshView;
    private Activity activity;

    private ShopOneHourBean shopBean;
    private FeedLoadListener callback;
    /**
     * Cursor-mode counter: refresh resets it to 1 and each loadMore increments it first, so the
     * first next-page request sends flag 2.
     */
    private int requestFlag = 1;
    /**
     * timeStamp and rowNum form the cursor taken from the last cursor-mode page and sent unchanged
     * with the next loadMore; refresh clears both.
     */
    private String timeStamp;
    private String rowNum;
    /**
     * Offset for the next startPosition request: 1 after refresh, then advanced by 20 per
     * successful page.
     */
    private int pageIndex;
    /**
     * Set by refresh; decides whether scroll-triggered loads call loadByStartPosition or loadMore.
     */
    private boolean useStartPosition;
    /**
     * Item count at the last scroll-triggered load; repeat triggers are blocked until the count
     * changes.
     */
    private int lastItemCount;
    /**
     * Raised only around offset-mode requests; loadMore never sets it, so only lastItemCount holds
     * back repeat cursor-mode loads.
     */
    private boolean loading = false;
    private HashMap<String, Object> extras;

    private String abId;//AB实验码

    private void loadByStartPosition() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4607, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Raised before the request and cleared in its callback; the scroll listener checks it so
        // offset requests do not overlap.
        loading = true;
        GuessLikeRequest pageRequest = new GuessLikeRequest(this);
        // pageIndex advances only in applyStartPage, so a failed request leaves the offset
        // unchanged.
        pageRequest.buildParams("startPosition", String.valueOf(pageIndex));
        pageRequest.setOnResultListener(new SuningNetTask.OnResultListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {

                if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 4620, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Cleared before the finishing check, so the flag drops even when the result is
                // discarded.
                loading = false;
                if (activity.isFinishing()) {
                    return;
                }

                if (!result.isSuccess()) {

                    // Only a failed later page adds the no-more footer; a failed first page
                    // (pageIndex 1) shows nothing and skips the callback.
                    if (pageIndex != 1) {
                        adapter.addNoMoreFooter();
                    }
                    return;
                }

                FeedPage page = (FeedPage) result.getData();
                applyStartPage(page);
            }
        });
        pageRequest.execute();
    }

    public void scrollToTop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4615, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        recyclerView.scrollToPosition(0);
    }

    private void applyNextPage(FeedPage page) {

        if (PatchProxy.proxy(new Object[]{page}, this, changeQuickRedirect, false, 4605, new Class[]{FeedPage.class}, Void.TYPE).isSupported) {
            return;
        }
        // Appends rather than replaces, then stores the new cursor for the next loadMore; unlike
        // the other apply methods it neither calls back nor tops up.
        adapter.appendItems(page.getItems());
        rowNum = page.getRowNum();
        timeStamp = page.getTimeStamp();
    }

    private void applyStartPage(FeedPage page) {

        if (PatchProxy.proxy(new Object[]{page}, this, changeQuickRedirect, false, 4608, new Class[]{FeedPage.class}, Void.TYPE).isSupported) {
            return;
        }

        // The first offset page replaces whatever the list holds; later pages append.
        if (pageIndex == 1) {
            adapter.replaceItems(page.getItems());
        } else {
            adapter.appendItems(page.getItems());
        }
        // Fixed step of 20: after pages at 1 and 21, the next request asks for 41.
        pageIndex = pageIndex + 20;
        // Unlike cursor mode, the listener hears about every successful offset page, not just the
        // first.
        callback.onLoaded(true);
        // Top-up: the scroll trigger needs the first item scrolled out of full view, which a very
        // short list may never allow, so with fewer than 5 items the next page is requested at
        // once; e.g. 3 items leads straight to startPosition 21.
        if (adapter.getItemCount() < 5) {
            loadByStartPosition();
        }
    }

    public void initView(View root) {

        if (PatchProxy.proxy(new Object[]{root}, this, changeQuickRedirect, false, 4609, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        refreshView = (MemberRefreshLoadRecyclerView) root.findViewById(R.id.feed_stream_recycler_view);
        // The wrapper's own pull gestures are off; paging comes only from the scroll listener
        // below.
        refreshView.setPullRefreshEnabled(false);
        refreshView.setPullLoadEnabled(false);
        // Must exist before refresh, which clears it, and before any load callback uses it.
        adapter = new FeedStreamAdapter(this);
        recyclerView = refreshView.getContentView();
        recyclerView.setAdapter(adapter);

        // Two vertical columns; items are spaced by 3dp converted to pixels through
        // SpaceItemDecoration2.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(new SpaceItemDecoration2(DimenUtils.dip2px(Module.getApplication(), 3f)));
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 4617, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }

                super.onScrolled(recyclerView, dx, dy);
                StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) FeedStreamPresenter.this.recyclerView.getLayoutManager();
                int itemCount = adapter.getItemCount();
                // Span-indexed arrays from the staggered layout; only the first column's entry
                // (index 0) is tested below.
                int[] firstPositions = layoutManager.findFirstCompletelyVisibleItemPositions(null);
                int[] lastPositions = layoutManager.findLastVisibleItemPositions(null);

                // Load when the top item is no longer fully visible (an index other than 0,
                // including -1 when none is), column one shows one of the last 4 items, the count
                // changed since the previous trigger, there are at least 2 items, and no offset
                // request is running; e.g. 20 items with position 16 visible gives 16 >= 16 and
                // fires once.
                if (firstPositions[0] != 0
                        && lastPositions[0] >= itemCount - 4
                        && lastItemCount != itemCount
                        && itemCount > 1
                        && loading == false) {
                    // Recorded before loading, so further scroll events at this same count are
                    // ignored.
                    lastItemCount = itemCount;
                    if (useStartPosition) {
                        loadByStartPosition();
                    } else {
                        loadMore(activity, shopBean);
                    }
                }
            }
        });
        // AB test id from tracking config; getAbId returns null until this line has run.
        abId = TrackConfigManager.getInstance().getValue("myyigoufeed", "yigouFeed", "abMainId");
    }

    public void onAdapterEvent(int itemPosition) {

        if (PatchProxy.proxy(new Object[]{new Integer(itemPosition)}, this, changeQuickRedirect, false, 4614, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Removes the row at that adapter position; no reload follows.
        adapter.removeItem(itemPosition);
    }

    public Activity getActivity() {
        return activity;
    }

    //获取附加信息
    public HashMap<String, Object> getExtras() {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4616, new Class[0], HashMap.class);
        if (proxyResult.isSupported) {
            return (HashMap) proxyResult.result;
        }
        // When no extras were set, a new empty map is returned but not stored, so entries put into
        // it are not kept.
        return extras == null ? new HashMap<String, Object>() : extras;
    }

    //首刷数据
    public void refresh(Activity activity, ShopOneHourBean shopBean, boolean useStartPosition, FeedLoadListener callback) {

        if (PatchProxy.proxy(new Object[]{activity, shopBean, new Byte(useStartPosition ? (byte) 1 : 0), callback}, this, changeQuickRedirect, false, 4610, new Class[]{Activity.class, ShopOneHourBean.class, Boolean.TYPE, FeedLoadListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stores context and listener, then resets every paging field and empties the adapter, so
        // cursor or offset values from an earlier feed never reach the new first request.
        this.shopBean = shopBean;
        this.activity = activity;
        this.callback = callback;
        requestFlag = 1;
        rowNum = "";
        timeStamp = "";
        loading = false;
        lastItemCount = 0;
        adapter.clearItems();
        pageIndex = 1;
        this.useStartPosition = useStartPosition;
        // Offset mode starts at pageIndex 1; cursor mode's first request is built only from
        // loadStores and the no-argument buildParams, with no flag or cursor.
        if (useStartPosition) {
            loadByStartPosition();
        } else {
            FeedStreamRequest request = new FeedStreamRequest(this);
            request.loadStores(shopBean);
            request.buildParams();
            request.setOnResultListener(new SuningNetTask.OnResultListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {

                    if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 4618, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    if (FeedStreamPresenter.this.activity.isFinishing()) {
                        return;
                    }

                    // A failed first cursor-mode page is dropped silently: no footer and no
                    // onLoaded call.
                    if (!result.isSuccess()) {
                        return;
                    }

                    FeedPage page = (FeedPage) result.getData();
                    applyRefreshResult(page);
                }
            });
            request.execute();
        }
    }

    //加载刷新数据
    public void loadMore(Activity activity, ShopOneHourBean shopBean) {

        if (PatchProxy.proxy(new Object[]{activity, shopBean}, this, changeQuickRedirect, false, 4611, new Class[]{Activity.class, ShopOneHourBean.class}, Void.TYPE).isSupported) {
            return;
        }

        // Re-stores activity and shop, so later top-up and scroll loads use the latest values
        // passed in.
        this.shopBean = shopBean;
        this.activity = activity;
        // Incremented before the params are built: the first call after refresh sends 2, the next
        // 3, and so on; a failure does not roll it back.
        requestFlag++;
        FeedStreamPageRequest request = new FeedStreamPageRequest(this);
        request.loadStores(shopBean);

        // Takes the last item's source as sugIndex, so the adapter must hold at least one item; on
        // the scroll path the itemCount > 1 check ensures this.
        List<FeedStreamDataProvider> list = adapter.getItems();
        request.setSugIndex(list.get(list.size() - 1).getData().getSource());

        // Only the first next-page request (flag 2) adds adGoodsSwitch=1.
        if (requestFlag == 2) {
            request.buildParams(
                    "flag", String.valueOf(requestFlag),
                    "timeStamp", timeStamp,
                    "rowNum", rowNum,
                    "adGoodsSwitch", "1"
            );
        } else {
            request.buildParams(
                    "flag", String.valueOf(requestFlag),
                    "timeStamp", timeStamp,
                    "rowNum", rowNum
            );
        }

        request.setOnResultListener(new SuningNetTask.OnResultListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {

                if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 4619, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                    return;
                }

                if (FeedStreamPresenter.this.activity.isFinishing()) {
                    return;
                }

                // Any failed next page shows the no-more footer.
                if (!result.isSuccess()) {
                    adapter.addNoMoreFooter();
                    return;
                }

                FeedPage page = (FeedPage) result.getData();
                applyNextPage(page);
            }
        });
        request.execute();
    }

    private void applyRefreshResult(FeedPage page) {

        if (PatchProxy.proxy(new Object[]{page}, this, changeQuickRedirect, false, 4606, new Class[]{FeedPage.class}, Void.TYPE).isSupported) {
            return;
        }
        // Replaces the list with the first cursor page and stores its cursor; requestFlag goes
        // back to 1, so the next loadMore sends 2.
        adapter.replaceItems(page.getItems());
        rowNum = page.getRowNum();
        requestFlag = 1;
        timeStamp = page.getTimeStamp();
        callback.onLoaded(true);

        // Same top-up as offset mode: fewer than 5 items triggers loadMore at once.
        if (adapter.getItemCount() < 5) {
            loadMore(activity, shopBean);
        }
    }


    //可见不可见
    public void setContentVisible(boolean visible) {

        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 4612, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Toggles both the wrapper and its inner list, using GONE so the hidden feed takes no
        // layout space.
        refreshView.setVisibility(visible ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setExtras(HashMap<String, Object> extras) {
        this.extras = extras;
    }

    public void updateItem(int position) {

        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4613, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Rebinds one row in place without changing the item list.
        adapter.notifyItemChanged(position);
    }

    public String getAbId() {
        return abId;
    }

}
