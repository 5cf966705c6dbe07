/*
 * Runs the login screen. It has an account-and-password form and a phone-and-SMS-code form, which
 * tabs switch between when a remote switch allows, plus entries for WeChat, QQ, Alipay and an EPP
 * OAuth page. Field listeners keep per-form "filled" flags and call updateLoginButtonState.
 * checkAccountVerifyNeeded asks the server whether a picture code or a slider is needed, and
 * refreshVerifyViews shows the matching widget. Network tasks answer through onResult, keyed by
 * task id (101 verify check, 102 union login, 103 phone login, 104 SMS code, 105 voice code, 106
 * Alipay signing, 108 union login after phone binding), while password logins answer through
 * onLoginResult from UserService. SDK callbacks and background threads post to the handler so the
 * UI is touched on the main thread, and child activities return through onActivityResult into
 * handleLoginIntent.
 */
package com.mivaro.mobile.ebuy.member.login.common.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.AuthTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.event.EventBus;
import com.mivaro.mobile.BrowserLauncher;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.dialog.CustomDialog;
import com.mivaro.mobile.components.view.header.HeaderBuilder;
import com.mivaro.mobile.components.view.sliderbutton.SlidingButtonLayout;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.LoginConfig;
import com.mivaro.mobile.ebuy.member.login.common.dao.LoginHistoryDao;
import com.mivaro.mobile.ebuy.member.login.common.dao.LoginPhoneHistoryDao;
import com.mivaro.mobile.ebuy.member.newlogin.secretFreeLogin.dispose.CouponRegListener;
import com.mivaro.mobile.ebuy.member.newlogin.union.model.AlipayAuthResult;
import com.mivaro.mobile.ebuy.member.newlogin.union.model.AlipayAuthInfo;
import com.mivaro.mobile.ebuy.member.login.common.model.LoginErrorInfo;
import com.mivaro.mobile.ebuy.member.login.common.model.LoginHistory;
import com.mivaro.mobile.ebuy.member.login.common.model.LoginPhoneHistory;
import com.mivaro.mobile.ebuy.member.login.common.model.LoginStatusData;
import com.mivaro.mobile.ebuy.member.newlogin.unionlogin.AlipayAuthTask;
import com.mivaro.service.ebuy.service.user.task.UnionLoginTask;
import com.mivaro.mobile.ebuy.member.login.common.task.NetworkConfig;
import com.mivaro.mobile.ebuy.member.login.common.task.PhoneLoginTask;
import com.mivaro.mobile.ebuy.member.login.common.task.SmsCodeTask;
import com.mivaro.mobile.ebuy.member.login.common.task.VoiceCodeTask;
import com.mivaro.mobile.ebuy.member.login.custom.CustomKeyboardHelper;
import com.mivaro.mobile.ebuy.member.login.custom.view.CustomAccountView;
import com.mivaro.mobile.ebuy.member.login.custom.view.CustomPasswordView;
import com.mivaro.mobile.ebuy.member.login.custom.view.CustomPhoneVerifyCodeView;
import com.mivaro.mobile.ebuy.member.login.custom.view.CustomPicVerifyCodeView;
import com.mivaro.mobile.ebuy.member.login.loginb.util.DeviceAppChecker;
import com.mivaro.mobile.ebuy.member.login.register.ui.DialingDialog;
import com.mivaro.mobile.ebuy.member.login.register.ui.Register1Activity;
import com.mivaro.mobile.ebuy.member.login.register.ui.RegisterPasswordActivity;
import com.mivaro.mobile.ebuy.member.newlogin.union.model.LoginErrorResult;
import com.mivaro.mobile.ebuy.member.newlogin.unionlogin.UnionLoginTask2;
import com.mivaro.mobile.ebuy.member.newlogin.unionlogin.ui.LoginNewUnionActivity;
import com.mivaro.mobile.ebuy.member.login.util.AlipayCrypto;
import com.mivaro.mobile.ebuy.member.login.util.FileUtils;
import com.mivaro.mobile.ebuy.member.login.util.LoginFlags;
import com.mivaro.mobile.ebuy.member.login.util.LoginStrings;
import com.mivaro.mobile.ebuy.snsdk.cache.drawable.gif.GifImageView;
import com.mivaro.mobile.ebuy.snsdk.database.SuningDBHelper;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.share.config.ShareConfig;
import com.mivaro.mobile.statistics.LoginStatistics;
import com.mivaro.mobile.util.Jni;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.statistics.custom.CustomLogManager;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.utils.DeviceFpManager;
import com.mivaro.service.ebuy.utils.SNEncryptionUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Serves as the result listener for every network task it starts and as the UserService login
 * callback, so both kinds of answer end in this activity. Methods here begin with a
 * PatchProxy.proxy check; when that check reports isSupported, the method's own body is skipped
 * and, for methods with a return value, the proxied result is returned instead.
 */
public class LoginActivity extends SuningBaseActivity implements SuningNetTask.OnResultListener,
		UserService.LoginCallback {
	/**
	 * Static hook passed to each PatchProxy.proxy call of this class; every anonymous listener
	 * below declares its own field of the same name, which shadows this one inside that listener.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Domains offered when the typed account ends in a single "@" with nothing after it; each is
	 * appended to the text as typed.
	 */
	private static final String[] shortMailDomains = { "qq.com", "163.com", "126.com",
			"sina.com", "sohu.com" };
	/**
	 * Domains filtered by the text after "@": only those that start with it and are longer than it
	 * are offered, so a finished domain adds nothing.
	 */
	private static final String[] fullMailDomains = { "qq.com", "163.com", "126.com",
			"sohu.com", "sina.com", "hotmail.com", "foxmail.com", "139.com", "189.cn",
			"tom.com", "hotmail.com.cn", "sina.cn", "vip.qq.com", "vip.sina.com",
			"vip.163.com", "wo.com.cn", "21cn.com", "yeah.net", "netease.com" };
	private CustomAccountView accountView;
	private CustomPasswordView passwordView;
	private CustomPicVerifyCodeView accountPicVerifyCode;
	private View accountPicVerifyLine;
	private CustomKeyboardHelper accountPicHelper;
	private SlidingButtonLayout accountSlider;
	/**
	 * Backs the account input's autocomplete dropdown; showAccountSuggestions clears and refills
	 * its item list on each text change while the input has focus.
	 */
	private AutoCompleteAdapter accountAutoCompleteAdapter;
	private CustomAccountView phoneAccountView;
	private CustomPicVerifyCodeView phonePicVerifyCode;
	private View phonePicVerifyLine;
	private CustomKeyboardHelper phonePicHelper;
	private SlidingButtonLayout phoneSlider;
	/**
	 * Same role as the account adapter, but for the phone input and filled only from phone
	 * history.
	 */
	private AutoCompleteAdapter phoneAutoCompleteAdapter;
	private CustomPhoneVerifyCodeView phoneVerifyCode;
	/**
	 * Latest SMS code text; refreshed on each edit and again at the start of submitPhoneLogin
	 * before its length check.
	 */
	private String phoneVerifyCodeValue;
	/**
	 * voiceVerifyLayout holds the offer to get a voice code and voiceVerifyDoneLayout the
	 * "calling" state with the dialing animation; the countdown callbacks and playDialingAnimation
	 * switch between them.
	 */
	private LinearLayout functionAreaLayout, voiceVerifyLayout, voiceVerifyDoneLayout;
	private RelativeLayout loginTabLayout, accountTabLayout, phoneTabLayout;
	private TextView accountTabText, phoneTabText;
	private View accountTabLine, phoneTabLine;
	private LinearLayout accountFormLayout, phoneFormLayout;
	private TextView quickRegisterView, memberCardView, forgetPasswordView, voiceCodeView;
	private Button loginButton;
	private ImageView questionnaireIcon;
	/**
	 * account and phone mirror the two inputs; couponTicket and the epp values are copied from a
	 * returned intent by handleLoginIntent and forwarded to RegisterLoginActivity; the two slider
	 * tokens hold the last token from a successful slide and are set to "" whenever that slider is
	 * reset.
	 */
	private String account, phone, password, couponTicket, eppUrl, eppNewUrl, eppToken,
			accountSliderToken, phoneSliderToken;
	/**
	 * Full history lists from the DAOs, reloaded on every onResume; the popups and the prefill of
	 * empty inputs read them.
	 */
	private List<LoginHistory> accountHistories;
	private List<LoginPhoneHistory> phoneHistories;
	private PopupWindow accountPopup, phonePopup;
	/**
	 * String lists wrapped directly by the popup ArrayAdapters, so they are changed in place
	 * rather than replaced after the popup exists.
	 */
	private List<String> accountHistoryList, phoneHistoryList;
	private ArrayAdapter<String> accountPopupAdapter, phonePopupAdapter;
	private SuningDBHelper dbHelper;
	/**
	 * toRegisterOnStart and fromAuth come from the launch extras; registeredFlow marks that the
	 * last returned intent came from registration; registerLoginOpened keeps RegisterLoginActivity
	 * from being started twice; unionPending marks a return from the bind-phone screen; the two
	 * SliderVerified flags come from the server check and pick the slider (true) over the picture
	 * code (false) when extra checking is required.
	 */
	private boolean toRegisterOnStart, fromAuth, registeredFlow, registerLoginOpened,
			unionPending, accountSliderVerified, phoneSliderVerified;
	/**
	 * Request codes for child activities; onActivityResult switches on them. Request code 11101 is
	 * handled there separately for QQ.
	 */
	private static final int REQUEST_CODE = 0;
	private static final int REQUEST_UNION_LOGON = 1;
	private static final int REQUEST_FORGET_PASSWORD = 2;
	private static final int REQUEST_UNION_LOGON_BIND_PHONE = 3;
	private static final int REQUEST_YFB_UNION_LOGON = 6;
	private static final int REQUEST_SEC_VERIFY = 9;
	/**
	 * This class's own result codes, so RESULT_OK here is 1, while onActivityResult tests for
	 * success against Activity.RESULT_OK; RESULT_CANCEL and RESULT_PHONE_TAB returned by a child
	 * switch the tab and prefill the input.
	 */
	private static final int RESULT_OK = 1;
	private static final int RESULT_FROMREG = 2;
	private static final int RESULT_CANCEL = 3;
	private static final int RESULT_PHONE_TAB = 4;
	private GifImageView dialingIcon;
	/**
	 * what values handled by handler; MSG_WECHAT_TOKEN, MSG_YFB_RESULT and MSG_TOAST carry a
	 * String in obj, MSG_ZFB_RESULT carries the Alipay result Map.
	 */
	private static final int MSG_WECHAT_TOKEN = 4;
	private static final int MSG_YFB_RESULT = 7;
	private static final int MSG_ZFB_RESULT = 10;
	private static final int MSG_TOAST = 11;
	private static final int MSG_NO_NETWOK = 12;
	// Whether the autocomplete dropdown may be shown
	private boolean accountPopupRequested, phonePopupRequested;
	// Input state of the account/password form
	private boolean accountNameFilled, passwordFilled, accountPicCodeFilled;
	// Input state of the phone/verify code form
	private boolean phoneFilled, phonePicCodeFilled, phoneCodeFilled;
	/**
	 * Set from the server answer in handleVerifyCheckResult; while false the matching form needs
	 * neither a picture code nor a slider token to enable login or send codes.
	 */
	private boolean accountSliderRequired = false, phoneSliderRequired = false;
	// QQ app id
	private final String qqAppId = "YOUR_QQ_APP_ID";
	// Switches for the third-party login entries
	private boolean weixinEnabled = false, qqEnabled = false, eppEnabled = false,
			alipayEnabled = false;
	/**
	 * Created on the first QQ login tap and reused afterwards; set to null in onDestroy.
	 */
	private Tencent tencentApi;
	/**
	 * "1" shows the tab bar; read once in initLoginTabs and read again by the wrong-password
	 * dialog to decide whether it may offer the phone tab.
	 */
	private String loginTabSwitch = "0";
	/**
	 * true while the account form is shown; decides which form login validates, which field the
	 * verify check reads, which verify flags an answer updates and which history a success saves.
	 */
	private boolean accountLoginMode = true;
	/**
	 * Each history PopupWindow is built on the first layout callback of its chooser icon; later
	 * callbacks only refresh its rows.
	 */
	private boolean accountPopupFirstShow = true, phonePopupFirstShow = true;
	/**
	 * SystemClock.uptimeMillis taken in recordLoginStart; reportLoginSuccess subtracts it to
	 * report the elapsed time of a password login.
	 */
	private long loginStartTime;
	private final int loginType = 6;

	/**
	 * Main-thread handler: the Alipay auth thread, showToast, the EPP code path and the WeChat
	 * flow post here so dialogs, toasts and logins start on the main thread. It is nulled in
	 * onDestroy, and its posters check for null first.
	 */
	private Handler handler = new Handler() {
		public static ChangeQuickRedirect changeQuickRedirect;

		@Override
		public void handleMessage(Message msg) {
			if (PatchProxy.proxy(new Object[] { msg }, this, changeQuickRedirect, false,
					2276, new Class[] { Message.class }, Void.TYPE).isSupported) {
				return;
			}
			// Each message ends a pending third-party step or error, so the loading view is
			// dismissed before any branch runs.
			hideLoadingView();
			switch (msg.what) {
			case MSG_WECHAT_TOKEN: {
				final String wechatCode = (String) msg.obj;
				// Only the exact environment string "prd" counts as production here; any other
				// value takes the dialog path below.
				if ("prd".equals(SuningUrl.ENVIRONMENT)) {
					loginWithWechatCode(wechatCode);
					break;
				}
				// Outside production the code is shown and confirmed before login
				View.OnClickListener dlgListener = new View.OnClickListener() {
					public static ChangeQuickRedirect changeQuickRedirect;

					@Override
					public void onClick(View view) {
						if (!PatchProxy.proxy(new Object[] { view }, this, changeQuickRedirect,
								false, 2277, new Class[] { View.class }, Void.TYPE)
								.isSupported) {
							loginWithWechatCode(wechatCode);
						}
					}
				};
				CustomDialog.Builder builder = new CustomDialog.Builder()
						.setMessage(wechatCode).setRightButton(
								getString(R.string.myebuy_pub_confirm), dlgListener);
				builder.setCancelable(false);
				showDialog(builder.create());
				break;
			}
			case MSG_YFB_RESULT: {
				// The auth code from the EPP page, sent by onActivityResult under
				// REQUEST_YFB_UNION_LOGON or REQUEST_CODE.
				String eppCode = (String) msg.obj;
				loginWithEppCode(eppCode);
				break;
			}
			case MSG_ZFB_RESULT: {
				// Wraps the Map posted by the auth thread in handleAlipaySignResult; when the auth
				// code is empty, as after a cancelled or failed authorization, nothing further
				// happens.
				final AlipayAuthResult authResult = new AlipayAuthResult((Map) msg.obj, true);
				SuningLog.i(TAG, "resultStatus " + authResult.getResultStatus() + " memo "
						+ authResult.getMemo() + " result code " + authResult.getResultCode());
				if (!TextUtils.isEmpty(authResult.getAuthCode())) {
					if ("prd".equals(SuningUrl.ENVIRONMENT)) {
						loginWithAlipayCode(authResult.getAuthCode());
						break;
					}
					View.OnClickListener dlgListener = new View.OnClickListener() {
						public static ChangeQuickRedirect changeQuickRedirect;

						@Override
						public void onClick(View view) {
							if (!PatchProxy.proxy(new Object[] { view }, this,
									changeQuickRedirect, false, 2278,
									new Class[] { View.class }, Void.TYPE).isSupported) {
								loginWithAlipayCode(authResult.getAuthCode());
							}
						}
					};
					CustomDialog.Builder builder = new CustomDialog.Builder()
							.setMessage(authResult.getAuthCode()).setRightButton(
									getString(R.string.myebuy_pub_confirm), dlgListener);
					builder.setCancelable(false);
					showDialog(builder.create());
				}
				break;
			}
			case MSG_TOAST: {
				// Text from showToast; an empty or null string is dropped instead of showing a
				// blank toast.
				String toastText = (String) msg.obj;
				if (!TextUtils.isEmpty(toastText)) {
					displayToast(toastText);
				}
				break;
			}
			case MSG_NO_NETWOK:
				showNetworkErrorToast();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Each third-party entry carries its title string resource id as its tag, set in
	 * initUnionLoginEntries, and this listener maps that id back to the matching login path; EPP
	 * and Alipay also record click statistics.
	 */
	private View.OnClickListener unionClickListener = new View.OnClickListener() {
		public static ChangeQuickRedirect changeQuickRedirect;

		@Override
		public void onClick(View view) {
			if (PatchProxy.proxy(new Object[] { view }, this, changeQuickRedirect, false,
					2279, new Class[] { View.class }, Void.TYPE).isSupported) {
				return;
			}
			// The tag is unboxed straight to int, so any view given this listener must carry an
			// Integer tag.
			int titleRes = (Integer) view.getTag();
			if (titleRes == R.string.login_union_logon_wechat) {
				loginWithWechat();
			} else if (titleRes == R.string.login_union_logon_qq) {
				loginWithQq();
			} else if (titleRes == R.string.login_union_logon_yfb) {
				loginWithEpp();
				StatisticsTools.setClickEvent("1140113");
				StatisticsTools.setSPMClick("114", "1", "1140113", null, null);
			} else if (titleRes == R.string.login_union_logon_zfb) {
				StatisticsTools.setClickEvent("1140116");
				StatisticsTools.setSPMClick("114", "1", "1140116", null, null);
				loginWithAlipay();
			}
		}
	};

	/**
	 * Trades a WeChat auth code for a login through UnionLoginTask2 under the "AppWeixinProvider"
	 * name; id 102 routes the answer to handleUnionLoginResult.
	 */
	private void loginWithWechatCode(String code) {
		if (PatchProxy.proxy(new Object[] { code }, this, changeQuickRedirect, false, 2198,
				new Class[] { String.class }, Void.TYPE).isSupported) {
			return;
		}
		UnionLoginTask2 task = new UnionLoginTask2(code, "AppWeixinProvider");
		task.setId(102);
		task.setOnResultListener(this);
		task.execute();
		showLoadingView();
	}

	/**
	 * Picks the SMS task from the verify state: phone alone when nothing extra is required, phone
	 * plus picture uuid and typed code when the picture code is required, phone plus slider token
	 * when the slider is. If phonePicHelper.checkInput fails, no task is built, so nothing is sent
	 * and no loading view appears.
	 */
	private void sendSmsVerifyCode() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2199,
				new Class[0], Void.TYPE).isSupported) {
			return;
		}
		SmsCodeTask task = null;
		if (!phoneSliderRequired) {
			task = new SmsCodeTask(phone);
		} else if (!phoneSliderVerified) {
			if (phonePicHelper.checkInput()) {
				task = new SmsCodeTask(phone, phonePicHelper.getUuid(),
						phonePicHelper.getInputCode());
			}
		} else {
			task = new SmsCodeTask(phone, phoneSliderToken);
		}
		// task stays null only in the picture-code branch when checkInput fails.
		if (task != null) {
			task.setId(104);
			task.setOnResultListener(this);
			task.execute();
			showLoadingView();
		}
	}

	/**
	 * Same selection as sendSmsVerifyCode, but builds a VoiceCodeTask with id 105, whose answer
	 * goes to handleVoiceCodeResult.
	 */
	private void sendVoiceVerifyCode() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2200,
				new Class[0], Void.TYPE).isSupported) {
			return;
		}
		VoiceCodeTask task = null;
		if (!phoneSliderRequired) {
			task = new VoiceCodeTask(phone);
		} else if (!phoneSliderVerified) {
			if (phonePicHelper.checkInput()) {
				task = new VoiceCodeTask(phone, phonePicHelper.getUuid(),
						phonePicHelper.getInputCode());
			}
		} else {
			task = new VoiceCodeTask(phone, phoneSliderToken);
		}
		if (task != null) {
			task.setId(105);
			task.setOnResultListener(this);
			task.execute();
			showLoadingView();
		}
	}

	/**
	 * Sends the phone login with whichever of picture code or slider token the caller filled and
	 * empty strings for the rest; id 103 routes the answer to handlePhoneLoginResult.
	 */
	private void loginWithPhoneCode(String phoneNumber, String verifyUuid, String picCode,
			String sliderToken, String smsCode) {
		if (PatchProxy.proxy(new Object[] { phoneNumber, verifyUuid, picCode, sliderToken,
				smsCode }, this, changeQuickRedirect, false, 2201, new Class[] {
				String.class, String.class, String.class, String.class, String.class },
				Void.TYPE).isSupported) {
			return;
		}
		PhoneLoginTask task = new PhoneLoginTask(phoneNumber, verifyUuid, picCode,
				sliderToken, smsCode);
		task.setId(103);
		task.setOnResultListener(this);
		task.execute();
		showLoadingView();
	}

	/**
	 * Exchanges the EPP authorization code under the "EppProvider" name; shares id 102 with the
	 * other third-party logins, so one result handler serves them all.
	 */
	private void loginWithEppCode(String code) {
		if (PatchProxy.proxy(new Object[] { code }, this, changeQuickRedirect, false, 2202,
				new Class[] { String.class }, Void.TYPE).isSupported) {
			return;
		}
		UnionLoginTask2 task = new UnionLoginTask2(code, "EppProvider");
		task.setId(102);
		task.setOnResultListener(this);
		task.execute();
		showLoadingView();
	}

	/**
	 * Exchanges the Alipay auth code under "AppAlipayProvider"; reached from the handler after the
	 * Alipay SDK returns.
	 */
	private void loginWithAlipayCode(String code) {
		if (PatchProxy.proxy(new Object[] { code }, this, changeQuickRedirect, false, 2203,
				new Class[] { String.class }, Void.TYPE).isSupported) {
			return;
		}
		UnionLoginTask2 task = new UnionLoginTask2(code, "AppAlipayProvider");
		task.setId(102);
		task.setOnResultListener(this);
		task.execute();
		showLoadingView();
	}

	/**
	 * Builds the screen in a fixed order. readLaunchExtras needs accountView to prefill loginId
	 * and must run before initButtons, which reads fromAuth. bindListeners needs the login button
	 * and links from initButtons. initAutoComplete needs both forms' views and the login button,
	 * which it leaves disabled.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2204, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity_logon, true);
		setSatelliteMenuVisible(false);
		setHeaderTitle(R.string.login_page_logon);
		// Pans the window instead of resizing it when the soft keyboard opens.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		dbHelper = LoginConfig.getInstance().getDbHelper();
		initAccountViews();
		readLaunchExtras();
		initPhoneViews();
		initLoginTabs();
		initButtons();
		bindListeners();
		initAutoComplete();
		// Page statistics take the title from getStatisticsTitle plus fixed layer values.
		getPageStatisticsData().setPageName(getStatisticsTitle());
		getPageStatisticsData().setLayer1("10009");
		getPageStatisticsData().setLayer3("null/null");
		getPageStatisticsData().setLayer4(getString(R.string.login_layer4_login));
	}

	/**
	 * Adds a questionnaire icon to the header that opens a survey page in BrowserLauncher; the
	 * click statistic recorded depends on which tab is showing.
	 */
	@Override
	public void onCreateHeader(HeaderBuilder builder) {
		if (PatchProxy.proxy(new Object[] { builder }, this, changeQuickRedirect, false,
				2205, new Class[] { HeaderBuilder.class }, Void.TYPE).isSupported) {
			return;
		}
		super.onCreateHeader(builder);
		questionnaireIcon = builder.addIconAction(R.drawable.login_icon_questionnaire,
				new View.OnClickListener() {
					public static ChangeQuickRedirect changeQuickRedirect;

					@Override
					public void onClick(View view) {
						if (PatchProxy.proxy(new Object[] { view }, this,
								changeQuickRedirect, false, 2281,
								new Class[] { View.class }, Void.TYPE).isSupported) {
							return;
						}
						// The content description is set on every click as well as at creation, so
						// accessibility text stays set on the view that was tapped.
						view.setContentDescription(LoginStrings
								.getString(R.string.login_logon_user_advise));
						if (accountLoginMode) {
							StatisticsTools.setClickEvent("1140120");
						} else {
							StatisticsTools.setClickEvent("1040312");
						}
						new BrowserLauncher(LoginActivity.this)
								.open("http://survey.example/survey/express/d29va1Nr");
					}
				});
		questionnaireIcon.setContentDescription(LoginStrings
				.getString(R.string.login_logon_user_advise));
	}

	/**
	 * Binds the tab views and reads the "logintabmes" switch, default "0". Only "1" shows the tab
	 * bar with its two click handlers; otherwise the bar is gone and the user cannot switch tabs
	 * by tapping, though returned intents may still call switchLoginTab.
	 */
	private void initLoginTabs() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2206,
				new Class[0], Void.TYPE).isSupported) {
			return;
		}
		loginTabLayout = (RelativeLayout) findViewById(R.id.layout_logon_tab);
		accountTabLayout = (RelativeLayout) findViewById(R.id.layout_account_password);
		accountTabText = (TextView) findViewById(R.id.tv_account_password);
		accountTabLine = findViewById(R.id.v_account_password);
		phoneTabLayout = (RelativeLayout) findViewById(R.id.layout_identifying_code);
		phoneTabText = (TextView) findViewById(R.id.tv_identifying_code);
		phoneTabLine = findViewById(R.id.v_identifying_code);
		accountFormLayout = (LinearLayout) findViewById(R.id.layout_account_password_ll);
		phoneFormLayout = (LinearLayout) findViewById(R.id.layout_identifying_code_ll);
		loginTabSwitch = SwitchManager.getInstance(this).getSwitchValue("logintabmes", "0");
		if ("1".equals(loginTabSwitch)) {
			loginTabLayout.setVisibility(View.VISIBLE);
			accountTabLayout.setOnClickListener(new View.OnClickListener() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void onClick(View view) {
					if (!PatchProxy.proxy(new Object[] { view }, this,
							changeQuickRedirect, false, 2297, new Class[] { View.class },
							Void.TYPE).isSupported) {
						StatisticsTools.setClickEvent("1040306");
						switchLoginTab(true);
					}
				}
			});
			phoneTabLayout.setOnClickListener(new View.OnClickListener() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void onClick(View view) {
					if (!PatchProxy.proxy(new Object[] { view }, this,
							changeQuickRedirect, false, 2306, new Class[] { View.class },
							Void.TYPE).isSupported) {
						switchLoginTab(false);
						// Carries the account text into the phone form when it is already a mobile
						// number; for example "13912345678" is copied, while an e-mail account is
						// not.
						if (!TextUtils.isEmpty(account) && isPhoneNumber(account)
								&& phoneAccountView != null) {
							phoneAccountView.setAccount(account);
						}
					}
				}
			});
		} else {
			loginTabLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Binds the account form's views; the picture-code row and slider keep their layout visibility
	 * until refreshVerifyViews sets them from a server answer.
	 */
	private void initAccountViews() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2207,
				new Class[0], Void.TYPE).isSupported) {
			return;
		}
		accountView = (CustomAccountView) findViewById(R.id.login_account);
		accountView.setMode(1);
		passwordView = (CustomPasswordView) findViewById(R.id.login_password);
		passwordView.setMode(1);
		accountPicVerifyCode = (CustomPicVerifyCodeView) findViewById(R.id.login_account_pic_verifycode);
		accountPicVerifyCode.setInputMode(1);
		accountPicVerifyLine = findViewById(R.id.login_account_pic_verifycode_line);
		accountSlider = (SlidingButtonLayout) findViewById(R.id.account_sliding_layout);
	}

	/**
	 * Binds the phone form's views and the voice-code link.
	 */
	private void initPhoneViews() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2208,
				new Class[0], Void.TYPE).isSupported) {
			return;
		}
		phoneAccountView = (CustomAccountView) findViewById(R.id.login_phone);
		phoneAccountView.setMode(2);
		// A threshold of 1 lets the history dropdown open after the first typed character.
		phoneAccountView.getAccountInput().setThreshold(1);
		phonePicVerifyCode = (CustomPicVerifyCodeView) findViewById(R.id.login_phone_pic_verifycode);
		phonePicVerifyCode.setInputMode(2);
		phonePicVerifyLine = findViewById(R.id.login_phone_pic_verifycode_line);
		phoneSlider = (SlidingButtonLayout) findViewById(R.id.phone_sliding_layout);
		phoneVerifyCode = (CustomPhoneVerifyCodeView) findViewById(R.id.login_phone_verifycode);
		phoneVerifyCode.setInputMode(1);
		voiceVerifyLayout = (LinearLayout) findViewById(R.id.get_voice_verifycode_view);
		voiceVerifyDoneLayout = (LinearLayout) findViewById(R.id.get_voice_verifycode_view_success);
		dialingIcon = (GifImageView) findViewById(R.id.register_dialing_icon);
		voiceCodeView = (TextView) findViewById(R.id.tv_get_voice_code);
		voiceCodeView.setOnClickListener(new View.OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onClick(View view) {
				if (PatchProxy.proxy(new Object[] { view }, this, changeQuickRedirect,
						false, 2307, new Class[] { View.class }, Void.TYPE)
						.isSupported) {
					return;
				}
				StatisticsTools.setClickEvent("1040302");
				// Checks run in order and stop at the first failure with a toast: no phone, phone
				// not a mobile number, picture code required but empty, slider required but not
				// slid. Only when one of the three send conditions below also holds is a voice
				// code requested; otherwise the tap does nothing.
				if (!phoneFilled) {
					displayToast(R.string.login_act_phone_get_verify_code_error);
				} else if (!isPhoneNumber(phone)) {
					displayToast(R.string.login_register_right_phone_number);
				} else if ((phoneSliderRequired && !phonePicCodeFilled && !phoneSliderVerified)) {
					displayToast(R.string.login_act_phone_get_verify_code_error1);
				} else if (phoneSliderRequired
						&& TextUtils.isEmpty(phoneSliderToken) && phoneSliderVerified) {
					displayToast(R.string.login_act_login_slide_to_right);
				} else if ((!accountLoginMode && phoneFilled && !phoneSliderRequired)
						|| (phoneFilled && phonePicCodeFilled && phonePicHelper.checkInput())
						|| (phoneFilled && !TextUtils.isEmpty(phoneSliderToken))) {
					sendVoiceVerifyCode();
				}
			}
		});
	}

	/**
	 * Title used for page statistics; overridden from the base activity.
	 */
	@Override
	public String getStatisticsTitle() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2209, new Class[0], String.class);
		return result.isSupported ? (String) result.result : getResources().getString(R.string.login_page_logon_static);
	}

	/**
	 * Reads loginId, toRegister and fromAuth from the launch extras. With toRegister the
	 * registration screen opens at once under REQUEST_CODE; a cancel from it later closes this
	 * screen as well in onActivityResult. A non-empty loginId prefills the account input.
	 */
	private void readLaunchExtras() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2210,
				new Class[0], Void.TYPE).isSupported) {
			return;
		}
		String loginId = null;
		if (getIntent().getExtras() != null) {
			loginId = getIntent().getExtras().getString("loginId");
			toRegisterOnStart = getIntent().getExtras().getBoolean("toRegister", false);
			fromAuth = getIntent().getExtras().getBoolean("fromAuth", false);
		}
		if (toRegisterOnStart) {
			Intent intent = new Intent(this, Register1Activity.class);
			startActivityForResult(intent, REQUEST_CODE);
		}
		if (!TextUtils.isEmpty(loginId)) {
			accountView.setAccount(loginId);
		}
	}

	/**
	 * Closes the screen when a user is already logged in; otherwise reloads both histories, which
	 * may prefill an empty input and start a verify check, and refreshes the device fingerprint
	 * token.
	 */
	@Override
	public void onResume() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2211,
				new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// finish does not leave this method, so the history loading and the rest below still run
		// before the activity goes away.
		if (isLogin()) {
			finish();
		}
		loadAccountHistory();
		loadPhoneHistory();
		DeviceFpManager.updateToken();
		super.onResume();
		// When the "is_Forget_Pwd_Login" preference is true the screen closes and the preference
		// is set back to false, so it acts only once.
		boolean isForgetPwdLogin = (Boolean) SuningSP.getInstance()
				.getPreferencesVal("is_Forget_Pwd_Login", false);
		if (isForgetPwdLogin) {
			finish();
			SuningSP.getInstance().putPreferencesVal("is_Forget_Pwd_Login", false);
		}
	}

	/**
	 * Binds the login button and bottom links. Member card and quick register are hidden for auth
	 * launches or login type 6, member card alone for type 7. Third-party entries are built only
	 * for non-auth launches with login type 1 or 2; otherwise their area is hidden.
	 */
	private void initButtons() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2212,
				new Class[0], Void.TYPE).isSupported) {
			return;
		}
		loginButton = (Button) findViewById(R.id.btn_logon);
		// The configured text style is applied only when the config gives a positive resource id.
		if (LoginConfig.getInstance().getButtonTextAppearance() > 0) {
			loginButton.setTextAppearance(this, LoginConfig.getInstance().getButtonTextAppearance());
		}
		memberCardView = (TextView) findViewById(R.id.tv_membercard);
		forgetPasswordView = (TextView) findViewById(R.id.tv_forgetPassword);
		quickRegisterView = (TextView) findViewById(R.id.tv_quick_register);
		if (fromAuth || LoginConfig.getInstance().getLoginType() == 6) {
			memberCardView.setVisibility(View.GONE);
			quickRegisterView.setVisibility(View.GONE);
		}
		if (LoginConfig.getInstance().getLoginType() == 7) {
			memberCardView.setVisibility(View.GONE);
		}
		functionAreaLayout = (LinearLayout) findViewById(R.id.function_area_container);
		if (!fromAuth && (LoginConfig.getInstance().getLoginType() == 1 || LoginConfig
				.getInstance().getLoginType() == 2)) {
			initUnionLoginEntries();
		} else {
			functionAreaLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Wires each input to its state flag followed by updateLoginButtonState, so the button's
	 * enabled state follows every text, picture-code and slider change. It also attaches the
	 * history popups, the SMS and voice code flows, the login button and the bottom links.
	 */
	private void bindListeners() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2213,
				new Class[0], Void.TYPE).isSupported) {
			return;
		}
		accountView.setEventListener(new CustomAccountView.AccountEventListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onChooseAccountClick() {
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
						2308, new Class[0], Void.TYPE).isSupported) {
					return;
				}
				// accountPopup is created by showAccountPopup on the chooser icon's first layout
				// callback; this tap relies on that having happened.
				if (!accountPopup.isShowing()) {
					accountView.getChooseAccountIcon().setImageResource(
							R.drawable.login_triangle_up_bg);
					accountPopup.showAsDropDown(findViewById(R.id.login_account));
				}
				StatisticsTools.setClickEvent("1140111");
				StatisticsTools.setSPMClick("114", "1", "1140111", null,
						null);
			}

			@Override
			public void onAccountInputLayout() {
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
						2309, new Class[0], Void.TYPE).isSupported) {
					return;
				}
				// Until this layout callback has run, showAccountSuggestions fills the list but
				// does not open the dropdown for non-empty text.
				accountPopupRequested = true;
			}

			@Override
			public void onChooseIconLayout() {
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
						2310, new Class[0], Void.TYPE).isSupported) {
					return;
				}
				// The first call builds the popup sized to the screen width; later calls only
				// refresh its rows from accountHistories.
				if (accountPopupFirstShow) {
					showAccountPopup(accountHistories, getScreenWidth(),
							accountView.getChooseAccountIcon());
					accountPopupFirstShow = false;
				} else {
					updateAccountPopup(accountHistories);
				}
			}

			@Override
			public void onAccountTextChanged(Editable s) {
				if (PatchProxy.proxy(new Object[] { s }, this, changeQuickRedirect, false,
						2311, new Class[] { Editable.class }, Void.TYPE).isSupported) {
					return;
				}
				account = accountView.getAccount();
				accountNameFilled = !TextUtils.isEmpty(s.toString());
				updateLoginButtonState();
				// Suggestions are rebuilt only while the input has focus, so text set while it is
				// unfocused does not open the list.
				if (accountView.isAccountFocused()) {
					showAccountSuggestions();
				}
			}

			@Override
			public void onAccountFocusChange(boolean hasFocus) {
				if (PatchProxy.proxy(new Object[] { new Byte(hasFocus ? (byte) 1 : (byte) 0) }, this,
						changeQuickRedirect, false, 2312, new Class[] { boolean.class },
						Void.TYPE).isSupported) {
					return;
				}
				// Leaving the account field asks the server whether a picture code or slider is
				// needed; the focus statistic is skipped while LoginFlags is set.
				if (!hasFocus) {
					checkAccountVerifyNeeded();
				} else {
					if (!LoginFlags.isSet()) {
						StatisticsTools.setClickEvent("1140101");
						StatisticsTools.setSPMClick("114", "1", "1140101",
								null, null);
					}
				}
			}
		});
		passwordView.setEventListener(new CustomPasswordView.PasswordEventListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onPasswordTextChanged(Editable s) {
				if (PatchProxy.proxy(new Object[] { s }, this, changeQuickRedirect, false,
						2313, new Class[] { Editable.class }, Void.TYPE).isSupported) {
					return;
				}
				password = passwordView.getPassword();
				passwordFilled = !TextUtils.isEmpty(s.toString());
				updateLoginButtonState();
			}

			@Override
			public void onPasswordFocusChange(boolean hasFocus) {
				if (PatchProxy.proxy(new Object[] { new Byte(hasFocus ? (byte) 1 : (byte) 0) }, this,
						changeQuickRedirect, false, 2314, new Class[] { boolean.class },
						Void.TYPE).isSupported) {
					return;
				}
				if (hasFocus) {
					if (!LoginFlags.isSet()) {
						StatisticsTools.setClickEvent("1140102");
						StatisticsTools.setSPMClick("114", "1", "1140102",
								null, null);
					}
				}
			}

			@Override
			public void onPasswordShowSwitch(boolean showPassword) {
				if (PatchProxy.proxy(new Object[] { new Byte(showPassword ? (byte) 1 : (byte) 0) }, this,
						changeQuickRedirect, false, 2315, new Class[] { boolean.class },
						Void.TYPE).isSupported) {
					return;
				}
				// Swaps between a visible and a masked transformation on the same input.
				if (showPassword) {
					passwordView.getPasswordInput().setTransformationMethod(
							HideReturnsTransformationMethod.getInstance());
				} else {
					passwordView.getPasswordInput().setTransformationMethod(
							PasswordTransformationMethod.getInstance());
				}
				// Moving the selection to the text length keeps the cursor at the end after the
				// swap; for an 8-character password it lands at index 8.
				passwordView
						.getPasswordInput()
						.setSelection(passwordView.getPassword().length());
			}
		});
		accountPicVerifyCode
				.setListener(new CustomPicVerifyCodeView.PicVerifyListener() {
					public static ChangeQuickRedirect changeQuickRedirect;

					@Override
					public void onTextChanged2(Editable s) {
						if (PatchProxy.proxy(new Object[] { s }, this,
								changeQuickRedirect, false, 2316,
								new Class[] { Editable.class }, Void.TYPE).isSupported) {
							return;
						}
						// Any non-empty picture code counts as filled here; its value is checked
						// later by accountPicHelper.checkInput when logging in.
						accountPicCodeFilled = !TextUtils.isEmpty(s.toString());
						updateLoginButtonState();
					}

					@Override
					public void onFocusChanged(boolean hasFocus) {
						if (PatchProxy.proxy(new Object[] { new Byte(hasFocus ? (byte) 1 : (byte) 0) }, this,
								changeQuickRedirect, false, 2317,
								new Class[] { boolean.class }, Void.TYPE).isSupported) {
							return;
						}
						if (hasFocus) {
							if (!LoginFlags.isSet()) {
								StatisticsTools.setClickEvent("1140103");
								StatisticsTools.setSPMClick("114", "1", "1140103",
										null, null);
							}
						}
					}
				});
		accountSlider.setSlidingListener(new SlidingButtonLayout.SlidingListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onSlideSuccess(String token) {
				if (PatchProxy.proxy(new Object[] { token }, this, changeQuickRedirect,
						false, 2318, new Class[] { String.class }, Void.TYPE)
						.isSupported) {
					return;
				}
				// Storing the token can complete the form, so the button state is recomputed right
				// away.
				accountSliderToken = token;
				updateLoginButtonState();
			}
		});
		phoneAccountView
				.setOperationListener(new CustomAccountView.AccountOperationListener() {
					public static ChangeQuickRedirect changeQuickRedirect;

					@Override
					public void onChooseAccountClick() {
						if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
								false, 2289, new Class[0], Void.TYPE).isSupported) {
							return;
						}
						if (!phonePopup.isShowing()) {
							phoneAccountView.getChooseAccountIcon().setImageResource(
									R.drawable.login_triangle_up_bg);
							phonePopup
									.showAsDropDown(findViewById(R.id.login_phone));
						}
						StatisticsTools.setClickEvent("1140111");
					}

					@Override
					public void onAccountInputLayout() {
						if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
								false, 2290, new Class[0], Void.TYPE).isSupported) {
							return;
						}
						phonePopupRequested = true;
					}

					@Override
					public void onAccountTextChanged(Editable s) {
						if (PatchProxy.proxy(new Object[] { s }, this,
								changeQuickRedirect, false, 2291,
								new Class[] { Editable.class }, Void.TYPE).isSupported) {
							return;
						}
						// Each time the text forms a full mobile number the verify check runs
						// again, so the required widgets follow the number being typed.
						phone = phoneAccountView.getAccount();
						if (isPhoneNumber(phone)) {
							checkAccountVerifyNeeded();
						}
						phoneFilled = !TextUtils.isEmpty(s.toString());
						updateLoginButtonState();
						if (phoneAccountView.isAccountFocused()) {
							showPhoneSuggestions();
						}
					}

					@Override
					public void onAccountFocusChange(boolean hasFocus) {
						if (PatchProxy.proxy(new Object[] { new Byte(hasFocus ? (byte) 1 : (byte) 0) }, this,
								changeQuickRedirect, false, 2292,
								new Class[] { boolean.class }, Void.TYPE).isSupported) {
							return;
						}
						if (hasFocus) {
							if (!LoginFlags.isSet()) {
								StatisticsTools.setClickEvent("1040309");
							}
						}
					}

					@Override
					public void onChooseIconLayout() {
						if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
								false, 2293, new Class[0], Void.TYPE).isSupported) {
							return;
						}
						// Same lazy build-then-refresh scheme as the account chooser, using
						// phoneHistories.
						if (phonePopupFirstShow) {
							showPhonePopup(phoneHistories, getScreenWidth(),
									phoneAccountView.getChooseAccountIcon());
							phonePopupFirstShow = false;
						} else {
							updatePhonePopup(phoneHistories);
						}
					}
				});
		phonePicVerifyCode
				.setSecondListener(new CustomPicVerifyCodeView.PicSecondListener() {
					public static ChangeQuickRedirect changeQuickRedirect;

					@Override
					public void onTextChanged3(Editable s) {
						if (PatchProxy.proxy(new Object[] { s }, this,
								changeQuickRedirect, false, 2304,
								new Class[] { Editable.class }, Void.TYPE).isSupported) {
							return;
						}
						// Any non-empty phone picture code counts as filled; it is checked by
						// phonePicHelper.checkInput before a code is sent or login is tried.
						phonePicCodeFilled = !TextUtils.isEmpty(s.toString());
						updateLoginButtonState();
					}

					@Override
					public void onFocusChanged(boolean hasFocus) {
						if (PatchProxy.proxy(new Object[] { new Byte(hasFocus ? (byte) 1 : (byte) 0) }, this,
								changeQuickRedirect, false, 2305,
								new Class[] { boolean.class }, Void.TYPE).isSupported) {
							return;
						}
						if (hasFocus) {
							if (!LoginFlags.isSet()) {
								StatisticsTools.setClickEvent("1040305");
							}
						}
					}
				});
		phoneSlider.setSlidingListener(new SlidingButtonLayout.SlidingListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onSlideSuccess(String token) {
				if (PatchProxy.proxy(new Object[] { token }, this, changeQuickRedirect,
						false, 2319, new Class[] { String.class }, Void.TYPE)
						.isSupported) {
					return;
				}
				// The token is kept for the next SMS, voice or login request; showLoginError or
				// refreshVerifyViews clears it when the slider is reset.
				StatisticsTools.setClickEvent("1040307");
				phoneSliderToken = token;
				updateLoginButtonState();
			}
		});
		phoneVerifyCode.setListener(new CustomPhoneVerifyCodeView.PhoneVerifyListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onCodeTextChanged(Editable s) {
				if (PatchProxy.proxy(new Object[] { s }, this, changeQuickRedirect, false,
						2320, new Class[] { Editable.class }, Void.TYPE).isSupported) {
					return;
				}
				// Both the value and the filled flag are updated so the button and
				// submitPhoneLogin agree on the current code.
				phoneVerifyCodeValue = phoneVerifyCode.getCode();
				phoneCodeFilled = !TextUtils.isEmpty(s.toString());
				updateLoginButtonState();
			}

			@Override
			public void onGetCodeClick() {
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
						2321, new Class[0], Void.TYPE).isSupported) {
					return;
				}
				StatisticsTools.setClickEvent("1040301");
				// Same ordered checks as the voice-code link; when all pass and a send condition
				// holds, an SMS code is requested.
				if (!phoneFilled) {
					displayToast(R.string.login_act_phone_get_verify_code_error);
				} else if (!isPhoneNumber(phone)) {
					displayToast(R.string.login_register_right_phone_number);
				} else if ((phoneSliderRequired && !phonePicCodeFilled && !phoneSliderVerified)) {
					displayToast(R.string.login_act_phone_get_verify_code_error1);
				} else if (phoneSliderRequired
						&& TextUtils.isEmpty(phoneSliderToken) && phoneSliderVerified) {
					displayToast(R.string.login_act_login_slide_to_right);
				} else if ((!accountLoginMode && phoneFilled && !phoneSliderRequired)
						|| (phoneFilled && phonePicCodeFilled && phonePicHelper.checkInput())
						|| (phoneFilled && !TextUtils.isEmpty(phoneSliderToken))) {
					StatisticsTools.setClickEvent("1030203");
					StatisticsTools.setSPMClick("103", "2", "1030203",
							null, null);
					sendSmsVerifyCode();
				}
			}

			@Override
			public void onCountdownTick(int countdown) {
				if (PatchProxy.proxy(new Object[] { countdown }, this,
						changeQuickRedirect, false, 2322, new Class[] { int.class },
						Void.TYPE).isSupported) {
					return;
				}
				// While the countdown value is below 4 the voice-code offer shows; at 4 or more
				// both voice rows stay hidden. For example, at 3 the offer appears, at 10 it is
				// hidden.
				if (countdown < 4) {
					voiceVerifyLayout.setVisibility(View.VISIBLE);
					voiceVerifyDoneLayout.setVisibility(View.GONE);
				} else {
					voiceVerifyLayout.setVisibility(View.GONE);
					voiceVerifyDoneLayout.setVisibility(View.GONE);
				}
			}

			@Override
			public void onCountdownFinish(int countdown) {
				if (PatchProxy.proxy(new Object[] { countdown }, this,
						changeQuickRedirect, false, 2323, new Class[] { int.class },
						Void.TYPE).isSupported) {
					return;
				}
				// At finish only a value above 4 hides both voice rows; at 4 or below they keep
				// the state the last tick set.
				if (countdown > 4) {
					voiceVerifyLayout.setVisibility(View.GONE);
					voiceVerifyDoneLayout.setVisibility(View.GONE);
				}
			}

			@Override
			public void onCodeFocusChanged(boolean hasFocus) {
				if (PatchProxy.proxy(new Object[] { new Byte(hasFocus ? (byte) 1 : (byte) 0) }, this,
						changeQuickRedirect, false, 2324, new Class[] { boolean.class },
						Void.TYPE).isSupported) {
					return;
				}
				if (hasFocus) {
					if (!LoginFlags.isSet()) {
						StatisticsTools.setClickEvent("1040310");
					}
				}
			}
		});
		loginButton.setOnClickListener(new View.OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onClick(View view) {
				if (PatchProxy.proxy(new Object[] { view }, this, changeQuickRedirect,
						false, 2325, new Class[] { View.class }, Void.TYPE).isSupported) {
					return;
				}
				StatisticsTools.setClickEvent("1140105");
				StatisticsTools.setSPMClick("114", "1", "1140105", null,
						null);
				// The tab decides which form is validated and submitted.
				if (accountLoginMode) {
					submitPasswordLogin();
				} else {
					submitPhoneLogin();
				}
			}
		});
		memberCardView.setOnClickListener(new View.OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onClick(View view) {
				if (PatchProxy.proxy(new Object[] { view }, this, changeQuickRedirect,
						false, 2326, new Class[] { View.class }, Void.TYPE).isSupported) {
					return;
				}
				openOfflineCardLogin();
			}
		});
		forgetPasswordView.setOnClickListener(new View.OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onClick(View view) {
				if (!PatchProxy.proxy(new Object[] { view }, this, changeQuickRedirect,
						false, 2327, new Class[] { View.class }, Void.TYPE)
						.isSupported) {
					StatisticsTools.setClickEvent("1140107");
					StatisticsTools.setSPMClick("114", "1", "1140107",
							null, null);
					// The "logonNewAccount" preference is emptied before the forgotten-password
					// page opens; the error dialog in handleLoginFailure does the same.
					SuningSP.getInstance().putPreferencesVal("logonNewAccount", "");
					String forgetPasswordUrl = SuningUrl.AQ_SUNING_COM + "asc/wap/forgetpsw/show_1.do";
					openUrl(forgetPasswordUrl);
				}
			}
		});
		quickRegisterView.setOnClickListener(new View.OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onClick(View view) {
				if (PatchProxy.proxy(new Object[] { view }, this, changeQuickRedirect,
						false, 2328, new Class[] { View.class }, Void.TYPE).isSupported) {
					return;
				}
				StatisticsTools.setClickEvent("1140106");
				StatisticsTools.setSPMClick("114", "1", "1140106", null,
						null);
				// Reset so that a successful return from this registration may open
				// RegisterLoginActivity again in onActivityResult.
				registerLoginOpened = false;
				Intent intent = new Intent(LoginActivity.this, Register1Activity.class);
				startActivityForResult(intent, REQUEST_CODE);
			}
		});
	}

	/**
	 * Accepts exactly 11 digits beginning with 1: "13912345678" passes, while "23912345678" and
	 * "139123" fail. Null or empty input fails before the regex runs; the pattern is compiled anew
	 * on each call.
	 */
	private boolean isPhoneNumber(String number) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { number }, this, changeQuickRedirect, false, 2214, new Class[] { String.class }, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		Pattern pattern = Pattern.compile("^1\\d{10}$");
		return !TextUtils.isEmpty(number) && pattern.matcher(number).matches();
	}

	/**
	 * Shows one form and hides the other, swaps the tab colors and underline, and records a tab
	 * statistic. The button state is recomputed last because the enable rule depends on
	 * accountLoginMode.
	 */
	private void switchLoginTab(boolean isAccountMode) {
		if (PatchProxy.proxy(new Object[] { new Byte(isAccountMode ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false, 2215, new Class[] { boolean.class }, Void.TYPE).isSupported) {
			return;
		}
		accountLoginMode = isAccountMode;
		if (isAccountMode) {
			StatisticsTools.setClickEvent("1140114");
			StatisticsTools.setSPMClick("114", "1", "1140114", null, null);
			accountFormLayout.setVisibility(View.VISIBLE);
			phoneFormLayout.setVisibility(View.GONE);
			accountTabText.setTextColor(getResources().getColor(
					R.color.login_tab_select_line));
			accountTabLine.setVisibility(View.VISIBLE);
			phoneTabText
					.setTextColor(getResources().getColor(R.color.login_text_222222));
			phoneTabLine.setVisibility(View.GONE);
		} else {
			StatisticsTools.setClickEvent("1140115");
			StatisticsTools.setSPMClick("114", "1", "1140115", null, null);
			accountFormLayout.setVisibility(View.GONE);
			phoneFormLayout.setVisibility(View.VISIBLE);
			accountTabText.setTextColor(getResources().getColor(R.color.login_text_222222));
			accountTabLine.setVisibility(View.GONE);
			phoneTabText.setTextColor(getResources().getColor(
					R.color.login_tab_select_line));
			phoneTabLine.setVisibility(View.VISIBLE);
		}
		updateLoginButtonState();
	}

	/**
	 * Validates and submits the phone form. Network is checked first, so with no network only a
	 * toast shows and the keyboard stays. Then the phone must be a mobile number and the SMS code
	 * at least 6 characters. The phone is saved as the logon account before sending, and the
	 * picture code or slider token is chosen as in sendSmsVerifyCode.
	 */
	private void submitPhoneLogin() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2216,
				new Class[0], Void.TYPE).isSupported) {
			return;
		}
		phoneVerifyCodeValue = phoneVerifyCode.getCode();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		View view = getCurrentFocus();
		if (!isNetworkAvailable()) {
			showNetworkErrorToast();
			return;
		}
		if ((imm != null) && (view != null)) {
			imm.hideSoftInputFromWindow(view.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
		Pattern pattern = Pattern.compile("^1\\d{10}$");
		Matcher matcher = pattern.matcher(phone);
		if (TextUtils.isEmpty(phone)) {
			displayToast(R.string.login_please_enter_email_or_tel);
		} else if (!matcher.matches()) {
			displayToast(R.string.login_register_right_phone_number);
		} else if (!TextUtils.isEmpty(phoneVerifyCodeValue)
				&& phoneVerifyCodeValue.length() >= 6) {
			getUserService().saveLogonAccount(phone);
			// When the picture code fails checkInput, nothing is sent and no toast is shown here.
			if (phoneSliderRequired) {
				if (!phoneSliderVerified) {
					if (phonePicHelper.checkInput()) {
						loginWithPhoneCode(phone, phonePicHelper.getUuid(),
								phonePicHelper.getInputCode(), "", phoneVerifyCodeValue);
					}
				} else {
					if (!TextUtils.isEmpty(phoneSliderToken)) {
						// With the slider, the uuid argument carries the fixed marker
						// "sillerVerifyCode" and the picture code is empty.
						loginWithPhoneCode(phone, "sillerVerifyCode", "", phoneSliderToken,
								phoneVerifyCodeValue);
					} else {
						displayToast(R.string.login_act_login_slide_to_right);
					}
				}
			} else {
				loginWithPhoneCode(phone, "", "", "", phoneVerifyCodeValue);
			}
		} else {
			// Also reached for codes shorter than 6 characters; for example "12345" gets this
			// toast.
			displayToast(R.string.login_pls_input_correct_code);
		}
	}

	/**
	 * Creates the autocomplete adapters and the two picture-code helpers, both on the "logonImg"
	 * scene. The phone helper is given the account helper's uuid, so both forms start with the
	 * same uuid.
	 */
	private void initAutoComplete() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2217,
				new Class[0], Void.TYPE).isSupported) {
			return;
		}
		TextView titleView = (TextView) findViewById(R.id.title);
		if (titleView != null) {
			titleView.setText(getString(R.string.login_upomp_bypay_loginactivity_userlogin));
		}
		accountAutoCompleteAdapter = new AutoCompleteAdapter(this);
		accountView.getAccountInput().setAdapter(accountAutoCompleteAdapter);
		accountView.getAccountInput().setThreshold(1);
		accountPicHelper = new CustomKeyboardHelper(this, accountPicVerifyCode
				.getVerifiedImage(), accountPicVerifyCode.getInputEdit());
		accountPicHelper.setScene("logonImg");
		phoneAutoCompleteAdapter = new AutoCompleteAdapter(this);
		phoneAccountView.getAccountInput().setAdapter(phoneAutoCompleteAdapter);
		phoneAccountView.getAccountInput().setThreshold(1);
		phonePicHelper = new CustomKeyboardHelper(this, phonePicVerifyCode
				.getVerifiedImage(), phonePicVerifyCode.getInputEdit());
		phonePicHelper.setScene("logonImg");
		phonePicHelper.setUuid(accountPicHelper.getUuid());
		// Disabled until updateLoginButtonState sees a complete form.
		loginButton.setEnabled(false);
		DeviceAppChecker.init();
	}

	/**
	 * Asks the server, through NetworkConfig with id 101, whether the current tab's identifier
	 * needs extra checking; an empty identifier sends nothing. The answer sets the required and
	 * verified flags for whichever tab is current when handleVerifyCheckResult runs.
	 */
	private void checkAccountVerifyNeeded() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2218,
				new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (accountLoginMode) {
			account = accountView.getAccount();
			if (!TextUtils.isEmpty(account)) {
				NetworkConfig checkConfig = new NetworkConfig(account);
				checkConfig.setId(101);
				checkConfig.setOnResultListener(this);
				checkConfig.execute();
			}
		} else {
			phone = phoneAccountView.getAccount();
			if (!TextUtils.isEmpty(phone)) {
				NetworkConfig checkConfig = new NetworkConfig(phone);
				checkConfig.setId(101);
				checkConfig.setOnResultListener(this);
				checkConfig.execute();
			}
		}
	}

	/**
	 * Enables login when the current tab's form is complete. The account tab needs name and
	 * password plus one of: nothing extra required, a picture code, or a slider token. The phone
	 * tab needs phone and SMS code plus the same kind of third item. For example, on the account
	 * tab with name and password filled, a required check and neither picture code nor token, the
	 * button stays disabled.
	 */
	private void updateLoginButtonState() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2219,
				new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if ((accountLoginMode && ((accountNameFilled && passwordFilled && !accountSliderRequired)
				|| (accountNameFilled && passwordFilled && accountPicCodeFilled) || (accountNameFilled
				&& passwordFilled && !TextUtils.isEmpty(accountSliderToken))))
				|| (!accountLoginMode && ((phoneFilled && !phoneSliderRequired
						&& phoneCodeFilled)
						|| (phoneFilled && phonePicCodeFilled && phoneCodeFilled)
						|| (phoneFilled && !TextUtils.isEmpty(phoneSliderToken) && phoneCodeFilled)))) {
			loginButton.setEnabled(true);
		} else {
			loginButton.setEnabled(false);
		}
	}

	/**
	 * Rebuilds the account suggestions from history rows that match the typed prefix, then adds
	 * mail-domain completions. Empty text opens the emptied dropdown. Text that does not start
	 * with a word character or dash, or that holds other characters, leaves the cleared list
	 * unrefreshed and the dropdown as it was.
	 */
	private void showAccountSuggestions() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2220,
				new Class[0], Void.TYPE).isSupported) {
			return;
		}
		accountAutoCompleteAdapter.getItems().clear();
		String email = accountView.getAccount();
		if (email.length() < 1) {
			accountAutoCompleteAdapter.notifyDataSetChanged();
			accountView.getAccountInput().setDropDownAnchor(R.id.login_account_line);
			accountView.getAccountInput().showDropDown();
		} else if (Pattern.compile("[\\w-][\\w.@-]*$", Pattern.CASE_INSENSITIVE)
				.matcher(email).matches()) {
			// A new DAO per call; queryByPrefix supplies the history rows that match the text.
			LoginHistoryDao dao = new LoginHistoryDao(dbHelper);
			List<LoginHistory> tmpList = dao.queryByPrefix(email);
			if (tmpList != null && !tmpList.isEmpty()) {
				int istrsize = tmpList.size();
				for (int i = 0; i < istrsize; i++) {
					accountAutoCompleteAdapter.getItems().add(
							tmpList.get(i).getUsername());
				}
			}
			// Suggest common mail domains after "@"
			if (email.length() > 1 && email.contains("@") && !email.contains("@@")) {
				String[] strArray = email.split("@");
				int arrLen = strArray.length;
				String tmpStr = null;
				if (arrLen < 2) {
					for (int i = 0; i < shortMailDomains.length; i++) {
						tmpStr = strArray[0] + "@" + shortMailDomains[i];
						if (!accountAutoCompleteAdapter.getItems().contains(tmpStr)
								&& arrLen == 1) {
							// The text already ends with "@", so the domain is appended to it
							// directly; the duplicate check compares against the same combined
							// form.
							accountAutoCompleteAdapter.getItems().add(email + shortMailDomains[i]);
						}
					}
				} else if (arrLen == 2) {
					for (int i = 0; i < fullMailDomains.length; i++) {
						tmpStr = strArray[0] + "@" + fullMailDomains[i];
						if (!accountAutoCompleteAdapter.getItems().contains(tmpStr)) {
							if (fullMailDomains[i].startsWith(strArray[1])
									&& !fullMailDomains[i].equals(strArray[1])) {
								accountAutoCompleteAdapter.getItems().add(tmpStr);
							}
						}
					}
				}
			} else {
				// Without an "@", or with "@@", the dropdown closes only when history also had no
				// match.
				if (tmpList == null || tmpList.isEmpty()) {
					accountView.getAccountInput().dismissDropDown();
				}
			}
			// Shown only once the input's layout callback has set the request flag.
			if (accountPopupRequested) {
				accountAutoCompleteAdapter.notifyDataSetChanged();
				accountView.getAccountInput().setDropDownAnchor(R.id.login_account_line);
				accountView.getAccountInput().showDropDown();
			}
		}
	}

	/**
	 * Rebuilds the phone suggestions from phone history rows that match the typed digits. Text
	 * with any non-digit leaves the cleared list unrefreshed, and a digit prefix with no history
	 * match closes the dropdown. The dropdown is anchored to the view with id login_account_line.
	 */
	private void showPhoneSuggestions() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2221,
				new Class[0], Void.TYPE).isSupported) {
			return;
		}
		phoneAutoCompleteAdapter.getItems().clear();
		String phoneNumber = phoneAccountView.getAccount();
		if (phoneNumber.length() < 1) {
			phoneAutoCompleteAdapter.notifyDataSetChanged();
			phoneAccountView.getAccountInput().setDropDownAnchor(R.id.login_account_line);
			phoneAccountView.getAccountInput().showDropDown();
		} else if (Pattern.compile("^[0-9]*$").matcher(phoneNumber).matches()) {
			LoginPhoneHistoryDao dao = new LoginPhoneHistoryDao(dbHelper);
			List<LoginPhoneHistory> tmpList = dao.queryByPrefix(phoneNumber);
			if (tmpList != null && !tmpList.isEmpty()) {
				int istrsize = tmpList.size();
				for (int i = 0; i < istrsize; i++) {
					phoneAutoCompleteAdapter.getItems().add(
							tmpList.get(i).getUsername());
				}
			} else {
				phoneAccountView.getAccountInput().dismissDropDown();
			}
			if (phonePopupRequested) {
				phoneAutoCompleteAdapter.notifyDataSetChanged();
				phoneAccountView.getAccountInput().setDropDownAnchor(R.id.login_account_line);
				phoneAccountView.getAccountInput().showDropDown();
			}
		}
	}

	/**
	 * Decides which third-party entries show. WeChat, QQ and Alipay need their app installed and
	 * their remote switch on, and all three are removed for login type 2; the EPP entry depends
	 * only on its switch. Visible entries share the row equally: with WeChat and Alipay shown,
	 * count is 2, weightSum 2 and each entry has weight 1.
	 */
	private void initUnionLoginEntries() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2222,
				new Class[0], Void.TYPE).isSupported) {
			return;
		}
		loadLoginSwitches();
		int[] res = { R.drawable.login_icon_wechat, R.drawable.login_icon_qq,
				R.drawable.login_icon_zfb, R.drawable.login_icon_yfb };
		int[] txt = { R.string.login_union_logon_wechat, R.string.login_union_logon_qq,
				R.string.login_union_logon_zfb, R.string.login_union_logon_yfb };
		boolean[] show = { false, false, false, false };
		// Indexes 0 to 2 of the result are read as WeChat, QQ and Alipay, in the order the
		// packages are passed.
		boolean[] packs = DeviceAppChecker.checkInstalled(this, new String[] {
				"com.tencent.mm", "com.tencent.mobileqq", "com.eg.android.AlipayGphone" });
		show[0] = packs[0];
		show[1] = packs[1];
		show[2] = packs[2];
		if (!weixinEnabled) {
			show[0] = false;
		}
		if (!qqEnabled) {
			show[1] = false;
		}
		if (!alipayEnabled) {
			show[2] = false;
		}
		if (LoginConfig.getInstance().getLoginType() == 2) {
			show[0] = false;
			show[1] = false;
			show[2] = false;
		}
		// EPP needs no installed app, so only its switch counts.
		if (eppEnabled) {
			show[3] = true;
		}
		int count = 0;
		for (int i = 0; i < show.length; i++) {
			if (show[i]) {
				count++;
			}
		}
		if (count == 0) {
			functionAreaLayout.setVisibility(View.GONE);
		} else {
			functionAreaLayout.setVisibility(View.VISIBLE);
			LinearLayout unionLayout = (LinearLayout) findViewById(R.id.ll_union_logon);
			// With weight 1 per entry and weightSum equal to the visible count, each entry takes
			// the same share of the row.
			unionLayout.setWeightSum(count);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1);
			params.gravity = Gravity.CENTER;
			// Every entry is inflated, but only those marked in show get their icon, text, tag and
			// click listener and are added.
			for (int i = 0; i < res.length; i++) {
				LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(this).inflate(
						R.layout.login_item_logon_unionlogon, null);
				ImageView icon = (ImageView) itemLayout
						.findViewById(R.id.union_logon_icon_iv);
				TextView text = (TextView) itemLayout
						.findViewById(R.id.union_logon_title_tv);
				text.setTextSize(12f);
				text.setTextColor(getResources().getColor(R.color.pub_color_eighteen));
				if (show[i]) {
					icon.setImageResource(res[i]);
					text.setText(getString(txt[i]));
					// The title resource id doubles as the tag that unionClickListener reads.
					itemLayout.setTag(txt[i]);
					itemLayout.setOnClickListener(unionClickListener);
					unionLayout.addView(itemLayout, params);
				}
			}
		}
	}

	/**
	 * Reads the four remote switches. WeChat and QQ default to "1" (on), EPP and Alipay to "0"
	 * (off); only the exact value "1" enables an entry.
	 */
	private void loadLoginSwitches() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2223,
				new Class[0], Void.TYPE).isSupported) {
			return;
		}
		String weixinSwitch = SwitchManager
				.getInstance(LoginConfig.getInstance().getContext()).getSwitchValue(
						"weixinLogin", "1");
		String qqSwitch = SwitchManager.getInstance(LoginConfig.getInstance().getContext()).getSwitchValue(
				"QQLogin", "1");
		String eppSwitch = SwitchManager.getInstance(LoginConfig.getInstance().getContext()).getSwitchValue(
				"eppLogin", "0");
		String alipaySwitch = SwitchManager.getInstance(LoginConfig.getInstance().getContext())
				.getSwitchValue("NewAliPayLogin", "0");
		weixinEnabled = "1".equals(weixinSwitch);
		qqEnabled = "1".equals(qqSwitch);
		eppEnabled = "1".equals(eppSwitch);
		alipayEnabled = "1".equals(alipaySwitch);
	}

	/**
	 * Reads access_token from the QQ SDK's JSON response and exchanges it through UnionLoginTask2
	 * with id 102. A response that is not a JSONObject fails the cast and is only logged; a
	 * missing key gives an empty token from optString.
	 */
	private void loginWithQqToken(Object response) {
		if (PatchProxy.proxy(new Object[] { response }, this, changeQuickRedirect,
				false, 2224, new Class[] { Object.class }, Void.TYPE).isSupported) {
			return;
		}
		try {
			JSONObject jsonObj = (JSONObject) response;
			String token = jsonObj.optString("access_token");
			UnionLoginTask2 task = new UnionLoginTask2(token,
					"AppQQProvider");
			task.setId(102);
			task.setOnResultListener(this);
			task.execute();
		} catch (Exception e) {
			SuningLog.e(this, e);
		}
	}

	/**
	 * Records the click statistics and opens the offline member-card login page in
	 * BrowserLauncher; handleLoginFailure reuses it for some error codes.
	 */
	private void openOfflineCardLogin() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2225,
				new Class[0], Void.TYPE).isSupported) {
			return;
		}
		StatisticsTools.setClickEvent("1140108");
		StatisticsTools.setSPMClick("114", "1", "1140108", null, null);
		new BrowserLauncher(this)
				.open(SuningUrl.REG_SUNING_COM + "wap/offlinecardlogin.do");
	}

	/**
	 * Records the click, stores this screen's handler in LoginConfig and sends a WeChat SendAuth
	 * request for the snsapi_userinfo scope. The code arrives as MSG_WECHAT_TOKEN, whose handling
	 * hides the loading view shown here.
	 */
	private void loginWithWechat() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2226,
				new Class[0], Void.TYPE).isSupported) {
			return;
		}
		StatisticsTools.setClickEvent("1140109");
		StatisticsTools.setSPMClick("114", "1", "1140109", null, null);
		LoginConfig.getInstance().setHandler(handler);
		IWXAPI api = ShareConfig.createWechatApi(LoginConfig.getInstance().getContext());
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "wechat_sdk_demo_test";
		api.sendReq(req);
		showLoadingView();
	}

	/**
	 * Creates the Tencent instance on first use, preferring ShareConfig.qqAppId and falling back
	 * to this class's own id when that is empty. The answer reaches TencentLoginListener, which is
	 * also fed from onActivityResult for request 11101.
	 */
	private void loginWithQq() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2227,
				new Class[0], Void.TYPE).isSupported) {
			return;
		}
		StatisticsTools.setClickEvent("1140110");
		StatisticsTools.setSPMClick("114", "1", "1140110", null, null);
		if (tencentApi == null) {
			if (TextUtils.isEmpty(ShareConfig.qqAppId)) {
				tencentApi = Tencent.createInstance(qqAppId, this);
			} else {
				tencentApi = Tencent.createInstance(ShareConfig.qqAppId, this);
			}
		}
		tencentApi.login(this, "get_user_info", new TencentLoginListener());
		showLoadingView();
	}

	/**
	 * Opens the configured EPP activity with the authorize URL in the "background" extra under
	 * REQUEST_YFB_UNION_LOGON. When no activity class is configured, the tap does nothing. The
	 * returned "code" extra reaches loginWithEppCode through the handler.
	 */
	private void loginWithEpp() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2228,
				new Class[0], Void.TYPE).isSupported) {
			return;
		}
		String url = SuningUrl.PAYPASSPORT_SUNING_COM
				+ "ids/oauth20/authorize?client_id=YOUR_CLIENT_ID&response_type=code&redirect_uri="
				+ SuningUrl.PASSPORT_SUNING_COM
				+ "ids%2Flogin%3Foauth_provider%3DEppProvider%26rememberMe%3Dtrue%26agentType%3Dwap&state=state&theme=wap";
		if (LoginConfig.getInstance().getEppActivityClassName() != null) {
			Intent intent = new Intent();
			intent.setClassName(this, LoginConfig.getInstance().getEppActivityClassName());
			intent.putExtra("background", url);
			startActivityForResult(intent, REQUEST_YFB_UNION_LOGON);
		}
	}

	/**
	 * First step of Alipay login: fetches signed auth info from the server with id 106; onResult
	 * hands it to handleAlipaySignResult.
	 */
	private void loginWithAlipay() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2229,
				new Class[0], Void.TYPE).isSupported) {
			return;
		}
		AlipayAuthTask task = new AlipayAuthTask();
		task.setLoadingType(0);
		task.setId(106);
		task.setOnResultListener(this);
		task.execute();
	}

	/**
	 * Second step of Alipay login. A failed result, missing data, or an empty sign or signInfo
	 * ends the flow silently. Otherwise the auth string is the built params, "&", then the sign,
	 * and the Alipay SDK's authV2 runs on a new thread; its result map comes back to the handler
	 * as MSG_ZFB_RESULT.
	 */
	private void handleAlipaySignResult(SuningNetResult result) {
		if (PatchProxy.proxy(new Object[] { result }, this, changeQuickRedirect, false, 2230, new Class[] { SuningNetResult.class }, Void.TYPE).isSupported) {
			return;
		}
		if (!result.isSuccess()) {
			return;
		}

		AlipayAuthInfo signData = (AlipayAuthInfo) result.getData();
		if (signData != null) {
			String sign = signData.getSign();
			String signText = signData.getSignInfo();
			if (!TextUtils.isEmpty(sign) && !TextUtils.isEmpty(signText)) {
				String sigDataParam = AlipayCrypto.buildParams(AlipayCrypto.buildAuthInfo(
						"YOUR_ALIPAY_PID", "YOUR_ALIPAY_APP_ID", signText, false));
				SuningLog.i(TAG, "zfb sign " + sign + " sign length " + sign.length());

				final String orderInfo = sigDataParam + "&" + sign;
				// The Alipay auth call blocks, so it runs off the main thread
				Runnable authRunnable = new Runnable() {
					public static ChangeQuickRedirect changeQuickRedirect;

					@Override
					public void run() {
						if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
								false, 2280, new Class[0], Void.TYPE).isSupported) {
							return;
						}
						AuthTask alipayTask = new AuthTask(LoginActivity.this);
						Map<String, String> authResult = alipayTask.authV2(orderInfo, true);
						SuningLog.i(TAG, "zfb authinfo " + orderInfo);

						// handler is set to null in onDestroy; copying it and checking for null
						// drops the result when the screen closed during authorization.
						Handler resultHandler = handler;
						if (resultHandler != null) {
							Message msg = new Message();
							msg.what = MSG_ZFB_RESULT;
							msg.obj = authResult;
							resultHandler.sendMessage(msg);
						}
					}
				};

				Thread authThread = new Thread(authRunnable);
				authThread.start();
			}
		}
	}

	/**
	 * Handles the union login started after phone binding (task id 108). Success completes login
	 * through afterLogin and onLoginResult; failure passes the result's Bundle to onLoginResult as
	 * the failure info.
	 */
	private void handlePasswordLoginResult(SuningNetResult result) {
		if (PatchProxy.proxy(new Object[] { result }, this, changeQuickRedirect, false, 2231, new Class[] { SuningNetResult.class }, Void.TYPE).isSupported) {
			return;
		}
		if (result.isSuccess()) {
			getUserService().afterLogin(false);
			onLoginResult(true, null);
		} else {
			Bundle failInfo = (Bundle) result.getData();
			onLoginResult(false, failInfo);
		}
	}

	/**
	 * Validates and submits the account form. Network is checked first. Then the account must be
	 * non-empty and the password 6 to 20 characters, so 5 or 21 characters show the password tip.
	 * Finally the picture code or slider token is chosen from the verify state.
	 */
	private void submitPasswordLogin() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2232,
				new Class[0], Void.TYPE).isSupported) {
			return;
		}
		account = accountView.getAccount();
		password = passwordView.getPassword();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		View view = getCurrentFocus();
		if (!isNetworkAvailable()) {
			showNetworkErrorToast();
			return;
		}
		if ((imm != null) && (view != null)) {
			imm.hideSoftInputFromWindow(view.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
		if (TextUtils.isEmpty(account)) {
			displayToast(R.string.login_act_logon_no_username);
		} else if (TextUtils.isEmpty(password) || password.length() < 6
				|| password.length() > 20) {
			displayToast(R.string.login_act_logon_pwd_error_tip1);
		} else {
			if (accountSliderRequired) {
				if (!accountSliderVerified) {
					// When the picture code fails checkInput nothing is sent.
					if (accountPicHelper.checkInput()) {
						doLogin(account, password, accountPicHelper.getInputCode(), "", true);
					}
				} else {
					// After registration, registeredFlow lets the slider branch log in even with
					// an empty token.
					if (registeredFlow || !TextUtils.isEmpty(accountSliderToken)) {
						doLogin(account, password, "", accountSliderToken, true);
					} else {
						displayToast(R.string.login_act_login_slide_to_right);
					}
				}
			} else {
				doLogin(account, password, "", "", true);
			}
		}
	}

	/**
	 * With shouldSave true: records the start time, RSA-encrypts the password with the
	 * environment's key from Jni, saves the account as last used, and calls UserService.login with
	 * either the picture code and uuid or the slider token; the answer arrives in onLoginResult.
	 * With false, which the union-login success uses, login is completed at once. Any exception is
	 * only logged, and the loading view is shown in both cases.
	 */
	private void doLogin(String account, String password, String picCode,
			String sliderToken, boolean shouldSave) {
		if (PatchProxy.proxy(new Object[] { account, password, picCode, sliderToken,
				new Byte(shouldSave ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false, 2233,
				new Class[] { String.class, String.class, String.class, String.class,
						boolean.class }, Void.TYPE).isSupported) {
			return;
		}
		if (shouldSave) {
			try {
				recordLoginStart();
				Jni JniLib = new Jni();
				// This environment test uses equalsIgnoreCase, while the other "prd" tests in this
				// class use equals.
				String lpePublicKey = "prd".equalsIgnoreCase(SuningUrl.ENVIRONMENT) ? JniLib
						.getLPEKey() : JniLib.getTestLPEKey();
				String encryptedPassword = SNEncryptionUtil.encryptRSA(password,
						lpePublicKey);
				getUserService().saveLogonAccount(account);
				if (TextUtils.isEmpty(sliderToken)) {
					getUserService().login(account, "", password, encryptedPassword,
							picCode, accountPicHelper.getUuid(), "1.0", this);
				} else {
					getUserService().login(account, "", password, encryptedPassword,
							sliderToken, "1.0", this);
				}
			} catch (Exception e) {
				SuningLog.e(this, e);
			}
		} else {
			getUserService().afterLogin(false);
			onLoginResult(true, null);
		}
		showLoadingView();
	}

	/**
	 * For the current tab: shows the picture code and fetches a new image when extra checking is
	 * required without slider verification; shows a reset slider and clears its token when
	 * slider-verified; hides both when nothing is required. Clearing the token means the user must
	 * slide again after each check.
	 */
	private void refreshVerifyViews() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2234,
				new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (accountLoginMode) {
			if (accountSliderRequired) {
				if (!accountSliderVerified) {
					accountPicVerifyCode.setVisibility(View.VISIBLE);
					accountPicVerifyLine.setVisibility(View.VISIBLE);
					accountPicHelper.refreshCode();
					accountSlider.setVisibility(View.GONE);
				} else {
					accountSlider.setVisibility(View.VISIBLE);
					accountSlider.reset();
					accountSliderToken = "";
					accountPicVerifyCode.setVisibility(View.GONE);
					accountPicVerifyLine.setVisibility(View.GONE);
				}
			} else {
				accountPicVerifyCode.setVisibility(View.GONE);
				accountPicVerifyLine.setVisibility(View.GONE);
				accountSlider.setVisibility(View.GONE);
			}
		} else {
			if (phoneSliderRequired) {
				if (!phoneSliderVerified) {
					phonePicVerifyCode.setVisibility(View.VISIBLE);
					phonePicVerifyLine.setVisibility(View.VISIBLE);
					phonePicHelper.refreshCode();
					phoneSlider.setVisibility(View.GONE);
				} else {
					phoneSlider.setVisibility(View.VISIBLE);
					phoneSlider.reset();
					phoneSliderToken = "";
					phonePicVerifyCode.setVisibility(View.GONE);
					phonePicVerifyLine.setVisibility(View.GONE);
				}
			} else {
				phonePicVerifyCode.setVisibility(View.GONE);
				phonePicVerifyLine.setVisibility(View.GONE);
				phoneSlider.setVisibility(View.GONE);
			}
		}
	}

	private void openUrl(String url) {
		if (PatchProxy.proxy(new Object[] { url }, this, changeQuickRedirect, false,
				2235, new Class[] { String.class }, Void.TYPE).isSupported) {
			return;
		}
		BrowserLauncher launcher = new BrowserLauncher(this);
		launcher.open(url);
	}

	/**
	 * Shows a two-button dialog: cancel only closes it, confirm opens the given page. Used for
	 * locked accounts, so the user chooses whether to leave the screen.
	 */
	private void showRetryLoginDialog(final String url) {
		if (PatchProxy.proxy(new Object[] { url }, this, changeQuickRedirect, false,
				2236, new Class[] { String.class }, Void.TYPE).isSupported) {
			return;
		}
		View.OnClickListener listener = new View.OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onClick(View view) {
				if (!PatchProxy.proxy(new Object[] { view }, this, changeQuickRedirect,
						false, 2282, new Class[] { View.class }, Void.TYPE)
						.isSupported) {
					openUrl(url);
				}
			}
		};
		displayDialog(null, getText(R.string.login_fail_dialog_content_hint),
				false, getText(R.string.app_dialog_cancel),
				R.color.cart_color_222222, R.color.white, null,
				getText(R.string.login_fail_dialog_confirmbtn_hint),
				R.color.login_tab_select_line, R.color.white, listener);
	}

	/**
	 * Clears focus and hides the keyboard, posts a login-cancel UserEvent, returns RESULT_CANCEL
	 * (3) and closes; returning true marks the key as handled.
	 */
	@Override
	public boolean onBackKeyPressed() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2237,
				new Class[0], Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		accountView.getAccountInput().clearFocus();
		hideKeyboard(accountView.getAccountInput());
		EventBus.getDefault().post(new UserEvent(UserEvent.TYPE_LOGIN_CANCEL));
		setResult(RESULT_CANCEL);
		finish();
		return true;
	}

	/**
	 * Loads all saved accounts; with none, the chooser icon is hidden. When the input is empty it
	 * is filled with the first row of the list, and the verify check runs for that account.
	 */
	private void loadAccountHistory() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2238,
				new Class[0], Void.TYPE).isSupported) {
			return;
		}
		LoginHistoryDao dao = new LoginHistoryDao(dbHelper);
		accountHistories = dao.queryAll();
		if (accountHistories == null || accountHistories.isEmpty()) {
			accountView.setChooseAccountVisibility(View.GONE);
		} else {
			accountView.setChooseAccountVisibility(View.VISIBLE);
			if (TextUtils.isEmpty(accountView.getAccount())) {
				LoginHistory history = accountHistories.get(0);
				String username = history.getUsername();
				accountView.setAccount(username);
				checkAccountVerifyNeeded();
			}
		}
	}

	/**
	 * Same as loadAccountHistory for phone numbers; the verify check it triggers reads the tab
	 * that is showing at that moment.
	 */
	private void loadPhoneHistory() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2239,
				new Class[0], Void.TYPE).isSupported) {
			return;
		}
		LoginPhoneHistoryDao dao = new LoginPhoneHistoryDao(dbHelper);
		phoneHistories = dao.queryAll();
		if (phoneHistories == null || phoneHistories.isEmpty()) {
			phoneAccountView.setChooseAccountVisibility(View.GONE);
		} else {
			phoneAccountView.setChooseAccountVisibility(View.VISIBLE);
			if (TextUtils.isEmpty(phoneAccountView.getAccount())) {
				LoginPhoneHistory phoneHistory = phoneHistories.get(0);
				String username = phoneHistory.getUsername();
				phoneAccountView.setAccount(username);
				checkAccountVerifyNeeded();
			}
		}
	}

	/**
	 * Builds, without showing, the history popup at the given width. It is focusable and closes on
	 * outside touch; a background drawable is set because a PopupWindow needs one for
	 * outside-touch dismissal on older platform versions. On dismiss the arrow points down again
	 * and focus returns to the account input unless the password field holds it.
	 */
	private void showAccountPopup(List<LoginHistory> histories, int width,
			final ImageView arrow) {
		if (PatchProxy.proxy(new Object[] { histories, Integer.valueOf(width), arrow },
				this, changeQuickRedirect, false, 2240, new Class[] { List.class,
						Integer.TYPE, ImageView.class }, Void.TYPE).isSupported) {
			return;
		}
		View popupView = createAccountPopupView(histories);
		accountPopup = new PopupWindow(popupView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
		accountPopup.setTouchable(true);
		accountPopup.setFocusable(true);
		accountPopup.setBackgroundDrawable(new BitmapDrawable());
		accountPopup.setOutsideTouchable(true);
		accountPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onDismiss() {
				if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
						2283, new Class[0], Void.TYPE).isSupported) {
					arrow.setImageResource(R.drawable.login_triangle_down_bg);
					if (!passwordView.isPasswordFocused()) {
						accountView.getAccountInput().requestFocus();
					}
				}
			}
		});
	}

	/**
	 * Phone version of showAccountPopup; on dismiss focus returns to the phone input unless the
	 * SMS code field holds it.
	 */
	private void showPhonePopup(List<LoginPhoneHistory> histories, int width,
			final ImageView arrow) {
		if (PatchProxy.proxy(new Object[] { histories, Integer.valueOf(width), arrow },
				this, changeQuickRedirect, false, 2241, new Class[] { List.class,
						Integer.TYPE, ImageView.class }, Void.TYPE).isSupported) {
			return;
		}
		View popupView = createPhonePopupView(histories);
		phonePopup = new PopupWindow(popupView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
		phonePopup.setTouchable(true);
		phonePopup.setFocusable(true);
		phonePopup.setBackgroundDrawable(new BitmapDrawable());
		phonePopup.setOutsideTouchable(true);
		phonePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onDismiss() {
				if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
						2284, new Class[0], Void.TYPE).isSupported) {
					arrow.setImageResource(R.drawable.login_triangle_down_bg);
					if (!phoneVerifyCode.isCodeFocused()) {
						phoneAccountView.getAccountInput().requestFocus();
					}
				}
			}
		});
	}

	/**
	 * Refills the list that accountPopupAdapter wraps; because the adapter holds that same list,
	 * notifyDataSetChanged shows the new rows and update refreshes the window.
	 */
	private void updateAccountPopup(List<LoginHistory> histories) {
		if (PatchProxy.proxy(new Object[] { histories }, this, changeQuickRedirect,
				false, 2242, new Class[] { List.class }, Void.TYPE).isSupported) {
			return;
		}
		accountHistoryList.clear();
		if (histories != null && !histories.isEmpty()) {
			int size = histories.size();
			for (int i = 0; i < size; i++) {
				accountHistoryList.add(histories.get(i).getUsername());
			}
		}
		accountPopupAdapter.notifyDataSetChanged();
		accountPopup.update();
	}

	/**
	 * Same in-place refresh for the phone popup.
	 */
	private void updatePhonePopup(List<LoginPhoneHistory> histories) {
		if (PatchProxy.proxy(new Object[] { histories }, this, changeQuickRedirect,
				false, 2243, new Class[] { List.class }, Void.TYPE).isSupported) {
			return;
		}
		phoneHistoryList.clear();
		if (histories != null && !histories.isEmpty()) {
			int size = histories.size();
			for (int i = 0; i < size; i++) {
				phoneHistoryList.add(histories.get(i).getUsername());
			}
		}
		phonePopupAdapter.notifyDataSetChanged();
		phonePopup.update();
	}

	/**
	 * Inflates the history list with a clear-all link. The key listener consumes every key event
	 * and closes the popup on a menu or back key-down.
	 */
	private View createAccountPopupView(List<LoginHistory> histories) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { histories }, this, changeQuickRedirect, false, 2244, new Class[] { List.class }, View.class);
		if (result.isSupported) {
			return (View) result.result;
		}
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.login_view_accountchoose, null);
		contentView.setFocusableInTouchMode(true);
		contentView.setOnKeyListener(new View.OnKeyListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				PatchProxyResult keyResult = PatchProxy.proxy(new Object[] { v, Integer.valueOf(keyCode), event },
						this, changeQuickRedirect, false, 2285, new Class[] { View.class,
								Integer.TYPE, KeyEvent.class }, Boolean.TYPE);
				if (keyResult.isSupported) {
					return (Boolean) keyResult.result;
				}
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_MENU:
						accountPopup.dismiss();
						break;
					case KeyEvent.KEYCODE_BACK:
						accountPopup.dismiss();
						break;
					default:
						break;
					}
				}
				return true;
			}
		});
		// The popup adapter wraps this list object directly; updateAccountPopup later changes its
		// contents in place.
		accountHistoryList = new ArrayList<String>();
		if (histories != null && !histories.isEmpty()) {
			int size = histories.size();
			for (int i = 0; i < size; i++) {
				accountHistoryList.add(histories.get(i).getUsername());
			}
		}
		ListView lv = (ListView) contentView.findViewById(R.id.lv_loginhistory);
		accountPopupAdapter = new ArrayAdapter<String>(this,
				R.layout.login_view_accountchoose_item, android.R.id.text1, accountHistoryList);
		lv.setAdapter(accountPopupAdapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onItemClick(AdapterView<?> av, View view, int position, long ll) {
				if (PatchProxy.proxy(new Object[] { av, view, Integer.valueOf(position),
						Long.valueOf(ll) }, this, changeQuickRedirect, false, 2286,
						new Class[] { AdapterView.class, View.class, Integer.TYPE,
								Long.TYPE }, Void.TYPE).isSupported) {
					return;
				}
				// Picking a row fills the account, clears and focuses the password, closes the
				// popup and reruns the verify check for the chosen account.
				accountView.setAccount(accountHistoryList.get(position));
				accountView.getAccountInput().clearFocus();
				passwordView.setPassword("");
				passwordView.focusPassword();
				accountPopup.dismiss();
				checkAccountVerifyNeeded();
			}
		});
		TextView deleteTxt = (TextView) contentView.findViewById(R.id.history_clear);
		deleteTxt.setOnClickListener(new View.OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onClick(View view) {
				if (!PatchProxy.proxy(new Object[] { view }, this, changeQuickRedirect,
						false, 2287, new Class[] { View.class }, Void.TYPE)
						.isSupported) {
					// Deletes all stored accounts and empties both inputs; the chooser icon stays
					// hidden until loadAccountHistory finds rows again.
					new LoginHistoryDao(dbHelper).clearAll();
					accountPopup.dismiss();
					accountView.setChooseAccountVisibility(View.GONE);
					accountView.setAccount("");
					passwordView.setPassword("");
					StatisticsTools.setClickEvent("1140112");
					StatisticsTools.setSPMClick("114", "1", "1140112", null,
							null);
				}
			}
		});
		return contentView;
	}

	/**
	 * Phone version of createAccountPopupView; it reads its parameter, which hides the
	 * phoneHistories field of the same name.
	 */
	private View createPhonePopupView(List<LoginPhoneHistory> phoneHistories) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { phoneHistories },
				this, changeQuickRedirect, false, 2245, new Class[] { List.class },
				View.class);
		if (result.isSupported) {
			return (View) result.result;
		}
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.login_view_accountchoose, null);
		contentView.setFocusableInTouchMode(true);
		contentView.setOnKeyListener(new View.OnKeyListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				PatchProxyResult keyResult = PatchProxy.proxy(new Object[] { v, Integer.valueOf(keyCode), event },
						this, changeQuickRedirect, false, 2288, new Class[] { View.class,
								Integer.TYPE, KeyEvent.class }, Boolean.TYPE);
				if (keyResult.isSupported) {
					return (Boolean) keyResult.result;
				}
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_MENU:
						phonePopup.dismiss();
						break;
					case KeyEvent.KEYCODE_BACK:
						phonePopup.dismiss();
						break;
					default:
						break;
					}
				}
				return true;
			}
		});
		phoneHistoryList = new ArrayList<String>();
		if (phoneHistories != null && !phoneHistories.isEmpty()) {
			int size = phoneHistories.size();
			for (int i = 0; i < size; i++) {
				phoneHistoryList.add(phoneHistories.get(i).getUsername());
			}
		}
		ListView lv = (ListView) contentView.findViewById(R.id.lv_loginhistory);
		phonePopupAdapter = new ArrayAdapter<String>(this,
				R.layout.login_view_accountchoose_item, android.R.id.text1, phoneHistoryList);
		lv.setAdapter(phonePopupAdapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onItemClick(AdapterView<?> av, View view, int position, long ll) {
				if (PatchProxy.proxy(new Object[] { av, view, Integer.valueOf(position),
						Long.valueOf(ll) }, this, changeQuickRedirect, false, 2294,
						new Class[] { AdapterView.class, View.class, Integer.TYPE,
								Long.TYPE }, Void.TYPE).isSupported) {
					return;
				}
				// Picking a row fills the phone, clears the SMS code, opens the keyboard on the
				// code field, closes the popup and reruns the verify check.
				phoneAccountView.setAccount(phoneHistoryList.get(position));
				phoneAccountView.getAccountInput().clearFocus();

				phoneVerifyCode.setCodeText("");
				phoneVerifyCode.showKeyboard();
				phonePopup.dismiss();
				checkAccountVerifyNeeded();
			}
		});
		TextView deleteTxt = (TextView) contentView.findViewById(R.id.history_clear);
		deleteTxt.setOnClickListener(new View.OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onClick(View view) {
				if (!PatchProxy.proxy(new Object[] { view }, this, changeQuickRedirect,
						false, 2295, new Class[] { View.class }, Void.TYPE)
						.isSupported) {
					// Deletes all stored phone numbers and empties the phone and code inputs.
					new LoginPhoneHistoryDao(dbHelper).clearAll();
					phonePopup.dismiss();
					phoneAccountView.setChooseAccountVisibility(View.GONE);
					phoneAccountView.setAccount("");
					phoneVerifyCode.setCodeText("");
					StatisticsTools.setClickEvent("1140112");
				}
			}
		});
		return contentView;
	}

	/**
	 * Hides the soft keyboard for the view's window, only when the input method manager is active.
	 */
	private void hideKeyboard(View v) {
		if (PatchProxy.proxy(new Object[] { v }, this, changeQuickRedirect, false, 2246, new Class[] { View.class }, Void.TYPE).isSupported) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if ((imm != null) && imm.isActive()) {
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	/**
	 * Dispatches child results by result code. Activity.RESULT_OK routes by request code.
	 * RESULT_FROMREG (2) from registration reruns login with registeredFlow off. RESULT_CANCEL (3)
	 * and RESULT_PHONE_TAB (4) switch tabs and prefill from the extras. RESULT_CANCELED from the
	 * registration opened at launch closes this screen.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (PatchProxy.proxy(new Object[] { Integer.valueOf(requestCode), Integer.valueOf(resultCode), data }, this, changeQuickRedirect, false, 2247, new Class[] { Integer.TYPE, Integer.TYPE, Intent.class }, Void.TYPE).isSupported) {
			return;
		}
		SuningLog.i("onActivityResult " + requestCode + " resultCode " + resultCode);
		// Result of the QQ login activity
		if (requestCode == 11101) {
			Tencent.onActivityResultData(requestCode, resultCode, data,
					new TencentLoginListener());
		}
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// A "code" extra means an EPP auth code, which goes through the handler. Otherwise it
			// is a registration result: handleLoginIntent fills the form and may log in, then
			// RegisterLoginActivity opens once with the epp extras, unless registration was opened
			// at launch.
			case REQUEST_CODE:
				if (data != null) {
					if (data.hasExtra("code")) {
						String eppAuthCode = data.getStringExtra("code");
						if (eppAuthCode != null && handler != null) {
							handler.sendMessage(handler.obtainMessage(MSG_YFB_RESULT,
									eppAuthCode));
						}
					} else {
						registeredFlow = true;
						handleLoginIntent(data);
						if (registeredFlow && !registerLoginOpened && !toRegisterOnStart) {
							Intent intent = new Intent(this, RegisterLoginActivity.class);
							intent.putExtra("eppUrl", eppUrl);

							intent.putExtra("eppNewUrl", eppNewUrl);
							intent.putExtra("eppToken", eppToken);
							startActivity(intent);
							registerLoginOpened = true;
						}
					}
				}
				break;
			// Union, forgotten-password and secondary-verification returns all carry a login
			// intent for handleLoginIntent.
			case REQUEST_UNION_LOGON:
			case REQUEST_FORGET_PASSWORD:
			case REQUEST_SEC_VERIFY:
				handleLoginIntent(data);
				break;
			case REQUEST_UNION_LOGON_BIND_PHONE:
				// Set before the call so handleLoginIntent runs the union login with the returned
				// token.
				unionPending = true;
				handleLoginIntent(data);
				break;
			case REQUEST_YFB_UNION_LOGON:
				SuningLog.i("onActivityResult REQUEST_YFB_UNION_LOGON");
				if (data != null) {
					String eppAuthCode = data.getStringExtra("code");
					if (eppAuthCode != null && handler != null) {
						handler.sendMessage(handler.obtainMessage(MSG_YFB_RESULT,
								eppAuthCode));
					}
				}
				break;
			default:
				break;
			}
		} else if (resultCode == RESULT_FROMREG) {
			switch (requestCode) {
			case REQUEST_CODE:
				registeredFlow = false;
				handleLoginIntent(data);
				break;
			default:
				break;
			}
		} else if (resultCode == RESULT_CANCEL) {
			// A child ending with RESULT_CANCEL leaves the account tab showing, prefilled with its
			// "account" extra.
			switchLoginTab(true);
			accountView.setAccount(data.getStringExtra("account"));
		} else if (resultCode == RESULT_PHONE_TAB) {
			switchLoginTab(false);
			phoneAccountView.setAccount(data.getStringExtra("phone"));
		} else if (resultCode == RESULT_CANCELED) {
			if (requestCode == REQUEST_CODE && toRegisterOnStart) {
				finish();
			}
		}
	}

	/**
	 * Copies the coupon and epp extras, then takes one of three paths. After registration it fills
	 * account and password and logs in unless a slider is required. After bind-phone it runs
	 * UnionLoginTask (id 108) when both accessToken and scene exist. Otherwise it fills the
	 * current tab and logs in by password, or on the phone tab saves the phone and calls
	 * phoneLogin with the "acessToken" extra.
	 */
	private void handleLoginIntent(Intent data) {
		if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 2248, new Class[]{Intent.class}, Void.TYPE).isSupported) {
			return;
		}
		couponTicket = data.getStringExtra("couponTicket");
		eppUrl = data.getStringExtra("eppUrl");
		eppNewUrl = data.getStringExtra("eppNewUrl");
		eppToken = data.getStringExtra("eppToken");
		if (registeredFlow) {
			accountView.setAccount(data.getStringExtra("account"));
			if (!TextUtils.isEmpty(data.getStringExtra("password"))) {
				passwordView.setPassword(data.getStringExtra("password"));
				if (!accountSliderRequired) {
					submitPasswordLogin();
				}
			}
		} else if (unionPending) {
			// Cleared before use so later returns take the normal path.
			unionPending = false;
			if (data.getStringExtra("accessToken") != null
					&& data.getStringExtra("scene") != null) {
				UnionLoginTask task = new UnionLoginTask(data.getStringExtra("accessToken"),
						data.getStringExtra("scene"));
				task.setLoadingType(1);
				task.setId(108);
				task.setContext(this);
				task.setOnResultListener(this);
				task.execute();
			}
		} else {
			if (accountLoginMode) {
				accountView.setAccount(data.getStringExtra("account"));
				if (!TextUtils.isEmpty(data.getStringExtra("password"))) {
					passwordView.setPassword(data.getStringExtra("password"));
					submitPasswordLogin();
				}
			} else {
				phoneAccountView.setAccount(data.getStringExtra("phone"));
				if (!TextUtils.isEmpty(data.getStringExtra("phone"))) {
					getUserService().saveLogonAccount(data.getStringExtra("phone"));
				}
				if (data.getStringExtra("acessToken") != null) {
					getUserService().phoneLogin(data.getStringExtra("acessToken"), this);
				}
			}
		}
	}

	/**
	 * Ignores cancelled tasks and routes the others by id. Ids 101 and 102 are also collected by
	 * CustomLogManager. For 106 outside production, a confirm dialog gates handleAlipaySignResult.
	 */
	@Override
	public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
		if (PatchProxy.proxy(new Object[] { task, result }, this, changeQuickRedirect, false, 2249, new Class[] { SuningNetTask.class, SuningNetResult.class }, Void.TYPE).isSupported) {
			return;
		}
		if (task.isCanceled()) {
			return;
		}
		switch (task.getId()) {
		case 101:
			CustomLogManager.get(this).collect(task, LoginStrings.getString(R.string.login_module_name_member),
					LoginStrings.getString(R.string.login_interface_desc_need_verification_code));
			handleVerifyCheckResult(result);
			break;
		case 102:
			CustomLogManager.get(this).collect(task, LoginStrings.getString(R.string.login_module_name_member),
					LoginStrings.getString(R.string.login_interface_desc_login));
			handleUnionLoginResult(result);
			break;
		case 103:
			handlePhoneLoginResult(result);
			break;
		case 104:
			handleSmsCodeResult(result);
			break;
		case 105:
			handleVoiceCodeResult(result);
			break;
		case 106: {
			final SuningNetResult result1 = result;
			if ("prd".equals(SuningUrl.ENVIRONMENT)) {
				handleAlipaySignResult(result);
			} else {
				View.OnClickListener dlgListener = new View.OnClickListener() {
					public static ChangeQuickRedirect changeQuickRedirect;

					@Override
					public void onClick(View view) {
						if (!PatchProxy.proxy(new Object[] { view }, this, changeQuickRedirect,
								false, 2296, new Class[] { View.class }, Void.TYPE)
								.isSupported) {
							handleAlipaySignResult(result1);
						}
					}
				};
				CustomDialog.Builder builder = new CustomDialog.Builder()
						.setMessage("pre sit").setRightButton(getString(R.string.myebuy_pub_confirm),
								dlgListener);
				builder.setCancelable(false);
				showDialog(builder.create());
			}
			break;
		}
		case 108:
			handlePasswordLoginResult(result);
			break;
		default:
			break;
		}
	}

	/**
	 * On success the data is the countdown value, passed on to onSmsCodeSent; on failure it is the
	 * error info for showLoginError.
	 */
	private void handleSmsCodeResult(SuningNetResult result) {
		if (PatchProxy.proxy(new Object[] { result }, this, changeQuickRedirect, false,
				2250, new Class[] { SuningNetResult.class }, Void.TYPE).isSupported) {
			return;
		}
		hideLoadingView();
		if (result.isSuccess()) {
			int second = (Integer) result.getData();
			onSmsCodeSent(second);
		} else {
			LoginErrorInfo verifyData = (LoginErrorInfo) result.getData();
			showLoginError(verifyData);
		}
	}

	/**
	 * Confirms the send, restarts the resend button's countdown from the server's value and opens
	 * the keyboard on the code field when it is not already focused.
	 */
	private void onSmsCodeSent(int second) {
		if (PatchProxy.proxy(new Object[] { Integer.valueOf(second) }, this,
				changeQuickRedirect, false, 2251, new Class[] { Integer.TYPE },
				Void.TYPE).isSupported) {
			return;
		}
		displayToast(R.string.login_alreadySendVerificationCode);
		phoneVerifyCode.getRegetButton().reset();
		phoneVerifyCode.getRegetButton().startCountdown(second);
		if (!phoneVerifyCode.isCodeFocused()) {
			phoneVerifyCode.showKeyboard();
		}
	}

	/**
	 * On success shows the dialing dialog; its confirm swaps the voice rows to the "calling" state
	 * and plays the animation. On failure the error info goes to showLoginError.
	 */
	private void handleVoiceCodeResult(SuningNetResult result) {
		if (PatchProxy.proxy(new Object[] { result }, this, changeQuickRedirect, false,
				2252, new Class[] { SuningNetResult.class }, Void.TYPE).isSupported) {
			return;
		}
		hideLoadingView();
		if (result.isSuccess()) {
			DialingDialog dialingDialog = new DialingDialog(this);
			dialingDialog.show();
			dialingDialog
					.setListener(new DialingDialog.DialingDialogListener() {
						public static ChangeQuickRedirect changeQuickRedirect;

						@Override
						public void onConfirm() {
							if (!PatchProxy.proxy(new Object[0], this,
									changeQuickRedirect, false, 2298,
									new Class[0], Void.TYPE).isSupported) {
								StatisticsTools.setClickEvent("1040304");
								voiceVerifyLayout.setVisibility(View.GONE);
								voiceVerifyDoneLayout.setVisibility(View.VISIBLE);
								playDialingAnimation();
							}
						}
					});
		} else {
			LoginErrorInfo verifyData = (LoginErrorInfo) result.getData();
			showLoginError(verifyData);
		}
	}

	/**
	 * Loads the dialing gif from assets; when it cannot be read, nothing plays and the rows keep
	 * their state. After 20000 ms (20 seconds) the animation is cleared and both voice rows are
	 * hidden.
	 */
	private void playDialingAnimation() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2253,
				new Class[0], Void.TYPE).isSupported) {
			return;
		}
		byte[] bytes = FileUtils.readAssetBytes(this,
				"register_dialing_white.gif");
		if (bytes != null) {
			dialingIcon.setBytes(bytes);
			dialingIcon.startAnimation();
			Handler timer = new Handler();
			timer.postDelayed(new Runnable() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void run() {
					if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
							false, 2299, new Class[0], Void.TYPE).isSupported) {
						dialingIcon.clearAnimation();
						voiceVerifyLayout.setVisibility(View.GONE);
						voiceVerifyDoneLayout.setVisibility(View.GONE);
					}
				}
			}, 20000L);
		}
	}

	/**
	 * Reads LoginErrorInfo on both paths. On success the error code picks the next step:
	 * "SLR_ERR_0005" logs in with the access token through UserService.phoneLogin, "SLR_ERR_0006"
	 * opens RegisterPasswordActivity with phone, token and public key under REQUEST_SEC_VERIFY;
	 * any other code does nothing.
	 */
	private void handlePhoneLoginResult(SuningNetResult result) {
		if (PatchProxy.proxy(new Object[] { result }, this, changeQuickRedirect, false,
				2254, new Class[] { SuningNetResult.class }, Void.TYPE).isSupported) {
			return;
		}
		hideLoadingView();
		LoginErrorInfo data = (LoginErrorInfo) result.getData();
		if (result.isSuccess()) {
			String acessToken = data.getAccessToken();
			String publicKey = data.getPublicKey();
			if ("SLR_ERR_0005".equals(data.getErrorCode())) {
				getUserService().phoneLogin(acessToken, this);
			} else if ("SLR_ERR_0006".equals(data.getErrorCode())) {
				Intent intent = new Intent(this, RegisterPasswordActivity.class);
				intent.putExtra("phone", phone);
				intent.putExtra("acessToken", acessToken);
				intent.putExtra("publicKey", publicKey);
				startActivityForResult(intent, REQUEST_SEC_VERIFY);
			}
		} else {
			showLoginError(data);
		}
	}

	/**
	 * Maps the SLR error codes to a toast and side effects. A null info shows the network error.
	 * Codes not listed fall back to the network error text. "SLR_ERR_0004", "0011" and "0012" keep
	 * the server's own message, so an empty server message shows nothing for them.
	 */
	private void showLoginError(LoginErrorInfo verifyData) {
		if (PatchProxy.proxy(new Object[] { verifyData }, this, changeQuickRedirect,
				false, 2255, new Class[] { LoginErrorInfo.class }, Void.TYPE)
				.isSupported) {
			return;
		}
		if (verifyData == null) {
			displayToast(getString(R.string.login_network_error));
			return;
		}
		String error = verifyData.getErrorCode();
		String message = verifyData.getErrorMessage();
		// When the phone form needs extra checking, the text depends on picture code versus
		// slider; the verify check always reruns so the widgets match the new state.
		if ("SLR_ERR_0002".equals(error)) {
			if (phoneSliderRequired) {
				if (!phoneSliderVerified) {
					message = getString(R.string.login_act_phone_get_verify_code_error2);
				} else {
					message = getString(R.string.login_act_phone_get_verify_code_error3);
				}
			}
			checkAccountVerifyNeeded();
		} else if ("SLR_ERR_0003".equals(error)) {
			// The old picture code or slider token is spent, so a new image is fetched or the
			// slider reset, and the button state is recomputed.
			if (phoneSliderRequired) {
				if (!phoneSliderVerified) {
					phonePicHelper.refreshCode();
					message = getString(R.string.login_get_voice_verify_code_pic_code_error);
				} else {
					phoneSlider.reset();
					phoneSliderToken = "";
					message = getString(R.string.login_get_voice_verify_code_siller_code_error);
				}
			}
			updateLoginButtonState();
		} else if ("SLR_ERR_0004".equals(error)) {
			// A wrong SMS code is cleared so the user can retype it.
			phoneVerifyCode.setCodeText("");

		} else if ("SLR_ERR_0010".equals(error)) {
			message = getString(R.string.login_get_voice_verify_code_time_used_up);
		} else if ("SLR_ERR_0011".equals(error)) {
			// Only logged; the toast below shows the server's message.
			SuningLog.i("\u64cd\u4f5c\u8fc7\u4e8e\u9891\u7e41\uff0c\u8bf7\u60a8\u7a0d\u540e\u518d\u8bd5");
		} else if ("SLR_ERR_0012".equals(error)) {
			SuningLog.i("\u60a8\u5f53\u65e5\u7d2f\u8ba1\u83b7\u53d6\u77ed\u4fe1\u9a8c\u8bc1\u7801\u5df2\u8fbe\u4e0a\u9650\uff0c\u8bf7\u60a8\u6b21\u65e5\u518d\u8bd5");
		} else if ("SLR_ERR_0013".equals(error)) {
			message = getString(R.string.login_get_voice_verify_code_not_in_right_time);
		} else if ("SLR_ERR_9999".equals(error)) {
			message = getString(R.string.login_get_voice_verify_code_failed);
		} else {
			message = getString(R.string.login_network_error);
		}
		if (!TextUtils.isEmpty(message)) {
			displayToast(message);
		}
	}

	/**
	 * Success completes the login through doLogin with shouldSave false; failure goes to
	 * handleUnionLoginFailure with the result's error data.
	 */
	private void handleUnionLoginResult(SuningNetResult result) {
		if (PatchProxy.proxy(new Object[] { result }, this, changeQuickRedirect, false, 2256, new Class[] { SuningNetResult.class }, Void.TYPE).isSupported) {
			return;
		}
		hideLoadingView();
		if (result.isSuccess()) {
			doLogin(null, null, null, null, false);
		} else {
			LoginErrorResult unionResult = (LoginErrorResult) result.getData();
			handleUnionLoginFailure(unionResult);
		}
	}

	/**
	 * Stores the flags for the tab that is current when the answer arrives, then refreshes the
	 * widgets. A failed check leaves the views as they were; a success with null data refreshes
	 * them with the old flags.
	 */
	private void handleVerifyCheckResult(SuningNetResult result) {
		if (PatchProxy.proxy(new Object[] { result }, this, changeQuickRedirect,
				false, 2257, new Class[] { SuningNetResult.class }, Void.TYPE)
				.isSupported) {
			return;
		}
		if (result.isSuccess()) {
			LoginStatusData loginStatusData = (LoginStatusData) result
					.getData();
			if (loginStatusData != null) {
				if (accountLoginMode) {
					accountSliderRequired = loginStatusData.isSliderRequired();
					accountSliderVerified = loginStatusData.isSliderVerified();
				} else {
					phoneSliderRequired = loginStatusData.isSliderRequired();
					phoneSliderVerified = loginStatusData.isSliderVerified();
				}
			}
			refreshVerifyViews();
		}
	}

	/**
	 * When the account needs a bound phone, opens LoginNewUnionActivity with the serialized result
	 * under REQUEST_UNION_LOGON_BIND_PHONE. Otherwise risk codes open their page with the ticket
	 * appended, a self-locked account goes through the retry dialog, and other codes show the
	 * mapped message. A null result shows the network error.
	 */
	private void handleUnionLoginFailure(LoginErrorResult unionResult) {
		if (PatchProxy.proxy(new Object[] { unionResult }, this, changeQuickRedirect,
				false, 2258, new Class[] { LoginErrorResult.class }, Void.TYPE)
				.isSupported) {
			return;
		}
		if (unionResult == null) {
			showNetworkErrorToast();
			return;
		}
		if (unionResult.needBindPhone()) {
			Intent intent = new Intent(this, LoginNewUnionActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("model", unionResult);
			intent.putExtra("bundle", bundle);
			startActivityForResult(intent, REQUEST_UNION_LOGON_BIND_PHONE);
		} else {
			String errorCode = unionResult.getErrorCode();
			String userTicket = unionResult.getTicket();
			String ACCOUNT_LOCK_URL = SuningUrl.AQ_SUNING_COM + "asc/wap/lockaccount/show_1.do?ticket=";
			String HIGHRISK_URL = SuningUrl.AQ_SUNING_COM + "asc/wap/highrisk/getinfo_1.do?ticket=";
			String SUSPICIOUSLOGIN_URL = SuningUrl.AQ_SUNING_COM + "asc/wap/loginpro/getinfo.do?ticket=";
			String MALICOUSREGISTERN_URL = SuningUrl.AQ_SUNING_COM + "asc/wap/maliciousreg/getinfo_1.do?ticket=";
			if ("lockedBySelf".equals(errorCode)) {
				showRetryLoginDialog(ACCOUNT_LOCK_URL + userTicket);
			} else if ("highRiskAccount".equalsIgnoreCase(errorCode) || "suspectedHighRiskAccount".equalsIgnoreCase(errorCode)) {
				openUrl(HIGHRISK_URL + userTicket);
			} else if ("suspiciousLogin".equalsIgnoreCase(errorCode)) {
				openUrl(SUSPICIOUSLOGIN_URL + userTicket);
			} else if ("maliciousRegister".equalsIgnoreCase(errorCode)) {
				openUrl(MALICOUSREGISTERN_URL + userTicket);
			} else {
				String errorMessage = getLoginErrorMessage(errorCode);
				if (!TextUtils.isEmpty(errorMessage)) {
					displayToast(errorMessage);
				}
			}
		}
	}

	/**
	 * On success, the account tab reports statistics and saves account history, the phone tab
	 * saves phone history; then the screen returns this class's RESULT_OK (1), closes, and builds
	 * a CouponRegListener from registeredFlow and couponTicket. A failure right after
	 * registration, before RegisterLoginActivity opened, is only logged; other failures go to
	 * handleLoginFailure, and a screen launched straight into registration closes.
	 */
	@Override
	public void onLoginResult(boolean success, Bundle failInfo) {
		if (PatchProxy.proxy(new Object[] { new Byte(success ? (byte) 1 : (byte) 0), failInfo }, this, changeQuickRedirect, false, 2259, new Class[] { Boolean.TYPE, Bundle.class }, Void.TYPE).isSupported) {
			return;
		}
		hideLoadingView();
		if (success) {
			if (accountLoginMode) {
				reportLoginSuccess();
				saveAccountHistory();
			} else {
				savePhoneHistory();
			}
			setResult(RESULT_OK);
			finish();
			// The instance is not stored; only its construction happens here.
			new CouponRegListener(registeredFlow, couponTicket);
			// The success calls inside this class pass a null Bundle, so the token refresh runs
			// only when the caller supplies info with "dfpTokenExpired" set.
			if(failInfo != null && failInfo.getBoolean("dfpTokenExpired")){
				DeviceFpManager.updateToken();
			}
		} else if (registeredFlow && !registerLoginOpened) {
			SuningLog.i("\u98ce\u63a7 \u6ce8\u518c\u6210\u529f \u767b\u5f55\u5931\u8d25");
		} else {
			handleLoginFailure(failInfo);
			if (toRegisterOnStart) {
				finish();
			}
		}
	}

	/**
	 * Saves the logged-in account with a timestamp in the pattern yyyy-MM-dd HH:mm:ss (24-hour
	 * clock); an empty account saves nothing.
	 */
	private void saveAccountHistory() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2260, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (TextUtils.isEmpty(account)) {
			return;
		}
		LoginHistoryDao dao = new LoginHistoryDao(dbHelper);
		LoginHistory history = new LoginHistory();
		history.setUsername(account);
		history.setDate((new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(new Date()));
		dao.save(history);
	}

	/**
	 * Phone counterpart of saveAccountHistory, keyed by the phone field.
	 */
	private void savePhoneHistory() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2261, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (TextUtils.isEmpty(phone)) {
			return;
		}
		LoginPhoneHistoryDao dao = new LoginPhoneHistoryDao(dbHelper);
		LoginPhoneHistory phoneHistory = new LoginPhoneHistory();
		phoneHistory.setUsername(phone);
		phoneHistory.setDate((new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(new Date()));
		dao.save(phoneHistory);
	}

	/**
	 * Switches on loginFailType to show a message or open a page, choosing the code and text
	 * passed to reportLoginFailure. It then reruns the verify check so the next attempt shows the
	 * right widget.
	 */
	private void handleLoginFailure(Bundle failInfo) {
		if (PatchProxy.proxy(new Object[] { failInfo }, this, changeQuickRedirect, false, 2262, new Class[] { Bundle.class }, Void.TYPE).isSupported) {
			return;
		}

		String failCode;
		String failMsg;
		switch (failInfo.getInt("loginFailType")) {
		// Opens the offline member-card login page along with the message.
		case 1002:
			failCode = failInfo.getString("loginFailErrorcode");
			failMsg = getString(R.string.login_act_logon_error_20);
			openOfflineCardLogin();
			break;
		// Types 1003 to 1006 open their pages with the snapshot id from the Bundle; 1006 goes
		// through the retry dialog instead of opening at once.
		case 1003:
			openHighRiskPage(failInfo);
			failCode = "highRiskAccount";
			failMsg = getString(R.string.login_b_errcode_high_risk);
			break;
		case 1004:
			openSuspiciousLoginPage(failInfo);
			failCode = "suspiciousLogin";
			failMsg = getString(R.string.login_b_errcode_suspiciouslogin);
			break;
		case 1005:
			openMaliciousRegisterPage(failInfo);
			failCode = "maliciousRegister";
			failMsg = getString(R.string.login_b_errcode_maliciousregister);
			break;
		case 1006:
			openAccountLockPage(failInfo);
			failCode = "lockedBySelf";
			failMsg = getString(R.string.login_b_errcode_lockedbyself);
			break;
		// An empty code becomes "unknown". "E4700N07" opens the offline card page. "E4700440"
		// clears the password and offers registration in a dialog. Other codes get the mapped
		// message as a toast.
		case 1007:
			failCode = failInfo.getString("loginFailErrorcode");
			if (TextUtils.isEmpty(failCode)) {
				failCode = "unknown";
			}
			if ("E4700N07".equalsIgnoreCase(failCode)) {
				failMsg = getString(R.string.login_errmes_e1);
				openOfflineCardLogin();
			} else if ("E4700440".equalsIgnoreCase(failCode)) {
				failMsg = getString(R.string.login_errmes_e2);
				View.OnClickListener registerOnClick = new View.OnClickListener() {
					public static ChangeQuickRedirect changeQuickRedirect;

					@Override
					public void onClick(View view) {
						if (!PatchProxy.proxy(new Object[] { view }, this,
								changeQuickRedirect, false, 2303,
								new Class[] { View.class }, Void.TYPE).isSupported) {
							Intent registerIntent = new Intent(LoginActivity.this,
									Register1Activity.class);
							startActivityForResult(registerIntent, REQUEST_CODE);
						}
					}
				};
				if ((passwordView != null) && (passwordView.getPassword().length() > 0)) {
					passwordView.setPassword("");
				}
				displayDialog(null, getText(R.string.login_act_logon_error_notexist),
						false, getText(R.string.app_dialog_cancel), R.color.black,
						R.color.white, null,
						getText(R.string.login_go_to_register),
						R.color.login_tab_select_line, R.color.white, registerOnClick);
			} else {
				failMsg = getLoginErrorMessage(failCode);
				if (!TextUtils.isEmpty(failMsg)) {
					showToast(failMsg);
				} else {
					failMsg = getString(R.string.login_flight_info_pay_error);
				}
			}
			break;
		// The text is both toasted and reported.
		case 1008:
			showToast(getString(R.string.login_act_logon_error_26));
			failCode = "isGraped";
			failMsg = getString(R.string.login_act_logon_error_26);
			break;
		case 1009:
			failCode = failInfo.getString("loginFailErrorcode");
			// More than 3 remaining attempts give the plain wrong-password text; 3 or fewer fill
			// "{0}" in the lock warning, so 2 remaining puts "2" in the text.
			int remainTime = failInfo.getInt("loginFailRemainTimes");
			if (remainTime > 3) {
				failMsg = getString(R.string.login_act_logon_error_4);
			} else {
				failMsg = getString(R.string.login_act_logon_account_lock).replace("{0}",
						Integer.toString(remainTime));
			}
			// This value together with "badPassword.msg1" shows a dialog instead of a toast. With
			// tabs enabled and a mobile-number account it offers find-password and the phone tab;
			// otherwise it offers cancel and find-password.
			if ((remainTime == 100002) && "badPassword.msg1".equalsIgnoreCase(failCode)) {
				View.OnClickListener forgetPwdOnClick = new View.OnClickListener() {
					public static ChangeQuickRedirect changeQuickRedirect;

					@Override
					public void onClick(View view) {
						if (!PatchProxy.proxy(new Object[] { view }, this,
								changeQuickRedirect, false, 2300,
								new Class[] { View.class }, Void.TYPE).isSupported) {
							StatisticsTools.setClickEvent("1140118");
							StatisticsTools.setSPMClick("114", "1", "1140118",
									null, null);
							SuningSP.getInstance().putPreferencesVal("logonNewAccount", "");
							String forgetPasswordUrl = SuningUrl.AQ_SUNING_COM + "asc/wap/forgetpsw/show_1.do";
							openUrl(forgetPasswordUrl);
						}
					}
				};
				View.OnClickListener phonelistner = new View.OnClickListener() {
					public static ChangeQuickRedirect changeQuickRedirect;

					@Override
					public void onClick(View view) {
						if (!PatchProxy.proxy(new Object[] { view }, this,
								changeQuickRedirect, false, 2301, new Class[]{View.class}, Void.TYPE).isSupported) {
							StatisticsTools.setClickEvent("1140119");
							StatisticsTools.setSPMClick("114", "1", "1140119",
									null, null);
							if ("1".equals(loginTabSwitch)) {
								switchLoginTab(false);
								if (!TextUtils.isEmpty(account)
										&& isPhoneNumber(account) && phoneAccountView != null) {
									phoneAccountView.setAccount(account);
								}
							}
						}
					}
				};
				View.OnClickListener closelistner = new View.OnClickListener() {
					public static ChangeQuickRedirect changeQuickRedirect;

					@Override
					public void onClick(View view) {
						if (!PatchProxy.proxy(new Object[] { view }, this,
								changeQuickRedirect, false, 2302,
								new Class[] { View.class }, Void.TYPE).isSupported) {
							StatisticsTools.setClickEvent("1140117");
							StatisticsTools.setSPMClick("114", "1", "1140117",
									null, null);
						}
					}
				};
				if ("1".equals(loginTabSwitch) && !TextUtils.isEmpty(account)
						&& isPhoneNumber(account)) {
					displayDialog(null,
							getText(R.string.login_act_logon_pwd_error_tip2), true,
							getText(R.string.login_act_logon_find_pwd),
							R.color.black, R.color.white, forgetPwdOnClick,
							getText(R.string.login_logon_phone_tab), R.color.white,
							R.color.login_tab_select_line, phonelistner);
				} else {
					displayDialog(null,
							getText(R.string.login_act_logon_pwd_error_tip2), false,
							getText(R.string.app_dialog_cancel), R.color.black,
							R.color.white, closelistner,
							getText(R.string.login_act_logon_find_pwd),
							R.color.white, R.color.login_tab_select_line,
							forgetPwdOnClick);
				}
			} else {
				showToast(failMsg);
			}
			// The password is cleared for every 1009 failure, whichever message was shown.
			passwordView.setPassword("");
			break;
		// The no-network toast goes through the handler under MSG_NO_NETWOK.
		case 1010:
			failCode = failInfo.getString("loginFailErrorcode");
			failMsg = getString(R.string.myebuy_network_withoutnet);
			if (handler != null) {
				handler.sendEmptyMessage(MSG_NO_NETWOK);
			}
			break;
		case 1011:
		case 1012:
			showToast(getString(R.string.myebuy_act_register_error_13));
			failCode = "login_error";
			failMsg = getString(R.string.myebuy_act_register_error_13);
			break;
		case 1013:
			showToast(getString(R.string.login_act_logon_error_hk));
			failCode = "hkaccount";
			failMsg = getString(R.string.login_act_logon_error_hk);
			break;
		// Unlisted types map the Bundle's error code to a message; with no code the no-network
		// text is reported, and this branch shows nothing itself.
		default:
			failCode = failInfo.getString("loginFailErrorcode");
			if (!TextUtils.isEmpty(failCode)) {
				failMsg = getLoginErrorMessage(failCode);
			} else {
				failMsg = getString(R.string.myebuy_network_withoutnet);
			}
			break;
		}
		// Reporting happens for every type, followed by a fresh verify check.
		reportLoginFailure(failCode, failMsg);
		checkAccountVerifyNeeded();
	}

	/**
	 * Posts the text to the handler as MSG_TOAST so it shows on the main thread; after onDestroy
	 * the handler is null and the text is dropped.
	 */
	private void showToast(String msg) {
		if (PatchProxy.proxy(new Object[] { msg }, this, changeQuickRedirect, false,
				2263, new Class[] { String.class }, Void.TYPE).isSupported) {
			return;
		}
		if (handler != null) {
			Message message = new Message();
			message.what = MSG_TOAST;
			message.obj = msg;
			handler.sendMessage(message);
		}
	}

	/**
	 * Builds the lock page URL from the snapshot id and offers it through the retry dialog rather
	 * than opening it directly.
	 */
	private void openAccountLockPage(Bundle failInfo) {
		if (PatchProxy.proxy(new Object[] { failInfo }, this, changeQuickRedirect, false, 2264, new Class[] { Bundle.class }, Void.TYPE).isSupported) {
			return;
		}
		String ACCOUNT_LOCK_URL = SuningUrl.AQ_SUNING_COM + "asc/wap/lockaccount/show_1.do?ticket=";
		String lockUrl = ACCOUNT_LOCK_URL + failInfo.getString("loginFailSnapshotId");
		showRetryLoginDialog(lockUrl);
	}

	/**
	 * Appends the snapshot id to the suspicious-login page and opens it in BrowserLauncher.
	 */
	private void openSuspiciousLoginPage(Bundle failInfo) {
		if (PatchProxy.proxy(new Object[] { failInfo }, this, changeQuickRedirect, false, 2265, new Class[] { Bundle.class }, Void.TYPE).isSupported) {
			return;
		}
		String SUSPICIOUSLOGIN_URL = SuningUrl.AQ_SUNING_COM + "asc/wap/loginpro/getinfo.do?ticket=";
		String highRickUrl = SUSPICIOUSLOGIN_URL + failInfo.getString("loginFailSnapshotId");
		openUrl(highRickUrl);
	}

	/**
	 * Appends the snapshot id to the malicious-registration page and opens it in BrowserLauncher.
	 */
	private void openMaliciousRegisterPage(Bundle failInfo) {
		if (PatchProxy.proxy(new Object[] { failInfo }, this, changeQuickRedirect, false, 2266, new Class[] { Bundle.class }, Void.TYPE).isSupported) {
			return;
		}
		String MALICOUSREGISTERN_URL = SuningUrl.AQ_SUNING_COM + "asc/wap/maliciousreg/getinfo_1.do?ticket=";
		String highRickUrl = MALICOUSREGISTERN_URL + failInfo.getString("loginFailSnapshotId");
		openUrl(highRickUrl);
	}

	/**
	 * Appends the snapshot id to the high-risk page and opens it in BrowserLauncher.
	 */
	private void openHighRiskPage(Bundle failInfo) {
		if (PatchProxy.proxy(new Object[] { failInfo }, this, changeQuickRedirect, false, 2267, new Class[] { Bundle.class }, Void.TYPE).isSupported) {
			return;
		}
		String userTicket = failInfo.getString("loginFailSnapshotId");
		String HIGHRISK_URL = SuningUrl.AQ_SUNING_COM + "asc/wap/highrisk/getinfo_1.do?ticket=";
		String highRiskUrl = HIGHRISK_URL + userTicket;
		openUrl(highRiskUrl);
	}

	/**
	 * Maps server error codes case-insensitively to local strings. Codes not listed, including
	 * null, get the generic string, so its own branches never return null. The account-not-found
	 * codes also clear a non-empty password.
	 */
	private String getLoginErrorMessage(String errorCode) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { errorCode }, this, changeQuickRedirect, false, 2268, new Class[] { String.class }, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}

		String errorMessage;
		if ("E4700A40".equalsIgnoreCase(errorCode)) {
			errorMessage = getString(R.string.login_act_register_error_35);
		} else if ("E4700440".equalsIgnoreCase(errorCode)
				|| "E4700456".equalsIgnoreCase(errorCode)
				|| "E4700A37".equalsIgnoreCase(errorCode)) {
			errorMessage = getString(R.string.login_act_logon_error_21);
			if ((passwordView != null) && (passwordView.getPassword().length() > 0)) {
				passwordView.setPassword("");
			}
		} else if ("E4700451".equalsIgnoreCase(errorCode)) {
			errorMessage = getString(R.string.login_act_logon_error_3);
		} else if ("E4700464".equalsIgnoreCase(errorCode)) {
			errorMessage = getString(R.string.login_act_logon_error_5);
		} else if ("E4700480".equalsIgnoreCase(errorCode)
				|| "E4700487".equalsIgnoreCase(errorCode)) {
			errorMessage = getString(R.string.login_act_logon_error_6);
		} else if ("E4700000".equalsIgnoreCase(errorCode)
				|| "E4700013".equalsIgnoreCase(errorCode)) {
			errorMessage = getString(R.string.login_act_logon_error_7);
		} else if ("E4700450".equalsIgnoreCase(errorCode)) {
			errorMessage = getString(R.string.login_act_logon_error_8);
		} else if ("E4700443".equalsIgnoreCase(errorCode)) {
			errorMessage = getString(R.string.login_act_logon_error_9);
		} else if ("serviceNotAvailable".equalsIgnoreCase(errorCode)) {
			errorMessage = getString(R.string.login_act_logon_error_11);
		} else if ("badPassword.msg1".equalsIgnoreCase(errorCode)
				|| "E4700B02".equalsIgnoreCase(errorCode)) {
			errorMessage = getString(R.string.login_act_logon_error_4);
		} else if ("badPassword.msg2".equalsIgnoreCase(errorCode)) {
			errorMessage = getString(R.string.login_act_logon_error_12);
		} else if ("badVerifyCode".equalsIgnoreCase(errorCode)
				|| "needVerifyCode".equalsIgnoreCase(errorCode)) {
			errorMessage = getString(R.string.login_act_logon_error_13);
		} else if ("lockedByManual".equalsIgnoreCase(errorCode)) {
			errorMessage = getString(R.string.login_act_logon_error_14);
		} else if ("lockedBySystem".equalsIgnoreCase(errorCode)) {
			errorMessage = getString(R.string.login_act_logon_error_19);
		} else if ("unsupportedCredentials".equalsIgnoreCase(errorCode)) {
			errorMessage = getString(R.string.login_act_logon_error_11);
		} else if ("uncategorized".equalsIgnoreCase(errorCode)) {
			errorMessage = getString(R.string.login_act_logon_error_15);
		} else if ("badPwdOfNotBindingMemberCard.msg1".equalsIgnoreCase(errorCode)) {
			errorMessage = getString(R.string.login_act_logon_error_16);
		} else if ("badPwdOfNotBindingMemberCard.msg2".equalsIgnoreCase(errorCode)) {
			errorMessage = getString(R.string.login_act_logon_error_17);
		} else if ("sopSuspiciousLogin".equalsIgnoreCase(errorCode)
				|| "sopSuspectedHighRiskAccount".equalsIgnoreCase(errorCode)) {
			errorMessage = getString(R.string.login_act_logon_error_25);
		} else if ("noAliasName".equalsIgnoreCase(errorCode)) {
			errorMessage = getString(R.string.login_act_logon_error_27);
		} else if ("hkAccountNotAvailable".equalsIgnoreCase(errorCode)) {
			errorMessage = getString(R.string.login_act_logon_error_hk);
		} else {
			errorMessage = getString(R.string.login_flight_info_pay_error);
		}
		return errorMessage;
	}

	/**
	 * Hides the SMS code keyboard so it does not stay open over the next screen.
	 */
	@Override
	public void onPause() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2269, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onPause();
		if (phoneVerifyCode != null) {
			phoneVerifyCode.hideKeyboard();
		}
	}

	/**
	 * Frees the gif, drops the entry listener and the handler after removing its pending messages
	 * so none runs later, releases the Tencent instance, and dismisses any dropdown or popup still
	 * showing so no window outlives the activity.
	 */
	@Override
	public void onDestroy() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2270, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onDestroy();
		if (dialingIcon != null) {
			dialingIcon.clear();
		}
		unionClickListener = null;
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		tencentApi = null;
		if ((accountView.getAccountInput() != null)
				&& (accountView.getAccountInput().isPopupShowing())) {
			accountView.getAccountInput().dismissDropDown();
		}
		if ((phoneAccountView.getAccountInput() != null)
				&& (phoneAccountView.getAccountInput().isPopupShowing())) {
			phoneAccountView.getAccountInput().dismissDropDown();
		}
		if ((accountPopup != null) && accountPopup.isShowing()) {
			accountPopup.dismiss();
		}
		if ((phonePopup != null) && phonePopup.isShowing()) {
			phonePopup.dismiss();
		}
	}

	/**
	 * Routes a reused screen by the "sourceFlag" extra. "1002" and "1003" are treated like a
	 * registration return, including the one-time RegisterLoginActivity start. "1001", "1005" and
	 * "1006" fill the account tab. "1004" fills the phone tab. An empty flag does nothing.
	 */
	@Override
	public void onNewIntent(Intent intent) {
		if (PatchProxy.proxy(new Object[] { intent }, this, changeQuickRedirect, false, 2271, new Class[] { Intent.class }, Void.TYPE).isSupported) {
			return;
		}
		super.onNewIntent(intent);
		String sourceFlag = intent.getStringExtra("sourceFlag");
		if (!TextUtils.isEmpty(sourceFlag)) {
			StatisticsTools.setClickEvent("1030220");
			StatisticsTools.setSPMClick("103", "2", "1030220", null, null);
			if ("1002".equals(sourceFlag) || "1003".equals(sourceFlag)) {
				registeredFlow = true;
				handleLoginIntent(intent);
				if (registeredFlow && !registerLoginOpened && !toRegisterOnStart) {
					Intent regIntent = new Intent(this, RegisterLoginActivity.class);
					regIntent.putExtra("eppUrl", eppUrl);

					regIntent.putExtra("eppNewUrl", eppNewUrl);
					regIntent.putExtra("eppToken", eppToken);
					startActivity(regIntent);
					registerLoginOpened = true;
				}
			} else if ("1001".equals(sourceFlag)) {
				fillAccountFromIntent(intent);
			} else if ("1004".equals(sourceFlag)) {
				String loginAccount = intent.getStringExtra("phone");
				if (!TextUtils.isEmpty(loginAccount)) {
					phoneAccountView.setAccount(loginAccount);
					switchLoginTab(false);
				}
			} else if ("1005".equals(sourceFlag)) {
				fillAccountFromIntent(intent);
			} else if ("1006".equals(sourceFlag)) {
				fillAccountFromIntent(intent);
			}
		}
	}

	/**
	 * Fills the account input and shows the account tab only when the "account" extra is
	 * non-empty.
	 */
	private void fillAccountFromIntent(Intent intent) {
		if (PatchProxy.proxy(new Object[] { intent }, this, changeQuickRedirect, false, 2272, new Class[] { Intent.class }, Void.TYPE).isSupported) {
			return;
		}
		String loginAccount = intent.getStringExtra("account");
		if (!TextUtils.isEmpty(loginAccount)) {
			accountView.setAccount(loginAccount);
			switchLoginTab(true);
		}
	}

	/**
	 * Marks the start of a password login using uptimeMillis; for example, a start at 1000 and a
	 * success at 3500 reports 2500.
	 */
	private void recordLoginStart() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2273, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		loginStartTime = SystemClock.uptimeMillis();
		LoginStatistics.onLoginStart(getString(R.string.login_b_nb_accpsw_login), getClass().getName());
	}

	/**
	 * Reports the password login's elapsed time since recordLoginStart along with the login
	 * endpoint.
	 */
	private void reportLoginSuccess() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2274, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		long timeCost = SystemClock.uptimeMillis() - loginStartTime;
		LoginStatistics.onLoginSuccess(getString(R.string.login_b_nb_accpsw_login), this,
				SuningUrl.PASSPORT_SUNING_COM + "ids/login", String.valueOf(timeCost), null);
	}

	/**
	 * An empty code becomes "unknowing_error" and empty text a fallback string; the code is
	 * prefixed, so "lockedBySelf" is reported as "Login-zmdl-20001_lockedBySelf".
	 */
	private void reportLoginFailure(String failCode, String failText) {
		if (PatchProxy.proxy(new Object[] { failCode, failText }, this, changeQuickRedirect, false, 2275, new Class[] { String.class, String.class }, Void.TYPE).isSupported) {
			return;
		}
		String errorCode = TextUtils.isEmpty(failCode) ? "unknowing_error" : failCode;
		String errorText = TextUtils.isEmpty(failText) ? getString(R.string.myebuy_new_bps_data_null) : failText;
		LoginStatistics.onLoginFailure(getString(R.string.login_b_nb_accpsw_login), this,
				SuningUrl.PASSPORT_SUNING_COM + "ids/login",
				"Login-zmdl-20001_" + errorCode, errorText, null);
	}

	/**
	 * Receives the QQ SDK's answer from Tencent.login and from onActivityResult. Completion leads
	 * to the token exchange, gated by a confirm dialog outside production; error and cancel only
	 * hide the loading view.
	 */
	private class TencentLoginListener implements IUiListener {
		public static ChangeQuickRedirect changeQuickRedirect;

		@Override
		public void onComplete(final Object response) {
			if (PatchProxy.proxy(new Object[] { response }, this, changeQuickRedirect, false, 2329, new Class[] { Object.class }, Void.TYPE).isSupported) {
				return;
			}
			if ("prd".equals(SuningUrl.ENVIRONMENT)) {
				loginWithQqToken(response);
			} else {
				View.OnClickListener dlgListener = new View.OnClickListener() {
					public static ChangeQuickRedirect changeQuickRedirect;

					@Override
					public void onClick(View view) {
						if (!PatchProxy.proxy(new Object[] { view }, this, changeQuickRedirect,
								false, 2332, new Class[] { View.class }, Void.TYPE)
								.isSupported) {
							loginWithQqToken(response);
						}
					}
				};
				CustomDialog.Builder builder = new CustomDialog.Builder()
						.setMessage(response.toString()).setRightButton(getString(R.string.myebuy_pub_confirm),
								dlgListener);
				builder.setCancelable(false);
				showDialog(builder.create());
			}
		}

		@Override
		public void onError(UiError uiError) {
			if (PatchProxy.proxy(new Object[] { uiError }, this, changeQuickRedirect, false, 2330, new Class[] { UiError.class }, Void.TYPE).isSupported) {
				return;
			}
			hideLoadingView();
		}

		@Override
		public void onCancel() {
			if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2331, new Class[0], Void.TYPE).isSupported) {
				return;
			}
			hideLoadingView();
		}
	}
}
