/*
 * Bridges a WebView page to native wallet features. The page calls prompt() with a JSON message
 * that names a method and its arguments. onJsPrompt passes that message to parseJsJson, which
 * dispatches on the parsed enum. The answer comes back either at once, by confirming the
 * JsPromptResult, or later, by loading "javascript:<cbFunc>('<json>')" into the WebView. Flows
 * that need the camera, files, contacts or location leave callbacks, target files, modes and flags
 * in fields, then resume when the host forwards onActivityResult and onRequestPermissionsResult
 * with the matching request codes.
 */
package com.mivaro.epa_plugin.webview.common

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

import com.mivaro.epa_plugin.webview.EfwFragment
import com.mivaro.epa_plugin.webview.EfwInfo
import com.mivaro.epa_plugin.webview.EfwProxy
import com.mivaro.epa_plugin.webview.EfwTitleBar
import com.mivaro.epa_plugin.webview.R
import com.mivaro.epa_plugin.webview.bean.SaveImgToAlbumBean
import com.mivaro.epa_plugin.webview.utils.AccountUtils
import com.mivaro.epa_plugin.webview.utils.AppInfoUtils
import com.mivaro.epa_plugin.webview.utils.CameraUtils
import com.mivaro.epa_plugin.webview.utils.ContactUtils
import com.mivaro.epa_plugin.webview.utils.CookieUtils
import com.mivaro.epa_plugin.webview.utils.DeviceUtils
import com.mivaro.epa_plugin.webview.utils.EfwJsUtils
import com.mivaro.epa_plugin.webview.utils.EfwOssUploadUtil
import com.mivaro.epa_plugin.webview.utils.EfwPaySdkUtils
import com.mivaro.epa_plugin.webview.utils.JsApiParseUtil
import com.mivaro.epa_plugin.webview.utils.PermissionsUtils
import com.mivaro.epa_plugin.webview.utils.WebViewProductPermissionUtil
import com.mivaro.epa_plugin.webview.view.EfwPopupMenu
import com.mivaro.epa_plugin.webview.view.EfwSheetDialog
import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt
import com.mivaro.mobile.epa.advancedauth.faceCheck.LivenessCheckUtil
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil
import com.mivaro.mobile.epa.fingerprintsdk.util.FpProxyUtils
import com.mivaro.mobile.epa.heshenloan.HSLoanProxy
import com.mivaro.mobile.epa.heshenloan.HSLoanResult
import com.mivaro.mobile.epa.heshenloan.IHSLoan
import com.mivaro.mobile.epa.kits.common.SourceConfig
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil
import com.mivaro.mobile.epa.kits.utils.ActivityLifecycleCallbackImpl
import com.mivaro.mobile.epa.kits.utils.DeviceInfoUtil
import com.mivaro.mobile.epa.kits.utils.FileUtil
import com.mivaro.mobile.epa.kits.utils.LogUtils
import com.mivaro.mobile.epa.kits.utils.PermissionUtil
import com.mivaro.mobile.epa.kits.utils.PreferencesUtils
import com.mivaro.mobile.epa.kits.utils.ProductPermissionUtil
import com.mivaro.mobile.epa.kits.utils.ResUtil
import com.mivaro.mobile.epa.kits.utils.ToastUtil
import com.mivaro.mobile.epa.kits.view.CustomAlertDialog
import com.mivaro.mobile.epa.riskinfomodule.RiskInfoProxy
import com.mivaro.mobile.epa.snbankocr.IDCardByOCRUtil
import com.mivaro.sastatistics.StatisticsProcessor

import java.io.File
import java.util.ArrayList
import java.util.HashMap

import kotlin.jvm.internal.Ref

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds one fragment and its WebView. The host must forward onActivityResult and
 * onRequestPermissionsResult to this object, because every permission and picker flow started here
 * finishes only in those two methods.
 */
class EfwChromeClient(internal val fragment: EfwFragment, private val webView: WebView) : WebChromeClient() {

    /**
     * Overwritten by each prompt whose jsonValue parses, and by GET_FULL_DEVICE_INFO. Every later
     * asynchronous reply reads it at reply time, so it names the callback of the latest such
     * prompt, not necessarily the prompt that started the work.
     */
    internal var cbFunc: String? = null// 回调js函数名
    /**
     * Kept so that permission result 100012 can finish the save with the same request, or report
     * false to its callBackMethod.
     */
    private var mSaveImgToAlbumBean: SaveImgToAlbumBean? = null
    private var mDefaultVideoPoster: Bitmap? = null
    private var mSheetDialog: EfwSheetDialog? = null
    /**
     * Last prompt result. Only the contact branch confirms it later, under code 118, after leaving
     * the prompt unanswered while the permission dialog is shown.
     */
    private var jsPromptResult: JsPromptResult? = null
    /**
     * Set by the three sheet buttons so the dismiss listener can tell a button tap from a back-key
     * or outside dismissal. Only the latter sends a null result from there.
     */
    private var isSheetClick: Boolean = false
    private var mExternalListener: ExternalListener? = null
    /**
     * Single-Uri file callback. fileChooserResult answers it only when SDK_INT is below LOLLIPOP.
     */
    private var mFilePathCallback: ValueCallback<Uri>? = null
    /**
     * Array callback from onShowFileChooser. fileChooserResult answers it on LOLLIPOP and above.
     */
    private var mShowFilePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Non-null only while a CHOOSE_IMAGE_AND_UPLOAD request is running. fileChooserResult and
     * result code 14 check it first and send picked images to the upload instead of a WebView file
     * callback.
     */
    private var ossUploadCallBack: EfwOssUploadUtil.OssUploadCallBack? = null
    /**
     * Photo target from CameraUtils.openCamera. It is read when result 12 arrives, handed to the
     * upload, and deleted by the upload callbacks.
     */
    private var captureFile: File? = null
    /**
     * Video target from CameraUtils.openRecorder, read when result 11 arrives.
     */
    private var vedioFile: File? = null
    /**
     * Forced to false when the stored do-not-show flag is set, and reset to false on result 603.
     */
    private var xmIsShowAlert = false//当前是否弹出引导开通定位服务的弹出框
    private var urlList: JSONArray? = null//checkAppIsInstalled接口的urlList的数组
    /**
     * Both modes are stored so that permission result 114 reads contacts with the same handling
     * the page asked for.
     */
    private var nameMode = ""//addressBook时，姓名处理逻辑方式
    private var numMode = ""//addressBook时，号码处理逻辑方式
    var titleBar: EfwTitleBar? = null
    private var isShowSettingCheckBox = false//库管当前设置中是否显示'不再提示'
    /**
     * Read in permission result 10006. When true, a denial, or disabled providers after a grant,
     * reports false instead of showing the guide dialog.
     */
    private var isLocationPermissionForLoan = false//库管贷款的定位时需要单独处理引导逻辑
    /**
     * The page's alert text appears in a dialog that cannot be cancelled, so alert() stays blocked
     * until OK hands the JsResult to JsAlertOnClickListener. Returning true stops WebView from
     * showing its own dialog.
     */
    override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
        if (fragment.activity != null) {
            AlertDialog.Builder(fragment.activity).apply {
                setTitle("提示")
                setMessage(message)
                setPositiveButton(android.R.string.ok, JsAlertOnClickListener(result))
                setCancelable(false)
                create()
            }.show()
        }
        return true
    }


    /**
     * Every prompt() from the page is treated as a bridge call whose message is the JSON command.
     * Returning true keeps WebView from showing a prompt dialog, and parseJsJson is responsible
     * for confirming result, either with a value or empty.
     */
    override fun onJsPrompt(view: WebView?, url: String?, message: String?, defaultValue: String?, result: JsPromptResult?): Boolean {
        parseJsJson(view, url, message, result)

        // The statistics hook receives the raw message and default value after dispatch has run.
        StatisticsProcessor.onSDkJSPromt(message,defaultValue)
        LogUtils.d("EpaWebview", "StatisticsProcessor.onSDkJSPromt:message===>$message    defaultValue$defaultValue")
        LogUtils.d("EpaWebview", "StatisticsProcessor.onSDkJSPromt:message===>$message    defaultValue$defaultValue")
        return true
    }
    
    /**
     * Expects {"methodName": ..., "jsonValue": "<JSON text>"}, where jsonValue is itself a string
     * of JSON that is parsed a second time. For example,
     * {"methodName":"x","jsonValue":"{\"cbFunc\":\"onR\"}"} sets cbFunc to onR. Synchronous
     * answers confirm result and return early. Every other branch falls through to the final
     * confirm() and sends its data later through javascript: URLs.
     */
    @SuppressLint("NewApi")
    private fun parseJsJson(webView: WebView?, url: String?, jsonString: String?, result: JsPromptResult?) {
        LogUtils.d("paseJsJson =  $jsonString")
        var methodName = ""
        var jsonValue: String? = null
        var jsonValueObject: JSONObject? = null
        // If either parse fails, the remaining assignments are skipped. methodName can stay empty
        // or jsonValueObject can stay null, while cbFunc and urlList keep the values of the
        // previous prompt.
        try {
            val jsonObject = JSONObject(jsonString!!)
            methodName = jsonObject.optString("methodName")
            jsonValue = jsonObject.optString("jsonValue")
            jsonValueObject = JSONObject(jsonValue!!)
            cbFunc = jsonValueObject.optString("cbFunc")
            urlList = jsonValueObject.optJSONArray("urlList")
        } catch (ignored: JSONException) {
        }

        // A prompt that arrives after the fragment is destroyed is answered empty, so the page's
        // prompt() returns; nothing is dispatched.
        if (ActivityLifeCycleUtil.isFragmentDestory(fragment.activity, fragment)) {
            result?.confirm()
            return
        }
        // Saved before dispatch so that a branch can leave the prompt open and confirm it later
        // from a permission result.
        jsPromptResult = result


        LogUtils.d("SnfPlugin >> EfwChromeClient.parseJsJson", "methodName = $methodName")
        // parseJsEnum maps the method name to an EfwJsEnum. A null result skips the dispatch, and
        // the prompt is only confirmed.
        val eje = parseJsEnum(methodName)
        if (eje != null) {
            when (eje) {
                // Both names share one handler. EfwJsUtils.checkJsApi builds the javascript URL
                // from the callback name and the arguments.
                EfwJsEnum.CHECK_JS_API, EfwJsEnum.CHECK_PAY_SDK_JS_API -> if (webView != null) {
                    webView.loadUrl(EfwJsUtils.checkJsApi(cbFunc,
                            jsonValueObject))
                }
                EfwJsEnum.CHECK_APP_IS_INSTALLED -> {
                    if (urlList != null && urlList!!.length() != 0 && !TextUtils.isEmpty(cbFunc)) {
                        val len = urlList!!.length()
                        val map = HashMap<String, Boolean>()
                        for (i in 0 until len) {
                            val appUrl = urlList!!.optString(i)
                            if (!TextUtils.isEmpty(appUrl)) {
                                map[appUrl] = AppInfoUtils.isIntentAvailable(fragment.activity, appUrl)
                            }

                        }
                        val mapJsonObject = JSONObject(map)

                        val resultMap = HashMap<String, Any?>()
                        resultMap["result"] = mapJsonObject
                        val resultJsonObject = JSONObject(resultMap)

                        // The JSON text is passed as a single-quoted string argument that the page
                        // must parse itself. Most javascript: replies below use the same shape.
                        val callbackUrl = "javascript:" + cbFunc + "('" + resultJsonObject + "')"
                        LogUtils.d(callbackUrl)
                        if (webView != null) {
                            webView.loadUrl(callbackUrl)
                        }
                    }
                }

                // This entry point only shows a message; the prompt is still confirmed at the end.
                EfwJsEnum.OPEN_SDK -> ToastUtil.showMessage("当前服务已停用，请升级支付接口。")
                // Both pay calls build the same SDK bundle from the arguments. PayResultCallback
                // receives this WebView so it can deliver the outcome to the page.
                EfwJsEnum.OPEN_SDK2, EfwJsEnum.OPEN_SDK_BUSINESS -> {
                    val sdkBundle = EfwJsUtils.getSdkBundle(jsonValueObject)
                    EfwPaySdkUtils.toSDKPay(fragment.activity, sdkBundle, PayResultCallback(webView))
                }
                EfwJsEnum.OPEN_TRANSFER_SDK -> {
                    val sdkBundle = EfwJsUtils.getSdkBundle(jsonValueObject)
                    EfwPaySdkUtils.toTransferPay(fragment.activity, sdkBundle, PayResultCallbackSecond(webView))
                }

                // Runs only when the host has set EfwInfo.functions. Otherwise the call is skipped
                // without a reply, as in every other branch that goes through EfwInfo.functions.
                EfwJsEnum.OPEN_SNCARD_PAYMENT -> {
                    val functionProxy = EfwInfo.functions
                    if (functionProxy != null) {
                        functionProxy.callSnCard(fragment.activity)
                    }
                }
                EfwJsEnum.saveImgToAlbum -> {
                    result?.confirm()//必须在这里确认
                    val saveImageObject = JSONObject(jsonValue!!)
                    mSaveImgToAlbumBean = SaveImgToAlbumBean(saveImageObject)
                    // Missing flags and strings in the bean fall back to false and empty, so the
                    // dialog call gets non-null arguments.
                    isShowSettingCheckBox = if (mSaveImgToAlbumBean?.showSettingCheckBox == null) false else mSaveImgToAlbumBean?.showSettingCheckBox!!
                    val module = if (mSaveImgToAlbumBean!!.module == null) "" else  mSaveImgToAlbumBean!!.module!!
                    val scene =  if (mSaveImgToAlbumBean?.scene == null) "" else  mSaveImgToAlbumBean?.scene!!
                    val showSceneCheckBox = if (mSaveImgToAlbumBean!!.showSceneCheckBox == null) false else mSaveImgToAlbumBean!!.showSceneCheckBox!!
                    WebViewProductPermissionUtil.showDialog(fragment.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, module, scene, R.string.webview_product_permission_storage, R.string.webview_product_permission_storage_scene, showSceneCheckBox,
                            object : ProductPermissionUtil.ProductPermissionListener {
                                // Runs after the product dialog is confirmed. If storage
                                // permission is held, the image is saved at once. On Marshmallow
                                // and above, permission is requested with code 100012, which
                                // onRequestPermissionsResult finishes. Below Marshmallow, failure
                                // is reported to the page.
                                override fun onConfirm() {
                                    if (PermissionUtil.hasSelfPermissions(fragment.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                        JsApiParseUtil.saveImgToAlbum(fragment.activity, webView, mSaveImgToAlbumBean)
                                    } else {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            fragment.activity.requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 100012)
                                        } else {
                                            JsApiParseUtil.saveImgToAlbumCallBack(webView, mSaveImgToAlbumBean?.callBackMethod, false)
                                        }
                                    }
                                }

                                // Declining the product dialog reports false to the page's
                                // callBackMethod.
                                override fun onCancel() {
                                    if (mSaveImgToAlbumBean != null) {
                                        JsApiParseUtil.saveImgToAlbumCallBack(webView, mSaveImgToAlbumBean?.callBackMethod,  false)
                                    }
                                }
                            })
                }
                EfwJsEnum.OPEN_RECHARGE_SDK -> {
                    EfwPaySdkUtils.toRechargePay(fragment.activity, EfwJsUtils.getRechargeBundle(jsonValue ?: ""),
                            EfwChromeClientParseJsJson3(webView))
                }
                // Syncs cookies for the URL of the page that sent the prompt.
                EfwJsEnum.SYNC_COOKIE -> CookieUtils.syncCookie(fragment.activity, url ?: "")
                // Synchronous answer: the value becomes the return value of the page's prompt()
                // call. The early return skips the final empty confirm, and the same holds for the
                // other branches that confirm with a value and return.
                EfwJsEnum.GET_IMEI -> {
                    result?.confirm(DeviceUtils.getImei(fragment.activity))
                    return
                }
                EfwJsEnum.GET_IMEI_ENCRYPT -> {
                    result?.confirm(DeviceUtils.getIdentifier(fragment.activity))
                    return
                }
                // The reply function name is fixed here rather than taken from cbFunc.
                EfwJsEnum.GET_DEVICE_INFO -> webView?.loadUrl("javascript:receiveDeviceInfo('" + DeviceUtils.getDeviceInfo(fragment.activity) + "')")

                EfwJsEnum.GET_FULL_DEVICE_INFO -> {
                    // Reads the callback from the key "callback" and overwrites cbFunc with it.
                    // When that is empty, the reply goes to deviceInfoHandler.
                    cbFunc = jsonValueObject?.optString("callback")
                    webView?.loadUrl("javascript:" + (if (TextUtils.isEmpty(cbFunc)) "deviceInfoHandler" else cbFunc) + "('" + DeviceUtils.getFullDeviceInfo(fragment.activity) + "')")
                }

                EfwJsEnum.GET_OS -> {
                    result?.confirm("Android")
                    return
                }

                // The raw jsonValue string, not a field inside it, becomes the title.
                EfwJsEnum.UPDATE_TITLE -> titleBar?.setTitleText(jsonValue ?: "")

                // showRightMenu builds a dynamic menu from an array, while setRightBtn sets a
                // single button from parallel arrays.
                EfwJsEnum.SHOW_RIGHT_BUTTON_MENU -> showRightMenu(jsonValue)
                EfwJsEnum.SHOW_RIGHT_BUTTONS -> setRightBtn(jsonValue)
                // Here jsonValue is the page URL itself. The fragment is checked again inside the
                // callback because login completes later. Success syncs cookies for that URL and
                // loads it; failure closes the activity.
                EfwJsEnum.JUMP_LOGIN_OF_BILL -> {
                    val functions = EfwInfo.functions
                    functions?.doLogin(fragment.activity, true) {
                        if (!ActivityLifeCycleUtil.isFragmentDestory(fragment.activity, fragment)) {
                            if (it) {
                                CookieUtils.syncCookie(fragment.activity, jsonValue ?: "")
                                webView?.loadUrl(jsonValue)
                            } else {
                                fragment.activity.finish()
                            }
                        }
                    }
                }
                // Reports false to the fragment's callback before finishing the activity.
                EfwJsEnum.TO_HOME, EfwJsEnum.CLOSE_WEB_VIEW -> {
                    result?.confirm()
                    fragment.callBack?.onResult(false)
                    fragment.activity.finish()
                }
                // The plain share passes an empty result lambda, while CALL_NATIVE_SHARE3 forwards
                // the outcome to shareCallBack.
                EfwJsEnum.CALL_NATIVE_SHARE -> {
                    val functions = EfwInfo.functions
                    functions?.callShare(fragment.activity, jsonValue ?: "", false, 10006) { }
                }
                EfwJsEnum.CALL_METRO_PAYMENT -> {
                    // PageCode becomes empty when the key or the whole argument object is missing.
                    val id = jsonValueObject?.optString("PageCode") ?: ""
                    val functions = EfwInfo.functions
                    functions?.callMetro(fragment.activity, id)
                }
                EfwJsEnum.CALL_NATIVE_SHARE3 -> {
                    val functions = EfwInfo.functions
                    functions?.callShare(fragment.activity, jsonValue ?: "", true, 10006) { shareCallBack(it) }
                }
                EfwJsEnum.CALL_PHONE_NUMBER -> {
                    // ACTION_DIAL opens the dialer with the number filled in, without placing the
                    // call. jsonValue is used as the raw number.
                    val uri = Uri.parse("tel:$jsonValue")
                    val intent = Intent()
                    intent.action = Intent.ACTION_DIAL
                    intent.data = uri
                    fragment.startActivity(intent)
                }

                EfwJsEnum.GET_NETWORK_TYPE -> {
                    // Network type from DeviceInfoUtil; empty when that returns null.
                    result?.confirm(DeviceInfoUtil.getNetType(fragment.activity) ?: "")
                    return
                }
                EfwJsEnum.OPEN_UNIT -> {
                    val unitName = jsonValueObject?.optString("unitName")
                    // Only unitName BindCard is handled: it opens the bank-card page in a new
                    // container and closes this one. Any other unit does nothing.
                    if ("BindCard" == unitName) {
                        EfwProxy.start(fragment.activity, EfwConfig.bankCardUrl)
                        fragment.activity.finish()
                        return
                    }
                }

                EfwJsEnum.GET_MOBILE_CONTACT -> {
                    // With permission, contacts are returned synchronously as JSON. Without it,
                    // the prompt is left open, and code 118 in onRequestPermissionsResult confirms
                    // the saved jsPromptResult with the contacts or with nothing.
                    if (PermissionsUtils.checkContactsPermissions(fragment.activity)) {
                        val contacts = ContactUtils.getPhoneContacts(fragment.activity)
                        result?.confirm(ContactUtils.buildJson(contacts).toString())
                        return
                    } else {
                        PermissionsUtils.requestContactsPermissions(fragment, 118)
                        return
                    }
                }
                EfwJsEnum.OPEN_RECHARGE -> {
                    // jsonValue "0" opens phone charge and "1" opens life charge; any other value
                    // does nothing.
                    when (jsonValue) {
                        "0" -> EfwProxy.startPhoneCharge(fragment.activity)
                        "1" -> EfwProxy.startLifeCharge(fragment.activity)
                    }
                }
                EfwJsEnum.GET_CAMERA_PERMISSION -> {
                    // After the user agrees in the app's own explanation dialog, an existing grant
                    // answers cameraPession('true') at once. Otherwise the answer comes from
                    // permission result 117.
                    CustomAlertDialog.showNoTitleTwoBtn(fragment.fragmentManager, getAppName() + "将获取您的“相机”和“读写手机存储”权限来使用该功能",
                            "取消", EfwChromeClientParseJsJson9(webView), "同意", View.OnClickListener { view ->
                        val activity = fragment.activity
                        if (PermissionsUtils.checkCameraPermissions(activity)) {
                            webView?.loadUrl("javascript:cameraPession('true')")
                        } else {
                            PermissionsUtils.requestCameraPermissions(fragment, 117)
                        }
                    }, false)
                }
                EfwJsEnum.FACE_ID_CHECK -> {
                    val functions = EfwInfo.functions
                    // The face check runs only when functions exist and faceIdSwitch is on. A
                    // missing functions object also leads to the message.
                    if (functions != null && functions.faceIdSwitch) LivenessCheckUtil.instance.faceCheck(jsonValue, fragment.activity, SourceConfig.SourceType.SN_ANDROID,
                            EfwInfo.version, ParseJsJsonLivenessCheck(this, webView)) else {
                        ToastUtil.showMessage("请至示例钱包APP完成该业务")
                    }
                }
                EfwJsEnum.ADVANCED_AUTH -> {
                    // The source falls back from activeSource to authSourceNo to "7". optString
                    // gives "" for a missing key, and a null argument object gives null.
                    // TextUtils.isEmpty treats both as empty, so source is never null at the !!
                    // call.
                    var source = jsonValueObject?.optString("activeSource")
                    if (TextUtils.isEmpty(source)) {
                        source = jsonValueObject?.optString("authSourceNo")
                    }

                    if (TextUtils.isEmpty(source)) {
                        source = "7"
                    }
                    val functions = EfwInfo.functions
                    functions?.toAdvanceAuth(fragment.activity,source!!,AdvancedAuthCallback(webView))
                }
                EfwJsEnum.CALL_REAL_NAME -> {
                    // Same fallback as ADVANCED_AUTH, but ending at "1".
                    var source = jsonValueObject?.optString("activeSource")
                    if (TextUtils.isEmpty(source)) {
                        source = jsonValueObject?.optString("authSourceNo")
                    }
                    if (TextUtils.isEmpty(source)) {
                        source = "1"
                    }
                    val functions = EfwInfo.functions
                    functions?.toPrimaryAuth(fragment.activity, source!!,AuthCallback(webView))
                }

                EfwJsEnum.SHOW_OR_HIDDEN_NAVIGATION_BAR -> {
                    var flag = false
                    try {
                        // Reads jsonValue from the outer message as a boolean; optBoolean also
                        // accepts the string "true". Any other value hides the bar.
                        val `object` = JSONObject(jsonString!!)
                        flag = `object`.optBoolean("jsonValue")
                    }catch (ignored:JSONException){

                    }

                    titleBar?.visibility = if (flag) View.VISIBLE else View.GONE
                }
                EfwJsEnum.GET_RISK_TOKEN -> {
                    // The risk token is inserted into the callback argument as it is.
                    val riskToken = RiskInfoProxy.getRiskToken()
                    webView?.loadUrl("javascript:" + cbFunc + "('" + riskToken + "')")
                }
                EfwJsEnum.SNBANK_GET_RISK_INFO -> {
                    // User info is refreshed first, and only on success does the device info go to
                    // the bank uploader. Failure replies
                    // {"isSuccess":"false","statusCode":"ExchangeRnd(<code>)"}; for example, code
                    // 5 gives ExchangeRnd(5).
                    AccountUtils.updateUser(fragment.activity){isSuccess, code ->
                        if (isSuccess) {
                            try {
                                IDCardByOCRUtil.getInstance().uploadDeviceInfoToSNB(fragment.activity, webView, EfwInfo.version, jsonValue)
                            } catch (e: Exception) {
                                LogUtils.d("SNBank", "SNBank$e")
                            }

                        } else {
                            val js = JSONObject()
                            js.put("isSuccess", "false")
                            js.put("statusCode", "ExchangeRnd($code)")
                            webView?.loadUrl("javascript:" + cbFunc + "('" + js.toString() + "')")
                        }
                    }
                }
                EfwJsEnum.SNBANK_CALL_UPLOAD_ID_CARD -> {
                    // Exceptions from the OCR helper are only logged, so the page gets no reply
                    // from this branch.
                    try {
                        IDCardByOCRUtil.getInstance().getPicByOcrToSNB(fragment.activity, webView, jsonValue)
                    } catch (e: Exception) {
                        LogUtils.d("SNBank", "SNBank$e")
                    }

                }
                EfwJsEnum.OPEN_EBUY_RED_PACKET -> {
                    val typeCode = jsonValueObject?.optString("typeCode") ?: ""
                    val accountType = jsonValueObject?.optString("faresAccountType") ?: ""
                    val functions = EfwInfo.functions
                    functions?.openEBuyRedPacket(fragment.activity, typeCode, accountType)

                }
                EfwJsEnum.DEVICE_IS_SUPPORT_BIO_AUTH_PAY -> {
                    // isSupport is whether fingerprint is supported and enrolled. bioAuthType is
                    // always 1 here.
                    if (!TextUtils.isEmpty(cbFunc)) {
                        val json = JSONObject()
                        json.put("isSupport", FpProxyUtils.getInstance().supportedAndhasEnrolled())
                        json.put("bioAuthType", 1)
                        webView?.loadUrl("javascript:" + cbFunc + "('" + json.toString() + "')")
                    }
                }
                EfwJsEnum.IS_USER_OPEN_BIO_AUTH_PAY -> {
                    // Replies with the switch, open status and token once the host reports them.
                    // Nothing is sent without a callback name or a functions object.
                    if (!TextUtils.isEmpty(cbFunc)) {
                        val functions = EfwInfo.functions
                        functions?.getFingerStatus { ftr, isOpen, token ->
                            val jsonObj = JSONObject()
                            try {
                                jsonObj.put("bioAuthPaySwitch", ftr)
                                jsonObj.put("openStatus", isOpen)
                                jsonObj.put("ifaaToken", token)
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                            webView?.loadUrl("javascript:" + cbFunc + "('" + jsonObj.toString() + "')")
                        }

                    }
                }
                EfwJsEnum.CALL_OPEN_BIO_AUTH_PAY -> {
                    if (!TextUtils.isEmpty(cbFunc)) {
                        FpProxyUtils.getInstance().openFpPay(FpProxyUtils.SourceType.SN_ANDROID,
                                EfwInfo.version, fragment.activity, null,
                                DeviceUtils.getImei(fragment.activity), object : FpProxyUtils.OpenFpPayListener {
                            override fun callBack(res: FpProxyUtils.OpenFpPayResult?, serCode: String?) {
                                val js = JSONObject()
                                // Result mapping: SUCCESS gives "0", CANCEL gives "2", and any
                                // other value, including null, gives "1".
                                val status = when (res) {
                                    FpProxyUtils.OpenFpPayResult.SUCCESS -> "0"
                                    FpProxyUtils.OpenFpPayResult.CANCEL -> "2"

                                    else -> "1"
                                }
                                try {
                                    js.put("status", status)
                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                }
                                webView?.loadUrl("javascript:" + cbFunc + "('" + js.toString() + "')")
                            }
                        })
                    }
                }
                EfwJsEnum.CALL_BIO_AUTHENTICATE_INIT -> {
                    val token = jsonValueObject?.optString("ifaaToken")
                    // Needs both a callback and a non-empty ifaaToken; otherwise nothing is sent.
                    if (!TextUtils.isEmpty(cbFunc) && !TextUtils.isEmpty(token)) {
                        EfwJsUtils.callBioAuthenticateInit(token!!, fragment.activity) {
                            webView?.loadUrl("javascript:" + cbFunc + "('" + it + "')")
                        }
                    }

                }
                EfwJsEnum.GET_CANTACTS_PERMISSION -> {
                    val json = JSONObject()
                    try {
                        // Reports the current contacts permission as {"status":true|false} without
                        // requesting it.
                        json.put("status", PermissionsUtils.checkContactsPermissions(fragment.activity))
                    } catch (e: Exception) {
                    }

                    webView?.loadUrl("javascript:" + cbFunc + "('" + json + "')")
                }
                EfwJsEnum.GET_NATIVE_PRIVATE_DATA -> {
                    // Replies {"isSuccess":...} once ContactUtils finishes the upload.
                    ContactUtils.uploadContactsFile(fragment.activity) {
                        val json = JSONObject()
                        try {
                            json.put("isSuccess", it)
                        } catch (e: Exception) {
                        }

                        webView?.loadUrl("javascript:" + cbFunc + "('" + json + "')")
                    }
                }
                EfwJsEnum.CALL_PAYMENT_SETTING -> {

                    // toPaymentSettings uses request code 10005, whose result asks the page to
                    // refresh through snfRefreshPageInfo. Without full user info, a dialog offers
                    // real-name auth instead, and its listener receives this client, the WebView
                    // and the arguments wrapped in a Ref.ObjectRef.
                    if (AccountUtils.isUserInfoFull()) {
                        val functions = EfwInfo.functions
                        functions?.toPaymentSettings(fragment, 10005)
                    } else {
                        CustomAlertDialog.showNoTitleTwoBtn(fragment.fragmentManager, "您的账户暂未实名，请先实名",
                                "稍后再说",
                                null, "去实名认证",
                                PrimaryAuthClickListener(this, Ref.ObjectRef<JSONObject?>().apply { element = jsonValueObject }, webView),
                                true)
                    }
                }

                EfwJsEnum.GET_ADDRESS_BOOK -> {
                    // The modes are saved before the permission check so that result 114 reads
                    // contacts the same way. A missing key gives an empty mode.
                    nameMode = jsonValueObject?.optString("nameHandleType") ?: ""
                    numMode = jsonValueObject?.optString("numberHandleType") ?: ""
                    if (PermissionsUtils.checkContactsPermissions(fragment.activity)) {
                        ContactUtils.readContacts(fragment.activity, nameMode, numMode) {
                            if (!TextUtils.isEmpty(cbFunc))
                                webView?.loadUrl("javascript:" + cbFunc + "('" + it + "')")
                        }
                    } else {
                        PermissionsUtils.requestContactsPermissions(fragment, 114)
                    }
                }

                EfwJsEnum.CALL_SYS_ADDRESS_BOOK -> {
                    // With permission, the system picker opens and answers under result 10003.
                    // Otherwise permission is requested with 115, which opens the picker on grant.
                    if (PermissionsUtils.checkContactsPermissions(fragment.activity)) {
                        ContactUtils.requestPickContact(fragment, 10003)
                    } else {
                        PermissionsUtils.requestContactsPermissions(fragment, 115)
                    }
                }
                EfwJsEnum.GET_RHWALLET_CHANNEL -> {
                    val json = JSONObject()
                    try {
                        // The channel comes from EfwInfo.chanel.
                        json.put("channel", EfwInfo.chanel)
                    } catch (e: Exception) {

                    }

                    webView?.loadUrl("javascript:" + cbFunc + "('" + json + "')")
                }
                EfwJsEnum.GET_LOCATION_PERMISSION -> {
                    // The message is parsed again to read the location options. Defaults are
                    // isShowAlert false, isShowCustomAlert true, showSceneCheckBox false and
                    // showSettingCheckBox false.
                    val `object` = JSONObject(jsonString!!)
                    LogUtils.d("EpaWebview", "GET_LOCATION_PERMISSION===>" + `object`.toString())
                    jsonValue = `object`.optString("jsonValue")
                    val locationPermissionForLoanJson = JSONObject(jsonValue!!)
                    xmIsShowAlert = locationPermissionForLoanJson.optBoolean("isShowAlert", false)
                    val scene = locationPermissionForLoanJson.optString("scene")
                    val module = locationPermissionForLoanJson.optString("module")
                    val isShowCustomAlert = locationPermissionForLoanJson.optBoolean("isShowCustomAlert", true)
                    val showSceneCheckBox = locationPermissionForLoanJson.optBoolean("showSceneCheckBox", false)
                    isShowSettingCheckBox = locationPermissionForLoanJson.optBoolean("showSettingCheckBox", false)
                    val locationText = "使用此功能需要" + getAppName() + "访问您的位置权限，如您已授权过将直接使用该功能。"//统一提示语
                    val hasSceneTxtContentId = getAppName() + "需要如下权限使用" + scene + fragment.activity.resources.getString(R.string.webview_product_permission_location_scene)//统一提示语
                    val spKey = ResUtil.getString(fragment.activity, R.string.webview_permission_guide_dialog_flag, Manifest.permission.ACCESS_FINE_LOCATION)
                    val isDonot = PreferencesUtils.getBoolean(fragment.activity, spKey, false)
                    // A do-not-show choice stored by showLocationDialog suppresses every later
                    // guide dialog for this permission.
                    if (isDonot) {
                        xmIsShowAlert = false
                    }
                    // Cleared so that permission result 10006 treats this as the regular location
                    // flow.
                    isLocationPermissionForLoan = false
                    // isShowCustomAlert false skips the product explanation dialog and goes
                    // straight to the permission check.
                    if (!isShowCustomAlert) {
                        if (PermissionUtil.hasSelfPermissions(fragment.activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                            // Permission is already held, so the remaining check is whether a
                            // location provider is enabled.
                            openGPSAndLocationPermissions(false)
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0才用动态权限
                                // The result arrives in onRequestPermissionsResult under 10006.
                                fragment.activity.requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 10006)
                            } else {//6.0以下
                                if (xmIsShowAlert) {
                                    showLocationDialog(true, isShowSettingCheckBox)
                                } else {
                                    requestLoactionCallBack(false)
                                }
                            }
                        }
                    } else {
                        // Same checks as above, run only after the user confirms the product
                        // dialog. Cancelling reports status false.
                        WebViewProductPermissionUtil.showDialog(fragment.activity, Manifest.permission.ACCESS_FINE_LOCATION, module, scene, locationText, hasSceneTxtContentId, showSceneCheckBox, object : ProductPermissionUtil.ProductPermissionListener {
                            override fun onConfirm() {
                                if (PermissionUtil.hasSelfPermissions(fragment.activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                                    openGPSAndLocationPermissions(false)
                                } else {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0才用动态权限
                                        fragment.activity.requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 10006)
                                    } else {//6.0以下
                                        if (xmIsShowAlert) {
                                            showLocationDialog(true, isShowSettingCheckBox)
                                        } else {
                                            requestLoactionCallBack(false)
                                        }
                                    }
                                }
                            }

                            override fun onCancel() {
                                requestLoactionCallBack(false)
                            }
                        })

                    }

                }
                // Identical to GET_LOCATION_PERMISSION except that isLocationPermissionForLoan is
                // set to true. This changes only the handling in permission result 10006, where a
                // denial, or disabled providers after a grant, reports false without the guide
                // dialog.
                EfwJsEnum.GET_LOCATION_PERMISSION_FOR_LOAN -> {
                    val `object` = JSONObject(jsonString!!)
                    LogUtils.d("EpaWebview", "GET_LOCATION_PERMISSION_FOR_LOAN===>" + `object`.toString())
                    jsonValue = `object`.optString("jsonValue")
                    val locationPermissionForLoanJson = JSONObject(jsonValue!!)
                    xmIsShowAlert = locationPermissionForLoanJson.optBoolean("isShowAlert", false)
                    val scene = locationPermissionForLoanJson.optString("scene")
                    val module = locationPermissionForLoanJson.optString("module")
                    val isShowCustomAlert = locationPermissionForLoanJson.optBoolean("isShowCustomAlert", true)
                    val showSceneCheckBox = locationPermissionForLoanJson.optBoolean("showSceneCheckBox", false)
                    isShowSettingCheckBox = locationPermissionForLoanJson.optBoolean("showSettingCheckBox", false)
                    val locationText = "使用此功能需要" + getAppName() + "访问您的位置权限，如您已授权过将直接使用该功能。"//统一提示语
                    val hasSceneTxtContentId = getAppName() + "需要如下权限使用" + scene + fragment.activity.resources.getString(R.string.webview_product_permission_location_scene)//统一提示语
                    val spKey = ResUtil.getString(fragment.activity, R.string.webview_permission_guide_dialog_flag,
                            Manifest.permission.ACCESS_FINE_LOCATION)
                    val isDonot = PreferencesUtils.getBoolean(fragment.activity, spKey, false)
                    if (isDonot) {
                        xmIsShowAlert = false
                    }
                    isLocationPermissionForLoan = true
                    if (!isShowCustomAlert) {
                        if (PermissionUtil.hasSelfPermissions(fragment.activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                            openGPSAndLocationPermissions(false)
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0才用动态权限
                                fragment.activity.requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 10006)
                            } else {//6.0以下
                                if (xmIsShowAlert) {
                                    showLocationDialog(true, isShowSettingCheckBox)
                                } else {
                                    requestLoactionCallBack(false)
                                }
                            }
                        }
                    } else {
                        WebViewProductPermissionUtil.showDialog(fragment.activity, Manifest.permission.ACCESS_FINE_LOCATION, module, scene, locationText, hasSceneTxtContentId, showSceneCheckBox, object : ProductPermissionUtil.ProductPermissionListener {
                            override fun onConfirm() {
                                if (PermissionUtil.hasSelfPermissions(fragment.activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                                    openGPSAndLocationPermissions(false)
                                } else {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0才用动态权限
                                        fragment.activity.requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 10006)
                                    } else {//6.0以下
                                        if (xmIsShowAlert) {
                                            showLocationDialog(true, isShowSettingCheckBox)
                                        } else {
                                            requestLoactionCallBack(false)
                                        }
                                    }
                                }
                            }

                            override fun onCancel() {
                                requestLoactionCallBack(false)
                            }
                        })

                    }
                }
                EfwJsEnum.GET_LOCATION_INFO ->{

                    // DeviceUtils.getLocationInfo is sent as it is; no permission check happens
                    // here.
                    val info = DeviceUtils.getLocationInfo()
                    webView?.loadUrl("javascript:" + cbFunc + "('" + info + "')")
                }

                EfwJsEnum.CALL_ENCRYPT_DATA -> {
                    var dataStr = jsonValueObject?.optString("dataStr")
                    val encryptType = jsonValueObject?.optString("encryptType")

                    var status = "1"
                    // Only encryptType "0" encrypts and sets resultCode "1". Any other type sets
                    // "0" and echoes dataStr unchanged. Example:
                    // {"dataStr":"abc","encryptType":"1"} replies
                    // {"resultCode":"0","encryptStr":"abc"}.
                    if (encryptType == "0") {
                        dataStr = EpaEncrypt.pbeLocalEncrypt(dataStr)
                    } else {
                        status = "0"
                    }
                    val resultJs = JSONObject()
                    resultJs.put("resultCode", status)
                    resultJs.put("encryptStr", dataStr)
                    webView?.loadUrl("javascript:" + cbFunc + "('" + resultJs + "')")

                }
                EfwJsEnum.CALL_DECRYPT_DATA -> {
                    var dataStr = jsonValueObject?.optString("dataStr")
                    val decryptType = jsonValueObject?.optString("decryptType")
                    var status = "1"
                    // Mirrors the encryption branch: only decryptType "0" decrypts. Otherwise
                    // resultCode is "0" and the input is echoed in decryptStr.
                    if (!TextUtils.isEmpty(decryptType) && decryptType == "0") {
                        dataStr = EpaEncrypt.pbeDecrypt(dataStr)
                    } else {
                        status = "0"
                    }

                    val resultJs = JSONObject()
                    resultJs.put("resultCode", status)
                    resultJs.put("decryptStr", dataStr)
                    webView?.loadUrl("javascript:" + cbFunc + "('" + resultJs + "')")
                }
                EfwJsEnum.QUERY_ONE_CLICK_PAY_STATUS -> {
                    val orderInfo = jsonValueObject?.optString("orderInfo")
                    val tenantId = jsonValueObject?.optString("appId")
                    // An empty or missing orderInfo gets {"status":"-1"} at once, without a call
                    // to the pay SDK.
                    if (TextUtils.isEmpty(orderInfo)) {
                        val obj = JSONObject()
                        obj.put("status", "-1")
                        webView?.loadUrl("javascript:" + cbFunc + "('" + obj + "')")
                    } else {
                        EfwPaySdkUtils.getOneClickPayStatus(orderInfo!!) {
                            webView?.loadUrl("javascript:" + cbFunc + "('" + it + "')")
                        }
                    }
                }
                EfwJsEnum.CHOOSE_IMAGE_AND_UPLOAD -> {
                    // Upload settings go into static fields of EfwOssUploadUtil, and setting the
                    // callback field marks this flow so that picker results go to the upload.
                    // sourceType "0" opens the camera, "1" the gallery and "2" the chooser sheet;
                    // any other value is only logged.
                    EfwOssUploadUtil.businessType = jsonValueObject?.optString("businessType")
                    EfwOssUploadUtil.sizeType = jsonValueObject?.optString("sizeType")
                    val sourceType = jsonValueObject?.optString("sourceType")
                    ossUploadCallBack = object : EfwOssUploadUtil.OssUploadCallBack {
                        // Success replies {"serverIds":[id],"localIds":[path]}.
                        override fun onSuccess(id: String?, path: String?) {
                            val json = JSONObject()
                            try {
                                val serverIds = JSONArray()
                                serverIds.put(id)
                                json.put("serverIds", serverIds)
                                val localIds = JSONArray()
                                localIds.put(path)
                                json.put("localIds", localIds)
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }

                            webView?.loadUrl("javascript:" + cbFunc + "('" + json + "')")

                            // Both outcomes clear the callback and the util's state, then delete
                            // the camera file. captureFile is cleared only when the delete
                            // succeeds.
                            ossUploadCallBack = null
                            EfwOssUploadUtil.clear()
                            if (captureFile != null) {
                                if (captureFile!!.delete()) {
                                    captureFile = null
                                }
                            }
                        }

                        override fun onFail(msg: String) {
                            // The failure message is sent as the bare callback argument, not
                            // wrapped in JSON. A cancelled pick arrives here with an empty
                            // message.
                            webView?.loadUrl("javascript:" + cbFunc + "('" + msg + "')")
                            ossUploadCallBack = null
                            EfwOssUploadUtil.clear()
                            if (captureFile != null) {
                                if (captureFile!!.delete()) {
                                    captureFile = null
                                }
                            }
                        }
                    }
                    when (sourceType) {
                        "0" -> takePhoto()
                        "1" -> chooseImage()
                        "2" -> showFileChooserDialog()
                        else -> LogUtils.d("参数不合法")
                    }
                }
                EfwJsEnum.CALL_PPTV_SIGN -> {
                    val functions = EfwInfo.functions
                    functions?.toOutSign(fragment.activity)
                    // The activity closes right after the hand-off; CALL_PAGE_ROUTE does the same.
                    fragment.activity.finish()
                }
                EfwJsEnum.CALL_USER_FEED_BACK -> ToastUtil.showMessage("此功能暂不支持")//反馈
                EfwJsEnum.CALL_PAGE_ROUTE -> {
                    val functions = EfwInfo.functions
                    functions?.callExternalPageRoute(jsonValueObject?.optString("url") ?: "")
                    fragment.activity.finish()
                }
                EfwJsEnum.OPEN_SDK2_PAYWITH_CASHIER3 -> {
                    // Each SDK variant builds the same bundle from the arguments and differs only
                    // in its entry point and result handler.
                    val args111 = EfwJsUtils.getSdkBundle(jsonValueObject)
                    EfwPaySdkUtils.toSDKPayCashier3(fragment.activity, args111, EfwChromeClientParseJsJson5(webView))
                }

                EfwJsEnum.OPEN_SDK2_ADD_BANK_CARD -> {
                    val args22 = EfwJsUtils.getSdkBundle(jsonValueObject)
                    EfwPaySdkUtils.toSDKPayAddBankCard(fragment.activity, args22, EfwChromeClientParseJsJson26(webView))
                }
                EfwJsEnum.OPEN_SDK2_PAYWITH_PENG_HUA_CHANNEL -> {
                    val args6 = EfwJsUtils.getSdkBundle(jsonValueObject)
                    EfwPaySdkUtils.toSDKPayPenghua(fragment.activity, args6, EfwChromeClientParseJsJson27(webView))
                }
                EfwJsEnum.PAGE4_QUERY_RECOMMEND_PAY_MODE -> {
                    val orderInfo9 = jsonValueObject?.optString("orderInfo")
                    // These queries pass orderInfo, or empty when it is missing, and send the
                    // SDK's answer string to the callback unchanged.
                    EfwPaySdkUtils.queryCar4RecommendPayMode(orderInfo9 ?: "") {
                        webView?.loadUrl("javascript:" + cbFunc + "('" + it + "')")
                    }
                }
                EfwJsEnum.CART2_QUERY_AVAILABLE_PAY_MODE -> {
                    val orderInfo8 = jsonValueObject?.optString("orderInfo")
                    EfwPaySdkUtils.queryCar2RecommendPayMode(orderInfo8 ?: "") {
                        webView?.loadUrl("javascript:" + cbFunc + "('" + it + "')")
                    }

                }
                EfwJsEnum.PAGE3_EBUY_PRE_QUERY_PAY_MODE -> {
                    val orderInfo = jsonValueObject?.optString("orderInfo")
                    EfwPaySdkUtils.queryPayModes(orderInfo ?: "") {
                        webView?.loadUrl("javascript:" + cbFunc + "('" + it + "')")
                    }
                }
                EfwJsEnum.IDENTITY_VERIFICATION -> {
                    val activeSource = jsonValueObject?.optString("activeSource") ?: ""
                    val channelCode = jsonValueObject?.optString("channelCode") ?: ""
                    HSLoanProxy.instance.doHSLoan(fragment.activity, "",
                            ExchangeRmdNumUtil.SourceType.SN_ANDROID, EfwInfo.version, activeSource, channelCode, null,
                            object : IHSLoan {
                                override fun callBack(res: HSLoanResult?) {
                                    val status: Int
                                    val map = HashMap<String, String?>()
                                    if (res != null) {
                                        // The status is sent as a string: SUCCESS is 1, pending
                                        // review is 2, CANCEL is 4, and anything else or null is
                                        // 3.
                                        status = when (res) {
                                            HSLoanResult.SUCCESS -> 1
                                            HSLoanResult.PENGDING_REVIEW -> 2
                                            HSLoanResult.CANCEL -> 4
                                            else -> 3
                                        }
                                        map["status"] = "" + status
                                    } else {
                                        status = 3
                                        map["status"] = "" + status
                                    }
                                    val json = JSONObject(map)
                                    webView?.loadUrl("javascript:" + cbFunc + "('" + json + "')")
                                }
                            })
                }
                EfwJsEnum.CALL_CUSTOM_BACK_ACTION -> {
                    val isCustom = jsonValueObject?.optBoolean("isCustom") ?: false
                    val interceptBack = jsonValueObject?.optBoolean("interceptBack") ?: false
                    val callBack = cbFunc

                    // isCustom false restores default back handling by clearing backListener.
                    // isCustom true installs a listener only when a callback is named and
                    // interceptBack is true; otherwise the existing listener is kept.
                    if (!isCustom) {
                        //不放过，恢复原生super
                        fragment.backListener = null
                    } else {
                        if (!TextUtils.isEmpty(callBack) && interceptBack) {
                            //拦截
                            fragment.backListener = EfwChromeClientParseJsJson32(webView, callBack ?: "")
                        }

                    }
                }
                EfwJsEnum.CALL_CUSTOM_CLOSE_ACTION -> {
                    val isCustom = jsonValueObject?.optBoolean("isCustom") ?:false
                    val callBack = cbFunc

                    // Same rules for the close action, without the interceptBack condition.
                    if (!isCustom) {
                        fragment.closeListener = null
                    } else {
                        if (!TextUtils.isEmpty(callBack)) {
                            fragment.closeListener = EfwChromeClientParseJsJson33(webView, callBack ?: "")
                        }

                    }
                }
                EfwJsEnum.CALL_BACK_ACTION -> fragment.jsGoBack()
                // The whole raw message goes to the fragment.
                EfwJsEnum.H5_SEND_RESPONSEINFO_TONATIVE -> fragment.toNative(jsonString ?: "")
                EfwJsEnum.OPEN_SCAN_QRCODE ->{
                    val functions = EfwInfo.functions
                    // The scan result arrives in onActivityResult under 20001 as the extra
                    // barCode.
                    functions?.callScan(fragment.activity, 20001)
                }

                // Accepted with nothing to do; the final confirm answers the prompt.
                EfwJsEnum.SET_H5_PAGE_INFO, EfwJsEnum.GET_BANKCARD_ID -> {
                }
                EfwJsEnum.OPEN_THIRD_APP -> {
                    val openUrl = jsonValueObject!!.optString("openUrl")
                    val intent = Intent()
                    // An intent carrying only the URI is started. When no activity accepts it,
                    // startActivity throws, and a dialog offers to open the download page in a new
                    // container.
                    val uri = if (!TextUtils.isEmpty(openUrl)) {
                        Uri.parse(openUrl)
                    } else {
                        Uri.parse("www://wallet.example")
                    }
                    intent.data = uri
                    try {
                        fragment.activity.startActivity(intent)
                    } catch (e: Exception) {
                        CustomAlertDialog.showNoTitleTwoBtn(fragment.fragmentManager, "您即将下载示例钱包app", "取消", null, "去下载",
                                View.OnClickListener {
                                    EfwProxy.start(fragment.activity,"http://download.example/app/index.html")
                                }, true)
                    }
                }
                EfwJsEnum.FaceIdcheckSNBank -> {
                    // The prompt is confirmed at once because the face check finishes later. The
                    // branch stops only when functions exist with faceIdSwitch off; a null
                    // functions object still proceeds. The check runs on the activity currently
                    // shown, which can differ from this fragment's, and channelCodeNS defaults to
                    // SNB.
                    result!!.confirm()
                    val functions = EfwInfo.functions
                    if (functions != null && !functions.faceIdSwitch) {
                        return
                    }
                    val channelCode = JSONObject(jsonString).optString("channelCodeNS", "SNB")
                    val activity = ActivityLifecycleCallbackImpl.getInstance().currentShowActivity
                    if (ActivityLifeCycleUtil.isActivityDestory(activity)) {
                        return
                    }
                    LivenessCheckUtil.instance.faceCheck(channelCode, activity,
                            SourceConfig.SourceType.SN_ANDROID, EfwInfo.version,
                            EfwChromeClientParseJsJson35(this, activity, webView, Ref.ObjectRef<Any?>().apply { element = jsonValue }))
                }

                EfwJsEnum.CALL_IDCHECK_FVISS -> {
                    val activity = fragment.activity
                    JsApiParseUtil.callIDCheckFviss(activity, webView, jsonValue ?: "")
                }
            }
        }
        // Final empty answer for every branch that did not return; it lets the page's prompt()
        // return.
        result?.confirm()

    }

    /**
     * 请求打开GPS设置 可能拒绝，需要引导
     *
     * @param isLocationPermissionForLoan 为true时不弹引导框，直接回调失败
     */
    private fun openGPSAndLocationPermissions(isLocationPermissionForLoan: Boolean) {
        // Location counts as available when either the GPS or the network provider is on, and that
        // is reported as status true. Otherwise the guide dialog, pointing at location-source
        // settings, appears only when alerts are allowed and the argument is false. Every other
        // case reports false.
        val lm = fragment.activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            requestLoactionCallBack(true)
        } else {
            if (xmIsShowAlert) {
                if (!isLocationPermissionForLoan) {
                    showLocationDialog(false, isShowSettingCheckBox)
                } else {
                    requestLoactionCallBack(false)
                }
            } else {
                requestLoactionCallBack(false)
            }

        }
    }

    /**
     * 回调
     *
     * @param isPermisson true 有权限，false 没权限
     */
    private fun requestLoactionCallBack(isPermisson: Boolean?) {
        // Example: with cbFunc onLoc and false, this loads javascript:onLoc('{"status":false}').
        // Nothing is sent when cbFunc is empty.
        val xmJS = JSONObject()
        try {
            xmJS.put("status", isPermisson)
        } catch (e: JSONException) {
            LogUtils.logException(e)
        }

        if (!TextUtils.isEmpty(cbFunc)) {
            webView.loadUrl("javascript:" + cbFunc + "('" + xmJS.toString() + "')")
        }
    }

    private fun showRightMenu(value: String?) {//动态加载
        // Items come from a JSON array of {title, callBack, params, imageUrl}, and a parse error
        // keeps the items read before it. Zero items hide both right widgets, one item is styled
        // by its params, and more than one become a popup menu behind the local image.
        val rightButtonItems = ArrayList<RightButtonItem>()
        try {
            val jsonArray = JSONArray(value)
            for (i in 0 until jsonArray.length()) {
                val jsonObject = jsonArray.getJSONObject(i)
                val rbItem = RightButtonItem()
                rbItem.title = jsonObject.optString("title")
                rbItem.callback = jsonObject.optString("callBack")
                rbItem.params = jsonObject.optString("params")
                rbItem.imageUrl = jsonObject.optString("imageUrl")
                rightButtonItems.add(rbItem)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (rightButtonItems.size == 0) {
            titleBar?.setRightButtonVisibility(View.GONE)
            titleBar?.setRightImageViewVisibility(View.GONE)
        } else if (rightButtonItems.size == 1) {
            val bItem = rightButtonItems[0]
            // params comes from optString, so it is "" rather than null when absent. Values other
            // than 100, 101 and 103 leave the title bar unchanged.
            if (bItem.params != null) {
                when (bItem.params) {
                    "100" -> {//图标1
                        titleBar?.setRightButtonVisibility(View.VISIBLE)
                        titleBar?.setRightButtonText(bItem.title ?: "")
                        titleBar?.setRightImageViewVisibility(View.GONE)
                        // The page callback is called with no arguments, here and in the other
                        // click handlers of this method.
                        titleBar?.setRightButtonOnClickListener(View.OnClickListener { webView.loadUrl("javascript:" + bItem.callback + "()") })
                    }
                    "101" -> {//图标4本地三个点
                        titleBar?.setRightButtonVisibility(View.GONE)
                        titleBar?.setRightImageViewVisibility(View.VISIBLE)
                        titleBar?.setRightButtonLocalImage()
                        titleBar?.setRightImageViewOnClickListener(View.OnClickListener { webView.loadUrl("javascript:" + bItem.callback + "()") })
                    }
                    "103" -> {//图标2,js传递的图片URL
                        titleBar?.setRightButtonVisibility(View.GONE)
                        titleBar?.setRightImageViewVisibility(View.VISIBLE)
                        titleBar?.setRightButtonUrl(bItem.imageUrl ?: "")
                        titleBar?.setRightImageViewOnClickListener(View.OnClickListener { webView.loadUrl("javascript:" + bItem.callback + "()") })
                    }
                }
            }
        } else {
            titleBar?.setRightButtonLocalImage()
            titleBar?.setRightImageViewVisibility(View.VISIBLE)
            titleBar?.setRightButtonVisibility(View.GONE)
            // Each item's list index is its menu id, which onItemSelected uses to look the item up
            // again.
            val menu = EfwPopupMenu(fragment.activity)
            for (i in rightButtonItems.indices) {
                val bItem = rightButtonItems[i]
                menu.add(i, bItem.title ?: "")
                        .setIconStr(bItem.params)
            }
            menu.setOnItemSelectedListener(object : EfwPopupMenu.OnItemSelectedListener {
                override fun onItemSelected(item: EfwMenuItem) {
                    val itemId = item.itemId
                    val bItem = rightButtonItems[itemId]
                    webView.loadUrl("javascript:" + bItem.callback + "()")
                }
            })
            //写弹窗
            titleBar?.setRightImageViewOnClickListener(EfwChromeClientShowRightMenu5(menu))
        }
    }

    private fun setRightBtn(value: String?) {//静态
        // Only the first element of titles, params, callBacks and callLocal is used. Reading stops
        // at the first missing array and leaves the later values empty; for example, without
        // callLocal the button still calls the page callback.
        var rightButtonName = ""
        var rightButtonIndex = ""
        var callBackMethod = ""
        var callLocal = ""
        try {
            val jsonObject = JSONObject(value!!)
            rightButtonName = jsonObject.getJSONArray("titles").get(0) as String
            rightButtonIndex = jsonObject.getJSONArray("params").get(0) as String
            callBackMethod = jsonObject.getJSONArray("callBacks").get(0) as String
            callLocal = jsonObject.getJSONArray("callLocal").get(0) as String
        } catch (e: Exception) {
            LogUtils.logException(e)
        }

        // Without a title no button is set, and the title bar stays as it was.
        if (!TextUtils.isEmpty(rightButtonName)) {
            titleBar?.setRightButtonVisibility(View.VISIBLE)
            titleBar?.setRightButtonText(rightButtonName)
            titleBar?.setRightButtonOnClickListener(View.OnClickListener {
                if (TextUtils.isEmpty(callLocal))
                    // The index is inserted without quotes, so params ["2"] gives
                    // javascript:cb(2).
                    webView.loadUrl("javascript:" + callBackMethod + "(" + rightButtonIndex + ")")
                else {
                    // Only callLocalBill has a native action; other callLocal values do nothing on
                    // click.
                    if ("callLocalBill" == callLocal) {
                        EfwProxy.startMyBills(fragment.activity)
                    }
                }
            })

        }
    }

    override fun getDefaultVideoPoster(): Bitmap? {
        // Decoded once from the app icon and cached for every later call; WebView shows this
        // bitmap in place of a video before playback.
        if (mDefaultVideoPoster == null) {
            mDefaultVideoPoster = BitmapFactory.decodeResource(fragment.resources, R.drawable.efw_icon_app)
        }
        return mDefaultVideoPoster
    }

    override fun openFileChooser(filePathCallback: ValueCallback<Uri>, acceptType: String, capture: String) {
        if (mFilePathCallback != null) {
            mFilePathCallback!!.onReceiveValue(null)
        }
        mFilePathCallback = filePathCallback
        if (FILE_TYPE_VIDEO == acceptType) {
            getVideoRecord()
        } else {
            showFileChooserDialog()
        }
    }

    override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: WebChromeClient.FileChooserParams?): Boolean {
        // Same replacement rule for the array callback. Only the first accept type is checked, and
        // returning true tells WebView this client will call the callback.
        if (mShowFilePathCallback != null) {
            mShowFilePathCallback!!.onReceiveValue(null)
        }
        mShowFilePathCallback = filePathCallback
        val acceptTypes = fileChooserParams?.acceptTypes
        if (null != acceptTypes && acceptTypes.size > 0 && FILE_TYPE_VIDEO == acceptTypes[0]) {
            getVideoRecord()
        } else {
            showFileChooserDialog()
        }
        return true
    }

    private fun fileChooserResult(uri: Uri?) {
        // Shared exit for the picker flows. An active upload receives the Uri together with the
        // camera file, or onFail(""). Then the WebView callback for the running SDK level is
        // answered and cleared: the single-Uri one below LOLLIPOP, otherwise the array one, with
        // an empty array for null.
        if (ossUploadCallBack != null) {
            //这里是上传文件的地方
            if (uri != null) {
                EfwOssUploadUtil.uploadImage(fragment.activity, uri, captureFile, ossUploadCallBack!!)
            } else {
                ossUploadCallBack?.onFail("")
            }
        }

        if (Build.VERSION_CODES.LOLLIPOP > Build.VERSION.SDK_INT) {
            if (mFilePathCallback != null) {
                mFilePathCallback!!.onReceiveValue(uri)
                mFilePathCallback = null
            }
        } else {
            if (mShowFilePathCallback != null) {
                mShowFilePathCallback!!.onReceiveValue(if (uri == null) arrayOf<Uri>() else arrayOf(uri))
                mShowFilePathCallback = null
            }
        }
    }

    private fun getVideoRecord() {

        // Cancel answers null. On agree, a granted camera permission opens the recorder, whose
        // output is read under result 11, and a null file answers null at once. Otherwise
        // permission request 112 resumes the flow.
        CustomAlertDialog.showNoTitleTwoBtn(fragment.fragmentManager, getAppName() + "将获取您的“相机”和“读写手机存储”权限来使用该功能",
                "取消", object : View.OnClickListener {
            override fun onClick(view: View?) {
                fileChooserResult(null)
            }
        }, "同意", object : View.OnClickListener {
            override fun onClick(view: View?) {
                val activity = fragment.activity
                if (PermissionsUtils.checkCameraPermissions(activity)) {
                    vedioFile = CameraUtils.openRecorder(fragment)
                    if (vedioFile == null) {
                        fileChooserResult(null)
                    }
                } else {
                    PermissionsUtils.requestCameraPermissions(fragment, 112)
                }
            }
        }, false)
    }


    private fun showFileChooserDialog() {
        // The sheet is created once and reused, and its listeners are set again on every show.
        if (mSheetDialog == null) {
            mSheetDialog = EfwSheetDialog(fragment.activity)
        }
        // Each button sets isSheetClick before dismissing, so the dismiss listener answers null
        // only for a back or outside dismissal, then resets the flag.
        val dialog = mSheetDialog?.setListeners(View.OnClickListener { view ->
            isSheetClick = true
            takePhoto()
            mSheetDialog?.dismiss()
        }, View.OnClickListener { view ->
            isSheetClick = true
            chooseImage()
            mSheetDialog?.dismiss()
        }, View.OnClickListener { view ->
            isSheetClick = true
            fileChooserResult(null)
            mSheetDialog?.dismiss()
        }, DialogInterface.OnDismissListener { dialog ->
            if (!isSheetClick) {
                fileChooserResult(null)
            }
            isSheetClick = false
        })
        dialog?.show()
    }

    private fun takePhoto() {

        // Like getVideoRecord but for the camera: result 12 carries the photo, and permission
        // request 111 resumes the flow.
        CustomAlertDialog.showNoTitleTwoBtn(fragment.fragmentManager, getAppName() + "将获取您的“相机”和“读写手机存储”权限来使用该功能",
                "取消", object : View.OnClickListener {
            override fun onClick(view: View?) {
                fileChooserResult(null)
            }
        }, "同意", object : View.OnClickListener {
            override fun onClick(view: View?) {
                val activity = fragment.activity
                if (PermissionsUtils.checkCameraPermissions(activity)) {
                    captureFile = CameraUtils.openCamera(fragment)
                    if (captureFile == null) {
                        fileChooserResult(null)
                    }
                } else {
                    PermissionsUtils.requestCameraPermissions(fragment, 111)
                }
            }
        }, false)
    }

    private fun chooseImage() {
        // After agree and with storage permission, opens the single-Uri picker when that callback
        // waits. Otherwise the array picker serves either the WebView callback or the upload. A
        // grant of the storage request continues under 113 with the same order of checks.
        CustomAlertDialog.showNoTitleTwoBtn(fragment.fragmentManager, getAppName() + "将获取您的“读写手机存储”权限来使用该功能",
                "取消", object : View.OnClickListener {
            override fun onClick(view: View?) {
                fileChooserResult(null)
            }
        }, "同意", object : View.OnClickListener {
            override fun onClick(view: View?) {
                val activity = fragment.activity
                if (PermissionsUtils.checkStoragePermissions(activity)) {
                    if (mFilePathCallback != null) {
                        CameraUtils.openFileChooser(fragment)
                    } else if (mShowFilePathCallback != null) {
                        CameraUtils.openShowFileChooser(fragment)
                    } else if (ossUploadCallBack != null) {
                        CameraUtils.openShowFileChooser(fragment)
                    }
                } else {
                    PermissionsUtils.requestStoragePermissions(fragment)
                }
            }
        }, false)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Each code resumes a flow started in this class; unknown codes are ignored.
        when (requestCode) {
            603 -> {//webview通过js调用了请求定位权限的原生事件，执行6.0定位权限成功回调，而开启gps返回结果为成功点这里执行
                // Clearing the flag means a second failure after returning from settings reports
                // false instead of showing the guide dialog again.
                xmIsShowAlert = false
                if (PermissionUtil.hasSelfPermissions(fragment.activity, Manifest.permission.ACCESS_COARSE_LOCATION)//第一次授权和de小米不能用系统权限，所以这面两个判断都要执行
                        || PermissionUtil.hasSelfPermissions(fragment.activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    openGPSAndLocationPermissions(false)
                } else {
                    requestLoactionCallBack(false)
                }
            }
            12//拍照
            -> {
                var uri: Uri? = null
                // Only a successful capture with a known target file yields a Uri. Cancel or a
                // missing file sends null through fileChooserResult.
                if (captureFile != null && resultCode == Activity.RESULT_OK) {
                    uri = FileUtil.getUriForFile(fragment.activity, captureFile!!)
                }
                fileChooserResult(uri)
            }
            11//录像
            -> {
                var uri: Uri? = null
                if (vedioFile != null && resultCode == Activity.RESULT_OK) {
                    uri = FileUtil.getUriForFile(fragment.activity, vedioFile!!)
                }
                fileChooserResult(uri)
            }
            13//H5回调，pc或者相机有返回
            -> {
                // Answers the single-Uri callback directly, bypassing fileChooserResult and any
                // upload.
                if (mFilePathCallback == null) {
                    return
                }
                val result = if (data == null || resultCode != Activity.RESULT_OK) null else data.data
                mFilePathCallback!!.onReceiveValue(result)
                mFilePathCallback = null
            }
            14//5.0以上H5回调
            -> {
                // An upload in progress takes the picked image with no camera file, and a cancel
                // fails it with an empty message. The WebView callback is not touched in that
                // case.
                if (ossUploadCallBack != null) {
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        EfwOssUploadUtil.uploadImage(fragment.activity, data.data, null, ossUploadCallBack!!)
                    } else {
                        ossUploadCallBack?.onFail("")
                    }
                    return
                }
                if (mShowFilePathCallback == null) {
                    return
                }
                val uri = if (data == null || resultCode != Activity.RESULT_OK) null else data.data
                if (uri != null) {
                    mShowFilePathCallback!!.onReceiveValue(arrayOf(uri))
                } else {
                    // Sends null here rather than an empty array, unlike fileChooserResult.
                    mShowFilePathCallback!!.onReceiveValue(null)
                }
                mShowFilePathCallback = null
            }

            20001 -> {
                //处理扫描结果
                val resultStr = data?.getStringExtra("barCode")
                val xmJS = JSONObject()
                try {
                    // Missing data or a missing extra gives a null resultStr, which put drops, so
                    // the reply is {}.
                    xmJS.put("resultStr", resultStr)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                webView.loadUrl("javascript:" + cbFunc + "('" + xmJS + "')")
            }

            10001 -> {//分享
                // Sharing counts as a success when any of the three extras equals "1"; no data
                // means failure.
                var qqShareResult = false
                var wxShareResult = false
                var blogShareResult = false
                if (data != null && data.getStringExtra("qq_share_result") == "1") {
                    qqShareResult = true
                }
                if (data != null && data.getStringExtra("wx_share_result") == "1") {
                    wxShareResult = true
                }
                if (data != null && data.getStringExtra("weibo_share_result") == "1") {
                    blogShareResult = true
                }
                shareCallBack(qqShareResult || wxShareResult || blogShareResult)
            }
            // Answers the fixed function authCheck, not cbFunc.
            10002 -> if (resultCode == Activity.RESULT_OK) {
                webView.loadUrl("javascript:authCheck('true')")
            } else {
                webView.loadUrl("javascript:authCheck('false')")
            }

            10003 -> if (resultCode == Activity.RESULT_OK) {//选择联系人

                ContactUtils.pickContact(fragment.activity, data) {
                    if (!TextUtils.isEmpty(cbFunc))
                        webView.loadUrl("javascript:" + cbFunc + "('" + it + "')")
                }

            } else {
                // A cancelled pick sends ContactUtils' error info for code "4".
                webView.loadUrl("javascript:" + cbFunc + "('" + ContactUtils.getErrorInfo("4") + "')")
            }

            // 10005 matches the request code passed to toPaymentSettings. Both codes ask the page
            // to refresh through snfRefreshPageInfo.
            10004, 10005 -> webView.loadUrl("javascript:snfRefreshPageInfo()")
        }
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>?, grantResults: IntArray?) {
        // Codes pair with the requests made in this class; unknown codes are ignored.
        when (requestCode) {
            // requestPermissionsSuccess requires every requested permission to be granted.
            117 -> if (requestPermissionsSuccess(grantResults)) {//相机权限（H5查询）
                webView.loadUrl("javascript:cameraPession('true')")
            } else {
                webView.loadUrl("javascript:cameraPession('false')")
            }
            // After a grant, the camera or recorder is opened again. A denial, or a start that
            // returns no file, answers the file callback with null so the page is not left
            // waiting.
            111 -> if (requestPermissionsSuccess(grantResults)) {//拍照
                captureFile = CameraUtils.openCamera(fragment)
                if (captureFile == null) {
                    fileChooserResult(null)
                }
            } else {
                fileChooserResult(null)
            }
            112 -> if (requestPermissionsSuccess(grantResults)) {//录像
                vedioFile = CameraUtils.openRecorder(fragment)
                if (vedioFile == null) {
                    fileChooserResult(null)
                }
            } else {
                fileChooserResult(null)
            }
            113 -> if (requestPermissionsSuccess(grantResults)) {//存储
                // Opens the picker for whichever callback is waiting, checked in the same order as
                // chooseImage.
                if (mFilePathCallback != null) {
                    CameraUtils.openFileChooser(fragment)
                } else if (mShowFilePathCallback != null) {
                    CameraUtils.openShowFileChooser(fragment)
                } else if (ossUploadCallBack != null) {
                    CameraUtils.openShowFileChooser(fragment)
                }
            } else {
                fileChooserResult(null)
            }
            // Finishes the prompt left open by GET_MOBILE_CONTACT.
            118 -> if (requestPermissionsSuccess(grantResults)) {//手机联系人
                val activity = fragment.activity
                val departments = ContactUtils.getPhoneContacts(activity)
                jsPromptResult?.confirm(ContactUtils.buildJson(departments).toString())
            } else {
                jsPromptResult?.confirm()
            }
            114 -> if (requestPermissionsSuccess(grantResults)) {//通讯录
                val activity = fragment.activity
                ContactUtils.readContacts(activity, nameMode, numMode) {
                    if (!TextUtils.isEmpty(cbFunc))
                        webView.loadUrl("javascript:" + cbFunc + "('" + it + "')")
                }


            } else {
                webView.loadUrl("javascript:" + cbFunc + "('" + ContactUtils.getErrorInfo("2") + "')")
            }
            115 -> if (requestPermissionsSuccess(grantResults)) {//系统通讯录
                ContactUtils.requestPickContact(fragment, 10003)
            } else {
                if (!TextUtils.isEmpty(cbFunc))
                    webView.loadUrl("javascript:" + cbFunc + "('" + ContactUtils.getErrorInfo("3") + "')")
            }
            // Only the first result is checked, because only ACCESS_FINE_LOCATION is requested
            // under this code. A grant goes on to the provider check with the loan flag. A denial
            // shows the guide dialog for general settings only in the non-loan flow with alerts
            // allowed.
            10006 -> if (grantResults!!.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//定位
                openGPSAndLocationPermissions(isLocationPermissionForLoan)
            } else {
                if (xmIsShowAlert) {
                    if (!isLocationPermissionForLoan) {
                        showLocationDialog(true, isShowSettingCheckBox)
                    } else {
                        requestLoactionCallBack(false)
                    }
                } else {
                    requestLoactionCallBack(false)
                }
            }

            100012 //保存图片
            -> if (grantResults != null && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                JsApiParseUtil.saveImgToAlbum(fragment.activity, webView, mSaveImgToAlbumBean)
            } else if (mSaveImgToAlbumBean != null) {
                JsApiParseUtil.saveImgToAlbumCallBack(webView, mSaveImgToAlbumBean?.callBackMethod, false)
            }
        }
    }

    private fun shareCallBack(isSuccess: Boolean) {
        // result is "0" for success and "1" for failure; nothing is sent without a callback name.
        if (!TextUtils.isEmpty(cbFunc)) {
            val js1 = JSONObject()
            try {
                js1.put("result", if (isSuccess) "0" else "1")
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            webView.loadUrl("javascript:" + cbFunc + "('" + js1.toString() + "')")
        }
    }

    private fun requestPermissionsSuccess(grantResults: IntArray?): Boolean {
        // null counts as denied, and any entry that is not PERMISSION_GRANTED makes the whole
        // request fail.
        if (grantResults == null)
            return false
        for (grantResult in grantResults) {
            if (PackageManager.PERMISSION_GRANTED != grantResult) {
                return false
            }
        }
        return true
    }

    private fun getAppName(): String {
        // Reads the app label resource through the fragment's resources; every permission
        // explanation text uses it.
        val info = fragment.activity.applicationInfo
        return fragment.resources.getString(info.labelRes)
    }

    private fun showLocationDialog(isSetting: Boolean, showSettingCheckBox: Boolean) {
        // The checkbox text stays empty unless showSettingCheckBox is set, and the dialog is
        // attached to the activity currently shown. Either button stores a ticked checkbox under
        // spKey, the key the location branches read to suppress later alerts. 暂不 reports false.
        // 去设置 opens general settings when isSetting is true, otherwise location-source settings,
        // and returns under 603.
        var checkboxContent = ""
        if (showSettingCheckBox) {
            checkboxContent = ResUtil.getString(fragment.activity, R.string.webview_permission_guide_dialog_checkbox_content)
        }
        val spKey = ResUtil.getString(fragment.activity, R.string.webview_permission_guide_dialog_flag, Manifest.permission.ACCESS_FINE_LOCATION)
        CustomAlertDialog.showByMsgAndCheckBox(ActivityLifecycleCallbackImpl.getInstance().currentShowActivity.fragmentManager, "是否打开“定位服务”", "打开“定位服务”"
                + "来允许“" + getAppName() + "”确定您的位置，获取更多贴心服务", checkboxContent, "暂不", object : CustomAlertDialog.ButtonClickListener {
            override fun onClick(view: View?, isCheck: Boolean, extInfo: HashMap<String, Any>?) {
                if (isCheck) {
                    PreferencesUtils.putBoolean(fragment.activity, spKey, isCheck)
                }
                ToastUtil.showMessage("请至设置中开启位置权限")
                requestLoactionCallBack(false)
            }
        }, "去设置", object : CustomAlertDialog.ButtonClickListener {
            override fun onClick(view: View?, isCheck: Boolean, extInfo: HashMap<String, Any>?) {
                if (isCheck) {
                    PreferencesUtils.putBoolean(fragment.activity, spKey, isCheck)
                }
                val intent = Intent()
                if (isSetting) {
                    intent.action = Settings.ACTION_SETTINGS
                } else {
                    intent.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
                }
                fragment.activity.startActivityForResult(intent, 603)

            }

        }, false)
    }

    /**
     * Holds one parsed right-button entry, filled from the keys title, callBack, params and
     * imageUrl.
     */
    inner class RightButtonItem {
        var title: String? = null
        var callback: String? = null
        var params: String? = null
        var imageUrl: String? = null
    }

    /**
     * Declares host-side hooks for the title bar, video full screen, permission requests and
     * activity starts; it is the type of the mExternalListener field.
     */
    interface ExternalListener {


        fun showOrHideTitleBar(isShow: Boolean)

        fun setRightBtn(buttonName: String, buttonIndex: String, callBackMethod: String, imageUrl: String)

        fun showNavRightButtonRedDot()

        fun hideRightBtnRedDot()

        fun setRightMoreBtn()

        fun onWebViewPageFinished(view: com.uc.webview.export.WebView, url: String)

        fun destroyActivity()

        fun setTitle(title: String)

        fun videoFullScreenOpen(view: View)

        fun videoFullScreenClose(view: View)

        fun requestPermissionsWebView(permissions: Array<String>, requestCode: Int)

        fun showRightBtnRedDot()

        fun showBackBtn()

        fun callBackAction()

        fun hideLeftWidget()

        fun showNetErrorPage(title: String)

        fun setTitleBarBgAndTextColor(bgColor: String, textColor: String)

        fun hideTitleBarRightWidget()

        fun callCustomBackAction(isBack: Boolean, cbFunc: String)

        fun resetTitleBarBgAndTextColor()

        fun startActivityForResultWebView(intent: Intent, requestCode: Int)
    }

    companion object {
        private val FILE_TYPE_VIDEO = "video/*"
    }

}
