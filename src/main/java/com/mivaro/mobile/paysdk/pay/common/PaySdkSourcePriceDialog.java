/*
 * Shows a dialog with a pay row that displays a price and a cancel button, using the same static
 * single-instance pattern as the other dialog in this package. The static show removes any
 * fragment tagged NAME, creates and tracks a new instance in mDialog, and adds it with a
 * state-loss-tolerant commit. The title, price and cancel texts come from the argument Bundle, and
 * the static listener setters must run before the view is created. setPaying hides the tips view,
 * shows a paying view with a three-dot alpha loading indicator and disables cancel. reset reverses
 * those changes, and dismissDialog clears the instance and both listeners.
 */
package com.mivaro.mobile.paysdk.pay.common;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.utils.ResUtil;
import com.mivaro.mobile.paysdk.kernel.view.loading.indicator.BallAlphaIndicator;
import com.mivaro.mobile.paysdk.kernel.view.loading.view.LoadingIndicatorView;
import com.mivaro.mobile.paysdk.pay.R;

import java.util.ArrayList;

public class PaySdkSourcePriceDialog extends DialogFragment {

    public static final String NAME = "PaySdkSourcePriceDialog";
    /**
     * Last created instance. The instance methods below reach the view through it rather than
     * through this.
     */
    private static PaySdkSourcePriceDialog mDialog;
    private FrameLayout rootView;
    private static Bundle bundle;
    /**
     * Static and shared by every instance. setPaying sets it, and reset and dismissDialog clear
     * it.
     */
    private static boolean isPaying = false;
    private static View.OnClickListener sourcePayBtnListener;
    private static View.OnClickListener cancelBtnListener;

    public boolean getPayStatus() {
        return isPaying;
    }

    public static void setCancelBtnListener(View.OnClickListener listener) {
        cancelBtnListener = listener;
    }

    public static void setSourcePayBtnListener(View.OnClickListener listener) {
        sourcePayBtnListener = listener;
    }

    /**
     * The finally block runs even if dismissAllowingStateLoss throws, so the tracked instance and
     * both listeners are always released.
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
            sourcePayBtnListener = null;
            cancelBtnListener = null;
        }
    }

    public static PaySdkSourcePriceDialog show(FragmentManager manager, Bundle bundle) {
        try {
            // Running pending adds first means a dialog committed just before this call is found
            // by tag and removed.
            manager.executePendingTransactions();
            FragmentTransaction ft = null;
            PaySdkSourcePriceDialog fragmentDialog = (PaySdkSourcePriceDialog) manager.findFragmentByTag(NAME);
            if (fragmentDialog != null) {
                ft = manager.beginTransaction();
            }
            if (ft != null) {
                ft.remove(fragmentDialog).commitAllowingStateLoss();
            }

            mDialog = newInstance();
            // The dialog stays non-cancelable unless the Bundle sets isCancelable to true.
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
     * Uses commitAllowingStateLoss so that showing after onSaveInstanceState does not throw the
     * way the standard commit would.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    private static PaySdkSourcePriceDialog newInstance() {

        PaySdkSourcePriceDialog dialog = new PaySdkSourcePriceDialog();
        dialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.paysdk_dialog);

        return dialog;
    }

    public static PaySdkSourcePriceDialog getInstance() {
        return mDialog;
    }

    /**
     * Only the cancel button is disabled here. The pay row keeps its enabled state and listener
     * while the paying view is visible.
     */
    public void setPaying() {
        ViewGroup v = (ViewGroup) mDialog.getView();
        isPaying = true;

        View source_price_pay_dialog_trips = v.findViewById(R.id.source_price_pay_dialog_trips);
        source_price_pay_dialog_trips.setVisibility(View.GONE);
        View source_price_pay_dialog_paying = v.findViewById(R.id.source_price_pay_dialog_paying);
        source_price_pay_dialog_paying.setVisibility(View.VISIBLE);
        setPayingBtnLoading();
        Button continuePayDialogCancel = (Button) v.findViewById(R.id.source_price_pay_dialog_cancel);
        continuePayDialogCancel.setTextColor(ResUtil.getColor(R.color.paysdk2_textColor_hint));
        continuePayDialogCancel.setEnabled(false);
    }

    /**
     * Builds a new indicator on each call and installs it on the loading view. This replaces any
     * indicator set by an earlier setPaying.
     */
    public void setPayingBtnLoading() {
        ViewGroup v = (ViewGroup) mDialog.getView();
        //初始化圆点加载指示
        LoadingIndicatorView loadingIndicatorView = (LoadingIndicatorView) v.findViewById(R.id.source_price_pay_dialog_paying_loading);
        BallAlphaIndicator ballAlphaIndicator = new BallAlphaIndicator();
        //设置圆点间隔
        float circleSpace = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.5f, getResources().getDisplayMetrics());
        ballAlphaIndicator.setCircleSpace(circleSpace);
        ballAlphaIndicator.setDurationTime(1500);
        ArrayList<ValueAnimator> animators = new ArrayList<>();
        // ofInt spreads the three values evenly over the animation. The first list stays at 255,
        // the second rises from 0 to 255 in the first half, and the third rises only in the second
        // half, so full alpha reaches the lists one after another.
        ValueAnimator fir_alphaAnim = ValueAnimator.ofInt(255, 255, 255);
        animators.add(fir_alphaAnim);
        ValueAnimator sec_alphaAnim = ValueAnimator.ofInt(0, 255, 255);
        animators.add(sec_alphaAnim);
        ValueAnimator thi_alphaAnim = ValueAnimator.ofInt(0, 0, 255);
        animators.add(thi_alphaAnim);
        ballAlphaIndicator.setDefaultAnimators(animators);
        ballAlphaIndicator.setColor(ResUtil.getColor(R.color.paysdk_color_little_black));
        loadingIndicatorView.setIndicator(ballAlphaIndicator);
    }

    /**
     * Does nothing, including leaving isPaying set, when the tracked instance has no view.
     */
    public void reset() {
        ViewGroup v = (ViewGroup) mDialog.getView();
        if (v == null) {
            return;
        }
        isPaying = false;

        View source_price_pay_dialog_trips = v.findViewById(R.id.source_price_pay_dialog_trips);
        source_price_pay_dialog_trips.setVisibility(View.VISIBLE);
        View source_price_pay_dialog_paying = v.findViewById(R.id.source_price_pay_dialog_paying);
        source_price_pay_dialog_paying.setVisibility(View.GONE);
        Button continuePayDialogCancel = (Button) v.findViewById(R.id.source_price_pay_dialog_cancel);
        continuePayDialogCancel.setTextColor(ResUtil.getColor(R.color.paysdk_text_color_blue));
        continuePayDialogCancel.setEnabled(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(
                R.layout.paysdk_source_price_pay_dialog, container,
                false);
        // Overwrites the static copy with each view creation.
        bundle = getArguments();
        String title = null;
        String priceTxt = null;
        String cancelTxt = null;
        // Keys that are missing, or that hold empty strings, leave the layout's own texts in
        // place.
        if (bundle != null) {
            if (bundle.containsKey("title")) {
                title = bundle.getString("title");
            }
            if (bundle.containsKey("priceTxt")) {
                priceTxt = bundle.getString("priceTxt");
            }
            if (bundle.containsKey("cancelTxt")) {
                cancelTxt = bundle.getString("cancelTxt");
            }
        }

        // Stored for getRootView. It is null until this method has run.
        rootView = (FrameLayout) v.findViewById(R.id.custon_dialog);

        TextView sourcePricePayDialogTitle = (TextView) v.findViewById(R.id.source_price_pay_dialog_title);
        LinearLayout sourcePricePayLayout = (LinearLayout) v.findViewById(R.id.source_price_pay_dialog_pay);
        TextView sourcePricePay = (TextView) v.findViewById(R.id.source_price_pay_dialog_price);
        Button sourcePricePayCancel = (Button) v.findViewById(R.id.source_price_pay_dialog_cancel);
        if (!TextUtils.isEmpty(title)) {
            sourcePricePayDialogTitle.setText(title);
        }
        if (!TextUtils.isEmpty(priceTxt)) {
            sourcePricePay.setText(priceTxt);
        }
        if (!TextUtils.isEmpty(cancelTxt)) {
            sourcePricePayCancel.setText(cancelTxt);
        }

        // The listeners attach only if their setters ran before view creation.
        if (sourcePricePayLayout != null && sourcePayBtnListener != null) {
            sourcePricePayLayout.setOnClickListener(sourcePayBtnListener);
        }
        if (sourcePricePayCancel != null && cancelBtnListener != null) {
            sourcePricePayCancel.setOnClickListener(cancelBtnListener);
        }

        return v;
    }

    public ViewGroup getRootView() {
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A configuration change keeps the listeners so that the recreated dialog can attach them
        // again.
        if (getActivity() != null && getActivity().isChangingConfigurations()) {
            return;
        }
        // Only the tracked dialog drops the listeners, so a replacement keeps them.
        if (mDialog == this) {
            sourcePayBtnListener = null;
            cancelBtnListener = null;
        }
    }
}
