/*
 * Builds a new-person coupon dialog view whose content is filled only after its background image
 * is delivered. The constructor inflates the layout, sizes the views and starts the background
 * load through Meteor. When the drawable arrives, the front image, the button image and the coupon
 * list are set; when it is missing or the URL is empty, the dialog is closed instead. A close
 * requested before setupDialog supplies the dialog is held in mPendingClose and carried out in
 * onDialogShow.
 */
package com.mivaro.mobile.components.marketingdialog.marketingview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.mivaro.mobile.components.marketingdialog.NativeMarketingDialog;
import com.mivaro.mobile.components.marketingdialog.R;
import com.mivaro.mobile.components.marketingdialog.SnpmUtils;
import com.mivaro.mobile.components.marketingdialog.adapter.NewLuckyCouponItemAdapter0;
import com.mivaro.mobile.components.marketingdialog.bean.NewPersonBean;
import com.mivaro.mobile.components.marketingdialog.newlucky.NewLuckyListener;
import com.mivaro.mobile.components.marketingdialog.util.BizDialogUtil;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;

public class NewLuckyNewPersonView0 extends MarketingBaseView implements View.OnClickListener {
    private ImageView mIvBackView;
    private ImageView mIvBeforeView;
    private ImageView mIvBtnNewChannel;
    private RecyclerView mRvCoupons;
    private NewLuckyCouponItemAdapter0 mAdapter;
    private NewLuckyListener luckyListener;
    private Context mContext;
    private View mViewClose;
    private String mActivityId;
    private String mTaskId;
    private View mSpaceView01;
    private View mSpaceView02;
    private String sugType;
    /**
     * Null until setupDialog runs; hideDialog and onDialogShow both check it.
     */
    private NativeMarketingDialog dialog;
    private String channelCode;
    private String mSceneId;
    private String targetUrl;
    private NewPersonBean  baseBean;
    /**
     * Set when a close is asked for while dialog is still null; onDialogShow clears it after
     * closing.
     */
    private boolean mPendingClose;

    /**
     * setData goes last because it needs the views found by initView and sized by measureUI.
     */
    public NewLuckyNewPersonView0(Context context, NewLuckyListener newLuckyListener, NewPersonBean baseBean) {
        super(context);
        this.luckyListener = newLuckyListener;
        this.mContext = context;
        this.baseBean = baseBean;
        initView(context);
        measureUI();
        setData(baseBean);

    }

    @Override
    public void setupDialog(NativeMarketingDialog dialog) {
        this.dialog = dialog;

    }

    /**
     * Only the close view and the button take clicks; onClick tells them apart by id.
     */
    private void initView(Context context) {
        View view = inflate(context, R.layout.dialog_marketing_new_person1, this);
        mIvBackView = view.findViewById(R.id.home_marketing_page_list_backgroud_1);
        mIvBeforeView = view.findViewById(R.id.home_marketing_page_list_backgroud_2);
        mRvCoupons = view.findViewById(R.id.home_marketing_page_list);
        mIvBtnNewChannel = view.findViewById(R.id.home_marketing_page_list_i_see);
        mViewClose = view.findViewById(R.id.home_new_person_delete_iv);
        mSpaceView01 = view.findViewById(R.id.person_top_space_view_1);
        mSpaceView02 = view.findViewById(R.id.person_top_space_view_2);
        mViewClose.setOnClickListener(this);
        mIvBtnNewChannel.setOnClickListener(this);
    }

    private void measureUI() {
        BizDialogUtil.init720pDimens(mContext, mIvBackView, 720, 922);
        BizDialogUtil.init720pDimens(mContext, mRvCoupons, 426, 363);
        BizDialogUtil.init720pDimens(mContext, mViewClose, 46, 46);
        BizDialogUtil.init720pDimens(mContext, mIvBtnNewChannel, 441, 125);

        BizDialogUtil.init720pDimens(mContext, mSpaceView01, 720, 214);
        BizDialogUtil.init720pDimens(mContext, mSpaceView02, 461, 164);
        BizDialogUtil.init720pDimens(mContext, mIvBeforeView, 720, 384);

    }

    /**
     * The ids are stored before the image load, so the exposures and clicks can report them even
     * when the background fails.
     */
    public void setData(NewPersonBean bean) {
        mSceneId = bean.getSceneId();
        mActivityId = bean.getActId();
        mTaskId = bean.getTaskId();
        if (!TextUtils.isEmpty(bean.getBackGroundImg())){
            Meteor.with(mContext)
                    .loadImage(bean.getBackGroundImg(), mIvBackView, new LoadListener() {
                        @Override
                        public void onLoadCompleted(View view, ImageInfo imageInfo) {
                            // The rest of the dialog is built only when a drawable actually
                            // arrives; a missing view, image info or drawable closes the dialog
                            // instead.
                            if (mIvBackView != null && imageInfo != null && imageInfo.getDrawable() != null){
                                mIvBackView.setImageDrawable(imageInfo.getDrawable());
                                setView(bean);
                            } else {
                                hideDialog();
                            }
                        }
                    });
        }else{
            hideDialog();
        }

    }

    /**
     * While dialog is null, that is, before setupDialog has been called, the close is kept and
     * carried out when the dialog is shown.
     */
    private void hideDialog() {
        if (dialog != null) {
            dialog.close();
        } else {
            mPendingClose = true;
        }
    }

    /**
     * Lists the getSkusList items vertically through NewLuckyCouponItemAdapter0. The front and
     * button images load without a listener, so their failure does not close the dialog.
     */
    private void setView(NewPersonBean bean) {
        Meteor.with(mContext).loadImage(bean.getFrontImg(), mIvBeforeView,-1);
        Meteor.with(mContext).loadImage(bean.getButtonImg(), mIvBtnNewChannel,-1);
        mAdapter = new NewLuckyCouponItemAdapter0(bean.getSkusList(), mContext);
        mRvCoupons.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRvCoupons.addItemDecoration(new DialogNewPersonItemDecoration(mContext, 0, 0, 0, 11.5f));
        mRvCoupons.setAdapter(mAdapter);
    }

    /**
     * Receive results are ignored; this view has no received state to switch to.
     */
    @Override
    public void refreshCouponListState(boolean isGetSuccess) {
    }

    @Override
    public void onDialogShow() {
        super.onDialogShow();
        SnpmUtils.exposure(mSceneId, mActivityId, mTaskId, "03", "", "", channelCode, sugType);
        SnpmUtils.exposure(mSceneId, mActivityId, mTaskId, "02", "", "", channelCode, sugType);
        // Exposures are reported first. Then any close held back by hideDialog is carried out, and
        // the flag is cleared so the close runs only once.
        if (mPendingClose && dialog != null) {
            mPendingClose = false;
            dialog.close();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // With no listener, clicks are neither tracked nor passed on. The button click goes to
        // onGoUseClick, and both branches report the click before the callback.
        if (luckyListener != null) {
            if (viewId == R.id.home_new_person_delete_iv) {
                SnpmUtils.clickBuryPoint(mSceneId, mActivityId, mTaskId, "03", "", "", channelCode, sugType);
                luckyListener.onClose(baseBean);
            } else if (viewId == R.id.home_marketing_page_list_i_see) {
                SnpmUtils.clickBuryPoint(mSceneId, mActivityId, mTaskId, "02", "", "", channelCode, sugType);
                luckyListener.onGoUseClick(baseBean);
            }
        }

    }

}
