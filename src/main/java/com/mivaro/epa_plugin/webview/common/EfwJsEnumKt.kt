/*
 * Finds the EfwJsEnum entry whose value exactly equals the given string, returning null when none
 * matches.
 */
@file:JvmName("EfwJsEnumKt")

package com.mivaro.epa_plugin.webview.common

fun parseJsEnum(value: String): EfwJsEnum? {
    return EfwJsEnum.values().firstOrNull { value ==it.value }
}
