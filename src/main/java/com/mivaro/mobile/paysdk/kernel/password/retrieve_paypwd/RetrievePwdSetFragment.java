/*
 * Collects a new payment password after recovery and submits it through
 * RetrievePayPwdNetDataHelper.resetPayPwd. initView wires a length watcher on the password field,
 * a show/hide toggle and the Next button. Next validates the text locally and sends the request
 * only when EpaInputRuleUtil.isPwdRight accepts it. RetrievePayPwdObserver receives the reply; on
 * response code "0000" it returns the password to the host activity as a RESULT_OK extra and
 * finishes that activity.
 */
package com.mivaro.mobile.paysdk.kernel.password.retrieve_paypwd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.R;
import com.mivaro.mobile.paysdk.kernel.base.BaseFragment;
import com.mivaro.mobile.paysdk.kernel.password.manager.RetrievePayPwdNetDataHelper;
import com.mivaro.mobile.paysdk.kernel.password.model.FindPayPwdMethodBean;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityUtil;
import com.mivaro.mobile.paysdk.kernel.utils.ButtonUtils;
import com.mivaro.mobile.paysdk.kernel.utils.EditTextUtils;
import com.mivaro.mobile.paysdk.kernel.utils.EpaInputRuleUtil;
import com.mivaro.mobile.paysdk.kernel.utils.ResUtil;
import com.mivaro.mobile.paysdk.kernel.utils.StatisticUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataListener;
import com.mivaro.mobile.paysdk.kernel.view.CommEdit;
import com.mivaro.mobile.paysdk.kernel.view.ProgressView;

/**
 * Treats the host as RetrievePayPwdActivity through the cast in initView, and reads idNo from the
 * arguments forwarded by the SMS step.
 */
public class RetrievePwdSetFragment extends BaseFragment {
    /**
     * Patch hook checked by each PatchProxy.proxy guard below; a supported guard returns early and
     * skips the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private EditText mPayPwd;
    private ImageView mImageView;
    private Button mNext;
    /**
     * False means the password is masked; the eye toggle flips it and refreshPwdEditText applies
     * it.
     */
    private boolean isImageShow = false;
    private RetrievePayPwdNetDataHelper mDataHelper = null;
    private RetrievePayPwdObserver mretrievePayPwdObserver = null;
    private RetrievePayPwdActivity mContext = null;
    private String mID;
    /**
     * Passed as the second argument of every resetPayPwd call made from this screen.
     */
    private static final String FIND_PWD = "2";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater,container,savedInstanceState},this,changeQuickRedirect,false,18486,new Class[]{LayoutInflater.class,ViewGroup.class,Bundle.class},
                View.class);
        if(result.isSupported){
            return (View)result.result;
        }
        View view = inflater.inflate(R.layout.pay_kernel_fragment_retrieve_paypwd_pwd, null);
        setHeadTitle("找回支付密码");
        // initObserver runs before initView, so the Next listener always finds mDataHelper and its
        // listener set.
        initObserver();
        initView(view);
        return view;
    }

    private void initObserver() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,18487,new Class[0],void.class).isSupported){
            return;
        }
        mDataHelper = new RetrievePayPwdNetDataHelper();
        mretrievePayPwdObserver = new RetrievePayPwdObserver();
        mDataHelper.setRetrievePayPwdListener(mretrievePayPwdObserver);

    }

    private void initView(View view) {
        if(PatchProxy.proxy(new Object[]{view},this,changeQuickRedirect,false,18488,new Class[]{View.class},void.class).isSupported){
            return;
        }
        mContext = (RetrievePayPwdActivity) getActivity();
        CommEdit chPwdCee = (CommEdit)view.findViewById(R.id.paysdk_pay_pwd);
        mPayPwd = chPwdCee.getEditText();
        mImageView = chPwdCee.getShowImg();
        mNext = (Button) view.findViewById(R.id.paysdk_next);
        Bundle mBundle = getArguments();
        // Arguments may be absent, in which case mID stays null.
        if(mBundle != null){
            mID = mBundle.getString("idNo");
        }
        mPayPwd.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(PatchProxy.proxy(new Object[]{s},this,changeQuickRedirect,false,18492,new Class[]{Editable.class},void.class).isSupported){
                    return;
                }
                // Next is enabled from 6 characters upward; the upper limit is enforced just
                // below.
                if(mPayPwd.length()>=6){
                    mNext.setEnabled(true);
                }else{
                    mNext.setEnabled(false);
                }
                // Truncating calls setText, which fires this watcher again. If 25 characters are
                // pasted, the field becomes the first 20; the second pass sees 20, keeps Next
                // enabled and does not truncate again.
                if (mPayPwd.length() > 20) {
                    mPayPwd.setText(mPayPwd.getText().subSequence(0, 20));
                }

            }
        });
        // Applies the initial masked state before any toggle, since isImageShow starts false.
        refreshPwdEditText();
        mImageView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if(PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,18493,new Class[]{View.class},void.class).isSupported){
                    return;
                }
                // Flips the visibility flag, then re-applies the masking and the toggle icon.
                if(isImageShow){
                    isImageShow = false;
                }else{
                    isImageShow = true;
                }
                refreshPwdEditText();
            }
        });
        mNext.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if(PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,18494,new Class[]{View.class},void.class).isSupported){
                    return;
                }
                // Local validation: a failing password shows the complexity error when it contains
                // Chinese or fails isPwdRightStr, and the general rule message otherwise. No
                // request is sent in either case.
                if(!EpaInputRuleUtil.isPwdRight(mPayPwd.getText().toString())){
                    if(EpaInputRuleUtil.isHaveChinese(mPayPwd.getText().toString()) || !EpaInputRuleUtil.isPwdRightStr(mPayPwd.getText().toString())){
                        ToastUtil.showMessage(R.string.paysdk_complex_pwd_error);
                    }else{
                        ToastUtil.showMessage(R.string.paysdk_register_pwd_rule);
                    }
                }else{
                    // The progress dialog opened here is closed by RetrievePayPwdObserver when the
                    // reply arrives.
                    ProgressView.getInstance().showProgressView(getActivity(),ResUtil.getString(R.string.paysdk_loading));
                    mDataHelper.resetPayPwd(mPayPwd.getText().toString(),FIND_PWD);
                }
            }


        });

    }

    /**
     * Keeps the field's transformation and the toggle icon in step with isImageShow; called at
     * setup and on every toggle.
     */
    private void refreshPwdEditText() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,18489,new Class[0],void.class).isSupported){
            return;
        }
        EditTextUtils.setTransformationMethod(mPayPwd, isImageShow);
        ButtonUtils.setCheckTxtStatus(getActivity(), mImageView, isImageShow);
    }

    @Override
    public void onResume() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,18490,new Class[0],void.class).isSupported){
            return;
        }
        StatisticUtil.onResume(this.getActivity(),ResUtil.getString(R.string.sdk_static_pay_simplepwd_two));
        super.onResume();
    }


    @Override
    public void onPause() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,18491,new Class[0],void.class).isSupported){
            return;
        }
        StatisticUtil.onPause(this.getActivity(),ResUtil.getString(R.string.sdk_static_pay_simplepwd_two),"RetrievePwdSetFragment");
        super.onPause();
    }

    /**
     * Handles the reply to resetPayPwd for this screen.
     */
    class RetrievePayPwdObserver implements NetDataListener<FindPayPwdMethodBean> {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onUpdate(FindPayPwdMethodBean pojo) {
            if(PatchProxy.proxy(new Object[]{pojo},this,changeQuickRedirect,false,18495,new Class[]{FindPayPwdMethodBean.class},void.class).isSupported){
                return;
            }
            // Closes the dialog before the lifecycle check, so it is dismissed even when the
            // fragment is already gone.
            ProgressView.getInstance().dismissProgress();
            if (ActivityUtil.isFragmentDestory(RetrievePwdSetFragment.this.getActivity(), RetrievePwdSetFragment.this))
                return;
            // On "0000" the new password goes back as the payPwd extra with RESULT_OK and the host
            // activity finishes. Any other code shows the server message and leaves the user on
            // this screen to retry.
            if ("0000".equals(pojo.getResponseCode())) {
                ToastUtil.showMessage(R.string.paysdk_pay_pwd_new);
                Intent intent=new Intent();
                intent.putExtra("payPwd",mPayPwd.getText().toString());
                getActivity().setResult(Activity.RESULT_OK,intent);
                getActivity().finish();
            } else {
                ToastUtil.showMessage(pojo.getResponseMsg());
            }
        }
    }

}
