/*
 * Shows a small fast-pay status dialog with three states: paying, success and failed, coded "0",
 * "1" and "2". show builds and commits a new instance held in the static mDialog. The arguments
 * bundle decides whether it is cancelable and, in onCreateView, sets the first icon and the
 * status, content and tips texts. Afterwards setPaySuccessStatus, setNeedToVerify and
 * setPayFailedStatus rewrite that same view in place. They always go through mDialog, not the
 * instance they are called on, so they only work after show has run and the view exists, and
 * before dismissDialog clears mDialog.
 */
package com.mivaro.mobile.paysdk.pay.common;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPaySuccessInfo;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.view.PaySdkFastPaySuccessView;

public class SdkFastPaySimpleDialog extends DialogFragment {
    /**
     * Values of the payStatus argument read in onCreateView; they are strings and are matched with
     * equals.
     */
    public static final String FAST_PAY_SIMPLE_FAILED = "2";
    public static final String FAST_PAY_SIMPLE_PAYING = "0";
    public static final String FAST_PAY_SIMPLE_SUCCESS = "1";
    /**
     * Same tag as SdkFastPayDialog, so showing either dialog removes the other from the fragment
     * manager.
     */
    public static final String NAME = "SdkFastPayDialog";
    public static ChangeQuickRedirect changeQuickRedirect;
    private static Bundle mBundle;
    /**
     * The one dialog every instance and static method here acts on; show overwrites it and
     * dismissDialog nulls it.
     */
    private static SdkFastPaySimpleDialog mDialog;

    public void dismissDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21012, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mDialog != null) {
            try {
                // dismissAllowingStateLoss does not throw after the host saved its state, and the
                // finally block clears mDialog even when dismissal fails.
                mDialog.dismissAllowingStateLoss();
            } catch (Exception e) {
                LogUtils.e(e);
            } finally {
                mDialog = null;
            }
        }
    }

    public static SdkFastPaySimpleDialog show(FragmentManager manager, Bundle bundle) {
        FragmentTransaction dialogFragment = null;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{manager, bundle}, null, changeQuickRedirect, true, 21013, new Class[]{FragmentManager.class, Bundle.class}, SdkFastPaySimpleDialog.class);
        if (result.isSupported) {
            return (SdkFastPaySimpleDialog) result.result;
        }
        try {
            // Pending transactions run first, so a dialog committed just before is found by tag
            // and removed before the new one is added.
            manager.executePendingTransactions();
            Fragment oldFragment = manager.findFragmentByTag(NAME);
            if (oldFragment != null) {
                dialogFragment = manager.beginTransaction();
            }
            if (dialogFragment != null) {
                dialogFragment.remove(oldFragment).commitAllowingStateLoss();
            }
            mDialog = newInstance();
            // Missing isCancelable means not cancelable. A null bundle throws here and is only
            // logged, so the returned mDialog is a new instance that was never shown.
            boolean cancelable = bundle.getBoolean("isCancelable", false);
            mDialog.setCancelable(cancelable);
            mDialog.setArguments(bundle);
            mDialog.show(manager, NAME);
        } catch (IllegalStateException e) {
            LogUtils.w("Double remove of error dialog fragment: ");
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return mDialog;
    }

    /**
     * Adds the fragment with a state-loss commit in place of DialogFragment's normal commit, so it
     * does not throw once the host has saved its state.
     */
    public void show(FragmentManager manager, String tag) {
        if (PatchProxy.proxy(new Object[]{manager, tag}, this, changeQuickRedirect, false, 21014, new Class[]{FragmentManager.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    private static SdkFastPaySimpleDialog newInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 21015, new Class[0], SdkFastPaySimpleDialog.class);
        if (result.isSupported) {
            return (SdkFastPaySimpleDialog) result.result;
        }
        SdkFastPaySimpleDialog p = new SdkFastPaySimpleDialog();
        // Style 2 is DialogFragment.STYLE_NO_FRAME, combined with the SDK dialog theme.
        p.setStyle(2, R.style.paysdk_dialog);
        return p;
    }

    public static SdkFastPaySimpleDialog getInstance() {
        return mDialog;
    }

    /**
     * Switches the existing view to success. The spinner and error mark are hidden, the success
     * view is shown and animated, and the status text is set to "payment succeeded". Content and
     * tips are then filled from data, and a null data or an empty field hides the matching line.
     */
    public void setPaySuccessStatus(SingleClickPaySuccessInfo data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 21016, new Class[]{SingleClickPaySuccessInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // mDialog must be showing with its view created, since the view is taken from it and not
        // from this instance.
        ViewGroup viewGroup = (ViewGroup) mDialog.getView();
        ((ProgressBar) viewGroup.findViewById(R.id.fastpay_simple_loading)).setVisibility(View.GONE);
        ((ImageView) viewGroup.findViewById(R.id.fastpay_simple_mark)).setVisibility(View.GONE);
        PaySdkFastPaySuccessView simplemsuccessView = (PaySdkFastPaySuccessView) viewGroup.findViewById(R.id.fastpay_simple_success);
        simplemsuccessView.setVisibility(View.VISIBLE);
        // The animation starts only here; onCreateView shows the success view for status "1"
        // without starting it.
        simplemsuccessView.startAnimator();
        ((TextView) viewGroup.findViewById(R.id.fastpay_simple_status)).setVisibility(View.VISIBLE);
        ((TextView) viewGroup.findViewById(R.id.fastpay_simple_status)).setText("支付成功");
        TextView simpleContent = (TextView) viewGroup.findViewById(R.id.fastpay_simple_content);
        if (data == null || TextUtils.isEmpty(data.getPromotionDesc())) {
            simpleContent.setVisibility(View.GONE);
        } else {
            simpleContent.setVisibility(View.VISIBLE);
            // Example: promotionDesc "5" builds 本次共优惠<font color="#ff0000">5</font>元, which
            // Html.fromHtml renders as a savings line with the amount in red.
            String SDKColor = "<font color=\"#ff0000\">";
            String promotionDesc = data.getPromotionDesc();
            simpleContent.setText(Html.fromHtml("本次共优惠" + SDKColor + promotionDesc + "</font>元"));
        }
        TextView simpleTips = (TextView) viewGroup.findViewById(R.id.fastpay_simple_tips);
        // The gray color is set on every call, which undoes the orange that setNeedToVerify may
        // have put on this same line.
        simpleTips.setTextColor(ResUtil.getColor(R.color.paysdk2_color_little_gray));
        if (data == null || TextUtils.isEmpty(data.getFinalPayChannel())) {
            simpleTips.setVisibility(View.GONE);
        } else {
            simpleTips.setVisibility(View.VISIBLE);
            simpleTips.setText(data.getFinalPayChannel());
        }
    }

    /**
     * Shows a verification prompt in the tips line in orange, without touching the icon, status or
     * content. A null or empty content falls back to the paysdk_fastpay_loading_verify string
     * resource.
     */
    public void setNeedToVerify(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 21017, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Works on mDialog's view, so it needs a shown dialog whose view has been created.
        ViewGroup viewGroup = (ViewGroup) mDialog.getView();
        TextView simpleTips = (TextView) viewGroup.findViewById(R.id.fastpay_simple_tips);
        simpleTips.setTextColor(ResUtil.getColor(R.color.paysdk_color_FF5500));
        simpleTips.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(content)) {
            simpleTips.setText(R.string.paysdk_fastpay_loading_verify);
        } else {
            simpleTips.setText(content);
        }
    }

    /**
     * Switches the view to failed. The spinner is hidden, the error mark is shown and the status
     * is set to "payment failed". Content is always shown and defaults to a "redirecting to the
     * cashier" message when empty, while the tips line is left unchanged.
     */
    public void setPayFailedStatus(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 21018, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) mDialog.getView();
        ProgressBar simpleLoadingView = (ProgressBar) viewGroup.findViewById(R.id.fastpay_simple_loading);
        ImageView simpleMView = (ImageView) viewGroup.findViewById(R.id.fastpay_simple_mark);
        simpleLoadingView.setVisibility(View.GONE);
        simpleMView.setVisibility(View.VISIBLE);
        // The error mark is drawn as a background, the same way as onCreateView's failed case, so
        // both paths show the same image.
        simpleMView.setBackgroundDrawable(viewGroup.getContext().getResources().getDrawable(R.drawable.paysdk_fastpayview_error));
        ((TextView) viewGroup.findViewById(R.id.fastpay_simple_status)).setVisibility(View.VISIBLE);
        ((TextView) viewGroup.findViewById(R.id.fastpay_simple_status)).setText("支付失败");
        TextView simpleContent = (TextView) viewGroup.findViewById(R.id.fastpay_simple_content);
        simpleContent.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(content)) {
            simpleContent.setText("正在跳转到收银台...");
        } else {
            simpleContent.setText(content);
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater layoutInflater = inflater;
        ViewGroup viewGroup = container;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, savedInstanceState}, this, changeQuickRedirect, false, 21019, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View v = layoutInflater.inflate(R.layout.paysdk_fastpay_simple_dialog, viewGroup, false);
        String currentPayStatus = null;
        String simpleStatus = null;
        String simpleContent = null;
        String simpletips = null;
        // Each of the four keys is read only when present, so a missing key, or missing arguments,
        // leaves its value null.
        mBundle = getArguments();
        if (mBundle != null) {
            if (mBundle.containsKey("payStatus")) {
                currentPayStatus = mBundle.getString("payStatus");
            }
            if (mBundle.containsKey("simpleStatus")) {
                simpleStatus = mBundle.getString("simpleStatus");
            }
            if (mBundle.containsKey("simpleContent")) {
                simpleContent = mBundle.getString("simpleContent");
            }
            if (mBundle.containsKey("simpletips")) {
                simpletips = mBundle.getString("simpletips");
            }
        }
        ProgressBar simpleLoadingView = (ProgressBar) v.findViewById(R.id.fastpay_simple_loading);
        ImageView simpleMView = (ImageView) v.findViewById(R.id.fastpay_simple_mark);
        PaySdkFastPaySuccessView simplemsuccessView = (PaySdkFastPaySuccessView) v.findViewById(R.id.fastpay_simple_success);
        // c starts at 65535, a value no case handles, so any status other than the three constants
        // leaves all three icon views at their layout visibility.
        char c = 65535;
        // currentPayStatus must be non-null because hashCode is called on it, so the bundle has to
        // carry payStatus. "0", "1" and "2" hash to 48, 49 and 50, and equals confirms the match.
        // For example, "1" hashes to 49, equals passes, c becomes 1 and only the success view is
        // shown.
        int hashCode = currentPayStatus.hashCode();
        if (hashCode != 48) {
            if (hashCode != 49) {
                if (hashCode == 50 && currentPayStatus.equals("2")) {
                    c = 2;
                }
            } else if (currentPayStatus.equals("1")) {
                c = 1;
            }
        } else if (currentPayStatus.equals("0")) {
            c = 0;
        }
        switch (c) {
            case 0:
                simpleLoadingView.setVisibility(View.VISIBLE);
                simpleMView.setVisibility(View.GONE);
                simplemsuccessView.setVisibility(View.GONE);
                break;
            case 1:
                simpleMView.setVisibility(View.GONE);
                simpleLoadingView.setVisibility(View.GONE);
                simplemsuccessView.setVisibility(View.VISIBLE);
                break;
            case 2:
                simpleLoadingView.setVisibility(View.GONE);
                simplemsuccessView.setVisibility(View.GONE);
                simpleMView.setVisibility(View.VISIBLE);
                simpleMView.setBackgroundDrawable(getResources().getDrawable(R.drawable.paysdk_fastpayview_error));
                break;
        }
        // Each text line shows its value when it is non-empty and is hidden when it is null or
        // empty, since TextUtils.isEmpty covers both.
        TextView simpleStatusView = (TextView) v.findViewById(R.id.fastpay_simple_status);
        if (!TextUtils.isEmpty(simpleStatus)) {
            simpleStatusView.setVisibility(View.VISIBLE);
            simpleStatusView.setText(simpleStatus);
        } else {
            simpleStatusView.setVisibility(View.GONE);
        }
        TextView simpleContentView = (TextView) v.findViewById(R.id.fastpay_simple_content);
        if (!TextUtils.isEmpty(simpleContent)) {
            simpleContentView.setVisibility(View.VISIBLE);
            simpleContentView.setText(simpleContent);
        } else {
            simpleContentView.setVisibility(View.GONE);
        }
        TextView simpleTipsview = (TextView) v.findViewById(R.id.fastpay_simple_tips);
        if (!TextUtils.isEmpty(simpletips)) {
            simpleTipsview.setVisibility(View.VISIBLE);
            simpleTipsview.setText(simpletips);
        } else {
            simpleTipsview.setVisibility(View.GONE);
        }
        return v;
    }
}
