/*
 * Collects status and request codes in nested objects grouped by area. Common holds request
 * values, TravelRecord holds order statuses, entry sources and display maps, and CloseService
 * holds network error codes. Every code is a string compared as text, so "03" and "3" are
 * different keys.
 */
package com.mivaro.mobile.epa.mpc.constant

object MpcStatusConstants {


    object Common {

        /**
         * A fixed 96-character default made of the same 16-character block repeated six times. As
         * a const it is inlined into every caller at compile time.
         */
        const val DEFAULT_QR_CODE = "ABCDEF1234567890ABCDEF1234567890ABCDEF1234567890ABCDEF1234567890ABCDEF1234567890ABCDEF1234567890"

        const val TERMINAL_TYPE_PC = "01"

        const val TERMINAL_TYPE_PHONE = "02"

        const val USER_TYPE_PERSONAL = "P"
    }

    /**
     * Status codes here are not declared in numeric order, and 02, 07 to 09, 11 and 12 have no
     * constant. TRAVEL_STATUS_MAP maps several codes to one label: 10, 14 and 17 all show 行程中, and
     * 13 and 16 both show 已出站, so a label cannot be turned back into a single code. A lookup with
     * an unlisted code returns null. Source codes 00 to 04 reuse the same strings as status codes,
     * for example "01", so the caller must know from context which kind of code it holds.
     */
    object TravelRecord {

        /**
         * 行程本订单状态:全部
         */
        const val TRAVEL_STATUS_ALL = "-1"

        /**
         * 行程本订单状态:待支付
         */
        const val TRAVEL_STATUS_WAIT_PAY = "01"

        /**
         * 行程本订单状态:已完成
         */
        const val TRAVEL_STATUS_ACCOMPLISHED_DEAL_OK = "03"

        /**
         * 行程本订单状态:已退款
         */
        const val TRAVEL_STATUS_REFUNDED_DEAL_CLOSE = "04"

        /**
         * 行程本订单状态:退款中
         */
        const val TRAVEL_STATUS_REFUNDING = "06"

        /**
         * 行程本订单状态:订单关闭
         */
        const val TRAVEL_STATUS_ORDER_CLOSE = "05"

        /**
         * 行程本订单状态:行程中
         */
        const val TRAVEL_STATUS_TRAVELLING = "10"

        /**
         * 行程本订单状态:已出站
         */
        const val TRAVEL_STATUS_OUTBOUND = "16"

        /**
         * 行程本订单状态:出站补录
         */
        const val TRAVEL_STATUS_OUTBOUND_ADDITIONAL_RECORDING = "13"

        /**
         * 行程本订单状态:行程超时
         */
        const val TRAVEL_STATUS_TRAVELLING_TIMEOUT = "14"

        /**
         * 行程本订单状态:行程取消
         */
        const val TRAVEL_STATUS_TRAVEL_CANCEL = "15"

        /**
         * 行程本订单状态:行程中补录
         */
        const val TRAVEL_STATUS_TRAVELLING_ADDITIONAL_RECORDING = "17"

        /**
         * 行程记录类型
         */
        const val ACQ_TYPE_TRAVEL_RECORD = "SR"

        /**************************************************************************************************************************
         * 行程本外部来源入口
         **************************************************************************************************************************/

        /**
         * 行程本默认入口
         */
        const val SOURCE_DEFAULT: String = "00"

        /**
         * 行程本列表页入口
         */
        const val SOURCE_TRAVEL_RECORD: String = "01"

        /**
         * 关单失败入口
         */
        const val SOURCE_CLOSE_FAILED: String = "02"

        /**
         * 行程本push入口
         */
        const val SOURCE_PUSH: String = "03"

        /**
         * 行程本活动推荐入口
         */
        const val SOURCE_PROMOTION: String = "04"

        // 状态
        val TRAVEL_STATUS_MAP = mapOf(
                TRAVEL_STATUS_ALL to "全部状态",
                TRAVEL_STATUS_WAIT_PAY to "待支付",
                TRAVEL_STATUS_ACCOMPLISHED_DEAL_OK to "已完成",
                TRAVEL_STATUS_REFUNDED_DEAL_CLOSE to "已退款",
                TRAVEL_STATUS_REFUNDING to "退款中",
                TRAVEL_STATUS_TRAVELLING to "行程中",
                TRAVEL_STATUS_TRAVELLING_ADDITIONAL_RECORDING to "行程中",
                TRAVEL_STATUS_TRAVELLING_TIMEOUT to "行程中",
                TRAVEL_STATUS_OUTBOUND to "已出站",
                TRAVEL_STATUS_OUTBOUND_ADDITIONAL_RECORDING to "已出站",
                TRAVEL_STATUS_TRAVEL_CANCEL to "行程取消",
                TRAVEL_STATUS_ORDER_CLOSE to "订单关闭"

        )

        //活动类型
        val TRAVEL_PROMOTION_TYPE_MAP = mapOf(

                "EPP_PROMOTION" to "促销",
                "ACTIVITY_PAYDISCOUNT" to "支付立减",
                "EPP_REWARD" to "奖励金",
                "EPP_RAILCARD" to ""

        )
    }

    /**
     * Error codes come in two formats, a bare four-digit string and a GS_ prefixed string, so they
     * are matched as whole strings.
     */
    object CloseService {

        // 网络接口错误码
        const val NETWORK_RSP_CODE_PARAMS_EMPTY: String = "9996" // 参数为空

        const val NETWORK_RSP_CODE_NOT_FOUND: String = "GS_0018" // 未找到
    }
}
