/*
 * Produces a persistent local device id and caches it in the "riskInfo.xml" preferences under
 * "localId". getLocalId reuses the stored value unless it is empty or still in dashed UUID form.
 * To make a new one, generateDeviceId folds Build fields and a serial or ANDROID_ID into UUID
 * text. md5 turns that into 32 uppercase hex characters, and getTimestamp prefixes a 17-digit
 * time. A normal id is therefore 49 characters: 17 timestamp digits followed by 32 hex characters.
 */
package com.mivaro.mobile.epa.riskinfomodule.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.kits.EpaKitsApplication;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.utils.PreferencesUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * @Description: 生成本地设备标识，格式为时间戳加设备ID的MD5值
 */

public class DeviceIdUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns an empty string for a null context. A stored id in the new format is returned as is,
     * so the timestamp reflects when the id was first made.
     */
    public static String getLocalId(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16896, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (context == null) {
            return "";
        } else {
            String prefxVar = "";
            String localId = PreferencesUtils.getString(context, "riskInfo.xml", "localId", "");
            // 为空或仍是UUID格式的旧标识时重新生成
            if (TextUtils.isEmpty(localId) || isUuid(localId)) {
                String md5Id = generateDeviceId();
                md5Id = md5(md5Id);
                prefxVar = getTimestamp();
                localId = prefxVar + md5Id;
                // The id is saved only when hashing worked. If MD5 is unavailable, the caller gets
                // just the timestamp, nothing is stored, and the next call generates again.
                if (!TextUtils.isEmpty(md5Id)) {
                    PreferencesUtils.putString(context, "riskInfo.xml", "localId", localId);
                }
            }
            return localId;
        }
    }

    /**
     * 判断是否符合UUID规则
     *
     * @param value 待判断的字符串
     */
    private static boolean isUuid(String value) {
        // UUID.fromString accepts the dashed form that generateDeviceId used to store. A regular
        // stored id has no dashes, so the parse throws and the id is kept; that exception is
        // logged on each such check.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 16897, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else {
            try {
                UUID.fromString(value);
                return true;
            } catch (Exception e) {
                LogUtils.logException(e);
                return false;
            }
        }
    }

    /**
     * 根据设备信息和序列号（Android 10 及以上为 android_id）生成 UUID 字符串
     */
    public static String generateDeviceId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16898, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // String concatenation, not addition: "30" followed by the last digit of each of 13
            // field lengths, giving 15 characters. For example, a BOARD of length 7 and a BRAND of
            // length 6 contribute "7" and "6".
            String m_szDevIDShort =
                    "30" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10 + Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10 + Build.DISPLAY.length
                            () % 10 + Build.HOST.length() % 10 + Build.ID.length() % 10 + Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10 + Build
                            .PRODUCT.length() % 10 + Build.TAGS.length() % 10 + Build.TYPE.length() % 10 + Build.USER.length() % 10;

            String serial;
            try {
                // SERIAL is read through reflection, and any exception here falls back to the
                // literal "serial". On API 29 and above, the value is replaced by ANDROID_ID, and
                // an empty result becomes a random UUID, which makes the id differ from one
                // generation to the next.
                serial = Build.class.getField("SERIAL").get((Object) null).toString();
                if (Build.VERSION.SDK_INT >= 29) {
                    // Android 10 及以上使用 android_id
                    serial = Settings.Secure.getString(EpaKitsApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
                }
                if (TextUtils.isEmpty(serial)) {
                    serial = UUID.randomUUID().toString();
                }
            } catch (Exception e) {
                LogUtils.logException(e);
                serial = "serial";
            }

            // Each 32-bit hashCode is widened with sign extension, so a negative hash fills the
            // high 32 bits with ones; for example, -1 becomes 0xFFFFFFFFFFFFFFFF. The output is
            // dashed UUID text, which getLocalId then hashes.
            return (new UUID((long) m_szDevIDShort.hashCode(), (long) serial.hashCode())).toString();
        }
    }

    /**
     * 获取时间戳
     */
    private static String getTimestamp() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16899, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // The pattern gives exactly 17 digits, down to milliseconds, in the device's default
            // time zone.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
            return format.format(new Date());
        }
    }

    private static String md5(String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 16900, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (TextUtils.isEmpty(value)) {
            return "";
        } else {
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                // getBytes uses the default charset while the length is a char count; these agree
                // for the ASCII UUID text passed in.
                digest.update(value.getBytes(), 0, value.length());
                byte[] md5Data = digest.digest();
                StringBuilder builder = new StringBuilder();

                for (int i = 0; i < md5Data.length; ++i) {
                    // Masking gives 0 to 255. Values of 15 or below get a leading "0", so 10
                    // becomes "0a", each byte always takes two characters, and the result is 32
                    // characters before uppercasing.
                    int h = md5Data[i] & 255;
                    if (h <= 15) {
                        builder.append("0");
                    }

                    builder.append(Integer.toHexString(h));
                }

                return builder.toString().toUpperCase();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                return "";
            }
        }
    }
}
