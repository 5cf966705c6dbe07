/*
 * Reports video-player failures in two ways: as a business exception record through
 * CloudytraceStatisticsProcessor, and as a feedback upload through FeedBackManager. errorStatistic
 * picks an error message and code from the playback error number. It then calls fail, which adds
 * fixed timing and result values and a trace id; statistic checks the required fields and forwards
 * the record. The feedback's account and user name come from the PPVideoManager singleton, so they
 * are empty strings until that manager has a delegate.
 */
package com.mivaro.mobile.components.media.ppvideo;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.feedback.FeedBackListener;
import com.zalnera.feedback.FeedBackManager;
import com.mivaro.mobile.components.media.R;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.statistics.CloudytraceStatisticsProcessor;

import java.util.Map;

public class PPBusyStatistic {
    /**
     * Passed as the activity argument, so it also meets the non-empty activity check in statistic.
     */
    private static final String BUSY_TAG = "com.mivaro.mobile.components.media.ppvideo.SuningVideoView";

    public static void fail(String module, String activity,
                            String service, String errCode, String errDetail, SuningNetTask task) {
        // A failure always records execution time "0" and result flag "3". The trace id is null
        // whenever no task is given, as in both calls from errorStatistic.
        statistic(module, activity, service,
                errCode, errDetail, "0", "3", getTraceId(task));
    }

    /**
     * 获取traceid
     */
    private static String getTraceId(SuningNetTask task) {
        if (task == null)
            return null;
        Map<String, String> map = task.getResponseHeaders();
        if (map == null)
            return null;
        // Reads the trace id from the task's response headers. The result is null when the task,
        // its header map or that header is missing.
        return map.get("hiro_trace_id");
    }

    private static void statistic(String module, String activity,
                                  String service, String errCode, String errDetail, String execTime,
                                  String resultFlag, String traceId) {
        // A null module, an empty activity or a null errDetail throws instead of recording. When
        // reached from errorStatistic, the exception is caught there and only logged.
        if (module == null) {
            throw new RuntimeException("module is null");
        }
        if (TextUtils.isEmpty(activity)) {
            throw new RuntimeException("activity is null");
        }
        if (errDetail == null) {
            throw new RuntimeException("errDetail is null");
        }
        CloudytraceStatisticsProcessor.setBusiExceptionData(module,
                activity, service, errCode, errDetail, execTime, resultFlag,
                traceId, "2");
    }

    public static void errorStatistic(Context mContext, int https_type) {
        if (null == mContext) {
            return;
        }
        try {
            String errorInfo = mContext.getString(R.string.cpt_play_ppvideo_error);
            // Error 88301 gets the second message and code basic-ppPlayer-20002. Any other number,
            // for example 500, keeps the default message and code basic-ppPlayer-20001.
            if (https_type == 88301) {
                errorInfo = mContext.getString(R.string.cpt_play_ppvideo_error2);
                PPBusyStatistic.fail("basic-ppPlayer", BUSY_TAG, null,
                        "basic-ppPlayer-20002", errorInfo, null);
            } else {
                PPBusyStatistic.fail("basic-ppPlayer", BUSY_TAG, null,
                        "basic-ppPlayer-20001", errorInfo, null);
            }
            // The error number is sent as a string, e.g. 88301 becomes "88301", together with the
            // same message used for the statistic.
            FeedBackManager.getInstance(mContext).uploadFeedBack(PPVideoManager.getInstance().getAccount(),
                    PPVideoManager.getInstance().getUserName(), "" + https_type, errorInfo,
                    new FeedBackListener() {
                        @Override
                        public void onSuccess(int res_code) {
                            if (SuningLog.logEnabled) {
                                SuningLog.e("SuningVideoView", "upload log success  ==" + res_code);
                            }
                        }

                        @Override
                        public void onFail(String res_error) {
                            if (SuningLog.logEnabled) {
                                SuningLog.e("SuningVideoView", "upload log fail  ==" + res_error);
                            }
                        }
                    });
        } catch (Exception e) {
            // A failure in the string lookup, the statistic or the upload setup ends here and is
            // logged only when logging is on.
            if (SuningLog.logEnabled) {
                SuningLog.e(e.getMessage());
            }
        }
    }
}
