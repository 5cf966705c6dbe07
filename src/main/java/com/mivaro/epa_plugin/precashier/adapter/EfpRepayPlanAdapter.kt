/*
 * Renders repayment schedule rows numbered from 1, each with the term end date and the unpaid
 * principal and interest. The date is parsed as yyyy-MM-dd and reformatted in the default locale;
 * a null list yields no rows.
 */
package com.mivaro.epa_plugin.precashier.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.mivaro.epa_plugin.precashier.R
import com.mivaro.epa_plugin.precashier.model.RepayPlan
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class EfpRepayPlanAdapter(val activity: Activity, val planList: ArrayList<RepayPlan.RepayPlanItem>?) : BaseAdapter() {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView ?: activity.layoutInflater.inflate(R.layout.efp_repay_plan_item, null)
        val planItem = planList!![position]
        var dateStr = ""
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE)
        var date: Date? = null
        try {
            // A ParseException leaves dateStr empty, so the row shows only its number and a dot.
            date = dateFormat.parse(planItem.termEndDate)
            date?.let {
                // YEAR_FIELD serves as the style argument; its value equals DateFormat.LONG, so
                // the date is printed in long form.
                dateStr = DateFormat.getDateInstance(DateFormat.YEAR_FIELD).format(date)
            }

        } catch (e: ParseException) {
        }

        // Example: position 0 with a parsed date shows "1." followed by the formatted date.
        view.findViewById<TextView>(R.id.planItemDate).text = "${position + 1}.${dateStr}"
        view.findViewById<TextView>(R.id.planItemAmount).text = planItem.termAmountSum + "元"
        view.findViewById<TextView>(R.id.planItemAmount).text = "本金${planItem.termUnpaidPrincipal}元+利息${planItem.termUnpaidInterest}元"
        return view
    }

    override fun getItem(position: Int): Any {
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return planList?.let {
            return it.size
        } ?: run { return 0 }
    }
}
