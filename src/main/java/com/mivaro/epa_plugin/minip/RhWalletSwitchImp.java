/*
 * Gives switch settings to the caller. A map already held by SwitchManager2 goes straight to the
 * first callback; otherwise flag three is cleared and a fetch is started with both callbacks.
 */
package com.mivaro.epa_plugin.minip;

import android.content.Context;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.WritableMap;
import com.mivaro.epa.sminip.snf.module.interfaces.SNFSwitchInterface;
import com.mivaro.epa_plugin.EPAFusionState;
import com.mivaro.epa_plugin.home.bean.SwitchManager2;

public class RhWalletSwitchImp implements SNFSwitchInterface {

    @Override
    public void getSwitchInfo(Context context, Callback callback, Callback callback1) {
        WritableMap writableMap = SwitchManager2.getInstance().getSwitchMap();
        if (writableMap != null) {
            callback.invoke(writableMap);
        }
        else {
            EPAFusionState.setFlagThree(false);
            SwitchManager2.getInstance().fetchSwitches(context, callback, callback1);
        }
    }
}
