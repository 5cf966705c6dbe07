/*
 * A RelativeLayout that inflates a title bar with a back image and a right button. It reports taps
 * to TitleBarInterface as the left or right constant. initTitleBar sets the title text from a
 * string resource id. setTitleBarInterface must be called before taps do anything.
 */
package com.mivaro.mobile.paysdk.pay.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.paysdk.pay.R;

public class SdkTitleBar extends RelativeLayout implements android.view.View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

	private LayoutInflater inflater;
	private View rootView;
	private TextView titleTextView;
	private ImageView backButton;
	private Button rightButton;
	private TitleBarInterface titleBarInterface;

	public SdkTitleBar(Context context) {
		super(context);
		initView(context);
	}
	public SdkTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	private void initView(Context context) {
		if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 21466, new Class[]{Context.class}, Void.TYPE).isSupported)
			return;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent and then added as a child.
        rootView = inflater.inflate(R.layout.paysdk_activity_title, null);
        addView(rootView);
        titleTextView = (TextView) rootView.findViewById(R.id.title);
        backButton = (ImageView) rootView.findViewById(R.id.btn_back1);
        // The back image is forced visible. The right button keeps whatever visibility the layout
        // gives it.
        backButton.setVisibility(VISIBLE);

        rightButton = (Button) rootView.findViewById(R.id.btn_right);
        backButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
	}
	
	public void initTitleBar(int title) {
		if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 21467, new Class[]{int.class}, Void.TYPE).isSupported)
			return;
		// setText(int) treats the value as a string resource id, so it must name an existing
		// resource.
		titleTextView.setText(title);
	}
	@Override
	public void onClick(View v) {
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21468, new Class[]{View.class}, Void.TYPE).isSupported)
			return;
		int id = v.getId();
		if (id == R.id.btn_back1) {
			// With no listener set, taps on either button are ignored.
			if (titleBarInterface != null) {
				titleBarInterface.onTitleBarClickListener(TitleBarInterface.left);
			}
		} else if (id == R.id.btn_right) {
			if (titleBarInterface != null) {
				titleBarInterface.onTitleBarClickListener(TitleBarInterface.right);
			}
		}
	}
	
	public void  setTitleBarInterface(TitleBarInterface titleInterface){
		this.titleBarInterface = titleInterface;
	}
	
	/**
	 * titlebar点击按钮接口
	 * */
	public interface TitleBarInterface{
		/**
		 * Values passed to onTitleBarClickListener: left (0) for the back image and right (1) for
		 * the right button.
		 */
		int left = 0;
		int right = 1;
		void onTitleBarClickListener(int direction);
	}

}
