/*
 * Holds the fund account query result, copying each known field of the result JSON into a string
 * when it is present. parseResult runs the base parsing first, then copies the keys.
 * getSuccessFlag answers with the isSuccess field, overriding the base implementation.
 */
package com.mivaro.epa_plugin.bankcardmanager.bean;

import com.mivaro.epa_plugin.net.response.ResponseBean;

import org.json.JSONObject;

/**这个bean封装了基金账号查询接口返回的数据
 *
 */
public class FundAccountInfo extends ResponseBean {
    /**
     * These fields have no initializers: if the base constructor calls parseResult, an initializer
     * would run after super(result) and overwrite what was parsed.
     */
    private String errorCode;
    private String companyId;
    private String fundCode;
    private String fundName;
    private String imgUrl;
    private String isAccountExit;
    private String isSuccess;
    private String productId;
    private String protocolUrl;
    private String lqbProtocolUrl;
    private String returnCode;
    private String returnMsg;

    public FundAccountInfo(JSONObject result) {
        super(result);

    }

    @Override
    public void parseResult(JSONObject result) {
        super.parseResult(result);
        try {
            // A missing key leaves its field untouched, which is null on a fresh object, so
            // callers must handle null for any field.
            if (result.has("errorCode")) {
                errorCode = result.getString("errorCode");
            }
            if (result.has("companyId")) {
                companyId = result.getString("companyId");
            }
            if (result.has("fundCode")) {
                fundCode = result.getString("fundCode");
            }
            if (result.has("fundName")) {
                fundName = result.getString("fundName");
            }
            if (result.has("imgUrl")) {
                imgUrl = result.getString("imgUrl");}
            if (result.has("isAccountExit")) {
                isAccountExit = result.getString("isAccountExit");
            }
            if (result.has("isSuccess")) {
                isSuccess = result.getString("isSuccess");
            }
            if (result.has("productId")) {
                productId = result.getString("productId");
            }
            if (result.has("protocolUrl")) {
                protocolUrl = result.getString("protocolUrl");
            }
            if (result.has("lqbProtocolUrl")) {
                lqbProtocolUrl = result.getString("lqbProtocolUrl");
            }

            if (result.has("returnCode")) {
                returnCode = result.getString("returnCode");
            }

            if (result.has("returnMsg")) {
                returnMsg = result.getString("returnMsg");
            }
        } catch (Throwable e) {
            // A getString failure, or any other error, leaves the fields set before it in place
            // and escapes unchecked via sneakyThrow.
            throw sneakyThrow(e);
        }
    }

    public String getIsAccountExit() {
        return isAccountExit;
    }

    @Override
    public String getSuccessFlag() {
        // Returns the raw isSuccess string, or null when the key was absent.
        return isSuccess;
    }

    public String getLqbProtocolUrl() {
        return lqbProtocolUrl;
    }

    // 原样抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
