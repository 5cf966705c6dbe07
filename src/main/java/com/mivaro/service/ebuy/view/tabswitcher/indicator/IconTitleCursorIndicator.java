/*
 * Renders tabs that stack an icon above a title, with cursor support from the cursor base class.
 * Data arrives as varargs or as an ArrayList that is first copied into an array. getView builds
 * the icon, the title and a ViewHolder per position, and the selection callbacks restyle only the
 * title found through that holder. The left and right padding reported for the cursor comes from
 * the title's own padding, and only in UNDERLINE_WRAP mode.
 */
package com.mivaro.service.ebuy.view.tabswitcher.indicator;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.service.ebuy.view.tabswitcher.decorator.CursorDecorator;
import com.mivaro.service.ebuy.view.tabswitcher.decorator.Decorators;
import com.mivaro.service.ebuy.view.tabswitcher.layer.IconLayer;
import com.mivaro.service.ebuy.view.tabswitcher.layer.LayoutLayer;
import com.mivaro.service.ebuy.view.tabswitcher.layer.TitleLayer;

import java.lang.reflect.Array;
import java.util.ArrayList;

/**
 * 指示器（icon加文字）的实现
 * 
 * @param <D>
 *            tab的数据类型
 */
public class IconTitleCursorIndicator<D extends IconTitleCursorIndicator.IconAndText> extends AbstractCursorIndicator<Decorators, D, IconTitleCursorIndicator.ViewHolder> {

	@Override
	public IconTitleCursorIndicator<D> setDecorators(Decorators decorators) {
		super.setDecorators(decorators);
		return this;
	}

	@Override
	public IconTitleCursorIndicator<D> willIndicate(HorizontalScrollView hsv, D... datas) {
		super.willIndicate(hsv, datas);
		return this;
	}

	/**
	 * A null or empty list returns early without reaching the superclass, so any earlier data
	 * stays in place.
	 */
	public IconTitleCursorIndicator<D> willIndicate(HorizontalScrollView hsv, ArrayList<D> datas) {
		if (datas == null || datas.isEmpty())
			return this;
		D[] ds = convertList2Array(datas);
		willIndicate(hsv, ds);
		return this;
	}

	private D[] convertList2Array(ArrayList<D> datas) {
		// A generic array cannot be made with new D[], so the array is created reflectively with
		// runtime type IconAndText[] and cast; this works because D erases to IconAndText. A
		// three-item list gives a three-slot array filled in list order.
		@SuppressWarnings("unchecked")
		D[] ds = (D[]) Array.newInstance(IconAndText.class, datas.size());
		for (int i = 0; i < ds.length; i++)
			ds[i] = datas.get(i);

		return ds;
	}

	@Override
	protected View getView(int position, D data) {
		Context context = mHorizontalScrollView.getContext();
		// icon
		ImageView ivIcon = IconLayer.createIcon(context, data.getIconResId(), mDecorators.getIconDecorator());
		// title
		TextView tvTitle = TitleLayer.createTitle(context, data.getTitle(), mDecorators.getTitleDecorator());
		// viewholder
		createViewHolder(ivIcon, tvTitle);
		// view
		return LayoutLayer.createVerticalLayout(context, ivIcon, tvTitle, mDecorators.getSpaceDecorator());
	}

	/**
	 * 记录{@code ViewHolder}，用于{@link #onTabSelected(int)}和
	 * {@link #onTabUnSelected(int)}方法
	 * 
	 * @param ivIcon
	 *            {@code icon}图标
	 * @param tvTitle
	 *            标题
	 * @return {@code ViewHolder}
	 */
	private ViewHolder createViewHolder(ImageView ivIcon, TextView tvTitle) {
		ViewHolder holder = new ViewHolder();
		// The holder is added before its fields are filled; the list keeps this same object, so
		// the later assignments are seen when it is looked up by index.
		mViewHolders.add(holder);
		holder.ivIcon = ivIcon;
		holder.tvText = tvTitle;
		return holder;
	}

	@Override
	protected Decorators getDefaultDecorators(Context context) {
		return new Decorators(context);
	}

	@Override
	public void onTabSelected(int index) {
		super.onTabSelected(index);
		ViewHolder holder = mViewHolders.get(index);
		// Only the title is restyled here; the icon keeps the resource it was created with.
		TitleLayer.setSelected(holder.tvText, mDecorators.getTitleDecorator());
	}

	@Override
	public void onTabUnSelected(int index) {
		super.onTabUnSelected(index);
		ViewHolder holder = mViewHolders.get(index);
		TitleLayer.setUnSelected(holder.tvText, mDecorators.getTitleDecorator());
	}

	@Override
	public int getPaddingLeft(int position) {
		CursorDecorator.CursorMode cursorMode = mDecorators.getCursorDecorator().getCursorMode();
		// The mode check limits wrap padding to UNDERLINE_WRAP. The size check returns 0 for a
		// position whose holder does not exist yet, e.g. position 4 when only three tabs were
		// built.
		if (cursorMode == CursorDecorator.CursorMode.UNDERLINE_WRAP && mViewHolders != null && mViewHolders.size() > position) {
			return mViewHolders.get(position).tvText.getPaddingLeft();
		}
		return 0;
	}

	@Override
	public int getPaddingRight(int position) {
		CursorDecorator.CursorMode cursorMode = mDecorators.getCursorDecorator().getCursorMode();
		// Same guards as the left side, reading the title's right padding instead.
		if (cursorMode == CursorDecorator.CursorMode.UNDERLINE_WRAP && mViewHolders != null && mViewHolders.size() > position) {
			return mViewHolders.get(position).tvText.getPaddingRight();
		}
		return 0;
	}

	/**
	 * tab的数据接口（子类的数据必须继承{@code IconAndText}接口才可以传进
	 * {@link IconTitleCursorIndicator}）
	 */
	public interface IconAndText {
		/**
		 * 获取标题文字
		 * 
		 * @return 标题文字
		 */
		CharSequence getTitle();

		/**
		 * 获取Icon图标的id
		 * 
		 * @return 图标的id
		 */
		int getIconResId();
	}

	/**
	 * Groups one tab's title and icon so the selection and padding methods can reach them by tab
	 * index.
	 */
	public static class ViewHolder {
		public TextView tvText;

		public ImageView ivIcon;
	}
}
