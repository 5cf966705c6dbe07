package com.mivaro.mobile.paysdk.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.pay.assist.singleclick.PayAssistScpEnterActivity;
import com.mivaro.mobile.paysdk.pay.assist.singleclick.PayAssistScpPrepareActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.CashierPrepareActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.PayChannelInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.newActivity.NewPayEntryActivity;
import com.mivaro.mobile.paysdk.pay.qpayfirst.QPayFirstActivity;
import com.mivaro.mobile.paysdk.pay.qpayfirst.QPayQuickAddCardActivity;
import com.mivaro.mobile.supperguide.Touch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Pay SDK screens opened from what the server answers: the cashier's card signing, single-click pay opening. */
@RunWith(RobolectricTestRunner.class)
public class PayOpeningScreensTest {

    private Activity host;

    @Before
    public void setUp() throws Exception {
        host = CashierStandIn.host();
    }

    @After
    public void tearDown() {
        CashierStandIn.endSessions();
    }

    @Test
    public void singleClickPayOpeningShowsTheServersAgreementAndPrivileges() throws Exception {
        // As a merchant page asks the SDK to open single-click pay: its system info and app id
        Bundle params = new Bundle();
        params.putString("sysInfo", "merchantNo=70000001&scene=cashier");
        params.putString("appId", "YOUR_EPP_APP_ID");
        SNPayAssist.getInstance().openSingleClickPay(params, host, (result, map) -> { });
        Intent prepare = shadowOf(host).getNextStartedActivity();
        assertEquals(PayAssistScpPrepareActivity.class.getName(), prepare.getComponent().getClassName());
        Intent enter = CashierStandIn.awaitStarted(Robolectric.buildActivity(PayAssistScpPrepareActivity.class, prepare).setup().get());
        assertNotNull(enter);
        assertEquals(PayAssistScpEnterActivity.class.getName(), enter.getComponent().getClassName());

        Activity page = Robolectric.buildActivity(PayAssistScpEnterActivity.class, enter).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(String.format(page.getString(R.string.paysdk_first_protal), "Single-click pay service agreement"),
                ((TextView) page.findViewById(R.id.paysdk_fastpay_protocal)).getText().toString());
        ViewGroup marks = page.findViewById(R.id.paysdk_fastpay_recommend_layout);
        assertEquals(2, marks.getChildCount());
        assertEquals("No password", ((TextView) marks.getChildAt(0).findViewById(R.id.paysdk_fastpay_mark_name)).getText().toString());
        assertEquals("One tap at the cashier", ((TextView) marks.getChildAt(1).findViewById(R.id.paysdk_fastpay_mark_tips)).getText().toString());
    }

    @Test
    public void bankOfferOrderGoesStraightToSigningThatBanksCard() throws Exception {
        // As SNPay's opening starts the cashier page for the order
        SNPay.getInstance().setCashierInterface((code, map) -> { });
        Bundle params = new Bundle();
        params.putString("orderInfo", "merchantNo=70000001&outOrderNo=2026121507");
        params.putString("appId", "YOUR_EPP_APP_ID");
        SNPay.getInstance().pay(params, host);
        Intent prepare = shadowOf(host).getNextStartedActivity();
        Intent main = CashierStandIn.awaitStarted(Robolectric.buildActivity(CashierPrepareActivity.class, prepare).setup().get());
        assertNotNull(main);

        // The pay method list's "add new card": the server names the offer's bank to sign at once
        Activity cashier = Robolectric.buildActivity(NewPayEntryActivity.class, main).setup().get();
        Touch.tap(cashier.findViewById(R.id.sheet_pay_main_changeChannel_ll));
        CashierStandIn.idleUntil(() -> cashier.findViewById(R.id.sheet_pay_channel_listView) != null);
        ListView list = cashier.findViewById(R.id.sheet_pay_channel_listView);
        int add = 0;
        while (!"+添加新卡".equals(((PayChannelInfoBean) list.getAdapter().getItem(add)).getName())) {
            add++;
        }
        list.performItemClick(list.getAdapter().getView(add, null, list), add, add);
        Intent cardEntry = CashierStandIn.awaitStarted(cashier);
        assertNotNull(cardEntry);
        assertEquals(QPayFirstActivity.class.getName(), cardEntry.getComponent().getClassName());

        Activity first = Robolectric.buildActivity(QPayFirstActivity.class, cardEntry).setup().get();
        Intent quick = shadowOf(first).getNextStartedActivity();
        assertNotNull(quick);
        assertEquals(QPayQuickAddCardActivity.class.getName(), quick.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(QPayQuickAddCardActivity.class, quick).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Harbour Bank", ((TextView) page.findViewById(R.id.cardsign_bank_name)).getText().toString());
        assertEquals("Credit card", ((TextView) page.findViewById(R.id.cardsign_bank_debitcard_name)).getText().toString());
    }
}
