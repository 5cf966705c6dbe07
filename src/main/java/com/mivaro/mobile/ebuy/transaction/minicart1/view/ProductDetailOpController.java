/*
 * Debounces product quantity changes from a detail page and turns only the last one into a cart
 * operation. Each productOp call stores the latest cart snapshot, product parameters and source,
 * and posts a delayed main-thread message tagged with a new operation count. Only the message
 * whose tag still matches the count runs dispatchOp, so earlier calls within the delay are
 * dropped. dispatchOp looks the product up in the snapshot by shop and commodity code, then either
 * updates or deletes it through ProductAmountChangeHelper or adds it through
 * ProductAdd2CartHelper. Results of update and delete requests come back to the listener built in
 * the constructor.
 */
package com.mivaro.mobile.ebuy.transaction.minicart1.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.transaction.minicart1.model.Cart1CloudInfo;
import com.mivaro.mobile.ebuy.transaction.minicart1.model.Cart1CloudProductInfo;
import com.mivaro.mobile.ebuy.transaction.minicart1.model.MiniCartType;
import com.mivaro.mobile.ebuy.transaction.minicart1.utils.Cart1Utils;
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.ebuy.transaction.service.model.ProductParam;
import com.mivaro.mobile.ebuy.transaction.service.model.TSInjectSource;

import java.lang.ref.WeakReference;
import java.util.List;

public class ProductDetailOpController {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Runs on the main looper, so dispatchOp and the view refresh happen on the UI thread. A
     * message acts only if its what equals the current operationCount; for example, calls tagged
     * 1, 2 and 3 in quick succession leave only message 3 to dispatch.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 9459,
                    new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            if (msg.what == operationCount) {
                dispatchOp();
            }
        }
    };

    /**
     * Held weakly so that a pending delayed message or network callback does not keep the activity
     * alive; dispatchOp and the result listener return early once it is cleared.
     */
    private WeakReference<Activity> mActivityRef;
    /**
     * Incremented under the class lock by productOp and used as the message tag that marks the
     * newest request.
     */
    private int operationCount;
    private ProductAmountChangeHelper mAmountChangeHelper;
    private ProductAdd2CartHelper mAdd2CartHelper;
    private Cart1CloudInfo mCart1Info;
    private ProductParam mProductParam;
    private TSInjectSource mSource;
    private MiniCart1View.RefreshCartData mRefreshCartData;

    public ProductDetailOpController(Activity context, MiniCartType type, String fdstNum) {
        mActivityRef = new WeakReference<>(context);
        // Handles results of quantity and delete requests. It ignores them once the activity is
        // gone or finishing. On success it passes the returned cart data to the refresh callback,
        // and on failure it toasts the error message if that message is non-empty.
        mAmountChangeHelper = new ProductAmountChangeHelper(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 9460,
                        new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (mActivityRef == null || mActivityRef.get() == null || mActivityRef.get().isFinishing()) {
                    return;
                }
                if (result.isSuccess()) {
                    Cart1CloudInfo cart1Info = (Cart1CloudInfo) result.getData();
                    if (mRefreshCartData != null) {
                        mRefreshCartData.refreshCartData(cart1Info);
                    }
                } else {
                    String msg = result.getErrorMessage();
                    if (!TextUtils.isEmpty(msg)) {
                        SuningToaster.showMessage(mActivityRef.get(), msg);
                    }
                }
            }
        });
        mAmountChangeHelper.setCartScene(type, fdstNum);

        mAdd2CartHelper = new ProductAdd2CartHelper();
    }

    public void setRefreshCartData(MiniCart1View.RefreshCartData data) {
        mRefreshCartData = data;
    }

    private void dispatchOp() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9456, new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        if (mActivityRef == null || mActivityRef.get() == null) {
            return;
        }

        if (mProductParam == null) {
            return;
        }
        // Quantity requested on the detail page: zero removes an item already in the cart, and a
        // negative value leads to no action in either branch.
        int quantity = Cart1Utils.parserInt(mProductParam.cmmdtyQty);

        String shopCode = mProductParam.shopCode;
        String cmmdtyCode = mProductParam.cmmdtyCode;

        // judge whether is in cart currently
        if (mCart1Info != null && mCart1Info.getProducts() != null && !mCart1Info.getProducts().isEmpty()) {
            boolean isInCart = false;
            Cart1CloudProductInfo targetPrd = null;

            List<Cart1CloudProductInfo> products = mCart1Info.getProducts();
            int size = products.size();
            // Vegetable products are matched by merchant code instead of shop code, and both codes
            // must be non-empty and equal. Without a purchase-price match the loop keeps going, so
            // the last matching item wins: matches at index 1 and 3 leave index 3 as the target,
            // while a purchase-price match at index 1 stops the scan there.
            for (int i = 0; i < size; i++) {
                Cart1CloudProductInfo prd = products.get(i);
                String prdShopCode;
                if (prd.isVegetableProduct()) {
                    prdShopCode = prd.getMerchantCode();
                } else {
                    prdShopCode = prd.shopCode;
                }
                String prdCmmdtyCode = prd.cmmdtyCode;

                boolean shopCondit = !TextUtils.isEmpty(shopCode) && shopCode.equals(prdShopCode);
                boolean cmmdtyCondit = !TextUtils.isEmpty(cmmdtyCode) && cmmdtyCode.equals(prdCmmdtyCode);
                if (shopCondit && cmmdtyCondit) {
                    isInCart = true;
                    targetPrd = prd;

                    if (targetPrd.hasPurchasePriceBuy()) {
                        // Quantity of a purchase-price prd can't be modified.
                        break;
                    }
                }
            }

            // An item already in the cart is updated or deleted and is never added a second time.
            if (isInCart) {
                // prd alreay in cart.
                updatePrdQty(targetPrd, quantity);
                return;
            }

            // prd hasn't been added to cart.
            if (quantity > 0) {
                // Add new prd to cart.
                mAdd2CartHelper.add2Cart1(mActivityRef.get(), mProductParam, mSource);
            }
        } else if (mCart1Info == null || mCart1Info.getProducts() == null || mCart1Info.getProducts().isEmpty()) {
            // Currently there are no prds.
            // Add new prd to cart.
            if (quantity > 0) {
                mAdd2CartHelper.add2Cart1(mActivityRef.get(), mProductParam, mSource);
            }
        }
    }

    /**
     * For a positive quantity, a purchase-price item keeps its quantity; a toast is shown and the
     * view is redrawn from the stored snapshot. Any other item gets the new quantity and a
     * tickStatus of "1" written into the snapshot object itself, then a "quantity" operation is
     * sent. Zero sends a "delete" operation, and negative quantities are ignored.
     */
    private void updatePrdQty(Cart1CloudProductInfo prdInfo, int quantity) {
        if (PatchProxy.proxy(new Object[]{prdInfo, new Integer(quantity)}, this, changeQuickRedirect, false, 9457,
                new Class[]{Cart1CloudProductInfo.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (quantity > 0) {
            if (prdInfo.hasPurchasePriceBuy()) {
                SuningToaster.showMessage(mActivityRef.get(), R.string.ts_sdk_not_modify_qty);
                if (mRefreshCartData != null) {
                    mRefreshCartData.refreshCartData(mCart1Info);
                }
            } else {
                prdInfo.cmmdtyQty = String.valueOf(quantity);
                prdInfo.tickStatus = "1";
                mAmountChangeHelper.operateCloudCart(prdInfo, "quantity", false);
            }
        } else if (quantity == 0) {
            prdInfo.cmmdtyQty = String.valueOf(quantity);
            mAmountChangeHelper.operateCloudCart(prdInfo, "delete", false);
        }
    }

    /**
     * Entry point for each quantity change, which may be called many times in a row. The fields
     * take the newest arguments at once, but the work waits for the
     * Cart1Utils.getDelayMills("check") delay, and any newer call within that time supersedes this
     * one.
     */
    public void productOp(Cart1CloudInfo cloudInfo, ProductParam prdParam, TSInjectSource source) {
        if (PatchProxy.proxy(new Object[]{cloudInfo, prdParam, source}, this, changeQuickRedirect, false, 9458,
                new Class[]{Cart1CloudInfo.class, ProductParam.class, TSInjectSource.class}, Void.TYPE).isSupported) {
            return;
        }
        // The count increment, field writes and message post are grouped under the class-level
        // lock, so two callers cannot interleave a tag with another call's fields.
        synchronized (ProductDetailOpController.class) {
            operationCount++;
            mCart1Info = cloudInfo;
            mProductParam = prdParam;
            mSource = source;
            mHandler.sendEmptyMessageDelayed(operationCount, Cart1Utils.getDelayMills("check"));
        }
    }
}
