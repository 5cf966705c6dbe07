/*
 * Date picker dialog that hides one of its three spinners so only two date fields show, and keeps
 * the title formatted to match. The constructor fixes the mode to YEAR_MONTH and sets the first
 * title, and each date change re-formats it. Hiding happens only in show, once the view tree
 * exists. On API 11 and up, NumberPickers are told apart by their maximum value; below that, the
 * child whose index is mType is hidden.
 */
package com.mivaro.mobile.paysdk.pay.qpayfirst;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Build;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

public class CustomDatePickerDialog extends DatePickerDialog {

	public static final int MONTH_DAY = 0;//只显示月日
	public static final int YEAR_DAY = 1;//只显示年日
	public static final int YEAR_MONTH = 2;//只显示年月
	/**
	 * Reused by updateTitle to turn year, month and day into milliseconds; only those three fields
	 * are set, so the time of day stays from construction.
	 */
	private final Calendar mCalendar = Calendar.getInstance();
	/**
	 * Holds one of the three constants. Below API 11 it is also the index of the child hidden in
	 * show, and for English, initType rewrites it first.
	 */
	private int mType;
	private static final int VERSION_CODES_HONEYCOMB = 11;
	private String mLocaleLanguage;

	public CustomDatePickerDialog(Context context, OnDateSetListener callBack,
			int year, int monthOfYear, int dayOfMonth) {
		super(context, callBack, year, monthOfYear, dayOfMonth);
		mLocaleLanguage = Locale.getDefault().getLanguage();
		//只显示年月
		setType(YEAR_MONTH);
		// Sets the title at once, so the first title already uses the chosen format instead of
		// waiting for a date change.
		updateTitle(year, monthOfYear, dayOfMonth);
	}

		@Override
	public void onDateChanged(DatePicker view, int year, int month, int day) {
		super.onDateChanged(view, year, month, day);
		updateTitle(year, month, day);
	}

	/**
	 * 设置类型
	 * @param type
	 */
	public void setType(int type) {
		mType = type;
		// Spinners are hidden only in show, so calling this after show changes the title format
		// but not the visible spinners until show runs again.
		initType();
	}

	@Override
	public void show() {
		super.show();
		//设置visibility
		DatePicker dp = findDatePicker(
				(ViewGroup) getWindow().getDecorView());
		if (dp != null) {
			if (Build.VERSION.SDK_INT >= VERSION_CODES_HONEYCOMB) {
				initChildView(dp);
			} else {
				((ViewGroup) dp.getChildAt(0)).getChildAt(mType).
						setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 查找视图树中的DatePicker
	 * @param group
	 * @return
	 */
	private DatePicker findDatePicker(ViewGroup group) {
		DatePicker datePickerView = null;
		if (group != null) {
			for (int i = 0, l = group.getChildCount(); i < l; i++) {
				View child = group.getChildAt(i);
				if (child instanceof DatePicker) {
					datePickerView = (DatePicker) child;
					break;
				} else if (child instanceof ViewGroup) {
					datePickerView = findDatePicker((ViewGroup) child);
					if (datePickerView != null) {
						break;
					}
				}
			}
		}
		return datePickerView;
	}

	/**
	 * 初始化类型
	 */
	private void initType() {
		// For English below API 11 the type is shifted once: MONTH_DAY to YEAR_MONTH, YEAR_DAY to
		// MONTH_DAY, YEAR_MONTH to YEAR_DAY, because there mType is used as the child index to hide.
		if (Build.VERSION.SDK_INT < VERSION_CODES_HONEYCOMB
				&& mLocaleLanguage.equals(Locale.ENGLISH.getLanguage())) {
			// Example: an English device on API 10 asking for YEAR_MONTH (2) ends with mType 1, so
			// show hides child 1, not child 2.
			switch (mType) {
				case MONTH_DAY:
					mType = YEAR_MONTH;
					break;
				case YEAR_DAY:
					mType = MONTH_DAY;
					break;
				case YEAR_MONTH:
					mType = YEAR_DAY;
					break;
			}
		}
	}

	/**
	 * 更新标题
	 * @param year
	 * @param month
	 * @param day
	 */
	private void updateTitle(int year, int month, int day) {
		mCalendar.set(Calendar.YEAR, year);
		mCalendar.set(Calendar.MONTH, month);
		mCalendar.set(Calendar.DAY_OF_MONTH, day);
		String title;
		// 0 is MONTH_DAY, so the title drops the year. Below API 11 in English this tests the
		// shifted value, not the requested mode.
		if (mType == 0) {
			title = DateUtils.formatDateTime(
					getContext(),
					mCalendar.getTimeInMillis(),
					DateUtils.FORMAT_NO_YEAR);
		} else if (mType == YEAR_MONTH) {
			title = DateUtils.formatDateTime(
					getContext(),
					mCalendar.getTimeInMillis(),
					DateUtils.FORMAT_NO_MONTH_DAY
							| DateUtils.FORMAT_SHOW_YEAR);
		} else {
			title = DateUtils.formatDateTime(
					getContext(),
					mCalendar.getTimeInMillis(),
					DateUtils.FORMAT_ABBREV_MONTH
							| DateUtils.FORMAT_ABBREV_WEEKDAY
							| DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_SHOW_YEAR
							| DateUtils.FORMAT_SHOW_WEEKDAY);
		}
		setTitle(title);
	}

	/**
	 * 初始化控件
	 * @param datePicker
	 */
	private void initChildView(DatePicker datePicker) {
		// Expects the spinners under child 0 of child 0 of the DatePicker; children there that are
		// not NumberPickers are skipped.
		View child01 = datePicker.getChildAt(0);
		// If the layout lacks this nesting, the method returns without hiding anything, so all
		// spinners stay visible.
		if (!(child01 instanceof ViewGroup)) {
			return;
		}
		ViewGroup viewGroup01 = (ViewGroup) child01;
		View child02 = viewGroup01.getChildAt(0);
		if (!(child02 instanceof ViewGroup)) {
			return;
		}
		ViewGroup viewGroup02 = (ViewGroup) child02;

		int count = viewGroup02.getChildCount();
		for (int i = 0; i < count; i++) {

			View child = viewGroup02.getChildAt(i);
			if (!(child instanceof NumberPicker)) {
				continue;
			}
			NumberPicker np = (NumberPicker) child;
			int maxValue = np.getMaxValue();
			// Worked: a year picker with max 2100 has 4 digits and is hidden only for MONTH_DAY. A
			// month picker with max 11 or 12 is hidden only for YEAR_DAY. A day picker with max 31
			// has two digits above 12, so it is hidden only for YEAR_MONTH.
			int length = String.valueOf(maxValue).length();
			// 年份最大值超过两位，月份最大值不超过12，其余为日
			if (length > 2) {
				if (mType == MONTH_DAY) {
					np.setVisibility(View.GONE);
				}
			} else {
				if (maxValue <= 12) {
					if (mType == YEAR_DAY) {
						np.setVisibility(View.GONE);
					}
				} else {
					if (mType == YEAR_MONTH) {
						np.setVisibility(View.GONE);
					}
				}
			}
		}
	}
}
