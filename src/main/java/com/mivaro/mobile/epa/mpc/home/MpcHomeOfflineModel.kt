/*
 * Holds offline code data as mutable fields and round-trips it through JSON: toJsonString writes
 * every field under a key equal to its name, and parseString reads the same keys back into this
 * instance.
 */
package com.mivaro.mobile.epa.mpc.home

import org.json.JSONObject

/**
 * <p>
 *脱机码数据结构
 *Metro二维码数据/用户码数据/智能支付密钥/脱机码发码个数/时间间隔
 */
class MpcHomeOfflineModel {
    var metroData:String = ""
    var userDataStart:String = ""
    var userDataEnd:String = ""
    var privateKey:String = ""
    var offlineNum:Int = 0
    var offlineTime:Int = 0
    var dataTime:Long = 0
    fun toJsonString(): String {
        val json = JSONObject()
        json.put("metroData",metroData)
        json.put("userDataStart",userDataStart)
        json.put("userDataEnd",userDataEnd)
        json.put("privateKey",privateKey)
        json.put("offlineNum",offlineNum)
        json.put("offlineTime",offlineTime)
        json.put("dataTime",dataTime)
        return json.toString()
    }
    /**
     * Fills this instance rather than a new one and returns it. Missing keys fall back to empty
     * strings or 0, so {"offlineNum":5} yields offlineNum 5 with everything else blank.
     * Unparseable text returns null and leaves the fields untouched.
     */
    fun parseString(str:String):MpcHomeOfflineModel?{
        try {
            val json = JSONObject(str)
            metroData = json.optString("metroData")
            userDataStart = json.optString("userDataStart")
            userDataEnd = json.optString("userDataEnd")
            privateKey = json.optString("privateKey")
            offlineNum = json.optInt("offlineNum")
            offlineTime = json.optInt("offlineTime")
            dataTime = json.optLong("dataTime")
            return this
        } catch (e:Exception){
            e.printStackTrace()
        }
        return null
    }
}
