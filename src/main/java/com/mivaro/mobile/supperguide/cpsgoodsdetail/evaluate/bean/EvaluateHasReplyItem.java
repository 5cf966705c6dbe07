/*
 * Plain record of one reply to a review, with the replier's and the reviewed author's identifiers,
 * names and user types; every field is a public, mutable String.
 */
package com.mivaro.mobile.supperguide.cpsgoodsdetail.evaluate.bean;

import java.io.Serializable;

/**
 * 用户查询邻里有料等记录的appealId的属性数组
 *
 */
public class EvaluateHasReplyItem implements Serializable {
    public String commodityReviewId;//评论id
    public String replyId;//邻里获得的回复
    public String replyContent;//回复的内容
    public String replyTime;//回复时间
    /**
     * Kept as a String here, while EvaListItemInfo reads the reply user type as an int.
     */
    public String replyUserType;//邻里等用户的type
    public String replyCustNum;//评论人的user长id
    public String replyUserNickName;//邻里的客户昵称
    public String replyUserLogonId;//邻里的客户pp名
    public String parentUserType;//评论人的type
    public String parentCustNum;//评论的通信id
    public String parentNickName;//评论的昵称

    /**
     * The parameter order differs from the field order (replyId comes before commodityReviewId,
     * and replyTime is tenth); since all eleven are Strings, a misordered call still compiles and
     * swaps values silently, so match arguments by name.
     */
    public EvaluateHasReplyItem(String replyId,
                                String commodityReviewId,
                                String replyContent,
                                String replyUserType,
                                String replyCustNum,
                                String parentNickName,
                                String parentUserType,
                                String replyUserNickName,
                                String parentCustNum,
                                String replyTime,
                                String replyUserLogonId) {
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
