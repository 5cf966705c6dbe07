/*
 * A tab indicator on the product detail page, made of an icon image and a separate selected marker
 * inflated from guide_view_layout. setIcon loads a remote icon or falls back to a bundled
 * drawable, and setSelection shows or hides the marker.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.ui.customview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.cache.ImageLoaderUtil;
import com.mivaro.mobile.supperguide.common.custom.view.HeaderImageView;

/**
 * 商品详情页，标签View
 */
public class GuideView extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private HeaderImageView mHeaderImageView;
    private View mSelectedIcon;

    public GuideView(Context context) {
        this(context,null);
    }

    public GuideView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public GuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        // The constructor inflates directly, without a PatchProxy check, so the lookups below run
        // on every construction.
        LayoutInflater.from(context).inflate(R.layout.guide_view_layout,this,true);
        mHeaderImageView = (HeaderImageView) findViewById(R.id.iv_indicator_icon);
        mSelectedIcon = findViewById(R.id.iv_indicator_selected_icon);
    }

    /**
     * 设置图标
     * @param iconUrl 图标地址
     */
    public void setIcon(String iconUrl){
        if(PatchProxy.proxy(new Object[]{iconUrl},this,changeQuickRedirect,false,26856,new Class[]{String.class},Void.TYPE).isSupported){
            return;
        }
        // A null or empty URL uses the bundled default icon instead of calling the loader.
        if(!TextUtils.isEmpty(iconUrl)){
            ImageLoaderUtil.getInstance().displayImage(getContext(), iconUrl, mHeaderImageView);
        }else{
            mHeaderImageView.setImageResource(R.drawable.cps_cmmdty_detail_indicator_icon);
        }
    }

    /**
     * 设置View是否选中
     * @param selected 是否选中
     */
    public void setSelection(boolean selected){
        if(PatchProxy.proxy(new Object[]{new Byte(selected?(byte)1:(byte)0)},this,changeQuickRedirect,false,26857,new Class[]{boolean.class},Void.TYPE).isSupported){
            return;
        }
        if(mSelectedIcon != null){
            // GONE rather than INVISIBLE, so the hidden marker takes no layout space.
            mSelectedIcon.setVisibility(selected? VISIBLE:GONE);
        }
    }

}
