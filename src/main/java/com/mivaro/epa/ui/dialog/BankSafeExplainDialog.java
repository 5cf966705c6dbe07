/*
 * Shows a configurable hint dialog with a title, title icon, content text, content image and two
 * button labels. These values travel in the fragment's argument Bundle, while button click
 * listeners are passed through static fields. Callers fill a Bundle with the static setters, or
 * let showMyHintDialog do it. show then removes any dialog under the same tag and adds a fresh
 * one. When the view is created, setDialogStyle reads the Bundle, hides parts that have no text,
 * and consumes the static listeners, clearing them so each show uses only the listeners set just
 * before it.
 */
package com.mivaro.epa.ui.dialog;

import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ui.R;

public class BankSafeExplainDialog extends DialogFragment {
	/**
	 * Latest shown instance, used by dismissDialog. Every call to show replaces it.
	 */
	private static BankSafeExplainDialog mDialog;
	private static final String NAME = "my_hint_dialog";
	private Button leftBtn, rightBtn;
	private ImageView image;
	private TextView title;
	private int imageRes;

	/**
	 * One-shot listeners: they are set before show, then read and reset to null in setDialogStyle.
	 * A null listener means the button just dismisses the dialog.
	 */
	private static View.OnClickListener leftBtnListener;
	private static View.OnClickListener rightBtnListener;

	/**
	 * 关闭dialog
	 */
	public static void dismissDialog() {
		if (null != mDialog) {
			mDialog.dismissAllowingStateLoss();
		}
	}

	/**
	 * The Bundle key names written by these setters must match the ones read back in
	 * setDialogStyle, or the value is silently ignored.
	 */
	public static void setTitle(Bundle bundle, String string) {
		bundle.putString("title", string);
	}

	public static void setTitleImage(Bundle bundle, int drawable) {
		bundle.putInt("titleImage", drawable);
	}

	public static void setContentImage(Bundle bundle, int drawable) {
		bundle.putInt("contentImage", drawable);
	}

	public static void setContent(Bundle bundle, String string) {
		bundle.putString("content", string);
	}

	public static void setLeftBtnTxt(Bundle bundle, String string) {
		bundle.putString("leftBtnTxt", string);
	}

	public static void setRightBtnTxt(Bundle bundle, String string) {
		bundle.putString("rightBtnTxt", string);
	}

	public static void setLeftBtnListener(View.OnClickListener clickListener) {
		leftBtnListener = clickListener;
	}

	public static void setRightBtnListener(View.OnClickListener clickListener) {
		rightBtnListener = clickListener;
	}

	public static BankSafeExplainDialog show(FragmentManager fm, Bundle bundle) {
		return show(fm, bundle, true);
	}

	/**
	 * Pending transactions are flushed so that a just-added dialog is found by tag and removed
	 * before the new one is added. An IllegalStateException during that cleanup is ignored.
	 * Cancelability is applied right after the add has been committed.
	 */
	public static BankSafeExplainDialog show(FragmentManager fm, Bundle bundle,boolean isCancleAble) {
		BankSafeExplainDialog tempDialog = null;
		try {
			fm.executePendingTransactions();
			tempDialog = (BankSafeExplainDialog) fm.findFragmentByTag(NAME);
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
		mDialog.setArguments(bundle);
		mDialog.show(fm,NAME);
		mDialog.setCancelable(isCancleAble);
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

	/**
	 * Uses the given fragment's own FragmentManager and defaults to a cancelable dialog.
	 */
	public static BankSafeExplainDialog show(Fragment fragment, Bundle bundle) {
		return show(fragment.getFragmentManager(), bundle);
	}

	private static BankSafeExplainDialog newInstance() {
		BankSafeExplainDialog result = new BankSafeExplainDialog();
		result.setStyle(DialogFragment.STYLE_NO_FRAME,R.style.epacu_dialog2);
		return result;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.customui_dialog_bank_manager_expalin,container, false);
		setDialogStyle(v);
		return v;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		leftBtn = null;
		rightBtn = null;
		title = null;
		image = null;
	}

	/**
	 * 设置窗口样式
	 * @param v
	 */
	private void setDialogStyle(View v) {
		// Requires the arguments set by show. Missing keys read back as null strings and 0
		// resource ids, which the checks below treat as absent.
		Bundle bundle = getArguments();
		String content = bundle.getString("content");
		String leftBtnTxt = bundle.getString("leftBtnTxt");
		String rightBtnTxt = bundle.getString("rightBtnTxt");
		String titleTxt = bundle.getString("title");
		int titleImage = bundle.getInt("titleImage");
		int contentImage = bundle.getInt("contentImage");
		TextView clause = null;
		// Content text is only set when it is non-empty; otherwise the layout's own text stays.
		if(!TextUtils.isEmpty(content)){
			clause = (TextView) v.findViewById(R.id.dialog_myhint_content);
			clause.setText(content);
		}
		leftBtn = (Button) v.findViewById(R.id.dialog_leftbtn);
		rightBtn = (Button) v.findViewById(R.id.dialog_rightbtn);
		title = (TextView) v.findViewById(R.id.dialog_myhint_title);
		image = (ImageView) v.findViewById(R.id.image_bank_icon);
		if (!TextUtils.isEmpty(titleTxt)) {
			title.setText(titleTxt);
			title.setVisibility(View.VISIBLE);
		} else {
			title.setVisibility(View.GONE);
		}
		// A resource id of 0 means no image was supplied. A non-zero title image is drawn above
		// the title text.
		if(bundle.getInt("titleImage")!=0){
			title.setCompoundDrawablesWithIntrinsicBounds(null, getActivity().getResources().getDrawable(titleImage), null, null);
		}
		if(bundle.getInt("contentImage")!=0){
			image.setImageResource(contentImage);
		}

		// 左侧按钮 Not null
		if (!TextUtils.isEmpty(leftBtnTxt)) {
			leftBtn.setText(leftBtnTxt);
			leftBtn.setVisibility(View.VISIBLE);
		} else {
			leftBtn.setVisibility(View.GONE);
		}
		// 右侧按钮 not null
		if (!TextUtils.isEmpty(rightBtnTxt)) {
			rightBtn.setText(rightBtnTxt);
			rightBtn.setVisibility(View.VISIBLE);
		} else {
			rightBtn.setVisibility(View.GONE);
		}

		// 选择使用 dialog_btn 背景的按钮
		if (leftBtn.getVisibility() == View.GONE
				|| rightBtn.getVisibility() == View.VISIBLE) {
			rightBtn.setBackgroundResource(R.drawable.dialog_btn);
		} else {
			if (leftBtn.getVisibility() == View.VISIBLE
					|| rightBtn.getVisibility() == View.GONE) {
				leftBtn.setBackgroundResource(R.drawable.dialog_btn);
			}
		}

		// Without a caller-supplied listener, the left button simply dismisses this dialog.
		if (null != leftBtnListener) {
			leftBtn.setOnClickListener(leftBtnListener);
		} else {
			leftBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					BankSafeExplainDialog.this.dismissAllowingStateLoss();
				}
			});
		}
		// The listener is cleared after use. A view rebuilt later for the same dialog, or the next
		// dialog shown, falls back to a plain dismiss unless new listeners are set.
		leftBtnListener = null;

		if (null != rightBtnListener) {
			rightBtn.setOnClickListener(rightBtnListener);
		} else {
			rightBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					BankSafeExplainDialog.this.dismissAllowingStateLoss();
				}
			});
		}
		rightBtnListener = null;
	}

	/**
	 * 
	 * @param title        标题
	 * @param contentImage 中间主题图片image
	 * @param content      内容
	 * @param leftBtnTxt   左侧按钮提示
	 * @param rightBtnTxt  右侧按钮提示
	 * @param leftListener 左侧按钮点击事件监听器
	 * @param rightListener 右侧按钮点击事件监听器
	 * @param fm           Fragment Manager
	 */
	public static void showMyHintDialog(String title, int contentImage,
			String content, String leftBtnTxt, String rightBtnTxt,
			View.OnClickListener leftListener, View.OnClickListener rightListener,
			FragmentManager fm) {

		// Listeners go to the static fields and texts go to the Bundle. No title image is put in
		// the Bundle here, so only the title text and the content image can appear. The dialog is
		// always cancelable.
		Bundle bundle = new Bundle();
		BankSafeExplainDialog.setRightBtnTxt(bundle, rightBtnTxt);
		BankSafeExplainDialog.setLeftBtnTxt(bundle, leftBtnTxt);
		BankSafeExplainDialog.setContent(bundle, content);
		BankSafeExplainDialog.setRightBtnListener(rightListener);
		BankSafeExplainDialog.setLeftBtnListener(leftListener);
		BankSafeExplainDialog.setTitle(bundle, title);
		BankSafeExplainDialog.setContentImage(bundle, contentImage);
		BankSafeExplainDialog.show(fm, bundle,true);
	}

	/**
	 * 
	 * @param content      内容
	 * @param leftBtnTxt   左侧按钮提示
	 * @param rightBtnTxt  右侧按钮提示
	 * @param leftListener 左侧按钮点击事件监听器
	 * @param rightListener 右侧按钮点击事件监听器
	 * @param fm           Fragment Manager
	 */
	public static void showMyHintDialog(String content,
			String leftBtnTxt, String rightBtnTxt,
			View.OnClickListener leftListener, View.OnClickListener rightListener,
			FragmentManager fm) {
		// Delegates with cancelable set to true.
		showMyHintDialog(content, leftBtnTxt, rightBtnTxt, leftListener,rightListener, fm, true);
	}

	/**
	 *
	 * @param content      内容
	 * @param leftBtnTxt   左侧按钮提示
	 * @param rightBtnTxt  右侧按钮提示
	 * @param leftListener 左侧按钮点击事件监听器
	 * @param rightListener 右侧按钮点击事件监听器
	 * @param fm           Fragment Manager
	 * @param isCancleAble 是否可以取消
	 */
	public static void showMyHintDialog(String content,
			String leftBtnTxt, String rightBtnTxt,
			View.OnClickListener leftListener, View.OnClickListener rightListener,
			FragmentManager fm,boolean isCancleAble) {
		// Unlike the variant that takes a title, this one puts no title or images in the Bundle,
		// so the title view ends up hidden.
		Bundle bundle = new Bundle();
		BankSafeExplainDialog.setRightBtnTxt(bundle, rightBtnTxt);
		BankSafeExplainDialog.setLeftBtnTxt(bundle, leftBtnTxt);
		BankSafeExplainDialog.setContent(bundle, content);
		BankSafeExplainDialog.setRightBtnListener(rightListener);
		BankSafeExplainDialog.setLeftBtnListener(leftListener);
		BankSafeExplainDialog.show(fm, bundle,isCancleAble);
	}
}
