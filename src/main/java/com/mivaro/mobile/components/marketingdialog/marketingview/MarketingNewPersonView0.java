/*
 * Builds a new-person marketing dialog with a background image, a front image, a button image, a
 * close view and a vertical list of items from the bean's sku list. The constructor inflates and
 * sizes the views. setData then starts the background load and attaches the close and button
 * handlers straight away. Only when the background completes with a drawable does setView load the
 * other two images and fill the list; a missing URL, or a load that completes without a drawable,
 * closes the dialog instead. A close can be requested before any dialog is attached, so hideDialog
 * records it in mPendingHide and onDialogShow carries it out.
 */
package com.mivaro.mobile.components.marketingdialog.marketingview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.components.marketingdialog.IMarketingListener;
import com.mivaro.mobile.components.marketingdialog.IMarketingNewPersonListener;
import com.mivaro.mobile.components.marketingdialog.NativeMarketingDialog;
import com.mivaro.mobile.components.marketingdialog.R;
import com.mivaro.mobile.components.marketingdialog.adapter.NewPersonCouponItemAdapter0;
import com.mivaro.mobile.components.marketingdialog.bean.MarketingNewPersonBean;
import com.mivaro.mobile.components.marketingdialog.util.BizDialogUtil;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;

public class MarketingNewPersonView0 extends MarketingBaseView implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private IMarketingNewPersonListener mMarketingListener;
    private RecyclerView mRvCoupons;
    private NewPersonCouponItemAdapter0 mAdapter;
    private ImageView mIvBackView, mIvBtnNewChannel, mIvBeforeView;
    private View mViewClose, mSpaceView01, mSpaceView02;
    private NativeMarketingDialog dialog;
    private Context mContext;
    /**
     * Set when a close is requested before setupDialog has supplied the dialog. onDialogShow
     * clears it and retries the close.
     */
    private boolean mPendingHide;

    public MarketingNewPersonView0(Context context, IMarketingListener listener, MarketingNewPersonBean.DataMapBean.New0Bean baseBean) {
        super(context);
        if (listener instanceof IMarketingNewPersonListener) {
            mMarketingListener = (IMarketingNewPersonListener) listener;
        }
        // Set before initView and measureUI, because the sizing calls in measureUI read mContext.
        mContext = context;
        initView(context);
        measureUI();
        setData(baseBean);
    }

    /**
     * The dialog is supplied only after construction, so until then both click handlers close
     * nothing and hideDialog defers the close until the dialog is shown.
     */
    @Override
    public void setupDialog(NativeMarketingDialog dialog) {
        this.dialog = dialog;
    }

    private void initView(Context context) {
        // When the patch proxy reports the call as supported, a patched version has handled it and
        // the original body is skipped; every method here, including the anonymous listeners, uses
        // the same guard.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 842, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        View view = inflate(context, R.layout.dialog_marketing_new_person1, this);

        mIvBackView = view.findViewById(R.id.home_marketing_page_list_backgroud_1);
        mIvBeforeView = view.findViewById(R.id.home_marketing_page_list_backgroud_2);
        mRvCoupons = view.findViewById(R.id.home_marketing_page_list);
        mIvBtnNewChannel = view.findViewById(R.id.home_marketing_page_list_i_see);
        mViewClose = view.findViewById(R.id.home_new_person_delete_iv);
        mSpaceView01 = view.findViewById(R.id.person_top_space_view_1);
        mSpaceView02 = view.findViewById(R.id.person_top_space_view_2);
    }

    private void measureUI() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 843, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BizDialogUtil.init720pDimens(mContext, mIvBackView, 720, 922);
        BizDialogUtil.init720pDimens(mContext, mRvCoupons, 426, 363);
        BizDialogUtil.init720pDimens(mContext, mViewClose, 46, 46);
        BizDialogUtil.init720pDimens(mContext, mIvBtnNewChannel, 441, 125);
        BizDialogUtil.init720pDimens(mContext, mSpaceView01, 720, 214);
        BizDialogUtil.init720pDimens(mContext, mSpaceView02, 461, 164);
        BizDialogUtil.init720pDimens(mContext, mIvBeforeView, 720, 384);
    }

    public void setData(MarketingNewPersonBean.DataMapBean.New0Bean new0Bean) {
        if (PatchProxy.proxy(new Object[]{new0Bean}, this, changeQuickRedirect, false, 844, new Class[]{MarketingNewPersonBean.DataMapBean.New0Bean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null bean or an empty background URL skips every image and the list and requests a
        // close at once. That request is deferred if no dialog has been supplied yet.
        if (new0Bean != null && !TextUtils.isEmpty(new0Bean.getBackGroundImg())) {
            Meteor.with(mContext)
                    .loadImage(new0Bean.getBackGroundImg(), mIvBackView, new LoadListener() {
                        @Override
                        public void onLoadCompleted(View view, ImageInfo imageInfo) {
                            if (PatchProxy.proxy(new Object[]{view, imageInfo}, this, changeQuickRedirect, false, 850, new Class[]{View.class, ImageInfo.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // A completed load without a drawable is treated like a missing
                            // background: the dialog is closed and setView never runs.
                            if (mIvBackView == null || imageInfo == null || imageInfo.getDrawable() == null) {
                                hideDialog();
                                return;
                            }
                            // The drawable is set on the background view explicitly, before
                            // setView loads the rest of the content.
                            mIvBackView.setImageDrawable(imageInfo.getDrawable());
                            setView(new0Bean);
                        }
                    });
        } else {
            hideDialog();
        }
        // Both handlers are attached whether or not the background loads, and even when new0Bean
        // is null, because neither handler reads the bean.
        setClosedEvent(mViewClose, new0Bean);
        setMoreEvent(mIvBtnNewChannel, new0Bean);
    }

    private void hideDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 845, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With a dialog present the close happens now; otherwise only the flag is set, and nothing
        // closes until onDialogShow sees it.
        if (dialog != null) {
            dialog.close();
        } else {
            mPendingHide = true;
        }
    }

    private void setView(MarketingNewPersonBean.DataMapBean.New0Bean new0Bean) {
        if (PatchProxy.proxy(new Object[]{new0Bean}, this, changeQuickRedirect, false, 846, new Class[]{MarketingNewPersonBean.DataMapBean.New0Bean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reached only from the load callback, where new0Bean was already checked for null, so the
        // getters here need no null check on the bean.
        Meteor.with(mContext).loadImage(new0Bean.getFrontImg(), mIvBeforeView, -1);
        Meteor.with(mContext).loadImage(new0Bean.getButtonImg(), mIvBtnNewChannel, -1);
        // Each call builds a new adapter over the bean's sku list and pairs it with a vertical,
        // non-reversed LinearLayoutManager.
        mAdapter = new NewPersonCouponItemAdapter0(new0Bean.getSkusList(), mContext);
        mRvCoupons.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRvCoupons.addItemDecoration(new DialogNewPersonItemDecoration(mContext, 0, 0.0f, 0, 11.5f));
        mRvCoupons.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {

    }

    /***
     * 点击进入新人渠道
     * @param view
     */
    private void setMoreEvent(View view, final MarketingNewPersonBean.DataMapBean.New0Bean new0Bean) {
        if (PatchProxy.proxy(new Object[]{view, new0Bean}, this, changeQuickRedirect, false, 847, new Class[]{View.class, MarketingNewPersonBean.DataMapBean.New0Bean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 851, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The close and the listener call are each skipped on their own when their
                    // target is null. The button therefore still notifies the listener when no
                    // dialog has been supplied.
                    if (dialog != null) {
                        dialog.close();
                    }
                    if (mMarketingListener != null) {
                        mMarketingListener.onClick();
                    }
                }
            });
        }
    }

    /***
     * 关闭弹窗
     * @param view
     */
    private void setClosedEvent(View view, final MarketingNewPersonBean.DataMapBean.New0Bean new0Bean) {
        if (PatchProxy.proxy(new Object[]{view, new0Bean}, this, changeQuickRedirect, false, 848, new Class[]{View.class, MarketingNewPersonBean.DataMapBean.New0Bean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 852, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Same order as the button handler, but it reports onCancel instead of
                    // onClick.
                    if (dialog != null) {
                        dialog.close();
                    }
                    if (mMarketingListener != null) {
                        mMarketingListener.onCancel();
                    }
                }
            });
        }
    }

    @Override
    public void onDialogShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 849, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDialogShow();
        // The flag is cleared before hideDialog. If a dialog has been supplied by now, the close
        // happens once; if not, hideDialog sets the flag again and the close waits for the next
        // show.
        if (mPendingHide) {
            mPendingHide = false;
            hideDialog();
        }
    }
}
