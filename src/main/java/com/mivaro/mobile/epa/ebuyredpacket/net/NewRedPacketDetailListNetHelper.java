/*
 * Fetches one page of red packet detail records and reports the result through a success or
 * failure callback. The page and query time go into a JSON object, which is encrypted and sent as
 * the data parameter next to a plain service name. The response handler turns a "0000" reply that
 * has a data object into a NewRedPacketDetailBean. Every other outcome becomes a failure with a
 * code and a message.
 */
package com.mivaro.mobile.epa.ebuyredpacket.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.NetworkKits.net.EpaBeanRequest;
import com.mivaro.mobile.epa.NetworkKits.net.NetDataHelper;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyErrorHelper;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.NetworkKits.net.basic.EPABean;
import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt;
import com.mivaro.mobile.epa.ebuyredpacket.bean.NewRedPacketDetailBean;
import com.mivaro.mobile.epa.ebuyredpacket.utils.EbuyRedPacketUtil;
import com.mivaro.mobile.epa.kits.common.Environment_Config;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class NewRedPacketDetailListNetHelper extends NetDataHelper {
    /**
     * The failure code is empty for network errors and for replies without data; otherwise it
     * holds the server's response code.
     */
    public interface getDetailListCallBack {
        void getDetailListSuccess(NewRedPacketDetailBean bean);

        void getDetailListFailed(String code, String msg);
    }

    /**
     * 易购红包-查询红包明细列表
     */
    public void getDetailListReq(String page, String queryTime, final getDetailListCallBack listener) {
        // The same endpoint serves several services, and the service parameter selects the detail
        // list query.
        String url = Environment_Config.getInstance().ftisUrl + "redPacketYg/redPacketYiGou.do";
        List<NameValuePair> paramList = new ArrayList<>();
        paramList.add(new BasicNameValuePair("service", "queryHbDetails"));
        JSONObject paramObj = new JSONObject();
        try {
            paramObj.put("page", page);
            paramObj.put("queryTime", queryTime);

        } catch (JSONException e) {

        }

        String paramData = paramObj.toString();
        paramList.add(new BasicNameValuePair("data", EpaEncrypt.pbeLocalEncrypt(paramData)));

        EpaBeanRequest request = new EpaBeanRequest(url, paramList, new Response.Listener<EPABean>() {
            @Override
            public void onResponse(EPABean epaBean) {
                onGetDetailListResponse(epaBean, listener);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A transport error never reaches onGetDetailListResponse; it is reported here
                // with an empty code and the Volley error message.
                if (listener != null) {
                    listener.getDetailListFailed("", VolleyErrorHelper.getMessage(error));
                }
            }
        });
        VolleyRequestController.getInstance().addToRequestQueue(EbuyRedPacketUtil.handleRequest(request));
    }

    private void onGetDetailListResponse(EPABean epaBean, getDetailListCallBack listener) {
        // This check runs before the response code is read, so a reply without a data object
        // reports "no_data" even when its code is an error code, and the server's message is lost.
        if (epaBean == null || epaBean.getJSONObjectData() == null) {
            if (listener != null) {
                listener.getDetailListFailed("", "no_data");
            }
            return;
        }
        String responseCode = epaBean.getResponseCode();
        if ("0000".equals(responseCode)) {
            if (listener != null) {
                JSONObject jsonData = epaBean.getJSONObjectData();
                if (jsonData != null) {
                    NewRedPacketDetailBean bean = new NewRedPacketDetailBean(jsonData);
                    listener.getDetailListSuccess(bean);
                } else {
                    listener. getDetailListFailed("", "no_data");
                }
            }
        } else if (listener != null) {
            // Any code other than "0000" is passed on with the server's own message.
            listener.getDetailListFailed(epaBean.getResponseCode(), epaBean.getResponseMsg());
        }
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }

}
