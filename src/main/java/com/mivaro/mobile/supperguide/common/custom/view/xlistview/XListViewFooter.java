/*
 * Builds the bottom row of XListView from the xlistview_footer layout, inside an outer
 * LinearLayout that is 10 dp tall. The list drives it through setState, which switches between the
 * hint text and the progress bar, and through hide and show, which collapse or restore the inner
 * content height. setBottomMargin lets the list animate the content's bottom margin. All of these
 * act on views found once in initView, so the view must be constructed before any of them is
 * called.
 */
package com.mivaro.mobile.supperguide.common.custom.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.supperguide.R;

public class XListViewFooter extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_LOADING = 2;
    private Context mContext;

    private View mContentView;
    private View mProgressBar;
    private TextView mHintView;

    public XListViewFooter(Context context) {
        super(context);
        initView(context);
    }

    public XListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setState(int state) {
        if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 28715, new Class[]{Integer.TYPE},
                Void.TYPE).isSupported)
            return;
        // Every state starts from both the hint and the progress bar invisible. STATE_READY then
        // shows the hint text, STATE_LOADING shows the progress bar, and STATE_NORMAL or any other
        // value leaves both hidden.
        mHintView.setVisibility(View.INVISIBLE);
        mProgressBar.setVisibility(View.INVISIBLE);
        mHintView.setVisibility(View.INVISIBLE);
        if (state == STATE_READY) {
            mHintView.setVisibility(View.VISIBLE);
            mHintView.setText(R.string.xlistview_footer_hint_ready);
        } else if (state == STATE_LOADING) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    public void setBottomMargin(int height) {
        if (PatchProxy.proxy(new Object[]{new Integer(height)}, this, changeQuickRedirect, false, 28716, new Class[]{Integer.TYPE},
                Void.TYPE).isSupported)
            return;
        // Negative margins are ignored, so a scroll animation that overshoots below 0 leaves the
        // last margin in place.
        if (height < 0)
            return;
        // The cast requires the content view's layout params to be LinearLayout.LayoutParams,
        // which depends on its parent in the inflated layout. The same holds in getBottomMargin,
        // hide and show.
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        lp.bottomMargin = height;
        mContentView.setLayoutParams(lp);
    }

    public int getBottomMargin() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28717, new Class[0],
                Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        return lp.bottomMargin;
    }

    /**
     * normal status
     */
    public void normal() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28718, new Class[0], Void.TYPE).isSupported)
            return;
        mHintView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);

    }

    /**
     * loading status
     */
    public void loading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28719, new Class[0], Void.TYPE).isSupported)
            return;
        mHintView.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * hide footer when disable pull load more
     */
    public void hide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28720, new Class[0], Void.TYPE).isSupported)
            return;
        // Only the inner content collapses to 0. The outer row keeps the 10 dp height set in
        // initView.
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        lp.height = 0;
        mContentView.setLayoutParams(lp);
    }

    /**
     * show footer
     */
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28721, new Class[0], Void.TYPE).isSupported)
            return;
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        // Restores the content to its natural height. The list calls this when load-more is
        // enabled.
        lp.height = LayoutParams.WRAP_CONTENT;
        mContentView.setLayoutParams(lp);
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 28722, new Class[]{Context.class},
                Void.TYPE).isSupported)
            return;
        mContext = context;
        // Inflated with no parent, so the layout's root params are dropped. The explicit
        // MATCH_PARENT by 10 dp params set right after adding replace them.
        LinearLayout moreView = (LinearLayout) LayoutInflater.from(
                mContext).inflate(R.layout.xlistview_footer, null);
        addView(moreView);
        moreView.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, dp2px(10)));
        mContentView = moreView
                .findViewById(R.id.xlistview_footer_content);
        mProgressBar = moreView
                .findViewById(R.id.xlistview_footer_progressbar);
        mHintView = (TextView) moreView.findViewById(R.id.xlistview_footer_hint_textview);
    }

    private int dp2px(int dp) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(dp)}, this, changeQuickRedirect, false, 28723, new Class[]{int.class},
                int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // Converts using the display density and truncates. With a density of 2.0, 10 dp gives 20
        // px, and with 1.5, 7 dp gives 10 px from 10.5.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }
}
