/*
 * Shows the delegated quick-pay signing prompt and starts external signing when the user confirms.
 * onCreate reads the arguments before onCreateView builds the views, because the view setup needs
 * the tip texts, protocol deals and promotion values read there. Protocol links open
 * WapViewActivity. The confirm button sends the whole argument bundle through
 * PayExternalSignNetHelper, and a response with code 0000 passes its redirect URL and security
 * field to SNBusinessSignManager. When that callback reports SUCCESS, PayBankSigningActivity is
 * started on the host activity with request code 1, so the host handles its result.
 */
package com.mivaro.mobile.paysdk.pay.qpayfirst;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.SNBusinessSignManager;
import com.mivaro.mobile.paysdk.kernel.businessdelegate.PayBankSigningActivity;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataListener;
import com.mivaro.mobile.paysdk.kernel.utils.net.VolleyErrorHelper;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.CashierBean;
import com.mivaro.mobile.paysdk.kernel.view.CustomDialog;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.common.BaseFragment;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.view.ProgressView;
import com.mivaro.mobile.paysdk.pay.qpayfirst.model.DealInfo;
import com.mivaro.mobile.paysdk.pay.qpayfirst.model.ExternalSignBean;
import com.mivaro.mobile.paysdk.pay.qpayfirst.net.PayExternalSignNetHelper;
import com.mivaro.mobile.paysdk.pay.wapview.WapViewActivity;

import java.util.ArrayList;

/**
 * 外部渠道快捷委托-签约确认提示页
 */

public class QPayDelegateGuideFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Tip texts taken from guideSignDoc and increaseLimitDoc; a null or empty value hides its
     * label.
     */
    private String tipMsg;
    private String tipMoneyMsg;
    private TextView tipLab;
    private TextView tipMoneyLab;
    private TextView delegateProtocal;
    private TextView bankProtocal;
    private LinearLayout delegateProtocalLay;
    private LinearLayout bankProtocalLay;
    /**
     * Argument bundle from the host activity; it is also sent unchanged as the signing request
     * parameters.
     */
    private Bundle paramBundle;
    /**
     * Protocol deals; a null deal hides its row, so its link cannot be tapped.
     */
    private DealInfo delegateDealInfo;
    private DealInfo bankDealInfo;
    private Button btnCommit;
    /**
     * Format pattern loaded in onCreate and applied to each deal name in showProtocal.
     */
    private String formatBankProtal;
    /**
     * Promotion name and detail lines; a non-empty name shows the promotion row, and the details
     * fill its dialog.
     */
    private String activityNameTemp;
    private ArrayList<String> activityDetailTemp;
    /**
     * Created once in onCreate and reused for every tap on the confirm button.
     */
    private PayExternalSignNetHelper<ExternalSignBean> payExternalSignNetHelper;
    /**
     * Looked up only when a promotion name is present; otherwise it stays null.
     */
    private LinearLayout singPayLayout;
    private TextView singPayInfoTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read here, and onCreate runs before onCreateView, so the fields are filled
        // by the time initView uses them.
        initData();
        formatBankProtal = ResUtil.getString(R.string.paysdk_first_protal);
        payExternalSignNetHelper = new PayExternalSignNetHelper<>();
    }

    private void initData() {
        paramBundle = getArguments();
        tipMsg = paramBundle.getString("guideSignDoc");
        tipMoneyMsg = paramBundle.getString("increaseLimitDoc");
        bankDealInfo = paramBundle.getParcelable("bankDealInfo");
        delegateDealInfo = paramBundle.getParcelable("delegateDealInfo");
        activityNameTemp = paramBundle.getString("activityNameTemp");
        activityDetailTemp = paramBundle.getStringArrayList("activityDetailTemp");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mFragmentLayout = inflater.inflate(R.layout.paysdk2_fragment_qpay_delegate_guide,
                null);
        interceptViewClickListener(mFragmentLayout);
        initView(mFragmentLayout);
        return mFragmentLayout;
    }

    private void initView(View view) {
        tipLab = (TextView) view.findViewById(R.id.paysdk_qpay_delegate_lab);
        tipMoneyLab = (TextView) view.findViewById(R.id.paysdk_qpay_delegate_money_lab);
        // Each tip label is hidden when its text is null or empty; otherwise it shows that text.
        if (TextUtils.isEmpty(tipMsg)) {
            tipLab.setVisibility(View.GONE);
        } else {
            tipLab.setText(tipMsg);
        }

        if (TextUtils.isEmpty(tipMoneyMsg)) {
            tipMoneyLab.setVisibility(View.GONE);
        } else {
            tipMoneyLab.setText(tipMoneyMsg);
        }

        delegateProtocal = (TextView) view.findViewById(R.id.delegate_protocol);
        bankProtocal = (TextView) view.findViewById(R.id.bank_protocol);
        delegateProtocalLay = (LinearLayout) view.findViewById(R.id.paysdk_qpay_delegate_protocal_lay);
        bankProtocalLay = (LinearLayout) view.findViewById(R.id.paysdk_qpay_delegate_bank_protocal_lay);

        // Without a promotion name the row is not touched, so it keeps the layout's own visibility
        // and gets no click handler.
        if (!TextUtils.isEmpty(activityNameTemp)) {
            singPayLayout = (LinearLayout) view.findViewById(R.id.paysdk_qpay_delegate_promotion);
            singPayLayout.setVisibility(View.VISIBLE);
            singPayLayout.setOnClickListener(this);
            singPayInfoTv = (TextView) view.findViewById(R.id.paysdk_qpay_delegate_promotion_info);
            singPayInfoTv.setText(activityNameTemp);
        }

        btnCommit = (Button) view.findViewById(R.id.paysdk_qpay_delegate_btn);
        delegateProtocal.setClickable(true);
        bankProtocal.setClickable(true);
        delegateProtocal.setOnClickListener(this);
        bankProtocal.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
        // Runs last, after every protocol view has been looked up.
        showProtocal();
    }

    private void showProtocal() {
        if (bankDealInfo != null) {
            bankProtocalLay.setVisibility(View.VISIBLE);
            // When the deal name is empty the row stays visible with the layout's default text.
            if (!TextUtils.isEmpty(bankDealInfo.getDealName())) {
                bankProtocal.setText(String.format(formatBankProtal, bankDealInfo.getDealName()));
            }
        } else {
            bankProtocalLay.setVisibility(View.GONE);
        }

        if (delegateDealInfo != null) {
            delegateProtocalLay.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(delegateDealInfo.getDealName())) {
                delegateProtocal.setText(String.format(formatBankProtal, delegateDealInfo.getDealName()));
            }

        } else {
            delegateProtocalLay.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.delegate_protocol) {
            // Each protocol row is visible only when its deal is non-null, so a tap here always
            // has a deal to read the URL from.
            wapActivity(delegateDealInfo.getDealURL());
        } else if (id == R.id.bank_protocol) {
            wapActivity(bankDealInfo.getDealURL());
        } else if (id == R.id.paysdk_qpay_delegate_btn) {
            executeExternalSign();
        } else if (id == R.id.paysdk_qpay_delegate_promotion) {
            // Details are numbered from 1, one per line: ["A", "B"] gives "1、A\n2、B\n". An empty
            // or missing list shows no dialog.
            if (activityDetailTemp != null && activityDetailTemp.size() > 0) {
                String content = "";
                for (int i = 0; i < activityDetailTemp.size(); i++) {
                    content += (i + 1) + "、" + activityDetailTemp.get(i) + "\n";
                }
                Bundle bundle = new Bundle();
                // Single-button dialog: only the left button is set, and the content is
                // left-aligned for the numbered list.
                CustomDialog.setLeftBtnTxt(bundle, ResUtil.getString(R.string.paysdk_dialog_tip_text));
                CustomDialog.setDialogBackground(bundle, R.drawable.paysdk_bg_buttongray_normal);
                CustomDialog.setTitleBold(bundle, true);
                CustomDialog.setTitle(bundle, ResUtil.getString(R.string.paysdk_qpay_sign_pay_tips));
                CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CustomDialog.dismissDialog();
                    }
                });
                CustomDialog.setContent(bundle, content);
                CustomDialog.setContentGravity(bundle, Gravity.LEFT);
                CustomDialog.show(getFragmentManager(), bundle);
            }
        }
    }

    private void wapActivity(String url) {
        Intent intent = new Intent(getActivity(), WapViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("protolTag", true);
        startActivity(intent);
    }

    private void executeExternalSign() {
        // The progress view stays up until the request fails, returns empty or with an error code,
        // or the signing delegate calls back.
        ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.paysdk_loading));
        // The full argument bundle is the request input; the response is parsed as
        // ExternalSignBean and delivered to mQueryListener, while network failures go to
        // errorListener.
        payExternalSignNetHelper.sendNetRequestWithErrorListener(paramBundle,
                0, mQueryListener, errorListener, ExternalSignBean.class);
    }

    private NetDataListener<CashierBean> mQueryListener = new NetDataListener<CashierBean>() {
        @Override
        public void onUpdate(CashierBean result) {
            // When ActivityUtil reports the fragment destroyed, the response is dropped before any
            // view or navigation work.
            if (ActivityUtil.isFragmentDestory(getActivity(), QPayDelegateGuideFragment.this)) {
                return;
            }
            // A null result only hides the progress view and shows no message.
            if (null == result) {
                ProgressView.getInstance().dismissProgress();
                return;
            }
            // Code 0000 is the success case; its payload is cast to ExternalSignBean, the type
            // passed when the request was sent.
            if ("0000".equals(result.getResponseCode())) {
                final ExternalSignBean externalSignBean = (ExternalSignBean) result
                        .getResponseData();
                Bundle bundle = new Bundle();
                bundle.putString("url", externalSignBean.getRedirectUrl());
                bundle.putString("secFieldName", externalSignBean.getSecFieldName());
                bundle.putString("secFieldValue", externalSignBean.getSecFieldValue());
                // The progress view stays visible while the delegate runs and is hidden only in
                // its callback.
                SNBusinessSignManager.getInstance().executeBusinessDelagate(bundle, new SNBusinessSignManager.BusinessDelegateListener() {
                    @Override
                    public void onDelegateCallBack(KernelConfig.SDKResult result, String data) {
                        ProgressView.getInstance().dismissProgress();
                        if (ActivityUtil.isFragmentDestory(getActivity(), QPayDelegateGuideFragment.this)) {
                            return;
                        }
                        // Only SUCCESS continues, passing the delegate's data string as the HTML
                        // for the signing page; any other result leaves the user on this screen.
                        switch (result) {
                            case SUCCESS:
                                jumpBankH5Sign(externalSignBean.getRedirectUrl(), data, externalSignBean.getPayOrderId());
                                break;
                            default:
                                break;
                        }
                    }
                });
            } else {
                // For an error code the progress view is hidden, and the server message is shown
                // as a toast when one is given.
                ProgressView.getInstance().dismissProgress();
                if (!TextUtils.isEmpty(result.getResponseMsg())) {
                    ToastUtil.showMessage(result.getResponseMsg());
                }
            }
        }
    };

    private Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // A network error hides the progress view and shows the message that VolleyErrorHelper
            // derives from the error.
            ProgressView.getInstance().dismissProgress();
            ToastUtil.showMessage(VolleyErrorHelper.getMessage(error));
        }
    };

    private void jumpBankH5Sign(String url, String htmlData, String payOrderId) {
        // The page is started on the host activity, not on the fragment, so request code 1 reaches
        // QPayDelegateGuideActivity.onActivityResult, which maps the signing outcome to the SDK
        // exit result.
        Intent intent = new Intent(getActivity(), PayBankSigningActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("htmlData", htmlData);
        intent.putExtra("payOrderId", payOrderId);
        // 1：银行签约页的请求码
        getActivity().startActivityForResult(intent, 1);
    }


}
