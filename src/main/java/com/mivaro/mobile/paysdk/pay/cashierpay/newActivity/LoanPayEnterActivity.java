/*
 * Hosts the loan-payment sheet. The loan cashier bean comes from saved state or the intent's
 * extras under "cashierBean", and initLoanFragment picks one fragment from it. Flags "3" and "4"
 * lead to the loan pay fragment. Otherwise the fingerprint fragment is used when the bean enables
 * fingerprint, the IFAA status check returns 2 and a server response is present. In every other
 * case showPwdFragment chooses simple ("1") or dense ("2") password entry. Each fragment receives
 * the bean under the same "cashierBean" key, and findPwdSuccess together with onResume runs this
 * choice again.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.newActivity;

import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.mobile.paysdk.kernel.utils.IfaaSdkHelper;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.PayBaseSheetActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.loanpay.CashierLoanResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.loanPay.LoanDenseFragment;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.loanPay.LoanFingerFragment;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.loanPay.LoanPayFragment;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.loanPay.LoanSimpleFragment;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.fragmentBackManager.BackHandlerHelper;

/**
 * desc   :贷款支付收银台
 */

public class LoanPayEnterActivity extends PayBaseSheetActivity {
    /**
     * findPwdSuccess changes this bean in place, so both the rebuild and the next saved state use
     * the updated flag.
     */
    private CashierLoanResponseInfoBean cashierPrepaResponseInfoBean;
    /**
     * Set by findPwdSuccess and consumed once in onResume.
     */
    private boolean needUpdateUi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment is rebuilt from the saved bean by the same choice as on a
        // fresh launch.
        if (savedInstanceState != null) {
            cashierPrepaResponseInfoBean = savedInstanceState.getParcelable("cashierBean");
            initLoanFragment();
        } else {
            // On a fresh launch the bean is read through the intent's extras Bundle.
            cashierPrepaResponseInfoBean = getIntent().getExtras().getParcelable("cashierBean");
            if (cashierPrepaResponseInfoBean != null) {
                initLoanFragment();
            } else {
                SDKUtils.exitSDK(SNPay.SDKResult.ERROR);
            }
        }
    }

    public void initLoanFragment() {
        // With "3" or "4" the loan pay fragment is shown whatever the fingerprint settings are.
        String simplePwd = cashierPrepaResponseInfoBean.getSimplePass();
        if (simplePwd.equals("3") || simplePwd.equals("4")) {
            LoanPayFragment loanPayFragment = new LoanPayFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("cashierBean", cashierPrepaResponseInfoBean);
            loanPayFragment.setArguments(bundle);
            replaceFragmentWithAnim(loanPayFragment, LoanPayFragment.class.getSimpleName(), false, R.anim.paysdk_down_up);
        } else {
            if (cashierPrepaResponseInfoBean.isFingerprint()) {
                // 指纹已录入且有服务端响应时走指纹支付
                int userStatus = IfaaSdkHelper.checkUserStatus(1, cashierPrepaResponseInfoBean.getFingerPrintToken());
                if (userStatus == 2 && !TextUtils.isEmpty(cashierPrepaResponseInfoBean.getIfaaServerResponse())) {
                    LoanFingerFragment accountFragment = new LoanFingerFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("cashierBean", cashierPrepaResponseInfoBean);
                    accountFragment.setArguments(bundle);
                    // The fingerprint fragment is swapped in with replaceFragment, so it does not
                    // use the slide-up animation that the other three fragments use.
                    replaceFragment(accountFragment, LoanFingerFragment.class.getSimpleName(), false);
                } else {
                    showPwdFragment(simplePwd);
                }
            } else {
                showPwdFragment(simplePwd);
            }
        }
    }

    public void showPwdFragment(String simplePwd) {
        // For flags other than "1" and "2" no fragment is added here, and whatever is already
        // shown stays in place.
        if (simplePwd.equals("1")) {
            LoanSimpleFragment loanSimpleFragment = new LoanSimpleFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("cashierBean", cashierPrepaResponseInfoBean);
            loanSimpleFragment.setArguments(bundle);
            replaceFragmentWithAnim(loanSimpleFragment, LoanSimpleFragment.class.getSimpleName(), false, R.anim.paysdk_down_up);
        } else if (simplePwd.equals("2")) {
            LoanDenseFragment loanDenseFragment = new LoanDenseFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("cashierBean", cashierPrepaResponseInfoBean);
            loanDenseFragment.setArguments(bundle);
            replaceFragmentWithAnim(loanDenseFragment, LoanDenseFragment.class.getSimpleName(), false, R.anim.paysdk_down_up);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtils.d("LoanPayEnterActivity", "onSaveInstanceState");
        // The bean is saved under the key that onCreate reads on recreation, so the rebuilt sheet
        // sees any flag changed by findPwdSuccess.
        outState.putParcelable("cashierBean", cashierPrepaResponseInfoBean);
    }

    @Override
    public void onBackPressed() {
        // The SDK exits with ABORT only when no fragment handled the back press.
        if (!BackHandlerHelper.handleBackPress(this)) {
            SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
        }
    }

    /**
     * 忘记密码成功，改为简单密码，重绘ui
     */
    public void findPwdSuccess() {
        needUpdateUi = true;
        // With the flag at "1", the rebuild in onResume skips the "3"/"4" loan pay route and goes
        // to fingerprint or simple-password entry.
        cashierPrepaResponseInfoBean.setSimplePass("1");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needUpdateUi) {
            // The flag is cleared first, so each findPwdSuccess leads to exactly one rebuild.
            needUpdateUi = false;
            initLoanFragment();
        }
    }
}
