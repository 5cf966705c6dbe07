package com.sensetime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.sensetime.liveness.activity.STLivePreCheckActivity;
import com.sensetime.liveness.motion.STLiveMotionLivenessActivity;
import com.sensetime.liveness.silent.util.STLiveProxy;
import com.sensetime.sample.common.idcard.STIDCardActivity;
import com.sensetime.sample.common.idcard.activity.STIDPreCheckActivity;
import com.sensetime.sample.common.idcard.util.STIDCardProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class SenseTimeScreensTest {

    /** Starts the ID-card pre-check as STIDCardProxy.toSTID does and returns the screen. */
    private static STIDPreCheckActivity startIdPreCheck(AtomicInteger cancels) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        STIDCardProxy.getInstance().toSTID(host, () -> { }, cancels::incrementAndGet);
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(STIDPreCheckActivity.class.getName(), started.getComponent().getClassName());
        STIDPreCheckActivity screen = Robolectric.buildActivity(STIDPreCheckActivity.class, started).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static Button dialogButton(Activity screen, String name) {
        android.app.DialogFragment dialog = (android.app.DialogFragment) screen.getFragmentManager()
                .findFragmentByTag("CustomAlertDialog");
        int id = screen.getResources().getIdentifier(name, "id", screen.getPackageName());
        return dialog.getDialog().findViewById(id);
    }

    @Test
    public void idCardPreCheckRefusedEndsAsACancel() {
        AtomicInteger cancels = new AtomicInteger();
        STIDPreCheckActivity screen = startIdPreCheck(cancels);
        dialogButton(screen, "kits_dialog_left_btn").performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, cancels.get());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void idCardPreCheckConfirmedOpensTheScan() {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        STIDPreCheckActivity screen = startIdPreCheck(new AtomicInteger());
        dialogButton(screen, "kits_dialog_right_btn").performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent scan = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(STIDCardActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals(2, scan.getIntExtra("extra_scan_mode", -1));
        assertEquals(255, scan.getIntExtra("extra_key_require", -1));
    }

    @Test
    public void livenessPreCheckConfirmedOpensOneRandomMotion() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        STLiveProxy.getInstance().toSTLive(host, () -> { });
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        STLivePreCheckActivity screen = Robolectric.buildActivity(STLivePreCheckActivity.class, started).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        dialogButton(screen, "kits_dialog_right_btn").performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent live = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(STLiveMotionLivenessActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(2, live.getIntExtra(STLiveMotionLivenessActivity.EXTRA_DIFFICULTY, -1));
        int[] steps = live.getIntArrayExtra(STLiveMotionLivenessActivity.EXTRA_SEQUENCES);
        assertEquals(1, steps.length);
        assertTrue(steps[0] >= 0 && steps[0] < 4);
        assertTrue(screen.isFinishing());
    }
}
