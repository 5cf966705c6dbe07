/*
 * Builds a multipart form upload on OkHttp, runs it on a worker thread, and hands a parsed
 * SuningNetResult back on the main thread. Subclasses supply the URL, text fields and files
 * through the abstract and default hooks. execute() turns those hooks, plus shared client settings
 * from SuningCaller, into a Call, calls onStart, and then starts a thread that enters run(). run()
 * executes the call, turns the response or I/O failure into a result through onResponse or
 * onNetErrorResponse, and posts it to a main-looper handler, which calls the result listener and
 * then onFinished. cancel() sets a flag that run() checks before and after the call, so a canceled
 * task posts no result.
 */
package com.mivaro.mobile.ebuy.snsdk.net.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.SuningHurlConnector;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.modify.RequestUrlModifier;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Net task for upload file
 */
public abstract class SuningFileTask implements Runnable {

    /**
     * Read by the PatchProxy guard at the top of each method; when the proxy reports isSupported,
     * the method returns the patched result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private int id;
    /**
     * Filled in buildRequest in this order: User-Agent, subclass headers, then the page header. A
     * later put with the same key replaces the earlier value.
     */
    private final Map<String, String> mHeaders = new HashMap<String, String>();
    private Object mTag = null;
    private String pageName;
    /**
     * Set only by cancel() and never reset, so once a task is canceled, execute() always returns
     * early.
     */
    private boolean mCanceled = false;
    /**
     * True from onStart until onCanceled or onFinished; while true, execute() refuses to start
     * again.
     */
    private boolean isRunning;
    /**
     * Created in execute() before the worker thread starts; cancel() uses it to abort an in-flight
     * request.
     */
    private Call mRequestCall;
    private LifecycleCallbacks lifecycleCallbacks;
    /**
     * Bound to the main looper, so handleMessage, the result listener and onFinished after a
     * response all run on the UI thread.
     */
    private Handler mHandler = new TaskHandler(Looper.getMainLooper(),this);
    private OnResultListener onResultListener;
    private ProgressListener progressListener;

    /**
     * Only stored and returned here; the TL_TYPE_* constants are its expected values.
     */
    private int loadingType = TL_TYPE_NORMAL;
    private boolean loadingCancelable = false;

    protected static final String METHOD_POST = "POST";
    protected static final String METHOD_PUT = "PUT";

    public static final String NAME_FILE_DEF = "file";
    /**
     * Default type for every byte-array part, for files from getPostFileList, and for fileMap
     * entries whose type is null.
     */
    public static final MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("text/x-markdown; charset=utf-8");

    public static final int TL_TYPE_NONE = 0;
    public static final int TL_TYPE_NORMAL = 1;
    public static final int TL_TYPE_FOLLOW_UP = 2;

    /**
     * Each early return happens before onStart, so a rejected call fires no lifecycle callback.
     * Rejections are: running or canceled, empty URL, or no buildable request.
     */
    public final void execute() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9008, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if(isRunning() || isCanceled()) {
            if(SuningLog.logEnabled) {
                SuningLog.w(this, "is running or is canceled.");
            }
            return;
        }

        String fullUrl = getUrl();
        if(TextUtils.isEmpty(fullUrl)) {
            if(SuningLog.logEnabled) {
                SuningLog.e(this, "url is empty.");
            }
            return;
        }

        Request request = buildRequest(fullUrl);
        if(request == null) {
            return;
        }

        // newBuilder starts from the shared client's configuration, so the redirect flags apply
        // only to the client built here and leave the shared one unchanged.
        OkHttpClient.Builder okHttpClientBuilder = SuningCaller.getInstance().getOKHttpClient().newBuilder();
        okHttpClientBuilder.followRedirects(true);
        okHttpClientBuilder.followSslRedirects(true);
        OkHttpClient okHttpClient = okHttpClientBuilder.build();

        // When SuningCaller provides a connector, it creates the Call; otherwise the plain OkHttp
        // client does.
        SuningHurlConnector connector = SuningCaller.getInstance().getHurlConnector();
        if(null == connector) {
            mRequestCall = okHttpClient.newCall(request);
        } else {
            mRequestCall = connector.createOkCall(okHttpClient, request);
        }

        // onStart sets isRunning before the thread exists, so a second execute() from the caller's
        // thread is already rejected.
        onStart();
        new Thread(this).start();
    }

    /**
     * Returns null only when the multipart build throws. OkHttp throws when no part was added; for
     * example, no named text fields, no existing files and no byte arrays give null, and execute()
     * then returns silently.
     */
    private Request buildRequest(String fullUrl) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fullUrl}, this, changeQuickRedirect, false, 9009, new Class[]{String.class}, Request.class);
        if(proxyResult.isSupported) {
            return (Request) proxyResult.result;
        }
        Request.Builder builder = new Request.Builder();

        RequestUrlModifier requestUrlModifier = SuningCaller.getInstance().getRequestUrlModifier();
        // The modifier, when present, may rewrite the URL; its result is used as is.
        builder.url(null == requestUrlModifier ? fullUrl : requestUrlModifier.modifyRequestUrl(fullUrl));

        mHeaders.put("User-Agent", SuningCaller.getInstance().getUserAgent());
        Map<String, String> headers = getHeaders();
        if(null != headers && !headers.isEmpty()) {
            mHeaders.putAll(headers);
        }

        // pageName stays null if setPageName was never called; the loop below then skips this
        // header because its value is null.
        mHeaders.put(SuningCaller.getInstance().getPageHeaderKey(), getPageName());

        for(Map.Entry<String, String> entry : mHeaders.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Entries with an empty key or a null value are left out, not sent as empty headers.
            if(!TextUtils.isEmpty(key) && value != null) {
                builder.addHeader(key, value);
            }
        }

        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
        bodyBuilder.setType(MultipartBody.FORM);

        List<NameValuePair> postTextList = getPostTextList();
        if(null != postTextList && !postTextList.isEmpty()) {
            for(NameValuePair postText : postTextList) {
                // Unnamed fields are dropped; a named field with a null value is still sent, as an
                // empty string.
                if(TextUtils.isEmpty(postText.getName())) {
                    continue;
                }

                if(postText.getValue() == null) {
                    bodyBuilder.addFormDataPart(postText.getName(), "");
                } else {
                    bodyBuilder.addFormDataPart(postText.getName(), postText.getValue());
                }
            }
        } else {
            if(SuningLog.logEnabled) {
                SuningLog.e(this, "post string list is null or empty.");
            }
        }

        // A non-empty fileMap wins outright: getPostFileList is not called at all in that case.
        Map<File, MediaType> fileMap = getFileMap();
        if(null != fileMap && !fileMap.isEmpty()) {
            // the file map takes precedence over the plain file list
        } else {
            List<File> postFileList = getPostFileList();
            if(null != postFileList && !postFileList.isEmpty()) {
                fileMap = new HashMap<File, MediaType>();
                for(File file : postFileList) {
                    // Files from the plain list carry no type of their own, so each gets the
                    // markdown media type.
                    fileMap.put(file, MEDIA_TYPE_MARKDOWN);
                }
            }
        }

        if(null != fileMap && !fileMap.isEmpty()) {
            Set<File> keys = fileMap.keySet();
            for(File f : keys) {
                // Null or missing files are skipped without error; a list of three files with one
                // deleted yields two file parts.
                if(null == f || !f.exists()) {
                    continue;
                }

                MediaType mediaType = fileMap.get(f);
                // Every file part uses the same field name from getFileFormName(), and both the
                // field name and the file name are URL-encoded, so "a b.png" is sent as "a+b.png".
                bodyBuilder.addFormDataPart(getEncodeStr(getFileFormName()), getEncodeStr(f.getName()),
                        RequestBody.create(null == mediaType ? MEDIA_TYPE_MARKDOWN : mediaType, f));
            }
        } else {
            if(SuningLog.logEnabled) {
                SuningLog.e(this, "post file list is null or empty.");
            }
        }

        // Byte arrays are added after the files under the same field name, with the map key as the
        // file name; empty keys and null arrays are skipped.
        Map<String, byte[]> byteArrayMap = getByteArrayMap();
        if(null != byteArrayMap && !byteArrayMap.isEmpty()) {
            Set<String> keys = byteArrayMap.keySet();
            for(String key : keys) {
                if(null == key || key.isEmpty()) {
                    continue;
                }

                byte[] bytes = byteArrayMap.get(key);
                if(null == bytes) {
                    continue;
                }

                bodyBuilder.addFormDataPart(getEncodeStr(getFileFormName()), getEncodeStr(key), RequestBody.create(MEDIA_TYPE_MARKDOWN, bytes));
            }
        }

        RequestBody requestBody = null;
        try {
            // OkHttp's MultipartBody.Builder.build throws IllegalStateException when the body has
            // no parts, which is the only failure caught here.
            requestBody = bodyBuilder.build();
        } catch(IllegalStateException e) {
            if(SuningLog.logEnabled) {
                SuningLog.e(this, e);
            }
        }

        if(null == requestBody) {
            return null;
        }

        // With a progress listener, the body is wrapped so that each chunk written to the socket
        // is counted.
        if(null != progressListener) {
            builder.method(getMethod(), new ProgressRequestBody(requestBody, progressListener));
        } else {
            builder.method(getMethod(), requestBody);
        }

        return builder.build();
    }

    /**
     * URL-encodes the given string as UTF-8; returns an empty string for empty input or on failure.
     */
    private String getEncodeStr(String str) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 9010, new Class[]{String.class}, String.class);
        if(proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String et = "";
        if(TextUtils.isEmpty(str)) {
            return et;
        }

        try {
            // URLEncoder uses form encoding, so a space becomes "+" and non-ASCII text becomes
            // UTF-8 percent escapes, for example "é" becomes "%C3%A9".
            et = URLEncoder.encode(str, "UTF-8");
        } catch(UnsupportedEncodingException e) {
            SuningLog.e("SuningFileTask", e.getMessage());
            et = "";
        }
        return et;
    }

    /**
     * Runs on the thread started by execute() and blocks there for the whole request.
     */
    @Override
    public void run() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9011, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // A missing call ends the task at once, on this worker thread, with no result delivered to
        // the listener.
        if(null == mRequestCall) {
            onFinished();
            if(SuningLog.logEnabled) {
                SuningLog.e(this, "Request call is null.");
            }
            return;
        }

        try {
            if(isCanceled()) {
                return;
            }

            // Synchronous execution; if cancel() aborts the call meanwhile, OkHttp throws an
            // IOException that the catch below drops because the flag is set.
            Response response = mRequestCall.execute();

            // A response that arrives after cancellation is closed so its connection is released,
            // and no message is posted; cancel() has already run onCanceled.
            if(isCanceled()) {
                response.close();
                return;
            }

            Message message = mHandler.obtainMessage();
            message.obj = onResponse(response);
            mHandler.sendMessage(message);
        } catch(IOException e) {
            if(isCanceled()) {
                return;
            }

            Message message = mHandler.obtainMessage();
            // Status -1 stands for a failure with no HTTP response at all, as opposed to the real
            // status codes passed from onResponse.
            message.obj = onNetErrorResponse(-1, "");
            mHandler.sendMessage(message);

            if(SuningLog.logEnabled) {
                SuningLog.e(this, e);
            }
        }
    }

    /**
     * Called on the worker thread. A 2xx body is read fully as a string and parsed as JSON for
     * onNetResponse. A read or parse failure is reported with the real status, for example a 200
     * with a non-JSON body gives onNetErrorResponse(200, ""). A non-2xx response is closed and
     * reported with its code.
     */
    public SuningNetResult onResponse(final Response response) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 9012, new Class[]{Response.class}, SuningNetResult.class);
        if(proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        SuningNetResult ret;

        if(response.isSuccessful()) {
            try {
                // ResponseBody.string() reads the body fully and closes it, so it can be read only
                // once.
                String res = response.body().string();

                if(SuningLog.logEnabled) {
                    SuningLog.d(this, res);
                }

                JSONObject jsonObject = new JSONObject(res);
                ret = onNetResponse(jsonObject);
            } catch(IOException e) {
                if(SuningLog.logEnabled) {
                    SuningLog.e(this, e);
                }

                ret = onNetErrorResponse(response.code(), "");
            } catch(JSONException e) {
                if(SuningLog.logEnabled) {
                    SuningLog.e(this, e);
                }

                ret = onNetErrorResponse(response.code(), "");
            }
        } else {
            ret = onNetErrorResponse(response.code(), "");
            response.close();
        }

        return ret;
    }

    public abstract SuningNetResult onNetResponse(JSONObject jsonObject);

    public abstract SuningNetResult onNetErrorResponse(int statusCode, String errorMsg);

    /**
     * Reached only through TaskHandler on the main thread. onFinished runs whether or not a result
     * listener is set, so lifecycle callbacks still see the end of the task.
     */
    public final void handleMessage(Message message) {
        if(PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 9013, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }

        // The cast holds because run() posts only SuningNetResult objects.
        SuningNetResult result = (SuningNetResult) message.obj;

        if(null != onResultListener) {
            onResultListener.onResult(this, result);
        }

        onFinished();
    }

    ////////////////////////////////////////getters and setters////////////////////////////////////////////
    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public Object getTag() {
        return mTag;
    }

    public void setTag(Object mTag) {
        this.mTag = mTag;
    }

    public String getPageName() {
        return pageName;
    }

    /**
     * Null is normalized to an empty string, so a page header is sent once a page name has been
     * set, even a null one.
     */
    public void setPageName(String pageName) {
        this.pageName = pageName;

        if(this.pageName == null) {
            this.pageName = "";
        }
    }

    /**
     * Idempotent: only the first call sets the flag, aborts the call and fires onCanceled.
     * Canceling before execute() has no call to abort but still fires onCanceled, and any later
     * execute() returns early.
     */
    public void cancel() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9014, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if(isCanceled()) {
            return;
        }

        mCanceled = true;

        if(null != mRequestCall) {
            mRequestCall.cancel();
        }

        onCanceled();
    }

    public void setLifecycleCallbacks(LifecycleCallbacks lifecycleCallbacks) {
        this.lifecycleCallbacks = lifecycleCallbacks;
    }

    public final void setOnResultListener(OnResultListener onResultListener) {
        this.onResultListener = onResultListener;
    }

    public final void setProgressListener(ProgressListener listener) {
        this.progressListener = listener;
    }

    public void onStart() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9015, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        isRunning = true;

        if(null != lifecycleCallbacks) {
            lifecycleCallbacks.onStart(this);
        }
    }

    public void onCanceled() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9016, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        isRunning = false;

        if(null != lifecycleCallbacks) {
            lifecycleCallbacks.onCanceled(this);
        }
    }

    public void onRetry(int retryNo, Request request) {

    }

    /**
     * Called from handleMessage after the result is delivered, or directly from run() when no call
     * exists; clears isRunning before notifying the callbacks.
     */
    public void onFinished() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9017, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        isRunning = false;

        if(null != lifecycleCallbacks) {
            lifecycleCallbacks.onFinished(this);
        }
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    public boolean isRunning() {
        return isRunning;
    }

    public void setLoadingType(int loadingType) {
        this.loadingType = loadingType;
    }

    public int getLoadingType() {
        return loadingType;
    }

    public void setLoadingCancelable(boolean loadingCancelable) {
        this.loadingCancelable = loadingCancelable;
    }

    public boolean isLoadingCancelable() {
        return loadingCancelable;
    }

    /////////////////////////////Related definition////////////////////////////////////////////
    public interface OnResultListener {
        void onResult(SuningFileTask fileTask, SuningNetResult result);
    }

    /**
     * Callbacks for the task's start, cancel and finish events
     */
    public interface LifecycleCallbacks {
        void onStart(SuningFileTask fileTask);

        void onCanceled(SuningFileTask fileTask);

        void onFinished(SuningFileTask fileTask);
    }

    /**
     * File upload progress listener
     */
    public interface ProgressListener {
        /**
         * bytesWritten and contentLength are counted by the wrapping sink in ProgressRequestBody;
         * done is true when the two become equal.
         */
        void update(long bytesWritten, long contentLength, boolean done);

        /**
         * Called when writing the body throws; writeTo then rethrows the exception, while a
         * failure inside the counting sink is reported here only.
         */
        void exception(Exception e);
    }

    //////////////////////////////Abstractinterface//////////////////////////////////////////
    public abstract String getUrl();

    public abstract List<File> getPostFileList();

    public abstract List<NameValuePair> getPostTextList();

    ///////////////////////////////Default interface///////////////////////////
    public String getFileFormName() {
        return NAME_FILE_DEF;
    }

    /**
     * Defaults to the no-argument name, so every index yields "file" unless a subclass overrides
     * one of them.
     */
    public String getFileFormName(int index) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 9018, new Class[]{int.class}, String.class);
        if(proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return getFileFormName();
    }

    public String getMethod() {
        return METHOD_POST;
    }

    public Map<String, String> getHeaders() {
        return null;
    }

    /**
     * Files to upload, each mapped to its media type
     */
    public Map<File, MediaType> getFileMap() {
        return null;
    }

    /**
     * Byte arrays to upload, keyed by file name
     */
    public Map<String, byte[]> getByteArrayMap() {
        return null;
    }

    /////////////////////////////Inner class//////////////////////////////////////////////////
    private class TaskHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Held weakly, so a queued message does not keep the task alive; if the task has been
         * collected, the message is dropped.
         */
        WeakReference<SuningFileTask> mmTaskReference ;

        TaskHandler(Looper looper, SuningFileTask fileTask) {
            super(looper);
            mmTaskReference = new WeakReference<SuningFileTask>(fileTask);
        }

        @Override
        public void handleMessage(Message msg) {
            if(PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 9024, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            SuningFileTask fileTask  = mmTaskReference.get();
            if (fileTask != null) {
                fileTask.handleMessage(msg);
            }
        }
    }

    /**
     * Delegates type and length to the wrapped body and routes its bytes through a counting sink
     * on the way to OkHttp's sink.
     */
    public class ProgressRequestBody extends RequestBody {
        public static ChangeQuickRedirect changeQuickRedirect;

        private final RequestBody requestBody;
        private ProgressListener progressListener;
        /**
         * Replaced on each writeTo, so if OkHttp writes the body again, counting restarts from
         * zero with a fresh sink.
         */
        private BufferedSink bufferedSink;

        public ProgressRequestBody(RequestBody responseBody, ProgressListener progressListener) {
            this.requestBody = responseBody;
            this.progressListener = progressListener;
        }

        @Override
        public MediaType contentType() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9019, new Class[0], MediaType.class);
            if(proxyResult.isSupported) {
                return (MediaType) proxyResult.result;
            }
            return requestBody.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9020, new Class[0], Long.TYPE);
            if(proxyResult.isSupported) {
                return (Long) proxyResult.result;
            }
            return requestBody.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            if(PatchProxy.proxy(new Object[]{sink}, this, changeQuickRedirect, false, 9021, new Class[]{BufferedSink.class}, Void.TYPE).isSupported) {
                return;
            }

            try {
                // The counting sink sits between the wrapped body and OkHttp's sink, so every
                // chunk passes through its write method.
                bufferedSink = Okio.buffer(sink(sink));

                requestBody.writeTo(bufferedSink);
                // Flushing pushes the bytes still held in the buffer through the counting sink, so
                // the final update reaches its full total.
                bufferedSink.flush();
            } catch(Exception e) {
                if(SuningLog.logEnabled) {
                    SuningLog.e(SuningFileTask.this, e);
                }

                if(null != progressListener) {
                    progressListener.exception(e);
                }
                // Rethrown so OkHttp still sees the failure and the call fails with an
                // IOException.
                throw e;
            }
        }

        private Sink sink(Sink sink) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{sink}, this, changeQuickRedirect, false, 9022, new Class[]{Sink.class}, Sink.class);
            if(proxyResult.isSupported) {
                return (Sink) proxyResult.result;
            }
            return new ForwardingSink(sink) {
                public static ChangeQuickRedirect changeQuickRedirect;

                // Filled lazily from contentLength() on the first write, so the multipart length
                // is computed only once the upload starts.
                private long total;// total body length in bytes

                private long current;// bytes written so far

                @Override
                public void write(Buffer source, long byteCount) {
                    if(PatchProxy.proxy(new Object[]{source, new Long(byteCount)}, this, changeQuickRedirect, false, 9023, new Class[]{Buffer.class, Long.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }

                    try {
                        super.write(source, byteCount);

                        // Example: a 1000-byte body written as 512 and then 488 bytes produces
                        // update(512, 1000, false) and then update(1000, 1000, true).
                        if(total == 0) {
                            total = contentLength();
                        }

                        // Counted after super.write returns, so only bytes actually accepted by
                        // the downstream sink are added.
                        current += byteCount;
                        if(null != progressListener) {
                            progressListener.update(current, total, total == current);
                        }
                    } catch(Exception e) {
                        if(SuningLog.logEnabled) {
                            SuningLog.e(SuningFileTask.this, e);
                        }

                        if(null != progressListener) {
                            progressListener.exception(e);
                        }
                    }
                }
            };
        }
    }
}
