package com.mivaro.mobile.epa.paymentcode.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// dateOne is parsed as "yyyy-MM-dd HH:mm:ss", dateTwo as "yyyyMMddHHmmss"
object PaymentDateUtil {

    /**
     * True only when dateOne is strictly later than dateTwo; equal instants give false.
     */
    fun isDateOneBigger(dateOne: String, dateTwo: String): Boolean {
        var isBigger = false
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE)
        val sdf1 = SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINESE)
        var dt1: Date? = null
        var dt2: Date? = null
        try {
            dt1 = sdf.parse(dateOne)
            dt2 = sdf1.parse(dateTwo)
        } catch (e: ParseException) {
            e.printStackTrace()
            return false
        }

        if (dt1!!.time > dt2!!.time) {
            isBigger = true
        } else if (dt1.time < dt2.time) {
            isBigger = false
        }
        return isBigger
    }

    /**
     * Milliseconds from dateTwo to dateOne. If dateOne is ten seconds later this gives 10000; if it is
     * earlier the result is negative.
     */
    fun dateGap(dateOne: String, dateTwo: String): Long {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE)
        val sdf1 = SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINESE)
        var dt1: Date? = null
        var dt2: Date? = null
        try {
            dt1 = sdf.parse(dateOne)
            dt2 = sdf1.parse(dateTwo)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return dt1!!.time - dt2!!.time
    }
}
