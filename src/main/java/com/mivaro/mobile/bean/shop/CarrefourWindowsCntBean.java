/*
 * Stores a dated set of three counters (window, ok, cancel) that round-trips through a JSON
 * string. The String constructor parses the JSON produced by toJsonString, using the same four
 * keys, so a saved value can be restored with new CarrefourWindowsCntBean(saved).
 */
package com.mivaro.mobile.bean.shop;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import org.json.JSONObject;

public class CarrefourWindowsCntBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String day = "";
    public int window;
    public int ok;
    public int cancel;

    /**
     * Parse errors are swallowed, leaving day as "" and the counters at 0; keys missing from valid
     * JSON also give "" or 0 through optString and optInt.
     */
    public CarrefourWindowsCntBean(String str) {
        try {
            JSONObject mObject = new JSONObject(str);
            day = mObject.optString("day");
            window = mObject.optInt("window");
            ok = mObject.optInt("ok");
            cancel = mObject.optInt("cancel");
        } catch (Exception e) {
        }
    }

    public String getDay() {
        return day;
    }

    public void setDay(String mDay) {
        day = mDay;
    }

    public int getWindow() {
        return window;
    }

    public void setWindow(int mWindow) {
        window = mWindow;
    }

    public int getOk() {
        return ok;
    }

    public void setOk(int mOk) {
        ok = mOk;
    }

    public int getCancel() {
        return cancel;
    }

    public void setCancel(int mCancel) {
        cancel = mCancel;
    }

    /**
     * Writes the four fields under the keys the constructor reads; for day "d", window 2, ok 1,
     * cancel 0 it yields an object with "day":"d", "window":2, "ok":1 and "cancel":0.
     */
    public String toJsonString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 370, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            JSONObject object = new JSONObject();
            object.put("day", day);
            object.put("window", window);
            object.put("ok", ok);
            object.put("cancel", cancel);
            return object.toString();
        } catch (Exception e) {
            SuningLog.e(" toJSONString", e);
        }
        return "";
    }
}
