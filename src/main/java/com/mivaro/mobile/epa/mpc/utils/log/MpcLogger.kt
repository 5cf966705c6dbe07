package com.mivaro.mobile.epa.mpc.utils.log

/**
 * 乘车码日志工具类
 */

object MpcLogger {

    /**
     * 日志打印（error级别）
     * @param msg 需要打印的内容
     */

    fun e(msg: String){
        // Uses the fixed tag "Mpc". The two-argument form currently prints nothing.
        e("Mpc", msg)
    }

    /**
     * 日志打印（error级别），当前不输出任何内容
     * @param TAG 日志标签
     * @param msg 需要打印的内容
     */

    fun e(TAG:String, msg: String){
    }
}
