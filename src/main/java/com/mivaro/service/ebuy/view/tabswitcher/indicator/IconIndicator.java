/*
 * Builds one ImageView tab per Icon item inside a HorizontalScrollView and swaps each tab's image
 * between its selected and unselected resource as the selection changes. willIndicate stores the
 * data, getView creates one icon per position and appends it to mViewHolders, and the selection
 * callbacks use the same index into both mDatas and mViewHolders, so the two must stay aligned.
 */
package com.mivaro.service.ebuy.view.tabswitcher.indicator;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import com.mivaro.service.ebuy.view.tabswitcher.decorator.Decorators;
import com.mivaro.service.ebuy.view.tabswitcher.layer.IconLayer;
import com.mivaro.service.ebuy.view.tabswitcher.layer.LayoutLayer;

/**
 * 指示器（icon）的实现
 * 
 * @param <D>
 *            tab的数据类型
 */
public class IconIndicator<D extends IconIndicator.Icon> extends AbstractIndicator<Decorators, D, ImageView> {

	/**
	 * Kept so the selection callbacks can read each tab's selected and unselected resource ids;
	 * replaced only when willIndicate gets a non-empty array.
	 */
	private D[] mDatas;

	@Override
	public IconIndicator<D> setDecorators(Decorators decorators) {
		super.setDecorators(decorators);
		return this;
	}

	@Override
	public IconIndicator<D> willIndicate(HorizontalScrollView hsv, D... datas) {
		// Null or empty input skips the superclass and keeps the earlier data, so the call only
		// returns this.
		if (datas != null && datas.length > 0) {
			mDatas = datas;
			super.willIndicate(hsv, datas);
		}
		return this;
	}

	@Override
	protected View getView(int position, D data) {
		Context context = mHorizontalScrollView.getContext();

		// icon
		ImageView ivIcon = IconLayer.createIcon(context, data.getUnSelectedIconResId(), mDecorators.getIconDecorator());
		// Appended in creation order, because the selection callbacks fetch by tab index; each
		// getView call must add exactly one icon.
		mViewHolders.add(ivIcon);

		// view
		return LayoutLayer.createHorizontalLayout(context, ivIcon);
	}

	@Override
	public void onTabSelected(int index) {
		super.onTabSelected(index);
		ImageView iv = mViewHolders.get(index);
		int imgId = mDatas[index].getSelectedIconResId();
		IconLayer.setSelected(iv, imgId, mDecorators.getIconDecorator());
	}

	@Override
	public void onTabUnSelected(int index) {
		super.onTabUnSelected(index);
		ImageView iv = mViewHolders.get(index);
		int imgId = mDatas[index].getUnSelectedIconResId();
		IconLayer.setUnSelected(iv, imgId, mDecorators.getIconDecorator());
	}

	@Override
	protected Decorators getDefaultDecorators(Context context) {
		return new Decorators(context);
	}

	/**
	 * tab的数据接口（子类的数据必须继承{@code Icon}接口才可以传进{@link com.mivaro.service.ebuy.view.tabswitcher.indicator.AbstractIndicator}）
	 */
	public interface Icon {
		/**
		 * 获取未选中时{@code icon}的resource的id
		 * 
		 * @return resource的id
		 */
		int getUnSelectedIconResId();

		/**
		 * 获取选中时{@code icon}的resource的id
		 * 
		 * @return resource的id
		 */
		int getSelectedIconResId();
	}
}
