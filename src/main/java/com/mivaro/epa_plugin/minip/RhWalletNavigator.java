/*
 * Routes the given activity to a route string through MinipEpaFusionRoutingUtil, then invokes the
 * callback with no arguments once routing has been started.
 */
package com.mivaro.epa_plugin.minip;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.mivaro.epa.sminip.snf.module.interfaces.SNFNavigatorInterface;
import com.mivaro.epa_plugin.minip.util.MinipEpaFusionRoutingUtil;

public class RhWalletNavigator implements SNFNavigatorInterface {

    @Override
    public void navigateTo(Activity context, String route, Callback callback) {
        MinipEpaFusionRoutingUtil.getInstance().routingTo(context, route);
        callback.invoke();
    }
}
