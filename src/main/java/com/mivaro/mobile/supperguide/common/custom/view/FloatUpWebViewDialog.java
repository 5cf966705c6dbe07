/*
 * Bottom-anchored dialog that loads a given URL into a WebView and offers a close button. The
 * constructor only stores the context and URL; onCreate inflates the layout, removes the
 * searchBoxJavaBridge_ JavaScript interface, loads the page through WebviewStatisticsUtils, wires
 * the close button and sets the window to sit at the bottom at nine tenths of the screen height. A
 * tap outside also cancels it.
 */
package com.mivaro.mobile.supperguide.common.custom.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.statistics.WebviewStatisticsUtils;
import com.mivaro.mobile.supperguide.R;

/**
 * 从底部弹出的WebView对话框
 */
public class FloatUpWebViewDialog extends Dialog {
    private String mUrl;
    private Context mContext;
    public static ChangeQuickRedirect changeQuickRedirect;

    public FloatUpWebViewDialog(Context context, String url) {
        super(context, R.style.dialog_float_up);
        this.mContext = context;
        this.mUrl = url;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 27200, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_float_up_webview, null, false);
        WebView webView = (WebView) view.findViewById(R.id.wv_dialog_float_up);
        // removeJavascriptInterface exists only from API 11, hence the version check; the bridge
        // is taken off before the page loads.
        if (Build.VERSION.SDK_INT >= 11) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }
        WebviewStatisticsUtils.loadUrl(webView, mUrl);
        View btnClose = view.findViewById(R.id.btn_dialog_float_up_close);
        btnClose.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 27201, new Class[]{View.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                // The isShowing guard turns a click after dismissal into a no-op.
                if (isShowing()) {
                    dismiss();
                }
            }
        });
        setContentView(view);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        // Multiplying before dividing keeps integer precision: a 1920-pixel-high display gives
        // 1920 * 9 / 10 = 1728 pixels.
        lp.height = mContext.getResources().getDisplayMetrics().heightPixels * 9 / 10;//占据9/10的屏幕高度
        setCanceledOnTouchOutside(true);
    }
}
