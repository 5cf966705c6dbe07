/*
 * Shows a marketing dialog made of one full image and a close icon, both filled from a WitImgBean.
 * The constructor sizes and wires the views in initView, then initData keeps the link and tracking
 * ids and loads the image through Meteor. A tap on the image sends click code "01" with the link
 * and calls onGoUseClick, and a tap on the close icon sends "03" and calls onClose. Showing the
 * dialog sends exposure events under the same two codes.
 */
package com.mivaro.mobile.components.marketingdialog.marketingview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.components.marketingdialog.R;
import com.mivaro.mobile.components.marketingdialog.SnpmUtils;
import com.mivaro.mobile.components.marketingdialog.bean.WitImgBean;
import com.mivaro.mobile.components.marketingdialog.newlucky.NewLuckyListener;
import com.mivaro.mobile.components.marketingdialog.util.BizDialogUtil;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;

public class NewLuckyWit7View extends MarketingBaseView implements OnClickListener{

    public static ChangeQuickRedirect changeQuickRedirect;
    private NewLuckyListener luckyListener;
    private ImageView mContentImgView;
    private ImageView mCancelIconView;
    /**
     * Taken from the bean's href and sent only as a tracking field with code "01"; this class does
     * not open it.
     */
    private String targetUrl;

    private Context mContext;
    private String mActivityId;
    private WitImgBean witImgBean;
    private String channelCode;
    private String sugType;
    private String mTaskId;
    private String mSceneId;

    /**
     * initView must run before initData, because loadImg needs mContentImgView already set.
     */
    public NewLuckyWit7View(Context context, NewLuckyListener luckyListener, WitImgBean witImgBean) {
        super(context);
        this.luckyListener = luckyListener;
        mContext = context;
        this.witImgBean = witImgBean;
        initView(context);
        initData(witImgBean);
    }

    /**
     * 初始化数据
     * @param witImgBean 弹窗数据
     */
    private void initData(WitImgBean witImgBean) {

        if (PatchProxy.proxy(new Object[]{witImgBean}, this, changeQuickRedirect, false, 973,
                new Class[]{WitImgBean.class}, Void.TYPE).isSupported) {
            return;
        }

        // A null bean leaves the link, the ids and the image unset, so the image view stays empty
        // and later events pass null values.
        if (witImgBean == null) {
            return;
        }

        targetUrl = witImgBean.getHrefUrl();
        mSceneId = witImgBean.getSceneId();
        mActivityId = witImgBean.getActCode();
        channelCode = witImgBean.getChannelCode();

        //加载图片
        loadImg(witImgBean.getBgImg());

    }

    private void loadImg(String bgImg) {

        if (PatchProxy.proxy(new Object[]{bgImg},this,changeQuickRedirect,false,974,new Class[]{String.class},Void.TYPE).isSupported){
            return;
        }

        // Skips loading when there is no URL or the content view has not been set up yet.
        if (TextUtils.isEmpty(bgImg) || mContentImgView == null) {
            return;
        }

        Meteor.with(mContext).loadImage(bgImg, mContentImgView);
    }

    private void initView(Context context) {

        if (PatchProxy.proxy(new Object[]{context},this,changeQuickRedirect,false,975,new Class[]{Context.class},Void.TYPE).isSupported){
            return;
        }

        inflate(context, R.layout.dialog_marketing_img_wit_layout, this);
        mContentImgView = (ImageView) findViewById(R.id.marketing_content_img);
        mCancelIconView = (ImageView) findViewById(R.id.marketing_cancel_img);

        //适配
        BizDialogUtil.init720pDimens(mContext,mContentImgView,633.6f,689.27997f);
        BizDialogUtil.init720pDimens(mContext,mCancelIconView,48,48);

        mContentImgView.setOnClickListener(this);
        mCancelIconView.setOnClickListener(this);
    }

    @Override
    public void onDialogShow() {

        if (PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,976,new Class[]{},Void.TYPE).isSupported){
            return;
        }

        super.onDialogShow();
        //曝光埋点
        SnpmUtils.exposure(mSceneId,mActivityId,mTaskId,"03", "", "", channelCode, sugType);
        // The image exposure carries targetUrl, matching the click event sent under the same code.
        SnpmUtils.exposure(mSceneId,mActivityId,mTaskId,"01", targetUrl,"", channelCode, sugType);
    }

    @Override
    public void onClick(View view) {

        if (PatchProxy.proxy(new Object[]{view},this,changeQuickRedirect,false,977,new Class[]{View.class},Void.TYPE).isSupported){
            return;
        }

        // Without a listener, taps are ignored and no click event is sent.
        if (luckyListener != null) {

            int viewId = view.getId();
            if (viewId == R.id.marketing_cancel_img) {

                // Unlike NewLuckyWit6View, the click event is sent before the listener is called.
                SnpmUtils.clickBuryPoint(mSceneId,mActivityId,mTaskId,"03",  "","",channelCode, sugType);
                luckyListener.onClose(witImgBean);
            } else if (viewId == R.id.marketing_content_img) {

                SnpmUtils.clickBuryPoint(mSceneId,mActivityId,mTaskId,"01",  targetUrl,"",channelCode, sugType);
                luckyListener.onGoUseClick(witImgBean);
            }
        }

    }
}
