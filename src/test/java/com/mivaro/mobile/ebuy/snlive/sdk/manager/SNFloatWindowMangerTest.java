package com.mivaro.mobile.ebuy.snlive.sdk.manager;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.mivaro.mobile.ebuy.snlive.sdk.view.SNFloatView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SNFloatWindowMangerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private ShadowWindowManagerImpl windows() {
        return (ShadowWindowManagerImpl) Shadow.extract(
                context.getSystemService(Context.WINDOW_SERVICE));
    }

    @After
    public void tearDown() {
        SNFloatWindowManger.getInstance().removeFloatWithoutStop();
        SNFloatWindowManger.getInstance().setSwitch(false);
    }

    @Test
    public void withTheSwitchOnTheLiveVideoFloatsInItsOwnWindow() {
        SNFloatWindowManger.getInstance().setSwitch(true);
        View video = new View(context);
        SNFloatWindowManger.getInstance().createFloatWindow(context, video, "R1001", 1, 1);

        assertEquals(1, windows().getViews().size());
        View window = windows().getViews().get(0);
        assertTrue(window instanceof SNFloatView);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
        // an overlay that leaves key input to the screen behind it
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, params.type);
        assertTrue((params.flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) != 0);
    }

    @Test
    public void withTheSwitchOffNoWindowIsAdded() {
        SNFloatWindowManger.getInstance().setSwitch(false);
        SNFloatWindowManger.getInstance().createFloatWindow(context, new View(context), "R1001", 1, 1);

        assertEquals(0, windows().getViews().size());
    }
}
