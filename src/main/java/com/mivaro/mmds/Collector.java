/*
 * Collects device and behaviour data for a host app and turns it into signed, checksummed strings
 * that callers attach to actions identified by a scene number. A singleton is set up by init,
 * which registers activity lifecycle callbacks, builds an activity-name-to-id table and starts a
 * background thread that repeatedly requests a token from the init endpoint. Each response goes
 * through processResult, which stores the token and seed fields in CollectorUtils and posts
 * messages back through MessageHandler to start an activity hooker or a delayed device report.
 * getMMDS and composeAsyncData read the shared token, uuid and appCode to build "..."-joined
 * records, and start a token request whenever the token is empty or older than the configured
 * interval.
 */
package com.mivaro.mmds;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.JavascriptInterface;

import com.mivaro.mmds.tracking.ActivityObserver;
import com.mivaro.mmds.tracking.ModernActivityHooker;
import com.mivaro.mmds.tracking.WindowTracker;
import com.mivaro.mmds.util.MessageHandler;
import com.mivaro.mmds.util.PageInfoUploader;
import com.mivaro.mmds.util.ResponseDecoder;
import com.mivaro.mmds.util.SensorConfig;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the callback of its own MessageHandler, so messages posted from processResult come back
 * to handleMessage.
 */
public class Collector implements MessageHandler.Callback2 {

	/**
	 * Each constant carries the number written as the first field of a record built by
	 * getMMDSData.
	 */
	public enum SCENE {
		LOGIN(1),
		VOUCHER(2),
		RUSH(3),
		VOTE(4),
		SIGN(5),
		REGISTER(6),
		LOGOUT(7),
		REDPACK(8),
		OTHER(9),
		VALIDATE(10),
		PAY(11);

        /**
         * Scene number written into the record, e.g. PAY writes 11 and LOGIN writes 1.
         */
        private int type;

        // 构造方法
        SCENE(int _type) {
            type = _type;
        }
    }

    /**
     * Created lazily by getInstance; every public entry point works on this one instance.
     */
    private static Collector sCollector = null;
    /**
     * Maps each declared activity class name to its getNameId hash; stays null if
     * collectActivities failed, in which case lookups fall back to id 0.
     */
    public HashMap<String, Integer> names;
    /**
     * Set once, by init or by getMMDS(Application, SCENE); init does nothing further once this is
     * non-null.
     */
    private Application context;
    /**
     * Used both as the connect and read timeout and as the minimum gap, in milliseconds, between
     * two init requests.
     */
    private final int HTTP_TIME_OUT = 5000;
    private Object mLock = new Object();
    /**
     * elapsedRealtime of the last accepted token; zero means none yet, which isTimeOut treats as
     * not expired.
     */
    private static long mLastTokenMills;
    /**
     * Class name of the most recently resumed activity, read by getCurrentPageInfo for the page
     * field.
     */
    private static String mCurrentActivityName;
    private String uuid = "";
    /**
     * An empty token means no valid token, which triggers a new request and a shorter refresh
     * interval.
     */
    private String token = "";
    private String appCode;

    private String URL_AROUND_PATTERN = "";
    private String URL_INIT_PATTERN;
    /**
     * The two placeholders take the URL-encoded appCode and the encrypted payload.
     */
    private final String URL_EXT = "?appCode=%s&ext=%s";

    /**
     * Activities started before the hooker exists; launchEventCollect replays them and stop or
     * destroy removes them.
     */
    private List<Activity> initActivities = new ArrayList<Activity>();

    /**
     * Loop condition of RefreshThread; the thread keeps requesting tokens while this is true.
     */
    private boolean flag = true;

    private final int MSG_ENDSENSOR = 1, MSG_LAUNCH_HOOK = 2;
    /**
     * Wall-clock time of the last init request; processResult resets it to 0 after an empty
     * response so the next request is not throttled.
     */
    private long mLastRequestMills = 0L;
    /**
     * Created at most once, in launchEventCollect; null until then, which isHookerReady checks.
     */
    private ActivityObserver mHooker = null;
    private MessageHandler mHandler = null;

    /**
     * Only getInstance calls this, so one handler exists and it delivers to this instance.
     */
    private Collector() {
        mHandler = new MessageHandler(this);
    }

    /**
     * Registered in init; each callback catches every exception so tracking failures never reach
     * the host app's lifecycle.
     */
    private final Application.ActivityLifecycleCallbacks sLifeCycle = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            try {
                // Activities started before the hooker exists are queued and attached later
                if (isHookerReady()) {
                    // Starting an activity is reported to the hooker as a resume.
                    mHooker.onActivityResumed(activity);
                } else {
                    initActivities.add(activity);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            try {
                // The name is recorded before the hooker check, so page info is available even
                // before the hooker is launched.
                mCurrentActivityName = activity.getClass().getName();
                if (isHookerReady()) {
                    // Math.abs in getNameId returns a negative value only for Integer.MIN_VALUE,
                    // so the id >= 0 check skips just that hash.
                    int id = names != null ? names.get(mCurrentActivityName).intValue() : 0;
                    long time = SystemClock.uptimeMillis();
                    if (id >= 0) {
                        EventLogger2.getInstance().log(new LogEntry(time, 5, 0, id, 0, 0, 0));
                    }
                }
                // Every resume checks the token age and may start an InitTask.
                getInstance().checkRefreshToken();
            } catch (Exception e) {
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            try {
                if (isHookerReady()) {
                    // Stop and destroy both detach the activity; removing it from the queue keeps
                    // launchEventCollect from replaying an activity that is no longer visible.
                    mHooker.onActivityDestroyed(activity);
                }
                if (initActivities.contains(activity)) {
                    initActivities.remove(activity);
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            try {
                if (isHookerReady()) {
                    mHooker.onActivityDestroyed(activity);
                }
                if (initActivities.contains(activity)) {
                    initActivities.remove(activity);
                }
            } catch (Exception e) {
            }
        }
    };

    private boolean isHookerReady() {
        return mHooker != null;
    }

    /**
     * Example: last request at 10,000 ms and a call at 14,000 ms gives 4,000, not above 5,000, so
     * the request is refused.
     */
    private boolean canSendInitRequest() {
        long rest = System.currentTimeMillis() - mLastRequestMills;
        return rest > HTTP_TIME_OUT;
    }

    /**
     * Runs one init round trip and returns "REJECT" when throttled, null on a failure or a non-200
     * status, otherwise the response body. The timestamp is set before sending, so a failed
     * request still blocks the next one until processResult resets it. It shares the instance
     * monitor with processResult.
     */
    private synchronized String makeRequest() {
        if (!canSendInitRequest()) {
            return "REJECT";
        } else
            mLastRequestMills = System.currentTimeMillis();
        try {
            JSONObject params = new JSONObject();
            if (context != null) {
                // Phone, screen and user fields are added only when a context is set; the rest are
                // always sent.
                params.put("", CollectorUtils.getPhoneInfo());
                int[] size = CollectorUtils.getScreenSize(context);
                params.put("", size[0]);
                params.put("", size[1]);
                params.put("", CollectorUtils.getUserId(context));
            }
            params.put("model", CollectorUtils.getModelName());
            params.put("apiLevel", CollectorUtils.getApiLevel());
            params.put("uuid", uuid);
            params.put("", "3.0.5");
            params.put("", String.valueOf(System.currentTimeMillis()));
            params.put("display", Build.DISPLAY);
            params.put("appname", CollectorUtils.getAppName(context));
            params.put("reqT", System.currentTimeMillis());
            params.put("pid", android.os.Process.myPid());

            // 数据
            String data = Base64.encodeToString(CollectorUtils.encrypt(params.toString(), "").getBytes("utf-8"), Base64.NO_WRAP);
            // Payload is the encrypted JSON as Base64 followed by a checksum of that Base64 text.
            StringBuffer sb = new StringBuffer();
            sb.append(data);
            sb.append(CollectorUtils.checksum(data.getBytes("utf-8")));

            //请求
            URL_INIT_PATTERN = String.format("", CollectorUtils.getHostUrl()) + "/androidInit.json" + URL_EXT;
            // Both values are URL-encoded so the Base64 characters '+', '/' and '=' survive in the
            // query string.
            String url = String.format(URL_INIT_PATTERN, URLEncoder.encode(appCode, "UTF-8"), URLEncoder.encode(sb.toString(), "UTF-8"));
            URL _url = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) _url.openConnection();
            conn.setReadTimeout(HTTP_TIME_OUT);
            conn.setConnectTimeout(HTTP_TIME_OUT);
            conn.setRequestMethod("GET");
            // Only a 200 response is read; any other status returns null, which processResult
            // treats as a failed request.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream inStream = conn.getInputStream();
                ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len;
                while ((len = inStream.read(buffer)) != -1) {
                    outStream.write(buffer, 0, len);
                }
                inStream.close();
                outStream.close();
                String encrytedJsStr = new String(outStream.toByteArray());
                try {
                    // An encoded result is unwrapped; anything else is returned as received
                    JSONObject pri = new JSONObject(encrytedJsStr);
                    // A JSON body holding "android_result" is unwrapped and decoded; other JSON is
                    // returned as received.
                    if (pri.has("android_result")) {
                        encrytedJsStr = pri.getString("android_result");
                        encrytedJsStr = ResponseDecoder.decode(encrytedJsStr, "");
                    }
                    return encrytedJsStr;
                } catch (JSONException e) {
                    // A body that is not JSON is returned unchanged, and processResult then fails
                    // to parse it and falls back to hooker kind 0.
                    return encrytedJsStr;
                }
            } else {
                return null;
            }
        } catch (UnsupportedEncodingException e) {
            return null;
        } catch (MalformedURLException e) {
            return null;
        } catch (IOException e) {
            return null;
        } catch (JSONException e) {
            return null;
        } catch (Exception e) {
            return null;
        } catch (Throwable e) {
            // Throwables other than Exception are printed and the method falls through to null.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The interval is multiplied by 2 minutes while the token is empty and by 15 minutes once it
     * is set; with interval "1" that is 120,000 ms or 900,000 ms. elapsedRealtime is unaffected by
     * wall-clock changes, and a non-numeric interval throws NumberFormatException to the caller.
     */
    private boolean isTimeOut() {
        if (mLastTokenMills == 0) {
            return false;
        }

        String interval = CollectorUtils.getTokenInterval();
        long millis = token.isEmpty() ? Long.parseLong(interval) * 2 * 60 * 1000 : Long.parseLong(interval) * 15 * 60 * 1000;
        long delta = SystemClock.elapsedRealtime() - mLastTokenMills;
        return delta > millis;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_ENDSENSOR:
                try {
                    if (CollectorUtils.isPending()) {
                        // The pending flag is cleared before sending, so one scheduled message
                        // yields at most one report.
                        CollectorUtils.setPending(false);
                        String data = getInstance().getGYRDATA();
                        StringBuffer sbuff = new StringBuffer();
                        // Form body of a single field, data, holding the URL-encoded output of
                        // getGYRDATA.
                        sbuff.append("data=" + URLEncoder.encode(data, "utf-8"));
                        new ReportTask().execute(sbuff.toString());
                    }
                } catch (Exception e) {
                }
                break;

            case MSG_LAUNCH_HOOK:
                try {
                    // processResult always posts the kind as a boxed Integer, so this cast
                    // matches.
                    int hookerKind = (Integer) msg.obj;
                    launchEventCollect(hookerKind);
                } catch (Exception e) {
                }
                break;
        }
    }

    /**
     * Posts one form-encoded body to the report endpoint on the AsyncTask executor; the result is
     * always null and every error is swallowed.
     */
    class ReportTask extends AsyncTask<String, String, Void> {
        @Override
        protected Void doInBackground(String... uri) {
            Void ret = null;
            try {
                URL url = null;
                String href = CollectorUtils.getHostUrl();
                URL_AROUND_PATTERN = String.format("", href) + "/hmGinfo.gif";
                url = new URL(URL_AROUND_PATTERN);
                HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
                httpConn.setRequestMethod("POST");
                httpConn.setDoOutput(true);
                httpConn.setDoInput(true);
                httpConn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                httpConn.setRequestProperty("Charset", "UTF-8");
                httpConn.setUseCaches(false);
                httpConn.setConnectTimeout(10000);
                httpConn.setReadTimeout(10000);
                httpConn.connect();
                DataOutputStream dos = new DataOutputStream(httpConn.getOutputStream());
                // writeBytes keeps only the low byte of each char, which is enough here because
                // the body is URL-encoded ASCII.
                dos.writeBytes(uri[0]);
                dos.close();
                int retCode = httpConn.getResponseCode();
                if (retCode == 200) {
                    InputStream ins = httpConn.getInputStream();
                    ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = ins.read(buffer)) != -1) {
                        outStream.write(buffer, 0, len);
                    }
                    outStream.flush();
                    outStream.close();
                    ins.close();
                    String jsBase64 = new String(outStream.toByteArray());
                }
            } catch (MalformedURLException e) {
            } catch (IOException e) {
            } catch (Exception e) {
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return ret;
        }
    }

    /**
     * Runs only above API 18. The hooker is built on the first call, WindowTracker for kind 1 and
     * ModernActivityHooker for any other kind, and later calls keep it whatever kind they pass.
     * Queued activities are not cleared, so every call replays all still-queued ones.
     */
    private void launchEventCollect(int hookerKind) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt > 18) {
            try {
                if (mHooker == null) {
                    mHooker = (hookerKind == 1) ? new WindowTracker(hookerKind) : new ModernActivityHooker(hookerKind);
                }
                for (int i = 0; i < initActivities.size(); i++) {
                    Activity activity = initActivities.get(i);
                    mHooker.onActivityResumed(activity);
                }
                // ListenerInjector.hookWindowViews runs only for a hooker that reports kind 0.
                if (mHooker.getKind() == 0) {
                    ListenerInjector.hookWindowViews();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Exposed to WebView JavaScript, which passes the raw scene number instead of a SCENE
     * constant.
     */
    @JavascriptInterface
    public String getJSMMDS(int scene) {
        return getMMDSData(scene);
    }

    public String getMMDS(SCENE scene) {
        return getMMDSData(scene.type);
    }

    /**
     * The given Application is adopted only when none is set yet, so this can stand in for init as
     * far as context goes.
     */
    public String getMMDS(Application ctx, SCENE scene) {
        if (context == null && ctx != null) {
            this.context = ctx;
        }
        return getMMDSData(scene.type);
    }

    /**
     * Builds a record from the event log and device state, signs it and returns token + "_._" +
     * signed event + checksum. A token refresh started here runs asynchronously, so this call
     * still uses the current, possibly empty, token. On any exception it returns the token,
     * whatever event text exists and "_._" with an empty tail.
     */
    private String getMMDSData(int scene) {
        String event = "";
        String tk = "";
        String result = "";

        try {
            // Fallback code includes the SDK level, e.g. "e_AppCode_29" on API 29.
            if (appCode == null || appCode.isEmpty()) {
                appCode = "e_AppCode_" + android.os.Build.VERSION.SDK_INT;
            }
            if (uuid == null || uuid.isEmpty()) {
                if (context != null) {
                    uuid = CollectorUtils.getUuid(context);
                }
            }

            // Unlike composeAsyncData, a missing or expired token does not stop the record from
            // being built.
            if (token == null || token.isEmpty()) {
                (new InitTask()).execute();
            } else {
                if (isTimeOut()) {
                    (new InitTask()).execute();
                }
            }

            // Pending async data is flushed before the report is read.
            AsyncDataManager.getInstance().flush();
            // Time since the stored start time is encoded with the time key and also saved.
            long timemills = System.currentTimeMillis() - CollectorUtils.getStartTime();
            tk = CollectorUtils.encodeElapsed(timemills, CollectorUtils.getTimeKey());
            CollectorUtils.saveElapsed(timemills);
            String report = EventLogger2.getInstance().buildReport();
            // Strips list punctuation so a report such as "[a, b]" becomes "ab".
            report = report.replace(", ", "").replace("[", "").replace("]", "");
            // Fields are joined with "..." and the whole record is signed and checksummed
            StringBuffer sb = new StringBuffer();
            // Field order: scene, events, appCode, uuid, elapsed code, pid, status, sequence, SDK
            // version, timestamp, user id, page info.
            sb.append(scene);
            sb.append("...");
            sb.append(report);
            sb.append("...");
            sb.append(appCode);
            sb.append("...");
            sb.append(uuid);
            sb.append("...");
            sb.append(tk);
            sb.append("...");
            sb.append(android.os.Process.myPid());
            sb.append("...");
            sb.append(DeviceStatus.of(context).getStatus());
            sb.append("...");
            sb.append(String.valueOf(CollectorUtils.getSequence()));
            sb.append("...");
            sb.append("3.0.5");
            sb.append("...");
            sb.append(System.currentTimeMillis());
            sb.append("...");
            sb.append(CollectorUtils.getUserId(context));
            sb.append("...");
            // Page info is appended only when flag bit 64 is set; otherwise the last field stays
            // empty after the trailing separator.
            if (CollectorUtils.isFlagSet(64)) {
                sb.append(getCurrentPageInfo());
            }

            String key = CollectorUtils.getKey();
            // The joined text is signed with the stored key, and a checksum of the signed text is
            // appended after it.
            event = CollectorUtils.sign(sb.toString(), key);
            String crc = CollectorUtils.checksum(event.getBytes("utf-8"));
            result = "" + token + "_._" + event + crc;
        } catch (Exception e) {
            result = "" + token + "_._" + event + "_._" + "";
        }
        return result;
    }

    /**
     * Returns every declared activity of the app mapped to its name hash, or null when the package
     * lookup or anything else fails.
     */
    private HashMap<String, Integer> collectActivities(Context context) {
        try {
            PackageManager mPackageManager = context.getPackageManager();
            PackageInfo mPackageInfo = mPackageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            ActivityInfo[] activities = mPackageInfo.activities;
            HashMap<String, Integer> result = new HashMap<String, Integer>();
            for (int i = 0; i < activities.length; i++) {
                result.put(activities[i].name, getNameId(activities[i].name));
            }
            return result;
        } catch (PackageManager.NameNotFoundException e) {
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Builds the record for an async batch; without a valid token it starts a refresh and returns
     * "", so no batch is composed until a token exists. It differs from getMMDSData by using scene
     * "-1", an empty elapsed field, the network type in place of the sequence, and a trailing
     * timetag field.
     */
    protected String composeAsyncData(String timetag, String data) {
        String event = "";
        String result = "";

        try {
            if (appCode == null || appCode.isEmpty()) {
                appCode = "e_AppCode_" + android.os.Build.VERSION.SDK_INT;
            }
            if (uuid == null || uuid.isEmpty()) {
                if (context != null) {
                    uuid = CollectorUtils.getUuid(context);
                }
            }

            if (token == null || token.isEmpty()) {
                (new InitTask()).execute();
                return "";
            } else {
                if (isTimeOut()) {
                    (new InitTask()).execute();
                    return "";
                }
            }
            // Strips list punctuation the same way as getMMDSData.
            String events = data.replace(", ", "").replace("[", "").replace("]", "");
            StringBuilder sb = new StringBuilder();
            sb.append("-1");
            sb.append("...");
            sb.append(events);
            sb.append("...");
            sb.append(appCode);
            sb.append("...");
            sb.append(uuid);
            sb.append("...");
            sb.append("");
            sb.append("...");
            sb.append(android.os.Process.myPid());
            sb.append("...");
            sb.append(DeviceStatus.of(context).getStatus());
            sb.append("...");
            sb.append(CollectorUtils.getNetworkType());
            sb.append("...");
            sb.append("3.0.5");
            sb.append("...");
            sb.append(System.currentTimeMillis());
            sb.append("...");
            sb.append(CollectorUtils.getUserId(context));
            sb.append("...");
            if (CollectorUtils.isFlagSet(64)) {
                sb.append(getCurrentPageInfo());
            }
            // The separator is added whether or not page info was, so timetag is always the last
            // field.
            sb.append("...");
            sb.append(timetag);
            String key = CollectorUtils.getKey();
            event = CollectorUtils.sign(sb.toString(), key);
            String crc = CollectorUtils.checksum(event.getBytes("utf-8"));
            result = "" + token + "_._" + event + crc;
        } catch (Exception e) {
            result = "" + token + "_._" + event + "_._" + "";
        }
        return result;
    }

    /**
     * Returns "name--id" for the last resumed activity, or "" when none is recorded. Past 100
     * characters only the part from the last dot is kept, e.g. ".MainActivity--123" with the dot
     * included. An exception leaves whatever had been built.
     */
    private String getCurrentPageInfo() {
        if (TextUtils.isEmpty(mCurrentActivityName)) {
            return "";
        }
        String pageInfo = "";
        try {
            String currentName = mCurrentActivityName;
            int id = names != null ? names.get(mCurrentActivityName).intValue() : 0;
            pageInfo = currentName + "--" + id;
            if (pageInfo.length() > 100) {
                pageInfo = currentName.substring(currentName.lastIndexOf(".")) + "--" + id;
            }
        } catch (Exception e) {
        }
        return pageInfo;
    }

    /**
     * Builds the device report sent by ReportTask: JSON of token, uuid, device data and status,
     * encrypted, Base64-encoded and followed by its checksum. DeviceStatus is cleared only after
     * success, so a failed build keeps the data for the next try. On failure it returns whatever
     * parts exist plus "_._" and the Base64 of the exception text, including when context is null.
     */
    public String getGYRDATA() {
        String data = "";
        String checksum = "";
        try {
            if (context == null) {
                throw new RuntimeException("context is null");
            }
            if (uuid == null || uuid.isEmpty()) {
                uuid = CollectorUtils.getUuid(context);
            }
            JSONObject object = new JSONObject();
            object.put("token", token);
            object.put("dfpToken", CollectorUtils.getDfpToken(context));
            object.put("uuid", uuid);
            object.put("data", DeviceStatus.of(context).getData());
            object.put("", CollectorUtils.getOsInfo(context));
            object.put("", CollectorUtils.getUserId(context));
            object.put("", CollectorUtils.getChannel(context));
            object.put("", CollectorUtils.getNetworkType(context));
            object.put("status", DeviceStatus.of(context).getStatus());
            object.put("model", CollectorUtils.getModelName());
            String report = object.toString();
            data = Base64.encodeToString(CollectorUtils.encrypt(report, "").getBytes("utf-8"), Base64.NO_WRAP);
            checksum = CollectorUtils.checksum(data.getBytes("utf-8"));
            String crypt = "";
            String authenticate = data + checksum + crypt;

            DeviceStatus.of(context).clear();
            return authenticate;
        } catch (Exception e) {
            return data + checksum + "_._" + Base64.encodeToString((e.toString().getBytes()), Base64.NO_WRAP) + "";
        }
    }

    /**
     * Since + binds tighter than ^, each step is hash ^ ((hash << 8) + (hash >>> 3) + c). For "A",
     * 0 ^ 65 = 65; for "AB", 65 ^ (16640 + 8 + 66) = 65 ^ 16714 = 16651.
     */
    private int getNameId(String name) {
        char[] chars = name.toCharArray();
        int hash = 0;
        for (int j = 0; j < chars.length; j++) {
            hash = hash ^ (hash << 8) + (hash >>> 3) + chars[j];
        }
        return Math.abs(hash);
    }

    /**
     * Double-checked creation under the class lock so concurrent first calls create one instance.
     */
    public static Collector getInstance() {
        if (sCollector == null) {
            synchronized (Collector.class) {
                if (sCollector == null) {
                    sCollector = new Collector();
                }
            }
        }
        return sCollector;
    }

    /**
     * Only the first call with a non-null application takes effect, and below API 14 it throws.
     * context and appCode are set before the callbacks are registered and RefreshThread starts, so
     * both see them. An exception is swallowed after context is set, so a later init call will not
     * retry.
     */
    public synchronized void init(Application application, String appCode, String env) {
        if (context == null) {
            if (application != null) {
                if (Build.VERSION.SDK_INT >= 14) {
                    try {
                        this.context = application;
                        this.appCode = appCode;
                        this.uuid = CollectorUtils.getUuid(context);
                        // Maps env to the value handed to CollectorUtils.setEnvironment.
                        if (env.equalsIgnoreCase("")) {
                            env = "";
                        } else if (env.equalsIgnoreCase("")) {
                            env = "";
                        } else if (env.equalsIgnoreCase("")) {
                            env = "";
                        } else if (env.equalsIgnoreCase("")) {
                            env = "";
                        } else {
                            env = "";
                        }
                        CollectorUtils.setEnvironment(env);
                        URL_INIT_PATTERN = String.format("", env) + "/androidInit.json" + URL_EXT;
                        // The time is reset before any activity callback can fire.
                        CollectorUtils.resetTime(0L);
                        EventLogger2.getInstance();
                        this.context.registerActivityLifecycleCallbacks(sLifeCycle);
                        CollectorUtils.saveLastSyncTime(System.currentTimeMillis());
                        // Built after the callbacks are registered, so a resume before this point
                        // sees null names and uses id 0.
                        names = collectActivities(context);
                        CollectorUtils.saveOsInfo(CollectorUtils.getOsInfo(context));
                        (new RefreshThread()).start();
                    } catch (Exception e) {
                    }
                } else {
                    throw new RuntimeException("unsupport os version");
                }
            }
        }
    }

    /**
     * One token round trip off the main thread; makeRequest throttling keeps overlapping tasks
     * from sending twice within the timeout.
     */
    public class InitTask extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... params) {
            String json = makeRequest();
            processResult(json);
            return null;
        }
    }

    /**
     * Applies an init response. Null or empty resets the throttle, sets status "1", clears the
     * token and launches hooker kind 0; "REJECT" changes nothing. A parse failure at any point
     * also launches kind 0 and keeps any fields already stored.
     */
    private synchronized void processResult(String json) {
        Message msg;
        if (TextUtils.isEmpty(json)) {
            mLastRequestMills = 0;
            CollectorUtils.setStatus("1");
            token = "";
            msg = mHandler.obtainMessage(MSG_LAUNCH_HOOK, 0);
            mHandler.sendMessage(msg);
            return;
        } else {
            if ("REJECT".equals(json)) {
                return;
            }
        }

        try {
            JSONObject object = new JSONObject(json);
            // getString, getBoolean and getInt throw when a key is missing, sending control to the
            // fallback.
            String code = object.getString("code");
            boolean collectFlag = object.getBoolean("collectFlag");
            // The token is stored before the remaining fields are read, so a later failure keeps
            // the new token without updating mLastTokenMills.
            token = object.getString("token");
            String seed = object.getString("uuid");
            String guid = object.getString("guid");
            SensorConfig config = null;
            if (object.has("sync")) {
                JSONObject sync = object.getJSONObject("sync");
                if (sync != null) {
                    config = new SensorConfig().parseJson(sync);
                }
            }
            if (object.has("")) {
                int sensorInterval = object.getInt("");
                CollectorUtils.saveSyncInterval(sensorInterval);
            }
            CollectorUtils.saveCollectNum(object.getString("collectNum"));
            // guid must have at least 36 characters: index 33 is the start flag and 34-35 the
            // sub-code; a shorter guid throws into the fallback.
            String start_on = guid.substring(33, 34);
            String reportUri = guid.substring(34, 36);
            // The device report is scheduled 60 seconds later only when code is "200", the start
            // flag is "1" and a context exists.
            if ("200".equals(code) && start_on.equals("1")) {
                CollectorUtils.saveSubCode(reportUri);
                if (context != null) {
                    DeviceStatus.of(context).markReported();
                    mHandler.sendEmptyMessageDelayed(MSG_ENDSENSOR, 60 * 1000);
                }
            }
            if ("200".equals(code) && collectFlag) {
                // The seed string packs several fixed-width fields
                String seedHead = seed.substring(0, 2);
                String seedPart = seed.substring(2, 10);
                String code_ = seed.substring(10, 20);
                String seedTail = seed.substring(20, 23);
                String pageFlag = seed.length() > 23 ? seed.substring(23, 24) : null;
                CollectorUtils.setStatus(seedHead);
                CollectorUtils.saveSeedPart(seedPart);
                CollectorUtils.saveCode(code_);
                CollectorUtils.saveSeedTail(seedTail);
                CollectorUtils.saveLastSyncTime(System.currentTimeMillis());
                int hooker_kind = 0;
                // Flag bit 16 selects hooker kind 1, which launchEventCollect turns into a
                // WindowTracker.
                if (CollectorUtils.isFlagSet(16)) {
                    hooker_kind = 1;
                }
                msg = mHandler.obtainMessage(MSG_LAUNCH_HOOK, (hooker_kind));
                mHandler.sendMessage(msg);
                // Token age is recorded only here, so only a fully accepted response restarts the
                // refresh clock.
                mLastTokenMills = SystemClock.elapsedRealtime();
                if ("1".equals(pageFlag)) {
                    postPageInfo();
                }
            } else {
                // A non-200 code or a false collectFlag sets status "96" while keeping the token
                // just read.
                CollectorUtils.setStatus("96");
            }
            // Sync settings are applied whatever the code was, as long as they parsed.
            if (config != null) {
                AsyncDataManager.getInstance().sync(context, config);
            }
        } catch (Exception e) {
            msg = mHandler.obtainMessage(MSG_LAUNCH_HOOK, 0);
            mHandler.sendMessage(msg);
        }
    }

    public boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * Sends page info over the network, so it returns at once on the main thread; processResult
     * calls it from InitTask or RefreshThread, which are background threads.
     */
    private void postPageInfo() {
        if (isMainThread()) {
            return;
        }
        StringBuilder url = new StringBuilder();
        String host = String.format("", CollectorUtils.getHostUrl());
        url.append(host).append("/pageInfo/pageInfo.json");
        url.append("?channel=2");
        url.append("&bundleName=").append(CollectorUtils.getAppName(context));
        url.append("&bundleId=").append(context.getPackageName());
        url.append("&userId=").append(CollectorUtils.getUserId(context));
        if (TextUtils.isEmpty(uuid)) {
            uuid = CollectorUtils.getUuid(context);
        }
        url.append("&uuid=").append(uuid);
        PageInfoUploader.upload(url.toString(), names);
    }

    /**
     * Called on every activity resume; starts a request only when isTimeOut reports the token
     * expired.
     */
    private void checkRefreshToken(){
        if (isTimeOut()) {
            (new InitTask()).execute();
        }
    }

    /**
     * Each loop requests and applies a token, sleeps for the same interval isTimeOut uses, then
     * clears an expired token. With interval "1" it sleeps 2 minutes without a token and 15 with
     * one; an interrupt cuts the sleep short but the loop continues.
     */
    private class RefreshThread extends Thread {
        @Override
        public void run() {
            while (flag) {
                try {
                    String json = makeRequest();
                    processResult(json);
                    String interval = CollectorUtils.getTokenInterval();
                    Thread.sleep(token.isEmpty() ? Long.parseLong(interval) * 2 * 60 * 1000 : Long.parseLong(interval) * 15 * 60 * 1000);
                } catch (InterruptedException e) {
                } catch (Exception e) {
                    e.printStackTrace();
                }
                resetToken();
            }
        }
    }

    /**
     * Clears the token and stored seed fields once expired, so the next request and record treat
     * the app as having no token.
     */
    private void resetToken() {
        if (isTimeOut()) {
            token = "";
            CollectorUtils.setStatus("1");
            CollectorUtils.saveSeedPart("");
            CollectorUtils.saveCode("");
            CollectorUtils.saveSeedTail("");
        }
    }
}
