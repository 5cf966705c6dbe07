package com.mivaro.mobile.ebuy.member.newlogin.account.history;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivaro.mobie.ebuy.encrypt.AESUtils;
import com.mivaro.mobile.ebuy.member.MemberServer;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.setting.ui.AccountSettingActivity;
import com.mivaro.mobile.ebuy.member.newlogin.LoginApplication;
import com.mivaro.mobile.ebuy.member.newlogin.common.dao.LoginHistoryDao;
import com.mivaro.mobile.ebuy.member.newlogin.common.model.LoginHistory;
import com.mivaro.mobile.ebuy.member.newlogin.common.ui.LoginActivity;
import com.mivaro.mobile.ebuy.member.newlogin.common.view.PrivacyProtocolView;
import com.mivaro.mobile.ebuy.member.newlogin.common.view.ZMAccountView;
import com.mivaro.mobile.ebuy.member.newlogin.common.view.ZMPasswordView;
import com.mivaro.mobile.supperguide.HostSetup;
import com.mivaro.mobile.supperguide.SuningApplication;
import com.mivaro.mobile.supperguide.Touch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A password login on the new login screen (opened by gotoLogin) is listed in that screen's history. */
@RunWith(RobolectricTestRunner.class)
public class LoginHistoryTest {

    private MemberServer server;

    @Before
    public void setUp() throws Exception {
        server = new MemberServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The login screen as the account settings' gotoLogin starts it, on its account/password tab. */
    private LoginActivity openLogin() {
        AccountSettingActivity settings = Robolectric.buildActivity(AccountSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountSettingActivity.class)).setup().get();
        settings.gotoLogin();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        server.settle();
        // the SMS tab opens first while the member switches enable it
        if (!login.findViewById(R.id.ll_new_zm).isShown()) {
            MemberServer.click(login.findViewById(R.id.tv_swich_login_type));
            server.settle();
        }
        return login;
    }

    /** Signs in with the account's password on the login screen. */
    private void signIn() {
        signIn("13800000001", "guide2026");
    }

    /** The page reads from the top: the title bar with a back that shows, the account, the password row, sign-in, other ways. */
    private static void assertReadsFromTheTop(LoginActivity login) {
        ImageView back = login.findViewById(R.id.iv_login_title_back);
        Touch.assertInWindow(back);
        assertNotNull(back.getDrawable());
        int bottom = 0;
        for (int id : new int[]{R.id.iv_login_title_back, R.id.custom_login_account_number, R.id.login_password_zm,
                R.id.btn_logon_first, R.id.rl_union_top, R.id.union_parent}) {
            View view = login.findViewById(id);
            if (id == R.id.rl_union_top || id == R.id.union_parent) {
                if (!view.isShown()) {
                    continue;
                }
            }
            int[] at = new int[2];
            view.getLocationInWindow(at);
            assertTrue(login.getResources().getResourceEntryName(id) + " at " + at[1] + ", above the view before it (" + bottom + ")",
                    view.isShown() && at[1] >= bottom);
            bottom = at[1] + view.getHeight();
        }
    }

    private void signIn(String account, String password) {
        LoginActivity login = openLogin();
        assertReadsFromTheTop(login);
        ((ZMAccountView) login.findViewById(R.id.custom_login_account_number)).setAccountText(account);
        // moving on to the password field keeps the typed phone in the form that is sent
        ((ZMPasswordView) login.findViewById(R.id.login_password_zm)).getEtPassword().requestFocus();
        ((ZMPasswordView) login.findViewById(R.id.login_password_zm)).setPasswordText(password);
        ((PrivacyProtocolView) login.findViewById(R.id.privacy_protocol)).setCheckBoxChecked(true);
        Touch.tap(login.findViewById(R.id.btn_logon_first));
        server.settle();
        assertTrue(SuningApplication.getInstance().getUserService().isLogin());
    }

    /** Signs out as the account settings' logout button and its confirmation do. */
    private void signOut() {
        AccountSettingActivity settings = Robolectric.buildActivity(AccountSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountSettingActivity.class)).setup().get();
        server.settle();
        MemberServer.click(settings.findViewById(R.id.setting_zhuxiao));
        server.settle();
        MemberServer.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_cdialog_right));
        server.settle();
        assertTrue(!SuningApplication.getInstance().getUserService().isLogin());
    }

    @Test
    public void passwordLoginIsListedInTheHistory() {
        signIn();

        // the next login screen offers the account from its history, and the field holds it as typed
        LoginActivity again = openLogin();
        ZMAccountView account = again.findViewById(R.id.custom_login_account_number);
        assertEquals(View.VISIBLE, account.getIvChooseAccount().getVisibility());
        assertEquals("13800000001", account.getAccountText());
        List<String> listed = new ArrayList<>();
        for (LoginHistory entry : new LoginHistoryDao(LoginApplication.getInstance().getDatabaseHelper()).getTop5LoginHistory()) {
            listed.add(AESUtils.urlSafeDecodeBase64AES(entry.getUsername()));
        }
        assertEquals(List.of("13800000001"), listed);
    }

    @Test
    public void typingTheStartOfAnAccountSignedInBeforeListsItUnderTheField() throws Exception {
        signIn();

        AutoCompleteTextView field = ((ZMAccountView) openLogin().findViewById(R.id.custom_login_account_number)).getActvAccount();
        field.requestFocus();
        field.setText("1380");
        // the accounts of the history that hold the text, listed in the field's drop-down
        assertTrue("focused: " + field.hasFocus(), HostSetup.await(() -> field.getAdapter().getCount() == 1));
        View row = field.getAdapter().getView(0, null, (ViewGroup) field.getParent());
        assertEquals("138******01", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
    }

    @Test
    public void theArrowListsBothSignedInAccountsMaskedAndPickingOneSignsInWithIt() throws Exception {
        signIn();
        signOut();
        signIn("13800000002", "store2026");
        signOut();

        LoginActivity login = openLogin();
        ZMAccountView account = login.findViewById(R.id.custom_login_account_number);
        Touch.tap(login.findViewById(R.id.choose_account));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView rows = popup.getContentView().findViewById(R.id.lv_loginhistory);
        assertTrue(HostSetup.await(() -> rows.getChildCount() == 2 && rows.getChildAt(1).getHeight() > 0));
        List<String> shown = new ArrayList<>(List.of(MemberServer.texts(rows.getChildAt(0)).get(0),
                MemberServer.texts(rows.getChildAt(1)).get(0)));
        shown.sort(null);
        assertEquals(List.of("138******01", "138******02"), shown);

        int second = MemberServer.texts(rows.getChildAt(0)).contains("138******02") ? 0 : 1;
        rows.performItemClick(rows.getChildAt(second), second, second);
        server.settle();
        // the account is chosen (in full, as it is sent), the password emptied and focused
        ZMPasswordView password = login.findViewById(R.id.login_password_zm);
        assertEquals("13800000002", account.getAccountText());
        assertEquals("", password.getPasswordText());
        assertTrue(password.isPasswordFocused() && !popup.isShowing());

        // its password and login sign in as that account; the switch beside the field shows the typed password
        password.setPasswordText("store2026");
        Touch.tap(password.findViewById(R.id.sbv_password_show));
        assertTrue(password.getEtPassword().getTransformationMethod() instanceof HideReturnsTransformationMethod);
        ((PrivacyProtocolView) login.findViewById(R.id.privacy_protocol)).setCheckBoxChecked(true);
        MemberServer.click(login.findViewById(R.id.btn_logon_first));
        server.settle();
        assertEquals("7010000002", SuningApplication.getInstance().getUserService().getCustNum());
        signOut();

        // the history lives in the app's database: clear it as the user does, so the next visit starts clean
        login = openLogin();
        Touch.tap(login.findViewById(R.id.choose_account));
        MemberServer.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.history_clear));
    }
}
