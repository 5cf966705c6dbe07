/*
 * Shows the detail page for a commodity passed in the launch intent. onCreate turns the intent
 * parcel into a ProductSet, wires the views and the presenter, and sends the detail request with
 * id 1. onNetResult routes results by task id. A successful detail result hands productSet to the
 * presenter, shows the guide mask on first visit, then requests the evaluation score (id 2) and
 * promotion data (id 136). Those results fill the rating stars, promotion text and property tag.
 * The presenter calls back through actionListener to close, reload, or open the params or
 * evaluation dialog. The back key clears the guide mask and the expanded detail view before
 * finishing.
 */
package com.mivaro.mobile.supperguide.cpsgoodsdetail.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;

import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.supperguide.GoodsDetailLauncher;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.SuningApplication;
import com.mivaro.mobile.supperguide.SuningSwipeActivity;
import com.mivaro.mobile.supperguide.common.utils.StatisticsToolsUtil;
import com.mivaro.mobile.supperguide.cpsgoodsdetail.listener.ActionListener;
import com.mivaro.mobile.supperguide.cpsgoodsdetail.bean.ProductSet;
import com.mivaro.mobile.supperguide.cpsgoodsdetail.presenter.GoodsDetailPresenter;
import com.mivaro.mobile.supperguide.cpsgoodsdetail.presenter.ParamsTask;
import com.mivaro.mobile.supperguide.cpsgoodsdetail.task.ProductDetailRequest;
import com.mivaro.mobile.supperguide.cpsgoodsdetail.task.ProductDetailTask;
import com.mivaro.mobile.supperguide.cpsgoodsdetail.task.PromotionRequest;
import com.mivaro.mobile.supperguide.cpsgoodsdetail.customview.ParamsDialog;
import com.mivaro.mobile.supperguide.cpsgoodsdetail.evaluate.view.EvaluatePanel;
import com.mivaro.mobile.supperguide.cpsgoodsdetail.evaluate.task.EvaluateInfoTask;
import com.mivaro.mobile.supperguide.cpsgoodsdetail.evaluate.bean.EvaluateProduct;
import com.mivaro.mobile.supperguide.cpsgoodsdetail.evaluate.bean.EveLuateToplabel;
import com.mivaro.mobile.supperguide.cpsgoodsdetail.evaluate.bean.EveluateInfo;
import com.mivaro.mobile.supperguide.goods.ebuy.bean.EbuyGoodsFilterBean;
import com.mivaro.mobile.supperguide.homepage.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Cps商品详情页
 *
 */
public class CpsGoodsDetailActivity extends SuningSwipeActivity implements OnClickListener {
    /**
     * 首次进入页面
     */
    private static final String IS_FIRST_CPS_GOODS_DETAIL_ACTIVITY = "isFirstCpsGoodsDetailActivity";

    /**
     * 图片缓存处理器
     */
    private ImageLoader imageLoader;
    /**
     * 缓存Context
     */
    private Context context;
    /**
     * 商品详情页面的View集合
     */
    private GoodsDetailViews views;

    /**
     * 商品详情页展示发起网络请求
     */
    private GoodsDetailPresenter presenter;

    private EbuyGoodsFilterBean.DataBean.SnCmmdtyListBean.DataListBean goodsData;
    /**
     * 商品属性集合类
     */
    private ProductSet productSet;
    /**
     * 商品详情网络加载任务
     */
    private ProductDetailTask detailTask;
    /**
     * 提示蒙层是否正在显示
     */
    private boolean isGuideShowing = false;
    /**
     * Set to -1 here; no code below reads or writes it.
     */
    private long startTime = -1L;
    /**
     * 商品参数信息展示
     */
    private ParamsTask paramsTask;
    /**
     * 参数对话框
     */
    private ParamsDialog paramsDialog;
    /**
     * 当前员工序号
     */
    private int employeeIndex;
    /**
     * 商品评价界面
     */
    private EvaluatePanel evaluatePanel;
    /**
     * 详情页操作回调
     */
    private final ActionListener actionListener = new ActionListener() {
        @Override
        public void onAction(int actionId, Bundle params) {
            // Action ids come from the presenter through ActionListener; each one maps to a single
            // page operation below.
            switch (actionId) {
                case 1001:
                    finishWithCancel();
                    break;
                case 1005:
                    loadDetail();
                    break;
                case 1040:
                    showPriceDialog();
                    break;
                case 1041:
                    // Fills the evaluation panel before the shared ParamsDialog shows it, using
                    // two fifths of the screen height; a 1920 pixel screen gives 768.
                    updateEvaluate();
                    if (paramsDialog == null) {
                        paramsDialog = new ParamsDialog(CpsGoodsDetailActivity.this);
                    }
                    paramsDialog.setEvaluatePanel(evaluatePanel, getScreenHeight()*2/5);
                    paramsDialog.show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        // The loading view is hidden for every result, including failures, before any dispatch.
        super.onNetResult(task, result);
        hideLoadingView();
        if (task == null || result == null) {
            return;
        }
        switch (task.getId()) {
            case 1:
                onDetailLoaded(task, result);
                break;
            case 2:
                updateScore(result);
                break;
            default:
                break;
        }

        // A second switch, kept separate from the first, handles the promotion result with id 136.
        switch (task.getId()) {
            case 136:
                // The promotion result writes into productSet, which these views then read.
                views.promotionPointView.setText(productSet.poromotionPointVo);
                // 更新属性标签
                if (TextUtils.isEmpty(productSet.itemProperty)) {
                    views.itemPropertyView.setVisibility(View.GONE);
                } else {
                    views.itemPropertyView.setVisibility(View.VISIBLE);
                    views.itemPropertyView.setText(productSet.itemProperty);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取详情接口返回的商品标签，初始化评价布局所需参数
     */
    private void updateEvaluate() {
        if (evaluatePanel != null) {
            if(productSet.mEveluateGeneralInfo!=null){

                // The labels are copied so the list in mEveluateGeneralInfo is left unchanged. A
                // leading label with flag "01" is removed, then a label with flag "02" that is now
                // first is removed too. For example, [01, 02, x] becomes [x], [02, x] becomes [x],
                // and [x, 01] is unchanged.
                List<EveLuateToplabel> list = productSet.mEveluateGeneralInfo.getmLabelList();
                ArrayList<EveLuateToplabel> listNew = new ArrayList<EveLuateToplabel>();
                if(list!=null){
                    listNew.addAll(list);
                    if(listNew.size()>0 && "01".equals(listNew.get(0).getFlag())){
                        listNew.remove(0);
                    }
                    if(listNew.size()>0 && "02".equals(listNew.get(0).getFlag())){
                        listNew.remove(0);
                    }
                }

                evaluatePanel.setEvaluateData(toEvaluateProduct(productSet),listNew, productSet.mEveluateGeneralInfo.getGoodRate(),0,productSet.mEveluateGeneralInfo.getEvaListItemInfo());
            }else{
                // Without general evaluation info, the panel still gets the product but no labels,
                // zero rates and no list items.
                evaluatePanel.setEvaluateData(toEvaluateProduct(productSet),null,0,0,null);
            }
        }
    }

    /**
     * 将ProductSet转换为EvaluateProduct
     */
    private EvaluateProduct toEvaluateProduct(ProductSet product) {
        EvaluateProduct evaluateProduct = new EvaluateProduct();
        evaluateProduct.productCode = product.goodsCode;
        // Only an empty vendor code is replaced by the fixed shop id; a null vendor code is passed
        // through as null.
        if ("".equals(product.vendorCode)) {
            evaluateProduct.shopId = "0000000000";
        } else {
            evaluateProduct.shopId = product.vendorCode;
        }
        // Types "1" and "2" are sent as "style" and keyed by passPartNumber. Type "4" is sent as
        // "package" and every other type as "general", both keyed by goodsCode.
        if ("1".equals(product.productType)
                || "2".equals(product.productType)) {
            evaluateProduct.prdType = "style";
            evaluateProduct.prdTypeVal = product.passPartNumber;
        } else if ("4".equals(product.productType)) {
            evaluateProduct.prdType = "package";
            evaluateProduct.prdTypeVal = product.goodsCode;
        } else {
            evaluateProduct.prdType = "general";
            evaluateProduct.prdTypeVal = product.goodsCode;
        }
        evaluateProduct.selectPosition = product.selectedEvaluateLablenum;
        return evaluateProduct;
    }

    /**
     * @Title:cancelTask
     * @Description:取消网络加载任务
     * @param task
     * @Return:boolean
     */
    private boolean cancelTask(SuningNetTask task) {
        // Returns true only when it actually cancels a non-null task that was not already
        // canceled; handleBack relies on this to decide whether the press was used up.
        boolean canCancel = false;
        if (task != null && !task.isCanceled()) {
            canCancel = true;
            task.cancel();
        }
        return canCancel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sg_activity_goods_detail);
        loadIntentData();
        initViews();
        loadDetail();
    }

    /**
     * 解析出打开该Activity所传递的参数
     */
    private void loadIntentData() {
        //确认当前员工信息index
        employeeIndex = SuningSP.getInstance().getPreferencesVal("EmploeeIndex",0);
        Intent intent = getIntent();
        if (intent != null) {
            goodsData = intent.getParcelableExtra("three_page_goods_data");
        }
        // productSet is always created, even without intent data, so later requests and views can
        // use it without null checks.
        productSet = new ProductSet();
        if (goodsData != null) {
            productSet.goodsCode = goodsData.getSnCmmdtyCode();
            productSet.vendorCode = goodsData.getDistributorCode();
            productSet.saleCount = goodsData.getSaleCount();
        }
    }

    /**
     * 初始化View
     */
    private void initViews() {
        // The application context is kept for string lookups, such as in showLoadFailed, rather
        // than this activity.
        context = SuningApplication.getInstance().getApplicationContext();
        views = new GoodsDetailViews(this);

        imageLoader = new ImageLoader(context);
        presenter = new GoodsDetailPresenter(this, views, actionListener, imageLoader);

        views.guideMaskView.setOnClickListener(this);

        views.shutUpView.setOnClickListener(this);

        views.guideOkView.setOnClickListener(this);

        views.backView.setOnClickListener(this);

        views.homeView.setOnClickListener(this);
        views.searchView.setOnClickListener(this);

    }

    /**
     * 加载基本的商品详情信息
     */
    private void loadDetail() {
        if (presenter != null) {
            // Clears presenter views and cached product fields first, so a reload through action
            // 1005 does not show stale data.
            presenter.resetViews();
        }
        productSet.clearCache();
        ProductDetailRequest productDetailRequest = new ProductDetailRequest(productSet);
        String currentProvCode = getLocationService().getProvinceB2CCode();
        String currentCityCode = getLocationService().getCityPDCode();
        String currentDistrictCode = getLocationService().getDistrictPDCode();
        productDetailRequest.setParams(goodsData, currentProvCode, currentCityCode, currentDistrictCode);
        productDetailRequest.setLoadingType(1);
        // Id 1 is what onNetResult matches to route this result to onDetailLoaded.
        productDetailRequest.setId(1);
        executeNetTask(productDetailRequest);
    }

    /**
     * 加载额外的促销信息
     */
    private void loadPromotion() {
        String currentProvCode = getLocationService().getProvinceB2CCode();
        String currentCityCode = getLocationService().getCityPDCode();
        String currentDistrictCode = getLocationService().getDistrictPDCode();
        // Called only from onDetailLoaded after a successful detail result, so the product fields
        // used below come from that load.
        String currentDistrictCode3 = getLocationService().getCityMDMCode();
        PromotionRequest promotionRequest = new PromotionRequest(productSet);
        promotionRequest.setLoadingType(0);
        promotionRequest.setId(136);
        String price = productSet.promotionPrice;
        String sourceCode = "";
        // Source code "02" is sent only for a logged-in user whose info is present and marked
        // payMember; all others get "01".
        if(isLogin() && getUserService().getUserInfo() != null && getUserService().getUserInfo().payMember){
            sourceCode = "02";
        } else {
            sourceCode = "01";
        }
        // The flag sent after netPrice is "1" only when productType is exactly "4-0", otherwise
        // "0".
        promotionRequest.setParams(productSet.goodsCode, productSet.vendorCode, currentCityCode,
                currentDistrictCode, productSet.categoryCode, productSet.catalogId, price,
                productSet.snslt, currentProvCode, productSet.salesOrgP, productSet.ownerPlaceP,
                productSet.vendor, productSet.netPrice,
                "4-0".equals(productSet.productType) ? "1" : "0", productSet.passPartNumber, productSet.priceType, productSet.brandCode, "", productSet.brandId,
                productSet.categoryId, productSet.productType, currentDistrictCode3, getUserService().getCustNum(),productSet.twoCategoryId,sourceCode);
        executeNetTask(promotionRequest);
    }

    /**
     * 商品参数信息对话框
     */
    private void showPriceDialog() {
        // The dialog and the task are created once and reused; the parameter list is refreshed
        // from productSet before each showing. The dialog is shared with the evaluation panel
        // path.
        if (paramsDialog == null) {
            paramsDialog = new ParamsDialog(this);
        }
        if (paramsTask == null) {
            paramsTask = new ParamsTask(this, paramsDialog, productSet);
        }
        paramsTask.setParamsList(productSet.getmParamsList());
        paramsTask.showDialog();
    }

    /**
     * @Title:updateScore
     * @Description:更新商品评分
     * @param result
     * @Return:void
     */
    private void updateScore(SuningNetResult result) {
        // A null result leaves the current star rating unchanged.
        EveluateInfo list = (EveluateInfo) result.getData();
        if (list != null) {
            // A zero total count shows the full 5 stars. Otherwise the score is 5 × good / total in
            // float, for example 40 of 50 gives 4.0.
            if (list.getTotalCount() == 0) {
                views.ratingStar.setRating(5.0F);
            } else {
                views.ratingStar
                        .setRating(5.0F * list.getGoodCount()
                                / list.getTotalCount());
            }
        }
    }

    /**
     * @Title:onDetailLoaded
     * @Description:商品详情加载完成后的回调处理
     * @param task
     * @param result
     * @Return:void
     */
    private void onDetailLoaded(SuningJsonTask task, SuningNetResult result) {
        if (result.isSuccess()) {
            if (presenter != null) {
                presenter.requestDetail(productSet);
                presenter.requestImages(productSet);

                // 首次进入时显示提示蒙层
                if (SuningSP.getInstance().getPreferencesVal(
                        IS_FIRST_CPS_GOODS_DETAIL_ACTIVITY, true)) {
                    views.guideMaskView.setVisibility(View.VISIBLE);
                    SuningSP.getInstance().putPreferencesVal(
                            IS_FIRST_CPS_GOODS_DETAIL_ACTIVITY, false);
                    isGuideShowing = true;
                }
            }

            // 评论的打分
            EvaluateInfoTask evaluateInfo = new EvaluateInfoTask();
            evaluateInfo.setProduct(toEvaluateProduct(productSet));
            evaluateInfo.setId(2);
            executeNetTask(evaluateInfo);

            // 加载更多促销信息
            loadPromotion();
        } else {
            // A failed detail load shows a dialog; confirming it closes the page.
            showLoadFailed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is handled here; key-repeat events from a held key go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return handleBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Back键返回，用于处理返回逻辑
     *
     * @return always is true
     */
    private boolean handleBack() {
        // Each press undoes one thing, in this order: guide mask, pending detail task, expanded
        // detail pages, non-first pager item, and only then the page itself.
        if (isGuideShowing) {
            views.guideMaskView.setVisibility(View.GONE);
            isGuideShowing = false;
        } else if (!cancelTask(detailTask)) {
            // When the presenter reports a page index above 0, the pager is reset, the detail
            // layout scrolls to top and collapses, and the page stays open.
            if (presenter != null && presenter.pageIndex > 0) {
                if (views.viewPager != null && views.viewPager.getCurrentItem() > 0) {
                    views.viewPager.setCurrentItem(0);
                }
                views.detailLayout.scrollToTop();
                views.detailLayout.setExpanded(false);
            } else if (views != null && views.viewPager != null
                    && views.viewPager.getCurrentItem() > 0) {
                views.viewPager.setCurrentItem(0, true);
            } else {
                finish();
            }
        }
        return true;
    }

    /**
     * <p>
     * Description:关闭该页面
     * </p>
     *
     */
    private void finishWithCancel() {
        cancelTask(detailTask);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the image cache and presenter. presenter is nulled so any callback that arrives
        // later skips it through the null checks.
        if (imageLoader != null) {
            imageLoader.destory();
        }

        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    /**
     * <p>
     * Description:展示加载失败的对话框，点击确定后完成关闭当前页面
     * </p>
     *
     */
    private void showLoadFailed() {
        displayDialog("",
                getString(R.string.product_detail_get_failed),
                context.getString(R.string.pub_cancel), null,
                context.getString(R.string.pub_confirm),
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();

                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ll_commodity_main_back:
                finishWithCancel();
                StatisticsToolsUtil.setClickEvent("点击返回", "1120101");
                break;

            case R.id.goods_detail_search:
                GoodsDetailLauncher goodsDetailLauncher = new GoodsDetailLauncher(this);
                goodsDetailLauncher.openSearch("1");
                StatisticsToolsUtil.setClickEvent("点击搜索", "1120401");
                break;
            case R.id.goods_detail_home:
                startActivity(new Intent(this, MainActivity.class));
                StatisticsToolsUtil.setClickEvent("点击首页", "1120301");
                break;
            // Both the close icon and the OK button on the guide mask hide it and clear the
            // showing flag.
            case R.id.iv_shut_up://关闭提示蒙层
            case R.id.img_mengceng_ok:
                views.guideMaskView.setVisibility(View.GONE);
                isGuideShowing = false;
                break;
            default:
                break;
        }
    }

    @Override
    public String getPagerStatistics() {
        return "苏宁易购四级页_112";
    }
}
