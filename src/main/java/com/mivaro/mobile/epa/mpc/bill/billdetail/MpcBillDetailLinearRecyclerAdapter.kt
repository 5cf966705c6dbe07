/*
 * Binds a list of title/content models to two-text rows of a bill detail list. setData swaps in
 * the given list reference and redraws every row. There is one view type, so every holder made by
 * onCreateViewHolder is a BillDetailHolder and the cast in onBindViewHolder holds.
 */
package com.mivaro.mobile.epa.mpc.bill.billdetail

import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.mivaro.mobile.epa.mpc.R
import com.mivaro.mobile.epa.mpc.bill.MpcBillFunctions

class MpcBillDetailLinearRecyclerAdapter(private var dataList: List<MpcBillDetailLinearRecyclerModel>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    fun setData(dataList: List<MpcBillDetailLinearRecyclerModel>) {
        this.dataList = dataList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.mpc_item_bill_detail_item, parent, false)
        return BillDetailHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = dataList[position]
        val billDetailHolder = holder as BillDetailHolder
        // A row with both texts empty is hidden. The else branch must reset visibility because a
        // recycled holder may still be GONE from an earlier row.
        if (TextUtils.isEmpty(data.itemTitle) && TextUtils.isEmpty(data.itemContent)) {
            billDetailHolder.tvBillDetailTitle.visibility = View.GONE
            billDetailHolder.tvBillDetailContent.visibility = View.GONE
        } else {
            billDetailHolder.tvBillDetailTitle.visibility = View.VISIBLE
            billDetailHolder.tvBillDetailContent.visibility = View.VISIBLE
        }
        billDetailHolder.tvBillDetailTitle.text = data.itemTitle
        billDetailHolder.tvBillDetailContent.text = data.itemContent

        // Content with a line break, such as "a\nb", may use up to 3 lines, and any other content
        // is capped at 1.
        if (data.itemContent.contains("\n")) {
            billDetailHolder.tvBillDetailContent.maxLines = 3
        } else {
            billDetailHolder.tvBillDetailContent.maxLines = 1
        }

        MpcBillFunctions.highlightContentTextView(billDetailHolder.tvBillDetailContent,
                data.itemContentHighlight)
        // The bound position is stored on the row view as its tag, rewritten on every bind because
        // views are reused.
        holder.itemView.tag = position
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    class BillDetailHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvBillDetailTitle: TextView = itemView.findViewById(R.id.tvBillDetailTitle)
        var tvBillDetailContent: TextView = itemView.findViewById(R.id.tvBillDetailContent)
    }
}
