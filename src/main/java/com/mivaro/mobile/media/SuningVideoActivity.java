/*
 * Plays one video full screen with no title bar, taking the VideoInfo and an optional cover URL
 * from the launching Intent. Without a VideoInfo the activity finishes straight away. Otherwise
 * the player gets the title, cover, path and a back control that calls finish(), and it starts at
 * once if the info asks for auto-play. A free-data overlay is then shown or hidden from a
 * preference flag, and a receiver for "free_flow_flag_change_action" keeps it current until
 * onDestroy unregisters it. finish() always sets RESULT_OK, with the player's VideoInfo attached
 * whenever the player was set up.
 */
package com.mivaro.mobile.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.R;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.media.ppvideo.VideoPlayerCallbacks;
import com.mivaro.mobile.components.media.ppvideo.VideoPlayerView;
import com.mivaro.mobile.components.media.view.VideoInfo;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;

/**
 * description: 视频播放界面
 */
public class SuningVideoActivity extends SuningBaseActivity {
    /**
     * Robust patch hook: when PatchProxy reports isSupported for a call, the patched code has run
     * and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private VideoPlayerView videoPlayer;
    /**
     * Set only after the Intent check in onCreate. It is null after an early finish, and
     * isLocalVideo then answers false.
     */
    private VideoInfo videoInfo;

    private String coverUrl;//封图


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5721, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the framework throws.
        // FLAG_FULLSCREEN hides the status bar for this window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.act_video_player);
        Intent intent = getIntent();
        // If the extra is absent, the screen closes before videoPlayer is assigned or the receiver
        // registered. finish() then sends a result without video_info.
        if (intent == null || intent.getParcelableExtra("video_info") == null) {
            finish();
            return;
        }
        videoInfo = intent.getParcelableExtra("video_info");
        coverUrl = intent.getStringExtra("imgCoverUrl");
        videoPlayer = findViewById(R.id.svv);
        videoPlayer.setTitle(videoInfo.getTitle());
        videoPlayer.setActivity(this);
        // Full-screen switching in the player is disabled, since the window itself is already full
        // screen. The back control is shown and routed to finish() below.
        videoPlayer.setFullScreenEnabled(false);
        videoPlayer.setBackVisible(true);
        videoPlayer.setCoverUrl(coverUrl);
        videoPlayer.setOnBackClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5727, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                finish();
            }
        });
        // Empty listener implementations, so play and status events have no effect on this screen.
        videoPlayer.setOnPlayListener(new VideoPlayerCallbacks.OnPlayListener() {
        });
        videoPlayer.setOnStatusListener(new VideoPlayerCallbacks.OnStatusListener() {
        });
        videoPlayer.setVideoPath(videoInfo.getVideoPath());
        // Only an auto-play VideoInfo starts playback here. Otherwise the path is just handed to
        // the player.
        if (videoInfo.isAutoPlay()) {
            videoPlayer.start();
        }

        freeFlowImage = findViewById(R.id.img_video_free_flow_vertical);
        // The overlay state is computed once before the receiver is registered, so it is correct
        // even if the flag never changes while the screen is open.
        updateFreeFlowState();
        registerFreeFlowReceiver();
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5722, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Built even when the player was never created. In that case the result Intent carries no
        // video_info extra.
        Intent data = new Intent();
        if (videoPlayer != null) {
            data.putExtra("video_info", videoPlayer.getVideoInfo());
        }
        setResult(RESULT_OK, data);
        super.finish();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5723, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // The field is assigned when the activity is constructed, so it is not null. It is
        // registered only if onCreate passed the VideoInfo check.
        if (freeFlowReceiver != null) {
            try {
                unregisterReceiver(freeFlowReceiver);
            } catch (IllegalArgumentException e) {
                // 未注册过广播（如缺少视频信息直接关闭）时忽略
            }
        }
    }

    @Override
    public String getStatisticsTitle() {
        return "";
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        return false;
    }


    private boolean freeFlowDismissed = false;
    /**
     * 免流量弹层
     */
    private ImageView freeFlowImage;
    /**
     * 免流量状态变更广播接收者
     */
    private BroadcastReceiver freeFlowReceiver = new BroadcastReceiver() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 5730, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                return;
            }
            String action = intent.getAction();
            // Any other action is ignored, even though the filter registers only this one.
            if ("free_flow_flag_change_action".equals(action)) {
                updateFreeFlowState();
            }
        }
    };

    /** 注册免流量状态变更的广播监听器 */
    private void registerFreeFlowReceiver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5724, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("free_flow_flag_change_action");
        registerReceiver(freeFlowReceiver, filter);
    }

    /** 流量提示刷新 */
    private void updateFreeFlowState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5725, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A missing flag reads as "1" and hides the overlay. Only "0" together with a non-local
        // path shows the toast and the overlay, and the toast repeats each time this runs. A path
        // such as "/data/v.mp4" always hides the overlay.
        if (!isLocalVideo() && "0".equals(SuningSP.getInstance().getPreferencesVal("free_flow_flag_sp",
                "1"))) {
            SuningToaster.showMessage(this, R.string.cpt_free_flow_tip);
            freeFlowImage.setVisibility(View.VISIBLE);
        } else {
            freeFlowImage.setVisibility(View.GONE);
        }
    }

    /** 是否是本地视频 */
    private boolean isLocalVideo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5726, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Only a path beginning with "/" is taken as local. A null VideoInfo or an empty path
        // gives false, so the free-data tip still depends on the flag.
        if (videoInfo == null || TextUtils.isEmpty(videoInfo.getVideoPath())) {
            return false;
        } else {
            return videoInfo.getVideoPath().startsWith("/");
        }
    }
}
