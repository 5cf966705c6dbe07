/*
 * Posts one FeedbackDetail to the feedback URL and pulls the feedback id out of the server's
 * redirect. The parameter Bundle is snapshotted from the detail at construction. sendRequest posts
 * it plainly or, when CommonEncryptionUtil.isEncrypt is set, as an encryptParams and cipher pair.
 * It returns -1 unless the response is a 302 carrying a Location header.
 */
package com.mivaro.oneplayer.feedback;

import android.content.Context;
import android.os.Bundle;

import com.mivaro.oneplayer.utils.ParseUtil;
import com.mivaro.oneplayer.utils.basemode.BaseLocalModel;
import com.mivaro.oneplayer.utils.encryptutils.CommonEncryptionUtil;
import com.mivaro.oneplayer.utils.http.HttpUtils;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.util.List;
import java.util.Map;

/**
 * handle feedback
 */
public class FeedbackHandler {
    private Context mContext;
    private Bundle mParam;
    private FeedbackDetail mDetail;

    public FeedbackHandler(Context context, FeedbackDetail detail) {
        this.mContext = context;
        this.mDetail = detail;
        this.mParam = detail.createMap();
    }

    public int sendRequest(String url) {
        String backUrl = mDetail.getBackUrl();
        BaseLocalModel localModel = null;
        // A random 16-character IV and 48-character key are made per request; the query is
        // encrypted with them, and the key and IV, joined by a comma, go through
        // generateEncryptedKey with the embedded constant.
        if(CommonEncryptionUtil.isEncrypt) {
            //加密
            String params = HttpUtils.generateQuery(mParam, false);
            String iv = CommonEncryptionUtil.randomHexString(16);
            String keyOrg = CommonEncryptionUtil.randomHexString(48);
            String encyptParams = CommonEncryptionUtil.generateEncryptedParam(params, keyOrg, iv, false);
            String encyptkey = CommonEncryptionUtil.generateEncryptedKey(keyOrg+","+iv,
                    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCu4Pxk3ddz+jmapZCL9zTC6rQG\ndk0djB2+RhyLTrdxpaAIutPURWsBo0YrRdc5dhoXUTXa3aLRq+fWzi6LA0QOrMtB\nBDnbb1Nnk7P4OqiThTNziwcABA6Irx+o8dIG0IrTcEvuSmjsLXY/IgDkzr5Fq3Oj\n0CN+vVy4WNCsILbeGQIDAQAB",
                    false);
            Bundle bundle = new Bundle();
            bundle.putString("encryptParams", encyptParams);
            bundle.putString("cipher", encyptkey);
            // A non-redirecting post is used so the 302 and its Location header reach this code
            // instead of being followed.
            localModel = HttpUtils.httpPostNotSupportRedirect(url, bundle);
        } else {
            localModel = HttpUtils.httpPostNotSupportRedirect(url, mParam);
        }

        if(null != localModel) {
            int errorCode = localModel.getErrorCode();
            // redirect carries the feedback id
            if (errorCode == 302) {
                Map<String, List<String>> headers = localModel.getHeaders();
                if (headers == null) {
                    return -1;
                }
                // Header names are compared case-insensitively, and only the first Location value
                // is used.
                for (String key : headers.keySet()) {
                    if ("Location".equalsIgnoreCase(key)) {
                        List<String> header = headers.get(key);
                        String locationtab = header.get(0);
                        LogUtils.error("Location : " + locationtab);

                        /**
                         * replace redirect url
                         */
                        String resultStrTab = locationtab.replace(backUrl+"?stat=", "");
                        int feedbackNum = ParseUtil.parseInt(resultStrTab);
                        LogUtils.error("feedback number : " + feedbackNum);
                        return feedbackNum;
                    }
                }
            }
        }
        return -1;
    }
}
