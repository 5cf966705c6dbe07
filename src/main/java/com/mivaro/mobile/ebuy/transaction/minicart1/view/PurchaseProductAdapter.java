/*
 * Feeds a pinned-header list of add-on products grouped into floors, with one section per
 * Cart1PurchaseFloorModel. The constructor flattens every floor's product models, in floor order,
 * into modelList. Methods that take a flat position read that copy, while methods that take a
 * section index read floorModelList on each call. getSectionHeaderView renders a floor's threshold
 * message, and getItemView renders one product row with its prices, image and selection state.
 * Checkbox taps and header make-order taps go to listeners installed through the two setters. Most
 * methods first call PatchProxy.proxy and return its result instead of running their own body when
 * isSupported is true.
 */
package com.mivaro.mobile.ebuy.transaction.minicart1.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.transaction.minicart1.model.Cart1PurchaseFloorModel;
import com.mivaro.mobile.ebuy.transaction.minicart1.model.Cart1PurchaseProductModel;
import com.mivaro.mobile.ebuy.transaction.minicart1.utils.Cart1Utils;
import com.mivaro.mobile.ebuy.transaction.minicart1.view.PinnedHeaderListView.EbuyPinnedHeaderListViewBaseAdapter;
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.module.Module;

import java.util.ArrayList;
import java.util.List;

public class PurchaseProductAdapter extends EbuyPinnedHeaderListViewBaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These are the view-type values returned by getItemViewType. Both must stay below
     * TYPE_SECTION_ITEM_COUNT, which getViewTypeCount reports, because the list view expects types
     * from 0 to count minus one.
     */
    private static final int TYPE_ITEM_NORMAL = 1;
    private static final int TYPE_ITEM_HEADER = 2;
    private static final int TYPE_SECTION_ITEM_COUNT = 3;
    private Context mContext;
    private PurchasePriceBuyDialogNew.checkChangeListen mCheckChangeListen;
    private PurchasePriceBuyDialogNew.clickMakeOrderListen makeOrderListen;

    /**
     * Index i here is section i. Section-based lookups such as getItem(section, position) index
     * into this list without bounds checks.
     */
    private List<Cart1PurchaseFloorModel> floorModelList;

    /**
     * Flat view of all product models, header-flagged entries included. It is filled only by the
     * constructor, and flat position p maps to modelList.get(p).
     */
    private List<Cart1PurchaseProductModel> modelList = new ArrayList<>();

    /**
     * floorModelList and each floor's product list must be non-null, since both are dereferenced
     * here. For floors holding 3 and 2 models, modelList ends with 5 entries: positions 0 to 2
     * come from the first floor and 3 to 4 from the second.
     */
    public PurchaseProductAdapter(Context mContext, List<Cart1PurchaseFloorModel> floorModelList) {
        this.mContext = mContext;
        this.floorModelList = floorModelList;
        modelList.clear();
        for (int i = 0; i < floorModelList.size(); i++) {
            Cart1PurchaseFloorModel floorModel = floorModelList.get(i);
            modelList.addAll(floorModel.getPurchaseProductModels());
        }
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9542, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Counts the flat entries built at construction, so it reflects the floors as they were
        // then.
        return modelList.size();
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 9543,
                new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // An out-of-range position yields null rather than throwing.
        if (position < modelList.size()) {
            return modelList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // The flat position doubles as the id, unlike getItemId(section, position), which reads
        // the model's position field.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_SECTION_ITEM_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 9544, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Header-flagged models get their own view type, so recycled header rows are not handed to
        // normal product rows. Out-of-range positions count as normal.
        if (position < modelList.size() && modelList.get(position).isSectionHeader) {
            return TYPE_ITEM_HEADER;
        } else {
            return TYPE_ITEM_NORMAL;
        }
    }

    @Override
    public boolean isSectionHeader(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 9545, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Same rule as getItemViewType: only an in-range model with isSectionHeader set counts as
        // a header.
        return position < modelList.size() && modelList.get(position).isSectionHeader;
    }

    @Override
    public int getSectionId(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 9546,
                new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The model's levelNum serves as its section id. getSectionPosition and the section-based
        // lookups treat a section id as an index into floorModelList. Returns -1 past the end.
        if (position < modelList.size()) {
            return modelList.get(position).levelNum;
        } else {
            return -1;
        }
    }

    @Override
    public int getSectionPosition(int sectionId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(sectionId)}, this, changeQuickRedirect, false, 9547, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Scans only the given floor and returns the position field of its first header-flagged
        // model, or -1 if the floor has none. sectionId must be a valid floorModelList index.
        Cart1PurchaseFloorModel floorModel = floorModelList.get(sectionId);
        for (Cart1PurchaseProductModel model : floorModel.getPurchaseProductModels()) {
            if (model.isSectionHeader) {
                return model.position;
            }
        }
        return -1;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(section), convertView, parent}, this, changeQuickRedirect, false, 9548,
                new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // A recycled header view brings its holder back as its tag, so findViewById runs only once
        // per inflated header.
        SectionHeaderViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.mini_cart_purchase_pinned_header, null);
            viewHolder = new SectionHeaderViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SectionHeaderViewHolder) convertView.getTag();
        }

        Cart1PurchaseFloorModel groupFloor = floorModelList.get(section);
        // Both branches hide the make-order button and differ only in the title text. bonusLimit
        // goes through Cart1Utils.subZeroAndDot before it is formatted into the tips string.
        if (groupFloor.isSatisfied()) {
            //已满足
            viewHolder.tvMakeOrder.setVisibility(View.GONE);
            viewHolder.sectionTitle.setText(getContext().getString(R.string.ts_sdk_purchase_satisfied_tips,
                    Cart1Utils.subZeroAndDot(groupFloor.getBonusLimit())));
        } else {
            //未满足
            viewHolder.tvMakeOrder.setVisibility(View.GONE);
            String tips = getContext().getString(R.string.ts_sdk_purchase_not_satisfied_tips,
                    Cart1Utils.subZeroAndDot(groupFloor.getBonusLimit()));
            String distanceValue = groupFloor.distanceValue;
            // The shortfall suffix is added only when distanceValue is non-empty and its parsed
            // value differs from the parsed bonusLimit. With bonusLimit 100 and distanceValue 30
            // it is added; with distanceValue 100 it is not.
            if (!TextUtils.isEmpty(distanceValue) && TSCommonUtil.parserDouble(distanceValue) != TSCommonUtil.parserDouble(groupFloor.getBonusLimit())) {
                // Wraps distanceValue in a font tag coloured #FF5500, which Html.fromHtml below
                // turns into styled text.
                tips = tips + "，还差<font color='#FF5500'>" + distanceValue + "</font>元";
            }
            // Parsed as HTML so the font tag renders as colour; the satisfied branch sets plain
            // text instead.
            viewHolder.sectionTitle.setText(Html.fromHtml(tips));
        }

        // The listener is reattached on every bind and reads makeOrderListen at click time. A
        // listener set after binding therefore still takes effect, and a null one makes the tap a
        // no-op.
        viewHolder.tvMakeOrder.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9556, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (makeOrderListen != null) {
                    makeOrderListen.toMakeOrder();
                }
            }
        });
        return convertView;
    }

    @Override
    public View getItemView(final int section, final int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(section), new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 9549,
                new Class[]{Integer.TYPE, Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        ItemViewHolder viewHolder;
        // Reuses the holder from the view's tag, the same way as the header view.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.mini_cart_item_purchase_product, null);
            viewHolder = new ItemViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ItemViewHolder) convertView.getTag();
        }
        // Looks up the model through floorModelList by section and in-section position rather than
        // through modelList.
        final Cart1PurchaseProductModel cartProductModel = (Cart1PurchaseProductModel) getItem(section, position);
        // Type 1 shows the product layout; any other type shows the empty placeholder layout
        // instead.
        if (cartProductModel.type == 1) {
            viewHolder.ll_normal_date.setVisibility(View.VISIBLE);
            viewHolder.ll_empty_data.setVisibility(View.GONE);
            viewHolder.tv_name.setText(cartProductModel.getPartName());
            // The strike-through flag is ORed into the existing paint flags. Binding a recycled
            // view again therefore keeps it set and leaves the other flags alone.
            viewHolder.tv_pre_price.getPaint().setFlags(viewHolder.tv_pre_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //加中划线
            // The yen sign is prefixed before Cart1Utils.subZeroAndDot runs, so that helper
            // receives the full display string; the current price below is built the same way.
            String pre_price = "¥" + cartProductModel.getPrice();
            pre_price = Cart1Utils.subZeroAndDot(pre_price);
            viewHolder.tv_pre_price.setText(pre_price);

            String now_price = "¥" + cartProductModel.getTradePartSePrice();
            now_price = Cart1Utils.subZeroAndDot(now_price);
            SpannableString priceSpan = Cart1Utils.setPriceView(mContext, now_price, 11, 14);
            viewHolder.tv_now_price.setText(priceSpan);
            Meteor.with(mContext).loadImage(cartProductModel.getPictureUrl(), viewHolder.iv_image);

            //选中态
            if (cartProductModel.chooseStatus == 1) {
                // chooseStatus 1 shows the checked icon and 2 the unchecked icon; both keep the
                // name colour #444444.
                viewHolder.iv_check_box.setImageResource(R.drawable.mini_cart_checkbox_check);
                viewHolder.tv_name.setTextColor(Color.parseColor("#444444"));
            } else if (cartProductModel.chooseStatus == 2) {
                viewHolder.iv_check_box.setImageResource(R.drawable.mini_cart_checkbox_normal);
                viewHolder.tv_name.setTextColor(Color.parseColor("#444444"));
            } else {
                //不可选
                viewHolder.iv_check_box.setImageResource(R.drawable.mini_cart_checkbox_unable);
                // Any other chooseStatus, including 0, falls here and greys the name to #999999.
                viewHolder.tv_name.setTextColor(Color.parseColor("#999999"));
            }

            // Captures this bind's final section and model. Because the listener is replaced on
            // each bind, a recycled row reports the product it currently shows. The tap changes
            // nothing locally; mCheckChangeListen, read at click time, decides.
            viewHolder.ll_check_box.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9557, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (mCheckChangeListen != null) {
                        mCheckChangeListen.chooseChange(section, cartProductModel);
                    }
                }
            });
        } else {
            //空的占位布局
            viewHolder.ll_normal_date.setVisibility(View.GONE);
            viewHolder.ll_empty_data.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public int getSectionHeaderViewType(int section) {
        //暂时只有一种
        return 0;
    }

    @Override
    public int getPositionIdInSection(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 9550,
                new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (position < modelList.size()) {
            // positionInSection is read from the flat model, and -1 marks an out-of-range
            // position.
            return modelList.get(position).positionInSection;
        } else {
            return -1;
        }
    }

    @Override
    public Object getItem(int section, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(section), new Integer(position)}, this, changeQuickRedirect, false, 9551,
                new Class[]{Integer.TYPE, Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // No bounds check: an invalid section or position makes List.get throw
        // IndexOutOfBoundsException.
        Cart1PurchaseFloorModel floorModel = floorModelList.get(section);
        return floorModel.getPurchaseProductModels().get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(section), new Integer(position)}, this, changeQuickRedirect,
                false, 9552, new Class[]{Integer.TYPE, Integer.TYPE}, Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        // Uses the model's own position field as the id rather than the in-section index.
        return floorModelList.get(section).getPurchaseProductModels().get(position).position;
    }

    @Override
    public int getSectionCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9553, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // One section per floor, including floors with no products.
        return floorModelList.size();
    }

    @Override
    public int getCountInSection(int section) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(section)}, this, changeQuickRedirect, false, 9554,
                new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Counts every model in the floor, header-flagged ones included, read from floorModelList
        // on each call.
        return floorModelList.get(section).getPurchaseProductModels().size();
    }

    /**
     * Caches a product row's child views once per inflation; getItemView stores it as the row's
     * tag.
     */
    class ItemViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private View vDivider;
        private LinearLayout ll_check_box;
        private ImageView iv_check_box;
        private ImageView iv_image;
        private TextView tv_name;
        private TextView tv_pre_price;
        private TextView tv_now_price;
        private LinearLayout ll_normal_date;
        private LinearLayout ll_empty_data;

        private ItemViewHolder(View view) {
            vDivider = view.findViewById(R.id.v_item_divider);
            ll_check_box = (LinearLayout) view.findViewById(R.id.ll_check_box);
            iv_check_box = (ImageView) view.findViewById(R.id.iv_check_box);
            iv_image = (ImageView) view.findViewById(R.id.iv_image);
            tv_name = (TextView) view.findViewById(R.id.tv_product_name);
            tv_now_price = (TextView) view.findViewById(R.id.tv_now_price);
            tv_pre_price = (TextView) view.findViewById(R.id.tv_pre_price);
            ll_normal_date = (LinearLayout) view.findViewById(R.id.ll_normal_date);
            ll_empty_data = (LinearLayout) view.findViewById(R.id.ll_empty_data);
        }
    }

    /**
     * Caches a header's title and make-order views, stored as the header view's tag.
     */
    class SectionHeaderViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private TextView sectionTitle;
        private TextView tvMakeOrder;

        private SectionHeaderViewHolder(View mStickyHeaderView) {
            sectionTitle = (TextView) mStickyHeaderView.findViewById(R.id.tv_float_title);
            tvMakeOrder = (TextView) mStickyHeaderView.findViewById(R.id.tv_make_order);
        }
    }

    /**
     * May be null or set at any time, because checkbox taps read this field only when they fire.
     */
    public void setCheckChangeListen(PurchasePriceBuyDialogNew.checkChangeListen checkChangeListen) {
        this.mCheckChangeListen = checkChangeListen;
    }

    /**
     * Header make-order taps read this field at click time and skip the call while it is null.
     */
    public void setClickMakeOrderListen(PurchasePriceBuyDialogNew.clickMakeOrderListen makeOrderListen) {
        this.makeOrderListen = makeOrderListen;
    }

    private Context getContext() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9555, new Class[0], Context.class);
        if (result.isSupported) {
            return (Context) result.result;
        }
        // Falls back to Module's application when no context was given, so the header strings can
        // still be resolved.
        return mContext == null ? Module.getApplication() : mContext;
    }
}
