/*
 * Shows a password entry dialog whose confirm button is enabled only once at least six characters
 * have been typed. One shared instance lives in a static field. getInstance creates it, showDialog
 * removes any fragment under the same tag and adds it, and dismissDialog closes it, clears the
 * typed text and drops the static button listeners. Listeners are set through static setters
 * before showing and are attached in onResume.
 */
package com.mivaro.epa.ui.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.ui.R;

/**
 * 普通密码新样式输入对话框
 **/
public class NormalPwdNewStyleConfirmDialog extends DialogFragment {
	private static final String TAG = NormalPwdNewStyleConfirmDialog.class
			.getSimpleName();
	/**
	 * Shared instance. It is not reset on dismiss, so getInstance keeps returning the same
	 * fragment. onCreateView repoints it to whichever instance built its view.
	 */
	private static NormalPwdNewStyleConfirmDialog dialog;
	private ImageView cancle;
	private Button confirm;
	private EditText normalPwdEditText;
	private static View.OnClickListener cancelBtnListener;
	private static View.OnClickListener confirmBtnListener;

	public NormalPwdNewStyleConfirmDialog() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		dialog = this;
		View v = inflater.inflate(
				R.layout.customui_dialog_normal_pwd_new_style_confirm,
				container, false);
		normalPwdEditText = (EditText) v
				.findViewById(R.id.normal_pwd_verify_edit);
		cancle = (ImageView) v.findViewById(R.id.close);
		confirm = (Button) v.findViewById(R.id.dialog_confirm);
		normalPwdEditText.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
		
			// Worked case: with 5 characters, confirm stays disabled in the disabled colour.
			// Typing the 6th character enables it and switches to the enabled colour.
			public void afterTextChanged(Editable s) {
			if(s.length()>= 6){
				confirm.setEnabled(true);
				confirm.setTextColor(Color.parseColor("#228fff"));
				}else {
					confirm.setEnabled(false);
					confirm.setTextColor(Color.parseColor("#cccccc"));
				}
			}
		});
		return v;
	}

	public static NormalPwdNewStyleConfirmDialog getInstance() {
		if (dialog == null) {
			dialog = new NormalPwdNewStyleConfirmDialog();
			dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog_Fullscreen);
			dialog.setCancelable(true);
			if (dialog.getDialog() != null) {
				dialog.getDialog().setCanceledOnTouchOutside(true);
			}
		}
		return dialog;
	}

	/**
	 * 显示当前dialog
	 * 
	 * @param fm
	 *            FragmentManager
	 */
	public NormalPwdNewStyleConfirmDialog showDialog(FragmentManager fm) {
		// Adds the static instance, not necessarily this one, under TAG after removing a stale
		// copy. commitAllowingStateLoss avoids an exception once the host's state has been saved.
		checkOld(fm);
		if (null != dialog)
			dialog.setCancelable(true);
		FragmentTransaction ft = fm.beginTransaction();
		ft.add(dialog, TAG);
		ft.commitAllowingStateLoss();
		return dialog;
	}

	private static void checkOld(FragmentManager fm) {
		NormalPwdNewStyleConfirmDialog tempDialog = null;
		try {
			// Pending transactions are flushed so that a just-added copy is found. An
			// IllegalStateException here is ignored and showing continues.
			fm.executePendingTransactions();
			tempDialog = (NormalPwdNewStyleConfirmDialog) fm.findFragmentByTag(TAG);
			FragmentTransaction ft = null;
			if (null != tempDialog) {
				ft = fm.beginTransaction();
			}
			if (ft != null) {
				ft.remove(tempDialog).commitAllowingStateLoss();
			}
		} catch (IllegalStateException e) {
		}
	}

	/**
	 * 关闭对话框
	 */
	public static void dismissDialog() {
		if (null != dialog) {
			dialog.dismissAllowingStateLoss();
			// The text is cleared so the next show starts empty, since the same instance is
			// reused.
			if (dialog.normalPwdEditText != null)
				dialog.normalPwdEditText.setText("");
		}
		// 处理资源释放工作
		if (cancelBtnListener != null)
			cancelBtnListener = null;

		if (confirmBtnListener != null)
			confirmBtnListener = null;
	}

	@Override
	public void onResume() {
		// Listeners are attached here rather than in onCreateView, so ones set after the view
		// exists still take effect on resume. The close icon defaults to dismissDialog, while
		// confirm has no default handler.
		if (null != cancelBtnListener) {
			cancle.setOnClickListener(cancelBtnListener);
		} else {
			cancle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismissDialog();
				}
			});
		}

		if (null != confirmBtnListener) {
			confirm.setOnClickListener(confirmBtnListener);
		}

		new SoftKeyboardShowTimer(300L, 100L, normalPwdEditText).start();

		super.onResume();
	}

	public static void setCancelBtnListener(View.OnClickListener cancelBtnListener) {
		NormalPwdNewStyleConfirmDialog.cancelBtnListener = cancelBtnListener;
	}

	public static void setConfirmBtnListener(View.OnClickListener confirmBtnListener) {
		NormalPwdNewStyleConfirmDialog.confirmBtnListener = confirmBtnListener;
	}

	/**
	 * Returns the raw typed text. It only works while the view exists, because normalPwdEditText
	 * is assigned in onCreateView.
	 */
	public String getPassWord() {
		return normalPwdEditText.getEditableText().toString();
	}
}
