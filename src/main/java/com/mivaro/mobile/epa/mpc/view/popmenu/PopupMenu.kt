/*
 * Builds and shows a popup list of MenuItem titles over an Activity, dimming the window behind it
 * while open. Callers construct it, fill it with addContent, optionally set a width and an
 * OnItemSelectedListener, then call show. show calls preShow to size the popup and dim the window,
 * then binds the items through MenuItemAdapter and places the popup. A click, the back key or
 * dismiss closes the popup and sets the window alpha back to 1. Every method first offers its
 * arguments to PatchProxy with the shared changeQuickRedirect and its own method number, and
 * returns early when the proxy reports isSupported.
 */
package com.mivaro.mobile.epa.mpc.view.popmenu

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.mivaro.mobile.epa.mpc.R
import com.mivaro.mobile.epa.mpc.utils.DPUtils

import java.util.ArrayList

class PopupMenu(private val mContext: Context) {
    val TAG = "PopupMenu"


    private val mInflater: LayoutInflater
    private val mItems: MutableList<MenuItem>
    private var mItemsView: ListView? = null
    private val mWindowManager: WindowManager
    /**
     * Width in dp, not pixels; preShow converts it with DPUtils.dp2Px on each show, so a setWidth
     * call takes effect at the next show.
     */
    private var mWidth = 120
    private val mScale: Float

    private val mPopupWindow: PopupWindow

    private fun setContentView(contentView: View) {
        if (PatchProxy.proxy(arrayOf<Any?>(contentView), this, changeQuickRedirect, false, 14908,
                        arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        // The inflated layout must contain a ListView with id items, because show dereferences
        // mItemsView with !!.
        mItemsView = contentView.findViewById(R.id.items)
        mPopupWindow.contentView = contentView
    }

    fun addContent(itemList: List<MenuItem>?) {
        if (PatchProxy.proxy(arrayOf<Any?>(itemList), this, changeQuickRedirect, false, 14909,
                        arrayOf<Class<*>>(List::class.java), Void.TYPE).isSupported) {
            return
        }

        // Replaces the items rather than appending to them; a null list leaves the menu empty, so
        // a later show throws.
        mItems.clear()

        if (itemList != null) {
            mItems.addAll(itemList)
        }
    }

    fun show(anchor: View?) {
        if (PatchProxy.proxy(arrayOf<Any?>(anchor), this, changeQuickRedirect, false, 14910,
                        arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        // Fails fast on an empty menu, before the window is dimmed or anything is shown.
        if (mItems.size == 0) {
            throw IllegalStateException("PopupMenu#add was not called with a menu item to display.")
        }

        // preShow must run before the popup is placed, because it sets the width, height and focus
        // flags that showAtLocation and showAsDropDown use.
        preShow()

        val adapter = MenuItemAdapter(mContext, mItems)

        mItemsView!!.adapter = adapter

        mItemsView!!.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (PatchProxy.proxy(arrayOf<Any?>(adapterView, view, java.lang.Integer.valueOf(position), java.lang.Long.valueOf(id)), this,
                                changeQuickRedirect, false, 14916,
                                arrayOf<Class<*>>(AdapterView::class.java, View::class.java, Integer.TYPE, java.lang.Long.TYPE), Void.TYPE).isSupported) {
                    return
                }
                if (mListener != null) {
                    // position indexes mItems directly, which works because the adapter was built
                    // over that same list.
                    mListener!!.onItemSelected(mItems[position])
                }
                // dismiss also restores the window alpha, so the dimming does not persist after a
                // pick.
                dismiss()
            }
        }

        if (anchor == null) {
            // With no anchor, the popup is pinned 60 px from the top-right corner of the
            // Activity's decor view. This path needs mContext to be an Activity.
            val window = (mContext as Activity).window
            val parent = window.decorView
            mPopupWindow.showAtLocation(parent, Gravity.RIGHT or Gravity.TOP, 60, 60)
            return
        }
        val width = anchor.width

        val aH = anchor.measuredHeight / 3
        // Measuring with UNSPECIFIED gives the content's natural width. This is used for the
        // offset below and can differ from the dp width set in preShow.
        mPopupWindow.contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val wid = mPopupWindow.contentView.measuredWidth
        mPopupWindow.contentView.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(v, java.lang.Integer.valueOf(keyCode), event), this,
                        changeQuickRedirect, false, 14917,
                        arrayOf<Class<*>>(View::class.java, Integer.TYPE, KeyEvent::class.java), java.lang.Boolean.TYPE)
                if (result.isSupported) {
                    return result.result as Boolean
                }
                // The popup is focusable, so key events reach its content view. Back closes it and
                // consumes the event. Other keys return false and are passed on.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss()
                    return true
                }
                return false
            }
        })

        mPopupWindow.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 14918,
                                arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                    return
                }
                if (mContext is Activity) {
                    val activity = mContext
                    // Skips restoring the alpha when the Activity is finishing.
                    if (!activity.isFinishing) {
                        backgroundAlpha(mContext, 1f)
                    }
                }
            }
        })
        // Shifts the popup left of the anchor's left edge by its own width minus 6 px, and up by a
        // third of the anchor's height. For example, wid 240 and anchor height 90 give offsets
        // (-234, -30).
        mPopupWindow.showAsDropDown(anchor, -wid + 6, -aH)
    }

    private fun preShow() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 14911,
                        arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }

        if (mContext is Activity) {
            // Halving the window alpha darkens the screen behind the popup until dismiss or the
            // dismiss listener sets it back to 1.
            backgroundAlpha(mContext, 0.5f)
        }

        val width = DPUtils.dp2Px(mContext, mWidth)

        mPopupWindow.width = width
        mPopupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        mPopupWindow.isTouchable = true
        mPopupWindow.isFocusable = true
        // Focusable plus outside-touchable, together with the transparent background drawable set
        // below, lets taps outside the popup close it.
        mPopupWindow.isOutsideTouchable = true
        mPopupWindow.setBackgroundDrawable(ColorDrawable(0))
    }

    /**
     * 设置添加屏幕的背景透明度
     * @param bgAlpha
     */
    fun backgroundAlpha(context: Activity, bgAlpha: Float) {
        if (PatchProxy.proxy(arrayOf<Any?>(context, java.lang.Float.valueOf(bgAlpha)), this, changeQuickRedirect, false, 14912,
                        arrayOf<Class<*>>(Activity::class.java, java.lang.Float.TYPE), Void.TYPE).isSupported) {
            return
        }
        // Changes the alpha on the attributes object, then assigns it back to the window so the
        // change is applied.
        val lp = context.window
                .attributes
        lp.alpha = bgAlpha
        context.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        context.window.attributes = lp
    }

    /**
     * dismiss
     */
    fun dismiss() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 14913,
                        arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }

        // The isShowing check lets dismiss be called twice or before show without error. The alpha
        // is restored either way.
        if (mPopupWindow.isShowing) {
            mPopupWindow.dismiss()
        }

        if (mContext is Activity) {
            backgroundAlpha(mContext, 1f)
        }

    }

    fun setWidth(width: Int) {
        this.mWidth = width
    }


    interface OnItemSelectedListener {

        fun onItemSelected(item: MenuItem)
    }

    class ViewHolder {
        var title: TextView? = null
    }

    /**
     * Runs after mContext is stored. mPopupWindow must exist before setContentView, which assigns
     * the popup's content view.
     */
    init {
        mInflater = mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        mWindowManager = mContext
                .getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        mWindowManager.defaultDisplay.getMetrics(metrics)
        mScale = metrics.scaledDensity

        mItems = ArrayList()

        mPopupWindow = PopupWindow(mContext)

        val v = mInflater.inflate(R.layout.mpc_home_popup_menu, null)

        setContentView(v)
    }

    /**
     * Stays null until setOnItemSelectedListener is called. Until then, clicks only close the
     * menu.
     */
    private var mListener: OnItemSelectedListener? = null


    fun setOnItemSelectedListener(listener: OnItemSelectedListener) {
        if (PatchProxy.proxy(arrayOf<Any?>(listener), this, changeQuickRedirect, false, 14914,
                        arrayOf<Class<*>>(OnItemSelectedListener::class.java), Void.TYPE).isSupported) {
            return
        }

        mListener = listener
    }

    private inner class MenuItemAdapter(context: Context, objects: List<MenuItem>) : ArrayAdapter<MenuItem>(context, 0, objects) {

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(java.lang.Integer.valueOf(position), convertView, parent), this,
                    changeQuickRedirect, false, 14915,
                    arrayOf<Class<*>>(Integer.TYPE, View::class.java, ViewGroup::class.java), View::class.java)
            if (result.isSupported) {
                return result.result as View
            }

            val view: View
            val holder: PopupMenu.ViewHolder
            // A new row is inflated only when no recycled view is offered. A recycled row reuses
            // the ViewHolder stored in its tag, which avoids another findViewById.
            if (convertView == null) {
                view = mInflater
                        .inflate(R.layout.mpc_home_pop_menu_list_item, null)

                holder = ViewHolder()
                holder.title = view.findViewById(R.id.title)
                view.tag = holder
            } else {
                view = convertView
                holder = view.tag as PopupMenu.ViewHolder
            }

            val item = getItem(position)

            // Each row shows only the item's title.
            holder.title!!.text = item!!.title
            return view
        }
    }


    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
