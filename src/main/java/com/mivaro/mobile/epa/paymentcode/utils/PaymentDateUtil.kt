package com.mivaro.mobile.epa.paymentcode.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// str1 is parsed as "yyyy-MM-dd HH:mm:ss", str2 as "yyyyMMddHHmmss"
object PaymentDateUtil {

    /**
     * True only when str1 is strictly later than str2; equal instants give false.
     */
    fun isDateOneBigger(str1: String, str2: String): Boolean {
        var isBigger = false
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE)
        val sdf1 = SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINESE)
        var dt1: Date? = null
        var dt2: Date? = null
        try {
            dt1 = sdf.parse(str1)
            dt2 = sdf1.parse(str2)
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
     * Milliseconds from str2 to str1. If str1 is ten seconds later this gives 10000; if it is
     * earlier the result is negative.
     */
    fun dateGap(str1: String, str2: String): Long {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE)
        val sdf1 = SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINESE)
        var dt1: Date? = null
        var dt2: Date? = null
        try {
            dt1 = sdf.parse(str1)
            dt2 = sdf1.parse(str2)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return dt1!!.time - dt2!!.time
    }
}
