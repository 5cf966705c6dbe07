/*
 * Public entry points of the SDK. Per URL they decide whether a request should take the
 * accelerated channel, and on request they hand out Cronet-backed URLConnections. They forward
 * lifecycle and WebView hooks to GlobalContext and WebResourceInterceptor, and they start and stop
 * Cronet net logging. Every decision reads the public static switches and lists in MAAGlobal. The
 * deprecated methods are kept as empty bodies or return null.
 */
package com.mivaro.maa;

import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import com.squareup.okhttp.OkUrlFactory;
import com.mivaro.maa.config.UrlFilter;
import com.mivaro.maa.cronet.CronetInstance;
import com.mivaro.maa.cronet.CronetUtils;
import com.mivaro.maa.cronet.connection.MaaCronetHttpConnection;
import com.mivaro.maa.cronet.connection.MaaCronetHttpsConnection;
import com.mivaro.maa.intercept.WebResourceInterceptor;
import com.uc.webview.export.WebView;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

public class MAAApi {
    public interface MaaUploadListener{
        void onStatus(boolean isSuccess, String getPlist);
    }
    public interface MaaStatusCallback{
        void onStatus(boolean isHttpFastest, boolean isHttpsFastest);
    }

    @Deprecated
    public static void networkChange(String appName) {
    }

    /**
     * True only after setContext has stored a context with a flag on, and while at least one of
     * the HTTP and HTTPS statuses is not CLOSE; SAMPLE counts as in use.
     */
    public static boolean isMAAUse() {
        if (GlobalContext.getContext() != null && (GlobalContext.IsHttpFastest || GlobalContext.IsHttpsFastest)) {
            if (MAAGlobal.MAA_STATUS != MAAGlobal.maa_status.CLOSE ||
                    MAAGlobal.MAA_STATUS_HTTPS != MAAGlobal.maa_status.CLOSE) {
                return true;
            }
        }
        return false;
    }

    /**
     * maa-加速设置⚠️注意：maa：=0:无maa=1：有maa=-1走业务逻辑
     */
    public static int getMaaSpeedUp(URL url) {
        // A null URL returns -1, the same value as MAAGlobal.WHITE_DEFAULT.
        if (url == null) {
            return -1;
        }

        String scheme = url.getProtocol();
        if ("http".equalsIgnoreCase(scheme)) {
            //关
            if (MAAGlobal.MAA_STATUS == MAAGlobal.maa_status.CLOSE) {
                return -1;
            }
            //白名单外   ==》 白名单=path ==》单接口返回  ==》走走业务逻辑。
            if (!MAAGlobal.whiteList.contains(url.toString()) && MAAGlobal.isMAAFilter && !MAAGlobal.whiteList.contains(url.getHost())) {
                return -1;
            }

            //黑名单内，走普通通道。
            if (!MAAGlobal.isMAAFilter && MAAGlobal.blackList.contains(url.getHost())) {
                return -1;
            }

            //服务端配置决定是否走maa
            if (UrlFilter.shouldMonitor(url)) {
                return 1;
            } else {
                return 0;
            }
        } else if ("https".equalsIgnoreCase(scheme)) {
            //https开关
            if (!MAAGlobal.isMAA_START_HTTPS) {
                return -1;
            }

            // https关闭状态
            if (MAAGlobal.MAA_STATUS_HTTPS == MAAGlobal.maa_status.CLOSE) {
                return -1;
            }
            //白名单外   ==》 白名单=path ==》单接口返回  ==》走走业务逻辑。
            if (!MAAGlobal.whiteListHttps.contains(url.toString()) && MAAGlobal.isMAAFilterHttps && !MAAGlobal.whiteListHttps.contains(url.getHost())) {
                return -1;
            }

            // With filtering off and httpsIpSkip on, hosts that are literal IP addresses return
            // -1. Whitelisted IP hosts under filtering are not affected.
            if (!MAAGlobal.isMAAFilterHttps && MAAGlobal.httpsIpSkip && CronetUtils.isIpAddress(url.getHost())) {
                return -1;
            }

            // 配置里的黑名单
            //黑名单内，走普通通道。
            if (!MAAGlobal.isMAAFilterHttps && MAAGlobal.blackListHttps.contains(url.getHost())) {
                return -1;
            }
            //服务端配置决定是否走maa
            if (UrlFilter.shouldMonitorHttps(url)) {
                return 1;
            } else {
                return 0;
            }
        }
        // Schemes other than http and https, such as ftp, return 0, not -1.
        return 0;
    }

    public static final int MAA_WHITE_DEFAULT = -1;
    @Deprecated
    public static Proxy getMaaFastProxy() {
        return null;
    }

    @Deprecated
    public static Proxy getMaaProxy(URI uri) {
        return null;
    }

    @Deprecated
    public static void setWebViewFaster(boolean faster) {
    }

    @Deprecated
    public static void tryCheckHttpMaaByException(String key, int connectTime, int readTime, boolean isgetMac) {
    }

    /**
     * 网络变化时
     */
    @Deprecated
    public static void setNetworkType(String networkType) {
    }

    public static void resume() {
        GlobalContext.Resume();
    }

    public static void pause() {
        GlobalContext.Pause();
    }

    /**
     * maa-sdk接入纯url ==> webview不支持
     */
    @Deprecated
    public static void setProxyForWebView(WebView wv, String url) {
    }
    @Deprecated
    public static void setProxyForWebView(android.webkit.WebView wv, String url) {
    }

    public static void webviewOnPageStart(String url) {
        // Prefetching needs the WebView switch, the URLConnection switch and isMAAUse all true.
        if (MAAGlobal.webviewOpen && MAAGlobal.urlconnOpen && isMAAUse()) {
            WebResourceInterceptor.prefetchUrl(url);
        }
    }

    public static WebResourceResponse webivewInterceptRequest(String url, String method, Map<String,String> headers, HttpUrlConnectionFactory urlConnectionFactory) {
        return WebResourceInterceptor.interceptRequest(url, method, headers, urlConnectionFactory);
    }

    public interface HttpUrlConnectionFactory {
        HttpURLConnection build(URL url) throws IOException;
    }
    /**
     * MAA -URLConncetion类使用  (可替代现有URLConnection.openConnection) 会根据MAA状态判断 是否开启加速通道
     *
     * @param type:type
     *1:会优先走加速通道
     *其他:走普通通道
     */
    public static URLConnection getURLConnectionByMaa(URL url, Proxy proxy, int type) throws IOException {
        // An explicit non-DIRECT proxy always wins and bypasses Cronet entirely.
        if (proxy != null && proxy.type() != Proxy.Type.DIRECT) {
            return url.openConnection(proxy);
        }
        // Cronet is used only for type 1 (WHITE_FAST, the value getMaaSpeedUp returns for
        // acceleration), a live Cronet engine and urlconnOpen. Protocols other than http and https
        // fall through to the platform connection.
        if(type == MAAGlobal.WHITE_FAST && CronetInstance.get() != null && MAAGlobal.urlconnOpen) {
            String protocol = url.getProtocol();
            if ("http".equals(protocol)) {
                return new MaaCronetHttpConnection(url, CronetInstance.get());
            } else if ("https".equals(protocol)) {
                return new MaaCronetHttpsConnection(url, CronetInstance.get());
            }
        }
        // Reached only with a DIRECT proxy, which is passed on unchanged.
        if (proxy != null) {
            return url.openConnection(proxy);
        }
        return url.openConnection();
    }

    /**
     * type is ignored; the connection always comes from the given OkUrlFactory.
     */
    public static HttpURLConnection getURLConnectionByMaa(OkUrlFactory okUrlFactory, URL url, int type){
        HttpURLConnection urlConnection;
        urlConnection = okUrlFactory.open(url);
        return urlConnection;
    }

    /**
     * 判断连接是否为maa加速连接
     */
    public static boolean isMAAURLConn(URLConnection url) {
        // Matches only the two Cronet connection types created by getURLConnectionByMaa.
        return url instanceof MaaCronetHttpConnection || url instanceof MaaCronetHttpsConnection;
    }

    /**
     * maa状态回调
     *
     */
    public static void setEnableCallback(MaaStatusCallback callback) {
        GlobalContext.statusCallback = callback;
    }

    // 记录netlog到文件，文件路径为空时使用默认路径
    public static boolean startNetLog(String filePath, boolean isStrippedReferences) {
        // An empty path uses netlog.json in the app's external "maa" files directory, deleted and
        // recreated each time. A given path must already be a readable and writable regular file,
        // or the method returns false. Any Throwable, such as a null external directory, also
        // gives false. True means only that Cronet was asked to start.
        try {
            if (CronetInstance.get() != null) {
                if(TextUtils.isEmpty(filePath)) {
                    // 自动在MAA路径下创建netlog
                    File maaNetFile = new File(GlobalContext.getContext().getExternalFilesDir("maa"), "netlog.json");
                    if (maaNetFile.exists()) {
                        maaNetFile.delete();
                    }
                    maaNetFile.createNewFile();
                    filePath = maaNetFile.getAbsolutePath();
                } else {
                    File userFile = new File(filePath);
                    if(!userFile.isFile() || !userFile.exists() || !userFile.canRead() || !userFile.canWrite()) {
                        return false;
                    }

                    // 不为空则清空
                    if (userFile.length() > 0) {
                        FileWriter fileWriter = new FileWriter(userFile);
                        fileWriter.write("");
                        fileWriter.flush();
                        fileWriter.close();
                    }
                }
                CronetInstance.get().startNetLogToFile(filePath, isStrippedReferences);
                return true;
            }
            return false;
        } catch (Throwable throwable) {
            return false;
        }
    }

    // 停止netlog
    public static boolean stopNetLog() {
        // True means only that an engine existed when stop was requested.
        if (CronetInstance.get() != null) {
            CronetInstance.get().stopNetLog();
            return true;
        }
        return  false;
    }

    public static void setUserId(String userId) {
        // Read by setContext only on its first setup, so it must be called before that to affect
        // the upload user id.
        GlobalContext.ctUserId = userId;
    }

    public static void excuteLogUpload(final MaaUploadListener maaUploadListener) {
        GlobalContext.excuteLogUpload(maaUploadListener);
    }
}
