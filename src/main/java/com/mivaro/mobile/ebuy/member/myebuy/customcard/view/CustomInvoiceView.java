/*
 * Shows an invoice floor driven by a CardModel: a title row, a "more" button, and one or two
 * product panels. bindView counts usable entries with getDateSize, which looks only at the first
 * two entries of the model's list, and hides the view when none qualify. Otherwise it inflates the
 * layout once and attaches the title and button listeners through setCommonClick. It then fills
 * the left panel through updateLeft, and the right one through updateRight when two entries
 * qualify. Every click goes through floorUrlJump, and each path reports its own tracking event.
 */
package com.mivaro.mobile.ebuy.member.myebuy.customcard.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.commonview.CircleImageView;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.customcard.model.CardModel;
import com.mivaro.mobile.ebuy.member.myebuy.util.text.SignUtil2;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.module.BaseModule;

import java.util.List;

public class CustomInvoiceView extends LinearLayout {

    /**
     * Patch hook read by every PatchProxy check in this class; a loaded patch can take over a
     * method through it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Used for inflation, image loading and link jumps; floorUrlJump also checks it for null
     * before jumping.
     */
    private Context mContext;
    /**
     * Non-null once initView has run, which is what stops a second inflation.
     */
    private View itemView;

    private RelativeLayout mTitleLayout;
    private CircleImageView mLeftProductIv;
    private CircleImageView mRightProductIv;
    private LinearLayout mLeftLayout;
    private LinearLayout mRightLayout;
    private TextView mTitle;
    private TextView mMoreBtn;
    private TextView mRightTv;
    private TextView mRightNumTv;
    private TextView mLeftTv;
    private TextView mLeftNumTv;


    public CustomInvoiceView(Context context) {
        super(context);
        mContext = context;
    }

    public CustomInvoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public CustomInvoiceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    private void initView(Context context) {
        // Because of the itemView guard, the two exposure events below fire once per view
        // instance, on its first successful bind, not on every bind.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3390, new Class[]{Context.class}, Void.TYPE).isSupported || itemView != null) {
            return;
        }
        EventTracker.trackExposureTriple("139", "15", "13915031");
        EventTracker.trackExposureTriple("139", "15", "13915034");
        // Null parent, so the layout params come from the addView call at the end.
        itemView = LayoutInflater.from(context).inflate(R.layout.myebuy_invoice_new_floors, null);
        mTitleLayout = (RelativeLayout) itemView.findViewById(R.id.fl_title);
        mLeftLayout = (LinearLayout) itemView.findViewById(R.id.ll_invoice_left);
        mLeftProductIv = (CircleImageView) itemView.findViewById(R.id.iv_myebuy_invoice_product_left);
        mLeftTv = (TextView) itemView.findViewById(R.id.tv_myebuy_invoice_name_left);
        mLeftNumTv = (TextView) itemView.findViewById(R.id.tv_myebuy_invoice_num_left);
        mRightLayout = (LinearLayout) itemView.findViewById(R.id.ll_invoice_right);
        mRightProductIv = (CircleImageView) itemView.findViewById(R.id.iv_myebuy_invoice_product_right);
        mRightTv = (TextView) itemView.findViewById(R.id.tv_myebuy_invoice_name_right);
        mRightNumTv = (TextView) itemView.findViewById(R.id.tv_myebuy_invoice_num_right);
        mMoreBtn = (TextView) itemView.findViewById(R.id.btn_more);
        mTitle = (TextView) itemView.findViewById(R.id.tv_title);
        final LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(itemView, params);

    }

    /**
     * 获取实际卡片数据size
     */
    private int getDateSize(CardModel cardModel) {
        // When a patch handles the call, its boxed Integer is unboxed and returned as the size.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cardModel}, this, changeQuickRedirect, false, 3392, new Class[]{CardModel.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Counts 0 to 2: an entry counts when it and its inner data list are non-null, and entries
        // after index 1 are never examined. For example, [valid, null, valid] yields 1, and a null
        // or empty list yields 0.
        int mSize = 0;
        List<CardModel.CardItemBean> list = cardModel.getData();

        if (list != null && !list.isEmpty()) {
            CardModel.CardItemBean cardItemBean = list.get(0);
            if (cardItemBean != null && cardItemBean.getData() != null) {
                mSize++;
            }

            // Guards the index so a one-entry list is not read past its end.
            if (list.size() > 1) {
                CardModel.CardItemBean cardItemBean2 = list.get(1);
                if (cardItemBean2 != null && cardItemBean2.getData() != null) {
                    mSize++;
                }
            }

        }
        return mSize;
    }

    public void bindView(final CardModel cardModel) {
        if (PatchProxy.proxy(new Object[]{cardModel}, this, changeQuickRedirect, false, 3396, new Class[]{CardModel.class}, Void.TYPE).isSupported) {
            return;
        }

        // A null model or one with no usable entry hides the view, and a view never bound before
        // is not even inflated.
        if (cardModel != null && getDateSize(cardModel) > 0) {
            initView(mContext);
            // Listeners are reset on each bind so they capture this model's button link.
            setCommonClick(cardModel);
            setVisibility(View.VISIBLE);
            String buttonTitle = cardModel.getButtonTitle();
            if (!TextUtils.isEmpty(buttonTitle)) {
                mMoreBtn.setText(SignUtil2.truncate(buttonTitle, 10));
            } else {
                // With no button title from the model, a string resource supplies the default
                // text.
                mMoreBtn.setText(R.string.myebuy_my_invoice_more);
            }

            String topTitle = cardModel.getTopTitle();
            // Unlike the button, an empty top title leaves whatever text the title view already
            // shows.
            if (!TextUtils.isEmpty(topTitle)) {
                mTitle.setText(SignUtil2.truncate(topTitle, 14));
            }

            // With exactly one usable entry it may sit at index 0 or 1, so the code falls back to
            // index 1 when index 0 lacks data. Either way it fills the left panel and the right
            // panel is hidden. Only the first item of the chosen entry's inner list is displayed.
            if (getDateSize(cardModel) == 1) {
                mRightLayout.setVisibility(GONE);
                CardModel.CardItemBean leftBean = cardModel.getData().get(0);
                if (leftBean == null || leftBean.getData() == null) {
                    leftBean = cardModel.getData().get(1);
                }
                updateLeft(leftBean.getData().get(0));
                EventTracker.trackExposureTriple("139", "15", "13915032");
            } else {
                // A count of 2 means both index 0 and index 1 passed the check in getDateSize, so
                // both are read directly.
                mRightLayout.setVisibility(VISIBLE);
                updateLeft(cardModel.getData().get(0).getData().get(0));
                updateRight(cardModel.getData().get(1).getData().get(0));
                // The exposure code differs between the one-panel and two-panel layouts.
                EventTracker.trackExposureTriple("139", "15", "13915033");
            }

        } else {
            setVisibility(GONE);
        }
    }

    private void setCommonClick(final CardModel cardModel) {
        if (PatchProxy.proxy(new Object[]{cardModel}, this, changeQuickRedirect, false, 3391, new Class[]{CardModel.class}, Void.TYPE).isSupported) {
            return;
        }

        // The title row and the more button open the same button link but report different click
        // codes, matching the two exposure codes sent in initView.
        mTitleLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3397, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                floorUrlJump(cardModel.getButtonLinkUrl());
                EventTracker.trackClickTriple("139", "15", "13915031");
            }
        });


        mMoreBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3398, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                floorUrlJump(cardModel.getButtonLinkUrl());
                EventTracker.trackClickTriple("139", "15", "13915034");
            }
        });
    }

    private void updateLeft(final CardModel.CardDataBean cardItemBean) {
        if (PatchProxy.proxy(new Object[]{cardItemBean}, this, changeQuickRedirect, false, 3394, new Class[]{CardModel.CardDataBean.class}, Void.TYPE).isSupported) {
            return;
        }

        Meteor.with(mContext).loadImage(cardItemBean.getPicUrl(), mLeftProductIv);
        mLeftTv.setText(cardItemBean.getTitle());
        mLeftNumTv.setText(cardItemBean.getSubTitle());

        // The listener captures this item, so a later bind with other data replaces it with one
        // for the new item.
        mLeftLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3400, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                floorUrlJump(cardItemBean.getLinkUrl());
                EventTracker.trackClickTriple("139", "15", "13915032");
            }
        });
    }

    private void updateRight(final CardModel.CardDataBean cardItemBean) {
        if (PatchProxy.proxy(new Object[]{cardItemBean}, this, changeQuickRedirect, false, 3393, new Class[]{CardModel.CardDataBean.class}, Void.TYPE).isSupported) {
            return;
        }

        // Mirrors updateLeft for the right panel with its own click code; it is only called when
        // two entries are usable.
        Meteor.with(mContext).loadImage(cardItemBean.getPicUrl(), mRightProductIv);
        mRightTv.setText(cardItemBean.getTitle());
        mRightNumTv.setText(cardItemBean.getSubTitle());

        mRightLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3399, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                floorUrlJump(cardItemBean.getLinkUrl());
                EventTracker.trackClickTriple("139", "15", "13915033");
            }
        });
    }

    /**
     * 楼层链接跳转
     */
    private void floorUrlJump(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 3395, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty URL or a missing context makes the jump a no-op; the tracking call in each
        // listener still runs.
        if (!TextUtils.isEmpty(url) && mContext != null) {
            BaseModule.homeBtnForward(mContext, url);
        }
    }
}
