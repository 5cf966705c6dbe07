/*
 * Holds the lowercase event tokens that a player reports as heartbeat actions, covering playback,
 * pause, buffering, dragging, bitrate switching, ad phases, payment and login popups, and network
 * changes. SNStatsHeartBeat.onEvent accepts any such string and stores it as the action event
 * before handing the params to SNStatisticsManager. The periodic heartbeat there uses the literal
 * "hb", which is not one of these fields. Each ad phase (first, mid, pause, tail) has three
 * tokens: a start, a start after its material has downloaded, and an end.
 */
package com.mivaro.oneplayer.commonutils.snstatistics.heartbeat;

/**
 * The fields are static but not final, so they are not compile-time constants. They cannot serve
 * as switch case labels, and an assignment anywhere changes the token every later reader sends.
 * Start and end pairs such as buffer_start and buffer_end are separate values, and nothing here
 * checks that they are paired.
 */
public class HeartBeatAction {


    //开机启动服务，初始化盒子相关信息
    public static String HB_INIT = "init";
    //向服务端发送请求
    public static String HB_OREQSDK = "oreqsdk";
    //向服务端请求返回结果
    public static String HB_ORETSDK = "oretsdk";
    //调DOG开始拉流
    public static String HB_ORESSDK = "oressdk";
    //首广告开始
    public static String HB_ADF_START = "adf_start";
    //首广告物料下载完成启播
    public static String HB_ADF_M_START = "adf_m_start";
    //首广告结束
    public static String HB_ADF_END = "adf_end";
    //中插广告开始
    public static String HB_ADM_START = "adm_start";
    //中插广告物料下载完成启播
    public static String HB_ADM_M_START = "adm_m_start";
    //中插广告结束
    public static String HB_ADM_END = "adm_end";
    //暂停广告开始
    public static String HB_ADMI_START = "admi_start";
    //暂停广告物料下载完成启播
    public static String HB_ADMI_M_START = "admi_m_start";
    //暂停广告结束
    public static String HB_ADMI_END = "admi_end";
    //尾广告开始
    public static String HB_ADB_START = "adb_start";
    //尾片物料下载完成启播
    public static String HB_ADB_M_START = "adb_m_start";
    //尾广告结束
    public static String HB_ADB_END = "adb_end";
    //非广告阶段开始播放
    public static String HB_PLAY = "play";
    //暂停按钮弹出时调用
    public static String HB_PAUSE = "pause";
    //点击暂停按钮后，继续播放的时候
    public static String HB_RESUME = "resume";
    //缓冲开始时调用
    public static String HB_BUFFER_START = "buffer_start";
    //缓冲结束时调用
    public static String HB_BUFFER_END = "buffer_end";
    //拖动开始调用
    public static String HB_DRAG_START = "drag_start";
    //拖动结束时候调用
    public static String HB_DRAG_END = "drag_end";
    //码流切换时间开始调用
    public static String HB_BITSWITCH_START = "bitswitch_start";
    //码流切换成功ok
    public static String HB_BITSWITCH_S = "bitswitch_s";
    //码流切换失败调用
    public static String HB_BITSWITCH_F = "bitswitch_f";
    //切换画中画调用
    public static String HB_PV_SWITCH = "pv_switch";
    //点击截屏
    public static String HB_SNAPSHOT = "snapshot";
    //截屏的分享取消
    public static String HB_SNAPSHOTSHARE_CANCEL = "snapshotshare_cancel";
    //截屏的分享点击
    public static String HB_SNAPSHOTSHARE_CLICK = "snapshotshare_click";
    //支付弹出调用
    public static String HB_PAYMENT_POP = "payment_pop";
    //弹出的支付被关闭
    public static String HB_PAYMENT_CLOSE = "payment_close";
    //查看节目单
    public static String HB_RT_LIVE = "rt_live";
    //点击广告关闭
    public static String HB_AD_CLOSE = "ad_close";
    //登录框弹出
    public static String HB_LOGIN_POP = "login_pop";
    //登录框关闭
    public static String HB_LOGIN_CLOSE = "login_close";
    //点击全息收听
    public static String HB_AUDIOMODE_CLICK = "audiomode_click";
    //播放错误
    public static String HB_PLAY_ERROR = "play_error";
    //点击切台
    public static String HB_SWITCH_BACK = "switch_back";
    //点击回看
    public static String HB_RT_BACK = "rt_back";
    //网络wifi转流量
    public static String HB_WIFI2MOB = "wifi2mob";
    //网络流量转wifi
    public static String HB_MOB2WIFI = "mob2wifi";
    //网络周期心跳时间
    public static String HB_NT_BREAK = "nt_break";
    //播放完成
    public static String HB_END_VIDEO = "end_video";
    //退出播放
    public static String HB_END = "end";
}
