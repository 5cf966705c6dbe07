/*
 * Gathers helpers used across the payment kernel: date parsing and server-synchronized timestamps,
 * keyboard hiding, MD5 hashing, login-ID masking, query-string lookup, network and emptiness
 * checks, a help dialog, and response signing. Every method first passes its arguments to
 * PatchProxy.proxy and returns the proxy's result when isSupported is true, running its own body
 * only otherwise. The signing methods are instance methods that work as a chain: sortResponseParam
 * flattens a response JSONObject into a map, sortSignParam sorts that map into a key=value&...
 * string, and verifySign compares an HMAC-SHA256 of such a string with a received signature.
 */
package com.mivaro.mobile.paysdk.kernel.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.NetworkKits.net.util.SyncServerTimeUtil;
import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.epaencryption.SignEncrypt;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.R;
import com.mivaro.mobile.paysdk.kernel.utils.net.PaySyncServerTimeUtil;
import com.mivaro.mobile.paysdk.kernel.view.CustomDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FunctionUtils {
    private static final String TAG = "FunctionUtils";
    /**
     * Passed to every PatchProxy.proxy call in this class; static methods pass null as the target
     * and instance methods pass this.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Parser for 17-digit text made of year, month, day, hour, minute, second and millisecond
     * written together; formatyMdhms uses it.
     */
    static SimpleDateFormat dateyMdhms = new SimpleDateFormat("yyyyMMddHHmmssSSS");
    static SimpleDateFormat timeStampSdf = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss z");

    /**
     * 解析yyyyMMddHHmmssSSS格式的时间
     *
     * @param str
     * @return
     */
    public static Date formatyMdhms(String str) {
        // Each method passes its own distinct id, 18690 to 18711 across this class and its two
        // listeners, along with its arguments and their types.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 18690, new Class[]{String.class}, Date.class);
        if(proxyResult.isSupported) {
            return (Date) proxyResult.result;
        } else {
            // Starts as the current time, so a null or unparsable input yields now rather than
            // null once the exception is logged.
            Date dateTime = new Date();
            try {
                dateTime = dateyMdhms.parse(str);
            } catch (Exception e) {
                LogUtils.logException(e);
            }
            return dateTime;
        }
    }

    /**
     * 获取时间戳
     *
     * @return 时间戳字符串
     */
    public static String getTimeStamp() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18691, new Class[0], String.class);
        if(proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            // PayKernelApplication.isEpa() decides which getSyncServerTime implementation supplies
            // the Date.
            Date currentTime = PayKernelApplication.isEpa() ? SyncServerTimeUtil.getSyncServerTime() : PaySyncServerTimeUtil.getSyncServerTime();
            // Milliseconds since the epoch as decimal text, so 1500000000000 becomes
            // "1500000000000".
            return currentTime.getTime() + "";
        }
    }


    /**
     * 隐藏键盘
     *
     * @param context
     */
    public static void hideSoftInputFromWindow(Activity context) {
        if(PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 18692, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Does nothing when no view has focus or the focused view has no window token, since there
        // is nothing to pass to the input method.
        if (context.getCurrentFocus() != null && context.getCurrentFocus().getWindowToken() != null) {
            // The service comes from the application instance; the Activity is only asked for its
            // focused view.
            InputMethodManager imm = (InputMethodManager) PayKernelApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(context.getCurrentFocus()
                    .getWindowToken(), 0);
        }
    }

    /**
     * 隐藏键盘
     *
     * @param context
     */
    public static void hideSoftInputByView(Context context, View view) {
        if(PatchProxy.proxy(new Object[]{context, view}, null, changeQuickRedirect, true, 18693, new Class[]{Context.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 sets neither HIDE_IMPLICIT_ONLY nor HIDE_NOT_ALWAYS; the view only supplies its
        // window token.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }



    /**
     * MD5加密
     *
     * @param s md5原串
     * @return
     */
    public static String getMD5Str(String s) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{s}, null, changeQuickRedirect, true, 18694, new Class[]{String.class}, String.class);
        if(proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            MessageDigest mDigest;
            try {
                mDigest = MessageDigest.getInstance("MD5");
                mDigest.reset();
                // Hashes the UTF-8 bytes of s; a null s throws NullPointerException here.
                mDigest.update(s.getBytes("UTF-8"));
            } catch (NoSuchAlgorithmException e) {
                // If no MD5 provider exists the process exits with -1; if UTF-8 is unsupported the
                // method returns null instead.
                LogUtils.e(e.getMessage());
                System.exit(-1);
                return null;
            } catch (UnsupportedEncodingException e) {
                LogUtils.e(e.getMessage());
                return null;
            }

            byte[] bytes = mDigest.digest();
            int j = bytes.length;
            StringBuffer md5StrBuff = new StringBuffer();
            for (int i = 0; i < j; i++) {
                // Each byte is masked to 0..255 and written as two lowercase hex digits, with
                // single digits padded, so byte 0x0A gives "0a" and the 16-byte digest gives 32
                // characters.
                if (Integer.toHexString(0xFF & bytes[i]).length() == 1) {
                    md5StrBuff.append("0").append(Integer.toHexString(0xFF & bytes[i]));
                } else {
                    md5StrBuff.append(Integer.toHexString(0xFF & bytes[i]));
                }
            }
            return md5StrBuff.toString();
        }
    }


    /**
     * 获取页面显示的logonId
     *
     * @param logonId
     * @return
     */
    public static String getFormatLogonId(String logonId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{logonId}, null, changeQuickRedirect, true, 18695, new Class[]{String.class}, String.class);
        if(proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            // Null or empty IDs return an empty string rather than a masked one.
            if (TextUtils.isEmpty(logonId)) {
                return "";
            } else if (logonId.indexOf("@") > 0) {
                return hideString(logonId.substring(0, logonId.indexOf("@")), 2, 1, "***") + logonId.substring(logonId.indexOf("@"));
            } else {
                // Keeps 3 leading and 2 trailing characters: "13812345678" becomes "138******78".
                return hideString(logonId, 3, 2, "******");
            }
        }
    }

    /**
     * 隐藏字符串中间字符串
     *
     * @param data       要操作的字符串
     * @param beginIndex 头保留长度
     * @param endIndex   尾保留长度
     * @param hide       中间隐藏字符串
     * @return
     */
    private static String hideString(String data, int beginIndex, int endIndex, String hide) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data, new Integer(beginIndex), new Integer(endIndex), hide}, null, changeQuickRedirect, true, 18696, new Class[]{String.class, Integer.TYPE, Integer.TYPE, String.class}, String.class);
        if(proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            StringBuilder resultStri = new StringBuilder();
            int lenth = data.length();
            // The head always has exactly beginIndex characters; shorter data is padded by
            // repeating its last character, so "a" with 2 gives "aa". Data must be non-empty, or
            // substring throws.
            if (lenth < beginIndex) {
                resultStri.append(data);
                for (int i = beginIndex - lenth; i > 0; i--) {
                    resultStri.append(data.substring(lenth - 1, lenth));
                }
            } else {
                resultStri.append(data.substring(0, beginIndex));
            }
            //中间
            resultStri.append(hide);
            //最后
            if (lenth < endIndex) {
                // The tail always has exactly endIndex characters, padded in front by repeating
                // the first character when data is shorter.
                for (int i = endIndex - lenth; i > 0; i--) {
                    resultStri.append(data.substring(0, 1));
                }
                resultStri.append(data);
            } else {
                // Head and tail are taken independently, so they overlap when data is shorter than
                // beginIndex plus endIndex: "abcd" with 3 and 2 gives "abc******cd".
                resultStri.append(data.substring(lenth - endIndex, lenth));
            }
            return resultStri.toString();
        }
    }

    /**
     * 截取第一个'&'或'<'之前的内容
     *
     * @param str
     * @return
     */
    public static String removeHtml(String str) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 18697, new Class[]{String.class}, String.class);
        if(proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            // Cuts at whichever of '&' or '<' comes first: "abc&amp;x" gives "abc", and "ab<br>&c"
            // gives "ab"; null input throws.
            int index = str.indexOf('&');
            int ltIndex = str.indexOf('<');
            // Uses the '<' position when there is no '&' or when '<' comes earlier; with neither
            // present index stays -1.
            if (index == -1 || (ltIndex != -1 && ltIndex < index)) {
                index = ltIndex;
            }
            // Only a positive index cuts, so text with neither character, or text starting with
            // one such as "<b>x", is returned whole.
            if (index > 0) {
                return str.substring(0, index);
            }
            return str;
        }
    }

    /**
     * 检查网络连接
     *
     * @return 有网络连接返回true
     */
    public static boolean isNetConnect() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18698, new Class[0], Boolean.TYPE);
        if(proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        try {
            // Any exception, including one caused by a missing service, is reported as no
            // connection.
            ConnectivityManager manager = (ConnectivityManager) PayKernelApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            // Only the active network is checked; no active network means false.
            return info != null && info.isAvailable();
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * 判断是否为空
     *
     * @param str
     * @return
     */
    public static boolean isEmpty(String str) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 18699, new Class[]{String.class}, Boolean.TYPE);
        if(proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else {
            // Null, text that trims to nothing, and the literal "null" after trimming all count as
            // empty; the match is case-sensitive, so " null " is empty but "NULL" is not.
            if (str == null) {
                return true;
            }
            if (str.trim().length() == 0) {
                return true;
            }
            if ("null".equals(str.trim())) {
                return true;
            }
            // trim() strips only characters up to U+0020, so this loop still returns true for text
            // made only of other whitespace such as U+2003.
            for (int i = 0; i < str.length(); i++) {
                if (!Character.isWhitespace(str.charAt(i))) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * 获取应用名称
     *
     * @param context
     * @return
     */
    public static String getAppName(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 18700, new Class[]{Context.class}, String.class);
        if(proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else
            try {
                PackageManager packageManager = context.getPackageManager();
                // Reads the label of the calling app's own package; NameNotFoundException gives an
                // empty string.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
                        context.getPackageName(), 0);
                return (String) packageManager.getApplicationLabel(applicationInfo);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return "";
            }
    }


    /**
     * 显示带“查看帮助”按钮的对话框
     *
     * @param activity      当前activity
     * @param dialogContent 对话框描述内容
     * @param helpUrl       帮助页面地址
     */
    public static void showHelpDialog(final FragmentActivity activity, String dialogContent, final String helpUrl) {
        if(PatchProxy.proxy(new Object[]{activity, dialogContent, helpUrl}, null, changeQuickRedirect, true, 18701, new Class[]{FragmentActivity.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The bundle holds the button texts and the content, while the click listeners are
        // registered through static CustomDialog setters before show.
        final Bundle networkUnableBundle = new Bundle();
        CustomDialog.setLeftBtnTxt(networkUnableBundle, R.string.paysdk_cancel);
        CustomDialog.setRightBtnTxt(networkUnableBundle, "查看帮助");
        CustomDialog.setContent(networkUnableBundle, dialogContent);
        CustomDialog.setLeftBtnListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18710, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                CustomDialog.dismissDialog();
            }
        });
        CustomDialog.setRightBtnListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18711, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                CustomDialog.dismissDialog();
                // The dialog is dismissed first, then the activity routes to the help page at
                // helpUrl.
                ActivityUtil.RouteToH5(activity, helpUrl);
            }
        });
        // Shown through the activity's support fragment manager with the bundle built above.
        CustomDialog.show(activity.getSupportFragmentManager(), networkUnableBundle);
    }

    /**
     * 根据键获取值
     *
     * @param searchString 拿key=value形式组成的字符串
     * @param key
     * @return 返回value
     */
    public static String getStringValueByKey(String searchString, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{searchString, key}, null, changeQuickRedirect, true, 18702, new Class[]{String.class, String.class}, String.class);
        if(proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            String temp = "";
            // Null input or a key that is not found gives an empty string, never null.
            if (searchString != null) {
                String[] strings = searchString.split("&");
                int length = strings.length;
                for (int i = 0; i < length; i++) {
                    // Only pairs that split into exactly two parts count: "a=1&b=2" with key "b"
                    // returns "2", while "b=" (one part) or "b=x=y" (three parts) is skipped and
                    // the search goes on.
                    String[] stemp = strings[i].split("=");
                    if (stemp[0].equals(key) && stemp.length == 2) {
                        temp = stemp[1];
                        break;
                    }
                }
            }
            return temp;
        }
    }

    /**
     * 签名参数字符串排序
     *
     * @return
     */
    public String sortSignParam(Map<String, String> paramOriginMap) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{paramOriginMap}, this, changeQuickRedirect, false, 18703, new Class[]{Map.class}, String.class);
        if(proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            // Keys sort in String natural order, which is case-sensitive with uppercase first, so
            // {b=2, a=1, Z=3} gives "Z=3&a=1&b=2".
            List<String> keyList = new ArrayList<>(paramOriginMap.keySet());
            Collections.sort(keyList);
            String key;
            String value;
            int i = 0;
            StringBuilder stringBuilder = new StringBuilder();
            int keyListSize = keyList.size();
            for (i = 0; i < keyListSize; ++i) {
                key = keyList.get(i);
                value = paramOriginMap.get(key);
                // A null value is written as the text "null"; values are not encoded, so a '&' or
                // '=' inside a value is copied as is.
                stringBuilder.append(buildKeyValue(key, value));
                // No separator follows the last pair, and an empty map yields an empty string.
                if (i < keyListSize - 1) {
                    stringBuilder.append("&");
                }
            }
            LogUtils.d(TAG, "sortSignParam send:" + stringBuilder.toString());
            return stringBuilder.toString();
        }
    }

    /**
     * 签名参数字符串排序
     *
     * @param paramOriginMap
     * @return
     */
    public String sortUrlDecodeSignParam(Map<String, String> paramOriginMap) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{paramOriginMap}, this, changeQuickRedirect, false, 18704, new Class[]{Map.class}, String.class);
        if(proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            // Same ordering and joining as sortSignParam, but each value is URL-decoded first, so
            // "a%20b+c" contributes "a b c".
            List<String> keyList = new ArrayList<>(paramOriginMap.keySet());
            Collections.sort(keyList);
            String key;
            String value;
            StringBuilder stringBuilder = new StringBuilder();
            int keyListSize = keyList.size();
            for (int i = 0; i < keyListSize; ++i) {
                key = keyList.get(i);
                value = paramOriginMap.get(key);
                stringBuilder.append(buildSignKeyValue(key, value));
                if (i < keyListSize - 1) {
                    stringBuilder.append("&");
                }
            }
            return stringBuilder.toString();
        }
    }

    private String buildKeyValue(String key, String value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 18705, new Class[]{String.class, String.class}, String.class);
        if(proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(key).append("=").append(value);
            return sb.toString();
        }
    }

    /**
     * Writes "key=" and then the UTF-8 URL-decoded value; if decoding throws
     * UnsupportedEncodingException the pair stays "key=", while a malformed escape such as "%zz"
     * throws IllegalArgumentException out of the method.
     */
    private String buildSignKeyValue(String key, String value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 18706, new Class[]{String.class, String.class}, String.class);
        if(proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(key).append("=");
            try {
                sb.append(URLDecoder.decode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                LogUtils.e(TAG, e.getMessage());
            }
            return sb.toString();
        }
    }

    /**
     * 处理返回参数
     *
     * @param responseObj
     * @return
     */
    public String sortResponseParam(JSONObject responseObj) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{responseObj}, this, changeQuickRedirect, false, 18707, new Class[]{JSONObject.class}, String.class);
        if(proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            JSONObject jsonObject = responseObj;
            Map<String, String> paramOriginMap = new HashMap<>();
            try {
                Iterator<String> iterator;
                String key;
                // Removes the signature from the caller's own object, not a copy, so callers must
                // read the signature before calling.
                jsonObject.remove("signature");
                iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    key = iterator.next();
                    // The nested description object becomes a single sorted "k=v&..." value:
                    // {"b":"2","a":1,"description":{"y":"2","x":"1"}} gives
                    // "a=1&b=2&description=x=1&y=2".
                    if ("description".equals(key)) {
                        JSONObject description = jsonObject.getJSONObject("description");
                        Iterator<String> descriptionKeys = description.keys();
                        Map<String, String> descriptionMap = new HashMap<>();
                        while (descriptionKeys.hasNext()) {
                            String descriptionKey = descriptionKeys.next();
                            // Null fields are dropped, so they add neither key nor value.
                            if (description.isNull(descriptionKey)) {
                                continue;
                            } else {
                                if ("loginButtonSwitch".equals(descriptionKey)) {
                                    // Read with getBoolean, so this field contributes "true" or
                                    // "false"; a value that cannot be read as a boolean throws
                                    // JSONException.
                                    boolean loginButtonSwitch = description.getBoolean("loginButtonSwitch");
                                    descriptionMap.put("loginButtonSwitch", loginButtonSwitch + "");
                                } else {
                                    descriptionMap.put(descriptionKey, description.getString(descriptionKey));
                                }
                            }
                        }
                        paramOriginMap.put(key, sortDescObj(descriptionMap));
                    } else {
                        // Null top-level fields are also skipped, but a null description is not:
                        // getJSONObject throws for it.
                        if (jsonObject.isNull(key)) {
                            continue;
                        } else {
                            paramOriginMap.put(key, jsonObject.getString(key));
                        }
                    }
                }
            } catch (JSONException e) {
                // A JSONException stops collection, and only the fields gathered up to that point
                // are sorted and returned.
                LogUtils.e(TAG, "sortResponseParam:" + e.toString());
            }
            LogUtils.d(TAG, "sortResponseParam:" + paramOriginMap);
            return sortSignParam(paramOriginMap);
        }

    }

    private String sortDescObj(Map<String, String> paramOriginMap) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{paramOriginMap}, this, changeQuickRedirect, false, 18708, new Class[]{Map.class}, String.class);
        if(proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            String key;
            String value;
            // Same sorting and joining as sortSignParam, without URL decoding or logging of the
            // input map.
            List<String> keyList = new ArrayList<>(paramOriginMap.keySet());
            Collections.sort(keyList);
            StringBuilder stringBuilder = new StringBuilder();
            int keyListSize = keyList.size();
            for (int i = 0; i < keyListSize; ++i) {
                key = keyList.get(i);
                value = paramOriginMap.get(key);
                stringBuilder.append(buildKeyValue(key, value));
                if (i < keyListSize - 1) {
                    stringBuilder.append("&");
                }
            }
            LogUtils.d(TAG, "sortDescObj:" + stringBuilder.toString());
            return stringBuilder.toString();
        }
    }

    public boolean verifySign(String data, String sign) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data, sign}, this, changeQuickRedirect, false, 18709, new Class[]{String.class, String.class}, Boolean.TYPE);
        if(proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else {
            long start = System.currentTimeMillis();
            // HMAC-SHA256 over data, keyed by the text of Environment_Config.mNetType.
            String newSign = SignEncrypt.signWithHmac("HmacSHA256", data, Environment_Config.mNetType.getText());
            SnStatisticUtils.log("verifySign", newSign + "::" + sign);
            SnStatisticUtils.log("verifySign", (System.currentTimeMillis() - start) + "ms");
            LogUtils.d(TAG, "verifySign:" + data);
            LogUtils.d(TAG, "verifySign:" + newSign + "::" + sign);
            // Only the computed signature is lowercased, so a sign containing uppercase letters
            // never matches; a null computed signature gives false.
            return newSign != null && newSign.toLowerCase().equals(sign);
        }
    }

}
