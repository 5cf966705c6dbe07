/*
 * Converts between Date values and fixed text patterns for month labels, day labels, clock times
 * and compact timestamps. Parse methods check the string length against the pattern before
 * parsing. Format methods turn a null date into an empty string. Both kinds swallow any exception,
 * so callers get null or "" instead of an error. All formatters are shared fields built with the
 * default locale and time zone, so results follow device settings.
 */
package com.mivaro.mobile.epa.mpc.utils

import android.text.TextUtils
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 付权码日期转换相关
 */
object MpcTimeUtil {
    /**
     * yyyy年M月
     */
    val SDF_yyyyNianMYue = SimpleDateFormat("yyyy年M月")

    /**
     * MM月dd日
     */
    val SDF_MMYueddRi = SimpleDateFormat("MM月dd日")

    /**
     * yyyyMMddHHmmssSSS
     */
    val SDF_yyyyMMddHHmmssSSS = SimpleDateFormat("yyyyMMddHHmmssSSS")

    /**
     * HH:mm
     */
    val SDF_HHcolonmm = SimpleDateFormat("HH:mm")

    /**
     * yyyyMMdd
     */
    val SDF_yyyyMMdd = SimpleDateFormat("yyyyMMdd")

    /**
     * yyyyMM
     */
    val SDF_yyyyMM = SimpleDateFormat("yyyyMM")

    /**
     * yyyy-MM-dd HH:mm
     */
    val SDF_yyyyminusMMminusddspaceHHcolonmm = SimpleDateFormat("yyyy-MM-dd HH:mm")

    /**
     * yyyy-MM-dd HH:mm:ss
     */
    val SDF_yyyyminusMMminusddspacehhcolonmmcolonss = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    /**
     * 解析 yyyyMMddHHmmssSSS 到日期
     */
    fun parseyyyyMMddHHmmssSSS2Date(dateString: String): Date? {
        var date: Date? = null
        try {
            // The 17 is the exact width of the pattern: 4 year, 2 month, 2 day, 2 hour, 2 minute,
            // 2 second and 3 millisecond digits. Any other length returns null without parsing.
            if (!TextUtils.isEmpty(dateString) && dateString.length == 17) {
                // SimpleDateFormat is lenient by default, so out-of-range fields roll over instead
                // of failing; for example, a month field of 13 becomes January of the following
                // year.
                date = SDF_yyyyMMddHHmmssSSS.parse(dateString)
            }
        } catch (e: Exception) {

        }
        return date
    }

    /**
     * 解析 yyyyMM 到日期
     */
    fun parseyyyyMM2Date(dateString: String): Date? {
        var date: Date? = null
        try {
            // Six characters match yyyyMM, and the parsed Date falls on day 1 of that month at
            // midnight local time.
            if (!TextUtils.isEmpty(dateString) && dateString.length == 6) {
                date = SDF_yyyyMM.parse(dateString)
            }
        } catch (e: Exception) {

        }
        return date
    }

    /**
     * 格式化 日期到 yyyy年M月
     */
    fun formatDate2yyyyNianMYue(date: Date?): String {
        var str = ""
        try {
            if (date != null) {
                // M is not zero-padded, so March gives "3月" after the year digits.
                str = SDF_yyyyNianMYue.format(date)
            }
        } catch (e: Exception) {

        }
        return str
    }
    /**
     * 格式化 日期到 MM月dd日
     */
    fun formatDate2MMYueddRi(date: Date?): String {
        var str = ""
        try {
            if (date != null) {
                // Unlike the month-only label, MM and dd are zero-padded, so March 5 gives
                // "03月05日".
                str = SDF_MMYueddRi.format(date)
            }
        } catch (e: Exception) {

        }
        return str
    }
    /**
     * 格式化 日期到 yyyyMM
     */
    fun formatDate2yyyyMM(date: Date?): String {
        var str = ""
        try {
            if (date != null) {
                str = SDF_yyyyMM.format(date)
            }
        } catch (e: Exception) {

        }
        return str
    }

    /**
     * 格式化 日期到 yyyyMMdd
     */
    fun formatDate2yyyyMMdd(date: Date?): String {
        var str = ""
        try {
            if (date != null) {
                str = SDF_yyyyMMdd.format(date)
            }
        } catch (e: Exception) {

        }
        return str
    }

    /**
     * 格式化 日期到 HH:mm
     */
    fun formatDate2HHcolonmm(date: Date?): String {
        var str = ""
        try {
            if (date != null) {
                str = SDF_HHcolonmm.format(date)
            }
        } catch (e: Exception) {

        }
        return str
    }

    /**
     * 格式化 日期到 yyyy-MM-dd HH:mm
     */
    fun formatDate2yyyyminusMMminusddspaceHHcolonmm(date: Date?): String {
        var str = ""
        try {
            if (date != null) {
                str = SDF_yyyyminusMMminusddspaceHHcolonmm.format(date)
            }
        } catch (e: Exception) {

        }
        return str
    }

}
