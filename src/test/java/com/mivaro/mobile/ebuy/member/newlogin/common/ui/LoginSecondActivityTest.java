package com.mivaro.mobile.ebuy.member.newlogin.common.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mivaro.mobile.ebuy.member.MemberServer;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.newlogin.LoginApplication;
import com.mivaro.mobile.ebuy.member.newlogin.common.dao.LoginPhoneHistoryDao;
import com.mivaro.mobile.ebuy.member.newlogin.common.view.MessageAccountView;
import com.mivaro.mobile.ebuy.member.newlogin.common.view.MessageCodeView;
import com.mivaro.mobile.ebuy.member.newlogin.view.dialog.RegisterAgreementDialog;
import com.mivaro.mobie.ebuy.encrypt.AESUtils;
import com.mivaro.mobile.router.PageRouter;
import com.mivaro.mobile.supperguide.Touch;
import com.mivaro.standin.guideserver.MemberPart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * SMS login: the code page as the phone-number page starts it, the code texted to the phone, a wrong code refused;
 * the right code signs a new phone up and an account's phone in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginSecondActivityTest {

    private static final String PHONE = "13900000009";

    private MemberServer server;
    private MemberPart member;

    @Before
    public void setUp() throws Exception {
        server = new MemberServer();
        // its own instance answers before the registered one: the test reads the texted code from it
        member = MemberServer.part(MemberServer.data());
        server.server.add(member);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void type(MessageCodeView code, String digits) {
        for (int i = 0; i < digits.length(); i++) {
            ((EditText) code.getChildAt(i)).setText(digits.substring(i, i + 1));
        }
    }

    /** The code page as LoginAccountPresenter starts it for a phone number, after "send again" has texted a code to it. */
    private LoginSecondActivity codeTexted(String phone) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginSecondActivity.class).putExtra("phone", phone);
        LoginSecondActivity page = Robolectric.buildActivity(LoginSecondActivity.class, intent).setup().get();
        MemberServer.click(page.findViewById(R.id.v_again));
        server.settle();
        assertNotNull(member.smsCode(phone));
        return page;
    }

    @Test
    public void codeTextedToThePhoneSignsItUpAndAWrongOneIsRefused() {
        // a new phone number
        LoginSecondActivity page = codeTexted(PHONE);
        String code = member.smsCode(PHONE);

        MessageCodeView input = page.findViewById(R.id.vc_code);
        type(input, code.equals("0000") ? "1111" : "0000");
        server.settle();
        assertEquals("短信验证码错误或已失效，请重新输入", MemberServer.toastText());

        type(input, code);
        server.settle();
        // A phone with no account: the server's token leads to the sign-up agreement
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RegisterAgreementDialog && dialog.isShowing());
    }

    @Test
    public void rightCodeForAnAccountsPhoneSignsItIn() {
        String phone = MemberServer.data().getAsJsonArray("accounts").get(0).getAsJsonObject().get("logonId").getAsString();
        LoginSecondActivity page = codeTexted(phone);
        String code = member.smsCode(phone);

        type(page.findViewById(R.id.vc_code), code);
        server.settle();
        // The token login is answered by a redirect: the page closes signed in and the phone joins the login history
        assertTrue(page.isFinishing());
        ShadowActivity shadow = shadowOf(page);
        assertEquals(-1, shadow.getResultCode());
        assertTrue(shadow.getResultIntent().getBooleanExtra("isSuccess", false));
        String last = new LoginPhoneHistoryDao(LoginApplication.getInstance().getDatabaseHelper()).getLastLoginHistory().getUsername();
        assertEquals(phone, AESUtils.urlSafeDecodeBase64AES(last));
    }

    @Test
    public void codeTheKeyboardOffersInOneGoFillsTheBoxesAndSignsIn() {
        String phone = MemberServer.data().getAsJsonArray("accounts").get(0).getAsJsonObject().get("logonId").getAsString();
        LoginSecondActivity page = codeTexted(phone);
        String code = member.smsCode(phone);

        // The keyboard's suggestion of the texted code goes into the first box at once; nothing was copied
        MessageCodeView input = page.findViewById(R.id.vc_code);
        ((EditText) input.getChildAt(0)).getText().insert(0, code);
        server.settle();
        assertEquals(code.substring(0, 1), ((EditText) input.getChildAt(0)).getText().toString());
        assertTrue(page.isFinishing());
        assertTrue(shadowOf(page).getResultIntent().getBooleanExtra("isSuccess", false));
    }

    @Test
    public void sendAgainAfterTheImageCaptchaAsksForTheCodeWithTheCaptcha() {
        List<String> sent = new CopyOnWriteArrayList<>();
        server.server.add((path, params) -> {
            if (path.endsWith("/rdsy/sendCode.do")) {
                sent.add(params.get("_x_rdsy_block_"));
            }
            return null;
        });
        // The code page as LoginAccountPresenter starts it once the image captcha was passed
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginSecondActivity.class)
                .putExtra("phone", PHONE).putExtra("riskType", "isNullVerifyCode")
                .putExtra("isIarVerifyCode", true).putExtra("iarVertifycode", "iar-token-1");
        LoginSecondActivity page = Robolectric.buildActivity(LoginSecondActivity.class, intent).setup().get();
        MemberServer.click(page.findViewById(R.id.v_again));
        server.settle();

        JsonObject request = JsonParser.parseString(AESUtils.urlSafeDecodeBase64AES(sent.get(0))).getAsJsonObject();
        assertEquals("isIarVerifyCode", request.get("riskType").getAsString());
        assertEquals("iar-token-1", request.get("code").getAsString());
    }

    @Test
    public void aNumberClearedWithTheCrossIsNotTextedAndANumberIsAskedFor() {
        String phone = MemberServer.data().getAsJsonArray("accounts").get(0).getAsJsonObject().get("logonId").getAsString();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PageRouter.pageRouter(host, 0, 280011, null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        server.settle();

        // the phone-number page: the user types the number, then clears it with the cross beside it
        MessageAccountView account = login.findViewById(R.id.custom_login_account_dx_number);
        EditText field = account.findViewById(R.id.account);
        Touch.tap(field);
        for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(phone.toCharArray())) {
            field.getRootView().dispatchKeyEvent(key);
        }
        server.settle();
        Touch.tap(account.findViewById(R.id.img_delete_account));
        assertEquals("", field.getText().toString());

        Touch.tap(login.findViewById(R.id.tv_login_rule_checkbox));
        Touch.tap(login.findViewById(R.id.btn_logon_first));
        server.settle();
        assertNull(member.smsCode(phone));
        assertEquals(login.getString(R.string.login_register_right_phone_number), MemberServer.toastText());
    }
}
