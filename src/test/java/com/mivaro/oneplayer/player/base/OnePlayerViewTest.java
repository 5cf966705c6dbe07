package com.mivaro.oneplayer.player.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.mivaro.oneplayer.commonutils.control.model.ErrMsg;
import com.mivaro.oneplayer.commonutils.playerapi.PlayerListener;
import com.mivaro.oneplayer.utils.playerkernel.sdk.MediaPlayerOptionsBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OnePlayerViewTest {

    private final List<String> events = new ArrayList<>();

    private OnePlayerView newPlayer(final boolean startWhenPrepared) {
        final OnePlayerView[] holder = new OnePlayerView[1];
        OnePlayerView player = new OnePlayerView(RuntimeEnvironment.getApplication(), "test");
        holder[0] = player;
        player.setOnPlayerListener(new PlayerListener() {
            public void onStateChange(int newStatus) {
                events.add("state " + newStatus);
            }

            public boolean onInfo(int what, int extra) {
                events.add("info " + what);
                return true;
            }

            public boolean onError(ErrMsg msg) {
                events.add("error " + msg.getWhat());
                return true;
            }

            public void onVideoSizeChanged(int width, int height) {
            }

            public void onSeekComplete() {
                events.add("seek");
            }

            public void onBufferingUpdate(int percent) {
            }

            public void onPrepared() {
                events.add("prepared");
                if (startWhenPrepared) {
                    holder[0].start();
                }
            }

            public void onCompletion() {
                events.add("completion");
            }
        });
        player.initialize(new MediaPlayerOptionsBean(), 0, false);
        return player;
    }

    @Test
    public void mediaAddressPlaysToCompletionWithListenersInOrder() {
        OnePlayerView player = newPlayer(true);
        player.setDataSource("http://media.test/video.mp4", 0);
        player.prepareAsync();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(4, player.getCurrentPlayState());
        assertEquals(true, player.isPlaying());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));

        assertEquals(7, player.getCurrentPlayState());
        assertEquals(List.of("state 0", "state 1", "state 2", "state 3", "prepared", "state 4", "info 3",
                "state 7", "completion"), events);
    }

    @Test
    public void onePressOfThePlayPauseKeyPausesPlayback() {
        OnePlayerView player = newPlayer(true);
        player.setDataSource("http://media.test/video.mp4", 0);
        player.prepareAsync();
        shadowOf(Looper.getMainLooper()).idle();

        View view = player.getView();
        view.setFocusableInTouchMode(true);
        view.layout(0, 0, 64, 64);
        view.requestFocus();
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(false, player.isPlaying());
        assertEquals(5, player.getCurrentPlayState());
    }

    @Test
    public void badAddressReportsAnErrorInsteadOfPreparing() {
        OnePlayerView player = newPlayer(true);
        player.setDataSource("not a media address", 0);
        player.prepareAsync();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(-1, player.getCurrentPlayState());
        assertEquals(List.of("state 0", "state 1", "state 2", "state -1", "error -1004"), events);
    }
}
