/*
 * Shows the fingerprint-payment guide and turns each of its three choices into an exit from the
 * SDK, always with SUCCESS. Creating the view asks the fingerprint SDK for the device id up front.
 * The open button goes straight to the fingerprint SDK when SNPay.isEpa() is true. Otherwise it
 * runs a trust login first and opens fingerprint pay from the login callback. Either path shows a
 * toast for the outcome through showTip before exiting. Cancel exits at once, and the "don't ask"
 * link stores a preference before exiting.
 */
package com.mivaro.mobile.paysdk.pay.password.fingerprint;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.mobile.epa.fingerprintsdk.util.FpProxyUtils;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.SNTrustLoginManager;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.config.SNPayCookieType;
import com.mivaro.mobile.paysdk.kernel.utils.IfaaSdkHelper;
import com.mivaro.mobile.paysdk.kernel.utils.SnStatisticUtils;
import com.mivaro.mobile.paysdk.pay.CashierApplication;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.common.BaseFragment;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.SdkPreferenceUtil;

/**
 *
 * 指纹引导页
 *
 */
public class FingerPrintGuideFragment extends BaseFragment implements View.OnClickListener {

    private TextView cancleLab;
    private TextView noAskLab;
    private Button btnCommit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.paysdk2_fragment_fingerprint_guide, null);
        interceptViewClickListener(view);

        initView(view);

        initIfaaId();
        return view;
    }


    private void initView(View v) {
        cancleLab = (TextView) v.findViewById(R.id.paysdk_cancle_lab);
        noAskLab = (TextView) v.findViewById(R.id.paysdk_noask_lab);
        btnCommit = (Button) v.findViewById(R.id.paysdk_fingerprint_btn);

        cancleLab.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
        noAskLab.setOnClickListener(this);
    }

    private void initIfaaId() {
        FpProxyUtils.getInstance().getIfaaDeviceId();

    }


    @Override
    public void onClick(View v) {
        // Branches on the clicked view's id, so each of the three views wired in initView maps to
        // exactly one branch.
        if (v.getId() == R.id.paysdk_cancle_lab) {

            //取消支付-指纹支付授权引导页面
            SnStatisticUtils.setCustomEventOnClick("clickno", ResUtil.getString(R.string.paysdk2_ebuy_statistics_finger_lead_cancel));
            // Cancelling is reported to the caller with the same SUCCESS code as the other
            // choices, after a click event is logged.
            SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);


        } else if (v.getId() == R.id.paysdk_fingerprint_btn) {
            //开启指纹支付-指纹支付授权引导页面
            SnStatisticUtils.setCustomEventOnClick("clickno", ResUtil.getString(R.string.paysdk2_ebuy_statistics_finger_lead_open));

            // Both paths end in the same openFpPay callback, which shows the tip and exits. The
            // only difference is whether a trust login with the IFAASDK cookie type runs first.
            if(SNPay.getInstance().isEpa()){
                //epa直接拉起多指纹sdk
                IfaaSdkHelper.openFpPay(getActivity(), new IfaaSdkHelper.SNPayOpenFpPayListener() {
                    @Override
                    public void callBack(String code, String ifaaId) {
                        showTip(code, ifaaId);
                        SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
                    }
                });
            } else {
                //先统一登录，再拉起多指纹sdk
                SNTrustLoginManager loginManager = SNTrustLoginManager.getInstance();
                // Fingerprint pay is opened from this callback for every login result.
                // sdkResultCode and errorMsg are not read here.
                loginManager.executeTrustLogin(getActivity(), SNPayCookieType.IFAASDK, new SNTrustLoginManager.TrustLoginListener() {
                    @Override
                    public void onTrustLoginCallBack(KernelConfig.SDKResult sdkResultCode, String errorMsg) {
                        IfaaSdkHelper.openFpPay(getActivity(), new IfaaSdkHelper.SNPayOpenFpPayListener() {
                            @Override
                            public void callBack(String code, String ifaaId) {
                                showTip(code, ifaaId);
                                SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
                            }
                        });
                    }
                });

            }


        } else if (v.getId() == R.id.paysdk_noask_lab) {
            // Stores true under the key fingerPaySwitch in the SDK preferences before exiting. No
            // click event is logged for this choice.
            SdkPreferenceUtil.putBoolean(CashierApplication.getInstance(), "fingerPaySwitch", true);
            SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);

        }

    }

    /**
     * Maps the SDK code to a toast. "success" shows a success message, "cancel" shows nothing, and
     * any other code, for example "fail", shows a failure message. code must be non-null, since
     * equals is called on it.
     */
    private void showTip(String code, String ifaaId) {
        if (code.equals("success")) {
            ToastUtil.showMessage("开启成功");
        } else if (!code.equals("cancel")) {
            // 用户取消时不提示
            ToastUtil.showMessage("开启失败");
        }
    }

}
