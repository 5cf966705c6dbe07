/*
 * Sends one encrypted query for the detail of a single red packet bill entry and hands the
 * response to a listener set beforehand. The request carries a plain service name plus a data
 * parameter that holds the form-encoded, locally encrypted user number, order number and business
 * type. On success the response object is passed through unchanged. On a network error a toast is
 * shown and then null is passed, so the listener sees null as the failure case.
 */
package com.mivaro.mobile.epa.ebuyredpacket.net;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.NetworkKits.net.EpaBeanRequest;
import com.mivaro.mobile.epa.NetworkKits.net.NetDataHelper;
import com.mivaro.mobile.epa.NetworkKits.net.NetDataListener;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyErrorHelper;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.NetworkKits.net.basic.EPABean;
import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt;
import com.mivaro.mobile.epa.ebuyredpacket.utils.EbuyRedPacketUtil;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * 易购红包账单流水详情请求
 */

public class MyBillRedPacketDetailNetHelper extends NetDataHelper {
    /**
     * Read only when a response arrives, so it must be set before the request completes; if it
     * stays null the result is dropped.
     */
    private NetDataListener<EPABean> callbackListener;

    /** 请求成功 */
    private Response.Listener<EPABean> requestObserver = new Response.Listener<EPABean>() {

        @Override
        public void onResponse(EPABean response) {
            if (callbackListener != null) {
                callbackListener.onUpdate(response);
            }
        }
    };

    /**
     * 错误
     */
    private Response.ErrorListener errorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            // The toast is shown even when no listener is set.
            ToastUtil.showMessage(VolleyErrorHelper.getMessage(error));
            if (callbackListener != null) {
                callbackListener.onUpdate(null);
            }
        }
    };

    @Override
    public void onErrorResponse(VolleyError error) {

    }

    public void setCallbackListener(NetDataListener<EPABean> update) {
        callbackListener = update;
    }

    /**
     * 加载及刷新数据请求
     */
    public void requestMyBillRedPacketDetailInfo(String businessOrderNo, String businessType) {

        List<NameValuePair> queryList = new ArrayList<>();
        queryList.add(new BasicNameValuePair("service", "query_hb_order_bill_details"));

        List<NameValuePair> contentList = new ArrayList<>();
        try {
            // If reading the account number or encrypting throws, the exception is only logged and
            // the request still goes out, without a data parameter.
            contentList.add(new BasicNameValuePair("userNo", ExchangeRmdNumUtil.getUser().getAccountNo()));
            contentList.add(new BasicNameValuePair("businessOrderNo", businessOrderNo));
            contentList.add(new BasicNameValuePair("businessType", businessType));

            // Produces a string of the form userNo=…&businessOrderNo=…&businessType=… with UTF-8
            // percent-encoding, which is then encrypted as a whole.
            String dataStr = URLEncodedUtils.format(contentList, "UTF-8");
            String pbeStr = EpaEncrypt.pbeLocalEncrypt(dataStr);
            queryList.add(new BasicNameValuePair("data", pbeStr));

        } catch (Exception e) {
            LogUtils.logException(e);
        }
        String url = Environment_Config.getInstance().ftisUrl
                + "hbTaskSaloon/queryHbOrderBillDetails.do";

        EpaBeanRequest request = new EpaBeanRequest(url, queryList, requestObserver, errorListener);
        Log.i("netlog", request.getUrl());
        // The request is passed through handleRequest and queued with the no-cache queue method,
        // with this helper given as the second argument.
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(EbuyRedPacketUtil.handleRequest(request), this);
    }
}
