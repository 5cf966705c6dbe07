/*
 * Renders a flat list of MpcSurroundingModel rows as item rows or footer rows, choosing the layout
 * from each model's type. Callers replace the whole list through setData, setOpenList or
 * setHideList, and the last two also record whether the list is collapsed. Tapping a footer reads
 * that flag and asks the registered HideShowClickListener to show or hide. The adapter never trims
 * the list itself, so the listener's owner must build the shorter or longer list and pass it back.
 */
package com.mivaro.mobile.epa.mpc.bill.surrounding

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.mivaro.mobile.epa.mpc.R
import com.mivaro.mobile.epa.mpc.bill.MpcBillFunctions

/**
 * 消费明细-周边消费列表
 */
class MpcSurroundingLinearRecyclerAdapter(private var dataList: List<MpcSurroundingModel>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaces the list and redraws every row without touching the collapsed flag.
     */
    public fun setData(dataList: List<MpcSurroundingModel>) {
        this.dataList = dataList
        this.notifyDataSetChanged()
    }

    /**
     * True after setHideList and false after setOpenList, while setData leaves it unchanged. Only
     * the footer click reads it.
     */
    private var beHide: Boolean = false

    public fun setOpenList(dataList: List<MpcSurroundingModel>) {
        this.dataList = dataList
        beHide = false
        this.notifyDataSetChanged()
    }

    public fun setHideList(dataList: List<MpcSurroundingModel>) {
        this.dataList = dataList
        beHide = true
        this.notifyDataSetChanged()
    }

    interface HideShowClickListener {
        fun onHideClick()
        fun onShowClick()
    }

    private var hideShowClickListener: HideShowClickListener? = null

    fun setOnHideShowClickListener(listener: HideShowClickListener) {
        this.hideShowClickListener = listener
    }

    override fun getItemCount(): Int = dataList.size

    /**
     * Only VIEW_TYPE_FOOTER is passed through. Any other type, including VIEW_TYPE_GROUP, is shown
     * as an item row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (dataList[position].type == VIEW_TYPE_FOOTER)
            VIEW_TYPE_FOOTER
        else
            VIEW_TYPE_ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            when (viewType) {
                VIEW_TYPE_ITEM ->
                    ItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.mpc_item_surrounding_item, parent, false))
                VIEW_TYPE_FOOTER -> {
                    val view = LayoutInflater.from(parent.context).inflate(R.layout.mpc_item_surrounding_footer, parent, false)
                    // The footer toggles between the collapsed and the expanded list
                    view.setOnClickListener(object : View.OnClickListener {
                        // The flag is read when the tap happens, not when the view was built, so
                        // recycled footers follow the latest setOpenList or setHideList call. With
                        // no listener set, the tap does nothing.
                        override fun onClick(view: View?) {
                            if (beHide) {
                                hideShowClickListener?.onShowClick()
                            } else {
                                hideShowClickListener?.onHideClick()
                            }
                        }
                    })
                    FooterHolder(view)
                }
                else ->
                    ItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.mpc_item_surrounding_item, parent, false))
            }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = dataList[position]
        when (getItemViewType(position)) {
            VIEW_TYPE_ITEM -> {
                val itemHolder = holder as ItemHolder
                itemHolder.tvSurroundingTitle
                itemHolder.tvSurroundingTitle.text = item.itemTitle
                itemHolder.tvSurroundingContent.text = item.itemContent
                MpcBillFunctions.highlightContentTextView(itemHolder.tvSurroundingContent, item.itemContentHighlight)
                itemHolder.itemView.tag = position
            }
            VIEW_TYPE_FOOTER -> {
                val footerHolder = holder as FooterHolder
                footerHolder.tvSurroundingFooter.text = item.itemTitle
                // For footers the highlight flag drives the arrow instead: true turns it 180
                // degrees and false resets it, so a recycled holder never keeps an old rotation.
                if (item.itemContentHighlight) {
                    footerHolder.ivSurroundingFooter.rotation = 180f
                } else {
                    footerHolder.ivSurroundingFooter.rotation = 0f
                }
            }
        }
    }

    class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvSurroundingTitle: TextView = itemView.findViewById(R.id.tvSurroundingTitle)
        var tvSurroundingContent: TextView = itemView.findViewById(R.id.tvSurroundingContent)
    }

    class FooterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvSurroundingFooter: TextView = itemView.findViewById(R.id.tvSurroundingFooter)
        var ivSurroundingFooter: ImageView = itemView.findViewById(R.id.ivSurroundingFooter)
    }

    companion object {
        val VIEW_TYPE_GROUP = 0
        /**
         * These values are compared with MpcSurroundingModel.type, whose default is
         * VIEW_TYPE_ITEM.
         */
        val VIEW_TYPE_ITEM = 1
        val VIEW_TYPE_FOOTER = 2
    }
}
