/*
 * Queries the server for the fingerprint payment switches through one shared instance.
 * queryPayStatus stores the caller's callback and has buildStatusParams gather the device and
 * fingerprint data. It then sends that data as a JSON "data=" body with source and version headers
 * and queues the request. A reply goes to handleStatusResponse and a network failure to
 * onQueryError; each ends in one of the two PayStatusCallback methods. The reply is kept in the
 * statusInfo object and the two public switch fields, and later successful replies overwrite them.
 */
package com.mivaro.mobile.epa.primaryrealname.util;

import android.app.Activity;
import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.NetworkKits.net.NetworkBeanRequest;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyErrorHelper;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.fingerprintsdk.util.FpProxyUtils;
import com.mivaro.mobile.epa.kits.utils.DeviceInfoUtil;
import com.mivaro.mobile.epa.kits.utils.GetJsonAttributeUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.primaryrealname.bank.PrimaryRealNameRequest;
import com.mivaro.mobile.epa.primaryrealname.config.UrlConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Description: 查询指纹支付状态
 */

public class FingerprintPayStatus {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Copies of the last successful reply's ftrSwitchStatus and isOpen values; a failed reply
     * leaves them as they were, and they are null before any success.
     */
    public String serverSwitchStatus;
    public String userSwitchStatus;

    private static final String TAG = FingerprintPayStatus.class.getSimpleName();
    private static FingerprintPayStatus instance;
    private static String LOCK_KEY = "lock";

    /**
     * Body fields for the next query, rebuilt from scratch by each buildStatusParams call.
     */
    private HashMap<String, String> params;

    /**
     * One object reused for every reply, so a callback that keeps it sees it change on the next
     * query.
     */
    private PayStatusInfo statusInfo = new PayStatusInfo();
    /**
     * Only the most recent queryPayStatus callback is kept; a reply to an earlier query is
     * delivered to whichever callback was stored last.
     */
    private PayStatusCallback callback;

    public class PayStatusInfo {
        public String responseCode;
        public String responseMsg;
        public String serverSwitchStatus;
        public String userSwitchStatus;
        public String token;
        public String statusDesc;
    }

    public interface PayStatusCallback {
        void onStatusLoaded(PayStatusInfo statusInfo);
        void onStatusError(String error);
    }

    private FingerprintPayStatus() {
    }

    /**
     * Creates the single instance on first use, checking for null a second time inside the lock so
     * a thread that waited there reuses the instance another thread just built.
     */
    public static FingerprintPayStatus getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16632, new Class[0], FingerprintPayStatus.class);
        if (result.isSupported) {
            return (FingerprintPayStatus) result.result;
        }

        if (instance == null) {
            synchronized (LOCK_KEY) {
                if (instance == null) {
                    instance = new FingerprintPayStatus();
                }
            }
        }
        return instance;
    }

    public void queryPayStatus(final Activity context, PayStatusCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, callback}, this, changeQuickRedirect, false, 16634, new Class[]{Activity.class, PayStatusCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        // Stored before the request goes out, since the listeners below reach the caller only
        // through this field.
        this.callback = callback;
        buildStatusParams(context);
        List<BasicNameValuePair> getparams = new ArrayList<>();
        getparams.add(new BasicNameValuePair("service", "queryFingerprintPayStatus"));

        // If turning params into JSON throws, the request is still sent, with an empty body.
        String data = "";
        try {
            JSONObject jo2 = new JSONObject(params);
            data = "data=" + jo2.toString();
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        // Example: with a base URL B this gives B +
        // "paytype/paytypeHandler.do?service=queryFingerprintPayStatus".
        String url = UrlConfig.getInstance().getFtisUrl() + "paytype/paytypeHandler.do?" + URLEncodedUtils.format(getparams, "UTF-8");
        HashMap<String, String> headerParas = new HashMap<>();
        // Headers carry the source result from RealNameConfig (EPP_ANDROID when none was set), the
        // app's version name and its package name.
        headerParas.put("fpTerminalType", RealNameConfig.getSourceResult());
        headerParas.put("fpEppVersion", DeviceInfoUtil.getVerName(context));
        headerParas.put("appId", context.getPackageName());
        NetworkBeanRequest request = new PrimaryRealNameRequest(context, url, data,
                new Response.Listener<NetworkBean>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResponse(NetworkBean bean) {
                        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 16637, new Class[]{NetworkBean.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        // Only the JSON result of the bean is passed on; the bean's other fields
                        // are not read here.
                        handleStatusResponse(bean.result);
                    }
                },
                new Response.ErrorListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 16638, new Class[]{VolleyError.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        onQueryError(error);
                    }
                }
        );
        request.setHeaders(headerParas);
        VolleyRequestController.getInstance().addToRequestQueue(request);
    }


    /**
     * Collects the authentication type, the device id, and the IFAA device id and version; the int
     * auth type from FpProxyUtils is stored as its text form.
     */
    public void buildStatusParams(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 16633, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }

        params = new HashMap<>();
        params.put("authType", String.valueOf(FpProxyUtils.getInstance().getFpAuthType()));
        params.put("deviceId", DeviceInfoUtil.getDeviceId(context));
        params.put("ifaaDeviceId", FpProxyUtils.getInstance().getIfaaDeviceId());
        params.put("ifaaVersion", FpProxyUtils.getInstance().getIfaaVersion());
    }


    /**
     * Turns the Volley error into a message with VolleyErrorHelper and passes it to onStatusError;
     * without a stored callback the error is dropped.
     */
    public void onQueryError(VolleyError error) {
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 16636, new Class[]{VolleyError.class}, Void.TYPE).isSupported) {
            return;
        }

        String statusMsg = VolleyErrorHelper.getMessage(error);

        if (callback != null) {
            callback.onStatusError(statusMsg);
        }
    }

    public void handleStatusResponse(JSONObject response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 16635, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }

        // Code and message are stored before the check, so even a failed reply updates them in
        // statusInfo.
        statusInfo.responseCode = GetJsonAttributeUtil.getString(response, "responseCode");
        statusInfo.responseMsg = GetJsonAttributeUtil.getString(response, "responseMsg");

        // Only the code "0000" counts as success; any other code, a missing one, or a null
        // response calls onStatusError with the server message and skips the rest.
        if (response == null || !"0000".equals(statusInfo.responseCode)) { //接口没交易成功
            if (callback != null) {
                callback.onStatusError(statusInfo.responseMsg);
            }

            LogUtils.d(TAG, "queryFingerprintPayStatus failed ");

            return;
        }

        // On success the server switch comes from ftrSwitchStatus, the user switch from isOpen,
        // and the token is kept for the caller; statusDesc is always reset to empty.
        statusInfo.serverSwitchStatus  = GetJsonAttributeUtil.getString(response, "ftrSwitchStatus");
        statusInfo.userSwitchStatus = GetJsonAttributeUtil.getString(response, "isOpen");

        statusInfo.token = GetJsonAttributeUtil.getString(response, "token");
        statusInfo.statusDesc = "";


        // Mirrored into the public fields so code holding the instance can read the switches
        // without a callback.
        serverSwitchStatus = statusInfo.serverSwitchStatus;
        userSwitchStatus = statusInfo.userSwitchStatus;

        LogUtils.d(TAG, "queryFingerprintPayStatus mServerSwitchStatus: " + serverSwitchStatus + ", mUserSwitchStatus: " + userSwitchStatus
                + ", isOpen: " + statusInfo.userSwitchStatus);

        if (callback != null) {
            callback.onStatusLoaded(statusInfo);
        }
    }
}
