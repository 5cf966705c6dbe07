/*
 * Gives app code one entry point for quick-buy, add-to-cart, coupon and payment calls, through a
 * lazily created shared instance that owns a TransactionServiceImpl registry filled with four
 * concrete services. Callers first hand over the application object with register(SNApplication),
 * then obtain the instance through with(TSInjectSource). with() throws until register has run, and
 * it rejects any source that TSInjectSource.get maps to UNKNOWN. Each overridden operation looks
 * up the service for its TYPE_SERVICE key in that inner registry and forwards the arguments
 * unchanged. Except for the constructor and init, every method first asks PatchProxy whether a hot
 * patch replaces it; if one does, the patch runs and its result is used instead.
 */
package com.mivaro.mobile.ebuy.transaction.service;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.transaction.service.callback.AddCartCallback;
import com.mivaro.mobile.ebuy.transaction.service.callback.CouponInterceptor;
import com.mivaro.mobile.ebuy.transaction.service.callback.GetEbuyCouponCallback;
import com.mivaro.mobile.ebuy.transaction.service.callback.MiniCartRefreshCallback;
import com.mivaro.mobile.ebuy.transaction.service.callback.PayCallback;
import com.mivaro.mobile.ebuy.transaction.service.callback.QuickBuyCallback;
import com.mivaro.mobile.ebuy.transaction.service.exception.IllegalFuncException;
import com.mivaro.mobile.ebuy.transaction.service.exception.InitException;
import com.mivaro.mobile.ebuy.transaction.service.model.GetEbuyCouponParams;
import com.mivaro.mobile.ebuy.transaction.service.model.PayInfo;
import com.mivaro.mobile.ebuy.transaction.service.model.ProductParam;
import com.mivaro.mobile.ebuy.transaction.service.model.TSInjectSource;
import com.mivaro.mobile.ebuy.transaction.service.serv.Cart1Service;
import com.mivaro.mobile.ebuy.transaction.service.serv.Cart2Service;
import com.mivaro.mobile.ebuy.transaction.service.serv.EbuyCouponService;
import com.mivaro.mobile.ebuy.transaction.service.serv.PayService;
import com.mivaro.service.ebuy.SNApplication;

import java.util.List;

/**
 * Although it extends TransactionServiceImpl, its inherited map stays empty, because the
 * constructor registers into tsImpl and the methods overridden here read only tsImpl.
 * queryDeliveryList, selectDelivery, get and register(TYPE_SERVICE, ...) are not overridden, so on
 * this instance they use the inherited empty map or empty bodies.
 */
public class TSService extends TransactionServiceImpl {
    
    /**
     * Passed as the redirect target to every PatchProxy call in this class. It is public and
     * static, and nothing in this class assigns it. It hides the field of the same name in
     * TransactionServiceImpl, because static fields are not overridden.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stays null until register runs, and with() treats null here as "not initialised".
     */
    private SNApplication mSNApplication;

    /**
     * The registry that actually holds the four services; every overridden operation below goes
     * through it.
     */
    private TransactionServiceImpl tsImpl;

    /**
     * Built on the first getInstance call and never reset, so all static entry points share one
     * object.
     */
    private static TSService mInstance;

    /**
     * Registers one service per key. The registry is a HashMap, so registering a key again would
     * replace the earlier service. TYPE_CART2 is registered, but no method in this class looks it
     * up.
     */
    public TSService(){
        tsImpl = new TransactionServiceImpl();
        tsImpl.register(ITransactionService.TYPE_SERVICE.TYPE_CART1,new Cart1Service());
        tsImpl.register(ITransactionService.TYPE_SERVICE.TYPE_CART2,new Cart2Service());
        tsImpl.register(ITransactionService.TYPE_SERVICE.TYPE_COUPON,new EbuyCouponService());
        tsImpl.register(ITransactionService.TYPE_SERVICE.TYPE_PAY,new PayService());
    }

    /**
     * The null check sits inside the class lock so that concurrent first callers end up with the
     * same object; the lock is taken on every call, not only the first.
     */
    private static TSService getInstance(){
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 9598, new Class[0], TSService.class)) {
            return (TSService) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 9598, new Class[0], TSService.class);
        }
        synchronized (TSService.class) {
            if(mInstance == null){
                mInstance = new TSService();
            }
        }
        return mInstance;
    }

    /**
     * Stores the application on the shared instance, which is what lets with() succeed; calling
     * register again replaces the stored application.
     */
    public static void register(SNApplication context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 9599, new Class[]{SNApplication.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{context}, null, changeQuickRedirect, true, 9599, new Class[]{SNApplication.class}, Void.TYPE);
            return;
        }
        TSService mInstance = TSService.getInstance();
        mInstance.init(context);
    }

    /**
     * Returns null if register has not run yet, because getInstance creates the instance without
     * an application.
     */
    public static SNApplication getmSNApplication(){
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 9600, new Class[0], SNApplication.class)) {
            return (SNApplication) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 9600, new Class[0], SNApplication.class);
        }
        TSService mInstance = TSService.getInstance();
        return mInstance.mSNApplication;
    }

    /**
     * Order matters. register must already have run, or this throws InitException. Next the source
     * is checked, and a source that maps to UNKNOWN raises IllegalFuncException. On success it
     * returns the same shared instance every time, so the source is not remembered for later
     * calls.
     */
    public static TSService with(TSInjectSource from) {
        if (PatchProxy.isSupport(new Object[]{from}, null, changeQuickRedirect, true, 9601, new Class[]{TSInjectSource.class}, TSService.class)) {
            return (TSService) PatchProxy.accessDispatch(new Object[]{from}, null, changeQuickRedirect, true, 9601, new Class[]{TSInjectSource.class}, TSService.class);
        }
        TSService mInstance = TSService.getInstance();
        if(mInstance.mSNApplication == null) throw new InitException("tsservice init exception");
        //注入源是否安全
        if(!mInstance.isSecurityCall(from)) throw new IllegalFuncException();
        return mInstance;
    }

    private void init(SNApplication mSNApplication) {
        this.mSNApplication = mSNApplication;
    }

    /**
     * True for any source that TSInjectSource.get maps to something other than UNKNOWN; the
     * mapping itself lives in TSInjectSource.
     */
    private boolean isSecurityCall(TSInjectSource from){
        if (PatchProxy.isSupport(new Object[]{from}, this, changeQuickRedirect, false, 9602, new Class[]{TSInjectSource.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{from}, this, changeQuickRedirect, false, 9602, new Class[]{TSInjectSource.class}, Boolean.TYPE)).booleanValue();
        }
        return TSInjectSource.get(from) == TSInjectSource.UNKNOWN ? false : true;
    }

    @Override
    public void buy(Activity act, ProductParam data, QuickBuyCallback cb) {
        // When a patch covers this method, it receives the same three arguments and the body below
        // is skipped.
        if (PatchProxy.isSupport(new Object[]{act, data, cb}, this, changeQuickRedirect, false, 9603, new Class[]{Activity.class, ProductParam.class, QuickBuyCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{act, data, cb}, this, changeQuickRedirect, false, 9603, new Class[]{Activity.class, ProductParam.class, QuickBuyCallback.class}, Void.TYPE);
            return;
        }
        // Cart operations throw InitException when TYPE_CART1 has no service, whereas the coupon
        // and pay methods further down return quietly. get is called twice here, and each call
        // goes through its own PatchProxy check.
        if(tsImpl.get(ITransactionService.TYPE_SERVICE.TYPE_CART1) == null) throw new InitException("buy one");
        tsImpl.get(ITransactionService.TYPE_SERVICE.TYPE_CART1).buy(act, data, cb);
    }

    @Override
    public void buy(Activity act, List<ProductParam> data, QuickBuyCallback cb) {
        if (PatchProxy.isSupport(new Object[]{act, data, cb}, this, changeQuickRedirect, false, 9604, new Class[]{Activity.class, List.class, QuickBuyCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{act, data, cb}, this, changeQuickRedirect, false, 9604, new Class[]{Activity.class, List.class, QuickBuyCallback.class}, Void.TYPE);
            return;
        }
        // Takes the same route as the single-item buy and passes the whole list to the cart
        // service in one call. The list is not split or checked here, so an empty list reaches the
        // service as it is.
        if(tsImpl.get(ITransactionService.TYPE_SERVICE.TYPE_CART1) == null) throw new InitException("buy batch");
        tsImpl.get(ITransactionService.TYPE_SERVICE.TYPE_CART1).buy(act, data, cb);
    }

    @Override
    public void addCart(Activity act, ProductParam param, AddCartCallback cb) {
        if (PatchProxy.isSupport(new Object[]{act, param, cb}, this, changeQuickRedirect, false, 9605, new Class[]{Activity.class, ProductParam.class, AddCartCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{act, param, cb}, this, changeQuickRedirect, false, 9605, new Class[]{Activity.class, ProductParam.class, AddCartCallback.class}, Void.TYPE);
            return;
        }
        // Single-product add goes to the same TYPE_CART1 service as buy, just through its addCart
        // method.
        if(tsImpl.get(ITransactionService.TYPE_SERVICE.TYPE_CART1) == null) throw new InitException("addCart");
        tsImpl.get(ITransactionService.TYPE_SERVICE.TYPE_CART1).addCart(act, param, cb);
    }

    @Override
    public void addCart(Activity act, List<ProductParam> list, AddCartCallback cb) {
        if (PatchProxy.isSupport(new Object[]{act, list, cb}, this, changeQuickRedirect, false, 9606, new Class[]{Activity.class, List.class, AddCartCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{act, list, cb}, this, changeQuickRedirect, false, 9606, new Class[]{Activity.class, List.class, AddCartCallback.class}, Void.TYPE);
            return;
        }
        if(tsImpl.get(ITransactionService.TYPE_SERVICE.TYPE_CART1) == null) throw new InitException("addCart batch");
        tsImpl.get(ITransactionService.TYPE_SERVICE.TYPE_CART1).addCart(act, list, cb);
    }

    @Override
    public void addCart(Activity act, List<ProductParam> list, AddCartCallback cb, boolean isAddCartAnim) {
        // For the patch argument array the boolean is packed into a Byte of 1 or 0, while the
        // declared type stays Boolean.TYPE. Both arrays have to match the real signature position
        // by position.
        if (PatchProxy.isSupport(new Object[]{act, list, cb, new Byte(isAddCartAnim ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9607, new Class[]{Activity.class, List.class, AddCartCallback.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{act, list, cb, new Byte(isAddCartAnim ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9607, new Class[]{Activity.class, List.class, AddCartCallback.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Uses the same "addCart batch" message as the three-argument overload, so the exception
        // text alone does not tell the two apart.
        if(tsImpl.get(ITransactionService.TYPE_SERVICE.TYPE_CART1) == null) throw new InitException("addCart batch");
        tsImpl.get(ITransactionService.TYPE_SERVICE.TYPE_CART1).addCart(act, list, cb, isAddCartAnim);
    }

    @Override
    public void setMiniCartRefreshCallBack(MiniCartRefreshCallback cb) {
        if (PatchProxy.isSupport(new Object[]{cb}, this, changeQuickRedirect, false, 9608, new Class[]{MiniCartRefreshCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{cb}, this, changeQuickRedirect, false, 9608, new Class[]{MiniCartRefreshCallback.class}, Void.TYPE);
            return;
        }
        // The callback is passed straight to the cart service; this class keeps no copy of it.
        if(tsImpl.get(ITransactionService.TYPE_SERVICE.TYPE_CART1) == null) throw new InitException("setMiniCartRefreshCallBack batch");
        tsImpl.get(ITransactionService.TYPE_SERVICE.TYPE_CART1).setMiniCartRefreshCallBack(cb);
    }

    @Override
    public void getEbuyCoupon(Activity act, GetEbuyCouponParams data, GetEbuyCouponCallback cb) {
        if (PatchProxy.isSupport(new Object[]{act, data, cb}, this, changeQuickRedirect, false, 9609, new Class[]{Activity.class, GetEbuyCouponParams.class, GetEbuyCouponCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{act, data, cb}, this, changeQuickRedirect, false, 9609, new Class[]{Activity.class, GetEbuyCouponParams.class, GetEbuyCouponCallback.class}, Void.TYPE);
            return;
        }
        // Unlike the cart methods, a missing TYPE_COUPON service ends the call without an
        // exception and without any call to cb from this class, so a caller waiting on cb would
        // get no answer.
        if(tsImpl.get(ITransactionService.TYPE_SERVICE.TYPE_COUPON) == null) {
            return;
        }
        tsImpl.get(ITransactionService.TYPE_SERVICE.TYPE_COUPON).getEbuyCoupon(act, data, cb);
    }

    @Override
    public void getEbuyCoupon(Activity act, GetEbuyCouponParams data, int requestCode, GetEbuyCouponCallback cb) {
        if (PatchProxy.isSupport(new Object[]{act, data, new Integer(requestCode), cb}, this, changeQuickRedirect, false, 9610, new Class[]{Activity.class, GetEbuyCouponParams.class, Integer.TYPE, GetEbuyCouponCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{act, data, new Integer(requestCode), cb}, this, changeQuickRedirect, false, 9610, new Class[]{Activity.class, GetEbuyCouponParams.class, Integer.TYPE, GetEbuyCouponCallback.class}, Void.TYPE);
            return;
        }
        // requestCode reaches the coupon service unchanged; it is boxed as an Integer only for the
        // patch check.
        if(tsImpl.get(ITransactionService.TYPE_SERVICE.TYPE_COUPON) == null) {
            return;
        }
        tsImpl.get(ITransactionService.TYPE_SERVICE.TYPE_COUPON).getEbuyCoupon(act, data, requestCode, cb);
    }

    @Override
    public void getEbuyCoupon(Activity act, GetEbuyCouponParams data, GetEbuyCouponCallback cb, CouponInterceptor interceptor) {
        if (PatchProxy.isSupport(new Object[]{act, data, cb, interceptor}, this, changeQuickRedirect, false, 9611, new Class[]{Activity.class, GetEbuyCouponParams.class, GetEbuyCouponCallback.class, CouponInterceptor.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{act, data, cb, interceptor}, this, changeQuickRedirect, false, 9611, new Class[]{Activity.class, GetEbuyCouponParams.class, GetEbuyCouponCallback.class, CouponInterceptor.class}, Void.TYPE);
            return;
        }
        // The interceptor is forwarded as given, so null handling is left to the coupon service.
        if(tsImpl.get(ITransactionService.TYPE_SERVICE.TYPE_COUPON) == null) {
            return;
        }
        tsImpl.get(ITransactionService.TYPE_SERVICE.TYPE_COUPON).getEbuyCoupon(act, data, cb, interceptor);
    }
	@Override
    public void getEbuyCoupon(Activity act, GetEbuyCouponParams data,int requestCode, GetEbuyCouponCallback cb, CouponInterceptor interceptor) {
        if (PatchProxy.isSupport(new Object[]{act, data, new Integer(requestCode), cb, interceptor}, this, changeQuickRedirect, false, 9612, new Class[]{Activity.class, GetEbuyCouponParams.class, Integer.TYPE, GetEbuyCouponCallback.class, CouponInterceptor.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{act, data, new Integer(requestCode), cb, interceptor}, this, changeQuickRedirect, false, 9612, new Class[]{Activity.class, GetEbuyCouponParams.class, Integer.TYPE, GetEbuyCouponCallback.class, CouponInterceptor.class}, Void.TYPE);
            return;
        }
        // This overload combines requestCode and interceptor, and it forwards to the service
        // overload with exactly the same parameter list.
        if(tsImpl.get(ITransactionService.TYPE_SERVICE.TYPE_COUPON) == null) {
            return;
        }
        tsImpl.get(ITransactionService.TYPE_SERVICE.TYPE_COUPON).getEbuyCoupon(act, data, requestCode, cb, interceptor);
    }

    @Override
    public void getBatchCoupon(Activity act, GetEbuyCouponParams data, GetEbuyCouponCallback cb, CouponInterceptor interceptor){
        if (PatchProxy.isSupport(new Object[]{act, data, cb, interceptor}, this, changeQuickRedirect, false, 9613, new Class[]{Activity.class, GetEbuyCouponParams.class, GetEbuyCouponCallback.class, CouponInterceptor.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{act, data, cb, interceptor}, this, changeQuickRedirect, false, 9613, new Class[]{Activity.class, GetEbuyCouponParams.class, GetEbuyCouponCallback.class, CouponInterceptor.class}, Void.TYPE);
            return;
        }
        // Batch coupons use the same TYPE_COUPON service as the single-coupon overloads, but
        // through its getBatchCoupon.
        if(tsImpl.get(ITransactionService.TYPE_SERVICE.TYPE_COUPON) == null) {
            return;
        }
        tsImpl.get(ITransactionService.TYPE_SERVICE.TYPE_COUPON).getBatchCoupon(act,data,cb,interceptor);
    }

    @Override
    public void pay(Activity act, PayInfo data, PayCallback cb) {
        if (PatchProxy.isSupport(new Object[]{act, data, cb}, this, changeQuickRedirect, false, 9614, new Class[]{Activity.class, PayInfo.class, PayCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{act, data, cb}, this, changeQuickRedirect, false, 9614, new Class[]{Activity.class, PayInfo.class, PayCallback.class}, Void.TYPE);
            return;
        }
        // Pay follows the coupon rule: if TYPE_PAY has no service, the call returns without
        // notifying cb.
        if(tsImpl.get(ITransactionService.TYPE_SERVICE.TYPE_PAY) == null) {
            return;
        }
        tsImpl.get(ITransactionService.TYPE_SERVICE.TYPE_PAY).pay(act, data, cb);
    }
}
