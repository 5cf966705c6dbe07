/*
 * Shows a dropdown popup that lists MpcDropDownMenuModel rows, drawing the row whose beSelected
 * flag is true in the highlight colour with its icon shown. The constructor inflates the menu
 * layout, wraps it in a ViewFlipper as the popup's content, and attaches a RecyclerView backed by
 * MpcDropDownMenuAdapter over the caller's list. A tap on a row goes from the adapter's onClick
 * through its item listener to refreshDataList. That method clears every model's flag, sets the
 * tapped one, rebinds the list and reports the chosen model through OnDataUpdateListener, after
 * which the popup is dismissed. The popup and the adapter share the same model objects, so the
 * selection change is made in place.
 */
package com.mivaro.mobile.epa.mpc.view.dropdownmenu

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.ViewFlipper

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.mivaro.mobile.epa.kits.EpaKitsApplication
import com.mivaro.mobile.epa.kits.utils.ResUtil
import com.mivaro.mobile.epa.mpc.R

/**
 * 自定义交易状态下拉菜单
 */
class MpcDropDownMenu(
   private val currentStatus: String,
   private val context: Context,
   private val dataList: List<MpcDropDownMenuModel>,
   startPosition: Int = 0,
   private val onDataUpdateListener: OnDataUpdateListener
) :
   PopupWindow(context) {

    companion object {
        /**
         * Passed to the PatchProxy.proxy calls in this class's own methods and in the item-click
         * listener; a supported result makes the method return without running its body.
         */
        @JvmStatic
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private var startPosition = 0
    private var rootView: View? = null
    private var adapter: MpcDropDownMenuAdapter? = null
    private var recyclerViewStatusList: RecyclerView? = null

    /**
     * Receives the chosen model from refreshDataList after the selection flags have been updated
     * and the list rebound.
     */
    interface OnDataUpdateListener {
        fun updateValue(item: MpcDropDownMenuModel)
    }

    /**
     * Binds each model to a MenuHolder and turns a row tap into that row's position, which it
     * reads back from the view tag.
     */
    class MpcDropDownMenuAdapter(
       private val currentStatus: String,
       private var dataList: List<MpcDropDownMenuModel>
    ) :
       RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {

        companion object {
            @JvmStatic
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        interface OnItemClickListener {
            fun onItemClick(position: Int)
        }

        class MenuHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            companion object {
                @JvmStatic
                var changeQuickRedirect: ChangeQuickRedirect? = null
            }

            /**
             * Looked up once, when the holder is created, so the item layout has to contain both
             * tvDropDownMenu and tvDropDownIcon.
             */
            var tvDropDownMenu: TextView = itemView.findViewById(R.id.tvDropDownMenu)
                set(value) {
                    if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 14888, arrayOf(TextView::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    field = value
                }
            var imgDropDownIcon: ImageView = itemView.findViewById(R.id.tvDropDownIcon)
                set(value) {
                    if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 14889, arrayOf(ImageView::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    field = value
                }

        }

        /**
         * Stays null until setItemClickListener is called, so any tap before that is ignored.
         */
        private var onItemClickListener: OnItemClickListener? = null

        fun setItemClickListener(listener: OnItemClickListener) {
            if (PatchProxy.proxy(arrayOf(listener), this, changeQuickRedirect, false, 14882, arrayOf(OnItemClickListener::class.java), Void.TYPE).isSupported) {
                return
            }
            this.onItemClickListener = listener
        }

        public fun setData(dataList: List<MpcDropDownMenuModel>) {
            if (PatchProxy.proxy(arrayOf(dataList), this, changeQuickRedirect, false, 14883, arrayOf(List::class.java), Void.TYPE).isSupported) {
                return
            }
            // notifyDataSetChanged rebinds every row; this matters even when the same list
            // instance comes back with changed flags, as it does from refreshDataList.
            this.dataList = dataList
            notifyDataSetChanged()
        }

        // item 点击监听
        override fun onClick(v: View) {
            if (PatchProxy.proxy(arrayOf(v), this, changeQuickRedirect, false, 14884, arrayOf(View::class.java), Void.TYPE).isSupported) {
                return
            }
            // The tag holds the adapter position written in onBindViewHolder, and it reaches the
            // listener as an Int.
            onItemClickListener?.onItemClick(v.tag as Int)
        }

        // 创建 item 的 ViewHolder
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val patchRedirect =
               PatchProxy.proxy(arrayOf(parent, viewType), this, changeQuickRedirect, false, 14885, arrayOf(ViewGroup::class.java, Int::class.javaPrimitiveType), RecyclerView.ViewHolder::class.java)
            if (patchRedirect.isSupported) {
                return patchRedirect.result as RecyclerView.ViewHolder
            }
            return MenuHolder(LayoutInflater.from(parent.context).inflate(R.layout.mpc_item_drop_down_menu_item, parent, false))
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (PatchProxy.proxy(arrayOf(holder, position), this, changeQuickRedirect, false, 14886, arrayOf(RecyclerView.ViewHolder::class.java, Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
                return
            }
            val itemData = dataList[position]
            val menuHolder = holder as MenuHolder
            // The adapter itself is the click listener for every row, so a single instance serves
            // all holders.
            holder.itemView.setOnClickListener(this)
            menuHolder.tvDropDownMenu.text = itemData.itemContent
            // Both branches set the colour and the icon visibility, because holders are recycled
            // and would otherwise keep the look of the row they last showed.
            if (itemData.beSelected) {
                menuHolder.tvDropDownMenu
                   .setTextColor(ResUtil.getColor(EpaKitsApplication.getInstance(), R.color.color_1F86ED))
                menuHolder.imgDropDownIcon.visibility = View.VISIBLE
            } else {
                menuHolder.tvDropDownMenu
                   .setTextColor(ResUtil.getColor(EpaKitsApplication.getInstance(), R.color.color_333333))
                menuHolder.imgDropDownIcon.visibility = View.GONE
            }

            // Rewritten on every bind so that a recycled row reports its current position when
            // tapped.
            holder.itemView.tag = position
        }

        // 设置item数量
        override fun getItemCount(): Int {
            val patchRedirect = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 14887, arrayOf(), Int::class.javaPrimitiveType)
            if (patchRedirect.isSupported) {
                return patchRedirect.result as Int
            }
            return dataList.size
        }


    }

    /**
     * Runs after the property initializers declared above, so their null and 0 values don't
     * overwrite what it sets; rootView has to be inflated before initView wraps it.
     */
    init {
        rootView = LayoutInflater.from(context).inflate(R.layout.mpc_view_drop_down_menu, null)
        this.startPosition = startPosition
        initView()

    }

    private fun initView() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 14880, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // The inflated menu layout sits inside a ViewFlipper, which becomes the popup's whole
        // content.
        val viewFlipper = ViewFlipper(context)
        viewFlipper.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        viewFlipper.addView(rootView)
        viewFlipper.flipInterval = 6000000
        contentView = viewFlipper
        // The popup spans the full width, while its height fits the list.
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // A focusable popup receives key events such as back while it is shown.
        isFocusable = true
        // 透明背景
        val dw = ColorDrawable(0x0000000)
        // 设置弹出窗体背景
        this.setBackgroundDrawable(dw)
        // Applies the settings above to the window.
        update()

        recyclerViewStatusList = rootView?.findViewById(R.id.recyclerViewStatusList)
        recyclerViewStatusList?.layoutManager = LinearLayoutManager(context)
        // The adapter holds the same list reference as this popup, so the flag changes made in
        // refreshDataList are exactly what it renders.
        adapter = MpcDropDownMenuAdapter(currentStatus, dataList)
        adapter?.setItemClickListener(object : MpcDropDownMenuAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                if (PatchProxy.proxy(arrayOf(position), this, changeQuickRedirect, false, 14890, arrayOf(Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
                    return
                }
                refreshDataList(position)
                // The popup closes only after the selection has been updated and the listener has
                // been called.
                dismiss()
            }

        })
        recyclerViewStatusList?.adapter = adapter
    }

    /**
     * position must be a valid index into dataList, or the indexed access throws; afterwards only
     * the model at position keeps the flag, e.g. tapping row 2 of 4 clears rows 0, 1 and 3 and
     * sets row 2.
     */
    fun refreshDataList(position: Int) {
        if (PatchProxy.proxy(arrayOf(position), this, changeQuickRedirect, false, 14881, arrayOf(Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        for (mpcDropDownMenuModel in dataList) {
            mpcDropDownMenuModel.beSelected = false
        }
        dataList[position].beSelected = true
        adapter?.setData(dataList)
        // The listener sees the chosen model only after the list has been rebound with the new
        // selection.
        onDataUpdateListener.updateValue(dataList[position])
    }


}
