/*
 * Auth in-progress page that sets the host activity's status to 1 and shows a confirm button with
 * a seconds countdown. It closes the activity when the countdown ends or the button is tapped.
 * onCreateView posts the first message, and the handler reschedules itself each second. onDestroy
 * drops pending messages so that no finish call fires after the fragment is gone.
 */
package com.mivaro.mobile.epa.advancedauth.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.advancedauth.R;
import com.mivaro.mobile.epa.advancedauth.Utils.AdvancedAuthSAUtil;
import com.mivaro.mobile.epa.advancedauth.Utils.ModuleInfoUtil;
import com.mivaro.mobile.epa.advancedauth.ui.AdvancedAuthActivity;

/**
 * auth认证中页
 */
public class AdvancedAuthCheckingFragment extends AdvancedAuthBaseFragment implements View.OnClickListener {
    private final int MSG_WHAT = 1;
    /**
     * Seconds left on the label. From 2, the first message shows "(2s)" and the next, one second
     * later, shows "(1s)". The third, about two seconds in, finds 0 and finishes the activity.
     */
    private int num = 2;
    private TextView textViewConfirm;
    public static ChangeQuickRedirect changeQuickRedirect;
    private Handler handler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 10891, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            // Checked before decrementing, so the label never reads "(0s)"; the activity closes
            // instead.
            if (num == 0) {
                getActivity().finish();
                return;
            }
            textViewConfirm.setText(getString(R.string.advan_confirm) + "(" + num + "s)");
            num--;
            handler.sendEmptyMessageDelayed(MSG_WHAT, 1000);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 10888, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        View view = inflater.inflate(R.layout.advanced_auth_fragment_checking, null);
        this.initNewPageName(getString(R.string.advan_auth_sa_pageid_checking), getString(R.string.advan_auth_sa_pagetitle_checking));
        ((AdvancedAuthActivity) getActivity()).setAuthStatus(1);
        textViewConfirm = (TextView) view.findViewById(R.id.confirm);
        textViewConfirm.setOnClickListener(this);
        // The extra tip text is set only when the module info reports that the page need not
        // finish; otherwise the layout's own text stays.
        if (!ModuleInfoUtil.getInfoBeanNew().isNeedPageFinish()) {
            TextView textView = (TextView) view.findViewById(R.id.advan_checking_tip);
            textView.setText(R.string.advan_checking_tip);
        }
        // Sent without delay so the first countdown label appears at once.
        handler.sendEmptyMessage(MSG_WHAT);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10889, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reports the tap with this page's page, module and element IDs before closing early.
        AdvancedAuthSAUtil.onClick(getString(R.string.advan_auth_sa_pageid_checking),
                getString(R.string.advan_auth_sa_modid_checking), getString(R.string.advan_auth_sa_eleid_checking));
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10890, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
