/*
 * Hosts an H5 page in a WebView for the real-name flow and links it to native features through
 * JavaScript prompt messages. onCreate finds the views, configures the WebView and loads the URL
 * from the intent extra "url". MyWebViewClient and MyWebChromeClient pass page events back into
 * the activity, and onJsPrompt hands each JSON message to paseJSJson, which dispatches on
 * "methodName". Image upload is a chain of steps: camera permission, storage permission, gallery
 * or camera, PrnPhotoUploadActivity, then a JavaScript callback. The fields imagePath, sizeType,
 * photoBusinessType and callBackMethod carry state across those asynchronous steps.
 */
package com.mivaro.mobile.epa.primaryrealname.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.NetworkKits.net.other.WebViewCookieUtils;
import com.mivaro.mobile.epa.kits.utils.BitmapUtil;
import com.mivaro.mobile.epa.kits.utils.DeviceInfoUtil;
import com.mivaro.mobile.epa.kits.utils.EditInputRuleUtil;
import com.mivaro.mobile.epa.kits.utils.FileUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.utils.RiskTokenUtil;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.permission.PermissionCallBack;
import com.mivaro.mobile.epa.permission.PermissionRequest;
import com.mivaro.mobile.epa.permission.PermissionResult;
import com.mivaro.mobile.epa.permission.PermissionService;
import com.mivaro.mobile.epa.permission.SunnyPermissionImpl;
import com.mivaro.mobile.epa.permission.policy.UIRejectPolicy;
import com.mivaro.mobile.epa.permission.ui.UIConfig;
import com.mivaro.mobile.epa.primaryrealname.PrimaryRealNameProxy;
import com.mivaro.mobile.epa.primaryrealname.R;
import com.mivaro.mobile.epa.primaryrealname.base.BaseActivity2;
import com.mivaro.mobile.epa.primaryrealname.util.RealNameConfig;
import com.mivaro.mobile.epa.primaryrealname.util.SafeJsonUtil;
import com.mivaro.mobile.epa.primaryrealname.view.CameraPickDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BaseActivity2 and gives it its layout through getContentLayout. fileChooser and
 * fileChooserBoolean are public no-op hooks that a subclass can override to handle WebView file
 * inputs.
 */
public class PrnH5Activity extends BaseActivity2 {

    /**
     * Static Robust hook read by every PatchProxy.proxy call in this class. When a patch reports
     * isSupported, the method returns the patch's result instead of running its own body. Each
     * inner class declares its own hook.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set from the launch extra. isTrustedPage also uses its host and scheme as the reference, so
     * the getRiskToken and getFullDeviceInfo bridge calls only act while the current page matches
     * them.
     */
    protected String loadUrl;
    public static final String LOAD_URL = "url";
    /**
     * Message code MyHandler handles by setting the title from the "title" key of the message
     * bundle.
     */
    private static final int SET_TITLE = 4;
    /**
     * Message code MyHandler handles by finishing the activity; paseJSJson posts it as an empty
     * message.
     */
    private static final int CLOSE_WEBVIEW = 2;

    //请求拍照权限
    private static final int CAMERA = 9999;
    //请求存储权限
    private static final int READ_EXTERNAL_STORAGE = 8888;

    //拍照获取图片type
    private static final int REQUEST_IMAGE_CAPTURE = 48;
    //选择图库
    private static final int REQUEST_IMAGE_SELECT = 49;
    //上传图片
    private static final int REQUEST_UPLOAD_PHOTO = 50;

    //重选图片
    public static final int RESULT_RESELECT_PHOTO = 51;

    /**
     * Back arrow: steps back in WebView history when it can, otherwise finishes the activity.
     */
    private ImageView backToPreviousPage;
    /**
     * Close button. It starts hidden and appears once the user has stepped back a page, so they
     * can leave without walking back through the whole history.
     */
    private ImageView exitWebView;
    private WebView webView;
    private TextView titleView;
    /**
     * Right-hand title-bar button, hidden and cleared at the start of every page load.
     */
    private Button rightBtn;
    /**
     * Help image in the title bar, hidden at the start of every page load.
     */
    private ImageView img;
    /**
     * Bottom picker shown when the page asks for sourceType "2"; its clicks go to
     * cameraPopItemsClick.
     */
    private CameraPickDialog cameraPopWindow;
    /**
     * 业务类型
     */
    private String photoBusinessType;
    /**
     * 照片存放地址
     */
    private String imagePath;
    /**
     * 图片尺寸类型
     */
    private String sizeType;
    /**
     * 回调 处理json字符串方法名
     */
    private String callBackMethod;
    /**
     * Content URI for the capture target file, built by FileUtil.getUriForFile and handed to the
     * camera as EXTRA_OUTPUT.
     */
    private Uri imageUri;
    /**
     * The last picker path started, either REQUEST_IMAGE_CAPTURE or REQUEST_IMAGE_SELECT. It stays
     * 0 until one of them runs, so a reselect result before that starts nothing.
     */
    private int photoSelectType;
    /**
     * Created while the activity is constructed on the main thread, so its messages run on the
     * main looper. paseJSJson uses it to close the page or set the title from the bridge callback.
     */
    private final Handler handler = new MyHandler(this);

    /**
     * Created on first use by getPermissionService and reused afterwards, so
     * onRequestPermissionsResult forwards to the same instance that executed the request.
     */
    private PermissionService mPermissionService;

    /**
     * Static nested class holding only a WeakReference, so a queued message does not keep a
     * finished activity alive.
     */
    static class MyHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final WeakReference<PrnH5Activity> mActivity;

        public MyHandler(PrnH5Activity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 16255, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            // The activity may be collected between sending and handling a message; in that case
            // the message is dropped.
            if (mActivity == null || mActivity.get() == null) {
                return;
            }
            switch (msg.what) {
                // Besides finishing, this case falls through into SET_TITLE. For the empty message
                // from paseJSJson the bundle has no "title", so null reaches setHeadTitle.
                // setHeadTitle skips truncation for null and passes it to setText.
                case CLOSE_WEBVIEW:
                    mActivity.get().finish();
                    // 继续向下执行
                case SET_TITLE:
                    mActivity.get().setHeadTitle(msg.getData().getString("title"));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public int getContentLayout() {
        // This layout holds the title bar, the WebView and the Prn_sdk_h5_base_layout root that
        // the picker dialog anchors to.
        return R.layout.prn_sdk_activity_h5;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 16227, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // initView must run before the other setup steps, because initWebView needs webView and
        // the two button setups use backToPreviousPage and exitWebView, all of which initView
        // looks up.
        super.onCreate(savedInstanceState);
        initView();
        initWebView();
        initBackToPreviousPageButton();
        initExitWebViewButton();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16228, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Looks up the title-bar views and the WebView, and attaches the back and close click
        // behavior.
        backToPreviousPage = (ImageView) findViewById(R.id.imageView_backToPreviousPage);
        backToPreviousPage.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16249, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Goes back only while the WebView is visible and has history; otherwise the tap
                // closes the activity.
                if (webView != null && webView.canGoBack() && webView.isShown()) {
                    webView.goBack();
                    showExitWebViewButton();
                } else {
                    finish();
                }
            }
        });
        exitWebView = (ImageView) findViewById(R.id.imageView_exitWebView);
        exitWebView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16250, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                finish();
            }
        });
        rightBtn = (Button) findViewById(R.id.btn_right);
        titleView = (TextView) findViewById(R.id.title);
        img = (ImageView) findViewById(R.id.head_image_help);
        webView = (WebView) findViewById(R.id.layout_prn_web);
    }

    private void initWebView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16229, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Extras can be null when the activity is started without any. Then a toast is shown and
        // nothing is loaded.
        Bundle bundle = getIntent().getExtras();
        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        // The WebView is told not to store form input or passwords.
        webSettings.setSaveFormData(false);
        webSettings.setSavePassword(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setGeolocationEnabled(true);

        // The two file-URL access setters exist only from API 16, so older devices keep their
        // defaults.
        if (Build.VERSION.SDK_INT >= 16) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }

        // getDir with mode 0 (MODE_PRIVATE) creates or returns an app-private directory, which
        // becomes the WebView's geolocation database path.
        String path = getDir("database", 0).getPath();
        webSettings.setGeolocationDatabasePath(path);

        // Appends a source-specific marker to the default user agent. The EPP source adds the app
        // version name and the SN source adds the biz id from RealNameConfig; any other source
        // keeps the default agent string.
        if (PrimaryRealNameProxy.SourceType.EPP_ANDROID.getResult().equals(RealNameConfig.getSourceResult())) {
            webSettings.setUserAgentString(webSettings.getUserAgentString().concat("; SNYifubao/" + DeviceInfoUtil.getVerName(getApplicationContext())));
        } else if (PrimaryRealNameProxy.SourceType.SN_ANDROID.getResult().equals(RealNameConfig.getSourceResult())) {
            webSettings.setUserAgentString(webSettings.getUserAgentString().concat("; SNYifubaoPlugin/" + RealNameConfig.getBizId()));
        }
        webView.setHorizontalFadingEdgeEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        // Removes these named JavaScript interfaces that some platform WebView versions expose.
        // removeJavascriptInterface is only available from API 11.
        if (Build.VERSION.SDK_INT >= 11) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibilityTraversal");
            webView.removeJavascriptInterface("accessibility");
        }
        // Consumes every long press by returning true, so the WebView shows no default long-press
        // menu or text selection.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        webView.requestFocus();

        // These clients route navigation, errors, titles, alerts and prompts back into this
        // activity.
        MyWebViewClient myWebViewClient = new MyWebViewClient();
        MyWebChromeClient myWebChromeClient = new MyWebChromeClient();
        webView.setWebViewClient(myWebViewClient);
        webView.setWebChromeClient(myWebChromeClient);

        if (bundle != null) {
            loadUrl = bundle.getString(LOAD_URL);
            // Cookies for the URL are synced into the WebView before loadUrl, so they are in place
            // for the first request. Nothing loads when the "url" extra is empty.
            if (!TextUtils.isEmpty(loadUrl)) {// 注意这里解析地址
                WebViewCookieUtils.syncCookie(PrnH5Activity.this, loadUrl);
                webView.loadUrl(loadUrl);
            }
        } else {
            // Shown when the intent carries no extras; the WebView stays blank.
            ToastUtil.showMessage("稍后再试");
        }
    }

    // 有网页时，退出webView的关闭按钮显示
    public void showExitWebViewButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16246, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Called after every history step back, from either the back arrow or the hardware back
        // key.
        exitWebView.setVisibility(View.VISIBLE);
    }

    private void initBackToPreviousPageButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16231, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The back arrow starts visible, while initExitWebViewButton hides the close button until
        // the first step back.
        backToPreviousPage.setVisibility(View.VISIBLE);
    }

    private void initExitWebViewButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16230, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        exitWebView.setVisibility(View.GONE);
    }


    /**
     * 给标题赋值
     *
     * @param title
     */
    public void setHeadTitle(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 16239, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Truncates only titles longer than 8 characters that contain Chinese. A 10-character
        // Chinese title becomes its first 8 characters plus "..." (11 characters), while a
        // 20-character Latin-only title is left whole. onReceivedTitle, onPageFinished and
        // MyHandler all call this, so the last caller wins.
        if (!TextUtils.isEmpty(title) && title.length() > 8 && EditInputRuleUtil.isHaveChinese(title)) {
            title = title.substring(0, 8);
            title += "...";
        }
        titleView.setText(title);
        LogUtils.d("setHeadTitle", title);
    }

    // 拦截H5的跳转请求
    public boolean urlIntercept(WebView view, String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 16232, new Class[]{WebView.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Returns false on every path, so the WebView loads each URL itself, including an empty
        // one after the toast. A subclass can override this public method to take over navigation.
        LogUtils.d("WebViewClient", "loading");
        // 如果URL为空，提示
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showMessage("url不能为空，稍后重试！");
        }
        return false;
    }

    // 给webView添加回退功能
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 16247, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // The back key steps back through WebView history while there is some and the WebView is
        // visible. Otherwise the default handling, normally finishing, applies.
        if (null != webView) {
            if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack() && webView.isShown()) {
                webView.goBack();
                showExitWebViewButton();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Routes navigation to urlIntercept, cancels loads that hit SSL errors, stops loading on
     * errors and updates the title bar around page loads.
     */
    private class MyWebViewClient extends WebViewClient {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 16263, new Class[]{WebView.class, String.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
            // Delegating lets a subclass change navigation through the public urlIntercept method.
            return urlIntercept(view, url);
        }


        @SuppressWarnings("deprecation")
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (PatchProxy.proxy(new Object[]{view, handler, error}, this, changeQuickRedirect, false, 16264, new Class[]{WebView.class, SslErrorHandler.class, SslError.class}, Void.TYPE).isSupported) {
                return;
            }
            // cancel() stops the load of any page whose SSL handshake reports an error, whatever
            // the error type.
            handler.cancel();
        }

        @Override
        public void onReceivedError(final WebView view, int errorCode, String description, final String failingUrl) {
            if (PatchProxy.proxy(new Object[]{view, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, false, 16265, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            try {
                // Stops the activity's webView. This client is only installed on that one WebView,
                // so it is the same object as view. Any exception is logged rather than thrown out
                // of the callback.
                webView.stopLoading();
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (PatchProxy.proxy(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, 16266, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
                return;
            }
            // Clears the right-hand controls at every page start, so a button set for one page
            // does not carry over to the next.
            hideRightBtn();
            hideRightImageBtn();
            LogUtils.d("currentUrl pageStart", url);
            super.onPageStarted(view, url, favicon);
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onPageFinished(WebView view, String url) {
            if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 16267, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            LogUtils.d("currentUrl pageFinish", url);
            // Falls back to "" if getTitle throws, so the title bar is then cleared.
            String mTitle = "";
            try {
                mTitle = view.getTitle();
            } catch (Exception e) {
            }
            setHeadTitle(mTitle);
            try {
                super.onPageFinished(view, url);
            } catch (Exception e) {

            }
        }

    }

    private void hideRightBtn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16244, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        rightBtn.setVisibility(View.GONE);
        rightBtn.setText("");
    }

    private void hideRightImageBtn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16245, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        img.setVisibility(View.GONE);
    }

    /**
     * Turns JavaScript alert and prompt calls into a native dialog and bridge messages, grants
     * geolocation prompts, and keeps the title bar in step with the page.
     */
    private class MyWebChromeClient extends WebChromeClient {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean onJsAlert(final WebView view, final String url, final String message, final JsResult result) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, url, message, result}, this, changeQuickRedirect, false, 16258, new Class[]{WebView.class, String.class, String.class, JsResult.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
            LogUtils.d("onJsAlert");
            // Returning true tells the WebView the alert is handled here. The page stays blocked
            // until the dialog's OK button calls result.confirm().
            showAlertDialog(message, result);
            return true;
        }

        @Override
        public boolean onJsPrompt(final WebView view, final String url, final String message,
                                  final String defaultValue, final JsPromptResult result) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, url, message, defaultValue, result}, this, changeQuickRedirect, false, 16259, new Class[]{WebView.class, String.class, String.class, String.class, JsPromptResult.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
            LogUtils.d("onJsPrompt " + url);
            // prompt() serves as the bridge channel. Returning true stops the WebView from showing
            // its own prompt dialog, and paseJSJson confirms or cancels the result.
            paseJSJson(message, result);
            return true;
        }

        /**
         * webview请求定位权限时回调，此处直接允许
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            if (PatchProxy.proxy(new Object[]{origin, callback}, this, changeQuickRedirect, false, 16260, new Class[]{String.class, GeolocationPermissions.Callback.class}, Void.TYPE).isSupported) {
                return;
            }
            LogUtils.d("onGeolocationPermissionsShowPrompt");
            // invoke(origin, true, false) allows the request for that origin without retaining the
            // decision, so a later prompt asks again and gets the same answer.
            callback.invoke(origin, true, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }


        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (PatchProxy.proxy(new Object[]{view, title}, this, changeQuickRedirect, false, 16257, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onReceivedTitle(view, title);
            // Titles reported by the page go through the same truncation as onPageFinished.
            setHeadTitle(title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (PatchProxy.proxy(new Object[]{view, new Integer(newProgress)}, this, changeQuickRedirect, false, 16256, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.onProgressChanged(view, newProgress);
        }



        /****************  选择图片 回调     ******************/
        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            // Not an override. Older WebView versions called openFileChooser by name; here it
            // forwards to the fileChooser hook, which does nothing in this class.
            if (PatchProxy.proxy(new Object[]{valueCallback}, this, changeQuickRedirect, false, 16261, new Class[]{ValueCallback.class}, Void.TYPE).isSupported) {
                return;
            }
            fileChooser(valueCallback);
        }


        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{webView, valueCallback, fileChooserParams}, this, changeQuickRedirect, false, 16262, new Class[]{WebView.class, ValueCallback.class, FileChooserParams.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
            // fileChooserBoolean returns false in this class, which tells the WebView that this
            // client did not take the callback and it should use its default handling.
            return fileChooserBoolean(webView, valueCallback, fileChooserParams);
        }
    }

    /**
     * 处理JS传递的信息
     *
     * @param message
     * @param jsPrompt
     */
    private void paseJSJson(String message, JsPromptResult jsPrompt) {
        if (PatchProxy.proxy(new Object[]{message, jsPrompt}, this, changeQuickRedirect, false, 16238, new Class[]{String.class, JsPromptResult.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            LogUtils.d(message);
            // The prompt text must be a JSON object such as
            // {"methodName":"updateTitle","jsonValue":"..."}. If it does not parse, control jumps
            // to the catch block and the prompt is cancelled.
            JSONObject messageJSON = new JSONObject(message);
            String methodName = SafeJsonUtil.getJsonString(messageJSON, "methodName");
            if (("closeWebView").equals(methodName)) {
                // Posted to the handler instead of finishing inline inside the prompt callback.
                handler.sendEmptyMessage(CLOSE_WEBVIEW);// 关闭WebView
            } else if (("chooseImageAndUpload").equals(methodName)) {
                // 选择图片，并上传
                final String value = messageJSON.optString("jsonValue");
                // jsonValue is passed on as a raw string through both permission callbacks and is
                // only parsed in chooseImageAndUpload.
                requestCameraPermission(value);
            } else if (("updateTitle").equals(methodName)) {
                // 解析message  然后设置headView的标题
                String value = SafeJsonUtil.getJsonString(messageJSON, "jsonValue");
                // The title travels under the "title" key, which is the key MyHandler reads for
                // SET_TITLE.
                Message msg = new Message();
                msg.what = SET_TITLE;
                Bundle bundle = new Bundle();
                bundle.putString("title", value);
                msg.setData(bundle);
                handler.sendMessage(msg);
            } else if (("getRiskToken").equals(methodName) && isTrustedPage()) {
                // 获取风险控制token
                String jsonValue = messageJSON.optString("jsonValue");
                // getRiskToken returns "" unless cbFunc is a valid name. The prompt is confirmed
                // before the script URL loads, and the return skips the confirm at the end so it
                // runs only once.
                String sb = getRiskToken(jsonValue);
                jsPrompt.confirm();
                if (!TextUtils.isEmpty(sb)) {
                    webView.loadUrl(sb);
                }
                return;
            } else if (("getFullDeviceInfo").equals(methodName) && isTrustedPage()) {
                String jsonValue = messageJSON.optString("jsonValue");
                String callBackName = "";
                // The callback name comes from jsonValue.callback. An absent, empty or invalid
                // name falls back to deviceInfoHandler, so the result always has a function name
                // to call.
                if (!TextUtils.isEmpty(jsonValue)) {
                    JSONObject jsonObject = new JSONObject(jsonValue);
                    callBackName = jsonObject.optString("callback");
                }
                if (!isValidJsCallback(callBackName)) {
                    callBackName = "deviceInfoHandler";
                }
                String localIpAddress = DeviceInfoUtil.getHostIp();
                String deviceId = DeviceInfoUtil.getDeviceId(this);
                String isRoot = DeviceInfoUtil.isRoot() ? "1" : "0";
                String deviceIMEI = DeviceInfoUtil.getDeviceIMEI(this);
                String devicePhoneNumber = DeviceInfoUtil.getDevicePhoneNumber(this);
                String[] ssidAndBssid = DeviceInfoUtil.getWifiSSIDAndBSSID(this);
                String ssid = "";
                if (!TextUtils.isEmpty(ssidAndBssid[0])) {
                    // The SSID is Base64-encoded; for example "ab" becomes "YWI=". Base64.DEFAULT
                    // ends lines with newlines, which are removed so the value fits inside the
                    // single-quoted script string.
                    ssid = Base64.encodeToString(ssidAndBssid[0].getBytes(), Base64.DEFAULT).replace("\n", "");
                }
                String bssid = ssidAndBssid[1];
                String deviceName = DeviceInfoUtil.getDeviceName();
                String networkType = DeviceInfoUtil.getNetworkType(this);

                Map<String, String> map = new HashMap<String, String>();
                map.put("terminal", "13");
                map.put("clientIp", TextUtils.isEmpty(localIpAddress) ? "" : localIpAddress);
                map.put("deviceId", TextUtils.isEmpty(deviceId) ? "" : deviceId);
                map.put("isRoot", isRoot);
                map.put("imsi", deviceIMEI);
                map.put("mobNum", devicePhoneNumber);
                map.put("wmac", bssid);
                map.put("ssid", ssid);
                map.put("devAlias", deviceName);
                map.put("conType", TextUtils.isEmpty(networkType) ? "" : networkType);
                map.put("province", "");
                map.put("city", "");

                // The map becomes a JSON string that is placed inside single quotes as the only
                // argument to the callback.
                String jsonString = new JSONObject(map).toString();
                LogUtils.d("H5UCBaseActivity", "getFullDeviceInfo = " + jsonString);
                webView.loadUrl("javascript:" + callBackName + "('" + jsonString + "')");
            }
            // Reached for closeWebView, chooseImageAndUpload and updateTitle, for unknown method
            // names, and for the two device calls when isTrustedPage is false; those last cases do
            // nothing beyond this confirm.
            jsPrompt.confirm();
        } catch (Exception e) {
            // Any exception, such as invalid JSON in the message or in the nested jsonValue,
            // cancels the prompt.
            jsPrompt.cancel();
        }
    }


    private void requestCameraPermission(final String value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 16236, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // First step of the upload chain: storage is only requested after the camera permission is
        // GRANTED. On any other result the chain stops and nothing is sent back to the page.
        // setOutsideCancelable(false) keeps touches outside the explanation UI from dismissing it.
        getPermissionService().executePermissionRequest(new PermissionRequest(this)
                .permission(Manifest.permission.CAMERA)
                .requestCode(10012)
                .withRejectPolicy(new UIRejectPolicy())
                .withUIConfig(new UIConfig()
                        .setOutsideCancelable(false)
                        .withRejectExplainTip(R.string.prn_sdk_permission_camera_tip)
                        .withRejectExplain(R.string.prn_sdk_permission_camera_explain)
                        .withRejectExplainCompletely(R.string.prn_sdk_permission_camera_explain_rejection))
                .callBack(new PermissionCallBack() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onPermissionResult(PermissionResult result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 16252, new Class[]{PermissionResult.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (result.resultCode == PermissionResult.GRANTED) {
                            requestStoragePermission(value);
                        }
                    }

                }));
    }

    private void requestStoragePermission(final String value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 16237, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Second step, with its own request code (10011 against the camera's 10012). Only a
        // GRANTED result goes on to chooseImageAndUpload, which gets the original jsonValue
        // string.
        getPermissionService().executePermissionRequest(new PermissionRequest(this)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .requestCode(10011)
                .withRejectPolicy(new UIRejectPolicy())
                .withUIConfig(new UIConfig()
                        .setOutsideCancelable(false)
                        .withRejectExplainTip(R.string.prn_sdk_permission_storage_tip)
                        .withRejectExplain(R.string.prn_sdk_permission_storage_explain)
                        .withRejectExplainCompletely(R.string.prn_sdk_permission_storage_explain_rejection))
                .callBack(new PermissionCallBack() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onPermissionResult(PermissionResult result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 16253, new Class[]{PermissionResult.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (result.resultCode == PermissionResult.GRANTED) {
                            chooseImageAndUpload(value);
                        }
                    }

                }));
    }

    /**
     * 上传照片
     *
     * @param message
     */

    private void chooseImageAndUpload(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 16240, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject messageJSON;
        try {
            // sourceType chooses the path: "2" shows the picker dialog, "1" opens the gallery and
            // "0" opens the camera. Any other value starts nothing, but sizeType and
            // callBackMethod are still stored.
            messageJSON = new JSONObject(message);
            // 业务类型 photoBusinessType
            photoBusinessType = messageJSON.optString("businessType");
            // sourceType: 照片来源
            String sourceType = messageJSON.optString("sourceType");
            if ("2".equals(sourceType)) {
                cameraPopWindow = new CameraPickDialog(PrnH5Activity.this, cameraPopItemsClick);
                // The dialog is placed at the bottom of the activity's root layout.
                cameraPopWindow.showAtLocation((View) findViewById(R.id.Prn_sdk_h5_base_layout), Gravity.BOTTOM, 0, 0);
            }

            if ("1".equals(sourceType)) { // 从相册中选择
                toPhotoSelect();
            }

            if ("0".equals(sourceType)) { // 拍照
                toPhotoCapture();
            }
            // 判断上传的图片类型
            sizeType = messageJSON.optString("sizeType");
            // callBackMethod:上传后回调方法的方法名
            callBackMethod = messageJSON.optString("cbFunc");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showAlertDialog(String message, final JsResult result) {
        if (PatchProxy.proxy(new Object[]{message, result}, this, changeQuickRedirect, false, 16233, new Class[]{String.class, JsResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // setCancelable(false) means the dialog can only close through OK, so the page's alert
        // always ends with result.confirm().
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok,
                new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onClick(DialogInterface dialog,
                                        int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 16251, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        result.confirm();
                    }
                });
        builder.setCancelable(false);
        builder.create();
        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 16243, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent;
        super.onActivityResult(requestCode, resultCode, data);

        // For a gallery pick, BitmapUtil.getPath turns the returned URI into a file path, and the
        // upload screen receives it with sizeType and, if set, photoBusinessType. A null data
        // intent starts nothing.
        if ((resultCode == RESULT_OK) && (requestCode == REQUEST_IMAGE_SELECT)) {
            if (data != null) {
                Uri uri = data.getData();
                intent = new Intent(this, PrnPhotoUploadActivity.class);
                imagePath = BitmapUtil.getPath(this, uri);
                intent.putExtra("image_path", imagePath);
                intent.putExtra("size_type", sizeType);
                if (!TextUtils.isEmpty(photoBusinessType)) {
                    intent.putExtra("business_type", photoBusinessType);
                }
                //startForResult 上传
                startActivityForResult(intent, REQUEST_UPLOAD_PHOTO);
            }

        } else if ((resultCode == RESULT_OK) && (requestCode == REQUEST_IMAGE_CAPTURE)) {
            // imagePath is set by toPhotoCapture before the camera starts, and the camera writes
            // the photo to that file. If imagePath is null, no file location is known, so the user
            // is asked to try again.
            if (imagePath == null) {
                ToastUtil.showMessage("图片处理异常，请再试一次");
                return;
            }
            intent = new Intent(this, PrnPhotoUploadActivity.class);
            intent.putExtra("image_path", imagePath);
            intent.putExtra("size_type", sizeType);
            if (!TextUtils.isEmpty(photoBusinessType)) {
                intent.putExtra("business_type", photoBusinessType);
            }
            //startForResult 上传
            startActivityForResult(intent, REQUEST_UPLOAD_PHOTO);

        }

        // A separate if, since REQUEST_UPLOAD_PHOTO can never match the two branches above. On
        // success the page callback receives, for example,
        // {"serverIds":["id"],"localIds":["path"]}. If data is null, it receives "{}".
        if (requestCode == REQUEST_UPLOAD_PHOTO) { // 上传照片返回
            if (resultCode == RESULT_OK) {
                JSONObject jsonObject = new JSONObject();
                if (data != null) {
                    try {
                        String serverId = data.getStringExtra("serverId");
                        JSONArray serverJsonArray = new JSONArray();
                        serverJsonArray.put(serverId);
                        jsonObject.put("serverIds", serverJsonArray);
                        JSONArray localJsonArray = new JSONArray();
                        localJsonArray.put(imagePath);
                        jsonObject.put("localIds", localJsonArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                webView.loadUrl("javascript:" + callBackMethod + "('" + jsonObject.toString() + "')");

            } else if (resultCode == RESULT_RESELECT_PHOTO) { //重选图片
                if (photoSelectType == REQUEST_IMAGE_CAPTURE) {
                    toPhotoCapture();
                } else if (photoSelectType == REQUEST_IMAGE_SELECT) {
                    toPhotoSelect();
                }
            }
        }
    }

    /**
     * 调用第三方照相机
     */
    private void toPhotoCapture() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16242, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Recorded so a RESULT_RESELECT_PHOTO from the upload screen reopens the camera.
        photoSelectType = REQUEST_IMAGE_CAPTURE;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The capture folder sits under the external storage root and is created if it is missing.
        File file = new File(Environment.getExternalStorageDirectory() + "//SNEPA");
        if (!file.exists()) {
            file.mkdirs();
        }
        // The file name is the current time from a CHINA-locale calendar in "yyyyMMddhhmmss" form,
        // plus ".jpg". Here hh is the 12-hour hour field.
        String fileName = DateFormat.format("yyyyMMddhhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";

        final File fileTemp = new File(Environment.getExternalStorageDirectory() + "//SNEPA", fileName);
        // Saved before the camera starts, because the camera's result intent carries no path back.
        imagePath = fileTemp.getAbsolutePath();
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        // 1048576 bytes is 1 MiB.
        intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 1048576);// 压缩的大小
        imageUri = FileUtil.getUriForFile(this, fileTemp);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // Lets the camera app read and write the content URI passed in EXTRA_OUTPUT.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // Checking resolveActivity first avoids starting an intent that no installed app can
        // handle; if none can, the user gets a toast instead.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
        } else {
            ToastUtil.showMessage("未检测到相机设备");
        }
    }

    /**
     * 调用系统相册
     */
    private void toPhotoSelect() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16241, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Recorded so a reselect result reopens the gallery.
        photoSelectType = REQUEST_IMAGE_SELECT;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_IMAGE_SELECT);
    }

    View.OnClickListener cameraPopItemsClick = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16254, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // The picker is dismissed before acting. The first button opens the camera, the second
            // opens the gallery, and cancel only dismisses.
            if (cameraPopWindow != null && cameraPopWindow.isShowing()) {
                cameraPopWindow.dismiss();
            }
            int i = v.getId();
            if (i == R.id.pop_btn_first) {
                toPhotoCapture();

            } else if (i == R.id.pop_btn_second) {
                toPhotoSelect();

            } else if (i == R.id.pop_btn_cancel) {
                cameraPopWindow.dismiss();
            }
        }
    };

    public PermissionService getPermissionService() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16234, new Class[0], PermissionService.class);
        if (proxyResult.isSupported) {
            return (PermissionService) proxyResult.result;
        }
        // A single SunnyPermissionImpl is created on first call and reused for every later request
        // and result.
        if (mPermissionService == null) {
            mPermissionService = new SunnyPermissionImpl();
        }
        return mPermissionService;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 16235, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Every system permission result goes to the permission service, which reports the outcome
        // through the PermissionCallBack attached to the request.
        getPermissionService().handleRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /******************   file select ******************/

    //WebView file select
    public boolean fileChooserBoolean(WebView mWebView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // Returning false gives the WebView its default file chooser handling; a subclass can
        // override this to return true and use the callback itself.
        return false;
    }

    //WebView file select
    public void fileChooser(ValueCallback<Uri> valueCallback) {
    }

    public String getRiskToken(String message) throws JSONException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 16248, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // For example, {"cbFunc":"app.onToken"} gives "javascript:app.onToken('<token>')". An
        // empty message, a missing cbFunc or an invalid name returns "". Invalid JSON throws
        // JSONException to the caller, and paseJSJson then cancels the prompt.
        String sb = "";
        if (!TextUtils.isEmpty(message)) {
            JSONObject jsonObject = new JSONObject(message);
            String cbFunc = "";
            if (jsonObject.has("cbFunc")) {
                cbFunc = jsonObject.getString("cbFunc");

            }
            if (isValidJsCallback(cbFunc)) {
//                js带来的参数要用单引号引起来
                sb = "javascript:" + cbFunc + "('" + RiskTokenUtil.getInstance().getToken() + "')";
            }
        }
        return sb;
    }

    private boolean isValidJsCallback(String name) {
        // Accepts dotted identifiers only: "a.b_c" and "$x" pass, while "1a", "a()" and "a;b"
        // fail. Only a name, never other script text, is placed before "(" in the javascript:
        // URLs.
        return !TextUtils.isEmpty(name) && name.matches("[A-Za-z_$][A-Za-z0-9_$]*(\\.[A-Za-z_$][A-Za-z0-9_$]*)*");
    }

    private boolean isTrustedPage() {
        // False whenever loadUrl, the WebView or its current URL is missing.
        if (TextUtils.isEmpty(loadUrl) || webView == null || TextUtils.isEmpty(webView.getUrl())) {
            return false;
        }
        Uri trusted = Uri.parse(loadUrl);
        Uri current = Uri.parse(webView.getUrl());
        // The host comparison ignores case and the scheme comparison is exact; port and path are
        // not compared. A page on the same host with different case and path passes, while the
        // same host over another scheme fails, as does a loadUrl with no host.
        return !TextUtils.isEmpty(trusted.getHost()) && trusted.getHost().equalsIgnoreCase(current.getHost())
                && TextUtils.equals(trusted.getScheme(), current.getScheme());
    }

}
