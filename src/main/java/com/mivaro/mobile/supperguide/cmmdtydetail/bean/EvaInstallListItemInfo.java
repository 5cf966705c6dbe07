/*
 * Builds one installation review entry from a JSON object by copying the install text, star count
 * and creation time, plus the author's display fields taken from a nested userInfo object.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 小贴士商品安装评价
 */
public class EvaInstallListItemInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public String installContent;
    public int qualityStar;
    public String nickName;
    public String levelName;
    public String isVip;
    public String imgUrl;//头像
    public String createTime;

    public EvaInstallListItemInfo(JSONObject jsonObject) {
        //安装相关内容
        installContent = jsonObject.optString("installContent");
        qualityStar = jsonObject.optInt("qualityStar");
        // When userInfo is absent or not an object, nickName, levelName, isVip and imgUrl stay
        // null, whereas missing top-level keys give "" from optString and 0 from optInt.
        JSONObject userInfo = jsonObject.optJSONObject("userInfo");
        if (userInfo != null) {
            nickName = userInfo.optString("nickName");
            levelName = userInfo.optString("levelName");
            isVip = userInfo.optString("isVip");
            imgUrl = userInfo.optString("imgUrl");
        }
        createTime = jsonObject.optString("createTime");
    }
}
