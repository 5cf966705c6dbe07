/*
 * Asks the basic server whether the account already has an unfinished upgrade application, and
 * turns the answer into one of three callbacks. checkRemainApply queues a PrimaryRealNameRequest
 * that carries the uom object. The success listener reads the response code and the
 * isExistsUncheckRemainApply flag from the bean, and transport errors go to queryFail.
 */
package com.mivaro.mobile.epa.primaryrealname.presenter;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.NetworkKits.net.NetworkBeanRequest;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyErrorHelper;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.NetworkKits.net.basic.UomBean;
import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.epa.primaryrealname.base.ActivityHolder;
import com.mivaro.mobile.epa.primaryrealname.bank.PrimaryRealNameRequest;

import org.json.JSONObject;

/**
 * 查询是否已有尚未结束的转正式升级申请
 */

public class RemainApplyQuery extends ActivityHolder {

    public interface RemainApplyCallback {
        /**
         * 已有正在进行中的，不可再发起转正式升级
         */
        void exist();

        /**
         * 可以发起转正式升级
         */
        void notExist();

        /**
         * 查询失败，
         * @param msg 错误信息
         */
        void queryFail(String msg);
    }

    /**
     * activity is the field inherited from ActivityHolder; it becomes the request's context.
     */
    public RemainApplyQuery(Activity activity) {
        this.activity = activity;
    }


    /**
     * 请求
     * @param callback  接口回调
     */
    public void checkRemainApply(final RemainApplyCallback callback, UomBean uomObject){
        // Unlike the trade-server queries, this one uses the basic server: base URL +
        // "advancedRealAuth/checkRemainApply", with no query string.
        String url = new StringBuffer(Environment_Config.getInstance().getFTIS2Url(true, Environment_Config.FTIS2ServerName.basic))
                .append("advancedRealAuth/").append("checkRemainApply").toString();
        NetworkBeanRequest request = new PrimaryRealNameRequest(activity, url, new Response.Listener<NetworkBean>() {
            @Override
            public void onResponse(NetworkBean networkBean) {
                // A null callback skips all parsing, so the outcome is discarded.
                if (callback == null) {
                    return;
                }
                JSONObject jsonObject = networkBean.getResult();

                try {
                    // The checks run in this order. A code other than "0000", a missing flag, or a
                    // flag other than "1" or "0" each end in queryFail with the bean's
                    // responseMsg; for example, code "0000" with flag "0" gives notExist.
                    // Android's getString turns a numeric 1 into "1", so a number also matches.
                    if (!"0000".equals(networkBean.getResponseCode())) {
                        callback.queryFail(networkBean.getResponseMsg());
                        return;
                    }

                    if (!jsonObject.has("isExistsUncheckRemainApply")) {
                        callback.queryFail(networkBean.getResponseMsg());
                        return;
                    }

                    if ("1".equals(jsonObject.getString("isExistsUncheckRemainApply"))) {
                        callback.exist();
                        return;
                    }

                    if ("0".equals(jsonObject.getString("isExistsUncheckRemainApply"))) {
                        callback.notExist();
                        return;
                    }

                    callback.queryFail(networkBean.getResponseMsg());

                } catch (Exception e) {
                    // Any exception in the checks also becomes queryFail, for example a null
                    // result making has() throw.
                    callback.queryFail(networkBean.getResponseMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    callback.queryFail(VolleyErrorHelper.getMessage(error));
                }
            }
        });
        request.setUomObject(uomObject);
        VolleyRequestController.getInstance().addToRequestQueue(request);
    }
}
