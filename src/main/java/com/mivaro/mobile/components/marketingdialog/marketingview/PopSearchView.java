/*
 * Builds a two-level coupon promotion overlay from a data string that NewLuckyBeanTranslateUtil
 * turns into a WitCouponBean: a collapsed strip showing the coupon amount, and an expanded card
 * with the coupon, an optional product image and a get/use button. initView parses the string and
 * keeps the bean and its first resource detail. It then inflates both layouts into the two given
 * containers and picks the visible one from isShowCoupon, so setShowCoupon must be called before
 * initView. Tapping the strip slides the card in from the right edge, and tapping the card's title
 * area slides it back out. The button reports get or use depending on mHasGotIt, which the host
 * changes through updateCouponUi. Taps go to the PopSearchClickListener, and close and button taps
 * are also logged through SnpmUtils with the IDs read during parsing.
 */
package com.mivaro.mobile.components.marketingdialog.marketingview;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.mobile.components.marketingdialog.R;
import com.mivaro.mobile.components.marketingdialog.SnpmUtils;
import com.mivaro.mobile.components.marketingdialog.bean.MarketingDialogBean;
import com.mivaro.mobile.components.marketingdialog.bean.WitCouponBean;
import com.mivaro.mobile.components.marketingdialog.newlucky.NewLuckyBeanTranslateUtil;
import com.mivaro.mobile.components.marketingdialog.util.BizDialogUtil;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.List;

public class PopSearchView {
	private static final String TAG = "PopSearchView";
	/**
	 * Robust hot-patch hook: each method first asks PatchProxy with its own index, and when the
	 * proxy reports the call as supported, the method returns early (or returns the proxy's
	 * result) without running its body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**领取成功*/
	private ImageView mCouponGotIt;
	/**按钮*/
	private ImageView mCouponRightBtn;
	/**领取状态*/
	private boolean mHasGotIt = false;
	/**是不是商品*/
	private boolean mIsProduct = false;
	/**引入依赖布局的xml*/
	private View mFirstRootView, mSecondRootView;
	private Activity mContext;
	/**
	 * Window width in pixels, filled in initData; used as the off-screen translationX start or end
	 * for both card animations.
	 */
	private float mScreenWidth;
	/**
	 * Length in milliseconds of both slide animations.
	 */
	private static final int DURATION = 600;
	/** 商品标记 */
	private static final String FLAG_PRODUCT = "sstk1002";
	/**
	 * sugType value for a plain coupon; any sugType other than this and FLAG_PRODUCT leaves
	 * mResourceDetail null, and initView then stops.
	 */
	private static final String FLAG_COUPON = "sstk1001";

	/**点击事件回调*/
	private PopSearchClickListener popSearchClickListener;
	/**是否默认展示优惠券视图*/
	private boolean isShowCoupon;
	/**广告数据*/
	private WitCouponBean mWitCouponBean;
	/**资源详情*/
	private WitCouponBean.ResourceDetail mResourceDetail;
	/**
	 * Clickable area of the collapsed strip; it also receives the before or after background image
	 * from updateCouponUi.
	 */
	private LinearLayout markingFirstLayout;

	/**
	 * 构造函数
	 * @param context 上下文
	 */
	public PopSearchView(Activity context) {
		// Used as inflater and resource context; nothing is built until initView.
		mContext = context;
	}

	/**
	 * 初始化弹窗布局
	 */
	public void initView(ViewGroup viewGroupOne, ViewGroup viewGroupTwo, String data) {
		if (PatchProxy.proxy(new Object[]{viewGroupOne, viewGroupTwo, data}, this, changeQuickRedirect, false, 1180, new Class[]{ViewGroup.class, ViewGroup.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		initData(data);
		// initData sets both only when sugType is one of the two flags and the bean carries at
		// least one resource detail; otherwise nothing is added to either container.
		if(mResourceDetail == null || mWitCouponBean == null) {
			return;
		}
		// Group one must be built first: updateCouponUi, called while group two is built, paints
		// markingFirstLayout, which is only assigned here.
		initViewGroupOne(viewGroupOne);
		initViewGroupTwo(viewGroupTwo);
		// Reads isShowCoupon, so setShowCoupon(true) must come before initView for the overlay to
		// open straight on the card.
		defaultShow();
	}

	private void initData(String data) {
		if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 1181, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		// Measured once here, before any view exists, so that both animations can use it.
		mScreenWidth = getScreenWidth(mContext);
		SuningLog.d(TAG, "data is ==>> "+data);
		/*根据对应类型，生成不同对象*/
		MarketingDialogBean bean = NewLuckyBeanTranslateUtil.translate(mContext, data);
		if (bean != null) {
			if (bean.getMarketingDialogBaseBean() instanceof WitCouponBean) {
				mWitCouponBean = (WitCouponBean) bean.getMarketingDialogBaseBean();
				if(mWitCouponBean != null) {
					// These five values are stored for every later SnpmUtils click and exposure
					// call.
					mSceneId = mWitCouponBean.getSceneId();
					mActivityId = mWitCouponBean.getActCodeStrings();
					mTaskId = mWitCouponBean.getCouponCodeStrings();
					channelCode = mWitCouponBean.getChannelCode();
					sugType = mWitCouponBean.getSugType();/* 动态子类型 */

					// Example: sugType equal to FLAG_PRODUCT sets mIsProduct and later selects the
					// product layout; FLAG_COUPON selects the coupon layout; any other value is
					// only logged.
					if (FLAG_PRODUCT.equals(sugType) || FLAG_COUPON.equals(sugType)) {
						/*动态子类型 */
						if (FLAG_PRODUCT.equals(sugType)) {
							/** 如果是商品 */
							mIsProduct = true;
						} else {
							mIsProduct = false;
						}
						List<WitCouponBean.ResourceDetail> materials = mWitCouponBean.getResourceDetail();
						// Only the first detail is used; extra entries are ignored, and a null or
						// empty list leaves mResourceDetail null.
						if (null != materials && materials.size() > 0) {
							mResourceDetail = materials.get(0);
						}
					} else {
						SuningLog.e("未知的sugType类型：" + mWitCouponBean.getSugType());
					}
				}
			}
		} else {
			SuningLog.e("bean is null--->>>>>>>>>>>");
		}
	}
	private String mSceneId;
	private String mActivityId;
	private String mTaskId;
	private String channelCode;
	private String sugType;
	/**
	 * 一级视图
	 */
	private void initViewGroupOne(ViewGroup viewGroup) {
		if (PatchProxy.proxy(new Object[]{viewGroup}, this, changeQuickRedirect, false, 1182, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
			return;
		}
		// Inflated without a parent, so the XML root's layout params are dropped and the
		// container's defaults apply on addView.
		mFirstRootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_marketing_pop_first_item, null);
		ImageView imgClose = mFirstRootView.findViewById(R.id.pop_close_marketing);
		TextView txtContent = mFirstRootView.findViewById(R.id.pop_content_of_marketing);
		markingFirstLayout = mFirstRootView.findViewById(R.id.marking_first_img_lay);
		// The amount passes through BizDialogUtil.dealPrice before it is put into the string
		// resource's format.
		txtContent.setText(String.format(mContext.getString(R.string.marketing_dialog_new_coupon_amount), BizDialogUtil.dealPrice(mResourceDetail.getCouponAmount())));
		imgClose.setOnClickListener(view -> {
			if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1196, new Class[]{View.class}, Void.TYPE).isSupported) {
				return;
			}
			// Close hides both levels at once, without animation, then notifies the listener and
			// logs the click; mSecondRootView already exists here because initView builds both
			// levels before any tap.
			mFirstRootView.setVisibility(View.GONE);
			mSecondRootView.setVisibility(View.GONE);
			if (null != getPopSearchClickListener()) {
				popSearchClickListener.onExit(mWitCouponBean);
			}
			SnpmUtils.clickBuryPoint(mSceneId, mActivityId, mTaskId, "03", "","", channelCode, sugType);
		});
		/*点击拉取*/
		markingFirstLayout.setOnClickListener(view -> {
			if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1195, new Class[]{View.class}, Void.TYPE).isSupported) {
				return;
			}
			// Unlike close and button taps, this tap logs no SnpmUtils click.
			showAnimation();
			if (null != getPopSearchClickListener()) {
				popSearchClickListener.onShowCoupon(mWitCouponBean);
			}
		});
		viewGroup.addView(mFirstRootView);
	}

	/**
	 * 二级视图
	 */
	private void initViewGroupTwo(ViewGroup viewGroup) {
		if (PatchProxy.proxy(new Object[]{viewGroup}, this, changeQuickRedirect, false, 1183, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
			return;
		}
		/*二级页面需区分是否商品等；但二级页面中商品和优惠券布局不一样*/
		if (mIsProduct) {
			// The product and coupon cards use different layouts but share the view IDs that
			// initViewGroupTwoData looks up.
			mSecondRootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_marketing_pop_second_item_product, null);
		} else {
			mSecondRootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_marketing_pop_second_item_coupon, null);
		}
		// The card is filled before addView, and defaultShow sets its visibility afterwards.
		initViewGroupTwoData(mSecondRootView);
		viewGroup.addView(mSecondRootView);
	}

	private void initViewGroupTwoData(View viewTwo) {
		if (PatchProxy.proxy(new Object[]{viewTwo}, this, changeQuickRedirect, false, 1184, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		RelativeLayout rootLayout = viewTwo.findViewById(R.id.marking_pop_item_title_bg_layout);
		ImageView rootImageView = viewTwo.findViewById(R.id.marking_pop_item_title_bg_img);
		RoundImageView rootContentBg = viewTwo.findViewById(R.id.marking_pop_item_content_bg_img);
		//设置圆角
		rootContentBg.setRoundRadius(BizDialogUtil.dip2px(mContext, 6));
		TextView tvPrice = viewTwo.findViewById(R.id.marking_coupon_price);
		TextView tvName = viewTwo.findViewById(R.id.marking_coupon_name);
		TextView tvDesc = viewTwo.findViewById(R.id.marking_coupon_condition);
		mCouponRightBtn = viewTwo.findViewById(R.id.marking_coupon_right_now_reach);
		mCouponGotIt = viewTwo.findViewById(R.id.marking_coupon_got_it);

		/*加载背景*/
		loadImage(rootImageView, mWitCouponBean.getBgImg());
		loadImage(rootContentBg, mWitCouponBean.getCouponBgImg());
		/*设置优惠券规则名称*/
		tvName.setText(mResourceDetail.getPrizeRule());
		tvDesc.setText(mResourceDetail.getCouponRuleCode());
		// The amount is formatted into the price string resource, then getPriceText sizes the
		// first character small and the rest large.
		tvPrice.setText(getPriceText(String.format(mContext.getString(R.string.marketing_dialog_new_price_format),mResourceDetail.getCouponAmount())));

		if (mIsProduct) {
			// Looked up only when mIsProduct is set, that is, when the product layout was
			// inflated.
			RoundImageView imgProduct = viewTwo.findViewById(R.id.marking_product_img);
			imgProduct.setRoundRadius(BizDialogUtil.dip2px(mContext, 3));
			List<WitCouponBean.ResourceDetail.Goods> goods = mResourceDetail.getGoods();
			if (null != goods && goods.size() > 0) {
				WitCouponBean.ResourceDetail.Goods good = goods.get(0);
				/* 商品图片地址 */
				loadImage(imgProduct, good.getPictureUrl());
			}
		}

		// Starts in the not-received state, which also sends the initial exposure logs.
		updateCouponUi(false);
		mCouponRightBtn.setOnClickListener(view -> {
			if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1194, new Class[]{View.class}, Void.TYPE).isSupported) {
				return;
			}
			// The same button means use after receipt and get before it; the host switches it by
			// calling updateCouponUi(true).
			if (mHasGotIt) {// 用券
				if (null != getPopSearchClickListener()) {
					popSearchClickListener.onUseCoupon(mWitCouponBean);
				}
				SnpmUtils.clickBuryPoint(mSceneId, mActivityId, mTaskId, "04", "","", channelCode, sugType);
			} else {// 领券
				if (null != getPopSearchClickListener()) {
					popSearchClickListener.onGetCoupon(mWitCouponBean);
				}
				SnpmUtils.clickBuryPoint(mSceneId, mActivityId, mTaskId, "02", "","", channelCode, sugType);
			}
		});

		//点击上面区域，收起优惠券页面
		rootLayout.setOnClickListener(view -> {
			if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1193, new Class[]{View.class}, Void.TYPE).isSupported) {
				return;
			}
			// Collapses the card; the strip reappears only when the slide-out ends.
			hideAnimation();
			if (null != getPopSearchClickListener()) {
				popSearchClickListener.onHideCoupon(mWitCouponBean);
			}
		});
	}

	/**
	 * Public so the host can flip the state after a get. It swaps the strip background, the button
	 * image and the received badge, and it logs exposure codes that match the click codes sent in
	 * that state: 04 when received; 02 and 03 otherwise.
	 */
	public void updateCouponUi(boolean hasGotIt) {
		if (PatchProxy.proxy(new Object[]{new Byte(hasGotIt ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1185, new Class[]{boolean.class}, Void.TYPE).isSupported) {
			return;
		}
		mHasGotIt = hasGotIt;
		if (mHasGotIt) {
			loadImage(markingFirstLayout, mWitCouponBean.getAfterBgImg());
			loadImage(mCouponRightBtn, mWitCouponBean.getAfterButImg());
			mCouponGotIt.setVisibility(View.VISIBLE);
			loadImage(mCouponGotIt, mWitCouponBean.getHaveReceiveImg());
			SnpmUtils.exposure(mSceneId, mActivityId, mTaskId, "04", "","", channelCode, sugType);
		} else {
			mCouponGotIt.setVisibility(View.GONE);
			loadImage(mCouponRightBtn, mWitCouponBean.getBeforeButImg());
			loadImage(markingFirstLayout, mWitCouponBean.getBeforeBgImg());
			SnpmUtils.exposure(mSceneId, mActivityId, mTaskId, "02", "","", channelCode, sugType);
			SnpmUtils.exposure(mSceneId, mActivityId, mTaskId, "03", "","", channelCode, sugType);
		}
	}

	/**
	 * 显示动画
	 */
	public void showAnimation() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1186, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Example: with a 1080-pixel-wide window, the card moves from translationX 1080 to 0 over
		// 600 ms, entering from the right edge.
		ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mSecondRootView, "translationX", mScreenWidth, 0);
		objectAnimator.setDuration(DURATION);
		objectAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) {
				if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 1197, new Class[]{Animator.class}, Void.TYPE).isSupported) {
					return;
				}
				// Visibility flips at the start so the card shows while it slides in; the strip
				// becomes INVISIBLE, keeping its space in the container.
				if (null != mSecondRootView) {
					mSecondRootView.setVisibility(View.VISIBLE);
				}
				if (null != mFirstRootView) {
					mFirstRootView.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void onAnimationEnd(Animator animator) {
			}

			@Override
			public void onAnimationCancel(Animator animator) {
			}

			@Override
			public void onAnimationRepeat(Animator animator) {
			}
		});
		objectAnimator.start();
	}

	/**
	 * 隐藏动画
	 */
	public void hideAnimation() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1187, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Reverse path, from 0 to the window width, so the card leaves to the right.
		ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mSecondRootView, "translationX", 0, mScreenWidth);
		objectAnimator.setDuration(DURATION);
		objectAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) {
			}

			@Override
			public void onAnimationEnd(Animator animator) {
				if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 1198, new Class[]{Animator.class}, Void.TYPE).isSupported) {
					return;
				}
				// Visibility changes wait for the end so that the card stays visible for the whole
				// slide.
				if (null != mFirstRootView) {
					mFirstRootView.setVisibility(View.VISIBLE);
				}
				if (null != mSecondRootView) {
					mSecondRootView.setVisibility(View.GONE);
				}
			}

			@Override
			public void onAnimationCancel(Animator animator) {
			}

			@Override
			public void onAnimationRepeat(Animator animator) {
			}
		});
		objectAnimator.start();
	}

	public PopSearchClickListener getPopSearchClickListener() {
		return popSearchClickListener;
	}

	public void setPopSearchClickListener(PopSearchClickListener popSearchClickListener) {
		this.popSearchClickListener = popSearchClickListener;
	}

	public boolean isShowCoupon() {
		return isShowCoupon;
	}

	public void setShowCoupon(boolean showCoupon) {
		isShowCoupon = showCoupon;
	}

	private void defaultShow() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1188, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Chooses the starting level without animation; the card's translationX is still 0 here,
		// so it shows in place.
		if (isShowCoupon()) {
			mFirstRootView.setVisibility(View.GONE);
			mSecondRootView.setVisibility(View.VISIBLE);
		} else {
			mFirstRootView.setVisibility(View.VISIBLE);
			mSecondRootView.setVisibility(View.GONE);
		}
	}

	private static float getScreenWidth(Context context) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1189, new Class[]{Context.class}, Float.TYPE);
		if (result.isSupported) {
			return (Float) result.result;
		}
		// Raw pixels, the same unit translationX uses.
		DisplayMetrics dm = context.getResources().getDisplayMetrics();//获取窗口宽度
		return dm.widthPixels;//窗口宽度
	}

	public void loadImage(View view, String url) {
		if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 1190, new Class[]{View.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		// Delegates with res -1, the same value the three-argument form passes for any
		// non-positive res.
		loadImage(view, url, -1);
	}

	public void loadImage(View view, String url, int res) {
		if (PatchProxy.proxy(new Object[]{view, url, new Integer(res)}, this, changeQuickRedirect, false, 1191, new Class[]{View.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Null views and empty URLs are skipped, so a missing image field in the bean leaves that
		// view's image unchanged.
		if (null != view && !TextUtils.isEmpty(url)) {
			// Spaces are removed from the URL first, so "a b.png" becomes "ab.png"; a res of 0 or
			// less is passed as -1.
			Meteor.with(view.getContext())
					.loadImage(url.replace(" ", ""), view, res > 0?res:-1);
		}
	}

	private SpannableString getPriceText(String text) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 1192, new Class[]{String.class}, SpannableString.class);
		if (result.isSupported) {
			return (SpannableString) result.result;
		}
		// Null or empty input returns null, which then goes straight to setText.
		if (TextUtils.isEmpty(text)) {
			return null;
		}
		int smallSize = 11;
		int largeSize = 24;
		// Spans are placed on dealPrice's output, so their positions refer to the processed text.
		text = BizDialogUtil.dealPrice(text);
		int len = text.length();
		SpannableString ss = new SpannableString(text);
		// Example: a four-character result gets 11 dp on index 0 and 24 dp on indexes 1 to 3; the
		// true flag makes both sizes dip units.
		ss.setSpan(new AbsoluteSizeSpan(smallSize, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		ss.setSpan(new AbsoluteSizeSpan(largeSize, true), 1, len, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		return ss;
	}

	/**
	 * Implemented by the host; each callback receives the parsed WitCouponBean, and with no
	 * listener set, taps only change views and log.
	 */
	public interface PopSearchClickListener {
		void onShowCoupon(WitCouponBean witCouponBean);
		void onHideCoupon(WitCouponBean witCouponBean);
		void onExit(WitCouponBean witCouponBean);
		void onUseCoupon(WitCouponBean witCouponBean);
		void onGetCoupon(WitCouponBean witCouponBean);
	}
}
