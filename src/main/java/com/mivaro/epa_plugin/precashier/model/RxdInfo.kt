/*
 * RxdInfo turns one JSON object into an installment-checkout model. It holds the available quota,
 * the promotion and loan type, the face-check flag and the protocol fields, plus lists of
 * repayment plans and goods. All parsing runs in constructors: the outer init reads the scalar
 * fields, then builds a RepayPlanItem or GoodsInfo for each array element. Each RepayPlanItem
 * builds its own promotion, goods-amount and coupon lists and marks which coupons match its
 * couponId. Nested types are inner classes, so every instance keeps a reference to its enclosing
 * RxdInfo, and all of them implement Serializable.
 */
package com.mivaro.epa_plugin.precashier.model

import com.mivaro.mobile.epa.kits.utils.GetJsonAttributeUtil
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.Serializable

/**
 * Scalar fields read with optString become an empty string when the key is missing, and optBoolean
 * yields false, so a malformed response leaves blank values rather than failing construction.
 */
class RxdInfo(jsonObject: JSONObject) : Serializable {
    val availdableQuota: String
    val promotionName: String
    val promotionAmount: String
    val loanType: String
    /**
     * Filled in JSON array order by the init block; duplicates are kept, and elements that fail to
     * parse are absent, so this list can be shorter than the source array.
     */
    val repayPlanList: ArrayList<RepayPlanItem> = ArrayList()
    val goodsInfoList: ArrayList<GoodsInfo> = ArrayList()
    /**
     * The false initializer is always replaced in init by the value of "faceJudge", which is
     * itself false when that key is missing.
     */
    var isNeedFaceJudge: Boolean = false //人脸认证
    val verifyID: String
    var isShowProtocol = false
    val protocolTitle: String
    val protocolLink: String
    init {
        availdableQuota = jsonObject.optString("availdableQuota")
        promotionName = jsonObject.optString("activityName")
        promotionAmount = jsonObject.optString("activityAmt")
        loanType = jsonObject.optString("loanType")
        isNeedFaceJudge = jsonObject.optBoolean("faceJudge")
        // The key is read as "verifieId", exactly as spelled here; renaming it breaks the mapping.
        verifyID = jsonObject.optString("verifieId")
        isShowProtocol = jsonObject.optBoolean("showProtocol", false)
        protocolTitle = jsonObject.optString("protocolTitle")
        protocolLink = jsonObject.optString("protocolLink")
        // optJSONArray returns null both for a missing key and for a non-array value; in either
        // case repayPlanList simply stays empty.
        val repayPlanArray: JSONArray? = jsonObject.optJSONArray("repayPlanList")
        if (repayPlanArray != null) {
            val len = repayPlanArray.length()
            for (i in 0 until len) {
                try {
                    // getJSONObject throws JSONException for a non-object element, and the catch
                    // skips only that element, so [obj, 5, obj] yields two plans.
                    val repayPlanObj = repayPlanArray.getJSONObject(i);
                    val repayPlan = RepayPlanItem(repayPlanObj)
                    repayPlanList.add(repayPlan)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }

        // Same pattern as the repayment plans: skipped elements are logged, and a missing or
        // non-array key leaves goodsInfoList empty.
        val goodsInfoArray: JSONArray? = jsonObject.optJSONArray("goodsInfoList")
        if (goodsInfoArray != null) {
            val len = goodsInfoArray.length()
            for (i in 0 until len) {
                try {
                    val goodsInfoObj = goodsInfoArray.getJSONObject(i);
                    val goodsInfo = GoodsInfo(goodsInfoObj)
                    goodsInfoList.add(goodsInfo)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * One installment option. Fields documented as var are the ones callers can overwrite after
     * parsing; the rest are fixed once init runs.
     */
    inner class RepayPlanItem(jsonObject: JSONObject) : Serializable{
        /**
         * 总期数
         */
        val noretint: String
        /**
         * 利率
         */
        var rate: String = ""
        /**
         * 每期还款金额
         */
        var repayAmount: String = ""
        /**
         * 期数
         */
        val repayterm: String
        /**
         * 借款金额「不考虑分期费率」
         */
        val sumamt: String
        /**
         *还款总额「包含手续费和利息」
         */
        var totalmoney: String = ""
        /**
         * 息费「显示的手续费」
         */
        val interestFree: String
        /**
         * 首期租金
         */
        val noretAmt: String
        /**
         * 利息
         */
        var totalInt: String = ""
        /**
         * 分期计划号
         */
        val projectCode: String
        /**
         * 年化利率
         */
        val yearRate: String
        /**
         *优惠额度
         */
        var promotinAmount: String = ""
        /**
         * 距离下次还款时间
         */
        val returnDate: String
        /**
         *优惠列表
         */
        val promotionInfos: ArrayList<PromotionInfo> = ArrayList()
        /**
         * 到期账单事项
         */
        val goodsAmountList: ArrayList<GoodsAmount> = ArrayList()
        /**
         * 优惠券id
         */
        val couponId: String
        /**
         * 优惠券名
         */
        val couponName: String
        /**
         * 优惠类型 0: 不可优惠 1：立减  2.优惠券
         */
        val abateType: String
        /**
         * 不可用优惠的金额
         */
        val perRepayAmtUnabate: String
        /**
         * 优惠券列表
         */
        val couponItemList: ArrayList<CouponItem> = ArrayList()
        /**
         * The plan figures use optString with the key names given here, which differ in case from
         * the property names (repayamt, noretamt, totalint). The coupon fields go through
         * GetJsonAttributeUtil, whose handling of missing keys lives in that utility.
         */
        init {
            noretint = jsonObject.optString("noretint")
            rate = jsonObject.optString("rate")
            repayAmount = jsonObject.optString("repayamt")
            repayterm = jsonObject.optString("repayterm")
            sumamt = jsonObject.optString("sumamt")
            totalmoney = jsonObject.optString("totalmoney")
            interestFree = jsonObject.optString("interestFree")
            noretAmt = jsonObject.optString("noretamt")
            totalInt = jsonObject.optString("totalint")
            projectCode = jsonObject.optString("projectCode")
            yearRate = jsonObject.optString("yearRate")
            // promotinAmount comes from the key "amount" and returnDate from "returnDay", not from
            // keys named after the properties.
            promotinAmount = jsonObject.optString("amount")
            returnDate = jsonObject.optString("returnDay")
            couponId = GetJsonAttributeUtil.getString(jsonObject, "couponId") // 优惠id
            couponName = GetJsonAttributeUtil.getString(jsonObject, "couponName") // 优惠名称
            abateType = GetJsonAttributeUtil.getString(jsonObject, "abateType")
            perRepayAmtUnabate = GetJsonAttributeUtil.getString(jsonObject, "perRepayAmtUnabate") // 不可优惠金额
            // discountList may arrive as a real array or as a string holding JSON array text; the
            // fallback parses that string. With the key absent, optString gives an empty string,
            // the JSONArray constructor throws, the catch leaves promotionList null, and
            // promotionInfos stays empty.
            var promotionList: JSONArray? = jsonObject.optJSONArray("discountList")
            if (promotionList == null) {
                try {
                    promotionList = JSONArray(jsonObject.optString("discountList"))
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            // The length check only avoids an empty loop; a zero-length array and a null array
            // both leave promotionInfos empty.
            if (promotionList != null && promotionList.length() > 0) {
                val len = promotionList.length()
                for (i in 0 until  len) {
                    try {
                        // getJSONObject(i) is called three times per element. A non-object element
                        // throws on the first call, so the whole element is skipped, and no
                        // half-built PromotionInfo is added.
                        val promotionName = promotionList.getJSONObject(i).optString("discountName")
                        val promotionAmount = promotionList.getJSONObject(i).optString("discountAmt")
                        val discountType = promotionList.getJSONObject(i).optString("discountType")
                        promotionInfos.add(PromotionInfo(promotionName, promotionAmount, discountType))
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
            // Each element becomes a GoodsAmount pairing the retainage and rent strings; missing
            // keys inside an element give empty strings rather than skipping it.
            val goodsAmountArr: JSONArray? = jsonObject.optJSONArray("personalLoanGoodsAmountList")
            if (goodsAmountArr != null) {
                val len = goodsAmountArr.length()
                for (i in 0 until len) {
                    try {
                        val retainageAmount = goodsAmountArr.getJSONObject(i).optString("retainageAmount")
                        val rentAmount = goodsAmountArr.getJSONObject(i).optString("rentAmount")
                        val goodsAmount = GoodsAmount(retainageAmount, rentAmount)
                        goodsAmountList.add(goodsAmount)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }

            // Coupons are built first and selection is decided in a second pass, because every
            // CouponItem must exist before it can be compared against the plan's couponId.
            val couponArr: JSONArray? = jsonObject.optJSONArray("plsPromotionList")
            if (couponArr != null) {
                val len = couponArr.length()
                for (i in 0 until len) {
                    try {
                        val couponObj = couponArr.getJSONObject(i);
                        val coupon = CouponItem(couponObj)
                        couponItemList.add(coupon)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
                // Selection is string equality of ids, so exactly the coupons matching this plan's
                // couponId become true. With plan id "A" and coupons A, B, A, the flags come out
                // true, false, true. When nothing matches, all stay false, and without the array
                // the pass never runs.
                for (coupon in couponItemList) {
                    coupon.selectStatus = coupon.couponId == couponId
                }
            }


        }
    }


    /**
     * A plain holder. name and amount are nullable vars, although the parser above always passes
     * optString results.
     */
    inner class PromotionInfo(var name: String?, var amount: String?, val type: String) : Serializable

    /**
     * Every field is read through GetJsonAttributeUtil, so its behaviour on missing or non-string
     * values decides what these fields hold.
     */
    inner class GoodsInfo(jsonObject: JSONObject) : Serializable {
        val orderItemId: String //订单号
        val goodsName: String //商品名字
        val cmmdtyBand: String
        val goodsCategory: String
        val goodsAmt: String

        init {
            orderItemId = GetJsonAttributeUtil.getString(jsonObject, "orderItemId")
            goodsName = GetJsonAttributeUtil.getString(jsonObject, "goodsName")
            cmmdtyBand = GetJsonAttributeUtil.getString(jsonObject, "cmmdtyBand")
            goodsCategory = GetJsonAttributeUtil.getString(jsonObject, "goodsCategory")
            goodsAmt = GetJsonAttributeUtil.getString(jsonObject, "goodsAmt")
        }
    }

    /**
     * Holds one entry of personalLoanGoodsAmountList as the two raw strings read by RepayPlanItem.
     */
    inner class GoodsAmount(val retainageAmount: String, val rentAmount: String) : Serializable

    /**
     * One selectable coupon, carrying its own copy of the plan figures (rate, per-term amount,
     * totals) as the JSON supplies them; nothing here recalculates them.
     */
    inner class CouponItem(jsonObject: JSONObject) : Serializable {
        /**
         * 是否大额优惠 Y是 N否
         */
        val recommendFlag: String

        /**
         *优惠总额
         */
        val abateTotalAmt: String

        /**
         * 总期数, 单期时为--
         */
        val noretint: String

        /**
         * 利率
         */
        val rate: String

        /**
         * 总利息
         */
        val totalInt: String

        /**
         * 每期还款金额
         */
        val repayamt: String

        /**
         * 分期金额
         */
        val sumamt: String

        /**
         *还款总金额
         */
        val totalmoney: String

        /**
         *年化利率
         */
        val yearRate: String

        /**
         * 优惠券id
         */
        val couponId: String

        /**
         * 优惠券名字
         */
        val couponName: String

        /**
         * 优惠券有效开始日期
         */
        val couponBeginDate: String

        /**
         * 优惠券有效结束日期
         */
        val couponEndDate: String

        /**
         * 优惠券描述
         */
        val couponDiscountDesc: String

        /**
         * Stays false unless the owning RepayPlanItem's selection pass finds this coupon's id
         * equal to the plan's couponId.
         */
        var selectStatus = false
        init {
            recommendFlag = GetJsonAttributeUtil.getString(jsonObject, "recommendFlag")
            abateTotalAmt = GetJsonAttributeUtil.getString(jsonObject, "abateTotalAmt")
            noretint = GetJsonAttributeUtil.getString(jsonObject, "noretint")
            rate = GetJsonAttributeUtil.getString(jsonObject, "rate")
            // Read from the lowercase key "totalint", the same key RepayPlanItem uses for its
            // totalInt.
            totalInt = GetJsonAttributeUtil.getString(jsonObject, "totalint")
            repayamt = GetJsonAttributeUtil.getString(jsonObject, "repayamt")
            sumamt = GetJsonAttributeUtil.getString(jsonObject, "sumamt")
            totalmoney = GetJsonAttributeUtil.getString(jsonObject, "totalmoney")
            yearRate = GetJsonAttributeUtil.getString(jsonObject, "yearRate")
            couponId = GetJsonAttributeUtil.getString(jsonObject, "couponId")
            couponName = GetJsonAttributeUtil.getString(jsonObject, "couponName")
            couponBeginDate = GetJsonAttributeUtil.getString(jsonObject, "couponBeginDate")
            couponEndDate = GetJsonAttributeUtil.getString(jsonObject, "couponEndDate")
            couponDiscountDesc = GetJsonAttributeUtil.getString(jsonObject, "couponDiscountDesc")
        }
    }

    /**
     * String codes matching the values documented on RepayPlanItem.abateType, so comparisons
     * against that field must use these strings, not integers.
     */
    companion object{
        val ABATE_TYPE_NONE = "0" //不参与优惠
        val ABATE_TYPE_DISCOUNT = "1" //立减
        val ABATE_TYPE_COUPON = "2" //优惠券
    }
}
