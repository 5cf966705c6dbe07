package android.slkmedia.mediaplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoTextureViewTest {

    private static VideoTextureView view(final String name, final List<String> events) {
        VideoTextureView view = new VideoTextureView(RuntimeEnvironment.getApplication());
        view.setListener(new VideoViewListener() {
            public void onPrepared() {
                events.add(name + " prepared");
            }

            public void onError(int what, int extra) {
                events.add(name + " error " + what);
            }

            public void onInfo(int what, int extra) {
                events.add(name + " info " + what);
            }

            public void onCompletion() {
                events.add(name + " completion");
            }

            public void onVideoSizeChanged(int width, int height) {
            }

            public void onBufferingUpdate(int percent) {
            }

            public void OnSeekComplete() {
            }

            public void onMediaPlayerEvent(MediaPlayer.MPMediaPlayerEvent event) {
            }
        });
        return view;
    }

    @Test
    public void aViewThatProceedsWithAnotherPlaysItsCoreAndGetsItsEvents() {
        List<String> events = new ArrayList<>();
        VideoTextureView first = view("first", events);
        VideoTextureView second = view("second", events);
        first.initialize();
        first.setDataSource("http://media.test/video.mp4", 0);

        second.proceedWith(first);
        second.prepareAsync();
        shadowOf(Looper.getMainLooper()).idle();
        second.start();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));

        assertEquals(Arrays.asList("second prepared", "second info 3", "second completion"), events);
        // One core for both views: releasing either one stops it for both.
        second.release();
        assertFalse(first.isPlaying());
        assertEquals(0, second.getDuration());
    }

    @Test
    public void aBadAddressIsReportedAsASourceError() {
        List<String> events = new ArrayList<>();
        VideoTextureView view = view("view", events);
        view.initialize();
        view.setDataSource("not an address", 0);
        view.prepareAsync();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("view error " + MediaPlayer.MEDIA_ERROR_SOURCE), events);
    }
}
