/*
 * Builds a tree of code/svalue/name/value entries from a JSON object, recursing into an optional
 * "infos" array of child objects.
 */
package com.mivaro.mobile.epa.mpc.bill.model.v2

import org.json.JSONObject

class KVPart (jsonObject : JSONObject) {

    var code: String = ""
        set(code){
            field =code
        }
    var svalue: String = ""
        set(svalue){
            field = svalue
        }
    var name: String=""
        set(name) {
            field = name
        }
    var value: String = ""
        set(value) {
            field = value
        }
    var infos : ArrayList<KVPart>?=null

    init {
        // optString returns "" for a missing key, so these fields are never null.
        code = jsonObject.optString("code")
        svalue = jsonObject.optString("svalue")
        name = jsonObject.optString("name")
        value = jsonObject.optString("value")
        // Nested entries are only built when "infos" is present as an array
        if(jsonObject.has("infos")){
            var infosJson = jsonObject.optJSONArray("infos")
            // infos stays null when "infos" is absent or is not an array. An empty array gives an
            // empty list.
            if(infosJson!=null){
                infos = ArrayList()
                var num = infosJson.length()
                for(i in 0 until num){
                    infos!!.add(KVPart(infosJson.optJSONObject(i)))
                }
            }
        }
    }


}
