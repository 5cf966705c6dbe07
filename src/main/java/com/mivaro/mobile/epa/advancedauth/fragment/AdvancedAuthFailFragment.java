/*
 * Auth failure page that sets the host activity's status to 2, fills in fixed failure text and an
 * image, and runs the same two-second countdown as the checking page before closing the activity.
 * A help line opens a two-button dialog whose second button launches the phone dialer. A one-shot
 * layout listener lines up the cause text with the tip text once their positions are known.
 * onDestroy removes pending handler messages so that the countdown cannot finish the activity
 * after the fragment is destroyed.
 */
package com.mivaro.mobile.epa.advancedauth.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.advancedauth.R;
import com.mivaro.mobile.epa.advancedauth.Utils.AdvancedAuthSAUtil;
import com.mivaro.mobile.epa.advancedauth.ui.AdvancedAuthActivity;
import com.mivaro.mobile.epa.kits.view.CustomAlertDialog;

/**
 * auth认证失败页
 */
public class AdvancedAuthFailFragment extends AdvancedAuthBaseFragment implements View.OnClickListener {
    private final int MSG_WHAT = 1;
    /**
     * Countdown seconds. From 2, the label reads "(2s)" and then "(1s)", and the third message,
     * about two seconds in, closes the activity.
     */
    private int num = 2;
    private TextView textViewConfirm;
    private TextView textViewTip;
    private TextView textViewCause;
    public static ChangeQuickRedirect changeQuickRedirect;
    private Handler handler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 10896, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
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
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 10892, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        View view = inflater.inflate(R.layout.advanced_auth_fragment_fail, null);
        this.initNewPageName(getString(R.string.advan_auth_sa_pageid_fail), getString(R.string.advan_auth_sa_pagetitle_fail));
        ((AdvancedAuthActivity) getActivity()).setAuthStatus(2);
        initView(view);
        // Sent at once so the first label shows without waiting a second.
        handler.sendEmptyMessage(MSG_WHAT);
        return view;
    }

    /**
     * 初始化控件
     */
    private void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10893, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        textViewTip = (TextView) view.findViewById(R.id.tip);
        textViewCause = (TextView) view.findViewById(R.id.cause);
        textViewTip.setText("认证未通过");
        textViewCause.setText("可能的原因：" + "\n1.身份证有效期已过期；" + "\n2.身份证与人脸识别信息不匹配");
        ImageView image = (ImageView) view.findViewById(R.id.image);
        image.setImageResource(R.drawable.advanced_auth_idcard_fail);
        final TextView frame = (TextView) view.findViewById(R.id.frame);
        frame.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10897, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Opens a dialog with two buttons. The first has a null listener; only the second
                // runs the dial code below.
                CustomAlertDialog.showNoTitleTwoBtn(getFragmentManager(), "12345", "取消", null,
                        "呼叫", new View.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;
                            @Override
                            public void onClick(View v) {
                                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10898, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // ACTION_DIAL only opens the dialer with the number filled in. The
                                // user still places the call, so no call permission is needed.
                                Intent callPhoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:12345"));
                                // resolveActivity returns null when no installed app handles dial
                                // intents. Starting the intent then would throw
                                // ActivityNotFoundException.
                                if (callPhoneIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                                    getActivity().startActivity(callPhoneIntent);
                                }
                            }
                        }, false);

            }
        });
        // Colours the help text in two parts: all but its last five characters take the first
        // colour, and the last five take the second. For a 20-character text that is 0 to 15 and
        // 15 to 20. The exclusive flags keep text inserted at the span edges uncoloured.
        frame.getEditableText().setSpan(new ForegroundColorSpan(Color.parseColor("#909090")), 0, frame.length() - 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        frame.getEditableText().setSpan(new ForegroundColorSpan(Color.parseColor("#3399ff")), frame.length() - 5, frame.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The listener runs after layout, when textViewTip.getLeft() holds a real position; read
        // now, it would still be 0.
        textViewTip.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        textViewConfirm = (TextView) view.findViewById(R.id.confirm);
        textViewConfirm.setOnClickListener(this);
        ((AdvancedAuthActivity) getActivity()).setAuthStatus(2);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10894, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        AdvancedAuthSAUtil.onClick(getString(R.string.advan_auth_sa_pageid_fail),
                getString(R.string.advan_auth_sa_modid_fail), getString(R.string.advan_auth_sa_eleid_fail));
        // Logs the tap with the failure page's IDs, then closes the activity instead of waiting
        // for the countdown.
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10895, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Drops queued countdown messages. Without this, a pending message could call
        // getActivity().finish() after detach, when getActivity() returns null.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Runs after a layout pass and unregisters itself once the margin is applied.
     */
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void onGlobalLayout() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10899, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Layout can still happen while the activity is closing or after detach; the margin
            // update is skipped then.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            // Sets the cause text's left margin to the tip's left edge so both start at the same
            // x, keeping the other three margins. For example, a tip laid out at left 48 px gives
            // the cause a left margin of 48. The cast needs a RelativeLayout parent.
            RelativeLayout.LayoutParams causeLayoutParams = (RelativeLayout.LayoutParams) textViewCause.getLayoutParams();
            causeLayoutParams.setMargins(
                    textViewTip.getLeft(),
                    causeLayoutParams.topMargin,
                    causeLayoutParams.rightMargin,
                    causeLayoutParams.bottomMargin);
            textViewCause.setLayoutParams(causeLayoutParams);//此句重新更新布局参数
            textViewCause.invalidate();
            // Removed so that the relayout triggered by setLayoutParams does not run this listener
            // again.
            textViewTip.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    };
}
