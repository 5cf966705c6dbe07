/*
 * Plain holder for a satisfaction count and three flags, whose getters and setters only read and
 * write the fields.
 */
package com.mivaro.mobile.supperguide.cpsgoodsdetail.evaluate.bean;

import java.io.Serializable;

/**
 * 用于存储商品评分的数据模型
 *
 */
public class EvaSatisfyData implements Serializable {
    private static final long serialVersionUID = 1L;
    private int satisfyNum;
    /**
     * All three flags start false and change only through their setters; nothing here ties them to
     * each other or to satisfyNum.
     */
    private boolean isRequest = false;
    private boolean isDataReady = false;
    private boolean isUserSatisfy = false;

    public int getSatisfyNum() {
        return satisfyNum;
    }

    public void setSatisfyNum(int satisfyNum) {
        this.satisfyNum = satisfyNum;
    }

    public boolean getIsrequest() {
        return isRequest;
    }

    public void setIsrequest(boolean isRequest) {
        this.isRequest = isRequest;
    }

    public boolean getisDataReady() {
        return isDataReady;
    }

    public void setisDataReady(boolean isDataReady) {
        this.isDataReady = isDataReady;
    }

    public boolean getisUserSatisfy() {
        return isUserSatisfy;
    }

    public void setisUserSatisfy(boolean isUserSatisfy) {
        this.isUserSatisfy = isUserSatisfy;
    }
}
