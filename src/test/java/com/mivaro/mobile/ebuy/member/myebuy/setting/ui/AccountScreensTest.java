package com.mivaro.mobile.ebuy.member.myebuy.setting.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.member.MemberServer;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.customcard.ui.CustomCardActivity;
import com.mivaro.mobile.supperguide.SuningApplication;
import com.mivaro.mobile.supperguide.Touch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account settings and card screens of my-ebuy show the account the server holds. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    private MemberServer server;

    @Before
    public void setUp() throws Exception {
        server = new MemberServer();
        SuningApplication.getInstance().getUserService().login("13800000001", "guide2026", "", "", "", null);
        server.settle();
        assertTrue(SuningApplication.getInstance().getUserService().isLogin());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private <T extends Activity> T start(Class<T> screen) {
        // MemberPageRouter's LoginSkipLauncher starts both with a plain intent once logged in
        T activity = Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
        server.settle();
        return activity;
    }

    @Test
    public void accountSettingsShowServerNickname() {
        AccountSettingActivity screen = start(AccountSettingActivity.class);

        assertEquals("Lin Xiao", ((TextView) screen.findViewById(R.id.tv_member_info_header_title)).getText().toString());
    }

    @Test
    public void customCardsListTheAccountsChoiceFirst() {
        // CustomMoreView and CustomCardView start it with a plain intent
        CustomCardActivity screen = start(CustomCardActivity.class);

        // a title, the two cards the account chose, a title, the two it may add
        RecyclerView.Adapter<?> cards = ((RecyclerView) screen.findViewById(R.id.custom_card_rc)).getAdapter();
        int[] rows = new int[cards.getItemCount()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = cards.getItemViewType(i);
        }
        assertArrayEquals(new int[]{0, 2, 2, 0, 3, 3}, rows);
        assertTrue(MemberServer.texts(screen.getWindow().getDecorView()).contains("Coupons"));
    }

    @Test
    public void anAppsDownloadOfferClosedWithBackIsOfferedAgainOnTheNextTap() {
        SuningFamilyActivity screen = start(SuningFamilyActivity.class);
        View read = screen.findViewById(R.id.suning_app_read);
        Touch.tap(read);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer != null && offer.isShowing());
        // the back key closes it without either button
        offer.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!offer.isShowing());

        Touch.tap(read);
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != offer && again.isShowing());
    }
}
