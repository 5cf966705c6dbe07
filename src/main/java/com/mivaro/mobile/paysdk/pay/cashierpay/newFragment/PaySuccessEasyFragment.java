/*
 * Shows the payment success screen as a chain of animations and then closes the SDK with a success
 * result. The oval image scales in first. When it ends, the hook image fades in and is made
 * visible as its fade starts. When the hook ends, the text fades in the same way. When the text
 * animation ends, SDKUtils.exitSDK is called with SUCCESS. Back presses are always consumed, so
 * the back key cannot interrupt the sequence.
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

import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.common.Strs;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.view.SheetPayTitleBar;

public class PaySuccessEasyFragment extends NewPayBaseFragment {
    private View rootView;
    private SheetPayTitleBar succsssTitleBar;
    private ImageView ovalImageView;
    private ImageView hookImageView;
    private TextView comTextView;
    private Animation ovalAnim;
    private Animation hookAnim;
    private Animation txtAnim;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded in onCreate so they exist before initView starts the chain. The hook and the text
        // use the same alpha resource, but each loadAnimation call returns its own Animation, so
        // their listeners stay separate.
        ovalAnim = AnimationUtils.loadAnimation(baseSheetActivity, R.anim.sheet_pay_sdk_scale);
        hookAnim = AnimationUtils.loadAnimation(baseSheetActivity, R.anim.sheet_pay_sdk_alpha);
        txtAnim = AnimationUtils.loadAnimation(baseSheetActivity, R.anim.sheet_pay_sdk_alpha);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.sheet_pay_success_fragment, null);
        interceptViewClickListener(rootView);

        initView();

        return rootView;
    }

    private void initView() {
        succsssTitleBar = (SheetPayTitleBar) getView(rootView, R.id.sheet_pay_success_titlebar);
        ovalImageView = (ImageView) getView(rootView, R.id.sheet_success_pay_img);
        hookImageView = (ImageView) getView(rootView, R.id.sheet_success_pay_comp);
        comTextView = (TextView) getView(rootView, R.id.sheet_success_pay_txt);

        // The title bar uses the SDK app title, with the left and right codes taken from Strs.
        succsssTitleBar.initTitleBar(R.string.paysdk_app_title_sdk, Strs.TITLELEFTCODE, Strs.TITLERIGHTCODE);

        // The chain starts while the view is being built in onCreateView, before the view is
        // returned.
        showSuccess();
    }

    private void showSuccess() {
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
                hookAnim();
            }
        });
    }

    private void hookAnim() {
        hookImageView.startAnimation(hookAnim);
        hookAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The hook is made visible when its fade begins, which happens only after the oval
                // animation has ended.
                hookImageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                txtAnim();
            }
        });

    }

    private void txtAnim() {
        comTextView.startAnimation(txtAnim);
        txtAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The text is likewise made visible only as its own fade starts, after the hook
                // has finished.
                comTextView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Last step: the SDK exits with SUCCESS only after all three animations have
                // completed.
                SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
            }
        });
    }

    @Override
    public boolean interceptBackPressed() {
        // Always true, so back cannot leave this screen before exitSDK runs.
        return true;
    }
}
