package com.mivaro.mobile.paysdk.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.kernel.SNNewAccountFreezeManager;
import com.mivaro.mobile.paysdk.kernel.auth.NewAccountFreezeActivity;
import com.mivaro.mobile.paysdk.kernel.config.ConfigNetwork;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.password.model.CardBinItemInfo;
import com.mivaro.mobile.paysdk.kernel.password.retrieve_paypwd.RetrievePayPwdActivity;
import com.mivaro.mobile.paysdk.kernel.view.SecurityPasswordEditText;
import com.mivaro.mobile.paysdk.pay.activation.EppActivateActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.FrontSmsCheckActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.directpay.DirectPayModeBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.sms.SmsResponseInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.AccountInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.PayChannelInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.newActivity.NewPayEntryActivity;
import com.mivaro.mobile.supperguide.Touch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account screens: finding the pay password, the new-account freeze notice, activating the account. */
@RunWith(RobolectricTestRunner.class)
public class PayAccountScreensTest {

    private Activity host;
    private SNPay.SDKResult result;

    @Before
    public void setUp() throws Exception {
        host = CashierStandIn.host();
    }

    @After
    public void tearDown() {
        CashierStandIn.endSessions();
        // the SDK's flag is held by its singleton: later tests start from a bound account
        SNPay.getInstance().isUnbindAccount = false;
    }

    /** The cashier page's intent for the order, as SNPay's opening starts it. */
    private Intent cashierPage(String orderInfo) throws Exception {
        return CashierStandIn.cashierPage(host, orderInfo, (code, map) -> result = code);
    }

    @Test
    public void forgotPasswordOnTheCashierOffersTheAccountsCards() throws Exception {
        Activity cashier = Robolectric.buildActivity(NewPayEntryActivity.class,
                cashierPage("merchantNo=70000001&outOrderNo=2026121502")).setup().get();
        // As the SDK's login tab leaves it for an account signed in without a binding
        SNPay.getInstance().isUnbindAccount = true;
        Touch.tap(cashier.findViewById(R.id.sheet_pay_main_btn));
        CashierStandIn.idleUntil(() -> cashier.findViewById(R.id.sheet_pay_dense_edit) != null);
        // The password page's "forgot password"
        cashier.findViewById(R.id.sheet_pay_dense_titlebar).findViewById(R.id.sheet_pay_title_right).performClick();
        Intent retrieve = CashierStandIn.awaitStarted(cashier);
        assertNotNull(retrieve);
        assertEquals(RetrievePayPwdActivity.class.getName(), retrieve.getComponent().getClassName());
        assertEquals("P2026121502", retrieve.getStringExtra("payOrderId"));
        assertEquals("PayPwd", retrieve.getStringExtra("findType"));

        Activity page = Robolectric.buildActivity(RetrievePayPwdActivity.class, retrieve).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView cards = page.findViewById(R.id.sdk2_bank_listView);
        CardBinItemInfo card = (CardBinItemInfo) cards.getAdapter().getItem(0);
        assertEquals("River Bank", card.getBankName());
        assertEquals("6222****6789", card.getCardNo());
    }

    @Test
    public void newAccountPaymentShowsTheFreezeNoticeWhichLeadsToTheUnfreezePage() throws Exception {
        CashierResponseInfoBean bean = cashierPage("merchantNo=70000001&outOrderNo=2026121521").getParcelableExtra("cashierBean");
        // As DirectPayPrepareActivity.noPwdSmsPay asks for the code for the card, then opens the SMS page
        DirectPayModeBean mode = CashierStandIn.directCardMode(bean.getPayModeStamp().get(1), 89900);
        SmsResponseInfo sms = CashierStandIn.sendSms(bean, mode, true);
        Activity smsPage = CashierStandIn.smsPage(host, FrontSmsCheckActivity.class, mode, sms, "cashierBean", bean);
        ((TextView) smsPage.findViewById(R.id.epp_sms_code)).setText(CashierStandIn.cashier().smsCode("P2026121521"));
        Touch.tap(smsPage.findViewById(R.id.next));
        // Paid: the server's lead asks this new account to upload its ID card
        Intent notice = CashierStandIn.awaitStarted(smsPage);
        assertNotNull(notice);
        assertEquals(NewAccountFreezeActivity.class.getName(), notice.getComponent().getClassName());
        assertFalse(notice.getBooleanExtra("isPre", true));

        Activity page = Robolectric.buildActivity(NewAccountFreezeActivity.class, notice).setup().get();
        assertTrue(((TextView) page.findViewById(R.id.paysdk_new_account_freeze_trips)).getText().toString()
                .contains(page.getString(R.string.paysdk_kernel_new_account_freeze_trips1)));
        // After the risk check the unfreeze page is the anti-money-laundering page, whatever url was given
        page.findViewById(R.id.paysdk_new_account_freeze_button).performClick();
        Intent wap = shadowOf(page).getNextStartedActivity();
        assertNotNull(wap);
        assertTrue(wap.getStringExtra("url").startsWith(ConfigNetwork.getInstance().amlUrl));
        // Whatever the unfreeze page reports, the payment itself ends the SDK as paid
        SNNewAccountFreezeManager.getInstance().finish(KernelConfig.SDKResult.ABORT);
        assertEquals(SNPay.SDKResult.SUCCESS, result);
    }

    @Test
    public void activationRefusesASimplePasswordThenAsksToConfirm() throws Exception {
        CashierResponseInfoBean bean = cashierPage("merchantNo=70000001&outOrderNo=2026121501").getParcelableExtra("cashierBean");
        // As QPayBankSMSFragment opens it after a first card payment by an account not yet activated
        AccountInfoBean account = bean.getEppAccountUserInfoList().get(0);
        PayChannelInfoBean card = bean.getPayModeStamp().get(1);
        Bundle bundle = new Bundle();
        bundle.putString("quickAuthId", card.getQpayStamp().getQuikAuthId());
        bundle.putString("quickAuthType", card.getQpayStamp().getQuickAuthType());
        bundle.putString("totalFee", bean.getOrderInfo().getTotalFee());
        bundle.putString("mobileNo", "13912345678");
        bundle.putString("aliasType", "1");
        bundle.putBoolean("isBindPhone", account.isIsBindPhone());
        bundle.putBoolean("isNeedBankPhone", false);
        bundle.putString("userName", account.getUserName());
        bundle.putString("userAccount", account.getAccountNo());
        Intent intent = new Intent(host, EppActivateActivity.class);
        intent.putExtras(bundle);
        Activity page = Robolectric.buildActivity(EppActivateActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        SecurityPasswordEditText first = page.findViewById(R.id.skd_pwd_set_edit);
        TextView tip = page.findViewById(R.id.paysdk_pwd_check_tip);
        assertEquals(page.getString(R.string.paysdk_set_simplepwd_tip), tip.getText().toString());
        ShadowSettings.setCanDrawOverlays(true);
        first.getSecurityEdit().setText("123456");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page.getString(R.string.paysdk_set_simplepwd_reg_edit_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(page.findViewById(R.id.skd_pwd_set_edit_two).getVisibility() == View.VISIBLE);
        first.getSecurityEdit().setText("801357");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.skd_pwd_set_edit_two).getVisibility());
        assertEquals(page.getString(R.string.paysdk_mobile_pwd_confirm_inittext), tip.getText().toString());
    }
}
