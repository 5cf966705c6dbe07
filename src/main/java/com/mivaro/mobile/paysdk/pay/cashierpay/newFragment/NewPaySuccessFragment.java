/*
 * Shows the cashier's payment-success screen and then decides where the payment flow goes next.
 * onCreate loads three animations and keeps the fragment arguments. onCreateView inflates the
 * layout, finds the views and starts a chain: the oval scales, its end starts the hook fade, and
 * the hook's end starts the text fade. When the text fade ends, the argument bundle picks one
 * guide screen to open, or the SDK exits with SUCCESS. Because the animations load in onCreate,
 * onCreate must run before onCreateView.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.newFragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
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
import com.mivaro.mobile.paysdk.pay.cashierpay.model.pay.PayLeadInfo;
import com.mivaro.mobile.paysdk.pay.common.Strs;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.view.SheetPayTitleBar;
import com.mivaro.mobile.paysdk.pay.fastpay.SNFastPayManager;
import com.mivaro.mobile.paysdk.pay.password.fastpay.FastPayGuideActivity;
import com.mivaro.mobile.paysdk.pay.password.fingerprint.FingerPrintGuideActivity;
import com.mivaro.mobile.paysdk.pay.password.flashingpay.FlashingPayActivity;
import com.mivaro.mobile.paysdk.pay.qpayfirst.PaySuccessActivity;

/**
 * 新收银台支付成功界面
 * 
 */
public class NewPaySuccessFragment extends NewPayBaseFragment {
    /**
     * Every method passes this to PatchProxy.proxy along with its own id. When the returned result
     * reports isSupported, the method returns at once, or returns the supplied result, without
     * running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Scale animation for the oval, loaded in onCreate. It is the first link in the chain, and its
     * end listener starts the hook animation.
     */
    private Animation ovalAnim;
    /**
     * hookAnim and txtAnim load the same fade resource but are separate objects. Each gets its own
     * listener, and setAnimationListener replaces any earlier one, so sharing one object would
     * lose a step of the chain.
     */
    private Animation hookAnim;
    private Animation txtAnim;
    /**
     * These views are looked up in initView. The hook and text views are set VISIBLE only when
     * their own fades start.
     */
    private ImageView  ovalImageView;
    private ImageView  hookImageView;
    private TextView   comTextView;
    private View       rootView;
    /**
     * Holds the fragment arguments, and stays null when none were given. The final step reads the
     * keys leadInfo, singleClickPayNewLeadInfo, singleClickPayLeadInfo, jotPayTip and
     * jotPayAgreement from it.
     */
    private Bundle                           pwdBundle;
    // 标题栏
    private SheetPayTitleBar succsssTitleBar;
    

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs only the redirect's body when one handles this call, which skips loading the
        // animations.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 20597, new Class[]{Bundle.class},
                        Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Loaded against baseSheetActivity from the base class. showSuccess starts ovalAnim
        // directly, so these must exist before onCreateView runs.
        ovalAnim = AnimationUtils.loadAnimation(baseSheetActivity, R.anim.sheet_pay_sdk_scale);
        hookAnim = AnimationUtils.loadAnimation(baseSheetActivity, R.anim.sheet_pay_sdk_alpha);
        txtAnim = AnimationUtils.loadAnimation(baseSheetActivity, R.anim.sheet_pay_sdk_alpha);
        // Without arguments pwdBundle stays null. Every guide branch tests pwdBundle!=null, so a
        // null bundle falls through to exitSDK.
        if(getArguments()!=null) {
            pwdBundle = getArguments();
        }
    }

    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // If a redirect handles the call, its View is returned as the fragment's view.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 20598,
                        new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Inflated with a null parent, so the layout root gets no layout parameters from
        // container.
        rootView = inflater.inflate(R.layout.sheet_pay_success_fragment, null);
        interceptViewClickListener(rootView);
        // initView looks up children of rootView, so it must run after the inflate.
        initView();
        return rootView;
    }
    
    private void initView(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20599, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        succsssTitleBar = (SheetPayTitleBar) getView(rootView, R.id.sheet_pay_success_titlebar);
        ovalImageView = (ImageView) getView(rootView, R.id.sheet_success_pay_img);
        hookImageView = (ImageView) getView(rootView, R.id.sheet_success_pay_comp);
        comTextView = (TextView) getView(rootView, R.id.sheet_success_pay_txt);
        // Sets the title bar's title resource and the left and right codes from Strs.
        succsssTitleBar.initTitleBar(R.string.paysdk_app_title_sdk,Strs.TITLELEFTCODE,Strs.TITLERIGHTCODE);
        // The animation chain starts as soon as the views are found, during onCreateView.
        showSuccess();
    }

    private void showSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20600, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The listener is attached just after the start call. The end callback only fires on later
        // frames, so it is still delivered.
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
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 20603,
                                new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Chains the next step only after the oval finishes, so the three animations play
                // in sequence rather than together.
                hookAnim();
            }
        });
    }

    private void hookAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20601, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hookImageView.startAnimation(hookAnim);
        hookAnim.setAnimationListener(new Animation.AnimationListener() {
            
            @Override
            public void onAnimationStart(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 20604,
                                new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Made visible as the fade begins, so the hook appears with its animation.
                hookImageView.setVisibility(View.VISIBLE);
            }
            
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            
            @Override
            public void onAnimationEnd(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 20605,
                                new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The text fade runs only after the hook fade ends.
                txtAnim();
            }
        });
    }

    private void txtAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20602, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        comTextView.startAnimation(txtAnim);
        txtAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 20606,
                                new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The text appears with its fade, just as the hook did.
                comTextView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 20607,
                                new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only the first matching branch runs, so order sets priority. The two freeze
                // checks come first, then new fast pay, fast pay, fingerprint, simple password and
                // jot pay, with exit as the default. The new fast pay branch does not test
                // isDirectPay. For example, with isDirectPay true and a bundle present, only that
                // branch can match; otherwise the SDK exits.
                if(!SNPay.getInstance().isDirectPay && pwdBundle!=null && PaySdkGuideManager.getInstance().isGuideNewAccountFreeze((PayLeadInfo) pwdBundle.getParcelable("leadInfo"))) {
                    // 新用户冻结弹窗
                    SNNewAccountFreezeManager.getInstance().startNewAccountFreezeLib(getActivity(), "", "", false, new SNNewAccountFreezeManager.NewAccountFreezeListener() {
                        @Override
                        public void onNewAccountFreezeCallBack(KernelConfig.SDKResult result) {
                            if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 20608, new Class[]{KernelConfig.SDKResult.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Exits with SUCCESS whatever SDKResult the freeze callback receives,
                            // since the payment itself already succeeded.
                            SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
                        }
                    });
                }
                else if(!SNPay.getInstance().isDirectPay && pwdBundle!=null && PaySdkGuideManager.getInstance().isGuideNewAccountFreeze((SingleClickPayNewLeadInfo) pwdBundle.getParcelable("singleClickPayNewLeadInfo"))) {
                    // 新用户冻结弹窗
                    SNNewAccountFreezeManager.getInstance().startNewAccountFreezeLib(getActivity(), "", "", false, new SNNewAccountFreezeManager.NewAccountFreezeListener() {
                        @Override
                        public void onNewAccountFreezeCallBack(KernelConfig.SDKResult result) {
                            if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 20609, new Class[]{KernelConfig.SDKResult.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
                        }
                    });
                }
                else if (pwdBundle!=null && PaySdkGuideManager.getInstance().isGuideNewFastPay((PayLeadInfo) pwdBundle.getParcelable("leadInfo"))) {
                    // 新极速支付
                    PayLeadInfo payLeadInfo = (PayLeadInfo)pwdBundle.getParcelable("leadInfo");
                    // Passes the lead type from leadInfo together with the
                    // singleClickPayNewLeadInfo entry. This branch does not call exitSDK itself.
                    SNFastPayManager.getInstance().openOrUpdateFastPay(getActivity(), payLeadInfo.getLeadType(), (SingleClickPayNewLeadInfo) pwdBundle.getParcelable("singleClickPayNewLeadInfo"));
                }
                else if (!SNPay.getInstance().isDirectPay && pwdBundle!=null && PaySdkGuideManager.getInstance().isGuideFastPay((PayLeadInfo)pwdBundle.getParcelable("leadInfo"))) {
                    Intent fastIntent = new Intent(getActivity(), FastPayGuideActivity.class);
                    // Uses the singleClickPayLeadInfo key, which differs from
                    // singleClickPayNewLeadInfo. The cast picks the Parcelable overload of
                    // putExtra.
                    fastIntent.putExtra("singleClickPayLeadInfo", (Parcelable) pwdBundle.getParcelable("singleClickPayLeadInfo"));
                    startActivity(fastIntent);
                }else if (!SNPay.getInstance().isDirectPay && pwdBundle!=null && PaySdkGuideManager.getInstance().isGuideFingerPrint((PayLeadInfo)pwdBundle.getParcelable("leadInfo"))) {
                    // The fingerprint guide is started with no extras.
                    Intent fastIntent = new Intent(getActivity(), FingerPrintGuideActivity.class);
                    startActivity(fastIntent);
                }else if (!SNPay.getInstance().isDirectPay && pwdBundle!=null && PaySdkGuideManager.getInstance().isGuideSimplePwd((PayLeadInfo)pwdBundle.getParcelable("leadInfo"))) {
                    Intent simplePwdIntent = new Intent(baseSheetActivity, PaySuccessActivity.class);
                    // The whole argument bundle is copied into the intent, so PaySuccessActivity
                    // sees every key this fragment received.
                    simplePwdIntent.putExtras(pwdBundle);
                    startActivity(simplePwdIntent);
                }else if (!SNPay.getInstance().isDirectPay && pwdBundle!=null && PaySdkGuideManager.getInstance().isGuideJotPay((PayLeadInfo)pwdBundle.getParcelable("leadInfo"))) {
                    Intent jotPayIntent = new Intent(baseSheetActivity, FlashingPayActivity.class);
                    // Missing tip or agreement strings become empty strings rather than null.
                    jotPayIntent.putExtra("tipMsg",pwdBundle.getString("jotPayTip",""));
                    jotPayIntent.putExtra("jotPayAgreement",pwdBundle.getString("jotPayAgreement",""));
                    startActivity(jotPayIntent);
                } else {
                    // Reached when no guide applies, including whenever pwdBundle is null.
                    SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
                }
            }
        });
    }

    @Override
    public boolean interceptBackPressed() {
        // Returns true on every call, with no redirect check and no dependence on animation
        // progress or the bundle.
        return true;
    }



}
