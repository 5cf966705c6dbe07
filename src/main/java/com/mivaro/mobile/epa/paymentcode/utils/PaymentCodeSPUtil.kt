/*
 * Keeps payment-code settings in the app's private "common" SharedPreferences and encrypts the
 * sensitive ones with the signed-in user's logon id as password. Save paths wrap a value in a
 * one-field JSON object, encrypt it with PBE (fixed salt, 50 iterations), hex-encode it and store
 * it. Read paths reverse this through hex2byte, decrypt and JSONObject.optString. Both directions
 * share salt, ITERATIONSNUM and ALGORITHM, so stored ciphertext is only readable while all three
 * stay the same. Every method first calls PatchProxy.proxy and, when the result reports
 * isSupported, returns that result instead of running its own body.
 */
package com.mivaro.mobile.epa.paymentcode.utils

import android.content.Context
import android.text.TextUtils

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil
import com.mivaro.mobile.epa.kits.EpaKitsApplication
import com.mivaro.mobile.epa.kits.utils.LogUtils
import com.mivaro.mobile.epa.logon.util.LogonUserInfoUtil

import java.nio.charset.Charset
import java.security.Key
import java.security.spec.AlgorithmParameterSpec

import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.PBEParameterSpec

import org.json.JSONObject

/**
 * A Kotlin object, so one instance and one SharedPreferences handle serve the whole process.
 */
object PaymentCodeSPUtil {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    private val COMMON = "common"
    private val QR_CODE_PAY_STATUS = "QR_CODE_PAY_STATUS"
    // 被扫时显示的付款二维码url，用于付款码被扫界面显示二维码
    private val QR_COLLECT_MONEY_URL = "collect_money_qrCode_url"
    // 判断是否展开过付款码开关
    private val QR_COLLECT_MONEY_FIRST = "collect_money_is_first"
    // userId
    private val KEY_USERID = "KEY_USERID"
    /**
     * Stored as a Long through setValue and read with getLong, so writing another type under this
     * key would make getLong throw ClassCastException.
     */
    private val QR_CODE_PAY_QUERY_ORDER_DELAY = "QR_CODE_PAY_QUERY_ORDER_DELAY"
    // 默认查询时间
    private val QUERY_ORDER_DELAY = 500L
    // 免密授权码
    private val QR_CODE_PAY_AUTH_ID = "QR_CODE_PAY_AUTH_ID"
    // 免密授权码过期时间
    private val PAY_AUTH_EXPIRATION_TIME = "PAY_AUTH_EXPIRATION_TIME"
    // 密码密钥对称密钥
    private val QR_CODE_PAY_KEY_DATA = "QR_CODE_PAY_KEY_DATA"
    /**
     * Only "1" and "0" are ever written under QR_CODE_PAY_STATUS, and getPaymentSwitch compares
     * against "0" alone.
     */
    const val STATE_ON = "1"
    private val STATE_OFF = "0"

    var QR_OPEN = false

    // 加密算法
    private val ALGORITHM = "PBEWITHMD5andDES"

    /**
     * Must match between encrypt and decrypt; changing it makes values stored earlier fail to
     * decrypt, and getAuthId and getKeyData then return "".
     */
    private var ITERATIONSNUM: Int = 50

    // PBEWithMD5AndDES 需要8字节盐值
    private val defaultSalt = "SALT0000"

    private val salt: ByteArray

    /**
     * Kotlin's toByteArray uses UTF-8, so the eight ASCII characters become the eight bytes handed
     * to PBEParameterSpec.
     */
    init {
        salt = defaultSalt.toByteArray()
    }

    /**
     * Opened once, when the object is first initialised, so EpaKitsApplication.getInstance() must
     * already return the application by then.
     */
    private val mSP = EpaKitsApplication.getInstance().getSharedPreferences(COMMON, Context.MODE_PRIVATE)

    /**
     * Picks the put method by runtime type; null or any other type writes nothing, yet apply()
     * still runs on the empty editor. apply() updates the in-memory map at once, so a read right
     * after sees the new value.
     */
    private fun setValue(key: String, value: Any?) {
        if (PatchProxy.proxy(arrayOf(key, value), this, changeQuickRedirect, false, 15972, arrayOf(String::class.java, Any::class.java), Void.TYPE).isSupported) {
            return
        }
        val editor = (mSP ?: return).edit()
        when (value) {
            is String -> editor.putString(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Long -> editor.putLong(key, value)
            is Int -> editor.putInt(key, value)
            is Float -> editor.putFloat(key, value)
            else -> {
            }
        }
        editor.apply()
    }

    /**
     * 清除免密授权码
     */
    fun clearAuthId() {
        // Overwrites the three keys with empty strings instead of removing them; getAuthId and
        // getKeyData treat an empty stored value as absent and return "".
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 15973, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        val editor = mSP.edit()
        editor.putString(QR_CODE_PAY_AUTH_ID, "")
        editor.putString(PAY_AUTH_EXPIRATION_TIME, "")
        editor.putString(QR_CODE_PAY_KEY_DATA, "")
        // commit() is synchronous. If it reports failure, the same clear is written once more
        // with apply().
        if (!editor.commit()) {
            editor.apply()
        }
    }

    /**
     * 获取免密授权码
     */
    fun getAuthId(id: String? = null): String {
        // Password lookup order: the logon id from ExchangeRmdNumUtil, then, if blank and
        // isInSnjr() holds, the one from LogonUserInfoUtil, then the caller's id. Decryption only
        // works when this string equals the logon id encyptByLogonId used when saving.
        val result = PatchProxy.proxy(arrayOf(id), this, changeQuickRedirect, false, 15974, arrayOf(String::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        val mEncrypt = mSP.getString(QR_CODE_PAY_AUTH_ID, "")
        val user = ExchangeRmdNumUtil.getUser()
        var logsonIdStr = user.logonId
        if (PaymentCodeCommonUtil.isBlank(logsonIdStr) && PaymentCodeCommonUtil.isInSnjr()) {
            logsonIdStr = LogonUserInfoUtil.getUserLogonInfo()?.logonId
        }
        if (PaymentCodeCommonUtil.isBlank(logsonIdStr)) {
            logsonIdStr = id
        }
        // Checked after the id lookups, so those lookups run even when nothing is stored.
        if (TextUtils.isEmpty(mEncrypt)) {
            return ""
        }
        try {
            // A null password fails at !!, and a wrong one makes the cipher throw or yield text
            // JSONObject rejects; every such exception lands in the catch and the method returns
            // "". optString also gives "" if the field is missing.
            return JSONObject(decrypt(mEncrypt, logsonIdStr!!)).optString("payAuthId")
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.d(e.toString())
        }
        return ""
    }


    /**
     * 解密
     *
     * @param dataStr 16进制密文
     * @param keyWord String
     * @return String
     * @throws Exception
     */
    private fun decrypt(dataStr: String,keyWord:String): String? {
        val result = PatchProxy.proxy(arrayOf(dataStr,keyWord), this, changeQuickRedirect, false, 15975, arrayOf(String::class.java,String::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String?
        }

        // hex2byte returns null for odd-length or non-hex input; Cipher.doFinal then rejects the
        // null input, and the exception reaches the caller's catch.
        val data =hex2byte(dataStr)
        val key =toKey(keyWord)
        // Uses the same salt and iteration count as encrypt, which the key and IV derived here
        // need in order to match those used when the text was written.
        val paramSpec = PBEParameterSpec(salt, ITERATIONSNUM)
        val cipher = Cipher.getInstance(ALGORITHM)
        cipher.init(Cipher.DECRYPT_MODE, key, paramSpec as AlgorithmParameterSpec)
        val bytes = cipher.doFinal(data)
        return bytes?.toString(Charset.forName("UTF-8"));
    }

    /**
     * 获得秘密密钥
     *
     * @param keyWord String
     * @return Key
     * @throws Exception
     */
    private fun toKey(keyWord: String): Key {
        val result = PatchProxy.proxy(arrayOf(keyWord), this, changeQuickRedirect, false, 15976, arrayOf(String::class.java), Key::class.java)
        if (result.isSupported) {
            return result.result as Key
        }

        // The logon id text itself is the PBE password. Salt and iteration count are not part of
        // this key spec; they are applied at cipher init through PBEParameterSpec.
        val dks: PBEKeySpec = PBEKeySpec(keyWord.toCharArray())
        val keyFactory: SecretKeyFactory = SecretKeyFactory.getInstance(ALGORITHM)
        val secretKey = keyFactory.generateSecret(dks)
        return secretKey;
    }

    /**
     * 将 16进制字符串转换为byte数组
     *
     * @param datastr String
     * @return byte[]
     */
    private fun hex2byte(datastr: String?): ByteArray? {
        val result = PatchProxy.proxy(arrayOf(datastr), this, changeQuickRedirect, false, 15977, arrayOf(String::class.java), ByteArray::class.java)
        if (result.isSupported) {
            return result.result as ByteArray?
        }
        if (datastr == null) {
            return null
        }
        val str = datastr.trim()
        val len = str.length
        // Odd lengths such as 3 cannot split into pairs and give null, as does a string that is
        // empty after trim.
        if (len <= 0 || len % 2 != 0) {
            return null
        }
        val b = ByteArray(len / 2)

        try {
            var i = 0
            while (i < str.length) {
                // Example: "0AFF" has length 4, so b holds 2 bytes; "0x0A" decodes to 10 and
                // "0xFF" to 255, which toByte stores as -1.
                b[i / 2] = Integer.decode("0x" + str.substring(i, i + 2)).toByte()
                i += 2
            }
            return b
        } catch (e: Exception) {
            // Any pair Integer.decode rejects, such as one with a non-hex character, makes the
            // whole result null, not a partial array.
            return null
        }

    }

    /**
     * 将byte数组转换为16进制字符串
     *
     * @param b byte[]
     * @return String
     */
    private fun byte2hex(b: ByteArray): String {
        val result = PatchProxy.proxy(arrayOf(b), this, changeQuickRedirect, false, 15978, arrayOf(ByteArray::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }

        var stmp = ""
        val hs = StringBuilder()

        for (n in b.indices) {
            // The and 0xff maps a negative byte into 0..255: -1 becomes 255, giving "ff", while 10
            // gives "a", which is padded to "0a".
            stmp = Integer.toHexString(b[n].toInt() and 0xff)
            if (stmp.length == 1) {
                hs.append("0$stmp")
            } else {
                hs.append(stmp)
            }
        }
        // Output such as "FF0A" reads back through hex2byte, because Integer.decode accepts hex
        // digits in either case.
        return hs.toString().uppercase()
    }

    /**
     * 加密
     *
     * @param dataStr String
     * @param keyWord String
     * @return 16进制密文
     * @throws Exception
     */
    private fun encode(dataStr: String, keyWord: String): String {
        val result = PatchProxy.proxy(arrayOf(dataStr, keyWord), this, changeQuickRedirect, false, 15979, arrayOf(String::class.java, String::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }

        // Encoding with UTF-8 here matches the UTF-8 decoding in decrypt, so non-ASCII text
        // survives the round trip.
        val data = dataStr.toByteArray(charset("UTF-8"))
        val bytes = encrypt(data, keyWord, salt)
        // A null from encrypt is stored as "", which the readers treat as nothing stored.
        return if (bytes != null) byte2hex(bytes) else ""
    }

    /**
     * Takes its salt as a parameter, but decrypt always uses the shared salt field, so only output
     * made with that field can be read back here.
     */
    private fun encrypt(byteData: ByteArray, keyWord: String, salt: ByteArray): ByteArray? {
        val result = PatchProxy.proxy(arrayOf(byteData, keyWord, salt), this, changeQuickRedirect, false, 15980, arrayOf(ByteArray::class.java, String::class.java, ByteArray::class.java), ByteArray::class.java)
        if (result.isSupported) {
            return result.result as ByteArray?
        }

        // 获得密钥
        val key = toKey(keyWord)
        // 加密
        val paramSpec = PBEParameterSpec(salt, ITERATIONSNUM)
        val cipher = Cipher.getInstance(ALGORITHM)
        cipher.init(Cipher.ENCRYPT_MODE, key, paramSpec as AlgorithmParameterSpec)
        return cipher.doFinal(byteData)
    }

    // 付款码支付开关
    fun savePaymentSwitch(isOn: Boolean) {
        // The Boolean reaches PatchProxy boxed as a Byte of 1 or 0, while the declared parameter
        // type is primitive boolean.
        if (PatchProxy.proxy(arrayOf<Any?>((if (isOn) 1 else 0).toByte()), this, changeQuickRedirect, false, 15981, arrayOf(Boolean::class.javaPrimitiveType!!), Void.TYPE).isSupported) {
            return
        }
        setValue(QR_CODE_PAY_STATUS, if (isOn) STATE_ON else STATE_OFF)
    }

    // 获取支付开关，默认为true
    fun getPaymentSwitch(): Boolean {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 15982, arrayOf(), Boolean::class.javaPrimitiveType!!)
        if (result.isSupported) {
            return result.result as Boolean
        }

        // A missing key yields "", which is not "0", so the switch reads as on until
        // savePaymentSwitch(false) stores "0".
        return mSP.getString(QR_CODE_PAY_STATUS, "") != 0.toString()
    }

    // 保存被扫时显示url
    fun saveCollectMoneyUrl(url: String) {
        if (PatchProxy.proxy(arrayOf(url), this, changeQuickRedirect, false, 15983, arrayOf(String::class.java), Void.TYPE).isSupported) {
            return
        }
        // The key is QR_COLLECT_MONEY_URL followed by the current accountNo, so each account keeps
        // its own url, and collectMoneyUrl must see the same user to find it.
        setValue(QR_COLLECT_MONEY_URL + ExchangeRmdNumUtil.getUser().accountNo, url)
    }

    // 获取被扫时显示的付款url
    val collectMoneyUrl: String
        get() {
            val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 15984, arrayOf(), String::class.java)
            if (result.isSupported) {
                return result.result as String
            }
            // Gives "" when no url has been saved for the current account.
            return mSP.getString(QR_COLLECT_MONEY_URL + ExchangeRmdNumUtil.getUser().accountNo, "")
        }

    // 保存被扫界面开关是否是第一次打开
    fun saveCollectMoneyFirst(isFirst: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>((if (isFirst) 1 else 0).toByte()), this, changeQuickRedirect, false, 15985, arrayOf(Boolean::class.javaPrimitiveType!!), Void.TYPE).isSupported) {
            return
        }
        setValue(QR_COLLECT_MONEY_FIRST, isFirst)
    }

    // 获取被扫界面开关是否是第一次打开
    fun getCollectMoneyFirst(): Boolean {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 15986, arrayOf(), Boolean::class.javaPrimitiveType!!)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Reads as true until saveCollectMoneyFirst stores a value.
        return mSP.getBoolean(QR_COLLECT_MONEY_FIRST, true)
    }

    // 获取当前userId
    fun getEmployeeId(): String {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 15987, arrayOf(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // KEY_USERID is only read in this object, never written.
        return mSP.getString(KEY_USERID, "")
    }

    fun saveQueryOrderDelay(queryOrderDelay: Long) {
        if (PatchProxy.proxy(arrayOf(queryOrderDelay), this, changeQuickRedirect, false, 15988, arrayOf(Long::class.javaPrimitiveType!!), Void.TYPE).isSupported) {
            return
        }
        setValue(QR_CODE_PAY_QUERY_ORDER_DELAY, queryOrderDelay)
    }

    fun clearQueryOrderDelay() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 15989, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // Writes the 500 default explicitly instead of removing the key; getQueryOrderDelay
        // returns 500 either way.
        setValue(QR_CODE_PAY_QUERY_ORDER_DELAY, QUERY_ORDER_DELAY)
    }

    fun getQueryOrderDelay(): Long {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 15990, arrayOf(), Long::class.javaPrimitiveType!!)
        if (result.isSupported) {
            return result.result as Long
        }
        return mSP.getLong(QR_CODE_PAY_QUERY_ORDER_DELAY, QUERY_ORDER_DELAY)
    }

    fun getPayAuthExpirationTime(): String {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 15991, arrayOf(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // savePayCodeData stores this value as plain text, without encryption; it reads as ""
        // after clearAuthId or if nothing was saved.
        return mSP.getString(PAY_AUTH_EXPIRATION_TIME, "")
    }


    // 保存付款码信息  免密授权码、授权码过期时间、支付密钥密钥
    fun savePayCodeData(payAuthId: String, payAuthExpirationTime: String, keyData: String) {
        if (PatchProxy.proxy(arrayOf(payAuthId, payAuthExpirationTime, keyData), this, changeQuickRedirect, false, 15992, arrayOf(String::class.java, String::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        // The JSON field names "payAuthId" and "keyData" given here must match the names getAuthId
        // and getKeyData read with optString.
        val editor = mSP.edit()
        editor.putString(QR_CODE_PAY_AUTH_ID, encyptByLogonId(payAuthId, "payAuthId"))
        editor.putString(PAY_AUTH_EXPIRATION_TIME, payAuthExpirationTime)
        editor.putString(QR_CODE_PAY_KEY_DATA, encyptByLogonId(keyData, "keyData"))
        // On commit failure, the same values are written once more with apply(), without
        // encrypting them again.
        if (!editor.commit()) {
            editor.apply()
        }
    }

    /**
     * Uses only ExchangeRmdNumUtil's logon id as password, without the fallbacks the readers have;
     * when that id is empty the stored value is "". Example: data "abc" with key "keyData" is
     * encrypted as the JSON text {"keyData":"abc"}.
     */
    private fun encyptByLogonId(data: String, key: String): String {
        val result = PatchProxy.proxy(arrayOf(data, key), this, changeQuickRedirect, false, 15993, arrayOf(String::class.java, String::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        val user = ExchangeRmdNumUtil.getUser()
        val logonId = user?.logonId
        if (!TextUtils.isEmpty(logonId)) {
            val jsonObject = JSONObject()
            jsonObject.put(key, data)
            return encode(jsonObject.toString(), logonId!!)
        }
        return ""
    }

    /**
     * 获取密钥密钥key
     */
    fun getKeyData(id: String? = null): String {
        val result = PatchProxy.proxy(arrayOf(id), this, changeQuickRedirect, false, 15994, arrayOf(String::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // Same password lookup and failure handling as getAuthId; only the preference key and the
        // JSON field read differ.
        var mEncrypt = mSP.getString(QR_CODE_PAY_KEY_DATA, "")
        val user = ExchangeRmdNumUtil.getUser()
        var logonIdStr = user.logonId
        if (PaymentCodeCommonUtil.isBlank(logonIdStr) && PaymentCodeCommonUtil.isInSnjr()) {
            logonIdStr = LogonUserInfoUtil.getUserLogonInfo()?.logonId
        }
        if (PaymentCodeCommonUtil.isBlank(logonIdStr)) {
            logonIdStr = id
        }
        if (TextUtils.isEmpty(mEncrypt)) {
            return ""
        }

        try {
            return JSONObject(decrypt(mEncrypt, logonIdStr!!)).optString("keyData")
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.d(e.toString())
        }
        return ""
    }


}
