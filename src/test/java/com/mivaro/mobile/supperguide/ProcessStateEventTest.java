package com.mivaro.mobile.supperguide;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.mivaro.service.ebuy.service.base.event.EventBusSubscriber;
import com.mivaro.service.ebuy.service.base.event.ProcessStateEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The Application tells its subscribers when the app goes to the background and comes back. */
@RunWith(RobolectricTestRunner.class)
public class ProcessStateEventTest {

    /** The bus calls subscribers by reflection: a public class, as the app's subscribers are. */
    public static class Recorder implements EventBusSubscriber {
        final List<Integer> states = new ArrayList<>();

        @Override
        public void onSuningEvent(ProcessStateEvent event) {
            states.add(event.state);
        }
    }

    @Test
    public void lastScreenStoppedAndFirstStartedPostTheSwitch() {
        Recorder subscriber = new Recorder();
        List<Integer> states = subscriber.states;
        SuningApplication.getInstance().registerEvent(subscriber);
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).create().start();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).create().start();
        first.stop();
        assertEquals(0, states.size());
        second.stop();
        second.start();
        SuningApplication.getInstance().unregisterEvent(subscriber);

        List<Integer> expected = new ArrayList<>();
        expected.add(ProcessStateEvent.STATE_FRONT_TO_BACK);
        expected.add(ProcessStateEvent.STATE_BACK_TO_FRONT);
        assertEquals(expected, states);
    }
}
