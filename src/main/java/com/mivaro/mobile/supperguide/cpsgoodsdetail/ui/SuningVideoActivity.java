/*
 * Plays a single video described by a VideoInfo passed under "video_info" and finishes at once if
 * that extra is missing. It either starts playback or only loads the URL, depending on the
 * auto-play flag. In both cases it seeks to the saved progress. Finishing returns the player's
 * current VideoInfo to the caller.
 */
package com.mivaro.mobile.supperguide.cpsgoodsdetail.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.mivaro.mobile.components.media.view.SuningVideoView;
import com.mivaro.mobile.components.media.view.VideoInfo;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.SuningSwipeActivity;

public class SuningVideoActivity extends SuningSwipeActivity {
    private SuningVideoView videoView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_cps_video_player);
        Intent extra = getIntent() ;
        if(extra == null || extra.getParcelableExtra("video_info") == null){
            finish();
            return;
        }
        VideoInfo info = extra.getParcelableExtra("video_info");
        videoView = (SuningVideoView)findViewById(R.id.svv);
        videoView.setTitle(info.getVideoTitle());
        videoView.attachToActivity(this);
        videoView.setFullScreenEnabled(false);
        videoView.setLockVisible(true);
        // Tapping the controller's click target closes the player.
        videoView.setOnControllerClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if(info.isAutoPlay()){
            videoView.playPath(info.getVideoPath());
        }else {
            videoView.setVideoUrl(info.getVideoPath());
        }
        // The seek runs in both branches, so playback resumes from the caller's saved progress.
        videoView.seekTo(info.getPlayProgress());
    }

    @Override
    public void finish() {
        Intent extra = new Intent();
        // 未带视频信息启动时播放器未创建
        if (videoView != null) {
            VideoInfo info = videoView.getVideoInfo();
            extra.putExtra("video_info", info);
        }
        // The result is always RESULT_OK; without a player the returned intent carries no video
        // info.
        setResult(RESULT_OK ,extra);
        super.finish();
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        return false;
    }
}
