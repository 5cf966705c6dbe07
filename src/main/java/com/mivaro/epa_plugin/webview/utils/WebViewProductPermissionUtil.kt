/*
 * Shows a product permission dialog for H5 pages on whichever activity is currently in front. The
 * two showDialog overloads work out the prompt text, build the product key and decide whether the
 * checkbox appears, then pass everything to showDialogHasCheckBox, which calls
 * ProductPermissionUtil. The first overload takes string resource ids; the second takes the text
 * itself. The product key is "_H5_", then the module, an underscore and the MD5 hex of scene. If
 * module or scene is empty, the key stays empty and the checkbox is turned off, whatever the
 * caller passed.
 */
package com.mivaro.epa_plugin.webview.utils

import android.content.Context
import android.text.TextUtils
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil
import com.mivaro.mobile.epa.kits.utils.ActivityLifecycleCallbackImpl
import com.mivaro.mobile.epa.kits.utils.ProductPermissionUtil
import com.mivaro.mobile.epa.kits.utils.ProductPermissionUtil.ProductPermissionListener
import com.mivaro.mobile.epa.kits.utils.ResUtil
import com.mivaro.mobile.epaencryption.Md5Encrypt

/**
 * 产品键值为 _H5_模块_scene的MD5，保证模块+scene的键值唯一；
 * 模块或scene为空时不生成产品键值，也不显示复选框。
 */
object WebViewProductPermissionUtil {
    private const val PRODUCT_KEY_WEBVIEW = "_H5_"

    /**
     * @param module 独立域名H5的标识
     * @param scene 任意传调用方id，拷贝或者公用组件内部任意生成的id等，最终会加密
     */
    fun showDialog(context: Context?,
                   permissionKey: String,
                   module: String,
                   scene: String,
                   txtContentId: Int,
                   hasSceneTxtContentId: Int,
                   showSceneCheckBox: Boolean,
                   listener: ProductPermissionListener) {
        // A null context makes the method return without showing anything, and the listener is
        // never invoked.
        if (context == null) {
            return
        }
        // With an empty scene the plain resource is used as is; otherwise scene is passed as a
        // format argument to the hasScene resource.
        val txtContent: String = if (TextUtils.isEmpty(scene)) {
            ResUtil.getString(context, txtContentId)
        } else {
            ResUtil.getString(context, hasSceneTxtContentId, scene)
        }
        var productKey = ""
        var check = showSceneCheckBox
        if (TextUtils.isEmpty(module) || TextUtils.isEmpty(scene)) {
            //module或scene为空时不显示复选框，不生成产品键值
            check = false
        } else {
            // For example, module "pay" and scene "abc" give "_H5_pay_" followed by the MD5 hex
            // string of "abc".
            productKey = PRODUCT_KEY_WEBVIEW + module + "_" + Md5Encrypt.getMD5HexStr(scene)
        }
        showDialogHasCheckBox(permissionKey, productKey, txtContent, check, listener)
    }


    fun showDialog(context: Context?,
                   permissionKey: String,
                   module: String,
                   scene: String,
                   txtContentId: String,
                   hasSceneTxtContentId: String,
                   showSceneCheckBox: Boolean,
                   listener: ProductPermissionListener) {
        if (context == null) {
            return
        }
        // Here the two parameters are the final texts, so scene is not substituted into them.
        val txtContent: String = if (TextUtils.isEmpty(scene)) {
            txtContentId
        } else {
            hasSceneTxtContentId
        }
        var productKey = ""
        var check = showSceneCheckBox
        if (TextUtils.isEmpty(module) || TextUtils.isEmpty(scene)) {
            //module或scene为空时不显示复选框，不生成产品键值
            check = false
        } else {
            productKey = PRODUCT_KEY_WEBVIEW + module + "_" + Md5Encrypt.getMD5HexStr(scene)
        }
        showDialogHasCheckBox(permissionKey, productKey, txtContent, check, listener)
    }

    fun showDialogHasCheckBox(permissionKey: String,
                              productKey: String,
                              txtContent: String,
                              showSceneCheckBox: Boolean,
                              listener: ProductPermissionListener) {
        val activity = ActivityLifecycleCallbackImpl.getInstance().currentShowActivity
        // Returns without showing the dialog if the front activity is reported destroyed; the
        // listener is not called in that case.
        if (ActivityLifeCycleUtil.isActivityDestory(activity)) {
            return
        }
        // The checkbox label is filled in only when the checkbox is shown; otherwise an empty
        // label is passed.
        var checkTxtContent = ""
        if (showSceneCheckBox) {
            checkTxtContent = "取消后不再提示"
        }
        ProductPermissionUtil.showProductPermissionDialog(activity,
                activity.fragmentManager,
                permissionKey,
                productKey,
                txtContent,
                showSceneCheckBox,
                checkTxtContent,
                listener)
    }
}
