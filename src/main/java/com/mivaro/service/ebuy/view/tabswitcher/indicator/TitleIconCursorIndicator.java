/*
 * Tabs with a title followed by an icon in one horizontal row, with cursor support. willIndicate
 * keeps the data array so the selection callbacks can pick the selected or unselected icon id for
 * a position, while the ViewHolder appended in getView gives access to both views. Both are
 * indexed by the same tab position, and a selection change updates the title style and the icon
 * image together.
 */
package com.mivaro.service.ebuy.view.tabswitcher.indicator;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.service.ebuy.view.tabswitcher.decorator.Decorators;
import com.mivaro.service.ebuy.view.tabswitcher.layer.IconLayer;
import com.mivaro.service.ebuy.view.tabswitcher.layer.LayoutLayer;
import com.mivaro.service.ebuy.view.tabswitcher.layer.TitleLayer;

import java.lang.reflect.Array;
import java.util.ArrayList;

public class TitleIconCursorIndicator<D extends TitleIconCursorIndicator.IconAndText> extends AbstractCursorIndicator<Decorators, D, TitleIconCursorIndicator.ViewHolder> {

	/**
	 * Set only when non-empty input arrives; read by position in the selection callbacks, so
	 * willIndicate must have stored data first.
	 */
	private D[] mDatas;

	@Override
	public TitleIconCursorIndicator<D> setDecorators(Decorators decorators) {
		super.setDecorators(decorators);
		return this;
	}

	/**
	 * 记录datas后交给父类处理，并确保datas不为null、length不为0
	 * 
	 * @param hsv
	 * @param datas
	 */
	@Override
	public TitleIconCursorIndicator<D> willIndicate(HorizontalScrollView hsv, D... datas) {
		// Null or empty input neither stores data nor reaches the superclass.
		if (datas != null && datas.length > 0) {
			mDatas = datas;
			super.willIndicate(hsv, datas);
		}
		return this;
	}

	public TitleIconCursorIndicator<D> willIndicate(HorizontalScrollView hsv, ArrayList<D> datas) {
		if (datas == null || datas.isEmpty())
			return this;
		D[] ds = convertList2Array(datas);
		willIndicate(hsv, ds);
		return this;
	}

	private D[] convertList2Array(ArrayList<D> datas) {
		@SuppressWarnings("unchecked")
		D[] ds = (D[]) Array.newInstance(IconAndText.class, datas.size());
		for (int i = 0; i < ds.length; i++)
			ds[i] = datas.get(i);

		return ds;
	}

	@Override
	protected View getView(int position, D data) {
		Context context = mHorizontalScrollView.getContext();

		// title
		TextView tvTitle = TitleLayer.createTitle(context, data.getTitle(), mDecorators.getTitleDecorator());
		// icon
		ImageView ivIcon = IconLayer.createIcon(context, data.getUnSelectedIconResId(), mDecorators.getIconDecorator());

		// The cast expects createIcon to give the icon LinearLayout.LayoutParams. Because the
		// title comes first in the row, the left margin from the space decorator becomes the gap
		// between title and icon, and the right margin is cleared to 0.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivIcon.getLayoutParams();
		params.leftMargin = mDecorators.getSpaceDecorator().getIconLeftSpace();
		params.rightMargin = 0;

		// viewholder
		createViewHolder(tvTitle, ivIcon);

		// view
		return LayoutLayer.createHorizontalLayout(mHorizontalScrollView.getContext(), tvTitle, ivIcon);
	}

	private ViewHolder createViewHolder(TextView tvTitle, ImageView ivIcon) {
		ViewHolder holder = new ViewHolder();
		// Added before its fields are set; the stored reference is the same object, so lookups by
		// index see both views.
		mViewHolders.add(holder);
		holder.tvText = tvTitle;
		holder.ivIcon = ivIcon;
		return holder;
	}

	@Override
	public void onTabSelected(int position) {
		super.onTabSelected(position);
		ViewHolder holder = mViewHolders.get(position);
		// The icon id comes from the stored data and the view from the holder at the same
		// position, so both must cover that position.
		int imgId = mDatas[position].getSelectedIconResId();
		// title、icon
		TitleLayer.setSelected(holder.tvText, mDecorators.getTitleDecorator());
		IconLayer.setSelected(holder.ivIcon, imgId, mDecorators.getIconDecorator());

	}

	@Override
	public void onTabUnSelected(int position) {
		super.onTabUnSelected(position);
		ViewHolder holder = mViewHolders.get(position);
		// Reverses the selected state using the unselected icon id for this position.
		int imgId = mDatas[position].getUnSelectedIconResId();
		// title、icon
		TitleLayer.setUnSelected(holder.tvText, mDecorators.getTitleDecorator());
		IconLayer.setUnSelected(holder.ivIcon, imgId, mDecorators.getIconDecorator());
	}

	@Override
	protected Decorators getDefaultDecorators(Context context) {
		return new Decorators(context);
	}

	/**
	 * Holds one tab's title and icon for lookup by tab position.
	 */
	public static class ViewHolder {
		public TextView tvText;
		public ImageView ivIcon;
	}

	/**
	 * tab的数据接口：每个tab包含一个标题和选中/未选中两种icon
	 */
	public interface IconAndText {

		int getSelectedIconResId();

		int getUnSelectedIconResId();

		CharSequence getTitle();
	}
}
