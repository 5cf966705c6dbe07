package com.mivaro.mobile.epa.mpc.bill.billdetail

/**
 * @desc 这是卡券详情 首页 item 数据结构
 */
class MpcBillDetailLinearRecyclerModel(

        /**
         * item标题
         */
        var itemTitle: String = "",

        /**
         * item内容
         */
        var itemContent: String = "",

        /**
         * 是否高亮
         */
        var itemContentHighlight: Boolean = false

)
