/*
 * Two-option agreement popup: showStyle labels the first and second buttons with the quick-pay and
 * bank service agreements, hides their icons, places content at the bottom, and colors all three
 * buttons blue. Clicks go to the listener passed to the SelectPopupWindow constructor.
 */
package com.mivaro.epa_plugin.bankcardmanager;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import com.mivaro.epa.ui.popup.SelectPopupWindow;

public class DualAgreementPopup extends SelectPopupWindow {

    public DualAgreementPopup(Activity context, View.OnClickListener itemsOnClick) {
        super(context, itemsOnClick);
    }

    /**
     * Changes only the inherited views from SelectPopupWindow; both agreement buttons stay
     * visible.
     */
    @Override
    public void showStyle() {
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
