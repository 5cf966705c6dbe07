/*
 * Shows a paged grid of recommended goods on a remote-driven screen and loads more pages as the
 * user moves through it. onCreate builds the focus border, views and listeners, then requests page
 * 1 through a network task with id 1009. onNetResult puts each response into the adapter, reads
 * the total page count and updates the page label. Moving the selection near the end, or scrolling
 * to the last item while the border is hidden, raises page and requests the next one. The isQuery
 * flag and page are shared by these paths, and cancelQuery undoes the page step when a request
 * fails.
 */
package com.mivaro.mobile.supperguide.goods.choiceness.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.SuningActivity;
import com.mivaro.mobile.supperguide.SuningIntent;
import com.mivaro.mobile.supperguide.base.focus.FocusBorder;
import com.mivaro.mobile.supperguide.category.customview.SimpleOnItemListener;
import com.mivaro.mobile.supperguide.category.customview.TvRecyclerView;
import com.mivaro.mobile.supperguide.category.customview.V7GridLayoutManager;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.GoodsDetailParam;
import com.mivaro.mobile.supperguide.common.custom.view.errorview.EmptyView;
import com.mivaro.mobile.supperguide.common.custom.view.errorview.NetErrorView;
import com.mivaro.mobile.supperguide.common.utils.FocusUtils;
import com.mivaro.mobile.supperguide.common.utils.StatisticsToolsUtil;
import com.mivaro.mobile.supperguide.common.utils.TvAnimatorViewUtils;
import com.mivaro.mobile.supperguide.goods.choiceness.adapter.RecommendListAdapter;
import com.mivaro.mobile.supperguide.homepage.choiceness.task.GetTvDztjTask;
import com.mivaro.mobile.supperguide.homepage.main.bean.PromotionResp;

public class MoreRecommendListActivity extends SuningActivity implements View.OnClickListener,
        NetErrorView.OnRefreshClickListener, EmptyView.OnBtnClickListener {
    /**
     * Every method that reads this first passes its arguments to PatchProxy; when the result
     * reports isSupported, the method returns at once (with the proxied result, if it has one) and
     * skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView ivBack;
    private ImageButton homeSetting;
    private TextView tvHomeShopName;
    protected TvRecyclerView mRecyclerView;
    private NetErrorView mErrorView;
    protected FocusBorder mFocusBorder;
    protected TextView mPageNumTv;
    private V7GridLayoutManager layoutManager;
    private RecommendListAdapter mReListAdapter;
    /**
     * True from the moment a next-page request is sent until its response is handled, so selection
     * and scroll events cannot request the same page twice.
     */
    private boolean isQuery;
    /**
     * Last page number written to the label by showPageToast, kept so the label is only rewritten
     * when the computed page changes.
     */
    public int mToastCurrentPage;
    /**
     * Total page count last passed to initPageNum; zero or less keeps the page label hidden and
     * makes showPageToast do nothing.
     */
    public int mToastShowTotalPage;
    /**
     * Number of the last page requested; set to 1 by initData, raised before each further request
     * and lowered again by cancelQuery if that request fails.
     */
    private int page;
    /**
     * Total pages reported by the server; stays 0 until the first response parses, so no further
     * page is requested before then.
     */
    private int pageCount = 0;

    @Override
    public void onClick(View v) {
        // Only the back button is handled; it logs a click statistic and closes the screen.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 29479,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (v.getId() == R.id.iv_back) {
            StatisticsToolsUtil.setClickEvent("点击返回", "1070202");
            finish();
        }
    }

    @Override
    public void refreshClick() {

    }

    @Override
    public void btnClick() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 29480,
                new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_recommend);
        // The border is built first because the listeners and key handling use mFocusBorder, and
        // initView must come before initListener because the listeners attach to views that
        // initView looks up.
        getFocusBorder();
        initView();
        initListener();
        initData();
    }

    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29481,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Always restarts from the first page, so dealDztj replaces the adapter contents instead
        // of appending.
        page = 1;
        getMoreDztj(page);
    }

    public void getMoreDztj(int page) {
        if (PatchProxy.proxy(new Object[]{page}, this, changeQuickRedirect, false, 29482,
                new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        String trickPoint = "";
        String cateGoryCode = "";
        // Both extras stay empty strings when there is no intent, and become null if the intent
        // lacks them.
        if (getIntent() != null) {
            trickPoint = getIntent().getStringExtra("trickPoint");
            cateGoryCode = getIntent().getStringExtra("cateGoryCode");
        }
        // Store and region codes come from shared preferences, each defaulting to an empty string
        // when not yet saved.
        String storeCode = SuningSP.getInstance().getPreferencesVal("store_code", "");
        String proCode = SuningSP.getInstance().getPreferencesVal("provId", "");
        String cityCode = SuningSP.getInstance().getPreferencesVal("cityId", "");
        String districtCode = SuningSP.getInstance().getPreferencesVal("districtId", "");
        String townCode = SuningSP.getInstance().getPreferencesVal("townId", "");
        //页面类型 2:更多列表页
        String flag = "2";
        GetTvDztjTask getDztjTask = new GetTvDztjTask(storeCode, proCode, cityCode, districtCode, townCode, cateGoryCode, trickPoint, flag, page);
        // The id 1009 is how onNetResult recognises the response to this request among other
        // network tasks.
        getDztjTask.setId(1009);
        executeNetTask(getDztjTask);
    }

    /**
     * 检测加载多商品
     */
    private void checkSearchMore() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29483,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // isQuery blocks a second request while one is pending. onNetResult clears it when the
        // response arrives.
        if (isQuery) {
            return;
        }
        // page >= pageCount also covers the state before the first response, when pageCount is
        // still 0.
        if (page >= pageCount) {
            return;
        }
        int endLine = mRecyclerView.getLastVisiblePosition();
        // Prefetches once the last visible item is within 18 of the end. Example: 36 items loaded
        // and last visible position 18 gives 18 >= 36 - 18, so the next page is requested.
        if (endLine >= mReListAdapter.getItemCount() - 18) {
            if (!isNetworkAvailable()) {
                displayToast(getString(R.string.eva_net_error));
            } else {
                // page is raised before the request so that dealDztj, seeing page above 1, appends
                // the result; a failed request steps it back in cancelQuery.
                page++;
                getMoreDztj(page);
                isQuery = true;
            }
        }
    }

    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29484,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ivBack.setOnClickListener(this);
        mRecyclerView.setOnItemListener(new SimpleOnItemListener() {
            @Override
            public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
                if (PatchProxy.proxy(new Object[]{parent, itemView, position}, this, changeQuickRedirect, false, 29495,
                        new Class[]{TvRecyclerView.class, View.class, int.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Selected items get a bordered highlight scaled to 1.02, then the selection
                // position is checked for a prefetch.
                onMoveFocusBorder(itemView, 1.02f, getResources().getDimensionPixelSize(R.dimen.public_space_10px));
                checkSearchMore();
            }

            @Override
            public void onItemClick(TvRecyclerView parent, View itemView, int position) {
                if (PatchProxy.proxy(new Object[]{parent, itemView, position}, this, changeQuickRedirect, false, 29496,
                        new Class[]{TvRecyclerView.class, View.class, int.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The bounds check keeps a click on a position the adapter no longer holds from
                // calling getItem.
                if (mReListAdapter != null && mReListAdapter.getItemCount() > position) {
                    PromotionResp.DataBean.PromoterCmmdtyVOListBean dataListBean = mReListAdapter.getItem(position);
                    GoodsDetailParam param = new GoodsDetailParam();
                    // The detail page is opened with the item's commodity code and distributor
                    // code.
                    param.setGoodsCode(dataListBean.getSnCmmdtyCode())
                            .setSupplierCode(dataListBean.getDistributorCode());
                    new SuningIntent(MoreRecommendListActivity.this).toGoodsDetailPage(param);
                }
            }
        });
        mRecyclerView.setOnLoadMoreListener(new TvRecyclerView.OnLoadMoreListener() {
            @Override
            public boolean onLoadMore() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29497,
                        new Class[0], boolean.class);
                if (proxyResult.isSupported) {
                    return (boolean) proxyResult.result;
                }
                // Returns false after toggling the loading state, so this listener itself never
                // loads data; paging is done by checkSearchMore and the scroll listener.
                SuningLog.i("@@@@", "onLoadMore: ");
                mRecyclerView.setLoadingMore(true);
                mRecyclerView.setLoadingMore(false);
                return false;
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.proxy(new Object[]{recyclerView, dx, dy}, this, changeQuickRedirect, false, 29498,
                        new Class[]{RecyclerView.class, int.class, int.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (PatchProxy.proxy(new Object[]{recyclerView, newState}, this, changeQuickRedirect, false, 29499,
                        new Class[]{RecyclerView.class, int.class}, Void.TYPE).isSupported) {
                    return;
                }
                //滚动停止时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int endLine = mRecyclerView.getLastVisiblePosition();
                    // This path only runs while the focus border is hidden; with the border shown,
                    // loading is left to checkSearchMore through selection changes.
                    if (!mFocusBorder.isVisible()) {
                        // Unlike checkSearchMore, this waits until the very last item is visible
                        // rather than within 18 of the end.
                        if (!isQuery && endLine >= mRecyclerView.getItemCount() - 1 && page < pageCount) {
                            if (!isNetworkAvailable()) {
                                displayToast(getString(R.string.eva_net_error));
                            } else {
                                page++;
                                getMoreDztj(page);
                                isQuery = true;
                            }
                        }
                    }
                    // The page label is refreshed on every scroll stop, even when no request is
                    // sent.
                    showPageToast();
                }
            }

        });
        ivBack.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 29500,
                        new Class[]{View.class, boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (hasFocus) {
                    // The back button gets the border's placement without a visible frame, since
                    // onMoveFocusNoBorder sets the border width to 0.
                    onMoveFocusNoBorder(v, 1f, getResources().getDimensionPixelSize(R.dimen.public_space_100px));
                }
            }
        });
    }

    /**
     * 显示页码
     */
    public void showPageToast() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29485,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs only after initPageNum has stored a positive total page count.
        if (mToastShowTotalPage > 0) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
            // A negative position means no item is fully visible, so the label is left unchanged.
            if (lastCompletelyVisibleItemPosition < 0) {
                return;
            }
            int currPage = parseCurrPage(lastCompletelyVisibleItemPosition);
            if (mToastCurrentPage == currPage) {
                return;
            } else {
                mToastCurrentPage = currPage;
            }
            mPageNumTv.setText(currPage + "/" + mToastShowTotalPage);
        }
    }

    /**
     * 计算当前的页码
     */
    public int parseCurrPage(int lastCompletelyVisiblePos) {
        // Maps a position to a 1-based page of 18 items. Position 17 gives 18 % 18 == 0, so 18 /
        // 18 = 1; position 18 gives 19 % 18 == 1, so 19 / 18 + 1 = 2; a negative position stays at
        // page 1.
        int currPage = 1;
        if (lastCompletelyVisiblePos >= 0) {
            int pageSize = 18;
            if ((lastCompletelyVisiblePos + 1) % pageSize > 0) {
                currPage = (lastCompletelyVisiblePos + 1) / pageSize + 1;
            } else {
                currPage = (lastCompletelyVisiblePos + 1) / pageSize;
            }
        }
        return currPage;
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29486,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mRecyclerView = (TvRecyclerView) findViewById(R.id.gv_goods_list);
        mPageNumTv = (TextView) findViewById(R.id.page_text);
        mRecyclerView.setSpacingWithMargins(getResources().getDimensionPixelSize(R.dimen.public_space_10px), getResources().getDimensionPixelSize(R.dimen.public_space_10px)); //item间的间距
        // Item navigation elsewhere treats positions 0 to 5 as the first row, matching the 6
        // passed here.
        layoutManager = new V7GridLayoutManager(this, 6, 1, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mReListAdapter = new RecommendListAdapter(this);
        mRecyclerView.setAdapter(mReListAdapter);
        tvHomeShopName = (TextView) findViewById(R.id.tv_home_shop_name);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        homeSetting = (ImageButton) findViewById(R.id.iv_home_setting);
        mErrorView = (NetErrorView) findViewById(R.id.error_view);
        mErrorView.setOnRefreshClickListener(this);
        // Store names longer than 20 characters are cut to their first 20 characters plus "..."; a
        // 25-character name shows 23 characters in total.
        if (SuningSP.getInstance().getPreferencesVal("store_name", "").length() > 20) {
            tvHomeShopName.setText(SuningSP.getInstance().getPreferencesVal("store_name", "").substring(0, 20) + "...");
        } else {
            tvHomeShopName.setText(SuningSP.getInstance().getPreferencesVal("store_name", ""));
        }
    }

    /**
     * 焦点移动带焦点框
     */
    public void onMoveFocusBorder(View view, float scale, float padding) {
        if (PatchProxy.proxy(new Object[]{view, scale, padding}, this, changeQuickRedirect, false, 29487,
                new Class[]{View.class, float.class, float.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mFocusBorder != null) {
            // Width 1 shows the border frame; onMoveFocusNoBorder uses 0 for the same movement
            // without a frame.
            mFocusBorder.changeBorderWidth(1);
            mFocusBorder.onFocus(view, FocusBorder.OptionsFactory.get(scale, scale, padding));
        }
    }

    /**
     * 焦点移动不带焦点框
     */
    public void onMoveFocusNoBorder(View view, float scale, float padding) {
        if (PatchProxy.proxy(new Object[]{view, scale, padding}, this, changeQuickRedirect, false, 29488,
                new Class[]{View.class, float.class, float.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mFocusBorder != null) {
            mFocusBorder.changeBorderWidth(0);
            mFocusBorder.onFocus(view, FocusBorder.OptionsFactory.get(scale, scale, padding));
        }
    }

    /**
     * 获取焦点框对象
     */
    public FocusBorder getFocusBorder() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29489,
                new Class[0], FocusBorder.class);
        if (proxyResult.isSupported) {
            return (FocusBorder) proxyResult.result;
        }
        // Built lazily once and then reused, so onCreate and later callers share the same border
        // instance.
        if (mFocusBorder == null) {
            mFocusBorder = new FocusBorder.Builder()
                    .asColor()
                    .borderColor(getResources().getColor(R.color.pub_color_FF6600))
                    .borderWidth(1, 2f)
                    .shadowColor(getResources().getColor(R.color.public_color_FF9900))
                    .shadowWidth(1, 10f).build(this);
        }
        return mFocusBorder;
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 29490,
                new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNetResult(task, result);
        // Responses from other tasks are left to the superclass call above.
        if (task.getId() == 1009) {
            if (result.isSuccess()) {
                if (result.getData() != null) {
                    // isQuery is cleared before the items are added, so the selection changes from
                    // requestDefaultFocus can already request the next page.
                    isQuery = false;
                    PromotionResp promotionResp = (PromotionResp) result.getData();
                    dealDztj(promotionResp);
                    mRecyclerView.requestDefaultFocus();
                    // The total page count arrives as a string. A missing body or a count that is
                    // not numeric leaves pageCount as it was. It is read after dealDztj, so
                    // the items of this page are already in the adapter.
                    if (promotionResp != null && promotionResp.getData() != null) {
                        try {
                            pageCount = Integer.valueOf(promotionResp.getData().getTotalPageCount());
                        } catch (NumberFormatException e) {
                            SuningLog.i(TAG, "totalPageCount: " + e.getMessage());
                        }
                    }
                    // The page label is updated even when the count failed to parse, using the
                    // previous pageCount.
                    initPageNum(pageCount);
                } else {
                    // A successful result with no data is treated as no more goods, and the page
                    // step taken for this request is undone.
                    displayToast(R.string.act_search_no_more_text);
                    cancelQuery();
                }
            } else {
                cancelQuery();
            }
        }
    }

    /**
     * Only steps page back when a request was in flight, so a failed first load leaves page at 1.
     */
    private void cancelQuery() {
        if (isQuery) {
            isQuery = false;
            page--;
        }
    }

    /**
     * 初始化当前页面
     */
    public void initPageNum(int mToastShowTotalPage) {
        if (PatchProxy.proxy(new Object[]{mToastShowTotalPage}, this, changeQuickRedirect, false, 29491,
                new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mToastShowTotalPage = mToastShowTotalPage;
        if (mToastShowTotalPage > 0) {
            mPageNumTv.setVisibility(View.VISIBLE);
            // Shows the latest requested page over the total, e.g. "2/5" after the second page
            // arrives; showPageToast later replaces it with the page computed from the scroll
            // position.
            mPageNumTv.setText(page + "/" + mToastShowTotalPage);
        } else {
            mPageNumTv.setVisibility(View.GONE);
        }
    }

    /**
     * 处理推荐单品
     */
    public void dealDztj(PromotionResp promotionResp) {
        if (PatchProxy.proxy(new Object[]{promotionResp}, this, changeQuickRedirect, false, 29492,
                new Class[]{PromotionResp.class}, Void.TYPE).isSupported) {
            return;
        }
        if (promotionResp == null || promotionResp.getData() == null) {
            return;
        }
        // page here is the page whose request just returned, since the field was raised before
        // sending it.
        if (page == 1) {
            mReListAdapter.setData(promotionResp.getData().getPromoterCmmdtyVOList());
        } else {
            mReListAdapter.appendDatas(promotionResp.getData().getPromoterCmmdtyVOList());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{keyCode, event}, this, changeQuickRedirect, false, 29493,
                new Class[]{int.class, KeyEvent.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        View curFocusView = getWindow().getDecorView().findFocus();
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                //右方向
                if (FocusUtils.isChildOf(curFocusView, R.id.gv_goods_list)) {
                    View view = curFocusView.focusSearch(View.FOCUS_RIGHT);
                    int position = mRecyclerView.getSelectedPosition();
                    // On the last item there is nowhere to go, so the border shakes and the key is
                    // consumed.
                    if (position == mRecyclerView.getItemCount() - 1) {
                        TvAnimatorViewUtils.startShake((View) mFocusBorder);
                        return true;
                    } else if (!FocusUtils.isChildOf(view, R.id.gv_goods_list)) {
                        mRecyclerView.setSelection(position + 1);
                        return true;
                    }
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (FocusUtils.isChildOf(curFocusView, R.id.gv_goods_list)) {
                    View view = curFocusView.focusSearch(View.FOCUS_LEFT);

                    // Mirrors the right key: leaving the list sideways is turned into selecting
                    // the previous position, wrapping to the end of the row above.
                    if (!FocusUtils.isChildOf(view, R.id.gv_goods_list)) {
                        int position = mRecyclerView.getSelectedPosition();
                        mRecyclerView.setSelection(position - 1);
                        return true;
                    }
                }
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                if (FocusUtils.isChildOf(curFocusView, R.id.gv_goods_list)) {
                    SuningLog.i(TAG, "KEYCODE_DPAD_UP gv_goods_list");
                    // Up from the first row moves focus to the back button instead of leaving the
                    // list elsewhere.
                    if (isFirstLine()) {
                        ivBack.requestFocus();
                        return true;
                    }
                } else if (FocusUtils.isChildOf(curFocusView, R.id.iv_back)) {
                    // Up from the back button moves to the settings button and hides the border;
                    // down from settings returns to the back button.
                    homeSetting.requestFocus();
                    mFocusBorder.setVisible(false);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (FocusUtils.isChildOf(curFocusView, R.id.iv_home_setting)) {
                    ivBack.requestFocus();
                    return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 选中的是否是第一行的
     */
    public boolean isFirstLine() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29494,
                new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // With no list yet it reports the first row, so the up key sends focus to the back button.
        if (mRecyclerView == null) {
            return true;
        }
        // Positions 0 to 5 count as the first row, six items wide.
        if (mRecyclerView.getSelectedPosition() == 0 || mRecyclerView.getSelectedPosition() == 1 || mRecyclerView.getSelectedPosition() == 2
                || mRecyclerView.getSelectedPosition() == 3 || mRecyclerView.getSelectedPosition() == 4 || mRecyclerView.getSelectedPosition() == 5) {
            return true;
        }
        return false;
    }
}
