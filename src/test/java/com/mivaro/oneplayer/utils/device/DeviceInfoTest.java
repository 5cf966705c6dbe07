package com.mivaro.oneplayer.utils.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The carrier is told from the SIM's subscriber ID. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    @Test
    public void unicomSubscriberIdIsMarkedAsUnicom() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460011234567890");

        assertEquals(DeviceInfo.ISP.联通.ordinal(), DeviceInfo.getISPMark(app));
    }
}
