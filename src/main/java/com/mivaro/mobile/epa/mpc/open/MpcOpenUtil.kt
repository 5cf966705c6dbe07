/*
 * Runs the user through opening the ride service and reports the outcome through one `(isSuccess,
 * msg)` callback. There are two entry points. `startOpen` checks real-name status and then the
 * bank cards before it looks at the small-amount password. `startOpen2` checks real-name status
 * and then the password before it looks at the bank cards. Each screen it opens (bind card,
 * password guide, set or verify password, wait) gets a listener registered through a static
 * `setListener` before it is started, and that listener feeds the shared callback. The city fields
 * are read when a flow launches the final screen, so `setOpenCityParams` must be called first.
 */
package com.mivaro.mobile.epa.mpc.open

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.android.volley.Response
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog
import com.mivaro.mobile.epa.mpc.MpcCardType
import com.mivaro.mobile.epa.mpc.MpcInfo
import com.mivaro.mobile.epa.mpc.MpcUtil
import com.mivaro.mobile.epa.mpc.guide.SimplePwdGuide
import com.mivaro.mobile.epa.mpc.network.MpcNetworkConfig
import com.mivaro.mobile.epa.mpc.network.MpcNetworkRequest
import com.mivaro.mobile.epa.mpc.open.bindCard.MpcOpenBindCardActivity
import com.mivaro.mobile.epa.mpc.open.wait.MpcOpenWaitActivity
import com.mivaro.mobile.epa.mpc.setpwd.MpcSetPwdActivity
import com.mivaro.mobile.epa.mpc.setpwd.MpcVerifyPwdActivity
import com.mivaro.mobile.epa.mpc.utils.MpcStringUtil
import com.mivaro.mobile.epa.mpc.utils.MpcToSdkUtil
import org.json.JSONObject

/**
 * FTIS开通流程Util
 */
object MpcOpenUtil {

    /**
     * Passed as an extra to the wait screen and to the set/verify password screens, and stays
     * empty until `setOpenCityParams` runs.
     */
    var cityNo: String = ""

    var cityName: String = ""

    /**
     * Defaults to the numeric type of `MpcCardType.METRO` converted to a string.
     */
    var tripType: String = MpcCardType.METRO.type.toString()

    /**
     * The fields live on a singleton object, so these values apply to every later open flow until
     * they are set again.
     */
    fun setOpenCityParams(cno: String, cna: String, type: String) {
        cityNo = cno
        cityName = cna
        tripType = type
    }

    /**
     * First flow: a user counts as real-named when `authFlagSimple` is "02" or "03". With a card
     * on file, `simplepwdStatus` "1" leads to SDK verification and then waiting, and any other
     * status leads to the password guide. Without a card the user goes to bind a card, and a user
     * who is not real-named is sent to real-name first.
     */
    fun startOpen(activity: Activity, callBack: (isSuccess: Boolean, msg: String) -> Unit) {
        val user = ExchangeRmdNumUtil.getUser()
        if ("02" == user.authFlagSimple || "03" == user.authFlagSimple) {
            // 已实名
            ProgressViewDialog.getInstance().showProgressDialog(activity)
            // If the activity is destroyed by the time the card query answers, the lambda returns
            // early and `callBack` is never invoked for this attempt.
            judgeBankCard { data ->
                if (ActivityLifeCycleUtil.isActivityDestory(activity)) {
                    return@judgeBankCard
                }
                ProgressViewDialog.getInstance().dismissProgressDialog()
                // The user is read again inside the response, so the password check uses the state
                // at response time, not at the time of the call.
                val user = ExchangeRmdNumUtil.getUser()
                if (data) {
                    // 有银行卡
                    if ("1" == user.simplepwdStatus) {
                        // 小额免密验证
                        MpcToSdkUtil.toVerifySpwdSdk(activity) { isSuccess, payPwdValidateId, scene, action ->
                            if (isSuccess) {
                                // 开通，轮询
                                startOpenWaiting(activity, payPwdValidateId, scene, action, callBack)
                            } else {
                                // A failed verification reports an empty message, not text from
                                // the SDK.
                                callBack.invoke(false, "")
                            }
                        }
                    } else {
                        goSimplePwdGuide(activity, callBack)
                    }
                } else {
                    startBindCard(activity, callBack)
                }
            }
        } else {
            // 未实名
            MpcToSdkUtil.toPrimaryRealName(activity) { isSuccess, msg ->
                if (isSuccess) {
                    handlePrimaryNameSucc(activity, callBack)
                } else {
                    // Here the real-name SDK's message is passed through, whereas
                    // `handleUnPrimaryFlow` in the second flow reports an empty string.
                    callBack.invoke(false, msg)
                }
            }
        }
    }

    /**
     * 去开通绑卡
     */
    private fun startBindCard(activity: Activity, callBack: ((isSuccess: Boolean, msg: String) -> Unit)) {
        // The listener is registered before the activity starts, so the bind-card screen can
        // report back. On success its `msg` is read as JSON.
        MpcOpenBindCardActivity.setListener(object : MpcOpenBindCardActivity.OpenListener {
            override fun onResponse(isSuccess: Boolean, msg: String) {
                if (isSuccess) {
                    val user = ExchangeRmdNumUtil.getUser()
                    if ("1" == user.simplepwdStatus) {
                        // Each value defaults to empty. A parse error is swallowed, so waiting
                        // still starts, with empty strings for whatever was not read.
                        var payPwdValidateId = ""
                        var scene = ""
                        var action = ""
                        try {
                            val json = JSONObject(msg)
                            payPwdValidateId = json.optString("payPwdValidateId")
                            scene = json.optString("scene")
                            action = json.optString("action")
                        } catch (e: Exception) {
                        }
                        startOpenWaiting(activity, payPwdValidateId, scene, action, callBack)
                    } else {
                        // When no small-amount password is set, the flow continues through
                        // `handleBindSucc`, which checks the status again and ends at the password
                        // guide.
                        handleBindSucc(activity, callBack)
                    }
                } else {
                    callBack.invoke(false, msg)
                }
            }
        })
        val intent = Intent(activity, MpcOpenBindCardActivity::class.java)
        activity.startActivity(intent)
    }

    /**
     * 处理去实名成功
     */
    private fun handlePrimaryNameSucc(activity: Activity, callBack: ((isSuccess: Boolean, msg: String) -> Unit)): Boolean {
        // Runs after real-name succeeds and does not query bank cards. It always returns true,
        // whichever branch runs.
        val user = ExchangeRmdNumUtil.getUser()
        if ("1" == user.simplepwdStatus) {
            // 小额免密验证
            MpcToSdkUtil.toVerifySpwdSdk(activity) { isSuccess, payPwdValidateId, scene, action ->
                if (isSuccess) {
                    // 开通，轮询
                    startOpenWaiting(activity, payPwdValidateId, scene, action, callBack)
                } else {
                    callBack.invoke(false, "")
                }
            }
        } else {
            goSimplePwdGuide(activity, callBack)
        }
        return true
    }

    /**
     * 绑卡成功
     */
    private fun handleBindSucc(activity: Activity, callBack: ((isSuccess: Boolean, msg: String) -> Unit)): Boolean {
        val user = ExchangeRmdNumUtil.getUser()
        // `isSimple` is true only for a status of exactly "1".
        val isSimple = "1" == user.simplepwdStatus
        if (isSimple) {
            // 开通
            MpcToSdkUtil.toVerifySpwdSdk(activity) { isSuccess, payPwdValidateId, scene, action ->
                if (isSuccess) {
                    // 开通，轮询
                    startOpenWaiting(activity, payPwdValidateId, scene, action, callBack)
                } else {
                    callBack.invoke(false, "")
                }
            }
        } else {
            goSimplePwdGuide(activity, callBack)
        }
        return true
    }

    /**
     * 等待开通
     */
    private fun startOpenWaiting(activity: Activity, payPwdValidateId: String, scene: String, action: String, callBack: ((isSuccess: Boolean, msg: String) -> Unit)) {
        // The wait screen's result is forwarded to the caller unchanged.
        MpcOpenWaitActivity.setListener(object : MpcOpenWaitActivity.OpenListener {
            override fun onResponse(isSuccess: Boolean, msg: String) {
                callBack.invoke(isSuccess, msg)
            }
        })
        val intent = Intent(activity, MpcOpenWaitActivity::class.java)
        // The extra keys "payPwdValidateId", "scene", "action", "cityNo", "tripType" and
        // "cityName" are what the wait screen receives, and the last three come from the object's
        // fields.
        intent.putExtra("payPwdValidateId", payPwdValidateId)
        intent.putExtra("scene", scene)
        intent.putExtra("action", action)
        intent.putExtra("cityNo", cityNo)
        intent.putExtra("tripType", tripType)
        intent.putExtra("cityName", cityName)
        activity.startActivity(intent)
    }

    /**
     * 判断有没有银行卡
     */
    private fun judgeBankCard(callBack: ((data: Boolean) -> Unit)) {
        // Builds the card-list query URL by appending the path to `ftis2TradeUrl`.
        val request = MpcNetworkRequest(
                MpcNetworkConfig.instance.ftis2TradeUrl + "quickPayService/bankCardListQuery.do",
                Response.Listener<NetworkBean> {
                    // 查询成功
                    var isSuccess = false
                    // The result is true only when `responseCode` is "0000" and `bankCardInfoList`
                    // has at least one entry. For example, "0000" with an empty array gives false.
                    if ("0000" == it?.responseCode) {
                        val bankCardInfoList = it?.result?.optJSONArray("bankCardInfoList")
                        if (bankCardInfoList != null && bankCardInfoList.length() > 0) {
                            isSuccess = true
                        }
                        callBack.invoke(isSuccess)
                    } else {
                        // Both an error code and a request error report false, so callers treat
                        // them like a user with no card and continue into binding.
                        callBack.invoke(false)
                    }
                },
                Response.ErrorListener {
                    // 查询失败
                    callBack.invoke(false)
                }
        )
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this)
    }

    /**
     * 支付密码
     */
    private fun toPwdSetting(activity: Activity, callBack: (isSuccess: Boolean, msg: String) -> Unit) {
        val user = ExchangeRmdNumUtil.getUser()
        // The SDK is told whether a payment password already exists, which is `hasPayPwd` equal to
        // "1".
        MpcToSdkUtil.setPayPwd(activity, "1" == user.hasPayPwd) { isSuccess, msg ->
            if (isSuccess) {
                var payPwdValidateId = ""
                var scene = ""
                var action = ""
                try {
                    // The SDK's success message is parsed for the same three fields as the
                    // bind-card result, and parse errors are ignored in the same way.
                    val json = JSONObject(msg)
                    payPwdValidateId = json.optString("payPwdValidateId")
                    scene = json.optString("scene")
                    action = json.optString("action")
                } catch (e: Exception) {
                }
                // 开通，轮询
                startOpenWaiting(activity, payPwdValidateId, scene, action, callBack)
            } else {
                callBack.invoke(false, msg)
            }
        }
    }

    /**
     * A user who already has a payment password sees the guide first, and cancelling it ends with
     * "已取消". Without a payment password the user goes straight to setting one.
     */
    private fun goSimplePwdGuide(activity: Activity, callBack: (isSuccess: Boolean, msg: String) -> Unit) {
        val user = ExchangeRmdNumUtil.getUser()
        if ("1" == user.hasPayPwd) {
            SimplePwdGuide.setListener(object : SimplePwdGuide.GuideListener {
                override fun onCancel() {
                    callBack.invoke(false, "已取消")
                }

                override fun toSet() {
                    toPwdSetting(activity, callBack)
                }
            })
            SimplePwdGuide.start(activity)
        } else {
            toPwdSetting(activity, callBack)
        }
    }

    /**
     * Second flow: a real-named user goes to `handlePrimaryedFlow`, and anyone else goes through
     * real-name first.
     */
    fun startOpen2(activity: Activity, callBack: (isSuccess: Boolean, msg: String) -> Unit) {
        val user = ExchangeRmdNumUtil.getUser()
        if ("02" == user.authFlagSimple || "03" == user.authFlagSimple) {
            handlePrimaryedFlow(activity, callBack)
            return
        }
        handleUnPrimaryFlow(activity, callBack)
    }

    /**
     * 已实名
     */
    fun handlePrimaryedFlow(activity: Activity, callBack: (isSuccess: Boolean, msg: String) -> Unit) {
        // Checking the password before the bank cards is what sets this flow apart from
        // `startOpen`.
        if (!isUserHasSimplePwd()) {
            // 未设密
            handleSimplePwdGuideFlow(activity, callBack)
            return
        }

        judgePrimaryBindCardFlow(activity, callBack)
    }

    /**
     * Unlike `goSimplePwdGuide`, this always shows the guide, whatever `hasPayPwd` is.
     */
    private fun handleSimplePwdGuideFlow(activity: Activity, callBack: (isSuccess: Boolean, msg: String) -> Unit) {
        SimplePwdGuide.setListener(object : SimplePwdGuide.GuideListener {
            override fun onCancel() {
                callBack.invoke(false, "已取消")
            }

            override fun toSet() {
                handlePwdSettingFlow(activity, callBack)
            }
        })
        SimplePwdGuide.start(activity)
    }

    private fun handlePwdSettingFlow(activity: Activity, callBack: (isSuccess: Boolean, msg: String) -> Unit) {
        val user = ExchangeRmdNumUtil.getUser()
        // On success the SDK message is not parsed here but is carried into the card check, which
        // parses it only if a card exists.
        MpcToSdkUtil.setPayPwd(activity, "1" == user.hasPayPwd) { isSuccess, msg ->
            if (isSuccess) {
                handlePrimaryBindCardFlow(activity, callBack, msg)
            } else {
                callBack.invoke(false, msg)
            }
        }
    }

    /**
     * With a card and the password already set, the user only verifies. Without a card the user
     * binds one first.
     */
    private fun judgePrimaryBindCardFlow(activity: Activity, callBack: (isSuccess: Boolean, msg: String) -> Unit) {
        ProgressViewDialog.getInstance().showProgressDialog(activity)
        judgeBankCard { data ->
            if (ActivityLifeCycleUtil.isActivityDestory(activity)) {
                return@judgeBankCard
            }
            ProgressViewDialog.getInstance().dismissProgressDialog()
            if (data) {
                // 有银行卡，已设密
                handlePrimaryPwdSetFlow(activity, callBack)
            } else {
                handleStartBindCardFlow(activity, callBack)
            }
        }
    }

    private fun handlePrimaryPwdSetFlow(activity: Activity, callBack: (isSuccess: Boolean, msg: String) -> Unit) {
        MpcToSdkUtil.toVerifySpwdSdk(activity) { isSuccess, payPwdValidateId, scene, action ->
            if (isSuccess) {
                startOpenWaiting(activity, payPwdValidateId, scene, action, callBack)
            } else {
                // A failed verification reports an empty message.
                callBack.invoke(false, "")
            }
        }
    }

    /**
     * `msg` is the password SDK's success payload. If no card exists it is dropped, and the
     * bind-card result supplies the values instead.
     */
    private fun handlePrimaryBindCardFlow(activity: Activity, callBack: (isSuccess: Boolean, msg: String) -> Unit, msg: String) {
        ProgressViewDialog.getInstance().showProgressDialog(activity)
        judgeBankCard { data ->
            if (ActivityLifeCycleUtil.isActivityDestory(activity)) {
                return@judgeBankCard
            }
            ProgressViewDialog.getInstance().dismissProgressDialog()

            if (data) {
                // 有银行卡，已设密
                var payPwdValidateId = ""
                var scene = ""
                var action = ""
                try {
                    val json = JSONObject(msg)
                    payPwdValidateId = json.optString("payPwdValidateId")
                    scene = json.optString("scene")
                    action = json.optString("action")

                    // On non-Epa channels the parsed id is replaced by the H5 callback token with
                    // an "h5:" prefix, for example token "abc" becomes "h5:abc", and scene and
                    // action become fixed constants.
                    if (MpcInfo.channel != MpcUtil.MpcChannelType.MpcChannelEpa) {
                        // 非Epa渠道，使用H5回调token
                        payPwdValidateId = MpcStringUtil.getH5CallbackToken(msg)
                        payPwdValidateId = "h5:$payPwdValidateId"
                        scene = "metroScene"
                        action = "metroAction"
                    }

                    // The `return` leaves only the response lambda. Because of the prefix and the
                    // constants, this check can fail only on the Epa path.
                    if (!checkCallbackData(payPwdValidateId, scene, action)) {
                        callBack.invoke(false, "请稍候再试")
                        return@judgeBankCard
                    }
                } catch (e: Exception) {
                    // Invalid JSON reports "请稍候再试" and stops before the wait screen.
                    callBack.invoke(false, "请稍候再试")
                    return@judgeBankCard
                }
                startOpenWaiting(activity, payPwdValidateId, scene, action, callBack)
            } else {
                handleStartBindCardFlow(activity, callBack)
            }
        }
    }

    /**
     * Same parsing and channel handling as `handlePrimaryBindCardFlow`, but the bind-card screen's
     * result supplies the values.
     */
    private fun handleStartBindCardFlow(activity: Activity, callBack: (isSuccess: Boolean, msg: String) -> Unit) {
        MpcOpenBindCardActivity.setListener(object : MpcOpenBindCardActivity.OpenListener {
            override fun onResponse(isSuccess: Boolean, msg: String) {
                if (isSuccess) {
                    var payPwdValidateId = ""
                    var scene = ""
                    var action = ""
                    try {
                        val json = JSONObject(msg)
                        payPwdValidateId = json.optString("payPwdValidateId")
                        scene = json.optString("scene")
                        action = json.optString("action")

                        if (MpcInfo.channel != MpcUtil.MpcChannelType.MpcChannelEpa) {
                            // 非Epa渠道，使用H5回调token
                            payPwdValidateId = MpcStringUtil.getH5CallbackToken(msg)
                            payPwdValidateId = "h5:$payPwdValidateId"
                            scene = "metroScene"
                            action = "metroAction"
                        }

                        if (!checkCallbackData(payPwdValidateId, scene, action)) {
                            callBack.invoke(false, "请稍候再试")
                            // A plain `return` exits `onResponse`, so `startOpenWaiting` is
                            // skipped.
                            return
                        }
                    } catch (e: Exception) {
                        callBack.invoke(false, "请稍候再试")
                        return
                    }
                    startOpenWaiting(activity, payPwdValidateId, scene, action, callBack)
                } else {
                    // The bind-card screen's failure message is passed through unchanged.
                    callBack.invoke(false, msg)
                }
            }
        })
        val intent = Intent(activity, MpcOpenBindCardActivity::class.java)
        activity.startActivity(intent)
    }

    /**
     * 未实名
     */
    private fun handleUnPrimaryFlow(activity: Activity, callBack: (isSuccess: Boolean, msg: String) -> Unit) {
        // 去实名
        MpcToSdkUtil.toPrimaryRealName(activity) { isSuccess, msg ->
            if (isSuccess) {
                handlePrimarySuccFlow(activity, callBack)
            } else {
                // The real-name SDK's message is dropped, and the caller gets an empty string.
                callBack.invoke(false, "")
            }
        }
    }

    /**
     * After real-name, this flow skips the card check and the wait screen: the set/verify password
     * screens receive the city and trip type directly.
     */
    private fun handlePrimarySuccFlow(activity: Activity, callBack: (isSuccess: Boolean, msg: String) -> Unit) {
        // 判断是否已设小额免密，设/验密
        if (isUserHasSimplePwd()) {
            handleCustomPwdVerify(activity, callBack)
        } else {
            handleCustomPwdSetting(activity, callBack)
        }
    }

    private fun handleCustomPwdVerify(activity: Activity, callBack: (isSuccess: Boolean, msg: String) -> Unit) {
        MpcVerifyPwdActivity.setListener(object : MpcVerifyPwdActivity.OpenListener {
            override fun onResponse(isSuccess: Boolean, msg: String) {
                // The verify screen's result goes to the caller unchanged.
                callBack.invoke(isSuccess, msg)
            }
        })
        MpcVerifyPwdActivity.start(activity, cityNo, tripType)
    }

    private fun handleCustomPwdSetting(activity: Activity, callBack: (isSuccess: Boolean, msg: String) -> Unit) {
        MpcSetPwdActivity.setListener(object : MpcSetPwdActivity.OpenListener {
            override fun onResponse(isSuccess: Boolean, msg: String) {
                // The set-password screen's result goes to the caller unchanged.
                callBack.invoke(isSuccess, msg)
            }
        })
        MpcSetPwdActivity.start(activity, cityNo, tripType)
    }

    val TAG: String = "MpcOpenUtil"

    /**
     * Returns false if any of the three values is null or empty, and true otherwise.
     */
    private fun checkCallbackData(payPwdValidateId: String, scene: String, action: String): Boolean {

        if (TextUtils.isEmpty(payPwdValidateId) || TextUtils.isEmpty(scene)
                || TextUtils.isEmpty(action)) {
            return false
        }

        return true
    }

    /**
     * Reads the current user on each call, so the result follows changes made by the SDK screens.
     */
    private fun isUserHasSimplePwd(): Boolean {
        val user = ExchangeRmdNumUtil.getUser()
        return "1" == user.simplepwdStatus
    }
}
