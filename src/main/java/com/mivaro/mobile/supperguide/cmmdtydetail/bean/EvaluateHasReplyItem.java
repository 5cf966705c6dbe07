/*
 * Holds one reply to a product review as plain strings, set once through the constructor and read
 * through public fields.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.bean;

import java.io.Serializable;

public class EvaluateHasReplyItem implements Serializable {
    /**
     * No serialVersionUID is declared, so the serialized form depends on the default one the JVM
     * computes from the class.
     */
    public String replyId;
    public String commodityReviewId; // 商品评价的ID号
    public String replyContent;
    public String replyUserType; // 回复人类型
    public String parentNickName; // 被回复人昵称
    public String parentUserType; // 被回复人类型
    public String replyCustNum; // 回复用户账号
    public String replyUserNickName; // 回复人昵称
    public String parentCustNum; // 被回复用户账号
    public String replyTime; // 回复时间
    public String replyUserLogonId; // 回复用户账号登录名

    /**
     * Parameter order differs from field order: replyCustNum comes before parentNickName and
     * parentUserType, so callers must pass arguments in this sequence or values land in the wrong
     * fields; nothing is validated or converted.
     */
    public EvaluateHasReplyItem(String replyId,
                                String commodityReviewId, String replyContent,
                                String replyUserType, String replyCustNum, String parentNickName, String parentUserType,
                                String replyUserNickName, String parentCustNum,
                                String replyTime, String replyUserLogonId) {
        this.replyId = replyId;
        this.commodityReviewId = commodityReviewId;
        this.replyContent = replyContent;
        this.replyUserType = replyUserType;
        this.replyCustNum = replyCustNum;
        this.parentNickName = parentNickName;
        this.parentUserType = parentUserType;
        this.replyUserNickName = replyUserNickName;
        this.parentCustNum = parentCustNum;
        this.replyTime = replyTime;
        this.replyUserLogonId = replyUserLogonId;
    }
}
