/*
 * Shows one payment-confirmation dialog with a recommended-method row, an other-way button and a
 * cancel button. The text, colors and visibility of these come from keys in the argument Bundle.
 * The static show removes any fragment already tagged NAME, creates a fresh instance, remembers it
 * in mDialog and adds it with a transaction that tolerates state loss. Click listeners must be
 * registered through the static setters before the view is created, because onCreateView is the
 * only place that attaches them. setPaying and reset switch the shown view between a locked paying
 * state and the interactive state, while dismissDialog drops the tracked instance and every
 * listener.
 */
package com.mivaro.mobile.paysdk.pay.common;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.common.utils.StringUtil;

public class ContinuePayDialog extends DialogFragment {

    public static final String NAME = "ContinuePayDialog";
    /**
     * Most recently created instance. getInstance, setPaying, reset and dismissDialog all work
     * through this reference rather than through this.
     */
    private static ContinuePayDialog mDialog;
    private FrameLayout rootView;
    /**
     * Arguments of the last created view, kept statically so reset can restore the bank name text
     * after a paying state.
     */
    private static Bundle bundle;
    /**
     * Static, so its value is shared by every instance. setPaying sets it, and reset and
     * dismissDialog clear it.
     */
    private static boolean isPaying = false;
    /**
     * These listeners are read only in onCreateView, so setting one after the view exists does not
     * change the buttons already shown.
     */
    private static View.OnClickListener recommendBtnListener;
    private static View.OnClickListener otherWayBtnListener;
    private static View.OnClickListener cancelBtnListener;

    public boolean getPayStatus() {
        return isPaying;
    }

    public static void setRecommendBtnListener(View.OnClickListener listener) {
        recommendBtnListener = listener;
    }

    public static void setOtherWayBtnListener(View.OnClickListener listener) {
        otherWayBtnListener = listener;
    }

    public static void setCancelBtnListener(View.OnClickListener listener) {
        cancelBtnListener = listener;
    }

    /**
     * Acts on the tracked instance, which need not be this one. The finally block clears the
     * static reference and all three listeners even when dismissal throws, so the next show starts
     * with no leftover listeners.
     */
    public void dismissDialog() {
        try {
            if (mDialog != null) {
                isPaying = false;
                mDialog.dismissAllowingStateLoss();
            }
        } catch (Exception e) {
            LogUtils.e(e);
        } finally {
            mDialog = null;
            recommendBtnListener = null;
            otherWayBtnListener = null;
            cancelBtnListener = null;
        }
    }

    public static ContinuePayDialog show(FragmentManager manager, Bundle bundle) {
        try {
            // Running pending transactions first lets findFragmentByTag see a dialog whose add has
            // not executed yet, so two quick calls still end with the earlier dialog removed.
            manager.executePendingTransactions();
            FragmentTransaction ft = null;
            ContinuePayDialog fragmentDialog = (ContinuePayDialog) manager.findFragmentByTag(NAME);
            if (fragmentDialog != null) {
                ft = manager.beginTransaction();
            }
            if (ft != null) {
                ft.remove(fragmentDialog).commitAllowingStateLoss();
            }

            mDialog = newInstance();
            // A missing key yields false, so the dialog is non-cancelable unless the caller asks
            // otherwise.
            boolean isCancelable = bundle.getBoolean("isCancelable", false);
            mDialog.setCancelable(isCancelable);
            mDialog.setArguments(bundle);
            mDialog.show(manager, NAME);
        } catch (IllegalStateException ise) {
            LogUtils.w("Double remove of error dialog fragment: ");
        } catch (Exception e) {
            LogUtils.e(e);
        }

        return mDialog;
    }

    /**
     * Commits with commitAllowingStateLoss instead of the plain commit used by the standard show,
     * so adding the dialog after the activity saved its state does not raise
     * IllegalStateException.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    private static ContinuePayDialog newInstance() {

        ContinuePayDialog dialog = new ContinuePayDialog();
        dialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.paysdk_dialog);

        return dialog;
    }

    public static ContinuePayDialog getInstance() {
        return mDialog;
    }

    /**
     * Locks the dialog while a payment runs. It disables the recommend row and both buttons,
     * replaces the bank text with the paying string, greys the button texts and hides the mark. It
     * reads the view of mDialog and uses it directly.
     */
    public void setPaying() {
        ViewGroup v = (ViewGroup) mDialog.getView();
        isPaying = true;

        LinearLayout continuePayDialogRecommend = (LinearLayout) v.findViewById(R.id.continue_pay_dialog_recommend);
        continuePayDialogRecommend.setEnabled(false);
        TextView continuePayDialogBank = (TextView) v.findViewById(R.id.continue_pay_dialog_bank);
        continuePayDialogBank.setText(ResUtil.getString(R.string.paysdk_paying));
        continuePayDialogBank.setTextColor(ResUtil.getColor(R.color.paysdk_color_little_black));
        Button continuePayDialogOtherWay = (Button) v.findViewById(R.id.continue_pay_dialog_otherway);
        continuePayDialogOtherWay.setTextColor(ResUtil.getColor(R.color.paysdk2_textColor_hint));
        continuePayDialogOtherWay.setEnabled(false);
        Button continuePayDialogCancel = (Button) v.findViewById(R.id.continue_pay_dialog_cancel);
        continuePayDialogCancel.setTextColor(ResUtil.getColor(R.color.paysdk2_textColor_hint));
        continuePayDialogCancel.setEnabled(false);
        ImageView continuePayDialogMark = (ImageView) v.findViewById(R.id.continue_pay_dialog_mark);
        continuePayDialogMark.setVisibility(View.GONE);
    }

    public void reset() {
        // Returns early without touching isPaying when the tracked instance has no view.
        ViewGroup v = (ViewGroup) mDialog.getView();
        if (v == null) {
            return;
        }
        isPaying = false;

        LinearLayout continuePayDialogRecommend = (LinearLayout) v.findViewById(R.id.continue_pay_dialog_recommend);
        continuePayDialogRecommend.setEnabled(true);
        TextView continuePayDialogBank = (TextView) v.findViewById(R.id.continue_pay_dialog_bank);
        // Restores the bank name from the stored arguments with "" as the default. The colors set
        // below are fixed blue and do not come from the bankNameColor, otherWayColor or
        // cancelTxtColor keys.
        continuePayDialogBank.setText(StringUtil.getBundleString(bundle, "bankName", ""));
        continuePayDialogBank.setTextColor(ResUtil.getColor(R.color.paysdk_text_color_blue));
        Button continuePayDialogOtherWay = (Button) v.findViewById(R.id.continue_pay_dialog_otherway);
        continuePayDialogOtherWay.setTextColor(ResUtil.getColor(R.color.paysdk_text_color_blue));
        continuePayDialogOtherWay.setEnabled(true);
        Button continuePayDialogCancel = (Button) v.findViewById(R.id.continue_pay_dialog_cancel);
        continuePayDialogCancel.setTextColor(ResUtil.getColor(R.color.paysdk_text_color_blue));
        continuePayDialogCancel.setEnabled(true);
        ImageView continuePayDialogMark = (ImageView) v.findViewById(R.id.continue_pay_dialog_mark);
        continuePayDialogMark.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(
                R.layout.paysdk_continue_pay_dialog, container,
                false);
        // Each view creation overwrites the static copy that reset reads.
        bundle = getArguments();
        String title = null;
        String bankName = null;
        // -1 means no color was given. An ARGB int of -1 (0xFFFFFFFF, opaque white) therefore
        // cannot be applied through these keys.
        int bankNameColor = -1;
        boolean markShow = false;
        boolean priceShow = false;
        String priceTxt = null;
        String otherWay = null;
        int otherWayColor = -1;
        boolean otherWayShow = false;
        String cancelTxt = null;
        int cancelTxtColor = -1;
        // A value is read only when its key is present. A missing key, or an empty string after
        // the TextUtils.isEmpty checks below, leaves the layout's own text or color.
        if (bundle != null) {
            if (bundle.containsKey("title")) {
                title = bundle.getString("title");
            }
            if (bundle.containsKey("bankName")) {
                bankName = bundle.getString("bankName");
            }
            if (bundle.containsKey("bankNameColor")) {
                bankNameColor = bundle.getInt("bankNameColor");
            }
            if (bundle.containsKey("markShow")) {
                markShow = bundle.getBoolean("markShow");
            }
            if (bundle.containsKey("priceShow")) {
                priceShow = bundle.getBoolean("priceShow");
            }
            if (bundle.containsKey("priceTxt")) {
                priceTxt = bundle.getString("priceTxt");
            }
            if (bundle.containsKey("otherWayShow")) {
                otherWayShow = bundle.getBoolean("otherWayShow");
            }
            if (bundle.containsKey("otherWay")) {
                otherWay = bundle.getString("otherWay");
            }
            if (bundle.containsKey("otherWayColor")) {
                otherWayColor = bundle.getInt("otherWayColor");
            }
            if (bundle.containsKey("cancelTxt")) {
                cancelTxt = bundle.getString("cancelTxt");
            }
            if (bundle.containsKey("cancelTxtColor")) {
                cancelTxtColor = bundle.getInt("cancelTxtColor");
            }
        }

        rootView = (FrameLayout) v.findViewById(R.id.custon_dialog);

        TextView continuePayDialogTitle = (TextView) v.findViewById(R.id.continue_pay_dialog_title);
        LinearLayout continuePayDialogRecommend = (LinearLayout) v.findViewById(R.id.continue_pay_dialog_recommend);
        TextView continuePayDialogBank = (TextView) v.findViewById(R.id.continue_pay_dialog_bank);
        ImageView continuePayDialogMark = (ImageView) v.findViewById(R.id.continue_pay_dialog_mark);
        LinearLayout continuePayDialogPriceLayout = (LinearLayout) v.findViewById(R.id.continue_pay_dialog_price_layout);
        TextView continuePayDialogPrice = (TextView) v.findViewById(R.id.continue_pay_dialog_price);
        Button continuePayDialogOtherWay = (Button) v.findViewById(R.id.continue_pay_dialog_otherway);
        Button continuePayDialogCancel = (Button) v.findViewById(R.id.continue_pay_dialog_cancel);
        if (!TextUtils.isEmpty(title)) {
            continuePayDialogTitle.setText(title);
        }
        if (!TextUtils.isEmpty(bankName)) {
            continuePayDialogBank.setText(bankName);
        }
        if (bankNameColor != -1) {
            continuePayDialogBank.setTextColor(bankNameColor);
        }
        // The three show flags default to false. With no keys, the mark, the price row and the
        // other-way button are all GONE.
        if (markShow) {
            continuePayDialogMark.setVisibility(View.VISIBLE);
        } else {
            continuePayDialogMark.setVisibility(View.GONE);
        }
        if (priceShow) {
            continuePayDialogPriceLayout.setVisibility(View.VISIBLE);
        } else {
            continuePayDialogPriceLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(priceTxt)) {
            continuePayDialogPrice.setText(priceTxt);
        }
        if (otherWayShow) {
            continuePayDialogOtherWay.setVisibility(View.VISIBLE);
        } else {
            continuePayDialogOtherWay.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(otherWay)) {
            continuePayDialogOtherWay.setText(otherWay);
        }
        if (otherWayColor != -1) {
            continuePayDialogOtherWay.setTextColor(otherWayColor);
        }
        if (!TextUtils.isEmpty(cancelTxt)) {
            continuePayDialogCancel.setText(cancelTxt);
        }
        if (cancelTxtColor != -1) {
            continuePayDialogCancel.setTextColor(cancelTxtColor);
        }
        // A listener is attached only when its setter ran before this point. A null listener
        // leaves the view's existing click handling as it is.
        if (continuePayDialogRecommend != null && recommendBtnListener != null) {
            continuePayDialogRecommend.setOnClickListener(recommendBtnListener);
        }
        if (continuePayDialogOtherWay != null && otherWayBtnListener != null) {
            continuePayDialogOtherWay.setOnClickListener(otherWayBtnListener);
        }
        if (continuePayDialogCancel != null && cancelBtnListener != null) {
            continuePayDialogCancel.setOnClickListener(cancelBtnListener);
        }

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listeners are cleared only when this is still the tracked instance and the activity
        // is not being recreated for a configuration change. A null activity counts as not
        // changing. Destroying a replaced instance therefore keeps its successor's listeners.
        if (mDialog == this && (getActivity() == null || !getActivity().isChangingConfigurations())) {
            recommendBtnListener = null;
            otherWayBtnListener = null;
            cancelBtnListener = null;
        }
    }

    /**
     * The FrameLayout found in onCreateView, or null before the view is created.
     */
    public ViewGroup getRootView() {
        return rootView;
    }

}
