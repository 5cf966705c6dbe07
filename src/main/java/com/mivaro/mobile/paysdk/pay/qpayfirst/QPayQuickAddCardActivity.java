/*
 * Hosts the quick add-card flow as one activity with fragments. Its parameters come from the
 * intent extras on first start, or from the saved state after recreation, and that same bundle
 * becomes the first fragment's arguments. If the default-card flag is set, the sign fragment opens
 * directly with the first no-card bank entry; otherwise the bank list fragment opens.
 * onSaveInstanceState writes back the keys that onCreate reads.
 */
package com.mivaro.mobile.paysdk.pay.qpayfirst;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.NoCardResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;

/**
 * 可以选用一个Activity + 多个Fragment的方式
 */

public class QPayQuickAddCardActivity extends BaseActivity {

    private CashierResponseInfoBean cashierResponseInfoBean;// 极速下单返回的信息
    private NoCardResponseInfoBean noCardResponseInfoBean;//返回的可添加卡列表
    boolean isFrontCashier = false;//是否前置收银台，用于保存标志位
    boolean isDefaultCard;// 是否是默认卡逻辑

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle paramBundle;
        // A non-null saved state fully replaces the extras, so onSaveInstanceState must write
        // every key read below.
        if (bundle == null) {
            paramBundle = getIntent().getExtras();
        } else {
            paramBundle = bundle;
        }
        cashierResponseInfoBean = paramBundle.getParcelable("cashierBean");
        noCardResponseInfoBean = paramBundle.getParcelable("noCardResponseInfoBean");
        isFrontCashier = paramBundle.getBoolean("isFrontCashier", false);

        isDefaultCard = paramBundle.getBoolean("isDefaultCard", false);

        if (isDefaultCard) {
            QPayQuickAddCardSignFragment qPayQuickAddCardSignFragment = new QPayQuickAddCardSignFragment();
            // Takes entry 0 of the ordering response's bank list and stores it under
            // "bankCardItem" in the shared bundle that becomes the fragment's arguments. An empty
            // list throws at this point.
            paramBundle.putParcelable("bankCardItem", (Parcelable) cashierResponseInfoBean.getNoCardBankInfo().get(0));
            qPayQuickAddCardSignFragment.setArguments(paramBundle);
            initFragment(qPayQuickAddCardSignFragment, "QPayQuickAddCardSignFragment"); // 开始的第一个 fragment （判断是不是默认卡）
        } else {
            QPayQuickAddCardFragment qPayQuickAddCardFragment = new QPayQuickAddCardFragment();
            qPayQuickAddCardFragment.setArguments(paramBundle);
            initFragment(qPayQuickAddCardFragment, QPayQuickAddCardFragment.TAG); // 开始的第一个 fragment

        }
        setHeadLeftBtn(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Each press removes only the top back stack entry, and the activity finishes only when
        // the stack is empty.
        if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    @Override // 保存重建页面所需的值
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cashierResponseInfoBean != null) {
            outState.putParcelable("cashierBean", cashierResponseInfoBean);
        }
        if (noCardResponseInfoBean != null) {
            outState.putParcelable("noCardResponseInfoBean", noCardResponseInfoBean);
        }
        // False flags are not written, because the default of false in onCreate restores the same
        // value.
        if (isFrontCashier) {
            outState.putBoolean("isFrontCashier", isFrontCashier);
        }
        if (isDefaultCard) {
            outState.putBoolean("isDefaultCard", isDefaultCard);
        }
    }
}
