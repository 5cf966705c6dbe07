/*
 * Adapts the PlayerKernelWrapper contract onto one SLKVideoView that is built in the constructor
 * and returned by getView. Most overrides forward their arguments unchanged. The rest first copy
 * fields from the caller's option beans into the matching MediaPlayer option objects or a
 * MediaSource array, then forward those. setListener bridges the view's callbacks to the caller's
 * VideoViewListener. No state is kept besides the view, so the order of initialize, setDataSource,
 * prepare, start and release calls is left entirely to SLKVideoView.
 */
package com.mivaro.oneplayer.baseplayer;

import android.content.Context;
import android.slkmedia.mediaplayer.MediaPlayer;
import android.slkmedia.mediaplayer.MediaSource;
import android.slkmedia.mediaplayerwidget.SLKVideoView;
import android.view.View;

import com.mivaro.oneplayer.utils.encryptutils.MD5;
import com.mivaro.oneplayer.utils.log.LogUtils;
import com.mivaro.oneplayer.utils.playerkernel.sdk.AccurateRecorderOptionsBean;
import com.mivaro.oneplayer.utils.playerkernel.sdk.MediaPlayerOptionsBean;
import com.mivaro.oneplayer.utils.playerkernel.sdk.MediaSourceBean;
import com.mivaro.oneplayer.utils.playerkernel.sdk.PlayerKernelWrapper;
import com.mivaro.oneplayer.utils.playerkernel.sdk.StrategyOptionsBean;
import com.mivaro.oneplayer.utils.playerkernel.sdk.VideoViewListener;

import java.util.Map;

public class PlayerKernelManager extends PlayerKernelWrapper{
    /**
     * This is the only state. Every override reaches the media SDK through this one view, which is
     * never replaced for the life of the manager.
     */
    private final SLKVideoView slkVideoView;
    /**
     * Building the view here lets getView and every forwarding method use it without a null check;
     * the Context goes straight to SLKVideoView.
     */
    public PlayerKernelManager(Context context) {
        LogUtils.error("control snbaseplayer... ");
        slkVideoView = new SLKVideoView(context);
    }

  /**
   * Shorthand for the three-argument overload with executeIniJ set to false; all option copying
   * happens there.
   */
  @Override
    public void initialize(MediaPlayerOptionsBean options,int appType) {
        initialize(options, appType, false);
 }

       @Override
       public void initialize(MediaPlayerOptionsBean options,int appType, boolean executeIniJ) {
           // Copies thirteen option fields one by one. A field added to MediaPlayerOptionsBean is
           // ignored unless a line is added here and in the one-argument overload below. A null
           // options throws NullPointerException on the first read.
           MediaPlayer.MediaPlayerOptions param=new MediaPlayer.MediaPlayerOptions();
           param.mediaPlayerMode=options.mediaPlayerMode;
           param.recordMode=options.recordMode;
           param.videoDecodeMode=options.videoDecodeMode;
           param.externalRenderMode=options.externalRenderMode;
           param.audioRenderMode=options.audioRenderMode;
           param.backupDir=options.backupDir;
           param.isLoadMediaStreamer=options.isLoadMediaStreamer;
           param.isAccurateSeek=options.isAccurateSeek;
           param.isUseNewPrivateMediaPlayerCore=options.isUseNewPrivateMediaPlayerCore;
           param.http_proxy=options.http_proxy;
           param.enableAsyncDNSResolver=options.enableAsyncDNSResolver;
           param.identifyMediaFileDir=options.identifyMediaFileDir;
           param.renderStartBufferTimeMs=options.renderStartBufferTimeMs;
           LogUtils.debug("mediastation  播放时传入的identifyMediaFileDir:"+ param.identifyMediaFileDir);

           // A value of -1 in options.appType leaves param.appType at its MediaPlayerOptions
           // default. The appType method argument is separate and always reaches the view as its
           // own parameter. With options.appType -1 and appType 3, param.appType keeps its default
           // while the view still receives 3.
           if(options.appType!=-1){
               param.appType=options.appType;
           }

           LogUtils.error("control snbaseplayer appType: "+options.appType);


           slkVideoView.initialize(param,appType,executeIniJ);
       }

    /**
     * Returns the same view instance built in the constructor on every call.
     */
    @Override
    public View getView() {
        return slkVideoView;
    }

    @Override
    public void initialize() {
        slkVideoView.initialize();
    }

    /**
     * Performs the same copy as the three-argument overload, minus renderStartBufferTimeMs and
     * appType, so both keep their MediaPlayerOptions defaults. It then calls the view's
     * one-argument initialize.
     */
    @Override
    public void initialize(MediaPlayerOptionsBean options) {
        MediaPlayer.MediaPlayerOptions param=new MediaPlayer.MediaPlayerOptions();
        param.mediaPlayerMode=options.mediaPlayerMode;
        param.recordMode=options.recordMode;
        param.videoDecodeMode=options.videoDecodeMode;
        param.externalRenderMode=options.externalRenderMode;
        param.audioRenderMode=options.audioRenderMode;
        param.backupDir=options.backupDir;
        param.isLoadMediaStreamer=options.isLoadMediaStreamer;
        param.isAccurateSeek=options.isAccurateSeek;
        param.isUseNewPrivateMediaPlayerCore=options.isUseNewPrivateMediaPlayerCore;
        param.http_proxy=options.http_proxy;
        param.enableAsyncDNSResolver=options.enableAsyncDNSResolver;
        param.identifyMediaFileDir=options.identifyMediaFileDir;
        LogUtils.debug("mediastation  播放时传入的identifyMediaFileDir:"+ param.identifyMediaFileDir);


        slkVideoView.initialize(param);
    }

    @Override
    public void setDataSource(String url, int dataSourceType) {
        slkVideoView.setDataSource(url, dataSourceType);
    }

    /**
     * Copies eight strategy fields into a fresh StrategyOptions. identify is not set here, unlike
     * on the dataSourceType 23 path of the four-argument int overload. A null strategyOptions
     * throws NullPointerException.
     */
    @Override
    public void setDataSource(String url, int dataSourceType, StrategyOptionsBean strategyOptions) {
        MediaPlayer.StrategyOptions param=new MediaPlayer.StrategyOptions();
        param.reConnectTimes=strategyOptions.reConnectTimes;
        param.bufferingEndCacheTimeMs=strategyOptions.bufferingEndCacheTimeMs;
        param.standardDataCacheTimeMs=strategyOptions.standardDataCacheTimeMs;
        param.maxDataCacheTimeMs=strategyOptions.maxDataCacheTimeMs;
        param.dynamicPlayRate=strategyOptions.dynamicPlayRate;
        param.iterationTimeMs=strategyOptions.iterationTimeMs;
        param.maxToleranceAsyncDurationMs=strategyOptions.maxToleranceAsyncDurationMs;
        param.headerInfo=strategyOptions.headerInfo;
        slkVideoView.setDataSource(url, dataSourceType, param);
    }

    @Override
    public void setDataSource(String url, int dataSourceType, int ms) {
        slkVideoView.setDataSource(url, dataSourceType,ms);
    }

    /**
     * For dataSourceType 23, the two cache times are packed into a StrategyOptions whose identify
     * is the MD5 of the url, so the same url always yields the same identify. Any other type
     * passes both ints to the view's matching overload. Example: type 23 with url u, 3000 and 1000
     * gives identify md5(u), standardDataCacheTimeMs 3000 and bufferingEndCacheTimeMs 1000; the
     * other strategy fields stay as a new StrategyOptions sets them.
     */
    @Override
    public void setDataSource(String url, int dataSourceType, int dataCacheTimeMs, int bufferingEndCacheTimeMs) {
        // 设置视频
        if(dataSourceType == 23) {
            MediaPlayer.StrategyOptions param=new MediaPlayer.StrategyOptions();
            param.identify= MD5.md5(url);
            param.standardDataCacheTimeMs = dataCacheTimeMs;
            param.bufferingEndCacheTimeMs =bufferingEndCacheTimeMs;
            LogUtils.debug("mediastation 播放视频，identify："+ param.identify+",path:"+url);
            slkVideoView.setDataSource(url, dataSourceType, param);
        }else{
            slkVideoView.setDataSource(url, dataSourceType, dataCacheTimeMs, bufferingEndCacheTimeMs);
        }
    }

    @Override
    public void setDataSource(String url, int dataSourceType, int ms, Map<String, String> headInfo) {
        slkVideoView.setDataSource(url,dataSourceType,ms, headInfo);
    }

    /**
     * Performs the same eight-field copy as the StrategyOptionsBean overload above, but the caller
     * supplies identify, which is passed beside param instead of being derived from the url.
     */
    @Override
    public void setDataSource(String url, int dataSourceType, String identify, StrategyOptionsBean strategyOptions) {
        MediaPlayer.StrategyOptions param=new MediaPlayer.StrategyOptions();
        param.reConnectTimes=strategyOptions.reConnectTimes;
        param.bufferingEndCacheTimeMs=strategyOptions.bufferingEndCacheTimeMs;
        param.standardDataCacheTimeMs=strategyOptions.standardDataCacheTimeMs;
        param.maxDataCacheTimeMs=strategyOptions.maxDataCacheTimeMs;
        param.dynamicPlayRate=strategyOptions.dynamicPlayRate;
        param.iterationTimeMs=strategyOptions.iterationTimeMs;
        param.maxToleranceAsyncDurationMs=strategyOptions.maxToleranceAsyncDurationMs;
        param.headerInfo=strategyOptions.headerInfo;
        slkVideoView.setDataSource(url, dataSourceType, identify, param);
    }

    /**
     * The identify overloads pass the caller's identify through as given; nothing here derives it
     * from the url.
     */
    @Override
    public void setDataSource(String url, int dataSourceType, String identify, int cacheDataTimeMs) {
        slkVideoView.setDataSource(url, dataSourceType, identify, cacheDataTimeMs);
    }

    @Override
    public void setDataSource(String url, int dataSourceType, String identify, int cacheDataTimeMs, Map<String, String> headInfo) {
        slkVideoView.setDataSource(url, dataSourceType, identify,cacheDataTimeMs, headInfo);
    }

    /**
     * A null sourceList is forwarded as a null array. Otherwise each bean becomes a new
     * MediaSource at the same index, so a two-element input gives a two-element MediaSource array
     * in the same order. Six fields are copied per entry, and a null element throws
     * NullPointerException.
     */
    @Override
    public void setMultiDataSource(MediaSourceBean[] sourceList, int privateMediaStreamer) {
        MediaSource[] param = null;
        if (sourceList != null) {
            param = new MediaSource[sourceList.length];
              for(int i = 0; i<sourceList.length;i++){
                 MediaSource temp=new MediaSource();
                  temp.url=  sourceList[i].url;
                  temp.startPos=  sourceList[i].startPos;
                  temp.endPos=  sourceList[i].endPos;
                  temp.volume=  sourceList[i].volume;
                  temp.speed=  sourceList[i].speed;
                  temp.duration=  sourceList[i].duration;
                  param[i]=temp;

              }

        }
        slkVideoView.setMultiDataSource(param, privateMediaStreamer);
    }

    @Override
    public void setListener(VideoViewListener listener) {
        // Installs an anonymous SDK listener that captures the caller's listener. It relays the
        // prepared, error, info, completion, size, buffering and seek callbacks with the same
        // arguments. A null listener is accepted; the checks in each callback then make those
        // relays do nothing.
        slkVideoView.setListener(new android.slkmedia.mediaplayer.VideoViewListener() {
            @Override
            public void onPrepared() {
                if(listener!=null) {
                    listener.onPrepared();
                }
            }

            @Override
            public void onMediaPlayerEvent(MediaPlayer.MPMediaPlayerEvent mpMediaPlayerEvent) {

            }

            @Override
            public void onError(int errorType, int errorCode) {

                if(listener!=null) {
                    listener.onError(errorType, errorCode);
                }
            }

            @Override
            public void onInfo(int infoType, int extraData) {
                if(listener!=null) {
                    listener.onInfo(infoType, extraData);
                }
            }

            @Override
            public void onCompletion() {
                if(listener!=null) {
                    listener.onCompletion();
                }
            }

            @Override
            public void onVideoSizeChanged(int width, int height) {
                if(listener!=null) {
                    listener.onVideoSizeChanged(width, height);
                }
            }

            @Override
            public void onBufferingUpdate(int percent) {
                if(listener!=null) {
                    listener.onBufferingUpdate(percent);
                }
            }

            @Override
            public void OnSeekComplete() {
                if(listener!=null) {
                    listener.OnSeekComplete();
                }
            }
        });
    }

    /**
     * This method and the prepareAsync variants below pass straight to the view, with no check
     * here that a data source was set.
     */
    @Override
    public void prepare() {
        slkVideoView.prepare();
    }

    @Override
    public void prepareAsync() {
        slkVideoView.prepareAsync();
    }

    @Override
    public void prepareAsyncWithStartPos(int positionMs) {
        slkVideoView.prepareAsyncWithStartPos(positionMs);
    }

    @Override
    public void prepareAsyncWithStartPos(int positionMs, boolean isAccurateSeek) {
        slkVideoView.prepareAsyncWithStartPos(positionMs, isAccurateSeek);
    }

    @Override
    public void prepareAsyncWithStartPos(int positionMs, boolean isAccurateSeek, int renderStartBufferTimeMs) {
        // Only positionMs and isAccurateSeek are handed to the view's two-argument
        // prepareAsyncWithStartPos.
        slkVideoView.prepareAsyncWithStartPos(positionMs, isAccurateSeek);
    }

    @Override
    public void start() {
        slkVideoView.start();
    }

    @Override
    public void pause() {
        slkVideoView.pause();
    }

    @Override
    public void seekTo(int ms) {
        // The position is passed through as given, with no clamping against getDuration.
        slkVideoView.seekTo(ms);
    }

    @Override
    public void seekTo(int ms, boolean isAccurateSeek) {
        slkVideoView.seekTo(ms, isAccurateSeek);
    }

    @Override
    public void seekToSource(int index) {
        slkVideoView.seekToSource(index);
    }

    @Override
    public void stop(boolean needWaitStop) {
        slkVideoView.stop(needWaitStop);
    }

    @Override
    public void backWardRecordAsync(String url) {
        // The url arguments of the recording and screenshot methods from here to grabDisplayShot
        // go to the view unchanged.
        slkVideoView.backWardRecordAsync(url);
    }

    @Override
    public void backWardForWardRecordStart() {
        slkVideoView.backWardForWardRecordStart();
    }

    @Override
    public void backWardForWardRecordEndAsync(String url) {
        slkVideoView.backWardForWardRecordEndAsync(url);
    }

    @Override
    public void accurateRecordStart(String url) {
        slkVideoView.accurateRecordStart(url);
    }

    @Override
    public void accurateRecordStart(AccurateRecorderOptionsBean accurateRecorderOptions) {
        // Copies the eight publish settings from the bean into a fresh AccurateRecorderOptions
        // before starting; the String overload above passes only a url.
        MediaPlayer.AccurateRecorderOptions param = new MediaPlayer.AccurateRecorderOptions();
        param.publishUrl=  accurateRecorderOptions.publishUrl;
        param.hasVideo=   accurateRecorderOptions.hasVideo;
        param.hasAudio=   accurateRecorderOptions.hasAudio;
        param.publishVideoWidth=   accurateRecorderOptions.publishVideoWidth;
        param.publishVideoHeight=   accurateRecorderOptions.publishVideoHeight;
        param.publishBitrateKbps=   accurateRecorderOptions.publishBitrateKbps;
        param.publishFps=   accurateRecorderOptions.publishFps;
        param.publishMaxKeyFrameIntervalMs=   accurateRecorderOptions.publishMaxKeyFrameIntervalMs;
        slkVideoView.accurateRecordStart(param);
    }

    @Override
    public void accurateRecordStop(boolean needPublish) {
        slkVideoView.accurateRecordStop(needPublish);
    }

    @Override
    public void grabDisplayShot(String url) {
        slkVideoView.grabDisplayShot(url);
    }

    @Override
    public void release() {
        // Forwards to the view only. The field is final and never replaced, so calls made after
        // release still go to the released view.
        slkVideoView.release();
    }

    @Override
    public int getCurrentPosition() {
        // This getter and the ones below, through isPlaying, return the view's values unchanged,
        // with no caching or conversion here.
        return slkVideoView.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return slkVideoView.getDuration();
    }

    @Override
    public long getDownLoadSize() {
        return slkVideoView.getDownLoadSize();
    }

    @Override
    public long getTcpSpeed(int statisticsType) {
        return slkVideoView.getTcpSpeed(statisticsType);
    }

    @Override
    public String getSourceRemoteAddr() {
        return slkVideoView.getSourceRemoteAddr();
    }

    @Override
    public boolean isPlaying() {
        return slkVideoView.isPlaying();
    }

    @Override
    public void setFilter(int filterType, String filterSourcePath) {
        slkVideoView.setFilter(filterType, filterSourcePath);
    }

    @Override
    public void setVolume(float volume) {
        // This setter and those after it, through setDataCacheTimeMs, forward values unchanged
        // with no range check here. Any limits on volume, rate or scale are enforced by
        // SLKVideoView, if at all.
        slkVideoView.setVolume(volume);
    }

    @Override
    public void setPlayRate(float rate) {
        slkVideoView.setPlayRate(rate);
    }

    @Override
    public void setVideoScalingMode(int startX) {
        slkVideoView.setVideoScalingMode(startX);
    }

    @Override
    public void setVideoScaleRate(float videoScaleRate) {
        slkVideoView.setVideoScaleRate(videoScaleRate);
    }

    @Override
    public void setVideoRotationMode(int rotationMode) {
        slkVideoView.setVideoRotationMode(rotationMode);
    }

    @Override
    public void setLooping(boolean looping) {
        slkVideoView.setLooping(looping);
    }

    @Override
    public void setVariablePlayRateOn(boolean isOn) {
        slkVideoView.setVariablePlayRateOn(isOn);
    }

    @Override
    public void preLoadDataSource(String url) {
        // Both preLoadDataSource overloads forward the url or path to the view, the second with an
        // added millisecond count.
        slkVideoView.preLoadDataSource(url);
    }

    @Override
    public void preLoadDataSource(String path, int ms) {
        slkVideoView.preLoadDataSource(path, ms);
    }

    @Override
    public void setDataCacheTimeMs(int dataCacheTimeMs) {
        slkVideoView.setDataCacheTimeMs(dataCacheTimeMs);
    }

}
