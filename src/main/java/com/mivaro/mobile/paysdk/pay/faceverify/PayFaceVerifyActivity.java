/*
 * Hosts the SMS check step of a face-verify payment, picking one of three SMS fragments from two
 * flags in its argument bundle and keeping the needed arguments across recreation. onCreate takes
 * the bundle from saved state or the launching intent, hides the title and spacer, then
 * initFragment reads isFromSinglePay and isFrontCashier and attaches the matching fragment.
 * onSaveInstanceState writes back the flags and the keys for the current branch, so a recreated
 * activity builds the same fragment. The back key is ignored.
 */
package com.mivaro.mobile.paysdk.pay.faceverify;

import android.os.Bundle;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.cashierpay.FrontCashierSmsFragment;
import com.mivaro.mobile.paysdk.pay.cashierpay.SMSCheckFragment;
import com.mivaro.mobile.paysdk.pay.cashierpay.SingleClickPaySmsFragment;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;

public class PayFaceVerifyActivity extends BaseActivity {

    /**
     * Each method opens with a PatchProxy.proxy guard on this field, and when the result reports
     * isSupported the method returns at once without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The one source of arguments, and the same instance is handed to whichever fragment is
     * created.
     */
    private Bundle paramBundle;
    private boolean isFromSinglePay;
    private boolean isFrontCashier;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 21531, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // On first launch the arguments come from the intent extras; after recreation they come
        // from the bundle that onSaveInstanceState filled.
        if (null == savedInstanceState) {
            paramBundle = getIntent().getExtras();
        } else {
            paramBundle = savedInstanceState;
        }
        dismissHeadTitle();
        removeSpaceView();
        initFragment();
    }

    private void removeSpaceView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21532, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View spaceView = findViewById(R.id.space_view);
        if (spaceView != null) {
            spaceView.setVisibility(View.GONE);
        }
    }

    private void initFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21533, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Flag order decides the fragment: isFromSinglePay wins, so both true gives
        // SingleClickPaySmsFragment, and both false (or keys absent) gives SMSCheckFragment.
        isFromSinglePay = paramBundle.getBoolean("isFromSinglePay", false);
        isFrontCashier = paramBundle.getBoolean("isFrontCashier", false);
        if (isFromSinglePay) {
            SingleClickPaySmsFragment singleClickPaySmsFragment = new SingleClickPaySmsFragment();
            singleClickPaySmsFragment.setArguments(paramBundle);
            // The one-argument initFragment inherited from BaseActivity receives the fragment, not
            // this private method.
            initFragment(singleClickPaySmsFragment);
        } else if (isFrontCashier) {
            FrontCashierSmsFragment frontCashierSmsFragment = new FrontCashierSmsFragment();
            frontCashierSmsFragment.setArguments(paramBundle);
            initFragment(frontCashierSmsFragment);
        } else {
            SMSCheckFragment smsCheckFragment = new SMSCheckFragment();
            smsCheckFragment.setArguments(paramBundle);
            initFragment(smsCheckFragment);
        }
    }

    /**
     * An empty body means the hardware back key does nothing here.
     */
    @Override
    public void onBackPressed() {
        // 禁止物理返回键
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 21534, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState);
        // Only keys for the current branch are copied, so anything the fragments read outside
        // these keys is lost on recreation.
        if (paramBundle != null) {
            // 设置单击支付参数
            Object object = paramBundle.getParcelable("singleClickPaySmsInfo");
            // The single-click info and isPreEbuy are saved together, and only when that info is
            // present.
            if (object != null) {
                outState.putParcelable("singleClickPaySmsInfo", paramBundle.getParcelable("singleClickPaySmsInfo"));
                outState.putBoolean("isPreEbuy", paramBundle.getBoolean("isPreEbuy", false));
            }
            // This is the SMSCheckFragment branch; its key names must match the launcher's
            // spelling exactly, since the recreated bundle is read by the same names.
            if (!isFromSinglePay && !isFrontCashier) {
                // cashierSDK参数
                outState.putParcelable("chasierBean", paramBundle.getParcelable("chasierBean"));
                outState.putParcelable("paySms", paramBundle.getParcelable("paySms"));
                outState.putString("installment", paramBundle.getString("installment"));
                outState.putString("simplePass", paramBundle.getString("simplePass"));
                outState.putInt("checkedModel", paramBundle.getInt("checkedModel"));
                outState.putBoolean("isPayPwd", paramBundle.getBoolean("isPayPwd"));
                outState.putLong("payMoney", paramBundle.getLong("payMoney"));
            }
            // This is the FrontCashierSmsFragment branch, which needs only its bean and the SMS
            // data.
            if (!isFromSinglePay && isFrontCashier) {
                // 收银台前置参数
                outState.putParcelable("cashierBean", paramBundle.getParcelable("cashierBean"));
                outState.putParcelable("paySms", paramBundle.getParcelable("paySms"));
            }
            // 人脸验证参数
            outState.putString("faceVerifyToken", paramBundle.getString("faceVerifyToken", ""));
            outState.putString("faceVerifySerialNo", paramBundle.getString("faceVerifySerialNo", ""));
            // 其他参数
            outState.putBoolean("isFromSinglePay", isFromSinglePay);
            outState.putBoolean("isFrontCashier", isFrontCashier);
            outState.putBoolean("isFaceMode", paramBundle.getBoolean("isFaceMode", false));
        }
    }

}
