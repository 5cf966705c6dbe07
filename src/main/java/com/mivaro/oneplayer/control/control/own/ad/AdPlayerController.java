/*
 * Drives one ad player for the ad bridge and turns that player's events into calls on the bridge's
 * listener. The player itself is kept in ControlCore, in the pre, mid or end slot chosen by
 * mLogTag, so this object and the ad control's releasePlayerControl share it through
 * getPlayerControl and setPlayerControl. An unrecognised tag maps to no slot, so a player that
 * prepare creates is never stored and later commands find none. Only prepare creates a player, so
 * start, prepareAdvance, pause and seekTo act only after it. This object registers itself as the
 * PlayerListener of each player it creates.
 */
package com.mivaro.oneplayer.control.control.own.ad;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.oneplayer.ad.IOutAdPlayerListener;
import com.mivaro.oneplayer.ad.IOutPlayerController;
import com.mivaro.oneplayer.commonutils.Constant;
import com.mivaro.oneplayer.commonutils.control.callback.IPlayerCallBack;
import com.mivaro.oneplayer.commonutils.control.model.ErrMsg;
import com.mivaro.oneplayer.commonutils.control.model.PlayInfo;
import com.mivaro.oneplayer.commonutils.playerapi.AbsBasePlayerController;
import com.mivaro.oneplayer.commonutils.playerapi.PlayerListener;
import com.mivaro.oneplayer.control.control.own.ControlCore;
import com.mivaro.oneplayer.control.control.own.utils.ViewHelper;
import com.mivaro.oneplayer.player.PlayerControl;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.util.List;

public class AdPlayerController implements IOutPlayerController, PlayerListener {

    public static final String PRE_LOG_TAG = "前贴广告";

    public static final String MID_LOG_TAG = "中插广告";

    public static final String END_LOG_TAG = "后贴广告";

    /**
     * Selects the ControlCore slot and is also given to each new player.
     */
    private final String mLogTag;

    private final ViewGroup mContainer;

    /**
     * Replaced by each prepare and prepareAdvance. While it is null, onInfo stores buffer progress
     * instead of forwarding events.
     */
    private IOutAdPlayerListener mAdPlayerListener;

    private final ControlCore mControlCore;

    /**
     * Error channel back to the ad control; it is called on every error, even when no listener is
     * set.
     */
    private OutCallback mOutCallback;
    // 是否接收到第一帧回调
    private boolean mFirstFrameCalled;

    public AdPlayerController(String logTag, ViewGroup viewGroup, ControlCore controlCore, OutCallback outCallback) {
        mContainer = viewGroup;
        mControlCore = controlCore;
        mLogTag = logTag;
        mOutCallback = outCallback;
    }


    @Override
    public void prepare(String url, IOutAdPlayerListener outAdPlayerListener) {
        LogUtils.error("control prepare " + mLogTag + "广告播放器准备，url：" + url);
        mAdPlayerListener = outAdPlayerListener;
        // An existing player in the slot is reused. One in the error state is released and
        // replaced before loading.
        AbsBasePlayerController playerControl = getPlayerControl();
        if (playerControl == null) {
            playerControl = createPlayerControl();
        }
        if (playerControl != null) {
            if (playerControl.getCurrentPlayState() == Constant.PlayState.STATE_ERROR) {
                LogUtils.error("control 广告prepare() 广告播放器出错了，释放上一个广告播放器，创建新的播放器");
                playerControl.release();
                playerControl = createPlayerControl();
            }
            playerControl.prepareAsync(url, 3, false);
        }
    }

    private AbsBasePlayerController createPlayerControl() {
        AbsBasePlayerController playerControl = new PlayerControl(mContainer.getContext(), mLogTag, mControlCore.getPlayerConfig());
        // Starts at the play info's ad volume, or at full volume 1.0 when there is no play info;
        // onPrepared later applies the flow's ad volume.
        playerControl.setVolume(mControlCore.getPlayInfo() == null ? 1.0f : mControlCore.getPlayInfo().getAdVolume());
        playerControl.setOnPlayerListener(this);
        // Stored in the ControlCore slot so that the ad control can release it later.
        setPlayerControl(playerControl);
        return playerControl;
    }

    @Override
    public void prepareAdvance(String url, IOutAdPlayerListener outAdPlayerListener) {
        LogUtils.error("control prepareAdvance " + mLogTag + "广告播放器加载下一贴广告，url：" + url);
        mAdPlayerListener = outAdPlayerListener;
        AbsBasePlayerController playerControl = getPlayerControl();
        // Only preloads into an existing player; nothing is created here.
        if (playerControl != null) {
            playerControl.preload(url);
        }
    }

    @Override
    public void pause() {
        AbsBasePlayerController playerControl = getPlayerControl();
        if (playerControl != null) {
            playerControl.pause();
        }
    }

    @Override
    public void start() {
        LogUtils.error("control 广告播放器开始播放");
        final AbsBasePlayerController playerControl = getPlayerControl();
        if (mControlCore != null && playerControl != null) {
            // Visibility is set on the UI thread while start runs on the calling thread. The view
            // is then attached to the container through ViewHelper.
            mControlCore.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    if (playerControl != null && playerControl.getView() != null) {
                        playerControl.getView().setVisibility(View.VISIBLE);
                    }
                }
            });
            playerControl.start();
            // 添加视频
            ViewHelper.attachPlayer(mContainer, playerControl.getView(), mControlCore, true);
        }
    }

    @Override
    public int getCurrentPosition() {
        AbsBasePlayerController playerControl = getPlayerControl();
        if (playerControl != null) {
            return playerControl.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public void seekTo(int position) {
        AbsBasePlayerController playerControl = getPlayerControl();
        if (playerControl != null) {
            playerControl.seekTo(position);
        }
    }

    @Override
    public void stop() {
        LogUtils.error("control 广告stop()");
        AbsBasePlayerController playerControl = getPlayerControl();
        if (playerControl != null) {
            // The player is stopped and its view detached, but it stays in the slot; releasing it
            // is left to the ad control's releasePlayerControl.
            playerControl.stop(true);
            mContainer.removeView(playerControl.getView());
        }
    }

    @Override
    public boolean onInfo(int what, int extra) {
        // With a listener set, 401 and 402 are remapped to 0 and 1 before forwarding. The first
        // 603 fires the first-key-frame callbacks just once, because this class never resets
        // mFirstFrameCalled. Example: 401 with extra 20 reaches the listener as 0 with extra 20.
        if (mAdPlayerListener != null) {
            //拦截事件的转换，将播放器事件主动转化为全平台透传事件
            if (what == 401) {
                what = 0;
            } else if (what == 402) {
                what = 1;
            }else if (what == 603 && !mFirstFrameCalled) {
                onGotFirstKeyFrameCallbacks();
                mFirstFrameCalled = true;
            }
            return mAdPlayerListener.onInfo(what, extra);
        } else {
            // With no listener, only 504 is handled: extra is saved as the buffer percentage of
            // the slot named by mLogTag. For example, extra 45 under END_LOG_TAG sets the end ad
            // value to 45.
            if (what == 504 && mControlCore.getPlayInfo() != null) {
                PlayInfo playInfo = mControlCore.getPlayInfo();
                if (TextUtils.equals(mLogTag, PRE_LOG_TAG)) {
                    playInfo.setPreAdBufferPercentage(extra);
                } else if (TextUtils.equals(mLogTag, MID_LOG_TAG)) {
                    playInfo.setMidAdBufferPercentage(extra);
                } else if (TextUtils.equals(mLogTag, END_LOG_TAG)) {
                    playInfo.setEndAdBufferPercentage(extra);
                }
            }
            return false;
        }
    }

    @Override
    public boolean onError(ErrMsg errMsg) {
        // The error goes first to the ad control's callback and then to the listener, whose answer
        // is returned. The result is false when there is no listener or no error message.
        if (mOutCallback != null && errMsg != null) {
            mOutCallback.onAdPlayerError(errMsg.getWhat(),errMsg.getExtra());
        }
        if (mAdPlayerListener != null && errMsg != null) {
            return mAdPlayerListener.onError(errMsg.getWhat(), errMsg.getExtra());
        }
        return false;
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {

    }

    @Override
    public void onSeekComplete() {

    }

    @Override
    public void onBufferingUpdate(int bufferingUpdate) {

    }

    @Override
    public void onStateChange(int status) {

    }

    @Override
    public void onCompletion() {
        if (mAdPlayerListener != null) {
            mAdPlayerListener.onCompletion();
        }
        // The player is looked up before posting, so the runnable hides the view of the player
        // that completed.
        final AbsBasePlayerController playerControl = getPlayerControl();
        if (mControlCore != null) {
            mControlCore.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    if (playerControl != null && playerControl.getView() != null) {
                        playerControl.getView().setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    @Override
    public void onPrepared() {
        if (mAdPlayerListener != null) {
            mAdPlayerListener.onPrepared();
            LogUtils.error("control 广告播放器准备成功");
            AbsBasePlayerController control = getPlayerControl();
            // The volume switches to the flow's ad volume only when a listener is set, replacing
            // the value set at creation.
            if (control != null)
                control.setVolume(mControlCore.getFlowManage().getAdVolume());
        }
    }

    private void onGotFirstKeyFrameCallbacks() {
        if (mControlCore == null) {
            return;
        }
        // The list is captured now and iterated on the UI thread; each callback gets 0 and the
        // stats helper's start-play parameters.
        final List<IPlayerCallBack> playerCallBacks = mControlCore.getPlayerCallBacks();
        if (null != playerCallBacks) {
            mControlCore.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    for(IPlayerCallBack callBack : playerCallBacks) {
                        callBack.onGotFirstKeyFrame(0,
                                mControlCore.getSnStatsBaseHelper().getStartPlayParams());
                    }
                }
            });

        }
    }


    private AbsBasePlayerController getPlayerControl() {
        if (mControlCore == null)
            return null;
        // Tags are compared by text, and only the three constants map to a slot.
        if (TextUtils.equals(mLogTag, PRE_LOG_TAG)) {
            return mControlCore.getPreAdPlayerControl();
        } else if (TextUtils.equals(mLogTag, MID_LOG_TAG)) {
            return mControlCore.getMidAdPlayerControl();
        } else if (TextUtils.equals(mLogTag, END_LOG_TAG)) {
            return mControlCore.getEndAdPlayerControl();
        }
        return null;
    }

    private void setPlayerControl(AbsBasePlayerController playerControl) {
        if (mControlCore == null)
            return;
        if (TextUtils.equals(mLogTag, PRE_LOG_TAG)) {
            mControlCore.setPreAdPlayerControl(playerControl);
        } else if (TextUtils.equals(mLogTag, MID_LOG_TAG)) {
            mControlCore.setMidAdPlayerControl(playerControl);
        } else if (TextUtils.equals(mLogTag, END_LOG_TAG)) {
            mControlCore.setEndAdPlayerControl(playerControl);
        }
    }

    /**
     * Lets the ad control hear player errors separately from the bridge's listener.
     */
    public interface OutCallback {
        void onAdPlayerError(int code, int extra);
    }
}
