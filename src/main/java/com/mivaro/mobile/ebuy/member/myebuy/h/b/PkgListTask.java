/*
 * Builds a GET request for a package list and turns the reply into a result holding the packages
 * that remain after filtering. getUrl and getRequestBody form the request from the order host
 * constant, a fixed path, the client type and the order service version. onNetResponse parses a
 * successful reply with Gson and drops food market items without a complete button.
 * onNetErrorResponse maps transport errors to a failure carrying a common message from the string
 * resources.
 */
package com.mivaro.mobile.ebuy.member.myebuy.h.b;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.ServiceLocator;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.MyOrederBannerList;
import com.mivaro.mobile.ebuy.member.newlogin.utils.ResourceUtils;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.transaction.modle.TSSystemProperty;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * 功能描述：获取快递列表
 */

public class PkgListTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public String getUrl() {
        // A hot patch can replace the URL; otherwise the fixed path is appended to the host
        // constant with no separator added.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4930, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(SuningUrl.ORDER_SUNING_COM);
        sb.append("mobile/v2/logistic/queryMyPkgList.do");
        return sb.toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4931, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<NameValuePair> params = new ArrayList();
        params.add(new BasicNameValuePair("clientType", "android"));
        // The version is fetched from the transaction service for the OFS property every time the
        // body is built.
        params.add(new BasicNameValuePair("version", ServiceLocator.getInstance().getTransactionService().getVersion(TSSystemProperty.OFS)));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 4932, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        try {
            // retCode must be present and equal "0". Any other reply, even one carrying an error
            // message, falls through to the bare failure at the end.
            if (jsonObject.has("retCode") && "0".equals(jsonObject.optString("retCode"))) {
                Gson gson = new Gson();
                // The JSON object is serialized back to a string so that Gson can map it onto
                // MyOrederBannerList.
                MyOrederBannerList myOrederBannerList = gson.fromJson(String.valueOf(jsonObject), MyOrederBannerList.class);
                if (myOrederBannerList != null && myOrederBannerList.getPkgList() != null
                        && myOrederBannerList.getPkgList().size() > 0) {
                    // Drop food market packages that lack a usable button
                    Iterator<MyOrederBannerList.PkgListBean> pkgListBeanIterator = myOrederBannerList.getPkgList().iterator();
                    // Entries are removed through the iterator so the list can shrink while it is
                    // being walked; removing from the list inside a for-each loop would throw
                    // ConcurrentModificationException.
                    while (pkgListBeanIterator.hasNext()) {
                        MyOrederBannerList.PkgListBean pkgListBean = pkgListBeanIterator.next();
                        // Only items whose food market flag is exactly "1" are checked. Any other
                        // value, including null, keeps the item without looking at its button.
                        if (TextUtils.equals("1", pkgListBean.getFoodMarketFlag())) {
                            // A flagged item survives only if it has a button whose name and URL
                            // are both non-empty. For example, a button with a name but an empty
                            // URL removes the item.
                            if (pkgListBean.getBtn() == null || TextUtils.isEmpty(pkgListBean.getBtn().getBtnName()) || TextUtils.isEmpty(pkgListBean.getBtn().getBtnUrl())) {
                                pkgListBeanIterator.remove();
                            }
                        }
                    }
                    // The size check ran before filtering, so success is returned even when every
                    // package was dropped, and callers may receive an empty list.
                    return new BasicNetResult(true, myOrederBannerList.getPkgList());
                }
            }
        } catch (Exception e) {
        }
        // Reached for a missing or non-zero retCode, a null or empty list, or any exception during
        // parsing.
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{suningNetError}, this, changeQuickRedirect, false, 4933, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Transport errors become a result with the value -20 and the shared common error string
        // from the string resources.
        return new BasicNetResult(-20,
                ResourceUtils.getString(R.string.myebuy_save_meminfo_err_common_error));
    }
}
