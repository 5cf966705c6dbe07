/*
 * Plays a payment-success screen as a chain of three animations and then routes to the next step.
 * onCreate loads the animations and keeps the fragment arguments in pwdBundle. onCreateView
 * inflates the layout and calls initView, which starts showSuccess. Each animation's end listener
 * starts the next one: the oval scale, then the hook fade, then the text fade. When the text fade
 * ends, the payment response in pwdBundle decides whether a 3000 ms toast comes first.
 * executeSuccessAndLead then starts the new-account freeze flow, opens or updates fast pay, or
 * exits the SDK with SUCCESS.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.newFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.kernel.SNNewAccountFreezeManager;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.pay.PaySdkGuideManager;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPayNewLeadInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPayResult;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPaySuccessInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPaymentResponse;
import com.mivaro.mobile.paysdk.pay.common.SingleClickPayToastDialog;
import com.mivaro.mobile.paysdk.pay.common.Strs;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.view.SheetPayTitleBar;
import com.mivaro.mobile.paysdk.pay.fastpay.SNFastPayManager;

public class SingleClickPaySuccessFragment extends NewPayBaseFragment {

    /**
     * Robust redirect checked at the start of each non-trivial method. When PatchProxy reports
     * isSupported, the method body is skipped. For methods that return a value, the proxy's result
     * is returned instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private SheetPayTitleBar succsssTitleBar;
    private ImageView ovalImageView, hookImageView;
    private TextView comTextView;
    private Animation ovalAnim, hookAnim, txtAnim;
    private View rootView;
    /**
     * Fragment arguments, assigned only in onCreate and only when arguments exist. They are read
     * once, after the text animation ends, to get the SingleClickPaymentResponse parcelable.
     */
    private Bundle pwdBundle;

    /**
     * Returns true on every call, without checking animation or payment state, so the back press
     * is reported as intercepted while this screen is shown.
     */
    @Override
    public boolean interceptBackPressed() {
        return true;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 20641, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Animations are loaded here, before onCreateView, so they exist when initView starts
        // them. hookAnim and txtAnim come from the same alpha resource but are separate instances,
        // so each keeps its own listener. Sharing one instance would let the later
        // setAnimationListener replace the earlier one.
        ovalAnim = AnimationUtils.loadAnimation(baseSheetActivity, R.anim.sheet_pay_sdk_scale);
        hookAnim = AnimationUtils.loadAnimation(baseSheetActivity, R.anim.sheet_pay_sdk_alpha);
        txtAnim = AnimationUtils.loadAnimation(baseSheetActivity, R.anim.sheet_pay_sdk_alpha);

        if (getArguments() != null) {
            pwdBundle = getArguments();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 20642, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        rootView = inflater.inflate(R.layout.sheet_pay_success_fragment, null);
        interceptViewClickListener(rootView);
        // initView must run after rootView is assigned, because it looks up every child view from
        // it and immediately starts the animation chain.
        initView();
        return rootView;
    }


    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20643, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        succsssTitleBar = (SheetPayTitleBar) getView(rootView, R.id.sheet_pay_success_titlebar);
        ovalImageView = (ImageView) getView(rootView, R.id.sheet_success_pay_img);
        hookImageView = (ImageView) getView(rootView, R.id.sheet_success_pay_comp);
        comTextView = (TextView) getView(rootView, R.id.sheet_success_pay_txt);

        succsssTitleBar.initTitleBar(R.string.paysdk_app_title_sdk, Strs.TITLELEFTCODE, Strs.TITLERIGHTCODE);

        showSuccess();
    }

    private void showSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20644, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // First link of the chain: the oval scale plays, and only its end triggers hookAnim, so
        // the hook and text never animate before the oval finishes.
        ovalImageView.startAnimation(ovalAnim);
        ovalAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 20648, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                hookAnim();// 钩钩动画
            }
        });
    }


    private void hookAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20645, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hookImageView.startAnimation(hookAnim);
        hookAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 20649, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The hook view is made visible only when its own fade begins, so it does not
                // appear before its animation.
                hookImageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 20650, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                txtAnim();
            }
        });
    }


    private void txtAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20646, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        comTextView.startAnimation(txtAnim);
        txtAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 20651, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                comTextView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 20652, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }

                // The response is read from the fragment arguments under the key
                // "SingleClickPaymentResponse".
                final SingleClickPaymentResponse singleClickPaymentResponse = pwdBundle.getParcelable("SingleClickPaymentResponse");
                SingleClickPayResult singleClickPayResult = singleClickPaymentResponse.getSingleClickPayResult();
                // Without a pay result there is neither a toast nor a lead step, so the SDK exits
                // at once with SUCCESS.
                if (singleClickPayResult == null) {
                    SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
                    return;
                }
                final SingleClickPayNewLeadInfo singleClickPayNewLeadInfo = singleClickPayResult.getSingleClickPayLeadInfo();
                // Reads the same SingleClickPayResult again. A non-null paySuccessInfo selects the
                // toast path; null goes straight to executeSuccessAndLead.
                SingleClickPaySuccessInfo paySuccessInfo = singleClickPaymentResponse.getSingleClickPayResult().getPaySuccessInfo();
                if(paySuccessInfo!=null)
                {
                    Bundle bundle = new Bundle();

                    // The toast bundle carries the promotion description under "money" and the
                    // final pay channel under "channel".
                    bundle.putString("money", paySuccessInfo.getPromotionDesc());
                    bundle.putString("channel", paySuccessInfo.getFinalPayChannel());

                    // The lead step waits until the toast's TimeEndListener fires after 3000 ms.
                    // The lead info is therefore held in a final local so the callback can use it.
                    SingleClickPayToastDialog.show(getFragmentManager(), bundle, 3000L, new SingleClickPayToastDialog.TimeEndListener() {
                        @Override
                        public void timeEnd() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20653, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }

                            executeSuccessAndLead(singleClickPayNewLeadInfo);
                        }
                    });
                }else {
                    executeSuccessAndLead(singleClickPayNewLeadInfo);
                }



            }

        });
    }

    /**
     * Ends the success flow based on the lead info. A null lead exits with SUCCESS. Otherwise
     * PaySdkGuideManager chooses between the new-account freeze flow and SNFastPayManager's
     * open-or-update call, which receives both the lead type and the whole lead info. In the
     * fast-pay branch this method does not exit the SDK itself.
     */
    private void executeSuccessAndLead(SingleClickPayNewLeadInfo singleClickPayNewLeadInfo) {
        if (PatchProxy.proxy(new Object[]{singleClickPayNewLeadInfo}, this, changeQuickRedirect, false, 20647, new Class[]{SingleClickPayNewLeadInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if(singleClickPayNewLeadInfo!=null){
            final boolean isGuideNewAccountFreeze = PaySdkGuideManager.getInstance().isGuideNewAccountFreeze(singleClickPayNewLeadInfo);
            if (isGuideNewAccountFreeze) {//判断是否feature 新账号冻结 ，
                // Empty strings and false are passed as the extra arguments. The callback ignores
                // the result it receives, so the SDK exits with SUCCESS whatever the freeze flow
                // reports.
                SNNewAccountFreezeManager.getInstance().startNewAccountFreezeLib(getActivity(), "", "", false, new SNNewAccountFreezeManager.NewAccountFreezeListener() {
                    @Override
                    public void onNewAccountFreezeCallBack(KernelConfig.SDKResult result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 20654, new Class[]{KernelConfig.SDKResult.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
                    }
                });
            }else{
                SNFastPayManager.getInstance().openOrUpdateFastPay(getActivity(), singleClickPayNewLeadInfo.getLeadType(), singleClickPayNewLeadInfo);
            }
        }else{
            SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
        }

    }


}
