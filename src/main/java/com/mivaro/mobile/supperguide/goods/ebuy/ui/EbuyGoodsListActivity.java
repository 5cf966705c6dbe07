/*
 * Shows a six-column grid of goods for either a search keyword or a chosen third-level category,
 * and pages through results fetched by EbuyGoodsPresenter, which reports back through the
 * EbuyGoodsView callbacks implemented here. One SearchRequestParam holds the keyword, category
 * code, sort type, filter condition, store code and page number. Sort, filter and category changes
 * rewrite parts of it and restart at page 1, while scrolling or moving focus near the end raises
 * currPage and fetches the next page. The isQuery flag blocks overlapping requests; every success,
 * failure, error and no-data callback clears it. Remote-control key handling moves a shared
 * FocusBorder highlight, and any touch hides it.
 */
package com.mivaro.mobile.supperguide.goods.ebuy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.mivaro.mobile.supperguide.common.utils.FixMemLeak;
import com.mivaro.mobile.supperguide.common.utils.FocusUtils;
import com.mivaro.mobile.supperguide.common.utils.GeneralUtils;
import com.mivaro.mobile.supperguide.common.utils.QRCodeUtil;
import com.mivaro.mobile.supperguide.common.utils.StatisticsToolsUtil;
import com.mivaro.mobile.supperguide.common.utils.ToastUtil;
import com.mivaro.mobile.supperguide.common.utils.TvAnimatorViewUtils;
import com.mivaro.mobile.supperguide.goods.choiceness.ui.BaseGoodsListAcitivity;
import com.mivaro.mobile.supperguide.goods.choiceness.view.SortView;
import com.mivaro.mobile.supperguide.goods.ebuy.adapter.EbuyGoodsListAdapter;
import com.mivaro.mobile.supperguide.goods.ebuy.bean.EbuyGoodsFilterBean;
import com.mivaro.mobile.supperguide.goods.ebuy.bean.request.SearchRequestParam;
import com.mivaro.mobile.supperguide.goods.ebuy.presenter.EbuyGoodsPresenter;
import com.mivaro.mobile.supperguide.goods.ebuy.util.FilterUtil;
import com.mivaro.mobile.supperguide.goods.ebuy.view.EbuyGoodsView;
import com.mivaro.mobile.supperguide.homepage.ScreenVedioActivity;
import com.mivaro.mobile.supperguide.homepage.ebuy.bean.EbuyCategoryVo;
import com.mivaro.mobile.supperguide.homepage.util.SearchUtil;
import com.mivaro.mobile.supperguide.login.ui.LoginActivity;
import com.mivaro.mobile.supperguide.search.customview.SearchCutPopupWindow;
import com.mivaro.mobile.yunxin.depend.impl.YunXinDepend;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：苏宁精选精选列表页
 *
 */
public class EbuyGoodsListActivity extends BaseGoodsListAcitivity<EbuyGoodsPresenter, EbuyGoodsView> implements EbuyGoodsView, SortView.OnSortViewClickListener
        , SearchCutPopupWindow.OnSearchCutClickListener
        , EbuyGoodsListAdapter.OnItemLongClickListener, View.OnClickListener, NetErrorView.OnRefreshClickListener {

    /**
     * Created once in onCreate and reused for every filter dialog showing, so the confirm listener
     * registered in initListener stays attached.
     */
    private EbuyGoodsFilterDialog mFilterDialog;
    private EbuyLevelCutDialog mLevelCutDialog;
    private SortView ebuySortView;
    private TextView mTvFilter;
    private LinearLayout mLlCategory;
    private TextView mTvSwitchSearch, mTvSearchKeyWord;
    private LinearLayout mLvSwitchSearch;
    private EbuyGoodsListAdapter mGoodsListAdapter;
    protected FocusBorder mFocusBorder;
    private View mRlBack;
    private RelativeLayout rlNoData;
    private TextView tvRefresh, tvNoDataDetail;
    private LinearLayout llSearchIllegal, mSearchKeyWordLL;
    private TextView tvChoosedCategoryName, tvHomeShopName;
    private EmptyView emptyView;
    private NetErrorView netErrorView;
    private SearchCutPopupWindow mPopupWindow;
    private String searchFlag;

    /**
     * Filter selections kept between openings of the filter dialog: confirm copies the dialog's
     * maps into these through FilterUtil.swapValue, and the tv_filter click hands them back to
     * setFilterData.
     */
    private Map<String, List<String>> checkValue = new HashMap<>();
    private Map<String, List<String>> checkDesc = new HashMap<>();
    /**
     * Item most recently selected in the grid, recorded by onItemSelected and read when the MENU
     * key opens goods detail.
     */
    EbuyGoodsFilterBean.DataBean.SnCmmdtyListBean.DataListBean hasFocusGoods;
    /**
     * Page numbers start at 1. Full loads reset it to 1, it is raised before a next-page request,
     * and a failed later page lowers it again so the same page is requested next time.
     */
    private int currPage;    //当前页
    private int totalPageCount; //总页数
    private EbuyGoodsPresenter presenter;
    private String mSearchText;
    private String pcCategoryCode;
    private String pcCategoryName;
    private String seoCf; //品类code
    private ArrayList<EbuyCategoryVo.DataBean.SaleCategoryBean.CategoryListBeanX.CategoryListBean> categoryList;
    private EbuyCategoryVo.DataBean.SaleCategoryBean.CategoryListBeanX.CategoryListBean selectBean;
    private String currParentCateName;
    /**
     * Set right after a request is sent and cleared by every presenter callback; checkSearchMore
     * and the scroll listener send nothing while it is true.
     */
    private boolean isQuery;//是否正在查询

    /**
     * Rebuilt in each initData call, so a new intent starts with no sort, filter or page left over
     * from the previous search.
     */
    private SearchRequestParam requestParam;
    /**
     * The filter list and brand values are captured from a response only while mValuesBeanList is
     * null or empty. After brand values are found, later pages and sorts leave them unchanged.
     */
    private List<EbuyGoodsFilterBean.DataBean.FilterListBean> mFilterBean;
    private final String deviceId = DeviceUtils.getDeviceId();
    private List<EbuyGoodsFilterBean.DataBean.FilterListBean.ValuesBean> mValuesBeanList;
    /**
     * Index into categoryList of the current category; stays -1 when the intent passes no index.
     */
    private int selectPos;

    /**
     * Order matters: getFocusBorder runs first because focus and scroll listeners call
     * mFocusBorder. The filter dialog must exist before initListener, which registers its confirm
     * callback only when it is non-null. initData runs last because it needs the views that
     * initView finds.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ebuy_goods);
        getFocusBorder();//默认初始化一次
        mFilterDialog = new EbuyGoodsFilterDialog();
        initView();
        initListener();
        initData();
    }

    @Override
    public EbuyGoodsPresenter createPresenter() {
        presenter = new EbuyGoodsPresenter(this);
        return presenter;
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.gv_goods_list);
        mPageNumTv = findViewById(R.id.page_text);
        mRecyclerView.setSpacingWithMargins(getResources().getDimensionPixelSize(R.dimen.public_space_10px), getResources().getDimensionPixelSize(R.dimen.public_space_10px));
        // The grid has 6 columns, which is also the row width the left and right key handling in
        // onKeyDown wraps across.
        V7GridLayoutManager layoutManager = new V7GridLayoutManager(this, 6, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mGoodsListAdapter = new EbuyGoodsListAdapter(this);
        mGoodsListAdapter.setOnItemLongClickListener(this);
        mRecyclerView.setAdapter(mGoodsListAdapter);
        ivGuideCover = findViewById(R.id.iv_guide_cover);
        layoutGuideCover = findViewById(R.id.layout_guide_cover);

        rlNoData = (RelativeLayout) findViewById(R.id.rl_search_no_result);
        llSearchIllegal = (LinearLayout) findViewById(R.id.ll_search_illegal);
        tvNoDataDetail = (TextView) findViewById(R.id.tv_no_data_detail);
        tvRefresh = (TextView) findViewById(R.id.tv_refresh);
        ivGuideCover = findViewById(R.id.iv_guide_cover);
        mLvSwitchSearch = findViewById(R.id.lv_switch_search);
        layoutGuideCover = findViewById(R.id.layout_guide_cover);
        mTvFilter = findViewById(R.id.tv_filter);
        mTvSwitchSearch = findViewById(R.id.tv_switch_search);
        ebuySortView = findViewById(R.id.sort_view);
        ebuySortView.hasRecommend(false);
        mLlCategory = findViewById(R.id.ll_category);
        tvChoosedCategoryName = findViewById(R.id.tv_category_name);
        LinearLayout layoutSearchHeader = findViewById(R.id.ll_search);
        mRlBack = findViewById(R.id.iv_back);
        netErrorView = findViewById(R.id.error_view);
        emptyView = findViewById(R.id.empty_view);
        ivHomeSetting = findViewById(R.id.iv_home_setting);
        tvHomeShopName = findViewById(R.id.tv_home_shop_name);
        mSearchKeyWordLL = findViewById(R.id.ll_search_keywrod);
        mTvSearchKeyWord = findViewById(R.id.tv_search_keyword);
        String storeName = SuningSP.getInstance().getPreferencesVal("store_name", "");
        // Long store names are cut to the first 20 characters plus "..."; for example, a
        // 25-character name shows its first 20 characters followed by the dots.
        if (storeName.length() > 20) {
            tvHomeShopName.setText(SuningSP.getInstance().getPreferencesVal("store_name", "").substring(0, 20) + "...");
        } else {
            tvHomeShopName.setText(SuningSP.getInstance().getPreferencesVal("store_name", ""));
        }

        mTvSwitchSearch.setText(R.string.search_list_switch_search_text_ebug);
        mRlBack.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The back button gets the borderless highlight with a 100px corner radius, not
                // the bordered one used for goods.
                if (hasFocus) {
                    onMoveFocusNoBorder(v, 1.0f, getResources().getDimensionPixelSize(R.dimen.public_space_100px));
                }
            }
        });
    }


    private void initListener() {
        ivHomeSetting.setOnClickListener(this);
        mSearchKeyWordLL.setOnClickListener(this);
        mRlBack.setOnClickListener(this);
        tvRefresh.setOnClickListener(this);
        mLlCategory.setOnClickListener(this);
        mTvFilter.setOnClickListener(this);
        mLvSwitchSearch.setOnClickListener(this);
        ebuySortView.setOnSortViewClickListener(this);
        if (mFilterDialog != null) {
            mFilterDialog.setOnConfirmClickListener(new EbuyGoodsFilterDialog.OnConfirmClickListener() {
                /**
                 * 回调点击确定按钮数据
                 *
                 * @param mCheckDesc
                 * @param mCheckValue
                 * @param condition
                 */
                @Override
                public void onConfirmClickListener(Map<String, List<String>> mCheckDesc, Map<String, List<String>> mCheckValue, String condition) {
                    // Copies the confirmed selections into the activity's maps so reopening the
                    // dialog restores them.
                    FilterUtil.swapValue(mCheckValue, checkValue);
                    FilterUtil.swapValue(mCheckDesc, checkDesc);
                    // Joins the cf value from the checked values and the dialog's condition with a
                    // comma, using whichever one is non-empty, then appends seoCf. For example, an
                    // empty cf, condition "B" and seoCf "C" give "B,C".
                    StringBuffer condiction = new StringBuffer();
                    if (!TextUtils.isEmpty(FilterUtil.getCf(mCheckValue)) && !TextUtils.isEmpty(condition)) {
                        condiction.append(FilterUtil.getCf(mCheckValue));
                        condiction.append(",");
                        condiction.append(condition);
                    } else if (TextUtils.isEmpty(FilterUtil.getCf(mCheckValue))) {
                        condiction.append(condition);
                    } else if (TextUtils.isEmpty(condition)) {
                        condiction.append(FilterUtil.getCf(mCheckValue));
                    }
                    if (GeneralUtils.isNotNullOrZeroLenght(seoCf)) {
                        condiction.append(",");
                        condiction.append(seoCf);
                    }
                    // Replaces the whole condition; requestData then restarts at page 1 while
                    // keeping the current sort and keyword.
                    requestParam.setCondition(condiction.toString());
                    requestData();
                }
            });
        }

        mRecyclerView.setOnItemListener(new SimpleOnItemListener() {
            /**
             * 商品焦点移动监听
             *
             * @param parent
             * @param itemView
             * @param position
             */
            @Override
            public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
                // Records the selected item, draws the bordered highlight at 1.02 scale, then
                // checks whether the next page should be prefetched.
                hasFocusGoods = mGoodsListAdapter.getItem(position);
                onMoveFocusBorder(itemView, 1.02f, getResources().getDimensionPixelSize(R.dimen.public_space_10px));
                checkSearchMore();//加载更多数据
            }

            /**
             * 商品点击监听
             *
             * @param parent
             * @param itemView
             * @param position
             */
            @Override
            public void onItemClick(TvRecyclerView parent, View itemView, int position) {
                // Guards against a click position that is beyond the adapter's current item count.
                if (mGoodsListAdapter == null || mGoodsListAdapter.getItemCount() <= position) {
                    return;
                }
                EbuyGoodsFilterBean.DataBean.SnCmmdtyListBean.DataListBean mGoodvo = mGoodsListAdapter.getItem(position);
                if (mGoodvo == null) {
                    return;
                }
                GoodsDetailParam goodsDetailParam = new GoodsDetailParam();
                // Detail requests use type 1, with the goods code, distributor code and goods type
                // of the clicked item; the long-click and MENU paths build the same parameters.
                goodsDetailParam.setType(1).setGoodsCode(mGoodvo.getSnCmmdtyCode())
                        .setSupplierCode(mGoodvo.getDistributorCode()).setGoodsType(mGoodvo.getGoodsType());
                new SuningIntent(EbuyGoodsListActivity.this).toGoodsDetailPage(goodsDetailParam);
                StatisticsToolsUtil.setClickEvent("点击商品" + (position + 1), "1080501");
                StatisticsToolsUtil.setClickEvent(StsCfg.MAIN_YIGOU_SEARCH_RESULT_GOOD_CLICK);
            }
        });

        mRecyclerView.setOnLoadMoreListener(new TvRecyclerView.OnLoadMoreListener() {
            @Override
            public boolean onLoadMore() {
                // Paging is driven by the scroll listener and checkSearchMore. This callback only
                // toggles the loading flag and returns false.
                SuningLog.i("@@@@", "onLoadMore: ");
                mRecyclerView.setLoadingMore(true);
                mRecyclerView.setLoadingMore(false);
                return false;
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // This paging path runs only while the focus border is hidden, which
                    // dispatchTouchEvent does on any touch. It fetches the next page when
                    // scrolling stops with the last item visible and more pages remain.
                    if (!mFocusBorder.isVisible()) {
                        int lastVisiblePosition = mRecyclerView.getLastVisiblePosition();
                        if (!isQuery && lastVisiblePosition >= mRecyclerView.getItemCount() - 1 && currPage < totalPageCount) { // 查询更多
                            if (!isNetworkAvailable()) {
                                displayToast(getString(R.string.eva_net_error));
                            } else {
                                currPage += 1;
                                requestParam.setPageNum(currPage + "");
                                presenter.getEbuyCommdtyData(requestParam);
                                isQuery = true;
                            }
                        }
                    }
                }
                // The page indicator toast is refreshed on every scroll state change, not only on
                // idle.
                showPageToast();
            }
        });
    }

    /**
     * 查询更多判断
     */
    private void checkSearchMore() {
        if (isQuery) {
            return;
        }

        if (currPage >= totalPageCount) {
            return;
        }

        int lastVisiblePosition = mRecyclerView.getLastVisiblePosition();

        if (lastVisiblePosition >= mGoodsListAdapter.getItemCount() - 18) {
            if (!isNetworkAvailable()) {
                displayToast(getString(R.string.eva_net_error));
            } else {
                // currPage is raised before setPageNum so the request asks for the next page; if
                // that page fails, the failure callbacks lower it back.
                currPage += 1;
                requestParam.setPageNum(currPage + "");
                presenter.getEbuyCommdtyDataTypeNone(requestParam);
                isQuery = true;
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initData();
    }

    private void initData() {
        // Marks this list as the current option when the search-switch popup is built.
        searchFlag = "1";
        requestParam = new SearchRequestParam();
        if (getIntent() != null) {
            mSearchText = getIntent().getStringExtra("search_text");
            categoryList = (ArrayList<EbuyCategoryVo.DataBean.SaleCategoryBean.CategoryListBeanX.CategoryListBean>) getIntent().getSerializableExtra("three_cate_list");
            selectPos = getIntent().getIntExtra("three_cate_selected_position", -1);
            currParentCateName = getIntent().getStringExtra("currCateName");
        }
        // selectBean is taken only when the index lies inside the passed category list. For
        // example, index 3 with a list of 3 entries is skipped.
        if (selectPos != -1 && GeneralUtils.isNotNullOrZeroSize(categoryList) && categoryList.size() > selectPos) {
            selectBean = categoryList.get(selectPos);
        }
        if (GeneralUtils.isNotNull(selectBean)) {
            pcCategoryCode = selectBean.getPcCi();
            pcCategoryName = selectBean.getDirName();
            seoCf = selectBean.getSeoCf();
        }
        // A keyword search hides the category bar; without a keyword, the bar is shown only when a
        // category name is known.
        if (GeneralUtils.isNotNullOrZeroLenght(mSearchText)) { //如果keyword不为空的话隐藏三级品类
            mLlCategory.setVisibility(View.GONE);
        } else {//如果三级品类名称不为空的话显示
            if (GeneralUtils.isNotNullOrZeroLenght(pcCategoryName)) {
                mLlCategory.setVisibility(View.VISIBLE);
                tvChoosedCategoryName.setText(pcCategoryName);
            }
        }
        getEbuyCommdtyData();//有关键字走关键字查询，无关键字的走品类查询
        initSearchKeyWordView();
    }

    //初始化搜索关键字的view
    private void initSearchKeyWordView() {
        if (GeneralUtils.isNotNullOrZeroLenght(mSearchText)) {
            //显示
            mSearchKeyWordLL.setVisibility(View.VISIBLE);
            mTvSearchKeyWord.setText(mSearchText);
        } else {
            mSearchKeyWordLL.setVisibility(View.GONE);
        }
    }

    /**
     * 获取精选商品数据
     */
    private void getEbuyCommdtyData() {
        // When offline, this shows the error view and sends nothing, so isQuery and currPage stay
        // as they were.
        if (!isNetworkAvailable()) {
            showErrorView();
            displayToast(getString(R.string.eva_net_error));
            return;
        }
        // A full load resets the sort to "0" and the condition to the category's seoCf alone,
        // dropping any filter condition built earlier.
        requestParam.setSortType("0");//默认综合排序
        requestParam.setPcCategoryCode(pcCategoryCode);
        requestParam.setSearchText(mSearchText);
        requestParam.setCondition(seoCf);
        //判断是否有门店id
        String storeCode = SuningSP.getInstance().getPreferencesVal("store_code", "");
        // The store code is added only when a non-empty one is stored in preferences, and
        // logoutSuccess clears it.
        if (GeneralUtils.isNotNullOrZeroLenght(storeCode)) {
            requestParam.setStoreCode(storeCode);
        }
        // Always starts from page 1; success for page 1 replaces the adapter data instead of
        // appending.
        currPage = 1;
        requestParam.setPageNum(currPage + "");
        presenter.getEbuyCommdtyData(requestParam);
        isQuery = true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_search:
                if (SearchUtil.isFastClick()) {
                    new SuningIntent(EbuyGoodsListActivity.this).toSearch("1");
                    StatisticsToolsUtil.setClickEvent("点击搜索框", "1080103");
                    finish();
                }
                break;
            case R.id.iv_back:
                StatisticsToolsUtil.setClickEvent("点击返回", "1080202");
                finish();
                break;
            case R.id.iv_home_setting:
                showSettingPopupWindow();
                break;
            case R.id.ll_category:
                // A new dialog is built on each click with the category list, the parent category
                // name and the current index. A pick updates the category fields and reloads
                // through getEbuyCommdtyData, which also resets the sort and the condition to the
                // new seoCf.
                mLevelCutDialog = new EbuyLevelCutDialog();
                mLevelCutDialog.setData(categoryList, currParentCateName, selectPos);
                mLevelCutDialog.show(getSupportFragmentManager(), mLevelCutDialog.getName());
                mLevelCutDialog.setOnClickListener(new EbuyLevelCutDialog.OnItemClickListener() {
                    @Override
                    public void onItemClicked(EbuyCategoryVo.DataBean.SaleCategoryBean.CategoryListBeanX.CategoryListBean mCategoryListBean, int pos) {
                        if (GeneralUtils.isNotNull(mCategoryListBean)) {
                            pcCategoryCode = mCategoryListBean.getPcCi();
                            pcCategoryName = mCategoryListBean.getDirName();
                            seoCf = mCategoryListBean.getSeoCf();
                            tvChoosedCategoryName.setText(pcCategoryName);
                            selectPos = pos;
                            mLevelCutDialog.dismiss();
                            requestParam.setPcCategoryCode(pcCategoryCode);
                            if (!isNetworkAvailable()) {
                                displayToast(getString(R.string.eva_net_error));
                            } else {
                                getEbuyCommdtyData();
                            }
                        }
                    }
                });
                break;
            case R.id.ll_search_keywrod:
                new SuningIntent(EbuyGoodsListActivity.this).toSearch(mSearchText);
                StatisticsToolsUtil.setClickEvent(StsCfg.MAIN_YIGOU_SEARCH_RESULT_KEYWORD_CLICK);
                finish();
                break;
            case R.id.lv_switch_search:
                // searchFlag goes into the popup. The negative y offset of the anchor's measured
                // height places the popup over the switch view instead of below it.
                mPopupWindow = new SearchCutPopupWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, searchFlag);
                mPopupWindow.showAsDropDown(mLvSwitchSearch, 0, -mLvSwitchSearch.getMeasuredHeight());
                mPopupWindow.setOnSearchCutClickListener(this);
                mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                });
                break;
            case R.id.tv_filter:
                // Passes the cached filter list, the brand values and the previous selections so
                // the dialog can rebuild its checked state.
                mFilterDialog.setFilterData(mFilterBean, mValuesBeanList, checkDesc, checkValue);
                mFilterDialog.show(getFragmentManager(), "uuuuu");
                StatisticsToolsUtil.setClickEvent("点击筛选", "1080401");
                StatisticsToolsUtil.setClickEvent(StsCfg.MAIN_YIGOU_SEARCH_RESULT_FILTER_CLICK);
                break;
            case R.id.tv_refresh:
                // Reloads page 1 with the default sort and the category condition, as on first
                // load.
                if (!isNetworkAvailable()) {
                    displayToast(getString(R.string.eva_net_error));
                } else {
                    getEbuyCommdtyData();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 综合排序
     */
    @Override
    public void allSort() {
        // Sort type "0" is the same value getEbuyCommdtyData uses by default.
        requestParam.setSortType("0");
        requestData();
        StatisticsToolsUtil.setClickEvent("点击综合排序", "1080301");
        StatisticsToolsUtil.setClickEvent(StsCfg.MAIN_YIGOU_SEARCH_RESULT_SEARCH_ALL_CLICK);
    }

    /**
     * 推荐度排序
     */
    @Override
    public void recommendedSort() {
        // Like the other sort handlers, this changes only the sort type and reloads page 1,
        // keeping the keyword, category and filter condition.
        requestParam.setSortType("8");
        requestData();
        StatisticsToolsUtil.setClickEvent("点击推荐度排序", "1080304");
    }

    /**
     * 销量排序
     */
    @Override
    public void salesVolumeSort() {
        requestParam.setSortType("8");
        requestData();
        StatisticsToolsUtil.setClickEvent("点击销量排序", "1080302");
        StatisticsToolsUtil.setClickEvent(StsCfg.MAIN_YIGOU_SEARCH_RESULT_SEARCH_SALES_CLICK);
    }

    /**
     * 价格排序
     *
     * @param sortType
     */
    @Override
    public void priceSort(String sortType) {
        // The sort type comes straight from SortView, which carries the price direction.
        requestParam.setSortType(sortType);
        requestData();
        StatisticsToolsUtil.setClickEvent("点击价格排序", "1080303");
        StatisticsToolsUtil.setClickEvent(StsCfg.MAIN_YIGOU_SEARCH_RESULT_SEARCH_PRICE_CLICK);
    }

    private void requestData() {
        // Unlike getEbuyCommdtyData, this keeps the current sort and condition and shows only a
        // toast when offline, leaving the visible views as they are.
        currPage = 1;
        requestParam.setPageNum(currPage + "");
        if (isNetworkAvailable()) {
            presenter.getEbuyCommdtyData(requestParam);
            isQuery = true;
        } else {
            displayToast(getString(R.string.eva_net_error));
        }
    }

    /**
     * 显示网络请求错误界面
     */
    private void showErrorView() {
        // Shows the network error view with focus on its refresh button and hides every other
        // content view, so only one state is visible.
        if (netErrorView != null) {
            netErrorView.setVisibility(View.VISIBLE);
            netErrorView.setOnRefreshClickListener(this);
            netErrorView.getTvRefresh().requestFocus();
        }
        if (emptyView != null) emptyView.setVisibility(View.GONE);
        if (mRecyclerView != null) mRecyclerView.setVisibility(View.GONE);
        if (rlNoData != null) rlNoData.setVisibility(View.GONE);
        if (llSearchIllegal != null) llSearchIllegal.setVisibility(View.GONE);
    }

    @Override
    public void loadError() {
        isQuery = false;
        // A failed first page switches to the error view. For a later page, currPage is lowered so
        // the next trigger asks for the same page again; for example, a failed page 3 sets it back
        // to 2 and the next scroll requests 3.
        if (currPage == 1) {
            if (netErrorView != null) {
                netErrorView.setVisibility(View.VISIBLE);
                netErrorView.setOnRefreshClickListener(this);
                netErrorView.getTvRefresh().requestFocus();
            }
            if (emptyView != null) emptyView.setVisibility(View.GONE);
            if (mRecyclerView != null) mRecyclerView.setVisibility(View.GONE);
            if (rlNoData != null) rlNoData.setVisibility(View.GONE);
            if (llSearchIllegal != null) llSearchIllegal.setVisibility(View.GONE);
        } else {
            currPage -= 1;
        }
    }

    @Override
    public void noData() {
        // Only clears the flag; the views stay as they were.
        isQuery = false;
    }

    @Override
    public void getEbuyGoodsDataSuccess(EbuyGoodsFilterBean.DataBean mEbuyGoodsBean) {
        // Cleared first so paging can continue even if the response has no goods list and the
        // method returns early.
        isQuery = false;
        showSuccessView();
        if (GeneralUtils.isNullOrZeroSize(mValuesBeanList)) {
            mFilterBean = mEbuyGoodsBean.getFilterList();
            mValuesBeanList = new ArrayList<>();
            if (GeneralUtils.isNotNullOrZeroSize(mFilterBean)) {
                for (int i = 0; i < mFilterBean.size(); i++) {
                    if (GeneralUtils.isNotNull(mFilterBean.get(i))) {
                        // Brand values come from the first filter entry whose field name is
                        // "brand_Id_Name"; the loop stops there.
                        if ("brand_Id_Name".equals(mFilterBean.get(i).getFieldName())) {
                            mValuesBeanList.addAll(mFilterBean.get(i).getValues());
                            break;
                        }
                    }
                }
            }
        }
        // Without a goods list, the page totals and views keep their previous values.
        if (GeneralUtils.isNull(mEbuyGoodsBean.getSnCmmdtyList())) {
            return;
        }
        totalPageCount = mEbuyGoodsBean.getSnCmmdtyList().getTotalPageCount();
        mTotalCount = mEbuyGoodsBean.getSnCmmdtyList().getTotalCount();
        // 返回值配置化
        if ("1".equals(mEbuyGoodsBean.getResultType())) {/*此关键词未搜到商品，请更改搜索词<纠错词>*/
            rlNoData.setVisibility(View.VISIBLE);
            tvNoDataDetail.setText(getString(R.string.sorry_no_data, mEbuyGoodsBean.getCorrectionWord()));
        } else if ("5".equals(mEbuyGoodsBean.getResultType())) {//此关键词未搜到商品，请更改搜索词<推荐词>
            rlNoData.setVisibility(View.VISIBLE);
            tvNoDataDetail.setText(getString(R.string.sorry_no_data, mEbuyGoodsBean.getRewriteWord()));
        } else if ("4".equals(mEbuyGoodsBean.getResultType())) {/*此关键词未搜到商品,请检查搜索词或更换其他关键词*/
            showSearchIllegalView();
        } else if ("0".equals(mEbuyGoodsBean.getResultType()) || "3".equals(mEbuyGoodsBean.getResultType())) {
            // Page 1 replaces the adapter data, moves focus to the default item and sets the page
            // count. An empty first page sets the total to 0 and shows the empty view. Later pages
            // append to the list.
            if (currPage == 1) {
                if (GeneralUtils.isNotNullOrZeroSize(mEbuyGoodsBean.getSnCmmdtyList().getDataList())) {
                    mGoodsListAdapter.setData(mEbuyGoodsBean.getSnCmmdtyList().getDataList());
                    mRecyclerView.requestDefaultFocus();
                    showPageToast();
                    initPageNum(totalPageCount);
                } else {// 空页面
                    mTotalCount = 0;
                    showEmptyView();
                }
            } else {
                mGoodsListAdapter.appendDatas(mEbuyGoodsBean.getSnCmmdtyList().getDataList());
            }
            rlNoData.setVisibility(View.GONE);
        }
    }

    /**
     * 正常显示加载成功的列表GridView
     */
    private void showSuccessView() {
        // Leaves rlNoData as it was; getEbuyGoodsDataSuccess decides whether it is shown.
        if (netErrorView != null) {
            netErrorView.setVisibility(View.GONE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        if (mRecyclerView != null) {
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        if (llSearchIllegal != null) llSearchIllegal.setVisibility(View.GONE);
    }

    /**
     * 显示空界面
     */
    private void showEmptyView() {
        if (netErrorView != null) {
            netErrorView.setVisibility(View.GONE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setBtnVisibility(false);
        }
        if (mRecyclerView != null) {
            mRecyclerView.setVisibility(View.GONE);
        }
        if (rlNoData != null) rlNoData.setVisibility(View.GONE);
        if (llSearchIllegal != null) llSearchIllegal.setVisibility(View.GONE);
    }

    /**
     * Used for result type 4. It hides the grid and the no-result panel, so no goods stay on
     * screen.
     */
    private void showSearchIllegalView() {
        if (netErrorView != null) {
            netErrorView.setVisibility(View.GONE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        if (mRecyclerView != null) {
            mRecyclerView.setVisibility(View.GONE);
        }
        if (rlNoData != null) rlNoData.setVisibility(View.GONE);
        if (llSearchIllegal != null) llSearchIllegal.setVisibility(View.VISIBLE);
    }

    /**
     * 请求数据失败
     */
    @Override
    public void getEbuyGoodsDataFail() {
        isQuery = false;
        // Unlike loadError, a failed first page shows the empty view rather than the error view; a
        // later page rolls currPage back the same way.
        if (currPage == 1) {
            showEmptyView();
        } else {
            currPage -= 1;
        }
    }

    /**
     * 获取页面id
     * @return
     */
    @Override
    public String getPagerStatistics() {
        // A fixed page identifier string reported for statistics.
        return "pageid:lsyhj105_pgtitle:苏宁精选三级页_lsyshopidpageid:lsyhj105_pgtitle:苏宁精选三级页_lsyshopid";
    }

    @Override
    public void onCheckUpdateClick() {
        UpdVerManager.UpdCallback callback = new UpdVerManager.UpdCallback() {
            @Override
            public void onUpdResult(boolean isUpdateVer) {
                if (!isUpdateVer) {
                    hideLoadingView();
                    ToastUtil.showMessage(R.string.home_iscurrent_version);
                }
            }
        };
        UpdVerManager updVerManager = new UpdVerManager(this, false, callback);
        updVerManager.checkVersionUpdate();
    }

    @Override
    public void onLogOutClick() {
        // Logout runs only after confirmation, and uses the device id read when the activity was
        // constructed.
        displayDialog(null, getResources().getString(R.string.home_confirm_logout)
                , getResources().getString(R.string.pub_cancel), null, getResources().getString(R.string.confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        presenter.logout(deviceId);
                    }
                });
    }

    @Override
    public void logoutSuccess() {
        // 退出云信
        YunXinDepend.getInstance().logout();
        // 清除缓存的数据
        ToastUtil.showMessage("退出成功");
        // Clearing the store code and name matters because getEbuyCommdtyData and initView read
        // them from preferences.
        SuningSP.getInstance().putPreferencesVal("store_code", "");
        SuningSP.getInstance().putPreferencesVal("store_name", "");
        Intent intent = null;
        // Opens the login screen and finishes this one, then clears the compared goods and the
        // statistics login state.
        intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
        CmmdtyManager.clearCompareCmmdtyList();
        StatisticsTools.loginOut();
    }

    // 开店等待
    @Override
    public void onHomeAwait() {
        // Starts the store-waiting screen through startNowAD.
        startNowAD();
    }

    // 视频教程
    @Override
    public void onVedioCourse() {
        String defaultUrl = "";
        // A missing or empty stored video link opens help instead of the video screen.
        String strUrl = SuningSP.getInstance().getPreferencesVal("VEDIO_LINK_URL", defaultUrl);
        if (strUrl == null || "".equals(strUrl)) {
            onHelpClick();
        } else {
            Intent intentVedio = new Intent(this, ScreenVedioActivity.class);
            startActivity(intentVedio);
        }
    }

    // 意见反馈(弹出二维码界面)
    @Override
    public void onFeedBack() {
        // Shows the feedback QR code through QRCodeUtil.
        QRCodeUtil.getQrCode(this);
    }

    /**
     * 创建焦点框
     *
     * @return
     */
    public FocusBorder getFocusBorder() {
        // Built lazily and once, so onCreate's early call ensures listeners never see it null
        // during setup.
        if (mFocusBorder == null) {
            mFocusBorder = new FocusBorder.Builder().asColor()
                    .borderColor(getResources().getColor(R.color.pub_color_FF6600))
                    .borderWidth(1, 2)
                    .shadowColor(getResources().getColor(R.color.public_color_FF9900))
                    .shadowWidth(1, 10)
                    .build(this);
        }
        return mFocusBorder;
    }

    /**
     * 移动焦点框-有边框时
     *
     * @param view
     * @param zoom
     */
    public void onMoveFocusBorder(View view, float zoom, float radius) {
        if (mFocusBorder != null) {
            // Width 1 gives the bordered highlight used on goods items; zoom is applied to both
            // axes with the given corner radius.
            mFocusBorder.changeBorderWidth(1);
            mFocusBorder.onFocus(view, FocusBorder.OptionsFactory.get(zoom, zoom, radius));
        }
    }

    /**
     * 移动焦点框-无边框时
     *
     * @param view
     * @param zoom
     */
    public void onMoveFocusNoBorder(View view, float zoom, float radius) {
        if (mFocusBorder != null) {
            // Width 0 gives the borderless highlight used on the back button, the sort options and
            // the search header.
            mFocusBorder.changeBorderWidth(0);
            mFocusBorder.onFocus(view, FocusBorder.OptionsFactory.get(zoom, zoom, radius));
        }
    }

    /**
     * 取消焦点框
     */
    public void onDeleteFocusBorder() {
        if (mFocusBorder != null) {
            mFocusBorder.setVisible(false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // All keys are swallowed while the grid is scrolling, so repeated presses do not move
        // focus onto views that are still moving.
        if (mRecyclerView.isScrolling())
            return true;//悬停问题
        //获取当前focus
        View curFocusView = getWindow().getDecorView().findFocus();
        if (curFocusView == null) {
            return super.onKeyDown(keyCode, event);
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP: //上
                // Up from the search header moves focus to the settings icon and hides the
                // highlight.
                if (FocusUtils.isChildOf(curFocusView, R.id.ll_search_header)) {
                    ivHomeSetting.requestFocus();
                    mFocusBorder.setVisible(false);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN://下
                if (FocusUtils.isChildOf(curFocusView, R.id.gv_goods_list)) {
                    // The found view is not used, so the key continues to the generic direction
                    // handling and the default behaviour below.
                    curFocusView.focusSearch(View.FOCUS_DOWN);
                }
                break;
            case KeyEvent.KEYCODE_MENU://菜单键打开商品详情
                if (FocusUtils.isChildOf(curFocusView, R.id.gv_goods_list)) {
                    GoodsDetailParam goodsDetailParam = new GoodsDetailParam();
                    // Uses hasFocusGoods, the item last selected in the grid, and opens the detail
                    // page with the extra true flag, as a long click does.
                    goodsDetailParam.setType(1).setGoodsCode(hasFocusGoods.getSnCmmdtyCode())
                            .setSupplierCode(hasFocusGoods.getDistributorCode()).setGoodsType(hasFocusGoods.getGoodsType());
                    new SuningIntent(this).toGoodsDetailPage(goodsDetailParam, true);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT://左
                if (FocusUtils.isChildOf(curFocusView, R.id.gv_goods_list)) {
                    View view = curFocusView.focusSearch(View.FOCUS_LEFT);
                    // When left leaves the grid at a row's first column, the selection moves to
                    // the previous index instead. With 6 columns, item 6 moves to item 5, the end
                    // of the first row.
                    if (!FocusUtils.isChildOf(view, R.id.gv_goods_list)) {
                        int selectedPosition = mRecyclerView.getSelectedPosition();
                        mRecyclerView.setSelection(--selectedPosition);
                        return true;
                    }
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT://右
                if (FocusUtils.isChildOf(curFocusView, R.id.gv_goods_list)) {
                    View view = curFocusView.focusSearch(View.FOCUS_RIGHT);
                    int selectedPosition = mRecyclerView.getSelectedPosition();
                    // On the very last item, right shakes the highlight and is consumed.
                    // Otherwise, leaving the grid moves to the next index, so item 5 wraps to item
                    // 6 at the start of the next row.
                    if (selectedPosition == mRecyclerView.getItemCount() - 1) {//商品最后一个item
                        TvAnimatorViewUtils.startShake((View) mFocusBorder);
                        return true;
                    }
                    if (!FocusUtils.isChildOf(view, R.id.gv_goods_list)) {
                        mRecyclerView.setSelection(++selectedPosition);
                        return true;
                    }
                } else if (FocusUtils.isChildOf(curFocusView, R.id.tv_filter)) {//筛选按钮上右键不处理
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_BACK:
                // Back from the grid returns focus to the active sort option with the borderless
                // highlight instead of leaving; from anywhere else it finishes the activity.
                if (FocusUtils.isChildOf(curFocusView, R.id.gv_goods_list)) {
                    ebuySortView.getActivitedView().requestFocus();
                    onMoveFocusNoBorder(ebuySortView.getActivitedView(), 1.0f, getResources().getDimensionPixelSize(R.dimen.public_space_100px));
                    return true;
                } else {
                    finish();
                }
                return true;
            default:
                break;
        }
        // 焦点移入搜索头部时显示无边框焦点框
        int direction = FocusUtils.keyCode2Direction(keyCode);
        if (direction != -1) {
            View view = curFocusView.focusSearch(direction);
            if (FocusUtils.isChildOf(view, R.id.ll_search_header)) {
                onMoveFocusNoBorder(view, 1.0f, getResources().getDimensionPixelSize(R.dimen.public_space_100px));
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 回收对象解决内存泄漏问题
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        FixMemLeak.fixLeak(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch hides the highlight, which also turns on the idle-scroll paging path in
        // initListener.
        onDeleteFocusBorder();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void choicenessClick() {
        // Opens the other result list with the same keyword and closes this one.
        searchFlag = "0";
        new SuningIntent(EbuyGoodsListActivity.this).toChoicenessSearchResult("0", mSearchText);
        StatisticsToolsUtil.setClickEvent("点击苏宁精选", "1040201");
        finish();
    }

    @Override
    public void ebuyClick() {

    }

    @Override
    public void storeSpotClick() {
        // Opens the store-stock result list with the same keyword and closes this one.
        StatisticsToolsUtil.setClickEvent("点击门店现货", "1040205");
        searchFlag = "2";
        new SuningIntent(EbuyGoodsListActivity.this).toStoreSpotSearchResult(mSearchText);
        finish();
    }

    @Override
    public void onItemLongClick(EbuyGoodsFilterBean.DataBean.SnCmmdtyListBean.DataListBean mGoodvo) {
        // Builds the same detail parameters as a click, but passes true to the detail page, as the
        // MENU key does.
        GoodsDetailParam goodsDetailParam = new GoodsDetailParam();
        goodsDetailParam.setType(1).setGoodsCode(mGoodvo.getSnCmmdtyCode())
                .setSupplierCode(mGoodvo.getDistributorCode()).setGoodsType(mGoodvo.getGoodsType());
        new SuningIntent(EbuyGoodsListActivity.this).toGoodsDetailPage(goodsDetailParam, true);
    }

    @Override
    public void refreshClick() {
        // Called from the network error view; it reloads page 1 and shows the error view again if
        // still offline.
        getEbuyCommdtyData();
    }

}
