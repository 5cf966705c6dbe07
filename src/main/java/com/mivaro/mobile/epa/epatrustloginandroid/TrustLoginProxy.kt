/*
 * Runs a two-step trusted login and reports one of four integer results to the caller's listener.
 * The first request fetches a ticket. The second exchanges that ticket for a response code and a
 * JSON result. The code decides the next step: store user info, open an SMS check screen, or open
 * an EfwProxy web page whose outcome may restart the whole flow. The flow shares the
 * TrustLoginInfo fields and the singleton ProgressViewDialog, which is shown when a login starts
 * and dismissed when the first response of either request arrives.
 */
package com.mivaro.mobile.epa.epatrustloginandroid

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.mivaro.epa_plugin.webview.EfwProxy
import com.mivaro.mobile.epa.epatrustloginandroid.activity.TLLoginCheckActivity
import com.mivaro.mobile.epa.epatrustloginandroid.net.TLConfigNetwork
import com.mivaro.mobile.epa.epatrustloginandroid.presenter.getUserInfo
import com.mivaro.mobile.epa.epatrustloginandroid.presenter.sendTrustLoginByTicketRequest
import com.mivaro.mobile.epa.epatrustloginandroid.presenter.sendTrustLoginRequest
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil
import com.mivaro.mobile.epa.kits.utils.LogUtils
import com.mivaro.mobile.epa.kits.utils.ToastUtil
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog

import java.net.URLEncoder

/**
 * A stateless singleton entry point: the four constants are the only values passed to
 * EPATrustLoginListener.onTrustLoginResult by this object.
 */
object TrustLoginProxy {
    const val TRUST_LOGIN_RESULT_SUCCESS = 0// 成功
    const val TRUST_LOGIN_RESULT_FAIL = 1// 失败
    const val TRUST_LOGIN_RESULT_CANCEL = 2// 失败：客户放弃操作
    const val TRUST_LOGIN_RESULT_NEED_LOGIN = 3// 失败：请手动登录

    /**
     * Callers get one of the TRUST_LOGIN_RESULT_* values, but not on every path: the B0020 branch
     * hands control to TLLoginCheckActivity and does not call the listener from here.
     */
    interface EPATrustLoginListener {
        fun onTrustLoginResult(result: Int)
    }

    /**
     * Sends the ticket request, then the exchange request, and branches on the exchange code. The
     * context may be an Activity or not: only a live Activity gets the progress dialog, and the
     * Activity-destroyed check applies only to Activity contexts. Branches that restart after a
     * web page call this method again with the same arguments, so one call can produce several
     * request rounds.
     */
    fun doEPATrustLogin(context: Context, appVersion: String, chanelKey: String, epaTrustLoginListener: EPATrustLoginListener) {
        // These shared fields are written before any request is sent; a restart writes the same
        // values again, and a second concurrent call would overwrite them.
        TrustLoginInfo.apply {
            this.appVersion = appVersion
            this.chanelKey = chanelKey
            this.mEpaTrustLoginListener = epaTrustLoginListener
        }
        // The dialog needs a live Activity window. It is made non-dismissable so the user cannot
        // close it while requests are pending.
        if (context is Activity && !ActivityLifeCycleUtil.isActivityDestory(context)) {
            ProgressViewDialog.getInstance().showProgressDialog(context)
            ProgressViewDialog.getInstance().setCannotDissmis()
        }

        // When isSuccess is false, ticket holds a failure marker instead of a ticket; the else
        // branch at the end checks it.
        sendTrustLoginRequest { isSuccess, ticket ->
            LogUtils.d("SnfPlugin >> TrustLoginProxy.doEPATrustLogin.sendTrustLoginRequest callback: ", "isSuccess：$isSuccess, ticket: $ticket")
            if (isSuccess) {                            //请求直通车票据成功走授权流程
                LogUtils.d("SnfPlugin >> TrustLoginProxy.doEPATrustLogin.sendTrustLoginRequest callback: ", "case:isSuccess")
                sendTrustLoginByTicketRequest(context, ticket) { code, result ->
                    LogUtils.d("SnfPlugin >> TrustLoginProxy.doEPATrustLogin.sendTrustLoginByTicketRequest callback: ", "code：$code, result: $result")
                    // If the Activity died while the exchange was pending, the caller gets FAIL
                    // straight away. No page or screen is started, and the dialog is left as is. A
                    // non-Activity context always reaches the dismiss call, even though no dialog
                    // was shown for it.
                    if (context is Activity && ActivityLifeCycleUtil.isActivityDestory(context)) {
                        LogUtils.d("SnfPlugin >> TrustLoginProxy.doEPATrustLogin.sendTrustLoginByTicketRequest callback: ", "Activity is destroyed.")
                        LogUtils.d("SnfPlugin >> TrustLoginProxy.doEPATrustLogin.sendTrustLoginByTicketRequest callback: ", "回调给调用方结果：TRUST_LOGIN_RESULT_FAIL: $TRUST_LOGIN_RESULT_FAIL")
                        epaTrustLoginListener.onTrustLoginResult(TRUST_LOGIN_RESULT_FAIL)
                        return@sendTrustLoginByTicketRequest
                    } else {
                        ProgressViewDialog.getInstance().dismissProgressDialog()
                    }

                    // Each branch below ends in a listener call or a hand-off to another screen. A
                    // restart shows the progress dialog again.
                    when (code) {
                        "0000" -> {//授权流程网络请求成功
                            LogUtils.d("SnfPlugin >> TrustLoginProxy.doEPATrustLogin.sendTrustLoginByTicketRequest callback: ", "case:0000成功")
                            // User info is stored before SUCCESS is reported, so a listener that
                            // reads ExchangeRmdNumUtil during its callback already sees the new
                            // data.
                            ExchangeRmdNumUtil.setUserInfo(result)
                            LogUtils.d("SnfPlugin >> TrustLoginProxy.doEPATrustLogin.sendTrustLoginByTicketRequest callback: ", "回调给调用方结果：TRUST_LOGIN_RESULT_SUCCESS: $TRUST_LOGIN_RESULT_SUCCESS")
                            epaTrustLoginListener.onTrustLoginResult(TRUST_LOGIN_RESULT_SUCCESS)
                        }
                        "B0020" -> {//风控短信验证 ———— 需跳转
                            LogUtils.d("SnfPlugin >> TrustLoginProxy.doEPATrustLogin.sendTrustLoginByTicketRequest callback: ", "case:B0020风控短信验证")
                            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not
                            // an Activity. optString gives "" for a missing key; a null result
                            // puts null extras into the bundle.
                            val intent = Intent(context, TLLoginCheckActivity::class.java)
                            val data = Bundle()
                            data.putString("bindmobile", result?.optString("maskBindPhone"))
                            data.putString("smsTicket", result?.optString("smsLoginTicket"))
                            intent.apply {
                                putExtras(data)
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            }
                            context.startActivity(intent)
                        }
                        "B0023" -> {//无绑定关系核验
                            LogUtils.d("SnfPlugin >> TrustLoginProxy.doEPATrustLogin.sendTrustLoginByTicketRequest callback: ", "case:B0023无绑定关系")
                            // The bind check uses startRelate with relate_url as returned. On
                            // success the flow restarts from the ticket request; on failure the
                            // caller gets CANCEL.
                            EfwProxy.startRelate(context, result?.optString("relate_url"), object : EfwProxy.EfwCallBack {
                                override fun onResult(isSuccess: Boolean, msg: String) {
                                    if (isSuccess) {//成功后重新发起信任登录
                                        doEPATrustLogin(context, appVersion, chanelKey, epaTrustLoginListener)
                                    } else {
                                        LogUtils.d("SnfPlugin >> TrustLoginProxy.doEPATrustLogin.sendTrustLoginByTicketRequest callback: ", "回调给调用方结果：TRUST_LOGIN_RESULT_CANCEL: $TRUST_LOGIN_RESULT_CANCEL")
                                        epaTrustLoginListener.onTrustLoginResult(TRUST_LOGIN_RESULT_CANCEL)
                                    }
                                }
                            })
                        }
                        "B0030" -> {//冻结
                            LogUtils.d("SnfPlugin >> TrustLoginProxy.doEPATrustLogin.sendTrustLoginByTicketRequest callback: ", "case:B0030账户冻结")
                            val targetUrl = "${result?.optString("relate_url")}&backUrl=" + URLEncoder.encode(TLConfigNetwork.getConfigNetwork().guestBackUrl, "utf-8")
                            EfwProxy.start(context, targetUrl, object : EfwProxy.EfwCallBack {
                                override fun onResult(isSuccess: Boolean, msg: String) {
                                    if (isSuccess) {//成功后重新发起信任登录
                                        doEPATrustLogin(context, appVersion, chanelKey, epaTrustLoginListener)
                                    } else {
                                        LogUtils.d("SnfPlugin >> TrustLoginProxy.doEPATrustLogin.sendTrustLoginByTicketRequest callback: ", "回调给调用方结果：TRUST_LOGIN_RESULT_CANCEL: $TRUST_LOGIN_RESULT_CANCEL")
                                        epaTrustLoginListener.onTrustLoginResult(TRUST_LOGIN_RESULT_CANCEL)
                                    }
                                }
                            })
                        }
                        "B0036" -> {//公安网冻结
                            LogUtils.d("SnfPlugin >> TrustLoginProxy.doEPATrustLogin.sendTrustLoginByTicketRequest callback: ", "case:B0036公安网冻结")
                            // Unlike the frozen case, no backUrl is added. The caller gets CANCEL
                            // whatever isSuccess the page reports, so this case never restarts the
                            // login.
                            EfwProxy.start(context, result?.optString("relate_url"), object : EfwProxy.EfwCallBack {
                                override fun onResult(isSuccess: Boolean, msg: String) {
                                    LogUtils.d("SnfPlugin >> TrustLoginProxy.doEPATrustLogin.sendTrustLoginByTicketRequest callback: ", "回调给调用方结果：TRUST_LOGIN_RESULT_CANCEL: $TRUST_LOGIN_RESULT_CANCEL")
                                    epaTrustLoginListener.onTrustLoginResult(TRUST_LOGIN_RESULT_CANCEL)
                                }
                            })
                        }
                        "B0037" -> {//游客
                            LogUtils.d("SnfPlugin >> TrustLoginProxy.doEPATrustLogin.sendTrustLoginByTicketRequest callback: ", "case:B0037访客")
                            // Same URL building and restart rule as the frozen case, but it starts
                            // from guestUserLeadUrl instead of relate_url.
                            val targetUrl = "${result?.optString("guestUserLeadUrl")}&backUrl=" + URLEncoder.encode(TLConfigNetwork.getConfigNetwork().guestBackUrl, "utf-8")
                            EfwProxy.start(context, targetUrl, object : EfwProxy.EfwCallBack {
                                override fun onResult(isSuccess: Boolean, msg: String) {
                                    if (isSuccess) {//成功后重新发起信任登录
                                        doEPATrustLogin(context, appVersion, chanelKey, epaTrustLoginListener)
                                    } else {
                                        LogUtils.d("SnfPlugin >> TrustLoginProxy.doEPATrustLogin.sendTrustLoginByTicketRequest callback: ", "回调给调用方结果：TRUST_LOGIN_RESULT_CANCEL: $TRUST_LOGIN_RESULT_CANCEL")
                                        epaTrustLoginListener.onTrustLoginResult(TRUST_LOGIN_RESULT_CANCEL)
                                    }
                                }
                            })
                        }
                        "B0039" -> {//核验列表
                            LogUtils.d("SnfPlugin >> TrustLoginProxy.doEPATrustLogin.sendTrustLoginByTicketRequest callback: ", "case:B0039核验列表")
                            // Same URL building as the frozen case. On success, however, the flow
                            // does not restart: it fetches user info directly.
                            val targetUrl = "${result?.optString("relate_url")}&backUrl=" + URLEncoder.encode(TLConfigNetwork.getConfigNetwork().guestBackUrl, "utf-8")
                            EfwProxy.start(context, targetUrl, object : EfwProxy.EfwCallBack {
                                override fun onResult(isSuccess: Boolean, msg: String) {
                                    if (isSuccess) {//查询用户信息
                                        // Inside this lambda, msg is the getUserInfo message,
                                        // which hides the outer EfwCallBack msg. On a non-null
                                        // result the info is stored before SUCCESS, as in the
                                        // "0000" case; otherwise the message is toasted and FAIL
                                        // is reported.
                                        getUserInfo { isResultNotNull, msg, userInfo ->
                                            if (isResultNotNull) {
                                                ExchangeRmdNumUtil.setUserInfo(userInfo)
                                                LogUtils.d("SnfPlugin >> TrustLoginProxy.doEPATrustLogin.sendTrustLoginByTicketRequest callback: ", "回调给调用方结果：TRUST_LOGIN_RESULT_SUCCESS: $TRUST_LOGIN_RESULT_SUCCESS")
                                                epaTrustLoginListener.onTrustLoginResult(TRUST_LOGIN_RESULT_SUCCESS)
                                            } else {
                                                ToastUtil.showMessage(msg)
                                                LogUtils.d("SnfPlugin >> TrustLoginProxy.doEPATrustLogin.sendTrustLoginByTicketRequest callback: ", "回调给调用方结果：TRUST_LOGIN_RESULT_FAIL: $TRUST_LOGIN_RESULT_FAIL")
                                                epaTrustLoginListener.onTrustLoginResult(TRUST_LOGIN_RESULT_FAIL)//查询失败
                                            }
                                        }
                                    } else {
                                        LogUtils.d("SnfPlugin >> TrustLoginProxy.doEPATrustLogin.sendTrustLoginByTicketRequest callback: ", "回调给调用方结果：TRUST_LOGIN_RESULT_CANCEL: $TRUST_LOGIN_RESULT_CANCEL")
                                        epaTrustLoginListener.onTrustLoginResult(TRUST_LOGIN_RESULT_CANCEL)
                                    }
                                }
                            })
                        }
                        else -> {//其他错误
                            // Any code not matched above, including a null code, ends as FAIL with
                            // no further request.
                            LogUtils.d("SnfPlugin >> TrustLoginProxy.doEPATrustLogin.sendTrustLoginByTicketRequest callback: ", "case:else")
                            LogUtils.d("SnfPlugin >> TrustLoginProxy.doEPATrustLogin.sendTrustLoginByTicketRequest callback: ", "回调给调用方结果：TRUST_LOGIN_RESULT_FAIL: $TRUST_LOGIN_RESULT_FAIL")
                            epaTrustLoginListener.onTrustLoginResult(TRUST_LOGIN_RESULT_FAIL)
                        }
                    }
                }
            } else {
                // Putting the literal on the left keeps the comparison working when ticket is
                // null. Only this exact marker maps to NEED_LOGIN.
                if ("4" == ticket) {//账户未登录，需手动登录
                    LogUtils.d("SnfPlugin >> TrustLoginProxy.doEPATrustLogin.sendTrustLoginRequest callback: ", "case:ticket == \"4\"")
                    ProgressViewDialog.getInstance().dismissProgressDialog()
                    LogUtils.d("SnfPlugin >> TrustLoginProxy.doEPATrustLogin.sendTrustLoginByTicketRequest callback: ", "回调给调用方结果：TRUST_LOGIN_RESULT_NEED_LOGIN: $TRUST_LOGIN_RESULT_NEED_LOGIN")
                    epaTrustLoginListener.onTrustLoginResult(TRUST_LOGIN_RESULT_NEED_LOGIN)
                } else {//直通车票据请求失败
                    LogUtils.d("SnfPlugin >> TrustLoginProxy.doEPATrustLogin.sendTrustLoginRequest callback: ", "case:else")
                    ProgressViewDialog.getInstance().dismissProgressDialog()
                    LogUtils.d("SnfPlugin >> TrustLoginProxy.doEPATrustLogin.sendTrustLoginByTicketRequest callback: ", "回调给调用方结果：TRUST_LOGIN_RESULT_FAIL: $TRUST_LOGIN_RESULT_FAIL")
                    epaTrustLoginListener.onTrustLoginResult(TRUST_LOGIN_RESULT_FAIL)
                }
            }
        }
    }
}
