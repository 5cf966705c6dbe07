/*
 * A non-cancelable alert dialog that shows a rounded image, a title and a detail button built from
 * a MsgSecretBean. Callers must set the bean and the cancel listener before the dialog is first
 * shown. onCreate reads them only once, through setDialogContext, so later changes do not reach
 * the views. The detail button records a click event, routes to the page named in the bean's page
 * routing string, then dismisses the dialog. The close image runs only the caller's cancel
 * listener.
 */
package com.mivaro.mobile.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.R;
import com.mivaro.mobile.bean.common.MsgSecretBean;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.net.URLDecoder;

public class MsgSecretDialog extends AlertDialog {
	public static ChangeQuickRedirect changeQuickRedirect;
	private Context mContext;
	/**
	 * 展示消息的img
	 */
	private MsgSecertImageView mMsgSecertImageView;
	/**
	 * 活动title
	 */
	private TextView mSecretTitle;
	/**
	 * 活动详情入口按钮
	 */
	private Button mSecretDetailBtn;
	/**
	 * 活动详情入口按钮监听器
	 */
	private View.OnClickListener mDetailBtnOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if(PatchProxy.proxy(new Object[]{view},this,changeQuickRedirect,false,33093,new Class[]{View.class},Void.TYPE).isSupported){
			}else {
                if(mMsgSecretInfo != null){
                    String activityNo = mMsgSecretInfo.getActivityNo();
                    StatisticsTools.setClickEvent("2018841007_"+activityNo );
                    String[] split = null;
                    if(!TextUtils.isEmpty(mMsgSecretInfo.getPageRouting())){
                        // Example: "page1&ad%201" splits into the route "page1" and an extra part,
                        // which is decoded to "ad 1" and passed as adId.
                        split = mMsgSecretInfo.getPageRouting().split("&");
                    }
                    if(split != null){
                        Bundle bundle = new Bundle();
                        // Only an exact two-part split carries an adId. One part, or three or
                        // more, routes to the first part with an empty bundle.
                        if(split.length == 2){
                            try {
                                String adId = URLDecoder.decode(split[1],"UTF-8");
                                bundle.putString("adId",adId);
                            } catch (Exception e) {
                                // A bad escape sequence is logged, and the route still opens
                                // without adId.
                                SuningLog.e("MsgSecretDialog",e);
                            }
                        }
                        BaseModule.pageRouter(mContext,0,split[0],bundle);
                    }
                }
                // Runs even when no bean is set, so the detail button always closes the dialog.
                dismiss();
            }
		}
	};
	/**
	 * 叉叉
	 */
	private ImageView mCloseImg;
	private View.OnClickListener mCancelListener;
	private MsgSecretBean mMsgSecretInfo;
	
	public MsgSecretDialog(Context context) {
		super(context);
		this.mContext = context;
	}
	
	public MsgSecretDialog(Context context, int theme) {
		super(context, theme);
		this.mContext = context;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		if(PatchProxy.proxy(new Object[]{savedInstanceState},this,changeQuickRedirect,false,33088,new Class[]{Bundle.class},Void.TYPE).isSupported){
		}else {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.msg_secret);
			
			initView();
			
			// The back key and outside taps cannot close it; closing relies on the detail button's
			// dismiss or on what the cancel listener does.
			setCancelable(false);
			
			// Must follow initView, which looks up the views this fills.
			setDialogContext();
		}
	}
	
	private void initView() {
		if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,33089,new Class[0],Void.TYPE).isSupported){
		}else {
			mMsgSecertImageView = (MsgSecertImageView) findViewById(R.id.secret_img);
			mSecretTitle = (TextView) findViewById(R.id.secret_title);
			mSecretDetailBtn = (Button) findViewById(R.id.secret_detail);
			mCloseImg = (ImageView) findViewById(R.id.close_img);
			mSecretDetailBtn.setOnClickListener(mDetailBtnOnClickListener);
		}
	}
	
	private void setDialogContext(){
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,33090,new Class[0],Void.TYPE).isSupported){
        }else {
            // With no bean, the views keep their layout defaults and the close image gets no
            // listener.
            if (mMsgSecretInfo != null) {
                mSecretTitle.setText(mMsgSecretInfo.getContent());
                mCloseImg.setOnClickListener(mCancelListener);
                // The image is loaded through Meteor only when an image URL is present.
                if (!TextUtils.isEmpty(mMsgSecretInfo.getImpUrl())) {
                    Meteor.with(mContext).loadImage(mMsgSecretInfo.getImpUrl(), mMsgSecertImageView);
                }
            }
        }
	}
	
	public void setCancelBtnListener(View.OnClickListener cancelListener) {
		this.mCancelListener = cancelListener;
	}

	public void setMsgSecretInfo(MsgSecretBean msgSecretInfo){
		this.mMsgSecretInfo = msgSecretInfo;
	}

	/**
	 * Returns a plain dialog; the caller still has to set the bean and the cancel listener before
	 * showing it.
	 */
	public static MsgSecretDialog createUpgradeDialog(Context context) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context},null,changeQuickRedirect,true,33091,new Class[]{Context.class},MsgSecretDialog.class);
		if(!proxyResult.isSupported){
			return new MsgSecretDialog(context);
		}
			return (MsgSecretDialog) proxyResult.result;
	}
	
	public static int dip2px(Context context, float dpValue) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context,new Float(dpValue)},null,changeQuickRedirect,true,33092,new Class[]{Context.class,Float.TYPE},Integer.TYPE);
		if(!proxyResult.isSupported){
			final float scale = context.getResources().getDisplayMetrics().density;
			// Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
			return (int) (dpValue * scale + 0.5f);
		}else {
			return (Integer) proxyResult.result;
		}
	}
}
