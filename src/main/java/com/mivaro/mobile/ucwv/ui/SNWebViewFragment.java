/*
 * Hosts a pull-to-refresh web view in a fragment and loads the URL passed in the arguments under
 * the key "background". It also serves as the web view's plugin interface, but most of those
 * callbacks do nothing. onCreateView inflates the layout, takes the inner BusyWebView from
 * PullRefreshWebview and registers this fragment as its plugin. Only then does it call initData,
 * which needs mWebView to be set. onActivityResult sends file-chooser results back to the page
 * through the chrome client's pending ValueCallback and forwards every other request code to the
 * web view. onDestroy tears the web view down and sets mWebView to null, so later callbacks check
 * for null first.
 */
package com.mivaro.mobile.ucwv.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseFragment;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ucwv.R;
import com.mivaro.mobile.ucwv.SNPluginInterface;
import com.mivaro.mobile.ucwv.view.ptr.PullRefreshWebview;
import com.mivaro.statistics.tools.SNUcInstrument;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * H5中间页面fragment
 *
 */
public class SNWebViewFragment extends SuningBaseFragment implements SNPluginInterface {
    /**
     * Static and passed to each PatchProxy.proxy call in this class; a method skips its own body
     * when the returned result reports isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The pull-to-refresh wrapper, kept so enablePullRefresh can switch pulling on and off;
     * mWebView is the content view taken from it.
     */
    PullRefreshWebview mRefreshWebView;
    /**
     * Null before onCreateView and after a successful onDestroy, so most callbacks below check it
     * before use.
     */
    private BusyWebView mWebView;
    /**
     * Set from the arguments in initData; a missing or empty value is never loaded.
     */
    private String mLoadUrl;
    public static String TAG = "SNWebViewFragment";
    /**
     * 文件上传code
     */
    public static final int FILECHOOSER_RESULTCODE = 1014;
    /**
     * Codes 1014 and 1015 both hand a file to the page's pending chooser callback; 1016 only tells
     * the page that a native upload succeeded.
     */
    public static final int FILECHOOSER_CAMEAR = 1015;
    public static final int FILECHOOSER_NATIVE = 1016;
    /**
     * Same value as Activity.RESULT_OK and compared against resultCode in onActivityResult.
     */
    public static final int RESULT_OK = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When PatchProxy reports the call as handled, its result is returned as the view and
        // nothing below runs; the same early return heads most methods here.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 32242, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.ucwv_layout_webview_fragment, container, false);
        mRefreshWebView = (PullRefreshWebview) view.findViewById(R.id.webview_fragment_pull_refresh);
        mWebView = mRefreshWebView.getContentView();
        // Set before initData starts loading, so the web view already has its plugin interface
        // when the first page begins.
        mWebView.setPluginInterface(this);
        initData();
        return view;
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32243, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no arguments, or with an empty "background" value, no URL is loaded.
        Bundle data = getArguments();
        if (data != null) {
            mLoadUrl = data.getString("background");
            if (!TextUtils.isEmpty(mLoadUrl))
                mWebView.loadUrlIns(mLoadUrl);
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32244, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Skips a web view that reports itself as destroyed.
        if (mWebView != null && !mWebView.hasDestroyed()) {
            mWebView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32245, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mWebView != null && !mWebView.hasDestroyed()) {
            mWebView.onResume();
            // Built-in zoom controls are turned off again on each resume, not only once at
            // creation.
            mWebView.getSettings().setBuiltInZoomControls(false);
        }
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32246, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
    }

    /**
     * Called when the fragment is no longer in use.  This is called
     * after {@link #onStop()} and before {@link #onDetach()}.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32247, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mWebView != null) {
            try {
                // The teardown runs in this order: report the exit to SNUcInstrument, disable
                // scripts, hide the view, let the web view clean up, detach it, then destroy it.
                // Any exception stops the sequence part way and is only logged, and mWebView then
                // stays set.
                SNUcInstrument.quitWebView(mWebView);
                if (null != mWebView.getSettings()) {
                    mWebView.getSettings().setJavaScriptEnabled(false);
                }
                mWebView.setVisibility(View.GONE);
                mWebView.handleDestroy();
                ViewGroup parent = (ViewGroup) mWebView.getParent();
                // This removes every child of the parent container, not just the web view; a null
                // parent throws here, is caught below, and destroy is skipped.
                parent.removeAllViews();
                mWebView.removeAllViews();
                mWebView.destroy();
                mWebView = null;
            } catch (Exception e) {
                if (SuningLog.logEnabled) {
                    SuningLog.e(TAG, e);
                }
            }
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, 32248, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Codes other than the four chooser codes go to the web view and the method returns. Code
        // 241 passes this check, but after the result check it does nothing.
        if (requestCode != FILECHOOSER_RESULTCODE && requestCode != FILECHOOSER_CAMEAR && requestCode != 241 && requestCode != FILECHOOSER_NATIVE) {
            if (mWebView != null) {
                mWebView.onActivityResult(requestCode, resultCode, data);
            }
            return;
        }
        // Any non-OK result for a chooser code, such as a cancel (0), clears the chrome client's
        // pending callbacks.
        if (resultCode != RESULT_OK) {
            clearValueCallBack();
            return;
        }
        switch (requestCode) {
            case 241:
                break;
            case FILECHOOSER_NATIVE:
                // 原生上传图片成功，通知H5
                if (mWebView != null) {
                    // Calls a page-side function through a javascript: URL, which has an effect
                    // only if the loaded page defines that function.
                    mWebView.loadUrl("javascript:sendGuiMiShowSuccess()");
                }
                break;
            case FILECHOOSER_RESULTCODE:
            case FILECHOOSER_CAMEAR:
                if (mWebView != null) {
                    // The Uri[] callback is used when it is present; otherwise the single-Uri path
                    // is tried.
                    ValueCallback<Uri[]> valueCallbackHigh = mWebView.getWebChromeClient().getValueCallbackHigh();
                    if (valueCallbackHigh != null) {
                        dealActivityResultHigh(valueCallbackHigh, data);
                    } else {
                        dealActivityResult(data);
                    }
                }
                break;
        }
    }

    /**
     * 5.0以上H5图片回调
     */
    private void dealActivityResultHigh(ValueCallback<Uri[]> valueCallbackHigh, Intent intent) {
        if (PatchProxy.proxy(new Object[]{valueCallbackHigh, intent}, this, changeQuickRedirect, false, 32249, new Class[]{ValueCallback.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // A null intent is treated as a file written to disk, looked up at external storage, a
            // fixed folder, then mWebView.getFileName(). For example, "a.jpg" gives "<external
            // storage>/<folder>/a.jpg".
            Uri[] uri = null;
            if (intent == null) {
                String FloderPath = Environment.getExternalStorageDirectory().toString() + File.separator + "Suning" + File.separator;
                String pathUrl = FloderPath + mWebView.getFileName();
                File file = new File(pathUrl);
                if (file.exists()) {
                    uri = new Uri[]{getRealURI(file)};
                }
            } else {
                Uri intentUri = intent.getData();
                if (intentUri != null) {
                    uri = new Uri[]{intentUri};
                }
            }
            // A value is delivered once and then destoryValueCallBack runs; with neither a data
            // URI nor an existing file, the callbacks are cleared instead. After an exception,
            // neither helper is called.
            if (uri != null) {
                valueCallbackHigh.onReceiveValue(uri);
                destoryValueCallBack();
            } else {
                clearValueCallBack();
            }
        } catch (Exception e) {
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, "h5 upload image android 5.0 exception");
            }
        }
    }

    /**
     * 4.0以上H5图片回调
     */
    private void dealActivityResult(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 32250, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Acts only when the single-Uri callback is pending; otherwise the result is dropped.
            ValueCallback<Uri> mUploadMessage = mWebView.getWebChromeClient().getValueCallback();
            if (mUploadMessage != null) {
                Uri uriIntent = intent == null ? null : intent.getData();
                // This condition comes down to intent == null, so an intent that has no data gets
                // no file fallback and ends in clearValueCallBack.
                if (uriIntent == null && intent == null) {
                    String FloderPath = Environment.getExternalStorageDirectory().toString() + File.separator + "Suning" + File.separator;
                    String pathUrl = FloderPath + mWebView.getFileName();
                    File file = new File(pathUrl);
                    if (file.exists()) {
                        uriIntent = getRealURI(file);
                    }
                }
                if (uriIntent != null) {
                    mUploadMessage.onReceiveValue(uriIntent);
                    destoryValueCallBack();
                } else {
                    clearValueCallBack();
                }
            }
        } catch (Exception e) {
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, "h5 upload image android 4.0+ exception");
            }
        }

    }

    /**
     * reset image upload attribute for normal
     */
    private void clearValueCallBack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32251, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing once mWebView is gone; used on cancel and when no file or URI was found.
        if (mWebView != null && mWebView.getWebChromeClient() != null) {
            mWebView.getWebChromeClient().clearValueCallBack();
        }
    }

    /**
     * Called only after a value has been passed to a chooser callback, whereas clearValueCallBack
     * covers the cancel and not-found cases.
     */
    private void destoryValueCallBack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32252, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mWebView != null && mWebView.getWebChromeClient() != null) {
            mWebView.getWebChromeClient().destoryValueCallBack();
        }
    }

    /**
     * Returns the WebView.
     *
     * @return uc webview instance
     */
    public BusyWebView getWebView() {
        // Returns null before onCreateView and after a successful onDestroy.
        return mWebView;
    }

    /**
     * This and the other empty plugin callbacks below ignore what the page asks for; the boolean
     * getters return false and getPageTitle returns null.
     */
    @Override
    public void showTitle(String str) {

    }

    private Uri getRealURI(File f) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{f}, this, changeQuickRedirect, false, 32253, new Class[]{File.class}, Uri.class);
        if (result.isSupported) {
            return (Uri) result.result;
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getActivity(),
                    PluginExposeManager.newInstance().getAppFileProvider(), f);
        } else {
            uri = Uri.fromFile(f);
        }

        return uri;
    }

    @Override
    public void enableTitleShow(boolean isShow) {

    }

    @Override
    public void setMenuButtonList(JSONArray menuArray) {

    }

    @Override
    public void finishSelf() {

    }

    @Override
    public boolean isNotClose() {
        return false;
    }

    @Override
    public boolean onWebviewBackKeyPressed() {
        return false;
    }

    @Override
    public void showTitleFromJsonStr(JSONObject jsonBar) {

    }

    @Override
    public void setIsShotCut(boolean isShotCut) {

    }

    @Override
    public boolean isShortCut() {
        return false;
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    public void callCustomBlock(String customJsonStr) {

    }

    @Override
    public void setShareInfoStr(String shareStr) {

    }

    @Override
    public void setLoadingProgress(int progress) {

    }

    @Override
    public void hideLoadingProgress() {

    }

    @Override
    public void showLoadingProgress() {

    }

    @Override
    public void setSmarketFlag(boolean isSMarket) {

    }

    @Override
    public void setSATitle(String saTitle) {

    }

    @Override
    public void enablePullRefresh(boolean enable) {
        // The boolean is boxed as a Byte for PatchProxy, 1 for true and 0 for false.
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 32254, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Ignored if called before onCreateView has created the wrapper.
        if (mRefreshWebView != null) {
            mRefreshWebView.setPullRefreshEnabled(enable);
        }
    }

}
