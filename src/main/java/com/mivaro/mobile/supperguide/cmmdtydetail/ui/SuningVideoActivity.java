/*
 * Plays the video given by the VideoInfo in the "video_info" intent extra, looping it on a
 * full-screen VideoView. The page closes at once when that extra is missing. A loading view shows
 * from creation until the player is prepared, and again whenever the player reports buffering, so
 * it covers both the first load and later stalls. The back icon finishes the activity.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.ui;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.VideoView;

import com.mivaro.mobile.components.media.view.VideoInfo;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.SuningActivity;

/**
 * Description: 视频播放页
 */
public class SuningVideoActivity extends SuningActivity {

    private VideoView mVideoView;
    private View loadingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_cmmdty_video_player);
        Intent intent = getIntent();
        // This check runs after the layout is set but before any view is wired, so a missing extra
        // closes the page without touching the player.
        if (intent == null || intent.getParcelableExtra("video_info") == null) {
            finish();
            return;
        }
        findViewById(R.id.iv_cmmdty_detail_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadingView = findViewById(R.id.loading_view);
        // The loading view stays visible until onPrepared hides it.
        loadingView.setVisibility(View.VISIBLE);
        VideoInfo videoInfo = intent.getParcelableExtra("video_info");
        mVideoView = (VideoView) findViewById(R.id.svv);
        mVideoView.setVideoPath(videoInfo.getVideoPath());
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                loadingView.setVisibility(View.GONE);
                // Playback starts first and looping is then enabled on the same player, so it
                // restarts at its end.
                mp.start();
                mp.setLooping(true);
                // This listener is registered only inside onPrepared, so it sees buffering events
                // only after the first preparation.
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        switch (what) {
                            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                                loadingView.setVisibility(View.VISIBLE);
                                break;
                            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                                loadingView.setVisibility(View.GONE);
                                break;
                        }
                        // Returning false reports the info as not handled; the visibility change
                        // has already happened either way.
                        return false;
                    }
                });
            }
        });

    }

    @Override
    public boolean isPagerStatisticsEnable() {
        return false;
    }

    @Override
    public void finish() {
        super.finish();
    }
}
