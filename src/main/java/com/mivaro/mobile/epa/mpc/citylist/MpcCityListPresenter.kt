/*
 * Fetches the list of cities open for trips, splits it into a default city and the rest, and
 * reports the result to the bound view. sendQueryCityListReq builds an encrypted request and
 * queues it. Its success and error callbacks both go to onQueryCityListRsp. On a network error or
 * an empty list, the reply falls back to callbackOfflineData, which reads a copy cached per
 * account number. requestOffLineData reads the same cache synchronously and returns whether the
 * view got a result. The view is bound once, at construction.
 */
package com.mivaro.mobile.epa.mpc.citylist

import android.text.TextUtils

import com.android.volley.Response
import com.android.volley.VolleyError
import com.mivaro.mobile.epa.NetworkKits.net.NetDataHelper
import com.mivaro.mobile.epa.NetworkKits.net.VolleyErrorHelper
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController
import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog
import com.mivaro.mobile.epa.mpc.MpcInfo
import com.mivaro.mobile.epa.mpc.network.MpcNetworkConfig
import com.mivaro.mobile.epa.mpc.network.MpcNetworkRequest
import com.mivaro.mobile.epa.mpc.utils.MpcSPUtil

import java.net.URLEncoder
import java.util.ArrayList
import java.util.HashMap

import org.apache.http.NameValuePair
import org.apache.http.message.BasicNameValuePair
import org.json.JSONObject

class MpcCityListPresenter(private val cityListContractIView: MpcCityListContract.IView) : NetDataHelper(), MpcCityListContract.IPresenter {

    /**
     * Relative query path; it is combined with MpcNetworkConfig's ftis2TradeUrl when the request
     * URL is built.
     */
    private val URL_CITYLIST_INFO = "trip/getOpenCityListByUserNo?"

    init {
        // Registers this presenter with the view as soon as it is constructed, so the view can
        // call back into it.
        cityListContractIView.setPresenter(this)
    }

    /**
     * Shows the Volley error text and closes the shared progress dialog.
     */
    override fun onErrorResponse(error: VolleyError) {
        cityListContractIView.showMsg(VolleyErrorHelper.getMessage(error))
        ProgressViewDialog.getInstance().dismissProgressDialog()
    }

    /**
     * 请求城市列表
     */
    override fun sendQueryCityListReq(cityName: String, channelId: String, versionNo: String) {
        val oriMap = HashMap<String, String>()
        oriMap["cityName"] = cityName
        // The channel value sent comes from MpcInfo.sourceChannelId, not from the channelId
        // argument.
        oriMap["channelId"] = MpcInfo.sourceChannelId
        oriMap["versionNo"] = versionNo
        val reqList = ArrayList<NameValuePair>()
        // The parameter map is turned into JSON, encrypted with pbeLocalEncrypt, then URL-encoded
        // as UTF-8, so the ciphertext can travel as the single query value "data".
        val paramsStr = URLEncoder.encode(EpaEncrypt.pbeLocalEncrypt(JSONObject(oriMap as Map<*, *>).toString()), "utf-8")
        reqList.add(BasicNameValuePair("data", paramsStr))
        val reqUrl = builderUrl(MpcNetworkConfig.instance.ftis2TradeUrl, URL_CITYLIST_INFO, reqList)

        try {
            // Both listeners go to one handler and carry cityName, which that handler needs for
            // the current-city support check.
            val networkRequest = MpcNetworkRequest(reqUrl, Response.Listener { response ->
                onQueryCityListRsp(response, null, cityName)
            }, Response.ErrorListener { error ->
                onQueryCityListRsp(null, error, cityName)
            })
            VolleyRequestController.getInstance().addToRequestQueueWithoutCache(networkRequest, this)
        } catch (e: Exception) {

        }
    }

    /**
     * 请求结果回调
     */
    private fun onQueryCityListRsp(response: NetworkBean?, error: VolleyError?, cityName: String) {
        // A transport error or a missing body is not reported as failure straight away; the cached
        // list for the logged-in account is tried first.
        if (error != null || response == null) {
            callbackOfflineData(cityName)
            return
        }
        try {
            // A server code other than "0000" is reported as failure with no cache fallback.
            if ("0000" != response.responseCode) {
                cityListContractIView.queryCityListFailed()
                return
            }
            val mpcCityListModel = MpcCityListModel(response.result)
            var defaultCityListItem: MpcCityListModel.CityListItem? = null
            val otherCityList: ArrayList<MpcCityListModel.CityListItem> = ArrayList<MpcCityListModel.CityListItem>()
            // This check runs before the cache is written, so an empty server list never
            // overwrites a good cached copy; it is handled like a network failure.
            if (mpcCityListModel.tripOpenList!!.size == 0) {
                callbackOfflineData(cityName)
                return
            }
            val user = ExchangeRmdNumUtil.getUser()
            val ano = user.accountNo
            // The cache is keyed by account number and written only when a user is logged in and
            // the list is non-empty.
            if (!TextUtils.isEmpty(ano)) {//有用户登录情况下，缓存数据
                MpcSPUtil.saveMpcCityData(ano, response.result.toString())
            }
            val size = mpcCityListModel.tripOpenList!!.size
            for (i in 0 until size) {
                // The item whose cityNo equals defaultCityNo becomes the default, and all other
                // items go to otherCityList. For example, with defaultCityNo "2" and cityNos 1, 2,
                // 3, the default is item 2 and the others are [1, 3]. If several items match, the
                // last one wins.
                if (mpcCityListModel.defaultCityNo.equals(mpcCityListModel.tripOpenList!![i].cityNo)) {//默认城市
                    defaultCityListItem = mpcCityListModel.tripOpenList!![i]
                } else {
                    otherCityList.add(mpcCityListModel.tripOpenList!![i])
                }
                // The support check is a case-sensitive substring test: "Hangzhou City" contains
                // "Hangzhou", so it is true. An empty list cityName also makes it true.
                if (cityName.contains(mpcCityListModel.tripOpenList!![i].cityName, false)) {//判断当前城市是否支持
                    mpcCityListModel.isCurrentCitySupport = true
                }
            }
            cityListContractIView.queryCityListSucceeded(mpcCityListModel.isCurrentCitySupport, defaultCityListItem, otherCityList)
            return
        } catch (e: Exception) {
            // Any exception while parsing the reply is reported as failure, including a null
            // tripOpenList hitting the !! operator.
            cityListContractIView.queryCityListFailed()
        }
    }

    /**
     * 返回本地数据
     */
    private fun callbackOfflineData(cityName: String) {
        val user = ExchangeRmdNumUtil.getUser()
        val ano = user.accountNo
        // With no logged-in account or no cached string, there is nothing to fall back on, so the
        // view gets failure.
        if (TextUtils.isEmpty(ano)) {
            cityListContractIView.queryCityListFailed()
            return
        }
        val mresponse = MpcSPUtil.getMpcCityData(ano)
        if (TextUtils.isEmpty(mresponse)) {
            cityListContractIView.queryCityListFailed()
            return
        }
        try {
            // Parses the raw result JSON saved earlier. Unlike the network path, an empty cached
            // list still reports success, with a null default item and an empty list.
            val mpcCityListModel = MpcCityListModel(JSONObject(mresponse))
            var defaultCityListItem: MpcCityListModel.CityListItem? = null
            val otherCityList: ArrayList<MpcCityListModel.CityListItem> = ArrayList<MpcCityListModel.CityListItem>()
            val size = mpcCityListModel.tripOpenList!!.size
            for (i in 0 until size) {
                if (mpcCityListModel.defaultCityNo.equals(mpcCityListModel.tripOpenList!![i].cityNo)) {//默认城市
                    defaultCityListItem = mpcCityListModel.tripOpenList!![i]
                } else {
                    otherCityList.add(mpcCityListModel.tripOpenList!![i])
                }
                if (cityName.contains(mpcCityListModel.tripOpenList!![i].cityName, false)) {//判断当前城市是否支持
                    mpcCityListModel.isCurrentCitySupport = true
                }
            }
            cityListContractIView.queryCityListSucceeded(mpcCityListModel.isCurrentCitySupport, defaultCityListItem, otherCityList)
            return
        } catch (e: Exception) {
            cityListContractIView.queryCityListFailed()
            return
        }
    }

    /**************************************************************************************
     * 离线数据
     */
    override fun requestOffLineData(cityName: String): Boolean {
        // Same cache logic as callbackOfflineData, but it returns false instead of notifying the
        // view of failure. It returns true only after queryCityListSucceeded has been called.
        val user = ExchangeRmdNumUtil.getUser()
        val ano = user.accountNo
        if (TextUtils.isEmpty(ano)) {
            return false
        }
        val mresponse = MpcSPUtil.getMpcCityData(ano)
        if (TextUtils.isEmpty(mresponse)) {
            return false
        }
        try {
            val mpcCityListModel = MpcCityListModel(JSONObject(mresponse))
            var defaultCityListItem: MpcCityListModel.CityListItem? = null
            val otherCityList: ArrayList<MpcCityListModel.CityListItem> = ArrayList<MpcCityListModel.CityListItem>()
            val size = mpcCityListModel.tripOpenList!!.size
            for (i in 0 until size) {
                if (mpcCityListModel.defaultCityNo.equals(mpcCityListModel.tripOpenList!![i].cityNo)) {//默认城市
                    defaultCityListItem = mpcCityListModel.tripOpenList!![i]
                } else {
                    otherCityList.add(mpcCityListModel.tripOpenList!![i])
                }
                if (cityName.contains(mpcCityListModel.tripOpenList!![i].cityName, false)) {//判断当前城市是否支持
                    mpcCityListModel.isCurrentCitySupport = true
                }
            }
            cityListContractIView.queryCityListSucceeded(mpcCityListModel.isCurrentCitySupport, defaultCityListItem, otherCityList)
            return true
        } catch (e: Exception) {

        }
        // Reached after a parse exception, so a corrupt cache yields false without a view
        // callback.
        return false
    }
}
