/*
 * Turns a JSON response into a response code, a message and a list of repayment plan entries, one
 * per object in the "responseData" array. Parsing happens entirely in the constructors: the outer
 * init reads the array and builds a RepayPlanItem from each element.
 */
package com.mivaro.epa_plugin.precashier.model

import com.mivaro.mobile.epa.kits.utils.GetJsonAttributeUtil

import java.io.Serializable
import java.util.ArrayList

import org.json.JSONException
import org.json.JSONObject

class RepayPlan
constructor(jsonObject: JSONObject) : Serializable {
    val responseCode: String
    val responseMsg: String
    val repayPlanList: ArrayList<RepayPlanItem>

    init {
        responseCode = GetJsonAttributeUtil.getString(jsonObject, "responseCode")
        responseMsg = GetJsonAttributeUtil.getString(jsonObject, "responseMsg")
        repayPlanList = ArrayList()
        val array = GetJsonAttributeUtil.getJSONArray(jsonObject, "responseData")
        // If "responseData" is missing or empty, repayPlanList stays an empty list rather than
        // null.
        if (array != null && array.length() > 0) {
            var i = 0
            val size = array.length()
            while (i < size) {
                try {
                    // An element that isn't a JSON object throws here and is skipped, so three
                    // elements with one bad give two items.
                    val obj = array.getJSONObject(i)
                    repayPlanList.add(RepayPlanItem(obj))
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                i++
            }
        }
    }

    // Being inner, each item holds a reference to its RepayPlan, so serializing an item also
    // serializes the plan.
    inner class RepayPlanItem(jsonObject: JSONObject) : Serializable {
        val repayTerm: String
        val termAmountSum: String
        val termBeginDate: String
        val termEndDate: String
        val termUnpaidInterest: String
        val termUnpaidPrincipal: String

        init {
            // optString returns a default instead of throwing on an absent key, so a missing field
            // never drops the item.
            repayTerm = jsonObject.optString("repayTerm")
            termAmountSum = jsonObject.optString("termAmountSum")
            termBeginDate = jsonObject.optString("termBeginDate")
            termEndDate = jsonObject.optString("termEndDate")
            termUnpaidInterest = jsonObject.optString("termUnpaidInterest")
            termUnpaidPrincipal = jsonObject.optString("termUnpaidPrincipal")
        }
    }
}
