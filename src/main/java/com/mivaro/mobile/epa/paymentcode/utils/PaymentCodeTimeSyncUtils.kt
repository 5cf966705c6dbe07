/*
 * Produces the current time as a yyyyMMddHHmmss string in GMT+8 for the payment code. If
 * setTimeFromResponse has stored a server date string, the result is that date plus the uptime
 * that has passed since it was stored. Otherwise SyncServerTimeUtil supplies the date.
 */
package com.mivaro.mobile.epa.paymentcode.utils

import android.os.SystemClock
import android.text.TextUtils
import com.mivaro.mobile.epa.NetworkKits.net.util.SyncServerTimeUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object PaymentCodeTimeSyncUtils {
    //服务器返回的时间
    private var timeResponse: String? = ""

    //记录shouTime时间之前时对手机硬件时间 ，例如手机刚开机  这个时间为0
    private var elapsedRealTime: Long = 0

    fun setTimeFromResponse(cacheDate: String?) {
        timeResponse = cacheDate
        // Pairs the stored date with elapsedRealtime, which changes to the device clock do not
        // affect.
        elapsedRealTime = SystemClock.elapsedRealtime()
    }

    /**
     * 返回当前时间字符串（yyyyMMddHHmmss）
     */
    fun getPaymentCodeCurrentTime(): String {
        val shouTime = SystemClock.elapsedRealtime() // 返回开机到当前的毫秒级时间
        val simpleDateFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINESE)
        simpleDateFormat.timeZone = TimeZone.getTimeZone("GMT+8")

        val curDate: Date =
                if (TextUtils.isEmpty(timeResponse)) {
                    SyncServerTimeUtil.getSyncServerTime()
                } else {//网络时间+ (返回任意时间的毫秒时间-设置网络时间时开机到当前时间的毫秒时间)得到当前时间的毫秒时间
                    // Example: a response parsed to T, stored at uptime 5,000 ms and read at
                    // 65,000 ms, gives T plus 60 seconds. The response must use the same pattern,
                    // or parse throws.
                    val originTime = simpleDateFormat.parse(timeResponse).time + (shouTime - elapsedRealTime)
                    Date(originTime)
                }
        return simpleDateFormat.format(curDate)
    }

}
