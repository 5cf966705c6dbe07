/*
 * Maps a list of MpcBillListItemModel groups onto SectionedBaseAdapter's sections. Each group is
 * one section, with its groupName as the header and its orderList entries as rows. Subclasses
 * supply the row views. This base supplies the counts, item lookup and a recycled header view.
 * setData swaps the contents and asks the list to redraw.
 */
package com.mivaro.mobile.epa.mpc.bill.billlist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pal.oa.nzl.util.ui.taskmodel.SectionedBaseAdapter
import com.mivaro.mobile.epa.mpc.R
import com.mivaro.mobile.epa.mpc.bill.model.MpcBillListItemModel

/**
 * 功     能：订单adapter基类
 */

abstract class MpcBillListBaseAdapter(ctx: Context) : SectionedBaseAdapter() {

    var inflater: LayoutInflater = LayoutInflater.from(ctx)
        set(value) {
            field = value
        }

    var mDataList: ArrayList<MpcBillListItemModel> = ArrayList()
        set(value) {
            field = value
        }


    interface onBillItemClickInterface {
        fun onItemClick(section: Int, position: Int)
    }

    /**
     * Indexes mDataList and then orderList directly. Indexes outside getSectionCount and
     * getCountForSection throw.
     */
    override fun getItem(section: Int, position: Int): Any {
        return mDataList[section].orderList[position]
    }

    /**
     * Every row reports id 0, so ids never tell rows apart.
     */
    override fun getItemId(section: Int, position: Int): Long {
        return 0
    }

    override fun getSectionCount(): Int {
        return mDataList.size
    }

    override fun getCountForSection(section: Int): Int {
        return mDataList[section].orderList.size
    }

    override fun getSectionHeaderView(section: Int, convertView: View?,
                                      parent: ViewGroup): View {
        var groupHolder: GroupHolder
        var groupView = convertView
        // A header view is inflated only when none is offered for reuse. A recycled view keeps its
        // GroupHolder in the tag, so the lookups are not repeated.
        if (groupView == null) {
            groupView = inflater.inflate(R.layout.mpc_item_bill_list_group, parent, false)
            groupHolder = GroupHolder(groupView)
            groupView.tag = groupHolder
        } else {
            groupHolder = groupView.tag as GroupHolder
        }
        groupHolder.mGroupNameText.text = mDataList[section].groupName
        return groupView
    }

    class GroupHolder(itemView: View) {
        var mGroupNameText: TextView = itemView.findViewById<View>(R.id.mBillGroupNameText) as TextView
            set(value) {
                field = value
            }
        var mGroupAmountText: TextView = itemView.findViewById<View>(R.id.mBillGroupAmountText) as TextView
            set(value) {
                field = value
            }
    }

    /**
     * Clears first and then copies, so the same list object is kept. Passing mDataList itself
     * would be emptied by the clear before the copy.
     */
    fun setData(dataList: List<MpcBillListItemModel>) {
        mDataList.clear()
        mDataList.addAll(dataList)
        notifyDataSetChanged()
    }
}
