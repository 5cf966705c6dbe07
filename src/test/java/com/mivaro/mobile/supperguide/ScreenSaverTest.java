package com.mivaro.mobile.supperguide;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.supperguide.cmmdtydetail.ui.CmmdtyDetailImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The idle screensaver (SuningActivity's idle timer, ScreenActivity): the bound store's materials after ten idle minutes. */
@RunWith(RobolectricTestRunner.class)
public class ScreenSaverTest extends GuideScreenTest {

    /** Any guide screen; the picture page needs no server. */
    private Activity idleScreen(long idleMinutes) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CmmdtyDetailImageActivity.class)
                .putStringArrayListExtra("keyUrls", new ArrayList<>(Arrays.asList("http://127.0.0.1:9/a.jpg")));
        Activity activity = driver.start(intent);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(idleMinutes));
        driver.settle();
        return activity;
    }

    @Test
    public void tenIdleMinutesOpenTheStoresScreensaver() throws Exception {
        SuningSP.getInstance().putPreferencesVal("store_code", "7612");
        Activity activity = idleScreen(10);

        Intent next = shadowOf(activity).getNextStartedActivity();
        Activity screen = driver.start(next);
        assertEquals(2, ((ViewPager) screen.findViewById(R.id.vp)).getAdapter().getCount());
    }

    @Test
    public void noScreensaverBeforeTheIdleTimeOrWithoutAStore() throws Exception {
        SuningSP.getInstance().putPreferencesVal("store_code", "7612");
        assertNull(shadowOf(idleScreen(9)).getNextStartedActivity());

        SuningSP.getInstance().putPreferencesVal("store_code", "");
        assertNull(shadowOf(idleScreen(10)).getNextStartedActivity());
    }
}
