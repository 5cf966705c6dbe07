/*
 * Reads and writes one SharedPreferences file opened with MODE_MULTI_PROCESS. The file holds both
 * the comma-separated list of pushed message ids under KEY_MSGS and boolean switches under keys
 * the caller chooses. The id methods use the caller's Context while the boolean methods use the
 * application instance, but all of them open the same SP_NAME file. As a result, clear wipes the
 * switches along with the ids, while remove deletes only the id list. Every write uses apply, so
 * it is committed in the background.
 */
package com.mivaro.mobile.supperguide.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.supperguide.SuningApplication;

/**
 * SharesPreference
 */
public class MultiProcessSharedPrefsUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String SP_NAME = "pushedMsgs";
    private static final String KEY_MSGS = "msgs";// 对应value为消息id
    /**
     * Cap on the ids kept by putStringValue; longer lists are trimmed to the newest this many.
     */
    private static final int MAX_MSG_NUM = 100;// 最大记录消息个数

    /**
     * 记录推送过的消息id
     * @param context
     * @param msgId
     */
    public static void putStringValue(Context context, String msgId) {
        if (PatchProxy.proxy(new Object[]{context, msgId}, null, changeQuickRedirect, true, 29078, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(msgId)) {
            return;
        }
        StringBuilder sbMsgIds = new StringBuilder();
        // msgId is the whole comma-joined list to store, not one id to add, so the stored value is
        // replaced rather than appended to.
        if (msgId.contains(",")) {
            String[] newMsgIds = msgId.split(",");
            if (newMsgIds.length >= MAX_MSG_NUM) {// 消息达到最大保存个数后，保存最新的msgId
                for (int i = 0; i < MAX_MSG_NUM; i++) {
                    // Only the last MAX_MSG_NUM entries are walked. With 150 ids, curIndex runs
                    // from 50 to 149, so the oldest 50 are dropped. Empty entries in that window
                    // are skipped, so the stored list can hold fewer than 100 ids.
                    int curIndex = newMsgIds.length - MAX_MSG_NUM + i;
                    if (!TextUtils.isEmpty(newMsgIds[curIndex])) {
                        if (TextUtils.isEmpty(sbMsgIds.toString())) {
                            sbMsgIds.append(newMsgIds[curIndex]);
                        } else {
                            sbMsgIds.append(",").append(newMsgIds[curIndex]);
                        }
                    }
                }
            } else {
                // Under the cap the input is stored exactly as given, empty entries included.
                sbMsgIds.append(msgId);
            }
        } else {
            sbMsgIds.append(msgId);
        }
        SharedPreferences.Editor sp = context.getSharedPreferences(SP_NAME, Context.MODE_MULTI_PROCESS).edit();
        sp.putString(KEY_MSGS, sbMsgIds.toString());
        sp.apply();
        SuningLog.e("pushed_msgs", "执行已推送消息id记录，记录前：" + msgId);
        SuningLog.e("pushed_msgs", "执行已推送消息id记录，记录后：" + sbMsgIds.toString());
    }

    /**
     * 获取存储的推送消息id
     * @param context
     * @return String型的消息id
     */
    public static String getStringValue(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 29079, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns an empty string when nothing has been stored, or after remove or clear.
        String value = context.getSharedPreferences(SP_NAME, Context.MODE_MULTI_PROCESS).getString(KEY_MSGS, "");
        return value;

    }

    /**
     * 用于本地限制开关，降序，提升及时性
     */
    public static void putBooleanValue(String key, boolean value) {
        if (PatchProxy.proxy(new Object[]{key, new Byte(value ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 29080, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the application instance so callers need no Context. The key shares a file with
        // KEY_MSGS, so passing that key here would overwrite the id list with a boolean.
        SharedPreferences.Editor sp = SuningApplication.getInstance().getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_MULTI_PROCESS).edit();
        sp.putBoolean(key, value);
        sp.apply();
    }

    /**
     * 用于本地限制开关，降序，提升及时性
     */
    public static boolean getBooleanValue(String key, boolean defValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Byte(defValue ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 29081, new Class[]{String.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        SharedPreferences sp = SuningApplication.getInstance().getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_MULTI_PROCESS);
        boolean value = sp.getBoolean(key, defValue);
        return value;

    }

    /**
     * 清除存储的内容
     * @param context
     */
    public static void clear(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 29082, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences.Editor sp = context.getSharedPreferences(SP_NAME, Context.MODE_MULTI_PROCESS).edit();
        sp.clear();
        sp.apply();
    }

    /**
     * 清除存储的已推送消息记录
     */
    public static void remove(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 29083, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences.Editor sp = context.getSharedPreferences(SP_NAME, Context.MODE_MULTI_PROCESS).edit();
        sp.remove(KEY_MSGS);
        sp.apply();
    }
}
