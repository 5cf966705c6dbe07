/*
 * Fills the success page from its arguments: the paid amount, an optional sales note, and a tip
 * whose text depends on whether a uuid is present. The same uuid check decides whether the Next
 * button starts the password opening flow through PasswordActionManager; without a uuid the button
 * does nothing. initView runs from onCreateView, after click interception is set on the inflated
 * view.
 */
package com.mivaro.mobile.paysdk.pay.qpayfirst;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.common.BaseFragment;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.StringUtil;
import com.mivaro.mobile.paysdk.pay.password.manager.PasswordActionManager;

public class PaySuccessFragment extends BaseFragment {

    public static final String TAG = PaySuccessFragment.class.getSimpleName();

    private Button mNext;
    private TextView mTvPaySuccess;
    private TextView mTextViewTip;
    private TextView mTextViewSales;
    private String totalFee;
    private Bundle mBundle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.paysdk_fragment_paysuccess_layout, container, false);
        interceptViewClickListener(v);
        initView(v);
        return v;
    }

    private void initView(View v) {
        setHeadTitle(ResUtil.getString(R.string.paysdk_small_pay_headtitle));
        // Arguments are dereferenced directly below, so the fragment must be given a Bundle, as
        // PaySuccessActivity does from its intent extras.
        mBundle = getArguments();
        mTvPaySuccess = (TextView) v.findViewById(R.id.tv_pay_success);
        mTextViewTip = (TextView) v.findViewById(R.id.tv_pay_success_tip);
        mTextViewSales = (TextView) v.findViewById(R.id.tv_sales);
        if (!TextUtils.isEmpty(mBundle.getString("totalFee"))) {
            // totalFee stays null when the key is missing or empty, and the message then shows no
            // amount.
            totalFee = StringUtil.fenToYuan(mBundle.getString("totalFee"));
        }
        if (!TextUtils.isEmpty(mBundle.getString("salesDesc"))) {
            mTextViewSales.setVisibility(View.VISIBLE);
            mTextViewSales.setText(mBundle.getString("salesDesc"));
        } else {
            mTextViewSales.setVisibility(View.GONE);
        }

        String strTipValue;
        if (!TextUtils.isEmpty(mBundle.getString("uuid"))) {
            strTipValue = ResUtil.getString(R.string.paysdk_mobile_pwd_sucess_tip);
        } else {
            strTipValue = ResUtil.getString(R.string.paysdk_setting_password_tip);
        }
        // Builds the message as HTML so only the amount is coloured; a null totalFee becomes an
        // empty string rather than the text null.
        mTvPaySuccess.setText(Html.fromHtml("成功支付<font color=\"#ff5a00\">" + (totalFee == null ? "" : totalFee) + "</font>元"));
        mTextViewTip.setText(strTipValue);

        mNext = (Button) v.findViewById(R.id.next);
        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked again at click time against the same arguments Bundle, so the button's
                // action matches the tip chosen above.
                if (!TextUtils.isEmpty(mBundle.getString("uuid"))) {
                    PasswordActionManager manager = new PasswordActionManager();
                    manager.toPasswordOpenByFragment(mBundle, PaySuccessFragment.this);
                }
            }
        });
    }
}
