/*
 * Holds compile-time string markers and integer request codes that the webview plugin uses when it
 * starts permission requests and activity launches and later matches their results. The codes fall
 * into groups: file-chooser codes 11 to 14, permission codes 111 to 118, the openSDK2.0 block
 * 10001 to 10006, and the separate values 603, 10006, 20001 and 100012. Since these are const
 * vals, their values are inlined wherever they are used, so a changed value only takes effect
 * after the dependent code is recompiled.
 */
package com.mivaro.epa_plugin.webview.common

/**
 * 插件内常量
 */
object EfwConstants {

    /**
     * H5调用SDK时，传入参数的标记字段
     */
    const val FROM_H5 = "fromH5"

    /**
     * 插件user-agent标记
     */
    const val PLUGIN_USER_AGENT = "EBuy-SNYifubao"

    /**
     * 插件名
     */
    const val PLUGIN = "SNYifubaoPlugin"

    /**
     * H5页面通过自定义协议返回到NATIVE中传入的特定URL地址,
     * H5在调用NATIVE的Js-api： H5JumpNative跳转的时候，
     * 需传入如下特定的路径，让NATIVE方法判断是打开网页还是返回中间页
     */
    const val TO_NATIVE = "https://h5tonative.payapp.example/type=doneThenClose"

    /**
     * 快钱H5回native中间页时加的自定义协议，为了在jr中能启动中间页
     */
    const val TO_SNJR_ROUTER = "com.mivaro.jr://router.example"

    /**
     * 读写外部存储的权限请求码
     */
    const val PERMISSION_REQUEST_CODE_SAVEIMGTOALBUM_STORAGE = 100012

    /**
     * 请求自定义拍照、录像requestCode
     */
    const val PERMISSIONS_REQUEST_CODE_CAMERA = 111

    /**
     * 请求自定义录像requestCode
     */
    const val PERMISSIONS_REQUEST_CODE_VIDEO = 112

    /**
     * 请求自定义录音、存储requestCode
     */
    const val PERMISSIONS_REQUEST_CODE_STORAGE = 113

    /**
     * 本地打开通讯录时的read_contacts权限设置请求码
     */
    const val PERMISSIONS_REQUEST_CODE_READ_CONTACTS = 114

    /**
     * 本地打开通讯录时的get_account权限设置请求码
     */
    const val PERMISSIONS_REQUEST_CODE_PICK_CONTACT = 115

    /**
     * 电话权限设置请求码
     */
    const val PERMISSIONS_REQUEST_CODE_PHONE = 116

    /**
     * 外部调用授权requestCode
     */
    const val PERMISSIONS_REQUEST_CODE_GET_CAMERA = 117

    /**
     * 外部调用获取通讯录授权requestCode
     */
    const val PERMISSIONS_REQUEST_CODE_GET_CONTACTS = 118

    /**
     * 定位权限请求码
     */
    const val LOCATION_PERMISSION_REQUEST_CODE = 603


    /**
     * JS授权调用的权限请求码
     */
    const val PERMISSION_REQUEST_CODE_JSGETLOCATIONPERMISSION = 10006

    /**
     * 打开web的请求码
     */
    const val FILECHOOSER_REQUESTCODE_VIDEO_RECORD = 11

    /**
     * 打开web时拍照的请求码
     */
    const val FILECHOOSER_REQUESTCODE_OPEN_CAMERA = 12

    /**
     * 打开web时拍照的请求码
     */
    const val FILECHOOSER_REQUESTCODE = 13

    /**
     * Android 5.0以上版本使用WebChromeClient中的onShowFileChooser方法打开相册的请求码
     */
    const val FILECHOOSER_REQUESTCODE_FOR_ANDROID_FIVE = 14


    /**--------------------------spay支付插件（openSDK2.0）request code start-----------------------------------------------------------**/
    /**
     * 分享
     */
    const val REQUEST_SHARE = 10001

    /**
     * 通讯录
     */
    const val REQUEST_PICK_CONTACT = 10003

    /**
     * This is the auth code in the openSDK2.0 block, taking 10002 between REQUEST_SHARE at 10001
     * and REQUEST_PICK_CONTACT at 10003.
     */
    const val REQUEST_AUTH = 10002

    /**
     * 从孚宝到支付设置，然后解绑银行卡时的requestcode
     */
    const val REQUEST_PAYSETTING_TO_AUTH = 10004


    /**
     *从native跳转到支付设置
     */
    const val REQUEST_TO_PAYMENT_SETTING = 10005

    /**
     * 外部扫码功能暂未
     */
    const val EXTERNAL_TO_SCAN = 20001

    /***
     * 从孚宝wallet到易购分享
     */
    const val REQUEST_TO_EBUY_SHARE = 10006

    /**--------------------------spay支付插件（openSDK2.0）request code end-----------------------------------------------------------**/
}
