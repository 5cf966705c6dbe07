/*
 * Constants shared by the evaluation module, declared in an interface so its fields are implicitly
 * static and final. Any implementing class can use them without a prefix. They cover module ids, a
 * page code and layer, a block of int codes from 256 to 272, and two switch key strings.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.config;

/**
 * 评价板块的常量
 */
public interface EvaluateConstant {

    // 各个模块的UID
    public final long EVA_MODELS_UID = 1L;
    public final long THEME_CLUB_MODELS_UID = 16L;
    public final long PRODUCT_MODELS_UID = 11L;


    /**
     * These page strings are fixed text, not numbers.
     */
    public final String PAGECODE = "10009";
    public final String PAGELAYER3 = "100052/null";
    /**
     * The int codes run from 256 to 272 with no value repeated, so a switch over them cannot hit
     * two cases at once. Any new code should take a value not already in use.
     */
    public final int SEND_LOGON = 256;
    public final int GET_CONSULTLIST_SUCESS_EMPTY = 257;
    public final int EVA_LIST_SELECT_LABEL = 258;
    public final int NO_SHOPSCONTENT_MSG = 259;
    public final int PUBLISHEVALUATE_SUCESS_BACK = 260;//评价成功返回到上一页
    // 评价板块
    public final int WAIT_EVA_ADS_REFRESH = 261;
    public final int UPLOAD_IMAGE_SUCCESS = 262;
    public final int UPLOAD_IMAGE_FILED = 263;
    public final int EVA_ADDEVA_RETURN = 264;

    public final int UPLOAD_VOICE_SUCCESS = 265;

    // 语音是默认值，即没有语音
    public final int VOICE_STATE_DEFAULT = 266;
    // 语音在下载中
    public final int VOICE_STATE_DOWNLOADING = 267;
    // 语音已下载
    public final int VOICE_STATE_DOWNLOADED = 268;
    // 快递服务评价返回
    public final int EVA_COURIEREVA_RETURN = 269;
    // 目标反回到上一页
    public final int MSG_TARGET_TO_NEXT = 270;
    // 重复上传图片
    public final int UPLOAD_IMAGE_REPEAT = 271;
    // 服务评价返回
    public final int EVA_SETTEREVA_RETURN = 272;

    /**
     * Plain string keys whose values come from somewhere else; only the key names are defined
     * here.
     */
    public final String EvaluteListSwitch = "ccalertshow"; // 开关
    public final String EvaluteListVersion = "evaappversion"; // 版本
}
