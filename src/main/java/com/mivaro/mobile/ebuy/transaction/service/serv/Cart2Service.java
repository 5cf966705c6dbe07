/*
 * Implements the cart delivery service with empty bodies: queryDeliveryList never calls its
 * listener and selectDelivery starts nothing, so callers of this class receive no delivery result.
 */
package com.mivaro.mobile.ebuy.transaction.service.serv;

import android.app.Activity;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.ebuy.transaction.service.callback.QueryDeliveryListCallback;

public final class Cart2Service extends ICart2Service {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void queryDeliveryList(Activity activity, QueryDeliveryListCallback listener) {
    }

    @Override
    public void selectDelivery(Activity activity, int requestCode, Bundle bundle) {
    }
}
