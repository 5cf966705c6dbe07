package com.mivaro.mobile.epa.redpacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import com.mivaro.mobile.epa.ebuyredpacket.ui.NewRedPacketDetailListActivity;
import com.mivaro.mobile.epa.ebuyredpacket.ui.NewRedPacketWithdrawActivity;
import com.mivaro.mobile.epa.ebuyredpacket.utils.EbuyRedPacketEntryHelp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewRedPacketsProxyTest {

    private static void start(Activity activity, boolean goMyRedPackets, int channelCode) {
        NewRedPacketsProxy.getInstance().startDouyaRedpackets(activity, "acc", "key", "prd", goMyRedPackets,
                "task1", channelCode, "g1", null, "u", "s1", 3, 1);
    }

    @Test
    public void myRedPacketsOpensTheDetailList() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        start(activity, true, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewRedPacketDetailListActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void otherwiseOpensWithdrawInTheWalletChannelWithTheChannelTypeThePagesKnow() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        start(activity, false, 5);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewRedPacketWithdrawActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("PPSports", intent.getStringExtra("channelType"));
        assertEquals(EbuyRedPacketEntryHelp.CHANNEL_WALLET, intent.getStringExtra(EbuyRedPacketEntryHelp.CHANNEL_CODE));
    }

    @Test
    public void withoutAnActivityNothingStarts() {
        NewRedPacketsProxy.getInstance().startDouyaRedpackets(RuntimeEnvironment.getApplication(), "acc", "key", "prd",
                true, "task1", 1, "g1", null, "u", "s1", 3, 1);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
