package com.mivaro.epa_plugin.facepay;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.google.gson.JsonObject;
import com.mivaro.epa.ui.CommEditNew;
import com.mivaro.epa.ui.SimplePasswordEditText;
import com.mivaro.epa_plugin.EPAFusionState;
import com.mivaro.epa_plugin.WalletStandIn;
import com.mivaro.epa_plugin.account.paymanage.PayManageActivity;
import com.mivaro.epa_plugin.account.smallfree.SmallFreeActivity;
import com.mivaro.epa_plugin.facepay.activity.OpenFacePayActivity;
import com.mivaro.epa_plugin.facepay.dialogs.PayPwdInputDialogFragment;
import com.mivaro.epa_plugin.facepay.dialogs.SimplePwdFragmentDialog;
import com.mivaro.epa_plugin.home.bean.SwitchManager2;
import com.mivaro.epa_plugin.net.VolleyRequestController;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.Touch;
import com.mivaro.standin.guideserver.GuideServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OpenFacePayActivityTest {

    private GuideServer server;

    @After
    public void tearDown() {
        WalletStandIn.stop(server);
    }

    /** Pay management as its callers open it (the routing page's PayCode 0001, the account page). */
    private PayManageActivity payManagement() throws Exception {
        WalletStandIn.signedIn();
        return Robolectric.buildActivity(PayManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PayManageActivity.class)).setup().get();
    }

    private static boolean on(ImageView view) {
        return view.getDrawable() != null && shadowOf(view.getDrawable()).getCreatedFromResId() == R.drawable.on;
    }

    private static boolean off(ImageView view) {
        return view.getDrawable() != null && shadowOf(view.getDrawable()).getCreatedFromResId() == R.drawable.off;
    }

    /** Pay management opened again: its switch {@code id} once the server's state has set it. */
    private static ImageView reopened(int id) throws Exception {
        ImageView view = (ImageView) Robolectric.buildActivity(PayManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PayManageActivity.class)).setup().get().findViewById(id);
        assertTrue(WalletStandIn.await(() -> view.getDrawable() != null));
        return view;
    }

    @Test
    public void singleClickPayTurnsOnWithTheSimplePasswordAfterAWrongOneThenOffAndTheReopenedPageShowsEach() throws Exception {
        server = WalletStandIn.start();
        PayManageActivity manage = payManagement();
        ImageView singleClick = (ImageView) manage.findViewById(R.id.single_click_pay_switch);
        assertTrue(WalletStandIn.await(() -> off(singleClick)));
        singleClick.performClick();
        assertTrue(WalletStandIn.await(() -> SimplePwdFragmentDialog.getInstance().getActivity() == manage
                && SimplePwdFragmentDialog.getInstance().getView() != null));
        EditText digits = ((SimplePasswordEditText) SimplePwdFragmentDialog.getInstance().getView()
                .findViewById(R.id.sheet_pay_simple_edit)).getSecurityEdit();

        // a wrong one is refused and counted; then the right one
        digits.setText("654321");
        assertTrue(WalletStandIn.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("还可输入2次")));
        assertTrue(off(singleClick));
        digits.setText("123456");
        assertTrue(WalletStandIn.await(() -> on(singleClick)));

        ImageView again = reopened(R.id.single_click_pay_switch);
        assertTrue(on(again));
        again.performClick();
        assertTrue(WalletStandIn.await(() -> off(again)));
        assertTrue(off(reopened(R.id.single_click_pay_switch)));
    }

    @Test
    public void copperPayTurnsOnWithTheFullPayPasswordAfterAWrongOneThenOffAndTheReopenedPageShowsEach() throws Exception {
        JsonObject data = WalletStandIn.data();
        data.getAsJsonObject("account").addProperty("payType", "2");
        server = WalletStandIn.start(data);
        PayManageActivity manage = payManagement();
        ImageView copper = (ImageView) manage.findViewById(R.id.copper_switch);
        assertTrue(WalletStandIn.await(() -> off(copper)));
        copper.performClick();
        assertTrue(WalletStandIn.await(() -> PayPwdInputDialogFragment.getInstance().getActivity() == manage
                && PayPwdInputDialogFragment.getInstance().getView() != null));

        // the dialog shows the field, then submit, forget and close, one under the other; close closes it
        View first = PayPwdInputDialogFragment.getInstance().getView();
        View[] controls = {first.findViewById(R.id.pwd_edit), first.findViewById(R.id.submit_btn),
                first.findViewById(R.id.forget_pwd), first.findViewById(R.id.close)};
        int[] previous = null;
        for (View control : controls) {
            Touch.assertInWindow(control);
            int[] at = new int[2];
            control.getLocationInWindow(at);
            assertTrue(previous == null || at[1] > previous[1] || at[0] > previous[0]);
            previous = at;
        }
        Touch.tap(first.findViewById(R.id.close));
        assertTrue(WalletStandIn.await(() -> !PayPwdInputDialogFragment.getInstance().isVisible()));
        assertTrue(off(copper));

        copper.performClick();
        assertTrue(WalletStandIn.await(() -> PayPwdInputDialogFragment.getInstance().getActivity() == manage
                && PayPwdInputDialogFragment.getInstance().isVisible()
                && PayPwdInputDialogFragment.getInstance().getView() != first));
        View dialog = PayPwdInputDialogFragment.getInstance().getView();
        EditText password = ((CommEditNew) dialog.findViewById(R.id.pwd_edit)).getEditText();

        // a wrong one is refused and counted; then the right one, as typed
        password.setText("Pay-1357");
        Touch.tap(dialog.findViewById(R.id.submit_btn));
        assertTrue(WalletStandIn.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("还可输入2次")));
        assertTrue(off(copper));
        password.setText(data.getAsJsonObject("account").get("payPwd").getAsString());
        Touch.tap(dialog.findViewById(R.id.submit_btn));
        assertTrue(WalletStandIn.await(() -> on(copper)));

        ImageView again = reopened(R.id.copper_switch);
        assertTrue(on(again));
        again.performClick();
        assertTrue(WalletStandIn.await(() -> off(again)));
        assertTrue(off(reopened(R.id.copper_switch)));
    }

    @Test
    public void payManagementShowsTheFacePayAndNoPasswordStatesOfTheData() throws Exception {
        JsonObject data = WalletStandIn.data();
        data.getAsJsonObject("facePay").addProperty("status", "opened");
        server = WalletStandIn.start(data);
        PayManageActivity manage = payManagement();
        TextView amount = (TextView) manage.findViewById(R.id.amount_without_pwd);
        assertTrue(WalletStandIn.await(() -> "300元/笔".equals(amount.getText().toString())));
        assertTrue(on((ImageView) manage.findViewById(R.id.small_free_onoff)));
        assertTrue(WalletStandIn.await(() -> on((ImageView) manage.findViewById(R.id.iv_face_pay_switch))));
        // the rows the switch list (as the page got it from the data) shows or hides
        assertTrue(WalletStandIn.await(EPAFusionState::isSwitchLoaded));
        switchInItsRow(manage, "singleClickPsySwitch", R.id.one_button_pay_layout, R.id.single_click_pay_switch);
        switchInItsRow(manage, "copper", R.id.copper_layout, R.id.copper_switch);
    }

    /** The switch sits inside the row the page shows or hides: in the window, with its picture, only where the list has it open. */
    private static void switchInItsRow(Activity page, String name, int rowId, int switchId) throws Exception {
        View row = page.findViewById(rowId);
        ImageView control = (ImageView) page.findViewById(switchId);
        View parent = control;
        while (parent != null && parent != row) {
            parent = parent.getParent() instanceof View ? (View) parent.getParent() : null;
        }
        assertEquals(row, parent);
        boolean open = SwitchManager2.getInstance().getSwitchStatus(name, false);
        assertTrue(WalletStandIn.await(() -> control.isShown() == open && (!open || control.getDrawable() != null)));
    }

    @Test
    public void eachSwitchTurnedOffAndOnReachesTheServerAndTheRowFollows() throws Exception {
        JsonObject data = WalletStandIn.data();
        data.getAsJsonObject("facePay").addProperty("status", "opened");
        server = WalletStandIn.start(data);
        PayManageActivity manage = payManagement();
        ImageView noPassword = (ImageView) manage.findViewById(R.id.small_free_onoff);
        ImageView face = (ImageView) manage.findViewById(R.id.iv_face_pay_switch);
        assertTrue(WalletStandIn.await(() -> on(noPassword) && on(face)));
        noPassword.performClick();
        assertTrue(WalletStandIn.await(() -> !on(noPassword)));
        face.performClick();
        assertTrue(WalletStandIn.await(() -> !on(face)));

        // on again: the limit page, a limit and the pay password
        noPassword.performClick();
        Intent[] started = new Intent[1];
        assertTrue(WalletStandIn.await(() -> (started[0] = shadowOf(manage).getNextStartedActivity()) != null));
        SmallFreeActivity limit = Robolectric.buildActivity(SmallFreeActivity.class, started[0]).setup().get();
        Touch.tap(limit.findViewById(R.id.small_free_item_1));
        limit.findViewById(R.id.small_free_savebtn).performClick();
        assertTrue(WalletStandIn.await(() -> SimplePwdFragmentDialog.getInstance().getView() != null));
        ((SimplePasswordEditText) SimplePwdFragmentDialog.getInstance().getView()
                .findViewById(R.id.sheet_pay_simple_edit)).getSecurityEdit().setText("123456");
        assertTrue(WalletStandIn.await(limit::isFinishing));
        shadowOf(manage).receiveResult(started[0], Activity.RESULT_OK, shadowOf(limit).getResultIntent());
        assertEquals("200元/笔", ((TextView) manage.findViewById(R.id.amount_without_pwd)).getText().toString());

        // the page opened again reads the states the server kept
        long faceQueries = server.requests().stream().filter(p -> p.endsWith("/queryFaceInfoByUserNo.do")).count();
        PayManageActivity again = Robolectric.buildActivity(PayManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PayManageActivity.class)).setup().get();
        TextView amount = (TextView) again.findViewById(R.id.amount_without_pwd);
        assertTrue(WalletStandIn.await(() -> "200元/笔".equals(amount.getText().toString())
                && server.requests().stream().filter(p -> p.endsWith("/queryFaceInfoByUserNo.do")).count() > faceQueries));
        assertFalse(on((ImageView) again.findViewById(R.id.iv_face_pay_switch)));
    }

    @Test
    public void anAccountOnTheFullPayPasswordTurnsNoPasswordPayOnWithItAfterAWrongOne() throws Exception {
        JsonObject data = WalletStandIn.data();
        JsonObject account = data.getAsJsonObject("account");
        account.addProperty("payType", "2");
        account.addProperty("jotPayStatus", "0");
        server = WalletStandIn.start(data);
        PayManageActivity manage = payManagement();
        ImageView noPassword = (ImageView) manage.findViewById(R.id.small_free_onoff);
        assertTrue(WalletStandIn.await(() -> noPassword.getDrawable() != null
                && shadowOf(noPassword.getDrawable()).getCreatedFromResId() == R.drawable.off));
        noPassword.performClick();
        Intent[] started = new Intent[1];
        assertTrue(WalletStandIn.await(() -> (started[0] = shadowOf(manage).getNextStartedActivity()) != null));
        SmallFreeActivity limit = Robolectric.buildActivity(SmallFreeActivity.class, started[0]).setup().get();
        Touch.tap(limit.findViewById(R.id.small_free_item_1));
        limit.findViewById(R.id.small_free_savebtn).performClick();
        assertTrue(WalletStandIn.await(() -> PayPwdInputDialogFragment.getInstance().getActivity() == limit
                && PayPwdInputDialogFragment.getInstance().getView() != null));
        View dialog = PayPwdInputDialogFragment.getInstance().getView();
        EditText password = ((CommEditNew) dialog.findViewById(R.id.pwd_edit)).getEditText();
        TextView warning = (TextView) dialog.findViewById(R.id.dialog_smallfree_warn);

        // a wrong one: refused, the dialog stays open for another try
        password.setText("Pay-1357");
        Touch.tap(dialog.findViewById(R.id.submit_btn));
        assertTrue(WalletStandIn.await(() -> warning.getVisibility() == View.VISIBLE
                && warning.getText().toString().startsWith(limit.getString(R.string.payPassword_wrong))));
        assertFalse(limit.isFinishing());

        // the right one, as typed; it goes in the setting's POST body, not in its url
        List<Request<?>> sent = new CopyOnWriteArrayList<>();
        RequestQueue.RequestFinishedListener<Object> record = sent::add;
        VolleyRequestController.getInstance().getRequestQueue().addRequestFinishedListener(record);
        try {
            password.setText(account.get("payPwd").getAsString());
            Touch.tap(dialog.findViewById(R.id.submit_btn));
            assertTrue(WalletStandIn.await(limit::isFinishing));
        } finally {
            VolleyRequestController.getInstance().getRequestQueue().removeRequestFinishedListener(record);
        }
        Request<?> set = sent.stream().filter(r -> r.getUrl().contains("setJotPay.do")).findFirst().get();
        assertEquals(Request.Method.POST, set.getMethod());
        assertFalse(set.getUrl().contains("?"));
        shadowOf(manage).receiveResult(started[0], Activity.RESULT_OK, shadowOf(limit).getResultIntent());
        assertTrue(on(noPassword));
        assertEquals("200元/笔", ((TextView) manage.findViewById(R.id.amount_without_pwd)).getText().toString());
    }

    @Test
    public void payManagementOpensFacePayWhenTheSwitchListHasItOpen() throws Exception {
        server = WalletStandIn.start();
        PayManageActivity manage = payManagement();
        assertTrue(WalletStandIn.await(() -> server.requests().stream().anyMatch(p -> p.endsWith("/queryFaceInfoByUserNo.do"))
                && SwitchManager2.getInstance().getSwitchStatus("ygrhOpenFacePay", false)));
        manage.findViewById(R.id.iv_face_pay_switch).performClick();
        Intent next = shadowOf(manage).getNextStartedActivity();
        assertEquals(OpenFacePayActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void anAccountThatHasFacePayIsToldSoInsteadOfOpeningItAgain() throws Exception {
        JsonObject data = WalletStandIn.data();
        data.getAsJsonObject("facePay").addProperty("status", "opened");
        server = WalletStandIn.start(data);
        WalletStandIn.signedIn();
        // As the pay-settings page opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenFacePayActivity.class);
        intent.putExtra("tunnel_date", "");
        intent.putExtra("store_code", "");
        OpenFacePayActivity page = Robolectric.buildActivity(OpenFacePayActivity.class, intent).setup().get();

        page.findViewById(R.id.protocol_cb_unchecked).performClick();
        page.findViewById(R.id.confirm).performClick();
        assertTrue(WalletStandIn.await(() -> page.getFragmentManager().findFragmentByTag("my_hint_dialog") != null));
        DialogFragment hint = (DialogFragment) page.getFragmentManager().findFragmentByTag("my_hint_dialog");
        assertEquals(page.getString(R.string.current_account_opened_face_pay),
                ((TextView) hint.getDialog().findViewById(R.id.dialog_myhint_content)).getText().toString());
    }
}
