/*
 * Shows the screen after a card is added, choosing its layout from the fragment arguments. When
 * "open_success" is "bcm_withdraw", the withdraw layout is shown. Otherwise, if a bank name is
 * present, the quick-card layout is shown and an account status query starts through
 * AccountQueryHelper; AgreementResponseCallback shows agreementLayout only if the account exists.
 * If that layout is visible when the user confirms, the shortcut account is also opened, and its
 * result goes to DismissCallback. If both certNo and cardName are passed, the identity is written
 * to UserInfoUtil2. onCreateView binds views first, then creates the helper, then calls
 * showResult, which needs both.
 */
package com.mivaro.epa_plugin.bankcardmanager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.EPAPluginBaseFragment;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.bankcardmanager.account.AccountQueryHelper;
import com.mivaro.epa_plugin.bankcardmanager.bean.FundAccountInfo;
import com.mivaro.epa_plugin.net.ResultCallback2;
import com.mivaro.epa_plugin.net.response.ResponseBean;
import com.mivaro.epa_plugin.utils.ActivityStateUtils;
import com.mivaro.epa_plugin.utils.UserInfoUtil2;
import com.mivaro.epa_plugin.utils.custom_view.DeviceInfoHelper;
import com.mivaro.epa_plugin.utils.custom_view.LoadingDialog3;
import com.mivaro.epa_plugin.webview.EfwProxy;

/**
 * 添加信用卡/银行卡成功
 */
public class BankCardSuccessFragment extends EPAPluginBaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_open_card_success, container, false);
        interceptClicks(view);
        sendPageName("钱包/开通快捷/添加成功");
        sendStatisticsData(getString(R.string.statisticsdata0015));

        bindViews(view);
        checkLoginState();
        showResult();

        return view;
    }

    private FrameLayout quickCardLayout;
    private FrameLayout withdrawLayout;
    private TextView bankInfoText;
    private FundAccountInfo cardBean;
    private AccountQueryHelper cardManager;
    private LinearLayout agreementLayout;

    private void bindViews(View view) {
        quickCardLayout = view.findViewById(R.id.framelayout_quickcard_success);
        withdrawLayout = view.findViewById(R.id.framelayout_withdraw_success);
        bankInfoText = view.findViewById(R.id.textview_bank_info);
        agreementLayout = view.findViewById(R.id.bcm_open_success_linear_agree);
        view.findViewById(R.id.bcm_open_withdraw_success_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        view.findViewById(R.id.bcm_open_success_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceInfoHelper.logClickEvent(getActivity(), R.string.sn090010);
                // isShown is true only if this layout and all its ancestors are visible, which
                // happens only after the query reported an existing account.
                if (agreementLayout.isShown()) {
                    // The open request's result goes to DismissCallback; goBack below runs at once
                    // and does not wait for that result.
                    cardManager.openShortcutAccount();
                    goBack();
                } else {
                    goBack();
                }
            }
        });
        view.findViewById(R.id.bcm_open_success_linkcontent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAgreement();
            }
        });
    }

    /**
     * Creates the helper and registers both callbacks; this must run before showResult, which
     * sends the query.
     */
    private void checkLoginState() {
        cardManager = new AccountQueryHelper();
        cardManager.setQueryCallback(new AgreementResponseCallback());
        cardManager.setOpenCallback(new DismissCallback());
    }

    private void showResult() {
        // 是否是提现卡开卡结果
        if ("bcm_withdraw".equals(getArguments().getString("open_success"))) {
            quickCardLayout.setVisibility(View.GONE);
            withdrawLayout.setVisibility(View.VISIBLE);
            bankInfoText.setText(getString(R.string.open_success_withdraw));
            // 快捷卡开卡结果
        } else if (getArguments().getString("bankName") != null) {
            // The loading dialog shown here is closed in AgreementResponseCallback.
            LoadingDialog3.getInstance().show(getActivity());
            cardManager.queryAccountStatus("");
            quickCardLayout.setVisibility(View.VISIBLE);
            withdrawLayout.setVisibility(View.GONE);
            // String concatenation turns any stored cardNum type into text; for example, bank "B"
            // with cardNum "1234" gives "B  尾号1234", with two spaces.
            String bankInfo = getArguments().getString("bankName") + "  尾号" + getArguments().get("cardNum");
            bankInfoText.setText(bankInfo);
        }
        setTitleWithBack("添加成功");

        // Both values must be non-null. The auth flag and the id type are fixed codes, and only
        // the number and the name come from the arguments.
        if (getArguments().getString("certNo") != null && getArguments().getString("cardName") != null) {
            UserInfoUtil2.setAuthFlagSimple2("02");
            UserInfoUtil2.setIdType2("131000000010");
            UserInfoUtil2.setIdNo2(getArguments().getString("certNo"));
            UserInfoUtil2.setUserName2(getArguments().getString("cardName"));
        }
    }

    private void openAgreement() {
        // cardBean is set only by AgreementResponseCallback, from the query response.
        EfwProxy.Companion.start(hostActivity, cardBean.getLqbProtocolUrl());
    }

    /**
     * Closes the loading dialog first in every case, then goes back only if the activity exists,
     * is not finishing, and the fragment is not detached.
     */
    private class DismissCallback implements ResultCallback2<ResponseBean> {
        @Override
        public void onResult(ResponseBean responseBean) {
            LoadingDialog3.getInstance().dismiss();
            if (getActivity() == null) {
                return;
            }
            if (getActivity().isFinishing()) {
                return;
            }
            if (isDetached()) {
                return;
            }
            goBack();
        }
    }

    /**
     * Handles the account status query. It returns before closing the dialog if the activity is
     * invalid or the fragment is detached.
     */
    private class AgreementResponseCallback implements ResultCallback2<ResponseBean> {
        @Override
        public void onResult(ResponseBean responseBean) {
            if (ActivityStateUtils.isActivityInvalid(getActivity()) || isDetached()) {
                return;
            }
            LoadingDialog3.getInstance().dismiss();
            if (responseBean == null || responseBean.getExtra() == null) {
                return;
            }
            // This response code means the query is retried through retryLoginCheck, and the
            // agreement layout is left unchanged.
            if ("5015".equals(responseBean.getResponseCode())) {
                retryLoginCheck();
                return;
            }
            // The extra must be a FundAccountInfo, or this cast throws ClassCastException.
            cardBean = (FundAccountInfo) responseBean.getExtra();
            // Only the string "1" shows the agreement; any other value, including null, hides it.
            if (cardBean != null && String.valueOf("1").equals(cardBean.getIsAccountExit())) {
                agreementLayout.setVisibility(View.VISIBLE);
            } else {
                agreementLayout.setVisibility(View.GONE);
            }

        }
    }

}
