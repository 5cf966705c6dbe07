package com.mivaro.service.ebuy.service.switchs.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SwitchConfigManagerTest {

    @Test
    public void stagedSwitchReachesTheFileOnlyWhenSaved() {
        Context context = RuntimeEnvironment.getApplication();
        SwitchConfigManager manager = SwitchConfigManager.getInstance(context);
        manager.putString("cart_switch", "1");
        assertEquals("", context.getSharedPreferences("ebuyswitchconfig", Context.MODE_PRIVATE)
                .getString("cart_switch", ""));

        manager.saveSwitchConfigPreference();
        assertEquals("1", manager.getSwitchValue("cart_switch"));
        assertEquals("0", manager.getSwitchValue("missing", "0"));

        manager.clearSwitchConfigPreference();
        assertEquals("", manager.getSwitchValue("cart_switch"));
    }
}
