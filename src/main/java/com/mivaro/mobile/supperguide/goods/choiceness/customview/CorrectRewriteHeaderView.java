/*
 * A header view that inflates one layout with a rewrite section and a correction section and
 * switches between them. showRewrite and showCorrect set their visibilities, and isRewrite and
 * isCorrect read those visibilities back, so visibility is the only state the view keeps. Every
 * method first calls PatchProxy.proxy; when the result reports isSupported, the patched result is
 * used and the method body is skipped.
 */
package com.mivaro.mobile.supperguide.goods.choiceness.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.supperguide.R;

public class CorrectRewriteHeaderView extends FrameLayout {
    /**
     * Static hook passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private View mRewriteWordHeader;
    private View mCorrectedWordHeader;

    public CorrectRewriteHeaderView(Context context) {
        super(context);
        init(context);
    }

    public CorrectRewriteHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CorrectRewriteHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor calls this, so both section fields are set before any show or is method
     * can run.
     */
    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 29355, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }

        // Inflating with this as the root attaches the layout's children to this FrameLayout,
        // which is why findViewById on this finds the two sections.
        LayoutInflater.from(context).inflate(R.layout.sg_search_correct_rewrite_header_view, this);
        // The cast needs the rewrite_view and correction_view layout nodes to be LinearLayouts, or
        // construction throws ClassCastException.
        mRewriteWordHeader = (LinearLayout) findViewById(R.id.rewrite_view);
        mCorrectedWordHeader = (LinearLayout) findViewById(R.id.correction_view);
    }

    public void showRewrite() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29356, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // GONE rather than INVISIBLE, so the hidden section takes no space in the header.
        mRewriteWordHeader.setVisibility(View.VISIBLE);
        mCorrectedWordHeader.setVisibility(View.GONE);
    }

    public void showCorrect() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29357, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mRewriteWordHeader.setVisibility(View.GONE);
        mCorrectedWordHeader.setVisibility(View.VISIBLE);
    }

    public boolean isRewrite() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29358, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // Read from visibility rather than a flag, so any other setVisibility call on these
        // sections also changes the answer here and in isCorrect.
        return mRewriteWordHeader.getVisibility() == View.VISIBLE;
    }

    public boolean isCorrect() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29359, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        return mCorrectedWordHeader.getVisibility() == View.VISIBLE;
    }
}
