/*
 * Acts as the single entry point of the player SDK. Builder collects the application context,
 * AppInfo, uuid, location and log directory, and build() creates one process-wide instance. init()
 * checks AppInfo, copies these values into GlobalConfig, can fetch default settings, and then
 * starts directories, logging, HTTP, ad monitoring and optional ad preloading. clean() stops
 * logging and ad monitoring and clears the flag so init() can run again. Play-URL requests turn a
 * BaseRequest subtype into a PlayInfo and pass it to PlayHelper together with the static context.
 */
package com.mivaro.oneplayer.control.bridge;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.oneplayer.ad.common.vast.VastAdMonitor;
import com.mivaro.oneplayer.ad.preload.AdPreloadManager;
import com.mivaro.oneplayer.commonutils.control.model.BoxPlayInfo;
import com.mivaro.oneplayer.commonutils.control.model.PlayInfo;
import com.mivaro.oneplayer.commonutils.file.DirectoryManager;
import com.mivaro.oneplayer.commonutils.localconfig.AppInfo;
import com.mivaro.oneplayer.commonutils.localconfig.GlobalConfig;
import com.mivaro.oneplayer.commonutils.setting.SettingConfig;
import com.mivaro.oneplayer.control.bridge.model.BaseRequest;
import com.mivaro.oneplayer.control.bridge.model.LiveRequest;
import com.mivaro.oneplayer.control.bridge.model.LocalSegmentRequest;
import com.mivaro.oneplayer.control.bridge.model.UrlPlayRequest;
import com.mivaro.oneplayer.control.bridge.model.VodRequest;
import com.mivaro.oneplayer.control.control.own.utils.PlayHelper;
import com.mivaro.oneplayer.ppstreaming.StreamSdkManager;
import com.mivaro.oneplayer.utils.http.OkHttpUtils;
import com.mivaro.oneplayer.utils.log.LogUtils;
import com.mivaro.oneplayer.utils.log.SdkLogManager;

import java.util.ArrayList;

/**
 * 播放器对外开发接口
 */

public class PlayerSDK {

    /**
     * Static, so the static methods and instance methods here share one context. It is assigned
     * only in the constructor, from Builder.ctx (the application context), and stays null until
     * build() has run.
     */
    public static Context ctx;
    /**
     * Written only by Builder.build(), so getmInstance() returns null until a Builder has been
     * built.
     */
    private static PlayerSDK mInstance = null;
    /**
     * Set to true only at the end of a fully successful init(), and set back to false by clean();
     * it stops init() from running twice.
     */
    private boolean initialized = false;
    private AppInfo appInfo;
    private String playerLogDir;        //调试使用用户自定义
    private String uuid;
    private String latitude;
    private String longitude;
    private String accuracy;
    /**
     * When true, init() and updateAppInfo() call SettingConfig.getAllDefaultConfig; it comes from
     * Builder, where the default is true.
     */
    private boolean needRequestConfig;

    /**
     * 私有构造函数
     */
    private PlayerSDK(Builder builder) throws IllegalArgumentException {
        // The check only logs and does not throw, so construction goes on with whatever values the
        // builder holds.
        if (builder.ctx == null || TextUtils.isEmpty(builder.uuid)) {
            LogUtils.error("PlayerSDK param is illegal");
        }
        // Although written through this, it assigns the static ctx field.
        this.ctx = builder.ctx;
        this.appInfo = builder.appInfo;
        this.playerLogDir = builder.playerLogDir;
        this.uuid = builder.uuid;
        this.latitude = builder.latitude;
        this.longitude = builder.longitude;
        this.accuracy = builder.accuracy;
        this.needRequestConfig = builder.needRequestConfig;
        LogUtils.error(" param ：playerLogDir: " + playerLogDir + " sdkver: " + getSdkVersion() + " needRequestConfig: " + needRequestConfig);
    }

    /**
     * 是否需要自己请求config
     *
     * @param needRequestConfig
     */
    public void setNeedRequestConfig(boolean needRequestConfig) {
        // Changes only later init() or updateAppInfo() calls; it does not start a config request
        // now.
        this.needRequestConfig = needRequestConfig;
    }

    /**
     * 更新配置
     *
     * @param ctx
     * @param response 配置文件
     */
    public void updateConfig(Context ctx, String response) {
        // Uses the context passed in rather than the static ctx.
        SettingConfig.updateConfig(ctx, response);
    }


    /**
     * 设置场景号
     *
     * @param scenes
     * @param appId
     */
    public void setScenes(String appId, ArrayList<String> scenes) {
        // A null list is logged as an empty string.
        LogUtils.error("set scenes " + (scenes == null ? "" : scenes.toString()) + " appid: " + appId);
        GlobalConfig.setScenes(appId, scenes);
        // Re-requests default config after the scenes change, whatever needRequestConfig says, and
        // uses the static ctx.
        SettingConfig.getAllDefaultConfig(ctx);
    }

    /**
     * 纬度
     *
     * @param latitude
     */
    public void setLatitude(String latitude) {
        // The field is updated as well as GlobalConfig, so a later init() pushes the same value
        // again and does not restore the builder's old value; the same holds for longitude and
        // accuracy.
        this.latitude = latitude;
        GlobalConfig.setLatitude(latitude);
    }

    /**
     * 经度
     *
     * @param longitude
     */
    public void setLongitude(String longitude) {
        this.longitude = longitude;
        GlobalConfig.setLongitude(longitude);
    }

    /**
     * 精度
     *
     * @param accuracy
     */
    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
        GlobalConfig.setAccuracy(accuracy);
    }

    public Context getContext() {
        return ctx;
    }

    /**
     * 是否已完成了初始化
     *
     * @return
     */
    protected boolean initialized() {
        return initialized;
    }

    /**
     * May return null if no Builder has called build() yet.
     */
    public static PlayerSDK getmInstance() {
        return mInstance;
    }

    /**
     * 该方法对SDK进行初始化
     *
     * 前置条件： 设置APPINFO
     */
    public void init() {
        LogUtils.error("sdk init");
        // A second call is a no-op until clean() resets the flag.
        if (initialized) {
            LogUtils.error("sdk init initialized return");
            return;
        }



        try {
            // Returning here leaves initialized false, so a later init() with a valid AppInfo can
            // try again.
            if (appParamIllegal()) {
                LogUtils.error("IllegalArgumentException init param error");
                return; //参数配置有问题不进行初始化
            }

            // Validates AppInfo again, registers it with GlobalConfig and, when needRequestConfig
            // is true, requests default config.
            updateAppInfo(appInfo);

            // Each init() copies the values captured at build time, or changed through the
            // setters, into GlobalConfig.
            GlobalConfig.setLogDir(playerLogDir);
            GlobalConfig.setUuid(uuid);
            GlobalConfig.setLatitude(latitude);
            GlobalConfig.setLongitude(longitude);
            GlobalConfig.setAccuracy(accuracy);

            if(needRequestConfig) {
                SettingConfig.getAllDefaultConfig(ctx);
            }

            // Must come before the log manager setup, because the log directory passed to
            // SdkLogManager comes from DirectoryManager.
            DirectoryManager.init(ctx);
            SdkLogManager.getInstance().init(ctx, DirectoryManager.getPlayerLogDir(ctx));

            OkHttpUtils.getInstance().init(ctx);

            VastAdMonitor.initAdMaster(ctx);
            // When preloading is on, the platform argument falls back to "32" if AppInfo is null
            // or has an empty ad platform; "300001" is always passed as the first argument.
            if(GlobalConfig.isAdPreloadEnable()) {
                AdPreloadManager.getInstance(ctx).init("300001", (appInfo != null && !TextUtils.isEmpty(appInfo.getAdPlatfrom())) ? appInfo.getAdPlatfrom() : "32");
            }
            // Reached only if no step above threw; any exception is caught below, logged by
            // message, and leaves initialized false.
            initialized = true;
            // appInfo cannot be null here, because appParamIllegal() returned false.
            LogUtils.error("init: " + appInfo.toString() + " playerLogDir: " + playerLogDir + " uuid: " + uuid);
        } catch (Exception e) {
            LogUtils.error(" player sdk init error: " + e.getMessage());
        }
    }


    /**
     * 获取SDK名字
     * @return
     */
    public String getSdkName() {
        return "com.mivaro.oneplayer";
    }


    /**
     * 获取SDK版本信息
     *
     * @return
     */
    public String getSdkVersion() {
        // Fixed string that is also written to the constructor's log line.
        return "1.9.29";
    }


    /**
     * 判断AppInfo参数是否缺失或非法
     */
    private boolean appParamIllegal() {
        // True when AppInfo is absent or its own paramIllegal() check fails, for example on a null
        // appInfo.
        if ((appInfo == null) || appInfo.paramIllegal()) {
            return true;
        }
        return false;
    }


    /**
     * A null or invalid AppInfo is ignored without any error, and the earlier AppInfo stays in
     * use; it can be called before or after init().
     */
    public void updateAppInfo(AppInfo appInfo) {
        if (appInfo == null ||
                appInfo.paramIllegal()) {
            return;
        }
        this.appInfo = appInfo;
        GlobalConfig.registerAppInfo(appInfo);
        if(needRequestConfig) {
            SettingConfig.getAllDefaultConfig(ctx);
        }
        LogUtils.error(" updateAppInfo: " + appInfo.toString());
    }

    /**
     * 该方法对SDK进行清空释放资源.
     * 前置条件： SDK接入方必须调该方法才能再次初始化.
     */
    public void clean() {
        // Undoes only the log manager, the initialized flag and the ad monitor; GlobalConfig
        // values, the HTTP client and the ad preloader stay as they are, and the next init() runs
        // every setup step again.
        LogUtils.error(" clean: ");
        SdkLogManager.getInstance().quite();
        initialized = false;
        VastAdMonitor.exitAdMaster();
    }


    /**
     * 更新播放状态（供广告预加载使用）
     *
     * @param playing
     */
    public void updatePlayState(boolean playing) {
        // Uses the static ctx, so it relies on build() having run; it calls the preloader whether
        // or not preloading was enabled in init().
        AdPreloadManager.getInstance(ctx).updatePlayState(playing);
    }


    /**
     * 网络状态
     *
     * @param isMobileNet
     */
    public void updateNetState(boolean isMobileNet) {
        AdPreloadManager.getInstance(ctx).updateNetState(isMobileNet);
    }


    /**
     * 设置环境
     *
     * @param formal
     */
    public void setEnvironment(String formal) {
        GlobalConfig.setEnvironment(formal);
    }


    /**
     * 关闭流SDK
     */
    @Deprecated
    public void closeStreamSDK(long sn) {
        // Deprecated overload: passes close type 0, an empty item id and sendComplete true along
        // with the serial number.
        PlayHelper.closeStreamSDK(0,"", sn, true);
    }

    /**
     * 关闭流SDK
     */
    public void closeStreamSDK(int closeType, String itemId, long eventSerialNumber, boolean sendComplete) {
        PlayHelper.closeStreamSDK(closeType, itemId ,eventSerialNumber,sendComplete);

    }


    /**
     * 清除外部缓存文件
     */
    public void deleteExternalFiles() {
        DirectoryManager.deleteExternalFiles();
    }

    /**
     * 直接获取播放地址
     *
     * @param playRequest  播放数据模型
     * @param callback     获取结果的回调接口
     * @param infoProvider 播放增强数据提供者
     */
    public void getPlayUrlDirectly(BaseRequest playRequest, IGettingPlayUrlCallback callback, IAppInfoProvider infoProvider) {
        // A null request is reported once through callback.onError("", 0) when a callback exists;
        // a null callback is accepted and only the log line is written.
        if (playRequest == null) {
            if (callback != null) {
                callback.onError("", 0);
            }
            LogUtils.error("参数设置错误 return");
            return;
        }

        //超时时间和重试次数的时间选择都放number默认值
        PlayHelper.getPlayUrlDirectly(ctx, generatePlayInfo(playRequest), infoProvider, callback, 30 * 1000, 1);
    }

    /**
     * 走流代码 获取FT切码率url
     * @param playRequest
     * @param callback
     * @param infoProvider
     */
    public void getSwitchedFtPlayUrl(BaseRequest playRequest, IGettingPlayUrlCallback callback, IAppInfoProvider infoProvider) {
        LogUtils.error("bridge getSwitchFtPlayUrl");
        if (playRequest == null) {
            if (callback != null) {
                callback.onError("", 0);
            }
            LogUtils.error("参数设置错误 return");
            return;
        }

        // Passes the stream SDK's current box play info, so PlayHelper builds the switched-ft URL
        // on top of the playback already running.
        BoxPlayInfo boxPlayInfoCur = StreamSdkManager.getInstance().getCurrentBoxPlayInfo();
        PlayHelper.getPlayUrlFromStreamSDK(ctx,  generatePlayInfo(playRequest), infoProvider, callback,boxPlayInfoCur);
    }

    /**
     * 通过PlayRequest生成PlayInfo信息
     *
     * @param playRequest
     * @return
     */
    private PlayInfo generatePlayInfo(BaseRequest playRequest) {
        // Copies the fields shared by every BaseRequest, then adds fields for the subtype. For
        // example, a LiveRequest sets live to true and its videoId becomes the PlayInfo vid, while
        // a VodRequest sets vid and sid; any other subtype gets only the shared fields.
        PlayInfo playInfo = new PlayInfo();
        playInfo.setAudioMode(playRequest.isAudio);
        playInfo.setFt(playRequest.ft);
        playInfo.setSeekTime(playRequest.seekTo);
        playInfo.setLastFt(playRequest.lastSelectFt);
        playInfo.setViewFrom(playRequest.viewFrom);
        playInfo.setTokenId(playRequest.tokenId);
        playInfo.setCataId(playRequest.cataId);
        playInfo.setNeedPay(playRequest.needPay);
        playInfo.setProgramNature(playRequest.programNature);
        playInfo.setBeginTime(playRequest.beginTime);
        playInfo.setEndTime(playRequest.endTime);
        playInfo.setSource(playRequest.source);
        playInfo.setKeepLastFrame(playRequest.keepLastFrame);
        playInfo.setFromCarrier(playRequest.fromCarrier);
        playInfo.setSourceType(playRequest.sourceType);
        playInfo.setPrebuffering(playRequest.prebuffering);

        if (playRequest instanceof UrlPlayRequest) {
            playInfo.setUrl(((UrlPlayRequest) playRequest).url);
        } else if (playRequest instanceof VodRequest) {
            playInfo.setVid(((VodRequest) playRequest).vid);
            playInfo.setSid(((VodRequest) playRequest).sid);
        } else if (playRequest instanceof LiveRequest) {
            playInfo.setLive(true);
            playInfo.setSectionId(((LiveRequest) playRequest).sectionId);
            playInfo.setVid(((LiveRequest) playRequest).videoId);
        } else if (playRequest instanceof LocalSegmentRequest) {
            playInfo.setPlaylist(((LocalSegmentRequest) playRequest).playlist);
        }
        return playInfo;
    }


    /***
     * build模式生成PlayerSDK
     */
    public final static class Builder {
        /**
         * Package-private so the outer constructor reads it directly; the private fields are also
         * visible to PlayerSDK as the enclosing class.
         */
        Context ctx;
        private AppInfo appInfo;
        private String playerLogDir;
        private String uuid;
        private String latitude;
        private String longitude;
        private String accuracy;
        private String appVerCode;
        private String appVerName;
        private String channel;
        private ArrayList<String> scenes;
        /**
         * Defaults: config is requested on its own, and ad preloading is off unless turned on.
         */
        private boolean needRequestConfig = true;
        private boolean adPreloadEnable = false;

        public Builder(Context context) {
            // Keeps the application context, so an Activity passed in is not retained; a null
            // context throws NullPointerException here.
            this.ctx = context.getApplicationContext();
        }


        /**
         * 设置广告预加载是否可用
         * @param isEnable
         * @return
         */
        public Builder adPreloadEnable(boolean isEnable) {
            // Each builder setter stores its value and, if an AppInfo is already set, applies it
            // at once; setAppInfo replays stored values, so call order does not matter.
            this.adPreloadEnable = isEnable;
            if(appInfo != null) {
                appInfo.setAdPreloadEnable(adPreloadEnable);
            }
            return this;
        }

        /**
         * 设置需要自己发起请求获取config
         * @param isRequest
         * @return
         */
        public Builder setConfigRequestEnable(boolean isRequest) {
            this.needRequestConfig = isRequest;
            return this;
        }

        /**
         * 设置场景号
         * @param scenes
         * @return
         */
        public Builder setScenes(ArrayList<String> scenes) {
            this.scenes = scenes;
            if(appInfo != null) {
                appInfo.setScenes(scenes);
            }
            return this;
        }

        /**
         * 设置app内部版本号
         * @param appVerCode
         * @return
         */
        public Builder setAppVerCode(String appVerCode) {
            this.appVerCode = appVerCode;
            if(appInfo != null) {
                appInfo.setAppVerCode(appVerCode);
            }
            return this;
        }

        /**
         * 设置app版本名称
         * @param appVerName
         * @return
         */
        public Builder setAppVerName(String appVerName) {
            this.appVerName = appVerName;
            if(appInfo != null) {
                appInfo.setAppVerName(appVerName);
            }
            return this;
        }


        /**
         * 设置appinfo
         * @param appInfo
         * @return
         */
        public Builder setAppInfo(AppInfo appInfo) {
            // Replays only values that were set earlier: non-empty strings, a non-empty scenes
            // list, and ad preloading only when true, so a false flag leaves the AppInfo's own
            // setting.
            this.appInfo = appInfo;
            if(!TextUtils.isEmpty(channel)) {
                this.appInfo.setChannel(channel);
            }
            if(!TextUtils.isEmpty(appVerCode)) {
                appInfo.setAppVerCode(appVerCode);
            }
            if(!TextUtils.isEmpty(appVerName)) {
                appInfo.setAppVerName(appVerName);
            }
            if(scenes != null && scenes.size() > 0) {
                appInfo.setScenes(scenes);
            }
            if(adPreloadEnable) {
                appInfo.setAdPreloadEnable(adPreloadEnable);
            }
            return this;
        }


        /**
         * 设置渠道
         * @param channel
         * @return
         */
        public Builder setChannel(String channel) {
            this.channel = channel;
            if(appInfo != null) {
                appInfo.setChannel(channel);
            }
            return this;
        }


        /**
         * 设置playerlog日志路径
         * @param playerLogDir
         * @return
         */
        public Builder setLogDir(String playerLogDir) {
            // setLogDir and setPlayerLogDir write the same field; whichever is called last wins.
            this.playerLogDir = playerLogDir;
            return this;
        }

        /**
         * 设置playerlog日志路径
         * @param playerLogDir
         * @return
         */
        public Builder setPlayerLogDir(String playerLogDir) {
            this.playerLogDir = playerLogDir;
            return this;
        }


        /**
         * 设置uuid
         * @param uuid
         * @return
         */
        public Builder setUuid(String uuid) {
            // The constructor checks uuid only for emptiness, and then only by logging.
            this.uuid = uuid;
            return this;
        }

        /**
         * 设置lat纬度
         * @param latitude
         * @return
         */
        public Builder setLatitude(String latitude) {
            this.latitude = latitude;
            return this;
        }

        /**
         * 设置lng经度
         * @param longitude
         * @return
         */
        public Builder setLongitude(String longitude) {
            this.longitude = longitude;
            return this;
        }

        /**
         * 设置accuracy
         * @param accuracy
         * @return
         */
        public Builder setAccuracy(String accuracy) {
            this.accuracy = accuracy;
            return this;
        }

        /**
         * Double-checked lock around creation: after the first build(), later builders are ignored
         * and the first instance is returned unchanged.
         */
        public PlayerSDK build() {
            if (mInstance == null) {
                synchronized (PlayerSDK.class) {
                    if (mInstance == null) {
                        mInstance = new PlayerSDK(this);
                    }
                }
            }
            return mInstance;
        }
    }
}
