/*
 * Hosts ScapInstallFragment and hands it a Bundle of payment arguments, taken from the launching
 * intent on a fresh start or from the saved state after recreation. Back presses and the header's
 * left button both open the same confirmation dialog. Confirming aborts the whole SDK with ABORT,
 * while the other button only closes the dialog. onSaveInstanceState copies selected keys of
 * paramBundle into the outgoing state, so a later onCreate can rebuild the fragment's arguments
 * from that state alone. paramBundle is the one piece of state these methods share.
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

import java.util.ArrayList;

/**
 * 调用控件去下载安装
 *
 */
public class ScapInstallActivity extends BaseActivity {

    /**
     * Passed to every PatchProxy.proxy check in this class; each method and listener returns at
     * once, skipping its own body, when that check reports the call as supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in onCreate and read again in onSaveInstanceState; it is null when the intent
     * carried no extras, and then nothing beyond the superclass state is saved.
     */
    private Bundle paramBundle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 19847, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // After recreation the restored bundle holds only the keys that onSaveInstanceState
        // copied, not the full set of intent extras, so any new argument the fragment needs must
        // also be copied there.
        if (savedInstanceState == null) {
            paramBundle = getIntent().getExtras();
        } else {
            paramBundle = savedInstanceState;
        }
        ScapInstallFragment scapInstallFragment = new ScapInstallFragment();
        scapInstallFragment.setArguments(paramBundle);
        initFragment(scapInstallFragment);
        // The header's left button leads to the same quit dialog as the system back key, so both
        // exits ask for confirmation first.
        setHeadLeftBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19851, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                showQuitSDKDialog();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19848, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The activity is not finished here; the quit dialog decides whether to leave.
        showQuitSDKDialog();
    }

    /**
     * 退出支付sdk dialog
     */
    private void showQuitSDKDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19849, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The button texts go both into the raw "leftTxt" and "rightTxt" keys and through the
        // CustomDialog setters, and both listeners are registered through static CustomDialog
        // calls before show is called.
        Bundle args = new Bundle();
        args.putString("content", ResUtil.getString(R.string.paysdk_pay_not_complete));
        args.putString("leftTxt", ResUtil.getString(R.string.paysdk_no));
        args.putString("rightTxt", ResUtil.getString(R.string.paysdk_yes));
        CustomDialog.setLeftBtnTxt(args, ResUtil.getString(R.string.paysdk_no));
        CustomDialog.setRightBtnTxt(args, ResUtil.getString(R.string.paysdk_yes));
        CustomDialog.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19852, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                CustomDialog.dismissDialog();
            }
        });
        CustomDialog.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19853, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                CustomDialog.dismissDialog();
                // The dialog is dismissed first, then exitSDK ends the whole payment flow with the
                // ABORT result, not just this screen.
                SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
            }
        });
        CustomDialog.show(getSupportFragmentManager(), args);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 19850, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState);
        // With no paramBundle, only the superclass state is saved.
        if (null != paramBundle) {
            // The two bean types are exclusive: if both are present, only cashierBean and its
            // orderType are kept, and loanCashierBean is saved together with payModeKey only when
            // cashierBean is absent.
            if (paramBundle.getParcelable("cashierBean") != null) {
                outState.putParcelable("cashierBean", paramBundle.getParcelable("cashierBean"));
                outState.putString("orderType", paramBundle.getString("orderType"));
            } else if (paramBundle.getParcelable("loanCashierBean") != null) {
                outState.putParcelable("loanCashierBean", paramBundle.getParcelable("loanCashierBean"));
                outState.putString("payModeKey", paramBundle.getString("payModeKey"));
            }
            // These strings are copied whether or not they exist, so a missing key is restored as
            // a null entry rather than left out.
            outState.putString("payOrderId", paramBundle.getString("payOrderId"));
            // 分期数
            outState.putString("installment", paramBundle.getString("installment"));
            outState.putString("payPwd", paramBundle.getString("payPwd"));
            outState.putString("simplePass", paramBundle.getString("simplePass"));
            outState.putString("uuidStr", paramBundle.getString("uuidStr"));
            outState.putString("signature", paramBundle.getString("signature"));
            outState.putString("signTime", paramBundle.getString("signTime"));
            // getInt returns 0 for a missing key, so a recreated activity sees checkedModel 0 when
            // none was passed.
            outState.putInt("checkedModel", paramBundle.getInt("checkedModel"));
            // Only a non-empty array is saved; a null or zero-length merchantOrderIds leaves the
            // key out of the restored bundle.
            if (paramBundle.getStringArray("merchantOrderIds") != null && paramBundle
                    .getStringArray("merchantOrderIds").length > 0) {
                outState.putStringArray("merchantOrderIds", paramBundle.getStringArray("merchantOrderIds"));
            }
            // The whole payment-detail block depends on rcsCode being present; without it, none of
            // these keys or lists survive recreation.
            if (paramBundle.getString("rcsCode") != null) {
                outState.putString("rcsCode", paramBundle.getString("rcsCode"));
                outState.putString("providerCode", paramBundle.getString("providerCode"));
                outState.putString("payTypeCode", paramBundle.getString("payTypeCode"));
                outState.putString("payChannelCode", paramBundle.getString("payChannelCode"));
                // getLong defaults to 0, so a missing payMoney is restored as 0.
                outState.putLong("payMoney", paramBundle.getLong("payMoney"));
                // bankName is kept only together with quickAuthId.
                if (paramBundle.getString("quickAuthId") != null) {
                    outState.putString("quickAuthId", paramBundle.getString("quickAuthId"));
                    outState.putString("bankName", paramBundle.getString("bankName"));
                }
                // Each list is copied only when it exists, so an absent list stays absent instead
                // of becoming a null entry.
                ArrayList<?> saleList = paramBundle.getParcelableArrayList("salesModeStamp");
                if (null != saleList) {
                    outState.putParcelableArrayList("salesModeStamp", paramBundle.getParcelableArrayList("salesModeStamp"));
                }
                ArrayList<?> selectedCoupons = paramBundle.getParcelableArrayList("selectedCoupons");
                if (null != selectedCoupons) {
                    outState.putParcelableArrayList("selectedCoupons", paramBundle.getParcelableArrayList("selectedCoupons"));
                }
                ArrayList<?> selectedSales = paramBundle.getParcelableArrayList("coupondsSalses");
                if (null != selectedSales) {
                    outState.putParcelableArrayList("coupondsSalses", paramBundle.getParcelableArrayList("coupondsSalses"));
                }

                ArrayList<?> payInfos = paramBundle.getParcelableArrayList("otherCombPayInfo");
                if (null != payInfos) {
                    outState.putParcelableArrayList("otherCombPayInfo", paramBundle.getParcelableArrayList("otherCombPayInfo"));
                }
            }
        }
    }
}
