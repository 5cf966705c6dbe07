/*
 * Pull-to-refresh container for the member center page: the PullBaseView base class handles the
 * pull gesture, and this subclass supplies the content view, a custom header loading layout and a
 * footer layout. createContentView inflates one layout and stores its child views in fields for
 * the getters. It also creates a FeedStreamPresenter bound to that same view. isReadyForRefresh
 * allows a pull only while the AppBarLayout sits at its top, and the constructor turns
 * loading-more off. Header styling calls are forwarded to mHeaderLayout, so they take effect only
 * after createHeaderLoadingLayout has run. Most non-getter methods first ask PatchProxy whether a
 * patch handles the call, and if so return its result instead.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.view;

import android.content.Context;
import android.os.Parcelable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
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
import com.mivaro.mobile.commonview.pading.LoadingLayout;
import com.mivaro.mobile.commonview.pading.PullBaseView;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.ServiceLocator;
import com.mivaro.mobile.ebuy.member.myebuy.base.model.TagItem;
import com.mivaro.mobile.ebuy.member.myebuy.base.view.EmptyErrorView;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.card.CustomCardView;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.itemview.AssetsView;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.itemview.CommonToolItem;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.itemview.FloatingHeaderIconView;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.itemview.FloatingHeaderView;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.itemview.HeadView;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.itemview.JLFItemView;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.itemview.MyReservationItemView;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.itemview.NewPeopleAreaItemView;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.itemview.NormalAdItemView;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.itemview.PromotionBackgroundView;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.itemview.PromotionItemView;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.itemview.QuanItemView;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.itemview.RecPromotionItemView;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.itemview.RegularMemberPrivilegeView;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.itemview.SuperSpecialAreaItemView;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.LocalSpPromotionInfo;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.newperson.NewPersonGiftView;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.order.OrderNewItemView;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.steward.StewardView;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.supervip.SuperVipPrivilegeView;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.view.head.MultiModuleView;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.view.tablayout.EBuyTabLayout;
import com.mivaro.mobile.ebuy.member.myebuy.feed.request.FeedStreamPresenter;
import com.mivaro.service.ebuy.service.user.model.UserInfo;

import java.util.HashMap;

public class MyEbuyRefreshCoordinatorLayout extends PullBaseView<View> {
    /**
     * Static redirect passed to each PatchProxy.proxy call in this class; the proxy consults it to
     * decide whether a patched implementation replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created in createHeaderLoadingLayout and null until then, which is why getRefreshTrigger,
     * getPullDistance, setHasGiftFloor and setPayElementNew check it before use.
     */
    private MyEbuyHeaderLoadingLayout mHeaderLayout;
    /**
     * Held only as the value handed back from createFooterLoadingLayout; pull-to-load is switched
     * off in the constructor.
     */
    private FooterLoadingLayout mFooterLayout;

    private FloatingHeaderView floating_header_view;
    private FloatingHeaderIconView floating_header_icon_view;
    private AppBarLayout appbar;
    private CommonToolItem commonToolItem;//常用工具

    private MyReservationItemView viewMyReservation;
    private QuanItemView viewQuan;
    private LinearLayout llAllTop;
    private EBuyTabLayout tl_gyf;
    private ViewPager vp_gyf;
    /**
     * Recreated on every createContentView call, so it is always bound to the most recently
     * inflated content.
     */
    private  FeedStreamPresenter feedStreamManager;

    private CustomCardView customCardView;
    private RecPromotionItemView recPromotionItemView;
    private PromotionItemView promotionItemView;
    private View fgLine;
    private JLFItemView jlfItemView;
    private HeadView headView;
    private PromotionBackgroundView promotionBackgroundView;
    private NewPersonGiftView newPersonGiftView;
    private MultiModuleView mMultiModuleView;
    //---权益---
    private RelativeLayout memberPrivilegeMainLayout;
    private RegularMemberPrivilegeView regularMemberPrivilegeView;
    private SuperVipPrivilegeView superVipPrivilegeView;

    private OrderNewItemView orderItemView; // 订单栏目
    private AssetsView assetsView;

    private NormalAdItemView adView;
    private NewPeopleAreaItemView mNewPeopleItemView;
    private SuperSpecialAreaItemView mSuperSpecialAreaItemView;

    private EmptyErrorView mEmptyErrorView;//推荐空状态
    private TextView tv_guess_fav;

    private View mLineView;
    private StewardView stewardView;

    public AssetsView getAssetsView() {
        return assetsView;
    }

    public OrderNewItemView getOrderView() {
        return orderItemView;
    }

    public PromotionBackgroundView getPromotionBackgroundView() {
        return promotionBackgroundView;
    }

    public NewPersonGiftView getNewPersonGiftView() {
        return newPersonGiftView;
    }

    public MultiModuleView getMultiModuleView() {
        return mMultiModuleView;
    }

    public FeedStreamPresenter getFeedStreamManager() {
        return feedStreamManager;
    }

    public HeadView getHeadView() {
        return headView;
    }

    public JLFItemView getJlfItemView() {
        return jlfItemView;
    }

    public RecPromotionItemView getRecPromotionItemView() {
        return recPromotionItemView;
    }

    public PromotionItemView getPromotionItemView() {
        return promotionItemView;
    }

    public QuanItemView getViewQuan() {
        return viewQuan;
    }

    public MyReservationItemView getViewMyReservation() {
        return viewMyReservation;
    }

    public NormalAdItemView getAdView() {
        return adView;
    }

    /**
     * Enables pull-to-refresh and disables pull-to-load; setPullAutoLoadEnabled is overridden to
     * write the pull-load flag, so the third call just sets it to false again.
     */
    public MyEbuyRefreshCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPullRefreshEnabled(true);
        setPullLoadEnabled(false);
        setPullAutoLoadEnabled(false);
    }

    public RegularMemberPrivilegeView getRegularMemberPrivilegeView() {
        return regularMemberPrivilegeView;
    }
    public SuperVipPrivilegeView getSuperVipPrivilegeView() {
        return superVipPrivilegeView;
    }

    /**
     * Auto-load has no flag of its own here: it mirrors the pull-load setting, which starts as
     * false.
     */
    @Override
    public boolean isPullAutoLoadEnabled() {
        // When a patch handles this call, its boxed result is returned and the body below is
        // skipped; the same pattern opens the other patched methods.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4348, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
          return isPullLoadEnabled();
    }

    @Override
    public void setPullAutoLoadEnabled(boolean pullAutoLoadEnabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(pullAutoLoadEnabled ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 4349, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        setPullLoadEnabled(pullAutoLoadEnabled);
    }

    @Override
    public View createContentView(Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 4346,
                new Class[]{Context.class, AttributeSet.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Inflating with a null root means the inflater does not apply the root element's layout
        // params; the returned view is not yet attached to anything.
        View view  = LayoutInflater.from(context).inflate(R.layout.myebuy_fragment_content, null);

        floating_header_view = (FloatingHeaderView) view.findViewById(R.id.floating_header_view);
        floating_header_icon_view = (FloatingHeaderIconView) view.findViewById(R.id.floating_header_icon_view);
        appbar = (AppBarLayout) view.findViewById(R.id.appbar);
        llAllTop = (LinearLayout) view.findViewById(R.id.ll_all_top);
        vp_gyf = (ViewPager) view.findViewById(R.id.vp_gyf);
        viewMyReservation = (MyReservationItemView) view.findViewById(R.id.view_newmember_my_reservation);
        viewQuan = (QuanItemView) view.findViewById(R.id.view_quan);
        commonToolItem = (CommonToolItem) view.findViewById(R.id.view_essential_tools);
        customCardView = (CustomCardView)view.findViewById(R.id.card_view);

        recPromotionItemView = (RecPromotionItemView)view.findViewById(R.id.item_rec_promotion_view);
        promotionItemView = (PromotionItemView)view.findViewById(R.id.item_new_promotion_view);
        jlfItemView = (JLFItemView)view.findViewById(R.id.item_jlf_view);
        headView = (HeadView)view.findViewById(R.id.head_item_view);
        promotionBackgroundView = (PromotionBackgroundView)view.findViewById(R.id.promotion_background_view);
        newPersonGiftView = (NewPersonGiftView) view.findViewById(R.id.new_person_gift_view);
        mMultiModuleView = (MultiModuleView) view.findViewById(R.id.multi_module_view);

        // These lookups use the generic findViewById, so the target type is inferred from the
        // field and no cast is written.
        memberPrivilegeMainLayout=view.findViewById(R.id.member_privilege_main_layout);
        regularMemberPrivilegeView=view.findViewById(R.id.super_item_new_view);
        superVipPrivilegeView=view.findViewById(R.id.super_vip_privilege_layout);
        orderItemView = view.findViewById(R.id.item_order_view);
        assetsView = view.findViewById(R.id.item_assets_view);
        adView = (NormalAdItemView) view.findViewById(R.id.item_normal_ad_view);
        mNewPeopleItemView = (NewPeopleAreaItemView) view.findViewById(R.id.item_new_people_view);
        mSuperSpecialAreaItemView = (SuperSpecialAreaItemView) view.findViewById(R.id.item_super_people_view);
        fgLine = view.findViewById(R.id.view_fg);
        tl_gyf = (EBuyTabLayout) view.findViewById(R.id.tl_gyf);
        mLineView = view.findViewById(R.id.view_line);
        tv_guess_fav = (TextView) view.findViewById(R.id.tv_guess_fav);
        mEmptyErrorView = (EmptyErrorView) view.findViewById(R.id.layout_empty_error);

        //推荐
        feedStreamManager = new FeedStreamPresenter();
        // The presenter receives the same root view, so it looks up its own children within this
        // content.
        feedStreamManager.initView(view);
        stewardView=view.findViewById(R.id.item_steward);
        return view;
    }

    @Override
    public boolean isReadyForRefresh() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4350, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        String topInfo = "appbar.getTop()" + appbar.getTop();
        return appbar.getTop() == 0;
    }

    @Override
    public boolean isReadyForLoad() {
        return true;
    }

    @Override
    public LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 4352,
                new Class[]{Context.class, AttributeSet.class}, LoadingLayout.class);
        if (result.isSupported) {
            return (LoadingLayout) result.result;
        }
        // Kept in a field so the header-styling methods below can forward to it.
        mHeaderLayout = new MyEbuyHeaderLoadingLayout(context);
        return mHeaderLayout;
    }

    @Override
    public int getRefreshTrigger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4351, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Uses the custom header's own trigger distance when the header exists; otherwise it falls
        // back to the base class value.
        return mHeaderLayout != null?mHeaderLayout.getRefreshTrigger():super.getRefreshTrigger();
    }

    @Override
    public LoadingLayout createFooterLoadingLayout(Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 4353,
                new Class[]{Context.class, AttributeSet.class}, LoadingLayout.class);
        if (result.isSupported) {
            return (LoadingLayout) result.result;
        }
        mFooterLayout = new FooterLoadingLayout(context);
        return mFooterLayout;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 4347,
                new Class[]{Parcelable.class}, void.class).isSupported) {
            return;
        }
        // Any exception from the base class restore is caught and discarded, so a state restore
        // never propagates a failure out of this view.
        try {
            super.onRestoreInstanceState(state);
        } catch (Exception e) {

        }
    }



    public float getPullDistance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4355, new Class[0],
                float.class);
        if (result.isSupported) {
            return (Float) result.result;
        }
        // Returns 0 before the header has been created.
        return mHeaderLayout != null ? mHeaderLayout.getPullDistance() : 0;
    }

    public void setHasGiftFloor(boolean hasGiftFloor) {
        // Does nothing while the header is still null.
        if (PatchProxy.proxy(new Object[]{new Byte(hasGiftFloor ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 4354, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        if (mHeaderLayout != null) {
            mHeaderLayout.setHasGiftFloor(hasGiftFloor);
        }
    }

    public void setPayElementNew(boolean isPayMember) {
        // Does nothing while the header is still null; setPayElementAndPromotion calls this as its
        // fallback when a refresh color is not applied.
        if (PatchProxy.proxy(new Object[]{new Byte(isPayMember ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 4356, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        if (mHeaderLayout != null) {
            mHeaderLayout.setPayElementNew(isPayMember);
        }
    }

    public void setDefaultBg() {
        // Unlike the null-checked setters above, this one and the three methods after it call
        // mHeaderLayout directly, so they must only be called after createHeaderLoadingLayout has
        // run.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4357, new Class[0], void.class).isSupported) {
            return;
        }
        mHeaderLayout.setDefultBg();
    }

    /**
     * Returns the header's boolean unchanged; setPayElementAndPromotion treats false as "color not
     * applied" and falls back to the member-type styling.
     */
    public boolean setRefreshBgColor(String backgroundColor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{backgroundColor}, this, changeQuickRedirect, false, 4358,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return mHeaderLayout.setRefreshBgColor(backgroundColor);
    }

    public void setHeaderLayoutBg(String bgImgUrl) {
        if (PatchProxy.proxy(new Object[]{bgImgUrl}, this, changeQuickRedirect, false, 4360, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        mHeaderLayout.setHeaderLayoutBg(bgImgUrl);
    }

    public void setHeaderLayoutBgVisiblity(boolean visiblity) {
        if (PatchProxy.proxy(new Object[]{new Byte(visiblity ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 4361, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        mHeaderLayout.setHeaderLayoutBgVisiblity(visiblity);
    }


    public View getFgLine() {
        return fgLine;
    }

    public FloatingHeaderView getFloating_header_view() {
        return floating_header_view;
    }

    public FloatingHeaderIconView getFloating_header_icon_view() {
        return floating_header_icon_view;
    }

    public AppBarLayout getAppbar() {
        return appbar;
    }

    public CustomCardView getCardView() {
        return customCardView;
    }


    public EBuyTabLayout getTl_gyf() {
        return tl_gyf;
    }

    public ViewPager getVp_gyf() {
        return vp_gyf;
    }

    public NewPeopleAreaItemView getNewPeopleItemView() {
        return mNewPeopleItemView;
    }

    public SuperSpecialAreaItemView getSuperSpecialAreaItemView() {
        return mSuperSpecialAreaItemView;
    }

    public TextView getTv_guess_fav() {
        return tv_guess_fav;
    }

    public CommonToolItem getView_essential_tools() {
        return commonToolItem;
    }

    public void setLineVisibility(boolean visibility) {
        if (PatchProxy.proxy(new Object[]{new Byte(visibility ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 4365, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // false hides the line with GONE, so it releases its layout space instead of merely
        // turning invisible.
        mLineView.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    /**
     * 推荐数据返回，显示空白页。
     * @param reason
     */
    public void setRecEmptyState(String reason) {
        // Only a reason of exactly "1" hides both the empty view and the line. Any other value,
        // including null (TextUtils.equals returns false for it), shows the empty view with the
        // no-recommendation title and also shows the line. The ViewPager is hidden in both cases.
        if (PatchProxy.proxy(new Object[]{reason}, this, changeQuickRedirect, false, 4363, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        if (TextUtils.equals("1", reason)) {
            mEmptyErrorView.setVisibility(View.GONE);
            mLineView.setVisibility(View.GONE);
        } else {
            mEmptyErrorView.setVisibility(View.VISIBLE);
            mEmptyErrorView.showTitle(R.string.myebuy_no_recm_title, R.drawable.com_res_empty_information);
            mLineView.setVisibility(View.VISIBLE);
        }
        vp_gyf.setVisibility(View.GONE);
    }

    /**
     * 推荐数据返回，有数据
     */
    public void setRecHasData() {
        // Reverses setRecEmptyState: hides the empty view and shows both the line and the
        // ViewPager.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4364, new Class[0], void.class).isSupported) {
            return;
        }
        mEmptyErrorView.setVisibility(View.GONE);
        mLineView.setVisibility(View.VISIBLE);
        vp_gyf.setVisibility(View.VISIBLE);
    }

    public void setTopMinHeight(int height) {
        // Sets only the minimum height of the top LinearLayout; content taller than this still
        // makes it grow.
        if (PatchProxy.proxy(new Object[]{new Integer(height)}, this, changeQuickRedirect, false, 4362,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        llAllTop.setMinimumHeight(height);
    }

    public void setPayElementAndPromotion(UserInfo userInfo, HashMap<String, Object> tagItemList){
        // Does nothing when userInfo is null. Tag values looked up here are cast to TagItem, so
        // any other type stored under those keys throws ClassCastException.
        if (PatchProxy.proxy(new Object[]{userInfo, tagItemList}, this, changeQuickRedirect, false, 4359,
                new Class[]{UserInfo.class, HashMap.class}, void.class).isSupported) {
            return;
        }
        if (userInfo != null) {
            LocalSpPromotionInfo promotionInfo = ServiceLocator.getInstance().getPromotionInfo();
            //如果下发这个Json数据则以这个json的为准，否则以下发的tag为准
            if (promotionInfo != null && !TextUtils.isEmpty(promotionInfo.getRefreshColorString())) {
                String promotionBackgroundColor = promotionInfo.getRefreshColorString();
                if (!setRefreshBgColor(promotionBackgroundColor)) {
                    // Equivalent to setPayElementNew(userInfo.isPayMember()); it runs only when
                    // the header returns false for the promotion color.
                    if (userInfo.isPayMember()) {
                        setPayElementNew(true);
                    } else {
                        setPayElementNew(false);
                    }
                }
            } else {
                TagItem footItem;
                // Pay members read the "superhead" tag and all others read "pthead". A missing map
                // or a missing key gives a null item.
                if (userInfo.isPayMember()) {
                    footItem = tagItemList != null ? (TagItem) tagItemList.get("superhead") : null;
                } else {
                    footItem = tagItemList != null ? (TagItem) tagItemList.get("pthead") : null;
                }
                // With no tag item the color becomes "", so for example a non-pay member without
                // "pthead" falls back to setPayElementNew(false) whenever the header returns false
                // for that empty color.
                String promotionBackgroundColor = footItem != null ? footItem.getColor() : "";
                if (!setRefreshBgColor(promotionBackgroundColor)) {
                    if (userInfo.isPayMember()) {
                        setPayElementNew(true);
                    } else {
                        setPayElementNew(false);
                    }
                }
            }
        }
    }

    public StewardView getStewardView() {
        return stewardView;
    }
}
