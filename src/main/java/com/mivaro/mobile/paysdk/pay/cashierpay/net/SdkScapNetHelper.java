/*
 * Sends certificate-related cashier requests: a certificate check, creating and activating a
 * certificate, a certificate-signed payment, a certificate-signed loan payment and an SMS code
 * request. sendNetRequest picks one of these private builders by an integer code. Each builder
 * writes a JSON body by hand from Bundle values, encrypts it with SdkEncrypt, wraps the result in
 * a POST CashierBeanRequest to a path under sdkServiceUrl, and queues it without cache. Success
 * goes through the inherited getRequestObserver; failures go to handlerErrorListener. The normal
 * payment builder also fills a payMode array through the make* helpers.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.net;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.utils.JsonUtils;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.utils.SdkEncrypt;
import com.mivaro.mobile.paysdk.kernel.utils.net.NeedLogonError;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataListener;
import com.mivaro.mobile.paysdk.kernel.utils.net.VolleyErrorHelper;
import com.mivaro.mobile.paysdk.kernel.utils.net.VolleyRequestController;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.CashierBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.PayDisCount;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.SalesModeBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.salse.CoupondsSalse;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.ticket.EppCombPayInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.ticket.VirtualTicketBean;
import com.mivaro.mobile.paysdk.pay.common.Strs;
import com.mivaro.mobile.paysdk.pay.common.net.CashierBeanRequest;
import com.mivaro.mobile.paysdk.pay.common.view.ProgressView;
import com.mivaro.mobile.paysdk.pay.config.ConfigNetwork;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The type parameter T only travels as clazz into getRequestObserver, which uses it to build the
 * success callback; this class never creates a T.
 */
public class SdkScapNetHelper<T> extends SdkNetDataHelperBuilder<T> {

    public static final String TAG = "SdkScapNetHelper";
    /**
     * Every method passes this static field and its own integer id to PatchProxy.proxy. When the
     * result reports isSupported, the method returns at once (or returns proxyResult.result) and
     * skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read once when the class is initialised, so later changes to ConfigNetwork's sdkServiceUrl
     * do not reach this helper. Each request appends a fixed path such as "user/certCheck.do?" to
     * it.
     */
    private static final String sdkServiceUrl = ConfigNetwork.getInstance().sdkServiceUrl;

    @Override
    public void sendNetRequest(Bundle mArgs, int method, NetDataListener<CashierBean> callbackListener, Class<T> clazz) {
        // The int is boxed with new Integer because the proxy takes an Object[] of arguments; the
        // Class[] below must match the parameter types in the same order.
        if (PatchProxy.proxy(new Object[]{mArgs, new Integer(method), callbackListener, clazz}, this, changeQuickRedirect, false, 20316, new Class[]{Bundle.class, Integer.TYPE, NetDataListener.class, Class.class}, Void.TYPE).isSupported) {
            return;
        }
        // A code matching none of these cases sends nothing and never calls callbackListener, so
        // the caller gets no response at all.
        switch (method) {
            case Strs.NETHELP_SCAPCHECK:
                checkScapNetRequest(mArgs, callbackListener, clazz);
                break;
            case Strs.NETHELP_SCAPCREATE:
                applyScapNetRequest(mArgs, callbackListener, clazz);
                break;
            case Strs.NETHELP_SCAPACTIVITE:
                activateScapNetRequest(mArgs, callbackListener, clazz);
                break;
            case Strs.NETHELP_SCAPPAY:
                payScapNetRequest(mArgs, callbackListener, clazz);
                break;
            case Strs.NETHELP_SCAPGETSMS:
                getSmsScapNetRequest(mArgs, callbackListener, clazz);
                break;
            case Strs.NETHELP_LOAN_SCAPPAY:
                loanPayScapNetRequest(mArgs, callbackListener, clazz);
                break;
        }
    }

    @Override
    public void sendNetRequestWithErrorListener(Bundle mArgs, int method, NetDataListener<CashierBean> callbackListener, Response.ErrorListener errorCallListener, Class<T> clazz) {

    }

    @Override
    public String sendNetRequestWithErrorListenerBySn(Bundle mArgs, int method, NetDataListener<CashierBean> callbackListener, Response.ErrorListener errorCallListener, Class<T> clazz) {
        return null;
    }

    private void checkScapNetRequest(Bundle mArgs, NetDataListener<CashierBean> callbackListener, Class<T> clazz) {
        if (PatchProxy.proxy(new Object[]{mArgs, callbackListener, clazz}, this, changeQuickRedirect, false, 20317, new Class[]{Bundle.class, NetDataListener.class, Class.class}, Void.TYPE).isSupported) {
            return;
        }
        // The body is joined by hand, so each field must be separated by a single comma.
        // Bundle.getString returns null for an absent key, so a missing idNo or payOrderId is
        // handed to the JSON helper as null.
        StringBuilder request = new StringBuilder();
        request.append("{")
                .append(JsonUtils.buildJsonParamByStrObject(mArgs.getString("idNo"), "idNo"))
                .append(",")
                .append(JsonUtils.buildJsonParamByStrObject("2", "cashierScene"))
                .append(",")
                .append(JsonUtils.buildJsonParamByStrObject(mArgs.getString("payOrderId"), "payOrderId"))
                .append("}");
        LogUtils.d(TAG, "checkScapNetRequest request param:" + request.toString());

        String params = request.toString();
        Map<String, String> requestData = new HashMap();
        CashierBeanRequest symRequest = null;
        try {
            // The plaintext JSON is encrypted into one string, and getSymMap then puts the values
            // that form the POST parameters into requestData. Only requestData is sent, never the
            // raw JSON.
            String pbeParam = SdkEncrypt.symEncrypt(params);
            SdkEncrypt.getSymMap(requestData, pbeParam);
            // Both listeners are built for this single request. getRequestObserver turns the
            // response into clazz for callbackListener, and handlerErrorListener handles network
            // or server errors.
            symRequest = new CashierBeanRequest(Method.POST, sdkServiceUrl + "user/certCheck.do?", requestData,
                    getRequestObserver(callbackListener, clazz), handlerErrorListener(callbackListener));
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        // This helper is passed along with the request to the shared queue; "WithoutCache" means a
        // repeated call sends a fresh request rather than reusing an earlier response.
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(symRequest, this);
    }

    private void applyScapNetRequest(Bundle mArgs, NetDataListener<CashierBean> callbackListener, Class<T> clazz) {
        if (PatchProxy.proxy(new Object[]{mArgs, callbackListener, clazz}, this, changeQuickRedirect, false, 20318, new Class[]{Bundle.class, NetDataListener.class, Class.class}, Void.TYPE).isSupported) {
            return;
        }
        // The body uses the same hand-built pattern as the check request, with certSmsSessionId,
        // appName and appPackage taken from the Bundle and the same fixed cashierScene value.
        StringBuilder request = new StringBuilder();
        request.append("{")
                .append(JsonUtils.buildJsonParamByStrObject(mArgs.getString("certSmsSessionId"), "certSmsSessionId"))
                .append(",")
                .append(JsonUtils.buildJsonParamByStrObject("2", "cashierScene"))
                .append(",")
                .append(JsonUtils.buildJsonParamByStrObject(mArgs.getString("payOrderId"), "payOrderId"))
                .append(",")
                .append(JsonUtils.buildJsonParamByStrObject(mArgs.getString("appName"), "appName"))
                .append(",")
                .append(JsonUtils.buildJsonParamByStrObject(mArgs.getString("appPackage"), "appPackage"))
                .append("}");
        LogUtils.d(TAG, "applyScapNetRequest request param:" + request.toString());

        String params = request.toString();
        Map<String, String> requestData = new HashMap();
        CashierBeanRequest symRequest = null;
        try {
            String pbeParam = SdkEncrypt.symEncrypt(params);
            SdkEncrypt.getSymMap(requestData, pbeParam);
            // The encryption and queueing steps match checkScapNetRequest; only the body and the
            // "user/applyCert.do?" path differ.
            symRequest = new CashierBeanRequest(Method.POST, sdkServiceUrl + "user/applyCert.do?", requestData,
                    getRequestObserver(callbackListener, clazz), handlerErrorListener(callbackListener));
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(symRequest, this);
    }

    private void activateScapNetRequest(Bundle mArgs, NetDataListener<CashierBean> callbackListener, Class<T> clazz) {
        if (PatchProxy.proxy(new Object[]{mArgs, callbackListener, clazz}, this, changeQuickRedirect, false, 20319, new Class[]{Bundle.class, NetDataListener.class, Class.class}, Void.TYPE).isSupported) {
            return;
        }
        StringBuilder request = new StringBuilder();
        // All four values are copied from the Bundle unchanged, including the cerSeirlNumber key
        // spelled as it stands, so the caller must use exactly these key names.
        request.append("{")
                .append(JsonUtils.buildJsonParamByStrObject(mArgs.getString("cerReqId"), "cerReqId"))
                .append(",")
                .append(JsonUtils.buildJsonParamByStrObject(mArgs.getString("cerSeirlNumber"), "cerSeirlNumber"))
                .append(",")
                .append(JsonUtils.buildJsonParamByStrObject(mArgs.getString("payOrderId"), "payOrderId"))
                .append(",")
                .append(JsonUtils.buildJsonParamByStrObject(mArgs.getString("pkcs10"), "pkcs10"))
                .append("}");
        LogUtils.d(TAG, "activateScapNetRequest request param:" + request.toString());

        String params = request.toString();
        Map<String, String> requestData = new HashMap();
        CashierBeanRequest symRequest = null;
        try {
            String pbeParam = SdkEncrypt.symEncrypt(params);
            SdkEncrypt.getSymMap(requestData, pbeParam);
            // This request is sent to "user/activeCert.do?" and uses the same success and error
            // handling as the other certificate calls.
            symRequest = new CashierBeanRequest(Method.POST, sdkServiceUrl + "user/activeCert.do?", requestData,
                    getRequestObserver(callbackListener, clazz), handlerErrorListener(callbackListener));
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(symRequest, this);
    }

    private void payScapNetRequest(Bundle mArgs, NetDataListener<CashierBean> callbackListener, Class<T> clazz) {
        if (PatchProxy.proxy(new Object[]{mArgs, callbackListener, clazz}, this, changeQuickRedirect, false, 20320, new Class[]{Bundle.class, NetDataListener.class, Class.class}, Void.TYPE).isSupported) {
            return;
        }
        StringBuilder request = new StringBuilder();
        // The fixed fields come first, and the rate entry has no trailing "}". The optional
        // payModeKey and merchantOrderIds, the payMode array and certSign are appended after it,
        // each with its own leading comma, before the object is closed.
        request.append("{")
                .append(JsonUtils.buildJsonParamByStrObject(mArgs.getString("payOrderId"), "payOrderId"))
                .append(",")
                .append(JsonUtils.buildJsonParamByStrObject(mArgs.getString("orderType"), "orderType"))
                .append(",")
                .append(JsonUtils.buildJsonParamByStrObject(mArgs.getString("installment"), "installment"))
                .append(",")
                .append(JsonUtils.buildJsonParamByStrObject(mArgs.getString("simplePass"), "simplePass"))
                .append(",")
                .append(JsonUtils.buildJsonParamByStrObject(mArgs.getString("payPwd"), "payPwd"))
                .append(",")
                .append(JsonUtils.buildJsonParamByStrObject(mArgs.getString("uuidStr"), "uuidStr"))
                .append(",")
                .append(JsonUtils.buildJsonParamByStrObject(mArgs.getString("signature"), "signature"))
                .append(",")
                .append(JsonUtils.buildJsonParamByStrObject(mArgs.getString("signTime"), "signTime"))
                .append(",")
                .append(JsonUtils.buildJsonParamByStrObject("", "rate"));


        // payModeKey is read from the Parcelable stored under "cashierBean", not from a plain
        // string. It is left out when that bean is absent or its key is empty, so no empty key is
        // ever sent.
        CashierResponseInfoBean cashierPrepaResponseInfoBean = mArgs.getParcelable("cashierBean");
        if (cashierPrepaResponseInfoBean != null && !TextUtils.isEmpty(cashierPrepaResponseInfoBean.getPayModeKey())) {
            request.append(",").append(JsonUtils.buildJsonParamByStrObject(cashierPrepaResponseInfoBean.getPayModeKey(), "payModeKey"));
        }

        // The array is serialised only when present, so an empty array is still sent while a
        // missing one leaves the field out.
        if (mArgs.getStringArray("merchantOrderIds") != null) {
            request.append(",").append(JsonUtils.buildJsonParamByStrObject(mArgs.getStringArray("merchantOrderIds"), "merchantOrderIds"));
        }

        // Entries are added in a fixed order: coupons, sales entries, other combined pay info,
        // then the current pay mode. For example, two selected coupons, one sales entry, no
        // combined info and payMoney 500 give four entries in that order.
        ArrayList<Object> payModeList = new ArrayList<>();
        makeCoupons(mArgs, payModeList);
        makeSales(mArgs, payModeList);
        makeCombPayInfo(mArgs, payModeList);
        // Bundle.getLong returns 0 for an absent key, so a Bundle without "payMoney" also leaves
        // out the current pay mode.
        if (mArgs.getLong("payMoney") != 0) {//当前支付方式金额为0时不加入当前支付方式
            makeCurrentPaymode(mArgs, payModeList);
        }
        // Each list element is already a JSON object string, and ArrayList.toString joins them as
        // "[a, b]". That text is what goes in as the payMode value, so the result is only valid
        // JSON while every element is an object string.
        request.append(",").append(JsonUtils.buildJsonParamByStr(payModeList.toString(), "payMode"));

        // The four signature values are taken from the Bundle as they are. Absent keys become null
        // map values, and the JSON helper decides how to write them.
        Map<String, Object> certSignMap = new HashMap<>();
        certSignMap.put("sn", mArgs.getString("sn"));
        certSignMap.put("signData", mArgs.getString("signData"));
        certSignMap.put("signValue", mArgs.getString("signValue"));
        certSignMap.put("cerReqId", mArgs.getString("cerReqId"));
        request.append(",").append(JsonUtils.buildJsonParamByMapObject(certSignMap, "certSign"));

        request.append("}");
        // the parameters carry the payment password, so they are not logged
        LogUtils.d(TAG, "payScapNetRequest request param built");

        String params = request.toString();
        Map<String, String> requestData = new HashMap();
        CashierBeanRequest symRequest = null;
        try {
            String pbeParam = SdkEncrypt.symEncrypt(params);
            SdkEncrypt.getSymMap(requestData, pbeParam);
            // The normal payment is posted to "pays/installCertPays.do?" and the loan payment to
            // "personalLoan/installCertPays.do?". The two bodies differ, so one builder cannot
            // stand in for the other.
            symRequest = new CashierBeanRequest(Method.POST, sdkServiceUrl + "pays/installCertPays.do?", requestData,
                    getRequestObserver(callbackListener, clazz), handlerErrorListener(callbackListener));
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }

        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(symRequest, this);
    }

    /**
     * 分期支付
     *
     * @param mArgs
     * @param callbackListener
     * @param clazz
     */

    private void loanPayScapNetRequest(Bundle mArgs, NetDataListener<CashierBean> callbackListener, Class<T> clazz) {
        if (PatchProxy.proxy(new Object[]{mArgs, callbackListener, clazz}, this, changeQuickRedirect, false, 20321, new Class[]{Bundle.class, NetDataListener.class, Class.class}, Void.TYPE).isSupported) {
            return;
        }
        StringBuilder request = new StringBuilder();
        // Unlike the normal payment, payModeKey comes directly from a Bundle string, and no
        // payMode array or merchantOrderIds is sent. The body is only the order and signature
        // fields plus certSign.
        request.append("{")
                .append(JsonUtils.buildJsonParamByStrObject(mArgs.getString("payOrderId"), "payOrderId"))
                .append(",")
                .append(JsonUtils.buildJsonParamByStrObject(mArgs.getString("payModeKey"), "payModeKey"))
                .append(",")
                .append(JsonUtils.buildJsonParamByStrObject(mArgs.getString("uuidStr"), "uuidStr"))
                .append(",")
                .append(JsonUtils.buildJsonParamByStrObject(mArgs.getString("signature"), "signature"))
                .append(",")
                .append(JsonUtils.buildJsonParamByStrObject(mArgs.getString("signTime"), "signTime"));


        // This builds the same certSign object as the normal payment, so both payment paths need
        // the same four Bundle keys.
        Map<String, Object> certSignMap = new HashMap<>();
        certSignMap.put("sn", mArgs.getString("sn"));
        certSignMap.put("signData", mArgs.getString("signData"));
        certSignMap.put("signValue", mArgs.getString("signValue"));
        certSignMap.put("cerReqId", mArgs.getString("cerReqId"));
        request.append(",").append(JsonUtils.buildJsonParamByMapObject(certSignMap, "certSign"));

        request.append("}");
        LogUtils.d(TAG, "loanPayScapNetRequest request param:" + request.toString());

        String params = request.toString();
        Map<String, String> requestData = new HashMap();
        CashierBeanRequest symRequest = null;
        try {
            String pbeParam = SdkEncrypt.symEncrypt(params);
            SdkEncrypt.getSymMap(requestData, pbeParam);
            symRequest = new CashierBeanRequest(Method.POST, sdkServiceUrl + "personalLoan/installCertPays.do?", requestData,
                    getRequestObserver(callbackListener, clazz), handlerErrorListener(callbackListener));
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }

        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(symRequest, this);
    }

    /**
     * 发送手机短信的
     *
     * @param mArgs
     * @param callbackListener
     * @param clazz
     */

    private void getSmsScapNetRequest(Bundle mArgs, NetDataListener<CashierBean> callbackListener, Class<T> clazz) {
        if (PatchProxy.proxy(new Object[]{mArgs, callbackListener, clazz}, this, changeQuickRedirect, false, 20322, new Class[]{Bundle.class, NetDataListener.class, Class.class}, Void.TYPE).isSupported) {
            return;
        }
        StringBuilder request = new StringBuilder();
        // The body holds only a constant MId value and reads nothing from mArgs. mArgs is used
        // here only for the proxy check.
        request.append("{")
                .append(JsonUtils.buildJsonParamByStrObject("SDKSERVICE-M-005", "MId"))
                .append("}");
        LogUtils.d(TAG, "getSmsScapNetRequest request param:" + request.toString());

        String params = request.toString();
        Map<String, String> requestData = new HashMap();
        CashierBeanRequest symRequest = null;
        try {
            String pbeParam = SdkEncrypt.symEncrypt(params);
            SdkEncrypt.getSymMap(requestData, pbeParam);
            // This request is sent to "user/sendPhoneCode.do?" and uses the same encryption and
            // listeners as the other requests.
            symRequest = new CashierBeanRequest(Method.POST, sdkServiceUrl + "user/sendPhoneCode.do?", requestData,
                    getRequestObserver(callbackListener, clazz), handlerErrorListener(callbackListener));
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }

        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(symRequest, this);
    }

    private void makeSales(Bundle mArgs, ArrayList<Object> payModeList) {
        if (PatchProxy.proxy(new Object[]{mArgs, payModeList}, this, changeQuickRedirect, false, 20323, new Class[]{Bundle.class, ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        // A missing "salesModeStamp" list adds nothing. Otherwise each bean becomes one JSON
        // object string whose payMoney is the bean's order sale amount, tagged with salesId and
        // activityCode.
        ArrayList<SalesModeBean> salesModes = null;
        if ((salesModes = mArgs.getParcelableArrayList("salesModeStamp")) != null) {
            for (SalesModeBean salseBean : salesModes) {
                Map<String, Object> mode = new HashMap<>();
                mode.put("payMoney", salseBean.getOrderSaleAmount());
                mode.put("payChannelCode", salseBean.getPayChannelCode());
                mode.put("payTypeCode", salseBean.getPayTypeCode());
                mode.put("providerCode", salseBean.getProviderCode());
                mode.put("rcsCode", salseBean.getRcsCode());
                mode.put("salesId", salseBean.getSalesId());
                mode.put("activityCode", salseBean.getActivityCode());
                payModeList.add(JSON.toJSONString(mode));
            }
        }
    }


    private void makeCoupons(Bundle mArgs, ArrayList<Object> payModeList) {
        if (PatchProxy.proxy(new Object[]{mArgs, payModeList}, this, changeQuickRedirect, false, 20324, new Class[]{Bundle.class, ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        // This works like makeSales for "selectedCoupons", but payMoney is the coupon's balance.
        // The coupon's amount and number travel as separate fields, so balance and amount may
        // differ within one entry.
        ArrayList<VirtualTicketBean> selectedTicketBeans = null;
        if ((selectedTicketBeans = mArgs.getParcelableArrayList("selectedCoupons")) != null) {
            for (VirtualTicketBean virtualTicketBean : selectedTicketBeans) {
                Map<String, Object> selectTickMap = new HashMap<>();
                selectTickMap.put("payMoney", virtualTicketBean.getBalance());
                selectTickMap.put("payChannelCode", virtualTicketBean.getPayChannelCode());
                selectTickMap.put("payTypeCode", virtualTicketBean.getPayTypeCode());
                selectTickMap.put("providerCode", virtualTicketBean.getProviderCode());
                selectTickMap.put("rcsCode", virtualTicketBean.getRcsCode());
                selectTickMap.put("amount", virtualTicketBean.getAmount());
                selectTickMap.put("couponNumber", virtualTicketBean.getCouponNum());
                payModeList.add(JSON.toJSONString(selectTickMap));
            }
        }
    }

    /***
     *  其他组合支付信息 otherCombPayInfo
     */

    private void makeCombPayInfo(Bundle mArgs, ArrayList<Object> payModeList) {
        if (PatchProxy.proxy(new Object[]{mArgs, payModeList}, this, changeQuickRedirect, false, 20325, new Class[]{Bundle.class, ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }

        // Each entry under "otherCombPayInfo" adds one object string whose payMoney is that
        // entry's available amount. A missing list adds nothing.
        ArrayList<EppCombPayInfo> combPayInfos = null;
        if ((combPayInfos = mArgs.getParcelableArrayList("otherCombPayInfo")) != null) {
            for (EppCombPayInfo eppCombPayInfo : combPayInfos) {
                Map<String, Object> combPayInfoMap = new HashMap<>();
                combPayInfoMap.put("payMoney", eppCombPayInfo.getAvailableAmount());
                combPayInfoMap.put("payChannelCode", eppCombPayInfo.getPayChannelCode());
                combPayInfoMap.put("payTypeCode", eppCombPayInfo.getPayTypeCode());
                combPayInfoMap.put("providerCode", eppCombPayInfo.getProviderCode());
                combPayInfoMap.put("rcsCode", eppCombPayInfo.getRcsCode());
                combPayInfoMap.put("activityCode", eppCombPayInfo.getActivityCode());
                payModeList.add(JSON.toJSONString(combPayInfoMap));
            }
        }
    }

    private void makeCurrentPaymode(Bundle mArgs, ArrayList<Object> payModeList) {
        if (PatchProxy.proxy(new Object[]{mArgs, payModeList}, this, changeQuickRedirect, false, 20326, new Class[]{Bundle.class, ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }

        // The current pay mode is described entirely by top-level Bundle keys. payMoney is read
        // with getLong here too, and the caller only runs this when that value is not 0.
        Map<String, Object> payModeMap = new HashMap<>();
        payModeMap.put("rcsCode", mArgs.getString("rcsCode"));
        payModeMap.put("providerCode", mArgs.getString("providerCode"));
        payModeMap.put("payTypeCode", mArgs.getString("payTypeCode"));
        payModeMap.put("payChannelCode", mArgs.getString("payChannelCode"));
        payModeMap.put("payMoney", mArgs.getLong("payMoney"));

        // activityCode and salesId are added only when a PayDisCount Parcelable is present. The
        // Bundle lookup is done twice, and both calls read the same key.
        if (mArgs.getParcelable("paydisCount") != null) {
            PayDisCount payDisCount = mArgs.getParcelable("paydisCount");
            payModeMap.put("activityCode", payDisCount.getActivityCode());
            payModeMap.put("salesId", payDisCount.getSalesId());
        }

        // Only a non-empty quickAuthId triggers the three quick-auth fields. quickAuthType and
        // bankName are copied even when they themselves are absent, as null values.
        if (!TextUtils.isEmpty(mArgs.getString("quickAuthId"))) {
            payModeMap.put("quickAuthId", mArgs.getString("quickAuthId"));
            payModeMap.put("quickAuthType", mArgs.getString("quickAuthType"));
            payModeMap.put("bankName", mArgs.getString("bankName"));
        }

        if (!TextUtils.isEmpty(mArgs.getString("authCode"))) {
            payModeMap.put("authCode", mArgs.getString("authCode"));
        }

        // isCouponds runs twice and reads the Bundle each time. Both calls return the same first
        // element, so at most one CoupondsSalse is sent, under couponInfos.
        if (isCouponds(mArgs) != null) {
            payModeMap.put("couponInfos", isCouponds(mArgs));
        }

        payModeList.add(JSON.toJSONString(payModeMap));
    }

    /**
     * Returns only the first element of "coupondsSalses". A missing list and an empty list both
     * give null, and any further elements are ignored.
     */
    private CoupondsSalse isCouponds(Bundle mArgs) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mArgs}, this, changeQuickRedirect, false, 20327, new Class[]{Bundle.class}, CoupondsSalse.class);
        if (proxyResult.isSupported) {
            return (CoupondsSalse) proxyResult.result;
        }
        ArrayList<CoupondsSalse> coupondsSalses = mArgs.getParcelableArrayList("coupondsSalses");
        if (coupondsSalses != null && coupondsSalses.size() > 0) {
            return coupondsSalses.get(0);
        }
        return null;
    }

    private Response.ErrorListener handlerErrorListener(final NetDataListener<CashierBean> callbackListener) {
        // The proxy can return a replacement listener in proxyResult.result, which is then used
        // instead of the one built below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{callbackListener}, this, changeQuickRedirect, false, 20328, new Class[]{NetDataListener.class}, Response.ErrorListener.class);
        if (proxyResult.isSupported) {
            return (Response.ErrorListener) proxyResult.result;
        }
        Response.ErrorListener mErrorListener = new Response.ErrorListener() {
            // The anonymous listener has its own static redirect field and id, so it can be
            // replaced separately from the outer helper.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(VolleyError e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 20329, new Class[]{VolleyError.class}, Void.TYPE).isSupported) {
                    return;
                }
                LogUtils.d("mErrorListener");
                // The shared progress dialog is dismissed on every error, whatever its type.
                // callbackListener is never called here, so the caller only sees the toast or the
                // log.
                ProgressView.getInstance().dismissProgress();
                // NeedLogonError shows no toast and is only written to the debug log. All other
                // errors show the text that VolleyErrorHelper builds for them.
                if (!(e instanceof NeedLogonError)) {
                    ToastUtil.showMessage(VolleyErrorHelper.getMessage(e));
                } else {
                    LogUtils.d("SdkScapNetHelper", "NeedLogonError:" + e.getMessage());
                }
            }
        };
        return mErrorListener;
    }

}
