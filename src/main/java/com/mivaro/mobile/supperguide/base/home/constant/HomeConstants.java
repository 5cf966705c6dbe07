/*
 * Home screen constants: a notice auto-page interval of 5000, and one contact number kept both in
 * dialing form and in grouped display form.
 */
package com.mivaro.mobile.supperguide.base.home.constant;

public class HomeConstants {
    /** 通告自动翻页间隔时间 */
    public final static int NOTICE_SWITCH_DURATION = 5000;
    //联系人号码
    public static final String CONTACTPHONENUM = "4000000000";
    //联系人号码:展示
    public static final String CONTACTPHONENUMSHOW = "4000-000-000";
}
