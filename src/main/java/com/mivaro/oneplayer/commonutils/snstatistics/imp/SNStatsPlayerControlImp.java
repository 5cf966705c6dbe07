/*
 * Records statistics for player control actions by writing into the inherited builder, dacBuilder
 * and dacOnlineBuilder and into flags on snStatsBase. play does most of the work: it clears
 * per-play flags, copies fields from the PlayInfo, then from the provider's SNStatsInfoBean, then
 * device, network and app details, so later setters overwrite earlier ones. switchQuality and
 * seekTo only set flags, plus a heartbeat for a quality switch, and destroy ends the play once.
 * Each builder is null-checked, so an absent one is skipped.
 */
package com.mivaro.oneplayer.commonutils.snstatistics.imp;

import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.mivaro.oneplayer.commonutils.control.IControlProvider;
import com.mivaro.oneplayer.commonutils.control.callback.IPlayerControlCallBack;
import com.mivaro.oneplayer.commonutils.control.model.PlayInfo;
import com.mivaro.oneplayer.commonutils.control.model.SNStatsInfoBean;
import com.mivaro.oneplayer.commonutils.localconfig.GlobalConfig;
import com.mivaro.oneplayer.commonutils.snstatistics.heartbeat.HeartBeatAction;
import com.mivaro.oneplayer.commonutils.snstatistics.heartbeat.SNStatsHeartBeat;
import com.mivaro.oneplayer.utils.ParseUtil;
import com.mivaro.oneplayer.utils.device.DeviceInfo;
import com.mivaro.oneplayer.utils.log.LogUtils;
import com.mivaro.oneplayer.utils.network.NetworkUtils;

import java.util.Map;

public class SNStatsPlayerControlImp extends SNStatsAbs implements IPlayerControlCallBack {

    /**
     * Package-private, so instances can only be created by code in this package.
     */
    SNStatsPlayerControlImp() {
    }

    @Override
    public void play(PlayInfo playInfo, IControlProvider controlProvider) {
        LogUtils.error("SNStats 统计点击播放按钮 SNStatsPlayerControlImp ===== play"
                + " time:" + System.currentTimeMillis());
        // The shared SNStatsBase gets the provider and has these flags cleared at every play, so
        // flag values from an earlier play do not carry over; when snStatsBase is null nothing is
        // recorded there.
        if (snStatsBase != null) {
            snStatsBase.timePushPlayBtn = SystemClock.elapsedRealtime();
            snStatsBase.controlProvider = controlProvider;
            snStatsBase.isFirstAdShow = false;
            snStatsBase.isGetTotalTime = false;
            snStatsBase.isNeedTSaveData = false;
        }
        // Read before the playInfo null check; the stat map is passed to builder further down, and
        // mAuthBean feeds all three builders when non-null.
        Map<String, String> sItemMapCache = controlProvider.getStatMap();
        SNStatsInfoBean mAuthBean = controlProvider.getSnStatsInfoBean();
        if (playInfo != null) {
            if (builder != null) {
                builder.setPlaySource(playInfo.getViewFrom());
                // For live play an empty or null vid is skipped so the builder keeps its previous
                // video id; for on-demand play the vid is always written, even when empty.
                if (playInfo.isLive()) {
                    // 直播
                    if (!TextUtils.isEmpty(playInfo.getVid())) {
                        builder.setVideoId(playInfo.getVid());
                    }
                } else {
                    // 点播
                    builder.setVideoId(playInfo.getVid());
                }
                // Set from GlobalConfig here, but replaced by mAuthBean.getPreviousId() further
                // down whenever mAuthBean is non-null.
                builder.setPreviousId(GlobalConfig.getPreviousID());
                String vType = playInfo.isAudioMode() ? "1" : "0";
                builder.setPlayModeType(vType);
                builder.setFt(String.valueOf(playInfo.getFt()));
                // ft is always written, but ftNow is blank for a negative level: ft -1 gives ft
                // "-1" and ftNow "", ft 2 gives "2" for both.
                builder.setFtNow(playInfo.getFt() < 0 ? "" : String.valueOf(playInfo.getFt()));
                builder.setMobileResponseTime(String.valueOf(playInfo.getCarrierShowTime()));
                builder.setPlayId(playInfo.getVvid());
                builder.setTokenId(playInfo.getTokenId());
                builder.setProgramNature(playInfo.getProgramNature());

                String url = playInfo.getUrl();
                if (!TextUtils.isEmpty(url)) {
                    Uri urlUri = Uri.parse(url);
                    builder.setUrlscheme(urlUri.getScheme());
                    builder.setUrlhost(urlUri.getHost());
                    String name = urlUri.getLastPathSegment();
                    builder.setUrlfilename(name);
                    // 域名/应用名/流名称.文件扩展名
                    //   取得流的文件扩展名
                    String ext = "";
                    // Takes the last dot-separated part: "live.m3u8" gives "m3u8", "a.b.mp4"
                    // gives "mp4". "name." splits to one part, so the ext is not set and the old
                    // value stays.
                    if (name != null && name.contains(".")) {
                        String[] arr = name.split("\\.");
                        if (arr.length > 1) {
                            ext = arr[arr.length - 1];
                            builder.setUrlext(ext);
                        }
                    }
                }
            }

            if (dacBuilder != null) {
                if (playInfo.isLive()) {
                    // Live plays get interface type "4" and on-demand plays "3"; the online
                    // builder below uses "2" and "0" for the same split.
                    dacBuilder.setInterfaceType("4");
                } else {
                    dacBuilder.setInterfaceType("3");
                }
                dacBuilder.setSource(ParseUtil.parseInt(playInfo.getViewFrom()));
                // A terminal category of 0 is not written, so the builder keeps whatever value it
                // already had.
                if (playInfo.getTerminalCategory() != 0) {
                    dacBuilder.setTerminalCategory(playInfo.getTerminalCategory());
                }
                dacBuilder.setVvid(playInfo.getVvid());
                dacBuilder.setTokenid(playInfo.getTokenId());
                dacBuilder.setPushid(ParseUtil.parseInt(playInfo.getPushId()));
                dacBuilder.setRefurl(playInfo.getUrl());
                dacBuilder.setPlaymode2(playInfo.isAudioMode() ? 1 : 0);
                // Like builder's previous id, this is overwritten from mAuthBean below when
                // mAuthBean is non-null.
                dacBuilder.setPvid(GlobalConfig.getPreviousID());
            }

            if (dacOnlineBuilder != null) {
                dacOnlineBuilder.setLiveondemand(playInfo.isLive() ? "2" : "0");
                dacOnlineBuilder.setVvid(playInfo.getVvid());
                dacOnlineBuilder.setUsername(playInfo.getUsername());
            }
        }

        // This block runs even when playInfo is null, so the timestamps, the stat map and the
        // running flag are set whenever builder exists.
        if (builder != null) {
            // Two separate elapsedRealtime reads, so these two values and
            // snStatsBase.timePushPlayBtn can differ by the time between calls.
            builder.timePushPlayBtn = SystemClock.elapsedRealtime();
            builder.time_point_start = SystemClock.elapsedRealtime();
            builder.setMap(sItemMapCache);
            builder.setSdkRuning("1");
            if (mAuthBean != null) {
                builder.setDetailCost(mAuthBean.getDetailCost());
                builder.setTab(mAuthBean.getTab());
                builder.setPlayForm(mAuthBean.getPlayForm());
                builder.setThirdSource(mAuthBean.getThirdSource());
                builder.setTvSection(mAuthBean.getTvSection());
                builder.setPreviousId(mAuthBean.getPreviousId());
                builder.setRecstats(mAuthBean.getRecstats());
                builder.setDevicePushType(mAuthBean.getDevicePushType());
                builder.setTimeDetail(mAuthBean.getTimeDetail());
                // 详情页数据返回时间点
                builder.setDetailReady(mAuthBean.getDetailReady());
                builder.setTimeAll(mAuthBean.getTimeAll());
                builder.setChannelType("1");

                builder.setBaikeId(mAuthBean.getBaikeId());
                builder.setCityCode(mAuthBean.getCityCode());
                builder.setLianBo(mAuthBean.getLianBo());
                builder.setPlayFailureDuration(mAuthBean.getPlayFailureDuration());
                builder.setSetName(mAuthBean.getSetName());
            }
        }

        if (dacBuilder != null) {
            if (mAuthBean != null) {
                // 用户状态
                dacBuilder.setUserkind(mAuthBean.getUserKind());
                dacBuilder.setUsermode(mAuthBean.getUsermode());
                // The passport id is copied only for user kinds 0 and 1; for any other kind it
                // keeps its previous value.
                if (mAuthBean.getUserKind() == 0 || mAuthBean.getUserKind() == 1) {
                    dacBuilder.setPassportid(mAuthBean.getPassportid());
                }
                dacBuilder.setLianbo(ParseUtil.parseInt(mAuthBean.getLianBo()));
                dacBuilder.setDetailcost(ParseUtil.parseInt(mAuthBean.getDetailCost()));
                dacBuilder.setTab(mAuthBean.getTab());
                dacBuilder.setPlayForm(mAuthBean.getPlayForm());
                dacBuilder.setPvid(mAuthBean.getPreviousId());
                dacBuilder.setYxid(mAuthBean.getYxid());
                dacBuilder.setDevicepushtype(mAuthBean.getDevicepushtype());
                dacBuilder.setReferpage(mAuthBean.getReferpage());
                dacBuilder.setRecstats(mAuthBean.getRecstats());
                dacBuilder.setLocation(mAuthBean.getLocation());
                dacBuilder.setGDCityCode(mAuthBean.getCityCode());
                dacBuilder.setBPPTopId(mAuthBean.getBPPTopId());
                dacBuilder.setBPPSecendId(mAuthBean.getBPPSecendId());
                dacBuilder.setRoomid(mAuthBean.getRoomId());
                dacBuilder.setPlayForm(mAuthBean.getPlayForm());
                dacBuilder.setDevicepushtype(mAuthBean.getDevicepushtype());
                dacBuilder.setVipType(mAuthBean.getVipType());
                dacBuilder.setTimeBetweenDetailStartAndEnd(mAuthBean.getDetailCost());
            }
            // Device and app details from here on are written whether or not mAuthBean is present.
            dacBuilder.setUid(GlobalConfig.getUuid(mContext));
            // 版本号
            dacBuilder.setTerminalVersion(GlobalConfig.getAppVer());
            // 联网方式
            int nt = NetworkUtils.getNetworkType(mContext);
            // Maps the NetworkUtils type to dacBuilder's access type: 0 becomes 1, 1 becomes 0,
            // and any other value becomes -1.
            if (nt == 0) {
                dacBuilder.setAccessType(1);
            } else if (1 == nt) {
                dacBuilder.setAccessType(0);
            } else {
                dacBuilder.setAccessType(-1);
            }
            // Joined with "|", e.g. a device reporting maker "A", model "B" and device "C" gives
            // "A|B|C".
            dacBuilder.setUserType(Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.DEVICE);
            dacBuilder.setOSVersion(Build.VERSION.SDK_INT + "");
            // The same UUID as setUid, followed by "|" and the MAC address.
            dacBuilder.setDeviceID(GlobalConfig.getUuid(mContext) + "|" + NetworkUtils.getMacAddress(mContext));
            dacBuilder.setSdkruning(1);

            String cpuArch = DeviceInfo.getCpuArch();
            dacBuilder.setCpuModule(cpuArch);
            // This resolution from DeviceInfo is replaced a few lines down by the one from the
            // context's DisplayMetrics, which is the value that remains.
            dacBuilder.setResolution(DeviceInfo.getDisplayWidth(mContext) + "x" + DeviceInfo.getDisplayHeight(mContext));
            // 渠道号
            dacBuilder.setChannel(GlobalConfig.getChannel(mContext));
            //输出分辨率
            final DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            dacBuilder.setResolution(dm.widthPixels + "x" + dm.heightPixels);

            dacBuilder.setOSVersion2(Build.VERSION.RELEASE);
            dacBuilder.setCpu(Build.CPU_ABI);
            //内存大小
            dacBuilder.setRam(DeviceInfo.getTotalMemory(mContext));
        }
        if (dacOnlineBuilder != null) {
            // The online builder takes the UUID as user id and the bare MAC address as device id,
            // whereas dacBuilder joins the two.
            dacOnlineBuilder.setUserid(GlobalConfig.getUuid(mContext));
            dacOnlineBuilder.setDeviceid(NetworkUtils.getMacAddress(mContext));
            dacOnlineBuilder.setPlt(GlobalConfig.getAppPlt());
            dacOnlineBuilder.setTunnel(GlobalConfig.getChannel(mContext));

            if (mAuthBean != null) {
                dacOnlineBuilder.setBPPInfoID(mAuthBean.getBPPInfoID());
                dacOnlineBuilder.setBPPTopID(mAuthBean.getBPPTopId());
                dacOnlineBuilder.setBPPSecendID(mAuthBean.getBPPSecendId());
            }
        }
        LogUtils.error("SNStats 统计点击播放按钮 SNStatsPlayerControlImp play"
                + " end");
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void switchQuality(int level) {
        LogUtils.error("SNStats 统计 --》 点击了切换码流了 SNStatsIPlayerImp ===== onFtChanged ft:" + level);
        // The flags are set before the builder check, so they change even when builder is null and
        // no heartbeat is sent.
        if (snStatsBase != null) {
            snStatsBase.isNeedTSaveData = true;
            snStatsBase.isChangeFt = true;
        }
        if (builder == null) {
            return;
        }
        builder.setFt(String.valueOf(level));
        builder.setFtNow(level < 0 ? "" : String.valueOf(level));
        SNStatsHeartBeat.onEvent(HeartBeatAction.HB_BITSWITCH_START, builder);
    }

    @Override
    public void seekTo(long position) {
        if (null != snStatsBase) {
            // Only a flag is set; the seek position is not recorded.
            snStatsBase.isSeek = true;
        }
    }

    @Override
    public void stop() {
        // Only logs; ending the play statistics happens in destroy.
        LogUtils.error("SNStats ==================================>>>>>>>>stop");

    }

    @Override
    public void destroy() {
        // The null check inside the expression keeps this log from failing when snStatsBase is
        // null.
        LogUtils.error("SNStats ==================================>>>>>>>>destroy isPlayComplete:" + (null != snStatsBase && snStatsBase.isPlayComplete));
        // isPlayComplete keeps the end from being reported twice: the first destroy sets it and
        // calls playComplete, and a second destroy returns early. With a null snStatsBase there is
        // no such check and playComplete runs on every call.
        if (null != snStatsBase) {
            if (snStatsBase.isPlayComplete) {
                return;
            }
            snStatsBase.isPlayComplete = true;
        }
        playComplete();
    }

}
