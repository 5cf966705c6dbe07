package com.mivaro.oneplayer.commonutils.battery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import com.mivaro.oneplayer.control.bridge.PlayerSDK;
import com.mivaro.oneplayer.control.bridge.PlayerSDKBridge;
import com.mivaro.oneplayer.control.bridge.model.VodRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The battery used by one playback is reported, unless the charger was plugged or unplugged meanwhile. */
@RunWith(RobolectricTestRunner.class)
public class PowerConnectionReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private PowerMonitorHelper helper;

    @Before
    public void setUp() throws Exception {
        // The helper keeps the context of its first caller: drop one made in an earlier test's application.
        java.lang.reflect.Field single = PowerMonitorHelper.class.getDeclaredField("monitorHelper");
        single.setAccessible(true);
        single.set(null, null);
        PowerUtil.register(app);
        helper = PowerMonitorHelper.getInstance(app);
    }

    @After
    public void tearDown() {
        PowerUtil.unRegister(app);
    }

    private void battery(int percent) {
        shadowOf((BatteryManager) app.getSystemService(Context.BATTERY_SERVICE))
                .setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, percent);
    }

    @Test
    public void playbackOnBatteryReportsTheLevelItUsed() {
        battery(80);
        helper.start();
        battery(75);
        helper.stop();

        assertEquals(5, helper.getPowerExpendInPlay());
    }

    @Test
    public void chargerPluggedDuringPlaybackVoidsTheFigure() {
        battery(80);
        helper.start();
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        battery(75);
        helper.stop();

        assertEquals(-1, helper.getPowerExpendInPlay());
    }

    @Test
    public void playerDestroyedWithoutStopReleasesThePowerReceiver() {
        PlayerSDK.ctx = app;
        PlayerSDKBridge bridge = new PlayerSDKBridge(null, null);
        bridge.play(new VodRequest());
        bridge.destroy();
        PlayerSDK.ctx = null;

        assertEquals(0, shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_POWER_CONNECTED)).size());
    }
}
