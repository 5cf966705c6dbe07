/*
 * Stores offline transit codes and related city and account settings in one private
 * SharedPreferences file, encrypting each code with a password-based cipher whose password is the
 * current login id. save encrypts a code under a key built from login id, city code and type,
 * records that key as the last used one, then sets the matching flag in a per-login JSON city
 * list; del blanks codes and clears those flags. getAvailableOne reads this state back: first the
 * last-used key, then every listed city, returning the first decrypted code that MpcCommonUtil
 * accepts. Because the login id is part of each code key and is the cipher password, a code is
 * found and decrypted only under the account that saved it. The remaining methods are plain
 * getters and setters over key prefixes joined with city code, type or login id.
 */
package com.mivaro.mobile.epa.mpc.utils

import android.content.Context
import android.text.TextUtils
import com.mivaro.mobile.epa.kits.EpaKitsApplication
import com.mivaro.mobile.epa.mpc.entity.AvailableOfflineCode
import com.mivaro.mobile.epa.mpc.home.MpcHomeOfflineModel
import org.json.JSONArray
import org.json.JSONObject
import java.security.Key
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.PBEParameterSpec

/**
 *
 *离线码
 *
 */
object OfflineCodeUtils {

    /**
     * Opened on first use from the application instance, so nothing touches storage until a method
     * is called; every method here shares this one file.
     */
    private val spTool by lazy {
        EpaKitsApplication.getInstance().getSharedPreferences(MPC, Context.MODE_PRIVATE)
    }
    /*-----inner key----*/
    private const val INNER_KEY_CITY_CODE = "CITY_CODE"
    /**
     * These type names serve both as the last segment of getKey and as the boolean field names
     * inside each city list entry, so renaming one changes both formats.
     */
    private const val TYPE_BUS = "BUS"
    private const val TYPE_METRO = "METRO"
    /**
     * Name of the preferences file; clearData empties the whole file, not only the current login's
     * entries.
     */
    private const val MPC = "MPC_DATA"

    /*------key----*/
    private const val KEY_LAST_ORDER_ID = "MPC_LAST_ORDER_"
    /**
     * Prefixes ending in an underscore are completed at the call site with city code, type or
     * login id.
     */
    private const val KEY_CARD_IFNO = "MPC_CARD_INFO_"
    private const val KEY_GOODS_TYPE = "MPC_GOODS_TYPE"
    private const val KEY_LIST = "MPC_OFFLINE_LIST"
    private const val KEY_LAST = "MPC_OFFLINE_LAST"
    private const val KEY_CODE = "MPC_OFFLINE_CODE"
    private const val KEY_REFRESH_PERIOD = "MPC_REFRESH_PERIOD"
    private const val CITY_PREF = "CITY_NAME_"
    private const val KEY_CITY_NOT_MATCH_TIP = "MPC_CITY_MATCH_"
    private const val KEY_EPA_LOGINID = "MPC_EPA_LOGINID"
    private const val KEY_RONGHE_CUSTNO = "MPC_RONGHE_CUSTNO"
    private const val KEY_RONGHE_LOGINID = "MPC_RONGHE_LOGINID"
    private const val KEY_RONGHE_LOGINID_MAP = "MPC_RONGHE_LOGINID_MAP_"
    /*----crypto---*/
    private const val defaultSalt = "sn201209"
    /**
     * Read by both encrypt and decrypt, so changing it, or the salt, leaves codes already stored
     * undecryptable.
     */
    private var ITERATIONSNUM = 50
    private val salt = defaultSalt.toByteArray()
    private const val ALGORITHM = "PBEWITHMD5andDES"

    /**
     * Only String, Boolean, Long, Int and Float are written; any other type, or null, puts
     * nothing, though the edit is still applied. Deletions in this file write an empty string,
     * which readers treat as absent through TextUtils.isEmpty.
     */
    private fun setValue(key: String, value: Any?) {
        spTool.edit().apply {
            when (value) {
                is String -> putString(key, value)
                is Boolean -> putBoolean(key, value)
                is Long -> putLong(key, value)
                is Int -> putInt(key, value)
                is Float -> putFloat(key, value)
            }
            // apply updates the in-memory map at once and writes to disk in the background, so a
            // read right after a save already sees the new value.
            apply()
        }
    }

    /**
     * @param dataStr 需要解密的数据
     * @param keyWord 密钥
     * @return 解密结果
     */
    private fun decrypt(dataStr: String, keyWord: String): String? {
        // Returns null for an empty input or a string hex2byte rejects. Cipher exceptions, such as
        // those from a mismatched password, are not caught here and reach the caller.
        if (TextUtils.isEmpty(dataStr))
            return null
        val byteData = hex2byte(dataStr)
        val key = toKey(keyWord)
        return byteData?.let {
            val paramSpec = PBEParameterSpec(salt, ITERATIONSNUM)
            val cipher = Cipher.getInstance(ALGORITHM)
            // Salt and iteration count must match the ones encrypt used for this ciphertext.
            cipher.init(Cipher.DECRYPT_MODE, key, paramSpec)
            String(cipher.doFinal(it))
        }

    }

    /**
     * 利用密钥字符串产生密钥
     *
     * @param keyWord 密钥
     * @return key对象
     * @throws Exception
     */
    private fun toKey(keyWord: String): Key {
        // The keyword is the PBE password only; salt and iteration count are supplied later
        // through PBEParameterSpec when the cipher is initialised.
        val cs = keyWord.toCharArray()
        val keySpec = PBEKeySpec(cs)
        val keyFactory = SecretKeyFactory
            .getInstance(ALGORITHM)
        val key = keyFactory.generateSecret(keySpec)
        return key
    }

    /**
     * 将16进制的字符串变成字节数组
     *
     * @param datastr 16进制的字符串
     * @return 字节数组
     */
    private fun hex2byte(datastr: String): ByteArray? {
        // Parses two hex digits per byte, so "0A1F" gives the bytes 0x0A and 0x1F.
        var datastr = datastr
        datastr = datastr.trim()
        val len = datastr.length
        // An empty string, or one of odd length such as "ABC", cannot form whole bytes and gives
        // null.
        if (len <= 0 || len % 2 != 0) {
            return null
        }
        val b = ByteArray(len / 2)
        try {
            // Only even indexes do work, and each one reads its own character and the next; the
            // even length checked above keeps i + 1 in range.
            for (i in 0 until datastr.length) {
                if (i % 2 == 0) {
                    b[i / 2] = Integer.decode("0x" + datastr[i] + datastr[i + 1]).toByte()
                }
            }
            return b
        } catch (e: Exception) {
            // A non-hex pair such as "ZZ" makes Integer.decode throw, so the whole result is null
            // rather than a partial array.
            return null
        }

    }

    /**
     * 将byte 字节转化为 hex 字符串
     */
    private fun byte2hex(b: ByteArray): String {
        val hs = StringBuilder()
        for (n in b) {
            // Masking with 0xFF turns a negative byte such as -1 into 255 ("ff") instead of a
            // sign-extended value.
            val stmp = Integer.toHexString(n.toInt() and 0xFF)
            if (stmp.length == 1)
                hs.append("0$stmp")
            else
                hs.append(stmp)
        }
        // Single-digit values are zero-padded, so 5 becomes "05" and every byte gives exactly two
        // characters; output is uppercase, which hex2byte also accepts.
        return hs.toString().uppercase()
    }

    /**
     * Encrypts the UTF-8 bytes of the text and returns them as hex. This is the exact reverse of
     * decrypt, and an empty string comes back when encrypt yields null.
     */
    private fun encode(dataStr: String, keyWord: String): String {
        val data = encrypt(dataStr.toByteArray(), keyWord, salt)
        return if (data != null) byte2hex(data) else ""
    }

    /**
     * @param byteData 需要加密的数据
     * @param keyWord  密钥
     * @return 加密结果
     * @throws Exception
     */
    private fun encrypt(byteData: ByteArray, keyWord: String, salt: ByteArray): ByteArray? {
        // Uses the same algorithm, salt and iteration count as decrypt; only the mode differs.
        val key = toKey(keyWord)
        val paramSpec = PBEParameterSpec(salt, ITERATIONSNUM)
        val cipher = Cipher.getInstance(ALGORITHM)
        cipher.init(Cipher.ENCRYPT_MODE, key, paramSpec)
        return cipher.doFinal(byteData)
    }

    fun saveCityName(cityCode: String, cityName: String) {
        setValue("$CITY_PREF$cityCode", cityName)
    }

    /**
     * Gives an empty string when no name was saved for this city code.
     */
    fun getCityName(cityCode: String): String? =
        spTool.getString("$CITY_PREF$cityCode", "")

    /**
     * Writes nothing when there is no login id, because that id is the encryption password. The
     * caller picks the key; it is not built with getKey here.
     */
    fun saveMetroData(key: String, metroData: MpcHomeOfflineModel) {
        val logonId = MpcAccountUtil.getLastLoginId()
        if (!TextUtils.isEmpty(logonId)) {
            val s = metroData.toJsonString()
            val encryptId = encode(s, logonId!!)
            setValue(key, encryptId)
        }
    }

    /**
     * With login id "u1", city "C1" and type "BUS", the key is "u1-MPC_OFFLINE_CODE-C1-BUS".
     */
    private fun getKey(cityCode: String, type: String): String {
        val logonId = MpcAccountUtil.getLastLoginId()
        return "$logonId-$KEY_CODE-$cityCode-$type"
    }


    /**
     * 从key获取cityCode
     */
    private fun resolveKeyForCityNo(key: String?): String? {
        // Splitting "u1-MPC_OFFLINE_CODE-C1-BUS" on "-" gives four parts, and index 2 is "C1".
        // This holds only while the login id and city code contain no dash.
        if (key == null) return null
        if (key.contains("-")) {
            val vs = key.split("-")
            if (vs.size > 3) return vs[2]
        }
        return null
    }

    /**
     * 从key获取cityName
     */
    private fun resolveKeyForCityName(key: String?): String? {
        if (key == null) return null
        if (key.contains("_")) {
            val vs = key.split("-")
            if (vs.size >= 3) return vs[2]
        }
        return null

    }

    /**
     * The login id must be non-null here, or !! throws before anything is written. The code is
     * written first, then marked as last used, then flagged in the city list, so getAvailableOne
     * can find it by either route.
     */
    fun save(cityCode: String, type: String, code: String) {
        val logonId = MpcAccountUtil.getLastLoginId()
        val encryptCode = encode(code, logonId!!)
        setValue(getKey(cityCode, type), encryptCode)
        //设置最 后一次更新
        updateLast(cityCode, type)
        //更新列表
        updateList(cityCode, type, true)
    }

    /**
     * An empty or null type blanks both the BUS and METRO codes and clears both flags. The city
     * entry stays in the list with its flags set to false.
     */
    fun del(cityCode: String, type: String?) {
        if (TextUtils.isEmpty(type)) {
            setValue(getKey(cityCode, TYPE_BUS), "")
            setValue(getKey(cityCode, TYPE_METRO), "")
            updateList(cityCode, null, false)
        } else {
            setValue(getKey(cityCode, type!!), "")
            updateList(cityCode, type, false)
        }

    }


    /**
     * 删除或者添加城市后，更新列表
     * @param cityCode 城市
     * @param type 类型
     * @param addOrDel 删除或者添加
     */
    private fun updateList(cityCode: String, type: String?, addOrDel: Boolean) {
        // The list lives under "{loginId}_MPC_OFFLINE_LIST" as a JSON array of objects such as
        // {"CITY_CODE":"C1","BUS":true}. Malformed stored JSON makes the JSONArray constructor
        // throw.
        val logonId = MpcAccountUtil.getLastLoginId()
        val listKey = "${logonId}_$KEY_LIST"
        val cacheListStr = spTool.getString(listKey, "")
        if (!TextUtils.isEmpty(cacheListStr)) {
            val cacheArray = JSONArray(cacheListStr)
            cacheArray?.let {
                if (it.length() > 0) {
                    //查看是否已存城市
                    var updated = false
                    for (i in 0 until it.length()) {
                        val cityObject = it.getJSONObject(i)
                        val cCode = cityObject.optString(INNER_KEY_CITY_CODE)
                        if (cityCode == cCode) {
                            updated = true
                            // For an existing city only the named type's flag changes: saving
                            // METRO for {"CITY_CODE":"C1","BUS":true} gives
                            // {"CITY_CODE":"C1","BUS":true,"METRO":true}.
                            if (TYPE_BUS == type)
                                cityObject.put(TYPE_BUS, addOrDel)
                            if (TYPE_METRO == type)
                                cityObject.put(TYPE_METRO, addOrDel)
                            if (TextUtils.isEmpty(type)) {
                                cityObject.put(TYPE_BUS, addOrDel)
                                cityObject.put(TYPE_METRO, addOrDel)
                            }
                            break
                        }
                    }
                    // An unknown city is appended only when adding; removing one that is not
                    // listed changes nothing.
                    if (!updated && addOrDel) {
                        val cityObject = JSONObject()
                        cityObject.put(INNER_KEY_CITY_CODE, cityCode)
                        if (TYPE_BUS == type)
                            cityObject.put(TYPE_BUS, addOrDel)
                        if (TYPE_METRO == type)
                            cityObject.put(TYPE_METRO, addOrDel)
                        it.put(cityObject)
                        updated = true
                    }
                    // The array is written back only when an entry was changed or added.
                    if (updated) {
                        val s = it.toString()
                        setValue(listKey, s)
                    }

                }
            }
        } else if (addOrDel) {
            // No list stored yet, so the first entry starts a new array.
            val cacheArray = JSONArray()
            val cityObject = JSONObject()
            cityObject.put(INNER_KEY_CITY_CODE, cityCode)
            if (TYPE_BUS == type)
                cityObject.put(TYPE_BUS, addOrDel)
            if (TYPE_METRO == type)
                cityObject.put(TYPE_METRO, addOrDel)
            cacheArray.put(cityObject)
            val s = cacheArray.toString()
            setValue(listKey, s)
        }

    }

    /**
     * 更新最后使用
     */
    fun updateLast(cityCode: String, type: String) {
        // Stores the full code key, not the code, so getAvailableOne can read the code directly
        // and take the city from that key.
        val logonId = MpcAccountUtil.getLastLoginId()
        setValue("${logonId}_$KEY_LAST", getKey(cityCode, type))

    }

    /**
     * Tries the last-used code first, then walks the city list in stored order, returning null
     * only when no candidate passes the usefulness check.
     */
    fun getAvailableOne(): AvailableOfflineCode? {
        val logonId = MpcAccountUtil.getLastLoginId()
        // 最后使用的条码 key: {logonId}_MPC_OFFLINE_LAST
        val keyLast = "${logonId}_$KEY_LAST"
        val lastKey = spTool.getString(keyLast, "")
        if (!TextUtils.isEmpty(lastKey)) {
            var offlineCode = spTool.getString(lastKey, "") // 根据 lastKey 获取 条码值
            if (!TextUtils.isEmpty(offlineCode)) {
                // A failed decryption becomes "", which the usefulness check is then given instead
                // of null.
                offlineCode = decrypt(offlineCode!!, logonId!!) ?: ""
                if (useful(offlineCode)) {
                    val cityNo = resolveKeyForCityNo(lastKey)
                    // Without a city code in the key the last-used code is not returned, and the
                    // method falls back to the list.
                    if (!TextUtils.isEmpty(cityNo))
                        return AvailableOfflineCode(cityNo, offlineCode)
                }
            }
        }
        // 从城市列表中查找可用条码
        val listKey = "${logonId}_$KEY_LIST"
        val cacheListStr = spTool.getString(listKey, "")
        if (!TextUtils.isEmpty(cacheListStr)) {
            val cacheArray = JSONArray(cacheListStr)
            cacheArray?.let {
                if (it.length() > 0) {
                    //查看是否已存城市

                    for (i in 0 until it.length()) {
                        val cityObject = it.getJSONObject(i)
                        val cCode = cityObject.optString(INNER_KEY_CITY_CODE)
                        if (!TextUtils.isEmpty(cCode)) {
                            // Within one city the metro code is tried before the bus code, and a
                            // type is tried only when its flag is true.
                            val supportMetro = cityObject.optBoolean("METRO", false)
                            val supportBus = cityObject.optBoolean("BUS", false)
                            if (supportMetro) {
                                var offlineCode = spTool.getString(getKey(cCode, TYPE_METRO), "")
                                // A missing code reads as "", which decrypt turns into null and
                                // then "" again.
                                offlineCode = decrypt(offlineCode, logonId!!) ?: ""
                                if (useful(offlineCode))
                                    return AvailableOfflineCode(cCode, offlineCode)
                            }
                            if (supportBus) {
                                var offlineCode = spTool.getString(getKey(cCode, TYPE_BUS), "")
                                offlineCode = decrypt(offlineCode, logonId!!) ?: ""
                                if (useful(offlineCode))
                                    return AvailableOfflineCode(cCode, offlineCode)
                            }

                        }
                    }
                }
            }
        }


        return null

    }

    /**
     * 获取条码实体
     */
    fun getOfflineCode(cityCode: String, type: String): MpcHomeOfflineModel? {
        // Returns null when nothing is stored for this city and type. A stored value is decrypted
        // with the current login id and handed to MpcHomeOfflineModel for parsing.
        val logonId = MpcAccountUtil.getLastLoginId()
        val key = getKey(cityCode, type)
        var code = spTool.getString(key, "")
        if (!TextUtils.isEmpty(code)) {
            code = decrypt(code, logonId!!) ?: ""
            return MpcHomeOfflineModel().parseString(code)
        }
        return null
    }

    /**
     * 校验条码是否可用
     */
    private fun useful(code: String): Boolean {
        // All validity rules live in MpcCommonUtil; this file only passes the decrypted text
        // along.
        return MpcCommonUtil.isOfflineUseful(code)
    }

    fun saveRefreshPeriod(cityCode: String, period: String) {
        val key = "$KEY_REFRESH_PERIOD$cityCode"
        setValue(key, period)
    }

    fun getRefreshPeriod(cityCode: String): String {
        val key = "$KEY_REFRESH_PERIOD$cityCode"
        // Gives "30" when no period was saved for this city.
        return spTool.getString(key, "30")
    }

    /**
     * 清除城市账户信息
     */
    fun clearCardInfo(cityCode: String, type: String) {
        // The key combines city, type and the last EPA login id, so each EPA account keeps its own
        // card info per city and type.
        val key = "$KEY_CARD_IFNO${cityCode}_${type}_${getLastEpaLoginId()}"
        setValue(key, "")
    }

    fun saveCardInfo(cityCode: String, type: String, cardNo: String, phone: String) {
        val key = "$KEY_CARD_IFNO${cityCode}_${type}_${getLastEpaLoginId()}"
        // Card number and phone are stored together as "cardNo:phone"; if either one is empty the
        // entry is blanked instead.
        if (!TextUtils.isEmpty(cardNo) && !TextUtils.isEmpty(phone)) {
            val info = "$cardNo:$phone"
            setValue(key, info)
        } else
            setValue(key, "")

    }

    /**
     * @return pair <cardNo,phone>
     */
    fun getCardInfo(cityCode: String, type: String): Pair<String, String>? {
        val key = "$KEY_CARD_IFNO${cityCode}_${type}_${getLastEpaLoginId()}"
        val info = spTool.getString(key, "")
        if (!TextUtils.isEmpty(info)) {
            if (info.contains(":")) {
                val ss = info.split(":")
                // "C1:P1" gives the pair ("C1", "P1"). A value with more than one colon splits
                // into three or more parts and gives null.
                if (ss.size == 2)
                    return Pair(ss[0], ss[1])
            }
        }
        return null
    }

    fun saveGoodsType(cityCode: String, type: String) {
        val key = "$KEY_GOODS_TYPE$cityCode"
        // Keyed only by city code, so the goods type is shared across logins.
        setValue(key, type)
    }

    fun getGoodsType(cityCode: String): String? {
        val key = "$KEY_GOODS_TYPE$cityCode"
        return spTool.getString(key, "")
    }

    /**
     * 保存城市匹配提示
     */
    fun saveCityMatchTip(cityCode: String, type: String) {
        val logonId = MpcAccountUtil.getLastLoginId()
        // Saving always stores false, and the getter defaults to true when nothing is saved. Once
        // saved, the value stays false for this login, city and type until clearData runs.
        val key = "$KEY_CITY_NOT_MATCH_TIP${logonId}_${cityCode}_$type"
        setValue(key, false)
    }

    fun getCityMatchTip(cityCode: String, type: String): Boolean? {
        val logonId = MpcAccountUtil.getLastLoginId()
        val key = "$KEY_CITY_NOT_MATCH_TIP${logonId}_${cityCode}_$type"
        return spTool.getBoolean(key, true) //默认为弹框
    }


    /***********MPC********/

    fun saveLastOrderIdAndStatus(cityNo: String, type: String, orderIdAndStatus: String) {
        // Keyed by city and type but not by login, so a later save for the same pair overwrites it
        // whatever the account.
        setValue("$KEY_LAST_ORDER_ID${cityNo}_$type", orderIdAndStatus)
    }

    fun getLastOrderIdAndStatus(cityNo: String, type: String): String? {
        return spTool.getString("$KEY_LAST_ORDER_ID${cityNo}_$type", "")
    }

    /**
     * 最后一次登录token的loginId
     */
    fun saveLastEpaLoginId(loginId: String) {
        // This id is part of every card info key, so changing it hides card info saved under the
        // previous id.
        setValue(KEY_EPA_LOGINID, loginId)
    }

    fun getLastEpaLoginId(): String? {
        return spTool.getString(KEY_EPA_LOGINID, "")
    }

    /**
     * 最后一次登录融合token获取到的userId
     */
    fun saveLastRongheCustNo(custNo: String) {
        setValue(KEY_RONGHE_CUSTNO, custNo)
    }

    fun getLastRongheCustNo(): String? {
        return spTool.getString(KEY_RONGHE_CUSTNO, "")
    }

    /**
     * 最后一次登录融合的userId:loginId
     */
    fun saveLastRongheLoginId(loginId: String, custNo: String) {
        // Besides recording the last login id, this overload maps that login id to its custNo for
        // getLastRongheLoginIdMapCustNo.
        setValue(KEY_RONGHE_LOGINID, loginId) //最后一次的融合登录账号
        //登录账号对应的custNo
        setValue(KEY_RONGHE_LOGINID_MAP + loginId, custNo)

    }

    fun getLastRongheLoginId(): String? {
        return spTool.getString(KEY_RONGHE_LOGINID, "")
    }


    /**
     * Updates only the last login id and leaves any stored custNo mapping unchanged.
     */
    fun saveLastRongheLoginId(loginId: String) {
        setValue(KEY_RONGHE_LOGINID, loginId) //最后一次的融合登录账号
    }

    fun getLastRongheLoginIdMapCustNo(loginId: String): String? {
        // Gives an empty string when no custNo was mapped to this login id.
        return spTool.getString(KEY_RONGHE_LOGINID_MAP + loginId, "")
    }


    fun clearData() {
        // Removes every entry in the file, including city names, refresh periods and entries
        // stored for other logins.
        spTool.edit().clear().apply()
    }

}
