/*
 * Renders one transit-code card (metro or bus) for a city, either from raw strings via setCarName
 * or from a city-list OpenTripItem via bindData. Both paths set the card's art and name, then call
 * bindIsValid to show or hide the unavailable overlay and bindIsOpen to wire the click handlers.
 * bindIsOpen chooses by userIsOpened: "1" opens MpcHomeV2Activity, "3" runs MpcOpenUtil.startOpen2
 * inside the view, and any other value starts MpcOpenActivity. Each click path first saves the
 * card through saveCardInfo into MpcSPUtil. Every public and private method begins with a
 * PatchProxy.proxy check that returns early when a Robust patch reports the call as handled.
 */
package com.mivaro.mobile.epa.mpc.view

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.mivaro.mobile.epa.kits.utils.ToastUtil
import com.mivaro.mobile.epa.mpc.MpcCardType
import com.mivaro.mobile.epa.mpc.MpcInfo
import com.mivaro.mobile.epa.mpc.R
import com.mivaro.mobile.epa.mpc.citylist.MpcCityListActivity
import com.mivaro.mobile.epa.mpc.citylist.MpcCityListModel
import com.mivaro.mobile.epa.mpc.entity.CityStatus
import com.mivaro.mobile.epa.mpc.home.MpcHomeV2Activity
import com.mivaro.mobile.epa.mpc.model.UserOpenStsModel
import com.mivaro.mobile.epa.mpc.open.MpcOpenActivity
import com.mivaro.mobile.epa.mpc.open.MpcOpenUtil
import com.mivaro.mobile.epa.mpc.utils.CustomUtils
import com.mivaro.mobile.epa.mpc.utils.MpcCommonUtil
import com.mivaro.mobile.epa.mpc.utils.MpcSPUtil
import com.mivaro.mobile.epa.mpc.utils.OfflineCodeUtils
import kotlinx.android.synthetic.main.mpc_view_cardview.view.*
import org.json.JSONObject

/**
 * Compound card view whose child views come from mpc_view_cardview; the synthetic ids such as
 * card_body and to_open work only after initView has inflated that layout into this view.
 */
class MpcCardView : RelativeLayout {
    /**
     * All three constructors call initView, so the child views exist however the view is created,
     * from code or from XML.
     */
    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        initView(context)
    }

    private fun initView(context: Context) {
        // If the patch hook returns isSupported, the layout is not inflated, and any later access
        // to the synthetic child views would find nothing.
        if (PatchProxy.proxy(arrayOf(context), this,
                        changeQuickRedirect, false, 14765, arrayOf(Context::class.java), Void.TYPE).isSupported) {
            return
        }
        // Passing this as the root attaches the inflated layout as children of this
        // RelativeLayout.
        View.inflate(context, R.layout.mpc_view_cardview, this)
    }

    fun setCardBackgroundColor(resId: Int) {
        if (PatchProxy.proxy(arrayOf(resId), this,
                        changeQuickRedirect, false, 14766, arrayOf(Int::class.java), Void.TYPE).isSupported) {
            return
        }
        // resId must be a drawable or color resource id, because it goes straight to
        // setBackgroundResource.
        card_view.setBackgroundResource(resId)
    }

    /**
     * cityNo, cityName and userIsOpened come in as plain strings; tripType must be a decimal
     * integer string, since toInt() throws NumberFormatException on anything else.
     */
    fun setCarName(cityNo: String, tripType: String, cityName: String, isValid: String, userIsOpened: String) {
        if (PatchProxy.proxy(arrayOf(cityNo, tripType, cityName, isValid, userIsOpened), this,
                        changeQuickRedirect, false, 14767, arrayOf(String::class.java, String::class.java, String::class.java, String::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        // Stays empty when tripType matches neither METRO nor TRANSIT, and bindIsOpen then
        // receives an empty title.
        var cardname = ""
        when {
            tripType.toInt() == MpcCardType.METRO.type -> {
                card_body.setBackgroundResource(R.drawable.mpc_cardview_metro_bg)
                card_logo.setImageResource(R.drawable.mpc_icon_train)
                card_type.text = MpcCardType.METRO.cardname
                // The display name is the city name, then the type's cardname, then the suffix 码,
                // all joined with no separators.
                cardname = cityName + MpcCardType.METRO.cardname + "码"
                card_name.text = cardname
            }
            tripType.toInt() == MpcCardType.TRANSIT.type -> {
                card_body.setBackgroundResource(R.drawable.mpc_cardview_bus_bg)
                card_logo.setImageResource(R.drawable.mpc_icon_bus)
                card_type.text = MpcCardType.TRANSIT.cardname
                cardname = cityName + MpcCardType.TRANSIT.cardname + "码"
                card_name.text = cardname
            }
        }

        // Any non-empty value other than "1" marks the card unavailable; an empty string counts as
        // valid. This block gives the same result as bindIsValid below.
        if (!TextUtils.isEmpty(isValid) && "1" != isValid) {
            isvalid_view.visibility = View.VISIBLE
            card_canuse.visibility = View.GONE
        } else {
            isvalid_view.visibility = View.GONE
            card_canuse.visibility = View.VISIBLE
        }
        bindIsValid(isValid)
        // Passes an empty logo and an empty noRegImgUrl, so the text button to_open is shown
        // rather than an image. cardType is fixed at 1, so the open actions in bindIsOpen always
        // run for cards built here.
        bindIsOpen(cityNo, cardname, "", userIsOpened, cityName, tripType, "", 1, isValid)
    }

    /**
     * index only decides which exposure event is reported when an activity image is present;
     * cityCode and cityName are passed on to bindIsOpen unchanged.
     */
    fun bindData(item: MpcCityListModel.CityListItem.OpenTripItem, cityCode: String, cityName: String, index: Int) {
        if (PatchProxy.proxy(arrayOf(item, cityCode, cityName, index), this,
                        changeQuickRedirect, false, 14768, arrayOf(MpcCityListModel.CityListItem.OpenTripItem::class.java, String::class.java, String::class.java, Int::class.java), Void.TYPE).isSupported) {
            return
        }
        var eleid: Int
        when {
            item.tripType.toInt() == MpcCardType.METRO.type -> {
                card_body.setBackgroundResource(R.drawable.mpc_cardview_metro_bg)
                card_logo.setImageResource(R.drawable.mpc_icon_train)
                card_type.text = MpcCardType.METRO.cardname
            }
            item.tripType.toInt() == MpcCardType.TRANSIT.type -> {
                card_body.setBackgroundResource(R.drawable.mpc_cardview_bus_bg)
                card_logo.setImageResource(R.drawable.mpc_icon_bus)
                card_type.text = MpcCardType.TRANSIT.cardname
            }
        }
        // With a background image URL, the remote image covers the card and card_logo becomes
        // INVISIBLE, keeping its layout space rather than GONE.
        if (!TextUtils.isEmpty(item.bgImgUrl)) {
            card_body_online.visibility = View.VISIBLE
            card_logo.visibility = View.INVISIBLE
            Glide.with(this).load(item.bgImgUrl).into(card_body_online)
        } else {
            card_logo.visibility = View.VISIBLE
            card_body_online.visibility = View.GONE
        }
        card_name.text = item.tripName
        // The logoUrl check runs last, so it decides card_logo's final visibility. For example,
        // with bgImgUrl set and logoUrl empty, card_logo ends up VISIBLE again.
        if (!TextUtils.isEmpty(item.logoUrl)) {
            card_logo_online.visibility = View.VISIBLE
            card_logo.visibility = View.INVISIBLE
            // The placeholder and error drawables match the trip type, so a slow or failed logo
            // load still shows the train or bus icon; unknown types fall back to the train icon.
            when {
                item.tripType.toInt() == MpcCardType.METRO.type -> {
                    Glide.with(this).applyDefaultRequestOptions(RequestOptions().placeholder(R.drawable.mpc_icon_train).error(R.drawable.mpc_icon_train)).load(item.logoUrl).into(card_logo_online)
                }
                item.tripType.toInt() == MpcCardType.TRANSIT.type -> {
                    Glide.with(this).applyDefaultRequestOptions(RequestOptions().placeholder(R.drawable.mpc_icon_bus).error(R.drawable.mpc_icon_bus)).load(item.logoUrl).into(card_logo_online)
                }
                else -> {
                    Glide.with(this).applyDefaultRequestOptions(RequestOptions().placeholder(R.drawable.mpc_icon_train).error(R.drawable.mpc_icon_train)).load(item.logoUrl).into(card_logo_online)
                }
            }
        } else {
            card_logo.visibility = View.VISIBLE
            card_logo_online.visibility = View.GONE
        }
        // The activity banner is shown and clickable only when actImgUrl is non-empty. A click
        // does nothing unless actDetailUrl is also set.
        if (!TextUtils.isEmpty(item.actImgUrl)) {
            act_img.visibility = View.VISIBLE
            Glide.with(this).load(item.actImgUrl).into(act_img)
            act_img.setOnClickListener {
                if (PatchProxy.proxy(arrayOf(it), this,
                                changeQuickRedirect, false, 14774, arrayOf(View::class.java), Void.TYPE).isSupported) {
                    return@setOnClickListener
                }
                if (!TextUtils.isEmpty(item.actDetailUrl)) {
                    MpcCommonUtil.openUrl(context, item.actDetailUrl)
                }
            }
            // Reports an exposure event only for index 0, 1 or -1, each with its own element value
            // ("2", "4", "5"); any other index reports nothing.
            if (0 == index) {
                CustomUtils.doStatisticEvent(CustomUtils.EVENT_EXPOSURE, "ah30vMAAaa", "0lf38aw", "2", "", "")
            } else if (1 == index) {
                CustomUtils.doStatisticEvent(CustomUtils.EVENT_EXPOSURE, "ah30vMAAaa", "0lf38aw", "4", "", "")
            } else if (-1 == index) {
                eleid = 5
                CustomUtils.doStatisticEvent(CustomUtils.EVENT_EXPOSURE, "ah30vMAAaa", "0lf38aw", eleid.toString(), "", "")
            }
        } else {
            act_img.visibility = View.GONE
        }
        bindIsValid(item.isValid)
        // The parsed tripType becomes cardType, so in bindIsOpen the open actions run only when
        // tripType parses to 1.
        bindIsOpen(cityCode, item.tripName, item.logoUrl, item.userIsOpened, cityName, item.tripType, item.noRegImgUrl, item.tripType.toInt(), item.isValid)
    }

    /**
     * Sets up the open-state UI and click listeners. userIsOpened "1" makes the whole card open
     * the home screen; "3" runs the in-place open flow; any other value launches the open screen.
     * Clicks on the open controls act only when isValid is empty or "1", and only when cardType is
     * 1.
     */
    fun bindIsOpen(cityCode: String, title: String, logo: String, userIsOpened: String, cityName: String, tripType: String, noRegImgUrl: String, cardType: Int, isValid: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(cityCode, title, logo, userIsOpened, cityName, tripType, noRegImgUrl, cardType, isValid), this,
                        changeQuickRedirect, false, 14769, arrayOf(String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        when {
            // Opened user: both open controls are hidden, and the card body itself becomes the tap
            // target.
            !TextUtils.isEmpty(userIsOpened) && "1" == userIsOpened -> {
                to_open.visibility = View.GONE
                to_open_img.visibility = View.GONE
                card_body.setOnClickListener {
                    if (PatchProxy.proxy(arrayOf(it), this,
                                    changeQuickRedirect, false, 14775, arrayOf(View::class.java), Void.TYPE).isSupported) {
                        return@setOnClickListener
                    }
                    // The card is saved before navigation, so the stored card info is up to date
                    // when the home screen starts.
                    saveCardInfo(cityCode, tripType, title, logo)

                    val intent = Intent(context, MpcHomeV2Activity::class.java)
                    // The two boolean flags say whether the trip type is metro or transit; a type
                    // matching neither gives false for both.
                    val cityStatus = CityStatus(cityCode, cityName, tripType.toInt() == MpcCardType.METRO.type, tripType.toInt() == MpcCardType.TRANSIT.type)
                    // A fresh status model is built from an empty JSONObject and then marked as
                    // opened ("1") for this city, rather than read from a server reply.
                    val userstatus = UserOpenStsModel((JSONObject()))
                    userstatus.userSts = "1"
                    userstatus.cityNo = cityCode
                    OfflineCodeUtils.saveCityName(cityCode, cityName)
                    intent.putExtra("userStatus", userstatus)
                    intent.putExtra("CityStatus", cityStatus)
                    intent.putExtra("showSuccess", false)
                    context.startActivity(intent)
                    // Closes the city list after starting the home screen, so Back does not return
                    // to the list.
                    MpcCityListActivity.closeCityList()
                }
            }
            // Status "3": the open control is the noRegImgUrl image when that URL is set,
            // otherwise the text button. Both get the same handler.
            !TextUtils.isEmpty(userIsOpened) && "3" == userIsOpened -> {
                if (!TextUtils.isEmpty(noRegImgUrl)) {
                    to_open_img.visibility = View.VISIBLE
                    to_open.visibility = View.GONE
                    Glide.with(this).load(noRegImgUrl).into(to_open_img)
                } else {
                    to_open_img.visibility = View.GONE
                    to_open.visibility = View.VISIBLE
                }
                to_open.setOnClickListener {

                    if (PatchProxy.proxy(arrayOf(it), this,
                                    changeQuickRedirect, false, 14776, arrayOf(View::class.java), Void.TYPE).isSupported) {
                        return@setOnClickListener
                    }
                    if (TextUtils.isEmpty(isValid) || "1" == isValid) {
                        saveCardInfo(cityCode, tripType, title, logo)
                        if (cardType == 1) {
                            // Network is checked only on this path, and a toast then ends the
                            // click early before anything starts.
                            if (!MpcCommonUtil.isNetConnected()) {
                                ToastUtil.showMessage("未连接网络")
                                return@setOnClickListener
                            }
                            // The city is always registered with the METRO type here, whatever
                            // tripType holds.
                            MpcOpenUtil.setOpenCityParams(cityCode, cityName, MpcCardType.METRO.type.toString())
                            // startOpen2 needs the hosting Activity; the !! throws if the view's
                            // context does not wrap one. The callback acts only when success is
                            // true, and ignores msg.
                            MpcOpenUtil.startOpen2(getActivityFromContext(context)!!) { success, msg ->
                                if (PatchProxy.proxy(arrayOf<Any?>(success, msg), this,
                                                changeQuickRedirect, false, 14777, arrayOf(Boolean::class.java, String::class.java), Void.TYPE).isSupported) {
                                    return@startOpen2
                                }
                                if (success) {
                                    val intent = Intent(context, MpcHomeV2Activity::class.java)
                                    val cityStatus = CityStatus(cityCode, cityName, tripType.toInt() == MpcCardType.METRO.type, tripType.toInt() == MpcCardType.TRANSIT.type)
                                    val userstatus = UserOpenStsModel((JSONObject()))
                                    userstatus.userSts = "1"
                                    userstatus.cityNo = cityCode
                                    OfflineCodeUtils.saveCityName(cityCode, cityName)
                                    intent.putExtra("userStatus", userstatus)
                                    intent.putExtra("CityStatus", cityStatus)
                                    intent.putExtra("showSuccess", false)
                                    context.startActivity(intent)
                                    MpcCityListActivity.closeCityList()
                                }
                            }
                        }
                    }
                }

                // Same flow as the to_open handler, repeated for the image variant of the open
                // control.
                to_open_img.setOnClickListener {
                    if (PatchProxy.proxy(arrayOf(it), this,
                                    changeQuickRedirect, false, 14778, arrayOf(View::class.java), Void.TYPE).isSupported) {
                        return@setOnClickListener
                    }
                    if (TextUtils.isEmpty(isValid) || "1" == isValid) {
                        saveCardInfo(cityCode, tripType, title, logo)
                        if (cardType == 1) {
                            if (!MpcCommonUtil.isNetConnected()) {
                                ToastUtil.showMessage("未连接网络")
                                return@setOnClickListener
                            }
                            MpcOpenUtil.setOpenCityParams(cityCode, cityName, MpcCardType.METRO.type.toString())
                            MpcOpenUtil.startOpen2(getActivityFromContext(context)!!) { success, msg ->
                                if (PatchProxy.proxy(arrayOf<Any?>(success, msg), this,
                                                changeQuickRedirect, false, 14779, arrayOf(Boolean::class.java, String::class.java), Void.TYPE).isSupported) {
                                    return@startOpen2
                                }
                                if (success) {
                                    val intent = Intent(context, MpcHomeV2Activity::class.java)
                                    val cityStatus = CityStatus(cityCode, cityName, tripType.toInt() == MpcCardType.METRO.type, tripType.toInt() == MpcCardType.TRANSIT.type)
                                    val userstatus = UserOpenStsModel((JSONObject()))
                                    userstatus.userSts = "1"
                                    userstatus.cityNo = cityCode
                                    OfflineCodeUtils.saveCityName(cityCode, cityName)
                                    intent.putExtra("userStatus", userstatus)
                                    intent.putExtra("CityStatus", cityStatus)
                                    intent.putExtra("showSuccess", false)
                                    context.startActivity(intent)
                                    MpcCityListActivity.closeCityList()
                                }
                            }
                        }
                    }
                }

                // 拦截卡片本身的点击，不做处理
                card_body.setOnClickListener {
                }
            }
            else -> {
                // The listener is removed so the card body no longer opens the home screen if this
                // view was earlier bound as opened.
                card_body.setOnClickListener(null)
                if (!TextUtils.isEmpty(noRegImgUrl)) {
                    to_open_img.visibility = View.VISIBLE
                    to_open.visibility = View.GONE
                    Glide.with(this).load(noRegImgUrl).into(to_open_img)
                } else {
                    to_open_img.visibility = View.GONE
                    to_open.visibility = View.VISIBLE
                }
                to_open.setOnClickListener {
                    if (PatchProxy.proxy(arrayOf(it), this,
                                    changeQuickRedirect, false, 14780, arrayOf(View::class.java), Void.TYPE).isSupported) {
                        return@setOnClickListener
                    }
                    if (TextUtils.isEmpty(isValid) || "1" == isValid) {
                        saveCardInfo(cityCode, tripType, title, logo)
                        if (cardType == 1) {
                            // Unlike status "3", no network check happens here; the city, name and
                            // trip type go to MpcOpenActivity as intent extras.
                            val intent = Intent(context, MpcOpenActivity::class.java)
                            intent.putExtra("cityNo", cityCode)
                            intent.putExtra("cityName", cityName)
                            intent.putExtra("tripType", tripType)
                            context.startActivity(intent)
                        }
                    }
                }

                to_open_img.setOnClickListener {
                    if (PatchProxy.proxy(arrayOf(it), this,
                                    changeQuickRedirect, false, 14781, arrayOf(View::class.java), Void.TYPE).isSupported) {
                        return@setOnClickListener
                    }
                    if (TextUtils.isEmpty(isValid) || "1" == isValid) {
                        saveCardInfo(cityCode, tripType, title, logo)
                        if (cardType == 1) {
                            val intent = Intent(context, MpcOpenActivity::class.java)
                            intent.putExtra("cityNo", cityCode)
                            intent.putExtra("cityName", cityName)
                            intent.putExtra("tripType", tripType)
                            context.startActivity(intent)
                        }
                    }
                }
            }
        }
    }

    /**
     * Visibility follows the same rule as in setCarName. For example, "0" shows isvalid_view and
     * hides card_canuse, while "" or "1" does the reverse.
     */
    fun bindIsValid(isValid: String) {
        if (PatchProxy.proxy(arrayOf(isValid), this,
                        changeQuickRedirect, false, 14770, arrayOf(String::class.java), Void.TYPE).isSupported) {
            return
        }
        if (!TextUtils.isEmpty(isValid) && "1" != isValid) {
            isvalid_view.visibility = View.VISIBLE
            card_canuse.visibility = View.GONE
        } else {
            isvalid_view.visibility = View.GONE
            card_canuse.visibility = View.VISIBLE
        }
    }

    /**
     * Walks the ContextWrapper chain through baseContext until it finds an Activity. It returns
     * null for a null context or for a chain that holds no Activity.
     */
    fun getActivityFromContext(context: Context?): Activity? {
        var mContext = context
        while (mContext is ContextWrapper) {
            if (mContext is Activity) {
                return mContext
            }
            mContext = mContext.baseContext
        }
        return null
    }

    /**
     * Every click path in bindIsOpen calls this before navigating, so MpcSPUtil holds the last
     * tapped card's city, type, title and logo.
     */
    fun saveCardInfo(cityNo: String, type: String, title: String, logo: String) {
        if (PatchProxy.proxy(arrayOf(cityNo, type, title, logo), this,
                        changeQuickRedirect, false, 14771, arrayOf(String::class.java, String::class.java, String::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        MpcSPUtil.setCardInfo(cityNo, type, title, logo)
    }

    companion object {
        /**
         * Robust 热修复入口，由补丁在运行时注入
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
