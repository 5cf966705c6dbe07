/*
 * Plain-text tabs with cursor support: each CharSequence becomes a TextView in a horizontal
 * layout, and selection changes restyle that TextView through TitleLayer. A list of
 * TitleIndicator.Text items can be passed instead; only their titles are copied into an array
 * before the varargs path runs. In UNDERLINE_WRAP mode the cursor's left and right insets come
 * from each title's padding, otherwise they are 0.
 */
package com.mivaro.service.ebuy.view.tabswitcher.indicator;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.mivaro.service.ebuy.view.tabswitcher.decorator.CursorDecorator;
import com.mivaro.service.ebuy.view.tabswitcher.decorator.Decorators;
import com.mivaro.service.ebuy.view.tabswitcher.layer.LayoutLayer;
import com.mivaro.service.ebuy.view.tabswitcher.layer.TitleLayer;

import java.util.ArrayList;

/**
 * 指示器（纯文字）的实现
 */
public class TitleCursorIndicator extends AbstractCursorIndicator<Decorators, CharSequence, TextView> {

	@Override
	public TitleCursorIndicator setDecorators(Decorators decorators) {
		super.setDecorators(decorators);
		return this;
	}

	@Override
	public TitleCursorIndicator willIndicate(HorizontalScrollView hsv, CharSequence... datas) {
		super.willIndicate(hsv, datas);
		return this;
	}

	public TitleCursorIndicator willIndicate(HorizontalScrollView hsv, ArrayList<? extends TitleIndicator.Text> datas) {
		// A null or empty list returns early, leaving earlier data untouched.
		if (datas == null || datas.isEmpty())
			return this;
		CharSequence[] ds = convertList2Array(datas);
		willIndicate(hsv, ds);
		return this;
	}

	private CharSequence[] convertList2Array(ArrayList<? extends TitleIndicator.Text> datas) {
		// Titles are copied in list order, so the item at list index 2 becomes tab 2.
		CharSequence[] ds = new CharSequence[datas.size()];
		for (int i = 0; i < ds.length; i++)
			ds[i] = datas.get(i).getTitle();

		return ds;
	}

	@Override
	protected View getView(int position, CharSequence data) {
		Context context = mHorizontalScrollView.getContext();

		// title
		TextView tvTitle = TitleLayer.createTitle(context, data, mDecorators.getTitleDecorator());
		// One TextView per call keeps mViewHolders indexed by tab position for the selection and
		// padding methods.
		mViewHolders.add(tvTitle);

		// view
		return LayoutLayer.createHorizontalLayout(context, tvTitle);
	}

	@Override
	public void onTabSelected(int index) {
		super.onTabSelected(index);
		TextView tv = mViewHolders.get(index);
		TitleLayer.setSelected(tv, mDecorators.getTitleDecorator());
	}

	@Override
	public void onTabUnSelected(int index) {
		super.onTabUnSelected(index);
		TextView tv = mViewHolders.get(index);
		TitleLayer.setUnSelected(tv, mDecorators.getTitleDecorator());
	}

	@Override
	public int getPaddingLeft(int position) {
		CursorDecorator.CursorMode cursorMode = mDecorators.getCursorDecorator().getCursorMode();
		// Both guards must pass: wrap mode, and a position below the number of built titles; e.g.
		// with three titles, position 3 returns 0.
		if (cursorMode == CursorDecorator.CursorMode.UNDERLINE_WRAP && mViewHolders != null && mViewHolders.size() > position) {
			return mViewHolders.get(position).getPaddingLeft();
		}
		return 0;
	}

	@Override
	public int getPaddingRight(int position) {
		CursorDecorator.CursorMode cursorMode = mDecorators.getCursorDecorator().getCursorMode();
		// Mirrors the left side, using the title's right padding.
		if (cursorMode == CursorDecorator.CursorMode.UNDERLINE_WRAP && mViewHolders != null && mViewHolders.size() > position) {
			return mViewHolders.get(position).getPaddingRight();
		}
		return 0;
	}

	@Override
	protected Decorators getDefaultDecorators(Context context) {
		return new Decorators(context);
	}
}
