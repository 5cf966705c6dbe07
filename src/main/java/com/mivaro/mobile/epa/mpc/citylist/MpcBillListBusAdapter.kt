/*
 * Supplies an expandable list of cities where each group is a city item and its children are that
 * city's openTrip entries, drawn as MpcCardView cards. refreshLetterList inserts a placeholder at
 * position 0, which getGroupView draws as a recommendation header, and records where each run of
 * cityInitial starts so getLetterPosition can map an index letter to a group position. Each
 * overridden accessor first calls PatchProxy and returns its result when it reports the call as
 * supported; otherwise the local body runs.
 */
package com.mivaro.mobile.epa.mpc.citylist

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.mivaro.mobile.epa.mpc.R
import com.mivaro.mobile.epa.mpc.utils.CustomUtils
import com.mivaro.mobile.epa.mpc.view.MpcCardView
import com.mivaro.mobile.epa.mpc.view.MpcNotSupportView
import org.json.JSONObject

/**
 * Group positions count the inserted placeholder, so real cities start at group 1 and every index
 * position is offset by one.
 */
class MpcBillListBusAdapter
(
    /**
     * 定义上下文环境
     */
    val context: Context?,
    /**
     * 定义是否支持
     */
    var isCurrentSupport: Boolean,
    /**
     * 地址
     */
    cityName: String,
    /**
     * 推荐城市
     */
    var defaultCityItem: MpcCityListModel.CityListItem?,
    /**
     * 定义城市列表
     */
    citylist: ArrayList<MpcCityListModel.CityListItem>
) : BaseExpandableListAdapter() {
    /**
     * 当前地址
     */
    var cityName: String = cityName
        set(cityName) {
            // When PatchProxy handles the call, the assignment is skipped and the old name stays;
            // the new name only shows the next time the header is inflated.
            if (PatchProxy.proxy(arrayOf<Any>(cityName), this, changeQuickRedirect, false, 13870, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            } else {
                field = cityName
            }
        }

    /**
     * 城市列表
     */
    var citylist: ArrayList<MpcCityListModel.CityListItem> = citylist
        set(citylist) {
            // Assigning a new list neither inserts the header placeholder nor rebuilds the letter
            // index; refreshLetterList does both against whatever list is current.
            if (PatchProxy.proxy(arrayOf<Any>(citylist), this, changeQuickRedirect, false, 13871, arrayOf<Class<*>>(ArrayList::class.java), Void.TYPE).isSupported) {
                return
            } else {
                field = citylist
            }
        }

    // Maps each initial to the group position where its run starts, including the placeholder
    // offset.
    private var letterIndexes: HashMap<String, Int> = HashMap()
    // Initials in the order their runs first appear, which is what getLetterList hands to the side
    // index.
    private var letterIndexList: ArrayList<String> = ArrayList()
    private val inflater: LayoutInflater

    init {
        // Built once from the nullable context; every group and child view in this adapter is
        // inflated through it.
        inflater = LayoutInflater.from(this.context)
        // Runs at construction, so the list passed in is modified in place by getting the
        // placeholder at index 0.
        refreshLetterList()
    }

    /**
     * 获取关键字list
     */
    fun getLetterList(): List<String> {
        return letterIndexList
    }

    /**
     * 构建索引数据源
     */
    fun refreshLetterList() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 13862, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        // Both index structures are emptied first so a rebuild never keeps letters from an earlier
        // list.
        letterIndexes.clear()
        letterIndexList.clear()
        //插入首项占位，用于显示推荐布局
        citylist.add(0, MpcCityListModel.CityListItem(JSONObject()))
        // The size is read after the insert, so the loop also visits the placeholder at position
        // 0.
        val size = citylist.size
        for (i in 0 until size) {
            val currentLetter = citylist[i].cityInitial
            // At position 0 the previous initial counts as "", so the placeholder's initial is
            // recorded only when it is non-empty.
            val previousLetter = if (i >= 1) citylist[i - 1].cityInitial else ""
            // Only a change of initial starts a new entry, so each letter maps to the first item
            // of its run; for positions 1..3 with initials A, A, B this records A→1 and B→3. If a
            // letter appears again in a later run, put overwrites its position while add appends a
            // second copy to the list.
            if (!TextUtils.equals(currentLetter, previousLetter)) {
                letterIndexes.put(currentLetter, i)
                letterIndexList.add(currentLetter)
            }
        }
    }

    override fun getGroupCount(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 13863, arrayOfNulls<Class<*>>(0), Integer.TYPE)
        if (result.isSupported) {
            return result.result as Int
        } else {
            // Includes the placeholder, so a list of n cities reports n + 1 groups.
            return citylist.size
        }
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(groupPosition), this, changeQuickRedirect, false, 13864, arrayOf<Class<*>>(Integer.TYPE), Integer.TYPE)
        if (result.isSupported) {
            return result.result as Int
        } else {
            // The placeholder at 0 is built from an empty JSONObject, so its child count comes
            // from whatever openTrip that yields.
            return citylist[groupPosition].openTrip.size
        }
    }

    override fun getGroup(groupPosition: Int): MpcCityListModel.CityListItem {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(groupPosition), this, changeQuickRedirect, false, 13865, arrayOf<Class<*>>(Integer.TYPE), MpcCityListModel.CityListItem::class.java)
        if (result.isSupported) {
            return result.result as MpcCityListModel.CityListItem
        } else {
            return citylist[groupPosition]
        }
    }

    override fun getChild(groupPosition: Int, childPosition: Int): MpcCityListModel.CityListItem.OpenTripItem {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(groupPosition, childPosition), this, changeQuickRedirect, false, 13866, arrayOf<Class<*>>(Integer.TYPE, Integer.TYPE), MpcCityListModel.CityListItem.OpenTripItem::class.java)
        if (result.isSupported) {
            return result.result as MpcCityListModel.CityListItem.OpenTripItem
        } else {
            return citylist[groupPosition].openTrip[childPosition]
        }
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, mconvertView: View?, parent: ViewGroup): View {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(groupPosition, (if (isExpanded) 1 else 0).toByte(), mconvertView, parent), this, changeQuickRedirect, false, 13867, arrayOf<Class<*>>(Integer.TYPE, java.lang.Boolean.TYPE, View::class.java, ViewGroup::class.java), View::class.java)
        if (result.isSupported) {
            return result.result as View
        } else {
            var convertView = mconvertView
            // Position 0 never reuses convertView: the header appends cards to onlineContent, and
            // a reused view would keep the cards added by earlier calls.
            if (groupPosition == 0) {
                //首项使用特殊布局
                convertView = inflater.inflate(R.layout.mpc_view_recommond, parent, false)
                val location_city = convertView!!.findViewById(R.id.location_city) as TextView
                val onlineContent = convertView.findViewById(R.id.onlineContent) as LinearLayout
                val city_label = convertView.findViewById(R.id.city_label) as TextView
                // Size 1 means only the placeholder is present, so the label above the city groups
                // is hidden.
                if (citylist.size > 1) {
                    city_label.setVisibility(View.VISIBLE)
                } else {
                    city_label.setVisibility(View.GONE)
                }
                location_city.setText(cityName)
                // The not-supported panel is added only when isCurrentSupport is false; its
                // recommendation line shows only when a default city exists.
                if (!isCurrentSupport) {
                    val notSupportView = MpcNotSupportView(context!!)
                    if (defaultCityItem != null) {
                        notSupportView.setRecommandVisible(true)
                        notSupportView.setRecommandCity(defaultCityItem!!.cityName)
                    } else {
                        notSupportView.setRecommandVisible(false)
                    }
                    // With no located city name, both the location text and the not-supported
                    // message are hidden.
                    if (TextUtils.isEmpty(cityName)) {
                        location_city.setVisibility(View.GONE)
                        notSupportView.setNotSupportVisible(false)
                    } else {//地址正常定位
                        location_city.setVisibility(View.VISIBLE)
                        notSupportView.setNotSupportVisible(true)
                    }
                    onlineContent.addView(notSupportView)
                }
                // Each open trip of the recommended city becomes a card indexed by its loop
                // position.
                if (defaultCityItem != null) {
                    for (i in 0 until defaultCityItem!!.openTrip.size) {
                        val cardView = MpcCardView(context!!)
                        cardView.bindData(defaultCityItem!!.openTrip[i], defaultCityItem!!.cityNo, defaultCityItem!!.cityName, i)
                        onlineContent.addView(cardView)
                        // Exposure events are sent only for the first two recommended cards; later
                        // cards send none.
                        if (i == 0) {
                            CustomUtils.doStatisticEvent(CustomUtils.EVENT_EXPOSURE, "ah30vMAAaa", "0lf38aw", "1", "", "")
                        } else if (i == 1) {
                            CustomUtils.doStatisticEvent(CustomUtils.EVENT_EXPOSURE, "ah30vMAAaa", "0lf38aw", "3", "", "")
                        }
                    }
                }
            } else {
                var groupHolder: GroupHolder
                // The header view carries no tag, so a header handed back as convertView is
                // inflated again instead of being cast to GroupHolder.
                if (null == convertView || convertView.tag == null) {
                    groupHolder = GroupHolder()
                    convertView = inflater.inflate(R.layout.mpc_group, null)
                    groupHolder.textView = convertView!!.findViewById(R.id.group) as TextView
                    groupHolder.imageView = convertView.findViewById(R.id.image) as ImageView
                    groupHolder.group_divider = convertView.findViewById(R.id.group_divider)
                    // Text size is set only when the holder is created; recycled rows keep it.
                    groupHolder.textView!!.setTextSize(15f)
                    convertView.tag = groupHolder
                } else {
                    groupHolder = convertView.tag as GroupHolder
                }
                groupHolder.textView!!.text = getGroup(groupPosition).cityName
                // The arrow drawable follows the expansion state each time the row is bound.
                if (isExpanded) {
                    groupHolder.imageView!!.setImageResource(R.drawable.mpc_expanded)
                } else {
                    groupHolder.imageView!!.setImageResource(R.drawable.mpc_collapse)
                }
            }
            return convertView!!
        }
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(groupPosition, childPosition, (if (isLastChild) 1 else 0).toByte(), convertView, parent), this, changeQuickRedirect, false, 13868, arrayOf<Class<*>>(Integer.TYPE, Integer.TYPE, java.lang.Boolean.TYPE, View::class.java, ViewGroup::class.java), View::class.java)
        if (result.isSupported) {
            return result.result as View
        } else {
            // Only null convertView triggers inflation; any non-null view is assumed to contain
            // the R.id.item card.
            var convertView = convertView
            if (null == convertView) {
                convertView = inflater.inflate(R.layout.mpc_item, null)
            }
            val childView = convertView!!.findViewById<View>(R.id.item) as MpcCardView
            childView.setCardBackgroundColor(R.color.color_card_bg)
            // Child cards pass -1 as the card index, unlike header cards, which pass their loop
            // position.
            childView.bindData(getChild(groupPosition, childPosition), getGroup(groupPosition).cityNo,
                    getGroup(groupPosition).cityName, -1)

            return convertView
        }
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    /**
     * 获取首字母的位置
     * @param letter 首字母
     * @return 该item的位置
     */
    fun getLetterPosition(letter: String): Int {
        // Expects a letter taken from getLetterList; the result is a group position, not a
        // position within the original list.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(letter), this, changeQuickRedirect, false, 13869, arrayOf<Class<*>>(String::class.java), Integer.TYPE)
        if (result.isSupported) {
            return result.result as Int
        } else if (letterIndexes.containsKey(letter)) {
            // Lookup matches the initial string exactly as it was stored during refreshLetterList.
            return letterIndexes[letter]as Int
        }
        return -1 //如果不存在，-1
    }

    /**
     * 定义小标题样式
     */
    inner class GroupHolder {

        var textView: TextView? = null
        var imageView: ImageView? = null
        var group_divider: View? = null
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
