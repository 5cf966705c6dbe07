/*
 * Renders a question card: a clickable title row that opens the card's button link, and one
 * question item with a product picture, a title that may carry a small inline icon, a subtitle and
 * an answer-count line. bindView is the entry point. It inflates the layout once through initView,
 * then rebinds texts, images and click listeners from the model on every call. Tapping the item
 * first runs a question task through updateQue when the item has a question id, then opens the
 * item link. Each non-constructor method and listener first offers its call to PatchProxy and
 * returns at once when a patch handles it.
 */
package com.mivaro.mobile.ebuy.member.myebuy.customcard.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.base.view.IconImageSpan;
import com.mivaro.mobile.ebuy.member.myebuy.customcard.task.DeleteInvitationAnswerTask;
import com.mivaro.mobile.ebuy.member.myebuy.customcard.model.CustomCardModel;
import com.mivaro.mobile.ebuy.member.myebuy.util.text.SignUtil2;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.mivaro.mobile.module.BaseModule;

public class AskCardView extends LinearLayout {

    /**
     * Robust patch hook shared by every instance. When a patch claims a method's id,
     * PatchProxy.proxy reports isSupported and the method skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private View itemView;

    private TextView titleTv;

    private TextView moreTv;

    private RoundImageView productTv;

    private TextView askTv;

    private TextView questionTv;

    private TextView questionNumTv;

    private RelativeLayout llCustomTitle;

    /**
     * The constructors only store the context and build no children, so nothing is inflated until
     * the first bindView.
     */
    private Context mCtx;

    public AskCardView(Context mCtx) {
        super(mCtx);
        this.mCtx = mCtx;
    }

    public AskCardView(Context mCtx, AttributeSet attrs) {
        super(mCtx, attrs);
        this.mCtx = mCtx;
    }

    public AskCardView(Context mCtx, AttributeSet attrs, int defStyleAttr) {
        super(mCtx, attrs, defStyleAttr);
        this.mCtx = mCtx;
    }

    private void initView(Context mCtx) {
        if (PatchProxy.proxy(new Object[]{mCtx}, this, changeQuickRedirect, false, 3364, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // This guard limits inflation to once per view. Repeated bindView calls reuse the same
        // children, and the two exposure events below fire only on the first bind.
        if (itemView != null) {
            return;
        }
        // Inflating with a null parent drops the layout root's own layout params, which is why
        // explicit MATCH_PARENT width and WRAP_CONTENT height are passed to addView below.
        itemView = LayoutInflater.from(mCtx).inflate(R.layout.myebuy_item_custom_ask, null);
        llCustomTitle = itemView.findViewById(R.id.rl_custom_title);
        titleTv = itemView.findViewById(R.id.custom_title);
        moreTv = itemView.findViewById(R.id.custom_more);
        productTv = itemView.findViewById(R.id.product_icon);
        productTv.setRoundRadius(12.0f);
        productTv.setBorderWith(1.0f);
        productTv.setBorderColor("#DDDDDD");
        askTv = itemView.findViewById(R.id.ask_tv);
        questionTv = itemView.findViewById(R.id.question_tv);
        questionNumTv = itemView.findViewById(R.id.question_number);
        LayoutParams layoutParamsBabies = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(itemView, layoutParamsBabies);
        EventTracker.trackExposureTriple("139", "15","13915004");
        EventTracker.trackExposureTriple("139", "15","13915046");
    }

    /**
     * Builds a DeleteInvitationAnswerTask for the given question id and executes it without
     * reading any result. It is called only from the item click listener, and only for a non-empty
     * id.
     */
    private void updateQue(String queId) {
        if (PatchProxy.proxy(new Object[]{queId}, this, changeQuickRedirect, false, 3365, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        DeleteInvitationAnswerTask deleteInvitationAnswerTask = new DeleteInvitationAnswerTask();
        deleteInvitationAnswerTask.setQuestionId(queId);
        deleteInvitationAnswerTask.execute();
    }
    public void bindView(final CustomCardModel cardModel) {
        if (PatchProxy.proxy(new Object[]{cardModel}, this, changeQuickRedirect, false, 3366, new Class[]{CustomCardModel.class}, Void.TYPE).isSupported) {
            return;
        }
        initView(mCtx);
        // An empty or null title sets an empty string rather than leaving the text alone, so a
        // rebound card never shows the previous model's title or button text.
        if (!TextUtils.isEmpty(cardModel.getTopTitle())) {
            titleTv.setText(SignUtil2.limitLength(cardModel.getTopTitle(), 14));
        } else {
            titleTv.setText("");
        }
        if (!TextUtils.isEmpty(cardModel.getButtonTitle())) {
            moreTv.setText(SignUtil2.limitLength(cardModel.getButtonTitle(), 10));
        } else {
            moreTv.setText("");
        }
        // Each bind replaces this listener with one that captures the current cardModel, so a tap
        // follows the latest bound model's link. The click event is recorded even when that link
        // is empty.
        llCustomTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3367, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (!TextUtils.isEmpty(cardModel.getButtonLinkUrl())) {
                    BaseModule.homeBtnForward(mCtx, cardModel.getButtonLinkUrl());
                }
                EventTracker.trackClickTriple("139", "15","13915004");
            }
        });
        // Only the first element of getData() is shown, so it must hold at least one
        // CustomCardItemBean or get(0) throws.
        CustomCardModel.CustomCardItemBean item = cardModel.getData().get(0);
        Meteor.with(mCtx).loadImage(item.getPicUrl(), productTv);
        // The item is stored as a tag so the asynchronous icon callback can tell whether the view
        // has since been rebound to another item.
        askTv.setTag(item);
        if (!TextUtils.isEmpty(item.getSmallPicUrl())) {
            Meteor.with(mCtx).loadImage(item.getSmallPicUrl(), new LoadListener() {
                @Override
                public void onLoadCompleted(View view, ImageInfo imageInfo) {
                    if (PatchProxy.proxy(new Object[]{view, imageInfo}, this, changeQuickRedirect, false, 3368, new Class[]{View.class, ImageInfo.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The tag is compared by identity. If bindView ran again before this load
                    // finished, the tag holds the newer item and this result is dropped. The span
                    // covers characters 0 to 4 of the four-letter placeholder, so the bitmap
                    // replaces the whole word and the title follows after one space.
                    if (askTv.getTag() == item && imageInfo.isLoadSuccess() && imageInfo.getBitmap() != null) {
                        IconImageSpan iconImageSpan = new IconImageSpan(mCtx, imageInfo.getBitmap());
                        SpannableString spannableString = new SpannableString("icon");
                        spannableString.setSpan(iconImageSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        askTv.setText(spannableString);
                        askTv.append(" " + item.getTitle());
                    }
                }
            });
        } else {
            askTv.setText(item.getTitle());
        }
        questionTv.setText(item.getSubTitle());
        questionNumTv.setText(item.getAnswerCntTitle());
        final String questionId = item.getQuestionId();
        // updateQue runs before any navigation. Navigation, and the click event that uses the
        // item's own point string, happen only when the item link is non-empty.
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3369, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (!TextUtils.isEmpty(questionId)) {
                    updateQue(questionId);
                }
                if (!TextUtils.isEmpty(item.getLinkUrl())) {
                    BaseModule.homeBtnForward(mCtx, item.getLinkUrl());
                    EventTracker.trackClickTriple("139", "15",item.getPointStr());
                }
            }
        });

    }

}
