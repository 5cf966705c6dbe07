/*
 * Builds each row of the sectioned bill list for bus orders. getItemView inflates
 * mpc_item_bill_list_item only when no view is offered for reuse, and keeps its child views in an
 * ItemHolder stored as the view's tag. It then copies the title, amount, time and status text from
 * the order's showItem into those views. Section counts, item lookup and headers come from
 * MpcBillListBaseAdapter.
 */
package com.mivaro.mobile.epa.mpc.bill.billlist

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.mivaro.mobile.epa.mpc.R
import com.mivaro.mobile.epa.mpc.bill.model.MpcBillInfoModel

/**
 * 功     能：公交订单adapter
 */

class MpcBillListBusAdapter(ctx: Context) : MpcBillListBaseAdapter(ctx) {

    override fun getItemView(section: Int, position: Int, convertView: View?, parent: ViewGroup): View {
        var view: View
        var itemHolder: ItemHolder
        if (convertView == null) {
            view = inflater.inflate(R.layout.mpc_item_bill_list_item, parent, false)
            itemHolder = ItemHolder(view)
            view.tag = itemHolder
        } else {
            view = convertView
            // A recycled view must have been made by this method, since its tag is cast to
            // ItemHolder.
            itemHolder = view.tag as ItemHolder
        }
        // Uses the same indexing as getItem: section 1, position 0 reads the first order of the
        // second group.
        val obj = this.mDataList[section].orderList[position]
        var listItem: MpcBillInfoModel.OrderListItem = obj
        itemHolder.mTitleText.text = listItem.showItem.title
        itemHolder.mAmountText.text = listItem.showItem.travelAmount
        itemHolder.mTimeText.text = listItem.showItem.travelTime
        itemHolder.mStatusText.text = listItem.showItem.statusDesc


        return view
    }

    /**
     * Each view lookup runs once, when the holder is built. A missing id makes that cast fail
     * then, not while data is bound.
     */
    class ItemHolder(itemView: View) {
        var mItemView: View = itemView
            set(value) {
                field = value
            }
        var mIconImg: ImageView = itemView.findViewById<View>(R.id.mBillItemIconImg) as ImageView
            set(value) {
                field = value
            }
        var mTitleText: TextView = itemView.findViewById<View>(R.id.mBillItemTitleText) as TextView
            set(value) {
                field = value
            }
        var mAmountText: TextView = itemView.findViewById<View>(R.id.mBillItemAmountText) as TextView
            set(value) {
                field = value
            }
        var mTimeText: TextView = itemView.findViewById<View>(R.id.mBillItemTimeText) as TextView
            set(value) {
                field = value
            }
        var mStatusText: TextView = itemView.findViewById<View>(R.id.mBillItemStatusText) as TextView
            set(value) {
                field = value
            }
    }

}
