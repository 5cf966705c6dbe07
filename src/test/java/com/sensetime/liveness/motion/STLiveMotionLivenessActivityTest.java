package com.sensetime.liveness.motion;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.sensetime.liveness.silent.util.ISTLive;
import com.sensetime.liveness.silent.util.STLiveProxy;
import com.sensetime.sample.common.motion.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// The liveness module's screen on its own, without the guide app's start-up requests.
@Config(application = Application.class)
public class STLiveMotionLivenessActivityTest {

    @After
    public void tearDown() {
        // the proxy is a singleton: later tests find no callback, as at start
        STLiveProxy.getInstance().callBack = null;
    }

    private Intent intent(Application app) {
        Intent intent = new Intent(app, STLiveMotionLivenessActivity.class);
        intent.putExtra(STLiveAbstractMotionLivenessActivity.EXTRA_SEQUENCES, new int[]{1, 0});
        return intent;
    }

    @Test
    public void screenStartsWithTheGivenMotions() {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        STLiveProxy.getInstance().callBack = new ISTLive() {
            @Override
            public void confirm() {
            }
        };

        STLiveMotionLivenessActivity activity = Robolectric
                .buildActivity(STLiveMotionLivenessActivity.class, intent(app)).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
        assertArrayEquals(new int[]{1, 0}, activity.mSequences);
        assertEquals(2, activity.mCurrentStepBeans.size());
        assertEquals(activity.getString(R.string.common_mouth_tag), activity.mCurrentStepBeans.get(0).getName());
    }

    @Test
    public void withoutCameraPermissionTheScreenCloses() {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).denyPermissions(Manifest.permission.CAMERA);

        STLiveMotionLivenessActivity activity = Robolectric
                .buildActivity(STLiveMotionLivenessActivity.class, intent(app)).create().get();

        assertTrue(activity.isFinishing());
    }
}
