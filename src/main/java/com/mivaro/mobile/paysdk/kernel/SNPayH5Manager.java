/*
 * Routes the SDK into its H5 web pages. Each route method marks the manager as in H5, stores the
 * caller's listener in one shared field, builds a page address and starts a web activity with it
 * under the "url" extra. Most routes build the address through getLoadUrl, which appends a source
 * code, a scene code and the URL-encoded ConfigNetwork.h5CompletTarget as backUrl. finish and
 * forceFinish end the H5 flow by clearing the SDK back stack and resetting the flag, but only
 * finish reports a result to the stored listener. A later route replaces the listener of an
 * earlier one, so only one callback is pending at a time.
 */
package com.mivaro.mobile.paysdk.kernel;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.mivaro.mobile.paysdk.kernel.config.ConfigNetwork;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.wap.PayAmlWapActivity;
import com.mivaro.mobile.paysdk.kernel.wap.PayFundUnfreezeWapActivity;
import com.mivaro.mobile.paysdk.kernel.wap.PayLotteryWapActivity;
import com.mivaro.mobile.paysdk.kernel.wap.PayNewAccountFreezeWapActivity;
import com.mivaro.mobile.paysdk.kernel.wap.PayPwdWapActivity;
import com.mivaro.mobile.paysdk.kernel.wap.SimpleH5WapActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * H5路由管理类
 *
 *
 * 单例
 *
 */
public class SNPayH5Manager {
    private static final String TAG = "SNPayH5Manager";

    /**
     * Source value that getLoadUrl writes when isAml is true; routeToAml and
     * routeToNewAccountFreeze use it.
     */
    private static final String AML_SDK_ANDROID = "08";

    /**
     * Source value for every other getLoadUrl caller, where isAml is false.
     */
    private static final String SDK_ANDROID = "5";

    /**
     * Singleton instance
     */
    private static SNPayH5Manager instance = null;

    /**
     * 标记是否从这里跳到H5
     */
    private boolean isInH5;

    /**
     * Listener of the most recent route call; finish delivers the result to it and does not clear
     * it afterwards.
     */
    private H5BusinessListener h5BusinessListener;

    /**
     * Get instance
     *
     * @return SNPayH5Manager
     */
    public synchronized static SNPayH5Manager getInstance() {
        // Lazy creation under the class lock, so concurrent first calls still share one instance.
        if (instance == null) {
            instance = new SNPayH5Manager();
        }
        return instance;
    }

    /**
     * 支付成功抽奖页
     *
     * @param activity          activity
     * @param url               url
     * @param onH5BusinessBack  回调
     */
    public void routeToPaySuccess(Activity activity, String url, H5BusinessListener onH5BusinessBack) {
        // Unlike the other routes, this url goes to the page as given, with no source or backUrl
        // appended.
        setInH5(true);
        h5BusinessListener = onH5BusinessBack;
        Intent intent = new Intent(activity, PayLotteryWapActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    public void routeToAml(Activity activity, String url, H5BusinessListener h5BusinessListener) {
        setInH5(true);
        this.h5BusinessListener = h5BusinessListener;
        Intent intent = new Intent(activity, PayAmlWapActivity.class);
        // isAml true gives source=08, so url P becomes P?source=08&sceneCode=1&backUrl=B, where B
        // is the encoded h5CompletTarget.
        intent.putExtra("url", getLoadUrl(url, true));
        activity.startActivity(intent);
    }

    /**
     * 支付密码设置页/找回页
     *
     * @param activity          activity
     * @param url               url
     * @param onH5BusinessBack  回调
     */
    public void routeToPwd(Activity activity, String url, H5BusinessListener onH5BusinessBack) {
        setInH5(true);
        h5BusinessListener = onH5BusinessBack;
        Intent intent = new Intent(activity, PayPwdWapActivity.class);
        // isAml false gives source=5, so url P becomes P?source=5&sceneCode=1&backUrl=B.
        intent.putExtra("url", getLoadUrl(url, false));
        activity.startActivity(intent);
    }

    /**
     * 新账户冻结页
     *
     * @param activity          activity
     * @param url               url
     * @param onH5BusinessBack  回调
     */
    public void routeToNewAccountFreeze(Activity activity, String url, H5BusinessListener onH5BusinessBack) {
        setInH5(true);
        h5BusinessListener = onH5BusinessBack;
        Intent intent = new Intent(activity, PayNewAccountFreezeWapActivity.class);
        intent.putExtra("url", getLoadUrl(url, true));
        activity.startActivity(intent);
    }

    /**
     * 资金解冻页
     *
     * @param activity          activity
     * @param url               url
     * @param onH5BusinessBack  回调
     */
    public void routeToFundUnfreeze(Activity activity, String url, H5BusinessListener onH5BusinessBack) {
        setInH5(true);
        h5BusinessListener = onH5BusinessBack;
        Intent intent = new Intent(activity, PayFundUnfreezeWapActivity.class);
        intent.putExtra("url", getLoadUrl(url, false));
        activity.startActivity(intent);
    }

    /**
     * Builds its address inline instead of through getLoadUrl. The parameters are joined with "&",
     * so url must already hold a query. The source is fixed at 2 and no sceneCode is added.
     */
    public void routeToFundUnfreezeNew(Activity activity, String url, H5BusinessListener onH5BusinessBack) {
        setInH5(true);
        h5BusinessListener = onH5BusinessBack;
        Intent intent = new Intent(activity, PayFundUnfreezeWapActivity.class);
        String backUrl = ConfigNetwork.getInstance().h5CompletTarget;
        try {
            backUrl = URLEncoder.encode(backUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        intent.putExtra("url", url+"&source=2&backUrl="+backUrl);
        // Sets isNeedTrustLogin to false for this page; none of the other routes puts this extra.
        intent.putExtra("isNeedTrustLogin", false);
        activity.startActivity(intent);
    }


    /**
     * Opens the plain H5 page with the real-name address built by getRealNameLoadUrl.
     */
    public void routeToRealName(Activity activity, String url, H5BusinessListener onH5BusinessBack) {
        setInH5(true);
        h5BusinessListener = onH5BusinessBack;
        Intent intent = new Intent(activity, SimpleH5WapActivity.class);
        intent.putExtra("url", getRealNameLoadUrl(url));
        activity.startActivity(intent);
    }


    /**
     * Joins url, source 1208 and the encoded backUrl, so url P gives P?source=1208&backUrl=B.
     * Because the query starts with "?", url must not already carry one.
     */
    private String getRealNameLoadUrl(String url) {

        StringBuilder loadUrl = new StringBuilder();

        String backUrl = ConfigNetwork.getInstance().h5CompletTarget;
        try {
            backUrl = URLEncoder.encode(backUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        loadUrl.append(url);

        loadUrl.append("?source=1208");
        loadUrl.append("&backUrl=");
        loadUrl.append(backUrl);
        LogUtils.d("getRealNameLoadUrl: ",loadUrl.toString());
        return loadUrl.toString();
    }



    /**
     * Passes an empty scene code, which makes getLoadUrl fall back to sceneCode=1.
     */
    public void routeToSimpleH5Activity(Activity activity, String url, boolean appendPar, H5BusinessListener onH5BusinessBack) {
        routeToSimpleH5Activity(activity, url, "", appendPar, onH5BusinessBack);
    }

    public void routeToSimpleH5Activity(Activity activity, String url,String sceneCode, boolean appendPar, H5BusinessListener onH5BusinessBack) {
        LogUtils.d(TAG, "routeToSimpleH5Activity: " + url);
        setInH5(true);
        h5BusinessListener = onH5BusinessBack;
        Intent intent = new Intent(activity, SimpleH5WapActivity.class);
        // appendPar chooses whether the parameters join url with "&", when url already has a
        // query, or with "?".
        intent.putExtra("url", getLoadUrl(url, sceneCode, false, appendPar));
        activity.startActivity(intent);
    }

    /**
     * Builds the same address as routeToSimpleH5Activity with no scene code, and also passes the
     * isFromBanner extra to the page.
     */
    public void bannerToSimpleH5Activity(Activity activity, String url, boolean isFromBanner, H5BusinessListener onH5BusinessBack,boolean appendPar) {
        setInH5(true);
        h5BusinessListener = onH5BusinessBack;
        Intent intent = new Intent(activity, SimpleH5WapActivity.class);
        intent.putExtra("url", getLoadUrl(url,"", false, appendPar));
        intent.putExtra("isFromBanner", isFromBanner);
        activity.startActivity(intent);
    }


    /**
     * Shortcut with an empty scene code and appendPar false, so the address always starts its
     * query with "?source=".
     */
    private String getLoadUrl(String url, boolean isAml) {
        return getLoadUrl(url,"",  isAml, false);
    }

    /**
     * Splicing loadUrl
     *
     * @param url       url
     * @param sceneCode scene code, "1" when empty
     * @param isAml     whether is AmlSdk
     * @param appendPar whether url already carries query parameters
     * @return String LoadUrl
     */
    private String getLoadUrl(String url, String sceneCode, boolean isAml, boolean appendPar) {

        StringBuilder loadUrl = new StringBuilder();

        String backUrl = ConfigNetwork.getInstance().h5CompletTarget;
        try {
            // backUrl is encoded because it is itself an address nested inside this query string.
            // If encoding throws, the catch only prints the trace and the raw value is appended.
            backUrl = URLEncoder.encode(backUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // When appendPar is true, url already has a query, so P?a=1 becomes P?a=1&source=5 and so
        // on. When it is false, the query starts here, so P becomes P?source=5.
        if (appendPar) {
            loadUrl.append(url);
            loadUrl.append("&source=");
        }else{
            loadUrl.append(url);
            loadUrl.append("?source=");
        }

        if (isAml) {
            loadUrl.append(AML_SDK_ANDROID);
        } else {
            loadUrl.append(SDK_ANDROID);
        }
        // TextUtils.isEmpty treats both null and "" as empty, so either one gives sceneCode=1. A
        // given code is appended as is, without encoding.
        if (TextUtils.isEmpty(sceneCode)) {
            loadUrl.append("&sceneCode=1");
        }else{
            loadUrl.append("&sceneCode="+sceneCode);
        }
        loadUrl.append("&backUrl=");
        loadUrl.append(backUrl);
        LogUtils.d(TAG, "loadUrl: " + loadUrl.toString());
        return loadUrl.toString();
    }

    /**
     * Clears the SDK back stack, resets the flag, then calls the stored listener if one was set.
     * If no route has been called yet, only the first two steps happen.
     */
    public void finish(KernelConfig.SDKResult sdkResult) {
        SDKBackStackManager.getInstance().clearStack();
        setInH5(false);
        if (h5BusinessListener != null) {
            h5BusinessListener.onBusinessCallBack(sdkResult);
        }
    }

    /**
     * Clears the flag and the back stack in the reverse order from finish, and never notifies the
     * listener.
     */
    public void forceFinish() {
        setInH5(false);
        SDKBackStackManager.getInstance().clearStack();
    }

    /**
     * Reads true from any route call until finish or forceFinish runs.
     */
    public boolean isInH5() {
        return isInH5;
    }

    public void setInH5(boolean inH5) {
        isInH5 = inH5;
    }

    /**
     * Receives the SDKResult passed to finish.
     */
    public interface H5BusinessListener {
        void onBusinessCallBack(KernelConfig.SDKResult sdkResult);
    }
}
