/*
 * Shows a one-click-pay guide page whose content comes from a SingleClickPayLeadInfo parcel on the
 * host activity's intent. onCreateView inflates the layout, wires the views, reads the parcel,
 * then starts the two optional image loads, which read the same parcel. That parcel is shared
 * state: the two clickable text spans, the click handler and the image loads all check it for null
 * and for an empty link before acting. The cancel label bumps a stored counter before exiting the
 * SDK, and the commit button hands the fragment to PasswordActionManager.openFastPay.
 */
package com.mivaro.mobile.paysdk.pay.password.fastpay;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityUtil;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.pay.CashierApplication;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.SingleClickPayLeadInfo;
import com.mivaro.mobile.paysdk.pay.common.BaseFragment;
import com.mivaro.mobile.paysdk.pay.common.imagework.ImageNetListener;
import com.mivaro.mobile.paysdk.pay.common.imagework.ImageWorker;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.SdkPreferenceUtil;
import com.mivaro.mobile.paysdk.pay.password.manager.PasswordActionManager;

/**
 * 快捷支付引导
 *
 */
public class FastPayGuideFragment extends BaseFragment implements View.OnClickListener {
	private ImageView campImg;
	private ImageView saleImg;
	private TextView fastPayLab;
	private TextView fastpayProtocolLab;
	private TextView cancleLab;
	private View btnCommit;
	/**
	 * 异步加载图片工具类
	 */
	ImageLoader mImageLoader;
	/**
	 * Set only in initData; null when the intent carries no "singleClickPayLeadInfo" extra.
	 */
	SingleClickPayLeadInfo singleClickPayInfo;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created once per fragment instance and dropped in onDestroy.
		mImageLoader = new ImageWorker();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.paysdk2_fragment_fastpay_guide, null);
		// Order matters: initView must assign fastPayLab before initData writes to it, and
		// initData must fill singleClickPayInfo before the image methods test it.
		interceptViewClickListener(contentView);
		initView(contentView);
		initData();
		initCampImg();
		initSaleImg();
		return contentView;
	}

	/**
	 * 初始化控件
	 *
	 * @param view
	 */
	private void initView(View view) {
		campImg = (ImageView) view.findViewById(R.id.paysdk_fastpay_camp_img);
		saleImg = (ImageView) view.findViewById(R.id.paysdk_fastpay_sale_img);
		fastPayLab = (TextView) view.findViewById(R.id.paysdk_fastpay_lab);
		fastpayProtocolLab = (TextView) view.findViewById(R.id.paysdk_fastpay_protocal_lab);
		// The span starts at index 2, so "同意" stays plain and the clickable blue part runs from
		// the following space to the end of the string.
		initProtocol(fastpayProtocolLab, "同意 《星河支付一键付授权协议》");
		cancleLab = (TextView) view.findViewById(R.id.paysdk_cancle_lab);
		btnCommit = view.findViewById(R.id.paysdk_fastpay_btn);
		fastpayProtocolLab.setOnClickListener(this);
		cancleLab.setOnClickListener(this);
		btnCommit.setOnClickListener(this);
	}

	/**
	 * 默认获取不到的化显示背景图
	 */
	private void initCampImg() {
		// The camp image is requested only when its link is non-empty, with
		// paysdk_fastpay_guide_bg handed to the listener; a load failure is logged, not rethrown.
		if (singleClickPayInfo != null && !TextUtils.isEmpty(singleClickPayInfo.getOpenSingleClickRtnCouponLink())) {
			ImageLoader.ImageListener imageListener = ImageNetListener.getImageListener(campImg, R.drawable.paysdk_fastpay_guide_bg);
			try {
				mImageLoader.get(singleClickPayInfo.getOpenSingleClickRtnCouponLink(), imageListener);
			} catch (Exception e) {
				LogUtils.e("campImg is illegal "+e.getMessage());
			}
		}
		// Made visible whether or not a link existed, so the layout's own image shows when nothing
		// loads.
		campImg.setVisibility(View.VISIBLE);
	}

	private void initSaleImg() {
		if (singleClickPayInfo != null && !TextUtils.isEmpty(singleClickPayInfo.getOpenSingleClickRtnSaleLink())) {
			// Unlike the camp image, no drawable is passed (0), and the view is made visible only
			// when a link is present.
			ImageLoader.ImageListener imageListener = ImageNetListener.getImageListener(saleImg, 0);
			try {
				mImageLoader.get(singleClickPayInfo.getOpenSingleClickRtnSaleLink(), imageListener);
			} catch (Exception e) {
				LogUtils.e("saleImg is illegal "+e.getMessage());
			}
			saleImg.setVisibility(View.VISIBLE);
		}
	}

	public void initProtocol(TextView view, String textViewText) {
		SpannableString spannableText = new SpannableString(textViewText);
		ClickableSpan protocolClick = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				if (singleClickPayInfo != null && !TextUtils.isEmpty(singleClickPayInfo.getSingleClickPayUserAgreement())) {
					ActivityUtil.RouteToH5(getActivity(), singleClickPayInfo.getSingleClickPayUserAgreement());
				}
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(0xff3399ff);
				ds.setUnderlineText(false);
			}
		};
		spannableText.setSpan(protocolClick, 2, textViewText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		view.setText(spannableText);
		view.setMovementMethod(LinkMovementMethod.getInstance());
		// A highlight color of 0 removes the tint LinkMovementMethod would draw on the tapped
		// span.
		view.setHighlightColor(0);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// getParcelableExtra returns null when the extra is missing, which takes the GONE branch
		// below.
		singleClickPayInfo = (SingleClickPayLeadInfo)getActivity().getIntent().getParcelableExtra("singleClickPayLeadInfo");
		if (singleClickPayInfo != null) {
			String label;
			if (TextUtils.isEmpty(singleClickPayInfo.getSingleClickGuideMsg())) {
				// With no message the label is just " 了解更多", five characters including the leading
				// space.
				label = " 了解更多";
			} else {
				label = singleClickPayInfo.getSingleClickGuideMsg() + " 了解更多";
			}
			SpannableString spannableLabel = new SpannableString(label);
			ClickableSpan detailClick = new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					if (singleClickPayInfo != null && !TextUtils.isEmpty(
							singleClickPayInfo.getSingleClickPayDetailLink())) {
						ActivityUtil.RouteToH5(getActivity(),
								singleClickPayInfo.getSingleClickPayDetailLink());
					}
				}

				@Override
				public void updateDrawState(TextPaint ds) {
					super.updateDrawState(ds);
					ds.setColor(0xff3399ff);
					ds.setUnderlineText(false);
				}
			};
			// The last four characters, "了解更多", become the link; for the bare five-character label
			// the span covers indices 1 to 5.
			spannableLabel.setSpan(detailClick, label.length() - 4, label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			fastPayLab.setText(spannableLabel);
			fastPayLab.setMovementMethod(LinkMovementMethod.getInstance());
			fastPayLab.setHighlightColor(0);
			fastPayLab.setVisibility(View.VISIBLE);
		} else {
			fastPayLab.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		if (vId == R.id.paysdk_fastpay_protocal_lab) {
			// A tap on the label itself opens the same agreement page as the span inside it.
			if (singleClickPayInfo != null && !TextUtils.isEmpty(singleClickPayInfo.getSingleClickPayUserAgreement())) {
				ActivityUtil.RouteToH5(getActivity(), singleClickPayInfo.getSingleClickPayUserAgreement());
			}
		} else if (vId == R.id.paysdk_cancle_lab) {
			// The counter is written before exitSDK, so it is already stored when the SDK closes.
			updateNoAskCount();
			SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
		} else if (vId == R.id.paysdk_fastpay_btn) {
			PasswordActionManager manager = new PasswordActionManager();
			manager.openFastPay(this);
		}
	}

	private void updateNoAskCount() {
		// Read-increment-write with default 0: the first cancel stores 1, the next 2.
		int noAskCount = SdkPreferenceUtil.getInt(CashierApplication.getInstance(),"fastPayNoAskCount",0);
		noAskCount = noAskCount + 1;
		SdkPreferenceUtil.putInt(CashierApplication.getInstance(),"fastPayNoAskCount",noAskCount);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mImageLoader != null) {
			mImageLoader = null;
		}
	}
}
