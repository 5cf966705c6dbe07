/*
 * Reads a text file from the app's assets and returns its lines glued together with no separators,
 * or null if opening or reading throws.
 */
package com.mivaro.mobile.epa.device.util

import android.content.Context

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

object FileUtil {

    /**
     * 读取assets中文件内容
     */
    fun readAssetsFile(context: Context, fileName: String): String? {
        var insReader: InputStreamReader? = null
        var bufReader: BufferedReader? = null
        try {
            val insStream = context.resources.assets.open(fileName)
            insReader = InputStreamReader(insStream)
            bufReader = BufferedReader(insReader)
            // Each readLine result drops its line terminator, so an asset of "a\nb" yields "ab".
            // An empty asset skips the loop and returns "".
            var line = bufReader.readLine()
            var result: String? = ""
            while (line != null) {
                result += line
                line = bufReader.readLine()
            }
            return result
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                // The buffered reader is closed before the reader it wraps.
                bufReader?.close()
                insReader?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
        // This is reached only after an exception was caught above.
        return null
    }
}
