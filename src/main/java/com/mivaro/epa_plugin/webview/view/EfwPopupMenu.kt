/*
 * A popup menu for the WebView that opens as a drop-down below an anchor view, or centred on the
 * activity when there is no anchor. Callers add items with the add overloads, which append to
 * mItems in insertion order. show() applies the window settings in preShow, binds a new
 * MenuItemAdapter over the same list, and installs a click handler that passes the tapped item to
 * mListener and then dismisses the menu. The constructor reads scaledDensity once. That value
 * turns mWidth and the drop-down x offset into pixels, so setWidth only takes effect on the next
 * show().
 */
package com.mivaro.epa_plugin.webview.view

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView
import com.android.volley.toolbox.ImageLoader
import com.mivaro.epa_plugin.webview.R
import com.mivaro.epa_plugin.webview.common.EfwMenuItem
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController

/**
 * 自定义WebView的弹出菜单
 */
class EfwPopupMenu {

    private var mItemsView: ListView? = null

    /**
     * The width is in scaled units and is multiplied by mScale in preShow; for example, 150 × 2.0
     * gives a 300 px popup.
     */
    private var mWidth = 150
    private var mInflater: LayoutInflater? = null
    private var mContext: Context? = null
    private var mItems: MutableList<EfwMenuItem>? = ArrayList()
    private var mPopupWindow: PopupWindow? = null
    private var mWindowManager: WindowManager? = null
    private var mListener: OnItemSelectedListener? = null

    /**
     * scaledDensity is density multiplied by the user's font scale, so the popup's size also
     * follows the font-size setting.
     */
    private val mScale: Float

    constructor(mContext: Context) {
        this.mContext = mContext
        mPopupWindow = PopupWindow(mContext)
        mInflater = this.mContext!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        mWindowManager = this.mContext!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        val metrics = DisplayMetrics()
        mWindowManager!!.defaultDisplay.getMetrics(metrics)
        this.mScale = metrics.scaledDensity

        // Touches outside the popup dismiss it and are consumed; every other event returns false
        // and is handled normally.
        mPopupWindow!!.setTouchInterceptor(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_OUTSIDE) {
                    mPopupWindow?.dismiss()
                    return true
                }
                return false
            }
        })

        // The inflated layout must contain a ListView with id items, or the cast in setContentView
        // fails.
        val view = mInflater!!.inflate(R.layout.efw_popup_menu_layout, null)
        setContentView(view)
    }

    private fun setContentView(contentView: View) {
        mItemsView = contentView.findViewById<View>(R.id.items) as ListView
        mPopupWindow!!.contentView = contentView
    }

    /**
     * The item is returned so the caller can set its icon or iconStr. Duplicate item ids are not
     * checked.
     */
    fun add(itemId: Int, titleStr: String): EfwMenuItem {
        val item = EfwMenuItem()
        item.itemId = itemId
        item.title = titleStr
        mItems!!.add(item)
        return item
    }

    fun size(): Int {
        return mItems!!.size
    }

    fun add(itemId: Int, titleRes: Int): EfwMenuItem {
        val item = EfwMenuItem()
        item.itemId = itemId
        item.title = mContext!!.getString(titleRes)
        mItems!!.add(item)
        return item
    }

    /**
     * This item has no title, so the adapter hides its title view.
     */
    fun add(itemId: Int): EfwMenuItem {
        val item = EfwMenuItem()
        item.itemId = itemId
        mItems!!.add(item)
        return item
    }

    /**
     * 显示菜单
     *
     * @param anchor 定位的view
     */
    fun show(anchor: View?) {
        if (mItems?.size == 0) {
            throw IllegalStateException("PopupMenu#add was not called with a menu item to display.")
        }
        preShow()

        // Because the adapter wraps mItems itself, list positions match mItems indexes, which the
        // click handler below relies on.
        val adapter = MenuItemAdapter(mContext!!, mItems!!)
        mItemsView!!.adapter = adapter

        mItemsView!!.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (null != mListener) {
                    mListener!!.onItemSelected(mItems!![position])
                }

                mPopupWindow!!.dismiss()
            }
        }

        if (anchor == null) {
            // With no anchor, mContext must be an Activity, or this cast throws
            // ClassCastException.
            val window = (mContext as Activity).window
            val parent = window.decorView
            mPopupWindow!!.showAtLocation(parent, Gravity.CENTER, 0, 0)
        } else {
            // Shifts the drop-down left by 91 scaled units; for example, a scale of 2.0 gives -182
            // px.
            mPopupWindow!!.showAsDropDown(anchor, (-91 * mScale).toInt(), 0)
        }
    }


    /**
     * 显示窗体之前的一些设置
     */
    private fun preShow() {
        // 设置弹出窗体的宽和高
        mPopupWindow!!.width = (this.mWidth * mScale).toInt()
        mPopupWindow!!.height = LinearLayout.LayoutParams.WRAP_CONTENT

        mPopupWindow!!.isTouchable = true
        // Focusable lets the popup receive key events such as Back while it is open.
        mPopupWindow!!.isFocusable = true
        mPopupWindow!!.isOutsideTouchable = true
        // 设置窗体显示的动画效果
        mPopupWindow!!.animationStyle = android.R.style.Widget_PopupWindow
        mPopupWindow!!.setBackgroundDrawable(mContext!!.resources.getDrawable(R.drawable.efw_translucent_background))

    }

    /**
     * 隐藏菜单
     */
    fun dismiss() {
        // Calls dismiss only when the window is showing; otherwise it does nothing.
        if (mPopupWindow != null && mPopupWindow!!.isShowing) {
            mPopupWindow!!.dismiss()
        }
    }

    fun setWidth(width: Int) {
        this.mWidth = width
    }

    fun setOnItemSelectedListener(listener: OnItemSelectedListener) {
        mListener = listener
    }

    class ViewHolder {
        var icon: ImageView? = null
        var title: TextView? = null
    }

    /**
     * Resource id 0 is passed because getView inflates its own row layout.
     */
    private inner class MenuItemAdapter(context: Context, objects: List<EfwMenuItem>) : ArrayAdapter<EfwMenuItem>(context, 0, objects) {

        override fun getView(position: Int, v: View?, parent: ViewGroup): View {
            var view = v
            val holder: ViewHolder
            // Recycled rows reuse the holder stored in the view's tag, so every field below is set
            // again for each position.
            if (view == null) {
                view = mInflater!!.inflate(R.layout.efw_menu_list_item, null)
                holder = ViewHolder()
                holder.icon = view!!.findViewById<View>(R.id.icon) as ImageView
                holder.title = view.findViewById<View>(R.id.title) as TextView
                view.tag = holder
            } else {
                holder = view.tag as ViewHolder
            }

            val item = getItem(position)
            // A drawable icon is applied first. A non-empty iconStr then overrides it with an
            // image loaded through Volley, showing the refresh drawable while loading and on
            // error.
            if (item!!.icon != null) {
                holder.icon!!.visibility = View.VISIBLE
                holder.icon!!.setImageDrawable(item.icon)
            } else {
                holder.icon!!.visibility = View.GONE
            }

            if (!TextUtils.isEmpty(item.iconStr)) {
                holder.icon!!.visibility = View.VISIBLE
                val imageLoader = VolleyRequestController.getInstance().imageLoader
                imageLoader.get(item.iconStr, ImageLoader.getImageListener(holder.icon, R.drawable.efw_icon_refresh, R.drawable.efw_icon_refresh))
            }

            // An empty or null title hides the title view so the row shows only the icon.
            if (!TextUtils.isEmpty(item.title)) {
                holder.title!!.visibility = View.VISIBLE
                holder.title!!.text = item.title
            } else {
                holder.title!!.visibility = View.GONE
            }

            return view
        }
    }

    /**
     * Receives the EfwMenuItem the user tapped, just before the popup is dismissed.
     */
    interface OnItemSelectedListener {

        fun onItemSelected(item: EfwMenuItem)
    }

}
