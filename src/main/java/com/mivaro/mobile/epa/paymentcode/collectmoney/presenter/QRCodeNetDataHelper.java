/*
 * Requests QR-code collection content from the server and hands the parsed reply to a registered
 * listener. Callers register a NetDataListener with setQRCoderqueryListener, then call
 * queryQRCodeString for a transfer code or queryQRCodeStringNew for a collection code with an
 * amount and remark. Both build a createQRCodeContent.do URL from a service name and an encrypted
 * data parameter, and queue it without cache. The shared response handler wraps the result in a
 * QRCodeStringBean and forwards it. The helper registers itself as the Volley error listener, and
 * that handler does nothing, so failures produce no callback.
 */
package com.mivaro.mobile.epa.paymentcode.collectmoney.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.NetworkKits.net.NetDataHelper;
import com.mivaro.mobile.epa.NetworkKits.net.NetDataListener;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.paymentcode.collectmoney.model.QRCodeStringBean;
import com.mivaro.mobile.epa.paymentcode.network.PaymentNetworkRequest;
import com.mivaro.mobile.epa.paymentcode.utils.PaymentCodeCommonUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * 二维码收款网络请求类
 *
 */
public class QRCodeNetDataHelper extends NetDataHelper {

    public static ChangeQuickRedirect changeQuickRedirect;
    // 二维码收款的回调监听类
    private NetDataListener<QRCodeStringBean> mListener;
    // 二维码字符串的回调函数
    private Response.Listener<NetworkBean> mQRCodeStringListener = new Response.Listener<NetworkBean>() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onResponse(NetworkBean response) {
            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 15310, new Class[]{NetworkBean.class}, Void.TYPE).isSupported) {
                return;
            }
            // A null response or body is dropped silently, and the listener gets no call.
            if (response == null || response.result == null) {
                return;
            }
            if (mListener != null) {
                QRCodeStringBean bean = new QRCodeStringBean(response.result);
                mListener.onUpdate(bean);
            }
        }
    };

    /**
     * Replaces the handler only for later requests, because each queued request keeps the handler
     * it was built with. A replacement handler does not forward results to mListener.
     */
    public void setmQRCodeStringListener(
            Response.Listener<NetworkBean> mQRCodeStringListener) {
        this.mQRCodeStringListener = mQRCodeStringListener;
    }

    /**
     * 获取二维码收款的字符串
     *
     * @param accountNO
     */
    public void queryQRCodeString(String accountNO) {
        if (PatchProxy.proxy(new Object[]{accountNO}, this, changeQuickRedirect, false, 15308, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no connection this returns quietly, whereas queryQRCodeStringNew shows a toast in
        // the same case.
        if (!PaymentCodeCommonUtil.INSTANCE.isNetConnected()) {
            return;
        }
        StringBuffer URL = new StringBuffer();
        URL.append(Environment_Config.getInstance().ftisUrl);
        URL.append("qrCode/createQRCodeContent.do?");
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("service", "createTransferQRCode"));
        // The payload is a plain key=value string, not JSON; for example, account 123 gives
        // accountNo=123.
        String jsonStr = "accountNo=" + accountNO;
        LogUtils.d(jsonStr);
        // 加密
        String enData = EpaEncrypt.pbeLocalEncrypt(jsonStr);
        try {
            // If UTF-8 encoding fails, the data parameter is left out and only service is sent.
            params.add(new BasicNameValuePair("data", URLEncoder.encode(enData, "UTF-8")));
        } catch (UnsupportedEncodingException e) {
            LogUtils.e(e);
        }
        // format joins the pairs as name=value separated by &, giving for example
        // service=createTransferQRCode&data=…, which follows the ? already appended.
        URL.append(URLEncodedUtils.format(params, "UTF-8"));
        PaymentNetworkRequest request = new PaymentNetworkRequest(URL.toString(), mQRCodeStringListener, this);
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
    }

    /**
     * 用于获取【收款码】字符串
     *
     * @param accountNo 收款方账号
     * @param amount    金额
     * @param remark    备注信息
     */
    public void queryQRCodeStringNew(String accountNo, String amount, String remark) {
        if (PatchProxy.proxy(new Object[]{accountNo, amount, remark}, this, changeQuickRedirect, false, 15309, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!PaymentCodeCommonUtil.INSTANCE.isNetConnected()) {
            ToastUtil.showMessage("网络未连接");
            return;
        }
        StringBuffer URL = new StringBuffer();
        URL.append(Environment_Config.getInstance().ftisUrl);
        URL.append("qrCode/createQRCodeContent.do?");
        List<NameValuePair> params = new ArrayList<>();
        // paramsSecond is form-encoded and then encrypted as a whole, while params holds the plain
        // service name and that encrypted result as data.
        List<NameValuePair> paramsSecond = new ArrayList<>();
        params.add(new BasicNameValuePair("service", "makeCollectionCode"));
        try {
            // 商品类型为固定值 310022
            paramsSecond.add(new BasicNameValuePair("accountNo", accountNo));
            paramsSecond.add(new BasicNameValuePair("amount", amount));
            paramsSecond.add(new BasicNameValuePair("remark", remark));
            paramsSecond.add(new BasicNameValuePair("goodsType", "310022"));
            // For example, accountNo=A1&amount=10&remark=hi&goodsType=310022 is the string that
            // gets encrypted.
            String paramsUrl = URLEncodedUtils.format(paramsSecond, "UTF-8");
            String encodeParams = EpaEncrypt.pbeLocalEncrypt(paramsUrl);
            params.add(new BasicNameValuePair("data", encodeParams));
            URL.append(URLEncodedUtils.format(params, "UTF-8"));
            PaymentNetworkRequest request = new PaymentNetworkRequest(URL.toString(), mQRCodeStringListener, this);
            VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
        } catch (Exception e) {
            LogUtils.logException(e);
        }

    }

    /**
     * 设置二维码获取字符串的回调监听
     *
     * @param listener
     */
    public void setQRCoderqueryListener(NetDataListener<QRCodeStringBean> listener) {
        mListener = listener;
    }

    /**
     * Errors are ignored here, so neither query method reports a failed request to mListener.
     */
    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }

}
