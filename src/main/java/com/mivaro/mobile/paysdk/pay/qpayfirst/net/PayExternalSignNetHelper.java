/*
 * Builds and posts the request for a sign redirect URL, gathering the order, risk-control data and
 * each chosen payment part into one JSON body. sendNetRequestWithErrorListener writes the
 * top-level fields by hand. The make* helpers then append JSON-string entries to one list in a
 * fixed order: coupons, sales, combined-pay amounts and, when payMoney is non-zero, the current
 * pay mode. That list becomes the payMode array, the whole body is encrypted through SdkEncrypt,
 * and the request goes onto the shared Volley queue without cache. Results reach the caller
 * through getRequestObserver and the given error listener.
 */
package com.mivaro.mobile.paysdk.pay.qpayfirst.net;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.paysdk.kernel.utils.JsonUtils;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.utils.SdkEncrypt;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataListener;
import com.mivaro.mobile.paysdk.kernel.utils.net.VolleyRequestController;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.CashierBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.SalesModeBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.ticket.EppCombPayInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.ticket.VirtualTicketBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkNetDataHelperBuilder;
import com.mivaro.mobile.paysdk.pay.common.net.CashierBeanRequest;
import com.mivaro.mobile.paysdk.pay.config.ConfigNetwork;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The type Pay external sign net helper.
 *
 * @param <T> the type parameter
 */
public class PayExternalSignNetHelper<T> extends SdkNetDataHelperBuilder<T> {
    private static final String TAG = "PayExternalSignNetHelper";
    /**
     * Read once when the class is loaded, so a later change to ConfigNetwork's sdkServiceUrl is
     * not seen by this helper.
     */
    private static final String sdkServiceUrl = ConfigNetwork.getInstance().sdkServiceUrl;

    @Override
    public void sendNetRequest(Bundle bundle, int requestCode, NetDataListener<CashierBean> listener, Class<T> clazz) {
    }

    /**
     * Robust patch hook, checked at the top of each patchable method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String sendNetRequestWithErrorListenerBySn(Bundle bundle, int requestCode, NetDataListener<CashierBean> listener, Response.ErrorListener errorListener, Class<T> clazz) {
        return null;
    }

    /**
     * Reads payOrderId, orderType and installment from the bundle. The body is built as raw text,
     * so each field after the first is preceded by a comma, and the optional merchantOrderIds
     * field adds its own comma only when it is present.
     */
    @Override
    public void sendNetRequestWithErrorListener(Bundle bundle, int requestCode, NetDataListener<CashierBean> listener, Response.ErrorListener errorListener, Class<T> clazz) {
        if (PatchProxy.proxy(new Object[]{bundle,requestCode,listener,errorListener,clazz},this, changeQuickRedirect,false,22269,
                new Class[]{Bundle.class, int.class, NetDataListener.class, Response.ErrorListener.class, Class.class},Void.TYPE).isSupported){
            return;
        }
        Bundle bundle1 = bundle;
        NetDataListener<CashierBean> listener1 = listener;
        Response.ErrorListener errorListener1 = errorListener;
        Class<T> clazz1 = clazz;
        String Url = sdkServiceUrl + "entrustcontract/getSignRedirectUrl.do?";
        StringBuilder paramBuilder = new StringBuilder();
        paramBuilder.append("{");
        paramBuilder.append(JsonUtils.buildJsonParamByStrObject(bundle1.getString("payOrderId"), "payOrderId"));
        paramBuilder.append(",");
        paramBuilder.append(JsonUtils.buildJsonParamByStrObject(bundle1.getString("orderType"), "orderType"));
        paramBuilder.append(",");
        paramBuilder.append(JsonUtils.buildJsonParamByMapObject(riskCtlInfoMap(), "riskCtlInfo"));
        paramBuilder.append(",");
        paramBuilder.append(JsonUtils.buildJsonParamByStrObject(bundle1.getString("installment"), "installment"));
        paramBuilder.append(",");
        // platformType is always sent as the fixed value "02".
        paramBuilder.append(JsonUtils.buildJsonParamByStrObject("02", "platformType"));
        //paymode list
        ArrayList<Object> list = new ArrayList<>();
        //优惠券
        makeCoupons(bundle1, list);
        //促销选择的金额
        makeSales(bundle1, list);
        //组合付选择的金额
        makeCombPayInfo(bundle1, list);
        //选择的支付方式
        if (bundle1.getLong("payMoney") != 0) {
            makeCurrentPaymode(bundle1, list);
        }
        //拆单
        if (bundle1.getStringArray("merchantOrderIds") != null) {
            paramBuilder.append(",");
            paramBuilder.append(JsonUtils.buildJsonParamByStrObject(bundle1.getStringArray("merchantOrderIds"), "merchantOrderIds"));
        }

        paramBuilder.append(",");
        // Each list element is already a JSON object string, and ArrayList.toString joins them as
        // "[e1, e2]", which yields JSON array text; an empty list gives "[]".
        paramBuilder.append(JsonUtils.buildJsonParamByStr(list.toString(), "payMode"));

        paramBuilder.append("}");

        LogUtils.d(TAG, "sendNetRequestWithErrorListener request param:" + (paramBuilder.toString()));

        String params = paramBuilder.toString();
        Map<String, String> mapTemp = new HashMap<String, String>();
        CashierBeanRequest cashierRequest = null;
        // Exceptions from encryption or request construction are caught and logged, which leaves
        // cashierRequest null.
        try {
            String symParam = SdkEncrypt.symEncrypt(params);
            SdkEncrypt.getSymMap(mapTemp, symParam);
            cashierRequest = new CashierBeanRequest(Method.POST, Url, mapTemp, getRequestObserver(listener1,
                    clazz1), errorListener1);
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(cashierRequest, this);
    }


    /**
     * Adds the selected pay mode as one JSON string, with payMoney written as a long. The three
     * quick-auth fields are added together only when quickAuthId is neither null nor empty, since
     * TextUtils.isEmpty covers both cases.
     */
    private void makeCurrentPaymode(Bundle bundle, ArrayList<Object> list) {
        if (PatchProxy.proxy(new Object[]{bundle,list},this, changeQuickRedirect,false,22270,
                new Class[]{Bundle.class, ArrayList.class},Void.TYPE).isSupported){
            return;
        }
        //选择的支付方式：
        Map<String, Object> payModeMap = new HashMap<>();
        payModeMap.put("rcsCode", bundle.getString("rcsCode"));
        payModeMap.put("providerCode", bundle.getString("providerCode"));
        payModeMap.put("payTypeCode", bundle.getString("payTypeCode"));
        payModeMap.put("payChannelCode", bundle.getString("payChannelCode"));
        payModeMap.put("payMoney", bundle.getLong("payMoney"));
        if (!TextUtils.isEmpty(bundle.getString("quickAuthId"))) {
            payModeMap.put("quickAuthId", bundle.getString("quickAuthId"));
            payModeMap.put("bankName", bundle.getString("bankName"));
            payModeMap.put("quickAuthType", bundle.getString("quickAuthType"));
        }
        // fastjson omits null values by default, so codes missing from the bundle do not appear in
        // the entry; HashMap leaves key order unspecified.
        list.add(JSON.toJSONString(payModeMap));
    }

    /**
     * Adds one entry per SalesModeBean in salesModeStamp. payMoney is taken from the order sale
     * amount, and the promotion's salesId and activityCode go with it. Nothing is added when the
     * list is absent.
     */
    private void makeSales(Bundle bundle, ArrayList<Object> list) {
        if (PatchProxy.proxy(new Object[]{bundle,list},this, changeQuickRedirect,false,22271,
                new Class[]{Bundle.class, ArrayList.class},Void.TYPE).isSupported){
            return;
        }
        //促销选择的金额
        if (bundle.getParcelableArrayList("salesModeStamp") != null) {
            ArrayList<SalesModeBean> listSales = bundle.getParcelableArrayList("salesModeStamp");
            for (SalesModeBean salseBean : listSales) {
                Map<String, Object> sales = new HashMap<>();
                sales.put("payMoney", salseBean.getOrderSaleAmount());
                sales.put("payChannelCode", salseBean.getPayChannelCode());
                sales.put("payTypeCode", salseBean.getPayTypeCode());
                sales.put("providerCode", salseBean.getProviderCode());
                sales.put("rcsCode", salseBean.getRcsCode());
                sales.put("salesId", salseBean.getSalesId());
                sales.put("activityCode", salseBean.getActivityCode());
                list.add(JSON.toJSONString(sales));
            }
        }
    }

    /**
     * Adds one entry per selected coupon. payMoney comes from the coupon balance, and amount and
     * couponNumber are sent alongside it. Nothing is added when selectedCoupons is absent.
     */
    private void makeCoupons(Bundle bundle, ArrayList<Object> list) {
        if (PatchProxy.proxy(new Object[]{bundle,list},this, changeQuickRedirect,false,22272,
                new Class[]{Bundle.class, ArrayList.class},Void.TYPE).isSupported){
            return;
        }
        //优惠券
        if (bundle.getParcelableArrayList("selectedCoupons") != null) {
            ArrayList<VirtualTicketBean> list_ = bundle.getParcelableArrayList("selectedCoupons");
            for (VirtualTicketBean ticketBean : list_) {
                Map<String, Object> ticketMap = new HashMap<>();
                ticketMap.put("payMoney", ticketBean.getBalance());
                ticketMap.put("payChannelCode", ticketBean.getPayChannelCode());
                ticketMap.put("payTypeCode", ticketBean.getPayTypeCode());
                ticketMap.put("providerCode", ticketBean.getProviderCode());
                ticketMap.put("rcsCode", ticketBean.getRcsCode());
                ticketMap.put("amount", ticketBean.getAmount());
                ticketMap.put("couponNumber", ticketBean.getCouponNum());
                list.add(JSON.toJSONString(ticketMap));
            }
        }
    }

    /**
     * Adds one entry per item in otherCombPayInfo, using the available amount as payMoney and
     * carrying activityCode; nothing is added when the list is absent.
     */
    private void makeCombPayInfo(Bundle bundle, ArrayList<Object> list) {
        if (PatchProxy.proxy(new Object[]{bundle,list},this, changeQuickRedirect,false,22273,
                new Class[]{Bundle.class, ArrayList.class},Void.TYPE).isSupported){
            return;
        }
        //组合付金额
        if (bundle.getParcelableArrayList("otherCombPayInfo") != null) {
            ArrayList<EppCombPayInfo> combPayInfos = bundle.getParcelableArrayList("otherCombPayInfo");
            for (EppCombPayInfo eppCombPayInfo : combPayInfos) {

                Map<String, Object> combPayInfoMap = new HashMap<>();
                combPayInfoMap.put("payMoney", eppCombPayInfo.getAvailableAmount());
                combPayInfoMap.put("payChannelCode", eppCombPayInfo.getPayChannelCode());
                combPayInfoMap.put("payTypeCode", eppCombPayInfo.getPayTypeCode());
                combPayInfoMap.put("providerCode", eppCombPayInfo.getProviderCode());
                combPayInfoMap.put("rcsCode", eppCombPayInfo.getRcsCode());
                combPayInfoMap.put("activityCode", eppCombPayInfo.getActivityCode());
                list.add(JSON.toJSONString(combPayInfoMap));
            }
        }
    }
}
