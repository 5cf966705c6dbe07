/*
 * A single comparison column cell that shows an image and an info text, both taken from one
 * ColData. Clicks and focus changes on the image are forwarded through two optional listeners.
 * These are read when the event happens, so they can be set before or after setData.
 * CmmdtyCompareItemView drives D-pad focus across a row by calling setImageFocusable and
 * imageOnFocus on each cell.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.ui.customview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.cache.ImageLoaderUtil;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.CmmdtyCompareRowData;

/**
 * 文件描述：商品对比表一列的View
 */
public class ColItemView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Image found in layout_col_item; clicks and focus changes on it are the only events this view
     * reports.
     */
    private ImageView mImageView;
    private TextView mColInfoView;
    private OnClickImageListener mOnClickImageListener;
    private OnImageFocusChangedListener mOnImageFocusChangedListener;

    public ColItemView(Context context) {
        this(context, null);
    }

    public ColItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if(PatchProxy.proxy(new Object[]{context},this,changeQuickRedirect,false,26850,new Class[]{Context.class},Void.TYPE).isSupported){
            return;
        }
        // The layout is attached to this view, and the results of the findViewById lookups below
        // are used without null checks.
        LayoutInflater.from(context).inflate(R.layout.layout_col_item, this, true);
        mImageView = (ImageView) findViewById(R.id.iv_image);
        // The listener field is read on each click, so a listener set later still receives clicks;
        // with none set, clicks are dropped.
        mImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,26854,new Class[]{View.class},Void.TYPE).isSupported){
                    return;
                }
                if (mOnClickImageListener != null) {
                    mOnClickImageListener.onClickImage();
                }
            }
        });
        // Forwards the image view itself, not this cell, together with its new focus state.
        mImageView.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(PatchProxy.proxy(new Object[]{v,new Byte(hasFocus?(byte)1:(byte)0)},this,changeQuickRedirect,false,26855,new Class[]{View.class,boolean.class},Void.TYPE).isSupported){
                    return;
                }
                if (mOnImageFocusChangedListener != null) {
                    mOnImageFocusChangedListener.onImageFocusChanged(v, hasFocus);
                }
            }
        });
        mColInfoView = (TextView) findViewById(R.id.tv_col_info);
    }

    public void setData(CmmdtyCompareRowData.ColData data) {
        if(PatchProxy.proxy(new Object[]{data},this,changeQuickRedirect,false,26851,new Class[]{CmmdtyCompareRowData.ColData.class},Void.TYPE).isSupported){
            return;
        }
        if (data == null) {
            return;
        }
        // A null or empty URL shows the placeholder resource; otherwise the loader is given the
        // URL and the same placeholder.
        if (TextUtils.isEmpty(data.getImageUrl())) {
            mImageView.setImageResource(R.mipmap.default_backgroud);
        } else {
            ImageLoaderUtil.getInstance().displayImage(getContext(), data.getImageUrl(), mImageView, R.mipmap.default_backgroud);
        }
        // colInfo is set as plain text, unlike the HTML handling for text cells in
        // CmmdtyCompareItemView; null shows an empty text.
        mColInfoView.setText(data.getColInfo());
    }

    public ColItemView setOnClickImageListener(OnClickImageListener listener) {
        this.mOnClickImageListener = listener;
        return this;
    }

    /**
     * Returns the result of requestFocus, which is false when the image is not focusable or cannot
     * take focus yet; CmmdtyCompareItemView retries once on false.
     */
    public boolean imageOnFocus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,26852,new Class[0],Boolean.TYPE);
        if(result.isSupported){
            return ((Boolean)result.result).booleanValue();
        }
        return mImageView.requestFocus();
    }

    public View getImageView() {
        return mImageView;
    }

    /**
     * Focusability decides whether imageOnFocus can succeed and whether D-pad navigation can land
     * on the image.
     */
    public void setImageFocusable(boolean focusable) {
        if(PatchProxy.proxy(new Object[]{new Byte(focusable?(byte)1:(byte)0)},this,changeQuickRedirect,false,26853,new Class[]{boolean.class},Void.TYPE).isSupported){
            return;
        }
        if (mImageView != null) {
            mImageView.setFocusable(focusable);
        }
    }

    public interface OnClickImageListener {
        /**
         * Takes no arguments; CmmdtyCompareItemView adds the column position when it forwards the
         * click.
         */
        void onClickImage();
    }

    public interface OnImageFocusChangedListener {
        void onImageFocusChanged(View v, boolean hasFocus);
    }

    /**
     * Returns this so it can be chained with setOnClickImageListener.
     */
    public ColItemView setOnImageFocusChangedListener(OnImageFocusChangedListener listener) {
        this.mOnImageFocusChangedListener = listener;
        return this;
    }
}
