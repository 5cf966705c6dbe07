/*
 * Shows a full-screen display of either a looping video playlist or an auto-advancing pager of
 * product images, depending on the first material's type in the "list" ScreenBean extra. onCreate
 * wires the views, fills the shared playParameters map, starts the player controller and then
 * loads the data. Video mode walks the collected URLs through play(), advancing on a player status
 * callback. Pager mode builds one page per item with an optional QR code and price, and scrolls
 * every eight seconds. Each page shown reports an exposure event, and any key press or click on
 * the video or QR area finishes the activity.
 */
package com.mivaro.mobile.supperguide.homepage;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.ixraren.ottplayer.ad.entity.AdStatisticsFields;
import com.ixraren.ottplayer.ad.entity.FreshAdBean;
import com.ixraren.ottplayer.app.IFreshPlayStatusListener;
import com.ixraren.ottplayer.core.BaseSceneController;
import com.ixraren.ottplayer.core.ControllerProvider;
import com.ixraren.ottplayer.entity.play.PPMediaSourceBean;
import com.ixraren.ottplayer.error.SdkError;
import com.ixraren.ottplayer.protocols.iplayer.EventEnu;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;
import com.ixraren.ottplayer.protocols.iplayer.Program;
import com.ixraren.ottplayer.protocols.iplayer.StatesEnu;
import com.ixraren.ottplayer.statistic.play.PlayModuleMessenger;
import com.ixraren.ottplayer.videoview.BaseVideoView;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.SuningActivity;
import com.mivaro.mobile.supperguide.cache.ImageLoaderUtil;
import com.mivaro.mobile.supperguide.common.constant.StsCfg;
import com.mivaro.mobile.supperguide.common.utils.QRCodeUtil;
import com.mivaro.mobile.supperguide.common.utils.StatisticsToolsUtil;
import com.mivaro.mobile.supperguide.common.utils.ToastUtil;
import com.mivaro.mobile.supperguide.homepage.util.PriceUtil;
import com.mivaro.mobile.supperguide.login.adapter.ScreenAdapter;
import com.mivaro.mobile.supperguide.login.bean.ScreenBean;
import com.mivaro.mobile.supperguide.login.bean.TvMaterialPageGoodsInfoBean;
import com.mivaro.sastatistics.StatisticsProcessor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ScreenActivity extends SuningActivity {

	private ViewPager vpScreen;
	/**
	 * Index of the page currently selected, kept in step by onPageSelected and read by the
	 * auto-scroll task to pick the next page.
	 */
	private int curIndex = 0;
	private ScreenAdapter screenAdapter;
	private ScheduledExecutorService scheduledExecutorService;
	private BaseSceneController controller;
	/**
	 * Assigned nowhere else here, so it stays an empty string.
	 */
	private String playUrl = "";
	private BaseVideoView videoView;
	private FrameLayout vedioFrame;
	/**
	 * Set to 5 by the status callback and not read elsewhere here.
	 */
	private int mStatus;
	/**
	 * Sent as videoParams with every Program offered, so each video carries the same parameters.
	 */
	private HashMap<String, String> playParameters = new HashMap<>();
	/**
	 * Index into plurls of the video playing; wrapped back to 0 once it passes the end.
	 */
	private int position;
	/**
	 * Video URLs gathered in video mode, in the order of the incoming list.
	 */
	private List<String> plurls = new ArrayList<>();

	/**
	 * Only set in pager mode; onPageSelected reads it, and it fires only when the pager has an
	 * adapter.
	 */
	private List<TvMaterialPageGoodsInfoBean> goodsList;
	private String snCmmdtyCode;
	private String storeCode;
	private String supid;
	/**
	 * Becomes true on the first onPause with a controller, and nothing resets it, so every later
	 * onResume restarts playback.
	 */
	private boolean isStop = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// initView must run before init because init uses videoView, and init must run before
		// initData because video mode calls play(), which needs the controller.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vp_screen);
		initView();
		initMap();
		init(vedioFrame);
		initData();

	}

	private void initMap() {
		playParameters.put("live_start_time", "2019-04-11 09:50:00");
		playParameters.put("type", "tv.android");
		// Reads the saved store code, or an empty string when none is stored, and embeds it in the
		// "extra" value.
		String code = SuningSP.getInstance().getPreferencesVal("store_code", "");
		String json = "storeCode-"+code+",snCmmdtyCode-snCmmdtyCode";
		playParameters.put("extra", json);
		playParameters.put("media_type", "0");
	}

	private void initView() {
		vpScreen = (ViewPager) findViewById(R.id.vp);
		vpScreen.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int i) {
				// Each newly shown item updates the product and distributor codes used by the
				// exposure report below.
				curIndex = i;
				snCmmdtyCode = goodsList.get(i).getSnCmmdtyCode();
				supid = goodsList.get(i).getDistributorCode();
				//日志上报对接
				Map<String, String> params = new HashMap<String, String>();
				params.put("pageid", "114");
				params.put("modid", "01");
				// The element id is the prefix with the page index appended, e.g. page 2 gives
				// "1140102".
				params.put("eleid",  "114010" + curIndex);
				params.put("prdid", snCmmdtyCode);
				params.put("lsyshopid", storeCode);
				params.put("supid", supid);
				StatisticsProcessor.setCustomEvent("exposure", params);

			}

			@Override
			public void onPageScrollStateChanged(int i) {

			}
		});

		vedioFrame = (FrameLayout) findViewById(R.id.vedio_frame);
		videoView = (BaseVideoView) findViewById(R.id.video_view);
		// Clicking the video area closes the screen.
		videoView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	private void initData() {
		// Nothing is shown when the extra is missing or its list is empty; the activity just keeps
		// its layout.
		ScreenBean bean = (ScreenBean) getIntent().getSerializableExtra("list");
		if (bean != null) {
			List<TvMaterialPageGoodsInfoBean> vo = bean.getData();
			if (vo != null && vo.size() > 0) {

				// Only the first item decides the mode; when it is "1", the video frame replaces
				// the pager.
				if(vo.get(0).getMaterialType() != null && vo.get(0).getMaterialType().equals("1")) {
					vedioFrame.setVisibility(View.VISIBLE);
					vpScreen.setVisibility(View.GONE);

					for (int i = 0; i < vo.size(); i++) {
						TvMaterialPageGoodsInfoBean materialBean = vo.get(i);
						// Items of another type are skipped, so plurls holds only the "1"
						// materials; play() then starts at position 0.
						if ("1".equals(materialBean.getMaterialType())) {
							plurls.add(materialBean.getMaterialImageUrl());
						}
					}
					play();
					// The return keeps video mode from building pager pages or starting
					// auto-scroll.
					return;
				}

				List<View> viewList = new ArrayList<>();
				goodsList = vo;
				vpScreen.setVisibility(View.VISIBLE);
				vedioFrame.setVisibility(View.GONE);

				// One page view is inflated per item, in list order, so page index i matches
				// goodsList index i.
				for (int i = 0; i < vo.size(); i++) {
					View view = LayoutInflater.from(ScreenActivity.this).inflate(R.layout.screen_item, null, false);
					ImageView imgScreen = (ImageView) view.findViewById(R.id.img_screen);
					ImageView qrView = view.findViewById(R.id.qr_view);
					RelativeLayout layoutQr = view.findViewById(R.id.layout_qr);
					LinearLayout layoutQrCode = view.findViewById(R.id.layout_qr_code);
					LinearLayout layout_price = view.findViewById(R.id.layout_price);
					TextView tv_price = view.findViewById(R.id.tv_price);

					final TvMaterialPageGoodsInfoBean materiaBean = vo.get(i);

					String url = materiaBean.getMaterialImageUrl();

					// An empty image URL leaves the page's image view untouched.
					if (!TextUtils.isEmpty(url)) {
						ImageLoaderUtil.getInstance().displayImage(this, url, imgScreen, R.mipmap.default_backgroud);

					}

					// These fields are overwritten on every pass, so after the loop they hold the
					// last item's values. Page changes set them again for the shown item.
					snCmmdtyCode = materiaBean.getSnCmmdtyCode();
					supid = materiaBean.getDistributorCode();
					// The store code comes from preferences rather than the item, so it is the
					// same for every page.
					storeCode = SuningSP.getInstance().getPreferencesVal("store_code","");

					String qrUrl = materiaBean.getQrcodeUrl();
					// The QR block only becomes visible when the item has a QR URL; otherwise its
					// default visibility applies.
					if (!TextUtils.isEmpty(qrUrl)) {
						showBuyQr(qrView, qrUrl);
						layoutQrCode.setVisibility(View.VISIBLE);

					}
					String sellingPrice = materiaBean.getSellingPrice();
					// The price row is shown only for a non-empty price, formatted by PriceUtil.
					if (!TextUtils.isEmpty(sellingPrice)) {
						layout_price.setVisibility(View.VISIBLE);
						tv_price.setText(PriceUtil.setCouponMoneyChangeBig(sellingPrice));
					}


					// Clicking the QR area reports a click whose element id ends with the 1-based
					// page index, e.g. page 0 gives "lsyhj1110101", then closes the screen.
					layoutQr.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							//二维码点击事件
							StatisticsToolsUtil.setClickEvent(StsCfg.SCREEN_ITEM_CLICK,materiaBean.getDistributorCode(),materiaBean.getSnCmmdtyCode(),"lsyhj111010" + (curIndex + 1));

							finish();
						}
					});

					viewList.add(view);
				}

				// With a single page no page change follows, so the exposure is sent here, using
				// the one item's codes left by the loop.
				if (vo.size() == 1) {
					//日志上报对接
					Map<String, String> params = new HashMap<String, String>();
					params.put("pageid", "114");
					params.put("modid", "01");
					params.put("eleid", "1140100");
					params.put("prdid", snCmmdtyCode);
					params.put("lsyshopid", storeCode);
					params.put("supid", supid);
					StatisticsProcessor.setCustomEvent("exposure", params);
				}

				screenAdapter = new ScreenAdapter(viewList);
				vpScreen.setAdapter(screenAdapter);

				// Auto-scroll starts only here, after the adapter is set, so the task never sees
				// an empty adapter.
				startAutoScroll();
			}
		}
	}

	/**
	 * 开启轮播
	 */
	private void startAutoScroll() {
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// The first advance comes 8 seconds after start, then 8 seconds after each run finishes.
		scheduledExecutorService.scheduleWithFixedDelay(new ViewPagerTask(), 8, 8, TimeUnit.SECONDS);

	}

	public void init(FrameLayout view) {
		videoView.init(false);

		// The controller is created and started here so that play() can offer programs as soon as
		// initData runs.
		controller = ControllerProvider.createInstance();
		controller.start();
		controller.setSurface(videoView);
		controller.register(new PlayModuleMessenger());
		// Status and event callbacks log details; only status 5 and status 6 change state.
		controller.addPlayStatusListener(new IFreshPlayStatusListener() {
			@Override
			public void onStatus(final int status, final MediaPlayInfo info) {
				SuningLog.i("demo--", "demo onStatus:" + StatesEnu.getName(status)
						+ "---Type:" + (info.program.getSourceType() == 0 ? "PPTV" : "OTHER") + "---url:" + info.program.url);
				if (status == 5) {
					mStatus = 5;

				}
				if (status == 6) {
					// Status 6 moves to the next URL and wraps, e.g. with 3 URLs position goes 0,
					// 1, 2, 0, so the playlist loops.
					position = position + 1;
					SuningLog.i("ScreenActivity", "currentposition1 = " + position);
					if (position >= plurls.size()) {
						position = 0;
					}
					play();
				}
			}

			@Override
			public void onEvent(final int event, final MediaPlayInfo info) {
				SuningLog.i("demo--", "demo onEvent:" + EventEnu.getName(event) + "---info.event:" + EventEnu.getName(info.event) + "---Type:"
						+ (info.program.getSourceType() == 0 ? "PPTV" : "OTHER") + "---url:" + info.program.url);
			}

			@Override
			public void onError(final MediaPlayInfo info, final SdkError e) {

			}

			@Override
			public void onDataPrepared(final MediaPlayInfo info) {

				// Source URLs are logged only for source type 0 programs that carry media source
				// data.
				if (info.program.getSourceType() == 0) {
					if (info.ppMediaSourceBean != null) {
						PPMediaSourceBean source = (PPMediaSourceBean) info.ppMediaSourceBean;
						SuningLog.d("demo--", "urls:" + source.urls.toString());
					}
				}

			}

			@Override
			public void adRequestBegin() {
			}

			@Override
			public void adRequestError(final AdStatisticsFields statisticsFields) {
			}

			@Override
			public void adRequestSuccess(final String adName, final HashMap<Program, FreshAdBean> map) {

			}

			@Override
			public void adNonExistent() {
			}

			@Override
			public void adCountDown(final int second) {
			}

			@Override
			public void adCountDownFinish() {
				SuningLog.i("demo--", "adCountDownFinish");
			}
		});

	}

	public void play() {
		SuningLog.i("ScreenActivity", "currentposition2 = " + position);
		// An index past the end, including an empty playlist, plays nothing.
		if (plurls.size() <= position) {
			return;
		}
		String url = plurls.get(position);
		playUrl(url);
	}

	private void playCid(String cid) {
		controller.stop();
		Program ep = new Program();
		ep.playbackSpeed = 1.0f;
		ep.url = playUrl;
		ep.url = cid;
		ep.startOffset = 0;
		ep.opsEnable = true;
		ep.loop = true;
		ep.setSourceType(0);
		ep.videoParams = playParameters;

		controller.offer(ep, false);
	}

	private void playUrl(String cid) {
		// Stops what is playing before offering a source-type 2 program built from the given URL.
		controller.stop();
		Program ep1 = new Program();
		ep1.url = cid;

		ep1.setSourceType(2);
		ep1.setUrlType(0);
		ep1.videoParams = playParameters;
		// The offer is skipped when the controller is missing.
		if (null != controller) {
			controller.offer(ep1, false);
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Any key closes the screen; the event is still passed on to the base class.
		finish();

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		if (null != controller) {
			// After a pause the controller was stopped, so it is started again and the current
			// video replayed; otherwise the controller resumes.
			if (isStop){
				controller.start();
				play();
			}else {
				controller.resume();
			}
		}
		SuningLog.i(TAG, "onResume");
		super.onResume();
	}

	@Override
	public void onPause() {
		if (null != controller) {
			// Stopping here is what makes the next onResume take the restart path.
			controller.stop();
			isStop = true;
		}
		super.onPause();
	}

	/**
	 * 执行轮播任务
	 */
	private class ViewPagerTask implements Runnable {
		@Override
		public void run() {
			// The executor thread cannot touch the ViewPager, so the page change is posted to the
			// UI thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {

					int count = screenAdapter.getCount();
					// The next index wraps with modulo, e.g. 3 pages at index 2 go back to 0.
					vpScreen.setCurrentItem((curIndex + 1) % count);
				}
			});
		}
	}

	@Override
	public void onDestroy() {
		// Stops further scroll tasks; the executor only exists in pager mode, hence the null
		// check.
		if (null != scheduledExecutorService) {
			scheduledExecutorService.shutdown();
		}
		if (null != controller) {
			// Releases the player and clears the field, so lifecycle callbacks after this skip the
			// controller.
			controller.releaseController();
			controller = null;
		}
		super.onDestroy();
	}

	/**
	 * 生成二维码
	 */
	private void showBuyQr(ImageView qrView, String qrUrl) {
		try {
			// Encodes the URL as a 320-pixel QR bitmap, then compresses it before display; a null
			// bitmap leaves the view unchanged.
			Bitmap qrCodeBitmap = QRCodeUtil.createQRCode(qrUrl, 320);
			if (qrCodeBitmap != null) {
				// 调用图片压缩工具类压缩生成的二维码图片，返回压缩后的图片，再回显在界面上
				Bitmap compressBitmap = QRCodeUtil.compressBitmap(qrCodeBitmap);
				qrView.setImageBitmap(compressBitmap);
			}
		} catch (WriterException c) {
			// Only an encoding failure shows a toast; any other exception is caught and ignored.
			ToastUtil.showMessage(this, "生成二维码失败");
		} catch (Exception e) {

		}

	}

	@Override
	public String getPagerStatistics() {
		// Returns a fixed page statistics string for the base activity.
		return "pageid:lsyhj111_pgcate:10009_pgtitle:待机页_lsyshopid";
	}


}
