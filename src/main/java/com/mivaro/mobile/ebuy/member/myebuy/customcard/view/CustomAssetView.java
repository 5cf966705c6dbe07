/*
 * Shows an asset card whose entries rotate in a vertically sliding flipper, with a title, a link
 * button and an eye toggle that hides or shows amounts. bindData builds the view once through
 * init, then copies the model's title, info text and asset list into the views and into the single
 * AssetListAdapter. The hide flag is kept in the SuningSP preference should_hide_amount. init and
 * bindData read it, the eye click writes it, and the adapter receives it through setShowTitle.
 * showNext is public, is not called inside this class, and advances the flipper by one entry.
 */
package com.mivaro.mobile.ebuy.member.myebuy.customcard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.card.adapter.AssetListAdapter;
import com.mivaro.mobile.ebuy.member.myebuy.customcard.model.CardAssetModel;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.view.MyEbuyViewFlipper;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.member.newlogin.utils.LoginUtil;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.module.BaseModule;

public class CustomAssetView extends FrameLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;

    private MyEbuyViewFlipper assetRec;

    /**
     * Model from the last bindData call. It stays null until then, and the link-button click
     * checks for that before navigating.
     */
    private CardAssetModel assetModel;

    private View itemView;

    private TextView moreTv;

    private TextView titleTv;

    private ImageView mEyeView;

    /**
     * Copy of the should_hide_amount preference. When true, the eye shows the closed icon and the
     * adapter gets setShowTitle(true).
     */
    private boolean isHide;

    private AssetListAdapter assestCardAdapter;

    public CustomAssetView(Context context) {
        super(context);
        this.context = context;
    }

    public CustomAssetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public CustomAssetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }


    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3370, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This single-inflation guard lets bindData run many times while the listeners and the
        // adapter are created only once.
        if (itemView != null) {
            return;
        }
        itemView = LayoutInflater.from(context).inflate(R.layout.myebuy_custom_asset_card, null);
        titleTv = itemView.findViewById(R.id.tv_asset_title);
        mEyeView = itemView.findViewById(R.id.iv_eye);
        moreTv = itemView.findViewById(R.id.asset_more);
        assetRec = itemView.findViewById(R.id.asset_rec);
        assetRec.setAnimateFirstView(false);
        assetRec.setInAnimation(context, R.animator.slide_in_vertical);
        assetRec.setOutAnimation(context, R.animator.slide_out_vertical);
        assestCardAdapter = new AssetListAdapter(context);
        moreTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3373, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (assetModel != null) {
                    BaseModule.homeBtnForward(context, assetModel.getUrl());
                    EventTracker.trackClickPair("15", "13915077");
                }
            }
        });
        isHide = SuningSP.getInstance().getPreferencesVal("should_hide_amount", false);
        mEyeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3374, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // When LoginUtil.isTooFrequent(200) reports true, the click leaves the flag, the
                // icon and the stored preference unchanged.
                if (LoginUtil.isTooFrequent(200)) {
                    return;
                }

                // Each branch keeps three things in step: the field, the eye icon and the stored
                // preference. Afterwards the flag goes to the adapter, and notifyDataSetChanged
                // makes the shown rows redraw with it.
                if (isHide) {
                    isHide = false;
                    mEyeView.setImageResource(R.drawable.myebuy_eye_open);
                    SuningSP.getInstance().putPreferencesVal("should_hide_amount", false);
                } else {
                    isHide = true;
                    mEyeView.setImageResource(R.drawable.myebuy_eye_close);
                    SuningSP.getInstance().putPreferencesVal("should_hide_amount", true);
                }
                assestCardAdapter.setShowTitle(isHide);
                assestCardAdapter.notifyDataSetChanged();
            }
        });
        LinearLayout.LayoutParams layoutParamasset = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        addView(itemView, layoutParamasset);
        EventTracker.trackClickPair("15", "13915077");
    }

    public void bindData(CardAssetModel assetModel) {
        if (PatchProxy.proxy(new Object[]{assetModel}, this, changeQuickRedirect, false, 3371, new Class[]{CardAssetModel.class}, Void.TYPE).isSupported) {
            return;
        }
        init();
        this.assetModel = assetModel;
        // The flag is re-read from the preference on every bind instead of trusting the field, so
        // a value written by another instance is picked up. For example, a stored true gives the
        // closed-eye icon and setShowTitle(true).
        isHide = SuningSP.getInstance().getPreferencesVal("should_hide_amount", false);
        assestCardAdapter.setShowTitle(isHide);
        if (isHide) {
            mEyeView.setImageResource(R.drawable.myebuy_eye_close);
        } else {
            mEyeView.setImageResource(R.drawable.myebuy_eye_open);
        }
        titleTv.setText(assetModel.getTitle());
        moreTv.setText(assetModel.getInfo());
        // The adapter receives the list first, and then the same list goes to the flipper's
        // handleDataList together with that adapter.
        assestCardAdapter.setAssetGroups(assetModel.getAssetModels());
        assetRec.handleDataList(assetModel.getAssetModels(), assestCardAdapter);
    }

    public void showNext() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3372, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // assetRec is assigned only in init, so before the first bindData this call does nothing.
        if (assetRec != null) {
            assetRec.showNextView();
        }
    }
}
