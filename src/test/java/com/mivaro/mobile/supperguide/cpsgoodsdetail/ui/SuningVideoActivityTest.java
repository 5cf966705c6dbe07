package com.mivaro.mobile.supperguide.cpsgoodsdetail.ui;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.mobile.components.media.view.SuningVideoView;
import com.mivaro.mobile.components.media.view.VideoInfo;
import com.mivaro.mobile.supperguide.GuideScreenTest;
import com.mivaro.mobile.supperguide.HostSetup;
import com.mivaro.mobile.supperguide.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The CPS goods' video page, started with a video as SuningIntent.toVideoPlayer hands one to the goods detail's video page. */
@RunWith(RobolectricTestRunner.class)
public class SuningVideoActivityTest extends GuideScreenTest {

    @Test
    public void videoPagePlaysTheGoodsVideoWhenThePlayButtonIsPressed() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SuningVideoActivity.class)
                .putExtra("video_info", new VideoInfo(server.baseUrl() + "standin/media/aurora65-tour-720.mp4"));
        SuningVideoActivity page = Robolectric.buildActivity(SuningVideoActivity.class, intent).setup().get();
        SuningVideoView video = page.findViewById(R.id.svv);

        playButton(video).performClick();
        for (int i = 0; i < 50 && !video.isPlaying(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(video.isPlaying());
    }

    @Test
    public void videoPageShowsTheLengthOfTheVideoItPlays() throws Exception {
        // Two of the stand-in's videos, which the host's media gives as 62 s and 95 s long.
        String[][] videos = {{"aurora65-tour-720.mp4", "00:00/01:02"}, {"guide-intro-720.mp4", "00:00/01:35"}};
        for (String[] video : videos) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SuningVideoActivity.class)
                    .putExtra("video_info", new VideoInfo(server.baseUrl() + "standin/media/" + video[0]));
            View page = Robolectric.buildActivity(SuningVideoActivity.class, intent).setup().get().findViewById(R.id.svv);
            assertTrue(video[0], HostSetup.await(() -> shows(page, video[1])));
        }
    }

    /** A text shown in the view or below it. */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The controller's play button (the "▶" button). */
    private static View playButton(View view) {
        if (view instanceof Button && "\u25B6".contentEquals(((Button) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = playButton(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
