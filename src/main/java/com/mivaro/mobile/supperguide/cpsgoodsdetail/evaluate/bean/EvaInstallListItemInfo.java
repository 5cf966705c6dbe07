/*
 * Reads one entry from a JSON object: its install comment, star rating, creation time and the
 * nested user's name, level, VIP flag and avatar URL.
 */
package com.mivaro.mobile.supperguide.cpsgoodsdetail.evaluate.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 评论邻
 *
 */

public class EvaInstallListItemInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    //评论内容
    public String installContent;
    //评分等级
    public int qualityStar;


    //用户昵称
    public String nickName;
    //等级
    public String levelName;
    //是否是VIP
    public String isVip;
    //头像图片地址
    public String imgUrl;

    //发表时间
    public String createTime;

    public EvaInstallListItemInfo(JSONObject json) {
        installContent = json.optString("installContent");
        qualityStar = json.optInt("qualityStar");

        //用户头像
        JSONObject userInfo = json.optJSONObject("userInfo");
        // Without a userInfo object the four user fields stay null, whereas missing keys inside it
        // or at the top level give empty strings or 0.
        if (userInfo != null) {
            nickName = userInfo.optString("nickName");
            levelName = userInfo.optString("levelName");
            isVip = userInfo.optString("isVip");
            imgUrl = userInfo.optString("imgUrl");
        }
        createTime = json.optString("createTime");
    }
}
