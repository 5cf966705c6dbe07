/*
 * Wraps an inflated layout holding a video player and a close image, and forwards playback calls
 * to that player. Each constructor calls initView, which inflates the layout and finds the two
 * children by id. Every public method except getVideoView checks the found view for null before
 * delegating, so a layout without those ids makes the calls do nothing or return defaults.
 */
package com.mivaro.mobile.supperguide.cpsgoodsdetail.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivaro.mobile.components.media.view.SuningVideoView;
import com.mivaro.mobile.components.media.view.VideoInfo;
import com.mivaro.mobile.supperguide.R;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class CommodityFlowVideoView extends LinearLayout {

    private SuningVideoView videoView;
    private ImageView closeButton;

    public CommodityFlowVideoView(Context context) {
        super(context);
        this.initView(context);
    }

    public CommodityFlowVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    public CommodityFlowVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context);
    }

    /**
     * Inflating with a null root drops the layout's own root parameters, so the result is added
     * with match-parent width and wrap-content height instead.
     */
    private void initView(Context context) {
        LinearLayout.LayoutParams parentParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.addView(View.inflate(context, R.layout.commodity_view_flow_video_view, null), parentParams);
        this.videoView = (SuningVideoView)this.findViewById(R.id.commodity_flow_video_view);
        this.closeButton = (ImageView)this.findViewById(R.id.commodity_flow_video_view_close);
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener onCompletionListener) {
        if (this.videoView != null) {
            this.videoView.setOnCompletionListener(onCompletionListener);
        }
    }

    public void setOnCloseClickListener(OnClickListener onCloseClickListener) {
        if (this.closeButton != null) {
            this.closeButton.setOnClickListener(onCloseClickListener);
        }
    }

    public void setMuted(boolean isMuted) {
        if (this.videoView != null) {
            this.videoView.setMuted(isMuted);
        }
    }

    public void setVideoUrl(String videoUrl) {
        if (this.videoView != null) {
            this.videoView.setVideoUrl(videoUrl);
        }
    }

    /**
     * Returns false rather than throwing when no player was found.
     */
    public boolean isPlaying() {
        return this.videoView == null ? false : this.videoView.isPlaying();
    }

    /**
     * With no player, a VideoInfo built from an empty string is returned, so callers still get a
     * non-null object.
     */
    public VideoInfo getVideoInfo() {
        return this.videoView == null ? new VideoInfo("") : this.videoView.getVideoInfo();
    }

    public void pauseVideo() {
        if (this.videoView != null) {
            this.videoView.pause();
        }
    }

    /**
     * May return null; calls made on the returned player skip the null checks above.
     */
    public SuningVideoView getVideoView(){
        return videoView ;
    }
}
