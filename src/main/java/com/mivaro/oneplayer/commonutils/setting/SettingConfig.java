/*
 * Reads and refreshes the player's remote settings, which are stored per scene and per app id in
 * preference files whose names join a fixed prefix, a scene id and the app id. getAllDefaultConfig
 * moves to the main thread and asks SettingBase for every listed scene and then the default scene,
 * unless the last round was within the minimum interval. Either way it re-arms one delayed
 * WHAT_GET_SETTING message on the shared handler, using a jittered polling interval. The nested
 * groups expose typed getters; most of them read one key from the file for the current static
 * sceneId and fall back to a Constant default when the read throws. The shared static state is the
 * last fetch time, the handler and sceneId, so assigning sceneId sends every later getter to a
 * different file.
 */
package com.mivaro.oneplayer.commonutils.setting;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mivaro.oneplayer.commonutils.localconfig.GlobalConfig;
import com.mivaro.oneplayer.utils.PreferencesUtils;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class SettingConfig {

    /**
     * Prefix of every preference file name built here. The scene id and then the app id are
     * appended directly, with no separator.
     */
    static final String SETTING_CONFIG_NAME = "one_player_setting_config";

    /**
     * Wall-clock millis of the last fetch round started by getAllDefaultConfigOnUIThread. Zero
     * means no round has run yet, and that forces the next call to fetch.
     */
    public static long time_get_setting = 0;

    /**
     * Created lazily on the first fetch round and reused afterwards. It carries the single pending
     * WHAT_GET_SETTING message that the polling loop relies on.
     */
    private static SettingHandler settingHandler;
    /**
     * Message code for the polling message. Both removeLoopConfig and the rescheduling step key on
     * it, so only messages of this code are cleared.
     */
    private static final int WHAT_GET_SETTING = 1;

    /**
     * Scene that is always requested, and requested last. It also replaces an empty sceneId or
     * scene argument when a file name is built.
     */
    static final String defaultSceneId = "default.oneplayer";
    /**
     * Public and mutable. Whatever scene it holds when a getter runs picks the file that getter
     * reads, through Constant.getConfigFileName.
     */
    public static String sceneId = defaultSceneId;

    /**
     * Safe to call from any thread. Off the main looper, the work is posted to the main thread and
     * runs after this call returns. On the main thread it runs synchronously. In both cases the
     * fetch state and the handler are touched from one thread.
     */
    public static void getAllDefaultConfig(final Context context) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // move to UI thread
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    getAllDefaultConfigOnUIThread(context);
                }
            });
        } else {
            getAllDefaultConfigOnUIThread(context);
        }
    }

    /**
     * Runs one fetch round if it is due, then always reschedules. A round is due when no round has
     * run yet or when more than the minimum interval has passed. Example: with the default minimum
     * of 60000 ms and a last round at T, a call at T+45000 skips the fetch but still clears and
     * re-posts the polling message.
     */
    private static void getAllDefaultConfigOnUIThread(Context context) {
        LogUtils.debug(new StringBuilder()
                .append("setting getAllDefaultConfig start-------------------->>>>>> time_get_setting:")
                .append(time_get_setting)
                .append(",MiniInterval:")
                .append(ConfigLoop.getConfigMiniInterval(context))
                .toString());
        // The elapsed time is compared with the minimum interval in millis. Both sides come from
        // System.currentTimeMillis, so they use the same clock.
        if (time_get_setting == 0 || System.currentTimeMillis() - time_get_setting > ConfigLoop.getConfigMiniInterval(context)) {
            // A null or empty list skips straight to the default-scene request below. The default
            // scene is therefore requested on every due round.
            ArrayList<String> scenes = GlobalConfig.getScenes();
            LogUtils.error(new StringBuilder()
                    .append("setting getAllDefaultConfig")
                    .append(scenes == null ? "" : scenes.toString())
                    .toString());
            // One SettingBase instance serves every scene request in this round.
            SettingBase settingBase = new SettingBase();

            if (scenes != null && scenes.size() > 0) {
                for (String sid : scenes) {
                    // Empty entries are only logged, so a blank scene name never reaches
                    // getSettingData.
                    if (TextUtils.isEmpty(sid)) {
                        LogUtils.error("setting getAllDefaultConfig sid == null:" + sid);
                    } else if (sid.equals(defaultSceneId)) {
                        LogUtils.error("setting getAllDefaultConfig sid ==" + defaultSceneId);
                    } else {
                        settingBase.getSettingData(context, sid);
                    }
                }
            }

            //默认场景最后请求
            settingBase.getSettingData(context, defaultSceneId);

            // The timestamp marks the moment this method issued the requests. It does not wait for
            // any result, so the next minimum-interval check measures from here.
            time_get_setting = System.currentTimeMillis();
        }

        // The handler is built with the context of the first round and kept for later rounds.
        if (settingHandler == null) {
            LogUtils.error("setting getAllDefaultConfig SettingConfig new settingHandler");
            settingHandler = new SettingHandler(context);
        }

        // Called on the main thread here, so its synchronous branch runs. Any pending polling
        // message is removed before the new one is posted, which keeps at most one pending.
        removeLoopConfig();
        // The interval is jittered by up to a minute either way; see ConfigLoop.getConfigInterval.
        long nextTime = ConfigLoop.getConfigInterval(context);
        LogUtils.debug("setting getAllDefaultConfig sendEmptyMessageDelayed:" + nextTime);
        // Handler delays are in millis. A negative sum from a small stored interval is treated by
        // Handler as a zero delay.
        settingHandler.sendEmptyMessageDelayed(WHAT_GET_SETTING, nextTime);
    }

    /**
     * Cancels the pending polling message. Off the main thread the removal is posted, so it takes
     * effect only after the main thread runs it. It relies on settingHandler having been created
     * by a prior fetch round.
     */
    public static void removeLoopConfig() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (settingHandler.hasMessages(WHAT_GET_SETTING)) {
                        LogUtils.debug("setting getAllDefaultConfig removeLoopConfig  removeMessages");
                        settingHandler.removeMessages(WHAT_GET_SETTING);
                    }
                }
            });
        } else {
            if (settingHandler.hasMessages(WHAT_GET_SETTING)) {
                LogUtils.debug("setting getAllDefaultConfig removeLoopConfig  removeMessages");
                settingHandler.removeMessages(WHAT_GET_SETTING);
            }
        }
    }

    /**
     * Hands a raw response to a new SettingBase for storage. No throttling or rescheduling happens
     * on this path.
     */
    public static void updateConfig(Context context, String response) {
        SettingBase settingBase = new SettingBase();
        settingBase.updateData(context, response);
    }

    /**
     * Default values for every setting and the rule for naming the current scene's file. The
     * timing values of the polling loop are in millis, because they are fed to Handler delays and
     * compared with System.currentTimeMillis.
     */
    public static class Constant {

        /**
         * Default returned by FeedBack.getIMEIContainWhiteList when the key is absent or the read
         * throws.
         */
        static final int DEFALUT_AUTO_FEEDBACK = 0;

        /**
         * Default of PlayerInfo.getBasePlayerType.
         */
        static final int BASEPLAYERTYPE_OWN_PALYER = 0;
        public static final int BASEPLAYERTYPE_SYSTEM_PALYER = 1;

        /**
         * VideoDecodeType values. getVideoDecodeType falls back to
         * VIDEODECODETYPE_SOFTWARE_DECODE, value 1.
         */
        public static final int VIDEODECODETYPE_HARDWARE_DECODE = 0;
        static final int VIDEODECODETYPE_SOFTWARE_DECODE = 1;

        public static final int DEFAULT_PLAY_REQ_RETRY_TIMES = 2;

        static final boolean DEFAULT_PARALLELIZEDPLAYADREQ = false;
        static final int DEFAULT_PARALLELIZEDADTIMEOUTAFTERPLAY = 2500;

        /**
         * JSON array text holding two host names. getOldPlayHosts returns the text as is, without
         * parsing it.
         */
        static final String DEFAULT_OLDPLAYHOSTS = "[\"play.api.player.example\", \"play.api.webcdn.player.example\"]";
        /**
         * Empty text, returned by getNewPlayHosts when nothing is stored or the read throws.
         */
        static final String DEFAULT_NEWPLAYHOSTS = "";

        static final int DEFAULT_XKXREQUESTTIMEOUT = 500;

        static boolean DEFAULT_ENABLECARRIERSDK = true;
        static final int DEFAULT_PLAYREQTIMEOUT = 5000;

        static final boolean DEFAULT_USESEAMLESSBITSTREAMCHANGE = false;
        static final int DEFAULT_SEAMLESSBITSTREAMCHANGETIMEOUT = 30000;
        static final boolean DEFAULT_FORCESEAMLESSBITSTREAMCHANGE = false;
        static final int DEFAULT_PLAYRETRYTOTALTIMEOUT = 10000;
        static final int DEFAULT_DEFAULTBITSTREAM = 2;


        static final int DEFAULT_VIDEOLOADTIMEOUT = 60000;
        public static final int DEFAULT_RENDERSTARTBUFFERTIME = 0;
        static final int DEFAULT_VODBUFFERDURATIONMAX = 20 * 1000;
        static final int DEFAULT_VODBUFFERDURATIONSTARTPLAY = 3 * 1000;
        static final int DEFAULT_LIVEBUFFERDURATIONMAX = 3100;
        static final int DEFAULT_LIVEBUFFERDURATIONSTARTPLAY = 3000;

        static final boolean DEFAULT_WATERMARKENABLE = true;

        static final boolean DEFAULT_HTTPSPLAY = false;
        static final boolean DEFAULT_FORCEHTTPURL = true;
        /**
         * Comma-separated list text; getAllowFt returns it unparsed.
         */
        static final String DEFAULT_ALLOWFT = "0,1,2,3,4";

        static long DEFAULT_HEARTBEATINTERVAL = 15000;

        static final int DEFAULT_STUCKLONGESTTIME = 5000;
        static final int DEFAULT_MAXSTUCKTIMES = 3;
        static final int DEFAULT_MAXSINGLEPIECEADDITIONALPLAYTIME = 1000 * 5;

        static final boolean DEFAULT_ADENABLED = true;
        static final int DEFAULT_ADLOADTIMEOUT = 6* 1000;
        static final int DEFAULT_ADPRELOAD_MAXCACHESIZE = 100;
        static final int DEFAULT_ADPRELOAD_TIMEINTERVALAFTERLAUNCH = 30 * 1000;

        static final boolean DEFAULT_USEONEPLAYER = true;
        public static final boolean DEFAULT_APIMODEENABLED = false;

        static long DEFAULT_VIDEOHEADERSIZE = 800;
        /**
         * Evaluates to 25600. The next line evaluates to 51200, which is twice this cap.
         */
        static long DEFAULT_VIDEOHEADERFOLDERMAXSIZE = 25 * 1024;
        static long DEFAULT_VIDEOFULLMP4FOLDERMAXSIZE = 50 * 1024;
        static long DEFAULT_VIDEOHEADERMAXDURATION = 3 * 1000;

        public static final boolean DEFAULT_USENEWPLAY = true;

        //Setting Loop
        static long DEFAULT_CONFIGUREREQUESTPOLLINGINTERVAL = 5 * 60 * 1000;
        /**
         * A fetch round runs only when more than 60000 ms has passed since the last one, unless no
         * round has run yet.
         */
        static long DEFAULT_CONFIGUREREQUESTMINIMUMINTERVAL = 60 * 1000;
        static long DEFAULT_CONFIGUREREQUESTSTARTPLAYTIMEOUT = 20 * 1000;


        static final long DEFAULT_VIDEOSTUCKTIMEOUT = 3 * 60 * 1000;

        /**
         * Joins the prefix, the scene and the app id. Example: with sceneId at its default and app
         * id "abc", the name is "one_player_setting_configdefault.oneplayerabc". An empty sceneId
         * maps to the default scene's file, not to a file with no scene.
         */
        static String getConfigFileName() {
            return new StringBuilder().append(SETTING_CONFIG_NAME).append(TextUtils.isEmpty(sceneId)?defaultSceneId:sceneId).append(GlobalConfig.getAppid()).toString();
        }
    }

    /**
     * Reads from a file chosen by an explicit app id and scene, not by the static sceneId.
     */
    public static class FeedBack {

        static String SETTING_AUTO_FEEDBACK = "setting_autofeedback";


        /**
         * An empty scene argument falls back to the default scene, in the same way as
         * getConfigFileName. Both a missing key and a thrown exception give DEFALUT_AUTO_FEEDBACK,
         * which is 0.
         */
        public static int getIMEIContainWhiteList(Context context, String appid, String scence) {
            try {
                String fileName = new StringBuilder().append(SETTING_CONFIG_NAME).append(TextUtils.isEmpty(scence) ? defaultSceneId : scence).append(appid).toString();
                return PreferencesUtils.getPreference(context, fileName, SETTING_AUTO_FEEDBACK, Constant.DEFALUT_AUTO_FEEDBACK);
            } catch (Exception e) {
            }

            return Constant.DEFALUT_AUTO_FEEDBACK;
        }

    }

    /**
     * Player and buffering settings. Each getter reads one key from the current scene's file, with
     * its Constant value passed as the default. Each one also catches any exception and returns
     * that same constant, so a caller always gets a value and never an exception.
     */
    public static class PlayerInfo {

        static String SETTING_USEONEPLAYER = "setting_useoneplayer";
        static String SETTING_BASEPLAYERTYPE = "setting_baseplayertype";
        static String SETTING_VIDEODECODETYPE = "setting_videodecodetype";

        static String SETTING_VODBUFFERDURATIONMAX = "setting_vodbufferdurationmax";
        static String SETTING_VODBUFFERDURATIONSTARTPLAY = "setting_vodbufferdurationstartplay";

        static String SETTING_LIVEBUFFERDURATIONMAX = "setting_livebufferdurationmax";
        static String SETTING_LIVEBUFFERDURATIONSTARTPLAY = "setting_livebufferdurationstartplay";

        static String SETTING_RENDERSTARTBUFFERTIME = "setting_renderstartbuffertime";


        static String SETTING_VIDEOLOADTIMEOUT = "setting_videoloadtimeout";

        static String SETTING_FORCESEAMLESSBITSTREAMCHANGE = "setting_forceseamlessbitstreamchange";
        static String SETTING_SEAMLESSBITSTREAMCHANGETIMEOUT = "setting_seamlessbitstreamchangetimeout";
        static String SETTING_USESEAMLESSBITSTREAMCHANGE = "setting_useseamlessbitstreamchange";

        /**
         * Unlike most keys in this class, this key has no setting_ prefix. Stored data must use
         * exactly this key for it to be found.
         */
        static String SETTING_WATERMARKENABLE = "watermarkenabled";
        static String SETTING_VIDEOSTUCKTIMEOUT = "setting_videostucktimeout";

        static String SETTING_APIMODEENABLED = "setting_apimodeenabled";

        static String SETTING_FORCEHTTPURL = "setting_forcehttpurl";


        /**
         * Returns DEFAULT_USEONEPLAYER, which is true, when nothing is stored.
         */
        public static boolean getDefaultPlayersdk(Context context) {
            try {
                return PreferencesUtils.getPreference(context, Constant.getConfigFileName(), SETTING_USEONEPLAYER,
                        Constant.DEFAULT_USEONEPLAYER);
            } catch (Exception e) {
            }

            return Constant.DEFAULT_USEONEPLAYER;
        }

        public static boolean getApiModeEnable(Context context) {
            try {
                return PreferencesUtils.getPreference(context, Constant.getConfigFileName(), SETTING_APIMODEENABLED,
                        Constant.DEFAULT_APIMODEENABLED);
            } catch (Exception e) {
            }

            return Constant.DEFAULT_APIMODEENABLED;
        }

        public static boolean getWaterMarkEnable(Context context) {
            try {
                return PreferencesUtils.getPreference(context, Constant.getConfigFileName(), SETTING_WATERMARKENABLE,
                        Constant.DEFAULT_WATERMARKENABLE);
            } catch (Exception e) {

            }

            return Constant.DEFAULT_WATERMARKENABLE;
        }

        /**
         * Falls back to BASEPLAYERTYPE_OWN_PALYER, which is 0, on both paths.
         */
        public static int getBasePlayerType(Context context) {

            try {
                return PreferencesUtils.getPreference(context, Constant.getConfigFileName(), SETTING_BASEPLAYERTYPE,
                        Constant.BASEPLAYERTYPE_OWN_PALYER);
            } catch (Exception e) {
            }

            return Constant.BASEPLAYERTYPE_OWN_PALYER;
        }

        /**
         * Falls back to VIDEODECODETYPE_SOFTWARE_DECODE, which is 1, on both paths.
         */
        public static int getVideoDecodeType(Context context) {

            try {
                return PreferencesUtils.getPreference(context, Constant.getConfigFileName(), SETTING_VIDEODECODETYPE,
                        Constant.VIDEODECODETYPE_SOFTWARE_DECODE);
            } catch (Exception e) {

            }

            return Constant.VIDEODECODETYPE_SOFTWARE_DECODE;
        }

        /**
         * Default 20000. The related getters return 3000 for the VOD start-play amount and 3100
         * and 3000 for the live pair.
         */
        public static int getVodBufferDurationMax(Context context) {

            try {
                return PreferencesUtils.getPreference(context, Constant.getConfigFileName(), SETTING_VODBUFFERDURATIONMAX,
                        Constant.DEFAULT_VODBUFFERDURATIONMAX);
            } catch (Exception e) {

            }

            return Constant.DEFAULT_VODBUFFERDURATIONMAX;
        }

        public static int getVodBufferDurationStartPlay(Context context) {

            try {
                return PreferencesUtils.getPreference(context, Constant.getConfigFileName(), SETTING_VODBUFFERDURATIONSTARTPLAY,
                        Constant.DEFAULT_VODBUFFERDURATIONSTARTPLAY);
            } catch (Exception e) {

            }

            return Constant.DEFAULT_VODBUFFERDURATIONSTARTPLAY;
        }

        public static int getLiveBufferDurationMax(Context context) {

            try {
                return PreferencesUtils.getPreference(context, Constant.getConfigFileName(), SETTING_LIVEBUFFERDURATIONMAX,
                        Constant.DEFAULT_LIVEBUFFERDURATIONMAX);
            } catch (Exception e) {

            }

            return Constant.DEFAULT_LIVEBUFFERDURATIONMAX;
        }

        public static int getLiveBufferDurationStartPlay(Context context) {

            try {
                return PreferencesUtils.getPreference(context, Constant.getConfigFileName(), SETTING_LIVEBUFFERDURATIONSTARTPLAY,
                        Constant.DEFAULT_LIVEBUFFERDURATIONSTARTPLAY);
            } catch (Exception e) {

            }

            return Constant.DEFAULT_LIVEBUFFERDURATIONSTARTPLAY;
        }

        public static int getRenderStartBufferTime(Context context) {

            try {
                return PreferencesUtils.getPreference(context, Constant.getConfigFileName(), SETTING_RENDERSTARTBUFFERTIME,
                        Constant.DEFAULT_RENDERSTARTBUFFERTIME);
            } catch (Exception e) {

            }

            return Constant.DEFAULT_RENDERSTARTBUFFERTIME;
        }

        public static int getVideoloadtimeout(Context context) {

            try {
                return PreferencesUtils.getPreference(context, Constant.getConfigFileName(), SETTING_VIDEOLOADTIMEOUT,
                        Constant.DEFAULT_VIDEOLOADTIMEOUT);
            } catch (Exception e) {

            }

            return Constant.DEFAULT_VIDEOLOADTIMEOUT;
        }

        public static boolean getForceSeamlessBitStreamChange(Context context) {

            try {
                return PreferencesUtils.getPreference(context, Constant.getConfigFileName(), SETTING_FORCESEAMLESSBITSTREAMCHANGE,
                        Constant.DEFAULT_FORCESEAMLESSBITSTREAMCHANGE);
            } catch (Exception e) {

            }

            return Constant.DEFAULT_FORCESEAMLESSBITSTREAMCHANGE;
        }

        public static int getSeamlessBitStreamchangetimeout(Context context) {

            try {
                return PreferencesUtils.getPreference(context, Constant.getConfigFileName(), SETTING_SEAMLESSBITSTREAMCHANGETIMEOUT,
                        Constant.DEFAULT_SEAMLESSBITSTREAMCHANGETIMEOUT);
            } catch (Exception e) {

            }

            return Constant.DEFAULT_SEAMLESSBITSTREAMCHANGETIMEOUT;
        }

        public static boolean getSettingUseseamlessbitstreamchange(Context context) {

            try {
                return PreferencesUtils.getPreference(context, Constant.getConfigFileName(), SETTING_USESEAMLESSBITSTREAMCHANGE,
                        Constant.DEFAULT_USESEAMLESSBITSTREAMCHANGE);
            } catch (Exception e) {

            }

            return Constant.DEFAULT_USESEAMLESSBITSTREAMCHANGE;
        }

        /**
         * Returns a long. The default is 3 * 60 * 1000, which is 180000.
         */
        public static long getVideoStuckTimeout(Context context) {
            try {
                return PreferencesUtils.getPreference(context, Constant.getConfigFileName(), SETTING_VIDEOSTUCKTIMEOUT,
                        Constant.DEFAULT_VIDEOSTUCKTIMEOUT);
            } catch (Exception e) {

            }

            return Constant.DEFAULT_VIDEOSTUCKTIMEOUT;
        }

        /**
         * Defaults to true, so the value stays true unless a stored false is found.
         */
        public static boolean forceHttpUrl(Context context) {
            try {
                return PreferencesUtils.getPreference(context, Constant.getConfigFileName(), SETTING_FORCEHTTPURL,
                        Constant.DEFAULT_FORCEHTTPURL);

            } catch (Exception e) {
            }
            return Constant.DEFAULT_FORCEHTTPURL;
        }

    }

    /**
     * Settings for play requests and hosts. The getters follow the same read-or-default pattern as
     * PlayerInfo.
     */
    public static class PlayInfo {

        static String SETTING_PLAYREQTIMEOUT = "setting_playreqtimeout";

        static String SETTING_PLAYRETRYTOTALTIMEOUT = "setting_playretrytotaltimeout";
        static String SETTING_DEFAULTBITSTREAM = "setting_defaultbitstream";

        static String SETTING_USENEWPLAY = "setting_usenewplay";
        static String SETTING_OLDPLAYHOSTS = "setting_oldplayhosts";
        static String SETTING_NEWPLAYHOSTS = "setting_newplayhosts";

        static String SETTING_ALLOWFT = "setting_allowft";
        static String SETTING_ALLOWRTMP = "setting_allowrtmp";

        static String SETTING_PLAY_REQ_RETRY_TIMES = "setting_playreqretrytimes";

        static String SETTING_HTTPSPLAY = "setting_httpsplay";

        public static int getPlayReqTimeout(Context context) {
            try {
                // Default 5000. The retry-total default used by getPlayRetryTotalTimeout is 10000.
                return PreferencesUtils.getPreference(context, Constant.getConfigFileName(), SETTING_PLAYREQTIMEOUT, Constant.DEFAULT_PLAYREQTIMEOUT);
            } catch (Exception e) {
            }
            return Constant.DEFAULT_PLAYREQTIMEOUT;
        }

        public static boolean getUseNewPlay(Context context) {
            try {
                return PreferencesUtils.getPreference(context, Constant.getConfigFileName(), SETTING_USENEWPLAY, Constant.DEFAULT_USENEWPLAY);
            } catch (Exception e) {
            }
            return Constant.DEFAULT_USENEWPLAY;
        }

        /**
         * host is set to the default before the read, so an exception leaves it at the default.
         * Both the stored value and the exception are logged.
         */
        public static String getOldPlayHosts(Context context) {
            String host = Constant.DEFAULT_OLDPLAYHOSTS;
            try {
                host = PreferencesUtils.getPreference(context, Constant.getConfigFileName(), SETTING_OLDPLAYHOSTS, Constant.DEFAULT_OLDPLAYHOSTS);
                LogUtils.error("setting getOldPlayHosts host:" + host);
            } catch (Exception e) {
                LogUtils.error("setting getOldPlayHosts Exception:" + e);
            }
            return host;
        }

        /**
         * Empty text comes back when nothing is stored under the key.
         */
        public static String getNewPlayHosts(Context context) {
            try {
                return PreferencesUtils.getPreference(context, Constant.getConfigFileName(), SETTING_NEWPLAYHOSTS, Constant.DEFAULT_NEWPLAYHOSTS);
            } catch (Exception e) {
            }
            return Constant.DEFAULT_NEWPLAYHOSTS;
        }

        public static int getPlayRetryTotalTimeout(Context context) {
            try {
                return PreferencesUtils.getPreference(context, Constant.getConfigFileName(), SETTING_PLAYRETRYTOTALTIMEOUT, Constant.DEFAULT_PLAYRETRYTOTALTIMEOUT);
            } catch (Exception e) {
            }
            return Constant.DEFAULT_PLAYRETRYTOTALTIMEOUT;
        }

        /**
         * Default 2. That value falls inside the DEFAULT_ALLOWFT list text "0,1,2,3,4".
         */
        public static int getDefaultBitStream(Context context) {
            try {
                return PreferencesUtils.getPreference(context, Constant.getConfigFileName(), SETTING_DEFAULTBITSTREAM, Constant.DEFAULT_DEFAULTBITSTREAM);
            } catch (Exception e) {
            }
            return Constant.DEFAULT_DEFAULTBITSTREAM;
        }

        /**
         * The fallback here is a literal true rather than a Constant, both as the default passed
         * to the read and after an exception.
         */
        public static boolean getAllowRtmp(Context context) {
            try {
                return PreferencesUtils.getPreference(context, Constant.getConfigFileName(), SETTING_ALLOWRTMP, true);
            } catch (Exception e) {
            }
            return true;
        }

        public static String getAllowFt(Context context) {
            try {
                return PreferencesUtils.getPreference(context, Constant.getConfigFileName(), SETTING_ALLOWFT, Constant.DEFAULT_ALLOWFT);
            } catch (Exception e) {
            }
            return Constant.DEFAULT_ALLOWFT;
        }

        public static boolean getHttpsPlay(Context context) {
            try {
                return PreferencesUtils.getPreference(context, Constant.getConfigFileName(), SETTING_HTTPSPLAY, Constant.DEFAULT_HTTPSPLAY);
            } catch (Exception e) {
            }
            return Constant.DEFAULT_HTTPSPLAY;
        }

        /**
         * Default 2, the only retry constant declared public in Constant.
         */
        public static int getPlayReqRetryTimes(Context context) {
            try {
                return PreferencesUtils.getPreference(context, Constant.getConfigFileName(), SETTING_PLAY_REQ_RETRY_TIMES, Constant.DEFAULT_PLAY_REQ_RETRY_TIMES);
            } catch (Exception e) {
            }
            return Constant.DEFAULT_PLAY_REQ_RETRY_TIMES;
        }
    }

    /**
     * Ad settings. These use the read-or-default pattern, except getADBitrateByFt, which parses
     * stored JSON.
     */
    public static class AdInfo {

        static String SETTING_ADENABLED = "setting_adenabled";
        static String SETTING_ADLOADTIMEOUT = "setting_adloadtimeout";
        static String SETTING_STUCKLONGESTTIME = "setting_stucklongesttime";
        static String SETTING_MAXSTUCKTIMES = "setting_maxStuckTimes";
        static String SETTING_MAXSINGLEPIECEADDITIONALPLAYTIME = "setting_maxSinglePieceAdditionalPlayTime";
        static String SETTING_XKXREQUESTTIMEOUT = "setting_xkxrequesttimeout";
        static String SETTING_ADPRELOAD_MAXCACHESIZE = "setting_maxpreloadcachesize";
        static String SETTING_ADPRELOAD_TIMEINTERVALAFTERLAUNCH = "setting_preloadtimeintervalafterlaunch";

        /**
         * Holds JSON text that maps ft values to bitrates; getADBitrateByFt parses it.
         */
        static String SETTING_AD_MULTI_STREAM = "setting_ad_multi_stream";//广告多码流

        /**
         * Defaults to true, so ads stay enabled unless a stored false is found.
         */
        public static boolean isAdEnabled(Context context) {
            try {
                return PreferencesUtils.getPreference(context, Constant.getConfigFileName(), SETTING_ADENABLED, Constant.DEFAULT_ADENABLED);
            } catch (Exception e) {
            }
            return Constant.DEFAULT_ADENABLED;
        }

        public static int getAdLoadTimeout(Context context) {
            try {
                return PreferencesUtils.getPreference(context, Constant.getConfigFileName(), SETTING_ADLOADTIMEOUT, Constant.DEFAULT_ADLOADTIMEOUT);
            } catch (Exception e) {
            }
            return Constant.DEFAULT_ADLOADTIMEOUT;
        }

        public static int getStuckLongestTime(Context context) {
            try {
                return PreferencesUtils.getPreference(context, Constant.getConfigFileName(), SETTING_STUCKLONGESTTIME, Constant.DEFAULT_STUCKLONGESTTIME);
            } catch (Exception e) {
            }
            return Constant.DEFAULT_STUCKLONGESTTIME;
        }

        public static int getMaxStuckTimes(Context context) {
            try {
                return PreferencesUtils.getPreference(context, Constant.getConfigFileName(), SETTING_MAXSTUCKTIMES, Constant.DEFAULT_MAXSTUCKTIMES);
            } catch (Exception e) {
            }
            return Constant.DEFAULT_MAXSTUCKTIMES;
        }

        public static int getMaxSinglePieceAdditionalPlayTime(Context context) {
            try {
                return PreferencesUtils.getPreference(context, Constant.getConfigFileName(), SETTING_MAXSINGLEPIECEADDITIONALPLAYTIME, Constant.DEFAULT_MAXSINGLEPIECEADDITIONALPLAYTIME);
            } catch (Exception e) {
            }
            return Constant.DEFAULT_MAXSINGLEPIECEADDITIONALPLAYTIME;
        }

        /**
         * Builds the same file name as Constant.getConfigFileName, but inline, so the current
         * sceneId applies here too.
         */
        public static int getXKXRequestTimeout(Context context) {
            try {
                return PreferencesUtils.getPreference(context, SETTING_CONFIG_NAME + (TextUtils.isEmpty(sceneId)?defaultSceneId:sceneId) + GlobalConfig.getAppid(), SETTING_XKXREQUESTTIMEOUT, Constant.DEFAULT_XKXREQUESTTIMEOUT);
            } catch (Exception e) {
            }
            return Constant.DEFAULT_XKXREQUESTTIMEOUT;
        }

        /**
         * Default 100. The preload delay default in the next getter is 30000.
         */
        public static int getAdPreloadMaxCacheSize(Context context) {
            try {
                return PreferencesUtils.getPreference(context, Constant.getConfigFileName(), SETTING_ADPRELOAD_MAXCACHESIZE, Constant.DEFAULT_ADPRELOAD_MAXCACHESIZE);
            } catch (Exception e) {

            }
            return Constant.DEFAULT_ADPRELOAD_MAXCACHESIZE;
        }

        public static int getAdPreloadTimeIntervalAfterLaunch(Context context) {
            try {
                return PreferencesUtils.getPreference(context, Constant.getConfigFileName(), SETTING_ADPRELOAD_TIMEINTERVALAFTERLAUNCH, Constant.DEFAULT_ADPRELOAD_TIMEINTERVALAFTERLAUNCH);
            } catch (Exception e) {
            }
            return Constant.DEFAULT_ADPRELOAD_TIMEINTERVALAFTERLAUNCH;
        }

        /**
         * Starts from 360, which is returned when the text is empty, the key is absent or the
         * parse throws. The ft value is looked up as its decimal string. Example with ft 2:
         * {"admultistream":{"2":500}} gives 500, and the older flat form {"2":500} also gives 500.
         * {"admultistream":{"4":500}} gives 360, because the nested object is used and has no "2".
         */
        public static int getADBitrateByFt(Context context, int ft) {
            int bitrate = 360;
            try {
                String adMultiBitrateStr = PreferencesUtils.getPreference(context, Constant.getConfigFileName(), SETTING_AD_MULTI_STREAM, "");
                if (!TextUtils.isEmpty(adMultiBitrateStr)) {
                    JSONObject adCBTTemp = new JSONObject(adMultiBitrateStr);
                    // When the wrapper key is present, only the nested object is searched. The
                    // flat form is used only when this key is missing.
                    if (adCBTTemp.has("admultistream")) {
                        JSONObject ad_multiStream = adCBTTemp.getJSONObject("admultistream");
                        String ft_str = Integer.toString(ft);
                        if (ad_multiStream.has(ft_str)) {
                            // getInt throws when the value is not numeric. The catch below then
                            // leaves bitrate at 360, because the assignment never happens.
                            bitrate = ad_multiStream.getInt(ft_str);
                        }
                    } else {//兼容老格式的配置项
                        String ft_str = Integer.toString(ft);
                        if (adCBTTemp.has(ft_str)) {
                            bitrate = adCBTTemp.getInt(ft_str);
                        }
                    }
                }
            } catch (Exception e) {

            }
            return bitrate;
        }
    }

    /**
     * Only the heartbeat interval lives here. Its default is 15000, read from the current scene's
     * file.
     */
    public static class Static {
        static String SETTING_HEARTBEATINTERVAL = "setting_heartbeatinterval";

        public static long getheartbeatinterval(Context context) {
            try {
                return PreferencesUtils.getPreference(context, Constant.getConfigFileName(), SETTING_HEARTBEATINTERVAL, Constant.DEFAULT_HEARTBEATINTERVAL);
            } catch (Exception e) {
            }
            return Constant.DEFAULT_HEARTBEATINTERVAL;
        }
    }

    /**
     * Settings for play-time ordering, read from the current scene's file with Constant defaults.
     */
    public static class PlayProcess {
        static String SETTING_PLAYPROCESS_PARALLELIZEDPLAYADREQ = "setting_parallelizedplayadreq";
        static String SETTING_PLAYPROCESS_PARALLELIZEDADTIMEOUTAFTERPLAY = "setting_parallelizedadtimeoutafterplay";
        static String SETTING__PLAYPROCESS_ENABLECARRIERSDK = "setting_enablecarriersdk";

        /**
         * Defaults to false. The timeout read by the next getter defaults to 2500.
         */
        public static boolean getParallelizedPlayAdReq(Context context) {
            try {
                return PreferencesUtils.getPreference(context, Constant.getConfigFileName(), SETTING_PLAYPROCESS_PARALLELIZEDPLAYADREQ, Constant.DEFAULT_PARALLELIZEDPLAYADREQ);
            } catch (Exception e) {
            }
            return Constant.DEFAULT_PARALLELIZEDPLAYADREQ;
        }

        public static int getParallelizedAdTimeoutAfterPlay(Context context) {
            try {
                return PreferencesUtils.getPreference(context, Constant.getConfigFileName(), SETTING_PLAYPROCESS_PARALLELIZEDADTIMEOUTAFTERPLAY, Constant.DEFAULT_PARALLELIZEDADTIMEOUTAFTERPLAY);
            } catch (Exception e) {
            }
            return Constant.DEFAULT_PARALLELIZEDADTIMEOUTAFTERPLAY;
        }

        /**
         * Defaults to true when nothing is stored or the read throws.
         */
        public static boolean getEnableCarrierSdk(Context context) {
            try {
                return PreferencesUtils.getPreference(context, Constant.getConfigFileName(), SETTING__PLAYPROCESS_ENABLECARRIERSDK, Constant.DEFAULT_ENABLECARRIERSDK);
            } catch (Exception e) {

            }
            return Constant.DEFAULT_ENABLECARRIERSDK;
        }
    }

    /**
     * Download and preload sizes and durations. They are read as longs from the current scene's
     * file.
     */
    public static class Download {
        static String SETTING_VIDEOHEADERSIZE = "setting_videoheadersize";
        static String SETTING_VIDEOHEADERFOLDERMAXSIZE = "setting_videoheaderfoldermaxsize";
        static String SETTING_VIDEOFULLMP4FOLDERMAXSIZE = "setting_videofullmp4foldermaxsize";
        static String SETTING_VIDEOHEADERMAXDURATION = "setting_videoheadermaxduration";


        static String SETTING_VIDEOPRELOADENABLETOPCONTROL = "setting_videopreloadenabletopcontrol";

        /**
         * Default 800. The folder caps default to 25600 and 51200, and the maximum duration to
         * 3000.
         */
        public static long getVideoHeaderSize(Context context) {
            try {
                return PreferencesUtils.getPreference(context, Constant.getConfigFileName(), SETTING_VIDEOHEADERSIZE, Constant.DEFAULT_VIDEOHEADERSIZE);
            } catch (Exception e) {
            }
            return Constant.DEFAULT_VIDEOHEADERSIZE;
        }

        public static long getVideoHeaderFolderMaxSize(Context context) {
            try {
                return PreferencesUtils.getPreference(context, Constant.getConfigFileName(), SETTING_VIDEOHEADERFOLDERMAXSIZE, Constant.DEFAULT_VIDEOHEADERFOLDERMAXSIZE);
            } catch (Exception e) {
            }
            return Constant.DEFAULT_VIDEOHEADERFOLDERMAXSIZE;
        }

        public static long getVideoFullMp4FolderMaxSize(Context context) {
            try {
                return PreferencesUtils.getPreference(context, Constant.getConfigFileName(), SETTING_VIDEOFULLMP4FOLDERMAXSIZE, Constant.DEFAULT_VIDEOFULLMP4FOLDERMAXSIZE);
            } catch (Exception e) {
            }
            return Constant.DEFAULT_VIDEOFULLMP4FOLDERMAXSIZE;
        }

        public static long getVideoHeaderMaxDuration(Context context) {
            try {
                return PreferencesUtils.getPreference(context, Constant.getConfigFileName(), SETTING_VIDEOHEADERMAXDURATION, Constant.DEFAULT_VIDEOHEADERMAXDURATION);
            } catch (Exception e) {
            }
            return Constant.DEFAULT_VIDEOHEADERMAXDURATION;
        }

        /**
         * The read uses true as its default, but the catch path returns false, so the two
         * fallbacks differ.
         */
        public static boolean getVideoPreloadEnableTopControl(Context context) {
            try {
                return PreferencesUtils.getPreference(context, Constant.getConfigFileName(), SETTING_VIDEOPRELOADENABLETOPCONTROL, true);
            } catch (Exception e) {

            }

            return false;
        }

        /**
         * The same key, read from a file named by an explicit app id and scene. An empty scene
         * maps to the default scene.
         */
        public static boolean getVideoPreloadEnableTopControl(Context context, String appid, String scence) {
            try {
                String fileName = new StringBuilder().append(SETTING_CONFIG_NAME).append(TextUtils.isEmpty(scence) ? defaultSceneId : scence).append(appid).toString();
                return PreferencesUtils.getPreference(context, fileName, SETTING_VIDEOPRELOADENABLETOPCONTROL, true);
            } catch (Exception e) {

            }

            return false;
        }
    }

    /**
     * Timing of the settings polling loop, used by getAllDefaultConfigOnUIThread for throttling
     * and rescheduling.
     */
    static class ConfigLoop {

        static String SETTING_CONFIGUREREQUESTPOLLINGINTERVAL = "setting_configureRequestPollingInterval";
        static String SETTING_CONFIGUREREQUESTMINIMUMINTERVAL = "setting_configureRequestMinimumInterval";
        static String SETTING_CONFIGUREREQUESTSTARTPLAYTIMEOUT = "setting_configureRequestStartPlayTimeout";

        /**
         * Adds random jitter to the stored polling interval so that repeated rounds do not fire at
         * a fixed period. Example: with the default 300000 and a deviation of 7, the random draw
         * 0.5 gives +30000, so the result is 330000.
         */
        static long getConfigInterval(Context context) {
            // Gives 0 to 9. Values 6 to 9, four of the ten, push the interval later. Values 0 to
            // 5, six of the ten, pull it earlier.
            int deviation = (int) (Math.random() * 10);
            int minus = 0;
            if (deviation > 5) {
                // The magnitude lies in [0, 60000), so the jitter never reaches a full minute in
                // either direction.
                minus = (int) (Math.random() * 60 * 1000);
            } else {
                minus = 0 - (int) (Math.random() * 60 * 1000);
            }
            long interval;
            try {
                interval = PreferencesUtils.getPreference(context, Constant.getConfigFileName(), SETTING_CONFIGUREREQUESTPOLLINGINTERVAL, Constant.DEFAULT_CONFIGUREREQUESTPOLLINGINTERVAL);
            } catch (Exception e) {
                interval = Constant.DEFAULT_CONFIGUREREQUESTPOLLINGINTERVAL;
            }
            return interval + minus;
        }

        /**
         * Read twice per round, once for the log and once for the due check, so both use the same
         * stored value unless it changes in between.
         */
        static long getConfigMiniInterval(Context context) {
            try {
                return PreferencesUtils.getPreference(context, Constant.getConfigFileName(), SETTING_CONFIGUREREQUESTMINIMUMINTERVAL, Constant.DEFAULT_CONFIGUREREQUESTMINIMUMINTERVAL);
            } catch (Exception e) {
            }
            return Constant.DEFAULT_CONFIGUREREQUESTMINIMUMINTERVAL;
        }

        /**
         * Default 20000. No caller of it in this class appears in the shown code.
         */
        static long getConfigStartPlayTimeout(Context context) {
            try {
                return PreferencesUtils.getPreference(context, Constant.getConfigFileName(), SETTING_CONFIGUREREQUESTSTARTPLAYTIMEOUT, Constant.DEFAULT_CONFIGUREREQUESTSTARTPLAYTIMEOUT);
            } catch (Exception e) {
            }
            return Constant.DEFAULT_CONFIGUREREQUESTSTARTPLAYTIMEOUT;
        }
    }
}
