/*
 * Hosts SMSCheckFragment for SMS verification during payment. It hands the fragment the intent
 * extras on first start, or the saved bundle after recreation. The back button and the header's
 * left button both open a confirm-quit dialog; "yes" exits the SDK with ABORT, and "no" only
 * closes the dialog. onSaveInstanceState copies a fixed set of keys, so a recreated activity can
 * pass the same arguments to a fresh fragment.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay;

import android.os.Bundle;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.kernel.view.CustomDialog;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;

/**
 * 新支付中短信验证的容器
 */
public class SMSCheckActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These are the arguments given to the fragment, and onSaveInstanceState also copies from
     * them.
     */
    private Bundle paramBundle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 19799, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // After recreation the saved bundle is used, which holds only the keys copied in
        // onSaveInstanceState plus the superclass's own state.
        if (null == savedInstanceState) {
            paramBundle = getIntent().getExtras();
        } else {
            paramBundle = savedInstanceState;
        }
        // A new fragment is created on every onCreate, including after recreation.
        SMSCheckFragment fragment = new SMSCheckFragment();
        fragment.setArguments(paramBundle);
        initFragment(fragment);
        setHeadLeftBtn(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19803, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                showQuitSDKDialog();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19800, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // While a fragment tagged "QPaySingCardInfoFragment" is present, back is ignored entirely
        // and no quit dialog appears.
        if (getSupportFragmentManager().findFragmentByTag("QPaySingCardInfoFragment") != null) { // 显示卡信息页时不响应返回
            return;
        }
        showQuitSDKDialog();
    }

    private void showQuitSDKDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19801, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The button texts are written both as bundle keys and through the CustomDialog setters.
        Bundle dialogParam = new Bundle();
        dialogParam.putString("content", ResUtil.getString(R.string.paysdk_pay_not_complete));
        dialogParam.putString("leftTxt", ResUtil.getString(R.string.paysdk_no));
        dialogParam.putString("rightTxt",  ResUtil.getString(R.string.paysdk_yes));
        CustomDialog.setLeftBtnTxt(dialogParam, ResUtil.getString(R.string.paysdk_no));
        CustomDialog.setRightBtnTxt(dialogParam, ResUtil.getString(R.string.paysdk_yes));
        // The listeners are registered through static CustomDialog methods, so they must be set
        // before show() is called.
        CustomDialog.setLeftBtnListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19804, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                CustomDialog.dismissDialog();  // 取消退出
            }
        });
        CustomDialog.setRightBtnListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19805, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The dialog is dismissed before exitSDK, so it is not left on screen while the
                // SDK exits.
                CustomDialog.dismissDialog();

                SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
            }
        });
        CustomDialog.show(getSupportFragmentManager(), dialogParam);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 19802, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState);
        // If the activity started with no extras, paramBundle is null and only the superclass
        // state is saved.
        if (null != paramBundle) {
            // Keys are copied under the same names, including "chasierBean". A missing key is
            // written as its default: null for strings and parcelables, 0 for "checkedModel" and
            // "payMoney", and false for "isPayPwd".
            outState.putParcelable("chasierBean", paramBundle.getParcelable("chasierBean"));
            outState.putParcelable("paySms", paramBundle.getParcelable("paySms"));
            outState.putString("installment", paramBundle.getString("installment"));
            outState.putString("simplePass", paramBundle.getString("simplePass"));
            outState.putInt("checkedModel", paramBundle.getInt("checkedModel"));
            outState.putBoolean("isPayPwd", paramBundle.getBoolean("isPayPwd"));
            outState.putLong("payMoney", paramBundle.getLong("payMoney"));
        }
    }
}
