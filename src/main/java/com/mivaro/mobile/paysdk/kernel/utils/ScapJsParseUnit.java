/*
 * Routes named prompt calls from a WebView page to certificate operations: generating a P10
 * request, importing, listing and deleting certificates, and reporting app and device info.
 * parseJson answers each prompt at once, with a fixed flag or, for getCaFlag, a support response,
 * then queues a ScapJsTask on a thread pool. The task runs the matching operation off the main
 * thread and wraps its outcome in a JSON object with code and msg fields. On the main thread that
 * text is passed, through invokeAsynCallback, to the page function that asynJsMap pairs with the
 * request name. One shared instance holds the application context and a weak reference to the
 * latest WebView, which receives all callbacks.
 */
package com.mivaro.mobile.paysdk.kernel.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import cfca.mobile.constant.CFCAPublicConstant;
import cfca.mobile.scap.CFCACertificate;

import com.mivaro.mobile.paysdk.kernel.scap.service.ScapApiUtil;
import com.mivaro.mobile.paysdk.kernel.scap.service.SnScapController;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScapJsParseUnit {

    /**
     * Created lazily inside the synchronized getInstance and kept for the life of the process.
     */
    private static ScapJsParseUnit instance = null;
    /**
     * Holds the application context taken in getInstance, so the shared instance never keeps an
     * Activity alive.
     */
    private Context context;

    private static final String TAG = "ScapJsParseUnit";

    /**
     * A cached pool, so several requests can run at the same time and their callbacks can arrive
     * in any order.
     */
    private Executor jsExecutor;

    /**
     * Returned synchronously for every request except getCaFlag; the page gets the real result
     * only through its callback.
     */
    private static String SYNFLAG = "undefined";

    /**
     * Pairs each asynchronous request name with the page function that receives its result; the
     * keys match the names handled in ScapJsTask.
     */
    private Map<String, String> asynJsMap;

    /**
     * Weak, so a destroyed page can be collected; once it is cleared, results are dropped without
     * error.
     */
    private WeakReference<WebView> mWebViewRef;

    private ScapJsParseUnit(Context context) {
        this.context = context;
        jsExecutor = Executors.newCachedThreadPool();

        asynJsMap = new HashMap<String, String>();
        asynJsMap.put("generateP10", "generateP10CallBack");
        asynJsMap.put("importCertificate", "importCertificateCallBack");
        asynJsMap.put("getCertificateList", "getCertificateListCallBack");
        asynJsMap.put("deleteCertificateBySn", "deleteCertificateBySnCallBack");
        asynJsMap.put("deleteAllCertificate", "deleteAllCertificateCallBack");
        asynJsMap.put("getAppAndDeviceInfo", "getAppAndDeviceInfoCallBack");
    }

    /**
     * Replaces the previous reference, so tasks still running report to the most recently set
     * WebView.
     */
    public void setmWebView(WebView mWebView) {
        this.mWebViewRef = new WeakReference<WebView>(mWebView);
    }

    /**
     * Gives null for a null name or a name not in asynJsMap.
     */
    private String getCallBackName(String jsName) {
        String result = null;
        if (jsName != null) {
            result = asynJsMap.get(jsName);
        }
        return result;
    }


    /**
     * The Context matters only on the first call; later calls just swap in the given WebView.
     */
    public synchronized static ScapJsParseUnit getInstance(Context ctx, WebView webView) {
        if (instance == null) {
            instance = new ScapJsParseUnit(ctx.getApplicationContext());
        }
        instance.setmWebView(webView);
        return instance;
    }


    /**
     * 统一处理
     */
    public void parseJson(String jsName, String jsValue, JsPromptResult result) {
        LogUtils.d(TAG, jsName + ">>" + jsValue);

        //判断版本是否支持scap
        if ("getCaFlag".equals(jsName)) {
            // getCaFlag is answered inside the prompt itself with code "0" and msg "1", and no
            // task is started.
            String caFlagResult = new ScapH5Response().getResponse(true, "1");
            result.confirm(caFlagResult);
            return;
        }

        //同步只返回undefined，回调只需要name。
        result.confirm(SYNFLAG);

        // Every other name is queued, including unknown ones; those produce a null result, so no
        // callback is made.
        new ScapJsTask().executeOnExecutor(jsExecutor, new ScapJsObject(jsName, jsValue));

    }

    /**
     * 执行生成P10请求
     */
    private String executeGenerateP10(JSONObject mobileData) {
        // Stays null when a field is missing, certType is not an integer or is out of range, which
        // the task reports as code "-1".
        String result = null;
        String pinCode = "PIN_CODE_PLACEHOLDER";
        try {
            String certTypeStr = mobileData.getString("certType");
            // certType is used as an index into CERT_TYPE.values(): "0" picks the first constant,
            // while a negative or too-large value throws ArrayIndexOutOfBoundsException, caught
            // below.
            int certType = Integer.parseInt(certTypeStr);

            String isDoubleCert = mobileData.getString("isDoubleCert");
            String dn = mobileData.getString("dn");

            // Only the exact string "false" takes the single-certificate path; any other value,
            // such as "False" or "true", uses ScapApiUtil with DUAL_CERT.
            if (isDoubleCert.equals("false")) {
                result = SnScapController.getInstance()
                        .generateP10(context, pinCode, dn, CFCAPublicConstant.CERT_TYPE.values()[certType], CFCAPublicConstant.CERT_SYS.SINGLE_CERT);
            } else {
                ScapApiUtil scapApiUtil = new ScapApiUtil();

                result = scapApiUtil.generateP10(context, pinCode, dn, CFCAPublicConstant.CERT_TYPE.values()[certType], CFCAPublicConstant.CERT_SYS.DUAL_CERT);
            }
        } catch (JSONException | NumberFormatException | ArrayIndexOutOfBoundsException e) {
            LogUtils.logException(e);
        }
        return result;
    }

    /**
     * 执行导证书请求
     *
     * @param mobileData 证书
     */
    private boolean executeImportCertificate(String mobileData) {
        boolean canImport = false;

        if (mobileData == null) {
            return canImport;
        }

        // Line breaks are removed first so they do not end up inside the split parts or the single
        // certificate text.
        mobileData = mobileData.replace("\n", "");

        if (mobileData.contains("||")) {
            int begin = 0;
            int end;

            List<String> cerList = new ArrayList<String>();
            // Splits on "||" and keeps empty pieces: "A||||B" yields "A", "" and "B", while
            // "A||B||" yields only "A" and "B" because nothing follows the last separator.
            while ((end = mobileData.indexOf("||", begin)) != -1) {
                String temp = mobileData.substring(begin, end);
                cerList.add(temp);

                begin = end + 2;
            }
            if (begin < mobileData.length()) {
                cerList.add(mobileData.substring(begin));
            }


            // Any part count other than three rejects the import without calling the certificate
            // library.
            if (cerList.size() != 3) {
                return canImport;
            }

            canImport = ScapApiUtil.importDoubleCertificate(context, cerList.get(0), cerList.get(1), cerList.get(2));

        } else {
            // Input without "||" is imported as one certificate.
            canImport = SnScapController.getInstance().importCertificate(context, mobileData);

        }

        return canImport;
    }

    /**
     * 执行获取证书请求
     */
    private String executeCertificateList() {
        String result = null;

        List<CFCACertificate> data = SnScapController.getInstance().getAllCertificate(context);
        JSONArray jsonArray = new JSONArray();

        for (CFCACertificate temp : data) {

            // A JSONException skips only the current certificate; the others are still added.
            try {
                JSONObject item = new JSONObject();
                item.put("certEncode", temp.getCertEncode());
                item.put("serialNumber", temp.getSerialNumber());
                item.put("issuerDN", temp.getIssuerDN());
                item.put("subjectDN", temp.getSubjectDN());
                item.put("subjectCN", temp.getSubjectCN());

                // SimpleDateFormat formats with the device's default time zone and locale.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                item.put("begindate", simpleDateFormat.format(temp.getNotBefore()));
                item.put("enddate", simpleDateFormat.format(temp.getNotAfter()));

                // The codes are stored as strings, not numbers.
                item.put("certType", temp.getCert().code() + "");
                item.put("certUsage", temp.getKeyUsage().code() + "");

                jsonArray.put(item);
            } catch (JSONException e) {
                LogUtils.logException(e);
            }
        }

        // With no certificates the result is "[]".
        result = jsonArray.toString();

        return result;
    }

    /**
     * 执行删除证书请求
     */
    private boolean executeDeleteCertificate(String mobileData) {
        return SnScapController.getInstance().deleteCertificate(context, mobileData);
    }

    private boolean executeDeleteAll() {
        ScapApiUtil scapApiUtil = new ScapApiUtil();
        return scapApiUtil.deleteAllCertificate(context);
    }

    /**
     * Any failing put leaves the fields added before it, and the object is still returned.
     */
    private String executePhoneInfo() {
        String result;
        JSONObject object = new JSONObject();
        try {
            object.put("deviceName", "我的" + Build.BRAND);

            object.put("deviceModel", Build.PRODUCT);

            object.put("appName", FunctionUtils.getAppName(context));

            object.put("appPackage", context.getPackageName());

            object.put("deviceId", DeviceInfoUtil.getDeviceId());
        } catch (JSONException e) {
            LogUtils.logException(e);
        }

        result = object.toString();

        return result;
    }

    /**
     * 执行回调函数
     */
    public void invokeAsynCallback(String callbackName, String result) {
        LogUtils.d(TAG, "invokeAsynCallback>>" + callbackName + ">>" + result);
        // The page may already be gone, in which case the result is discarded.
        WebView webView = mWebViewRef != null ? mWebViewRef.get() : null;
        if (webView != null) {
            // The result is pasted in unquoted as the function argument; the responses built here
            // are JSON object text, which is a valid JavaScript expression.
            webView.loadUrl("javascript:" + callbackName + "(" + result + ")");
        }
    }

    /**
     * webview 包含的一个js任务
     */
    class ScapJsObject {

        /**
         * The name selects both the operation to run and the callback to call.
         */
        private String jsName;
        private String jsValue;

        ScapJsObject(String name, String value) {
            jsName = name;
            jsValue = value;
        }
    }

    /**
     * 处理每个请求的线程
     */
    class ScapJsTask extends AsyncTask<ScapJsObject, Void, String> {

        /**
         * Stored in doInBackground so onPostExecute can look up the callback name; each task
         * instance handles one request.
         */
        ScapJsObject scapJsObject;

        @Override
        public String doInBackground(ScapJsObject... params) {
            // Remains null for names not handled below, which suppresses the callback.
            String result = null;

            if (params != null) {
                // Only the first argument is used; parseJson always passes exactly one.
                scapJsObject = params[0];
                String jsName = scapJsObject.jsName;
                String jsValue = scapJsObject.jsValue;

                LogUtils.d(TAG, "doInBackground>>" + jsName + ">>" + jsValue);

                if ("generateP10".equals(jsName)) {
                    try {
                        JSONObject jsonObject = new JSONObject(jsValue);

                        String p10Str = executeGenerateP10(jsonObject);
                        if (p10Str == null) {
                            // A null P10 result, from missing fields or a failed generation, is
                            // reported as code "-1" with an empty msg.
                            result = new ScapH5Response().getResponse(false, "");
                        } else {
                            result = new ScapH5Response().getResponse(true, p10Str);
                        }
                    } catch (JSONException e) {
                        // Reached when jsValue is not a JSON object.
                        result = new ScapH5Response().getResponse(false, "");
                    }
                } else if ("importCertificate".equals(jsName)) {
                    boolean isOk = executeImportCertificate(jsValue);
                    result = new ScapH5Response().getResponse(isOk, "");
                } else if ("getCertificateList".equals(jsName)) {
                    String listStr = executeCertificateList();
                    // Listing always reports code "0", even when the list is empty.
                    result = new ScapH5Response().getResponse(true, listStr);
                } else if ("deleteCertificateBySn".equals(jsName)) {
                    boolean isOk = executeDeleteCertificate(jsValue);
                    result = new ScapH5Response().getResponse(isOk, "");
                } else if ("deleteAllCertificate".equals(jsName)) {
                    boolean isOk = executeDeleteAll();
                    result = new ScapH5Response().getResponse(isOk, "");
                } else if ("getAppAndDeviceInfo".equals(jsName)) {
                    String listStr = executePhoneInfo();
                    result = new ScapH5Response().getResponse(true, listStr);
                }

                LogUtils.d(TAG, "doInBackground END>>" + jsName + ">>" + jsValue);

            }
            return result;
        }


        @Override
        public void onPostExecute(String s) {
            LogUtils.d(TAG, "onPostExecute>>" + s);
            // Runs on the main thread, so the WebView is called from the UI thread.
            if (s != null && scapJsObject != null) {
                invokeAsynCallback(getCallBackName(scapJsObject.jsName), s);
            }
        }
    }

    /**
     * Builds the common response shape: code "0" for success or "-1" for failure, plus a msg
     * string.
     */
    private class ScapH5Response {
        static final String CODE_OK = "0";
        static final String CODE_ERROR = "-1";

        String getResponse(boolean isOk, String body) {
            JSONObject object = new JSONObject();
            try {
                if (isOk) {
                    object.put("code", CODE_OK);
                } else {
                    object.put("code", CODE_ERROR);
                }
                // body is put as a string, so list and device-info JSON arrive as an escaped
                // string that the page must parse again.
                object.put("msg", body);
            } catch (JSONException e) {
                LogUtils.logException(e);
            }

            return object.toString();
        }
    }
}
