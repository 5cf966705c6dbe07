package com.mivaro.mobile.epa.mpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.epa.NetworkKits.net.util.EpaHttpUrlConnection;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.mpc.advert.MpcNoticeActivity;
import com.mivaro.mobile.epa.mpc.citylist.MpcCityListActivity;
import com.mivaro.mobile.epa.mpc.home.MpcHomeV2Activity;
import com.mivaro.mobile.epa.riskinfomodule.RiskInfoProxy;
import com.mivaro.mobile.epa.mpc.bill.billlist.MpcBillListActivity;
import com.mivaro.mobile.supperguide.Touch;
import com.mivaro.standin.guideserver.GuideServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The transit-code home as MpcEnterUtil.enter opens it for a signed-in user: the open status of the
 * located city, then a code for the user's opened card, and the city's notice, all from the stand-in's data.
 */
@RunWith(RobolectricTestRunner.class)
public class MpcHomeV2ActivityTest {

    private GuideServer server;
    private Activity caller;

    @Before
    public void setUp() throws Exception {
        server = EpaStandIn.start();
        // the transit store (shown reminders, codes) as a fresh install has it: the program holds it process-wide
        MpcUtil.Companion.clearData();
        EpaStandIn.signIn(server);
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        EpaHttpUrlConnection.getCookieStore().clear();
        ExchangeRmdNumUtil.clearUser();
        EpaStandIn.stop(server);
    }

    private Intent enterIn(String city) throws Exception {
        RiskInfoProxy.setLocationInfo(118.8, 32.0, "", city);
        MpcEnterUtilKt.enter(caller, null);
        assertTrue(EpaStandIn.await(() -> shadowOf(caller).peekNextStartedActivity() != null));
        return shadowOf(caller).getNextStartedActivity();
    }

    @Test
    public void showsACodeForTheOpenedCardOfTheLocatedCity() throws Exception {
        Intent intent = enterIn("南京市");
        assertEquals(MpcHomeV2Activity.class.getName(), intent.getComponent().getClassName());
        MpcHomeV2Activity home = Robolectric.buildActivity(MpcHomeV2Activity.class, intent).setup().get();
        // First the located-city reminder; going on asks the server for a code
        Touch.tap(home.findViewById(R.id.metroStatusPrimaryBtn));
        ImageView code = home.findViewById(R.id.metroQRCodeIv);
        assertTrue(EpaStandIn.await(() -> code.getDrawable() != null));

        // the notice is one line above the code, which lies in the window with its record entry
        TextView notice = home.findViewById(R.id.notificationView).findViewById(R.id.textView);
        assertTrue(EpaStandIn.await(() -> notice.getText().length() > 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, notice.getLineCount());
        Touch.assertInWindow(home.findViewById(R.id.notificationView));
        Touch.assertInWindow(home.findViewById(R.id.metroLayout));
        Touch.assertInWindow(code);
        while (shadowOf(home).getNextStartedActivity() != null) {
        }
        Touch.tap(home.findViewById(R.id.metroRecordLayout));
        assertEquals(MpcBillListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        assertEquals("南京市", ((TextView) home.findViewById(R.id.cityNameTv)).getText().toString());
        assertEquals("南京地铁乘车码", ((TextView) home.findViewById(R.id.metroTitleTv)).getText().toString());
        assertEquals("3201000012345678", ((TextView) home.findViewById(R.id.metroAccountTv)).getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.metroStatusLayout).getVisibility());
        assertTrue(server.requests().stream().anyMatch(r -> r.endsWith("/trip/generateQrCode")));
    }

    @Test
    public void theServersTransitNoticeOpensInTheNoticePage() throws Exception {
        MpcHomeV2Activity home = Robolectric.buildActivity(MpcHomeV2Activity.class, enterIn("南京市")).setup().get();
        TextView text = home.findViewById(R.id.notificationView).findViewById(R.id.textView);
        String desc = "12月20日起南京地铁1号线末班车延后30分钟。";
        assertTrue(EpaStandIn.await(() -> desc.equals(text.getText().toString())));

        Touch.tap(text);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(MpcNoticeActivity.class.getName(), intent.getComponent().getClassName());
        MpcNoticeActivity notice = Robolectric.buildActivity(MpcNoticeActivity.class, intent).setup().get();
        assertEquals("地铁运营调整", ((TextView) notice.findViewById(R.id.noticeTitle)).getText().toString());
        assertEquals(desc, ((TextView) notice.findViewById(R.id.noticeContent)).getText().toString());
    }

    @Test
    public void aCityWhereNoCodeIsOpenLeadsToTheCityListWhoseOpenedCardsHomeNamesTheLocatedCity() throws Exception {
        Intent intent = enterIn("杭州市");
        assertEquals(MpcCityListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("0571", intent.getStringExtra("cityNo"));
        assertEquals("杭州市", intent.getStringExtra("cityName"));

        // the list's first place holds the default city's cards; its opened metro card opens the home in 南京
        MpcCityListActivity cities = Robolectric.buildActivity(MpcCityListActivity.class, intent).setup().get();
        ExpandableListView list = cities.findViewById(R.id.city_list);
        assertTrue(EpaStandIn.await(() -> list.getChildCount() > 0 && list.getChildAt(0).getHeight() > 0));
        ViewGroup cards = list.getChildAt(0).findViewById(R.id.onlineContent);
        cards.getChildAt(0).findViewById(R.id.card_body).performClick();
        Intent opening = shadowOf(cities).getNextStartedActivity();
        assertEquals(MpcHomeV2Activity.class.getName(), opening.getComponent().getClassName());
        MpcHomeV2Activity home = Robolectric.buildActivity(MpcHomeV2Activity.class, opening).setup().get();
        assertEquals("南京", ((TextView) home.findViewById(R.id.cityNameTv)).getText().toString());
        String tip = ((TextView) home.findViewById(R.id.metroStatusTipTv)).getText().toString();
        assertEquals(home.getString(R.string.mpc_home_status_location, "杭州市"), tip);
        assertTrue(tip.contains("杭州市") && !tip.contains("%1$s"));
    }
}
