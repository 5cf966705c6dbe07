/*
 * Hosts the single-click payment sheet and shows one password fragment chosen from the security
 * data in the cashier bean. The bean and the flags isPreEbuy, payToVerify and isEbuy come from the
 * Intent on a fresh start or from saved state on restore, and mBundle keeps whichever bundle
 * supplied them. The same flags go to the fragment and are saved again in onSaveInstanceState.
 * findPwdSuccess switches simplePass to "1" and sets a flag, so the next onResume rebuilds the
 * fragment. When no fragment consumes back, the flow ends in one of three ways decided by
 * payToVerify and isEbuy.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.newActivity;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.PayBaseSheetActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPayResult;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPaySecurity;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.NewPayBaseFragment;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.singleclickpay.SingleClickPayDenseFragment;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.singleclickpay.SingleClickPaySimpleFragment;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.fragmentBackManager.BackHandlerHelper;
import com.mivaro.mobile.paysdk.pay.fastpay.SNFastPayManager;

/**
 * desc   : 快速支付
 */
public class SingleClickPayEnteryActivity extends PayBaseSheetActivity {

   public static ChangeQuickRedirect changeQuickRedirect;
   private CashierResponseInfoBean cashierPrepaResponseInfoBean;

   private SingleClickPayResult singleClickPayResult;

   private boolean isPreEbuy;
   private boolean payToVerify;
   private boolean needUpdateUi;
   private boolean isEbuy;
   /**
    * The source bundle, either intent extras or saved state, handed to SNFastPayManager.finish on
    * back when payToVerify is set and isEbuy is not.
    */
   private Bundle mBundle;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 20364, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
         return;
      }
      super.onCreate(savedInstanceState);
      if (savedInstanceState != null) {
         mBundle = savedInstanceState;
         cashierPrepaResponseInfoBean = savedInstanceState.getParcelable("cashierBean");

         isPreEbuy = savedInstanceState.getBoolean("isPreEbuy", false);

         payToVerify = savedInstanceState.getBoolean("payToVerify", false);

         isEbuy = savedInstanceState.getBoolean("isEbuy", false);

         // singleClickPayResult is always taken from the bean and is never saved on its own.
         singleClickPayResult = cashierPrepaResponseInfoBean.getSingleClickPayResult();
         initPayFragment();
      } else {
         // Fresh start reads the same keys from the intent; the bean arrives under "cashierBean".
         mBundle = getIntent().getExtras();
         cashierPrepaResponseInfoBean = ((CashierResponseInfoBean) getIntent().getParcelableExtra("cashierBean"));

         isPreEbuy = getIntent().getBooleanExtra("isPreEbuy", false);

         payToVerify = getIntent().getBooleanExtra("payToVerify", false);

         isEbuy = getIntent().getBooleanExtra("isEbuy", false);

         singleClickPayResult = cashierPrepaResponseInfoBean.getSingleClickPayResult();
         initPayFragment();
      }
   }

   private void initPayFragment() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20365, new Class[0], Void.TYPE).isSupported) {
         return;
      }
      SingleClickPaySecurity singleClickPaySecurity = singleClickPayResult.getSecurity();

      // simplePass from the security data's ocpay password decides which fragment showPwdFragment
      // creates.
      String simplePass = singleClickPaySecurity.getOcpayPwd().getSimplePass();
      showPwdFragment(simplePass);
   }

   private void showPwdFragment(String simplePass) {
      if (PatchProxy.proxy(new Object[]{simplePass}, this, changeQuickRedirect, false, 20366, new Class[]{String.class}, Void.TYPE).isSupported) {
         return;
      }
      NewPayBaseFragment payFragment = null;
      // "1" selects SingleClickPaySimpleFragment and "2" selects SingleClickPayDenseFragment.
      if (simplePass.equals("1")) {
         payFragment = new SingleClickPaySimpleFragment();
      } else if (simplePass.equals("2")) {
         payFragment = new SingleClickPayDenseFragment();
      }
      Bundle bundle = new Bundle();
      // The fragment receives the bean under "cashierPrepaResponseInfoBean", not the "cashierBean"
      // key used for extras and saved state.
      bundle.putParcelable("cashierPrepaResponseInfoBean", cashierPrepaResponseInfoBean);

      bundle.putBoolean("isPreEbuy", isPreEbuy);
      bundle.putBoolean("payToVerify", payToVerify);
      bundle.putBoolean("isEbuy", isEbuy);

      payFragment.setArguments(bundle);
      // Both fragment types use the base class's simple name as tag, so a rebuild replaces
      // whichever one was shown.
      replaceFragmentWithAnim(payFragment, NewPayBaseFragment.class.getSimpleName(), false, R.anim.paysdk_down_up);
   }

   @Override
   public void onSaveInstanceState(Bundle outState) {
      if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 20367, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
         return;
      }
      super.onSaveInstanceState(outState);
      LogUtils.d("SingleClickPayEnteryActivity", "onSaveInstanceState");
      outState.setClassLoader(getClass().getClassLoader());
      outState.putParcelable("cashierBean", cashierPrepaResponseInfoBean);

      outState.putBoolean("isPreEbuy", isPreEbuy);
      outState.putBoolean("payToVerify", payToVerify);
      outState.putBoolean("isEbuy", isEbuy);
   }

   @Override
   public void onBackPressed() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20368, new Class[0], Void.TYPE).isSupported) {
         return;
      }
      if (!BackHandlerHelper.handleBackPress(this)) {
         // Example: payToVerify and isEbuy true call singleClickError with paysdk_gitup_pay;
         // payToVerify true and isEbuy false finish SNFastPayManager with ABORT and mBundle;
         // payToVerify false ends the SDK with ABORT.
         if (payToVerify) {
            if (isEbuy) {
               SDKUtils.singleClickError(ResUtil.getString(R.string.paysdk_gitup_pay), true);
            } else {
               SNFastPayManager.getInstance().finish(KernelConfig.SDKResult.ABORT, mBundle);
            }
         } else {
            SDKUtils.exitSDK(SNPay.SDKResult.ABORT);

         }
      }
   }

   public void findPwdSuccess() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20369, new Class[0], Void.TYPE).isSupported) {
         return;
      }
      needUpdateUi = true;
      // Setting simplePass to "1" makes the rebuild in onResume pick SingleClickPaySimpleFragment.
      singleClickPayResult.getSecurity().getOcpayPwd().setSimplePass("1");
   }

   @Override
   public void onResume() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20370, new Class[0], Void.TYPE).isSupported) {
         return;
      }
      super.onResume();
      // The flag is consumed once, and the password fragment is chosen and shown again from the
      // updated security data.
      if (needUpdateUi) {
         needUpdateUi = false;
         initPayFragment();
      }
   }

}
