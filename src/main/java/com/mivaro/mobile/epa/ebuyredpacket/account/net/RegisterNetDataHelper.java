/*
 * Requests the user record for the logged-on account and passes the successful JSON reply to
 * ExchangeRmdNumUtil.updateUserInfo and to an optional listener. queryUserInfo builds the request
 * in steps: builderParam joins a map into key=value text, builderPBEParam encrypts and URL-encodes
 * that text, and builderUserUrl appends the result to the configured base user URL. The GET
 * request goes onto the shared Volley queue, and mQueryUserInfoListener handles the reply. Each
 * method first offers the call to PatchProxy, which returns a patched result instead when
 * changeQuickRedirect supplies one.
 */
package com.mivaro.mobile.epa.ebuyredpacket.account.net;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.NetworkKits.net.EpaBeanRequest;
import com.mivaro.mobile.epa.NetworkKits.net.NetDataHelper;
import com.mivaro.mobile.epa.NetworkKits.net.NetDataListener;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyErrorHelper;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.NetworkKits.net.basic.EPABean;
import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt;
import com.mivaro.mobile.epa.ebuyredpacket.account.utils.AutoLoginUtils;
import com.mivaro.mobile.epa.ebuyredpacket.config.EBuyRedPacketConfigNetwork;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class RegisterNetDataHelper extends NetDataHelper {
    private static final String TAG = RegisterNetDataHelper.class.getSimpleName();

    /**
     * 请求配置常量
     */
    private static final String URL_QUERY_USER_INFO = "qryUserInfo.do?";

    public static final String ID_CARD_TYPE = "131000000010";

    /**
     * Replaces any earlier listener; null is allowed and only skips the success callback.
     */
    public void setmHeadImageListener(NetDataListener<EPABean> mHeadImageListener) {
        this.mHeadImageListener = mHeadImageListener;
    }

    /**
     * 监听器
     */
    private NetDataListener<EPABean> mHeadImageListener;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 接口错误监听器
     */
    private Response.ErrorListener mCommonErrorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {

        }
    };

    /**
     * 拼接用户服务请求地址
     */
    private String builderUserUrl(String url, List<NameValuePair> params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, params}, this, changeQuickRedirect, false, 11343, new Class[]{String.class, List.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Example: base user URL + "qryUserInfo.do?" + "service=qry_user_info&data=…", with each
        // name and value form-encoded as UTF-8 by URLEncodedUtils.
        StringBuffer stringBuffer = new StringBuffer(EBuyRedPacketConfigNetwork.getConfigNetwork().userUrl);
        stringBuffer.append(url);
        stringBuffer.append(URLEncodedUtils.format(params, "UTF-8"));
        LogUtils.d(TAG, stringBuffer.toString());
        return stringBuffer.toString();
    }

    /**
     * Only a reply whose isSuccess is "T" is used: its JSON data updates the stored user info,
     * then mHeadImageListener is told; any other reply is dropped without a callback.
     */
    private Response.Listener<EPABean> mQueryUserInfoListener = new Response.Listener<EPABean>() {

        @Override
        public void onResponse(EPABean data) {
            if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 11348, new Class[]{EPABean.class}, Void.TYPE).isSupported) {
                return;
            }
            if ("T".equals(data.getIsSuccess())) {
                JSONObject jsonObject = data.getJSONObjectData();
                ExchangeRmdNumUtil.updateUserInfo(jsonObject);
                if (mHeadImageListener != null) {
                    mHeadImageListener.onUpdate(data);
                }

            }
        }
    };

    public void queryUserInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11344, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no logged-on user there is no account number to send, so no request is made.
        if (!AutoLoginUtils.isLogon()) {
            return;
        }
        List<NameValuePair> listUrl = new ArrayList<NameValuePair>();
        listUrl.add(new BasicNameValuePair("service", "qry_user_info"));
        Map<String, String> mapData = new HashMap<String, String>();
        mapData.put("userNo", ExchangeRmdNumUtil.getUser().getAccountNo());
        // builderPBEParam already URL-encodes the cipher text and builderUserUrl encodes this pair
        // again, so the server receives the value encoded twice; changing either step changes what
        // it gets.
        listUrl.add(new BasicNameValuePair("data", builderPBEParam(mapData)));
        String url = builderUserUrl(URL_QUERY_USER_INFO, listUrl);
        EpaBeanRequest beanRequest = new EpaBeanRequest(Request.Method.GET, url, null, mQueryUserInfoListener, mCommonErrorListener);
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(beanRequest, this);
    }

    /**
     * Joins entries as key=value with & between them and no encoding: {userNo=123} gives
     * "userNo=123", a null or empty map gives "", and a null value is written as "null". Entry
     * order follows the map's iterator, which HashMap does not fix.
     */
    public String builderParam(Map<String, String> mapData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mapData}, this, changeQuickRedirect, false, 11345, new Class[]{Map.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuffer dataStrStringBuffer = new StringBuffer();
        if (mapData != null) {
            Iterator iter = mapData.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                String key = (String) entry.getKey();
                dataStrStringBuffer.append(key);
                dataStrStringBuffer.append("=");
                dataStrStringBuffer.append(mapData.get(key));
                if (iter.hasNext()) {
                    dataStrStringBuffer.append("&");
                }
            }
        }
        LogUtils.d("dataStr = " + dataStrStringBuffer.toString());
        return dataStrStringBuffer.toString();
    }

    /**
     * On any exception the error is logged and "" is returned, so queryUserInfo then sends an
     * empty data value instead of failing.
     */
    public String builderPBEParam(Map<String, String> mapData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mapData}, this, changeQuickRedirect, false, 11346, new Class[]{Map.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            String url = builderParam(mapData);

            // The plain parameter string is logged before it is encrypted.
            LogUtils.d("url", url);
            String ecStr = EpaEncrypt.pbeLocalEncrypt(url);

            return URLEncoder.encode(ecStr, "UTF-8");
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return "";
    }

    /**
     * Shows a readable message for the failed request and closes the shared progress dialog so it
     * is not left open.
     */
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (PatchProxy.proxy(new Object[]{volleyError}, this, changeQuickRedirect, false, 11347, new Class[]{VolleyError.class}, Void.TYPE).isSupported) {
            return;
        }
        ToastUtil.showMessage(VolleyErrorHelper.getMessage(volleyError));
        ProgressViewDialog.getInstance().dismissProgressDialog();
    }

}
