/*
 * Starts system activities for the h5 page through startActivityForResult on the given fragment:
 * two image choosers, a photo capture and a video capture. The fragment's result handler tells the
 * replies apart by request code: 13 and 14 for the choosers, 12 for the camera and 11 for video,
 * so these codes must stay in step with it. The camera and recorder methods return the File that
 * the capture app is asked to write into. The caller must keep that File and read it when the
 * result arrives, because the reply itself does not carry the path.
 */
package com.mivaro.epa_plugin.webview.utils

import android.app.Fragment
import android.content.Intent
import android.os.Environment
import android.provider.MediaStore

import com.mivaro.mobile.epa.kits.utils.FileUtil
import com.mivaro.mobile.epa.kits.utils.TimeUtil
import com.mivaro.mobile.epa.kits.utils.ToastUtil

import java.io.File
import java.util.Date

//h5应用中的Camera、Chooser、Recorder
object CameraUtils {

    /**
     * 打开图库
     */
    fun openFileChooser(fragment: Fragment) {
        val i = Intent(Intent.ACTION_GET_CONTENT)
        i.addCategory(Intent.CATEGORY_OPENABLE)
        i.type = "image/*"
        // The picked image comes back as a content URI under request code 13.
        fragment.startActivityForResult(Intent.createChooser(i, "File Chooser"), 13)
    }

    /**
     * 打开图库
     */
    fun openShowFileChooser(fragment: Fragment) {
        val contentSelectionIntent = Intent(Intent.ACTION_GET_CONTENT)
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE)
        contentSelectionIntent.type = "image/*"
        // Runs the same GET_CONTENT image query as openFileChooser, but inside an ACTION_CHOOSER
        // built by hand, and the reply comes back under code 14.
        val chooserIntent = Intent(Intent.ACTION_CHOOSER)
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent)
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser")
        fragment.startActivityForResult(chooserIntent, 14)
    }

    /**
     * 打开相机
     */
    fun openCamera(fragment: Fragment): File? {
        val path = Environment.getExternalStorageDirectory().toString() + "//SNEPA/h5/"
        val dir = File(path)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        // The name is camera_ followed by the current time as formatted by TimeUtil.dateyMdhms.
        // The recorder uses the same prefix with .mp4.
        val str = "camera_" + TimeUtil.dateyMdhms.format(Date()) + ".jpg"
        val mImg = File(path, str)
        // 这里是启动系统相机
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1)
        // The output URI is built through FileUtil.getUriForFile for the file in that directory,
        // and the capture app writes straight to it.
        val imgUri = FileUtil.getUriForFile(fragment.activity, mImg)
        // 指定相机拍摄照片保存地址
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri)
        // If no activity can handle the capture, a toast is shown and null is returned. By then
        // the directory already exists, but nothing has been written to it.
        if (intent.resolveActivity(fragment.activity.packageManager) != null) {
            fragment.startActivityForResult(intent, 12)
        } else {
            ToastUtil.showMessage("未检测到相机设备")
            return null
        }
        return mImg
    }

    fun openRecorder(fragment: Fragment): File? {
        val path = Environment.getExternalStorageDirectory().toString() + "//SNEPA/h5/"
        val dir = File(path)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        val str = "camera_" + TimeUtil.dateyMdhms.format(Date()) + ".mp4"
        val mImg = File(path, str)
        // 启动系统录视频
        val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        val vidUri = FileUtil.getUriForFile(fragment.activity, mImg)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, vidUri)
        // 指定视频质量
        intent.putExtra("android.intent.extras.CAMERA_FACING_FRONT", 1)
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1)
        // 设置录制视频大小限制
        intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 20 * 1024 * 1024)

        if (intent.resolveActivity(fragment.activity.packageManager) != null) {
            fragment.startActivityForResult(intent, 11)
        } else {
            ToastUtil.showMessage("未检测到相机设备")
            return null
        }
        return mImg
    }

}
