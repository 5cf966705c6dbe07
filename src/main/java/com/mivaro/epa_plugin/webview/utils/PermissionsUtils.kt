/*
 * Groups Android runtime permissions into fixed sets and offers a check and a request helper per
 * set. A check passes only if every permission in its set is granted according to
 * ActivityCompat.checkSelfPermission. A request goes to the fragment's host activity, so the
 * answer comes back there with the given request code. Storage requests always use code 113, while
 * camera and contacts requests take the caller's code.
 */
package com.mivaro.epa_plugin.webview.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.support.v4.app.ActivityCompat

object PermissionsUtils {

    /**
     * The camera set also holds both storage permissions, so checkCameraPermissions is false when
     * storage is denied, even if the camera is granted.
     */
    private val cameraPermissions = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA)

    private val storagePermissions = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE)

    private val readContactsPermissions = arrayOf(
            Manifest.permission.READ_CONTACTS)

    private val locationPermissions = arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION)


    /** 检查权限 */
    private fun checkPermission(context: Context, permission: String) =
            ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED


    /** 检查权限 */
    private fun checkPermissions(context: Context, permissions: Array<String>): Boolean {
        // Stops at the first denied permission; an empty array returns true.
        permissions.forEach {
            if (!checkPermission(context,it)) {
                return false
            }
        }
        return true
    }


    /** 请求权限 */
    private fun requestPermissions(fragment: android.app.Fragment, permissions: Array<String>, requestCode: Int) {
        // ActivityCompat delivers the answer to the host activity's onRequestPermissionsResult,
        // not to the fragment.
        ActivityCompat.requestPermissions(fragment.activity, permissions, requestCode)
    }


    /** 检查相机权限 */
    fun checkCameraPermissions(context: Context) = checkPermissions(context, this.cameraPermissions)

    /** 请求相机权限 */
    fun requestCameraPermissions(fragment: android.app.Fragment, requestCode: Int) = requestPermissions(fragment, this.cameraPermissions, requestCode)


    /** 检查存储读写权限 */
    fun checkStoragePermissions(context: Context) = checkPermissions(context, this.storagePermissions)

    /** 请求存储读写权限 */
    fun requestStoragePermissions(fragment: android.app.Fragment) = requestPermissions(fragment, this.storagePermissions, 113)


    /** 检查联系人读取权限 */
    fun checkContactsPermissions(context: Context) = checkPermissions(context, this.readContactsPermissions)

    /** 请求联系人读取权限 */
    fun requestContactsPermissions(fragment: android.app.Fragment, requestCode: Int) = requestPermissions(fragment, this.readContactsPermissions, requestCode)


    /**  检查设备信息权限 */
    fun checkPhoneStatePermission(context: Context): Boolean {
        // Phone state is checked as a single permission, outside any set, and has no request
        // helper here.
        return checkPermission(context, Manifest.permission.READ_PHONE_STATE)
    }


    /**  检查定位权限 */
    fun checkLocationPermission(context: Context): Boolean {
        return checkPermissions(context, this.locationPermissions)
    }
}
