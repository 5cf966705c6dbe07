/*
 * Generates an offline payment code by passing metro data, user data and a key string to a native
 * function, reached through one shared instance that can be reset.
 */
package com.mivaro.mobile.epa.mpc.encode

class MpcPaymentCode {

    // 单例，clear() 之后再次生成脱机码时重新创建并加载so
    companion object {
        var instance: MpcPaymentCode? = MpcPaymentCode()

        fun createOfflineCode(metrodata: String, userdata: String, pvk:String) : String {
            // Rebuilds the instance after clear(), and building it runs the library load in init
            // again.
            if (instance == null) {
                instance = MpcPaymentCode()
            }
            return instance!!.createMpcCode(metrodata, userdata, pvk)
        }

        fun clear() {
            instance = null
        }
    }

    init {
        System.loadLibrary("MpcCode")
    }

    external fun createMpcCode(metrodata: String, userdata: String, pvk:String) : String
}
