package com.mivaro.mobile.epa.mpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.mpc.citylist.MpcCityListActivity;
import com.mivaro.mobile.epa.mpc.close.MpcCloseActivity;
import com.mivaro.mobile.epa.mpc.close.MpcCloseSubmitSucceededFragment;
import com.mivaro.mobile.epa.mpc.home.MpcHomeV2Activity;
import com.mivaro.mobile.epa.mpc.open.wait.MpcOpenWaitActivity;
import com.mivaro.mobile.epa.riskinfomodule.RiskInfoProxy;
import com.mivaro.mobile.epa.verifypayment.activity.VerifyPaymentPwdActivity;
import com.mivaro.mobile.epa.verifypayment.view.SecurityPasswordEditText;
import com.mivaro.standin.guideserver.GuideServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The signed-in user closes the Nanjing metro code and opens it again from the home's reopen entry:
 * the user holds a bank card, so the opening checks the pay password (135792 on the stand-in) and waits
 * for the server to open the code.
 */
@RunWith(RobolectricTestRunner.class)
public class MpcOpenByBindCardTest {

    private GuideServer server;
    private Activity caller;

    @After
    public void tearDown() {
        ExchangeRmdNumUtil.clearUser();
        EpaStandIn.stop(server);
    }

    /** The screen MpcEnterUtil.enter opens for the located city: the home when a code is open there, else the city list. */
    private Intent enterIn(String city) throws Exception {
        RiskInfoProxy.setLocationInfo(118.8, 32.0, "", city);
        MpcEnterUtilKt.enter(caller, null);
        return next(caller);
    }

    private static Intent next(Activity from) throws Exception {
        Intent[] next = new Intent[1];
        assertTrue(EpaStandIn.await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null));
        return next[0];
    }

    @Test
    public void aClosedCodeOpensAgainByTheBoundCardAfterThePasswordCheck() throws Exception {
        server = EpaStandIn.start();
        EpaStandIn.signIn(server);
        caller = Robolectric.buildActivity(Activity.class).setup().get();
        Intent homeIntent = enterIn("南京市");

        // closed as the home's "more" menu opens the close screen
        MpcCloseActivity.Companion.actionStart(caller);
        MpcCloseActivity close = Robolectric.buildActivity(MpcCloseActivity.class, next(caller)).setup().get();
        close.findViewById(R.id.btnCloseHomeConfirm).performClick();
        assertTrue(EpaStandIn.await(() -> close.getSupportFragmentManager()
                .findFragmentByTag(MpcCloseSubmitSucceededFragment.Companion.getTAG()) != null));
        assertEquals(MpcCityListActivity.class.getName(), enterIn("南京市").getComponent().getClassName());

        MpcHomeV2Activity home = Robolectric.buildActivity(MpcHomeV2Activity.class, homeIntent).setup().get();
        home.findViewById(R.id.metroStatusPrimaryBtn).performClick();  // past the located-city reminder
        TextView tip = home.findViewById(R.id.metroStatusTipTv);
        assertTrue(EpaStandIn.await(() -> home.getString(R.string.mpc_home_status_error_3003).equals(tip.getText().toString())));
        home.findViewById(R.id.metroStatusPrimaryBtn).performClick();  // reopen

        Intent intent = next(home);
        assertEquals(VerifyPaymentPwdActivity.class.getName(), intent.getComponent().getClassName());
        VerifyPaymentPwdActivity check = Robolectric.buildActivity(VerifyPaymentPwdActivity.class, intent).setup().get();
        ((SecurityPasswordEditText) check.findViewById(com.mivaro.mobile.epa.verifypayment.R.id.vp_sdk_simple_edit))
                .getSecurityEdit().append("135792");
        intent = next(home);
        assertEquals(MpcOpenWaitActivity.class.getName(), intent.getComponent().getClassName());
        MpcOpenWaitActivity wait = Robolectric.buildActivity(MpcOpenWaitActivity.class, intent).setup().get();
        assertTrue(EpaStandIn.await(wait::isFinishing));
        assertEquals(MpcHomeV2Activity.class.getName(), enterIn("南京市").getComponent().getClassName());
    }
}
