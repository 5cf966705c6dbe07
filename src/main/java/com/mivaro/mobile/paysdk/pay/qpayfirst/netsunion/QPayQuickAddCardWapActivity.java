/*
 * Hosts QPayQuickAddCardWapFragment for the quick add-card step and keeps its launch parameters
 * across recreation. onCreate takes its values from the saved state when there is one, and
 * otherwise from the Intent extras. It copies them into fields and hands that same Bundle to the
 * fragment as arguments. onSaveInstanceState writes the fields back under the same keys, and the
 * header back button closes the activity only when the fragment's canFinish agrees.
 */
package com.mivaro.mobile.paysdk.pay.qpayfirst.netsunion;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.NoCardRcsList;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.OrderInfoBean;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;

public class QPayQuickAddCardWapActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    boolean isFrontCashier;
    private String backUrl;
    private String cardsignBankNameValue;
    private String delayQueryTime;
    private String htmlData;
    private OrderInfoBean payOrderInfo;
    private NoCardRcsList selectCardInfo;
    private String url;
    private String userIdValue;
    /**
     * Set in onCreate; canFinish dereferences it, so it can only be used after onCreate has run.
     */
    private QPayQuickAddCardWapFragment qPayQuickAddCardWapFragment = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 22301, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // A first launch has no saved state, so the Intent extras are used instead; they must then
        // be non-null, because getString is called on the result without a check.
        if (savedInstanceState == null) {
            savedInstanceState = getIntent().getExtras();
        }
        this.url = savedInstanceState.getString("url");
        this.backUrl = savedInstanceState.getString("backUrl");
        this.htmlData = savedInstanceState.getString("htmlData");
        this.delayQueryTime = savedInstanceState.getString("delayQueryTime");
        this.payOrderInfo = (OrderInfoBean) savedInstanceState.getParcelable("payOrderInfo");
        this.selectCardInfo = (NoCardRcsList) savedInstanceState.getParcelable("selectCardInfo");
        this.cardsignBankNameValue = savedInstanceState.getString("cardsignBankNameValue");
        this.userIdValue = savedInstanceState.getString("userIdValue");
        this.isFrontCashier = savedInstanceState.getBoolean("isFrontCashier", false);
        // The fragment gets a new instance with the whole Bundle as arguments. After recreation it
        // therefore sees only the keys that onSaveInstanceState wrote, plus whatever the
        // superclass stored.
        this.qPayQuickAddCardWapFragment = new QPayQuickAddCardWapFragment();
        this.qPayQuickAddCardWapFragment.setArguments(savedInstanceState);
        initFragment(this.qPayQuickAddCardWapFragment, "QPayQuickAddCardWapFragment");
        setHeadLeftBtn(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 22304, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // When the fragment reports that it cannot finish, the back tap does nothing.
                if (QPayQuickAddCardWapActivity.this.canFinish()) {
                    QPayQuickAddCardWapActivity.this.finish();
                }
            }
        });
    }

    private boolean canFinish() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22302, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return this.qPayQuickAddCardWapFragment.canFinish();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 22303, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState);
        // Only non-empty strings and non-null parcelables are saved. For example, an empty url is
        // not written, so after recreation getString("url") returns null rather than "".
        if (!TextUtils.isEmpty(this.url)) {
            outState.putString("url", this.url);
        }
        if (!TextUtils.isEmpty(this.backUrl)) {
            outState.putString("backUrl", this.backUrl);
        }
        if (!TextUtils.isEmpty(this.htmlData)) {
            outState.putString("htmlData", this.htmlData);
        }
        if (!TextUtils.isEmpty(this.delayQueryTime)) {
            outState.putString("delayQueryTime", this.delayQueryTime);
        }
        if (this.payOrderInfo != null) {
            outState.putParcelable("payOrderInfo", this.payOrderInfo);
        }
        if (this.selectCardInfo != null) {
            outState.putParcelable("selectCardInfo", this.selectCardInfo);
        }
        if (!TextUtils.isEmpty(this.cardsignBankNameValue)) {
            outState.putString("cardsignBankNameValue", this.cardsignBankNameValue);
        }
        if (!TextUtils.isEmpty(this.userIdValue)) {
            outState.putString("userIdValue", this.userIdValue);
        }
        // Writing the flag only when it is true is enough, because a missing key reads back as
        // false through the default used in onCreate.
        if (this.isFrontCashier) {
            outState.putBoolean("isFrontCashier", this.isFrontCashier);
        }
    }
}
