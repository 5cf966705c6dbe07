package com.mivaro.mobile.paysdk.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.epa_plugin.EPAFusionProxy;
import com.mivaro.epa_plugin.webview.EfwActivity;
import com.mivaro.mobile.paysdk.kernel.password.change_guide.PayPwdChangeGuideActivity;
import com.mivaro.mobile.paysdk.kernel.view.CustomDialog;
import com.mivaro.mobile.paysdk.kernel.view.DenseSecurityPasswordEditText;
import com.mivaro.mobile.paysdk.pay.cashierpay.CashierPrepareActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.DirectPayPrepareActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.PayChannelInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.newActivity.DirectPayEnteryActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.newActivity.NewPayEntryActivity;
import com.mivaro.mobile.paysdk.pay.common.PaySdkSourcePriceDialog;
import com.mivaro.mobile.supperguide.Touch;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cashier: SNPay started for an order, as the order pages start it, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SNPayCashierTest {

    private Activity host;
    private SNPay.SDKResult result;
    private Map<String, Object> resultMap;

    @Before
    public void setUp() throws Exception {
        host = CashierStandIn.host();
    }

    @After
    public void tearDown() {
        CashierStandIn.endSessions();
    }

    /** As PayAssistant.turnToYfbSDKPay2 does: the order string and the app id. */
    private Intent pay(String orderInfo) {
        Intent prepare = CashierStandIn.pay(host, orderInfo, (code, map) -> {
            result = code;
            resultMap = map;
        });
        assertNotNull(prepare);
        assertEquals(CashierPrepareActivity.class.getName(), prepare.getComponent().getClassName());
        return prepare;
    }

    /** Runs SNPay for the order up to the cashier's main page. */
    private Activity openCashier(String orderInfo) throws Exception {
        Activity prepare = Robolectric.buildActivity(CashierPrepareActivity.class, pay(orderInfo)).setup().get();
        // While the cashier loads, its loader and tips lie small in the middle of the window
        View loader = prepare.findViewById(R.id.sheet_pay_init_pb);
        Touch.assertInWindow(loader);
        Touch.assertInWindow(prepare.findViewById(R.id.sheet_pay_init_tips));
        assertTrue(loader.getHeight() * 4 < loader.getRootView().getHeight());
        Intent main = CashierStandIn.awaitStarted(prepare);
        assertNotNull(main);
        assertEquals(NewPayEntryActivity.class.getName(), main.getComponent().getClassName());
        return Robolectric.buildActivity(NewPayEntryActivity.class, main).setup().get();
    }

    /** Presses pay on the cashier page; once the server has checked the account the password page shows. */
    private static DenseSecurityPasswordEditText passwordPage(Activity cashier) throws InterruptedException {
        Touch.tap(cashier.findViewById(R.id.sheet_pay_main_btn));
        CashierStandIn.idleUntil(() -> cashier.findViewById(R.id.sheet_pay_dense_edit) != null);
        return cashier.findViewById(R.id.sheet_pay_dense_edit);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void orderOpensCashierWithItsAmountAndPayMethods() throws Exception {
        Activity cashier = openCashier("merchantNo=70000001&outOrderNo=2026121501");
        assertTrue(text(cashier, R.id.sheet_pay_main_money_tv).contains("3299.00"));
        // The balance (1200.00) does not cover 3299.00: the server offers it unusable, the card is chosen
        assertTrue(text(cashier, R.id.sheet_pay_main_changeChannel_name_tv).contains("River Bank"));
        // A plain order has no agreement, instalment plan, recommended method or fingerprint tip: none of their texts shows
        for (int id : new int[]{R.id.sheet_pay_main_protoltv_rxf, R.id.sheet_pay_main_protoltv_rxd,
                R.id.sheet_pay_main_protoltv_lqd, R.id.sheet_pay_main_protoltv_hwg,
                R.id.sheet_pay_main_changeChannel_instalment_paymoney, R.id.sheet_pay_main_changeChannel_instalment_sxf,
                R.id.sheet_pay_main_changeChannel_instalment_mxq, R.id.sheet_pay_main_changeChannel_instalment_finish,
                R.id.sheet_pay_rxf_installment_using, R.id.sheet_pay_rxf_installment_trips,
                R.id.sheet_pay_joint_tiptv, R.id.sheet_pay_joint_protoltv, R.id.sheet_pay_iffa_tip}) {
            assertFalse(cashier.getResources().getResourceEntryName(id) + " shows", cashier.findViewById(id).isShown());
        }

        Touch.tap(cashier.findViewById(R.id.sheet_pay_main_changeChannel_ll));
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = cashier.findViewById(R.id.sheet_pay_channel_listView);
        assertNotNull(list);
        List<String> usable = new ArrayList<>();
        List<String> unusable = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            PayChannelInfoBean mode = (PayChannelInfoBean) list.getAdapter().getItem(i);
            (mode.isIsUsable() ? usable : unusable).add(mode.getName());
        }
        assertEquals(Arrays.asList("River Bank Debit card", "+添加新卡"), usable);
        assertEquals(Arrays.asList("Balance"), unusable);

        // The original-price offer over the cashier: its title, price, pay row and cancel lie in the window; pressing
        // the pay row swaps the price for a small loader, and reset brings the price back
        Bundle offer = new Bundle();
        offer.putString("title", "The discount has ended");
        offer.putString("priceTxt", "¥ 3299.00");
        PaySdkSourcePriceDialog.setSourcePayBtnListener(v -> PaySdkSourcePriceDialog.getInstance().setPaying());
        PaySdkSourcePriceDialog.show(((FragmentActivity) cashier).getSupportFragmentManager(), offer);
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = PaySdkSourcePriceDialog.getInstance().getView();
        for (int id : new int[]{R.id.source_price_pay_dialog_title, R.id.source_price_pay_dialog_price,
                R.id.source_price_pay_dialog_pay, R.id.source_price_pay_dialog_cancel}) {
            Touch.assertInWindow(sheet.findViewById(id));
        }
        assertEquals("¥ 3299.00", ((TextView) sheet.findViewById(R.id.source_price_pay_dialog_price)).getText().toString());
        Touch.tap(sheet.findViewById(R.id.source_price_pay_dialog_pay));
        View paying = sheet.findViewById(R.id.source_price_pay_dialog_paying_loading);
        Touch.assertInWindow(paying);
        assertTrue(paying.getHeight() * 4 < paying.getRootView().getHeight());
        assertFalse(sheet.findViewById(R.id.source_price_pay_dialog_price).isShown());
        assertFalse(sheet.findViewById(R.id.source_price_pay_dialog_cancel).isEnabled());
        PaySdkSourcePriceDialog.getInstance().reset();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(paying.isShown());
        Touch.assertInWindow(sheet.findViewById(R.id.source_price_pay_dialog_price));
        PaySdkSourcePriceDialog.setSourcePayBtnListener(null);
        PaySdkSourcePriceDialog.getInstance().dismissDialog();
    }

    @Test
    public void passwordUnderSixIsNotSentAndAWrongOneIsRefusedByTheServer() throws Exception {
        Activity cashier = openCashier("merchantNo=70000001&outOrderNo=2026121502");
        assertTrue(text(cashier, R.id.sheet_pay_main_changeChannel_name_tv).contains("Balance"));
        DenseSecurityPasswordEditText password = passwordPage(cashier);
        View payButton = cashier.findViewById(R.id.sheet_pay_dense_btn);
        // The password sheet lies over the whole cashier page on a background of its own
        View sheet = password;
        while (((View) sheet.getParent()).getId() != R.id.sheet_pay_base_container) {
            sheet = (View) sheet.getParent();
        }
        View page = ((android.view.ViewGroup) sheet.getParent()).getChildAt(0);
        assertTrue(sheet.getBackground() != null && sheet.getBackground().getOpacity() == android.graphics.PixelFormat.OPAQUE);
        assertTrue(sheet.getTop() <= page.getTop() && sheet.getBottom() >= page.getBottom());
        password.getSecurityEdit().setText("12345");
        assertFalse(payButton.isEnabled());
        password.getSecurityEdit().setText("wrong-pass");
        assertTrue(payButton.isEnabled());
        payButton.performClick();
        // The server refuses the password; the cashier offers retry or find-password with its message
        CustomDialog dialog = CashierStandIn.dialog(cashier);
        assertEquals("支付密码错误，还可输入2次", ((TextView) dialog.getView().findViewById(R.id.dialog_content)).getText().toString());
        assertEquals(cashier.getString(R.string.paysdk_retry), ((TextView) dialog.getView().findViewById(R.id.dd_left)).getText().toString());
        // Its message and buttons lie in the window; the paying loader shows small in the left button's place only
        // while the dialog pays, and reset hides it again
        for (int id : new int[]{R.id.dialog_content, R.id.dd_left, R.id.dd_right}) {
            Touch.assertInWindow(dialog.getView().findViewById(id));
        }
        View loader = dialog.getView().findViewById(R.id.sheet_transpay_init_pb);
        assertFalse(loader.isShown());
        dialog.setleftBtnLoading();
        shadowOf(Looper.getMainLooper()).idle();
        Touch.assertInWindow(loader);
        assertTrue(loader.getHeight() * 4 < loader.getRootView().getHeight());
        dialog.reset();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(loader.isShown());
        Touch.assertInWindow(dialog.getView().findViewById(R.id.dd_left));
        assertNull(result);
    }

    @Test
    public void directPayOfTheQuickPayOrderRefusesAWrongPasswordAndPaysWithTheRightOne() throws Exception {
        // As PayAssistant.onEppPaySubmitResult hands on the order string the quick-pay submit returns, with the app id
        SNPay.getInstance().setCashierInterface((code, map) -> {
            result = code;
            resultMap = map;
        });
        SNPay.getInstance().directPay(CashierStandIn.orderParams("merchantNo=70000001&outOrderNo=2026121513"), host);
        Intent entry = CashierStandIn.awaitStarted(Robolectric.buildActivity(DirectPayPrepareActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get());
        assertEquals(DirectPayEnteryActivity.class.getName(), entry.getComponent().getClassName());
        assertEquals("159900", ((CashierResponseInfoBean) entry.getParcelableExtra("cashierBean")).getOrderInfo().getFinalPayAmount());
        Activity sheet = Robolectric.buildActivity(DirectPayEnteryActivity.class, entry).setup().get();
        CashierStandIn.idleUntil(() -> sheet.findViewById(R.id.sheet_pay_dense_edit) != null);
        DenseSecurityPasswordEditText password = sheet.findViewById(R.id.sheet_pay_dense_edit);
        password.getSecurityEdit().setText("wrong-pass");
        sheet.findViewById(R.id.sheet_pay_dense_btn).performClick();
        CustomDialog refused = CashierStandIn.dialog(sheet);
        assertTrue(((TextView) refused.getView().findViewById(R.id.dialog_content)).getText().toString().startsWith("支付密码错误，还可输入"));
        Touch.tap(refused.getView().findViewById(R.id.dd_left));
        assertNull(result);
        password.getSecurityEdit().setText("pay123456");
        sheet.findViewById(R.id.sheet_pay_dense_btn).performClick();
        CashierStandIn.idleUntil(() -> result != null);
        assertEquals(SNPay.SDKResult.SUCCESS, result);
        assertEquals("P2026121513", resultMap.get("payOrderId"));
    }

    @Test
    public void rightPasswordPaysFromTheBalance() throws Exception {
        Activity cashier = openCashier("merchantNo=70000001&outOrderNo=2026121505");
        long before = CashierStandIn.cashier().balance();
        passwordPage(cashier).getSecurityEdit().setText("pay123456");
        cashier.findViewById(R.id.sheet_pay_dense_btn).performClick();
        CashierStandIn.idleUntil(() -> result != null);
        assertEquals(SNPay.SDKResult.SUCCESS, result);
        assertEquals("P2026121505", resultMap.get("payOrderId"));
        assertEquals(29900, before - CashierStandIn.cashier().balance());
    }

    @Test
    public void walletPagesFrontCashierCallPaysAndThePageHearsSuccess() throws Exception {
        // The host enters the wallet plug-in with a page; the page's script asks the bridge to pay its order
        Bundle extras = new Bundle();
        extras.putString("url", CashierStandIn.start().baseUrl() + "epwm/homepage/toHomepage.htm");
        EPAFusionProxy.gotoEPA(host, EPAFusionProxy.EPAFusionSourceType.EBUY_ANDROID, EPAFusionProxy.CallServiceType.COMMONH5EBUY, extras, null);
        Activity wallet = Robolectric.buildActivity(EfwActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        WebView web = wallet.findViewById(com.mivaro.mobile.supperguide.R.id.webView);
        String order = new JSONObject().put("orderInfo", "merchantNo=70000001&outOrderNo=2026121541").put("appId", "YOUR_EPP_APP_ID").toString();
        shadowOf(web).getWebChromeClient().onJsPrompt(web, web.getUrl(), new JSONObject()
                .put("methodName", "openSDK2_paywithCashier3").put("jsonValue", order).toString(), "", null);
        Intent entry = CashierStandIn.awaitStarted(Robolectric.buildActivity(DirectPayPrepareActivity.class,
                shadowOf(wallet).getNextStartedActivity()).setup().get());
        Activity sheet = Robolectric.buildActivity(DirectPayEnteryActivity.class, entry).setup().get();
        CashierStandIn.idleUntil(() -> sheet.findViewById(R.id.sheet_pay_dense_edit) != null);
        ((DenseSecurityPasswordEditText) sheet.findViewById(R.id.sheet_pay_dense_edit)).getSecurityEdit().setText("pay123456");
        sheet.findViewById(R.id.sheet_pay_dense_btn).performClick();
        CashierStandIn.idleUntil(() -> "javascript:payResult('success')".equals(shadowOf(web).getLastLoadedUrl()));
        assertEquals("javascript:payResult('success')", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void passwordChangeAskedByRiskControlCanBeAbandonedAndTheCashierOpens() throws Exception {
        Activity prepare = Robolectric.buildActivity(CashierPrepareActivity.class, pay("merchantNo=70000001&outOrderNo=2026121531")).setup().get();
        Intent guide = CashierStandIn.awaitStarted(prepare);
        assertEquals(PayPwdChangeGuideActivity.class.getName(), guide.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(PayPwdChangeGuideActivity.class, guide).setup().get();
        assertEquals(page.getString(R.string.paysdk_change_pwd_title), text(page, R.id.title));
        // Cancel records the abandonment on the server and renders the cashier again, which now opens
        page.findViewById(R.id.paysdk_change_pwd_cancel).performClick();
        Intent main = CashierStandIn.awaitStarted(prepare);
        assertEquals(NewPayEntryActivity.class.getName(), main.getComponent().getClassName());
        CashierStandIn.idleUntil(() -> CashierStandIn.cashier().operation("OPP2026121531") != null);
        assertEquals("0", CashierStandIn.cashier().operation("OPP2026121531"));
    }

    @Test
    public void paidOrderEndsTheSdkWithTheServersError() throws Exception {
        Activity prepare = Robolectric.buildActivity(CashierPrepareActivity.class, pay("merchantNo=70000001&outOrderNo=2026121400")).setup().get();
        CashierStandIn.idleUntil(() -> result != null);
        assertEquals(SNPay.SDKResult.ERROR, result);
        assertEquals("5002", resultMap.get("payErrorCode"));
        assertTrue(prepare.isFinishing());
    }
}
