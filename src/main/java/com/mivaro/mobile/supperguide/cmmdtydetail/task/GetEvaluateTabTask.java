/*
 * Fetches the review tab label counts for a product and returns them as an EvaluateTabBean parsed
 * from the whole reply. setParams supplies the product, getUrl encodes it into the path, and the
 * body stays empty. onNetResponse accepts the reply only when its returnCode is "1". As in the
 * other tasks here, each method defers to the PatchProxy hook when it reports isSupported.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.EvaluateProduct;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.EvaluateTabBean;
import com.mivaro.mobile.supperguide.common.utils.GsonHelper;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取评价tab
 */

public class GetEvaluateTabTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Must be set through setParams before getUrl runs, since getUrl reads its fields.
     */
    private EvaluateProduct mEvaluateProduct;
    private static final String TAG = GetEvaluateTabTask.class.getSimpleName();

    public void setParams(EvaluateProduct mEvaluateProduct) {
        this.mEvaluateProduct = mEvaluateProduct;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26373, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Unlike the review count request, this path uses productCode instead of prdTypeVal and
        // ends with six dashes; for example, prdType "A", productCode "123" and shopId "456" give
        // REVIEW_SUNING_COM + "mobile/getNewUserLabelCnt/A-123-456------.htm".
        StringBuilder sb = new StringBuilder(SuningUrl.REVIEW_SUNING_COM);
        sb.append("mobile/getNewUserLabelCnt/")
                .append(mEvaluateProduct.prdType)
                .append("-")
                .append(mEvaluateProduct.productCode)
                .append("-")
                .append(mEvaluateProduct.shopId)
                .append("------.htm");
        return sb.toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26374, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List<NameValuePair>) proxy.result;
        }
        List<NameValuePair> params = new ArrayList<>();
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 26375, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxy.isSupported) {
            return (SuningNetResult) proxy.result;
        }
        // Logs the complete reply at error level before parsing.
        SuningLog.e(TAG, "onNetResponse: " + jsonObject);
        EvaluateTabBean bean = GsonHelper.toType(jsonObject, EvaluateTabBean.class);
        // A null bean from the conversion fails the same way as any returnCode other than "1", and
        // that failure carries no data.
        if (bean != null && "1".equals(bean.getReturnCode())) {
            return new BasicNetResult(true, bean);
        } else {
            return new BasicNetResult(false);
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{suningNetError}, this, changeQuickRedirect, false, 26376, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxy.isSupported) {
            return (SuningNetResult) proxy.result;
        }
        // Network failures produce the same (-1, "") result that the review count task uses.
        return new BasicNetResult(-1, "");
    }
}
