/*
 * Turns each player request into a command object run through one shared Invoke, while ControlCore
 * holds the state those commands read: play info, player manager, ad controls, callbacks and the
 * stats helper. Several methods first notify every registered IPlayerControlCallBack and then
 * dispatch the command, so listeners see an action before it runs. play() stores the new PlayInfo
 * and then picks one start path: preload, direct URL, local playlist, or the new or old request
 * flow. play() also registers broadcast receivers, and stop() and destroy() unregister them.
 * Getters read straight from ControlCore and return -1, 0 or null when the needed object or value
 * is absent.
 */
package com.mivaro.oneplayer.control.control.own;

import android.app.Activity;
import android.text.TextUtils;

import com.mivaro.oneplayer.ad.offline.DownloadVideoReceiver;
import com.mivaro.oneplayer.ad.offline.UnicomReceiver;
import com.mivaro.oneplayer.commonutils.Consumer;
import com.mivaro.oneplayer.commonutils.PlayerUtil;
import com.mivaro.oneplayer.commonutils.adssasupport.AdSsaInfo;
import com.mivaro.oneplayer.commonutils.control.IControlProvider;
import com.mivaro.oneplayer.commonutils.control.callback.IPlayerControlCallBack;
import com.mivaro.oneplayer.commonutils.control.model.BoxPlayInfo;
import com.mivaro.oneplayer.commonutils.control.model.PlayInfo;
import com.mivaro.oneplayer.commonutils.control.model.SNStatsInfoBean;
import com.mivaro.oneplayer.commonutils.localconfig.GlobalConfig;
import com.mivaro.oneplayer.commonutils.playerapi.data.AccurateRecorderOptions;
import com.mivaro.oneplayer.commonutils.setting.SettingConfig;
import com.mivaro.oneplayer.commonutils.snstatistics.SNStatsPlayParams;
import com.mivaro.oneplayer.commonutils.snstatistics.SNStatsStartPlayParams;
import com.mivaro.oneplayer.commonutils.snstatistics.imp.SNStatsBaseHelper;
import com.mivaro.oneplayer.control.bridge.DownloadBridge;
import com.mivaro.oneplayer.control.control.ControlParam;
import com.mivaro.oneplayer.control.control.IControl;
import com.mivaro.oneplayer.control.control.own.ad.ActiveEndAdControlImpl;
import com.mivaro.oneplayer.control.control.own.command.AccurateRecordStartCommand;
import com.mivaro.oneplayer.control.control.own.command.AccurateRecordStopCommand;
import com.mivaro.oneplayer.control.control.own.command.Cid2UrlPreloadCommond;
import com.mivaro.oneplayer.control.control.own.command.CidPreloadPlayCommond;
import com.mivaro.oneplayer.control.control.own.command.Command;
import com.mivaro.oneplayer.control.control.own.command.DestroyAdCommand;
import com.mivaro.oneplayer.control.control.own.command.DestroyCommand;
import com.mivaro.oneplayer.control.control.own.command.Invoke;
import com.mivaro.oneplayer.control.control.own.command.LiveSeekCommand;
import com.mivaro.oneplayer.control.control.own.command.LocalSegmentPlayCommand;
import com.mivaro.oneplayer.control.control.own.command.OldPlayCommand;
import com.mivaro.oneplayer.control.control.own.command.OnClickAdResultCommand;
import com.mivaro.oneplayer.control.control.own.command.ParallelPlayCommand;
import com.mivaro.oneplayer.control.control.own.command.PauseCommand;
import com.mivaro.oneplayer.control.control.own.command.PlayCommand;
import com.mivaro.oneplayer.control.control.own.command.PlayRateCommand;
import com.mivaro.oneplayer.control.control.own.command.PreLoadStartCommand;
import com.mivaro.oneplayer.control.control.own.command.ResumeCommand;
import com.mivaro.oneplayer.control.control.own.command.ScreenShotCommand;
import com.mivaro.oneplayer.control.control.own.command.SeamlessSwitchQualityCommand;
import com.mivaro.oneplayer.control.control.own.command.SetADVolumeCommand;
import com.mivaro.oneplayer.control.control.own.command.SetPlayerViewVisibilityCommond;
import com.mivaro.oneplayer.control.control.own.command.SetVideoScaleRateCommand;
import com.mivaro.oneplayer.control.control.own.command.SetVideoScalingModeCommand;
import com.mivaro.oneplayer.control.control.own.command.StopAdCommand;
import com.mivaro.oneplayer.control.control.own.command.StopCommand;
import com.mivaro.oneplayer.control.control.own.command.SwitchQualityCommand;
import com.mivaro.oneplayer.control.control.own.command.UrlPlayCommand;
import com.mivaro.oneplayer.control.control.own.command.VodSeekCommand;
import com.mivaro.oneplayer.control.control.own.utils.ConfigUtil;
import com.mivaro.oneplayer.control.control.own.utils.PlayHelper;
import com.mivaro.oneplayer.ppstreaming.StreamSdkManager;
import com.mivaro.oneplayer.utils.PreferencesUtils;
import com.mivaro.oneplayer.utils.log.LogUtils;
import com.mivaro.oneplayer.utils.network.NetworkUtils;

import java.util.Map;

/**
 * @function: 自有模式
 */
public class PrivateControl implements IControl {

    /**
     * The constant RTMP.
     */
    public static final String RTMP = "rtmp";
    /**
     * Shared state for every command built here; each command is constructed with this same
     * instance.
     */
    private ControlCore mControlCore;
    /**
     * Single invoker that every command passes through via action().
     */
    private Invoke mInvoke;
    /**
     * Created lazily on the first play() and reused afterwards; registered on each play() and
     * unregistered on stop() or destroy().
     */
    private DownloadVideoReceiver downloadVideoReceiver;
    /**
     * Same lifecycle as downloadVideoReceiver: created once, registered per play, unregistered on
     * stop or destroy.
     */
    private UnicomReceiver unicomReceiver;

    /**
     * Instantiates a new Private control.
     *
     * @param playerParam the player param
     */
    public PrivateControl(ControlParam playerParam) {
        LogUtils.error("control 自有播放器初始化... ");
        // The invoker does not depend on the param; ControlCore receives the caller's
        // configuration.
        mInvoke = new Invoke();
        mControlCore = new ControlCore(playerParam);
    }

    @Override
    public int getDuration() {
        // Live streams report -1 instead of a duration, so callers can tell live from on-demand
        // content.
        return mControlCore.isLive() ? -1 : mControlCore.getDuration();
    }

    @Override
    public int getCurrentPosition() {
        // Returns -1 for live, as getDuration does; getLiveCurrentPosition reads the position
        // without this check.
        return mControlCore.isLive() ? -1 : mControlCore.getCurrentPosition();
    }

    @Override
    public void switchQuality(int ft, String protocol, int seamlessBitStreamChange) {
        // Marks the playback as a new video before listeners and the command run.
        GlobalConfig.setPlayNewVideo(true);
        if(mControlCore.getPlayerControlCallBacks() != null){
            for (IPlayerControlCallBack callBack : mControlCore.getPlayerControlCallBacks()) {
                callBack.switchQuality(ft);
            }
        }
        // 0: follow the setting, 1: seamless switching forced on
        if (seamlessBitStreamChange == 0
                && SettingConfig.PlayerInfo.getSettingUseseamlessbitstreamchange(mControlCore.getContext())
                || seamlessBitStreamChange == 1) {
            // Because && binds tighter than ||, the outer test reads (flag 0 and setting on) or
            // flag 1. Once seamless is allowed, a full switch is still forced when the current or
            // requested protocol is RTMP, or when the requested protocol differs from the current
            // one. Example: current "x", requested "x", neither RTMP, so the seamless path is
            // taken. Current "x", requested "y", so a full switch is made. If PlayInfo is null and
            // the requested protocol is not RTMP, the seamless branch runs.
            if(mControlCore.getPlayInfo() != null && TextUtils.equals(mControlCore.getPlayInfo().getProtocol(), RTMP)
                    || TextUtils.equals(protocol, RTMP)
                    || (mControlCore.getPlayInfo() != null && !TextUtils.equals(mControlCore.getPlayInfo().getProtocol(), protocol))) {
                //如果是RTMP，则走切清晰度逻辑
                action(new SwitchQualityCommand(mControlCore, ft, protocol));
            } else {
                action(new SeamlessSwitchQualityCommand(mControlCore, ft, protocol));
            }
        } else {
            // Seamless switching is neither forced nor enabled in settings, so a full quality
            // switch is done.
            action(new SwitchQualityCommand(mControlCore, ft, protocol));
        }
    }

    @Override
    public void vodSeek(int newPosition) {
        // Callbacks are notified with the target position before the seek command runs.
        if(mControlCore.getPlayerControlCallBacks() != null){
            for (IPlayerControlCallBack callBack : mControlCore.getPlayerControlCallBacks() ) {
                callBack.seekTo(newPosition);
            }
        }
        action(new VodSeekCommand(mControlCore, newPosition));
    }

    @Override
    public void liveSeek(int dTime) {
        // Live seeks take a time offset and do not notify the callbacks, unlike vodSeek.
        action(new LiveSeekCommand(mControlCore, dTime));
    }

    @Override
    public void pause(boolean playMidAd) {
        if(mControlCore.getPlayerControlCallBacks() != null){
            for (IPlayerControlCallBack callBack : mControlCore.getPlayerControlCallBacks() ) {
                callBack.pause();
            }
        }
        // playMidAd is passed to the command unchanged; this method does not decide whether a mid
        // ad is shown.
        action(new PauseCommand(mControlCore, playMidAd));
    }

    @Override
    public void play(final PlayInfo playInfo) {
        GlobalConfig.setPlayNewVideo(true);
        // Background downloading is paused while a new video starts, unless auto preload is turned
        // off in DownloadBridge.
        if (!DownloadBridge.getInstance().isCloseAutoPreload()) {
            DownloadBridge.getInstance().pause();
        }
        // Registration happens on every play; the receiver objects are reused across plays.
        registerReceiver();

        if(mControlCore.getPlayerControlCallBacks() != null){
            for (IPlayerControlCallBack callBack : mControlCore.getPlayerControlCallBacks() ) {
                // The provider reads from ControlCore each time a method is called. Callbacks
                // therefore see the values current at query time, including the PlayInfo set a few
                // lines below.
                callBack.play(playInfo, new IControlProvider() {
                    @Override
                    public Map<String, String> getStatMap() {
                        // Null when no app info provider is set.
                        return mControlCore.getAppInfoProvider() == null ? null : mControlCore.getAppInfoProvider().getSnsStatisticsMap();
                    }

                    @Override
                    public SNStatsInfoBean getSnStatsInfoBean() {
                        return mControlCore.getSnStatsInfoBean();
                    }

                    @Override
                    public AdSsaInfo getAdSsaInfo() {
                        // Ad info comes only from the pre-roll ad control; null when there is
                        // none.
                        return mControlCore.getPreAdControl() != null ? mControlCore.getPreAdControl().getAdSsaInfo() : null;
                    }
                });
            }
        }
        LogUtils.error("清除错误码记录");
        // Overwrites the stored error record with an empty string so that an error from a previous
        // play does not carry over.
        PreferencesUtils.setPreferences(mControlCore.getContext(), "play_info_err", "err_content", "");

        // Commands read PlayInfo from ControlCore, so it must be set before any command below is
        // built. playInfo must not be null, because the next line dereferences it.
        mControlCore.setPlayInfo(playInfo);
        mControlCore.setKeepLastFrame(playInfo.isKeepLastFrame());

        //①走预加载
        if (mControlCore.getPlayInfo().isCidPreload() && mControlCore.getPlayInfo().isCid2url()) {
            // cid-to-url preload is chosen first, whatever the network type.
            action(new Cid2UrlPreloadCommond(mControlCore));
        } else if (NetworkUtils.isWifiNetwork(mControlCore.getContext()) && mControlCore.getPlayInfo().isCidPreload()) {
            // Plain cid preload is used only on Wi-Fi. On other networks a cid-preload request
            // falls through to the URL or playlist checks below.
            action(new CidPreloadPlayCommond(mControlCore));
        } else {
            //②走url
            if (!TextUtils.isEmpty(mControlCore.getPlayInfo().getUrl())) {
                // A non-empty direct URL takes priority over a playlist and over requesting a
                // stream.
                action(new UrlPlayCommand(mControlCore));
            } else if (!TextUtils.isEmpty(mControlCore.getPlayInfo().getPlaylist())) {
                // A local segment playlist is used only when no URL is given.
                action(new LocalSegmentPlayCommand(mControlCore));
            } else {
                String cid = mControlCore.getPlayInfo() == null ? null : mControlCore.getPlayInfo().getVid();
                String sid = mControlCore.getPlayInfo() == null ? null : mControlCore.getPlayInfo().getSectionId();
                // A player config with a parallelProcessing value other than -1 decides parallel
                // versus serial itself. With -1 or no config, the app setting decides instead.
                // Example: value 0 gives ParallelPlayCommand, value 1 gives PlayCommand, value -1
                // falls to the branch below.
                if (mControlCore.getPlayerConfig() != null && mControlCore.getPlayerConfig().getParallelProcessing() != -1) {
                    // ConfigUtil decides per cid and sid whether the new or the old request flow
                    // is used.
                    if (ConfigUtil.isUseNewPlay(mControlCore.getContext(), mControlCore.getPlayerConfig(), cid, sid)) {
                        //新流程
                        int isParallel = mControlCore.getPlayerConfig().getParallelProcessing();
                        if (isParallel == 0) {
                            //新流程并行
                            action(new ParallelPlayCommand(mControlCore));
                        } else {
                            ///新流程串行
                            action(new PlayCommand(mControlCore));
                        }
                    } else {
                        //老流程
                        action(new OldPlayCommand(mControlCore));
                    }
                } else {
                    // Same new-versus-old decision as above, but the parallel choice comes from
                    // SettingConfig because the config gives no value.
                    if (ConfigUtil.isUseNewPlay(mControlCore.getContext(), mControlCore.getPlayerConfig(), cid, sid)) {
                        //新流程
                        if (SettingConfig.PlayProcess.getParallelizedPlayAdReq(mControlCore.getContext())) {
                            //新流程并行
                            action(new ParallelPlayCommand(mControlCore));
                        } else {
                            ///新流程串行
                            action(new PlayCommand(mControlCore));
                        }
                    } else {
                        //老流程
                        action(new OldPlayCommand(mControlCore));
                    }
                }
            }
        }
    }

    @Override
    public void resume() {
        if(mControlCore.getPlayerControlCallBacks() != null){
            for (IPlayerControlCallBack callBack : mControlCore.getPlayerControlCallBacks() ) {
                callBack.resume();
            }
        }
        action(new ResumeCommand(mControlCore));
    }

    @Override
    public void stop(int currentPlayerPageType) {
        // Receivers are unregistered before the stop command runs.
        unregisterReceiver();
        action(new StopCommand(mControlCore, currentPlayerPageType));
    }

    @Override
    public void destroy(int currentPlayerPageType) {
        // Order matters: listeners are told first, then the stats helper is released and receivers
        // are removed, and only then does the destroy command run.
        if(mControlCore.getPlayerControlCallBacks() != null){
            for (IPlayerControlCallBack callBack : mControlCore.getPlayerControlCallBacks() ) {
                callBack.destroy();
            }
        }
        if (mControlCore.getSnStatsBaseHelper() != null) {
            mControlCore.getSnStatsBaseHelper().release();
        }
        unregisterReceiver();
        action(new DestroyCommand(mControlCore, currentPlayerPageType));
    }

    @Override
    public boolean isPlaying() {
        return mControlCore.isPlaying();
    }

    @Override
    public boolean isAdPlaying(int type) {
        return mControlCore.isAdPlaying(type);
    }

    @Override
    public int getCurrentState() {
        // Returns 0 when no player manager exists yet, for example before the first play.
        if (mControlCore != null && mControlCore.getPlayerManager() != null) {
            return mControlCore.getPlayerManager().getCurrentState();
        }
        return 0;
    }

    @Override
    public void setVolume(float volume) {
        // Changes the device's system volume; setVideoVolume changes only the player's volume.
        PlayerUtil.setSystemVolume(mControlCore.getContext(), volume);
    }

    @Override
    public void setPlayerBrightness(float brightness) {
        // Brightness is a window setting, so a non-Activity context makes this call do nothing.
        if(mControlCore.getContext() instanceof Activity){
            PlayerUtil.setPlayerBrightness(((Activity)mControlCore.getContext()), brightness);
        }
    }

    @Override
    public void setVideoScalingMode(int position, int player) {
        action(new SetVideoScalingModeCommand(mControlCore, position, player));
    }

    @Override
    public void setVideoScaleRate(float scaleRate) {
        action(new SetVideoScaleRateCommand(mControlCore, scaleRate));
    }

    @Override
    public void accurateRecordStart(String filePath) {
        action(new AccurateRecordStartCommand(mControlCore, filePath));
    }

    @Override
    public void accurateRecordStart(AccurateRecorderOptions accurateRecorderOptions) {
        action(new AccurateRecordStartCommand(mControlCore, accurateRecorderOptions));
    }

    @Override
    public void accurateRecordStop(boolean isCancel) {
        action(new AccurateRecordStopCommand(mControlCore, isCancel));
    }

    @Override
    public void setPlayRate(float rate) {
        action(new PlayRateCommand(mControlCore, rate));
    }

    @Override
    public void screenShot(String path) {
        action(new ScreenShotCommand(mControlCore, path));
    }

    @Override
    public void onClickAdResult(boolean playState, int adPlayType) {
        action(new OnClickAdResultCommand(mControlCore, playState, adPlayType));
    }

    @Override
    public void stopAd(int adPlayType, int screenType) {
        action(new StopAdCommand(mControlCore, adPlayType, screenType));
    }

    @Override
    public void destroyAd(int adPlayType, int screenType) {
        action(new DestroyAdCommand(mControlCore, adPlayType, screenType));
    }

    @Override
    public long getLiveDelay() {
        return mControlCore.getLiveDelayTime();
    }

    @Override
    public String getVvid() {
        if (mControlCore.getPlayInfo() != null) {
            return mControlCore.getPlayInfo().getVvid();
        }
        return null;
    }

    @Override
    public void setADVolume(float adVolume) {
        action(new SetADVolumeCommand(mControlCore, adVolume));
    }

    @Override
    public void setVideoVolume(float videoVolume) {
        if(mControlCore == null){
            return;
        }
        if (mControlCore.getPlayerManager() != null) {
            // The player manager may not exist yet. The flow manager gets the value either way,
            // presumably so it can be applied later.
            mControlCore.getPlayerManager().setPlayerVolume(videoVolume);
        }
        mControlCore.getFlowManage().setVideoVolume(videoVolume);
    }

    @Override
    public int getScreenFitType() {
        // Unlike getCurrentState, this does not check the player manager for null.
        return mControlCore.getPlayerManager().getVideoScalingMode();
    }

    @Override
    public int getDownloadSpeed() {
        // Speed comes from the streaming SDK, keyed by the current play string; 0 when that string
        // is empty or PlayInfo is missing.
        if (mControlCore.getPlayInfo() != null && !TextUtils.isEmpty(mControlCore.getPlayInfo().getPlayStr())) {
            return StreamSdkManager.getInstance().getDownloadSpeed(mControlCore.getPlayInfo().getPlayStr());
        }
        return 0;

    }

    @Override
    public void performClickAd(int type) {
        // 0: first available ad, 1: pre, 2: mid, 3: pause, 4: end
        if (type == 0) {
            // With type 0, only ad controls that report isAvailable() are clicked, in the order
            // pre, mid, end, pause. Only the first available one is clicked.
            if (mControlCore.getPreAdControl() != null && mControlCore.getPreAdControl().isAvailable()) {
                mControlCore.getPreAdControl().performClickAd();
            } else if (mControlCore.getMidAdControl() != null && mControlCore.getMidAdControl().isAvailable()) {
                mControlCore.getMidAdControl().performClickAd();
            } else if (mControlCore.getEndAdControl() != null && mControlCore.getEndAdControl().isAvailable()) {
                mControlCore.getEndAdControl().performClickAd();
            }else if(mControlCore.getPauseAdControl() != null && mControlCore.getPauseAdControl().isAvailable()){
                mControlCore.getPauseAdControl().performClickAd();
            }
        } else if (type == 1) {
            // Types 1 to 4 click the matching control without checking isAvailable(). Any other
            // type does nothing.
            if (mControlCore.getPreAdControl() != null) {
                mControlCore.getPreAdControl().performClickAd();
            }
        } else if (type == 4) {
            if (mControlCore.getEndAdControl() != null) {
                mControlCore.getEndAdControl().performClickAd();
            }
        } else if (type == 2) {
            if (mControlCore.getMidAdControl() != null) {
                mControlCore.getMidAdControl().performClickAd();
            }
        }else if (type == 3) {
            if (mControlCore.getPauseAdControl() != null) {
                mControlCore.getPauseAdControl().performClickAd();
            }
        }
    }

    @Override
    public void seekAd(int seekTime) {
        // Only the mid-roll ad player can seek; without it the call is ignored.
        if (mControlCore == null || mControlCore.getMidAdPlayerControl() == null) {
            return;
        }
        mControlCore.getMidAdPlayerControl().seekTo(seekTime);
    }

    @Override
    public void keepLastFrame(boolean state) {
        // play() also sets this from PlayInfo, so a value set here lasts until the next play.
        mControlCore.setKeepLastFrame(state);
    }

    @Override
    public void setSsaBeanInfo(SNStatsInfoBean ssaBean) {
        mControlCore.setSsaBeanInfo(ssaBean);
    }

    @Override
    public SNStatsPlayParams getSSAInfo() {
        // The stats helper may be absent, for example after destroy() released it, so all stats
        // getters return null then.
        SNStatsBaseHelper helper = mControlCore.getSnStatsBaseHelper();
        if (helper != null) {
            return helper.getSNStatsPlayParams();
        }
        return null;
    }

    @Override
    public void setStaticInfo(Map<String, String> map) {
        SNStatsBaseHelper helper = mControlCore.getSnStatsBaseHelper();
        if (helper != null) {
            // Static info from outside reaches the helper only if one exists; otherwise the map is
            // dropped.
            helper.setStaticInfoFromOut(map);
        }
    }

    @Override
    public int getCurrentFt() {
        if (mControlCore != null && mControlCore.getPlayInfo() != null) {
            return mControlCore.getPlayInfo().getFt();
        }
        // -1 means no quality is known because no PlayInfo is set yet.
        return -1;
    }

    @Override
    public SNStatsStartPlayParams getStartPlayStats() {
        if (mControlCore.getSnStatsBaseHelper() != null) {
            return mControlCore.getSnStatsBaseHelper().getStartPlayParams();
        }
        return null;
    }

    @Override
    public SNStatsPlayParams getPlayStats() {
        if (mControlCore.getSnStatsBaseHelper() != null) {
            return mControlCore.getSnStatsBaseHelper().getPlayParams();
        }
        return null;
    }

    @Override
    public void setPlayerViewVisibility(int visibility) {
        action(new SetPlayerViewVisibilityCommond(mControlCore,visibility));
    }

    @Override
    public void preLoadStart() {
        action(new PreLoadStartCommand(mControlCore));
    }

    @Override
    public long getBufferPercentage() {
        // Returns 0 before any PlayInfo is set.
        if (mControlCore == null || mControlCore.getPlayInfo() == null) {
            return 0;
        }
        PlayInfo playInfo = mControlCore.getPlayInfo();
        // Buffer progress follows whichever ad is available, in the order pre, mid, end; the main
        // video's value is returned only when none is. Example: with pre unavailable and mid
        // available, the mid-roll percentage is returned.
        if (mControlCore.getPreAdControl() != null && mControlCore.getPreAdControl().isAvailable()) {
            return playInfo.getPreAdBufferPercentage();
        }

        if (mControlCore.getMidAdControl() != null && mControlCore.getMidAdControl().isAvailable()) {
            return playInfo.getMidAdBufferPercentage();
        }

        if (mControlCore.getEndAdControl() != null && mControlCore.getEndAdControl().isAvailable()) {
            return playInfo.getEndAdBufferPercentage();
        }
        return playInfo.getMainVideoBufferPercentage();
    }

    @Override
    public void setVideoMute(boolean mute) {
        if(mControlCore == null){
            return;
        }
        float volume;
        // Unmuting always restores full volume 1.0, not the level set earlier through
        // setVideoVolume.
        if(mute){
            volume = 0.0f;
        }else{
            volume = 1.0f;
        }
        // Applies the volume to the player and the flow manager the same way setVideoVolume does.
        if (mControlCore.getPlayerManager() != null) {
            mControlCore.getPlayerManager().setPlayerVolume(volume);
        }
        mControlCore.getFlowManage().setVideoVolume(volume);
    }

    @Override
    public void requestBoxplay(PlayInfo playInfo) {
        PlayHelper.callStreamForPlayInfo(mControlCore, new Consumer<BoxPlayInfo>() {
            @Override
            public void accept(BoxPlayInfo boxPlayInfo) {

            }
        });
    }

    @Override
    public String getPlayerStr() {
        if(mControlCore != null && mControlCore.getPlayerManager() != null){
            // The real URL the player is using; null before a player manager exists.
            return mControlCore.getPlayerManager().getRealPlayUrl();
        }
        return null;
    }

    @Override
    public void requestEndAd() {
        // Both the request and how the result is handled are left to PlayHelper with the shared
        // core.
        PlayHelper.requestEndAd(mControlCore);
    }

    @Override
    public void startEndAd() {
        if(mControlCore != null){
            // Only an end ad of the ActiveEndAdControlImpl type is resumed here; other end ad
            // controls are left as they are.
            if(mControlCore.getEndAdControl() instanceof ActiveEndAdControlImpl){
                mControlCore.getEndAdControl().resume();
            }
        }
    }

    @Override
    public void setLooping(boolean looping) {
        if(mControlCore != null){
            // The flow manager always gets the flag. The player manager gets it only if it exists,
            // so the setting survives until a player is created.
            mControlCore.getFlowManage().setIsLooping(looping);
            if(mControlCore.getPlayerManager() != null){
                mControlCore.getPlayerManager().setLooping(looping);
            }
        }
    }

    @Override
    public long getLiveCurrentPosition() {
        // No live check here, so live content reports its real position rather than -1.
        return  mControlCore.getCurrentPosition();
    }

    @Override
    public void setConcatClip(int startSeekTime, int duration) {
        if (mControlCore != null && mControlCore.getPlayerManager() != null) {
            // Ignored when no player manager exists yet; the clip is not stored for later.
            mControlCore.getPlayerManager().setConcatClip(startSeekTime,duration);
        }
    }

    @Override
    public void setConcatClip(int startSeekTime, int duration, boolean isAccurateSeek) {
        if (mControlCore != null && mControlCore.getPlayerManager() != null) {
            mControlCore.getPlayerManager().setConcatClip(startSeekTime,duration,isAccurateSeek);
        }
    }

    @Override
    public void setDataCacheTimeMs(int milliSecond) {
        if (mControlCore != null && mControlCore.getPlayerManager() != null) {
            // Like setConcatClip, this is dropped when no player manager exists.
            mControlCore.getPlayerManager().setDataCacheTimeMs(milliSecond);
        }
    }

    /**
     * Every command funnels through the one shared Invoke: the command is set and then triggered.
     */
    private void action(Command command) {
        mInvoke.setCommand(command);
        mInvoke.action();
    }

    private void registerReceiver() {
        // Skipped when there is no context, since both receivers register against it.
        if (mControlCore != null && mControlCore.getContext() != null) {
            if (downloadVideoReceiver == null) {
                downloadVideoReceiver = new DownloadVideoReceiver();
            }
            downloadVideoReceiver.regist(mControlCore.getContext());
            if (unicomReceiver == null) {
                unicomReceiver = new UnicomReceiver();
            }
            unicomReceiver.regist(mControlCore.getContext());
        }
    }

    private void unregisterReceiver() {
        // Only receivers created by an earlier play() are unregistered, so stop or destroy before
        // any play does nothing here.
        if (mControlCore != null && mControlCore.getContext() != null) {
            if (downloadVideoReceiver != null) {
                downloadVideoReceiver.unRegist(mControlCore.getContext());
            }
            if (unicomReceiver != null) {
                unicomReceiver.unRegist(mControlCore.getContext());
            }
        }
    }
}
