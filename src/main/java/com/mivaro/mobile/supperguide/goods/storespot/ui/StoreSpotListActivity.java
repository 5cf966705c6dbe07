/*
 * Shows a six-column, remote-control-driven grid of store goods for the search text passed in the
 * starting Intent, loading it page by page through StoreSpotPresenter. Requests set currPage and
 * the isQuery flag before they are sent. The StoreSpotView callbacks (getStoreSpotDataSuccess,
 * loadError, noData) clear isQuery, then fill, append or roll back the page. Further pages are
 * requested from two places: the grid's selection listener while a remote control moves focus, and
 * the idle-scroll listener while the focus border is hidden after touch input. Key handling and a
 * FocusBorder overlay keep a highlight on the focused view. The class also answers menu callbacks
 * for logout, update check, help video, feedback and switching the search source.
 */
package com.mivaro.mobile.supperguide.goods.storespot.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.SuningIntent;
import com.mivaro.mobile.supperguide.base.focus.FocusBorder;
import com.mivaro.mobile.supperguide.base.upgrade.logical.UpdVerManager;
import com.mivaro.mobile.supperguide.category.customview.SimpleOnItemListener;
import com.mivaro.mobile.supperguide.category.customview.TvRecyclerView;
import com.mivaro.mobile.supperguide.category.customview.V7GridLayoutManager;
import com.mivaro.mobile.supperguide.cmmdtydetail.CmmdtyManager;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.GoodsDetailParam;
import com.mivaro.mobile.supperguide.common.constant.StsCfg;
import com.mivaro.mobile.supperguide.common.custom.view.errorview.EmptyView;
import com.mivaro.mobile.supperguide.common.custom.view.errorview.NetErrorView;
import com.mivaro.mobile.supperguide.common.utils.DeviceUtils;
import com.mivaro.mobile.supperguide.common.utils.FocusUtils;
import com.mivaro.mobile.supperguide.common.utils.GeneralUtils;
import com.mivaro.mobile.supperguide.common.utils.QRCodeUtil;
import com.mivaro.mobile.supperguide.common.utils.StatisticsToolsUtil;
import com.mivaro.mobile.supperguide.common.utils.ToastUtil;
import com.mivaro.mobile.supperguide.common.utils.TvAnimatorViewUtils;
import com.mivaro.mobile.supperguide.goods.choiceness.ui.BaseGoodsListAcitivity;
import com.mivaro.mobile.supperguide.goods.choiceness.view.SortView;
import com.mivaro.mobile.supperguide.goods.ebuy.bean.request.SearchRequestParam;
import com.mivaro.mobile.supperguide.goods.storespot.adapter.StoreSpotListAdapter;
import com.mivaro.mobile.supperguide.goods.storespot.bean.StoreSnCmmdtyBean;
import com.mivaro.mobile.supperguide.goods.storespot.bean.StoreSpotBean;
import com.mivaro.mobile.supperguide.goods.storespot.presenter.StoreSpotPresenter;
import com.mivaro.mobile.supperguide.goods.storespot.view.StoreSpotView;
import com.mivaro.mobile.supperguide.homepage.ScreenVedioActivity;
import com.mivaro.mobile.supperguide.homepage.searchstatistics.SearchStatisticsInfo;
import com.mivaro.mobile.supperguide.homepage.searchstatistics.SearchStatisticsUtil;
import com.mivaro.mobile.supperguide.login.ui.LoginActivity;
import com.mivaro.mobile.supperguide.search.customview.SearchCutPopupWindow;
import com.mivaro.mobile.yunxin.depend.impl.YunXinDepend;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

/**
 * Acts as the presenter's view, as the click listener for its own header views, as the listener of
 * the search-source popup and as the adapter's long-click listener.
 */
public class StoreSpotListActivity extends BaseGoodsListAcitivity<StoreSpotPresenter, StoreSpotView> implements StoreSpotView, View.OnClickListener,
        SearchCutPopupWindow.OnSearchCutClickListener, StoreSpotListAdapter.OnItemLongClickListener {

    TextView tvFilter;
    /**
     * 1-based page most recently requested; it is set before each request so the callbacks can
     * tell the first page (replace data) from later pages (append).
     */
    private int currPage;
    /**
     * Total pages reported by the last non-empty result; it starts at 0, so neither paging path
     * fires before the first successful load.
     */
    private int pageCount = 0;
    private int totalPageCount;
    /**
     * 搜索关键字
     */
    private String mSearchText;

    private LinearLayout mLlCategory;

    private TextView mTvFilter;
    private TextView mTvSwitchSearch;
    private LinearLayout lvSwitchSearch;
    private TextView tvChoosedCategoryName;

    private View mRlBack;
    private NetErrorView netErrorView;
    private EmptyView emptyView;
    SortView sortView;


    private RelativeLayout rlNoData;
    private LinearLayout llSearchIllegal;

    private TextView tvNoDataDetail, tvRefresh;
    StoreSpotListAdapter storeSpotListAdapter;
    /**
     * Item under the grid selection, updated in onItemSelected and read by the MENU key to open
     * its detail page.
     */
    StoreSnCmmdtyBean hasFocusDataListBean;

    /**
     * Also read by getScollYDistance to find the first visible child.
     */
    V7GridLayoutManager layoutManager;

    /**
     * True from the moment a request is sent until one of the three callbacks clears it; both
     * paging paths check it so a second page is not requested while one is pending.
     */
    private boolean isQuery;

    private FrameLayout mRewriteContent;
    /**
     * Header offset in pixels; showOrGoneRewriteHeader does nothing unless it is above zero.
     */
    private int height;
    protected FocusBorder mFocusBorder;

    private TextView tvHomeShopName;

    /**
     * Search-source flag handed to SearchCutPopupWindow: "2" for this page, set to "0" or "1" by
     * choicenessClick and ebuyClick.
     */
    private String searchFlag;

    private LinearLayout mSearchKeyWordLL;
    private TextView mTvSearchKeyWord;
    private SearchCutPopupWindow mPopupWindow;

    /**
     * One parameter object reused for every request; the search text and store code are set on the
     * first load, and only the page number is rewritten for later pages.
     */
    private SearchRequestParam requestParam;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: the focus border is built before the listeners that use it without null
        // checks, the views are found before listeners are attached, and initData sends the first
        // request last.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_spot);
        getFocusBorder();
        initView();
        initListener();
        initData();

    }

    private void initData() {

        // A fresh parameter object per activity, filled in by getStoreSpotData.
        requestParam = new SearchRequestParam();
        if (null != getIntent()) {
            // The extra may be absent, leaving mSearchText null; the category row then stays and
            // the request carries that null text.
            mSearchText = getIntent().getStringExtra("search_text");
        }
        // With a keyword, the category row is replaced by the keyword row, whose click reopens the
        // search page.
        if (GeneralUtils.isNotNullOrZeroLenght(mSearchText)) {
            mLlCategory.setVisibility(View.GONE);
            mSearchKeyWordLL.setVisibility(View.VISIBLE);
            mTvSearchKeyWord.setText(mSearchText);
        }
        getStoreSpotData();
    }

    private void getStoreSpotData() {
        // Offline, the error panel is shown with focus on its refresh button plus a toast, and no
        // request is sent, so isQuery keeps its value.
        if (!isNetworkAvailable()) {
            showErrorView();
            displayToast(getString(R.string.eva_net_error));
            return;
        }
        if (isNetworkAvailable()) {
            requestParam.setSearchText(mSearchText);
            // The store code comes from preferences with "" as the default and is only copied into
            // the request when non-empty.
            String storeCode = SuningSP.getInstance().getPreferencesVal("store_code", "");
            if (GeneralUtils.isNotNullOrZeroLenght(storeCode)) {
                requestParam.setStoreCode(storeCode);
            }
            // Resetting to page 1 makes getStoreSpotDataSuccess replace the adapter data and
            // re-initialise the page indicator instead of appending.
            currPage = 1;
            requestParam.setPageNum("" + currPage);
            presenter.getStoreSpotData(requestParam);
            // Set after the call; the success, loadError and noData callbacks each clear it.
            isQuery = true;
        } else {
            netErrorView.setVisibility(View.VISIBLE);
            netErrorView.getTvRefresh().requestFocus();
            mRecyclerView.setVisibility(View.GONE);
            netErrorView.setVisibility(View.GONE);
        }
    }

    /**
     * Hides every other content state so only the network-error panel is shown; each view is
     * null-checked because this can be reached before all fields are set.
     */
    private void showErrorView() {
        if (netErrorView != null) {
            netErrorView.setVisibility(View.VISIBLE);
            netErrorView.getTvRefresh().requestFocus();
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        if (mRecyclerView != null) {
            mRecyclerView.setVisibility(View.GONE);
        }
        if (rlNoData != null) {
            rlNoData.setVisibility(View.GONE);
        }
        if (llSearchIllegal != null) {
            llSearchIllegal.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        ivHomeSetting.setOnClickListener(this);
        mSearchKeyWordLL.setOnClickListener(this);
        mRlBack.setOnClickListener(this);
        tvRefresh.setOnClickListener(this);
        mLlCategory.setOnClickListener(this);
        mTvFilter.setOnClickListener(this);
        mTvSwitchSearch.setOnClickListener(this);
        lvSwitchSearch.setOnClickListener(this);

        mRecyclerView.setOnItemListener(new SimpleOnItemListener() {
            @Override
            public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
                // Remembers the selected item for the MENU key, moves the framed border onto it at
                // 1.02 scale, then checks whether the next page should be prefetched.
                hasFocusDataListBean = storeSpotListAdapter.getItem(position);

                onMoveFocusBorder(itemView, 1.02F, getResources().getDimensionPixelSize(R.dimen.public_space_10px));

                checkSearchMore();
            }

            @Override
            public void onItemClick(TvRecyclerView parent, View itemView, int position) {
                // 一级页面商品点击事件
                if (storeSpotListAdapter == null || storeSpotListAdapter.getItemCount() <= position) return;
                StoreSnCmmdtyBean dataListBean = storeSpotListAdapter.getItem(position);
                GoodsDetailParam detailParam = new GoodsDetailParam();
                // The detail page is keyed by the goods code, with the distributor code passed as
                // the supplier code.
                detailParam.setGoodsCode(dataListBean.getGoodsCode())
                        .setSupplierCode(dataListBean.getDistributorCode());
                new SuningIntent(StoreSpotListActivity.this).toGoodsDetailPage(detailParam);
                // The event label uses a 1-based position, so position 0 is logged as item 1.
                StatisticsToolsUtil.setClickEvent("点击商品" + (position + 1), "1080501");
                StatisticsToolsUtil.setClickEvent(StsCfg.MAIN_YIGOU_SEARCH_RESULT_GOOD_CLICK);
            }
        });
        mRecyclerView.setOnLoadMoreListener(new TvRecyclerView.OnLoadMoreListener() {
            @Override
            public boolean onLoadMore() {
                SuningLog.i("@@@@", "onLoadMore: ");
                mRecyclerView.setLoadingMore(true);
                mRecyclerView.setLoadingMore(false);

                return false;
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Every scroll step re-evaluates whether the header should be shown.
                showOrGoneRewriteHeader();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 滑动停止
                    if (!mFocusBorder.isVisible()) {
                        int lastVisiblePos = mRecyclerView.getLastVisiblePosition();
                        // Requests the next page only when the very last item is visible and
                        // currPage is still below pageCount.
                        if (!isQuery && (lastVisiblePos >= (mRecyclerView.getItemCount() - 1)) && (currPage < pageCount)) {
                            if (!isNetworkAvailable()) {
                                displayToast(getString(R.string.eva_net_error));
                            } else {
                                // currPage is advanced before the request; loadError steps it back
                                // if that page fails.
                                currPage++;
                                requestParam.setPageNum("" + currPage);
                                presenter.getStoreSpotData(requestParam);
                                isQuery = true;
                            }
                        }
                    }
                }
                // Runs for every scroll state change, not only when scrolling stops.
                showPageToast();

            }
        });
        mRlBack.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The back button gets the border with no frame at normal scale and the large
                    // radius.
                    onMoveFocusNoBorder(v, 1.0F, getResources().getDimensionPixelSize(R.dimen.public_space_100px));
                }
            }
        });
    }

    private void showOrGoneRewriteHeader() {
        // Acts only when the header has content and a height. At distance <= 0 the header is shown
        // and the border's top margin grows by height; past height it is hidden and the margin
        // shrinks by height; in between nothing changes. With height 120: distance 0 shows it
        // (margin top+120), 60 leaves it, 200 hides it (margin top-120).
        if (mRewriteContent.getChildCount() > 0 && height > 0) {
            int instance = getScollYDistance();
            if (instance <= 0) {
                // The visibility checks make each margin shift happen once per transition, so
                // repeated scroll events do not push the border further.
                if (mRewriteContent.getVisibility() != View.VISIBLE) {
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) ((View) mFocusBorder).getLayoutParams();
                    lp.topMargin = ((View) mFocusBorder).getTop() + height;
                    ((View) mFocusBorder).setLayoutParams(lp);
                    mRewriteContent.setVisibility(View.VISIBLE);
                    mRewriteContent.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 100);
                }
            } else if (instance > 0 && instance < height) {
                // header keeps its current state while partly scrolled
            } else {
                if (mRewriteContent.getVisibility() != View.GONE) {
                    mRewriteContent.setVisibility(View.GONE);
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) ((View) mFocusBorder).getLayoutParams();
                    lp.topMargin = ((View) mFocusBorder).getTop() - height;
                    ((View) mFocusBorder).setLayoutParams(lp);
                    mRewriteContent.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 100);
                }
            }
        }
    }

    public int getScollYDistance() {
        // Estimates the scroll offset as if every item were as tall as the first visible child:
        // position × height − top. Position 12, height 300 and top −50 give 3650. At position 0
        // with top at or below the grid edge the result is zero or negative, which
        // showOrGoneRewriteHeader treats as the top.
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        int itemHeight = firstVisiableChildView.getHeight();
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }

    private void checkSearchMore() {
        // Skips while a request is pending.
        if (isQuery) {
            return;
        }
        // Stops once the last known page has been requested; pageCount of 0 before any result also
        // stops it.
        if (currPage >= pageCount) {
            return;
        }
        int lastVisiblePos = mRecyclerView.getLastVisiblePosition();
        // Prefetches when the last visible item is within 18 of the loaded count, three rows of
        // the six-column grid: with 60 items loaded, position 42 or later triggers the next page.
        if (lastVisiblePos >= storeSpotListAdapter.getItemCount() - 18) {
            if (!isNetworkAvailable()) {
                displayToast(getString(R.string.eva_net_error));
            } else {
                // Same advance-then-request order as the scroll path, so loadError can undo the
                // increment.
                currPage++;
                requestParam.setPageNum("" + currPage);
                presenter.getStoreSpotDataTypeNone(requestParam);
                isQuery = true;
            }
        }
    }

    private StoreSpotPresenter presenter;

    @Override
    public StoreSpotPresenter createPresenter() {
        // Keeps its own reference because this class's private presenter field is what the request
        // and logout calls use.
        presenter = new StoreSpotPresenter(this);
        return presenter;
    }

    private void initView() {
        // This page's own search-source flag.
        searchFlag = "2";
        mRecyclerView = (TvRecyclerView) findViewById(R.id.gv_goods_list);
        sortView = (SortView) findViewById(R.id.sort_view);
        tvFilter = (TextView) findViewById(R.id.tv_filter);
        lvSwitchSearch = (LinearLayout) findViewById(R.id.lv_switch_search);
        mRewriteContent = (FrameLayout) findViewById(R.id.rewrite_content);
        // Filter and sort controls are not offered on this page.
        tvFilter.setVisibility(View.INVISIBLE);
        sortView.setVisibility(View.GONE);

        mPageNumTv = (TextView) findViewById(R.id.page_text);

        mRecyclerView.setSpacingWithMargins(
                getResources().getDimensionPixelSize(R.dimen.public_space_10px),
                getResources().getDimensionPixelSize(R.dimen.public_space_10px));

        // Six columns, vertical; the 18-item prefetch margin in checkSearchMore matches three rows
        // of this grid.
        layoutManager = new V7GridLayoutManager(this, 6, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        storeSpotListAdapter = new StoreSpotListAdapter(this);
        mRecyclerView.setAdapter(storeSpotListAdapter);
        // Long presses reach onItemLongClick.
        storeSpotListAdapter.setOnItemLongClickListener(this);
        ivGuideCover = (ImageView) findViewById(R.id.iv_guide_cover);
        layoutGuideCover = (LinearLayout) findViewById(R.id.layout_guide_cover);
        rlNoData = (RelativeLayout) findViewById(R.id.rl_search_no_result);
        llSearchIllegal = (LinearLayout) findViewById(R.id.ll_search_illegal);
        tvNoDataDetail = (TextView) findViewById(R.id.tv_no_data_detail);
        tvRefresh = (TextView) findViewById(R.id.tv_refresh);
        ivGuideCover = (ImageView) findViewById(R.id.iv_guide_cover);
        layoutGuideCover = (LinearLayout) findViewById(R.id.layout_guide_cover);
        mTvFilter = (TextView) findViewById(R.id.tv_filter);
        mTvSwitchSearch = (TextView) findViewById(R.id.tv_switch_search);
        mLlCategory = (LinearLayout) findViewById(R.id.ll_category);
        tvChoosedCategoryName = (TextView) findViewById(R.id.tv_category_name);

        LinearLayout llSearch = (LinearLayout)findViewById(R.id.ll_search);

        mRlBack = findViewById(R.id.iv_back);
        netErrorView = (NetErrorView) findViewById(R.id.error_view);
        emptyView = (EmptyView) findViewById(R.id.empty_view);
        ivHomeSetting = (ImageButton) findViewById(R.id.iv_home_setting);
        tvHomeShopName = (TextView) findViewById(R.id.tv_home_shop_name);
        mSearchKeyWordLL = (LinearLayout) findViewById(R.id.ll_search_keywrod);
        mTvSearchKeyWord = (TextView) findViewById(R.id.tv_search_keyword);

        // Store names longer than 20 characters are cut to their first 20 plus "...": a
        // 25-character name shows 20 characters and the ellipsis.
        if (SuningSP.getInstance().getPreferencesVal("store_name", "").length() > 20) {
            tvHomeShopName.setText(SuningSP.getInstance().getPreferencesVal("store_name", "").substring(0, 20) + "...");
        } else {
            tvHomeShopName.setText(SuningSP.getInstance().getPreferencesVal("store_name", ""));
        }
        mTvSwitchSearch.setText(R.string.search_list_switch_search_text_store_spot);
    }

    public FocusBorder getFocusBorder() {
        // Built once on first call; later calls return the same instance.
        if (mFocusBorder == null) {
            mFocusBorder = new FocusBorder.Builder()
                    .asColor()
                    .borderColor(getResources().getColor(R.color.pub_color_FF6600))
                    .borderWidth(1, 2.0F)
                    .shadowColor(getResources().getColor(R.color.public_color_FF9900))
                    .shadowWidth(1, 10.0F)
                    .build(this);
        }
        return mFocusBorder;
    }

    /**
     * 遥控器上下左右移动不显示边框
     *
     * @param mItemView
     * @param scale
     * @param radius
     */
    public void onMoveFocusNoBorder(View mItemView, float scale, float radius) {
        if (mFocusBorder != null) {
            // Width 0 keeps the scale and corner radius but draws no frame; used for the back
            // button, header views and the empty view's button.
            mFocusBorder.changeBorderWidth(0);
            mFocusBorder.onFocus(mItemView, FocusBorder.OptionsFactory.get(scale, scale, radius));
        }
    }

    /**
     * 遥控器鼠标上下左右移动焦点框
     *
     * @param mItemView
     * @param scale
     * @param radius
     */
    public void onMoveFocusBorder(View mItemView, float scale, float radius) {
        if (mFocusBorder != null) {
            // Width 1 restores the frame, used for grid items.
            mFocusBorder.changeBorderWidth(1);
            mFocusBorder.onFocus(mItemView, FocusBorder.OptionsFactory.get(scale, scale, radius));
        }
    }

    /**
     * 触摸屏移动删除焦点框
     */
    public void onDeleteFocusBorder() {
        if (mFocusBorder != null) {
            // Hiding it also enables the paging branch in the scroll listener, which checks the
            // border's visibility.
            mFocusBorder.setVisible(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Only back, the keyword row and the switch-search row act here; the other views
        // registered in initListener reach the default branch.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_search_keywrod:
                // Reopens the search page with the current keyword, then closes this list.
                new SuningIntent(StoreSpotListActivity.this).toSearch(mSearchText);
                StatisticsToolsUtil.setClickEvent(StsCfg.MAIN_YIGOU_SEARCH_RESULT_KEYWORD_CLICK);
                finish();
                break;
            case R.id.lv_switch_search:
                mPopupWindow = new SearchCutPopupWindow(this, LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, searchFlag);
                // The negative y offset of the row's own height puts the popup over the row
                // instead of below it.
                mPopupWindow.showAsDropDown(lvSwitchSearch, 0, -lvSwitchSearch.getMeasuredHeight());
                // The popup's choices come back through choicenessClick, ebuyClick and
                // storeSpotClick.
                mPopupWindow.setOnSearchCutClickListener(this);
                mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void getStoreSpotDataSuccess(StoreSpotBean.DataBean dataBean) {
        // Cleared before any branch so both paging paths can request again after this response.
        isQuery = false;
        if (dataBean != null && dataBean.getDataList() != null && dataBean.getDataList().size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            netErrorView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            // Page and item totals are refreshed from every non-empty response.
            pageCount = dataBean.getTotalPageCount();
            mTotalCount = dataBean.getTotalCount();

            // Page 1 replaces the list and sets up the page indicator; later pages are appended.
            if (currPage == 1) {
                storeSpotListAdapter.setData(dataBean.getDataList());
                initPageNum(pageCount);
            } else {
                storeSpotListAdapter.appendDatas(dataBean.getDataList());
            }
        } else {
            // An empty first page shows the empty view with a zero page indicator; an empty later
            // page only shows a toast and keeps the loaded items.
            if (currPage == 1) {
                mTotalCount = 0;
                visibleEmptyView();
                netErrorView.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.GONE);
                initPageNum(0);
            } else {
                displayToast(R.string.act_search_no_more_text);
            }
        }
        try {
            // The total count is recorded as a string for search statistics; any exception there
            // is caught so it cannot interrupt showing the results.
            SearchStatisticsInfo.getInstance().setResult(mTotalCount + "");
            SearchStatisticsUtil.setSearch(SearchStatisticsInfo.getInstance());
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public void getStoreSpotDataFail() {

    }

    public void visibleEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        if (emptyView.getLlBtn().getVisibility() == View.VISIBLE) {
            // Focus is requested in a posted task so it runs after the newly visible view has been
            // laid out.
            emptyView.post(new Runnable() {
                @Override
                public void run() {
                    emptyView.getLlBtn().requestFocus();
                    onMoveFocusNoBorder(emptyView.getLlBtn(), 1f, getResources().getDimensionPixelSize(R.dimen.public_space_100px));
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent event) {
        // Key presses are consumed while the grid is scrolling.
        if (mRecyclerView.isScrolling()) {
            return true;
        }

        View curFocusView = getWindow().getDecorView().findFocus();
        if (curFocusView == null) {
            // With nothing focused the default handling applies.
            return super.onKeyDown(keycode, event);
        }
        switch (keycode) {
            case KeyEvent.KEYCODE_MENU:
                // MENU on a grid item opens the selected item's detail page with the extra flag,
                // the same call as a long press.
                if (FocusUtils.isChildOf(curFocusView, R.id.gv_goods_list)) {//跳转详情
                    GoodsDetailParam detailParam = new GoodsDetailParam();
                    detailParam.setGoodsCode(hasFocusDataListBean.getGoodsCode())
                            .setSupplierCode(hasFocusDataListBean.getDistributorCode());
                    new SuningIntent(StoreSpotListActivity.this).toGoodsDetailPage(detailParam, true);
                }
                break;
            case KeyEvent.KEYCODE_BACK:
                // BACK is consumed while focus is in the grid, so the page is left through the
                // back button instead.
                if (FocusUtils.isChildOf(curFocusView, R.id.gv_goods_list)) {
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                // UP from the search header moves focus to the settings button and hides the
                // border.
                if (FocusUtils.isChildOf(curFocusView, R.id.ll_search_header)) {
                    ivHomeSetting.requestFocus();
                    mFocusBorder.setVisible(false);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (FocusUtils.isChildOf(curFocusView, R.id.gv_goods_list)) {
                    curFocusView.focusSearch(View.FOCUS_DOWN);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (FocusUtils.isChildOf(curFocusView, R.id.gv_goods_list)) {
                    // LEFT from the first column would leave the grid, so the selection moves to
                    // the previous index instead, the end of the row above: selection 12 becomes
                    // 11.
                    View newCurFocusOfLeft = curFocusView.focusSearch(View.FOCUS_LEFT);
                    if (!FocusUtils.isChildOf(newCurFocusOfLeft, R.id.gv_goods_list)) {
                        int currPos = mRecyclerView.getSelectedPosition();
                        mRecyclerView.setSelection(--currPos);
                        return true;
                    }
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (FocusUtils.isChildOf(curFocusView, R.id.gv_goods_list)) {
                    View newCurFocusOfRight = curFocusView.focusSearch(View.FOCUS_RIGHT);
                    int currPos = mRecyclerView.getSelectedPosition();
                    // RIGHT on the last item shakes the border and goes nowhere.
                    if (currPos == mRecyclerView.getItemCount() - 1) {
                        TvAnimatorViewUtils.startShake((View) mFocusBorder);
                        return true;
                    }
                    // RIGHT from the last column moves to the next index, the start of the row
                    // below: selection 5 becomes 6.
                    if (!FocusUtils.isChildOf(newCurFocusOfRight, R.id.gv_goods_list)) {
                        mRecyclerView.setSelection(++currPos);
                        return true;
                    }
                } else if (FocusUtils.isChildOf(curFocusView, R.id.tv_filter)) {
                    // RIGHT is consumed while the filter view has focus.
                    return true;
                }
                break;
            default:
                break;
        }
        // For a direction key not consumed above, a target inside the header or the empty view
        // gets the frameless border before default handling moves focus.
        int direction = FocusUtils.keyCode2Direction(keycode);
        if (direction != -1) {
            View neighbourView = curFocusView.focusSearch(direction);
            if (FocusUtils.isChildOf(neighbourView, R.id.ll_search_header)
                    || FocusUtils.isChildOf(neighbourView, R.id.empty_view)) {//搜索框
                onMoveFocusNoBorder(neighbourView, 1.0F, getResources().getDimensionPixelSize(R.dimen.public_space_100px));
            }
        }
        return super.onKeyDown(keycode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch hides the border and still passes the event on.
        onDeleteFocusBorder();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void logoutSuccess() {
        YunXinDepend.getInstance().logout();
        ToastUtil.showMessage("退出成功");
        // Store code and name are cleared so the next login starts without a selected store.
        SuningSP.getInstance().putPreferencesVal("store_code", "");
        SuningSP.getInstance().putPreferencesVal("store_name", "");

        Intent intent = new Intent(this,
                LoginActivity.class);
        startActivity(intent);

        finish();
        // Called after finish, so these clean-ups still run while the login screen starts.
        CmmdtyManager.clearCompareCmmdtyList();
        StatisticsTools.loginOut();
    }

    @Override
    public void loadError() {
        // On page 1 the error panel replaces the grid; on a later page currPage steps back so the
        // next trigger requests the same page again: a failed page 3 sets it to 2 and the next
        // attempt asks for 3.
        isQuery = false;
        if (currPage == 1) {
            netErrorView.setVisibility(View.VISIBLE);
            netErrorView.getTvRefresh().requestFocus();
            mRecyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        } else {
            currPage--;
            displayToast(R.string.act_search_load_failer_tip);
        }
    }

    @Override
    public void noData() {
        // Only clears the pending flag; page number and views stay as they are.
        isQuery = false;
    }

    @Override
    public void onCheckUpdateClick() {
        UpdVerManager.UpdCallback updCallback = new UpdVerManager.UpdCallback() {
            @Override
            public void onUpdResult(boolean upgrade) {
                // Hides the loading view and shows the current-version toast only when no upgrade
                // is found.
                if (!upgrade) {
                    hideLoadingView();
                    ToastUtil.showMessage(R.string.home_iscurrent_version);
                }
            }
        };
        UpdVerManager updVerManager = new UpdVerManager(this, false, updCallback);
        updVerManager.checkVersionUpdate();
    }

    @Override
    public void onVedioCourse() {
        String vedioUrl = SuningSP.getInstance().getPreferencesVal("VEDIO_LINK_URL", "");
        // Without a stored video link the help screen opens instead.
        if (vedioUrl != null && !"".equals(vedioUrl)) {
            Intent intent = new Intent(this, ScreenVedioActivity.class);
            startActivity(intent);
        } else {
            onHelpClick();
        }
    }

    @Override
    public void onFeedBack() {
        QRCodeUtil.getQrCode(this);
    }

    @Override
    public void onHomeAwait() {
        startNowAD();
    }

    @Override
    public void onLogOutClick() {
        // Logout is sent only after the user confirms in the dialog.
        displayDialog(null, getResources().getString(R.string.home_confirm_logout),
                getResources().getString(R.string.pub_cancel), null,
                getResources().getString(R.string.confirm),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.logout(deviceId);

                    }
                });
    }

    @Override
    public void choicenessClick() {
        StatisticsToolsUtil.setClickEvent("点击苏宁精选", "1040201");
        // Opens the other result list and leaves this page open, whereas ebuyClick finishes it.
        searchFlag = "0";
        new SuningIntent(StoreSpotListActivity.this).toChoicenessSearchResult("0", mSearchText);
    }

    @Override
    public void ebuyClick() {
        StatisticsToolsUtil.setClickEvent("点击苏宁易购", "1040202");
        // Sets the flag and closes this page after opening the other result list.
        searchFlag = "1";
        new SuningIntent(StoreSpotListActivity.this).toEBuySearchResult(mSearchText);
        finish();
    }

    @Override
    public void storeSpotClick() {

    }

    /**
     * Read once when the activity is constructed and sent with the logout request.
     */
    private final String deviceId = DeviceUtils.getDeviceId();

    @Override
    public void onItemLongClick(StoreSnCmmdtyBean dataBean) {
        // Long press opens the detail page with the same flag as the MENU key.
        GoodsDetailParam detailParam = new GoodsDetailParam();
        detailParam.setGoodsCode(dataBean.getGoodsCode())
                .setSupplierCode(dataBean.getDistributorCode());
        new SuningIntent(StoreSpotListActivity.this).toGoodsDetailPage(detailParam, true);
    }
}
