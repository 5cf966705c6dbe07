/*
 * Face-recognition guide page: it reads isVerifying, isNewAuth, url and tipMsg from the host
 * intent, sets the label and button text, and on a click either closes the host with result 2 or
 * starts new-system face auth.
 */
package com.mivaro.mobile.paysdk.kernel.auth;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.kernel.R;
import com.mivaro.mobile.paysdk.kernel.SNAuthManager;
import com.mivaro.mobile.paysdk.kernel.base.BaseFragment;

/**
 * Description: 人脸识别引导页
 */
public class AuthGuideFragment extends BaseFragment {
    private boolean isVerify;//是否是验证页面
    private boolean isNewAuth;//是否是新系统验证---isVerify为false时有效
    private String url;//newAuth页面链接---isVerify为false时有效
    private Button btnCommit;//验证按钮
    private TextView authLab;//验证标签


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pay_kernel_fragment_authguide, null);
        interceptViewClickListener(view);
        this.btnCommit = (Button) view.findViewById(R.id.paysdk_auth_btn);
        this.authLab = (TextView) view.findViewById(R.id.paysdk_auth_lab);
        this.btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCommit();
            }
        });
        // This runs after the views are found, because it writes into authLab and btnCommit.
        initData();
        return view;
    }

    private void initData() {
        Intent intent = getActivity().getIntent();
        this.isVerify = intent.getBooleanExtra("isVerifying", false);
        this.isNewAuth = intent.getBooleanExtra("isNewAuth", false);
        this.url = intent.getStringExtra("url");
        String tipMsg = intent.getStringExtra("tipMsg");
        // An empty or missing tipMsg keeps the layout's default label.
        if (!TextUtils.isEmpty(tipMsg)) {
            authLab.setText(tipMsg);
        }
        if (isVerify) {
            btnCommit.setText(R.string.paysdk_kernel_back_text);
        } else {
            btnCommit.setText(R.string.paysdk_kernel_auth_text);
        }

    }

    private void onCommit() {
        if (isVerify) {
            getActivity().setResult(2);
            getActivity().finish();
        } else {
            // Outside verify mode, only isNewAuth starts face auth with url; otherwise the click
            // behaves like verify mode and returns 2.
            if (isNewAuth) {
                //刷脸交互,url为newAuth页面链接
                SNAuthManager.getInstance().startNewAuth(getActivity(), url);
            } else {
                getActivity().setResult(2);
                getActivity().finish();
            }
        }
    }
}
