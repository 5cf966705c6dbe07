/*
 * Routes every transaction call to one of the implementations registered under an integer business
 * type, and is itself only a dispatcher. Callers first call register for a type; each later call
 * checks the map for the type that owns it and forwards all arguments unchanged. Cart calls use
 * type 1, delivery and version calls use type 2, payment calls use type 3, and coupon calls use
 * type 4. When no implementation is registered, a void call does nothing and a call that returns a
 * value gives a fixed default. The map is the only state the methods share.
 */
package com.mivaro.service.ebuy.service.transaction;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.mivaro.mobile.service.ServeCallback;
import com.mivaro.service.ebuy.SNBaseApplication;
import com.mivaro.service.ebuy.service.transaction.modle.AddCartCallback;
import com.mivaro.service.ebuy.service.transaction.modle.GetCouponCallback;
import com.mivaro.service.ebuy.service.transaction.modle.GetEbuyCouponCallback;
import com.mivaro.service.ebuy.service.transaction.modle.GetEbuyCouponParams;
import com.mivaro.service.ebuy.service.transaction.modle.MergeCallback;
import com.mivaro.service.ebuy.service.transaction.modle.MiniCartRefreshCallback;
import com.mivaro.service.ebuy.service.transaction.modle.MiniCartSettleListener;
import com.mivaro.service.ebuy.service.transaction.modle.PayInfo;
import com.mivaro.service.ebuy.service.transaction.modle.ProductParam;
import com.mivaro.service.ebuy.service.transaction.modle.QueryECStatusCallback;
import com.mivaro.service.ebuy.service.transaction.modle.QueryECStatusPage;
import com.mivaro.service.ebuy.service.transaction.modle.QueryPayCallback;
import com.mivaro.service.ebuy.service.transaction.modle.QuickBuyCallback;
import com.mivaro.service.ebuy.service.transaction.modle.TSSystemProperty;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransactionServiceImpl implements TransactionService {

    /**
     * 按业务类型注册的实现：1 购物车，2 订单，3 支付，4 优惠券
     */
    private final Map<Integer, TransactionService> implMap = new HashMap<Integer, TransactionService>();

    /**
     * Map.put replaces any earlier implementation for the same type, so the most recent
     * registration wins. Pass a non-null implementation: for a null entry containsKey still
     * reports the key, and the forwarding methods would then dereference null.
     */
    @Override
    public final void register(int serviceType, TransactionService transactionService) {
        implMap.put(serviceType, transactionService);
    }

    @Override
    public TransactionService get(int serviceType) {
        // Returns null for an unregistered type, so callers of get must check the result before
        // using it.
        if (implMap.containsKey(serviceType)) {
            return implMap.get(serviceType);
        }

        return null;
    }

    /**
     * The lifecycle hooks here are empty and are not passed on, so registered implementations get
     * no create, exit or destroy events through this class.
     */
    @Override
    public void onApplicationCreate(SNBaseApplication application) {

    }

    @Override
    public void onApplicationExit(SNBaseApplication application) {

    }

    @Override
    public void onApplicationDestroy(SNBaseApplication application) {

    }

    /**
     * Mapping-based serving is not supported by the dispatcher: both overloads report false
     * whatever the mapping, and serveCallback is never invoked.
     */
    @Override
    public boolean serve(Context context, String mapping, Bundle bundle) {
        return false;
    }

    @Override
    public boolean serve(Context context, String mapping, Bundle bundle, ServeCallback serveCallback) {
        return false;
    }

    @Override
    public String getVersion() {
        // The version comes from the type 2 implementation; without one the caller gets an empty
        // string.
        if (implMap.containsKey(2)) {
            return implMap.get(2).getVersion();
        }

        return "";
    }

    @Override
    public String getVersion(TSSystemProperty tsSystemProperty) {
        // Unlike the no-argument overload, this one returns null rather than an empty string when
        // type 2 is missing, so callers need a null check.
        if (implMap.containsKey(2)) {
            return implMap.get(2).getVersion(tsSystemProperty);
        }

        return null;
    }

    /**
     * 跳转至购物车容器
     */
    @Override
    public void toCartActivity(Activity from) {
        // Every cart method follows this pattern. For example, after register(1, cartImpl),
        // toCartActivity(a) runs cartImpl.toCartActivity(a); with nothing under type 1 the call
        // does nothing.
        if (implMap.containsKey(1)) {
            implMap.get(1).toCartActivity(from);
        }
    }

    /**
     * 立即购买
     */
    @Override
    public void buy(Activity from, String commCode, QuickBuyCallback callback) {
        // With no cart implementation, the QuickBuyCallback is never called, because this class
        // does not call it itself. Callers waiting on it will not be notified.
        if (implMap.containsKey(1)) {
            implMap.get(1).buy(from, commCode, callback);
        }
    }

    /**
     * 加入至购物车
     */
    @Override
    public void add(Activity from, String shopId, String commdtyCode, AddCartCallback callback) {
        if (implMap.containsKey(1)) {
            implMap.get(1).add(from, shopId, commdtyCode, callback);
        }
    }

    /**
     * 获取购物车数量
     */
    @Override
    public int getCartNum() {
        // Zero is returned both when the cart is empty and when no cart implementation is
        // registered; the two cases cannot be told apart here.
        if (implMap.containsKey(1)) {
            return implMap.get(1).getCartNum();
        }
        return 0;
    }

    /**
     * 立即购买
     */
    @Override
    public void buyV2(Activity from, ProductParam product, QuickBuyCallback callback) {
        if (implMap.containsKey(1)) {
            implMap.get(1).buyV2(from, product, callback);
        }
    }

    /**
     * 加入至购物车
     */
    @Override
    public void addCartV2(Activity from, ProductParam product, AddCartCallback callback) {
        if (implMap.containsKey(1)) {
            implMap.get(1).addCartV2(from, product, callback);
        }
    }

    /**
     * 组合购买
     */
    @Override
    public void buyV2(Activity from, List<ProductParam> products, QuickBuyCallback callback) {
        // The list overloads pass the list through as given. Checks on empty or null lists, if
        // any, belong to the registered implementation.
        if (implMap.containsKey(1)) {
            implMap.get(1).buyV2(from, products, callback);
        }
    }

    /**
     * 组合加入购物车
     */
    @Override
    public void addCartV2(Activity from, List<ProductParam> products, AddCartCallback callback) {
        if (implMap.containsKey(1)) {
            implMap.get(1).addCartV2(from, products, callback);
        }
    }


    /**
     * 立即购买
     */
    @Override
    public void buyV3(Activity from, ProductParam productParam, QuickBuyCallback buyCallback) {
        // The V3 methods use the same type 1 check as V2 and forward under the same names; this
        // class does not map one version onto another.
        if(implMap.containsKey(1)){
            implMap.get(1).buyV3(from,productParam,buyCallback);
        }
    }

    /**
     *  加入至购物车
     */
    @Override
    public void addCartV3(Activity from, ProductParam product, AddCartCallback addCallback) {
        if(implMap.containsKey(1)){
            implMap.get(1).addCartV3(from,product,addCallback);
        }
    }

    /**
     * 组合购买
     */
    @Override
    public void buyV3(Activity from, List<ProductParam> products, QuickBuyCallback callback) {
        if(implMap.containsKey(1)){
            implMap.get(1).buyV3(from,products,callback);
        }
    }

    /**
     * 组合加入购物车
     */
    @Override
    public void addCartV3(Activity from, List<ProductParam> products, AddCartCallback callback) {
        if(implMap.containsKey(1)){
            implMap.get(1).addCartV3(from,products,callback);
        }
    }

    /**
     * Cart state setters are dropped silently until a type 1 implementation is registered, so
     * values set before registration are lost.
     */
    @Override
    public void updateTempCartId(String id) {
        if (implMap.containsKey(1)) {
            implMap.get(1).updateTempCartId(id);
        }
    }

    @Override
    public void updateProductTotalNum(String cartNum) {
        if (implMap.containsKey(1)) {
            implMap.get(1).updateProductTotalNum(cartNum);
        }
    }

    @Override
    public void merge(MergeCallback mergeCallback) {
        // MergeCallback is only reached through the cart implementation; with none registered it
        // is never invoked.
        if (implMap.containsKey(1)) {
            implMap.get(1).merge(mergeCallback);
        }
    }

    @Override
    public void setMiniCartSettleListener(MiniCartSettleListener listener) {
        if (implMap.containsKey(1)) {
            implMap.get(1).setMiniCartSettleListener(listener);
        }
    }

    @Override
    public void setMiniCartRefreshCallBack(MiniCartRefreshCallback refreshCallback) {
        if (implMap.containsKey(1)) {
            implMap.get(1).setMiniCartRefreshCallBack(refreshCallback);
        }
    }

    @Override
    public void preQuery() {
        // preQuery has no result and no callback here; its effect depends entirely on the type 1
        // implementation.
        if (implMap.containsKey(1)) {
            implMap.get(1).preQuery();
        }
    }

    @Override
    public void setNeedRefreshCart(boolean isNeedRefresh) {
        if (implMap.containsKey(1)) {
            implMap.get(1).setNeedRefreshCart(isNeedRefresh);
        }
    }

    @Override
    public void queryDeliveryList(Activity from, QueryDeliveryListCallback callback) {
        // The delivery-address operations go to the type 2 implementation, the same one that
        // answers getVersion.
        if (implMap.containsKey(2)) {
            implMap.get(2).queryDeliveryList(from, callback);
        }

    }

    @Override
    public void selectDelivery(Activity from, int requestCode, Bundle bundle) {
        if (implMap.containsKey(2)) {
            // requestCode and bundle are forwarded untouched, so any result delivered to the from
            // activity comes from the type 2 implementation.
            implMap.get(2).selectDelivery(from, requestCode, bundle);
        }

    }

    @Override
    public void startEditDeliveryActivity(Activity from, int requestCode, Bundle bundle) {
        if (implMap.containsKey(2)) {
            implMap.get(2).startEditDeliveryActivity(from, requestCode, bundle);
        }

    }

    /**
     * 拉取epp收银台或epp支付sdk
     */

    @Override
    public void toEppSDKPay(Activity from, String batchOrder, String orderPayType, PayCallback payCallback) {
        // All payment entry points use type 3. The overloads differ only in whether bizNo is
        // passed along.
        if (implMap.containsKey(3)) {
            implMap.get(3).toEppSDKPay(from,batchOrder,orderPayType,payCallback);
        }
    }

    @Override
    public void toEppSDKPay(Activity from, String batchOrder, String bizNo, String orderPayType, PayCallback payCallback) {
        if (implMap.containsKey(3)) {
            implMap.get(3).toEppSDKPay(from,batchOrder,bizNo,orderPayType,payCallback);
        }
    }

    /**
     * Kept for the PayCallback interface; new callers can use the PayCallbackV2 overload below,
     * which is routed the same way.
     */
    @Deprecated
    @Override
    public void pay(Activity from, PayInfo payInfo, PayCallback payCallback) {
        if (implMap.containsKey(3)) {
            implMap.get(3).pay(from,payInfo,payCallback);
        }
    }

    @Override
    public void pay(Activity from, PayInfo payInfo, PayCallbackV2 payCallbackV2) {
        if (implMap.containsKey(3)) {
            implMap.get(3).pay(from,payInfo,payCallbackV2);
        }
    }

    /**
     * 查询是否可以继续走在线支付
     */

    @Override
    public void queryPay(Activity from, String orderId, QueryPayCallback queryPayCallback) {

        // Without a payment implementation, queryPayCallback is never called.
        if (implMap.containsKey(3)) {
            implMap.get(3).queryPay(from,orderId,queryPayCallback);
        }
    }

    /**
     * 切换到货到付款
     */

    @Override
    public void changeCod(Activity from, PayInfo payInfo) {
        // changeCod has no callback, so when type 3 is missing a caller cannot tell that nothing
        // happened.
        if (implMap.containsKey(3)) {
            implMap.get(3).changeCod(from,payInfo);
        }

    }

    /**
     * 通过支付服务获取设备id
     */
    @Override
    public String getDeviceIdWithSNPay() {
        // An empty string here means no payment implementation is registered, or the
        // implementation returned an empty string itself.
        if (implMap.containsKey(3)) {
           return  implMap.get(3).getDeviceIdWithSNPay();
        }
        return "";
    }

    @Override
    public void getEbuyCoupon(Activity from, GetEbuyCouponParams params,GetEbuyCouponCallback callback) {
        // Coupon operations go to type 4. This overload passes no loadingType; what default the
        // implementation applies is up to it.
        if (implMap.containsKey(4)) {
            implMap.get(4).getEbuyCoupon(from, params, callback);
        }
    }

    @Override
    public void queryEbuyCouponStatus(QueryECStatusPage mQueryStatusPage, String actIds, QueryECStatusCallback ecStatusCallback) {
        if (implMap.containsKey(4)) {
            implMap.get(4).queryEbuyCouponStatus(mQueryStatusPage,actIds,ecStatusCallback);
        }
    }

    /**
     * loadingType is passed through as given and is not checked here.
     */
    @Override
    public void getEbuyCoupon(Activity from, GetEbuyCouponParams params,int loadingType, GetEbuyCouponCallback callback) {
        if (implMap.containsKey(4)) {
            implMap.get(4).getEbuyCoupon(from, params,loadingType, callback);
        }
    }

    @Override
    public void getEbuyCloudCoupon(Activity from, String voucherId, String couponGetSource, GetCouponCallback callback) {
        // Cloud and interest coupons use GetCouponCallback rather than GetEbuyCouponCallback, but
        // they are routed to the same type 4 implementation.
        if(implMap.containsKey(4)) {
            implMap.get(4).getEbuyCloudCoupon(from, voucherId, couponGetSource, callback);
        }
    }

    @Override
    public void getEbuyInterestCoupon(Activity from, String actId, String key, GetCouponCallback callback) {
        if(implMap.containsKey(4)) {
            implMap.get(4).getEbuyInterestCoupon(from, actId, key, callback);
        }
    }

}
