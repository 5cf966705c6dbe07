/*
 * Reads the title-bar settings out of a JSON object, namely image, background, icon style and a
 * nested text block with size and color, into public fields; a null object leaves every field at
 * its Java default.
 */
package com.mivaro.mobile.ucwv.ui.title;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 类描述：头部信息初始化
 */

public class TitleInfo {
    public String titleImgAndroid;
    public String titleImg;
    public String backgroundColor;
    public int iconStyle;
    public String titleText;
    public int titleFontSize;
    public String titleFontColor;
    public TitleInfo(JSONObject titleInfo) {
        if (titleInfo == null) {
            return;
        }
        // titleImg is read only when imgAnd is empty, so if imgAnd has a value, titleImg stays
        // null.
        titleImgAndroid = titleInfo.optString("imgAnd");
        if (TextUtils.isEmpty(titleImgAndroid)) {
            titleImg = titleInfo.optString("img");
        }
        backgroundColor = titleInfo.optString("background");
        iconStyle = titleInfo.optInt("iconStyle");
        // When the txt object is absent, titleText and titleFontColor stay null and titleFontSize
        // stays 0.
        JSONObject textInfo = titleInfo.optJSONObject("txt");
        if (textInfo != null) {
            titleText = textInfo.optString("text");
            titleFontSize = textInfo.optInt("fontSize");
            titleFontColor = textInfo.optString("fontColor");
        }
    }


}
