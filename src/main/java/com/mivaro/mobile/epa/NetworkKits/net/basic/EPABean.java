/*
 * Deprecated response model that reads a standard server reply into typed fields. The JSON
 * constructor goes through BasicModel into setProperties. That method first unwraps an encrypted
 * body with EpaEncrypt.pbeDecrypt when the encryptFalg key is present, keeps the resulting object,
 * and then copies each known key it finds into a field. Several keys feed the same field, so the
 * key checked last wins. The rest of the class is plain getters and setters over those fields.
 */
package com.mivaro.mobile.epa.NetworkKits.net.basic;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基础model，网络标准返回数据model
 */
@Deprecated
public class EPABean extends BasicModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    /*结果*/
    private Object data;
    /**
     * Holds the parsed object, which is the decrypted body when the reply was encrypted, otherwise
     * the object passed in.
     */
    private JSONObject jsonObject;
    /*错误code*/
    private String errorCode;
    private String state;
    /*错误描述*/
    private String errorMessage;
    /*是否成功T、F*/
    private String isSuccess;
    private String errorDesc;
    private String result;
    private String totalNum;
    private String modelId;
    private int totalPages;
    private String totalCount;

    private String responseCode;

    private String responseMsg;


    public EPABean() {
        super();
    }

    /**
     * Parsing happens in BasicModel's constructor through the overridden setProperties. That only
     * works because none of this class's fields have initializers that would run afterwards and
     * reset them.
     */
    public EPABean(JSONObject json) {
        super(json);
    }

    /**
     * 获取数据信息（请求后返回的数据集结合）
     *
     * @return 请求后返回的数据集结合
     */
    public Object getData() {
        return data;
    }

    /**
     * 设置 请求后返回的数据集结合
     *
     * @param data 　请求后返回的数据集结合
     */
    public void setData(Object data) {
        this.data = data;
    }

    public JSONObject getJSONObjectData() {
        return jsonObject;
    }

    public void setJSONObjectData(JSONObject json) {
        jsonObject = json;
    }

    /**
     * 获取 code
     *
     * @return
     */

    public String getErrorCode() {
        return errorCode;
    }

    /**
     * 设置 code
     *
     * @param errorCode String
     */

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * 获取报错描述
     *
     * @return String 错误信息
     */

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * 设置报错描述
     *
     * @param errorMessage String
     */

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * 获取是否成功 T表示成功 F表示不成功
     *
     * @return String
     */

    public String getIsSuccess() {
        return isSuccess;
    }

    /**
     * 设置是否成功
     *
     * @param isSuccess String
     */

    public void setIsSuccess(String isSuccess) {
        this.isSuccess = isSuccess;
    }

    /**
     * 获取错误描述
     *
     * @return String
     */

    public String getErrorDesc() {
        return errorDesc;
    }

    /**
     * 设置错误描述
     *
     * @param errorDesc String
     */

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    /**
     * 请求结果
     *
     * @return String
     */
    public String getResult() {
        return result;
    }

    /**
     * 设置请求结果
     *
     * @param result String
     */
    public void setResult(String result) {
        this.result = result;
    }

    /**
     * 获取总个数
     *
     * @return String
     */
    public String getTotalNum() {
        return totalNum;
    }

    /**
     * 设置总个数
     *
     * @param totalNum String
     */
    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }

    /**
     * 获取 modelId
     *
     * @return String
     */
    public String getModelId() {
        return modelId;
    }

    /**
     * 设置modelId
     *
     * @param modelId String
     */
    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    /**
     * 获取页数
     *
     * @return int
     */
    public int getTotalPages() {
        return totalPages;
    }

    /**
     * 设置页数
     *
     * @param totalPages int
     */
    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    /**
     * 获取总数量
     *
     * @return String
     */
    public String getTotalCount() {
        return totalCount;
    }

    /**
     * 设置总数量
     *
     * @param totalCount String
     */
    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * 解析成json对象，标准的解析
     */
    @Override
    public void setProperties(JSONObject json) throws JSONException {
        // If a registered patch handles parsing, it replaces the whole body below.
        if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 10446, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the presence of the key matters, not its value. The readable reply is the decrypted
        // responseContent string.
        if (json.has("encryptFalg")) {
            try {
                String responseStr = json.getString("responseContent");
                if (!TextUtils.isEmpty(responseStr)) {
                    String decrypt = EpaEncrypt.pbeDecrypt(responseStr);
                    jsonObject = new JSONObject(decrypt);
                } else {
                    throw new JSONException("empty responseContent");
                }
            } catch (Exception e) {
                throw new JSONException(e.getMessage());
            }
        } else {
            jsonObject = json;
        }
        setJSONObjectData(jsonObject);
        // A key is copied only when present, so fields for absent keys keep their earlier values.
        if (jsonObject.has("errorCode")) {
            errorCode = jsonObject.getString("errorCode");
        }
        if (jsonObject.has("state")) {
            state = jsonObject.getString("state");
        }
        // Five keys feed errorMessage, in this order: errorMessage, errorMsg, errMsg, and further
        // down desc and ResponseMsg. For example, {"errorMsg":"a","desc":"b"} leaves errorMessage
        // as "b".
        if (jsonObject.has("errorMessage")) {
            errorMessage = jsonObject.getString("errorMessage");
        }
        if (jsonObject.has("errorMsg")) {
            errorMessage = jsonObject.getString("errorMsg");
        }
        if (jsonObject.has("errMsg")) {
            errorMessage = jsonObject.getString("errMsg");
        }
        // Precedence for isSuccess is isSuccess, then is_success, then success. A boolean success
        // is mapped to "T" or "F", so {"isSuccess":"F","success":true} ends as "T".
        if (jsonObject.has("isSuccess")) {
            isSuccess = jsonObject.getString("isSuccess");
        }
        if (jsonObject.has("is_success")) {
            isSuccess = jsonObject.getString("is_success");
        }
        if (jsonObject.has("success")) {
            // getBoolean throws when the value is neither a boolean nor a true/false string. That
            // JSONException aborts the remaining keys.
            if (jsonObject.getBoolean("success")) {
                isSuccess = "T";
            } else {
                isSuccess = "F";
            }
        }
        if (jsonObject.has("errorDesc")) {
            errorDesc = jsonObject.getString("errorDesc");
        }
        if (jsonObject.has("result")) {
            result = jsonObject.getString("result");
        }
        if (jsonObject.has("totalNum")) {
            totalNum = jsonObject.getString("totalNum");
        }
        if (jsonObject.has("modelId")) {
            modelId = jsonObject.getString("modelId");
        }
        if (jsonObject.has("totalPages")) {
            // getInt throws for a value that cannot be read as a number, which skips every key
            // after it.
            totalPages = jsonObject.getInt("totalPages");
        }
        if (jsonObject.has("totalCount")) {
            totalCount = jsonObject.getString("totalCount");
        }
        // errorCode is overridden first by error and then by code, so code wins when all three are
        // present.
        if (jsonObject.has("error")) {
            errorCode = jsonObject.getString("error");
        }
        if (jsonObject.has("code")) {
            errorCode = jsonObject.getString("code");
        }
        if (jsonObject.has("desc")) {
            errorMessage = jsonObject.getString("desc");
        }

        // The lower-case responseCode is checked after ResponseCode and wins when both exist.
        // ResponseMsg fills errorMessage, while responseMsg fills its own field.
        if (jsonObject.has("ResponseCode")) {
            responseCode = jsonObject.getString("ResponseCode");
        }
        if (jsonObject.has("ResponseMsg")) {
            errorMessage = jsonObject.getString("ResponseMsg");
        }
        if (jsonObject.has("responseCode")) {
            responseCode = jsonObject.getString("responseCode");
        }
        if (jsonObject.has("responseMsg")) {
            responseMsg = jsonObject.getString("responseMsg");
        }

    }

    public void setResponseMsg(String responseMsg) {
        this.responseMsg = responseMsg;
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

    public String getState(){
        return state;
    }
}
