/*
 * Single-option agreement popup: only the quick-pay agreement button and cancel remain, with
 * content at the bottom and blue text. Clicks go to the listener passed to the SelectPopupWindow
 * constructor, which AgreementPopupHelper pairs with a handler that ignores the second button.
 */
package com.mivaro.epa_plugin.bankcardmanager;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import com.mivaro.epa.ui.popup.SelectPopupWindow;
import com.mivaro.epa_plugin.R;

public class QuickPayAgreementPopup extends SelectPopupWindow {

    public QuickPayAgreementPopup(Activity context, View.OnClickListener itemsOnClick) {
        super(context, itemsOnClick);
    }

    @Override
    public void showStyle() {
        // The second button's container is hidden, so the text and icon changes made to it below
        // are never seen. The first button takes the cancel-style background because it is now the
        // only option above cancel.
        mButtonSecond.setVisibility(View.GONE);
        mButtonFirst.setBackgroundResource(R.drawable.btn_selectpopwin_cancel);
        mPopLinearLayout.setGravity(Gravity.BOTTOM);
        mButtonFirstTxt.setText("易付宝快捷协议");
        mButtonFirstImg.setVisibility(View.GONE);
        mButtonSecondTxt.setText("银行服务协议");
        mButtonSecondImg.setVisibility(View.GONE);
        mButtonCancel.setText("取消");
        mButtonFirstTxt.setTextColor(Color.parseColor("#228FFF"));
        mButtonSecondTxt.setTextColor(Color.parseColor("#228FFF"));
        mButtonCancel.setTextColor(Color.parseColor("#228FFF"));
    }


}
