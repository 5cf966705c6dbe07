package com.mivaro.mobile.paysdk.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.kernel.view.DenseSecurityPasswordEditText;
import com.mivaro.mobile.paysdk.pay.cashierpay.LoanPayPrepareActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.SMSCheckActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.ScapInstallActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.NoCardBankInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.NoCardResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.PayChannelInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.loanpay.CashierLoanResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.sms.SmsResponseInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.newActivity.LoanPayEnterActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.newActivity.NewPayEntryActivity;
import com.mivaro.mobile.paysdk.pay.qpayfirst.QPayFirstActivity;
import com.mivaro.mobile.paysdk.pay.qpayfirst.model.PayModeBean;
import com.mivaro.mobile.supperguide.Touch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cashier's check screens, opened with what the cashier page hands them from the server's answers. */
@RunWith(RobolectricTestRunner.class)
public class PayCheckScreensTest {

    private Activity host;

    @Before
    public void setUp() throws Exception {
        host = CashierStandIn.host();
    }

    @After
    public void tearDown() {
        CashierStandIn.endSessions();
    }

    /** The cashier page's bean for the order, as SNPay's opening hands it to the cashier page. */
    private CashierResponseInfoBean cashierBean(String orderInfo) throws Exception {
        return cashierPage(orderInfo).getParcelableExtra("cashierBean");
    }

    /** The cashier page's intent for the order, as SNPay's opening starts it. */
    private Intent cashierPage(String orderInfo) throws Exception {
        return CashierStandIn.cashierPage(host, orderInfo, (code, map) -> { });
    }

    @Test
    public void smsCheckShowsTheCardsMaskedPhoneAndTakesSixDigits() throws Exception {
        CashierResponseInfoBean bean = cashierBean("merchantNo=70000001&outOrderNo=2026121501");
        // As NewPayFragment builds its pay mode from the checked channel (the card) and asks for the code
        PayModeBean payModeBean = CashierStandIn.cardMode(bean.getPayModeStamp().get(1), "329900");
        SmsResponseInfo smsInfo = CashierStandIn.sendSms(bean, payModeBean, false);

        // As its GetSmsObserver opens the SMS check page
        Activity page = CashierStandIn.smsPage(host, SMSCheckActivity.class, payModeBean, smsInfo, "chasierBean", bean);

        assertEquals("139****5678", ((TextView) page.findViewById(R.id.sms_phone_lab)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.sms_no_phone_tip).getVisibility());
        View next = page.findViewById(R.id.next);
        EditText code = page.findViewById(R.id.epp_sms_code);
        code.setText("12345");
        assertFalse(next.isEnabled());
        code.setText("123456");
        assertTrue(next.isEnabled());
    }

    @Test
    public void addNewCardOpensCardEntryWithTheServersBanksAndRefusesAShortNumber() throws Exception {
        Activity cashier = Robolectric.buildActivity(NewPayEntryActivity.class,
                cashierPage("merchantNo=70000001&outOrderNo=2026121501")).setup().get();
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
        List<String> banks = new ArrayList<>();
        for (NoCardBankInfo bank : ((NoCardResponseInfoBean) cardEntry.getParcelableExtra("noCardResponseInfoBean")).getNoCardBankInfo()) {
            banks.add(bank.getBankName());
        }
        assertEquals(Arrays.asList("River Bank", "Harbour Bank"), banks);

        FragmentActivity page = Robolectric.buildActivity(QPayFirstActivity.class, cardEntry).setup().get();
        ViewGroup form = (ViewGroup) page.getSupportFragmentManager().findFragmentByTag("QPayAddCardFragment").getView();
        ((EditText) form.getChildAt(1)).setText("6222 0212");
        ShadowSettings.setCanDrawOverlays(true);
        form.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // ToastUtil's own toast window hands on to a plain toast here
        assertEquals("请输入正确的银行卡号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void largePaymentAsksForTheCertificateAndOpensItsInstallPage() throws Exception {
        Activity cashier = Robolectric.buildActivity(NewPayEntryActivity.class,
                cashierPage("merchantNo=70000001&outOrderNo=2026121506")).setup().get();
        Touch.tap(cashier.findViewById(R.id.sheet_pay_main_btn));
        CashierStandIn.idleUntil(() -> cashier.findViewById(R.id.sheet_pay_dense_edit) != null);
        ((DenseSecurityPasswordEditText) cashier.findViewById(R.id.sheet_pay_dense_edit)).getSecurityEdit().setText("pay123456");
        cashier.findViewById(R.id.sheet_pay_dense_btn).performClick();
        // The server wants a certificate: the cashier tells so for 4 s, then opens the install page
        Intent install = null;
        for (int i = 0; i < 100 && install == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            install = shadowOf(cashier).getNextStartedActivity();
        }
        assertNotNull(install);
        assertEquals(ScapInstallActivity.class.getName(), install.getComponent().getClassName());
        assertEquals("P2026121506", install.getStringExtra("payOrderId"));
        Activity page = Robolectric.buildActivity(ScapInstallActivity.class, install).setup().get();
        // The account's nickname (lilei), masked
        assertEquals("**lei", ((TextView) page.findViewById(R.id.user_name)).getText().toString());
    }

    @Test
    public void loanPayOpensTheLoanPasswordPageForTheOrder() throws Exception {
        // As a merchant page calls the SDK's loan entry: the order string and the app id
        SNPay.getInstance().loanPay(CashierStandIn.orderParams("merchantNo=70000001&outOrderNo=2026121502"), host);
        Intent prepare = shadowOf(host).getNextStartedActivity();
        assertEquals(LoanPayPrepareActivity.class.getName(), prepare.getComponent().getClassName());
        Intent enter = CashierStandIn.awaitStarted(Robolectric.buildActivity(LoanPayPrepareActivity.class, prepare).setup().get());
        assertNotNull(enter);
        assertEquals(LoanPayEnterActivity.class.getName(), enter.getComponent().getClassName());
        CashierLoanResponseInfoBean bean = enter.getParcelableExtra("cashierBean");
        assertEquals("P2026121502", bean.getOrderInfo().getPayOrderId());
        assertEquals("59900", bean.getOrderInfo().getFinalPayAmount());

        // The account has a pay password: the loan page asks for it, six characters at least
        FragmentActivity page = Robolectric.buildActivity(LoanPayEnterActivity.class, enter).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DenseSecurityPasswordEditText password = page.findViewById(R.id.sheet_pay_dense_edit);
        assertNotNull(password);
        password.getSecurityEdit().setText("12345");
        assertFalse(page.findViewById(R.id.sheet_pay_dense_btn).isEnabled());
    }
}
