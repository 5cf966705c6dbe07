/*
 * Starts non-parallel playback of the current program. execute resets the pre-start flow state,
 * fills reporting fields on the shared PlayInfo, asks PlayHelper for stream info, then opens a
 * carrier session whose main-video callback calls play. play fetches the play string and then
 * either plays the pre-ad or starts the main video, depending on the ad setting and the app info
 * provider. The PlayInfo reference is captured in the constructor and is the same object the core
 * holds, so fields written here are seen by other commands. Stop requests from the carrier are
 * routed to the flow manager.
 */
package com.mivaro.oneplayer.control.control.own.command;

import android.text.TextUtils;

import com.mivaro.oneplayer.carrier.CarrierManager;
import com.mivaro.oneplayer.commonutils.Consumer;
import com.mivaro.oneplayer.commonutils.control.model.BoxPlayInfo;
import com.mivaro.oneplayer.commonutils.control.model.PlayInfo;
import com.mivaro.oneplayer.commonutils.function.Function;
import com.mivaro.oneplayer.commonutils.localconfig.GlobalConfig;
import com.mivaro.oneplayer.commonutils.setting.SettingConfig;
import com.mivaro.oneplayer.control.control.own.ControlCore;
import com.mivaro.oneplayer.control.control.own.carrier.CarrierOutPlayerControl;
import com.mivaro.oneplayer.control.control.own.utils.PlayHelper;
import com.mivaro.oneplayer.control.control.own.utils.ViewHelper;
import com.mivaro.oneplayer.utils.log.LogUtils;

public class PlayCommand extends Command {
    /**
     * Reference to the core's PlayInfo taken at construction; statistics and the carrier session
     * use this object, while play re-reads PlayInfo and BoxPlayInfo from the core when its
     * callback fires.
     */
    private final PlayInfo mPlayInfo;
    private CarrierManager mCarrierManager;

    public PlayCommand(ControlCore OPlayerControl) {
        super(OPlayerControl);
        mPlayInfo = mControlCore.getPlayInfo();
    }

    @Override
    public void execute() {
        LogUtils.error("control execute() 操作：串行播放");
        mControlCore.getFlowManage().setAndGoPreStart(false);
        if (mControlCore == null || mControlCore.getPlayInfo() == null) {
            return;
        }

        ViewHelper.clearLogo(mControlCore);

        statistics();

        // Kept in a field so the anonymous stream callback can reach it after execute has
        // returned.
        mCarrierManager = mControlCore.getCarrierManager();
        LogUtils.error("control 播放pp节目");
        PlayHelper.callStreamForPlayInfo(mControlCore, new Consumer<BoxPlayInfo>() {
            @Override
            public void accept(final BoxPlayInfo boxPlayInfo) {
                // The session gets the format list from the fetched BoxPlayInfo and a carrier
                // control whose main-video callback is what starts playback.
                mCarrierManager.carrierSession(mControlCore.getContext(),
                        boxPlayInfo.getFts(),
                        mPlayInfo,
                        mControlCore.getCarrierCallBack(), false,
                        new CarrierOutPlayerControl(mControlCore, new CarrierOutPlayerControl.MainVideoFlow() {
                            @Override
                            public void onMainVideoFlow(long lastSerialNum) {
                                // Reads BoxPlayInfo and ft from the core when the callback fires,
                                // not the boxPlayInfo argument above, so it plays whatever the
                                // core holds at that moment.
                                play(mControlCore.getBoxPlayInfo(),
                                        mControlCore.getPlayInfo().getFt());
                            }
                        }) {
                            @Override
                            public void stop() {
                                // Overrides the carrier control's stop so that a stop requested by
                                // the carrier goes through the flow manager's stop transition.
                                mControlCore.getFlowManage().setAndGoStop(4);
                            }
                        }, PlayHelper.getCarrierSourceType(mControlCore),
                        mPlayInfo.isFromCarrier());
            }
        });

        // Runs right after the stream request is issued, whether or not its callback has fired
        // yet.
        mControlCore.registNetChangeReceiver();

    }

    /**
     * Returns without playing when the core is null or the app provider reports the video cannot
     * play; otherwise marks playback non-parallel and requests the play string for format ft. The
     * callback ignores its playStr and startPosition arguments; the no-ad path reads them again
     * through PlayHelper.
     */
    private void play(final BoxPlayInfo playInfo, int ft) {
        if (mControlCore == null)
            return;

        if (mControlCore.getAppInfoProvider() != null && !mControlCore.getAppInfoProvider().videoCanPlay()) {
            return;
        }
        mControlCore.getFlowManage().setParallePlay(false);
        PlayHelper.getPlayerStrFromStream(mControlCore, ft,
                new Function<String, Long>() {
                    @Override
                    public void apply(String playStr, Long startPosition) {
                        // The pre-ad plays only when ads are enabled in settings and either there
                        // is no app provider or the provider allows pre-ads, so a null provider
                        // counts as allowing them.
                        if (SettingConfig.AdInfo.isAdEnabled(mControlCore.getContext())
                                && (mControlCore.getAppInfoProvider() == null || mControlCore.getAppInfoProvider().preAdEnable())) {
                            playWithAd(playInfo);
                        } else {
                            // Marks the pre-ad stage as finished in the flow trace even though no
                            // ad ran.
                            mControlCore.getFlowManage().tracePreAdFinish();
                            playWithNoAd();
                        }
                    }
                });
    }

    /**
     * Moves the flow to the main-video state and clears the pre-ad flag before prepare, then
     * starts the player right after prepare.
     */
    private void playWithNoAd() {
        mControlCore.getFlowManage().setAndGoPlayMainVideo();
        mControlCore.getPlayInfo().setIsPreAdPlay(false);
        mControlCore.getPlayerManager().prepare(
                PlayHelper.getRealPlayStr(mControlCore),
                PlayHelper.getStartPosition(mControlCore));
        mControlCore.getPlayerManager().start();
    }

    /**
     * Flags the PlayInfo as being in pre-ad playback before leaving the ad start to
     * PlayHelper.handlePreAd.
     */
    private void playWithAd(BoxPlayInfo playInfo) {
        mControlCore.getPlayInfo().setIsPreAdPlay(true);
        PlayHelper.handlePreAd(playInfo, mControlCore);
    }

    /**
     * Always sets the app version; the file name is set only when the URL is non-empty, so a
     * PlayInfo without a URL keeps its existing file name.
     */
    private void statistics() {
        mPlayInfo.setAppVersionCode(GlobalConfig.getAppVer());
        if (!TextUtils.isEmpty(mPlayInfo.getUrl())) {
            mPlayInfo.setFileName(PlayHelper.getFileNameFromUrl(mPlayInfo.getUrl()));
        }
    }
}
