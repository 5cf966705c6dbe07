/*
 * Base for JSON tasks that parse the response into a bean class named by the subclass and turn it
 * into a result. Parse failure, business failure and network failure each map to a failed result
 * with its own error code, while a successful bean becomes the result's data. Subclasses supply
 * the bean class, URL, method and body.
 */
package com.mivaro.mobile.supperguide.common.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.supperguide.common.bean.BaseRespBean;
import com.mivaro.mobile.supperguide.common.utils.GsonHelper;

import java.util.List;

import org.json.JSONObject;

/**
 * task基类
 */
public abstract class BaseSuningJsonTask<T extends BaseRespBean> extends SGSuningJsonTask {
    protected final String TAG = getClass().getSimpleName();

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        // Runs the parent's logging, statistics and store-auth check first; the parent returns
        // null, which is ignored here.
        super.onNetResponse(response);
        SuningLog.e("onNetResponse:", response.toString());
        T resBean = GsonHelper.toType(response, getJsonBeanClass());
        if (resBean == null) {
            // Code 25 means the JSON could not be turned into the bean.
            return new BasicNetResult(25, "服务器返回结果解析为空");
        }
        if (resBean.isSuccess()) {
            return new BasicNetResult(true, resBean);
        }
        return handleBusinessInvokeFail(resBean);
    }

    /**
     * Subclasses may override this to treat some business failures differently; by default the
     * bean's message is returned under code 24.
     */
    public BasicNetResult handleBusinessInvokeFail(T resBean) {
        return new BasicNetResult(24, resBean.getMsg());
    }


    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        super.onNetErrorResponse(error);
        SuningLog.e("onNetErrorResponse: ", error);
        // Code 22 marks a network-level failure and carries the error's message.
        return new BasicNetResult(22, error.getMessage());
    }

    public abstract Class<T> getJsonBeanClass();

    public abstract String getUrl();

    @Override
    public abstract int getMethod();

    @Override
    public abstract List<NameValuePair> getRequestBody();

}
