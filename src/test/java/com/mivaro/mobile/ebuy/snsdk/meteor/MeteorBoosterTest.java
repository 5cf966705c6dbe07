package com.mivaro.mobile.ebuy.snsdk.meteor;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.mivaro.mobile.ebuy.snsdk.meteor.booster.BoosterFragment;
import com.mivaro.mobile.ebuy.snsdk.meteor.booster.SupportBoosterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Image loaders follow their page: each page gets one lifecycle fragment holding its loader. */
@RunWith(RobolectricTestRunner.class)
public class MeteorBoosterTest {

    private static final String TAG = "meteor.manager.GlideManager";

    @Test
    public void anActivityGetsOneBoosterFragmentAndKeepsItsLoader() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        Booster first = Meteor.with(activity);
        shadowOf(Looper.getMainLooper()).idle();
        Booster again = Meteor.with(activity);

        BoosterFragment fragment = (BoosterFragment) activity.getFragmentManager().findFragmentByTag(TAG);
        assertSame(first, fragment.getBooster());
        assertSame(first, again);
        assertNotSame(first, Meteor.with(Robolectric.buildActivity(Activity.class).setup().get()));
    }

    @Test
    public void aSupportFragmentGetsItsOwnBoosterInItsChildManager() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment page = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(page, "page").commitNow();

        Booster booster = Meteor.with(page);
        shadowOf(Looper.getMainLooper()).idle();

        SupportBoosterFragment fragment = (SupportBoosterFragment) page.getChildFragmentManager().findFragmentByTag(TAG);
        assertSame(booster, fragment.getBooster());
        assertTrue(fragment.isAdded());
        assertNotSame(booster, Meteor.with(activity));
    }
}
