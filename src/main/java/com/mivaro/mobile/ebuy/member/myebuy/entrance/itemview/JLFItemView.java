/*
 * Shows up to two city-specific promotion images in a floor of the member page, or hides the
 * floor. updateFloors checks the tag map for its required keys, then asks ShopPointHelper for
 * nearby-shop data and, in the listener, hands the third returned bean to bindFloors. bindFloors
 * hides the view unless that bean has a city code and at least one store, and unless the
 * allowed-city string covers that code or "9999". It then keeps the floor items whose description
 * matches the chosen code. Only then is the layout inflated once by initView and filled by
 * showPromotions, which loads images, wires clicks and reports exposure once per item.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.bean.shop.ShopOneHourBean;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.base.model.TagItem;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.shop.ShopPointHelper;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JLFItemView extends FrameLayout {
    /**
     * Hot-patch hook passed to every PatchProxy.proxy call here; when a patch handles a call,
     * isSupported is true and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Non-null once initView has inflated the layout; the guard in initView uses it so repeated
     * binds never add a second child.
     */
    private View promotionRoot;

    private Context context;

    public JLFItemView(Context context) {
        super(context);
        this.context = context;
    }

    public JLFItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
    /**
     * Slots for the first and second matching item; they stay null until initView runs, so
     * showPromotions must only be called after it.
     */
    private ImageView promotionImage0, promotionImage1;

    private void initView() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3850, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if(promotionRoot != null) {
            return;
        }
        // Inflated without a parent so the LayoutParams built below are the ones applied when the
        // root is added.
        promotionRoot = LayoutInflater.from(context).inflate(R.layout.myebuy_jlf_floors, null);
        promotionImage0 = (ImageView) promotionRoot.findViewById(R.id.iv_promotion_0);
        promotionImage1 = (ImageView) promotionRoot.findViewById(R.id.iv_promotion_1);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.addView(promotionRoot, layoutParams);

    }

    /**
     *
     * @Desc 校验楼层数据，并获取附近门店数据后再绑定楼层
     *
     */
    public void updateFloors(HashMap<String, Object> map) {
        // Validation runs before the asynchronous lookup; the actual binding happens later in the
        // listener, so the view keeps its previous visibility until then.
        if(PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 3856, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }

        // Both keys are required because bindFloors casts and reads their values with no further
        // null checks.
        if(map == null || !map.containsKey("citysetallowed") || !map.containsKey("citylbsfloorc")) {
            setVisibility(View.GONE);
          } else if(map.containsKey("carrefour")) {
              setVisibility(View.GONE);
            } else {
                ShopPointHelper.getLocalShopOneHourAllData(getContext(), new ShopPointHelper.IShopOneHourAllDataListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void onShopOneHourAllData(ShopOneHourBean nearStoreData, ShopOneHourBean nearSelfOperatedData, ShopOneHourBean nearStrongHoldData) {
                        if(PatchProxy.proxy(new Object[]{nearStoreData, nearSelfOperatedData, nearStrongHoldData}, this, changeQuickRedirect, false, 3857, new Class[]{ShopOneHourBean.class, ShopOneHourBean.class, ShopOneHourBean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Only the third bean is used for binding; the first two are ignored. The
                        // map is the one captured and checked above.
                        bindFloors(map, nearStrongHoldData);
                    }
                });
            }
    }

    private void bindFloors(HashMap<String, Object> map, ShopOneHourBean additionalShopOneHourBean) {
        if(PatchProxy.proxy(new Object[]{map, additionalShopOneHourBean}, this, changeQuickRedirect, false, 3851, new Class[]{HashMap.class, ShopOneHourBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A missing bean or result hides the floor.
        if(additionalShopOneHourBean == null || additionalShopOneHourBean.getResultData() == null){
            setVisibility(View.GONE);
            return;
        }

        ShopOneHourBean.ResultDataBean.PoiBean poiBean = additionalShopOneHourBean.getResultData().getPoi();
        List<ShopOneHourBean.ResultDataBean.StoreListBean> storeListBean = additionalShopOneHourBean.getResultData().getStoreList();

        // Both a POI city code and at least one nearby store are required to continue.
        if(poiBean == null || TextUtils.isEmpty(poiBean.getCityCode()) || storeListBean == null || storeListBean.size() == 0 ) {
            setVisibility(View.GONE);
            return;
        }

        String poiCityCode = poiBean.getCityCode();
        String citysetallowed = ((TagItem) map.get("citysetallowed")).getElementName();
        // These are substring checks on the element name. For example, an allowed value "025,9999"
        // with POI code "010" passes only because it contains "9999".
        if(TextUtils.isEmpty(citysetallowed) || (!citysetallowed.contains(poiCityCode) && !citysetallowed.contains("9999"))) {
            setVisibility(View.GONE);
            return;
        }

        /**
         * citysetallowed中包含当前城市编码时按该编码筛选楼层，否则按9999筛选
         */
        List<TagItem> citylbsfloorc = (List<TagItem>) map.get("citylbsfloorc");
        int citylbsfloorcSize = citylbsfloorc.size();
        String categoryId;
        List<TagItem> promotionItemd = new ArrayList<>();
        // The POI's own code takes precedence; "9999" is used only when that code is not in the
        // allowed string, as in the example above.
        if(citysetallowed.contains(poiCityCode))
            categoryId = poiCityCode;
        else
            categoryId = "9999";

        // Matches keep the list order, so the first two matching items fill the two image slots.
        for(int i = 0; i < citylbsfloorcSize; i++) {
            TagItem promotionItem = citylbsfloorc.get(i);
            if(categoryId.equals(promotionItem.getElementDesc()))
                promotionItemd.add(promotionItem);
        }

        // If no item is described with categoryId, there is nothing to show.
        if(promotionItemd.isEmpty()) {
            this.setVisibility(View.GONE);
            return;
        }

        // Inflation is deferred until there is content, so a floor that is always hidden never
        // inflates its layout.
        initView();
        this.showPromotions(promotionItemd);
    }

    /**
     *
     * @Desc  此处图片为自己拉取
     *
     */
    private void showPromotions(final List<TagItem> promotionlist) {
        // Relies on bindFloors passing a non-empty list, since index 0 is read without a check.
        if(PatchProxy.proxy(new Object[]{promotionlist}, this, changeQuickRedirect, false, 3852, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.setVisibility(View.VISIBLE);
        int promotionCount = promotionlist.size();


        promotionImage0.setVisibility(View.VISIBLE);
        // The tracking point is set before the exposure report and before any click, so both
        // report this slot's code.
        promotionlist.get(0).setTrickPoint("13933001");
        if(!TextUtils.isEmpty(promotionlist.get(0).getPicUrl())) {
                // picUrl is treated as a path appended to the CMS image prefix. When it is empty,
                // the image view keeps whatever it showed before.
                Meteor.with(context).loadImage(ImageUrlBuilder.getCMSImgPrefixURI()+promotionlist.get(0).getPicUrl(), promotionImage0);

        }
        promotionImage0.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3858, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                  // Reads the list captured at bind time. A later bind installs a new listener
                  // over the new list.
                  openLink(context, promotionlist.get(0).getLinkUrl());
                  reportClick(promotionlist.get(0));

            }
        });

        reportExposure(promotionlist.get(0));
        // With one item the second slot is hidden. With more than two items, only the first two
        // are shown.
        if(promotionCount >= 2) {
            promotionImage1.setVisibility(View.VISIBLE);
            promotionlist.get(1).setTrickPoint("13933002");
            if(!TextUtils.isEmpty(promotionlist.get(1).getPicUrl())) {
                    Meteor.with(context).loadImage(ImageUrlBuilder.getCMSImgPrefixURI()+promotionlist.get(1).getPicUrl(), promotionImage1);
            }
            promotionImage1.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onClick(View v) {
                    if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3859, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                      openLink(context, promotionlist.get(1).getLinkUrl());
                      reportClick(promotionlist.get(1));

                }
            });

            reportExposure(promotionlist.get(1));
        } else {
            promotionImage1.setVisibility(View.GONE);
        }
    }

    private void openLink(Context context, String url) {
        if(PatchProxy.proxy(new Object[]{context, url}, this, changeQuickRedirect, false, 3853, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty URL makes the click a no-op for navigation, but reportClick still fires
        // afterwards.
        if(!TextUtils.isEmpty(url)) {
            BaseModule.homeBtnForward(context, url);
        }
    }

    private void reportClick(TagItem item) {
        if(PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 3854, new Class[]{TagItem.class}, Void.TYPE).isSupported) {
            return;
        }
        EventTracker.trackClickTriple("139", "33", item.getTrickPoint());
    }

    private void reportExposure(TagItem item) {
        if(PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 3855, new Class[]{TagItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // The flag lives on the TagItem, so rebinding the same item object reports exposure only
        // once, while a freshly built item reports again.
        if(item != null && item.isNoExposured()) {
            item.setNoExposured(false);
            EventTracker.trackExposureTriple("139", "33", item.getTrickPoint());
        }
    }
}
