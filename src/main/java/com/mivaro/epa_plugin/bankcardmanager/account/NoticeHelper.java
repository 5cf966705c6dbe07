/*
 * Fetches the notice text for one app function and hands it to a callback as a NoticeInfo.
 * requestNotice queues a request with fixed platform, version and channel values plus the function
 * name. The response listener parses the result only when a callback has been set. Request errors
 * go to the inherited base error listener.
 */
package com.mivaro.epa_plugin.bankcardmanager.account;

import android.content.Context;

import com.android.volley.Response;
import com.mivaro.epa_plugin.bankcardmanager.bean.NoticeInfo;
import com.mivaro.epa_plugin.config.EppUrlConfig;
import com.mivaro.epa_plugin.net.BaseRequestErrorListener;
import com.mivaro.epa_plugin.net.EppJsonRequest;
import com.mivaro.epa_plugin.net.ResultCallback2;
import com.mivaro.epa_plugin.net.VolleyRequestController;
import com.mivaro.epa_plugin.net.response.ResponseBean;
import com.mivaro.epa_plugin.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class NoticeHelper extends BaseRequestErrorListener {

    /**
     * May be left null; responses are then dropped without being parsed.
     */
    private ResultCallback2<NoticeInfo> mCallBack;

    public void setCallback(ResultCallback2<NoticeInfo> callback) {
        this.mCallBack = callback;
    }

    public void requestNotice(Context context, String function) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        try {
            params.add(new BasicNameValuePair("service", "getFunctionNotice"));
            params.add(new BasicNameValuePair("plateformType", "02"));
            params.add(new BasicNameValuePair("version", "3.11.1"));
            params.add(new BasicNameValuePair("function", function));
            params.add(new BasicNameValuePair("channelId", "2"));
        } catch (Exception e) {
            Logger.errorWithStackNoTag(e);

        }
        StringBuffer url = new StringBuffer(EppUrlConfig.getInstance().previewPageUrl);
        url.append("getFunctionNotice.do");

        // The same service name goes both in the path and in the service parameter.
        EppJsonRequest request = new EppJsonRequest(url.toString(), params, noticeListener, this);
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
    }

    private Response.Listener<ResponseBean> noticeListener = new Response.Listener<ResponseBean>() {
        @Override
        public void onResponse(ResponseBean response) {
            // A null response is ignored, so the callback never fires for it.
            if (response == null) {
                return;
            }
            if (mCallBack != null) {
                Logger.debugWithTag("NoticeNetHelper","mNotice" + response.getResult2());
                // The whole result object is handed to NoticeInfo, which reads its ResponseData
                // field.
                NoticeInfo info = new NoticeInfo(response.getResult2());
                mCallBack.onResult(info);
            }
        }
    };
}
