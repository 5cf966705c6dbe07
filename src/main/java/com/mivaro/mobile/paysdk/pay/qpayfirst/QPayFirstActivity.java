/*
 * Hosts the entry step of the quick-pay add-card flow. It reads the cashier bean and flags from
 * the intent extras on first creation, or from saved state after recreation. It then either
 * launches QPayQuickAddCardActivity and shows QPayAddCardFragment from onResume, or shows that
 * fragment directly. paramBundle is state shared by onCreate and onResume, which write
 * "isDefaultCard" into it before passing it on. Back presses are handled according to which tagged
 * fragment is present, and onSaveInstanceState writes the same keys that onCreate reads.
 */
package com.mivaro.mobile.paysdk.pay.qpayfirst;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.UnfreezeInfo;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.kernel.view.CustomDialog;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;

/**
 * function:新快捷支付入口页面
 */
public class QPayFirstActivity extends BaseActivity {
    /**
     * Read from the "isFrontCashier" extra; in onBackPressed a true value makes the add-card quit
     * dialog open with true.
     */
    boolean isFrontCashier;
    /**
     * Set to true when QPayQuickAddCardActivity is launched. onResume consumes it once and resets
     * it to false, and it is saved so a recreated activity keeps the pending step.
     */
    boolean isDefaultCard;
    CashierResponseInfoBean cashierResponseInfoBean;
    /**
     * Holds the intent extras on first creation or the saved state after recreation, and is handed
     * on as extras or fragment arguments.
     */
    private Bundle paramBundle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            paramBundle = getIntent().getExtras();
        } else {
            paramBundle = savedInstanceState;
        }
        cashierResponseInfoBean = (CashierResponseInfoBean) paramBundle.getParcelable("cashierBean");
        isFrontCashier = paramBundle.getBoolean("isFrontCashier", false);
        // After recreation under the same jump condition, the quick add-card activity is not
        // launched again; only the saved isDefaultCard is restored, so onResume still adds the
        // fragment if that step was pending.
        if (savedInstanceState != null && "1".equals(cashierResponseInfoBean.getJumpNoCardAddCard()) && !(isNeedUnfreeze(cashierResponseInfoBean.getUnfreezeInfo()))) {
            isDefaultCard = savedInstanceState.getBoolean("isDefaultCard", false);
            setHeadLeftBtn(null);
        } else if ("1".equals(cashierResponseInfoBean.getJumpNoCardAddCard()) && !(isNeedUnfreeze(cashierResponseInfoBean.getUnfreezeInfo()))) {
            isDefaultCard = true;
            Intent intent = new Intent(QPayFirstActivity.this, QPayQuickAddCardActivity.class);
            paramBundle.putBoolean("isDefaultCard", isDefaultCard);
            intent.putExtras(paramBundle);
            startActivity(intent);
        } else {
            QPayAddCardFragment addCardFragment = new QPayAddCardFragment();
            addCardFragment.setArguments(paramBundle);
            replaceFragment(addCardFragment, "QPayAddCardFragment", false);
            setHeadLeftBtn(null);
        }

    }

    /**
     * 查询认证信息是否返回完整
     */
    private boolean isNeedUnfreeze(UnfreezeInfo unfreezeInfo) {
        // Returns true only when unfreezeInfo is non-null and getUnfreezeUrl is non-empty; a null
        // info or an empty URL gives false, which together with "1" sends onCreate down the jump
        // path.
        if (unfreezeInfo == null) {
            return false;
        } else if (TextUtils.isEmpty(unfreezeInfo.getUnfreezeUrl()) || TextUtils.isEmpty(unfreezeInfo.getUnfreezeUrl())) {
            return false;
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs at most once per pending flag, because the flag is cleared before the fragment is
        // built.
        if (isDefaultCard) {
            isDefaultCard = false;
            QPayAddCardFragment addCardFragment = new QPayAddCardFragment();
            paramBundle.putBoolean("isDefaultCard", isDefaultCard);
            addCardFragment.setArguments(paramBundle);
            replaceFragment(addCardFragment, "QPayAddCardFragment", false);
            setHeadLeftBtn(null);
        }
    }

    @Override
    public void onBackPressed() {
        // Checked in order: the SMS fragment asks whether to quit the SDK; the sign-card fragment
        // swallows the press; a non-empty back stack pops unless QPayBankSecondSMSFragment is
        // shown; only an empty stack reaches the add-card quit dialog.
        if (getSupportFragmentManager().findFragmentByTag("QPayBankSMSFragment") != null) {
            showQuitSDKDialog();
        } else if (getSupportFragmentManager().findFragmentByTag("QPaySingCardInfoFragment") != null) {
            return;
        } else if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
            if (getSupportFragmentManager().findFragmentByTag("QPayBankSecondSMSFragment") != null) {
                return;
            }
            getSupportFragmentManager().popBackStack();
        } else {
            if (cashierResponseInfoBean != null) {
                // Example: if the first account is activated and isFrontCashier is false, the
                // dialog opens with false; if either condition differs, it opens with true.
                if (cashierResponseInfoBean.getEppAccountUserInfoList().get(0).isIsActivate() && !isFrontCashier) {
                    showQuitAddCardDialog(false); // 点击不跳转闪电付
                } else {
                    showQuitAddCardDialog(true); // 点击跳转闪电付
                }
            }

        }
    }

    private void showQuitAddCardDialog(boolean isSdPay) {
        // Depends on the fragment being registered under the "QPayAddCardFragment" tag, as
        // onCreate and onResume do.
        QPayAddCardFragment addCardFragment = (QPayAddCardFragment) getSupportFragmentManager().findFragmentByTag("QPayAddCardFragment");
        addCardFragment.showBackDialog(isSdPay);
    }


    private void showQuitSDKDialog() {
        Bundle bundle = new Bundle();
        // Button texts are set both as bundle keys and through CustomDialog's static setters. The
        // right button dismisses the dialog and exits the SDK with ABORT; the left button only
        // dismisses it.
        bundle.putString("content", ResUtil.getString(R.string.paysdk_pay_not_complete));
        bundle.putString("leftTxt", ResUtil.getString(R.string.paysdk_no));
        bundle.putString("rightTxt", ResUtil.getString(R.string.paysdk_yes));
        CustomDialog.setLeftBtnTxt(bundle, ResUtil.getString(R.string.paysdk_no));
        CustomDialog.setRightBtnTxt(bundle, ResUtil.getString(R.string.paysdk_yes));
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
                SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
            }
        });
        CustomDialog.show(getSupportFragmentManager(), bundle);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys match the ones onCreate reads. When the bean is null nothing is written, so
        // after recreation onCreate reads a null bean from the saved bundle.
        if (cashierResponseInfoBean != null) {
            outState.putParcelable("cashierBean", cashierResponseInfoBean);
            outState.putBoolean("isFrontCashier", isFrontCashier);
            outState.putBoolean("isDefaultCard", isDefaultCard);
        }
    }

}
