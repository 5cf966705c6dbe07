package com.mivaro.mobile.epa.mpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.mpc.close.MpcCloseActivity;
import com.mivaro.mobile.epa.mpc.close.MpcCloseSubmitFailedFragment;
import com.mivaro.mobile.epa.mpc.close.MpcCloseSubmitSucceededFragment;
import com.mivaro.mobile.epa.mpc.home.MpcHomeV2Activity;
import com.mivaro.mobile.epa.mpc.risk.RiskVerifyActivity;
import com.mivaro.mobile.epa.mpc.setpwd.MpcSetPwdActivity;
import com.mivaro.mobile.epa.mpc.setpwd.MpcVerifyPwdActivity;
import com.mivaro.mobile.epa.mpc.view.ui.picker.setpwd.MpcSimplePasswordEditText;
import com.mivaro.mobile.epa.paypwdinputview.view.SecurityPasswordEditText;
import com.mivaro.standin.guideserver.GuideServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The transit code's pay-password screens (set, verify, risk check) and its close screen, opened as
 * MpcOpenUtil, MpcHomeV2Activity and the home's "more" menu open them, for a signed-in user whose
 * simple pay password on the stand-in is 135792.
 */
@RunWith(RobolectricTestRunner.class)
public class MpcPwdScreensTest {

    private GuideServer server;
    private final AtomicReference<Boolean> opened = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        server = EpaStandIn.start();
        EpaStandIn.signIn(server);
    }

    @After
    public void tearDown() {
        ExchangeRmdNumUtil.clearUser();
        EpaStandIn.stop(server);
    }

    private static void type(SecurityPasswordEditText box, String digits) {
        box.getSecurityEdit().setText(digits);
    }

    @Test
    public void aNewPasswordMustNotBeASequenceAndOpensTheCodeOnceTypedTwice() throws Exception {
        // As MpcOpenUtil.handleCustomPwdSetting opens it for Nanjing's bus code, which is not open yet
        MpcSetPwdActivity.Companion.setListener((ok, msg) -> opened.set(ok));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MpcSetPwdActivity.Companion.start(caller, "025", "2");
        MpcSetPwdActivity page = Robolectric.buildActivity(MpcSetPwdActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        MpcSimplePasswordEditText first = page.findViewById(R.id.simple_pwd_edit);
        MpcSimplePasswordEditText again = page.findViewById(R.id.simple_pwd_edit_again);

        first.getSecurityEdit().setText("123456");
        assertTrue(EpaStandIn.await(() -> "密码不能为连续、重复数字".equals(EpaStandIn.toast())));
        assertFalse(page.findViewById(R.id.confirmButton).isEnabled());
        first.getSecurityEdit().setText("246801");
        again.getSecurityEdit().setText("246801");
        assertTrue(page.findViewById(R.id.confirmButton).isEnabled());
        page.findViewById(R.id.confirmButton).performClick();

        assertTrue(EpaStandIn.await(() -> opened.get() != null));
        assertTrue(opened.get());
        assertTrue(page.isFinishing());
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheRightOneOpensTheCode() throws Exception {
        // As MpcOpenUtil.handleCustomPwdVerify opens it for Hangzhou's bus code
        MpcVerifyPwdActivity.Companion.setListener((ok, msg) -> opened.set(ok));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MpcVerifyPwdActivity.Companion.start(caller, "0571", "2");
        MpcVerifyPwdActivity page = Robolectric.buildActivity(MpcVerifyPwdActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        SecurityPasswordEditText box = page.findViewById(R.id.securityPasswordEditText);

        type(box, "000000");
        assertTrue(EpaStandIn.await(() -> "支付密码错误，还可输入2次".equals(EpaStandIn.toast())));
        assertFalse(page.isFinishing());
        assertEquals("", box.getSecurityEdit().getText().toString());

        type(box, "135792");
        assertTrue(EpaStandIn.await(() -> opened.get() != null));
        assertTrue(opened.get());
        assertTrue(page.isFinishing());
    }

    @Test
    public void bindCardPageShowsTheMaskedAccountAndBackReportsNoCard() throws Exception {
        // As MpcOpenUtil.startBindCard opens it for a user without a bank card
        com.mivaro.mobile.epa.mpc.open.bindCard.MpcOpenBindCardActivity.Companion.setListener((ok, msg) -> opened.set(ok));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        caller.startActivity(new Intent(caller, com.mivaro.mobile.epa.mpc.open.bindCard.MpcOpenBindCardActivity.class));
        com.mivaro.mobile.epa.mpc.open.bindCard.MpcOpenBindCardActivity page = Robolectric.buildActivity(
                com.mivaro.mobile.epa.mpc.open.bindCard.MpcOpenBindCardActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        assertEquals("138******78", ((android.widget.TextView) page.findViewById(R.id.account)).getText().toString());
        page.onBackPressed();
        assertFalse(opened.get());
        assertTrue(page.isFinishing());
    }

    @Test
    public void simplePasswordGuideHandsTheChoiceToTheOpenFlow() throws Exception {
        // As MpcOpenUtil.goSimplePwdGuide opens it when small-amount password-free is off
        AtomicReference<String> choice = new AtomicReference<>();
        com.mivaro.mobile.epa.mpc.guide.SimplePwdGuide.Companion.setListener(new com.mivaro.mobile.epa.mpc.guide.SimplePwdGuide.GuideListener() {
            @Override
            public void onCancel() {
                choice.set("cancel");
            }

            @Override
            public void toSet() {
                choice.set("set");
            }
        });
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        com.mivaro.mobile.epa.mpc.guide.SimplePwdGuide.Companion.start(caller);
        com.mivaro.mobile.epa.mpc.guide.SimplePwdGuide page = Robolectric.buildActivity(
                com.mivaro.mobile.epa.mpc.guide.SimplePwdGuide.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        page.findViewById(R.id.toSetBtn).performClick();
        assertEquals("set", choice.get());
        assertTrue(page.isFinishing());
    }

    private RiskVerifyActivity riskCheck() {
        // As MpcHomeV2Activity.doRiskVerify opens it for Nanjing's metro code
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent(caller, RiskVerifyActivity.class);
        intent.putExtra("cityNo", "025");
        intent.putExtra("tripType", String.valueOf(MpcCardType.METRO.getType()));
        caller.startActivityForResult(intent, 1);
        return Robolectric.buildActivity(RiskVerifyActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    @Test
    public void theRiskCheckPassesWithThePayPassword() throws Exception {
        RiskVerifyActivity page = riskCheck();
        type(page.findViewById(R.id.securityPasswordEditText), "135792");
        assertTrue(EpaStandIn.await(page::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    @Test
    public void theRiskCheckClosesTheCodeWhenThePasswordLocks() throws Exception {
        RiskVerifyActivity page = riskCheck();
        SecurityPasswordEditText box = page.findViewById(R.id.securityPasswordEditText);
        for (String left : new String[]{"2", "1"}) {
            type(box, "000000");
            assertTrue(EpaStandIn.await(() -> ("支付密码错误，还可输入" + left + "次").equals(EpaStandIn.toast())));
        }
        assertFalse(page.isFinishing());
        type(box, "000000");
        assertTrue(EpaStandIn.await(page::isFinishing));
        assertEquals(MpcHomeV2Activity.RESULT_CODE_CLOSE, shadowOf(page).getResultCode());
    }

    @Test
    public void closingTheOpenMetroCodeSucceedsOnceThenFails() throws Exception {
        // As the home's "more" menu (MoreButtonClickListener) opens it: the current city (MpcInfo.cityNo)
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MpcCloseActivity.Companion.actionStart(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        MpcCloseActivity page = Robolectric.buildActivity(MpcCloseActivity.class, intent).setup().get();
        page.findViewById(R.id.btnCloseHomeConfirm).performClick();
        assertTrue(EpaStandIn.await(() -> page.getSupportFragmentManager()
                .findFragmentByTag(MpcCloseSubmitSucceededFragment.Companion.getTAG()) != null));
        page.findViewById(R.id.leftImageView).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());

        // the code is closed now: the server refuses to close it again
        MpcCloseActivity.Companion.setCloseSucc(false);
        MpcCloseActivity second = Robolectric.buildActivity(MpcCloseActivity.class, intent).setup().get();
        second.findViewById(R.id.btnCloseHomeConfirm).performClick();
        assertTrue(EpaStandIn.await(() -> second.getSupportFragmentManager()
                .findFragmentByTag(MpcCloseSubmitFailedFragment.Companion.getTAG()) != null));
        assertNotNull(second.findViewById(R.id.content));
    }
}
