/*
 * Downloads a file asynchronously with OkHttp and reports progress, success or failure to a
 * listener. execute derives a client from SuningCaller's shared OkHttp client with this task's
 * timeouts and redirect following, lets SuningCaller's URL modifier rewrite the address, adds
 * User-Agent, page-name and extra headers, and enqueues the call, through SuningHurlConnector when
 * one is set. When the response arrives, the callback creates the destination directory, picks a
 * file name from the subclass, the Content-Disposition header or the URL, and streams the body to
 * disk. Each outcome is handed to UiThreadUtil.runOnUiThread, which calls the listener that is set
 * at that moment.
 */
package com.mivaro.mobile.ebuy.snsdk.net.task;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.SuningHurlConnector;
import com.mivaro.mobile.ebuy.snsdk.net.modify.RequestUrlModifier;
import com.mivaro.mobile.ebuy.snsdk.util.UiThreadUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载工具
 */
public abstract class SuningDownloadTask {
    /**
     * Robust hook checked by each PatchProxy.proxy call here; the anonymous callback and runnables
     * each declare their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 下载监听
     */
    private OnDownloadListener onDownloadListener;
    /**
     * 服务器地址
     * @return
     */
    public abstract String getUrl();

    /**
     * 下载文件保存的路径
     * @return
     */
    public abstract String getDestFileDir();


    /**
     * 下载文件的名称，如果为空，则从服务器响应获取
     * @return
     */
    public String getDestFileName() {
        // Returning null or "" makes onResponse derive the name through getFileName.
        return null;
    }

    /**
     * 设置网络超时时间， 默认30s
     * @return
     */
    public int getTimeoutMs() {
        // Used in milliseconds for each of the connect, read and write timeouts in execute.
        return 30000;
    }

    /**
     * 需要设置请求头信息时，重写此方法
     * @return
     */
    public Map<String, String> getHeaders() {
        // Null or an empty map adds nothing; entries go through addHeader, so a key that is
        // already set, such as User-Agent, is sent twice.
        return null;
    }

    /**
     * 设置页面名称。
     * @return
     */
    public String getPageName() {
        // A non-empty value is sent under the header key that SuningCaller.getPageHeaderKey
        // returns.
        return null;
    }

    /**
     * The listener is read only when each queued runnable runs, so one set after execute still
     * gets later events; with none set, events are dropped.
     */
    public final void setOnDownloadListener(OnDownloadListener listener) {
        onDownloadListener = listener;
    }

    /**
     * 执行下载
     */
    public void execute() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8997, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // newBuilder starts from the shared client's settings, while the timeouts and redirect
        // flags below apply only to the client built for this download.
        OkHttpClient.Builder builder = SuningCaller.getInstance().getOKHttpClient().newBuilder();
        builder.followRedirects(true);
        builder.followSslRedirects(true);
        builder.connectTimeout(getTimeoutMs(), TimeUnit.MILLISECONDS);
        builder.readTimeout(getTimeoutMs(), TimeUnit.MILLISECONDS);
        builder.writeTimeout(getTimeoutMs(), TimeUnit.MILLISECONDS);
        OkHttpClient okHttpClient = builder.build();
        Request.Builder requestBuilder = new Request.Builder();
        String requestUrl = getUrl();
        RequestUrlModifier requestUrlModifier = SuningCaller.getInstance().getRequestUrlModifier();
        if (requestUrlModifier != null) {
            requestUrl = requestUrlModifier.modifyRequestUrl(requestUrl);
        }
        requestBuilder.url(requestUrl);
        requestBuilder.addHeader("User-Agent", SuningCaller.getInstance().getUserAgent());
        String pageName = getPageName();
        if (!TextUtils.isEmpty(pageName)) {
            requestBuilder.addHeader(SuningCaller.getInstance().getPageHeaderKey(), pageName);
        }
        Map<String, String> headersMap = getHeaders();
        if (headersMap != null && !headersMap.isEmpty()) {
            for (String key : headersMap.keySet()) {
                requestBuilder.addHeader(key, headersMap.get(key));
            }
        }
        Request request = requestBuilder.build();
        SuningHurlConnector connector = SuningCaller.getInstance().getHurlConnector();
        Call call;
        // Without a connector the plain OkHttp call is used; otherwise SuningHurlConnector builds
        // the Call from the same client and request.
        if (connector == null) {
            call = okHttpClient.newCall(request);
        } else {
            call = connector.createOkCall(okHttpClient, request);
        }
        // enqueue returns at once, so execute never blocks and every result arrives through the
        // callback below.
        call.enqueue(new Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(Call call, IOException e) {
                if (PatchProxy.proxy(new Object[]{call, e}, this, changeQuickRedirect, false, 9003, new Class[]{Call.class, IOException.class}, Void.TYPE).isSupported) {
                    return;
                }
                onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 9004, new Class[]{Call.class, Response.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A status outside 200 to 299 is reported as a RuntimeException carrying the
                // response description, and the body is closed because nothing else reads it.
                if (!response.isSuccessful()) {
                    onDownloadFailed(new RuntimeException(response.toString()));
                    if (response.body() != null) {
                        response.body().close();
                    }
                    return;
                }
                // 储存下载文件的目录
                File dirFile = new File(getDestFileDir());
                // The mkdirs result is not checked; a directory that cannot be made shows up as an
                // exception from FileOutputStream, which is reported as a failure.
                if (!dirFile.exists()) {
                    dirFile.mkdirs();
                }
                String fileName = getDestFileName();
                if (TextUtils.isEmpty(fileName)) {
                    fileName = getFileName(response);
                }
                File file = new File(dirFile, fileName);
                InputStream inputStream = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    inputStream = response.body().byteStream();
                    long total = response.body().contentLength();
                    long sum = 0;
                    // An existing file with the same name is overwritten.
                    fos = new FileOutputStream(file);
                    while ((len = inputStream.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // The percentage is computed from bytes written so far. For example, 512
                        // of 2048 bytes gives 25. When the length is known, an update is sent after
                        // every read of up to 2048 bytes.
                        int progress = (int) (sum * 1.0f / total * 100);
                        // 下载中
                        if (total > 0) {
                            onDownloading(progress);
                        }
                    }
                    fos.flush();
                    inputStream.close();
                    fos.close();
                    // 下载完成
                    onDownloadSuccess(file);
                } catch (Exception e) {
                    // Any exception while reading or writing is reported once, and bytes already
                    // written stay in the file.
                    onDownloadFailed(e);
                } finally {
                    // A second close of fos after the success path has no effect; this block makes
                    // sure the stream is closed and the response body released on every path.
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException ignored) {
                        }
                    }
                    response.body().close();
                }
            }
        });
    }

    /**
     * Each outcome is wrapped in a Runnable for UiThreadUtil.runOnUiThread, so listener calls do
     * not run directly inside onResponse or onFailure.
     */
    private void onDownloadSuccess(final File file) {
        if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 8998, new Class[]{File.class}, Void.TYPE).isSupported) {
            return;
        }
        UiThreadUtil.runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9005, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (onDownloadListener != null) {
                    onDownloadListener.onDownloadSuccess(file);
                }
            }
        });
    }

    /**
     * Called once per read while the length is known, so a large download queues many runnables.
     */
    private void onDownloading(final int progress) {
        if (PatchProxy.proxy(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 8999, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        UiThreadUtil.runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9006, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (onDownloadListener != null) {
                    onDownloadListener.onDownloading(progress);
                }
            }
        });
    }

    /**
     * Reached from a network failure, from an unsuccessful status and from errors while copying
     * the stream.
     */
    private void onDownloadFailed(final Exception exception) {
        if (PatchProxy.proxy(new Object[]{exception}, this, changeQuickRedirect, false, 9000, new Class[]{Exception.class}, Void.TYPE).isSupported) {
            return;
        }
        UiThreadUtil.runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9007, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (onDownloadListener != null) {
                    onDownloadListener.onDownloadFailed(exception);
                }
            }
        });
    }

    /**
     * 未指定文件名，尝试以下逻辑获取文件名
     * 1.从header中获取
     * 2.从url中获取
     * @param response
     * @return
     */
    private String getFileName(Response response) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 9001, new Class[]{Response.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String fileName = getHeaderFileName(response);
        if (!TextUtils.isEmpty(fileName)) {
            // Only the part after the last '/' or '\\' is kept, so "../x/app.apk" gives "app.apk";
            // "." and ".." are then rejected, which falls back to the URL.
            fileName = fileName.substring(Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\')) + 1);
        }
        if (!TextUtils.isEmpty(fileName) && !".".equals(fileName) && !"..".equals(fileName)) {
            return fileName;
        }
        String url = response.request().url().toString();
        fileName = url.substring(url.lastIndexOf("/") + 1);
        int index = fileName.indexOf("?");
        if (index > 0) {
            fileName = fileName.substring(0, index);
        }
        return fileName;
    }

    /**
     * 从Header中获取文件名
     * @param response
     * @return
     */
    private String getHeaderFileName(Response response) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 9002, new Class[]{Response.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Replacement is plain, case-sensitive text matching. For example, attachment;
        // filename="report.pdf"; size=10 loses its prefix, splits on "; " into "report.pdf" and
        // size=10, and the first part without quotes gives report.pdf.
        String fileHeader = response.header("Content-Disposition");
        if (!TextUtils.isEmpty(fileHeader)) {
            fileHeader = fileHeader.replace("attachment;filename=", "");
            fileHeader = fileHeader.replace("attachment; filename=", "");
            fileHeader = fileHeader.replace("filename*=utf-8", "");
            String[] fileHeaders = fileHeader.split("; ");
            if (fileHeaders.length > 0) {
                return fileHeaders[0].replace("filename=", "").replace("\"", ""); // 将双引号去掉
            } else {
                return "";
            }
        }
        return "";
    }

    /**
     * 下载监听器
     */
    public interface OnDownloadListener {

        /**
         * Receives the written file after the stream has been flushed and closed.
         */
        void onDownloadSuccess(File file);

        /**
         * A truncated whole percentage; 1023 of 2048 bytes gives 49.
         */
        void onDownloading(int progress);

        /**
         * Receives the IOException from the call, a RuntimeException for an unsuccessful status,
         * or whatever the file copy threw.
         */
        void onDownloadFailed(Exception e);
    }

}
