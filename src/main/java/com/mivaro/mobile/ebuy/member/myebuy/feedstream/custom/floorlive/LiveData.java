/*
 * Turns one live-stream feed item's JSON into string fields that the view holder reads, and
 * reports whether the item is live. parseResponse runs parseFields to copy each recognised key
 * into its field, then judges liveness from onlineFlag alone. Each method first asks PatchProxy
 * whether a patch replaces it; when the result is supported, the patched value is returned and the
 * body below is skipped.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floorlive;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamBaseData;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;

import org.json.JSONObject;

public class LiveData extends FeedStreamBaseData {
    /**
     * Shared by the PatchProxy.proxy checks at the top of every method in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    //直播
    public String linkUrl = "";
    public String title = "";
    public String onlineFlag = "";
    public String headPic = "";
    public String nickName = "";
    public String coverUrl = "";
    public String mockCount = "";

    @Override
    public boolean parseResponse(JSONObject jsonObject, SuningJsonTask suningJsonTask) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject, suningJsonTask}, this, changeQuickRedirect, false, 4750, new Class[]{JSONObject.class, SuningJsonTask.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Fields are filled before the flag test, so an item that is not live still carries its
        // title, cover and other values.
        parseFields(jsonObject);
        // Only an onlineFlag of exactly "1" returns true: {"onlineFlag":"1"} gives true, while
        // {"onlineFlag":"0"} or {} (flag left as "") gives false.
        return TextUtils.equals("1", this.onlineFlag);
    }

    private void parseFields(JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 4749, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each key is copied only when present, so an absent key keeps the field's earlier value,
        // which is "" on a fresh instance.
        if (jsonObject.has("onlineFlag")) {
            this.onlineFlag = jsonObject.optString("onlineFlag");
        }
        if (jsonObject.has("recordId")) {
            jsonObject.optString("recordId");
        }
        if (jsonObject.has("headPic")) {
            this.headPic = jsonObject.optString("headPic");
        }
        // nickName wins when both keys exist; nick is read only when nickName is absent.
        if (jsonObject.has("nickName")) {
            this.nickName = jsonObject.optString("nickName");
        } else if (jsonObject.has("nick")) {
            this.nickName = jsonObject.optString("nick");
        }
        if (jsonObject.has("coverUrl")) {
            this.coverUrl = jsonObject.optString("coverUrl");
        }
        if (jsonObject.has("conferenceFlag")) {
            jsonObject.optString("conferenceFlag");
        }
        if (jsonObject.has("videoUseType")) {
            jsonObject.optString("videoUseType");
        }
        if (jsonObject.has("title")) {
            this.title = jsonObject.optString("title");
        }
        if (jsonObject.has("linkUrl")) {
            this.linkUrl = jsonObject.optString("linkUrl");
        }
        if (jsonObject.has("mockCount")) {
            this.mockCount = jsonObject.optString("mockCount");
        }
        if (jsonObject.has("elementName")) {
            jsonObject.optString("elementName");
        }
        if (jsonObject.has("imgUrl")) {
            jsonObject.optString("imgUrl");
        } else if (jsonObject.has("imageUrl")) {
            jsonObject.optString("imageUrl");
        }
        if (jsonObject.has("isEffect")) {
            jsonObject.optString("isEffect");
        }
        if (jsonObject.has("videoRefer")) {
            jsonObject.optString("videoRefer");
        }
        if (jsonObject.has("picUrl")) {
            jsonObject.optString("picUrl");
        }
        if (jsonObject.has("elementDesc")) {
            jsonObject.optString("elementDesc");
        }
        if (jsonObject.has("property")) {
            jsonObject.optString("property");
        }
        if (jsonObject.has("distributionScene")) {
            jsonObject.optString("distributionScene");
        }
        if (jsonObject.has("taskId")) {
            jsonObject.optString("taskId");
        }
    }
}
