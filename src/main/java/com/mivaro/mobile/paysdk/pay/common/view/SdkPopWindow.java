/*
 * Shows a bottom-anchored popup with a title and a web page, used to show an agreement or, in
 * set-password mode, to offer a second button that starts payment-password setup. The
 * BasePopUpWindow hooks initViews and initEvents look up the views and wire clicks and dismissal.
 * initCustomPop then sets the mode, configures the WebView and progress bar, and loads the URL.
 * showPopWindow displays the popup. On dismissal the WebView is detached and destroyed and the
 * mode flag is reset, so the state shared by these methods lives only between setup and dismissal.
 */
package com.mivaro.mobile.paysdk.pay.common.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.utils.PayPwdSdkHelper;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.statistics.tools.SNInstrumentation;

/**
 * 用户协议POP弹框、去设置支付密码弹框
 */

public class SdkPopWindow extends BasePopUpWindow implements View.OnClickListener , PopupWindow.OnDismissListener {
    /**
     * PatchProxy consults this field at the top of each method. When a patch reports isSupported,
     * the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * onClick casts this to Activity to start password setup and to re-pay, so set-password mode
     * needs an Activity context.
     */
    private Context mContext;

    /**
     * tvLeft only dismisses the popup and is relabelled in set-password mode. tvRight is made
     * visible by initCustomPop only in that mode.
     */
    private TextView tvLeft, tvRight;
    private TextView titleView;
    private WebView webViewPop;
    private ProgressBar progressBar;

    //用途   1：普通用户协议  2:收银台SDK中CHE3
    public static int SCENE_STANDARD = 1;
    /**
     * These scene values are compared in the set-password callback. SCENE_STANDARD restarts
     * payment, SCENE_CHE3 exits the SDK with ABORT, and any other value does nothing after setup.
     */
    public static int SCENE_CHE3 = 2;

    /**
     * The progress callback also reads this flag to keep the bar hidden, and onDismiss sets it
     * back to false.
     */
    private boolean isToSetPwd;//是否为俩次输错密码的去设置支付密码，默认为false
    /**
     * The two-argument initCustomPop passes 0 here, which matches neither scene constant.
     */
    private int scene; //用途类型（目前只有2个，普通用户协议，CHE3）

    //传入pop的布局文件,获取布局上的控件
    public SdkPopWindow(Context context, int width, int height) {
        // The layout is inflated without a parent and becomes the popup content, using the
        // caller's width and height.
        super(LayoutInflater.from(context).inflate(R.layout.paysdk2_sms_pop_fragment, null), width, height);
        mContext = context;
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21442, new Class[0], Void.TYPE).isSupported)
            return;
        // Both buttons route to onClick. initCustomPop uses every view found here, so initViews
        // must run before it.
        tvLeft = (TextView) findViewById(R.id.tv_complete);
        tvLeft.setOnClickListener(this);
        tvRight = (TextView) findViewById(R.id.tv_next);
        tvRight.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.sdk_protol_title);
        webViewPop = (WebView) findViewById(R.id.sdk_wv_pop_sdk);
        // Removes any Java object registered under this name, so scripts in the loaded page cannot
        // call it.
        webViewPop.removeJavascriptInterface("searchBoxJavaBridge_");
        progressBar = (ProgressBar) findViewById(R.id.sdk_pb_pop_loading);
    }

    @Override
    public void initEvents() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21443, new Class[0], Void.TYPE).isSupported)
            return;
        // Root-view clicks and the dismissal event both come back to this class.
        popRootView.setOnClickListener(this);
        this.setOnDismissListener(this);
    }

    @Override
    public void init() {

    }

    public void initCustomPop(String loadUrl, String title) {
        if (PatchProxy.proxy(new Object[]{loadUrl, title}, this, changeQuickRedirect, false, 21444, new Class[]{String.class, String.class}, Void.TYPE).isSupported)
            return;
        // Plain agreement mode: isToSetPwd is false and scene is 0.
        initCustomPop(loadUrl, title, false, 0);
    }

    /**
     * 数据初始化
     *
     * @param loadUrl 用户协议地址
     * @param title
     * @param isToSetPwd 是否为俩次输错密码的去设置支付密码
     * @param scene  用途 普通用户协议:1     收银台SDK中CHE3:2
     */
    public void initCustomPop(String loadUrl, String title, boolean isToSetPwd, int scene) {
        if (PatchProxy.proxy(new Object[]{loadUrl, title,isToSetPwd?(byte)(1):(byte)(0), scene}, this, changeQuickRedirect, false, 21445, new Class[]{String.class, String.class, boolean.class,int.class}, Void.TYPE).isSupported)
            return;
        // Both values are stored for the later click, progress and setup callbacks.
        this.isToSetPwd=isToSetPwd;
        this.scene=scene;

        // In set-password mode the bar starts hidden, the second button appears, and the first
        // button reads "确定".
        if (isToSetPwd) {
            progressBar.setVisibility(View.GONE);
            tvRight.setVisibility(View.VISIBLE);
            tvLeft.setText("确定");
        }
        titleView.setText(title);
        // The WebView fills the width and takes its height from the page content.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        webViewPop.setLayoutParams(layoutParams);
        // Turns off the WebView's saving of form passwords.
        webViewPop.getSettings().setSavePassword(false);
        webViewPop.setWebChromeClient(new WebChromeClient() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (PatchProxy.proxy(new Object[]{view, newProgress}, this, changeQuickRedirect, false, 21449, new Class[]{WebView.class,int.class}, Void.TYPE).isSupported)
                    return;
                // The bar hides at 100, and always in set-password mode. Otherwise it is shown and
                // set to the percentage: 40 shows 40, and then 100 hides it.
                if (newProgress == 100||SdkPopWindow.this.isToSetPwd) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() == View.GONE)
                        progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        // The page loads through the statistics instrumentation wrapper instead of calling
        // WebView.loadUrl directly.
        SNInstrumentation.loadUrl(webViewPop, loadUrl);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21446, new Class[]{View.class}, Void.TYPE).isSupported)
            return;
        int id = v.getId();
        // tv_complete only dismisses. tv_next starts setup in set-password mode, then dismisses
        // straight after the setPayPwd call in either mode.
        if (id == R.id.tv_complete) {
            dismiss();
        } else if (id == R.id.tv_next) {
            if(isToSetPwd){
                PayPwdSdkHelper.setPayPwd((Activity) mContext, new PayPwdSdkHelper.SNPayPwdListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void callBack(KernelConfig.SDKResult sdkResult) {
                        if (PatchProxy.proxy(new Object[]{sdkResult}, this, changeQuickRedirect, false, 21450, new Class[]{KernelConfig.SDKResult.class}, Void.TYPE).isSupported)
                            return;
                        // The setup result is not inspected; only the scene chooses the next step.
                        if (scene == SCENE_STANDARD) {
                            //用途-普通用户协议
                            SDKUtils.reCommonPay((Activity) mContext);
                        } else if (scene == SCENE_CHE3) {
                            SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                        }
                    }
                });
            }
            dismiss();
        }
    }

    //显示支付 dialog
    public void showPopWindow(View parent) {
        if (PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 21447, new Class[]{View.class}, Void.TYPE).isSupported)
            return;
        // Shown at the bottom of the parent's window with no offset.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onDismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21448, new Class[0], Void.TYPE).isSupported)
            return;
        // The WebView is hidden, its history cleared, removed from its parent and destroyed.
        if (webViewPop != null) {
            webViewPop.setVisibility(View.GONE);
            webViewPop.clearHistory();
            ((ViewGroup) webViewPop.getParent()).removeView(webViewPop);
            webViewPop.destroy();
        }
        // The mode is reset so a later progress callback or click no longer acts as set-password
        // mode.
        isToSetPwd=false;

    }
}
