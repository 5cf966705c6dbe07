package com.mivaro.mobile.paysdk.pay;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.mivaro.mobile.epa.kits.view.CustomedToast;
import com.mivaro.mobile.paysdk.kernel.password.retrieve_paypwd.MobilePayPwdSetFragment;
import com.mivaro.mobile.paysdk.kernel.password.retrieve_paypwd.RetrievePayPwdActivity;
import com.mivaro.mobile.paysdk.kernel.password.retrieve_paypwd.RetrievePwdSMSFragment;
import com.mivaro.mobile.paysdk.kernel.view.SecurityPasswordEditText;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.qpayfirst.QPayFirstActivity;
import com.mivaro.mobile.supperguide.HostSetup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Adding a new card at the cashier (card BIN check); finding the pay password with a bound card and the texted code,
 * then setting the new one.
 */
@RunWith(RobolectricTestRunner.class)
public class PayCardAndResetTest {

    private Activity host;

    @Before
    public void setUp() throws Exception {
        host = CashierStandIn.host();
        // The kits show messages in their own window (one per process: a fresh one for this test) when the app may draw over others
        ReflectionHelpers.setStaticField(CustomedToast.class, "mToast", null);
        ShadowSettings.setCanDrawOverlays(true);
    }

    @After
    public void tearDown() {
        CashierStandIn.endSessions();
        // A reset changes the account's pay password: the next test gets the stand-in afresh
        HostSetup.stop(HostSetup.running());
    }

    private CashierResponseInfoBean cashier(String orderInfo) throws Exception {
        return CashierStandIn.cashierPage(host, orderInfo, (code, map) -> { }).getParcelableExtra("cashierBean");
    }

    private static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root) && root.getVisibility() == View.VISIBLE) {
            found.add(type.cast(root));
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }

    private static Button button(Activity page, String text) {
        for (Button b : views(page.getWindow().getDecorView(), Button.class)) {
            if (text.equals(b.getText().toString())) {
                return b;
            }
        }
        throw new AssertionError("no button " + text);
    }

    private static boolean shows(FragmentActivity page, Class<? extends Fragment> type) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void newCardOfAnUnknownBankIsRefusedAndAKnownOneGoesToSigning() throws Exception {
        CashierResponseInfoBean bean = cashier("merchantNo=70000001&outOrderNo=2026121501");
        // As NewPayEntryActivity.toFirstCharge starts the add-card page
        Intent intent = new Intent(host, QPayFirstActivity.class);
        intent.putExtra("cashierBean", bean);
        FragmentActivity page = (FragmentActivity) Robolectric.buildActivity(QPayFirstActivity.class, intent).setup().get();
        EditText cardNo = views(page.getWindow().getDecorView(), EditText.class).get(0);

        cardNo.setText("6230000000000000");
        button(page, "下一步").performClick();
        CashierStandIn.idleUntil(() -> "暂不支持该银行卡，请更换其他银行卡".equals(CashierStandIn.toast()));
        assertEquals("暂不支持该银行卡，请更换其他银行卡", CashierStandIn.toast());

        cardNo.setText("6258001234567890");
        button(page, "下一步").performClick();
        CashierStandIn.idleUntil(() -> page.getSupportFragmentManager().findFragmentByTag("QPaySignCardFragment") != null);
        assertNotNull(page.getSupportFragmentManager().findFragmentByTag("QPaySignCardFragment"));
    }

    @Test
    public void passwordResetAsksForABoundCardThenTheCodeTextedToTheAccountsPhoneThenSetsTheNewPassword() throws Exception {
        cashier("merchantNo=70000001&outOrderNo=2026121502");
        // As the cashier's "forgot password" starts it when the account has quick cards
        Intent intent = new Intent(host, RetrievePayPwdActivity.class);
        intent.putExtra("isQuickCard", true);
        intent.putExtra("isSendSMS", true);
        intent.putExtra("findType", "PayPwd");
        intent.putExtra("payOrderId", "P2026121502");
        intent.putExtra("merchantOrderIds", new String[]{"1002"});
        FragmentActivity page = (FragmentActivity) Robolectric.buildActivity(RetrievePayPwdActivity.class, intent).setup().get();
        EditText cardNo = views(page.findViewById(com.mivaro.mobile.paysdk.kernel.R.id.paysdk_find_IDCard_no), EditText.class).get(0);

        cardNo.setText("6222020000001234");
        page.findViewById(com.mivaro.mobile.paysdk.kernel.R.id.paysdk_next_btn).performClick();
        CashierStandIn.idleUntil(() -> "银行卡号与账户绑定的卡不符".equals(CashierStandIn.toast()));
        assertEquals("银行卡号与账户绑定的卡不符", CashierStandIn.toast());

        cardNo.setText("6222020000006789");
        page.findViewById(com.mivaro.mobile.paysdk.kernel.R.id.paysdk_next_btn).performClick();
        CashierStandIn.idleUntil(() -> shows(page, RetrievePwdSMSFragment.class));
        assertTrue(shows(page, RetrievePwdSMSFragment.class));

        page.findViewById(com.mivaro.mobile.paysdk.kernel.R.id.paysdk_sms_get_verify_btn).performClick();
        CashierStandIn.idleUntil(() -> CashierStandIn.cashier().resetSmsCode() != null);
        String code = CashierStandIn.cashier().resetSmsCode();
        assertNotNull(code);
        TextView smsCode = page.findViewById(com.mivaro.mobile.paysdk.kernel.R.id.paysdk_sms_code_edit);
        smsCode.setText(code.equals("000000") ? "111111" : "000000");
        page.findViewById(com.mivaro.mobile.paysdk.kernel.R.id.paysdk_next).performClick();
        CashierStandIn.idleUntil(() -> "短信验证码错误，请重新输入".equals(CashierStandIn.toast()));
        assertEquals("短信验证码错误，请重新输入", CashierStandIn.toast());
        assertTrue(shows(page, RetrievePwdSMSFragment.class));

        smsCode.setText(code);
        page.findViewById(com.mivaro.mobile.paysdk.kernel.R.id.paysdk_next).performClick();
        CashierStandIn.idleUntil(() -> shows(page, MobilePayPwdSetFragment.class));
        assertTrue(shows(page, MobilePayPwdSetFragment.class));
        // The new password, then its confirmation: a different one is refused, the same one is saved
        EditText password = ((SecurityPasswordEditText) page.findViewById(com.mivaro.mobile.paysdk.kernel.R.id.skd_pwd_set_edit)).getSecurityEdit();
        password.setText("147258");
        password.setText("147259");
        String mismatch = page.getString(com.mivaro.mobile.paysdk.kernel.R.string.paysdk_mobile_pwd_dismatch);
        CashierStandIn.idleUntil(() -> mismatch.equals(CashierStandIn.toast()));
        assertEquals(mismatch, CashierStandIn.toast());
        password.setText("147258");
        CashierStandIn.idleUntil(page::isFinishing);
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(page.getString(com.mivaro.mobile.paysdk.kernel.R.string.paysdk_pay_pwd_new), CashierStandIn.toast());
    }
}
