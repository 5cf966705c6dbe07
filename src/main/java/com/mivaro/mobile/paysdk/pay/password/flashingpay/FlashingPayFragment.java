/*
 * Shows the small-amount password-free payment guide, filling its text from the host activity's
 * intent and turning its links and button into actions. onCreateView inflates the layout, wires
 * the listeners, then reads the extras "tipMsg" and "jotPayAgreement". The skip and "don't ask"
 * links exit the SDK with SUCCESS, the latter after storing a preference. The open button hands
 * off to PasswordActionManager.jotPaySetting. The agreement link shows the stored agreement text
 * in a dialog.
 */
package com.mivaro.mobile.paysdk.pay.password.flashingpay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.kernel.utils.SnStatisticUtils;
import com.mivaro.mobile.paysdk.pay.CashierApplication;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.common.BaseFragment;
import com.mivaro.mobile.paysdk.kernel.view.CustomDialog;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.SdkPreferenceUtil;
import com.mivaro.mobile.paysdk.pay.password.manager.PasswordActionManager;

/***
 * 免密引导页
 *
 */
public class FlashingPayFragment extends BaseFragment implements View.OnClickListener {

    private TextView flashingPayLab;
    private TextView flashingProtocolPayLab;
    /**
     * Agreement text for the dialog. initData sets it to "" when the extra is missing or empty, so
     * it is not null once the view exists.
     */
    private String jotPayAgreement;
    private TextView missLab;
    private TextView noAskLab;
    private Button btnCommit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.paysdk2_fragment_jotpay, null);
        interceptViewClickListener(view);

        initView(view);
        // Must follow initView, because initData writes into flashingPayLab, which initView binds.
        initData();
        return view;
    }


    private void initView(View v) {
        flashingPayLab = (TextView) v.findViewById(R.id.paysdk_jotpay_lab);
        flashingProtocolPayLab = (TextView) v.findViewById(R.id.paysdk_jotpay_tip_lab);
        missLab = (TextView) v.findViewById(R.id.paysdk_miss_lab);
        noAskLab = (TextView) v.findViewById(R.id.paysdk_noask_lab);
        btnCommit = (Button) v.findViewById(R.id.paysdk_jotpay_btn);

        flashingProtocolPayLab.setOnClickListener(this);
        missLab.setOnClickListener(this);
        noAskLab.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
    }


    private void initData() {
        Intent intent = getActivity().getIntent();
        String tipMsg = intent.getStringExtra("tipMsg");
        String agreementTemp = intent.getStringExtra("jotPayAgreement");
        if (TextUtils.isEmpty(agreementTemp)) {
            jotPayAgreement = "";
        } else {
            jotPayAgreement = agreementTemp;
        }

        // A null or empty tipMsg falls back to the built-in default line.
        if(!TextUtils.isEmpty(tipMsg)){
            flashingPayLab.setText(tipMsg);
        }else {
            flashingPayLab.setText("开启小额免密,单笔≤500元免输支付密码");
        }


    }

    @Override
    public void onClick(View v) {
        // Skipping logs no click event and writes no preference, unlike the "don't ask" branch.
        if (v.getId() == R.id.paysdk_miss_lab) {
            SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);

        } else if (v.getId() == R.id.paysdk_noask_lab) {
            SnStatisticUtils.setCustomEventOnClick("clickno", ResUtil.getString(R.string.paysdk2_ebuy_statistics_nopwd_lead_cancel));
            // Records the "don't ask" choice as true under flashingPaySwitch before leaving the
            // SDK.
            SdkPreferenceUtil.putBoolean(CashierApplication.getInstance(), "flashingPaySwitch", true);
            SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);

        } else if (v.getId() == R.id.paysdk_jotpay_btn) {
            //开启免密支付-免密引导页面
            SnStatisticUtils.setCustomEventOnClick("clickno", ResUtil.getString(R.string.paysdk2_ebuy_statistics_nopwd_lead_open));
            // A new manager is made per click and given this fragment along with true. This branch
            // does not call exitSDK itself, so what follows the request is left to
            // PasswordActionManager.
            PasswordActionManager passwordActionManager = new PasswordActionManager();
            passwordActionManager.jotPaySetting(true, this);

        } else if (v.getId() == R.id.paysdk_jotpay_tip_lab) {
            Bundle bundle = new Bundle();
            CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_flashing_pay_tip_confirm_text);
            // Shows jotPayAgreement as the dialog body, which is an empty string when the intent
            // carried no agreement.
            CustomDialog.setContent(bundle, jotPayAgreement);
            CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog.dismissDialog();
                }
            });
            // The bundle marks the dialog as not cancelable, leaving the left button, whose
            // listener calls dismissDialog, to close it.
            bundle.putBoolean("isCancelable", false);
            CustomDialog.show(getFragmentManager(), bundle);
        }
    }
}
