/*
 * Shows a bottom sheet over a translucent backdrop that lists recommended products with a delivery
 * or pickup threshold message, and lets the user add each product to the cart. The host calls
 * setActivity, setMiniCollectType and setPageId first. It then calls setRecommendDyBaseModel and
 * setCart1CloudInfo to fill the list and header texts, and showView or hideView to slide the sheet
 * in and out. Both data setters go through checkContext, so they do nothing until a live activity
 * is set. InnerAdapter and InnerHolder render the rows, and an add tap reads the view's shared
 * activity reference, page id and collect type.
 */
package com.mivaro.mobile.ebuy.transaction.minicart1.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.view.scaleround.RoundedImageView;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.transaction.minicart1.minicartinterface.MiniCartProductMaskerCloseListener;
import com.mivaro.mobile.ebuy.transaction.minicart1.model.Cart1CloudInfo;
import com.mivaro.mobile.ebuy.transaction.minicart1.model.Cart1RecommendDyBaseModel;
import com.mivaro.mobile.ebuy.transaction.minicart1.utils.Cart1Utils;
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.ebuy.transaction.service.model.ProductParam;
import com.mivaro.mobile.ebuy.transaction.service.model.TSInjectSource;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.manager.vi.EBuyViManager;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 运费提示面板
 */
public class ProductDeliveryView extends LinearLayout {
    /**
     * Hook field checked at the top of most methods; when PatchProxy reports the call as
     * supported, the method returns at once (or returns the proxied result) and its own body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once in initView and reused; its list is replaced by setRecommendDyBaseModel.
     */
    private InnerAdapter mAdapter;
    private TextView tv_count;
    private Cart1RecommendDyBaseModel mRecommendDyBaseModel;
    private Cart1CloudInfo mCart1CloudInfo;
    private TextView deliveryTip;
    private LayoutInflater mInflater = null;
    /**
     * Held weakly so the view does not keep a finished activity alive; checkContext and the add
     * button both bail out when the referent is gone.
     */
    private WeakReference<Activity> mActivityRef;
    /**
     * Performs the add-to-cart request for a row's add button.
     */
    private ProductAdd2CartHelper mAdd2CartHelper;
    private String mPageId;// 页面SPM
    private int mMiniCollectType;//页面埋点使用 购物车1.0合单 0：正常 1:合并服务 2：合并运费
    private MiniCart1View.RefreshCartData mRefreshCartData;
    private MiniCartProductMaskerCloseListener mCloseListener;

    public ProductDeliveryView(Context context) {
        super(context);
        initView(context);
    }

    public ProductDeliveryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProductDeliveryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setActivity(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 9441, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        mActivityRef = new WeakReference<>(activity);
    }

    /**
     * Shared by all three constructors, so every instance builds the same hierarchy: the inflated
     * panel is pinned to the bottom and inset by 3dp on the left, right and bottom.
     */
    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 9442, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        mAdd2CartHelper = new ProductAdd2CartHelper();
        mInflater = LayoutInflater.from(context);
        // This view itself is the full-size backdrop, so its 60% transparent colour dims whatever
        // lies outside the panel.
        setBackgroundColor(getResources().getColor(R.color.transparent_60));
        View view = LayoutInflater.from(context).inflate(R.layout.mini_cart_delivery_mask_layout, this, false);
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        params.leftMargin = margin;
        params.rightMargin = margin;
        params.bottomMargin = margin;
        addView(view, params);

        // The list height is bounded by the screen: with a 1920px screen and dp2px(110) returning
        // 330, the max is 1920*0.8-330 = 1206px and the minimum 1920*0.3-330 = 246px.
        RecycleViewMaxHeight recyclerView = (RecycleViewMaxHeight) findViewById(R.id.recyclerView);
        double tempHeight = EBuyViManager.getManager(Module.getApplication()).dp2px(110);
        int maxHeight = (int) (EBuyViManager.getManager(Module.getApplication()).getScreenHeight() * 0.8 - tempHeight);
        int minHeight = (int) (EBuyViManager.getManager(Module.getApplication()).getScreenHeight() * 0.3 - tempHeight);
        recyclerView.setMaxHeight(maxHeight);
        recyclerView.setMinimumHeight(minHeight);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mAdapter = new InnerAdapter();
        recyclerView.setAdapter(mAdapter);

        tv_count = (TextView) findViewById(R.id.tv_count);
        deliveryTip = (TextView) findViewById(R.id.delivery_tip);
        // The close button hides the sheet, which records the 999010 click. For collect type 2 it
        // then also records 999020 when a page id is set.
        findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9449, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                hideView();
                if (mMiniCollectType == 1) {
                    // 合并服务不埋点
                } else if (mMiniCollectType == 2) {
                    if (!TextUtils.isEmpty(mPageId)) {
                        StatisticsTools.setSPMClick(mPageId, "999", mPageId + "999020", null, null);
                    }
                }
            }
        });
        // An empty listener makes the panel consume its own taps, so touches inside it do not
        // reach the root listener below and close the sheet.
        findViewById(R.id.top_container).setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {

            }
        });
        // Tapping the translucent backdrop outside the panel dismisses the sheet.
        setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9450, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                hideView();
            }
        });
    }

    /**
     * The model is stored and the list filled only when an activity has been set and is not
     * finishing; a null model is stored but leaves the adapter's current rows as they are.
     */
    public void setRecommendDyBaseModel(Cart1RecommendDyBaseModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 9443, new Class[]{Cart1RecommendDyBaseModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (checkContext()) {
            return;
        }
        mRecommendDyBaseModel = model;
        if (mRecommendDyBaseModel != null && mAdapter != null) {
            mAdapter.setDatas(mRecommendDyBaseModel.getSkusList());
        }
    }

    /**
     * Header texts depend on mMiniCollectType, so setMiniCollectType must come first; for any type
     * other than 1 or 2, or with no headInfo, both texts stay as they were.
     */
    public void setCart1CloudInfo(Cart1CloudInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 9444, new Class[]{Cart1CloudInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (checkContext()) {
            return;
        }
        mCart1CloudInfo = info;
        if (mCart1CloudInfo != null && mCart1CloudInfo.headInfo != null) {
            // 合并服务
            if (1 == mMiniCollectType) {
                // A positive gap shows the amount still needed, e.g. a gap of 12.5 gives "（还差" +
                // the formatted 12.5 + "元起送）" as HTML; zero or less shows that the threshold is
                // met.
                if (mCart1CloudInfo.headInfo.getQsCe() > 0f) {
                    deliveryTip.setText(TSCommonUtil.getString(R.string.ts_sdk_delivery_transport_cd_tip));
                    tv_count.setText(Html.fromHtml("（还差" + Cart1Utils.setFont(String.valueOf(mCart1CloudInfo.headInfo.getQsCe())) + "元起送）"));
                } else {
                    deliveryTip.setText(TSCommonUtil.getString(R.string.ts_sdk_delivery_transport_cd_tip));
                    tv_count.setText("（已满足起送门槛）");
                }
            } else if (2 == mMiniCollectType) {
                // The switch chooses between the imbalance message, built from cfOrderMoney after
                // subZeroAndDot and rendered as HTML, and the free-delivery message.
                if (mCart1CloudInfo.headInfo.getCfFareCouDanSwitch()) {//合并运费
                    deliveryTip.setText(TSCommonUtil.getString(R.string.ts_sdk_delivery_fee_cd_tip));
                    tv_count.setText(Html.fromHtml(TSCommonUtil.getString(R.string.ts_sdk_delivery_fee_imbalance_tip, Cart1Utils.subZeroAndDot(mCart1CloudInfo.headInfo.cfOrderMoney))));
                } else {
                    deliveryTip.setText(TSCommonUtil.getString(R.string.ts_sdk_delivery_fee_cd_tip));
                    tv_count.setText(TSCommonUtil.getString(R.string.ts_sdk_free_delivery_fee_cd_tip));
                }
            }
        }
    }

    /**
     * A null or empty page id turns off every statistics call in this view.
     */
    public void setPageId(String pageId) {
        this.mPageId = pageId;
    }

    /**
     * Slides the sheet down by its own height over 100 ms, records the 999010 click when a page id
     * is set, and notifies the close listener; called by the close button and by the backdrop tap.
     */
    public void hideView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9445, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Y runs from 0 to 1 of the view's own height, i.e. from its resting place to fully below
        // it.
        TranslateAnimation ctrlAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        ctrlAnimation.setDuration(100);
        setVisibility(GONE);
        startAnimation(ctrlAnimation);
        if (!TextUtils.isEmpty(mPageId)) {
            StatisticsTools.setSPMClick(mPageId, "999", mPageId + "999010", null, null);
        }
        // The listener is optional and is called on every hide, whichever control triggered it.
        if (mCloseListener != null) {
            mCloseListener.close();
        }
    }

    /**
     * Read when header texts are built and when clicks are recorded; setting it later does not
     * refresh texts already shown.
     */
    public void setMiniCollectType(int type) {
        mMiniCollectType = type;
    }

    /**
     * Mirror of hideView: becomes visible and slides up from one full height below into place over
     * 200 ms, with no statistics or listener call.
     */
    public void showView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9446, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TranslateAnimation ctrlAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        ctrlAnimation.setDuration(200);
        setVisibility(VISIBLE);
        startAnimation(ctrlAnimation);
    }

    /**
     * Scales a length given against a 375-unit design width to the screen's pixel width,
     * truncating: on a 1080px-wide screen, 70 gives 1080/375*70 = 201.6, so 201px.
     */
    private int getRealSize(float value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(value)}, this, changeQuickRedirect, false, 9447, new Class[]{float.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return (int) (dm.widthPixels / 375f * value);
    }

    class InnerAdapter extends RecyclerView.Adapter<InnerHolder> {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Holds the caller's list as given; null or empty yields no rows.
         */
        List<Cart1RecommendDyBaseModel.SkusBean> datas = null;

        @Override
        public InnerHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, false, 9452, new Class[]{ViewGroup.class, Integer.TYPE}, InnerHolder.class);
            if (result.isSupported) {
                return (InnerHolder) result.result;
            }
            // Uses the inflater created in initView, so rows inherit this view's context.
            return new InnerHolder(mInflater.inflate(R.layout.mini_cart_delivery_item_layout, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(InnerHolder innerHolder, int i) {
            if (PatchProxy.proxy(new Object[]{innerHolder, new Integer(i)}, this, changeQuickRedirect, false, 9453, new Class[]{InnerHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Only reached for positions below getItemCount, so datas is non-null here.
            final Cart1RecommendDyBaseModel.SkusBean item = datas.get(i);
            innerHolder.tv_name.setText(item.getSugGoodsName());
            // The price is shown with a ¥ prefix, and setPriceView gets sizes 11 and 14 for the
            // styled span.
            String tempPrice = Cart1Utils.subZeroAndDot(item.getCarrefourPrice());
            SpannableString spannableString = Cart1Utils.setPriceView(getContext(), "¥" + tempPrice, 11, 14);
            innerHolder.tv_price.setText(spannableString);

            // Corner radius, 1px border and border colour are reapplied on every bind because
            // holders are recycled.
            innerHolder.tv_left.setCornerRadius((float) EBuyViManager.getManager(getContext()).dp2px(6));
            innerHolder.tv_left.setBorderWidth(1);
            innerHolder.tv_left.setBorderColor(Color.parseColor("#EEEEEE"));

            Meteor.with(innerHolder.tv_left.getContext()).loadImage(item.getPictureUrl(), innerHolder.tv_left);

            // A new listener is attached on each bind so it captures this row's item rather than
            // one from the holder's earlier use.
            innerHolder.iv_add.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9455, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Without a live activity the add request is not sent and no click is
                    // recorded.
                    if (mActivityRef == null || mActivityRef.get() == null) {
                        return;
                    }

                    // Adds one unit of the row's product from its shop, with productType fixed at
                    // "01".
                    ProductParam param = new ProductParam();
                    param.shopCode = item.getShopCode();
                    param.cmmdtyCode = item.getSugGoodsCode();
                    param.productType = "01";
                    param.cmmdtyQty = "1";
                    mAdd2CartHelper.add2Cart1(mActivityRef.get(), param, TSInjectSource.CART1);
                    // The click code differs by collect type, 999011 for type 1 and 999021 for
                    // type 2; other types record nothing.
                    if (!TextUtils.isEmpty(mPageId)) {
                        if (mMiniCollectType == 1) {
                            StatisticsTools.setSPMClick(mPageId, "999", mPageId + "999011", null, null);
                        } else if (mMiniCollectType == 2) {
                            StatisticsTools.setSPMClick(mPageId, "999", mPageId + "999021", null, null);
                        }
                    }
                }
            });

            // Makes the image a square of getRealSize(70) on each bind by changing the existing
            // layout params object in place.
            ViewGroup.MarginLayoutParams params = (MarginLayoutParams) innerHolder.tv_left.getLayoutParams();
            params.width = getRealSize(70);
            params.height = getRealSize(70);

            // The divider under the last row is hidden with INVISIBLE, keeping its space, and
            // shown on every other row, because holders are reused.
            if (i == datas.size() - 1) {
                innerHolder.line.setVisibility(INVISIBLE);
            } else {
                innerHolder.line.setVisibility(VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9454, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return datas == null || datas.isEmpty() ? 0 : datas.size();
        }

        public void setDatas(List<Cart1RecommendDyBaseModel.SkusBean> datas) {
            if (PatchProxy.proxy(new Object[]{datas}, this, changeQuickRedirect, false, 9451, new Class[]{List.class}, Void.TYPE).isSupported) {
                return;
            }
            this.datas = datas;
            // Redraws all rows because the whole list is swapped at once.
            notifyDataSetChanged();
        }
    }

    /**
     * Caches the row's child views once per inflated row; tv_left holds the rounded product image.
     */
    class InnerHolder extends RecyclerView.ViewHolder {
        RoundedImageView tv_left;
        TextView tv_name;
        TextView tv_price;
        View line;
        ImageView iv_add;

        public InnerHolder(View itemView) {
            super(itemView);
            tv_left = (RoundedImageView) itemView.findViewById(R.id.iv_left);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            line = itemView.findViewById(R.id.line);
            iv_add = (ImageView) itemView.findViewById(R.id.iv_add);
        }
    }

    public void setRefreshCartData(MiniCart1View.RefreshCartData refreshCartData) {
        this.mRefreshCartData = refreshCartData;
    }

    public void setCloseListener(MiniCartProductMaskerCloseListener listener) {
        this.mCloseListener = listener;
    }

    /**
     * Returns true, meaning callers should stop, when no activity was set, the reference was
     * cleared, or the activity is finishing.
     */
    private boolean checkContext() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9448, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (mActivityRef == null || mActivityRef.get() == null) {
            return true;
        }
        Activity activity = mActivityRef.get();
        if (activity.isFinishing()) {
            return true;
        }
        return false;
    }
}
