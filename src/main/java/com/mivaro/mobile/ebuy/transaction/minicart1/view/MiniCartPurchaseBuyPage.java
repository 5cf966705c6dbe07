/*
 * Runs the add-on-purchase ("加价购") query for one cart product and shows its result. The
 * constructor stores the cart and the product and looks up the product's delivery shop fare info
 * for store, merchant and delivery parameters. Callers set the activity and refresh callback, then
 * call reqCart1RecomandTask, which checks state, builds a Cart1QueryExchangesTaskNew and shows a
 * loading view while it runs. onResult drops the result if the activity has gone. Otherwise it
 * opens PurchasePriceBuyDialogNew with each floor given its distance value, or shows a toast.
 */
package com.mivaro.mobile.ebuy.transaction.minicart1.view;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.minicart1.model.Cart1CloudDiscountInfo;
import com.mivaro.mobile.ebuy.transaction.minicart1.model.Cart1CloudInfo;
import com.mivaro.mobile.ebuy.transaction.minicart1.model.Cart1CloudProductInfo;
import com.mivaro.mobile.ebuy.transaction.minicart1.model.Cart1PurchaseFloorModel;
import com.mivaro.mobile.ebuy.transaction.minicart1.model.Cart1SquareShopFareInfo;
import com.mivaro.mobile.ebuy.transaction.minicart1.task.Cart1QueryExchangesTaskNew;
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.ebuy.transaction.service.util.TsActivityCompatUtil;
import com.mivaro.mobile.module.Module;

import java.util.List;

/**
 * 清货购物车加价购
 */
public class MiniCartPurchaseBuyPage implements SuningNetTask.OnResultListener {
    /**
     * Passed to every PatchProxy.proxy call here; a supported result makes the method return
     * early.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    //数据model
    private static Cart1CloudInfo mCart1Info;
    /**
     * Set as the task's id and matched in onResult to send the response to onGetPurchaseProduct.
     */
    private static final int TASK_SHOW_PURCHASE = 0;
    // 加价购换购实体
    private Cart1CloudProductInfo mCart1CloudProductInfo;
    private String storeCode;
    private String merchantCode;
    private String deliveryQos;

    /**
     * Must be set before reqCart1RecomandTask, which returns silently while it is null; it is also
     * used for loading views, toasts and the dialog.
     */
    private Activity mSuningBaseActivity;

    /**
     * Handed to the dialog when results arrive, so set it before the response comes back.
     */
    MiniCart1View.RefreshCartData mRefreshCartData;

    /**
     * cart1Info must be non-null, as squareFareInfos is read directly; when that map exists, the
     * product must be non-null too.
     */
    public MiniCartPurchaseBuyPage(Context context, Cart1CloudInfo cart1Info, Cart1CloudProductInfo cart1CloudProductInfo) {
        mContext = context;
        mCart1Info = cart1Info;
        mCart1CloudProductInfo = cart1CloudProductInfo;

        // 组装运费数据
        if (mCart1Info.squareFareInfos != null) {
            // The product's delivery shop code keys the fare map; if no entry is found,
            // merchantCode and deliveryQos stay null and are sent to setCfParams as null.
            storeCode = mCart1CloudProductInfo.getCfDeliShopCode();
            Cart1SquareShopFareInfo fareInfo = mCart1Info.squareFareInfos.get(storeCode);
            if (fareInfo != null) {
                merchantCode = fareInfo.getMerchantCode();
                deliveryQos = fareInfo.getDeliveryQos();
            }
        }
    }

    public void setmSuningBaseActivity(Activity activity) {
        mSuningBaseActivity = activity;
    }

    public void setmRefreshCartData(MiniCart1View.RefreshCartData refreshCartData) {
        mRefreshCartData = refreshCartData;
    }

    /**
     * 加价购换请求
     */
    public void reqCart1RecomandTask() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9415, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The null guards and activity-liveness checks below let a stale page return quietly
        // instead of starting a request.
        if (mCart1Info == null) {
            return;
        }
        if (mCart1CloudProductInfo == null) {
            return;
        }
        if (mSuningBaseActivity == null || mSuningBaseActivity.isFinishing()) {
            return;
        }
        // isDestroyed exists only from API 17, hence the version check before calling it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mSuningBaseActivity.isDestroyed()) {
            return;
        }
        // 商品列表
        List<String> products = mCart1Info.getPurchaseProductsItemNo(mCart1CloudProductInfo);
        // A product with no discount info, or a discount with no matching item numbers, has
        // nothing to query.
        Cart1CloudDiscountInfo discoutInfo = mCart1CloudProductInfo.discoutInfo;
        if (products.isEmpty() || discoutInfo == null) {
            return;
        }

        //构建参数
        List<Cart1CloudProductInfo> productItemInfos = mCart1Info.getCheckedPurchaseProducts(products, true);

        Cart1QueryExchangesTaskNew purchasePriceBuyReqTask = new Cart1QueryExchangesTaskNew();
        purchasePriceBuyReqTask.setLoadingType(1);
        purchasePriceBuyReqTask.setId(TASK_SHOW_PURCHASE);
        // The product travels with the task so onGetPurchaseProduct reads it back from the
        // response rather than from the field.
        purchasePriceBuyReqTask.setTag(mCart1CloudProductInfo);
        // 查询加价购链接
        purchasePriceBuyReqTask.setParams(discoutInfo.promotionId,
                Module.getLocationService().getCityPDCode(),
                discoutInfo.satisfiedFlag,
                productItemInfos);

        // Fare parameters resolved in the constructor; any may be null if no fare info was found.
        purchasePriceBuyReqTask.setCfParams(storeCode, merchantCode, deliveryQos);

        purchasePriceBuyReqTask.setOnResultListener(this);
        // Loading is shown on start and hidden on both cancel and finish, so the spinner goes away
        // however the task ends.
        purchasePriceBuyReqTask.setLifecycleCallbacks(new SuningNetTask.LifecycleCallbacks() {
            @Override
            public <T> void onStart(SuningNetTask<T> task) {
                if(PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 9420, new Class[]{SuningNetTask.class}, Void.TYPE).isSupported) {
                    return;
                }
                if(mSuningBaseActivity != null) {
                    TsActivityCompatUtil.showLoadingView(mSuningBaseActivity, true);//显示转圈
                }
            }

            @Override
            public <T> void onCanceled(SuningNetTask<T> task) {
                if(PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 9421, new Class[]{SuningNetTask.class}, Void.TYPE).isSupported) {
                    return;
                }
                if(mSuningBaseActivity != null) {
                    TsActivityCompatUtil.hideLoadingView(mSuningBaseActivity);
                }
            }

            @Override
            public <T> void onFinished(SuningNetTask<T> task) {
                if(PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 9422, new Class[]{SuningNetTask.class}, Void.TYPE).isSupported) {
                    return;
                }
                if(mSuningBaseActivity != null) {
                    TsActivityCompatUtil.hideLoadingView(mSuningBaseActivity);
                }
            }
        });
        // 执行加价购查询任务
        purchasePriceBuyReqTask.execute();

    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 9416, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // A canceled task's result is ignored.
        if (task == null || task.isCanceled()) {
            return;
        }
        // If the activity is finishing or destroyed, neither toast nor dialog is shown.
        if (mSuningBaseActivity == null || mSuningBaseActivity.isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mSuningBaseActivity.isDestroyed()) {
            return;
        }
        // A success with an unknown task id is ignored; a null or failed result goes to the error
        // toast.
        if (result != null && result.isSuccess()) {
            switch (task.getId()) {
                case TASK_SHOW_PURCHASE:
                    // 加载加价购换购数据
                    onGetPurchaseProduct(task, result);
                    break;
                default:
                    break;
            }
        } else {
            onNetErrorMessage(result);
            SuningLog.d(this, "onGetPurchaseProduct fail!");
        }
    }

    /**
     * 加载加价购换购数据
     *
     * @param task
     * @param result
     */
    private void onGetPurchaseProduct(SuningNetTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 9417, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // The product set as tag in reqCart1RecomandTask; without its discount info no distance
        // can be assigned, so nothing is shown.
        Cart1CloudProductInfo mCloudProductInfo = (Cart1CloudProductInfo) task.getTag();
        if (mCloudProductInfo == null
                || mCloudProductInfo.discoutInfo == null) {
            return;
        }
        List<Cart1PurchaseFloorModel> lists = (List<Cart1PurchaseFloorModel>) result.getData();
        // No data, no floors, or floors that all report empty products all lead to the same
        // "empty" toast instead of a dialog.
        if(lists == null || lists.isEmpty() || isEmptyProduct(lists)) {//无数据
            SuningToaster.showMessage(mSuningBaseActivity, R.string.ts_sdk_purchase_product_empty);
        } else {
            // Each floor gets the distance text its discount info gives for that floor id before
            // the dialog displays it.
            for (Cart1PurchaseFloorModel model : lists) {
                String distanceValue = mCloudProductInfo.discoutInfo.getDistanceByFloor(model.getFloorId());
                model.distanceValue = distanceValue;
            }
            // 显示加价购换购层级
            PurchasePriceBuyDialogNew purchaseDialog = new PurchasePriceBuyDialogNew(mContext, mCart1Info, mCloudProductInfo, lists);
            purchaseDialog.setmSuningActivity(mSuningBaseActivity);
            purchaseDialog.setmRefreshCartData(mRefreshCartData);
            purchaseDialog.show();
        }
    }

    /**
     * True only if every floor reports empty products; returns false at the first floor that has
     * any. An empty list gives true.
     */
    private boolean isEmptyProduct(List<Cart1PurchaseFloorModel> lists) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{lists}, this, changeQuickRedirect, false, 9418, new Class[]{List.class}, Boolean.TYPE);
        if(proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        for(Cart1PurchaseFloorModel model : lists) {
            if(!model.isEmptyProduct()) {
                return false;
            }
        }
        return true;
    }

    private void onNetErrorMessage(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 9419, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // The server's own message is preferred; a null result or a blank message falls back to
        // the generic failure string.
        if (result != null && !TextUtils.isEmpty(result.getErrorMessage())) {
            SuningToaster.showMessage(mSuningBaseActivity, result.getErrorMessage());
        } else {
            SuningToaster.showMessage(mSuningBaseActivity, R.string.ts_sdk_purchase_product_req_fail);
        }
    }
}
