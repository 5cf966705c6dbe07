/*
 * Tabs made of photos fetched from a remote URL, with a default resource shown until the photo is
 * available, plus cursor support. Data comes as varargs or as a list copied into an array. getView
 * builds the image through IconLayer.createPhoto, appends it to mViewHolders and wraps it in a
 * horizontal layout. No selection callback is overridden here, so selection does not change the
 * image in this class.
 */
package com.mivaro.service.ebuy.view.tabswitcher.indicator;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import com.mivaro.service.ebuy.view.tabswitcher.decorator.Decorators;
import com.mivaro.service.ebuy.view.tabswitcher.layer.IconLayer;
import com.mivaro.service.ebuy.view.tabswitcher.layer.LayoutLayer;

import java.lang.reflect.Array;
import java.util.ArrayList;

/**
 * 指示器（图片）的实现
 * @param <D>
 *            tab的数据类型
 */
public class PhotoIndicator<D extends PhotoIndicator.Photo> extends AbstractCursorIndicator<Decorators, D, ImageView> {

	@Override
	public PhotoIndicator<D> setDecorators(Decorators decorators) {
		super.setDecorators(decorators);
		return this;
	}

	@Override
	public PhotoIndicator<D> willIndicate(HorizontalScrollView hsv, D... datas) {
		super.willIndicate(hsv, datas);
		return this;
	}

	public PhotoIndicator<D> willIndicate(HorizontalScrollView hsv, ArrayList<D> datas) {
		// A null or empty list returns early and never reaches the superclass.
		if (datas == null || datas.isEmpty())
			return this;
		D[] ds = convertList2Array(datas);
		willIndicate(hsv, ds);
		return this;
	}

	private D[] convertList2Array(ArrayList<D> datas) {
		// The array is created reflectively as Photo[] and cast, since new D[] is not allowed; D
		// erases to Photo, so the cast holds.
		@SuppressWarnings("unchecked")
		D[] ds = (D[]) Array.newInstance(Photo.class, datas.size());
		for (int i = 0; i < ds.length; i++)
			ds[i] = datas.get(i);

		return ds;
	}

	@Override
	protected View getView(int position, D data) {
		Context context = mHorizontalScrollView.getContext();

		// icon
		ImageView ivIcon = IconLayer.createPhoto(context, data.getRemotePhotoUrl(), data.getDefaultPhotoResId(), mDecorators.getIconDecorator());
		// Appended once per getView call so that list order follows tab position.
		mViewHolders.add(ivIcon);

		// view
		return LayoutLayer.createHorizontalLayout(context, ivIcon);
	}

	@Override
	protected Decorators getDefaultDecorators(Context context) {
		return new Decorators(context);
	}

	/**
	 * 若datas的实体类实现了<code>Photo</code>接口，则本类可以获取数据来构造图标。
	 */
	public interface Photo {
		/**
		 * 当远程图片没有下载，展现默认的图片资源
		 * 
		 * @return 默认图片资源的id
		 */
		int getDefaultPhotoResId();

		/**
		 * 远程图片的URL
		 * 
		 * @return 远程图片的URL
		 */
		String getRemotePhotoUrl();
	}
}
