/*
 * A LinearLayout that inflates one sale-item layout holding two text views, a badge and a message,
 * and adds it as its only child. setSalseMsg fills both views according to a display mode.
 */
package com.mivaro.mobile.paysdk.pay.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.paysdk.pay.R;

public class SdkSalseLayout extends LinearLayout{


	Context context;
    public static ChangeQuickRedirect changeQuickRedirect;
	LayoutInflater inflater;
	View rootView;
	private TextView salseImageView;
	private TextView salseTextView;


	public SdkSalseLayout(Context context) {
		super(context);
		initView(context);
	}

	public SdkSalseLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	private void initView(Context context) {
		if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 21459, new Class[]{Context.class}, Void.TYPE).isSupported)
			return;
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with no parent means the item's root layout_* attributes are not applied when
        // it is added.
        rootView = inflater.inflate(R.layout.paysdk2_salse_item, null);
        addView(rootView);

		salseImageView = (TextView) rootView.findViewById(R.id.paysdk2_item_salse_img);
		salseTextView = (TextView) rootView.findViewById(R.id.paysdk2_item_salse_txt);
	}

	/**
	 * 设置优惠信息
	 * @param backId 背景Id
	 * */
	public void setSalseMsg(int backId,String strsale,int paySalse,String strSaleImg){
		if (PatchProxy.proxy(new Object[]{backId, strsale, paySalse, strSaleImg}, this, changeQuickRedirect, false, 21460, new Class[]{int.class,String.class,int.class,String.class}, Void.TYPE).isSupported)
			return;
		// Mode 1 sets only the badge background, and mode 2 also sets the badge text. Any other
		// mode leaves the badge untouched. The message text is set in every case.
		switch (paySalse) {
			case 1:
				salseImageView.setBackgroundResource(backId);
				break;
			case 2:
				salseImageView.setText(strSaleImg);
				salseImageView.setBackgroundResource(backId);
				break;

			default:
				break;
		}
		salseTextView.setText(strsale);
	}


}
