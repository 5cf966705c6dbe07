/*
 * Guide screen that starts the flow, using extras from the host activity's Intent. resultPath
 * decides what the buttons do. When resultPath is set, opening or cancelling finishes the activity
 * and reports ABORT to SNFastPayManager with a "preSingleClickPay" flag, or, for a cancel with
 * "singleClickPay", exits the SDK. When resultPath is null, opening pushes the password screen
 * chosen by pwdType, and cancelling finishes with ABORT and no bundle. onResume and onPause report
 * page statistics under one page name.
 */
package com.mivaro.mobile.paysdk.pay.fastpay.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityUtil;
import com.mivaro.mobile.paysdk.kernel.utils.SnStatisticUtils;
import com.mivaro.mobile.paysdk.kernel.utils.StatisticUtil;
import com.mivaro.mobile.paysdk.pay.CashierApplication;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.common.BaseFragment;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.SdkPreferenceUtil;
import com.mivaro.mobile.paysdk.pay.fastpay.SNFastPayManager;

public class FastPayFragment extends BaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView helpLab;
    private TextView protocalLab;
    private String helpUrl;
    private String protocalUrl;
    private String pwdType;
    private Button btnOpen;
    private TextView cancelLab;
    /**
     * Branch key read from the Intent. This class acts on null, "singleClickPay" and
     * "showCashier".
     */
    private String resultPath;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 21713, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View rootView = inflater.inflate(R.layout.paysdk_fragment_fastpayguide, null);
        interceptViewClickListener(rootView);
        btnOpen = (Button) rootView.findViewById(R.id.paysdk_fastpay_btn);
        cancelLab = (TextView) rootView.findViewById(R.id.paysdk_fastpay_cancel_lab);
        helpLab = (TextView) rootView.findViewById(R.id.paysdk_fastpay_help_lab);
        protocalLab = (TextView) rootView.findViewById(R.id.paysdk_fastpay_protocal_lab);
        initData();
        return rootView;
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21714, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without an activity all fields stay null, so the open button goes to the pwdType branch
        // and does nothing.
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = activity.getIntent();
            helpUrl = intent.getStringExtra("helpUrl");
            protocalUrl = intent.getStringExtra("protocalUrl");
            pwdType = intent.getStringExtra("pwdType");
            resultPath = intent.getStringExtra("resultPath");
            // Only the showCashier path stores preFastPaySwitch as true. The null check adds
            // nothing, since equals is false for null.
            if (resultPath != null && "showCashier".equals(resultPath)) {
                SdkPreferenceUtil.putBoolean(CashierApplication.getInstance(), "preFastPaySwitch", true);
            }
        }
        btnOpen.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21718, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                onOpen();
                // The click event is recorded after onOpen has already finished or pushed a
                // screen.
                SnStatisticUtils.setCommonCustomEventOnClick("clickno", ResUtil.getString(R.string.paysdk2_statistics_open_fastpay));
            }
        });
        protocalLab.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21719, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                ActivityUtil.RouteToH5(getActivity(), protocalUrl);
            }
        });
        helpLab.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21720, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // When the Intent carries no help URL, the tap does nothing.
                if (helpUrl != null)
                    ActivityUtil.RouteToH5(getActivity(), helpUrl);
            }
        });
        cancelLab.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21721, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A non-null resultPath other than the two handled values leaves the screen open
                // and reports nothing.
                if (resultPath != null) {
                    if ("singleClickPay".equals(resultPath)) {
                        SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                    } else if ("showCashier".equals(resultPath)) {
                        // For showCashier, the activity finishes and the tip is hidden before the
                        // manager is told. preSingleClickPay "1" marks the cancel.
                        getActivity().finish();
                        PayKernelApplication.setHideFastPayTip(true);
                        Bundle bundle = new Bundle();
                        bundle.putString("preSingleClickPay", "1");
                        SNFastPayManager.getInstance().finish(KernelConfig.SDKResult.ABORT, bundle);
                    }
                } else {
                    getActivity().finish();
                    PayKernelApplication.setHideFastPayTip(true);
                    SNFastPayManager.getInstance().finish(KernelConfig.SDKResult.ABORT, null);
                }
            }
        });
    }

    private void onOpen() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21715, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Any non-null resultPath ends the flow here without showing a password screen. The result
        // is still ABORT, and preSingleClickPay "0" marks the open button, against "1" from
        // cancel.
        if (resultPath != null) {
            getActivity().finish();
            PayKernelApplication.setHideFastPayTip(true);
            Bundle bundle = new Bundle();
            bundle.putString("preSingleClickPay", "0");
            SNFastPayManager.getInstance().finish(KernelConfig.SDKResult.ABORT, bundle);
        } else {
            // pwdType "1" pushes FastPaySimpleFragment and "2" pushes FastPayDenseFragment. An
            // empty, null or other value leaves the guide on screen.
            if (!TextUtils.isEmpty(pwdType)) {
                BaseFragment fragment = null;
                if (pwdType.equals("1")) {//密码键盘
                    fragment = new FastPaySimpleFragment();
                } else if (pwdType.equals("2")) {
                    fragment = new FastPayDenseFragment();
                }
                if (fragment != null) {
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.add(R.id.layout_fullscreen_fragment, fragment, null);
                    // Added over the guide and put on the back stack, so a pop returns to this
                    // screen.
                    transaction.addToBackStack(null);
                    transaction.commitAllowingStateLoss();
                }
            }
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21716, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Uses the same page name as onPause, so both calls refer to one page.
        StatisticUtil.onResume(this, ResUtil.getString(R.string.sdk_static_pay_fastpay_guide));
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21717, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        StatisticUtil.onPause(this, ResUtil.getString(R.string.sdk_static_pay_fastpay_guide), "FastPayFragment");
    }
}
