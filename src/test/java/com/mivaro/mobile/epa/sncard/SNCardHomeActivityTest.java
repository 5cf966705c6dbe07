package com.mivaro.mobile.epa.sncard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.exchangerandomnum.model.AccountInfo;
import com.mivaro.mobile.epa.exchangerandomnum.util.ExchangeSession;
import com.mivaro.mobile.epa.mpc.EpaStandIn;
import com.mivaro.mobile.epa.sncard.activity.SNCardHomeActivity;
import com.mivaro.mobile.supperguide.Touch;
import com.mivaro.standin.guideserver.GuideServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicReference;

/** The SN card pay code, opened through SNCardHelper as the host opens it. */
@RunWith(RobolectricTestRunner.class)
public class SNCardHomeActivityTest {

    private GuideServer server;
    private ActivityController<SNCardHomeActivity> page;

    @Before
    public void setUp() throws Exception {
        server = EpaStandIn.start();
    }

    @After
    public void tearDown() throws Exception {
        if (page != null) {
            // the user leaves the code: the page polls no more once the requests on their way are answered
            page.pause();
            for (int asked = -1; asked != server.requests().size(); ) {
                asked = server.requests().size();
                Thread.sleep(300);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        ExchangeRmdNumUtil.clearUser();
        EpaStandIn.stop(server);
    }

    private SNCardHomeActivity open(SNCardHelper.SnCardInterface login) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SNCardHelper.start(caller, 7, SNCardHelper.CHANNEL_EPA, null, login);
        page = Robolectric.buildActivity(SNCardHomeActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        return page.get();
    }

    @Test
    public void showsALiveCodeForTheBalanceOfTheCardsHeld() throws Exception {
        EpaStandIn.signIn(server);
        SNCardHomeActivity page = open(null);
        TextView amount = page.findViewById(R.id.sncard_home_amount);

        // two of the three cards hold money: 50.00 + 20.00
        assertTrue(EpaStandIn.await(() -> "¥70.00".equals(amount.getText().toString())));
        assertEquals(View.VISIBLE, page.findViewById(R.id.sncard_home_code_layout).getVisibility());
        // the balance and the code's refresh lie in the window with the codes
        Touch.assertInWindow(amount);
        Touch.assertInWindow(page.findViewById(R.id.sncard_home_code_refresh_layout));
        TextView code = page.findViewById(R.id.sncard_home_bar_code_content);
        // the server's scan order, not the placeholder code ("8621...") shown when there is none
        assertEquals("8600 ******", code.getText().toString());
    }

    @Test
    public void aLapsedSessionAsksTheHostToSignInThenShowsTheCode() throws Exception {
        // a user signed in earlier, whose session the server no longer knows
        AccountInfo account = new AccountInfo();
        account.setCustNo("6000000001");
        ExchangeSession.setAccountInfo(account);
        AtomicReference<SNCardHelper.LoginCallBack> asked = new AtomicReference<>();
        SNCardHomeActivity page = open(asked::set);
        TextView amount = page.findViewById(R.id.sncard_home_amount);

        assertTrue(EpaStandIn.await(() -> asked.get() != null));
        assertEquals(View.VISIBLE, page.findViewById(R.id.sncard_home_error_view).getVisibility());

        EpaStandIn.signIn(server);
        asked.get().onTrustLogin(true);
        assertTrue(EpaStandIn.await(() -> "¥70.00".equals(amount.getText().toString())));
    }
}
