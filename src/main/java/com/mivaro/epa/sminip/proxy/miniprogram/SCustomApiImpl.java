/*
 * Answers every custom API call from a mini-program by logging its type and invoking the callback
 * with 1 and null; the activity and data are not read.
 */
package com.mivaro.epa.sminip.proxy.miniprogram;

import android.app.Activity;

import com.mivaro.mobile.mp.snmodule.customapi.SCustomApiCallback;
import com.mivaro.mobile.mp.snmodule.customapi.SCustomApiInterface;
import com.mivaro.mobile.mp.util.SMPLog;

import java.util.HashMap;

public class SCustomApiImpl implements SCustomApiInterface {
    @Override
    public void customApi(Activity activity, String type, HashMap<String, Object> data, SCustomApiCallback callback) {
        SMPLog.i("customApi", type);
        callback.invoke(1, null);
    }
}
