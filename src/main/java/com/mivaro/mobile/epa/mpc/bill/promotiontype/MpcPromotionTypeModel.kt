/*
 * Builds the promotion type list from a JSON object by splitting its payType string on commas.
 */
package com.mivaro.mobile.epa.mpc.bill.promotiontype

import android.text.TextUtils
import com.mivaro.mobile.epa.kits.utils.GetJsonAttributeUtil
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList

/**
 * 支付类型列表
 * 由 payType 字段按逗号拆分得到
 *
 */
class MpcPromotionTypeModel(jsonObject: JSONObject) {
    var promotionTypeList = ArrayList<String>()

    init {
        try {
            val promotionTypeStr = GetJsonAttributeUtil.getString(jsonObject, "payType")
            // A null or empty payType leaves the list empty, while "a,,b" yields three entries,
            // one of them empty.
            if (!TextUtils.isEmpty(promotionTypeStr)) {
                promotionTypeList.addAll(promotionTypeStr.split(","))
            }
        } catch (e: JSONException) {
            // Do nothing
        }
    }


}
