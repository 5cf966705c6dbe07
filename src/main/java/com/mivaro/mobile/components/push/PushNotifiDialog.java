/*
 * Shows a centered prompt asking the user to turn on app notifications, and decides when that
 * prompt may appear. A caller passes a page id to showDialog; if notifications are off, getCanPush
 * checks a remote switch, the time of the last close and a cached JSON config, and may fetch the
 * config over the network. accessData reads the image URLs and text for the page, preloads the
 * close image, and reports through IShowCallback when the prompt may be shown. The closed flag and
 * close time in the preference store carry the decision across launches, and the dismiss listener
 * refreshes them whenever the dialog goes away.
 */
package com.mivaro.mobile.components.push;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.R;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.statistics.BusyStatistic;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.switchs.task.SwitchConfigTask;
import com.mivaro.service.ebuy.service.switchs.util.SwitchConfigManager;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用级别（所有通知）推送开启提醒弹窗
 */
public class PushNotifiDialog extends Dialog {
    private static final String TAG = "PushNotifiDialog";
    /**
     * Holds "yes" once setSPOnDismiss has run; hasDialogClosed and getCanPush compare against that
     * exact string, so any other stored value counts as never closed.
     */
    public static final String SP_HAS_CLOSED = "dialog_remind_open_has_closed";
    /**
     * Epoch milliseconds of the last show, close click or dismiss; every reopen interval is
     * measured from it, and the default 0 makes any interval count as elapsed.
     */
    private static final String SP_CLOSED_TIME = "dialog_remind_open_closed_time";
    /**
     * Kept in SwitchConfigManager rather than the preference store, as a string that
     * accessReopenOverDays turns into whole days.
     */
    private static final String KEY_CONFIGGED_REOPEN_DAYS = "PushNotifiDialog_configged_reopen_days";//从后台获取的配置的重新弹出的间隔天数
    /**
     * Key for the whole cached config response: entries keyed by a two-character page prefix, a
     * fallback entry under "00", and "timeInterval".
     */
    private static final String SP_RETURN_DATA = "dialog_remind_return_data";
    /**
     * The prompt is allowed only while this switch reads "1"; a missing switch also defaults to
     * "1".
     */
    private static final String SWITCH_KEY_PUSH_NOTIFI = "CIFPushOpen";//switch key
    //默认3天后重复弹框
    private static final int DEF_DAYS_FOR_REOPEN = 3;
    /**
     * Passed to every PatchProxy.proxy guard in this class, including the static ones.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Replaced by showDialog and sent as the last field of every statistics event.
     */
    private String pageId = "00";//加入pageId逻辑
    /**
     * The first two characters of pageId; getPre2Page returns "" for ids shorter than two, which
     * makes the lookups fall back to the "00" entry.
     */
    private String prePageId = "00";//加入pageId前两位逻辑（两位为层级）,默认优先检索此值
    /**
     * This and the next three fields are filled only by accessData and read by onCreate, so they
     * stay null unless accessData has run before the first show.
     */
    private String closepic;
    private String backgroundpic;
    private String openpic;
    private String text;
    private ImageView imgClose;
    private ImageView imgBg;
    private ImageView imgOpen;
    private TextView tvText;
    private Context mContext;
    private View.OnClickListener lsnOpen;
    /**
     * Set to true only inside the image-load listener in accessData, and set to false by the
     * never-closed branch of getCanPush.
     */
    private boolean canPush = false;
    private View.OnClickListener lsnCloseButton;
    private IDismissCallback mIDismissCallback;
    private IShowCallback mIShowCallback;
    /**
     * Set by the open button and never cleared, so it stays true for the life of this instance.
     */
    private boolean mClickToPrmSetting = false;

    /**
     * These three values are used only inside checkAppNofityStatus, where STATUS_UNKNOWN ends up
     * treated the same as not opened.
     */
    public static final int STATUS_CLOESED = 2; //未开启
    public static final int STATUS_OPENED = 1; //已开启
    public static final int STATUS_UNKNOWN = 3; //不明确的

    /**
     * mContext is used for inflating, image loading, switch lookups and the settings intent, and
     * is tested as an Activity before dismissing or allowing a show.
     */
    public PushNotifiDialog(Context context) {
        super(context, R.style.cpt_dialog_float_up);
        mContext = context;
    }

    public void setLsnOpen(View.OnClickListener lsn) {
        this.lsnOpen = lsn;
    }

    public void setLsnCloseButton(View.OnClickListener lsnCloseButton) {
        this.lsnCloseButton = lsnCloseButton;
    }

    public void setDismissCallback(IDismissCallback dismissCallback) {
        mIDismissCallback = dismissCallback;
    }

    public void setShowCallback(IShowCallback showCallback) {
        mIShowCallback = showCallback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Most methods open with this guard: PatchProxy.proxy gets the arguments and an id, and
        // when the result reports isSupported the method returns that result and skips its own
        // body.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1503, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Inflated with a null root; setContentView below attaches the view, and the gravity is
        // then set on the window.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.cpt_push_dialog, null, false);
        imgClose = (ImageView) contentView.findViewById(R.id.img_close);
        imgOpen = (ImageView) contentView.findViewById(R.id.iv_open);
        imgBg = (ImageView) contentView.findViewById(R.id.cpt_bg_push);
        tvText = (TextView) contentView.findViewById(R.id.tv_text_push);

        // Uses the URLs stored by accessData; that method preloaded only the close image, so the
        // background and open images may still load here.
        Meteor.with(mContext).loadImage(closepic, imgClose);
        Meteor.with(mContext).loadImage(backgroundpic, imgBg);
        Meteor.with(mContext).loadImage(openpic, imgOpen);
        tvText.setText(text);
        //曝光统计
        exposureClickStatistic("ARsTHfAaaa", "PushPopUp", "show", pageId);
        exposureClickStatistic("ARsTHfAaaa", "PushPopUp", "open", pageId);
        exposureClickStatistic("ARsTHfAaaa", "PushPopUp", "close", pageId);

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1521, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (lsnCloseButton != null) {
                    lsnCloseButton.onClick(v);
                }
                // Records the close time before dismissing; the dismiss listener then writes the
                // flag and time again.
                SuningSP.getInstance().putPreferencesVal(SP_CLOSED_TIME, System.currentTimeMillis());
                setClickStatistic("ARsTHfAaaa", "PushPopUp", "close", pageId);//点击 关闭 按键
                // Dismissing is skipped when there is no context or the Activity is finishing, and
                // any exception from dismiss is swallowed so the click cannot crash.
                if (mContext == null) {
                    return;
                }
                if (mContext != null && mContext instanceof Activity
                        && ((Activity) mContext).isFinishing()) {
                    return;
                }
                try {
                    dismiss();
                } catch (Exception e) {
                }
            }
        });

        imgOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1522, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                setClickStatistic("ARsTHfAaaa", "PushPopUp", "open", pageId);//点击 开启 按键
                // Set before the settings screen opens, so a caller checking isClickToPrmSetting
                // after the user returns sees true.
                mClickToPrmSetting = true;
                toNotificationSettings();
                if (lsnOpen != null) {
                    lsnOpen.onClick(v);
                }
                if (mContext == null) {
                    return;
                }
                if (mContext != null && mContext instanceof Activity
                        && ((Activity) mContext).isFinishing()) {
                    return;
                }
                try {
                    dismiss();
                } catch (Exception e) {
                }
            }
        });
        setContentView(contentView);
        if (getWindow() != null) {
            getWindow().getAttributes().gravity = Gravity.CENTER;
        }
        // The dialog cannot be closed by touching outside it; the buttons and the back key still
        // dismiss it, and each of these runs the dismiss listener.
        setCanceledOnTouchOutside(false);
        //增加触发条件，关闭事件触发，进行本地存储
        dealDismiss();
    }

    /**
     * 点击“去开启”后，会跳转【Push 权限】设置页面
     *
     * @return true 已经点击“去开启”，到【Push权限】设置，false 其他情况
     */
    public boolean isClickToPrmSetting() {
        return mClickToPrmSetting;
    }

    /**
     * 将非标准 int 的 String 转化为 int
     *
     * @param stringDays String
     * @return int
     */
    private int accessReopenOverDays(String stringDays) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{stringDays}, this, changeQuickRedirect, false, 1504, new Class[]{String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Any string that does not parse falls back to the default, and so does null, because
        // Float.parseFloat throws for it and the exception is caught. Example: "2.7" floors to 2;
        // "0.5" floors to 0, which is below 1, so 3 is returned; "abc" gives 3.
        float tmpDay = DEF_DAYS_FOR_REOPEN;
        try {
            tmpDay = Float.parseFloat(stringDays);
        } catch (Exception e) {
            SuningLog.e(this, e);
        }
        int iDays = Double.valueOf(Math.floor(tmpDay)).intValue();
        if (iDays < 1) {
            iDays = DEF_DAYS_FOR_REOPEN;
        }
        return iDays;
    }

    public void toNotificationSettings() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1505, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK is needed because mContext may not be an Activity.
        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
        // Sends the package under both the older "app_package"/"app_uid" extras and the platform's
        // APP_PACKAGE extra, so the settings screen finds the app across Android versions.
        intent.putExtra("app_package", mContext.getPackageName());
        intent.putExtra("app_uid", mContext.getApplicationInfo().uid);
        intent.putExtra("android.provider.extra.APP_PACKAGE", mContext.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }


    /**
     * 是否已被关闭
     *
     * @return true 表示用户已经关闭过弹框
     */
    public boolean hasDialogClosed() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1506, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // True only when the stored flag equals "yes"; a missing value reads as "" and gives
        // false.
        String flagClosed = SuningSP.getInstance().getPreferencesVal(SP_HAS_CLOSED, "");
        return "yes".equals(flagClosed);
    }

    /**
     * 获取是否点击可以弹
     *
     * @return true 可以弹，false 表示不可以
     */
    public boolean getCanPush() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1507, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // 开关未开启，不弹框
        String canShow = SwitchManager.getInstance(mContext).getSwitchValue(SWITCH_KEY_PUSH_NOTIFI, "1");
        if ("1".equals(canShow)) {
            // closed 标记
            String flagClosed = SuningSP.getInstance().getPreferencesVal(SP_HAS_CLOSED, "");
            SwitchConfigManager scManager = SwitchConfigManager.getInstance(mContext);
            long lastCloseTime = SuningSP.getInstance().getPreferencesVal(SP_CLOSED_TIME, 0L);
            if (!"yes".equals(flagClosed)) {
                //表示从未被关闭过
                canPush = false;
                //增加被关闭后的此项赋值时机,首次时机,不再等待closed按钮事件的处理
                setSPOnDismiss();
                //无阻塞,设置开关资源文件缓存
                cacheSwitchInfo();
            } else {
                //已关闭过,继续计算逻辑
                long curTime = System.currentTimeMillis();
                // Empty means no config has been cached yet; getSwitchInfo fetches it and
                // evaluates the response as soon as it arrives.
                String configgedDays = scManager.getSwitchValue(KEY_CONFIGGED_REOPEN_DAYS, "");
                if (TextUtils.isEmpty(configgedDays)) {
                    //从未开启过开关数据，获取并下一次打开弹窗判断
                    getSwitchInfo();
                } else {
                    //本地开关判断
                    long configgedSecondsLong = accessReopenOverDays(configgedDays) * 1L * 24L * 60L * 60L * 1000L;//配置的间隔（毫秒）
                    // Only when more than the interval has passed since the last close is the
                    // cached config read; otherwise nothing changes.
                    if (curTime - lastCloseTime > configgedSecondsLong) {
                        String returnData = scManager.getSwitchValue(SP_RETURN_DATA);
                        if (!TextUtils.isEmpty(returnData)) {
                            try {
                                JSONObject object = new JSONObject(returnData);
                                //默认数据
                                String strDefData = object.optString("00");
                                String strConfigged = object.optString("timeInterval");
                                // Example: pageId "123" gives prePageId "12"; if the JSON has key
                                // "12" that entry is used, with "00" kept as the fallback,
                                // otherwise "00" is used with no further fallback.
                                if (!TextUtils.isEmpty(prePageId) && object.has(prePageId)) {
                                    //获取原页面前两位对应的数据并解析
                                    String data = object.optString(prePageId);
                                    accessData(data, strConfigged, curTime, lastCloseTime, strDefData, scManager);
                                } else {
                                    //使用默认数据解析
                                    accessData(strDefData, strConfigged, curTime, lastCloseTime, null, scManager);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            //数据为空，重新获取一次
                            getSwitchInfo();
                        }
                    }
                }
            }
        }
        // Returns the field as it stands; accessData's image listener may set it after this
        // returns, so the outcome of this evaluation arrives through IShowCallback.onCanPush.
        return canPush;
    }

    /**
     * 应用通知是否已开启判断
     *
     * @param context Context
     * @return true 表示应用通知已开启，否则 false。
     */
    public static boolean checkAppNofityStatus(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1508, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // 8.0以上版本适配
        int status = STATUS_UNKNOWN;
        // On Android 8.0 and later, importance 0 (IMPORTANCE_NONE) counts as closed and any other
        // importance as opened.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                status = mNotificationManager.getImportance() == 0 ? STATUS_CLOESED : STATUS_OPENED;
            } catch (Exception ex) {
                SuningLog.e(TAG, ex);
            }
            // An exception leaves the status UNKNOWN, which returns false, the same as
            // notifications being off.
            return status == STATUS_OPENED;
        }

        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getPackageName();
        int uid = appInfo.uid;

        // Below Android 8.0
        try {
            AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            // Below 8.0 there is no public check, so reflection calls AppOpsManager.checkOpNoThrow
            // with the hidden OP_POST_NOTIFICATION code, and only MODE_ALLOWED counts as opened.
            Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
            // A static field is read, so the object passed to get is ignored.
            int value = (Integer) opPostNotificationValue.get(Integer.class);
            boolean enable = (Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED;
            status = enable ? STATUS_OPENED : STATUS_CLOESED;
        } catch (ClassNotFoundException e) {
            SuningLog.e(TAG, e);
        } catch (NoSuchMethodException e) {
            SuningLog.e(TAG, e);
        } catch (NoSuchFieldException e) {
            SuningLog.e(TAG, e);
        } catch (InvocationTargetException e) {
            SuningLog.e(TAG, e);
        } catch (IllegalAccessException e) {
            SuningLog.e(TAG, e);
        } catch (Exception e) {
            SuningLog.e(TAG, e);
        }
        SuningLog.e(TAG, "status = " + status);
        return status == STATUS_OPENED;
    }

    /**
     * 网络获取，获取开关信息流程
     * 更新数据
     */
    private void getSwitchInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1509, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The close time and current time are captured now and passed into accessData, so its
        // interval check compares these values rather than the time the response arrives.
        long lastCloseTime = SuningSP.getInstance().getPreferencesVal(SP_CLOSED_TIME, 0L);
        final long curTime = System.currentTimeMillis();
        SwitchConfigManager scManager = SwitchConfigManager.getInstance(mContext);
        final SwitchConfigTask switchConfigTask = new SwitchConfigTask("ApushAlertTimeInterval");
        switchConfigTask.setLoadingType(0);
        switchConfigTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> suningNetTask, SuningNetResult suningNetResult) {
                if (PatchProxy.proxy(new Object[]{suningNetTask, suningNetResult}, this, changeQuickRedirect, false, 1523, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                // On success the whole response and its interval are cached and saved first, then
                // evaluated for the current page prefix exactly as getCanPush does with cached
                // data.
                if (suningNetResult != null && suningNetResult.isSuccess()) {
                    JSONObject object = (JSONObject) suningNetResult.getData();
                    if (object != null) {
                        scManager.putString(SP_RETURN_DATA, object.toString());//返回数据缓存
                        //默认数据
                        String strDefData = object.optString("00");
                        String strConfigged = object.optString("timeInterval");
                        scManager.putString(KEY_CONFIGGED_REOPEN_DAYS, strConfigged);//配置间隔数据缓存
                        scManager.saveSwitchConfigPreference();
                        if (!TextUtils.isEmpty(prePageId) && object.has(prePageId)) {
                            //获取原页面前两位对应的数据并解析
                            String data = object.optString(prePageId);
                            accessData(data, strConfigged, curTime, lastCloseTime, strDefData, scManager);
                        } else {
                            //使用默认数据解析
                            accessData(strDefData, strConfigged, curTime, lastCloseTime, null, scManager);
                        }
                    }
                } else {
                    // A null result or a failed request is reported as a failure event; nothing is
                    // cached, so the next evaluation finds the interval empty and fetches again.
                    BusyStatistic.fail("push",PushNotifiDialog.class.getName(),null,"basic-pushpop-20001",mContext.getString(R.string.push_fail_fail1),null);
                }
            }
        });
        switchConfigTask.execute();
    }

    /**
     * 开关信息获取并缓存
     */
    public void cacheSwitchInfo() {
        // Same request as getSwitchInfo, but it only caches the response and interval and never
        // calls accessData, so it cannot make the dialog showable.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1510, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SwitchConfigManager scManager = SwitchConfigManager.getInstance(mContext);
        final SwitchConfigTask switchConfigTask = new SwitchConfigTask("ApushAlertTimeInterval");
        switchConfigTask.setLoadingType(0);
        switchConfigTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> suningNetTask, SuningNetResult suningNetResult) {
                if (PatchProxy.proxy(new Object[]{suningNetTask, suningNetResult}, this, changeQuickRedirect, false, 1524, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (suningNetResult != null && suningNetResult.isSuccess()) {
                    JSONObject object = (JSONObject) suningNetResult.getData();
                    scManager.putString(SP_RETURN_DATA, object.toString());//返回数据缓存
                    String strConfigged = object.optString("timeInterval");
                    scManager.putString(KEY_CONFIGGED_REOPEN_DAYS, strConfigged);//配置间隔数据缓存
                    scManager.saveSwitchConfigPreference();
                } else {
                    BusyStatistic.fail("push",PushNotifiDialog.class.getName(),null,"basic-pushpop-20001",mContext.getString(R.string.push_fail_fail1),null);
                }
            }
        });
        switchConfigTask.execute();
    }

    public void displayDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1511, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The first show runs onCreate, which reads the image and text fields filled by
        // accessData.
        super.show();
        //修改关闭时间
        SuningSP.getInstance().putPreferencesVal(SP_CLOSED_TIME, System.currentTimeMillis());
    }

    /**
     * 弹框之前的判断处理
     */
    public boolean showDialog(Context pContext, String pPageId, IShowCallback pIShowCallback) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pContext, pPageId, pIShowCallback}, this, changeQuickRedirect, false, 1512, new Class[]{Context.class, String.class, IShowCallback.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // pageId and its prefix must be set before getCanPush, because the lookup in the cached
        // config uses prePageId.
        pageId = pPageId;
        prePageId = getPre2Page(pageId);
        setShowCallback(pIShowCallback);
        // When notifications are already on, nothing is evaluated and the callback is never
        // called.
        if (!PushNotifiDialog.checkAppNofityStatus(pContext)) {
            //拓展,放到此处,预避免不再需要解析数据的情况
            this.getCanPush();
        }
        // Returns false on every path; whether the dialog may show is reported only through the
        // callback passed in here.
        return false;
    }

    /**
     * 数据处理通用化方法
     */
    private void accessData(
            String paramText,
            final String daysText,
            final long curTimeMillis,
            final long lastTimeMillis,
            final String defaultParamText,
            final SwitchConfigManager manager) {
        if (PatchProxy.proxy(new Object[]{paramText, daysText, new Long(curTimeMillis), new Long(lastTimeMillis), defaultParamText, manager}, this, changeQuickRedirect, false, 1513, new Class[]{String.class, String.class, Long.TYPE, Long.TYPE, String.class, SwitchConfigManager.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(paramText)) {
            //解析数据信息
            String dataParamsValue = paramText;
            // The parsed Bundle supplies the four keys below; a missing key leaves its field null,
            // which the validation below rejects.
            Bundle dataBundle = PushNotifiHelper.parserParamsInBundle(dataParamsValue);
            closepic = dataBundle.getString("closepic");
            backgroundpic = dataBundle.getString("backgroundpic");
            openpic = dataBundle.getString("openpic");
            text = dataBundle.getString("text");
            // All three URLs must name a .png or .jpg and the text must not be empty; otherwise
            // the fallback entry is tried.
            if (isPicUrl(closepic) && isPicUrl(backgroundpic) && isPicUrl(openpic) && !TextUtils.isEmpty(text)) {
                //开始加载图片
                Meteor.with(mContext).loadImage(closepic, new LoadListener() {
                    @Override
                    public void onLoadCompleted(View targetView, ImageInfo imageInfo) {
                        if (PatchProxy.proxy(new Object[]{targetView, imageInfo}, this, changeQuickRedirect, false, 1525, new Class[]{View.class, ImageInfo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (imageInfo != null && imageInfo.isLoadSuccess()) {
                            //图片加载成功，判断是否超过配置的间隔时间
                            long configgedSecondsLong = accessReopenOverDays(daysText) * 1L * 24L * 60L * 60L * 1000L;//配置的间隔（毫秒）
                            // The interval is checked again with the captured times, because this
                            // call can come from a fresh network response.
                            if (curTimeMillis - lastTimeMillis > configgedSecondsLong) {
                                //此处应该开始执行弹窗逻辑
                                if (mContext instanceof Activity
                                        && !((Activity) mContext).isFinishing()) {
                                    canPush = true;
                                    if (mIShowCallback != null) {
                                        mIShowCallback.onCanPush(true);
                                    }
                                }
                            }
                            //处理该数据之后的开关更新问题【重点】
                            manager.putString(KEY_CONFIGGED_REOPEN_DAYS, daysText);//配置间隔数据缓存
                            manager.saveSwitchConfigPreference();
                        } else if (!TextUtils.isEmpty(defaultParamText)) {
                            //处理默认值给出的加载逻辑
                            accessData(defaultParamText, daysText, curTimeMillis, lastTimeMillis, "", manager);
                        } else {
                            BusyStatistic.fail("push",PushNotifiDialog.class.getName(),null,"basic-pushpop-20002",mContext.getString(R.string.push_fail_fail2),null);
                        }
                    }
                });
            } else {
                if (!TextUtils.isEmpty(defaultParamText)) {
                    //数据获取不完全情况，使用默认值数据做加载
                    //处理默认值给出的加载逻辑
                    accessData(defaultParamText, daysText, curTimeMillis, lastTimeMillis, "", manager);
                }
                // Reported whenever the primary entry fails validation, even when the fallback
                // above goes on to succeed.
                BusyStatistic.fail("push",PushNotifiDialog.class.getName(),null,"basic-pushpop-20002",mContext.getString(R.string.push_fail_fail2),null);
            }
        } else {
            // An empty entry means the page had no usable config; it is reported and no fallback
            // is tried.
            BusyStatistic.fail("push",PushNotifiDialog.class.getName(),null,"basic-pushpop-20001",mContext.getString(R.string.push_fail_fail1),null);
        }
    }

    /**
     * 处理被关闭事件
     */
    private void dealDismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1514, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (PatchProxy.proxy(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 1526, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Writes the flag and time before forwarding to the callback, so the callback
                // already sees the dialog marked closed.
                setSPOnDismiss();
                if (mIDismissCallback != null) {
                    mIDismissCallback.onDismiss(dialogInterface);
                }
            }
        });
    }

    /**
     * Called on dismiss, on the first evaluation in getCanPush, and by needShowPush; each call
     * restarts the reopen interval.
     */
    public void setSPOnDismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1515, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SuningSP.getInstance().putPreferencesVal(SP_HAS_CLOSED, "yes");
        SuningSP.getInstance().putPreferencesVal(SP_CLOSED_TIME, System.currentTimeMillis());
    }

    /**
     * 获取pageId的前两位
     */
    public String getPre2Page(String pageIdValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pageIdValue}, this, changeQuickRedirect, false, 1516, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Example: "1234" gives "12"; "1", "" and null all give "".
        if (!TextUtils.isEmpty(pageIdValue)) {
            if (pageIdValue.length() >= 2) {
                return pageIdValue.substring(0, 2);
            }
        }
        return "";
    }

    /**
     * @return 是否需要展示push
     */
    public boolean needShowPush(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1517, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // A check that does not need the image config: it returns true either on the first run,
        // when the switch allows it, or once the interval has passed. Each true result restarts
        // the interval.
        if (!PushNotifiDialog.checkAppNofityStatus(context)) {
            //读取配置:间隔
            SwitchConfigManager scManager = SwitchConfigManager.getInstance(mContext);
            String configgedDays = scManager.getSwitchValue(KEY_CONFIGGED_REOPEN_DAYS, "");
            // When no interval is cached and the switch reads "1", the dialog is marked closed,
            // the interval is fetched in the background, and true is returned without waiting for
            // the request.
            if (TextUtils.isEmpty(configgedDays)) {
                String canShow = SwitchManager.getInstance(mContext).getSwitchValue(SWITCH_KEY_PUSH_NOTIFI, "1");
                if ("1".equals(canShow)) {
                    //开始设定
                    //开启推送，未被关闭
                    setSPOnDismiss();
                    SwitchConfigTask switchConfigTask = new SwitchConfigTask("ApushAlertTimeInterval");
                    switchConfigTask.setLoadingType(0);
                    switchConfigTask.setOnResultListener(new SuningNetTask.OnResultListener() {
                        @Override
                        public <T> void onResult(SuningNetTask<T> suningNetTask, SuningNetResult suningNetResult) {
                            if (PatchProxy.proxy(new Object[]{suningNetTask, suningNetResult}, this, changeQuickRedirect, false, 1527, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (suningNetResult != null && suningNetResult.isSuccess()) {
                                JSONObject object = (JSONObject) suningNetResult.getData();
                                if (object != null) {
                                    String strConfigged = object.optString("timeInterval");
                                    scManager.putString(KEY_CONFIGGED_REOPEN_DAYS, strConfigged);
                                    scManager.saveSwitchConfigPreference();
                                }
                            } else {
                                BusyStatistic.fail("push",PushNotifiDialog.class.getName(),null,"basic-pushpop-20001",mContext.getString(R.string.push_fail_fail1),null);
                            }
                        }
                    });
                    switchConfigTask.execute();
                    return true;
                }
            } else {
                //需要比较间隔，超过间隔
                long lastCloseTime = SuningSP.getInstance().getPreferencesVal(SP_CLOSED_TIME, 0L);
                long curTime = System.currentTimeMillis();
                long configgedSecondsLong = accessReopenOverDays(configgedDays) * 1L * 24L * 60L * 60L * 1000L;//配置的间隔（毫秒）
                if (curTime - lastCloseTime > configgedSecondsLong) {
                    //未开启推送，且超过设定的时间
                    setSPOnDismiss();
                    return true;
                }
            }
        }
        // Also returned when the switch is off on the first run, when the interval has not yet
        // passed, and when notifications are already on.
        return false;
    }

    private boolean isPicUrl(String urlValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{urlValue}, this, changeQuickRedirect, false, 1518, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // This is a substring test, not a suffix test: "a.jpg?w=1" passes, while "a.jpeg" and
        // "a.webp" fail.
        return !TextUtils.isEmpty(urlValue) && (urlValue.contains(".png") || urlValue.contains(".jpg"));
    }

    /**
     * 曝光统计
     */
    public static void exposureClickStatistic(String pageId, String moduleId, String elementId, String lastPageId) {
        if (PatchProxy.proxy(new Object[]{pageId, moduleId, elementId, lastPageId}, null, changeQuickRedirect, true, 1519, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The four values are joined with "$@$" in the same order as the key names, for example
        // "ARsTHfAaaa$@$PushPopUp$@$show$@$00".
        StatisticsTools.customEvent("exposure", "pageid$@$modid$@$eleid$@$Id", pageId + "$@$" + moduleId + "$@$" + elementId + "$@$" + lastPageId);
    }

    /**
     * 点击统计
     */
    public static void setClickStatistic(String pageId, String moduleId, String elementId, String lastPageId) {
        if (PatchProxy.proxy(new Object[]{pageId, moduleId, elementId, lastPageId}, null, changeQuickRedirect, true, 1520, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same format as the exposure event, but sent as a click event.
        StatisticsTools.customEvent("comclick", "pageid$@$modid$@$eleid$@$Id", pageId + "$@$" + moduleId + "$@$" + elementId + "$@$" + lastPageId);
    }


    /**
     * Called from the dialog's own dismiss listener after the closed flag and time have been
     * written.
     */
    public interface IDismissCallback {
        void onDismiss(DialogInterface dialog);
    }

    /**
     * Called only with true, from accessData's image listener, once the images and text are valid,
     * the interval has passed and the context is a live Activity.
     */
    public interface IShowCallback {
        void onCanPush(boolean canPush);
    }
}
