/*
 * Sends a card calculation request for a scan order and reports the outcome to the view.
 * getCardCalculate builds a JSON body, encrypts it, appends it to the service URL as the data
 * parameter, and hands the request to SNCardUtil.sendRequest. Both the response listener and the
 * error listener report through the view's onGetCardCalculate, passing isAuto back unchanged. The
 * latest request is kept so that stop can cancel it.
 */
package com.mivaro.mobile.epa.sncard.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.NetworkKits.net.NetworkBeanRequest;
import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.sncard.contract.ChooseCardContract;
import com.mivaro.mobile.epa.sncard.model.CardCalculateModel;
import com.mivaro.mobile.epa.sncard.util.SNCardUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChooseCardPresenter implements ChooseCardContract.IPresenter {

    private ChooseCardContract.IView iView;

    /**
     * Holds only the most recent request, because each getCardCalculate call replaces it, so stop
     * cancels just that one.
     */
    private NetworkBeanRequest mCodeRequest;

    public ChooseCardPresenter(ChooseCardContract.IView iView) {
        this.iView = iView;
    }

    @Override
    public void stop() {
        if (mCodeRequest != null)
            mCodeRequest.cancel();
    }

    @Override
    public void getCardCalculate(final String scanOrderNo, final boolean isAuto, List<String> cardList) {
        String params = "";
        try {
            JSONObject paraJson = new JSONObject();
            paraJson.put("scanOrderNo", scanOrderNo);
            // isAuto true sends calculateType "0", and false sends "1".
            paraJson.put("calculateType", isAuto ? "0" : "1");
            // The cardList key is left out of the body entirely when the list is null or empty.
            if (null != cardList && cardList.size() > 0) {
                JSONArray cardJsonArray = new JSONArray();
                for (String card : cardList) {
                    cardJsonArray.put(card);
                }
                paraJson.put("cardList", cardJsonArray);
            }
            params = EpaEncrypt.pbeLocalEncrypt(paraJson.toString());
        } catch (Exception e) {
            LogUtils.logException(e);
        }

        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(Environment_Config.getInstance().ftisUrl);
        urlBuilder.append("paymentOrder/suNingCard.do?service=pollingCalculate");
        urlBuilder.append("&data=");
        urlBuilder.append(params);
        mCodeRequest = new NetworkBeanRequest(urlBuilder.toString(),
                new Response.Listener<NetworkBean>() {
                    @Override
                    public void onResponse(NetworkBean response) {
                        if (response != null && response.result != null) {
                            CardCalculateModel cardCalculateModel = new CardCalculateModel(response.result);
                            // On success the parsed model is passed on; otherwise the view gets
                            // null plus the server's code and message.
                            if (cardCalculateModel.isSuccess()) {
                                iView.onGetCardCalculate(cardCalculateModel, cardCalculateModel.getResponseCode(),
                                        cardCalculateModel.getResponseMsg(), isAuto);
                            } else {
                                iView.onGetCardCalculate(null, cardCalculateModel.getResponseCode(),
                                        cardCalculateModel.getResponseMsg(), isAuto);
                            }
                        } else {
                            // A missing response or result is reported with code "-1" and a null
                            // message.
                            iView.onGetCardCalculate(null, "-1", null, isAuto);
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Volley errors use code "-2", with an empty message when error is null.
                        iView.onGetCardCalculate(null, "-2", error == null ? "" : error.getMessage(), isAuto);
                    }
                });
        SNCardUtil.sendRequest(mCodeRequest, this);
    }
}
