/*
 * Base layout for native marketing dialog content that loads images and decides when its dialog is
 * shown. When luckyListener is a NewLuckyWithShowListener, showing is driven by images:
 * loadImageOrClose reports onImageReady once an image is set, and showDialogView only reports
 * whether the dialog is already showing. Otherwise showDialogView shows the dialog itself.
 * onDialogClose sets a flag that stops later image callbacks from notifying the listener and stops
 * showDialogView from showing the dialog again.
 */
package com.mivaro.mobile.components.marketingdialog.marketingview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.marketingdialog.NativeMarketingDialog;
import com.mivaro.mobile.components.marketingdialog.bean.MarketingDialogBaseBean;
import com.mivaro.mobile.components.marketingdialog.newlucky.NewLuckyForSearchListener;
import com.mivaro.mobile.components.marketingdialog.newlucky.NewLuckyListener;
import com.mivaro.mobile.components.marketingdialog.newlucky.NewLuckyWithShowListener;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;

public class MarketingBaseView extends FrameLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    protected NewLuckyListener luckyListener;
    /**
     * Once true it is never reset in this class, so late image loads and showDialogView no longer
     * trigger a show.
     */
    protected boolean isDialogClose = false;
    protected NativeMarketingDialog dialog;
    protected MarketingDialogBaseBean baseBean;

    public MarketingBaseView(Context context) {
        super(context);
    }

    public MarketingBaseView(Context context, MarketingDialogBaseBean baseBean) {
        super(context);
        this.baseBean = baseBean;
    }

    public void refreshCouponListState(boolean isScuuess) {

    }

    /**
     * Only for the image-driven listener, this calls the showDialogAfterDownloadBg hook, which
     * does nothing in this class.
     */
    public void onDialogShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 810, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (luckyListener instanceof NewLuckyWithShowListener) {
            showDialogAfterDownloadBg();
        }
    }

    public void showDialogAfterDownloadBg() {
    }

    public void onDialogClose() {
        isDialogClose = true;
    }

    /**
     * Returns true if the dialog is showing or was just shown. For the image-driven listener it
     * only checks isShowing; otherwise it calls show when a dialog is set and not closed. No
     * dialog, or a closed one on the second path, gives false.
     */
    public boolean showDialogView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 811, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        if (luckyListener instanceof NewLuckyWithShowListener) {
            return dialog != null && dialog.isShowing();
        } else if (dialog != null && !isDialogClose) {
            dialog.show();
            return true;
        } else {
            return false;
        }
    }

    public void setupDialog(NativeMarketingDialog dialog) {
        this.dialog = dialog;
    }

    public void loadImage(View targetView, String imgUrl) {
        if (PatchProxy.proxy(new Object[]{targetView, imgUrl}, this, changeQuickRedirect, false, 812, new Class[]{View.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        loadImage(targetView, imgUrl, -1);
    }

    /**
     * A null view or empty URL returns without loading. Spaces are stripped from the URL, and a
     * placeholder of 0 or below becomes -1, so loadImage(view, url) passes -1.
     */
    public void loadImage(View targetView, String imgUrl, int placeHolderResId) {
        if (PatchProxy.proxy(new Object[]{targetView, imgUrl, new Integer(placeHolderResId)}, this, changeQuickRedirect, false, 813, new Class[]{View.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (targetView == null || TextUtils.isEmpty(imgUrl)) {
            return;
        }
        Meteor.with(targetView.getContext()).loadImage(imgUrl.replace(" ", ""), targetView, placeHolderResId > 0 ? placeHolderResId : -1);
    }

    public void loadImageOrClose(View targetView, String imgUrl) {
        if (PatchProxy.proxy(new Object[]{targetView, imgUrl}, this, changeQuickRedirect, false, 814, new Class[]{View.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        loadImageOrClose(targetView, imgUrl, null);
    }

    public interface ImgLoadListener {
        void onLoadCompleted(boolean success);
    }

    /**
     * Nothing is closed here. A failed load only reports false to imgListener, and a null view or
     * empty URL returns with no callback at all.
     */
    public void loadImageOrClose(View targetView, String imgUrl, ImgLoadListener imgListener) {
        if (PatchProxy.proxy(new Object[]{targetView, imgUrl, imgListener}, this, changeQuickRedirect, false, 815, new Class[]{View.class, String.class, ImgLoadListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (targetView == null || TextUtils.isEmpty(imgUrl)) {
            return;
        }
        Meteor.with(targetView.getContext()).loadImage(imgUrl.replace(" ", ""), new LoadListener() {
            @Override
            public void onLoadCompleted(View view, ImageInfo info) {
                if (PatchProxy.proxy(new Object[]{view, info}, this, changeQuickRedirect, false, 816, new Class[]{View.class, ImageInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // On success an ImageView gets the drawable as its image and any other view gets
                // it as its background. imgListener then hears true before luckyListener is
                // notified.
                if (info != null && info.getDrawable() != null && targetView != null) {
                    if (targetView instanceof ImageView) {
                        ((ImageView) targetView).setImageDrawable(info.getDrawable());
                    } else {
                        targetView.setBackgroundDrawable(info.getDrawable());
                    }
                    if (imgListener != null) {
                        imgListener.onLoadCompleted(true);
                    }

                    // isDialogClose is read when the load finishes, so an image arriving after
                    // close does not show the dialog. The search listener gets onShow instead of
                    // onImageReady.
                    if (luckyListener instanceof NewLuckyWithShowListener && !isDialogClose) {
                        ((NewLuckyWithShowListener) luckyListener).onImageReady(baseBean);
                    } else if (luckyListener instanceof NewLuckyForSearchListener && !isDialogClose) {
                        ((NewLuckyForSearchListener) luckyListener).onShow(baseBean);
                    }
                } else {
                    if (imgListener != null) {
                        imgListener.onLoadCompleted(false);
                    }
                }
            }
        });
    }

    private void hideDialog() {
    }
}
