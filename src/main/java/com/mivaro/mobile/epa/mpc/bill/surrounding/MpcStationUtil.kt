/*
 * Looks up station data in the bundled asset "mpcStation.json" for a requested station name. Both
 * public functions re-read and re-parse the asset through parseStationJson on each call, then keep
 * only the stations whose name is contained in the requested one, the same test the model uses
 * before reading details. One flattens the matching stations' entrances and nearby places into
 * list rows; the other returns a single matching station. Any exception is swallowed, leaving an
 * empty list or null.
 */
package com.mivaro.mobile.epa.mpc.bill.surrounding

import android.content.Context

import com.mivaro.mobile.epa.kits.utils.FileUtil

import java.util.ArrayList

import org.json.JSONObject

object MpcStationUtil {

    fun obtainSurroundingInfoList(context: Context, stationName: String): ArrayList<MpcSurroundingModel> {

        val surroundingInfoList = arrayListOf<MpcSurroundingModel>()
        try {
            val stationModel = parseStationJson(context, stationName)

            for (station in stationModel.stationList) {
                if (stationName.contains(station.name)) {
                    for (entrance in station.entranceList) {
                        for (surround in entrance.surroundList) {
                            // Rows follow JSON order, station then entrance then place; each row's
                            // second text joins the requested name and the entrance name with no
                            // separator, so "Central" and "Exit A" give "CentralExit A".
                            surroundingInfoList.add(
                                MpcSurroundingModel(
                                    surround.surroundName,
                                    stationName + entrance.entranceName,
                                    false,
                                    MpcSurroundingLinearRecyclerAdapter.VIEW_TYPE_ITEM
                                )
                            )
                        }
                    }
                }
            }
        }catch (e: Exception) {
        }

        return surroundingInfoList
    }

    fun obtainStationInfo(context: Context, stationName: String): MpcStationModel.StationListItem? {

        // Stays null when no station matches or loading fails.
        var stationInfo: MpcStationModel.StationListItem? = null
        try {
            val stationModel = parseStationJson(context, stationName)
            for (station in stationModel.stationList) {
                // The loop does not stop at a match, so when several names match, such as
                // "Central" and "Central Park" for "Central Park", the one later in the file is
                // returned.
                if (stationName.contains(station.name)) {
                    stationInfo = station
                }
            }
        }catch (e: Exception) {
        }

        return stationInfo
    }

    /**
     * Nothing is cached: the asset is read and a fresh model is built on every call.
     */
    private fun parseStationJson(context: Context, stationName: String = ""): MpcStationModel {
        val jsonString = FileUtil.readAssetsfile(context, "mpcStation.json")
        return MpcStationModel(JSONObject(jsonString), stationName)
    }
}
