/*
 * Builds a web-page title bar by inflating one layout into this RelativeLayout. It exposes calls
 * that show a text or image title, set the background, and switch between a light and a dark icon
 * scheme. Other calls toggle the right-side buttons and a message badge, and drive a follow
 * button. Every constructor runs init, which inflates the layout and caches the child views, so
 * all other methods assume those views exist. The text title and the follow strip share the
 * centre: showTitleVisibility defers a check that hides the text whenever the follow layout is
 * visible.
 */
package com.mivaro.mobile.ucwv.ui.title;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ucwv.R;
import com.mivaro.mobile.ucwv.ui.WebViewActivity;
import com.mivaro.mobile.ucwv.utils.GiftShareUtil;
import com.mivaro.mobile.ucwv.utils.SPMUtil;
import com.mivaro.mobile.ucwv.view.WebViewFollowPopupMenu;
import com.mivaro.mobile.util.IconFontUtils;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.utils.DimenUtils;

public class WebviewTitleBar extends RelativeLayout {
	private static final String TAG = "WebviewTitleBar";
	private TextView mTitle;
	private ImageView mTitleImg;
	private View mTitleView;
	private TextView mBtnBack;
	private TextView mBtnClose;
	/**
	 * Public, so callers can change the menu view directly without going through the setters
	 * below.
	 */
	public TextView mBtnMenu;
	private TextView mUnreadMsgNum;
	/**
	 * Read only by showClose; hideClose ignores it, and changing it does not alter the current
	 * visibility of the close button.
	 */
	private boolean isShowClose = true;
	private Context mContext;
	private TextView mImgShopCartBtn;
	private FrameLayout mFmShare;
	private ImageView mImgShare;
	private TextView mTvShare;
	private TextView mImgSearchBtn;//搜索
	private RelativeLayout mLayoutFollow;//导航栏关注
	private TextView mTvFollowTitle;
	private ImageView mImgFollow;

	private WebViewFollowPopupMenu mFollowPopupMenu;//二次阅读文案
	private OnFollowListener mFollowListener;

	/**
	 * Together with mIsGrayBtn, selects one of four follow drawables, and tells clickFollowBtn
	 * which state to request. A click does not change it; only setNavFollowInfo and
	 * setNavFollowBtnStatus do.
	 */
	private boolean mIsFollowed = false;//是否关注了该品牌
	private boolean mIsGrayBtn = false;//关注按钮是否为灰色样式
	/**
	 * Read by showRightShareBtn; clearRightShare resets it to false, while hideShareBtn leaves it
	 * set.
	 */
	private boolean mShowRightShare = false;

	/**
	 * Called only from clickFollowBtn, and only when the Context is a WebViewActivity.
	 * onLoginSuccess fires only for a login result of 1.
	 */
	public interface OnFollowListener {
		/** 点击关注按钮的回调。0-取消关注，1-关注 */
		void onClickFollow(String state);

		/** 重新进行了登陆，请重新传入 关注信息 */
		void onLoginSuccess();
	}

	public WebviewTitleBar(Context context) {
		super(context);
		init(context);
	}

	public WebviewTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WebviewTitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		// The layout is inflated without a parent, so its root's own layout parameters are not
		// applied; addView then gives it default ones.
		mTitleView = LayoutInflater.from(getContext()).inflate(R.layout.ucwv_view_webview_title, null);
		addView(mTitleView);
		// Must run after addView, because findViewById searches only the children already
		// attached.
		initView();
	}

	public void showTitleTxt(String title) {
		// Passing size 0 and a null colour selects the defaults: text size 21 and the
		// pub_color_eight colour. This overload goes through showTitleTxt2, so unlike the
		// three-argument showTitleTxt it also resets the bar background.
		showTitleTxt2(title, 0, null);
	}

	private void initView() {
		mTitle = (TextView) findViewById(R.id.title);
		mTitleImg = (ImageView) findViewById(R.id.title_img);
		mBtnBack = (TextView) findViewById(R.id.btn_back);
		mBtnClose = (TextView) findViewById(R.id.btn_close);
		mBtnMenu = (TextView) findViewById(R.id.btn_menu);
		mUnreadMsgNum = (TextView) findViewById(R.id.txt_ucwv_msg_num);

		mImgShopCartBtn = (TextView) findViewById(R.id.img_webview_right_shop_cart_btn);
		mFmShare = (FrameLayout) findViewById(R.id.fm_webview_right_nav_share);
		mImgShare = (ImageView) findViewById(R.id.img_webview_right_nav_share);
		mTvShare = (TextView) findViewById(R.id.tv_webview_right_nav_share);
		mImgSearchBtn = (TextView) findViewById(R.id.img_webview_right_nav_search);

		mLayoutFollow = (RelativeLayout) findViewById(R.id.layout_ucwv_follow_title);
		mTvFollowTitle = (TextView) findViewById(R.id.tv_ucwv_follow_title);
		mImgFollow = (ImageView) findViewById(R.id.img_ucwv_follow);
		// The follow button ignores taps until setFollowListener has supplied a non-null listener.
		mImgFollow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mFollowListener != null) {//有关注监听才做关注点击处理
					clickFollowBtn();
				}
			}
		});
	}

	public void showTitleTxt(String title, int titleFontSize, String titleFontColor) {
		// An empty title returns at once, leaving whatever title or image was shown before.
		if (TextUtils.isEmpty(title)) {
			return;
		}
		mTitleImg.setVisibility(View.GONE);
		showTitleVisibility(View.VISIBLE);
		mTitle.setText(title);
		if (titleFontSize != 0) {
			// The size is divided by 1.83 and truncated. For example, 36 gives 19.67, so the text
			// size becomes 19; zero falls back to 21.
			mTitle.setTextSize((int) (titleFontSize / 1.83));
		} else {
			mTitle.setTextSize(21);
		}
		try {
			if (!TextUtils.isEmpty(titleFontColor)) {
				// Color.parseColor throws on a malformed string. The catch below then only logs,
				// and showBlackStyle is skipped for that call.
				mTitle.setTextColor(Color.parseColor(titleFontColor));
			} else {
				mTitle.setTextColor(getResources().getColor(R.color.pub_color_eight));
			}
			showBlackStyle();
		} catch (Exception e) {
			if (SuningLog.logEnabled) {
				SuningLog.e(TAG, e.getMessage());
			}
		}
	}

	/**
	 * 显示文字标题，并设置导航栏背景
	 */
	public void showTitleTxt2(String title, int titleFontSize, String titleFontColor) {
		if (TextUtils.isEmpty(title)) {
			return;
		}
		mTitleImg.setVisibility(View.GONE);
		showTitleVisibility(View.VISIBLE);
		mTitle.setText(title);
		if (titleFontSize != 0) {
			mTitle.setTextSize((int) (titleFontSize / 1.83));
		} else {
			mTitle.setTextSize(21);
		}
		try {
			if (!TextUtils.isEmpty(titleFontColor)) {
				mTitle.setTextColor(Color.parseColor(titleFontColor));
			} else {
				mTitle.setTextColor(getResources().getColor(R.color.pub_color_eight));
			}
			// setBackground exists only from API 16; older versions use the deprecated
			// setBackgroundDrawable with the same drawable.
			if (Build.VERSION.SDK_INT >= 16) {//API 16及以上的，背景图片操作方法
				mTitleView.setBackground(getResources().getDrawable(R.drawable.ucwv_bg_title_new));
			} else {
				mTitleView.setBackgroundDrawable(getResources().getDrawable(R.drawable.ucwv_bg_title_new));
			}
			showBlackStyle();
		} catch (Exception e) {
			if (SuningLog.logEnabled) {
				SuningLog.e(TAG, e.getMessage());
			}
		}
	}

	//文字标题的隐藏显示
	private void showTitleVisibility(int visibility) {
		mTitle.setVisibility(visibility);
		if (visibility == View.VISIBLE) {
			// The check is posted so it runs after the current message, once any follow strip has
			// been shown. A visible follow layout therefore always wins over the text title, even
			// when the title is set first.
			mTitle.post(new Runnable() {
				@Override
				public void run() {//关注栏显示时，隐藏文字标题
					if (mLayoutFollow.getVisibility() == View.VISIBLE) {
						mTitle.setVisibility(View.GONE);
					}
				}
			});
		}
	}

	public static int pt2sp(Context context, float pxValue) {
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		// Multiplies by scaledDensity and adds 0.5 before truncating, which rounds non-negative
		// results. For example, 10 at a scaledDensity of 3 gives 30.5, which becomes 30.
		return (int) (pxValue * fontScale + 0.5f);
	}

	public void showTitleImg(String imgUrl) {
		if (TextUtils.isEmpty(imgUrl)) {
			return;
		}
		// Shows the image and hides the text title; the image itself is loaded asynchronously by
		// Meteor into mTitleImg.
		mTitleImg.setVisibility(View.VISIBLE);
		showTitleVisibility(View.GONE);

		Meteor.with(getContext()).loadImage(imgUrl, mTitleImg);
	}

	public void showTitle(TitleInfo titleInfo) {
		// titleInfo is dereferenced at once, so it must not be null. titleImgAndroid is preferred
		// over titleImg, and text is shown only when both are empty.
		if (TextUtils.isEmpty(titleInfo.titleImgAndroid) && TextUtils.isEmpty(titleInfo.titleImg)) {
			showTitleTxt(titleInfo.titleText, titleInfo.titleFontSize, titleInfo.titleFontColor);
		} else {
			if (!TextUtils.isEmpty(titleInfo.titleImgAndroid)) {
				showTitleImg(titleInfo.titleImgAndroid);
			} else {
				showTitleImg(titleInfo.titleImg);
			}
		}
		try {
			// A parse failure here is caught below, which also skips the icon-style step.
			if (!TextUtils.isEmpty(titleInfo.backgroundColor)) {
				mTitleView.setBackgroundColor(Color.parseColor(titleInfo.backgroundColor));
			} else {
				if (Build.VERSION.SDK_INT >= 16) {
					mTitleView.setBackground(getResources().getDrawable(R.drawable.ucwv_bg_title_new));
				} else {
					mTitleView.setBackgroundDrawable(getResources().getDrawable(R.drawable.ucwv_bg_title_new));
				}
			}

			// Only iconStyle 1 selects white icons; 0 and every other value select black.
			if (titleInfo.iconStyle != 0) {
				if (titleInfo.iconStyle == 1) {
					showWhiteStyle();
				} else {
					showBlackStyle();
				}
			} else {
				showBlackStyle();
			}
		} catch (Exception e) {
			if (SuningLog.logEnabled) {
				SuningLog.e(TAG, e.getMessage());
			}
		}
	}

	//设置回退事件
	public void setBackListener(View.OnClickListener listener) {
		mBtnBack.setOnClickListener(listener);
	}

	//设置关闭事件
	public void setCloseListener(View.OnClickListener listener) {
		mBtnClose.setOnClickListener(listener);
	}

	//设置菜单事件
	public void setMenuListener(View.OnClickListener listener) {
		mBtnMenu.setOnClickListener(listener);
	}

	//设置购物车按钮事件
	public void setShopCartListener(View.OnClickListener listener) {
		mImgShopCartBtn.setOnClickListener(listener);
	}

	//设置分享按钮事件
	public void setShareListener(View.OnClickListener listener) {
		mFmShare.setOnClickListener(listener);
	}

	//设置搜索按钮事件
	public void setSearchListener(View.OnClickListener listener) {
		mImgSearchBtn.setOnClickListener(listener);
	}

	/** 是否允许显示关闭按钮，默认允许 */
	public void enableShowClose(Boolean enableShowclose) {
		// The Boolean is unboxed into a primitive field, so a null argument throws a
		// NullPointerException.
		isShowClose = enableShowclose;
	}

	public void hideClose() {
		mBtnClose.setVisibility(View.GONE);
	}

	public void showClose() {
		if (isShowClose) {
			mBtnClose.setVisibility(View.VISIBLE);
		}
	}

	public void hideMenu() {
		mBtnMenu.setVisibility(View.GONE);
	}

	public void hideBack() {
		mBtnBack.setVisibility(View.GONE);
	}

	/**
	 * Three outcomes are possible. A red dot or an empty count gives an empty 8dp badge, a count
	 * gives a 12dp badge, and isShowDotMark false clears and hides the badge.
	 */
	public void showDotMark(boolean isShowDotMark, boolean isRedDot, String num) {
		if (isShowDotMark) {
			if (isRedDot) {//红点
				mUnreadMsgNum.setText("");
				// The cast assumes the badge sits in a FrameLayout; any other parent would throw a
				// ClassCastException.
				FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mUnreadMsgNum.getLayoutParams();
				layoutParams.width = DimenUtils.dip2px(mContext, 8);
				layoutParams.height = DimenUtils.dip2px(mContext, 8);
				mUnreadMsgNum.setLayoutParams(layoutParams);
			} else {
				if (!TextUtils.isEmpty(num)) {//有数字
					// Only the string length is checked. For example, "100" shows "99+", while
					// "12" and "5" show as given.
					if (num.length() > 2) {//数字超过两位数变“99+”
						mUnreadMsgNum.setText("99+");
					} else {
						mUnreadMsgNum.setText(num);
					}
					FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mUnreadMsgNum.getLayoutParams();
					layoutParams.width = DimenUtils.dip2px(mContext, 12);
					layoutParams.height = DimenUtils.dip2px(mContext, 12);
					mUnreadMsgNum.setLayoutParams(layoutParams);
				} else {//没有数字
					mUnreadMsgNum.setText("");
					FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mUnreadMsgNum.getLayoutParams();
					layoutParams.width = DimenUtils.dip2px(mContext, 8);
					layoutParams.height = DimenUtils.dip2px(mContext, 8);
					mUnreadMsgNum.setLayoutParams(layoutParams);
				}
			}
			mUnreadMsgNum.setBackgroundResource(R.drawable.img_ucwv_msg_remind_icon1);
			mUnreadMsgNum.setVisibility(View.VISIBLE);
		} else {
			mUnreadMsgNum.setText("");
			mUnreadMsgNum.setVisibility(View.GONE);
		}
	}

	public void showWhiteStyle() {
		// Re-applies the same glyphs as showBlackStyle and changes only the colours; the close
		// button keeps its glyph and just turns white.
		IconFontUtils.setIconFont(mBtnBack, "&#xe7a9;");
		mBtnBack.setTextColor(getResources().getColor(R.color.white));
		IconFontUtils.setIconFont(mBtnMenu, "&#xe774;");
		mBtnMenu.setTextColor(getResources().getColor(R.color.white));
		mBtnClose.setTextColor(getResources().getColor(R.color.white));
	}

	public void showBlackStyle() {
		IconFontUtils.setIconFont(mBtnBack, "&#xe7a9;");
		mBtnBack.setTextColor(getResources().getColor(R.color.ucwv_222222));
		IconFontUtils.setIconFont(mBtnMenu, "&#xe774;");
		mBtnMenu.setTextColor(getResources().getColor(R.color.ucwv_222222));
		mBtnClose.setTextColor(getResources().getColor(R.color.text_black));
	}

	/** 显示右上角 购物车按钮 */
	public void showShopCartBtn() {
		// The icon glyph and colour are set on every call, so a hidden button shows correctly when
		// made visible again.
		mImgShopCartBtn.setVisibility(View.VISIBLE);
		IconFontUtils.setIconFont(mImgShopCartBtn, "&#xe75f;");
		mImgShopCartBtn.setTextColor(getResources().getColor(R.color.ucwv_222222));
	}

	/** 隐藏右上角 购物车按钮 */
	public void hideShopCartBtn() {
		mImgShopCartBtn.setVisibility(View.GONE);
	}

	/**
	 * 添加右侧分享控制开关，默认为false，不显示右侧分享。
	 */
	public void setShowRightShare(boolean showRightShare) {
		this.mShowRightShare = showRightShare;
	}

	/** 根据分享控制开关显示或隐藏右上角分享按钮 */
	public void showRightShareBtn(ShareInfo shareInfo) {
		// Does nothing visible unless setShowRightShare(true) was called. When GiftShareUtil
		// accepts shareInfo, it records an exposure and shows the gift image instead of the
		// icon-font text.
		if (mShowRightShare) {
			if(GiftShareUtil.isShowGiftShare(shareInfo)){
				SPMUtil.setExposureSpmClick("afqqIN6aab","share","share_gift");
				mImgShare.setImageResource(R.drawable.img_ucwv_right_navi_share_gift);
				mImgShare.setVisibility(VISIBLE);
				mTvShare.setVisibility(GONE);
			}else{
				IconFontUtils.setIconFont(mTvShare, "&#xe783;");
				mTvShare.setTextColor(getResources().getColor(R.color.ucwv_222222));
				mTvShare.setVisibility(VISIBLE);
				mImgShare.setVisibility(GONE);
			}
			mFmShare.setVisibility(VISIBLE);
		} else {
			mFmShare.setVisibility(GONE);
		}
	}

	/** 清除右上角 分享按钮 */
	public void clearRightShare(){
		// Hides every share view and clears mShowRightShare, so later showRightShareBtn calls keep
		// the button hidden until setShowRightShare(true) is called again.
		IconFontUtils.setIconFont(mTvShare, "&#xe783;");
		mTvShare.setTextColor(getResources().getColor(R.color.ucwv_222222));
		mTvShare.setVisibility(GONE);
		mImgShare.setVisibility(GONE);
		mFmShare.setVisibility(GONE);
		mShowRightShare = false;
	}
	/** 隐藏右上角 分享按钮 */
	public void hideShareBtn(){
		// Hides only the container and keeps mShowRightShare, so a later showRightShareBtn can
		// show it again.
		mFmShare.setVisibility(GONE);
	}

	/**
	 * 设置搜索图标是否显示
	 */
	public void setSearchBtnVisibility(int visibility){
		mImgSearchBtn.setVisibility(visibility);
		// The glyph and colour are assigned only when making the button visible; GONE or INVISIBLE
		// just hide it.
		if(visibility == View.VISIBLE){//显示就是可用搜索，就需要赋值
			IconFontUtils.setIconFont(mImgSearchBtn, "&#xe77d;");
			mImgSearchBtn.setTextColor(getResources().getColor(R.color.ucwv_222222));
		}
	}

	/**
	 * 关闭二次阅读提示
	 */
	public void onDestory() {
		// Dismisses the follow tip popup if one was ever created; the title bar itself is left as
		// is.
		if (mFollowPopupMenu != null) {
			mFollowPopupMenu.dismiss();
		}
	}

	/*========== 导航栏关注按钮 start ============*/

	/**
	 * 隐藏导航栏关注
	 */
	public void hideFollowTitle(){
		// Also dismisses any tip popup. The text title is not made visible again here.
		mLayoutFollow.setVisibility(GONE);
		hideFollowTip(true);
	}

	/**
	 * 关闭关注提示框
	 */
	public void hideFollowTip(boolean isDismissTip){
		if(mFollowPopupMenu != null && isDismissTip){
			mFollowPopupMenu.dismiss();
		}
	}

	/**
	 * 设置导航栏关注状态
	 * @param followTitle 内容
	 * @param isFollowed true 已关注
	 * @param isGrayColor true 灰色
	 * @param isNeedTip 是否需要显示提示文案
	 * @param tipText 提示文案
	 */
	public void setNavFollowInfo(String followTitle, boolean isFollowed, boolean isGrayColor,
	                             boolean isNeedTip, String tipText){
		// An empty title returns before the exposure statistic is recorded and before any state
		// changes.
		if(TextUtils.isEmpty(followTitle))return;

		//统计
		SPMUtil.setExposureSpmClick("aI68zhaAaA", "0ms4sze", "6");

		// Hides the text title because the follow strip takes the centre. A later
		// showTitleVisibility(VISIBLE) is also overridden by its posted check.
		showTitleVisibility(GONE);
		mIsFollowed = isFollowed;
		mIsGrayBtn = isGrayColor;
		mLayoutFollow.setVisibility(VISIBLE);
		mTvFollowTitle.setText(followTitle);

		if (isGrayColor) {
			mImgFollow.setImageResource(isFollowed ? R.drawable.ucwv_header_gray_followd : R.drawable.ucwv_header_gray_follow);
		} else {
			mImgFollow.setImageResource(isFollowed ? R.drawable.ucwv_header_white_followd : R.drawable.ucwv_header_white_follow);
		}

		// Any earlier popup is dismissed before a new one is created, so at most one tip is
		// tracked in mFollowPopupMenu.
		if(isNeedTip && !TextUtils.isEmpty(tipText)){//显示二次阅读提示文案
			if(mFollowPopupMenu != null){
				mFollowPopupMenu.dismiss();
			}
			mFollowPopupMenu = new WebViewFollowPopupMenu(mContext);
			mFollowPopupMenu.show(mImgFollow, tipText);
		}
	}

	/**
	 * 点击关注按钮
	 */
	private void clickFollowBtn() {
		//统计点击关注点击次数
		SPMUtil.setSpmClick("aI68zhaAaA", "0ms4sze", "6");

		// With any other Context the click only records the statistic and does nothing else.
		if (mContext != null && mContext instanceof WebViewActivity) {
			WebViewActivity mActivity = (WebViewActivity) mContext;
			if (mActivity.isLogin()) {
				// Sends the opposite of the current state: "0" when mIsFollowed is true, "1"
				// otherwise. The icon stays the same until the caller reports the new state.
				if (mFollowListener != null) mFollowListener.onClickFollow(mIsFollowed ? "0" : "1");//当前选择的结果
			} else {
				mActivity.gotoLogin(new LoginListener() {
					@Override
					public void onLoginResult(int result) {
						// Only a result of 1 counts as success. The listener is then asked to
						// supply the follow information again, since the state may differ for the
						// new user.
						if (result == 1 && mFollowListener != null) {
							mFollowListener.onLoginSuccess();//登录成功，重新设置关注信息
						}
					}
				});
			}
		}
	}

	/**
	 * Uses the same drawable choice as setNavFollowInfo, but does not touch the title, visibility
	 * or tip.
	 */
	private void changeFollowStatus() {
		if (mIsGrayBtn) {
			mImgFollow.setImageResource(mIsFollowed ? R.drawable.ucwv_header_gray_followd : R.drawable.ucwv_header_gray_follow);
		} else {
			mImgFollow.setImageResource(mIsFollowed ? R.drawable.ucwv_header_white_followd : R.drawable.ucwv_header_white_follow);
		}
	}

	/**
	 * 设置导航栏关注按钮状态
	 */
	public void setNavFollowBtnStatus(boolean isFollowed,boolean isGrayColor){
		// Stores both flags first, because changeFollowStatus reads the fields rather than
		// parameters.
		mIsFollowed = isFollowed;
		mIsGrayBtn = isGrayColor;

		changeFollowStatus();
	}

	/**
	 * 设置关注监听
	 */
	public void setFollowListener(OnFollowListener listener){
		// Passing null disables the follow button, since the click handler checks for a listener.
		mFollowListener = listener;
	}
	/*========== 导航栏关注按钮 end ============*/
}
