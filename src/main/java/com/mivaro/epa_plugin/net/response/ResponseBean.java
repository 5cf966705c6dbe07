/*
 * Wraps a JSON reply. The constructor hands the reply to NetworkBean and keeps the inherited
 * result object as resultJson, or an empty object when result is null. parseResult then pulls a
 * response code, a message and a success flag out of resultJson, trying several alternative key
 * names for each. getResponseData and getData read the payload from the same resultJson. A bean
 * built with the no-argument constructor leaves resultJson null, so both return null.
 */
package com.mivaro.epa_plugin.net.response;

import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;

import org.json.JSONObject;

/**
 * 返回数据统一处理类
 */
public class ResponseBean extends NetworkBean {
    private Object extra;
    /**
     * 响应码
     */
    private String responseCode;
    /**
     * 响应信息
     */
    private String responseMsg;

    private String successFlag;

    private JSONObject resultJson;

    public ResponseBean() {

    }

    public ResponseBean(JSONObject jsonObject) {
        super(jsonObject);
        // The empty object keeps parseResult and getResponseData off null. Parse errors are only
        // logged, so a malformed field leaves its getter null rather than failing construction.
        if (result == null) {
            resultJson = new JSONObject();
        } else {
            resultJson = result;
        }
        try {
            parseResult(resultJson);
        } catch (Exception e) {
            LogUtils.e("BasicBean", e.toString());
        }
    }

    /**
     * 解析响应码、响应信息和成功标志
     */
    public void parseResult(JSONObject jsonObject) {
        try {
            // The first key present wins: responseCode, then errorCode, then ResponseCode. If none
            // is present, the field keeps its earlier value.
            if (jsonObject.has("responseCode")) {
                responseCode = jsonObject.getString("responseCode");
            } else if (jsonObject.has("errorCode")) {
                responseCode = jsonObject.getString("errorCode");
            } else if (jsonObject.has("ResponseCode")) {
                responseCode = jsonObject.getString("ResponseCode");
            }
            if (jsonObject.has("responseMsg")) {
                responseMsg = jsonObject.getString("responseMsg");
            } else if (jsonObject.has("errorMsg")) {
                responseMsg = jsonObject.getString("errorMsg");
            }
            // These checks are not exclusive, so the last matching key wins. For
            // {"isSuccess":"T","success":false} the flag ends as "F".
            if (jsonObject.has("isSuccess")) {
                successFlag = jsonObject.getString("isSuccess");
            }
            if( jsonObject.has("is_success")) {
                successFlag = jsonObject.getString("is_success");
            }
            if( jsonObject.has("success")) {
                // getBoolean throws when success is neither a boolean nor "true" or "false" text,
                // and that error reaches the catch below.
                if (jsonObject.getBoolean("success")) {
                    successFlag = "T";
                } else {
                    successFlag = "F";
                }
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    @Override
    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setResponseMsg(String responseMsg) {
        this.responseMsg = responseMsg;
    }

    @Override
    public String getResponseMsg() {
        return responseMsg;
    }

    public JSONObject getResult2() {
        return resultJson;
    }
    /**
     * The reply's "responseData" object ("ResponseData" in older replies); a string of JSON text
     * is parsed. Null when the reply has none.
     */
    public JSONObject getResponseData() {
        if (resultJson == null) {
            return null;
        }
        // Falls back to ResponseData even when that key is absent. In that case optString yields
        // "", nothing is parsed and null is returned.
        String key = resultJson.has("responseData") ? "responseData" : "ResponseData";
        JSONObject data = resultJson.optJSONObject(key);
        if (data == null) {
            String text = resultJson.optString(key, "");
            // A string value such as "{\"a\":1}" makes optJSONObject return null, so the text is
            // parsed into {"a":1}. Text that fails to parse is logged and null is returned.
            if (text.startsWith("{")) {
                try {
                    data = new JSONObject(text);
                } catch (Exception e) {
                    LogUtils.e("BasicBean", e.toString());
                }
            }
        }
        return data;
    }

    public JSONObject getData() {
        return getResponseData();
    }

    public String getSuccessFlag() {
        return successFlag;
    }

    /**
     * 不声明受检异常而将其原样抛出
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is unchecked and erased, so the original throwable, checked or not, is
        // thrown unwrapped. The RuntimeException return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) throwable;
    }

}
