/*
 * Delivers ad tracking requests, where one string may hold several URLs joined by '|'. The static
 * sendMonitor helpers first pass each URL to VastAdMonitor.sendMonitorReq and start a thread of
 * this class only when that returns false; run splits again and calls doRequest per URL. doRequest
 * sends a GET, and on failure it reports an error stat and saves third-party URLs through
 * AdMonitorManager, which a later retry instance deletes once the send succeeds.
 */
package com.mivaro.oneplayer.ad.common.vast;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.oneplayer.ad.common.vast.model.AdErrorEnum;
import com.mivaro.oneplayer.ad.monitor.AdMonitorManager;
import com.mivaro.oneplayer.ad.stats.AdStatsManager;
import com.mivaro.oneplayer.commonutils.snstatistics.SNStatsPlayParams;
import com.mivaro.oneplayer.utils.basemode.BaseLocalModel;
import com.mivaro.oneplayer.utils.http.HttpUtils;
import com.mivaro.oneplayer.utils.log.LogUtils;
import com.mivaro.oneplayer.utils.network.NetworkUtils;

import java.net.URLEncoder;

/**
 * 发送第三方监测请求，第三方监测发送失败时存入数据库
 */

public class SendMonitorRequest extends Thread {

    /**
     * The loop in doRequest runs this many times, so with 1 each URL gets a single attempt per
     * thread.
     */
    private static final int RETRY_NUM = 1;

    /**
     * URLs starting with either prefix count as first-party in isPPTVMonitor and are never saved
     * for retry.
     */
    private static final String JP_PREFIX_HTTP = "http://jp.ads.example";

    private static final String JP_PREFIX_HTTPS = "https://jp.ads.example";


    private final Context context;

    private final String url;

    //监测重试
    private boolean retry = false;


    public SendMonitorRequest(String url, Context context) {
        this.url = url;
        // Keeps the application context when one is given, so the thread holds no reference to the
        // caller's own context; null stays null.
        this.context = context==null ? context:context.getApplicationContext();

    }
    public SendMonitorRequest(String url, Context context, boolean isRetry) {
        this.url = url;
        this.context = context==null ? context:context.getApplicationContext();
        retry = isRetry;
    }

    /**
     * 发送第三方监测请求
     */
    public static void sendMonitor(Context context, String tracking_url, String loadType, boolean isImpressionOrStartTracking) {
        // This check also keeps splitUrls from returning null, which the loop would otherwise
        // dereference.
        if (TextUtils.isEmpty(tracking_url)) {
            return;
        }
        String[] urls = splitUrls(tracking_url);///处理多个monitor的ulr
        for(String url: urls){
            //先凭借参数发送精粒化的监测

            boolean isOk = VastAdMonitor.sendMonitorReq(context, url, loadType, isImpressionOrStartTracking);
            if (!isOk) {  ///如果没有发送成功，凭借参数发送既有的监测
                //发送老的监测SendMonitor
                SendMonitorRequest req = new SendMonitorRequest(url, context);
                req.start();
            }
        }
    }

    /**
     * 发送第三方监测请求
     */
    public static void sendMonitor(Context context, String tracking_url, String loadType, boolean isImpressionOrStartTracking, String admUrl) {
        if (TextUtils.isEmpty(tracking_url)) {
            return;
        }
        String[] urls = splitUrls(tracking_url);///处理多个monitor的ulr
        for(String url: urls){
            //先凭借参数发送精粒化的监测
            boolean isOk = VastAdMonitor.sendMonitorReq(context, url, loadType, isImpressionOrStartTracking);
            if (!isOk) { ///如果没有发送成功，凭借参数发送既有的监测
                // On fallback the URL gets an rmurl parameter with admUrl encoded by URLEncoder,
                // appended after '&'; for example "x?a=1" with admUrl "b c" becomes
                // "x?a=1&rmurl=b+c".
                if(!TextUtils.isEmpty(url) && !TextUtils.isEmpty(admUrl)){
                    url = url+"&rmurl=" + URLEncoder.encode(admUrl);
                }
                //发送老的监测SendMonitor
                SendMonitorRequest req = new SendMonitorRequest(url, context);
                req.start();
            }
        }
    }

    /**
     * 发送第三方监测请求
     */
    public static void sendMonitor(Context context, String url,boolean isRetry) {
        // Used for resending; with isRetry true, a successful third-party send deletes the URL
        // from AdMonitorManager.
        SendMonitorRequest req = new SendMonitorRequest(url, context,isRetry);
        req.start();
    }

    public void doRequest(String url) {
        try{
            // Success means a status from 200 up to but not including this limit: 200 to 399 for
            // third-party URLs and 200 to 299 for the first-party prefixes.
            int errorCodeUpLimit = 400;
            if (isPPTVMonitor(url)) {
                errorCodeUpLimit = 300;
            }

            for (int i = 0; i < RETRY_NUM; i++) {
                BaseLocalModel rsp = HttpUtils.httpGetForAD(context, url, true);
                // A null response counts as a failure and is reported with code -1.
                if (rsp!=null && rsp.getErrorCode() < errorCodeUpLimit && rsp.getErrorCode() >= 200) {
                    //发送成功
                    //只针对第三方URL删除数据表
                    if (!isPPTVMonitor(url) && retry) {
                        AdMonitorManager vastAdMonitor = new AdMonitorManager(context);
                        vastAdMonitor.delete(url);///删除已经发送成功的监测
                    }
                    break;
                } else {
                    //打点报错
                    try {
                        SNStatsPlayParams adStatsInfo = new SNStatsPlayParams();
                        adStatsInfo.setStatsAdType(2);
                        if (isPPTVMonitor(url)) {
                            adStatsInfo.setEt(AdErrorEnum.REQ_JP_FAIL.val());
                        } else {
                            adStatsInfo.setEt(AdErrorEnum.REQ_THIRD_MONITOR_FAIL.val());
                            //存入数据库
                            AdMonitorManager vastAdMonitor = new AdMonitorManager(context);
                            // Failed third-party URLs are stored so a later retry run can resend
                            // them; first-party URLs are only reported.
                            vastAdMonitor.save(url);///保存到数据库，重试成功时删除
                        }
                        adStatsInfo.setNet_tp(NetworkUtils.getNetworkState(context));
                        adStatsInfo.setCnt(1);
                        adStatsInfo.setRqul(url);
                        adStatsInfo.setRqcd(rsp == null ? -1 : rsp.getErrorCode());
                        AdStatsManager.getInstance(context).sendAdStats(adStatsInfo);
                    } catch (Exception e) {
                        LogUtils.error( "adlog monitor: send monitor fails, try catch message:" + e.getMessage());
                    }
                    LogUtils.error(
                            "adlog monitor: send ad monitor fails, isThirdAdMonitor:" + !isPPTVMonitor(url) + ", errorCode:" + (rsp == null ? -1 : rsp.getErrorCode()) + "， url:" + url);
                }
            }
        } catch (Exception e) {
            LogUtils.debug("adlog: 发送第三方检测失败" + url);
            LogUtils.error(e.toString(), e);
        }
    }

    private boolean isPPTVMonitor(String url) {
        return url != null && (url.startsWith(JP_PREFIX_HTTP) || url.startsWith(JP_PREFIX_HTTPS));
    }

    public static String[] splitUrls(String urlStr) {
        if (urlStr == null || urlStr.equals(""))
            return null;
        LogUtils.debug("jdoe url:" + urlStr);
        // The argument is a regex, so the pipe is escaped; String.split drops trailing empty
        // strings, so "a|b|" gives two URLs.
        String[] urls = urlStr.split("\\|");
        LogUtils.debug("jdoe urls.length:" + urls.length);
        return urls;
    }

    @Override
    public void run() {
        try {
            if(url == null || url.equals("")) return;
            String[] urls = splitUrls(url);
            // url is non-empty here, so splitUrls returns an array rather than null.
            for(int i=0; i<urls.length; i++){
                LogUtils.debug("jdoe monitor:" + i + "---"+urls[i]);
                doRequest(urls[i]);
            }
        } catch (Exception e) {
            LogUtils.error("发送第三方检测失败:" + e);
        }
    }

}
