/*
 * Shows a centered dialog that asks the user to turn on app notifications, decides whether the
 * dialog may appear, and records each time it is dismissed. Callers build it with a message and an
 * optional title or button text, may set open and close callbacks, and then call showDialog.
 * Unless showDialog is forced, it asks getCanPush, which first needs the CIFPushOpen switch to be
 * "1". The dialog is then allowed if it was never dismissed, if the app version code changed, or
 * if enough days have passed since the last dismissal. Every dismissal writes a closed flag, the
 * version code and a time to preferences, and the next getCanPush call reads them back. The static
 * checkAppNofityStatus overloads report the system notification state through reflection on
 * AppOpsManager.
 */
package com.mivaro.service.ebuy.view;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.R;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.service.switchs.task.SwitchConfigTask;
import com.mivaro.service.ebuy.service.switchs.util.SwitchConfigManager;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class NewRemindOpenNotifiDialog extends Dialog {
    /**
     * Result codes for checkAppNofityStatus; STATUS_UNKNOWN is returned below API 21 and whenever
     * the reflective lookup throws.
     */
    public static final int            STATUS_OPENED = 1;
    public static final int            STATUS_CLOESED = 2;
    public static final int            STATUS_UNKNOWN = 3;
    public static final int            STATUS_LOW_SDK_OPENED = 4;
    public static final int            STATUS_LOW_SDK_CLOSED = 5;
    private static final String        TAG = "RemindOpenNotifiDialog";
    /**
     * Shared by getCanPush and its network callback; nothing sets it back to false, so once it is
     * true, later calls on this instance keep returning true.
     */
    private boolean                    canPush = false;
    private CharSequence               message;
    private CharSequence               title;
    private Context                    mContext;
    private Bitmap                     bitmap;
    private View.OnClickListener       lsnOpen;
    private View.OnClickListener       lsnCloseButton;
    /**
     * Preference keys for the dismissal record: the version code at dismissal, the dismissal time
     * in epoch milliseconds, and a flag that holds "yes" once the dialog was dismissed.
     */
    private static final String        SP_LAST_VERSION = "dialog_remind_open_last_version";
    private static final String        SP_CLOSED_TIME = "dialog_remind_open_closed_time";
    public static final String         SP_HAS_CLOSED = "dialog_remind_open_has_closed";
    private static final String        SWITCH_KEY_PUSH_NOTIFI = "CIFPushOpen";
    /**
     * Key in the switch-config store that caches the reopen interval, in days, loaded by
     * getCanPush.
     */
    private static final String        KEY_CONFIGGED_REOPEN_DAYS = "RemindOpenNotifiDialog_configged_reopen_days";
    /**
     * Fallback reopen interval, used when the configured value is missing, not a number, or
     * outside 1 to 60.
     */
    private static final int           DEF_DAYS_FOR_REOPEN = 15;
    /**
     * Text for the open button; when it is null or blank, the layout's own text is kept.
     */
    private String                     strOpen;

    /**
     * Fields that no constructor sets stay null, and onCreate then keeps the layout's defaults for
     * the title and button text.
     */
    public NewRemindOpenNotifiDialog(Context context,Bitmap bitmap, CharSequence message) {
        super(context, R.style.cpt_dialog_float_up);
        this.mContext = context;
        this.bitmap = bitmap;
        this.message = message;
    }

    public NewRemindOpenNotifiDialog(Context context,Bitmap bitmap, CharSequence message,String btnTxt) {
        super(context, R.style.cpt_dialog_float_up);
        this.mContext = context;
        this.bitmap = bitmap;
        this.message = message;
        this.strOpen = btnTxt;
    }

    public NewRemindOpenNotifiDialog(Context context, CharSequence message) {
        super(context, R.style.cpt_dialog_float_up);
        this.mContext = context;
        this.message = message;
    }

    public NewRemindOpenNotifiDialog(Context context, CharSequence title, CharSequence message) {
        super(context, R.style.cpt_dialog_float_up);
        this.mContext = context;
        this.title = title;
        this.message = message;
    }

    public NewRemindOpenNotifiDialog(Context context, CharSequence title, CharSequence message,String btnTxt) {
        super(context, R.style.cpt_dialog_float_up);
        this.mContext = context;
        this.title = title;
        this.message = message;
        this.strOpen = btnTxt;
    }

    /**
     * 打开通知的回调
     */
    public void setLsnOpen(View.OnClickListener lsn) {
        this.lsnOpen = lsn;
    }

    /**
     * 关闭按钮的回调
     */
    public void setLsnCloseButton(View.OnClickListener lsnCloseButton) {
        this.lsnCloseButton = lsnCloseButton;
    }

    public void setOpenButtonText(String text){
        this.strOpen = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated with the dialog's constructor context rather than getContext(),
        // so it takes that context's theme.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.cpt_base_dialog_remind_open_notifi_new, null, false);
        ImageView imgClose = (ImageView) contentView.findViewById(R.id.img_close);
        TextView txtTitle = (TextView) contentView.findViewById(R.id.cpt_txt_dialog_title);
        TextView imgMsg = (TextView) contentView.findViewById(R.id.cpt_tv_cdialog_content);
        TextView txtOpen = (TextView) contentView.findViewById(R.id.cpt_btn_goto_open);
        String strOpen = this.strOpen;
        // Blank text such as "  " is trimmed to empty and ignored, so the button keeps its layout
        // label.
        if(strOpen != null && !TextUtils.isEmpty(strOpen.trim()))
            txtOpen.setText(this.strOpen);
        if(!TextUtils.isEmpty(title))
            txtTitle.setText(title);
        imgMsg.setText(message);
        imgClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The caller's callback runs before the record is written and the dialog is
                // dismissed, so the callback still sees the previous preference values.
                if (lsnCloseButton != null) {
                    lsnCloseButton.onClick(v);
                }
                // These writes are repeated by the dismiss listener when dismiss() runs below; the
                // second write leaves the closing time slightly later.
                SuningSP.getInstance().putPreferencesVal(SP_HAS_CLOSED, "yes");
                SuningSP.getInstance().putPreferencesVal(SP_LAST_VERSION, getVersionCode(mContext));
                SuningSP.getInstance().putPreferencesVal(SP_CLOSED_TIME, System.currentTimeMillis());
                dismiss();
            }
        });

        txtOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The settings page is launched before dismiss(), and the dismiss listener then
                // marks the dialog as closed even though the user chose to open notifications.
                toNotificationSettings();
                if (lsnOpen != null) {
                    lsnOpen.onClick(v);
                }
                dismiss();
            }
        });
        setContentView(contentView);
        if(getWindow() != null){
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        }
        // A tap outside cancels the dialog, which also fires the dismiss listener, so it counts as
        // a dismissal.
        setCanceledOnTouchOutside(true);
        dealDismiss();
    }

    /**
     * Turns the configured text into a day count between 1 and 60 inclusive. For example, "30"
     * gives 30; "90", "0" and "" (which throws NumberFormatException) each give 15.
     */
    private int accessReopenOverDays(String daysConfigged) {
        int daysReturned = DEF_DAYS_FOR_REOPEN;
        int daysToCalculate;
        try {
            daysToCalculate = Integer.parseInt(daysConfigged);
        } catch (NumberFormatException e) {
            SuningLog.e(this, e);
            daysToCalculate = DEF_DAYS_FOR_REOPEN;
        }
        if (daysToCalculate> 60 || daysToCalculate < 1) {
            daysReturned = DEF_DAYS_FOR_REOPEN;
        } else {
            daysReturned = daysToCalculate;
        }
        return daysReturned;
    }

    protected  void toNotificationSettings(){
        // 打开系统设置页
        Intent intentOther = new Intent();
        // The intent sends the package under both plain keys and EXTRA_APP_PACKAGE, plus the uid,
        // so a settings screen that reads either key finds the app. FLAG_ACTIVITY_NEW_TASK lets
        // startActivity work when mContext is not an Activity.
        intentOther.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intentOther.putExtra("app_package", mContext.getPackageName());
        intentOther.putExtra("app_uid", mContext.getApplicationInfo().uid);
        intentOther.putExtra(Settings.EXTRA_APP_PACKAGE, mContext.getPackageName());
        intentOther.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intentOther);
    }

    /**
     * true SharedPreferences 用户已经关闭过广播 false：SharedPreferences 用户第一次使用此版本
     */
    public boolean hasDialogClosed() {
        // Reads only the flag, not the stored version or time, so it stays true after an app
        // update even though getCanPush would then allow the dialog again.
        String flagClosed = SuningSP.getInstance().getPreferencesVal(SP_HAS_CLOSED, "");
        if ("yes".equals(flagClosed)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 能否弹出提醒开启通知的dialog
     * @return
     * true 能
     * false 不能
     */
    public boolean getCanPush() {
        //总开关
        String canShow = SwitchManager.getInstance(mContext).getSwitchValue(SWITCH_KEY_PUSH_NOTIFI, "0");
        // With the switch missing or set to any value other than "1", no preferences are read and
        // the current value of canPush is returned.
        if ("1".equals(canShow)) {
            String flagClosed = SuningSP.getInstance().getPreferencesVal(SP_HAS_CLOSED, "");
            int lastVersion = SuningSP.getInstance().getPreferencesVal(SP_LAST_VERSION, -1);
            long lastCloseTime = SuningSP.getInstance().getPreferencesVal(SP_CLOSED_TIME, 0L);

            if (!"yes".equals(flagClosed)) { //用户未关闭过
                canPush = true;
            } else {
                int curVersion = getVersionCode(mContext);
                // A changed version code re-allows the dialog at once. lastVersion defaults to -1,
                // and getVersionCode also returns -1 on failure, so two failed lookups compare as
                // equal.
                if (curVersion != lastVersion) {
                    canPush = true;
                    return canPush;
                }

                long curTime = System.currentTimeMillis();
                final SwitchConfigManager scManager = SwitchConfigManager.getInstance(mContext);
                String daysFromConfig = scManager.getSwitchValue(KEY_CONFIGGED_REOPEN_DAYS, "");
                // With no cached interval, the interval is fetched asynchronously and the decision
                // is made in the callback. This call then returns canPush as it stands, and the
                // callback may set it to true later, which affects only later calls.
                if (TextUtils.isEmpty(daysFromConfig)) {
                    SwitchConfigTask switchConfigTask = new SwitchConfigTask("ApushAlertTimeInterval");
                    switchConfigTask.setLoadingType(0);
                    switchConfigTask.setOnResultListener(new SuningNetTask.OnResultListener() {

                        @Override
                        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                            String switchname1 = "";
                            if (result != null && result.isSuccess()) {
                                JSONObject object = (JSONObject) result.getData();
                                if (object != null) {
                                    switchname1 = object.optString("switchname1");
                                    // The fetched value is cached under KEY_CONFIGGED_REOPEN_DAYS,
                                    // so later calls take the synchronous branch below.
                                    scManager.putString(KEY_CONFIGGED_REOPEN_DAYS, switchname1);
                                    scManager.saveSwitchConfigPreference();
                                }
                            }

                            // The interval in milliseconds is 86,400,000 times the days; 15 days
                            // gives 1,296,000,000. The leading 1L keeps the product in long
                            // arithmetic, because 60 days (5,184,000,000) is larger than the int
                            // maximum of 2,147,483,647.
                            long configgedSecondsLong = 1L * 60 * 60 * 24 * 1000 * accessReopenOverDays(switchname1);
                            if (curTime - lastCloseTime > configgedSecondsLong) {
                                // The late result is accepted only while an Activity context is
                                // still alive. A failed fetch leaves switchname1 empty, which
                                // falls back to 15 days.
                                if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
                                    canPush = true;
                                }
                            }

                        }
                    });
                    switchConfigTask.execute();
                } else {
                    long configgedSecondsLong = 1L * 60 * 60 * 24 * 1000 * accessReopenOverDays(daysFromConfig);
                    // lastCloseTime defaults to 0, so with no stored time the elapsed value is the
                    // whole epoch time and the check passes.
                    if (curTime - lastCloseTime > configgedSecondsLong) {
                        canPush = true;
                    }
                }
            }
        }
        return canPush;
    }

    /**
     * 检测通知是否开启
     * @return
     * 1 系统通知开启状态
     * 2 系统通知关闭状态
     * 3 系统版本未知
     */
    public static int checkAppNofityStatus(Context mContext) {
        int status = STATUS_UNKNOWN;
        // Below API 21 this returns STATUS_UNKNOWN (3) without checking anything.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {//sdk小于21直接返回
            return status;
        }
        ApplicationInfo appInfo = mContext.getApplicationInfo();
        String pkg = mContext.getPackageName();
        int uid = appInfo.uid;

        int opPostNotification;

        try {

            AppOpsManager mAppOps = (AppOpsManager) mContext.  getSystemService(Context.APP_OPS_SERVICE);
            Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
            // checkOpNoThrow(op, uid, package) and the OP_POST_NOTIFICATION constant are looked up
            // by reflection. Any lookup or invoke failure is caught below, leaving status at
            // STATUS_UNKNOWN.
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

            // OP_POST_NOTIFICATION is a static field, so the object passed to get() is ignored.
            opPostNotification = (Integer)opPostNotificationValue.get(Integer.class);

            // A result of 0 is AppOpsManager.MODE_ALLOWED; any other mode counts as closed.
            boolean isopen = ((int)checkOpNoThrowMethod.invoke(mAppOps, opPostNotification, uid,pkg) == 0);
            if(isopen){
                status = STATUS_OPENED;
            }else{
                status = STATUS_CLOESED;
            }

        } catch(ClassNotFoundException e){
            SuningLog.e(TAG, e);
        } catch(NoSuchMethodException e){
            SuningLog.e(TAG, e);
        }catch(NoSuchFieldException e){
            SuningLog.e(TAG, e);
        }catch(InvocationTargetException e){
            SuningLog.e(TAG, e);
        }catch(IllegalAccessException e){
            SuningLog.e(TAG, e);
        }catch(Exception e){
            SuningLog.e(TAG, e);
        }
        SuningLog.e(TAG, "status = " + status);
        return status;
    }

    /**
     * 检测通知是否开启
     * @return
     * 1 系统通知开启状态
     * 2 系统通知关闭状态
     * 3 系统版本未知
     * 4 sdk低版本开启状态
     * 5 sdk低版本关闭状态
     */
    public static int checkAppNofityStatus(Context mContext, String pkg) {
        int status = STATUS_UNKNOWN;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {//sdk小于21直接返回
            return status;
        }
        boolean isLowSDK = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
        ApplicationInfo appInfo = mContext.getApplicationInfo();
        int uid = appInfo.uid;

        int opPostNotification;

        try {

            AppOpsManager mAppOps = (AppOpsManager) mContext.  getSystemService(Context.APP_OPS_SERVICE);
            Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

            opPostNotification = (Integer)opPostNotificationValue.get(Integer.class);

            boolean isopen = ((int)checkOpNoThrowMethod.invoke(mAppOps, opPostNotification, uid,pkg) == 0);
            if(isopen){
                status = STATUS_OPENED;
                if(isLowSDK)
                    status = STATUS_LOW_SDK_OPENED;
            }else{
                status = STATUS_CLOESED;
                if(isLowSDK)
                    status = STATUS_LOW_SDK_CLOSED;
            }

        } catch(ClassNotFoundException e){
            SuningLog.e(TAG, e);
        } catch(NoSuchMethodException e){
            SuningLog.e(TAG, e);
        }catch(NoSuchFieldException e){
            SuningLog.e(TAG, e);
        }catch(InvocationTargetException e){
            SuningLog.e(TAG, e);
        }catch(IllegalAccessException e){
            SuningLog.e(TAG, e);
        }catch(Exception e){
            SuningLog.e(TAG, e);
        }
        SuningLog.e(TAG, "status = " + status);
        return status;
    }


    /**
     * Returns -1 when the package name is empty or the package cannot be found. getCanPush
     * compares this value with the version stored at the last dismissal.
     */
    private int getVersionCode(Context ctx) {
        String name = ctx.getPackageName();
        if (TextUtils.isEmpty(name)) {
            return -1;
        }
        PackageManager pmger = ctx.getPackageManager();
        PackageInfo pkgInfo = null;
        try {
            pkgInfo = pmger.getPackageInfo(name, 0);
        } catch (PackageManager.NameNotFoundException e) {
            SuningLog.e(this, e);
        }
        if (pkgInfo != null) {
            return pkgInfo.versionCode;
        } else {
            return -1;
        }
    }

    public void displayDialog(){
        super.show();
    }

    /**
     * With isDirectOpen true, the dialog is shown without checking the switch or the dismissal
     * record. With false, it is shown only when getCanPush returns true at the time of the call.
     */
    public void showDialog(boolean isDirectOpen) {
        if (isDirectOpen) {
            displayDialog();
        } else {
            boolean canShow = getCanPush();

            if (canShow) {
                displayDialog();
            }
        }
    }

    private boolean deviceIsLeTV() { //乐1max X900
        if (Build.BRAND.startsWith("Letv") && Build.MODEL.startsWith("X900") && Build.DEVICE.startsWith("max1")) {
            return true;
        }
        return false;
    }

    private void dealDismiss() {
        // Installed in onCreate, so every later dismissal writes the record: the close button, the
        // open button, a tap outside, or a dismiss() from code.
        setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                setSPOnDismiss();
            }
        });

    }

    /**
     * Public, so callers can also write the dismissal record themselves. It stores "yes", the
     * current version code and the current time, which getCanPush reads as the start of the reopen
     * interval.
     */
    public void setSPOnDismiss() {
        SuningSP.getInstance().putPreferencesVal(SP_HAS_CLOSED, "yes");
        SuningSP.getInstance().putPreferencesVal(SP_LAST_VERSION, getVersionCode(mContext));
        SuningSP.getInstance().putPreferencesVal(SP_CLOSED_TIME, System.currentTimeMillis());
    }
}
