/*
 * Runs the first feedback stage off the main thread. doInBackground builds a FeedbackHandler for
 * the detail passed to execute and returns its id. onPostExecute then tells the listener on the
 * main thread: null or -1 is a failure, and any other value is a success.
 */
package com.mivaro.oneplayer.feedback;

import android.content.Context;
import android.os.AsyncTask;

import com.mivaro.oneplayer.utils.log.LogUtils;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * 反馈信息发送任务
 */
public class FeedbackSendTask extends AsyncTask<FeedbackDetail,Void,Integer> {

    private IFeedBackListener mListener;
    private String mFeedBackURL;
    /**
     * Held weakly so a pending task does not keep the context alive; a cleared reference yields
     * -1.
     */
    private Reference<Context> mContextReference;

    public FeedbackSendTask(Context context, String url, IFeedBackListener listener) {
        mContextReference = new WeakReference<>(context);
        mFeedBackURL = url;
        mListener = listener;
    }

    @Override
    protected Integer doInBackground(FeedbackDetail... params) {
        Context context = mContextReference.get();
        if(context == null) {
            LogUtils.error("FeedbackSendTask's context is null!");
            return -1;
        }
        //do send feedback
        FeedbackHandler feedbackHandler = new FeedbackHandler(context, params[0]);
        return feedbackHandler.sendRequest(mFeedBackURL);
    }

    @Override
    protected void onPostExecute(Integer feedBackID) {
        if(feedBackID == null || feedBackID == -1) {
            mListener.onFail("get feedback id fail!");
            LogUtils.error("get feedback id fail!");
        } else {
            mListener.onSuccess(feedBackID);
            LogUtils.error("get feedback id Successful!");
        }
    }
}
