package com.mivaro.epa_plugin.assets;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mivaro.epa.ui.SimplePasswordEditText;
import com.mivaro.epa_plugin.WalletStandIn;
import com.mivaro.epa_plugin.facepay.dialogs.SimplePwdFragmentDialog;
import com.mivaro.epa_plugin.net.VolleyRequestController;
import com.mivaro.epa_plugin.webview.EfwActivity;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.Touch;
import com.mivaro.standin.guideserver.GuideServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The withdraw page, opened from the balance page as it opens it: the amount is checked against
 * the balance and the server's per-transaction limit before the confirm button opens.
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawAmountTest {

    private GuideServer server;

    @After
    public void tearDown() {
        WalletStandIn.stop(server);
    }

    /** The balance page loads the balance, then opens the withdraw page as it does; returns it once the limit is in. */
    private Activity openWithdraw(JsonObject data, final String limitText) throws Exception {
        server = WalletStandIn.start(data);
        WalletStandIn.signedIn();
        Activity balancePage = Robolectric.buildActivity(AccountBalanceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountBalanceActivity.class)).setup().get();
        final TextView balance = (TextView) balancePage.findViewById(R.id.balance_amount);
        assertTrue(WalletStandIn.await(() -> "1234.56".equals(balance.getText().toString())));

        Intent intent = new Intent(balancePage, WithdrawActivity.class);
        intent.putExtra("isOpenWithdraw", false);
        final Activity page = Robolectric.buildActivity(WithdrawActivity.class, intent).setup().get();
        assertTrue(WalletStandIn.await(() -> page.findViewById(R.id.withdraw_limit) != null
                && limitText.equals(((TextView) page.findViewById(R.id.withdraw_limit)).getText().toString())));
        return page;
    }

    @Test
    public void emptyOrOverBalanceAmountIsRefused() throws Exception {
        Activity page = openWithdraw(WalletStandIn.data(), "单笔限额5000元");
        EditText amount = (EditText) page.findViewById(R.id.et_withdraw_amount);
        TextView warning = (TextView) page.findViewById(R.id.tv_withdraw_warning);

        amount.setText("2000");
        assertEquals("提现金额已超出当前余额", warning.getText().toString());
        assertFalse(page.findViewById(R.id.btn_confirm_withdraw).isEnabled());

        amount.setText("100");
        assertEquals("", warning.getText().toString());
        assertTrue(page.findViewById(R.id.btn_confirm_withdraw).isEnabled());

        amount.setText("");
        assertFalse(page.findViewById(R.id.btn_confirm_withdraw).isEnabled());
    }

    @Test
    public void amountOverTheServerLimitIsRefused() throws Exception {
        JsonObject data = WalletStandIn.data();
        data.getAsJsonObject("account").addProperty("withdrawLimit", "10000");
        Activity page = openWithdraw(data, "单笔限额100元");
        ((EditText) page.findViewById(R.id.et_withdraw_amount)).setText("500");
        assertEquals("提现金额已超出上限", ((TextView) page.findViewById(R.id.tv_withdraw_warning)).getText().toString());
        assertFalse(page.findViewById(R.id.btn_confirm_withdraw).isEnabled());
    }

    /** Withdraws 100 with the simple pay password: the result page the withdraw opens. */
    private static Intent withdraw100(Activity page) throws Exception {
        ((EditText) page.findViewById(R.id.et_withdraw_amount)).setText("100");
        page.findViewById(R.id.btn_confirm_withdraw).performClick();
        assertTrue(WalletStandIn.await(() -> SimplePwdFragmentDialog.getInstance().getView() != null));
        ((SimplePasswordEditText) SimplePwdFragmentDialog.getInstance().getView()
                .findViewById(R.id.sheet_pay_simple_edit)).getSecurityEdit().setText("123456");
        assertTrue(WalletStandIn.await(() -> shadowOf(page).peekNextStartedActivity() != null));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(WithdrawResultTimelineActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void confirmedWithdrawOpensTheResultPageWithTheOrderStatus() throws Exception {
        // confirm -> pre-withdraw check -> verify type (simple password) -> six digits -> submit -> result page
        Activity page = openWithdraw(WalletStandIn.data(), "单笔限额5000元");
        List<Request<?>> sent = new CopyOnWriteArrayList<>();
        RequestQueue.RequestFinishedListener<Object> record = sent::add;
        VolleyRequestController.getInstance().getRequestQueue().addRequestFinishedListener(record);
        Intent next;
        try {
            next = withdraw100(page);
        } finally {
            VolleyRequestController.getInstance().getRequestQueue().removeRequestFinishedListener(record);
        }
        assertTrue(page.isFinishing());
        // the password goes in the submit's POST body, not in its url
        Request<?> submit = sent.stream().filter(r -> r.getUrl().contains("quickpayWithdrawEmsSubmit")).findFirst().get();
        assertEquals(Request.Method.POST, submit.getMethod());
        assertFalse(submit.getUrl().contains("?"));
        assertTrue(new String(submit.getBody(), "UTF-8").startsWith("data="));

        Activity result = Robolectric.buildActivity(WithdrawResultTimelineActivity.class, next).setup().get();
        final View second = result.findViewById(R.id.ll_withdraw_result_timeline_second_layout);
        assertTrue(WalletStandIn.await(() -> "提现金额已到账".equals(text(second, R.id.tv_withdraw_result_timeline_item_title))));
        View first = result.findViewById(R.id.ll_withdraw_result_timeline_first_item);
        assertEquals("Harbour Bank (1234)", text(first, R.id.tv_withdraw_result_timeline_item_subtitle_1));
        assertEquals("100.00元", text(first, R.id.tv_withdraw_result_timeline_item_subtitle_2));
    }

    @Test
    public void aCardAddedFromThePageIsShownAndTheWithdrawGoesToIt() throws Exception {
        // the account's only card takes no withdrawals: the page shows it and offers to add a card
        JsonObject data = WalletStandIn.data();
        JsonArray cards = data.getAsJsonArray("cards");
        JsonObject signed = cards.remove(0).getAsJsonObject();
        cards.get(0).getAsJsonObject().addProperty("canActivateQuick", "0");
        Activity page = openWithdraw(data, "单笔限额5000元");
        final TextView bankName = (TextView) page.findViewById(R.id.bank_name);
        assertEquals("River Bank", bankName.getText().toString());
        assertTrue(WalletStandIn.await(() -> hintButton(page, R.id.dialog_rightbtn) != null));
        Touch.tap(hintButton(page, R.id.dialog_rightbtn));

        // the sign-card page: the user signs the Harbour Bank card there and it answers OK
        Intent signCard = shadowOf(page).getNextStartedActivity();
        assertEquals(EfwActivity.class.getName(), signCard.getComponent().getClassName());
        cards.add(signed);
        shadowOf(page).receiveResult(signCard, Activity.RESULT_OK, new Intent());
        assertTrue(bankName.getText().toString(), WalletStandIn.await(() -> "Harbour Bank".equals(bankName.getText().toString())));
        assertTrue(((TextView) page.findViewById(R.id.card_tail_no)).getText().toString().endsWith("1234"));

        Intent next = withdraw100(page);
        Activity result = Robolectric.buildActivity(WithdrawResultTimelineActivity.class, next).setup().get();
        View first = result.findViewById(R.id.ll_withdraw_result_timeline_first_item);
        assertTrue(WalletStandIn.await(() -> "Harbour Bank (1234)".equals(text(first, R.id.tv_withdraw_result_timeline_item_subtitle_1))));
    }

    /** The view of the hint dialog (HintDialog) the page shows, or null. */
    private static View hintButton(Activity page, int id) {
        for (android.app.Fragment f : page.getFragmentManager().getFragments()) {
            if (f instanceof android.app.DialogFragment && ((android.app.DialogFragment) f).getDialog() != null) {
                View v = ((android.app.DialogFragment) f).getDialog().findViewById(id);
                if (v != null && v.isShown()) {
                    return v;
                }
            }
        }
        return null;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
