/*
 * Shows a goods detail page. On creation it builds a ProductSet request from the goods_params
 * intent extra and from store and location codes saved in SuningSP, then sends GoodsDetailTask
 * with id 1. onNetResult handles each reply by its task id. A good detail reply replaces the
 * shared productSet and passes it to GoodsDetailPresenter. When getIsStock() is "0", it also shows
 * the stock and area rows, sends DeliveryInfoTask (id 100005), and sends DistrictListTask (id
 * 100008) if no district list is held yet. Picking a district in DistrictPopupWindow changes
 * districtCode and requests the detail again, which runs the same chain.
 */
package com.mivaro.mobile.supperguide.goodsdetail.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.supperguide.GoodsDetailLauncher;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.SuningApplication;
import com.mivaro.mobile.supperguide.SuningSwipeActivity;
import com.mivaro.mobile.supperguide.common.error.ErrorHandler;
import com.mivaro.mobile.supperguide.common.utils.GeneralUtils;
import com.mivaro.mobile.supperguide.common.utils.StatisticsToolsUtil;
import com.mivaro.mobile.supperguide.base.home.utils.TimesUtils;
import com.mivaro.mobile.supperguide.cpsgoodsdetail.customview.ParamsDialog;
import com.mivaro.mobile.supperguide.goodsdetail.listener.ActionListener;
import com.mivaro.mobile.supperguide.goodsdetail.presenter.GoodsDetailPresenter;
import com.mivaro.mobile.supperguide.goodsdetail.presenter.ParamsDialogController;
import com.mivaro.mobile.supperguide.goodsdetail.bean.GoodsDetailParam;
import com.mivaro.mobile.supperguide.goodsdetail.bean.ProductSet;
import com.mivaro.mobile.supperguide.goodsdetail.bean.ProductSetVo;
import com.mivaro.mobile.supperguide.goodsdetail.task.DeliveryInfoTask;
import com.mivaro.mobile.supperguide.goodsdetail.task.DistrictListTask;
import com.mivaro.mobile.supperguide.goodsdetail.task.GoodsDetailTask;
import com.mivaro.mobile.supperguide.goodsdetail.customview.DistrictPopupWindow;
import com.mivaro.mobile.supperguide.homepage.choiceness.bean.AccountInfo;
import com.mivaro.mobile.supperguide.homepage.choiceness.bean.MSTDistrictListResp;

import java.util.List;

public class GoodsDetailActivity extends SuningSwipeActivity implements View.OnClickListener, DistrictPopupWindow.DistrictSelectListener {

    /**
     * Holds the application context set in initViews, not this activity; it is used for the
     * ImageLoader, the launchers and the confirm label.
     */
    private Context context;
    private GoodsDetailViews views;
    private ImageLoader imageLoader;
    private GoodsDetailPresenter presenter;
    private GoodsDetailParam goodsParam;
    /**
     * Serves both as the request body and as the last loaded detail. initParams fills it as a
     * request; a good id 1 reply replaces it with the server's object and copies the location
     * codes back in; the delivery reply and the params dialog read it.
     */
    private ProductSet productSet;
    private ParamsDialog paramsDialog;
    /**
     * Created on first use with the productSet of that moment; later detail reloads assign a new
     * productSet, but this controller keeps the object it was given.
     */
    private ParamsDialogController paramsController;

    /**
     * Read once from SuningSP in initParams, with "" when a key is missing; only districtCode
     * changes afterwards, when a district is picked.
     */
    private String storeCode, cityCode, cityName, provName, districtName, districtCode, provCode, townCode;
    /**
     * Stays null until a district reply arrives; whether it has entries decides both whether
     * districts are requested again and whether the area click opens the popup.
     */
    private List<AccountInfo.DataBean.DistrictDTOListBean> districtList = null;
    /**
     * Receives UI actions from the presenter; only action 1003 is handled, and it opens the
     * parameters dialog, while all other ids are ignored.
     */
    private final ActionListener actionListener = new ActionListener() {
        @Override
        public void onAction(int actionId, Bundle bundle) {
            switch (actionId) {
                case 1003:
                    // 统计-"点击更多参数"
                    StatisticsToolsUtil.setClickEvent("点击更多参数", "1110501");
                    showParamsDialog();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Handles the reply of every task this activity runs, with task.getId() choosing the branch.
     * The loading view is hidden first for every reply; a null task or result gets nothing beyond
     * super.
     */
    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        super.onNetResult(task, result);
        hideLoadingView();
        if (task != null && result != null) {
            switch (task.getId()) {
                case 1: {
                    if (result.isSuccess()) {
                        if (result.getData() != null) {
                            ProductSetVo data = (ProductSetVo) result.getData();
                            // Only the code "000000" counts as success. Any other code shows the
                            // failure dialog, whose confirm button finishes the page, and passes
                            // the code and message to ErrorHandler.
                            if ("000000".equals(data.getCode())) {
                                ProductSet detail = data.getData();
                                // A good reply without a body is treated as a failure, and the
                                // earlier productSet is kept.
                                if (detail == null) {
                                    showLoadFailure();
                                    break;
                                }
                                productSet = detail;
                                if (presenter != null && productSet != null) {
                                    // The server's object does not carry the request-side fields,
                                    // so the supplier code and the location codes are set again;
                                    // the delivery task and later reloads built from productSet
                                    // depend on them. As in initParams, the store code is set only
                                    // when it is not empty.
                                    productSet.setDistributorCode(goodsParam.getSupplierCode());
                                    if (!TextUtils.isEmpty(storeCode)) {
                                        productSet.setStoreCode(storeCode);
                                    }
                                    productSet.setProvCode(provCode);
                                    productSet.setCityCode(cityCode);
                                    productSet.setDistrictCode(districtCode);
                                    productSet.setTownCode(townCode);
                                    presenter.showProductSet(productSet);
                                    // The stock and area rows are shown, and delivery info is
                                    // requested, only when getIsStock() is exactly "0"; any other
                                    // value, null included, leaves those views unchanged.
                                    if (productSet.getIsStock() != null && "0".equals(productSet.getIsStock())) {
                                        views.stockLayout.setVisibility(View.VISIBLE);
                                        // The names are joined with no separator: saved names "A"
                                        // and "B" show as "AB".
                                        views.provinceCityView.setText(provName + cityName);
                                        views.areaLayout.setVisibility(View.VISIBLE);
                                        // Districts are fetched only while the list is still
                                        // empty. After a district pick the list is filled, so the
                                        // reload skips this block and the label keeps the name set
                                        // in onDistrictSelected.
                                        if (!GeneralUtils.isNotNullOrZeroSize(districtList)) {
                                            views.districtView.setText("  " + districtName);
                                            requestDistricts();
                                        }

                                        // Built from the refreshed productSet, so it carries the
                                        // current district code.
                                        DeliveryInfoTask deliverTask = new DeliveryInfoTask(productSet);
                                        deliverTask.setId(100005);
                                        executeNetTask(deliverTask);
                                    }
                                }
                            } else {
                                showLoadFailure();
                                // 统计
                                StatisticsToolsUtil.bizCustomData(task);
                                // 错误处理
                                ErrorHandler.handle(data.getCode(), data.getMsg());
                            }
                        }
                    } else {
                        showLoadFailure();
                        // 统计
                        StatisticsToolsUtil.bizCustomData(task);
                        // 错误处理
                        ErrorHandler.handle(null, null);
                    }
                    break;
                }
                // Merges only deliveryInfo into the activity's productSet; the local variable
                // hides the field, so the field is reached through this. An empty deliveryInfo
                // keeps the old value, but the presenter is still refreshed. Failures here do not
                // close the page.
                case 100005: {
                    if (result.isSuccess()) {
                        if (result.getData() != null) {
                            ProductSetVo data = (ProductSetVo) result.getData();
                            if ("000000".equals(data.getCode())) {
                                ProductSet productSet = data.getData();
                                if (productSet != null) {
                                    if (!TextUtils.isEmpty(productSet.getDeliveryInfo())) {
                                        this.productSet.setDeliveryInfo(productSet.getDeliveryInfo());
                                    }
                                    if (presenter != null) {
                                        presenter.updateDeliveryInfo(this.productSet);
                                    }
                                }
                            } else {
                                // 统计
                                StatisticsToolsUtil.bizCustomData(task);
                                // 错误处理
                                ErrorHandler.handle(data.getCode(), data.getMsg());
                            }
                        }
                    } else {
                        // 统计
                        StatisticsToolsUtil.bizCustomData(task);
                        // 错误处理
                        ErrorHandler.handle(null, null);
                    }
                    break;
                }
                // Saves the district list and flags the entry that matches districtCode. A null
                // body leaves districtList as it was, but the flagging still runs.
                case 100008:{
                    if (result != null && result.isSuccess() && result.getData() != null) {
                        MSTDistrictListResp data = (MSTDistrictListResp) result.getData();
                        if (data != null)
                            districtList = data.getData();
                        markSelectedDistrict();
                    }  else {
                        // 统计
                        StatisticsToolsUtil.bizCustomData(task);
                        // 错误处理
                        ErrorHandler.handle(null, null);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * The order matters: initParams builds productSet and initViews creates the presenter, and
     * requestGoodsDetail needs both.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        initParams();
        initViews();
        requestGoodsDetail(productSet);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * A missing intent or extra leaves goodsParam null, and the first request then goes out
     * without the goods and supplier codes.
     */
    private void initParams() {
        Intent intent = getIntent();
        if (intent != null) {
            goodsParam = intent.getParcelableExtra("goods_params");
        }
        productSet = new ProductSet();

        storeCode = SuningSP.getInstance().getPreferencesVal("store_code", "");
        provCode = SuningSP.getInstance().getPreferencesVal("provId", "");
        cityCode = SuningSP.getInstance().getPreferencesVal("cityId", "");
        cityName = SuningSP.getInstance().getPreferencesVal("cityName", "");
        provName = SuningSP.getInstance().getPreferencesVal("provName", "");
        districtName = SuningSP.getInstance().getPreferencesVal("districtName", "");
        districtCode = SuningSP.getInstance().getPreferencesVal("districtId", "");
        townCode = SuningSP.getInstance().getPreferencesVal("townId", "");
        if (!TextUtils.isEmpty(storeCode)) {
            productSet.setStoreCode(storeCode);
        }
        productSet.setProvCode(provCode);
        productSet.setCityCode(cityCode);
        productSet.setDistrictCode(districtCode);
        productSet.setTownCode(townCode);
        if (goodsParam != null) {
            productSet.setSnCmmdtyCode(goodsParam.getGoodsCode());
            productSet.setDistributorCode(goodsParam.getSupplierCode());
        }
    }

    /**
     * The presenter gets actionListener here, so presenter actions reach this activity from now
     * on.
     */
    private void initViews() {
        context = SuningApplication.getInstance().getApplicationContext();
        views = new GoodsDetailViews(this);
        views.backView.setOnClickListener(this);
        views.searchView.setOnClickListener(this);
        views.homeView.setOnClickListener(this);

        imageLoader = new ImageLoader(context);
        presenter = new GoodsDetailPresenter(this, views, actionListener, imageLoader);
        views.districtView.setOnClickListener(this);
        views.titleView.getPaint().setFakeBoldText(true);
    }

    /**
     * Lets the presenter prepare its views, then sends the detail task. Its id 1 is the one
     * onNetResult matches to parse a ProductSetVo.
     */
    public void requestGoodsDetail(ProductSet productSet) {
        if (presenter != null) {
            presenter.beforeRequest();
        }
        GoodsDetailTask task = new GoodsDetailTask(productSet);
        task.setLoadingType(1);
        task.setTag("GoodsDetailHkitemsaleTask");
        task.setId(1);
        executeNetTask(task);
    }

    /**
     * Stops the image loader and releases the presenter. With the presenter set to null, any late
     * reply skips every presenter call.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (imageLoader != null) {
            imageLoader.destory();
        }
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
    }

    @Override
    public String getPagerStatistics() {
        return "示例精选四级页_111";
    }

    /**
     * Offers a single confirm button, and clicking it finishes the activity, so a failed detail
     * load always ends on closing this page.
     */
    private void showLoadFailure() {
        displayDialog("", getString(R.string.product_detail_get_failed),
                "", null, context.getString(R.string.pub_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GoodsDetailActivity.this.finish();
                    }
                });
    }

    /**
     * 显示规格参数弹窗
     */
    private void showParamsDialog() {
        // The dialog and its controller are created once and then reused on later "more
        // parameters" actions.
        if (paramsDialog == null) {
            paramsDialog = new ParamsDialog(this);
        }
        if (paramsController == null) {
            paramsController = new ParamsDialogController(this, paramsDialog, productSet);
        }
        paramsController.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_commodity_main_back:
                //统计返回
                StatisticsToolsUtil.setClickEvent("点击返回", "1110101");
                finish();
                break;
            case R.id.goods_detail_search:
                //跳转搜索页
                new GoodsDetailLauncher(context).openSearch("0");
                StatisticsToolsUtil.setClickEvent("点击搜索", "1110401");
                // This page is closed after the search page is opened.
                finish();
                break;
            case R.id.goods_detail_home:
                //跳转首页
                new GoodsDetailLauncher(context).openHome();
                // The presenter is released here; because it is set to null, the later onDestroy
                // does not release it a second time.
                if (presenter != null) {
                    presenter.release();
                    presenter = null;
                }
                finish();
                StatisticsToolsUtil.setClickEvent("点击首页", "1110301");
                break;
            case R.id.tv_area:
                // A quick second tap is ignored, and so is any tap made before the district list
                // has loaded.
                if (TimesUtils.isFastDoubleClick()) {
                    return;
                }
                if (!GeneralUtils.isNotNullOrZeroSize(districtList)) {
                    return;
                }
                showDistrictPopup();
                break;
        }
    }

    /**
     * Sets the select flag true only on the entry whose distCode equals districtCode, and false on
     * all others. For example, with codes [x, y] and districtCode y, only y is flagged. With an
     * empty districtCode the flags stay as received.
     */
    private void markSelectedDistrict() {
        if (GeneralUtils.isNotNullOrZeroSize(districtList) && !TextUtils.isEmpty(districtCode)) {
            for (AccountInfo.DataBean.DistrictDTOListBean itemBean : districtList) {
                if (itemBean.getDistCode().equals(districtCode)) {
                    itemBean.setSelect(true);
                } else {
                    itemBean.setSelect(false);
                }
            }
        }
    }

    /**
     * Anchored just below districtView with a y offset of -1; the data is set after the popup is
     * shown.
     */
    private void showDistrictPopup() {
        DistrictPopupWindow popupWindow = new DistrictPopupWindow(this,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setDistrictSelectListener(this);
        popupWindow.showAsDropDown(views.districtView, 0, -1);
        popupWindow.setData(this, districtList);
    }

    /**
     * Asks for the districts of the saved city code; id 100008 is routed to the district branch of
     * onNetResult.
     */
    public void requestDistricts() {
        DistrictListTask task = new DistrictListTask();
        task.setCityCode(cityCode);
        task.setId(100008);
        executeNetTask(task);
    }

    /**
     * Moves the highlight to the tapped position and shows the chosen name. The reload keeps the
     * saved this.cityCode and replaces only the district code on productSet.
     */
    @Override
    public void onDistrictSelected(String cityCode, String districtCode, String districtName, int position) {
        updateDistrictSelection(position);
        String name = districtName;
        views.districtView.setText(name);
        this.districtCode = districtCode;
        productSet.setProvCode(provCode);
        productSet.setCityCode(this.cityCode);
        productSet.setTownCode(townCode);
        productSet.setDistrictCode(this.districtCode);
        requestGoodsDetail(productSet);
    }

    /**
     * Flags only the entry at pos. For example, with three entries and pos 1, entries 0 and 2 are
     * cleared; a pos outside the list clears them all.
     */
    private void updateDistrictSelection(int pos) {
        if (GeneralUtils.isNotNullOrZeroSize(districtList)) {
            for (int index = 0; index < districtList.size(); index++) {
                if (index == pos) {
                    districtList.get(pos).setSelect(true);
                } else {
                    districtList.get(index).setSelect(false);
                }
            }

        }
    }

}
