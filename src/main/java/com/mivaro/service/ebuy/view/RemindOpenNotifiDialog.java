/*
 * Decides whether to show a prompt to turn on app notifications, builds its view, and reports the
 * app's notification permission status. show() checks a remote switch first, then three stored
 * values: a closed flag, the version code at closing and the close timestamp. If the prompt was
 * closed before, it shows again only after a version change or after a configured number of days.
 * That day count is read from cached switch config, or fetched asynchronously when absent.
 * onCreate installs a dismiss listener that writes the same three values, so any dismissal after
 * the view is built restarts the wait.
 */
package com.mivaro.service.ebuy.view;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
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

/**
 * 
 * 推送 提醒打开 dialog
 *Title:RemindOpenNotifiDialog
 *
 */
public class RemindOpenNotifiDialog extends Dialog {

    private static final String TAG = RemindOpenNotifiDialog.class.getSimpleName();
	private Context mContext;
	/**
	 * title, bitmap and strOpen are each set only by some constructors; onCreate uses the bitmap
	 * only when title is empty.
	 */
	private CharSequence title,message;
	private String strOpen;
	private View.OnClickListener lsnOpen;
	private View.OnClickListener lsnCloseButton;
	private Bitmap bitmap;
	
	/**
	 * These listeners run in addition to the built-in close and open handling, and before the
	 * dialog dismisses.
	 */
	public void setLsnOpen(View.OnClickListener lsn){
		this.lsnOpen = lsn;
	}
	
	public void setLsnCloseButton(View.OnClickListener l){
		this.lsnCloseButton = l;
	}
	
	public void setOpenButtonText(String openTxt){
		this.strOpen = openTxt;
	}
	
	public RemindOpenNotifiDialog(Context context, CharSequence title, CharSequence msg) {  
        super(context, R.style.cpt_dialog_float_up);
        mContext = context;  
        this.title = title;
        this.message = msg;
    }  
	
	public RemindOpenNotifiDialog(Context context, CharSequence title, CharSequence msg, String btnTxt) {
		super(context, R.style.cpt_dialog_float_up);
		this.mContext = context;
		this.title = title;
		this.message = msg;
		this.strOpen = btnTxt;
	}

    public RemindOpenNotifiDialog(Context context, Bitmap bm, CharSequence msg){
		super(context, R.style.cpt_dialog_float_up);
		this.mContext = context;
		this.bitmap = bm;
		this.message = msg;
	}

	public RemindOpenNotifiDialog(Context context, Bitmap bm, CharSequence msg, String btnTxt){
		super(context, R.style.cpt_dialog_float_up);
		this.mContext = context;
		this.bitmap = bm;
		this.message = msg;
		this.strOpen = btnTxt;
	}

    
	@Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);   
        
         // The layout is inflated with no parent, so its root layout params come from
         // setContentView.
         View contentView = LayoutInflater.from(mContext).inflate(R.layout.cpt_base_dialog_remind_open_notifi,null, false);
         ImageView imgClose = (ImageView) contentView.findViewById(R.id.img_close);
         TextView txtTitle = (TextView) contentView.findViewById(R.id.cpt_txt_dialog_title);
		 ImageView imgTitle = (ImageView) contentView.findViewById(R.id.cpt_img_dialog_title);
		 TextView imgMsg = (TextView) contentView.findViewById(R.id.cpt_tv_cdialog_content);
         TextView txtOpen = (TextView) contentView.findViewById(R.id.cpt_btn_goto_open);
         
        // A null, empty or whitespace-only button text keeps the layout's default label.
        if(!TextUtils.isEmpty(strOpen)&&!TextUtils.isEmpty(strOpen.trim())){
        	txtOpen.setText(strOpen);
        }
        
        // A title takes precedence over the bitmap; with an empty title the bitmap (possibly null)
        // fills the image slot instead.
        if(TextUtils.isEmpty(title)) {
        	txtTitle.setVisibility(View.GONE);
			imgTitle.setImageBitmap(bitmap);
			imgTitle.setVisibility(View.VISIBLE);
		} else {
			txtTitle.setText(title);
			txtTitle.setVisibility(View.VISIBLE);
			imgTitle.setVisibility(View.GONE);
		}
        imgMsg.setText(message);

        // The close handler writes the closed flag, version and time itself, and the dismiss
        // listener writes them again right after.
        imgClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(lsnCloseButton != null){
					lsnCloseButton.onClick(v);
				}
				// 在当前版本构建之后再次提示
				SuningSP.getInstance().putPreferencesVal(SP_HAS_CLOSED, "yes");
				// 记录关闭时的版本号
				SuningSP.getInstance().putPreferencesVal(SP_LAST_VERSION, getVersionCode(mContext));
				// 记录关闭时间戳
				SuningSP.getInstance().putPreferencesVal(SP_CLOSED_TIME, System.currentTimeMillis());
				dismiss();
			}
		});
        
        // Settings are launched before the caller's listener runs and before dismissal, so the
        // dismiss listener still records a closure even when the user goes to enable
        // notifications.
        txtOpen.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                toNotificationSettings();
				if(lsnOpen != null){
					lsnOpen.onClick(v);
				}
				dismiss();
			}
		});
        
        
        setContentView(contentView);
        if(getWindow() != null){
    		// The attributes object is edited in place to centre the window and wrap its height.
    		WindowManager.LayoutParams attrs = getWindow().getAttributes();  
            attrs.gravity = Gravity.CENTER;  
            attrs.height = WindowManager.LayoutParams.WRAP_CONTENT;  
        }
        // Tapping outside also dismisses, which goes through the same dismiss listener and counts
        // as a closure.
        setCanceledOnTouchOutside(true);
        dealDismiss();
    }

    /**
	 * 接受显示 Dialog 的时机
	 *  开关打开, 且用户未关闭过本 Dialog 或满足以下任一条件:
	 * 	1, 当前版本号与用户关闭本 Dialog 时的版本号不一致
	 * 	2, 距离用户上次关闭时已经超过 线上配置的 天数
	 */
	@Override
	public void show() {
		// 开关控制是否展示
		String canShow = SwitchManager.getInstance(mContext).getSwitchValue(SWITCH_KEY_PUSH_NOTIFI, "0");
		// Any switch value other than "1", including the default "0", suppresses the prompt
		// entirely.
		if (!"1".equals(canShow)) {
			return;
		}

		String flagClosed = SuningSP.getInstance().getPreferencesVal(SP_HAS_CLOSED, "");
		// Defaults are -1 and 0, but they only matter once the closed flag is "yes", because all
		// three values are written together.
		int lastVersion = SuningSP.getInstance().getPreferencesVal(SP_LAST_VERSION, -1);
		long lastCloseTime = SuningSP.getInstance().getPreferencesVal(SP_CLOSED_TIME, 0L);

		if (!"yes".equals(flagClosed)) {
			super.show();
		} else {
			int curVersion = getVersionCode(mContext);
			// If getVersionCode fails it returns -1; that equals the stored version only when it
			// also failed at closing time.
			if (curVersion != lastVersion) {
				// 每个新版本出现一次
				super.show();
				return;
			}

			long curTime = System.currentTimeMillis();

			final SwitchConfigManager scManager = SwitchConfigManager.getInstance(mContext);
			String daysFromConfig = scManager.getSwitchValue(KEY_CONFIGGED_REOPEN_DAYS, "");
			// With no cached day count, the decision moves into the network callback, and show()
			// returns before the dialog appears.
			if (TextUtils.isEmpty(daysFromConfig)) {
				// 请求开关数据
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
								scManager.putString(KEY_CONFIGGED_REOPEN_DAYS, switchname1);
								scManager.saveSwitchConfigPreference();
							}
						}

						// The int is widened to long before multiplying, because 60 days is
						// 5,184,000,000 ms, which would overflow int. If the request failed,
						// switchname1 stays "", so the default of 15 days applies: 1,296,000,000
						// ms.
						long configgedSecondsLong = ((long) accessReopenOverDays(switchname1)) * 24 * 60 * 60 * 1000;
						if ((curTime - lastCloseTime) > configgedSecondsLong) {
							// 大于线上配置的天数, 展示 Dialog
							// 仅当 mContext 为未 finishing 的 Activity 时展示
							if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
								RemindOpenNotifiDialog.super.show();
							}
						}
					}
				});
				switchConfigTask.execute();
			} else {
				long configgedSecondsLong = ((long) accessReopenOverDays(daysFromConfig)) * 24 * 60 * 60 * 1000;
				if ((curTime - lastCloseTime) > configgedSecondsLong) {
					super.show();
				}
			}
		}
	}

	/**
	 * Parses the configured day count and keeps it only when it lies in 1..60. For example "20"
	 * gives 20, while "0", "90", "abc" and null each give 15, since parseInt throws
	 * NumberFormatException on null.
	 */
	private int accessReopenOverDays(String daysConfigged){
	    int days = DEF_DAYS_FOR_REOPEN;
        try{
            days = Integer.parseInt(daysConfigged);
        } catch (NumberFormatException e) {
	        SuningLog.e(this, e);
        }

        if (days > 60) {// 最长不能超过60
	        days = DEF_DAYS_FOR_REOPEN;
        } else if (days < 1) { // 最短不能小于1
            days = DEF_DAYS_FOR_REOPEN;
        }

        return days;
    }

	/**
	 * Does nothing below LOLLIPOP. Both the older "app_package"/"app_uid" extras and the provider
	 * extra are supplied. NEW_TASK lets a non-Activity context start the screen.
	 */
	protected void toNotificationSettings(){
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			Intent intentOther = new Intent();
			intentOther.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
			intentOther.putExtra("app_package", mContext.getPackageName());
			intentOther.putExtra("app_uid", mContext.getApplicationInfo().uid);
			intentOther.putExtra("android.provider.extra.APP_PACKAGE", mContext.getPackageName());
            intentOther.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intentOther);
		} 
	}

	/**
	 * 
	 * Dialog 是否已经被用户关闭
	 * 
	 */
	public boolean hasDialogClosed() {
		// True once any closure has been recorded, by the close button, by dismissal or by a
		// direct setSPOnDismiss call.
		String flagClosed = SuningSP.getInstance().getPreferencesVal(SP_HAS_CLOSED, "");
		return "yes".equals(flagClosed);
	}

	/**
	 * 
	 * @param context 主程 Activity or Fragment 的 Context
	 * @return 1 已打开 
	 * 		   2 未打开
	 * 		   3 未知
	 * 		   4 已打开(低5.0)
	 *         5 未打开(低5.0)
	 */
	public static int checkAppNofityStatus(Context context) {
		int status = STATUS_UNKNOWN;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			return status;
		} 
		
		// On O and later, the importance from NotificationManager decides; any exception while
		// reading it yields STATUS_UNKNOWN.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
			int importance;
			try
			{
				importance = ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getImportance();
			}
			catch (Exception e)
			{
			    SuningLog.e(TAG, e);
				return status;
			}
			if (importance == NotificationManager.IMPORTANCE_NONE) {//关闭了通知
				return STATUS_CLOESED;
			} else {//打开了消息
				return STATUS_OPENED;
			}
		}

		// Below LOLLIPOP the method has already returned, so here this is false and the result is
		// STATUS_OPENED or STATUS_CLOESED.
		boolean isLowSDK = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;

		ApplicationInfo appInfo = context.getApplicationInfo();
		String pkg = context.getPackageName();

		int uid = appInfo.uid;
		try {
			// checkOpNoThrow and OP_POST_NOTIFICATION are reached by reflection; any reflective
			// failure is logged and leaves STATUS_UNKNOWN.
			AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
			Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
			Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow",
					Integer.TYPE, Integer.TYPE, String.class);
			Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

			// For a static field, Field.get ignores its argument, so Integer.class is only a
			// placeholder receiver.
			int value = (Integer) opPostNotificationValue.get(Integer.class);
			// true 表示允许 而 false 则标识被拒绝
			boolean enable = (Integer.valueOf((Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg)) == 0);
			if (enable) {
				status = isLowSDK ? STATUS_LOW_SDK_OPENED : STATUS_OPENED;
			} else {
				status = isLowSDK ? STATUS_LOW_SDK_CLOSED : STATUS_CLOESED;
			}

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
		return status;
	}


	/**
	 * 
	 * @param context 主程 Activity or Fragment 的 Context
	 * @param pkg 要检查的包名
	 * @return 1 已打开 
	 * 		   2 未打开
	 * 		   3 未知
	 * 		   4 已打开(低5.0)
	 *         5 未打开(低5.0)
	 */
	public static int checkAppNofityStatus(Context context, String pkg) {
		// Unlike the one-argument form, this has no O branch: on every API level from LOLLIPOP up
		// it goes through AppOps, pairing the caller's own uid with the given package.
		int status = STATUS_UNKNOWN;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			return status;
		}

		boolean isLowSDK = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
		ApplicationInfo appInfo = context.getApplicationInfo();
		int uid = appInfo.uid;
		try {
			AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
			Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
			Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", 
					Integer.TYPE, Integer.TYPE, String.class);
			Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

			int value = (Integer) opPostNotificationValue.get(Integer.class);
			// true 表示允许 而 false 则标识被拒绝
			boolean enable = 
					(Integer.valueOf((Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg)) == 0);
			if (enable) {
				status = isLowSDK ? STATUS_LOW_SDK_OPENED : STATUS_OPENED;
			} else {
				status = isLowSDK ? STATUS_LOW_SDK_CLOSED : STATUS_CLOESED;
			}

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
		return status;
	}
    
    /**
     * Preference keys for the three values written at closing; SP_HAS_CLOSED is public so callers
     * can read or clear it.
     */
    private static final String SP_CLOSED_TIME = "dialog_remind_open_closed_time";

	public static final String SP_HAS_CLOSED = "dialog_remind_open_has_closed";

	private static final String SP_LAST_VERSION = "dialog_remind_open_last_version";
	
	private static final String KEY_CONFIGGED_REOPEN_DAYS = "RemindOpenNotifiDialog_configged_reopen_days";
	
	/**
	 * Fallback used whenever the configured day count is missing, unparsable or outside 1..60.
	 */
	private static final int DEF_DAYS_FOR_REOPEN = 15;

	private static final String SWITCH_KEY_PUSH_NOTIFI = "CIFPushOpen";

	
	/**
	 * Return codes of checkAppNofityStatus; the LOW_SDK codes are only assigned when isLowSDK is
	 * true.
	 */
	public static final int STATUS_OPENED = 1;
	
	public static final int STATUS_CLOESED = 2;
	
	public static final int STATUS_UNKNOWN = 3;
	
	public static final int STATUS_LOW_SDK_OPENED = 4;

	public static final int STATUS_LOW_SDK_CLOSED = 5;
	
	
	/**
	 * Returns this package's versionCode, or -1 when the package name is empty or the package
	 * lookup fails.
	 */
	private int getVersionCode(Context ctx)
	{
	    String packageName = ctx.getPackageName();
	    if (packageName != null && !"".equals(packageName))
	    {
	        PackageInfo packageInfo = null;
	        try
	        {
	            packageInfo = ctx.getPackageManager().getPackageInfo(packageName, 0);
	        }
	        catch (PackageManager.NameNotFoundException e)
	        {
	            SuningLog.e(this, e);
	        }
	        if (packageInfo != null)
	        {
	            return packageInfo.versionCode;
	        }
	    }
	    return -1;
	}
	
	private boolean deviceIsLeTV(){

		// True only when brand, model and device all start with the given prefixes.
		return Build.BRAND.startsWith("Letv") && Build.MODEL.startsWith("X900") && Build.DEVICE.startsWith("max1");
	}

	/**
	 * 跳过显示条件, 直接展示
	 * @see #show()
	 */
	public void displayDialog() {
		// Bypasses the switch and the closed-time rules, but a dismissal still records a closure
		// once onCreate has installed the listener.
		super.show();
	}

	/**
	 * 关闭时记录关闭状态、版本号和时间
	 */
	private void dealDismiss(){
		// Installed in onCreate, so it covers every dismissal path, including outside taps, back
		// press and programmatic dismiss().
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				setSPOnDismiss();
			}
		});
	}

	/**
	 * 在 dismiss 时调用
	 */
	public void setSPOnDismiss() {
		// Stores the flag, the current version code and the current time together, which is the
		// state show() reads to decide on re-showing.
		SuningSP.getInstance().putPreferencesVal(SP_HAS_CLOSED, "yes");
		// 记录关闭时的版本号
		SuningSP.getInstance().putPreferencesVal(SP_LAST_VERSION, getVersionCode(mContext));
		// 记录关闭时间戳
		SuningSP.getInstance().putPreferencesVal(SP_CLOSED_TIME, System.currentTimeMillis());
	}

}
