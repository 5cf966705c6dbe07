/*
 * Dialog fragment with a fixed layout and two buttons. Cancel dismisses it, while confirm opens a
 * web page built from a configured base URL through CouponCommonUtil.toWebView and leaves the
 * dialog open. The content view is inflated once and reused whenever the view is recreated.
 * onViewCreated wires the buttons and blocks cancelling by an outside touch, and
 * show(FragmentManager) adds the fragment under the tag from getName.
 */
package com.mivaro.mobile.ebuy.transaction.service.view;

import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.dialog.SuningDialogFragment;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.ebuy.transaction.service.util.CouponCommonUtil;
import com.mivaro.service.ebuy.config.SuningUrl;

public class CouponSuperMemberDialog extends SuningDialogFragment implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Bundle key for the boolean argument read in initView; when no arguments are set, the flag
     * stays false.
     */
    public static String SHOW_FORMAL_MEMBER_TIP = "show_formal_member_tip";

    private View mContentView;
    private boolean showFormalMemberTip;


    @Override
    public String getName() {
        // Used as the fragment tag when the dialog is shown through show(FragmentManager).
        return "CouponSuperMemberDialog";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10279, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Requests a frameless dialog with the customdialog style; this has to happen in onCreate,
        // before the dialog itself is created.
        setStyle(STYLE_NO_FRAME, R.style.customdialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 10280, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        } else {
            // The view is inflated once and cached. On a later call the cached view is first
            // detached from its old parent, because a view can have only one parent and adding it
            // again would throw.
            if (mContentView == null) {
                mContentView = inflater.inflate(R.layout.ts_sdk_view_coupon_super_member, container);
            } else if (mContentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mContentView.getParent()).removeView(mContentView);
            }
            return mContentView;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 10281, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        initView();
        // Touches outside the dialog do not close it, so the cancel button is the way out within
        // the dialog.
        getDialog().setCanceledOnTouchOutside(false);
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10282, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // When no arguments were set, the flag keeps its previous value, which is false at first.
        Bundle args = getArguments();
        if (args != null) {
            showFormalMemberTip = args.getBoolean(SHOW_FORMAL_MEMBER_TIP);
        }
        // The lookups go through the cached content view, so onCreateView must already have run;
        // calling this from onViewCreated ensures that.
        Button btnCancel = (Button) mContentView.findViewById(R.id.btn_cancel);
        Button btnConfirm = (Button) mContentView.findViewById(R.id.btn_confirm);
        RelativeLayout content = (RelativeLayout) mContentView.findViewById(R.id.rl_content);
        content.setBackgroundResource(R.drawable.ts_coupon_super_bg);
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10283, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.btn_cancel) {
            try {
                // Dismisses the dialog and then the fragment, allowing state loss; any exception
                // is only logged, so the click cannot propagate an error.
                getDialog().dismiss();
                dismissAllowingStateLoss();
            } catch (Exception e) {
                SuningLog.e(e.getMessage());
            }
        } else if (viewId == R.id.btn_confirm) {
            // Confirm opens the page but does not dismiss this dialog.
            CouponCommonUtil.toWebView(getActivity(), SuningUrl.SUPERVIP_SUNING_COM + "snprime-web/m/toIndex.do?wx_navbar_transparent=true");
        }
    }

    public void show(FragmentManager manager) {
        if (PatchProxy.proxy(new Object[]{manager}, this, changeQuickRedirect, false, 10284, new Class[]{FragmentManager.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null manager is only logged, and nothing is shown.
        if (manager == null) {
            SuningLog.e("CouponSuperMemberDialog", "show error : fragment manager is null.");
            return;
        }
        // The getName value is used as the fragment tag.
        showAllowingStateLoss(manager, getName());
    }

}
