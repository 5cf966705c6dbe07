/*
 * Shows a product's specification parameters in a two-column grid for D-pad navigation. For
 * package products, it also shows a horizontal selector of the package's sub-products above the
 * grid. initView picks the data source: for activity type 1 the grid is filled at once from the
 * CPS product set; otherwise a request goes through CmmdtySpecParamPresenter, and
 * onGetSpecParamSuccess fills the grid when the result comes back. Focusing or clicking a selector
 * entry requests parameters for that sub-product. onKeyDown handles D-pad keys itself, stepping
 * through selector products two entries at a time, moving through the grid by
 * mCurrentSelectedParamsIndex, and collapsing or expanding the selector with a height animation.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.category.customview.TvRecyclerView;
import com.mivaro.mobile.supperguide.cmmdtydetail.adapter.CmmdtySpecAdapter;
import com.mivaro.mobile.supperguide.cmmdtydetail.adapter.PackageListAdapter;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.CmmdtySpecParamBean;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.CmmdtySpecParamReq;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.EvaListItemInfo;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.PackageItemBean;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.ProductSet;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.SubCmmdtyInfoVO;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.cps.CpsProductSet;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.cps.GetCpsPriceResp;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.cps.ParamsBean;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.cps.ParamsGroupBean;
import com.mivaro.mobile.supperguide.cmmdtydetail.presenter.CmmdtySpecParamPresenter;
import com.mivaro.mobile.supperguide.cmmdtydetail.view.ICmmdtySpecParamView;
import com.mivaro.mobile.supperguide.common.utils.GeneralUtils;

import java.util.ArrayList;
import java.util.List;

public class CmmdtySpecFragment extends CmmdtyDetailBaseFragment<CmmdtySpecParamPresenter, ICmmdtySpecParamView> implements
        ICmmdtySpecParamView {


    /**
     * Static hook handed to each PatchProxy.proxy call in the fragment's own methods; when a call
     * reports isSupported, the method returns the patch's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private RecyclerView mPackageSelector;
    private TvRecyclerView mTvRecyclerView;
    private View mSplitLine;
    /**
     * Replaced with a new adapter on every spec result instead of being updated in place.
     */
    private CmmdtySpecAdapter mAdapter;
    private PackageListAdapter mPackageListAdapter;

    /**
     * Set only on the non-promotion path of initView. It decides whether Up from the grid's first
     * row reopens the selector or hands focus to the parent.
     */
    private boolean mIsPackage;

    /**
     * Height of the selector, captured by the first hidePackageSelector call. 0 means not captured
     * yet, so showing before any hide animates towards height 0.
     */
    private int mPackageSelectorHeight;
    /**
     * Grid top margin captured together with the selector height and restored when the selector is
     * shown again.
     */
    private int mRecyclerViewTopMargin;

    /**
     * Current height animator, kept so that starting a new one can cancel it first.
     */
    private ValueAnimator mPackageSelectorAnimator;

    private boolean isPackageSelectorShown = true;
    /**
     * Adapter position of the selected grid item. It is -1 until requestDownFocus or the end of a
     * collapse sets it to 0, and while it is negative onKeyDown skips all grid handling.
     */
    private int mCurrentSelectedParamsIndex = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 26669, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // initView both binds the views and starts loading, so the grid is filled either during
        // this call (promotion) or later by onGetSpecParamSuccess.
        View rootView = inflater.inflate(R.layout.fragment_cmmdty_spec, null);
        initView(rootView);
        initData();

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 26670, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);

    }

    /**
     * Does nothing; loading is started from initView instead.
     */
    private void initData() {
    }

    /**
     * Requests spec parameters for one package sub-product and sends only its sub-product code.
     * With null it picks the first sub-product whose isMain is "1", or the list's first entry if
     * none is. Example: for [A with isMain "0", B with isMain "1"], null sends B's code, while
     * passing A sends A's code. The answer arrives through onGetSpecParamSuccess.
     */
    private void requestPackageCmmdtyParams(SubCmmdtyInfoVO curSubCmmdtyInfoVO) {

        if (PatchProxy.proxy(new Object[]{curSubCmmdtyInfoVO}, this, changeQuickRedirect, false, 26671, new Class[]{SubCmmdtyInfoVO.class}, Void.TYPE).isSupported) {
            return;
        }

        // With no product set, or an empty or null sub-product list, no request is made.
        if (getActivityProductSet() == null) return;
        ProductSet activityProductSet = getActivityProductSet();

        List<SubCmmdtyInfoVO> subCmmdtyList = activityProductSet.getSubCmmdtyList();
        if (!GeneralUtils.isNotNullOrZeroSize(subCmmdtyList)) return;


        SubCmmdtyInfoVO firstPriorityInfoVo = null;


        // The search only acts when no item was passed in; the break keeps the first main item
        // found.
        for (int i = 0; i < subCmmdtyList.size(); i++) {
            SubCmmdtyInfoVO subCmmdtyInfoVO = subCmmdtyList.get(i);
            if (curSubCmmdtyInfoVO == null) {
                //主商品
                if ("1".equals(subCmmdtyInfoVO.getIsMain())) {
                    curSubCmmdtyInfoVO = subCmmdtyInfoVO;
                    break;
                }
            }
        }

        firstPriorityInfoVo = curSubCmmdtyInfoVO == null ? subCmmdtyList.get(0) : curSubCmmdtyInfoVO;


        CmmdtySpecParamReq cmmdtySpecParamReq = new CmmdtySpecParamReq();
        cmmdtySpecParamReq.setSnCmmdtyCode(firstPriorityInfoVo.getSubCmmdtyCode());
        mPresenter.getSpecParam(cmmdtySpecParamReq);

    }


    /**
     * Builds the selector entries: a type 1 entry for each sub-product and a type 2 plus entry
     * between neighbours, so n sub-products give 2n-1 entries. Three sub-products give product,
     * plus, product, plus, product, with the products at positions 0, 2 and 4. That spacing is why
     * onKeyDown moves by 2 in the selector. An empty or null sub-product list leaves the selector
     * without an adapter.
     */
    private void setPackageSelector(RecyclerView packageSelector, ProductSet productSet) {
        if (PatchProxy.proxy(new Object[]{packageSelector, productSet}, this, changeQuickRedirect, false, 26672, new Class[]{RecyclerView.class, ProductSet.class}, Void.TYPE).isSupported) {
            return;
        }
        List<SubCmmdtyInfoVO> subCmmdtyList = productSet.getSubCmmdtyList();
        if (!GeneralUtils.isNotNullOrZeroSize(subCmmdtyList)) return;
        List<PackageItemBean> packageItemBeanList = new ArrayList<>();
        for (int i = 0; i < subCmmdtyList.size(); i++) {
            SubCmmdtyInfoVO subCmmdtyInfoVO = subCmmdtyList.get(i);
            PackageItemBean packageItemBean = new PackageItemBean();
            packageItemBean.setCmmdtyInfo(subCmmdtyInfoVO.getSubCmmdtyName());
            packageItemBean.setImageUrl(subCmmdtyInfoVO.getSubCmmdtyImg());
            packageItemBean.setType(1);
            packageItemBean.setSubCmmdtyInfoVO(subCmmdtyInfoVO);
            packageItemBeanList.add(packageItemBean);

            if (i != subCmmdtyList.size() - 1) {
                PackageItemBean plusItemBean = new PackageItemBean();
                plusItemBean.setType(2);
                packageItemBeanList.add(plusItemBean);
            }
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

        packageSelector.setLayoutManager(linearLayoutManager);

        mPackageListAdapter = new PackageListAdapter(this, packageItemBeanList, 2);
        packageSelector.setAdapter(mPackageListAdapter);

        // Both clicking and merely focusing an entry go through onItemSelected, so moving focus
        // along the selector already triggers a new parameter request.
        mPackageListAdapter.setOnItemClickListener(new PackageListAdapter.OnItemClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClicked(int position, PackageItemBean packageItemBean) {
                if (PatchProxy.proxy(new Object[]{new Integer(position), packageItemBean}, this, changeQuickRedirect, false, 26688, new Class[]{Integer.TYPE, PackageItemBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                onItemSelected(position, packageItemBean);
            }
        });

        mPackageListAdapter.setOnItemFocusedListener(new PackageListAdapter.OnItemFocusedListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFocusChanged(View view, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{view, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 26689, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Only gaining focus calls onMoveFocusBorder; losing focus does nothing here.
                if (hasFocus) onMoveFocusBorder(view, 1.01f, 12);

            }

            @Override
            public void onFocused(int position, PackageItemBean packageItemBean) {
                if (PatchProxy.proxy(new Object[]{new Integer(position), packageItemBean}, this, changeQuickRedirect, false, 26690, new Class[]{Integer.TYPE, PackageItemBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                onItemSelected(position, packageItemBean);
            }

        });

    }

    /**
     * Adapter position of the last selected selector entry. Reopening the selector scrolls back to
     * it and refocuses it.
     */
    private int currentPackageSelectPos;

    /**
     * Records the position before requesting, so a later showPackageSelector returns focus to this
     * entry.
     */
    private void onItemSelected(int position, PackageItemBean packageItemBean) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), packageItemBean}, this, changeQuickRedirect, false, 26673, new Class[]{Integer.TYPE, PackageItemBean.class}, Void.TYPE).isSupported) {
            return;
        }
        currentPackageSelectPos = position;
        requestPackageCmmdtyParams(packageItemBean.getSubCmmdtyInfoVO());
    }

    private void initView(View rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 26674, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        mTvRecyclerView = rootView.findViewById(R.id.rv_cmmdty_spec);
        mPackageSelector = rootView.findViewById(R.id.rv_package_list);
        mSplitLine = rootView.findViewById(R.id.spec_split_line);
        // Without a product set, the views are bound but nothing loads and visibility stays as
        // inflated.
        ProductSet productSet = getActivityProductSet();
        if (productSet == null) {
            return;
        }
        // Type 1 builds the grid locally from the CPS product set, with no presenter request and
        // no selector.
        if (getActivityType() == 1) {
            //促销
            mPackageSelector.setVisibility(View.GONE);
            mSplitLine.setVisibility(View.GONE);
            CmmdtySpecParamBean specParamBean = new CmmdtySpecParamBean();
            adaptData(specParamBean, productSet.getCpsProductSet());
            mAdapter = new CmmdtySpecAdapter(this, specParamBean);
            mAdapter.setData(specParamBean);
            // Two columns, which isFirstRow relies on when it treats indices 0 and 1 as the top
            // row.
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            mTvRecyclerView.setLayoutManager(staggeredGridLayoutManager);
            mTvRecyclerView.setAdapter(mAdapter);


        } else {
            //普通
            CmmdtySpecParamReq cmmdtySpecParamReq = new CmmdtySpecParamReq();
            mIsPackage = productSet.isPackage();

            if (mIsPackage) {
                mPackageSelector.setVisibility(View.VISIBLE); //显示可选套装商品
                mSplitLine.setVisibility(View.VISIBLE);
                setPackageSelector(mPackageSelector, productSet);
                // Passing null lets requestPackageCmmdtyParams pick the main sub-product for the
                // first load.
                requestPackageCmmdtyParams(null);

            } else {
                mPackageSelector.setVisibility(View.GONE);
                mSplitLine.setVisibility(View.GONE);
                // A non-package product is looked up directly by its own product code.
                cmmdtySpecParamReq.setSnCmmdtyCode(productSet.getSnCmmdtyCode());
                mPresenter.getSpecParam(cmmdtySpecParamReq);
            }

        }
    }

    /**
     * Rebuilds the bean's data list in place from the CPS parameter groups: one SpecItem per
     * group, named by getAttrName and holding that group's parameters converted by toParamList. A
     * null CPS set returns before the list is created or touched. A null or empty group list
     * leaves the data list empty.
     */
    private void adaptData(CmmdtySpecParamBean specParamBean, CpsProductSet cpsProductSet) {
        if (PatchProxy.proxy(new Object[]{specParamBean, cpsProductSet}, this, changeQuickRedirect, false, 26675, new Class[]{CmmdtySpecParamBean.class, CpsProductSet.class}, Void.TYPE).isSupported) {
            return;
        }
        if (cpsProductSet == null) return;
        ArrayList<ParamsGroupBean> paramsListGroupBeanList = cpsProductSet.mParamsBeanList;

        List<CmmdtySpecParamBean.SpecItem> data = specParamBean.getData();

        if (data == null) {
            data = new ArrayList<>();
            specParamBean.setData(data);
        }

        // Cleared first so that repeated calls replace the groups instead of appending duplicates.
        data.clear();

        if (GeneralUtils.isNotNullOrZeroSize(paramsListGroupBeanList)) {
            for (int i = 0; i < paramsListGroupBeanList.size(); i++) {
                ParamsGroupBean paramsGroupBean = paramsListGroupBeanList.get(i);
                CmmdtySpecParamBean.SpecItem specItem = new CmmdtySpecParamBean.SpecItem();
                specItem.setGroupName(paramsGroupBean.getAttrName());
                specItem.setParamList(toParamList(paramsGroupBean.getParamsBeanList()));
                data.add(specItem);

            }
        }
    }

    /**
     * Copies each parameter's description and value into a TvSpecParamVO, keeping order. The list
     * must be non-null; an empty list yields an empty result.
     */
    private List<CmmdtySpecParamBean.TvSpecParamVO> toParamList(List<ParamsBean> paramsBeanList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramsBeanList}, this, changeQuickRedirect, false, 26676, new Class[]{List.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<CmmdtySpecParamBean.TvSpecParamVO> paramList = new ArrayList<>();
        for (int i = 0; i < paramsBeanList.size(); i++) {
            ParamsBean paramsBean = paramsBeanList.get(i);
            CmmdtySpecParamBean.TvSpecParamVO tvSpecParamVO = new CmmdtySpecParamBean.TvSpecParamVO();
            tvSpecParamVO.setParameterDesc(paramsBean.getSnparameterdesc());
            tvSpecParamVO.setParameterVal(paramsBean.getSnparameterVal());
            paramList.add(tvSpecParamVO);
        }
        return paramList;
    }

    /**
     * Collapses the selector. The first call records the selector's current height and the grid's
     * top margin so that showPackageSelector and the show end handler can restore them. A recorded
     * 0 is simply read again on the next call.
     */
    private void hidePackageSelector() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26677, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mPackageSelectorHeight == 0) {
            mPackageSelectorHeight = mPackageSelector.getHeight();
        }

        if (mRecyclerViewTopMargin == 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTvRecyclerView.getLayoutParams();
            mRecyclerViewTopMargin = layoutParams.topMargin;
        }


        startPackageSelectorAnim(mPackageSelectorHeight, false);
    }

    /**
     * Expands the selector back to the height recorded by hidePackageSelector, so it depends on a
     * hide having run first.
     */
    private void showPackageSelector() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26678, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        startPackageSelectorAnim(mPackageSelectorHeight, true);
    }


    /**
     * Animates the selector's layout height over 200 ms with an accelerating curve. Only the
     * animated fraction is used, not the 1 to 100 values. With height 120 and fraction 0.25, the
     * height is 30 when showing and 90 when hiding; at the end it is 120 or 0.
     */
    private void startPackageSelectorAnim(final int height, final boolean show) {
        if (PatchProxy.proxy(new Object[]{new Integer(height), new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 26679, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Cancelled first so two animators never write the same layout params. Android's cancel
        // also delivers onAnimationEnd to the old listener if it had started, so that animator's
        // end steps still run with its own show flag.
        if (mPackageSelectorAnimator != null) {
            mPackageSelectorAnimator.cancel();
            mPackageSelectorAnimator = null;
        }

        mPackageSelectorAnimator = ValueAnimator.ofInt(1, 100);
        mPackageSelectorAnimator.setDuration(200);
        mPackageSelectorAnimator.setInterpolator(new AccelerateInterpolator());
        mPackageSelectorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 26691, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }
                //动画的进度
                float animatedFraction = animation.getAnimatedFraction();
                ViewGroup.LayoutParams layoutParams = mPackageSelector.getLayoutParams();

                if (show) {
                    layoutParams.height = (int) (height * animatedFraction);
                } else {
                    layoutParams.height = (int) (height * (1 - animatedFraction));
                }

                // Setting the params back is what requests a relayout for each frame.
                mPackageSelector.setLayoutParams(layoutParams);

            }
        });
        mPackageSelectorAnimator.addListener(new Animator.AnimatorListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 26692, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTvRecyclerView.getLayoutParams();

                // On showing: restore the split line and top margin, refresh the entries, and
                // scroll to the remembered one. Focus is requested 200 ms later because
                // findViewByPosition returns null until the scrolled entry has been laid out.
                if (show) {
                    mSplitLine.setVisibility(View.VISIBLE);
                    layoutParams.topMargin = mRecyclerViewTopMargin;
                    mTvRecyclerView.requestLayout();
                    mPackageSelector.requestLayout();
                    mPackageListAdapter.notifyDataSetChanged();
                    mPackageSelector.scrollToPosition(currentPackageSelectPos);
                    mPackageSelector.postDelayed(new Runnable() {

                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26693, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            View selected = mPackageSelector.getLayoutManager().findViewByPosition(currentPackageSelectPos);
                            if (selected != null) {
                                selected.requestFocus();
                            }
                        }
                    }, 200);
                    isPackageSelectorShown = true;
                } else {

                    // On hiding: drop the grid's top margin so it takes the freed space. After 40
                    // ms, select grid item 0, set the index to 0 so onKeyDown treats the grid as
                    // focused, and remove the focus border.
                    mSplitLine.setVisibility(View.GONE);
                    layoutParams.topMargin = 0;
                    mTvRecyclerView.requestLayout();
                    mPackageSelector.postDelayed(new Runnable() {

                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26694, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }

                            mTvRecyclerView.setSelection(0);
                            mCurrentSelectedParamsIndex = 0;
                            onDeleteFocusBorder();
                        }
                    }, 40);
                    isPackageSelectorShown = false;
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });

        mPackageSelectorAnimator.start();
    }

    @Override
    public CmmdtySpecParamPresenter onCreatePresenter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26680, new Class[0], CmmdtySpecParamPresenter.class);
        if (result.isSupported) {
            return (CmmdtySpecParamPresenter) result.result;
        }
        // Builds the presenter with this fragment and the base class's mMVPView.
        return new CmmdtySpecParamPresenter(this, mMVPView);
    }

    @Override
    public ICmmdtySpecParamView getMVPView() {
        return this;
    }

    /**
     * Stores the bean on the activity's product set, then installs a fresh adapter and a fresh
     * two-column layout manager. Each selected sub-product therefore starts the grid from scratch.
     * getActivityProductSet must be non-null here.
     */
    @Override
    public void onGetSpecParamSuccess(CmmdtySpecParamBean cmmdtySpecParamBean) {
        if (PatchProxy.proxy(new Object[]{cmmdtySpecParamBean}, this, changeQuickRedirect, false, 26681, new Class[]{CmmdtySpecParamBean.class}, Void.TYPE).isSupported) {
            return;
        }
        getActivityProductSet().setCmmdtySpecParamBean(cmmdtySpecParamBean);
        mAdapter = new CmmdtySpecAdapter(this, cmmdtySpecParamBean);
        mAdapter.setData(cmmdtySpecParamBean);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mTvRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        mTvRecyclerView.setAdapter(mAdapter);
    }


    /**
     * The failure and other view callbacks do nothing, so the grid keeps whatever it showed
     * before.
     */
    @Override
    public void onGetSpecParamFailure() {

    }

    @Override
    public void onShowCpsPrice(GetCpsPriceResp response) {

    }

    @Override
    public void onGetEvaListSuccess(List<EvaListItemInfo> evaListItemInfoList) {

    }

    @Override
    public void onGetEvaListFailure() {

    }

    @Override
    public void noData() {

    }

    @Override
    public void loadError() {

    }


    /**
     * Entry point when focus arrives from above. If the selector is visible, it focuses the
     * selector's first laid-out child. Otherwise, if the grid has any laid-out children, it
     * selects grid item 0 and sets the index so grid key handling can start.
     */
    @Override
    public void requestDownFocus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26682, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (mPackageSelector.getVisibility() == View.VISIBLE) {
            int childCount = mPackageSelector.getChildCount();
            if (childCount > 0) {
                mPackageSelector.getChildAt(0).requestFocus();
            }
        } else {
            if (mTvRecyclerView != null) {
                final int childCount = mTvRecyclerView.getChildCount();
                if (childCount > 0) {
                    mTvRecyclerView.setSelection(0);
                    mCurrentSelectedParamsIndex = 0;
                }
            }
        }

    }


    /**
     * Returns true when it consumes a direction key. Focus is first matched against the selector's
     * direct children. If the focus is not there, the grid branch runs whenever
     * mCurrentSelectedParamsIndex is non-negative. Other keys, or a grid index still at -1, return
     * false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 26683, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        View currentFocus = getActivity().getWindow().getCurrentFocus();

        // An index among the currently laid-out children, not an adapter position; -1 when focus
        // is elsewhere.
        int packageSelectorIndex = focusInPackageSelectorIndex(currentFocus);

        if (packageSelectorIndex >= 0) {
            //焦点在包选择器上
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                requestUpParentFocus();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                // Down collapses the selector, and the end of that animation moves the selection
                // to grid item 0.
                hidePackageSelector();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                // A step of 2 skips the plus entry to reach the previous product. It only looks at
                // laid-out children and never scrolls, so beyond them the key goes to gotPage.
                int left = packageSelectorIndex - 2;
                if (left >= 0 && left < mPackageSelector.getChildCount()) {
                    mPackageSelector.getChildAt(left).requestFocus();
                } else {
                    gotPage(keyCode, 3);
                }

                return true;

            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                int right = packageSelectorIndex + 2;
                // The adapter position lets an off-screen product be reached. With focus at
                // adapter position 6 of 9 entries, it scrolls to 8 and focuses that entry once it
                // is laid out. If the adapter position is unknown (-1), rightPos is 1 and fails
                // the >= 2 check.
                final int rightPos = mPackageSelector.getChildAdapterPosition(currentFocus) + 2;
                if (right >= 0 && right < mPackageSelector.getChildCount()) {
                    mPackageSelector.getChildAt(right).requestFocus();
                } else if (rightPos >= 2 && rightPos < mPackageSelector.getAdapter().getItemCount()) {
                    mPackageSelector.scrollToPosition(rightPos);
                    mPackageSelector.post(new Runnable() {
                        @Override
                        public void run() {
                            View next = mPackageSelector.getLayoutManager().findViewByPosition(rightPos);
                            if (next != null) {
                                next.requestFocus();
                            }
                        }
                    });
                } else {
                    gotPage(keyCode, 3);
                }

                return true;
            }
        }


        int currentFocusIndex = mCurrentSelectedParamsIndex;
        if (currentFocusIndex >= 0) {
            //焦点在规格参数列表上
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                if (isFirstRow(currentFocusIndex)) {
                    if (mIsPackage) {
                        showPackageSelector();
                    } else {
                        requestUpParentFocus();
                    }
                } else {
                    recyclerItemRequestFocus(currentFocusIndex, true);
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {

                // Down moves forward one adapter position, clamped at the last item.
                recyclerItemRequestFocus(currentFocusIndex, false);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // Left and right in the grid always go to gotPage with 3.
                gotPage(keyCode, 3);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                gotPage(keyCode, 3);
                return true;
            }
        }

        return false;
    }


    /**
     * Moves the grid selection by one adapter position, not by a full row, clamped to 0 through
     * count-1. Examples: index 4 going up becomes 3; index 4 going down with 5 items becomes 5,
     * then 4. With 0 items the target clamps to -1, then 0, and fails isValidateIndex, so nothing
     * moves.
     */
    private void recyclerItemRequestFocus(int currentFocusIndex, boolean isUp) {
        if (PatchProxy.proxy(new Object[]{new Integer(currentFocusIndex), new Byte(isUp ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 26684, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int currentSelectPos = 0;
        if (isUp) {
            currentSelectPos = currentFocusIndex - 1;
        } else {
            currentSelectPos = currentFocusIndex + 1;
        }

        if (currentSelectPos > mTvRecyclerView.getAdapter().getItemCount() - 1) {
            currentSelectPos = mTvRecyclerView.getAdapter().getItemCount() - 1;
        }

        if (currentSelectPos < 0) {
            currentSelectPos = 0;
        }

        if (isValidateIndex(currentSelectPos)) {
            mTvRecyclerView.setSelection(currentSelectPos);
            mCurrentSelectedParamsIndex = currentSelectPos;
        }
    }


    /**
     * Treats indices 0 and 1 as the top row of the two-column grid.
     */
    private boolean isFirstRow(int currentFocusIndex) {
        return currentFocusIndex == 0 || currentFocusIndex == 1;
    }

    /**
     * True only for 0 through itemCount-1; with an empty adapter no index is valid.
     */
    private boolean isValidateIndex(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 26685, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        int itemCount = mTvRecyclerView.getAdapter().getItemCount();
        return !(index < 0 || index >= itemCount);
    }

    /**
     * Compares by identity with direct children only, so a focused view nested inside an entry
     * does not count.
     */
    private boolean focusInPackageSelector(View currentFocus) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{currentFocus}, this, changeQuickRedirect, false, 26686, new Class[]{View.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        boolean result = false;

        int childCount = mPackageSelector.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View childView = mPackageSelector.getChildAt(i);
            if (childView == currentFocus) {
                result = true;
                break;
            }
        }

        return result;
    }


    /**
     * Same identity match as focusInPackageSelector, but returns the child index, or -1 when no
     * direct child holds the focus.
     */
    private int focusInPackageSelectorIndex(View currentFocus) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{currentFocus}, this, changeQuickRedirect, false, 26687, new Class[]{View.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        int result = -1;

        int childCount = mPackageSelector.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View childView = mPackageSelector.getChildAt(i);
            if (childView == currentFocus) {
                result = i;
                break;
            }
        }

        return result;
    }

}
