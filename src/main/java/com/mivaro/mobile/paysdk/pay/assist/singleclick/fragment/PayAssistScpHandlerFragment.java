/*
 * Base for the second-level cashier fragments: it registers each fragment with SDKBackStackManager
 * while attached and answers back presses through interceptBackPressed, which subclasses override.
 * Subclasses must create singleClickAssistNetHelper and openObserver before calling
 * sendOpenRequest, which sends the open request with ifaaMessage when set, else with the pwd and
 * pwdTag from setPwdParam. SingleClickOpenObserver receives the reply: code "0000" shows a success
 * toast and exits the SDK with SUCCESS, and anything else goes to onErrorResponse.
 */
package com.mivaro.mobile.paysdk.pay.assist.singleclick.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityUtil;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataListener;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.CashierBean;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SDKBackStackManager;
import com.mivaro.mobile.paysdk.pay.SNPayAssist;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.assist.singleclick.OpenSingleClickResponse;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkSingleClickAssistNetHelper;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.BaseFragment;
import com.mivaro.mobile.paysdk.pay.common.Strs;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.fragmentBackManager.FragmentBackHandler;

/**
 * 支付二级收银台界面基类
 */

public class PayAssistScpHandlerFragment extends BaseFragment implements FragmentBackHandler {

    private static final String TAG = "PayAssistScpHandlerFragment";
    /**
     * getClass resolves to the concrete subclass, so the log lines name the actual fragment.
     */
    private String mClassName = getClass().getSimpleName();
    protected SdkSingleClickAssistNetHelper<OpenSingleClickResponse> singleClickAssistNetHelper;
    protected NetDataListener<CashierBean> openObserver;
    protected BaseActivity baseSheetActivity;
    // 是否初始显示键盘
    protected boolean isInitShowKeyBoard = true;
    protected String pwd;
    protected String pwdTag;
    protected String ifaaMessage;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity is not a BaseActivity.
        baseSheetActivity = (BaseActivity) activity;
        // Paired with popFragment in onDetach, so the manager holds each fragment only while it is
        // attached.
        SDKBackStackManager.getInstance().pushFragment(this);
        LogUtils.i(TAG, String.format("onAttach %s", mClassName));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        SDKBackStackManager.getInstance().popFragment(this);
        LogUtils.i(TAG, String.format("onDetach %s", mClassName));
    }

    @Override
    public boolean onBackPressed() {
        // Returning true consumes the back press.
        return interceptBackPressed();
    }

    /**
     * 是否拦截返回事件
     * @return true 拦截, false 不拦截
     */
    public boolean interceptBackPressed() {
        return  false;
    }

    public void setPwdParam(String pwd, String pwdTag) {
        this.pwd = pwd;
        this.pwdTag = pwdTag;
    }

    public void sendOpenRequest() {
        Bundle bundle = new Bundle();
        // TextUtils.isEmpty treats null and "" alike, so only a non-empty fingerprint message
        // replaces the password fields.
        if (TextUtils.isEmpty(ifaaMessage)) {
            bundle.putString("payPwd", pwd);
            bundle.putString("pwdType", pwdTag);
        } else {
            bundle.putString("ifaaMessage", ifaaMessage);
        }
        // The reply is delivered to openObserver, normally a SingleClickOpenObserver.
        singleClickAssistNetHelper.sendNetRequest(bundle, Strs.NETHELP_ASSIST_SINGLECLICK_OPEN_CODE, openObserver, OpenSingleClickResponse.class);
    }

    /**
     * 适配google findviewById
     * @param view
     * @param id
     * @param <T>
     * @return
     */
    public final <T extends View> T getView(View view, int id) {
        return view.findViewById(id);
    }

    /**
     * 适配密码公共文案
     * @param sheetContent
     */
    public void initPwdCommonView(View sheetContent) {
        if (sheetContent != null) {
            TextView tvChangeMsg = (TextView) sheetContent.findViewById(R.id.sheet_pay_iffa_tip);
            // The fixed lock notice shows only when a cached fingerprint message exists; otherwise
            // the text is cleared so a reused view keeps no old notice.
            if (tvChangeMsg != null && !TextUtils.isEmpty(PayKernelApplication.getIffaPayCacheMsg())) {
                tvChangeMsg.setText("本次校验指纹与开通时录入指纹不一致，指纹支付暂时锁定，支付成功后重新启用");
            } else if (tvChangeMsg != null) {
                tvChangeMsg.setText("");
            }
        }
    }

    /**
     * Default does nothing; subclasses override it to react to failed open requests.
     */
    public void onErrorResponse(String code, String message) {

    }

    public class SingleClickOpenObserver implements NetDataListener<CashierBean> {
        @Override
        public void onUpdate(CashierBean cashierBean) {
            // Stops early when the fragment or its host is gone, so no UI work runs after
            // teardown.
            if (ActivityUtil.isFragmentDestory(baseSheetActivity, PayAssistScpHandlerFragment.this)) {
                return;
            }

            if (cashierBean == null) {
                // A null reply is reported with an empty code and a generic server-error text.
                onErrorResponse("", ResUtil.getString(R.string.paysdk2_server_wrong));
                return;
            }
            // Calling equals on the constant keeps a null response code from throwing here.
            if ("0000".equals(cashierBean.getResponseCode())) {
                // 开通成功回调
                ToastUtil.showMessage(R.string.paysdk2_open_scp_success_tip);
                SDKUtils.exitAssistSDK(SNPayAssist.SDKResult.SUCCESS);
            } else {
                // 开通失败回调
                String errorCode = cashierBean.getResponseCode();
                String errorMsg = cashierBean.getResponseMsg();
                onErrorResponse(errorCode, errorMsg);
            }
        }
    }
}
