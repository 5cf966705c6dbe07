/*
 * A RelativeLayout footer that inflates the already_reach_bottom layout into itself and shows one
 * text line. The constructor reads the text and height from the already_reach_bottom styleable
 * attributes before calling initView, which applies them to the inflated views. setmTvBottom and
 * setLayoutHeight change them later, and both rely on initView having found those views first.
 */
package com.mivaro.mobile.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.R;

public class SuningFooterView extends RelativeLayout {
	private String  mTv;
	private TextView mTvBottom;
	private RelativeLayout rl_reach_bottom;
	private LinearLayout ll_bottom_content;
	private float layoutHeight;
    public static ChangeQuickRedirect changeQuickRedirect;
    public  SuningFooterView(Context context){
        // With null attrs, no attribute values are found, so the text stays as the layout has it
        // and the height reads 0.
        this(context,null);
    }
    public SuningFooterView(Context context,AttributeSet attrs){
        super(context,attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.already_reach_bottom);
        mTv = ta.getString(R.styleable.already_reach_bottom_have_nomore_data);
        // A dimension in pixels, 0 when the attribute is absent.
        layoutHeight = ta.getDimension(R.styleable.already_reach_bottom_show_height, 0);
        ta.recycle();
        initView(context);
    }
     public  void initView(Context context){
         if(PatchProxy.proxy(new Object[]{context},this,changeQuickRedirect,false,33094,new Class[]{Context.class},Void.TYPE).isSupported){
         }else {
             LayoutInflater.from(context).inflate(R.layout.already_reach_bottom,this);
             mTvBottom = (TextView) this.findViewById(R.id.tv_common_nomore_data);
             // Keeps the layout's own text when the attribute is missing or empty.
             if(!TextUtils.isEmpty(mTv)){
                 mTvBottom.setText(mTv);
             }
             rl_reach_bottom = (RelativeLayout)this.findViewById(R.id.rl_reach_bottom);
             ll_bottom_content = (LinearLayout)this.findViewById(R.id.ll_bottom_content);
             // Only heights above 1 px override the layout; 0 (unset) leaves it alone. The float
             // is truncated, so 48.7 px becomes 48.
             if(layoutHeight > 1){
                 int height = (int) layoutHeight;
                 // The cast requires rl_reach_bottom's layout params to be RelativeLayout params
                 // in the inflated layout.
                 RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)rl_reach_bottom.getLayoutParams();
                 params.height=height;
                 rl_reach_bottom.setLayoutParams(params);
             }
         }
     }

    public void setmTvBottom(String mTv) {
        if(PatchProxy.proxy(new Object[]{mTv},this,changeQuickRedirect,false,33095,new Class[]{String.class},Void.TYPE).isSupported){
        }else {
            mTvBottom.setText(mTv);
        }
    }

    public void setLayoutHeight(int height) {
        if(PatchProxy.proxy(new Object[]{new Integer(height)},this,changeQuickRedirect,false,33096,new Class[]{Integer.TYPE},Void.TYPE).isSupported){
        }else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)rl_reach_bottom.getLayoutParams();
            // Unlike the attribute path, any value is applied here, including 0 and the negative
            // MATCH_PARENT and WRAP_CONTENT constants.
            params.height=height;
            rl_reach_bottom.setLayoutParams(params);
        }
    }
}
