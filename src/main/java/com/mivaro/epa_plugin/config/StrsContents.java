/*
 * Shared constants for the plugin: identifiers, server result codes, routing codes, channel
 * parameters and preference keys, all static final so other classes read them without an instance.
 */
package com.mivaro.epa_plugin.config;

public class StrsContents {
	public static final String PLUGIN = "SNYifubaoPlugin";
	public static final String PARTNER = "SN_ANDROID";
	/**
	 * REQ_SUCCESS_CODE and COMM_SUCCESS_CODE are separate names with equal values, so editing one
	 * leaves the other unchanged.
	 */
	public static final String REQ_SUCCESS_CODE = "0000";
	public static final String COMM_SUCCESS_CODE = "0000";
	public static final String DEFINE_ERROR = "define_error";
	public static final String JESSON_ERROR = "数据解析异常，请稍后再试";
	/**
	 * ZERO is a string, so compare it with equals against string fields.
	 */
	public static final String ZERO = "0";
	
	public static final String NEEDLOGON = "5015";//需要二次登录
	
	public static final String FTIS_PARTNER = "EPP_FTIS";//使用宁付宝的协同类型
	
	public static final String CLIENT_TERMIALID="13";//终端类型编号：13
	
	/**
	 * Static final string literals are inlined into the classes that use them, so changing this
	 * value requires recompiling those callers.
	 */
	public static final String PLUGIN_VERSION = "3.11.1" ;
	
	public static final String PLUGIN_USER_AGENT = "EBuy-SNYifubao";
	
	public static final String UTF_8 = "UTF-8";
	
	public static final String PLUGIN_PACKAGE_NAME = "com.mivaro.epa_plugin";
	
	public static final int NEED_LOGIN_MSG_WHAT=-1;//epa登录，发信handler信息时的what标志
	
	public static final String LOGIN_TAG = "epa_login";
	
	public static final String NULLLIST = "3589";//券码，卡券均不存在
	
	public static final String EBUY_PACKAGE_NAME = "com.mivaro.mobile.ebuy";//苏宁易购包名
	
	public static final String KEY_CANCEL_GUIDE_SIMPLE_PWD = "cacelsimplepwdguide";//开通简单密码流程中取消设置简单密码的定位key
	
	public static final String KEY_CANCEL_GUIDE_SIMPLE_PWD_COUNT = "cacelsimplepwdguidecount";//开通简单密码流程中取消设置简单密码流程结束后的位置
	
	public static final String REQ_WRONGNUMBER_CODE = "8126";//验证码输入错误须强制使用验证码,点击发送验证码按钮时返回此code
	
	/**
	 * SHAREWAYS is one comma-separated string, and callers needing separate values must split it.
	 */
	public static final String SHAREWAYS = "1,2,3,4";
	
	public static final String NEWROUTING_TOPAYSETTING="0001";//手机宝转支交易密码设置
	public static final String NEWROUTING_JSRESULT="9999";//回调js，h5直接返回
	public static final String NEWROUTING_TOADVANCEDAUTH="9997";//新高级认证
	public static final String NEWROUTING_TOHOME4TAB="9996";//进入首页
	/**
	 * These codes differ in length and have leading zeros, so match them as strings, not parsed
	 * numbers.
	 */
	public static final String NEWROUTING_TOSNCARDCODE="10000";//苏宁卡券码界面
	
	//金融支持的渠道渠道
	public static final String RXD_CHANNELCODE="010003";//金融分配给苏宁易购的渠道编号
	public static final String RXD_CHANNEL="YG-APP";//签名所需要的渠道编号
	public static final String RXD_COOCODE="1002";//应该是常量1002
	public static final String RXD_CHANNELTYPE="01";//常量 01 PC 02 WAP 03 移动端 04 AP 05BJ
	
    public static final String AUTHSOURCE_LC="1149";//理财平台
}
