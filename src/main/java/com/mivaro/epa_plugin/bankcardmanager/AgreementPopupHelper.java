/*
 * Shows a centered agreement popup for a bank card and opens the chosen agreement page in the
 * in-app web view through EfwProxy. show() picks the popup from the card's bank protocol URL: with
 * a URL, the two-option popup is wired to firstClickListener; without one, the quick-pay-only
 * popup is wired to secondClickListener. Each listener first dismisses the popup, then acts on the
 * button id. The listeners use the popup field, so they only work after show() has run.
 */
package com.mivaro.epa_plugin.bankcardmanager;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.mivaro.epa.ui.popup.SelectPopupWindow;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.authflow.model.CardBinInfo;
import com.mivaro.epa_plugin.webview.EfwProxy;

/**
 * 协议类型帮助类
 */
public class AgreementPopupHelper {
    private CardBinInfo quickCardInfo;
    private SelectPopupWindow popup;
    public Activity activity;
    private View anchorView;

    public AgreementPopupHelper(Activity activity, CardBinInfo carBin, View view) {
        this.activity = activity;
        this.quickCardInfo = carBin;
        this.anchorView = view;
    }

    public void show() {
        // A null or empty bank URL leads to the single-option popup, which hides the bank
        // agreement button.
        if (quickCardInfo.bankProtocolUrl != null && !TextUtils.isEmpty(quickCardInfo.bankProtocolUrl)) {
            popup = new DualAgreementPopup(activity, firstClickListener);
        } else {
            popup = new QuickPayAgreementPopup(activity, secondClickListener);
        }
        popup.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
    }

    public void openQuickPayAgreement() {
        StringBuilder url = new StringBuilder();
        url.append("https://respay.example/eppClientApp/bank/QuickPayment/SigningDoc/EPPQuickPayment.htm");
        EfwProxy.Companion.start(activity, url.toString());
    }

    private void openBankAgreement() {
        EfwProxy.Companion.start(activity, quickCardInfo.bankProtocolUrl);
    }

    public View.OnClickListener firstClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // 隐藏弹出窗口
            popup.dismiss();
            // The cancel id has no statements, so it falls through to default, and the only effect
            // is the dismiss above.
            switch (v.getId()) {
                case R.id.pop_btn_first: // 快捷支付协议
                    openQuickPayAgreement();
                    break;
                case R.id.pop_btn_second: // 开户行服务协议
                    openBankAgreement();
                    break;
                case R.id.pop_btn_cancel: // 取消

                default:
                    break;
            }
        }
    };

    public View.OnClickListener secondClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // 隐藏弹出窗口
            popup.dismiss();
            switch (v.getId()) {
                case R.id.pop_btn_first: // 快捷支付协议
                    openQuickPayAgreement();
                    break;
                // Nothing happens for the second button here, because QuickPayAgreementPopup hides
                // that button.
                case R.id.pop_btn_second: // 开户行服务协议

                    break;
                case R.id.pop_btn_cancel: // 取消

                default:
                    break;
            }
        }

    };

}
