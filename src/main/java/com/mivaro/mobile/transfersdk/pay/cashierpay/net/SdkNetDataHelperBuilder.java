/*
 * Defines the abstract request contract that SdkChannelNetHelper implements. sendNetRequest
 * chooses a request by intentType, and sendNetRequestWithErrorListener takes a caller-supplied
 * error listener and returns a String; clazz is the response-data type.
 */
package com.mivaro.mobile.transfersdk.pay.cashierpay.net;

import android.os.Bundle;

import com.android.volley.Response;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataHelper;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataListener;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.CashierBean;

public abstract class SdkNetDataHelperBuilder<T> extends NetDataHelper {

    public abstract void sendNetRequest(Bundle mPayRequestBundle, int intentType, NetDataListener<CashierBean> mNetDataListener, Class<T> clazz);

    public abstract String sendNetRequestWithErrorListener(Bundle mPayRequestBundle, NetDataListener<CashierBean> mNetDataListener, Response.ErrorListener mErrorListener, Class<T> clazz);

}
