/*
 * Feeds a grid of repayment plans, drawing each as an EfpGridViewItem marked chosen when its
 * position equals selected. repayPlanList and selected are public and read on every getView, so
 * changes show once the views redraw. getSelectedItem reads the same index back.
 */
package com.mivaro.epa_plugin.precashier.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.mivaro.epa_plugin.precashier.model.RxdInfo
import com.mivaro.epa_plugin.precashier.view.EfpGridViewItem
import com.mivaro.mobile.epa.kits.utils.AmountUtils
import java.text.DecimalFormat

class EfpChoiceAdapter(private val context: Context) : BaseAdapter() {

    /**
     * Not bounds-checked: when the list is non-empty it must stay below its size, or
     * getSelectedItem throws.
     */
    var selected = 0
    var repayPlanList: ArrayList<RxdInfo.RepayPlanItem> = ArrayList()

    fun getSelectedItem(): RxdInfo.RepayPlanItem? {
        return if (repayPlanList.size > 0) repayPlanList[selected] else null
    }

    /**
     * Null for every position; getSelectedItem is how a plan is read.
     */
    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return repayPlanList.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled view is reused only if it is an EfpGridViewItem.
        val view = (convertView as? EfpGridViewItem) ?: EfpGridViewItem(context)

        val repayPlanItem = repayPlanList[position]

        // Example: repayterm 12 gives "¥ <formatted repayAmount>X12期".
        var title: String = "¥ ${AmountUtils.amountFormat(repayPlanItem.repayAmount)}X${repayPlanItem.repayterm}期"
        var primary = getRateValue(repayPlanItem.rate)

        // interest-free plans replace the amount title and the rate text
        if (repayPlanItem.interestFree == "01") {
            title = "30天免息分期"
            primary = "免利息"
        }

        // The fifth argument is true when rate parses to zero; a non-numeric rate throws here.
        view.setText(title, repayPlanItem.perRepayAmtUnabate, primary,
                repayPlanItem.repayterm, repayPlanItem.rate.toDouble() == 0.0, repayPlanItem.abateType)
        view.setChose(selected == position)
        return view
    }

    private fun getRateValue(rate: String): String {
        // Turns a daily fraction into a percent with four decimals: rate 0.0005 gives 0.0005*100 =
        // 0.05, shown as 利率0.0500%/日.
        return "利率" + DecimalFormat("#0.0000").format(rate.toDouble() * 100) + "%/日"
    }
}
