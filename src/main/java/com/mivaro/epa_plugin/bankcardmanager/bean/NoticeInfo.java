/*
 * Holds a notice's text, link and title, parsed from a JSON string nested in the result's
 * ResponseData field.
 */
package com.mivaro.epa_plugin.bankcardmanager.bean;

import android.text.TextUtils;

import com.mivaro.epa_plugin.net.response.ResponseBean;

import java.io.Serializable;

import org.json.JSONObject;

public class NoticeInfo extends ResponseBean implements Serializable{
    private String noticeInfo;
    private String url;
    private String noticeTitle;

    @Override
    public void parseResult(JSONObject result) {
        super.parseResult(result);
        try {
            // ResponseData carries JSON as text, so it is parsed a second time; an absent or empty
            // value leaves all three fields null on a fresh object.
            if (result.has("ResponseData")) {
                String data = result.getString("ResponseData");
                if (!TextUtils.isEmpty(data)) {
                    // Text that is not a JSON object raises JSONException, which is rethrown
                    // unchecked below.
                    JSONObject object = new JSONObject(result.getString("ResponseData"));
                    if (object.has("noticeInfo")) {
                        noticeInfo = object.getString("noticeInfo");
                    }
                    if (object.has("url")) {
                        url = object.getString("url");
                    }
                    if (object.has("noticeTitle")) {
                        noticeTitle = object.getString("noticeTitle");
                    }

                }
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public NoticeInfo(JSONObject result) {
        super(result);
    }
    /**
     * Nothing is parsed here itself; the fields stay null until parseResult runs.
     */
    public NoticeInfo() {
        super();
    }

    public String getNoticeInfo() {
        return noticeInfo;
    }

    public String getUrl() {
        return url;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    // 原样抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
