package com.mivaro.epa_plugin.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.epa_plugin.EPAFusionProxy;
import com.mivaro.epa_plugin.EPAFusionState;
import com.mivaro.epa_plugin.WalletStandIn;
import com.mivaro.epa_plugin.account.updateidcard.UpdateIdcardGuildActivity;
import com.mivaro.epa_plugin.assets.AccountBalanceActivity;
import com.mivaro.epa_plugin.assets.WithdrawActivity;
import com.mivaro.epa_plugin.router.NewRoutingActivity;
import com.mivaro.mobile.epa.epatrustloginandroid.activity.TLLoginCheckActivity;
import com.mivaro.mobile.epa.epatrustloginandroid.view.TLMobileVerifyEditText;
import com.mivaro.mobile.supperguide.HostSetup;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.Touch;
import com.mivaro.standin.guideserver.GuideServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet home, opened as the routing page opens it (PayCode 9996), loads from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WalletHomeTest {

    private GuideServer server;

    @Before
    public void setUp() throws Exception {
        server = WalletStandIn.start();
    }

    @After
    public void tearDown() {
        EPAFusionState.setFusionListener(RuntimeEnvironment.getApplication(), null);
        WalletStandIn.stop(server);
    }

    private HomeActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
        intent.putExtra("PayCode", "9996");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        WalletStandIn.signedIn();
        return home;
    }

    @Test
    public void homeShowsServerNoticeAndTotalAssets() throws Exception {
        final HomeActivity home = open();
        final TextView total = (TextView) home.findViewById(R.id.tv_total_amount_content);
        assertTrue(WalletStandIn.await(() -> "4234.56".equals(total.getText().toString())));
        TextView notice = (TextView) home.findViewById(R.id.mqtv_notice_content);
        assertEquals("Withdrawals to bank cards arrive within two hours", notice.getText().toString());
        assertEquals("0.35", ((TextView) home.findViewById(R.id.tv_yesterday_income_content)).getText().toString());
    }

    @Test
    public void amountsStayMaskedWhenTheVerifyStatusQueryFails() throws Exception {
        String verify = "/ftpgs/basic/fmcap/queryVerifyStatusFacadeImpl.do";
        server.fail(verify, "9999", "busy");
        final HomeActivity home = open();
        final RecyclerView assets = (RecyclerView) home.findViewById(R.id.rv_home_my_assets);
        assertTrue(WalletStandIn.await(() -> server.requests().contains(verify) && "****".equals(rowValue(assets))));
        assertEquals(2, assets.getAdapter().getItemCount());
        assertEquals("", ((TextView) home.findViewById(R.id.tv_total_amount_content)).getText().toString());
    }

    @Test
    public void homeListsTheDataToolsAndTheBankCardToolOpensItsPageOnTheStandIn() throws Exception {
        final HomeActivity home = open();
        final RecyclerView tools = (RecyclerView) home.findViewById(R.id.rv_home_tools);
        assertTrue(WalletStandIn.await(() -> tools.getChildCount() == 3));
        assertEquals("Bank cards", ((TextView) tools.getChildAt(0).findViewById(R.id.tv_title_home_tool)).getText().toString());
        assertEquals("Help", ((TextView) tools.getChildAt(2).findViewById(R.id.tv_title_home_tool)).getText().toString());

        tools.getChildAt(0).performClick();
        final Intent[] page = new Intent[1];
        assertTrue(WalletStandIn.await(() -> (page[0] = shadowOf(home).getNextStartedActivity()) != null
                && page[0].hasExtra("url")));
        assertTrue(page[0].getStringExtra("url"), page[0].getStringExtra("url").startsWith(server.baseUrl() + "epwm/homepage/toHomepage.htm"));
    }

    @Test
    public void theChangeRowOpensTheBalancePageWithTheBalance() throws Exception {
        final HomeActivity home = open();
        final RecyclerView assets = (RecyclerView) home.findViewById(R.id.rv_home_my_assets);
        assertTrue(WalletStandIn.await(() -> "1234.56".equals(rowValue(assets))));
        assets.getChildAt(0).performClick();
        final Intent[] page = new Intent[1];
        assertTrue(WalletStandIn.await(() -> (page[0] = shadowOf(home).getNextStartedActivity()) != null));
        assertEquals(AccountBalanceActivity.class.getName(), page[0].getComponent().getClassName());
        AccountBalanceActivity balance = Robolectric.buildActivity(AccountBalanceActivity.class, page[0]).setup().get();
        final TextView amount = (TextView) balance.findViewById(R.id.balance_amount);
        assertTrue(WalletStandIn.await(() -> "1234.56".equals(amount.getText().toString())));
    }

    @Test
    public void theBackShowsAboveTheHeadRowAndATouchOnTheAvatarOpensItsPage() throws Exception {
        final HomeActivity home = open();
        final TextView total = (TextView) home.findViewById(R.id.tv_total_amount_content);
        assertTrue(WalletStandIn.await(() -> "4234.56".equals(total.getText().toString())));
        ImageView back = (ImageView) home.findViewById(R.id.iv_left);
        View avatar = home.findViewById(R.id.riv_home_head_userhead);
        // the back has its picture before any scroll; the head row begins below the title row
        assertNotNull(back.getDrawable());
        Touch.assertInWindow(back);
        Touch.assertInWindow(avatar);
        int[] title = new int[2];
        int[] head = new int[2];
        View titleRow = home.findViewById(R.id.ll_title_view_home);
        titleRow.getLocationInWindow(title);
        avatar.getLocationInWindow(head);
        assertTrue(head[1] >= title[1] + titleRow.getHeight());

        Touch.tap(avatar);
        final Intent[] page = new Intent[1];
        assertTrue(WalletStandIn.await(() -> (page[0] = shadowOf(home).getNextStartedActivity()) != null));
        // the data's user holds a 15-digit ID: the avatar leads to its upgrade guide before the account
        assertEquals(UpdateIdcardGuildActivity.class.getName(), page[0].getComponent().getClassName());
        assertFalse(home.isFinishing());

        Touch.tap(back);
        assertTrue(home.isFinishing());
    }

    @Test
    public void oneTextedCodeSignsTheVisitInAndTheBalancePagesWithdrawOpensItsPage() throws Exception {
        // the host hands in its listener, then opens the wallet home through the routing page
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EPAFusionProxy.gotoEPA(host, EPAFusionProxy.EPAFusionSourceType.EBUY_ANDROID,
                EPAFusionProxy.CallServiceType.COMMONH5EBUY, new Bundle(), new SignedInHost());
        host.startActivity(new Intent(host, NewRoutingActivity.class).putExtra("PayCode", "9996"));
        Robolectric.buildActivity(NewRoutingActivity.class, next(NewRoutingActivity.class)).setup();
        // the router's sign-in asks for the texted code: the user types it once
        TLLoginCheckActivity check = Robolectric.buildActivity(TLLoginCheckActivity.class, next(TLLoginCheckActivity.class)).setup().get();
        ((TLMobileVerifyEditText) check.findViewById(com.mivaro.mobile.epa.epatrustloginandroid.R.id.mobileverify_edit))
                .getSecurityEdit().setText(HostSetup.section("epa").getAsJsonObject("trustLogin").get("smsCode").getAsString());
        // the home's and the balance page's own sign-ins go through on this device without a code
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next(HomeActivity.class)).setup().get();
        final RecyclerView assets = (RecyclerView) home.findViewById(R.id.rv_home_my_assets);
        assertTrue(WalletStandIn.await(() -> "1234.56".equals(rowValue(assets))));
        Touch.tap(assets.getChildAt(0));
        AccountBalanceActivity balance = Robolectric.buildActivity(AccountBalanceActivity.class, next(AccountBalanceActivity.class)).setup().get();
        final TextView amount = (TextView) balance.findViewById(R.id.balance_amount);
        final View withdraw = balance.findViewById(R.id.withdraw);
        assertTrue(WalletStandIn.await(() -> "1234.56".equals(amount.getText().toString()) && withdraw.isEnabled()));
        Touch.tap(withdraw);
        next(WithdrawActivity.class);
    }

    /** The next page started (by any page or the application), which must be of this class. */
    private static Intent next(Class<? extends Activity> type) throws Exception {
        final Intent[] page = new Intent[1];
        assertTrue(type.getSimpleName(), WalletStandIn.await(
                () -> (page[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        assertEquals(type.getName(), page[0].getComponent().getClassName());
        return page[0];
    }

    /** The host app: its user is signed in; it shares and locates nothing. */
    private static final class SignedInHost implements EPAFusionProxy.EPAFusionListener {
        public void callExternalShare(Context c, int location, String title, String content, String url, Bitmap bitmap) {
        }

        public void callExternalLogin(EPAFusionProxy.EPAExternalLoginListener listener) {
            listener.externalLoginResult(true);
        }

        public void callExternalSharePopupWindow(Context c, String title, String content, String linkUrl, String imgUrl,
                                                 String bizCode, int enableWhiteShare, EPAFusionProxy.EPAExternalShareListener l) {
        }

        public boolean getLoginStatus() {
            return true;
        }

        public String getLoginAccount() {
            return HostSetup.section("epa").getAsJsonObject("trustLogin").getAsJsonObject("user").get("logonId").getAsString();
        }

        public String getFPToken() {
            return "";
        }

        public Bundle getLocationInfo() {
            return new Bundle();
        }
    }

    private static String rowValue(RecyclerView list) {
        return list.getChildCount() == 0 ? null
                : ((TextView) list.getChildAt(0).findViewById(R.id.tv_itemview_description)).getText().toString();
    }
}
