/*
 * Holds the data for one marketing-dialog task: text, image and URL strings for the task, plus a
 * list of coupon or prize entries held as ResDispalyDTO objects. Every instance field has a getter
 * and a setter that store or return the value unchanged. Nothing is validated, converted or
 * defaulted beyond Java's own defaults, so the bean carries exactly what was set on it. The nested
 * ResDispalyDTO works the same way for one entry, with a received flag starting false and two long
 * time values starting at zero.
 */
package com.mivaro.mobile.components.marketingdialog.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * 任务单个bean
 */

public class TaskBasicInfoBean extends MarketingDialogBaseBean {
    /**
     * Class-level field of the Robust library's ChangeQuickRedirect type; being static it belongs
     * to the class rather than to any instance, so it carries none of a task's data.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private String beforeBgImg;
    private String taskName;
    private String recommendFlag;
    private String taskId;
    private String doneText;
    private String doneUrl;
    private String channel;
    private String ownerGroupCode;
    private String ifastReceiveUrl;
    private String simpleReceiveUrl;
    private String receiveText;
    private String receiveUrl;

    private String bgImg;
    private String buttonImg;
    /**
     * Null until setCouponList is called. The setter keeps the caller's list reference and the
     * getter hands back that same object, so adding or removing entries through either side
     * changes what the bean holds.
     */
    private List<ResDispalyDTO> couponList;

    public String getReceiveText() {
        return receiveText;
    }

    public void setReceiveText(String receiveText) {
        this.receiveText = receiveText;
    }

    public String getReceiveUrl() {
        return receiveUrl;
    }

    public void setReceiveUrl(String receiveUrl) {
        this.receiveUrl = receiveUrl;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getRecommendFlag() {
        return recommendFlag;
    }

    public void setRecommendFlag(String recommendFlag) {
        this.recommendFlag = recommendFlag;
    }

    public String getOwnerGroupCode() {
        return ownerGroupCode;
    }

    public void setOwnerGroupCode(String ownerGroupCode) {
        this.ownerGroupCode = ownerGroupCode;
    }

    public String getIfastReceiveUrl() {
        return ifastReceiveUrl;
    }

    public void setIfastReceiveUrl(String ifastReceiveUrl) {
        this.ifastReceiveUrl = ifastReceiveUrl;
    }

    public String getSimpleReceiveUrl() {
        return simpleReceiveUrl;
    }

    public void setSimpleReceiveUrl(String simpleReceiveUrl) {
        this.simpleReceiveUrl = simpleReceiveUrl;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getDoneText() {
        return doneText;
    }

    public void setDoneText(String doneText) {
        this.doneText = doneText;
    }

    public String getDoneUrl() {
        return doneUrl;
    }

    public void setDoneUrl(String doneUrl) {
        this.doneUrl = doneUrl;
    }

    public List<ResDispalyDTO> getCouponList() {
        return couponList;
    }

    public void setCouponList(List<ResDispalyDTO> couponList) {
        this.couponList = couponList;
    }

    public String getBgImg() {
        return bgImg;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    public String getButtonImg() {
        return buttonImg;
    }

    public void setButtonImg(String buttonImg) {
        this.buttonImg = buttonImg;
    }

    public String getBeforeBgImg() {
        return beforeBgImg;
    }

    public void setBeforeBgImg(String beforeBgImg) {
        this.beforeBgImg = beforeBgImg;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }


    /**
     * Static nested class, so an entry can be created and kept without any enclosing
     * TaskBasicInfoBean instance and holds no reference to one.
     */
    public static class ResDispalyDTO  {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Quantity is kept as a String, like amount below, so any arithmetic or comparison needs
         * the caller to parse it first.
         */
        private String qty;
        private String prizeId;
        private String prizeName;
        private String couponactivityID;
        private String amount;
        private String viceName;
        private String remark;
        /**
         * Both times are primitive longs that start at 0, so a time never set reads back as 0 and
         * cannot be told apart from an explicit 0.
         */
        private long effectTime;
        private long expireTime;
        //是否领取
        private boolean isReceived = false;
        private String prizeType;

        public String getQty() {
            return qty;
        }

        public void setQty(String qty) {
            this.qty = qty;
        }

        public String getPrizeId() {
            return prizeId;
        }

        public void setPrizeId(String prizeId) {
            this.prizeId = prizeId;
        }

        public String getPrizeName() {
            return prizeName;
        }

        public void setPrizeName(String prizeName) {
            this.prizeName = prizeName;
        }

        public String getCouponactivityID() {
            return couponactivityID;
        }

        public void setCouponactivityID(String couponactivityID) {
            this.couponactivityID = couponactivityID;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getViceName() {
            return viceName;
        }

        public void setViceName(String viceName) {
            this.viceName = viceName;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public long getEffectTime() {
            return effectTime;
        }

        public void setEffectTime(long effectTime) {
            this.effectTime = effectTime;
        }

        public long getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(long expireTime) {
            this.expireTime = expireTime;
        }

        public String getPrizeType() {
            return prizeType;
        }

        public void setPrizeType(String prizeType) {
            this.prizeType = prizeType;
        }

        /**
         * Under JavaBeans naming this getter and setReceived expose a property called received,
         * while the field itself is named isReceived; tools that map by field name and tools that
         * map by accessor will see different names. A fresh entry returns false until
         * setReceived(true) is called.
         */
        public boolean isReceived() {
            return isReceived;
        }

        /**
         * The parameter is named received, so it does not shadow the field and the assignment
         * needs no this prefix.
         */
        public void setReceived(boolean received) {
            isReceived = received;
        }
    }
}
