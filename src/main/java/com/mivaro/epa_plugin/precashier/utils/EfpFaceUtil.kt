/*
 * Runs a face check: the liveness screen is opened, and when the user confirms, the image bytes
 * held by the liveness proxy are uploaded to OSS. The returned URL is then sent in a verify
 * request along with the verify id and device id. The result reaches the caller through a single
 * Boolean callback, and the liveness screen is closed first on both the failure and the request
 * paths.
 */
package com.mivaro.epa_plugin.precashier.utils

import android.content.Context

import com.sensetime.liveness.silent.util.ISTLive
import com.sensetime.liveness.silent.util.STLiveProxy
import com.mivaro.epa_plugin.precashier.net.sendVerifyFaceReq
import com.mivaro.mobile.epa.kits.utils.DeviceInfoUtil
import com.mivaro.mobile.epa.oss.OSSUtils

/**
 *    人脸识别util
 */

fun startFaceVerify(context: Context, verifyId: String, callBack: (Boolean) -> Unit) {
    STLiveProxy.getInstance().toSTLive(context, object : ISTLive {
        override fun confirm() {
            uploadFaceImages(STLiveProxy.getInstance().imagesLive,
                    { isSuccess, msg ->
                        if (isSuccess) {
                            val param = HashMap<String, String>()
                            param["verifieId"] = verifyId
                            param["deviceId"] = DeviceInfoUtil.getDeviceId(context)
                            param["channelCode"] = "RXDRL"
                            // Here msg is the uploaded image URL, or an empty string when OSS
                            // returned no bestImg entry.
                            param["bestImg"] = msg
                            sendVerifyFaceReq(param, {
                                // The screen is closed inside the request callback, so it stays
                                // open until the verify response arrives.
                                STLiveProxy.getInstance().close(context)
                                callBack(it)
                            })
                        } else {
                            STLiveProxy.getInstance().close(context)
                            // The upload error text in msg is dropped, so the caller only learns
                            // false.
                            callBack(false)
                        }
                    })
        }
    })
}

/**
 * 图片上传OSS
 */
fun uploadFaceImages(imageLive: ByteArray, callBack: (Boolean, String) -> Unit) {
    val suffix = ArrayList<String>()
    val uploadFiles = HashMap<String, ByteArray>()
    // The key bestImg must match the key read from mapUrls in success, or the URL comes back
    // empty.
    uploadFiles["bestImg"] = imageLive
    suffix.add(".png")

    OSSUtils.getInstance().getAndUpload("loanFaceUpload", suffix, uploadFiles, object : OSSUtils.IOSSSuccess {
        override fun success(mapUrls: Map<String, String>) {
            val imgUrl = mapUrls["bestImg"]
            // A missing URL still reports success, with an empty string.
            callBack(true, if (imgUrl != null) imgUrl else "")
        }
    }, object : OSSUtils.IFail {
        override fun fail(exception: String?) {
            callBack(false, if (exception != null) exception else "")
        }
    })
}
