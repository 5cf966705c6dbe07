/*
 * Wraps the result of a query as a status code, a message, an untyped payload and an optional copy
 * of the raw JSON text. Callers build it with or without a status and can later attach the raw
 * response with setQueryOrigData.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;

import org.json.JSONObject;

/**
 * 查询结果
 */
public class PaySdkQueryResult {
    public static final String TAG = "PaySdkQueryResult";
    // 查询成功
    public static final String PAYSDK_QUERY_SUCCESS = "0000";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The two-argument constructor leaves this at "-1", so only the three-argument constructor can
     * set it to the success value.
     */
    private String status = "-1";
    private String message;
    /**
     * Untyped payload; callers must know its real type and cast it.
     */
    private Object obj;
    private String origData;

    public PaySdkQueryResult(String msg, Object obj) {
        this.message = msg;
        this.obj = obj;
    }

    public PaySdkQueryResult(String status, String msg, Object obj) {
        this.status = status;
        this.message = msg;
        this.obj = obj;
    }

    public Object getObj() {
        return obj;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getOrigData() {
        return origData;
    }

    /**
     * Stores the JSON as a string and also logs it at error level. A null object changes nothing,
     * so origData keeps its earlier value, which may be null.
     */
    public void setQueryOrigData(JSONObject object) {
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 20142,
                new Class[]{JSONObject.class}, void.class).isSupported) {
            return;
        }
        if (object != null) {
            LogUtils.e(TAG, object.toString());
            this.origData = object.toString();
        }
    }
}
