/*
 * Sends the two SMS steps of a red-packet check to one endpoint, ftisUrl plus
 * redPacketYg/redPacketYiGou.do, and the service form field tells them apart: getSmsCodeReq asks
 * the server to send a code, and verifySmsCodeReq submits the code the user typed. Each request is
 * built from form pairs, passed through EbuyRedPacketUtil.handleRequest and queued on the shared
 * Volley controller, so the method returns at once and the result arrives later through the
 * caller's callback. Transport errors and server replies both end in either one success call or
 * one failure call with a code and a message, and the code is empty for network errors and missing
 * data.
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
import com.mivaro.mobile.epa.ebuyredpacket.utils.EbuyRedPacketUtil;
import com.mivaro.mobile.epa.kits.common.Environment_Config;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 红包短信验证相关net
 */
public class NewRedPacketSmsCheckNetHelper extends NetDataHelper {
    /**
     * Robust patch slot read by the PatchProxy.proxy checks in this class's own methods; when a
     * patch is installed for a method, the check reports isSupported and the original body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取验证码接口
     *
     * @param listener
     */
    public void getSmsCodeReq(getSmsCodeCallBack listener) {
        // If a Robust patch handles this method, it has already run and no request is built or
        // sent here.
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 11453, new Class[]{getSmsCodeCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        String url = Environment_Config.getInstance().ftisUrl
                + "redPacketYg/redPacketYiGou.do";
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        // Only the service name is sent; unlike verification, this request carries no encrypted
        // data field.
        list.add(new BasicNameValuePair("service", "sendValidateSmgYg"));
        EpaBeanRequest request = new EpaBeanRequest(url, list, new Response.Listener<EPABean>() {
            // Each anonymous listener has its own patch slot, so its callbacks can be patched
            // apart from the outer helper.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(EPABean response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 11457, new Class[]{EPABean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Passes the parsed bean and the listener captured from the call to the shared
                // outcome logic below.
                onGetSmsCodeResponse(response, listener);
            }
        }, new Response.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(VolleyError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 11458, new Class[]{VolleyError.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Network or HTTP failures arrive here instead of onResponse; the empty code
                // separates them from server codes, and the message comes from VolleyErrorHelper.
                if (listener != null) {
                    listener.getSmsFailed("", VolleyErrorHelper.getMessage(error));
                }
            }
        });
        // The request goes through EbuyRedPacketUtil.handleRequest before it is queued; the queue
        // runs asynchronously, so this method returns before either listener fires.
        VolleyRequestController.getInstance().addToRequestQueue(
                EbuyRedPacketUtil.handleRequest(request));
    }

    /**
     * 返回验证码接口
     *
     * @param response
     */
    private void onGetSmsCodeResponse(EPABean response, getSmsCodeCallBack listener) {
        if (PatchProxy.proxy(new Object[]{response, listener}, this, changeQuickRedirect, false, 11454, new Class[]{EPABean.class, getSmsCodeCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        // A missing bean, or one without a JSON data object, fails with an empty code and the
        // message no_data before the response code is read.
        if (response == null || response.getJSONObjectData() == null) {
            if (listener != null) {
                listener.getSmsFailed("", "no_data");
            }
        } else {
            // Only the exact code 0000 counts as success; any other code, null included, goes back
            // with the server message, e.g. a reply with code 1001 calls getSmsFailed with 1001
            // and its message.
            if ("0000".equals(response.getResponseCode())) {
                if (listener != null) {
                    listener.getSmsSuccess();
                }
            } else {
                if (listener != null) {
                    listener.getSmsFailed(response.getResponseCode(), response.getResponseMsg());
                }
            }
        }
    }

    /**
     * 验证验证码接口
     *
     * @param smsTag
     * @param smsCode
     * @param consumeNo
     * @param listener
     */
    public void verifySmsCodeReq(String smsTag, String smsCode, String consumeNo, verifySmsCodeCallBack listener) {
        if (PatchProxy.proxy(new Object[]{smsTag, smsCode, consumeNo, listener}, this, changeQuickRedirect, false, 11455, new Class[]{String.class, String.class, String.class, verifySmsCodeCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        String url = Environment_Config.getInstance().ftisUrl
                + "redPacketYg/redPacketYiGou.do";
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(new BasicNameValuePair("service", "validateSmgYg"));
        // The three inputs are packed into one JSON object, serialised and encrypted, and then
        // sent as the single data field beside the service name.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", smsCode);
            // The smsTag parameter is sent under the key redPacketSmgYgValidateId, not under its
            // own name.
            jsonObject.put("redPacketSmgYgValidateId", smsTag);
            jsonObject.put("consumeNo", consumeNo);
        } catch (JSONException e) {
        }
        String encryptData = EpaEncrypt.pbeLocalEncrypt(jsonObject.toString());
        list.add(new BasicNameValuePair("data", encryptData));
        EpaBeanRequest request = new EpaBeanRequest(url, list, new Response.Listener<EPABean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(EPABean response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 11459, new Class[]{EPABean.class}, Void.TYPE).isSupported) {
                    return;
                }
                onVerifySmsCodeResponse(response, listener);
            }
        }, new Response.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(VolleyError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 11460, new Class[]{VolleyError.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (listener != null) {
                    listener.verifySmsFailed("", VolleyErrorHelper.getMessage(error));
                }
            }
        });
        VolleyRequestController.getInstance().addToRequestQueue(
                EbuyRedPacketUtil.handleRequest(request));
    }

    /**
     * 返回验证码验证接口
     *
     * @param response
     */
    private void onVerifySmsCodeResponse(EPABean response, verifySmsCodeCallBack listener) {
        if (PatchProxy.proxy(new Object[]{response, listener}, this, changeQuickRedirect, false, 11456, new Class[]{EPABean.class, verifySmsCodeCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same decision order as onGetSmsCodeResponse: missing data first, then 0000, then the
        // server's own code and message.
        if (response == null || response.getJSONObjectData() == null) {
            if (listener != null) {
                listener.verifySmsFailed("", "no_data");
            }
        } else {
            if ("0000".equals(response.getResponseCode())) {
                if (listener != null) {
                    listener.verifySmsSuccess();
                }
            } else {
                if (listener != null) {
                    listener.verifySmsFailed(response.getResponseCode(), response.getResponseMsg());
                }
            }
        }
    }

    /**
     * Results of getSmsCodeReq; when a listener is given, each request ends in exactly one of
     * these calls.
     */
    public interface getSmsCodeCallBack {
        void getSmsSuccess();

        void getSmsFailed(String failCode, String failMessage);
    }

    /**
     * Results of verifySmsCodeReq; failCode is empty for network errors and missing data, and
     * otherwise holds the server's non-0000 code.
     */
    public interface verifySmsCodeCallBack {
        void verifySmsSuccess();

        void verifySmsFailed(String failCode, String failMessage);
    }

    /**
     * The base-class error hook does nothing here; each request carries its own ErrorListener that
     * reports to the caller.
     */
    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
