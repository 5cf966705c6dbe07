/*
 * Defines the contract for shopping transactions: adding products to the cart, buying immediately,
 * paying, choosing a delivery method and claiming coupons. It also serves as a registry keyed by
 * service type, because get and register both use this same interface. Most operations take the
 * calling Activity and report their result through a callback instead of returning a value. The
 * overloads add a product list, a coupon type, an interceptor or a partial-refresh flag.
 */
package com.mivaro.mobile.ebuy.transaction.service;

import android.app.Activity;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.ebuy.transaction.service.callback.AddCartCallback;
import com.mivaro.mobile.ebuy.transaction.service.callback.CouponInterceptor;
import com.mivaro.mobile.ebuy.transaction.service.callback.GetEbuyCouponCallback;
import com.mivaro.mobile.ebuy.transaction.service.callback.MiniCartRefreshCallback;
import com.mivaro.mobile.ebuy.transaction.service.callback.PayCallback;
import com.mivaro.mobile.ebuy.transaction.service.callback.QueryDeliveryListCallback;
import com.mivaro.mobile.ebuy.transaction.service.callback.QuickBuyCallback;
import com.mivaro.mobile.ebuy.transaction.service.model.GetEbuyCouponParams;
import com.mivaro.mobile.ebuy.transaction.service.model.PayInfo;
import com.mivaro.mobile.ebuy.transaction.service.model.ProductParam;

import java.util.List;

/**
 * ########################################
 * <交易宿主>
 * ########################################
 */

public interface ITransactionService {
    /**
     * The four constants are the keys that get and register use to select a service.
     */
    public enum TYPE_SERVICE {
        TYPE_CART1,
        TYPE_CART2,
        TYPE_PAY,
        TYPE_COUPON;

        /**
         * Because this field is static, one value is shared by the enum type, not held by each
         * constant. It is not final, so it stays null until some code assigns it.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * The result is typed as this same interface, so a caller can invoke any operation below on
     * whichever service the type selects.
     */
    ITransactionService get(TYPE_SERVICE type);

    /**
     * This accepts any ITransactionService, so the registry and the services it holds can be
     * implementations of one interface.
     */
    void register(TYPE_SERVICE type, ITransactionService service);

    /**
     * 加入购物车
     */
    void addCart(Activity activity, ProductParam productParam, AddCartCallback callback);

    /**
     * 加入购物车
     */
    void addCart(Activity activity, List<ProductParam> productList, AddCartCallback callback);

    /**
     * 加入购物车
     */
    void addCart(Activity activity, List<ProductParam> productList, AddCartCallback callback, boolean canRefreshPartOfData);

    /**
     * 立刻购买
     */
    void buy(Activity activity, ProductParam productParam, QuickBuyCallback callback);

    /**
     * 立刻购买
     */
    void buy(Activity activity, List<ProductParam> list, QuickBuyCallback callback);

    /**
     * 支付
     */
    void pay(Activity activity, PayInfo payParams, PayCallback callback);

    /**
     * 自提选择门店或恢复默认配送方式
     */
    void selectDelivery(Activity activity, int requestCode, Bundle data);

    /**
     * 查询自提门店和配送方式
     */
    void queryDeliveryList(Activity activity, QueryDeliveryListCallback callback);

    /**
     * 设置基础服务部分业务的回调
     */
    void setMiniCartRefreshCallBack(MiniCartRefreshCallback callBack);

    /**
     * 领取易购券接口
     */
    void getEbuyCoupon(Activity activity, GetEbuyCouponParams params, GetEbuyCouponCallback callback);

    /**
     * 领取易购券,控制埋点
     */
    void getEbuyCoupon(Activity activity, GetEbuyCouponParams params, GetEbuyCouponCallback callback, CouponInterceptor interceptor);

    /**
     * 批量获取易购券
     */
    void getEbuyCoupon(Activity activity, GetEbuyCouponParams params, int type, GetEbuyCouponCallback callback);

    /**
     * 批量获取易购券
     */
    void getEbuyCoupon(Activity activity, GetEbuyCouponParams params, int type, GetEbuyCouponCallback callback, CouponInterceptor interceptor);

    /**
     * 领取全链路复心易购券
     */
    void getBatchCoupon(Activity activity, GetEbuyCouponParams params, GetEbuyCouponCallback callback, CouponInterceptor interceptor);
}
