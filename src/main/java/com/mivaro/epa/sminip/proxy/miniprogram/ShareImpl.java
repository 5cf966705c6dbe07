/*
 * Handles a share request from a mini-program whose parameters are packed into one url-style
 * string. share reads each value with getParam, builds the mini-program share parameters and the
 * list of share targets, then hands everything to ShareProxy. The share listener shows the
 * returned message and invokes success whatever the result code is. fail is invoked only when
 * shareUrl is null or empty.
 */
package com.mivaro.epa.sminip.proxy.miniprogram;

import android.app.Activity;
import android.text.TextUtils;

import com.facebook.react.bridge.Callback;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.mp.snmodule.share.ShareInterface;
import com.mivaro.mobile.mp.util.SMPLog;
import com.mivaro.share.ShareProxy;
import com.mivaro.share.bean.ShareWXminiParamsBean;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareImpl implements ShareInterface {


    @Override
    public void share(Activity activity, String shareUrl, Callback success, Callback fail) {
        if (!TextUtils.isEmpty(shareUrl)) {
            // Each key is looked up on its own, so keys can come in any order, and a missing key
            // gives null.
            String title = getParam(shareUrl, "title=");
            String content = getParam(shareUrl, "content=");
            String icon = getParam(shareUrl, "iconpath=");
            String target = getParam(shareUrl, "targeturl=");
            String shareWays = getParam(shareUrl, "shareWays=");

            String mpUserName = getParam(shareUrl, "mpUserName=");//小程序原始id
            String mpPath = getParam(shareUrl, "mpPath=");
            String withShareTicket = getParam(shareUrl, "withShareTicket=");
            String miniprogramType = getParam(shareUrl, "miniprogramType=");

            ShareWXminiParamsBean paramsBean = getShareWXminiParamsBean(mpUserName, mpPath, icon, withShareTicket, miniprogramType);
            String[] sharePaths = getSharePaths(shareWays);
            ShareProxy.ShareListener listener = new ShareProxy.ShareListener() {
                @Override
                public void callBack(final int resultCode, final String message) {
                    ToastUtil.showMessage(message);
                    success.invoke();
                }
            };
            ShareProxy.share(activity, 0, title, content, target, icon, null, paramsBean, listener, sharePaths);
        } else {
            fail.invoke();
        }
    }

    private ShareWXminiParamsBean getShareWXminiParamsBean(String userName, String path, String imageUrl, String withShareTicket, String miniprogramType) {
        JSONObject sharewxmini = new JSONObject();

        int type = 0;
        try {
            // On Android, org.json removes a key when put is given a null value, so a parameter
            // missing from shareUrl is left out of the object rather than stored as null.
            sharewxmini.put("userName", userName);
            sharewxmini.put("path", path);
            sharewxmini.put("hdImageUrl", imageUrl);

            // withShareTicket is sent as the string "true" unless the parameter is exactly
            // "false", so a missing or differently spelled value counts as true.
            String ticket = true + "";
            if ("false".equals(withShareTicket)) {
                ticket = "false";
            }

            // miniprogramType maps "1" to 1 and "2" to 2; anything else, null included, stays 0.
            if ("1".equals(miniprogramType)) {
                type = 1;
            } else if ("2".equals(miniprogramType)) {
                type = 2;
            }

            sharewxmini.put("withShareTicket", ticket);
            sharewxmini.put("miniprogramType", type);

        } catch (JSONException e) {
            // A JSONException stops filling the object at that point, and the bean is still built
            // from what was put before it.
            e.printStackTrace();
        }
        return new ShareWXminiParamsBean(sharewxmini);
    }

    private String getParam(String url, String param) {

        if (!TextUtils.isEmpty(url)) {
            // The key is matched as plain text at its first occurrence anywhere in the url, not
            // only directly after ? or &.
            int index = url.indexOf(param);
            if (index > -1) {
                int start = index + param.length();
                // A key at the very end with nothing after it, as in "a?title=", makes start equal
                // to the length, so null is returned rather than an empty string.
                if (start < url.length()) {
                    // The value runs to the next & or to the end of the url; for
                    // "a?title=Hi%20there&content=x" and key "title=" it is "Hi%20there", which
                    // decodes to "Hi there".
                    int end = url.indexOf("&", start);
                    if (end < 0) {
                        end = url.length();
                    }

                    if (end <= url.length()) {
                        String value = url.substring(start, end);
                        try {
                            // URLDecoder also turns + into a space, and a malformed % escape
                            // throws IllegalArgumentException out of getParam and share.
                            return URLDecoder.decode(value, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            SMPLog.e(e.getMessage());
                        }
                    }
                }
            }
        }
        return null;
    }


    /**
     * 获取分享方式
     */
    public String[] getSharePaths(String sharePathSign) {
        if (!TextUtils.isEmpty(sharePathSign)) {
            // Codes are split on commas and not trimmed, so " 6" matches nothing. Unknown codes
            // are dropped and repeated ones are kept: "1,6,9" gives WXChat and Weibo, and "1,1"
            // gives WXChat twice.
            String[] sign = sharePathSign.split(",");
            ArrayList<String> sharePath = new ArrayList<>();
            if (sign != null) {
                int length = sign.length;
                if (length > 0) {
                    for (int i = 0; i < length; i++) {
                        String path = SharePathEnum.getSharePath(sign[i]);
                        if (!TextUtils.isEmpty(path)) {
                            sharePath.add(path);
                        }
                    }
                    if (sharePath.size() > 0) {
                        String[] pahts = new String[sharePath.size()];
                        return sharePath.toArray(pahts);
                    }
                }
            }
        }
        // An empty input, or one with no known code, falls back to all five targets in this order,
        // with WXFriends first.
        return new String[]{SharePathEnum.WXFriends.getSharePath(), SharePathEnum.WXChat.getSharePath(), SharePathEnum.QQChat.getSharePath(), SharePathEnum.QQZone.getSharePath(), SharePathEnum.Weibo.getSharePath()};
    }

    /**
     * Maps each numeric share-way code to the target name passed to ShareProxy; code 5 has no
     * entry.
     */
    public enum SharePathEnum {
        WXChat("1", "WXChat"),//微信聊天
        WXFriends("2", "WXFriends"),//微信朋友圈
        QQChat("3", "QQChat"),//QQ聊天
        QQZone("4", "QQZone"),//QQ空间
        Weibo("6", "Weibo");//微博

        private String shareWay;
        private String sharePath;

        SharePathEnum(String way, String path) {
            this.shareWay = way;
            this.sharePath = path;
        }

        /**
         * Scans the constants in declaration order and returns the first matching target name, or
         * null for an unknown or null code.
         */
        public static String getSharePath(String way) {
            for (SharePathEnum path : SharePathEnum.values()) {
                if (path.shareWay.equals(way)) {
                    return path.sharePath;
                }
            }
            return null;
        }

        public String getSharePath() {
            return sharePath;
        }
    }

}
