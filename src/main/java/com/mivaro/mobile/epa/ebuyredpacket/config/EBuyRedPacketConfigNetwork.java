/*
 * Lazily creates one shared holder for server address strings and builds the red packet trade
 * endpoints from them. The base addresses ftisUrl, ftisUrlHttps and userUrl are copied from
 * Environment_Config once, when the holder is first created. Each endpoint getter asks
 * Environment_Config for the FTIS2 trade address on every call instead.
 */
package com.mivaro.mobile.epa.ebuyredpacket.config;

import com.mivaro.mobile.epa.kits.common.Environment_Config;

/**
 * 配置统一管理类
 */
public class EBuyRedPacketConfigNetwork {
     private static EBuyRedPacketConfigNetwork   instance;
    public static final String ENCODE = "UTF-8";
    /**服务器URL*/
    public  String ftisUrl;//非https
    public  String ftisUrlHttps;//https

    /** 个人信息服务 */
    public String userUrl;
    interface ServiceUrl{
        String userServiceUrl="user/";
    }

    /**
     * 获取实例
     */
    public static EBuyRedPacketConfigNetwork getConfigNetwork() {
        // The first caller creates the instance and later calls reuse it, so the copied base
        // addresses stay as they were read at that first call.
        if (instance == null){
            instance=new EBuyRedPacketConfigNetwork();
        }
        return instance;
    }

    private EBuyRedPacketConfigNetwork(){
        initNet();
    }

    /**
     * 网络请求url初始化
     */
    private  void initNet(){
        ftisUrl=Environment_Config.getInstance().ftisUrl;
        ftisUrlHttps=Environment_Config.getInstance().fitsHttpsUrl;
        userUrl=ftisUrl+ServiceUrl.userServiceUrl;
    }

    /**
     * 创建提现订单
     */
    public  String getCreateWithdrawOrderUrl(){
        // Each endpoint ends in "?" so a caller can append its query string directly.
        return getFtis2Url() + "pptv/createWithdrawOrder.do?";
    }

    /**
     * 提现提交申请接口
     */
    public  String getWithdrawSubmitUrl(){
        return getFtis2Url() + "pptv/withdrawPwdSubmit.do?";
    }

    /**
     * 验证短信验证码
     */
    public  String getValidateSmgUrl(){
        return getFtis2Url() + "pptv/validateSmg.do?";
    }

    /**
     * 获取短信验证码
     */
    public  String getSmgUrl(){
        return getFtis2Url() + "pptv/sendMsg.do?";
    }

    /**
     * 交易服务FTIS2地址
     */
    public String getFtis2Url() {
        return Environment_Config.getInstance().getFTIS2Url(true,
                Environment_Config.FTIS2ServerName.trade);
    }


}
