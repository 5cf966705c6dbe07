/*
 * Signing screen for a saved bank card. It reads the card at the "position" argument from
 * BankCardManager's list and shows its bank, type, holder, number and icon. On "next" it queries
 * the card BIN. A successful BIN reply opens ShortcutActivationFragment in the same frame, passing
 * the BIN info and the same position; a failure code is shown as a message. The retry handler lets
 * the BIN request hand a -1 back to the base class's login retry.
 */
package com.mivaro.epa_plugin.bankcardmanager;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.mivaro.EPAPluginBaseFragment;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.authflow.QuickPayApi;
import com.mivaro.epa_plugin.authflow.model.CardBinInfo;
import com.mivaro.epa_plugin.bankcardmanager.bean.BankCardBean.BankCardItem;
import com.mivaro.epa_plugin.net.ResultCallback2;
import com.mivaro.epa_plugin.net.VolleyRequestController;
import com.mivaro.epa_plugin.net.response.ResponseBean;
import com.mivaro.epa_plugin.utils.ActivityStateUtils;
import com.mivaro.epa_plugin.utils.Logger;
import com.mivaro.epa_plugin.utils.MessageUtil;
import com.mivaro.epa_plugin.utils.custom_view.DeviceInfoHelper;
import com.mivaro.epa_plugin.utils.custom_view.LoadingDialog3;

/**
 * 签约页面：显示银行卡的信息
 */
public class BankCardInfoFragment extends EPAPluginBaseFragment {

    /**
     * Tag for the error log written when starting the BIN query throws.
     */
    public static final String TAG = BankCardInfoFragment.class.getSimpleName();
    private ImageView bankIcon;
    private TextView bankNameView;
    private TextView bankTypeView;
    private TextView accountNameView;
    private TextView accountNoView;
    private QuickPayApi quickPayService = QuickPayApi.getInstance();
    /**
     * Set when the views are filled and read by the next button, so the view setup must finish
     * before any click.
     */
    private BankCardItem selectedCard;

    // 查询卡bin接口回调
    private ResultCallback2<ResponseBean> responseListener = new ResultCallback2<ResponseBean>() {
        @Override
        public void onResult(ResponseBean responseBean) {
            // The dialog is dismissed first, so it closes even when the screen is gone and the
            // rest is skipped.
            LoadingDialog3.getInstance().dismiss();
            if(ActivityStateUtils.isActivityDestroyed(getActivity())||isDetached()) {
                return;
            }
            // Any code other than "0000" is treated as a failure, and only the server message is
            // shown.
            if (!"0000".equals(responseBean.getResponseCode())) {
                MessageUtil.showMessage(responseBean.getResponseMsg());
            } else {
                // CardBinInfo is built from the reply's JSON result and passed on as a
                // Serializable.
                CardBinInfo cardBin = new CardBinInfo(responseBean.getResult2());
                ShortcutActivationFragment cardInfoFragment = new ShortcutActivationFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("cardbin", cardBin);
                // The position is passed on rather than the card itself, so the next screen looks
                // the card up again by the same index and relies on the list being unchanged.
                bundle.putInt("position", getArguments().getInt("position"));
                cardInfoFragment.setArguments(bundle);
                replaceFragment(cardInfoFragment, "", true, R.id.frame);
            }
        }
    };

    /**
     * A Handler created without a Looper is bound to the creating thread's looper. Only what == -1
     * triggers an action; other messages are ignored.
     */
    private Handler retryHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -1:
                    // 收到 -1 时交给基类的重试处理
                    retryLoginCheck();
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_activate_quickbard_info, container, false);
        interceptClicks(contentView);
        sendPageName(getString(R.string.statisticsdata0046));
        sendStatisticsData(getString(R.string.statisticsdata0046));
        bindViews(contentView);
        // Despite its name, this call fills the card views from the list, so it must run after
        // bindViews.
        checkLoginState();
        return contentView;
    }

    private void checkLoginState() {
        int index = getArguments().getInt("position");
        // List.get throws for an index outside the list; the null check below only covers a null
        // entry.
        selectedCard = BankCardManager.getInstance().getCardList().get(index);
        if (selectedCard != null) {
            bankNameView.setText(selectedCard.bankName);
            // Card type "1" shows the debit label; every other value, including null, shows the
            // credit label.
            bankTypeView.setText(getString("1".equals(selectedCard.cardType) ? R.string.debit_card : R.string.credit_card));
            accountNameView.setText(selectedCard.accountName);
            accountNoView.setText(selectedCard.cardNo);
            // 设置图片
            VolleyRequestController.getInstance().getImageLoader().get(selectedCard.iconUrl, ImageLoader.getImageListener(bankIcon, R.drawable.bank_default,
                    R.drawable.bank_default));
        }
    }

    private void bindViews(View rootView) {
        bankIcon = (ImageView) rootView.findViewById(R.id.image_bank_icon);
        bankNameView = (TextView) rootView.findViewById(R.id.textview_bank_name);
        bankTypeView = (TextView) rootView.findViewById(R.id.textview_bank_type);
        accountNameView = (TextView) rootView.findViewById(R.id.textview_account_name);
        accountNoView = (TextView) rootView.findViewById(R.id.textview_bank_no);

        rootView.findViewById(R.id.button_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceInfoHelper.logClickEvent(getActivity(), R.string.sn090017);
                LoadingDialog3.getInstance().attach(getActivity());
                // If starting the query throws, the loading dialog is closed, the stack trace is
                // logged and nothing navigates.
                try {
                    // 查询卡bin
                    quickPayService.queryCardBin(selectedCard.cardNo, "quickpay", responseListener, retryHandler);
                } catch (Exception e) {
                    LoadingDialog3.getInstance().dismiss();
                    Logger.errorWithTag(TAG, Log.getStackTraceString(e));
                }
            }
        });
    }
}
