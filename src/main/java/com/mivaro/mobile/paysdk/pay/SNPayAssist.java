/*
 * Runs one process-wide single-click pay assist session. openSingleClickPay checks the parameter
 * Bundle, marks the session as started and launches PayAssistScpPrepareActivity, keeping the
 * caller's callback. The isSDKStart flag is the shared guard, so a second open while it is set
 * only logs. After setSdkResult has recorded an outcome, assistUpdate clears the flag, passes that
 * result to the callback and drops it. reset clears the flag and the callback without notifying
 * anyone.
 */
package com.mivaro.mobile.paysdk.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.mobile.paysdk.kernel.utils.ActivityUtil;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.utils.SnStatisticUtils;
import com.mivaro.mobile.paysdk.pay.assist.singleclick.PayAssistScpPrepareActivity;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;

import java.util.HashMap;
import java.util.Map;

public class SNPayAssist {
    private static final String TAG = "SNPayAssist";
    /**
     * Created lazily under the class lock in getInstance, so every caller shares the same flag,
     * result and callback.
     */
    private static SNPayAssist instance = null;
    private CashierAssistInterface cashierAssistInterface;
    private boolean isSDKStart = false;
    /**
     * assistUpdate reports whatever setSdkResult stored last. close does not clear it, so a later
     * session with no new setSdkResult reports the earlier value.
     */
    private SDKResult sdkResult;//sdk返回状态

    public synchronized static SNPayAssist getInstance() {
        if (instance == null) {
            instance = new SNPayAssist();
        }
        return instance;
    }


    public boolean isSDKStart() {
        return isSDKStart;
    }

    public void setSDKStart(boolean SDKStart) {
        isSDKStart = SDKStart;
    }

    public void setSdkResult(SDKResult sdkResult) {
        this.sdkResult = sdkResult;
    }

    public void assistUpdate() {
        // 回调结果
        setSDKStart(false);
        // The flag is cleared before the callback runs, so a callback that opens another session
        // right away is accepted rather than treated as a duplicate.
        if (cashierAssistInterface != null) {
            cashierAssistInterface.onCompeleted(sdkResult, getResultMap());
        } else {
            LogUtils.d(TAG, "cashierChooseInterface ==null");
        }
        // Runs even when no callback was registered, so a callback never lasts past one update.
        close();
    }

    private void close() {
        cashierAssistInterface = null;
        resetResultMap();
    }

    private Map<String, Object> getResultMap() {
        // Returns a new empty map on every call; nothing on this path adds entries to it.
        return new HashMap<>();
    }

    private void resetResultMap() {

    }


    /**
     * 单击支付辅助
     *
     * @param singlePayParams 支付相关参数
     * @param activity        页面
     * @param callBack        返回
     */
    public void openSingleClickPay(final Bundle singlePayParams, Activity activity, final CashierAssistInterface callBack) {
        if (!isSDKStart()) {
            jumpToSingleClickPage(singlePayParams, activity);
            // Stored whether or not the checks in jumpToSingleClickPage passed; only the
            // isSDKStart flag shows that a launch succeeded.
            cashierAssistInterface = callBack;
        } else {
            LogUtils.d(TAG, "multi openSingleClickPay");
            SnStatisticUtils.log(TAG, "openSingleClickPay  multi  start");
        }
    }

    private void jumpToSingleClickPage(Bundle singlePayParams, Activity activity) {
        //校验参数合法性 start
        if (isSingleClickArgIllegal(singlePayParams)) {
            // Null parameters, or a missing or empty "sysInfo" string, end here with FAILURE and
            // nothing is launched.
            SDKUtils.exitAssistSDK(SDKResult.FAILURE);
            return;
        }
        //校验参数合法性 end
        if (!ActivityUtil.isAppBackground()) {
            // When the app is in the background the page is still launched but the flag stays
            // false, so a further open call is not rejected as a duplicate.
            setSDKStart(true);
        }
        Intent intent = new Intent(activity, PayAssistScpPrepareActivity.class);
        // All caller parameters, sysInfo included, are forwarded as the activity's extras.
        intent.putExtras(singlePayParams);
        activity.startActivity(intent);
    }

    /**
     * 检查参数合法性
     *
     * @param singlePayParams
     * @return
     */
    private boolean isSingleClickArgIllegal(Bundle singlePayParams) {
        boolean result = false;
        if (singlePayParams == null) {
            result = true;
        } else if (TextUtils.isEmpty(singlePayParams.getString("sysInfo"))) {
            // TextUtils.isEmpty treats both an absent key (null) and "" as illegal.
            result = true;
        }
        return result;
    }

    /**
     * 重置所有状态
     */
    void reset() {
        // Unlike assistUpdate, no callback is invoked; the pending callback is simply discarded.
        setSDKStart(false);
        close();
    }

    public interface CashierAssistInterface {

        public void onCompeleted(SDKResult sdkResult, Map<String, Object> resultMap);
    }

    public enum SDKResult {
        SUCCESS, FAILURE, ABORT, TIMEOUT
    }

}
