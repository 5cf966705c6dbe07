/*
 * Shows the loan-under-review page and marks the host activity's status as pending review. It
 * closes the activity when the confirm button is tapped, or when a short countdown shown on that
 * button runs out. onCreateView starts the countdown by sending the first message to the handler,
 * and the handler reschedules itself once a second until num reaches zero. onDestroy removes any
 * pending message so the countdown stops with the fragment.
 */
package com.mivaro.mobile.epa.heshenloan.fragment;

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
import com.mivaro.mobile.epa.heshenloan.HSLoanResult;
import com.mivaro.mobile.epa.heshenloan.Utils.HSStaticsClick;
import com.mivaro.mobile.epa.heshenloan.ui.HSLoanActivity;
import com.mivaro.mobile.heshenloan.R;

/**
 * <p/>
 * 贷款审核中页面
 */
public class HSLoanCheckingFragment extends HSBaseFragment implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView textViewConfirm;
    private final int MSG_WHAT = 1;
    /**
     * Seconds left on the countdown. Starting from 2, the button reads (2s) at once and (1s) a
     * second later, and the third message finishes the activity about two seconds in, so (0s) is
     * never shown.
     */
    private int num = 2;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 12205, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            if (num == 0) {
                getActivity().finish();
                return;
            }
            textViewConfirm.setText(getString(R.string.hsloan_confirm) + "(" + num + "s)");
            --num;
            handler.sendEmptyMessageDelayed(MSG_WHAT, 1000);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 12202, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        initNewPageName(getString(R.string.hsloan_statistics_page_checking), getString(R.string.hsloan_statistics_page_checking_title));
        View v = inflater.inflate(R.layout.hsloan_fragment_checking, null);
        textViewConfirm = (TextView) v.findViewById(R.id.confirm);
        textViewConfirm.setOnClickListener(this);
        ((HSLoanActivity) getActivity()).setStatus(HSLoanResult.PENGDING_REVIEW);
        // Immediate first tick; the handler posts each later tick itself.
        handler.sendEmptyMessage(MSG_WHAT);
        return v;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12203, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        HSStaticsClick.onClick(getString(R.string.hsloan_statistics_page_checking), getString(R.string.hsloan_modid_checking),
                getString(R.string.hsloan_click_page_checking));
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12204, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A null token drops every queued message and callback, so a tick cannot run against a
        // destroyed fragment.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
