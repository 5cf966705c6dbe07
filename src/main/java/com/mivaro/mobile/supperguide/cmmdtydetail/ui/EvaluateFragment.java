/*
 * Shows a product's reviews on a D-pad driven screen: a two-column grid of filter tabs beside a
 * vertically paged review list, both fed by EvaluatePresenter through the IEvaluateView callbacks.
 * Setup reads the host activity's ProductSet, builds three fixed tabs, asks for extra label tabs
 * and loads the first page. Tab clicks and load-more update shared paging state (status,
 * impression label, page number, page count), and each request copies that state into an
 * EvaListRequestParam. List results are posted through mHandler, then replace or append adapter
 * data and settle focus. onKeyDown moves focus between the two grids based on the last selected
 * item view.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.SuningIntent;
import com.mivaro.mobile.supperguide.category.adapter.SpaceItemDecoration;
import com.mivaro.mobile.supperguide.cmmdtydetail.adapter.EvaListAdapter;
import com.mivaro.mobile.supperguide.cmmdtydetail.adapter.EvaTabItemAdapter;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.EvaListItemInfo;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.EvaListRequestParam;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.EvaluateInfo;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.EvaluateProduct;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.EvaluateTab;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.EvaluateTabBean;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.ProductSet;
import com.mivaro.mobile.supperguide.cmmdtydetail.layoutmanager.TwoWayLayoutManager;
import com.mivaro.mobile.supperguide.cmmdtydetail.layoutmanager.widget.ListLayoutManager;
import com.mivaro.mobile.supperguide.cmmdtydetail.presenter.EvaluatePresenter;
import com.mivaro.mobile.supperguide.category.customview.TvRecyclerView;
import com.mivaro.mobile.supperguide.cmmdtydetail.utils.EvaUtils;
import com.mivaro.mobile.supperguide.cmmdtydetail.utils.StsUtils;
import com.mivaro.mobile.supperguide.cmmdtydetail.view.IEvaluateView;
import com.mivaro.mobile.supperguide.common.constant.StsCfg;
import com.mivaro.mobile.supperguide.common.custom.view.LoadingDialog;
import com.mivaro.mobile.supperguide.common.utils.FocusUtils;
import com.mivaro.mobile.supperguide.common.utils.GeneralUtils;
import com.mivaro.mobile.supperguide.common.utils.StatisticsToolsUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * [评价]
 *
 */
public class EvaluateFragment extends CmmdtyDetailBaseFragment<EvaluatePresenter, IEvaluateView> implements IEvaluateView {

    /**
     * Set only in initDate, and only when the host is a CmmdtyDetailActivity; cleared in
     * onDestroy. showLoadingView dereferences it without a check, so it must be set before any
     * request is made.
     */
    private CmmdtyDetailActivity mActivity;

    //评论列表当前聚焦的位置，从标签右移时恢复到此位置
    private int mCurrentFocusItemIndex;

    /**
     * Holds one of "total", "good", "picFlag" or "user-impression", as chosen by refreshListStatus
     * from the tab index; "user-impression" also selects the getEvaListOKHTTP request path.
     */
    private String mCurrentStatus;        //状态，代表了点击的是，全部，好评，图片，或者印象标签
    /**
     * Empty for the three fixed tabs; for an appended label tab it holds that tab's name, which is
     * sent with the list request.
     */
    private String mCurrentUserImPression;//印象标签
    /**
     * Zero-based page index: it is reset to 0 by refreshCurrentAndTotalPageNum and incremented
     * only by the load-more listener.
     */
    private int mCurrentPageNum;    //当前页码
    private int mTotalPageNum;      //总页数
    /**
     * Taken from the selected tab's count rather than the number of loaded items; the focus-border
     * delay and the centering switches in onKeyDown compare positions against it.
     */
    private int mEvaTotalNumber;//总评价个数
    private LoadingDialog.Controller mLoadingController;
    /**
     * Created with no looper argument, so it is bound to the thread that constructs the fragment;
     * list callbacks, delayed dialog dismissal and focus-border moves all run through it.
     */
    private Handler mHandler = new Handler();
    /**
     * Set after a tab click has issued its request, and cleared only when a list result or failure
     * arrives while the list holds no focused child. While it is set, further tab clicks and all
     * keys in onKeyDown are ignored.
     */
    private boolean mOnTabClicked;//标签单击，
    private List<EvaluateTab> mEvaluateTabs;
    private int mCurrentSelectedTabIndex; //当前选中标签的索引，列表加载完成后焦点回到此标签

    private EvaluateProduct mEvaluateProduct;

    private String goodsCode, distributorCode;
    private int activityType;

    private EvaluateInfo mEvaluateInfo;

    private TvRecyclerView mEvaluateTabRv;
    private TvRecyclerView mEvaluateListRv;
    private TextView mGoodRate;
    private EvaTabItemAdapter mEvaluateTabAdapter;
    private EvaListAdapter mEvaListAdapter;

    /**
     * mFocusView is the item view last reported as selected by either recycler; key handling and
     * getCurrentFocus use it instead of the window's focused view.
     */
    private View mFocusView, mEmptyView;
    private LinearLayout mEvaluateLayout;

    /**
     * The order matters: the views must be bound before the listener is attached, and initDate can
     * then request data that uses those views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_evaluate_main_layout, container, false);
        initView(view);
        initListener();
        initDate();
        return view;
    }

    private void initView(View view) {
        mEmptyView = view.findViewById(R.id.rl_empty);
        mEvaluateLayout = view.findViewById(R.id.ll_evalute);
        mGoodRate = view.findViewById(R.id.goodRate_tv);
        mEvaluateTabRv = view.findViewById(R.id.rv_evaluate_tab);
        mEvaluateListRv = view.findViewById(R.id.rv_evaluate);
    }

    private void initListener() {
        // Pages are zero-based, so more are fetched only while the current page is below the last
        // one. For example, 3 pages allows loads from page 0 to 1 and from 1 to 2, and stops at 2.
        // Label tabs reuse the OKHTTP request for later pages. The loading-more flag blocks repeat
        // triggers until parseListData or onGetEvaListFailure clears it.
        mEvaluateListRv.setOnLoadMoreListener(new TvRecyclerView.OnLoadMoreListener() {
            @Override
            public boolean onLoadMore() {
                if (mCurrentPageNum < mTotalPageNum - 1 && !mEvaluateListRv.isLoadingMore()) {
                    mCurrentPageNum++;
                    if ("user-impression".equals(mCurrentStatus)) {
                        requestEvaListOKHTTP();
                    } else {
                        requestEvaListMore();
                    }
                    mEvaluateListRv.setLoadingMore(true);
                }
                return true;
            }
        });
    }

    private void initDate() {
        // With no CmmdtyDetailActivity host, no product data, or a total count of 0, nothing is
        // requested and the empty view is shown instead of the review layout.
        boolean isVisible = false;
        if (getActivity() != null && getActivity() instanceof CmmdtyDetailActivity) {
            mActivity = (CmmdtyDetailActivity) getActivity();
            ProductSet productSet = mActivity.getProductSet();
            if (productSet != null
                    && EvaUtils.getEvaProduct(productSet) != null
                    && productSet.getEvaluateInfo() != null) {
                mEvaluateProduct = EvaUtils.getEvaProduct(productSet);
                mEvaluateInfo = productSet.getEvaluateInfo();
                goodsCode = productSet.getGoodsCode();
                distributorCode = productSet.getDistributorCode();
                if (mEvaluateInfo.getTotalCount() > 0) {
                    initEvaluateDate();
                    isVisible = true;
                }
            }
        }
        setEvaluateViewIsVisible(isVisible);
        // activityType is read only later, in click handlers, to pick which statistics event to
        // send (1 and 0 map to different events).
        activityType = getActivityType();
    }

    private void initEvaluateDate() {
        // The tabs must exist first, because initEvaluateView's refreshListStatus(0) reads the
        // "total" tab's count to compute the page count for the first request.
        initTabView();
        initEvaluateView();
    }

    private void initEvaluateView() {
        refreshListStatus(0);
        requestEvaList();
    }

    private void initTabView() {
        if (mActivity == null) {
            return;
        }
        if (mEvaListAdapter == null) {
            // Two columns, so tab positions 0 and 1 form the top row and even positions are the
            // left column; onKeyDown depends on this layout for UP and LEFT.
            GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 2) {
                @Override
                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                    return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                }
            };
            mEvaluateTabRv.setOnItemListener(new TvRecyclerView.OnItemListener() {
                @Override
                public void onItemPreSelected(TvRecyclerView parent, View itemView, int position) {

                }

                @Override
                public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
                    // The focus border is moved to the selected tab, and the view is remembered so
                    // later key handling starts from it.
                    onMoveFocusBorder(itemView, 1.0f, 12.0f);
                    mFocusView = itemView;
                }

                @Override
                public void onItemClick(TvRecyclerView parent, View itemView, int position) {
                    if (activityType == 1) {
                        StsUtils.setClickEvent(StsCfg.CPS_CLICK_EVA_TAB, new String[]{distributorCode, goodsCode});
                    } else {
                        StsUtils.setClickEvent(StsCfg.LSY_CLICK_EVA_TAB, new String[]{distributorCode, goodsCode});
                    }
                    onEvaTabClicked(position);
                }
            });
            int leftSpacing = getResources().getDimensionPixelSize(R.dimen.public_space_10px);
            int topSpacing = getResources().getDimensionPixelSize(R.dimen.public_space_10px);
            int rightSpacing = getResources().getDimensionPixelSize(R.dimen.public_space_10px);
            int bottomSpacing = getResources().getDimensionPixelSize(R.dimen.public_space_10px);
            mEvaluateTabRv.addItemDecoration(new SpaceItemDecoration(leftSpacing, topSpacing, rightSpacing, bottomSpacing));
            mEvaluateTabRv.setLayoutManager(layoutManager);
            mEvaluateTabRv.setItemAnimator(null);
            mEvaluateTabRv.setSelectedItemAtCentered(true);
        }
        // On the first pass mEvaluateTabs is still null here, so the adapter only gets real data
        // through the refresh that follows initTabList.
        mEvaluateTabAdapter = new EvaTabItemAdapter(mEvaluateTabs);
        mEvaluateTabAdapter.setHasStableIds(true);
        mEvaluateTabRv.setAdapter(mEvaluateTabAdapter);
        initTabList();
        mEvaluateTabAdapter.refresh(mEvaluateTabs);
        // Fills the counts of the fixed tabs before the label request goes out, so paging for the
        // "total" tab is correct even if that request fails.
        refreshEveluateInfo(mEvaluateInfo);
        requestEvaTabs();
    }

    private void initTabList() {
        if (mEvaluateTabs == null) {
            //固定的三个标签：全部、好评、有图
            mEvaluateTabs = new ArrayList<>();
            EvaluateTab globalTab = new EvaluateTab();
            globalTab.setChoice(true).setSystemTab(true).setTabName(getResources().getString(R.string.eval_total_eva));
            mEvaluateTabs.add(globalTab);

            EvaluateTab goodTab = new EvaluateTab();
            goodTab.setSystemTab(true).setTabName(getResources().getString(R.string.eval_good_eva));
            mEvaluateTabs.add(goodTab);

            EvaluateTab picTab = new EvaluateTab();
            picTab.setSystemTab(true).setTabName(getResources().getString(R.string.eval_pic_eva));
            mEvaluateTabs.add(picTab);
        }
    }

    private void refreshEveluateInfo(EvaluateInfo evaluateInfo) {
        // These values are read before the null check on mActivity, so evaluateInfo must not be
        // null.
        int totalCounts = evaluateInfo.getTotalCount();
        int goodCounts = evaluateInfo.getGoodCount();
        if (mActivity == null) {
            return;
        }
        // Integer percentage, rounded down: 37 good out of 40 gives 3700 / 40 = 92. A total of 0
        // shows 100 to avoid dividing by zero.
        String eva_rateFormat = MessageFormat.format(mActivity.getResources().getString(R.string.eva_percent), totalCounts == 0 ? 100 : goodCounts * 100 / totalCounts);
        mGoodRate.setText(eva_rateFormat);
        for (int i = 0; i < mEvaluateTabs.size(); i++) {
            EvaluateTab evaluateTab = mEvaluateTabs.get(i);
            // Tabs are matched by their localized name, not by index, so a label tab named like a
            // fixed tab would get that tab's count.
            if (getResources().getString(R.string.eval_total_eva).equals(evaluateTab.getTabName())) {
                evaluateTab.setNumber(evaluateInfo.getTotalCount());
            } else if (getResources().getString(R.string.eval_good_eva).equals(evaluateTab.getTabName())) {
                evaluateTab.setNumber(evaluateInfo.getGoodCount());
            } else if (getResources().getString(R.string.eval_pic_eva).equals(evaluateTab.getTabName())) {
                evaluateTab.setNumber(evaluateInfo.getOrderShowCount());
            }
        }
        mEvaluateTabAdapter.refresh(mEvaluateTabs);
    }

    private void requestEvaTabs() {
        // The dialog is dismissed by onGetEvaluateTabsSuccess or onGetEvaluateTabsFailure.
        showLoadingView(true, null);
        if (mPresenter != null) {
            mPresenter.getEvaluateTabs(mEvaluateProduct);
        }
    }

    private void setEvaluateViewIsVisible(boolean isVisible) {
        if (isVisible) {
            mEmptyView.setVisibility(View.GONE);
            mEvaluateLayout.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
            mEvaluateLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 选中标签
     *
     * @param position 标签索引
     */
    public void onEvaTabClicked(int position) {
        //上一次标签点击尚未处理完成时，忽略新的点击
        if (mOnTabClicked) {
            return;
        }
        StatisticsToolsUtil.setClickEvent("点击标签", "1110601");
        // Exactly one tab ends up chosen. refreshListStatus runs before the request so that the
        // request carries the new status and label and a page number reset to 0.
        for (int i = 0; i < mEvaluateTabs.size(); i++) {
            EvaluateTab tmpEvaluateTab = mEvaluateTabs.get(i);
            if (position == i) {
                tmpEvaluateTab.setChoice(true);
                refreshListStatus(i);
                if ("user-impression".equals(mCurrentStatus)) {
                    requestEvaListOKHTTP();
                } else {
                    requestEvaList();
                }
                mCurrentSelectedTabIndex = i;
            } else {
                tmpEvaluateTab.setChoice(false);
            }
        }
        mEvaluateTabAdapter.refresh(mEvaluateTabs);
        // Set only after the request is issued; parseListData or onGetEvaListFailure clear it once
        // focus can safely return to the tab.
        mOnTabClicked = true;
    }

    /**
     * 解析Tab列表数据，把印象标签追加到标签列表
     */
    private void parseTabData(EvaluateTabBean bean) {
        if (bean == null) {
            return;
        }
        boolean hasData = false;
        if (bean.getUserLabelInfo() != null) {
            EvaluateTabBean.UserLabelInfoBean userLabelInfoBean = bean.getUserLabelInfo();
            List<EvaluateTabBean.UserLabelInfoBean.LabelBean> labelBeanList = userLabelInfoBean.getLabel();
            if (GeneralUtils.isNotNullOrZeroSize(labelBeanList)) {
                // Each label becomes a non-system tab appended after the fixed ones, with its own
                // count, which later sets the page count when it is selected.
                for (int i = 0; i < labelBeanList.size(); i++) {
                    EvaluateTabBean.UserLabelInfoBean.LabelBean labelBean = labelBeanList.get(i);
                    EvaluateTab evaluateTab = new EvaluateTab();
                    evaluateTab.setTabName(labelBean.getLabelName())
                            .setNumber(labelBean.getLabelCnt());
                    mEvaluateTabs.add(evaluateTab);
                    hasData = true;
                }
            }
        }
        if (hasData) {
            mEvaluateTabAdapter.refresh(mEvaluateTabs);
        }
    }

    /**
     * 解析评论列表
     */
    private void parseListData(List<EvaListItemInfo> evaListItemInfoList) {
        //刷新数据时显示加载框，延迟后再关闭
        if (GeneralUtils.isNotNullOrZeroSize(evaListItemInfoList)) {
            // With a non-empty result, the dialog is shown again and closed 2 seconds later rather
            // than at once; an empty result changes neither the adapter nor the dialog.
            showLoadingView(true, null);
            // Page 0 means a new tab or first load: a new adapter replaces the old data entirely;
            // later pages append to the current adapter.
            if (mCurrentPageNum == 0) {
                //重新刷新数据默认第一个聚焦
                mCurrentFocusItemIndex = 0;
                //需要先初始化适配器
                refreshListAdapter();
                mEvaListAdapter.refresh(evaListItemInfoList);
                //回到列表顶部
                mEvaluateListRv.scrollToPosition(0);
            } else {
                mEvaListAdapter.addData(evaListItemInfoList);
            }
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideLoadingView();
                }
            }, 2000);
        }
        // Always cleared, even for empty results, so the load-more listener can fire again.
        mEvaluateListRv.setLoadingMore(false);
        if (mOnTabClicked &&
                mEvaluateListRv.getFocusedChild() == null) {
            //标签点击后列表没有焦点时，焦点回到选中的标签
            if (mEvaluateTabRv != null) {
                mEvaluateTabRv.setSelection(mCurrentSelectedTabIndex);
            }
            //同时恢复listView到第0个位置。
            if (mEvaluateListRv != null) {
                mEvaluateListRv.smoothScrollToPosition(0);
            }
            mOnTabClicked = false;
        }
    }

    private void refreshListAdapter() {
        // The layout manager and item listener are set up only while no list adapter exists; each
        // call still builds a new empty adapter below, so page-0 data never mixes with the
        // previous tab's items.
        if (mEvaListAdapter == null) {
            ListLayoutManager layoutManager = new ListLayoutManager(mActivity, TwoWayLayoutManager.Orientation.VERTICAL) {
                @Override
                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                    return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                }
            };
            mEvaluateListRv.setOnItemListener(new TvRecyclerView.OnItemListener() {
                @Override
                public void onItemPreSelected(TvRecyclerView parent, View itemView, int position) {

                }

                @Override
                public void onItemSelected(TvRecyclerView parent, final View itemView, final int position) {
                    // Positions strictly between total−5 and total−1 move the border after 600 ms.
                    // With 30 reviews that is positions 26, 27 and 28; position 29 and earlier
                    // ones move at once.
                    if (position > mEvaTotalNumber - 5 && position < mEvaTotalNumber - 1) {
                        //靠近列表末尾时延迟移动焦点框
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                onMoveFocusBorder(itemView, 1.0f, 12.0f);
                            }
                        }, 600);
                    } else {
                        onMoveFocusBorder(itemView, 1.0f, 12.0f);
                    }
                    mFocusView = itemView;
                    // Remembered so that pressing RIGHT from the tabs returns to this item rather
                    // than to the nearest one.
                    mCurrentFocusItemIndex = position;
                }

                @Override
                public void onItemClick(TvRecyclerView parent, View itemView, int position) {
                    if (activityType == 1) {
                        StsUtils.setClickEvent(StsCfg.CPS_CLICK_EVA_PICS, new String[]{distributorCode, goodsCode});
                    } else if (activityType == 0) {
                        StsUtils.setClickEvent(StsCfg.LSY_CLICK_EVA_PICS, new String[]{distributorCode, goodsCode});
                    }
                    StatisticsToolsUtil.setClickEvent("点击评价图片", "1110602");
                    // Bounds are checked against the adapter's data before the large image URLs
                    // are read; nothing opens if the item has no images.
                    if (mEvaListAdapter.getData() != null && position >= 0 && position < mEvaListAdapter.getData().size()) {
                        ArrayList<String> urls = mEvaListAdapter.getData().get(position).imageUrlBig;
                        if (GeneralUtils.isNotNullOrZeroSize(urls)) {
                            new SuningIntent(getContext()).toImageFullPage(urls);
                        }
                    }
                }
            });
            int leftSpacing = getResources().getDimensionPixelSize(R.dimen.public_space_10px);
            int topSpacing = getResources().getDimensionPixelSize(R.dimen.public_space_10px);
            int rightSpacing = getResources().getDimensionPixelSize(R.dimen.public_space_10px);
            int bottomSpacing = getResources().getDimensionPixelSize(R.dimen.public_space_10px);
            mEvaluateListRv.addItemDecoration(new SpaceItemDecoration(leftSpacing, topSpacing, rightSpacing, bottomSpacing));
            mEvaluateListRv.setItemAnimator(null);
            mEvaluateListRv.setLayoutManager(layoutManager);
            mEvaluateListRv.setSelectedItemAtCentered(true);
        }
        List<EvaListItemInfo> evaListItemInfoList = new ArrayList<>();
        mEvaListAdapter = new EvaListAdapter(evaListItemInfoList);
        mEvaListAdapter.setHasStableIds(true);
        mEvaluateListRv.setAdapter(mEvaListAdapter);
    }

    private void requestEvaListOKHTTP() {
        showLoadingView(true, null);
        // All three request builders pass the same paging state; they differ only in which
        // presenter method they call.
        EvaListRequestParam evaListRequestParam = new EvaListRequestParam(mCurrentPageNum, mTotalPageNum, mEvaluateProduct,
                mCurrentStatus, mCurrentUserImPression, null);
        if (mPresenter != null) {
            mPresenter.getEvaListOKHTTP(evaListRequestParam);
        }
    }

    private void requestEvaList() {
        showLoadingView(true, null);
        EvaListRequestParam evaListRequestParam = new EvaListRequestParam(mCurrentPageNum, mTotalPageNum, mEvaluateProduct,
                mCurrentStatus, mCurrentUserImPression, null);
        if (mPresenter != null) {
            mPresenter.getEvaList(evaListRequestParam);
        }
    }

    private void requestEvaListMore() {
        showLoadingView(true, null);
        EvaListRequestParam evaListRequestParam = new EvaListRequestParam(mCurrentPageNum, mTotalPageNum, mEvaluateProduct,
                mCurrentStatus, mCurrentUserImPression, null);
        if (mPresenter != null) {
            mPresenter.getEvaListMore(evaListRequestParam);
        }
    }

    /**
     * The index sets the status first. The count, the page reset and the label are updated only
     * when a tab exists at that index, so an out-of-range index changes the status alone.
     */
    private void refreshListStatus(int index) {
        switch (index) {
            case 0:
                mCurrentStatus = "total";
                break;
            case 1:
                mCurrentStatus = "good";
                break;
            case 2:
                mCurrentStatus = "picFlag";
                break;
            default:
                mCurrentStatus = "user-impression";
                break;
        }
        if (mEvaluateTabs != null && mEvaluateTabs.size() > index) {
            EvaluateTab evaluateTab = mEvaluateTabs.get(index);
            if (evaluateTab == null) {
                return;
            }
            mEvaTotalNumber = evaluateTab.getNumber();
            refreshCurrentAndTotalPageNum(mEvaTotalNumber);
            // Indices 0 to 2 are the fixed tabs; later ones are labels, whose name is sent as the
            // impression.
            if (index < 3) {
                mCurrentUserImPression = "";
            } else {
                mCurrentUserImPression = evaluateTab.getTabName();
            }
        }
    }

    public void refreshCurrentAndTotalPageNum(int evaTotal) {
        // Ten reviews per page, rounded up: 23 gives 23 / 10 + 1 = 3 pages, 20 gives exactly 2,
        // and 0 gives 0 pages, so load-more never fires.
        if (evaTotal % 10 == 0) {
            mTotalPageNum = evaTotal / 10;
        } else {
            mTotalPageNum = evaTotal / 10 + 1;
        }
        mCurrentPageNum = 0;
    }

    @Override
    public EvaluatePresenter onCreatePresenter() {
        // The presenter gets this fragment and mMVPView; its callbacks come back through the
        // IEvaluateView methods below.
        return new EvaluatePresenter(this, mMVPView);
    }

    @Override
    public IEvaluateView getMVPView() {
        return this;
    }

    @Override
    public void requestDownFocus() {
        // Moves focus into the review list at its first item.
        requestItem(0);
    }

    private void requestItem(int pos) {
        if (mEvaluateTabRv != null) {
            mEvaluateListRv.setSelection(pos);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The activity reference is dropped; any later showLoadingView call would fail on it.
        if (mActivity != null) {
            mActivity = null;
        }
        if (mHandler != null) {
            // Pending dismiss and focus-border runnables are dropped so they cannot run after
            // destroy, so the loading dialog is dismissed here.
            hideLoadingView();
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    public void loadError() {

    }

    @Override
    public void noData() {

    }

    @Override
    public void onGetEvaluateTabsSuccess(EvaluateTabBean evaluateTabBean) {
        // The fixed tabs stay whether or not label tabs arrive; a null bean adds nothing.
        hideLoadingView();
        parseTabData(evaluateTabBean);
    }

    @Override
    public void onGetEvaluateTabsFailure() {
        hideLoadingView();
    }

    @Override
    public void onGetEvaListSuccess(final List<EvaListItemInfo> evaListItemInfoList) {
        // Posting makes sure adapter and view updates run on the handler's thread even when the
        // presenter calls back from elsewhere.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                hideLoadingView();
                parseListData(evaListItemInfoList);
            }
        });
    }

    @Override
    public void onGetEvaListFailure() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                hideLoadingView();
                // This mirrors parseListData's tail, except that after a tab click the list is
                // also emptied; when no list adapter exists yet, nothing is cleared.
                mEvaluateListRv.setLoadingMore(false);
                if (mOnTabClicked &&
                        mEvaluateListRv.getFocusedChild() == null) {
                    //标签点击后列表没有焦点时，焦点回到选中的标签
                    if (mEvaluateTabRv != null) {
                        mEvaluateTabRv.setSelection(mCurrentSelectedTabIndex);
                    }
                    //同时清空列表并恢复到第0个位置。
                    if (mEvaluateListRv != null) {
                        mCurrentFocusItemIndex = 0;
                        List<EvaListItemInfo> itemInfoList = new ArrayList<>();
                        if (mEvaListAdapter != null) {
                            mEvaListAdapter.refresh(itemInfoList);
                            mEvaluateListRv.smoothScrollToPosition(0);
                        }
                    }
                    mOnTabClicked = false;
                }
            }
        });
    }

    /**
     * Same test as the BACK branch of onKeyDown: true means focus was handed to the parent and the
     * border removed; false leaves focus as it is.
     */
    public boolean deleteFocusBorder() {
        if (mFocusView != null && (mEvaluateListRv.getFocusedChild() != null || mEvaluateTabRv.getFocusedChild() != null)) {
            requestUpParentFocus();
            onDeleteFocusBorder();
            return true;
        } else {
            return false;
        }
    }

    public void showLoadingView(boolean isCancelEnable, String message) {
        // The controller is created lazily and reused; its back-press handler only dismisses the
        // dialog.
        if (mLoadingController == null) {
            mLoadingController = new LoadingDialog.Controller();
            mLoadingController.setOnBackPressedListener(new LoadingDialog.OnBackPressedListener() {
                @Override
                public void onBackPressed() {
                    SuningLog.d(TAG, "showLoadingView() onBackPressed");
                    hideLoadingView();
                }
            });
        }
        // Every caller in this file passes true and null, so the dialog is cancelable and keeps
        // its default message.
        mLoadingController.getLoadingDialg().setCancelable(isCancelEnable);
        if (!TextUtils.isEmpty(message)) {
            mLoadingController.setMessage(message);
        }
        mLoadingController.show(mActivity.getFragmentManager());
    }

    @Override
    public void hideLoadingView() {
        if (mLoadingController != null) {
            mLoadingController.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key is consumed while either grid scrolls, a tab click is pending, or a page is
        // loading, so focus cannot move to views that are about to change.
        if (mEvaluateTabRv.isScrolling()
                || mOnTabClicked
                || mEvaluateListRv.isScrolling()
                || mEvaluateListRv.isLoadingMore()) {
            return true;
        }
        View curFocusView = mFocusView;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                if (FocusUtils.isChildOf(curFocusView, R.id.rv_evaluate)) {
                    //ListView记录当前的child的所在位置。
                    int currPos = mEvaluateListRv.getChildAdapterPosition(curFocusView);
                    // Below the last six positions of the tab's count, centering is switched back
                    // on; DOWN switches it off near the end. With 30 reviews the threshold is
                    // position 24.
                    if (currPos < mEvaTotalNumber - 6 && !mEvaluateListRv.isSelectedItemCentered()) {
                        mEvaluateListRv.setSelectedItemAtCentered(true);
                    }
                    // UP from the first review leaves the fragment: focus goes to the parent and
                    // the border is removed.
                    if (currPos == 0) {
                        requestUpParentFocus();
                        onDeleteFocusBorder();
                        return true;
                    }
                } else if (FocusUtils.isChildOf(curFocusView, R.id.rv_evaluate_tab)) {
                    //第一行标签按上键时，焦点交给父容器
                    int currPos = mEvaluateTabRv.getChildAdapterPosition(curFocusView);
                    // Positions 0 and 1 are the top row of the two-column tab grid.
                    if (currPos == 0 || 1 == currPos) {
                        requestUpParentFocus();
                        onDeleteFocusBorder();
                        return true;
                    }
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (FocusUtils.isChildOf(curFocusView, R.id.rv_evaluate)) {
                    // RIGHT inside the list is always consumed and handed to gotPage.
                    gotPage(KeyEvent.KEYCODE_DPAD_RIGHT, 2);
                    return true;
                } else if (FocusUtils.isChildOf(curFocusView, R.id.rv_evaluate_tab)) {
                    View nextFocusView = curFocusView.focusSearch(View.FOCUS_RIGHT);
                    // When the search to the right lands in the list, focus goes to the remembered
                    // item instead of the one the search found.
                    if (nextFocusView != null && (FocusUtils.isChildOf(nextFocusView, R.id.rv_evaluate))) {
                        mEvaluateListRv.setSelection(mCurrentFocusItemIndex);
                        return true;
                    }
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (FocusUtils.isChildOf(curFocusView, R.id.rv_evaluate)) {
                    // LEFT from any review returns to the selected tab when the grid holds that
                    // index, and the key is consumed in either case.
                    if (mEvaluateTabRv != null && mEvaluateTabRv.getItemCount() > mCurrentSelectedTabIndex) {
                        //焦点回到当前选中的标签
                        mEvaluateTabRv.setSelection(mCurrentSelectedTabIndex);
                    }
                    return true;
                } else if (FocusUtils.isChildOf(curFocusView, R.id.rv_evaluate_tab)) {
                    int currPos = mEvaluateTabRv.getChildAdapterPosition(curFocusView);
                    // Even positions are the left column, so LEFT there goes to gotPage instead of
                    // staying inside the grid.
                    if (currPos % 2 == 0) {
                        gotPage(KeyEvent.KEYCODE_DPAD_LEFT, 2);
                        return true;
                    }
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (FocusUtils.isChildOf(curFocusView, R.id.rv_evaluate)) {
                    int currPos = mEvaluateListRv.getChildAdapterPosition(curFocusView);
                    // When the position is at or past total−6 and the tab grid reports centered
                    // selection, list centering is switched off.
                    if (currPos >= mEvaTotalNumber - 6 && mEvaluateTabRv.isSelectedItemCentered()) {
                        mEvaluateListRv.setSelectedItemAtCentered(false);
                    }
                } else if (FocusUtils.isChildOf(curFocusView, R.id.rv_evaluate_tab)) {
                }
                break;
            case KeyEvent.KEYCODE_BACK:
                if (mFocusView != null && (mEvaluateListRv.getFocusedChild() != null || mEvaluateTabRv.getFocusedChild() != null)) {
                    requestUpParentFocus();
                    onDeleteFocusBorder();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public View getCurrentFocus() {
        // Returns the last item selected in either recycler, which can differ from the window's
        // focused view.
        return mFocusView;
    }

}
