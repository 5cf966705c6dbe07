/*
 * Shows a web page in a dialog that rises from the bottom of the screen and fills nine tenths of
 * its height. The constructor only stores the context and URL. onCreate then inflates the layout,
 * loads the URL into the BusyWebView, wires the close button and sizes the window, so the page
 * loads only when the dialog is first created. Tapping the close button or touching outside the
 * dialog closes it.
 */
package com.mivaro.mobile.ebuy.member.newlogin.custom.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ucwv.ui.BusyWebView;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class UserRuleDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Click statistic code sent when the close button is tapped; nothing is sent while it is null
     * or empty.
     */
    private String statisticsCode;
    private String closeDescription;
    private Context context;
    private String url;

    public UserRuleDialog(Context context, String url) {
        super(context, R.style.dialog_float_up);
        this.context = context;
        this.url = url;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy reports this call as supported, onCreate returns at once and none of the
        // setup below runs.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6595, new Class[]{Bundle.class},
                Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(context);
        View viewContentLayout = inflater.inflate(R.layout.myebuy_dialog_float_up_busy_webview, null, false);
        BusyWebView busyWebView = (BusyWebView) viewContentLayout.findViewById(R.id.wv_dialog_float_up);
        // Removes the JavaScript interface registered under this name before the first page is
        // loaded.
        busyWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        busyWebView.loadUrl(url);
        TextView textViewClose = (TextView) viewContentLayout.findViewById(R.id.btn_dialog_float_up_close);
        // A null or empty closeDescription falls back to the string resource below as the close
        // button's accessibility text.
        if (!TextUtils.isEmpty(closeDescription)) {
            textViewClose.setContentDescription(closeDescription);
        } else {
            // 关闭用户协议
            textViewClose.setContentDescription(context.getResources().getString(R.string.login_register_close_user_rule));
        }
        textViewClose.setOnClickListener(new View.OnClickListener() {// 关闭用户协议
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6596, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (!TextUtils.isEmpty(statisticsCode)) {
                    StatisticsTools.setClickEvent(statisticsCode);
                }
                // The click sends the statistic first and only then closes, and dismiss is called
                // only while the dialog is still showing.
                if (isShowing()) {
                    dismiss();
                }
            }
        });

        setContentView(viewContentLayout);
        // Changes the window attributes object in place: bottom gravity, and a height of nine
        // tenths of the display height rounded down, e.g. 1999 px gives 17991 / 10 = 1799 px.
        if (getWindow() != null && getWindow().getAttributes() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.gravity = Gravity.BOTTOM;
            int height = context.getResources().getDisplayMetrics().heightPixels;
            params.height = (height * 9) / 10;
        }
        setCanceledOnTouchOutside(true);// 能够点击窗口外部关闭对话框
    }
}
