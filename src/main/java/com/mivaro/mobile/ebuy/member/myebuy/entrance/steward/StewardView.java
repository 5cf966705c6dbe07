/*
 * Shows a titled, horizontally scrolling grid of steward cards with a page indicator, or hides
 * itself when there is nothing to show. bind filters the cards from a reservation record using
 * flags in the head-tag map, may append one extra FruitInfo card built from a TagItem, sets the
 * title and hands the list to StewardAdapter. The layout manager is swapped only when the card
 * count moves to or from one, and the indicator counts one page per two cards. A scroll listener
 * set up once in initViews keeps the indicator's selected page in step with the first visible
 * card.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.steward;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.base.model.TagItem;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.orderv2.MyReservationInfo;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.steward.data.FruitInfo;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.steward.data.PhoneChargeInfo;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.steward.data.RXFInfo;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.steward.data.ReservationInfo;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.steward.data.TradeDisputeInfo;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.view.autorecyclerview.PageIndicatorView;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.view.autorecyclerview.StartSnapHelper;
import com.mivaro.mobile.ebuy.member.myebuy.helper.TextFormatUtil;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.share.util.DimenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StewardView extends LinearLayout {
    /**
     * Robust hot-patch hook: a supporting patch replaces a method's body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView titleView;
    private RecyclerView contentView;

    private PageIndicatorView indicator;
    private StewardAdapter adapter;
    /**
     * Kept across binds so the next bind can compare the new card count with the previous one.
     */
    private final List<StewardItem> stewardItems = new ArrayList<>();

    /**
     * Every constructor builds the child views at once, so bind can be called right after
     * construction.
     */
    public StewardView(Context context) {
        super(context);
        initViews();
    }

    public StewardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public StewardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4080, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The layout is inflated without a parent and added with full width and wrapping height.
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View contentLayout = View.inflate(getContext(), R.layout.myebuy_steward_layout, null);
        addView(contentLayout, layoutParams);
        titleView = findViewById(R.id.steward_title);
        contentView = findViewById(R.id.steward_content);
        indicator = findViewById(R.id.steward_indicator);

        StartSnapHelper startSnapHelper = new StartSnapHelper();
        startSnapHelper.attachToRecyclerView(contentView);
        adapter = new StewardAdapter(getContext());
        contentView.setAdapter(adapter);
        // The decoration halves its spacing, so each card gets half of 6dp above and below.
        contentView.addItemDecoration(new StewardSpacingDecoration(DimenUtils.dip2px(Module.getApplication(), 6)));

        // setOnScrollListener replaces any earlier listener rather than adding one.
        contentView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 4085, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onScrolled(recyclerView, dx, dy);
                // The indicator is 1-based while getPagerPosition counts from 0.
                indicator.setSelectedPage(getPagerPosition() + 1);
            }
        });
    }

    /**
     * Derives the page from the first visible adapter position, two cards per page: positions 0, 2
     * and 4 give 0, 1 and 2, and an odd position rounds up, so 3 gives 2. With nothing visible the
     * position is -1 and ceil(-0.5) gives 0. The cast holds because GridLayoutManager extends
     * LinearLayoutManager; a layout manager must already be set, which the first bind does.
     */
    private int getPagerPosition() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4081, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) contentView.getLayoutManager();
        int totalPosition = layoutManager.findFirstVisibleItemPosition();
        return (int) Math.ceil(totalPosition / 2.0);
    }

    /**
     * True only when the map holds lcjj01 mapped to Boolean true; a null map, a missing key or a
     * null value all leave the section shown.
     */
    private boolean isSectionHidden(HashMap<String, Object> headTagLayers) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{headTagLayers}, this, changeQuickRedirect, false, 4082, new Class[]{HashMap.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (headTagLayers == null) {
            return false;
        }
        if (headTagLayers.containsKey("lcjj01")) {
            Boolean visible = (Boolean) headTagLayers.get("lcjj01");
            return visible != null && visible;
        }
        return false;
    }

    public void bind(MyReservationInfo reservationInfo, HashMap<String, Object> headTagLayers, StewardItemListener listener) {
        if (PatchProxy.proxy(new Object[]{reservationInfo, headTagLayers, listener}, this, changeQuickRedirect, false, 4083, new Class[]{MyReservationInfo.class, HashMap.class, StewardItemListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Class strings of card types to drop; stays empty when headTagLayers is null.
        ArrayList<String> hiddenTypes = new ArrayList<>();
        if (headTagLayers != null) {
            // The whole section is hidden before the reservation data is even checked.
            if (isSectionHidden(headTagLayers)) {
                setVisibility(View.GONE);
                return;
            }
            hiddenTypes.addAll(collectFilteredTypes(headTagLayers));
        }
        if (reservationInfo == null) {
            setVisibility(View.GONE);
            return;
        }
        // A null or empty card list hides the view and nothing below runs.
        List<StewardItem> stewardDataList = reservationInfo.getStewardData();
        if (stewardDataList == null || stewardDataList.isEmpty()) {
            setVisibility(GONE);
            return;
        }

        // Iterating a copy lets matching cards be removed from stewardDataList without a
        // ConcurrentModificationException. The removal, and the later append, change the list that
        // getStewardData() returned.
        List<StewardItem> copy = new ArrayList<>(stewardDataList);
        for (StewardItem stewardItem : copy) {
                // getClass().toString() yields "class " plus the full name, the same form
                // collectFilteredTypes builds with X.class.toString(), so only exact classes
                // match, not subclasses.
                if (hiddenTypes.contains(stewardItem.getClass().toString())) {
                    stewardDataList.remove(stewardItem);
                }
        }

        // 条数不少于三且为奇数时，补充一条 FruitInfo
        if (stewardDataList.size() >= 3 && stewardDataList.size() % 2 != 0 && headTagLayers != null && headTagLayers.containsKey("mkjj0")) {
            // The extra card maps the mkjj0 TagItem's picture, name, description, special flag and
            // link to image, title, summary, subtitle and target. With 5 cards this makes 6, three
            // full columns of two; a single card gets none, since at least 3 are needed.
            TagItem tagItem = (TagItem) headTagLayers.get("mkjj0");
            if (tagItem != null) {
                FruitInfo fruitInfo = new FruitInfo();
                fruitInfo.setImagePath(tagItem.getPicUrl());
                fruitInfo.setTitle(tagItem.getElementName());
                fruitInfo.setSummary(tagItem.getElementDesc());
                fruitInfo.setSubtitle(tagItem.getProductSpecialFlag());
                fruitInfo.setTargetUrl(tagItem.getLinkUrl());
                stewardDataList.add(fruitInfo);
            }
        }

        // Filtering can remove every card, so emptiness is checked again after it.
        if (stewardDataList.isEmpty()) {
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
        }

        // 标题
        String title = TextFormatUtil.getString2(R.string.myebuy_content62);
        if (headTagLayers != null && headTagLayers.containsKey("btms")) {
            TagItem tagItem = (TagItem) headTagLayers.get("btms");
            if (tagItem != null) {
                title = tagItem.getElementName();
            }
        }
        titleView.setText(title);

        // 刷新页面
        final int lastCount = (int) Math.ceil(stewardDataList.size() / 2.0);
        // Must be read before stewardItems is cleared, since it holds the previous bind's count, 0
        // on the first bind.
        final int lastSize = stewardItems.size();
        stewardItems.clear();
        stewardItems.addAll(stewardDataList);
        final int currentSize = stewardItems.size();
        // One card gets a one-row grid; going from 0 or 1 cards to more gets a two-row grid, so
        // the first bind always sets a manager. Otherwise the existing manager is kept when
        // rebinding with two or more cards.
        if (currentSize == 1) {
            contentView.setLayoutManager(new GridLayoutManager(getContext(), 1, GridLayoutManager.HORIZONTAL, false));
        } else if (lastSize <= 1 || currentSize <= 1) {
            contentView.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.HORIZONTAL, false));
        }
        // The adapter copies stewardItems into its own list.
        adapter.setItems(stewardItems, listener);

        indicator.initIndicator(lastCount);
        indicator.setSelectedPage(getPagerPosition() + 1);
        // With a single page the indicator is still initialised but hidden.
        if (lastCount == 1) {
            indicator.setVisibility(View.GONE);
        } else {
            indicator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps each flag set to Boolean true to the class string of the card type it hides: mkjj01
     * ReservationInfo, mkjj02 TradeDisputeInfo, mkjj03 RXFInfo, mkjj05 PhoneChargeInfo. The map
     * must not be null; bind only calls this under a null check.
     */
    public ArrayList<String> collectFilteredTypes(HashMap<String, Object> mPersonalCenterData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mPersonalCenterData}, this, changeQuickRedirect, false, 4084, new Class[]{HashMap.class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        ArrayList<String> filteredTypes = new ArrayList<>();
        if (mPersonalCenterData.containsKey("mkjj01")) {
            Boolean visible = (Boolean) mPersonalCenterData.get("mkjj01");
            if (visible != null && visible) {
                filteredTypes.add(ReservationInfo.class.toString());
            }
        }
        if (mPersonalCenterData.containsKey("mkjj02")) {
            Boolean visible = (Boolean) mPersonalCenterData.get("mkjj02");
            if (visible != null && visible) {
                filteredTypes.add(TradeDisputeInfo.class.toString());
            }
        }
        if (mPersonalCenterData.containsKey("mkjj03")) {
            Boolean visible = (Boolean) mPersonalCenterData.get("mkjj03");
            if (visible != null && visible) {
                filteredTypes.add(RXFInfo.class.toString());
            }
        }
        if (mPersonalCenterData.containsKey("mkjj05")) {
            Boolean visible = (Boolean) mPersonalCenterData.get("mkjj05");
            if (visible != null && visible) {
                filteredTypes.add(PhoneChargeInfo.class.toString());
            }
        }
        return filteredTypes;
    }

}
