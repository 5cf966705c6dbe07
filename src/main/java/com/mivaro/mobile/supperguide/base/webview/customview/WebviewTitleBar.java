/*
 * Title bar for the web view screen: a RelativeLayout that inflates its own row of back, close and
 * menu buttons, plus a title shown either as text or as a remote image. showTitle applies a
 * TitleInfo, preferring an image over text, then sets the background and switches the button icons
 * between a white set and a dark set. The close button's visibility is gated: enableShowClose sets
 * a flag that showClose checks, while hideClose always hides it. Each method first lets PatchProxy
 * supply a patched result.
 */
package com.mivaro.mobile.supperguide.base.webview.customview;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.base.webview.model.TitleInfo;
import com.mivaro.mobile.supperguide.cache.ImageLoaderUtil;

public class WebviewTitleBar extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView mTitle;

    private ImageView mBtnBack;

    private TextView mBtnClose;

    public ImageView mBtnMenu;
    /**
     * The inflated row; showTitle colours this view, not the outer layout.
     */
    private View mTitleView;
    private static final String TAG = WebviewTitleBar.class.getSimpleName();
    private ImageView mTitleImg;
    /**
     * Defaults to true, and only showClose reads it.
     */
    private boolean isShowClose = true;

    public WebviewTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        SuningLog.d(TAG, " WebviewTitleBar before");
        // Inflated against this layout and then added, so the inflated root keeps its layout params
        // (the full width, one row high).
        mTitleView = LayoutInflater.from(getContext()).inflate(R.layout.view_webview_title, this, false);
        addView(mTitleView);
        // initView runs after addView, because findViewById searches only this layout's children.
        initView();
        SuningLog.d(TAG, " WebviewTitleBar end");
    }

    public void showTitleTxt(final String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 25332, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A size of 0 and a null colour select the default size and colour in the three-argument
        // form.
        showTitleTxt(title, 0, null);
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25333, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mTitle = (TextView) findViewById(R.id.title);
        mTitleImg = (ImageView) findViewById(R.id.title_img);
        mBtnBack = (ImageView) findViewById(R.id.btn_back);
        mBtnClose = (TextView) findViewById(R.id.btn_close);
        mBtnMenu = (ImageView) findViewById(R.id.btn_menu);

    }

    /**
     * 显示title文字
     *
     * @param title        文字
     * @param fontSize     文字大小
     * @param titleColorId 文字颜色
     */
    public void showTitleTxt(final String title, int fontSize, String titleColorId) {
        if (PatchProxy.proxy(new Object[]{title, new Integer(fontSize), titleColorId}, this, changeQuickRedirect, false, 25334, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty or null title leaves the bar unchanged, including any title image already
        // shown.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        mTitleImg.setVisibility(GONE);
        mTitle.setVisibility(VISIBLE);
        mTitle.setText(title);
        if (fontSize != 0) {
            // A non-zero size is divided by 1.83 and truncated to whole sp, so 36 gives 19 sp; 0
            // selects 21 sp.
            mTitle.setTextSize((int) (fontSize / 1.83));
        } else {
            mTitle.setTextSize(21);
        }
        if (!TextUtils.isEmpty(titleColorId)) {
            // The string goes to Color.parseColor, e.g. "#FF0000". A value it cannot parse falls
            // back to the default colour.
            try {
                mTitle.setTextColor(Color.parseColor(titleColorId));
            } catch (IllegalArgumentException e) {
                mTitle.setTextColor(getResources().getColor(R.color.pub_color_eight));
            }
        } else {
            mTitle.setTextColor(getResources().getColor(R.color.pub_color_eight));
        }
    }

    /**
     * Static, so PatchProxy gets null as the target and true for the static flag.
     */
    public static int pt2sp(Context context, float ptValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Float(ptValue)}, null, changeQuickRedirect, true, 25335, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Multiplies by scaledDensity and rounds half up by adding 0.5 before truncating; for
        // example 10 at a scale of 2.5 gives 25.
        return (int) (ptValue * fontScale + 0.5F);
    }

    public void showTitleImg(String imgUrl) {
        if (PatchProxy.proxy(new Object[]{imgUrl}, this, changeQuickRedirect, false, 25336, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty URL returns before the text is hidden, so the current title stays.
        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }
        mTitleImg.setVisibility(VISIBLE);
        mTitle.setVisibility(GONE);
        ImageLoaderUtil.getInstance().displayImage(getContext(), imgUrl, mTitleImg);
    }

    public void showTitle(TitleInfo titleInfo) {
        if (PatchProxy.proxy(new Object[]{titleInfo}, this, changeQuickRedirect, false, 25337, new Class[]{TitleInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The Android-specific image takes precedence over the generic one, and text is used only
        // when both are empty.
        if (TextUtils.isEmpty(titleInfo.titleImgAndroid) && TextUtils.isEmpty(titleInfo.titleImg)) {
            showTitleTxt(titleInfo.titleText, titleInfo.titleFontSize, titleInfo.titleFontColor);
        } else {
            if (!TextUtils.isEmpty(titleInfo.titleImgAndroid)) {
                showTitleImg(titleInfo.titleImgAndroid);
            } else {
                showTitleImg(titleInfo.titleImg);
            }
        }
        // A colour that Color.parseColor rejects falls back to the title background image, which
        // is also used when no colour is given.
        if (!TextUtils.isEmpty(titleInfo.backgroundColor)) {
            try {
                mTitleView.setBackgroundColor(Color.parseColor(titleInfo.backgroundColor));
            } catch (IllegalArgumentException e) {
                mTitleView.setBackgroundResource(R.mipmap.bg_title_new);
            }
        } else {
            // setBackground exists from API 16; older versions use setBackgroundDrawable with the
            // same image.
            if (Build.VERSION.SDK_INT >= 16) {
                mTitleView.setBackground(getResources().getDrawable(R.mipmap.bg_title_new));
            } else {
                mTitleView.setBackgroundDrawable(getResources().getDrawable(R.mipmap.bg_title_new));
            }
        }
        // iconStyle 1 selects white back and menu icons and white close text; any other value
        // selects the dark set.
        if (titleInfo.iconStyle == 1) {
            mBtnBack.setImageResource(R.mipmap.btn_back_whitee);
            mBtnMenu.setImageResource(R.drawable.androidy_white);
            mBtnClose.setTextColor(getResources().getColor(R.color.white));
        } else {
            mBtnBack.setImageResource(R.mipmap.btn_back);
            mBtnMenu.setImageResource(R.drawable.androidy);
            mBtnClose.setTextColor(getResources().getColor(R.color.pub_color_191919));
        }
    }


    public void setBackListener(View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 25338, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        mBtnBack.setOnClickListener(listener);
    }

    public void setCloseListener(View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 25339, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        mBtnClose.setOnClickListener(listener);

    }

    public void setMenuListener(View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 25340, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        mBtnMenu.setOnClickListener(listener);
    }

    public void enableShowClose(Boolean enable) {
        if (PatchProxy.proxy(new Object[]{enable}, this, changeQuickRedirect, false, 25341, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // enable is unboxed here, so a null argument throws NullPointerException. This only gates
        // later showClose calls and does not hide a close button that is already visible.
        isShowClose = enable;
    }

    public void hideClose() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25342, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mBtnClose.setVisibility(GONE);
    }

    public void hideMenu() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25343, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mBtnMenu.setVisibility(View.GONE);
    }

    public void showClose() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25344, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!isShowClose) {
            return;
        }
        mBtnClose.setVisibility(VISIBLE);
    }

    public void hideBack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25345, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mBtnBack.setVisibility(GONE);
    }

    public void destory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25346, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Passes this view's context to the shared ImageLoaderUtil destroy; the title bar's own
        // views are left as they are.
        ImageLoaderUtil.getInstance().destroy(getContext());
    }
}
