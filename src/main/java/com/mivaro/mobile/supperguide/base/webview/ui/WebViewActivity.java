/*
 * Hosts a general-purpose in-app web page. It reads the URL, title, POST body and flags from the
 * launching Intent and loads the page into a BusyWebView inside a pull-to-refresh container. The
 * activity is also the SNPluginInterface target through which the page sets the title, menu
 * buttons, share data, progress and closing. onCreate and onNewIntent both run getData, then
 * updateView, then loadPage, so every later step reads fields that getData has just refreshed.
 * Photo, file and video results come back through onActivityResult and are handed to the web
 * chrome client's pending upload callbacks, which are then released. Most methods first call
 * PatchProxy and return at once when its result is supported.
 */
package com.mivaro.mobile.supperguide.base.webview.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.ProgressBar;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.snsdk.util.SuningToast;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.SuningActivity;
import com.mivaro.mobile.supperguide.SuningApplication;
import com.mivaro.mobile.supperguide.SuningIntent;
import com.mivaro.mobile.supperguide.base.webview.customview.BusyWebView;
import com.mivaro.mobile.supperguide.base.webview.customview.MenuManager;
import com.mivaro.mobile.supperguide.base.webview.customview.WebviewTitleBar;
import com.mivaro.mobile.supperguide.base.webview.model.ShareInfo;
import com.mivaro.mobile.supperguide.base.webview.model.TitleInfo;
import com.mivaro.mobile.supperguide.common.custom.view.ptr.extras.PullToRefreshWebview;
import com.mivaro.mobile.ucwv.SNPluginInterface;
import com.mivaro.mobile.ucwv.model.UFile;
import com.mivaro.mobile.ucwv.utils.UploadUtils;
import com.mivaro.mobile.ucwv.utils.Utils;
import com.mivaro.mobile.ucwv.utils.WebViewBitmapUtils;
import com.mivaro.mobile.ucwv.view.SelectPicture;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.base.event.WebViewEvent;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.service.user.UserService;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 万能Webview
 */
public class WebViewActivity extends SuningActivity implements
        SNPluginInterface, View.OnClickListener {

    /**
     * Static redirect passed to every PatchProxy.proxy call in this class and its inner classes,
     * together with a per-method numeric id. The method's own body is skipped only when the
     * returned result reports isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String TAG = "WebViewActivity";

    /**
     * Request code handled in onActivityResult on the same branch as FILECHOOSER_RESULTCODE, so a
     * camera result is delivered to the page's image upload callback.
     */
    public static final int FILECHOOSER_CAMEAR = 1015;

    /**
     * Request code whose successful result makes the page run its sendGuiMiShowSuccess script
     * function instead of receiving a file.
     */
    public static final int FILECHOOSER_NATIVE = 1016;

    /**
     * Message codes understood by mHandler. Callers post them instead of touching the progress bar
     * directly, so visibility changes run on the handler's thread.
     */
    private static final int HIDE_PROGRESS = 2;//隐藏进度条
    private static final int SHOW_PROGRESS = 3;//显示进度条
    /**
     * Set through setSmarketFlag; onResume resets it to false on the next resume.
     */
    private boolean isSmarket;

    /**
     * Request code for the page's file chooser; it shares the image-delivery branch with
     * FILECHOOSER_CAMEAR.
     */
    public static final int FILECHOOSER_RESULTCODE = 1014;

    /**
     * Taken from the "param" extra and null when that extra is absent, which is why onCreate and
     * onNewIntent pass "" in that case.
     */
    protected String mLoadParam = "";
    /**
     * The real web view, taken out of mPtrWebview in initView. Several methods, such as onPause
     * and refreshView, use it without a null check and so rely on initView having run.
     */
    protected BusyWebView mBusyWebView;
    /**
     * Pull-to-refresh starts disabled in initView and is switched only by enablePullRefresh.
     */
    private PullToRefreshWebview mPtrWebview;
    private WebviewTitleBar mWebviewTitleBar;
    /**
     * Built once in initView against mBusyWebView; setMenuButtonList and setShareInfoStr replace
     * its buttons and share data.
     */
    private MenuManager mMenuManager;//右上角menu
    /**
     * First read from the "background" extra. The menu click handler overwrites it with the web
     * view's current URL, and setShareInfoStr derives the share link from it.
     */
    public String mLoadUrl = "";

    /**
     * Read from the "activityName" extra; shown by initTile and passed to the web view as its page
     * title.
     */
    private String mTitle;
    private boolean isShortCut = false;
    private String mWebviewSource;
    private String mBackActivityName;
    /**
     * Chooses the 241 branch of onActivityResult: when empty, the photo goes to
     * toBestieFileChooser; otherwise it is uploaded to this URL.
     */
    public String mImageServiceUrl;
    /**
     * Captured from the web view when the menu opens; setShareInfoStr falls back to it when the
     * page gives no usable title.
     */
    public String mWapTitle = "";
    /**
     * Set on the image branch of onActivityResult only when mSelectPicture exists. The 241 branch
     * acts only when this is non-null.
     */
    private String bestieImageOutPath;
    private String mSATitle;
    /**
     * Defaults to "0", but getData replaces it with null when the "isShowCart" extra is absent.
     */
    private String mIsShowCart = "0";
    private boolean isShowTitle = true; // 默认是显示标题像导航栏，需要判断是否是cshop详情的webview

    /**
     * These bestie values are passed to toBestieFileChooser when a 241 result arrives and no
     * upload URL is set.
     */
    public String bestieHeadUrl;

    public String bestieContent;

    public int bestieCount;

    //是否以POST方式加载
    private boolean isPost = false;
    //清除Top
    private boolean isNeedClearTop;
    //是否禁止关闭页面
    private boolean isNotClose = false;
    /**
     * When set, the image branch of onActivityResult also gives it the result and an output path.
     */
    public SelectPicture mSelectPicture;
    /**
     * Visibility changes only through mHandler messages, while setLoadingProgress writes its value
     * directly.
     */
    private ProgressBar mProgressBar;

    /**
     * Created with no Looper argument, so it runs on the thread that builds the activity. It
     * overrides dispatchMessage instead of handleMessage: super is called first, then msg.what is
     * switched on, and unknown codes are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            // If the redirect handles the message, neither super.dispatchMessage nor the
            // visibility switch runs.
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 25444, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.dispatchMessage(msg);
            switch (msg.what) {
                case SHOW_PROGRESS:
                    mProgressBar.setVisibility(View.VISIBLE);
                    break;
                case HIDE_PROGRESS:
                    mProgressBar.setVisibility(View.GONE);
                    break;
                default:

            }
        }

    };

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When the redirect's result is supported, the whole body, including super.onCreate, is
        // skipped.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 25405, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        setSatelliteMenuVisible(false);
        // The layout must be set before initView, which looks up the title bar, progress bar and
        // web view by id.
        setContentView(R.layout.activity_webview_uc);
        initView();
        // getData fills the fields that initTitle, updateView and loadPage read, so it must run
        // before them.
        getData(getIntent());

        // initTitle runs only here and not on new intents, so the close and back listeners follow
        // the isNotClose value of the first intent.
        initTitle();
        // updateView may call finishSelf when there is no URL. loadPage still runs afterwards but
        // does nothing for an empty URL.
        updateView();
        loadPage(isPost, mLoadUrl, mLoadParam == null ? "" : mLoadParam);
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 25406, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.d(TAG, "onNewIntent");
        super.onNewIntent(intent);
        // Every field is re-read from the new intent, so extras missing from it fall back to their
        // defaults or null instead of keeping earlier values.
        getData(intent);
        updateView();
        loadPage(isPost, mLoadUrl, mLoadParam == null ? "" : mLoadParam);
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 25407, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        mWebviewTitleBar = findViewById(R.id.webview_title_bar);
        mProgressBar = findViewById(R.id.webview_progressbar);
        mPtrWebview = findViewById(R.id.webview);
        // Pull refresh stays off until the page asks for it through enablePullRefresh.
        mPtrWebview.setPullRefreshEnabled(false);
        mBusyWebView = mPtrWebview.getRefreshableView();
        // Registers this activity as the callback target for the web view's bridge methods
        // implemented below.
        mBusyWebView.setPluginInterface(this);
        mBusyWebView.getSettings().setJavaScriptEnabled(true);
        mBusyWebView.getSettings().setBlockNetworkImage(false);
        mMenuManager = new MenuManager(this, mBusyWebView);

        // 开关 wapfinish80：加载到80%即视为完成
        String already80 = SwitchManager.getInstance(SuningApplication.getInstance()).getSwitchValue("wapfinish80", "0");
        // Any switch value other than "1", including the default "0" when the switch is absent,
        // turns the 80% completion rule off.
        if ("1".equals(already80)) {
            mBusyWebView.setEnableFinishWhen80Percent(true);
        } else {
            mBusyWebView.setEnableFinishWhen80Percent(false);
        }

    }

    private void updateView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 25408, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        // A null or empty URL, for example a missing "background" extra, shows a toast and closes.
        // With isNotClose true, finishSelf returns without closing, so the activity stays open
        // with nothing loaded.
        if (TextUtils.isEmpty(mLoadUrl)) {
            displayToast(R.string.request_no_data);
            finishSelf();
            return;
        }

        // initTile reads isShowTitle and mTitle, so getData must have set both first.
        initTile(mLoadUrl);
        mBusyWebView.setPageTitle(mTitle);
        mBusyWebView.setPageSource(mWebviewSource);
        mBusyWebView.setClearTop(isNeedClearTop);
    }

    public void loadPage(boolean isPost, String url, String postParam) {
        if (PatchProxy.proxy(new Object[]{isPost, url, postParam}, this, changeQuickRedirect, false, 25409, new Class[]{boolean.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            // A URL containing "manzuo" is replaced by the passport trustLogin address, with the
            // original URL URL-encoded as its targetUrl parameter.
            if (url.contains("manzuo")) {
                url = SuningUrl.PASSPORT_SUNING_COM + "ids/trustLogin?sysCode=manzuowap&targetUrl=" + URLEncoder.encode(url) +
                        "&mode=restrict&cancelOptimize=true";
            }
            SuningLog.e("---webview---", "url = " + url);
            UserService userService = getUserService();
            SuningLog.e("---webview---", "isLogin = " + userService.isLogin());
            // A URL containing "isSNMobileLogin" while the user is logged out calls gotoLogin, and
            // the page is not loaded here.
            if (url.contains("isSNMobileLogin") && !userService.isLogin()) {
                gotoLogin();
            } else {
                if (isPost) {
                    // The POST body is sent as its UTF-8 bytes; a GET load goes through loadUrlIns
                    // instead.
                    mBusyWebView.postUrl(url, EncodingUtils.getBytes(postParam, "utf-8"));
                } else {
                    mBusyWebView.loadUrlIns(url);
                }
            }
        }
    }

    private void getData(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 25410, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null intent leaves every field as it was.
        if (intent == null) {
            return;
        }

        mTitle = intent.getStringExtra("activityName");
        mLoadUrl = intent.getStringExtra("background");
        isShortCut = intent.getBooleanExtra(
                "param_shortcut", false);
        mLoadParam = intent
                .getStringExtra("param");
        isShowTitle = intent.getBooleanExtra("isShowTitle", true);
        isPost = intent.getBooleanExtra("isPost", false);
        // Unlike the other flags, clear-top defaults to true when the extra is absent.
        isNeedClearTop = intent.getBooleanExtra("isNeedClearTop", true);
        mWebviewSource = intent.getStringExtra("webview_source");
        mBackActivityName = intent.getStringExtra("activity_name_on_back");
        isNotClose = intent.getBooleanExtra("webview_isnotclose", false);
        mIsShowCart = intent.getStringExtra("isShowCart");
    }

    /**
     * 解析地址，显示标题
     */
    private void initTile(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 25411, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // For example, a URL containing "SNMWCshopInfoView" hides the bar even when isShowTitle is
        // true. A null URL skips that test.
        if (!isShowTitle || (url != null && url.contains("SNMWCshopInfoView"))) { // 不显示标题或者是cshop详情的webview则不显示标题
            mWebviewTitleBar.setVisibility(View.GONE);
            return;
        } else {
            mWebviewTitleBar.setVisibility(View.VISIBLE);
        }
        // When mTitle is empty, the bar is shown but its text is left unchanged.
        if (!TextUtils.isEmpty(mTitle)) {
            mWebviewTitleBar.showTitleTxt(mTitle);
        }
    }


    @Override
    public void showTitle(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 25412, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Called through the plugin interface. Unlike initTile, it changes only the text and never
        // the bar's visibility.
        mWebviewTitleBar.showTitleTxt(title);
    }

    @Override
    public void enableTitleShow(boolean isShow) {
        if (PatchProxy.proxy(new Object[]{isShow}, this, changeQuickRedirect, false, 25413, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isShow) {
            mWebviewTitleBar.setVisibility(View.VISIBLE);
        } else {
            mWebviewTitleBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void enablePullRefresh(boolean isEnable) {
        if (PatchProxy.proxy(new Object[]{isEnable}, this, changeQuickRedirect, false, 25414, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        mPtrWebview.setPullRefreshEnabled(isEnable);
    }

    @Override
    public void showTitleFromJsonStr(JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 25415, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // TitleInfo is built from the page's JSON, and the bar shows whatever it holds.
        TitleInfo titleInfo = new TitleInfo(jsonObject);
        mWebviewTitleBar.showTitle(titleInfo);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 25416, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        if (mBusyWebView != null) {
            mBusyWebView.onResume();
        }

        // The flag set by setSmarketFlag is cleared once per resume.
        if (isSmarket) {
            isSmarket = false;
            return;
        }
    }

    @Override
    public void setSATitle(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 25417, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty title is ignored, and the previous value is kept.
        if (!TextUtils.isEmpty(title)) {
            mSATitle = title;
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 25418, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // Unlike onResume there is no null check here, so initView must have created the web view.
        mBusyWebView.onPause();
    }


    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 25419, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Teardown runs in order: the web view's own cleanup, removing it from its parent,
        // clearing its children, then destroy. Any exception is logged, so the title bar cleanup
        // and super.onDestroy still run.
        if (mBusyWebView != null) {
            try {
                mBusyWebView.handleDestroy();
                ViewGroup parent = (ViewGroup) mBusyWebView.getParent();
                parent.removeAllViews();
                mBusyWebView.removeAllViews();
                mBusyWebView.destroy();
            } catch (Exception e) {
                SuningLog.e(TAG, e);
            }
        }

        if (mWebviewTitleBar != null) {
            mWebviewTitleBar.destory();
        }
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{keyCode, event}, this, changeQuickRedirect, false, 25420, new Class[]{int.class, KeyEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Only the first back-key event is routed here; repeats while the key is held, and all
        // other keys, go to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            return onBackKeyPressed();
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onBackKeyPressed() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 25421, new Class[]{}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Page history is stepped back first, and the close button is shown so the title bar
        // offers a direct exit. The activity finishes only when there is no history. Both paths
        // return true, so the key is consumed even when isNotClose stops the finish.
        if (mBusyWebView != null && mBusyWebView.canGoBack()) {
            mBusyWebView.goBack();
            mWebviewTitleBar.showClose();
            return true;
        } else {
            finishSelf();
            return true;
        }
    }

    @Override
    public void finishSelf() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 25422, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // callCustomBlock calls finish directly and so is not stopped by this flag.
        if (isNotClose) { // 不关闭Activity,只是Webview后退
            return;
        }

        this.finish();
    }

    @Override
    public boolean onWebviewBackKeyPressed() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 25423, new Class[]{}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // A back request from the page uses the same history-first logic as the hardware key.
        return onBackKeyPressed();
    }

    @Override
    public void setMenuButtonList(JSONArray jsonArray) {
        if (PatchProxy.proxy(new Object[]{jsonArray}, this, changeQuickRedirect, false, 25424, new Class[]{JSONArray.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null array clears the menu buttons.
        if (jsonArray == null) {
            mMenuManager.setMenuButtonList(null);
            return;
        }
        try {
            int count = jsonArray.length();
            // This second MenuManager only serves to construct the inner MenuButton objects; the
            // finished list goes to mMenuManager.
            MenuManager menuManager = new MenuManager(this, mBusyWebView);
            List<MenuManager.MenuButton> menuButtonList = new ArrayList<MenuManager.MenuButton>();

            for (int i = 0; i < count; i++) {
                // If reading any element throws JSONException, the error is logged, and the
                // existing buttons stay because setMenuButtonList is never reached.
                JSONObject jsonObj = (JSONObject) jsonArray.get(i);
                MenuManager.MenuButton menuButton = menuManager.new MenuButton(
                        jsonObj);
                menuButtonList.add(menuButton);
            }

            mMenuManager.setMenuButtonList(menuButtonList);

        } catch (JSONException e) {
            SuningLog.e("showRightButtons", e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, intent}, this, changeQuickRedirect, false, 25425, new Class[]{int.class, int.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Codes 1014, 1015, 1016, 241 and 1017 are handled here; any other code is forwarded to
        // the web view below.
        super.onActivityResult(requestCode, resultCode, intent);
        // 1017 为视频拍摄结果，241 为bestie拍照结果
        if ((requestCode == FILECHOOSER_RESULTCODE ||
                requestCode == FILECHOOSER_CAMEAR
                || requestCode == 241 || requestCode == FILECHOOSER_NATIVE || requestCode == 1017)) {
            // Any result other than RESULT_OK, such as a cancel, clears the web chrome client's
            // pending file callbacks.
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {

                    case FILECHOOSER_CAMEAR:
                    case FILECHOOSER_RESULTCODE:
                        if (mBusyWebView != null) {
                            // The Uri[] callback is used when present. Otherwise
                            // dealActivityResult tries the single-Uri callback.
                            ValueCallback<Uri[]> uploadMessageH = mBusyWebView.getWebChromeClient().getValueCallbackHigh();
                            //获取图片
                            if (uploadMessageH != null) {
                                dealActivityResultHigh(uploadMessageH, intent);
                            } else {
                                dealActivityResult(intent);
                            }
                            if (mSelectPicture != null) {
                                // The output path is pic_6.jpg in the app's image folder; it is
                                // kept in bestieImageOutPath for a later 241 result.
                                File file = Utils.getImageFilePath(this);
                                File file2 = new File(file, "pic_6.jpg");
                                bestieImageOutPath = file2.getPath();
                                mSelectPicture.setFileOutPath(bestieImageOutPath);
                                mSelectPicture.handlePicResult(resultCode, intent);
                            }

                        }
                        break;

                    case 1017:
                        onVideoCatpure(intent);
                        break;

                    case FILECHOOSER_NATIVE:
                        if (mBusyWebView != null) {
                            // No file is delivered for this code; the page is only told through
                            // its sendGuiMiShowSuccess function.
                            mBusyWebView.loadUrl("javascript:sendGuiMiShowSuccess()");
                        }
                        break;
                    case 241:
                        // 走到此处为bestie上传图片拍照的results
                        if (bestieImageOutPath != null) {
                            if (TextUtils.isEmpty(mImageServiceUrl)) {
                                toBestieFileChooser(bestieContent, bestieCount,
                                        bestieHeadUrl, bestieImageOutPath);
                            } else {
                                UFile uFile = new UFile();
                                uFile.setFormName("images");
                                Bitmap bitmap = WebViewBitmapUtils.getBitmapFromSd(bestieImageOutPath);
                                // If the bitmap cannot be read, the UFile is still uploaded with
                                // only its form name set.
                                if (bitmap != null) {
                                    // The file name is the bitmap's hashCode followed by ".jpg",
                                    // for example "12345678.jpg".
                                    uFile.setFileName(bitmap.hashCode() + ".jpg");
                                    uFile.setData(Utils.bitmap2byteArr(bitmap));
                                }
                                List<UFile> fileList = new ArrayList<UFile>();
                                fileList.add(uFile);
                                uploadImage(mImageServiceUrl, fileList);
                            }
                        }
                    default:
                        break;
                }
            } else {
                clearValueCallBack();
            }
        } else {
            if (mBusyWebView != null) {
                // Request codes not listed above belong to the web view, which gets the raw
                // result.
                mBusyWebView.onActivityResult(requestCode, resultCode, intent);
            }
        }
    }

    private void uploadImage(final String serviceUrl, final List<UFile> fileList) {
        if (PatchProxy.proxy(new Object[]{serviceUrl, fileList}, this, changeQuickRedirect, false, 25426, new Class[]{String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The network upload runs on a new thread, and the result is handed to the page's
        // uploadSuccess function on the UI thread.
        Thread thread = new Thread() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 25445, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                String url = upload(serviceUrl, fileList);
                // 转义后再拼入JS字符串，防止脚本注入
                final String safeUrl = url == null ? null : url.replace("\\", "\\\\").replace("'", "\\'");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mBusyWebView.loadUrl("javascript:uploadSuccess('" + safeUrl + "')");
                    }
                });
            }
        };
        thread.start();
    }

    /**
     * Returns the uploaded image URL, or null on failure. It runs on the worker thread, so toasts
     * go through showUploadToast.
     */
    private String upload(String serviceUrl, List<UFile> fileList) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{serviceUrl, fileList}, this, changeQuickRedirect, false, 25427, new Class[]{String.class, List.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        String result = null;
        try {
            // Only RuntimeException is caught here; result then stays null, and the failure toast
            // below is shown.
            result = UploadUtils.uploadFile(serviceUrl, null, fileList);
            SuningLog.d(" = UploadPicActivity upload = ", result);
        } catch (RuntimeException e) {
            SuningLog.e(TAG, e);
        }

        if (result != null) {
            try {
                JSONObject reJsonObj = new JSONObject(result);
                String errorCode = reJsonObj.getString("errorCode");
                // Any errorCode other than "1" (ignoring case) counts as success, and the "url"
                // field is returned. "1" means failure and shows errorMessage, or a default text
                // when that is empty.
                if (!"1".equalsIgnoreCase(errorCode)) {
                    // A missing field makes getString throw JSONException, which is logged below;
                    // null is returned without a toast.
                    String imgurl = reJsonObj.getString("url");
                    return imgurl;
                } else {
                    String errorMessage = reJsonObj.getString("errorMessage");
                    if (TextUtils.isEmpty(errorMessage)) {
                        errorMessage = getString(R.string.bestie_upload_fail);
                    }
                    showUploadToast(errorMessage);
                }
            } catch (JSONException e) {
                SuningLog.e(TAG, e);
            }
        } else {
            showUploadToast(getString(R.string.bestie_upload_fail));
        }
        return null;
    }

    private void showUploadToast(final String message) {
        // The toast is posted to the UI thread because upload calls this from a worker thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SuningToast.showMessage(WebViewActivity.this, message);
            }
        });
    }

    private void toBestieFileChooser(String bestieContent, int bestieCount, String bestieHeadUrl, String image_native) {
    }

    private void initTitle() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 25428, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // With isNotClose false, close goes through finishSelf and back goes through the history
        // check in onBackKeyPressed. With true, close is disabled and back is hidden.
        if (!isNotClose()) {
            mWebviewTitleBar.setCloseListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25446, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    finishSelf();
                }
            });

            mWebviewTitleBar.setBackListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25447, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    onBackKeyPressed();
                }
            });

        } else {
            mWebviewTitleBar.enableShowClose(false);
            mWebviewTitleBar.hideBack();
        }
        // Close starts hidden; onBackKeyPressed shows it after the first in-page back.
        mWebviewTitleBar.hideClose();


        mWebviewTitleBar.setMenuListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25448, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // mLoadUrl and mWapTitle are refreshed from the page now shown, so the menu and
                // share data use it rather than the first URL.
                mLoadUrl = mBusyWebView.getUrl();
                mWapTitle = mBusyWebView.getTitle();
                // Asks the page to run its doShareURL function; the menu is shown right after,
                // without waiting for any reply.
                obtainShareInfo();
                mMenuManager.showMenu(mWebviewTitleBar.mBtnMenu, mWapTitle, mLoadUrl);
            }
        });
        mWebviewTitleBar.hideMenu();


    }

    private void obtainShareInfo() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 25429, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        mBusyWebView.loadUrl("javascript:doShareURL()");
    }

    public BusyWebView getWebView() {
        return mBusyWebView;
    }

    @Override
    public void setSmarketFlag(boolean isSmarket) {
        this.isSmarket = isSmarket;
    }

    /**
     * 处理WebView事件
     */
    public void onSuningEvent(WebViewEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 25430, new Class[]{WebViewEvent.class}, Void.TYPE).isSupported) {
            return;
        }

        // 刷新页面
        if (event.getEventType() == WebViewEvent.TYPE_REFRESH) {
            // Only TYPE_REFRESH events act, and they reload the current page.
            refreshView();
        }
    }

    @Override
    public void setLoadingProgress(int progress) {
        if (PatchProxy.proxy(new Object[]{progress}, this, changeQuickRedirect, false, 25431, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        mProgressBar.setProgress(progress);
        // Example: progress 79 only moves the bar; 80 or more also posts HIDE_PROGRESS.
        if (progress >= 80) {
            mHandler.sendEmptyMessage(HIDE_PROGRESS);
        }
    }

    @Override
    public void hideLoadingProgress() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 25432, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Posted through mHandler, so the bar is hidden on the handler's thread whatever thread
        // calls this.
        mHandler.sendEmptyMessage(HIDE_PROGRESS);
    }

    @Override
    public void showLoadingProgress() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 25433, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        mHandler.sendEmptyMessage(SHOW_PROGRESS);
    }

    public void refreshView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 25434, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        mBusyWebView.reload();
    }

    @Override
    public boolean isNotClose() {
        return isNotClose;
    }

    @Override
    public boolean isShortCut() {
        return isShortCut;
    }

    @Override
    public void setIsShotCut(boolean isShortCut) {
        this.isShortCut = isShortCut;
    }

    @Override
    public void setShareInfoStr(String jsonStr) {
        if (PatchProxy.proxy(new Object[]{jsonStr}, this, changeQuickRedirect, false, 25435, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Parses the page's comma-separated "appType,title,context,shareimg" string, replacing
        // empty or "undefined" parts with defaults.
        ShareInfo shareInfo = new ShareInfo();
        String url = mLoadUrl != null ? mLoadUrl : "";
        String title = mWapTitle != null ? mWapTitle : "";
        // A null string leaves shareInfo at its defaults with no shareurl, and it is still handed
        // to the menu.
        if (jsonStr != null) {
            // Every "_1." in the URL is replaced with "_0.", so "a_1.html" becomes "a_0.html".
            shareInfo.shareurl = url.replace("_1.", "_0.");
            // Example: "2,Hi,,undefined" gives appType "2", title "Hi", the default context text
            // and shareimg "". split drops trailing empty parts, so "2,Hi,," sets only the first
            // two fields, and a comma inside the title shifts all later fields.
            String[] arr = jsonStr.split(",");
            if (arr.length > 0) {
                shareInfo.appType = arr[0];
                SuningLog.d("==webview saveShareInfo== appType", shareInfo.appType);
                if (TextUtils.isEmpty(shareInfo.appType)
                        || "undefined".equalsIgnoreCase(shareInfo.appType)) {
                    shareInfo.appType = "0";
                }
            }
            if (arr.length > 1) {
                shareInfo.title = arr[1];
                SuningLog.d("==webview saveShareInfo== title ", shareInfo.title);
                if (TextUtils.isEmpty(shareInfo.title)
                        || "undefined".equalsIgnoreCase(shareInfo.title)) {
                    shareInfo.title = title;
                }
            }
            if (arr.length > 2) {
                shareInfo.context = arr[2];
                SuningLog.d("==webview saveShareInfo== context", shareInfo.context);
                if (TextUtils.isEmpty(shareInfo.context)
                        || "undefined".equalsIgnoreCase(shareInfo.context)) {
                    shareInfo.context = getString(R.string.act_webview_shareinfo_default);
                }
            }
            if (arr.length > 3) {
                shareInfo.shareimg = arr[3];
                SuningLog.d("==webview saveShareInfo== shareimg", shareInfo.shareimg);
                if ("undefined".equalsIgnoreCase(shareInfo.shareimg)
                        || "null".equals(shareInfo.shareimg)
                        || TextUtils.isEmpty(shareInfo.shareimg)) {
                    shareInfo.shareimg = "";
                }
            }
        }
        mMenuManager.setShareInfo(shareInfo);
    }

    @Override
    public String getPageTitle() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 25436, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return mBusyWebView.getPageTitle();
    }

    @Override
    public void callCustomBlock(String protocolStr) {
        if (PatchProxy.proxy(new Object[]{protocolStr}, this, changeQuickRedirect, false, 25437, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.e("WebViewActivity", "into callCustomBlock\n" + "protocolStr = " + protocolStr);
        // Matching ignores case. "PP:close" finishes directly, bypassing isNotClose; "PP:home"
        // opens the home screen and then finishes. Any other string is only logged.
        if ("PP:close".equalsIgnoreCase(protocolStr)) {
            finish();
        } else if ("PP:home".equalsIgnoreCase(protocolStr)) {
            new SuningIntent(this).toHome();
            finish();
        }
    }

    /**
     * 判断是否需要统计pv,uv
     * 比如弹窗类，不需要统计该项
     */
    @Override
    public boolean isPagerStatisticsEnable() {
        // Always false, so this page is left out of page statistics.
        return false;
    }

    /**
     * 清除value callback，防止内存泄漏
     */
    private void clearValueCallBack() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 25438, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (mBusyWebView != null && mBusyWebView.getWebChromeClient() != null) {
            mBusyWebView.getWebChromeClient().clearValueCallBack();
        }
    }

    /**
     * android 5.0以上版本处理
     */
    private void dealActivityResultHigh(ValueCallback<Uri[]> uploadMessageH, Intent intent) {
        if (PatchProxy.proxy(new Object[]{uploadMessageH, intent}, this, changeQuickRedirect, false, 25439, new Class[]{ValueCallback.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        Uri[] results = null;
        try {
            // A null intent is treated as a camera capture: the file named by the web view under
            // the external "Suning" folder is used if it exists.
            if (intent == null) {
                String mDirPath = Environment.getExternalStorageDirectory() + File.separator + "Suning" + File.separator;
                String fileName = mDirPath + mBusyWebView.getFileName();
                File takePictureFile = new File(fileName);
//				获取File的Uri对象
                if (takePictureFile.exists()) {
                    results = new Uri[]{getRealURI(takePictureFile)};
                }
            } else {
                Uri dataUri = intent.getData();
                if (dataUri != null) {
                    results = new Uri[]{dataUri};
                }
            }

            // A found Uri is delivered and the callback released; when none is found, the callback
            // is cleared instead.
            if (results != null) {
                uploadMessageH.onReceiveValue(results);
                destoryValueCallBack();
            } else {
                clearValueCallBack();
            }
        } catch (Exception ex) {
            // After an exception the callback is neither delivered nor cleared, and the error is
            // logged only when logging is enabled.
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, "h5 upload image android 5.0 exception");
            }
        }
    }

    /**
     * 5.0以下接收方法
     */
    private void dealActivityResult(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 25440, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        Uri result = null;
        try {
            ValueCallback<Uri> uploadMessage = mBusyWebView.getWebChromeClient().getValueCallback();
            if (uploadMessage != null) {
                // A null intent means no picture was chosen, so the camera file is tried next.
                result = intent == null ? null : intent.getData();
//				如果用户没有选择图片，则Intent的值为null
                if (result == null && intent == null) {
                    // This path looks in a "camera_photos" folder, not the "Suning" folder that
                    // dealActivityResultHigh uses.
                    String mDirPath = Environment.getExternalStorageDirectory() + File.separator + "camera_photos" + File.separator;
                    String fileName = mDirPath + mBusyWebView.getFileName();
                    File takePictureFile = new File(fileName);
//				获取File的Uri对象
                    if (takePictureFile.exists()) {
                        Uri takePictureUri = getRealURI(takePictureFile);
                        if (takePictureUri != null) {
                            result = takePictureUri;
                        }
                    }
                }

                if (result != null) {
                    uploadMessage.onReceiveValue(result);
                    destoryValueCallBack();
                } else {
                    clearValueCallBack();
                }
            }
        } catch (Exception ex) {
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, "h5 upload image android 4.0+ exception");
            }
        }
    }

    /**
     * 获取File的Uri对象
     */
    private Uri getRealURI(File file) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 25441, new Class[]{File.class}, Uri.class);
        if (proxyResult.isSupported) {
            return (Uri) proxyResult.result;
        }

        Uri fileUri = null;
        // From API 24 on, a content Uri comes from the app's FileProvider authority, which must
        // match the provider declared for the app.
        if (Build.VERSION.SDK_INT >= 24) {
            fileUri = FileProvider.getUriForFile(this, "com.mivaro.mobile.supperguide.fileprovider", file);
        } else {
//          Android 版本 低于 7.0 的时候调用此方法
            fileUri = Uri.fromFile(file);
        }
        return fileUri;
    }

    /**
     * 销毁value callback，防止内存泄漏
     */
    private void destoryValueCallBack() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 25442, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (mBusyWebView != null && mBusyWebView.getWebChromeClient() != null) {
            mBusyWebView.getWebChromeClient().destoryValueCallBack();
        }
    }

    private void onVideoCatpure(Intent data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 25443, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing is delivered once the web view has been destroyed.
        if (mBusyWebView != null && !mBusyWebView.hasDestroyed()) {
            // Expects a non-null intent; a null one would throw here.
            Uri videoResult = data.getData();
            Uri[] videoResults = {videoResult};
            ValueCallback<Uri[]> uploadMessageH = mBusyWebView.getWebChromeClient().getValueCallbackHigh();
            if (uploadMessageH != null) {
                // The Uri[] callback takes priority; the single-Uri callback is used only when the
                // other is absent.
                uploadMessageH.onReceiveValue(videoResults);
            } else {
                ValueCallback<Uri> uploadMessage = mBusyWebView.getWebChromeClient().getValueCallback();
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(videoResult);
                }
            }
            // The callbacks are released whether or not either one received the video.
            destoryValueCallBack();
        }
    }

}
