/*
 * Full-screen image viewer that reads a list of image URLs and a start index from the launching
 * intent's extras, shows each URL as a zoomable PhotoView page in a ViewPager, and keeps a
 * one-based "current / total" text in step with the selected page. onCreate runs in a fixed order:
 * screen metrics first, because findView sizes the pager's container to them, then the adapter is
 * attached before initMainGallery moves to the start page. Tapping the container or any image
 * finishes the activity. A further helper writes a bitmap as PNG under external storage and asks
 * the media scanner to index it.
 */
package com.mivaro.mobile.supperguide.image;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.SuningActivity;
import com.mivaro.mobile.supperguide.cache.ImageLoaderUtil;
import com.mivaro.mobile.supperguide.common.utils.GeneralUtils;
import com.mivaro.service.ebuy.view.photoview.PhotoViewAttacher;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 自定义图片浏览器
 */
public class MpImageSwitcherActivity extends SuningActivity {
	/**
	 * Hook read by PatchProxy.proxy at the top of most methods here; when the proxy result is
	 * supported, the method returns early or hands back the proxied result instead of running its
	 * own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	private ViewPager mViewPager;
	private TextView mIndicatorView;
	/**
	 * Requested start page: it stays 0 when there are no extras, and getInt also yields 0 when the
	 * key is absent.
	 */
	private int mCurrentIndex;
	private int phoneWidth = 0;
	private int phoneHeight = 0;
	/**
	 * Null when the intent has no extras or no "urls" entry, so every reader null-checks it before
	 * use.
	 */
	private List<String> picUrls;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy
				.proxy(new Object[] { savedInstanceState }, this, changeQuickRedirect, false, 30644, new Class[] { Bundle.class }, Void.TYPE).isSupported) {
			return;
		}
		super.onCreate(savedInstanceState);
		setSatelliteMenuVisible(false);
		setContentView(R.layout.activity_commodity_mp_image);
		// Must precede findView: phoneWidth and phoneHeight start at 0, so sizing the container
		// before this would give it a 0 by 0 size.
		iniSystemInfo();
		findView();
		initData();
		initMainGallery();
	}

	/**
	 * 查找view
	 */
	private void findView() {
		if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 30645, new Class[] {}, Void.TYPE).isSupported) {
			return;
		}
		mViewPager = (ViewPager)findViewById(R.id.mp_view_pager);
		mIndicatorView = (TextView)findViewById(R.id.txt_indicator);

		RelativeLayout allWidgetView = (RelativeLayout)findViewById(R.id.rl_view_pager);
		// Pins the container to the full display size in pixels, centered in its parent.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(phoneWidth, phoneHeight);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		allWidgetView.setLayoutParams(params);
		allWidgetView.setOnClickListener(new View.OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onClick(View v) {
				if (PatchProxy.proxy(new Object[] { v }, this, changeQuickRedirect, false, 30653, new Class[] { View.class }, Void.TYPE).isSupported) {
					return;
				}
				finish();
			}
		});
	}

	/**
	 * 初始化界面数据
	 */
	private void initData() {
		if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 30646, new Class[] {}, Void.TYPE).isSupported) {
			return;
		}
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mCurrentIndex = bundle.getInt("selectedIndex");
			picUrls = bundle.getStringArrayList("urls");
		}

		// The adapter reads picUrls through the outer instance on each call, so it sees the list
		// loaded just above.
		mViewPager.setAdapter(new SamplePagerAdapter());
		mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	/**
	 * 获取系统信息
	 */
	private void iniSystemInfo() {
		if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 30647, new Class[] {}, Void.TYPE).isSupported) {
			return;
		}
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		phoneWidth = metric.widthPixels;
		phoneHeight = metric.heightPixels;
	}

	/**
	 * 界面gallery初始化
	 */
	private void initMainGallery() {
		if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 30648, new Class[] {}, Void.TYPE).isSupported) {
			return;
		}
		int imageNum = 0;
		if (picUrls != null) {
			imageNum = picUrls.size();
		}
		int position = 0;
		// Out-of-range start indexes fall back to page 0. With 3 URLs an index of 5 fails 5 <= 2
		// and opens page 0, while index 1 opens page 1. With no URLs the bound is -1, so the
		// default index 0 also yields 0.
		if (mCurrentIndex <= imageNum - 1) {
			position = mCurrentIndex;
		}
		// The indicator is filled directly here; later page changes update it through
		// MyOnPageChangeListener.
		updateGalleryEightIndicator(position);
		mViewPager.setCurrentItem(position);
	}

	private void updateGalleryEightIndicator(int position) {
		if (PatchProxy
				.proxy(new Object[] { position }, this, changeQuickRedirect, false, 30649, new Class[] { int.class }, Void.TYPE).isSupported) {
			return;
		}
		// Leaves the indicator text unchanged unless GeneralUtils.isNotNullOrZeroSize accepts the
		// list.
		if (!GeneralUtils.isNotNullOrZeroSize(picUrls)) {
			return;
		}

		int count = picUrls.size();
		// Converts the zero-based page to one-based: position 2 of 5 URLs passes "3" and "5" as
		// the format arguments.
		mIndicatorView.setText(getResources().getString(R.string.mp_full_screen_indicator, position + 1 + "", count + ""));
	}

	public class SamplePagerAdapter extends PagerAdapter {
		public static ChangeQuickRedirect changeQuickRedirect;

		@Override
		public int getCount() {
			PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30655, new Class[0], Integer.TYPE);
			// Zero pages when no URL list was supplied.
			return proxy.isSupported ? (Integer)proxy.result : picUrls != null ? picUrls.size() : 0;
		}

		@Override
		public View instantiateItem(ViewGroup container, final int position) {
			PatchProxyResult proxy = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 30656, new Class[]{ViewGroup.class, Integer.TYPE}, View.class);
			if (proxy.isSupported) {
				return (View) proxy.result;
			}
			PhotoView photoView = new PhotoView(container.getContext());
			String url = "";
			if (picUrls != null) {
				url = picUrls.get(position);
			}
			// A non-empty URL is handed to ImageLoaderUtil with default_backgroud given for both
			// placeholder arguments; an empty one shows the large default background instead.
			if (!"".equals(url)) {
				photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				ImageLoaderUtil.getInstance().displayImage(MpImageSwitcherActivity.this, url, photoView, R.mipmap.default_backgroud, R.mipmap.default_backgroud);
			} else {
				photoView.setImageResource(R.drawable.default_background_big);
				photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			}
			// The added view itself is the page key returned below, which is why isViewFromObject
			// compares by identity and destroyItem casts the key back to a View to remove it.
			container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void onViewTap(View view, float x, float y) {
					if (PatchProxy.proxy(new Object[]{view, new Float(x), new Float(y)}, this, changeQuickRedirect, false, 30658, new Class[]{View.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
						return;
					}
					finish();
				}
			});
			return photoView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			if (PatchProxy
					.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 30657, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
				return;
			}
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object o) {
			return view == o;
		}

	}

	private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		public static ChangeQuickRedirect changeQuickRedirect;

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			if (PatchProxy
					.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 30654, new Class[]{int.class}, Void.TYPE).isSupported) {
				return;
			}
			// Keeps the "current / total" text in step after each page change.
			updateGalleryEightIndicator(position);
		}

	}

	/**
	 * 保存图片到本地
	 */
	private void saveMyBitmap(String bitName, Bitmap mBitmap) {
		if (PatchProxy.proxy(new Object[]{bitName, mBitmap}, this, changeQuickRedirect, false, 30650, new Class[]{String.class, Bitmap.class}, Void.TYPE).isSupported) {
			return;
		}
		// The target is <storage root>/Photo/<bitName>.png. With storage unmounted, getSDPath
		// yields "/data/data/", giving "/data/data//Photo/<bitName>.png".
		File f = new File(getSDPath() + "/Photo/" + bitName + ".png");
		if (!f.getParentFile().exists()) {
			// Missing parent directories are created first; if this fails, opening the stream
			// below fails and the error toast is shown.
			f.getParentFile().mkdirs();
		}
		try {
			// A failure here is only logged and toasted, and the code still goes on to open the
			// stream.
			f.createNewFile();
		} catch (IOException e1) {
			SuningLog.e(this, e1.toString());
			displayToast(getResources().getString(R.string.act_goods_detail_save_pic_fail));
		}
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			SuningLog.e(e.toString());
			displayToast(getResources().getString(R.string.act_goods_detail_save_pic_error));
		}
		// Only a stream that opened reaches compress; otherwise the method stops after the error
		// toast.
		if (fOut == null) {
			return;
		}
		mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);

		try {
			if (fOut != null) {
				fOut.flush();
			}
			displayToast(getResources().getString(R.string.act_goods_detail_save_pic_success));

			// Below API 19, a media-mounted broadcast covers the whole external storage root; from
			// API 19, the scanner is asked for the Photo folder under the public DCIM directory.
			if (Build.VERSION.SDK_INT < 19) {
				Intent scanIntent = new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory()));
				sendBroadcast(scanIntent);
			} else {
				MediaScannerConnection.scanFile(this, new String[]{Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Photo/"}, null, null);
			}
		} catch (IOException e) {
			SuningLog.e(this, e.toString());
		}

		// Closed in its own try after the flush block, so it runs even when flush threw and was
		// caught above.
		if (fOut != null) {
			try {
				fOut.close();
			} catch (IOException e) {
				SuningLog.e(this, e.toString());
			}
		}
	}

	private String getSDPath() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30651, new Class[0], String.class);
		if (proxy.isSupported) {
			return (String) proxy.result;
		}
		File sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();
		}
		return sdDir != null ? sdDir.toString() : "/data/data/";
	}

	@Override
	public void onDestroy() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30652, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Releases the image loader's work tied to this activity before the framework tears it
		// down.
		ImageLoaderUtil.getInstance().destroy(this);
		super.onDestroy();
	}
}
