/*
 * Builds one tile of a share panel. Each constructor inflates the item layout into a child one
 * fifth of the screen wide, then initView caches its text, image and clickable parent. setData
 * stores a ShareViewModel and shows its title and image. A tap on the parent layout reports that
 * model's share way to the listener given through setOnClickListener, so setData must run before
 * any tap.
 */
package com.mivaro.mobile.share.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.share.R;

public class ShareItemView extends LinearLayout implements View.OnClickListener {

    /**
     * Static hook read by each PatchProxy.proxy check; when a check reports the call as supported,
     * the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public interface OnClickListener {
        /**
         * 点击事件回调
         *
         * @param index 分享方式
         */
        void onClickListener(int index);
    }

    private ViewHolder mViewHolder;
    private ShareItemView.OnClickListener mOnClickListener;
    private ShareViewModel model;

    /**
     * 设置点击事件
     */
    public void setOnClickListener(ShareItemView.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public ShareItemView(Context context) {
        super(context);
        // Integer division drops any remainder, e.g. a 1080 px wide screen gives 216 px.
        int width = getResources().getDisplayMetrics().widthPixels / 5;
        LayoutParams params = new LayoutParams(width, LayoutParams.WRAP_CONTENT);
        // A null root means the inflated layout's own root params are ignored, so the explicit
        // width params passed to addView take effect.
        View shareView = inflate(context, R.layout.item_share_gridview, null);
        addView(shareView, params);
        initView();
    }

    public ShareItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int width = getResources().getDisplayMetrics().widthPixels / 5;
        LayoutParams params = new LayoutParams(width, LayoutParams.WRAP_CONTENT);
        View shareView = inflate(context, R.layout.item_share_gridview, null);
        addView(shareView, params);
        initView();
    }

    public ShareItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        int width = getResources().getDisplayMetrics().widthPixels / 5;
        LayoutParams params = new LayoutParams(width, LayoutParams.WRAP_CONTENT);
        View shareView = inflate(context, R.layout.item_share_gridview, null);
        addView(shareView, params);
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23339, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mViewHolder = new ViewHolder();
        mViewHolder.layout = (LinearLayout) findViewById(R.id.item_parent_share_layout);
        mViewHolder.tv = (TextView) findViewById(R.id.item_share_text);
        mViewHolder.img = (ImageView) findViewById(R.id.item_share_image);
        // Clicks are taken on the inner parent layout, not on this view itself, and routed to
        // onClick below.
        mViewHolder.layout.setOnClickListener(this);
    }

    public void setData(ShareViewModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 23340, new Class[]{ShareViewModel.class}, Void.TYPE).isSupported) {
            return;
        }
        this.model = model;
        // model must be non-null, since its getters are called directly.
        mViewHolder.tv.setText(model.getTitle());
        mViewHolder.img.setImageResource(model.getImgRes());
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 23341, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mOnClickListener != null) {
            // Passes the model's share way, not the tile's position; with no listener set the tap
            // does nothing.
            mOnClickListener.onClickListener(model.getShareWay());
        }
    }

    /**
     * Holds the three child views looked up once in initView, so setData and clicks reuse them.
     */
    private class ViewHolder {
        private TextView tv;
        private ImageView img;
        private LinearLayout layout;
    }
}
