/*
 * Turns error codes from SMS-verification payment steps into user feedback: a toast, a one- or
 * two-button dialog, or a jump back to the cashier screen. Each handle method first lets the patch
 * redirect claim the call. It then returns early if the soft-referenced activity or fragment has
 * been cleared, and otherwise matches errorCode against fixed string sets in an if/else chain.
 * Dialog buttons end the SDK session through SDKUtils.exitSDK with a chosen result, clear the code
 * input, or open another payment channel using the model stored by setCurrentCheckModel, which
 * should be set before handleSmsError runs.
 */
package com.mivaro.mobile.paysdk.pay.common.utils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.CashierPrepareActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.BaseFragment;
import com.mivaro.mobile.paysdk.kernel.view.CustomDialog;
import com.mivaro.mobile.paysdk.pay.fastpay.SNFastPayManager;

import java.lang.ref.SoftReference;

public class CashierPayErrorHandler {
    public interface PayErrorHandlerInterface {
        void onLeftListener();
    }

    /**
     * Static hook passed to every PatchProxy.proxy call here; when a call reports isSupported, the
     * method returns at once and none of its own logic runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held softly so this handler does not keep the screen alive; get() can return null once the
     * referent is collected, which is why each entry point checks both references before doing
     * anything.
     */
    private SoftReference<BaseActivity> activity;
    private SoftReference<BaseFragment> fragment;
    /**
     * Read only by the "select other payment" button in handleSmsError's fallback branch, where it
     * is handed to SDKUtils.toPayNewChannel; it keeps its default of 0 until setCurrentCheckModel
     * is called.
     */
    private int currentCheckedModel;
    private CashierResponseInfoBean cashierPrepaResponseInfoBean;
    private PayErrorHandlerInterface handlerInterface;

    public void setCurrentCheckModel(int currentModel){
        this.currentCheckedModel = currentModel;
    }

    public void setHandlerInterface(PayErrorHandlerInterface handlerInterface) {
        this.handlerInterface = handlerInterface;
    }

    /**
     * Note the argument order, fragment first; the fragment supplies the FragmentManager that
     * every dialog is shown on, and the activity is used for navigation and finishing.
     */
    public CashierPayErrorHandler(BaseFragment fragment,BaseActivity activity) {
        this.activity = new SoftReference<>(activity);
        this.fragment = new SoftReference<>(fragment);
    }

    public void handleSmsError(String errorCode, final String sErrorMsg) {
        // Three exits in one condition: a patch handled the call, the activity was collected, or
        // the fragment was collected; in each case nothing is shown.
        if (PatchProxy.proxy(new Object[]{errorCode, sErrorMsg}, this, changeQuickRedirect, false, 21127, new Class[]{String.class, String.class}, Void.TYPE).isSupported || activity.get() == null || fragment.get() == null) {
            return;
        }

        // These codes only show a toast with the server message, so the current screen and session
        // stay as they are.
        if ("0218".equals(errorCode) || "0219".equals(errorCode) || "1798".equals(errorCode)) {
            ToastUtil.showMessage(sErrorMsg);
        } else if ("0206".equals(errorCode)) {

            Bundle bundle = new Bundle();
            // Every dialog is built the same way: static CustomDialog setters fill a fresh Bundle
            // with button text and content, register the click listener, then show(...) displays
            // it on the fragment's FragmentManager.
            CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_confrim);
            CustomDialog.setContent(bundle, sErrorMsg);
            CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog.dismissDialog();
                    // The dialog is dismissed before the session ends, so it is gone when the SDK
                    // reports ABORT.
                    SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                }
            });
            // Passes isCancelable=false in the bundle; the 0220 and A9 branches leave the key out.
            bundle.putBoolean("isCancelable", false);
            CustomDialog.show(fragment.get().getFragmentManager(), bundle);

        } else if ("0220".equals(errorCode)) {
            Bundle bundle = new Bundle();
            CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_confrim);
            CustomDialog.setContent(bundle, sErrorMsg);
            CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The only branch in this method whose button merely closes the dialog, so the
                    // user stays in the flow.
                    CustomDialog.dismissDialog();
                }
            });
            CustomDialog.show(fragment.get().getFragmentManager(), bundle);

        } else if ("A9001".equals(errorCode) || "A9002".equals(errorCode) || "A9009".equals(errorCode)) {

            Bundle bundle = new Bundle();
            CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_confrim);
            CustomDialog.setContent(bundle, sErrorMsg);
            CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Here the order is reversed: the SDK is told FAILURE first and the dialog is
                    // dismissed afterwards.
                    SDKUtils.exitSDK(SNPay.SDKResult.FAILURE);
                    CustomDialog.dismissDialog();
                }
            });
            CustomDialog.show(fragment.get().getFragmentManager(), bundle);
        } else if("0234".equals(errorCode)){

            Bundle bundle = new Bundle();
            CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_confrim);
            CustomDialog.setContent(bundle, sErrorMsg);
            CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog.dismissDialog();
                    // This code ends the session with SUCCESS even though it arrives through the
                    // error handler.
                    SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
                }
            });
            bundle.putBoolean("isCancelable", false);
            CustomDialog.show(fragment.get().getFragmentManager(), bundle);

        }else if("0235".equals(errorCode) || "0236".equals(errorCode)){

            Bundle bundle = new Bundle();
            CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_confrim);
            CustomDialog.setContent(bundle, sErrorMsg);
            CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog.dismissDialog();
                    SDKUtils.exitSDK(SNPay.SDKResult.ERROR);
                }
            });
            bundle.putBoolean("isCancelable", false);
            CustomDialog.show(fragment.get().getFragmentManager(), bundle);

        }else {

            // Any other code: offer to cancel or switch to another payment method
            String strMsg = sErrorMsg;
            // Fallback text, for example errorCode "E5" with an empty message gives the failure
            // tip followed by "(E5)"; with both empty it is the tip alone; a non-empty message is
            // used unchanged.
            if (TextUtils.isEmpty(sErrorMsg)) {
                if (TextUtils.isEmpty(errorCode)) {
                    strMsg = ResUtil.getString(R.string.paysdk2_pay_failed_tip);
                } else {
                    strMsg = ResUtil.getString(R.string.paysdk2_pay_failed_tip) + "(" + errorCode + ")";
                }
            }
            // When both inputs are empty this picks the bare tip, which is the same value strMsg
            // already holds, so the result always equals strMsg.
            String sCoupMsg = TextUtils.isEmpty(errorCode) && TextUtils.isEmpty(sErrorMsg) ? (ResUtil.getString(R.string.paysdk2_pay_failed_tip)) : (strMsg);

            Bundle bundle = new Bundle();
            CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_cancel);
            CustomDialog.setRightBtnTxt(bundle, R.string.paysdk_select_other_payment);
            CustomDialog.setContent(bundle, sCoupMsg);
            CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog.dismissDialog();
                    SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                }
            });
            CustomDialog.setRightBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog.dismissDialog();
                    // Opens the channel for currentCheckedModel and then finishes the hosting
                    // activity, so the new channel replaces this screen rather than stacking on
                    // it.
                    SDKUtils.toPayNewChannel(activity.get(), currentCheckedModel);
                    activity.get().finish();
                }
            });
            CustomDialog.show(fragment.get().getFragmentManager(), bundle);
        }

    }

    /**
     * Fast-pay variant: codes 0218 and 0219 show a toast; every other code, including null, leaves
     * fast pay and sends the user back to the cashier screen.
     */
    public void handleFastPaySmsError(String errorCode, String sErrorMsg) {
        if (PatchProxy.proxy(new Object[]{errorCode, sErrorMsg}, this, changeQuickRedirect, false, 21128, new Class[]{String.class, String.class}, Void.TYPE).isSupported || activity.get() == null || fragment.get() == null) {
            return;
        }
        if ("0218".equals(errorCode) || "0219".equals(errorCode)) {
            ToastUtil.showMessage(sErrorMsg);
        } else {
            Intent ii = new Intent(activity.get(), CashierPrepareActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP makes Android finish any activities above an existing
            // CashierPrepareActivity in the task instead of opening a second copy.
            ii.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.get().startActivity(ii);
            // The fast pay session is closed with ABORT after the cashier screen is requested,
            // passing null as its second argument.
            SNFastPayManager.getInstance().finish(KernelConfig.SDKResult.ABORT, null);
        }
    }

    /**
     * Variant used where the user typed an SMS code into editphoneCode; it matches the same codes
     * as handleSmsError except that 0220 gets no own branch, and it never offers another payment
     * channel.
     */
    public void handleWillSmsError(String errorCode, final String sErrorMsg, final EditText editphoneCode) {
        if (PatchProxy.proxy(new Object[]{errorCode, sErrorMsg, editphoneCode}, this, changeQuickRedirect, false, 21129, new Class[]{String.class, String.class, EditText.class}, Void.TYPE).isSupported || activity.get() == null || fragment.get() == null) {
            return;
        }

        if ("0218".equals(errorCode) || "0219".equals(errorCode)) {
            // For 0218 and 0219 this variant offers a choice instead of a toast: cancel aborts the
            // session, retry keeps it open.
            Bundle bundle = new Bundle();
            CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_cancel);
            CustomDialog.setRightBtnTxt(bundle, R.string.paysdk_retry);
            CustomDialog.setContent(bundle, sErrorMsg);
            CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog.dismissDialog();
                    SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                }
            });
            CustomDialog.setRightBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog.dismissDialog();
                    // Retry only empties the code field so the user can enter a new code; no new
                    // request is sent from here.
                    editphoneCode.setText("");
                }
            });
            bundle.putBoolean("isCancelable", false);
            CustomDialog.show(fragment.get().getFragmentManager(), bundle);
        } else if ("0206".equals(errorCode)) {

            Bundle bundle = new Bundle();
            CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_confrim);
            CustomDialog.setContent(bundle, sErrorMsg);
            CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog.dismissDialog();
                    SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                }
            });
            bundle.putBoolean("isCancelable", false);
            CustomDialog.show(fragment.get().getFragmentManager(), bundle);

        } else if ("A9001".equals(errorCode) || "A9002".equals(errorCode) || "A9009".equals(errorCode)) {

            Bundle bundle = new Bundle();
            CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_confrim);
            CustomDialog.setContent(bundle, sErrorMsg);
            CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SDKUtils.exitSDK(SNPay.SDKResult.FAILURE);
                    CustomDialog.dismissDialog();
                }
            });
            CustomDialog.show(fragment.get().getFragmentManager(), bundle);
        } else if("0234".equals(errorCode)){

            Bundle bundle = new Bundle();
            CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_confrim);
            CustomDialog.setContent(bundle, sErrorMsg);
            CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog.dismissDialog();
                    SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
                }
            });
            bundle.putBoolean("isCancelable", false);
            CustomDialog.show(fragment.get().getFragmentManager(), bundle);

        }else if("0235".equals(errorCode) || "0236".equals(errorCode)){

            Bundle bundle = new Bundle();
            CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_confrim);
            CustomDialog.setContent(bundle, sErrorMsg);
            CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog.dismissDialog();
                    SDKUtils.exitSDK(SNPay.SDKResult.ERROR);
                }
            });
            bundle.putBoolean("isCancelable", false);
            CustomDialog.show(fragment.get().getFragmentManager(), bundle);

        }else {
            // Unlike handleSmsError, any unmatched code shows the raw message with a single
            // confirm button that ends the session with FAILURE; no fallback text is built, so an
            // empty message gives an empty dialog body.
            Bundle bundle = new Bundle();
            CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_confrim);
            CustomDialog.setContent(bundle, sErrorMsg);
            CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog.dismissDialog();
                    SDKUtils.exitSDK(SNPay.SDKResult.FAILURE);
                }
            });
            bundle.putBoolean("isCancelable", false);
            CustomDialog.show(fragment.get().getFragmentManager(), bundle);
        }

    }
}
