/*
 * Queries the stock-holder identification status with a parameterless GET and wraps the reply in a
 * StockHolderBasicInfo. A reply counts as successful only when errCode is the string "0". In that
 * case the audit state and optional data object go into the result object, and any other reply or
 * a network error yields a plain failure result.
 */
package com.mivaro.mobile.ebuy.member.myebuy.memberinfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.myebuy.setting.model.StockHolderBasicInfo;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

import org.json.JSONObject;

public class StockHolderStatusTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<NameValuePair> getRequestBody() {
        // The request sends no parameters; the endpoint URL alone selects the query.
        return null;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5121,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return SuningUrl.MRS_SUNING_COM + "mrs-web/identification/app/getStockHolderStatus.htm";
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false,
                5122, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // Compared as a string, so a numeric errCode of 0 also matches, because optString converts
        // it to "0".
        if ("0".equals(jsonObject.optString("errCode"))) {
            // optInt returns 0 when auditState is missing or not numeric, so a missing value
            // cannot be told apart from a real 0.
            int auditState = jsonObject.optInt("auditState");
            JSONObject data = jsonObject.optJSONObject("data");
            StockHolderBasicInfo basicInfo;
            // Success does not require data: without it an empty StockHolderBasicInfo is still
            // returned, carrying only the audit state.
            if (data != null) {
                basicInfo = new StockHolderBasicInfo(data);
            }else {
                basicInfo = new StockHolderBasicInfo();
            }
            basicInfo.setAuditState(auditState);
            return new BasicNetResult(true, basicInfo);
        }
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 5123,
                new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // Network errors give the same false result as a non-zero errCode, so callers cannot tell
        // the two apart.
        return new BasicNetResult(false);
    }

}
