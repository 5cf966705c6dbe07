/*
 * Payment-success screen after a login payment: it shows the amount paid in yuan and a tip with
 * the formatted login account, then offers two buttons. "Bind" shows a progress view and sends a
 * bind request through SdkLoginBindPresenter; success or failure each show a toast when there is
 * text and then exit the SDK with SUCCESS. "Unbind" exits with SUCCESS at once. Arguments come
 * from the host activity's intent extras.
 */
package com.mivaro.mobile.paysdk.pay.sdkllogin_pay;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.utils.EpaInputRuleUtil;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.BaseFragment;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.StringUtil;
import com.mivaro.mobile.paysdk.pay.common.view.ProgressView;
import com.mivaro.mobile.paysdk.pay.sdklogin.presenter.SdkLoginBindPresenter;

public class LoginPaySuccessFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = LoginPaySuccessFragment.class.getSimpleName();

    private BaseActivity activity;
    private TextView mTvPaySuccess, mTvSuccessTip;
    private Bundle mBundle;
    private Button bindBtn;
    private Button unBindBtn;
    private SdkLoginBindPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast needs the host to be LoginPaySuccessActivity, otherwise it throws
        // ClassCastException.
        activity = (LoginPaySuccessActivity) getActivity();
        mBundle = getArguments();
        presenter = new SdkLoginBindPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.paysdk_login_paysuccess_layout, null);
        interceptViewClickListener(view);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mTvPaySuccess = (TextView) view.findViewById(R.id.sdk_login_tv_pay_success);
        mTvSuccessTip = (TextView) view.findViewById(R.id.sdk_login_tv_pay_success_tip);
        bindBtn = view.findViewById(R.id.paysdk_login_bind);
        unBindBtn = view.findViewById(R.id.paysdk_login_unbind);
        // "payMoney" is a long in fen (0 if absent) turned into a string for fenToYuan; the HTML
        // font tag colours only the amount, e.g. 1250 shows as 12.50 between the fixed texts.
        mTvPaySuccess.setText(Html.fromHtml("成功支付<font color=\"#ff5a00\">" + StringUtil.fenToYuan(mBundle.getLong("payMoney") + "") + "</font>元"));
        // The account comes from the static SDKUtils.loginAccount, passed through
        // EpaInputRuleUtil.getFormatLogonId before filling the resource pattern.
        mTvSuccessTip.setText(ResUtil.getString(R.string.paysdk_login_pay_succss, EpaInputRuleUtil.getFormatLogonId(SDKUtils.loginAccount)));

        bindBtn.setOnClickListener(this);
        unBindBtn.setOnClickListener(this);

    }

    @Override
    public void onResume() {

        // 初始化头部
        setHeadTitle("支付成功");
        super.onResume();
    }

    /**
     * Both outcomes end the SDK with SUCCESS, so a bind error only adds a toast and never changes
     * the payment result.
     */
    SdkLoginBindPresenter.SdkLoginBindPresenterCallback callback = new SdkLoginBindPresenter.SdkLoginBindPresenterCallback() {
        @Override
        public void onBindSuccess() {
            ToastUtil.showMessage(R.string.paysdk_login_bind_success_text);
            SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
        }

        @Override
        public void onBindError(String errorCode, String errorMessage) {
            // An empty error message shows no toast but the SDK still exits.
            if (!TextUtils.isEmpty(errorMessage)) {
                ToastUtil.showMessage(errorMessage);
            }
            SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
        }
    };

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.paysdk_login_bind) {
            // The progress view is shown before the request is sent and this fragment does not
            // hide it.
            ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.paysdk_loading));
            presenter.sendLoginBindReq(callback);

        } else if (id == R.id.paysdk_login_unbind) {
            SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);

        }

    }
}
