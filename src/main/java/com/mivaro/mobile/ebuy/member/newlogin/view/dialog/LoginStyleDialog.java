/*
 * Dialog that offers a switch of login style: text set through setStyleText before the view is
 * created is shown in tv_login_style. A click on that text hands the same text to the registered
 * OnLoginStyleListener. A click on tv_known records a tracking event instead. Either click
 * dismisses the dialog.
 */
package com.mivaro.mobile.ebuy.member.newlogin.view.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.dialog.SuningDialogFragment;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;

/**
 * 登录方式切换弹窗
 */
public class LoginStyleDialog extends SuningDialogFragment implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @FunctionalInterface
    public interface OnLoginStyleListener {
        void onStyleClick(String style);
    }
    /**
     * Read in onViewCreated and again in onClick, so setting it after the view exists changes what
     * the listener receives but not what is shown.
     */
    private String styleText;
    private TextView styleView;
    private OnLoginStyleListener listener;

    public void setStyleText(String text) {
        styleText = text;
    }

    /**
     * With no listener registered, a click on the style text only dismisses the dialog.
     */
    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6666, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_login_style) {
            OnLoginStyleListener onLoginStyleListener = this.listener;
            if (onLoginStyleListener != null) {
                onLoginStyleListener.onStyleClick(this.styleText);
            }
        } else if (id == R.id.tv_known) {
            EventTracker.trackClickTriple("alV22qAAaA", "31a5trc", "21");
        }
        // dismissAllowingStateLoss lets the dismissal go through even after the host has saved its
        // state, where a plain dismiss would throw.
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 6663, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(bundle);
        // setStyle has to run before the dialog is built, which is why it is called here.
        setStyle(STYLE_NORMAL, R.style.DefineDialog);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, 6664, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // attachToRoot is false because the fragment attaches the returned view itself.
        return layoutInflater.inflate(R.layout.login_dialog_to_other_login, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{view, bundle}, this, changeQuickRedirect, false, 6665, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        this.styleView = (TextView) view.findViewById(R.id.tv_login_style);
        view.findViewById(R.id.tv_known).setOnClickListener(this);
        this.styleView.setOnClickListener(this);
        // A null or empty styleText leaves the text from the layout in place.
        if (!TextUtils.isEmpty(this.styleText)) {
            this.styleView.setText(this.styleText);
        }
        super.onViewCreated(view, bundle);
    }

    public void setOnLoginStyleListener(OnLoginStyleListener onLoginStyleListener) {
        this.listener = onLoginStyleListener;
    }

    @Override // com.mivaro.mobile.components.dialog.SuningDialogFragment
    public String getName() {
        // Same page name string that LoginPresenter sets on its ticket task.
        return "com.mivaro.mobile.ebuy.member.newlogin.common.ui.LoginActivity";
    }
}
