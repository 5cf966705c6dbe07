/*
 * Keeps a map from TYPE_SERVICE keys to ITransactionService implementations and forwards each
 * transaction call to the implementation registered for the matching key. register fills the map
 * and get reads it. Cart operations use TYPE_CART1, coupon operations use TYPE_COUPON, and pay
 * uses TYPE_PAY. When a key has no registered implementation, the forwarding call does nothing, so
 * the caller gets neither an exception nor a callback from this class. Every method with a
 * PatchProxy check can be replaced at run time by a hot patch, and then the map is not consulted.
 */
package com.mivaro.mobile.ebuy.transaction.service;

import android.app.Activity;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * TSService both extends this class and holds a separate instance of it, and it uses only that
 * separate instance as its registry.
 */
public class TransactionServiceImpl implements ITransactionService {
    
    /**
     * Checked by every PatchProxy call in this class. It is independent of TSService's static
     * field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds one service per key. Because it is a HashMap, registering a key twice keeps only the
     * last service, and nothing here synchronises access to it.
     */
    private final Map<TYPE_SERVICE,ITransactionService> implMap;
    /**
     * Starts empty, so every forwarding method is a no-op until register has been called for the
     * key it needs.
     */
    public TransactionServiceImpl(){
        implMap = new HashMap<>();
    }
    @Override
    public void register(TYPE_SERVICE type, ITransactionService service) {
        if (PatchProxy.isSupport(new Object[]{type, service}, this, changeQuickRedirect, false, 9615, new Class[]{TYPE_SERVICE.class, ITransactionService.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{type, service}, this, changeQuickRedirect, false, 9615, new Class[]{TYPE_SERVICE.class, ITransactionService.class}, Void.TYPE);
            return;
        }
        implMap.put(type,service);
    }
    @Override
    public ITransactionService get(TYPE_SERVICE type) {
        return PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, false, 9616, new Class[]{TYPE_SERVICE.class}, ITransactionService.class) ? (ITransactionService) PatchProxy.accessDispatch(new Object[]{type}, this, changeQuickRedirect, false, 9616, new Class[]{TYPE_SERVICE.class}, ITransactionService.class) : implMap.get(type);
    }
    @Override
    public void buy(Activity act, ProductParam data, QuickBuyCallback cb) {
        if (PatchProxy.isSupport(new Object[]{act, data, cb}, this, changeQuickRedirect, false, 9617, new Class[]{Activity.class, ProductParam.class, QuickBuyCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{act, data, cb}, this, changeQuickRedirect, false, 9617, new Class[]{Activity.class, ProductParam.class, QuickBuyCallback.class}, Void.TYPE);
            return;
        }
        // The containsKey guard turns a missing TYPE_CART1 into a silent no-op here, whereas
        // TSService throws InitException for the same case.
        if (implMap.containsKey(TYPE_SERVICE.TYPE_CART1)) {
            implMap.get(TYPE_SERVICE.TYPE_CART1).buy(act, data, cb);
        }
    }
    @Override
    public void buy(Activity act, List<ProductParam> data, QuickBuyCallback cb) {
        if (PatchProxy.isSupport(new Object[]{act, data, cb}, this, changeQuickRedirect, false, 9618, new Class[]{Activity.class, List.class, QuickBuyCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{act, data, cb}, this, changeQuickRedirect, false, 9618, new Class[]{Activity.class, List.class, QuickBuyCallback.class}, Void.TYPE);
            return;
        }
        // The list is forwarded whole; this class does no per-item work and no empty-list check.
        if (implMap.containsKey(TYPE_SERVICE.TYPE_CART1)) {
            implMap.get(TYPE_SERVICE.TYPE_CART1).buy(act, data, cb);
        }
    }
    @Override
    public void addCart(Activity act, ProductParam param, AddCartCallback cb) {
        if (PatchProxy.isSupport(new Object[]{act, param, cb}, this, changeQuickRedirect, false, 9619, new Class[]{Activity.class, ProductParam.class, AddCartCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{act, param, cb}, this, changeQuickRedirect, false, 9619, new Class[]{Activity.class, ProductParam.class, AddCartCallback.class}, Void.TYPE);
            return;
        }
        // The single-product add uses the same TYPE_CART1 lookup as buy.
        if (implMap.containsKey(TYPE_SERVICE.TYPE_CART1)) {
            implMap.get(TYPE_SERVICE.TYPE_CART1).addCart(act, param, cb);
        }
    }
    @Override
    public void addCart(Activity act, List<ProductParam> list, AddCartCallback cb) {
        if (PatchProxy.isSupport(new Object[]{act, list, cb}, this, changeQuickRedirect, false, 9620, new Class[]{Activity.class, List.class, AddCartCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{act, list, cb}, this, changeQuickRedirect, false, 9620, new Class[]{Activity.class, List.class, AddCartCallback.class}, Void.TYPE);
            return;
        }
        // Same guard and key as the single-product add; only the service overload differs.
        if (implMap.containsKey(TYPE_SERVICE.TYPE_CART1)) {
            implMap.get(TYPE_SERVICE.TYPE_CART1).addCart(act, list, cb);
        }
    }
    @Override
    public void addCart(Activity act, List<ProductParam> list, AddCartCallback cb, boolean isAddCartAnim) {
        // The boolean travels to the patch as a Byte of 1 or 0 while the class array declares
        // Boolean.TYPE, and the two arrays must match position by position.
        if (PatchProxy.isSupport(new Object[]{act, list, cb, new Byte(isAddCartAnim ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9621, new Class[]{Activity.class, List.class, AddCartCallback.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{act, list, cb, new Byte(isAddCartAnim ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9621, new Class[]{Activity.class, List.class, AddCartCallback.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (implMap.containsKey(TYPE_SERVICE.TYPE_CART1)) {
            // isAddCartAnim is passed through untouched; its effect is decided by the cart
            // service.
            implMap.get(TYPE_SERVICE.TYPE_CART1).addCart(act, list, cb, isAddCartAnim);
        }
    }
    @Override
    public void setMiniCartRefreshCallBack(MiniCartRefreshCallback cb) {
        if (PatchProxy.isSupport(new Object[]{cb}, this, changeQuickRedirect, false, 9622, new Class[]{MiniCartRefreshCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{cb}, this, changeQuickRedirect, false, 9622, new Class[]{MiniCartRefreshCallback.class}, Void.TYPE);
            return;
        }
        // Only the TYPE_CART1 service receives the refresh callback; other registered services
        // never see it.
        if (implMap.containsKey(TYPE_SERVICE.TYPE_CART1)) {
            implMap.get(TYPE_SERVICE.TYPE_CART1).setMiniCartRefreshCallBack(cb);
        }
    }

    @Override
    public void queryDeliveryList(Activity act, QueryDeliveryListCallback cb) {

    }

    @Override
    public void selectDelivery(Activity act, int requestCode, Bundle bd) {

    }

    @Override
    public void getEbuyCoupon(Activity act, GetEbuyCouponParams data, GetEbuyCouponCallback cb) {
        if (PatchProxy.isSupport(new Object[]{act, data, cb}, this, changeQuickRedirect, false, 9623, new Class[]{Activity.class, GetEbuyCouponParams.class, GetEbuyCouponCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{act, data, cb}, this, changeQuickRedirect, false, 9623, new Class[]{Activity.class, GetEbuyCouponParams.class, GetEbuyCouponCallback.class}, Void.TYPE);
            return;
        }
        // Each coupon overload calls the TYPE_COUPON service's method with the identical parameter
        // list, so no defaults are filled in here.
        if (implMap.containsKey(TYPE_SERVICE.TYPE_COUPON)) {
            implMap.get(TYPE_SERVICE.TYPE_COUPON).getEbuyCoupon(act, data, cb);
        }
    }
    @Override
    public void getEbuyCoupon(Activity act, GetEbuyCouponParams data, int requestCode, GetEbuyCouponCallback cb) {
        if (PatchProxy.isSupport(new Object[]{act, data, new Integer(requestCode), cb}, this, changeQuickRedirect, false, 9624, new Class[]{Activity.class, GetEbuyCouponParams.class, Integer.TYPE, GetEbuyCouponCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{act, data, new Integer(requestCode), cb}, this, changeQuickRedirect, false, 9624, new Class[]{Activity.class, GetEbuyCouponParams.class, Integer.TYPE, GetEbuyCouponCallback.class}, Void.TYPE);
            return;
        }
        if (implMap.containsKey(TYPE_SERVICE.TYPE_COUPON)) {
            // requestCode is boxed only for the patch check and reaches the service as the
            // original int.
            implMap.get(TYPE_SERVICE.TYPE_COUPON).getEbuyCoupon(act, data, requestCode, cb);
        }
    }
    @Override
    public void getEbuyCoupon(Activity act, GetEbuyCouponParams data, GetEbuyCouponCallback cb, CouponInterceptor interceptor) {
        if (PatchProxy.isSupport(new Object[]{act, data, cb, interceptor}, this, changeQuickRedirect, false, 9625, new Class[]{Activity.class, GetEbuyCouponParams.class, GetEbuyCouponCallback.class, CouponInterceptor.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{act, data, cb, interceptor}, this, changeQuickRedirect, false, 9625, new Class[]{Activity.class, GetEbuyCouponParams.class, GetEbuyCouponCallback.class, CouponInterceptor.class}, Void.TYPE);
            return;
        }
        if (implMap.containsKey(TYPE_SERVICE.TYPE_COUPON)) {
            // A null interceptor is forwarded as is; this class does not inspect it.
            implMap.get(TYPE_SERVICE.TYPE_COUPON).getEbuyCoupon(act, data, cb, interceptor);
        }
    }
	@Override
    public void getEbuyCoupon(Activity act, GetEbuyCouponParams data, int requestCode, GetEbuyCouponCallback cb, CouponInterceptor interceptor) {
        if (PatchProxy.isSupport(new Object[]{act, data, new Integer(requestCode), cb, interceptor}, this, changeQuickRedirect, false, 9626, new Class[]{Activity.class, GetEbuyCouponParams.class, Integer.TYPE, GetEbuyCouponCallback.class, CouponInterceptor.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{act, data, new Integer(requestCode), cb, interceptor}, this, changeQuickRedirect, false, 9626, new Class[]{Activity.class, GetEbuyCouponParams.class, Integer.TYPE, GetEbuyCouponCallback.class, CouponInterceptor.class}, Void.TYPE);
            return;
        }
        if (implMap.containsKey(TYPE_SERVICE.TYPE_COUPON)) {
            // Combines requestCode and interceptor, and is otherwise identical to the other coupon
            // overloads.
            implMap.get(TYPE_SERVICE.TYPE_COUPON).getEbuyCoupon(act, data, requestCode, cb, interceptor);
        }
    }

    @Override
    public void getBatchCoupon(Activity act, GetEbuyCouponParams data, GetEbuyCouponCallback cb, CouponInterceptor interceptor){
        if (PatchProxy.isSupport(new Object[]{act, data, cb, interceptor}, this, changeQuickRedirect, false, 9627, new Class[]{Activity.class, GetEbuyCouponParams.class, GetEbuyCouponCallback.class, CouponInterceptor.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{act, data, cb, interceptor}, this, changeQuickRedirect, false, 9627, new Class[]{Activity.class, GetEbuyCouponParams.class, GetEbuyCouponCallback.class, CouponInterceptor.class}, Void.TYPE);
            return;
        }
        // Batch requests share the TYPE_COUPON service with the single-coupon calls and differ
        // only in which of its methods is invoked.
        if (implMap.containsKey(TYPE_SERVICE.TYPE_COUPON)) {
            implMap.get(TYPE_SERVICE.TYPE_COUPON).getBatchCoupon(act, data, cb, interceptor);
        }
    }

    @Override
    public void pay(Activity act, PayInfo data, PayCallback cb) {
        if (PatchProxy.isSupport(new Object[]{act, data, cb}, this, changeQuickRedirect, false, 9628, new Class[]{Activity.class, PayInfo.class, PayCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{act, data, cb}, this, changeQuickRedirect, false, 9628, new Class[]{Activity.class, PayInfo.class, PayCallback.class}, Void.TYPE);
            return;
        }
        // When TYPE_PAY has no service, pay returns without touching cb, so the caller gets no
        // result from this path.
        if (implMap.containsKey(TYPE_SERVICE.TYPE_PAY)) {
            implMap.get(TYPE_SERVICE.TYPE_PAY).pay(act, data, cb);
        }
    }
}
