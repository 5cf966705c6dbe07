/*
 * Shows the page where a user accepts two service agreements and opens a ride code for the city
 * and trip type passed in the intent extras. initView reads the extras, works out the card name
 * and logo, fills ts with the agreements, shows them as tappable links and wires the open button
 * to AgreementDialog, whose ok callback runs doOpen. doOpen asks the server for the user's open
 * status: "0" leads on to startOpen, and any other status goes straight to the home page. Both
 * success paths start MpcHomeV2Activity, set RESULT_OK, close the city list and finish. The open
 * button's clickable flag blocks repeated requests: doOpen clears it, and failure, error and
 * onResume set it again.
 */
package com.mivaro.mobile.epa.mpc.open

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.request.RequestOptions
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil
import com.mivaro.mobile.epa.kits.utils.ResUtil
import com.mivaro.mobile.epa.kits.utils.ToastUtil
import com.mivaro.mobile.epa.mpc.MpcCardType
import com.mivaro.mobile.epa.mpc.MpcInfo
import com.mivaro.mobile.epa.mpc.MpcUtil
import com.mivaro.mobile.epa.mpc.R
import com.mivaro.mobile.epa.mpc.advert.sendAdvertRequest
import com.mivaro.mobile.epa.mpc.base.MpcBaseActivity
import com.mivaro.mobile.epa.mpc.citylist.MpcCityListActivity
import com.mivaro.mobile.epa.mpc.constant.MpcExposureData
import com.mivaro.mobile.epa.mpc.entity.CityStatus
import com.mivaro.mobile.epa.mpc.home.MpcHomeV2Activity
import com.mivaro.mobile.epa.mpc.model.TripAgreementModel
import com.mivaro.mobile.epa.mpc.model.UserOpenStsModel
import com.mivaro.mobile.epa.mpc.network.MpcNetworkConfig
import com.mivaro.mobile.epa.mpc.request.MpcRequest
import com.mivaro.mobile.epa.mpc.request.ResponseListener
import com.mivaro.mobile.epa.mpc.utils.ImageLoader
import com.mivaro.mobile.epa.mpc.utils.MpcCommonUtil
import com.mivaro.mobile.epa.mpc.utils.MpcSPUtil
import com.mivaro.mobile.epa.mpc.utils.MpcStatisticUtil
import com.mivaro.mobile.epa.mpc.utils.MpcStringUtil
import com.mivaro.mobile.epa.mpc.utils.OfflineCodeUtils
import com.mivaro.mobile.epa.mpc.view.MpcTitleView
import com.mivaro.mobile.epa.mpc.utils.log.MpcLogger
import com.mivaro.mobile.epa.mpc.view.ui.picker.widget.AgreementDialog

import java.util.ArrayList

import org.json.JSONObject

class MpcOpenActivity : MpcBaseActivity() {


    /**
     * Filled from the intent in initView; doOpen, startOpen and gotoHome all force it non-null
     * with !!, so the launching intent must supply it.
     */
    var cityNo: String? = null
    var cityName: String? = null
    /**
     * initView overwrites this default with the "tripType" extra, which may be null.
     */
    var tripType: String? = MpcCardType.METRO.type.toString()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mpc_activity_open)
        initView()
    }

    fun initView() {
        findViewById<MpcTitleView>(R.id.titleView).setTitleText(R.string.mpc_home_title)
        findViewById<MpcTitleView>(R.id.titleView).setLeftImage(0, View.OnClickListener {
            onBackPressed()
        })
        cityNo = intent.getStringExtra("cityNo")
        cityName = intent.getStringExtra("cityName")
        tripType = intent.getStringExtra("tripType");
        // The city name is saved only when both the number and the name are non-empty.
        if(!TextUtils.isEmpty(cityNo) && !TextUtils.isEmpty(cityName)){
            OfflineCodeUtils.saveCityName(cityNo!!, cityName!!)
        }
        var cardname: String?
        var cardLogo: String? = null
        var displayCityName = MpcStringUtil.getCityNameWithout(cityName)
        // Any tripType other than the metro type's string, including null, gets the transit card
        // name.
        if (MpcCardType.METRO.type.toString() == tripType) {
            cardname = displayCityName + MpcCardType.METRO.cardname
        } else {
            cardname = displayCityName + MpcCardType.TRANSIT.cardname
        }
        // A stored pair, if present, replaces the built name with first and supplies the logo from
        // second; otherwise cardLogo stays null.
        var cardinfo = MpcSPUtil.getCardInfo(cityNo!!, tripType!!, cardname!!)
        if (cardinfo != null) {
            cardname = cardinfo.first
            cardLogo = cardinfo.second
        }

        // The listener only logs a click; the checked state is read later by checkAgreement when
        // the open button is pressed.
        findViewById<CheckBox>(R.id.agreementChecker).setOnCheckedChangeListener { _, _ -> MpcStatisticUtil.commonClick("JR010505002100090041", "fTP9", "945001") }


        // Only the first agreement's title depends on the channel: two named channels have their
        // own title and every other channel gets the default.
        var protocolName: String = when(MpcInfo.channel){
            MpcUtil.MpcChannelType.MpcChannelRH ->{
                "《星辰商城地铁乘车码（南京）服务协议》"
            }
            MpcUtil.MpcChannelType.MpcChannelRHXD ->{
                "《星辰便利地铁乘车码（南京）服务协议》"
            }
            else -> {"《星辰金服地铁乘车码（南京）服务协议》"}
        }
        // Order matters: prepareSpan lays out the titles in this order, and the dialog receives
        // the same list.
        ts.add(TripAgreementModel.TripAgreement(null).apply {
            title = protocolName
            url = MpcNetworkConfig.instance.protocol1Url
        })
        ts.add(TripAgreementModel.TripAgreement(null).apply {
            title = "《星辰钱包地铁付款服务协议》"
            url = MpcNetworkConfig.instance.protocolUrl
        })

        // ClickableSpan only receives taps with LinkMovementMethod set, and the transparent
        // highlight stops a coloured background flashing on tap.
        findViewById<TextView>(R.id.agreementText).movementMethod = LinkMovementMethod.getInstance();
        findViewById<TextView>(R.id.agreementText).text = prepareSpan(this)
        findViewById<TextView>(R.id.agreementText).highlightColor = resources.getColor(android.R.color.transparent)

        findViewById<Button>(R.id.openButton).setOnClickListener {

            MpcStatisticUtil.commonClick("JR010505002100090041", "fTP9", "945002")
            // Unchecked means a toast and no dialog; nothing is sent.
            if (!checkAgreement()) {
                ToastUtil.showMessage("请认真阅读协议内容并同意勾选协议，方可开通乘车码")
                return@setOnClickListener
            }
            // Params and callback are set on the dialog before show, so the dialog shown carries
            // this page's card and agreements.
            AgreementDialog.setParams(tripType,cardLogo,cardname,ts)
            AgreementDialog.setCallBack(object : AgreementDialog.AgreementDlgCallBack {
                override fun ok() {
                    MpcLogger.e("start open")
                    doOpen()
                }

                override fun click(agreement: TripAgreementModel.TripAgreement?) {
                    MpcLogger.e("open url" + agreement?.url)
                    MpcCommonUtil.openUrl(this@MpcOpenActivity, agreement?.url)
                }

                override fun cancel() {}

            })
            AgreementDialog.show(supportFragmentManager)
        }

        // The banner keeps its placeholder unless the activity is still alive and the first
        // openList entry has a non-empty image URL.
        sendAdvertRequest("metro-openpage") {
            if (!ActivityLifeCycleUtil.isActivityDestory(this)) {
                val model = it

                if (model != null && model.openList.size > 0) {
                    val url = model.openList[0].imagUrl
                    if (!TextUtils.isEmpty(url)) {
                        var options = RequestOptions.noAnimation().placeholder(R.drawable.mpc_open_top)
                        ImageLoader.load(url, options, findViewById<ImageView>(R.id.banner))
                    }
                }
            }
        }

        exposureEvent()
    }

    private fun checkAgreement(): Boolean {
        return findViewById<CheckBox>(R.id.agreementChecker).isChecked
    }

    override fun onResume() {
        super.onResume()
        // Re-enables the button when the page returns to the foreground, for example after a
        // failed open left it disabled.
        findViewById<Button>(R.id.openButton).isClickable = true
        MpcStatisticUtil.onResume(this, "申请开通页", "JR010505002100090041")
    }

    override fun onPause() {
        super.onPause()
        MpcStatisticUtil.onPause(this, "申请开通页", "JR010505002100090041")
    }

    private fun doOpen() {
        // Disabled until a failure path, an error or onResume enables it again, so a second tap
        // cannot send a second request.
        findViewById<Button>(R.id.openButton).isClickable = false
        MpcRequest.requestOpenStatus(this, cityNo!!, cityName!!, object : ResponseListener {
            override fun success(code: String, response: Any) {
                if (response is UserOpenStsModel) {
                    // Any status other than "0" is passed to the home page as-is, without running
                    // the open flow.
                    if ("0" == response.userSts) {
                        startOpen()
                    } else {
                        gotoHome(response.userSts, false)
                        setResult(Activity.RESULT_OK)
                        MpcCityListActivity.closeCityList()
                        finish()
                    }
                }
            }

            override fun failed(code: String, msg: String) {
                findViewById<Button>(R.id.openButton).isClickable = true
                ToastUtil.showMessage(msg)
            }

            override fun error(error: Any, msg: String) {
                findViewById<Button>(R.id.openButton).isClickable = true
                ToastUtil.showMessage(msg)
            }

        })
    }

    private fun makeTs() {
    }

    /**
     * Builds the prefix followed by every title and a trailing space, then makes each title a
     * link. Example: with the 5-character prefix, a 10-character title spans [5,15) and an
     * 8-character title spans [15,23); the prefix and trailing space are not clickable.
     */
    private fun prepareSpan(context: Context): SpannableString {
        val prex = "开通并同意"
        val sb = StringBuilder(prex)
        val strs = Array(ts.size, init = { i ->
            ts[i].title
        })
        for (str in strs) {
            sb.append(str)
        }
        sb.append(" ")
        val agreeLine = sb.toString()
        val span = SpannableString(agreeLine)
        var startPos = prex.length
        ts.forEachIndexed { i, tripAgreement ->
            val clickSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    MpcCommonUtil.openUrl(this@MpcOpenActivity, tripAgreement.url)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ResUtil.getColor(context, R.color.color_1F86ED)
                    ds.isUnderlineText = false
                }
            }
            // Titles are nullable; !! requires every agreement in ts to have a title.
            span.setSpan(clickSpan, startPos, startPos.plus(strs[i]!!.length), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            startPos = startPos.plus(strs[i]!!.length)
        }

        return span
    }

    private fun showAgreement() {
        MpcCommonUtil.openUrl(this, MpcNetworkConfig.instance.protocolUrl)
    }

    override fun onBackPressed() {
        setResult(OPEN_RESULT_CANCEL)
        finish()
    }

    /**
     * Property initializers run during construction, before onCreate, so this list exists when
     * initView adds to it even though it is declared here.
     */
    var ts: ArrayList<TripAgreementModel.TripAgreement> = ArrayList<TripAgreementModel.TripAgreement>(2)

    private fun startOpen() {
        // The city parameters are stored on MpcOpenUtil before startOpen2 is called.
        MpcOpenUtil.setOpenCityParams(cityNo!!, cityName!!, tripType!!)
        MpcOpenUtil.startOpen2(this) { code, msg ->
            if (!ActivityLifeCycleUtil.isActivityDestory(this)) {
                if (code) {
                    MpcStatisticUtil.exposureEvent(MpcExposureData.code_jMPNK, MpcExposureData.code_fTP9, MpcExposureData.code_945003)
                    // A successful open always reports status "1" and asks the home page to show
                    // success.
                    gotoHome("1", true)
                    setResult(Activity.RESULT_OK)
                    MpcCityListActivity.closeCityList()
                    finish()
                } else {
                    findViewById<Button>(R.id.openButton).isClickable = true
                    ToastUtil.showMessage(msg)
                }
            }
        }
    }

    /**
     * Starts the home page with a status model built from an empty JSONObject; a null or empty
     * status becomes "1".
     */
    private fun gotoHome(status: String?, showSuccess: Boolean) {
        val intent = Intent(this, MpcHomeV2Activity::class.java)
        intent.putExtra("showSuccess", showSuccess)
        val userStatus = UserOpenStsModel(JSONObject())
        if (TextUtils.isEmpty(status)) {
            userStatus.userSts = "1"
        } else {
            userStatus.userSts = status
        }
        userStatus.cityNo = cityNo!!
        intent.putExtra("CityStatus", CityStatus(cityNo!!, cityName!!, true, false))
        intent.putExtra("userStatus", userStatus)
        startActivity(intent)
    }


    private fun exposureEvent() {
        // Records exposure for the same codes that the checkbox and the open button log when
        // clicked.
        MpcStatisticUtil.exposureEvent(MpcExposureData.code_jMPNK, MpcExposureData.code_fTP9, MpcExposureData.code_945001)
        MpcStatisticUtil.exposureEvent(MpcExposureData.code_jMPNK, MpcExposureData.code_fTP9, MpcExposureData.code_945002)
    }

    companion object {
        /**
         * Result code set on back press, distinct from the RESULT_OK set after opening.
         */
        const val OPEN_RESULT_CANCEL = 100
    }

}
