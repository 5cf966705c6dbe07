/*
 * Shows a feed card that lists coupons, with a type selector that reloads the list from the
 * network. initView wires up the card, the selector label, the option panel and the list. bindData
 * fills the list from the CouponData held by the feed item. Choosing an option in selectCouponType
 * runs a CouponListTask. Its callback redraws the list through showCoupons and writes the result
 * back into the CouponData, so a later bindData on a recycled holder shows the coupons of the
 * latest choice. The selector label's text is shared state: it is read back each time the
 * empty-list message is built.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floorcoupon;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.base.view.ExpandAllRecycleView;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.QuanInfo;
import com.mivaro.mobile.ebuy.member.myebuy.feed.request.FeedStreamPresenter;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.adapter.GuessLikeViewHolder;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamBaseData;
import com.mivaro.mobile.ebuy.member.myebuy.helper.DateUtil2;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.member.myebuy.helper.TextFormatUtil;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.manager.vi.EBuyViManager;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.share.util.DimenUtils;

import java.util.ArrayList;
import java.util.List;

public class CouponFloorHolder extends GuessLikeViewHolder {
    /**
     * Static Robust hook checked by the PatchProxy.proxy call at the top of each method of this
     * class. When it reports isSupported, a replacement has handled the call and the method
     * returns early, with the replacement's result where one is expected.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private CardView mainCard;
    private TextView typeText;
    private LinearLayout moreButton;
    private ExpandAllRecycleView couponList;
    private CouponAdapter couponAdapter;
    private TextView emptyText;
    private LinearLayout dialogLayout;
    /**
     * A single instance per holder, built from 9 dp converted to pixels for the current screen.
     */
    private ItemSpacingDecoration spacingDecoration = new ItemSpacingDecoration(DimenUtils.dip2px(getContext(), 9f));

    public CouponFloorHolder(View itemView, FeedStreamPresenter presenter) {
        super(itemView, presenter);
    }

    @Override
    public boolean initView(View itemView) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{itemView}, this, changeQuickRedirect, false, 4715, new Class[]{View.class}, Boolean.TYPE);
        if (proxyResult.isSupported)
            return (Boolean) proxyResult.result;
        // The corner radius uses the same 9 dp as the item decoration, converted to pixels.
        int roundCornerPixelSize = (int) EBuyViManager.getManager(getContext()).dp2px(9);
        mainCard = itemView.findViewById(R.id.feed_stream_coupon_main_layout);
        mainCard.setRadius(roundCornerPixelSize);
        typeText = itemView.findViewById(R.id.feed_stream_coupon_type);
        // The starting label is the one selectCouponType sets for option 2, so the card reads as
        // that option until the user picks another.
        typeText.setText(R.string.myebuy_content19);
        typeText.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4717, new Class[]{View.class}, Void.TYPE).isSupported)
                    return;
                toggleDialog();
            }
        });
        moreButton = itemView.findViewById(R.id.feed_stream_coupon_more);
        moreButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4718, new Class[]{View.class}, Void.TYPE).isSupported)
                    return;
                openMore();
            }
        });
        couponList = itemView.findViewById(R.id.feed_stream_coupon_layout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        couponList.setLayoutManager(layoutManager);
        // Removing the decoration first means repeated initView calls on the same list leave
        // exactly one copy of it attached.
        couponList.removeItemDecoration(spacingDecoration);
        couponList.addItemDecoration(spacingDecoration);
        // With nested scrolling off, the list does not take scroll gestures itself, and the
        // enclosing feed scrolls instead.
        couponList.setNestedScrollingEnabled(false);
        couponAdapter = new CouponAdapter();
        couponList.setAdapter(couponAdapter);
        emptyText = itemView.findViewById(R.id.feed_stream_coupon_empty);
        dialogLayout = itemView.findViewById(R.id.feed_stream_coupon_dialog);
        // Each of the three option rows passes its own index, 1 to 3, to selectCouponType, which
        // closes the panel and reloads the list.
        itemView.findViewById(R.id.feed_stream_coupon_dialog_type1).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4719, new Class[]{View.class}, Void.TYPE).isSupported)
                    return;
                selectCouponType(1);
            }
        });
        itemView.findViewById(R.id.feed_stream_coupon_dialog_type2).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4720, new Class[]{View.class}, Void.TYPE).isSupported)
                    return;
                selectCouponType(2);
            }
        });
        itemView.findViewById(R.id.feed_stream_coupon_dialog_type3).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4721, new Class[]{View.class}, Void.TYPE).isSupported)
                    return;
                selectCouponType(3);
            }
        });
        return true;
    }

    @Override
    public void bindData(FeedStreamBaseData feedData) {
        if (PatchProxy.proxy(new Object[]{feedData}, this, changeQuickRedirect, false, 4716, new Class[]{FeedStreamBaseData.class}, Void.TYPE).isSupported)
            return;
        // Items of any other data type are ignored and the views stay as they were. The current
        // label is passed so the empty message names whichever option is showing.
        if (feedData instanceof CouponData)
            showCoupons(((CouponData) feedData).getQuanInfoList(), typeText.getText().toString());
    }

    private void showCoupons(List<QuanInfo> quanInfoList, String type) {
        if (PatchProxy.proxy(new Object[]{quanInfoList, type}, this, changeQuickRedirect, false, 4714, new Class[]{List.class, String.class}, Void.TYPE).isSupported)
            return;
        // quanInfoList must not be null. When it is empty, the adapter keeps its previous items
        // and only the visibility changes, hiding them behind the empty message.
        if (quanInfoList.isEmpty()) {
            emptyText.setVisibility(View.VISIBLE);
            couponList.setVisibility(View.GONE);
        } else {
            couponAdapter.setQuanInfos(quanInfoList);
            couponList.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        }
        // The message is set in both branches, so it is already current when a later empty result
        // makes it visible.
        emptyText.setText(TextFormatUtil.getFormattedString(R.string.myebuy_content22, type));
    }

    private void toggleDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4712, new Class[0], Void.TYPE).isSupported)
            return;
        // Panel visibility alone decides the direction, so repeated taps alternate between open
        // and closed. The arrow switches between the two drawables to match.
        if (dialogLayout.getVisibility() == View.VISIBLE) {
            dialogLayout.setVisibility(View.GONE);
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.member_icon_arrow_1);
            // setCompoundDrawables draws nothing unless bounds are set, so the drawable's minimum
            // size is applied first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            typeText.setCompoundDrawables(null, null, drawable, null);
        } else {
            dialogLayout.setVisibility(View.VISIBLE);
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.member_icon_arrow_2);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            typeText.setCompoundDrawables(null, null, drawable, null);
        }
    }

    private void selectCouponType(int index) {
        if (PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 4711, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
            return;
        // The panel closes before the request starts. The arrow is reset below to the same
        // closed-state drawable that toggleDialog uses.
        dialogLayout.setVisibility(View.GONE);
        CouponListTask task = new CouponListTask();
        switch (index) {
            case 1:
                typeText.setText(R.string.myebuy_content18);
                task.queryTimeType1();
                break;
            case 2:
                typeText.setText(R.string.myebuy_content19);
                task.queryTimeType5();
                break;
            case 3:
                typeText.setText(R.string.myebuy_content20);
                task.queryTimeType6();
                break;
        }
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.member_icon_arrow_1);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        typeText.setCompoundDrawables(null, null, drawable, null);
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 4722, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported)
                    return;
                List<QuanInfo> quanInfos;
                // The callback runs once the task finishes. A failed request becomes an empty
                // list, so an error shows the empty message rather than the coupons shown before.
                if (result.isSuccess())
                    quanInfos = (List<QuanInfo>) result.getData();
                else
                    quanInfos = new ArrayList<>();
                // The label is read when the result arrives, so it reflects the newest choice even
                // if the user switched options while this request was pending. The list is stored
                // back into the feed data, which must be a CouponData, so a rebind shows the same
                // coupons.
                showCoupons(quanInfos, typeText.getText().toString());
                ((CouponData) getFeedData()).setQuanInfoList(quanInfos);
                reportPosition();
            }
        });
        // The click event is recorded right after the request starts, whatever the request's
        // outcome.
        task.execute();
        EventTracker.trackClick("12", "13912046");
    }

    private void openMore() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4713, new Class[0], Void.TYPE).isSupported)
            return;
        // Navigation and its click event are both skipped when DateUtil2.isFastClick() returns
        // true.
        if (!DateUtil2.isFastClick()) {
            BaseModule.homeBtnForward(getContext(), "https://m.mall.example?adTypeCode=1028");
            EventTracker.trackClick("12", "13912047");
        }
    }
}
