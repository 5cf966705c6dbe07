/*
 * Drives an identity-capture bridge between an H5 page and native code: it parses a JSON request
 * string from the page, runs an identity-card capture, liveness face upload or device-info upload,
 * and reports the outcome by loading a javascript: URL that calls the page's named function. A
 * single shared instance holds the state the flows pass between steps: the card image bytes, the
 * user id, the token and the callback name. The card flow runs uploadPics, then the capture's
 * confirm callback, then uploadPicRequest, then picCallBack. The device flow runs uploadInfo, then
 * infoCallBack. The face flow is self-contained in uploadFacePicRequest. Each public entry has one
 * overload for the UC WebView and one for the system WebView, and passes null for the other, so
 * the callbacks write to whichever view is non-null.
 */
package com.mivaro.mobile.epa.snbankocr;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.sensetime.liveness.silent.util.STLiveProxy;
import com.sensetime.sample.common.idcard.util.ISTIDCard;
import com.sensetime.sample.common.idcard.util.STIDCardProxy;
import com.mivaro.mobile.epa.NetworkKits.net.NetworkBeanRequest;
import com.mivaro.mobile.epa.NetworkKits.net.NetworkUploadRequest;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.epa.kits.utils.DeviceInfoUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.view.CustomAlertDialog;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;
import com.mivaro.mobile.epa.riskinfomodule.RiskInfoProxy;
import com.mivaro.mobile.epa.snbankocr.config.ApiUrls;
import com.mivaro.mobile.epa.snbankocr.model.ResultParser;
import com.mivaro.mobile.epa.snbankocr.util.ActivityStateChecker;
import com.mivaro.mobile.epa.snbankocr.util.ImageBytesConverter;
import com.mivaro.mobile.epa.snbankocr.util.JsonFieldReader;
import com.uc.webview.export.WebView;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 识别插件
 */
public class IDCardByOCRUtil {
    /**
     * Every method here starts with the same guard: when this field is set and
     * PatchProxy.isSupport accepts the arguments and the method's own integer id, the call is
     * dispatched through PatchProxy and the body below it is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Lazily created by getInstance; all the mutable fields below live on this one object, so
     * overlapping flows read and overwrite the same values.
     */
    private static IDCardByOCRUtil instace;
    /**
     * Monitor for the synchronized block in getInstance; being static, it is shared by every
     * caller.
     */
    private static String lock = "lock";
    /**
     * Filled in the capture confirm callback and read by uploadPicRequest, including again when
     * the user retries after a network error.
     */
    private byte[] bytesIdFront; // 身份证正面图片的byte数组
    private byte[] bytesIdBack; // 身份证反面图片的byte数组
    /**
     * callBack is reassigned from the request's cbFunc by uploadPics, uploadInfo and
     * uploadFacePicRequest. encryUserID and token are written when the request is parsed and sent
     * later with the card images.
     */
    private String callBack, encryUserID, token;// callBack: H5 回调函数名

    public static IDCardByOCRUtil getInstance() {
        if (changeQuickRedirect != null) {
            // When the dispatch reports isSupported, its result is returned in place of the local
            // singleton.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16995, new Class[0], IDCardByOCRUtil.class);
            if (proxyResult.isSupported) {
                return (IDCardByOCRUtil) proxyResult.result;
            }
        }
        // The first null check skips locking once the instance exists. The second check, inside
        // the lock, stops two threads that both saw null from each creating an instance.
        if (instace == null) {
            synchronized (lock) {
                if (instace == null) {
                    instace = new IDCardByOCRUtil();
                }
            }
        }
        return instace;
    }

    /**
     * h5 拍摄身份证 上传图片
     *
     * @param activity activity
     * @param mUcWebView nullable
     * @param bankInfo 请求信息 json串
     */
    public void getPicByOcrToSNB(Context activity, WebView mUcWebView, String bankInfo) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{activity, mUcWebView, bankInfo}, this, changeQuickRedirect, false, 16996, new Class[]{Context.class, WebView.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{activity, mUcWebView, bankInfo}, this, changeQuickRedirect, false, 16996, new Class[]{Context.class, WebView.class, String.class}, Void.TYPE);
            return;
        }
        // Passes the UC view and a null system view, so later JavaScript callbacks load into the
        // UC view.
        uploadPics(activity, mUcWebView, null, bankInfo);
    }

    /**
     * h5 拍摄身份证 上传图片
     *
     * @param activity activity
     * @param mUcWebView 系统 WebView，nullable
     * @param bankInfo  请求信息 json串
     */
    public void getPicByOcrToSNB(Context activity, android.webkit.WebView mUcWebView, String bankInfo) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{activity, mUcWebView, bankInfo}, this, changeQuickRedirect, false, 16997, new Class[]{Context.class, android.webkit.WebView.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{activity, mUcWebView, bankInfo}, this, changeQuickRedirect, false, 16997, new Class[]{Context.class, android.webkit.WebView.class, String.class}, Void.TYPE);
            return;
        }
        // Mirror of the UC overload: the system WebView goes in the second view slot and the UC
        // slot is null.
        uploadPics(activity, null, mUcWebView, bankInfo);
    }


    /**
     * 上传 提交上传
     *
     * @param context
     * @param mUcWebView
     * @param mWebView
     */
    private void uploadPicRequest(final Context context, final WebView mUcWebView, android.webkit.WebView mWebView,final String bankInfo) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context, mUcWebView, mWebView, bankInfo}, this, changeQuickRedirect, false, 17002, new Class[]{Context.class, WebView.class, android.webkit.WebView.class,String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, mUcWebView, mWebView, bankInfo}, this, changeQuickRedirect, false, 17002, new Class[]{Context.class, WebView.class, android.webkit.WebView.class,String.class}, Void.TYPE);
            return;
        }
        // Builds the upload body from the shared fields. A LinkedHashMap keeps the keys in
        // insertion order: both images, then user id, token and supplier. This must run after
        // confirm has filled bytesIdFront and bytesIdBack.
        Map<String, Object> params = new LinkedHashMap<>();
        // NO_WRAP yields a single-line Base64 string with no line breaks inside the image value.
        params.put("IdentityFront", Base64.encodeToString(bytesIdFront, Base64.NO_WRAP));
        params.put("IdentityBack", Base64.encodeToString(bytesIdBack, Base64.NO_WRAP));
        params.put("EncryUserId", encryUserID);
        params.put("TokenId", token);
        params.put("SupplierId", "ST");
        // Copies the callback name into a final local, so the listeners and the retry below use
        // the name that was current when this request was sent, even if another flow reassigns
        // callBack meanwhile.
        final String picCbFunc = callBack;

        // The progress dialog is attached to the capture activity held by STIDCardProxy, not to
        // the context passed in. setCannotDissmis is applied before the request is queued.
        ProgressViewDialog.getInstance().showProgressDialog(STIDCardProxy.getInstance().getSTIDActivity());
        ProgressViewDialog.getInstance().setCannotDissmis();
        String url = ApiUrls.getUploadIdentityImageUrl();
        NetworkUploadRequest networkUploadRequest = new NetworkUploadRequest(url, params,
                new Response.Listener<NetworkBean>() {

                    @Override
                    public void onResponse(final NetworkBean response) {
                        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, 17013, new Class[]{NetworkBean.class}, Void.TYPE)) {
                            PatchProxy.accessDispatchVoid(new Object[]{response}, this, changeQuickRedirect, false, 17013, new Class[]{NetworkBean.class}, Void.TYPE);
                            return;
                        }
                        // The dialog is dismissed before any checks, so it goes away even when the
                        // response is null or the activity is gone.
                        ProgressViewDialog.getInstance().dismissProgressDialog();
                        // With a null response or result, nothing is sent to the page and the
                        // capture screen is left open.
                        if (response != null && response.result != null) {
                            // If the capture activity can no longer be used, the method returns
                            // before calling the page and before close, so the page gets no
                            // result.
                            if (ActivityStateChecker.isActivityUnusable(STIDCardProxy.getInstance().getSTIDActivity())) {
                                return;
                            }
                            ResultParser parser = new ResultParser(response.result);
                            String statusCode = parser.getResponseCode();
                            // Only the status code "0000" counts as success. In that case the
                            // whole result object goes to the page through picCallBack.
                            if ("0000".equals(statusCode)) {
                                picCallBack.onSuccess(mUcWebView, mWebView, picCbFunc, response.result);
                            } else {
                                // Uses the server message when it is non-empty. Otherwise it shows
                                // the fixed upload-failed text.
                                Toast.makeText(context, TextUtils.isEmpty(parser.getResponseMsg()) ? "抱歉，图片上传失败。" : parser.getResponseMsg(), Toast.LENGTH_LONG).show();
                                // The failure callback also receives the full server result, so
                                // the page must inspect its content to tell success from failure.
                                picCallBack.onFailure(mUcWebView, mWebView, picCbFunc, response.result);
                            }
                            // Closes the capture on both the success and the failure branch, but
                            // only for a non-null response on a usable activity.
                            STIDCardProxy.getInstance().close(context);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, 17014, new Class[]{VolleyError.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{error}, this, changeQuickRedirect, false, 17014, new Class[]{VolleyError.class}, Void.TYPE);
                    return;
                }
                // On a network error the dialog is dismissed first. An alert is shown only while
                // the capture activity is still usable.
                ProgressViewDialog.getInstance().dismissProgressDialog();
                if (ActivityStateChecker.isActivityUnusable(STIDCardProxy.getInstance().getSTIDActivity())) {
                    return;
                }
                // Shows a two-button alert on the capture activity. The final false is passed
                // through to showTitleTwoBtn unchanged.
                CustomAlertDialog.showTitleTwoBtn(STIDCardProxy.getInstance().getSTIDActivity().getFragmentManager(), "拍摄失败",
                        "网络不给力，请重试", "取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 17015, new Class[]{View.class}, Void.TYPE)) {
                                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 17015, new Class[]{View.class}, Void.TYPE);
                                    return;
                                }
                                // Cancel closes the capture without calling any page function.
                                STIDCardProxy.getInstance().close(context);
                            }
                        }, "重试", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 17016, new Class[]{View.class}, Void.TYPE)) {
                                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 17016, new Class[]{View.class}, Void.TYPE);
                                    return;
                                }
                                // Restores the captured callback name into the field, then
                                // re-sends. The retry reads bytesIdFront, bytesIdBack, encryUserID
                                // and token from the fields again rather than re-capturing, and it
                                // builds fresh listeners that capture picCbFunc again.
                                callBack = picCbFunc;
                                uploadPicRequest(context, mUcWebView, mWebView, bankInfo);
                            }
                        }, false
                );
            }
        }
        );
        // Sending is asynchronous. The listeners above run only when the queued request completes.
        VolleyRequestController.getInstance().addToRequestQueue(networkUploadRequest);
    }


    /**
     * h5 拍摄身份证 上传图片
     * <p>
     * param：
     * cbFunc 成功回调（回调函数名）
     * encryUserID
     * token
     *
     * @param activity
     * @param mUcWebView
     * @param mWebView
     * @param bankInfo
     */
    private void uploadPics(final Context activity, final WebView mUcWebView, final android.webkit.WebView mWebView, String bankInfo) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{activity, mUcWebView, mWebView, bankInfo}, this, changeQuickRedirect, false, 17001, new Class[]{Context.class, WebView.class, android.webkit.WebView.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{activity, mUcWebView, mWebView, bankInfo}, this, changeQuickRedirect, false, 17001, new Class[]{Context.class, WebView.class, android.webkit.WebView.class, String.class}, Void.TYPE);
            return;
        }
        // Parses the request before the capture starts, because confirm later calls
        // uploadPicRequest, which reads these fields. If bankInfo does not parse, the exception is
        // only printed and the fields keep whatever an earlier call stored.
        try {
            JSONObject object = new JSONObject(bankInfo);
            // TextUtils.isEmpty is true for both null and "", so a missing or empty value becomes
            // "". The reader is called a second time only to fetch a non-empty value.
            encryUserID = TextUtils.isEmpty(JsonFieldReader.getJsonString(object, "encryUserID")) ? "" : JsonFieldReader.getJsonString(object, "encryUserID");
            token = TextUtils.isEmpty(JsonFieldReader.getJsonString(object, "token")) ? "" : JsonFieldReader.getJsonString(object, "token");
            // Unlike the two fields above, callBack is stored as read, with no empty-to-""
            // normalisation.
            callBack = JsonFieldReader.getJsonString(object, "cbFunc");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Starts the capture. The anonymous ISTIDCard's confirm runs later, when the capture
        // reports back.
        STIDCardProxy.getInstance().toSTID(activity, new ISTIDCard() {
            @Override
            public void confirm() {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17010, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 17010, new Class[0], Void.TYPE);
                    return;
                }
                // Returns silently if the capture activity is destroyed, so no upload and no
                // dialog happen.
                if (ActivityLifeCycleUtil.isActivityDestory(STIDCardProxy.getInstance().getSTIDActivity())) {
                    return;
                }

                // Both original images are required. If either is null, the retry dialog is shown
                // instead of uploading anything.
                if (STIDCardProxy.getInstance().getIdCardInfo().getOriginalBackImage() != null && STIDCardProxy.getInstance().getIdCardInfo().getOriginalFrontImage() != null) {
                    // Both images are converted to bytes into the shared fields just before the
                    // upload reads them.
                    bytesIdFront = ImageBytesConverter.bitmapToBytes(STIDCardProxy.getInstance().getIdCardInfo().getOriginalFrontImage());
                    bytesIdBack = ImageBytesConverter.bitmapToBytes(STIDCardProxy.getInstance().getIdCardInfo().getOriginalBackImage());

                    uploadPicRequest(activity, mUcWebView, mWebView, bankInfo);
                } else {
                    // The retry prompt reuses the capture activity's fragment manager, the same as
                    // the network-error dialog.
                    CustomAlertDialog.showTitleTwoBtn(STIDCardProxy.getInstance().getSTIDActivity().getFragmentManager(), "拍摄失败",
                            "抱歉，身份证拍摄有误，请重试", "放弃", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 17011, new Class[]{View.class}, Void.TYPE)) {
                                        PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 17011, new Class[]{View.class}, Void.TYPE);
                                        return;
                                    }
                                    // Giving up closes the capture without notifying the page.
                                    STIDCardProxy.getInstance().close(activity);
                                }
                            }, "再试一次",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 17012, new Class[]{View.class}, Void.TYPE)) {
                                        PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 17012, new Class[]{View.class}, Void.TYPE);
                                        return;
                                    }
                                    // Asks STIDCardProxy to retry. This uses the same ISTIDCard,
                                    // so a later confirm goes through this same check again.
                                    STIDCardProxy.getInstance().retry();
                                }
                            }, false
                    );
                }


            }
        });

    }



    /**
     * h5 上传设备信息
     *
     * @param activity
     * @param mUcWebView
     * @param apVersion
     * @param bankInfo
     */
    public void uploadDeviceInfoToSNB(Activity activity, WebView mUcWebView, String apVersion, String bankInfo) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{activity, mUcWebView, apVersion, bankInfo}, this, changeQuickRedirect, false, 16998, new Class[]{Activity.class, WebView.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{activity, mUcWebView, apVersion, bankInfo}, this, changeQuickRedirect, false, 16998, new Class[]{Activity.class, WebView.class, String.class, String.class}, Void.TYPE);
            return;
        }
        // Fills the UC slot and leaves the system WebView null.
        uploadInfo(activity, mUcWebView, null, apVersion, bankInfo);
    }

    /**
     * h5 上传设备信息
     *
     * @param activity
     * @param mWebView
     * @param apVersion
     * @param bankInfo
     */
    public void uploadDeviceInfoToSNB(Activity activity, android.webkit.WebView mWebView, String apVersion, String bankInfo) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{activity, mWebView, apVersion, bankInfo}, this, changeQuickRedirect, false, 16999, new Class[]{Activity.class, android.webkit.WebView.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{activity, mWebView, apVersion, bankInfo}, this, changeQuickRedirect, false, 16999, new Class[]{Activity.class, android.webkit.WebView.class, String.class, String.class}, Void.TYPE);
            return;
        }
        // Fills the system WebView slot and leaves the UC slot null.
        uploadInfo(activity, null, mWebView, apVersion, bankInfo);
    }

    /**
     * 上传 提交上传 设备信息
     *
     * @param activity
     * @param mUcWebView
     * @param mWebView
     */
    private void uploadInfo(Activity activity, final WebView mUcWebView, final android.webkit.WebView mWebView, String apVersion, String bankInfo) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{activity, mUcWebView, mWebView, apVersion, bankInfo}, this, changeQuickRedirect, false, 17000, new Class[]{Activity.class, WebView.class, android.webkit.WebView.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{activity, mUcWebView, mWebView, apVersion, bankInfo}, this, changeQuickRedirect, false, 17000, new Class[]{Activity.class, WebView.class, android.webkit.WebView.class, String.class, String.class}, Void.TYPE);
            return;
        }
        // The endpoint is the configured HTTPS base with a fixed path that ends in "?". The body
        // is sent separately as a form string.
        String url = Environment_Config.getInstance().fitsHttpsUrl + "suningBank/postClientInfo.do?";
        // Defaults to "", so clientChannel is still sent as an empty string when bankInfo fails to
        // parse.
        String channelId = "";
        try {
            JSONObject object = new JSONObject(bankInfo);
            // This overwrites the shared callBack. The response listeners below read the field
            // when the reply arrives, so a later call that reassigns callBack changes which page
            // function receives this result.
            callBack = JsonFieldReader.getJsonString(object, "cbFunc");
            channelId = JsonFieldReader.getJsonString(object, "channel");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // All the keys are added inside one try. If any call throws, the keys after it are left
        // out and the partial object is still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deviceId", DeviceInfoUtil.getDeviceId(activity));
            String ssid = DeviceInfoUtil.getWifiSSID(activity);
            if (!TextUtils.isEmpty(ssid)) {
                // Strips one pair of surrounding double quotes. For example, a 9-character
                // "\"HomeNet\"" becomes substring(1, 8), which is HomeNet. The length check keeps
                // a lone quote character from being cut.
                if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
                    ssid = ssid.substring(1, ssid.length() - 1);
                }
            }
            // Base64.DEFAULT inserts line breaks. Removing every "\n" turns the encoded SSID into
            // a single line, the same as NO_WRAP would give.
            jsonObject.put("ssid", Base64.encodeToString(ssid.getBytes(), Base64.DEFAULT).replace("\n", ""));
            jsonObject.put("wifiMac", DeviceInfoUtil.getMacAddress(activity));
            jsonObject.put("ip", DeviceInfoUtil.getHostIp());
            jsonObject.put("province", RiskInfoProxy.getProvince());
            jsonObject.put("city", RiskInfoProxy.getCity());
            // street is always sent as an empty string.
            jsonObject.put("street", "");
            jsonObject.put("longitude", RiskInfoProxy.getLongitude());
            jsonObject.put("latitude", RiskInfoProxy.getLatitude());
            jsonObject.put("clientType", "Android");
            jsonObject.put("clientVersion", apVersion);
            jsonObject.put("clientChannel", channelId);
            jsonObject.put("phoneCode", DeviceInfoUtil.getPhoneType());
            jsonObject.put("systemMsg", DeviceInfoUtil.getSystemVersion());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The JSON text is encrypted by EpaEncrypt.pbeLocalEncrypt and sent as the single form
        // field data.
        String params = "data=" + EpaEncrypt.pbeLocalEncrypt(jsonObject.toString());
        NetworkBeanRequest request = new NetworkBeanRequest(url, params,
                new Response.Listener<NetworkBean>() {

                    @Override
                    public void onResponse(NetworkBean response) {
                        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, 17008, new Class[]{NetworkBean.class}, Void.TYPE)) {
                            PatchProxy.accessDispatchVoid(new Object[]{response}, this, changeQuickRedirect, false, 17008, new Class[]{NetworkBean.class}, Void.TYPE);
                            return;
                        }
                        // A null response or result sends nothing to the page, unlike a network
                        // error, which always calls onFailure.
                        if (response != null && response.result != null) {
                            // Checks the activity passed in, not the capture activity that the
                            // card flow checks.
                            if (ActivityStateChecker.isActivityUnusable(activity)) {
                                return;
                            }
                            ResultParser parser = new ResultParser(response.result);
                            String statusCode = parser.getResponseCode();
                            if ("0000".equals(statusCode)) {
                                // A "0000" code goes to onSuccess and any other code goes to
                                // onFailure. Both reduce the result to a success flag and status
                                // code.
                                infoCallBack.onSuccess(mUcWebView, mWebView, callBack, response.result);
                            } else {
                                infoCallBack.onFailure(mUcWebView, mWebView, callBack, response.result);
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, 17009, new Class[]{VolleyError.class}, Void.TYPE)) {
                            PatchProxy.accessDispatchVoid(new Object[]{error}, this, changeQuickRedirect, false, 17009, new Class[]{VolleyError.class}, Void.TYPE);
                            return;
                        }
                        // Passes null, which infoCallBack replaces with an empty JSONObject before
                        // building its reply.
                        infoCallBack.onFailure(mUcWebView, mWebView, callBack, null);
                    }
                }
        );
        // The request is queued with no progress dialog, unlike both upload flows.
        VolleyRequestController.getInstance().addToRequestQueue(request);

    }


    /**
     * H5 回调，结果以json返回
     */
    public interface JsCallback {
        /**
         * Each implementation writes to mUcWebView when it is non-null and otherwise to mWebView.
         * If both are null, the result is dropped.
         */
        void onSuccess(WebView mUcWebView, android.webkit.WebView mWebView, String callback, JSONObject jsonObject);

        void onFailure(WebView mUcWebView, android.webkit.WebView mWebView, String callback, JSONObject jsonObject);
    }

    /**
     * Forwards the server result object unchanged as the single argument of the page function.
     */
    private JsCallback picCallBack = new JsCallback() {

        @Override
        public void onSuccess(WebView mUcWebView, android.webkit.WebView mWebView, String callback, JSONObject jsonObject) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{mUcWebView, mWebView, callback, jsonObject}, this, changeQuickRedirect, false, 17004, new Class[]{WebView.class, android.webkit.WebView.class, String.class, JSONObject.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{mUcWebView, mWebView, callback, jsonObject}, this, changeQuickRedirect, false, 17004, new Class[]{WebView.class, android.webkit.WebView.class, String.class, JSONObject.class}, Void.TYPE);
                return;
            }
            // A null result becomes {}, so the page function is still called with an object.
            if (jsonObject == null) {
                jsonObject = new JSONObject();
            }
            if (mUcWebView != null) {
                // For example, with callback onPic and result {"code":"0000"}, this loads
                // javascript:onPic({"code":"0000"}).
                mUcWebView.loadUrl("javascript:" + callback + "(" + jsonObject.toString() + ")");
            } else if (mWebView != null) {
                mWebView.loadUrl("javascript:" + callback + "(" + jsonObject.toString() + ")");
            }
        }

        @Override
        public void onFailure(WebView mUcWebView, android.webkit.WebView mWebView, String callback, JSONObject jsonObject) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{mUcWebView, mWebView, callback, jsonObject}, this, changeQuickRedirect, false, 17005, new Class[]{WebView.class, android.webkit.WebView.class, String.class, JSONObject.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{mUcWebView, mWebView, callback, jsonObject}, this, changeQuickRedirect, false, 17005, new Class[]{WebView.class, android.webkit.WebView.class, String.class, JSONObject.class}, Void.TYPE);
                return;
            }
            // Builds exactly the same call as onSuccess. Only the result content tells the page
            // which path ran.
            if (jsonObject == null) {
                jsonObject = new JSONObject();
            }
            if (mUcWebView != null) {
                mUcWebView.loadUrl("javascript:" + callback + "(" + jsonObject.toString() + ")");
            } else if (mWebView != null) {
                mWebView.loadUrl("javascript:" + callback + "(" + jsonObject.toString() + ")");
            }
        }

    };

    /**
     * Unlike picCallBack, this sends the page only a success flag and the status code read from
     * the result, not the full server result.
     */
    private JsCallback infoCallBack = new JsCallback() {

        @Override
        public void onSuccess(WebView mUcWebView, android.webkit.WebView mWebView, String callback, JSONObject jsonObject) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{mUcWebView, mWebView, callback, jsonObject}, this, changeQuickRedirect, false, 17006, new Class[]{WebView.class, android.webkit.WebView.class, String.class, JSONObject.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{mUcWebView, mWebView, callback, jsonObject}, this, changeQuickRedirect, false, 17006, new Class[]{WebView.class, android.webkit.WebView.class, String.class, JSONObject.class}, Void.TYPE);
                return;
            }
            if (jsonObject == null) {
                jsonObject = new JSONObject();
            }
            // The reply is a new object, so no other keys from the server result reach the page.
            JSONObject id = new JSONObject();
            try {
                ResultParser parser = new ResultParser(jsonObject);
                String statusCode = parser.getResponseCode();
                // isSuccess is the string "true", not a JSON boolean.
                id.put("isSuccess", "true");
                // org.json's put removes the key when the value is null, so a null status code
                // leaves statusCode out of the reply.
                id.put("statusCode", statusCode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (mUcWebView != null) {
                mUcWebView.loadUrl("javascript:" + callback + "(" + id.toString() + ")");
            } else if (mWebView != null) {
                mWebView.loadUrl("javascript:" + callback + "(" + id.toString() + ")");
            }
        }

        @Override
        public void onFailure(WebView mUcWebView, android.webkit.WebView mWebView, String callback, JSONObject jsonObject) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{mUcWebView, mWebView, callback, jsonObject}, this, changeQuickRedirect, false, 17007, new Class[]{WebView.class, android.webkit.WebView.class, String.class, JSONObject.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{mUcWebView, mWebView, callback, jsonObject}, this, changeQuickRedirect, false, 17007, new Class[]{WebView.class, android.webkit.WebView.class, String.class, JSONObject.class}, Void.TYPE);
                return;
            }
            if (jsonObject == null) {
                jsonObject = new JSONObject();
            }
            JSONObject id = new JSONObject();
            try {
                ResultParser parser = new ResultParser(jsonObject);
                String statusCode = parser.getResponseCode();
                // Same shape as onSuccess, but with the string "false". On a network error the
                // parser reads an empty object.
                id.put("isSuccess", "false");
                id.put("statusCode", statusCode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Both branches of infoCallBack build the same javascript: call with the reduced
            // object as its argument.
            if (mUcWebView != null) {
                mUcWebView.loadUrl("javascript:" + callback + "(" + id.toString() + ")");
            } else if (mWebView != null) {
                mWebView.loadUrl("javascript:" + callback + "(" + id.toString() + ")");
            }

        }

    };

    /**
     * 上传人脸 提交上传
     *
     * @param context
     * @param mUcWebView
     * @param mWebView
     */
    public void uploadFacePicRequest(final Activity context, final WebView mUcWebView, final android.webkit.WebView mWebView,final String bankInfo,final String cardNo) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context, mUcWebView, mWebView, bankInfo,cardNo}, this, changeQuickRedirect, false, 17003, new Class[]{Activity.class, WebView.class, android.webkit.WebView.class,String.class,String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, mUcWebView, mWebView, bankInfo,cardNo}, this, changeQuickRedirect, false, 17003, new Class[]{Activity.class, WebView.class, android.webkit.WebView.class,String.class,String.class}, Void.TYPE);
            return;
        }
        // Reads the user id from the key EncryUserId, which differs in spelling from the
        // encryUserID key read by uploadPics. On a parse failure the previous encryUserID and
        // callBack values stay in place.
        try {
            JSONObject object = new JSONObject(bankInfo);
            encryUserID = TextUtils.isEmpty(JsonFieldReader.getJsonString(object, "EncryUserId")) ? "" : JsonFieldReader.getJsonString(object, "EncryUserId");
            callBack = JsonFieldReader.getJsonString(object, "cbFunc");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, Object> params = new LinkedHashMap<>();
        // Takes the face bytes from STLiveProxy.getImagesLive at call time and encodes them as
        // single-line Base64. Only the image and the user id are sent.
        params.put("FaceImage", Base64.encodeToString(STLiveProxy.getInstance().getImagesLive(), Base64.NO_WRAP));
        params.put("EncryUserId", encryUserID);

        // This dialog is shown on the activity passed in, since this flow has no capture activity.
        ProgressViewDialog.getInstance().showProgressDialog(context);
        ProgressViewDialog.getInstance().setCannotDissmis();
        final String url = ApiUrls.getUploadFaceImageUrl();
        Response.Listener<NetworkBean> response = new Response.Listener<NetworkBean>() {

            @Override
            public void onResponse(final NetworkBean response) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, 17017, new Class[]{NetworkBean.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{response}, this, changeQuickRedirect, false, 17017, new Class[]{NetworkBean.class}, Void.TYPE);
                    return;
                }
                // The dialog is dismissed first, even when the response is null.
                ProgressViewDialog.getInstance().dismissProgressDialog();
                // No activity check is made on this path before writing to the WebView.
                if (response != null && response.result != null) {
                    ResultParser parser = new ResultParser(response.result);
                    String statusCode = parser.getResponseCode();
                    if ("0000".equals(statusCode)) {
                        // quote makes the card number a safe JavaScript string literal. For
                        // example, cardNo 6222 becomes "6222", and a null cardNo becomes "null"
                        // via String.valueOf.
                        String cardNoArg = JSONObject.quote(String.valueOf(cardNo));
                        if(mUcWebView!=null){
                            // The page function gets two arguments: the string 'true' and the
                            // quoted card number. callBack is read from the field when the reply
                            // arrives.
                            mUcWebView.loadUrl("javascript:" + callBack + "('true',"+cardNoArg+")");
                        }else if(mWebView!=null){
                            mWebView.loadUrl("javascript:" + callBack + "('true',"+cardNoArg+")");
                        }
                        LogUtils.e(cardNo+callBack);
                    } else {
                        // On failure the second argument is the quoted status code instead of the
                        // card number. A null code arrives as the string "null".
                        String statusCodeArg = JSONObject.quote(String.valueOf(statusCode));
                        if(mUcWebView!=null){
                            mUcWebView.loadUrl("javascript:" + callBack + "('false',"+statusCodeArg+")");
                        }else if(mWebView!=null){
                            mWebView.loadUrl("javascript:" + callBack + "('false',"+statusCodeArg+")");
                        }
                        LogUtils.e(statusCode+callBack);
                    }

                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, 17018, new Class[]{VolleyError.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{error}, this, changeQuickRedirect, false, 17018, new Class[]{VolleyError.class}, Void.TYPE);
                    return;
                }
                ProgressViewDialog.getInstance().dismissProgressDialog();
                // Shows the alert only while the passed activity is still usable.
                if (ActivityStateChecker.isActivityUnusable(context)) {
                    return;
                }
                // Cancel has a null listener, so it only dismisses the alert, with no page
                // callback and no close.
                CustomAlertDialog.showTitleTwoBtn(context.getFragmentManager(), "上传失败",
                        "网络不给力，请重试", "取消", null, "重试", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 17019, new Class[]{View.class}, Void.TYPE)) {
                                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 17019, new Class[]{View.class}, Void.TYPE);
                                    return;
                                }
                                // A retry re-runs the whole method: it parses bankInfo again,
                                // reads getImagesLive again and shows a new progress dialog.
                                uploadFacePicRequest(context, mUcWebView, mWebView, bankInfo,cardNo);
                            }
                        }, false
                );
            }
        };
        // Both listeners were built as local variables above and are handed to the request
        // together. The request is then queued asynchronously.
        NetworkUploadRequest networkUploadRequest = new NetworkUploadRequest(url, params, response, errorListener);
        VolleyRequestController.getInstance().addToRequestQueue(networkUploadRequest);
    }
}
