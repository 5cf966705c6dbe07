/*
 * Hosts the direct-payment sheet. It takes the cashier response bean from saved state when the
 * activity is recreated, or from the launching intent otherwise, and shows one password fragment
 * chosen from the bean's simple-password flag and the intent's isSecSign extra. After
 * findPwdSuccess sets the flag to simple, the next onResume builds the fragment again. If no
 * fragment handles a back press, the SDK exits with ABORT; a missing bean on first launch exits it
 * with ERROR.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.newActivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.utils.SnStatisticUtils;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.PayBaseSheetActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.NewPayBaseFragment;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.directPay.DirectPayDenseFragment;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.directPay.DirectPaySimpleFragment;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.verify.VerifyDensePwdFragment;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.verify.VerifySimplePwdFragment;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.fragmentBackManager.BackHandlerHelper;

public class DirectPayEnteryActivity extends PayBaseSheetActivity {
    /**
     * Holds the bean read under "cashierBean". findPwdSuccess changes its flag in place, so both
     * the rebuild and the next saved state see the change.
     */
    private CashierResponseInfoBean cashierPrepaResponseInfoBean;
    /**
     * Set by findPwdSuccess and consumed once in onResume.
     */
    private boolean needUpdateUi;
    /**
     * Read from the intent each time the fragment is built. When true, the verify fragments are
     * shown instead of the direct-pay ones.
     */
    private boolean isSecSign;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the bean comes only from saved state, and the fragment is built without a
        // null check.
        if (savedInstanceState != null) {
            cashierPrepaResponseInfoBean = savedInstanceState.getParcelable("cashierBean");
            initDirectPayFragment();
        } else {
            cashierPrepaResponseInfoBean = getIntent().getParcelableExtra("cashierBean");
            if (cashierPrepaResponseInfoBean != null) {
                initDirectPayFragment();
            } else {
                // With no bean on first launch, no fragment is shown and the SDK ends with ERROR.
                SDKUtils.exitSDK(SNPay.SDKResult.ERROR);
            }
        }
    }

    private void initDirectPayFragment() {
        Intent intent = getIntent();
        if (intent != null) {
            isSecSign = intent.getBooleanExtra("isSecSign", false);
        }
        if (cashierPrepaResponseInfoBean != null) {
            String simplePwd = cashierPrepaResponseInfoBean.getSimplePass();
            // A null or empty flag falls back to "1", so the simple-password fragment is shown,
            // and the whole bean is logged as JSON for statistics.
            if (TextUtils.isEmpty(simplePwd)) {
                simplePwd = "1";
                SnStatisticUtils.log("initDirectPayFragment", "" + JSONObject.toJSONString(cashierPrepaResponseInfoBean));
            }
            showPwdFragment(simplePwd);
        }
    }

    /**
     * "1": 简单密码, "2": 复杂密码
     */
    private void showPwdFragment(String simplePwd) {
        NewPayBaseFragment accountFragment = null;
        // For example, isSecSign true with "2" gives VerifyDensePwdFragment, while isSecSign false
        // with "1" gives DirectPaySimpleFragment.
        if (isSecSign) {
            if (simplePwd.equals("1")) {
                accountFragment = new VerifySimplePwdFragment();
            } else if (simplePwd.equals("2")) {
                accountFragment = new VerifyDensePwdFragment();
            }
        } else {
            if (simplePwd.equals("1")) {
                accountFragment = new DirectPaySimpleFragment();
            } else if (simplePwd.equals("2")) {
                accountFragment = new DirectPayDenseFragment();
            }
        }
        Bundle bundle = new Bundle();
        // The fragment receives the bean under this key, not under "cashierBean".
        bundle.putParcelable("cashierPrepaResponseInfoBean", cashierPrepaResponseInfoBean);
        accountFragment.setArguments(bundle);
        // All four fragments are registered under the base class's simple name as their tag.
        replaceFragmentWithAnim(accountFragment, NewPayBaseFragment.class.getSimpleName(), false, R.anim.paysdk_down_up);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtils.d("DirectPayEnteryActivity", "onSaveInstanceState");
        // The class loader is set before the bean is stored so the Parcelable can later be rebuilt
        // with this app's classes.
        outState.setClassLoader(getClass().getClassLoader());
        outState.putParcelable("cashierBean", cashierPrepaResponseInfoBean);
    }

    @Override
    public void onBackPressed() {
        // The SDK exits with ABORT only when the helper reports that the back press was not
        // handled.
        if (!BackHandlerHelper.handleBackPress(this)) {
            SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
        }
    }

    /**
     * 忘记密码成功，改为简单密码，重绘ui
     */
    public void findPwdSuccess() {
        // This only records the change; the fragment is rebuilt later, in onResume.
        needUpdateUi = true;
        cashierPrepaResponseInfoBean.setSimplePass("1");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needUpdateUi) {
            // The flag is cleared before the rebuild, so each findPwdSuccess leads to exactly one
            // rebuild.
            needUpdateUi = false;
            initDirectPayFragment();
        }
    }
}
