/*
 * Turns a server JSON reply into fields. It copies the status keys errorCode, message, success,
 * responseCode and responseMsg. When a signature is present it verifies the sorted reply, then
 * decrypts the responseData or data string into jsonObject, and finally reads the optional
 * description object. A failed signature check replaces responseCode and responseMsg with a fixed
 * N112 error, and a signatureConfig of "1" in an unsigned payload yields N113, so callers should
 * read the code after construction rather than trust the raw keys.
 */
package com.mivaro.mobile.paysdk.kernel.utils.net.model;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.kernel.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.kernel.utils.JsonUtils;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.utils.SdkEncrypt;

import org.json.JSONException;
import org.json.JSONObject;

public class CashierBean extends ModelBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * json2Bean never fills this; only setData writes it.
     */
    private Object data;
    private boolean success;
    private String responseCode, responseMsg, errorCode, message;
    /**
     * Decrypted payload: null when the reply has neither a responseData nor a data key, and an
     * empty object when those keys are present but null or empty, or when the signature fails.
     */
    private JSONObject jsonObject;
    private Object responseData;
    /**
     * Set only through setError; json2Bean leaves it untouched.
     */
    private VolleyError error;
    private JSONObject description;
    private String errorHelpLink;
    private boolean loginButtonSwitch;
    private static final String TAG = CashierBean.class.getSimpleName();
    /**
     * The reply as received; both signature checks sort this field rather than their argument, so
     * it must be assigned first.
     */
    private JSONObject originalJson;

    public CashierBean() {
    }

    public VolleyError getError() {
        return error;
    }

    public void setError(VolleyError error) {
        this.error = error;
    }

    public String getErrorHelpLink() {
        return errorHelpLink;
    }

    public boolean isLoginButtonSwitch() {
        return loginButtonSwitch;
    }

    public CashierBean(JSONObject rootJson) throws JSONException {
        super(rootJson);
    }

    @Override
    public void json2Bean(JSONObject rootJson) throws JSONException {
        // If the patch proxy reports the call as supported, the parse below is skipped and no
        // field is changed.
        if (PatchProxy.proxy(new Object[]{rootJson}, this, changeQuickRedirect, false, 18958, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // Must come before the signature checks below, which read originalJson.
        originalJson = rootJson;
        if (rootJson.has("errorCode")) {
            errorCode = JsonUtils.getString(rootJson, "errorCode");
        }
        if (rootJson.has("message")) {
            // HTML is stripped from message and responseMsg only, not from the other strings.
            message = FunctionUtils.removeHtml(JsonUtils.getString(rootJson, "message"));
        }
        if (rootJson.has("success")) {
            success = JsonUtils.getBoolean(rootJson, "success");
        }
        if (rootJson.has("responseCode")) {
            responseCode = JsonUtils.getString(rootJson, "responseCode");
        }
        if (rootJson.has("responseMsg")) {
            responseMsg = FunctionUtils.removeHtml(JsonUtils.getString(rootJson, "responseMsg"));
        }
        // No payload key at all: only the signature is checked, and jsonObject stays null.
        if (!rootJson.has("responseData") && !rootJson.has("data")) {

            executeErrorSignScene(rootJson);
        } else {
            jsonObject = new JSONObject();

            // isNull is also true for a missing key, so one key missing and the other JSON null
            // counts as no payload, leaving jsonObject as the empty object just created.
            if (rootJson.isNull("responseData") && rootJson.isNull("data")) {

                executeErrorSignScene(rootJson);

            } else {
                try {
                    // Signed reply: the whole reply is sorted into one string and verified first,
                    // and in this branch an unverified payload is not decrypted.
                    if (hasSignature(rootJson)) {//存在signature字段,即需要验签的接口

                        String signature = JsonUtils.getString(rootJson, "signature");

                        FunctionUtils functionUtils = new FunctionUtils();
                        String original = functionUtils.sortResponseParam(originalJson);
                        boolean flag = functionUtils.verifySign(original, signature);

                        if (flag) {//验签成功在做respData解密
                            //对解密字段进行解析
                            String responseData = JsonUtils.getString(rootJson, "responseData");
                            if (!TextUtils.isEmpty(responseData)) {
                                String decrypt = SdkEncrypt.symDecrypt(responseData, 0);
                                LogUtils.d("CashierBean responseData", decrypt);
                                jsonObject = new JSONObject(decrypt);
                            }

                            // When responseData and data are both non-empty, both are decrypted
                            // and data wins because it is assigned last. Decrypted text that is
                            // not a JSON object makes new JSONObject throw.
                            String data = JsonUtils.getString(rootJson, "data");
                            if (!TextUtils.isEmpty(data)) {
                                String decrypt = SdkEncrypt.symDecrypt(data, 0);
                                LogUtils.d("CashierBean data", decrypt);
                                jsonObject = new JSONObject(decrypt);
                            }
                        } else {//验签失败,设置错误提示

                            // Overwrites any responseCode and responseMsg read above with the
                            // fixed N112 code and message, and jsonObject stays empty.
                            setResponseCode("N112");
                            setResponseMsg("\u670d\u52a1\u5668\u7e41\u5fd9\uff0c\u8bf7\u91cd\u8bd5(N112)");

                        }
                    } else {
                        //responseData 或 data不为空,没有signature字段,
                        //对解密字段进行解析
                        String responseData = JsonUtils.getString(rootJson, "responseData");
                        if (!TextUtils.isEmpty(responseData)) {
                            String decrypt = SdkEncrypt.symDecrypt(responseData, 0);
                            LogUtils.d("CashierBean responseData", decrypt);
                            jsonObject = new JSONObject(decrypt);
                        }

                        String data = JsonUtils.getString(rootJson, "data");
                        if (!TextUtils.isEmpty(data)) {
                            String decrypt = SdkEncrypt.symDecrypt(data, 0);
                            LogUtils.d("CashierBean data", decrypt);
                            jsonObject = new JSONObject(decrypt);
                        }

                        // Read from the decrypted payload, not the outer reply; a value of "1"
                        // turns the result into the N113 error while the payload stays in
                        // jsonObject.
                        String signatureConfig = JsonUtils.getString(jsonObject, "signatureConfig");
                        LogUtils.d(TAG, "signatureConfig:" + signatureConfig);
                        if ("1".equals(signatureConfig)) {//signatureConfig为1时设置错误提示
                            setResponseCode("N113");
                            setResponseMsg("\u670d\u52a1\u5668\u7e41\u5fd9\uff0c\u8bf7\u91cd\u8bd5(N113)");
                        }
                    }
                } catch (JSONException e) {
                    // Parse errors are logged and rethrown with the same message, so the
                    // constructor fails.
                    LogUtils.e(TAG, "json error");
                    throw new JSONException(e.getMessage());
                }
            }
        }

        // Without description an empty object is stored, and helpLink and loginButtonSwitch keep
        // their defaults of null and false. A description value that is not an object makes
        // getJSONObject throw.
        if (rootJson.has("description") && !rootJson.isNull("description")) {
            description = rootJson.getJSONObject("description");
            if (description.has("helpLink")) {
                errorHelpLink = description.getString("helpLink");
            }
            if (description.has("loginButtonSwitch")) {
                loginButtonSwitch = description.getBoolean("loginButtonSwitch");
            }
        } else {
            description = new JSONObject();
        }

    }

    /**
     * 本地验签逻辑(包括一些错误提示的展示)
     */
    private void executeErrorSignScene(JSONObject rootJson) {

        // Same patch-proxy skip as in json2Bean.
        if (PatchProxy.proxy(new Object[]{rootJson}, this, changeQuickRedirect, false, 18959, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a signature nothing is checked and the fields read by json2Bean stay as they
        // were.
        if (hasSignature(rootJson)) {//存在signature字段,即需要验签的接口

            String signature = JsonUtils.getString(rootJson, "signature");

            FunctionUtils functionUtils = new FunctionUtils();
            String original = functionUtils.sortResponseParam(originalJson);
            boolean flag = functionUtils.verifySign(original, signature);

            if (!flag) {//验签失败

                // Only a failed verification changes state; on success responseCode and
                // responseMsg stay as read from the reply.
                setResponseCode("N112");
                setResponseMsg("\u670d\u52a1\u5668\u7e41\u5fd9\uff0c\u8bf7\u91cd\u8bd5(N112)");
            }
        }
    }

    /**
     * 是否存在signature字段,即需要验签的接口
     */
    private boolean hasSignature(JSONObject rootJson) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rootJson}, this, changeQuickRedirect, false, 18960, new Class[]{JSONObject.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A null or empty string from JsonUtils counts as unsigned.
        String signature = JsonUtils.getString(rootJson, "signature");
        return !TextUtils.isEmpty(signature);
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

    public void setResponseMsg(String responseMsg) {
        this.responseMsg = responseMsg;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    /**
     * json2Bean never sets responseData; this returns only what setResponseData stored.
     */
    public Object getResponseData() {
        return responseData;
    }

    public void setResponseData(Object responseData) {
        this.responseData = responseData;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public JSONObject getOriginalJson() {
        return originalJson;
    }
}
