/*
 * Builds a LinearLayout container that inflates layout_horizontal_scroll_view, attaches it as its
 * single child and looks up the tab RecyclerView and the show-all ImageView inside it. Every
 * constructor funnels into init, which has to run before initView because the lookups search the
 * inflated layout.
 */
package com.mivaro.mobile.supperguide.homepage.choiceness.custom;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.supperguide.R;

/**
 * 功能：类目选择顶部横向滚动时的View
 */
public class HorizontalScrollView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context mContext;
    private LinearLayout mMainLayout;

    private RecyclerView mRvTab;
    private ImageView mIvAll;
    public HorizontalScrollView(Context context) {
        super(context);
        init(context);
    }

    public HorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // When PatchProxy reports the call as supported, a patch has handled it and the whole
        // setup, including initView, is skipped.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 30171, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        mContext = context;
        // Inflating with a null root drops the layout's own root parameters, so full-width,
        // wrap-height LinearLayout parameters are set here before the child is added.
        mMainLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_horizontal_scroll_view, null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mMainLayout.setLayoutParams(params);
        addView(mMainLayout);

        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30172, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mRvTab = (RecyclerView) mMainLayout.findViewById(R.id.rv_tab);
        mIvAll = (ImageView) mMainLayout.findViewById(R.id.iv_show_all);
    }

}
