/*
 * Routes an entry request into the ride-code feature in stages: an optional location-permission
 * prompt, a login step that depends on the channel, then a choice between the bill screens, the
 * city list and the home screen. enterMpc and enterPre lead to enterActual, which settles the
 * account through a stored login id, auto-logon or the cust number, and calls enter once a user is
 * known or an offline code may be used. enter first lets processOrder divert to the bill screens.
 * It then takes the city from an available offline code, or from the located city confirmed by a
 * server open-status request, and hands both status objects to gotoHome. The isRequesting flag is
 * the only state this file holds, and it blocks a second open-status request while one is pending.
 */
package com.mivaro.mobile.epa.mpc

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil
import com.mivaro.mobile.epa.kits.utils.ProductPermissionUtil
import com.mivaro.mobile.epa.kits.utils.ToastUtil
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog
import com.mivaro.mobile.epa.mpc.bill.billdetail.MpcBillDetailActivity
import com.mivaro.mobile.epa.mpc.bill.billlist.MpcBillListActivity
import com.mivaro.mobile.epa.mpc.citylist.MpcCityListActivity
import com.mivaro.mobile.epa.mpc.entity.CityStatus
import com.mivaro.mobile.epa.mpc.home.MpcHomeV2Activity
import com.mivaro.mobile.epa.mpc.model.UserOpenStsModel
import com.mivaro.mobile.epa.mpc.request.MpcRequest
import com.mivaro.mobile.epa.mpc.request.ResponseListener
import com.mivaro.mobile.epa.mpc.utils.MpcAccountUtil
import com.mivaro.mobile.epa.mpc.utils.MpcCommonUtil
import com.mivaro.mobile.epa.mpc.utils.MpcLoginStatusUtil
import com.mivaro.mobile.epa.mpc.utils.MpcRongheUtil
import com.mivaro.mobile.epa.mpc.utils.MpcSPUtil
import com.mivaro.mobile.epa.mpc.utils.OfflineCodeUtils
import com.mivaro.mobile.epa.riskinfomodule.RiskInfoProxy
import org.json.JSONObject

/**
 * 乘车码入口工具类
 */

private const val TAG = "MpcEnterUtil"

/**
 * Set just before requestOpenStatus in enter and cleared only in that request's end callback;
 * while it is true, any enter call that needs the request does nothing.
 */
private var isRequesting: Boolean = false //是否正在请求开.关城内码

@Synchronized
fun enterMpc(context: Context, data: HashMap<String, String>) {
    val orderId = data["orderNum"]
    val cityNo = data["cityNo"]
    val tripType = data["tripType"]
    // Only the order number is forwarded; a missing "orderNum" key gives null, which processOrder
    // treats as no order.
    enterPre(context, orderId)
}

@Synchronized
fun enterMpc(context: Context, orderId: String?) {
    enterPre(context, orderId)
}

/**
 * 预处理
 */
@Synchronized
fun enterPre(context: Context, orderId: String?) {
    // In the Epa channel with an Activity, the dialog only decides the stored permission flag,
    // because both buttons go on to enterActual. A non-Activity context skips the dialog and
    // leaves the flag unchanged, while every other channel stores true.
    if (MpcInfo.isEpa()) {
        if (context is Activity) {
            // The fragmentManager!! throws if the Activity returns no fragment manager.
            ProductPermissionUtil.showProductPermissionDialog(
                context, context.fragmentManager!!, "location", "mpc", R.string.mpc_permission_location,
                object : ProductPermissionUtil.ProductPermissionListener {

                    override fun onConfirm() {
                        MpcSPUtil.setPermissionEnable(true)

                        enterActual(context, orderId)
                    }

                    override fun onCancel() {
                        MpcSPUtil.setPermissionEnable(false)

                        enterActual(context, orderId)
                    }
                }
            )
        } else {
            enterActual(context, orderId)
        }
    } else {
        MpcSPUtil.setPermissionEnable(true)

        enterActual(context, orderId)
    }
}

@Synchronized
fun enterActual(context: Context, orderId: String?) {
    // Epa channel: an empty accountNo from ExchangeRmdNumUtil means the user is logged out, and
    // the stored last login id decides what happens next.
    if (MpcInfo.channel == MpcUtil.MpcChannelType.MpcChannelEpa) {
        val user = ExchangeRmdNumUtil.getUser()
        var loginId = user.accountNo
        if (TextUtils.isEmpty(loginId)) {
            //没有eid是退出了
            loginId = MpcAccountUtil.getLastLoginId()
            //最后一次登录账号不为空
            if (!TextUtils.isEmpty(loginId)) {
                //判断是否有可用码
                val availableOfflineCode = OfflineCodeUtils.getAvailableOne()
                // With a stored last login id and an available offline code, enter runs at once
                // with no network or logon. Without a code, a network connection is required and
                // auto-logon is tried.
                if (availableOfflineCode == null) {
                    //登录之后要查询需要联网
                    if (!MpcCommonUtil.isNetConnected()) {
                        ToastUtil.showMessage("未连接网络")
                        return
                    }

                    //没有可用码
                    //自动登录
                    if (MpcInfo.autoLogon != null) {
                        // The progress dialog is shown only for an Activity, but the callback
                        // dismisses it in every case.
                        if (context is Activity) {
                            ProgressViewDialog.getInstance().showProgressDialog(context)
                        }
                        MpcInfo.autoLogon!!.autoLogon(object : MpcUtil.MpcNeedLogonCallBack {
                            override fun onSuccess(isSucc: Boolean) {
                                ProgressViewDialog.getInstance().dismissProgressDialog()
                                // A failed logon ends the flow here with no message, so the user
                                // stays on the calling screen.
                                if (isSucc) {
                                    //登录成功
                                    val user1 = ExchangeRmdNumUtil.getUser()
                                    val nowLoginId = user1.accountNo
                                    //保存登录手机号
                                    OfflineCodeUtils.saveLastEpaLoginId(nowLoginId)

                                    // Saving nowLoginId first lets a later offline entry find a
                                    // last login id and skip the logon.
                                    enter(context, orderId)
                                }
                            }
                        })
                    }
                } else {
                    //有可用码
                    enter(context, orderId)
                }

            } else {
                //最后一次登录账号为空
                //登录之后要查询需要联网
                if (!MpcCommonUtil.isNetConnected()) {
                    ToastUtil.showMessage("未连接网络")
                    return
                }

                //自动登录
                if (MpcInfo.autoLogon != null) {
                    // Unlike the branch above, no progress dialog is shown while this logon runs.
                    MpcInfo.autoLogon!!.autoLogon(object : MpcUtil.MpcNeedLogonCallBack {
                        override fun onSuccess(isSucc: Boolean) {
                            //不管登录成功失败 不显示结果
                            if (isSucc) {
                                //登录成功
                                val user1 = ExchangeRmdNumUtil.getUser()
                                val nowLoginId = user1.accountNo
                                //保存登录手机号
                                OfflineCodeUtils.saveLastEpaLoginId(nowLoginId)

                                enter(context, orderId)
                            }
                        }
                    })
                }

            }
        } else {
            //此账号已经登录
            OfflineCodeUtils.saveLastEpaLoginId(loginId)

            enter(context, orderId)
        }
    } else {
        //入口跳过来
        //1、判断网络状态
        //2、判读登录状态
        if (MpcCommonUtil.isNetConnected()) {
            if (context is Activity) {
                ProgressViewDialog.getInstance().showProgressDialog(context)
            }
            //1、登录校验
            MpcLoginStatusUtil.checkLogin { isLogin, _ ->
                ProgressViewDialog.getInstance().dismissProgressDialog()
                // When not logged in, only the dialog is dismissed and enter is not called.
                if (isLogin) {
                    val custNo = MpcRongheUtil.getCustNo()
                    val user = ExchangeRmdNumUtil.getUser()
                    val loginId = user.accountNo
                    //保存最后登录的CustNo
                    OfflineCodeUtils.saveLastRongheCustNo(custNo)
                    //保存登录的loginId
                    OfflineCodeUtils.saveLastRongheLoginId(loginId, custNo)
                    //登录成功
                    enter(context, orderId)
                }
            }
        } else {
            //未连接网络
            val custNo = MpcRongheUtil.getCustNo()
            // Offline entry needs an available offline code and a matching cust number. When
            // logged in, the number mapped to the current loginId must equal the current cust
            // number; when logged out, the last saved one must. Example: last saved "A", current
            // "A", logged out → enter; current "B" → toast.
            val availableOfflineCode = OfflineCodeUtils.getAvailableOne()
            if (availableOfflineCode == null) {
                ToastUtil.showMessage("未连接网络")
                return
            }
            // Without mpcCodeListener the login state cannot be checked, so entry is refused.
            if (MpcInfo.mpcCodeListener != null) {
                //2.1 只有在登录状态下才有最后一次的loginId
                if (MpcInfo.mpcCodeListener!!.checkLoginStatus()) {
                    val user = ExchangeRmdNumUtil.getUser()
                    val loginId = user.accountNo
                    val mappedCustNo = OfflineCodeUtils.getLastRongheLoginIdMapCustNo(loginId)
                    if (mappedCustNo == custNo) {
                        //loginId的CustNo和当前的CustNo一样
                        enter(context, orderId)
                    } else {
                        ToastUtil.showMessage("未连接网络")
                    }
                } else {
                    //2.2 未登录状态下 只要匹配最后一次的CustNo就可以
                    val lastCustNo = OfflineCodeUtils.getLastRongheCustNo()
                    if (custNo == lastCustNo) {
                        //当前的CustNo和最后一次的CustNo一样
                        enter(context, orderId)
                    } else {
                        ToastUtil.showMessage("未连接网络")
                    }
                }
            } else {
                ToastUtil.showMessage("未连接网络")
            }
        }
    }
}

/**
 * 根据订单号跳转账单或详情
 */
fun processOrder(context: Context, orderId: String?): Boolean {
    // Returns true only when a bill screen was opened. Null or "" → false; "0" → false; "1" → bill
    // list, true; any other value → the detail screen for that order, true.
    if (!TextUtils.isEmpty(orderId)) {
        if ("0" == orderId) {
            return false
        }
        if ("1" == orderId) { //跳转账单
            openRecord(context)
            return true
        }
        //跳转详情
        gotoDetail(context, orderId!!)
        return true
    } else {
        return false
    }

}

fun openRecord(context: Context) {
    MpcBillListActivity.actionStart(context, MpcInfo.sourceChannelId, "")
}

private fun gotoDetail(context: Context, orderId: String) {
    MpcBillDetailActivity.actionStart(context, "03", orderId)
}

/**
 * 进入乘车码
 */
fun enter(context: Context, orderId: String?) {
    // Any order id other than null, empty or "0" ends here once the bill screen opens.
    if (processOrder(context, orderId)) {
        return
    }
    // The version is copied before any screen opens, so every path below sees it.
    MpcInfo.appVersionName = MpcInfo.version
    var nowCityNo = RiskInfoProxy.getCityCode()
    val nowCityName = RiskInfoProxy.getCity()
    if (MpcCommonUtil.isNetConnected()) {

        val availableOfflineCode = OfflineCodeUtils.getAvailableOne()
        // Online with an available code, home opens at once with a locally built status (userSts
        // "1") and no server request. The located city is used only when its number equals the
        // code's city; otherwise the code's city is used.
        if (availableOfflineCode != null) {
            if (!TextUtils.isEmpty(nowCityNo) && nowCityNo == availableOfflineCode.cityNo) {
                val jsonObject = JSONObject()
                val userOpenStsModel = UserOpenStsModel(jsonObject)
                userOpenStsModel.userSts = "1"
                userOpenStsModel.cityNo = nowCityNo

                val cityStatus = CityStatus(nowCityNo, nowCityName, true, false)
                gotoHome(context, orderId, userOpenStsModel, cityStatus)
            } else {
                //定位城市和可用码城市不一致 使用可用码城市
                val jsonObject = JSONObject()
                val userOpenStsModel = UserOpenStsModel(jsonObject)
                userOpenStsModel.userSts = "1"
                userOpenStsModel.cityNo = availableOfflineCode.cityNo

                // The name comes from OfflineCodeUtils, but MpcInfo.cityName replaces it when the
                // code's city equals MpcInfo.cityNo. Example: code city "X" and MpcInfo.cityNo "X"
                // give MpcInfo.cityName. The !! below throws if the chosen name is null.
                var cityName = OfflineCodeUtils.getCityName(availableOfflineCode.cityNo!!)
                if (availableOfflineCode.cityNo == MpcInfo.cityNo) {
                    cityName = MpcInfo.cityName
                }
                val cityStatus = CityStatus(availableOfflineCode.cityNo!!, cityName!!, true, false)
                gotoHome(context, orderId, userOpenStsModel, cityStatus)
            }
        } else {
            //需要获取开 关城内码状态
            //城市没有定位成功 直接进入城市选择
            if (TextUtils.isEmpty(nowCityName)) {
                // With no located city name there is nothing to send to the server, so the user
                // picks a city from the list instead.
                MpcCityListActivity.actionStart(
                    context, MpcInfo.sourceChannelId, "", "", 1, "", "", "1")
                return
            }
            // Repeated taps while a request is pending are dropped with no feedback.
            if (!isRequesting) {
                isRequesting = true
                if (context is Activity) {
                    ProgressViewDialog.getInstance().showProgressDialog(context)
                }
                //定位城市请求服务器
                MpcRequest.requestOpenStatus(context, "", nowCityName, object : ResponseListener {
                    override fun success(code: String, response: Any) {
                        // Any other response type opens nothing; end still clears the flag and the
                        // dialog.
                        if (response is UserOpenStsModel) {
                            // A userSts of "0" sends the user to the city list, passing the
                            // server's city number and the located name. Any other value goes on
                            // to home.
                            if ("0" == response.userSts) {
                                //关城内码 跳转城市列表
                                MpcCityListActivity.actionStart(
                                    context, MpcInfo.sourceChannelId, response.cityNo ?: "", nowCityName, 1, "", "", "1")
                                return
                            }

                            // The server's city number replaces the located one, so CityStatus
                            // pairs the server's number with the located name.
                            nowCityNo = response.cityNo

                            //缓存标题、图片
                            processCardInfo(response.cityNo ?: "", response.tripCodeList)
                            val cityStatus = CityStatus(nowCityNo, nowCityName, true, false)
                            gotoHome(context, orderId, response, cityStatus)
                        }
                    }

                    override fun failed(code: String, msg: String) {
                        ToastUtil.showMessage(msg)
                    }

                    override fun error(error: Any, msg: String) {
                        ToastUtil.showMessage(msg)
                    }

                    // Clearing isRequesting here is what lets the next enter call send a new
                    // request.
                    override fun end() {
                        isRequesting = false
                        ProgressViewDialog.getInstance().dismissProgressDialog()
                    }
                })
            }
        }
    } else {
        //未连接网络
        val availableOfflineCode = OfflineCodeUtils.getAvailableOne()
        // Offline, only an available code allows entry, and it uses the same city-name rule as the
        // online branch.
        if (availableOfflineCode != null) {
            //使用可用码城市
            val jsonObject = JSONObject()
            val userOpenStsModel = UserOpenStsModel(jsonObject)
            userOpenStsModel.userSts = "1"
            userOpenStsModel.cityNo = availableOfflineCode.cityNo

            var cityName = OfflineCodeUtils.getCityName(availableOfflineCode.cityNo!!)
            if (availableOfflineCode.cityNo == MpcInfo.cityNo) {
                cityName = MpcInfo.cityName
            }
            val cityStatus = CityStatus(availableOfflineCode.cityNo!!, cityName!!, true, false)

            gotoHome(context, orderId, userOpenStsModel, cityStatus)
        } else {
            ToastUtil.showMessage("未连接网络")
        }
    }
}

/**
 * 缓存标题、图片
 */
private fun processCardInfo(cityNo: String, tripCodeList: ArrayList<UserOpenStsModel.TripCode>?) {
    // A null or empty list caches nothing. Each trip code is saved under cityNo, and a missing
    // type, name or logo is saved as an empty string.
    if (tripCodeList != null && !tripCodeList.isEmpty()) {
        for (i in 0 until tripCodeList.size) {
            val item = tripCodeList[i]
            MpcSPUtil.setCardInfo(cityNo, item.tripType ?: "", item.tripName ?: "", item.logoUrl ?: "")
        }
    }
}

private fun gotoHome(context: Context, orderId: String?, userStatus: UserOpenStsModel, cityStatus: CityStatus) {
    val intent = Intent(context, MpcHomeV2Activity::class.java)
    // From enter this runs only for a null, empty or "0" order id, so the extra is set only for
    // "0".
    if (!TextUtils.isEmpty(orderId)) {
        intent.putExtra("orderId", orderId)
    }
    // The home screen must read these exact keys, and the two differ in case ("userStatus" and
    // "CityStatus").
    intent.putExtra("userStatus", userStatus)
    intent.putExtra("CityStatus", cityStatus)
    context.startActivity(intent)
}
