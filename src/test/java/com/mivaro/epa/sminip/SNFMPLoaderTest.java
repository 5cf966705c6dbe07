package com.mivaro.epa.sminip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SNFMPLoaderTest {

    private static final String APP_ID = "0123456789abcdef0123456789abcdef";
    private static final String URL = "https://snmps-prd.example/snmps-web/program/get_" + APP_ID + "_1.0.0.zip";

    @Test
    public void programUrlStartsTheMiniProgramScreenAndOtherUrlsAreRefused() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        assertTrue(SNFMPLoader.load(activity, URL, "pages/home/index", "{\"k\":\"v\"}"));

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SNFMPActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(APP_ID, intent.getStringExtra("appId"));
        assertEquals("v", intent.getBundleExtra("extraData").getString("k"));

        assertFalse(SNFMPLoader.load(activity, "https://x.example/page.html", null, ""));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
