/*
 * Exposes native actions to web pages in a hybrid WebView and intercepts page navigations, acting
 * as one plugin of the page's plugin framework. execute maps an action name from JavaScript to a
 * helper such as toast, clipboard, title, shortcut, contact picker or page router, and answers
 * through the CallbackContext. onOverrideUrlLoading checks an intercepted URL against login,
 * payment activation, back, tel:, bind-success, ticket and product-page patterns in a fixed order,
 * and the first match handles it. Login flows share the lastWholeUrl and isBackFinish fields with
 * the LoginListener callback, and the contact picker stores its CallbackContext for
 * onActivityResult to answer later.
 */
package com.mivaro.mobile.supperguide.base.webview.logical;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.SuningActivity;
import com.mivaro.mobile.supperguide.SuningApplication;
import com.mivaro.mobile.supperguide.base.pageroute.PageRouterParase;
import com.mivaro.mobile.supperguide.base.webview.customview.BusyWebView;
import com.mivaro.mobile.supperguide.base.webview.utils.CreateShortcutUtil;
import com.mivaro.mobile.supperguide.common.utils.EncrypAES;
import com.mivaro.mobile.supperguide.common.utils.StringUtil;
import com.mivaro.mobile.supperguide.common.utils.UrlUtil;
import com.mivaro.mobile.ucwv.plugin.Args;
import com.mivaro.mobile.ucwv.plugin.CallbackContext;
import com.mivaro.mobile.ucwv.plugin.Plugin;
import com.mivaro.mobile.ucwv.plugin.PluginManager;
import com.mivaro.mobile.ucwv.plugin.PluginResult;
import com.mivaro.mobile.ucwv.utils.shake.ShakeApiForJS;
import com.mivaro.mobile.ucwv.view.SelectPictureDialog;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.utils.PBECoder;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseApi extends Plugin {
    /**
     * Redirect handle read by each PatchProxy.proxy guard at the top of the methods below; when
     * the proxy reports isSupported, the method returns the proxy's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static int WILL_TO_CUSTOM = 1;
    private final int REQUESTCODE_SCANCODE = 10001;
    private final int REQCODE_FROM_CAMERA = 10002;
    private final int REQCODE_FROM_IMGDATA = 10003;
    /**
     * The contact picker is started and matched with the literal 10004, not with this constant, so
     * openContact, its listener and onActivityResult must be changed together if the code ever
     * changes.
     */
    private final int REQCODE_CONTACT = 10004;
    private final int REQUSET_CODE_TAKE_PHOTO = 10005;
    private final int REQUEST_CODE_CUT = 10006;
    private final int REQUEST_CODE_CAMERA = 10007;
    private final int REQUEST_CODE_IMAGE = 10008;
    private int flag;
    private SelectPictureDialog spd;
    private String pathFromCamera = "";
    private String cutPathFromCamra = "";
    private String imgServerUrl = "";
    private String mDeviceId = "";
    private int maxNum = 5;
    SuningActivity activity;
    /**
     * Holds the passport login URL that toLogon handled last, or a post-login callback URL.
     * sendLoginMessage compares it with the incoming URL to spot a repeat login redirect.
     */
    private String lastWholeUrl;
    private String parameters1;
    private String parameters2;
    /**
     * Callback kept from the last openContact call so that onActivityResult, which arrives later,
     * can still answer the JavaScript caller; it is replaced on each new openContact call.
     */
    private CallbackContext mCallbackContext;
    protected static final String TAG = "PSCApp";
    private static final String AUTHORITY = "com.mivaro.mobile.supperguide.fileprovider";
    /**
     * Set by onOverrideUrlLoading when a login redirect happens before any page has finished
     * loading; the login listener then presses back for result 3 so the empty WebView is left.
     */
    private boolean isBackFinish = false;
    private ShakeApiForJS shakeForJS;
    /**
     * Last title JSON parsed by setTitle; the main-thread handler reads this field when its
     * message runs, not when the message is posted.
     */
    private JSONObject titleJson;

    @Override
    public void pluginInitialize() {
        // Caches the hosting activity, so every later helper that uses this.activity depends on
        // this running first; the cast assumes the WebView host is a SuningActivity.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25347, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.activity = (SuningActivity) this.mWebviewInterface.getActivity();
    }

    @Override
    public boolean execute(String action, Args args, CallbackContext context) throws JSONException {
        // Dispatches on the action string; a matched action returns true and an unknown one
        // reports an empty error and returns false.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{action, args, context}, this, changeQuickRedirect, false, 25348, new Class[]{String.class, Args.class, CallbackContext.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        SuningLog.d("PSCApp", "execute ACTION: " + action);
        // Accepted without sending any success or error, so the JavaScript caller gets no callback
        // for this action.
        if ("getClientInfo".equals(action)) {
            return true;
        } else if ("getIdentifier".equals(action)) {
            JSONObject resultObj = getIdentifier();
            context.success(resultObj.toString());
            return true;
        } else if ("showTip".equals(action)) {
            String msg = args.optString(0);
            showTip(msg);
            context.success("");
            return true;
        } else if ("enableLoading".equals(action)) {
            String isShowStr = args.optString(0);
            enableLoading(isShowStr);
            context.success("");
            return true;
        } else if ("copyToClipBoard".equals(action)) {
            String contentStr = args.optString(0);
            copyToClipBoard(contentStr);
            context.success("");
            return true;
        } else if ("pageRouter".equals(action)) {
            String param = args.optString(0);
            pageRouter(param);
            context.success("");
            return true;
        } else if ("jumpHomePage".equals(action)) {
            this.mPluginInterface.finishSelf();
            context.success("");
            return true;
        } else if ("closeWapPage".equals(action)) {
            this.mPluginInterface.finishSelf();
            context.success("");
            return true;
        } else if ("setSNSATitle".equalsIgnoreCase(action)) {
            String titleStr2 = args.optString(0);
            this.mPluginInterface.setSATitle(titleStr2);
            return true;
        } else if ("openContact".equals(action)) {
            openContact(context);
            return true;
        } else if ("showRightButtons".equals(action)) {
            String buttonsJson = args.optString(0);
            showRightButtons(buttonsJson);
            context.success("");
            return true;
        } else if ("setTitle".equals(action)) {
            String titleStr3 = args.optString(0);
            setTitle(titleStr3);
            return true;
        } else if ("enableTitleShow".equals(action) || "hideTitle".equals(action)) {
            boolean isEnable = args.optBoolean(0);
            enableTitleShow(isEnable);
            return true;
        } else if ("enablePullRefresh".equals(action)) {
            boolean enable = args.optBoolean(0);
            enablePullRefresh(enable);
            return true;
        } else if ("addDesktopShortcut".equals(action)) {
            String shortName = args.optString(0);
            String targetUrl = args.optString(1);
            String routeCode = args.optString(2);
            addDesktopShortcut(shortName, targetUrl, routeCode);
            return true;
        } else if ("callCustomBlock".equals(action)) {
            String protocolStr = args.optString(0);
            this.mPluginInterface.callCustomBlock(protocolStr);
            return true;
        } else {
            context.error("");
            return false;
        }
    }

    /**
     * Builds the extras that CreateShortcutUtil reads; an empty or null shortName falls back to
     * the app name string, while the URL and route code pass through unchecked.
     */
    private void addDesktopShortcut(String shortName, String targetUrl, String routeCode) {
        if (PatchProxy.proxy(new Object[]{shortName, targetUrl, routeCode}, this, changeQuickRedirect, false, 25349, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent data = new Intent();
        data.putExtra("shortcut_name", TextUtils.isEmpty(shortName) ? this.activity.getString(R.string.app_name) : shortName);
        data.putExtra("shortcut_url", targetUrl);
        data.putExtra("shortcut_routeCode", routeCode);
        CreateShortcutUtil.createShortCut(this.activity, data);
    }

    /**
     * Builds the query string appVersion=<versionCode>&mobileLicense=<PBE-encoded
     * deviceId>&channel=0&timstamp=<current millis>. It AES-encrypts that string, Base64-encodes
     * the bytes and returns them under the key "data". If the encoding or encryption throws, the
     * exception is caught and an empty JSONObject is returned, so the page receives {}.
     */
    public JSONObject getIdentifier() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25350, new Class[0], JSONObject.class);
        if (proxy.isSupported) {
            return (JSONObject) proxy.result;
        }
        DeviceInfoService localDevInfoService = SuningApplication.getInstance().getDeviceInfoService();
        StringBuilder tmpStr = new StringBuilder();
        tmpStr.append("appVersion=");
        tmpStr.append("" + localDevInfoService.versionCode);
        tmpStr.append("&mobileLicense=");
        String deviceid = localDevInfoService.deviceId;
        JSONObject data = new JSONObject();
        try {
            // If PBECoder throws here, the try stops before the "data" key is added, and the
            // second catch swallows the exception without logging.
            String authenticode = PBECoder.encode("PBE_PASSWORD_PLACEHOLDER", deviceid);
            tmpStr.append(authenticode);
            tmpStr.append("&channel=0");
            tmpStr.append("&timstamp=");
            // The millisecond timestamp makes the encrypted payload differ on every call, even for
            // the same device and version.
            tmpStr.append(System.currentTimeMillis());
            EncrypAES enc = EncrypAES.getInstance();
            byte[] array = enc.Encrytor(tmpStr.toString());
            String mi = new String(Base64.encodeBase64(array));
            data.put("data", mi);
        } catch (JSONException e) {
            SuningLog.e("JSONException", e);
        } catch (Exception e2) {
        }
        return data;
    }

    public void showTip(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 25351, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.activity.displayToast(message);
    }

    /**
     * Boolean.valueOf is true only for "true" in any letter case; any other text, or null, turns
     * loading off. Nothing happens when the WebView is not a BusyWebView.
     */
    public void enableLoading(String isShowStr) {
        if (PatchProxy.proxy(new Object[]{isShowStr}, this, changeQuickRedirect, false, 25352, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.webView instanceof BusyWebView) {
            Boolean isShow = Boolean.valueOf(isShowStr);
            ((BusyWebView) this.webView).enableLoading(isShow.booleanValue());
        }
    }

    public void copyToClipBoard(String contentStr) {
        if (PatchProxy.proxy(new Object[]{contentStr}, this, changeQuickRedirect, false, 25353, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Object systemService = this.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // API levels above 10 use the content ClipboardManager, and older ones the text
        // ClipboardManager; both get the same trimmed text.
        if (Build.VERSION.SDK_INT > 10) {
            ClipboardManager cmb = (ClipboardManager) systemService;
            cmb.setText(contentStr.trim());
            return;
        }
        android.text.ClipboardManager cmb2 = (android.text.ClipboardManager) systemService;
        cmb2.setText(contentStr.trim());
    }

    public void pageRouter(String param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 25354, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        PageRouterParase.getInstance().gotoDestPage(this.activity, param);
    }

    private void cancelSelect() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25355, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Answers the stored callback with the plain string "cancel" as an OK result, so
        // mCallbackContext must already be set by a prior request.
        this.mCallbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, "cancel"));
    }

    private void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25356, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SelectPictureDialog selectPictureDialog = this.spd;
        // Dismisses only a dialog that exists and is showing, so calling this twice or before the
        // dialog is created has no effect.
        if (selectPictureDialog != null && selectPictureDialog.isShowing()) {
            this.spd.dismiss();
        }
    }

    private String ensureCacheDirExist() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25357, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Builds the path under the external storage root and creates missing parent folders; the
        // path string is returned whatever mkdirs reports.
        String direxPath = Environment.getExternalStorageDirectory() + "/shop.store/image/imgApi";
        File direxFile = new File(direxPath, "");
        if (!direxFile.exists()) {
            direxFile.mkdirs();
        }
        return direxPath;
    }

    public void showRightButtons(String buttonsJson) {
        if (PatchProxy.proxy(new Object[]{buttonsJson}, this, changeQuickRedirect, false, 25358, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // A malformed JSON array is logged and the menu buttons are left as they were; a valid
            // array is handed to the host unchanged.
            JSONArray jsonArray = new JSONArray(buttonsJson);
            this.mPluginInterface.setMenuButtonList(jsonArray);
        } catch (JSONException e) {
            SuningLog.e("showRightButtons", e);
        }
    }

    private void openContact(CallbackContext callbackContext) {
        if (PatchProxy.proxy(new Object[]{callbackContext}, this, changeQuickRedirect, false, 25359, new Class[]{CallbackContext.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored before any launch so that onActivityResult can answer this caller.
        this.mCallbackContext = callbackContext;
        final SuningSP config = SuningSP.getInstance();
        this.activity.getResources();
        // The openTeleBook preference decides the path: when true, the picker opens at once with
        // request code 10004; when false, only the two listeners below are built.
        boolean hasOpen = config.getPreferencesVal("openTeleBook", false);
        final Intent intentContact = new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI);
        if (hasOpen) {
            try {
                // Any exception from starting the picker is swallowed, and no callback is sent in
                // that case.
                this.mWebviewInterface.startActivityForResult(this, intentContact, 10004);
                return;
            } catch (Exception e) {
                return;
            }
        }
        // Confirm and cancel listeners are created here but never attached to a view.
        new View.OnClickListener() { // from class: com.mivaro.mobile.supperguide.base.webview.logical.BaseApi.1
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25389, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Records the preference before launching, so the next openContact call opens the
                // picker directly.
                config.putPreferencesVal("openTeleBook", true);
                try {
                    BaseApi.this.mWebviewInterface.startActivityForResult(BaseApi.this, intentContact, 10004);
                } catch (Exception exception) {
                }
            }
        };
        new View.OnClickListener() { // from class: com.mivaro.mobile.supperguide.base.webview.logical.BaseApi.2
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25390, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Reports "cancel" with an empty name and an empty phone list through
                // operationContact.
                BaseApi.this.operationContact("cancel", "", null);
            }
        };
    }

    /**
     * Builds {"operation": op, "userName": name, "phoneNums": [{"phoneNum": n}, ...]} and sends it
     * as an OK string result. For example, ("selected", "Ann", {"123"}) yields phoneNums
     * [{"phoneNum":"123"}], while a null or empty array yields an empty list, not a missing key.
     */
    private void operationContact(String operation, String userName, String[] phoneNums) {
        if (PatchProxy.proxy(new Object[]{operation, userName, phoneNums}, this, changeQuickRedirect, false, 25360, new Class[]{String.class, String.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, Object> contactMap = new HashMap<>();
        contactMap.put("operation", operation);
        contactMap.put("userName", userName);
        List<HashMap<String, String>> list = new ArrayList<>();
        if (phoneNums != null && phoneNums.length > 0) {
            for (int i = 0; i < phoneNums.length; i++) {
                HashMap<String, String> map = new HashMap<>();
                map.put("phoneNum", phoneNums[i]);
                list.add(map);
            }
        }
        contactMap.put("phoneNums", list);
        JSONObject jsonObject = new JSONObject(contactMap);
        CallbackContext callbackContext = this.mCallbackContext;
        // With no stored callback the result is silently dropped, which covers a result arriving
        // when openContact was never called.
        if (callbackContext != null) {
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, jsonObject.toString()));
        }
    }

    private void setTitle(String titleStr) {
        if (PatchProxy.proxy(new Object[]{titleStr}, this, changeQuickRedirect, false, 25361, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // On a parse error the method returns before posting, and titleJson keeps its previous
        // value.
        try {
            this.titleJson = new JSONObject(titleStr);
        } catch (JSONException e) {
            SuningLog.e("JSONException", e);
            return;
        }
        // The Handler is bound to the activity's main looper, so showTitleFromJsonStr runs on the
        // UI thread whatever thread execute was called on.
        Handler handler = new Handler(this.activity.getMainLooper()) { // from class: com.mivaro.mobile.supperguide.base.webview.logical.BaseApi.3
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.os.Handler
            public void handleMessage(Message msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 25391, new Class[]{Message.class}, Void.TYPE).isSupported) {
                    return;
                }
                BaseApi.this.mPluginInterface.showTitleFromJsonStr(BaseApi.this.titleJson);
            }
        };
        handler.sendEmptyMessage(0);
    }

    private void enableTitleShow(final boolean enableTitleShow) {
        if (PatchProxy.proxy(new Object[]{new Byte(enableTitleShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 25362, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Same main-looper handoff as setTitle; the flag is captured by the final parameter rather
        // than by a field, so each call keeps its own value.
        Handler handler = new Handler(this.activity.getMainLooper()) { // from class: com.mivaro.mobile.supperguide.base.webview.logical.BaseApi.4
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.os.Handler
            public void handleMessage(Message msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 25392, new Class[]{Message.class}, Void.TYPE).isSupported) {
                    return;
                }
                BaseApi.this.mPluginInterface.enableTitleShow(enableTitleShow);
            }
        };
        handler.sendEmptyMessage(0);
    }

    private void enablePullRefresh(boolean enable) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 25363, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null plugin interface only logs, so the page gets no signal that pull-to-refresh was
        // unsupported.
        if (this.mPluginInterface != null) {
            this.mPluginInterface.enablePullRefresh(enable);
        } else {
            SuningLog.d("PSCApp", "the activity do not support the api");
        }
    }

    @Override // com.mivaro.mobile.ucwv.plugin.Plugin
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25364, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The shake listener is stopped before super.onDestroy, so it cannot fire into a plugin
        // that is being torn down.
        ShakeApiForJS shakeApiForJS = this.shakeForJS;
        if (shakeApiForJS != null) {
            shakeApiForJS.stopShake();
        }
        super.onDestroy();
    }

    @Override // com.mivaro.mobile.ucwv.plugin.Plugin
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, 25365, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
        SuningLog.d("PSCApp", "onActivityResult requestCode=" + requestCode + " , resultCode= " + resultCode);
        // -1 is Activity.RESULT_OK. Any other result for the contact request reports "unselect",
        // and results for other request codes are ignored here.
        if (resultCode != -1) {
            if (requestCode == 10004) {
                operationContact("unselect", "", null);
            }
        } else if (requestCode == 10004) {
            onResultFromContact(intent);
        }
    }

    private void onResultFromImgData(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 25366, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Forwards the picsUrlOnServer extra as an OK result; mCallbackContext must be set and the
        // intent must be non-null.
        String respResultUrl = intent.getStringExtra("picsUrlOnServer");
        this.mCallbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, respResultUrl));
    }

    /**
     * Reads the picked contact's display_name and _id, then queries the phone table for rows with
     * that contact_id. Each data1 number is normalized by filterPurePhoneNumber and kept only if
     * isPhone accepts it. A null intent or an empty cursor still sends "selected", with an empty
     * name and no numbers.
     */
    private void onResultFromContact(Intent data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 25367, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        String userName = "";
        List<String> phones = new ArrayList<>();
        if (data != null) {
            ContentResolver reContentResolverol = this.activity.getContentResolver();
            Uri contactData = data.getData();
            // managedQuery ties the cursor to the activity's lifecycle; the second query uses the
            // content resolver directly.
            Cursor cursor = this.activity.managedQuery(contactData, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                userName = cursor.getString(cursor.getColumnIndex("display_name"));
                String contactid = cursor.getString(cursor.getColumnIndex("_id"));
                Cursor phone = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id = ?", new String[]{contactid}, null);
                // getCount is checked first, and moveToNext then walks every phone row from the
                // start, so a contact with several numbers reports all that pass the filter.
                if (phone != null && phone.getCount() > 0) {
                    while (phone.moveToNext()) {
                        String usernumber = phone.getString(phone.getColumnIndex("data1"));
                        String usernumber2 = StringUtil.filterPurePhoneNumber(usernumber);
                        if (StringUtil.isPhone(usernumber2)) {
                            phones.add(usernumber2);
                        }
                    }
                }
            }
        }
        operationContact("selected", userName, phones.toArray(new String[phones.size()]));
    }

    private void onResultFromTakePhoto(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 25368, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        String pathFromTakePhoto = intent.getStringExtra("picUrl");
        // A null or empty picUrl extra is sent as an empty string, not as null, so the page always
        // gets a string.
        if (TextUtils.isEmpty(pathFromTakePhoto)) {
            this.mCallbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, ""));
        } else {
            this.mCallbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, pathFromTakePhoto));
        }
    }

    @Override // com.mivaro.mobile.ucwv.plugin.Plugin
    public boolean onOverrideUrlLoading(String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 25369, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        SuningLog.d("PSCApp", " onOverrideUrlLoading url: " + url);
        boolean ret = false;
        if (checkLogon(url)) {
            toLogon(url);
            ret = true;
            // If no page has finished loading yet, a failed login leaves nothing to show, so
            // isBackFinish lets the login listener press back for result 3.
            if (!this.webView.getSNWebViewClient().isLoadedOneFinish()) {
                this.isBackFinish = true;
            } else {
                this.isBackFinish = false;
            }
        } else if (yfbActiveSuccess(url)) {
            toPreviousPage(url);
            ret = true;
        } else if (isToReturn(url)) {
            toReturn(url);
            ret = true;
        } else if (isToCall(url)) {
            // Handled only if call managed to start the dialer; otherwise the tel: URL goes back
            // to the WebView.
            ret = call(url);
        } else if (isBindSuccess(url)) {
            // Marks the cached user's mobile as bound before reloading, and is skipped when no
            // user info is cached.
            if (SuningApplication.getInstance().getUserService().getUserInfo() != null) {
                SuningApplication.getInstance().getUserService().getUserInfo().mobileNumStat = "1";
            }
            // The URL is loaded here and true is returned, so the WebView does not load it a
            // second time itself.
            this.webView.loadUrl(url);
            ret = true;
        } else if (isToManzuo(url)) {
            ret = toManzuo(url);
        } else if (isToGoodsDetail(url)) {
            // isToGoodsDetail has already routed the page as a side effect of the check, so only
            // the handled flag is set here.
            ret = true;
        }
        return ret;
    }

    /**
     * Both tests and acts: a matching URL is passed to pageRouter with a type code appended
     * directly, with no separator. For example, ".../product/9.html" becomes
     * ".../product/9.htmlsnstoreTypeCode=10023". Non-matching URLs return false without routing.
     */
    private boolean isToGoodsDetail(String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 25370, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        SuningLog.e("页面路由-----------------" + url);
        if (url.contains("callioswebviewcontroller")) {
            pageRouter(url + "snstoreTypeCode=10021");
        } else if (url.contains("snstoreTypeCode=1002")) {
            pageRouter(url);
        } else if (url.contains("adTypeCode=1013")) {
            pageRouter(url + "snstoreTypeCode=10022");
        } else if (url.contains("/product/")) {
            pageRouter(url + "snstoreTypeCode=10023");
        } else if (url.contains("snstoreTypeCode=1022")) {
            pageRouter(url);
        } else {
            return false;
        }
        return true;
    }

    private boolean toManzuo(String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 25371, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A missing targetUrl parameter returns false, so the WebView loads the original URL; a
        // present but empty one goes on to build a trust-login URL around an empty target.
        String service = UrlUtil.getParamsInMap(url).get("targetUrl");
        if (service == null) {
            return false;
        }
        // A target that fails verifyUrlPrefix shows the update toast and is reported as handled,
        // so it is never loaded.
        if (!TextUtils.isEmpty(service) && !UrlUtil.verifyUrlPrefix(service)) {
            this.activity.displayToast(R.string.act_webview_update);
            return true;
        }
        String ticketUrl = SuningUrl.PASSPORT_SUNING_COM + "ids/trustLogin?sysCode=manzuowap&targetUrl=" + URLEncoder.encode(service) + "&mode=restrict&cancelOptimize=true";
        if (TextUtils.isEmpty(ticketUrl)) {
            return true;
        }
        if (SuningApplication.getInstance().getUserService().isLogin()) {
            // When logged in, the trust-login URL is loaded at once and false is returned. When
            // logged out, the login screen is shown first, and on result 1 the ticket URL loads
            // through handlerLoginSuccess.
            this.webView.loadUrlIns(ticketUrl);
            return false;
        }
        sendLoginMessage(ticketUrl, url);
        return true;
    }

    private boolean isToManzuo(String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 25372, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Any URL containing isNeedTicket anywhere, in its path or in its query, is routed to
        // toManzuo.
        if (url.contains("isNeedTicket")) {
            return true;
        }
        return false;
    }

    /**
     * Returns true for three groups: logon-view pages, redirect:login URLs and isSNMobileLogin
     * while logged out; passport login pages unless they carry gateway=true; and pay passport
     * login pages unless they carry sysCode=. The shorter redirect:login test already covers the
     * longer scheme checked before it.
     */
    public boolean checkLogon(String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 25373, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (url.contains("mpre.shop-test.example/emall/SNMWLogonView") || url.contains("m.shop.example/emall/SNMWLogonView") || url.contains("msit.shop-test.example/emall/SNMWLogonView") || url.contains("suningredirect:login") || url.contains("redirect:login") || (url.contains("isSNMobileLogin") && !SuningApplication.getInstance().getUserService().isLogin())) {
            return true;
        }
        if (url.contains("//passportpre.shop-test.example/ids/login") || url.contains("//passport.shop.example/ids/login") || url.contains("//passportsit.shop-test.example/ids/login")) {
            if (url.contains("gateway=true")) {
                return false;
            }
            return true;
        } else if ((!url.contains("//prepaypassport.shop-test.example/ids/login") && !url.contains("//paypassport.shop.example/ids/login") && !url.contains("//sitpaypassport.shop-test.example/ids/login")) || url.contains("sysCode=")) {
            return false;
        } else {
            return true;
        }
    }

    private void toLogon(String wholeUrl) {
        if (PatchProxy.proxy(new Object[]{wholeUrl}, this, changeQuickRedirect, false, 25374, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null parameter map does nothing, so the URL counts as handled but no login starts.
        HashMap<String, String> paramsMap = UrlUtil.getParamsInMap(wholeUrl);
        if (paramsMap != null) {
            if (wholeUrl.contains("redirect:login") || wholeUrl.contains("suningredirect:login")) {
                // For redirect schemes, the URL query parameter becomes the page loaded after a
                // successful login; if it is absent the callback is null and nothing loads
                // afterwards.
                sendLoginMessage(paramsMap.containsKey("URL") ? paramsMap.get("URL") : null, wholeUrl);
            } else if (wholeUrl.contains("//passportpre.shop-test.example/ids/login") || wholeUrl.contains("//passport.shop.example/ids/login") || wholeUrl.contains("//passportsit.shop-test.example/ids/login")) {
                // Stored before handleEbuyPassport so that sendLoginMessage sees the same URL and
                // clears the login state, which makes this path always ask for a fresh login.
                this.lastWholeUrl = wholeUrl;
                handleEbuyPassport(paramsMap, wholeUrl);
            }
            // This is a separate if rather than an else branch, so it is tested even after one of
            // the branches above has run.
            if (wholeUrl.contains("//prepaypassport.shop-test.example/ids/login") || wholeUrl.contains("//paypassport.shop.example/ids/login") || wholeUrl.contains("//sitpaypassport.shop-test.example/ids/login")) {
                handleEppPassport(paramsMap);
            }
        }
    }

    private void handleEbuyPassport(HashMap<String, String> paramsMap, String wholeUrl) {
        if (PatchProxy.proxy(new Object[]{paramsMap, wholeUrl}, this, changeQuickRedirect, false, 25375, new Class[]{HashMap.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String targetUrl = null;
        // The post-login target is the targetUrl found inside the service parameter; if that is
        // empty, trust_redirect is used instead, and if both are missing the callback is null.
        String service = paramsMap.containsKey("service") ? paramsMap.get("service") : null;
        if (!TextUtils.isEmpty(service)) {
            HashMap<String, String> serviceMap = UrlUtil.getParamsInMap(service);
            targetUrl = (serviceMap == null || !serviceMap.containsKey("targetUrl")) ? null : serviceMap.get("targetUrl");
        }
        if (TextUtils.isEmpty(targetUrl)) {
            String trustUrl = paramsMap.containsKey("trust_redirect") ? paramsMap.get("trust_redirect") : null;
            if (!TextUtils.isEmpty(trustUrl)) {
                targetUrl = trustUrl;
            }
        }
        sendLoginMessage(targetUrl, wholeUrl);
    }

    private void handleEppPassport(HashMap<String, String> paramsMap) {
        String ticketUrl;
        if (PatchProxy.proxy(new Object[]{paramsMap}, this, changeQuickRedirect, false, 25376, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike handleEbuyPassport, service itself is the fallback when it has no nested
        // targetUrl. The result is wrapped in a trust-login URL with sysCode=epp and loaded at
        // once through handlerLoginSuccess, with no login prompt.
        String eppTargetUrl = paramsMap.containsKey("service") ? paramsMap.get("service") : null;
        if (!TextUtils.isEmpty(eppTargetUrl)) {
            HashMap<String, String> eppServiceMap = UrlUtil.getParamsInMap(eppTargetUrl);
            eppTargetUrl = (eppServiceMap == null || !eppServiceMap.containsKey("targetUrl")) ? eppTargetUrl : eppServiceMap.get("targetUrl");
        }
        if (TextUtils.isEmpty(eppTargetUrl)) {
            ticketUrl = null;
        } else {
            ticketUrl = SuningUrl.PASSPORT_SUNING_COM + "ids/trustLogin?sysCode=epp&targetUrl=" + URLEncoder.encode(eppTargetUrl) + "&mode=restrict&cancelOptimize=true";
        }
        handlerLoginSuccess(ticketUrl);
    }

    public void sendLoginMessage(final String callBack, String curwholeUrl) {
        if (PatchProxy.proxy(new Object[]{callBack, curwholeUrl}, this, changeQuickRedirect, false, 25377, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The same login URL arriving twice in a row means the stored session did not satisfy the
        // server, so the login state is cleared and the marker is reset.
        if (!TextUtils.isEmpty(this.lastWholeUrl) && this.lastWholeUrl.equals(curwholeUrl)) {
            SuningApplication.getInstance().getUserService().setLoginState(false);
            this.lastWholeUrl = null;
        }
        // If still logged in after the check, the callback URL is remembered instead, so a later
        // redirect to that same URL is treated as a repeat.
        if (SuningApplication.getInstance().getUserService().isLogin()) {
            this.lastWholeUrl = callBack;
        }
        boolean isNeedShowToast = false;
        Log.d("LoginFlow", "curwholeUrl = " + curwholeUrl);
        // A toast is requested only for URLs that contain both forgetpsw and successview_1.do.
        if (curwholeUrl.contains("forgetpsw") && curwholeUrl.contains("successview_1.do")) {
            isNeedShowToast = true;
        }
        this.activity.gotoLogin(new LoginListener() { // from class: com.mivaro.mobile.supperguide.base.webview.logical.BaseApi.5
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.mivaro.service.ebuy.service.user.LoginListener
            public void onLoginResult(int result) {
                if (PatchProxy.proxy(new Object[]{new Integer(result)}, this, changeQuickRedirect, false, 25393, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Result 1 loads the callback through handlerLoginSuccess; result 3 presses back
                // only when isBackFinish was set for an empty WebView. Other results do nothing.
                if (result == 1) {
                    BaseApi.this.handlerLoginSuccess(callBack);
                } else if (result == 3 && BaseApi.this.isBackFinish && BaseApi.this.mPluginInterface != null) {
                    BaseApi.this.mPluginInterface.onWebviewBackKeyPressed();
                }
            }
        }, isNeedShowToast);
    }

    private void handlerLoginSuccess(String ticketUrl) {
        if (PatchProxy.proxy(new Object[]{ticketUrl}, this, changeQuickRedirect, false, 25378, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty URL does nothing. A URL failing verifyUrlPrefix shows the update toast.
        // Otherwise the plugin manager first gets a chance to intercept the URL.
        if (!TextUtils.isEmpty(ticketUrl)) {
            if (UrlUtil.verifyUrlPrefix(ticketUrl)) {
                PluginManager pluginManager = this.webView.getPluginManager();
                // If a plugin claims the URL, or there is no plugin manager, nothing is loaded
                // here.
                if (pluginManager != null && !pluginManager.onOverrideUrlLoading(ticketUrl)) {
                    // Reloading when the URL equals the current one avoids pushing a duplicate
                    // history entry for the same page.
                    if (!TextUtils.isEmpty(this.webView.getCurLoadUrl()) && this.webView.getCurLoadUrl().equals(ticketUrl)) {
                        this.webView.reload();
                        return;
                    } else {
                        this.webView.loadUrlIns(ticketUrl);
                        return;
                    }
                }
                return;
            }
            this.activity.displayToast(R.string.act_webview_update);
        }
    }

    private boolean isToShare(String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 25379, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return url.contains("/suningwapactivityshare.do?");
    }

    private boolean isToReturn(String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 25380, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Only the redirect:back form is anchored at the start; snbookgoback: may appear anywhere
        // in the URL.
        if (url.startsWith("redirect:back") || url.contains("snbookgoback:")) {
            return true;
        }
        return false;
    }

    private void toReturn(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 25381, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The URL content is ignored; any match simply finishes the hosting activity.
        this.activity.finish();
    }

    private boolean isToCall(String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 25382, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (url.startsWith("tel:")) {
            return true;
        }
        return false;
    }

    private boolean call(String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 25383, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean ret = false;
        // replace removes every tel: occurrence. isDigitsOnly then rejects numbers with '+', '-'
        // or spaces, so "tel:+123" is not handled. "tel:" alone gives "", which isDigitsOnly
        // accepts, but dialTelephone rejects the empty string.
        String phoneNumber = url.replace("tel:", "");
        if (TextUtils.isDigitsOnly(phoneNumber)) {
            ret = dialTelephone(phoneNumber);
        }
        return ret;
    }

    private boolean dialTelephone(String phoneNumber) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{phoneNumber}, this, changeQuickRedirect, false, 25384, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean ret = false;
        if (phoneNumber.trim().length() != 0) {
            try {
                // ACTION_DIAL only opens the dialer with the number filled in; if no activity can
                // handle it, the exception is swallowed and false is returned.
                Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phoneNumber));
                this.activity.startActivity(phoneIntent);
                ret = true;
            } catch (Exception e) {
            }
        }
        return ret;
    }

    private boolean yfbActiveSuccess(String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 25385, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        String eppSuccessUrl = "https://mpay.shop.example/androidYFBActiveSuccess";
        // Only an exact match with the activation-success URL counts; extra query text or a
        // trailing slash fails the equals test.
        if (url == null || !eppSuccessUrl.equals(url)) {
            return false;
        }
        // Marks the cached user's payment activation as done before toPreviousPage finishes the
        // activity.
        SuningApplication.getInstance().getUserService().getUserInfo().eppActiveStat = "1";
        return true;
    }

    private void toPreviousPage(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 25386, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("isActiveSuccess", true);
        // Returns RESULT_OK with isActiveSuccess=true to the activity that started this page, then
        // closes the page.
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }

    private boolean isToMyTickets(String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 25387, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return url.contains("toMyCoupon=1");
    }

    private boolean isBindSuccess(String url) {
        String pre_bindSuccessUrl;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 25388, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // prd and pre pick their own hosts; any other environment value, including an unknown one,
        // falls through to the third host.
        if (SuningUrl.ENVIRONMENT.equalsIgnoreCase("prd")) {
            pre_bindSuccessUrl = "aq.shop.example/asc/wap/mobile/mobile/bindsuccess_1.do";
        } else if (SuningUrl.ENVIRONMENT.equalsIgnoreCase("pre")) {
            pre_bindSuccessUrl = "aqpre.shop-test.example/asc/wap/mobile/bindsuccess_1.do";
        } else {
            pre_bindSuccessUrl = "aqsit.shop-test.example/asc/wap/mobile/bindsuccess_1.do";
        }
        return url.contains(pre_bindSuccessUrl);
    }
}
