/*
 * Network access for the privacy page. It can read and set the "recommendContent" switch and fetch
 * the page's entry icons. Each method builds its request, then uses its own anonymous listeners to
 * turn the ResponseBean or VolleyError into a call on the matching callback interface. A response
 * counts as success only with code "0000". Every callback may be null, and then results are
 * dropped. No fields are kept, so calls can overlap freely.
 */
package com.mivaro.epa_plugin.account.privacysetting;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.epa_plugin.EPAFusionState;
import com.mivaro.epa_plugin.net.BaseRequestErrorListener;
import com.mivaro.epa_plugin.net.EppJsonRequest;
import com.mivaro.epa_plugin.net.NetErrorMessages;
import com.mivaro.epa_plugin.net.VolleyRequestController;
import com.mivaro.epa_plugin.net.response.ResponseBean;
import com.mivaro.epa_plugin.utils.RsaHelper;
import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.epa.kits.utils.LogUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 隐私设置页数据源
 */

public class PrivacySettingDataSource extends BaseRequestErrorListener
{
    /**
     * Sends data={"switchName":"recommendContent"}. On success, switchValue "1" gives
     * onResult(true). Any other value gives false, and so does a missing one, because optString
     * returns "" for it.
     */
    public void querySwitchData(final SwitchQueryCallback callback)
    {
        String requestUrl = Environment_Config.getInstance().getFTIS2Url(true,
                Environment_Config.FTIS2ServerName.trade) + "fipcds/getSwitchData";
        List<NameValuePair> params = new ArrayList<>();
        try
        {
            Map<String, String> paramsMap = new HashMap<String, String>();
            paramsMap.put("switchName", "recommendContent");
            JSONObject jsonParams = new JSONObject(paramsMap);
            // An exception while building the JSON is swallowed, so the request then goes out
            // without a "data" parameter.
            params.add(new BasicNameValuePair("data", jsonParams.toString()));
        }
        catch (Exception e)
        {
        }
        EppJsonRequest request = new EppJsonRequest(requestUrl, params, new Response.Listener()
        {
            public void onResponse(Object o)
            {
                handleResponse((ResponseBean) o);
            }

            public void handleResponse(ResponseBean response)
            {
                // A null response or null data ends here with onFailure("", "no_data"). This check
                // must come before the log line, which reads getData().
                if (response == null || response.getData() == null)
                {
                    if (callback != null)
                    {
                        callback.onFailure("", "no_data");
                    }
                    return;
                }

                LogUtils.json(response.getData().toString());

                // Any code other than "0000" passes the server's own code and message on to the
                // caller.
                if ("0000".equals(response.getResponseCode()))
                {
                    if (callback != null)
                    {
                        JSONObject data = response.getData();
                        if (data != null)
                        {
                            String switchValue = data.optString("switchValue");
                            callback.onResult("1".equals(switchValue));
                        }
                        else callback.onFailure("", "no_data");
                    }
                }
                else
                {
                    if (callback != null)
                    {
                        callback.onFailure(response.getResponseCode(), response.getResponseMsg());
                    }
                }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                if (callback != null)
                {
                    // Network-level failures have no server code, so errorCode is "" and the
                    // message comes from NetErrorMessages.
                    callback.onFailure("", NetErrorMessages.getErrorMessage(error));
                }
            }
        });
        VolleyRequestController.getInstance().addToRequestQueue(request);
    }


    /**
     * The caller chooses the key through type, and isOn becomes "1" or "0". For example,
     * setSwitch("switchValue", true, cb) sends switchName "recommendContent" with switchValue "1".
     */
    public void setSwitch(String type, boolean isOn, final SwitchCallback callback)
    {
        String requestUrl = Environment_Config.getInstance().getFTIS2Url(true,
                Environment_Config.FTIS2ServerName.trade) + "fipcds/setSwittch";
        List<NameValuePair> params = new ArrayList<>();
        try
        {
            Map<String, String> paramsMap = new HashMap<String, String>();
            paramsMap.put("switchName", "recommendContent");
            if (isOn)
            {
                paramsMap.put(type, "1");
            }
            else paramsMap.put(type, "0");

            JSONObject jsonParams = new JSONObject(paramsMap);
            params.add(new BasicNameValuePair("data", jsonParams.toString()));
        }
        catch (Exception e)
        {
        }
        EppJsonRequest request = new EppJsonRequest(requestUrl, params, new Response.Listener()
        {
            public void onResponse(Object o)
            {
                handleResponse((ResponseBean) o);
            }

            public void handleResponse(ResponseBean response)
            {
                // Even a response with code "0000" is reported as failure if it has no data. Here
                // both the code and the message are empty strings, unlike the "no_data" message
                // used by querySwitchData.
                if (response == null || response.getData() == null)
                {
                    if (callback != null)
                    {
                        callback.onFailure("", "");
                    }
                    return;
                }

                LogUtils.json(response.getData().toString());

                if ("0000".equals(response.getResponseCode()))
                {
                    if (callback != null)
                    {
                        // The switch state is not echoed back. Callers must track the new value
                        // themselves.
                        callback.onSuccess();
                    }
                }
                else
                {
                    if (callback != null)
                    {
                        callback.onFailure(response.getResponseCode(), response.getResponseMsg());
                    }
                }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                if (callback != null)
                {
                    // Transport errors use the same empty-code form as querySwitchData.
                    callback.onFailure("", NetErrorMessages.getErrorMessage(error));
                }
            }
        });
        VolleyRequestController.getInstance().addToRequestQueue(request);
    }


    /**
     * 按 iconType 拉取 icon
     */
    public void queryAppIcons(String appFunction, final EntranceCallback callback)
    {
        // This request goes to the mgmt server rather than trade. Its body is encrypted with
        // RsaHelper instead of DataEncoder, then URL-encoded after "data=".
        String url = Environment_Config.getInstance().getFTIS2Url(true, Environment_Config.FTIS2ServerName.mgmt) + "icon/getAppIconByType.do";
        JSONObject dataJson = new JSONObject();
        try
        {
            dataJson.put("iconType", appFunction);
            // channelName is the text form of the current source type held by EPAFusionState.
            dataJson.put("channelName", EPAFusionState.getSourceType().toString());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        String requestData = "data=";
        try
        {
            // Any exception from encryption or encoding is only printed, and the body then stays
            // "data=".
            requestData += URLEncoder.encode(RsaHelper.encrypt(dataJson.toString()), "utf-8");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        EppJsonRequest request = new EppJsonRequest(Request.Method.POST, url, new Response.Listener()
        {
            @Override
            public void onResponse(Object response)
            {
                handleResponse((ResponseBean) response);
            }

            public void handleResponse(ResponseBean response)
            {
                // A null response calls neither onSuccess nor onFailure, so the caller gets no
                // notice at all.
                if (callback == null || response == null)
                {
                    return;
                }
                if ("0000".equals(response.getResponseCode()))
                {
                    // The whole data object is handed over unparsed. Parsing it is left to the
                    // caller, such as SettingIconsModel.
                    callback.onSuccess(response.getData());
                }
                else
                {
                    // Concatenating "" turns a null message into the text "null" instead of
                    // passing null on.
                    callback.onFailure(response.getResponseMsg() + "");
                }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError volleyError)
            {
                if (callback == null)
                {
                    return;
                }
                // Callers receive only a message here, with no error code.
                callback.onFailure(NetErrorMessages.getErrorMessage(volleyError));
            }
        }, requestData);
        VolleyRequestController.getInstance().addToRequestQueue(request);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError)
    {

    }


    /**
     * Result of querySwitchData. errorCode is "" for missing data and transport errors.
     */
    public interface SwitchQueryCallback
    {
        void onResult(boolean isOpen);

        void onFailure(String errorCode, String errorMessage);
    }

    /**
     * Result of setSwitch. onSuccess gives no value back.
     */
    public interface SwitchCallback
    {
        void onSuccess();

        void onFailure(String errorCode, String errorMessage);
    }

    /**
     * Result of queryAppIcons. onSuccess receives the raw response data, which may be null.
     */
    public interface EntranceCallback
    {
        void onSuccess(JSONObject jsonObject);

        void onFailure(String errorMessage);
    }
}
