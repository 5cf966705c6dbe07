/*
 * Parses a promotion query response JSON into a list of HoleContentListItem entries, each holding
 * a hole number, customer ids, activity code and name, picture URL and activity URL. The outer
 * init reads only the holeContentList array and builds one item per element; each item's init
 * reads its own fields through GetJsonAttributeUtil. Every String property setter, outer and
 * nested, first offers the value to PatchProxy.proxy and skips the assignment when that reports
 * isSupported. A JSONException is caught, so a partly bad response yields whatever was read before
 * the failure.
 */
package com.mivaro.mobile.epa.mpc.advert.promotion

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.mivaro.mobile.epa.kits.utils.GetJsonAttributeUtil

import org.json.JSONException
import org.json.JSONObject

class MpcPromotionAdvertModel(jsonObject: JSONObject) {

    /**
     * Like the other top-level Strings, channel starts empty and is not assigned by this class's
     * init.
     */
    var channel: String=""
    set(value) {
        if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 13326, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return;
        }
        field=value
    }
    var sceneCode: String=""
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 13327, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return;
            }
        field=value
    }
    var version: String=""
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 13328, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return;
            }
            field=value
        }
    var userNo: String=""
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 13329, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return;
            }
            field=value
        }
    /**
     * The init appends to this initial list rather than replacing it through the setter.
     */
    var holeContentList: ArrayList<HoleContentListItem> = ArrayList<HoleContentListItem>()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 13330, arrayOf<Class<*>>(ArrayList::class.java), Void.TYPE).isSupported) {
                return;
            }
            field=value
        }

    init {
        try {
            val holeContentListArray = jsonObject.optJSONArray("holeContentList")
            // A missing or empty array leaves holeContentList empty rather than null, so readers
            // always get a non-null list.
            if(holeContentListArray!=null&&holeContentListArray.length()>0){
                val listLenth=holeContentListArray.length()
                for (i in 0 until listLenth){
                    // If getJSONObject throws for element i, the loop ends there, and items 0 to
                    // i-1 stay in the list.
                    holeContentList.add(HoleContentListItem(holeContentListArray.getJSONObject(i)))
                }
            }

        } catch (e: JSONException) {
        }

    }
    /**
     * The outer class's setters resolve changeQuickRedirect to this companion.
     */
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null;
    }
     class HoleContentListItem(jsonObject: JSONObject) {

        /**
         * Unlike the String fields, holeNum has a plain setter that does not consult PatchProxy.
         */
        var holeNum: Int = 0
        var customerIds: String=""
            set(value) {
                if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 13331, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                    return;
                }
                field=value
            }
        var activityCode: String=""
            set(value) {
                if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 13332, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                    return;
                }
                field=value
            }
        var activityName: String=""
            set(value) {
                if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 13333, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                    return;
                }
                field=value
            }
        var pictureUrl: String=""
            set(value) {
                if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 13334, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                    return;
                }
                field=value
            }
         var activityUrl: String=""
             set(value) {
                 if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 13335, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                     return;
                 }
                 field=value
             }

        init {
            try {
                // Fields are read in this order. If a read throws JSONException, every later field
                // keeps its empty default.
                holeNum = GetJsonAttributeUtil.getInt(jsonObject, "holeNum")
                customerIds = GetJsonAttributeUtil.getString(jsonObject, "customerIds")
                activityCode = GetJsonAttributeUtil.getString(jsonObject, "activityCode")
                activityName = GetJsonAttributeUtil.getString(jsonObject, "activityName")
                pictureUrl = GetJsonAttributeUtil.getString(jsonObject, "pictureUrl")
                activityUrl = GetJsonAttributeUtil.getString(jsonObject, "activityUrl")

            } catch (e: JSONException) {
            }
        }
        /**
         * The item setters resolve changeQuickRedirect to this nested companion, not the outer
         * one.
         */
        companion object {
            var changeQuickRedirect: ChangeQuickRedirect? = null;
        }
    }
}
