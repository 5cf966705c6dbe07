/*
 * Holds the sharing details a page supplies, copied out of a JSON object into public string
 * fields, with a readable dump for logging. Callers either fill the fields by hand after the empty
 * constructor, or pass the JSON to the second constructor, which reads every field in one pass. No
 * field is checked or changed after it is set. toString can be replaced at run time through the
 * PatchProxy redirect, the same way the other classes in this package do it.
 */
package com.mivaro.mobile.ucwv.ui.title;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

/**
 * 类描述：分享信息类
 */

public class ShareInfo {

    /**
     * Redirect that PatchProxy looks up on entry to toString; it stays null unless a patch has
     * been installed.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public String appType;
    public String title;
    public String context;
    public String shareurl;
    public String shareimg;
    public String wxCircleTitle;
    public String posterImgUrl;
    public String posterQrCodeUrl;
    public String giftContent;
    public String longPostImgUrl;
    public String pusherProductType;
    public String pusherChannel;
    public String shopCode;
    public String miniProgramUserName;
    public String miniProgramPath;
    public String shareWays;
    public String miniProgramScreenshot;
    public String tokenMessage;
    public ShareInfo() {
    }

    /**
     * Each value comes from optString, so a missing key gives an empty string rather than null.
     * Several keys differ from the field names: content goes into context, targetUrl into
     * shareurl, iconUrl into shareimg and longPosterImgUrl into longPostImgUrl. A null object
     * leaves every field null.
     */
    public ShareInfo(JSONObject result) {
        if (result != null) {
            appType = result.optString("appType");
            title = result.optString("title");
            context = result.optString("content");
            shareurl = result.optString("targetUrl");
            shareimg = result.optString("iconUrl");
            wxCircleTitle = result.optString("wxCircleTitle");
            posterImgUrl = result.optString("posterImgUrl");
            posterQrCodeUrl = result.optString("posterQrCodeUrl");
            giftContent = result.optString("giftContent");
            longPostImgUrl = result.optString("longPosterImgUrl");
            pusherProductType = result.optString("pusherProductType");
            pusherChannel = result.optString("pubsherChannel");
            shopCode = result.optString("shopCode");
            miniProgramUserName = result.optString("miniProgramUserName");
            miniProgramPath = result.optString("miniProgramPath");
            shareWays = result.optString("shareWays");
            miniProgramScreenshot = result.optString("miniProgramScreenshot");
            tokenMessage = result.optString("tokenMessage");

        }
    }

    @Override
    public String toString() {
        // When PatchProxy reports isSupported, the patched string is returned and the default
        // format below is skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 32431, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Each value is wrapped in single quotes, so a field that was never set prints as 'null'
        // and an empty one prints as ''.
        return "ShareInfo{" +
                "appType='" + appType + '\'' +
                ", title='" + title + '\'' +
                ", context='" + context + '\'' +
                ", shareurl='" + shareurl + '\'' +
                ", shareimg='" + shareimg + '\'' +
                ", wxCircleTitle='" + wxCircleTitle + '\'' +
                ", posterImgUrl='" + posterImgUrl + '\'' +
                ", posterQrCodeUrl='" + posterQrCodeUrl + '\'' +
                ", giftContent='" + giftContent + '\'' +
                ", longPostImgUrl='" + longPostImgUrl + '\'' +
                ", pusherProductType='" + pusherProductType + '\'' +
                ", pusherChannel='" + pusherChannel + '\'' +
                ", shopCode='" + shopCode + '\'' +
                ", miniProgramUserName='" + miniProgramUserName + '\'' +
                ", miniProgramPath='" + miniProgramPath + '\'' +
                ", shareWays='" + shareWays + '\'' +
                ", miniProgramScreenshot='" + miniProgramScreenshot + '\'' +
                ", tokenMessage='" + tokenMessage + '\'' +
                '}';
    }
}
