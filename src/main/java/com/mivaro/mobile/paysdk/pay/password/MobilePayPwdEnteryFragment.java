/*
 * Shows the opening prompt of the password flow and sets the header title on the hosting
 * MobilePayPwdActivity. On the open button it replaces itself with MobilePayPwdSetFragment.
 */
package com.mivaro.mobile.paysdk.pay.password;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.common.BaseFragment;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;

/**
 * @ClassName:MobilePayPwdEnteryFragment.java
 * @Description:密码页面开通提示
 */
public class MobilePayPwdEnteryFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.paysdk_mobile_pwd_entery,
                null);
        interceptViewClickListener(rootView);
        ((MobilePayPwdActivity) getActivity()).setHeadTitle(ResUtil.getString(R.string.paysdk_mobile_pwd_title_yfb));
        rootView.findViewById(R.id.paysdk_pwd_open_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MobilePayPwdSetFragment setFragment = new MobilePayPwdSetFragment();
                // Passes this fragment's own arguments Bundle on, so the set fragment receives the
                // same extras and later adds the password to them. The tag matches the one
                // MobilePayPwdActivity.onKeyDown looks up.
                setFragment.setArguments(getArguments());
                ((MobilePayPwdActivity) getActivity()).replaceFragment(setFragment, MobilePayPwdSetFragment.class.getSimpleName(), true);
            }
        });
        return rootView;
    }

}
