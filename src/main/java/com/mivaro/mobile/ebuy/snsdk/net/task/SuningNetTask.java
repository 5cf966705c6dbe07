/*
 * Base class for one network call, from building the request to delivering a result on the main
 * thread. execute gets the request from the subclass, marks the task running, sets a timeout with
 * no Volley-level retries and queues it through SuningCaller. Success and failure arrive in the
 * two listener fields; these turn the raw response or error into a SuningNetResult through
 * subclass hooks and post it to a main-looper Handler. handleMessage then calls the
 * OnResultListener and onFinished. A NoConnectionError re-queues a fresh request up to getRetryNum
 * times, and 301/302/303/307 responses with a Location header are offered to onRedirect. A
 * SuningTaskRecorder, created on first use, is told about each stage, and the cancel flag
 * suppresses later callbacks.
 */
package com.mivaro.mobile.ebuy.snsdk.net.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.modify.HttpModifier;
import com.mivaro.mobile.ebuy.snsdk.net.record.SuningTaskRecorder;
import com.mivaro.mobile.ebuy.snsdk.net.request.SuningRequest;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.lang.ref.WeakReference;
import java.util.Map;

public abstract class SuningNetTask<T> {
    protected static final String PROTOCOL_CHARSET = "utf-8";
    /**
     * 请求体的内容类型
     */
    protected static final String PROTOCOL_CONTENT_TYPE =
            String.format("application/x-www-form-urlencoded; charset=%s", PROTOCOL_CHARSET);
    /**
     * 请求超时(默认30秒)
     */
    protected static final int DEFAULT_TIME_OUT_MS = 30 * 1000;
    /**
     * 无网络时默认最多重试2次
     */
    public static final int DEFAULT_MAX_RETRIES = 2;
    /**
     * Handed to setHttpVersion only when the request is a SuningRequest; 0x11 is 17 and HTTP_2_0
     * is 32.
     */
    protected static final int HTTP_1_1 = 0x11;
    protected static final int HTTP_2_0 = 32;
    /**
     * Called on the main thread from handleMessage, before onFinished, with whatever result the
     * subclass hook produced.
     */
    public interface OnResultListener {
        <T> void onResult(SuningNetTask<T> task, SuningNetResult result);
    }
    /**
     * onStart comes from execute, onCanceled from cancel and onFinished after a result is
     * delivered; a canceled task never reaches onFinished because both listeners return early.
     */
    public interface LifecycleCallbacks {
        <T> void onStart(SuningNetTask<T> task);
        <T> void onCanceled(SuningNetTask<T> task);
        <T> void onFinished(SuningNetTask<T> task);
    }
    /**
     * Stored in loadingType; this class only keeps the value, and TL_TYPE_NORMAL is the default.
     */
    public final static int TL_TYPE_NONE = 0;
    public final static int TL_TYPE_NORMAL = 1;
    public final static int TL_TYPE_FOLLOW_UP = 2;
    // 请求标记
    private Object mTag = null;
    // 是否取消
    private boolean mCanceled = false;
    // 线程唯一识别
    private int id;
    // loading类型
    private int loadingType = TL_TYPE_NORMAL;
    // loading是否可取消
    private boolean loadingCancelable = false;

    /**
     * 设置任务标识
     *
     * @param id 任务标识
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * 获取任务标识
     *
     * @return
     */
    public int getId() {
        return id;
    }

    /**
     * 获取请求的tag
     *
     * @return
     */
    public Object getTag() {
        return mTag;
    }

    /**
     * 设置请求的tag，以进行后续的分组取消
     *
     * @param tag 作为一个请求标识，保证在一次请求队列中唯一
     */
    public void setTag(Object tag) {
        mTag = tag;
    }

    /**
     * 任务统计记录类，负责收集处理任务相关的数据，协助其他层实现数据监控、异常上报等功能
     */
    private SuningTaskRecorder mTaskRecorder;

    public SuningTaskRecorder getTaskRecorder() {
        // Created once and then reused, so every stage of the task, including retries, writes into
        // the same recorder.
        if (mTaskRecorder == null) {
            mTaskRecorder = new SuningTaskRecorder(this);
        }
        return mTaskRecorder;
    }

    /**
     * 所属页面名(用于统计埋点)
     *
     * @deprecated 建议使用 getTaskRecorder().getTaskPageName()
     */
    @Deprecated
    public String getPageName() {
        return getTaskRecorder().getTaskPageName();
    }

    /**
     * @deprecated 建议使用 getTaskRecorder().setTaskPageName(pageName)
     */
    @Deprecated
    public void setPageName(String pageName) {
        getTaskRecorder().setTaskPageName(pageName);
    }


    /**
     * 是否加密请求
     *
     * @return
     */
    public boolean encryptRequestBody() {
        return false;
    }

    /**
     * 是否需要解密响应结果
     *
     * @return
     */
    public boolean encryptResponseBody() {
        return false;
    }

    public HttpModifier getHttpModifier() {
        return SuningCaller.getInstance().getHttpModifier();
    }

    /**
     * @deprecated 被HttpModifier替代，仅为版本兼容存在
     */
    @Deprecated
    public String encrypt(String origin) {
        // Returns null when encryption is disabled on SuningCaller rather than passing the text
        // through.
        if (!SuningCaller.getInstance().isEncryptEnable()) {
            return null;
        }
        return SuningCaller.getInstance().encrypt(origin);
    }

    /**
     * 以下方法均已废弃，建议直接通过 getTaskRecorder() 获取对应数据
     */
    @Deprecated
    public final Request<T> getOriginalRequest() {
        return getTaskRecorder().getRequest();
    }

    @Deprecated
    public final Map<String, String> getRequestHeaders() {
        return getTaskRecorder().getRequestHeaders();
    }

    @Deprecated
    public final int getResponseSize() {
        return getTaskRecorder().getResponseSize();
    }

    @Deprecated
    public final String getResponseString() {
        return getTaskRecorder().getResponseString();
    }

    @Deprecated
    public final Map<String, String> getResponseHeaders() {
        return getTaskRecorder().getResponseHeaders();
    }

    @Deprecated
    public final long getRequestStartTime() {
        return getTaskRecorder().getRequestTime();
    }

    @Deprecated
    public final long getRequestFinishTime() {
        return getTaskRecorder().getResponseTime();
    }

    @Deprecated
    public final long getRequestTimeMs() {
        return getTaskRecorder().getHttpDuration();
    }

    @Deprecated
    public final long getParseStartTime() {
        return getTaskRecorder().getResponseParseStartTime();
    }

    @Deprecated
    public final long getParseFinishTime() {
        return getTaskRecorder().getResponseParseFinishTime();
    }

    @Deprecated
    public final long getParseTimeMs() {
        return getTaskRecorder().getResponseParseDuration();
    }

    @Deprecated
    public final long getDataStartTime() {
        return getTaskRecorder().getDataTransformStartTime();
    }

    @Deprecated
    public final long getDataEndTime() {
        return getTaskRecorder().getDataTransformFinishTime();
    }

    @Deprecated
    public final int getResponseCode() {
        return getTaskRecorder().getResponseCode();
    }

    /**
     * 取消请求，向子类提供取消的时机
     */
    public void cancel() {
        // A second cancel does nothing, so onCanceled fires once until unCancel clears the flag.
        if (isCanceled()) {
            return;
        }
        mCanceled = true;
        onCanceled();
    }

    /**
     * 恢复请求
     */
    public void unCancel() {
        // Only clears the flag; it neither re-queues the request nor changes isRunning.
        mCanceled = false;
    }

    /**
     * 查询请求是否被取消
     *
     * @return
     */
    public boolean isCanceled() {
        return mCanceled;
    }

    private boolean isRunning = false;

    /**
     * 查询请求是否正在进行
     *
     * @return
     */
    public boolean isRunning() {
        return isRunning;
    }

    /**
     * 获得请求
     *
     * @return
     */
    public abstract Request<T> getRequest();

    /**
     * 设置loading类型 TL_TYPE_NORMAL 或者TL_TYPE_FOLLOW_UP ，默认为TL_TYPE_NORMAL
     *
     * @param type
     */
    public void setLoadingType(int type) {
        this.loadingType = type;
    }

    /**
     * 获得loading类型
     *
     * @return
     */
    public int getLoadingType() {
        return loadingType;
    }

    /**
     * 设置loading可取消与否，默认loading不可取消
     *
     * @param loadingCancelable
     */
    public void setLoadingCancelable(boolean loadingCancelable) {
        this.loadingCancelable = loadingCancelable;
    }

    /**
     * 获取loading可取消的设置
     *
     * @return
     */
    public boolean isLoadingCancelable() {
        return loadingCancelable;
    }

    /**
     * 重试次数
     *
     * @return
     */
    public int getRetryNum() {
        // With the default 2, a call can be attempted up to three times in total before a
        // no-connection error is reported.
        return DEFAULT_MAX_RETRIES;
    }

    /**
     * 获取请求响应的结果
     *
     * @return
     */
    public final Response.Listener<T> getResponseListener() {
        return responseListener;
    }

    /**
     * 获取请求失败的信息
     *
     * @return
     */
    public final Response.ErrorListener getErrorListener() {
        return errorListener;
    }

    // 事务结果监听器，在事务处理回主线程后被调用。
    private OnResultListener onResultListener;

    /**
     * 设置事务监听器
     *
     * @param l 监听器
     */
    public final void setOnResultListener(OnResultListener l) {
        onResultListener = l;
    }

    /**
     * 应该被缓存否
     *
     * @return
     */
    public boolean shouldCache() {
        return false;
    }

    // 事务生命周期监听器
    private LifecycleCallbacks lifecycleCallbacks;

    public void setLifecycleCallbacks(LifecycleCallbacks callbacks) {
        lifecycleCallbacks = callbacks;
    }

    /**
     * 请求头
     *
     * @return
     */
    public Map<String, String> getHeaders() {
        return null;
    }

    /**
     * 获取超时时间
     *
     * @return
     */
    public int getTimeoutMs() {
        return DEFAULT_TIME_OUT_MS;
    }

    /**
     * 获取调用超时时间
     */
    public int getCallTimeoutMs() {
        return -1;
    }

    /**
     * 网络Version
     *
     * @return
     */
    public int getHttpVersion() {
        return HTTP_1_1;
    }

    /**
     * 内容类型
     *
     * @return
     */
    public String getBodyContentType() {
        return PROTOCOL_CONTENT_TYPE;
    }


    /**
     * 开始请求
     */
    public void onStart() {
        // Set before the request is queued, so isRunning is already true when any listener runs.
        isRunning = true;
        if (lifecycleCallbacks != null) {
            lifecycleCallbacks.onStart(this);
        }
    }

    /**
     * 取消请求
     */
    public void onCanceled() {
    	isRunning = false;
        if (lifecycleCallbacks != null) {
            lifecycleCallbacks.onCanceled(this);
        }
    }

    /**
     * 重试请求
     */
    public void onRetry(int retryNum, Request<T> request) {
    }

    /**
     * 当访问结果为重定向时调用
     *
     * @return 是否可以处理此重定向。返回false时，框架会继续按照网络响应处理。
     */
    public boolean onRedirect(String location) {
        return false;
    }

    /**
     * 请求结束
     */
    public void onFinished() {
        isRunning = false;
        if (lifecycleCallbacks != null) {
            lifecycleCallbacks.onFinished(this);
        }
    }

    private int mMaxNumRetries;
    private int mCurrentRetryCount;

    /**
     * Run the task
     */
    public final void execute() {
        // When the subclass returns null, nothing is recorded, onStart is not called and no
        // listener will ever fire for this execute.
        Request<T> request = getRequest();
        if (request == null) {
			if(SuningLog.logEnabled){
				SuningLog.e("execute", "request is null.");
			}
            return;
        }

        getTaskRecorder().onTaskExecute();
        onStart();

        // 设置统一的请求超时时间，Volley本身不重试，无网络时的重试由errorListener处理
        request.setRetryPolicy(
                new DefaultRetryPolicy(getTimeoutMs(), 0, 1.0f));
        if (request instanceof SuningRequest) {
            ((SuningRequest) request).setHttpVersion(getHttpVersion());
        }

        // The retry budget is read once per execute and the counter is reset, so a task executed
        // again starts with a full budget.
        mMaxNumRetries = getRetryNum();
        mCurrentRetryCount = 0;

        getTaskRecorder().onTaskRequest(request);

        SuningCaller.getInstance().addToRequestQueue(request, this, shouldCache());

    }

    /**
     * 请求出错时的返回结果
     *
     * @param error 错误对象
     * @return
     */
    public abstract SuningNetResult onNetErrorResponse(SuningNetError error);

    /**
     * 解析请求结果，转为SuningNetResult来回调
     *
     * @param originResp
     * @return
     */
    public abstract SuningNetResult onNetResponse(T originResp);

    /**
     * Message处理
     */
    private Handler mHandler = new TaskHandler(Looper.getMainLooper(), this);
    /**
     * Runs when the queue delivers a successful response.
     */
    private Response.Listener<T> responseListener = new Response.Listener<T>() {
        @Override
        public void onResponse(T response) {
            // Dropped after cancel: no result, no onFinished and no recorder finish; isRunning was
            // already cleared by onCanceled.
            if (mCanceled) {
                return;
            }
            final Message msg = mHandler.obtainMessage();
            final SuningTaskRecorder recorder = getTaskRecorder();
            // onNetResponse runs on the thread that invokes this listener; only delivery is posted
            // to the main-looper handler, so onResult always runs on the main thread.
            recorder.onDataTransformStart();
            SuningNetResult result = onNetResponse(response);
            recorder.onDataTransformFinished(result);
            msg.obj = result;
            mHandler.sendMessage(msg);
        }
    };
    private Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {

            // The error's network response, which can be null, is recorded before the cancel
            // check, so failures after cancel are still recorded.
            getTaskRecorder().onTaskResponse(volleyError.networkResponse);

            // 已取消则不再重试，也不回调结果
            if (mCanceled) {
                return;
            }

            // Example with the default budget of 2: first failure gives count 1, retry; second
            // gives 2, retry; third gives 3, which exceeds 2 and falls through to error delivery.
            if (volleyError instanceof NoConnectionError) {
                mCurrentRetryCount++;
                boolean doRetry = mCurrentRetryCount <= mMaxNumRetries;
                if (doRetry) {
                    // A new request is built for each retry; if the subclass now returns null, the
                    // failure is reported as an error instead.
                    Request<T> request = getRequest();

                    if (request != null) {
                        SuningCaller.getInstance().addToRequestQueue(request, SuningNetTask.this, shouldCache());
                        // Called after the request is queued, with the 1-based retry number.
                        SuningNetTask.this.onRetry(mCurrentRetryCount, request);
                        return;
                    }
                }

            } else {
                NetworkResponse resp = volleyError.networkResponse;
                // A missing network response counts as status 0, so failures without an HTTP
                // response skip the redirect check.
                int statusCode = resp == null ? 0 : resp.statusCode;
                boolean redirect = statusCode == 301 || statusCode == 302
                        || statusCode == 303 || statusCode == 307;
                if (redirect) {
                    // A redirect with no or empty Location, or one onRedirect declines, falls
                    // through to normal error delivery.
                    String location = volleyError.networkResponse.headers.get("Location");
                    if (!TextUtils.isEmpty(location)) {
                        if (onRedirect(location)) {
                            return;
                        }
                    }
                }
            }

            SuningNetError error = new SuningNetError(volleyError);
            // SuningCaller is told about the error before the subclass converts it into a result.
            SuningCaller.getInstance().onTaskError(SuningNetTask.this, error);
            final Message msg = mHandler.obtainMessage();
            final SuningTaskRecorder recorder = getTaskRecorder();
            recorder.onDataTransformStart();
            SuningNetResult result = onNetErrorResponse(error);
            recorder.onDataTransformFinished(result);
            msg.obj = result;
            mHandler.sendMessage(msg);
        }
    };

    /**
     * Static and holding the task only weakly, so a pending message does not keep the task alive;
     * if the task is collected first, the result is silently dropped.
     */
    private static class TaskHandler extends Handler {
        WeakReference<SuningNetTask> mmTaskReference;

        TaskHandler(Looper looper, SuningNetTask task) {
            super(looper);
            mmTaskReference = new WeakReference<>(task);
        }

        @Override
        public void handleMessage(Message msg) {
            SuningNetTask mTask = mmTaskReference.get();
            if (mTask != null) {
                mTask.handleMessage(msg);
            }
        }
    }

    /**
     * 对message结果进行回调处理
     *
     * @param msg 请求返回的结果
     */
    public final void handleMessage(Message msg) {
        // Holds the result from either listener; it may be null if the subclass hook returned
        // null.
        SuningNetResult result = (SuningNetResult) msg.obj;
        if (onResultListener != null) {
            onResultListener.onResult(this, result);
        }
        // The listener sees the result first, then isRunning is cleared and lifecycle callbacks
        // run, and the recorder is closed last.
        onFinished();

        getTaskRecorder().onTaskFinished();
    }
}
