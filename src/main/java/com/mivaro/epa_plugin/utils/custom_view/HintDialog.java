/*
 * Shows a one- or two-button hint dialog. Callers put texts and colors into a Bundle under fixed
 * keys and store click listeners in static fields; showHint then removes any earlier
 * "my_hint_dialog" fragment and adds a new instance with that Bundle as its arguments. When the
 * view is created, bindViews reads the arguments, shows or hides the title and each button
 * depending on whether its text is empty, binds the stored listeners and then nulls them, so each
 * listener serves only one dialog. When the right text equals one of the two auth hint strings,
 * button clicks also send a statistics event.
 */
package com.mivaro.epa_plugin.utils.custom_view;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.utils.Logger;

public class HintDialog extends DialogFragment {
	/**
	 * The most recently shown dialog; dismissHint closes only this one.
	 */
	private static HintDialog instance;
	private static View.OnClickListener rightListener;
	private static View.OnClickListener leftListener;
	/**
	 * Static copies used by the auth-tracking wrappers, which read them at click time, after
	 * leftListener and rightListener have already been nulled.
	 */
	private static View.OnClickListener leftAutoListener;
	private static View.OnClickListener rightAutoListener;
	/**
	 * Reassigned on each bind to the views of the most recently created dialog.
	 */
	private static TextView titleTextView;
	private static Button leftButton;
	private static Button rightButton;


	/**
	 * hint弹框消失
	 */
	public static void dismissHint() {
		if (instance != null) {
			instance.dismissAllowingStateLoss();
		}
	}

	public static void putContent(Bundle bundle, String contentKey) {
		bundle.putString("content", contentKey);
	}

	public static void putLeftText(Bundle bundle, String textKey) {
		bundle.putString("leftBtnTxt", textKey);
	}

	public static void putRightText(Bundle bundle, String textKey) {
		bundle.putString("rightBtnTxt", textKey);
	}
	public static void putLeftColor(Bundle bundle, int textKey) {
		bundle.putInt("leftBtnColor", textKey);
	}

	public static void putRightColor(Bundle bundle, int textKey) {
		bundle.putInt("rightBtnColor", textKey);
	}
	public static void putTitle(Bundle bundle, String textKey) {
		bundle.putString("title", textKey);
	}

	/**
	 * Consumed by the next bindViews, which clears it after binding, so it must be set before
	 * showHint.
	 */
	public static void setLeftListener(View.OnClickListener l) {
		leftListener = l;
	}

	public static void setRightListener(View.OnClickListener l) {
		rightListener = l;
	}

	/**
	 * hint弹框展现
	 *
	 * @param fragmentManager
	 * @param bundle
	 */
	public static HintDialog showHint(FragmentManager fragmentManager,
			Bundle bundle, boolean cancelable) {

		// 检测是否已经存在相同的dialog
		HintDialog dialog = null;

		try {
			// Same replace-by-tag sequence as the other dialogs: pending transactions are flushed,
			// any existing fragment with the tag is removed, and a failure is only logged.
			fragmentManager.executePendingTransactions();
			dialog = (HintDialog) fragmentManager.findFragmentByTag("my_hint_dialog");

			FragmentTransaction ft = null;
			if (dialog != null) {
				ft = fragmentManager.beginTransaction();
			}

			if (ft != null) {
				ft.remove(dialog).commitAllowingStateLoss();
			}
		} catch (IllegalStateException e) {
			Logger.warn(
					"Double remove of error dialog fragment: " + dialog);
		}

		// Unlike ConfirmDialog2, a fresh fragment is created on every show.
		instance = createInstance();

		instance.setArguments(bundle);
		instance.show(fragmentManager, "my_hint_dialog");
		// Called after show; the add commits asynchronously, and setCancelable also updates an
		// existing dialog, so the flag takes effect either way.
		instance.setCancelable(cancelable);

		return instance;
	}

	public static HintDialog showHint(FragmentManager fragmentManager,
			Bundle bundle) {

		// This overload is cancelable by default.
		return showHint(fragmentManager, bundle, true);
	}

	@Override
	public void show(FragmentManager manager, String tag) {
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.add(this, tag);
		transaction.commitAllowingStateLoss();
	}

	private static HintDialog createInstance() {
		HintDialog dialog = new HintDialog();
		dialog.setStyle(DialogFragment.STYLE_NO_FRAME,
				R.style.epafusion_customdialog);

		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.epaplugin_dialog_myhint,
				container, false);

		bindViews(rootView);

		return rootView;
	}

	// 绑定控件
	private void bindViews(View rootview) {
		// Arguments must be present; every show helper in this class builds a Bundle.
		Bundle bundle = getArguments();

		String contentTxt = bundle.getString("content");

		final String leftTxt = bundle.getString("leftBtnTxt");
		final String rightTxt = bundle.getString("rightBtnTxt");
		String titleTxt = bundle.getString("title");

		// leftGray defaults to false when absent.
		boolean leftPos = bundle.getBoolean("leftGray", false);

		if (!TextUtils.isEmpty(contentTxt)) {
			TextView contentTextView = (TextView) rootview
					.findViewById(R.id.dialog_myhint_content);

			// 填入内容
			contentTextView.setText(contentTxt);
		}

		leftButton = (Button) rootview.findViewById(R.id.dialog_leftbtn);
		rightButton = (Button) rootview.findViewById(R.id.dialog_rightbtn);
		titleTextView = (TextView) rootview
				.findViewById(R.id.dialog_myhint_title);

		if (!TextUtils.isEmpty(titleTxt)) {
			titleTextView.setText(titleTxt);
			titleTextView.setVisibility(View.VISIBLE);
		} else {
			titleTextView.setVisibility(View.GONE);
		}

		// 有文字时才显示左键
		if (!TextUtils.isEmpty(leftTxt)) {
			leftButton.setText(leftTxt);
			leftButton.setVisibility(View.VISIBLE);
		} else {
			leftButton.setVisibility(View.GONE);
		}

		// Colors are applied only when their keys are present, so absent keys keep the layout
		// colors.
		if (bundle.containsKey("leftBtnColor")) {
			leftButton.setTextColor(bundle.getInt("leftBtnColor"));
		}

		if (bundle.containsKey("rightBtnColor")) {
			rightButton.setTextColor(bundle.getInt("rightBtnColor"));
		}

		// 如果设置左键监听，则绑定左键事件
		if (null != leftListener) {
			// Auth tracking is keyed on the right button's text, even for the left button; with a
			// matching text, a left click logs sn600001 and then runs the caller's listener.
			if (getString(R.string.toauth_hint1).equals(rightTxt) || getString(R.string.toauth_hint2).equals(rightTxt)) {// 去认证埋点
				leftAutoListener = leftListener;
				leftButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DeviceInfoHelper.logClickEvent(getResources()
								.getString(R.string.sn600001));
						leftAutoListener.onClick(leftButton);
					}
				});
			} else {
				leftAutoListener = null;
				leftButton.setOnClickListener(leftListener);
			}

		} else {
			// Without a listener, the left button dismisses the dialog, first logging the same
			// auth event when the right text matches.
			leftButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (getString(R.string.toauth_hint1).equals(rightTxt) || getString(R.string.toauth_hint2).equals(rightTxt)) {// 去认证埋点
						DeviceInfoHelper.logClickEvent(getResources()
								.getString(R.string.sn600001));

					}
					dismissHint();
				}
			});
		}
		// 用完后置空
		leftListener = null;
		if (leftPos) {
			leftButton.setTextColor(Color
					.parseColor(""));
		}
		if (!TextUtils.isEmpty(rightTxt)) {
			rightButton.setText(rightTxt);
			rightButton.setVisibility(View.VISIBLE);
		} else {
			rightButton.setVisibility(View.GONE);
		}

		// 只显示一个按键
		if (leftButton.getVisibility() == View.GONE) {
			// When one button is hidden, the remaining one gets the single-button background; the
			// left check comes first, so if both are hidden the right one is styled.
			rightButton.setBackgroundResource(R.drawable.epaplugin_dialog_btn);
		} else if (rightButton.getVisibility() == View.GONE) {
			leftButton.setBackgroundResource(R.drawable.epaplugin_dialog_btn);
		}

		// 如果设置右键监听，则绑定右键事件

		if (null != rightListener) {
			// Same tracking rule as the left button, logging sn600002 before running the caller's
			// listener.
			if (getString(R.string.toauth_hint1).equals(rightTxt) || getString(R.string.toauth_hint2).equals(rightTxt)) {// 去认证埋点
				rightAutoListener = rightListener;
				rightButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DeviceInfoHelper.logClickEvent(getResources()
								.getString(R.string.sn600002));
						rightAutoListener.onClick(rightButton);
					}
				});
			} else {
				rightAutoListener = null;
				rightButton.setOnClickListener(rightListener);
			}

		} else {
			// The default right action only dismisses.
			rightButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismissHint();
				}
			});
		}
		// 用完后置空
		rightListener = null;
	}

	/**
	 * Cancelable overload of showDialog.
	 */
	public static void showDialog(String content, String LeftText,
			String rightText, View.OnClickListener leftOnClickListener,
			View.OnClickListener rightOnClickListener,
			FragmentManager mFragmentManager) {
		showDialog(content, LeftText, rightText, leftOnClickListener,
				rightOnClickListener, mFragmentManager, true);
	}

	/**
	 * Fills the Bundle and the listeners, then shows; an empty text hides the matching button.
	 */
	public static void showDialog(String content, String LeftText,
			String rightText, View.OnClickListener leftOnClickListener,
			View.OnClickListener rightOnClickListener,
			FragmentManager mFragmentManager, boolean cancelable) {
		Bundle mBundle = new Bundle();
		putRightText(mBundle, rightText);
		putLeftText(mBundle, LeftText);
		putContent(mBundle, content);
		setRightListener(rightOnClickListener);
		setLeftListener(leftOnClickListener);
		showHint(mFragmentManager, mBundle, cancelable);
	}

	public static void showDialogWithTitle(String content, String LeftText,
			String rightText, View.OnClickListener leftOnClickListener,
			View.OnClickListener rightOnClickListener,
			FragmentManager mFragmentManager, boolean cancelable, String title) {
		Bundle mBundle = new Bundle();
		putRightText(mBundle, rightText);
		putLeftText(mBundle, LeftText);
		putContent(mBundle, content);
		putTitle(mBundle, title);
		setRightListener(rightOnClickListener);
		setLeftListener(leftOnClickListener);
		showHint(mFragmentManager, mBundle, cancelable);
	}

	/**
	 * The right listener comes before the left one in this signature; both are passed on in the
	 * order showDialog expects.
	 */
	public static void showDefaultDialog(FragmentManager mFragmentManager, boolean cancelable, View.OnClickListener rightClickListener, View.OnClickListener leftClickListener) {

		showDialog("", "", "", leftClickListener, rightClickListener, mFragmentManager, cancelable);

	}

	/**
	 * A color of 0 means not set: no key is stored and bindViews keeps the layout color, so 0
	 * itself cannot be chosen.
	 */
	public static void showDialogWithColors(String content, String LeftText,
			String rightText, View.OnClickListener leftOnClickListener,
			View.OnClickListener rightOnClickListener,
			FragmentManager mFragmentManager, boolean cancelable,
			int leftColor, int rightColor) {
		Bundle mBundle = new Bundle();
		putRightText(mBundle, rightText);
		putLeftText(mBundle, LeftText);
		putContent(mBundle, content);
		if (leftColor != 0) {
			putLeftColor(mBundle, leftColor);
		}
		if (rightColor != 0) {
			putRightColor(mBundle, rightColor);
		}
		setRightListener(rightOnClickListener);
		setLeftListener(leftOnClickListener);
		showHint(mFragmentManager, mBundle, cancelable);
	}

}
