package com.mivaro.mobile.epa.verifypayment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import android.support.v4.app.Fragment;

import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.mpc.EpaStandIn;
import com.mivaro.mobile.epa.verifypayment.activity.VerifyPaymentPwdActivity;
import com.mivaro.mobile.epa.verifypayment.view.SecurityPasswordEditText;
import com.mivaro.standin.guideserver.GuideServer;
import com.mivaro.mobile.supperguide.Touch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class VerifyPaymentPwdActivityTest {

    private GuideServer server;
    private final String[] result = new String[1];

    @Before
    public void setUp() throws Exception {
        server = EpaStandIn.start();
    }

    @After
    public void tearDown() {
        ExchangeRmdNumUtil.clearUser();
        EpaStandIn.stop(server);
    }

    /** As VerifyPaymentProxy.goToVerifyPaymentPwd starts it for the transit scene. */
    private VerifyPaymentPwdActivity start() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        VerifyPaymentProxy.goToVerifyPaymentPwd(caller,
                (r, id, scene, action) -> result[0] = r + ":" + id + ":" + scene + ":" + action, "metroScene", "open");
        VerifyPaymentPwdActivity activity = Robolectric.buildActivity(VerifyPaymentPwdActivity.class,
                Shadows.shadowOf(caller).getNextStartedActivity()).setup().get();
        assertEquals("安全验证", ((TextView) activity.findViewById(R.id.vp_title_text)).getText().toString());
        return activity;
    }

    @Test
    public void backReportsCancelAndCloses() {
        VerifyPaymentPwdActivity activity = start();
        Touch.tap(activity.findViewById(R.id.vp_title_back_arrow));
        assertEquals("CANCEL:::", result[0]);
        assertTrue(activity.isFinishing());
    }

    /** The stand-in's pay password is "simplePwd" of epa-data.json (135792). */
    @Test
    public void rightPasswordEndsWithTheServersValidateId() throws Exception {
        EpaStandIn.signIn(server);
        VerifyPaymentPwdActivity activity = start();
        enter(activity, "135792");
        boolean ok = EpaStandIn.await(() -> result[0] != null);
        assertTrue(server.requests() + "|" + hint(activity, R.id.dialog_myhint_content) + "|" + EpaStandIn.toast(), ok);
        assertTrue(result[0], result[0].matches("SUCCESS:PV\\d+:metroScene:open"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongPasswordsOfferARetryAndTheLastOneLocks() throws Exception {
        EpaStandIn.signIn(server);
        VerifyPaymentPwdActivity activity = start();
        for (int left = 2; left >= 1; left--) {
            enter(activity, "246813");
            String message = "支付密码错误，还可输入" + left + "次";
            assertTrue(EpaStandIn.await(() -> message.equals(hint(activity, R.id.dialog_myhint_content))));
            assertEquals("重试", hint(activity, R.id.dialog_leftbtn));
            dialog(activity).findViewById(R.id.dialog_leftbtn).performClick();
        }
        enter(activity, "246813");
        assertTrue(EpaStandIn.await(() -> "支付密码已锁定，请找回密码".equals(hint(activity, R.id.dialog_myhint_content))));
        assertEquals("取消", hint(activity, R.id.dialog_leftbtn));
        assertNull(result[0]);
        assertFalse(activity.isFinishing());
    }

    private static void enter(VerifyPaymentPwdActivity activity, String digits) {
        ((SecurityPasswordEditText) activity.findViewById(R.id.vp_sdk_simple_edit)).getSecurityEdit().append(digits);
    }

    private static View dialog(VerifyPaymentPwdActivity activity) {
        Fragment shown = activity.getSupportFragmentManager().findFragmentByTag("my_hint_dialog");
        return shown == null ? null : shown.getView();
    }

    private static String hint(VerifyPaymentPwdActivity activity, int id) {
        View view = dialog(activity);
        return view == null ? "" : ((TextView) view.findViewById(id)).getText().toString();
    }
}
