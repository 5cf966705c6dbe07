/*
 * Polls a whitelist server and, when the device is listed, uploads feedback on a timer. startCheck
 * runs a check task at once and then every mCheckTimeInterval minutes. Each check calls
 * needUploadLogs, which sends the username, pfkw and device id and reads result, ci and ui from
 * the JSON reply. A ci from 1 to 99 that differs from the current interval reschedules the check
 * timer. A result of "1" starts or reschedules the upload timer at ui minutes, and any other
 * result cancels it. Each upload runs uploadFeedBack, which copies the listeners into
 * FeedBackManager and sends the app values.
 */
package com.mivaro.oneplayer.whitelist;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.oneplayer.feedback.FeedBackManager;
import com.mivaro.oneplayer.feedback.IFeedBackFilterListener;
import com.mivaro.oneplayer.feedback.IFeedBackInfoListener;
import com.mivaro.oneplayer.feedback.IFeedBackListener;
import com.mivaro.oneplayer.utils.basemode.BaseLocalModel;
import com.mivaro.oneplayer.utils.http.HttpUtils;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OnePlayer
 */

public class WhiteListManager {

    private IWhiteListInfoListener mWhiteListInfoListener;
    private IFeedBackInfoListener mFeedBackInfoListener;
    private IFeedBackFilterListener mFeedBackFilterListener;

    /**
     * Minutes between checks. startCheck resets it to 10, and updateCheckTimer replaces it with a
     * server ci value from 1 to 99.
     */
    private int mCheckTimeInterval = 10;//默认10分钟
    /**
     * Minutes between uploads. needUploadLogs replaces it with the server ui value, and startCheck
     * restores 30 when it is 0 or below.
     */
    private int mUploadTimeInterval = 30;//30分钟
    /**
     * Null means checking is off, and updateCheckTimer does nothing while it is null.
     */
    private Timer checkTimer = null;
    /**
     * Null means no upload is scheduled. needUploadLogs uses this to choose between starting an
     * upload and comparing intervals.
     */
    private Timer uploadTimer = null;
    private WhiteListCheckTask whiteListCheckTask;
    /**
     * stopUpload keeps this task so it can run one more time on a thread; cancleUpload clears it.
     */
    private WhiteListUploadTask whiteListUploadTask;

    private Context mContext;

    public WhiteListManager(Context context) {
        mContext = context;
    }

    public void setWhiteListInfoListener(IWhiteListInfoListener listener) {
        mWhiteListInfoListener = listener;
    }

    public void setFeedBackInfoListener(IFeedBackInfoListener listener) {
        mFeedBackInfoListener = listener;
    }

    public void setFeedBackFilterListener(IFeedBackFilterListener listener) {
        mFeedBackFilterListener = listener;
    }


    /**
     * 空串 给值
     *
     * @param params
     * @param key
     * @param value
     */
    private void putNoEmptyValue(Bundle params, String key, String value) {
        // A null or empty value is stored as an empty string, so every key is present in the
        // query.
        if (!TextUtils.isEmpty(value))
            params.putString(key, value);
        else
            params.putString(key, "");
    }

    /*
    * 开启check
    * */
    public synchronized void startCheck() {
        LogUtils.error("startCheck checkTimer=" + checkTimer);
        // Only repairs the upload interval and does not start uploading.
        if (mUploadTimeInterval <= 0) {
            LogUtils.error("startUpload UPLOAD_TIME_INTERVAL<=0");
            mUploadTimeInterval = 30;
        }
        // Any running check timer is cancelled first, so calling startCheck twice never leaves two
        // timers polling.
        if (null != checkTimer) {
            checkTimer.cancel();
            checkTimer.purge();
            checkTimer = null;
        }
        mCheckTimeInterval = 10;
        checkTimer = new Timer();
        whiteListCheckTask = new WhiteListCheckTask(this);
        // A delay of 0 makes the first check run immediately. The period is minutes converted to
        // milliseconds, so 10 gives 600000 ms.
        checkTimer.schedule(whiteListCheckTask, 0, mCheckTimeInterval * 60 * 1000);
    }

    /*
    * 关闭check
    * */
    public synchronized void stopCheck() {
        LogUtils.error("stopCheck checkTimer=" + checkTimer);
        if (checkTimer != null) {
            checkTimer.cancel();
            checkTimer.purge();
            checkTimer = null;
        }
        if (whiteListCheckTask != null) {
            whiteListCheckTask.cancel();
            whiteListCheckTask = null;
        }
        // Stopping checks also stops uploads, and through stopUpload that fires one final upload.
        stopUpload();
    }

    /*
    * 开启上传
    * */
    public void startUpload() {
        LogUtils.error("startUpload uploadTimer=" + uploadTimer);
        // A non-positive interval leaves the current upload timer untouched and schedules nothing.
        if (mUploadTimeInterval <= 0) {
            LogUtils.error("startUpload UPLOAD_TIME_INTERVAL<=0");
            return;
        }
        if (null != uploadTimer) {
            uploadTimer.cancel();
            uploadTimer.purge();
            uploadTimer = null;
        }
        uploadTimer = new Timer();
        whiteListUploadTask = new WhiteListUploadTask(this);
        // Unlike the check timer, the first upload waits a full interval. With ui 30, the first
        // run comes after 1800000 ms, and the next ones follow every 1800000 ms.
        uploadTimer.schedule(whiteListUploadTask, mUploadTimeInterval * 60 * 1000, mUploadTimeInterval * 60 * 1000);
    }

    /*
    * 关闭上传
    * */
    public void stopUpload() {
        LogUtils.error("stopUpload uploadTimer=" + uploadTimer);
        // Only when an upload timer was running is the last task run once more, on a new Thread
        // outside any timer. The task object is not cleared.
        if (uploadTimer != null) {
            uploadTimer.cancel();
            uploadTimer.purge();
            uploadTimer = null;
            if (whiteListUploadTask != null) {
                Thread t = new Thread(whiteListUploadTask);
                t.start();
            }
        }
    }

    /*
    * 取消上传
    * */
    public void cancleUpload() {
        LogUtils.error("cancleUpload uploadTimer=" + uploadTimer);
        // Unlike stopUpload, this sends nothing more and clears the task. When no timer is running
        // it does nothing, which leaves in place any task kept by an earlier stopUpload.
        if (uploadTimer != null) {
            uploadTimer.cancel();
            uploadTimer.purge();
            uploadTimer = null;
            if (whiteListUploadTask != null) {
                whiteListUploadTask.cancel();
                whiteListUploadTask = null;
            }
        }
    }

    /*
    * 调整check间隔，update任务
    * */
    private synchronized void updateCheckTimer(int timeInterval) {
        LogUtils.error("updateCheckTimer checkTimer=" + checkTimer);
        // Returns without action unless checking was started, so a server interval cannot restart
        // a stopped check.
        if (null == checkTimer) {
            return;
        }
        if (null != checkTimer) {
            checkTimer.cancel();
            checkTimer.purge();
            checkTimer = null;
        }
        if (null != whiteListCheckTask) {
            whiteListCheckTask.cancel();
        }
        checkTimer = new Timer();
        whiteListCheckTask = new WhiteListCheckTask(this);
        // The new timer waits one full new interval before its first check; for example, ci 5
        // gives a 300000 ms delay and period. This runs inside a check task, and cancelling its
        // timer lets that task finish its current run.
        checkTimer.schedule(whiteListCheckTask, timeInterval * 60 * 1000, timeInterval * 60 * 1000);
        // Stored only after rescheduling, and it is the value compared with ci on the next check.
        mCheckTimeInterval = timeInterval;
    }

    /*
    * 检查是否需要上传日志
    * */
    public void needUploadLogs() {
        // Without either listener the check does nothing and both timers are left as they are.
        if (null == mWhiteListInfoListener || null == mFeedBackInfoListener) {
            return;
        }
        String baseUrl = mWhiteListInfoListener.getURL();
        String username = mWhiteListInfoListener.getUserName();
        String pfkw = mWhiteListInfoListener.getPfkw();
        String diskid = mFeedBackInfoListener.getDiskID();
        Bundle params = new Bundle();
        putNoEmptyValue(params, "format", "json");
        putNoEmptyValue(params, "username", username);
        putNoEmptyValue(params, "pfkw", pfkw);
        putNoEmptyValue(params, "deviceid", diskid);
        String query = HttpUtils.generateQuery(params, true);
        // Blocking GET on the timer thread. Only errorCode 200 with a non-empty body gets parsed.
        BaseLocalModel baseInfo = HttpUtils.httpGet(baseUrl, query);
        if (baseInfo.getErrorCode() == 200) {
            String baseJson = baseInfo.getData();
            if (!TextUtils.isEmpty(baseJson)) {
                JSONObject obj;
                try {
                    obj = new JSONObject(baseJson);
                    // A missing result, ci or ui key throws JSONException and ends the check at
                    // that point. Steps already taken, such as a ci reschedule, stay in effect.
                    String result = obj.getString("result");
                    //check interval
                    int checkTimeInterval = obj.getInt("ci");
                    // For example, with the interval at 10, ci 5 reschedules checks to every 5
                    // minutes, while ci 0, 100 or 10 changes nothing.
                    if (checkTimeInterval > 0 && checkTimeInterval < 100 && checkTimeInterval != mCheckTimeInterval) {
                        updateCheckTimer(checkTimeInterval);
                    }
                    // result is compared as the string "1", and any other value cancels uploads.
                    if ("1".equals(result)) {
                        int uploadTimeInterval = obj.getInt("ui");
                        // An out-of-range ui returns early, so any current upload timer keeps
                        // running at its old interval.
                        if (uploadTimeInterval <= 0 || uploadTimeInterval >= 100) {
                            return;
                        }
                        if (null == uploadTimer) {//没有上传 开启上传
                            mUploadTimeInterval = uploadTimeInterval;
                            startUpload();
                        } else {//已经开启了上传任务 比较是否有update
                            // startUpload replaces the running timer, so a changed ui restarts the
                            // wait and the next upload comes a full new interval after this check.
                            if (mUploadTimeInterval != uploadTimeInterval) {
                                mUploadTimeInterval = uploadTimeInterval;
                                startUpload();
                            }
                        }
                    } else {//取消上传
                        // Unlike stopUpload, cancleUpload sends no final upload.
                        cancleUpload();
                    }
                    LogUtils.error("needUploadLogs result=" + result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                LogUtils.error("needUploadLogs fail!");
            }
        } else {
            LogUtils.error("needUploadLogs fail!");
        }
    }


    /*
    * 白名单的base参数需要传递到feedback
    * **/
    public void uploadFeedBack() {
        // FeedBackManager receives the context and both feedback listeners even when
        // mWhiteListInfoListener is null, though no upload is sent in that case.
        FeedBackManager.getInstance().initContext(mContext);
        FeedBackManager.getInstance().setFeedBackInfoListener(mFeedBackInfoListener);
        FeedBackManager.getInstance().setFeedBackFilterListener(mFeedBackFilterListener);
        if (null == mWhiteListInfoListener) {
            return;
        }
        String app_pfkw = mWhiteListInfoListener.getPfkw();
        String app_account = mWhiteListInfoListener.getAccount();
        String app_username = mWhiteListInfoListener.getUserName();
        boolean isvip = mWhiteListInfoListener.getVip();
        boolean store_bandwith_flag = mWhiteListInfoListener.getAllowMeasureSpeed();
        String store_bandwith_cause = mWhiteListInfoListener.getMeasureSpeedCause();
        String play_error = mWhiteListInfoListener.getError();
        String play_msg = mWhiteListInfoListener.getMsg();
        // The callback only logs the outcome, so neither success nor failure changes the timers.
        FeedBackManager.getInstance().uploadFeedBack(app_pfkw, app_account, app_username, isvip, store_bandwith_flag, store_bandwith_cause, play_error, play_msg, new IFeedBackListener() {
            @Override
            public void onSuccess(int nSvrcode) {
                LogUtils.error("uploadFeedBack onSuccess=" + nSvrcode);
            }

            @Override
            public void onFail(String error) {
                LogUtils.error("uploadFeedBack onFail=" + error);
            }
        });
    }
}
