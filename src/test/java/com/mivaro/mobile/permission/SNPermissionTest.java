package com.mivaro.mobile.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SNPermissionTest {

    private List<String> granted;
    private List<String> denied;

    private SNPermission.PermissionRequest request(Application app, String... permissions) {
        return SNPermission.with(app).runtime().permission(permissions)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        granted = data;
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        denied = data;
                    }
                });
    }

    @Test
    public void grantedPermissionsAreReportedAtOnce() {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA);

        request(app, Manifest.permission.CAMERA).start();

        assertEquals(Arrays.asList(Manifest.permission.CAMERA), granted);
        assertNull(denied);
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void missingPermissionGoesThroughThePermissionPageAndReportsOnlyTheDeniedOnes() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = Shadows.shadowOf(app);
        shadowApp.grantPermissions(Manifest.permission.CAMERA);

        request(app, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO).start();

        Intent started = shadowApp.getNextStartedActivity();
        assertNotNull(started);
        assertEquals(PermissionActivity.class.getName(), started.getComponent().getClassName());
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class, started).create().get();
        activity.onRequestPermissionsResult(0, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_DENIED});

        assertNull(granted);
        assertEquals(Arrays.asList(Manifest.permission.RECORD_AUDIO), denied);
    }
}
