/*
 * Builds an in-memory model of metro stations from a JSON object that holds a "stationList" array.
 * The outer constructor walks that array and builds one StationListItem per element, handing each
 * one the requested station name. Each item reads its name only when a station name was requested,
 * and reads its facilities, transfer lines and entrances only when that name is part of the
 * requested one. Entrances in turn carry the places around them. Every level swallows
 * JSONException, so malformed input yields partly filled objects instead of an error.
 */
package com.mivaro.mobile.epa.mpc.bill.surrounding

import android.text.TextUtils

import java.util.ArrayList

import org.json.JSONException
import org.json.JSONObject

class MpcStationModel(jsonObject: JSONObject, stationName: String) {

    /**
     * Stays empty when "stationList" is missing, because getJSONArray then throws and the catch
     * below leaves the list untouched; if an element is not a JSON object, the loop stops there
     * and keeps the items built before it.
     */
    var stationList: ArrayList<StationListItem> = arrayListOf()

    init {
        try {
            val stationArr = jsonObject.getJSONArray("stationList")
            if (stationArr != null && stationArr.length() > 0) {
                val length = stationArr.length()
                for (i in 0 until length) {
                    stationList.add(StationListItem(stationArr.getJSONObject(i), stationName))
                }
            }
        } catch (e: JSONException) {

        }
    }

    /**
     * With an empty station name no item reads anything, so each entry keeps its default values
     * and only the number of entries follows the JSON array.
     */
    constructor(jsonObject: JSONObject) : this(jsonObject, "")

    /**
     * One element of the station array, filled only as far as the requested name allows.
     */
    class StationListItem(extraData: JSONObject, stationName: String) {

        var name: String = ""
        var chinese: String = ""
        var hasToilet: Boolean = false
        var hasRecharge: Boolean = false
        var isTransfer: Boolean = false
        var isTerminal: Boolean = false
        var transferList: ArrayList<TransferListItem> = arrayListOf()
        var entranceList: ArrayList<EntranceListItem> = arrayListOf()
        var metroList: ArrayList<MetroListItem> = arrayListOf()

        init {
            try {
                // With no requested name the item stays at its defaults, its name included.
                if (!TextUtils.isEmpty(stationName)) {
                    // optString yields an empty string for a missing name, and an empty string is
                    // contained in any requested name, so such an element still gets its details
                    // read.
                    name = extraData.optString("name")
                    // Details are only read for the station whose name is part of the requested one
                    if (stationName.contains(name)) {
                        // For a requested name "Central Park", elements named "Central" and "Park"
                        // both pass the check, so several items can carry details.
                        chinese = extraData.optString("chinese")
                        hasToilet = extraData.optBoolean("hasToilet")
                        hasRecharge = extraData.optBoolean("hasRecharge")
                        isTransfer = extraData.optBoolean("isTransfer")
                        isTerminal = extraData.optBoolean("isTerminal")
                        // optJSONArray returns null for a missing or non-array value, which the
                        // check below treats like an empty list.
                        val transferArr = extraData.optJSONArray("transferList")
                        if (transferArr != null && transferArr.length() > 0) {
                            val length = transferArr.length()
                            for (i in 0 until length) {
                                // getJSONObject throws on an element that is not an object; the
                                // catch then ends the whole init, so later transfers and the
                                // entire entrance list are skipped.
                                transferList.add(TransferListItem(transferArr.getJSONObject(i)))
                            }
                        }
                        val entranceArr = extraData.optJSONArray("entranceList")
                        if (entranceArr != null && entranceArr.length() > 0) {
                            val length = entranceArr.length()
                            for (i in 0 until length) {
                                entranceList.add(EntranceListItem(entranceArr.getJSONObject(i)))
                            }
                        }
                    }
                }
            } catch (e: JSONException) {
            }
        }

        constructor(extraData: JSONObject) : this(extraData, "")

        class MetroListItem(extraData: JSONObject) {

            var metroNo: String = ""

            init {
                try {
                    metroNo = extraData.optString("metroNo")
                } catch (e: JSONException) {
                }
            }
        }

        // Every field is read with optString, so missing keys leave empty strings.
        class TransferListItem(extraData: JSONObject) {

            var metroId: String = ""
            var metroDirection: String = ""
            var startTime: String = ""
            var endTime: String = ""
            var nextStation: String = ""

            init {
                try {
                    metroId = extraData.optString("metroId")
                    metroDirection = extraData.optString("metroDirection")
                    startTime = extraData.optString("startTime")
                    endTime = extraData.optString("endTime")
                    nextStation = extraData.optString("nextStation")
                } catch (e: JSONException) {
                }
            }
        }

        class EntranceListItem(extraData: JSONObject) {

            var entranceName: String = ""
            var surroundList: ArrayList<SurroundListItem> = arrayListOf()

            class SurroundListItem(extraData: JSONObject) {

                var surroundName: String = ""

                init {
                    try {
                        surroundName = extraData.optString("surroundName")
                    } catch (e: JSONException) {
                    }
                }
            }

            init {
                try {
                    entranceName = extraData.optString("entranceName")
                    // Unlike the transfer list, this uses getJSONArray, so a missing
                    // "surroundList" throws; entranceName is already set, so the entrance is kept
                    // with no surroundings.
                    val surroundArr = extraData.getJSONArray("surroundList")
                    if (surroundArr != null && surroundArr.length() > 0) {
                        val length = surroundArr.length()
                        for (i in 0 until length) {
                            surroundList.add(SurroundListItem(surroundArr.getJSONObject(i)))
                        }
                    }
                } catch (e: JSONException) {
                }
            }
        }
    }
}
