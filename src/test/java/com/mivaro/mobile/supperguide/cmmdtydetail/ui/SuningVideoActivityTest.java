package com.mivaro.mobile.supperguide.cmmdtydetail.ui;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.VideoView;

import com.mivaro.mobile.components.media.view.VideoInfo;
import com.mivaro.mobile.supperguide.GuideScreenTest;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.SuningIntent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The goods detail's video page, opened as the detail's play button opens it (SuningIntent.toVideoPlayer). */
@RunWith(RobolectricTestRunner.class)
public class SuningVideoActivityTest extends GuideScreenTest {

    @Test
    public void videoPageOpensAndPlaysTheGoodsVideo() throws Exception {
        String url = server.baseUrl() + "video/000000000100000001.mp4";
        Application app = RuntimeEnvironment.getApplication();
        new SuningIntent(app).toVideoPlayer(new VideoInfo(url));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SuningVideoActivity.class.getName(), intent.getComponent().getClassName());
        SuningVideoActivity page = Robolectric.buildActivity(SuningVideoActivity.class, intent).setup().get();

        VideoView video = page.findViewById(R.id.svv);
        assertEquals(url, shadowOf(video).getVideoPath());
        assertEquals(View.VISIBLE, page.findViewById(R.id.loading_view).getVisibility());

        // the platform player (Robolectric's) opens the video and reports it prepared
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(30000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(url);
        player.prepare();
        shadowOf(video).getOnPreparedListener().onPrepared(player);

        assertEquals(View.GONE, page.findViewById(R.id.loading_view).getVisibility());
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
    }
}
