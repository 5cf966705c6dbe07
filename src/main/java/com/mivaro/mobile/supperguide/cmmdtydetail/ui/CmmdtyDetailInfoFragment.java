/*
 * Shows one tab of a product detail page in a WebView and handles focus driven by D-pad keys. The
 * KEY_TYPE argument picks the detail, package or params HTML from the activity's product set. With
 * activity type 1, a detail page URL is built and loaded instead. For package products, a
 * horizontal selector of sub items sits above the web view, and choosing or focusing an item runs
 * CmmdtyDetailInfoTask, whose HTML result arrives in onResult and is loaded. When focus moves into
 * the web view the selector height animates to zero, and D-pad up near the page top expands it
 * again, while onKeyDown routes arrow keys between selector, web view, parent tabs and page
 * switching.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.cmmdtydetail.adapter.PackageListAdapter;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.PackageItemBean;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.ProductSet;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.SubCmmdtyInfoVO;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.cps.CpsProductSet;
import com.mivaro.mobile.supperguide.cmmdtydetail.presenter.CmmdtyProxyPresenter;
import com.mivaro.mobile.supperguide.cmmdtydetail.task.CmmdtyDetailInfoTask;
import com.mivaro.mobile.supperguide.cmmdtydetail.view.CmmdtyProxyView;
import com.mivaro.mobile.supperguide.common.authority.AuthorityManager;
import com.mivaro.mobile.supperguide.common.utils.DeviceUtils;
import com.mivaro.mobile.supperguide.common.utils.GeneralUtils;
import com.mivaro.mobile.supperguide.common.utils.ToastUtil;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is itself the task listener, so every detail request it starts reports back to
 * onResult.
 */
public class CmmdtyDetailInfoFragment extends CmmdtyDetailBaseFragment implements SuningNetTask.OnResultListener {

    private WebView mDetailWebView;
    private RecyclerView mPackageSelector;
    private View mRootView;
    private PackageListAdapter mPackageListAdapter;

    /**
     * Values for the KEY_TYPE argument that loadDetail matches to choose which HTML of the product
     * set to show; any other value matches no branch.
     */
    public static final String TYPE_DETAIL = "type_detail";
    public static final String TYPE_PACKAGE = "type_package";
    public static final String TYPE_PARAMS = "type_params";
    public static final String KEY_TYPE = "type";

    private String mType;
    /**
     * Adapter position of the last clicked or focused selector entry; when the selector reopens it
     * is used as a child index to put focus back.
     */
    private int currentSelectPos;
    /**
     * Read once in initView; 1 turns off package handling and makes loadDetail build a URL instead
     * of loading stored HTML.
     */
    private int mActivityType;

    /**
     * True only when the product set is a package and the activity type is not 1; it gates the
     * selector, the web view focus listener and the up-key behaviour.
     */
    private boolean mIsPackage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_detail_info_layout, null);
        // Every later method uses the views that initView finds, so it runs before the root is
        // returned.
        initView(mRootView);
        return mRootView;
    }

    /**
     * Configures the web view, then lays out from the product set: package mode shows the selector
     * with a top margin and requests the main item's HTML, otherwise the selector is gone and
     * loadDetail picks content from the arguments.
     */
    private void initView(View root) {
        mDetailWebView = root.findViewById(R.id.wv_detail);
        WebSettings settings = mDetailWebView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setSavePassword(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        mDetailWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;    // 拦截webview内的所有跳转
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 针对https，生产环境下拒绝证书错误
                if ("prd".equals(SuningUrl.ENVIRONMENT)) {
                    handler.cancel();
                    ToastUtil.showMessage(getContext(), getContext().getString(R.string.goods_info_webview_error));
                } else {
                    handler.proceed();
                }
            }
        });

        mPackageSelector = root.findViewById(R.id.rv_package_list);
        // A null product set returns before mIsPackage is set, so it stays false and no adapter is
        // created; the package paths in key handling then stay off.
        final ProductSet productSet = getActivityProductSet();
        // Without a product set the page stays empty.
        if (productSet == null) {
            return;
        }
        mIsPackage = productSet.isPackage();
        // Keeps the margins from the layout; the cast requires the web view's parent to be a
        // LinearLayout, and new WRAP_CONTENT params are only a fallback when none exist.
        LinearLayout.LayoutParams wlp = (LinearLayout.LayoutParams) mDetailWebView.getLayoutParams();
        if (wlp == null) {
            wlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }

        // cps情况下不按套餐处理
        mActivityType = getActivityType();
        if (mActivityType == 1) {
            mIsPackage = false;
        }
        if (mIsPackage) {
            wlp.topMargin = (int) getContext().getResources().getDimension(R.dimen.public_space_42px);
            mDetailWebView.setLayoutParams(wlp);
            mPackageSelector.setVisibility(View.VISIBLE);
            // The selector is filled before the first request so it shows while the HTML loads;
            // passing null lets requestDetailHTML choose the main item.
            setPackageSelector(mPackageSelector, productSet);
            requestDetailHTML(null);
        } else {
            mPackageSelector.setVisibility(View.GONE);
            wlp.topMargin = 0;
            mDetailWebView.setLayoutParams(wlp);
            loadDetail();
        }

        // Only in package mode does focus entering the web view collapse the selector, giving the
        // page its full height.
        if (mIsPackage) {
            mDetailWebView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        hidePackageSelector();
                    }
                }
            });
        }
    }

    /**
     * Builds a flat list with plus entries between products: three sub items give item, plus,
     * item, plus, item, so products sit at positions 0, 2 and 4. When the list check fails, no
     * adapter is set.
     */
    private void setPackageSelector(RecyclerView packageContainer, ProductSet productSet) {
        List<SubCmmdtyInfoVO> subCmmdtyInfoVOS = productSet.getSubCmmdtyList();
        if (GeneralUtils.isNotNullOrZeroSize(subCmmdtyInfoVOS)) {

            List<PackageItemBean> beans = new ArrayList<>();
            for (int i = 0; i < subCmmdtyInfoVOS.size(); i++) {
                SubCmmdtyInfoVO subBean = subCmmdtyInfoVOS.get(i);

                PackageItemBean bean = new PackageItemBean();
                bean.setCmmdtyInfo(subBean.getSubCmmdtyName());
                bean.setImageUrl(subBean.getSubCmmdtyImg());
                bean.setType(1);
                bean.setSubCmmdtyInfoVO(subBean);
                beans.add(bean);

                // 商品之间插入加号项
                if (i != subCmmdtyInfoVOS.size() - 1) {
                    PackageItemBean plusBean = new PackageItemBean();
                    plusBean.setType(2);
                    beans.add(plusBean);
                }

            }

            LinearLayoutManager llm = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            packageContainer.setLayoutManager(llm);
            mPackageListAdapter = new PackageListAdapter(this, beans, 2);
            packageContainer.setAdapter(mPackageListAdapter);
            // Clicking and focusing an entry both call onItemSelected, so moving focus across the
            // selector reloads the detail for each product it lands on.
            mPackageListAdapter.setOnItemClickListener(new PackageListAdapter.OnItemClickListener() {
                @Override
                public void onItemClicked(int position, PackageItemBean data) {
                    onItemSelected(position, data);
                }
            });
            mPackageListAdapter.setOnItemFocusedListener(new PackageListAdapter.OnItemFocusedListener() {
                @Override
                public void onFocused(int position, PackageItemBean data) {
                    onItemSelected(position, data);
                }

                @Override
                public void onFocusChanged(View view, boolean focus) {
                    if (focus) {
                        onMoveFocusBorder(view, 1.01f, 12);
                    }
                }
            });
        }
    }

    /**
     * Chooses the sub item to show: the given one, or when null the first whose isMain is "1", or
     * failing that the first in the list. It then starts the task with this fragment as listener
     * and shows the loading view, which onResult hides.
     */
    private void requestDetailHTML(SubCmmdtyInfoVO curSubCmmdtyInfoVO) {
        if (getActivityProductSet() == null) {
            return;
        }
        ProductSet productSet = getActivityProductSet();
        List<SubCmmdtyInfoVO> subCmmdtyInfoVOS = productSet.getSubCmmdtyList();
        // The loop only assigns when the argument was null, so a passed-in item is kept as is.
        for (int i = 0; i < subCmmdtyInfoVOS.size(); i++) {
            SubCmmdtyInfoVO subCmmdtyInfoVO = subCmmdtyInfoVOS.get(i);
            if (curSubCmmdtyInfoVO == null) {    // 默认选中主商品
                if ("1".equals(subCmmdtyInfoVO.getIsMain())) {
                    curSubCmmdtyInfoVO = subCmmdtyInfoVO;
                    break;
                }
            }
        }
        if (curSubCmmdtyInfoVO == null) {
            curSubCmmdtyInfoVO = subCmmdtyInfoVOS.get(0);
        }

        CmmdtyDetailInfoTask task = new CmmdtyDetailInfoTask(productSet, curSubCmmdtyInfoVO);
        task.setLoadingType(1);
        task.setOnResultListener(this);
        task.execute();
        showLoadingView();
    }


    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        // Hidden before any checks so a null or failed result also clears the loading view; on
        // failure the previous page stays in the web view.
        hideLoadingView();
        if (task == null || result == null) {
            return;
        }
        if (result.isSuccess()) {
            // The task's data is taken as the HTML string of the page.
            final String detailInfoHTML = (String) result.getData();
            loadDetail(detailInfoHTML);
        }
    }

    private void loadDetail(String data) {
        // Loads HTML text directly with a UTF-8 content type rather than navigating to a URL.
        mDetailWebView.loadData(data, "text/html;charset=UTF-8", null);
    }

    /**
     * Non-package path. Reads the tab type from the arguments; with activity type 1 only the
     * detail tab gets a built URL and loadUrl is used, otherwise the matching HTML string from the
     * product set is loaded as data. Without arguments nothing loads and mType stays null.
     */
    private void loadDetail() {
        String url = "";
        final ProductSet productSet = getActivityProductSet();
        if (productSet == null) {
            return;
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            mType = bundle.getString(KEY_TYPE);
            if (mActivityType == 1) {
                if (mType != null) {
                    if (mType.equals(TYPE_DETAIL)) {
                        url = getItemDetailHTML(productSet.getCpsProductSet());
                    }
                }
                mDetailWebView.loadUrl(url);
            } else {
                if (mType != null) {
                    if (mType.equals(TYPE_DETAIL)) {
                        url = productSet.getDetailHtml();
                    } else if (mType.equals(TYPE_PACKAGE)) {
                        url = productSet.getServerHtml();
                    } else if (mType.equals(TYPE_PARAMS)) {
                        url = productSet.getSpecParamsHtml();
                    }
                }

                mDetailWebView.loadData(url, "text/html;charset=UTF-8", null);
            }
        }
    }

    /**
     * Joins a base path and fields with underscores, ending in .html; a null set gives null.
     * Example: vendor V1, empty pass part number and goods code G9, catalog C3 start the file name
     * as V1_G9_C3_.
     */
    private String getItemDetailHTML(CpsProductSet data) {
        if (data == null) {
            return null;
        }
        String catalogid = data.catalogId;
        String passPartNumber = data.passPartNumber;
        String partNumber = data.goodsCode;

        // The pass part number falls back to the goods code when empty.
        if (TextUtils.isEmpty(passPartNumber)) {
            passPartNumber = partNumber;
        }

        // 图文详情地址，各字段以下划线分隔，空值传0
        StringBuilder builder = new StringBuilder();
        builder.append(SuningUrl.PRODUCT_M_SUNING_COM).append("pds-web/product/androidGraphicDetails/V5/").append(data.vendorCode) // 供应商码
                .append("_").append(passPartNumber) // 商品编码
                .append("_").append(catalogid) // 目录编码
                .append("_").append(TextUtils.isEmpty(data.categoryCode) ? 0 : data.categoryCode) // 分类编码
                .append("_").append(DeviceUtils.getDeviceId()) // 设备ID
                .append("_").append(TextUtils.isEmpty(AuthorityManager.getMerchantCustNo()) ? "0" : AuthorityManager.getMerchantCustNo()) // 商户编号
                .append("_").append(AuthorityManager.getCityCode()) // 城市编号
                .append("_").append(TextUtils.isEmpty(data.threeCategoryId) ? 0 : data.threeCategoryId) // 三级分类编号
                .append("_").append(20).append("_")
                .append(TextUtils.isEmpty(data.productType) ? 0 : data.productType).append("_") // 商品类型
                .append(TextUtils.isEmpty(data.brandCode) ? 0 : data.brandCode).append("_")// 品牌编码
                .append(TextUtils.isEmpty(data.flagshipCode) ? 0 : data.flagshipCode).append("_")// 旗舰店编号
                .append("0").append("_")
                .append("1").append("_")
                .append(data.allpowerful != null && data.allpowerful.contains("JW") ? data.allpowerful : "0")// 含JW时传allpowerful，否则传0
                .append(".html");
        return builder.toString();
    }

    /**
     * Records the position for restoring focus later, then reloads the detail for the chosen sub
     * item.
     */
    private void onItemSelected(int pos, PackageItemBean data) {
        currentSelectPos = pos;
        requestDetailHTML(data.getSubCmmdtyInfoVO());
    }


    private void setNextFocusChange() {
        if (mType != null) {
            if (mType.equals(TYPE_DETAIL)) {
                mDetailWebView.setNextFocusLeftId(R.id.rb_cmmdty_detail_title_cmmdty);
                mDetailWebView.setNextFocusRightId(R.id.rb_cmmdty_detail_title_eva);
                mDetailWebView.setNextFocusUpId(R.id.rb_cmmdty_detail_title_detail);
            } else if (mType.equals(TYPE_PACKAGE)) {
            } else if (mType.equals(TYPE_PARAMS)) {
                mDetailWebView.setNextFocusLeftId(R.id.rb_cmmdty_detail_title_eva);
                mDetailWebView.setNextFocusUpId(R.id.rb_cmmdty_detail_title_params);
            }
        }
    }

    @Override
    public CmmdtyProxyPresenter onCreatePresenter() {
        return null;
    }

    @Override
    public CmmdtyProxyView getMVPView() {
        return null;
    }

    /**
     * Returns true when the key is consumed. In the selector, up leaves to the parent, down enters
     * the web view and removes the focus border, and left or right step two children or switch
     * page when no product lies that way. In the web view, up near the top reopens the selector or
     * leaves to the parent, and left or right switch page.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (getActivity() != null && getActivity().getWindow() != null) {
            View currentFocusView = getActivity().getWindow().getCurrentFocus();
            // Index among the currently attached children, or -1 when focus is not in the
            // selector.
            int focushIndex = focusInPackageSelectorIndex(currentFocusView);
            if (focushIndex >= 0) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    requestUpParentFocus();
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    mDetailWebView.setFocusable(true);
                    mDetailWebView.requestFocus();
                    onDeleteFocusBorder();
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    // Example: focus on the product at child 2 moves to child 0; from child 0, pre
                    // is -2, so the page switches instead.
                    int pre = focushIndex - 2;  // 跳过加号项
                    if (pre >= 0 && pre < mPackageSelector.getChildCount()) {
                        mPackageSelector.getChildAt(pre).requestFocus();
                    } else {
                        gotPage(keyCode, 1);
                        return true;
                    }
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    // Example: with five children, focus at child 4 gives next 6, out of range, so
                    // the page switches instead.
                    int next = focushIndex + 2;  // 跳过加号项
                    if (next >= 0 && next < mPackageSelector.getChildCount()) {
                        mPackageSelector.getChildAt(next).requestFocus();
                    } else {
                        gotPage(keyCode, 1);
                        return true;
                    }
                    return true;
                }
            }
            if (currentFocusView == mDetailWebView) {
                int scrollY = mDetailWebView.getScrollY();
                // A scroll under 10 pixels counts as the top, so up is consumed here rather than
                // scrolling the page.
                if (scrollY < 10) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        if (mIsPackage) {
                            showPackageSelector();
                        } else {
                            requestUpParentFocus();
                        }
                        return true;
                    }
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    gotPage(keyCode, 1);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Captured on the first hide and then reused; zero means not captured yet, so a value that
     * truly measures zero is read again on each hide.
     */
    private int mWebViewTopMargin;
    private int mPackageSelectorHeight;

    /**
     * Caches the full selector height and the web view's top margin before collapsing, since the
     * animation shrinks that height and its end callback zeroes the margin.
     */
    private void hidePackageSelector() {
        if (mPackageSelectorHeight == 0) {
            mPackageSelectorHeight = mPackageSelector.getHeight();
        }
        if (mWebViewTopMargin == 0) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mDetailWebView.getLayoutParams();
            mWebViewTopMargin = lp.topMargin;
        }
        startPackageSelectorAnim(mPackageSelectorHeight, false);
    }

    /**
     * 显示套餐选择
     */
    private void showPackageSelector() {
        // Expands to the height cached by hidePackageSelector, so it relies on an earlier hide
        // having measured it.
        startPackageSelectorAnim(mPackageSelectorHeight, true);
    }

    /**
     * Kept so that a new show or hide can cancel the running animation first.
     */
    private ValueAnimator mPackageSelectorAnimator;
    /**
     * Starts true because package mode lays the selector out visible; after that only the
     * animation end callback changes it.
     */
    private boolean isPackageSelectorShown = true;

    /**
     * 执行显示隐藏动画
     *
     * @param endHeight 套餐栏完整高度
     * @param show      true-显示，false-隐藏
     */
    private void startPackageSelectorAnim(final int endHeight, final boolean show) {
        // A cancelled animator still gets onAnimationEnd, so its own end state is applied before
        // the new run begins.
        if (mPackageSelectorAnimator != null) {
            mPackageSelectorAnimator.cancel();
            mPackageSelectorAnimator = null;
        }
        mPackageSelectorAnimator = ValueAnimator.ofInt(1, 100);
        mPackageSelectorAnimator.setDuration(200);
        mPackageSelectorAnimator.setInterpolator(new AccelerateInterpolator());
        mPackageSelectorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float factor = animation.getAnimatedFraction();
                ViewGroup.LayoutParams lp = mPackageSelector.getLayoutParams();
                if (show) {
                    lp.height = (int) (endHeight * factor);
                } else {
                    lp.height = (int) (endHeight * (1 - factor));
                }
                mPackageSelector.setLayoutParams(lp);
            }
        });
        mPackageSelectorAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The web view margin changes only here, after the height animation ends, so the
                // page shifts once the selector is fully open or closed.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mDetailWebView.getLayoutParams();
                if (show) {
                    lp.topMargin = mWebViewTopMargin;
                    mDetailWebView.requestLayout();
                    mPackageSelector.requestLayout();

                    // Rebinding the items and waiting 200 ms give the children time to lay out
                    // before focus goes back to currentSelectPos; a missing child at that index is
                    // skipped.
                    mPackageListAdapter.notifyDataSetChanged();

                    mPackageSelector.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mPackageSelector.getChildAt(currentSelectPos) != null) {
                                mPackageSelector.getChildAt(currentSelectPos).requestFocus();
                            }
                        }
                    }, 200);
                    isPackageSelectorShown = true;
                } else {
                    // The margin goes to 0 so the page fills the space the collapsed selector
                    // left.
                    lp.topMargin = 0;
                    mDetailWebView.requestLayout();
                    isPackageSelectorShown = false;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mPackageSelectorAnimator.start();
    }


    private boolean focusInPackageSelector(View view) {
        int childCount = mPackageSelector.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = mPackageSelector.getChildAt(i);
            if (child == view) {
                return true;
            }
        }

        return false;
    }

    /**
     * Compares identity against attached children only, returning the first match or -1.
     */
    private int focusInPackageSelectorIndex(View view) {
        int ret = -1;

        int childCount = mPackageSelector.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = mPackageSelector.getChildAt(i);
            if (child == view) {
                ret = i;
                break;
            }
        }

        return ret;
    }

    /**
     * Called when focus comes down from the parent: it goes to the selector's first child when the
     * selector is shown in package mode, otherwise into the web view, which is made focusable
     * first.
     */
    @Override
    public void requestDownFocus() {
        if (mIsPackage && isPackageSelectorShown) {
            int childCount = mPackageSelector.getChildCount();
            if (childCount > 0) {
                mPackageSelector.getChildAt(0).requestFocus();
            }
        } else {
            mDetailWebView.setFocusable(true);
            mDetailWebView.requestFocus();
        }
    }

    @Override
    public View getCurrentFocus() {
        // Searches for focus inside this fragment's views, falling back to the base class before
        // the view is created.
        return mRootView != null ? mRootView.findFocus() : super.getCurrentFocus();
    }
}
