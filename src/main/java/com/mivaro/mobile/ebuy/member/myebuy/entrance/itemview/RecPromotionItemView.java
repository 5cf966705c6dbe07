/*
 * Shows a promotion floor of four vertical flippers, one per slot, filled from the CMS slot list
 * and, for empty slots, from recommended products. bindData hides the floor on one CMS key.
 * Otherwise bindRecommend builds a list per slot and hands each list, with a new adapter, to its
 * flipper. bindBackground then sets the container's height, padding, background image and click.
 * showNextViews is called from outside and advances each flipper whose isLoop is true.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.base.model.TagItem;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.adapter.ProductTagAdapter;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.view.MyEbuyViewFlipper;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.service.ebuy.utils.DimenUtils;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecPromotionItemView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;

    /**
     * Once this is set, initView returns early, so the layout is inflated only once per view.
     */
    private View rootView;

    private LinearLayout recContainer;

    /**
     * Each flipper shows one slot, and bindRecommend replaces its adapter on every call.
     */
    private MyEbuyViewFlipper flipperOne;
    private ProductTagAdapter adapterOne;

    private MyEbuyViewFlipper flipperTwo;
    private ProductTagAdapter adapterTwo;

    private MyEbuyViewFlipper flipperThree;
    private ProductTagAdapter adapterThree;

    private MyEbuyViewFlipper flipperFour;
    private ProductTagAdapter adapterFour;

    public RecPromotionItemView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public RecPromotionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3920, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (rootView != null) {
            return;
        }

        rootView = LayoutInflater.from(context).inflate(R.layout.myebuy_rec_promotion_floors, null);
        recContainer = (LinearLayout) rootView.findViewById(R.id.rpro_rec);
        flipperOne = (MyEbuyViewFlipper) rootView.findViewById(R.id.rpro_rec_1);
        // All four flippers get the same setup: no animation for the first view, and a vertical
        // slide in and out between items.
        flipperOne.setAnimateFirstView(false);
        flipperOne.setInAnimation(context, R.animator.slide_in_vertical);
        flipperOne.setOutAnimation(context, R.animator.slide_out_vertical);
        flipperTwo = (MyEbuyViewFlipper) rootView.findViewById(R.id.rpro_rec_2);
        flipperTwo.setAnimateFirstView(false);
        flipperTwo.setInAnimation(context, R.animator.slide_in_vertical);
        flipperTwo.setOutAnimation(context, R.animator.slide_out_vertical);
        flipperThree = (MyEbuyViewFlipper) rootView.findViewById(R.id.rpro_rec_3);
        flipperThree.setAnimateFirstView(false);
        flipperThree.setInAnimation(context, R.animator.slide_in_vertical);
        flipperThree.setOutAnimation(context, R.animator.slide_out_vertical);
        flipperFour = (MyEbuyViewFlipper) rootView.findViewById(R.id.rpro_rec_4);
        flipperFour.setAnimateFirstView(false);
        flipperFour.setInAnimation(context, R.animator.slide_in_vertical);
        flipperFour.setOutAnimation(context, R.animator.slide_out_vertical);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(rootView, layoutParams);
    }

    /**
     * A null floorData returns without changing visibility. The hide key leaves the slots and
     * background from any earlier bind in place. bindBackground runs even when bindRecommend has
     * just hidden the floor.
     */
    public void bindData(HashMap<String, Object> floorData, HashMap<String, Object> recData) {
        if (PatchProxy.proxy(new Object[]{floorData, recData}, this, changeQuickRedirect, false, 3924,
                new Class[]{HashMap.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        if (floorData == null) {
            return;
        }
        if (floorData.containsKey("bigsalemarketjj")) {
            setVisibility(GONE);
            return;
        }
        bindRecommend(floorData, recData);
        bindBackground(floorData);
    }

    /**
     * With a picture URL, the container is set to 108dp with a 20dp top padding, loads the picture
     * into itself and opens the picture's link on tap. Without one, it goes back to 90dp, no
     * padding, no background and no click.
     */
    private void bindBackground(HashMap<String, Object> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 3921, new Class[]{HashMap.class},
                Void.TYPE).isSupported) {
            return;
        }
        final TagItem background = (data != null) ? (TagItem) data.get("backgroundpic") : null;
        if ((background != null) && !TextUtils.isEmpty(background.getPicUrl())) {

            // 比普通的猜你喜欢楼层高18dp
            recContainer.getLayoutParams().height = DimenUtils.dip2px(getContext(), 108);
            recContainer.setPadding(0, DimenUtils.dip2px(getContext(), 20), 0, 0);
            // The picture URL in the data is relative and is prefixed with the CMS image base.
            Meteor.with(context).loadImage(ImageUrlBuilder.getCMSImgPrefixURI() + background.getPicUrl(), recContainer);
            recContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3926,
                            new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    new SuningBaseIntent(context).toWebView(background.getLinkUrl());
                }
            });
        } else {
            // 没有背景图，还原原样
            recContainer.getLayoutParams().height = DimenUtils.dip2px(getContext(), 90);
            recContainer.setPadding(0, 0, 0, 0);
            recContainer.setBackgroundResource(0);
            recContainer.setOnClickListener(null);
        }
    }

    /**
     * 空坑位用猜你喜欢商品补齐，否则直接使用坑位数据
     */
    private void fillItem(List<TagItem> ttarg, List<TagItem> srcList, TagItem data) {
        if (PatchProxy.proxy(new Object[]{ttarg, srcList, data}, this, changeQuickRedirect, false, 3923,
                new Class[]{List.class, List.class, TagItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty elementDesc marks an empty slot. In that case the first recommended product is
        // removed from srcList and takes the slot's color, picture and track code, so srcList must
        // hold at least one item.
        if (TextUtils.isEmpty(data.getElementDesc())) {
            TagItem p1 = srcList.remove(0);// 取出一个商品补齐
            p1.setColor(data.getColor());
            p1.setPicUrl(data.getPicUrl());
            p1.setTrickPoint(data.getTrickPoint());
            ttarg.add(p1);
        } else {
            ttarg.add(data);
        }
    }

    /**
     * Only flippers whose isLoop reports true are advanced; the others stay on their current item.
     */
    public void showNextViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3925, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if ((flipperOne != null) && flipperOne.isLoop()) {
            flipperOne.showNextView();
        }

        if ((flipperTwo != null) && flipperTwo.isLoop()) {
            flipperTwo.showNextView();
        }

        if ((flipperThree != null) && flipperThree.isLoop()) {
            flipperThree.showNextView();
        }

        if ((flipperFour != null) && flipperFour.isLoop()) {
            flipperFour.showNextView();
        }
    }

    /**
     * 填坑逻辑：前四个坑位都有数据时直接展示；有空坑位时用猜你喜欢数据补齐，数据不够则整楼不显示。
     */
    @SuppressWarnings("unchecked")
    private void bindRecommend(HashMap<String, Object> floorData, HashMap<String, Object> recData) {
        if (PatchProxy.proxy(new Object[]{floorData, recData}, this, changeQuickRedirect, false, 3922,
                new Class[]{HashMap.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        // No slot list, or fewer than four slots, hides the floor. Entries after the fourth are
        // ignored.
        List<TagItem> rpro = (List<TagItem>) floorData.get("kengweimingxi");
        if ((rpro != null) && (rpro.size() >= 4)) {
            setVisibility(VISIBLE);

            int unexsitNum = 0;// 空坑数量
            int kengIndex = 0;
            // Counts empty slots among the first four entries only; the loop stops after the
            // fourth.
            for (TagItem kengweimingxi : rpro) {
                if (TextUtils.isEmpty(kengweimingxi.getElementDesc())) {
                    unexsitNum++;
                }
                kengIndex++;
                if (kengIndex == 4) {
                    break;
                }
            }

            // 构建展示用的list
            List<TagItem> rec1List = new ArrayList<>();
            List<TagItem> rec2List = new ArrayList<>();
            List<TagItem> rec3List = new ArrayList<>();
            List<TagItem> rec4List = new ArrayList<>();
            if (unexsitNum == 0) {// 全是商品情况
                rec1List.add(rpro.get(0));
                rec2List.add(rpro.get(1));
                rec3List.add(rpro.get(2));
                rec4List.add(rpro.get(3));
            } else {
                // Any empty slot makes recommended products required. A null map, or a missing or
                // empty list, hides the floor.
                if (recData == null) {
                    setVisibility(GONE);
                    return;
                }
                List<TagItem> zsxs = (List<TagItem>) recData.get("recommendFloorData");
                if ((zsxs == null) || zsxs.isEmpty()) {
                    setVisibility(GONE); // 没有猜你喜欢数据也不显示
                    return;
                } else {
                    // Copying the list means the removals in fillItem leave the caller's list
                    // unchanged.
                    zsxs = new ArrayList<>(zsxs);
                }

                // Each empty slot takes one product in fillItem, and this check keeps remove(0)
                // from running out. For example, two empty slots need at least two products.
                if (unexsitNum > zsxs.size()) {
                    setVisibility(GONE); // 猜你喜欢数据不够，整楼不显示
                    return;
                } else {
                    // multiList starts with all four slot lists and then drops those that will not
                    // receive extra products.
                    List<TagItem> holerList = rpro.subList(0, 4); // 前四个坑位
                    List<List<TagItem>> multiList = new ArrayList<>();
                    multiList.add(rec1List);
                    multiList.add(rec2List);
                    multiList.add(rec3List);
                    multiList.add(rec4List);
                    // 移除不需要补齐的坑位，只留下空的特殊商品坑位
                    for (int i = holerList.size() - 1; i >= 0; i--) {
                        // Walking from index 3 down keeps the lower indices valid while items are
                        // removed; i % 4 equals i here because holerList has four entries. A slot
                        // list stays only if its slot is empty and its special flag is "1".
                        TagItem data = holerList.get(i);
                        if (!(TextUtils.isEmpty(data.getElementDesc()) && TextUtils.equals("1", data.getProductSpecialFlag()))) {
                            multiList.remove(i % 4);
                        }
                    }
                    // Called in slot order, so empty slots take products from the front of zsxs in
                    // that order.
                    fillItem(rec1List, zsxs, rpro.get(0));
                    fillItem(rec2List, zsxs, rpro.get(1));
                    fillItem(rec3List, zsxs, rpro.get(2));
                    fillItem(rec4List, zsxs, rpro.get(3));
                    // 剩余的猜你喜欢商品轮流填入空坑位
                    int poli = 0;
                    // Leftover products go round-robin to the kept lists, each copying the color
                    // and track code of its list's first item but not its picture. Example: slots
                    // 2 and 4 are empty and flagged, with five products. fillItem takes two, and
                    // the three left go to slot 2, slot 4, then slot 2.
                    int msize = multiList.size();
                    int ssize = zsxs.size();
                    // When no slot list is kept, the leftover products are not shown.
                    if (msize != 0) {
                        for (int i = 0; i < ssize; i++) {
                            poli = i % msize;
                            TagItem ssdata = zsxs.get(i);
                            TagItem holeritem = multiList.get(poli).get(0);
                            ssdata.setColor(holeritem.getColor());
                            ssdata.setTrickPoint(holeritem.getTrickPoint());
                            multiList.get(poli).add(ssdata);
                        }
                    }
                }
            }
            // Fresh adapters are made on every bind, and each flipper receives its own slot's
            // list.
            adapterOne = new ProductTagAdapter(getContext());
            adapterTwo = new ProductTagAdapter(getContext());
            adapterThree = new ProductTagAdapter(getContext());
            adapterFour = new ProductTagAdapter(getContext());
            // 设置滚动效果
            flipperOne.handleDataList(rec1List, adapterOne);
            flipperTwo.handleDataList(rec2List, adapterTwo);
            flipperThree.handleDataList(rec3List, adapterThree);
            flipperFour.handleDataList(rec4List, adapterFour);

        } else {
            setVisibility(GONE);
        }

    }
}
