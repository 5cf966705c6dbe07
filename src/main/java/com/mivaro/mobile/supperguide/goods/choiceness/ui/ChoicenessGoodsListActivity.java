/*
 * Shows a paged six-column grid of goods for a keyword, a category or a configured filter value,
 * and reacts to the presenter's load, filter and logout callbacks. Intent extras are parsed in
 * initData into the single request object mParams. Sort, filter, category-switch and
 * rewrite-header actions each change mParams and then call requestData, which restarts at page 1.
 * Further pages are fetched when the selection nears the end or a touch scroll stops on the last
 * item, guarded by isQuery and pageCount. Key handling steers remote-control focus across list
 * edges, the rewrite header and a first-visit guide overlay, with a FocusBorder following the
 * focused view.
 */
package com.mivaro.mobile.supperguide.goods.choiceness.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.SuningIntent;
import com.mivaro.mobile.supperguide.base.focus.FocusBorder;
import com.mivaro.mobile.supperguide.base.upgrade.logical.UpdVerManager;
import com.mivaro.mobile.supperguide.cache.ImageLoaderUtil;
import com.mivaro.mobile.supperguide.category.customview.SimpleOnItemListener;
import com.mivaro.mobile.supperguide.category.customview.TvRecyclerView;
import com.mivaro.mobile.supperguide.category.customview.V7GridLayoutManager;
import com.mivaro.mobile.supperguide.cmmdtydetail.CmmdtyManager;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.GoodsDetailParam;
import com.mivaro.mobile.supperguide.common.constant.StsCfg;
import com.mivaro.mobile.supperguide.common.custom.view.errorview.EmptyView;
import com.mivaro.mobile.supperguide.common.custom.view.errorview.NetErrorView;
import com.mivaro.mobile.supperguide.common.utils.DeviceUtils;
import com.mivaro.mobile.supperguide.common.utils.FixMemLeak;
import com.mivaro.mobile.supperguide.common.utils.FocusUtils;
import com.mivaro.mobile.supperguide.common.utils.GeneralUtils;
import com.mivaro.mobile.supperguide.common.utils.QRCodeUtil;
import com.mivaro.mobile.supperguide.common.utils.StatisticsToolsUtil;
import com.mivaro.mobile.supperguide.common.utils.ToastUtil;
import com.mivaro.mobile.supperguide.common.utils.TvAnimatorViewUtils;
import com.mivaro.mobile.supperguide.goods.choiceness.adapter.SearchListAdapter;
import com.mivaro.mobile.supperguide.goods.choiceness.bean.ChoicenessGoodsBean;
import com.mivaro.mobile.supperguide.goods.choiceness.bean.ChoicenessParams;
import com.mivaro.mobile.supperguide.goods.choiceness.bean.FilterBean;
import com.mivaro.mobile.supperguide.goods.choiceness.bean.SnCmmdtyBean;
import com.mivaro.mobile.supperguide.goods.choiceness.bean.SnCmmdtyListBean;
import com.mivaro.mobile.supperguide.goods.choiceness.customview.RewriteCorrectedWordHelper;
import com.mivaro.mobile.supperguide.goods.choiceness.presenter.ChoicenessGoodsListPresenter;
import com.mivaro.mobile.supperguide.goods.choiceness.view.ChoicenessGoodsListView;
import com.mivaro.mobile.supperguide.goods.choiceness.view.SortView;
import com.mivaro.mobile.supperguide.goods.ebuy.util.FilterUtil;
import com.mivaro.mobile.supperguide.homepage.ScreenVedioActivity;
import com.mivaro.mobile.supperguide.homepage.choiceness.bean.CategoryInfo;
import com.mivaro.mobile.supperguide.homepage.ebuy.custom.HomeSettingPopupWindow;
import com.mivaro.mobile.supperguide.homepage.pagerouter.PageRouterUtil;
import com.mivaro.mobile.supperguide.homepage.searchstatistics.SearchStatisticsInfo;
import com.mivaro.mobile.supperguide.homepage.searchstatistics.SearchStatisticsUtil;
import com.mivaro.mobile.supperguide.login.ui.LoginActivity;
import com.mivaro.mobile.supperguide.search.customview.SearchCutPopupWindow;
import com.mivaro.mobile.yunxin.depend.impl.YunXinDepend;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChoicenessGoodsListActivity extends BaseGoodsListAcitivity<ChoicenessGoodsListPresenter, ChoicenessGoodsListView> implements View.OnClickListener, SortView.OnSortViewClickListener, ChoicenessFilterDialog.OnItemClickListener, SearchCutPopupWindow.OnSearchCutClickListener, SearchListAdapter.OnItemLongClickListener, ChoicenessGoodsListView, NetErrorView.OnRefreshClickListener, EmptyView.OnBtnClickListener, LevelCutDialog.OnItemClickListener, HomeSettingPopupWindow.OnItemClickListener {
    private TextView mTvSearchKeyWord;
    private LinearLayout mSearchKeyWordLL;
    private ChoicenessFilterDialog mChoicenessFilterDialog;
    private NetErrorView mErrorView;
    private EmptyView mEmptyView;
    /**
     * Total page count from the latest successful response. It stays 0 until the first response,
     * so the paging checks (page < pageCount) cannot fire before data has arrived.
     */
    private int pageCount = 0;
    private SearchListAdapter mGoodsListAdapter;
    /**
     * Item under the most recent list selection. The MENU key opens the detail page for this item.
     */
    SnCmmdtyBean hasFocusdataListBean;
    private SortView mSortView;
    private LinearLayout mLvSwitchSearch;
    private TextView mTvSwitchSearch;
    /**
     * One request object reused by every query. Any field set here persists into later requests,
     * including next-page loads, until something overwrites it.
     */
    private ChoicenessParams mParams = new ChoicenessParams();
    private LinearLayout mLlCategory;
    private TextView mTvCategoryName;
    private LevelCutDialog mLevelCutDialog;
    private String mCurCategoryName;

    private ChoicenessGoodsListPresenter presenter;
    private ViewStub mViewStubGuide;
    private SearchCutPopupWindow mPopupWindow;

    /**
     * True while a list request is outstanding. Each presenter call sets it, and loadError, noData
     * and getGoodsListSuccess clear it. Both next-page paths return early while it is set, so a
     * page is never requested twice at once.
     */
    private boolean isQuery;
    private View mRlBack;
    private String mSearchText;
    /**
     * Sibling categories read from the "three_category_list" extra. They are handed to
     * LevelCutDialog, and mCurPosition indexes into this list.
     */
    private ArrayList<CategoryInfo.DownCategoryListBean> categoryList;
    private int mCurPosition;
    private String pageRouterParams;
    private String sortType;
    private View inflateLL;
    /**
     * Text reported as the keyword in click and page statistics. It holds the search text or the
     * category name, depending on the branch initData took.
     */
    private String statisticSearchTxt;
    private List<FilterBean.DataBean> mFilterList;
    /**
     * One-based index of the last requested page. It is incremented before a next-page request and
     * decremented again when that request fails.
     */
    private int page;
    /**
     * Passed to SearchCutPopupWindow. It starts as "0" and is set to "1" or "2" just before this
     * page hands off to another search result page.
     */
    private String searchFlag;
    private FrameLayout mRewriteContent;
    /**
     * Measured height of the rewrite header, set after layout in addHeader. While it is 0,
     * showOrGoneRewriteHeader does nothing.
     */
    private int height;
    private RewriteCorrectedWordHelper mCorrectedWordsHelper;
    private V7GridLayoutManager layoutManager;
    private TextView mTvFilter;
    private TextView tvHomeShopName;
    /**
     * Price range last confirmed in the filter dialog. It is handed back to the dialog so
     * reopening shows the previous choice.
     */
    private String selectLowPrice;
    private String selectHighPrice;
    private final String deviceId = DeviceUtils.getDeviceId();
    /**
     * Page category sent in getPagerStatistics: "10007" for keyword searches (searchType "0" or
     * "4") and "10006" for the other types.
     */
    private String pgcate = "10006";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choiceness_goods);
        // Builds mFocusBorder before the listeners are attached. The scroll listener and the
        // selection callbacks dereference it.
        getFocusBorder();
        initView();
        initListener();
        initData(false);
        // The helper is created after initData has already issued the first request.
        // getGoodsListSuccess, the sort callbacks and onKeyDown all dereference it.
        mCorrectedWordsHelper = new RewriteCorrectedWordHelper(this, correctedCallback);

        // show the guide overlay only on the first visit
        if (!SuningSP.getInstance().getPreferencesVal("is_first_switch_to_suning_choice", false)) {
            SuningSP.getInstance().putPreferencesVal("is_first_switch_to_suning_choice", true);
            // A ViewStub can be inflated once only. inflateLL stays non-null afterwards, and its
            // visibility is what onKeyDown and getGoodsListSuccess test to decide whether the
            // overlay is still up.
            inflateLL = mViewStubGuide.inflate();
            ImageView iv = (ImageView) inflateLL.findViewById(R.id.guide_choice_guide);
            ImageLoaderUtil.getInstance().displayImage(this, R.mipmap.guide_search_suning_choice, iv);
            // Focus goes to the overlay so centre or enter dismisses it. onKeyDown also swallows
            // every other key while the overlay is visible.
            inflateLL.requestFocus();
            inflateLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    inflateLL.setVisibility(View.GONE);
                    mRecyclerView.requestDefaultFocus();
                }
            });
        }
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Hides the border before the page reloads, so it does not stay drawn over a stale item.
        onDeleteFocusBorder();
        // Marks the reload with rewrite mode 2. removeHeader and continueToSearch later set the
        // mode back to 0.
        mParams.setReWrite(2);
        if (null != intent) {
            // initData reads getIntent(), not this intent. Only the "FROM_EBUY" marker of the new
            // intent is read here. When the marker is present, the previous search type and
            // parameters are kept.
            boolean isFromEbug = "FROM_EBUY".equals(intent.getStringExtra("FROM_EBUY"));
            initData(isFromEbug);
        }
    }

    @Override
    public ChoicenessGoodsListPresenter createPresenter() {
        // Keeps its own reference, which every list, filter and logout request in this class goes
        // through.
        presenter = new ChoicenessGoodsListPresenter(this);
        return presenter;
    }

    private void initView() {
        // Starts with "0" so the switch popup opens in its initial state.
        searchFlag = "0";
        mRewriteContent = (FrameLayout) findViewById(R.id.rewrite_content);
        mRecyclerView = (TvRecyclerView) findViewById(R.id.gv_goods_list);
        mPageNumTv = (TextView) findViewById(R.id.page_text);
        mRecyclerView.setSpacingWithMargins(getResources().getDimensionPixelSize(R.dimen.public_space_10px), getResources().getDimensionPixelSize(R.dimen.public_space_10px));
        // Vertical grid with 6 columns. The same manager instance is used by getScollYDistance, so
        // replacing it here also changes how scroll distance is measured.
        layoutManager = new V7GridLayoutManager(this, 6, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mGoodsListAdapter = new SearchListAdapter(this);
        // A long press on an item is routed to onItemLongClick, which opens the goods detail page.
        mGoodsListAdapter.setOnItemLongClickListener(this::onItemLongClick);
        mRecyclerView.setAdapter(mGoodsListAdapter);
        ivHomeSetting = (ImageButton) findViewById(R.id.iv_home_setting);
        tvHomeShopName = (TextView) findViewById(R.id.tv_home_shop_name);
        ivGuideCover = (ImageView) findViewById(R.id.iv_guide_cover);
        layoutGuideCover = (LinearLayout) findViewById(R.id.layout_guide_cover);
        mViewStubGuide = (ViewStub) findViewById(R.id.vs_choice_guide);
        mTvFilter = (TextView) findViewById(R.id.tv_filter);
        mLvSwitchSearch = (LinearLayout) findViewById(R.id.lv_switch_search);
        mTvSwitchSearch = (TextView) findViewById(R.id.tv_switch_search);
        mSortView = (SortView) findViewById(R.id.sort_view);
        mLlCategory = (LinearLayout) findViewById(R.id.ll_category);
        mTvCategoryName = (TextView) findViewById(R.id.tv_category_name);
        mRlBack = findViewById(R.id.iv_back);
        mErrorView = (NetErrorView) findViewById(R.id.error_view);
        mErrorView.setOnRefreshClickListener(this);
        mEmptyView = (EmptyView) findViewById(R.id.empty_view);
        mSearchKeyWordLL = (LinearLayout) findViewById(R.id.ll_search_keywrod);
        mTvSearchKeyWord = (TextView) findViewById(R.id.tv_search_keyword);
        mEmptyView.setOnBtnClickListener(this);
        // long store names are cut to 20 characters
        if (SuningSP.getInstance().getPreferencesVal("store_name", "").length() > 20) {
            // Example: a 25-character name shows its first 20 characters plus "..." (23
            // characters), while a name of exactly 20 characters is shown whole.
            tvHomeShopName.setText(SuningSP.getInstance().getPreferencesVal("store_name", "").substring(0, 20) + "...");
        } else {
            tvHomeShopName.setText(SuningSP.getInstance().getPreferencesVal("store_name", ""));
        }

        mTvSwitchSearch.setText(R.string.search_list_switch_search_text_choise);
    }

    /**
     * Writes slots 5 to 13 of the array passed in and returns that same array, so it needs at
     * least 14 slots. Slots 0 to 4 are left as the caller supplied them. The caller here passes
     * the StsCfg constant array itself, so these values remain in it until the next click
     * overwrites them.
     */
    private String[] setSearchClickStas(String[] temp, String prdid, String lsysupid, int position) {
        String tpmStoreCode = SuningSP.getInstance().getPreferencesVal("store_code", "");
        temp[5] = "prdid:" + prdid;
        temp[6] = "lsysupid:" + lsysupid;
        temp[7] = "lsysrctp:" + SearchStatisticsInfo.getInstance().getSearchType();
        temp[8] = "keyword:" + statisticSearchTxt;
        // The position is reported one-based: the first item (position 0) is sent as "text:1".
        temp[9] = "text:" + (position + 1);
        temp[10] = "lsyshopid:" + tpmStoreCode;
        temp[11] = "roleid:" + StatisticsToolsUtil.getRoleid();
        temp[12] = "sort:" + SearchStatisticsInfo.getInstance().getTgsearchType();
        temp[13] = "filter:" + SearchStatisticsInfo.getInstance().getTgkeyword();
        for (String str : temp) {
            SuningLog.d("==setSearchClickStas-" + str);
        }
        return temp;
    }

    private void initListener() {
        mSearchKeyWordLL.setOnClickListener(this);
        ivHomeSetting.setOnClickListener(this);
        mRlBack.setOnClickListener(this);
        mLlCategory.setOnClickListener(this);
        mTvFilter.setOnClickListener(this);
        mSortView.setOnSortViewClickListener(this);
        // Turns on the recommend entry in the sort bar. recommendedSort handles clicks on it.
        mSortView.hasRecommend(true);
        mLvSwitchSearch.setOnClickListener(this);

        mRecyclerView.setOnItemListener(new SimpleOnItemListener() {
            @Override
            public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
                // The bounds check skips selections that fall outside the loaded items, for
                // example while the adapter data is being replaced.
                if (null != mGoodsListAdapter && mGoodsListAdapter.getItemCount() > position && position >= 0) {
                    hasFocusdataListBean = mGoodsListAdapter.getItem(position);
                    // List items get a visible border of width 1, slightly enlarged (scale 1.02)
                    // and with rounded corners.
                    onMoveFocusBorder(itemView, 1.02f, getResources().getDimensionPixelSize(R.dimen.public_space_10px));
                    // Every selection change may trigger prefetching of the next page.
                    checkSearchMore();
                }
            }

            @Override
            public void onItemClick(TvRecyclerView parent, View itemView, int position) {
                // The position is checked only against the upper bound, unlike onItemSelected.
                if (null != mGoodsListAdapter && mGoodsListAdapter.getItemCount() > position) {
                    SnCmmdtyBean dataListBean = mGoodsListAdapter.getItem(position);
                    GoodsDetailParam event = new GoodsDetailParam();
                    event.setGoodsCode(dataListBean.getSnCmmdtyCode()).setSupplierCode(dataListBean.getDistributorCode());
                    new SuningIntent(ChoicenessGoodsListActivity.this).toGoodsDetailPage(event);
                    StatisticsToolsUtil.setClickEvent("\u70b9\u51fb\u5546\u54c1", "1070501");
                    // Sends the result-click event built by setSearchClickStas, carrying the
                    // product, supplier, keyword, position and the current sort and filter.
                    StatisticsToolsUtil.setClickEvent(setSearchClickStas(StsCfg.MAIN_JINGXUAN_SEARCH_RESULT_GOOD_CLICK, dataListBean.getSnCmmdtyCode(), dataListBean.getDistributorCode(), position));
                }
            }
        });

        mRecyclerView.setOnLoadMoreListener(new TvRecyclerView.OnLoadMoreListener() {
            @Override
            public boolean onLoadMore() {
                // Paging is not done here. Next pages are requested from checkSearchMore and from
                // the scroll listener below.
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
                // Re-evaluates on every scroll step whether the rewrite header should be shown or
                // hidden.
                showOrGoneRewriteHeader();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int itemPosition = mRecyclerView.getLastVisiblePosition();
                    // without a visible focus border (touch scrolling), load the next page once the end is reached
                    if (!mFocusBorder.isVisible() && itemPosition >= mRecyclerView.getItemCount() - 1) {
                        // Example: with page 3 and pageCount 3 nothing is requested. With page 2
                        // and pageCount 3, page 3 is requested.
                        if (!isQuery && page < pageCount) {
                            if (!isNetworkAvailable()) {
                                displayToast(getString(R.string.eva_net_error));
                            } else {
                                // The page counter moves before the request is sent. loadError
                                // rolls it back if the request fails.
                                page++;
                                mParams.setPageNum("" + page);
                                // This touch path calls getChoicenessCatagory, while the selection
                                // path in checkSearchMore calls getChoicenessCatagoryTypeNone.
                                presenter.getChoicenessCatagory(mParams);
                                isQuery = true;
                            }
                        }
                    }
                    // Runs on every idle state, whether or not a page was requested.
                    showPageToast();
                }
            }
        });
    }

    private void showOrGoneRewriteHeader() {
        // The header is shown when the list is back at the top (distance at or below 0) and hidden
        // once it has scrolled at least the header height. In between it is left alone. Whenever
        // it is shown or hidden, the border's top margin is shifted by the same height so the
        // border stays on its item. Example with height 80: scroll 0 shows it and adds 80, scroll
        // 120 hides it and subtracts 80, scroll 40 changes nothing.
        if (mRewriteContent.getChildCount() > 0 && height > 0) {
            int instance = getScollYDistance();
            if (instance <= 0) {
                // The visibility checks make each margin shift happen once per transition, not on
                // every scroll step.
                if (mRewriteContent.getVisibility() != View.VISIBLE) {
                    ViewGroup.MarginLayoutParams lp4 = (ViewGroup.MarginLayoutParams) ((View) mFocusBorder).getLayoutParams();
                    lp4.topMargin = ((View) mFocusBorder).getTop() + height;
                    ((View) mFocusBorder).setLayoutParams(lp4);
                    mRewriteContent.setVisibility(View.VISIBLE);
                    mRewriteContent.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                        }
                    }, 100);
                }
            } else if (instance > 0 && instance < height) {
                // header only partly scrolled out: leave it as it is
            } else {
                if (mRewriteContent.getVisibility() != View.GONE) {
                    mRewriteContent.setVisibility(View.GONE);
                    ViewGroup.MarginLayoutParams lp4 = (ViewGroup.MarginLayoutParams) ((View) mFocusBorder).getLayoutParams();
                    lp4.topMargin = ((View) mFocusBorder).getTop() - height;
                    ((View) mFocusBorder).setLayoutParams(lp4);
                    mRewriteContent.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                        }
                    }, 100);
                }
            }
        }
    }

    /**
     * Vertical scroll distance of the RecyclerView, estimated from the first visible item.
     */
    public int getScollYDistance() {
        // Computed as position × item height − top of the first visible child. Example: first
        // visible position 12, item height 200 and top −50 give 12 × 200 + 50 = 2450. With the
        // first item flush at the top the result is 0.
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        int itemHeight = firstVisiableChildView.getHeight();
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }

    private void checkSearchMore() {
        // Returns early while a request is outstanding or once the last page has been requested.
        if (isQuery) {
            return;
        }
        if (page >= pageCount) {
            return;
        }
        int itemPosition = mRecyclerView.getLastVisiblePosition();
        // Prefetches when the last visible position is within 18 items (three rows of six) of the
        // end. Example: with 40 items loaded, a last visible position of 22 satisfies 22 ≥ 22 and
        // requests the next page.
        if (itemPosition >= mGoodsListAdapter.getItemCount() - 18) {
            if (!isNetworkAvailable()) {
                displayToast(getString(R.string.eva_net_error));
            } else {
                page++;
                mParams.setPageNum("" + page);
                presenter.getChoicenessCatagoryTypeNone(mParams);
                isQuery = true;
            }
        }
    }

    private void initData(boolean isFromEbug) {
        Intent intent = getIntent();
        if (null != intent) {
            // Resets the sort to "1" on every call. Branches below then override it from sortType
            // (searchType "1") or force sales sort (searchType "3").
            mParams.setSort("1");
            if (!isFromEbug) {
                searchType = intent.getStringExtra("searchType");
                mParams.setSearchType(searchType);
                mSearchText = "";
                statisticSearchTxt = "";
                // Keyword ("0") and config ("4") searches take configType and configValue from the
                // intent and derive the attribute filters from configValue. The category bar is
                // hidden and the empty-view button is shown. The keyword bar is set up only for
                // "0".
                if ("0".equals(searchType) || "4".equals(searchType)) {
                    pgcate = "10007";
                    mSearchText = intent.getStringExtra("searchText");
                    String configType = intent.getStringExtra("configType");
                    String configValue = intent.getStringExtra("configValue");
                    mParams.setConfigType(configType);
                    mParams.setConfigValue(configValue);
                    handleFilterValue(configValue);
                    statisticSearchTxt = mSearchText;
                    mLlCategory.setVisibility(View.GONE);
                    mEmptyView.setBtnVisibility(true);
                    if ("0".equals(searchType)) {
                        initSearchKeyWordView();
                    }
                } else if ("1".equals(searchType)) {
                    pgcate = "10006";
                    mCurPosition = intent.getIntExtra("curPosition", 0);
                    mCurCategoryName = intent.getStringExtra("curCategoryName");
                    statisticSearchTxt = mCurCategoryName;
                    pageRouterParams = intent.getStringExtra("pageRouterParams");
                    sortType = intent.getStringExtra("sortType");
                    categoryList = intent.getParcelableArrayListExtra("three_category_list");
                    if (GeneralUtils.isNotNullOrZeroSize(categoryList)) {
                        mLlCategory.setVisibility(View.VISIBLE);
                    } else {
                        mLlCategory.setVisibility(View.GONE);
                    }

                    // mCurPosition must lie within categoryList. Otherwise the category name,
                    // config and sort stay as already set.
                    if (GeneralUtils.isNotNullOrZeroSize(categoryList) && categoryList.size() > mCurPosition) {
                        CategoryInfo.DownCategoryListBean downCategory = categoryList.get(mCurPosition);
                        if (null != downCategory) {
                            String categoryName = downCategory.getCategoryName();
                            statisticSearchTxt = categoryName;
                            String configType = downCategory.getConfigType();
                            String configValue = downCategory.getConfigValue();
                            // Config type "4" uses the category's own config value. Type "2"
                            // instead uses pageRouterParams as the value with the type sent as
                            // "4", and maps sortType "2" to sales and "6" to recommend, with
                            // anything else giving "1". Any other type leaves the config fields
                            // unchanged.
                            if ("4".equals(configType)) {
                                mParams.setConfigType(configType);
                                mParams.setConfigValue(configValue);
                                handleFilterValue(configValue);
                                mEmptyView.setBtnVisibility(false);
                            } else if ("2".equals(configType)) {
                                mParams.setConfigType("4");
                                mParams.setConfigValue(pageRouterParams);
                                handleFilterValue(pageRouterParams);
                                if ("2".equals(sortType)) {
                                    mSortView.selectSalesVolumeSort();
                                    mParams.setSort("2");
                                } else if ("6".equals(sortType)) {
                                    mSortView.selectRecommendlSort();
                                    mParams.setSort("6");
                                } else {
                                    mParams.setSort("1");
                                }
                                mEmptyView.setBtnVisibility(false);
                            }
                            mTvCategoryName.setText(categoryName);
                        }
                    }

                } else if ("3".equals(searchType)) {
                    pgcate = "10006";
                    mSortView.selectedSort();
                    mParams.setSort("2");
                    mParams.setConfigType("4");
                    mParams.setConfigValue(intent.getStringExtra("searchText"));
                    mSearchText = intent.getStringExtra("searchText");
                    statisticSearchTxt = mSearchText;
                    mLlCategory.setVisibility(View.GONE);
                } else if ("2".equals(searchType)) {
                    pgcate = "10006";
                    mCurPosition = intent.getIntExtra("curPosition", 0);
                    mCurCategoryName = intent.getStringExtra("curCategoryName");
                    pageRouterParams = intent.getStringExtra("pageRouterParams");
                    categoryList = intent.getParcelableArrayListExtra("three_category_list");
                    if (GeneralUtils.isNotNullOrZeroSize(categoryList)) {
                        mLlCategory.setVisibility(View.VISIBLE);
                    } else {
                        mLlCategory.setVisibility(View.GONE);
                    }

                    if (GeneralUtils.isNotNullOrZeroSize(categoryList) && categoryList.size() > mCurPosition) {
                        CategoryInfo.DownCategoryListBean downCategory = categoryList.get(mCurPosition);
                        if (null != downCategory) {
                            String categoryName = downCategory.getCategoryName();
                            mSearchText = pageRouterParams;
                            statisticSearchTxt = mSearchText;
                            mEmptyView.setBtnVisibility(true);
                            mTvCategoryName.setText(categoryName);
                        }
                    }
                }
            } else {
                // When the marker from onNewIntent is present, the previous parameters stay. Only
                // the search text is re-read, and only when the stored search type is "0".
                if ("0".equals(mParams.getSearchType())) {
                    mSearchText = intent.getStringExtra("searchText");
                    pgcate = "10007";
                    statisticSearchTxt = mSearchText;
                }
            }

            // For searchType "4" the search text in mParams is not set here, so the query runs by
            // config value and filters.
            if (!"4".equals(searchType)) {
                mParams.setSearchText(mSearchText);
            }

            page = 1;
            mParams.setPageNum("" + page);
            try {
                // Resets the statistics filter keyword to empty fields and the sort type to
                // "comprehensive", matching the sort "1" set above. Failures are printed, not
                // thrown.
                SearchStatisticsInfo.getInstance().setTgkeyword(SearchStatisticsUtil.pJTgKeyWord("", "", "", ""));
                setTgSearchType("comprehensive");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // When offline, the error view replaces the list with its refresh control focused.
            // refreshClick then calls requestData.
            if (isNetworkAvailable()) {
                presenter.getChoicenessCatagory(mParams);
                isQuery = true;
            } else {
                mErrorView.setVisibility(View.VISIBLE);
                mErrorView.getTvRefresh().requestFocus();
                mRecyclerView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Static, so it is shared by every instance of this activity. handleFilterValue and the
     * filter-dialog confirmation clear and refill it, and it is passed to the filter dialog as the
     * preselected attributes.
     */
    private static List<String> attrList = new ArrayList<>();

    private void handleFilterValue(String configValue) {
        // Parses the config value into attribute entries and replaces attrList with them. The
        // request's field list is built from the same entries with FilterUtil.getLabelList, and is
        // set to an empty string when there are none.
        List<String> result = PageRouterUtil.handleFilterValue(configValue);
        attrList.clear();
        if (GeneralUtils.isNotNullOrZeroSize(result)) {
            attrList.addAll(result);
        }
        if (result.size() > 0) {
            String labelList = FilterUtil.getLabelList(result);
            mParams.setFieldList(labelList);
        } else {
            mParams.setFieldList("");
        }
    }

    /**
     * Shows the search keyword bar when a keyword is present.
     */
    private void initSearchKeyWordView() {
        if (GeneralUtils.isNotNullOrZeroLenght(mSearchText)) {
            mSearchKeyWordLL.setVisibility(View.VISIBLE);
            mTvSearchKeyWord.setText(mSearchText);
        } else {
            mSearchKeyWordLL.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Handles clicks by view id. Ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.iv_back:
                StatisticsToolsUtil.setClickEvent("\u70b9\u51fb\u8fd4\u56de", "1070202");
                finish();
                break;
            case R.id.iv_home_setting:
                showSettingPopupWindow();
                break;
            case R.id.ll_category:
                // A new dialog instance is created on every click.
                mLevelCutDialog = new LevelCutDialog();
                if (!mLevelCutDialog.isAdded()) {
                    try {
                        // commitAllowingStateLoss schedules the add instead of running it
                        // immediately and does not throw after state has been saved. The data and
                        // listener are set on the same instance right after.
                        getSupportFragmentManager().beginTransaction().add(mLevelCutDialog, mLevelCutDialog.getName()).commitAllowingStateLoss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                mLevelCutDialog.setData(categoryList, mCurCategoryName, mCurPosition);
                mLevelCutDialog.setOnClickListener(this);
                StatisticsToolsUtil.setClickEvent("\u70b9\u51fb\u76ee\u5f55", "1070201");
                break;
            case R.id.tv_filter:
                // The filter dialog is opened from getFilterSuccess once the presenter returns the
                // filter data. A failure shows a toast from getFilterFail.
                presenter.getChoicenessFilter(mParams);
                StatisticsToolsUtil.setClickEvent("\u70b9\u51fb\u7b5b\u9009", "1070401");
                StatisticsToolsUtil.setClickEvent(StsCfg.MAIN_JINGXUAN_SEARCH_RESULT_FILTER_CLICK);
                break;
            case R.id.ll_search_keywrod:
                // Leaves for the search page carrying the current keyword (see getKeywordFromTV)
                // and closes this page.
                new SuningIntent(this).toSearch(getKeywordFromTV());
                StatisticsToolsUtil.setClickEvent(StsCfg.MAIN_JINGXUAN_SEARCH_RESULT_KEYWORD_CLICK);
                finish();
                break;
            case R.id.lv_switch_search:
                mPopupWindow = new SearchCutPopupWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, searchFlag);
                // The negative y offset of the button's measured height places the popup over the
                // button itself instead of below it.
                mPopupWindow.showAsDropDown(mLvSwitchSearch, 0, -mLvSwitchSearch.getMeasuredHeight());
                mPopupWindow.setOnSearchCutClickListener(this);
                mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                });
                break;
        }
    }

    /**
     * Keyword to hand over to other search pages.
     */
    private String getKeywordFromTV() {
        // For keyword searches ("0") this returns the keyword bar's text when the bar is visible
        // and non-empty; that text may hold a rewrite word put there by updateSearchText.
        // Otherwise it returns mSearchText. For the other types it returns mSearchText if
        // non-empty, else the category label if visible and non-empty, else mSearchText as it
        // stands.
        if ("0".equals(mParams.getSearchType())) {
            return mSearchKeyWordLL.getVisibility() == View.VISIBLE && GeneralUtils.isNotNullOrZeroLenght(mTvSearchKeyWord.getText().toString()) ? mTvSearchKeyWord.getText().toString() : mSearchText;
        } else {
            return GeneralUtils.isNotNullOrZeroLenght(mSearchText) ? mSearchText : mLlCategory.getVisibility() == View.VISIBLE && GeneralUtils.isNotNullOrZeroLenght(mTvCategoryName.getText().toString()) ? mTvCategoryName.getText().toString() : mSearchText;
        }
    }

    private void requestData() {
        // Restarting at page 1 makes getGoodsListSuccess replace the adapter data instead of
        // appending to it.
        page = 1;
        mParams.setPageNum("" + page);
        if (isNetworkAvailable()) {
            presenter.getChoicenessCatagory(mParams);
            // Syncs the keyword bar with the search text being requested, which may be a rewrite
            // word.
            updateSearchText(mParams.getSearchText());
            isQuery = true;
        } else {
            // When offline only a toast is shown, and the current list and views stay as they are.
            displayToast(getString(R.string.eva_net_error));
        }
    }

    private void filterParams(Map<String, List<String>> checkCode) {
        // Replaces the field list, including one set by handleFilterValue, with the codes checked
        // in the filter dialog. The same string is also stored as the statistics filter keyword.
        String shareResult = FilterUtil.getCf(checkCode);
        mParams.setFieldList(shareResult);
        try {
            SearchStatisticsInfo.getInstance().setTgkeyword(SearchStatisticsUtil.pJTgKeyWord("", "", "", shareResult));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Texts and codes checked in the filter dialog. They are passed back to the dialog so it
     * reopens with the same selection. A category switch clears the code map.
     */
    private Map<String, List<String>> mCheckText = new HashMap<>();
    private Map<String, List<String>> mCheckCode = new HashMap<>();
    private int mCurrentIndex = -1;

    @Override
    public void allSort() {
        // Each sort change drops the rewrite header first. The sort codes sent are "1"
        // comprehensive, "6" recommend, "2" sales, "3" price low to high and "4" price high to
        // low.
        mCorrectedWordsHelper.removeHeaders();
        mParams.setSort("1");
        setTgSearchType("comprehensive");
        requestData();
        StatisticsToolsUtil.setClickEvent("\u70b9\u51fb\u7efc\u5408\u6392\u5e8f", "1070301");
        StatisticsToolsUtil.setClickEvent(StsCfg.MAIN_JINGXUAN_SEARCH_RESULT_SEARCH_ALL_CLICK);
    }

    @Override
    public void recommendedSort() {
        mCorrectedWordsHelper.removeHeaders();
        mParams.setSort("6");
        setTgSearchType("recommend");
        StatisticsToolsUtil.setClickEvent("\u70b9\u51fb\u63a8\u8350\u5ea6\u6392\u5e8f", "1070306");
        requestData();
        StatisticsToolsUtil.setClickEvent(StsCfg.MAIN_JINGXUAN_SEARCH_RESULT_SEARCH_RECOMMEND_CLICK);
    }

    @Override
    public void salesVolumeSort() {
        mCorrectedWordsHelper.removeHeaders();
        mParams.setSort("2");
        setTgSearchType("sales");
        StatisticsToolsUtil.setClickEvent("\u70b9\u51fb\u9500\u91cf\u6392\u5e8f", "1070302");
        requestData();
        StatisticsToolsUtil.setClickEvent(StsCfg.MAIN_JINGXUAN_SEARCH_RESULT_SEARCH_SALES_CLICK);
    }

    @Override
    public void priceSort(String sort) {
        mCorrectedWordsHelper.removeHeaders();
        // The sort bar passes "10" for high to low and "9" for low to high. Any other value leaves
        // the previous sort but still reloads.
        if ("10".equals(sort)) {
            mParams.setSort("4");
            setTgSearchType("priceh2l");
        } else if ("9".equals(sort)) {
            mParams.setSort("3");
            setTgSearchType("pricel2h");
        }
        requestData();
        StatisticsToolsUtil.setClickEvent("\u70b9\u51fb\u4ef7\u683c\u6392\u5e8f", "1070303");
        StatisticsToolsUtil.setClickEvent(StsCfg.MAIN_JINGXUAN_SEARCH_RESULT_SEARCH_PRICE_CLICK);
    }

    private void setTgSearchType(String sortType) {
        // Statistics failures are printed and swallowed so a sort change still proceeds.
        try {
            SearchStatisticsInfo.getInstance().setTgsearchType(sortType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadError() {
        isQuery = false;
        // A failure on page 1 swaps the list for the error view. On a later page the counter is
        // rolled back so the same page is requested again. Example: a failure on page 3 sets page
        // to 2, and the next trigger requests page 3 again.
        if (page == 1) {
            mErrorView.setVisibility(View.VISIBLE);
            mErrorView.getTvRefresh().requestFocus();
            mRecyclerView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.GONE);
        } else {
            page--;
            displayToast(R.string.act_search_load_failer_tip);
        }
    }

    @Override
    public void noData() {
        // Only releases the request guard; the views are left as they are.
        isQuery = false;
    }

    @Override
    public void getGoodsListSuccess(ChoicenessGoodsBean.DataBean model) {
        // The guard is cleared first so that the next selection or scroll can fetch the following
        // page.
        isQuery = false;
        if (model != null) {
            SnCmmdtyListBean dataBean = model.getSnCmmdtyList();
            if (dataBean != null) {
                mRecyclerView.setVisibility(View.VISIBLE);
                mErrorView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.GONE);
                // The page and item totals are taken from every non-null response, not only from
                // page 1.
                pageCount = dataBean.getTotalPageCount();
                mTotalCount = dataBean.getTotalCount();
                if (page == 1) {
                    // Page 1 replaces the adapter data. Focus stays on the guide overlay while it
                    // is visible; otherwise it goes to the list's default item.
                    mGoodsListAdapter.setData(dataBean.getDataList());
                    // show the guide view
                    if (inflateLL != null && inflateLL.getVisibility() == View.VISIBLE) {
                        initSuningChoiceGuideView();
                    } else {
                        mRecyclerView.requestDefaultFocus();
                    }
                    initPageNum(pageCount);
                    // show rewrite view
                    parseRewriteWord(model);
                } else {
                    mGoodsListAdapter.appendDatas(dataBean.getDataList());
                }
            } else {
                // A response without a list shows the empty view with zero pages on page 1. On
                // later pages it only shows a "no more" toast.
                if (page == 1) {
                    mTotalCount = 0;
                    visibleEmptyView();
                    mErrorView.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.GONE);
                    initPageNum(0);
                } else {
                    displayToast(R.string.act_search_no_more_text);
                }
            }
        } else {
            if (page == 1) {
                visibleEmptyView();
                mErrorView.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.GONE);
            } else {
                displayToast(R.string.act_search_no_more_text);
            }
        }
        try {
            // Reports the result count to search statistics after each response, whatever its
            // content.
            SearchStatisticsInfo.getInstance().setResult("" + mTotalCount);
            SearchStatisticsUtil.setSearch(SearchStatisticsInfo.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseRewriteWord(ChoicenessGoodsBean.DataBean model) {
        // The word from the helper is kept in mParams, so later pages are requested with it. An
        // empty word clears the header container.
        String reWord = mCorrectedWordsHelper.parseReWritedCorrectWord(model);
        mParams.setReWriteCorrectWord(reWord);
        if (GeneralUtils.isNullOrZeroLenght(reWord)) {
            mRewriteContent.removeAllViews();
        }

        // The header and the back button get a borderless highlight with a large corner radius
        // when focused. These listeners are registered again on every first-page response.
        mCorrectedWordsHelper.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    onMoveFocusNoBorder(v, 1.0f, getResources().getDimensionPixelSize(R.dimen.public_space_100px));
                }
            }
        });
        mRlBack.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    onMoveFocusNoBorder(v, 1.0f, getResources().getDimensionPixelSize(R.dimen.public_space_100px));
                }
            }
        });
    }

    /**
     * Called by RewriteCorrectedWordHelper to add, remove or act on its header view in
     * mRewriteContent.
     */
    RewriteCorrectedWordHelper.CorrectedCallback correctedCallback = new RewriteCorrectedWordHelper.CorrectedCallback() {

        @Override
        public void addHeader(View view, String rewrite) {
            // Only one header is held at a time; a second add while one is present is ignored.
            if (mRewriteContent != null && mRewriteContent.getChildCount() == 0) {
                mRewriteContent.addView(view);
                // The height is read in a post because it is still 0 before layout. Until it is
                // set, showOrGoneRewriteHeader does nothing.
                mRewriteContent.post(new Runnable() {
                    @Override
                    public void run() {
                        height = mRewriteContent.getHeight();
                    }
                });
            }
        }

        @Override
        public void removeHeader(View view, String rewrite) {
            // Removing the header turns rewrite mode off and adopts the rewrite word as the search
            // text when it is non-empty. No new request is made here.
            mParams.setReWrite(0);
            if (mRewriteContent != null) {
                mRewriteContent.removeView(view);
                if (GeneralUtils.isNotNullOrZeroLenght(rewrite)) {
                    mParams.setSearchText(rewrite);
                }
                updateSearchText(rewrite);
            }
        }

        @Override
        public void continueToSearch(View view, String rewrite) {
            // Turns rewrite mode off and reloads page 1 with the current parameters.
            mParams.setReWrite(0);
            if (mRewriteContent != null) {
                mRewriteContent.removeView(view);
            }
            requestData();
        }
    };

    @Override
    public void getFilterSuccess(FilterBean model) {
        // One dialog instance is reused. Each time it is refreshed with the current price range,
        // the checked maps, the new filter data and the preselected attributes, and it is added
        // only if not already attached.
        mFilterList = model.getData();
        if (mChoicenessFilterDialog == null) {
            mChoicenessFilterDialog = new ChoicenessFilterDialog();
        }
        mChoicenessFilterDialog.setOnClickListener(this);
        mChoicenessFilterDialog.setData(selectLowPrice, selectHighPrice, mCheckCode, mCheckText, mFilterList, attrList);
        if (!mChoicenessFilterDialog.isAdded()) {
            try {
                getSupportFragmentManager().beginTransaction().add(mChoicenessFilterDialog, mChoicenessFilterDialog.getName()).commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void getFilterFail() {
        displayToast("\u9ad8\u7b5b\u6570\u636e\u83b7\u53d6\u5931\u8d25");
    }

    @Override
    public void refreshClick() {
        requestData();
    }

    @Override
    public void btnClick() {
        // The empty-view button leaves for the other search result page with the current keyword
        // and closes this page.
        new SuningIntent(this).toEBuySearchResult(getKeywordFromTV());
        finish();
    }

    public void visibleEmptyView() {
        mEmptyView.setVisibility(View.VISIBLE);
        // Focus moves to the button only when initData or a category switch has made it visible.
        // The post defers the focus until after layout.
        if (mEmptyView.getLlBtn().getVisibility() == View.VISIBLE) {
            mEmptyView.post(new Runnable() {
                @Override
                public void run() {
                    mEmptyView.getLlBtn().requestFocus();
                    onMoveFocusNoBorder(mEmptyView.getLlBtn(), 1.0f, getResources().getDimensionPixelSize(R.dimen.public_space_100px));
                }
            });
        }
    }

    public void initSuningChoiceGuideView() {
        try {
            // Re-attaches a click listener that hides the overlay. Unlike the one set in onCreate,
            // it does not move focus to the list.
            if (inflateLL != null && inflateLL.getVisibility() == View.VISIBLE) {
                inflateLL.requestFocus();
                inflateLL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        inflateLL.setVisibility(View.GONE);
                    }
                });
            }
        } catch (Exception e) {
            inflateLL.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClickListener(String type, String configValue, int position, String name) {
        // Called from the category dialog. Switching category clears the checked filter codes and
        // rebuilds the field list from the now empty map before the new config is applied.
        mCurPosition = position;
        mCurrentIndex = -1;
        mCheckCode.clear();
        filterParams(mCheckCode);
        // An empty type means a plain keyword search for the chosen name, with the config fields
        // cleared.
        if (TextUtils.isEmpty(type)) {
            try {
                SearchStatisticsInfo.getInstance().setSearchType("search").setKeyWord(name).setZsSearchType("search").setZskeyWord(name);
            } catch (Exception e) {
                e.printStackTrace();
            }

            mEmptyView.setBtnVisibility(true);
            mParams.setConfigType("");
            mParams.setConfigValue("");
            mParams.setSearchText(name);
        } else {
            try {
                SearchStatisticsInfo.getInstance().setKeyWord(name).setSearchType("category").setZskeyWord(configValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The search type is stored before the switch. Types other than "2" and "4" change
            // only the search type and the statistics.
            mParams.setSearchType(type);
            switch (type) {
                case "2":  // url
                    try {
                        SearchStatisticsInfo.getInstance().setResult("").setZsSearchType("url").setTgkeyword("").setTgsearchType("comprehensive");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (TextUtils.isEmpty(configValue)) break;
                    try {
                        // Takes the store type code up to the next '&', and everything after the
                        // first "addId=" as params. Example:
                        // "...snstoreTypeCode=1037&addId=D01@A@G02" gives code "1037" and params
                        // "D01@A@G02".
                        if (configValue.contains("snstoreTypeCode=")) {
                            String url = configValue;
                            String storeTypeCode = "";
                            String addId = "";
                            String params = "";
                            String[] s = url.split("snstoreTypeCode=");
                            if (s.length > 1) {
                                int i = s[1].indexOf("&");
                                if (i != -1) {
                                    storeTypeCode = s[1].substring(0, i);
                                    addId = s[1].substring(i);
                                } else {
                                    storeTypeCode = s[1].substring(0);
                                }
                            }
                            if (!TextUtils.isEmpty(addId)) { // format: &addId=<distributorCode>@A@<goodsCode>
                                if (addId.contains("addId=")) {
                                    String[] ss = addId.split("addId=");
                                    if (ss.length > 1) {
                                        params = ss[1];
                                    }
                                }
                            }

                            // "1035" filters by params, "1038" does the same and sorts by sales,
                            // "1036" searches params as a keyword, "1037" opens a goods detail
                            // page, and any other code opens the whole URL in a web view.
                            switch (storeTypeCode) {
                                case "1035":
                                    mEmptyView.setBtnVisibility(false);
                                    mParams.setConfigType("4");
                                    mParams.setConfigValue(params);
                                    mParams.setSearchText("");
                                    handleFilterValue(params);
                                    break;
                                case "1038":
                                    mSortView.selectSalesVolumeSort();
                                    mEmptyView.setBtnVisibility(false);
                                    mParams.setConfigType("4");
                                    mParams.setConfigValue(params);
                                    mParams.setSort("2");
                                    mParams.setSearchText("");
                                    handleFilterValue(params);
                                    break;
                                case "1036":
                                    mEmptyView.setBtnVisibility(true);
                                    mParams.setConfigType("");
                                    mParams.setConfigValue("");
                                    mParams.setSearchText(params);
                                    break;
                                case "1037": // goods detail
                                    String distributorCode = "";
                                    String commmdtyCode = "";

                                    if (!TextUtils.isEmpty(params)) {
                                        // Params split at "@A@" give the distributor code first
                                        // and the goods code second. Without the separator both
                                        // stay empty.
                                        if (params.contains("@A@")) {
                                            String[] d = params.split("@A@");
                                            if (d.length > 1) {
                                                distributorCode = d[0];
                                                commmdtyCode = d[1];
                                            }
                                        }
                                    }
                                    GoodsDetailParam event = new GoodsDetailParam();
                                    event.setGoodsCode(commmdtyCode).setSupplierCode(distributorCode);
                                    new SuningIntent(this).toGoodsDetailPage(event);
                                    break;
                                default:
                                    new SuningIntent(this).toWebview(configValue);
                            }
                        } else {
                            // A URL without the store-type marker is opened only if it matches
                            // Patterns.WEB_URL.
                            if (Patterns.WEB_URL.matcher(configValue).matches()) {
                                new SuningIntent(this).toWebview(configValue);
                            }
                        }
                    } catch (Exception e) {
                    }

                    break;
                // A config-type category filters by its config value with an empty search text and
                // no empty-view button.
                case "4":
                    mEmptyView.setBtnVisibility(false);
                    mParams.setConfigType(type);
                    mParams.setConfigValue(configValue);
                    handleFilterValue(configValue);
                    mParams.setSearchText("");
                    try {
                        SearchStatisticsInfo.getInstance().setZsSearchType("configValue");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }

        }
        // The label and a page-1 reload follow every branch, including those that also open a
        // detail page or a web view.
        mTvCategoryName.setText(name);
        requestData();
    }

    @Override
    public String getPagerStatistics() {
        // Builds the page-view string from the page id, page title, search type, statistics
        // keyword and pgcate, joined with underscores.
        String string = "pageid:lsyhj105_pgtitle:\u82cf\u5b81\u7cbe\u9009\u4e09\u7ea7\u9875_lsyshopid_lsysrctp:" + SearchStatisticsInfo.getInstance().getSearchType() + "_keyword:" + statisticSearchTxt + "_pgcate:" + pgcate;
        SuningLog.d("===getPagerStatistics:" + string);
        return string;
    }

    @Override
    public void onCheckUpdateClick() {
        // The callback acts only when no update was applied: it hides the loading view and shows a
        // current-version toast.
        UpdVerManager.UpdCallback callback = new UpdVerManager.UpdCallback() {
            @Override
            public void onUpdResult(boolean isUpded) {
                if (!isUpded) {
                    hideLoadingView();
                    ToastUtil.showMessage(R.string.home_iscurrent_version);
                }
            }

        };
        new UpdVerManager(this, false, callback).checkVersionUpdate();
    }

    @Override
    public void onLogOutClick() {
        // Logs out only after the dialog is confirmed. The presenter's success then arrives in
        // logoutSuccess.
        displayDialog(null, getResources().getString(R.string.home_confirm_logout), getResources().getString(R.string.pub_cancel), null, getResources().getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.logout(deviceId);
            }
        });
    }

    @Override
    public void onHomeAwait() {
        startNowAD();
    }

    @Override
    public void onVedioCourse() {
        String videoPlayUrl = SuningSP.getInstance().getPreferencesVal("VEDIO_LINK_URL", "");
        // An empty stored video URL falls back to the help screen. Otherwise the video activity is
        // started.
        if (videoPlayUrl == null || "".equals(videoPlayUrl)) {
            onHelpClick();
        } else {
            Intent intent = new Intent(this, ScreenVedioActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onFeedBack() {
        QRCodeUtil.getQrCode(this);
    }

    @Override
    public void logoutSuccess() {
        // Clears the stored store code and name, which this page reads for the header and the
        // statistics, then opens login and closes this page.
        YunXinDepend.getInstance().logout();
        ToastUtil.showMessage("\u9000\u51fa\u6210\u529f");
        SuningSP.getInstance().putPreferencesVal("store_code", "");
        SuningSP.getInstance().putPreferencesVal("store_name", "");
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
        CmmdtyManager.clearCompareCmmdtyList();
        StatisticsTools.loginOut();
    }

    /**
     * Moves the border to the view at the given scale, leaving the border width as it is.
     */
    public void onMoveFocusBorder(View focusView, float scale) {
        if (mFocusBorder != null) {
            mFocusBorder.onFocus(focusView, FocusBorder.OptionsFactory.get(scale, scale));
        }
    }

    public void onMoveFocusBorder(View focusView, float scale, float corner) {
        if (mFocusBorder != null) {
            // Width 1 is used for list items. onMoveFocusNoBorder sets the width to 0 for headers
            // and buttons.
            mFocusBorder.changeBorderWidth(1);
            mFocusBorder.onFocus(focusView, FocusBorder.OptionsFactory.get(scale, scale, corner));
        }
    }

    public void onMoveFocusNoBorder(View focusView, float scale, float corner) {
        if (mFocusBorder != null) {
            mFocusBorder.changeBorderWidth(0);
            mFocusBorder.onFocus(focusView, FocusBorder.OptionsFactory.get(scale, scale, corner));
        }
    }


    public void onDeleteFocusBorder() {
        if (mFocusBorder != null) {
            // Hidden on touch and on new intents. The scroll listener treats a hidden border as
            // touch scrolling.
            mFocusBorder.setVisible(false);
        }
    }

    protected FocusBorder mFocusBorder;

    public FocusBorder getFocusBorder() {
        // Built lazily on first call, with its colours, border and shadow widths fixed here.
        // onCreate calls this before any listener can use mFocusBorder.
        if (mFocusBorder == null) {
            mFocusBorder = new FocusBorder.Builder().asColor().borderColor(getResources().getColor(R.color.pub_color_FF6600)).borderWidth(1, 2F).shadowColor(getResources().getColor(R.color.public_color_FF9900)).shadowWidth(1, 10F).build(this);
        }
        return mFocusBorder;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the guide overlay is visible, every key is consumed. Centre, enter or back hides
        // it and focuses the list.
        if (inflateLL != null && inflateLL.getVisibility() == View.VISIBLE) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_BACK) {
                inflateLL.setVisibility(View.GONE);
                mRecyclerView.requestDefaultFocus();
            }
            return true;
        }

        // Keys are swallowed during a scroll so focus does not jump to views that are still
        // moving.
        if (mRecyclerView.isScrolling()) {
            return true;
        }

        View curFocusView = getWindow().getDecorView().findFocus();
        if (curFocusView == null) {
            return super.onKeyDown(keyCode, event);
        }

        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (FocusUtils.isChildOf(curFocusView, R.id.gv_goods_list)) {
                    // Example on the last item of a row: position 5 would leave the grid, so
                    // position 6 is selected and the selection wraps to the next row.
                    View nextFocusedView = curFocusView.focusSearch(View.FOCUS_RIGHT);
                    int currPos = mRecyclerView.getSelectedPosition();
                    // last item: shake instead of moving on
                    if (currPos == mRecyclerView.getItemCount() - 1) {
                        TvAnimatorViewUtils.startShake((View) mFocusBorder);
                        return true;
                    }

                    // next focus would leave the list: select the next item instead
                    if (!FocusUtils.isChildOf(nextFocusedView, R.id.gv_goods_list)) {
                        mRecyclerView.setSelection(currPos + 1);
                        return true;
                    }
                } else {
                    // Right from the filter button is swallowed.
                    if (FocusUtils.isChildOf(curFocusView, R.id.tv_filter)) {
                        return true;
                    }
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // Left at a row start wraps back the same way, for example from position 6 to 5.
                if (FocusUtils.isChildOf(curFocusView, R.id.gv_goods_list)) {
                    View nextFocusedView = curFocusView.focusSearch(View.FOCUS_LEFT);
                    if (!FocusUtils.isChildOf(nextFocusedView, R.id.gv_goods_list)) {
                        int currPos = mRecyclerView.getSelectedPosition();
                        mRecyclerView.setSelection(currPos - 1);
                        return true;
                    }
                }
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                // Up from the search header goes to the settings button and hides the border.
                if (FocusUtils.isChildOf(curFocusView, R.id.ll_search_header)) {
                    ivHomeSetting.requestFocus();
                    mFocusBorder.setVisible(false);
                    return true;
                } else if (FocusUtils.isChildOf(curFocusView, R.id.gv_goods_list)) {
                    // with a visible rewrite header, move focus to the header (or the sort view) from the list
                    if (mRewriteContent.getChildCount() > 0 && mRewriteContent.getVisibility() == View.VISIBLE) {
                        // The rewrite header takes focus through the helper, and its result is
                        // returned. The error-correction header sends focus to the active sort
                        // button. Otherwise handling continues below.
                        if (mCorrectedWordsHelper.isRewrite()) {
                            return mCorrectedWordsHelper.requestRewriteFocus();
                        } else if (mCorrectedWordsHelper.isErrCorrect()) {
                            mSortView.getActivitedView().requestFocus();
                            onMoveFocusNoBorder(mSortView.getActivitedView(), 1.0f, getResources().getDimensionPixelSize(R.dimen.public_space_100px));
                            return true;
                        }
                    }
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (FocusUtils.isChildOf(curFocusView, R.id.gv_goods_list)) {
                    // The search result is not used; handling continues below.
                    curFocusView.focusSearch(View.FOCUS_DOWN);
                }
                break;
            case KeyEvent.KEYCODE_BACK:
                // Back within the list moves focus to the active sort button instead of leaving.
                // Back from elsewhere reaches the default handling.
                if (FocusUtils.isChildOf(curFocusView, R.id.gv_goods_list)) {
                    mSortView.getActivitedView().requestFocus();
                    onMoveFocusNoBorder(mSortView.getActivitedView(), 1.0f, getResources().getDimensionPixelSize(R.dimen.public_space_100px));
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_ENTER:
                break;
            case KeyEvent.KEYCODE_MENU:
                // Opens the detail of the last selected item with the same extra flag that
                // onItemLongClick passes.
                if (FocusUtils.isChildOf(curFocusView, R.id.gv_goods_list)) {
                    GoodsDetailParam event2 = new GoodsDetailParam();
                    event2.setGoodsCode(hasFocusdataListBean.getSnCmmdtyCode()).setSupplierCode(hasFocusdataListBean.getDistributorCode());
                    new SuningIntent(this).toGoodsDetailPage(event2, true);
                }
                break;
        }
        // focus moving to the header or the empty view gets no border
        int direction = FocusUtils.keyCode2Direction(keyCode);
        if (direction != -1) {
            View nextView = curFocusView.focusSearch(direction);
            if (FocusUtils.isChildOf(nextView, R.id.ll_search_header) || FocusUtils.isChildOf(nextView, R.id.empty_view)) {
                onMoveFocusNoBorder(nextView, 1.0f, getResources().getDimensionPixelSize(R.dimen.public_space_100px));
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch hides the border; the scroll listener relies on this to tell touch scrolling
        // from key navigation.
        onDeleteFocusBorder();
        return super.dispatchTouchEvent(ev);
    }

    private void updateSearchText(String rewriteWord) {
        // Updates the keyword bar only for a non-empty word that differs from the shown text.
        String searchText = mTvSearchKeyWord.getText().toString();
        if (GeneralUtils.isNotNullOrZeroLenght(rewriteWord) && !rewriteWord.equals(searchText)) {
            mTvSearchKeyWord.setText(rewriteWord);
        }
    }

    /**
     * Search type read by initData (it is not re-read when the new intent carries the "FROM_EBUY"
     * marker). ebuyClick and storeSpotClick use it to pick the category text or the search text.
     */
    String searchType;

    @Override
    public void onDestroy() {
        super.onDestroy();
        FixMemLeak.fixLeak(this);
    }

    @Override
    public void choicenessClick() {
    }

    @Override
    public void ebuyClick() {
        StatisticsToolsUtil.setClickEvent("\u70b9\u51fb\u82cf\u5b81\u6613\u8d2d", "1040202");
        // Records the choice, then hands category lists ("1") their statistics text and other
        // types their search text before closing.
        searchFlag = "1";
        if ("1".equals(searchType)) {
            new SuningIntent(this).toEBuySearchResult(statisticSearchTxt);
        } else {
            new SuningIntent(this).toEBuySearchResult(mSearchText);
        }

        finish();
    }

    @Override
    public void storeSpotClick() {
        StatisticsToolsUtil.setClickEvent("\u70b9\u51fb\u95e8\u5e97\u73b0\u8d27", "1040205");
        // Same hand-off as ebuyClick, but to the store stock result page.
        searchFlag = "2";
        if ("1".equals(searchType)) {
            new SuningIntent(this).toStoreSpotSearchResult(statisticSearchTxt);
        } else {
            new SuningIntent(this).toStoreSpotSearchResult(mSearchText);
        }
        finish();
    }

    // long press opens the goods detail page
    @Override
    public void onItemLongClick(SnCmmdtyBean bean) {
        GoodsDetailParam event = new GoodsDetailParam();
        event.setGoodsCode(bean.getSnCmmdtyCode()).setSupplierCode(bean.getDistributorCode());
        new SuningIntent(this).toGoodsDetailPage(event, true);
    }

    // filter dialog confirmed
    @Override
    public void onClickListener(Map<String, List<String>> checkCode, Map<String, List<String>> checkText, List<String> attrList, String selectLowPrice, String selectHighPrice) {
        // Called when the filter dialog is confirmed. The dialog's maps are applied to the member
        // maps, the field list is rebuilt from the checked codes, and the price range is stored.
        // The request then restarts at page 1.
        mCorrectedWordsHelper.removeHeaders();
        this.selectLowPrice = selectLowPrice;
        this.selectHighPrice = selectHighPrice;
        FilterUtil.swapValue(checkCode, mCheckCode);
        FilterUtil.swapValue(checkText, mCheckText);
        filterParams(checkCode);
        mCurrentIndex = -1;
        // The parameter shadows the static field, hence the class-qualified name; the static list
        // is replaced with the dialog's selection.
        ChoicenessGoodsListActivity.attrList.clear();
        if (GeneralUtils.isNotNullOrZeroSize(attrList)) {
            ChoicenessGoodsListActivity.attrList.addAll(attrList);
        }

        mParams.setLowPrice(selectLowPrice);
        mParams.setHighPrice(selectHighPrice);
        requestData();
    }
}
