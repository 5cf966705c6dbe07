/*
 * Shows why an account is frozen and offers the matching next step, using flags taken from the
 * host intent. The isOpen extra picks one of two layouts and init paths. On the old layout the
 * button closes the screen and reports ABORT to the unfreeze manager, first broadcasting a
 * change-phone action when the EPA host needs a phone rebind. A link there opens an info dialog.
 * On the new layout the button routes to change phone, exit with code 2, or the unfreeze flow, in
 * that priority.
 */
package com.mivaro.mobile.paysdk.kernel.auth;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.R;
import com.mivaro.mobile.paysdk.kernel.SNFundUnfreezeManager;
import com.mivaro.mobile.paysdk.kernel.base.BaseFragment;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.view.CustomDialog;

/**
 * Description:账户状态展示页面
 */
public class AccountFreezeFragment extends BaseFragment {
    private boolean needChangePhone;//是否需要改绑手机号
    private boolean toPcUnfreeze;//是否跳转到pc网站解冻
    private boolean isFromEPA;//是否是EPA进入
    private String tipMsg;//先声夺人文案
    private TextView mTextView;
    private Button mButton;
    private ImageView mImageView;
    private TextView mUseOld;//使用老账户
    private boolean isOpen;//新旧账户区分标识


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A missing extra means false, which selects the old layout and initOldView.
        isOpen = getActivity().getIntent().getBooleanExtra("isOpen",false);
        View view;
        if(isOpen){
            view = inflater.inflate(R.layout.pay_kernel_fragment_account_freeze, null);
        }else{
            view = inflater.inflate(R.layout.pay_kernel_fragment_old_account_freeze, null);
        }

        // These fields must be set before initView or initOldView runs, because both read them to
        // pick images, texts and actions.
        needChangePhone = getActivity().getIntent().getBooleanExtra("needChangePhone", false);
        toPcUnfreeze = getActivity().getIntent().getBooleanExtra("toPcUnfreeze", false);
        // True only when the host app's package name equals this exact string; it switches guide
        // texts, button labels and the broadcast.
        isFromEPA = PayKernelApplication.getInstance().getPackageName().equals("com.mivaro.mobile.epa");
        tipMsg = getActivity().getIntent().getStringExtra("tipMsg");
        if(isOpen){
            initView(view);
        }else{
            initOldView(view);
        }

        return view;
    }

    private void initOldView(View v){
        mImageView = (ImageView) v.findViewById(R.id.paysdk_account_freeze_image);
        mTextView = (TextView) v.findViewById(R.id.paysdk_account_freeze_text);
        mButton = (Button) v.findViewById(R.id.paysdk_account_freeze_button);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a phone rebind inside the EPA host sends the broadcast, limited by
                // setPackage to the host's own package.
                if (needChangePhone && isFromEPA) {
                    Intent intent = new Intent();
                    intent.setAction("com.mivaro.paysdk.ACTION_START_CHANGE_BINDPHONE");
                    intent.setPackage(PayKernelApplication.getInstance().getPackageName());
                    getActivity().sendBroadcast(intent);
                }
                // Every click on this path ends the screen and reports ABORT, even after the
                // broadcast, instead of calling the manager's changePhone.
                getActivity().finish();
                SNFundUnfreezeManager.getInstance().finish(KernelConfig.SDKResult.ABORT);
            }
        });
        mUseOld = (TextView) v.findViewById(R.id.paysdk_account_freeze_use_old);
        mUseOld.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog has only a left button, which just dismisses it, so no result is
                // produced.
                Bundle bundle = new Bundle();
                CustomDialog.setLeftBtnTxt(bundle, "好的");
                CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CustomDialog.dismissDialog();
                    }
                });
                CustomDialog.setContent(bundle,R.string.paysdk_kernel_account_freeze_show_text);
                CustomDialog.show(getFragmentManager(), bundle);
            }
        });

        // With a rebind needed, the EPA host gets a change-phone label and a visible use-old link;
        // other hosts get a back label, and the link is INVISIBLE, so it still takes up layout
        // space.
        if (needChangePhone) {
            mImageView.setImageResource(R.drawable.paysdk_old_phone_freeze);

            // Only null is checked, so any non-null tipMsg replaces the default text, even an
            // empty one.
            if (tipMsg != null) {
                mTextView.setText(tipMsg);
            } else {
                if(isFromEPA){
                    mTextView.setText(R.string.paysdk_kernel_account_freeze_phone_guide);
                }else{
                    mTextView.setText(R.string.paysdk_kernel_account_freeze_phone_guide_other);
                }
            }
            if(isFromEPA){
                mButton.setText(R.string.paysdk_kernel_old_account_freeze_change_phone);
                mUseOld.setVisibility(View.VISIBLE);
            }else{
                mButton.setText(R.string.paysdk_kernel_back_text);
                mUseOld.setVisibility(View.INVISIBLE);
            }
        } else {
            mImageView.setImageResource(R.drawable.paysdk_old_account_freeze);
            if (tipMsg != null) {
                mTextView.setText(tipMsg);
            } else {
                mTextView.setText(R.string.paysdk_kernel_account_freeze_no_trade_guide);
            }
            mButton.setText(R.string.paysdk_kernel_back_text);
            mUseOld.setVisibility(View.INVISIBLE);
        }
    };


    private void initView(View v) {
        mImageView = (ImageView) v.findViewById(R.id.paysdk_account_freeze_image);
        mTextView = (TextView) v.findViewById(R.id.paysdk_account_freeze_text);
        mButton = (Button) v.findViewById(R.id.paysdk_account_freeze_button);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                executeButtonClick();
            }
        });

        // The label set here must match executeButtonClick's branch order, because the button's
        // meaning comes from the same flags.
        if (needChangePhone) {
            showPhoneView();
        } else {
            showUnFreezeView();
        }
    }

    private void showPhoneView() {
        mImageView.setImageResource(R.drawable.paysdk_phone_freeze);
        mButton.setText(R.string.paysdk_kernel_account_freeze_change_phone);
        if (tipMsg != null) {
            mTextView.setText(tipMsg);
        } else {
            if(isFromEPA){
                mTextView.setText(R.string.paysdk_kernel_account_freeze_phone_guide);
            }else{
                mTextView.setText(R.string.paysdk_kernel_account_freeze_phone_guide_other);
            }
        }
    }

    private void showUnFreezeView() {
        mImageView.setImageResource(R.drawable.paysdk_account_freeze);
        if (tipMsg != null) {
            mTextView.setText(tipMsg);
        } else {
            mTextView.setText(R.string.paysdk_kernel_account_freeze_no_trade_guide);
        }

        // This mirrors executeButtonClick: with toPcUnfreeze the button only exits, otherwise it
        // starts unfreezing.
        if (toPcUnfreeze) {
            mButton.setText(R.string.paysdk_kernel_back_text);
        } else {
            mButton.setText("申请解冻");
        }

    }

    private void executeButtonClick() {
        // needChangePhone wins over toPcUnfreeze; with both true the click goes to changePhone,
        // which matches showPhoneView's label.
        if (needChangePhone) {
            toChangePhone();
        } else if (toPcUnfreeze) {
            exit();
        } else {
            toUnfreeze();
        }
    }

    private void toUnfreeze() {
        // Passes the host activity to the unfreeze manager.
        SNFundUnfreezeManager.getInstance().unFreeze(getActivity());
    }

    private void toChangePhone() {
        SNFundUnfreezeManager.getInstance().changePhone(getActivity());
    }

    private void exit() {
        // Code 2 matches what the host activity returns on back with an empty history.
        getActivity().setResult(2);
        getActivity().finish();
    }

}
