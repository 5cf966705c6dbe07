/*
 * Holds one tracking record's session, device, location, app, environment and counter values on
 * top of the response fields inherited from BaseTrackModel, and fills them from a JSONObject. A
 * new instance gets a sessionId from DeviceUtil.getCurrentTimeStr(). The JSON constructor then
 * runs setProperties, which runs the parent version first and then overwrites each field from its
 * key through JsonUtils. Every String property's setter, and setProperties, first asks Robust's
 * PatchProxy through this class's changeQuickRedirect whether the call is taken over, and stores
 * or parses only when it is not.
 */
package com.mivaro.mobile.epa.device.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.mivaro.mobile.epa.device.common.TrackConfig
import com.mivaro.mobile.epa.device.util.DeviceUtil
import com.mivaro.mobile.epa.device.util.JsonUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * Extends BaseTrackModel, so responseCode, responseMsg and isSuccess come from the parent, while
 * the fields below add the per-record context.
 */
class BaseDataModel : BaseTrackModel {
    /**
     * Appkey
     */
    var appKey: String = ""
        set(value) {
            // Each guarded setter passes the new value and its own method id to PatchProxy. When
            // the result reports isSupported, the setter returns at once and the backing field
            // keeps its old value; otherwise the assignment below runs.
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 11183, arrayOf(String::class.java), Void.TYPE).isSupported) {
                return
            }

            field = value
        }

    /**
     * sessionId
     */
    var sessionId: String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 11184, arrayOf(String::class.java), Void.TYPE).isSupported) {
                return
            }

            field = value
        }

    /**
     * 设备IP
     */
    var deviceIp: String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 11185, arrayOf(String::class.java), Void.TYPE).isSupported) {
                return
            }

            field = value
        }

    /**
     * 登录ID
     */
    var loginId: String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 11186, arrayOf(String::class.java), Void.TYPE).isSupported) {
                return
            }

            field = value
        }

    /**
     * 账号
     */
    var accountNo: String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 11187, arrayOf(String::class.java), Void.TYPE).isSupported) {
                return
            }

            field = value
        }

    /**
     * 省份名称
     */
    var provinceName: String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 11188, arrayOf(String::class.java), Void.TYPE).isSupported) {
                return
            }

            field = value
        }

    /**
     * 城市名称
     */
    var cityName: String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 11189, arrayOf(String::class.java), Void.TYPE).isSupported) {
                return
            }

            field = value
        }

    /**
     * 区县
     */
    var district: String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 11190, arrayOf(String::class.java), Void.TYPE).isSupported) {
                return
            }

            field = value
        }

    /**
     * 街道
     */
    var street: String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 11191, arrayOf(String::class.java), Void.TYPE).isSupported) {
                return
            }

            field = value
        }

    /**
     * 纬度
     */
    var latitude: String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 11192, arrayOf(String::class.java), Void.TYPE).isSupported) {
                return
            }

            field = value
        }

    /**
     * 经度
     */
    var longitude: String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 11193, arrayOf(String::class.java), Void.TYPE).isSupported) {
                return
            }

            field = value
        }

    /**
     * 栏目名称
     */
    var appName: String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 11194, arrayOf(String::class.java), Void.TYPE).isSupported) {
                return
            }

            field = value
        }

    /**
     * 渠道
     */
    var channelName: String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 11195, arrayOf(String::class.java), Void.TYPE).isSupported) {
                return
            }

            field = value
        }

    /**
     * ADID
     */
    var adId: String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 11196, arrayOf(String::class.java), Void.TYPE).isSupported) {
                return
            }

            field = value
        }

    /**
     * 上一版本名称
     */
    var previousVersionName: String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 11197, arrayOf(String::class.java), Void.TYPE).isSupported) {
                return
            }

            field = value
        }

    /**
     * 手机品牌
     */
    var cellPhoneType: String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 11198, arrayOf(String::class.java), Void.TYPE).isSupported) {
                return
            }

            field = value
        }

    /**
     * 运行环境类型
     */
    var environmentType = TrackConfig.URL_PRD

    /**
     * Set only from the appStartTime key in setProperties and left at 0 otherwise; it is kept
     * apart from appStartedTime, which reads its own key.
     */
    var appStartTime: Long = 0
    /**
     * 启动APP时间
     */
    var appStartedTime: Long = 0
    /**
     * 关闭APP时间
     */
    var appEndTime: Long = 0

    /**
     * Plain Int with no setter guard, set only from the httpsSwitch key in setProperties; an
     * object that never goes through it keeps 0.
     */
    var httpsSwitch: Int = 0

    /**
     * 是否debug模式
     */
    var isDebug: Boolean = false

    /**
     * 服务器时间
     */
    var serverTime: Long = 0

    /**
     * 最大条数
     */
    var maxCount = 100

    /**
     * utm参数
     */
    var utmParameter = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 11199, arrayOf(String::class.java), Void.TYPE).isSupported) {
                return
            }

            field = value
        }

    /**
     * 指纹支持
     */
    var supportFingerprint: Int = -1

    /**
     * 相机权限开关
     */
    var isCameraEnabled = 0

    /**
     * 手机是否安装易购客户端
     */
    var isEbuyInstalled = 0

    /**
     * 页面序号
     */
    var pageSequence: Long = 0

    /**
     * Chains to BaseTrackModel's no-argument constructor and then stamps sessionId through its
     * guarded setter. The JSON constructor runs this first, so the generated value is in place
     * before setProperties replaces it.
     */
    constructor() : super() {
        this.sessionId = DeviceUtil.getCurrentTimeStr()
    }

    /**
     * JSONObject构造
     * @param json 数据
     */
    constructor(json: JSONObject) : this() {
        // If a JSONException escapes setProperties, it is printed and swallowed. Fields assigned
        // before the failing key keep their parsed values, later ones keep their defaults, and the
        // caller still gets the object.
        try {
            setProperties(json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }


    /**
     * JSONObject目前处理方式
     *
     * @param json 属性
     */
    @Throws(JSONException::class)
    override fun setProperties(json: JSONObject) {
        // If PatchProxy takes this call, neither the parent's fields nor any field here is read
        // from json, so the object keeps its constructor values.
        if (PatchProxy.proxy(arrayOf(json), this, changeQuickRedirect, false, 11200, arrayOf(JSONObject::class.java), Void.TYPE).isSupported) {
            return
        }

        // Runs the parent first, so responseCode and responseMsg are set before the record's own
        // keys; an exception there stops parsing before any field below.
        super.setProperties(json)
        appKey = JsonUtils.getString(json, "appKey")
        // Replaces the id generated in the no-argument constructor, so a JSON-built object carries
        // the sessionId from json rather than the fresh timestamp.
        sessionId = JsonUtils.getString(json, "sessionId")
        deviceIp = JsonUtils.getString(json, "deviceIp")
        appStartTime = JsonUtils.getLong(json, "appStartTime")
        appStartedTime = JsonUtils.getLong(json, "appStartedTime")
        appEndTime = JsonUtils.getLong(json, "appEndTime")
        loginId = JsonUtils.getString(json, "loginId")
        accountNo = JsonUtils.getString(json, "accountNo")
        provinceName = JsonUtils.getString(json, "provinceName")
        cityName = JsonUtils.getString(json, "cityName")
        district = JsonUtils.getString(json, "district")
        street = JsonUtils.getString(json, "street")
        latitude = JsonUtils.getString(json, "latitude")
        longitude = JsonUtils.getString(json, "longitude")
        appName = JsonUtils.getString(json, "appName")
        channelName = JsonUtils.getString(json, "channelName")
        adId = JsonUtils.getString(json, "adId")
        previousVersionName = JsonUtils.getString(json, "previousVersionName")
        cellPhoneType = JsonUtils.getString(json, "cellPhoneType")
        // environmentType starts as TrackConfig.URL_PRD and is replaced here by the Int for the
        // environmentType key, so that default survives only on objects that never go through
        // setProperties.
        environmentType = JsonUtils.getInt(json, "environmentType")
        httpsSwitch = JsonUtils.getInt(json, "httpsSwitch")
        isDebug = JsonUtils.getBoolean(json, "isDebug")
        serverTime = JsonUtils.getLong(json, "serverTime")
        // maxCount's default of 100 is overwritten as well; after this line its value depends only
        // on what JsonUtils.getInt returns for maxCount.
        maxCount = JsonUtils.getInt(json, "maxCount")
        utmParameter = JsonUtils.getString(json, "utmParameter")
        supportFingerprint = JsonUtils.getInt(json,"supportFingerprint")
        isCameraEnabled = JsonUtils.getInt(json,"isCameraEnabled")
        // isEbuyInstalled is the last key read. pageSequence has no key here, so it keeps 0 or any
        // earlier assignment even on a JSON-built object.
        isEbuyInstalled = JsonUtils.getInt(json,"isEbuyInstalled")
    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
