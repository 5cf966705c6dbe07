/*
 * Keeps this module's settings in one private SharedPreferences file named by MPC: per-user city
 * lists, per-city card titles and logos, notification and permission flags, bottom icon data and
 * an encrypted offline metro model. The offline model is turned into JSON, encrypted with a
 * password-based cipher keyed by the current user's account number, and stored as uppercase hex.
 * getMetroData undoes the hex and the encryption, so reading needs the id the data was saved
 * under. Every write goes through setValue and is applied asynchronously.
 */
package com.mivaro.mobile.epa.mpc.utils

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil
import com.mivaro.mobile.epa.kits.EpaKitsApplication
import com.mivaro.mobile.epa.logon.util.LogonUserInfoUtil
import com.mivaro.mobile.epa.mpc.MpcInfo
import com.mivaro.mobile.epa.mpc.MpcUtil
import com.mivaro.mobile.epa.mpc.home.MpcHomeOfflineModel
import java.security.Key
import java.util.Locale
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.PBEParameterSpec

object MpcSPUtil {
    private val defaultSalt = "XXXXXXXX"
    private const val ALGORITHM = "PBEWITHMD5andDES"

    private const val METRO_DATA_NAME = "METRO_DATA"
    private const val MPC_CITYLIST_DATA = "MPC_CITYLIST_DATA"
    private const val MPC_NOTIFICATION_FLAG = "MPC_NOTIFICATION_FLAG"
    private const val MPC_BOTTOM_ICONS_PREX = "MPC_BOTTOM_ICONS"
    private const val MPC_PERMISSION_FLAG = "MPC_PERMISSION_FLAG"
    private const val MPC_CITY_CARDS_TITLE = "MPC_CITY_CARDS_TITLE_"
    private const val MPC_CITY_CARDS_LOGO = "MPC_CITY_CARDS_LOGO_"
    private const val MPC_PERMISSION_REQUEST_FLAG = "MPC_PERMISSION_REQUEST_FLAG"
    private val MPC_OFFLINE_DATA = "MPC_OFFLINE_DATA"

    private const val MPC = "mpc"
    private val salt: ByteArray = defaultSalt.toByteArray()
    /**
     * Encryption and decryption both take their parameters from salt and ITERATIONSNUM, so
     * changing either leaves data written earlier unreadable with the new values.
     */
    private var ITERATIONSNUM = 50

    /**
     * Picks the editor call by runtime type. Null or any type other than String, Boolean, Long,
     * Int or Float writes nothing, though apply still runs.
     */
    private fun setValue(key: String, value: Any?) {
        if (mSP != null) {
            val editor = mSP.edit()
            if (value is String) {
                editor.putString(key, value as String?)
            } else if (value is Boolean) {
                editor.putBoolean(key, java.lang.Boolean.valueOf(value))
            } else if (value is Long) {
                editor.putLong(key, java.lang.Long.valueOf(value))
            } else if (value is Int) {
                editor.putInt(key, Integer.valueOf(value))
            } else if (value is Float) {
                editor.putFloat(key, java.lang.Float.valueOf(value))
            }
            editor.apply()
        }
    }

    @Throws(java.lang.Exception::class)
    private fun decrypt(dataStr: String, keyWord: String): String? {
        // The input is the uppercase hex text produced by encode, so it is turned back into bytes
        // before decrypting.
        val byteData = hex2byte(dataStr)
        val key = toKey(keyWord)
        val pps = PBEParameterSpec(salt, ITERATIONSNUM)
        val cipher = Cipher.getInstance(ALGORITHM)
        cipher.init(Cipher.DECRYPT_MODE, key, pps)
        val data = cipher.doFinal(byteData)
        return if (data != null) {
            String(data)
        } else null
    }

    @Throws(java.lang.Exception::class)
    private fun toKey(keyWord: String): Key {
        val pbeSpec = PBEKeySpec(keyWord.toCharArray())
        val keyFac = SecretKeyFactory.getInstance(ALGORITHM)
        return keyFac.generateSecret(pbeSpec)
    }

    /**
     * Reads pairs of hex digits after trimming, e.g. "0A1F" gives bytes 10 and 31; "FF" decodes to
     * 255, and toByte wraps it to -1. Returns null for empty or odd-length input or for any pair
     * that is not hex.
     */
    private fun hex2byte(datastr: String?): ByteArray? {
        if (datastr == null) {
            return null
        }
        var str = datastr.trim()
        val len = str.length
        if (len <= 0 || len % 2 != 0) {
            return null
        }
        val b = ByteArray(len / 2)

        return try {
            var i = 0
            while (i < str.length) {
                b[i / 2] = Integer.decode("0x" + str.substring(i, i + 2)).toByte()
                i += 2
            }
            b
        } catch (e: Exception) {
            null
        }
    }

    private fun byte2hex(b: ByteArray): String {
        var hs = ""
        var stmp = ""
        for (n in b.indices) {
            // Masking with 0xFF maps a negative byte into 0..255, so -1 becomes "ff". Single
            // digits get a leading zero, so 10 becomes "0a", keeping each byte two characters wide
            // as hex2byte expects.
            stmp = Integer.toHexString(b[n].toInt() and 0XFF)
            hs = if (stmp.length == 1) {
                hs + "0" + stmp
            } else {
                hs + stmp
            }
        }
        return hs.uppercase(Locale.getDefault())
    }

    /**
     * Returns "" when encrypt yields null; getMetroData reads an empty stored value as no data.
     */
    private fun encode(dataStr: String, keyWord: String): String {
        val data = encrypt(dataStr.toByteArray(), keyWord, salt)
        if (data != null) {
            return byte2hex(data)
        }
        return ""
    }

    private fun encrypt(byteData: ByteArray, keyWord: String, salt: ByteArray): ByteArray? {

        val key = toKey(keyWord)
        val pps = PBEParameterSpec(salt, ITERATIONSNUM)
        val cipher = Cipher.getInstance(ALGORITHM)
        cipher.init(Cipher.ENCRYPT_MODE, key, pps)
        return cipher.doFinal(byteData)
    }


    /**
     * Without an account number nothing is saved, and any offline data stored earlier stays in
     * place.
     */
    fun saveMetroData(metroData: MpcHomeOfflineModel) {
        val user = ExchangeRmdNumUtil.getUser()
        val logonId = user?.accountNo
        if (!TextUtils.isEmpty(logonId)) {
            val data = metroData.toJsonString()
            val encryptId = encode(data, logonId!!)
            setValue(MPC_OFFLINE_DATA, encryptId)
        }
    }

    /**
     * Stores an empty string instead of removing the key; getMetroData treats empty as absent and
     * returns null.
     */
    fun clearMetroData() {
        setValue(MPC_OFFLINE_DATA, "")
    }

    fun saveMpcCityData(userNo: String, cityData: String) {
        setValue("$MPC_CITYLIST_DATA$userNo", cityData)
    }

    fun getMpcCityData(userNo: String): String {
        return getMSP().getString("$MPC_CITYLIST_DATA$userNo", "")
    }

    fun getMetroData(): MpcHomeOfflineModel? {
        var mEncrypt = getMSP().getString(MPC_OFFLINE_DATA, "")
        val user = ExchangeRmdNumUtil.getUser()
        var logonId: String? = user.accountNo
        // The stored value is checked before any key lookup, so an empty value returns null
        // without decrypting.
        if (TextUtils.isEmpty(mEncrypt)) return null
        if (TextUtils.isEmpty(logonId) && MpcUtil.MpcChannelType.MpcChannelEpa == MpcInfo.channel) {
            // On the EPA channel the data may be keyed by the logon id
            logonId = LogonUserInfoUtil.getUserLogonInfo().logonId
        }

        // A missing id or a failed decryption throws inside the try and becomes "", which makes
        // the method return null instead of throwing.
        val metroOrginalData = try {
            decrypt(mEncrypt!!, logonId!!)
        } catch (e: Exception) {
            ""
        } ?: ""
        if (TextUtils.isEmpty(metroOrginalData)) return null
        var metroDate: MpcHomeOfflineModel? = MpcHomeOfflineModel()
        // The model parsed from the decrypted JSON replaces the blank instance created above.
        metroDate = metroDate!!.parseString(metroOrginalData)
        return metroDate
    }

    fun setNotificationFlag(flag: Boolean) {
        setValue(MPC_NOTIFICATION_FLAG, flag)
    }

    fun getNotificationFlag(f: Boolean): Boolean {
        return getMSP().getBoolean(MPC_NOTIFICATION_FLAG, f)
    }

    fun setBottomIcons(value: String?) {
        // The value must be non-null; a null value throws before anything is written.
        setValue(MPC_BOTTOM_ICONS_PREX, value!!)
    }

    fun getBottomIcons(default: String): String? {
        return getMSP().getString(MPC_BOTTOM_ICONS_PREX, default)
    }

    /**
     * Keys join the prefix, cityNo and type, e.g. "MPC_CITY_CARDS_TITLE_" + "021" + "A". An empty
     * title keeps the title stored earlier, while an empty logo overwrites the stored logo with
     * "".
     */
    fun setCardInfo(cityNo: String, type: String, title: String, logo: String) {
        if (TextUtils.isEmpty(cityNo) || TextUtils.isEmpty(type)) return
        if (!TextUtils.isEmpty(title)) {
            setValue("$MPC_CITY_CARDS_TITLE$cityNo$type", title)
        }

        val logoKey = "$MPC_CITY_CARDS_LOGO$cityNo$type"
        if (!TextUtils.isEmpty(logo)) {
            setValue(logoKey, logo)
        } else {
            setValue(logoKey, "")
        }
    }

    /**
     * Returns null when cityNo or type is empty. Otherwise either element of the pair is null if
     * nothing was stored for it.
     */
    fun getCardInfo(cityNo: String, type: String): Pair<String?, String?>? {
        return if (TextUtils.isEmpty(cityNo) || TextUtils.isEmpty(type)) {
            null
        } else Pair<String?, String?>(
                getMSP().getString("$MPC_CITY_CARDS_TITLE$cityNo$type", null),
                getMSP().getString("$MPC_CITY_CARDS_LOGO$cityNo$type", null))

    }

    fun getCardInfoLogo(cityNo: String, type: String): String? {
        if (TextUtils.isEmpty(cityNo) || TextUtils.isEmpty(type)) return null
        return getMSP().getString("$MPC_CITY_CARDS_LOGO$cityNo$type", null)

    }

    /**
     * Works like the two-argument overload, except that a title that was never stored falls back
     * to defaultTitle.
     */
    fun getCardInfo(cityNo: String, type: String, defaultTitle: String): Pair<String?, String?>? {

        return if (TextUtils.isEmpty(cityNo) || TextUtils.isEmpty(type)) {
            null
        } else Pair<String?, String?>(
                getMSP().getString("$MPC_CITY_CARDS_TITLE$cityNo$type", defaultTitle),
                getMSP().getString("$MPC_CITY_CARDS_LOGO$cityNo$type", null))
    }

    fun setPermissionEnable(e: Boolean) {
        setValue(MPC_PERMISSION_FLAG, e)
    }

    /**
     * Reads false until setPermissionEnable has stored a value.
     */
    fun getPermissionEnable(): Boolean {

        return getMSP().getBoolean(MPC_PERMISSION_FLAG, false)
    }

    fun setPermissionRequestFlag(e: Boolean) {

        setValue(MPC_PERMISSION_REQUEST_FLAG, e)
    }

    /**
     * Reads false until setPermissionRequestFlag has stored a value.
     */
    fun getPermissionRequestFlag(): Boolean {

        return getMSP().getBoolean(MPC_PERMISSION_REQUEST_FLAG, false)
    }

    /**
     * Removes every key in the mpc file, including offline data, city lists, card info and flags,
     * not just the offline model.
     */
    fun clearData() {
        getMSP().edit().clear().apply()
    }

    /**
     * The property's getter would be compiled as getMSP and clash with the function below, so
     * JvmName renames it. The file is opened on first access, which needs the application instance
     * to exist by then.
     */
    @get:JvmName("lazyMSP")
    private val mSP: SharedPreferences by lazy {
        EpaKitsApplication.getInstance().getSharedPreferences(MPC, Context.MODE_PRIVATE)

    }

    private fun getMSP(): SharedPreferences {
        return mSP
    }
}
