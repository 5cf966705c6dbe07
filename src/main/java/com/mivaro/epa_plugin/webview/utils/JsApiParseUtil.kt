/*
 * Handles two requests coming from web pages in a WebView and reports each result by running a
 * JavaScript callback in that same WebView. Saving an image reads a bean and gets a bitmap in one
 * of two ways: it decodes Base64 data (dataType "0") or downloads from a URL (dataType "1"). It
 * then saves the bitmap under a timestamp-based name and reports a success flag through
 * saveImgToAlbumCallBack. The identity check parses a JSON string and passes it to FaceCheckUtil,
 * then maps each result to a status code for the page. A callback name is used only when it passes
 * isCallbackName; otherwise no callback runs.
 */
package com.mivaro.epa_plugin.webview.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.util.Base64
import android.webkit.WebView

import com.mivaro.epa_plugin.webview.bean.SaveImgToAlbumBean
import com.mivaro.epa_plugin.webview.net.LoadImageSetBackground
import com.mivaro.mobile.epa.facecheck.FaceCheckResult
import com.mivaro.mobile.epa.facecheck.FaceCheckUtil
import com.mivaro.mobile.epa.facecheck.IFaceCheck
import com.mivaro.mobile.epa.kits.common.SourceConfig
import com.mivaro.mobile.epa.kits.utils.AppInfoUtil
import com.mivaro.mobile.epa.kits.utils.BitmapUtil
import com.mivaro.mobile.epa.kits.utils.LogUtils
import com.mivaro.mobile.epa.kits.utils.TimeUtil

import java.util.HashMap

import org.json.JSONException
import org.json.JSONObject

object JsApiParseUtil {
    private val mVideoCallUid = ""
    private val isVcCloseByCustomer = false
    private val mVideoFunc: String? = null
    private val mTransFunc: String? = null
    private val mWebView: WebView? = null

    const val TAG = "JsApiParseUtil"

    /** 回调函数名：JS 标识符，可带点号分隔 */
    private val CALLBACK_NAME = Regex("^[A-Za-z_\$][\\w\$]*(\\.[A-Za-z_\$][\\w\$]*)*\$")

    /**
     * For example, "app.onSaved" passes, while "f()" or "a..b" fails, and callers then skip the
     * callback.
     */
    private fun isCallbackName(name: String?): Boolean = name != null && CALLBACK_NAME.matches(name)


    /**
     * 保存图片到相册
     */
    fun saveImgToAlbum(context: Context?, webView: WebView?, saveImgToAlbumBean: SaveImgToAlbumBean?) {
        // A null bean ends the call with no callback at all, because the callback name comes from
        // the bean.
        saveImgToAlbumBean?: return
        val dataType = saveImgToAlbumBean.dataType
        val imageName = saveImgToAlbumBean.imageName
        val imageData = saveImgToAlbumBean.imageData
        val cbFunc = saveImgToAlbumBean.callBackMethod
        // Null or empty image data fails at once, before dataType is looked at.
        if (TextUtils.isEmpty(imageData)) {
            saveImgToAlbumCallBack(webView, cbFunc, false)// 失败
            return
        }
        // "0" means imageData holds Base64 image bytes, "1" means it goes to the async downloader,
        // and any other value reports failure.
        if ("0" == dataType) {
            try {
                // Base64.decode throws IllegalArgumentException on bad input, and the catch below
                // turns that into the failure callback.
                val bitmapArray = Base64.decode(imageData, Base64.DEFAULT)
                if (bitmapArray != null && bitmapArray.isNotEmpty()) {
                    val bmpSave = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.size)

                    // The name is the current timestamp with imageName appended, if one is given;
                    // no extension is added here.
                    var imageFileName = TimeUtil.currentTimeToYMDHMS() //时间戳
                    if (!TextUtils.isEmpty(imageName)) {
                        imageFileName += imageName
                    }
                    if (BitmapUtil.saveImgToAlbum(context, bmpSave, imageFileName)) {
                        saveImgToAlbumCallBack(webView, cbFunc, true)
                        // This return skips the shared failure callback below, which every other
                        // path through the try reaches, including an exception.
                        return
                    }
                }
            } catch (e: Exception) {
                LogUtils.logException(e)
            }
            saveImgToAlbumCallBack(webView, cbFunc, false)// 失败
        } else if ("1" == dataType) {
            // The result arrives later through the listener, so this method returns before any
            // callback runs; success and fail each report once.
            LoadImageSetBackground.AsynDownloadImg(imageData, object : LoadImageSetBackground.AsynDownloadImgListener {
                override fun success(bitmap: Bitmap) {
                    var imageFileName = TimeUtil.currentTimeToYMDHMS() //时间戳
                    if (!TextUtils.isEmpty(imageName)) {
                        imageFileName += imageName
                    }
                    if (BitmapUtil.saveImgToAlbum(context, bitmap, imageFileName)) {
                        saveImgToAlbumCallBack(webView, cbFunc, true)
                    } else {
                        saveImgToAlbumCallBack(webView, cbFunc, false)
                    }
                }

                override fun fail() {
                    saveImgToAlbumCallBack(webView, cbFunc, false)
                }
            })
        } else { //error
            saveImgToAlbumCallBack(webView, cbFunc, false)
        }
    }


    /**
     * 保存图片到相册回调
     */
    fun saveImgToAlbumCallBack(webView: WebView?, cbFunc: String?, success: Boolean) {
        // Without a WebView there is nowhere to run the callback, so the result is dropped.
        webView ?: return
        // A missing or non-identifier name silently skips the callback, so only a plain dotted
        // identifier is ever placed into the javascript: URL.
        if (TextUtils.isEmpty(cbFunc) || !isCallbackName(cbFunc)) {
            /* 不进行回调 */
            return
        }
        val map = HashMap<String, Any>()
        map["isSuccess"] = success
        // For success this gives {"isSuccess":true}, so the page receives
        // cbFunc('{"isSuccess":true}'), a JSON string it must parse.
        val resultJs = JSONObject(map)
        webView.loadUrl("javascript:$cbFunc('$resultJs')")
    }

    /* 身份核验 */
    fun callIDCheckFviss(mContext: Context?, webView: WebView?, jsonValue: String) {
        LogUtils.d("SnfPlugin >> JsApiParseUtil.callIDCheckFviss", "start")

        try {
            LogUtils.d(TAG, "callIDCheckFviss: $jsonValue")
            val jsonObject = JSONObject(jsonValue)
            // optString gives "" for a missing key, and a name that fails the check also becomes
            // "". That suppresses every callback, although the check itself still runs.
            val cbFunc = jsonObject.optString("cbFunc").takeIf { isCallbackName(it) } ?: ""
            FaceCheckUtil.instance.IDCheck(mContext, jsonObject, object : IFaceCheck {
                override fun update(faceCheckResult: FaceCheckResult?, content: String?) {
                    LogUtils.e(faceCheckResult.toString() + " " + content)
                    faceCheckResult?:return
                    // SUCCESS sends status "1" and FAILURE sends "2", both with content as code;
                    // CANCEL sends "3" with an empty code, and other results send nothing. For
                    // example, a failure with content "E01" runs
                    // cbFunc('{"status":"2","code":"E01"}').
                    when (faceCheckResult) {
                        FaceCheckResult.SUCCESS -> {
                            val map = HashMap<String, String?>()
                            map["status"] = "1"
                            map["code"] = content
                            if (!TextUtils.isEmpty(cbFunc)) {
                                webView?.loadUrl("javascript:" + cbFunc + "('" + JSONObject(map) + "')")
                            }
                        }
                        FaceCheckResult.FAILURE -> {
                            val map = HashMap<String, String?>()
                            map["status"] = "2"
                            map["code"] = content
                            if (!TextUtils.isEmpty(cbFunc)) {
                                webView?.loadUrl("javascript:" + cbFunc + "('" + JSONObject(map) + "')")
                            }
                        }
                        FaceCheckResult.CANCEL -> {
                            val map = HashMap<String, String?>()
                            map["status"] = "3"
                            map["code"] = ""
                            if (!TextUtils.isEmpty(cbFunc)) {
                                webView?.loadUrl("javascript:" + cbFunc + "('" + JSONObject(map) + "')")
                            }
                        }
                        else -> {
                        }
                    }
                }

            }, SourceConfig.SourceType.SN_ANDROID, AppInfoUtil.getVerName(mContext).toString())
        } catch (e: JSONException) {
            // Only malformed jsonValue reaches here; no callback is made, because cbFunc was never
            // read.
            LogUtils.logException(e)
        }
    }
}
