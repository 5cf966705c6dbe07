/*
 * Builds an after-sales progress entry from one JSON object. The constructor maps the service
 * status code to a localized status name, reads the other fields, and then fixes the picture and
 * order URLs so they start with http. mdValue starts as an empty string and isNoExposured starts
 * as true, and only their setters change them.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.model.orderv2;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.module.Module;

import org.json.JSONObject;

/**
 * 售后服务进度
 */
public class AnvyProgressInfo {
    private String srvType ;
    private String srvStatus ;
    private String srvCurrentStatusName ;
    private String srvCurrentStatusContext ;
    private String createtime ;
    private String cmmdtyPicUrl ;
    private String srvOrderMark ;
    private String srvOrderUrl ;
    private String mdValue = "";
    private boolean isNoExposured = true;

    public String getCmmdtyPicUrl() {
        return cmmdtyPicUrl;
    }

    public String getMdValue() {
        return mdValue;
    }

    public String getSrvCurrentStatusContext() {
        return srvCurrentStatusContext;
    }

    public String getSrvCurrentStatusName() {
        return srvCurrentStatusName;
    }

    public String getSrvOrderMark() {
        return srvOrderMark;
    }

    public String getSrvOrderUrl() {
        return srvOrderUrl;
    }

    public boolean isNoExposured() {
        return isNoExposured;
    }

    public AnvyProgressInfo(JSONObject obj){
        srvType = obj.optString("srvType");
        srvStatus = obj.optString("srvStatus");
        // Only E0001 and E0004 get their own string. Any other value falls through to the generic
        // name, including a missing srvStatus, for which optString gives an empty string.
        if("E0001".equals(srvStatus)){
            srvCurrentStatusName = Module.getApplication().getString(R.string.myebuy_anvy_e0001);
        }else if("E0004".equals(srvStatus)){
            srvCurrentStatusName = Module.getApplication().getString(R.string.myebuy_anvy_e0004);
        }else{
            srvCurrentStatusName = Module.getApplication().getString(R.string.myebuy_anvy_other);
        }
        srvCurrentStatusContext = obj.optString("srvCurrentStatusContext");
        createtime = obj.optString("createtime");
        cmmdtyPicUrl = obj.optString("cmmdtyPicUrl");
        srvOrderMark = obj.optString("srvOrderMark");
        srvOrderUrl = obj.optString("srvOrderUrl");
        // A value starting with "//" gets "http:" put in front, and a value starting with ":" gets
        // "http" put in front. Empty values are left alone, and so are values that already start
        // with http, which covers https too.
        if(!TextUtils.isEmpty(cmmdtyPicUrl)&&!cmmdtyPicUrl.startsWith("http")){
            if(cmmdtyPicUrl.startsWith(":")){
                cmmdtyPicUrl = "http"+cmmdtyPicUrl;
            }else{
                cmmdtyPicUrl="http:"+cmmdtyPicUrl;
            }
        }
        // The order link gets the same prefix rule as the picture URL.
        if(!TextUtils.isEmpty(srvOrderUrl)&&!srvOrderUrl.startsWith("http")){
            if(srvOrderUrl.startsWith(":")){
                srvOrderUrl = "http"+srvOrderUrl;
            }else{
                srvOrderUrl="http:"+srvOrderUrl;
            }
        }
    }

    public void setMdValue(String mdValue) {
        this.mdValue = mdValue;
    }

    public void setNoExposured(boolean noExposured) {
        isNoExposured = noExposured;
    }
}
