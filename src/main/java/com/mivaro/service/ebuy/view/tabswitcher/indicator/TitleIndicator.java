/*
 * Plain-text tabs without a cursor, where each tab can also get a background chosen by its place
 * in the row. getView creates the TextView, records it in mViewHolders and applies the unselected
 * background; the selection callbacks restyle the text and switch to the matching selected or
 * unselected background. A list of Text items is reduced to its titles before use.
 */
package com.mivaro.service.ebuy.view.tabswitcher.indicator;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.mivaro.service.ebuy.view.tabswitcher.decorator.Decorators;
import com.mivaro.service.ebuy.view.tabswitcher.layer.LayoutLayer;
import com.mivaro.service.ebuy.view.tabswitcher.layer.TitleLayer;

import java.util.ArrayList;

/**
 * 指示器（纯文字）的实现
 */
public class TitleIndicator extends AbstractIndicator<Decorators, CharSequence, TextView> {

	@Override
	public TitleIndicator setDecorators(Decorators decorators) {
		super.setDecorators(decorators);
		return this;
	}

	@Override
	public TitleIndicator willIndicate(HorizontalScrollView hsv, CharSequence... datas) {
		super.willIndicate(hsv, datas);
		return this;
	}

	public TitleIndicator willIndicate(HorizontalScrollView hsv, ArrayList<? extends Text> datas) {
		// A null or empty list returns early without reaching the superclass.
		if (datas == null || datas.isEmpty())
			return this;
		CharSequence[] ds = convertList2Array(datas);
		willIndicate(hsv, ds);
		return this;
	}

	private CharSequence[] convertList2Array(ArrayList<? extends Text> datas) {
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
		mViewHolders.add(tvTitle);
		// Applying the unselected background at creation makes every tab start in the unselected
		// look.
		setTabTextBg(position, tvTitle, mDecorators.getTitleDecorator().getUnSelectedTabBgResIds());

		// view
		return LayoutLayer.createHorizontalLayout(context, tvTitle);
	}

	@Override
	public void onTabSelected(int index) {
		super.onTabSelected(index);
		TextView tv = mViewHolders.get(index);
		TitleLayer.setSelected(tv, mDecorators.getTitleDecorator());
		// The background is reapplied with the selected set for the same position slot.
		setTabTextBg(index, tv, mDecorators.getTitleDecorator().getSelectedTabBgResIds());
	}

	@Override
	public void onTabUnSelected(int index) {
		super.onTabUnSelected(index);
		TextView tv = mViewHolders.get(index);
		TitleLayer.setUnSelected(tv, mDecorators.getTitleDecorator());
		setTabTextBg(index, tv, mDecorators.getTitleDecorator().getUnSelectedTabBgResIds());
	}

	/**
	 * 按位置（首个、中间、末尾）设置tab的背景
	 */
	private void setTabTextBg(int index, TextView tv, int[] bgResIds) {
		// Slot 0 goes to the first tab, slot 2 to the last and slot 1 to the rest, so bgResIds
		// needs at least three entries. With four tabs, index 0 uses slot 0, indexes 1 and 2 use
		// slot 1, and index 3 uses slot 2; with one tab, index 0 is checked first and gets slot 0.
		int bgResId;
		if (index == 0) {
			bgResId = bgResIds[0];
		} else if (index == mTabCount - 1) {
			bgResId = bgResIds[2];
		} else {
			bgResId = bgResIds[1];
		}

		// A zero or negative id leaves the current background as it is, so a 0 in a slot turns off
		// the background for that position.
		if (bgResId > 0)
			tv.setBackgroundResource(bgResId);
	}

	@Override
	protected Decorators getDefaultDecorators(Context context) {
		return new Decorators(context);
	}

	/**
	 * tab的数据接口（子类的数据必须继承{@code Text}接口才可以传进 {@link TitleIndicator}）
	 */
	public interface Text {
		/**
		 * 获取标题文字
		 * 
		 * @return 标题文字
		 */
		CharSequence getTitle();
	}
}
