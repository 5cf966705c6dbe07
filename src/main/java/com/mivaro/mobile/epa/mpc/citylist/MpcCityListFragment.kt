/*
 * Shows the cities offered for the ride code, starting from the city passed in the arguments or,
 * when there is none, from the device's current location. initPageData reads the arguments into
 * fields, onViewCreated creates the presenter, and bindData then either queries at once or goes
 * through a permission check and a location lookup first. Every path ends in sendQueryCityListReq,
 * and the presenter answers through the private IView object. On success it fills the expandable
 * list and letter bar; on failure or a network error it shows a single default card. The flags
 * hasFailured, hasReturnlocation and needRefresh coordinate the location timeout, the one-time
 * fallback query and the retry after returning from system settings.
 */
package com.mivaro.mobile.epa.mpc.citylist

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.ActivityCompat
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.baidu.location.BDLocation
import com.mivaro.mobile.epa.kits.utils.LogUtils
import com.mivaro.mobile.epa.kits.utils.PermissionUtil
import com.mivaro.mobile.epa.kits.utils.ToastUtil
import com.mivaro.mobile.epa.kits.view.CustomAlertDialog
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog
import com.mivaro.mobile.epa.mpc.MpcInfo
import com.mivaro.mobile.epa.mpc.MpcUtil
import com.mivaro.mobile.epa.mpc.R
import com.mivaro.mobile.epa.mpc.base.MpcBaseFragment
import com.mivaro.mobile.epa.mpc.utils.MpcSPUtil
import com.mivaro.mobile.epa.mpc.utils.MpcStatisticUtil
import com.mivaro.mobile.epa.permission.SunnyPermissionImpl
import com.mivaro.mobile.epa.riskinfomodule.RiskInfoProxy
import com.mivaro.mobile.epa.verifypayment.util.ActivityUtil
import kotlinx.android.synthetic.main.mpc_fragment_city_list.*

class MpcCityListFragment : MpcBaseFragment() {

    // Assigned only by cityListContractIView.setPresenter. bindData reads it, so bindPresenter
    // must lead to that call before bindData runs, or the lateinit access throws.
    private lateinit var cityListContractIPresenter: MpcCityListContract.IPresenter
    private lateinit var rootView: View
    private var cityListAdapter: MpcBillListBusAdapter? = null
    // Read from the "source" argument and passed unchanged with every city list query.
    private var source = ""
    // City name with 市 removed, e.g. "南京市" becomes "南京". Empty means no city is known yet, which
    // sends bindData down the location path; locationFailuer also clears it.
    private var cityName = ""
    private var mpcCardType = 0
    // isValid, isOpen and isShowDefault arrive as "1"/"0" strings and only affect the default card
    // shown after a failed or errored query.
    private var isValid = "1"
    //是否有效
    private var isOpen = "1"
    //是否已开通
    private var isShowDefault = "0" //本地城市是否支持，标志是否展示默认城市
    // False when requestOffLineData reported true for the starting city, which suppresses every
    // later progress dialog from showProgressDialog.
    private var showDialog = true
    // Set when the user leaves for system settings so that the next onStart retries location;
    // reload clears it.
    var needRefresh = false


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.mpc_fragment_city_list, container, false)
        rootView = view ?: rootView
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // Must run before bindData, because bindData uses the presenter that this call provides.
        bindPresenter()
        bindData()

    }

    // Installed as the left button listener in initView; the left button finishes the host
    // activity.
    private val onClickListener = object : View.OnClickListener{
        override fun onClick(v: View) {
            when(v.id){
                R.id.btnCloseHomeCancel,
                R.id.btnCloseHomeConfirm -> {}
                R.id.mLeftBtn ->{
                    activity!!.finish()
                }
            }
        }
    }

    private fun initView() {
        setTitleText("乘车码")
        setLeftButton(onClickListener)
    }

    private fun bindPresenter() {
        // The presenter receives the view object, and cityListContractIPresenter is filled only
        // when setPresenter is called on that object.
        MpcCityListPresenter(cityListContractIView)
    }

    /**
     * 权限申请弹出框
     */
    private fun showPermissionDialog() {
        // Shows no dialog itself. A stored enable flag decides between starting location and going
        // straight to the fallback query.
        if (MpcSPUtil.getPermissionEnable()) {
            location()
        } else {//没有权限
            locationFailuer()
        }
    }

    private fun bindData() {
        // Offline data is requested first with the possibly empty city name. Its result only
        // decides whether progress dialogs appear for the network query that follows.
        showDialog = !cityListContractIPresenter.requestOffLineData(cityName)
        // With no city argument the city must come from location; otherwise the list is queried
        // directly.
        if (TextUtils.isEmpty(cityName)) {
            showPermissionDialog()
        } else {
            cityListContractIPresenter.sendQueryCityListReq(cityName, source, MpcInfo.appVersionName)
            showProgressDialog()
        }
    }

    override fun initPageData() {
        super.initPageData()
        val mBundle = arguments
        source = mBundle?.getString("source") ?: ""
        cityName = mBundle?.getString("cityName") ?: ""
        // replace drops every 市 in the name, not just a trailing one.
        if (cityName.contains("市")) {
            cityName = cityName.replace("市", "")
        }
        // Missing arguments fall back to 0, "1", "1" and "0" respectively.
        mpcCardType = mBundle?.getInt("mpcCardType") ?: 0
        isValid = mBundle?.getString("mpcIsValid") ?: "1"
        isOpen = mBundle?.getString("mpcIsOpen") ?: "1"
        isShowDefault = mBundle?.getString("mpcIsDefault") ?: "0"
    }

    override fun onResume() {
        super.onResume()
        MpcStatisticUtil.onResume(activity as Activity, "地铁码-城市列表页")
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, but only acts after the settings button has set needRefresh.
        reload()
    }

    private fun reload() {
        if (needRefresh) {
            LogUtils.e(TAG, "需要重新刷新数据")
            // Location is retried only when no city has been found yet and the permission is now
            // granted.
            if (TextUtils.isEmpty(cityName)) {
                if (PermissionUtil.hasSelfPermissions(activity!!, PERMISSION_LOCATION)) {
                    getLocationInfo()
                }
            }
        }
        // Cleared on every start, so one trip to settings triggers at most one retry.
        needRefresh = false
    }

    override fun onPause() {
        super.onPause()
        MpcStatisticUtil.onPause(activity as Activity)
    }


    // REQUESTCODE_LOCATION is matched again in onRequestPermissionsResult.
    val PERMISSION_LOCATION = "android.permission.ACCESS_FINE_LOCATION"
    val REQUESTCODE_LOCATION = 2

    private fun location() {
        LogUtils.e(TAG, "开始走定位")
        // Runtime permission checks apply only from API 23. Earlier versions hold the permission
        // from install and go straight to location.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val hasLocationPermission = activity!!.checkSelfPermission(PERMISSION_LOCATION)
            if (hasLocationPermission != PackageManager.PERMISSION_GRANTED) {//未授权
                LogUtils.e(TAG, "开始申请权限")
                // The answer arrives in onRequestPermissionsResult with request code 2.
                requestPermissions(arrayOf(PERMISSION_LOCATION), REQUESTCODE_LOCATION)
            } else {//已授权
                getLocationInfo()
            }
        } else {
            getLocationInfo()
        }
    }

    private fun getLocationInfo() {
        LogUtils.e(TAG, "getLocationInfo")
        // The EPA channel uses asynchronous location through RiskInfoProxy. Every other channel
        // reads a city synchronously from RiskInfoProxy.getCity.
        if (MpcInfo.channel == MpcUtil.MpcChannelType.MpcChannelEpa) {
            // epa渠道
            try {
                // Probes for the location class. If it is absent, the ClassNotFoundException is
                // printed and no query is sent.
                val locationClass = Class.forName("com.baidu.location.BDLocation")
                if (locationClass != null) {
                    showProgressDialog()
                    RiskInfoProxy.startBaiduLocation(activity, object : RiskInfoProxy.BaiduLocationListener {
                        override fun success(bdLocation: BDLocation) {
                            RiskInfoProxy.stopBaiduLocation()
                            ProgressViewDialog.getInstance().dismissProgressDialog()
                            // Results that arrive after the timeout below has already fallen back
                            // are ignored.
                            if (hasReturnlocation) return
                            //当前城市
                            if (TextUtils.isEmpty(cityName)) {
                                cityName = bdLocation.city ?: ""
                                if (cityName.contains("市")) {
                                    cityName = cityName.replace("市", "")
                                }
                                if (!TextUtils.isEmpty(cityName)) {
                                    cityListContractIPresenter.sendQueryCityListReq(cityName, source, MpcInfo.appVersionName)
                                    showProgressDialog()
                                }
                            }
                        }

                        override fun fail() {
                            RiskInfoProxy.stopBaiduLocation()
                            ProgressViewDialog.getInstance().dismissProgressDialog()
                            if (hasReturnlocation) return
                            locationFailuer()
                        }
                    })
                    // Two-second timeout. It always stops location and dismisses the progress
                    // dialog. If there is still no city, it falls back via locationFailuer and
                    // sets hasReturnlocation so that late callbacks return early.
                    Handler().postDelayed(object : Runnable {
                        override fun run() {
                            if (activity != null && !ActivityUtil.isActivityDestory(activity)) {
                                RiskInfoProxy.stopBaiduLocation()
                                ProgressViewDialog.getInstance().dismissProgressDialog()
                                if (TextUtils.isEmpty(cityName)) {
                                    locationFailuer()
                                    hasReturnlocation = true
                                }
                            }
                        }
                    }, 2000)
                }
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            }

        } else {
            // An empty city here goes straight to the fallback query.
            val cityN = RiskInfoProxy.getCity()
            if (TextUtils.isEmpty(cityN)) {
                locationFailuer()
            } else {
                //当前城市
                if (TextUtils.isEmpty(cityName)) {
                    cityName = cityN
                    if (cityName.contains("市")) {
                        cityName = cityName.replace("市", "")
                    }
                    if (!TextUtils.isEmpty(cityName)) {
                        cityListContractIPresenter.sendQueryCityListReq(cityName, source, MpcInfo.appVersionName)
                        showProgressDialog()
                    }
                }
            }


        }
    }


    // hasFailured lets locationFailuer run once per fragment instance; hasReturnlocation marks
    // that the timeout has already fallen back.
    private var hasFailured = false
    private var hasReturnlocation = false

    fun locationFailuer() {
        // Later calls do nothing, e.g. the deny dialog's cancel button after
        // onRequestPermissionsResult has already fallen back.
        if (hasFailured) return
        // Cleared so that the fallback query is sent without a city name, even if one was set
        // before.
        cityName = ""
        //默认城市
        cityListContractIPresenter.sendQueryCityListReq(cityName, source, MpcInfo.appVersionName)
        showProgressDialog()
        hasFailured = true

    }


    /**
     * 定位权限返回
     *
     * @param requestCode 请求码
     * @param permissions 权限
     * @param grantResults 授权结果
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        LogUtils.e(TAG, "申请权限返回")
        // An empty result array means the request was cancelled, so neither location nor the
        // fallback starts.
        if (grantResults.isEmpty()) {//操作取消，但依旧走回调方法
            return
        }
        LogUtils.e(TAG, "定位权限返回")
        // Only the first result is checked, since only one permission is requested. Clearing the
        // request flag resets the deny state kept by checkDenyByUserForEver.
        if (requestCode == REQUESTCODE_LOCATION && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//定位
            MpcSPUtil.setPermissionRequestFlag(false)
            getLocationInfo()
            return
        }
        // Any other outcome first queries without a city, then checks for a permanent denial.
        locationFailuer()
        //拒绝
        checkDenyByUserForEver()
    }

    /**
     * 检查用户是否禁止了权限请求弹出框，即禁止了之后系统不会弹出框提示了
     */
    private fun checkDenyByUserForEver(): Boolean {
        // Read before it is overwritten below. The settings dialog therefore appears only when the
        // flag was already true, e.g. on a second permanent denial; the first one only sets the
        // flag.
        val showDenyDlg = MpcSPUtil.getPermissionRequestFlag()
        // 如果显示权限请求, 则返回false
        //不显示权限请求, 则返回true
        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity!!, PERMISSION_LOCATION)) {
            MpcSPUtil.setPermissionRequestFlag(true)
            if (showDenyDlg) {
                LogUtils.e(TAG, "权限申请，不再询问，弹出去允许弹框")
                CustomAlertDialog.showNoTitleTwoBtn(activity!!.fragmentManager, "您未开通定位权限，请先在系统设置中开启权限才能使用哦", "取消",
                        View.OnClickListener {
                            locationFailuer()
                        },
                        "去设置",
                        View.OnClickListener {
                            // needRefresh makes onStart retry location once the user comes back
                            // from settings.
                            needRefresh = true
                            startAppSettings()
                        }, true)
                // Both branches return true; false is returned only while the system may still
                // ask.
                return true
            }
            return true
        }
        return false
    }

    /**
     * 打开系统设置页面
     */
    private fun startAppSettings() {
        SunnyPermissionImpl.jumpSystemSettings(context)
    }

    private fun showProgressDialog() {
        // context is cast to Activity. The dialog is skipped when offline data was available.
        if (showDialog) {
            ProgressViewDialog.getInstance().showProgressDialog(context as Activity)
        }
    }

    companion object {
        private val TAG = MpcCityListFragment::class.java.simpleName
        /**
         * Exposes the simple class name used as the log tag.
         */
        fun getTAG(): String {
            return TAG
        }
    }

    /**
     * iview
     */
    private val cityListContractIView = object : MpcCityListContract.IView {
        // The only place the presenter field is set; this must happen before bindData.
        override fun setPresenter(iPresenter: MpcCityListContract.IPresenter) {
            cityListContractIPresenter = iPresenter
        }

        override fun showMsg(msg: String) {
            ToastUtil.showMessage(msg)
        }

        override fun queryCityListSucceeded(iscurrentSupport: Boolean, defaultCityItem: MpcCityListModel.CityListItem?,
                                            otherCityInfo: ArrayList<MpcCityListModel.CityListItem>) {
            // Answers may arrive after the fragment is detached or the activity is destroyed, in
            // which case nothing is touched.
            if (context != null && !ActivityUtil.isActivityDestory(activity)) {
                ProgressViewDialog.getInstance().dismissProgressDialog()
                relative_online.visibility = View.VISIBLE
                default_view.visibility = View.GONE
                // The letter bar is shown only when other cities exist; otherwise the logo takes
                // its place.
                if (otherCityInfo.size > 0) {
                    side_letter_bar.visibility = View.VISIBLE
                    mpc_logo.visibility = View.GONE
                }else{
                    side_letter_bar.visibility = View.GONE
                    mpc_logo.visibility = View.VISIBLE
                }
                // The adapter is created once and then reused. Later answers update its fields and
                // rebuild its letters with refreshLetterList before notifying, so getLetterList
                // below sees the new data.
                if (cityListAdapter == null) {
                    cityListAdapter = MpcBillListBusAdapter(context, iscurrentSupport, cityName, defaultCityItem, otherCityInfo)
                    city_list.setAdapter(cityListAdapter)
                } else {
                    cityListAdapter!!.isCurrentSupport = iscurrentSupport
                    cityListAdapter!!.defaultCityItem = defaultCityItem
                    cityListAdapter!!.citylist = otherCityInfo
                    cityListAdapter!!.cityName = cityName
                    cityListAdapter!!.refreshLetterList()
                    cityListAdapter!!.notifyDataSetChanged()
                }
                side_letter_bar.setLetterList(cityListAdapter!!.getLetterList())
                // 字母列表监听
                side_letter_bar.setOnLetterChangedListener {
                    val mAdapter: MpcBillListBusAdapter = cityListAdapter!!
                    val pos = mAdapter.getLetterPosition(it)
                    city_list.setSelectedGroup(pos)
                }
            }
        }

        // Hides the list and shows a single default card instead.
        override fun queryCityListFailed() {
            if (context != null && !ActivityUtil.isActivityDestory(activity)) {
                ProgressViewDialog.getInstance().dismissProgressDialog()
                relative_online.visibility = View.GONE
                default_view.visibility = View.VISIBLE
                mpc_logo.visibility = View.VISIBLE
                // When isShowDefault is "1", the card uses the fixed name 南京. Otherwise it uses
                // cityName, which may be empty after locationFailuer, and also shows it as the
                // location text.
                if ("1" == isShowDefault) {   //展示默认城市
                    default_card.setCarName("025", mpcCardType.toString(), "南京", isValid, isOpen)
                } else {
                    default_location.text = cityName
                    default_card.setCarName("025", mpcCardType.toString(), cityName, isValid, isOpen)
                }
            }
        }

        // Shows the same display as queryCityListFailed.
        override fun onNetworkError() {
            if (context != null && !ActivityUtil.isActivityDestory(activity)) {
                ProgressViewDialog.getInstance().dismissProgressDialog()
                relative_online.visibility = View.GONE
                default_view.visibility = View.VISIBLE
                mpc_logo.visibility = View.VISIBLE
                if ("1" == isShowDefault) {   //展示默认城市
                    default_card.setCarName("025", mpcCardType.toString(), "南京", isValid, isOpen)
                } else {
                    default_location.text = cityName
                    default_card.setCarName("025", mpcCardType.toString(), cityName, isValid, isOpen)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Location is only started for the EPA channel, so only that channel stops it here.
        if (MpcInfo.channel == MpcUtil.MpcChannelType.MpcChannelEpa) {
            RiskInfoProxy.stopBaiduLocation()
        }

    }
}
