/*
 * Shows a fixed explanatory dialog with one dismiss button. The latest instance is kept in a
 * static field so dismissDialog can close it from anywhere. show first removes any fragment
 * already registered under the same tag. It then builds a fresh frameless instance and adds it
 * with a commit that tolerates state loss.
 */
package com.mivaro.epa.ui.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.example.ui.R;

public class BankCardPhoneExplainDialog extends DialogFragment{
	private static BankCardPhoneExplainDialog mDialog;
	private static final String TAG = "explainDialog";
	private Button leftBtn;

	/**
	 * 关闭dialog
	 */
	public static void dismissDialog() {
		if (null != mDialog) {
			mDialog.dismissAllowingStateLoss();
		}
	}

	/**
	 * Pending transactions are flushed first so that a dialog added moments earlier can be found
	 * by tag and removed. An IllegalStateException during that cleanup is swallowed, and a new
	 * dialog is still shown.
	 */
	public static BankCardPhoneExplainDialog show(FragmentManager fm) {
		BankCardPhoneExplainDialog tempDialog = null;
		try {
			fm.executePendingTransactions();
			tempDialog = (BankCardPhoneExplainDialog) fm.findFragmentByTag(TAG);
			FragmentTransaction ft = null;
			if (null != tempDialog) {
				ft = fm.beginTransaction();
			}
			if (ft != null) {
				ft.remove(tempDialog).commitAllowingStateLoss();
			}
		} catch (IllegalStateException e) {
        }
		mDialog = newInstance();
		mDialog.show(fm,TAG);
		return mDialog;
	}

	/**
	 * Adds through commitAllowingStateLoss instead of the inherited show. A call made after the
	 * host has saved its state therefore does not throw.
	 */
	public void show(FragmentManager manager, String tag){
		FragmentTransaction ft = manager.beginTransaction();
		ft.add(this, tag);
		ft.commitAllowingStateLoss();
	}

	private static BankCardPhoneExplainDialog newInstance() {
		BankCardPhoneExplainDialog result = new BankCardPhoneExplainDialog();
		result.setStyle(DialogFragment.STYLE_NO_FRAME,R.style.epacu_dialog2);
		return result;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.customui_dialog_bankcard_phone_explain,container, false);
		leftBtn = (Button) v.findViewById(R.id.dialog_rightbtn);
        leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissAllowingStateLoss();
			}
		});
		return v;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Drops the button reference once the view is gone, because the fragment object can
		// outlive its view.
		leftBtn = null;
	}
}
