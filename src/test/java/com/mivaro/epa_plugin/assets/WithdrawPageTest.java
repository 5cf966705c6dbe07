package com.mivaro.epa_plugin.assets;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.epa.ui.SimplePasswordEditText;
import com.mivaro.epa_plugin.WalletStandIn;
import com.mivaro.epa_plugin.facepay.dialogs.SimplePwdFragmentDialog;
import com.mivaro.epa_plugin.utils.UserInfoUtil2;
import com.mivaro.mobile.epa.mpc.EpaStandIn;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.standin.guideserver.GuideServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The withdraw page as the balance page opens it: what the server says about the notice and the password. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawPageTest {

    private GuideServer server;

    @After
    public void tearDown() {
        WalletStandIn.stop(server);
    }

    private Activity openWithdraw() throws Exception {
        server = WalletStandIn.start();
        WalletStandIn.signedIn();
        Activity balancePage = Robolectric.buildActivity(AccountBalanceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountBalanceActivity.class)).setup().get();
        Intent intent = new Intent(balancePage, WithdrawActivity.class);
        intent.putExtra("isOpenWithdraw", false);
        final Activity page = Robolectric.buildActivity(WithdrawActivity.class, intent).setup().get();
        assertTrue(WalletStandIn.await(() -> page.findViewById(R.id.withdraw_limit) != null
                && !((TextView) page.findViewById(R.id.withdraw_limit)).getText().toString().isEmpty()
                && !TextUtils.isEmpty(UserInfoUtil2.getAccountBalance2())));
        return page;
    }

    @Test
    public void theWithdrawNoticeOfTheServerShowsOnThePage() throws Exception {
        Activity page = openWithdraw();
        assertTrue(server.requests().toString(), WalletStandIn.await(() -> page.findViewById(R.id.textview_notice) != null));
        assertEquals("Bank transfers pause on public holidays",
                ((TextView) page.findViewById(R.id.textview_notice)).getText().toString());
    }

    @Test
    public void aWrongPasswordIsRefusedAndNothingIsWithdrawn() throws Exception {
        Activity page = openWithdraw();
        ((EditText) page.findViewById(R.id.et_withdraw_amount)).setText("100");
        page.findViewById(R.id.btn_confirm_withdraw).performClick();
        assertTrue(WalletStandIn.await(() -> SimplePwdFragmentDialog.getInstance().getView() != null));
        ((SimplePasswordEditText) SimplePwdFragmentDialog.getInstance().getView()
                .findViewById(R.id.sheet_pay_simple_edit)).getSecurityEdit().setText("654321");
        assertTrue(WalletStandIn.await(() -> "支付密码错误，还可输入2次".equals(EpaStandIn.toast())));
        assertNull(shadowOf(page).getNextStartedActivity());
        assertFalse(page.isFinishing());
    }
}
