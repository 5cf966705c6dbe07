/*
 * Shows a horizontal strip of tool entries built from three lists, with a custom scroll bar whose
 * slider follows the strip's scroll position. Callers pass a data map through setData or through
 * setTagData, which also stores the tag list and its source. applyData either hides the view or
 * hands off to setNoNewPerson, which reads the "mf" and tool lists, runs mergeTools and binds the
 * result to the adapter. updateTranslation moves the slider on every scroll event and once after
 * new data is bound. The expanded flag, shared by setIsDoud and onHorizontalScroll, limits the
 * adapter's item animation to a single run.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.itemview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.base.model.TagItem;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.adapter.FloorAdapter;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class CommonToolItem extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private FloorAdapter adapter;
    /**
     * Entries from the "mf" key, replaced on each setNoNewPerson call by whatever the map holds,
     * so it can become null.
     */
    private ArrayList<TagItem> mfItems = new ArrayList<>();
    /**
     * Tool entries from the tool key. Their element names decide which tag entries are dropped,
     * and the whole list is spliced into the merged result.
     */
    private ArrayList<TagItem> suningToolItems = new ArrayList<>();
    private View scrollLayout;// 滚动条容器
    private View scrollView;// 滚动条滑块
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * Set only by setTagData, so it stays in place across later setData calls.
     */
    private List<TagItem> tagItems;
    private String tagSource;
    /**
     * Copy of tagItems without null entries and without entries whose element name matches a tool.
     * It is only reassigned when tagItems is non-empty.
     */
    private ArrayList<TagItem> filteredItems;
    private ArrayList<TagItem> mergedItems; // 合并后的列表
    /**
     * Once true, onHorizontalScroll stops enabling the adapter animation. Setting it early through
     * setIsDoud skips the animation entirely.
     */
    private boolean expanded;
    float scrollRatio;// 滚动比例
    /**
     * Computed on the first updateTranslation call that sees a positive scroll range, then reused.
     */
    int maxTranslation;// 滑块最大偏移量

    public CommonToolItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    // 数据为空或工具降级时隐藏，否则展示
    private void applyData(HashMap<String, Object> data, boolean isViewPart) {
        // PatchProxy.proxy lets a loaded Robust patch take over this method. When it reports
        // isSupported, the original body is skipped, and most methods here open with the same
        // guard.
        if (PatchProxy.proxy(new Object[]{data, new Byte(isViewPart ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3791, new Class[]{HashMap.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (data == null) {
            setVisibility(GONE);
            return;
        }
        // The key's presence alone hides the view, whatever value it maps to.
        if (data.containsKey("toolsDemote")) {
            setVisibility(GONE);
            return;
        }
        setNoNewPerson(data);
    }

    /**
     * 非新人：合并标签、mf 与通用工具后展示
     */
    private void setNoNewPerson(HashMap<String, Object> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 3792, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        mfItems = (ArrayList<TagItem>) data.get("mf");
        suningToolItems = (ArrayList<TagItem>) data.get("suningtool");
        mergeTools();
        // If nothing survives the merge (no tags, mf entries or tools), the whole view is hidden
        // rather than showing an empty strip.
        if (mergedItems == null || mergedItems.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // 更新 RecyclerView 数据
        ArrayList<TagItem> mfMcList = new ArrayList<>();
        if (mergedItems != null) {
            mfMcList.addAll(mergedItems);
        }
        // Up to five entries get no scroll bar, so the bar appears only for six or more.
        if (mfMcList.size() <= 5) {
            scrollLayout.setVisibility(GONE);// 没滚动条
        } else {
            // 显示滚动条（结合 translationX 控制滑块移动）
            scrollLayout.setVisibility(VISIBLE);
        }
        // tagSource is the last value given to setTagData, or null if setTagData was never called.
        adapter.setData(mfMcList, tagSource);// 数据中要包含标签来源

        // 延迟刷新滚动条位置
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3799, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                updateTranslation();
            }
        }, 200);
    }

    public void setIsDoud(boolean isDoude) {
        expanded = isDoude;
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3790, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        final View rootView = inflate(context, R.layout.myebuy_itemview_scroll_layout, this);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        scrollLayout = rootView.findViewById(R.id.scroll_layout);// 外层滚动条的布局容器
        scrollView = rootView.findViewById(R.id.scroll_view);// 内部的动态滚动条，控制底部滚动条的滑动

        // 初始化 RecyclerView
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FloorAdapter(context);
        // Item animation stays off for the first binding and is switched on later by
        // onHorizontalScroll.
        adapter.setAnimateEnabled(false);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {// 监听滚动，更新滚动条位置
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 3798, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onScrolled(recyclerView, dx, dy);
                // The slider position is recomputed from the absolute scroll offset, not by
                // summing dx, so each event sets it directly.
                updateTranslation();
            }
        });
        EventTracker.trackExposureTriple("139", "5", "13905001");
    }

    // 滚动条：刷新滚动条。意义：展示对用户已展示和未展示内容的占比关系。
    private void updateTranslation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3794, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Example: a content range of 1000 px with a 400 px visible extent gives a scrollable
        // range of 600 px.
        int range = recyclerView.computeHorizontalScrollRange() - recyclerView.computeHorizontalScrollExtent();// 总宽度 减去 当前可见区域的宽度
        // A range of zero or less means the content fits or is not laid out yet. Returning here
        // also avoids dividing by zero below.
        if (range <= 0) return;

        // 首次计算滑块最大偏移量
        if (maxTranslation == 0) {
            // Both widths must already be measured. A value taken before layout stays cached until
            // the field is reset.
            maxTranslation = scrollLayout.getMeasuredWidth() - scrollView.getMeasuredWidth();
        }
        // 滚动百分比
        scrollRatio = (float) (recyclerView.computeHorizontalScrollOffset() / (range * 1.0));
        // 数学逻辑：最大偏移量*滚动比例=偏移距离。
        scrollView.setTranslationX(maxTranslation * scrollRatio);
    }

    public void setData(HashMap<String, Object> data, boolean isViewPart) {
        if (PatchProxy.proxy(new Object[]{data, new Byte(isViewPart ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3795, new Class[]{HashMap.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike setTagData, this leaves the stored tag list and tag source untouched.
        applyData(data, isViewPart);
    }

    /**
     * 标签数据
     */
    public void setTagData(String tagSource, List<TagItem> allItems, HashMap<String, Object> data, boolean isViewPart) {
        if (PatchProxy.proxy(new Object[]{tagSource, allItems, data, new Byte(isViewPart ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3796, new Class[]{String.class, List.class, HashMap.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.tagSource = tagSource;
        this.tagItems = allItems;
        applyData(data, isViewPart);
    }

    // 位置越过中线时开启一次列表动画
    public void onHorizontalScroll(int[] location, int width) {
        if (PatchProxy.proxy(new Object[]{location, new Integer(width)}, this, changeQuickRedirect, false, 3797, new Class[]{int[].class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Example: width 1000 gives 500, so a location[1] of 480 triggers the animation once.
        int centerY = width / 2;
        if (location[1] < centerY && !expanded) { // 滚动到中心点位置
            if (adapter != null) {
                adapter.setAnimateEnabled(true);
                adapter.notifyDataSetChanged();
                expanded = true;
            }
        }
    }

    /**
     * 合并数据：去掉与通用工具重名的标签，再拼接未重名的 mf，
     * 通用工具插入到第三个位置（不足两个时追加到末尾）
     */
    private void mergeTools() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3793, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Rebuilt from scratch on every call, so earlier merges leave nothing behind.
        mergedItems = new ArrayList<>();
        // 建立通用工具的 elementName 集合，便于快速判断
        Set<String> toolIds = new HashSet<>();
        if (suningToolItems != null) {
            for (TagItem tool : suningToolItems) {
                toolIds.add(tool.getElementName());
            }
        }

        Set<String> tagIds = new HashSet<>();
        if (tagItems != null && !tagItems.isEmpty()) {
            filteredItems = new ArrayList<>(tagItems);
            Iterator<TagItem> iterator = filteredItems.iterator();
            while (iterator.hasNext()) {
                TagItem item = iterator.next();
                // Tags that share an element name with a tool are dropped, so the tool version is
                // the one shown.
                if (item == null || toolIds.contains(item.getElementName())) {
                    iterator.remove();
                }
            }
            if (filteredItems != null && !filteredItems.isEmpty()) {
                mergedItems.addAll(filteredItems);
                for (TagItem tag : filteredItems) {
                    tagIds.add(tag.getElementName());
                }
            }
        }
        if (mfItems != null && !mfItems.isEmpty()) {
            for (TagItem mf : mfItems) {
                // mf entries are skipped only when their name matches a kept tag; they are not
                // compared with the tools.
                if (!tagIds.contains(mf.getElementName())) {
                    mergedItems.add(mf);
                }
            }
        }
        if (suningToolItems != null) {
            // Example: tags [A,B,C], tools [B,T] and mf [C,D]. B is dropped from the tags, giving
            // [A,C]. D is added and C skipped, giving [A,C,D]. Because the size is over 2, the
            // tools go in at index 2, giving [A,C,B,T,D].
            if (mergedItems.size() > 2) {
                mergedItems.addAll(2, suningToolItems);
            } else {
                mergedItems.addAll(suningToolItems);
            }
        }
    }
}
