/*
 * Lists coupons in efp_coupon_item rows showing name, validity range and a check mark when
 * selectStatus is set. A null list gives a count of zero, so getView only runs with a list
 * present.
 */
package com.mivaro.epa_plugin.precashier.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.mivaro.epa_plugin.precashier.R
import com.mivaro.epa_plugin.precashier.model.RxdInfo

class EfpCouponAdapter(val activity: Activity, val couponList: ArrayList<RxdInfo.CouponItem>?) : BaseAdapter() {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView ?: activity.layoutInflater.inflate(R.layout.efp_coupon_item, null)

        // Asserted non-null; a null list gives zero rows, so no row asks for it.
        val couponItem = couponList!![position]

        view.findViewById<TextView>(R.id.couponName).text = couponItem.couponName
        view.findViewById<TextView>(R.id.couponDetail).text = "使用日期：${formatDate(couponItem.couponBeginDate)}-${formatDate(couponItem.couponEndDate)}"
        view.findViewById<ImageView>(R.id.couponCheck).visibility = if (couponItem.selectStatus) View.VISIBLE else View.GONE
        return view
    }

    /**
     * Returns the position itself, not the coupon.
     */
    override fun getItem(position: Int): Any {
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        // The inner returns leave getCount directly; a null list yields 0.
        return couponList?.let {
            return it.size
        } ?: run { return 0 }
    }

    // yyyyMMdd -> yyyy.MM.dd
    private fun formatDate(originDate: String?): String {
        // Throws on a null date or one shorter than eight characters; characters past the eighth
        // are ignored.
        val year = (originDate as String).substring(0, 4)
        val month = originDate.substring(4, 6)
        val day = originDate.substring(6, 8)
        return "${year}.${month}.${day}"
    }
}
