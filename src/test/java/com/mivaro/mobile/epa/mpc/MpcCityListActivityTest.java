package com.mivaro.mobile.epa.mpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.mivaro.mobile.epa.mpc.citylist.MpcCityListActivity;
import com.mivaro.mobile.epa.mpc.citylist.MpcCityListModel;
import com.mivaro.mobile.epa.mpc.open.MpcOpenActivity;
import com.mivaro.mobile.epa.mpc.view.ui.picker.widget.AgreementDialog;
import com.mivaro.mobile.epa.riskinfomodule.RiskInfoProxy;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.verifypayment.activity.VerifyPaymentPwdActivity;
import com.mivaro.mobile.supperguide.Touch;
import com.mivaro.standin.guideserver.GuideServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MpcCityListActivityTest {

    private GuideServer server;

    @Before
    public void setUp() throws Exception {
        server = EpaStandIn.start();
    }

    @After
    public void tearDown() {
        EpaStandIn.stop(server);
    }

    /** Opens the list's page as MpcEnterUtil does when the code is not open in the located city. */
    private static MpcCityListActivity openPage() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MpcCityListActivity.Companion.actionStart(caller, MpcInfo.INSTANCE.getSourceChannelId(), "025", "南京市", 1, "", "", "1");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(MpcCityListActivity.class, intent).setup().get();
    }

    /** Opens the list as MpcEnterUtil does when the code is not open in the located city; waits for it to fill. */
    private static ExpandableListAdapter openList() throws Exception {
        ExpandableListView list = openPage().findViewById(R.id.city_list);
        assertTrue(EpaStandIn.await(() -> list.getExpandableListAdapter() != null));
        return list.getExpandableListAdapter();
    }

    @Test
    public void listsTheCitiesAndCardsTheServerHoldsBesideTheDefaultCity() throws Exception {
        ExpandableListAdapter adapter = openList();
        // Group 0 is the located city's place; the default city (南京) has its own card above
        assertEquals(3, adapter.getGroupCount());
        assertEquals("杭州", ((MpcCityListModel.CityListItem) adapter.getGroup(1)).getCityName());
        assertEquals("徐州", ((MpcCityListModel.CityListItem) adapter.getGroup(2)).getCityName());
        assertEquals("杭州公交乘车码",
                ((MpcCityListModel.CityListItem.OpenTripItem) adapter.getChild(1, 0)).getTripName());
        assertTrue(server.requests().stream().anyMatch(path -> path.endsWith("/trip/getOpenCityListByUserNo")));
    }

    @Test
    public void theTitleAndItsBackButtonLieAboveTheListAndTheButtonClosesIt() throws Exception {
        MpcCityListActivity activity = openPage();
        ExpandableListView list = activity.findViewById(R.id.city_list);
        assertTrue(EpaStandIn.await(() -> list.getExpandableListAdapter() != null && list.getHeight() > 0));
        View back = activity.findViewById(R.id.mLeftBtn);
        TextView title = activity.findViewById(R.id.mTitleText);
        assertEquals("乘车码", title.getText().toString());
        int[] listAt = new int[2];
        list.getLocationInWindow(listAt);
        for (View view : new View[] {back, title}) {
            Touch.assertInWindow(view);
            int[] at = new int[2];
            view.getLocationInWindow(at);
            assertTrue(at[1] + view.getHeight() <= listAt[1]);
        }
        // the page sets no right button or image: none shows
        assertFalse(activity.findViewById(R.id.mRightBtn).isShown());
        assertFalse(activity.findViewById(R.id.mRightImg).isShown());
        Touch.tap(back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutTheServerTheSignedInUsersLastListIsShown() throws Exception {
        EpaStandIn.signIn(server);
        try {
            openList();
            server.stop();
            ExpandableListAdapter adapter = openList();
            assertEquals(3, adapter.getGroupCount());
            assertEquals("徐州", ((MpcCityListModel.CityListItem) adapter.getGroup(2)).getCityName());
        } finally {
            ExchangeRmdNumUtil.clearUser();
        }
    }

    @Test
    public void enterInACityNotOpenListsTheCitiesAndACitysCardOpensIt() throws Exception {
        EpaStandIn.signIn(server);
        try {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            RiskInfoProxy.setLocationInfo(120.2, 30.3, "", "杭州市");
            MpcEnterUtilKt.enter(caller, null);
            Intent[] next = new Intent[1];
            assertTrue(EpaStandIn.await(() -> (next[0] = shadowOf(caller).getNextStartedActivity()) != null));
            MpcCityListActivity activity = Robolectric.buildActivity(MpcCityListActivity.class, next[0]).setup().get();
            ExpandableListView list = activity.findViewById(R.id.city_list);
            // the located city's place: the default city's two cards (metro, bus), one under the other in the window
            assertTrue(EpaStandIn.await(() -> list.getChildCount() > 0 && list.getChildAt(0).getHeight() > 0));
            assertFalse(activity.findViewById(R.id.default_card).isShown());
            ViewGroup cards = list.getChildAt(0).findViewById(R.id.onlineContent);
            assertEquals(2, cards.getChildCount());
            Touch.assertInWindow(cards.getChildAt(0));
            Touch.assertInWindow(cards.getChildAt(1));
            assertTrue(cards.getChildAt(1).getTop() >= cards.getChildAt(0).getBottom());

            // 杭州 and 徐州 below: a touch on the letter bar (a strip at the list's right edge, the list's height)
            // at its last letter, X, brings 徐州 in; pressed, then down to its card
            View bar = activity.findViewById(R.id.side_letter_bar);
            assertTrue(bar.getRight() == list.getRight() && bar.getWidth() * 8 < list.getWidth() && bar.getHeight() == list.getHeight());
            Touch.at(bar, bar.getWidth() / 2f, bar.getHeight() * 5 / 6f);
            assertTrue(EpaStandIn.await(() -> list.getLastVisiblePosition() == 2));
            View xuzhou = list.getChildAt(2 - list.getFirstVisiblePosition());
            assertEquals("徐州", ((TextView) xuzhou.findViewById(R.id.group)).getText().toString());
            list.performItemClick(xuzhou, 2, 2);
            list.setSelectedChild(2, 0, true);
            assertTrue(EpaStandIn.await(() -> list.getLastVisiblePosition() == 3));
            View card = list.getChildAt(3 - list.getFirstVisiblePosition());
            assertEquals("徐州地铁乘车码", ((TextView) card.findViewById(R.id.card_name)).getText().toString());
            View open = card.findViewById(R.id.to_open);
            assertTrue(open.getHeight() > 0);
            Touch.tap(open);
            Intent opening = shadowOf(activity).getNextStartedActivity();
            assertEquals(MpcOpenActivity.class.getName(), opening.getComponent().getClassName());
            assertEquals("0516", opening.getStringExtra("cityNo"));

            // the open page: open, the agreement box and its text can be pressed; opening, agreed in its
            // dialog, asks the server the city's status (not open) and goes on to the pay-password check
            MpcOpenActivity page = Robolectric.buildActivity(MpcOpenActivity.class, opening).setup().get();
            // its title row: one line, the back (with its picture) beside the title; the page sets no
            // left or right button, so none shows
            ImageView back = page.findViewById(R.id.leftImageView);
            View title = page.findViewById(R.id.titleText);
            assertNotNull(back.getDrawable());
            Touch.assertInWindow(back);
            Touch.assertInWindow(title);
            assertTrue(title.getTop() < back.getBottom() && back.getTop() < title.getBottom());
            assertFalse(page.findViewById(R.id.leftButton).isShown());
            assertFalse(page.findViewById(R.id.rightButton).isShown());
            Touch.assertInWindow(page.findViewById(R.id.openButton));
            Touch.assertInWindow(page.findViewById(R.id.agreementChecker));
            Touch.assertInWindow(page.findViewById(R.id.agreementText));
            page.findViewById(R.id.agreementChecker).performClick();
            page.findViewById(R.id.openButton).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            AgreementDialog dialog = (AgreementDialog) page.getSupportFragmentManager().findFragmentByTag("AgreementDialog");
            dialog.getView().findViewById(R.id.okBtn).performClick();
            Intent[] check = new Intent[1];
            assertTrue(EpaStandIn.await(() -> (check[0] = shadowOf(page).getNextStartedActivity()) != null));
            assertEquals(VerifyPaymentPwdActivity.class.getName(), check[0].getComponent().getClassName());
            // the title row's back closes the open page
            Touch.tap(back);
            assertTrue(page.isFinishing());
        } finally {
            ExchangeRmdNumUtil.clearUser();
        }
    }

    /** On a short window, with the cards of 杭州 and 徐州 open, the letter X puts 徐州's row at the list's top. */
    @Test
    @Config(qualifiers = "w640dp-h190dp")
    public void aLetterWithCardsOpenAboveItPutsItsFirstCityAtTheTop() throws Exception {
        MpcCityListActivity activity = openPage();
        ExpandableListView list = activity.findViewById(R.id.city_list);
        assertTrue(EpaStandIn.await(() -> list.getExpandableListAdapter() != null && list.getChildCount() > 0));
        list.expandGroup(1);
        list.expandGroup(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        View bar = activity.findViewById(R.id.side_letter_bar);
        Touch.at(bar, bar.getWidth() / 2f, bar.getHeight() * 5 / 6f);
        // 徐州's row (after 杭州's open card) lies at the list's top, not 杭州's card one row early
        int xuzhou = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(2));
        assertTrue(EpaStandIn.await(() -> xuzhou >= list.getFirstVisiblePosition() && xuzhou <= list.getLastVisiblePosition()));
        View top = list.getChildAt(xuzhou - list.getFirstVisiblePosition());
        assertEquals("徐州", ((TextView) top.findViewById(R.id.group)).getText().toString());
        assertTrue("徐州's row lies at " + top.getTop(), Math.abs(top.getTop() - list.getPaddingTop()) <= list.getDividerHeight());
    }
}
