/*
 * Offers a static facade that forwards app analytics calls to the Tracker singleton from
 * Tracker.Companion.inst() or to its shared Tracker.Config.INSTANCE. These calls cover start-up,
 * login and logout, custom events, page views, registration, orders, exits, and device or location
 * settings. Most methods first ask PatchProxy whether the redirect held in changeQuickRedirect
 * handles the call, and run their own body only when it does not. Page timing lives in static
 * fields: onResume stamps a start time and page names, and onPause sends a record from that stamp
 * to the current time, remembering the page as the "from" page of the next record. The nested
 * Config class is a chainable builder whose setters write through to the same
 * Tracker.Config.INSTANCE.
 */
package com.mivaro.mobile.epa.device;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.device.util.DeviceUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackProxy {
    /**
     * Read by every PatchProxy.proxy call in this class; while no redirect is assigned to it, each
     * method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Start of the current page visit from DeviceUtil.INSTANCE.getCurrentTime(), set by every
     * onResume overload and sent by every onPause overload as the visit start; it stays 0 until
     * the first onResume.
     */
    private static long pageInTime = 0;
    /**
     * Page last reported by the four- or five-argument onPause, sent as the "from" page of the
     * next report; onPause(T) resets it to "" and reNamePageName overwrites it.
     */
    private static String lastPageName = "";
    /**
     * Page name from the latest onResume that passed a non-null name; only onPause(T) reports it.
     */
    private static String nowPageName = "";
    /**
     * Counterpart of lastPageName for the second page-name scheme, advanced only by the
     * five-argument onPause and sent as its "from" value.
     */
    private static String lastNewPageName = "";
    /**
     * Set by the three-argument onResume when it is given a non-null name.
     */
    private static String nowNewPageName = "";
    /**
     * One instance shared by every caller of config(); it keeps no values of its own.
     */
    private static Config config = new Config();

    public static void start(Application application, String appKey, boolean isRelease) {
        // The boolean is put into the argument array as a byte, 1 for true and 0 for false, while
        // the class array still declares Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{application, appKey, new Byte(isRelease ? (byte) 1 : (byte) 0)}, (Object) null, changeQuickRedirect, true, 11100, new Class[]{Application.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // appKey and isRelease are passed on unchanged; nothing here checks appKey for null or
        // empty.
        Tracker.Companion.inst().onStart(application, appKey, isRelease);
    }

    public static void setCellPhoneType(String cellPhoneType) {
        if (!PatchProxy.proxy(new Object[]{cellPhoneType}, (Object) null, changeQuickRedirect, true, 11101, new Class[]{String.class}, Void.TYPE).isSupported) {
            Tracker.Config.INSTANCE.setCellPhoneType(cellPhoneType);
        }
    }

    public static void setLogin(String username, String name) {
        if (!PatchProxy.proxy(new Object[]{username, name}, (Object) null, changeQuickRedirect, true, 11102, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            Tracker.Companion.inst().onLogin(username, name);
        }
    }

    public static void setLogout() {
        if (!PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 11103, new Class[0], Void.TYPE).isSupported) {
            Tracker.Companion.inst().onLogout();
        }
    }

    public static void doUpload() {
        if (!PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 11104, new Class[0], Void.TYPE).isSupported) {
            Tracker.Companion.inst().doUpload();
        }
    }

    public static void setUrlsitOrprd(int i) {
        // The int is passed through as is, with no range check at this layer.
        if (!PatchProxy.proxy(new Object[]{new Integer(i)}, (Object) null, changeQuickRedirect, true, 11105, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            Tracker.Config.INSTANCE.setUrlEnvironmentType(i);
        }
    }

    public static void setHttpsSwitch(int i) {
        if (!PatchProxy.proxy(new Object[]{new Integer(i)}, (Object) null, changeQuickRedirect, true, 11106, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            Tracker.Config.INSTANCE.setHttpsSwitch(i);
        }
    }

    public static void setCustomEvent(String eventId, String label, Object object) {
        if (!PatchProxy.proxy(new Object[]{eventId, label, object}, (Object) null, changeQuickRedirect, true, 11107, new Class[]{String.class, String.class, Object.class}, Void.TYPE).isSupported) {
            // Wraps the single value under label, so ("pay", "amount", 5) sends {"amount":5} for
            // event "pay". If put throws, for example on a null label with a non-null value or a
            // NaN number, the trace is printed and "{}" is still sent; a null object removes the
            // key and also yields "{}".
            JSONObject json = new JSONObject();
            try {
                json.put(label, object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Tracker.Companion.inst().onEvent(eventId, json.toString());
        }
    }

    public static void setCustomEvent(String eventId, String eventData) {
        if (!PatchProxy.proxy(new Object[]{eventId, eventData}, (Object) null, changeQuickRedirect, true, 11108, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            // eventData reaches onEvent untouched, in the same slot where the three-argument form
            // passes its serialized JSON object.
            Tracker.Companion.inst().onEvent(eventId, eventData);
        }
    }

    public static <T> void onResume(T t) {
        if (!PatchProxy.proxy(new Object[]{t}, (Object) null, changeQuickRedirect, true, 11109, new Class[]{Object.class}, Void.TYPE).isSupported) {
            // Only restarts the visit timer; page names keep the values from earlier calls.
            pageInTime = DeviceUtil.INSTANCE.getCurrentTime();
        }
    }

    public static <T> void onResume(T t, String nowPageName1) {
        if (!PatchProxy.proxy(new Object[]{t, nowPageName1}, (Object) null, changeQuickRedirect, true, 11110, new Class[]{Object.class, String.class}, Void.TYPE).isSupported) {
            pageInTime = DeviceUtil.INSTANCE.getCurrentTime();
            // A null name leaves the previous nowPageName in place, so a later onPause(T) would
            // report that earlier page.
            if (nowPageName1 != null) {
                nowPageName = nowPageName1;
            }
        }
    }

    public static <T> void onResume(T t, String nowPageName1, String nowNewPageName1) {
        if (!PatchProxy.proxy(new Object[]{t, nowPageName1, nowNewPageName1}, (Object) null, changeQuickRedirect, true, 11111, new Class[]{Object.class, String.class, String.class}, Void.TYPE).isSupported) {
            pageInTime = DeviceUtil.INSTANCE.getCurrentTime();
            // Each name is updated independently; passing null for one keeps its old value while
            // the other may change.
            if (nowPageName1 != null) {
                nowPageName = nowPageName1;
            }
            if (nowNewPageName1 != null) {
                nowNewPageName = nowNewPageName1;
            }
        }
    }

    public static <T> void onPause(T t) {
        if (!PatchProxy.proxy(new Object[]{t}, (Object) null, changeQuickRedirect, true, 11112, new Class[]{Object.class}, Void.TYPE).isSupported) {
            // This overload reports the page name set in onResume, with an empty "from" page,
            // URL and test code. It then clears lastPageName, so the next report starts with no
            // "from" page.
            Tracker.Companion.inst().onPage(nowPageName, "", pageInTime, DeviceUtil.INSTANCE.getCurrentTime(), "", "");
            lastPageName = "";
        }
    }

    /**
     * Sends pageName with the previously reported page as its source, then records pageName as the
     * source for the next call. Example: pausing "Home" and later "Detail" sends "Detail" with
     * from page "Home". The start time is whatever the last onResume stored, so without a fresh
     * onResume the duration spans from an older visit, or from 0 before any resume.
     */
    public static <T> void onPause(T t, String pageName, String testCode, String pageUrl) {
        if (!PatchProxy.proxy(new Object[]{t, pageName, testCode, pageUrl}, (Object) null, changeQuickRedirect, true, 11113, new Class[]{Object.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            // onPage takes the URL before the test code, the reverse of this method's parameter
            // order.
            Tracker.Companion.inst().onPage(pageName, getFromPageName(), pageInTime, DeviceUtil.INSTANCE.getCurrentTime(), pageUrl, testCode);
            // Updated only after onPage, so the current report still carries the older page as its
            // source.
            lastPageName = pageName;
        }
    }

    public static <T> void onPause(T t, String pageName, String testCode, String newPageName, String pageUrl) {
        if (!PatchProxy.proxy(new Object[]{t, pageName, testCode, newPageName, pageUrl}, (Object) null, changeQuickRedirect, true, 11114, new Class[]{Object.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            // Same flow as the four-argument form, but both page-name schemes are tracked in
            // parallel. Each scheme gets its own "from" value, and both are advanced after the
            // report.
            Tracker.Companion.inst().onPage(pageName, getFromPageName(), pageInTime, DeviceUtil.INSTANCE.getCurrentTime(), pageUrl, testCode, getNewFromPageName(), newPageName);
            lastPageName = pageName;
            lastNewPageName = newPageName;
        }
    }

    private static String getFromPageName() {
        return lastPageName;
    }

    private static String getNewFromPageName() {
        return lastNewPageName;
    }

    public static void setSearch(String keyWord, String result, String searchType, String zsSearchType, String zskeyWord, String tgsearchType, String tgkeyword, String testNumber) {
    }

    public static void setRegister(String usernameOrPhonenum) {
        if (!PatchProxy.proxy(new Object[]{usernameOrPhonenum}, (Object) null, changeQuickRedirect, true, 11115, new Class[]{String.class}, Void.TYPE).isSupported) {
            Tracker.Companion.inst().onRegister(usernameOrPhonenum);
        }
    }

    public static void setOrder(String usernameOrPhonenum, String goodsName) {
        if (!PatchProxy.proxy(new Object[]{usernameOrPhonenum, goodsName}, (Object) null, changeQuickRedirect, true, 11116, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            Tracker.Companion.inst().onOrder(usernameOrPhonenum, goodsName);
        }
    }

    public static void setExitTime(Context context, String orderId) {
        if (!PatchProxy.proxy(new Object[]{context, orderId}, (Object) null, changeQuickRedirect, true, 11117, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            Tracker.Companion.inst().onExit(orderId);
        }
    }

    public static void setPreviousVersionName(String versionName) {
        if (!PatchProxy.proxy(new Object[]{versionName}, (Object) null, changeQuickRedirect, true, 11118, new Class[]{String.class}, Void.TYPE).isSupported) {
            Tracker.Config.INSTANCE.setPreviousVersionName(versionName);
        }
    }

    /**
     * The device's OAID is the advertising id the tracker reports.
     */
    public static void setOaId(String oaid) {
        // Unlike most setters here, this one writes to Tracker.Config directly without first
        // consulting PatchProxy.
        Tracker.Config.INSTANCE.setAdvertiseID(oaid);
    }

    public static void setLocation(String province, String city, String district, String street, String longitude, String latitude) {
        if (!PatchProxy.proxy(new Object[]{province, city, district, street, longitude, latitude}, (Object) null, changeQuickRedirect, true, 11119, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            // Applies all six values in one chain on the shared config; longitude is set before
            // latitude, the reverse of the parameter order.
            Tracker.Config.INSTANCE.setProvinceName(province).setCityName(city).setDistrict(district).setStreet(street).setLongitude(longitude).setLatitude(latitude);
        }
    }

    public static void setAdvertSource(String utm_source, String utm_medium, String utm_content, String utm_campaign, String utm_term) {
    }

    public static <T> void reNamePageName(T t, String name) {
        // Replaces only the "from" page used by the next four- or five-argument onPause;
        // nowPageName and lastNewPageName stay unchanged.
        lastPageName = name;
    }

    public static void setLoginName(String loginName) {
        if (!PatchProxy.proxy(new Object[]{loginName}, (Object) null, changeQuickRedirect, true, 11120, new Class[]{String.class}, Void.TYPE).isSupported) {
            // Reuses onLogin with a null display name, so only the login name is sent.
            Tracker.Companion.inst().onLogin(loginName, (String) null);
        }
    }

    public static void setPerfData(String name, String sinalStrength, String time, String requestctlongth, String responsectlongth) {
    }

    public static void setUtmParameter(String utmParameter) {
        if (!PatchProxy.proxy(new Object[]{utmParameter}, (Object) null, changeQuickRedirect, true, 11121, new Class[]{String.class}, Void.TYPE).isSupported) {
            Tracker.Config.INSTANCE.setUtmParameter(utmParameter);
        }
    }

    public static void setAdvertSource(String... sources) {
        if (!PatchProxy.proxy(new Object[]{sources}, (Object) null, changeQuickRedirect, true, 11122, new Class[]{String[].class}, Void.TYPE).isSupported) {
            StringBuilder sb = new StringBuilder();
            if (sources.length > 0) {
                for (int i = 0; i < sources.length; i++) {
                    String source = sources[i];
                    if (TextUtils.isEmpty(source)) {
                        source = "";
                    }
                    sb.append(source);
                    if (i < sources.length - 1) {
                        sb.append("*@*");
                    }
                }
            }
        }
    }

    public static void setMembershipNumber(String membershipNumber) {
        if (!PatchProxy.proxy(new Object[]{membershipNumber}, (Object) null, changeQuickRedirect, true, 11123, new Class[]{String.class}, Void.TYPE).isSupported) {
            Tracker.Companion.inst().setMemberId(membershipNumber);
        }
    }

    public static void setVoiceFile(File file, String detail) {
    }

    public static void setTimelySendMode(int second) {
    }

    /**
     * Returns the same shared Config each time, so setters can be chained as
     * config().setAppKey(...).setAppName(...).
     */
    public static Config config() {
        return config;
    }

    /**
     * Each setter writes straight into Tracker.Config.INSTANCE and returns this for chaining, so
     * two Config objects would still share one underlying configuration.
     */
    public static class Config {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Config setAppKey(String appKey) {
            // Instance form of the PatchProxy check, passing this and false instead of null and
            // true. When a redirect handles the call, its result is returned as the Config in
            // place of this.
            PatchProxyResult patchProxyResultProxy = PatchProxy.proxy(new Object[]{appKey}, (Object) this, changeQuickRedirect, false, 11124, new Class[]{String.class}, Config.class);
            if (patchProxyResultProxy.isSupported) {
                return (Config) patchProxyResultProxy.result;
            }
            Tracker.Config.INSTANCE.setAppKey(appKey);
            return this;
        }

        public Config setAppName(String appName) {
            PatchProxyResult patchProxyResultProxy = PatchProxy.proxy(new Object[]{appName}, (Object) this, changeQuickRedirect, false, 11125, new Class[]{String.class}, Config.class);
            if (patchProxyResultProxy.isSupported) {
                return (Config) patchProxyResultProxy.result;
            }
            Tracker.Config.INSTANCE.setAppName(appName);
            return this;
        }

        public Config setChannelName(String channelNumber) {
            PatchProxyResult patchProxyResultProxy = PatchProxy.proxy(new Object[]{channelNumber}, (Object) this, changeQuickRedirect, false, 11126, new Class[]{String.class}, Config.class);
            if (patchProxyResultProxy.isSupported) {
                return (Config) patchProxyResultProxy.result;
            }
            Tracker.Config.INSTANCE.setChannelName(channelNumber);
            return this;
        }

        public Config setProvinceName(String provinceName) {
            PatchProxyResult patchProxyResultProxy = PatchProxy.proxy(new Object[]{provinceName}, (Object) this, changeQuickRedirect, false, 11127, new Class[]{String.class}, Config.class);
            if (patchProxyResultProxy.isSupported) {
                return (Config) patchProxyResultProxy.result;
            }
            Tracker.Config.INSTANCE.setProvinceName(provinceName);
            return this;
        }

        public Config setCityName(String cityName) {
            PatchProxyResult patchProxyResultProxy = PatchProxy.proxy(new Object[]{cityName}, (Object) this, changeQuickRedirect, false, 11128, new Class[]{String.class}, Config.class);
            if (patchProxyResultProxy.isSupported) {
                return (Config) patchProxyResultProxy.result;
            }
            Tracker.Config.INSTANCE.setCityName(cityName);
            return this;
        }

        public Config setDistrict(String district) {
            PatchProxyResult patchProxyResultProxy = PatchProxy.proxy(new Object[]{district}, (Object) this, changeQuickRedirect, false, 11129, new Class[]{String.class}, Config.class);
            if (patchProxyResultProxy.isSupported) {
                return (Config) patchProxyResultProxy.result;
            }
            Tracker.Config.INSTANCE.setDistrict(district);
            return this;
        }

        public Config setStreet(String streetName) {
            PatchProxyResult patchProxyResultProxy = PatchProxy.proxy(new Object[]{streetName}, (Object) this, changeQuickRedirect, false, 11130, new Class[]{String.class}, Config.class);
            if (patchProxyResultProxy.isSupported) {
                return (Config) patchProxyResultProxy.result;
            }
            Tracker.Config.INSTANCE.setStreet(streetName);
            return this;
        }

        public Config setAdvertiseID(String advertisementID) {
            PatchProxyResult patchProxyResultProxy = PatchProxy.proxy(new Object[]{advertisementID}, (Object) this, changeQuickRedirect, false, 11131, new Class[]{String.class}, Config.class);
            if (patchProxyResultProxy.isSupported) {
                return (Config) patchProxyResultProxy.result;
            }
            Tracker.Config.INSTANCE.setAdvertiseID(advertisementID);
            return this;
        }

        public Config setLatitude(String latitude) {
            PatchProxyResult patchProxyResultProxy = PatchProxy.proxy(new Object[]{latitude}, (Object) this, changeQuickRedirect, false, 11132, new Class[]{String.class}, Config.class);
            if (patchProxyResultProxy.isSupported) {
                return (Config) patchProxyResultProxy.result;
            }
            Tracker.Config.INSTANCE.setLatitude(latitude);
            return this;
        }

        public Config setLongitude(String longitude) {
            PatchProxyResult patchProxyResultProxy = PatchProxy.proxy(new Object[]{longitude}, (Object) this, changeQuickRedirect, false, 11133, new Class[]{String.class}, Config.class);
            if (patchProxyResultProxy.isSupported) {
                return (Config) patchProxyResultProxy.result;
            }
            Tracker.Config.INSTANCE.setLongitude(longitude);
            return this;
        }

        public Config setUrlsitOrprd(int urlsitOrPrd) {
            // The int is boxed for the argument array while Integer.TYPE in the class array
            // declares the primitive parameter; the value then goes to setUrlEnvironmentType
            // unchanged, as in the static setUrlsitOrprd.
            PatchProxyResult patchProxyResultProxy = PatchProxy.proxy(new Object[]{new Integer(urlsitOrPrd)}, (Object) this, changeQuickRedirect, false, 11134, new Class[]{Integer.TYPE}, Config.class);
            if (patchProxyResultProxy.isSupported) {
                return (Config) patchProxyResultProxy.result;
            }
            Tracker.Config.INSTANCE.setUrlEnvironmentType(urlsitOrPrd);
            return this;
        }

        public Config setSupportFingerprint(int supportFingerprint) {
            PatchProxyResult patchProxyResultProxy = PatchProxy.proxy(new Object[]{new Integer(supportFingerprint)}, (Object) this, changeQuickRedirect, false, 11135, new Class[]{Integer.TYPE}, Config.class);
            if (patchProxyResultProxy.isSupported) {
                return (Config) patchProxyResultProxy.result;
            }
            Tracker.Config.INSTANCE.setSupportFingerprint(supportFingerprint);
            return this;
        }
    }
}
