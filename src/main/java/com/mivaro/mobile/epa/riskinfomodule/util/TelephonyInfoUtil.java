/*
 * Gathers telephony identifiers for the risk-info module: the device id and its digit count, up to
 * two subscriber ids, IMEI and MEID values, cell location pairs as JSON, and the SIM serial for a
 * subscription. Hidden or version-dependent APIs are reached through reflection. Most failures are
 * swallowed, so callers get "", null, an empty or partial map, or a placeholder entry instead of
 * an exception. getDeviceIdLength builds on getDeviceId and getCellLocations builds on
 * getAllCellInfo; the other methods stand alone. Every method first defers to a registered patch
 * through PatchProxy, and the identifier reads check READ_PHONE_STATE before asking
 * TelephonyManager.
 */
package com.mivaro.mobile.epa.riskinfomodule.util;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.utils.PermissionUtil;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class TelephonyInfoUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Counts the decimal digits of the device id by dividing by ten until the value reaches zero,
     * so "123456789012345" gives 15. Leading zeros are lost in the parse, so "0123" counts as 3. A
     * null, blank or non-numeric id, or a value of zero or below, gives 0.
     */
    public static int getDeviceIdLength(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16977, new Class[]{Context.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        long imei = 0;
        int deviceLength = 0;
        try {
            //字符串转long可能会有nfe异常, 所以加个try处理
            imei = Long.parseLong(getDeviceId(context).trim());
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        while (imei > 0) {
            imei = imei / 10;
            deviceLength++;
        }
        return deviceLength;
    }

    public static String getDeviceId(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16978, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Returns "" when the telephony service is missing or READ_PHONE_STATE is not granted.
        // Otherwise getDeviceId's value is passed through unchanged and may be null. The context
        // must be non-null.
        TelephonyManager telManage = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        //没有权限直接退出
        if (telManage == null || !PermissionUtil.hasSelfPermissions(context, Manifest.permission.READ_PHONE_STATE)) {
            return "";
        }
        String device = telManage.getDeviceId();
        return device;
    }

    /**
     * 获取IMSI
     */
    public static String[] getSubscriberIds(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16979, new Class[]{Context.class}, String[].class);
        if (proxyResult.isSupported) {
            return (String[]) proxyResult.result;
        }
        // getDeclaredMethod sees only methods declared on the manager's exact runtime class. Any
        // failure other than a missing int overload leaves getSubscriberId null, and the method
        // then returns an array of two nulls.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        Class temp = telephonyManager.getClass();
        Method getSubscriberId = null;
        boolean isInt = false;
        try {
            // The int overload is tried first, then the long overload.
            getSubscriberId = temp.getDeclaredMethod("getSubscriberId", new Class[]{Integer.TYPE});
            isInt = true;
        } catch (NoSuchMethodException e1) {
            try {
                getSubscriberId = temp.getDeclaredMethod("getSubscriberId", new Class[]{Long.TYPE});
            } catch (Exception ignore) {
            }
        } catch (Exception ignore) {

        }
        Set subscriberIdSet = new HashSet();
        if (getSubscriberId != null) {
            // Tries subscription ids 0 through 6 and keeps the distinct non-null results. The
            // first call that throws ends the loop, and ids found before it are kept.
            int value = 0;
            while (value < 7) {
                try {
                    Object subscriberId = getSubscriberId.invoke(telephonyManager, new Object[]{isInt ? (Object) Integer.valueOf(value) : Long.valueOf(value)});
                    if (subscriberId != null) {
                        subscriberIdSet.add(subscriberId.toString());
                    }
                    value++;
                } catch (Exception e) {
                    break;
                }
            }
        }
        // At most two ids are returned, taken in HashSet iteration order, which does not follow
        // the subscription ids. A slot stays null when fewer ids exist or when the id read for it
        // is blank, because i advances either way. For example, the ids "A" and "  " give ["A",
        // null].
        String[] subscriberIdArray = new String[2];
        if (subscriberIdSet.size() > 0) {
            Iterator imeiIterator = subscriberIdSet.iterator();
            int i = 0;
            while (imeiIterator.hasNext()) {
                String subscribeId = (String) imeiIterator.next();
                if (subscribeId != null && !"".equals(subscribeId.trim())) {
                    subscriberIdArray[i] = subscribeId;
                }
                i++;
                if (i > 1) {
                    break;
                }
            }
        }
        return subscriberIdArray;
    }

    /**
     * 获取IMEI
     */
    public static Map getImeis(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16980, new Class[]{Context.class}, Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        // Prefers the ril.gsm.imei system property. A value longer than 15 characters, which is
        // longer than one 15-digit IMEI, is split on commas into imei1 and imei2. Any other value
        // makes imei1 come from getDeviceId, or "" without READ_PHONE_STATE. Any exception returns
        // the map as filled so far, which may be empty.
        Map map = new HashMap();
        TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            String imei1 = (String) get.invoke(clazz, "ril.gsm.imei");
            String imei = "";
            if (PermissionUtil.hasSelfPermissions(context, Manifest.permission.READ_PHONE_STATE)) {
                imei = mTelephonyMgr.getDeviceId();
            }

            if (!TextUtils.isEmpty(imei1) && imei1.length() > 15) {
                String[] imeisArray = imei1.split(",");
                map.put("imei1", imeisArray[0]);
                map.put("imei2", imeisArray[1]);
            } else {
                map.put("imei1", imei);
            }
        } catch (Exception e) {
        }
        return map;
    }

    public static Map getImeiAndMeid(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16981, new Class[]{Context.class}, Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        // meid is stored whenever the reflective reads succeed, even without READ_PHONE_STATE. The
        // IMEI keys are added only when that permission is granted.
        Map map = new HashMap();
        TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            // The two-argument get is static, so it is invoked with a null receiver, and it
            // returns the "" default for an unset property. The empty check below relies on that
            // to choose between the property and TelephonyManager.
            Method get = clazz.getMethod("get", String.class, String.class);
            String imei1 = (String) get.invoke(null, "ril.gsm.imei", "");
            String meid = (String) get.invoke(null, "ril.cdma.meid", "");
            map.put("meid", meid);

            if (PermissionUtil.hasSelfPermissions(context, Manifest.permission.READ_PHONE_STATE)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mTelephonyMgr.getImei();
                }
                // Three cases are handled. Two or more comma entries fill both keys from the
                // property. A single entry fills imei1 from the property and imei2 from
                // getDeviceId slot 1. An empty property takes both keys from getDeviceId slots 0
                // and 1.
                if (!TextUtils.isEmpty(imei1)) {

                    String[] imeisArray = imei1.split(",");
                    if (imeisArray != null && imeisArray.length > 0) {
                        map.put("imei1", imeisArray[0]);
                        if (imeisArray.length > 1) {
                            map.put("imei2", imeisArray[1]);
                        } else {
                            map.put("imei2", mTelephonyMgr.getDeviceId(1));
                        }

                    } else {
                        map.put("imei1", mTelephonyMgr.getDeviceId(0));
                        map.put("imei2", mTelephonyMgr.getDeviceId(1));
                    }
                } else {
                    map.put("imei1", mTelephonyMgr.getDeviceId(0));
                    map.put("imei2", mTelephonyMgr.getDeviceId(1));
                }
            }
        } catch (Exception e) {
            // Keys already put before the failure stay in the returned map.
            e.printStackTrace();
        }
        return map;
    }

    public static List<CellInfo> getAllCellInfo(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16982, new Class[]{Context.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // Any exception from the reflective call, including one thrown inside getAllCellInfo, is
        // turned into null. A successful call may also return null. The context must be non-null,
        // because it is used before the try.
        TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            Class<?> clazz = Class.forName("android.telephony.TelephonyManager");
            Method getAllCellInfo = clazz.getMethod("getAllCellInfo");
            return (List<CellInfo>) getAllCellInfo.invoke(mTelephonyMgr);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获取 lac+cid
     */
    public static JSONArray getCellLocations(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16983, new Class[]{Context.class}, JSONArray.class);
        if (proxyResult.isSupported) {
            return (JSONArray) proxyResult.result;
        }
        // A null cell list, or an exception, adds one entry with empty lac and cid. A non-null but
        // empty list gives an empty array.
        JSONArray jsCellArray = new JSONArray();
        List<CellInfo> infoLists = TelephonyInfoUtil.getAllCellInfo(context);
        if (null == infoLists) {
            Map hashMap = new HashMap();
            hashMap.put("lac", "");
            hashMap.put("cid", "");
            JSONObject jsCell = new JSONObject(hashMap);
            jsCellArray.put(jsCell);
            return jsCellArray;
        }
        //获取getCellInfo(每个cell基站的信息）
        try {
            int lac = -1;
            int cid = -1;
            // Each recognized cell type maps two identity fields onto lac and cid: CDMA network id
            // and base station id, GSM LAC and CID, LTE TAC and CI, and WCDMA LAC and CID. They
            // are stored with String.valueOf, so a lac of 4660 becomes "4660".
            for (CellInfo info : infoLists) {
                if (Build.VERSION.SDK_INT >= 17) {
                    if (info instanceof CellInfoCdma) {
                        CellIdentityCdma cdma = ((CellInfoCdma) info).getCellIdentity();
                        lac = cdma.getNetworkId();
                        cid = cdma.getBasestationId();
                    } else if (info instanceof CellInfoGsm) {
                        CellIdentityGsm gsm = ((CellInfoGsm) info).getCellIdentity();
                        lac = gsm.getLac();
                        cid = gsm.getCid();
                    } else if (info instanceof CellInfoLte) {
                        CellIdentityLte lte = ((CellInfoLte) info).getCellIdentity();
                        lac = lte.getTac();
                        cid = lte.getCi();
                    } else if (info instanceof CellInfoWcdma) {
                        CellInfoWcdma wcdma = (CellInfoWcdma) info;
                        if (Build.VERSION.SDK_INT >= 18) {
                            CellIdentityWcdma wcdmaIdentity = wcdma.getCellIdentity();
                            lac = wcdmaIdentity.getLac();
                            cid = wcdmaIdentity.getCid();
                        }
                    } else {
                        // An unrecognized cell type is skipped.
                        continue;
                    }
                    Map hashMap = new HashMap();
                    hashMap.put("lac", String.valueOf(lac));
                    hashMap.put("cid", String.valueOf(cid));
                    JSONObject jsCell = new JSONObject(hashMap);
                    jsCellArray.put(jsCell);
                } else {
                    Map hashMap = new HashMap();
                    hashMap.put("lac", "");
                    hashMap.put("cid", "");
                    JSONObject jsCell = new JSONObject(hashMap);
                    jsCellArray.put(jsCell);
                }
            }
        } catch (Exception e) {
            // Entries added before the exception are kept, and this placeholder is appended after
            // them.
            Map hashMap = new HashMap();
            hashMap.put("lac", "");
            hashMap.put("cid", "");
            JSONObject jsCell = new JSONObject(hashMap);
            jsCellArray.put(jsCell);
        }
        return jsCellArray;
    }

    //获取sim卡iccid
    public static String getSimSerialNumber(Context context, int subscriberId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(subscriberId)}, null, changeQuickRedirect, true, 16984, new Class[]{Context.class, Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Chooses the getSimSerialNumber overload by release: above Lollipop the int form, and on
        // Lollipop itself the long form with subscriberId widened. Below Lollipop nothing is
        // called and "" is returned. A failed lookup or call also gives "", while a successful
        // call may return null. The context must be non-null.
        TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String iccid = "";
        try {
            Class<?> clazz = Class.forName("android.telephony.TelephonyManager");
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                Method getSimSerialNumber = clazz.getMethod("getSimSerialNumber", int.class);
                iccid = (String) getSimSerialNumber.invoke(mTelephonyMgr, subscriberId);
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                Method getSimSerialNumber = clazz.getMethod("getSimSerialNumber", long.class);
                iccid = (String) getSimSerialNumber.invoke(mTelephonyMgr, (long) subscriberId);
            }
        } catch (Exception e) {
        }
        return iccid;
    }
}
