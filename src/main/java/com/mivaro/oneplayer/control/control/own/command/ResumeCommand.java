/*
 * Resumes whichever stage was paused, choosing by the flow manager's previous state. A
 * carrier-stopped session goes to CarrierResumeCommand; a session paused before start is replayed
 * through PlayCommand or OldPlayCommand; a paused pre, end or mid ad is resumed, or skipped when
 * the app provider disallows it; otherwise the main player resumes. Nothing happens when the flow
 * manager is null or the previous state was stop. Every non-carrier branch except the playlist
 * start then clears the prebuffering flag and sets the player to maximum buffering.
 */
package com.mivaro.oneplayer.control.control.own.command;

import android.text.TextUtils;

import com.mivaro.oneplayer.ad.common.vast.model.AdErrorEnum;
import com.mivaro.oneplayer.control.bridge.AbsAppInfoProvider;
import com.mivaro.oneplayer.control.control.own.ControlCore;
import com.mivaro.oneplayer.control.control.own.flow.FlowManage;
import com.mivaro.oneplayer.control.control.own.utils.ConfigUtil;

public class ResumeCommand extends Command {
    public ResumeCommand(ControlCore OPlayerControl) {
        super(OPlayerControl);
    }

    @Override
    public void execute() {
        if (mControlCore == null)
            return;

        FlowManage flowManage = mControlCore.getFlowManage();
        // Carrier stop is checked first, and resuming it is delegated to a separate command run
        // through Invoke.
        if (flowManage != null && flowManage.isPreCarrierStop()) {
            Invoke invoke = new Invoke();
            invoke.setCommand(new CarrierResumeCommand(mControlCore));
            invoke.action();
        } else if (flowManage != null && !flowManage.isPreStop()) {

            // A playlist source whose player is not yet prepared is simply started and returns
            // early, which skips the prebuffering reset and the max-buffering step below.
            if (mControlCore.getPlayInfo() != null &&
                    !TextUtils.isEmpty(mControlCore.getPlayInfo().getPlaylist()) &&
                    mControlCore.getPlayerManager() != null &&
                    !mControlCore.getPlayerManager().isPrepared()) {
                mControlCore.getPlayerManager().start();
                return;
            } else if (flowManage.isPrePreStart()
                    && !flowManage.isCurrentPlayMainVideo()
                    && !flowManage.isPlayingPreAd()) {
                // The session was paused before start with neither main video nor pre-ad running,
                // so playback starts over; ConfigUtil picks the new or old play command using vid
                // and sectionId, either of which may be null here.
                Invoke invoke = new Invoke();
                String vid = mControlCore.getPlayInfo() == null ? null : mControlCore.getPlayInfo().getVid();
                String sectionId = mControlCore.getPlayInfo() == null ? null : mControlCore.getPlayInfo().getSectionId();
                if (ConfigUtil.isUseNewPlay(mControlCore.getContext(), mControlCore.getPlayerConfig(), vid, sectionId)) {
                    invoke.setCommand(new PlayCommand(mControlCore));
                } else {
                    invoke.setCommand(new OldPlayCommand(mControlCore));
                }
                invoke.action();
            } else if (mControlCore.getPreAdControl() != null
                    && mControlCore.getPreAdControl().isAvailable()
                    && (flowManage.isPrePlayPreAd()
                    || flowManage.isPlayingPreAd())) {
                // With no provider, or one that disallows pre-ads, the flow moves to main video
                // first and then the ad is stopped as skipped.
                if (mControlCore.getAppInfoProvider() == null
                        || !mControlCore.getAppInfoProvider().preAdEnable()) {
                    flowManage.setAndGoPlayMainVideo();
                    mControlCore.getPreAdControl().stop(AdErrorEnum.SKIP_AD.val()
                    );
                } else {
                    // A prebuffering pre-ad is continued rather than resumed, and the flag is
                    // cleared so the next resume takes the recover-and-resume path.
                    if(mControlCore.getPlayInfo().isPrebuffering()){
                        mControlCore.getPreAdControl().continueAd();
                        mControlCore.getPlayInfo().setPrebuffering(false);
                    }else{
                        flowManage.recoverPreFlow();
                        mControlCore.getPreAdControl().resume();
                    }
                }
            } else if (mControlCore.getEndAdControl() != null
                    && mControlCore.getEndAdControl().isAvailable()
                    && flowManage.isPrePlayEndAd()) {
                // End ads need the provider to be an AbsAppInfoProvider with end ads enabled; a
                // provider of any other type is treated as disallowing, and the ad is skipped.
                if (mControlCore.getAppInfoProvider() == null
                        || !(mControlCore.getAppInfoProvider() instanceof AbsAppInfoProvider)
                        || !((AbsAppInfoProvider) mControlCore.getAppInfoProvider()).endAdEnable()) {
                    flowManage.setAndGoPlayMainVideo();
                    mControlCore.getEndAdControl().stop(AdErrorEnum.SKIP_AD.val());
                } else {
                    flowManage.recoverPreFlow();
                    mControlCore.getEndAdControl().resume();
                }
            } else if (mControlCore.getMidAdControl() != null
                    && mControlCore.getMidAdControl().isAvailable()
                    && flowManage.isPrePlayMidAd()) {
                // Same rule as the pre-ad case: a null provider, or midAdEnable returning false,
                // skips the mid ad and moves the flow to main video.
                if (mControlCore.getAppInfoProvider() == null
                        || !mControlCore.getAppInfoProvider().midAdEnable()) {
                    flowManage.setAndGoPlayMainVideo();
                    mControlCore.getMidAdControl().stop(AdErrorEnum.SKIP_AD.val());
                } else {
                    flowManage.recoverPreFlow();
                    mControlCore.getMidAdControl().resume();
                }
            } else {
                // No ad stage applies, so the flow goes to main video and the player resumes;
                // without a player manager this branch changes nothing.
                if (mControlCore.getPlayerManager() != null) {
                    flowManage.setAndGoPlayMainVideo();
                    mControlCore.getPlayerManager().resume();
                }
            }

            // Reached by the replay, ad and main-video branches alike, so a later resume does not
            // find the session still marked as prebuffering.
            if (mControlCore.getPlayInfo() != null) {
                mControlCore.getPlayInfo().setPrebuffering(false);
            }

            if (mControlCore.getPlayerManager() != null) {
                mControlCore.getPlayerManager().setMaxBuffering();
            }

        }
    }
}
