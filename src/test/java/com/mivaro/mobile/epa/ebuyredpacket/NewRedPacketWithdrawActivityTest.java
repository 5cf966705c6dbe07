package com.mivaro.mobile.epa.ebuyredpacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.EditText;

import com.mivaro.mobile.epa.ebuyredpacket.ui.NewRedPacketPwdCheckActivity;
import com.mivaro.mobile.epa.ebuyredpacket.ui.NewRedPacketWithdrawActivity;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.ebuyredpacket.ui.NewRedPacketWithdrawSuccessFragment;
import com.mivaro.mobile.epa.epatrustloginandroid.activity.TLLoginCheckActivity;
import com.mivaro.mobile.epa.epatrustloginandroid.view.TLMobileVerifyEditText;
import com.mivaro.mobile.epa.paypwdinputview.SimplePwdDialogFragment;
import com.mivaro.mobile.epa.paypwdinputview.view.SecurityPasswordEditText;
import com.mivaro.mobile.epa.ebuyredpacket.widget.CommEditNew;
import com.mivaro.mobile.epa.mpc.EpaStandIn;
import com.mivaro.mobile.epa.redpacket.NewRedPacketsProxy;
import com.mivaro.mobile.supperguide.Touch;
import com.mivaro.standin.guideserver.GuideServer;
import com.mivaro.epa_plugin.EPAFusionProxy;
import com.mivaro.epa_plugin.webview.EfwActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewRedPacketWithdrawActivityTest {

    private GuideServer server;

    @Before
    public void setUp() throws Exception {
        server = EpaStandIn.start();
    }

    @After
    public void tearDown() {
        ExchangeRmdNumUtil.clearUser();
        com.mivaro.epa_plugin.EPAFusionState.setFusionListener(org.robolectric.RuntimeEnvironment.getApplication(), null);
        EpaStandIn.stop(server);
    }

    /** Opens the withdraw screen as the host's NewRedPacketsProxy does. */
    private static NewRedPacketWithdrawActivity open() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        NewRedPacketsProxy.getInstance().startDouyaRedpackets(caller, "acc", "key", "prd", false,
                "task1", 1, "g1", null, "u", "s1", 3, 1);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(NewRedPacketWithdrawActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheBalanceAndRefusesAnAmountAboveIt() throws Exception {
        NewRedPacketWithdrawActivity activity = open();
        EditText amount = ((CommEditNew) activity.findViewById(R.id.new_redpkg_withdraw_amount)).getEditText();
        View all = activity.findViewById(R.id.new_redpkg_withdraw_all);
        View submit = activity.findViewById(R.id.btn_submit_to_confirm);
        View maxError = activity.findViewById(R.id.new_redpkg_withdraw_max_error);

        assertTrue(EpaStandIn.await(() -> amount.getHint() != null));
        assertTrue(amount.getHint().toString().contains("5.00"));
        assertEquals(View.VISIBLE, all.getVisibility());
        assertTrue(server.requests().stream().anyMatch(path -> path.endsWith("/redPacketYg/redPacketYiGou.do")));

        amount.setText("5.01");
        assertFalse(submit.isEnabled());
        assertEquals(View.VISIBLE, maxError.getVisibility());

        amount.setText("4.99");
        assertTrue(submit.isEnabled());
        assertEquals(View.GONE, maxError.getVisibility());
    }

    @Test
    public void withdrawAllFillsInTheWholeBalance() throws Exception {
        NewRedPacketWithdrawActivity activity = open();
        EditText amount = ((CommEditNew) activity.findViewById(R.id.new_redpkg_withdraw_amount)).getEditText();
        assertTrue(EpaStandIn.await(() -> amount.getHint() != null));

        Touch.tap(activity.findViewById(R.id.new_redpkg_withdraw_all));
        assertEquals("5.00", amount.getText().toString());
        assertTrue(activity.findViewById(R.id.btn_submit_to_confirm).isEnabled());
    }

    @Test
    public void unreachableServerLeavesNoBalanceToWithdraw() throws Exception {
        server.stop();
        NewRedPacketWithdrawActivity activity = open();
        EditText amount = ((CommEditNew) activity.findViewById(R.id.new_redpkg_withdraw_amount)).getEditText();
        assertTrue(EpaStandIn.await(() -> amount.getHint() != null && amount.getHint().length() > 0));
        assertEquals(View.GONE, activity.findViewById(R.id.new_redpkg_withdraw_all).getVisibility());
        amount.setText("100");
        assertTrue(activity.findViewById(R.id.btn_submit_to_confirm).isEnabled());
    }

    @Test
    public void fromTheProxyAfterSignInTheAmountIsWithdrawnOnceThePayPasswordIsRight() throws Exception {
        EpaStandIn.signIn(server);
        NewRedPacketWithdrawActivity activity = open();
        NewRedPacketPwdCheckActivity page = submit(activity, "2.00");
        SecurityPasswordEditText box = box(page);
        box.getSecurityEdit().setText("000000");
        assertTrue(EpaStandIn.await(() -> hint(page) != null));
        assertEquals("支付密码错误，还可输入2次", hint(page));
        assertFalse(page.isFinishing());

        hintButton(page, R.id.dialog_leftbtn).performClick();  // retry
        pay(activity, page);
        // the server took 2.00 from the 5.00
        NewRedPacketWithdrawActivity again = open();
        EditText left = ((CommEditNew) again.findViewById(R.id.new_redpkg_withdraw_amount)).getEditText();
        assertTrue(EpaStandIn.await(() -> left.getHint() != null && left.getHint().toString().contains("3.00")));
    }

    @Test
    public void aWalletPagesRedPacketPromptSignsInAndWithdrawsAfterAWrongThenTheRightPassword() throws Exception {
        // the host app signs its user in and opens a wallet page; the page's prompt() asks for the red-packet withdraw
        EpaStandIn.signIn(server);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        android.os.Bundle url = new android.os.Bundle();
        url.putString("url", server.baseUrl() + "epwm/homepage/toHomepage.htm");
        EPAFusionProxy.gotoEPA(caller, EPAFusionProxy.EPAFusionSourceType.EBUY_ANDROID,
                EPAFusionProxy.CallServiceType.COMMONH5EBUY, url, new HostListener());
        EfwActivity page = Robolectric.buildActivity(EfwActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        WebView web = page.findViewById(com.mivaro.epa_plugin.webview.R.id.webView);
        shadowOf(web).getWebChromeClient().onJsPrompt(web, web.getUrl(),
                "{\"methodName\":\"openEBuyRedpacket\",\"jsonValue\":\"{\\\"typeCode\\\":\\\"0\\\"}\"}", "",
                new JsPromptResult(result -> { }));
        Intent[] next = new Intent[1];
        assertTrue(EpaStandIn.await(() -> (next[0] = shadowOf(page).getNextStartedActivity()) != null));
        if (TLLoginCheckActivity.class.getName().equals(next[0].getComponent().getClassName())) {
            // the wallet's own trust sign-in (unless it holds one): the user types the SMS code
            TLLoginCheckActivity check = Robolectric.buildActivity(TLLoginCheckActivity.class, next[0]).setup().get();
            ((TLMobileVerifyEditText) check.findViewById(com.mivaro.mobile.epa.epatrustloginandroid.R.id.mobileverify_edit))
                    .getSecurityEdit().setText(server.section("epa").getAsJsonObject("trustLogin").get("smsCode").getAsString());
            assertTrue(EpaStandIn.await(() -> (next[0] = shadowOf(page).getNextStartedActivity()) != null));
        }
        NewRedPacketWithdrawActivity activity = Robolectric.buildActivity(NewRedPacketWithdrawActivity.class, next[0]).setup().get();
        NewRedPacketPwdCheckActivity check = submit(activity, "1.50");
        box(check).getSecurityEdit().setText("000000");
        assertTrue(EpaStandIn.await(() -> hint(check) != null));
        assertEquals("支付密码错误，还可输入2次", hint(check));
        hintButton(check, R.id.dialog_leftbtn).performClick();  // retry
        pay(activity, check);
    }

    /** Types the amount and submits it: the order goes out and its password check opens. */
    private static NewRedPacketPwdCheckActivity submit(NewRedPacketWithdrawActivity activity, String amount) throws Exception {
        EditText field = ((CommEditNew) activity.findViewById(R.id.new_redpkg_withdraw_amount)).getEditText();
        assertTrue(EpaStandIn.await(() -> field.getHint() != null && field.getHint().toString().contains("5.00")));
        field.setText(amount);
        Touch.tap(activity.findViewById(R.id.btn_submit_to_confirm));
        Intent[] check = new Intent[1];
        assertTrue(EpaStandIn.await(() -> (check[0] = shadowOf(activity).getNextStartedActivity()) != null));
        assertEquals(NewRedPacketPwdCheckActivity.class.getName(), check[0].getComponent().getClassName());
        return Robolectric.buildActivity(NewRedPacketPwdCheckActivity.class, check[0]).setup().get();
    }

    /** Types the right pay password; the withdraw page then shows its result. */
    private static void pay(NewRedPacketWithdrawActivity activity, NewRedPacketPwdCheckActivity page) throws Exception {
        box(page).getSecurityEdit().setText("135792");
        assertTrue(EpaStandIn.await(page::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        shadowOf(activity).receiveResult(page.getIntent(), Activity.RESULT_OK, null);
        assertTrue(EpaStandIn.await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.new_redpkg_withdraw_container)
                instanceof NewRedPacketWithdrawSuccessFragment));
    }

    private static SecurityPasswordEditText box(NewRedPacketPwdCheckActivity page) {
        SimplePwdDialogFragment dialog = (SimplePwdDialogFragment) page.getFragmentManager().findFragmentByTag("SimplePwdDialogFragment");
        return dialog.getDialog().findViewById(com.mivaro.mobile.epa.paypwdinputview.R.id.ppwdiv_sdk_simple_edit);
    }

    /** The host app's listener: its user is signed in; it shares, scans and locates nothing. */
    private static final class HostListener implements EPAFusionProxy.EPAFusionListener {
        public void callExternalShare(android.content.Context c, int location, String title, String content, String url, android.graphics.Bitmap bitmap) {
        }

        public void callExternalLogin(EPAFusionProxy.EPAExternalLoginListener listener) {
            listener.externalLoginResult(true);
        }

        public void callExternalSharePopupWindow(android.content.Context c, String title, String content, String linkUrl, String imgUrl,
                                                 String bizCode, int enableWhiteShare, EPAFusionProxy.EPAExternalShareListener l) {
        }

        public boolean getLoginStatus() {
            return true;
        }

        public String getLoginAccount() {
            return "";
        }

        public String getFPToken() {
            return "";
        }

        public android.os.Bundle getLocationInfo() {
            return new android.os.Bundle();
        }
    }

    @Test
    public void theSuccessPageOffersDoneWhichClosesIt() throws Exception {
        // As NewRedPacketWithdrawFragment opens it once the withdrawal is submitted
        NewRedPacketWithdrawActivity withdraw = open();
        withdraw.startActivity(new Intent(withdraw, com.mivaro.mobile.epa.ebuyredpacket.ui.NewPPTVWithdrawSuccessActivity.class));
        com.mivaro.mobile.epa.ebuyredpacket.ui.NewPPTVWithdrawSuccessActivity page = Robolectric.buildActivity(
                com.mivaro.mobile.epa.ebuyredpacket.ui.NewPPTVWithdrawSuccessActivity.class, shadowOf(withdraw).getNextStartedActivity()).setup().get();
        assertEquals(page.getString(R.string.new_redpkg_title_withdraw_success),
                ((android.widget.TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.back_icon).getVisibility());
        android.widget.TextView done = page.findViewById(R.id.head_right);
        assertEquals(page.getString(R.string.new_redpkg_title_done), done.getText().toString());
        done.performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void forgottenPasswordGoesToThePayPasswordResetAndReportsItsCancel() throws Exception {
        // As NewRedPacketWithdrawFragment.findPwd opens it (no extras: a reset)
        NewRedPacketWithdrawActivity withdraw = open();
        withdraw.startActivityForResult(new Intent(withdraw, com.mivaro.mobile.epa.ebuyredpacket.ui.PayPwdTransferActivity.class), 1024);
        com.mivaro.mobile.epa.ebuyredpacket.ui.PayPwdTransferActivity page = Robolectric.buildActivity(
                com.mivaro.mobile.epa.ebuyredpacket.ui.PayPwdTransferActivity.class, shadowOf(withdraw).getNextStartedActivity()).setup().get();
        assertTrue(EpaStandIn.await(page::isFinishing));
        // the reset is the host's (the proxy's entry), which sets none: the page answers 10002
        assertEquals(10002, shadowOf(page).getResultCode());
    }

    /** The text of the hint dialog (MyHintDialog) the page shows, or null. */
    private static String hint(NewRedPacketPwdCheckActivity page) {
        android.view.View button = hintButton(page, R.id.dialog_myhint_content);
        return button == null ? null : ((android.widget.TextView) button).getText().toString();
    }

    private static View hintButton(NewRedPacketPwdCheckActivity page, int id) {
        for (android.support.v4.app.Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof android.support.v4.app.DialogFragment && ((android.support.v4.app.DialogFragment) f).getDialog() != null) {
                View v = ((android.support.v4.app.DialogFragment) f).getDialog().findViewById(id);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}
