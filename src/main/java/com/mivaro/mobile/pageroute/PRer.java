package com.mivaro.mobile.pageroute;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

/**
 * 此类用于定义各路由的类的父类
 */
public abstract class PRer {

    public static final String KEY_SOURCE = "source"; //int
    public static final String KEY_ADID = "adId"; //String 用于解析的字符串

    /**
     * 路由至指定Context
     * @param context
     * @param source
     * @param adTypeCode
     * @param param Bundle传递外部参数，支持String,int,double,float,boolean，Serializable(Bean等对象序列化)等
     * @return
     */
    public abstract boolean route(Context context, int source, int adTypeCode, Bundle param);


    /**
     * 路由至指定V4 Fragment
     * @param fragment
     * @param source
     * @param adTypeCode
     * @param param Bundle传递外部参数，支持String,int,double,float,boolean，Serializable(Bean等对象序列化)等
     * @return
     */
    public boolean route(Fragment fragment, int source, int adTypeCode, Bundle param){
        // Fragment overloads return false unless overridden, so PRManager moves on to the next
        // router.
        return false;
    }

    /**
     * 路由至指定Fragment
     * @param fragment
     * @param source
     * @param adTypeCode
     * @param param Bundle传递外部参数，支持String,int,double,float,boolean，Serializable(Bean等对象序列化)等
     * @return
     */
    public boolean route(android.app.Fragment fragment, int source, int adTypeCode, Bundle param){
        return false;
    }

    /**
     * 拆分以_分隔的参数
     * @param keywordTotalname
     * @return
     */
    public String[] splitParam(String keywordTotalname){
        // Returns null for null or empty input.
        String[] param = null;
        if(!TextUtils.isEmpty(keywordTotalname)){
            // replace does not overlap matches, so a second pass is needed: "___" becomes "_ __",
            // then "_ _ _".
            keywordTotalname = keywordTotalname.replace("__", "_ _").replace("__", "_ _");
            // split drops trailing empty strings. The appended " _" keeps a final empty field,
            // e.g. "a_b_" gives ["a","b",""].
            if(keywordTotalname.endsWith("_")){
                keywordTotalname +=  " _";
            }
            param = keywordTotalname.split("_");
            int count = param.length;
            for(int i = 0; i < count; i ++){
                param[i]= param[i].trim();
            }
        }

        return param;
    }

    /**
     * 拆分以*分隔的参数
     * @param keywordTotalname
     * @return
     */
    public String[] splitParam2(String keywordTotalname){
        String[] param = null;
        if(!TextUtils.isEmpty(keywordTotalname)){
            keywordTotalname = keywordTotalname.replace("**", "* *");
            // Same trailing rule: "a*b*" gives ["a","b",""]. A leading "*" still yields a leading
            // "".
            if(keywordTotalname.endsWith("*")){
                keywordTotalname +=  " *";
            }
            param = keywordTotalname.split("\\*");
            int count = param.length;
            for(int i = 0; i < count; i ++){
                param[i]= param[i].trim();
            }
        }

        return param;
    }
}
