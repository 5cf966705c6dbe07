/*
 * Turns an advert response JSON object into per-category lists of AdvertModel entries, parsing
 * eagerly in the constructor so the lists are complete once construction returns. The adverts
 * array is walked in order, and within each element every known slot key is checked in a fixed
 * sequence, with the plain, XD and EB variants of a slot appended to one shared list. Bottom-icon
 * arrays are also handed as raw JSON text to MpcSPUtil.setBottomIcons before they are parsed. A
 * JSONException stops parsing at that point, keeping whatever was already added.
 */
package com.mivaro.mobile.epa.mpc.advert

import com.mivaro.mobile.epa.mpc.advert.MpcAdvertConstants.ADVERT_TYPE
import com.mivaro.mobile.epa.mpc.advert.MpcAdvertConstants.NOTICE_TYPE
import com.mivaro.mobile.epa.mpc.advert.MpcAdvertConstants.NOTICE_TYPE_EB
import com.mivaro.mobile.epa.mpc.advert.MpcAdvertConstants.NOTICE_TYPE_XD
import com.mivaro.mobile.epa.mpc.advert.MpcAdvertConstants.OPEN_TYPE
import com.mivaro.mobile.epa.mpc.advert.MpcAdvertConstants.QRCODE_BOTTOM_TYPE
import com.mivaro.mobile.epa.mpc.advert.MpcAdvertConstants.QRCODE_BOTTOM_TYPE_EB
import com.mivaro.mobile.epa.mpc.advert.MpcAdvertConstants.QRCODE_BOTTOM_TYPE_XD
import com.mivaro.mobile.epa.mpc.advert.MpcAdvertConstants.STATION_TYPE
import com.mivaro.mobile.epa.mpc.advert.MpcAdvertConstants.SUSPEND_TYPE
import com.mivaro.mobile.epa.mpc.advert.MpcAdvertConstants.SUSPEND_TYPE_EB
import com.mivaro.mobile.epa.mpc.advert.MpcAdvertConstants.SUSPEND_TYPE_XD
import com.mivaro.mobile.epa.mpc.utils.MpcSPUtil

import org.json.JSONException
import org.json.JSONObject

/**
 * The constructor is the only place the lists are filled; nothing here sorts or deduplicates them,
 * so entries keep response order and a repeated item appears twice.
 */
class MpcAdvertModel(jsonObject: JSONObject) {
    val advertList = ArrayList<AdvertModel>() //广告
    val noticeList = ArrayList<AdvertModel>() //通知
    val suspendList = ArrayList<AdvertModel>() //浮动框
    /**
     * Filled from the metro-station key only.
     */
    val stationList = ArrayList<AdvertModel>()
    val openList = ArrayList<AdvertModel>() //地铁闪屏广告
    val bottomIconList = ArrayList<AdvertModel>() //二维码底部icon广告

    init {
        try {
            // optJSONArray yields null when adverts is missing or not an array, in which case
            // every list stays empty and no exception is raised.
            val jsonArray = jsonObject.optJSONArray("adverts")
            if (jsonArray != null && jsonArray.length() > 0) {
                // Each element of adverts may carry any mix of slot keys, so an element with both
                // metro-ad and metro-notice adds to two lists.
                for (i in 0 until jsonArray.length()) {
                    // getJSONObject throws JSONException when an element is not an object, which
                    // jumps to the catch below and skips all later elements, while lists filled
                    // from earlier elements keep their entries.
                    val advertObj = jsonArray.getJSONObject(i)
                    if (advertObj != null) {
                        // has() alone is not enough: a key present with a non-array value makes
                        // optJSONArray return null, so that key adds nothing.
                        if (advertObj.has(ADVERT_TYPE)) {
                            val items = advertObj.optJSONArray(ADVERT_TYPE)
                            if (items != null && items.length() > 0) {
                                for (j in 0 until items.length()) {
                                    // A non-object item throws here and aborts every remaining
                                    // slot and element, not just this array.
                                    val item = items.getJSONObject(j)
                                    val advertModel = AdvertModel(item)
                                    advertList.add(advertModel)
                                }
                            }
                        }
                        // The three notice keys are read in the order plain, XD, EB, so for one
                        // element holding all three, noticeList gets the plain items first and the
                        // EB items last.
                        if (advertObj.has(NOTICE_TYPE)) {
                            val items = advertObj.optJSONArray(NOTICE_TYPE)
                            if (items != null && items.length() > 0) {
                                for (j in 0 until items.length()) {
                                    val item = items.getJSONObject(j)
                                    val advertModel = AdvertModel(item)
                                    noticeList.add(advertModel)
                                }
                            }
                        }
                        if (advertObj.has(NOTICE_TYPE_XD)) {
                            val items = advertObj.optJSONArray(NOTICE_TYPE_XD)
                            if (items != null && items.length() > 0) {
                                for (j in 0 until items.length()) {
                                    val item = items.getJSONObject(j)
                                    val advertModel = AdvertModel(item)
                                    noticeList.add(advertModel)
                                }
                            }
                        }
                        if (advertObj.has(NOTICE_TYPE_EB)) {
                            val items = advertObj.optJSONArray(NOTICE_TYPE_EB)
                            if (items != null && items.length() > 0) {
                                for (j in 0 until items.length()) {
                                    val item = items.getJSONObject(j)
                                    val advertModel = AdvertModel(item)
                                    noticeList.add(advertModel)
                                }
                            }
                        }

                        // The suspend keys follow the same plain, XD, EB order into suspendList.
                        if (advertObj.has(SUSPEND_TYPE)) {
                            val items = advertObj.optJSONArray(SUSPEND_TYPE)
                            if (items != null && items.length() > 0) {
                                for (j in 0 until items.length()) {
                                    val item = items.getJSONObject(j)
                                    val advertModel = AdvertModel(item)
                                    suspendList.add(advertModel)
                                }
                            }
                        }

                        if (advertObj.has(SUSPEND_TYPE_XD)) {
                            val items = advertObj.optJSONArray(SUSPEND_TYPE_XD)
                            if (items != null && items.length() > 0) {
                                for (j in 0 until items.length()) {
                                    val item = items.getJSONObject(j)
                                    val advertModel = AdvertModel(item)
                                    suspendList.add(advertModel)
                                }
                            }
                        }

                        if (advertObj.has(SUSPEND_TYPE_EB)) {
                            val items = advertObj.optJSONArray(SUSPEND_TYPE_EB)
                            if (items != null && items.length() > 0) {
                                for (j in 0 until items.length()) {
                                    val item = items.getJSONObject(j)
                                    val advertModel = AdvertModel(item)
                                    suspendList.add(advertModel)
                                }
                            }
                        }

                        if (advertObj.has(STATION_TYPE)) {
                            val items = advertObj.optJSONArray(STATION_TYPE)
                            if (items != null && items.length() > 0) {
                                for (j in 0 until items.length()) {
                                    val item = items.getJSONObject(j)
                                    val advertModel = AdvertModel(item)
                                    stationList.add(advertModel)
                                }
                            }
                        }
                        if (advertObj.has(OPEN_TYPE)) {
                            val items = advertObj.optJSONArray(OPEN_TYPE)
                            if (items != null && items.length() > 0) {
                                for (j in 0 until items.length()) {
                                    val item = items.getJSONObject(j)
                                    val advertModel = AdvertModel(item)
                                    openList.add(advertModel)
                                }
                            }
                        }
                        // Bottom-icon keys are read in the order plain, EB, XD, which differs from
                        // the notice and suspend order.
                        if (advertObj.has(QRCODE_BOTTOM_TYPE)) {
                            val items = advertObj.optJSONArray(QRCODE_BOTTOM_TYPE)
                            // Only a null check guards this call, so an empty array is still
                            // passed on as its text, while the list below gets nothing from it.
                            if (items != null) {
                                // This runs once per bottom-icon key found, across every element,
                                // so with two such keys present it is called twice and the last
                                // call carries the array read last.
                                MpcSPUtil.setBottomIcons(items.toString())
                            }
                            if (items != null && items.length() > 0) {
                                for (j in 0 until items.length()) {
                                    val item = items.getJSONObject(j)
                                    val advertModel = AdvertModel(item)
                                    bottomIconList.add(advertModel)
                                }
                            }
                        }
                        if (advertObj.has(QRCODE_BOTTOM_TYPE_EB)) {
                            val items = advertObj.optJSONArray(QRCODE_BOTTOM_TYPE_EB)
                            if (items != null) {
                                MpcSPUtil.setBottomIcons(items.toString())
                            }
                            if (items != null && items.length() > 0) {
                                for (j in 0 until items.length()) {
                                    val item = items.getJSONObject(j)
                                    val advertModel = AdvertModel(item)
                                    bottomIconList.add(advertModel)
                                }
                            }
                        }
                        if (advertObj.has(QRCODE_BOTTOM_TYPE_XD)) {
                            val items = advertObj.optJSONArray(QRCODE_BOTTOM_TYPE_XD)
                            if (items != null) {
                                MpcSPUtil.setBottomIcons(items.toString())
                            }
                            if (items != null && items.length() > 0) {
                                for (j in 0 until items.length()) {
                                    val item = items.getJSONObject(j)
                                    val advertModel = AdvertModel(item)
                                    bottomIconList.add(advertModel)
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: JSONException) {
            // Nothing is rolled back on error: the lists and any bottom-icon text already passed
            // on stay as they were when the exception hit.
            e.printStackTrace()
        }
    }

    /**
     * Each field is read once at construction with optString, which gives an empty string for a
     * missing key and the text form of a non-string value, so no field is null.
     */
    class AdvertModel(jsonObject: JSONObject) {
        val imagUrl = jsonObject.optString("bimage")
        val linkUrl = jsonObject.optString("url")
        val trickPoint = jsonObject.optString("bpoint")
        val type = jsonObject.optString("type")
        /**
         * sort is kept as text and is not used to order the lists here.
         */
        val sort = jsonObject.optString("sort")
        val title = jsonObject.optString("aname")
        val desc = jsonObject.optString("adesc")
    }
}
