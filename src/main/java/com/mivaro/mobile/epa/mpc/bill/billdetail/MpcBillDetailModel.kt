/*
 * Holds one transaction's detail as mutable fields, mostly non-null strings that default to empty
 * and are filled in after construction. Payment and refund rows go into two ArrayLists of the
 * nested PayInfo and RefundInfo classes, each row carrying a key/value pair for display.
 * PromotionInfo uses the same key/value shape. The companion object turns server payment-type
 * codes into display labels through mapTradeType.
 */
package com.mivaro.mobile.epa.mpc.bill.billdetail

/**
 * @desc 交易详情实体
 */
class MpcBillDetailModel {
    /**
     * 图标url
     */
    var iconUrl: String? = ""

    /**
     * 订单号
     */
    var orderId: String = ""

    /**
     * 订单子标题
     */
    var subTitle: String? = ""


    /**
     * 支付订单号
     */
    var paySdkId: String = ""

    /**
     * 出发地
     */
    var departure: String = ""

    /**
     * 目的地
     */
    var destination: String = ""

    /**
     * 订单状态
     */
    var status: String = ""

    /**
     * 购票返点 已经是百分数
     */
    var ticketRate: String = ""

    /**
     * 订票来源请求key
     */
    var orderSource: String = ""
    /**
     * 订票来源数据key，对应上面请求返回value
     */
    var orderSourceKey: String = ""

    /**
     * 促销类型显示key
     */
    var promotionKey: String? = ""

    /**
     * 促销类型显示值
     */
    var promotionValue: String? = ""

    /**
     * 支付列表信息
     */
    var payInfoList: ArrayList<PayInfo> = ArrayList()

    /**
     * 总价 显示在 列表 右侧 需要用￥符号 - + 等符号
     */
    var costMoney: String = ""

    /**
     * 预约乘车 时间
     */
    var stationTime: String = ""

    /**
     * 出站日期
     */
    var outboundTime: String = ""

    /**
     * 支付的时间
     */
    var payTime: String = ""
    /**
     * 支付标签
     */
    var signTxt: String? = null
    /**
     * 支付标签url
     */
    var signTxtUrl: String? = null

    /**
     * 退款时的数据
     */
    var refundInfoList: ArrayList<RefundInfo> = ArrayList()

    /**
     * The label table is built by chaining plus, which makes a new map at each step; a repeated
     * key would take the later value. Several codes share one label, such as EPP_DHZF, FMS_DHZF
     * and REMITTANCE_DHZF, or the four DEBIT_ codes that map to the same debit-card label.
     */
    companion object {
        /**
         * K:服务端返回的支付类型
         * V:显示名称
         */
        private var tradeTypeMap: Map<String, String> = mapOf("TT_WBDH" to "外币支付")
                .plus(mapOf("REMITTANCE_DHZF" to "电汇代扣"))
                .plus(mapOf("PUBLICACCOUNT_PUBLICPAYMENT" to "对公支付"))
                .plus(mapOf("PUBLICACCOUNT_INTWH" to "内部扣款"))
                .plus(mapOf("PREPAID_RECHARGE" to "充值卡"))
                .plus(mapOf("OTHER_THIRDPARTY" to "第三方"))
                .plus(mapOf("OTHER_QUICKPAYMENT" to "快捷支付"))
                .plus(mapOf("FMS_DHZF" to "电汇代扣"))
                .plus(mapOf("EPP_PROMOTION" to "促销"))
                .plus(mapOf("EPP_PRELICENSING" to "预授权"))
                .plus(mapOf("EPP_LOANPAYMENT" to "任性贷"))
                .plus(mapOf("EPP_DHZF" to "电汇代扣"))
                .plus(mapOf("EPP_CREDITPAYMENT" to "任性付"))
                .plus(mapOf("EPP_COUPONST" to "电子券"))
                .plus(mapOf("EPP_COUPONS" to "电子券"))
                .plus(mapOf("EPP_BALANCE" to "余额"))
                .plus(mapOf("DEBIT_YBCOLLPAY" to "储蓄卡"))
                .plus(mapOf("DEBIT_QUICKPAYMENT" to "储蓄卡"))
                .plus(mapOf("DEBIT_PLCOLLPAY" to "储蓄卡"))
                .plus(mapOf("DEBIT_NETPAY" to "储蓄卡"))
                .plus(mapOf("DEBIT_FUNDPAYMENT" to "储蓄卡基金支付"))
                .plus(mapOf("DEBIT_COLLPAY" to "储蓄卡代扣"))
                .plus(mapOf("DEBIT_B2B" to "储蓄卡企业网银"))
                .plus(mapOf("DEBITCREDIT_NETPAY" to "借贷混合个人网银"))
                .plus(mapOf("CREDIT_QUICKPAYMENT" to "信用卡"))
                .plus(mapOf("CREDIT_QUICKPAYINSTALLMENT" to "信用卡"))

        // The lookup is an exact, case-sensitive key match and returns null for any code not in
        // the table. For example, "EPP_BALANCE" yields its label, while "epp_balance" or an empty
        // string yields null, so callers must handle the null case.
        fun mapTradeType(type: String): String? {
            return tradeTypeMap.get(type)
        }
    }

    /**
     * 促销的bean
     */
    class PromotionInfo {
        /**
         * 促销的类型名称
         */
        var promotionTypeName: String = ""

        /**
         * 促销的渠道名称
         */
        var promotionChannelName: String = ""

        /**
         * 促销金额 只是数值，不包括其他的符号
         */
        var promotionMoney: String = ""
        /**
         * 显示的key
         */
        var key: String = ""
        /**
         * 显示的值
         */
        var value: String = ""

        /**
         * With no arguments, every field keeps its empty-string default.
         */
        constructor()
        /**
         * The two-argument form sets only the display key and value. The type, channel and money
         * fields stay empty.
         */
        constructor(k: String, v: String) {
            this.key = k
            this.value = v
        }
    }

    /**
     * 支付信息
     */

    class PayInfo {
        /**
         * 支付的类型名称
         */
        var payTypeName: String = ""
        /**
         * 支付方式类型
         */
        var payType: String = ""
        /**
         * 支付方式渠道
         */
        var payChannelName: String = ""

        /**
         * 支付金额 只是数值，不包括其他的符号
         */
        var payMoney: String = ""
        /**
         * 显示的key
         */
        var key: String = ""
        /**
         * 显示的值
         */
        var value: String = ""
        /**
         * 是否高亮
         */
        var hightLight: Boolean = false

        /**
         * With no arguments, the strings stay empty and hightLight stays false.
         */
        constructor()
        /**
         * The key/value form cannot set highlighting, so rows built this way are never highlighted
         * unless hightLight is assigned afterwards.
         */
        constructor(k: String, v: String) {
            this.key = k
            this.value = v
        }
    }


    /**
     * 退款的详情
     */
    class RefundInfo {
        /**
         * 退款的类型名称
         */
        var refundTypeName: String = ""

        /**
         * 退款的渠道名称
         */
        var refundChannelName: String = ""

        /**
         * 退款金额 只是数值，不包括其他的符号
         */
        var refundMoney: String = ""

        /**
         * The refund start and end times are plain strings, and nothing here checks their format
         * or order.
         */
        var refundBeginTime: String = ""

        var refundEndTime: String = ""

        /**
         * 显示的key
         */
        var key: String = ""
        /**
         * 显示的值
         */
        var value: String = ""

        /**
         * This is false by default. Only the three-argument constructor or a later assignment
         * makes a refund row highlighted.
         */
        var hightLight: Boolean = false

        constructor()
        /**
         * Unlike PayInfo's two-argument form, this constructor sets the highlight together with
         * the key and value. The refund type, channel, money and times are left empty.
         */
        constructor(k: String, v: String, h: Boolean) {
            this.key = k
            this.value = v
            this.hightLight = h
        }
    }


}
