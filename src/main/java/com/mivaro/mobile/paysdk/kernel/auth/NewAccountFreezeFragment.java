/*
 * Shows the notice for a frozen new account and lets the user either start unfreezing or leave.
 * Five string resources are each wrapped in a font colour and parsed as HTML into one styled text
 * view. The main button passes the host activity to SNNewAccountFreezeManager to unfreeze. When
 * the "isPre" argument is false, a cancel text is also shown; it reports ABORT to the same manager
 * and then finishes the activity.
 */
package com.mivaro.mobile.paysdk.kernel.auth;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.kernel.R;
import com.mivaro.mobile.paysdk.kernel.SNNewAccountFreezeManager;
import com.mivaro.mobile.paysdk.kernel.base.BaseFragment;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.utils.ResUtil;

/**
 * 新户冻结
 */
public class NewAccountFreezeFragment extends BaseFragment {

    private ImageView mImageView;
    private TextView mTextView;
    private TextView mTVCancel;
    private Button mButton;
    /**
     * Read once in onCreateView; when true, the cancel view keeps whatever visibility the layout
     * gives it and gets no click listener.
     */
    private boolean isPre;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout attributes on the root element that need a parent
        // are ignored.
        View view = inflater.inflate(R.layout.pay_kernel_fragment_new_account_freeze, null);
        // An arguments bundle must have been set before this runs; if the key is missing the value
        // is false, so the cancel option is shown.
        isPre = getArguments().getBoolean("isPre", false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mImageView = view.findViewById(R.id.paysdk_new_account_freeze_image);
        mTextView = view.findViewById(R.id.paysdk_new_account_freeze_trips);
        String trips1 = ResUtil.getString(R.string.paysdk_kernel_new_account_freeze_trips1);
        String trips2 = ResUtil.getString(R.string.paysdk_kernel_new_account_freeze_trips2);
        String trips3 = ResUtil.getString(R.string.paysdk_kernel_new_account_freeze_trips3);
        String trips4 = ResUtil.getString(R.string.paysdk_kernel_new_account_freeze_trips4);
        String trips5 = ResUtil.getString(R.string.paysdk_kernel_new_account_freeze_trips5);
        // Concatenating all five segments before a single parse lets one TextView show mixed
        // colours; the first, third and fifth segments share one colour while the second and
        // fourth each get their own.
        mTextView.setText(Html.fromHtml("<font color=\"#666666\">"+trips1+"</font>"
                +"<font color=\"#151515\">"+trips2+"</font>"
                +"<font color=\"#666666\">"+trips3+"</font>"
                +"<font color=\"#007BF8\">"+trips4+"</font>"
                +"<font color=\"#666666\">"+trips5+"</font>"));
        mButton = view.findViewById(R.id.paysdk_new_account_freeze_button);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toUnfreeze();
            }
        });
        if(!isPre){
            mTVCancel = view.findViewById(R.id.paysdk_new_account_freeze_cancel);
            mTVCancel.setVisibility(View.VISIBLE);
            mTVCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exit();
                }
            });
        }

    }

    private void toUnfreeze() {
        SNNewAccountFreezeManager.getInstance().unFreeze(getActivity());
    }

    /**
     * 中断流程，退出
     */
    private void exit() {
        // The ABORT result goes to the manager before the activity is finished.
        SNNewAccountFreezeManager.getInstance().finish(KernelConfig.SDKResult.ABORT);
        getActivity().finish();
    }
}
