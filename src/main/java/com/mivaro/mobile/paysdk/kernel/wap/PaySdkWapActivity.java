/*
 * Hosts a configurable H5 page in a WebView and answers the page's prompt()-based JS calls with
 * device, location, face-check, phone-dial, close and image-upload actions. onCreate reads the
 * target address and first pulls the backUrl query value out of it. It then either loads the page
 * directly or runs a trust login, which may rewrite the address into a ticket-carrying entry URL
 * before loading. Page callbacks go back to the page as "javascript:cbFunc('json')" loads. File
 * picking, camera capture, video recording and OSS upload share the pending-callback fields
 * (mFileChooser, mShowFileChooser, ossUploadCallBack, captureImage, mFileChooserUri), which the
 * permission, activity-result and bottom-sheet paths fill and clear.
 */
package com.mivaro.mobile.paysdk.kernel.wap;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.epa.facecheck.FaceCheckResult;
import com.mivaro.mobile.epa.facecheck.FaceCheckUtil;
import com.mivaro.mobile.epa.facecheck.IFaceCheck;
import com.mivaro.mobile.epa.kits.common.SourceConfig;
import com.mivaro.mobile.epa.kits.utils.AppInfoUtil;
import com.mivaro.mobile.epa.kits.utils.FileUtil;
import com.mivaro.mobile.epa.kits.utils.PermissionUtil;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.R;
import com.mivaro.mobile.paysdk.kernel.SNPayH5Manager;
import com.mivaro.mobile.paysdk.kernel.SNTrustLoginManager;
import com.mivaro.mobile.paysdk.kernel.base.BaseActivity;
import com.mivaro.mobile.paysdk.kernel.config.ConfigNetwork;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.config.SNPayCookieType;
import com.mivaro.mobile.paysdk.kernel.utils.CameraUtils;
import com.mivaro.mobile.paysdk.kernel.utils.DeviceInfoUtil;
import com.mivaro.mobile.paysdk.kernel.utils.EpaInputRuleUtil;
import com.mivaro.mobile.paysdk.kernel.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.kernel.utils.JsonUtils;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.utils.PayCommonJsParseUnit;
import com.mivaro.mobile.paysdk.kernel.view.sheetdialog.BottomSheetDialog;
import com.mivaro.statistics.tools.SNInstrumentation;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.CookieHandler;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**外呼通用H5页面
 * 1、 传参说明:通过PaySdkWapActivity.LOAD_URL带入业务所需URL
 * */
public class PaySdkWapActivity extends BaseActivity {
    private static final String TAG = "PaySdkWapActivity";
    private WebView mWebView;
    private RelativeLayout errorLayOut;
    /**外呼使用的H5页面地址*/
    public static final String LOAD_URL = "url";
    /**
     * Intent extra key for a fallback title; initWebview reads it, and setWebTitle uses it
     * whenever the page title is empty or rejected.
     */
    public static final String DEFAULT_TITLE = "defTitle";

    private String backUrl;//外呼业务逻辑回调地址（h5传过来）
    private String defTitle;
    private TextView titleBar;
    protected ImageView btnBack;
    protected ImageView btnClose;
    /**
     * Address to load. It starts as the LOAD_URL extra, and changeUrl may replace it with the
     * trust-login entry address before initWebview loads it.
     */
    private String url;

    /**
     * Permissions checked before recording video (request code 111); this list holds the same
     * entries as takePhotoPermissions.
     */
    protected final String[] videoPermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    protected final String[] takePhotoPermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    /**
     * Permissions checked before opening the album chooser (request code 113); no camera
     * permission is needed for picking an existing image.
     */
    protected final String[] chooseImagePermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /** File upload callback for platform versions prior to Android 5.0 */
    protected ValueCallback<Uri> mFileChooser;
    /** File upload callback for Android 5.0+ */
    protected ValueCallback<Uri[]> mShowFileChooser;
    /**
     * Output Uri of the video recorder. getVideoRecord and the 111 permission result set it, and
     * onActivityResult code 11 hands it to fileChooserUpload on RESULT_OK.
     */
    protected Uri mFileChooserUri;
    protected final String FILE_TYPE_VIDEO = "video/*";
    protected BottomSheetDialog mBottomSheetDialog;//拍照或选择照片弹出框
    /**
     * Set by any bottom-sheet item handler so the dismiss listener can tell an item choice from a
     * plain dismissal; the dismiss listener resets it to false after every dismissal.
     */
    protected boolean isFileChooserClick;
    private boolean isNeedTrustLogin = true;//默认需要置信登录
    /**
     * Non-null only while a chooseImageAndUpload request is pending. Its onSuccess and onFail null
     * it again, and the chooser paths check it to route a picked image to the upload instead of to
     * a WebView file callback.
     */
    protected PayOssUploadUtil.OssUploadCallBack ossUploadCallBack;
    /**
     * Camera output file, set by takePhoto or the 112 permission result. It is passed along with
     * the Uri to the upload and is deleted after the upload finishes.
     */
    protected File captureImage;
    private RelativeLayout commonWapLayout;
    protected boolean needAlert;//关闭时需弹框确认
    /**
     * The order matters. backUrl is taken from the original address before changeUrl can replace
     * it, and initView runs before loading because both initWebview and showErrorPage use its
     * views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_kernel_comm_webview);
        url = getIntent().getStringExtra(LOAD_URL);
        // A missing extra defaults to true, so trust login runs unless the caller passes false
        // explicitly.
        isNeedTrustLogin = getIntent().getBooleanExtra("isNeedTrustLogin", true);
        executeBackUrl(url);//取出H5回调地址
        initView();
        // The page loads straight away when PayKernelApplication.isEpa() is true or trust login is
        // off; otherwise it loads only after the trust-login callback succeeds.
        if (PayKernelApplication.isEpa() || !isNeedTrustLogin) {//epp登录态下或者无需置信登录跳转，直接加载
            initWebview();
        } else {
            executeTrustLogin();
        }
    }

    /**
     * Asks SNTrustLoginManager for a JSON trust login of cookie type PWDSDK and handles the answer
     * in onTrustLoginCallBack. res_code "0" with ticket, snuid and sysCode all non-empty rewrites
     * url and loads it. res_code "4" loads the original url unchanged. Any other code, a null
     * answer or unparsable JSON shows the error page instead of the WebView.
     */
    private void executeTrustLogin() {
        SNTrustLoginManager.getInstance().executeJsonTrustLogin(PaySdkWapActivity.this, SNPayCookieType.PWDSDK, url, new SNTrustLoginManager.TrustLoginListener() {
            @Override
            public void onTrustLoginCallBack(KernelConfig.SDKResult result, String responseJson) {
                // A null response string means no usable login answer, so the error page is shown
                // without a code.
                if (responseJson == null) {
                    showErrorPage("", "");
                } else {
                    try {
                        JSONObject obj = new JSONObject(responseJson);
                        // JSONObject.getString throws JSONException for a missing key. So a "0"
                        // answer lacking ticket, snuid or sysCode, or any answer lacking
                        // res_message on the error branches, ends in the catch below and shows a
                        // blank error page.
                        if (obj.has("res_code")) {
                            String res_code = obj.getString("res_code");

                            if ("0".equals(res_code)) {
                                String ticket = obj.getString("ticket");
                                String snuid = obj.getString("snuid");
                                String sysCode = obj.getString("sysCode");
                                // All three values must be non-empty, because changeUrl puts each
                                // one into the entry address; if any is empty, the page shows the
                                // error with the "0" code.
                                if(!TextUtils.isEmpty(ticket)&&!TextUtils.isEmpty(snuid)&&!TextUtils.isEmpty(sysCode)){
                                    changeUrl(ticket, snuid, sysCode);
                                    initWebview();
                                }else{
                                    showErrorPage(res_code,"");
                                }

                            } else if("4".equals(res_code)) {
                                // res_code "4" skips changeUrl, so the WebView loads the address
                                // exactly as the caller passed it.
                                initWebview();
                            }else{
                                String res_message = obj.getString("res_message");
                                showErrorPage(res_code, res_message);
                            }
                        } else {
                            // Without res_code the message is shown without a code. If res_message
                            // is also missing, getString throws and the catch handles it.
                            String res_message = obj.getString("res_message");
                            showErrorPage("", res_message);
                        }
                    } catch (JSONException e) {
                        // Any JSON parse or missing-key failure ends here with an empty code, so
                        // the error label shows only the base text.
                        showErrorPage("", "");
                    }
                }
            }
        });
    }


    /**
     * Binds the views and gives them a white background, black title text and a black back icon.
     * The close button is bound and shown only when the caller passes isFromBanner=true; otherwise
     * btnClose stays null.
     */
    public void initView(){
        mWebView = (WebView) findViewById(R.id.wapview);//webView overall page
        errorLayOut =  (RelativeLayout) findViewById(R.id.error_lay);
        commonWapLayout =  findViewById(R.id.pay_common_wap_layout);
        commonWapLayout.setBackgroundColor(Color.WHITE);
        titleBar =  findViewById(R.id.sheet_pay_wapview_title_tv);
        titleBar.setTextColor(Color.BLACK);
        titleBar.setVisibility(View.VISIBLE);
        btnBack =  findViewById(R.id.imageView_back);
        btnBack.setImageDrawable(getResources().getDrawable(R.drawable.pay_kernel_header_back_black));
        // The hasExtra check and the false default agree, so only an explicit true shows the close
        // button, which finishes the activity without going back through the WebView history.
        if(getIntent().hasExtra("isFromBanner")&&getIntent().getBooleanExtra("isFromBanner",false)){
            btnClose =  findViewById(R.id.imageView_close);
            btnClose.setVisibility(View.VISIBLE);
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View viewPhoto) {
                    finish();
                }
            });
        }
    }

    /**
     * Moves one step back in the WebView history instead of closing while the WebView is visible
     * and has history, and returns false so the caller keeps the activity open. It returns true
     * when the view is missing, hidden (for example behind the error page) or at its first page.
     */
    public boolean canFinish() {
        if (mWebView != null && mWebView.canGoBack() && mWebView.isShown()) {
            mWebView.goBack();
            return false;
        }
        return true;
    }

    /**
     * Configures the WebView and loads url. Scripts, DOM storage and script-opened windows are
     * enabled, while file access and file-URL cross access are off. The user agent is extended,
     * both clients are installed, and the caller's title is read. An empty url stops after a
     * toast, with the WebView configured but nothing loaded.
     */
    @SuppressLint("JavascriptInterface")
    private void initWebview() {
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                if (Build.VERSION.SDK_INT >= 11) {
                    // Removes these three named JavaScript interfaces from the WebView before any
                    // page script runs; failures are ignored so setup can continue.
                    mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
                    mWebView.removeJavascriptInterface("accessibilityTraversal");
                    mWebView.removeJavascriptInterface("accessibility");
                }
            } catch (Exception e) {
            }
        }

        // The cookie sync through WebViewCookieUtils runs only when no default java.net
        // CookieHandler is installed.
        if (CookieHandler.getDefault() == null) {
            LogUtils.d(TAG, "CookieHandler　== null");
            WebViewCookieUtils.syncShanTanCookie(this);
        }

        WebSettings webSetting = mWebView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setAllowFileAccess(false);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);

        if (Build.VERSION.SDK_INT >= 16) {
            webSetting.setAllowFileAccessFromFileURLs(false);
            webSetting.setAllowUniversalAccessFromFileURLs(false);
        }

        mWebView.setHorizontalFadingEdgeEnabled(true);
        mWebView.setHorizontalScrollBarEnabled(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setUseWideViewPort(true);

        webSetting.setBuiltInZoomControls(false);
        webSetting.setSupportZoom(false);
        //设置缓存属性
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setDomStorageEnabled(true);
        //取消记住密码窗口
        webSetting.setSavePassword(false);
        String ua = webSetting.getUserAgentString();
        // Appends ";ClientType/Android;SNPaySdk/" plus KernelConfig.BUILDER_VERSION to the
        // platform agent string, so the page sees the SDK version on every request.
        webSetting.setUserAgentString(ua.concat(";ClientType/Android;SNPaySdk/" + KernelConfig.BUILDER_VERSION));
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the WebView's own long-press
                // handling, such as text selection, does not start.
                return true;
            }
        });
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setWebChromeClient(new MyWebChromeClient());

        defTitle = getIntent().getStringExtra(DEFAULT_TITLE);
        // defTitle is read before this check, so setWebTitle still has the fallback title even
        // when nothing loads.
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showMessage("网络地址为空");
            return;
        }
        // 地址可能携带登录ticket，日志中不输出参数部分
        LogUtils.e(TAG, "url:" + url.split("\\?")[0]);
        // Only the part before the first '?' is logged. For an address "a?ticket=x" the log shows
        // "a", which keeps the ticket out of the log.
        SNInstrumentation.loadUrl(mWebView, url);
    }

    /**
     * Rewrites url into the trust-login entry address. The original url is URL-encoded into
     * targetUrl, so its own '?', '&' and '=' become %3F, %26 and %3D and cannot clash with the
     * outer query. The result is
     * eppUrl?ticket=T&agentType=android&snuid=U&sysCode=S&sceneCode=2&targetUrl=<encoded>.
     */
    private void changeUrl(String ticket, String snuid, String sysCode) {
        String targetUrl = url;
        try {
            // If the UTF-8 encoding call fails, targetUrl keeps the raw url and the address is
            // built from that.
            targetUrl = URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        url = ConfigNetwork.getInstance().eppUrl + "?ticket=" + ticket + "&agentType=android" + "&snuid=" + snuid + "&sysCode=" + sysCode + "&sceneCode=2&targetUrl=" + targetUrl;
    }


    /**
     * Extracts the backUrl query value from the caller's address and URL-decodes it, so "a%2Fb"
     * becomes "a/b". backUrl stays null when the address is null or lacks the text "backUrl", and
     * MyWebViewClient then never matches a return address.
     */
    private void executeBackUrl(String targetUrl) {
        if (targetUrl != null && targetUrl.contains("backUrl")) {
            try {
                backUrl = URLDecoder.decode(FunctionUtils.getStringValueByKey(targetUrl, "backUrl"), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                LogUtils.d(TAG, "UnsupportedEncodingException backUrl:" + backUrl);
            }
        }
        LogUtils.d(TAG, "backUrl:" + backUrl);
    }

    /**
     * Shows a JavaScript alert as a native dialog whose OK button confirms the JsResult, which
     * lets the page's alert() call return.
     */
    private void showAlertDialog(String msg, final JsResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage(msg);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                result.confirm();
            }
        });
        // Not cancelable, so back or an outside tap cannot close the dialog and leave the JsResult
        // unanswered.
        builder.setCancelable(false);
        builder.create();
        builder.show();
    }

    /**
     * Uses the page title only when it is non-empty and EpaInputRuleUtil.isHaveChinese accepts it;
     * otherwise it uses defTitle when that is non-empty. With neither, the title bar keeps its
     * current text.
     */
    public void setWebTitle(String titleText){
        if (!TextUtils.isEmpty(titleText) && EpaInputRuleUtil.isHaveChinese(titleText)) {
            titleBar.setText(titleText);
        } else if(!TextUtils.isEmpty(defTitle)){
            titleBar.setText(defTitle);
        }
    }

    /**
     * Chrome client that routes page titles to setWebTitle, alerts to a native dialog, prompts to
     * the JS bridge and file requests to the recorder or the image bottom sheet.
     */
    private class MyWebChromeClient extends WebChromeClient{

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            LogUtils.d("ChromeClient", "onReceivedTitle");
            super.onReceivedTitle(view, title);
            //标题
            setWebTitle(title);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            showAlertDialog(message, result);
            // Returning true tells the WebView the alert is handled here, so it shows no dialog of
            // its own.
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            //JS注入使用：message为包含methodName与jsonValue的json，methodName区分大小写
            parseJSJson(message, result);
            // The page calls prompt() with JSON such as
            // {"methodName":"getLocationInfo","jsonValue":{...}}. Returning true suppresses the
            // default prompt dialog, and parseJSJson confirms the result.
            return true;
        }


        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            // An earlier callback still pending is answered with null first, so the WebView is not
            // left waiting on a request that is about to be replaced.
            if (mFileChooser != null) {
                mFileChooser.onReceiveValue(null);
            }
            mFileChooser = valueCallback;
            if (FILE_TYPE_VIDEO.equals(acceptType)) {
                getVideoRecord();
            } else {
                showFileChooserDialog();
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            if (mShowFileChooser != null) {
                mShowFileChooser.onReceiveValue(null);
            }
            mShowFileChooser = filePathCallback;
            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            if (acceptTypes != null && acceptTypes.length > 0 && FILE_TYPE_VIDEO.equals(acceptTypes[0])) {
                getVideoRecord();
            } else {
                showFileChooserDialog();
            }
            // Returning true tells the WebView this activity now owns mShowFileChooser and will
            // answer it through onActivityResult or fileChooserUpload.
            return true;
        }
    }
    /**
     * Web client that watches for the return address, cancels on SSL errors and stops loading
     * after a resource error; the remaining overrides only log and pass through.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.d(TAG, "shouldOverrideUrlLoading:" + url);
            // A prefix match on backUrl finishes the flow with SUCCESS only when a subclass's
            // interceptBackUrl returns true; the base version returns false, so here this branch
            // never runs.
            if (url != null && backUrl != null && url.startsWith(backUrl) && interceptBackUrl()) {
                LogUtils.d(TAG, "return SUCCESS");
                SNPayH5Manager.getInstance().finish(KernelConfig.SDKResult.SUCCESS);
                // Returning false still lets the WebView load the matched address after
                // SNPayH5Manager has been told to finish.
                return false;
            }

            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view,
                                                          WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling makes the WebView abort any load whose certificate check fails; no error
            // page is shown by this handler.
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView webview, WebResourceRequest request, WebResourceError error) {
            try {
                // Stops the whole page load when any resource request fails, including requests
                // for sub-resources of the page.
                mWebView.stopLoading();
            } catch (Exception e) {
                LogUtils.logException(e);
            }
            super.onReceivedError(webview, request, error);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogUtils.d(TAG, "onPageStarted: " + url);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            LogUtils.d(TAG, "onPageFinished: " + s);
            super.onPageFinished(webView, s);
        }

    }

    /**
     * Dispatches one prompt() message by its case-sensitive methodName and answers through the
     * page's callback name with a single-quoted JSON string. Each branch confirms the
     * JsPromptResult, and the JSONException catch confirms it too, so the page's prompt() returns.
     * Unknown names are confirmed with no reply.
     */
    private void parseJSJson(String json, JsPromptResult result) {
        // An empty message is confirmed at once without parsing.
        if (TextUtils.isEmpty(json)) {
            result.confirm();
            return;
        }

        try {
            JSONObject object = new JSONObject(json);
            String methodName = JsonUtils.getString(object, "methodName");
            LogUtils.e(TAG, "jsonObject:" + object.toString());
            LogUtils.e(TAG, "methodName:" + methodName);
            PayCommonJsParseUnit payCommonJsParseUnit = new PayCommonJsParseUnit(this, mWebView);
            if ("getFullDeviceInfo".equals(methodName)) {//获取设备信息
                // This method reads its callback name from the "callback" key, while the other
                // methods read "cbFunc".
                String cbFunc = JsonUtils.getString(object.getJSONObject("jsonValue"), "callback");
                // isAgreePermission gates the four identifying fields below: without it, imsi,
                // mobNum, ssid and wmac are sent as empty strings while the other fields are
                // always filled.
                boolean isAgreePermission=JsonUtils.getBoolean(object.getJSONObject("jsonValue"), "isAgreePermission");
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("terminal", "13");
                jsonObject.put("clientIp", DeviceInfoUtil.getHostIp());
                jsonObject.put("isRoot", DeviceInfoUtil.isSystemRoot() ? "1" : "0");
                jsonObject.put("deviceId", DeviceInfoUtil.getDeviceId());

                //仅在授权的情况下，才返回参数
                jsonObject.put("imsi", isAgreePermission ? DeviceInfoUtil.getIMSI() : "");
                jsonObject.put("mobNum", isAgreePermission ? DeviceInfoUtil.getTelNum() : "");
                jsonObject.put("ssid", isAgreePermission ? DeviceInfoUtil.getConnectWifiSsid(PayKernelApplication.getInstance()) : "");
                jsonObject.put("wmac", isAgreePermission ? (DeviceInfoUtil.getWifiBSSID(PayKernelApplication.getInstance())) : "");
                if (PayKernelApplication.getLocation() != null) {
                    jsonObject.put("province", PayKernelApplication.getLocation().getProvince());
                    jsonObject.put("city", PayKernelApplication.getLocation().getCity());
                } else {
                    jsonObject.put("province", "");
                    jsonObject.put("city", "");
                }
                jsonObject.put("conType", (DeviceInfoUtil.getNetworkType(PayKernelApplication.getInstance())));
                jsonObject.put("devAlias", DeviceInfoUtil.getPhoneInfo());
                LogUtils.e(TAG, "respJsonString:" + jsonObject.toString());
                // The reply is embedded inside single quotes, so the page receives it as a string
                // and has to parse it as JSON.
                mWebView.loadUrl("javascript:" + cbFunc + "('" + jsonObject.toString() + "')");
                result.confirm();
            } else if ("callFaceCheckByIdName".equals(methodName)) {//人脸验证
                // merchantNo, idNo, name and sourceNo must be non-empty, while sceneSource may be
                // empty. For example, a request without idNo is answered at once with
                // {"status":"2","errorCode":"-1"}, and no face check starts.
                Map<String, String> map = new HashMap();

                String merchantNo = JsonUtils.getString(object.getJSONObject("jsonValue"), "merchantNo");
                String idNo = JsonUtils.getString(object.getJSONObject("jsonValue"), "idNo");
                String name = JsonUtils.getString(object.getJSONObject("jsonValue"), "name");
                String sourceNo = JsonUtils.getString(object.getJSONObject("jsonValue"), "sourceNo");
                String sceneSource = JsonUtils.getString(object.getJSONObject("jsonValue"), "sceneSource");
                final String cbFunc = JsonUtils.getString(object.getJSONObject("jsonValue"), "cbFunc");
                if (TextUtils.isEmpty(merchantNo)||TextUtils.isEmpty(idNo)||TextUtils.isEmpty(name)||TextUtils.isEmpty(sourceNo)) {
                    Map<String, String> respMap = new HashMap<>();
                    respMap.put("status", "2");//失败
                    respMap.put("errorCode", "-1");
                    if (!TextUtils.isEmpty(cbFunc) && mWebView != null) {
                        mWebView.loadUrl("javascript:" + cbFunc + "('" + new JSONObject(respMap) + "')");
                    }
                    result.confirm();
                    return;
                }else{
                    map.put("merchantNo", merchantNo);
                    map.put("idNo", idNo);
                    map.put("name", name);
                    map.put("sourceNo", sourceNo);
                    map.put("sceneSource", sceneSource);
                }


                JSONObject jsonObject = new JSONObject(map);
                // The face check reports back asynchronously through update(), and
                // result.confirm() below runs right after it starts. The page's prompt() therefore
                // returns before the outcome, which arrives later through cbFunc: SUCCESS gives
                // status 1 with the token, FAILURE gives status 2 with the error code, NEEDLOGON
                // gives status 2 with errorCode 5015, and CANCEL gives status 3.
                FaceCheckUtil.instance.faceCheckWithIdName(this, jsonObject, new IFaceCheck() {
                    @Override
                    public void update(FaceCheckResult faceCheckResult, String errorCodeOrToken) {
                        LogUtils.d(TAG, "faceCheckWithIdName: " + faceCheckResult.toString());
                        switch (faceCheckResult) {
                            case SUCCESS://成功
                                Map<String, String> respMap = new HashMap<>();
                                respMap.put("status", "1");//成功
                                respMap.put("token", errorCodeOrToken);
                                if (!TextUtils.isEmpty(cbFunc) && mWebView != null) {
                                    // token不写入日志
                                    LogUtils.e(TAG, "respJsonString: status=1");
                                    mWebView.loadUrl("javascript:" + cbFunc + "('" + new JSONObject(respMap) + "')");
                                    break;
                                }
                                break;
                            case FAILURE://失败
                                Map<String, String> respErrorMap = new HashMap<>();
                                respErrorMap.put("status", "2");//失败
                                respErrorMap.put("errorCode", errorCodeOrToken);
                                if (!TextUtils.isEmpty(cbFunc) && mWebView != null) {
                                    LogUtils.e(TAG, "respJsonString:" + new JSONObject(respErrorMap).toString());
                                    mWebView.loadUrl("javascript:" + cbFunc + "('" + new JSONObject(respErrorMap) + "')");
                                    break;
                                }
                                break;
                            case NEEDLOGON://无登录态
                                Map<String, String> map = new HashMap<>();
                                map.put("status", "2");//失败
                                // No code comes back from the face check for this case, so the
                                // fixed code 5015 is sent as errorCode.
                                map.put("errorCode", "5015");
                                if (!TextUtils.isEmpty(cbFunc) && mWebView != null) {
                                    LogUtils.e(TAG, "respJsonString:" + new JSONObject(map).toString());
                                    mWebView.loadUrl("javascript:" + cbFunc + "('" + new JSONObject(map) + "')");
                                    break;
                                }
                                break;
                            case CANCEL://取消
                                Map<String, String> cancelMap = new HashMap<>();
                                cancelMap.put("status", "3");//取消
                                cancelMap.put("errorCode", errorCodeOrToken);
                                if (!TextUtils.isEmpty(cbFunc) && mWebView != null) {
                                    LogUtils.e(TAG, "respJsonString:" + new JSONObject(cancelMap).toString());
                                    mWebView.loadUrl("javascript:" + cbFunc + "('" + new JSONObject(cancelMap) + "')");
                                    break;
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }, SourceConfig.SourceType.EPP_ANDROID, String.valueOf(AppInfoUtil.getVerCode(this)), "120001");
                result.confirm();
            } else if ("callPhoneNumber".equals(methodName)) {//客服中心
                // The number goes into a "tel:" Uri for ACTION_DIAL, which opens the dialer with
                // the number filled in but does not place the call.
                String phoneNum = JsonUtils.getString(object.getJSONObject("jsonValue"), "phoneNum");
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
                startActivity(intent);
                result.confirm();
            } else if ("checkJsApi".equals(methodName)) {//验证api是否合法
                String cbFunc = JsonUtils.getString(object.getJSONObject("jsonValue"), "cbFunc");
                JSONArray jsqpiList = JsonUtils.getArray(object.getJSONObject("jsonValue"), "jsApiList");
                JSONObject jsonObject = new JSONObject();
                JSONObject checkResult = new JSONObject();
                // Each requested name maps to the string "true" if it is one of the nine methods
                // this dispatcher handles, otherwise "false". For example,
                // ["getLocationInfo","foo"] gives
                // {"checkResult":{"getLocationInfo":"true","foo":"false"},"errMsg":""}.
                for (int i = 0; i < jsqpiList.length(); i++) {
                    String checkApi = (String) jsqpiList.get(i);
                    LogUtils.e(TAG, "checkJsApi---checkJsApi:" + checkApi);
                    if ("getFullDeviceInfo".equals(checkApi)) {
                        checkResult.put(checkApi, "true");
                    } else if ("callFaceCheckByIdName".equals(checkApi)) {
                        checkResult.put(checkApi, "true");
                    } else if ("callPhoneNumber".equals(checkApi)) {
                        checkResult.put(checkApi, "true");
                    } else if ("getLocationInfo".equals(checkApi)) {
                        checkResult.put(checkApi, "true");
                    } else if ("closeRewardCouponView".equals(checkApi)) {
                        checkResult.put(checkApi, "true");
                    }else if ("openShakeRewardCoupon".equals(checkApi)) {
                        checkResult.put(checkApi, "true");
                    }else if ("closeWebView".equals(checkApi)) {
                        checkResult.put(checkApi, "true");
                    } else if ("closeNeedShowAlert".equals(checkApi)) {
                        checkResult.put(checkApi, "true");
                    } else if ("chooseImageAndUpload".equals(checkApi)) {
                        checkResult.put(checkApi, "true");
                    } else {
                        checkResult.put(checkApi, "false");
                    }
                }
                jsonObject.put("checkResult", checkResult);
                jsonObject.put("errMsg", "");
                LogUtils.e(TAG, "respJsonString:" + jsonObject.toString());
                mWebView.loadUrl("javascript:" + cbFunc + "('" + jsonObject.toString() + "')");

                result.confirm();
            } else if ("getLocationInfo".equals(methodName)) {//获取定位信息
                final String cbFunc = JsonUtils.getString(object.getJSONObject("jsonValue"), "cbFunc");
                // Without a callback name there is nowhere to send the location, so the prompt is
                // only confirmed.
                if (TextUtils.isEmpty(cbFunc)) {
                    result.confirm();
                    return;
                }
                Map<String, String> respMap = new HashMap<>();
                // Uses the location cached in PayKernelApplication. When none is cached, all four
                // keys are sent as empty strings, so the page always receives the same shape.
                if (PayKernelApplication.getLocation() != null) {
                    respMap.put("longitude", PayKernelApplication.getLocation().getLongitude() + "");
                    respMap.put("latitude", PayKernelApplication.getLocation().getLatitude() + "");
                    respMap.put("province", PayKernelApplication.getLocation().getProvince());
                    respMap.put("city", PayKernelApplication.getLocation().getCity());
                } else {
                    respMap.put("longitude", "");
                    respMap.put("latitude", "");
                    respMap.put("province", "");
                    respMap.put("city", "");
                }
                JSONObject jsonObject = new JSONObject(respMap);
                LogUtils.e(TAG, "respJsonString:" + jsonObject.toString());
                mWebView.loadUrl("javascript:" + cbFunc + "('" + jsonObject.toString() + "')");
                result.confirm();
            } else if ("closeRewardCouponView".equals(methodName)) {//自定义摇摇乐关闭
                // The raw jsonValue is passed to PayCommonJsParseUnit as a string; this class does
                // not parse it.
                String jsonValue = JsonUtils.getString(object, "jsonValue");

                payCommonJsParseUnit.closeRewardCouponView(jsonValue);
                result.confirm();
            }else if ("openShakeRewardCoupon".equals(methodName)) {//外呼定制页面摇摇奖弹框
                String jsonValue = JsonUtils.getString(object, "jsonValue");
                payCommonJsParseUnit.openShakeRewardCoupon(jsonValue);
                result.confirm();
            }else if ("closeWebView".equals(methodName)) {//外呼定制页面关闭键
                // The close result depends on the runtime type: a PayLotteryWapActivity ends with
                // SUCCESS, while this class and other subclasses end with ABORT.
                if(this instanceof PayLotteryWapActivity){
                    SNPayH5Manager.getInstance().finish(KernelConfig.SDKResult.SUCCESS);
                }else{
                    SNPayH5Manager.getInstance().finish(KernelConfig.SDKResult.ABORT);
                }
                result.confirm();
            } else if ("closeNeedShowAlert".equals(methodName)) {//关闭点击弹框
                JSONObject jsonValue = object.getJSONObject("jsonValue");
                String needShow = jsonValue.getString("needShow");
                // Only the string "1" turns needAlert on. Other values leave it as it was, and
                // nothing in this class sets it back to false.
                if (!TextUtils.isEmpty(needShow) && "1".equals(needShow)) {
                    needAlert = true;
                }
                result.confirm();
            } else if ("chooseImageAndUpload".equals(methodName)) {//证照上传
                // optString returns an object-valued jsonValue as its JSON text, so new JSONObject
                // accepts jsonValue whether the page sent it as a nested object or as a JSON
                // string.
                String jsonValue = object.optString("jsonValue");
                JSONObject jsonObject = new JSONObject(jsonValue);
                // businessType and sizeType are stored in static fields of PayOssUploadUtil, so
                // they are shared across screens until PayOssUploadUtil.clear() runs in the upload
                // callback.
                PayOssUploadUtil.businessType = jsonObject.optString("businessType");
                PayOssUploadUtil.sizeType = jsonObject.optString("sizeType");
                String sourceType = jsonObject.optString("sourceType");
                String callBack = jsonObject.optString("cbFunc");
                // Being non-null, this callback marks an upload as pending for the chooser and
                // activity-result paths. Both outcomes clear it and the static upload settings,
                // and delete the camera file; captureImage is nulled only when the delete
                // succeeds.
                ossUploadCallBack = new PayOssUploadUtil.OssUploadCallBack() {
                    @Override
                    public void onSuccess(String serverId, String localId) {
                        JSONObject callbackData = new JSONObject();
                        try {
                            JSONArray serverIds = new JSONArray();
                            serverIds.put(serverId);
                            callbackData.put("serverIds", serverIds);
                            JSONArray localIds = new JSONArray();
                            localIds.put(localId);
                            callbackData.put("localIds", localIds);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // On success the page gets one-element arrays, for example
                        // {"serverIds":["S"],"localIds":["L"]}.
                        mWebView.loadUrl("javascript:" + callBack + "('" + callbackData.toString() + "')");
                        ossUploadCallBack = null;
                        PayOssUploadUtil.clear();
                        if (captureImage != null && captureImage.delete()) {
                            captureImage = null;
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        // The failure text is passed as is, so the empty string used by the cancel
                        // paths reaches the page as cbFunc('').
                        mWebView.loadUrl("javascript:" + callBack + "('" + error + "')");
                        ossUploadCallBack = null;
                        PayOssUploadUtil.clear();
                        if (captureImage != null && captureImage.delete()) {
                            captureImage = null;
                        }
                    }
                };
                // optString returns "" rather than null for a missing key, so the switch cannot
                // fail on a missing sourceType. "0" opens the camera, "1" opens the album, "2"
                // offers both in the bottom sheet.
                switch (sourceType) {
                    case "0":
                        takePhoto();
                        break;
                    case "1":
                        chooseFromAlbum();
                        break;
                    case "2":
                        showFileChooserDialog();
                        break;
                    // An unknown sourceType opens nothing, and ossUploadCallBack stays set without
                    // calling back to the page.
                    default:
                        LogUtils.d("参数不合法");
                        break;
                }


                result.confirm();
            } else {
                result.confirm();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A malformed message or a missing required key still confirms the prompt, so the
            // page's call returns instead of hanging.
            result.confirm();
        }
    }

    /**错误页面展示*/
    private void showErrorPage(String res_code, String res_message) {
        // Swaps the WebView for the error layout; canFinish then sees a hidden WebView and allows
        // closing. A non-empty code is appended to the message, so "3" gives "网络开小差了( res_code=3
        // )".
        mWebView.setVisibility(View.GONE);
        errorLayOut.setVisibility(View.VISIBLE);
        titleBar.setText("找不到网页");
        TextView labelMsg = (TextView) findViewById(R.id.error_message_label);
        String msg = "网络开小差了";
        if (!TextUtils.isEmpty(res_code)) {
            msg += "( res_code=" + res_code + " )";
        }
        labelMsg.setText(msg);
    }


    /**
     * 加载到回调地址时，子类决定是否拦截并以成功结束
     */
    public boolean interceptBackUrl() {
        // Subclasses return true to have a backUrl match end the flow with SUCCESS.
        return false;
    }

    /**
     * 客户处理在成功页碰底事情
     */
    public void successByUrl() {

    }

    /**
     * 客户处理在无登录页碰底事情
     */
    public void needLoginByUrl() {

    }

    /**
     * mWebView is always bound in initView during onCreate. Clearing cache with true also removes
     * disk-cached files before the view is destroyed.
     */
    @Override
    public void onDestroy() {
        this.mWebView.clearHistory();
        this.mWebView.clearCache(true);
        this.mWebView.destroy();
        super.onDestroy();
    }

    /**
     * Dispatches camera, recorder and picker results by request code and passes each to the
     * callback or upload still pending. A cancelled or failed result becomes a null Uri, so that
     * callback is answered rather than left waiting.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 13 serves the single-Uri chooser used before 5.0. It answers mFileChooser
        // with the picked Uri, or with null on cancel or missing data.
        if (requestCode == 13) {//选择文件（5.0以下）
            if (null == mFileChooser) {
                return;
            }
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            mFileChooser.onReceiveValue(result);
            mFileChooser = null;
        } else if (requestCode == 14) {//选择照片
            // A pending upload takes priority over a WebView file callback. A picked image is
            // uploaded without a camera file, and a cancel reports failure with "".
            if (ossUploadCallBack != null) {
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    PayOssUploadUtil.uploadImage(this, intent.getData(), null, ossUploadCallBack);
                } else {
                    ossUploadCallBack.onFail("");
                }
            } else {
                // Otherwise the picked Uri goes to mShowFileChooser as a one-element array, or as
                // null on cancel, and the field is cleared so the next request starts fresh.
                if (null == mShowFileChooser) {
                    return;
                }
                Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
                if (result != null) {
                    mShowFileChooser.onReceiveValue(new Uri[]{result});
                } else {
                    mShowFileChooser.onReceiveValue(null);
                }
                mShowFileChooser = null;
            }
        } else if (requestCode == 12) {//拍照
            // The photo file becomes a content Uri through FileUtil.getUriForFile only on
            // RESULT_OK with a file present; otherwise null goes to fileChooserUpload, which
            // releases the pending callback.
            Uri result = captureImage == null || resultCode != Activity.RESULT_OK ? null : FileUtil.getUriForFile(this, captureImage);
            fileChooserUpload(result);
        } else if (requestCode == 11) {//录像
            // The recorder wrote to mFileChooserUri, so that Uri is handed on as the result on
            // RESULT_OK.
            Uri result = mFileChooserUri == null || resultCode != Activity.RESULT_OK ? null : mFileChooserUri;
            fileChooserUpload(result);
        }
    }

    /**
     * Starts the video recorder when the permissions are already granted. If they are not, only a
     * toast is shown here, and the 111 branch of onRequestPermissionsResult continues or releases
     * the callback.
     */
    private void getVideoRecord() {
        boolean hasPerms = checkAndApplyAppPermissions(videoPermissions, 111);
        if (hasPerms) {
            mFileChooserUri = CameraUtils.openCameraRecordVideo(this);
            // A null Uri means the recorder could not be started, so the pending file callback is
            // answered with nothing.
            if (null == mFileChooserUri) {
                //获取失败
                fileChooserUpload(null);
            }
        } else {
            ToastUtil.showMessage("当前应用没有读文件权限，请到设置中开启文件读取权限");
        }

    }

    /**
     * Returns true only when every entry is PERMISSION_GRANTED; an empty array also counts as
     * granted.
     */
    private boolean requestPermissionsSuccess(int[] grantResults) {
        boolean hasPerms = true;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                hasPerms = false;
                break;
            }
        }
        return hasPerms;
    }

    /**
     * Continues the flows that were waiting on permissions: 111 records video, 112 takes a photo
     * and 113 opens a chooser. A denial answers the pending callback with nothing through
     * fileChooserUpload(null).
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 111) {//录像权限
            if (requestPermissionsSuccess(grantResults)) {
                mFileChooserUri = CameraUtils.openCameraRecordVideo(this);
                if (null == mFileChooserUri) {
                    //录像获取失败
                    fileChooserUpload(null);
                }
            } else {
                fileChooserUpload(null);
            }
        } else if (requestCode == 112) {//拍照权限
            if (requestPermissionsSuccess(grantResults)) {
                captureImage = CameraUtils.openShowFileChooserCamera(this);
                if (null == captureImage) {
                    //拍照获取失败
                    fileChooserUpload(null);
                }
            } else {
                fileChooserUpload(null);
            }
        } else if (requestCode == 113) {//读文件权限
            if (requestPermissionsSuccess(grantResults)) {
                // Picks the chooser from whichever callback is pending, checked in this order. If
                // none is pending, nothing opens.
                if (mFileChooser != null) {
                    CameraUtils.openFileChooserImpl(this);
                } else if (mShowFileChooser != null) {
                    CameraUtils.openShowFileChooserImpl(this);
                } else if (ossUploadCallBack != null) {
                    CameraUtils.openShowFileChooserImpl(this);
                }
            } else {
                fileChooserUpload(null);
            }
        }
    }

    /**
     * Below API 23 it always reports true. From API 23, the array returned by PermissionUtil is
     * treated as the permissions still missing, and a non-empty array yields false.
     */
    private boolean checkAndApplyAppPermissions(String[] permissions, int permissionCode) {
        boolean hasPerms = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] perms = PermissionUtil.checkAndApplyAppPermissions(this, permissionCode, permissions);
            // A null or empty array both count as all granted.
            if (perms != null && perms.length > 0) {
                hasPerms = false;
            }
        }
        LogUtils.d("hasPerms:" + hasPerms);
        return hasPerms;
    }

    /**
     * Opens the camera for a photo once permissions allow. captureImage keeps the output file for
     * onActivityResult code 12 and for the upload.
     */
    private void takePhoto() {
        boolean hasPerms = checkAndApplyAppPermissions(takePhotoPermissions, 112);
        if (hasPerms) {
            captureImage = CameraUtils.openShowFileChooserCamera(this);
            if (null == captureImage) {
                //拍照获取失败
                fileChooserUpload(null);
            }
        } else {
            ToastUtil.showMessage("当前应用没有拍照，请到设置中拍照权限");
        }
    }

    /**
     * Opens the image chooser that matches the pending request: the single-Uri chooser for
     * mFileChooser, otherwise the array chooser for mShowFileChooser or for a pending upload.
     */
    private void chooseFromAlbum() {
        boolean hasPerms = checkAndApplyAppPermissions(chooseImagePermissions, 113);
        if (hasPerms) {
            if (mFileChooser != null) {
                CameraUtils.openFileChooserImpl(this);
            } else if (mShowFileChooser != null) {
                CameraUtils.openShowFileChooserImpl(this);
            } else if (ossUploadCallBack != null) {
                CameraUtils.openShowFileChooserImpl(this);
            }
        } else {
            ToastUtil.showMessage("当前应用没有读文件权限，请到设置中开启文件读取权限");
        }
    }

    /**
     * The bottom sheet is built once with its listeners and then reused, so later calls only show
     * it again.
     */
    private void showFileChooserDialog() {
        if (mBottomSheetDialog != null) {
            mBottomSheetDialog.show();
        } else {
            mBottomSheetDialog = new BottomSheetDialog(this);
            mBottomSheetDialog.setListener(new BottomSheetDialog.PopWindowItemClickListener() {

                @Override
                public void onTakePhotoClick() {
                    // Setting the flag before acting keeps the dismiss listener from answering the
                    // callback a second time, because the chosen action answers it later.
                    isFileChooserClick = true;
                    takePhoto();
                }

                @Override
                public void onChooseFromAlbumClick() {
                    isFileChooserClick = true;
                    chooseFromAlbum();
                }

                @Override
                public void onCancel() {
                    isFileChooserClick = true;
                    fileChooserUpload(null);
                }
            });
            // A dismissal without an item click, such as back or an outside tap, answers the
            // pending callback with nothing so the page is not left waiting. The flag is then
            // reset for the next time the sheet appears.
            mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (!isFileChooserClick) {
                        fileChooserUpload(null);
                    }
                    isFileChooserClick = false;
                }
            });
            mBottomSheetDialog.show();
        }
    }

    /**
     * Sends one result, or nothing when uri is null, to every pending receiver. A pending upload
     * gets the Uri plus captureImage, or onFail("") when uri is null. Then the WebView callback
     * for the running platform version is answered and cleared.
     */
    private void fileChooserUpload(Uri uri) {
        // Newer WebViews receive an empty array rather than null when nothing was picked, while
        // the pre-5.0 callback below receives the Uri itself, which may be null.
        Uri[] uris = new Uri[0];
        if (uri != null) {
            uris = new Uri[]{uri};
        }
        if (ossUploadCallBack != null && uri != null) {
            PayOssUploadUtil.uploadImage(this, uri, captureImage, ossUploadCallBack);
        } else if (ossUploadCallBack != null) {
            ossUploadCallBack.onFail("");
        }
        // Below 5.0 only mFileChooser is answered here, and from 5.0 only mShowFileChooser, so a
        // callback of the other kind is not touched by this method.
        if (Build.VERSION_CODES.LOLLIPOP > Build.VERSION.SDK_INT) {
            if (mFileChooser != null) {
                mFileChooser.onReceiveValue(uri);
                mFileChooser = null;
            }
        } else {
            if (mShowFileChooser != null) {
                mShowFileChooser.onReceiveValue(uris);
                mShowFileChooser = null;
            }
        }

    }

}
