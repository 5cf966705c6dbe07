/*
 * Turns a bill-list JSON response into a tree of mutable models. The outer model reads a record
 * count and an array of orders. Each order reads its scalar fields, then parses the string fields
 * orderDetail, payDetail and refundDetail as nested JSON text into a detail object and two lists.
 * Each refund entry does the same with its own refundChannelDetail text. Every JSON constructor
 * first sets its fields to empty defaults and then reads inside a try that swallows JSONException,
 * so malformed input gives a partly filled object instead of an exception.
 */
package com.mivaro.mobile.epa.mpc.bill.model

import android.text.TextUtils
import com.mivaro.mobile.epa.kits.utils.GetJsonAttributeUtil
import com.mivaro.mobile.epa.mpc.bill.model.v2.KVPart
import com.mivaro.mobile.epa.mpc.utils.MpcTimeUtil
import java.util.Date
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class MpcBillInfoModel {
    /**
     * Taken straight from the response and never checked against orderList.size, so the two can
     * differ, for example when the order loop stops early.
     */
    var recordCount = 0
    var orderList: ArrayList<OrderListItem> = ArrayList()

    constructor() {
        orderList = ArrayList<OrderListItem>()
    }

    /**
     * If a JSONException is thrown, orders already added stay in orderList and the rest are
     * dropped.
     */
    constructor(jsonObject: JSONObject) {
        orderList = ArrayList<OrderListItem>()
        try {
            recordCount = GetJsonAttributeUtil.getInt(jsonObject, "recordCount")
            // optJSONArray returns null when the key is missing or is not an array, so such a
            // response gives an empty orderList rather than an error.
            val orderListArray: JSONArray? = jsonObject.optJSONArray("orderList")
            if (orderListArray != null && orderListArray.length() > 0) {
                for (i in 0 until orderListArray.length()) {
                    // getJSONObject throws for an element that is not an object, which ends the
                    // loop there. For [order, 5, order], only the first order is kept. Exceptions
                    // inside OrderListItem itself are caught there and never stop this loop.
                    orderList.add(OrderListItem(orderListArray.getJSONObject(i)))
                }
            }
        } catch (e: JSONException) {
        }
    }

    //----------------------orderList----------------------
    class OrderListItem {
        var acqId: String = ""
        /**
         * The JSON constructor never reads iconUrl, payAmount, the display, title, promotion, sign
         * and showItem fields. They keep their defaults until other code sets them.
         */
        var iconUrl: String? = ""
        var acqType: String = ""
        var amount: String = ""
        /**
         * Unlike amount and payAmount, which are strings, these are Long values. Neither
         * constructor resets them, so they stay 0 from their initializers if parsing stops before
         * they are read.
         */
        var poundage: Long = 0
        var orderSource: String = ""
        var orderSourceKey: String = ""
        var payAmount: String = ""
        var csAmount: Long = 0
        var refundAmount: Long = 0
        var remark: String = ""
        var repayMerchantOrderNo: String? = ""
        /**
         * Both are filled only by MpcTimeUtil in the JSON constructor and stay null when parsing
         * never reaches them.
         */
        var orderShardTime: Date? = null
        var orderStatus: String? = ""
        var orderStatusDesc: String? = ""
        var psTime: Date? = null
        var displayTime: String? = ""
        var displayDate: String? = ""
        var title: String? = ""
        var subTitle: String? = ""
        var promotionList: ArrayList<KVPart?> = ArrayList()
        var promotionKey: String? = ""
        var promotionValue: String? = ""
        var orderDetail: OrderDetail? = null
        var payDetailList: ArrayList<PayDetailListItem?> = ArrayList()
        var refundDetailList: ArrayList<RefundDetailListItem?> = ArrayList()
        var signTxtUrl: String? = null
        var signTxt: String? = null
        var showItem: BillInfoShowItem = BillInfoShowItem()

        constructor() {
            acqId = ""
            iconUrl = ""
            acqType = ""
            amount = ""
            orderSource = ""
            orderSourceKey = ""
            payAmount = ""
            remark = ""
            repayMerchantOrderNo = ""
            orderStatus = ""
            orderStatusDesc = ""
            displayTime = ""
            displayDate = ""
            title = ""
            subTitle = ""
            promotionList = ArrayList()
            promotionKey = ""
            promotionValue = ""
            payDetailList = ArrayList()
            refundDetailList = ArrayList()
            showItem = BillInfoShowItem()
        }

        /**
         * Every string and list field is reset to its default before any read, so a field whose
         * read is never reached ends up empty, not null.
         */
        constructor(jsonObject: JSONObject) {
            acqId = ""
            iconUrl = ""
            acqType = ""
            amount = ""
            orderSource = ""
            orderSourceKey = ""
            payAmount = ""
            remark = ""
            repayMerchantOrderNo = ""
            orderStatus = ""
            orderStatusDesc = ""
            displayTime = ""
            displayDate = ""
            title = ""
            subTitle = ""
            promotionList = ArrayList()
            promotionKey = ""
            promotionValue = ""
            payDetailList = ArrayList()
            refundDetailList = ArrayList()
            showItem = BillInfoShowItem()
            // All reads except the remark parse share one try, so the first JSONException stops
            // parsing and keeps only the fields read before it.
            try {
                // The order of these reads decides what survives a failure. For example, if the
                // payDetail text is not valid JSON, orderDetail is kept but payDetailList and
                // refundDetailList stay empty.
                acqId = GetJsonAttributeUtil.getString(jsonObject, "acqId")
                acqType = GetJsonAttributeUtil.getString(jsonObject, "acqType")
                amount = GetJsonAttributeUtil.getString(jsonObject, "amount")
                poundage = GetJsonAttributeUtil.getLong(jsonObject, "poundage")
                csAmount = GetJsonAttributeUtil.getLong(jsonObject, "csAmount")
                refundAmount = GetJsonAttributeUtil.getLong(jsonObject, "refundAmount")
                remark = GetJsonAttributeUtil.getString(jsonObject, "remark")
                if (!TextUtils.isEmpty(remark)) {
                    // remark is usually JSON text; text that does not parse leaves
                    // repayMerchantOrderNo at its default, and the later fields are still read.
                    try {
                        val remarkObject = JSONObject(remark)
                        // repayMerchantOrderNo is the only value taken from the parsed remark
                        // object.
                        repayMerchantOrderNo = GetJsonAttributeUtil.getString(remarkObject, "repayMerchantOrderNo")
                    } catch (e: JSONException) {
                    }
                }
                orderShardTime = MpcTimeUtil.parseyyyyMMddHHmmssSSS2Date(GetJsonAttributeUtil.getString(jsonObject, "orderShardTime"))
                orderStatus = GetJsonAttributeUtil.getString(jsonObject, "orderStatus")
                orderStatusDesc = GetJsonAttributeUtil.getString(jsonObject, "orderStatusDesc")
                psTime = MpcTimeUtil.parseyyyyMMddHHmmssSSS2Date(GetJsonAttributeUtil.getString(jsonObject, "psTime"))
                // orderDetail comes as a JSON string, not a nested object, so it is parsed a
                // second time. An empty string leaves orderDetail null. A non-empty string that is
                // not object JSON throws and skips every read after it.
                val orderDetailStr = GetJsonAttributeUtil.getString(jsonObject, "orderDetail")
                if (!TextUtils.isEmpty(orderDetailStr)) {
                    val orderDetailObject: JSONObject = JSONObject(orderDetailStr)
                    orderDetail = OrderDetail(orderDetailObject)
                }
                val payDetailStr = GetJsonAttributeUtil.getString(jsonObject, "payDetail")
                if (!TextUtils.isEmpty(payDetailStr)) {
                    // payDetail must be JSON array text. Its parse error ends the outer try, so
                    // refundDetail is then not read at all.
                    val payDetailArray = JSONArray(payDetailStr)
                    if (payDetailArray.length() > 0) {
                        for (i in 0 until payDetailArray.length()) {
                            // An element that is not an object throws here. Items added so far are
                            // kept, and refundDetail is skipped.
                            payDetailList.add(PayDetailListItem(payDetailArray.getJSONObject(i)))
                        }
                    }
                }
                // refundDetail is read last, so a failure here only leaves refundDetailList short
                // or empty. Every earlier field is already set.
                val refundDetailStr = GetJsonAttributeUtil.getString(jsonObject, "refundDetail")
                if (!TextUtils.isEmpty(refundDetailStr)) {
                    val refundDetailArray = JSONArray(refundDetailStr)
                    if (refundDetailArray.length() > 0) {
                        for (i in 0 until refundDetailArray.length()) {
                            refundDetailList.add(RefundDetailListItem(refundDetailArray.getJSONObject(i)))
                        }
                    }
                }
            } catch (e: JSONException) {
            }
        }

        //----------------------orderList.orderDetail----------------------
        class OrderDetail {
            /**
             * Trip record of one order, with an entry and an exit station and their times, parsed
             * from the orderDetail text.
             */
            var orderID: String = ""
            var userAccount: String = ""
            var entryStationName: String = ""
            var entryTimeStamp: Date? = null
            /**
             * entryTimeStr and exitTimeStr are never set from JSON here and stay null for other
             * code to fill.
             */
            var entryTimeStr: String? = null
            var exitStationName: String = ""
            var exitTimeStamp: Date? = null
            var exitTimeStr: String? = null

            constructor() {
                orderID = ""
                userAccount = ""
                entryStationName = ""
                entryTimeStamp = null
                entryTimeStr = null
                exitStationName = ""
                exitTimeStamp = null
                exitTimeStr = null
            }

            constructor(jsonObject: JSONObject) {
                orderID = ""
                userAccount = ""
                entryStationName = ""
                entryTimeStamp = null
                entryTimeStr = null
                exitStationName = ""
                exitTimeStamp = null
                exitTimeStr = null
                try {
                    orderID = GetJsonAttributeUtil.getString(jsonObject, "orderID")
                    // The key is read with a capital U, unlike the other keys in this class, and
                    // must match the response exactly.
                    userAccount = GetJsonAttributeUtil.getString(jsonObject, "UserAccount")
                    entryStationName = GetJsonAttributeUtil.getString(jsonObject, "entryStationName")
                    // Entry time is parsed before exitStationName, so a failure at this step also
                    // leaves both exit fields at their defaults.
                    entryTimeStamp = MpcTimeUtil.parseyyyyMMddHHmmssSSS2Date(GetJsonAttributeUtil.getString(jsonObject, "entryTimeStamp"))
                    exitStationName = GetJsonAttributeUtil.getString(jsonObject, "exitStationName")
                    exitTimeStamp = MpcTimeUtil.parseyyyyMMddHHmmssSSS2Date(GetJsonAttributeUtil.getString(jsonObject, "exitTimeStamp"))
                } catch (e: JSONException) {
                }
            }
        }

        //----------------------orderList.payDetail----------------------
        class PayDetailListItem {
            /**
             * One payment-channel share of an order, parsed from an element of the payDetail
             * array.
             */
            var payType: String = ""
            var payChannelCode: String = ""
            var payProvider: String = ""
            /**
             * Not reset by either constructor, so it stays 0 when the read does not complete.
             */
            var amount: Long = 0
            var payTypeName: String = ""
            var payChannelName: String = ""
            /**
             * key and value are not read from JSON here and start empty.
             */
            var key: String = ""
            var value: String = ""

            constructor() {
                payType = ""
                payChannelCode = ""
                payProvider = ""
                payTypeName = ""
                payChannelName = ""
                key = ""
                value = ""
            }

            constructor(jsonObject: JSONObject) {
                payType = ""
                payChannelCode = ""
                payProvider = ""
                payTypeName = ""
                payChannelName = ""
                key = ""
                value = ""
                try {
                    payType = GetJsonAttributeUtil.getString(jsonObject, "payType")
                    payChannelCode = GetJsonAttributeUtil.getString(jsonObject, "payChannelCode")
                    payProvider = GetJsonAttributeUtil.getString(jsonObject, "payProvider")
                    amount = GetJsonAttributeUtil.getLong(jsonObject, "amount")
                    payTypeName = GetJsonAttributeUtil.getString(jsonObject, "payTypeName")
                    payChannelName = GetJsonAttributeUtil.getString(jsonObject, "payChannelName")
                } catch (e: JSONException) {
                }
            }
        }

        //----------------------orderList.refundDetail----------------------
        class RefundDetailListItem {
            /**
             * key, value and hightLight are not read from JSON in this class; they start empty or
             * false.
             */
            var key: String = ""
            var value: String = ""
            var hightLight = false
            var status: String = ""
            /**
             * Both times come from MpcTimeUtil and stay null when parsing stops before them.
             */
            var refundOrderTime: Date? = null
            var refundFinishTime: Date? = null
            var refundChannelDetailList: ArrayList<RefundChannelDetailListItem?> = ArrayList()

            constructor() {
                key = ""
                value = ""
                status = ""
                refundChannelDetailList = ArrayList()
            }

            constructor(jsonObject: JSONObject) {
                key = ""
                value = ""
                status = ""
                refundChannelDetailList = ArrayList()
                try {
                    status = GetJsonAttributeUtil.getString(jsonObject, "status")
                    refundOrderTime = MpcTimeUtil.parseyyyyMMddHHmmssSSS2Date(GetJsonAttributeUtil.getString(jsonObject, "refundOrderTime"))
                    refundFinishTime = MpcTimeUtil.parseyyyyMMddHHmmssSSS2Date(GetJsonAttributeUtil.getString(jsonObject, "refundFinishTime"))
                    // Same nested-text pattern as payDetail. Because this constructor catches its
                    // own JSONException, a bad refundChannelDetail only shortens this entry's
                    // channel list and never stops OrderListItem's refund loop.
                    val refundChannelDetailListStr = GetJsonAttributeUtil.getString(jsonObject, "refundChannelDetail")
                    if (!TextUtils.isEmpty(refundChannelDetailListStr)) {
                        val array = JSONArray(refundChannelDetailListStr)
                        if (array.length() > 0) {
                            for (i in 0 until array.length()) {
                                // An element that is not an object throws here and keeps only the
                                // channel items added before it.
                                refundChannelDetailList.add(RefundChannelDetailListItem(array.getJSONObject(i)))
                            }
                        }
                    }
                } catch (e: JSONException) {
                }
            }

            //----------------------orderList.refundDetail.refundChannelDetail----------------------
            class RefundChannelDetailListItem {
                /**
                 * Same fields and read order as PayDetailListItem without key and value, parsed
                 * from one refund channel element.
                 */
                var payType: String = ""
                var payChannelCode: String = ""
                var payProvider: String = ""
                /**
                 * Stays 0 from its initializer when parsing fails before this read, since neither
                 * constructor resets it.
                 */
                var amount: Long = 0
                var payTypeName: String = ""
                var payChannelName: String = ""

                constructor() {
                    payType = ""
                    payChannelCode = ""
                    payProvider = ""
                    payTypeName = ""
                    payChannelName = ""
                }

                constructor(jsonObject: JSONObject) {
                    payType = ""
                    payChannelCode = ""
                    payProvider = ""
                    payTypeName = ""
                    payChannelName = ""
                    try {
                        payType = GetJsonAttributeUtil.getString(jsonObject, "payType")
                        payChannelCode = GetJsonAttributeUtil.getString(jsonObject, "payChannelCode")
                        payProvider = GetJsonAttributeUtil.getString(jsonObject, "payProvider")
                        amount = GetJsonAttributeUtil.getLong(jsonObject, "amount")
                        payTypeName = GetJsonAttributeUtil.getString(jsonObject, "payTypeName")
                        payChannelName = GetJsonAttributeUtil.getString(jsonObject, "payChannelName")
                    } catch (e: JSONException) {
                    }
                }
            }
        }

        /**
         * Container for display-ready strings of one order. Nothing in this file assigns its
         * fields, and each OrderListItem constructor starts with a fresh empty instance.
         */
        class BillInfoShowItem {
            var iconUrl: String = ""
            var entryStationName: String? = ""
            var exitStationName: String? = ""
            var title: String? = ""
            var travelTime: String = ""
            var entryStationTime: String = ""
            var exitStationTime: String = ""
            var travelAmount: String = ""
            var statusDesc: String? = ""
            /**
             * Defaults to false and is never set by the parsing code.
             */
            var isStatusHighlighted = false
        }
    }
}
