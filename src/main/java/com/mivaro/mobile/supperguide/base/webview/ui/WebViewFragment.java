/*
 * Hosts a web page inside a tab fragment and lets the page drive parts of the native screen.
 * onCreateView inflates the layout, sets up the title bar, takes the BusyWebView out of its
 * pull-to-refresh wrapper and loads mLoadUrl. The fragment registers itself as the web view's
 * plugin interface, so page callbacks can set titles, menu buttons, share data and loading
 * progress. mLoadUrl and mWapTitle are shared state: a menu tap refreshes them from the web view,
 * and setShareInfoStr reads them to build the share data. Lifecycle calls are forwarded to the web
 * view, and onDestroy detaches and destroys it.
 */
package com.mivaro.mobile.supperguide.base.webview.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.snsdk.util.SuningToast;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.SuningApplication;
import com.mivaro.mobile.supperguide.SuningIntent;
import com.mivaro.mobile.supperguide.base.entrance.ui.SuningTabFrament;
import com.mivaro.mobile.supperguide.base.webview.customview.BusyWebView;
import com.mivaro.mobile.supperguide.base.webview.customview.MenuManager;
import com.mivaro.mobile.supperguide.base.webview.customview.WebviewTitleBar;
import com.mivaro.mobile.supperguide.base.webview.model.ShareInfo;
import com.mivaro.mobile.supperguide.base.webview.model.TitleInfo;
import com.mivaro.mobile.supperguide.common.config.SuningUrl;
import com.mivaro.mobile.supperguide.common.custom.view.ptr.extras.PullToRefreshWebview;
import com.mivaro.mobile.ucwv.SNPluginInterface;
import com.mivaro.mobile.ucwv.model.UFile;
import com.mivaro.mobile.ucwv.utils.UploadUtils;
import com.mivaro.mobile.ucwv.view.SelectPicture;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.service.user.UserService;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebViewFragment extends SuningTabFrament implements SNPluginInterface{
    /**
     * Log tag used by onDestroy and upload when they log exceptions.
     */
    public static String TAG = "WebViewActivity";
    
    protected BusyWebView mBusyWebView;
    private LinearLayout  mHeader;
    /**
     * 连接地址
     */
    public String mLoadUrl = "http://dpms.example/dpms-web/#/index?custNum=";
    
    private String mTitle;
    private WebviewTitleBar mWebviewTitleBar;
    private boolean isShortCut = false; // 是否已加入快速启动栏
    
    private String mSATitle;
    /**
     * Fallback share title used by setShareInfoStr when the page sends an empty or "undefined"
     * title; refreshed from the web view on each menu tap.
     */
    public String mWapTitle = ""; // 页面分享信息的备用标题
    private MenuManager mMenuManager;

    /**
     * Request body for a POST load; onCreateView passes "" in its place when it is null.
     */
    protected String mLoadParam = "";
    /**
     * Set by setSmarketFlag and cleared again on the next onResume, so it holds only until the
     * fragment resumes.
     */
    private boolean isSmarket;// 是否是移动营销过来的数据
    
    private ProgressBar mProgressBar;
    private boolean isShowTitle = true;//是否显示标题欄
    private String mWebviewSource; // webview来源
    private PullToRefreshWebview mPtrWebview;
    
    /**
     * When true, onCreateView posts mLoadParam as UTF-8 bytes instead of issuing a GET.
     */
    private boolean isPost = false; // 是否post方式
    private boolean isNeedClearTop; //是否需要切除事件栈，重新开启应用
    private String mBackActivityName; // 返回页面activityName
    


    /**
     * When true, initTitle disables and hides close and back instead of attaching their click
     * listeners.
     */
    private boolean isNotClose = false;
    public SelectPicture mSelectPicture; // 选择图片

    /** BEGIN: 司美乐项目 */
    public String mImageServiceUrl; // 图片上传地址
    private String bestieImageOutPath; // 裁剪图片的存储路径
    public String bestieHeadUrl;
    public String bestieContent;
    public int bestieCount;
    /** END: 司美乐项目 */

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSatelliteMenuVisible(false);
        // Only a warning: creation continues and onCreateView still tries to load the URL.
        if (TextUtils.isEmpty(mLoadUrl)) {
        	displayToast(R.string.request_no_data);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so match-parent layout params are set by hand on the next
        // line.
        final RelativeLayout layout = (RelativeLayout)getActivity().getLayoutInflater().inflate(R.layout.activity_webview_uc, null);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        mWebviewTitleBar = (WebviewTitleBar)layout.findViewById(R.id.webview_title_bar);
        // Hidden first; initTile below decides whether it becomes visible.
        mWebviewTitleBar.setVisibility(View.GONE);
        mProgressBar = (ProgressBar)layout.findViewById(R.id.webview_progressbar);
        initTitle();

        // 易购应用的下载链接：提示并返回首页
        final boolean isEbuyDownload = null != mLoadUrl && mLoadUrl.contains("mapp.example/a.php")
                && mLoadUrl.contains("pack=com.mivaro.mobile.ebuy");
        if (isEbuyDownload) {
        	displayToast(R.string.act_webview_ebuy_already_open);
            SuningIntent suningIntent = new SuningIntent(getActivity());
            suningIntent.toHome();
        }
        // The bar shows unless isShowTitle is false or the URL contains the shop-info marker; a
        // null URL, for example, shows the bar.
        initTile(mLoadUrl);

        mHeader = (LinearLayout)layout.findViewById(R.id.header);
        mPtrWebview = (PullToRefreshWebview)layout.findViewById(R.id.webview);
        // Pull-to-refresh starts off; the page can turn it on through enablePullRefresh.
        mPtrWebview.setPullRefreshEnabled(false);
        mBusyWebView = mPtrWebview.getRefreshableView();
        mBusyWebView.setPageTitle(mTitle);
        
        mBusyWebView.setPageSource(mWebviewSource);
        
        mBusyWebView.setClearTop(isNeedClearTop);
        mBusyWebView.setPluginInterface(this);
        
        mMenuManager = new MenuManager(getSuningActivity(), mBusyWebView);

        // Remote switch with default "0": only the exact value "1" enables finishing at 80
        // percent, and any other value disables it.
        String finishAbove80 = SwitchManager.getInstance(SuningApplication.getInstance()).getSwitchValue("wapfinish80", "0");
        if("1".equals(finishAbove80)){
        	mBusyWebView.setEnableFinishWhen80Percent(true);
        }else{
        	mBusyWebView.setEnableFinishWhen80Percent(false);
        }
        if (!isEbuyDownload) {
            loadPage(isPost, mLoadUrl, mLoadParam == null ? "" : mLoadParam);
        }
            
        return layout;
    }
    
   
    
    
    /**
     * 加载页面
     * @param url
     */
    public void loadPage(String url) {
        // GET load; the null param is never read because isPost is false.
        loadPage(false, url, null);
    }    
    
    public void loadPage(boolean isPost, String url, String param) {
        // url must be non-null. Matching URLs are wrapped in a trust-login URL on the passport
        // host, with the original URL encoded into targetUrl; the one-argument URLEncoder.encode
        // uses the platform default charset.
        if (url.contains("manzuo")) {
            url = SuningUrl.PASSPORT_SUNING_COM + "ids/trustLogin?sysCode=manzuowap&" + "targetUrl=" + URLEncoder.encode(url) + "&mode=restrict&cancelOptimize=true";
        }
        SuningLog.e("---webview---", "url = " + url);
        UserService uploginservice = getUserService();
        SuningLog.e("---webview---", "isLogin = " + uploginservice.isLogin());
        // Pages carrying the login marker send a logged-out user to login, and this call then
        // loads nothing.
        if (url.contains("isSNMobileLogin") && !uploginservice.isLogin()) {
            gotoLogin();
        } else {
            // 加载页面
            if (isPost) {
                mBusyWebView.postUrl(url, EncodingUtils.getBytes(param, "utf-8"));
            }
            else {
                mBusyWebView.loadUrlIns(url);
            }
        }
    }

    private void initTile(String url) {
        if (isShowTitle && (url == null || !url.contains("SNMWCshopInfoView"))) {
        	mWebviewTitleBar.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(mTitle)){
                mWebviewTitleBar.showTitleTxt(mTitle);
            }
        }
        else {
        	mWebviewTitleBar.setVisibility(View.GONE);
        }
    }
    

    @Override
    public boolean isNotClose() {
        // Reports false to the plugin side whatever the isNotClose field holds.
        return false;
    }

    @Override
    public boolean isShortCut() {
        return isShortCut;
    }

    @Override
    public void showTitle(String title) {
        mWebviewTitleBar.showTitleTxt(title);
    }

    @Override
    public void enableTitleShow(boolean flag) {
        if (flag) {
        	mWebviewTitleBar.setVisibility(View.VISIBLE);
        }
        else {
        	mWebviewTitleBar.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void enablePullRefresh(boolean flag) {
        mPtrWebview.setPullRefreshEnabled(flag);
    }
    
    @Override
    public boolean onWebviewBackKeyPressed() {
        // Same handling as the device back key: step back in web history when there is any.
        return onActivityBackKeyPressed();
    }
    

    @Override
    public void setMenuButtonList(JSONArray jsonArray) {
        // A null array clears the menu buttons.
        if (jsonArray == null) {
            mMenuManager.setMenuButtonList(null);
        } else {
            try {
                MenuManager.MenuButton menuButton;
                JSONObject jsonObject;
                int length = jsonArray.length();
                // Serves only as the enclosing instance needed to build the inner MenuButton
                // objects; the finished list goes to mMenuManager.
                MenuManager menuManager = new MenuManager(getSuningActivity(), mBusyWebView);
                List<MenuManager.MenuButton> menuButtons = new ArrayList<MenuManager.MenuButton>();
                for (int i = 0; i < length; i++) {
                    // Each element is expected to be a JSON object describing one button.
                    jsonObject = (JSONObject) jsonArray.get(i);
                    menuButton = menuManager.new MenuButton(jsonObject);
                    menuButtons.add(menuButton);
                }
                mMenuManager.setMenuButtonList(menuButtons);
            } catch (JSONException e) {
                SuningLog.e("showRightButtons", e);
            }
        }
    }
    
    @Override
    public void showTitleFromJsonStr(JSONObject jsonObject) {
        TitleInfo titleInfo = new TitleInfo(jsonObject);
        mWebviewTitleBar.showTitle(titleInfo);
    }
    
    /**
     * Left empty, so the close listener set in initTitle has no effect here.
     */
    @Override
    public void finishSelf() {
    }
    
    @Override
    public void setIsShotCut(boolean isShotCut){
    	this.isShortCut = isShotCut;
    }
    
    @Override
    public void setShareInfoStr(String shareInfoStr) {
        // A new ShareInfo is passed to mMenuManager on every call; when shareInfoStr is null it
        // carries only ShareInfo's defaults.
        final ShareInfo shareInfo = new ShareInfo();
        String url = null == mLoadUrl ? "" : mLoadUrl;
        String title = null == mWapTitle ? "" : mWapTitle;
        if (null != shareInfoStr) {
            // String.replace changes every "_1." to "_0.", e.g. "p_1.html" becomes "p_0.html".
            shareInfo.shareurl = url.replace("_1.", "_0.");
            // Fields in order: appType, title, context, shareimg. split drops trailing empty
            // strings, so "1,T,," gives length 2: appType "1", title "T", and context and shareimg
            // keep their defaults.
            String[] args = shareInfoStr.split(",");
            if (args.length > 0) {
                shareInfo.appType = args[0];
                SuningLog.d("==webview saveShareInfo== appType", shareInfo.appType);
                if (TextUtils.isEmpty(shareInfo.appType) || "undefined".equalsIgnoreCase(shareInfo.appType)) {
                    shareInfo.appType = "0";
                }
            }
            if (args.length > 1) {
                shareInfo.title = args[1];
                SuningLog.d("==webview saveShareInfo== title ", shareInfo.title);
                if (TextUtils.isEmpty(shareInfo.title) || "undefined".equalsIgnoreCase(shareInfo.title)) {
                    shareInfo.title = title;
                }
            }
            if (args.length > 2) {
                shareInfo.context = args[2];
                SuningLog.d("==webview saveShareInfo== context", shareInfo.context);
                if (TextUtils.isEmpty(shareInfo.context) || "undefined".equalsIgnoreCase(shareInfo.context)) {
                    shareInfo.context = getString(R.string.act_webview_shareinfo_default);
                }
            }
            if (args.length > 3) {
                shareInfo.shareimg = args[3];
                SuningLog.d("==webview saveShareInfo== shareimg", shareInfo.shareimg);
                // The image field also treats the literal "null" as empty.
                if ("undefined".equalsIgnoreCase(shareInfo.shareimg) || "null".equals(shareInfo.shareimg) || TextUtils.isEmpty(shareInfo.shareimg)) {
                    shareInfo.shareimg = "";
                }
            }
        }
        mMenuManager.setShareInfo(shareInfo);
    }
    
    @Override
    public void setSmarketFlag(boolean isSmarketFlag) {
        isSmarket = isSmarketFlag;
    }
    

    @Override
    public boolean onActivityBackKeyPressed() {
        // Returns false when there is no history, so the caller can handle back itself.
        if (null != mBusyWebView && mBusyWebView.canGoBack()){
        	mBusyWebView.goBack();
            SuningLog.i(this, "back pressed true");
            return true;
        } else{
            SuningLog.i(this, "back pressed false");
            return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mBusyWebView != null) {
        	mBusyWebView.onResume();
        }
        
        if(isSmarket){
            isSmarket = false;
        }
        
    }

    @Override
    public void onPause() {
        super.onPause();
        mBusyWebView.onPause();
    }

    @Override
    public void onDestroy() {
        if(null != mBusyWebView){
        	try {
        		// handleDestroy runs first, then the view is detached before destroy. Any
        		// exception is logged, so the title bar cleanup and super.onDestroy still run.
        		mBusyWebView.handleDestroy();
                ViewGroup parent = (ViewGroup) mBusyWebView.getParent();
                // Clears every child of the parent, not only the web view.
                parent.removeAllViews();
                mBusyWebView.removeAllViews();
                mBusyWebView.destroy();
			} catch (Exception e) {
				SuningLog.e(TAG,e);
			}
        }
        if(null!=mWebviewTitleBar){
        	mWebviewTitleBar.destory();
        }
        super.onDestroy();
    }

    /**
     * 上传图片至相关服务
     * 
     * @param paramUrl
     *            服务端参数设置对应的url
     * @param ufile
     *            入参类型，可上传一张或多张图片 <br/>
     *            eg: UFile ufile = new UFile(new File(""), "abc.jpg", "pic");//
     *            参数对应服务端
     * @return 上传结果
     */
    private String upload(String paramUrl, List<UFile> ufile) {
        String info = null;
        try {
            // A RuntimeException here leaves info null, which leads to the failure toast below.
            info = UploadUtils.uploadFile(paramUrl, null, ufile);
            SuningLog.d(" = UploadPicActivity upload = ", info);
        } catch (RuntimeException e) {
            SuningLog.e(TAG, e);
        }
        if (info != null) {
            try {
                JSONObject jsonObject = new JSONObject(info);
                final String error = "errorCode";
                // errorCode "1" means failure and any other value returns "url". A missing key
                // throws JSONException, which is logged, and null is returned with no toast.
                if (!"1".equalsIgnoreCase(jsonObject.getString(error))) {
                    return jsonObject.getString("url");
                }
                else {
                    // 提示
                    String errorMsg = jsonObject.getString("errorMessage");
                    if (TextUtils.isEmpty(errorMsg)) {
                        errorMsg = getString(R.string.bestie_upload_fail);
                    }
                    SuningToast.showMessage(getActivity(), errorMsg);
                }
            } catch (JSONException e) {
                SuningLog.e(TAG, e);
            }
        } else {
            // 提示
            SuningToast.showMessage(getActivity(), R.string.bestie_upload_fail);
        }
        // null for every failure path.
        return null;
    }

    private void initTitle() {
        if (this.isNotClose) {
        	mWebviewTitleBar.enableShowClose(false);
        	mWebviewTitleBar.hideBack();
        }
        else {
        	mWebviewTitleBar.setCloseListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    finishSelf();
                }
            });
        	mWebviewTitleBar.setBackListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onBackKeyPressed();
                }
            });
        }
        // Close is hidden in both branches, after its listener has been attached.
        mWebviewTitleBar.hideClose();
        mWebviewTitleBar.setMenuListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The shared URL and title are refreshed before the share request. The page's
                // reply, if any, arrives through a later callback, so showMenu uses whatever share
                // info was last set.
                mLoadUrl = mBusyWebView.getUrl();
                mWapTitle = mBusyWebView.getTitle();
                obtainShareInfo();
                mMenuManager.showMenu(mWebviewTitleBar.mBtnMenu, mWapTitle, mLoadUrl);
            }
        });
    }

    // 让页面回传分享信息
    private void obtainShareInfo() {
        // Runs the page's doShareURL function; the page is expected to answer through
        // setShareInfoStr.
        mBusyWebView.loadUrl("javascript:doShareURL()");
    }

    public BusyWebView getWebView() {
        return mBusyWebView;
    }

    @Override
    public void onMsgNumChanged() {
        // -1 marks the count as unset; it is then read from preferences, defaulting to 0.
        if (getUserService().unreadMsgNum == -1) {
            SuningSP instance = SuningSP.getInstance();
            getUserService().unreadMsgNum = instance.getPreferencesVal("unread_msg_total", 0);
        }
    }

    @Override
    public void setLoadingProgress(int progress) {
    	mProgressBar.setProgress(progress);
    }

    @Override
    public void hideLoadingProgress() {
    	mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void showLoadingProgress() {
    	mProgressBar.setVisibility(View.VISIBLE);
    }
    
    public void refreshView(){
    	mBusyWebView.reload();
    }

    @Override
    public void setSATitle(String title) {
        TextUtils.isEmpty(mSATitle);
        if(!TextUtils.isEmpty(title)){
            // Empty or null titles are ignored and the previous value is kept.
            mSATitle = title;
        }
    }

    @Override
    public String getPageTitle() {
        // Read from the web view, not from mTitle.
        return mBusyWebView.getPageTitle();
    }
    
    @Override
    public void callCustomBlock(String protocolStr) {
        // Only logs the protocol string; no block is run.
        SuningLog.e("WebViewActivity","into callCustomBlock\nprotocolStr = "+protocolStr);
    }
}
