/*
 * Holds the parameters of a bill query request. The constructor fills the owner, owner type, query
 * type, paging and terminal type, with defaults for all but the owner. The time range, institution
 * id and order status start empty and are set after construction.
 */
package com.mivaro.mobile.epa.mpc.bill.model

/**
 * @ClassName:MpcBillInfoReqModel.
 * @Description:账单请求参
 */
class MpcBillInfoReqModel constructor(ownerUserNo: String?,
                            ownerUserType: String = "P",
                            acqType: String = "SR",
                            pageNo: Int = 1,
                            pageSize: Int = 20,
                            terminalType: String = "02") {
    /**
     * 时间段起始，按需传入
     */
    var orderStartTime: String = ""

    /**
     * 时间段结束，按需传入
     */
    var orderEndTime: String = ""

    /**
     * 用户号
     */
    var ownerUserNo: String? = ownerUserNo;

    /**
     * 用户类型:P为个人
     */
    var ownerUserType: String = ownerUserType

    /**
     * 机构号
     */
    var acqId: String = ""

    /**
     * 账单查询类型 SR：采购/消费
     */
    var acqType: String = acqType

    /**
     * 账单查询状态
     */
    var orderStatus: String = ""

    /**
     * 终端类型
     */
    var terminalType: String = terminalType

    /**
     * 分页信息，默认当前页设置为1
     */
    var pageNo: Int = pageNo;
    /**
     * Defaults to 20, so a call that passes only ownerUserNo asks for page 1 with 20 entries.
     */
    var pageSize: Int = pageSize;
   }
