package com.mivaro.mobile.paysdk.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.mivaro.mobile.paysdk.kernel.businessdelegate.PayBankSigningActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.PayChannelInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.gfapi.PayModesPDPPromotion;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.gfapi.PayModesPDPResponseBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.newActivity.NewPayEntryActivity;
import com.mivaro.mobile.paysdk.pay.pdp.PayPDPChooseActivity;
import com.mivaro.mobile.paysdk.pay.qpayfirst.BankListActivity;
import com.mivaro.mobile.paysdk.pay.qpayfirst.QPayDelegateGuideActivity;
import com.mivaro.mobile.paysdk.pay.qpayfirst.QPayFirstActivity;
import com.mivaro.mobile.paysdk.pay.qpayfirst.QPayQuickAddCardActivity;
import com.mivaro.mobile.paysdk.pay.qpayfirst.netsunion.QPayQuickAddCardWapActivity;
import com.mivaro.mobile.supperguide.Touch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Card screens: the bank list, the product page's pay-method sheet, bank signing (delegate and new card). */
@RunWith(RobolectricTestRunner.class)
public class PayCardScreensTest {

    private Activity host;

    @Before
    public void setUp() throws Exception {
        host = CashierStandIn.host();
    }

    @After
    public void tearDown() {
        CashierStandIn.endSessions();
    }

    /** The cashier page's intent for the order, as SNPay's opening starts it. */
    private Intent cashierPage(String orderInfo) throws Exception {
        return CashierStandIn.cashierPage(host, orderInfo, (code, map) -> { });
    }

    /** The text of each row of the bank list (letter headers and banks). */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            rows.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return rows;
    }

    /** The HTML the page's WebView was given (the bank's signing page). */
    private static String webData(Activity page) {
        List<View> views = new ArrayList<>();
        views.add(page.getWindow().getDecorView());
        for (int i = 0; i < views.size(); i++) {
            View v = views.get(i);
            if (v instanceof WebView && shadowOf((WebView) v).getLastLoadDataWithBaseURL() != null) {
                return shadowOf((WebView) v).getLastLoadDataWithBaseURL().data;
            }
            for (int c = 0; v instanceof ViewGroup && c < ((ViewGroup) v).getChildCount(); c++) {
                views.add(((ViewGroup) v).getChildAt(c));
            }
        }
        return null;
    }

    @Test
    public void bankListShowsTheServersBanksUnderTheirLettersWithLimits() throws Exception {
        // No screen in the tree opens the bank list: started with the cashier bean its fragment reads
        CashierResponseInfoBean bean = cashierPage("merchantNo=70000001&outOrderNo=2026121501").getParcelableExtra("cashierBean");
        Intent intent = new Intent(host, BankListActivity.class);
        intent.putExtra("cashierBean", bean);
        Activity page = Robolectric.buildActivity(BankListActivity.class, intent).setup().get();
        ListView list = page.findViewById(R.id.switchlistview);
        CashierStandIn.idleUntil(() -> list.getAdapter() != null && rows(list).contains("Harbour Bank"));
        // Credit banks first, under their letter
        assertEquals(Arrays.asList("H", "Harbour Bank"), rows(list));
        View bank = list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list);
        String tip = ((TextView) bank.findViewById(R.id.banktip)).getText().toString();
        assertTrue(tip, tip.indexOf("20000") >= 0 && tip.indexOf("50000") > tip.indexOf("20000"));
        page.findViewById(R.id.bank_debit_list).performClick();
        assertEquals(Arrays.asList("R", "River Bank"), rows(list));
    }

    @Test
    public void productPageShowsItsPromotionsInThePayMethodSheet() {
        // As a product page hands the SDK the pay method it got for the product (a bank's offers)
        PayModesPDPResponseBean recommend = JSON.parseObject("{\"payLabelCode\":\"EPP_QUICKPAY\",\"payLabelName\":\"Harbour Bank\","
                + "\"payMoreDetail\":{\"promotionDetail\":{\"statement\":\"Offers by Harbour Bank\",\"promotionList\":["
                + "{\"promotionType\":\"P01\",\"promotionName\":\"10.00 off 99.00\"},{\"promotionType\":\"P02\",\"promotionName\":\"3 months interest free\"}]}}}",
                PayModesPDPResponseBean.class);
        Bundle params = new Bundle();
        params.putParcelable("recommendInfo", recommend);
        SNPayChoose.getInstance().showRecommend(params, host, (result, map) -> { });
        Intent sheet = shadowOf(host).getNextStartedActivity();
        assertEquals(PayPDPChooseActivity.class.getName(), sheet.getComponent().getClassName());

        Activity page = Robolectric.buildActivity(PayPDPChooseActivity.class, sheet).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = page.findViewById(R.id.sheet_pay_pdp_promotion_list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("3 months interest free", ((PayModesPDPPromotion) list.getAdapter().getItem(1)).getPromotionName());
        assertEquals("Offers by Harbour Bank", ((TextView) page.findViewById(R.id.sheet_pay_pdp_promotion_bottom)).getText().toString());
    }

    @Test
    public void productPageWithoutAPayMethodIsToldTheSheetFailed() {
        // The product page got no pay method for the product: no sheet opens, and the page hears FAILURE
        SNPay.SDKResult[] told = {null};
        SNPayChoose.getInstance().showRecommend(new Bundle(), host, (result, map) -> told[0] = result);
        assertNull(shadowOf(host).getNextStartedActivity());
        assertEquals(SNPay.SDKResult.FAILURE, told[0]);
    }

    /** As NewPayFragment.jumpGateWay opens the guide for the order's card, whose bank signs by delegation. */
    private Activity delegateGuide(String orderInfo, String payOrderId) throws Exception {
        CashierResponseInfoBean bean = cashierPage(orderInfo).getParcelableExtra("cashierBean");
        PayChannelInfoBean card = bean.getPayModeStamp().get(1);
        Intent intent = new Intent(host, QPayDelegateGuideActivity.class);
        intent.putExtra("payOrderId", payOrderId);
        intent.putExtra("orderType", bean.getOrderInfo().getOrderType());
        intent.putExtra("merchantOrderIds", bean.getOrderInfo().getMerchantOrderIds());
        intent.putExtra("rcsCode", card.getRcsCode());
        intent.putExtra("providerCode", card.getProviderCode());
        intent.putExtra("payTypeCode", card.getPayTypeCode());
        intent.putExtra("payChannelCode", card.getPayChannelCode());
        intent.putExtra("payMoney", 329900L);
        intent.putExtra("quickAuthId", card.getQpayStamp().getQuikAuthId());
        intent.putExtra("bankName", card.getQpayStamp().getBankName());
        intent.putExtra("quickAuthType", card.getQpayStamp().getQuickAuthType());
        Activity guide = Robolectric.buildActivity(QPayDelegateGuideActivity.class, intent).setup().get();
        Touch.tap(guide.findViewById(R.id.paysdk_qpay_delegate_btn));
        return guide;
    }

    @Test
    public void delegateSigningOpensTheCardsBankSigningPage() throws Exception {
        Activity guide = delegateGuide("merchantNo=70000001&outOrderNo=2026121501", "P2026121501");
        Intent signing = CashierStandIn.awaitStarted(guide);
        assertNotNull(signing);
        assertEquals(PayBankSigningActivity.class.getName(), signing.getComponent().getClassName());
        assertTrue(signing.getStringExtra("url").endsWith("/sdkservice/bankSign/RIVER.htm"));

        Activity page = Robolectric.buildActivity(PayBankSigningActivity.class, signing).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String html = webData(page);
        assertTrue(html, html.contains("\"bankName\":\"River Bank\"") && html.contains("\"payOrderId\":\"P2026121501\""));
    }

    @Test
    public void delegateSigningForAPaidOrderIsRefusedWithTheServersMessage() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        // The order was paid meanwhile (another device): the guide's sign request names it
        Activity guide = delegateGuide("merchantNo=70000001&outOrderNo=2026121501", "P2026121400");
        CashierStandIn.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("订单已支付，请勿重复支付", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(guide).getNextStartedActivity());
    }

    @Test
    public void newCardSigningOpensTheBanksWebSigningPage() throws Exception {
        // The bank offer order goes from the pay methods' "add new card" straight to signing Harbour Bank's card
        Activity cashier = Robolectric.buildActivity(NewPayEntryActivity.class,
                cashierPage("merchantNo=70000001&outOrderNo=2026121507")).setup().get();
        Touch.tap(cashier.findViewById(R.id.sheet_pay_main_changeChannel_ll));
        CashierStandIn.idleUntil(() -> cashier.findViewById(R.id.sheet_pay_channel_listView) != null);
        ListView list = cashier.findViewById(R.id.sheet_pay_channel_listView);
        int add = 0;
        while (!"+添加新卡".equals(((PayChannelInfoBean) list.getAdapter().getItem(add)).getName())) {
            add++;
        }
        list.performItemClick(list.getAdapter().getView(add, null, list), add, add);
        Intent cardEntry = CashierStandIn.awaitStarted(cashier);
        Intent quick = shadowOf(Robolectric.buildActivity(QPayFirstActivity.class, cardEntry).setup().get()).getNextStartedActivity();
        Activity sign = Robolectric.buildActivity(QPayQuickAddCardActivity.class, quick).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The account is verified: the card chosen, submit goes to the bank's signing page
        Touch.tap(sign.findViewById(R.id.cardsign_bank_submit));
        Intent wap = CashierStandIn.awaitStarted(sign);
        assertNotNull(wap);
        assertEquals(QPayQuickAddCardWapActivity.class.getName(), wap.getComponent().getClassName());

        Activity page = Robolectric.buildActivity(QPayQuickAddCardWapActivity.class, wap).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String html = webData(page);
        assertTrue(html, html.contains("\"bankName\":\"Harbour Bank\"") && html.contains("\"payOrderId\":\"P2026121507\""));
    }

    @Test
    public void banksWebSigningPageStaysShownWhenTheScreenIsRecreated() {
        Intent wap = new Intent(host, QPayQuickAddCardWapActivity.class);
        wap.putExtra("url", "http://127.0.0.1/sdkservice/bankSign/HARBOUR.htm");
        wap.putExtra("htmlData", "<p>Harbour Bank</p>");
        ActivityController<QPayQuickAddCardWapActivity> page = Robolectric.buildActivity(QPayQuickAddCardWapActivity.class, wap).setup();
        // As after a turn of the screen: the restored page is replaced by a new one in the live activity
        page.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("<p>Harbour Bank</p>", webData(page.get()));
    }
}
