package com.mivaro.mobile.epa.ebuyredpacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.mivaro.mobile.epa.ebuyredpacket.ui.NewRedPacketWithdrawActivity;
import com.mivaro.mobile.epa.ebuyredpacket.widget.CommEditNew;
import com.mivaro.mobile.epa.mpc.EpaStandIn;
import com.mivaro.mobile.epa.redpacket.NewRedPacketsProxy;
import com.mivaro.standin.guideserver.GuideServer;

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
        assertTrue(server.requests().get(0).endsWith("/redPacketYg/redPacketYiGou.do"));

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

        activity.findViewById(R.id.new_redpkg_withdraw_all).performClick();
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
}
