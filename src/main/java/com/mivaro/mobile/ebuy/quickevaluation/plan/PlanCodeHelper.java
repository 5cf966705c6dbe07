/*
 * Reads the plan code from the A/B test data for a scene and key, which is parsed as a JSON
 * object.
 */
package com.mivaro.mobile.ebuy.quickevaluation.plan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.abtest.ABTestHelper;

import org.json.JSONObject;

public class PlanCodeHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getPlanCode(String scene, String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{scene, key}, null, changeQuickRedirect, true, 8369, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String json = ABTestHelper.getInstance().getABTestDataBySceneKey(scene, key);
        String planCode = "";
        // Any parse failure, such as malformed JSON, is swallowed and leaves the empty string.
        // optString also returns an empty string when the planCode field is absent.
        try {
            planCode = new JSONObject(json).optString("planCode");
        } catch (Exception e) {
        }
        return planCode;
    }
}
