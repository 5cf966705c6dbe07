package com.mivaro.mobile.shop;

import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;

/**
 * 一小时达相关任务基础父类
 */
public abstract class ShopBaseTask extends SuningJsonTask {
    //最终数据resultdata
    public String resultData = "";
}
