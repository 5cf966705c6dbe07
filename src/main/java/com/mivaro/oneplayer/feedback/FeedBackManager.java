/*
 * Runs a two-stage feedback submission from one shared instance. Callers first supply a context
 * and the info and filter listeners. uploadFeedBack then gathers its arguments and the info
 * listener's values into a FeedbackDetail and posts it through FeedbackSendTask. When a feedback
 * id comes back, it starts an UploadLogTask that zips the log directory into a fresh cache file
 * and uploads it. Failures at any stage reach the caller's listener through onFail, and the final
 * onSuccess comes from the upload thread.
 */
package com.mivaro.oneplayer.feedback;

import android.content.Context;

import com.mivaro.oneplayer.utils.log.LogUtils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class FeedBackManager implements IFeedBackManager{

    /**
     * Held weakly so the singleton, which lives as long as the class, does not keep the context
     * alive; uploadFeedBack reports failure if the context has been cleared.
     */
    private Reference<Context> mReferenceContext;
    /**
     * Supplies the URLs, device fields and log path; it is read during the call and again inside
     * the send callback, so replacing it between the two stages changes the upload URL and log
     * path that get used.
     */
    private IFeedBackInfoListener mFeedBackInfoListener;
    /**
     * Handed to each UploadLogTask; when null, every file in the log directory is archived.
     */
    private IFeedBackFilterListener mFeedBackFilterListener; //feedback filter
    private IFeedBackListener mFeedBackListener; //feedback result listener

    /**
     * Holder idiom: INSTANCE is built the first time getInstance touches Holder, and class
     * initialization makes that construction happen once and thread-safely.
     */
    private static class Holder {
        private static final FeedBackManager INSTANCE = new FeedBackManager();
    }

    public static FeedBackManager getInstance() {
        return Holder.INSTANCE;
    }

    private FeedBackManager (){
    }

    /**
     * set context
     * @param context
     */
    public void initContext(Context context) {
        // Must be called before uploadFeedBack; while the reference is null, every upload fails
        // immediately with the "param is null" message.
        mReferenceContext = new WeakReference<>(context);
    }

    /**
     * set feedback info listener
     * @param listener
     */
    public void setFeedBackInfoListener(IFeedBackInfoListener listener) {
        this.mFeedBackInfoListener = listener;
    }

    /**
     * set feedback file filter
     * @param listener
     */
    public void setFeedBackFilterListener(IFeedBackFilterListener listener) {
        this.mFeedBackFilterListener = listener;
    }

    /**
     * upload feedback
     * @param pfkw
     * @param account
     * @param userName
     * @param isVip
     * @param allowMeasureSpeed
     * @param measureSpeedCause
     * @param error
     * @param msg
     * @param feedBackListener
     */
    @Override
    public void uploadFeedBack(String pfkw,String account, String userName, boolean isVip,
                               boolean allowMeasureSpeed, String measureSpeedCause, String error,
                               String msg, IFeedBackListener feedBackListener) {
        // Kept in a field; the tasks below report to the listener captured for this call.
        this.mFeedBackListener = feedBackListener;
        final IFeedBackListener callListener = feedBackListener;
        String pfkwBenefit = pfkw;
        String feedBackError = error;
        String feedBackMessage = msg;
        String feedBackURL = null;
        String backUrl;
        String identifyCode = null;
        String channel = null;
        String diskID = null;
        String feedbackErrorCode = null;
        String player = null;
        String phone = null;
        String extra1 = null;
        String extra2 = null;
        // Final because the send callback later hands this same object to UploadLogTask;
        // setPfkwTableName ignores an empty pfkw, so the default table name stays in that case.
        final FeedbackDetail feedbackDetail = new FeedbackDetail();
        feedbackDetail.setPfkwTableName(pfkwBenefit);
        feedbackDetail.setError(feedBackError);
        feedbackDetail.setMessage(feedBackMessage);
        feedbackDetail.setAccount(account);
        feedbackDetail.setUserName(userName);
        feedbackDetail.setVip(isVip);

        // Without an info listener, feedBackURL stays null and the check below fails the call; all
        // fields it would set keep their FeedbackDetail defaults.
        if(mFeedBackInfoListener != null) {
            feedBackURL = mFeedBackInfoListener.feedBackURL();
            identifyCode = mFeedBackInfoListener.getIdentifyCode();
            channel = mFeedBackInfoListener.getChannel();
            diskID = mFeedBackInfoListener.getDiskID();
            feedbackErrorCode = mFeedBackInfoListener.getErrorCode();
            player = mFeedBackInfoListener.getPlayer();
            phone = mFeedBackInfoListener.getPhone();
            backUrl = mFeedBackInfoListener.getBackUrl();
            extra1 = mFeedBackInfoListener.getExtra1();
            extra2 = mFeedBackInfoListener.getExtra2();
            feedbackDetail.setIdentifyCode(identifyCode);
            feedbackDetail.setChannel(channel);
            feedbackDetail.setDiskID(diskID);
            feedbackDetail.setErrorCode(feedbackErrorCode);
            feedbackDetail.setPlayer(player);
            feedbackDetail.setPhone(phone);
            feedbackDetail.setBackUrl(backUrl);
            feedbackDetail.setExtra1(extra1);
            feedbackDetail.setExtra2(extra2);
        }
        // Both preconditions are checked before any task is scheduled, so these failures are
        // reported synchronously on the caller's thread.
        if(mReferenceContext == null || feedBackURL == null) {
            mFeedBackListener.onFail("feedback module's param is null!");
            return;
        }
        final Context context = mReferenceContext.get();
        if(context == null){
            mFeedBackListener.onFail("context object is null !");
            return;
        }

        // The wrapper listener receives the id from the send stage and chains the log upload;
        // FeedbackSendTask calls it from onPostExecute, which runs on the main thread.
        FeedbackSendTask feedbackSendTask = new FeedbackSendTask(context, feedBackURL,
                new IFeedBackListener(){

            @Override
            public void onSuccess(int feedbackNum) {
                // -1 is the failure value from FeedbackHandler; FeedbackSendTask already routes -1
                // to onFail, so in practice this guards against the info listener having been
                // cleared since the call.
                if (mFeedBackInfoListener == null || feedbackNum == -1) {
                    callListener.onFail("get feedback id fail!");
                    return;
                }
                String uploadURL = mFeedBackInfoListener.feedBackUploadURL();
                if (uploadURL == null) {
                    callListener.onFail("feedback's uploadURL is null!");
                    return;
                }
                String path = mFeedBackInfoListener.getLogPath();
                // Each call creates a new file named cacheDir/oneplayer/<millis>.zip, which stays
                // empty until UploadLogTask writes to it.
                String tempPath = getLogRootDir(context);
                LogUtils.error("logPath: " + path + " zipPath: " + tempPath);

                UploadLogTask uploadLogTask = new UploadLogTask(uploadURL,
                        path, tempPath, feedbackNum, feedbackDetail, callListener);
                // The filter is set before start, so the new thread sees it.
                uploadLogTask.setFeedBackFilterListener(mFeedBackFilterListener);
                uploadLogTask.start();
            }

            @Override
            public void onFail(String error) {
                if (callListener != null) {
                    callListener.onFail(error);
                }
            }
        });

        // execute passes this detail to doInBackground as params[0].
        feedbackSendTask.execute(feedbackDetail);
    }

    /**
     * get temp file which need to feedback
     * @param context
     * @return
     */
    private static String getLogRootDir(Context context) {
        File feedbackRootDir = context.getCacheDir();
        File feedbackRootDir1 = new File(feedbackRootDir + "/oneplayer");
        // The name uses the current time in milliseconds, so two calls in the same millisecond
        // share one file.
        File feedbackRootDir2 = new File(feedbackRootDir + "/oneplayer/" + System.currentTimeMillis() + ".zip");
        if (!feedbackRootDir1.exists()) {
            // The mkdirs result is unchecked; if the directory is missing, createNewFile below
            // throws IOException and "" is returned.
            feedbackRootDir1.mkdirs();
        }
        if (!feedbackRootDir2.exists()) {
            try {
                boolean newFile = feedbackRootDir2.createNewFile();
                LogUtils.info("FeedBackManager", "newFile:" + newFile);
            } catch (IOException e) {
                e.printStackTrace();
                // An empty path makes UploadLogTask.run return at once, without zipping or calling
                // the listener.
                return "";
            }
        }
        return feedbackRootDir2.getAbsolutePath();
    }
}
