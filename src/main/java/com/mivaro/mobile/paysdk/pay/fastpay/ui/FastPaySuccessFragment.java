/*
 * Shows the success screen after a fast payment and then leaves the SDK with a SUCCESS result.
 * Three animations run strictly one after another: the oval image's, then the hook image's, then
 * the text's. Each one starts from the end callback of the one before. After the last one ends,
 * the screen either exits at once or shows a toast dialog with the promotion text and final pay
 * channel taken from the singleClickPayResult argument. In the toast case the exit happens when
 * the dialog's 3000 ms timer ends. Every back press is reported as intercepted while this runs.
 */
package com.mivaro.mobile.paysdk.pay.fastpay.ui;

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
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPayResult;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPaySuccessInfo;
import com.mivaro.mobile.paysdk.pay.common.SingleClickPayToastDialog;
import com.mivaro.mobile.paysdk.pay.common.Strs;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.view.SheetPayTitleBar;

public class FastPaySuccessFragment extends FastPayHandlerFragment{
    private View rootView;
    /**
     * 开通成功动画
     */
    private Animation ovalAnim;
    /**
     * The hook and text animations are loaded separately from the same alpha resource, so each
     * view runs its own instance.
     */
    private Animation hookAnim;
    private Animation txtAnim;
    /**
     * 成功提示文字
     */
    private TextView comTextView;
    /**
     * 支付成功
     */
    private ImageView hookImageView;
    /**
     * 支付成功图片
     */
    private ImageView ovalImageView;
    /**
     * 标题栏
     */
    private SheetPayTitleBar succsssTitleBar;
    /**
     * 返回数据的调用连接
     */
    private String successUrl;

    /**
     * Comes from the fragment arguments; when it is null the chain ends in the plain success exit.
     */
    private SingleClickPayResult singleClickPayResult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ovalAnim = AnimationUtils.loadAnimation(baseSheetActivity, R.anim.sheet_pay_sdk_scale);
        hookAnim = AnimationUtils.loadAnimation(baseSheetActivity, R.anim.sheet_pay_sdk_alpha);
        txtAnim = AnimationUtils.loadAnimation(baseSheetActivity, R.anim.sheet_pay_sdk_alpha);
        // Both values are read from the fragment arguments; a missing key yields null.
        successUrl = getArguments().getString("url");
        singleClickPayResult = getArguments().getParcelable("singleClickPayResult");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.paysdk2_fastpay_success_fragment,null);
        interceptViewClickListener(rootView);
        initView();
        return rootView;
    }

    private void initView(){
        succsssTitleBar = (SheetPayTitleBar)getView(rootView,R.id.sheet_pay_success_titlebar);
        ovalImageView = (ImageView) getView(rootView,R.id.sheet_success_pay_img);
        hookImageView = (ImageView) getView(rootView,R.id.sheet_success_pay_comp);
        comTextView = (TextView) getView(rootView,R.id.sheet_success_pay_txt);
        // The bar shows the same title text as the password screen, with the side items given as
        // codes from Strs rather than resource ids.
        succsssTitleBar.initTitleBar(R.string.paysdk_fastpay_open_title_text,Strs.TITLELEFTCODE,Strs.TITLERIGHTCODE);
        showSuccess();
    }

    private void showSuccess(){
        // The listener is attached just after startAnimation; it still gets the callbacks because
        // the animation only begins on the next drawing pass.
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
                // The hook animation starts only once the oval animation has finished.
                hookAnim();
            }
        });
    }

    private void hookAnim() {
        hookImageView.startAnimation(hookAnim);
        hookAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // The hook is made visible only as its fade begins.
                hookImageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The text animation starts only once the hook has finished fading in.
                txtAnim();
            }
        });
    }

    private void txtAnim() {
        comTextView.startAnimation(txtAnim);
        txtAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                comTextView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // End of the chain: the exit is decided only after the text has faded in.
                executeSinglePaySuccess();
            }
        });
    }

    @Override
    public boolean interceptBackPressed() {
        // Returns true unconditionally, so every back press is treated as intercepted throughout
        // the animations and the toast.
        return true;
    }


    private void executeSinglePaySuccess(){
        // No result, or a result without success info, exits at once; otherwise the toast gets
        // promotionDesc under money and finalPayChannel under channel, and the exit waits for its
        // 3000 ms timer.
        if(null == singleClickPayResult){
            commonSuccessExit();
        }else{
            SingleClickPaySuccessInfo paySuccessInfo = singleClickPayResult.getPaySuccessInfo();
            if(null != paySuccessInfo){
                Bundle bundle = new Bundle();
                bundle.putString("money",paySuccessInfo.getPromotionDesc());
                bundle.putString("channel",paySuccessInfo.getFinalPayChannel());
                SingleClickPayToastDialog.show(getFragmentManager(), bundle, 3000, new SingleClickPayToastDialog.TimeEndListener() {
                    @Override
                    public void timeEnd() {//提示成功后退出sdk
                        SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
                    }
                });
            }else{
                commonSuccessExit();
            }
        }
    }

    /**
     * Used when there is nothing to show; this path ends with the same SUCCESS result as the toast
     * path.
     */
    private void commonSuccessExit(){
        SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
    }

}
