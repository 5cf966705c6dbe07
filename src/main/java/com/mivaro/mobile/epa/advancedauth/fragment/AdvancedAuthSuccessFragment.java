/*
 * Shows the face recognition success page, sets the auth status on AdvancedAuthActivity to 0 and
 * finishes the activity when the user taps confirm or when a countdown ends. onCreateView starts
 * the countdown by sending the first message to handler. The handler relabels the button and
 * reposts itself once a second until num reaches zero. onDestroy clears pending messages so the
 * loop does not outlive the fragment.
 */
package com.mivaro.mobile.epa.advancedauth.fragment;

import android.annotation.SuppressLint;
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
import com.mivaro.mobile.epa.advancedauth.ui.AdvancedAuthActivity;

/***
 * 人脸识别成功页面
 */

public class AdvancedAuthSuccessFragment extends AdvancedAuthBaseFragment implements View.OnClickListener {

    private TextView textViewConfirm;
    private final int MSG_WHAT = 1;
    /**
     * Seconds left on the countdown; starting at 2, the button reads (2s), then (1s), and the
     * third message finishes the activity about two seconds after creation.
     */
    private int num = 2;
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, parent, savedInstanceState}, this, changeQuickRedirect, false, 10951, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View inflate = inflater.inflate(R.layout.advanced_auth_fragment_success, null);
        initNewPageName(getString(R.string.advan_auth_sa_pageid_success), getString(R.string.advan_auth_sa_pagetitle_success));
        ((AdvancedAuthActivity) getActivity()).setAuthStatus(0);
        textViewConfirm = inflate.findViewById(R.id.confirm);
        textViewConfirm.setOnClickListener(this);
        // Sent without delay, so the first countdown label appears as soon as the message is
        // handled.
        handler.sendEmptyMessage(MSG_WHAT);

        return inflate;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10952, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        AdvancedAuthSAUtil.onClick(getString(R.string.advan_auth_sa_pageid_success), getString(R.string.advan_auth_sa_modid_success), getString(R.string.advan_auth_sa_eleid_success));
        // Confirm finishes the whole host activity, not just this fragment; any pending countdown
        // message is removed in onDestroy.
        getActivity().finish();
    }

    /**
     * 倒计时关闭当前页面
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 10954, new Class[]{Message.class}, void.class).isSupported) {
                return;
            }
            // The label shows num before it is decremented; once num reaches 0 the activity
            // finishes instead of another message being scheduled.
            if (num == 0) {
                getActivity().finish();
            } else {
                textViewConfirm.setText(getString(R.string.advan_confirm) + "(" + num + "s)");
                num -= 1;
                handler.sendEmptyMessageDelayed(MSG_WHAT, 1000);   // 循环发次发出
            }
        }
    };

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10953, new Class[0], void.class).isSupported) {
            return;
        }
        // 移除当前这handler关联的消息
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
