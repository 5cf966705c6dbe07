/*
 * Base fragment for plugin pages that mirrors the activity's login check and forwards tracking
 * data to its host. Its Handler comes from setMessageHandler, called by the activity's
 * replaceFragment or addFragment; page names go out as what 9999 and statistics as what 9998, and
 * without a handler these calls do nothing. Login checks share LoginController's static flags with
 * EPAPluginBaseActivity, choose a loading dialog depending on whether a login is already running,
 * and post a LoginStatusEvent when external login fails.
 */
package com.mivaro;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.epa_plugin.EPAFusionProxy;
import com.mivaro.epa_plugin.EPAFusionState;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.home.event.LoginStatusEvent;
import com.mivaro.epa_plugin.login2.LoginController;
import com.mivaro.epa_plugin.utils.custom_view.DeviceInfoHelper;
import com.mivaro.epa_plugin.utils.custom_view.HintDialog;
import com.mivaro.epa_plugin.utils.custom_view.LoadingDialog2;
import com.mivaro.epa_plugin.utils.custom_view.LoadingDialog3;
import com.mivaro.epa_plugin.webview.EfwProxy;
import com.mivaro.mobile.epa.kits.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

public class EPAPluginBaseFragment extends Fragment {
	private Handler messageHandler;
	protected final int pageType = 1;
	/**
	 * Set in onCreate and null before it; openWebPage depends on it.
	 */
	public Activity hostActivity;
	public LoginController loginController;

	public EPAPluginBaseFragment() {
		super();
		// The singleton is taken at construction, so it is available even before the fragment is
		// attached.
		loginController = LoginController.getInstance();
	}

	public void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate; getActivity already returns the host here because a fragment
		// is attached before onCreate runs.
		hostActivity = getActivity();
		super.onCreate(savedInstanceState);
	}

	public void retryLoginCheck() {
		checkLoginState();
	}

	//检测登录状态
	private void checkLoginState() {
		// As in the activity, clearing the flag first leaves only the shared static loginPending
		// flag to decide whether a new attempt starts.
		LoginController.trustLoginSuccess = false;
		if (DeviceInfoHelper.isAvailable()) {

			// LoadingDialog2 is shown when LoginController reports a login already running,
			// LoadingDialog3 otherwise.
			if (!LoginController.loginPending && !LoginController.trustLoginSuccess) {
				LoginController.loginPending = true;
				//显示waitingDialog
				if (LoginController.loginRunning) {
					LoadingDialog2.getInstance().show(getActivity());
				} else {
					LoadingDialog3.getInstance().show(getActivity());
				}
				loginController.startTrustLogin(getActivity());
			}

		} else { //未登录，调用外部登录
			EPAFusionState.getFusionListener().callExternalLogin(new EPAFusionProxy.EPAExternalLoginListener() {
				@Override
				public void externalLoginResult(boolean isSuccess) {
					if (isSuccess) {
						retryLoginCheck();
					} else {
						// A failed external login is broadcast as a LoginStatusEvent with code 0
						// for any subscriber; the activity's version of this check posts nothing.
						EventBus.getDefault().post(new LoginStatusEvent(0, "msg_login_fail"));
					}
				}
			});
		}
	}

	public void addLoginListener(LoginController.LoginListener2 listener) {
		LoginController.getInstance().addLoginListener(listener);// 注册为全局监听者
	}

	/**
	 * Consumes clicks on a mask view so they do not reach the views behind it; the listener only
	 * logs.
	 */
	public void interceptClicks(View mMaskLayer) {
		mMaskLayer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				LogUtils.d("onClick intercepted");
			}
		});
	}

	/**
	 * Passes on this fragment's handler so nested plugin fragments report to the same activity; if
	 * this fragment has none, the child gets null and its messages are dropped.
	 */
	public void replaceFragment(Fragment fragment, String tag, boolean addBackStack, int containerViewId) {
		if (fragment instanceof EPAPluginBaseFragment) {
			((EPAPluginBaseFragment) fragment).setMessageHandler(messageHandler);
		}
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.replace(containerViewId, fragment, tag);
		if (addBackStack) {
			transaction.addToBackStack(null);
		}
		transaction.commitAllowingStateLoss();
	}

	public void setTitleWithBack(final String titleText) {
		setTitleBar(titleText, new OnClickListener() {

			@Override
			public void onClick(View v) {
				goBack();
			}
		});
	}

	/**
	 * Looks the views up in the host activity, not in this fragment's view, so the fragment must
	 * be attached and the activity layout must contain title and back_icon.
	 */
	public void setTitleBar(String title, OnClickListener backIconClickListener) {
		TextView titleTV = (TextView) getActivity().findViewById(R.id.title);
		titleTV.setText(title);
		ImageView backIcon = (ImageView) getActivity().findViewById(R.id.back_icon);
		backIcon.setOnClickListener(backIconClickListener);
	}

	public void setMessageHandler(Handler handler) {
		this.messageHandler = handler;
	}

	/**
	 * The handler is created in the activity's onCreate on the main thread, so the message is
	 * handled there.
	 */
	public void sendPageName(String pageName) {
		if (null != messageHandler) {
			Message msg = Message.obtain();
			msg.what = 9999;
			msg.obj = pageName;
			messageHandler.sendMessage(msg);
		}
	}

	public void sendStatisticsData(String secondField) {
		if (null != messageHandler) {
			Message msg = Message.obtain();
			msg.what = 9998;
			msg.obj = secondField;
			messageHandler.sendMessage(msg);
		}
	}

	/**
	 * Delegates to the activity, whose back logic decides between popping a fragment and
	 * finishing.
	 */
	public void goBack() {
		getActivity().onBackPressed();
	}


	/**
	 * Runs the listener at once after a successful trust login; otherwise it registers the
	 * listener globally and starts a check, which logs each branch.
	 */
	public void checkLoginThen(LoginController.LoginListener2 listener) {
		LogUtils.d("SnfPlugin >> EPAPluginBaseFragment.eventAfterLogin", "外部登录状态检查流程");
		if (LoginController.trustLoginSuccess) {
			LogUtils.d("SnfPlugin >> EPAPluginBaseFragment.eventAfterLogin", "LoginController.isEPALogin true 已有登陆状态");
			listener.onLogin(true);
		} else {
			LogUtils.d("SnfPlugin >> EPAPluginBaseFragment.eventAfterLogin", "LoginController.isEPALogin false 没有登陆状态");
			LoginController.getInstance().addLoginListener(listener);
			retryLoginCheck();
		}
	}

	public void launchActivity(Intent intent) {
		getActivity().startActivity(intent);
	}

	/**
	 * Started from the activity, so the result goes to the activity's onActivityResult, not to
	 * this fragment's.
	 */
	public void launchActivityForResult(Intent intent, int requestCode) {
		getActivity().startActivityForResult(intent, requestCode);
	}

	public void openWebPage(String url) {
		EfwProxy.Companion.start(hostActivity, url);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (grantResults.length < 1) {
			return;
		}
		String noPermissionTip = "无法获取手机信息";
		// The literal 1 equals the activity's phoneInfoRequestCode; the fragment has no location
		// branch.
		if (requestCode == 1) {  //获取手机信息回调
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				retryLoginCheck();
			} else {
				HintDialog.showDialogWithTitle("请在系统应用权限设置中，允许使用“获取手机信息”的权限", "取消", "去设置", new OnClickListener() {

					@Override
					public void onClick(View v) {
						HintDialog.dismissHint();
						LoginController.getInstance().notifyLoginListeners(false);
					}
				}, new OnClickListener() {

					@Override
					public void onClick(View v) {
						HintDialog.dismissHint();
						Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
								Uri.fromParts("package", getActivity().getPackageName(), null));
						// Started from the fragment, so the 1313 result comes back to this
						// fragment's onActivityResult.
						startActivityForResult(intent, 1313);
						LoginController.getInstance().notifyLoginListeners(false);
					}
				}, getFragmentManager(), false, noPermissionTip);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1313 && DeviceInfoHelper.isAvailable()) {
			retryLoginCheck();
		}
	}

}
