/*
 * Runs one process-wide pay-channel choice session. showRecommend and choosePayChannel both store
 * the caller's callback, check that the Bundle carries a recommendation bean, mark the session as
 * started and open PayPDPChooseActivity. The isSDKStart flag guards against a second launch while
 * one is running. The two response beans and the result come in through setters, and chooseUpdate
 * hands them to the callback as a map before clearing the callback and the beans. reset only
 * clears the flag.
 */
package com.mivaro.mobile.paysdk.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mivaro.mobile.paysdk.kernel.utils.ActivityUtil;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.utils.SnStatisticUtils;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.gfapi.PayModesPDPResponseBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.gfapi.PayModesPDPSecResponseBean;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.pdp.PayPDPChooseActivity;

import java.util.HashMap;
import java.util.Map;

public class SNPayChoose {
    private static final String TAG = "SNPayChoose";
    private static SNPayChoose instance = null;
    private CashierChooseInterface cashierChooseInterface;
    private boolean isSDKStart = false;
    /**
     * chooseUpdate reports the value set last. close does not clear it, so it carries over to a
     * later session unless set again.
     */
    private SNPay.SDKResult sdkResult;//sdk返回状态

    /**
     * Both beans start null and are set back to null after each chooseUpdate, so the callback map
     * sees only values set during the current session.
     */
    private PayModesPDPResponseBean payModesPDPResponseBean;
    private PayModesPDPSecResponseBean payModesPDPSecResponseBean;


    public synchronized static SNPayChoose getInstance() {
        if (instance == null) {
            instance = new SNPayChoose();
        }
        return instance;
    }

    public boolean isSDKStart() {
        return isSDKStart;
    }

    public void setSDKStart(boolean SDKStart) {
        isSDKStart = SDKStart;
    }

    public void setPayModesPDPResponseBean(PayModesPDPResponseBean payModesPDPResponseBean) {
        this.payModesPDPResponseBean = payModesPDPResponseBean;
    }

    public void setPayModesPDPSecResponseBean(PayModesPDPSecResponseBean payModesPDPSecResponseBean) {
        this.payModesPDPSecResponseBean = payModesPDPSecResponseBean;
    }


    /**
     * 拉起pdp页面
     */

    public void showRecommend(Bundle singlePayParams, Activity activity, final CashierChooseInterface callBack) {
        // Same as choosePayChannel apart from the statistics message, so a launch from either
        // entry point blocks the other.
        if (!isSDKStart()) {
            // Stored before validation, so it stays registered even when jumpToChoosePage rejects
            // the arguments.
            cashierChooseInterface = callBack;
            jumpToChoosePage(singlePayParams, activity);
        } else {
            LogUtils.d(TAG, "multi  start");
            SnStatisticUtils.log(TAG, "showRecommend  multi  start");
        }
    }

    /**
     * choose支付方式
     */
    public void choosePayChannel(Bundle singlePayParams, Activity activity, final CashierChooseInterface callBack) {
        if (!isSDKStart()) {
            cashierChooseInterface = callBack;
            jumpToChoosePage(singlePayParams, activity);
        } else {
            LogUtils.d(TAG, "multi  start");
            SnStatisticUtils.log(TAG, "choosePayChannel  multi  start");
        }
    }


    /**
     * 跳转到选择支付方式界面
     *
     * @param singlePayParams
     * @param activity
     */
    private void jumpToChoosePage(Bundle singlePayParams, Activity activity) {
        //校验参数合法性 start
        if (isArgIllegal(singlePayParams)) {
            // A missing or wrong-typed "recommendInfo" ends here with FAILURE and no page is
            // opened.
            SDKUtils.exitChooseSDK(SNPay.SDKResult.FAILURE);
            return;
        }
        //校验参数合法性 end
        if (!ActivityUtil.isAppBackground()) {
            // Set only while the app is in the foreground; a launch from the background leaves the
            // guard open to another start.
            setSDKStart(true);
        }
        Intent intent = new Intent(activity, PayPDPChooseActivity.class);
        intent.putExtras(singlePayParams);
        activity.startActivity(intent);
    }


    /**
     * 检查参数合法性
     *
     * @param singlePayParams
     * @return
     */
    private boolean isArgIllegal(Bundle singlePayParams) {
        boolean result = false;
        // singlePayParams is used directly, so callers must pass a non-null Bundle.
        Object object = singlePayParams.getParcelable("recommendInfo");
        // Either bean type is accepted. No value, or any other Parcelable under the key, makes the
        // result true.
        if (object == null || !((object instanceof PayModesPDPResponseBean) || (object instanceof PayModesPDPSecResponseBean))) {
            result = true;
        }

        return result;
    }

    public void setSdkResult(SNPay.SDKResult sdkResult) {
        this.sdkResult = sdkResult;
    }

    private Map<String, Object> getResultMap() {
        Map<String, Object> result = new HashMap<>();
        // Both keys are always present, with null values when the matching setter was not called
        // in this session.
        result.put("ChooseResponseBean", payModesPDPResponseBean);
        result.put("SecChooseResponseBean", payModesPDPSecResponseBean);
        return result;
    }

    public void chooseUpdate() {
        // 回调结果
        setSDKStart(false);
        if (cashierChooseInterface != null) {
            cashierChooseInterface.onCompeleted(sdkResult, getResultMap());
        } else {
            LogUtils.d(TAG, "cashierChooseInterface ==null");
        }
        // Runs after the callback returns, so the callback reads the beans before they are set to
        // null.
        close();
    }

    private void close() {
        cashierChooseInterface = null;
        resetResultMap();
    }

    private void resetResultMap() {
        payModesPDPResponseBean = null;
        payModesPDPSecResponseBean = null;
    }

    public void reset() {
        // Leaves the callback and the beans in place; only chooseUpdate drops them.
        setSDKStart(false);
    }

    public interface CashierChooseInterface {

        public void onCompeleted(SNPay.SDKResult sdkResult, Map<String, Object> resultMap);
    }


}
