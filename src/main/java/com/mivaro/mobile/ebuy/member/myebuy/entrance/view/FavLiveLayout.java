/*
 * Shows a live-stream badge in one of two forms: an image on its own, or an image beside a title.
 * All three constructors call initView, which inflates the layout directly into this FrameLayout
 * and caches both containers, their image views and the title label. setData then picks the form
 * from the title and loads the same GIF drawable into the image view of the form it shows.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;

public class FavLiveLayout extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Container for the image-only form; after setData, exactly one of this and mLiveWithTitle is
     * visible.
     */
    private View mLiveNoTitle;
    private ImageView mIvLiveSingle;
    private View mLiveWithTitle;
    private ImageView mIvLiveWithTitle;
    private TextView mTvTitle;

    public FavLiveLayout(Context context) {
        super(context);
        initView(context);
    }

    public FavLiveLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FavLiveLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 4327, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passing this as the root attaches the inflated views here and returns this view, so the
        // lookups that follow search its own children.
        View view = View.inflate(context, R.layout.myebuy_rcmd_live_layout, this);
        mLiveNoTitle = view.findViewById(R.id.ll_live_no_title);
        mIvLiveSingle = (ImageView) view.findViewById(R.id.iv_live_single);
        mLiveWithTitle = view.findViewById(R.id.ll_live_with_title);
        mIvLiveWithTitle = (ImageView) view.findViewById(R.id.iv_live_with_title);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
    }

    public void setData(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 4328, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null and empty titles both take the image-only branch. The title label keeps its old
        // text there, because it is hidden rather than cleared.
        if (TextUtils.isEmpty(title)) {
            mLiveNoTitle.setVisibility(View.VISIBLE);
            mLiveWithTitle.setVisibility(View.GONE);
            Meteor.with(getContext()).loadGifImage(R.drawable.myebuy_fav_live, mIvLiveSingle);
        } else {
            mLiveNoTitle.setVisibility(View.GONE);
            mLiveWithTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(title);
            Meteor.with(getContext()).loadGifImage(R.drawable.myebuy_fav_live, mIvLiveWithTitle);
        }
    }
}
