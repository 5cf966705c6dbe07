/*
 * Runs a TV-style category screen with two linked lists: a vertical menu of top-level categories
 * and a six-column grid of lower-level entries built from the same data. On creation it binds the
 * views, wires the listeners and, when the network is up, asks the presenter for category data;
 * offline it shows the error view instead. getCategoryInfoSuccess builds both adapters from a
 * non-empty result and then applies any category name passed earlier to initMenuPosByCategoryName.
 * mCurSelectedMenuPosition is the shared state: menu selection smooth-scrolls the grid to that
 * group's first entry, while grid focus or drag-scrolling activates the matching menu item through
 * updateMuneView. onKeyDown steers back and D-pad keys between the grid, the menu, the error view
 * and the host activity's requestRbSorthFocus target. Most methods start with a PatchProxy check
 * that lets an installed patch supply the result instead of running the body.
 */
package com.mivaro.mobile.supperguide.category;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.SuningIntent;
import com.mivaro.mobile.supperguide.base.entrance.ui.SuningTVTabFrament;
import com.mivaro.mobile.supperguide.category.adapter.CategoryAdapter;
import com.mivaro.mobile.supperguide.category.adapter.SpaceItemDecoration;
import com.mivaro.mobile.supperguide.category.bean.ChoicenessCategoryBean;
import com.mivaro.mobile.supperguide.category.bean.RecycelVeiwDataMode;
import com.mivaro.mobile.supperguide.category.customview.SimpleOnItemListener;
import com.mivaro.mobile.supperguide.category.customview.TvRecyclerView;
import com.mivaro.mobile.supperguide.category.presenter.ChoicenessCategoryPresenter;
import com.mivaro.mobile.supperguide.category.view.ChoicenessCategoryView;
import com.mivaro.mobile.supperguide.common.constant.StsCfg;
import com.mivaro.mobile.supperguide.common.custom.view.errorview.NetErrorView;
import com.mivaro.mobile.supperguide.common.utils.FocusUtils;
import com.mivaro.mobile.supperguide.common.utils.GeneralUtils;
import com.mivaro.mobile.supperguide.common.utils.StatisticsToolsUtil;
import com.mivaro.mobile.supperguide.common.utils.TvAnimatorViewUtils;
import com.mivaro.mobile.supperguide.homepage.MainActivity3;
import com.mivaro.mobile.supperguide.homepage.choiceness.bean.CategoryInfo;
import com.mivaro.mobile.supperguide.homepage.choiceness.bean.FeatureWrapperBean;
import com.mivaro.mobile.supperguide.homepage.choiceness.task.GetChoicenessCacheTask;
import com.mivaro.mobile.supperguide.homepage.pagerouter.SearchPageRouterParase;
import com.mivaro.mobile.supperguide.homepage.searchstatistics.SearchStatisticsInfo;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragment extends SuningTVTabFrament<ChoicenessCategoryPresenter, ChoicenessCategoryView> implements View.OnClickListener, ChoicenessCategoryView, GetChoicenessCacheTask.CallBack, NetErrorView.OnRefreshClickListener {
    /**
     * Static hook passed to the PatchProxy.proxy calls in this class; when a patch has filled it
     * in, the call reports isSupported and the patch's result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays without a layout manager or adapter until getCategoryInfoSuccess receives non-empty
     * data.
     */
    TvRecyclerView mRecyclerView; /* 界面展示区 */
    TvRecyclerView mMenuView;
    private Context mContext;
    private NetErrorView mErrorView; /* 加载错误提示View */
    /**
     * Index into mOneCategoryList of the menu item treated as selected. The menu listeners,
     * updateMuneView and MenuAdapter binding all read or write it, so a change only shows as the
     * activated item once that row is rebound or setItemActivated is called.
     */
    private int mCurSelectedMenuPosition = 0;
    private MenuAdapter mMenuAdapter;
    /**
     * Remains null until the first non-empty response; getChoicenessCategoryInfoError uses that
     * null to decide whether the error view is needed.
     */
    private List<CategoryInfo.DownCategoryListBean> mOneCategoryList;
    private CategoryAdapter mCategoryAdapter;
    /**
     * Pending jump target; it is cleared to an empty string once the delayed selection in
     * initMenuPosByCategoryName has run.
     */
    private String initCategoryName;    /*获取跳转进来的名字*/
    /**
     * Grid position of an exact name match found by initMenuPositon; -1 means no exact grid match,
     * and it is reset to -1 after the delayed selection.
     */
    private int initCategoryPos = -1;   /*获取跳转进来的位置*/

    public static CategoryFragment newInstance() {
        // Returns a patch-supplied instance if one is installed, otherwise a new fragment with no
        // arguments.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 25752, new Class[0], CategoryFragment.class);
        if (proxyResult.isSupported) {
            return (CategoryFragment) proxyResult.result;
        }
        CategoryFragment fragment = new CategoryFragment();
        return fragment;
    }

    /**
     * 根据分类名定位一级菜单和三级分类
     */
    public void initMenuPosByCategoryName(String name) {
        // Stores the name and recomputes the menu position, which may also set initCategoryPos.
        // Before data has arrived the views or adapters are still missing, so only the name is
        // kept and the menu position falls back to 0; getCategoryInfoSuccess calls this again once
        // both adapters exist.
        if (PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 25753, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.initCategoryName = name;
        /*一级菜单,初始化位置*/
        mCurSelectedMenuPosition = initMenuPositon();
        if (!(mMenuView == null || mRecyclerView == null || mCategoryAdapter == null || mMenuAdapter == null)) {
            // Rebinding every menu row makes MenuAdapter re-apply the activated state to the newly
            // computed position.
            mMenuAdapter.notifyDataSetChanged();
            mMenuView.smoothScrollToPosition(mCurSelectedMenuPosition);
            // An exact grid match scrolls straight to that entry; otherwise the grid scrolls to
            // the first entry of the chosen top-level group.
            if (initCategoryPos >= 0) {
                mRecyclerView.smoothScrollToPosition(initCategoryPos);
            } else {
                mRecyclerView.smoothScrollToPosition(mCategoryAdapter.getThreePosByOneLevel(mCurSelectedMenuPosition));
            }
            // The selection is set 500 ms later so that it happens after the smooth scrolls
            // started above have had time to move.
            mRecyclerView.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25772, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // While the fragment is hidden no selection is made, but the pending target is
                    // still cleared below.
                    if (!CategoryFragment.this.isHidden()) {
                        if (CategoryFragment.this.initCategoryPos >= 0) {
                            CategoryFragment.this.mRecyclerView.setSelection(CategoryFragment.this.initCategoryPos);
                        } else {
                            CategoryFragment.this.mMenuView.setSelection(CategoryFragment.this.mCurSelectedMenuPosition);
                        }
                    }
                    // Clearing both fields means a jump is applied once. Example: a name matching
                    // grid entry 14 gives initCategoryPos 14, the grid selects 14, then the fields
                    // return to "" and -1.
                    CategoryFragment.this.initCategoryName = "";
                    CategoryFragment.this.initCategoryPos = -1;
                }
            }, 500);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: initView must fill the view fields before setListener dereferences
        // them, and the first request comes last so that mErrorView already exists if the network
        // is down.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 25754, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        View view = inflater.inflate(R.layout.fragment_sn_category, container, false);
        // The activity context is later used to inflate menu rows and to build SuningIntent
        // navigation.
        mContext = getActivity();
        initView(view);
        setListener();
        requestDataFirstLoaded();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 25755, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onActivityCreated(savedInstanceState);
        }
    }

    /**
     * 创建{@link ChoicenessCategoryPresenter}.
     *
     * @return 创建{@link ChoicenessCategoryPresenter}后的结果
     */
    @Override
    public ChoicenessCategoryPresenter createPresenter() {
        // The fragment passes itself to the presenter as its ChoicenessCategoryView.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25756, new Class[0], ChoicenessCategoryPresenter.class);
        if (proxyResult.isSupported) {
            return (ChoicenessCategoryPresenter) proxyResult.result;
        }
        return new ChoicenessCategoryPresenter(this);
    }

    /**
     * 发起分类请求
     */
    private void requestData() {
        // Sends the store code saved in SuningSP under "store_code", or an empty string when none
        // is stored.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25757, new Class[0], Void.TYPE).isSupported) {
            presenter.getChoicenessCatagory(SuningSP.getInstance().getPreferencesVal("store_code", ""));
        }
    }

    /**
     * 发起展示规则分类请求
     */
    private void requestExhibitionRuleData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25758, new Class[0], Void.TYPE).isSupported) {
            presenter.getExhibitionRuleCatagory();
        }
    }

    /**
     * 首次请求数据
     */
    private void requestDataFirstLoaded() {
        // Online, the exhibition-rule request is sent. Offline, the error view is shown and its
        // refresh button focused, but only if it is currently GONE, so a repeated call does not
        // steal focus again.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25759, new Class[0], Void.TYPE).isSupported) {
            /* 如果首次点击进来,无网络 */
            if (isNetworkAvailable()) {
                requestExhibitionRuleData();
            } else if (mErrorView != null && mErrorView.getVisibility() == View.GONE) {
                mErrorView.setVisibility(View.VISIBLE);
                mErrorView.getTvRefresh().requestFocus();
            }
        }
    }

    /**
     * 初始化界面
     *
     * @param view 待初始化的控件
     */
    private void initView(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 25760, new Class[]{View.class}, Void.TYPE).isSupported) {
            // The three ids are the ones onKeyDown later tests with FocusUtils.isChildOf to tell
            // which area holds focus.
            mErrorView = (NetErrorView) view.findViewById(R.id.error_view);
            mRecyclerView = (TvRecyclerView) view.findViewById(R.id.list);
            mMenuView = (TvRecyclerView) view.findViewById(R.id.list_menu);
        }
    }

    @Override
    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25761, new Class[]{View.class}, Void.TYPE).isSupported) {
            switch (v.getId()) {
            }
        }
    }

    @Override
    public void loadError() {
    }

    @Override
    public void noData() {
    }

    @Override
    public void getChoicenessCategoryInfoSuccess(ChoicenessCategoryBean bean) {
    }

    @Override
    public void getCategoryInfoSuccess(CategoryInfo bean) {
        // A response always hides a visible error view; null or empty data then leaves both lists
        // as they were.
        if (!PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 25762, new Class[]{CategoryInfo.class}, Void.TYPE).isSupported) {
            if (mErrorView != null && mErrorView.getVisibility() == View.VISIBLE) {
                mErrorView.setVisibility(View.GONE);
            }
            if (GeneralUtils.isNotNullOrZeroSize(bean.getData())) {
                // Both adapters are built from this same list, and grid items refer back into it
                // by their oneLeve and twoLeve indexes.
                mOneCategoryList = bean.getData();
                /*初始化一级分类 数据*/
                mMenuAdapter = new MenuAdapter(mOneCategoryList);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                mMenuView.setLayoutManager(layoutManager);
                /*一级分类 间隔设置*/
                int start = getResources().getDimensionPixelSize(R.dimen.public_space_60px);
                int top = getResources().getDimensionPixelSize(R.dimen.public_space_20px);
                int end = getResources().getDimensionPixelSize(R.dimen.public_space_60px);
                int bottom = getResources().getDimensionPixelSize(R.dimen.public_space_20px);
                mMenuView.addItemDecoration(new SpaceItemDecoration(start, top, end, bottom));
                /*一级分类 数据设置*/
                mMenuView.setAdapter(mMenuAdapter);
                /*初始化 三级列表数据*/
                mCategoryAdapter = new CategoryAdapter(getContext());
                // The grid adapter receives the same top-level list; its items carry oneLeve,
                // twoLeve and threeLeve indexes that the click handler uses to resolve beans.
                mCategoryAdapter.setData(mOneCategoryList);
                /*初始化三级分类 数据*/
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 6, GridLayoutManager.VERTICAL, false);
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public int getSpanSize(int position) {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 25773, new Class[]{Integer.TYPE}, Integer.TYPE);
                        if (proxyResult.isSupported) {
                            return ((Integer) proxyResult.result).intValue();
                        }
                        return CategoryFragment.this.mCategoryAdapter.setSpanSize(position);
                    }
                });
                int vertical = getResources().getDimensionPixelSize(R.dimen.public_space_20px);
                int horizontal = getResources().getDimensionPixelSize(R.dimen.public_space_30px);
                // Grid spacing is set through TvRecyclerView: 20px-dimension vertically,
                // 30px-dimension horizontally.
                mRecyclerView.setSpacingWithMargins(vertical, horizontal);
                mRecyclerView.setLayoutManager(gridLayoutManager);
                mRecyclerView.setAdapter(mCategoryAdapter);
                // Applies any pending jump now that both adapters exist; with an empty name
                // initMenuPositon returns 0 and the grid scrolls to the first entry of group 0.
                initMenuPosByCategoryName(initCategoryName);
            }
        }
    }

    /**
     * 根据跳转进来的分类名计算一级菜单位置，找不到时默认选中第一个
     */
    private int initMenuPositon() {
        // Two passes. The first scans grid items for an exact name match, records its index in
        // initCategoryPos and returns its oneLeve. The second compares top-level names and returns
        // the matching menu index, leaving initCategoryPos at -1. Example: a name matching only
        // menu item 3 returns 3, and the grid then scrolls to getThreePosByOneLevel(3). An empty
        // list, empty name or missing grid adapter returns 0.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25763, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        if (GeneralUtils.isNullOrZeroSize(mOneCategoryList) || GeneralUtils.isNullOrZeroLenght(initCategoryName) || GeneralUtils.isNull(mCategoryAdapter)) {
            return 0;
        }
        for (int i = 0; i < mCategoryAdapter.getItemCount(); i++) {
            RecycelVeiwDataMode three = mCategoryAdapter.getItem(i);
            // Grid items without a categoryItem are passed over.
            if (!(three.categoryItem == null || !initCategoryName.equals(three.categoryItem.getCategoryName()))) {
                initCategoryPos = i;
                return three.oneLeve;
            }
        }
        for (int i = 0; i < mOneCategoryList.size(); i++) {
            CategoryInfo.DownCategoryListBean one = mOneCategoryList.get(i);
            if (one != null && initCategoryName.equals(one.getCategoryName())) {
                return i;
            }
        }
        return 0;
    }

    public void getChoicenessCategoryInfoError(int code, String msg) {
        if (!PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 25764, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            // Errors are logged with the message; the error view appears only if no data has ever
            // loaded, so a failure after a successful load keeps the existing lists on screen.
            SuningLog.e(TAG, "getChoicenessCategoryInfoError: " + msg);
            if (mOneCategoryList == null && mErrorView != null && mErrorView.getVisibility() != View.VISIBLE) {
                mErrorView.setVisibility(View.VISIBLE);
                mErrorView.getTvRefresh().requestFocus();
            }
        }
    }

    public void getFeatureGoodsCache(FeatureWrapperBean wrapperBean) {
        // A null wrapper is ignored; otherwise the wrapper is logged and its purchase-guide URL,
        // category name and featured goods are copied into a new ChoicenessCategoryBean.DataBean.
        if (!PatchProxy.proxy(new Object[]{wrapperBean}, this, changeQuickRedirect, false, 25765, new Class[]{FeatureWrapperBean.class}, Void.TYPE).isSupported && wrapperBean != null) {
            SuningLog.i(TAG, "getFeatureGoodsCache: " + wrapperBean.toString());
            ChoicenessCategoryBean.DataBean data = new ChoicenessCategoryBean.DataBean();
            data.setPurchaseGuide(wrapperBean.getPurchaseGuideUrl()).setCategoryName(wrapperBean.getCategoryName()).setFeaturedGoods(wrapperBean.getFeaturedGoods());
        }
    }

    public void refreshClick() {
        // Offline it only shows a toast and leaves the error view as it is; online it repeats the
        // first-load path, which sends the request again.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25766, new Class[0], Void.TYPE).isSupported) {
            if (isNetworkAvailable()) {
                requestDataFirstLoaded();
            } else {
                displayToast(getString(R.string.eva_net_error));
            }
        }
    }

    public String getPagerStatistics() {
        return "pageid:lsyhj103_pgcate:10006_pgtitle:分类页_lsyshopid";
    }

    /**
     * 设置事件
     */
    private void setListener() {
        // Must run after initView, because it dereferences mErrorView, mRecyclerView and mMenuView
        // directly.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25767, new Class[0], Void.TYPE).isSupported) {
            mErrorView.setOnRefreshClickListener(this);
            // The scroll listener keeps the menu in step while the user drags the grid.
            mRecyclerView.addOnScrollListener(mOnScrollListener);
            /*一级分类 事件监听*/
            mMenuView.setOnItemListener(new SimpleOnItemListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
                    // Negative positions are ignored. When the selected menu index changes, the
                    // grid smooth-scrolls to that group's first entry. Example: moving focus from
                    // menu item 0 to 2 sets the index to 2 and scrolls the grid to
                    // getThreePosByOneLevel(2). The 1.05 scale focus effect and the click
                    // statistic apply even when the index is unchanged.
                    if (!PatchProxy.proxy(new Object[]{parent, itemView, new Integer(position)}, this, changeQuickRedirect, false, 25774, new Class[]{TvRecyclerView.class, View.class, Integer.TYPE}, Void.TYPE).isSupported && position >= 0) {
                        if (CategoryFragment.this.mCurSelectedMenuPosition != position) {
                            CategoryFragment.this.mCurSelectedMenuPosition = position;
                            CategoryFragment.this.mRecyclerView.smoothScrollToPosition(CategoryFragment.this.mCategoryAdapter.getThreePosByOneLevel(position));
                        }
                        CategoryFragment categoryFragment = CategoryFragment.this;
                        categoryFragment.onMoveFocusNoBorder(itemView, 1.05f, categoryFragment.getResources().getDimension(R.dimen.public_space_40px));
                        // The bounds and null checks keep the statistics call from reading outside
                        // the list or from a null entry.
                        if (!(CategoryFragment.this.mOneCategoryList == null || CategoryFragment.this.mOneCategoryList.size() <= position || CategoryFragment.this.mOneCategoryList.get(position) == null)) {
                            StatisticsToolsUtil.setClickEvent(StsCfg.MAIN_CATEGORY_ONE_CLICK, CategoryFragment.this.mOneCategoryList.get(position).getCategoryName());
                        }
                    }
                }

                public void onItemClick(TvRecyclerView parent, View itemView, int position) {
                    // Like selection, but a change also marks the clicked row activated; there is
                    // no check for a negative position here.
                    if (!PatchProxy.proxy(new Object[]{parent, itemView, new Integer(position)}, this, changeQuickRedirect, false, 25775, new Class[]{TvRecyclerView.class, View.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        if (CategoryFragment.this.mCurSelectedMenuPosition != position) {
                            CategoryFragment.this.mCurSelectedMenuPosition = position;
                            CategoryFragment.this.mRecyclerView.smoothScrollToPosition(CategoryFragment.this.mCategoryAdapter.getThreePosByOneLevel(position));
                            CategoryFragment.this.mMenuView.setItemActivated(position);
                        }
                        if (!(CategoryFragment.this.mOneCategoryList == null || CategoryFragment.this.mOneCategoryList.size() <= position || CategoryFragment.this.mOneCategoryList.get(position) == null)) {
                            StatisticsToolsUtil.setClickEvent(StsCfg.MAIN_CATEGORY_ONE_CLICK, CategoryFragment.this.mOneCategoryList.get(position).getCategoryName());
                        }
                    }
                }
            });
            /*三级分类 事件监听*/
            mRecyclerView.setOnItemListener(new SimpleOnItemListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
                    // A non-null tag on the focused item makes the grid select the following
                    // position instead; for example, focus landing on a tagged item at 7 moves the
                    // selection to 8. An untagged item gets the 1.1 scale focus border and brings
                    // the menu in step through updateMuneView.
                    if (!PatchProxy.proxy(new Object[]{parent, itemView, new Integer(position)}, this, changeQuickRedirect, false, 25776, new Class[]{TvRecyclerView.class, View.class, Integer.TYPE}, Void.TYPE).isSupported && position >= 0) {
                        if (itemView == null || itemView.getTag() == null) {
                            CategoryFragment categoryFragment = CategoryFragment.this;
                            categoryFragment.onMoveFocusBorder(itemView, 1.1f, categoryFragment.getResources().getDimension(R.dimen.public_space_8px));
                            CategoryFragment.this.updateMuneView(position);
                            return;
                        }
                        CategoryFragment.this.mRecyclerView.setSelection(position + 1);
                    }
                }

                public void onItemClick(TvRecyclerView parent, View itemView, int position) {
                    // The clicked item's oneLeve picks the top-level bean, and twoLeve picks the
                    // second-level bean inside it, which is what toSearch receives. Example:
                    // oneLeve 1, twoLeve 2, threeLeve 4 passes
                    // mOneCategoryList[1].getDownCategoryList()[2] with sort 4. Statistics are
                    // recorded only after the navigation call.
                    if (!PatchProxy.proxy(new Object[]{parent, itemView, new Integer(position)}, this, changeQuickRedirect, false, 25777, new Class[]{TvRecyclerView.class, View.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        if (CategoryFragment.this.mCategoryAdapter != null) {
                            if (CategoryFragment.this.mCategoryAdapter.getItem(position) != null) {
                                RecycelVeiwDataMode threeInfo = CategoryFragment.this.mCategoryAdapter.getItem(position);
                                if (!(threeInfo == null || threeInfo.categoryItem == null)) {
                                    CategoryInfo.DownCategoryListBean three = threeInfo.categoryItem;
                                    CategoryInfo.DownCategoryListBean two = CategoryFragment.this.mOneCategoryList.get(threeInfo.oneLeve);
                                    CategoryFragment.this.toSearch(threeInfo.threeLeve, three, two.getDownCategoryList().get(threeInfo.twoLeve));
                                    CategoryFragment.this.doStatistic(threeInfo.threeLeve, three);
                                    StatisticsToolsUtil.setClickEvent(StsCfg.MAIN_CATEGORY_THREE_CLICK, three.getCategoryName());
                                    return;
                                }
                                return;
                            }
                        }
                    }
                }
            });
            mRecyclerView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onFocusChange(View view, boolean hasFocus) {
                    if (!PatchProxy.proxy(new Object[]{view, new Byte(hasFocus ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 25778, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported && CategoryFragment.this.mMenuView.hasFocus() && !hasFocus) {
                        return;
                    }
                }
            });
            mMenuView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onFocusChange(View view, boolean hasFocus) {
                    if (!PatchProxy.proxy(new Object[]{view, new Byte(hasFocus ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 25779, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported && CategoryFragment.this.mRecyclerView.hasFocus() && !hasFocus) {
                        return;
                    }
                }
            });
            mRecyclerView.setOnLoadMoreListener(new TvRecyclerView.OnLoadMoreListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // Sets the grid's loading flag to true and straight back to false, then reports
                // the event as handled without requesting more data.
                public boolean onLoadMore() {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25780, new Class[0], Boolean.TYPE);
                    if (proxyResult.isSupported) {
                        return ((Boolean) proxyResult.result).booleanValue();
                    }
                    CategoryFragment.this.mRecyclerView.setLoadingMore(true);
                    CategoryFragment.this.mRecyclerView.setLoadingMore(false);
                    return true;
                }
            });
        }
    }

    /**
     * 跳转搜索结果页
     */
    private void toSearch(int sort, CategoryInfo.DownCategoryListBean three, CategoryInfo.DownCategoryListBean two) {
        // A missing config type opens the choiceness search result for the second-level category
        // and its child list. Type "2" records a URL-style search and routes by configValue, doing
        // nothing when that value is empty. Type "4" records the search type and then takes the
        // same path as a missing type. Any other type does nothing. The (ArrayList) casts require
        // the child lists to be ArrayList instances at runtime.
        if (!PatchProxy.proxy(new Object[]{new Integer(sort), three, two}, this, changeQuickRedirect, false, 25768, new Class[]{Integer.TYPE, CategoryInfo.DownCategoryListBean.class, CategoryInfo.DownCategoryListBean.class}, Void.TYPE).isSupported) {
            if (TextUtils.isEmpty(three.getConfigType())) {
                new SuningIntent(mContext).toChoicenessSearchResult("1", "1", sort, two.getCategoryName(), (ArrayList) two.getDownCategoryList(), "");
                return;
            }
            // The isEmpty check above also keeps a null config type out of this String switch,
            // which would otherwise throw.
            switch (three.getConfigType()) {
                case "2":
                    // Statistics calls are wrapped so that a failure there cannot stop the
                    // navigation that follows.
                    try {
                        SearchStatisticsInfo.getInstance().setResult("").setZsSearchType("url").setTgkeyword("");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(three.getConfigValue())) {
                        SearchPageRouterParase.getInstance().goToSearchResultActivity(mContext, three.getConfigValue(), sort, two.getCategoryName(), (ArrayList) two.getDownCategoryList());
                        return;
                    }
                    return;
                case "4":
                    try {
                        SearchStatisticsInfo.getInstance().setZsSearchType("configValue");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    new SuningIntent(mContext).toChoicenessSearchResult("1", "1", sort, two.getCategoryName(), (ArrayList) two.getDownCategoryList(), "");
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Tracks whether the user is dragging the grid. Each time the first laid-out adapter position
     * changes during that time, the menu is brought in step.
     */
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        public static ChangeQuickRedirect changeQuickRedirect;
        private boolean isCategoryInTouch;
        // The last first-child position handled; it keeps updateMuneView from running again while
        // the same child stays first.
        private int preFirst = -1;

        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (!PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 25781, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                SuningLog.i("scrollState: " + newState);
                switch (newState) {
                    // SETTLING leaves the flag unchanged, so a fling started by a drag still
                    // counts as touch until the list is idle.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        this.isCategoryInTouch = false;
                        return;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        this.isCategoryInTouch = true;
                        return;
                    default:
                        return;
                }
            }
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (!PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 25782, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                SuningLog.i("scrollState: onScrolled  x:" + dx + "  y:" + dy);
                // Runs only during a touch and while the base class's focus border is hidden, so
                // key-driven scrolling is left to the item listeners.
                if (this.isCategoryInTouch && !CategoryFragment.this.mFocusBorder.isVisible()) {
                    // Child 0 is the first laid-out child, which may be only partly visible.
                    // Example: a drag that moves it from position 11 to 12 calls
                    // updateMuneView(12) once.
                    int first = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0));
                    if (first != this.preFirst) {
                        this.preFirst = first;
                        CategoryFragment.this.updateMuneView(first);
                    }
                }
            }
        }
    };

    /**
     * 切换菜单项
     */
    private void updateMuneView(int position) {
        // Nothing happens while the menu itself has focus or when the item belongs to the group
        // already selected. Otherwise the group is activated, and the menu is nudged by one 200px
        // dimension when the group is within one row of either visible edge. Example: first
        // visible 3 and last 9; group 4 (4 ≤ 4) scrolls up, group 8 (8 ≥ 8) scrolls down, and
        // group 6 does not scroll. This uses mCategoryAdapter, so it requires loaded data.
        if (!PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 25769, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            RecycelVeiwDataMode three = mCategoryAdapter.getItem(position);
            if (three != null && !mMenuView.hasFocus() && mCurSelectedMenuPosition != three.oneLeve) {
                mCurSelectedMenuPosition = three.oneLeve;
                mMenuView.setItemActivated(three.oneLeve);
                int first = mMenuView.getFirstVisiblePosition();
                int last = mMenuView.getLastVisiblePosition();
                if (mCurSelectedMenuPosition <= first + 1) {
                    mMenuView.scrollBy(0, ((int) getResources().getDimension(R.dimen.public_space_200px)) * -1);
                } else if (mCurSelectedMenuPosition >= last - 1) {
                    mMenuView.scrollBy(0, (int) getResources().getDimension(R.dimen.public_space_200px));
                }
            }
        }
    }

    /**
     * Menu rows built from a private copy of the top-level list; its activated state follows
     * mCurSelectedMenuPosition whenever a row is bound.
     */
    private class MenuAdapter extends RecyclerView.Adapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private List<CategoryInfo.DownCategoryListBean> mDatas = new ArrayList();

        public MenuAdapter(List<CategoryInfo.DownCategoryListBean> datas) {
            this.mDatas.addAll(datas);
        }

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 25783, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
            if (proxyResult.isSupported) {
                return (RecyclerView.ViewHolder) proxyResult.result;
            }
            View itemView = LayoutInflater.from(CategoryFragment.this.mContext).inflate(R.layout.item_cate_list_menu, parent, false);
            return new MuneViewHolder(itemView);
        }

        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // A null entry leaves the title untouched, so a recycled row keeps its earlier text.
            if (!PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 25784, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported && (holder instanceof MuneViewHolder)) {
                MuneViewHolder menuHolder = (MuneViewHolder) holder;
                CategoryInfo.DownCategoryListBean data = this.mDatas.get(position);
                if (data != null) {
                    menuHolder.title.setText(data.getCategoryName());
                }
                if (CategoryFragment.this.mCurSelectedMenuPosition == position) {
                    // Only the selected row is made focusable here, and a recycled row that is no
                    // longer selected loses its activated state.
                    holder.itemView.setFocusable(true);
                    holder.itemView.setActivated(true);
                } else if (holder.itemView.isActivated()) {
                    holder.itemView.setActivated(false);
                }
            }
        }

        public int getItemCount() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25785, new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
            return this.mDatas.size();
        }

        private class MuneViewHolder extends RecyclerView.ViewHolder {
            TextView title;

            private MuneViewHolder(View itemView) {
                super(itemView);
                this.title = (TextView) itemView.findViewById(R.id.title);
            }
        }
    }

    private void doStatistic(int position, CategoryInfo.DownCategoryListBean three) {
        // Fills the shared search statistics from the entry's name and config value inside a try,
        // so a failure there is only printed, then records a click event with fixed labels.
        if (!PatchProxy.proxy(new Object[]{new Integer(position), three}, this, changeQuickRedirect, false, 25770, new Class[]{Integer.TYPE, CategoryInfo.DownCategoryListBean.class}, Void.TYPE).isSupported) {
            try {
                SearchStatisticsInfo.getInstance().setKeyWord(three.getCategoryName()).setSearchType("category").setZskeyWord(three.getConfigValue()).setTgsearchType("comprehensive");
            } catch (Exception e) {
                e.printStackTrace();
            }
            StatisticsToolsUtil.setClickEvent("三级分类", "1030301");
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key; false leaves it to the default handling. The keys are
        // swallowed while either list is scrolling or missing, and with nothing focused the grid's
        // default focus is requested.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 25771, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        /* 列表滚动中时消费按键 */
        if (mRecyclerView == null || mRecyclerView.isScrolling()) {
            return true;
        }
        if (mMenuView == null || mMenuView.isScrolling()) {
            return true;
        }
        // This assumes the fragment is attached, since getActivity() is dereferenced without a
        // check.
        View focusView = getActivity().getWindow().getCurrentFocus();
        if (focusView == null) {
            mRecyclerView.requestDefaultFocus();
            return true;
        }
        switch (keyCode) {
            // Back climbs one level: from the grid to the menu, and from the menu to the host's
            // sort control; anywhere else it is not consumed.
            case KeyEvent.KEYCODE_BACK:
                if (FocusUtils.isChildOf(focusView, R.id.list)) {
                    this.mMenuView.requestDefaultFocus();
                    return true;
                } else if (FocusUtils.isChildOf(focusView, R.id.list_menu)) {
                    ((MainActivity3) getActivity()).requestRbSorthFocus();
                    return true;
                }
                return false;
            // Moving up in the grid looks for the view above. A missing or untagged view is left
            // to the default handling. A tagged view at position 0 hands focus to the host; any
            // other tagged view selects the position before it. Example: a tagged view above at 3
            // selects 2. Up from menu item 0, or from the visible error view, also goes to the
            // host.
            case KeyEvent.KEYCODE_DPAD_UP:
                if (FocusUtils.isChildOf(focusView, R.id.list)) {
                    View preView = focusView.focusSearch(View.FOCUS_UP);
                    if (preView == null || preView.getTag() == null) {
                        return false;
                    }
                    int position = mRecyclerView.getChildAdapterPosition(preView);
                    if (position == 0) {
                        ((MainActivity3) getActivity()).requestRbSorthFocus();
                        return true;
                    }
                    mRecyclerView.setSelection(position - 1);
                    return true;
                } else if (FocusUtils.isChildOf(focusView, R.id.list_menu)) {
                    int currMenuPos = mMenuView.getChildAdapterPosition(focusView);
                    if (currMenuPos == 0) {
                        ((MainActivity3) getActivity()).requestRbSorthFocus();
                        return true;
                    }
                } else if (this.mErrorView.getVisibility() == View.VISIBLE && FocusUtils.isChildOf(focusView, R.id.error_view)) {
                    ((MainActivity3) getActivity()).requestRbSorthFocus();
                    return true;
                }
                return false;
            // On the last grid entry the focus border shakes and the key is swallowed. A tagged
            // view below causes a jump to the position after it; for example, a tagged view at 10
            // selects 11. With the error view showing and the host's sort layout focused, focus
            // moves to the refresh button but the key is still passed on.
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (FocusUtils.isChildOf(focusView, R.id.list)) {
                    int currPos = mRecyclerView.getChildAdapterPosition(focusView);
                    if (currPos == mRecyclerView.getItemCount() - 1) {
                        TvAnimatorViewUtils.startShake((View) this.mFocusBorder);
                        return true;
                    }
                    View nextView = focusView.focusSearch(View.FOCUS_DOWN);
                    if (nextView == null || nextView.getTag() == null) {
                        return false;
                    }
                    int position = mRecyclerView.getChildAdapterPosition(nextView);
                    mRecyclerView.setSelection(position + 1);
                    return true;
                } else if (!FocusUtils.isChildOf(focusView, R.id.list_menu) && this.mErrorView.getVisibility() == View.VISIBLE && ((MainActivity3) getActivity()).layoutSortHasFocus()) {
                    this.mErrorView.getTvRefresh().requestFocus();
                }
                return false;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (!FocusUtils.isChildOf(focusView, R.id.list)) {
                    FocusUtils.isChildOf(focusView, R.id.list_menu);
                }
                return false;
            // Inside the grid, an item where threeLeve + 1 is a multiple of 6 (for example
            // threeLeve 5 or 11) shakes the border and swallows the key, matching the six-column
            // grid. Otherwise only a missing or tagged next child returns false; the last item,
            // and every other path that falls through, ends in the shake and returns true.
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (FocusUtils.isChildOf(focusView, R.id.list)) {
                    int currPos = mRecyclerView.getChildAdapterPosition(focusView);
                    RecycelVeiwDataMode item = mCategoryAdapter.getItem(currPos);
                    if (item == null || (item.threeLeve + 1) % 6 != 0) {
                        if (currPos < mRecyclerView.getItemCount() - 1) {
                            // The next item's child index is its adapter position minus the first
                            // visible position, plus one. Example: position 20 with first visible
                            // 12 looks at child 9.
                            View next = mRecyclerView.getChildAt((currPos - mRecyclerView.getFirstVisiblePosition()) + 1);
                            if (next == null || next.getTag() == null) {
                                return false;
                            }
                        } else if (currPos == mRecyclerView.getItemCount() - 1) {
                            TvAnimatorViewUtils.startShake((View) this.mFocusBorder);
                            return true;
                        } else {
                            return false;
                        }
                    }
                    TvAnimatorViewUtils.startShake((View) this.mFocusBorder);
                    return true;
                } else if (FocusUtils.isChildOf(focusView, R.id.list_menu)) {
                }
                return false;
            default:
                return false;
        }
    }
}
