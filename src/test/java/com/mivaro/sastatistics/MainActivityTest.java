package com.mivaro.sastatistics;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.mivaro.mobile.supperguide.Touch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The statistics SDK's sample screen starts the SDK and records its page on each pause. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void sampleScreenStartsTheSdkAndSurvivesItsPageCycle() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();

        assertTrue(StatisticsProcessor.mStatisticsServiceIsInited());
        assertNotNull(activity.findViewById(R.id.btn_action));
        Touch.tap(activity.findViewById(R.id.btn_action));
        controller.pause().resume().pause().stop().destroy();
    }
}
