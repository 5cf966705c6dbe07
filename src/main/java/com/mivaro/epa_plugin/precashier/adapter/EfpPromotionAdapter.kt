/*
 * Shows each promotion's name and amount in efp_promotion_item rows; a null list yields zero rows.
 */
package com.mivaro.epa_plugin.precashier.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.mivaro.epa_plugin.precashier.R
import com.mivaro.epa_plugin.precashier.model.RxdInfo
import com.mivaro.mobile.epa.kits.utils.AmountUtils

class EfpPromotionAdapter(val activity: Activity, val promotionList: ArrayList<RxdInfo.PromotionInfo>?) : BaseAdapter() {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView ?: activity.layoutInflater.inflate(R.layout.efp_promotion_item, null)

        // Asserted non-null; getCount is 0 for a null list, so this is not reached then.
        val promotionInfo = promotionList!![position]

        view.findViewById<TextView>(R.id.promotionName).text = promotionInfo.name
        // Type "1003" gets a fixed label in place of an amount; any other type shows the amount
        // through convertF2Y with a minus sign and 元.
        view.findViewById<TextView>(R.id.promotionAmount).text = if ("1003" == promotionInfo.type)
            "金额随机"
        else "-" + AmountUtils.convertF2Y(promotionInfo.amount) + "元"
        return view
    }

    override fun getItem(position: Int): Any {
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return promotionList?.let {
            return it.size
        } ?: run { return 0 }
    }
}
