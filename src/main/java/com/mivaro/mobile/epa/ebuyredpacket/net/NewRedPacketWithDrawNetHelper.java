/*
 * Runs the red-packet withdrawal calls against the redPacketYg/redPacketYiGou.do endpoint:
 * getRedPacketBalanceReq reads the balance for an account type, and getRedPacketOrderInfoReq
 * creates a withdrawal order for an amount. Each builds a JSON payload and encrypts it with
 * EpaEncrypt.pbeLocalEncrypt into the data field beside a service name. It then queues the request
 * on the shared Volley controller after EbuyRedPacketUtil.handleRequest. Replies become beans or
 * values handed to the caller's callback, with one success or one failure call per request. The
 * helper keeps no state between calls, so it requires no particular call order.
 */
package com.mivaro.mobile.epa.ebuyredpacket.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.NetworkKits.net.EpaBeanRequest;
import com.mivaro.mobile.epa.NetworkKits.net.NetDataHelper;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyErrorHelper;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.NetworkKits.net.basic.EPABean;
import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt;
import com.mivaro.mobile.epa.ebuyredpacket.bean.NewRedPacketWithdrawBalanceBean;
import com.mivaro.mobile.epa.ebuyredpacket.bean.NewRedPacketWithdrawOrderInfoBean;
import com.mivaro.mobile.epa.ebuyredpacket.utils.EbuyRedPacketUtil;
import com.mivaro.mobile.epa.kits.EpaKitsApplication;
import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.epa.kits.utils.DeviceInfoUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 红包提现相关请求
 */
public class NewRedPacketWithDrawNetHelper extends NetDataHelper {
    /**
     * Robust patch slot used by the PatchProxy.proxy checks in this class's methods; a matching
     * patch makes a method return before its body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 红包余额查询接口
     *
     * @param listener
     */
    public void getRedPacketBalanceReq(String faresAccountType, GetAccountBalanceCallBack listener) {
        if (PatchProxy.proxy(new Object[]{faresAccountType, listener}, this, changeQuickRedirect, false, 11461, new Class[]{String.class, GetAccountBalanceCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        String url = Environment_Config.getInstance().ftisUrl + "redPacketYg/redPacketYiGou.do";
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("service", "queryHbBalance"));
        JSONObject dataObj = new JSONObject();
        try {
            // faresAccountType is the only payload field; with a null value, Android's
            // JSONObject.put removes the key, so the payload goes out empty.
            dataObj.put("faresAccountType", faresAccountType);
        } catch (JSONException e) {
        }
        // The serialised JSON is encrypted before sending, so the server receives it only as the
        // encrypted data form field.
        list.add(new BasicNameValuePair("data", EpaEncrypt.pbeLocalEncrypt(dataObj.toString())));
        EpaBeanRequest request = new EpaBeanRequest(url, list, new Response.Listener<EPABean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(EPABean response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 11465, new Class[]{EPABean.class}, Void.TYPE).isSupported) {
                    return;
                }
                onGetRedPacketBalanceResponse(response, listener);
            }
        }, new Response.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(VolleyError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 11466, new Class[]{VolleyError.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Transport failures report an empty code, which separates them from codes the
                // server returned.
                if (listener != null) {
                    listener.getFailed("", VolleyErrorHelper.getMessage(error));
                }
            }
        });
        // Queued asynchronously after EbuyRedPacketUtil.handleRequest; the result comes only
        // through the listener.
        VolleyRequestController.getInstance().addToRequestQueue(
                EbuyRedPacketUtil.handleRequest(request));
    }

    /**
     * 返回红包余额查询接口
     *
     * @param response
     */
    private void onGetRedPacketBalanceResponse(EPABean response, GetAccountBalanceCallBack listener) {
        if (PatchProxy.proxy(new Object[]{response, listener}, this, changeQuickRedirect, false, 11462, new Class[]{EPABean.class, GetAccountBalanceCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        // Missing bean or data object fails with an empty code and no_data, before the response
        // code is checked.
        if (response == null || response.getJSONObjectData() == null) {
            if (listener != null) {
                listener.getFailed("", "no_data");
            }
        } else {
            if ("0000".equals(response.getResponseCode())) {
                if (listener != null) {
                    // On 0000 the data object is wrapped in NewRedPacketWithdrawBalanceBean, and
                    // only its hbAmount string is passed on, so the caller sees the balance as
                    // text rather than the whole bean.
                    JSONObject jsonObject = response.getJSONObjectData();
                    if (jsonObject != null) {
                        NewRedPacketWithdrawBalanceBean newRedPacketWithdrawBalanceBean =
                                new NewRedPacketWithdrawBalanceBean(jsonObject);
                        listener.getSuccess(newRedPacketWithdrawBalanceBean.hbAmount);
                    } else {
                        listener.getFailed("", "no_data");
                    }
                }
            } else {
                if (listener != null) {
                    // Any code other than 0000, null included, is forwarded together with the
                    // server message.
                    listener.getFailed(response.getResponseCode(), response.getResponseMsg());
                }
            }
        }
    }

    /**
     * 红包提现下单接口
     *
     * @param listener
     */
    public void getRedPacketOrderInfoReq(String amount, String faresAccountType, GetOrderInfoCallBack listener) {
        if (PatchProxy.proxy(new Object[]{amount, faresAccountType, listener}, this, changeQuickRedirect, false, 11463, new Class[]{String.class, String.class, GetOrderInfoCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        String url = Environment_Config.getInstance().ftisUrl
                + "redPacketYg/redPacketYiGou.do";
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        // Service createConsumeOrderYg with orderType fixed at 2; amount is sent as the caller's
        // string, with no parsing or range check here.
        list.add(new BasicNameValuePair("service", "createConsumeOrderYg"));
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("orderType", "2");
            dataObj.put("orderAmount", amount);
            dataObj.put("faresAccountType", faresAccountType);
            // Device id, Wi-Fi name and access-point BSSID are read from the application context
            // and sent with the order.
            dataObj.put("devId", DeviceInfoUtil.getDeviceId(EpaKitsApplication.getInstance()));

            String ssid = DeviceInfoUtil.getWifiSSID(EpaKitsApplication.getInstance());
            if (ssid != null) {
                // wifi ssid可能被双引号包裹，去掉首尾的双引号
                if (ssid.startsWith("\"") && ssid.length() > 2) {
                    // With a quoted name such as "Home" (six characters), this step gives Home"
                    // and the next gives Home; a lone quote fails the length test here.
                    ssid = ssid.substring(1);
                }
                // Works on the result of the first strip, so both quotes go in one pass; an
                // unquoted name such as Home passes both checks unchanged.
                if (ssid.endsWith("\"") && ssid.length() > 1) {
                    ssid = ssid.substring(0, ssid.length() - 1);
                }
            }

            // When ssid is null, put removes the wifiSSID key, so the payload leaves the name out
            // rather than sending a null.
            dataObj.put("wifiSSID", ssid);
            dataObj.put("wifiMAC", DeviceInfoUtil.getWifiBSSID(EpaKitsApplication.getInstance()));
        } catch (JSONException e) {
        }
        // The whole order payload travels encrypted in the data field beside the service name.
        list.add(new BasicNameValuePair("data", EpaEncrypt.pbeLocalEncrypt(dataObj.toString())));
        EpaBeanRequest request = new EpaBeanRequest(url, list, new Response.Listener<EPABean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(EPABean response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 11467, new Class[]{EPABean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Passes the parsed bean and captured listener to the shared order outcome logic
                // below.
                onGetRedPacketOrderInfoResponse(response, listener);
            }
        }, new Response.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(VolleyError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 11468, new Class[]{VolleyError.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Network failures reach the caller as orderFailed with an empty code and the
                // VolleyErrorHelper message.
                if (listener != null) {
                    listener.orderFailed("", VolleyErrorHelper.getMessage(error));
                }
            }
        });
        // Queued asynchronously; this method returns before the order result is known.
        VolleyRequestController.getInstance().addToRequestQueue(
                EbuyRedPacketUtil.handleRequest(request));
    }

    /**
     * 红包提现下单接口返回
     *
     * @param response
     */
    private void onGetRedPacketOrderInfoResponse(EPABean response, GetOrderInfoCallBack listener) {
        if (PatchProxy.proxy(new Object[]{response, listener}, this, changeQuickRedirect, false, 11464, new Class[]{EPABean.class, GetOrderInfoCallBack.class}, Void.TYPE).isSupported) {
            return;
        }

        // Same first test as the balance reply: no bean or no data object means orderFailed with
        // an empty code and no_data.
        if (response == null || response.getJSONObjectData() == null) {
            if (listener != null) {
                listener.orderFailed("", "no_data");
            }
        } else {
            if ("0000".equals(response.getResponseCode())) {
                if (listener != null) {
                    JSONObject jsonObject = response.getJSONObjectData();
                    if (jsonObject != null) {
                        NewRedPacketWithdrawOrderInfoBean bean = new NewRedPacketWithdrawOrderInfoBean();
                        try {
                            // The data is copied into a fresh bean; the return after orderSuccess
                            // stops the fall-through, so only a JSONException or absent data
                            // reaches the failure below.
                            bean.setProperties(jsonObject);
                            listener.orderSuccess(bean);
                            return;
                        } catch (JSONException e) {
                        }

                    }
                    // Reached only when setProperties threw or data was null, so the listener
                    // still gets one failure call, with an empty code.
                    listener.orderFailed("", "no_data");
                }
            } else {
                if (listener != null) {
                    listener.orderFailed(response.getResponseCode(), response.getResponseMsg());
                }
            }
        }
    }

    /**
     * Results of getRedPacketOrderInfoReq; orderSuccess receives the bean filled from the reply's
     * data object.
     */
    public interface GetOrderInfoCallBack {
        void orderSuccess(NewRedPacketWithdrawOrderInfoBean bean);

        void orderFailed(String failCode, String failMessage);
    }

    /**
     * Results of getRedPacketBalanceReq; getSuccess receives the balance string taken from
     * hbAmount.
     */
    public interface GetAccountBalanceCallBack {
        void getSuccess(String balance);

        void getFailed(String failCode, String failMessage);
    }

    /**
     * Left empty; errors are reported through each request's own ErrorListener instead.
     */
    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
