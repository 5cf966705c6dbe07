package com.mivaro.epa.sminip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.facebook.react.bridge.JavaOnlyMap;
import com.mivaro.epa.sminip.snf.module.utils.TaskUtil;
import com.mivaro.mobile.epa.kits.R;
import com.mivaro.mobile.epa.kits.view.suspendview.CountDownSuspendView;
import com.mivaro.mobile.epa.kits.view.suspendview.SuspendViewController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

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

    @Test
    public void theProgramPathOnAnotherHostAndADebugLinkOutsideDebugModeAreRefused() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        String otherHost = "https://x.example/snmps-web/program/get_" + APP_ID + "_1.0.0.zip";
        String debugLink = "http://x.example:8081/debugServer/index.bundle";
        assertFalse(SNFMPLoader.isSMPUrl(otherHost));
        assertFalse(SNFMPLoader.isSMPUrl(debugLink));
        assertFalse(SNFMPLoader.load(activity, otherHost, null, ""));
        assertFalse(SNFMPLoader.load(activity, debugLink, null, ""));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aTaskCountdownOnTheProgramScreenDropsOneSecondPerSecond() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A program page opens a native page with a 10 s browsing task, as SNFModule.navigateTo hands it on
        TaskUtil.setCountdownTask(activity, "snfmp://native/task", JavaOnlyMap.of("countDownTime", 10, "endMsg", "Done"), null);
        assertTrue(SNFMPLoader.load(activity, URL, "pages/home/index", ""));
        Robolectric.buildActivity(SNFMPActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
            TextView count = null;
            for (View window : ReflectionHelpers.<List<View>>getField(android.view.WindowManagerGlobal.getInstance(), "mViews")) {
                if (window instanceof CountDownSuspendView) {
                    count = window.findViewById(R.id.tv_count_down);
                }
            }
            assertEquals("7s", count.getText().toString());
        } finally {
            SuspendViewController.Companion.getSington().removeView(true);
            SuspendViewController.Companion.getSington().setNativeShow(false);
        }
    }
}
