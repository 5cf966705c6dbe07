/*
 * Shows a two-pane category screen. The left list holds first-level categories, and the right
 * pinned-header expandable list holds their sub-categories, both filled from one network request
 * through EbuyHomeCategoryPresenter. initView wires the adapters and listeners and then calls
 * getCategoryData, which sends the cached category version, or "-1", to the presenter. The
 * presenter answers through the IRequestEbuyHomeView callbacks, which either fill both adapters or
 * swap in the error view. The left-list click handler and the pinned list's header callback share
 * clickPosition and mCatePosition, which keeps the two panes in step.
 */
package com.mivaro.mobile.supperguide.homepage.ebuy.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.SuningFragment;
import com.mivaro.mobile.supperguide.SuningIntent;
import com.mivaro.mobile.supperguide.cache.ImageLoaderUtil;
import com.mivaro.mobile.supperguide.common.custom.view.errorview.NetErrorView;
import com.mivaro.mobile.supperguide.common.custom.view.pulltorefresh.PinnedHeaderExpandableListView;
import com.mivaro.mobile.supperguide.common.utils.GeneralUtils;
import com.mivaro.mobile.supperguide.common.utils.StatisticsToolsUtil;
import com.mivaro.mobile.supperguide.homepage.ebuy.adapter.PSCCategoryAdapter;
import com.mivaro.mobile.supperguide.homepage.ebuy.adapter.PSCTwoCategoryAdapter;
import com.mivaro.mobile.supperguide.homepage.ebuy.bean.EbuyCategoryVo;
import com.mivaro.mobile.supperguide.homepage.ebuy.presenter.EbuyHomeCategoryPresenter;
import com.mivaro.mobile.supperguide.homepage.ebuy.view.IRequestEbuyHomeView;
import com.mivaro.mobile.supperguide.homepage.util.SearchUtil;

public class EbuyCategoryFragment extends SuningFragment<EbuyHomeCategoryPresenter, IRequestEbuyHomeView> implements View.OnClickListener, ExpandableListView.OnGroupClickListener, PinnedHeaderExpandableListView.OnHeaderGroupPosListener, AdapterView.OnItemClickListener, IRequestEbuyHomeView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private LayoutInflater mInflater;
    private PSCCategoryAdapter mCateAdapter;
    private ListView mCateList;
    private PinnedHeaderExpandableListView mPinnedList;
    private PSCTwoCategoryAdapter mTwoCateAdapter;
    private ImageView mBackImg;
    private EbuyCategoryVo ebuyCategoryBean = new EbuyCategoryVo();
    /**
     * Group last reported by the pinned list. setGroupPos compares the new group against it to
     * tell whether scrolling moved up or down.
     */
    private int mCatePosition;
    /**
     * Position of the last left-list click, or -1 when no click is pending. It lets setGroupPos
     * skip one header change to a different group after a click.
     */
    private int clickPosition = -1;
    private RelativeLayout mSearchRel;
    private TextView tvRefresh;
    private NetErrorView netErrorHome;
    private LinearLayout mLinList;
    private LinearLayout llEbuySearchLayout;
    private LinearLayout mTitleLayout;

    @Override
    public EbuyHomeCategoryPresenter createPresenter() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30305, new Class[0], EbuyHomeCategoryPresenter.class);
        if (proxyResult.isSupported) {
            return (EbuyHomeCategoryPresenter) proxyResult.result;
        } else {
            return new EbuyHomeCategoryPresenter(this);
        }
    }

    @Override
    public String getPagerStatistics() {
        return "苏宁易购首页_105";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 30306, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        } else {
            // The inflater is stored before initView runs because both adapters are built with it.
            View view = inflater.inflate(R.layout.ebuy_home_fragment, container, false);
            mContext = getActivity();
            mInflater = LayoutInflater.from(mContext);
            initView(view);
            return view;
        }
    }
    
    private void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 30307, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        tvRefresh = view.findViewById(R.id.tv_refresh);
        tvRefresh.setOnClickListener(this);

        llEbuySearchLayout = view.findViewById(R.id.ll_ebuy_search_layout);
        llEbuySearchLayout.setOnClickListener(this);

        netErrorHome = view.findViewById(R.id.net_error_home);
        mLinList = view.findViewById(R.id.lin_list);

        mBackImg = view.findViewById(R.id.btn_back);
        mBackImg.setOnClickListener(this);

        mCateList = view.findViewById(R.id.fast_category_list);
        mCateAdapter = new PSCCategoryAdapter(getContext(), mInflater);
        mCateList.setAdapter(mCateAdapter);
        mCateList.setOnItemClickListener(this);
        mPinnedList = view.findViewById(R.id.fast_list);
        mTwoCateAdapter = new PSCTwoCategoryAdapter(mContext, mInflater);
        mPinnedList.setAdapter(mTwoCateAdapter);

        // Group clicks are routed to onGroupClick, which consumes them.
        mPinnedList.setOnGroupClickListener(this, false);
        // Header changes while the right pane scrolls come back through setGroupPos, which moves
        // the left-list highlight.
        mPinnedList.setmHeaderGroupPosListener(this);

        // The request starts only after both adapters are set, so the data callbacks can fill them
        // directly.
        getCategoryData();

    }
    private void getCategoryData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30308, new Class[0], Void.TYPE).isSupported) {
            return;
        } else if (!this.isNetworkAvailable()) {
            this.showRequestResultView(false);
        } else {
            showLoadingView();
            // Written by EbuyHomeCategoryTask after the last successful response.
            EbuyCategoryVo cacheBean = (EbuyCategoryVo) SuningSP.getInstance().getPreferencesObj("ebuy_home_cate_cache");
            // Every link in this chain must be non-null for the cached version to be reused;
            // otherwise "-1" is sent.
            if (GeneralUtils.isNotNull(cacheBean) && GeneralUtils.isNotNull(cacheBean.getData()) && GeneralUtils.isNotNull(cacheBean.getData().getCategoryVersion())) {
                presenter.getEbuyHomeData(cacheBean.getData().getCategoryVersion());
            } else {
                presenter.getEbuyHomeData("-1");
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 30309, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_back:
                getActivity().finish();
                break;
            case R.id.ll_ebuy_search_layout:
                // The search page opens only when SearchUtil.isFastClick() returns true, but the
                // screen finishes in both cases.
                if (SearchUtil.isFastClick()) {
                    SuningIntent suningIntent = new SuningIntent(mContext);
                    suningIntent.toSearch("1");
                    StatisticsToolsUtil.setClickEvent("点击搜索框", "1050301");
                }
                getActivity().finish();
                break;
            case R.id.tv_refresh:
                // getCategoryData checks the network again itself; this check only adds the toast
                // for the offline case.
                if (isNetworkAvailable()) {
                    getCategoryData();
                } else {
                    displayToast(getString(R.string.eva_net_error));
                }
                break;
            default:
                break;
        }
    }
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30310, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Image loader resources tied to the host activity are released before the base teardown
        // runs.
        ImageLoaderUtil.getInstance().destroy(this.getActivity());
        super.onDestroy();
    }

    @Override
    public void loadError() {
    }

    @Override
    public void noData() {
    }
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }

    @Override
    public void setGroupPos(int groupPosition, boolean clickOperation) {
        if (PatchProxy.proxy(new Object[]{groupPosition, clickOperation ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 30311, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // After a left-list click, the first header change to any other group is skipped and
        // clears the marker. A change to the clicked group itself goes on and keeps the marker.
        if (clickPosition != -1 && clickPosition != groupPosition) {
            clickPosition = -1;
            return;
        }

        // The left list is scrolled only when its highlight actually changes, and only when the
        // new group sits at a visible edge.
        if (mCateAdapter.getSelectedPosition() != groupPosition) {
            int firstVisableIndex = mCateList.getFirstVisiblePosition();
            int lastVisableIndex = mCateList.getLastVisiblePosition();
            // Moving down: if the new group is the last visible row, the left list shifts one row.
            // For example, with rows 3 to 9 visible, mCatePosition 8 and group 9, setSelection(4)
            // is called, so row 9 leaves the bottom edge.
            if (groupPosition > mCatePosition) {
                if (lastVisableIndex == groupPosition) {
                    mCateList.requestFocus();
                    mCateList.setSelection(firstVisableIndex + 1);
                }
            } else {
                // Moving up mirrors this: with group 3 in the first visible row 3, setSelection(2)
                // is called.
                if (firstVisableIndex == groupPosition) {
                    mCateList.requestFocus();
                    mCateList.setSelection(firstVisableIndex - 1);
                }
            }
            mCateAdapter.setSelectedPosition(groupPosition);
        }
        // Updated even when the highlight was already right, so the next call compares against the
        // newest group.
        mCatePosition = groupPosition;

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PatchProxy.proxy(new Object[]{parent, view, position, id}, this, changeQuickRedirect, false, 30312, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Recorded so that the next setGroupPos call for a different group is skipped.
        clickPosition = position;
        mCateAdapter.setSelectedPosition(position);
        mTwoCateAdapter.setCurrCateList(position);
        // The event label uses the 1-based position, so the first row logs as 1.
        StatisticsToolsUtil.setClickEvent("一级分类" + (position + 1), "1050401");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void getEbuyHomeDataSuccess(EbuyCategoryVo vo) {
        if (PatchProxy.proxy(new Object[]{vo}, this, changeQuickRedirect, false, 30313, new Class[]{EbuyCategoryVo.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null vo, such as a missing cache copy on the DAS_SF_CATEGORY_CACHE path, leaves the
        // screen unchanged.
        if (GeneralUtils.isNull(vo)) {
            return;
        }
        showRequestResultView(true);
        mCateAdapter.setData(vo);
        mTwoCateAdapter.setData(vo);
        // Every group is expanded, so the pinned list shows all sub-categories as one continuous
        // scroll.
        for (int i = 0, size = mTwoCateAdapter.getGroupCount(); i < size; i++) {
            mPinnedList.expandGroup(i);
        }
        // Both panes start on the first category.
        mCateAdapter.setSelectedPosition(0);
        mPinnedList.setSelectedGroup(0);

    }

    @Override
    public void getEbuyHomeDataFail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30314, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showRequestResultView(false);
    }

    /**
     * After each call, exactly one of the list container and the error view is visible.
     */
    private void showRequestResultView(boolean isSuccess) {
        if (PatchProxy.proxy(new Object[]{isSuccess ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 30315, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        } else if (isSuccess) {
            mLinList.setVisibility(View.VISIBLE);
            netErrorHome.setVisibility(View.GONE);
        } else {
            mLinList.setVisibility(View.GONE);
            netErrorHome.setVisibility(View.VISIBLE);
        }
    }
}
