/*
 * Shows a payment-option chooser as a bottom sheet and picks one of three fragments from the
 * "recommendInfo" parcelable it receives. onCreate takes that parcelable from saved state when
 * there is one, otherwise from the launching intent's extras, and hands it to initScene. initScene
 * keeps it in one of two bean fields, and onSaveInstanceState writes that field back under the
 * same key so a recreated activity rebuilds the same screen. Back presses pop fragments until none
 * remain and then exit the choose flow with ABORT. onActivityResult exits with UPDATE when a
 * result code of 1 arrives, and onDestroy resets the shared SNPayChoose singleton.
 */
package com.mivaro.mobile.paysdk.pay.pdp;

import android.content.Intent;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.kernel.utils.DeviceInfoUtil;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.SNPayChoose;
import com.mivaro.mobile.paysdk.pay.cashierpay.PayBaseSheetActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.gfapi.PayModesPDPResponseBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.gfapi.PayModesPDPSecResponseBean;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.pdp.fragment.PayPDPPromotionListFragment;
import com.mivaro.mobile.paysdk.pay.pdp.fragment.PayPDPRxfListFragment;
import com.mivaro.mobile.paysdk.pay.pdp.fragment.PayPDPSecChooseFragment;

public class PayPDPChooseActivity extends PayBaseSheetActivity {
    /**
     * Patch hook read by every method below: when PatchProxy reports isSupported, a patch has
     * handled the call and the method returns at once, returning the patch's result if it has one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Source of "recommendInfo": saved state after recreation, otherwise the launching intent's
     * extras.
     */
    private Bundle paramBundle;
    private PayModesPDPResponseBean payModesPDPResponseBean;
    private PayModesPDPSecResponseBean payModesPDPSecResponseBean;
    /**
     * Side and bottom padding in pixels for the fragment container, set in onCreate before
     * initScene uses it.
     */
    int paddingValue;

    @Override
    public void onCreate(Bundle paramBundle) {
        if (PatchProxy.proxy(new Object[]{paramBundle}, this, changeQuickRedirect, false, 21847, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(paramBundle);
        // A non-null saved bundle means recreation, and it holds the bean that onSaveInstanceState
        // stored, so it takes priority over the intent.
        if (null == paramBundle) {
            this.paramBundle = getIntent().getExtras();
        } else {
            this.paramBundle = paramBundle;
        }
        // 5 dp converted for the screen density, for example 10 px on a 2.0 density device.
        paddingValue = DeviceInfoUtil.dip2px(5.0F);
        initScene();
    }

    private void initScene() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21848, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Exactly one of the two bean fields gets set here, and that field decides what
        // onSaveInstanceState stores.
        Object responseInfo = paramBundle.getParcelable("recommendInfo");

        if(responseInfo instanceof PayModesPDPResponseBean){
            payModesPDPResponseBean = (PayModesPDPResponseBean) responseInfo;

            if(isRxfRecommend(payModesPDPResponseBean)){
                initRxfRecommendFragment();
            }else {
                initPromitionListFragment();
            }

        }else {
            // Any value that is not a PayModesPDPResponseBean lands here, including null, which
            // the cast accepts without error.
            payModesPDPSecResponseBean = (PayModesPDPSecResponseBean) responseInfo;
            initSecChooseFragment();
        }
    }

    private boolean isRxfRecommend(PayModesPDPResponseBean payModesPDPResponseBean) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{payModesPDPResponseBean}, this, changeQuickRedirect, false, 21849, new Class[]{PayModesPDPResponseBean.class}, Boolean.TYPE);
        // Only the pay label code "EPP_CREDITPAYS" selects the Rxf list, and a null label simply
        // compares false.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : "EPP_CREDITPAYS".equals(payModesPDPResponseBean.getPayLabelCode());
    }

    private void initPromitionListFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21850, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PayPDPPromotionListFragment promotionListFragment = new PayPDPPromotionListFragment();
        setContainerPadding(paddingValue, 0, paddingValue, paddingValue);
        replaceFragmentWithAnim(promotionListFragment, PayPDPPromotionListFragment.class.getSimpleName(), false, R.anim.paysdk_down_up);
    }

    private void initRxfRecommendFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21851, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PayPDPRxfListFragment promotionListFragment = new PayPDPRxfListFragment();
        setContainerPadding(paddingValue, 0, paddingValue, paddingValue);
        replaceFragmentWithAnim(promotionListFragment, PayPDPRxfListFragment.class.getSimpleName(), false, R.anim.paysdk_down_up);
    }

    private void initSecChooseFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21852, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // All three init methods apply the same padding and down-up animation and differ only in
        // the fragment and tag they use.
        PayPDPSecChooseFragment payPDPSecChooseFragment = new PayPDPSecChooseFragment();
        setContainerPadding(paddingValue, 0, paddingValue, paddingValue);
        replaceFragmentWithAnim(payPDPSecChooseFragment, PayPDPSecChooseFragment.class.getSimpleName(), false, R.anim.paysdk_down_up);

    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21853, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Nested fragment screens are closed one at a time, and only an empty back stack ends the
        // whole choose flow.
        if (0 != getSupportFragmentManager().getBackStackEntryCount()) {
            getSupportFragmentManager().popBackStack();
        } else {
            SDKUtils.exitChooseSDK(SNPay.SDKResult.ABORT);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 21854, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // A result of 0 (Activity.RESULT_CANCELED) for request code 1, the code the promotion
        // adapter's receiveCoupon uses, is passed on to the superclass without ending the flow.
        if (1 == requestCode && 0 == resultCode) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // A result code of 1 (Activity.RESULT_FIRST_USER) from any request ends the choose flow
        // with UPDATE before the superclass sees the result.
        if (1 == resultCode) {
            SDKUtils.exitChooseSDK(SNPay.SDKResult.UPDATE);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 21855, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState);
        // Both beans go under the same key, so if both were set the second put would win, but
        // initScene sets only one of them.
        if(payModesPDPResponseBean!=null){
            outState.putParcelable("recommendInfo",payModesPDPResponseBean);
        }
        if(payModesPDPSecResponseBean!=null){
            outState.putParcelable("recommendInfo",payModesPDPSecResponseBean);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21856, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Clears the shared chooser state whenever this activity is destroyed, recreation
        // included.
        SNPayChoose.getInstance().reset();
    }
}
