/*
 * Sends a batch of monitoring details for a pay order to the SDK service. monitorStatistic writes
 * a JSON body by hand from the order id and the details list, encrypts it with SdkEncrypt, and
 * stores the result in form parameters. It then queues a CashierBeanRequest without cache through
 * VolleyRequestController, with this helper, a NetDataHelper, passed as the second argument.
 */
package com.mivaro.mobile.paysdk.kernel.daq.net;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.paysdk.kernel.config.ConfigNetwork;
import com.mivaro.mobile.paysdk.kernel.utils.JsonUtils;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.utils.SdkEncrypt;
import com.mivaro.mobile.paysdk.kernel.utils.net.CashierBeanRequest;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataHelper;
import com.mivaro.mobile.paysdk.kernel.utils.net.VolleyRequestController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SdkDaqNetDataHelper extends NetDataHelper {
    public static final String TAG = SdkDaqNetDataHelper.class.getSimpleName();
    /**
     * Read once when the class loads, so later changes to ConfigNetwork's sdkServiceUrl are not
     * seen here.
     */
    private static final String sdkServiceUrl = ConfigNetwork.getInstance().sdkServiceUrl;
    public static ChangeQuickRedirect changeQuickRedirect;

    public void monitorStatistic(String payOrderId, ArrayList<Object> monitorDetails) {
        String encode;
        // Nothing is sent when the order id or the list is null.
        if (PatchProxy.proxy(new Object[]{payOrderId, monitorDetails}, this, changeQuickRedirect, false, 18331, new Class[]{String.class, ArrayList.class}, Void.TYPE).isSupported || payOrderId == null || monitorDetails == null) {
            return;
        }
        StringBuilder jsonObjParams = new StringBuilder();
        jsonObjParams.append("{");
        jsonObjParams.append(JsonUtils.buildJsonParamByStrObject(payOrderId, "payOrderId"));
        jsonObjParams.append(",");
        // ArrayList.toString joins its elements as [a, b]. With the JSON-string elements from
        // PaySdkDAQ this gives JSON array text, which is passed on as a string value.
        jsonObjParams.append(JsonUtils.buildJsonParamByStr(monitorDetails.toString(), "monitorDetails"));
        jsonObjParams.append("}");
        LogUtils.d(TAG, "monitorStatistic request param:" + jsonObjParams.toString());
        String daqStatisticUrl = sdkServiceUrl + "monitor/monitorStatistic.do?";
        String jsonParams = jsonObjParams.toString();
        Map<String, String> params = new HashMap<>();
        CashierBeanRequest request = null;
        try {
            // Encrypts the body and fills params from the result. Any exception is only logged,
            // and in that case request stays null.
            encode = SdkEncrypt.symEncrypt(jsonParams, 0);
            SdkEncrypt.getSymMap(params, encode);
            request = new CashierBeanRequest(1, daqStatisticUrl, params, null, null);
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
    }
}
