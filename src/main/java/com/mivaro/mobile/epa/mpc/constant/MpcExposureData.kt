/*
 * Keeps exposure point codes as string properties on one object, so callers use a property name
 * instead of repeating the literal. Each property name is code_ followed by its exact value, so a
 * name and its string must be changed together. All values in this object are distinct.
 */
package com.mivaro.mobile.epa.mpc.constant

/**
 * 曝光点编号
 */
object MpcExposureData {

    /**
     * These are val, not const val, so they are not inlined into callers at compile time and each
     * read goes through the object.
     */
    val code_kF7 = "kF7"
    val code_NSM = "NSM"
    val code_NQ9sc = "NQ9sc"
    val code_c70 = "c70"
    val code_JzOw = "JzOw"

    val code_QFmY = "QFmY"
    val code_mYp6u = "mYp6u"
    val code_yJc5 = "yJc5"
    val code_jMPNK = "jMPNK"
    val code_fTP9 = "fTP9"
    val code_wUVl = "wUVl"
    val code_dIxtO = "dIxtO"
    val code_PcVM = "PcVM"
    val code_TtXJ = "TtXJ"
    val code_7LE = "7LE"
    val code_Uqhr = "Uqhr"
    val code_qZIo = "qZIo"
    val code_50kqi44 = "50kqi44"
    val code_OjUp = "OjUp"
    val code_yw0az = "yw0az"
    val code_8TxH = "8TxH"
    val code_2y5c = "2y5c"
    val code_ah30vMAAaa = "ah30vMAAaa"
    val code_0lf38aw = "0lf38aw"

    val code_s3in = "s3in"
    val code_R51zq = "R51zq"
    val code_lxQb = "lxQb"
    val code_BgwP = "BgwP"

    val code_W1jQ = "W1jQ"
    val code_EvUR = "EvUR"
    val code_eR6dT = "eR6dT"
    val code_DSXmc = "DSXmc"
    val code_4qI = "4qI"

    /**
     * This numeric series runs from 945001 to 945038 with no gaps.
     */
    val code_945001 = "945001"
    val code_945002 = "945002"
    val code_945003 = "945003"
    val code_945004 = "945004"
    val code_945005 = "945005"
    val code_945006 = "945006"
    val code_945007 = "945007"
    val code_945008 = "945008"
    val code_945009 = "945009"
    val code_945010 = "945010"
    val code_945011 = "945011"
    val code_945012 = "945012"
    val code_945013 = "945013"
    val code_945014 = "945014"
    val code_945015 = "945015"
    val code_945016 = "945016"
    val code_945017 = "945017"
    val code_945018 = "945018"
    val code_945019 = "945019"
    val code_945020 = "945020"
    val code_945021 = "945021"
    val code_945022 = "945022"
    val code_945023 = "945023"
    val code_945024 = "945024"
    val code_945025 = "945025"
    val code_945026 = "945026"
    val code_945027 = "945027"
    val code_945028 = "945028"
    val code_945029 = "945029"
    val code_945030 = "945030"
    val code_945031 = "945031"
    val code_945032 = "945032"
    val code_945033 = "945033"
    val code_945034 = "945034"
    val code_945035 = "945035"
    val code_945036 = "945036"
    val code_945037 = "945037"
    val code_945038 = "945038"

    /**
     * These single-digit codes share values with other constants. For example, "1" is also
     * MpcConstants.ROUTER_KEY_ORDER_LIST, so a bare value does not show which kind of code it is.
     */
    val code_1 = "1"
    val code_2 = "2"
    val code_3 = "3"



}
