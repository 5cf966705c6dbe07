package com.mivaro.mobile.ebuy.snlive.sdk.manager;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snlive.sdk.R;
import com.mivaro.mobile.ebuy.snlive.sdk.model.FloatVideoParam;
import com.mivaro.mobile.ebuy.snlive.sdk.view.SNFloatView;
import com.mivaro.mobile.supperguide.GuideScreenTest;
import com.zalnera.videoplayer.PPTVView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SNFloatWindowMangerTest extends GuideScreenTest {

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

    /** The host's live room in the small window (the stand-in's live video): it plays, with the room's watch count. */
    @Test
    public void theHostsLiveVideoPlaysInTheWindowWithItsWatchCount() throws Exception {
        FloatVideoParam live = new FloatVideoParam();
        live.setUrl(server.baseUrl() + "standin/media/store-live-720.mp4");
        live.setWatNum(123456);
        live.setDeviceId("guide-tv-0001");
        live.setOriention(1);
        SNFloatWindowManger.getInstance().createFloatWindow(context, live, null);

        View window = windows().getViews().get(0);
        assertEquals("12.3万", ((TextView) window.findViewById(R.id.tv_smallwidnow_watch_num)).getText().toString());
        PPTVView player = (PPTVView) ((ViewGroup) window.findViewById(R.id.floatGLViewContainer)).getChildAt(0);
        for (int i = 0; i < 100 && player.getPlayState() != 7; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // 7: playing, as the player reports it to the window
        assertEquals(7, player.getPlayState());
    }

    /** A finger at (x, y) on the screen, sent to the window as Android sends it: in the window's own place, raw on the screen. */
    private void finger(View window, int action, float x, float y) {
        WindowManager.LayoutParams at = (WindowManager.LayoutParams) window.getLayoutParams();
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        event.offsetLocation(-at.x, -at.y);
        window.dispatchTouchEvent(event);
        event.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** On the guide's landscape TV screen the window opens inside it, follows a slow drag, and let go on the right half settles on the right edge. */
    @Test
    @Config(qualifiers = "w960dp-h540dp-land-mdpi")
    public void onTheTvScreenTheWindowFollowsADragAndSettlesOnTheRightEdge() {
        FloatVideoParam live = new FloatVideoParam();
        live.setUrl(server.baseUrl() + "standin/media/store-live-720.mp4");
        live.setWatNum(123456);
        live.setDeviceId("guide-tv-0001");
        live.setOriention(1);
        SNFloatWindowManger.getInstance().createFloatWindow(context, live, null);
        shadowOf(Looper.getMainLooper()).idle();

        View window = windows().getViews().get(0);
        WindowManager.LayoutParams at = (WindowManager.LayoutParams) window.getLayoutParams();
        DisplayMetrics screen = context.getResources().getDisplayMetrics();
        assertTrue("window at " + at.x + "," + at.y, at.x >= 0 && at.y >= 0 && at.x + window.getWidth() <= screen.widthPixels
                && at.y + window.getHeight() <= screen.heightPixels);

        // taken at its centre and moved 4 px at a time, 100 px to the left
        int start = at.x;
        float x = at.x + window.getWidth() / 2f;
        float y = at.y + window.getHeight() / 2f;
        finger(window, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 25; i++) {
            finger(window, MotionEvent.ACTION_MOVE, x - 4 * i, y);
        }
        assertEquals(start - 100, at.x);
        finger(window, MotionEvent.ACTION_UP, x - 100, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(screen.widthPixels - window.getWidth(), at.x);
    }
}
