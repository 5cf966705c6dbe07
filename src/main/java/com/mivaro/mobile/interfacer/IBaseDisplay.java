package com.mivaro.mobile.interfacer;

import android.view.View;

/**
 * Screen-level feedback every host screen implements: loading indicator, toasts, alert messages
 * and confirm/cancel dialogs.
 */
public interface IBaseDisplay {

	void showLoadingView();
	
	/**
	 * The flag is passed through to the implementation; this interface sets no default for the
	 * no-argument form.
	 */
	void showLoadingView(boolean canGiveUp);
	
	void hideLoadingView();
	
	/**
	 * The text is shown as given; despite the parameter name, nothing here applies formatting
	 * arguments.
	 */
	void displayToast(CharSequence format);
	
	void displayToast(int resId);
	
	void showNetworkErrorToast();
	
	boolean isWide();
	
	boolean isWidePhone();
	
	void displayAlertMessag(CharSequence title,CharSequence content,View.OnClickListener clickListener);
	
	void displayAlertMessag(int titleResID);
	
	void displayAlertMessag(CharSequence content);
	
	void displayAlertMessag(CharSequence title,CharSequence content);

	/**
	 *
	 * @param title CharSequence 标题
	 * @param content CharSequence 内容
	 * @param showCheckTips boolean 是否显示tips
	 * @param checkTips CharSequence tips的内容
	 * @param confirmBtnTxtRescId int 确认按钮文案
	 * @param confirmBtnBackgroundRescId int 确认按钮背景
	 * @param confirmBtnClickLis View.OnClickListener 确认点击事件
	 * @param cancelBtnTxtRescId CharSequence 取消按钮文案
	 * @param cancelBtnBackgroundRescId int 取消按钮背景
	 * @param cancelBtnTxtColorRescId int 取消按钮文字颜色
	 * @param cancelBtnClickLis View.OnClickListener 取消点击事件
	 */
	void displayDialog(CharSequence title, CharSequence content,
                       boolean showCheckTips, CharSequence checkTips,
                       int confirmBtnTxtRescId, int confirmBtnBackgroundRescId, View.OnClickListener confirmBtnClickLis,
                       CharSequence cancelBtnTxtRescId, int cancelBtnBackgroundRescId, int cancelBtnTxtColorRescId, View.OnClickListener cancelBtnClickLis);

	/**
	 * Text-only form: no tips flag, no resource ids, and one plain cancel label.
	 */
	void displayDialog(CharSequence title, CharSequence content,CharSequence tips,View.OnClickListener confirmBtnClickLis,CharSequence cancel,View.OnClickListener cancelBtnClickLis);

    /**
     * Text-only form that adds the tips checkbox; button styling stays with the implementation.
     */
    void displayDialog(CharSequence title, CharSequence content, boolean showCheckTips, CharSequence checkTips,
                       View.OnClickListener confirmBtnClickLis, CharSequence cancel, View.OnClickListener cancelBtnClickLis);

    /**
     * Same slots as the eleven-argument form plus two bold flags; here the sixth argument is named
     * as a color id, not a background id.
     */
    void displayDialog(CharSequence title, CharSequence content, boolean showCheckTips, CharSequence checkTips,
                       int confirmBtnTxtRescId, int confirmBtnBTColorId, boolean isConfimTxtBold,
                       View.OnClickListener confirmBtnClickLis, CharSequence cancelBtnTxtRescId, int cancelBtnBackgroundRescId,
                       int cancelBtnTxtColorRescId, boolean isCancelTxtBold, View.OnClickListener cancelBtnClickLis);


}
