/*
 * Shows a verification image loaded from a URL inside a frame, with loading and failed text
 * overlays that are switched by the load result. A click anywhere on the frame, or a direct call
 * to refreshCheckImg, starts a new load, so setRequestUrl must be called first. Each load checks
 * the network service, reports its stage to an optional state listener, and then loads the image
 * through Meteor. When a bitmap arrives, it is shown and a separate refresh listener is also told.
 * By default, a time value is added to the URL so that each load requests a different address.
 */
package com.mivaro.mobile.view.verifycode;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.R;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.mivaro.mobile.module.Module;

import java.util.Date;

public class ImageCodeView extends FrameLayout {
    private boolean isAutoAddData = true;
    private final TextView mLoadingView;
    private final TextView mFailedView;
    private Context mContext;
    private ImageView mCodePic;
    private String requestUrl;
    private RefreshImageOk mRefreshImageOk;
    private onRefreshState mOnRefreshState;

    public ImageCodeView(Context context) {
        super(context);
        mContext = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.cpt_image_code, null);
        mCodePic = (ImageView) contentView.findViewById(R.id.cpt_iv_image_code_pic);
        ImageView refreshView = (ImageView) contentView.findViewById(R.id.cpt_iv_image_code_refresh);
        mLoadingView = (TextView) contentView.findViewById(R.id.cpt_tv_image_code_loading);
        mFailedView = (TextView) contentView.findViewById(R.id.cpt_tv_image_code_failed);
        // The layout is inflated without a parent, so its own
        // root layout params are dropped, and these make it fill the frame.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The click listener is on the frame itself, so a tap on the image, the overlays or the
        // refresh icon all trigger a reload.
        setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                ImageCodeView.this.refreshCheckImg();
            }
        });
        addView(contentView, params);
    }

    private void loading() {
        mFailedView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
    }

    private void fail() {
        mLoadingView.setVisibility(View.GONE);
        mFailedView.setVisibility(View.VISIBLE);
    }

    private void success() {
        mLoadingView.setVisibility(View.GONE);
        mFailedView.setVisibility(View.GONE);
    }

    /**
     * Throws a RuntimeException when requestUrl is null or empty.
     */
    public void refreshCheckImg() {
        if (TextUtils.isEmpty(requestUrl)) {
            throw new RuntimeException("before refreshCheckImg, you must set requestUrl");
        }
        // A missing network service counts as available, so the load is attempted rather than
        // blocked.
        boolean isNetAvailable = com.mivaro.mobile.module.Module.getNetConnectService() == null || Module.getNetConnectService().isNetworkAvailable();
        if (isNetAvailable) {
            loading();
            if (mOnRefreshState != null) {
                mOnRefreshState.loading();
            }
            // The parameter is joined with '&', so the URL is expected to already carry a query
            // part; "...?id=1" becomes "...?id=1&yys=" followed by the current milliseconds.
            Meteor.with(mContext).loadImage(isAutoAddData ? requestUrl + "&yys=" + new Date().getTime() : requestUrl, new LoadListener() {
                @Override
                public void onLoadCompleted(View view, ImageInfo imgInfo) {
                    // A completed load with a null bitmap is handled as a failure; the image view
                    // then keeps whatever bitmap it showed before.
                    if (imgInfo.getBitmap() != null) {
                        mCodePic.setImageBitmap(imgInfo.getBitmap());
                        success();
                        if (mOnRefreshState != null) {
                            mOnRefreshState.loadSuccess();
                        }
                        if (null != mRefreshImageOk) {
                            mRefreshImageOk.refreshed();
                        }
                    } else {
                        fail();
                        if (mOnRefreshState != null) {
                            mOnRefreshState.loadFail();
                        }
                    }
                }
            });
        } else {
            // When offline, neither overlay changes and no load starts; only the state listener
            // hears about it.
            if (mOnRefreshState != null) {
                mOnRefreshState.onNetUnAvailable();
            }
        }
    }

    /**
     * Returns true as soon as any network reported by the ConnectivityManager is CONNECTED, and
     * false if there is no manager, no network list, or no connected entry.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        } else {
            NetworkInfo[] info = cm.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void setRefreshImageOk(RefreshImageOk mRefreshImageOk) {
        this.mRefreshImageOk = mRefreshImageOk;
    }

    protected interface RefreshImageOk {
        void refreshed();
    }

    protected interface onRefreshState {
        void loading();

        void loadSuccess();

        void loadFail();

        void onNetUnAvailable();
    }

    public void setmOnRefreshStateListenter(onRefreshState onRefreshState) {
        this.mOnRefreshState = onRefreshState;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    /**
     * Passing false makes loads use requestUrl exactly as set, without the added time parameter.
     */
    public void autoAddData(boolean b) {
        this.isAutoAddData = b;
    }
}
