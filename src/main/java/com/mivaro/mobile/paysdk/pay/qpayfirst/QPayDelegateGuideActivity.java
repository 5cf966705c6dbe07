/*
 * Hosts the delegated quick-pay signing confirmation screen. It takes the order parameters from
 * the launching intent, or from the saved state after recreation, and hands that same bundle to
 * QPayDelegateGuideFragment as its arguments. The fragment starts the bank signing page through
 * this activity with request code 1, so the outcome arrives in onActivityResult here, where result
 * codes 1, 2 and 3 end the SDK with success, failure or abort. Back presses open a confirmation
 * dialog instead of closing the screen. onSaveInstanceState rebuilds the parameter bundle key by
 * key so the fragment gets the same inputs after recreation.
 */
package com.mivaro.mobile.paysdk.pay.qpayfirst;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.kernel.view.CustomDialog;
import com.mivaro.mobile.paysdk.pay.common.NewStrs;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;

/**
 * 外部渠道快捷委托-签约确认提示页
 */

public class QPayDelegateGuideActivity extends BaseActivity {

    /**
     * Module selector read from the parameters; it falls back to NewStrs.SDKDEFAULTMODULE when the
     * key is absent.
     */
    private int checkedModel;
    /**
     * Parameter bundle passed to the fragment as its arguments and copied into the saved state;
     * onCreate sets it before anything reads it.
     */
    private Bundle paramBundle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeadTitle(R.string.paysdk_qpay_delegate_title);
        QPayDelegateGuideFragment fragment;
        // On first launch the intent extras are the parameters; after recreation the saved state
        // filled by onSaveInstanceState takes their place, so only the keys copied there are
        // available then.
        if (savedInstanceState == null) {
            paramBundle = getIntent().getExtras();
        } else {
            paramBundle = savedInstanceState;
        }
        checkedModel = paramBundle.getInt("checkedModel", NewStrs.SDKDEFAULTMODULE);
        fragment = new QPayDelegateGuideFragment();
        // The fragment reads its inputs from this bundle in its own onCreate, so the arguments
        // must be set before initFragment attaches it.
        fragment.setArguments(paramBundle);
        String tag = QPayDelegateGuideFragment.class.getSimpleName();
        initFragment(fragment, tag);
    }

    /**
     * Receives the result of the bank signing page, which the fragment starts on this activity
     * with request code 1.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1：银行签约页的请求码
        if (requestCode == 1 &&
                resultCode == Activity.RESULT_CANCELED) {
            // A cancelled bank signing page just returns to this screen and leaves the SDK open,
            // so the user can retry or back out.
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // 1：成功，2：失败，3：取消
        if (resultCode == 1) {
            SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);

        } else if (resultCode == 2) {
            SDKUtils.exitSDK(SNPay.SDKResult.FAILURE);
        } else if (resultCode == 3) {
            SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The base back behaviour is not called, so the only way out is the dialog's yes button.
        showQuitSDKDialog();
    }

    /**
     * 退出SDK弹出框
     */
    private void showQuitSDKDialog() {
        // The button labels go in both under these plain keys and through the CustomDialog setters
        // on the same bundle.
        Bundle args = new Bundle();
        args.putString("content", ResUtil.getString(R.string.paysdk_pay_not_complete));
        args.putString("leftTxt", ResUtil.getString(R.string.paysdk_no));
        args.putString("rightTxt", ResUtil.getString(R.string.paysdk_yes));
        CustomDialog.setLeftBtnTxt(args, ResUtil.getString(R.string.paysdk_no));
        CustomDialog.setRightBtnTxt(args, ResUtil.getString(R.string.paysdk_yes));
        // Listeners are registered on CustomDialog before show; the no button only dismisses the
        // dialog, which keeps the user on this screen.
        CustomDialog.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.dismissDialog();
            }
        });
        CustomDialog.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.dismissDialog();
                // The dialog is dismissed first, then the SDK ends with ABORT, the same result
                // that code 3 from the signing page gives.
                SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
            }
        });
        CustomDialog.show(getSupportFragmentManager(), args);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // When there are no parameters, only the base state is saved.
        if (paramBundle != null) {
            // 订单id
            outState.putString("payOrderId", paramBundle.getString("payOrderId"));
            //提示栏数据
            outState.putString("guideSignDoc", paramBundle.getString("guideSignDoc"));
            outState.putString("increaseLimitDoc", paramBundle.getString("increaseLimitDoc"));
            outState.putString("orderType", paramBundle.getString("orderType"));
            // 分期数
            outState.putString("installment", paramBundle.getString("installment"));
            // A missing value falls back to the same default that onCreate uses, so checkedModel
            // reads the same after recreation.
            outState.putInt("checkedModel", paramBundle.getInt("checkedModel", NewStrs.SDKDEFAULTMODULE));
            outState.putString("rcsCode", paramBundle.getString("rcsCode"));
            outState.putString("providerCode", paramBundle.getString("providerCode"));
            outState.putString("payTypeCode", paramBundle.getString("payTypeCode"));
            outState.putString("payChannelCode", paramBundle.getString("payChannelCode"));
            // getLong returns 0 when the key is absent, so a missing amount is saved as 0 rather
            // than left out.
            outState.putLong("payMoney", paramBundle.getLong("payMoney"));
            outState.putString("bankName", paramBundle.getString("bankName"));
            //快捷支付签约
            outState.putString("quickAuthId", paramBundle.getString("quickAuthId"));
            outState.putString("quickAuthType", paramBundle.getString("quickAuthType"));
            //银行协议
            if (paramBundle.getParcelable("bankDealInfo") != null) {
                outState.putParcelable("bankDealInfo", paramBundle.getParcelable("bankDealInfo"));
            }
            //委托协议
            if (paramBundle.getParcelable("delegateDealInfo") != null) {
                outState.putParcelable("delegateDealInfo", paramBundle.getParcelable("delegateDealInfo"));
            }
            //商户订单id
            if (paramBundle.getStringArray("merchantOrderIds") != null) {
                outState.putStringArray("merchantOrderIds", paramBundle.getStringArray("merchantOrderIds"));
            }
            if (paramBundle.getParcelableArrayList("salesModeStamp") != null) {
                outState.putParcelableArrayList("salesModeStamp", paramBundle.getParcelableArrayList("salesModeStamp"));
            }
            if (paramBundle.getParcelableArrayList("selectedCoupons") != null) {
                outState.putParcelableArrayList("selectedCoupons", paramBundle.getParcelableArrayList("selectedCoupons"));
            }

            //组合支付相关
            if (paramBundle.getParcelableArrayList("otherCombPayInfo") != null) {
                outState.putParcelableArrayList("otherCombPayInfo", paramBundle.getParcelableArrayList("otherCombPayInfo"));
            }
        }
    }
}
