/*
 * Adds a product to the cart through TSService, scoped by the given inject source, from the given
 * activity. The callback passed in ignores the add result and returns false from dispatchResult.
 */
package com.mivaro.mobile.ebuy.transaction.minicart1.view;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.transaction.service.TSService;
import com.mivaro.mobile.ebuy.transaction.service.callback.AddCartCallback;
import com.mivaro.mobile.ebuy.transaction.service.model.ErrorInfo;
import com.mivaro.mobile.ebuy.transaction.service.model.ProductParam;
import com.mivaro.mobile.ebuy.transaction.service.model.TSInjectSource;

public class ProductAdd2CartHelper {
    /**
     * Passed to the PatchProxy.proxy call below; a supported result skips the add.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    public void add2Cart1(Activity activity,ProductParam param,TSInjectSource tsInjectSource) {
        if(PatchProxy.proxy(new Object[]{activity, param, tsInjectSource}, this, changeQuickRedirect, false, 9429, new Class[]{Activity.class, ProductParam.class, TSInjectSource.class}, Void.TYPE).isSupported) {
            return;
        }
        // The outcome is not reported back: result's success flag, total quantity and error info
        // are all ignored, so callers cannot tell whether the add worked.
        TSService.with(tsInjectSource)
                .addCart(activity, param, new AddCartCallback() {
                    @Override
                    public void result(boolean success, String cartTotalQty, ErrorInfo errorInfo) {
                    }

                    // This callback returns false here on every call.
                    @Override
                    public boolean dispatchResult() {
                        return false;
                    }
                });
    }
}
