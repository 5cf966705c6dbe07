/*
 * Holds one header channel entry read from a JSON object. Keys missing from the object become
 * empty strings through optString, and HeadAttentionHelper rejects entries where the key fields
 * are empty.
 */
package com.mivaro.mobile.components.view.header;

import org.json.JSONObject;

public class HeadIocnBean {
    public String channelCode;
    public String color;
    public String eleName;
    public String elePic;
    public String elePic2;
    public String linkUrl;
    //本地判断的，接口不返回
    public boolean isMore;

    public HeadIocnBean(JSONObject jo) {
        channelCode = jo.optString("channelCode");
        color = jo.optString("color");
        eleName = jo.optString("eleName");
        elePic = jo.optString("elePic");
        elePic2 = jo.optString("elePic2");
        linkUrl = jo.optString("linkUrl");
    }
}
