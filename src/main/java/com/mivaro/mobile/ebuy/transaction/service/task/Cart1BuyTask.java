/*
 * Sends a quick-buy request and reads commodity codes back out of the same request data. The
 * constructor stores the caller's JSON string `data`, and getRequestBody posts it unchanged as the
 * single form field "data" to the quickBuy URL from getUrl. onNetResponse wraps a reply whose code
 * is "1" and which has a data object in a Cart1BuyResult. It reports success or failure through
 * the CartBaseTask statistics hooks. getMainCmmdty_ShopCode and getCmmdtyCode parse the same
 * `data` string again on every call, so nothing parsed is cached between calls. Each overridden
 * method first hands its call to PatchProxy and returns that result when the installed redirect
 * supports it.
 */
package com.mivaro.mobile.ebuy.transaction.service.task;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.ebuy.transaction.service.model.Cart1BuyResult;
import com.mivaro.mobile.ebuy.transaction.service.model.ErrorCode;
import com.mivaro.mobile.ebuy.transaction.service.util.TSStatisticTool;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快捷购买功能
 */


public class Cart1BuyTask extends CartBaseTask {
    /**
     * Static hook checked by every PatchProxy.proxy call in this class; each method passes its own
     * number, from 10001 to 10006, so a redirect can tell the methods apart.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Activity activity;
    /**
     * Raw JSON text that is both the request body and the source for the code lookups. It is not
     * checked when stored, so malformed text only shows up later as empty lookup results.
     */
    private String data;
    /**
     * Kept only for callers to read back; nothing in this class uses it when building or handling
     * the request.
     */
    private String callScene;

    public Cart1BuyTask(Activity activity, String data) {
        // The string resource becomes the module label in CartBaseTask; a non -1 id keeps
        // statistics reporting possible.
        super(R.string.ts_cart1_quick);
        this.activity = activity;
        this.data = data;
        // Reporting in CartBaseTask needs both the label and a module class name. With a null
        // activity no class name is set, so onStart, onResponsSuccess and onResponsFail send
        // nothing.
        if (activity != null) {
            setModuleClass(TSStatisticTool.ModuleTypeEnum.CART1,
                    "com.mivaro.mobile.ebuy.transaction.shopcart.ShopcartFragment", "ccf-gwc1-20003", "");
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public String getData() {
        return data;
    }

    public String getCallScene() {
        return callScene;
    }

    public void setCallScene(String callScene) {
        this.callScene = callScene;
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // When an installed redirect supports this method, its list replaces the default
        // single-pair body.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10001, new Class[0],
                List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<NameValuePair> nvps = new ArrayList<>();
        // The whole JSON string travels as one form parameter rather than being split into fields.
        nvps.add(new BasicNameValuePair("data", data));
        return nvps;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10002, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return SuningUrl.SHOPPING_SUNING_COM + "app/addcart/private/quickBuy.do";
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject object) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 10003,
                new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Only a code of "1" is treated as a usable reply. A missing code reads as an empty string
        // from optString and falls through to the failure path.
        if (object.has("code") && "1".equals(object.optString("code"))) {
            JSONObject jsonData = object.optJSONObject("data");
            if (jsonData != null) {
                Cart1BuyResult buyResult = new Cart1BuyResult(jsonData);
                // Even when buyResult reports a business failure, a successful BasicNetResult
                // carrying buyResult is still returned. Callers must inspect buyResult; only the
                // statistics call differs between the two branches.
                if (buyResult.isSuccess()) {
                    onResponsSuccess();
                } else {
                    onResponsFail(buyResult.getErrorCode(), buyResult.getErrorMessage());
                }
                return new BasicNetResult(true, buyResult);
            }
        }
        // Reached when code is not "1" or the data object is missing. For example,
        // {"code":"0","msg":"x"} reports code "0" with message "x" and returns a failed result
        // carrying "x".
        onResponsFail(object.optString("code"), object.optString("msg"));
        return new BasicNetResult(object.optString("msg"));
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError e) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 10004,
                new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Unlike the base version, this one adds the raw response text to the report and returns
        // the status code with the message.
        String netErrorMsg = ErrorCode.getErrorMessage(e.statusCode, e.errorType);
        // Only errorType 1 is reported as a failure; other error types just produce a result.
        if (e.errorType == 1) {
            onResponsFail(e.errorType + "", netErrorMsg + "#" + getResponseString());
        }
        // A 403 status replaces the mapped message with a fixed text; any other status keeps the
        // mapped message. Both cases carry the status code.
        if (403 == e.statusCode) {
            return new BasicNetResult(e.statusCode, "前方拥挤，休息一下呗，我们马上回来(B1403)");
        }
        return new BasicNetResult(e.statusCode, netErrorMsg);
    }

    /**
     * Returns [shopCode, cmmdtyCode] from the first immediateBuyItems entry that has
     * mainCmmdtyInfo.basicInfo. It returns an empty list when data is not valid JSON, lacks the
     * array, or no entry qualifies. Keys missing inside basicInfo come back as empty strings.
     */
    public List<String> getMainCmmdty_ShopCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10005, new Class[0],
                List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<String> codeList = new ArrayList<>();
        JSONObject jsonData = null;
        try {
            // A parse failure is logged and leads to the empty-list return below instead of
            // propagating.
            jsonData = new JSONObject(data);
        } catch (JSONException e) {
            SuningLog.e(this, e);
        }
        if (jsonData == null) {
            return codeList;
        }
        JSONArray immediateBuyItems = jsonData.optJSONArray("immediateBuyItems");
        if (immediateBuyItems == null) {
            return codeList;
        }
        for (int i = 0; i < immediateBuyItems.length(); i++) {
            JSONObject cmmdtyInfo = immediateBuyItems.optJSONObject(i);
            if (cmmdtyInfo != null) {
                JSONObject mainCmmdtyInfo = cmmdtyInfo.optJSONObject("mainCmmdtyInfo");
                if (mainCmmdtyInfo != null) {
                    JSONObject mainBascInfo = mainCmmdtyInfo.optJSONObject("basicInfo");
                    if (mainBascInfo != null) {
                        // Index 0 is the shop code and index 1 the commodity code. The method
                        // returns at the first qualifying entry, so later items are ignored.
                        codeList.add(0, mainBascInfo.optString("shopCode"));
                        codeList.add(1, mainBascInfo.optString("cmmdtyCode"));
                        return codeList;
                    }
                }
            }
        }
        return codeList;
    }

    /**
     * 获取商品code
     * 
     * @param itemNo 当前itemNo
     * @return 匹配的商品code，未匹配时为最后一个主商品的code
     */

    public String getCmmdtyCode(String itemNo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{itemNo}, this, changeQuickRedirect, false, 10006,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Holds the main commodity code of the latest main item visited, which is the result when
        // nothing matches. For example, with main items coded A then B and an itemNo matching
        // neither, the result is B's code.
        String cmmdtyCode = "";
        JSONObject jsonData = null;
        try {
            jsonData = new JSONObject(data);
        } catch (JSONException e) {
            SuningLog.e(this, e);
        }
        // Unparsable data and a missing immediateBuyItems array both give an empty string rather
        // than a fallback code.
        if (jsonData == null) {
            return "";
        }

        JSONArray immediateBuyItems = jsonData.optJSONArray("immediateBuyItems");
        if (immediateBuyItems == null) {
            return "";
        }
        for (int i = 0; i < immediateBuyItems.length(); i++) {
            JSONObject cmmdtyInfo = immediateBuyItems.optJSONObject(i);
            if (cmmdtyInfo != null) {
                JSONObject mainCmmdtyInfo = cmmdtyInfo.optJSONObject("mainCmmdtyInfo");
                if (mainCmmdtyInfo != null) {
                    JSONObject mainBascInfo = mainCmmdtyInfo.optJSONObject("basicInfo");
                    if (mainBascInfo != null) {
                        cmmdtyCode = mainBascInfo.optString("cmmdtyCode");
                        // The main item's itemNo is compared first; its subCmmdtyItems are
                        // searched only when it differs, and a sub-item match returns the
                        // sub-item's own code. A null itemNo never equals an optString value, so
                        // it always ends at the fallback.
                        if (mainBascInfo.optString("itemNo").equals(itemNo)) {
                            return mainBascInfo.optString("cmmdtyCode");
                        } else {
                            JSONArray subCmmdtyItems = mainCmmdtyInfo.optJSONArray("subCmmdtyItems");
                            if (subCmmdtyItems != null) {
                                for (int j = 0; j < subCmmdtyItems.length(); j++) {
                                    JSONObject subCmmdtyInfo = subCmmdtyItems.optJSONObject(j);
                                    if (subCmmdtyInfo != null) {
                                        JSONObject subBascInfo = subCmmdtyInfo.optJSONObject("basicInfo");
                                        if (subBascInfo != null) {
                                            if (subBascInfo.optString("itemNo").equals(itemNo)) {
                                                return subBascInfo.optString("cmmdtyCode");
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return cmmdtyCode;
    }
}
