/*
 * Hosts the fastpay open-pay sheet. onCreate takes its parameters from the intent, or from the
 * saved state after recreation, and shows FastPayOpenPaySheetFragment with a slide-up animation.
 * After findPwdSuccess sets needUpdateUi, the next onResume pops the top back stack entry and adds
 * a FastPayNewSimpleFragment built from the same parameters. onSaveInstanceState copies six
 * entries of paramBundle into the saved bundle so that a recreated activity can rebuild its
 * fragment.
 */
package com.mivaro.mobile.paysdk.pay.fastpay.newui;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.cashierpay.PayBaseSheetActivity;
import com.mivaro.mobile.paysdk.pay.common.utils.fragmentBackManager.BackHandlerHelper;

public class FastPayOpenPaySheetActivity extends PayBaseSheetActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Bundle paramBundle;

    private boolean needUpdateUi;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 21654, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // On recreation the saved bundle replaces the intent extras, so only the keys written in
        // onSaveInstanceState are available.
        if (savedInstanceState == null) {
            paramBundle = getIntent().getExtras();
        } else {
            paramBundle = savedInstanceState;
        }
        FastPayOpenPaySheetFragment fastPayNewFragment = new FastPayOpenPaySheetFragment();
        fastPayNewFragment.setArguments(paramBundle);
        replaceFragmentWithAnim(fastPayNewFragment, "FastPayNewFragment", false, R.anim.paysdk_down_up);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21655, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Note 找回密码成功后，重新加载简易支付页面
        if (needUpdateUi) {
            // Reset first so that the reload happens once per successful recovery.
            needUpdateUi = false;
            getSupportFragmentManager().popBackStack();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            FastPayNewSimpleFragment fastPayNewSimpleFragment = new FastPayNewSimpleFragment();
            fastPayNewSimpleFragment.setArguments(paramBundle);
            transaction.add(R.id.sheet_pay_base_container,fastPayNewSimpleFragment,null);
            transaction.addToBackStack(null);
            // commitAllowingStateLoss lets the transaction run even after state has been saved,
            // but the change is lost if the activity is then recreated.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21656, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int count = getSupportFragmentManager().getBackStackEntryCount();
        // With an empty back stack the press is ignored, so the activity is not finished here.
        if (count == 0) {
            return;
        }
        // When BackHandlerHelper reports that the current fragment handled the press, nothing else
        // happens; otherwise the top entry is popped.
        if (BackHandlerHelper.handleFastPayBackPress(this)) {
            // Note 交由当前Fragment内部处理；
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    // Note 忘记密码成功后回调，标记更新ui
    public void findPwdSuccess() {
        needUpdateUi = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 21657, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState);
        // Setting the class loader lets the parcelable entries be read back with the app's own
        // classes.
        outState.setClassLoader(getClass().getClassLoader());
        outState.putParcelable("singleClickPaySecurity", paramBundle.getParcelable("singleClickPaySecurity"));
        outState.putParcelable("singleClickPayLeadInfo", paramBundle.getParcelable("singleClickPayLeadInfo"));
        outState.putBoolean("isOnlyOpen", paramBundle.getBoolean("isOnlyOpen", false));
        outState.putString("leadType", paramBundle.getString("leadType", ""));
        outState.putBoolean("isPre", paramBundle.getBoolean("isPre", false));
        outState.putBoolean("isEbuy", paramBundle.getBoolean("isEbuy", false));
    }


}
