/*
 * Describes the product category request: where it goes, which form parameters it sends, and which
 * bean the JSON response is parsed into. The store code and category name are fixed at
 * construction and read back when the request body is built.
 */
package com.mivaro.mobile.supperguide.category.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.supperguide.category.bean.ChoicenessCategoryBean;
import com.mivaro.mobile.supperguide.common.config.SuningUrl;
import com.mivaro.mobile.supperguide.common.task.BaseSuningJsonTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 精选分类--商品
 */

public class GetChoicenessCategoryTask extends BaseSuningJsonTask<ChoicenessCategoryBean> {
    /**
     * Patch hook checked by getUrl and getRequestBody; getMethod and getJsonBeanClass have no such
     * check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = GetChoicenessCategoryTask.class.getSimpleName();

    private String storeCode;
    private String categoryName;

    /**
     * Both values are stored unchanged and sent as the storeCode and categoryName parameters.
     */
    public GetChoicenessCategoryTask(String storeCode, String categoryName) {
        this.storeCode = storeCode;
        this.categoryName = categoryName;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25974, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The path is appended to the shared search base URL, so changing that constant moves this
        // request too.
        return SuningUrl.SEARCH_BASE_URL + "pos/category/tv/V2/getB2bCategory.tk";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25975, new Class[0],
                List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("storeCode", storeCode));
        params.add(new BasicNameValuePair("categoryName", categoryName));
        SuningLog.e(TAG, "getRequestBody: " + params);
        return params;
    }

    @Override
    public Class<ChoicenessCategoryBean> getJsonBeanClass() {
        // This class must match the presenter's cast for id 1001, or a successful request ends in
        // error 26.
        return ChoicenessCategoryBean.class;
    }
}
