/*
 * Sends an HTTP POST on an AsyncTask and hands the response headers and decoded body to a
 * caller-supplied callback. `post` configures the connection in `doInBackground`, where it also
 * reads the body through `streamToString`. It records the response headers in a field of the task
 * so that `onPostExecute` can pass both values to `OnResponse` afterwards. Gzip bodies are
 * decompressed when the server reports that encoding. Any failure is printed and surfaces to the
 * callback as a null body.
 */
package com.mivaro.mobile.epa.device.util

import android.os.AsyncTask
import android.text.TextUtils

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.zip.GZIPInputStream

object HttpUtil {
    /**
     * 下载数据的回调类
     */
    interface OnResponse {
        /**
         * Both arguments may be null. The headers are null when a failure occurs before they are
         * read, and the body is null on failure or when there is no stream to read.
         */
        fun onResponse(headerMap: Map<String, List<String>>?, response: String?)
    }

    /**
     * 连接超时
     */
    private const val TIMEOUT_IN_MILLIONS = 5000


    /**
     * Nothing is written to a request body. Both maps end up only as request properties on the
     * connection.
     */
    fun post(url: String, paramMap: Map<String, String>?, headerMap: Map<String, String>?, onResponse: OnResponse) {
        val task = object : AsyncTask<Void, Void, String>() {

            // This is written on the background thread and read later in `onPostExecute`, after
            // `doInBackground` has returned.
            var headerMapResponse: Map<String, List<String>>? = null

            override fun doInBackground(vararg params: Void): String? {
                var conn: HttpURLConnection? = null
                try {
                    conn = URL(url).openConnection() as HttpURLConnection
                    conn.readTimeout = TIMEOUT_IN_MILLIONS
                    conn.connectTimeout = TIMEOUT_IN_MILLIONS
                    conn.requestMethod = "POST"
                    // 设置通用的请求属性
                    conn.setRequestProperty("accept", "*/*")
                    conn.setRequestProperty("connection", "Keep-Alive")
                    conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8")
                    conn.setRequestProperty("charset", "utf-8")
                    conn.setRequestProperty("Accept-Encoding", "gzip")

                    // 设置请求header
                    if (headerMap != null && !headerMap.isEmpty()) {
                        for (key in headerMap.keys) {
                            // Custom headers are applied after the defaults, so a key such as
                            // "Content-Type" here replaces the value set above.
                            conn.setRequestProperty(key, headerMap[key])
                        }
                    }

                    // 设置请求header
                    if (paramMap != null && !paramMap.isEmpty()) {
                        for (key in paramMap.keys) {
                            // These entries are applied after `headerMap`, so a key present in
                            // both maps is sent with the `paramMap` value.
                            conn.setRequestProperty(key, paramMap[key])
                        }
                    }

                    // 获取URLConnection对象对应的输入流
                    val inputStream: InputStream?
                    inputStream = if (conn.responseCode in 200..299) {
                        // Any 2xx code reads the normal stream. Other codes read `errorStream`,
                        // which can be null and then yields a null body.
                        conn.inputStream
                    } else {
                        conn.errorStream
                    }

                    // 返回参数
                    headerMapResponse = conn.headerFields
                    // A missing Content-Encoding header becomes "", so the body is read without
                    // decompression. Only the exact value "gzip" triggers GZIP decoding.
                    return streamToString(inputStream, if (conn.contentEncoding != null) conn.contentEncoding else "")
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    conn?.disconnect()
                }

                return null
            }

            override fun onPostExecute(result: String?) {
                super.onPostExecute(result)
                // This runs on the main thread with whatever headers were captured, even when the
                // body is null.
                onResponse.onResponse(headerMapResponse, result)
            }
        }
        task.execute()
    }

    /**
     * 流转字符串
     */
    private fun streamToString(inputStream: InputStream?, contentEncoding: String): String? {
        if (inputStream == null) {
            return null
        }
        // The body is always decoded as UTF-8, regardless of any charset the server declares.
        val reader = BufferedReader(InputStreamReader(if ("gzip" == contentEncoding) GZIPInputStream(inputStream) else inputStream, "utf-8"))
        val response = StringBuilder()
        var strLine = reader.readLine()
        // Reading stops at end of stream. Lines are joined with
        // no newline between them.
        while (strLine != null) {
            response.append(strLine)
            strLine = reader.readLine()
        }
        try {
            inputStream.close()
            reader.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return response.toString()
    }
}
