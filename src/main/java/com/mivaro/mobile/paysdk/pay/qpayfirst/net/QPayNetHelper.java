/*
 * Builds and posts the quick-pay network calls: a card-bin promotion lookup, a card number check,
 * first and second SMS code sends, SMS code validation and the payment itself. Each send method
 * reads its parameters from a Bundle and builds a JSON text, either through a map and fastjson or
 * by hand in a StringBuilder. It encrypts that text with SdkEncrypt into a parameter map and posts
 * it to a path under the configured service URL through the shared Volley controller. Most success
 * listeners parse the JSON body into a model, store it as the bean's response data and pass the
 * bean to the NetDataListener set through the matching setter. Failures go to one of two error
 * listeners: one shows a toast and calls back with an error bean, the other shows a toast and
 * uploads the network error without calling back.
 */
package com.mivaro.mobile.paysdk.pay.qpayfirst.net;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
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
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataHelper;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataListener;
import com.mivaro.mobile.paysdk.kernel.utils.net.VolleyErrorHelper;
import com.mivaro.mobile.paysdk.kernel.utils.net.VolleyRequestController;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.CashierBean;
import com.mivaro.mobile.paysdk.pay.CashierApplication;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.PayGetCardByCardBinBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.SalesModeBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.ticket.EppCombPayInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.ticket.VirtualTicketBean;
import com.mivaro.mobile.paysdk.pay.common.net.CashierBeanRequest;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.SdkPreferenceUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.StringUtil;
import com.mivaro.mobile.paysdk.pay.common.view.ProgressView;
import com.mivaro.mobile.paysdk.pay.config.ConfigNetwork;
import com.mivaro.mobile.paysdk.pay.qpayfirst.QPayDataUtil;
import com.mivaro.mobile.paysdk.pay.qpayfirst.model.CardBinCheck;
import com.mivaro.mobile.paysdk.pay.qpayfirst.model.CashierSendSms;
import com.mivaro.mobile.paysdk.pay.qpayfirst.model.QuickPaymentResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Extends NetDataHelper, from which riskCtlInfoMap() is inherited. Each instance holds its own six
 * callback fields and six success listeners, so separate instances share no callbacks.
 */
public class QPayNetHelper extends NetDataHelper {
    /**
     * Hotfix hook read by every PatchProxy.proxy guard in this class. When a patch attached here
     * reports isSupported, the guarded method returns at once, or returns the patch's result, and
     * its own body never runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = QPayNetHelper.class.getSimpleName();
    /**
     * Static final, so the base URL is read from ConfigNetwork once, when the class is first
     * loaded, and later changes to that config do not reach requests built here. Every endpoint
     * appends a relative path with no leading slash to this value.
     */
    private static final String sdkServiceUrl = ConfigNetwork.getInstance().sdkServiceUrl;
    /**
     * Caller-supplied callbacks, one per endpoint. When a field is null, its success listener
     * drops the response silently. Each field is read only when the response arrives, so a setter
     * called after sending still receives a successful result.
     */
    private NetDataListener<CashierBean> signCardCheck, getSignCardPromotion, quickPayPaymentSms, quickPayPayment, validateQuickPayPaymentSms, secondQuickPayPaymentSms;

    public void setSignCardCheck(NetDataListener<CashierBean> signCardCheck) {
        this.signCardCheck = signCardCheck;
    }

    public void setGetSignCardPromotion(NetDataListener<CashierBean> getSignCardPromotion) {
        this.getSignCardPromotion = getSignCardPromotion;
    }

    public void setQuickPayPaymentSms(NetDataListener<CashierBean> quickPayPaymentSms) {
        this.quickPayPaymentSms = quickPayPaymentSms;
    }

    /**
     * Set this before sendQuickPayPaymentRequest if errors should reach it, because that method
     * captures the current value for its error listener.
     */
    public void setQuickPayPayment(NetDataListener<CashierBean> quickPayPayment) {
        this.quickPayPayment = quickPayPayment;
    }

    /**
     * Set this before sendValidateQuickPayPaymentRequest for the same reason: the error listener
     * keeps the value it had when the request was built.
     */
    public void setValidateQuickPayPaymentSms(NetDataListener<CashierBean> validateQuickPayPaymentSms) {
        this.validateQuickPayPaymentSms = validateQuickPayPaymentSms;
    }

    public void setSecondQuickPayPaymentSms(NetDataListener<CashierBean> secondQuickPayPaymentSms) {
        this.secondQuickPayPaymentSms = secondQuickPayPaymentSms;
    }

    /**
     * Shared success handler for every card check request from this instance. It re-parses the
     * body into CardBinCheck, attaches the model with setResponseData and forwards the same bean.
     */
    private Response.Listener<CashierBean> mSignCardCheckListener = new Response.Listener<CashierBean>() {
        @Override
        public void onResponse(CashierBean response) {
            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 22293, new Class[]{CashierBean.class}, Void.TYPE).isSupported) {
                return;
            }
            // Without a callback the whole response is discarded, and the parse step is skipped as
            // well.
            if (signCardCheck != null) {
                JSONObject jsonResult = response.getJsonObject();
                // The body arrives as an org.json JSONObject while the model is built by fastjson,
                // so it is round-tripped through its text form.
                CardBinCheck bean = JSON.parseObject(jsonResult.toString(), CardBinCheck.class);
                response.setResponseData(bean);
                signCardCheck.onUpdate(response);
            }
        }
    };
    /**
     * Same flow as the check listener, but the body becomes a PayGetCardByCardBinBean for the
     * card-bin promotion request.
     */
    private Response.Listener<CashierBean> mGetSignCardPromotionListener = new Response.Listener<CashierBean>() {
        @Override
        public void onResponse(CashierBean response) {
            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 22294, new Class[]{CashierBean.class}, Void.TYPE).isSupported) {
                return;
            }
            if (getSignCardPromotion != null) {
                JSONObject jsonResult = response.getJsonObject();
                PayGetCardByCardBinBean bean = JSON.parseObject(jsonResult.toString(), PayGetCardByCardBinBean.class);
                response.setResponseData(bean);
                getSignCardPromotion.onUpdate(response);
            }
        }
    };

    /**
     * Handles the first SMS send. It parses into CashierSendSms, the same model the second-send
     * listener uses, so callers can treat both replies alike.
     */
    private Response.Listener<CashierBean> mQuickPayPaymentSmsListener = new Response.Listener<CashierBean>() {
        @Override
        public void onResponse(CashierBean response) {
            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 22295, new Class[]{CashierBean.class}, Void.TYPE).isSupported) {
                return;
            }
            if (quickPayPaymentSms != null) {
                JSONObject jsonResult = response.getJsonObject();
                CashierSendSms bean = JSON.parseObject(jsonResult.toString(), CashierSendSms.class);
                response.setResponseData(bean);
                quickPayPaymentSms.onUpdate(response);
            }
        }
    };

    /**
     * Handles the payment result. The body is parsed into QuickPaymentResponse before the callback
     * sees it.
     */
    private Response.Listener<CashierBean> mQuickPayPaymentListener = new Response.Listener<CashierBean>() {
        @Override
        public void onResponse(CashierBean response) {
            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 22296, new Class[]{CashierBean.class}, Void.TYPE).isSupported) {
                return;
            }
            if (quickPayPayment != null) {
                JSONObject jsonResult = response.getJsonObject();
                QuickPaymentResponse payGetCouponBean = JSON.parseObject(jsonResult.toString(), QuickPaymentResponse.class);
                response.setResponseData(payGetCouponBean);
                quickPayPayment.onUpdate(response);
            }
        }
    };

    /**
     * Unlike the other listeners, this one parses no model. The callback gets the bean as received
     * and must read getJsonObject itself.
     */
    private Response.Listener<CashierBean> mValidQuickPayPaymentListener = new Response.Listener<CashierBean>() {
        @Override
        public void onResponse(CashierBean response) {
            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 22297, new Class[]{CashierBean.class}, Void.TYPE).isSupported) {
                return;
            }
            if (validateQuickPayPaymentSms != null) {
                validateQuickPayPaymentSms.onUpdate(response);
            }
        }
    };

    /**
     * Handles the second SMS send and parses the reply into CashierSendSms.
     */
    private Response.Listener<CashierBean> mSecondQuickPayPaymentListener = new Response.Listener<CashierBean>() {
        @Override
        public void onResponse(CashierBean response) {
            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 22298, new Class[]{CashierBean.class}, Void.TYPE).isSupported) {
                return;
            }
            if (secondQuickPayPaymentSms != null) {
                JSONObject jsonResult = response.getJsonObject();
                CashierSendSms bean = JSON.parseObject(jsonResult.toString(), CashierSendSms.class);
                response.setResponseData(bean);
                secondQuickPayPaymentSms.onUpdate(response);
            }
        }
    };

    /**
     * 根据卡bin获取签约卡优惠信息
     */
    public void getSignCardPromotionRequest(Bundle extras) {
        if (PatchProxy.proxy(new Object[]{extras}, this, changeQuickRedirect, false, 22281, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Sends the card number, order ids and order type to card/quickPayGetCardByCardBin.do, and
        // the reply flows to mGetSignCardPromotionListener. A failure only shows a toast and is
        // uploaded; getSignCardPromotion is never called for it.
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("cardNo", StringUtil.getBundleString(extras, "cardNo", ""));
        paramsMap.put("payOrderId", StringUtil.getBundleString(extras, "payOrderId", ""));
        paramsMap.put("orderType", StringUtil.getBundleString(extras, "orderType", ""));
        // This value is read straight from the Bundle, so a missing key yields null, and fastjson
        // by default leaves null map values out of its output. extras itself must be non-null, or
        // this call throws.
        paramsMap.put("merchantOrderIds", extras.getStringArray("merchantOrderIds"));
        String jsonStr = JSON.toJSONString(paramsMap);
        Map<String, String> prMap = new HashMap<>();
        // The plain JSON is not sent as is. symEncrypt encrypts it, getSymMap fills prMap from the
        // result, and prMap is handed to CashierBeanRequest as its parameter map.
        String orgStr = SdkEncrypt.symEncrypt(jsonStr);
        SdkEncrypt.getSymMap(prMap, orgStr);
        StringBuffer sBuffer = new StringBuffer(sdkServiceUrl);
        sBuffer.append("card/quickPayGetCardByCardBin.do");
        String mTargetUrl = sBuffer.toString();
        // The URL given to handlerErrorListener is rebuilt from the same literal path, so it
        // matches mTargetUrl. If the endpoint is renamed, both must change together.
        CashierBeanRequest mCashierBeanRequest = new CashierBeanRequest(Request.Method.POST, mTargetUrl, prMap, mGetSignCardPromotionListener, handlerErrorListener(sdkServiceUrl + "card/quickPayGetCardByCardBin.do"));
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(mCashierBeanRequest, this);
    }

    /**
     * 银行卡号校验
     */
    public void sendSignCardCheckRequest(Bundle extras) {
        if (PatchProxy.proxy(new Object[]{extras}, this, changeQuickRedirect, false, 22282, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Works like the promotion request but adds realPayAmount and an optional useCopper, and
        // posts to card/quickPayCheckNewCardBin.do. The reply is parsed into CardBinCheck.
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("payOrderId", StringUtil.getBundleString(extras, "payOrderId", ""));
        paramsMap.put("merchantOrderIds", extras.getStringArray("merchantOrderIds"));
        paramsMap.put("cardNo", StringUtil.getBundleString(extras, "cardNo", ""));
        // Bundle.getString returns null for a missing key. Without realPayAmount the field is
        // therefore left out of the fastjson output rather than given a default.
        paramsMap.put("realPayAmount", extras.getString("realPayAmount"));
        paramsMap.put("orderType", StringUtil.getBundleString(extras, "orderType", ""));
        // TextUtils.isEmpty is true for both null and an empty string, so an absent key and ""
        // both leave useCopper out.
        if (!TextUtils.isEmpty(extras.getString("useCopper"))) {
            paramsMap.put("useCopper", extras.getString("useCopper"));
        }
        String jsonStr = JSON.toJSONString(paramsMap);
        Map<String, String> prMap = new HashMap<>();
        String orgStr = SdkEncrypt.symEncrypt(jsonStr);
        SdkEncrypt.getSymMap(prMap, orgStr);
        StringBuffer sBuffer = new StringBuffer(sdkServiceUrl);
        sBuffer.append("card/quickPayCheckNewCardBin.do");
        String mTargetUrl = sBuffer.toString();
        CashierBeanRequest mCashierBeanRequest = new CashierBeanRequest(Request.Method.POST, mTargetUrl, prMap, mSignCardCheckListener, handlerErrorListener(sdkServiceUrl + "card/quickPayCheckNewCardBin.do"));
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(mCashierBeanRequest, this);
    }

    /**
     * 快捷支付短信接口的发送
     */
    public void sendQuickPayPaymentSmsRequest(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 22283, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle extras = bundle;
        // The body is written by hand. Each mandatory field is followed by a comma, and each
        // optional field adds its own trailing comma only when present. bankCardInfo closes the
        // object without one, so the text stays valid JSON whichever optional keys are set.
        StringBuilder jsonBuffer = new StringBuilder();
        jsonBuffer.append("{");
        jsonBuffer.append((JsonUtils.buildJsonParamByStrObject(extras.getString("payOrderId"), "payOrderId")));
        jsonBuffer.append(",");
        jsonBuffer.append((JsonUtils.buildJsonParamByStrObject(extras.getString("smsType"), "smsType")));
        jsonBuffer.append(",");
        jsonBuffer.append((JsonUtils.buildJsonParamByStrObject(extras.getString("orderType"), "orderType")));
        jsonBuffer.append(",");
        jsonBuffer.append((JsonUtils.buildJsonParamByStrObject(extras.getStringArray("merchantOrderIds"), "merchantOrderIds")));
        jsonBuffer.append(",");
        jsonBuffer.append((JsonUtils.buildJsonParamByStrObject(extras.getString("snbSignDeal"), "snbSignDeal")));
        jsonBuffer.append(",");
        // signScene and installmentNum are included only when non-empty. Each brings its own
        // comma, so the payMode field that follows still has a separator before it.
        if (!TextUtils.isEmpty(extras.getString("signScene"))) {
            jsonBuffer.append((JsonUtils.buildJsonParamByStrObject(extras.getString("signScene"), "signScene")));
            jsonBuffer.append(",");
        }
        if (!TextUtils.isEmpty(extras.getString("installmentNum"))) {
            jsonBuffer.append((JsonUtils.buildJsonParamByStrObject(extras.getString("installmentNum"), "installmentNum")));
            jsonBuffer.append(",");
        }
        // payMode is a list in a fixed order: sales entries, then the selected pay mode bean, then
        // coupons, then other combined pay tools. For example, one sales entry and two coupons
        // give a four-element list with the pay mode bean second.
        ArrayList<Object> modeList = new ArrayList<>();
        makeSales(extras, modeList);
        // This element is a fastjson object from JSON.toJSON, while the helper methods add strings
        // that are already serialised. Both print as JSON text when the list is turned into a
        // string.
        modeList.add(JSON.toJSON(extras.getParcelable("payModeBean")));
        makeCoupons(extras, modeList);
        makeCombPayInfo(extras, modeList);
        // ArrayList.toString joins the elements as "[a, b, c]", and each element prints as its
        // JSON text, so the result reads as a JSON array. It is passed to buildJsonParamByStr, not
        // the Object variant used for the other fields.
        jsonBuffer.append((JsonUtils.buildJsonParamByStr(modeList.toString(), "payMode")));
        jsonBuffer.append(",");
        // Card fields are read with getBundleString and a default value, so all nine keys appear
        // in bankCardInfo even when the Bundle lacks some of them.
        Map<String, Object> bankCardMap = new HashMap<>();
        bankCardMap.put("bankName", StringUtil.getBundleString(extras, "bankName", ""));
        bankCardMap.put("certNo", StringUtil.getBundleString(extras, "certNo", ""));
        bankCardMap.put("cardType", StringUtil.getBundleString(extras, "cardType", ""));
        bankCardMap.put("cvv", StringUtil.getBundleString(extras, "cvv", ""));
        bankCardMap.put("expYear", StringUtil.getBundleString(extras, "expYear", ""));
        bankCardMap.put("expMonth", StringUtil.getBundleString(extras, "expMonth", ""));
        bankCardMap.put("mobileNo", StringUtil.getBundleString(extras, "mobileNo", ""));
        bankCardMap.put("cardHolderName", StringUtil.getBundleString(extras, "cardHolderName", ""));
        bankCardMap.put("cardNo", StringUtil.getBundleString(extras, "cardNo", ""));
        jsonBuffer.append((JsonUtils.buildJsonParamByMapObject(bankCardMap, "bankCardInfo")));
        jsonBuffer.append("}");
        String jsonStr = jsonBuffer.toString();
        Map<String, String> prMap = new HashMap<>();
        String orgStr = SdkEncrypt.symEncrypt(jsonStr);
        SdkEncrypt.getSymMap(prMap, orgStr);
        StringBuffer sBuffer = new StringBuffer(sdkServiceUrl);
        // The endpoint ends in "?" with no query after it. The URL given to handlerErrorListener
        // is the same path without that mark, so reported errors carry the bare path.
        sBuffer.append("sdkSendSms/sendSms.do?");
        String mTargetUrl = sBuffer.toString();
        // Failures here never reach quickPayPaymentSms; they only show a toast and are uploaded.
        CashierBeanRequest mCashierBeanRequest = new CashierBeanRequest(Request.Method.POST, mTargetUrl, prMap, mQuickPayPaymentSmsListener, handlerErrorListener(sdkServiceUrl + "sdkSendSms/sendSms.do"));
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(mCashierBeanRequest, this);
    }

    /**
     * 快捷支付接口的发送
     */
    public void sendQuickPayPaymentRequest(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 22284, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle extras = bundle;
        // smsInfo nests the SMS type, code, session id and pay serial number. Each falls back to
        // the default when missing, so the nested object always has all four keys.
        Map<String, Object> smsInfoMap = new HashMap<>();
        smsInfoMap.put("smsType", StringUtil.getBundleString(extras, "smsType", ""));
        smsInfoMap.put("smsCode", StringUtil.getBundleString(extras, "smsCode", ""));
        smsInfoMap.put("smsSessionId", StringUtil.getBundleString(extras, "smsSessionId", ""));
        smsInfoMap.put("paySerialNum", StringUtil.getBundleString(extras, "paySerialNum", ""));

        // The body follows the same hand-written pattern. Every field before isOCR ends in a
        // comma, and isOCR is written without one. Everything appended after it, certSign and then
        // the lead switches, starts with its own comma.
        StringBuilder jsonBuffer = new StringBuilder();
        jsonBuffer.append("{");
        jsonBuffer.append((JsonUtils.buildJsonParamByStrObject(extras.getString("payOrderId"), "payOrderId")));
        jsonBuffer.append(",");
        jsonBuffer.append((JsonUtils.buildJsonParamByStrObject(extras.getString("orderType"), "orderType")));
        jsonBuffer.append(",");
        jsonBuffer.append((JsonUtils.buildJsonParamByMapObject(smsInfoMap, "smsInfo")));
        jsonBuffer.append(",");
        jsonBuffer.append((JsonUtils.buildJsonParamByStrObject(extras.getStringArray("merchantOrderIds"), "merchantOrderIds")));
        jsonBuffer.append(",");
        if (!TextUtils.isEmpty(extras.getString("installment"))) {
            jsonBuffer.append((JsonUtils.buildJsonParamByStrObject(extras.getString("installment"), "installment")));
            jsonBuffer.append(",");
        }
        if (!TextUtils.isEmpty(extras.getString("cashierType"))) {
            jsonBuffer.append((JsonUtils.buildJsonParamByStrObject(extras.getString("cashierType"), "cashierType")));
            jsonBuffer.append(",");
        }
        // Either value alone is enough. bankCardInfo then carries both cvv2 and expDate, with the
        // missing one taking the default, plus checkCvv2OrExpDateGoPay set to true. When both are
        // empty, all three fields are left out.
        if (!TextUtils.isEmpty(extras.getString("cvv2")) || !TextUtils.isEmpty(extras.getString("expDate"))) {
            Map<String, Object> bankCardMap = new HashMap<>();
            bankCardMap.put("cvv2", StringUtil.getBundleString(extras, "cvv2", ""));
            bankCardMap.put("expDate", StringUtil.getBundleString(extras, "expDate", ""));
            jsonBuffer.append((JsonUtils.buildJsonParamByMapObject(bankCardMap, "bankCardInfo")));
            jsonBuffer.append(",");
            jsonBuffer.append((JsonUtils.buildJsonParamByStrObject(true, "checkCvv2OrExpDateGoPay")));
            jsonBuffer.append(",");
        }
        if (!TextUtils.isEmpty(extras.getString("uuidStr"))) {
            jsonBuffer.append((JsonUtils.buildJsonParamByStrObject(extras.getString("uuidStr"), "uuidStr")));
            jsonBuffer.append(",");
        }
        if (!TextUtils.isEmpty(extras.getString("signature"))) {
            jsonBuffer.append((JsonUtils.buildJsonParamByStrObject(extras.getString("signature"), "signature")));
            jsonBuffer.append(",");
        }
        if (!TextUtils.isEmpty(extras.getString("signTime"))) {
            jsonBuffer.append((JsonUtils.buildJsonParamByStrObject(extras.getString("signTime"), "signTime")));
            jsonBuffer.append(",");
        }
        if (!TextUtils.isEmpty(extras.getString("signScene"))) {
            jsonBuffer.append((JsonUtils.buildJsonParamByStrObject(extras.getString("signScene"), "signScene")));
            jsonBuffer.append(",");
        }
        if (!TextUtils.isEmpty(extras.getString("reqSource"))) {
            jsonBuffer.append((JsonUtils.buildJsonParamByStrObject(extras.getString("reqSource"), "reqSource")));
            jsonBuffer.append(",");
        }
        if (!TextUtils.isEmpty(extras.getString("signTypeFlag"))) {
            jsonBuffer.append((JsonUtils.buildJsonParamByStrObject(extras.getString("signTypeFlag"), "signTypeFlag")));
            jsonBuffer.append(",");
        }
        // riskCtlInfoMap() is inherited from NetDataHelper and is called again on each payment
        // request.
        jsonBuffer.append((JsonUtils.buildJsonParamByMapObject(riskCtlInfoMap(), "riskInfo")));
        jsonBuffer.append(",");
        // platformType is the same literal on every payment request from this class.
        jsonBuffer.append((JsonUtils.buildJsonParamByStrObject("02", "platformType")));
        jsonBuffer.append(",");
        // Bundle.getBoolean yields false when the key is missing, so csiAntiFraudGoPay and
        // needCert are always sent as booleans.
        jsonBuffer.append((JsonUtils.buildJsonParamByStrObject(extras.getBoolean("csiAntiFraudGoPay"), "csiAntiFraudGoPay")));
        jsonBuffer.append(",");
        jsonBuffer.append((JsonUtils.buildJsonParamByStrObject(extras.getBoolean("needCert", false), "needCert")));
        jsonBuffer.append(",");
        // isOCR comes from QPayDataUtil rather than the Bundle. It is the last field written
        // without a trailing comma.
        jsonBuffer.append((JsonUtils.buildJsonParamByStrObject(QPayDataUtil.getIsOCR(), "isOCR")));
        // isNeedCert is a different key from needCert above: it decides whether certSign is added,
        // while needCert is only reported. certSign values use plain getString, so a missing sn,
        // signData or signValue is null in the map.
        if (extras.getBoolean("isNeedCert", false)) {
            Map<String, Object> certSignMap = new HashMap<>();
            certSignMap.put("sn", extras.getString("sn"));
            certSignMap.put("signData", extras.getString("signData"));
            certSignMap.put("signValue", extras.getString("signValue"));
            jsonBuffer.append(",");
            jsonBuffer.append((JsonUtils.buildJsonParamByMapObject(certSignMap, "certSign")));
        }
        // This call must come after a field with no trailing comma and before the closing brace,
        // because it puts a comma in front of each field it adds.
        addLocalLeadSwitch(jsonBuffer);
        jsonBuffer.append("}");
        String jsonStr = jsonBuffer.toString();
        Map<String, String> prMap = new HashMap<>();
        String orgStr = SdkEncrypt.symEncrypt(jsonStr);
        SdkEncrypt.getSymMap(prMap, orgStr);
        StringBuffer sBuffer = new StringBuffer(sdkServiceUrl);
        sBuffer.append("pays/signQuickPays.do?");
        String mTargetUrl = sBuffer.toString();
        // Unlike the SMS calls, errors go through handlerPayErrorListener with the value
        // quickPayPayment holds at this moment. A listener set afterwards still misses failures of
        // this request.
        CashierBeanRequest mCashierBeanRequest = new CashierBeanRequest(Request.Method.POST, mTargetUrl, prMap, mQuickPayPaymentListener, handlerPayErrorListener(quickPayPayment));
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(mCashierBeanRequest, this);
    }

    /**
     * 校验快捷支付短信验证码
     */
    public void sendValidateQuickPayPaymentRequest(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 22285, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Posts quickAuthId, phoneCode and smsSessionId, all read with getString, to
        // validateSms/validateQuickPaySms.do. The unparsed reply reaches
        // validateQuickPayPaymentSms through mValidQuickPayPaymentListener.
        StringBuilder jsonBuffer = new StringBuilder();
        jsonBuffer.append("{");
        jsonBuffer.append((JsonUtils.buildJsonParamByStrObject(bundle.getString("quickAuthId"), "quickAuthId")));
        jsonBuffer.append(",");
        jsonBuffer.append((JsonUtils.buildJsonParamByStrObject(bundle.getString("phoneCode"), "phoneCode")));
        jsonBuffer.append(",");
        jsonBuffer.append((JsonUtils.buildJsonParamByStrObject(bundle.getString("smsSessionId"), "smsSessionId")));
        jsonBuffer.append("}");
        String jsonStr = jsonBuffer.toString();
        Map<String, String> prMap = new HashMap<>();
        String orgStr = SdkEncrypt.symEncrypt(jsonStr);
        SdkEncrypt.getSymMap(prMap, orgStr);
        StringBuffer sBuffer = new StringBuffer(sdkServiceUrl);
        sBuffer.append("validateSms/validateQuickPaySms.do?");
        String mTargetUrl = sBuffer.toString();
        // Errors reach the validateQuickPayPaymentSms value captured here as a bean holding the
        // VolleyError. NeedLogonError is the exception and is not passed on.
        CashierBeanRequest mCashierBeanRequest = new CashierBeanRequest(Request.Method.POST, mTargetUrl, prMap, mValidQuickPayPaymentListener, handlerPayErrorListener(validateQuickPayPaymentSms));
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(mCashierBeanRequest, this);
    }

    /**
     * 获取快捷支付二次短信验证码
     */
    public void getSecondQuickPaySmsRequest(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 22286, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle extras = bundle;
        // Builds the same body as sendQuickPayPaymentSmsRequest without snbSignDeal, signScene and
        // installmentNum, and posts to sdkSendSms/sendQuickPaySms.do. The reply is parsed into
        // CashierSendSms by mSecondQuickPayPaymentListener.
        StringBuilder jsonBuffer = new StringBuilder();
        jsonBuffer.append("{");
        jsonBuffer.append((JsonUtils.buildJsonParamByStrObject(extras.getString("payOrderId"), "payOrderId")));
        jsonBuffer.append(",");
        jsonBuffer.append((JsonUtils.buildJsonParamByStrObject(extras.getString("smsType"), "smsType")));
        jsonBuffer.append(",");
        jsonBuffer.append((JsonUtils.buildJsonParamByStrObject(extras.getString("orderType"), "orderType")));
        jsonBuffer.append(",");
        jsonBuffer.append((JsonUtils.buildJsonParamByStrObject(extras.getStringArray("merchantOrderIds"), "merchantOrderIds")));
        jsonBuffer.append(",");
        ArrayList<Object> modeList = new ArrayList<>();
        makeSales(extras, modeList);
        modeList.add(JSON.toJSON(extras.getParcelable("payModeBean")));
        makeCoupons(extras, modeList);
        makeCombPayInfo(extras, modeList);
        jsonBuffer.append((JsonUtils.buildJsonParamByStr(modeList.toString(), "payMode")));
        jsonBuffer.append(",");
        Map<String, Object> bankCardMap = new HashMap<>();
        bankCardMap.put("bankName", StringUtil.getBundleString(extras, "bankName", ""));
        bankCardMap.put("certNo", StringUtil.getBundleString(extras, "certNo", ""));
        bankCardMap.put("cardType", StringUtil.getBundleString(extras, "cardType", ""));
        bankCardMap.put("cvv", StringUtil.getBundleString(extras, "cvv", ""));
        bankCardMap.put("expYear", StringUtil.getBundleString(extras, "expYear", ""));
        bankCardMap.put("expMonth", StringUtil.getBundleString(extras, "expMonth", ""));
        bankCardMap.put("mobileNo", StringUtil.getBundleString(extras, "mobileNo", ""));
        bankCardMap.put("cardHolderName", StringUtil.getBundleString(extras, "cardHolderName", ""));
        bankCardMap.put("cardNo", StringUtil.getBundleString(extras, "cardNo", ""));
        jsonBuffer.append((JsonUtils.buildJsonParamByMapObject(bankCardMap, "bankCardInfo")));
        jsonBuffer.append("}");
        String jsonStr = jsonBuffer.toString();
        Map<String, String> prMap = new HashMap<>();
        String orgStr = SdkEncrypt.symEncrypt(jsonStr);
        SdkEncrypt.getSymMap(prMap, orgStr);
        StringBuffer sBuffer = new StringBuffer(sdkServiceUrl);
        sBuffer.append("sdkSendSms/sendQuickPaySms.do?");
        String mTargetUrl = sBuffer.toString();
        // As with the first SMS send, failures show a toast and are uploaded but never reach
        // secondQuickPayPaymentSms.
        CashierBeanRequest mCashierBeanRequest = new CashierBeanRequest(Request.Method.POST, mTargetUrl, prMap, mSecondQuickPayPaymentListener, handlerErrorListener(sdkServiceUrl + "sdkSendSms/sendQuickPaySms.do"));
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(mCashierBeanRequest, this);
    }

    /**
     * 添加本地指纹、闪付、快捷支付的引导开关
     */
    public void addLocalLeadSwitch(StringBuilder stringBuilder) {
        // Edits the caller's builder in place and returns nothing. The builder must already hold
        // at least one field with no trailing comma, and the caller adds the closing brace
        // afterwards.
        if (PatchProxy.proxy(new Object[]{stringBuilder}, this, changeQuickRedirect, false, 22287, new Class[]{StringBuilder.class}, Void.TYPE).isSupported) {
            return;
        }
        //判断指纹开关有没有打开
        if (SdkPreferenceUtil.getBoolean(CashierApplication.getInstance(), "fingerPaySwitch", false)) {
            // Each enabled preference flag adds its field with the string "1". A disabled or unset
            // flag, which defaults to false, adds nothing.
            stringBuilder.append(",");
            stringBuilder.append((JsonUtils.buildJsonParamByStrObject("1", "fingerprintGuide")));
        }
        //判断闪付开关有没有打开
        if (SdkPreferenceUtil.getBoolean(CashierApplication.getInstance(), "flashingPaySwitch", false)) {
            stringBuilder.append(",");
            stringBuilder.append((JsonUtils.buildJsonParamByStrObject("1", "jotpayGuide")));
        }
        //判断快捷支付开关有没有打开
        if (SdkPreferenceUtil.getBoolean(CashierApplication.getInstance(), "fastPaySwitch", false)) {
            stringBuilder.append(",");
            stringBuilder.append((JsonUtils.buildJsonParamByStrObject("1", "singleclickpayGuide")));
        }
        //快捷支付引导未开通次数累计
        stringBuilder.append(",");
        stringBuilder.append((JsonUtils.buildJsonParamByStrObject(SdkPreferenceUtil.getInt(CashierApplication.getInstance(), "fastPayNoAskCount", 0), "singleClickPayLaterCount")));
    }

    /**
     * salesModeBeans 字符串数组合拼接
     */
    private void makeSales(Bundle extras, ArrayList<Object> arrays) {
        if (PatchProxy.proxy(new Object[]{extras, arrays}, this, changeQuickRedirect, false, 22288, new Class[]{Bundle.class, ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        // A missing salesModeStamp list adds nothing. The list is fetched twice, once for the null
        // test and once for the loop.
        if ((ArrayList) extras.getParcelableArrayList("salesModeStamp") != null) {
            ArrayList<SalesModeBean> salesModeBeans = extras.getParcelableArrayList("salesModeStamp");
            Iterator<SalesModeBean> iterator = salesModeBeans.iterator();
            while (iterator.hasNext()) {
                SalesModeBean salseBean = iterator.next();
                // Each sales entry becomes a separate JSON string. Its payMoney is taken from the
                // order sale amount, and it is the only helper that sends salesId.
                Map<String, Object> couponMap = new HashMap<String, Object>();
                couponMap.put("payMoney", salseBean.getOrderSaleAmount());
                couponMap.put("payChannelCode", salseBean.getPayChannelCode());
                couponMap.put("payTypeCode", salseBean.getPayTypeCode());
                couponMap.put("providerCode", salseBean.getProviderCode());
                couponMap.put("rcsCode", salseBean.getRcsCode());
                couponMap.put("salesId", salseBean.getSalesId());
                couponMap.put("activityCode", salseBean.getActivityCode());
                arrays.add(JSON.toJSONString(couponMap));
            }
        }
    }

    /**
     * 组合selectCoupons信息
     */
    private void makeCoupons(Bundle extras, ArrayList<Object> arrays) {
        if (PatchProxy.proxy(new Object[]{extras, arrays}, this, changeQuickRedirect, false, 22289, new Class[]{Bundle.class, ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        // Selected coupons follow the same pattern. Here payMoney is the coupon balance, while
        // amount and couponNumber are sent as separate keys.
        if ((ArrayList) extras.getParcelableArrayList("selectedCoupons") != null) {
            ArrayList<VirtualTicketBean> selectedTicketBeans = extras.getParcelableArrayList("selectedCoupons");
            Iterator<VirtualTicketBean> iterator = selectedTicketBeans.iterator();
            while (iterator.hasNext()) {
                VirtualTicketBean virtualTicketBean = iterator.next();
                Map<String, Object> selectTickMap = new HashMap<String, Object>();
                selectTickMap.put("payMoney", virtualTicketBean.getBalance());
                selectTickMap.put("payChannelCode", virtualTicketBean.getPayChannelCode());
                selectTickMap.put("payTypeCode", virtualTicketBean.getPayTypeCode());
                selectTickMap.put("providerCode", virtualTicketBean.getProviderCode());
                selectTickMap.put("rcsCode", virtualTicketBean.getRcsCode());
                selectTickMap.put("amount", virtualTicketBean.getAmount());
                selectTickMap.put("couponNumber", virtualTicketBean.getCouponNum());
                arrays.add(JSON.toJSONString(selectTickMap));
            }
        }
    }

    /**
     * 组合选中的其他支付小工具信息
     */
    private void makeCombPayInfo(Bundle extras, ArrayList<Object> arrays) {
        if (PatchProxy.proxy(new Object[]{extras, arrays}, this, changeQuickRedirect, false, 22290, new Class[]{Bundle.class, ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        // Entries in otherCombPayInfo use the available amount as payMoney and carry activityCode
        // but no salesId.
        if ((ArrayList) extras.getParcelableArrayList("otherCombPayInfo") != null) {
            ArrayList<EppCombPayInfo> combPayInfos = extras.getParcelableArrayList("otherCombPayInfo");
            Iterator<EppCombPayInfo> iterator = combPayInfos.iterator();
            while (iterator.hasNext()) {
                EppCombPayInfo eppCombPayInfo = iterator.next();
                Map<String, Object> combPayInfoMap = new HashMap<String, Object>();
                combPayInfoMap.put("payMoney", eppCombPayInfo.getAvailableAmount());
                combPayInfoMap.put("payChannelCode", eppCombPayInfo.getPayChannelCode());
                combPayInfoMap.put("payTypeCode", eppCombPayInfo.getPayTypeCode());
                combPayInfoMap.put("providerCode", eppCombPayInfo.getProviderCode());
                combPayInfoMap.put("rcsCode", eppCombPayInfo.getRcsCode());
                combPayInfoMap.put("activityCode", eppCombPayInfo.getActivityCode());
                arrays.add(JSON.toJSONString(combPayInfoMap));
            }
        }
    }

    /**
     * 错误提示 + 回调处理
     */
    private Response.ErrorListener handlerPayErrorListener(final NetDataListener<CashierBean> callbackListener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{callbackListener}, this, changeQuickRedirect, false, 22291, new Class[]{NetDataListener.class}, Response.ErrorListener.class);
        if (proxyResult.isSupported) {
            return (Response.ErrorListener) proxyResult.result;
        }
        // Builds a new listener on each call that keeps the callback passed in. It is used by the
        // payment and SMS validation sends.
        Response.ErrorListener mErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 22299, new Class[]{VolleyError.class}, Void.TYPE).isSupported) {
                    return;
                }
                LogUtils.d("mErrorListener");
                // The progress view is dismissed on every failure, before any branching.
                ProgressView.getInstance().dismissProgress();
                // NeedLogonError is only logged. It gets no toast and no callback, so the screen
                // receives nothing for it from here.
                if (error instanceof NeedLogonError) {
                    LogUtils.d(TAG, "NeedLogonError:" + error.getMessage());
                } else {
                    ToastUtil.showMessage(VolleyErrorHelper.getMessage(error));
                }
                if (callbackListener != null && !(error instanceof NeedLogonError)) {
                    // The failure arrives through the same onUpdate used for success, as a new
                    // CashierBean on which only setError is called. Callbacks must therefore check
                    // for an error before reading response data.
                    CashierBean bean = new CashierBean();
                    bean.setError(error);
                    callbackListener.onUpdate(bean);
                }
            }
        };
        return mErrorListener;
    }

    /**
     * 埋点 + UI 处理
     */
    private Response.ErrorListener handlerErrorListener(final String originUrl) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{originUrl}, this, changeQuickRedirect, false, 22292, new Class[]{String.class}, Response.ErrorListener.class);
        if (proxyResult.isSupported) {
            return (Response.ErrorListener) proxyResult.result;
        }
        // Used by the promotion, card check and both SMS sends. The listener it builds never calls
        // a NetDataListener, so those callers learn of a failure only through the toast and the
        // dismissed progress view.
        Response.ErrorListener mErrorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 22300, new Class[]{VolleyError.class}, Void.TYPE).isSupported) {
                    return;
                }
                ProgressView.getInstance().dismissProgress();
                // Only the toast depends on the error type. The dismiss above and the upload below
                // also run for NeedLogonError.
                if (!(error instanceof NeedLogonError)) {
                    ToastUtil.showMessage(VolleyErrorHelper.getMessage(error));
                }
                // originUrl is the endpoint path without any trailing "?", exactly as each send
                // method passes it.
                FunctionUtils.uploadSysNetErr(originUrl, error);
            }
        };
        return mErrorListener;
    }
}
